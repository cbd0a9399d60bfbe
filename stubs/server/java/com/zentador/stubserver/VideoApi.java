// Test-side replacement of the app's backend (which can't be had): the videos, photos and presents area:
// the video detail and its comments, likes, collects, follows, shares, presents (coins), reports and the photo viewer.
// Likes and collects are rows of "votes" / "collects" {userid, objtype, objid}, and their counts are computed
// from those rows; shares are rows of "shares" {userid, objtype, objid}. Presents given are rows of "gifts"
// {userid, touserid, objtype, objid, presentid, num, coin}: the giver's coins go down by coin, and the
// receiver is credited with the row (what it was given, worth coin).
package com.zentador.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class VideoApi implements Api {

	@Override
	public void register(Map<String, Handler> routes) {
		routes.put("video_detail", this::videoDetail);
		routes.put("video_commentlist", this::commentList);
		routes.put("video_sendcomment", this::sendComment);
		routes.put("video_voteupcomment", this::voteupComment);
		routes.put("video_voteup", req -> toggle(req, "votes", "video"));
		routes.put("video_collect", req -> toggle(req, "collects", "video"));
		routes.put("picture_voteup", req -> toggle(req, "votes", "picture"));
		routes.put("picture_collect", req -> toggle(req, "collects", "picture"));
		routes.put("user_follow", this::follow);
		routes.put("video_share", this::share);
		routes.put("action_sharenotify", this::shareNotify);
		routes.put("present_getsyslist", this::presents);
		routes.put("present_givepresent", this::givePresent);
		routes.put("video_fanscontribution", this::fansContribution);
		routes.put("user_rewardpresent", req -> giftsByPresent(req, req.store.where("gifts", "objtype", "video",
				"objid", req.param("videoid", ""), "userid", req.param("userid", ""))));
		routes.put("video_videopresent", req -> giftsByPresent(req, req.store.where("gifts", "objtype", "video",
				"objid", req.param("objid", ""))));
		routes.put("video_report", req -> report(req, "video"));
		routes.put("picture_report", req -> report(req, "picture"));
		routes.put("picture_getlist", this::pictureList);
	}

	private static String id(JSONObject user) {
		return user == null ? "" : user.getString("id");
	}

	/** The row of a video ("video") or a photo ("picture"), or null. */
	static JSONObject object(Store store, String objtype, String objid) {
		return store.find(objtype.equals("video") ? "videos" : "photos", objid == null ? "" : objid);
	}

	/** objid -> like or collect the video / photo, or take it back (the app sends the same request both ways). */
	private JSONObject toggle(Request req, String table, String objtype) {
		JSONObject user = req.requireUser();
		String objid = req.param("objid", "");
		if (object(req.store, objtype, objid) == null) {
			return Api.fail(objtype.equals("video") ? "This video no longer exists" : "This photo no longer exists");
		}
		JSONObject o = Api.ok();
		o.put("msg", req.store.toggleMark(table, id(user), objtype, objid) ? "Done" : "Taken back");
		return o;
	}

	/**
	 * objid -> VideoDetailBean; a view by anyone but the author counts. A missing or unpublished video
	 * is refused with the message the app compares to close the screen (its own words).
	 */
	private JSONObject videoDetail(Request req) {
		JSONObject user = req.viewer();
		JSONObject v = req.store.find("videos", req.param("objid", ""));
		if (v == null) {
			return Api.fail("查无此视频!");
		}
		String status = v.getString("status");
		if (!status.equals("1") && !v.getString("userid").equals(id(user))) {
			return Api.fail(status.equals("0") ? "视频正在审核!" : status.equals("2") ? "视频审核未通过!" : "视频状态未知，请联系客服!");
		}
		if (!v.getString("userid").equals(id(user))) {
			v.put("views", String.valueOf(Integer.parseInt(v.getString("views")) + 1));
		}
		JSONObject d = new JSONObject(true);
		d.put("videoname", v.getString("title"));
		d.put("videourl", req.url(v.getString("url")));
		d.put("videoimg", req.url(v.getString("img")));
		d.put("publishtime", v.getString("time"));
		d.put("view", v.getString("views"));
		d.put("voteupnum", String.valueOf(req.store.marks("votes", "video", v.getString("id"))));
		d.put("bvoteup", req.store.marked("votes", user, "video", v.getString("id")));
		d.put("bcollocted", req.store.marked("collects", user, "video", v.getString("id")));
		d.put("bfollow", req.store.first("follows", "userid", id(user), "touserid", v.getString("userid")) != null ? "1" : "0");
		d.putAll(req.store.author(v.getString("userid")));
		return Api.ok(d);
	}

	/** objid (+ page, size) -> the video's comments and replies, newest first, and notify: the barrage's notices. */
	private JSONObject commentList(Request req) {
		JSONObject user = req.viewer();
		String videoid = req.param("objid", "");
		List<JSONObject> rows = req.store.where("video_comments", "videoid", videoid);
		List<JSONObject> list = new ArrayList<>();
		JSONArray notify = new JSONArray();
		for (int i = 0; i < rows.size(); i++) {
			JSONObject c = rows.get(i);
			JSONObject o = req.store.author(c.getString("userid"));
			o.put("msgid", c.getString("id"));
			o.put("msg", c.getString("msg"));
			o.put("publishtime", c.getString("time"));
			o.put("voteupnum", String.valueOf(req.store.marks("votes", "videocomment", c.getString("id"))));
			o.put("bvoteup", req.store.marked("votes", user, "videocomment", c.getString("id")));
			o.put("seq", String.valueOf(i + 1));
			o.put("touserid", c.getString("touserid"));
			JSONObject to = req.store.user(c.getString("touserid"));
			o.put("tousernick", to == null ? "" : to.getString("nick"));
			list.add(o);
			notify.add(notice(c.getString("msg")));
		}
		for (JSONObject g : req.store.where("gifts", "objtype", "video", "objid", videoid)) {
			JSONObject p = req.store.find("presents", g.getString("presentid"));
			notify.add(notice(req.store.user(g.getString("userid")).getString("nick") + " gave " + g.getString("num")
					+ " × " + p.getString("name")));
		}
		Collections.reverse(list);
		JSONObject o = Api.ok(req.page(list));
		o.put("notify", notify);
		return o;
	}

	private static JSONObject notice(String content) {
		JSONObject n = new JSONObject(true);
		n.put("content", content);
		return n;
	}

	/** objid, content, msgid ("" for a comment on the video, else the comment answered) -> stored. */
	private JSONObject sendComment(Request req) {
		JSONObject user = req.requireUser();
		String videoid = req.param("objid", "");
		String content = req.param("content", "").trim();
		if (req.store.find("videos", videoid) == null) {
			return Api.fail("This video no longer exists");
		}
		if (content.isEmpty()) {
			return Api.fail("Please write a comment");
		}
		JSONObject c = new JSONObject(true);
		c.put("videoid", videoid);
		c.put("userid", id(user));
		c.put("msg", content);
		c.put("touserid", "");
		c.put("parentid", "");
		String msgid = req.param("msgid", "");
		if (!msgid.isEmpty()) {
			JSONObject parent = req.store.find("video_comments", msgid);
			if (parent == null || !parent.getString("videoid").equals(videoid)) {
				return Api.fail("This comment no longer exists");
			}
			c.put("touserid", parent.getString("userid"));
			c.put("parentid", msgid);
		}
		req.store.insert("video_comments", c);
		return Api.ok();
	}

	/** msgid -> like the comment or take the like back; nums: its likes now. */
	private JSONObject voteupComment(Request req) {
		JSONObject user = req.requireUser();
		JSONObject c = req.store.find("video_comments", req.param("msgid", ""));
		if (c == null) {
			return Api.fail("This comment no longer exists");
		}
		req.store.toggleMark("votes", id(user), "videocomment", c.getString("id"));
		JSONObject o = Api.ok();
		o.put("nums", String.valueOf(req.store.marks("votes", "videocomment", c.getString("id"))));
		return o;
	}

	/** userid, action "1" follow / "0" unfollow. */
	private JSONObject follow(Request req) {
		JSONObject user = req.requireUser();
		String to = req.param("userid", "");
		if (req.store.user(to) == null) {
			return Api.fail("This user no longer exists");
		}
		if (to.equals(id(user))) {
			return Api.fail("You cannot follow yourself");
		}
		JSONObject row = req.store.first("follows", "userid", id(user), "touserid", to);
		if (req.param("action", "1").equals("1")) {
			if (row == null) {
				row = new JSONObject(true);
				row.put("userid", id(user));
				row.put("touserid", to);
				req.store.insert("follows", row);
			}
		} else if (row != null) {
			req.store.remove("follows", row);
		}
		return Api.ok();
	}

	/** objid -> url (the video's link to share) and img (its picture); the share is stored, as a topic's is by discover's. */
	private JSONObject share(Request req) {
		JSONObject user = req.requireUser();
		JSONObject v = req.store.find("videos", req.param("objid", ""));
		if (v == null) {
			return Api.fail("This video no longer exists");
		}
		req.store.mark("shares", id(user), "video", v.getString("id"));
		JSONObject o = Api.ok();
		o.put("url", req.url(v.getString("url")));
		o.put("img", req.url(v.getString("img")));
		return o;
	}

	/**
	 * type: what was shared. A video (0) and a topic (3) were stored when their link was given; the
	 * activity page (2), which has no share request of its own, is stored here.
	 */
	private JSONObject shareNotify(Request req) {
		JSONObject user = req.requireUser();
		if (req.param("type", "").equals("2")) {
			req.store.mark("shares", id(user), "activity", "");
		}
		return Api.ok();
	}

	/** -> the presents (TakeMoneyBean) and coin: the user's coins. */
	private JSONObject presents(Request req) {
		JSONObject user = req.requireUser();
		JSONArray list = new JSONArray();
		for (JSONObject p : req.store.table("presents")) {
			JSONObject o = new JSONObject(true);
			o.put("id", p.getString("id"));
			o.put("title", p.getString("name"));
			o.put("img", req.url(p.getString("img")));
			o.put("coin", p.getString("coin"));
			list.add(o);
		}
		JSONObject o = Api.ok(list);
		o.put("coin", user.getString("coin"));
		return o;
	}

	/** presentid, num, objtype "1" video / "2" photo, objid, touserid -> the coins are paid and the gift stored. */
	private JSONObject givePresent(Request req) {
		JSONObject user = req.requireUser();
		JSONObject p = req.store.find("presents", req.param("presentid", ""));
		int num = req.intParam("num", 0);
		String objtype = req.param("objtype", "").equals("2") ? "picture" : "video";
		JSONObject obj = object(req.store, objtype, req.param("objid"));
		if (p == null || num < 1) {
			return Api.fail("Please choose a present and how many");
		}
		if (obj == null || !obj.getString("userid").equals(req.param("touserid", ""))) {
			return Api.fail("This work no longer exists");
		}
		if (obj.getString("userid").equals(id(user))) {
			return Api.fail("You cannot give a present to yourself");
		}
		int cost = Integer.parseInt(p.getString("coin")) * num;
		int coins = Integer.parseInt(user.getString("coin"));
		if (coins < cost) {
			return Api.fail("Not enough coins, please recharge");
		}
		user.put("coin", String.valueOf(coins - cost));
		JSONObject g = new JSONObject(true);
		g.put("userid", id(user));
		g.put("touserid", obj.getString("userid"));
		g.put("objtype", objtype);
		g.put("objid", obj.getString("id"));
		g.put("presentid", p.getString("id"));
		g.put("num", String.valueOf(num));
		g.put("coin", String.valueOf(cost));
		req.store.insert("gifts", g);
		JSONObject o = Api.ok();
		o.put("coin", user.getString("coin"));
		return o;
	}

	/** objid -> the video's givers (FanscontributionBean), most coins first; presents: how many it was given. */
	private JSONObject fansContribution(Request req) {
		Map<String, Integer> coins = new LinkedHashMap<>();
		int presents = 0;
		for (JSONObject g : req.store.where("gifts", "objtype", "video", "objid", req.param("objid", ""))) {
			coins.merge(g.getString("userid"), Integer.parseInt(g.getString("coin")), Integer::sum);
			presents += Integer.parseInt(g.getString("num"));
		}
		List<String> givers = new ArrayList<>(coins.keySet());
		givers.sort((a, b) -> coins.get(b) - coins.get(a));
		JSONArray list = new JSONArray();
		for (String userid : givers) {
			JSONObject o = req.store.author(userid);
			o.put("totalcoin", String.valueOf(coins.get(userid)));
			list.add(o);
		}
		JSONObject o = Api.ok(list);
		o.put("presents", String.valueOf(presents));
		return o;
	}

	/** The gifts summed by present (UserRewardPresentBean). */
	private static JSONObject giftsByPresent(Request req, List<JSONObject> gifts) {
		Map<String, int[]> sums = new LinkedHashMap<>();
		for (JSONObject g : gifts) {
			int[] s = sums.computeIfAbsent(g.getString("presentid"), k -> new int[2]);
			s[0] += Integer.parseInt(g.getString("num"));
			s[1] += Integer.parseInt(g.getString("coin"));
		}
		JSONArray list = new JSONArray();
		for (String presentid : sums.keySet()) {
			JSONObject p = req.store.find("presents", presentid);
			JSONObject o = new JSONObject(true);
			o.put("presentid", presentid);
			o.put("presenttype", p.getString("type"));
			o.put("real_coin", String.valueOf(sums.get(presentid)[1]));
			o.put("presentimg", req.url(p.getString("img")));
			o.put("presentsourceimg", req.url(p.getString("sourceimg")));
			o.put("presenttitle", p.getString("name"));
			o.put("presentnum", String.valueOf(sums.get(presentid)[0]));
			list.add(o);
		}
		return Api.ok(list);
	}

	/** objid, reason, content -> the report is stored. */
	private JSONObject report(Request req, String objtype) {
		JSONObject user = req.requireUser();
		String objid = req.param("objid", "");
		if (object(req.store, objtype, objid) == null) {
			return Api.fail("This work no longer exists");
		}
		if (req.param("reason", "").isEmpty()) {
			return Api.fail("Please choose a reason");
		}
		req.store.mark("reports", id(user), objtype, objid).fluentPut("reason", req.param("reason"))
				.fluentPut("content", req.param("content", ""));
		return Api.ok().fluentPut("msg", "Thank you, your report has been received");
	}

	/** userid (+ page, size) -> the user's photos, newest first (PicListBean, PersonalPictureListBean); all without size. */
	private JSONObject pictureList(Request req) {
		JSONObject user = req.viewer();
		List<JSONObject> list = new ArrayList<>();
		for (JSONObject p : req.store.where("photos", "userid", req.param("userid", ""), "status", "1")) {
			JSONObject o = new JSONObject(true);
			o.put("id", p.getString("id"));
			o.put("userid", p.getString("userid"));
			o.put("img", req.url(p.getString("img")));
			o.put("content", p.getString("content"));
			o.put("voteupnum", String.valueOf(req.store.marks("votes", "picture", p.getString("id"))));
			o.put("bvoteup", req.store.marked("votes", user, "picture", p.getString("id")));
			o.put("collectnum", String.valueOf(req.store.marks("collects", "picture", p.getString("id"))));
			o.put("bcollect", req.store.marked("collects", user, "picture", p.getString("id")));
			list.add(o);
		}
		Collections.reverse(list);
		return Api.ok(req.param("size") == null ? list : req.page(list));
	}
}
