/*
 * Stand-in for IBM's VisualAge input-mask beans (com.ibm.mask.*), written for this build from
 * their callers; no registry serves them. Plain Swing text fields that keep their mask and value.
 */
package com.ibm.mask.inumeric;

import java.util.EventObject;

/** A character that the field refused. */
public class InvalidInputEvent extends EventObject {

    private final char inputChar;

    public InvalidInputEvent(Object source, char inputChar) {
        super(source);
        this.inputChar = inputChar;
    }

    public char getInputChar() {
        return inputChar;
    }
}
