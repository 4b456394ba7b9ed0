/*
 * A plain holder: the setters store values without computing anything, so the caller must set
 * subtotal and total. For example, a quote with subtotal 400 and one 30 fee is given total 430.
 */
package com.pelvomex.xiaoniuc.model;

import java.io.Serializable;
import java.util.ArrayList;

/** A quoted freight: unit price times count gives the subtotal, and the fees add to the total. */
public class FreightInfo implements Serializable {
	private String freightID;
	private double price;
	/**
	 * Written only; no getter reads it back.
	 */
	private double count;
	private double subtotal;
	private double total;
	/**
	 * Null when the JSON has no fee list.
	 */
	private ArrayList<FeesInfo> arrFeesInfo;

	public String getFreightID() {
		return freightID;
	}

	public void setFreightID(String freightID) {
		this.freightID = freightID;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public void setCount(double count) {
		this.count = count;
	}

	public double getSubtotal() {
		return subtotal;
	}

	public void setSubtotal(double subtotal) {
		this.subtotal = subtotal;
	}

	public double getTotal() {
		return total;
	}

	public void setTotal(double total) {
		this.total = total;
	}

	public ArrayList<FeesInfo> getArrFeesInfo() {
		return arrFeesInfo;
	}

	public void setArrFeesInfo(ArrayList<FeesInfo> arrFeesInfo) {
		this.arrFeesInfo = arrFeesInfo;
	}
}
