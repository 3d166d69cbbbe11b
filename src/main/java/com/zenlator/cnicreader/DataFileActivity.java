/*
 * Reads the added data file names once, when the screen is created, and shows them under a leading
 * Default entry. The tapped name is saved as the current data file, then the screen closes.
 * Because Default is inserted at index 0, list positions match the indexes of fileNames.
 */
package com.zenlator.cnicreader;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.List;

/** Lists "Default" and the added data files; the tapped one becomes the current data file. */
public class DataFileActivity extends Activity implements AdapterView.OnItemClickListener {

	List<String> fileNames;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_datafile);

		CnicDatabase database = new CnicDatabase(this);
		database.open();
		fileNames = database.getDataFileNames();
		database.close();
		// Inserted after the query so Default is always the first entry.
		fileNames.add(0, "Default");

		ListView fileList = (ListView) findViewById(R.id.fileList);
		fileList.setAdapter(new ArrayAdapter<String>(this, R.layout.mytextview, fileNames));
		fileList.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// This settings value alone decides which data file CnicDatabase reads from next.
		new AppSettings(this).setDataFileName(fileNames.get(position));
		finish();
	}
}
