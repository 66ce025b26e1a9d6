/*
 * Keeps a page's type code, title and url; the title has a setter only.
 */
package com.lorleno.model;

/**
 * Plain data holder for one page of a summary unit: summary, question or answer.
 * The setters and getters store and return values as given.
 */
public class PagePart {

	/**
	 * Any int is stored; nothing here checks which codes are allowed.
	 */
	private int type;
	private String title;
	private String url;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
