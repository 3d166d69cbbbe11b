/*
 * Opens the registration detail page for one search result, building the query from the rand and
 * crup values given at construction. As with the other runnables, a pending cancellation instead
 * closes the dialog and clears the flag.
 */
package com.zenlator.cnicreader;

class SearchDetailRunnable implements Runnable {
    final InfoActivity activity;
    final int rand;
    final String crup;

    SearchDetailRunnable(InfoActivity activity, int rand, String crup) {
        this.activity = activity;
        this.rand = rand;
        this.crup = crup;
    }

    @Override
    public void run() {
        if (InfoActivity.progressPending) {
            activity.progressDialog.dismiss();
            InfoActivity.progressPending = false;
        } else {
            activity.mWeb.loadUrl("https://e.fbr.gov.pk/Registration/searchDetail.aspx?rand=" + rand + "&crup=" + crup);
        }
    }
}
