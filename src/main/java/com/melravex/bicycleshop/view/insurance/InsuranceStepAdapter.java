/*
 * Grid adapter that decides whether a tapped step may open and hands it to the shared
 * InsuranceStepsController.
 */
package com.melravex.bicycleshop.view.insurance;

import android.content.Context;

import com.melravex.bicycleshop.view.insurance2.StepAdapter;

import java.util.ArrayList;

class InsuranceStepAdapter extends StepAdapter {
    final InsuranceStepsController controller;

    InsuranceStepAdapter(InsuranceStepsController stepsController, Context context, ArrayList list) {
        super(context, list);
        controller = stepsController;
    }

    @Override
    public void onStepClick(int index) {
        if (index == controller.currentIndex) {
            return;
        }

        // Forward taps need the step just before the target to have state 1 or higher, and
        // backward taps need the controller unlocked. With current index 1, tapping 3 opens only
        // if step 2 has state >= 1.
        if (index > controller.currentIndex && controller.steps.get(index - 1).getState() >= 1
                || index < controller.currentIndex && !controller.locked) {
            controller.navigateToStep(controller.steps.get(index).getClassName(), index);
        }
    }
}
