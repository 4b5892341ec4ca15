/*
 * Wraps one shared Gson with a fixed target Type, so generic types such as
 * ServiceResult<ResultServiceError> keep their parameter.
 */
package com.syvarex.bagu.helpers;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class JSONConverter {
	static final Gson gson = new Gson();
	Type type;

	public JSONConverter(Type type) {
		this.type = type;
	}

	public Object FromJson(String json) {
		return gson.fromJson(json, type);
	}

	public String ToJson(Object object) {
		return gson.toJson(object, type);
	}
}
