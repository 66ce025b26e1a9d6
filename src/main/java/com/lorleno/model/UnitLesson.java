/*
 * Holds a lesson's two titles and two lists, its gallery images and its steps. Both lists are
 * stored and returned as the same objects, so callers share them with the lesson.
 */
package com.lorleno.model;

import java.util.ArrayList;

/**
 * Plain data holder for one lesson of a unit, with its images and steps.
 * The setters and getters store and return values as given.
 */
public class UnitLesson {

	private int id;
	private String mainTitle;
	private String subTitle;
	/**
	 * Null until setImages is called; each LessonImage carries one URL.
	 */
	private ArrayList<LessonImage> images;
	/**
	 * Null until setSteps is called.
	 */
	private ArrayList<LessonStep> steps;

	public void setId(int id) {
		this.id = id;
	}

	public String getMainTitle() {
		return mainTitle;
	}

	public void setMainTitle(String mainTitle) {
		this.mainTitle = mainTitle;
	}

	public String getSubTitle() {
		return subTitle;
	}

	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}

	public ArrayList<LessonImage> getImages() {
		return images;
	}

	public void setImages(ArrayList<LessonImage> images) {
		this.images = images;
	}

	public ArrayList<LessonStep> getSteps() {
		return steps;
	}

	public void setSteps(ArrayList<LessonStep> steps) {
		this.steps = steps;
	}
}
