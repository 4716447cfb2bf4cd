/*
 * Builds a MainForm when init is called. The form is built on the application context when no view
 * group was given, and is attached to the given view group otherwise. getMainFrame returns null
 * until init has run, and each later init replaces the form.
 */
package com.nj.wellsign.young.verticalScreen.hq.display;

import android.view.ViewGroup;

import com.nj.wellsign.young.verticalScreen.hq.manager.App;
import com.nj.wellsign.young.wellsignsdk.Util.Constant;

/**
 * Shows a document inside a MainForm. Built on a view, the form is placed in that view; the shared
 * display builds its form on App's application context.
 */
public class Display implements IDisplay {
    private final ViewGroup mPdfViewerView;
    private MainForm mMainForm;

    public Display() {
        // With no parent view, init builds the form on App's context and attaches it to nothing.
        this(null);
    }

    public Display(ViewGroup pdfViewerView) {
        mPdfViewerView = pdfViewerView;
    }

    @Override
    public void init() {
        mMainForm = mPdfViewerView == null
                ? new MainForm(App.instance().getApplicationContext())
                : new MainForm(mPdfViewerView);
    }

    /** Initialises the display for one file, which becomes the current file. */
    public void init(String fileId) {
        // Written to the shared static before the form is built, so it replaces any earlier
        // display's file id.
        Constant.mFileId = fileId;
        init();
    }

    @Override
    public MainForm getMainFrame() {
        return mMainForm;
    }
}
