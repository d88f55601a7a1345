/*
 * Gives OpenapiResponse a toString that joins code, message, result flag and data with semicolons
 * inside braces.
 */
package com.calvorio.api.response;

import com.calvorio.api.OpenapiResponse;

public class NormalApiResponse extends OpenapiResponse {

	@Override
	public String toString() {
		return "OpenApiDefaultResponse{" + getCode() + ";" + getMessage() + ";" + isResult() + ";" + isResult() + ";" + getData() + "}";
	}
}
