/*
 * Design surface of a layout editor: a null-layout JPanel that paints an optional grid and wraps
 * inserted components in SelectableComponent frames. Each frame is placed at the component's own
 * location. Selection, naming and paste go through an optional InterfaceSelectableManager. The
 * grid spacing is stored in inches (gridW) and turned into pixels with the screen resolution,
 * while the fixed pixel step gridWidth only bounds the range that is painted. A click pastes
 * clipboard components or clears the selection, moving the mouse shows a crosshair while a paste
 * is pending, and key presses go to every SelectableComponent child.
 */
package com.fensaro.services.gui.layoutEditor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JPanel;

public class CSILayoutEditorPagePanel extends JPanel implements MouseMotionListener, MouseListener, KeyListener {

	private boolean showGrid = true;
	private boolean snapToGrid = true;
	private boolean showPos = false;	

	/**
	 * Fixed pixel step that only aligns the start and end of the painted grid range;
	 * setGridWidthPixels does not change it.
	 */
	private int gridWidth = 20;
   /**
    * Grid spacing in inches; in pixels it is gridW times the screen resolution, so 0.5 at 96 dpi
    * gives 48 pixels.
    */
   private double gridW = 0.5; 
	private InterfaceSelectableManager selectableManager;
	private int internalPad = 6;
	/**
	 * Each constructor registers the panel as its own mouse listener and forces a null layout, so
	 * children keep their absolute bounds; a layout passed in is replaced.
	 */
	public CSILayoutEditorPagePanel() {
	 	super();
	 	addMouseListener(this);
		addMouseMotionListener(this);
		setLayout(null);
	}
	public CSILayoutEditorPagePanel(java.awt.LayoutManager layout) {
		super(layout);
	 	addMouseListener(this);
		addMouseMotionListener(this);
		setLayout(null);
	}
	public CSILayoutEditorPagePanel(java.awt.LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
	 	addMouseListener(this);
		addMouseMotionListener(this);
		setLayout(null);
	}
	public CSILayoutEditorPagePanel(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
	 	addMouseListener(this);
		addMouseMotionListener(this);
		setLayout(null);
	}
    /**
     * Converts the inch spacing to centimetres: 0.5 in gives 1.27 cm.
     */
    public double getGridWidthCm() {
        return (gridW * 2.54);
    }
    public double getGridWidthInch() {
        return gridW;
    }
	/**
	 * Returns the fixed painting step, not the spacing derived from gridW.
	 */
	public int getGrigWidthPixels(){
        return gridWidth;
    }
	public int getInternalPad() {
    	return internalPad;
	}
   /**
    * Spacing in whole pixels, truncated: 0.5 in gives 48 at 96 dpi and 60 at 120 dpi.
    */
   public int getLarguraGrade(){
        return (int)(gridW * Toolkit.getDefaultToolkit().getScreenResolution());
    }
    /**
     * Adds a component that is already wrapped at index 0, which Swing paints above the other
     * children. Unlike the other overloads, it does not register the component with the manager,
     * rename it or add a key listener.
     */
    public void inserirComponente(SelectableComponent c) {
        if (c == null) {
            return;
        }

        c.setVisible(true);
        c.setSelected(true);

        add(c, 0);

        repaint();
        c.repaint();
        c.revalidate();
    }
    /**
     * Wraps the raw component, adds the wrapper on top and, if a manager is set, renames the
     * component on a name clash, registers and selects the wrapper and subscribes it to this
     * panel's keys.
     */
    public void inserirComponente(Component c) {
        String nomeInicial;

		if (c == null) {
            return;
        }

		// Captured before wrapping so the wrapper can be placed where the component was.
		int coordX = c.getLocation().x;
        int coordY = c.getLocation().y;

		c.setVisible(true);

        int i = pegaMaiorNumero(c.getClass()) + 1;

        nomeInicial = c.getClass().getName();
        nomeInicial = nomeInicial.substring(nomeInicial.lastIndexOf(".") + 1);
        
		SelectableComponent s = new SelectableComponent(c);
        
        add(s, 0);
        
		repaint();
		
		if(selectableManager != null)
		{
            // Only a clashing name is replaced, with one the manager generates for the component's
            // class.
            if (selectableManager.alreadyHasThisName(c.getName())) {
                c.setName(selectableManager.getName(c.getClass()));
            }        
			
			selectableManager.addSelectable(s);
			s.setSelectionManager(selectableManager);
			s.setSelected(true);
			// Subscribes the wrapper to key events delivered to this panel.
			addKeyListener(s);
		}
		
		// Applied after add and registration, so the wrapper's top-left corner lands on the
		// component's original coordinates.
		s.setLocation(coordX, coordY);		
        c.repaint();		
        s.revalidate();
    }
    /**
     * Same as the single-argument overload, but sets the given padding on the wrapper before it is
     * added.
     */
    public void inserirComponente(Component c, int internalPad) {
        String nomeInicial;

		if (c == null) {
            return;
        }

		int coordX = c.getLocation().x;
        int coordY = c.getLocation().y;

		c.setVisible(true);

        int i = pegaMaiorNumero(c.getClass()) + 1;

        nomeInicial = c.getClass().getName();
        nomeInicial = nomeInicial.substring(nomeInicial.lastIndexOf(".") + 1);

        SelectableComponent s = new SelectableComponent(c);

		s.setInternalPad(internalPad);

		add(s, 0);

        repaint();
		if(selectableManager != null)
		{
            if (selectableManager.alreadyHasThisName(c.getName())) {
                c.setName(selectableManager.getName(c.getClass()));
            }        

			selectableManager.addSelectable(s);
			s.setSelectionManager(selectableManager);
			s.setSelected(true);
			addKeyListener(s);
		}
		
		s.setLocation(coordX, coordY);
		c.repaint();		
        s.revalidate();
    }
    /**
     * Same as the single-argument overload, but tells the wrapper whether its width and x
     * coordinate stay fixed.
     */
    public void inserirComponente(Component c, boolean naoalteraLarguraECoordX) {
        String nomeInicial;

		if (c == null) {
            return;
        }

		int coordX = c.getLocation().x;
        int coordY = c.getLocation().y;

		c.setVisible(true);

        int i = pegaMaiorNumero(c.getClass()) + 1;

        nomeInicial = c.getClass().getName();
        nomeInicial = nomeInicial.substring(nomeInicial.lastIndexOf(".") + 1);

        SelectableComponent s = new SelectableComponent(c);

		s.setLarguraECoordXFixas(naoalteraLarguraECoordX);

		add(s, 0);

        repaint();
		if(selectableManager != null)
		{
            if (selectableManager.alreadyHasThisName(c.getName())) {
                c.setName(selectableManager.getName(c.getClass()));
            }        


			selectableManager.addSelectable(s);
			s.setSelectionManager(selectableManager);
			s.setSelected(true);
			addKeyListener(s);
		}
		
		s.setLocation(coordX, coordY);		
		c.repaint();		
        s.revalidate();
    }
    /**
     * Same as the single-argument overload, but adds at the given child index instead of 0; a
     * lower index paints above higher ones, and -1 appends.
     */
    public void inserirComponenteNaPosicao(Component c, int pos) {
        String nomeInicial;

		if (c == null) {
            return;
        }

		int coordX= c.getLocation().x;
        int coordY= c.getLocation().y;

		c.setVisible(true);

        int i = pegaMaiorNumero(c.getClass()) + 1;

        nomeInicial = c.getClass().getName();
        nomeInicial = nomeInicial.substring(nomeInicial.lastIndexOf(".") + 1);

        SelectableComponent s = new SelectableComponent(c);

		add(s, pos);

        repaint();
		if(selectableManager != null)
		{
            if (selectableManager.alreadyHasThisName(c.getName())) {
                c.setName(selectableManager.getName(c.getClass()));
            }        


			selectableManager.addSelectable(s);
			s.setSelectionManager(selectableManager);
			s.setSelected(true);
			addKeyListener(s);
		}
		
		s.setLocation(coordX, coordY);		
		c.repaint();		
        s.revalidate();
    }
	public boolean isShowGrid() {
		return showGrid;
	}
	public boolean isSnapToGrid() {
		return snapToGrid;
	}
    /**
     * Passes the key event to each SelectableComponent child and leaves the response to the child;
     * other children are skipped.
     */
    public void keyPressed(KeyEvent e) {

		Component c;
		for(int i=0; i<getComponents().length; ++i)
		{
			c = getComponent(i);
			if(c instanceof SelectableComponent)
			{
				((SelectableComponent)c).keyPressed(e);
			}			
		}		
	}
    public void keyReleased(KeyEvent e) { }
    public void keyTyped(KeyEvent e) { }
	/**
	 * With a paste pending, a click on empty panel area inserts each clipboard component relative
	 * to the click point. The clipboard is cleared even when the click lands on a child and
	 * nothing is pasted. With no paste pending, the click clears every selection.
	 */
	public void mouseClicked(java.awt.event.MouseEvent e) {

        if(selectableManager != null && selectableManager.canPaste()) {
            Component c= getComponentAt(e.getPoint());
            // getComponentAt returns this panel itself when no child lies under the point, so a
            // paste only happens on empty area.
            if(equals(c)) {
                for (int i = 0; i < selectableManager.getPasteComponent().length; i++) {
                    Component paste = selectableManager.getPasteComponent()[i];
                    // Clipboard locations act as offsets from the click: a stored (10,5) clicked
                    // at (100,200) lands at (110,205).
                    paste.setLocation(e.getX() + paste.getLocation().x, e.getY() + paste.getLocation().y);
                    inserirComponente(paste);
                }
                revalidate();
            }
             selectableManager.clearClipBoard();
        }
        else if (selectableManager!=null && !selectableManager.canPaste()){
            selectableManager.removeAllSelections();
        }
	}
    public void mouseDragged(java.awt.event.MouseEvent e) { }
    public void mouseEntered(java.awt.event.MouseEvent e) { }
	/**
	 * Resets the cursor of the parent, not of this panel.
	 */
	public void mouseExited(java.awt.event.MouseEvent e) {
        getParent().setCursor(Cursor.getDefaultCursor()); 
    }
    /**
     * Shows a crosshair while the manager has something to paste and the default cursor otherwise,
     * and changes the cursor only when its type differs.
     */
    public void mouseMoved(MouseEvent e) { 

        if(getCursor()==null) setCursor(Cursor.getDefaultCursor());
        if (selectableManager != null && selectableManager.canPaste()) {
            if(getCursor().getType() != Cursor.CROSSHAIR_CURSOR) {
                setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
            }
        }
        else
             if(getCursor().getType()!=Cursor.getDefaultCursor().getType())
                 setCursor(Cursor.getDefaultCursor());
                 

    }
	public void mousePressed(java.awt.event.MouseEvent e) { }
    public void mouseReleased(java.awt.event.MouseEvent e) { }
	/**
	 * Fills the clip area with the background, then, if the grid is shown, draws vertical and
	 * horizontal lines across that area.
	 */
	public void paintComponent(Graphics g) {
        Rectangle drawHere = g.getClipBounds();
		Color initColor = getBackground();
        g.setColor(initColor);
		
        g.fillRect(drawHere.x, drawHere.y, drawHere.width, drawHere.height);

		Dimension tam = getSize();
		if(tam == null )
			return;

		g.setColor(Color.lightGray);	
		int endH =0, startH=0, endV=0, startV=0;
		
		// Aligns the clip bounds to the gridWidth step: x 45, width 100 and step 20 give startH 40
		// and endH (145/20+1)*20 = 160.
		startH = (drawHere.x / gridWidth) * gridWidth;
      endH = ((drawHere.x + drawHere.width)/gridWidth+1)*gridWidth;
      startV = (drawHere.y / gridWidth) * gridWidth;		
      endV = ((drawHere.y + drawHere.height)/gridWidth+1)*gridWidth;		
   		int n = 0;
      if (showGrid){ 
         // The first line goes at the start value, and each later line goes at n times this pixel
         // spacing counted from 0. With a clip at x 0, width 100, step 20 and spacing 48, endH is
         // 120 and lines fall at 0, 48 and 96.
         int valorBase = (int)(gridW * Toolkit.getDefaultToolkit().getScreenResolution());
         for(int i= startH ; i < endH ; i=(valorBase *n) ) {
            g.drawLine(i,drawHere.y, i, drawHere.y + drawHere.height);
            n++;
         }
         n=0;
         for(int i=startV; i < endV ; i = (valorBase *n) ) {
            g.drawLine(drawHere.x, i, drawHere.x + drawHere.width, i);
            n++;
         }
      }
     g.setColor(initColor);
	}
	/**
	 * Returns the highest numeric suffix among children of exactly the given class whose names are
	 * the simple class name followed by a number, so JButton3 yields 3; the result is 0 when no
	 * child matches.
	 */
	public int pegaMaiorNumero(Class classe) {
        int maior = 0;
		for (int i = 0; i < getComponents().length; i++) {
            Component componente = getComponent(i);

			if (componente.getClass().equals(classe)) {
				String nomeClasse = componente.getClass().getName();
				nomeClasse = nomeClasse.substring(nomeClasse.lastIndexOf(".") + 1);

				String nomeComp = componente.getName();
				String numero = nomeComp.substring(nomeClasse.length());

				int temporario;
				try {
					// Any suffix that fails to parse counts as 0.
					temporario = new Integer(numero).intValue();
				} catch (Exception e) {
					temporario = 0;
				}

				if (temporario > maior) {
					maior = temporario;
				}
			}
		}

		return maior;
	}
   /**
    * Stores the spacing in inches: 2.54 cm becomes 1.0 in.
    */
   public void setGridWidthCm(double cm) {
        gridW = cm /2.54;
        repaint();
    }
    public void setGridWidthInch(double width) {
        gridW = width;
        repaint();
    }
    /**
     * Converts pixels to inches at the current screen resolution, so 48 px at 96 dpi stores 0.5;
     * gridWidth stays unchanged.
     */
    public void setGridWidthPixels(int px) {
        gridW =  (double) px/Toolkit.getDefaultToolkit().getScreenResolution();
        repaint();
    }
	public void setInternalPad(int newInternalPad) {
		internalPad = newInternalPad;
	}
	/**
	 * A null manager is allowed: inserts then skip renaming, selection and key registration, and
	 * mouse clicks and moves ignore paste.
	 */
	public void setSelectableManager(InterfaceSelectableManager sm) {
        selectableManager = sm;
	}
	/**
	 * Repaints so the grid appears or disappears at once.
	 */
	public void setShowGrid(boolean newShowGrid) {
		showGrid = newShowGrid;
		repaint();		
	}
	public void setSnapToGrid(boolean newSnapToGrid) {
		snapToGrid = newSnapToGrid;
	}
}
