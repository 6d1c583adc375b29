/*
 * Plain holder for one product row: an int id and top flag plus text for title, number, name, link
 * and two image references. Values are not checked here; the -1 padding id means something only to
 * the grid adapter.
 */
package com.jalvirex.android.invest.beans;

/**
 * One product of the product grid (id -1 marks a blank cell).
 */
public class ProductInfo {

	/**
	 * A new instance starts at id 0, not -1, so a padding cell needs setId(-1) explicitly.
	 */
	private int id;
	private int istop;
	private String title;
	private String productno;
	private String big_img;
	private String link;
	private String small_img;
	private String productname;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getIstop() {
		return istop;
	}

	public void setIstop(int istop) {
		this.istop = istop;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getProductno() {
		return productno;
	}

	public void setProductno(String productno) {
		this.productno = productno;
	}

	public String getBig_img() {
		return big_img;
	}

	public void setBig_img(String big_img) {
		this.big_img = big_img;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getSmall_img() {
		return small_img;
	}

	public void setSmall_img(String small_img) {
		this.small_img = small_img;
	}

	public String getProductname() {
		return productname;
	}

	public void setProductname(String productname) {
		this.productname = productname;
	}
}
