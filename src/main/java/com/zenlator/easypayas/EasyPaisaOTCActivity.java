/*
 * Over-the-counter payment screen: onCreate reads the purchase id and posts OtcLoadRunnable to the
 * UI thread, and the paid button's listener starts OtcProgressTask. runBackgroundRequest posts the
 * stored account and the purchase id to the store's PurchaseStatus endpoint. It records a paid
 * result in SessionStore and hands the details text to OtcToastRunnable on the UI thread.
 */
package com.zenlator.easypayas;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

import org.json.JSONObject;

/**
 * Over-the-counter payment: shows the purchase's token and the date it expires, and asks the
 * store whether it has been paid.
 */
public class EasyPaisaOTCActivity extends Activity {
    SessionStore session;
    String purchaseId;
    boolean requestFinished;

    public void handleButtonClick() {
        new OtcProgressTask(this).execute();
    }

    /**
     * A purchase the store reports paid is kept as EP_PB "1", which PurchaseVerifier reads.
     */
    public void runBackgroundRequest() {
        try {
            // Builds the form with PurchaseItemsActivity.accountPairs and adds
            // APICall/PurchaseStatus to the end of the app_url string resource.
            String result = ApiClient.postData(PurchaseItemsActivity.accountPairs(session, purchaseId), getString(StringResources.app_url) + "APICall/PurchaseStatus");

            JSONObject jObj = new JSONObject(result);
            String status = (String) jObj.opt("status");
            String details = (String) jObj.opt("details");
            // Only the exact status Paid counts; any other status leaves EP_PB unchanged, and the
            // details are passed on either way.
            if (status.equals("Paid")) {
                session.putValue("EP_PB", "1");
                // finish only marks the activity for closing, so the details runnable below is
                // still posted.
                finish();
            }
            runOnUiThread(new OtcToastRunnable(this, details));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_easy_paisa_otc);
        session = new SessionStore(this);
        purchaseId = getIntent().getExtras().getString("ApplicationPurchaseID");

        Button paid = (Button) findViewById(ViewIds.btnPaidToken);
        paid.setOnClickListener(new OtcClickListener(this));

        runOnUiThread(new OtcLoadRunnable(this));
    }
}
