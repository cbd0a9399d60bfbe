/*
 * Holds a flat set of named String values, one public field per name, each paired with a getter
 * and a setter that read and write that same field with no checks or conversion. Nothing in the
 * class fills the fields, so each value stays null until a caller assigns it, either directly or
 * through its setter. Because the fields are public and the accessors add no logic, both paths
 * reach the same storage and a read returns whatever either path last wrote. The class keeps no
 * other state and needs no particular order of calls.
 */
package com.zentador.bean;

/**
 * Declares no constructor, so only the implicit no-argument one exists and a new instance starts
 * with every field null. It overrides neither equals, hashCode nor toString, so two instances
 * holding identical strings are unequal under equals and print as the class name plus a hash. It
 * also implements no interface, so writing it with ObjectOutputStream throws
 * NotSerializableException.
 */
public class AllUrlBean {
	/**
	 * Most field names join a lower-case group prefix and an action word with an underscore, such
	 * as discover_ and topiccommentdetail. The accessors keep that underscore and only capitalise
	 * the first letter. JavaBeans introspection lower-cases that letter again, so
	 * getDiscover_topiccommentdetail maps back to the property discover_topiccommentdetail, the
	 * same as the field name.
	 */
	public String discover_topiccommentdetail;
	public String msg_receivecomment;
	public String discover_topiccommentvoteup;
	public String discover_topiccommentadd;
	public String discover_topiccommentlist;
	public String discover_topicshare;
	public String discover_voteuplist;
	public String discover_replytopic;
	public String discover_publish;
	public String discover_delete;
	public String discover_getcollected;
	public String discover_voteup;
	public String discover_collect;
	public String discover_reporttopic;
	public String discover_getdiscover;
	public String discover_gettopic;
	public String discover_getpublish;
	public String discover_gethome;
	public String msg_presentmsg;
	/**
	 * Only the names of fields and accessors matter to code that reads them by name; renaming a
	 * field or its accessor changes the key under which its value is found, while moving
	 * declarations around changes nothing.
	 */
	public String search_referrerlist;
	public String search_searchuser;
	public String login_binding;
	public String login_bindingstatus;
	public String login_codeverify;
	public String login_mobilebinding;
	public String login_thirdlogin;
	public String video_videopresent;
	public String user_rewardpresent;
	public String video_fanscontribution;
	public String action_sharenotify;
	public String user_getdaytaskpresent;
	public String action_activity;
	public String user_getdaytasklist;
	public String user_getrechargelist;
	public String dyxpay_getcoingoodlist;
	public String dyxpay_getvipgoodlist;
	public String award_querytimes;
	public String award_getaward;
	public String award_getlist;
	public String award_writeawardinfo;
	public String award_share;
	public String present_getsyslist;
	public String present_givepresent;
	public String present_giverecord;
	public String present_ownlist;
	public String action_feedback;
	public String ali_dopay;
	public String ali_doverify;
	public String group_collect;
	public String group_collectlist;
	public String group_detail;
	public String group_getlist;
	/**
	 * This field has no group prefix, so its accessors are the plain getLogin and setLogin and its
	 * bean property name is login.
	 */
	public String login;
	public String login_smscode;
	public String msg_getcomment;
	public String msg_getcount;
	public String msg_getpresent;
	public String msg_getsys;
	public String msg_getvoteup;
	public String picture_collect;
	public String picture_collectlist;
	public String picture_getlist;
	public String picture_ranklist;
	public String picture_removepic;
	public String picture_report;
	public String picture_reward;
	public String picture_uploadpic;
	public String picture_voteup;
	public String school_collect;
	public String school_collectlist;
	public String school_detail;
	public String school_getclass;
	public String school_getlist;
	public String school_getmember;
	public String user_follow;
	public String user_followlist;
	public String user_funslist;
	public String user_getaccountinfo;
	public String user_getqrcode;
	public String user_getsyscover;
	public String user_updateaccount;
	public String user_updatemustinfo;
	/**
	 * The accessors reuse this exact spelling, as in getUser_uploadacconutcover, so any caller or
	 * name-based mapper must use the same spelling to reach the value.
	 */
	public String user_uploadacconutcover;
	public String user_uploadaccountimg;
	public String video_collect;
	public String video_collectlist;
	public String video_commentlist;
	public String video_delete;
	public String video_detail;
	public String video_ranklist;
	public String video_report;
	public String video_reward;
	public String video_sendcomment;
	public String video_share;
	public String video_upload;
	public String video_voteup;
	public String video_voteupcomment;
	public String wx_dopay;
	public String wx_doverify;
	/**
	 * These two fields are declared last, but their accessors come first below; the position of a
	 * declaration has no effect on behaviour.
	 */
	public String msg_startpic;//获取启动图片列表
	public String msg_delcomment;//删除我发布的评论
	/**
	 * Returns the stored reference unchanged, which is null if nothing has set it yet. The same
	 * holds for every getter in this class.
	 */
	public String getMsg_startpic() {
		return msg_startpic;
	}
	/**
	 * Stores the argument as given, including null or an empty string, with no trimming or format
	 * check. The getter then returns this same reference.
	 */
	public void setMsg_startpic(String msg_startpic) {
		this.msg_startpic = msg_startpic;
	}
	public String getMsg_delcomment() {
		return msg_delcomment;
	}
	public void setMsg_delcomment(String msg_delcomment) {
		this.msg_delcomment = msg_delcomment;
	}
	/**
	 * The discover_ accessors follow the same plain pattern; a value written through the field,
	 * such as bean.discover_topiccommentdetail = "x", is seen by this getter at once on the same
	 * thread.
	 */
	public String getDiscover_topiccommentdetail() {
		return discover_topiccommentdetail;
	}
	public void setDiscover_topiccommentdetail(String discover_topiccommentdetail) {
		this.discover_topiccommentdetail = discover_topiccommentdetail;
	}
	public String getMsg_receivecomment() {
		return msg_receivecomment;
	}
	public void setMsg_receivecomment(String msg_receivecomment) {
		this.msg_receivecomment = msg_receivecomment;
	}
	public String getDiscover_topiccommentvoteup() {
		return discover_topiccommentvoteup;
	}
	/**
	 * A second call replaces the earlier value outright; nothing merges the two values or keeps
	 * the old one.
	 */
	public void setDiscover_topiccommentvoteup(String discover_topiccommentvoteup) {
		this.discover_topiccommentvoteup = discover_topiccommentvoteup;
	}
	public String getDiscover_topiccommentadd() {
		return discover_topiccommentadd;
	}
	public void setDiscover_topiccommentadd(String discover_topiccommentadd) {
		this.discover_topiccommentadd = discover_topiccommentadd;
	}
	public String getDiscover_topiccommentlist() {
		return discover_topiccommentlist;
	}
	public void setDiscover_topiccommentlist(String discover_topiccommentlist) {
		this.discover_topiccommentlist = discover_topiccommentlist;
	}
	public String getDiscover_topicshare() {
		return discover_topicshare;
	}
	public void setDiscover_topicshare(String discover_topicshare) {
		this.discover_topicshare = discover_topicshare;
	}
	public String getDiscover_voteuplist() {
		return discover_voteuplist;
	}
	public void setDiscover_voteuplist(String discover_voteuplist) {
		this.discover_voteuplist = discover_voteuplist;
	}
	public String getDiscover_replytopic() {
		return discover_replytopic;
	}
	public void setDiscover_replytopic(String discover_replytopic) {
		this.discover_replytopic = discover_replytopic;
	}
	public String getDiscover_publish() {
		return discover_publish;
	}
	public void setDiscover_publish(String discover_publish) {
		this.discover_publish = discover_publish;
	}
	public String getDiscover_delete() {
		return discover_delete;
	}
	public void setDiscover_delete(String discover_delete) {
		this.discover_delete = discover_delete;
	}
	public String getDiscover_getcollected() {
		return discover_getcollected;
	}
	public void setDiscover_getcollected(String discover_getcollected) {
		this.discover_getcollected = discover_getcollected;
	}
	public String getDiscover_voteup() {
		return discover_voteup;
	}
	/**
	 * For example, setDiscover_voteup("a") followed by getDiscover_voteup() yields "a", and a
	 * later setDiscover_voteup(null) makes the getter yield null again.
	 */
	public void setDiscover_voteup(String discover_voteup) {
		this.discover_voteup = discover_voteup;
	}
	public String getDiscover_collect() {
		return discover_collect;
	}
	public void setDiscover_collect(String discover_collect) {
		this.discover_collect = discover_collect;
	}
	public String getDiscover_reporttopic() {
		return discover_reporttopic;
	}
	public void setDiscover_reporttopic(String discover_reporttopic) {
		this.discover_reporttopic = discover_reporttopic;
	}
	public String getDiscover_getdiscover() {
		return discover_getdiscover;
	}
	public void setDiscover_getdiscover(String discover_getdiscover) {
		this.discover_getdiscover = discover_getdiscover;
	}
	public String getDiscover_gettopic() {
		return discover_gettopic;
	}
	public void setDiscover_gettopic(String discover_gettopic) {
		this.discover_gettopic = discover_gettopic;
	}
	public String getDiscover_getpublish() {
		return discover_getpublish;
	}
	public void setDiscover_getpublish(String discover_getpublish) {
		this.discover_getpublish = discover_getpublish;
	}
	public String getDiscover_gethome() {
		return discover_gethome;
	}
	public void setDiscover_gethome(String discover_gethome) {
		this.discover_gethome = discover_gethome;
	}
	/**
	 * A getter returning null cannot tell whether the field was never set or was cleared with a
	 * setter call passing null; callers needing that difference must track it themselves.
	 */
	public String getMsg_presentmsg() {
		return msg_presentmsg;
	}
	public void setMsg_presentmsg(String msg_presentmsg) {
		this.msg_presentmsg = msg_presentmsg;
	}
	public String getSearch_referrerlist() {
		return search_referrerlist;
	}
	public void setSearch_referrerlist(String search_referrerlist) {
		this.search_referrerlist = search_referrerlist;
	}
	public String getSearch_searchuser() {
		return search_searchuser;
	}
	public void setSearch_searchuser(String search_searchuser) {
		this.search_searchuser = search_searchuser;
	}
	/**
	 * The login_ accessors hold independent values; setting one does not touch or check any other
	 * field, even one with a related name.
	 */
	public String getLogin_binding() {
		return login_binding;
	}
	public void setLogin_binding(String login_binding) {
		this.login_binding = login_binding;
	}
	public String getLogin_bindingstatus() {
		return login_bindingstatus;
	}
	public void setLogin_bindingstatus(String login_bindingstatus) {
		this.login_bindingstatus = login_bindingstatus;
	}
	public String getLogin_codeverify() {
		return login_codeverify;
	}
	public void setLogin_codeverify(String login_codeverify) {
		this.login_codeverify = login_codeverify;
	}
	public String getLogin_mobilebinding() {
		return login_mobilebinding;
	}
	public void setLogin_mobilebinding(String login_mobilebinding) {
		this.login_mobilebinding = login_mobilebinding;
	}
	public String getLogin_thirdlogin() {
		return login_thirdlogin;
	}
	public void setLogin_thirdlogin(String login_thirdlogin) {
		this.login_thirdlogin = login_thirdlogin;
	}
	public String getVideo_videopresent() {
		return video_videopresent;
	}
	/**
	 * Strings are immutable, so sharing the reference with the caller does not let either side
	 * alter the other's text; only reassigning the field changes what the getter returns.
	 */
	public void setVideo_videopresent(String video_videopresent) {
		this.video_videopresent = video_videopresent;
	}
	public String getUser_rewardpresent() {
		return user_rewardpresent;
	}
	public void setUser_rewardpresent(String user_rewardpresent) {
		this.user_rewardpresent = user_rewardpresent;
	}
	public String getVideo_fanscontribution() {
		return video_fanscontribution;
	}
	public void setVideo_fanscontribution(String video_fanscontribution) {
		this.video_fanscontribution = video_fanscontribution;
	}
	public String getAction_sharenotify() {
		return action_sharenotify;
	}
	public void setAction_sharenotify(String action_sharenotify) {
		this.action_sharenotify = action_sharenotify;
	}
	public String getUser_getdaytaskpresent() {
		return user_getdaytaskpresent;
	}
	public void setUser_getdaytaskpresent(String user_getdaytaskpresent) {
		this.user_getdaytaskpresent = user_getdaytaskpresent;
	}
	public String getAction_activity() {
		return action_activity;
	}
	public void setAction_activity(String action_activity) {
		this.action_activity = action_activity;
	}
	public String getUser_getdaytasklist() {
		return user_getdaytasklist;
	}
	public void setUser_getdaytasklist(String user_getdaytasklist) {
		this.user_getdaytasklist = user_getdaytasklist;
	}
	public String getUser_getrechargelist() {
		return user_getrechargelist;
	}
	public void setUser_getrechargelist(String user_getrechargelist) {
		this.user_getrechargelist = user_getrechargelist;
	}
	/**
	 * The dyxpay_ names are used here exactly as declared; the accessors derive their names from
	 * them by capitalising only the first letter.
	 */
	public String getDyxpay_getcoingoodlist() {
		return dyxpay_getcoingoodlist;
	}
	public void setDyxpay_getcoingoodlist(String dyxpay_getcoingoodlist) {
		this.dyxpay_getcoingoodlist = dyxpay_getcoingoodlist;
	}
	public String getDyxpay_getvipgoodlist() {
		return dyxpay_getvipgoodlist;
	}
	public void setDyxpay_getvipgoodlist(String dyxpay_getvipgoodlist) {
		this.dyxpay_getvipgoodlist = dyxpay_getvipgoodlist;
	}
	public String getAward_querytimes() {
		return award_querytimes;
	}
	/**
	 * Writes are not synchronised and the fields are not volatile, so under the Java memory model
	 * a value set on one thread may not be visible on another without outside synchronisation.
	 */
	public void setAward_querytimes(String award_querytimes) {
		this.award_querytimes = award_querytimes;
	}
	public String getAward_getaward() {
		return award_getaward;
	}
	public void setAward_getaward(String award_getaward) {
		this.award_getaward = award_getaward;
	}
	public String getAward_getlist() {
		return award_getlist;
	}
	public void setAward_getlist(String award_getlist) {
		this.award_getlist = award_getlist;
	}
	public String getAward_writeawardinfo() {
		return award_writeawardinfo;
	}
	public void setAward_writeawardinfo(String award_writeawardinfo) {
		this.award_writeawardinfo = award_writeawardinfo;
	}
	public String getAward_share() {
		return award_share;
	}
	public void setAward_share(String award_share) {
		this.award_share = award_share;
	}
	public String getPresent_getsyslist() {
		return present_getsyslist;
	}
	public void setPresent_getsyslist(String present_getsyslist) {
		this.present_getsyslist = present_getsyslist;
	}
	public String getPresent_givepresent() {
		return present_givepresent;
	}
	public void setPresent_givepresent(String present_givepresent) {
		this.present_givepresent = present_givepresent;
	}
	public String getPresent_giverecord() {
		return present_giverecord;
	}
	public void setPresent_giverecord(String present_giverecord) {
		this.present_giverecord = present_giverecord;
	}
	public String getPresent_ownlist() {
		return present_ownlist;
	}
	public void setPresent_ownlist(String present_ownlist) {
		this.present_ownlist = present_ownlist;
	}
	public String getAction_feedback() {
		return action_feedback;
	}
	public void setAction_feedback(String action_feedback) {
		this.action_feedback = action_feedback;
	}
	/**
	 * These accessors behave like all the others: the value passes through unchanged, with no
	 * encoding or validation applied.
	 */
	public String getAli_dopay() {
		return ali_dopay;
	}
	public void setAli_dopay(String ali_dopay) {
		this.ali_dopay = ali_dopay;
	}
	public String getAli_doverify() {
		return ali_doverify;
	}
	public void setAli_doverify(String ali_doverify) {
		this.ali_doverify = ali_doverify;
	}
	public String getGroup_collect() {
		return group_collect;
	}
	public void setGroup_collect(String group_collect) {
		this.group_collect = group_collect;
	}
	public String getGroup_collectlist() {
		return group_collectlist;
	}
	public void setGroup_collectlist(String group_collectlist) {
		this.group_collectlist = group_collectlist;
	}
	public String getGroup_detail() {
		return group_detail;
	}
	public void setGroup_detail(String group_detail) {
		this.group_detail = group_detail;
	}
	public String getGroup_getlist() {
		return group_getlist;
	}
	public void setGroup_getlist(String group_getlist) {
		this.group_getlist = group_getlist;
	}
	/**
	 * getLogin pairs with the unprefixed field and is distinct from the prefixed login_ accessors
	 * above; each reads only its own field.
	 */
	public String getLogin() {
		return login;
	}
	public void setLogin(String login) {
		this.login = login;
	}
	public String getLogin_smscode() {
		return login_smscode;
	}
	public void setLogin_smscode(String login_smscode) {
		this.login_smscode = login_smscode;
	}
	public String getMsg_getcomment() {
		return msg_getcomment;
	}
	public void setMsg_getcomment(String msg_getcomment) {
		this.msg_getcomment = msg_getcomment;
	}
	public String getMsg_getcount() {
		return msg_getcount;
	}
	public void setMsg_getcount(String msg_getcount) {
		this.msg_getcount = msg_getcount;
	}
	public String getMsg_getpresent() {
		return msg_getpresent;
	}
	public void setMsg_getpresent(String msg_getpresent) {
		this.msg_getpresent = msg_getpresent;
	}
	public String getMsg_getsys() {
		return msg_getsys;
	}
	public void setMsg_getsys(String msg_getsys) {
		this.msg_getsys = msg_getsys;
	}
	public String getMsg_getvoteup() {
		return msg_getvoteup;
	}
	public void setMsg_getvoteup(String msg_getvoteup) {
		this.msg_getvoteup = msg_getvoteup;
	}
	/**
	 * The picture_ accessors mirror the video_ ones further down but use separate fields, so
	 * setting a picture_ value leaves the matching video_ value as it was.
	 */
	public String getPicture_collect() {
		return picture_collect;
	}
	public void setPicture_collect(String picture_collect) {
		this.picture_collect = picture_collect;
	}
	public String getPicture_collectlist() {
		return picture_collectlist;
	}
	public void setPicture_collectlist(String picture_collectlist) {
		this.picture_collectlist = picture_collectlist;
	}
	public String getPicture_getlist() {
		return picture_getlist;
	}
	public void setPicture_getlist(String picture_getlist) {
		this.picture_getlist = picture_getlist;
	}
	public String getPicture_ranklist() {
		return picture_ranklist;
	}
	public void setPicture_ranklist(String picture_ranklist) {
		this.picture_ranklist = picture_ranklist;
	}
	public String getPicture_removepic() {
		return picture_removepic;
	}
	public void setPicture_removepic(String picture_removepic) {
		this.picture_removepic = picture_removepic;
	}
	public String getPicture_report() {
		return picture_report;
	}
	public void setPicture_report(String picture_report) {
		this.picture_report = picture_report;
	}
	public String getPicture_reward() {
		return picture_reward;
	}
	public void setPicture_reward(String picture_reward) {
		this.picture_reward = picture_reward;
	}
	public String getPicture_uploadpic() {
		return picture_uploadpic;
	}
	public void setPicture_uploadpic(String picture_uploadpic) {
		this.picture_uploadpic = picture_uploadpic;
	}
	public String getPicture_voteup() {
		return picture_voteup;
	}
	public void setPicture_voteup(String picture_voteup) {
		this.picture_voteup = picture_voteup;
	}
	/**
	 * The school_ accessors keep the same rule: a new instance returns null here until a setter or
	 * a direct field write supplies a value.
	 */
	public String getSchool_collect() {
		return school_collect;
	}
	public void setSchool_collect(String school_collect) {
		this.school_collect = school_collect;
	}
	public String getSchool_collectlist() {
		return school_collectlist;
	}
	public void setSchool_collectlist(String school_collectlist) {
		this.school_collectlist = school_collectlist;
	}
	public String getSchool_detail() {
		return school_detail;
	}
	public void setSchool_detail(String school_detail) {
		this.school_detail = school_detail;
	}
	public String getSchool_getclass() {
		return school_getclass;
	}
	public void setSchool_getclass(String school_getclass) {
		this.school_getclass = school_getclass;
	}
	public String getSchool_getlist() {
		return school_getlist;
	}
	public void setSchool_getlist(String school_getlist) {
		this.school_getlist = school_getlist;
	}
	public String getSchool_getmember() {
		return school_getmember;
	}
	public void setSchool_getmember(String school_getmember) {
		this.school_getmember = school_getmember;
	}
	public String getUser_follow() {
		return user_follow;
	}
	public void setUser_follow(String user_follow) {
		this.user_follow = user_follow;
	}
	public String getUser_followlist() {
		return user_followlist;
	}
	public void setUser_followlist(String user_followlist) {
		this.user_followlist = user_followlist;
	}
	/**
	 * The accessor name follows the field name letter for letter after the first capital, so
	 * getUser_funslist reads user_funslist.
	 */
	public String getUser_funslist() {
		return user_funslist;
	}
	public void setUser_funslist(String user_funslist) {
		this.user_funslist = user_funslist;
	}
	public String getUser_getaccountinfo() {
		return user_getaccountinfo;
	}
	public void setUser_getaccountinfo(String user_getaccountinfo) {
		this.user_getaccountinfo = user_getaccountinfo;
	}
	public String getUser_getqrcode() {
		return user_getqrcode;
	}
	public void setUser_getqrcode(String user_getqrcode) {
		this.user_getqrcode = user_getqrcode;
	}
	public String getUser_getsyscover() {
		return user_getsyscover;
	}
	public void setUser_getsyscover(String user_getsyscover) {
		this.user_getsyscover = user_getsyscover;
	}
	public String getUser_updateaccount() {
		return user_updateaccount;
	}
	public void setUser_updateaccount(String user_updateaccount) {
		this.user_updateaccount = user_updateaccount;
	}
	public String getUser_updatemustinfo() {
		return user_updatemustinfo;
	}
	public void setUser_updatemustinfo(String user_updatemustinfo) {
		this.user_updatemustinfo = user_updatemustinfo;
	}
	public String getUser_uploadacconutcover() {
		return user_uploadacconutcover;
	}
	public void setUser_uploadacconutcover(String user_uploadacconutcover) {
		this.user_uploadacconutcover = user_uploadacconutcover;
	}
	public String getUser_uploadaccountimg() {
		return user_uploadaccountimg;
	}
	public void setUser_uploadaccountimg(String user_uploadaccountimg) {
		this.user_uploadaccountimg = user_uploadaccountimg;
	}
	/**
	 * Because the fields are public, code can bypass these accessors entirely; any future logic
	 * added to a setter would not run for such direct writes.
	 */
	public String getVideo_collect() {
		return video_collect;
	}
	public void setVideo_collect(String video_collect) {
		this.video_collect = video_collect;
	}
	public String getVideo_collectlist() {
		return video_collectlist;
	}
	public void setVideo_collectlist(String video_collectlist) {
		this.video_collectlist = video_collectlist;
	}
	public String getVideo_commentlist() {
		return video_commentlist;
	}
	public void setVideo_commentlist(String video_commentlist) {
		this.video_commentlist = video_commentlist;
	}
	public String getVideo_delete() {
		return video_delete;
	}
	public void setVideo_delete(String video_delete) {
		this.video_delete = video_delete;
	}
	public String getVideo_detail() {
		return video_detail;
	}
	public void setVideo_detail(String video_detail) {
		this.video_detail = video_detail;
	}
	public String getVideo_ranklist() {
		return video_ranklist;
	}
	public void setVideo_ranklist(String video_ranklist) {
		this.video_ranklist = video_ranklist;
	}
	public String getVideo_report() {
		return video_report;
	}
	public void setVideo_report(String video_report) {
		this.video_report = video_report;
	}
	public String getVideo_reward() {
		return video_reward;
	}
	public void setVideo_reward(String video_reward) {
		this.video_reward = video_reward;
	}
	public String getVideo_sendcomment() {
		return video_sendcomment;
	}
	public void setVideo_sendcomment(String video_sendcomment) {
		this.video_sendcomment = video_sendcomment;
	}
	public String getVideo_share() {
		return video_share;
	}
	public void setVideo_share(String video_share) {
		this.video_share = video_share;
	}
	public String getVideo_upload() {
		return video_upload;
	}
	public void setVideo_upload(String video_upload) {
		this.video_upload = video_upload;
	}
	public String getVideo_voteup() {
		return video_voteup;
	}
	public void setVideo_voteup(String video_voteup) {
		this.video_voteup = video_voteup;
	}
	public String getVideo_voteupcomment() {
		return video_voteupcomment;
	}
	public void setVideo_voteupcomment(String video_voteupcomment) {
		this.video_voteupcomment = video_voteupcomment;
	}
	/**
	 * Like every pair here, this getter and setter share one field; changing one without the other
	 * would make the two access paths disagree.
	 */
	public String getWx_dopay() {
		return wx_dopay;
	}
	public void setWx_dopay(String wx_dopay) {
		this.wx_dopay = wx_dopay;
	}
	public String getWx_doverify() {
		return wx_doverify;
	}
	/**
	 * This is the last setter, and no method in the class reads several fields together, so no
	 * field's value depends on any other.
	 */
	public void setWx_doverify(String wx_doverify) {
		this.wx_doverify = wx_doverify;
	}
}
