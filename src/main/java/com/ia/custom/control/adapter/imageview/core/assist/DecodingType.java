package com.ia.custom.control.adapter.imageview.core.assist;

/**
 * Type level of Decoding the Bitmap that will be created for loaded image.<br />
 * Larger type level - more memory using but better quality.
 */
public enum DecodingType {

	/** Fast decoding - lowest memory used but worse image quality. */
	FAST,
	/**
	 * Utils requests this type for every image it displays.
	 */
	MEMORY_SAVING
}
