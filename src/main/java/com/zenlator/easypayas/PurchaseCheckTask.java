/*
 * Decides in the background how a purchase should proceed, from the user's country and whether the
 * Play Store is present. It reads the cached country code and re-detects it when the cache is
 * missing or stale, then posts one of three UI actions or opens the account screen directly. When
 * the verifier turns country checks off, every user follows the non-PK path. configure must be
 * called before execute, because the posted runnables read the suffix stored here.
 */
package com.zenlator.easypayas;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.telephony.TelephonyManager;

import com.zenlator.billing.BillingHelper;

import java.util.TimeZone;

class PurchaseCheckTask extends AsyncTask<String, Void, Void> {
    final PurchaseVerifier owner;
    ProgressDialog progressDialog;
    BillingHelper verifier;
    public String suffix;
    public String purchaseDetail;
    public String appName;
    public String purchaseId;

    PurchaseCheckTask(PurchaseVerifier owner) {
        this.owner = owner;
        progressDialog = new ProgressDialog(owner.activity);
    }

    @Override
    protected Void doInBackground(String... params) {
        SessionStore session = new SessionStore(owner.activity);
        String detectedCountry = session.getValue("CC");
        String plk = session.getValue("CC-Expiry");

        if(owner.checkCountry) {
            if (plk != "") {
                // CC-Expiry holds the millisecond time at which detectCountry cached the code; abs
                // makes a timestamp in the future count by its distance too.
                Long acountCreatedAt = Long.parseLong(plk);
                Long timeDiff = Math.abs(acountCreatedAt - System.currentTimeMillis());

                // the cached country code is detected again after three days
                if (timeDiff > Long.valueOf(259200000)) {
                    detectedCountry = PurchaseVerifier.detectCountry(owner.activity, progressDialog);
                }
            } else {
                detectedCountry = PurchaseVerifier.detectCountry(owner.activity, progressDialog);
            }
        }else{
            // With checking off, the value is only compared to PK, so its exact spelling does not
            // matter.
            detectedCountry = "other";
        }

        owner.checkStatus = "0";
        boolean storeInstalled = PurchaseVerifier.isPlayStoreInstalled(owner.activity);

        if (storeInstalled) {
            // Any result other than PK, including the empty string detectCountry returns when the
            // IP lookup fails, takes the store purchase path.
            if (! detectedCountry.equals("PK")) {
                owner.activity.runOnUiThread(new PlayStoreRedirectRunnable(this));
            } else {
                owner.activity.runOnUiThread(new PurchaseDialogRunnable(this));
            }
        } else {
            if (! detectedCountry.equals("PK")) {
                owner.activity.runOnUiThread(new PlayStoreMissingRunnable(this));
            } else {
                // In PK without a store, the choice dialog is skipped and the account screen opens
                // at once.
                Intent i2 = new Intent(owner.activity,AddAccountActivity.class);
                i2.putExtra("ApplicationPurchaseID",String.valueOf(owner.purchaseId));
                owner.activity.startActivity(i2);
            }
        }

        return null;
    }

    void configure(BillingHelper checkVerifier,String pckgSuffix,String pd,String aN ,String pId){
        verifier = checkVerifier;
        suffix = pckgSuffix;
        purchaseDetail = pd;
        appName = aN;
        purchaseId = pId;
    }

    protected void onPostExecute(Void result) {
        TimeZone tz = TimeZone.getDefault();
        String countryCode = ((TelephonyManager) owner.activity.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkCountryIso();
        String tzString = tz.getDisplayName();

        // Mirrors onPreExecute: the dialog is dismissed only under the same empty-country,
        // empty-time-zone condition that caused it to be shown.
        if ((countryCode.equals("")) && (tzString.equals(""))) {
            progressDialog.dismiss();
        }

    }


    protected void onPreExecute() {
        TimeZone tz = TimeZone.getDefault();
        String countryCode = ((TelephonyManager) owner.activity.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkCountryIso();
        String tzString = tz.getDisplayName();

        if ((countryCode.equals("")) && (tzString.equals(""))) {
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }
    }
}
