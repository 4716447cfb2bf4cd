/*
 * A bottom sheet dialog. The constructor builds one white vertical list and pins the window to the
 * screen bottom at full width. setSheetItems fills the list with one centred text row per item.
 * Tapping a row first closes the sheet, then reports that item's id to the listener.
 */
package com.weaver.platform.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrilia.imkit.model.SheetItem;
import com.weaver.platform.util.ActivityUtil;

import java.util.List;

import weaver.fw.com.listener.OnSheetMyItemClickListner;

/** A sheet at the bottom of the screen listing items to choose from. */
public class IosDialog extends Dialog {
    /**
     * The only content view; every call to setSheetItems rebuilds its children.
     */
    private final LinearLayout mItems;

    public IosDialog(Context context) {
        super(context);
        // Must run before setContentView, because Android rejects window features requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mItems = new LinearLayout(context);
        mItems.setOrientation(LinearLayout.VERTICAL);
        mItems.setBackgroundColor(Color.WHITE);
        setContentView(mItems);
        // Gravity and size are set on the window rather than the list, so the sheet sits at the
        // bottom and spans the screen width while its height follows the rows.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** Lists items; a tap on one closes the sheet and passes its id to listener. */
    public void setSheetItems(List<SheetItem> items, final OnSheetMyItemClickListner listener) {
        // Clearing first makes a second call replace the rows instead of adding to them.
        mItems.removeAllViews();
        // 14 dp converted to pixels, applied to all four sides of every row.
        int padding = ActivityUtil.dip2px(getContext(), 14);
        for (final SheetItem item : items) {
            TextView tv = new TextView(getContext());
            tv.setText(item.getName());
            // The icon goes to the left of the text at its intrinsic size.
            tv.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), null, null, null);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(17);
            tv.setTextColor(Color.BLACK);
            tv.setPadding(padding, padding, padding, padding);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sheet is already dismissed when the listener runs.
                    dismiss();
                    // Passes the item's own id, not its row position.
                    listener.onClickItem(item.getId());
                }
            });
            mItems.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
