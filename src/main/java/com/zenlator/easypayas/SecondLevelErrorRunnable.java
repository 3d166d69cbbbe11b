/*
 * Moves focus to the email field and shows the given message as its inline error; it touches
 * views, so it must run on the UI thread.
 */
package com.zenlator.easypayas;

import android.widget.EditText;

class SecondLevelErrorRunnable implements Runnable {
    private final SignupSecondLevelActivity activity;
    private final String message;

    SecondLevelErrorRunnable(SignupSecondLevelActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        EditText emailField = (EditText) activity.findViewById(ViewIds.Email);
        emailField.requestFocus();
        emailField.setError(message);
    }
}
