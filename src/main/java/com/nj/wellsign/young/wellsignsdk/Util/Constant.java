/*
 * Global mutable state held in static fields: the current file id and the list of earlier file
 * ids.
 */
package com.nj.wellsign.young.wellsignsdk.Util;

import java.util.ArrayList;
import java.util.List;

public class Constant {
    /** The file the last initialised display shows. */
    public static String mFileId;
    /** Files opened before; once the shared display exists they are shown in it. */
    public static List<String> mHistoryFileIdList = new ArrayList<String>();
}
