/*
 * Declares an empty package-private class with no members or behaviour.
 */
package com.melravex.bicycleshop.view.records;

class Placeholder {
}
