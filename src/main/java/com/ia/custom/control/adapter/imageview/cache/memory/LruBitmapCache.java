/*
 * Wraps Android's LruCache so that its limit is counted in bytes rather than entries; once the
 * total passes maxBytes, the oldest-used bitmaps are evicted.
 */
package com.ia.custom.control.adapter.imageview.cache.memory;

import android.graphics.Bitmap;
import android.util.LruCache;

import java.util.Collection;

/** Keeps decoded bitmaps up to a size in bytes, dropping the least recently used first. */
public class LruBitmapCache implements MemoryCacheAware<String, Bitmap> {

	private final LruCache<String, Bitmap> cache;

	public LruBitmapCache(int maxBytes) {
		cache = new LruCache<String, Bitmap>(maxBytes) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				// Must be in the same unit as maxBytes: a 100 x 100 ARGB_8888 bitmap counts 4
				// bytes a pixel, 40000.
				return value.getByteCount();
			}
		};
	}

	@Override
	public boolean put(String key, Bitmap value) {
		cache.put(key, value);
		return true;
	}

	@Override
	public Bitmap get(String key) {
		return cache.get(key);
	}

	@Override
	public void remove(String key) {
		cache.remove(key);
	}

	@Override
	public Collection<String> keys() {
		// snapshot copies the entries, so the returned keys don't follow later changes to the
		// cache.
		return cache.snapshot().keySet();
	}

	@Override
	public void clear() {
		cache.evictAll();
	}
}
