/*
 * Handles the dialog's positive choice by opening the account screen, passing the verifier's
 * purchase id as a string extra.
 */
package com.zenlator.easypayas;

import android.content.DialogInterface;
import android.content.Intent;

class PositiveDialogListener implements DialogInterface.OnClickListener {
    private final PurchaseVerifier owner;

    PositiveDialogListener(PurchaseVerifier owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Intent intent = new Intent(owner.activity,AddAccountActivity.class);
        // String.valueOf turns a null purchase id into the text "null" rather than failing.
        intent.putExtra("ApplicationPurchaseID",String.valueOf(owner.purchaseId));
        owner.activity.startActivity(intent);
    }
}
