/*
 * Uploads a single local file to a server as a multipart POST through several independent static
 * methods that share only constants. Two methods build the request with commons-httpclient
 * FileParts and report success only when the status is 200 and the body reads as "true". The other
 * three write the multipart body by hand over HttpURLConnection. One of those adds the device IMEI
 * to the query string and checks a JSON status field. getImageContentUri maps a file path to a
 * MediaStore content Uri, inserting a row when none exists. Each call opens and handles its own
 * connection.
 */
package com.bralaren.pinanda.http;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.bralaren.pinanda.utils.EquipmentInfo;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.FilePart;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.StringPart;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于上传文件
 *
 */
public class JGHttpUpload {
    /**
     * Used as both the connect and read timeout, in milliseconds, only by uploadFile3 and
     * uploadFile4; the httpclient-based methods set a 10000 ms connect timeout instead.
     */
    private static final int TIME_OUT = 100000000; // 超时时间
    private static final String CHARSET = "utf-8"; // 设置编码
    /**
     * SUCCESS and FAILURE are the strings uploadFile4 returns; any other value it returns is the
     * raw server body.
     */
    public static final String SUCCESS = "1";
    public static final String FAILURE = "0";

    /**
     * Joined with ";boundary=" and a random UUID to form the Content-Type header in uploadFile3
     * and uploadFile4.
     */
    public static final String CONTENT_TYPE = "multipart/form-data";

    private static final String TAG = "zs";

    /**
     * 上传文件到服务器
     *
     * @param filename 需要上传的文件路径
     * @param url      服务路径
     * @return 服务器是否返回true
     */
    public static boolean uploadFile(String filename, String url) {

        Log.i(TAG, "图片上传url:" + url);
        int res = 0;
        // Created before the try so that the finally block can release its connection on every
        // path, including the early return for a missing file.
        PostMethod filePost = new PostMethod(url);
        try {
            File jpg = new File(filename);
            boolean result = false;
            // A missing file returns false without any network request being made.
            if (!jpg.exists()) {
                return result;
            }
            Log.i(TAG, "jpg:" + jpg.getName());
            // The part name and the file name both come from the file's own name, e.g. a path
            // ending in a.jpg sends a part named "a.jpg".
            FilePart fp = new FilePart(jpg.getName(), jpg);
            Part[] parts = {fp};

            // 设置请求参数
            filePost.setRequestEntity(new MultipartRequestEntity(parts,
                    filePost.getParams()));

            HttpClient httpclient = new HttpClient();
            // Only a connect timeout is configured here; no read timeout is set on the client.
            httpclient.getHttpConnectionManager().getParams()
                    .setConnectionTimeout(10000);
            res = httpclient.executeMethod(filePost);
            Log.i(TAG, "结果码:" + res);
            // 用字符串接收服务器返回的值
            if (res == HttpStatus.SC_OK) {
                //返回值为boolean类型
                String str = filePost.getResponseBodyAsString();
                Log.e(TAG, "图片上传返回码: " + str);
                // Success needs HTTP 200 and a body that, once trimmed, equals "true" ignoring
                // case, e.g. " TRUE\n" gives true, while "1" or "ok" give false.
                if (TextUtils.isEmpty(str)) {
                    return false;
                }
                try {
                    Boolean b = Boolean.parseBoolean(str.trim());
                    if (b == null || !b) {
                        result = false;
                    } else {
                        result = true;
                    }
                } catch (Exception e) {
                    return false;
                }
                return result;

            }

        } catch (Exception e) {

        } finally {
            filePost.releaseConnection();
        }

        // Reached for any non-200 status and for any exception, which is swallowed without
        // logging, so both cases return false.
        return false;
    }

    public static Uri getImageContentUri(Context context, String originUri) {
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{originUri}, null);
        if (cursor != null && cursor.moveToFirst()) {
            // The id is read before the cursor is closed; each branch closes the cursor before
            // returning.
            int id = cursor.getInt(cursor
                    .getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            if (new File(originUri).exists()) {
                // 如果图片不在手机的共享图片数据库，就先把它插入。
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, originUri);
                return context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    public static boolean uploadFilePro(String filename, String url,
                                        String registerDate, String billCode) {
        // An empty proType means the three-part form is sent without a proType field.
        return uploadFilePro(filename, url, registerDate, billCode, "");
    }

    /**
     * @param filename     本地文件路径+文件名（全）
     * @param url          服务路径
     * @param registerDate 业务日期
     * @param billCode     快件运单号
     * @param proType      类型，为空时不上传
     * @return 服务器是否返回true
     */
    public static boolean uploadFilePro(String filename, String url,
                                        String registerDate, String billCode, String proType) {

        Log.i("ZS", "图片上传url:" + url);
        int res = 0;
        PostMethod filePost = new PostMethod(url);
        try {
            File jpg = new File(filename);
            boolean result = false;
            if (!jpg.exists()) {
                return result;
            }
            Log.i("ZS", "jpg:" + jpg.getName());
            List<Part> partList = new ArrayList<Part>();
            // registerDate and billCode are always sent first and in this order, then the optional
            // proType, and the file part last.
            partList.add(new StringPart("registerDate", registerDate));
            partList.add(new StringPart("billCode", billCode));
            Log.i("zs", "billCode=" + billCode + "  registerDate="
                    + registerDate);
            if (!TextUtils.isEmpty(proType)) {
                // Added only when proType is non-empty, and this is the only part given an
                // explicit charset, GBK.
                partList.add(new StringPart("proType", proType, "GBK"));
            }
            FilePart fp = new FilePart(jpg.getName(), jpg);
            partList.add(fp);
            // 设置请求参数
            Part[] parts = new Part[partList.size()];
            for (int i = 0; i < partList.size(); i++) {
                parts[i] = partList.get(i);
            }
            filePost.setRequestEntity(new MultipartRequestEntity(parts,
                    filePost.getParams()));

            HttpClient httpclient = new HttpClient();
            httpclient.getHttpConnectionManager().getParams()
                    .setConnectionTimeout(10000);
            res = httpclient.executeMethod(filePost);
            Log.i("ZS", "结果码:" + res);
            if (res == HttpStatus.SC_OK) {
                //返回值为boolean类型
                String str = filePost.getResponseBodyAsString();
                Log.i("ZS", "图片上传返回码: " + str);
                // Applies the same success rule as uploadFile: status 200 and a trimmed body equal
                // to "true" ignoring case.
                if (TextUtils.isEmpty(str)) {
                    return false;
                }
                try {
                    Boolean b = Boolean.parseBoolean(str.trim());
                    if (b == null || !b) {
                        result = false;
                    } else {
                        result = true;
                    }
                } catch (Exception e) {
                    return false;
                }
                return result;

            }
        } catch (Exception e) {

        } finally {
            filePost.releaseConnection();
        }
        return false;
    }

    /*
    上传图片，返回响应码是否为200
     */
    public static boolean uploadFile3(String filePath, String requestURL) {
        // 换行 回车转移字符
        String newLine = "\r\n";
        // 文件分隔符
        String boundaryPrefix = "--";
        // 定义数据分隔线
        String boundary = UUID.randomUUID().toString();

        try {
            URL url = new URL(requestURL);
            HttpURLConnection httpUrlConnection = (HttpURLConnection) url
                    .openConnection();
            // The timeout is applied to both connecting and reading.
            httpUrlConnection.setReadTimeout(TIME_OUT);
            httpUrlConnection.setConnectTimeout(TIME_OUT);
            // 是否允许输入输出流
            httpUrlConnection.setDoInput(true);
            httpUrlConnection.setDoOutput(true);
            httpUrlConnection.setUseCaches(false);
            // 设置连接的请求方法
            httpUrlConnection.setRequestMethod("POST");
            // 设置编码格式
            httpUrlConnection.setRequestProperty("Charset", CHARSET);
            // 持久连接
            httpUrlConnection.setRequestProperty("connection", "keep-alive");
            // 告诉服务端 传输的是 表单类型数据 和数据的分隔线
            httpUrlConnection.setRequestProperty("Content-Type",
                    CONTENT_TYPE + ";boundary=" + boundary);
            // 获取文件内容
            File sendFile = new File(filePath);
            // The connection is configured before this check, but nothing is sent when the file is
            // missing because the output stream has not been opened yet.
            if (!sendFile.exists()) {// 若文件未找到 直接返回
                return false;
            }
            // 输出流 将要上传的内容 输入到服务器
            OutputStream outputStream = httpUrlConnection.getOutputStream();
            DataOutputStream dataOutputStream = new DataOutputStream(
                    outputStream);
            // 构建 文件头
            StringBuffer headStringBuffer = new StringBuffer();
            // The part header is the boundary line, a Content-Disposition line with field name
            // "img" and the file name, a Content-Type line, and a blank line that ends the
            // headers.
            headStringBuffer.append(boundaryPrefix).append(boundary)
                    .append(newLine);
            headStringBuffer.append("Content-Disposition: form-data; name=\""
                    + "img" + "\"; " + "filename=\"" + sendFile.getName()
                    + "\"");
            headStringBuffer.append(newLine);
            headStringBuffer
                    .append("Content-Type: application/octet-stream; charset="
                            + CHARSET);
            headStringBuffer.append(newLine);
            headStringBuffer.append(newLine);
            // 写入 数据到服务器
            byte[] headerByte = headStringBuffer.toString().getBytes();
            // getBytes() uses the platform default charset, so a non-ASCII file name is encoded
            // according to the device's default.
            dataOutputStream.write(headerByte);
            // 写入文件
            InputStream inputStream = new FileInputStream(sendFile);
            byte[] bufferOut = new byte[1024];
            int bytes = 0;
            // Streams the file in chunks of 1024 bytes, writing only the bytes actually read on
            // each pass.
            while ((bytes = inputStream.read(bufferOut)) != -1) {
                dataOutputStream.write(bufferOut, 0, bytes);
            }
            inputStream.close();
            // 写入数据尾
            dataOutputStream.write(newLine.getBytes());
            // The CRLF written just before this ends the file data; the boundary followed by "--"
            // closes the multipart body.
            byte[] endData = ("--" + boundary + "--" + newLine).getBytes();
            dataOutputStream.write(endData);
            dataOutputStream.flush();
            // 响应
            int responseCode = httpUrlConnection.getResponseCode();
            Log.e(TAG, "response code:" + responseCode);
            // Only an exact 200 counts as success; the response body is not read.
            if (responseCode == 200) {
                return true;
            } else {
                return false;
            }

        } catch (MalformedURLException e) {
            // Both exception types are printed and fall through to false.
            e.printStackTrace();

        } catch (IOException e) {
            e.printStackTrace();

        }
        return false;
    }

    /**
     * 上传图片，请求地址附带设备IMEI
     *
     * @param filePath   本地文件路径
     * @param requestURL 服务路径
     * @param context    上下文
     * @return 成功返回SUCCESS，失败返回FAILURE或后台返回内容
     */
    public static String uploadFile4(String filePath, String requestURL,
                                     Context context) {
        // Holds the JSON status as a string so it can be compared with "200".
        String stauts;
        String result = "";
        // 换行 回车转移字符
        String newLine = "\r\n";
        // 文件分隔符
        String boundaryPrefix = "--";
        // 定义数据分隔线
        String boundary = UUID.randomUUID().toString();
        String imei = "123456";
        // 联接对象
        try {
            // The IMEI is chosen in this order: the "imeiAndroid" value in the "saveSomeMessage"
            // preferences, then EquipmentInfo.getIMEI, then getIMEI_1, and finally "123456" if all
            // of these are empty.
            SharedPreferences sp = context.getSharedPreferences("saveSomeMessage",
                    Context.MODE_PRIVATE);
            if (TextUtils.isEmpty(sp.getString("imeiAndroid", ""))) {
                imei = EquipmentInfo.getIMEI(context);
                if (TextUtils.isEmpty(imei)) {
                    imei = EquipmentInfo.getIMEI_1(context);
                }
            } else {
                imei = sp.getString("imeiAndroid", "");
            }
            if (TextUtils.isEmpty(imei)) {
                imei = "123456";
            }
            // The IMEI is appended unencoded, so a requestURL ending in /up becomes
            // /up?IMEI=<imei>.
            String url = requestURL + "?IMEI=" + imei;
            Log.i(TAG, "URL:" + url);
            URL urls = new URL(url);
            // 强制转换 毕竟我们上传的都是采用HTTP协议
            HttpURLConnection httpUrlConnection = (HttpURLConnection) urls
                    .openConnection();
            httpUrlConnection.setReadTimeout(TIME_OUT);
            httpUrlConnection.setConnectTimeout(TIME_OUT);
            // 是否允许输入输出流
            httpUrlConnection.setDoInput(true);
            httpUrlConnection.setDoOutput(true);
            httpUrlConnection.setUseCaches(false);
            // 设置连接的请求方法
            httpUrlConnection.setRequestMethod("POST");
            // 设置编码格式
            httpUrlConnection.setRequestProperty("Charset", CHARSET);
            // 持久连接
            httpUrlConnection.setRequestProperty("connection", "keep-alive");
            // 告诉服务端 传输的是 表单类型数据 和数据的分隔线
            httpUrlConnection.setRequestProperty("Content-Type",
                    CONTENT_TYPE + ";boundary=" + boundary);
            // 获取文件内容
            File sendFile;
            // new File throws only when the path is null, so a null path returns FAILURE before
            // anything is written.
            try {
                sendFile = new File(filePath);
            } catch (Exception e) {
                return FAILURE;
            }
            if (!sendFile.exists()) {// 若文件未找到 直接返回
                return FAILURE;
            }
            // 输出流 将要上传的内容 输入到服务器
            OutputStream outputStream = httpUrlConnection.getOutputStream();
            DataOutputStream dataOutputStream = new DataOutputStream(
                    outputStream);
            // 构建 文件头
            StringBuffer headStringBuffer = new StringBuffer();
            // Builds the same part header as uploadFile3, except that the form field is named
            // "file" instead of "img".
            headStringBuffer.append(boundaryPrefix).append(boundary)
                    .append(newLine);
            headStringBuffer.append("Content-Disposition: form-data; name=\""
                    + "file" + "\"; " + "filename=\"" + sendFile.getName()
                    + "\"");
            headStringBuffer.append(newLine);
            headStringBuffer
                    .append("Content-Type: application/octet-stream; charset="
                            + CHARSET);
            headStringBuffer.append(newLine);
            headStringBuffer.append(newLine);
            // 写入 数据到服务器
            byte[] headerByte = headStringBuffer.toString().getBytes();
            dataOutputStream.write(headerByte);
            // 写入文件
            InputStream inputStream = new FileInputStream(sendFile);
            byte[] bufferOut = new byte[1024];
            int bytes = 0;
            while ((bytes = inputStream.read(bufferOut)) != -1) {
                dataOutputStream.write(bufferOut, 0, bytes);
            }
            inputStream.close();
            // 写入数据尾
            dataOutputStream.write(newLine.getBytes());
            byte[] endData = ("--" + boundary + "--" + newLine).getBytes();
            dataOutputStream.write(endData);
            dataOutputStream.flush();
            // 响应
            int responseCode = httpUrlConnection.getResponseCode();
            Log.e(TAG, "response code:" + responseCode);
            // On a 200 response the body lines are joined with no separators before being parsed
            // as JSON.
            if (responseCode == 200) {
                // handle response
                InputStream is = httpUrlConnection.getInputStream();
                InputStreamReader is_reader = new InputStreamReader(is);
                BufferedReader reader = new BufferedReader(is_reader);
                String tempText;
                while ((tempText = reader.readLine()) != null) {
                    result += tempText;
                }
                is_reader.close();
                httpUrlConnection.disconnect();
                Log.e(TAG, "后台返回结果为:" + result);
                // The key is read exactly as spelled, "stauts". A body that is not JSON, or that
                // lacks the key, sets "2", which never equals "200", so the raw body is returned.
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    stauts = jsonObject.getInt("stauts") + "";
                } catch (JSONException e) {
                    stauts = "2";
                    e.printStackTrace();
                }
                // For example, a body of {"stauts":200} returns SUCCESS, while {"stauts":500}
                // returns that whole JSON text.
                if (stauts.equals("200")) {
                    return SUCCESS;
                } else {
                    return result;
                }
            } else {
                // A non-200 response returns FAILURE without reading the body.
                return FAILURE;
            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
            // Malformed URLs and I/O errors both return FAILURE; only the IOException path also
            // logs the message.
            return FAILURE;
        } catch (IOException e) {
            e.printStackTrace();
            Log.i(TAG, e.toString());
            return FAILURE;
        }
    }


    /*
    以multipart表单发送图片文件，返回响应内容
     */
    public static String sendPostUplodFile(String filePath, String urlstr) {
        // Stays empty if anything fails before the response is read.
        String result = "";
        // This method uses a fixed boundary rather than a random one; it appears in the
        // Content-Type header, the part header, and the closing delimiter.
        String BOUNDARY = "----WebKitFormBoundary07I8UIuBx6LN2KyY"; //分界符
        String MULTIPART_FORM_DATA = "multipart/form-data";
        DataOutputStream ds = null;
        BufferedReader reader = null;
        try {
            /**
             * 第一步，创建URL
             */
            URL url = new URL(urlstr);
            /**
             * 第二步，打开连接
             */
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            /**
             * 设置POST请求
             */
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            //设置各种请求参数

            conn.setRequestProperty("connection", "Keep-Alive");

            conn.setRequestProperty("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");
            // The header name is sent exactly as spelled here.
            conn.setRequestProperty("Charsert", "UTF-8");

            conn.setRequestProperty("Content-Type", MULTIPART_FORM_DATA + "; boundary=" + BOUNDARY);//设置请求头部信息中的请求内容类型

            conn.setDoOutput(true);   //参数传送时调用，包含get和post模式的
            conn.setDoInput(true);  //资源读取时调用，包含get和post模式的（解析结果）



            /**
             * 开启conn连接
             */
            conn.connect();
            /**
             * 第三步，得到所请求资源的输出流
             */
            ds = new DataOutputStream(conn.getOutputStream());
            // Appending "" turns a null path into the literal path "null" instead of throwing
            // here; a missing file then fails at FileInputStream after the part header has already
            // been written.
            File file = new File(filePath + "");
            /**
             * 第四步，构建请求参数，即上传文件的相关信息
             * 把文件转换成数据流的形式
             */
            StringBuffer strBuf = new StringBuffer();
            strBuf.append("--" + BOUNDARY + "\r\n");
            // The form field is named "file_data", with no space after "form-data;".
            strBuf.append("Content-Disposition: form-data;name=\"file_data\";filename=\"" + file.getName() + "\"" + "\r\n");
            strBuf.append("Content-Type: application/octet-stream" + "\r\n");
            strBuf.append("\r\n");

            ds.write(strBuf.toString().getBytes());


            FileInputStream fileIs = new FileInputStream(file);

            byte[] bufferOut = new byte[1024];
            int bytes = 0;
            while ((bytes = fileIs.read(bufferOut)) != -1) {
                ds.write(bufferOut, 0, bytes);
            }
            // The CRLF ends the file data; the closing boundary written next ends the body.
            ds.write("\r\n".getBytes());
            fileIs.close();
            ds.write(("--" + BOUNDARY + "--\r\n").getBytes());
            ds.flush();  //提交

            /**
             * 第五步，读取数据
             */
            reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            String line2;
            // Lines are joined with no separators. No status check is made, but getInputStream
            // throws for status 400 and above, which is caught and leaves the result as it was.
            while ((line2 = reader.readLine()) != null) {
                result += line2;
            }


        } catch (Exception e) {
            e.printStackTrace();

        } finally {

            // Closes the output stream and the reader if they were opened; errors during closing
            // are printed and ignored.
            try {
                if (ds != null) {
                    ds.close();
                }
                if (reader != null) {
                    reader.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Returns the concatenated response body, or an empty string on failure.
        return result;
    }
}
