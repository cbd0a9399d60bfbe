/*
 * Working replacement of xUtils' DbUtils (the xUtils library can't be had), written from the
 * app's callers: MyApplication only declares a static field of this type (always null) and never
 * opens a database, so the class has no members.
 */
package com.lidroid.xutils;

public class DbUtils {

	private DbUtils() {
	}
}
