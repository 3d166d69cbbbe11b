// Stand-in for the dialog builder of the material-dialogs library that MessageDialog calls, built on AlertDialog.Builder.
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class MaterialDialog {
    public static class Builder {
        private final AlertDialog.Builder builder;

        public Builder(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        public Builder cancelable(boolean cancelable) {
            builder.setCancelable(cancelable);
            return this;
        }

        public Builder title(String title) {
            builder.setTitle(title);
            return this;
        }

        public Builder customView(View view) {
            builder.setView(view);
            return this;
        }

        /** positive button */
        public Builder positiveText(String text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return this;
        }

        /** negative button */
        public Builder negativeText(String text, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(text, listener);
            return this;
        }

        /**
         * build() and show() hand back a plain AlertDialog here, whereas the material-dialogs
         * Builder returns a MaterialDialog.
         */
        public Dialog build() {
            return builder.create();
        }

        public Dialog show() {
            return builder.show();
        }
    }
}
