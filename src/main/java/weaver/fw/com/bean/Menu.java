/*
 * A serializable pair of header colours: one kept as an int, the other as a string.
 */
package weaver.fw.com.bean;

import java.io.Serializable;

/** Header colours of the menu entry that opened a screen. */
public class Menu implements Serializable {
    /**
     * A fixed version id for serialized copies.
     */
    private static final long serialVersionUID = 1L;

    public int top_bgcolor;
    public String top_txtcolor;
}
