/*
 * Extends AjaxParams so that put() with no arguments adds the login id, password, app version and
 * union id from MyApplication to the URL parameters.
 */
package com.zentador.view;

import com.zentador.MyApplication;

import net.tsz.afinal.http.AjaxParams;

/**
 * 有的接口参数是，一致已经写明了参数
 */

public class MyAjaxParams extends AjaxParams {
	public void put(){
		urlParams.put("loginid", MyApplication.getAll_id());
		urlParams.put("passwd", MyApplication.getAll_pwd());
		urlParams.put("appversion", MyApplication.getNew_version());
		urlParams.put("union_id", MyApplication.getUnion_id());
	}
}
