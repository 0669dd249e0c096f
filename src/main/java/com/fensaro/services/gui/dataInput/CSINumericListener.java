package com.fensaro.services.gui.dataInput;

import java.awt.event.KeyEvent;
import java.util.EventListener;
import java.util.EventObject;

/** 
 * Evento ocorrido em CSINumeric
 */
public interface CSINumericListener extends EventListener  {


	/**
	 * Any implementor must supply every method, since the multicaster casts both of its halves to
	 * this interface and calls each method on them.
	 */
	void maskINumericFocus_focusLost(EventObject evt);
	void maskINumericKey_keyPressed(KeyEvent evt);
	void maskINumericFocus_focusGained(EventObject evt);
	void focusLost(EventObject evt);
	void focusGained(EventObject evt);
	void keyPressed(KeyEvent evt);
	
	/**
	 * propertyChange perceives that one or more properties of an object have changed.
	 * @param event the EventObject that occurred.
	 */
	void PropertyChange_propertyChange(EventObject event);
	/**
	 * CSINumeric only fires maskINumericFocus_focusGained, maskINumericFocus_focusLost,
	 * maskINumericKey_keyPressed and this method. The remaining methods are only relayed by the
	 * multicaster.
	 */
	void maskINumericText_textValueChanged(EventObject exception_data);
	void maskINumericKey_keyReleased(KeyEvent exception_data);
	void maskINumericKey_keyTyped(KeyEvent exception_data);
    void keyReleased(EventObject exception_data);
    void keyTyped(EventObject exception_data);
    void keyPressed(EventObject exception_data);
    void textValueChanged(EventObject exception_data);
}
