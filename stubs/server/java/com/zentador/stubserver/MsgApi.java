// Test-side replacement of the app's backend (which can't be had): the messages area
// (start pictures, message centre, activity tab).
// The received lists are computed from the shared tables others write: comments from "video_comments"
// and "topic_comments" (on the user's video or post, or a reply to the user), presents from "gifts"
// and "daytask_rewards", likes from "votes" (on the user's video, video comment or photo), system
// messages from "sys_msgs" (userid "" for everyone). "msg_marks" holds one row per user: for each
// table, the last row id the user has seen in its list ("read:<table>", for msg_getcount) and the
// last row id cleared from the comment list ("clear:<table>", msg_delcomment).
package com.zentador.stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MsgApi implements Api {

	/** The tables each received list is made from. */
	private static final String[] COMMENTS = { "video_comments", "topic_comments" };
	private static final String[] PRESENTS = { "gifts", "daytask_rewards" };
	private static final String[] VOTEUPS = { "votes" };
	private static final String[] SYS = { "sys_msgs" };

	@Override
	public void register(Map<String, Handler> routes) {
		routes.put("msg_startpic", this::startPic);
		routes.put("msg_getcount", this::count);
		routes.put("msg_receivecomment", req -> list(req, COMMENTS));
		routes.put("msg_getpresent", req -> list(req, PRESENTS));
		routes.put("msg_getvoteup", req -> list(req, VOTEUPS));
		routes.put("msg_getsys", req -> list(req, SYS));
		routes.put("msg_delcomment", this::clearComments);
		routes.put("action_activity", this::activity);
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

	/** The activity tab's page: the activity picture's page (startpics action "1"), as url. */
	private JSONObject activity(Request req) {
		JSONObject pic = req.store.first("startpics", "action", "1");
		if (pic == null) {
			return Api.fail("No activity at the moment");
		}
		JSONObject o = Api.ok();
		o.put("url", req.url(pic.getString("url")));
		return o;
	}

	/** comment, present, voteup, sys: how many items of each list came since the user last read it. */
	private JSONObject count(Request req) {
		String me = req.requireUser().getString("id");
		JSONObject marks = marks(req.store, me);
		JSONObject o = Api.ok();
		o.put("comment", String.valueOf(unread(req.store, me, marks, COMMENTS)));
		o.put("present", String.valueOf(unread(req.store, me, marks, PRESENTS)));
		o.put("voteup", String.valueOf(unread(req.store, me, marks, VOTEUPS)));
		o.put("sys", String.valueOf(unread(req.store, me, marks, SYS)));
		return o;
	}

	/** A page of one received list, newest first; the whole list counts as read from now on. */
	private JSONObject list(Request req, String[] tables) {
		String me = req.requireUser().getString("id");
		JSONObject marks = marks(req.store, me);
		List<JSONObject> items = new ArrayList<>();
		for (String table : tables) {
			for (JSONObject row : received(req.store, me, marks, table)) {
				items.add(item(req, me, table, row));
			}
			marks.put("read:" + table, String.valueOf(lastId(req.store, table)));
		}
		items.sort((a, b) -> b.getString("time").compareTo(a.getString("time")));
		return Api.ok(req.page(items));
	}

	/** Clears the received comments: those there now no longer show. */
	private JSONObject clearComments(Request req) {
		String me = req.requireUser().getString("id");
		JSONObject marks = marks(req.store, me);
		for (String table : COMMENTS) {
			marks.put("clear:" + table, String.valueOf(lastId(req.store, table)));
			marks.put("read:" + table, String.valueOf(lastId(req.store, table)));
		}
		return Api.ok();
	}

	private static int unread(Store store, String me, JSONObject marks, String[] tables) {
		int n = 0;
		for (String table : tables) {
			for (JSONObject row : received(store, me, marks, table)) {
				if (Store.id(row) > marks.getIntValue("read:" + table)) {
					n++;
				}
			}
		}
		return n;
	}

	/** The rows of a table that are in the user's received list (not cleared), newest first. */
	private static List<JSONObject> received(Store store, String me, JSONObject marks, String table) {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject row : store.table(table)) {
			if (Store.id(row) > marks.getIntValue("clear:" + table) && isToMe(store, me, table, row)) {
				out.add(0, row);
			}
		}
		return out;
	}

	/** Whether the row is something others did to the user (or, for day-task rewards and system messages, the user's). */
	private static boolean isToMe(Store store, String me, String table, JSONObject row) {
		String userid = row.getString("userid");
		if (!table.equals("daytask_rewards") && !table.equals("sys_msgs") && me.equals(userid)) {
			return false;
		}
		switch (table) {
		case "video_comments":
			return me.equals(row.getString("touserid")) || Store.isRoot(row) && me.equals(owner(store, "videos", row.getString("videoid")));
		case "topic_comments":
			return me.equals(row.getString("touserid")) || Store.isRoot(row) && me.equals(owner(store, "topics", row.getString("topicid")));
		case "gifts":
			return me.equals(row.getString("touserid"));
		case "daytask_rewards":
			return me.equals(userid);
		case "votes":
			return likedTable(row) != null && me.equals(owner(store, likedTable(row), row.getString("objid")));
		default:
			return userid == null || userid.isEmpty() || me.equals(userid);
		}
	}

	/** One list item, with the fields of the app's bean for the list. */
	private static JSONObject item(Request req, String me, String table, JSONObject row) {
		Store store = req.store;
		JSONObject o = new JSONObject(true);
		switch (table) {
		case "video_comments":
		case "topic_comments":
			boolean video = table.equals("video_comments");
			boolean reply = me.equals(row.getString("touserid"));
			JSONObject obj = video ? store.find("videos", row.getString("videoid")) : store.find("topics", row.getString("topicid"));
			JSONObject to = store.find(table, row.getString(!video && row.containsKey("toid") && !row.getString("toid").isEmpty() ? "toid" : "parentid"));
			o.put("msgtype", reply ? "2" : "1");
			o.putAll(store.author(row.getString("userid")));
			o.put("frommsgid", row.getString("id"));
			o.put("frommsg", row.getString(video ? "msg" : "comment"));
			o.put("tomsg", !reply || to == null ? "" : to.getString(video ? "msg" : "comment"));
			o.put("parentid", Store.isRoot(row) ? "" : row.getString("parentid"));
			o.put("objid", obj == null ? "" : obj.getString("id"));
			o.put("objname", obj == null ? "" : obj.getString("title"));
			o.put("objtype", video ? "1" : "2");
			break;
		case "gifts":
		case "daytask_rewards":
			JSONObject present = store.find("presents", row.getString("presentid"));
			boolean gift = table.equals("gifts");
			JSONObject from = gift ? store.author(row.getString("userid")) : null;
			int num = row.getIntValue("num");
			o.put("msgid", table + row.getString("id"));
			o.put("type", gift ? "1" : "2");
			o.put("usernick", gift ? from.getString("usernick") : "");
			o.put("usergender", gift ? from.getString("usergender") : "");
			o.put("bvip", gift ? from.getString("bvip") : "0");
			o.put("presentname", present == null ? "" : present.getString("name"));
			o.put("presentimg", present == null ? "" : req.url(present.getString("img")));
			o.put("coin", gift ? row.getString("coin") : String.valueOf(present == null ? 0 : present.getIntValue("coin") * num));
			o.put("source", gift ? "" : "Daily task reward");
			break;
		case "votes":
			JSONObject liked = store.find(likedTable(row), row.getString("objid"));
			String objtype = row.getString("objtype");
			o.put("msgid", row.getString("id"));
			o.putAll(store.author(row.getString("userid")));
			o.put("objid", liked.getString("id"));
			o.put("objname", objtype.equals("video") ? liked.getString("title") : liked.getString(objtype.equals("picture") ? "content" : "msg"));
			o.put("objimg", liked.containsKey("img") ? req.url(liked.getString("img")) : "");
			o.put("objtype", objtype.equals("video") ? "1" : objtype.equals("videocomment") ? "2" : "3");
			break;
		default:
			o.put("msgid", row.getString("id"));
			o.put("title", row.getString("title"));
			o.put("content", row.getString("content"));
		}
		o.put("time", row.getString("time"));
		return o;
	}

	/** The table of the thing a like is for, among those the likes list shows; null for others. */
	private static String likedTable(JSONObject vote) {
		switch (vote.getString("objtype")) {
		case "video":
			return "videos";
		case "videocomment":
			return "video_comments";
		case "picture":
			return "photos";
		default:
			return null;
		}
	}

	private static String owner(Store store, String table, String id) {
		JSONObject row = store.find(table, id);
		return row == null ? null : row.getString("userid");
	}

	/** The user's row of read and clear marks, made on first use. */
	private static JSONObject marks(Store store, String me) {
		JSONObject m = store.first("msg_marks", "userid", me);
		if (m == null) {
			m = new JSONObject(true);
			m.put("userid", me);
			store.insert("msg_marks", m);
		}
		return m;
	}

	private static int lastId(Store store, String table) {
		int last = 0;
		for (JSONObject row : store.table(table)) {
			last = Math.max(last, Store.id(row));
		}
		return last;
	}
}
