package com.netease.nim.uikit.common.ui.liv;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Map;

/**
 * Joins a LetterIndexView to a list: the touched letter is shown big in the middle and the list
 * jumps to that letter's group.
 */
public class LivIndex {

    private final ListView listView;
    private final LetterIndexView letterIndexView;
    private final TextView letterHit;
    private final ImageView letterBg;
    private final Map<String, Integer> indexes;

    public LivIndex(ListView listView, LetterIndexView letterIndexView, TextView letterHit, ImageView letterBg,
                    Map<String, Integer> indexes) {
        this.listView = listView;
        this.letterIndexView = letterIndexView;
        this.letterHit = letterHit;
        this.letterBg = letterBg;
        this.indexes = indexes;
        letterIndexView.setOnTouchingLetterChangedListener(new LetterIndexView.OnTouchingLetterChangedListener() {
            @Override
            public void onHit(String letter) {
                LivIndex.this.letterHit.setVisibility(View.VISIBLE);
                LivIndex.this.letterBg.setVisibility(View.VISIBLE);
                LivIndex.this.letterHit.setText(letter);
                Integer position = LivIndex.this.indexes.get(letter);
                if (position != null) {
                    LivIndex.this.listView.setSelection(position + LivIndex.this.listView.getHeaderViewsCount());
                }
            }

            @Override
            public void onCancel() {
                LivIndex.this.letterHit.setVisibility(View.INVISIBLE);
                LivIndex.this.letterBg.setVisibility(View.INVISIBLE);
            }
        });
    }

    public void show() {
        letterIndexView.setVisibility(View.VISIBLE);
    }

    public void hide() {
        letterIndexView.setVisibility(View.GONE);
    }
}
