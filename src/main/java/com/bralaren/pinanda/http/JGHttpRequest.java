/*
 * Sends a form-encoded UTF-8 POST and returns the reply body as UTF-8 text. One static cookie jar
 * is shared by every call, so a session cookie set by one request is sent with later ones. getJson
 * builds the body, attaches the cookies stored for the target, writes the body and records the
 * reply's cookies. Only after that does it check for status 200 and read the stream.
 */
package com.bralaren.pinanda.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 接口请求：表单POST(UTF-8)，保持服务器会话(Cookie)
 */
public class JGHttpRequest {

	private static final int CONNECT_TIMEOUT = 15 * 1000;

	private static final int READ_TIMEOUT = 30 * 1000;

	// 登录后的会话Cookie，所有请求共用
	private static final CookieManager COOKIES = new CookieManager(null, CookiePolicy.ACCEPT_ALL);

	/**
	 * POST表单参数，返回服务器应答文本。非200抛ServerException(状态码)，超时抛InterruptedIOException(SocketTimeoutException)
	 */
	public static String getJson(String url, Map<String, String> params) throws IOException, ServerException {
		StringBuilder body = new StringBuilder();
		if (params != null) {
			// Pairs follow the map's own iteration order. A null value is sent as an empty string,
			// so {"a": null} becomes "a=", and a null map sends an empty body.
			for (Map.Entry<?, ?> e : ((Map<?, ?>) params).entrySet()) {
				if (body.length() > 0) {
					body.append('&');
				}
				Object v = e.getValue();
				body.append(URLEncoder.encode(String.valueOf(e.getKey()), "UTF-8")).append('=')
						.append(URLEncoder.encode(v == null ? "" : v.toString(), "UTF-8"));
			}
		}
		byte[] data = body.toString().getBytes("UTF-8");
		URL u = new URL(url);
		// The cookie key keeps scheme, authority and path but drops any query. Two URLs that
		// differ only in their query therefore share the same stored cookies.
		URI uri = URI.create(u.getProtocol() + "://" + u.getAuthority() + u.getPath());
		HttpURLConnection conn = (HttpURLConnection) u.openConnection();
		try {
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(READ_TIMEOUT);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			// Each header the cookie manager returns for this URI is added to the request before
			// the body is written, because request headers can't change once the output stream is
			// open.
			for (Map.Entry<String, List<String>> h : COOKIES.get(uri, new HashMap<String, List<String>>()).entrySet()) {
				for (String c : h.getValue()) {
					conn.addRequestProperty(h.getKey(), c);
				}
			}
			OutputStream out = conn.getOutputStream();
			out.write(data);
			out.close();
			int code = conn.getResponseCode();
			// Cookies are stored before the status check, so even a rejected reply's Set-Cookie
			// headers update the shared session. A 500, for example, still saves cookies and then
			// throws ServerException("500").
			COOKIES.put(uri, conn.getHeaderFields());
			if (code != HttpURLConnection.HTTP_OK) {
				throw new ServerException(String.valueOf(code));
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			int n;
			while ((n = in.read(b)) != -1) {
				buf.write(b, 0, n);
			}
			in.close();
			return new String(buf.toByteArray(), "UTF-8");
		} finally {
			// Runs on every path, including timeouts and the non-200 throw, so no connection is
			// left open.
			conn.disconnect();
		}
	}
}
