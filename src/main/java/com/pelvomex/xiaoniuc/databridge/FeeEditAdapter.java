package com.pelvomex.xiaoniuc.databridge;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvomex.xiaoniuc.R;
import com.pelvomex.xiaoniuc.activity.GoodsQuoteAddActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Edits each fee row's name and amount. What is typed goes back into the row's map, and the
 * quote screen it was made with recalculates its fee display.
 */
public class FeeEditAdapter extends FeeDisplayAdapter {
	public FeeEditAdapter(Context context, ArrayList<HashMap<String, String>> feeList) {
		super(context, feeList);
	}

	@Override
	protected TextView newCell(final HashMap<String, String> hmFee, final String key) {
		EditText edit = new EditText(_context);
		edit.setText(hmFee.get(key));
		if (key.equals("FeesValue")) {
			edit.setHint(R.string.desc_fees_value);
			edit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		} else {
			edit.setHint(R.string.desc_fees_name);
		}
		edit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				hmFee.put(key, s.toString());
				((GoodsQuoteAddActivity) _context).calculateFeeDisplay();
			}
		});
		return edit;
	}
}
