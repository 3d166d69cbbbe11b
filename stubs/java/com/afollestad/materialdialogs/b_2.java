// Stand-in for the dialog builder of the material-dialogs library that MessageDialog calls, built on AlertDialog.Builder.
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class b_2 {
    private final AlertDialog.Builder builder;

    public b_2(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    /** cancelable */
    public b_2 a(boolean cancelable) {
        builder.setCancelable(cancelable);
        return this;
    }

    /** title */
    public b_2 b(String title) {
        builder.setTitle(title);
        return this;
    }

    /** custom view */
    public b_2 a(View view) {
        builder.setView(view);
        return this;
    }

    /** positive button */
    public b_2 b(String text, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(text, listener);
        return this;
    }

    /** negative button */
    public b_2 a(String text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    /** build */
    public Dialog a() {
        return builder.create();
    }

    /** build and show */
    public Dialog b() {
        return builder.show();
    }
}
