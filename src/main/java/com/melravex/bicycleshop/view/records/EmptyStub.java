/*
 * Package-private class with no members and no behaviour.
 */
package com.melravex.bicycleshop.view.records;

class EmptyStub
{
}
