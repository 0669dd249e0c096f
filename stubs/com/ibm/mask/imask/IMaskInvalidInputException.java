/*
 * Stand-in for IBM's VisualAge input-mask beans (com.ibm.mask.*), written for this build from
 * their callers; no registry serves them. Plain Swing text fields that keep their mask and value.
 */
package com.ibm.mask.imask;

public class IMaskInvalidInputException extends Exception {

    public IMaskInvalidInputException(String message) {
        super(message);
    }
}
