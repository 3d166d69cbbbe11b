/*
 * A long press shares the record at that position through InfoActivity.shareRecord. Returning true
 * consumes the long press, so no item click follows.
 */
package com.zenlator.cnicreader;

import android.view.View;
import android.widget.AdapterView;

class RecordLongClickListener implements AdapterView.OnItemLongClickListener {

	final ShowRecords activity;

	RecordLongClickListener(ShowRecords a) {
		activity = a;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		InfoActivity.shareRecord(activity, (CnicRecord) activity.records.get(position));
		return true;
	}
}
