package com.ia.custom.control.adapter.imageview.core.assist;

/**
 * Listener for failed loading of Bitmap
 */
public enum FailReason {

	/**
	 * Passed to onLoadingFailed; the listeners in Utils ignore it.
	 */
	IO_ERROR, OUT_OF_MEMORY, UNKNOWN
}
