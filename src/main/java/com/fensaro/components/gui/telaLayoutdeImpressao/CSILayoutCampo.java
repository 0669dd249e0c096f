/*
 * A label that stands for one data field in the print-layout editor. Mouse and key events reach it
 * through its own listener methods, which pass them to handler methods through the connEtoC
 * wrappers. A double click opens a modal properties dialog unless the selection manager is in
 * paste mode. The dialog is built on first use and reused. It is filled from the label's colors,
 * font and codes and from the parent's bounds. If the user confirms, the label and its parent are
 * updated. getComponenteLayoutCampo turns a selectable wrapper around such a label into a
 * ComponenteLayoutCampo, with its bounds converted from pixels to scaled inches.
 */
package com.fensaro.components.gui.telaLayoutdeImpressao;

import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.TiposCategoriaCampos;
import com.fensaro.info.layoutsImpressao.ComponenteLayoutCampo;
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
 * Classe do componente campo do layout de impressão.
 * @see com.fensaro.components.gui.telaLayoutdeImpressao.DialogPropriedadeDoTexto
 */
public class CSILayoutCampo extends CSILabel implements KeyListener, MouseListener, MouseMotionListener {
	/**
	 * Created by getDialog on the first call and then reused, so texts set by internacionaliza and
	 * earlier selections stay on the same instance.
	 */
	DialogPropriedadeDoTexto dialog = null;

	/**
	 * When null, openDialog skips the paste-mode check and does not sync the dialog's coordinates
	 * with the parent's bounds.
	 */
	InterfaceSelectableManager manager = null;
	private ConjuntoCampo conjunto;
	private String codigo;
	private ColecaoConstante contantes;
	/**
	 * Starts empty, so openDialog uses the no-argument configuraCampos until a field code has been
	 * set.
	 */
	private String codigoCampo = "";
	private CSIFrame frame;
	private Dicionario dicionario;
	/**
	 * When false, openDialog disables the field and category combos so the user cannot change
	 * which field this label shows.
	 */
	private boolean permiteEditarCampo = true;
	/**
	 * Kept through setEscala and getEscala; getComponenteLayoutCampo uses its own escala parameter
	 * instead.
	 */
	private double escala = 1;
    
	public CSILayoutCampo() {
		super();
		// Unlike the other constructors, this one does not set a black line border.
		initialize();
	}
	/**
	 * @param text java.lang.String
	 */
	public CSILayoutCampo(String text) {
		super(text);
		setBorder(BorderFactory.createLineBorder(Color.black));
		initialize();
	}
	/**
	 * @param text java.lang.String
	 * @param horizontalAlignment int
	 */
	public CSILayoutCampo(String text, int horizontalAlignment) {
		super(text, horizontalAlignment);
		setBorder(BorderFactory.createLineBorder(Color.black));
		initialize();
	}
	/**
	 * @param text java.lang.String
	 * @param icon javax.swing.Icon
	 * @param horizontalAlignment int
	 */
	public CSILayoutCampo(String text, Icon icon, int horizontalAlignment) {
		super(text, icon, horizontalAlignment);
		setBorder(BorderFactory.createLineBorder(Color.black));
		initialize();
	}
	/**
	 * @param image javax.swing.Icon
	 */
	public CSILayoutCampo(Icon image) {
		super(image);
		setBorder(BorderFactory.createLineBorder(Color.black));
		initialize();
	}
	/**
	 * @param image javax.swing.Icon
	 * @param horizontalAlignment int
	 */
	public CSILayoutCampo(Icon image, int horizontalAlignment) {
		super(image, horizontalAlignment);
		setBorder(BorderFactory.createLineBorder(Color.black));
		initialize();
	}

	/**
	 * Wraps the handler so that any Throwable from click handling goes to handleException instead
	 * of propagating out of the AWT listener.
	 */
	private void connEtoC1(MouseEvent arg1) {
		try {
			this.cSILayoutLabel_MouseClicked(arg1);
		} catch (Throwable exception) {
			handleException(exception);
		}
	}

	private void connEtoC2(MouseEvent arg1) {
		try {
			this.cSILayoutLabel_MouseMoved(arg1);
		} catch (Throwable exception) {
			handleException(exception);
		}
	}

	private void connEtoC3(KeyEvent arg1) {
		try {
			this.cSILayoutCampo_KeyPressed(arg1);
		} catch (Throwable exception) {
			handleException(exception);
		}
	}

	public void cSILayoutCampo_KeyPressed(KeyEvent keyEvent) {		
	}
	/**
	 * Método cSILayoutLabel_MouseClicked
	 * Trigado quando o label recebe um duplo clique;
	 * abre o dialogo, exceto se estiver no modo paste.
	 */
	public void cSILayoutLabel_MouseClicked(MouseEvent mouseEvent) {
		// Single clicks are ignored. A double click while the manager reports canPaste returns
		// without opening the dialog.
		if (mouseEvent.getClickCount() == 2) {
			if (manager != null && manager.canPaste()) {
				return;
			}
			openDialog();
		}
	}
	/**
	 * Trigado quando o mouse mexer no label passado como parâmetro 
	 * e muda o curso para default se tiver no modo paste.
	 * @see InterfaceSelectableManager
	 */
	public void cSILayoutLabel_MouseMoved(MouseEvent mouseEvent) {
		// The cursor is reset on each move only in paste mode; otherwise it is left as it is.
		if (manager != null && manager.canPaste()) {
			setCursor(Cursor.getDefaultCursor());
		}
	}
	/**
	 * Obtem o campo codigo deste componente.
	 * @return String
	 */
	public String getCodigo() {
		return codigo;
	}
	/**
	 * Obtem o campo do codigo do campo relacionado deste componente.
	 * @return String
	 */
	public String getCodigoCampo() {
		return codigoCampo;
	}
	/**
	 * Retorna o objeto ComponenteLayoutCampo a partir deste componente.
	 * @see ComponenteLayoutCampo
	 * @return com.fensaro.info.layoutsImpressao.ComponenteLayoutCampo
	 */
	public ComponenteLayoutCampo getComponenteLayoutCampo(SelectableComponent atual, double escala) {
		ComponenteLayoutCampo compCampo = null;
		 // Returns null when the wrapped component is not a CSILayoutCampo. If an exception occurs
		 // during conversion, the message is printed and whatever compCampo holds at that point is
		 // returned: null, or an object without the later font and colors.
		 if(!(atual.getInternalComponent() instanceof CSILayoutCampo))
		 	return null;
		 try {
			
			// Bounds come from the selectable wrapper, not the label. For example, at 96 dpi with
			// escala 1, a wrapper at x=96, y=48 with size 192x24 gives linIni 0.5, colIni 1.0,
			// linFim 0.75 and colFim 3.0. The constructor takes rows before columns.
			int linIni =  atual.getY();
			int colIni =  atual.getX();
			int colFim = atual.getX()+atual.getWidth();
			int linFim = atual.getY()+atual.getHeight();
			compCampo = new ComponenteLayoutCampo(
			transformaDePixelParaPolegada(linIni,escala),
			transformaDePixelParaPolegada(colIni,escala),
			transformaDePixelParaPolegada(linFim,escala),
			transformaDePixelParaPolegada(colFim,escala),
			((CSILayoutCampo)atual.getInternalComponent()).getCodigo(),
			((CSILayoutCampo)atual.getInternalComponent()).getCodigoCampo());
			((ComponenteLayoutUnitario)compCampo).setFont(((CSILayoutCampo)atual.getInternalComponent()).getFont());
			 ((ComponenteLayoutUnitario)compCampo).setCorFundo(((CSILayoutCampo)atual.getInternalComponent()).getBackground());
			((ComponenteLayoutUnitario)compCampo).setCorLetra(((CSILayoutCampo)atual.getInternalComponent()).getForeground());
		 } catch(Exception e) {
				System.out.println("Erro ao transformar layout de campo em componente campo"); 
		 }
		return compCampo;
	}
	/**
	 * Obtem o campo das contantes deste componente.
	 * @return Objeto Colecao de contantes.
	 */
	public ColecaoConstante getContantes() {
		return contantes;
	}
	/**
	 * Cria o dialog de propriedades do campo.
	 * @return DialogPropriedadeDoTexto
	 */
	private DialogPropriedadeDoTexto getDialog() {
		// With a frame, the dialog is built with it as owner; otherwise without one. In both cases
		// setModal(true) makes show() block.
		if (dialog == null) {
			if (getFrame() != null) {
				dialog = new DialogPropriedadeDoTexto(getFrame(), true);
			} else {
				dialog = new DialogPropriedadeDoTexto();
			}
			dialog.setModal(true);

		}
		return dialog;
	}
	/**
	 * Obtem o campo dicionario deste componente.
	 * @return com.fensaro.services.dictionaries.Dicionario
	 */
	public Dicionario getDicionario() {
		return dicionario;
	}
	/**
	 * Obtem o campo escala deste componente.
	 * @return double
	 */
	public double getEscala() {
		return escala;
	}
	/**
	 * Obtem o campo frame deste componente.
	 * @return CSIFrame 
	 */
	public CSIFrame getFrame() {
		return frame;
	}
	/**
	 * @param exception java.lang.Throwable
	 */
	private void handleException(Throwable exception) {	
	}

	/**
	 * The label listens to its own events; each listener method then checks that the source is
	 * this label before dispatching.
	 */
	private void initConnections() throws java.lang.Exception {
		this.addMouseListener(this);
		this.addMouseMotionListener(this);
		this.addKeyListener(this);
	}
	/**
	 * Initializes connections
	 * Metodo initialize
	 */
	private void initialize() {
		// If setup throws, the error goes to handleException, and the opacity and blank text below
		// are still applied.
		try {
			this.setName("CSILayoutCampo");
			this.setText("");
			this.setSize(
			55,
			19);
			initConnections();
		} catch (Throwable exception) {
			handleException(exception);
		}
		this.setOpaque(true);
		// A run of spaces gives the label blank but non-empty text until a field description
		// replaces it.
		setText("                                      ");
	}
	/** Internacionaliza conforme ao contantes. 
	 */
	public void internacionaliza() {
		// Without constants, the dialog keeps its current texts. If any lookup throws, the stack
		// trace is printed and the remaining texts are not updated.
		if(getContantes()!=null) {
			try {
				getDialog().getcsiLbCorFundo().setText(getContantes().busca("LAYIMP_CORFUNDO"));
				getDialog().getcsiLbCorLetra().setText(getContantes().busca("LAYIMP_CORLETRA"));
				getDialog().getcsiLbCampo().setText(getContantes().busca("LAYIMP_CAMP"));
				getDialog().getcsiLbColunaIFinal().setText(getContantes().busca("LAYIMP_CFIN"));
				getDialog().getcsiLbColunaInicial().setText(getContantes().busca("LAYIMP_CINI"));
				getDialog().getcsiLbFonte().setText(getContantes().busca("LAYIMP_FONT"));
				getDialog().getcsiLbLinhaFinal().setText(getContantes().busca("LAYIMP_LFIN"));
				getDialog().getcsiLbLinhaInicial().setText(getContantes().busca("LAYIMP_LINI"));
				getDialog().getcsiLbCategoria().setText(getContantes().busca("LAYIMP_CAT"));
				getDialog().getcsiBtnOk().setText(getContantes().busca("LAYIMP_BOT1"));
				getDialog().getcsiBtnCancelar().setText(getContantes().busca("LAYIMP_BOT2"));			
				getDialog().setTitle(getContantes().busca("LAYIMP_TIT_DIAL_CAMPO"));
				getDialog().setTextoTodas(getContantes().busca("LAYIMP_TODAS"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Utilizo para saber se usuário pode editar esse campo ou não.
	 */
	public boolean isPermiteEditarCampo() {
		return permiteEditarCampo;
	}

	public void keyPressed(KeyEvent e) {
		if(e.getSource() == this)
			connEtoC3(e);
	}

	public void keyReleased(KeyEvent e) {}

	public void keyTyped(KeyEvent e) {}
	/**
	 * Starts the application.
	 * @param args An array of command-line arguments
	 */
	public static void main(java.lang.String[] args) {
		try {
			/* Create the frame and its content pane */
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

	public void mouseClicked(MouseEvent e) {
		if(e.getSource() == this)
		connEtoC1(e);
	}

	public void mouseDragged(MouseEvent e) {}

	public void mouseEntered(MouseEvent e) {}

	public void mouseExited(MouseEvent e) {}

	public void mouseMoved(MouseEvent e) {
		if(e.getSource() == this)
		connEtoC2(e);
	}

	public void mousePressed(MouseEvent e) {}

	public void mouseReleased(MouseEvent e) {}
	/**
	 * Method openDialog.
	 * Mostra o dialogo de propriedades (criado na primeira chamada)
	 * e, se não for cancelado, aplica ao label as preferências escolhidas.
	 * @see DialogPropriedadeDoTexto
	 */
	public void openDialog() {
		// Saved before the dialog runs so the field code chosen afterwards can be compared with
		// it.
		String codigoAtualCampo = getCodigoCampo();
		internacionaliza();
		getDialog().setCodigo(getCodigo());
		if(manager!=null)  {
			// The parent (the selectable wrapper) supplies the position and size, which the
			// manager converts from pixels to layout metrics.
			getDialog().setColunaInicial(manager.getMetricsFromPixel(getParent().getLocation().x));
			getDialog().setLinhaInicial(manager.getMetricsFromPixel(getParent().getLocation().y));
			getDialog().setColunaFinal(manager.getMetricsFromPixel(getParent().getLocation().x+getParent().getSize().width));
			getDialog().setLinhaFinal(manager.getMetricsFromPixel(getParent().getLocation().y+getParent().getSize().height));
		}
		
		// Resetting the flag before show keeps an earlier cancel from carrying over to this
		// opening.
		getDialog().setCanceled(false);
		getDialog().setCordeFundo(getBackground());
		getDialog().setCordeLetra(getForeground());
		getDialog().setFonte(getFont());
    	if(isPermiteEditarCampo())
    	{
	    	getDialog().getcsiCmbCampo().setEnabled(true);
			getDialog().getcsiCmbCategoria().setEnabled(true);
    	}
    	else
    	{
    		getDialog().getcsiCmbCampo().setEnabled(false);
    		getDialog().getcsiCmbCategoria().setEnabled(false);
    	}		
		Constante[] categorias = TiposCategoriaCampos.getConstantes();
		getDialog().setCategorias(categorias);
		getDialog().setDicionario(getDicionario());
		// With a field code, the dialog is configured for that field; otherwise it uses its
		// default configuration.
		if(getCodigoCampo()!=null && !getCodigoCampo().equals("")) {
			getDialog().configuraCampos(getCodigoCampo());
		} else {
			getDialog().configuraCampos();
		}
		// show() blocks because the dialog is modal, so the results below are read only after the
		// user closes it.
		getDialog().show();
		if(!getDialog().isCanceled()) {
			setBackground(getDialog().getCordeFundo());
			setForeground(getDialog().getCordeLetra());
			setFont(getDialog().getFonte());
			try {
				// Any exception from the selected item, such as a non-String item, is ignored.
				// setCodigoCampo may later replace this text with the dictionary description.
				setText((String)getDialog().getcsiCmbCampo().getSelectedItem());
			} catch(Exception nosee) {}
			setCodigo(getDialog().getCodigo());
			// setCodigoCampo runs only when the dialog text differs from the code saved before
			// opening, so the dictionary lookup is skipped when the field did not change.
			if(codigoAtualCampo ==null || !codigoAtualCampo.equals(getDialog().getTexto())){
			setCodigoCampo(getDialog().getTexto());
				
		}
			if(manager!=null) {
					int ci  =  manager.getPixelFromMetrics(getDialog().getColunaInicial());
					int li  =  manager.getPixelFromMetrics(getDialog().getLinhaInicial());
					int cf  =  manager.getPixelFromMetrics(getDialog().getColunaFinal());
					int lf  =   manager.getPixelFromMetrics(getDialog().getLinhaFinal());
					
					// New bounds apply only when both width and height are positive. For example,
					// ci=100 and cf=100 skip the resize, and the parent keeps its old bounds.
					if(lf>li && cf>ci) {
								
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
	 * @param newCodigo java.lang.String
	 */
	public void setCodigo(java.lang.String newCodigo) {
		codigo = newCodigo;
	}
	/**
	 * @param newCodigoCampo java.lang.String
	 */
	public void setCodigoCampo(java.lang.String newCodigoCampo) {
		codigoCampo = newCodigoCampo;
		// Calling getDialog here creates the dialog if it does not exist yet, even when no dialog
		// has been opened.
		getDialog().configuraCampos(newCodigoCampo);
		String desc;
		if(getDicionario()!=null){
			try {
				// The field is looked up recursively in the dictionary's field set. On any
				// exception, such as an unknown code, the text and tooltip stay as they were.
				desc = getDicionario().getConjuntoCampos().getCampoRecursivo(newCodigoCampo).getDescricao();
				this.setText(desc);
				this.setToolTipText(desc);
			} catch(Exception ex) {
			}
		}
	}
	/**
	 * @param newContantes Conjunto de contantes do contêiner.
	 */
	public void setContantes(ColecaoConstante newContantes) {
		contantes = newContantes;
	}
	/**
	 * @param newDicionario com.fensaro.services.dictionaries.Dicionario
	 */
	public void setDicionario(Dicionario newDicionario) {
		dicionario = newDicionario;
	}
	/**
	 * Define a escala.
	 * @param newEscala double
	 */
	public void setEscala(double newEscala) {
		escala = newEscala;
	}
	/**
	 * @param newFrame com.fensaro.services.gui.basicComponents.CSIFrame
	 */
	public void setFrame(CSIFrame newFrame) {
		frame = newFrame;
	}
	/**
	 * @param newPermiteEditarCampo boolean
	 */
	public void setPermiteEditarCampo(boolean newPermiteEditarCampo) {
		permiteEditarCampo = newPermiteEditarCampo;
	}
	/**
	 * @param c com.fensaro.info.layoutsImpressao.ComponenteLayoutCampo
	 */
	public void setPropetiesByComponentLayoutCampo(ComponenteLayoutCampo c) {
	}
	/**
	 * Seta o campo selectableManager referênciando seu manager.
	 * @param m com.fensaro.services.gui.layoutEditor.InterfaceSelectableManager
	 */
	public void setSelectableManager(InterfaceSelectableManager m) {
		manager = m;
	}
		/**
		 * Divides the pixel value by the screen resolution in dots per inch, then multiplies by
		 * escala. For example, 144 px at 96 dpi with escala 0.5 gives 1.5 × 0.5 = 0.75.
		 */
		private double transformaDePixelParaPolegada(int valorEmPixels,double escala) {
			int pixelsPorPolegada = Toolkit.getDefaultToolkit().getScreenResolution();
			double resultadoEmPolegadas  = Double.valueOf(valorEmPixels).doubleValue() / Double.valueOf(pixelsPorPolegada).doubleValue();
			return resultadoEmPolegadas*escala;
		}

}
