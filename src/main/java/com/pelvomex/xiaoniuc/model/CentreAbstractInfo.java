package com.pelvomex.xiaoniuc.model;

import java.io.Serializable;

/** A freight centre, where goods can be handed in or picked up. */
public class CentreAbstractInfo implements Serializable {
	private String addressInfo;

	public String getAddressInfo() {
		return addressInfo;
	}
}
