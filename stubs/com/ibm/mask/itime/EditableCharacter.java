/*
 * Stand-in for IBM's VisualAge input-mask beans (com.ibm.mask.*), written for this build from
 * their callers; no registry serves them. Plain Swing text fields that keep their mask and value.
 */
package com.ibm.mask.itime;

/** Characters to show in the empty editable positions of a mask. */
public class EditableCharacter {

    public static final String BLANK = " ";
}
