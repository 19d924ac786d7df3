/*
 * DISABLED turns pulling off; PULL_FROM_START is the default.
 */
package com.melravex.bicycleshop.view.custom.refresh;

/** Whether a pull from the top of the list starts a refresh. */
public enum PullMode {
    DISABLED, PULL_FROM_START
}
