/*
 * Has a no-argument constructor and a method that builds a local AjaxParams.
 */
package com.zentador.utils;

import net.tsz.afinal.http.AjaxParams;

public class RequestsApi {
	
	public RequestsApi(){
	}
	
	public void reauestNet(){
		AjaxParams params = new AjaxParams();
	}
	
}
