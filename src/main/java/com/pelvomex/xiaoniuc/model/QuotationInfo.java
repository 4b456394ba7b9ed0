/*
 * Read-only data of an existing quote, filled by deserialization. NiuDataParser.initData copies
 * its cargo lines, freight and desc into a message body. The contact and delivery-mode members
 * stay null when the JSON lacks them.
 */
package com.pelvomex.xiaoniuc.model;

import java.io.Serializable;
import java.util.ArrayList;

/** A quote already made on goods, opened again to be edited. */
public class QuotationInfo implements Serializable {
	private String desc;
	private LinkmanInfo consignorInfo;
	private LinkmanInfo consigneeInfo;
	private DeliveryModeInfo deliveryModeInfo;
	private ArrayList<CargoInfo> arrCargoInfo;
	private FreightInfo freightInfo;

	public String getDesc() {
		return desc;
	}

	public LinkmanInfo getConsignorInfo() {
		return consignorInfo;
	}

	public LinkmanInfo getConsigneeInfo() {
		return consigneeInfo;
	}

	public DeliveryModeInfo getDeliveryModeInfo() {
		return deliveryModeInfo;
	}

	public ArrayList<CargoInfo> getArrCargoInfo() {
		return arrCargoInfo;
	}

	public FreightInfo getFreightInfo() {
		return freightInfo;
	}
}
