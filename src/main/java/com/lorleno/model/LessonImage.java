/*
 * Wraps one image URL string, which is null until set.
 */
package com.lorleno.model;

/**
 * Plain data holder for one image of a lesson's gallery.
 * The setters and getters store and return values as given.
 */
public class LessonImage {

	private String imageURL;

	public String getImageURL() {
		return imageURL;
	}

	public void setImageURL(String imageURL) {
		this.imageURL = imageURL;
	}
}
