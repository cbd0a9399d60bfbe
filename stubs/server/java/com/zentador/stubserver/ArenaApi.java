// Test-side replacement of the app's backend (which can't be had): the arena area (video and photo lists, search, publishing).
package com.zentador.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ArenaApi implements Api {

	@Override
	public void register(Map<String, Handler> routes) {
		routes.put("video_ranklist", this::videoRanklist);
		routes.put("picture_ranklist", this::pictureRanklist);
		routes.put("search_referrerlist", this::referrerList);
		routes.put("search_searchuser", this::searchUser);
		routes.put("picture_uploadpic", this::uploadPic);
		routes.put("video_upload", this::uploadVideo);
	}

	static int num(JSONObject row, String field) {
		try {
			return Integer.parseInt(row.getString(field));
		} catch (RuntimeException e) {
			return 0;
		}
	}

	/**
	 * Approved videos (status "1"), one page. type: "hot" (most viewed first), "time" (newest first),
	 * "male" / "female" (by the author's gender 1 / 2, most viewed first). With a userid: that user's
	 * videos, newest first, those still in review too when the user asks for their own.
	 */
	private JSONObject videoRanklist(Request req) {
		JSONObject viewer = req.viewer();
		String userid = req.param("userid", "");
		String type = req.param("type", "time");
		List<JSONObject> videos = new ArrayList<>();
		for (JSONObject v : req.store.table("videos")) {
			String gender = req.store.author(v.getString("userid")).getString("usergender");
			boolean own = viewer != null && viewer.getString("id").equals(v.getString("userid"));
			if ((!userid.isEmpty() && !userid.equals(v.getString("userid")))
					|| (!"1".equals(v.getString("status")) && !(own && !userid.isEmpty()))
					|| (type.equals("male") && !"1".equals(gender)) || (type.equals("female") && !"2".equals(gender))) {
				continue;
			}
			videos.add(v);
		}
		Comparator<JSONObject> newest = Comparator.comparing((JSONObject v) -> v.getString("time")).reversed();
		videos.sort(type.equals("time") || !userid.isEmpty() ? newest
				: Comparator.comparingInt((JSONObject v) -> -num(v, "views")).thenComparing(newest));
		JSONArray data = new JSONArray();
		for (JSONObject v : req.page(videos)) {
			data.add(videoItem(req, v));
		}
		return Api.ok(data);
	}

	/** A video as a RanklistBean item: its fields, likes and author. */
	static JSONObject videoItem(Request req, JSONObject v) {
		JSONObject o = new JSONObject(true);
		o.put("videoid", v.getString("id"));
		o.put("videoname", v.getString("title"));
		o.put("thumbnail", req.url(v.getString("img")));
		o.put("playtime", v.getString("playtime"));
		o.put("publishtime", v.getString("time"));
		o.put("view", String.valueOf(num(v, "views")));
		o.put("voteupnum", String.valueOf(req.store.marks("votes", "video", v.getString("id"))));
		o.put("status", v.getString("status"));
		o.putAll(req.store.author(v.getString("userid")));
		return o;
	}

	/**
	 * Users with photos, one page, each with piclist (their photos, newest first). type "hot": the
	 * users whose photos have the most likes first, then the most recent photos; otherwise newest first.
	 */
	private JSONObject pictureRanklist(Request req) {
		JSONObject viewer = req.viewer();
		Map<String, List<JSONObject>> byUser = new LinkedHashMap<>();
		List<JSONObject> photos = new ArrayList<>(req.store.where("photos", "status", "1"));
		photos.sort(Comparator.comparing((JSONObject p) -> p.getString("time")).reversed());
		for (JSONObject p : photos) {
			byUser.computeIfAbsent(p.getString("userid"), k -> new ArrayList<>()).add(p);
		}
		List<String> users = new ArrayList<>(byUser.keySet());
		if (req.param("type", "hot").equals("hot")) {
			users.sort(Comparator.comparingInt((String u) -> {
				int likes = 0;
				for (JSONObject p : byUser.get(u)) {
					likes += req.store.marks("votes", "picture", p.getString("id"));
				}
				return -likes;
			}));
		}
		JSONArray data = new JSONArray();
		for (String u : req.page(users)) {
			JSONArray piclist = new JSONArray();
			for (JSONObject p : byUser.get(u)) {
				JSONObject pic = new JSONObject(true);
				pic.put("id", p.getString("id"));
				pic.put("img", req.url(p.getString("img")));
				pic.put("content", p.getString("content"));
				pic.put("voteupnum", String.valueOf(req.store.marks("votes", "picture", p.getString("id"))));
				pic.put("bvoteup", req.store.marked("votes", viewer, "picture", p.getString("id")));
				pic.put("collectnum", String.valueOf(req.store.marks("collects", "picture", p.getString("id"))));
				pic.put("bcollect", req.store.marked("collects", viewer, "picture", p.getString("id")));
				piclist.add(pic);
			}
			JSONObject o = req.store.author(u);
			o.put("piclist", piclist);
			data.add(o);
		}
		return Api.ok(data);
	}

	/** A search result or recommended artist: the author fields plus score (their number of fans). */
	private static JSONObject artist(Request req, JSONObject user) {
		JSONObject o = req.store.author(user.getString("id"));
		o.put("score", String.valueOf(req.store.where("follows", "touserid", user.getString("id")).size()));
		return o;
	}

	/** Recommended artists: the users with the most fans, then the highest level; not the asker; at most 8. */
	private JSONObject referrerList(Request req) {
		JSONObject viewer = req.viewer();
		List<JSONObject> users = new ArrayList<>();
		for (JSONObject u : req.store.table("users")) {
			if (!u.getString("nick").isEmpty() && (viewer == null || !viewer.getString("id").equals(u.getString("id")))) {
				users.add(artist(req, u));
			}
		}
		users.sort(Comparator.comparingInt((JSONObject o) -> -num(o, "score"))
				.thenComparingInt(o -> -num(o, "userlevel")));
		return Api.ok(users.subList(0, Math.min(8, users.size())));
	}

	/** Users whose nick contains the keyword (any case) or whose id is the keyword. */
	private JSONObject searchUser(Request req) {
		req.viewer();
		String keyword = req.param("keyword", "").trim().toLowerCase();
		if (keyword.isEmpty()) {
			return Api.fail("Please enter a keyword");
		}
		List<JSONObject> found = new ArrayList<>();
		for (JSONObject u : req.store.table("users")) {
			if (u.getString("nick").toLowerCase().contains(keyword) || u.getString("id").equals(keyword)) {
				found.add(artist(req, u));
			}
		}
		return Api.ok(found);
	}

	/** Up to three photo files (any part names) and a caption: each file becomes one listed photo. */
	private JSONObject uploadPic(Request req) {
		JSONObject user = req.requireUser();
		if (req.files.isEmpty()) {
			return Api.fail("Please choose a photo");
		}
		if (req.files.size() > 3) {
			return Api.fail("At most three photos");
		}
		for (Request.Upload f : req.files.values()) {
			JSONObject p = new JSONObject(true);
			p.put("userid", user.getString("id"));
			p.put("img", req.store.saveFile(f));
			p.put("content", req.param("content", ""));
			p.put("voteups", "0");
			p.put("collects", "0");
			p.put("status", "1");
			req.store.insert("photos", p);
		}
		return Api.ok();
	}

	/** An .mp4 "file" and its "title" (1 to 25 characters): stored in review (status "0"), listed once approved. */
	private JSONObject uploadVideo(Request req) {
		JSONObject user = req.requireUser();
		Request.Upload file = req.file("file");
		String title = req.param("title", "").trim();
		if (file == null || file.bytes.length == 0 || !file.filename.toLowerCase().endsWith(".mp4")) {
			return Api.fail("Please choose an .mp4 video");
		}
		if (file.bytes.length > 50 * 1024 * 1024) {
			return Api.fail("The video must be under 50 MB");
		}
		if (title.isEmpty() || title.length() > 25) {
			return Api.fail("The description must be 1 to 25 characters");
		}
		JSONObject v = new JSONObject(true);
		v.put("userid", user.getString("id"));
		v.put("title", title);
		v.put("desc", "");
		v.put("img", "");
		v.put("url", req.store.saveFile(file));
		v.put("playtime", "");
		v.put("views", "0");
		v.put("voteups", "0");
		v.put("collects", "0");
		v.put("shares", "0");
		v.put("status", "0");
		req.store.insert("videos", v);
		return Api.ok();
	}
}
