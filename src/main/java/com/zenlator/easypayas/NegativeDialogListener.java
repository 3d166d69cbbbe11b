/*
 * Handles the dialog's negative choice by starting a billing purchase for the verifier's package
 * suffix through its billing helper.
 */
package com.zenlator.easypayas;

import android.content.DialogInterface;

class NegativeDialogListener implements DialogInterface.OnClickListener {
    private final PurchaseVerifier owner;

    NegativeDialogListener(PurchaseVerifier owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        owner.billingChecker.purchase(owner.activity, owner.packageSuffix);
    }
}
