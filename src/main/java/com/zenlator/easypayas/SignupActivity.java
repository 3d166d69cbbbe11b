/*
 * First sign-up step: collects an email address entered twice and a contact number, then checks
 * them locally. validateForm runs every check and starts SignupProgressTask only when none fails.
 * checkUserName posts the email, and the contact with a leading "0", to the CheckUserName
 * endpoint. On "Success" it opens SignupSecondLevelActivity. That screen can send the entered
 * values back, and onCreate writes them into the fields.
 */
package com.zenlator.easypayas;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class SignupActivity extends Activity {

	/**
	 * Every check runs, not only the first failing one, so one bad field can add several errors.
	 * For example, an empty email fails the empty check and isValidEmail. Each failing check calls
	 * requestFocus in turn, so focus ends on the last failing field. Only whether errors is zero
	 * matters.
	 */
	public void validateForm() {
		EditText Name = (EditText) this.findViewById(ViewIds.Name);
		EditText Name2 = (EditText) this.findViewById(ViewIds.Name2);
		EditText Contact = (EditText) this.findViewById(ViewIds.Contact);
		int errors=0;
				
		if(Contact.getText().toString().equals("")){
			Contact.requestFocus();
			Contact.setError("Please Enter a contact Number.");
			errors++;
		}

		if (Name.getText().toString().equals("")) {
			Name.requestFocus();
			Name.setError("Please Enter a Email Address.");
			errors++;
		} 
		
		if (Name2.getText().toString().equals("")) {
			Name.requestFocus();
			Name.setError("Please Renter Email Address.");
			errors++;
		}

		if (!Name2.getText().toString().equals(Name.getText().toString())) {
			Name.requestFocus();
			Name.setError("Email Address does not match.");
			errors++;
		}


		// The contact is typed without the leading "0": "3001234567" passes, while "03001234567"
		// fails on length.
		if (!isValidContact(Contact.getText().toString())) {
			Contact.requestFocus();
			Contact.setError("Invalid Contact Number. (Format 3XXXXXXXXX)");
			errors++;
		}

		if (!isValidEmail(Name2.getText().toString())) {
			Name2.requestFocus();
			Name2.setError("Invalid Email Address.");
			errors++;
		}

		if (!isValidEmail(Name.getText().toString())) {
			Name.requestFocus();
			Name.setError("Invalid Email Address.");
			errors++;
		}

		if (errors==0){
			new SignupProgressTask(this).execute();
		}
	}

	public boolean isValidEmail(String email) {
		Pattern rfc2822 = Pattern
				.compile("^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");

		return rfc2822.matcher(email).matches();

	}

	/**
	 * The contact goes out as "0" plus the entered digits, the same form passed on as the Contact
	 * extra. Failures go through runOnUiThread, so the message reaches the UI thread whichever
	 * thread calls this.
	 */
	public void checkUserName() {
		
		EditText Name = (EditText) SignupActivity.this
				.findViewById(ViewIds.Name);
		EditText Contact = (EditText) SignupActivity.this
				.findViewById(ViewIds.Contact);
		
        try {

            List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>(
                    1);
            
            nameValuePairs.add(new BasicNameValuePair("name", Name
					.getText().toString()));
            nameValuePairs.add(new BasicNameValuePair("contact", "0"
					+ Contact.getText().toString()));
            
            String result = ApiClient.postData(nameValuePairs, getString(StringResources.app_url) + "APICall/CheckUserName");

                // A reply with no "status" key makes opt return null, so status.equals throws.
                // Only JSONException is caught here, so that case falls to the outer catch and
                // shows the same generic message.
                JSONObject jObj;
                try {
                    jObj = new JSONObject(result);
                    String status = (String) jObj.opt("status");
                    String details = (String) jObj.opt("details");
                    
                    if (status.equals("Success")) {
                    	// ApplicationPurchaseID is copied from this screen's own launch extras. If
                    	// those extras are missing, getExtras() returns null and the outer catch
                    	// reports a failed sign-up.
                    	Intent intent = new Intent(SignupActivity.this, SignupSecondLevelActivity.class);
                    	intent.putExtra("Username", Name.getText().toString());
                    	intent.putExtra("Contact", "0" + Contact.getText().toString());
                    	intent.putExtra("ApplicationPurchaseID",
                			   getIntent().getExtras().getString("ApplicationPurchaseID"));
                		startActivity(intent);
                    	// finish removes this screen, so back from the second step does not land
                    	// here; that step returns by launching a new SignupActivity.
                    	finish();
                    }
                    else
                    {
                    	runOnUiThread(new SignupErrorRunnable(SignupActivity.this, details));
                    	
                    }
                } catch (JSONException e) {
                	 
                    // A reply that is not JSON is logged and shown as a failed sign-up.
                    e.printStackTrace();
                    runOnUiThread(new SignupErrorRunnable(SignupActivity.this, "Sign up failed. Please try again."));
                }



        } catch (Exception e) {
            runOnUiThread(new SignupErrorRunnable(SignupActivity.this, "Sign up failed. Please try again."));
        }
    }

	/**
	 * Only the length (exactly ten) and the first character ('3') are checked, so "3001234567"
	 * passes.
	 */
	public boolean isValidContact(String contact) {
		return (contact.length() == 10 && contact.charAt(0) == '3');

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(LayoutIds.activity_signup);
		
		// When SignupSecondLevelActivity sends the user back, these extras carry Username and
		// Contact. Both email fields get the same value, so the match check passes again.
		Bundle extras= getIntent().getExtras();

		if (extras != null) {
			String value= extras.getString("Username");
			String con= extras.getString("Contact");
			System.out.println("yeah" +value+ " -- " +con);
			EditText Name = (EditText) SignupActivity.this.findViewById(ViewIds.Name);
			EditText Name2 = (EditText) SignupActivity.this.findViewById(ViewIds.Name2);
			Name.setText(value);
			Name2.setText(value);
			EditText Contact = (EditText) SignupActivity.this.findViewById(ViewIds.Contact);
			Contact.setText(con);
			
		}

		Button buttonNext = (Button) this.findViewById(ViewIds.buttonNext);
		buttonNext.setOnClickListener(new SignupClickListener(this));
		
	}
}
