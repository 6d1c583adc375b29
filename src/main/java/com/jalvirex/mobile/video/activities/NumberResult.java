/*
 * Holds two strings, a and b, through plain getters and setters that store and return them
 * unchanged, with no checks and both starting null.
 */
package com.jalvirex.mobile.video.activities;

/**
 * 上传前的加法验证：A 为算式（如 "3+4="），B 为答案
 */
public class NumberResult {

	private String a;
	private String b;

	public String getA() {
		return a;
	}

	public void setA(String a) {
		this.a = a;
	}

	public String getB() {
		return b;
	}

	public void setB(String b) {
		this.b = b;
	}
}
