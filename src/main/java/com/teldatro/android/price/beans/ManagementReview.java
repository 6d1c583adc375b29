/*
 * Wraps one text value behind a getter, a setter and two constructors; the no-argument constructor
 * leaves it null until set.
 */
package com.teldatro.android.price.beans;

public class ManagementReview {
	private String managementReview;

	public String getManagementReview() {
		return managementReview;
	}

	public void setManagementReview(String managementReview) {
		this.managementReview = managementReview;
	}

	public ManagementReview(String managementReview) {
		super();
		this.managementReview = managementReview;
	}

	public ManagementReview() {
		super();
	}

}
