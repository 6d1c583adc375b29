/*
 * Carries one news or announcement row as plain String fields with no logic, so every value,
 * timestamps included, stays exactly the text that was set, and a field never set reads null.
 * Sorting or comparing rows by createdate, gathertime, gatheruptime or lastmodifytime compares
 * text unless the caller parses it first.
 */
package com.teldatro.android.price.beans;

import java.io.Serializable;

/**
 * One news or announcement row of the info server (lists keyed by guid / articleid).
 */
public class StkNewsInfo implements Serializable {

	/**
	 * Changing it makes instances serialized earlier fail with InvalidClassException when read.
	 */
	private static final long serialVersionUID = 1L;

	private String guid;
	private String title;
	private String author;
	private String source;
	private String articleid;
	private String createdate;
	private String gathertime;
	private String gatheruptime;
	private String lastmodifytime;
	/**
	 * content is serialized with the row, so a bean put into an Intent or Bundle carries the full
	 * text.
	 */
	private String content;

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getArticleid() {
		return articleid;
	}

	public void setArticleid(String articleid) {
		this.articleid = articleid;
	}

	public String getCreatedate() {
		return createdate;
	}

	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}

	public String getGathertime() {
		return gathertime;
	}

	public void setGathertime(String gathertime) {
		this.gathertime = gathertime;
	}

	public String getGatheruptime() {
		return gatheruptime;
	}

	public void setGatheruptime(String gatheruptime) {
		this.gatheruptime = gatheruptime;
	}

	public String getLastmodifytime() {
		return lastmodifytime;
	}

	public void setLastmodifytime(String lastmodifytime) {
		this.lastmodifytime = lastmodifytime;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
