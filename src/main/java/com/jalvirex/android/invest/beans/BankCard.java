package com.jalvirex.android.invest.beans;

/**
 * A bank card of the user: bank name and account number.
 */
public class BankCard {

	private String bankName;
	private String bankAccount;

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getBankAccount() {
		return bankAccount;
	}

	public void setBankAccount(String bankAccount) {
		this.bankAccount = bankAccount;
	}
}
