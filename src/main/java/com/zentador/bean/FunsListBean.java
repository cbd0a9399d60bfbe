package com.zentador.bean;

/**
 * 用户获取粉丝列表 (user_funslist). A fan row has the same fields as a FollowListBean row
 * (userid, usernick, userimg, usergender, usersignature, userlevel, bvip, befollow), so it takes
 * them from there instead of repeating them.
 */
public class FunsListBean extends FollowListBean {
}
