/*
 * Shows a plain AlertDialog list built from MessageItemLongClickActionManager's actions and passes
 * the tapped position to the registered listener. setOptionsPopupDialogListener returns this for
 * chaining. It must be called before the user can tap, because onClick calls the listener without
 * a null check.
 */
package com.talrilia.imkit.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.talrilia.imkit.model.UIMessage;

import java.util.List;

/** The long-click menu of a chat message: the titles of its actions; a tap names the one picked. */
public class OptionsPopupDialog {
    private final Context mContext;
    private OnOptionsItemClickedListener mListener;

    private OptionsPopupDialog(Context context) {
        mContext = context;
    }

    public static OptionsPopupDialog newInstance(Context context) {
        return new OptionsPopupDialog(context);
    }

    public OptionsPopupDialog setOptionsPopupDialogListener(OnOptionsItemClickedListener listener) {
        mListener = listener;
        return this;
    }

    /** Lists the titles of MessageItemLongClickActionManager's actions for message. */
    public void showNew(View view, UIMessage message) {
        List<MessageItemLongClickAction> actions =
                MessageItemLongClickActionManager.getInstance().getMessageItemLongClickActions(message);
        // Titles are copied in list order, so the index which in the dialog equals the action's
        // index in the manager's list.
        String[] titles = new String[actions.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = actions.get(i).title;
        }
        new AlertDialog.Builder(mContext).setItems(titles, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Items set through setItems close the dialog on their own after this runs.
                mListener.onOptionsItemClicked(which);
            }
        }).show();
    }

    public interface OnOptionsItemClickedListener {
        /** which: the index of the picked action in the list shown. */
        void onOptionsItemClicked(int which);
    }
}
