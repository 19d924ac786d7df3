/*
 * Maps a tapped row of the letter strip to its letter by position in the fragment's letters array,
 * then scrolls the brand list to the first brand with that initial.
 */
package com.melravex.bicycleshop.view.qualification;

import android.view.View;
import android.widget.AdapterView;

class LetterClickListener implements android.widget.AdapterView.OnItemClickListener {

    final BrandFragment fragment;
    LetterClickListener(BrandFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
        String letter = fragment.letters[position];
        fragment.scrollToLetter(letter);
    }
}
