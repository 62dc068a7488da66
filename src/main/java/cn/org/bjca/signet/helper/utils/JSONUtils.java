/*
 * Converts between objects and JSON with a new Gson per call and swallows errors: serializing
 * falls back to "{}" and parsing falls back to null.
 */
package cn.org.bjca.signet.helper.utils;

import com.google.gson.Gson;

public class JSONUtils {

	public static String Object2JSON2(Object object) {

		String json = "{}";
		try {

			Gson gson = new Gson();

			json = gson.toJson(object);

		} catch (Exception e) {
		}
		return json;
	}
	public static <T> T JSON2Object(String json,Class<T> clazz) {

		T bean = null ;
		try {

			Gson gson = new Gson();

			bean = gson.fromJson(json, clazz);

		} catch (Exception e) {
		}
		return bean;
	}
}
