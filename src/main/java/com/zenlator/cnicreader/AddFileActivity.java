/*
 * Lets the user type a name and stores it as a new data file, or leaves through the cancel
 * listener without saving anything.
 */
package com.zenlator.cnicreader;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

/** Names a new data file. */
public class AddFileActivity extends Activity implements View.OnClickListener {

	EditText fileNameInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addfile);

		fileNameInput = (EditText) findViewById(R.id.fileNameInput);
		findViewById(R.id.addButton).setOnClickListener(this);
		findViewById(R.id.cancelButton).setOnClickListener(new AddFileCancelListener(this));
	}

	@Override
	public void onClick(View v) {
		// Opens and closes its own connection around the single insert, and the name goes in
		// exactly as typed, then finish returns to the previous screen.
		CnicDatabase database = new CnicDatabase(this);
		database.open();
		database.addDataFile(fileNameInput.getText().toString());
		database.close();
		finish();
	}
}
