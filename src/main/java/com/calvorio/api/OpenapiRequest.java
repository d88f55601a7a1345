package com.calvorio.api;

import java.util.Map;

/**
 * A request to the open API; T is the response type its answer is read into.
 */
public interface OpenapiRequest<T extends OpenapiResponse> {

	String getApiMethodName();

	Map<String, String> getTextParams();

	String getHttpRequestBody();

	Map<String, String> getHttpRequestHeaders();

	String getApiVersion();

	void setApiVersion(String apiVersion);

	Class<T> getResponseClass();
}
