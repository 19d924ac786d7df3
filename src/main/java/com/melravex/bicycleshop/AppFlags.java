/*
 * Holds one debug switch for the whole app, set to false here.
 */
package com.melravex.bicycleshop;

public final class AppFlags {

	public static final Boolean DEBUG = false;

}
