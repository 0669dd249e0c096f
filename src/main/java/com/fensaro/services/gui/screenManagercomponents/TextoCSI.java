/*
 * Shows a piece of text inside an AWT container and lets a layout editor edit it through a
 * properties dialog. Display uses three child components created up front: a Texto for read-only
 * text, and a TextField or TextArea that replaces it when the component is editable, with the
 * choice following quebraLinha. Setters for colours, font, alignment and text push each value down
 * to those children and fire bean property-change events. A double click reaches openDialog, which
 * opens the field dialog when nomeCampo is non-empty and the plain-text dialog otherwise. After
 * the dialog, its colours, font and text are written back, and so are the parent's bounds when a
 * selectable manager is set.
 */
package com.fensaro.services.gui.screenManagercomponents;

import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.TiposCategoriaCampos;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.util.CSIDebug;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

/**
 * Implements MouseListener on itself so that initConnections can register the component as its own
 * listener; only mouseClicked does anything.
 */
public class TextoCSI extends java.awt.Container implements java.awt.event.MouseListener, Cloneable {

	static final long serialVersionUID = -307775301610300255L;
	private boolean editavel;
	private String texto;
	private boolean transparente = false;
	/**
	 * Created lazily by getPropertyChange; because it is transient it is null after
	 * deserialization and is rebuilt on first use.
	 */
	protected transient java.beans.PropertyChangeSupport propertyChange;
	private boolean centralizaV = false;
	private boolean centralizaH = false;
	private boolean quebraLinha = false;
	/**
	 * False until the first paint call adds textos as a child; it keeps paint from adding that
	 * child again on every repaint.
	 */
	private boolean old;
	/**
	 * Read-only renderer; it receives the masked text and the alignment, wrapping and transparency
	 * flags that this class keeps.
	 */
	private Texto textos;
	/**
	 * Editing components swapped in by setEditavel: area when quebraLinha is true, field
	 * otherwise.
	 */
	private java.awt.TextArea area;
	private java.awt.TextField field;
	/**
	 * Mask handed to Formatadora in setTexto; the text in texto itself stays unmasked.
	 */
	private java.lang.String mascara;
	/**
	 * A non-empty value makes openDialog open the field dialog instead of the text dialog.
	 */
	private String nomeCampo;

	//variáveis extras
	private Font font;
	/**
	 * Copies of the last colours given to setBackground and setForeground; getBackground and
	 * getForeground read the superclass instead.
	 */
	private Color background;
	private Color foreground;
	/**
	 * Converts between pixels and the editor's metric units; when null, the dialogs neither show
	 * nor change the parent's bounds.
	 */
	private transient com.fensaro.services.gui.layoutEditor.InterfaceSelectableManager manager = null;
	private transient com.fensaro.services.gui.basicComponents.CSIFrame frame;
	/**
	 * Decides whether the field and category combos in the field dialog are enabled.
	 */
	private boolean permiteEditarCampo = true;
	private transient Dicionario dicionario;
	/**
	 * Source of the localized dialog labels; without it the internacionaliza methods leave every
	 * label as it is.
	 */
	private transient ColecaoConstante colecao;
		
	public TextoCSI() {
		super();
		initialize();
	}

	/**
	 * Runs initialize first, then replaces its three children with ones holding the given text and
	 * switches to a BorderLayout. setMascara runs while texto is still null, so it does not reach
	 * setTexto here.
	 */
	public TextoCSI(
		String nome,
		Font font,
		Color foreground,
		boolean editavel,
		Color background,
		String texto) {
		super();
		initialize();
		super.setName(nome);
		super.setFont(font);
		super.setBackground(background);
		super.setForeground(foreground);
		this.editavel = editavel;
		this.setMascara("");
		this.texto = texto;
		this.textos = new Texto(texto);
		this.area = new java.awt.TextArea(texto, 0, 0, java.awt.TextArea.SCROLLBARS_NONE);
		this.field = new java.awt.TextField(texto);
		this.setLayout(new java.awt.BorderLayout());
		this.old = false;
	}

	/**
	 * Same as the six-argument form but also places the component at bounds; the texto field is
	 * not assigned here, so getTexto returns null until setTexto is called.
	 */
	public TextoCSI(
		String nome,
		Font font,
		Color foreground,
		boolean editavel,
		Color background,
		String texto,
		Rectangle bounds) {
		super();
		initialize();
		super.setName(nome);
		super.setFont(font);
		super.setBackground(background);
		super.setForeground(foreground);
		super.setBounds(bounds);
		this.setMascara("");
		this.editavel = editavel;
		this.textos = new Texto(texto);
		this.area = new java.awt.TextArea(texto, 0, 0, java.awt.TextArea.SCROLLBARS_NONE);
		this.field = new java.awt.TextField(texto);
		this.setLayout(new java.awt.BorderLayout());
		this.old = false;
	}

	public synchronized void addPropertyChangeListener(java.beans.PropertyChangeListener listener) {
		getPropertyChange().addPropertyChangeListener(listener);
	}

	/**
	 * Routes a click to textoCSI_MouseClicked; any Throwable, including one from the dialogs, goes
	 * to handleException, whose body is empty, so it is dropped without trace.
	 */
	private void connEtoC1(java.awt.event.MouseEvent arg1) {
		try {
			this.textoCSI_MouseClicked(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
		getPropertyChange().firePropertyChange(propertyName, oldValue, newValue);
	}

	/**
	 * Returns the superclass colour; the background field is not consulted.
	 */
	public Color getBackground() {
		return super.getBackground();
	}

	public boolean getCentralizaH() {
		return centralizaH;
	}

	/**
	* Getter da propriedade centralizaV que é true se o texto deve ser centralizado verticalmente e false se não.
	*/
	public boolean getCentralizaV() {
		return centralizaV;
	}

	/**
	* Gets the colecao property (com.fensaro.info.tiposGerais.ColecaoConstante) value.
	* @return The colecao property value.
	* @see #setColecao
	*/
	public ColecaoConstante getColecao() {
		return colecao;
	}

	public Dicionario getDicionario() {
		return dicionario;
	}

	public boolean getEditavel() {
		return editavel;
	}

	public Color getForeground() {
		return super.getForeground();
	}

	public CSIFrame getFrame() {
		return frame;
	}

	/**
	 * Getter da propriedade mascara do tipo java.lang.String.
	 */
	public String getMascara() {
		return mascara;
	}

	/**
	 * Getter da propriedade nomeCampo do tipo java.lang.String.
	 */
	public String getNomeCampo() {
		return nomeCampo;
	}

	protected java.beans.PropertyChangeSupport getPropertyChange() {
		if (propertyChange == null) {
			propertyChange = new java.beans.PropertyChangeSupport(this);
		};
		return propertyChange;
	}

	/**
	 * Se a propriedade quebraLinha for false, o TextoCSI entrará em modo de edição de uma linha somente.
	 * Caso contrário a edição usa uma área de texto.
	 */
	public boolean getQuebraLinha() {
		return quebraLinha;
	}

	/*
	 * Retorna o texto sem a aplicação da máscara.
	 */
	public String getTexto() {
		return texto;
	}

	public boolean getTransparente() {
		return transparente;
	}

	private void handleException(Throwable ivjExc) {
	}

	private void initConnections() throws java.lang.Exception {
		this.addMouseListener(this);
	}

	/**
	 * Builds the defaults every constructor starts from: an empty Texto in a plain 10-point dialog
	 * font, empty text widgets, an empty mask, a null layout and a 160 by 120 size, then registers
	 * the mouse listener. Constructors that take arguments replace the children afterwards.
	 */
	private void initialize() {
		try {
			this.textos = new Texto("");
			textos.setFont(new java.awt.Font("dialog", 0, 10));
			this.field = new java.awt.TextField("");
			this.area = new java.awt.TextArea("", 0, 0, java.awt.TextArea.SCROLLBARS_NONE);
			this.setMascara("");
			setName("TextoCSI");
			this.setLayout(null);
			setSize(160, 120);
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Fills the text dialog's labels, buttons and title from colecao by key; if a lookup throws,
	 * the labels already set keep their new text and the rest keep their defaults.
	 */
	public void internacionaliza(DialogPropriedadeDoTextoCSI1 dialogo) {
		if (this.getColecao() != null) {
			try {
				dialogo.getcsiLbCorFundo().setText(this.getColecao().busca("LAYIMP_CORFUNDO"));
				dialogo.getcsiLbCorLetra().setText(this.getColecao().busca("LAYIMP_CORLETRA"));
				dialogo.getcsiLbTexto().setText(this.getColecao().busca("LAYIMP_TEXTO"));
				dialogo.getcsiLbColunaIFinal().setText(this.getColecao().busca("LAYIMP_CFIN"));
				dialogo.getcsiLbColunaInicial().setText(this.getColecao().busca("LAYIMP_CINI"));
				dialogo.getcsiLbFonte().setText(this.getColecao().busca("LAYIMP_FONT"));
				dialogo.getcsiLbLinhaFinal().setText(this.getColecao().busca("LAYIMP_LFIN"));
				dialogo.getcsiLbLinhaInicial().setText(this.getColecao().busca("LAYIMP_LINI"));

				dialogo.getcsiBtnOk().setText(this.getColecao().busca("LAYIMP_BOT1"));
				dialogo.getcsiBtnCancelar().setText(this.getColecao().busca("LAYIMP_BOT2"));
				dialogo.setTitle(this.getColecao().busca("LAYIMP_TIT_DIAL_TXT"));
			} catch (Exception e) {
				System.out.println("Erro na internacionalização das propriedades do texto");

			}
		}
	}

	/**
	 * Same as internacionaliza for the field dialog, adding the field and category labels and the
	 * text passed to setTextoTodas; failures also print the stack trace.
	 */
	public void internacionaliza2(DialogPropriedadeDoTextoCSI2 dialogo) {
		if (this.getColecao() != null) {
			try {
				dialogo.getcsiLbCorFundo().setText(this.getColecao().busca("LAYIMP_CORFUNDO"));
				dialogo.getcsiLbCorLetra().setText(this.getColecao().busca("LAYIMP_CORLETRA"));
				dialogo.getcsiLbCampo().setText(this.getColecao().busca("LAYIMP_CAMP"));
				dialogo.getcsiLbColunaIFinal().setText(this.getColecao().busca("LAYIMP_CFIN"));
				dialogo.getcsiLbColunaInicial().setText(this.getColecao().busca("LAYIMP_CINI"));
				dialogo.getcsiLbFonte().setText(this.getColecao().busca("LAYIMP_FONT"));
				dialogo.getcsiLbLinhaFinal().setText(this.getColecao().busca("LAYIMP_LFIN"));
				dialogo.getcsiLbLinhaInicial().setText(this.getColecao().busca("LAYIMP_LINI"));
				dialogo.getcsiLbCategoria().setText(this.getColecao().busca("LAYIMP_CAT"));

				dialogo.getcsiBtnOk().setText(this.getColecao().busca("LAYIMP_BOT1"));
				dialogo.getcsiBtnCancelar().setText(this.getColecao().busca("LAYIMP_BOT2"));
				dialogo.setTitle(this.getColecao().busca("LAYIMP_TIT_DIAL_CAMPO"));
				dialogo.setTextoTodas(this.getColecao().busca("LAYIMP_TODAS"));
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println("Erro na internacionalização das propriedades do campo");

			}
		}
	}

	/**
	 * These is-prefixed aliases delegate to the get methods; the PropertyDescriptor objects in
	 * TextoCSIBeanInfo resolve the boolean properties through them.
	 */
	public boolean isCentralizaH() {
		return this.getCentralizaH();
	}

	public boolean isCentralizaV() {
		return this.getCentralizaV();
	}

	public boolean isEditavel() {
		return this.getEditavel();
	}

	public boolean isPermiteEditarCampo() {
		return permiteEditarCampo;
	}

	public boolean isQuebraLinha() {
		return this.getQuebraLinha();
	}

	public boolean isTransparente() {
		return this.getTransparente();
	}

	/**
	 * Starts the application.
	 * @param args an array of command-line arguments
	 */
	public static void main(java.lang.String[] args) {
		// Test entry point: tries to load a test frame class by name and falls back to a plain
		// Frame, then shows a default TextoCSI sized 160 by 120.
		try {
			java.awt.Frame frame;
			try {
				Class aFrameClass = Class.forName("com.ibm.uvm.abt.edit.TestFrame");
				frame = (java.awt.Frame) aFrameClass.newInstance();
			} catch (java.lang.Throwable ivjExc) {
				frame = new java.awt.Frame();
			}
			TextoCSI aTextoCSI;
			aTextoCSI = new TextoCSI();
			frame.add("Center", aTextoCSI);
			frame.setSize(aTextoCSI.getSize());
			frame.setVisible(true);
		} catch (java.lang.Throwable exception) {
			System.err.println("Exception occurred in main() of java.awt.Container");
			exception.printStackTrace(System.out);
		}
	}

	public void mouseClicked(MouseEvent e) {
		// Acts only on events whose source is this component itself.
		if (e.getSource() == TextoCSI.this)
			connEtoC1(e);
	}

	public void mouseEntered(java.awt.event.MouseEvent mouseEvent) {
	}

	public void mouseExited(java.awt.event.MouseEvent mouseEvent) {
	}

	public void mousePressed(java.awt.event.MouseEvent mouseEvent) {
	}

	public void mouseReleased(java.awt.event.MouseEvent mouseEvent) {
	}

	/**
	 * Example: nomeCampo "CLIENTE" opens openDialog2, while null or "" opens openDialog1.
	 */
	public void openDialog() {
		if (this.getNomeCampo() != null && !this.getNomeCampo().equals("")) {
			openDialog2();
		} else {
			openDialog1();
		}
	}

	public void openDialog1() {
		DialogPropriedadeDoTextoCSI1 dialog;

		if (this.getFrame() != null) {
			dialog = new DialogPropriedadeDoTextoCSI1(this.getFrame(), true);
		} else {
			dialog = new DialogPropriedadeDoTextoCSI1();
		}
		internacionaliza(dialog);
		dialog.setCodigo(this.getName());
		// Bounds come from the parent, not this component, converted to metric units. For a parent
		// at x 40 with width 120, the columns sent are the metrics of pixel 40 and pixel 160. The
		// parent must exist whenever a manager is set.
		if (manager != null) {
			dialog.setColunaInicial(manager.getMetricsFromPixel(this.getParent().getLocation().x));
			dialog.setLinhaInicial(manager.getMetricsFromPixel(this.getParent().getLocation().y));
			dialog.setColunaFinal(
				manager.getMetricsFromPixel(this.getParent().getLocation().x + this.getParent().getSize().width));
			dialog.setLinhaFinal(
				manager.getMetricsFromPixel(this.getParent().getLocation().y + this.getParent().getSize().height));
		}
		dialog.setCanceled(false);
		dialog.setCordeFundo(this.getBackground());
		dialog.setCordeLetra(this.getForeground());
		dialog.setFonte(this.getFont());
		dialog.setText(this.getTexto());
		// setCanceled(false) above resets the flag, so isCanceled reflects only this showing; the
		// dialog's values are read after show() returns.
		dialog.show();
		if (!dialog.isCanceled()) {
			this.setBackground(dialog.getCordeFundo());
			this.setForeground(dialog.getCordeLetra());
			this.setFont(dialog.getFonte());
			// setTexto applies the current mask to the new text and fires the texto change.
			this.setTexto(dialog.getTexto());
			if (manager != null) {
				int ci = manager.getPixelFromMetrics(dialog.getColunaInicial());
				int li = manager.getPixelFromMetrics(dialog.getLinhaInicial());
				int cf = manager.getPixelFromMetrics(dialog.getColunaFinal());
				int lf = manager.getPixelFromMetrics(dialog.getLinhaFinal());
				// Bounds are applied only when both end values exceed the start values after
				// conversion. For example, a start column and end column that both convert to
				// pixel 50 give zero width and leave the parent where it was.
				if ((lf > li) && (cf > ci)) {
					this.getParent().setLocation(ci, li);
					this.getParent().setSize(cf - ci, lf - li);
					this.getParent().validate();
					this.getParent().repaint();
				}
			}
			repaint();
		}
	}

	public void openDialog2() {
		DialogPropriedadeDoTextoCSI2 dialog;

		if (this.getFrame() != null) {
			dialog = new DialogPropriedadeDoTextoCSI2(this.getFrame(), true);
		} else {
			dialog = new DialogPropriedadeDoTextoCSI2();
		}
		// Saved before the dialog runs so that the field name is replaced only when the dialog
		// returns a different one.
		String codigoAtualCampo = this.getNomeCampo();
		CSIDebug.println("Vai internacionalizar");
		internacionaliza2(dialog);
		CSIDebug.println("internacionalizou");
		dialog.setCodigo(this.getName());
		if (manager != null) {
			dialog.setColunaInicial(manager.getMetricsFromPixel(this.getParent().getLocation().x));
			dialog.setLinhaInicial(manager.getMetricsFromPixel(this.getParent().getLocation().y));
			dialog.setColunaFinal(
				manager.getMetricsFromPixel(this.getParent().getLocation().x + this.getParent().getSize().width));
			dialog.setLinhaFinal(
				manager.getMetricsFromPixel(this.getParent().getLocation().y + this.getParent().getSize().height));
		}
		dialog.setCanceled(false);
		dialog.setCordeFundo(this.getBackground());
		dialog.setCordeLetra(this.getForeground());
		dialog.setFonte(this.getFont());
		//desabilita campo e categorias (se necessário)
		if (this.isPermiteEditarCampo()) {
			// When field editing is not permitted, both combos are disabled, so the user can still
			// change colours, font and bounds but not which field is shown.
			dialog.getcsiCmbCampo().setEnabled(true);
			dialog.getcsiCmbCategoria().setEnabled(true);
			
			
		} else {
			dialog.getcsiCmbCampo().setEnabled(false);
			dialog.getcsiCmbCategoria().setEnabled(false);
		}
	
		//seta categorias e dicionário
		CSIDebug.println("Vai setar as categorias");
		// Every category from TiposCategoriaCampos and the dictionary are given to the dialog
		// before configuraCampos runs.
		Constante[] categorias = TiposCategoriaCampos.getConstantes();
		dialog.setCategorias(categorias);
		dialog.setDicionario(this.getDicionario());
		//configura campo do combobox

		CSIDebug.println("Vai configurar campo:" + this.getNomeCampo());
		// Preselects the current field when there is one; openDialog calls here only with a
		// non-empty name, but this public method can also be reached directly with none.
		if (this.getNomeCampo() != null && !this.getNomeCampo().equals("")) {
			dialog.configuraCampos(this.getNomeCampo());
		} else {
			dialog.configuraCampos();
		}

		dialog.show();
		if (!dialog.isCanceled()) {
			this.setBackground(dialog.getCordeFundo());
			this.setForeground(dialog.getCordeLetra());
			this.setFont(dialog.getFonte());
			try {
			// The displayed text becomes the selected combo item; if that item is not a String the
			// cast fails, the exception is swallowed and the text stays as before.
			this.setTexto((String) dialog.getcsiCmbCampo().getSelectedItem());
			} catch(Exception e) {
				//o item selecionado pode não ser uma String
			}
			// The component's AWT name takes the dialog's code value; openDialog1 leaves the name
			// untouched.
			this.setName(dialog.getCodigo());

			// nomeCampo is replaced with the dialog's text unless it equals the value saved before
			// showing, which includes the case where the saved name was null.
			if ( (codigoAtualCampo != null && codigoAtualCampo.equals(dialog.getTexto())) ) {
				//não faz nada
			} else {
				this.setNomeCampo(dialog.getTexto());
			}

			
			if (manager != null) {
				int ci = manager.getPixelFromMetrics(dialog.getColunaInicial());
				int li = manager.getPixelFromMetrics(dialog.getLinhaInicial());
				int cf = manager.getPixelFromMetrics(dialog.getColunaFinal());
				int lf = manager.getPixelFromMetrics(dialog.getLinhaFinal());
				if ((lf > li) && (cf > ci)) {
					this.getParent().setLocation(ci, li);
					this.getParent().setSize(cf - ci, lf - li);
					this.getParent().validate();
					this.getParent().repaint();
				}
			}
			repaint();
		}
	}

	/**
	 * Sizes textos and field to this container and paints all three children straight onto g; area
	 * is painted at whatever size it already has.
	 */
	public void paint(java.awt.Graphics g) {
		this.textos.setSize(this.getSize());
		this.field.setSize(this.getSize());
		if (!this.old) {
			this.old = true;
			this.add(this.textos);
		}
		this.textos.paint(g);
		this.field.paint(g);
		this.area.paint(g);
	}

	public synchronized void removePropertyChangeListener(java.beans.PropertyChangeListener listener) {
		getPropertyChange().removePropertyChangeListener(listener);
	}

	/**
	 * Pushes the colour to all three children so that whichever one is showing matches, then
	 * repaints.
	 */
	public void setBackground(Color p) {
		super.setBackground(p);
		this.textos.setBackground(this.getBackground());
		this.field.setBackground(this.getBackground());
		this.area.setBackground(this.getBackground());
		background = p;
		repaint();
	}

	/**
	* Setter da propriedade centralizaH que é true se o texto deve ser centralizado horizontalmente e false se não.
	*/
	public void setCentralizaH(boolean centralizaH) {
		// Stores the flag, forwards it to textos and fires centralizaH; PropertyChangeSupport
		// delivers nothing when the old and new values are equal.
		boolean oldValue = this.centralizaH;
		this.centralizaH = centralizaH;
		this.textos.setCentralizaH(this.getCentralizaH());
		firePropertyChange("centralizaH", new Boolean(oldValue), new Boolean(centralizaH));
	}

	/**
	* Setter da propriedade centralizaV que é true se o texto deve ser centralizado verticalmente e false se não.
	*/
	public void setCentralizaV(boolean centralizaV) {
		boolean oldValue = this.centralizaV;
		this.centralizaV = centralizaV;
		this.textos.setCentralizaV(this.getCentralizaV());
		firePropertyChange("centralizaV", new Boolean(oldValue), new Boolean(centralizaV));
	}

	/**
	 * Sets the colecao property (com.fensaro.info.tiposGerais.ColecaoConstante) value.
	 * @param newColecao The new value for the property.
	 * @see #getColecao
	 */
	public void setColecao(ColecaoConstante newColecao) {
		colecao = newColecao;
	}

	public void setDicionario(Dicionario newDicionario) {
		dicionario = newDicionario;
	}

	/*
	 * Sette a variável editavel.
	*/
	public void setEditavel(boolean p) {
		// Fires editavel before the children are swapped. When editable, textos is removed and
		// either area (quebraLinha true) or field (false) becomes the only child. When not
		// editable, every child is removed and textos is added back.
		boolean oldValue = this.editavel;
		this.editavel = p;
		firePropertyChange("editavel", new Boolean(oldValue), new Boolean(p));
		if (this.getEditavel()) { //else refere-se ao texto
			this.remove(this.textos);
			if (this.getQuebraLinha()) {
				this.removeAll();
				this.add(this.area);
			}
			else { // senão adiciona um campo de digitação na Container.
				this.removeAll();
				this.add(this.field);
			}
		}
		else {
			this.removeAll();
			this.add(this.textos);
		}
		repaint();
	}

	/**
	 * Forwards the font to all three children so that switching between display and editing keeps
	 * the same typeface.
	 */
	public void setFont(java.awt.Font p) {
		super.setFont(p);
		this.textos.setFont(p);
		this.field.setFont(p);
		this.area.setFont(p);
		repaint();
	}

	public void setForeground(java.awt.Color p) {
		super.setForeground(p);
		this.textos.setForeground(p);
		this.field.setForeground(p);
		this.area.setForeground(p);
		foreground = p;
		repaint();
	}

	public void setFrame(com.fensaro.services.gui.basicComponents.CSIFrame newFrame) {
		this.frame = newFrame;
	}

	/**
	 * Setter da propriedade mascara - utilizado para colocar máscara no texto.
	 */
	public void setMascara(String newValue) {
		// Running setTexto again with the stored raw text makes the new mask visible at once;
		// while texto is null, nothing is formatted.
		this.mascara = newValue;
		//para dar efeito imediato
		if (this.getTexto() != null) {
			setTexto(this.getTexto());
		}

	}

	/**
	 * Setter da propriedade nomeCampo
	 */
	public void setNomeCampo(String newValue) {
		this.nomeCampo = newValue;
	}

	public void setPermiteEditarCampo(boolean newPermiteEditarCampo) {
		permiteEditarCampo = newPermiteEditarCampo;
	}

	/**
	 * Setter da propriedade quebraLinha.
	 * Se a propriedade for false, o TextoCSI entrará em modo de edição de uma linha somente.
	 */
	public void setQuebraLinha(boolean quebraLinha) {
		boolean oldValue = this.quebraLinha;
		this.quebraLinha = quebraLinha;
		this.textos.setQuebraLinha(this.getQuebraLinha());
		// setEditavel is called with the unchanged editavel value only to swap area and field; its
		// editavel event carries equal values and so is not delivered.
		this.setEditavel(this.getEditavel());
		firePropertyChange("quebraLinha", new Boolean(oldValue), new Boolean(quebraLinha));
	}

	public void setSelectableManager(
		com.fensaro.services.gui.layoutEditor.InterfaceSelectableManager m) {
			manager = m;
	}

	/**
	 * Sette a variável texto.
	 */
	public void setTexto(java.lang.String p) {
		// texto keeps the raw value p, while textos and field get p formatted with the current
		// mask; the event carries the raw old and new values.
		Formatadora f = new Formatadora();
		java.lang.String oldValue = this.texto;
		this.texto = p;
		this.textos.setTexto(f.formatar(p, this.getMascara()));
		this.field.setText(f.formatar(p, this.getMascara()));
		firePropertyChange("texto", oldValue, p);
	}

	/**
	 * setTransparente seta o campo booleano transparente para indicar se o <code>TextoCSI</code>
	 * é transparente(true) ou não(false).
	 */
	public void setTransparente(boolean p) {
		boolean oldValue = this.transparente;
		this.transparente = p;
		// Only textos receives the flag; field and area are not told.
		this.textos.setTransparente(this.getTransparente());
		firePropertyChange("transparente", new Boolean(oldValue), new Boolean(p));
	}

	public void textoCSI_MouseClicked(java.awt.event.MouseEvent mouseEvent) {
		// Single clicks do nothing; only a click count of exactly 2 opens the dialog, so the third
		// event of a triple click does not open another.
		if (mouseEvent.getClickCount() == 2) {
			this.openDialog();
		}
	}
}
