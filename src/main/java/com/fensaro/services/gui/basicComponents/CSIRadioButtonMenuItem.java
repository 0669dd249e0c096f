package com.fensaro.services.gui.basicComponents;

import javax.swing.Icon;

/**
 * JRadioButtonMenuItem subtype that only passes arguments to the superclass constructors.
 */
public class CSIRadioButtonMenuItem extends javax.swing.JRadioButtonMenuItem
{

/**
 * CSIRadioButtonMenuItem constructor comment.
 */
public CSIRadioButtonMenuItem()
{
  super();
}
//------------------------------------------------------------------------------------
/**
 * CSIRadioButtonMenuItem constructor comment.
 *
 * @param text
 */
public CSIRadioButtonMenuItem(String text)
{
  super(text);
}
//------------------------------------------------------------------------------------
/**
 * CSIRadioButtonMenuItem constructor comment.
 *
 * @param text
 * @param icon
 */
public CSIRadioButtonMenuItem(String text, Icon icon)
{
  super(text, icon);
}
//------------------------------------------------------------------------------------
/**
 * CSIRadioButtonMenuItem constructor comment.
 *
 * @param icon
 */
public CSIRadioButtonMenuItem(Icon icon)
{
  super(icon);
}
}
