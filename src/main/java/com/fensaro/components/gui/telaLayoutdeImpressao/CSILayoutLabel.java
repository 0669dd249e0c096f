package com.fensaro.components.gui.telaLayoutdeImpressao;

import com.fensaro.info.layoutsImpressao.ComponenteLayoutTexto;
import com.fensaro.info.layoutsImpressao.ComponenteLayoutUnitario;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.layoutEditor.InterfaceSelectableManager;
import com.fensaro.services.gui.layoutEditor.SelectableComponent;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JFrame;

/**
 * Componente de texto do layout de impressão.
 */

public class CSILayoutLabel extends CSILabel implements MouseListener, MouseMotionListener {
	DialogPropriedadeDoLabel dialog = null;
	InterfaceSelectableManager manager = null;
	private String codigo;
	private ColecaoConstante colecao;
	private CSIFrame frame;

/**
 * CSILayoutLabel constructor.
 */
public CSILayoutLabel() {
	super();
	initialize();
}
/**
 * CSILayoutLabel constructor.
 * @param text java.lang.String
 */
public CSILayoutLabel(String text) {
	super(text);
	// Only the constructors that take text or an icon add a black line border.
	setBorder(BorderFactory.createLineBorder(Color.black));
	initialize();
}
/**
 * CSILayoutLabel constructor.
 * @param text java.lang.String
 * @param horizontalAlignment int
 */
public CSILayoutLabel(String text, int horizontalAlignment) {
	super(text, horizontalAlignment);
	setBorder(BorderFactory.createLineBorder(Color.black));
	initialize();
}
/**
 * CSILayoutLabel constructor.
 * @param text java.lang.String
 * @param icon javax.swing.Icon
 * @param horizontalAlignment int
 */
public CSILayoutLabel(String text, Icon icon, int horizontalAlignment) {
	super(text, icon, horizontalAlignment);
	setBorder(BorderFactory.createLineBorder(Color.black));
	initialize();
}
/**
 * CSILayoutLabel constructor.
 * @param image javax.swing.Icon
 */
public CSILayoutLabel(Icon image) {
	super(image);
	setBorder(BorderFactory.createLineBorder(Color.black));
	initialize();
}
/**
 * CSILayoutLabel constructor.
 * @param image javax.swing.Icon
 * @param horizontalAlignment int
 */
public CSILayoutLabel(Icon image, int horizontalAlignment) {
	super(image, horizontalAlignment);
	setBorder(BorderFactory.createLineBorder(Color.black));
	initialize();
}
private void connEtoC1(MouseEvent mouseEvent) {
	try {
		this.cSILayoutLabel_MouseClicked(mouseEvent);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoC2(MouseEvent mouseEvent) {
	try {
		this.cSILayoutLabel_MouseMoved(mouseEvent);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Abre o diálogo de propriedades num duplo clique, exceto quando há algo para colar.
 */
public void cSILayoutLabel_MouseClicked(MouseEvent mouseEvent) {
	// Only a double click opens the dialog, and only while the manager has nothing to paste.
	if (mouseEvent.getClickCount()==2){
		if (manager!=null){
			if (manager.canPaste()){
				return;
			}
		}
		openDialog();
	}
	return;
}
public void cSILayoutLabel_MouseMoved(MouseEvent mouseEvent) {
	if (manager!=null){
		if (manager.canPaste()){
			setCursor(Cursor.getDefaultCursor());
		}
	}
	return;
}
/**
 * Getter of codigo.
 * @return String
 */
public String getCodigo() {
	return codigo;
}
/**
 * Getter of colecao.
 * @return ColecaoConstante
 */
public ColecaoConstante getColecao() {
	return colecao;
}
/**
 * 
 * Comentário: recupera o objeto do tipo ComponenteLayoutTexto
 * @param atual
 * @param escala
 * @return
 */
public ComponenteLayoutTexto getComponenteLayoutTexto(SelectableComponent atual,double escala) {
        ComponenteLayoutTexto compTexto = null;
        if (atual.getInternalComponent() instanceof CSILayoutLabel){
            try {
            				int linIni = atual.getY();
            				int colIni = atual.getX();
            				// End edges are origin plus size. At 96 dpi, y=48 with height=24 gives
            				// linFim = 72 px, which is 0.75 inch at scale 1.
            				int colFim = atual.getX() + atual.getWidth();
            				int linFim = atual.getY() + atual.getHeight();
            				
            					compTexto = new ComponenteLayoutTexto(transformaDePixelParaPolegada(linIni, escala), 
            														   transformaDePixelParaPolegada(colIni, escala),
            														   transformaDePixelParaPolegada(linFim, escala),
            														   transformaDePixelParaPolegada(colFim, escala),
            														   ((CSILayoutLabel)atual.getInternalComponent()).getCodigo(), 
            														   ((CSILayoutLabel)atual.getInternalComponent()).getText());
            									  ((ComponenteLayoutUnitario)compTexto).setFont(((CSILayoutLabel)atual.getInternalComponent()).getFont());
            									  ((ComponenteLayoutUnitario)compTexto).setCorFundo(((CSILayoutLabel)atual.getInternalComponent()).getBackground());
            									  ((ComponenteLayoutUnitario)compTexto).setCorLetra(((CSILayoutLabel)atual.getInternalComponent()).getForeground());
            } catch (Exception e) {
                System.out.println("Erro ao transformar Layout texto em componente layout");
            }
        }
                
        return compTexto;
}
/**
 * Return the dialog property value, creating it on first use.
 * @return DialogPropriedadeDoLabel
 */
private DialogPropriedadeDoLabel getDialog() {
	// The dialog is built once and reused. Every opening reloads colours, font, text and bounds
	// into it before showing.
	if (dialog == null) {
		if (getFrame() != null)
			dialog = new DialogPropriedadeDoLabel(getFrame(), true);
		else
			dialog = new DialogPropriedadeDoLabel();
		dialog.setModal(true);
	}
	return dialog;
}
/**
 * Getter of frame.
 * @return CSIFrame
 */
public CSIFrame getFrame() {
	return frame;
}
private void handleException(java.lang.Throwable exception) {
}
/**
 * Registers this component as its own mouse listener.
 */
private void initConnections() throws java.lang.Exception {
	addMouseListener(this);
	addMouseMotionListener(this);
}
/**
 * Initialize the class.
 */
private void initialize() {
	try {
		setName("CSILayoutLabel");
		setText("Texto");
		setBackground(java.awt.Color.white);
		setSize(111, 26);
		initConnections();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
		// Runs even if the try block failed. A non-opaque label does not paint the white
		// background set above.
		setOpaque(false);
}
/**
 * Internacionaliza.
 */
public void internacionaliza() {
	// Without a collection the dialog keeps its current texts. A failed lookup skips the remaining
	// labels and only prints a message.
	if (this.getColecao() != null) {
		try {
			this.getDialog().getcsiLbCorFundo().setText(this.getColecao().busca("LAYIMP_CORFUNDO"));
			this.getDialog().getcsiLbCorLetra().setText(this.getColecao().busca("LAYIMP_CORLETRA"));
			this.getDialog().getcsiLbTexto().setText(this.getColecao().busca("LAYIMP_TEXTO"));
            this.getDialog().getcsiLbColunaIFinal().setText(this.getColecao().busca("LAYIMP_CFIN"));
            this.getDialog().getcsiLbColunaInicial().setText(this.getColecao().busca("LAYIMP_CINI"));
            this.getDialog().getcsiLbFonte().setText(this.getColecao().busca("LAYIMP_FONT"));
            this.getDialog().getcsiLbLinhaFinal().setText(this.getColecao().busca("LAYIMP_LFIN"));
            this.getDialog().getcsiLbLinhaInicial().setText(this.getColecao().busca("LAYIMP_LINI"));
            this.getDialog().getcsiBtnOk().setText(this.getColecao().busca("LAYIMP_BOT1"));
            this.getDialog().getcsiBtnCancelar().setText(this.getColecao().busca("LAYIMP_BOT2"));
            this.getDialog().setTitle(this.getColecao().busca("LAYIMP_TIT_DIAL_TXT"));
		} catch (Exception e) {
			System.out.println("Erro na internacionalização das propriedades do texto");	
		}
	}
}
/**
 * Starts the application.
 * @param args An array of command-line arguments
 */
public static void main(java.lang.String[] args) {
	try {
		JFrame frame = new JFrame();
		CSILayoutLabel aCSILayoutLabel;
		aCSILayoutLabel = new CSILayoutLabel();
		frame.getContentPane().add("Center", aCSILayoutLabel);
		frame.setSize(aCSILayoutLabel.getSize());
		frame.setVisible(true);
	} catch (Throwable exception) {
		System.err.println("Exception occurred in main() of com.fensaro.components.gui.telaLayoutdeImpressao.CSILayoutLabel");
		exception.printStackTrace(System.out);
	}
}
/**
 * Invoked when the mouse has been clicked on a component.
 */
public void mouseClicked(MouseEvent e) {
	if (e.getSource() == CSILayoutLabel.this)
		connEtoC1(e);
}
/**
 * Invoked when a mouse button is pressed on a component and then
 * dragged.
 */
public void mouseDragged(MouseEvent e) {
}
/**
 * Invoked when the mouse enters a component.
 */
public void mouseEntered(MouseEvent e) {
}
/**
 * Invoked when the mouse exits a component.
 */
public void mouseExited(MouseEvent e) {
}
/**
 * Invoked when the mouse button has been moved on a component
 * (with no buttons no down).
 */
public void mouseMoved(MouseEvent e) {
	if (e.getSource() == CSILayoutLabel.this)
		connEtoC2(e);
}
/**
 * Invoked when a mouse button has been pressed on a component.
 */
public void mousePressed(MouseEvent e) {
}
/**
 * Invoked when a mouse button has been released on a component.
 */
public void mouseReleased(MouseEvent e) {
}
/**
 * Abre o diálogo de propriedades e aplica cores, fonte, texto, posição e tamanho se não for cancelado.
 */
public void openDialog()  {
	this.internacionaliza();
	// The dialog receives the component name, not the codigo field.
	getDialog().setCodigo(getName());
	if (manager!=null){
		getDialog().setColunaInicial(manager.getMetricsFromPixel(getParent().getLocation().x));
		getDialog().setLinhaInicial(manager.getMetricsFromPixel(getParent().getLocation().y));
		getDialog().setColunaFinal(manager.getMetricsFromPixel(getParent().getLocation().x+getParent().getSize().width));
		getDialog().setLinhaFinal(manager.getMetricsFromPixel(getParent().getLocation().y+getParent().getSize().height));
	}
	getDialog().setCanceled(false);
	getDialog().setCordeFundo(this.getBackground());
	getDialog().setCordeLetra(this.getForeground());
	getDialog().setFonte(this.getFont());
	getDialog().setText(this.getText());
	// Modal call; it returns when the dialog closes.
	getDialog().show();
	if (!getDialog().isCanceled()){
	  	setBackground(getDialog().getCordeFundo());
	  	setForeground(getDialog().getCordeLetra());
	  	setFont(getDialog().getFonte());
	  	// Text and tooltip take the same dialog value.
	  	setText(getDialog().getTexto());
	  	this.setToolTipText(getDialog().getTexto());
		if (manager!=null){
			int ci = manager.getPixelFromMetrics(getDialog().getColunaInicial());
			int li = manager.getPixelFromMetrics(getDialog().getLinhaInicial());
			int cf = manager.getPixelFromMetrics(getDialog().getColunaFinal());
			int lf = manager.getPixelFromMetrics(getDialog().getLinhaFinal());
			// Bounds are applied only if both end edges lie strictly after the start edges.
			// Otherwise the parent keeps its position and size, while the colour, font and text
			// changes still apply.
			if (lf>li && cf>ci){
				getParent().setLocation(ci,li);
				getParent().setSize(cf-ci,lf-li);
				getParent().validate();
				getParent().repaint();
			}
		}
		repaint();
	}
}
/**
 * Setter of codigo.
 * @param newCodigo codigo
 */
public void setCodigo(String newCodigo) {
	codigo = newCodigo;
}
/**
 * Setter of colecao.
 * @param newColecao colecao
 */
public void setColecao(ColecaoConstante newColecao) {
	colecao = newColecao;
}
/**
 * 
 * Comentário: define a coleção de constantes usada na internacionalização.
 * @param colecao
 */
public void setConfiguracoes(ColecaoConstante colecao) {
	this.setColecao(colecao);
}
/**
 * Setter of frame.
 * @param newFrame frame
 */
public void setFrame(CSIFrame newFrame) {
	frame = newFrame;
}
public void setPropetiesByComponentLayoutTexto(ComponenteLayoutTexto c) {
}
/**
 * Setter of the selectable manager.
 */
public void setSelectableManager(InterfaceSelectableManager m){
      manager = m;
}
/**
 * 
 * Comentário: método que converte de pixels para polegada.
 * @param valorEmPixels
 * @param escala
 * @return
 */
private double transformaDePixelParaPolegada(int valorEmPixels, double escala) {
	int pixelsPorPolegada = Toolkit.getDefaultToolkit().getScreenResolution();
	double resultadoEmPolegadas = (double) valorEmPixels / pixelsPorPolegada; 
	resultadoEmPolegadas *= escala;
	return resultadoEmPolegadas;
}
}
