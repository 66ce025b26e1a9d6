/*
 * Plain data holder for one lesson step: a numeric ID, an int array of type codes, a title and two
 * URL strings, filled either by the full constructor or field by field through the setters.
 */
package com.lorleno.model;

public class LessonStep {

	private int stepID;
	/**
	 * The array is stored and returned by reference, so later changes to the passed-in or returned
	 * array show up in this object.
	 */
	private int[] type;
	private String stepTitle;
	private String stepURL;
	private String ChatUrl;

	public LessonStep() {
		super();
	}

	public LessonStep(int stepID, int[] type, String stepTitle, String stepURL,
			String ChatUrl) {
		super();
		this.stepID = stepID;
		this.type = type;
		this.stepTitle = stepTitle;
		this.stepURL = stepURL;
		this.ChatUrl = ChatUrl;
	}

	public int getStepID() {
		return stepID;
	}

	public void setStepID(int stepID) {
		this.stepID = stepID;
	}

	public int [] getType() {
		return type;
	}

	public void setType(int [] type) {
		this.type = type;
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

	public String getChatUrl() {
		return ChatUrl;
	}

	public void setChatUrl(String chatUrl) {
		ChatUrl = chatUrl;
	}

}
