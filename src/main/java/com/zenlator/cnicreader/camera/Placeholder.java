/*
 * Empty class with no fields or methods.
 */
package com.zenlator.cnicreader.camera;

class Placeholder {
}
