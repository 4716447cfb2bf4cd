/*
 * A document display: init builds it, and getMainFrame then returns its frame.
 */
package com.nj.wellsign.young.verticalScreen.hq.display;

/**
 * A document display: built, then initialised before use.
 */
public interface IDisplay {
    void init();

    /** The frame the document is shown in; null before init. */
    MainForm getMainFrame();
}
