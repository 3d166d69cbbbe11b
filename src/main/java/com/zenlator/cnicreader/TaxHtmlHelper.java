/*
 * Declares a public class with no members.
 */
package com.zenlator.cnicreader;

public class TaxHtmlHelper {

}
