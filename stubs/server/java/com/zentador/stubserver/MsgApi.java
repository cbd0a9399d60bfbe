// Test-side replacement of the app's backend (which can't be had): the messages area
// (start pictures; later JOBS.md H: message centre, activity tab, feedback).
package com.zentador.stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public class MsgApi implements Api {

	@Override
	public void register(Map<String, Handler> routes) {
		routes.put("msg_startpic", this::startPic);
	}

	/** action "1": the activity picture, "2": the start picture, from the table "startpics". */
	private JSONObject startPic(Request req) {
		JSONObject pic = req.store.first("startpics", "action", req.param("action", ""));
		if (pic == null) {
			return Api.fail("No such picture");
		}
		JSONObject data = new JSONObject(true);
		data.put("img", req.url(pic.getString("img")));
		data.put("url", req.url(pic.getString("url")));
		data.put("type", pic.getString("type"));
		data.put("objid", pic.getString("objid"));
		return Api.ok(data);
	}
}
