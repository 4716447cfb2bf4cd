/*
 * Sets up the application: it loads the default shared preferences and the saved Config into
 * static fields for app-wide use, then initialises RongContext.
 */
package weaver.fw.com;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.talrilia.imkit.RongContext;

import weaver.fw.com.bean.Config;
import weaver.fw.com.util.ObjectToFile;

public class WeaverApplication extends Application {
    /** The app's settings; RongContext reads the same file. */
    public static SharedPreferences mPref;
    /** The saved configuration, read back from the "config" file or new. */
    public static Config config;

    @Override
    public void onCreate() {
        super.onCreate();
        mPref = PreferenceManager.getDefaultSharedPreferences(this);
        // Only a readable Config is kept. A missing file, a failed read (readObject returns null)
        // or an object of another type all give a fresh Config with default values.
        Object saved = ObjectToFile.readObject(this, "config");
        config = saved instanceof Config ? (Config) saved : new Config();
        // Runs last, after mPref and config are already set.
        RongContext.init(this);
    }
}
