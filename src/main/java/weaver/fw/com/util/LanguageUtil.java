/*
 * Looks up localized strings by resource name at run time.
 */
package weaver.fw.com.util;

import android.content.Context;

public class LanguageUtil {
    /** The string resource named key, or key itself when there is none. */
    public static String getText(Context context, String key) {
        // getIdentifier returns 0 when no string resource has this name.
        int id = context.getResources().getIdentifier(key, "string", context.getPackageName());
        // Falling back to the key means a missing resource shows its name instead of throwing.
        return id == 0 ? key : context.getString(id);
    }
}
