/*
 * Carries one message row between the code that fills it through setters and the code that reads
 * it back. Every field is a String, including id, datetime and flag, so nothing here parses or
 * checks values. Content type, public flag, client id and name, and the stock name and code can be
 * set but have no getter in this class.
 */
package com.jalvirex.android.invest.beans;

import java.io.Serializable;

/**
 * One personal message or news row of the message server.
 */
public class NewsInfo implements Serializable {

	/**
	 * Fixed serial version: objects written by one build read back in another only while this
	 * matches, so change it along with incompatible field changes.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String type;
	private String title;
	private String link;
	private String datetime;
	private String source;
	private String contentType;
	private String flag;
	private String ispublic;
	private String clientid;
	private String clientname;
	private String content;
	private String stkName;
	private String stkCode;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getDatetime() {
		return datetime;
	}

	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public void setIspublic(String ispublic) {
		this.ispublic = ispublic;
	}

	public void setClientid(String clientid) {
		this.clientid = clientid;
	}

	public void setClientname(String clientname) {
		this.clientname = clientname;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setStkName(String stkName) {
		this.stkName = stkName;
	}

	public void setStkCode(String stkCode) {
		this.stkCode = stkCode;
	}
}
