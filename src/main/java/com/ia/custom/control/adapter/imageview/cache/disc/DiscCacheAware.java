package com.ia.custom.control.adapter.imageview.cache.disc;

import java.io.File;

/** Defines constracts for disc cache */
public interface DiscCacheAware {

	/** Returns saved {@link File} */
	File get(String url);

	/** Saves file in disc cache */
	void put(String url, File file);

	/** Clear disc cache */
	void clear();
}
