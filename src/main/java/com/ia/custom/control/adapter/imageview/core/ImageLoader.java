/*
 * displayImage records the url against its ImageView, then runs load on a fixed pool of three
 * threads. load tries the memory cache, then the disc file when the options ask for it, then the
 * configuration's downloader. It decodes the bytes scaled to the view and fills the caches. The
 * result is posted back to the main thread and shown only if the pool is still running and the
 * view still wants that url. init must run before displayImage, and again after stop to get a new
 * pool.
 */
package com.ia.custom.control.adapter.imageview.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.ia.custom.control.adapter.imageview.core.assist.DecodingType;
import com.ia.custom.control.adapter.imageview.core.assist.FailReason;
import com.ia.custom.control.adapter.imageview.core.assist.ImageLoadingListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images off the main thread, through the memory cache, the disc cache and the downloader of
 * its configuration, and shows them in ImageViews.
 */
public class ImageLoader {

	private static final int THREADS = 3;
	/**
	 * Created on the first getInstance and shared by every caller after that.
	 */
	private static ImageLoader instance;

	/**
	 * Replaced by each init; tasks already queued keep the configuration and executor they were
	 * given.
	 */
	private ImageLoaderConfiguration configuration;
	private ExecutorService executor;
	private final Handler handler = new Handler(Looper.getMainLooper());
	/** The url each ImageView was last given; a load for an older url is cancelled. */
	private final Map<ImageView, String> urlsForViews = Collections
			.synchronizedMap(new WeakHashMap<ImageView, String>());

	public static synchronized ImageLoader getInstance() {
		if (instance == null) {
			instance = new ImageLoader();
		}
		return instance;
	}

	public synchronized void init(ImageLoaderConfiguration configuration) {
		// A later init swaps the configuration for new loads but keeps a pool that already exists.
		this.configuration = configuration;
		if (executor == null) {
			executor = Executors.newFixedThreadPool(THREADS);
		}
	}

	/** Ends the loading work: loads under way or waiting are cancelled. */
	public synchronized void stop() {
		if (executor != null) {
			// shutdown still lets queued tasks run, so each task checks isShutdown on its own
			// executor before loading and again before showing, which turns them into
			// cancellations. Setting the field to null lets the next init make a fresh pool.
			executor.shutdown();
			executor = null;
		}
	}

	public synchronized void displayImage(final String url, final ImageView imageView,
			final DisplayImageOptions options, final ImageLoadingListener listener) {
		// Recorded before the task is queued, so a later call for the same view makes this load's
		// result stale.
		urlsForViews.put(imageView, url);
		listener.onLoadingStarted();
		// Copied into locals so the task keeps this call's configuration and pool even if init or
		// stop replaces the fields meanwhile.
		final ImageLoaderConfiguration config = configuration;
		final ExecutorService running = executor;
		// Before the view is measured, the screen bounds the size.
		final int width = imageView.getWidth() > 0 ? imageView.getWidth() : config.screenWidth;
		final int height = imageView.getHeight() > 0 ? imageView.getHeight() : config.screenHeight;
		running.execute(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				FailReason failReason = null;
				// A task that starts after stop skips loading and goes straight to the cancelled
				// report.
				if (!running.isShutdown()) {
					try {
						bitmap = load(config, url, options, width, height);
						if (bitmap == null) {
							// load gives null when the bytes can't be decoded as an image.
							failReason = FailReason.UNKNOWN;
						}
					} catch (IOException e) {
						failReason = FailReason.IO_ERROR;
					} catch (OutOfMemoryError e) {
						// Caught on its own so that running out of memory during a large decode
						// reports OUT_OF_MEMORY rather than escaping the task.
						failReason = FailReason.OUT_OF_MEMORY;
					} catch (Exception e) {
						failReason = FailReason.UNKNOWN;
					}
				}
				final Bitmap loaded = bitmap;
				final FailReason failed = failReason;
				// Views may only be touched on the main thread, so the outcome is handed to the
				// main looper.
				handler.post(new Runnable() {
					@Override
					public void run() {
						// Compares against the view's latest url: a view given another url
						// meanwhile gets a cancellation here, not this bitmap.
						if (running.isShutdown() || !url.equals(urlsForViews.get(imageView))) {
							listener.onLoadingCancelled();
						} else if (failed != null) {
							listener.onLoadingFailed(failed);
						} else {
							imageView.setImageBitmap(loaded);
							listener.onLoadingComplete();
						}
					}
				});
			}
		});
	}

	private static Bitmap load(ImageLoaderConfiguration config, String url,
			DisplayImageOptions options, int width, int height) throws IOException {
		// The memory cache is keyed by url alone, so a hit comes back at whatever size it was
		// first decoded.
		Bitmap bitmap = config.memoryCache.get(url);
		if (bitmap != null) {
			return bitmap;
		}
		byte[] data;
		File cached = config.discCache.get(url);
		// The disc file is read only when disc caching is on and the file already exists.
		// Otherwise the image is fetched and, with disc caching, written to that same file for the
		// next load.
		if (options.cacheOnDisc && cached.exists()) {
			data = readAll(new FileInputStream(cached));
		} else {
			data = readAll(config.downloader.getStream(new URL(url)));
			if (options.cacheOnDisc) {
				OutputStream out = new FileOutputStream(cached);
				try {
					out.write(data);
				} finally {
					// Closed in finally so a failed write doesn't leave the stream open; the
					// IOException still reaches displayImage as IO_ERROR.
					out.close();
				}
				// With FileDiscCache this does nothing, as the bytes are already in the file.
				config.discCache.put(url, cached);
			}
		}
		bitmap = decode(data, width, height, options.decodingType);
		// A failed decode is not cached, so the next display tries again.
		if (bitmap != null) {
			config.memoryCache.put(url, bitmap);
		}
		return bitmap;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			// Copies in 8 KB chunks until read returns -1; the finally closes the stream whether
			// or not reading succeeds.
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}

	/**
	 * Decodes the image scaled down by a power of two for width x height: FAST, the lowest level,
	 * halves while either side stays covered, using less memory; MEMORY_SAVING halves only while
	 * both sides stay covered, for better quality.
	 */
	private static Bitmap decode(byte[] data, int width, int height, DecodingType decodingType) {
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		// This pass only fills outWidth and outHeight, without allocating pixels. For bytes that
		// aren't an image, outWidth is -1, halving gives 0, the loop never runs and the second
		// decode returns null.
		BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
		int scale = 1;
		boolean fast = decodingType == DecodingType.FAST;
		// Example, a 1000 x 400 image for 320 x 470. FAST sees 500 x 200, 500 >= 320 holds, scale
		// becomes 2, and 250 x 100 stops it. MEMORY_SAVING also needs 200 >= 470, so it keeps
		// scale 1.
		for (int w = bounds.outWidth / 2, h = bounds.outHeight / 2; fast ? w >= width || h >= height
				: w >= width && h >= height; w /= 2, h /= 2) {
			scale *= 2;
		}
		BitmapFactory.Options decoding = new BitmapFactory.Options();
		// With inSampleSize 2, every second pixel is taken on each side, so the bitmap needs a
		// quarter of the memory.
		decoding.inSampleSize = scale;
		return BitmapFactory.decodeByteArray(data, 0, data.length, decoding);
	}
}
