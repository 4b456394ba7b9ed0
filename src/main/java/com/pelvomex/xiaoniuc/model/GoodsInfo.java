/*
 * Read-only goods data filled by deserialization, with no setters. Absent booleans read false, and
 * absent objects and lists read null.
 */
package com.pelvomex.xiaoniuc.model;

import java.io.Serializable;
import java.util.ArrayList;

/** A shipper's goods, as offered for quotes. */
public class GoodsInfo implements Serializable {
	private String goodsID;
	private String valuationMode;
	private String priceMode;
	private boolean splitPackage;
	/**
	 * The tests show that true hides the weight and quantity items and labels the freight 总价.
	 */
	private boolean vehicleQuotation;
	private InvoiceInfo invoiceInfo;
	private LinkmanInfo consignorInfo;
	private LinkmanInfo consigneeInfo;
	/**
	 * The modes a quote may use; their codes form the range offered in the delivery-mode picker.
	 */
	private ArrayList<DeliveryModeInfo> arrDeliveryModeInfo;
	private ArrayList<CargoInfo> arrCargoInfo;
	/**
	 * The goods' own freight, null when absent; a new quote starts from it.
	 */
	private FreightInfo freightInfo;

	public String getGoodsID() {
		return goodsID;
	}

	public String getValuationMode() {
		return valuationMode;
	}

	public String getPriceMode() {
		return priceMode;
	}

	public boolean getSplitPackage() {
		return splitPackage;
	}

	public boolean getVehicleQuotation() {
		return vehicleQuotation;
	}

	public InvoiceInfo getInvoiceInfo() {
		return invoiceInfo;
	}

	public LinkmanInfo getConsignorInfo() {
		return consignorInfo;
	}

	public LinkmanInfo getConsigneeInfo() {
		return consigneeInfo;
	}

	public ArrayList<DeliveryModeInfo> getArrDeliveryModeInfo() {
		return arrDeliveryModeInfo;
	}

	public ArrayList<CargoInfo> getArrCargoInfo() {
		return arrCargoInfo;
	}

	public FreightInfo getFreightInfo() {
		return freightInfo;
	}
}
