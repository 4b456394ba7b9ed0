/*
 * Holds a cargo line's valuation mode, units and amounts, with each amount stored in a map keyed
 * by business type. Gson can fill these maps from JSON such as weight:{3:5.5}. Getters return null
 * for a type with no entry, and the unit getters ignore nBizType.
 */
package com.pelvomex.xiaoniuc.model;

import java.io.Serializable;
import java.util.HashMap;

/**
 * One cargo line. Its amounts are kept per business type: 3 for the goods' own amounts, 4 for
 * the quoted ones. The units are the same for every business type.
 */
public class CargoInfo implements Serializable {
	public static final String VALUATION_MODE_LIGHT = "104102";
	private String valuationMode;
	private String weightUnit;
	private String volumeUnit;
	private String quantityUnit;
	/**
	 * Entries are absent, not zero, until set. Utils.DoubleValueOf turns the resulting null into
	 * 0.
	 */
	private HashMap<Integer, Double> weight = new HashMap<Integer, Double>();
	private HashMap<Integer, Double> volume = new HashMap<Integer, Double>();
	private HashMap<Integer, Long> quantity = new HashMap<Integer, Long>();

	public String getValuationMode() {
		return valuationMode;
	}

	public String getDisplayWeightUnit(int nBizType) {
		return weightUnit;
	}

	public String getDisplayVolumeUnit(int nBizType) {
		return volumeUnit;
	}

	public String getDisplayQuantityUnit(int nBizType) {
		return quantityUnit;
	}

	public Double getWeight(int nBizType) {
		return weight.get(nBizType);
	}

	public void setWeight(int nBizType, double dWeight) {
		weight.put(nBizType, dWeight);
	}

	public Double getVolume(int nBizType) {
		return volume.get(nBizType);
	}

	public void setVolume(int nBizType, double dVolume) {
		volume.put(nBizType, dVolume);
	}

	public String getDisplayQuantity(int nBizType) {
		// Gives the count as text, such as "20", or null with no entry, which Utils.LongValueOf
		// reads as 0.
		return quantity.containsKey(nBizType) ? String.valueOf(quantity.get(nBizType)) : null;
	}

	public void setQuantity(int nBizType, long lQuantity) {
		quantity.put(nBizType, lQuantity);
	}
}
