/*
 * Holds one summary unit's title and page parts, plus an id and a unit number that can be set but
 * not read here.
 */
package com.lorleno.model;

import java.util.ArrayList;

/**
 * Plain data holder for one unit of a summary, with its page parts.
 * The setters and getters store and return values as given.
 */
public class SummaryUnit {

	private int id;
	private int unit;
	private String unitTitle;
	/**
	 * The very list given to setPageParts, not a copy; null until then.
	 */
	private ArrayList<PagePart> pageParts;

	public void setId(int id) {
		this.id = id;
	}

	public void setUnit(int unit) {
		this.unit = unit;
	}

	public String getUnitTitle() {
		return unitTitle;
	}

	public void setUnitTitle(String unitTitle) {
		this.unitTitle = unitTitle;
	}

	public ArrayList<PagePart> getPageParts() {
		return pageParts;
	}

	public void setPageParts(ArrayList<PagePart> pageParts) {
		this.pageParts = pageParts;
	}
}
