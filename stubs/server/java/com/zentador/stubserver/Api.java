// Test-side replacement of the app's backend (which can't be had): one area of endpoints.
// Each area class registers its handlers under AllUrlBean field names; StubServer lists the areas.
package com.zentador.stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public interface Api {

	/** Puts this area's handlers into routes, keyed by the AllUrlBean field name of the endpoint. */
	void register(Map<String, Handler> routes);

	/** Answers one request; the returned object is sent as the JSON body. */
	interface Handler {
		JSONObject handle(Request req);
	}

	/** Thrown by a handler to answer {"ret": ret, "msg": msg}. */
	class Refused extends RuntimeException {
		private static final long serialVersionUID = 1L;
		public final String ret;

		public Refused(String ret, String msg) {
			super(msg);
			this.ret = ret;
		}
	}

	/** ret "1". */
	static JSONObject ok() {
		JSONObject o = new JSONObject(true);
		o.put("ret", "1");
		o.put("msg", "OK");
		return o;
	}

	/** ret "1" with data (a JSONObject, a JSONArray, a list or a plain value). */
	static JSONObject ok(Object data) {
		JSONObject o = ok();
		o.put("data", data);
		return o;
	}

	/** ret "0" with a message: the refused request. */
	static JSONObject fail(String msg) {
		JSONObject o = new JSONObject(true);
		o.put("ret", "0");
		o.put("msg", msg);
		return o;
	}

	/** For `throw Api.refuse("...")` deep inside a handler: answers ret "0" with the message. */
	static Refused refuse(String msg) {
		return new Refused("0", msg);
	}
}
