/*
 * Serializable account data stored inside Config.
 */
package weaver.fw.com.bean;

import java.io.Serializable;

/** The signed-in account. */
public class Contacts implements Serializable {
    /**
     * Fixed so that saved Config files containing a Contacts stay readable.
     */
    private static final long serialVersionUID = 1L;

    public String password;
    /** 1: password is encrypted with R.string.strkey. */
    public int psStatue;
}
