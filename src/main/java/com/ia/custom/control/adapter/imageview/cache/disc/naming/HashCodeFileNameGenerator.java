package com.ia.custom.control.adapter.imageview.cache.disc.naming;

/** Use hash code of image URI string for disc cache file name */
public class HashCodeFileNameGenerator implements FileNameGenerator {

	/**
	 * The name is the decimal hash code, so it may start with '-', and two URIs with equal hash
	 * codes share one file name.
	 */
	@Override
	public String generate(String imageUri) {
		return String.valueOf(imageUri.hashCode());
	}
}
