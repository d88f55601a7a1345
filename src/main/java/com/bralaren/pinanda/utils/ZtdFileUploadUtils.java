package com.bralaren.pinanda.utils;

import java.io.File;
import java.util.Map;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.FileRequestEntity;
import org.apache.commons.httpclient.methods.PostMethod;

/**
 * 文件上传：文件内容作为 POST 正文发送（目标文件名、路径等已在 url 的参数中），headers 可为 null。
 * 返回服务器应答正文；失败时返回 "false"。
 */
public class ZtdFileUploadUtils {

    public static String upload(String url, File file, Map<String, String> headers) {
        PostMethod post = new PostMethod(url);
        try {
            if (headers != null) {
                for (Map.Entry<String, String> e : headers.entrySet()) {
                    post.setRequestHeader(e.getKey(), e.getValue());
                }
            }
            post.setRequestEntity(new FileRequestEntity(file, "application/octet-stream"));
            HttpClient client = new HttpClient();
            client.getHttpConnectionManager().getParams().setConnectionTimeout(30000);
            client.getHttpConnectionManager().getParams().setSoTimeout(60000);
            if (client.executeMethod(post) != HttpStatus.SC_OK) {
                return "false";
            }
            return post.getResponseBodyAsString();
        } catch (Exception e) {
            e.printStackTrace();
            return "false";
        } finally {
            post.releaseConnection();
        }
    }
}
