/*
 * Fills the purchase screen's name and price views from session values keyed by productKey plus a
 * suffix, and builds an image address from a third value. It sets view text, so it must run on the
 * UI thread.
 */
package com.zenlator.easypayas;

class ProductDetailsRunnable implements Runnable {
	final PurchaseItemsActivity activity;
	ProductDetailsRunnable(PurchaseItemsActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void run() {
		
		this.activity.productName.setText(this.activity.session.getValue(this.activity.productKey
				+ "_product_name"));
		// With productKey "p1", the price is read from "p1_product_price", and a stored "250"
		// shows as "Rs.250/-".
		this.activity.productPrice.setText("Rs."
				+ this.activity.session.getValue(this.activity.productKey
						+ "_product_price") + "/-");
		
		String imgUrl = this.activity.session.getValue(this.activity.productKey
				+ "_product_image");
		imgUrl = imgUrl.replace(" ", "%20");

	}

}
