/*
 * Text field for the display rows that reports itself as not focus traversable, so keyboard focus
 * traversal skips it; each constructor only passes its arguments to JTextField.
 */
package com.fensaro.devices.generic;

import javax.swing.JTextField;
import javax.swing.text.Document;

public final class DisplayFrameTextField extends JTextField {
  public DisplayFrameTextField() {
  }
  public DisplayFrameTextField(int columns) {
    super(columns);
  }
  public DisplayFrameTextField(String text) {
    super(text);
  }
  public DisplayFrameTextField(String text, int columns) {
    super(text, columns);
  }
  public DisplayFrameTextField(Document doc, String text, int columns) {
    super(doc, text, columns);
  } 
  public boolean isFocusTraversable() {
    return false;
  }
}
