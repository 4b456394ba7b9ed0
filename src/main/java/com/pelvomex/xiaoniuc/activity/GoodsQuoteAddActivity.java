/*
 * Android screen for entering a new price quote on a goods item, or editing an existing quote when
 * a quotationInfo extra is present. onCreate seeds a NiuDataParser from either the quotation or
 * the goods defaults. initView then builds the cargo, freight and fee fields. Each edit runs
 * calculateFeeDisplay, which calls prepareSubmitData to rebuild freightInfo in the parser from the
 * UI and then redraws the fee summary list. doCommit checks the input, hides the form and sends
 * the parser data through NiuAsyncHttp. setResultJsonData either finishes with RESULT_OK or shows
 * the form again with an error.
 */
package com.pelvomex.xiaoniuc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelvomex.xiaoniuc.R;
import com.pelvomex.xiaoniuc.application.NiuApplication;
import com.pelvomex.xiaoniuc.databridge.FeeDisplayAdapter;
import com.pelvomex.xiaoniuc.databridge.FeeEditAdapter;
import com.pelvomex.xiaoniuc.databridge.NiuDataParser;
import com.pelvomex.xiaoniuc.model.CargoInfo;
import com.pelvomex.xiaoniuc.model.CentreAbstractInfo;
import com.pelvomex.xiaoniuc.model.DeliveryModeInfo;
import com.pelvomex.xiaoniuc.model.FeesInfo;
import com.pelvomex.xiaoniuc.model.FreightInfo;
import com.pelvomex.xiaoniuc.model.GoodsInfo;
import com.pelvomex.xiaoniuc.model.InvoiceInfo;
import com.pelvomex.xiaoniuc.model.LinkmanInfo;
import com.pelvomex.xiaoniuc.model.QuotationInfo;
import com.pelvomex.xiaoniuc.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuc.utils.DisplayUtils;
import com.pelvomex.xiaoniuc.utils.Utils;
import com.pelvomex.xiaoniuc.utils.ViewUtils;
import com.pelvomex.xiaoniuc.view.MiniListView;
import com.pelvomex.xiaoniuc.view.NiuItem;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Handles its own clicks for the cancel, save, go, delivery-mode and add-fee views; only the views
 * registered in onCreate and initView reach onClick.
 */
public class GoodsQuoteAddActivity extends NiuBaseActivity implements View.OnClickListener{
	private final int REQUEST_CODE_DELIVERY_MODE = 1;
	private final int REQUEST_CODE_DEPART_CENTRE_SELECT = 2;
	private final int REQUEST_CODE_ARRIVE_CENTRE_SELECT = 3;
	private boolean _bIsUpdate = false;
	private NiuDataParser _niuDataParser = null;
	private GoodsInfo _goodsInfo = null;
	/**
	 * Holds the delivery-mode codes of the goods, filled at the end of initView and passed as the
	 * range argument when the delivery-mode picker is opened.
	 */
	ArrayList<String> _arrDeliveryModeInfoRange = new ArrayList<String>();
	/**
	 * Rows shown in the fee summary list, each a map with "FeesName" and "FeesValue" keys; rebuilt
	 * from scratch by every calculateFeeDisplay call.
	 */
	private ArrayList<HashMap<String, String>> _feeDisplayList = new ArrayList<HashMap<String, String>>();
	/**
	 * Editable fee rows, with the same keys as the display rows; this list is the only source of
	 * fees when prepareSubmitData builds freightInfo.
	 */
	private ArrayList<HashMap<String, String>> _feeEditList = new ArrayList<HashMap<String, String>>();
	private FeeEditAdapter _feeEditAdapter = null;
	private FeeDisplayAdapter _feeDisplayAdapter = null;
	private DeliveryModeInfo _deliveryModeInfo = null;
	private CentreAbstractInfo _departCentreAbstractInfo = null;
	private CentreAbstractInfo _arriveCentreAbstractInfo = null;
	private LinkmanInfo _consignorInfo = null; // 发货人
	private LinkmanInfo _consigneeInfo = null; // 收货人
	/**
	 * Cached in initView; doCommit rejects a typed quantity larger than this.
	 */
	private String _strMaxQ = null; //货物要价的最大报价单位是件数。
	/**
	 * Cached in initView; used by prepareSubmitData as the weight or volume when that input is
	 * hidden.
	 */
	private String _strMaxWeightOrVolume = null; //货物要价的最大报价单位是重量或者体积。
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_quote_add);
		((TextView) findViewById(R.id.activity_title)).setText(getTitle());
		findViewById(R.id.btn_cancel_activity).setOnClickListener(this);
		findViewById(R.id.btn_save_activity).setOnClickListener(this);

		//判断要价还是修改要价.
		_goodsInfo = (GoodsInfo) this.getIntent().getSerializableExtra("goodsInfo");
		// The same 205 is passed to NiuAsyncHttp in doCommit.
		_niuDataParser = new NiuDataParser(205);
		QuotationInfo quotationInfo = (QuotationInfo) this.getIntent().getSerializableExtra("quotationInfo");
		// A quotationInfo extra switches the screen into update mode; the goodsInfo extra is read
		// in both modes and is dereferenced without a null check.
		if (quotationInfo != null) {
			_bIsUpdate = true;
			_niuDataParser.initData(quotationInfo);
			_consignorInfo = quotationInfo.getConsignorInfo();
			_consigneeInfo = quotationInfo.getConsigneeInfo();
			_deliveryModeInfo = quotationInfo.getDeliveryModeInfo();
			// In update mode goodsID comes from the goods item; on a successful add,
			// setResultJsonData reads goodsID back from the parser.
			_niuDataParser.setData("goodsID", _goodsInfo.getGoodsID());
		} else {
			ArrayList<DeliveryModeInfo> arrDeliveryModeInfo = _goodsInfo.getArrDeliveryModeInfo();
			// A single allowed delivery mode is used as is. An empty list or several modes both
			// fall to a fresh DeliveryModeInfo with the "101100" code.
			if (arrDeliveryModeInfo.size() == 1) {
				_deliveryModeInfo = arrDeliveryModeInfo.get(0);
			} else {
				_deliveryModeInfo = new DeliveryModeInfo();
				_deliveryModeInfo.setDeliveryMode("101100");
			}
			_consignorInfo = _goodsInfo.getConsignorInfo();
			_consigneeInfo = _goodsInfo.getConsigneeInfo();
			_niuDataParser.initDataByDefaultData(_goodsInfo);
		}
		initView();
	}	
	
	private String strPriceInfos = null;
	/**
	 * Amount-type argument handed to DisplayUtils and the CargoInfo getters when reading amounts;
	 * set to 4 in update mode and 3 otherwise. prepareSubmitData always writes amounts back under
	 * type 4.
	 */
	int nAmountBizType = -1;
	private void initView(){
		if (_bIsUpdate) {
			nAmountBizType = 4;
		} else {
			nAmountBizType = 3;
		}
		
		//初试货物信息
		ArrayList<CargoInfo> arrCargoInfo = (ArrayList<CargoInfo>) _niuDataParser.getDataByKey("arrCargoInfo");
		FreightInfo freightInfo = (FreightInfo) _niuDataParser.getDataByKey("freightInfo"); //货物要价初始对象。
		if (_bIsUpdate) {
			String desc = (String) _niuDataParser.getDataByKey("desc");
			NiuItem niuItem =(NiuItem)findViewById(R.id.tv_desc);
			// An empty description is normalised to null before it is shown.
			if(TextUtils.isEmpty(desc)){
				desc=null;
			}
			niuItem.setEditContent(desc);
		}
		
		//初始化要价相关的界面，最重要的要价费用显示。
		MiniListView mlvFeeDisplay = (MiniListView) findViewById(R.id.mlvFeeDisplay);
		_feeDisplayAdapter = new FeeDisplayAdapter(this, _feeDisplayList);
		mlvFeeDisplay.setAdapter(_feeDisplayAdapter);
		String valuationMode = _goodsInfo.getValuationMode();
		
		//first step for init CargoInfo
		_strMaxQ = DisplayUtils.getAmountDesc(arrCargoInfo, nAmountBizType, 4, false);
		_strMaxWeightOrVolume = DisplayUtils.getAmountDesc(arrCargoInfo, nAmountBizType, 3, false);
		
		((TextView) findViewById(R.id.tv_CargoAmount)).setText(getResources().getString(R.string.desc_chengyunhuowu) + "：" +
								DisplayUtils.getAmountDesc(arrCargoInfo, nAmountBizType, 2, false));
		// Light valuation shows volume with its volume unit; every other mode shows weight with
		// its weight unit.
		if(valuationMode.equals(CargoInfo.VALUATION_MODE_LIGHT)){ 
			((NiuItem) findViewById(R.id.WeightOrVolume)).setDesc(getResources().getString(R.string.desc_chengyun_tiji));
			((NiuItem) findViewById(R.id.WeightOrVolume)).setExtContent(arrCargoInfo.get(0).getDisplayVolumeUnit(nAmountBizType));
			((NiuItem) findViewById(R.id.WeightOrVolume)).setEditContent(DisplayUtils.getAmountDesc(arrCargoInfo, nAmountBizType, 3, false));
		}else{
			((NiuItem) findViewById(R.id.WeightOrVolume)).setDesc(getResources().getString(R.string.desc_chengyun_zhongliang));
			((NiuItem) findViewById(R.id.WeightOrVolume)).setExtContent(arrCargoInfo.get(0).getDisplayWeightUnit(nAmountBizType));
			((NiuItem) findViewById(R.id.WeightOrVolume)).setEditContent(DisplayUtils.getAmountDesc(arrCargoInfo, nAmountBizType, 3, false));
		}
		((NiuItem) findViewById(R.id.WeightOrVolume))._edit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				calculateFeeDisplay();
			}
		});
		
		//当货物数量和件数单位有且仅有一个值，，当货物为拼单货物时。
		if (arrCargoInfo.size() <= 1 && _goodsInfo.getSplitPackage() && !_goodsInfo.getVehicleQuotation()) {
			((NiuItem) findViewById(R.id.WeightOrVolume)).setEditEnabled(true);
			((NiuItem) findViewById(R.id.Quantity)).setEditEnabled(true);
			((NiuItem) findViewById(R.id.Quantity)).setDesc(getResources().getString(R.string.desc_chengyun_shuliang));
			((NiuItem) findViewById(R.id.Quantity)).setExtContent(arrCargoInfo.get(0).getDisplayQuantityUnit(nAmountBizType));
			((NiuItem) findViewById(R.id.Quantity)).setEditContent(DisplayUtils.getAmountDesc(arrCargoInfo, nAmountBizType, 4, false));
		} else{
			((NiuItem) findViewById(R.id.WeightOrVolume)).setEditEnabled(false);
			((NiuItem) findViewById(R.id.Quantity)).setEditEnabled(false);
			((NiuItem) findViewById(R.id.WeightOrVolume)).setVisibility(View.GONE);
			((NiuItem) findViewById(R.id.Quantity)).setVisibility(View.GONE);
		}
		
		// The "101102" code sets both centre flags; prepareSubmitData reads these flags to decide
		// where the consignor and consignee data come from.
		if(("101103".equals(_deliveryModeInfo.getDeliveryMode())) || ("101102".equals(_deliveryModeInfo.getDeliveryMode()))){
			_niuDataParser.setData("isDeliveryCentre", true);
		}
		if(("101101".equals(_deliveryModeInfo.getDeliveryMode())) || ("101102".equals(_deliveryModeInfo.getDeliveryMode()))){
			_niuDataParser.setData("isDestinationCentre", true);
		}
		InvoiceInfo invoiceInfo = _goodsInfo.getInvoiceInfo();
		if(invoiceInfo != null ){
			// Only invoice type "103103" adds the tax note. Every other type leaves strPriceInfos
			// null, so the freight and total labels in calculateFeeDisplay get no suffix.
			switch(invoiceInfo.getInvoiceType()){
			case "103103":
				strPriceInfos = "（" + getResources().getString(R.string.desc_price_includes_tax) + "）";
				break;
			case "103100":
			default:
				break;
			}
		}
		
		// A vehicle quotation asks for a total price in yuan; otherwise the field is a unit price
		// per volume or weight unit, matching the valuation mode.
		if(_goodsInfo.getVehicleQuotation()){
			((NiuItem) findViewById(R.id.Freight)).setDesc(getResources().getString(R.string.desc_zongjia));
			((NiuItem) findViewById(R.id.Freight)).setExtContent(getResources().getString(R.string.desc_yuan));
		}else if(valuationMode.equals(CargoInfo.VALUATION_MODE_LIGHT)){
			((NiuItem) findViewById(R.id.Freight)).setDesc(getResources().getString(R.string.desc_light_cargo_unit_price));
			((NiuItem) findViewById(R.id.Freight)).setExtContent(getResources().getString(R.string.desc_yuan) + "/" + arrCargoInfo.get(0).getDisplayVolumeUnit(nAmountBizType));
		}else{
			((NiuItem) findViewById(R.id.Freight)).setDesc(getResources().getString(R.string.desc_heavy_cargo_unit_price));
			((NiuItem) findViewById(R.id.Freight)).setExtContent(getResources().getString(R.string.desc_yuan) + "/" + arrCargoInfo.get(0).getDisplayWeightUnit(nAmountBizType));
		}
		((NiuItem) findViewById(R.id.Freight))._edit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				//第一位不能是"."或第一位是"0",第二位不是"."
				if( !s.toString().trim().equals(".") 
						&& !(s.toString().startsWith("0")
						&& s.toString().trim().length() > 1
						&& !s.toString().substring(1, 2).equals("."))){					
					// Examples: "." and "05" are skipped, while "0", "0.5" and "12" recompute the
					// summary.
					calculateFeeDisplay();
				}					
			}
		});
		if(freightInfo != null){ //初始化运费名称以及运费额.
			// A vehicle quotation shows the stored subtotal, and other quotes show the unit price,
			// both formatted to 2 decimals.
			if (_goodsInfo.getVehicleQuotation()) {
				((NiuItem) findViewById(R.id.Freight)).setEditContent(DisplayUtils.getDecimalFormatStr(freightInfo.getSubtotal(), 2));
			} else {
				((NiuItem) findViewById(R.id.Freight)).setEditContent(DisplayUtils.getDecimalFormatStr(freightInfo.getPrice(), 2));
			}
			
		}
		
		// Under price mode "117100", _feeEditAdapter stays null and AddFee gets no click listener,
		// so the fee list stays empty.
		if (_goodsInfo.getPriceMode().equals("117100")) { //要价编辑控件禁用，输入费用控件不显示。
			((NiuItem) findViewById(R.id.Freight)).setEditEnabled(false);
			findViewById(R.id.feeLayout).setVisibility(View.GONE);
		}else{ //费用编辑输入框显示
			MiniListView mlvFeeEdit = (MiniListView) findViewById(R.id.mlvFeeEdit);
			mlvFeeEdit.setVisibility(View.VISIBLE);
			findViewById(R.id.AddFee).setVisibility(View.VISIBLE);
			findViewById(R.id.AddFee).setOnClickListener(this);
			_feeEditAdapter = new FeeEditAdapter(this, _feeEditList);
			mlvFeeEdit.setAdapter(_feeEditAdapter);
			
			//初始化feeEditList
			ArrayList<FeesInfo> arrFeesInfo;
			if(freightInfo != null){
				arrFeesInfo = freightInfo.getArrFeesInfo();
			}else{
				arrFeesInfo = new ArrayList<FeesInfo>();
			}
			
			// Existing fees are copied into the edit rows as strings, via doubleValue; a null fee
			// list counts as empty.
			if (arrFeesInfo!=null && arrFeesInfo.size() > 0) {
				for (int i = 0; i < arrFeesInfo.size(); i++) {
					FeesInfo feesInfo = arrFeesInfo.get(i);
					HashMap<String, String> hmFeesInfo = new HashMap<String, String>();
					hmFeesInfo.put("FeesName", feesInfo.getFeesDesc());
					hmFeesInfo.put("FeesValue", String.valueOf(feesInfo.getFeesAmount().doubleValue()));
					_feeEditList.add(hmFeesInfo);
				}
			}
			_feeEditAdapter.notifyDataSetChanged();
			// Draws the initial summary once the edit rows are filled, so existing fees appear
			// without waiting for user input.
			calculateFeeDisplay();
		}
		
		ArrayList<DeliveryModeInfo> arrDeliveryModeInfo = _goodsInfo.getArrDeliveryModeInfo();
		for(int i=0; i<arrDeliveryModeInfo.size(); i++){
			_arrDeliveryModeInfoRange.add(String.valueOf(arrDeliveryModeInfo.get(i).getDeliveryMode()));
		}
		findViewById(R.id.DeliveryMode).setOnClickListener(this);
		findViewById(R.id.btnGo).setOnClickListener(this);
	}
	
	/**
	 * Builds one freight row, one row per fee and a total row, in that order. It reads freightInfo
	 * only after prepareSubmitData has rebuilt it from the current inputs. Example: a subtotal of
	 * 50 and one fee of 10 give rows 50.00, 10.00 and 60.00.
	 */
	public void calculateFeeDisplay() {
		prepareSubmitData();//将UI数据转化成massageBody一部分数据格式
		_feeDisplayList.clear();
		FreightInfo freightInfo = (FreightInfo) _niuDataParser.getDataByKey("freightInfo");
		//运费
		HashMap<String, String> hmFreight = new HashMap<String, String>();
		hmFreight.put("FeesName", getResources().getString(R.string.desc_yunfei) + (TextUtils.isEmpty(strPriceInfos) ? "" : strPriceInfos));
		hmFreight.put("FeesValue", DisplayUtils.getDecimalFormatStr(freightInfo.getSubtotal(), 2));
		_feeDisplayList.add(hmFreight);
		//费用
		ArrayList<FeesInfo> arrFeesInfo = freightInfo.getArrFeesInfo();
		for(int i=0; i<arrFeesInfo.size(); i++){
			FeesInfo feesInfo = arrFeesInfo.get(i);
			HashMap<String, String> hmFee = new HashMap<String, String>();
			hmFee.put("FeesName", feesInfo.getFeesDesc());
			hmFee.put("FeesValue", DisplayUtils.getDecimalFormatStr(feesInfo.getFeesAmount(), 2));
			_feeDisplayList.add(hmFee);
		}
		//合计
		HashMap<String, String> hmTotal = new HashMap<String, String>();
		hmTotal.put("FeesName", getResources().getString(R.string.desc_yunfeiheji) + (TextUtils.isEmpty(strPriceInfos) ? "" : strPriceInfos));
		hmTotal.put("FeesValue", DisplayUtils.getDecimalFormatStr(freightInfo.getTotal(), 2));
		_feeDisplayList.add(hmTotal);
		_feeDisplayAdapter.notifyDataSetChanged();
	}
	
	/**
	 * A body code of 0 or more counts as success. A null resultData or a missing body takes the
	 * failure branch, which shows the form hidden by doCommit again and raises an alert.
	 */
	public void setResultJsonData(JsonObject resultData) {
		JsonObject jsonBody = null;
		if(resultData != null){
			jsonBody = (JsonObject) resultData.get("body");
		}
		
		if ((jsonBody != null) && jsonBody.get("code").getAsInt() >= 0) {
			if(_bIsUpdate){
				this.setResult(RESULT_OK, this.getIntent());
				finish();
				overridePendingTransition(R.anim.slide_none, R.anim.slide_down_out);
			}else{
				// On an add, the caller's own Intent is returned with goodsID added; on an update,
				// it is returned unchanged.
				Intent intent = this.getIntent();
				intent.putExtra("goodsID", (String)_niuDataParser.getDataByKey("goodsID"));
				this.setResult(RESULT_OK, intent);
				finish();
				overridePendingTransition(R.anim.slide_none, R.anim.slide_down_out);
			}
		} else {//对返回json数据进行数据解析.
			findViewById(R.id.container).setVisibility(View.VISIBLE);
			ViewUtils.alertMessage(this, jsonBody);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result with no Intent is ignored. When an Intent is present for the delivery-mode
		// request, the choice is applied without checking resultCode.
		if (data == null) {
			return;
		}
		switch (requestCode) {
		case REQUEST_CODE_DELIVERY_MODE: 
			HashMap<String, Object> hmResult = (HashMap<String, Object>) data.getSerializableExtra("DICT_CHECKED_ITEM");
			// Updates the shared _deliveryModeInfo in place; prepareSubmitData stores this same
			// object in the parser.
			_deliveryModeInfo.setDeliveryMode((String)hmResult.get("dict_id"));
			_deliveryModeInfo.setDeliveryModeDesc((String)hmResult.get("dict_name"));
			((NiuItem)findViewById(R.id.DeliveryMode)).setExtContent((String)hmResult.get("dict_name"));
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// btnGo and the save button both run the same commit path.
		case R.id.btnGo:
			doCommit();          
			break;	
		case R.id.DeliveryMode:
			((NiuApplication) getApplication()). getDictSelectedItem(this, true, "delivery_mode", _arrDeliveryModeInfoRange, 
					_deliveryModeInfo.getDeliveryMode(), REQUEST_CODE_DELIVERY_MODE);
			break;	
		case R.id.btn_cancel_activity:
			this.setResult(RESULT_CANCELED, this.getIntent());
			finish();
			overridePendingTransition(R.anim.slide_none, R.anim.slide_down_out);
			break;
		case R.id.btn_save_activity:
			doCommit();
			break;
		case R.id.AddFee:
			// Adds a blank row for the user to fill; prepareSubmitData skips rows that lack a name
			// or a value, so a blank row adds nothing to the total.
			_feeEditList.add(new HashMap<String, String>());
			_feeEditAdapter.notifyDataSetChanged();
			break;
		}
	}
	
	/**
	 * Validation must pass before anything is sent. Example: a typed quantity of 12 against a
	 * maximum of 10 raises the overflow alert, and nothing is submitted.
	 */
	private void doCommit() {
		if (ViewUtils.doVerify(this)) {
			//校验要价件数和重量是否超过最大输入值
			String quantity = ((NiuItem)findViewById(R.id.Quantity)).getEditContent();
			if(!TextUtils.isEmpty(quantity)
					&& !TextUtils.isEmpty(_strMaxQ)
					&& Double.valueOf(quantity) > Double.valueOf(_strMaxQ)){
				ViewUtils.alertMessage(this, this.getResources().getString(R.string.msg_qutote_amount_overflow));
				return;
			}
			// The form stays hidden until setResultJsonData shows it again on failure.
			findViewById(R.id.container).setVisibility(View.GONE);  //提交期间隐藏界面
			prepareSubmitData();
			NiuAsyncHttp niuAsyncHttp = new NiuAsyncHttp(205, this);
			niuAsyncHttp.doCommunicate(_niuDataParser.getData());
		}
	}
	
	/**
	 * Copies every input into the parser: the cargo amounts, delivery mode, consignor, consignee,
	 * a newly built freightInfo and the description. It runs before every display refresh and
	 * before every submit.
	 */
	public boolean prepareSubmitData() {
		//从新设置货物信息
		ArrayList<CargoInfo> arrCargoInfo = (ArrayList<CargoInfo>) _niuDataParser.getDataByKey("arrCargoInfo");
		// With exactly one cargo line, a visible input wins. A hidden one falls back to the cached
		// maximum, or for quantity to a freshly computed amount description.
		if (arrCargoInfo.size() == 1) {//货物只有一条时，设置件数和重量或体积。
			CargoInfo cargoInfo = arrCargoInfo.get(0);
			boolean isWeightOrVolumeVisible = ((NiuItem)findViewById(R.id.WeightOrVolume)).getVisibility() == View.VISIBLE;
			boolean isQuantityVisible = ((NiuItem)findViewById(R.id.Quantity)).getVisibility() == View.VISIBLE;
			if (cargoInfo.getValuationMode().equalsIgnoreCase(CargoInfo.VALUATION_MODE_LIGHT)) {
				cargoInfo.setVolume(4, 
						Utils.DoubleValueOf(isWeightOrVolumeVisible ? ((NiuItem)findViewById(R.id.WeightOrVolume)).getEditContent() : _strMaxWeightOrVolume));
			} else {
				cargoInfo.setWeight(4, 
						Utils.DoubleValueOf(isWeightOrVolumeVisible ? ((NiuItem)findViewById(R.id.WeightOrVolume)).getEditContent() : _strMaxWeightOrVolume));
			}
			cargoInfo.setQuantity(4, 
					  Utils.LongValueOf(isQuantityVisible ? ((NiuItem)findViewById(R.id.Quantity)).getEditContent() : DisplayUtils.getAmountDesc(arrCargoInfo, nAmountBizType, 4, false)));
														  
		} else{	//货物有多条时，因为修改件数和重量或体积被隐藏了，不允许人为修改，所以直接从要货信息中取出来组合item.
			// With several cargo lines, each line's own amounts are read under nAmountBizType and
			// written back under type 4.
			for (int i=0; i<arrCargoInfo.size(); i++) {
				CargoInfo cargoInfo = arrCargoInfo.get(i);
				if (cargoInfo.getValuationMode().equalsIgnoreCase(CargoInfo.VALUATION_MODE_LIGHT)) {
					cargoInfo.setVolume(4, 
							Utils.DoubleValueOf(cargoInfo.getVolume(nAmountBizType)));
				} else {
					cargoInfo.setWeight(4, 
							Utils.DoubleValueOf(cargoInfo.getWeight(nAmountBizType)));
				}
				cargoInfo.setQuantity(4, Utils.LongValueOf(cargoInfo.getDisplayQuantity(nAmountBizType)));
			}
		}
		
		_niuDataParser.setData("deliveryModeInfo", _deliveryModeInfo);
		
		// When the centre flag is set, the contact is written only if centre info exists, and the
		// centre's address replaces the contact's address. Otherwise the stored value is left as
		// initialised.
		if((Boolean)_niuDataParser.getDataByKey("isDeliveryCentre")){
			if(_departCentreAbstractInfo != null){
				_consignorInfo.setAddressInfo(_departCentreAbstractInfo.getAddressInfo());
				_niuDataParser.setData("consignorInfo", _consignorInfo);
			}
		}else{
			_niuDataParser.setData("consignorInfo", _consignorInfo);
		}
		if((Boolean)_niuDataParser.getDataByKey("isDestinationCentre")){
			if(_arriveCentreAbstractInfo != null){
				_consigneeInfo.setAddressInfo(_arriveCentreAbstractInfo.getAddressInfo());
				_niuDataParser.setData("consigneeInfo", _consigneeInfo);
			}
		}else{
			_niuDataParser.setData("consigneeInfo", _consigneeInfo);
		}
		
		// A new FreightInfo is built on every call, so fees removed from _feeEditList also
		// disappear from the data.
		FreightInfo freightInfo = new FreightInfo();
		if(_bIsUpdate){
			// Update mode carries the existing freight ID into the new object, so the request
			// refers to the same freight record.
			String freightInfoID = ((FreightInfo)_niuDataParser.getDataByKey("freightInfo")).getFreightID();
			freightInfo.setFreightID(freightInfoID);
		}
		
		double dPrice = Utils.DoubleValueOf(((NiuItem)findViewById(R.id.Freight)).getEditContent());
		// The count comes from the weight or volume field even when it is hidden; initView filled
		// its content in both cases.
		double dCount = Utils.DoubleValueOf(((NiuItem)findViewById(R.id.WeightOrVolume)).getEditContent());
		freightInfo.setPrice(dPrice);
		freightInfo.setCount(dCount);
		
		double dTotal = 0d;
		// Example: a vehicle quote at 800 gives a subtotal of 800 whatever the count. A unit price
		// of 12.5 with a count of 4 gives a subtotal of 50.
		if (_goodsInfo.getVehicleQuotation()) {  //一口价（整车业务）时，小计为price,不需要乘以count.
			dTotal = dPrice;
			freightInfo.setSubtotal(dPrice);
		} else {
			dTotal = dPrice * dCount;
			freightInfo.setSubtotal(dTotal);
		}
			
		ArrayList<FeesInfo> arrFeesInfo = new ArrayList<FeesInfo>();
		for (int i=0; i < _feeEditList.size(); i++) {
			String strFeesName = _feeEditList.get(i).get("FeesName");
			String strFeesValue = _feeEditList.get(i).get("FeesValue");
			// Only rows with both a name and a value become fees and add to the total. Example: a
			// subtotal of 50 plus a fee of 10 gives a total of 60.
			if (strFeesName != null && strFeesName.length() > 0 && strFeesValue != null && strFeesValue.length() > 0) {
				FeesInfo feesInfo = new FeesInfo();
				feesInfo.setFeesDesc(strFeesName);
				feesInfo.setFeesAmount(Utils.DoubleValueOf(strFeesValue));
				arrFeesInfo.add(feesInfo);
				dTotal += Utils.DoubleValueOf(strFeesValue);
			}
		}
		freightInfo.setArrFeesInfo(arrFeesInfo);
		freightInfo.setTotal(dTotal);
		_niuDataParser.setData("freightInfo", freightInfo);
		
		String desc = ((NiuItem)findViewById(R.id.tv_desc)).getEditContent();
		// An empty description is stored as null, which matches how initView treats it.
		_niuDataParser.setData("desc", TextUtils.isEmpty(desc) ? null : desc);
		
		return false;
	}
	
}
