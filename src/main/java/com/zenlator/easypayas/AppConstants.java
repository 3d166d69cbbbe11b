/*
 * A final class with no fields or methods, so it supplies no values.
 */
package com.zenlator.easypayas;

public final class AppConstants {
	
}
