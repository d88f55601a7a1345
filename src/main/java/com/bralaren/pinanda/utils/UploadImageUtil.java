/*
 * Builds a multipart form from optional text params plus one JPEG file part. It posts the form on
 * the calling thread using a shared OkHttp client with a 30 s connect timeout and 60 s read and
 * write timeouts. It returns the raw response body, which the caller must read and close.
 */
package com.bralaren.pinanda.utils;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * 图片上传（multipart/form-data）：params 作为文本字段，图片作为文件字段（字段名与文件名均为 fileName）。
 * 服务器应答正文为 "true" 表示成功。
 */
public class UploadImageUtil {

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();

    public static ResponseBody uploadFile(String url, File file, String fileName, Map<String, String> params)
            throws IOException {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                // A null value is sent as an empty field.
                builder.addFormDataPart(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
        }
        builder.addFormDataPart(fileName, fileName, RequestBody.create(MediaType.parse("image/jpeg"), file));
        Request request = new Request.Builder().url(url).post(builder.build()).build();
        // The status code is not checked, so a non-2xx reply still returns its body.
        return CLIENT.newCall(request).execute().body();
    }
}
