/*
 * A popup menu that adds nothing to JPopupMenu; both constructors pass straight to the matching
 * superclass constructors.
 */
package com.fensaro.services.gui.basicComponents;

public class CSIPopupMenu extends javax.swing.JPopupMenu
{

//  ---------------------------------------------------------------------------------
  /**
   * CSIPopupMenu constructor comment.
   */
  public CSIPopupMenu()
  {
  	super();
  }
  
//  ---------------------------------------------------------------------------------
  /**
   * CSIPopupMenu constructor comment.
   *
   * @param label
   */
  public CSIPopupMenu(String label)
  {
  	super(label);
  }
}
