/*
 * Only an address line, written through its one setter.
 */
package com.pelvomex.xiaoniuc.model;

import java.io.Serializable;

/** A consignor or consignee. */
public class LinkmanInfo implements Serializable {
	private String addressInfo;

	public void setAddressInfo(String addressInfo) {
		this.addressInfo = addressInfo;
	}
}
