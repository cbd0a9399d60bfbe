// Test-side replacement of the app's backend (which can't be had): its data, held in memory.
// Seeded from the classpath resource stubserver/seed.json: one JSON object whose every key is a
// table (an array of row objects, each with a numeric string "id"). Media paths in rows are relative to the
// server root ("media/u1.png" from the seed, "files/<id>" for uploads); url() makes them absolute.
package com.zentador.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class Store {

	private final Map<String, List<JSONObject>> tables = new LinkedHashMap<>();
	private final Map<String, Integer> lastIds = new HashMap<>();
	private final Map<String, String> smsCodes = new HashMap<>();
	private final Map<String, Request.Upload> files = new HashMap<>();
	private final Random random = new Random();
	private String baseUrl = "";

	Store() {
		reset();
	}

	/** Drops everything stored and loads the seed again (the tests start each test from it). */
	public synchronized void reset() {
		tables.clear();
		lastIds.clear();
		smsCodes.clear();
		files.clear();
		JSONObject seed;
		try (InputStream in = Store.class.getResourceAsStream("/stubserver/seed.json")) {
			seed = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8), Feature.OrderedField);
		} catch (IOException e) {
			throw new IllegalStateException("stubserver/seed.json not readable", e);
		}
		for (String name : seed.keySet()) {
			JSONArray rows = seed.getJSONArray(name);
			List<JSONObject> list = table(name);
			for (int i = 0; i < rows.size(); i++) {
				JSONObject row = rows.getJSONObject(i);
				lastIds.put(sequence(name), Math.max(lastIds.getOrDefault(sequence(name), 0), Integer.parseInt(row.getString("id"))));
				list.add(row);
			}
		}
	}

	void setBaseUrl(String baseUrl) {
		this.baseUrl = baseUrl;
	}

	/** The live rows of a table (created empty on first use), in insertion order. */
	public synchronized List<JSONObject> table(String name) {
		List<JSONObject> t = tables.get(name);
		if (t == null) {
			t = new ArrayList<>();
			tables.put(name, t);
		}
		return t;
	}

	public synchronized JSONObject find(String table, String id) {
		for (JSONObject row : table(table)) {
			if (row.getString("id").equals(id)) {
				return row;
			}
		}
		return null;
	}

	/** Rows whose fields equal the given values: where("videos", "userid", "1", "status", "1"). */
	public synchronized List<JSONObject> where(String table, String... keyValues) {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject row : table(table)) {
			boolean match = true;
			for (int i = 0; i < keyValues.length; i += 2) {
				if (!keyValues[i + 1].equals(row.getString(keyValues[i]))) {
					match = false;
					break;
				}
			}
			if (match) {
				out.add(row);
			}
		}
		return out;
	}

	/** The first row matching, or null. */
	public synchronized JSONObject first(String table, String... keyValues) {
		List<JSONObject> rows = where(table, keyValues);
		return rows.isEmpty() ? null : rows.get(0);
	}

	/** Adds a row, giving it the next id and the current time when it has no "id" / "time"; returns it. */
	public synchronized JSONObject insert(String table, JSONObject row) {
		if (!row.containsKey("id")) {
			row.put("id", nextId(table));
		}
		if (!row.containsKey("time")) {
			row.put("time", now());
		}
		table(table).add(row);
		return row;
	}

	public synchronized boolean remove(String table, JSONObject row) {
		return table(table).remove(row);
	}

	public synchronized String nextId(String table) {
		int id = lastIds.getOrDefault(sequence(table), 0) + 1;
		lastIds.put(sequence(table), id);
		return String.valueOf(id);
	}

	/** Video and topic comments share one id sequence: the received-comments list mixes both by id. */
	private static String sequence(String table) {
		return table.equals("video_comments") || table.equals("topic_comments") ? "comments" : table;
	}

	/** Stores the user's mark on an object (a row of userid, objtype, objid) in table: votes, collects, shares, reports. */
	public synchronized JSONObject mark(String table, String userid, String objtype, String objid) {
		JSONObject row = new JSONObject(true);
		row.put("userid", userid);
		row.put("objtype", objtype);
		row.put("objid", objid);
		return insert(table, row);
	}

	/** How many marks the object has in table. */
	public synchronized int marks(String table, String objtype, String objid) {
		return where(table, "objtype", objtype, "objid", objid).size();
	}

	/** "1" when the user (null for a guest) has marked the object in table, else "0". */
	public synchronized String marked(String table, JSONObject user, String objtype, String objid) {
		return user != null && first(table, "userid", user.getString("id"), "objtype", objtype, "objid", objid) != null ? "1" : "0";
	}

	/** Marks the object, or takes the user's mark away when there is one; true when it was marked. */
	public synchronized boolean toggleMark(String table, String userid, String objtype, String objid) {
		JSONObject row = first(table, "userid", userid, "objtype", objtype, "objid", objid);
		if (row != null) {
			remove(table, row);
			return false;
		}
		mark(table, userid, objtype, objid);
		return true;
	}

	/** The objects of table that the user collected (objtype in "collects") and that are still there, last collected first. */
	public synchronized List<JSONObject> collected(String userid, String objtype, String table) {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject c : where("collects", "userid", userid, "objtype", objtype)) {
			JSONObject row = find(table, c.getString("objid"));
			if (row != null) {
				out.add(0, row);
			}
		}
		return out;
	}

	/** The row's id as a number. */
	public static int id(JSONObject row) {
		return Integer.parseInt(row.getString("id"));
	}

	/** A comment on the video or post itself, not a reply (parentid empty or "0"). */
	public static boolean isRoot(JSONObject comment) {
		String p = comment.getString("parentid");
		return p == null || p.isEmpty() || p.equals("0");
	}

	/** The items of one 0-based page; empty past the end. */
	public static <T> List<T> page(List<T> items, int page, int size) {
		int from = Math.max(0, page) * Math.max(1, size);
		if (from >= items.size()) {
			return new ArrayList<>();
		}
		return new ArrayList<>(items.subList(from, Math.min(items.size(), from + Math.max(1, size))));
	}

	/** The time as the app shows it, e.g. "2024-05-01 14:30". */
	public String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}

	/** A relative path on this server as an absolute URL; "" stays "", absolute URLs stay as they are. */
	public String url(String path) {
		if (path == null || path.isEmpty()) {
			return "";
		}
		if (path.startsWith("http://") || path.startsWith("https://")) {
			return path;
		}
		return baseUrl + "/" + path;
	}

	public synchronized JSONObject user(String id) {
		return find("users", id);
	}

	public synchronized JSONObject userByMobile(String mobile) {
		return first("users", "mobile", mobile);
	}

	/** The user fields most list items carry: userid, usernick, userimg, usergender, usersignature, userlevel, bvip. */
	public synchronized JSONObject author(String userid) {
		JSONObject u = user(userid);
		JSONObject o = new JSONObject(true);
		o.put("userid", userid);
		o.put("usernick", u == null ? "" : u.getString("nick"));
		o.put("userimg", u == null ? "" : url(u.getString("img")));
		o.put("usergender", u == null ? "0" : u.getString("gender"));
		o.put("usersignature", u == null ? "" : u.getString("signature"));
		o.put("userlevel", u == null ? "0" : u.getString("level"));
		o.put("bvip", u == null ? "0" : u.getString("vip"));
		return o;
	}

	/** Makes a new six-digit SMS code for the number, keeps it and prints it (the SMS gateway stand-in). */
	public synchronized String newSmsCode(String mobile) {
		String code = String.valueOf(100000 + random.nextInt(900000));
		smsCodes.put(mobile, code);
		System.out.println("SMS code for " + mobile + ": " + code);
		return code;
	}

	/** The code last sent to the number, or null. */
	public synchronized String smsCode(String mobile) {
		return smsCodes.get(mobile);
	}

	public synchronized void clearSmsCode(String mobile) {
		smsCodes.remove(mobile);
	}

	/** Keeps an uploaded file; returns its relative path "files/<id>" (served back by the server). */
	public synchronized String saveFile(Request.Upload upload) {
		String id = nextId("files");
		files.put(id, upload);
		return "files/" + id;
	}

	/** An uploaded file by its id, or null. */
	public synchronized Request.Upload file(String id) {
		return files.get(id);
	}
}
