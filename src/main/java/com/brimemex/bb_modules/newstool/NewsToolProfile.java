/*
 * Holds one news item as plain fields with getters and setters and no other logic; it is filled
 * either through the nine-argument constructor, as the XML reader does, or through the empty
 * constructor and the setters.
 */
package com.brimemex.bb_modules.newstool;

/**
 * One news item: id, date, title, content (HTML), type ("1" marks a video news), the video's icon
 * and download links, whether it has been read, and its section (0 = BB news, 1 = client news).
 */
public class NewsToolProfile {
	private String id;
	private String date;
	private String title;
	private String content;
	private String type;
	private String iconLink;
	private String videoDownloadLink;
	/**
	 * The XML reader fills this from the bookmarks database's visited flag for the id.
	 */
	private boolean isvisited;
	/**
	 * The XML reader always passes 0 here.
	 */
	private int section;

	public NewsToolProfile() {
	}

	/**
	 * Seven String parameters come first, in the same order as the fields, so swapping two of them
	 * still compiles and stores the values in the wrong fields.
	 */
	public NewsToolProfile(String id, String date, String title, String content, String type, String iconLink,
						   String videoDownloadLink, boolean isvisited, int section) {
		this.id = id;
		this.date = date;
		this.title = title;
		this.content = content;
		this.type = type;
		this.iconLink = iconLink;
		this.videoDownloadLink = videoDownloadLink;
		this.isvisited = isvisited;
		this.section = section;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getIconLink() {
		return iconLink;
	}

	public void setIconLink(String iconLink) {
		this.iconLink = iconLink;
	}

	public String getVideoDownloadLink() {
		return videoDownloadLink;
	}

	public void setVideoDownloadLink(String videoDownloadLink) {
		this.videoDownloadLink = videoDownloadLink;
	}

	public boolean isIsvisited() {
		return isvisited;
	}

	public void setIsvisited(boolean isvisited) {
		this.isvisited = isvisited;
	}

	public int getSection() {
		return section;
	}

	public void setSection(int section) {
		this.section = section;
	}
}
