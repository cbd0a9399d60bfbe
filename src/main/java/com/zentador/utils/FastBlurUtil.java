package com.zentador.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blurred backgrounds made from a picture on the server. The download is blocking, so callers
 * run it on a worker thread and set the result on the UI thread.
 */
public class FastBlurUtil {

	/**
	 * Radius, in pixels of the shrunk picture, of the box blur.
	 */
	private static final int BLUR_RADIUS = 8;

	/**
	 * Downloads the picture at url, shrinks it by scaleRatio (10 makes it a tenth as wide and
	 * high) and box-blurs it. The ImageView then stretches the small picture, which widens the
	 * blur further. Returns null when the picture can't be fetched or decoded.
	 */
	public static Bitmap GetUrlBitmap(String url, int scaleRatio) {
		Bitmap original = download(url);
		if (original == null) {
			return null;
		}
		// A picture smaller than scaleRatio would get a width or height of 0, which
		// createScaledBitmap rejects; 1080 / 10 gives 108, and 7 / 10 gives 0, kept at 1. A
		// scaleRatio of 0 throws ArithmeticException.
		int width = Math.max(1, original.getWidth() / scaleRatio);
		int height = Math.max(1, original.getHeight() / scaleRatio);
		Bitmap small = Bitmap.createScaledBitmap(original, width, height, true);
		return blur(small, BLUR_RADIUS);
	}

	private static Bitmap download(String url) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			InputStream in = connection.getInputStream();
			try {
				// decodeStream gives null when the bytes are not an image, so that case also
				// reaches the caller as null.
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			// Any failure to connect or read ends as a null picture, not an exception.
			e.printStackTrace();
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	/**
	 * Box blur: each pixel becomes the mean of the (2 * radius + 1) pixels around it, first along
	 * the rows, then along the columns. Edges repeat the border pixel.
	 */
	private static Bitmap blur(Bitmap source, int radius) {
		int w = source.getWidth();
		int h = source.getHeight();
		int[] pixels = new int[w * h];
		source.getPixels(pixels, 0, w, 0, 0, w, h);
		int[] temp = new int[w * h];
		// The rows are blurred into temp, then the columns of temp back into pixels: for columns,
		// a line has length h and neighbours are w apart.
		boxPass(pixels, temp, w, h, 1, w, radius);
		boxPass(temp, pixels, h, w, w, 1, radius);
		Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		result.setPixels(pixels, 0, w, 0, 0, w, h);
		return result;
	}

	/**
	 * One blur pass over lines of length len; step moves along a line, lineStep to the next line.
	 */
	private static void boxPass(int[] in, int[] out, int len, int lines, int step, int lineStep,
			int radius) {
		// With a radius of 8, each mean covers 17 pixels.
		int window = 2 * radius + 1;
		for (int line = 0; line < lines; line++) {
			int start = line * lineStep;
			// The sums start as the window centred on pixel 0; its left half repeats pixel 0
			// because of the clamp.
			int a = 0, r = 0, g = 0, b = 0;
			for (int i = -radius; i <= radius; i++) {
				int p = in[start + clamp(i, len) * step];
				// >>> keeps an opaque alpha of 0xFF from turning negative, as it would with >>.
				a += p >>> 24;
				r += (p >> 16) & 0xff;
				g += (p >> 8) & 0xff;
				b += p & 0xff;
			}
			for (int i = 0; i < len; i++) {
				// The integer division rounds each mean down. The largest sum, 17 * 255, fits
				// easily in an int.
				out[start + i * step] = ((a / window) << 24) | ((r / window) << 16)
						| ((g / window) << 8) | (b / window);
				// This slides the window for the next pixel: drop the one at i - radius and add
				// the one at i + radius + 1, clamped to the line.
				int leaving = in[start + clamp(i - radius, len) * step];
				int entering = in[start + clamp(i + radius + 1, len) * step];
				a += (entering >>> 24) - (leaving >>> 24);
				r += ((entering >> 16) & 0xff) - ((leaving >> 16) & 0xff);
				g += ((entering >> 8) & 0xff) - ((leaving >> 8) & 0xff);
				b += (entering & 0xff) - (leaving & 0xff);
			}
		}
	}

	private static int clamp(int i, int len) {
		return i < 0 ? 0 : (i >= len ? len - 1 : i);
	}
}
