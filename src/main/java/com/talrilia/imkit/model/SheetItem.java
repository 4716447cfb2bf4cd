/*
 * Immutable value object: the constructor sets every field once, and the getters only read them.
 */
package com.talrilia.imkit.model;

import android.graphics.drawable.Drawable;

/** One entry of a sheet dialog: its text, an optional icon and the id passed back on a tap. */
public class SheetItem {
    private final String name;
    /**
     * May be null; nothing here checks it.
     */
    private final Drawable icon;
    private final int id;

    /**
     * The id is stored as given; nothing checks it for duplicates.
     */
    public SheetItem(String name, Drawable icon, int id) {
        this.name = name;
        this.icon = icon;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public Drawable getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }
}
