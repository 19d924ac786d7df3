/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.melravex.bicycleshop.view.insurance2;

class EmptyPlaceholderThree {
}
