/*
 * Declares an empty final package-private class with no fields or methods.
 */
package com.melravex.bicycleshop.view.insurance2;

final class StoreListPlaceholder {
}
