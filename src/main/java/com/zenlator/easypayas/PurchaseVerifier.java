/*
 * Decides whether the app's product has been bought and drives the purchase flow. A purchase id is
 * built from the package name and a suffix. checkPurchase and the billing callbacks combine a
 * stored EP_PB flag with the billing helper's answer and save the outcome under a key hashed with
 * the device id. startPurchase either resumes a stored pending payment or runs the country and
 * store check in the background, and the listener, which may be null, receives the results.
 */
package com.zenlator.easypayas;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.zenlator.billing.BillingHandler;
import com.zenlator.billing.BillingHelper;
import com.zenlator.billing.PurchaseRecord;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URISyntaxException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.TimeZone;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseVerifier implements BillingHandler {
    /**
     * May be null; every callback site checks it before use.
     */
    private PurchaseListener listener;
    Activity activity;
    public String packageSuffix;
    public String purchaseId;
    public String purchaseDetail;
    public String appName;
    public String title;
    public String message;
    /**
     * When false, the background check skips country detection and treats the user as outside PK.
     */
    public boolean checkCountry;

    public String checkStatus;
    /**
     * Static, so one builder is shared by all instances and replaced each time the dialog is
     * shown.
     */
    public static AlertDialog.Builder dialogBuilder;

    BillingHelper billingChecker;

    public PurchaseVerifier(String appName, String packageSuffix, Activity activity,PurchaseListener listener,boolean checkCountry) {
        this.checkCountry = checkCountry;
        this.listener = listener;
        this.activity = activity;
        this.appName =appName;
        this.packageSuffix = packageSuffix;
        // The helper gets this object as its handler, so its results arrive through the
        // BillingHandler callbacks below.
        billingChecker = new BillingHelper(this.activity,this.appName,this);
    }

    public static String detectCountry(Context context,ProgressDialog progressDialog) {
        /*
        Returns "PK" when the network country or the time zone points to Pakistan or
        Afghanistan. With no network country and a GMT time zone the country code is
        looked up by IP and cached.
         */
        TimeZone tz = java.util.TimeZone.getDefault();
        String countryCode = ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkCountryIso();
        String tzString = tz.getDisplayName();
        String detectedCountry = "";
        // The tests run in order and the first match decides, so a network code containing pk wins
        // before the time zone is consulted.
        if(countryCode.contains("pk")) {
            detectedCountry = "PK";
        }
        else  if (tzString.contains("Pakistan")){
            detectedCountry = "PK";
        }
        else if (countryCode.contains("AF")){
            detectedCountry = "PK";
        }
        else if (tzString.contains("Afghanistan")) {
            detectedCountry = "PK";
        }
        else if (countryCode.equals("") && tzString.contains("GMT")){
            HttpClient httpClient = new DefaultHttpClient();
            HttpGet httpGet = new HttpGet();

            try {
                httpGet.setURI(new URI("http://api.hostip.info/get_json.php"));
                HttpResponse response = httpClient.execute(httpGet);
                BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
                String line = null;
                // Each response line is parsed as its own JSON object; the first one holding
                // country_code is cached with the current time and returned at once.
                while ((line = reader.readLine()) != null) {
                    JSONObject jsono = new JSONObject(line);
                    if(jsono.has("country_code")) {
                        SessionStore sessionStore = new SessionStore(context);
                        Long tsLong = System.currentTimeMillis();
                        sessionStore.putValue("CC", jsono.getString("country_code"));
                        // The check task later compares this timestamp with the current time to
                        // decide whether to detect the country again.
                        sessionStore.putValue("CC-Expiry", tsLong.toString());
                        return jsono.getString("country_code");
                    }
                }
            }
            catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
            detectedCountry =  "";
        }

        /*
         * Anything not matched above counts as another country.
         */
        else {
            // Reached when a network country is present or the time-zone name lacks GMT.
            detectedCountry = "Other";
            if(countryCode.contains("pk")) {
                detectedCountry = "PK";
            }
            else if (tzString.contains("Pakistan")){
                detectedCountry = "PK";
            }
            else if (countryCode.contains("AF")){
                detectedCountry = "PK";
            }
            else if (tzString.contains("Afghanistan")){
                detectedCountry = "PK";
            }
        }

        return detectedCountry;
    }

    /**
     * Builds the two-button choice dialog from the title and message set by startPurchase; the
     * positive button opens the account screen and the negative one starts a billing purchase.
     */
    void showPurchaseDialog(final Context context){
        // Concatenating with "" turns a null message into the text "null" instead of failing.
        String bodyText = ""+message;

        dialogBuilder = new AlertDialog.Builder(activity);
        dialogBuilder.setTitle(title);
        dialogBuilder.setMessage(bodyText);
        dialogBuilder.setPositiveButton("Easy Paisa", new PositiveDialogListener(this));
        dialogBuilder.setNegativeButton("Google Play", new NegativeDialogListener(this));
        dialogBuilder.show();
    }

    /**
     * True only when the com.android.vending package is found and its label is neither null nor
     * Market; a missing package gives false.
     */
    public static  boolean isPlayStoreInstalled(Context context)
    {
        PackageManager pm = context.getPackageManager();
        boolean app_installed = false;
        try
        {
            PackageInfo info =  pm.getPackageInfo("com.android.vending", PackageManager.GET_ACTIVITIES);
            String label = (String) info.applicationInfo.loadLabel(pm);
            app_installed = (label != null && !label.equals("Market"));
        }
        catch (PackageManager.NameNotFoundException e)
        {
            app_installed = false;
        }
        return app_installed ;
    }

    /**
     * Records the suffix and detail, derives the purchase id, and returns true when the stored
     * EP_PB flag is "1" or billing reports the suffix as bought. For example, package
     * com.example.app with suffix pro gives purchase id com.example.app.pro.
     */
    public Boolean checkPurchase(String suffix,String purchaseDetail){
        Boolean result = false;
        String packageName = activity.getApplicationContext().getPackageName();
        packageSuffix = suffix;
        this.purchaseDetail = purchaseDetail;
        purchaseId = packageName+"."+suffix;

        SessionStore session = new SessionStore(activity);

        // A stored EP_PB of "1" bypasses billing and notifies the listener with onResult(true); a
        // missing value defaults to "0".
        if (session.getValueOrDefault("EP_PB", "0").equals("1")) {
            if(listener!=null){
                listener.onResult(true);
                result = true;
            }
            else{
                result = true;
            }
        }
        else {
            result = billingChecker.isPurchased(packageSuffix);
        }

        if(result == true) {
            // The outcome is saved under md5(device id + "-" + purchaseId + "_PB"), so the key
            // differs from device to device.
            session.putValue(deviceKey(purchaseId+"_PB"), "1");
            result = true;
        }
        else {
            session.putValue(deviceKey(purchaseId + "_PB"), "0");
            result = false;
        }
        return result;
    }

    /**
     * Sets the dialog title, message and purchase id, then resumes a pending payment when both its
     * _PDTK and _PDEDE values are stored; otherwise it runs the background country and store
     * check.
     */
    public void startPurchase(String suffix,String purchaseDetail,String title,String message){
        SessionStore session = new SessionStore(activity);


        String packageName = activity.getApplicationContext().getPackageName();
        this.title = title;
        this.message = message;
        packageSuffix = suffix;
        this.purchaseDetail = purchaseDetail;
        purchaseId = packageName+"."+suffix;

        // An empty value for either key counts as no pending payment, so a half-saved record
        // restarts the check.
        if(session.getValue(purchaseId+"_PDTK").equals("") || session.getValue(purchaseId+"_PDEDE").equals("")){
            PurchaseCheckTask purchaseCheckTask = new PurchaseCheckTask(this);
            purchaseCheckTask.configure(billingChecker,packageSuffix,purchaseDetail,appName,purchaseId);
            purchaseCheckTask.execute();
        }
        else{
            Intent i3 = new Intent(activity,EasyPaisaOTCActivity.class);
            i3.putExtra("ApplicationPurchaseID",String.valueOf(purchaseId));
            activity.startActivity(i3);
        }
    }

    /**
     * For example, the key com.example.app.pro_PB becomes the MD5 hex of the device's ANDROID_ID,
     * a hyphen and that key.
     */
    public String deviceKey(String key){
        String android_id = Settings.Secure.getString(activity.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return md5Hex(android_id+"-"+key);
    }

    /**
     * Returns the 32-character lowercase hex MD5 of the string's default-charset bytes, or an
     * empty string if MD5 is unavailable.
     */
    public String md5Hex (String message) {
        try {
            MessageDigest md;
            md = MessageDigest.getInstance("MD5");
            md.update (message.getBytes());
            byte[] digest = md.digest();
            StringBuilder sb = new StringBuilder();
            for(byte b : digest)
            {
                // Masking with 0xff makes negative bytes positive: -1 becomes 255, shown as ff,
                // while 10 gives "a", which is padded below to "0a".
                String hs = Integer.toHexString(b & 0xff);
                while (hs.length() < 2) hs = "0" + hs;
                sb.append(hs);
            }
            return (sb.toString());
        }
        catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * After billing restores purchases, recomputes the flag from billing or a stored EP_PB of "1",
     * saves it under the device key and calls onConfirmed.
     */
    @Override
    public void onPurchasesRestored() {
        Boolean result;

        result = billingChecker.isPurchased(packageSuffix);
        SessionStore session = new SessionStore(activity);

        if (session.getValueOrDefault("EP_PB", "0").equals("1")) {
            result = true;
        }

        if (result == true) {
            session.putValue(deviceKey(purchaseId + "_PB"), "1");
            result = true;
        } else {
            session.putValue(deviceKey(purchaseId + "_PB"), "0");
            result = false;
        }

        if(listener!=null){
            listener.onConfirmed();
        }
    }

    /**
     * Once billing is ready, repeats checkPurchase's decision for the current suffix, saves the
     * flag, and ends with onFinished whenever a listener is set.
     */
    @Override
    public void onBillingReady() {
        Boolean result = false;
        SessionStore session = new SessionStore(activity);

        if (session.getValueOrDefault("EP_PB", "0").equals("1")) {
            if(listener!=null){
                listener.onResult(true);
                result = true;
            }
            else{
                result = true;
            }
        }
        else {
            result = billingChecker.isPurchased(packageSuffix);
        }

        if(result == true) {
            session.putValue(deviceKey(purchaseId + "_PB"), "1");
            result = true;
        }
        else {
            session.putValue(deviceKey(purchaseId + "_PB"), "0");
        }

        if(listener!=null){
            listener.onFinished();
        }
    }

    /**
     * Stores "1" under SHOULDVERFIY and forwards the error code and cause to the listener; the
     * stored purchase flag is left unchanged.
     */
    @Override
    public void onBillingError(int i,Throwable th) {
        Boolean result;

        result = billingChecker.isPurchased(packageSuffix);
        SessionStore session = new SessionStore(activity);

        session.putValue("SHOULDVERFIY","1");
        if(listener!=null){
            listener.onError(i,th);
        }
    }

    /**
     * Treats the product as bought if billing confirms suffix s or EP_PB is "1"; onVerified fires
     * only then, while a failure just stores "0".
     */
    @Override
    public void onProductPurchased(String s,PurchaseRecord result) {
        Boolean isPurchse = false;

        isPurchse = billingChecker.isPurchased(s);
        SessionStore session = new SessionStore(activity);

        if (session.getValueOrDefault("EP_PB", "0").equals("1")) {
            isPurchse = true;
        }

        if (isPurchse == true) {
            session.putValue(deviceKey(purchaseId + "_PB"), "1");
            if(listener!=null){
                listener.onVerified(s,result);
            }
        } else {
            session.putValue(deviceKey(purchaseId + "_PB"), "0");
        }
    }
}
