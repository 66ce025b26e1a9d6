/*
 * Two choices read by ImageLoader.load: whether the disc file is used, and which DecodingType
 * decode gets. Builder starts with no disc caching and FAST, and each setter returns the builder
 * so calls chain.
 */
package com.ia.custom.control.adapter.imageview.core;

import com.ia.custom.control.adapter.imageview.core.assist.DecodingType;

/** Says how {@link ImageLoader} loads and decodes one image; made by {@link Builder}. */
public final class DisplayImageOptions {

	/**
	 * Package-private and final, read directly by ImageLoader; there are no getters.
	 */
	final boolean cacheOnDisc;
	final DecodingType decodingType;

	private DisplayImageOptions(Builder builder) {
		cacheOnDisc = builder.cacheOnDisc;
		decodingType = builder.decodingType;
	}

	public static class Builder {
		private boolean cacheOnDisc = false;
		private DecodingType decodingType = DecodingType.FAST;

		/** Keeps the loaded image in the disc cache and reads it from there next time. */
		public Builder cacheOnDisc() {
			cacheOnDisc = true;
			return this;
		}

		public Builder decodingType(DecodingType decodingType) {
			this.decodingType = decodingType;
			return this;
		}

		public DisplayImageOptions build() {
			return new DisplayImageOptions(this);
		}
	}
}
