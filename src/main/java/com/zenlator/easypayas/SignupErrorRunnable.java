/*
 * Shows a signup error: the two known duplicate messages become inline errors on their fields, and
 * anything else becomes a long toast.
 */
package com.zenlator.easypayas;

import android.widget.EditText;
import android.widget.Toast;

class SignupErrorRunnable implements Runnable {
    private final SignupActivity activity;
    private final String message;

    SignupErrorRunnable(SignupActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        // Matching is exact, so any other wording or casing falls through to the toast.
        if (message.equals("Contact Already exists.")) {
            EditText contactField = (EditText) activity.findViewById(ViewIds.Contact);
            contactField.requestFocus();
            contactField.setError(message);
        } else if (message.equals("Email Already exists.")) {
            // The duplicate-email message is attached to the field with id Name.
            EditText emailField = (EditText) activity.findViewById(ViewIds.Name);
            emailField.requestFocus();
            emailField.setError(message);
        } else {
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
        }
    }
}
