package com.fensaro.components.gui.telaLayoutdeImpressao;

import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.TiposCategoriaCampos;
import com.fensaro.info.layoutsImpressao.ComponenteLayoutCampo;
import com.fensaro.info.layoutsImpressao.ComponenteLayoutComposto;
import com.fensaro.info.layoutsImpressao.ComponenteLayoutUnitario;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.dictionaries.ConjuntoCampo;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.layoutEditor.InterfaceSelectableManager;
import com.fensaro.services.gui.layoutEditor.SelectableComponent;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JFrame;

/**
 * Componente de campo composto do layout de impressão.
 */

public class CSILayoutComposto extends CSILabel implements KeyListener, MouseListener, MouseMotionListener {
	DialogPropriedadeDoComposto dialog = null;
	InterfaceSelectableManager manager = null;
	private ConjuntoCampo conjunto;
	private String codigo;
	private ColecaoConstante contantes;
	private String codigoCampo;
	private CSIFrame frame;
	private Dicionario dicionario;
	private boolean permiteEditarCampo = true;
	private String codigoCampoComposto;
	/**
	 * Multiplier applied after the pixel-to-inch conversion; 1 leaves the inch value unchanged.
	 */
	private double escala=1;

/**
 * CSILayoutComposto constructor.
 */
public CSILayoutComposto() {
	super();
	initialize();
}
/**
 * CSILayoutComposto constructor.
 * @param text java.lang.String
 */
public CSILayoutComposto(String text) {
	super(text);
	// Only the constructors that take text or an icon draw a black line border; the no-argument
	// constructor leaves the border as the superclass sets it.
	setBorder(BorderFactory.createLineBorder(Color.black));
	initialize();
}
/**
 * CSILayoutComposto constructor.
 * @param text java.lang.String
 * @param horizontalAlignment int
 */
public CSILayoutComposto(String text, int horizontalAlignment) {
	super(text, horizontalAlignment);
	setBorder(BorderFactory.createLineBorder(Color.black));
	initialize();
}
/**
 * CSILayoutComposto constructor.
 * @param text java.lang.String
 * @param icon javax.swing.Icon
 * @param horizontalAlignment int
 */
public CSILayoutComposto(String text, Icon icon, int horizontalAlignment) {
	super(text, icon, horizontalAlignment);
	setBorder(BorderFactory.createLineBorder(Color.black));
	initialize();
}
/**
 * CSILayoutComposto constructor.
 * @param image javax.swing.Icon
 */
public CSILayoutComposto(Icon image) {
	super(image);
	setBorder(BorderFactory.createLineBorder(Color.black));
	initialize();
}
/**
 * CSILayoutComposto constructor.
 * @param image javax.swing.Icon
 * @param horizontalAlignment int
 */
public CSILayoutComposto(Icon image, int horizontalAlignment) {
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
private void connEtoC3(KeyEvent keyEvent) {
	try {
		this.cSILayoutCampo_KeyPressed(keyEvent);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
public void cSILayoutCampo_KeyPressed(KeyEvent keyEvent) {
}
/**
 * Abre o diálogo de propriedades num duplo clique, exceto quando há algo para colar.
 */
public void cSILayoutLabel_MouseClicked(MouseEvent mouseEvent) {
	// Only a double click opens the dialog, and only while the manager has nothing to paste, so a
	// double click during a paste never opens it.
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
	// Resets the cursor to the default only while something can be pasted; without a manager this
	// does nothing.
	if (manager!=null)
		if (manager.canPaste())
	  	setCursor(Cursor.getDefaultCursor());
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
 * Getter of codigoCampo.
 * @return String
 */
public String getCodigoCampo() {
	return codigoCampo;
}
/**
 * Getter of codigoCampoComposto.
 * @return String
 */
public String getCodigoCampoComposto() {
	return this.codigoCampoComposto;
}
/**
 * 
 * Comentário: recupera o objeto do tipo ComponenteLayoutCampo
 * @param atual
 * @param escala
 * @return
 */
public ComponenteLayoutCampo getComponenteLayoutCampo(SelectableComponent atual,double escala) {
			int linIni = atual.getY();
			int colIni = atual.getX();
			// End column and end row are edge positions (origin plus size). With x=96, width=48
			// and 96 dpi, colFim is 144 px, which is 1.5 inches at scale 1.
			int colFim = atual.getX() + atual.getWidth();
			int linFim = atual.getY() + atual.getHeight();
			ComponenteLayoutCampo compTexto = null;
			try {	
				compTexto = new ComponenteLayoutCampo(transformaDePixelParaPolegada(linIni, escala), 
													  transformaDePixelParaPolegada(colIni, escala),
													  transformaDePixelParaPolegada(linFim, escala),
													  transformaDePixelParaPolegada(colFim, escala),
													  this.getCodigo(), 
													  this.getCodigoCampo());
									  ((ComponenteLayoutUnitario)compTexto).setFont(this.getFont());
									  ((ComponenteLayoutUnitario)compTexto).setCorFundo(this.getBackground());
									  ((ComponenteLayoutUnitario)compTexto).setCorLetra(this.getForeground());
			} catch (Exception e) {
				e.printStackTrace(); 	
			}
		return compTexto;
	}
	
/**
 * 
 * Comentário: recupera o objeto do tipo ComponenteLayoutComposto
 * @param atual
 * @param escala
 * @return
 */
public ComponenteLayoutComposto getComponenteLayoutComposto(SelectableComponent atual,double escala) {
			int linIni = atual.getY();
			int colIni = atual.getX();
			int colFim = atual.getX() + atual.getWidth();
			int linFim = atual.getY() + atual.getHeight();
			ComponenteLayoutComposto compTexto = null;
			try {	
				compTexto = new ComponenteLayoutComposto(transformaDePixelParaPolegada(linIni, escala), 
													  transformaDePixelParaPolegada(colIni, escala),
													  transformaDePixelParaPolegada(linFim, escala),
													  transformaDePixelParaPolegada(colFim, escala),
													  this.getCodigo(), 
													  this.getCodigoCampoComposto());
			} catch (Exception e) {
				e.printStackTrace(); 	
			}
		return compTexto;
	}	

	
	
/**
 * Getter of contantes.
 * @return ColecaoConstante
 */
public ColecaoConstante getContantes() {
	return contantes;
}
/**
 * Return the dialog property value, creating it on first use.
 * @return DialogPropriedadeDoComposto
 */
private DialogPropriedadeDoComposto getDialog() {
	// The dialog is created once and reused on later opens, so values set on one opening stay
	// until overwritten. If a frame is set, the dialog is owned by it.
	if (dialog == null) {
		if (getFrame() != null)
			dialog = new DialogPropriedadeDoComposto(getFrame(), true);
		else
			dialog = new DialogPropriedadeDoComposto();
		dialog.setModal(true);
	}
	return dialog;
}

/**
 * 
 * Comentário: Getter do Dicionário.
 * @return
 */
public Dicionario getDicionario() {
	return dicionario;
}

/**
 * 
 * Comentário: Método usado para realizar o escalonamento na passagem do componente da tela para o ...ComponenteLayoutTexto.
 * @return
 */
public double getEscala() {
	return escala;
}

/**
 * Getter of frame.
 * @return CSIFrame
 */
public CSIFrame getFrame() {
	return frame;
}
private void handleException(Throwable exception) {
}
/**
 * Registers this component as its own mouse and key listener.
 */
private void initConnections() throws java.lang.Exception {
	addMouseListener(this);
	addMouseMotionListener(this);
	addKeyListener(this);
}
/**
 * Initialize the class.
 */
private void initialize() {
	try {
		setName("CSILayoutCampo");
		// The empty text is overwritten below by a run of spaces, which keeps the opaque label
		// from showing as empty.
		setText("");
		setSize(55, 19);
		initConnections();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	// Runs even if the try block failed, because handleException swallows the error.
	setOpaque(true);
	this.setText("                                      ");
}

/**
 * Internacionaliza.
 */
public void internacionaliza() {
	// Without a constant collection the dialog keeps its current texts. A failed lookup stops the
	// remaining labels and is only logged.
	if (this.getContantes() != null) {
		try {
			this.getDialog().getcsiLbCampoDicionario().setText(this.getContantes().busca("LAYIMP_CAMP"));
            this.getDialog().getcsiLbColunaIFinal().setText(this.getContantes().busca("LAYIMP_CFIN"));
            this.getDialog().getcsiLbColunaInicial().setText(this.getContantes().busca("LAYIMP_CINI"));
            this.getDialog().getcsiLbLinhaFinal().setText(this.getContantes().busca("LAYIMP_LFIN"));
            this.getDialog().getcsiLbLinhaInicial().setText(this.getContantes().busca("LAYIMP_LINI"));
            this.getDialog().getcsiLbCategoria().setText(this.getContantes().busca("LAYIMP_CAT"));
            this.getDialog().getcsiBtnOk().setText(this.getContantes().busca("LAYIMP_BOT1"));
            this.getDialog().getcsiBtnCancelar().setText(this.getContantes().busca("LAYIMP_BOT2"));
            this.getDialog().setTitle(this.getContantes().busca("LAYIMP_TIT_DIAL_COMPOSTO"));
            this.getDialog().setTextoTodas(this.getContantes().busca("LAYIMP_EDICAO_IND"));
		} catch (Exception e) {
		    e.printStackTrace();
			System.out.println("Erro na internacionalização das propriedades do campo");	
		}
	}
}
/**
 * Return the permiteEditarCampo property value.
 * @return boolean
 */
public boolean isPermiteEditarCampo() {
	return permiteEditarCampo;
}
/**
 * Invoked when a key has been pressed.
 */
public void keyPressed(KeyEvent e) {
	if (e.getSource() == CSILayoutComposto.this)
		connEtoC3(e);
}
/**
 * Invoked when a key has been released.
 */
public void keyReleased(KeyEvent e) {
}
/**
 * Invoked when a key has been typed.
 */
public void keyTyped(KeyEvent e) {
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
	if (e.getSource() == CSILayoutComposto.this)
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
	if (e.getSource() == CSILayoutComposto.this)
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
 * Abre o diálogo de propriedades e aplica a nova posição e tamanho se não for cancelado.
 */
public void openDialog()  {
    // The returned value is discarded.
    this.getCodigoCampo();
	this.internacionaliza();
        if (manager!=null){
                // The dialog shows the parent's bounds, not this label's, converted by the manager
                // from pixels into layout metrics.
                getDialog().setColunaInicial(manager.getMetricsFromPixel(getParent().getLocation().x));
                getDialog().setLinhaInicial(manager.getMetricsFromPixel(getParent().getLocation().y));
                getDialog().setColunaFinal(manager.getMetricsFromPixel(getParent().getLocation().x+getParent().getSize().width));
                getDialog().setLinhaFinal(manager.getMetricsFromPixel(getParent().getLocation().y+getParent().getSize().height));
        }

	getDialog().setCanceled(false);
    // The field and category combos are disabled, so the dialog cannot change which field this
    // label is bound to.
    this.getDialog().getcsiCmbCampo().setEnabled(false);
    this.getDialog().getcsiCmbCategoria().setEnabled(false);
    Constante[] categorias = TiposCategoriaCampos.getConstantes();
    this.getDialog().setCategorias(categorias);
    this.getDialog().setDicionario(getDicionario());
    // A null or empty field code opens the dialog without preselecting a field.
    if(this.getCodigoCampo() != null && !this.getCodigoCampo().equals("")) {
        this.getDialog().configuraCampos(this.getCodigoCampo());
    }
    else {
        this.getDialog().configuraCampos();
    }
	// The dialog is modal, so this call blocks until it is closed, and the canceled flag is read
	// afterwards.
	getDialog().show();
	if (!getDialog().isCanceled()){
            if (manager!=null){
                int ci = manager.getPixelFromMetrics(getDialog().getColunaInicial());
                int li = manager.getPixelFromMetrics(getDialog().getLinhaInicial());
                int cf = manager.getPixelFromMetrics(getDialog().getColunaFinal());
                int lf = manager.getPixelFromMetrics(getDialog().getLinhaFinal());
                // New bounds are applied only when the end is strictly past the start on both
                // axes. A zero or inverted size is ignored, and the earlier position is kept.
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
 * 
 * Comentário: altera o codigo do campo que é também o nome do objeto no dicionário e seta o valor no texto do label.
 * @param newCodigoCampo
 */
public void setCodigoCampo(String newCodigoCampo) {
	codigoCampo = newCodigoCampo;
	this.getDialog().configuraCampos(newCodigoCampo);
	if (getDicionario() != null) {
		try {
			String desc = getDicionario().getConjuntoCampos().getCampoRecursivo(newCodigoCampo).getDescricao();
			this.setText(desc);
			this.setToolTipText(desc);
		}
		catch (Exception e) {
		}
	}
}
/**
 * Setter of codigoCampoComposto.
 * @param newCodigoCampoComposto codigoCampoComposto
 */
public void setCodigoCampoComposto(String newCodigoCampoComposto) {
	this.codigoCampoComposto = newCodigoCampoComposto;
}
/**
 * Setter of contantes.
 * @param newContantes contantes
 */
public void setContantes(ColecaoConstante newContantes) {
	contantes = newContantes;
}


/**
 * 
 * Comentário: Setter do Dicionário.
 * @param newDicionario
 */
public void setDicionario(Dicionario newDicionario) {
	dicionario = newDicionario;
}

/**
 * 
 * Comentário: Método usado para realizar o escalonamento na passagem do componente da tela para o ...ComponenteLayoutTexto.
 * @param newEscala
 */
public void setEscala(double newEscala) {
	this.escala = newEscala;
}

/**
 * Setter of frame.
 * @param newFrame frame
 */
public void setFrame(CSIFrame newFrame) {
	frame = newFrame;
}

/**
 * Setter of permiteEditarCampo.
 * @param newPermiteEditarCampo permiteEditarCampo
 */
public void setPermiteEditarCampo(boolean newPermiteEditarCampo) {
	permiteEditarCampo = newPermiteEditarCampo;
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
	return resultadoEmPolegadas * escala ;
}

}
