package com.valroto.driver.util;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Vertical list for a RecyclerView nested in a list row: it never scrolls by itself, so the row
 * shows all its items and the outer list does the scrolling.
 */
public class MyLayoutManager extends LinearLayoutManager {

    public MyLayoutManager() {
        // LinearLayoutManager does not use the context.
        super(null);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
