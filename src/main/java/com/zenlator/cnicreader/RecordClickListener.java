/*
 * Opens InfoActivity for the tapped record, passing its card number and a flag saying it came from
 * the records list. The position indexes ShowRecords.records directly, so that list must be in the
 * adapter's order.
 */
package com.zenlator.cnicreader;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class RecordClickListener implements AdapterView.OnItemClickListener {

	final ShowRecords activity;

	RecordClickListener(ShowRecords a) {
		activity = a;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, InfoActivity.class);
		intent.putExtra("fromshowrecords", true);
		intent.putExtra("nicnum", ((CnicRecord) activity.records.get(position)).getCnicNumber());
		activity.startActivity(intent);
	}
}
