/*
 * Working replacement of afinal's AjaxCallBack (the afinal library can't be had), written from the
 * app's callers: they subclass it anonymously, override onStart/onSuccess/onFailure and call super.
 */
package net.tsz.afinal.http;

/**
 * Callbacks of one FinalHttp request, all run on the main thread: onStart before the request is
 * sent, then either onSuccess with the response or onFailure.
 */
public abstract class AjaxCallBack<T> {

	public void onStart() {
	}

	public void onSuccess(T t) {
	}

	/**
	 * @param t the cause
	 * @param errorNo the HTTP status code for an error answer, 0 when no answer came
	 * @param strMsg a short description of the failure
	 */
	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
