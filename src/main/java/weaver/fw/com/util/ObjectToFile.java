/*
 * Writes single objects to named files with Java serialization and reads them back. Failures are
 * reported as false or null instead of being thrown.
 */
package weaver.fw.com.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/** Keeps a Serializable object in a file. */
public class ObjectToFile {
    /**
     * Writes obj to the file name in dir, or in the app's files folder when dir is null.
     */
    public static boolean writeObject(Context context, Object obj, String name, String dir) {
        // A null dir means the app's private files folder, the only place readObject looks.
        File folder = dir == null ? context.getFilesDir() : new File(dir);
        // The result is ignored. If the folder cannot be made, opening the stream fails and the
        // method returns false.
        folder.mkdirs();
        // An existing file with the same name is overwritten; try-with-resources closes the stream
        // on both success and failure.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(folder, name)))) {
            out.writeObject(obj);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** The object in the files folder's file name, or null when there is none. */
    public static Object readObject(Context context, String name) {
        // Objects written with a non-null dir cannot be read back here, because this looks only in
        // the files folder.
        File file = new File(context.getFilesDir(), name);
        if (!file.exists()) {
            // A missing file returns null without printing anything.
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            // Corrupt data, an unknown class or a changed serialVersionUID all end in the catch
            // and return null.
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
