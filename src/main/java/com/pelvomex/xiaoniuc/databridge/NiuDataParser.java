package com.pelvomex.xiaoniuc.databridge;

import com.pelvomex.xiaoniuc.model.GoodsInfo;
import com.pelvomex.xiaoniuc.model.QuotationInfo;

import java.util.HashMap;

/**
 * The body of a message to the server, keyed by field name. It starts with no centre chosen at
 * either end.
 */
public class NiuDataParser {
	private int _nCode;
	private HashMap<String, Object> _data = new HashMap<String, Object>();

	public NiuDataParser(int nCode) {
		_nCode = nCode;
		_data.put("isDeliveryCentre", false);
		_data.put("isDestinationCentre", false);
	}

	/** Fills the data from a quotation that is being edited. */
	public void initData(QuotationInfo quotationInfo) {
		_data.put("arrCargoInfo", quotationInfo.getArrCargoInfo());
		_data.put("freightInfo", quotationInfo.getFreightInfo());
		_data.put("desc", quotationInfo.getDesc());
	}

	/** Fills the data for a new quote from the goods, with the goods' own freight, if any. */
	public void initDataByDefaultData(GoodsInfo goodsInfo) {
		_data.put("goodsID", goodsInfo.getGoodsID());
		_data.put("arrCargoInfo", goodsInfo.getArrCargoInfo());
		_data.put("freightInfo", goodsInfo.getFreightInfo());
	}

	public void setData(String key, Object value) {
		_data.put(key, value);
	}

	public Object getDataByKey(String key) {
		return _data.get(key);
	}

	public HashMap<String, Object> getData() {
		return _data;
	}
}
