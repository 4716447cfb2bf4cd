/*
 * Callback for the rows of IosDialog.
 */
package weaver.fw.com.listener;

/** Told which item of a sheet was tapped. */
public interface OnSheetMyItemClickListner {
    /**
     * Receives the tapped SheetItem's id, not its position in the list.
     */
    void onClickItem(int which);
}
