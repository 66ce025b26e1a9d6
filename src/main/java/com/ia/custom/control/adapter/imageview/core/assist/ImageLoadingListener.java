package com.ia.custom.control.adapter.imageview.core.assist;

/** Listener for image loading process */
public interface ImageLoadingListener {

	/**
	 * Utils shows its progress bar here and hides it on completion, failure and cancel.
	 */
	void onLoadingStarted();

	void onLoadingFailed(FailReason failReason);

	void onLoadingComplete();

	void onLoadingCancelled();
}
