package com.fensaro.services.gui.dataInput;

import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.gui.basicComponents.IntTabOrder;
import com.fensaro.services.gui.basicComponents.InterfaceControleBeansEntrada;
import com.fensaro.services.gui.screenManager.BeanErrorManagerListener;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import com.ibm.mask.imask.IMaskInvalidInputException;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.util.EventObject;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Panel that wraps a CSIIMask digit field and sends its focus, key and text events to
 * CSINumericListener subscribers, with this panel as the event source. Only the no-argument
 * constructor builds and wires the mask. The other constructors leave ivjmaskINumeric null and
 * tamanho at 0.
 */
public class CSINumeric extends JPanel
		implements InterfaceControleBeansEntrada, IntTabOrder, FocusListener, KeyListener, TextListener {

	/**
	 * Posição do controle na ordem de TAB (interface IntTabOrder)
	 */
	private int tabOrder = 0;

	private int tamanho;
	private CSIIMask ivjmaskINumeric = null;

	private final static int ALTURA = 20;
	private final static int LARGURA = 40;
	private Font ivjfont1 = null;
	private int sitCadastro = 1;
	/**
	 * Value the field held after the last setValor. getDado compares against it to decide whether
	 * the data counts as changed.
	 */
	private int valorInicial;
	//valor gravado pelo ultimo setValor, usado para saber se o dado foi alterado
	private boolean enterAtivado = false;
	private java.lang.Integer valorDefault = null;
	protected transient com.fensaro.services.gui.dataInput.CSINumericListener fieldCSINumericListenerEventMulticaster = null;
	protected transient java.awt.event.KeyListener aKeyListener = null;
	// BeanErrorManagerListener (Métodos para tratamento de runtime exceptions)
	private BeanErrorManagerListener errorManager;

	/**
	 * CSINumeric constructor comment.
	 */
	public CSINumeric() {
		super();
		// Without initialize the mask is never created, added to the panel or hooked to this
		// panel's listeners.
		initialize();
	}

	/**
	 * CSINumeric constructor comment.
	 * @param layout java.awt.LayoutManager
	 */
	public CSINumeric(java.awt.LayoutManager layout) {
		super(layout);
	}

	/**
	 * CSINumeric constructor comment.
	 * @param layout java.awt.LayoutManager
	 * @param isDoubleBuffered boolean
	 */
	public CSINumeric(java.awt.LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
	}

	/**
	 * CSINumeric constructor comment.
	 * @param isDoubleBuffered boolean
	 */
	public CSINumeric(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
	}

	/**
	 * The addCSINumericListener method was generated to support the fieldCSINumericListenerEventMulticaster field.
	 */
	public void addCSINumericListener(com.fensaro.services.gui.dataInput.CSINumericListener newListener) {
		// The multicaster returns newListener itself when no listener exists yet, so a single
		// subscriber gets no wrapper.
		fieldCSINumericListenerEventMulticaster =
			com.fensaro.services.gui.dataInput.CSINumericListenerEventMulticaster.add(
				fieldCSINumericListenerEventMulticaster,
				newListener);
	}

	/**
	 * connEtoC1:  (maskINumeric.focus.focusGained(java.awt.event.FocusEvent) --> CSINumeric.fireMaskINumericFocus_focusGained(Ljava.util.EventObject;)V)
	 * @param arg1 java.awt.event.FocusEvent
	 */
	private void connEtoC1(FocusEvent arg1) {
		try {
			// The mask's focus event is replaced by a plain EventObject whose source is this
			// panel, so subscribers never see the inner mask.
			this.fireMaskINumericFocus_focusGained(new EventObject(this));
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoC2:  (maskINumeric.key.keyEvents(java.awt.event.KeyEvent) --> CSINumeric.maskINumeric_keyPressed(Ljava.awt.event.KeyEvent;)V)
	 * @param arg1 java.awt.event.KeyEvent
	 */
	private void connEtoC2(KeyEvent arg1) {
		try {
			this.maskINumeric_keyPressed(arg1);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoC3:  (maskINumeric.focus.focusLost(java.awt.event.FocusEvent) --> CSINumeric.maskINumeric_FocusLost(Ljava.awt.event.FocusEvent;)V)
	 * @param arg1 java.awt.event.FocusEvent
	 */
	private void connEtoC3(FocusEvent arg1) {
		try {
			this.maskINumeric_FocusLost(arg1);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoC4:  (maskINumeric.focus.focusLost(java.awt.event.FocusEvent) --> CSINumeric.fireMaskINumericFocus_focusLost(Ljava.util.EventObject;)V)
	 * @param arg1 java.awt.event.FocusEvent
	 */
	private void connEtoC4(FocusEvent arg1) {
		try {
			this.fireMaskINumericFocus_focusLost(new EventObject(this));
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoC5:  (maskINumeric.text.textValueChanged(java.awt.event.TextEvent) --> CSINumeric.fireMaskINumericText_textValueChanged(Ljava.util.EventObject;)V)
	 * @param arg1 java.awt.event.TextEvent
	 */
	private void connEtoC5(TextEvent arg1) {
		try {
			this.fireMaskINumericText_textValueChanged(new EventObject(this));
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * connPtoP1SetSource:  (font1 --> this.font)
	 */
	private void connPtoP1SetSource() {
		/* Set the source from the target */
		try {
			// A null font is skipped so the panel keeps its inherited font.
			if (getfont1() != null) {
				this.setFont(getfont1());
			}
			;
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * connPtoP1SetTarget:  (this.font --> font1)
	 */
	private void connPtoP1SetTarget() {
		/* Set the target from the source */
		try {
			setfont1(this.getFont());
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Método que desabilita o componente
	 */
	public void desabilita() {
		getmaskINumeric().setEnabled(false);
	}

	/**
	 * The fireMaskINumericFocus_focusGained method was generated to support the CSINumericListenerEventMulticaster field.
	 */
	protected void fireMaskINumericFocus_focusGained(java.util.EventObject newEvent) {
		// With no subscriber the multicaster field stays null, so this check is what keeps the
		// call from failing.
		if (fieldCSINumericListenerEventMulticaster == null) {
			return;
		};
		fieldCSINumericListenerEventMulticaster.maskINumericFocus_focusGained(newEvent);
	}

	/**
	 * The fireMaskINumericFocus_focusLost method was generated to support the CSINumericListenerEventMulticaster field.
	 */
	protected void fireMaskINumericFocus_focusLost(java.util.EventObject newEvent) {
		if (fieldCSINumericListenerEventMulticaster == null) {
			return;
		};
		fieldCSINumericListenerEventMulticaster.maskINumericFocus_focusLost(newEvent);
	}

	protected void fireMaskINumericKey_KeyPressed(KeyEvent newEvent) {
		if (this.fieldCSINumericListenerEventMulticaster == null)
			return;
		this.fieldCSINumericListenerEventMulticaster.maskINumericKey_keyPressed(newEvent);
	}

	/**
	 * The fireMaskINumericText_textValueChanged method was generated to support the CSINumericListenerEventMulticaster field.
	 */
	protected void fireMaskINumericText_textValueChanged(java.util.EventObject newEvent) {
		if (fieldCSINumericListenerEventMulticaster == null) {
			return;
		};
		fieldCSINumericListenerEventMulticaster.maskINumericText_textValueChanged(newEvent);
	}

	/**
	 * @param e java.awt.event.FocusEvent
	 */
	public void focusGained(FocusEvent e) {
		if (e.getSource() == getmaskINumeric())
			connEtoC1(e);
	}

	/**
	 * Both connEtoC3 and connEtoC4 end in fireMaskINumericFocus_focusLost, so subscribers get
	 * maskINumericFocus_focusLost twice for each focus loss of the mask.
	 */
	public void focusLost(FocusEvent e) {

		if (e.getSource() == getmaskINumeric())
			connEtoC3(e);

		if (e.getSource() == getmaskINumeric())
			connEtoC4(e);
	}

	/**
	 * Método que informa se o enter deve disparar o foco para o proximo botao
	 * 
	 * @return boolean (true - sim, ao pressionar ENTER dispara o foco do TAB
	 *         para o proximo controle - false - nao, ao pressionar ENTER nao
	 *         disparará o foco para o proximo controle
	 */
	public boolean getAtivaEnter() {
		return getenterAtivado();

	}

	private static void getBuilderData() {

	}

	/**
	 * Método que retorna o dado postado no controle
	 * 
	 * @return com.fensaro.info.tiposGerais.DadoInt
	 */
	public DadoInt getDado() {
		DadoInt dado = new DadoInt();
		dado.setValor(this.getNumeric());
		// The altered flag is cleared only when the value matches the one from the last setValor.
		// Otherwise DadoInt keeps whatever flag it starts with.
		if (valorInicial == this.getNumeric().intValue()) {
			dado.setAltera(false);
		}
		return dado;
	}

	/**
	 * Método que retorna o dado postado no controle de acordo com a operação
	 * passada
	 * 
	 * @return com.fensaro.info.tiposGerais.DadoInt
	 */
	public DadoInt getDado(int tipoOperacao) {
		DadoInt dado = new DadoInt();
		dado.setValor(this.getNumeric());

		// na operacao 3 o dado so e marcado como alterado se o valor mudou
		if (tipoOperacao == 3) {
			if (valorInicial == this.getNumeric().intValue()) {
				dado.setAltera(false);
			}
		}
		return dado;
	};

	public boolean getenterAtivado() {
		return this.enterAtivado;
	}

	/**
	 * Gets the font1 property (java.awt.Font) value.
	 * 
	 * @return The font1 property value.
	 * @see #setfont1
	 */
	private Font getfont1() {
		return ivjfont1;
	}

	/**
	 * The mask is created lazily on first use. If construction throws, the error goes to
	 * handleException and null is returned.
	 */
	private CSIIMask getmaskINumeric() {
		if (ivjmaskINumeric == null) {
			try {
				ivjmaskINumeric = new CSIIMask();
				ivjmaskINumeric.setName("maskINumeric");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjmaskINumeric;
	}

	/**
	 * Getter for the font property.
	 * 
	 * @return java.awt.Font
	 */
	public Font getMaskINumericFont() {
		return getmaskINumeric().getFont();
	}

	/**
	 * Minimum and maximum equal the preferred size, so layout managers cannot stretch or shrink
	 * the field away from its digit-based width.
	 */
	public Dimension getMaximumSize() {
		return getPreferredSize();
	}

	public Dimension getMinimumSize() {
		return getPreferredSize();
	}

	/**
	 * Método que retorna um INTEGER com o numero digitado
	 * 
	 * @return java.lang.Integer
	 */
	public Integer getNumeric() {
		// Reads ivjmaskINumeric directly rather than through getmaskINumeric, so the mask must
		// already exist.
		String numero = ivjmaskINumeric.getData().trim();
		Integer retorno;
		// Blank or all-space text yields null instead of 0. Text that is not an integer makes
		// Integer.valueOf throw NumberFormatException.
		if (numero.equals("")) {
			retorno = null;
		} else {
			retorno = Integer.valueOf(numero);
		}
		return retorno;
	}

	public Dimension getPreferredSize() {
		FontMetrics fm = getmaskINumeric().getFontMetrics(getmaskINumeric().getFont());
		// Width is one "0" glyph per allowed digit plus 6 pixels. For example, 4 digits with a
		// 7-pixel glyph gives 34 wide, and the height is 19.
		return new Dimension(getTamanho() * fm.stringWidth("0") + 6, ALTURA - 1);
	}

	/**
	 * Métodos de acesso a propriedade que define se o campo deve existir ou não
	 * no cadastro.
	 * 
	 * @return int (1 - Campo deve existir no cadastro - 0 - Campo não precisa
	 *         existir no cadastro)
	 */
	public int getsitCadastro() {
		return sitCadastro;
	}

	public int getSitCampoNoCadastro() {
		return getsitCadastro();
	}

	/**
	 * Returns: Control's position in the TAB order.
	 * 
	 * @return int
	 */
	public int getTabOrder() {
		return tabOrder;
	}

	/**
	 * Retorna o tamanho do componente
	 * 
	 * @return int
	 */
	public int getTamanho() {
		return tamanho;
	}

	/**
	 * Método que habilita o componente
	 */
	public void habilita() {
		getmaskINumeric().setEnabled(true);
	}

	/**
	 * When no error manager is set, the exception is dropped silently and the caller carries on.
	 */
	private void handleException(Throwable exception) {
		// Repassa o erro gerado para quem o chamou através do listener
		if (errorManager != null) {
			errorManager.notificaErro(exception);
		}
	}

	/**
	 * Método que verifica se o componente está com o foco
	 * 
	 * @return boolean
	 */
	public boolean hasFocus() {
		// A disabled mask is never reported as focused, even if it holds the keyboard focus.
		return getmaskINumeric().hasFocus() && getmaskINumeric().isEnabled();
	}

	/**
	 * Initializes connections
	 * 
	 * @exception java.lang.Exception The exception description.
	 */
	private void initConnections() throws java.lang.Exception {
		getmaskINumeric().addFocusListener(this);
		getmaskINumeric().addKeyListener(this);
		getmaskINumeric().addTextListener(this);
		// Copies the current panel font into font1, which pushes it back onto the panel and fires
		// a maskINumericFont property change.
		connPtoP1SetTarget();
	}

	private void initialize() {
		try {
			tamanho = 0;
			setName("CSINumeric");
			setLayout(new BorderLayout());
			setBackground(new Color(206, 206, 206));
			setSize(LARGURA, ALTURA - 1);
			// The mask sits at the top of the BorderLayout, so extra panel height stays empty
			// below it.
			add(getmaskINumeric(), "North");
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	public void keyPressed(KeyEvent e) {
		if (e.getSource() == getmaskINumeric())
			connEtoC2(e);
	}

	public void keyReleased(KeyEvent e) {
	}

	public void keyTyped(KeyEvent e) {
	}

	/**
	 * Método que formata o numeric para receber o prox dado
	 */
	public void limpa() {
		try {
			// A default value goes through setValor, so it is truncated to tamanho digits and
			// becomes the new baseline for change detection. Without a default the text is emptied
			// and the baseline stays as it was.
			if (this.valorDefault != null)
				this.setValor(valorDefault.intValue());
			else {
				// Editability is switched on only for the write and then restored, so a read-only
				// field stays read-only afterwards.
				boolean naoEdit = !this.getmaskINumeric().isEditable();
				if (naoEdit)
					this.getmaskINumeric().setEditable(true);

				this.getmaskINumeric().setData("");
				if (naoEdit)
					this.getmaskINumeric().setEditable(false);
			}
		} catch (Exception e) {
			System.out.println("ERRO NO LIMPA DO NUMERIC");
		}
	}

	/**
	 * Método ACESSA O SET VALOR SE VALOR DEFALT NAO NULL E INSERE O VALOR RECEBIDO NO CUSOM
	 * 
	 * @return VOID
	 */
	public void limpaNumberDefalt(int valor) {
		try {
			// With a default set, valor goes through setValor and is truncated. Otherwise it is
			// written straight to the mask, without truncation and without updating valorInicial.
			if (this.valorDefault != null)
				this.setValor(valor);
			else {
				boolean naoEdit = !this.getmaskINumeric().isEditable();
				if (naoEdit)
					this.getmaskINumeric().setEditable(true);

				
				this.getmaskINumeric().setData(String.valueOf(valor));
				if (naoEdit)
					this.getmaskINumeric().setEditable(false);
			}
		} catch (Exception e) {
			System.out.println("ERRO NO LIMPA DO NUMERIC");
		}
	}

	public static void main(java.lang.String[] args) {
		try {
			JFrame frame = new javax.swing.JFrame();
			final CSINumeric aCSINumeric = new CSINumeric();

			frame.getContentPane().setLayout(null);
			frame.getContentPane().add(aCSINumeric);
			JButton botao = new JButton("Botao");
			botao.setBounds(50, 50, 75, 23);
			aCSINumeric.setTamanho(4);
			aCSINumeric.setValor(2);
			botao.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent ev) {
					DadoInt dado = aCSINumeric.getDado(3);
					System.out.println("Valor do dado:" + dado.getValor());
					System.out.println("Altera do dado:" + dado.getAltera());
				}
			});

			frame.getContentPane().add(botao);
			frame.setSize(200, 100);
			frame.setVisible(true);
		} catch (java.lang.Throwable exception) {
			System.err.println("Exception occurred in main() of javax.swing.JPanel");
			exception.printStackTrace(System.out);
		}

	}

	public void maskINumeric_Focus(java.awt.event.FocusEvent e) {
		return;
	}

	public void maskINumeric_FocusLost(java.awt.event.FocusEvent e) {
		try {
			fireMaskINumericFocus_focusLost(new EventObject(this));
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
		return;
	}

	/**
	 * Repassa o keyPressed da mascara aos listeners, tendo este componente como origem.
	 * @param e java.awt.event.KeyEvent
	 */
	public void maskINumeric_keyPressed(KeyEvent e) {
		try {
			// The event is rebuilt with this panel as source. Only id, time, modifiers and key
			// code are carried over, not the key character.
			KeyEvent evento = new KeyEvent(this, e.getID(), e.getWhen(), e.getModifiers(), e.getKeyCode());
			fireMaskINumericKey_KeyPressed(evento);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	public void maskINumericFocusLost(java.awt.event.FocusEvent arg1) {
		getmaskINumeric().focusLost(arg1);
	}

	/**
	 * The removeCSINumericListener method was generated to support the fieldCSINumericListenerEventMulticaster field.
	 */
	public void removeCSINumericListener(com.fensaro.services.gui.dataInput.CSINumericListener newListener) {
		fieldCSINumericListenerEventMulticaster =
			com.fensaro.services.gui.dataInput.CSINumericListenerEventMulticaster.remove(
				fieldCSINumericListenerEventMulticaster,
				newListener);
	}

	/**
	 * Repassa o pedido de foco para a mascara
	 */
	public void requestFocus() {
		getmaskINumeric().requestFocus();
	}

	/**
	 * Método para definir o gerenciador para erros de exceptions
	 * 
	 * @param manager
	 *            BeanErrorManagerListener
	 */
	public void setBeanErrorManager(BeanErrorManagerListener manager) {
		errorManager = manager;
	}

	private void setDimensao(int tamanho) {
		if (tamanho < 10)
			setSize(LARGURA + tamanho, ALTURA);
		else
			setSize(LARGURA + (tamanho * 2), ALTURA);
	}

	public void setEditable(boolean value) {
		getmaskINumeric().setEditable(value);
	}

	/**
	 * @param valor boolean
	 */
	public void setenterAtivado(boolean valor) {
		this.enterAtivado = valor;
	}

	/**
	 * Sets the font1 property (java.awt.Font) value.
	 * 
	 * @param newValue
	 *            The new value for the property.
	 * @see #getfont1
	 */
	private void setfont1(Font newValue) {
		// Compares by reference, so an equal but distinct Font instance still triggers the update
		// and the property change event.
		if (ivjfont1 != newValue) {
			try {
				Font oldValue = getfont1();
				ivjfont1 = newValue;
				connPtoP1SetSource();
				firePropertyChange("maskINumericFont", oldValue, newValue);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
	}

	public void setKeyListener(java.awt.event.KeyListener value) {
		getmaskINumeric().setAKeyListener(value);
	}

	/**
	 * Setter for the font property.
	 * 
	 * @param arg1
	 *            The new font property.
	 */
	public void setMaskINumericFont(Font arg1) {
		getmaskINumeric().setFont(arg1);
	}

	/**
	 * Acessa o campo sitCadastro
	 * 
	 * @param int (1 - Campo deve existir no cadastro - 0 - Campo não precisa
	 *        existir no cadastro)
	 */
	public void setsitCadastro(int value) {
		// Any value other than 0 or 1 is stored as 1, the "must exist" setting.
		if (value != 1 && value != 0)
			sitCadastro = 1;
		else
			sitCadastro = value;
	}

	/**
	 * Sets control's position in the TAB order.
	 */
	public void setTabOrder(int newTabOrder) {
		this.tabOrder = newTabOrder;
	}

	/**
	 * Método para acesso ao tamanho
	 * 
	 * @param param1
	 *            int
	 */
	public void setTamanho(int param1) {
		// Clamped to 1..9 digits, so the largest entry, 999999999, still fits in an int. Zero or a
		// negative value falls back to 5 digits. The mask must already exist.
		if (param1 <= 0) {
			tamanho = 5; // tamanho padrão quando o definido é <=0
			ivjmaskINumeric.setMask("#####");
		} else {
			if (param1 <= 9)
				tamanho = param1;
			else
				tamanho = 9;
			// Define o tamanho
			ivjmaskINumeric.setMask(StringUtil.copia("#", tamanho));
		}
	}

	/**
	 * Método que acessa o atributo valor dentro do Numerico
	 * 
	 * @param valor
	 *            int
	 */
	public void setValor(int valor) throws ExcecaoDadoInvalido {
		// Descobre o tamanho do número
		String stringVal = valor + "";
		String valorFinal;

		// Keeps only the leading digits when the value is too long. With tamanho 4, 123456 becomes
		// 1234. A minus sign counts as one character.
		if (stringVal.length() > getTamanho())
			valorFinal = stringVal.substring(0, getTamanho());
		else
			valorFinal = stringVal;

		try {
			boolean naoEdit = !this.getmaskINumeric().isEditable();
			if (naoEdit)
				this.getmaskINumeric().setEditable(true);

			this.getmaskINumeric().setData(valorFinal);
			if (naoEdit)
				this.getmaskINumeric().setEditable(false);
		} catch (IMaskInvalidInputException e) {
			CSIDebug.println("CSINumeric: setValor() -> erro na entrada de dados");
			throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido();
		}
		// The baseline is re-read from the mask, so it reflects the truncated text rather than the
		// argument.
		valorInicial = this.getNumeric().intValue();
	}

	/**
	 * Define o valor default, usado apenas se obj for Integer
	 * 
	 * @param obj
	 *            Object
	 */
	public void setValorDefault(Object obj) {
		// Anything that is not an Integer, including null, is ignored, so an existing default
		// can't be cleared through this method.
		if (obj instanceof Integer) {
			this.valorDefault = (Integer) obj;
		}
	}

	public void textValueChanged(TextEvent e) {
		if (e.getSource() == getmaskINumeric())
			connEtoC5(e);
	}

}
