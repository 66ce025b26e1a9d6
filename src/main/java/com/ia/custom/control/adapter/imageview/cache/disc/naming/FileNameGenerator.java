package com.ia.custom.control.adapter.imageview.cache.disc.naming;

/**
 * Presents generator for unique file names by image urls.<br />
 * {@link ImageLoader} usually uses it for disc cache.
 */
public interface FileNameGenerator {

	/**
	 * Generates unique file name for image defined by URL
	 */
	String generate(String imageUri);
}
