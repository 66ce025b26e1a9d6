/*
 * Holds a summary's title and its units. The unit list is kept by reference, so edits through
 * getSummaryUnits show in the summary.
 */
package com.lorleno.model;

import java.util.ArrayList;

/**
 * Plain data holder for one course summary and its units.
 * The setters and getters store and return values as given.
 */
public class Summary {

	private int id;
	private String title;
	/**
	 * Null until setSummaryUnits is called.
	 */
	private ArrayList<SummaryUnit> summaryUnits;

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public ArrayList<SummaryUnit> getSummaryUnits() {
		return summaryUnits;
	}

	public void setSummaryUnits(ArrayList<SummaryUnit> summaryUnits) {
		this.summaryUnits = summaryUnits;
	}
}
