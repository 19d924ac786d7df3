package com.melravex.bicycleshop.view.callback;

import java.io.Serializable;

/**
 * Serializable holder of a correct flag and a score; with no explicit serialVersionUID,
 * changing fields changes the computed one.
 */
public class ExamState implements Serializable {
    private boolean correct;

    private int score;

    public boolean isCorrect() {
        return correct;
    }

    public void setCorrect(boolean correct) {
        this.correct = correct;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
