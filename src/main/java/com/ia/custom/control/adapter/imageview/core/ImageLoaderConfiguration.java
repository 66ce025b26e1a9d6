/*
 * Built by createDefault from a Context and handed to ImageLoader.init. It fixes an LruBitmapCache
 * and a FileDiscCache in the app's cache folder with hash-code file names. It also fixes a
 * URLConnectionImageDownloader and the screen size in pixels, which ImageLoader uses before a view
 * has been measured.
 */
package com.ia.custom.control.adapter.imageview.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;

import com.ia.custom.control.adapter.imageview.cache.disc.DiscCacheAware;
import com.ia.custom.control.adapter.imageview.cache.disc.FileDiscCache;
import com.ia.custom.control.adapter.imageview.cache.disc.naming.HashCodeFileNameGenerator;
import com.ia.custom.control.adapter.imageview.cache.memory.MemoryCacheAware;
import com.ia.custom.control.adapter.imageview.cache.memory.LruBitmapCache;
import com.ia.custom.control.adapter.imageview.core.download.ImageDownloader;
import com.ia.custom.control.adapter.imageview.core.download.URLConnectionImageDownloader;

/** The caches, the downloader and the screen size that {@link ImageLoader} works with. */
public final class ImageLoaderConfiguration {

	final MemoryCacheAware<String, Bitmap> memoryCache;
	final DiscCacheAware discCache;
	final ImageDownloader downloader;
	final int screenWidth;
	final int screenHeight;

	/**
	 * With a 64 MB heap limit, maxMemory() / 8 gives an 8 MB bitmap cache; the division is done on
	 * the long before the cast to int.
	 */
	private ImageLoaderConfiguration(Context context) {
		// An eighth of the heap for decoded bitmaps.
		memoryCache = new LruBitmapCache((int) (Runtime.getRuntime().maxMemory() / 8));
		discCache = new FileDiscCache(context.getCacheDir(), new HashCodeFileNameGenerator());
		downloader = new URLConnectionImageDownloader();
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// Read once here and kept in final fields, so a later change of orientation is not
		// reflected.
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
	}

	public static ImageLoaderConfiguration createDefault(Context context) {
		return new ImageLoaderConfiguration(context);
	}
}
