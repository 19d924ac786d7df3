/*
 * Tracks where the user stands in a multi-step insurance flow and drives a single-row grid of step
 * cells. The constructor reads the role from the session, finds the current step by matching class
 * names to the host fragment's name, then builds the grid and adapter. Taps return from the
 * adapter into navigateToStep, which picks a "type" argument from the role and the nearby step
 * states before opening the target fragment.
 */
package com.melravex.bicycleshop.view.insurance;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.GridView;

import com.taltatia.fragment.BaseFragment;
import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.entity.insurance.StepEntity;
import com.melravex.bicycleshop.util.UserSession;

import java.util.ArrayList;

public class InsuranceStepsController {
	/**
	 * Index in steps of the host fragment's own step; it stays 0 if no step's class name matches.
	 */
	int currentIndex;
	ArrayList<StepEntity> steps;
	private int policyId;
	private int userRole;
	private BaseFragment fragment;
	private GridView stepGrid;
	private InsuranceStepAdapter stepAdapter;
	/**
	 * Read by InsuranceStepAdapter: while true, taps on earlier steps are ignored.
	 */
	boolean locked;
	private int foundIndex;

	/**
	 * Must run after the fragment's view exists, because setupGrid looks up the grid in it. The
	 * current index is found before the grid is built.
	 */
	public InsuranceStepsController(BaseFragment fragment, ArrayList<StepEntity> steps) {
		this.fragment = fragment;
		this.steps = steps;
		userRole = UserSession.getInstance().getRole();
		findCurrentIndex();
		setupGrid();
	}

	private void setupGrid() {
		stepGrid = (GridView) fragment.getView().findViewById(R.id.steps);
		// One column per step, so all steps sit in a single row.
		stepGrid.setNumColumns(steps.size());
		stepGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		stepAdapter = new InsuranceStepAdapter(this, fragment.getActivity(), steps);
		stepGrid.setAdapter(stepAdapter);
	}

	/**
	 * Replaces the list the navigation rules read and refreshes the grid; currentIndex is not
	 * recomputed.
	 */
	public void updateSteps(ArrayList<StepEntity> list) {
		steps = list;
		stepAdapter.replaceItems(list);
	}

	private void findCurrentIndex() {
		for (int i = 0; i < steps.size(); i++) {
			if (steps.get(i).getClassName().equals(fragment.getFragmentName())) {
				currentIndex = i;
				break;
			}
		}
	}

    /**
     * Opens targetPage with policyId (0 until setPolicyId is called), the full step list and a
     * "type" value. Returns without opening when the target is the host fragment itself or a
     * forward rule blocks it.
     */
    final void navigateToStep(String targetPage, int index) {
        if (targetPage.equals(fragment.getFragmentName()))
            return;
        Bundle bundle = new Bundle();
        bundle.putInt("policyId", policyId);
        bundle.putSerializable("steps", steps);

        // On forward moves a target with state 0 is never opened. Role 3 gets type 2 when the step
        // right after the current one has state 1, else type 1. Roles other than 3 and 4 get no
        // type.
        if (index > currentIndex) {
            // 判断目标步骤是否可跳
            if (steps.get(index).getState() == 0)
                return;
            if (userRole == 3) {
                if (steps.get(currentIndex + 1).getState() == 1) {
                    bundle.putInt("type", 2);
                } else {
                    bundle.putInt("type", 1);
                }
            } else if (userRole == 4) {
                // Role 4 takes the type from the current step's state and the next step's state
                // and class. For example, current state 2 with a next EvaluationFragment at state
                // 1 gives type 3, and a next state of 0 cancels the move. Combinations that match
                // no branch open the page with no type.
                switch (steps.get(currentIndex).getState()) {
                case 1:
                    if (steps.get(currentIndex + 1).getState() == 1
                            && steps.get(currentIndex + 1).getClassName().equals(PolicyReviewFragment.class.getName())) {
                        bundle.putInt("type", 0);
                    } else if (steps.get(currentIndex + 1).getState() == 3
                            && steps.get(currentIndex + 1).getClassName().equals(PolicyReviewFragment.class.getName())) {
                        bundle.putInt("type", 1);
                    } else if (steps.get(currentIndex + 1).getState() == 0) {
                        return;
                    }
                    break;
                case 2:
                    if (steps.get(currentIndex + 1).getState() == 1
                            && steps.get(currentIndex + 1).getClassName().equals(PolicyReviewFragment.class.getName())) {
                        bundle.putInt("type", 0);
                    } else if (steps.get(currentIndex + 1).getState() == 1
                            && steps.get(currentIndex + 1).getClassName().equals(EvaluationFragment.class.getName())) {
                        bundle.putInt("type", 3);
                    } else if (steps.get(currentIndex + 1).getState() == 2 || steps.get(currentIndex + 1).getState() == 3) {
                        bundle.putInt("type", 1);
                    } else if (steps.get(currentIndex + 1).getState() == 0) {
                        return;
                    }
                    break;
                case 3:
                    if (steps.get(currentIndex + 1).getState() == 1
                            && steps.get(currentIndex + 1).getClassName().equals(PolicyReviewFragment.class.getName())) {
                        bundle.putInt("type", 0);
                    } else if (steps.get(currentIndex + 1).getState() == 3) {
                        bundle.putInt("type", 1);
                    } else if (steps.get(currentIndex + 1).getState() == 0) {
                        return;
                    }
                default:
                    break;
                }
            }
        } else {
            // On backward moves the type is 0 if the step just before the current one has state 1,
            // otherwise 1.
            if (steps.get(currentIndex - 1).getState() == 1) {
                bundle.putInt("type", 0);
            } else {
                bundle.putInt("type", 1);
            }
        }
        fragment.openFragment(targetPage, bundle, false, 0, 0);
    }

    /**
     * Scans the whole list without stopping, so with duplicate class names the last match wins;
     * the result is kept in foundIndex.
     */
    public int findStepIndex(String className) {
        for (int i=0; i<steps.size(); i++) {
            if (steps.get(i).getClassName().equals(className)) {
                foundIndex = i;
            }
        }
        return foundIndex;
    }

    public void setPolicyId(int policyId) {
        this.policyId = policyId;
    }

    public int getStepIndex(String className) {
        return findStepIndex(className);
    }
}
