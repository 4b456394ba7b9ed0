/*
 * Adapts a list of fee maps to rows of two equal-width cells, name then value. getView builds a
 * fresh row on every call and gets each cell from newCell, which subclasses override to put other
 * views in the cells. The list is held by reference, not copied.
 */
package com.pelvomex.xiaoniuc.databridge;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shows each fee row's name ("FeesName") and value ("FeesValue") side by side.
 */
public class FeeDisplayAdapter extends BaseAdapter {
	protected Context _context;
	private ArrayList<HashMap<String, String>> _feeList;

	public FeeDisplayAdapter(Context context, ArrayList<HashMap<String, String>> feeList) {
		_context = context;
		_feeList = feeList;
	}

	@Override
	public int getCount() {
		return _feeList.size();
	}

	@Override
	public Object getItem(int position) {
		return _feeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is never reused, so each row's cells stay bound to that row's map.
		LinearLayout row = new LinearLayout(_context);
		HashMap<String, String> hmFee = _feeList.get(position);
		// Width 0 with weight 1 for both cells splits the row in half.
		row.addView(newCell(hmFee, "FeesName"), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		row.addView(newCell(hmFee, "FeesValue"), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		return row;
	}

	protected TextView newCell(HashMap<String, String> hmFee, String key) {
		TextView textView = new TextView(_context);
		textView.setText(hmFee.get(key));
		return textView;
	}
}
