/*
 * Callback interface notified when the integrator's description label changes a property.
 */
package com.fensaro.services.gui.integratorBeans;

import java.util.EventListener;
import java.util.EventObject;

public interface CSIBrowserIntegratorListener extends java.util.EventListener {
public void csilbDescPropertyChange_propertyChange(EventObject arg1);
}
