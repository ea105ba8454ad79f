package com.galmerel.addressbook.expandablelayout.library;

import android.view.View;

/** Told when an {@link ExpandableLayout} opens or closes; the view is that layout. */
public interface ExpandableLayoutLisitner {
    void expandCall(View view);

    void collapseCall(View view);
}
