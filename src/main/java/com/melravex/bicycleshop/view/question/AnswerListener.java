/*
 * Callback that OptionClickListener invokes after the chosen option turns out to be wrong.
 */
package com.melravex.bicycleshop.view.question;

public interface AnswerListener {

    void onAnswered();

}
