/*
 * Converts between JSON text and objects: Gson for whole objects and lists, org.json for reading
 * one named field from an object string. Each call parses its input afresh, and the org.json
 * readers throw JSONException when the text is not an object or the name is missing.
 */
package com.melravex.bicycleshop.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

	public static String toJson2(Object object) {
		// 以GSON方式将对象转换为Json字符串（包含null字段）
		Gson gson = new GsonBuilder().serializeNulls().create();
		String json = gson.toJson(object);

		return json;
	}

	public static String getString(String jsonStr, String name)
			throws JSONException {
		JSONObject json = new JSONObject(jsonStr);
		return json.getString(name);
	}

	public static int getInt(String jsonStr, String name) throws JSONException {
		JSONObject json = new JSONObject(jsonStr);
		return json.getInt(name);
	}

	public static double getDouble(String jsonStr, String name)
			throws JSONException {
		JSONObject json = new JSONObject(jsonStr);
		return json.getDouble(name);
	}

	public static boolean getBoolean(String jsonStr, String name)
			throws JSONException {
		JSONObject json = new JSONObject(jsonStr);
		return json.getBoolean(name);
	}

	public static <T> T parseNestedObject(String jsonStr, String name,
			Class<T> clazz) throws JSONException {
		// The named member must itself be an object; it is turned back into text and handed to
		// Gson as clazz.
		JSONObject object = new JSONObject(jsonStr).getJSONObject(name);
		return new Gson().fromJson(object.toString(), clazz);
	}

	public static <T> T fromJson2(String jsonStr, Class<T> clazz) {
		return new Gson().fromJson(jsonStr, clazz);
	}

	public static <T> ArrayList<T> parseList(String jsonStr, String name,
			Class<T> clazz) throws JSONException {

		JSONArray array = null;
		// A null or empty name means jsonStr is itself the array; otherwise the array is read from
		// that member, e.g. name "list" on {"list":[...]}.
		if (!TextUtils.isEmpty(name)) {
			JSONObject json = new JSONObject(jsonStr);
			array = json.getJSONArray(name);
		} else {
			array = new JSONArray(jsonStr);
		}

		ArrayList<T> dataList = new ArrayList<T>();
		Gson gson = new Gson();
		T item = null;
		for (int i = 0; i < array.length(); i++) {
			// Each element is taken as text and parsed by Gson on its own.
			item = gson.fromJson(array.getString(i), clazz);
			dataList.add(item);
		}
		return dataList;
	}

	public static String toJson(Object object) {
		return toJson2(object);
	}

	public static <T> T fromJson(String jsonStr, Class<T> clazz) {
		return fromJson2(jsonStr, clazz);
	}

	public static <T> ArrayList<T> getList(String jsonStr, String name, Class<T> clazz)
			throws JSONException {
		return parseList(jsonStr, name, clazz);
	}
}
