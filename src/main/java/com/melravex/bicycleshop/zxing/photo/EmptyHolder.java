/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.melravex.bicycleshop.zxing.photo;

class EmptyHolder {
}
