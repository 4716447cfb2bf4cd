/*
 * A serializable holder of the app configuration; WeaverApplication loads it through ObjectToFile.
 */
package weaver.fw.com.bean;

import java.io.Serializable;

/** The app's saved configuration. */
public class Config implements Serializable {
    /**
     * A fixed version id keeps previously saved files readable as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Only a newly constructed Config gets this default; a deserialized one holds whatever was
     * saved.
     */
    public Contacts contacts = new Contacts();
    /** Blocks screenshots of sensitive screens. */
    public boolean and_no_screenshot;
}
