// Test-side replacement of the app's backend (which can't be had): the discover forum area.
// Tables: "circles" (the boards), "topics" (posts), "topic_comments" (a comment has parentid "0" or
// empty; a reply has the root comment's id as parentid, the comment it answers as toid and that
// comment's author as touserid); likes in "votes" (objtype "topic" / "topiccomment"), collects in
// "collects", shares in "shares", reports in "reports". Counts are computed from those rows.
package com.zentador.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class DiscoverApi implements Api {

	@Override
	public void register(Map<String, Handler> routes) {
		routes.put("discover_gethome", this::home);
		routes.put("discover_getdiscover", this::board);
		routes.put("discover_publish", this::publish);
		routes.put("discover_gettopic", this::topic);
		routes.put("discover_topiccommentlist", this::commentList);
		routes.put("discover_topiccommentadd", this::commentAdd);
		routes.put("discover_topiccommentdetail", this::commentDetail);
		routes.put("discover_topiccommentvoteup", this::commentVoteup);
		routes.put("discover_voteup", this::voteup);
		routes.put("discover_collect", this::collect);
		routes.put("discover_topicshare", this::share);
		routes.put("discover_reporttopic", this::report);
		routes.put("discover_getpublish", this::myTopics);
		routes.put("discover_delete", this::delete);
		routes.put("discover_voteuplist", this::likedTopics);
		routes.put("discover_replytopic", this::myReplies);
	}

	/** Hot topics (most likes and comments first) and every circle: data {topic, circle}. */
	private JSONObject home(Request req) {
		List<JSONObject> topics = newestFirst(req.store.table("topics"));
		topics.sort(Comparator.comparingInt((JSONObject t) -> -(req.store.marks("votes", "topic", t.getString("id")) + comments(req, t).size())));
		JSONArray hot = new JSONArray();
		for (JSONObject t : Store.page(topics, 0, 10)) {
			hot.add(topicJson(req, t));
		}
		JSONArray circles = new JSONArray();
		for (JSONObject c : req.store.table("circles")) {
			JSONObject o = new JSONObject(true);
			o.put("id", c.getString("id"));
			o.put("title", c.getString("title"));
			o.put("img", req.url(c.getString("img")));
			circles.add(o);
		}
		JSONObject data = new JSONObject(true);
		data.put("topic", hot);
		data.put("circle", circles);
		return Api.ok(data);
	}

	/** discoverid, page, size: the circle's notice and a page of its topics, latest activity first. */
	private JSONObject board(Request req) {
		JSONObject circle = req.store.find("circles", req.param("discoverid", ""));
		if (circle == null) {
			return Api.fail("No such circle");
		}
		List<JSONObject> topics = req.store.where("topics", "discoverid", circle.getString("id"));
		topics.sort(Comparator.comparing((JSONObject t) -> lastActivity(req, t)).thenComparingInt(Store::id).reversed());
		JSONObject data = new JSONObject(true);
		data.put("notice", circle.getString("notice"));
		data.put("topic", topicsJson(req, req.page(topics)));
		return Api.ok(data);
	}

	/** title (4+ characters), content, discoverid: a new topic by the logged-in user. */
	private JSONObject publish(Request req) {
		JSONObject user = req.requireUser();
		String title = req.param("title", "").trim();
		String content = req.param("content", "").trim();
		if (title.length() < 4) {
			return Api.fail("The title needs at least 4 characters");
		}
		if (content.isEmpty()) {
			return Api.fail("Please write something");
		}
		JSONObject circle = req.store.find("circles", req.param("discoverid", ""));
		if (circle == null) {
			return Api.fail("No such circle");
		}
		JSONObject t = new JSONObject(true);
		t.put("discoverid", circle.getString("id"));
		t.put("userid", user.getString("id"));
		t.put("title", title);
		t.put("content", content);
		req.store.insert("topics", t);
		return Api.ok();
	}

	/** topicid: the topic with its author, counts and the user's isvoteup / iscollect. */
	private JSONObject topic(Request req) {
		return Api.ok(topicJson(req, topicOf(req, "topicid")));
	}

	/** topicid, page, size: a page of the topic's comments, newest first, each with its replies (twolevel). */
	private JSONObject commentList(Request req) {
		JSONObject topic = topicOf(req, "topicid");
		List<JSONObject> roots = new ArrayList<>();
		for (JSONObject c : comments(req, topic)) {
			if (Store.isRoot(c)) {
				roots.add(c);
			}
		}
		JSONArray out = new JSONArray();
		for (JSONObject c : req.page(newestFirst(roots))) {
			out.add(commentJson(req, topic, c, replies(req, c)));
		}
		return Api.ok(out);
	}

	/**
	 * type 1: a comment on topicid; type 2: a reply under the thread parentid to the comment toid
	 * (whose author becomes touserid). The comment must not be empty.
	 */
	private JSONObject commentAdd(Request req) {
		JSONObject user = req.requireUser();
		String text = req.param("comment", "").trim();
		if (text.isEmpty()) {
			return Api.fail("Please enter a comment");
		}
		JSONObject topic = topicOf(req, "topicid");
		JSONObject c = new JSONObject(true);
		c.put("topicid", topic.getString("id"));
		c.put("userid", user.getString("id"));
		c.put("comment", text);
		if ("2".equals(req.param("type"))) {
			JSONObject root = req.store.find("topic_comments", req.param("parentid", ""));
			JSONObject to = req.store.find("topic_comments", req.param("toid", ""));
			if (root == null || to == null || !Store.isRoot(root)) {
				return Api.fail("This comment no longer exists");
			}
			if (!topic.getString("id").equals(root.getString("topicid")) || !topic.getString("id").equals(to.getString("topicid"))) {
				return Api.fail("This comment is not on this post");
			}
			c.put("parentid", root.getString("id"));
			c.put("toid", to.getString("id"));
			c.put("touserid", to.getString("userid"));
		} else {
			c.put("parentid", "0");
			c.put("toid", "");
			c.put("touserid", "");
		}
		req.store.insert("topic_comments", c);
		return Api.ok();
	}

	/** objid (the topic), parentid (a comment), page, size: the thread's root comment with a page of its replies. */
	private JSONObject commentDetail(Request req) {
		JSONObject root = req.store.find("topic_comments", req.param("parentid", ""));
		while (root != null && !Store.isRoot(root)) {
			root = req.store.find("topic_comments", root.getString("parentid"));
		}
		JSONObject topic = root == null ? null : req.store.find("topics", root.getString("topicid"));
		if (topic == null) {
			return Api.fail("This comment no longer exists");
		}
		return Api.ok(commentJson(req, topic, root, req.page(replies(req, root))));
	}

	/** objid (a comment): likes it or takes the like back; commentaction "1"/"0" and commentnum. */
	private JSONObject commentVoteup(Request req) {
		JSONObject user = req.requireUser();
		JSONObject c = req.store.find("topic_comments", req.param("objid", ""));
		if (c == null) {
			return Api.fail("This comment no longer exists");
		}
		boolean on = req.store.toggleMark("votes", user.getString("id"), "topiccomment", c.getString("id"));
		JSONObject o = Api.ok();
		o.put("commentaction", on ? "1" : "0");
		o.put("commentnum", String.valueOf(req.store.marks("votes", "topiccomment", c.getString("id"))));
		return o;
	}

	/** objid (a topic): likes it or takes the like back; action "1"/"0" and voteupnum. */
	private JSONObject voteup(Request req) {
		JSONObject user = req.requireUser();
		JSONObject topic = topicOf(req, "objid");
		boolean on = req.store.toggleMark("votes", user.getString("id"), "topic", topic.getString("id"));
		JSONObject o = Api.ok();
		o.put("action", on ? "1" : "0");
		o.put("voteupnum", String.valueOf(req.store.marks("votes", "topic", topic.getString("id"))));
		return o;
	}

	/** topicid: collects the topic or takes it out of the collection; action "1"/"0". */
	private JSONObject collect(Request req) {
		JSONObject user = req.requireUser();
		JSONObject topic = topicOf(req, "topicid");
		JSONObject o = Api.ok();
		o.put("action", req.store.toggleMark("collects", user.getString("id"), "topic", topic.getString("id")) ? "1" : "0");
		return o;
	}

	/** topicid: records the share and answers the link (url) and picture (img) to share. */
	private JSONObject share(Request req) {
		JSONObject user = req.requireUser();
		JSONObject topic = topicOf(req, "topicid");
		req.store.mark("shares", user.getString("id"), "topic", topic.getString("id"));
		JSONObject circle = req.store.find("circles", topic.getString("discoverid"));
		JSONObject o = Api.ok();
		o.put("url", req.url("api/discover_gettopic?topicid=" + topic.getString("id")));
		o.put("img", circle == null ? "" : req.url(circle.getString("img")));
		return o;
	}

	/** objid: the user reports the topic. */
	private JSONObject report(Request req) {
		JSONObject user = req.requireUser();
		JSONObject topic = topicOf(req, "objid");
		req.store.mark("reports", user.getString("id"), "topic", topic.getString("id"));
		return Api.ok();
	}

	/** page, size: the user's own topics, newest first. */
	private JSONObject myTopics(Request req) {
		JSONObject user = req.requireUser();
		return Api.ok(topicsJson(req, req.page(newestFirst(req.store.where("topics", "userid", user.getString("id"))))));
	}

	/** topicid: deletes one of the user's own topics. */
	private JSONObject delete(Request req) {
		JSONObject user = req.requireUser();
		JSONObject topic = topicOf(req, "topicid");
		if (!user.getString("id").equals(topic.getString("userid"))) {
			return Api.fail("You can only delete your own posts");
		}
		req.store.remove("topics", topic);
		return Api.ok();
	}

	/** page, size: the topics the user likes, latest like first. */
	private JSONObject likedTopics(Request req) {
		JSONObject user = req.requireUser();
		List<JSONObject> topics = new ArrayList<>();
		for (JSONObject v : newestFirst(req.store.where("votes", "userid", user.getString("id"), "objtype", "topic"))) {
			JSONObject t = req.store.find("topics", v.getString("objid"));
			if (t != null) {
				topics.add(t);
			}
		}
		return Api.ok(topicsJson(req, req.page(topics)));
	}

	/** page, size: the user's comments and replies, newest first, each with its topic. */
	private JSONObject myReplies(Request req) {
		JSONObject user = req.requireUser();
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject c : newestFirst(req.store.where("topic_comments", "userid", user.getString("id")))) {
			JSONObject t = req.store.find("topics", c.getString("topicid"));
			if (t != null) {
				rows.add(c);
			}
		}
		JSONArray out = new JSONArray();
		for (JSONObject c : req.page(rows)) {
			JSONObject t = topicJson(req, req.store.find("topics", c.getString("topicid")));
			JSONObject o = new JSONObject(true);
			o.put("id", c.getString("id"));
			o.put("topicid", t.getString("id"));
			o.put("topictitle", t.getString("title"));
			o.put("discovername", t.getString("discovername"));
			o.put("commentnum", t.getString("commentnum"));
			o.put("time", c.getString("time"));
			out.add(o);
		}
		return Api.ok(out);
	}

	// ---- helpers

	/** The topic named by the parameter; a missing one refuses the request. */
	private static JSONObject topicOf(Request req, String param) {
		JSONObject t = req.store.find("topics", req.param(param, ""));
		if (t == null) {
			throw Api.refuse("This post no longer exists");
		}
		return t;
	}

	private static List<JSONObject> newestFirst(List<JSONObject> rows) {
		List<JSONObject> out = new ArrayList<>(rows);
		out.sort(Comparator.comparing((JSONObject r) -> r.getString("time")).thenComparingInt(Store::id).reversed());
		return out;
	}

	private static List<JSONObject> comments(Request req, JSONObject topic) {
		return req.store.where("topic_comments", "topicid", topic.getString("id"));
	}

	/** The replies under a root comment, oldest first. */
	private static List<JSONObject> replies(Request req, JSONObject root) {
		List<JSONObject> out = req.store.where("topic_comments", "parentid", root.getString("id"));
		out.sort(Comparator.comparing((JSONObject c) -> c.getString("time")).thenComparingInt(Store::id));
		return out;
	}

	private static String lastActivity(Request req, JSONObject topic) {
		String last = topic.getString("time");
		for (JSONObject c : comments(req, topic)) {
			if (c.getString("time").compareTo(last) > 0) {
				last = c.getString("time");
			}
		}
		return last;
	}

	private static JSONArray topicsJson(Request req, List<JSONObject> topics) {
		JSONArray out = new JSONArray();
		for (JSONObject t : topics) {
			out.add(topicJson(req, t));
		}
		return out;
	}

	/** A topic as TopicBean / DiscoverGettopicBean / CollectBean read it. */
	private static JSONObject topicJson(Request req, JSONObject t) {
		JSONObject circle = req.store.find("circles", t.getString("discoverid"));
		String circleTitle = circle == null ? "" : circle.getString("title");
		List<JSONObject> comments = newestFirst(comments(req, t));
		JSONObject o = new JSONObject(true);
		o.put("id", t.getString("id"));
		o.put("title", t.getString("title"));
		o.put("content", t.getString("content"));
		o.put("time", t.getString("time"));
		o.put("discoverid", t.getString("discoverid"));
		o.put("discovertitle", circleTitle);
		o.put("discovername", circleTitle);
		o.put("commentnum", String.valueOf(comments.size()));
		o.put("commenttime", comments.isEmpty() ? "" : comments.get(0).getString("time"));
		o.put("voteup", String.valueOf(req.store.marks("votes", "topic", t.getString("id"))));
		o.put("collect", String.valueOf(req.store.marks("collects", "topic", t.getString("id"))));
		o.put("isvoteup", req.store.marked("votes", req.user(), "topic", t.getString("id")));
		o.put("iscollect", req.store.marked("collects", req.user(), "topic", t.getString("id")));
		o.putAll(req.store.author(t.getString("userid")));
		return o;
	}

	/** A root comment as DiscoverTopiccomment reads it, with the given replies as twolevel. */
	private static JSONObject commentJson(Request req, JSONObject topic, JSONObject c, List<JSONObject> replies) {
		JSONObject o = new JSONObject(true);
		o.put("id", c.getString("id"));
		o.put("topicid", topic.getString("id"));
		o.put("topictitle", topic.getString("title"));
		o.put("topicuserid", topic.getString("userid"));
		o.put("discoverid", topic.getString("discoverid"));
		o.put("comment", c.getString("comment"));
		o.put("time", c.getString("time"));
		o.put("voteups", String.valueOf(req.store.marks("votes", "topiccomment", c.getString("id"))));
		o.put("isvoteup", req.store.marked("votes", req.user(), "topiccomment", c.getString("id")));
		o.putAll(req.store.author(c.getString("userid")));
		JSONArray twolevel = new JSONArray();
		for (JSONObject r : replies) {
			JSONObject from = req.store.author(r.getString("userid"));
			JSONObject to = req.store.author(r.getString("touserid"));
			JSONObject t = new JSONObject(true);
			t.put("id", r.getString("id"));
			t.put("tomsgid", r.getString("toid") == null ? r.getString("parentid") : r.getString("toid"));
			t.put("topicid", topic.getString("id"));
			t.put("topictitle", topic.getString("title"));
			t.put("topicuserid", topic.getString("userid"));
			t.put("discoverid", topic.getString("discoverid"));
			t.put("fromuserid", r.getString("userid"));
			t.put("fromusernick", from.getString("usernick"));
			t.put("fromuservip", from.getString("bvip"));
			t.put("fromusergender", from.getString("usergender"));
			t.put("touserid", r.getString("touserid"));
			t.put("tousernick", to.getString("usernick"));
			t.put("touservip", to.getString("bvip"));
			t.put("tousergender", to.getString("usergender"));
			t.put("comment", r.getString("comment"));
			t.put("time", r.getString("time"));
			twolevel.add(t);
		}
		o.put("twolevel", twolevel);
		return o;
	}
}
