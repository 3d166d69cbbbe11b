/*
 * Second sign-up step: takes the email and the "0"-prefixed contact from the first step's extras,
 * then collects a full name and a password typed twice. validatePasswords stops at the first
 * failing rule and, if there is none, starts SecondLevelProgressTask. createUser posts all four
 * values to the CreateUser endpoint and on "Success" runs SecondLevelSaveRunnable and opens
 * AddAccountActivity. returnToSignup reopens the first step with the entered values.
 */
package com.zenlator.easypayas;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.Base64;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class SignupSecondLevelActivity extends Activity {

	SessionStore session;
	/**
	 * Holds the Username extra, which the first step checked as an email address; createUser sends
	 * it as the "email" parameter.
	 */
	String username;
	/**
	 * createUser sets this from the Password field just before the request, so it is null until
	 * then.
	 */
	String password;
	/**
	 * Holds the number with the "0" prefix the first step added, for example "03001234567".
	 */
	String contact;

	/**
	 * getBytes uses the platform default charset, and Base64.DEFAULT wraps long output and ends it
	 * with a newline, so "abc" becomes "YWJj" followed by "\n".
	 */
	public String encodeBase64(String str) {
		return Base64.encodeToString(str.getBytes(), Base64.DEFAULT);
	}

	/**
	 * Sends the entered username and contact (less the leading "0" that the first step added) back
	 * so SignupActivity can refill its fields in the form that it checks.
	 * ApplicationPurchaseID is passed along so the flow can continue.
	 */
	public void returnToSignup() {
		Intent intent = new Intent(SignupSecondLevelActivity.this, SignupActivity.class);
		intent.putExtra("ApplicationPurchaseID",
			   getIntent().getExtras().getString("ApplicationPurchaseID"));
		intent.putExtra("Username", username);
		intent.putExtra("Contact", contact.substring(1));
		startActivity(intent);
		// finish drops this screen, so back from the reopened first step does not return here.
		finish();
	}

	/**
	 * Unlike the first step, the checks form one else-if chain, so at most one error is set and
	 * errors ends as 0 or 1. The view with id Email holds the full name. A name needs at least
	 * five characters ("abcd" fails, "abcde" passes), and a password needs at least eight.
	 */
	public void validatePasswords() {
		EditText Name = (EditText) this.findViewById(ViewIds.Email);
		EditText Password = (EditText) this.findViewById(ViewIds.Password);
		EditText rePassword = (EditText) this.findViewById(ViewIds.rePassword);
		int errors=0;
		
		if (Name.getText().toString().equals("")) {
			Name.requestFocus();
			Name.setError("Please Enter Full Name.");
			errors++;
		}
		else if (Name.getText().toString().length() <=4) {
			Name.requestFocus();
			Name.setError("Full Name must be atleast 5 characters long.");
			errors++;
		}

		else if (Password.getText().toString().equals("")) {
			Password.requestFocus();
			Password.setError("Please Enter a Password.");
			errors++;
		} 
		
		else if (Password.getText().toString().length() <=7) {
			Password.requestFocus();
			Password.setError("Password must be atleast 8 characters long.");
			errors++;

		}

		else if (rePassword.getText().toString().equals("")) {
			rePassword.requestFocus();
			rePassword.setError("Please Re Type Password.");
			errors++;
		}

		else if (!Password.getText().toString()
				.equals(rePassword.getText().toString())) {
			rePassword.requestFocus();
			rePassword.setError("Password Does Not Match.");
			errors++;
		}

		if (errors==0){
			new SecondLevelProgressTask(this).execute();
		}
	}


	public void createUser() {

		EditText Password = (EditText) SignupSecondLevelActivity.this
				.findViewById(ViewIds.Password);
		EditText FullName = (EditText) SignupSecondLevelActivity.this
				.findViewById(ViewIds.Email);
		FullName.getText().toString();
		password = Password.getText().toString();
		try {
			List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>(
					2);
			// The full name is URL-encoded as UTF-8, so "New User" is sent as "New+User". The
			// email, password and contact are added as they are.
			nameValuePairs.add(new BasicNameValuePair("name", java.net.URLEncoder.encode(FullName
					.getText().toString(), "UTF-8")));
			nameValuePairs.add(new BasicNameValuePair("email", username));
			nameValuePairs.add(new BasicNameValuePair("password", password));
			nameValuePairs.add(new BasicNameValuePair("contact", contact));
			String result = ApiClient.postData(nameValuePairs, getString(StringResources.app_url) + "APICall/CreateUser");
			
			JSONObject jObj;
            try {
                jObj = new JSONObject(result);
                // As on the first step, a missing or non-string status ends in the outer catch
                // with the generic message.
                String status = (String) jObj.opt("status");
                String details = (String) jObj.opt("details");
                
                if (status.equals("Success")) {
                	// runOnUiThread runs the save at once when already on the UI thread and queues
                	// it otherwise. From a worker thread it may therefore run after
                	// AddAccountActivity has been started.
                	runOnUiThread(new SecondLevelSaveRunnable(SignupSecondLevelActivity.this));
                	Intent intent = new Intent(SignupSecondLevelActivity.this, AddAccountActivity.class);
                	// CLEAR_TOP removes any activities above an existing AddAccountActivity in the
                	// task. Together with finish, this keeps back from returning to either sign-up
                	// step.
                	intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                	intent.putExtra("ApplicationPurchaseID",
              			   getIntent().getExtras().getString("ApplicationPurchaseID"));
                	startActivity(intent);
                	finish();
                }
                else
                {
                	runOnUiThread(new SecondLevelErrorRunnable(SignupSecondLevelActivity.this, details));
                	
                }
            } catch (JSONException e) {
            	 
                e.printStackTrace();
                runOnUiThread(new SecondLevelErrorRunnable(SignupSecondLevelActivity.this, "Sign up failed. Please try again."));
            }

		} catch (Exception e) {
			runOnUiThread(new SecondLevelErrorRunnable(SignupSecondLevelActivity.this, "Sign up failed. Please try again."));
		}
	}

	/**
	 * getExtras() is used without a null check, so the screen needs its launch extras; a missing
	 * bundle throws here.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(LayoutIds.activity_signup_second_level);
		session = new SessionStore(SignupSecondLevelActivity.this);
		username = getIntent().getExtras().getString("Username");
		contact = getIntent().getExtras().getString("Contact");
		EditText FullName = (EditText) this.findViewById(ViewIds.Email);
		// Replaces the layout's input type so the first letter of each sentence is capitalised as
		// the full name is typed.
		FullName.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
		// initialize the next button
		Button buttonNext = (Button) this.findViewById(ViewIds.buttonNext);
		buttonNext.setOnClickListener(new SecondLevelSubmitListener(this));
		Button buttonBack = (Button) this.findViewById(ViewIds.buttonBack);
		buttonBack.setOnClickListener(new SecondLevelBackListener(this));

	}
}
