/*
 * Lists the entries of a string-array resource, found by the name in "dict_name", as a
 * single-choice list, keeping only ids in "dict_range", and returns the clicked entry.
 * _arrDictItem and the adapter's names are filled in the same loop, so one list position indexes
 * both. onListItemClick relies on that to map a click back to its id.
 */
package com.pelvomex.xiaoniuc.activity;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Picks one entry of a dictionary (a string array of "id:name" items in res), limited to the ids
 * of "dict_range", with "dict_checked_id" checked. The choice goes back as "DICT_CHECKED_ITEM".
 */
public class DictSelectActivity extends ListActivity {
	/**
	 * Id and name pairs of the shown rows, in list order.
	 */
	private ArrayList<String[]> _arrDictItem = new ArrayList<String[]>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		ArrayList<String> range = intent.getStringArrayListExtra("dict_range");
		// getIdentifier yields 0 for an unknown name, and getStringArray then throws
		// Resources.NotFoundException.
		String[] items = getResources().getStringArray(getResources().getIdentifier(intent.getStringExtra("dict_name"), "array", getPackageName()));
		ArrayList<String> names = new ArrayList<String>();
		for (String item : items) {
			// A limit of 2 splits only at the first colon, so "7:a:b" gives id "7" and name "a:b".
			String[] idAndName = item.split(":", 2);
			if (range.contains(idAndName[0])) {
				_arrDictItem.add(idAndName);
				names.add(idAndName[1]);
			}
		}
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, names));
		getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		String checkedId = intent.getStringExtra("dict_checked_id");
		for (int i = 0; i < _arrDictItem.size(); i++) {
			// In single-choice mode, checking a row unchecks the one checked before, so with
			// duplicate ids the last match stays checked. A null checkedId checks none.
			getListView().setItemChecked(i, _arrDictItem.get(i)[0].equals(checkedId));
		}
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		HashMap<String, Object> hmResult = new HashMap<String, Object>();
		hmResult.put("dict_id", _arrDictItem.get(position)[0]);
		hmResult.put("dict_name", _arrDictItem.get(position)[1]);
		setResult(RESULT_OK, new Intent().putExtra("DICT_CHECKED_ITEM", hmResult));
		finish();
	}
}
