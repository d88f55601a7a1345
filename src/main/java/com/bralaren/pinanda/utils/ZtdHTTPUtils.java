/*
 * Static helpers that send HTTP GET and POST requests through one shared, pooled Apache Commons
 * HttpClient and return the response body as a string. Each request method builds a GetMethod or
 * PostMethod, adds headers and a UTF-8 or caller-chosen charset, fills the query string or body,
 * executes it on the shared client and releases the connection in a finally block. Failures are
 * logged, not thrown: network errors give an empty string, and so do non-200 statuses, except in
 * sendGetAll. The GET methods share getUrl to turn a map into an encoded query string.
 */
package com.bralaren.pinanda.utils;

import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.MultiThreadedHttpConnectionManager;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.params.HttpMethodParams;

/**
 * HTTP JAVA工具类
 *
 */
public class ZtdHTTPUtils
{

	public final static String URL_UTF8 = "UTF-8";
	public final static String URL_GBK = "GBK";
	public final static String URL_ISO88591 = "ISO8859-1";

	private static final String EMPTY = "";
	private static final String SEPARATER_FLAG = "&";

	/**
	 * In milliseconds, so 180000 is three minutes, and it bounds how long opening a connection may
	 * take.
	 */
	private static int connectionTimeOut = 180000; // 超时3分钟
	/**
	 * Pool limits; with both at 500, a single host may use the whole pool.
	 */
	private static int maxConnectionPerHost = 500;
	private static int maxTotalConnections = 500;
	/**
	 * Read timeout in milliseconds, also three minutes, bounding each blocking read of the
	 * response.
	 */
	private static int socketTimeOut = 180000;

	/**
	 * One pooled, thread-aware connection manager lets the single static client below serve
	 * concurrent callers.
	 */
	private static MultiThreadedHttpConnectionManager connectionManager = new MultiThreadedHttpConnectionManager();
	private static HttpClient client;

	static
	{
		// 设置连接参数
		// setConnectionTimeout 设置连接超时
		// setSoTimeout SOCKET读取超时，HttpMethodBase.getResponseBodyAsString()就不会阻塞超过这个时间
		connectionManager.getParams().setConnectionTimeout(connectionTimeOut);
		// These pool settings must be in place before the client is built on the manager, which is
		// why they run in the static block.
		connectionManager.getParams().setSoTimeout(socketTimeOut);
		connectionManager.getParams().setDefaultMaxConnectionsPerHost(maxConnectionPerHost);
		connectionManager.getParams().setMaxTotalConnections(maxTotalConnections);
		client = new HttpClient(connectionManager);
	}

	/**
	 * 发送POST（UTF-8编码）请求
	 */
	public static String sendPost(String url, Map<String, String> params)
	{
		// Delegates with UTF-8 as both the Content-Type charset and the body encoding.
		return sendPost(url, params, URL_UTF8);
	}

	/**
	 * 发送POST请求,
	 *
	 * @param url        连接
	 * @param params     参数
	 * @param charSetTag 编码
	 */
	public static String sendPost(String url, Map<String, String> params, String charSetTag)
	{
		String bodyAsString = EMPTY;
		PostMethod postMethod = null;

		try
		{
			postMethod = new PostMethod(url);
			// 设置头
			postMethod.addRequestHeader("Content-Type", "application/x-www-form-urlencoded;charset=" + charSetTag);
			postMethod.addRequestHeader("connection", "Keep-Alive");
			// 设置字符集
			postMethod.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, charSetTag);

			// 设置参数
			NameValuePair[] pairs = new NameValuePair[params.size()];
			int index = 0;

			Set<String> set = params.keySet();
			// index advances in the loop's update clause, so each key fills the next slot and the
			// array ends exactly full; the order follows the map's iteration order.
			for (Iterator<?> iterator1 = set.iterator(); iterator1.hasNext(); index++)
			{
				String key = (String) iterator1.next();
				NameValuePair pair = new NameValuePair(key, params.get(key));
				pairs[index] = pair;
			}
			postMethod.setRequestBody(pairs);

			// Blocks for up to the configured timeouts; only status 200 yields a body, and every
			// other status leaves the empty-string result.
			int executeMethod = client.executeMethod(postMethod);
			if (executeMethod == HttpStatus.SC_OK)
			{
				bodyAsString = postMethod.getResponseBodyAsString();
			} else
			{
				Log.e("http", "响应状态码 = " + postMethod.getStatusCode());
			}
		} catch (HttpException e)
		{
			Log.e("http", "发生致命的异常，可能是协议不对或者返回的内容有问题", e);
			e.printStackTrace();
		} catch (IOException e)
		{
			Log.e("http", "发生网络异常", e);
			e.printStackTrace();
		} finally
		{
			if (postMethod != null)
			{
				// Returns the connection to the shared pool; without it, each call would keep a
				// connection leased until the pool limits blocked further requests.
				postMethod.releaseConnection();
				postMethod = null;
			}
		}
		return bodyAsString;
	}

	/**
	 * 发送POST请求,
	 * <p>
	 * 参数直接组装字符串
	 */
	public static String sendPost(String url, String data)
	{
		String bodyAsString = EMPTY;
		PostMethod postMethod = null;
		try
		{
			postMethod = new PostMethod(url);
			// 设置头
			postMethod.addRequestHeader("Content-Type", "application/x-www-form-urlencoded;charset=" + URL_UTF8);
			postMethod.addRequestHeader("connection", "Keep-Alive");
			// 设置字符集
			postMethod.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, URL_UTF8);
			// 设置参数
			postMethod.setRequestBody(data);

			int executeMethod = client.executeMethod(postMethod);
			if (executeMethod == HttpStatus.SC_OK)
			{
				bodyAsString = postMethod.getResponseBodyAsString();
			} else
			{
				System.out.println("响应状态码 = " + postMethod.getStatusCode());
			}
		} catch (HttpException e)
		{
			Log.e("http", "发生致命的异常，可能是协议不对或者返回的内容有问题", e);
			e.printStackTrace();
		} catch (IOException e)
		{
			Log.e("http", "发生网络异常", e);
			e.printStackTrace();
		} finally
		{
			if (postMethod != null)
			{
				postMethod.releaseConnection();
				postMethod = null;
			}
		}
		return bodyAsString;
	}

	/**
	 * 发送POST请求,
	 * <p>
	 * 头+data
	 */
	public static String sendPostWithHeaders(String url, Map<String, String> headerMap, String data)
	{
		String bodyAsString = EMPTY;
		PostMethod postMethod = null;
		try
		{
			postMethod = new PostMethod(url);
			// 设置头
			if (headerMap != null)
			{
				// Caller headers go in first; addRequestHeader appends, so a caller-supplied
				// connection header ends up sent next to the Keep-Alive one.
				for (String s : headerMap.keySet())
				{
					postMethod.addRequestHeader(s, headerMap.get(s));
				}
			}
			postMethod.addRequestHeader("connection", "Keep-Alive");
			// 设置字符集
			postMethod.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, URL_UTF8);
			// 设置参数
			postMethod.setRequestBody(data);

			int executeMethod = client.executeMethod(postMethod);
			if (executeMethod == HttpStatus.SC_OK)
			{
				bodyAsString = postMethod.getResponseBodyAsString();
			} else
			{
				// On failure the log includes the URL, the request data and the response body.
				Log.e("http", "https请求失败【" + postMethod.getStatusCode() + "】返回：url=" + url + ", data=" + data + ", result=" + postMethod.getResponseBodyAsString());
			}
		} catch (HttpException e)
		{
			Log.e("http", "发生致命的异常，可能是协议不对或者返回的内容有问题", e);
			e.printStackTrace();
		} catch (IOException e)
		{
			Log.e("http", "发生网络异常", e);
			e.printStackTrace();
		} finally
		{
			if (postMethod != null)
			{
				postMethod.releaseConnection();
				postMethod = null;
			}
		}
		return bodyAsString;
	}

	/**
	 * 发送POST请求,
	 * <p>
	 * 多重header+非json参数
	 */
	public static String sendPostWithHeaders(String url, Map<String, String> headers, Map<String, String> params)
	{
		String bodyAsString = EMPTY;
		PostMethod postMethod = null;
		try
		{
			postMethod = new PostMethod(url);
			// 设置头
			postMethod.addRequestHeader("connection", "Keep-Alive");
			// 设置字符集
			postMethod.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, URL_UTF8);

			// 设置头
			if (null != headers)
			{
				// Here the caller headers are added after Keep-Alive and no Content-Type is set,
				// so any form content type comes only from the caller or the library's defaults.
				for (String k : headers.keySet())
				{
					postMethod.addRequestHeader(k, headers.get(k));
				}
			}
			// 设置参数
			NameValuePair[] pairs = new NameValuePair[params.size()];
			int index = 0;

			Set<String> set = params.keySet();
			for (Iterator<?> iterator1 = set.iterator(); iterator1.hasNext(); index++)
			{
				String key = (String) iterator1.next();
				NameValuePair pair = new NameValuePair(key, params.get(key));
				pairs[index] = pair;
			}
			postMethod.setRequestBody(pairs);

			int executeMethod = client.executeMethod(postMethod);
			if (executeMethod == HttpStatus.SC_OK)
			{
				bodyAsString = postMethod.getResponseBodyAsString();
			} else
			{
				System.out.println("响应状态码 = " + postMethod.getStatusCode());
			}
		} catch (HttpException e)
		{
			Log.e("http", "发生致命的异常，可能是协议不对或者返回的内容有问题", e);
			e.printStackTrace();
		} catch (IOException e)
		{
			Log.e("http", "发生网络异常", e);
			e.printStackTrace();
		} finally
		{
			if (postMethod != null)
			{
				postMethod.releaseConnection();
				postMethod = null;
			}
		}
		return bodyAsString;
	}

	/**
	 * 发送POST请求,
	 * <p>
	 * 带固定Authorization头
	 */
	public static String sendPostSpecail(String url, Map<String, String> params)
	{
		String bodyAsString = EMPTY;
		PostMethod postMethod = null;
		try
		{
			postMethod = new PostMethod(url);
			// 设置头
			postMethod.addRequestHeader("Authorization", "YOUR_AUTHORIZATION_TOKEN");
			postMethod.addRequestHeader("Content-Type", "application/x-www-form-urlencoded;charset=" + URL_UTF8);
			postMethod.addRequestHeader("connection", "Keep-Alive");
			// 设置字符集
			postMethod.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, URL_UTF8);
			// 设置参数
			NameValuePair[] pairs = new NameValuePair[params.size()];
			int index = 0;

			Set<String> set = params.keySet();
			for (Iterator<?> iterator1 = set.iterator(); iterator1.hasNext(); index++)
			{
				String key = (String) iterator1.next();
				NameValuePair pair = new NameValuePair(key, params.get(key));
				pairs[index] = pair;
			}
			postMethod.setRequestBody(pairs);

			int executeMethod = client.executeMethod(postMethod);
			if (executeMethod == HttpStatus.SC_OK)
			{
				bodyAsString = postMethod.getResponseBodyAsString();
			} else
			{
				System.out.println("响应状态码 = " + postMethod.getStatusCode());
			}
		} catch (HttpException e)
		{
			Log.e("http", "发生致命的异常，可能是协议不对或者返回的内容有问题", e);
			e.printStackTrace();
		} catch (IOException e)
		{
			Log.e("http", "发生网络异常", e);
			e.printStackTrace();
		} finally
		{
			if (postMethod != null)
			{
				postMethod.releaseConnection();
				postMethod = null;
			}
		}
		return bodyAsString;
	}

	/**
	 * 发送GET请求,默认编码UTF-8
	 */
	public static String sendGet(String url, Map<String, String> params)
	{
		// Same as the three-argument form with UTF-8 for both the query encoding and the response
		// handling.
		return sendGet(url, params, URL_UTF8);
	}

	/**
	 * 发送GET请求
	 * <p>
	 * url 连接 params 参数 charSetTag 编码
	 */
	public static String sendGet(String url, Map<String, String> params, String charSetTag)
	{
		String bodyAsString = EMPTY;
		StringBuffer strBuf = new StringBuffer(EMPTY);
		if (url.indexOf("?") == -1)
		{
			strBuf.append(url);
			strBuf.append("?");
			strBuf.append(getUrl(params, charSetTag));
		} else
		{
			strBuf.append(url);
			strBuf.append(SEPARATER_FLAG);
			strBuf.append(getUrl(params, charSetTag));
		}

		Log.d("http","GET请求URL = \n" + strBuf.toString());

		GetMethod getMethod = null;

		try
		{
			getMethod = new GetMethod(strBuf.toString());
			// 设置头
			getMethod.setRequestHeader("Content-Type", "application/x-www-form-urlencoded;charset=" + charSetTag);
			int executeMethod = client.executeMethod(getMethod);
			if (executeMethod == HttpStatus.SC_OK)
			{
				// The body decoded by the client is re-encoded with charSetTag and then rebuilt
				// with the same charSetTag, so the platform default charset plays no part.
				bodyAsString = new String(getMethod.getResponseBodyAsString().getBytes(charSetTag), charSetTag);
			} else
			{
				Log.d("http","响应状态码 = " + getMethod.getStatusCode());
			}
		} catch (HttpException e)
		{
			Log.e("http", "发生致命的异常，可能是协议不对或者返回的内容有问题", e);
			e.printStackTrace();
		} catch (IOException e)
		{
			Log.e("http", "发生网络异常", e);
			e.printStackTrace();
		} finally
		{
			if (getMethod != null)
			{
				getMethod.releaseConnection();
				getMethod = null;
			}
		}
		return bodyAsString;
	}

	/**
	 * 组装GET请求参数
	 */
	private static String getUrl(Map<String, String> params, String charSetTag)
	{
		// A null or empty map returns "" before the loop, which also keeps the trailing-character
		// check below from reading index -1 of an empty string.
		if (params == null || params.keySet().size() == 0)
		{
			return EMPTY;
		}
		StringBuffer strBuf = new StringBuffer();
		for (Iterator<?> iterator = params.keySet().iterator(); iterator.hasNext(); )
		{
			String key = (String) iterator.next();
			// Entries whose value is null still appear, as "key=".
			if (params.containsKey(key))
			{
				String value = params.get(key);
				if (value == null)
				{
					value = EMPTY;
				}
				try
				{
					// Only values are URL-encoded, with spaces becoming "+"; keys are appended as
					// given. If the charset is unsupported, the exception is printed and the raw
					// value is appended unencoded.
					value = URLEncoder.encode(value, charSetTag);
				} catch (UnsupportedEncodingException e)
				{
					e.printStackTrace();
				}
				strBuf.append(key).append("=").append(value).append(SEPARATER_FLAG);
			}
		}
		String strUrl = strBuf.toString();
		// Every pair ends with "&", so the last one is trimmed: "a=1&b=2&" becomes "a=1&b=2".
		if (SEPARATER_FLAG.equals(EMPTY + strUrl.charAt(strUrl.length() - 1)))
		{
			strUrl = strUrl.substring(0, strUrl.length() - 1);
		}
		return strUrl;
	}

	/**
	 * 测试请求速度
	 */
	public static void main(String[] args) throws IOException
	{
		// Manual timing check: one POST with a single "data" field holding a JSON text, printing
		// the elapsed milliseconds.
		Map<String, String> params = new HashMap<>();
		params.put("data", "{\"account\":\"A0001\",\"password\":\"123456\"}");
		for (int i = 0; i < 1; i++)
		{
			Long start = System.currentTimeMillis();
			sendPost("http://localhost:8088/login", params);
			System.out.println("请求耗时：" + (System.currentTimeMillis() - start) + "==毫秒");
		}

	}

	/**
	 * 发送GET请求,
	 * 头部
	 * 参数
	 */
	public static String sendGetAll(String url, Map<String, String> headerMap, Map<String, String> bodyMap)
	{
		String bodyAsString = EMPTY;
		StringBuffer strBuf = new StringBuffer(EMPTY);
		// Unlike sendGet, an empty or null query map leaves the URL untouched, with no dangling
		// "?" or "&".
		if(bodyMap==null || bodyMap.isEmpty()){
			strBuf.append(url);
		}else{
			if (url.indexOf("?") == -1)
			{
				strBuf.append(url);
				strBuf.append("?");
				// The query string is always built with UTF-8 here; there is no charset parameter.
				strBuf.append(getUrl(bodyMap, URL_UTF8));
			} else
			{
				strBuf.append(url);
				strBuf.append(SEPARATER_FLAG);
				strBuf.append(getUrl(bodyMap, URL_UTF8));
			}
		}
		Log.d("http","GET请求URL = \n" + strBuf.toString());

		GetMethod getMethod = null;

		try
		{
			getMethod = new GetMethod(strBuf.toString());
			// 设置头
			getMethod.addRequestHeader("connection", "Keep-Alive");
			// 设置字符集
			getMethod.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, URL_UTF8);

			// 设置头
			if (null != headerMap)
			{
				// Caller headers follow the connection header; because addRequestHeader appends,
				// duplicate names yield repeated headers.
				for (String k : headerMap.keySet())
				{
					getMethod.addRequestHeader(k, headerMap.get(k));
				}
			}

			int executeMethod = client.executeMethod(getMethod);
			if (executeMethod == HttpStatus.SC_OK)
			{
				bodyAsString = getMethod.getResponseBodyAsString();
			} else
			{
				Log.i("http","响应状态码 = " + getMethod.getStatusCode());

				// Unlike every other method, the body is returned for non-200 statuses too, so
				// callers cannot tell success from an error page by the return value alone.
				bodyAsString = getMethod.getResponseBodyAsString();
			}
		} catch (HttpException e)
		{
			Log.e("http", "发生致命的异常，可能是协议不对或者返回的内容有问题", e);
			e.printStackTrace();
		} catch (IOException e)
		{
			Log.e("http", "发生网络异常", e);
			e.printStackTrace();
		} finally
		{
			if (getMethod != null)
			{
				getMethod.releaseConnection();
				getMethod = null;
			}
		}
		return bodyAsString;
	}

	/**
	 * 发送POST请求,
	 * 头部
	 * 参数
	 * <p>
	 * params: MAP
	 */
	public static String sendPostAll(String url, Map<String, String> headerMap, Map<String, String> params)
	{
		String bodyAsString = EMPTY;
		PostMethod postMethod = null;
		try
		{
			postMethod = new PostMethod(url);
			// 设置头
			if (null != headerMap)
			{
				for (String k : headerMap.keySet())
				{
					postMethod.addRequestHeader(k, headerMap.get(k));
				}
			}
			postMethod.addRequestHeader("connection", "Keep-Alive");
			// 设置字符集
			postMethod.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, URL_UTF8);

			// A null params map is allowed here: no body is set and the POST goes out empty.
			if (null != params)
			{
				// 设置参数
				NameValuePair[] pairs = new NameValuePair[params.size()];
				int index = 0;

				Set<String> set = params.keySet();
				// index is incremented inside the loop body rather than in the header, giving the
				// same one-slot-per-key filling as the other map-based senders.
				for (Iterator<?> iterator = set.iterator(); iterator.hasNext(); )
				{
					String key = (String) iterator.next();
					NameValuePair pair = new NameValuePair(key, params.get(key));
					pairs[index] = pair;
					index++;
				}
				postMethod.setRequestBody(pairs);
			}

			int executeMethod = client.executeMethod(postMethod);
			if (executeMethod == HttpStatus.SC_OK)
			{
				bodyAsString = postMethod.getResponseBodyAsString();
			} else
			{
				// Logs both the numeric status and the server's reason phrase.
				Log.e("http", "响应状态码 = " + postMethod.getStatusCode() + ", msg=" + postMethod.getStatusText());
			}
		} catch (HttpException e)
		{
			Log.e("http", "发生致命的异常，可能是协议不对或者返回的内容有问题", e);
			e.printStackTrace();
		} catch (IOException e)
		{
			Log.e("http", "发生网络异常", e);
			e.printStackTrace();
		} finally
		{
			if (postMethod != null)
			{
				postMethod.releaseConnection();
				postMethod = null;
			}
		}
		return bodyAsString;
	}

	/**
	 * 发送POST请求,
	 * <p>
	 * 头 + 参数直接组装字符串
	 * params: JSON字符串
	 *
	 */
	public static String sendPostAll(String url, Map<String, String> headerMap, String params)
	{
		String bodyAsString = EMPTY;
		PostMethod postMethod = null;
		try
		{
			postMethod = new PostMethod(url);
			// 设置头
			if (null != headerMap)
			{
				for (String k : headerMap.keySet())
				{
					postMethod.addRequestHeader(k, headerMap.get(k));
				}
			}
			postMethod.addRequestHeader("connection", "Keep-Alive");
			// 设置字符集
			postMethod.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, URL_UTF8);
			// 设置参数
			postMethod.setRequestBody(params);

			int executeMethod = client.executeMethod(postMethod);
			if (executeMethod == HttpStatus.SC_OK)
			{
				bodyAsString = postMethod.getResponseBodyAsString();
			} else
			{
				Log.e("http", "响应状态码 = " + postMethod.getStatusCode() + ", msg=" + postMethod.getStatusText());
			}
		} catch (HttpException e)
		{
			Log.e("http", "发生致命的异常，可能是协议不对或者返回的内容有问题", e);
			e.printStackTrace();
		} catch (IOException e)
		{
			Log.e("http", "发生网络异常", e);
			e.printStackTrace();
		} finally
		{
			if (postMethod != null)
			{
				postMethod.releaseConnection();
				postMethod = null;
			}
		}
		return bodyAsString;
	}
}
