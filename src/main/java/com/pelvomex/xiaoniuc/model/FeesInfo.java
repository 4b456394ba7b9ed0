package com.pelvomex.xiaoniuc.model;

import java.io.Serializable;

/** A fee on top of the freight, such as 装卸费. */
public class FeesInfo implements Serializable {
	private String feesDesc;
	private Double feesAmount;

	public String getFeesDesc() {
		return feesDesc;
	}

	public void setFeesDesc(String feesDesc) {
		this.feesDesc = feesDesc;
	}

	public Double getFeesAmount() {
		return feesAmount;
	}

	public void setFeesAmount(double feesAmount) {
		this.feesAmount = feesAmount;
	}
}
