package com.pelvomex.xiaoniuc.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A labelled field: the label (android:text in the layout, or setDesc), an edit box, and a text
 * after it such as a unit. A clickable item has no edit box.
 */
public class NiuItem extends LinearLayout {
	private TextView _tvDesc;
	public EditText _edit;
	private TextView _tvExt;

	public NiuItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(android.view.Gravity.CENTER_VERTICAL);
		TypedArray a = context.obtainStyledAttributes(attrs, new int[] { android.R.attr.text });
		_tvDesc = new TextView(context);
		_tvDesc.setText(a.getText(0));
		a.recycle();
		_edit = new EditText(context);
		_edit.setVisibility(isClickable() ? GONE : VISIBLE);
		_tvExt = new TextView(context);
		addView(_tvDesc);
		addView(_edit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		addView(_tvExt);
	}

	public String getDesc() {
		return _tvDesc.getText().toString();
	}

	public void setDesc(String desc) {
		_tvDesc.setText(desc);
	}

	public void setExtContent(String extContent) {
		_tvExt.setText(extContent);
	}

	public String getEditContent() {
		return _edit.getText().toString();
	}

	public void setEditContent(String editContent) {
		_edit.setText(editContent);
	}

	public void setEditEnabled(boolean enabled) {
		_edit.setEnabled(enabled);
	}
}
