package com.melravex.bicycleshop.view.callback;

import java.io.Serializable;

/**
 * Serializable holder of a checked flag and a position; with no explicit serialVersionUID,
 * changing fields changes the computed one.
 */
public class ExamState implements Serializable {
    private boolean checked;

    private int position;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
