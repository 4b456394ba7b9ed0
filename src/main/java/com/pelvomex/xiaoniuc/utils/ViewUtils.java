package com.pelvomex.xiaoniuc.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.JsonObject;
import com.pelvomex.xiaoniuc.R;
import com.pelvomex.xiaoniuc.view.NiuItem;

public class ViewUtils {
	/**
	 * Checks the quote form: Freight must be filled, and WeightOrVolume and Quantity when they are
	 * shown. The first empty one is named in an alert, and false is returned.
	 */
	public static boolean doVerify(Activity activity) {
		for (int id : new int[] { R.id.WeightOrVolume, R.id.Quantity, R.id.Freight }) {
			NiuItem niuItem = (NiuItem) activity.findViewById(id);
			if (niuItem.getVisibility() == View.VISIBLE && TextUtils.isEmpty(niuItem.getEditContent())) {
				alertMessage(activity, activity.getString(R.string.msg_please_fill) + niuItem.getDesc());
				return false;
			}
		}
		return true;
	}

	public static void alertMessage(Activity activity, String message) {
		new AlertDialog.Builder(activity).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
	}

	/** Shows the server's "msg", or that the server could not be reached when body is null. */
	public static void alertMessage(Activity activity, JsonObject body) {
		alertMessage(activity, body == null ? activity.getString(R.string.msg_server_unreachable) : body.get("msg").getAsString());
	}
}
