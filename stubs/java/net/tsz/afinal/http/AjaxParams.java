/*
 * Working replacement of afinal's AjaxParams (the afinal library can't be had), written from the
 * app's callers: text parameters (com.zentador.view.MyAjaxParams writes urlParams directly) and
 * file parts for uploads.
 */
package net.tsz.afinal.http;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The parameters of one request. Text parameters go into the query string of a GET or the form
 * body of a POST; files and streams make a POST multipart/form-data (see net.tsz.afinal.FinalHttp).
 */
public class AjaxParams {

	private static final String CRLF = "\r\n";

	/** Text parameters, in the order they were put. */
	protected Map<String, String> urlParams = new LinkedHashMap<String, String>();

	/** File parts by key, in the order they were put. */
	private final Map<String, FilePart> fileParams = new LinkedHashMap<String, FilePart>();

	public void put(String key, String value) {
		// A null value is stored here and later sent as an empty string, unlike afinal's
		// AjaxParams, which drops a put whose key or value is null.
		urlParams.put(key, value);
	}

	/** Opens the file now, so a missing file fails here rather than when the request is sent. */
	public void put(String key, File file) throws FileNotFoundException {
		put(key, new FileInputStream(file), file.getName());
	}

	/** The stream is read and closed when the request is sent. */
	public void put(String key, InputStream stream, String fileName) {
		fileParams.put(key, new FilePart(stream, fileName));
	}

	/** True when a file or stream was put, which makes a POST multipart. */
	public boolean hasFiles() {
		return !fileParams.isEmpty();
	}

	/** The text parameters as key=value pairs joined by '&', URL-encoded in UTF-8. */
	public String getParamString() {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> entry : urlParams.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
		}
		return sb.toString();
	}

	/**
	 * Writes every parameter as a multipart/form-data body with the given boundary: the text
	 * parameters first, then the file parts, each stream read to its end and closed.
	 */
	public void writeMultipart(OutputStream out, String boundary) throws IOException {
		for (Map.Entry<String, String> entry : urlParams.entrySet()) {
			String value = entry.getValue() == null ? "" : entry.getValue();
			write(out, "--" + boundary + CRLF);
			write(out, "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + CRLF);
			write(out, "Content-Type: text/plain; charset=UTF-8" + CRLF + CRLF);
			write(out, value + CRLF);
		}
		for (Map.Entry<String, FilePart> entry : fileParams.entrySet()) {
			FilePart part = entry.getValue();
			String type = URLConnection.guessContentTypeFromName(part.fileName);
			write(out, "--" + boundary + CRLF);
			write(out, "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"; filename=\""
					+ part.fileName + "\"" + CRLF);
			write(out, "Content-Type: " + (type != null ? type : "application/octet-stream") + CRLF + CRLF);
			try {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = part.stream.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
			} finally {
				part.stream.close();
			}
			write(out, CRLF);
		}
		write(out, "--" + boundary + "--" + CRLF);
	}

	private static void write(OutputStream out, String s) throws IOException {
		out.write(s.getBytes("UTF-8"));
	}

	private static String encode(String s) {
		try {
			return URLEncoder.encode(s == null ? "" : s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/** A stream to upload and the file name it is sent under. */
	private static class FilePart {
		final InputStream stream;
		final String fileName;

		FilePart(InputStream stream, String fileName) {
			this.stream = stream;
			this.fileName = fileName;
		}
	}
}
