/*
 * Drives GoodsQuoteAddActivity under Robolectric. open builds the goods, and optionally a
 * quotation, from lenient JSON, passes them as intent extras and runs the activity to resumed;
 * show and rows read items and fee lists back as strings. Sending tests start a Python server
 * process on the port of server_url and read one output line per received quote; stopServer ends
 * that process after each test. Because the reply arrives on a real background thread, send polls
 * the main looper until the screen finishes or alerts.
 */
package com.pelvomex.xiaoniuc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelvomex.xiaoniuc.R;
import com.pelvomex.xiaoniuc.databridge.NiuDataParser;
import com.pelvomex.xiaoniuc.model.CargoInfo;
import com.pelvomex.xiaoniuc.model.GoodsInfo;
import com.pelvomex.xiaoniuc.model.QuotationInfo;
import com.pelvomex.xiaoniuc.view.NiuItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URI;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GoodsQuoteAddActivityTest {
	/**
	 * Amounts sit under business type 4 (4 吨, 10 件). Subtotal 400 plus the 30 fee gives the 430
	 * total that the edit tests expect.
	 */
	private static final String QUOTATION = "{desc:'加急',deliveryModeInfo:{deliveryMode:'101100'},arrCargoInfo:[{valuationMode:'104101',"
			+ "weightUnit:'吨',quantityUnit:'件',weight:{4:4},quantity:{4:10}}],freightInfo:{freightID:'F7',price:100,subtotal:400,"
			+ "arrFeesInfo:[{feesDesc:'装卸费',feesAmount:30}]}}";
	/**
	 * Stays null in tests that never send, so stopServer has nothing to end.
	 */
	private Process _server = null;
	private BufferedReader _serverOut = null;

	/** One cargo line of 20 件 and 5.5 吨 or 8 方; members in extra override the defaults. */
	private static GoodsQuoteAddActivity open(String valuationMode, String extra, String quotation) {
		// Gson's lenient parsing accepts the unquoted keys and single quotes. extra is spliced in
		// before the closing brace, so ",goodsID:null" clears the id.
		GoodsInfo goodsInfo = new Gson().fromJson("{goodsID:'G1',valuationMode:'" + valuationMode + "',priceMode:'117101',splitPackage:true,"
				+ "arrDeliveryModeInfo:[{deliveryMode:'101100'},{deliveryMode:'101102'}],arrCargoInfo:[{valuationMode:'" + valuationMode
				+ "',weightUnit:'吨',volumeUnit:'方',quantityUnit:'件',weight:{3:5.5},volume:{3:8},quantity:{3:20}}]" + extra + "}", GoodsInfo.class);
		// A null quotation string parses to null, so the extra is null and the screen opens a new
		// quote.
		Intent intent = new Intent().putExtra("goodsInfo", goodsInfo).putExtra("quotationInfo", new Gson().fromJson(quotation, QuotationInfo.class));
		return Robolectric.buildActivity(GoodsQuoteAddActivity.class, intent).setup().get();
	}

	/** The item as "label content unit". */
	private static String show(Activity activity, int id) {
		NiuItem niuItem = (NiuItem) activity.findViewById(id);
		// Children 0 and 2 are the label and unit views that NiuItem adds around its edit box.
		// Empty content yields two spaces, as in "重货单价  元/吨".
		return ((TextView) niuItem.getChildAt(0)).getText() + " " + niuItem.getEditContent() + " " + ((TextView) niuItem.getChildAt(2)).getText();
	}

	private static String rows(Activity activity, int id) {
		StringBuilder sb = new StringBuilder();
		ListView listView = (ListView) activity.findViewById(id);
		// Reads only laid-out child rows. EditText is a TextView, so this serves the edit list and
		// the display list alike.
		for (int i = 0; i < listView.getChildCount(); i++) {
			ViewGroup row = (ViewGroup) listView.getChildAt(i);
			sb.append(((TextView) row.getChildAt(0)).getText()).append('=').append(((TextView) row.getChildAt(1)).getText()).append(';');
		}
		return sb.toString();
	}

	private static void typeFee(Activity activity, String name, String value) {
		activity.findViewById(R.id.AddFee).performClick();
		// Lets the list lay out the new row before the last child is taken.
		ShadowLooper.idleMainLooper();
		ListView mlvFeeEdit = (ListView) activity.findViewById(R.id.mlvFeeEdit);
		ViewGroup row = (ViewGroup) mlvFeeEdit.getChildAt(mlvFeeEdit.getChildCount() - 1);
		((TextView) row.getChildAt(0)).setText(name);
		((TextView) row.getChildAt(1)).setText(value);
		// setText above fires the row's text watcher, which stores the text and recalculates;
		// idling lets the display list lay out again.
		ShadowLooper.idleMainLooper();
	}

	/** Sends the form and waits for the screen to close or alert. */
	private static void send(Activity activity, int button) throws InterruptedException {
		activity.findViewById(button).performClick();
		// At most 200 waits of 50 ms, about 10 s. Each idle runs whatever the HTTP thread posted
		// back.
		for (int i = 0; i < 200 && !activity.isFinishing() && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
	}

	private static String alert() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/** Starts the stand-in server on the port of the app's setting. */
	private void startServer(Activity activity) throws Exception {
		String port = String.valueOf(new URI(activity.getString(R.string.server_url)).getPort());
		_server = new ProcessBuilder("python3", "stubs/quote_server.py", port).start();
		_serverOut = new BufferedReader(new InputStreamReader(_server.getInputStream(), "UTF-8"));
		// Consumes the process's first line, so each later readLine returns the line for one
		// request.
		_serverOut.readLine();
	}

	@After
	public void stopServer() throws Exception {
		if (_server != null) {
			// Waiting for the exit keeps the next test's server from meeting this one on the same
			// port.
			_server.destroy();
			_server.waitFor();
		}
	}

	@Test
	public void newQuoteShowsTheGoods() {
		// A mode other than VALUATION_MODE_LIGHT shows weight: type 3 amounts give "20件 5.5吨", and
		// the empty freight gives 0.00 fees.
		GoodsQuoteAddActivity activity = open("104101", "", null);
		assertEquals("货物报价", ((TextView) activity.findViewById(R.id.activity_title)).getText());
		assertEquals("承运货物：20件 5.5吨", ((TextView) activity.findViewById(R.id.tv_CargoAmount)).getText());
		assertEquals("承运重量 5.5 吨", show(activity, R.id.WeightOrVolume));
		assertEquals("承运数量 20 件", show(activity, R.id.Quantity));
		assertEquals("重货单价  元/吨", show(activity, R.id.Freight));
		assertEquals("运费=0.00;运费合计=0.00;", rows(activity, R.id.mlvFeeDisplay));
	}

	@Test
	public void labelsFollowValuationVehicleAndInvoice() {
		// Light mode switches to volume, 8 方, and invoice type 103103 adds the tax note to the fee
		// labels.
		GoodsQuoteAddActivity light = open(CargoInfo.VALUATION_MODE_LIGHT, ",invoiceInfo:{invoiceType:'103103'}", null);
		assertEquals("承运体积 8 方", show(light, R.id.WeightOrVolume));
		assertEquals("轻货单价  元/方", show(light, R.id.Freight));
		assertEquals("运费（价格含税）=0.00;运费合计（价格含税）=0.00;", rows(light, R.id.mlvFeeDisplay));

		// A vehicle quote asks for a total price and hides both amount items.
		GoodsQuoteAddActivity vehicle = open("104101", ",vehicleQuotation:true,invoiceInfo:{invoiceType:'103100'}", null);
		assertEquals("总价  元", show(vehicle, R.id.Freight));
		assertEquals(View.GONE, vehicle.findViewById(R.id.WeightOrVolume).getVisibility());
		assertEquals(View.GONE, vehicle.findViewById(R.id.Quantity).getVisibility());
		assertEquals("运费=0.00;运费合计=0.00;", rows(vehicle, R.id.mlvFeeDisplay));
	}

	@Test
	public void deliveryModeFromDataSetsCentres() {
		// The field is read by reflection. With only 101102 offered, both centre flags, which the
		// parser starts false, end up true.
		NiuDataParser parser = ReflectionHelpers.getField(open("104101", ",arrDeliveryModeInfo:[{deliveryMode:'101102'}]", null), "_niuDataParser");
		assertTrue((Boolean) parser.getDataByKey("isDeliveryCentre") && (Boolean) parser.getDataByKey("isDestinationCentre"));
	}

	@Test
	public void fixedPriceLocksFreightAndHidesFees() {
		// A goods price of 120 shows as 120.00, with its edit box disabled and the fee section
		// gone.
		GoodsQuoteAddActivity activity = open("104101", ",priceMode:'117100',freightInfo:{price:120}", null);
		assertEquals("重货单价 120.00 元/吨", show(activity, R.id.Freight));
		assertFalse(((NiuItem) activity.findViewById(R.id.Freight))._edit.isEnabled());
		assertEquals(View.GONE, activity.findViewById(R.id.feeLayout).getVisibility());
	}

	@Test
	public void editQuoteShowsTheQuotation() {
		// Edit mode shows type 4 amounts. The fee edit row shows the raw Double 30.0, while the
		// display shows 400 + 30 = 430.00.
		GoodsQuoteAddActivity activity = open("104101", "", QUOTATION);
		assertEquals("说明 加急 ", show(activity, R.id.tv_desc));
		assertEquals("承运重量 4 吨|承运数量 10 件|重货单价 100.00 元/吨", show(activity, R.id.WeightOrVolume) + "|"
				+ show(activity, R.id.Quantity) + "|" + show(activity, R.id.Freight));
		assertEquals("装卸费=30.0;", rows(activity, R.id.mlvFeeEdit));
		assertEquals("运费=400.00;装卸费=30.00;运费合计=430.00;", rows(activity, R.id.mlvFeeDisplay));
		// A vehicle quote shows the subtotal 400.00 as its total price and keeps the quotation's
		// type 4 quantity.
		GoodsQuoteAddActivity vehicle = open("104101", ",vehicleQuotation:true", QUOTATION);
		assertEquals("总价 400.00 元", show(vehicle, R.id.Freight));
		NiuDataParser parser = ReflectionHelpers.getField(vehicle, "_niuDataParser");
		assertEquals("10", ((List<CargoInfo>) parser.getDataByKey("arrCargoInfo")).get(0).getDisplayQuantity(4));
	}

	@Test
	public void cancelClosesTheScreen() {
		GoodsQuoteAddActivity activity = open("104101", "", null);
		activity.findViewById(R.id.btn_cancel_activity).performClick();
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
	}

	@Test
	public void feesRecalculateTheDisplay() {
		// Price 100 × weight 5.5 = 550.00, and the 30 fee makes 580.00. The fee with an empty
		// value gets no display row.
		GoodsQuoteAddActivity activity = open("104101", "", null);
		((NiuItem) activity.findViewById(R.id.Freight)).setEditContent("100");
		typeFee(activity, "装卸费", "30");
		typeFee(activity, "保险费", "");
		assertEquals("运费=550.00;装卸费=30.00;运费合计=580.00;", rows(activity, R.id.mlvFeeDisplay));
	}

	@Test
	public void sendNewQuote() throws Exception {
		// The server line records what the quote carried, including the 580.00 total and one fee;
		// the result intent returns the goods id.
		GoodsQuoteAddActivity activity = open("104101", "", null);
		startServer(activity);
		((NiuItem) activity.findViewById(R.id.Freight)).setEditContent("100");
		typeFee(activity, "装卸费", "30");
		send(activity, R.id.btnGo);
		assertEquals("goods G1 freight 1 total 580.00 fees 1 delivery 101100 ", _serverOut.readLine());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals("G1", shadowOf(activity).getResultIntent().getStringExtra("goodsID"));
	}

	@Test
	public void sendEditedQuoteReplacesIt() throws Exception {
		// The save button sends the quotation's freight id F7 and its 430.00 total unchanged.
		GoodsQuoteAddActivity activity = open("104101", "", QUOTATION);
		startServer(activity);
		send(activity, R.id.btn_save_activity);
		assertEquals("goods G1 freight F7 total 430.00 fees 1 delivery 101100 ", _serverOut.readLine());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
	}

	@Test
	public void pickedDeliveryModeIsSent() throws Exception {
		GoodsQuoteAddActivity activity = open("104101", "", null);
		activity.findViewById(R.id.DeliveryMode).performClick();
		// The click starts the picker for a result; the same intent then builds a
		// DictSelectActivity to act as that picker.
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		DictSelectActivity picker = Robolectric.buildActivity(DictSelectActivity.class, pick).setup().get();
		ListView list = picker.getListView();
		// Both offered modes are listed, with the first checked.
		assertEquals("2 门到门 站到站 true", list.getCount() + " " + list.getItemAtPosition(0) + " " + list.getItemAtPosition(1) + " " + list.isItemChecked(0));
		list.performItemClick(null, 1, 1);
		// Hands the picker's result back as onActivityResult would receive it.
		shadowOf(activity).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		assertEquals("送货方式  站到站", show(activity, R.id.DeliveryMode));

		startServer(activity);
		((NiuItem) activity.findViewById(R.id.Freight)).setEditContent("100");
		send(activity, R.id.btnGo);
		// With no fee the total is 550.00, and the picked code travels with its name.
		assertEquals("goods G1 freight 1 total 550.00 fees 0 delivery 101102 站到站", _serverOut.readLine());
	}

	@Test
	public void failedSendAlertsAndShowsTheForm() throws Exception {
		// goodsID is null. The first send runs with no server listening, so the null result raises
		// the unreachable alert and the form stays.
		GoodsQuoteAddActivity activity = open("104101", ",goodsID:null", null);
		((NiuItem) activity.findViewById(R.id.Freight)).setEditContent("100");
		send(activity, R.id.btnGo);
		assertEquals("无法连接服务器", alert());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.container).getVisibility());

		// Clearing the alert lets send wait for the server's own message rather than stop at the
		// old one.
		ShadowAlertDialog.reset();
		startServer(activity);
		send(activity, R.id.btnGo);
		assertEquals("缺少货物编号", alert());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.container).getVisibility());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void checksStopTheSend() {
		GoodsQuoteAddActivity activity = open("104101", "", null);
		// Weight and quantity come prefilled, so the first empty item checked is the freight.
		activity.findViewById(R.id.btnGo).performClick();
		assertEquals("请填写重货单价", alert());
		((NiuItem) activity.findViewById(R.id.Freight)).setEditContent("100");
		((NiuItem) activity.findViewById(R.id.Quantity)).setEditContent("25");
		// 25 items exceed the goods' 20, which a later check rejects.
		activity.findViewById(R.id.btnGo).performClick();
		assertEquals("承运数量不能超过货物数量", alert());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.container).getVisibility());
	}
}
