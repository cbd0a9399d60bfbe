// Test-side replacement of the app's backend (which can't be had): the wealth and VIP area:
// owned presents, coin and VIP goods, WeChat pay orders, coin records, day tasks.
// Tables: "goods" (kind "coin" | "vip"), "payments" (one per order: status "1" once WeChat's payment
// notice has come, which only a test can give here; granted "1" once the coins or the VIP were given),
// "daytask_rewards" (presents given for the day's tasks, with the date claimed), and the shared "gifts".
package com.zentador.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zentador.utils.PayAppService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class WealthApi implements Api {

	@Override
	public void register(Map<String, Handler> routes) {
		routes.put("present_ownlist", this::ownList);
		routes.put("dyxpay_getcoingoodlist", this::coinGoods);
		routes.put("dyxpay_getvipgoodlist", this::vipGoods);
		routes.put("wx_dopay", this::wxPay);
		routes.put("wx_doverify", this::wxVerify);
		routes.put("user_getrechargelist", this::records);
		routes.put("user_getdaytasklist", this::dayTasks);
		routes.put("user_getdaytaskpresent", this::claimDayReward);
	}

	/** data: the presents owned (received and won), by kind; coin, presentvalue, unfinish (tasks left today). */
	private JSONObject ownList(Request req) {
		JSONObject user = req.requireUser();
		Map<String, Integer> nums = new LinkedHashMap<>();
		for (JSONObject row : owned(req.store, user.getString("id"))) {
			nums.merge(row.getString("presentid"), row.getIntValue("num"), Integer::sum);
		}
		JSONArray data = new JSONArray();
		int value = 0;
		for (Map.Entry<String, Integer> e : nums.entrySet()) {
			JSONObject p = req.store.find("presents", e.getKey());
			JSONObject o = new JSONObject(true);
			o.put("presentid", e.getKey());
			o.put("presenttype", p.getString("type"));
			o.put("real_coin", String.valueOf(p.getIntValue("coin") * e.getValue()));
			o.put("presentimg", req.url(p.getString("img")));
			o.put("presentsourceimg", req.url(p.getString("sourceimg")));
			o.put("presenttitle", p.getString("name"));
			o.put("presentnum", String.valueOf(e.getValue()));
			data.add(o);
			value += p.getIntValue("coin") * e.getValue();
		}
		int done = 0;
		for (JSONObject task : req.store.table("day_tasks")) {
			done += doneToday(req.store, user.getString("id"), task) >= task.getIntValue("neednum") ? 1 : 0;
		}
		JSONObject o = Api.ok(data);
		o.put("coin", user.getString("coin"));
		o.put("presentvalue", String.valueOf(value));
		o.put("unfinish", String.valueOf(req.store.table("day_tasks").size() - done));
		return o;
	}

	/** Presents given to the user and those won with the day's tasks: rows with presentid and num. */
	private static List<JSONObject> owned(Store store, String userid) {
		List<JSONObject> rows = new ArrayList<>(store.where("gifts", "touserid", userid));
		rows.addAll(store.where("daytask_rewards", "userid", userid));
		return rows;
	}

	/** The coin goods; bvip says which of the two prices applies to the user. */
	private JSONObject coinGoods(Request req) {
		JSONObject user = req.requireUser();
		JSONArray data = new JSONArray();
		for (JSONObject g : req.store.where("goods", "kind", "coin")) {
			JSONObject o = new JSONObject(true);
			o.put("id", g.getString("id"));
			o.put("coin_amount", g.getString("coin_amount"));
			o.put("amount", g.getString("amount"));
			o.put("amountVip", g.getString("amountvip"));
			data.add(o);
		}
		JSONObject o = Api.ok(data);
		o.put("bvip", user.getString("vip"));
		return o;
	}

	private JSONObject vipGoods(Request req) {
		JSONArray data = new JSONArray();
		for (JSONObject g : req.store.where("goods", "kind", "vip")) {
			JSONObject o = new JSONObject(true);
			o.put("id", g.getString("id"));
			o.put("amount", g.getString("amount"));
			o.put("desc", g.getString("desc"));
			data.add(o);
		}
		return Api.ok(data);
	}

	/**
	 * productid -> a new unpaid order and the parameters WeChat pay needs (signed as WeChat asks, with
	 * the merchant key). A VIP pays the VIP price for coins.
	 */
	private JSONObject wxPay(Request req) {
		JSONObject user = req.requireUser();
		JSONObject good = req.store.find("goods", req.param("productid", ""));
		if (good == null) {
			return Api.fail("No such product");
		}
		boolean coin = good.getString("kind").equals("coin");
		JSONObject pay = new JSONObject(true);
		pay.put("userid", user.getString("id"));
		pay.put("productid", good.getString("id"));
		pay.put("kind", good.getString("kind"));
		pay.put("amount", coin && "1".equals(user.getString("vip")) ? good.getString("amountvip") : good.getString("amount"));
		pay.put("coin", good.getString("coin_amount"));
		pay.put("months", good.getString("months"));
		// WeChat Pay issues the prepay id through its unified order call, but this stub makes one
		// up locally, so the WeChat app cannot pay the order. The order stays at status "0" until
		// a test marks it paid.
		pay.put("prepayid", "wx" + UUID.randomUUID().toString().replace("-", ""));
		pay.put("status", "0");
		pay.put("granted", "0");
		req.store.insert("payments", pay);
		JSONObject data = new JSONObject(true);
		data.put("appid", PayAppService.WXAPPID);
		data.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
		data.put("package", "Sign=WXPay");
		data.put("partnerid", PayAppService.WXPARTNER);
		data.put("prepayid", pay.getString("prepayid"));
		data.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
		StringBuilder sign = new StringBuilder();
		for (String k : data.keySet()) {
			sign.append(k).append('=').append(data.getString(k)).append('&');
		}
		data.put("sign", LoginApi.md5(sign + "key=" + PayAppService.WXPARTNER_KEY).toUpperCase());
		data.put("orderid", pay.getString("id"));
		return Api.ok(data);
	}

	/** orderid -> ret "1" once the order is paid, granting its coins or VIP time the first time; ret "0" unpaid. */
	private JSONObject wxVerify(Request req) {
		JSONObject user = req.requireUser();
		JSONObject pay = req.store.first("payments", "id", req.param("orderid", ""), "userid", user.getString("id"));
		if (pay == null) {
			return Api.fail("No such order");
		}
		if (!pay.getString("status").equals("1")) {
			return Api.fail("The order has not been paid");
		}
		if (pay.getString("granted").equals("0")) {
			if (pay.getString("kind").equals("coin")) {
				user.put("coin", String.valueOf(user.getIntValue("coin") + pay.getIntValue("coin")));
			} else {
				user.put("vip", "1");
				user.put("viptime", addMonths(user.getString("viptime"), pay.getIntValue("months")));
			}
			pay.put("granted", "1");
		}
		return Api.ok();
	}

	/** The later of the VIP end date and today, plus the months bought (yyyy-MM-dd). */
	private static String addMonths(String viptime, int months) {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
		Calendar c = Calendar.getInstance();
		try {
			Date end = viptime == null || viptime.isEmpty() ? null : f.parse(viptime);
			if (end != null && end.after(c.getTime())) {
				c.setTime(end);
			}
		} catch (ParseException e) {
			// not a date: counts from today
		}
		c.add(Calendar.MONTH, months);
		return f.format(c.getTime());
	}

	/**
	 * type "0" all, "1" income (coins recharged, presents received or won), "2" spending (presents
	 * given); newest first, paged. Presents count at their coin value.
	 */
	private JSONObject records(Request req) {
		String me = req.requireUser().getString("id");
		String type = req.param("type", "0");
		List<JSONObject> items = new ArrayList<>();
		for (JSONObject p : req.store.where("payments", "userid", me, "kind", "coin", "status", "1")) {
			items.add(record(p, "1", "Recharge: " + p.getString("coin") + " coins", p.getString("coin")));
		}
		for (JSONObject g : req.store.where("gifts", "touserid", me)) {
			items.add(record(g, "1", "Received " + presents(req.store, g) + " from " + nick(req.store, g.getString("userid")), value(req.store, g)));
		}
		for (JSONObject r : req.store.where("daytask_rewards", "userid", me)) {
			items.add(record(r, "1", "Daily task reward: " + presents(req.store, r), value(req.store, r)));
		}
		for (JSONObject g : req.store.where("gifts", "userid", me)) {
			items.add(record(g, "2", "Gave " + presents(req.store, g) + " to " + nick(req.store, g.getString("touserid")), value(req.store, g)));
		}
		items.removeIf(o -> !type.equals("0") && !type.equals(o.getString("type")));
		items.sort((a, b) -> b.getString("time").compareTo(a.getString("time")));
		return Api.ok(req.page(items));
	}

	private static JSONObject record(JSONObject row, String type, String content, String coin) {
		JSONObject o = new JSONObject(true);
		o.put("content", content);
		o.put("coin", coin);
		o.put("type", type);
		o.put("time", row.getString("time"));
		return o;
	}

	/** "3 × Rose" for a row with presentid and num. */
	private static String presents(Store store, JSONObject row) {
		return row.getString("num") + " × " + store.find("presents", row.getString("presentid")).getString("name");
	}

	private static String value(Store store, JSONObject row) {
		return String.valueOf(row.getIntValue("num") * store.find("presents", row.getString("presentid")).getIntValue("coin"));
	}

	private static String nick(Store store, String userid) {
		JSONObject u = store.user(userid);
		return u == null ? "" : u.getString("nick");
	}

	/**
	 * The day's tasks with what the user did today (realnum), status "已完成" (the text the app marks
	 * as done) or the progress; the day's reward (every task's presents) and breceive "1" while all
	 * tasks are done and the reward is not yet claimed today.
	 */
	private JSONObject dayTasks(Request req) {
		String me = req.requireUser().getString("id");
		JSONArray data = new JSONArray();
		int done = 0;
		for (JSONObject task : req.store.table("day_tasks")) {
			int real = doneToday(req.store, me, task);
			boolean finished = real >= task.getIntValue("neednum");
			done += finished ? 1 : 0;
			JSONObject o = new JSONObject(true);
			o.put("name", task.getString("name"));
			o.put("reward", task.getString("reward"));
			o.put("realnum", String.valueOf(real));
			o.put("presentid", task.getString("presentid"));
			o.put("rewardnum", task.getString("rewardnum"));
			o.put("neednum", task.getString("neednum"));
			o.put("status", finished ? "已完成" : Math.min(real, task.getIntValue("neednum")) + "/" + task.getString("neednum"));
			data.add(o);
		}
		List<JSONObject> reward = dayReward(req.store);
		List<String> names = new ArrayList<>();
		int coin = 0;
		for (JSONObject r : reward) {
			names.add(presents(req.store, r));
			coin += Integer.parseInt(value(req.store, r));
		}
		JSONObject o = Api.ok(data);
		o.put("finishnum", String.valueOf(done));
		o.put("presentimg", reward.isEmpty() ? "" : req.url(req.store.find("presents", reward.get(0).getString("presentid")).getString("img")));
		o.put("presentname", String.join(", ", names));
		o.put("presentcoin", String.valueOf(coin));
		o.put("breceive", done == data.size() && !claimedToday(req.store, me) ? "1" : "0");
		return o;
	}

	/** Once a day, when all the day's tasks are done: gives the day's reward (stored in "daytask_rewards"). */
	private JSONObject claimDayReward(Request req) {
		String me = req.requireUser().getString("id");
		if (claimedToday(req.store, me)) {
			return Api.fail("Today's reward has already been claimed");
		}
		for (JSONObject task : req.store.table("day_tasks")) {
			if (doneToday(req.store, me, task) < task.getIntValue("neednum")) {
				return Api.fail("Finish all of today's tasks first");
			}
		}
		for (JSONObject r : dayReward(req.store)) {
			r.put("userid", me);
			r.put("date", today(req.store));
			req.store.insert("daytask_rewards", r);
		}
		JSONObject o = Api.ok();
		o.put("msg", "Reward claimed");
		return o;
	}

	/** Every task's presents summed by present: rows {presentid, num}. */
	private static List<JSONObject> dayReward(Store store) {
		Map<String, Integer> nums = new LinkedHashMap<>();
		for (JSONObject task : store.table("day_tasks")) {
			nums.merge(task.getString("presentid"), task.getIntValue("rewardnum"), Integer::sum);
		}
		List<JSONObject> rows = new ArrayList<>();
		for (Map.Entry<String, Integer> e : nums.entrySet()) {
			JSONObject r = new JSONObject(true);
			r.put("presentid", e.getKey());
			r.put("num", String.valueOf(e.getValue()));
			rows.add(r);
		}
		return rows;
	}

	private static boolean claimedToday(Store store, String userid) {
		return store.first("daytask_rewards", "userid", userid, "date", today(store)) != null;
	}

	/** What the user did today of the task's kind: "share" shares, "comment" comments on videos and topics, "voteup" likes. */
	private static int doneToday(Store store, String userid, JSONObject task) {
		List<JSONObject> rows = new ArrayList<>();
		switch (task.getString("kind")) {
		case "share":
			rows.addAll(store.where("shares", "userid", userid));
			break;
		case "comment":
			rows.addAll(store.where("video_comments", "userid", userid));
			rows.addAll(store.where("topic_comments", "userid", userid));
			break;
		case "voteup":
			rows.addAll(store.where("votes", "userid", userid));
			break;
		default:
			break;
		}
		int n = 0;
		for (JSONObject r : rows) {
			n += r.getString("time") != null && r.getString("time").startsWith(today(store)) ? 1 : 0;
		}
		return n;
	}

	/** yyyy-MM-dd, as the start of Store.now(). */
	private static String today(Store store) {
		return store.now().substring(0, 10);
	}
}
