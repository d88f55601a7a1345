/*
 * Request object that a client reads through the OpenapiRequest getters, with NormalApiResponse as
 * the response type. Callers fill headers through the constructor or addHeaderMap and set a raw
 * body string. getHttpRequestHeaders returns the live map, so later changes show up in it.
 */
package com.calvorio.api.request;

import com.calvorio.api.OpenapiRequest;
import com.calvorio.api.response.NormalApiResponse;

import java.util.HashMap;
import java.util.Map;

public class NormalApiRequest implements OpenapiRequest<NormalApiResponse> {
	/**
	 * Initial capacity 1 only sizes the table; the map grows as the constructor adds three
	 * entries.
	 */
	private Map<String, String> headersMap = new HashMap<String, String>(1);

	private String appKey;
	private String sign;
	/**
	 * Stays 1.0 unless setApiVersion replaces it.
	 */
	private String apiVersion = "1.0";

	private String bizContent;

	/**
	 * Leaves the header map empty, so any headers must come from addHeaderMap.
	 */
	public NormalApiRequest() {
	}

	public NormalApiRequest(String appKey, String sign) {
		this.headersMap.put("app-key", appKey);
		this.headersMap.put("sign", sign);
		// The req-time header is epoch milliseconds taken once here, so it reflects construction
		// time, not send time.
		this.headersMap.put("req-time", String.valueOf(System.currentTimeMillis()));
	}

	/**
	 * Replaces any earlier value for the same key, including the three set by the constructor.
	 */
	public void addHeaderMap(String key, String value) {
		this.headersMap.put(key, value);
	}

	public void setBizContent(String bizContent) {
		this.bizContent = bizContent;
	}

	@Override
	public String getApiMethodName() {
		return null;
	}

	@Override
	public Map<String, String> getTextParams() {
		return null;
	}

	@Override
	public String getHttpRequestBody() {
		// Returned exactly as set, or null if setBizContent was never called.
		return this.bizContent;
	}

	@Override
	public Map<String, String> getHttpRequestHeaders() {
		return this.headersMap;
	}

	@Override
	public String getApiVersion() {
		return this.apiVersion;
	}

	@Override
	public void setApiVersion(String apiVersion) {
		this.apiVersion = apiVersion;
	}

	@Override
	public Class<NormalApiResponse> getResponseClass() {
		return NormalApiResponse.class;
	}
}
