/*
 * A panel that keeps a private copy of its own border in step through a property-change listener.
 * The no-argument constructor calls initialize, which names the panel, switches to absolute
 * positioning, sizes it to 160 by 120, registers the listener and copies the current border. When
 * the panel fires a "border" change, connPtoP1SetTarget stores the new border, and setborder1 then
 * calls connPtoP1SetSource. The shared ivjConnPtoP1Aligning flag stops that call from setting the
 * border back during the same update. The other constructors skip initialize, so they get no
 * listener, no null layout and no size. Exceptions in these steps go to handleException, which
 * discards them.
 */
package com.fensaro.services.gui.basicComponents;

import javax.swing.JFrame;

public class CSIPanel extends javax.swing.JPanel
{
  class IvjEventHandler implements java.beans.PropertyChangeListener, java.io.Serializable
  {
    public void propertyChange(java.beans.PropertyChangeEvent evt)
    {
      // Reacts only to border changes of this panel; other sources and properties are ignored.
      if ((evt.getSource() == CSIPanel.this) && (evt.getPropertyName().equals("border")))
      {
        connPtoP1SetTarget();
      }
    };
  };

  private javax.swing.border.Border ivjborder1 = null;
  /**
   * True while one direction of the sync runs, so the other direction does nothing instead of
   * recursing.
   */
  private boolean ivjConnPtoP1Aligning = false;

  IvjEventHandler ivjEventHandler = new IvjEventHandler();
//------------------------------------------------------------------------------------
/**
 * CSIPanel constructor.
 */
public CSIPanel()
{
	super();
	initialize();
}
//------------------------------------------------------------------------------------
/**
 * CSIPanel constructor.
 *
 * @param layout
 */
public CSIPanel(java.awt.LayoutManager layout)
{
	super(layout);
}
//------------------------------------------------------------------------------------
/**
 * CSIPanel constructor.
 *
 * @param layout
 * @param isDoubleBuffered
 */
public CSIPanel(java.awt.LayoutManager layout, boolean isDoubleBuffered)
{
	super(layout, isDoubleBuffered);
}
//------------------------------------------------------------------------------------
/**
 * CSIPanel constructor.
 *
 * @param isDoubleBuffered
 */
public CSIPanel(boolean isDoubleBuffered)
{
	super(isDoubleBuffered);
}
//------------------------------------------------------------------------------------
/**
 * Applies border1 as the panel's border.
 */
private void connPtoP1SetSource()
{
  try
  {
    if (!ivjConnPtoP1Aligning)
    {
      ivjConnPtoP1Aligning = true;

      // A null copy leaves the panel's border unchanged.
      if (getborder1() != null)
      {
        setBorder(getborder1());
      }

      ivjConnPtoP1Aligning = false;
    }
  }
  catch (Throwable ivjExc)
  {
    // Cleared on failure too, so a thrown error does not block later syncs.
    ivjConnPtoP1Aligning = false;
    handleException(ivjExc);
  }
}
//------------------------------------------------------------------------------------
/**
 * Copies the panel's border into border1.
 */
private void connPtoP1SetTarget()
{
  try
  {
    if (!ivjConnPtoP1Aligning)
    {
      ivjConnPtoP1Aligning = true;
      setborder1(getBorder());
      ivjConnPtoP1Aligning = false;
    }
  }
  catch (Throwable ivjExc)
  {
    ivjConnPtoP1Aligning = false;
    handleException(ivjExc);
  }
}
//------------------------------------------------------------------------------------
/**
 * Getter.
 */
private javax.swing.border.Border getborder1()
{
  return ivjborder1;
}
//------------------------------------------------------------------------------------
/**
 * Handles exceptions; they are ignored.
 *
 * @param exception
 */
private void handleException(Throwable exception)
{
}
//------------------------------------------------------------------------------------
/**
 * initConnections
 *
 * @throws Exception
 */
private void initConnections() throws Exception
{
  addPropertyChangeListener(ivjEventHandler);
  // Copies the border present at start, so ivjborder1 matches it before any change event.
  connPtoP1SetTarget();
}
//------------------------------------------------------------------------------------
/**
 * initialize the class.
 */
private void initialize()
{
  try
  {
    setName("CSIPanel");
    setLayout(null);
    setSize(160, 120);
    initConnections();
  }
  catch (Throwable ivjExc)
  {
    handleException(ivjExc);
  }
}
//------------------------------------------------------------------------------------
/**
 * Starts the application.
 *
 * @param args an array of command-line arguments
 */
public static void main(java.lang.String[] args)
{
  try
  {
    JFrame frame = new JFrame();
    CSIPanel aCSIPanel;
    aCSIPanel = new CSIPanel();
    frame.setContentPane(aCSIPanel);
    frame.setSize(aCSIPanel.getSize());
    frame.addWindowListener(new java.awt.event.WindowAdapter()
    {
      public void windowClosing(java.awt.event.WindowEvent e)
      {
        // Closing the demo window ends the whole process.
        System.exit(0);
      };
    });
    frame.setVisible(true);
  }
  catch (Throwable exception)
  {
    System.err.println("Exception occurred in main() of javax.swing.JPanel");
    exception.printStackTrace(System.out);
  }
}
//------------------------------------------------------------------------------------
/**
 * Setter.
 *
 * @param newValue
 */
private void setborder1(javax.swing.border.Border newValue)
{
  // Compared by identity; setting the same border object again neither stores it nor pushes it
  // back.
  if (ivjborder1 != newValue)
  {
    try
    {
      ivjborder1 = newValue;
      // When reached from connPtoP1SetTarget the flag is still true, so this call returns without
      // touching the border.
      connPtoP1SetSource();
    }
    catch (Throwable ivjExc)
    {
      handleException(ivjExc);
    }
  }
}
}
