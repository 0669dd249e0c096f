package com.fensaro.services.gui.dataInput;

import com.fensaro.info.identificacoes.CPF;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.identificacoes.ExcecaoDigitoInvalido;
import com.fensaro.services.gui.basicComponents.IntTabOrder;
import com.fensaro.services.gui.basicComponents.InterfaceControleBeansEntrada;
import com.fensaro.services.gui.screenManager.BeanErrorManagerListener;
import com.ibm.mask.imask.IMask;
import com.ibm.mask.imask.IMaskInvalidInputException;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.LayoutManager;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class CSICpf extends JPanel implements InterfaceControleBeansEntrada, ActionListener, FocusListener, KeyListener, IntTabOrder {
	private int tabOrder = 0; //valor default


	private String maskCPF = "###.###.###-##";
	private IMask campoMascara = null;
	private int sitCadastro =  1;

	protected transient KeyListener aKeyListener = null;
	private boolean enterAtivado = false;
	private BeanErrorManagerListener errorManager;
	/**
	 * Construtor
	 */
	public CSICpf() {
		super();
		initialize();
	}
	/**
	 * CSICpf constructor comment.
	 * @param layout java.awt.LayoutManager
	 */
	public CSICpf(LayoutManager layout) {
		super(layout);
	}
	/**
	 * CSICpf constructor comment.
	 * @param layout java.awt.LayoutManager
	 * @param isDoubleBuffered boolean
	 */
	public CSICpf(LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
	}
	/**
	 * CSICpf constructor comment.
	 * @param isDoubleBuffered boolean
	 */
	public CSICpf(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
	}
	/**
	 * Valida o CPF quando o campo dispara uma acao.
	 */
	public void actionPerformed(java.awt.event.ActionEvent e) {
		if (e.getSource() == getCampoMascara())
			connEtoC1();
	}
	private void connEtoC1() {
		try {
			this.maskCPF_Action();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	public void cSICpf_KeyPressed(KeyEvent keyEvent) {
		System.out.println("CSICPF->cSICpf_KeyPressed=" + ((KeyEvent) keyEvent).getKeyCode());
		validaCPF();
	}
	public void cSICpf_KeyPressed1(KeyEvent keyEvent) {
		System.out.println("CSICPF->cSICpf_KeyPressed=" + ((KeyEvent) keyEvent).getKeyCode());
	}
	/**
	 * deshabilita campo
	 */
	public void desabilita() {
		((javax.swing.text.JTextComponent) this.getCampoMascara()).setEnabled(false);
	}
	/**
	 * Method to support listener events.
	 * @param e java.awt.event.KeyEvent
	 */
	protected void fireKeyPressed(KeyEvent e) {
		if (aKeyListener == null) {
			return;
		}
		aKeyListener.keyPressed(e);
	}
	/**
	 * Method to support listener events.
	 * @param e java.awt.event.KeyEvent
	 */
	protected void fireKeyReleased(KeyEvent e) {
		if (aKeyListener == null) {
			return;
		};
		aKeyListener.keyReleased(e);
	}
	/**
	 * Method to support listener events.
	 * @param e java.awt.event.KeyEvent
	 */
	protected void fireKeyTyped(KeyEvent e) {
		if (aKeyListener == null) {
			return;
		};
		aKeyListener.keyTyped(e);
	}
	public void focusGained(FocusEvent e) {
		System.out.println("CSICPF->cSICpf_focues gain=" + e);
	}
	public void focusLost(FocusEvent e) {
		System.out.println("CSICPF->cSICpf_focusLost=" + e);
	}
/**
 * @return boolean
 */
public boolean getAtivaEnter() {
	return getenterAtivado();
}








	/**
	 *
	 * @return com.fensaro.info.identificacoes.CPF
	 * @throws com.fensaro.info.identificacoes.ExcecaoCodigoInvalido, com.fensaro.info.identificacoes.ExcecaoDigitoInvalido
	 */
	public CPF getCPF() throws ExcecaoDigitoInvalido, ExcecaoCodigoInvalido {
		// The unmasked data is split as the first 9 digits (base number) and digits 10-11 (check
		// digits). Data shorter than 11 characters throws StringIndexOutOfBoundsException, which
		// is not one of the declared exceptions.
		return new CPF(campoMascara.getData().substring(0, 9) , campoMascara.getData().substring(9, 11));
	}
	/**
	 * @return boolean
	 */
	public boolean getenterAtivado() {
		return enterAtivado;
	}
	/**
	 * @return java.awt.Font
	 */
	public Font getFonte() {
		return getCampoMascara().getFont();
	}
	/**
	 * Return the CampoMascara property value.
	 * @return com.ibm.mask.imask.IMask
	 */
	private IMask getCampoMascara() {
		// Lazily creates the mask field once. If construction fails, the error goes to
		// handleException and null is returned, so callers that cast or dereference it will then
		// fail.
		if (campoMascara == null) {
			try {
				campoMascara = new IMask();
				campoMascara.setName("maskCPF");
				campoMascara.setMask(maskCPF);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return campoMascara;
	}
	/**
	 * Returns the maximum size of this component.
	 * @return java.awt.Dimension
	 * @see getMinimumSize
	 * @see getPreferredSize
	 * @see LayoutManager
	 */
	public Dimension getMaximumSize() {
		return this.getPreferredSize();
	}
	/**
	 * Returns the minimum size of this component.
	 * @return java.awt.Dimension
	 * @see getMaximumSize
	 * @see getPreferredSize
	 * @see LayoutManager
	 */
	public Dimension getMinimumSize() {
		return this.getPreferredSize();
	}
/**
 * Returns the preferred size of this component.
 * @return java.awt.Dimension
 * @see getMinimumSize
 * @see getMaximumSize
 * @see LayoutManager
 */
public Dimension getPreferredSize() {
	// Width is the pixel width of the mask pattern in the field's font plus 6 for the border, so
	// it follows font changes; height is fixed at 19. Minimum and maximum sizes return this same
	// value, so layouts cannot stretch the panel.
	FontMetrics fm = getFontMetrics(getCampoMascara().getFont());
	return new Dimension(
		fm.stringWidth(maskCPF) +
			/* Borda da mascara */ 6 ,
		19);
}
	/**
	 * @return int
	 */
	public int getsitCadastro() {
		return sitCadastro;
	}
	/**
	 * Gets the sitCampoNoCadastro property (int) value.
	 *
	 * @return The sitCampoNoCadastro property value.
	 */
	public int getSitCampoNoCadastro() {
		return getsitCadastro();
	}
	/**
	 * @return int
	 */
	public int getTabOrder() {
		return tabOrder;
	}
	/**
	 * Gets o valor do campo.
	 *
	 * @return o valor do campo.
	 */
	public String getText() {
		// Reads the field directly rather than through getCampoMascara(), so it throws
		// NullPointerException if the mask was never created.
		return campoMascara.getData();
	}
	/**
	 * habilita campo...
	 */

	public void habilita() {
		((javax.swing.text.JTextComponent) this.getCampoMascara()).setEnabled(true);
	}
	/**
	 * handleException method comment.
	 */
	private void handleException(Throwable exception) {
		// Errors are dropped silently when no error manager has been set, which is always the case
		// during the constructor's initialize().
		if (errorManager != null)
			errorManager.notificaErro(exception);
	}
	/**
	 * @return boolean
	 */
	public boolean hasFocus() {
		// Counts as focused only when the inner field both has focus and is enabled.
		if (((javax.swing.JComponent) getCampoMascara()).hasFocus()
			&& (((java.awt.Component) getCampoMascara()).isEnabled()))
			return true;
		else
			return false;
	}
	/**
	 * Registers the listeners on the mask field.
	 */
	private void initConnections() throws Exception {
		((JTextField) this.getCampoMascara()).addActionListener(this);
		((java.awt.Component) this.getCampoMascara()).addFocusListener(this);
		this.getCampoMascara().addKeyListener(this);
	} ///aqui fecha o initConnections
	/**
	 * Initializes the JPanel.
	 */
	private void initialize() {
		try {
			this.setName("CSICpf");
			this.setLayout(new java.awt.BorderLayout());
			this.setSize(95,19);
			this.add(getCampoMascara(), "Center");
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * Repassa o evento de tecla com este painel como origem.
	 */
	public void keyPressed(KeyEvent e) {
		// A new event is built with this panel as source so listeners see the CSICpf rather than
		// the inner IMask. Only id, time, modifiers and key code are copied; the key char is not.
		KeyEvent e1 = new KeyEvent(this, e.getID(), e.getWhen(), e.getModifiers(), e.getKeyCode());
		fireKeyPressed(e1);
	}
	public void keyReleased(KeyEvent e) {
	}
	public void keyTyped(KeyEvent e) {
	}
	/**
	 * Limpa o campo, com o default...
	 */
	public void limpa() {
		// Text is cleared before the mask is reapplied so the field shows the empty mask pattern
		// again.
		getCampoMascara().setText("");
		getCampoMascara().setMask(maskCPF);
		this.repaint();
	}
	/**
	 * Starts the application.
	 * @param args an array of command-line arguments
	 */
	public static void main(java.lang.String[] args) {
		try {
			Frame frame;
			try {
				// Tries a test frame class by reflection and falls back to a plain Frame if it
				// cannot be loaded or instantiated.
				Class aFrameClass = Class.forName("com.ibm.uvm.abt.edit.TestFrame");
				frame = (Frame) aFrameClass.newInstance();
			} catch (Throwable t) {
				frame = new Frame();
			}

			CSICpf aCSICpf;
			aCSICpf = new CSICpf();
			frame.add("Center", aCSICpf);
			// The frame takes the panel's size, which initialize() set to 95 by 19.
			frame.setSize(aCSICpf.getSize());
			frame.setVisible(true);
		} catch (Throwable exception) {
			System.err.println("Exception occurred in main() of javax.swing.JPanel");
			exception.printStackTrace(System.out);
		}
	}
	public void maskCPF_Action() {
		validaCPF();
	}
	/**
	 * Passa o foco para o campo.
	 */
	public void requestFocus() {
		((JComponent)getCampoMascara()).requestFocus();
	}
	/**
	 * Set the error manager to a new value.
	 * @param newValue com.fensaro.services.gui.screenManager.BeanErrorManagerListener
	 */
	public void setBeanErrorManager(BeanErrorManagerListener newValue) {
		this.errorManager = newValue;
	}
	/**
	 * Coloca o valor no campo...
	 * @param stringCPF java.lang.String
	 */

	public void setCPF(String stringCPF) {
		// Clears first so invalid input leaves an empty field rather than the previous CPF;
		// IMaskInvalidInputException is swallowed, so the caller gets no sign the value was
		// rejected.
		limpa();
		try	{
			getCampoMascara().setData( stringCPF );
		} catch ( IMaskInvalidInputException e )	{

		}
		this.repaint();
	}
/**
 * @param valor boolean
 */
public void setenterAtivado(boolean valor) {
	enterAtivado = valor;
}
	/**
	 * @param newFonte java.awt.Font
	 */
	public void setFonte(java.awt.Font newFonte) {
		((JTextField)this.getCampoMascara()).setFont(newFonte);
	}
	/**
	 * Aceita apenas 0 ou 1; outros valores viram 1.
	 * @param newSitCadastro int
	 */
	public void setsitCadastro (int newSitCadastro) {
		// Only 0 and 1 are kept; any other value, including negatives, becomes 1, which is also
		// the initial value.
		if ( (newSitCadastro == 0) || (newSitCadastro == 1) )
			sitCadastro = newSitCadastro;
		else
			sitCadastro = 1;
		return;
	}
	/**
	 * @param newTabOrder int
	 */
	public void setTabOrder(int newTabOrder) {
		tabOrder=newTabOrder;
	}
	/**
	 * Define o default.
	 * @param obj O valor do objeto.
	 */
	public void setValorDefault(Object obj) {
	}

	/**
	 * Valida o CPF
	 * @return boolean
	 */
	public boolean validaCPF() {
		// Only the two CPF exceptions yield false; a short or partly filled field makes substring
		// throw StringIndexOutOfBoundsException, which propagates to the caller (through connEtoC1
		// it reaches handleException instead).
		boolean validado = true;
		try	{
			System.out.println("CPF: "+ campoMascara.getData().substring(0, 9)
								+ ", DV: " + campoMascara.getData().substring(9, 11) );
			// The CPF object is built only for its constructor's checks and then discarded;
			// validity is signalled by whether it throws.
			new CPF(campoMascara.getData().substring(0, 9)
								, campoMascara.getData().substring(9, 11) );
			validado = true;
		} catch(ExcecaoCodigoInvalido e)  {
			validado = false;
		} catch(ExcecaoDigitoInvalido e) {
			validado = false;
		}
		return validado;
	}

}
