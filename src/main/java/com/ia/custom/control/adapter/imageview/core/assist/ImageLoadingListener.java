package com.ia.custom.control.adapter.imageview.core.assist;

/** Listener for image loading process */
public interface ImageLoadingListener {

	/**
	 * Utils shows its progress bar here and hides it only in onLoadingComplete, so failure and
	 * cancel leave it visible.
	 */
	void onLoadingStarted();

	void onLoadingFailed(FailReason failReason);

	void onLoadingComplete();

	void onLoadingCancelled();
}
