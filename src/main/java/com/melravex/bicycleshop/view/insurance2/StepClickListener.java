/*
 * Passes a title tap to the adapter's onStepClick, with the position captured when the row was
 * bound.
 */
package com.melravex.bicycleshop.view.insurance2;

import android.view.View;

final class StepClickListener implements View.OnClickListener {
    final StepAdapter adapter;
    final int position;

    StepClickListener(StepAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(final View view) {
        adapter.onStepClick(position);
    }
}
