/*
 * Declares an empty package-private class that has no fields or methods.
 */
package com.melravex.bicycleshop.view.shopimage;

class ImagePlaceholder {
}
