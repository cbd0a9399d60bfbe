// Test-side replacement of the app's backend (which can't be had): one parsed request as handlers
// see it (fields from the query, a urlencoded or a multipart body; uploaded files; the logged-in user).
package com.zentador.stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

public class Request {

	/** An uploaded file part. */
	public static class Upload {
		public final String filename;
		public final String contentType;
		public final byte[] bytes;

		public Upload(String filename, String contentType, byte[] bytes) {
			this.filename = filename;
			this.contentType = contentType;
			this.bytes = bytes;
		}
	}

	public final Map<String, String> params;
	public final Map<String, Upload> files;
	public final Store store;

	Request(Map<String, String> params, Map<String, Upload> files, Store store) {
		this.params = params;
		this.files = files;
		this.store = store;
	}

	/** The field's value, or null when it was not sent. */
	public String param(String name) {
		return params.get(name);
	}

	/** The field's value, or def when it was not sent or is empty. */
	public String param(String name, String def) {
		String v = params.get(name);
		return v == null || v.isEmpty() ? def : v;
	}

	/** The field as a number, or def when it is missing or not a number. */
	public int intParam(String name, int def) {
		try {
			return Integer.parseInt(params.get(name).trim());
		} catch (RuntimeException e) {
			return def;
		}
	}

	public Upload file(String name) {
		return files.get(name);
	}

	/** The user whose id and stored passwd match the base params loginid/passwd, or null (a guest). */
	public JSONObject user() {
		String id = params.get("loginid");
		String passwd = params.get("passwd");
		if (id == null || passwd == null || passwd.isEmpty()) {
			return null;
		}
		JSONObject u = store.user(id);
		return u != null && passwd.equalsIgnoreCase(u.getString("passwd")) ? u : null;
	}

	/** The logged-in user; without a valid login the request is answered ret "3". */
	public JSONObject requireUser() {
		JSONObject u = user();
		if (u == null) {
			throw new Api.Refused("3", "Please log in again");
		}
		return u;
	}

	/** The logged-in user, null for a guest (no loginid); a loginid whose passwd does not match answers ret "3". */
	public JSONObject viewer() {
		return param("loginid", "").isEmpty() ? null : requireUser();
	}

	/** The 0-based page index the app sends ("page"), 0 when absent. */
	public int page() {
		return intParam("page", 0);
	}

	/** The page size the app sends ("size"), 10 when absent. */
	public int size() {
		return intParam("size", 10);
	}

	/** The page of items selected by this request's page and size. */
	public <T> List<T> page(List<T> items) {
		return Store.page(items, page(), size());
	}

	/** A stored relative path (seed media or upload) as an absolute URL on this server. */
	public String url(String path) {
		return store.url(path);
	}
}
