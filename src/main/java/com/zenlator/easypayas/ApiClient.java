/*
 * Sends a UTF-8, URL-encoded form POST to the given URL with the Apache HTTP client and returns
 * the response body as a UTF-8 string. It blocks until the reply arrives, and Android does not
 * allow network calls on the main thread, so it must run on a background thread.
 */
package com.zenlator.easypayas;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * Posts form values to the store and gives back the reply's body.
 */
public class ApiClient {

    public static String postData(List<BasicNameValuePair> nameValuePairs, String url) throws IOException {
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(url);
        httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
        // A reply with any status code has its body returned; only a transport failure throws
        // IOException.
        HttpResponse response = httpClient.execute(httpPost);
        return EntityUtils.toString(response.getEntity(), "UTF-8");
    }
}
