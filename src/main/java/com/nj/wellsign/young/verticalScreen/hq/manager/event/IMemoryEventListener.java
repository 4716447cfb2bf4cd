/*
 * One callback with no arguments, called on a low-memory notification.
 */
package com.nj.wellsign.young.verticalScreen.hq.manager.event;

public interface IMemoryEventListener {
    void onLowMemory();
}
