/*
 * Holds one account's code, name and TIN as plain strings, each null until set; nothing here
 * checks their format or ties the code to the name.
 */
package com.selvivik.soware.vo;

import com.selvivik.framework.SowareAbstractVO;

public class AccountMasterVO extends SowareAbstractVO {

	private String accountCode;
	private String accountName;
	private String tinNum;

	public String getAccountCode() {
		return accountCode;
	}

	public void setAccountCode(String accountCode) {
		this.accountCode = accountCode;
	}

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public String getTinNum() {
		return tinNum;
	}

	public void setTinNum(String tinNum) {
		this.tinNum = tinNum;
	}
}
