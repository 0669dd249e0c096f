/*
 * Provides a page-like editing surface: a scroll pane whose viewport holds the page panel and
 * whose row and column headers hold two rulers, with page size kept in inches and turned into
 * pixels through the screen resolution. Components enter through the inserirComponent overloads or
 * addSelectable; selectable ones are also kept in a vector used for selection, alignment and
 * naming, and counted per class to build default names. Copy clones selected components into an
 * in-memory clipboard that pasteComponent places on the panel and then clears. Deletions push
 * actions onto a ten-slot undo ring buffer, and undo and redo move actions between it and a
 * matching redo buffer. Mouse events from the page panel are relayed through the connEtoC methods
 * to move the ruler pointers.
 */
package com.fensaro.services.gui.layoutEditor;

import com.fensaro.util.CSIDebug;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComponent;

/**
 * class CSILayoutEditorPage
 * 
 * Painel que se assemelha a um pagina de layout, onde o usuario pode dispor objetos.
 * 
 */
public class CSILayoutEditorPage extends javax.swing.JPanel  implements InterfaceSelectableManager, 
KeyListener, MouseListener, MouseMotionListener {

    
    /**
     * Built lazily by getJScrollPane1; its viewport shows the page panel and its row and column
     * headers show the two rulers.
     */
    private javax.swing.JScrollPane ivjJScrollPane1 = null;
    /**
     * Built lazily by getCSILayoutEditorPagePanel1, which registers this page as the panel's
     * selectable manager and, through initConnections, as its mouse listener.
     */
    private com.fensaro.services.gui.layoutEditor.CSILayoutEditorPagePanel ivjCSILayoutEditorPagePanel1 = null;
    /**
     * Both rulers are created lazily by their getters; initialize reaches them through
     * getJScrollPane1, so the fields are set once construction ends and the mouse handlers can
     * read them directly.
     */
    private CSIRule rowHeader = null;
    private CSIRule colHeader = null;
    /**
     * Gates whether mouse enter and move events update the rulers; it changes only through
     * setShowPointerInRuler.
     */
    private boolean showPointerInRule;
    private boolean showGrid;
    private boolean snapToGrid;
    /**
     * Page size in inches; the setters keep the previous value on zero or negative input, and
     * getJScrollPane1 replaces these starting values with 15 by 10 inches.
     */
    private double pageWidth = 10;
    private double pageHeight = 10;
    /**
     * Maps a component class to how many components of that class were registered; getName returns
     * that count plus one as the suffix of a new name.
     */
    private Hashtable names = null;

    /**
     * Registered selectables; selection, alignment, canCopy and alreadyHasThisName walk this
     * vector, while copy, delete and removeAllSelections walk the panel's children instead.
     */
    private Vector selectableComponents = null;
    
    /**
     * Null means nothing to paste, which is what canPaste tests; filled by copy or
     * setPasteComponent and set back to null after pasteComponent.
     */
    private Component[] clipBoard = null;

    /**
     * Last component reported through changedComponent; the shown code only stores it.
     */
    private SelectableComponent undo = null;
    private int undoType	= 0;
    
    public static final int ADD    = 1;
    public static final int REMOVE = 2;
    public static final int PROPCHANGED = 1;
    
    /**
     * Unit codes held in metrics; setMetric turns any code other than INCH into CENTIMETER.
     */
    public static final int INCH        = 0;
    public static final int CENTIMETER  = 1;
    
    /**
     * Starts as INCH, but getJScrollPane1 switches it to CENTIMETER while the page is built.
     */
    private int metrics = INCH;

    /**
     * Undo ring buffer of ten slots; indiceBuffer points at the newest action and is -1 before the
     * first push. Example: after ten pushes it is 9, and an eleventh wraps to 0 and overwrites
     * that slot.
     */
    private Acao[] pilhaAcoes = new Acao[10];
    private int indiceBuffer = -1;
    /**
     * Redo ring buffer with the same ten-slot wrap rule; undo fills it and redo drains it.
     */
    private Acao[] pilhaAcoesRefazer = new Acao[10];
    private int indiceBufferRefazer = -1;
    /**
     * Stored and returned for callers; setPasteComponent with a pad sends its own value to the
     * panel instead of this field.
     */
    private int internalPad = 6;
    /**
     * When true, selectComponent leaves the other components selected.
     */
    private boolean multiplaSelecao = false;

/**
 * Every constructor runs the JPanel constructor and then initialize; initialize sets a null
 * layout, so a layout manager passed to the other constructors is replaced.
 */
public CSILayoutEditorPage() {
	super();
	initialize();
}
public CSILayoutEditorPage(java.awt.LayoutManager layout) {
	super(layout);
	initialize();
}
public CSILayoutEditorPage(java.awt.LayoutManager layout, boolean isDoubleBuffered) {
	super(layout,isDoubleBuffered);
	initialize();
}
public CSILayoutEditorPage(boolean isDoubleBuffered) {
	super(isDoubleBuffered);
	initialize();
}

/**
 * The vector keeps one entry per component because of the index check, and the per-class counter
 * grows only when the component is new. Example: after two components of class Botao are
 * registered the counter is 2, so getName then yields "Botao3".
 */
public void addSelectable(SelectableComponent s) {
    if (selectableComponents.indexOf(s, 0) == -1) {
        synchronized (this) {
            selectableComponents.addElement(s);
            if (names.get(s.getInternalComponent().getClass()) == null) {
                names.put(s.getInternalComponent().getClass(), new Integer(1));
            }			
            else {
                names.put(s.getInternalComponent().getClass(), new Integer(((Integer)names.get(s.getInternalComponent().getClass())).intValue()+1));
            }
        }
    }
}
/**
 * Metodo que alinha os componentes selecionados.
 * @param tipoAlinhamento String com o tipo de alinhamento (esquerda, direita, topo, fundo ou centralizado)
 **/
public void alinhaComponentesSelecionados(String tipoAlinhamento) {
	
	// The checks are independent and the keys differ, so at most one alignment runs; an unknown
	// key moves nothing, and a null argument throws NullPointerException at the first equals.
	if (tipoAlinhamento.equals("ALINHAMENTO_ESQUERDA")) {
		alinharEsquerda();
	}
	if (tipoAlinhamento.equals("ALINHAMENTO_DIREITA")) {
		alinharDireita();
	}
	if (tipoAlinhamento.equals("ALINHAMENTO_TOPO")) {
		alinharTopo();
	}
	if (tipoAlinhamento.equals("ALINHAMENTO_FUNDO")) {
		alinharFundo();
	}
	if (tipoAlinhamento.equals("ALINHAMENTO_CENTRO")) {
		alinharCentro();
	}
}
/**
 * Alinha controles ao centro
 */
private void alinharCentro() {
    // alinha a sua posicao x pelo componente que esta mais a esquerda e pega a largura maxima
    int coordXMaisAEsquerda = 32000;
    // The rightmost edge starts at 0 and the leftmost at 32000 so the first selected component
    // replaces both; with nothing selected the second pass moves nothing.
    int coordXMaisADireita = 0;
    Enumeration e = selectableComponents.elements();
    while(e.hasMoreElements()) {
        SelectableComponent sel = (SelectableComponent)e.nextElement();
        if (sel.isSelected()) {			
            if (sel.getLocation().x < coordXMaisAEsquerda) {
                coordXMaisAEsquerda = sel.getLocation().x;
            }	
            if ((sel.getLocation().x + sel.getSize().width) > coordXMaisADireita) {
                coordXMaisADireita = sel.getLocation().x + sel.getSize().width;
            }	
        }
    }
		// The bounds must be complete before anything moves, which is why moving happens in a
		// separate pass over the vector.
		Enumeration e1 = selectableComponents.elements();
		while(e1.hasMoreElements()) {
			SelectableComponent sel = (SelectableComponent)e1.nextElement();
			if (sel.isSelected()) {			
				// centraliza pelo eixo x dos componentes
				int coordXCentro = (coordXMaisADireita - coordXMaisAEsquerda - sel.getSize().width) / 2; 
				// Each component is centred in the span: offset = (right - left - width) / 2, with
				// integer division. Example: span 10..110 and width 40 give offset 30, so x
				// becomes 40 and the component's centre lands at 60, the span's middle.
				sel.setLocation(coordXMaisAEsquerda + coordXCentro,sel.getLocation().y);
			}
		}	
}
/**
 * Alinha controles a direita
 */
private void alinharDireita() {
	// alinha a sua posicao x pelo componente que esta mais a direita
	int coordXMaisADireita = 0;
	Enumeration e = selectableComponents.elements();
	while(e.hasMoreElements()) {
		SelectableComponent sel = (SelectableComponent)e.nextElement();
		if (sel.isSelected()) {			
			// Tracks the largest right edge, x plus width, over the selected components.
			if ((sel.getLocation().x + sel.getSize().width) > coordXMaisADireita) {
				coordXMaisADireita = sel.getLocation().x + sel.getSize().width;
			}	
		}
	}
			Enumeration e1 = selectableComponents.elements();
			while(e1.hasMoreElements()) {
				SelectableComponent sel = (SelectableComponent)e1.nextElement();
				if (sel.isSelected()) {			
					// Right edges become equal: x = maxRight - width. Example: with a maximum
					// right edge of 200 a component 50 wide moves to x 150; y stays unchanged.
					sel.setLocation(coordXMaisADireita -sel.getSize().width,sel.getLocation().y);
				}
			}	
}
/**
 * Alinha controles a esquerda
 */
private void alinharEsquerda() {
	// alinha a sua posicao x pelo componente que esta mais a esquerda
	int coordXMaisAEsquerda = 32000;
	Enumeration e = selectableComponents.elements();
	while(e.hasMoreElements()) {
		SelectableComponent sel = (SelectableComponent)e.nextElement();
		if (sel.isSelected()) {			
			if (sel.getLocation().x < coordXMaisAEsquerda) {
				coordXMaisAEsquerda = sel.getLocation().x;
			}	
		}
	}
			Enumeration e1 = selectableComponents.elements();
			while(e1.hasMoreElements()) {
				SelectableComponent sel = (SelectableComponent)e1.nextElement();
				if (sel.isSelected()) {			
					// Every selected component takes the smallest x found; its y is kept.
					sel.setLocation(coordXMaisAEsquerda,sel.getLocation().y);
				}
			}	
}
/**
 * Alinha controles ao final (fundo)
 */
private void alinharFundo() {
	// alinha a sua posicao y pelo componente que esta mais abaixo
	int coordYMaisBaixa = 0;
	Enumeration e = selectableComponents.elements();
	while(e.hasMoreElements()) {
		SelectableComponent sel = (SelectableComponent)e.nextElement();
		if (sel.isSelected()) {			
			// Tracks the largest bottom edge, y plus height, over the selected components.
			if ((sel.getLocation().y + sel.getSize().height) > coordYMaisBaixa) {
				coordYMaisBaixa = sel.getLocation().y + sel.getSize().height;
			}	
		}
	}
			Enumeration e1 = selectableComponents.elements();
			while(e1.hasMoreElements()) {
				SelectableComponent sel = (SelectableComponent)e1.nextElement();
				if (sel.isSelected()) {			
					// Bottom edges become equal: y = maxBottom - height; x is kept.
					sel.setLocation(sel.getLocation().x, coordYMaisBaixa -sel.getSize().height);
				}
			}	
}
/**
 * Alinha controles ao topo
 */
private void alinharTopo()  {
	// alinha a sua posicao y pelo componente que esta mais acima
	int coordYMaisAlta = 32000;
	Enumeration e = selectableComponents.elements();
	while(e.hasMoreElements()) {
		SelectableComponent sel = (SelectableComponent)e.nextElement();
		if (sel.isSelected()) {			
			if (sel.getLocation().y < coordYMaisAlta) {
				coordYMaisAlta = sel.getLocation().y;
			}	
		}
	}
			Enumeration e1 = selectableComponents.elements();
			while(e1.hasMoreElements()) {
				SelectableComponent sel = (SelectableComponent)e1.nextElement();
				if (sel.isSelected()) {
					// Every selected component takes the smallest y found; its x is kept.
					sel.setLocation(sel.getLocation().x, coordYMaisAlta);
				}
			}	
}
/**
 * Compares against the name of each registered component's internal component and stops at the
 * first match; an internal component with a null name throws NullPointerException at equals.
 */
public boolean alreadyHasThisName(String name) {
    boolean result = false;
    
    Enumeration e = selectableComponents.elements();

    while(e.hasMoreElements()) {
        SelectableComponent sel = (SelectableComponent) e.nextElement();
        
        if (sel.getInternalComponent().getName().equals(name)) {
          result = true;
          break;
        }
    }
    return result;
}
/**
 * True as soon as any registered component is selected; false on an empty vector.
 */
public boolean canCopy() {
	Enumeration e = selectableComponents.elements();
	while(e.hasMoreElements()) {
		SelectableComponent sel = (SelectableComponent)e.nextElement();
		if (sel.isSelected()) {
			return true;
		}	
	}
	return false;
}
public boolean canPaste() {
	return (clipBoard != null);
}
private void centralizarHorizontal() {
	// alinha a sua posicao x pelo componente que esta mais a esquerda
	int coordXMaisAEsquerda = 32000;
	Enumeration e = selectableComponents.elements();
	while(e.hasMoreElements()) {
		SelectableComponent sel = (SelectableComponent)e.nextElement();
		if (sel.isSelected()) {
					
			if (sel.getLocation().x < coordXMaisAEsquerda) {
				coordXMaisAEsquerda = sel.getLocation().x;
			}	
			if ((sel.getLocation().x + sel.getSize().width) < coordXMaisAEsquerda) {
				int i = sel.getLocation().x + sel.getSize().width;
			}	
		}
	}
			Enumeration e1 = selectableComponents.elements();
			while(e1.hasMoreElements()) {
				SelectableComponent sel = (SelectableComponent)e1.nextElement();
				if (sel.isSelected()) {			
					sel.setLocation(coordXMaisAEsquerda,sel.getLocation().y);
				}
			}	
}
public void changedComponent(SelectableComponent s) {
	undo = s;

}
public void clearClipBoard() {
	clipBoard = null;
}
/**
 * Each connEtoC method wraps one handler in a catch-all; handleException has an empty body, so a
 * Throwable raised by the handler is discarded.
 */
private void connEtoC1(MouseEvent arg1) {
	try {
		this.cSILayoutEditorPagePanel1_MouseEntered(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoC2(MouseEvent arg1) {
	try {
		this.cSILayoutEditorPagePanel1_MouseExited(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoC3(MouseEvent arg1) {
	try {
		this.cSILayoutEditorPagePanel1_MouseMoved(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoC4(MouseEvent arg1) {
	try {
		this.cSILayoutEditorPagePanel1_MouseDragged(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Inches times the screen's dots per inch, truncated. Example: at 96 dpi, 15 inches gives 1440
 * pixels and 0.1 inch gives 9.
 */
private int convertToPixel(double d) {
	int rel = Toolkit.getDefaultToolkit().getScreenResolution() ;
	return (int)(rel*d);
}

/**
 * Counts selected children first because the array size must be known before filling it; the
 * second pass then fills the array in panel order. Every panel child is cast to
 * SelectableComponent, so any other kind of child throws ClassCastException.
 */
public void copy() {
		
	CSIDebug.println("Vai copiar");
	int quantidadeSelecionados = 0;
	for (int i = 0; i < getCSILayoutEditorPagePanel1().getComponents().length; i++) {
		SelectableComponent sel = (SelectableComponent)getCSILayoutEditorPagePanel1().getComponent(i);
		if (sel.isSelected()) {
			quantidadeSelecionados++;
		}
	}
	clipBoard = new JComponent[quantidadeSelecionados];
	CSIDebug.println("Quantidade selecionados:"+quantidadeSelecionados);
	int contador = 0;
	for (int i = 0; i < getCSILayoutEditorPagePanel1().getComponents().length; i++) {
		SelectableComponent sel = (SelectableComponent)getCSILayoutEditorPagePanel1().getComponent(i);
		if (sel.isSelected()) {
			CSIDebug.println("Pega um selecionado");
			// The internal component, not its selectable wrapper, is cloned and stored, so the
			// clipboard holds bare components.
			Component o = (Component)com.fensaro.info.tiposGerais.ObjetoClonavel.clone(sel.getInternalComponent());
			CSIDebug.println("Clona");
			// Shifts the clone 10 pixels right and down from the original's position.
			o.setLocation(o.getLocation().x+10,o.getLocation().y+10);
			CSIDebug.println("Seta a localizacao");
			clipBoard[contador] = o;
			CSIDebug.println("Joga no clip");
			contador++;
		}

	}
}
public void cSILayoutEditorPagePanel1_MouseDragged(MouseEvent mouseEvent) {
    // Drag updates both rulers whether or not showPointerInRule is set, reaching them through the
    // lazy getters.
    getColHeader().setPointer(mouseEvent.getPoint());
    getRowHeader().setPointer(mouseEvent.getPoint());
    
    return;
}
public void cSILayoutEditorPagePanel1_MouseEntered(MouseEvent mouseEvent) {
    // The pointer only appears when enabled; exiting hides it unconditionally.
    if (showPointerInRule) {
        rowHeader.setShowPointer(true);
        colHeader.setShowPointer(true);
    }
    return;
}
public void cSILayoutEditorPagePanel1_MouseExited(MouseEvent mouseEvent) {
    rowHeader.setShowPointer(false);
    colHeader.setShowPointer(false);
    return;
}
public void cSILayoutEditorPagePanel1_MouseMoved(MouseEvent mouseEvent) {
    if (showPointerInRule) {
        rowHeader.setPointer(mouseEvent.getPoint());
        colHeader.setPointer(mouseEvent.getPoint());

    }
}
/**
 * Lazy creation; the orientation and preferred size set here are replaced in getJScrollPane1 right
 * after this call.
 */
private CSIRule getColHeader() {
    if (colHeader == null) {
        colHeader = new CSIRule();
        colHeader.setOrientation(1);
        colHeader.setPreferredSize(new Dimension(25, convertToPixel(pageHeight)));
    }
    return colHeader;
}
/**
 * Lazy creation; the 200 by 200 preferred size and the bounds set here are replaced when
 * getJScrollPane1 applies the default page size.
 */
private com.fensaro.services.gui.layoutEditor.CSILayoutEditorPagePanel getCSILayoutEditorPagePanel1() {
	if (ivjCSILayoutEditorPagePanel1 == null) {
		try {
			ivjCSILayoutEditorPagePanel1 = new com.fensaro.services.gui.layoutEditor.CSILayoutEditorPagePanel();
			ivjCSILayoutEditorPagePanel1.setName("CSILayoutEditorPagePanel1");
			ivjCSILayoutEditorPagePanel1.setPreferredSize(new java.awt.Dimension(200, 200));
			ivjCSILayoutEditorPagePanel1.setBackground(Color.white);
			ivjCSILayoutEditorPagePanel1.setBounds(0, 0, 184, 54);
			// Lets the panel call back into this page through the InterfaceSelectableManager
			// methods.
			ivjCSILayoutEditorPagePanel1.setSelectableManager(this);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSILayoutEditorPagePanel1;
}
public double getGridWidthCm(){

    return this.getCSILayoutEditorPagePanel1().getGridWidthCm();
}
public double getGridWidthInch(){

    return this.getCSILayoutEditorPagePanel1().getGridWidthInch();


}
public int getInternalPad(){
    return internalPad;
}
/**
 * Lazy creation of the scroll pane, its viewport view, its rulers and the default units, page size
 * and grid.
 */
private javax.swing.JScrollPane getJScrollPane1() {
        
	if (ivjJScrollPane1 == null) {
		try {
			ivjJScrollPane1 = new javax.swing.JScrollPane();
			ivjJScrollPane1.setName("JScrollPane1");
			ivjJScrollPane1.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
			ivjJScrollPane1.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

			ivjJScrollPane1.setBounds(0, 0, 605, 313);
			// The recursive call is harmless because the field was assigned just above, so it
			// returns the same instance.
			getJScrollPane1().setViewportView(getCSILayoutEditorPagePanel1());


			CSIRule rowHeader = getRowHeader();
			CSIRule colHeader = getColHeader();

			rowHeader.setOrientation(javax.swing.SwingConstants.VERTICAL);
			colHeader.setOrientation(javax.swing.SwingConstants.HORIZONTAL);
			
			// Rulers are sized to 100 inches at screen resolution, e.g. 9600 pixels at 96 dpi;
			// setPageHeightInch later shrinks the row ruler to the page height.
			rowHeader.setPreferredSize(new Dimension(25, 100*Toolkit.getDefaultToolkit().getScreenResolution()));
			colHeader.setPreferredSize(new Dimension(100*Toolkit.getDefaultToolkit().getScreenResolution(), 25));	
			
			ivjJScrollPane1.setRowHeaderView(rowHeader);
			ivjJScrollPane1.setColumnHeaderView(colHeader);

			//defaults
                        setMetric(CENTIMETER);
			// Defaults are applied only after the field is assigned, because setPageWidthInch and
			// setPageHeightInch call getJScrollPane1 again.
			setPageWidthInch(15);
			setPageHeightInch(10);
			setGridWidthInch(0.1);
		} catch (java.lang.Throwable ivjExc) {
			// The stack trace is printed here because handleException does nothing with the
			// exception.
			ivjExc.printStackTrace();
			handleException(ivjExc);
		}
	}
	return ivjJScrollPane1;
}
/** Retorna a largura interna do painel.
 *  
 * @return largura interna
 */
public int getLarguraInterna() {
	return this.getCSILayoutEditorPagePanel1().getSize().width;
}
public int getMetric() {
    return metrics;
}
/**
 * Pixels divided by dots per inch give inches, and multiplying by 2.54 gives centimetres. Example:
 * at 96 dpi, 192 pixels is 2 inches or 5.08 cm.
 */
public double getMetricsFromPixel(int pixels) {
	if (metrics == INCH) {
		return (double)pixels/Toolkit.getDefaultToolkit().getScreenResolution() ;
	} else {
		return (double)((pixels*2.54)/Toolkit.getDefaultToolkit().getScreenResolution());
	}
}
/**
 * Builds the next default name without registering anything, so two calls with no registration in
 * between return the same name; a null class yields null.
 */
public String getName(Class c) {
	if (c == null){
		return null;
	}
	Integer temp = (Integer)names.get(c);
	int numeroDoComponente;
	if(temp == null){
		numeroDoComponente = 1;
	}
	else{
		numeroDoComponente = temp.intValue() + 1;
	}
	String nomeInicial = c.getName();
	//tirando o nome do pacote do componente.
	int indicePonto = nomeInicial.lastIndexOf(".");
	// Keeps the text after the last dot; for a class with no dot, lastIndexOf gives -1 and the
	// whole name is kept. Example: com.x.Botao with two registered gives "Botao3".
	nomeInicial = nomeInicial.substring(indicePonto + 1);
	return  (nomeInicial +numeroDoComponente);
	
}
public double getPageHeightCm(){
    int rel = (int)(Toolkit.getDefaultToolkit().getScreenResolution()/2.54);    
    return (pageHeight*(1.0/rel));
}
public double getPageHeightInch() {
	return pageHeight;
}
public double getPageWidthCm() {
    int rel = (int)(Toolkit.getDefaultToolkit().getScreenResolution()/2.54);    
    return (pageWidth*(1.0/rel));
}
public double getPageWidthInch() {
	return pageWidth;
}
public Component[] getPasteComponent() {
	return clipBoard;
}
/**
 * Inverse of getMetricsFromPixel: centimetres are first divided by 2.54. Example: at 96 dpi, 2.54
 * cm gives 96 pixels.
 */
public int getPixelFromMetrics(double met) {
    if (metrics == INCH) {
    	return convertToPixel(met);
    } else {
    	return convertToPixel(met/2.54);
    }
}
/**
 * Lazy creation; getJScrollPane1 replaces the orientation with VERTICAL, and setPageHeightInch
 * keeps the preferred height equal to the page height.
 */
private CSIRule getRowHeader() {
    if (rowHeader == null) {
        rowHeader = new CSIRule();
        rowHeader.setOrientation(1);
        rowHeader.setPreferredSize(new Dimension(25, convertToPixel(pageHeight)));
    }
    return rowHeader;
}

/**
 * Reads the column ruler only; setRuleMarkIncrement writes both rulers, so they agree.
 */
public double getRuleMarkIncrement() {
	return  getColHeader().getMarkIncrement();
}
/**
 * Pega a largura da grade em uma coordenada x.
 * 
 */
public int getXGrade() {
	return  getCSILayoutEditorPagePanel1().getLarguraGrade();
}

/**
 * Empty body: every caller that routes a Throwable here carries on as if the call had finished.
 */
private void handleException(Throwable exception) {
}
/**
 * Advances the index from -1 up to 9 and then wraps to 0, overwriting the oldest slot. Example:
 * index 8 becomes 9, index 9 becomes 0.
 */
public void incluiAcaoNaPilha(Acao action) {
	if (indiceBuffer <= 8) {
		indiceBuffer++;
	}
	else {
		indiceBuffer = 0;
	}
	pilhaAcoes[indiceBuffer] = action;
	

}
/**
 * Same wrap rule as incluiAcaoNaPilha, applied to the redo buffer.
 */
private void incluiAcaoNaPilhaRefazer(Acao action) {
	if (indiceBufferRefazer <= 8) {
		indiceBufferRefazer++;
	}
	else {
		indiceBufferRefazer = 0;
	}
	pilhaAcoesRefazer[indiceBufferRefazer] = action;
		

}
private void initConnections() throws java.lang.Exception {
	// Only the page panel is registered, which is why the mouse handlers below filter on that
	// source.
	this.getCSILayoutEditorPagePanel1().addMouseListener(this);
	this.getCSILayoutEditorPagePanel1().addMouseMotionListener(this);
}
private void initialize() {
	try {

		// The collections are created before the scroll pane is built, so they exist before any
		// component can be registered.
		selectableComponents = new Vector<SelectableComponent>();
                names = new Hashtable<Class<?>, Integer>();
	
		setName("CSILayoutEditorPage");
		// With a null layout the scroll pane keeps the bounds 605 by 313 set in getJScrollPane1
		// inside this 615 by 319 panel.
		setLayout(null);
		setSize(615, 319);
		// With no layout manager the name given as a constraint is not used to place the scroll
		// pane.
		add(getJScrollPane1(), getJScrollPane1().getName());
		initConnections();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * 
 * Insere um componente na pagina.
 */
public void inserirComponent(SelectableComponent c){
		
	// Unlike addSelectable, this appends to the vector without a duplicate check, so inserting the
	// same component twice lists and counts it twice.
	getCSILayoutEditorPagePanel1().inserirComponente(c);
    selectableComponents.addElement(c);	

    if (names.get(c.getInternalComponent().getClass()) == null) {
        names.put(c.getInternalComponent().getClass(), new Integer(1));
    }			
    else {
        names.put(c.getInternalComponent().getClass(), new Integer(((Integer)names.get(c.getInternalComponent().getClass())).intValue()+1));
    }

}
/**
 * 
 * Insere um componente nao parametrizado na pagina.
 *  
 */
public void inserirComponent(Component c){

	// Plain components go only to the panel; they are not in the vector or the per-class counts,
	// so selection, alignment and naming ignore them.
	getCSILayoutEditorPagePanel1().inserirComponente(c);

}
/**
 * 
 * Insere um componente nao parametrizado na pagina, com a margem interna informada.
 *  
 */
public void inserirComponent(Component c, int internalPad){
	getCSILayoutEditorPagePanel1().inserirComponente(c,internalPad);

}
/**
 * 
 * Insere um componente nao parametrizado na pagina.
 *  
 */
public void inserirComponent(Component c, boolean naoAlteralLarguraECoordX){
	getCSILayoutEditorPagePanel1().inserirComponente(c, naoAlteralLarguraECoordX);

}
/**
 * 
 * Insere o componente na posicao solicitada na pagina.
 * @param c
 * @param posicao
 * 
 */
public void inserirComponenteNaPosicao(Component c, int posicao){
	getCSILayoutEditorPagePanel1().inserirComponenteNaPosicao(c, posicao);
}
public boolean isGrid() {
	return getCSILayoutEditorPagePanel1().isShowGrid();
}
public boolean isMultiplaSelecao() {
	return multiplaSelecao;
}
public boolean isShowingPointerInRule() {
    return showPointerInRule;
}
public boolean isSnapToGrid() {
    return getCSILayoutEditorPagePanel1().isSnapToGrid();
}
/**
 * Trata de eventos de teclas pressionadas sobre a pagina.
 * @param event
 * 
 */
public void keyPressed(KeyEvent event) {
	//apagando
	if (event.getKeyCode() == KeyEvent.VK_DELETE) {
		// Delete removes the selected components first; the event is then passed on to the panel
		// for every key.
		removeComponentesSelecionados();
	}
	getCSILayoutEditorPagePanel1().keyPressed(event);
}
public void keyReleased(KeyEvent event) {
	// Nao implementado
}
public void keyTyped(KeyEvent event) {
	// Nao implementado
}
/**
 * 
 * Limpa todos os componentes da tela.
 * 
 */
public void limpaComponentes(){
	// Clears the panel's children only; the vector, the counters and both action buffers keep
	// their entries.
	getCSILayoutEditorPagePanel1().removeAll();
}
/**
 * Starts the application.
 * @param args an array of command-line arguments
 */
public static void main(java.lang.String[] args) {
	// Standalone demo: the frame takes the page's 615 by 319 size, and closing it exits the JVM.
	try {
		javax.swing.JFrame frame = new javax.swing.JFrame();
		CSILayoutEditorPage aCSILayoutEditorPage;
		aCSILayoutEditorPage = new CSILayoutEditorPage();
		frame.setContentPane(aCSILayoutEditorPage);
		frame.setSize(aCSILayoutEditorPage.getSize());
		frame.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				System.exit(0);
			};
		});
		frame.setVisible(true);
	} catch (Throwable exception) {
		System.err.println("Exception occurred in main() of javax.swing.JPanel");
		exception.printStackTrace(System.out);
	}
}
public void mouseClicked(java.awt.event.MouseEvent e) {
	return;
}
public void mouseDragged(java.awt.event.MouseEvent e) {
	// Each mouse handler forwards only events whose source is the page panel.
	if (e.getSource() == getCSILayoutEditorPagePanel1()) 
		connEtoC4(e);
}
public void mouseEntered(java.awt.event.MouseEvent e) {
	if (e.getSource() == getCSILayoutEditorPagePanel1()) 
		connEtoC1(e);
}
public void mouseExited(java.awt.event.MouseEvent e) {
	if (e.getSource() == getCSILayoutEditorPagePanel1()) 
		connEtoC2(e);
}
public void mouseMoved(java.awt.event.MouseEvent e) {
	if (e.getSource() == getCSILayoutEditorPagePanel1()) 
		connEtoC3(e);
}
public void mousePressed(java.awt.event.MouseEvent e) {
	return;
}
public void mouseReleased(java.awt.event.MouseEvent e) {
	
	return ;
}

/**
 * Places every clipboard component at the same point, overriding the offset copy gave them, then
 * clears the clipboard, so a second paste needs a new copy. A null clipboard throws
 * NullPointerException at the length check, which canPaste lets callers avoid.
 */
public void pasteComponent(int coordx, int coordy) { 
	Component paste;
	for(int i=0; i < getPasteComponent().length; i++){		
		paste = getPasteComponent()[i];
        paste.setLocation(coordx,coordy);
        getCSILayoutEditorPagePanel1().inserirComponente(paste);
	}
	revalidate();
    clearClipBoard();
}
public java.awt.Component[] pegaComponentes() {
	return this.getCSILayoutEditorPagePanel1().getComponents();
	
}
/**
 * Returns the first selectable child, other than componente, whose internal component is a
 * Container and whose bounds, edges included, contain componente's top-left corner. Example: a
 * child at (100,50) sized 200 by 100 covers x 100..300 and y 50..150, so a corner at (300,150)
 * matches; null if none does.
 */
public SelectableComponent pegaSelectableNaPosicao(Component componente) {
	
	Point ponto = componente.getLocation();
	SelectableComponent select;
	Component comp;			
	for(int i = 0; i < getCSILayoutEditorPagePanel1().getComponents().length; i++) {
		if (getCSILayoutEditorPagePanel1().getComponent(i) instanceof SelectableComponent) {
			comp 	 = ((SelectableComponent)getCSILayoutEditorPagePanel1().getComponent(i)).getInternalComponent(); 
			select  = (SelectableComponent)getCSILayoutEditorPagePanel1().getComponent(i);				
			if (comp instanceof Container) {
				if (select != componente) { 
					if ((ponto.x >= select.getLocation().x) && (ponto.x <= select.getLocation().x + select.getSize().width)) {
						if ((ponto.y >= select.getLocation().y) && (ponto.y <= select.getLocation().y + select.getSize().height)) {
							return select;
						}
					}
				}
			}
		}
	}
    return null;
}
/**
 * Replays the newest redo action and pushes it back onto the undo buffer, clearing its slot.
 */
public void redo()  {
	if (indiceBufferRefazer >= 0 && pilhaAcoesRefazer[indiceBufferRefazer] != null) {
		Acao action = pilhaAcoesRefazer[indiceBufferRefazer];
		action.redo();
		incluiAcaoNaPilha(action);
		pilhaAcoesRefazer[indiceBufferRefazer] = null;
		// At index 0 the index wraps to 9 only if slot 9 holds an action; otherwise it stays at 0,
		// whose slot is now null, so the next redo does nothing.
		if (indiceBufferRefazer == 0) {
			if (pilhaAcoesRefazer[9] != null) {
				indiceBufferRefazer = 9;
			}
		}
		else {
			indiceBufferRefazer--;
		}
		
	}
	getCSILayoutEditorPagePanel1().repaint();	
}public void removeAllSelections() {
	// Walks the panel's children and skips any that are not selectable.
	for(int i = 0; i < getCSILayoutEditorPagePanel1().getComponents().length; i++) {
		if (getCSILayoutEditorPagePanel1().getComponent(i) instanceof SelectableComponent) {

			SelectableComponent sel = (SelectableComponent)getCSILayoutEditorPagePanel1().getComponent(i);
			sel.setSelected(false);
		}
	}
}
public void removeComponentesSelecionados() {
	Component[] componentes;
	// The array is read once, so removing children inside the loop does not change its length or
	// indexes.
	componentes = getCSILayoutEditorPagePanel1().getComponents();
	for(int i = 0; i < componentes.length; i++) {
		if (componentes[i] instanceof SelectableComponent) {
			SelectableComponent sel = (SelectableComponent)componentes[i];
			if (sel.isSelected()) {
				// Action....
				incluiAcaoNaPilha(new AcaoApagar(sel, this));
				getCSILayoutEditorPagePanel1().remove(sel);
			}
		} 
	}
	getCSILayoutEditorPagePanel1().repaint();
}
/**
 * Records a delete action and drops the component from the vector under the same lock
 * addSelectable uses; the panel's children are not touched here.
 */
public void removeSelectable(SelectableComponent s) {
    synchronized (this) {			
		incluiAcaoNaPilha(new AcaoApagar(s, this));
		selectableComponents.removeElement(s);	
    }
}
/**
 * Seleciona um componente.
 * @param s
 * 
 */
public void selectComponent(SelectableComponent s) {
	// Does nothing for an unregistered component; otherwise clears every other registered
	// component's selection unless multiple selection is on, in which case the loop changes
	// nothing.
	if (selectableComponents.indexOf(s, 0) != -1) {
        Enumeration e = selectableComponents.elements();

        while(e.hasMoreElements()) {
            SelectableComponent sel = (SelectableComponent) e.nextElement();
            
            if (!sel.equals(s) && (!isMultiplaSelecao())) {
				sel.setSelected(false);
            }
        }
	}
}
public void setGrid(boolean show) {
    getCSILayoutEditorPagePanel1().setShowGrid(show);
}
public void setGridWidthCm(double width) {
	getCSILayoutEditorPagePanel1().setGridWidthCm(width);

}
public void setGridWidthInch(double width) {
	getCSILayoutEditorPagePanel1().setGridWidthInch(width);
}
public void setInternalPad(int newInternalPad) {
	internalPad = newInternalPad;
	return;
}
/**
 * Normalizes the code and pushes it to both rulers; the page size stays stored in inches, so
 * switching units does not resize the page.
 */
public void setMetric(int i) {
	metrics = (i == INCH ? INCH : CENTIMETER);
	if (metrics == INCH) {
		getColHeader().setMetrics(INCH);
		getRowHeader().setMetrics(INCH);
	}
	else {
		getColHeader().setMetrics(CENTIMETER);
		getRowHeader().setMetrics(CENTIMETER);
	}

}
public void setMultiplaSelecao(boolean newMultiplaSelecao) {
	multiplaSelecao = newMultiplaSelecao;
}
/**
 * Converts to inches before storing. Example: 25.4 cm becomes 10 inches.
 */
public void setPageHeightCm(double cms) {
	setPageHeightInch(cms/2.54);
}
public void setPageHeightInch(double height) {
	// A zero or negative height keeps the previous value, and the resize below still runs with it.
	pageHeight = (height > 0? height: pageHeight);
	getRowHeader().setPreferredSize(new Dimension(25, convertToPixel(pageHeight)));

	getCSILayoutEditorPagePanel1().setPreferredSize(new Dimension(convertToPixel(pageWidth), convertToPixel(pageHeight)));
	repaint();
       // Revalidating the scroll pane lets the viewport pick up the panel's new preferred size.
       getJScrollPane1().revalidate();
}
public void setPageWidthCm(double cms) {
	setPageWidthInch(cms/2.54);
}
public void setPageWidthInch(double width) {
	pageWidth = (width > 0? width: pageWidth);
	// Width changes update the viewport's view size, the panel's actual and preferred sizes, and
	// then reattach the panel as the viewport view.
	getJScrollPane1().getViewport().setViewSize(new Dimension(convertToPixel(pageWidth), convertToPixel(pageHeight)));
	getCSILayoutEditorPagePanel1().setSize(new Dimension(convertToPixel(pageWidth), convertToPixel(pageHeight)));
	getCSILayoutEditorPagePanel1().setPreferredSize(new Dimension(convertToPixel(pageWidth), convertToPixel(pageHeight)));
	getCSILayoutEditorPagePanel1().revalidate();
	
	getJScrollPane1().setViewportView(getCSILayoutEditorPagePanel1());
	getJScrollPane1().revalidate();
	repaint();
}
/**
 * Coloca o componente no clip (em memoria - nao o nativo do S.O), para ser colado depois
 */
public void setPasteComponent(Component[] c){
	// The array is stored as given; the crosshair cursor signals a pending paste and the default
	// cursor returns when the array is null.
	clipBoard = c;
	if (c != null) {
		getCSILayoutEditorPagePanel1().setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
	}
	else 
	{
		getCSILayoutEditorPagePanel1().setCursor(Cursor.getDefaultCursor());
	}
}
/**
 * Coloca o componente no clip (em memoria - nao o nativo do S.O), para ser colado depois
 */
public void setPasteComponent(Component c) {
	// A null component empties the clipboard; otherwise it becomes a one-element clipboard.
	if (c == null) {
		clipBoard = null;
		getCSILayoutEditorPagePanel1().setCursor(Cursor.getDefaultCursor());
	}
	else {
		clipBoard = new Component[1];
		clipBoard[0] = c;
		getCSILayoutEditorPagePanel1().setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
	}
}
/**
 * Coloca o componente no clip (em memoria - nao o nativo do S.O), para ser colado depois, com uma margem
 */
public void setPasteComponent(Component c, int internalpad) {
	if (c == null) {
		clipBoard = null;
		getCSILayoutEditorPagePanel1().setCursor(Cursor.getDefaultCursor());
	}
	else {
		clipBoard = new Component[1];
		clipBoard[0] = c;
		// This pad goes to the panel, not to this page's internalPad field.
		getCSILayoutEditorPagePanel1().setInternalPad(internalpad);
		getCSILayoutEditorPagePanel1().setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
	}
}
public void setRuleMarkIncrement(double inc) {
	getColHeader().setMarkIncrement(inc);
	getRowHeader().setMarkIncrement(inc);
    
}
/**
 * Updates the rulers now and stores the flag that later mouse enter and move events read.
 */
public void setShowPointerInRuler(boolean show) {
    getRowHeader().setShowPointer(show);
    getColHeader().setShowPointer(show);
    showPointerInRule = show;
}
public void setSnapToGrid(boolean snap) {
    getCSILayoutEditorPagePanel1().setSnapToGrid(snap);
}
/**
 * Modifica o tamanho da altura do controle.
 * 
 */
public void setTamanhoAlturaInterna(int altura) {
	int tamAltura = altura;
	if (tamAltura > this.getSize().height) { 
		tamAltura = getSize().height;
	}
	int tamLargura = this.getJScrollPane1().getSize().width;
	
	//Muda o tamanho do painel de rolagem.
	this.getJScrollPane1().setPreferredSize(new Dimension(tamLargura, tamAltura));
	this.getJScrollPane1().setSize(tamLargura, tamAltura);
	
    tamLargura = getCSILayoutEditorPagePanel1().getSize().width;
	tamAltura = altura;
	
	//Muda o tamanho do painel da pagina.
    this.getCSILayoutEditorPagePanel1().setPreferredSize(new Dimension(tamLargura, tamAltura));
	this.getCSILayoutEditorPagePanel1().setSize(tamLargura, tamAltura);
	repaint();
	
}
/**
 * Modifica o tamanho do controle.
 * 
 */
public void setTamanhoInterno(int largura, int altura) {
	int tamLargura = largura;
	int tamAltura = altura;
	if (tamLargura > this.getSize().width) { 
		tamLargura = this.getSize().width;
	}
	if (tamAltura > this.getSize().height) { 
		tamAltura = this.getSize().height;
	}
	
	//Muda o tamanho do painel de rolagem.
	this.getJScrollPane1().setPreferredSize(new Dimension(tamLargura, tamAltura));
	this.getJScrollPane1().setSize(tamLargura, tamAltura);
	tamLargura = largura;
	tamAltura = altura;
	
	//Muda o tamanho do painel da pagina.
    this.getCSILayoutEditorPagePanel1().setPreferredSize(new Dimension(tamLargura, tamAltura));
	this.getCSILayoutEditorPagePanel1().setSize(tamLargura, tamAltura);
	repaint();
	
}
/**
 * Width-only form of setTamanhoInterno; both heights are kept as they were.
 */
public void setTamanhoLarguraInterna(int largura) {
	int tamLargura = largura;
	if (tamLargura > this.getSize().width) { 
		tamLargura = getSize().width;
	}
	int tamAltura = this.getJScrollPane1().getSize().height;
	
	//Muda o tamanho do painel de rolagem.
	this.getJScrollPane1().setPreferredSize(new Dimension(tamLargura, tamAltura));
	this.getJScrollPane1().setSize(tamLargura, tamAltura);
	
    tamLargura = largura;
	tamAltura = getCSILayoutEditorPagePanel1().getSize().height;
	
	//Muda o tamanho do painel da pagina.
    this.getCSILayoutEditorPagePanel1().setPreferredSize(new Dimension(tamLargura, tamAltura));
	this.getCSILayoutEditorPagePanel1().setSize(tamLargura, tamAltura);
	repaint();
	
}
/**
 * 
 * Verifica se quem esta sofrendo um movimento eh filho (dentro de) algum componente.
 * Caso seja, inclui o componente no container que ficou em baixo do movimento.
 * @param c
 * @param pontoDoMovimento
 * 
 */
public void sinalizaMovimentoFilho(Component c, Point pontoDoMovimento) {
	// Only selectable components can move into a container; any other component is ignored.
	if (c instanceof SelectableComponent) {
		SelectableComponent componente = (SelectableComponent)c;
		SelectableComponent select  = pegaSelectableNaPosicao(c);	
		Container container = null;
		if (select != null) {
			// The cast holds because pegaSelectableNaPosicao returns only selectables whose
			// internal component is a Container.
			container = (Container)select.getInternalComponent();	
		}
		if ((container != null) && (container != componente.getInternalComponent())) {
			c.getParent().getParent();
		// Only containers that manage selectables can take the child; the location is made
		// relative to the container's origin. Example: a component at (150,80) over a container at
		// (100,50) moves to (50,30).
		if (container instanceof InterfaceSelectableManager) {
			//coloca o componente no novo container
			componente.setLocation(componente.getLocation().x - select.getLocation().x,
			componente.getLocation().y - select.getLocation().y);
			componente.setSelectionManager((InterfaceSelectableManager)container);
			((InterfaceSelectableManager)container).inserirComponent(componente);
		}
	}
	}
}
public void undo()  {
		Acao action = null;
		// Reverts the newest action, moves it onto the redo buffer and clears its slot; the index
		// then steps back with the same wrap rule redo uses, wrapping to 9 only when slot 9 holds
		// an action.
		if (indiceBuffer >= 0 && pilhaAcoes[indiceBuffer] != null) {
			action = pilhaAcoes[indiceBuffer];
			action.undo();
			incluiAcaoNaPilhaRefazer(action);
			pilhaAcoes[indiceBuffer] = null;
			if (indiceBuffer == 0) {
				if (pilhaAcoes[9] != null) {
					indiceBuffer = 9;
				}
			}
			else {
				indiceBuffer--;
			}
			
		}
	
	// The panel is repainted even when no action was undone.
	getCSILayoutEditorPagePanel1().repaint();	

}}
