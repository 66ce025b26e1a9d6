/*
 * Holds one exam step's title and URL, plus an id that has a setter and no getter.
 */
package com.lorleno.model;

/**
 * Plain data holder for one step of an exam.
 * The setters and getters store and return values as given.
 */
public class ExamStep {

	private int id;
	private String stepTitle;
	/**
	 * Stored as the string given; nothing here checks its form.
	 */
	private String stepURL;

	public void setId(int id) {
		this.id = id;
	}

	public String getStepTitle() {
		return stepTitle;
	}

	public void setStepTitle(String stepTitle) {
		this.stepTitle = stepTitle;
	}

	public String getStepURL() {
		return stepURL;
	}

	public void setStepURL(String stepURL) {
		this.stepURL = stepURL;
	}
}
