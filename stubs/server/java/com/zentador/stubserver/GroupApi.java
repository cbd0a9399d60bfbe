// Test-side replacement of the app's backend (which can't be had): the crews and schools area.
// Tables: "crews", "schools", "school_members" (type "1" teacher, "2" student), "school_classes",
// "banners" (place "group" | "school"; type "1" opens the crew objid, "2" the school objid, "0" the
// page forwardurl), and the shared "collects" (objtype "group" | "school").
package com.zentador.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class GroupApi implements Api {

	@Override
	public void register(Map<String, Handler> routes) {
		routes.put("group_getlist", req -> list(req, "crews", "group"));
		routes.put("school_getlist", req -> list(req, "schools", "school"));
		routes.put("group_detail", this::groupDetail);
		routes.put("school_detail", this::schoolDetail);
		routes.put("group_collect", req -> collect(req, "crews", "group"));
		routes.put("school_collect", req -> collect(req, "schools", "school"));
		routes.put("school_getmember", this::members);
		routes.put("school_getclass", this::classes);
		routes.put("group_collectlist", req -> collectList(req, "crews", "group"));
		routes.put("school_collectlist", req -> collectList(req, "schools", "school"));
	}

	/** data {banner: the place's banners, obj: one page of crews or schools, newest first}. */
	private JSONObject list(Request req, String table, String place) {
		JSONArray banner = new JSONArray();
		for (JSONObject b : req.store.where("banners", "place", place)) {
			JSONObject o = new JSONObject(true);
			o.put("id", b.getString("objid"));
			o.put("img", req.url(b.getString("img")));
			o.put("type", b.getString("type"));
			o.put("content", b.getString("content"));
			o.put("forwardurl", req.url(b.getString("forwardurl")));
			banner.add(o);
		}
		JSONArray obj = new JSONArray();
		for (JSONObject row : req.page(newestFirst(req.store.table(table)))) {
			obj.add(item(req, row, table));
		}
		JSONObject data = new JSONObject(true);
		data.put("banner", banner);
		data.put("obj", obj);
		return Api.ok(data);
	}

	/** A list item: a crew's time is its recruiting deadline (the list shows it as such). */
	private static JSONObject item(Request req, JSONObject row, String table) {
		JSONObject o = new JSONObject(true);
		o.put("id", row.getString("id"));
		o.put("name", row.getString("name"));
		o.put("img", req.url(row.getString("img")));
		o.put("location", row.getString("location"));
		o.put("simplidesc", row.getString("simplidesc"));
		if (table.equals("crews")) {
			o.put("groupinfo", row.getString("groupinfo"));
			o.put("time", row.getString("endtime"));
		} else {
			o.put("schoolinfo", row.getString("simplidesc"));
			o.put("time", row.getString("time"));
		}
		return o;
	}

	private static List<JSONObject> newestFirst(List<JSONObject> rows) {
		List<JSONObject> out = new ArrayList<>(rows);
		Collections.reverse(out);
		return out;
	}

	private JSONObject groupDetail(Request req) {
		JSONObject crew = find(req, "crews");
		JSONObject data = new JSONObject(true);
		for (String f : new String[] { "name", "location", "locationdetail", "simplidesc", "groupinfo", "contact",
				"movietype", "movieinfo", "actorinfo", "starttime", "endtime", "playstarttime", "timestake",
				"addresstake" }) {
			data.put(f, crew.getString(f));
		}
		data.put("img", req.url(crew.getString("img")));
		data.put("bcollect", req.store.marked("collects", req.viewer(), "group", crew.getString("id")));
		return Api.ok(data);
	}

	private JSONObject schoolDetail(Request req) {
		JSONObject school = find(req, "schools");
		JSONObject data = new JSONObject(true);
		for (String f : new String[] { "name", "location", "simplidesc", "description", "contact", "publish" }) {
			data.put(f, school.getString(f));
		}
		data.put("img", req.url(school.getString("img")));
		data.put("bcollect", req.store.marked("collects", req.viewer(), "school", school.getString("id")));
		return Api.ok(data);
	}

	/** The row named by objid; an unknown one is refused. */
	private static JSONObject find(Request req, String table) {
		JSONObject row = req.store.find(table, req.param("objid", ""));
		if (row == null) {
			throw Api.refuse(table.equals("crews") ? "This crew no longer exists" : "This school no longer exists");
		}
		return row;
	}

	/** The same request collects and uncollects: it adds the user's collect row, or removes it. */
	private JSONObject collect(Request req, String table, String objtype) {
		String userid = req.requireUser().getString("id");
		String objid = find(req, table).getString("id");
		JSONObject o = Api.ok();
		if (req.store.toggleMark("collects", userid, objtype, objid)) {
			o.put("msg", "Collected");
			o.put("bcollect", "1");
		} else {
			o.put("msg", "Removed from favourites");
			o.put("bcollect", "0");
		}
		return o;
	}

	/** teacher and student: the school's members of type "1" and "2". */
	private JSONObject members(Request req) {
		String schoolid = find(req, "schools").getString("id");
		JSONObject o = Api.ok();
		o.put("teacher", people(req, req.store.where("school_members", "schoolid", schoolid, "type", "1")));
		o.put("student", people(req, req.store.where("school_members", "schoolid", schoolid, "type", "2")));
		return o;
	}

	/** data: the school's classes; enrolinfo: its enrolment text. */
	private JSONObject classes(Request req) {
		JSONObject school = find(req, "schools");
		JSONObject o = Api.ok(people(req, req.store.where("school_classes", "schoolid", school.getString("id"))));
		o.put("enrolinfo", school.getString("enrolinfo"));
		return o;
	}

	/** name, img, desc of each row. */
	private static JSONArray people(Request req, List<JSONObject> rows) {
		JSONArray out = new JSONArray();
		for (JSONObject r : rows) {
			JSONObject o = new JSONObject(true);
			o.put("name", r.getString("name"));
			o.put("img", req.url(r.getString("img")));
			o.put("desc", r.getString("desc"));
			out.add(o);
		}
		return out;
	}

	/** One page of what the user collected, last collected first. */
	private JSONObject collectList(Request req, String table, String objtype) {
		String userid = req.requireUser().getString("id");
		JSONArray data = new JSONArray();
		for (JSONObject row : req.page(req.store.collected(userid, objtype, table))) {
			data.add(item(req, row, table));
		}
		return Api.ok(data);
	}
}
