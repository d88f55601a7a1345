/*
 * Request object typed to OpenApiDefaultResponse, read by a client through the OpenapiRequest
 * getters. Headers come from the constructor, setHeadersMap or addHeaderMap, all writing the same
 * map, so the last write for a key wins. The body is a raw string from setBizContent.
 * getHttpRequestHeaders returns that live map rather than a snapshot.
 */
package com.calvorio.api.request;

import com.calvorio.api.OpenapiRequest;
import com.calvorio.api.response.OpenApiDefaultResponse;

import java.util.HashMap;
import java.util.Map;

public class OpenApiDefaultRequest implements OpenapiRequest<OpenApiDefaultResponse>{
	/**
	 * Capacity 1 is only the starting size; setHeadersMap alone adds four entries.
	 */
	private Map<String, String> headersMap = new HashMap<String, String>(1);
	
	private String appKey;
	private String sign;
	private String apiVersion = "1.0";
	
	private String bizContent;
	
	public OpenApiDefaultRequest() {
	}
	
	public OpenApiDefaultRequest(String appKey, String sign) {
		this.headersMap.put("app-key", appKey);
		this.headersMap.put("sign", sign);
		// req-time is epoch milliseconds taken at construction, not when the request is sent.
		this.headersMap.put("req-time", String.valueOf(System.currentTimeMillis()));
	}
	/**
	 * Unlike the constructor, takes req-time from the caller and also adds a JSON UTF-8
	 * Content-Type. Called after the two-argument constructor, it overwrites all three earlier
	 * headers.
	 */
	public void setHeadersMap(String appKey, String sign, String reqTime){
		this.headersMap.put("app-key", appKey);
		this.headersMap.put("sign", sign);
		this.headersMap.put("req-time", reqTime);
		this.headersMap.put("Content-Type","application/json;charset=UTF-8");
	}

	/**
	 * Puts or overwrites one header, so it can also change Content-Type.
	 */
	public void addHeaderMap(String key, String value){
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
		// Returns the body unchanged, or null if setBizContent was never called.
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
	public Class<OpenApiDefaultResponse> getResponseClass() {
		return OpenApiDefaultResponse.class;
	}
}
