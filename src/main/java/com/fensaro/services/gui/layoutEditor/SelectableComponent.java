/*
 * Wraps a single component in a transparent panel that a layout editor can select, move and resize
 * with the mouse. The panel and the wrapped component both send their mouse events here. When the
 * panel is selected, the first drag event checks whether the pointer is on a HandleBorder handle
 * (resize) or elsewhere (move), then switches to a DragBorder that hides the wrapped component.
 * Later drag events follow the pointer in parent coordinates from the position or bounds saved at
 * that start. On release the change is pushed to the manager as an AcaoMover or AcaoTamanho and
 * the handles return. Selection, paste mode, grid size and snapping come from the
 * InterfaceSelectableManager.
 */
package com.fensaro.services.gui.layoutEditor;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Registered as a mouse listener on both itself and the wrapped component, so a press on either
 * one drives the same selection and drag logic.
 */
public class SelectableComponent extends JPanel implements KeyListener, MouseListener, MouseMotionListener {
    private Component internalComponent = null;
    private HandleBorder handleBorder = null;
    private DragBorder dragBorder = null;
    /**
     * Inset in pixels on each side of the wrapped component. It is read only inside
     * setInternalComponent, so setInternalPad affects only components wrapped after the call.
     */
    private int internalPad = 6;
    private boolean modified = false;

    private Cursor ancCursor = null, intCursor = null;

    /**
     * Pointer position in parent coordinates when a move starts, paired with the panel location at
     * that moment in startDragComponntPos.
     */
    private Point startDrag = null;
    private Point startDragComponntPos = null;
    /**
     * Exactly one of isDragging or isResizing is set by the first drag event, and mouseReleased
     * clears both.
     */
    private boolean isDragging = false;
    private boolean isResizing = false;
    /**
     * Panel bounds when a resize starts. Every later resize step is computed from these bounds,
     * not from the current size.
     */
    private Rectangle initBound = null;

    private boolean isSelected = false;

    private InterfaceSelectableManager manager = null;
    /**
     * When true, moves keep the current x and resizes keep x and width, so only vertical position
     * and height can change.
     */
    private boolean larguraECoordXFixas = false;

/**
 * Sets only name, layout and size. No component, borders or listeners are installed, which is all
 * the main demo needs.
 */
public SelectableComponent() {
	super();
	initialize();
}
/**
 * @param internalComponent Component
 */
public SelectableComponent(Component internalComponent) {
	super();
	// Runs before the borders are created; it picks the Component overload because of the
	// argument's static type.
	setInternalComponent(internalComponent);
	handleBorder = new HandleBorder();
	dragBorder = new DragBorder();
	// Starts unselected, which installs an empty border instead of the handles.
	setSelected(false);
	addMouseListener(this);
	addMouseMotionListener(this);
    setOpaque(false);
}
/**
 * getter method
 */
public Component getInternalComponent() {return internalComponent;}

public InterfaceSelectableManager getSelectionManager() { return manager; }

/**
 * @param exception java.lang.Throwable
 */
private void handleException(Throwable exception) {}


private void initialize() {
	try {
		setName("SelectableComponent");
		setLayout(new BorderLayout());
		setSize(160, 120);
	} catch (Throwable exception) {
		handleException(exception);
	}
}
public boolean isLarguraECoordXFixas()
{
	return larguraECoordXFixas;
}
public boolean isModified() {
	return modified;
}
public boolean isSelected() {
	return isSelected;
}
public void keyPressed(KeyEvent ke) {
    // Key presses are forwarded to the wrapped component only when it is itself a KeyListener;
    // releases and typed keys are ignored.
    if ( getInternalComponent() instanceof KeyListener ) {
        ((KeyListener)getInternalComponent()).keyPressed( ke );
    }
}
public void keyReleased(KeyEvent ke) {
}
public void keyTyped(KeyEvent ke) {

}
/**
 * @param args java.lang.String[]
 */
public static void main(java.lang.String[] args) {
	try {
		JFrame frame = new JFrame();
		SelectableComponent aSelectableComponent;
		aSelectableComponent = new SelectableComponent();
		frame.setContentPane(aSelectableComponent);
		frame.setSize(aSelectableComponent.getSize());
		frame.addWindowListener(
			new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					System.exit(0);
				}
			});
		frame.setVisible(true);
	} catch (Throwable exception) {
		System.err.println("Exception occurred in main() of javax.swing.JPanel");
		exception.printStackTrace(System.out);
	}
}
/**
 * @param e MouseEvent
 */
public void mouseClicked(MouseEvent e) {

	// Without a manager, clicks neither select nor paste.
	if (manager == null)
		return;

	// Shift on each click tells the manager whether this selection adds to the current one.
	manager.setMultiplaSelecao(e.isShiftDown());

    if ( !manager.canPaste() ) {
	    // A plain click selects; only Ctrl-click deselects an already selected panel.
	    if (!isSelected()) {
		    setSelected(true);
	    } else if (e.isControlDown()) {
		    setSelected(false);
	    }
    } else {
        // In paste mode the click point is shifted by this panel's location to place the paste in
        // parent coordinates.
        manager.pasteComponent(getLocation().x + e.getPoint().x,
                                getLocation().y + e.getPoint().y);
    }
}
/**
 * @param e MouseEvent
 */
public void mouseDragged(MouseEvent e) {

	if (!isSelected())
		return;

    if ( manager != null && manager.canPaste() )
        return;

	// First phase. While the handles are shown, the first drag event only decides between resize
	// and move. setDragMode then swaps in the DragBorder, so the next events take the else branch
	// below.
	if (getBorder().equals(handleBorder))
		if (handleBorder.getUpperLeftHandle().contains(e.getPoint())) {
			setCursor(Cursor.getPredefinedCursor(Cursor.NW_RESIZE_CURSOR));
			isResizing = true;
			initBound = this.getBounds();
			setDragMode(true);
		} else if (handleBorder.getUpperRightHandle().contains(e.getPoint())) {
			setCursor(Cursor.getPredefinedCursor(Cursor.NE_RESIZE_CURSOR));
			isResizing = true;
			initBound = this.getBounds();
			setDragMode(true);
		} else if (handleBorder.getLowerLeftHandle().contains(e.getPoint())) {
			setCursor(Cursor.getPredefinedCursor(Cursor.SW_RESIZE_CURSOR));
			isResizing = true;
			initBound = this.getBounds();
			setDragMode(true);
		} else if (handleBorder.getLowerRightHandle().contains(e.getPoint())) {
			setCursor(Cursor.getPredefinedCursor(Cursor.SE_RESIZE_CURSOR));
			isResizing = true;
			initBound = this.getBounds();
			setDragMode(true);
		} else if (handleBorder.getMiddleTopHandle().contains(e.getPoint())) {
		   	setCursor(Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR));
			isResizing = true;
			initBound = this.getBounds();
			setDragMode(true);
		} else if (handleBorder.getMiddleLeftHandle().contains(e.getPoint())) {
		    setCursor(Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR));
			isResizing = true;
			initBound = this.getBounds();
			setDragMode(true);
		} else if (handleBorder.getMiddleRightHandle().contains(e.getPoint())) {
			setCursor(Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));
			isResizing = true;
			initBound = this.getBounds();
			setDragMode(true);
		} else if (handleBorder.getMiddleBottonHandle().contains(e.getPoint())) {
			setCursor(Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR));
			isResizing = true;
			initBound = this.getBounds();
			setDragMode(true);
		} else {
			setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
			getInternalComponent().setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
			setDragMode(true);
			// Converted to parent coordinates because the event may come from the wrapped
			// component, whose origin differs from this panel's.
			startDrag = SwingUtilities.convertPoint((Component) e.getSource(), e.getPoint(), this.getParent());
			startDragComponntPos = this.getLocation();
			isDragging = true;
		}
	else {
		if (isDragging) {
			Point parentCoor = SwingUtilities.convertPoint((Component) e.getSource(), e.getPoint(), this.getParent());
			// Moves apply only while the pointer is inside the parent, with up to 10 pixels of
			// slack past the right and bottom edges; otherwise the panel stays where it is.
			if ((( parentCoor.x > 0 )&&(parentCoor.y > 0 ))&&(((parentCoor.x - getParent().getSize().width)<10))&&(((parentCoor.y - getParent().getSize().height)<10))){
				int ladoQuadrado = manager.getXGrade();
				// New location is the start location plus the pointer offset. Example: start
				// pointer (100,80), start location (60,50), pointer now (130,95) gives (90,65).
				int x = (parentCoor.x - startDrag.x + startDragComponntPos.x) ;
				int y = (parentCoor.y - startDrag.y + startDragComponntPos.y) ;
				if (manager.isSnapToGrid())
				{
					// Integer division snaps down to a grid multiple, for example 97 with grid 10
					// gives 90. It truncates toward zero, so -7 gives 0. The x grid size is used
					// for both axes.
					x = x / ladoQuadrado * ladoQuadrado;
					y = y / ladoQuadrado * ladoQuadrado;
				}
				if (!isLarguraECoordXFixas()) {
					this.setLocation(x, y);
				} else {
					this.setLocation(this.getLocation().x,y);
				}
			}
		} else if (isResizing) {
			//N-TOP
			if (this.getCursor().getType() == 8) {
				Point parentCoor = SwingUtilities.convertPoint((Component) e.getSource(), e.getPoint(), this.getParent());
				// Bottom edge stays fixed. Example: initBound y 50, height 40 and pointer y 70
				// give top 70 and height 20. Pointer y 85 would give height 5, which is not above
				// 10, so the bounds are left unchanged.
				if (initBound.y - parentCoor.y + initBound.height > 10) {
					if (!isLarguraECoordXFixas()) {
						this.setBounds(initBound.x, parentCoor.y,initBound.width, initBound.y - parentCoor.y + initBound.height);
					} else {
						this.setBounds(initBound.x, parentCoor.y,initBound.width, initBound.y - parentCoor.y + initBound.height);
					}
				}
			//S-BOTTOM
			} else if (this.getCursor().getType() == 9) {
				Point parentCoor = SwingUtilities.convertPoint((Component) e.getSource(), e.getPoint(), this.getParent());
				// Top stays fixed and the height becomes pointer y minus initBound.y. Example: 75
				// - 50 = 25.
				if (- initBound.y + parentCoor.y > 10) {
					if (!isLarguraECoordXFixas()) {
						this.setBounds(initBound.x, initBound.y,initBound.width, parentCoor.y - initBound.y);
					} else {
						this.setBounds(initBound.x, initBound.y,initBound.width, parentCoor.y - initBound.y);
					}
				}
			//E-RIGHT
			} else if (this.getCursor().getType() == 11) {
				Point parentCoor = SwingUtilities.convertPoint((Component) e.getSource(), e.getPoint(), this.getParent());
				// Width becomes pointer x minus the left edge. With fixed width and x, the bounds
				// are reset to initBound.
				if (- initBound.x + parentCoor.x > 10) {
					if (!isLarguraECoordXFixas()) {
						this.setBounds(initBound.x, initBound.y, -initBound.x + parentCoor.x, initBound.height);
					} else {
						this.setBounds(initBound.x, initBound.y,initBound.width, initBound.height);
					}
				}
			//W-LEFT
			} else if (this.getCursor().getType() == 10) {
				Point parentCoor = SwingUtilities.convertPoint((Component) e.getSource(), e.getPoint(), this.getParent());
				// Right edge (initBound.x + width) stays fixed while the left edge follows the
				// pointer. With fixed width and x, the bounds reset to initBound.
				if (initBound.x - parentCoor.x + initBound.width > 10) {
					if (!isLarguraECoordXFixas()) {
						this.setBounds(parentCoor.x, initBound.y, initBound.x - parentCoor.x + initBound.width, initBound.height);
					} else {
						this.setBounds(initBound.x, initBound.y,initBound.width, initBound.height);
					}
				}
			//NE - NORTH EAST
			} else if (this.getCursor().getType() == 7) {
				Point parentCoor = SwingUtilities.convertPoint((Component) e.getSource(), e.getPoint(), this.getParent());
				// Both the N and E minimum checks must pass, or nothing changes. With fixed width
				// and x only the top edge moves.
				if ((initBound.y - parentCoor.y + initBound.height > 10) && (-initBound.x + parentCoor.x > 10)) {
					if (!isLarguraECoordXFixas()) {
						this.setBounds(initBound.x, parentCoor.y, -initBound.x + parentCoor.x, initBound.y - parentCoor.y + initBound.height);
					} else {
						this.setBounds(initBound.x, parentCoor.y,initBound.width, initBound.y - parentCoor.y + initBound.height);
					}
				}
			//NW - NORTH WEST
			} else if (this.getCursor().getType() == 6) {
				Point parentCoor = SwingUtilities.convertPoint((Component) e.getSource(), e.getPoint(), this.getParent());
				// Pointer sets the top-left corner while the bottom-right stays fixed. With fixed
				// width and x only the top moves.
				if ((initBound.y - parentCoor.y + initBound.height > 10)
						&& (initBound.x - parentCoor.x + initBound.width > 10)) {
					if (!isLarguraECoordXFixas()) {
						this.setBounds(parentCoor.x, parentCoor.y, initBound.x - parentCoor.x + initBound.width, initBound.y - parentCoor.y + initBound.height);
					} else {
						this.setBounds(initBound.x, parentCoor.y,initBound.width, initBound.y - parentCoor.y + initBound.height);
					}
				}
			//SW - SOUTH WEST
			} else if (this.getCursor().getType() == 4) {
				Point parentCoor = SwingUtilities.convertPoint((Component) e.getSource(), e.getPoint(), this.getParent());
				// Combines the S height rule with the W left-edge rule. With fixed width and x
				// only the height changes.
				if ((-initBound.y + parentCoor.y  > 10) && (initBound.x - parentCoor.x + initBound.width > 10)) {
					if (!isLarguraECoordXFixas()) {
						this.setBounds(parentCoor.x, initBound.y, initBound.x - parentCoor.x + initBound.width, parentCoor.y - initBound.y);
					} else {
						this.setBounds(initBound.x, initBound.y,initBound.width, parentCoor.y - initBound.y);
					}
				}
			//SE - SOUTH EAST
			} else if (this.getCursor().getType() == 5) {
				Point parentCoor = SwingUtilities.convertPoint((Component) e.getSource(), e.getPoint(), this.getParent());
				// Pointer sets the bottom-right corner from a fixed top-left. With fixed width and
				// x only the height changes.
				if ((-initBound.y + parentCoor.y > 10) && (-initBound.x + parentCoor.x > 10)) {
					if (!isLarguraECoordXFixas()) {
						this.setBounds(initBound.x, initBound.y, -initBound.x + parentCoor.x, parentCoor.y - initBound.y);
					} else {
						this.setBounds(initBound.x, initBound.y,initBound.width, parentCoor.y - initBound.y);
					}
				}
			}
		}
		// Only the second phase revalidates; the first phase already revalidated through
		// setDragMode.
		this.revalidate();
	}
}
/**
 * @param e MouseEvent
 */
public void mouseEntered(MouseEvent e) {}
/**
 * @param e MouseEvent
 */
public void mouseExited(MouseEvent e) {}
/**
 * @param e MouseEvent
 */
public void mouseMoved(MouseEvent e) {

	// In paste mode both the panel and the wrapped component show a crosshair, and no handle
	// cursors are offered.
	if ( manager != null && manager.canPaste() ) {
		getInternalComponent().setCursor( Cursor.getPredefinedCursor( Cursor.CROSSHAIR_CURSOR ) );
		setCursor( Cursor.getPredefinedCursor( Cursor.CROSSHAIR_CURSOR ) );
		return;
	}

	if (!isSelected()) {
	    getInternalComponent().setCursor( Cursor.getDefaultCursor() );
		setCursor(Cursor.getDefaultCursor());
		return;
	}

	// Handle cursors are only previewed while the HandleBorder is installed, that is, when the
	// panel is selected and not mid-drag.
	if (getBorder().equals(handleBorder))
		if (handleBorder.getUpperLeftHandle().contains(e.getPoint())) {
			setCursor(Cursor.getPredefinedCursor(Cursor.NW_RESIZE_CURSOR));
		} else if (handleBorder.getUpperRightHandle().contains(e.getPoint())) {
			setCursor(Cursor.getPredefinedCursor(Cursor.NE_RESIZE_CURSOR));
		} else if (handleBorder.getLowerLeftHandle().contains(e.getPoint())) {
			setCursor(Cursor.getPredefinedCursor(Cursor.SW_RESIZE_CURSOR));
		} else if (handleBorder.getLowerRightHandle().contains(e.getPoint())) {
			setCursor(Cursor.getPredefinedCursor(Cursor.SE_RESIZE_CURSOR));
		} else if (handleBorder.getMiddleTopHandle().contains(e.getPoint())) {
		   	setCursor(Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR));
	 	} else if (handleBorder.getMiddleLeftHandle().contains(e.getPoint())) {
		   	setCursor(Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR));
		} else if (handleBorder.getMiddleRightHandle().contains(e.getPoint())) {
			setCursor(Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));
		} else if (handleBorder.getMiddleBottonHandle().contains(e.getPoint())) {
			setCursor(Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR));
		} else if (e.getSource().equals(internalComponent)) {
			setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
			getInternalComponent().setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
		} else {
			setCursor(Cursor.getDefaultCursor());
	   }

	   // Converted to parent coordinates so that a pointer outside this panel's bounds resets the
	   // cursor whichever component sent the event.
	   Point tmp = SwingUtilities.convertPoint( (Component)e.getSource(), e.getPoint(), this.getParent());
	   if (!getBounds().contains(tmp))
		  setCursor(Cursor.getDefaultCursor());
}
/**
 * @param e MouseEvent
 */
public void mousePressed(MouseEvent e) {}
/**
 * @param e MouseEvent
 */
public void mouseReleased(MouseEvent e) {
	// Ends drag mode, restoring the handles and showing the wrapped component again.
	if (getBorder().equals(dragBorder))
		setDragMode(false);

	if (isDragging) {
		// Records the total move as a delta from the start location. Example: a start at (60,50)
		// and an end at (90,65) record (30,15).
		manager.incluiAcaoNaPilha( new AcaoMover( this, (this.getLocation().x - startDragComponntPos.x) , (this.getLocation().y - startDragComponntPos.y )));
	}
	if (isResizing) {
		// Records the size change against initBound. Position changes from top or left resizes are
		// not part of this delta.
		manager.incluiAcaoNaPilha( new AcaoTamanho( this,  (this.getBounds().width - initBound.width  )   , (this.getBounds().height - initBound.height ))   );
	}
	isDragging = false;
	isResizing = false;
	setCursor(Cursor.getDefaultCursor());
	// Given the release point in the event source's own coordinates.
	manager.sinalizaMovimentoFilho(this, e.getPoint());
	getParent().repaint();
}
/**
 * True shows the DragBorder outline and hides the wrapped component during a move or resize. False
 * shows the handles and the component again.
 */
public void setDragMode(boolean inLoc) {
	if (inLoc)
	{
		setBorder(dragBorder);
		if (internalComponent != null)
		{
			internalComponent.setVisible(false);
		}
	}
	else
	{
		setBorder(handleBorder);
		if (internalComponent != null)
		{
			internalComponent.setVisible(true);
		}
	}
	this.revalidate();
	this.repaint();
}
	/**
 * setter method
 */
public void setInternalComponent(Component in) {

	// The previous component is removed from the panel before the new one is added.
	if (internalComponent != null)
		remove(internalComponent);
	internalComponent = in;
	// The argument must be non-null, since its bounds are read at once.
	Rectangle comLoc = internalComponent.getBounds();
	// Places the panel half a pad up and left of the component's position. Example: pad 6 gives an
	// offset of (-3,-3).
	comLoc.translate(-internalPad / 2, -internalPad / 2);
	comLoc.setSize(internalComponent.getSize().width, internalComponent.getSize().height);
	setBounds(comLoc);
	GridBagLayout gbl = new GridBagLayout();
	GridBagConstraints c = new GridBagConstraints();
	setLayout(gbl);
	// A single GridBag cell with equal insets on all sides and BOTH fill keeps the component
	// stretched to the panel minus the pad.
	c.insets = new Insets(internalPad, internalPad, internalPad, internalPad);
	c.anchor = GridBagConstraints.CENTER;
	c.fill = GridBagConstraints.BOTH;
	c.gridx = 0;
	c.gridy = 0;
	c.weightx = 0.01;
	c.weighty = 0.01;
	// A value of 0 here is GridBagConstraints.REMAINDER, and the weights above are small but
	// positive, so the lone cell still takes the extra space.
	c.gridheight = 0;
	c.gridwidth = 0;

	gbl.setConstraints(internalComponent, c);
	add(internalComponent);
	internalComponent.setBounds(0, 0, getSize().width, getSize().height);
	// These listeners let presses and drags on the wrapped component reach this panel.
	internalComponent.addMouseMotionListener(this);
	internalComponent.addMouseListener(this);
	internalComponent.setEnabled(true);
	revalidate();

}
	/**
 * setter method
 */
public void setInternalComponent(JComponent in) {

	if (internalComponent != null)
		remove(internalComponent);
	internalComponent = in;
	Rectangle comLoc = internalComponent.getBounds();
	comLoc.translate(-internalPad / 2, -internalPad / 2);
	comLoc.setSize(internalComponent.getSize().width, internalComponent.getSize().height);
	setBounds(comLoc);
	GridBagLayout gbl = new GridBagLayout();
	GridBagConstraints c = new GridBagConstraints();
	setLayout(gbl);
	c.insets = new Insets(internalPad, internalPad, internalPad, internalPad);
	c.anchor = GridBagConstraints.CENTER;
	c.fill = GridBagConstraints.BOTH;
	c.gridx = 0;
	c.gridy = 0;
	// Same wrapping as the Component overload, but with full weights and a 1x1 cell; it is chosen
	// only when the static type is JComponent.
	c.weightx = 1;
	c.weighty = 1;
	c.gridheight = 1;
	c.gridwidth = 1;

	gbl.setConstraints(internalComponent, c);
	add(internalComponent);
	internalComponent.setBounds(0, 0, getSize().width, getSize().height);
	internalComponent.addMouseMotionListener(this);
	internalComponent.addMouseListener(this);
	internalComponent.setEnabled(true);
	revalidate();

}
/**
 * setter method
 */
public void setInternalPad(int pad) {
	// Takes effect at the next setInternalComponent call.
	internalPad = pad;
}
public void setLarguraECoordXFixas(boolean newLarguraECoordXFixas)
{
	larguraECoordXFixas = newLarguraECoordXFixas;
}
/**
 * Selecting installs the handles and deselecting installs an empty border. The cursor is reset
 * either way.
 */
public void setSelected(boolean isSelected) {
    if (!isSelected)
    	setBorder(BorderFactory.createEmptyBorder());
    else
    	setBorder(handleBorder);

    setCursor(Cursor.getDefaultCursor());
    // The flag is set before the manager is notified, so a call back to isSelected() from the
    // manager already sees the new state.
    this.isSelected = isSelected;

    // The manager is told only about selections; deselection is never reported here.
    if (manager != null && isSelected)
    	manager.selectComponent(this);

    repaint();
}
/**
 * @param sm InterfaceSelectableManager
 */
public void setSelectionManager(InterfaceSelectableManager sm) {
	manager = sm;
}
}
