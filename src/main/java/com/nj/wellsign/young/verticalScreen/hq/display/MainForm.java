/*
 * Builds two nested RelativeLayouts: an outer content view and an inner document viewer layout
 * that fills it. The second constructor also adds the outer view to a parent so that it fills that
 * parent. Document views go into the inner layout, which getmDocViewerLayout returns.
 */
package com.nj.wellsign.young.verticalScreen.hq.display;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * The display's frame: a RelativeLayout holding the document viewer layout, which fills it.
 */
public class MainForm {
    private final RelativeLayout mContentView;
    private final RelativeLayout mDocViewerLayout;

    public MainForm(Context context) {
        mContentView = new RelativeLayout(context);
        mDocViewerLayout = new RelativeLayout(context);
        // MATCH_PARENT on both axes makes the inner layout cover the outer one completely.
        mContentView.addView(mDocViewerLayout, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Builds the frame inside the given view. */
    public MainForm(ViewGroup parent) {
        // Delegates first, so mContentView exists before it is added to parent.
        this(parent.getContext());
        parent.addView(mContentView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** The layout the document is shown in. */
    public ViewGroup getmDocViewerLayout() {
        return mDocViewerLayout;
    }
}
