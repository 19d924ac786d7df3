/*
 * Runs one second after a correct answer: it pages the pager to the following question and, when
 * the current question is the last one, opens the result.
 */
package com.melravex.bicycleshop.view.question;

class DelayedNextRunnable implements Runnable {

    final OptionClickListener listener;

    DelayedNextRunnable(OptionClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {

        listener.fragment.viewPager.setCurrentItem(listener.fragment.position + 1);
        if (listener.fragment.position == listener.fragment.questionCount - 1) {
            listener.fragment.showResult();
        }
    }
}
