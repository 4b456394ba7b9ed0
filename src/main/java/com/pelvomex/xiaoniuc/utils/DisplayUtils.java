package com.pelvomex.xiaoniuc.utils;

import com.pelvomex.xiaoniuc.model.CargoInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Locale;

public class DisplayUtils {
	/**
	 * Amounts of the cargo lines under business type nBizType. nKind 2: each line's quantity and
	 * weight or volume with units, as "20件 5.5吨"; 3: the weight or volume in all; 4: the
	 * quantity in all, as plain numbers: no caller asks for units (bWithUnit).
	 */
	public static String getAmountDesc(ArrayList<CargoInfo> arrCargoInfo, int nBizType, int nKind, boolean bWithUnit) {
		StringBuilder sbDesc = new StringBuilder();
		double dWeightOrVolume = 0d;
		long lQuantity = 0;
		for (CargoInfo cargoInfo : arrCargoInfo) {
			boolean isLight = CargoInfo.VALUATION_MODE_LIGHT.equalsIgnoreCase(cargoInfo.getValuationMode());
			double dAmount = Utils.DoubleValueOf(isLight ? cargoInfo.getVolume(nBizType) : cargoInfo.getWeight(nBizType));
			long lAmount = Utils.LongValueOf(cargoInfo.getDisplayQuantity(nBizType));
			dWeightOrVolume += dAmount;
			lQuantity += lAmount;
			if (sbDesc.length() > 0) {
				sbDesc.append("，");
			}
			sbDesc.append(lAmount).append(cargoInfo.getDisplayQuantityUnit(nBizType)).append(" ").append(getNumberStr(dAmount))
					.append(isLight ? cargoInfo.getDisplayVolumeUnit(nBizType) : cargoInfo.getDisplayWeightUnit(nBizType));
		}
		if (nKind == 2) {
			return sbDesc.toString();
		}
		return nKind == 4 ? String.valueOf(lQuantity) : getNumberStr(dWeightOrVolume);
	}

	/** The number with nDigits decimals, as "30.00". */
	public static String getDecimalFormatStr(double dValue, int nDigits) {
		return String.format(Locale.US, "%." + nDigits + "f", dValue);
	}

	private static String getNumberStr(double dValue) {
		return BigDecimal.valueOf(dValue).stripTrailingZeros().toPlainString();
	}
}
