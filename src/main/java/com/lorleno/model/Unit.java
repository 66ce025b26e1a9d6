/*
 * Holds a unit's main title, subtitle, lessons and a description image string. id and
 * descriptionImage have setters only, and the lessons list is shared with whoever set it.
 */
package com.lorleno.model;

import java.util.ArrayList;

/**
 * Plain data holder for one course unit and its lessons.
 * The setters and getters store and return values as given.
 */
public class Unit {

	private int id;
	private String mainTitle;
	private String subTitle;
	private String descriptionImage;
	/**
	 * Null until setLessons is called.
	 */
	private ArrayList<UnitLesson> lessons;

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

	public void setDescriptionImage(String descriptionImage) {
		this.descriptionImage = descriptionImage;
	}

	public ArrayList<UnitLesson> getLessons() {
		return lessons;
	}

	public void setLessons(ArrayList<UnitLesson> lessons) {
		this.lessons = lessons;
	}
}
