// Test-side replacement of the app's backend (which can't be had): the mine and personal pages area:
// account info, follows and fans lists, deleting one's own videos and photos, the favourites lists of videos and
// photos, the profile, covers, and the user's code picture (a plain picture the server draws from the user id; it
// is not a scannable QR code, as no QR library is at hand).
package com.zentador.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class MineApi implements Api {

	@Override
	public void register(Map<String, Handler> routes) {
		routes.put("user_getaccountinfo", this::accountInfo);
		routes.put("user_followlist", req -> people(req, "userid", "touserid"));
		routes.put("user_funslist", req -> people(req, "touserid", "userid"));
		routes.put("video_delete", req -> deleteOwn(req, "videos"));
		routes.put("picture_removepic", req -> deleteOwn(req, "photos"));
		routes.put("video_collectlist", this::videoCollectList);
		routes.put("picture_collectlist", this::pictureCollectList);
		routes.put("user_updateaccount", this::updateAccount);
		routes.put("user_getsyscover", this::sysCovers);
		routes.put("user_uploadacconutcover", this::uploadCover);
		routes.put("user_getqrcode", this::qrCode);
	}

	/** userid "" = the logged-in user's own account; otherwise anyone's, with bfollow for the viewer. */
	private JSONObject accountInfo(Request req) {
		String userid = req.param("userid", "");
		JSONObject u = userid.isEmpty() ? req.requireUser() : req.store.user(userid);
		if (u == null) {
			throw Api.refuse("No such user");
		}
		String id = u.getString("id");
		JSONObject d = req.store.author(id);
		d.put("cover", req.url(u.getString("cover")));
		for (String f : new String[] { "location", "wechat", "height", "weight", "zodiac", "coin", "viptime" }) {
			d.put(f, u.getString(f) == null ? "" : u.getString(f));
		}
		d.put("residueviptime", residueVipTime(req, u));
		d.put("follownum", String.valueOf(req.store.where("follows", "userid", id).size()));
		d.put("fansnum", String.valueOf(req.store.where("follows", "touserid", id).size()));
		d.put("bfollow", follows(req, id));
		return Api.ok(d);
	}

	/** A VIP's days left (from today to viptime); for anyone else the date the VIP ended, if any. */
	private static String residueVipTime(Request req, JSONObject u) {
		String viptime = u.getString("viptime") == null ? "" : u.getString("viptime");
		if (!"1".equals(u.getString("vip")) || viptime.isEmpty()) {
			return viptime;
		}
		try {
			SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
			long left = day.parse(viptime).getTime() - day.parse(day.format(new Date())).getTime();
			return String.valueOf(Math.max(0, left / 86400000L));
		} catch (ParseException e) {
			return viptime;
		}
	}

	/** "1" when the logged-in user (if any) follows the user. */
	private static String follows(Request req, String touserid) {
		JSONObject me = req.user();
		return me != null && req.store.first("follows", "userid", me.getString("id"), "touserid", touserid) != null ? "1" : "0";
	}

	/**
	 * The follows list (owner = userid) or the fans list (owner = touserid) of objid ("" = own), newest first;
	 * befollow tells whether the logged-in user follows each one.
	 */
	private JSONObject people(Request req, String ownerField, String otherField) {
		String objid = req.param("objid", "");
		if (objid.isEmpty()) {
			objid = req.requireUser().getString("id");
		}
		List<JSONObject> rows = req.store.where("follows", ownerField, objid);
		Collections.reverse(rows);
		JSONArray out = new JSONArray();
		for (JSONObject f : req.page(rows)) {
			JSONObject o = req.store.author(f.getString(otherField));
			o.put("befollow", follows(req, f.getString(otherField)));
			out.add(o);
		}
		return Api.ok(out);
	}

	/** objid: a video or photo of the logged-in user's own. */
	private JSONObject deleteOwn(Request req, String table) {
		JSONObject me = req.requireUser();
		JSONObject row = req.store.find(table, req.param("objid", ""));
		if (row == null || !me.getString("id").equals(row.getString("userid"))) {
			throw Api.refuse("You can only delete your own posts");
		}
		req.store.remove(table, row);
		return Api.ok();
	}

	/** The logged-in user's collected objects of a type that still exist, newest collect first, one page. */
	private static List<JSONObject> collected(Request req, String objtype, String table) {
		return req.page(req.store.collected(req.requireUser().getString("id"), objtype, table));
	}

	/** RanklistBean items. */
	private JSONObject videoCollectList(Request req) {
		JSONArray out = new JSONArray();
		for (JSONObject v : collected(req, "video", "videos")) {
			out.add(ArenaApi.videoItem(req, v));
		}
		return Api.ok(out);
	}

	/** PictureListBean items. */
	private JSONObject pictureCollectList(Request req) {
		JSONArray out = new JSONArray();
		for (JSONObject p : collected(req, "picture", "photos")) {
			JSONObject o = req.store.author(p.getString("userid"));
			o.put("id", p.getString("id"));
			o.put("img", req.url(p.getString("img")));
			out.add(o);
		}
		return Api.ok(out);
	}

	/** The profile form, with the app's own limits: nick 1-10, wechat up to 15, signature up to 20 characters. */
	private JSONObject updateAccount(Request req) {
		JSONObject me = req.requireUser();
		String nick = req.param("nick", "");
		if (nick.trim().isEmpty()) {
			throw Api.refuse("Please enter your nickname");
		}
		if (nick.length() > 10) {
			throw Api.refuse("The nickname can be at most 10 characters");
		}
		if (req.param("wechat", "").trim().length() > 15) {
			throw Api.refuse("The WeChat id can be at most 15 characters");
		}
		if (req.param("signature", "").trim().length() > 20) {
			throw Api.refuse("The signature can be at most 20 characters");
		}
		if (!req.param("gender", "1").matches("[12]")) {
			throw Api.refuse("Please choose a gender");
		}
		for (String f : new String[] { "nick", "gender", "signature", "height", "weight", "zodiac", "wechat", "location" }) {
			if (req.param(f) != null) {
				me.put(f, req.param(f));
			}
		}
		return Api.ok();
	}

	/** GetSyscoverBean items. */
	private JSONObject sysCovers(Request req) {
		JSONArray out = new JSONArray();
		for (JSONObject c : req.store.table("covers")) {
			JSONObject o = new JSONObject(true);
			o.put("id", c.getString("id"));
			o.put("img", req.url(c.getString("img")));
			out.add(o);
		}
		return Api.ok(out);
	}

	/** filetype = a system cover's id; filetype "0" with a file = the user's own picture, for VIPs only. */
	private JSONObject uploadCover(Request req) {
		JSONObject me = req.requireUser();
		String filetype = req.param("filetype", "");
		if (filetype.equals("0")) {
			if (!"1".equals(me.getString("vip"))) {
				throw Api.refuse("Only VIP members can use their own picture");
			}
			Request.Upload file = req.file("file");
			if (file == null || file.bytes.length == 0) {
				throw Api.refuse("Please choose a picture");
			}
			me.put("cover", req.store.saveFile(file));
		} else {
			JSONObject cover = req.store.find("covers", filetype);
			if (cover == null) {
				throw Api.refuse("No such cover");
			}
			me.put("cover", cover.getString("img"));
		}
		return Api.ok();
	}

	/** qrcodeimg: the URL of the user's code picture, drawn once and kept as the user's file. */
	private JSONObject qrCode(Request req) {
		JSONObject me = req.requireUser();
		if (me.getString("qrcode") == null) {
			String id = me.getString("id");
			me.put("qrcode", req.store.saveFile(new Request.Upload("code" + id + ".png", "image/png", codePicture(id))));
		}
		JSONObject o = Api.ok();
		o.put("qrcodeimg", req.url(me.getString("qrcode")));
		return o;
	}

	/**
	 * A 25 x 25 grid of black and white squares (8 px each, with a white margin) with a mark in three corners,
	 * the other squares set from the bits of md5("user:" + id): each user gets a picture of his own.
	 */
	private static byte[] codePicture(String userid) {
		byte[] bits = LoginApi.md5("user:" + userid).getBytes();
		int n = 25, cell = 8, margin = 16;
		BufferedImage img = new BufferedImage(n * cell + 2 * margin, n * cell + 2 * margin, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < img.getHeight(); y++) {
			for (int x = 0; x < img.getWidth(); x++) {
				int cx = (x - margin) / cell, cy = (y - margin) / cell;
				boolean inside = x >= margin && y >= margin && cx < n && cy < n;
				img.setRGB(x, y, inside && dark(cx, cy, n, bits) ? 0x000000 : 0xFFFFFF);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(img, "png", out);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return out.toByteArray();
	}

	private static boolean dark(int x, int y, int n, byte[] bits) {
		for (int[] c : new int[][] { { 0, 0 }, { n - 7, 0 }, { 0, n - 7 } }) {
			int dx = x - c[0], dy = y - c[1];
			if (dx >= -1 && dx <= 7 && dy >= -1 && dy <= 7) {
				int ring = Math.max(Math.abs(2 * dx - 6), Math.abs(2 * dy - 6)) / 2;
				return ring != 2 && ring <= 3;
			}
		}
		int i = (y * n + x) * 7;
		return (bits[(i / 8) % bits.length] >> (i % 8) & 1) == 1;
	}
}
