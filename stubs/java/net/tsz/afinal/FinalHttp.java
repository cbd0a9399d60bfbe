/*
 * Working replacement of afinal's FinalHttp (the afinal library can't be had), written from the
 * app's callers: get/post with AjaxParams, real HTTP through HttpURLConnection on a background
 * thread, AjaxCallBack callbacks delivered on the main thread.
 */
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Sends requests and answers through an AjaxCallBack: onStart, then onSuccess with the response
 * body as a String, or onFailure. GET puts the params in the query string; POST sends them
 * form-urlencoded, or as multipart/form-data when they hold files or streams.
 */
public class FinalHttp {

	private static final int TIMEOUT_MILLIS = 15000;

	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
		private final AtomicInteger count = new AtomicInteger();

		@Override
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r, "FinalHttp-" + count.incrementAndGet());
			thread.setDaemon(true);
			return thread;
		}
	});

	/** Requests sent and not yet answered on the main thread. */
	private static final AtomicInteger IN_FLIGHT = new AtomicInteger();

	private final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Test hook: the number of requests whose callback has not yet run on the main thread. A
	 * request counts from get/post until its onSuccess or onFailure has returned.
	 */
	public static int inFlight() {
		return IN_FLIGHT.get();
	}

	public void get(String url, AjaxParams params, AjaxCallBack<String> callBack) {
		String query = params == null ? "" : params.getParamString();
		final String fullUrl = query.length() == 0 ? url
				: url + (url != null && url.contains("?") ? "&" : "?") + query;
		send(new Request() {
			@Override
			public HttpURLConnection open() throws IOException {
				HttpURLConnection conn = connect(fullUrl);
				conn.setRequestMethod("GET");
				return conn;
			}
		}, callBack);
	}

	public void post(final String url, final AjaxParams params, AjaxCallBack<String> callBack) {
		send(new Request() {
			@Override
			public HttpURLConnection open() throws IOException {
				HttpURLConnection conn = connect(url);
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				if (params != null && params.hasFiles()) {
					String boundary = "----FinalHttp" + Long.toHexString(System.nanoTime());
					conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
					conn.setChunkedStreamingMode(0);
					OutputStream out = conn.getOutputStream();
					try {
						params.writeMultipart(out, boundary);
					} finally {
						out.close();
					}
				} else {
					byte[] body = (params == null ? "" : params.getParamString()).getBytes("UTF-8");
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
					conn.setFixedLengthStreamingMode(body.length);
					OutputStream out = conn.getOutputStream();
					try {
						out.write(body);
					} finally {
						out.close();
					}
				}
				return conn;
			}
		}, callBack);
	}

	private static HttpURLConnection connect(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(TIMEOUT_MILLIS);
		conn.setReadTimeout(TIMEOUT_MILLIS);
		conn.setUseCaches(false);
		return conn;
	}

	/** Opens the connection and sends the request body, if any. */
	private interface Request {
		HttpURLConnection open() throws IOException;
	}

	/** Posts onStart, runs the request on a background thread and posts its outcome. */
	private void send(final Request request, final AjaxCallBack<String> callBack) {
		IN_FLIGHT.incrementAndGet();
		handler.post(new Runnable() {
			@Override
			public void run() {
				callBack.onStart();
			}
		});
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				Runnable outcome;
				HttpURLConnection conn = null;
				try {
					conn = request.open();
					final int code = conn.getResponseCode();
					if (code >= 200 && code < 300) {
						final String body = readBody(conn.getInputStream(), conn.getContentType());
						outcome = new Runnable() {
							@Override
							public void run() {
								callBack.onSuccess(body);
							}
						};
					} else {
						final String message = conn.getResponseMessage();
						InputStream error = conn.getErrorStream();
						if (error != null) {
							error.close();
						}
						outcome = failure(callBack, new IOException("HTTP " + code + " " + message), code,
								message);
					}
				} catch (Exception e) {
					outcome = failure(callBack, e, 0, String.valueOf(e.getMessage()));
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
				final Runnable result = outcome;
				handler.post(new Runnable() {
					@Override
					public void run() {
						try {
							result.run();
						} finally {
							IN_FLIGHT.decrementAndGet();
						}
					}
				});
			}
		});
	}

	private static Runnable failure(final AjaxCallBack<String> callBack, final Throwable t, final int errorNo,
			final String strMsg) {
		return new Runnable() {
			@Override
			public void run() {
				callBack.onFailure(t, errorNo, strMsg);
			}
		};
	}

	/** Reads the whole body, decoded with the charset named in the Content-Type or else UTF-8. */
	private static String readBody(InputStream in, String contentType) throws IOException {
		String charset = "UTF-8";
		if (contentType != null) {
			for (String part : contentType.split(";")) {
				part = part.trim();
				if (part.toLowerCase().startsWith("charset=")) {
					charset = part.substring("charset=".length()).replace("\"", "");
				}
			}
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try {
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, n);
			}
		} finally {
			in.close();
		}
		return bytes.toString(charset);
	}
}
