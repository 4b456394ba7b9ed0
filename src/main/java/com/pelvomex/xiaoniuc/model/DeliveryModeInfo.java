package com.pelvomex.xiaoniuc.model;

import java.io.Serializable;

/** A delivery mode: a code of the "delivery_mode" dictionary and its name. */
public class DeliveryModeInfo implements Serializable {
	private String deliveryMode;
	private String deliveryModeDesc;

	public String getDeliveryMode() {
		return deliveryMode;
	}

	public void setDeliveryMode(String deliveryMode) {
		this.deliveryMode = deliveryMode;
	}

	public void setDeliveryModeDesc(String deliveryModeDesc) {
		this.deliveryModeDesc = deliveryModeDesc;
	}
}
