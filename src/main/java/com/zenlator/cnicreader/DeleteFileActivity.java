/*
 * Shows the added data files, without Default, and leaves deleting to FileDeleteClickListener. The
 * listener is given this activity, whose fileNames, database and settings fields are
 * package-visible.
 */
package com.zenlator.cnicreader;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.List;

/** Lists the added data files; FileDeleteClickListener asks before one is deleted. */
public class DeleteFileActivity extends Activity {

	List<String> fileNames;
	CnicDatabase database;
	AppSettings settings;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_datafile);

		settings = new AppSettings(this);
		database = new CnicDatabase(this);
		database.open();
		fileNames = database.getDataFileNames();
		// The connection is closed here, so database must be opened again before any later use.
		database.close();

		ListView fileList = (ListView) findViewById(R.id.fileList);
		fileList.setAdapter(new ArrayAdapter<String>(this, R.layout.mytextview, fileNames));
		fileList.setOnItemClickListener(new FileDeleteClickListener(this));
	}
}
