package com.pelvomex.xiaoniuc.application;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.pelvomex.xiaoniuc.activity.DictSelectActivity;

import java.util.ArrayList;

public class NiuApplication extends Application {
	/**
	 * Opens the picker on the dictionary dictName, offering the ids in range with checkedId
	 * checked. With bForResult the choice comes back to the activity's onActivityResult.
	 */
	public void getDictSelectedItem(Activity activity, boolean bForResult, String dictName, ArrayList<String> range, String checkedId, int requestCode) {
		Intent intent = new Intent(activity, DictSelectActivity.class);
		intent.putExtra("dict_name", dictName);
		intent.putStringArrayListExtra("dict_range", range);
		intent.putExtra("dict_checked_id", checkedId);
		if (bForResult) {
			activity.startActivityForResult(intent, requestCode);
		} else {
			activity.startActivity(intent);
		}
	}
}
