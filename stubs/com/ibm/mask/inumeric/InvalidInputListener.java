/*
 * Stand-in for IBM's VisualAge input-mask beans (com.ibm.mask.*), written for this build from
 * their callers; no registry serves them. Plain Swing text fields that keep their mask and value.
 */
package com.ibm.mask.inumeric;

import java.util.EventListener;

public interface InvalidInputListener extends EventListener {

    void invalidCharacterEntered(InvalidInputEvent event);
}
