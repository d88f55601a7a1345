package com.calvorio.api.response;

import com.calvorio.api.OpenapiResponse;

/**
 * Answer read for an OpenApiDefaultRequest.
 */
public class OpenApiDefaultResponse extends OpenapiResponse {

	@Override
	public String toString() {
		return "OpenApiDefaultResponse{" + getCode() + ";" + getMessage() + ";" + isResult() + ";" + getData() + "}";
	}
}
