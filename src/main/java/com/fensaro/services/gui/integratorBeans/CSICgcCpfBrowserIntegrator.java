/*
 * Lays out, in one row, a person-code input field, a button that opens a lookup browser and a
 * bordered description label, and keeps the label in step with the code. The constructor builds
 * and wires the child components, but inicializaParametrosOperacao must then supply the frame, the
 * browser, the InterfaceListenerBrowserIntegrator and the column positions before any lookup
 * works. Key, focus and ancestor events from the code field and action events from the button
 * arrive through the listener methods and pass through connEtoC* wrappers, which send any
 * Throwable to the optional BeanErrorManagerListener. A lookup either asks intBi for the
 * description of the typed code (on Enter or atualizaDescricao) or copies the code and description
 * columns of the row chosen in the browser. Property changes of the label are forwarded to
 * registered CSIBrowserIntegratorListeners.
 */
package com.fensaro.services.gui.integratorBeans;

import com.fensaro.info.identificacoes.Codigo;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.identificacoes.DadoCodigoPessoa;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSIImage;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.IntTabOrder;
import com.fensaro.services.gui.basicComponents.InterfaceControleBeansEntrada;
import com.fensaro.services.gui.browser.CSIBrowserConsulta;
import com.fensaro.services.gui.browser.FormataDados;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.dataInput.CSICgcCpf;
import com.fensaro.services.gui.dataInput.CSINumericListener;
import com.fensaro.services.gui.screenManager.BeanErrorManagerListener;
import com.fensaro.services.query.InterfaceLine;
import com.fensaro.util.CSIDebug;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.event.CaretEvent;

/**
 * Implements the listener interfaces itself so that initConnections can register this one object
 * on its own child components; each event method checks getSource before routing the event.
 */
public class CSICgcCpfBrowserIntegrator extends javax.swing.JPanel implements InterfaceControleBeansEntrada, CSINumericListener, ActionListener, FocusListener, PropertyChangeListener, AncestorListener, IntTabOrder {
/**
 * this field holds the TabOrder of this component
 */
    private int tabOrder = 0;

	protected transient Vector aInterfaceListenerIntegrator = null;
	private CSICgcCpf ivjjtxtCode = null;
	/**
	 * Shared by every instance and read only in initialize, so defineToolTipBotaoIntegrator
	 * affects only panels constructed after it is called.
	 */
	private static String TOOLTIP_BOTAO_INTEGRATOR = null;

//////////////////////////////////////////////////////////////////////////////////
//	Novas variaveis de controle
//////////////////////////////////////////////////////////////////////////////////
	private boolean hasDesc;
	private boolean hasCode;
	private boolean hasButton;
	private boolean descType;
	
	/**
	 * Null until inicializaParametrosOperacao succeeds; while null, pressing the button does
	 * nothing.
	 */
	private com.fensaro.services.gui.browser.CSIBrowserConsulta browser;
	private CSIFrame frame;
	
	/**
	 * Set only by inicializaParametrosOperacao. localizaCodigo checks it for null, but
	 * atualizaDescricao, the Enter branch of jtxtCode_KeyPressed and jtxtCode_CaretUpdate1 call it
	 * directly, so they need initialization first.
	 */
	private InterfaceListenerBrowserIntegrator intBi;
	/**
	 * Text of the code captured at the end of each setCodigo call; getDado(int) compares the
	 * current code against it.
	 */
	private String valorInicialCodigo = null;
	private CSIButton ivjcsibtBrowser = null;
	private CSILabel ivjcsilbDesc = null;
	/**
	 * Column indexes into the browser row: code defaults to column 0 and description to column 1;
	 * the setters ignore negative values.
	 */
	private int posicaoCodigo = 0;
	private int posicaoDescricao = 1;
	private boolean txtFieldFull = false;

	
	/**
	 * Both default to true; inicializaParametrosOperacao refuses a call where both would be false.
	 */
	private boolean buscaNoEnter = true;
	private boolean buscaNoLostFocus = true;
	private boolean verificado;			

	private boolean visivel = true;
	/**
	 * Kept at 0 or 1 by setsitCadastro.
	 */
	private int sitCadastro=1;
	/**
	 * Base path prefixed to the icon file name; read when an instance is built, so setCaminhoBase
	 * must be called before construction to take effect.
	 */
	private static String CAMINHO_BASE_DEF = "file://./";

	private static final String NOME_ICO_BT_BROWSER = "browser.gif";

	/**
	 * getAtivaEnter always returns this constant.
	 */
	private static final boolean ENTER_ATIVADO = true;

/**
 * Backing value of the bound property "visivel" managed by setVisivel.
 */
private boolean fieldVisivel = false;

	/**
	 * Head of the listener chain; null means no listeners, and add/remove return the new head,
	 * which is stored back here.
	 */
	protected transient CSIBrowserIntegratorListener fieldCSIBrowserIntegratorListenerEventMulticaster = null;
//para captar erros da interface
	private BeanErrorManagerListener errorManager;
	/**
	 * Empty filler panel placed in the last grid column with weightx 1.0, so it absorbs spare
	 * horizontal space.
	 */
	private JPanel ivjJPanel1 = null;

/**
 * CSIBrowserIntegrator constructor comment.
 */
	public CSICgcCpfBrowserIntegrator() {
		super();
		// Builds the children, lays them out, wires the listeners, then sets the button icon and
		// tooltip from the static defaults.
		initialize();
	}
	
	public void actionPerformed(ActionEvent e){
		// Only the browser button is registered as an action source here; other sources are
		// ignored.
		if(e.getSource()==getcsibtBrowser()){
			connEtoC4(e);
		}
	}
	
/**
 * Método addCSIBrowserIntegratorListener.
 * @param newListener
 */
	public void addCSIBrowserIntegratorListener(CSIBrowserIntegratorListener newListener) {
		fieldCSIBrowserIntegratorListenerEventMulticaster = CSIBrowserIntegratorListenerEventMulticaster.add(fieldCSIBrowserIntegratorListenerEventMulticaster, newListener);
	}
	
	public void ancestorAdded(AncestorEvent event) {
		// Fires when the code field joins a displayed hierarchy; the three handlers run in this
		// order, each inside its own connector, so a Throwable from one is reported and the next
		// still runs.
		if (event.getSource() == getjtxtCode()){ 
			connEtoC7(event);
		}
		if (event.getSource() == getjtxtCode()){ 
			connEtoC5(event);
		}
		if (event.getSource() == getjtxtCode()){ 
			connEtoC2(event);
		}
	}
	
	public void ancestorMoved(javax.swing.event.AncestorEvent event) {}
	
	public void ancestorRemoved(javax.swing.event.AncestorEvent event) {}

	/**
	 * Looks up the description for the current code and then signals Enter to intBi, regardless of
	 * buscaNoEnter.
	 */
	public void atualizaDescricao() {
		localizaCodigo();
		intBi.sinalizaEnterTeclado();
	}
	
	/**
	 * Each connEtoC* method calls exactly one handler and passes any Throwable to handleException,
	 * so no event handler lets an exception escape to the Swing event thread.
	 */
	private void connEtoC1(FocusEvent arg1) {
		try {
			this.jtxtCode_FocusLost(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	
	private void connEtoC10(java.util.EventObject arg1) {
		try {
			this.jtxtCode_MaskINumericFocus_focusLost(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	
	private void connEtoC2(javax.swing.event.AncestorEvent arg1) {
		try {
			this.jtxtCode_KeyPressed(null);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	
	private void connEtoC3(java.beans.PropertyChangeEvent arg1) {
		try {
			this.csilbDesc_PropertyChange1(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	
	private void connEtoC4(java.awt.event.ActionEvent arg1) {
		try {
			this.csibtBrowser_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	
	private void connEtoC5(javax.swing.event.AncestorEvent arg1) {
		try {
			this.jtxtCode_CaretUpdate1(null);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	
	private void connEtoC6(java.beans.PropertyChangeEvent arg1) {
		try {
			// Wraps the label's change in a new EventObject whose source is this panel, so
			// listeners see the integrator rather than the inner label.
			this.fireCsilbDescPropertyChange_propertyChange(new java.util.EventObject(this));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	
	private void connEtoC7(javax.swing.event.AncestorEvent arg1) {
		try {
			this.jtxtCode_KeyTyped(null);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	
	private void connEtoC8(java.util.EventObject arg1) {
		try {
			this.jtxtCode_FocusGained(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	
	private void connEtoC9(java.awt.event.KeyEvent arg1) {
		try {
			this.jtxtCode_MaskINumericKey_keyPressed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

/**
 * Abre o browser de consulta e preenche o código e a descrição com a linha escolhida.
 */
	public void csibtBrowser_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
		InterfaceLine linha = null;

		try {
			// Before inicializaParametrosOperacao there is no browser, so the click is ignored
			// silently.
			if(browser == null) {
				return;
			}
			
			// A null row leaves both the code and the description as they were.
			linha = browser.play(frame);
			Dado dado;
			if(linha != null) {
				// A null code cell clears both fields; otherwise the code is formatted and the
				// description is read next.
				dado = linha.getDado(posicaoCodigo);
				if(dado == null) {
					setDescricao("");
					setCodigo(null);
				} else {
					try {
						//cria parametros de formatação padrao para ser usado em todos os objetos de entrada
						ParametrosFormatacao pf = new ParametrosFormatacao(0,2,20,"",".", ",",4,4,
	                                               Dado.identificaTipoDado(dado), "ZZZ", true );
						String val = FormataDados.defineDado(dado, pf);

						try {
							// A NumberFormatException here clears both fields, and execution then
							// goes on to read the description column.
							getjtxtCode().setValor(val);
						} catch (java.lang.NumberFormatException e) {
							setDescricao("");
							setCodigo(null);
						}
					} catch(ExcecaoDadoInvalido invalido) {
						// Unformattable data clears both fields and returns before the description
						// column is read.
						setDescricao("");
						setCodigo(null);
						return;
					}

					// A null description cell clears the code too, so the panel never shows a code
					// without its description from this path.
					dado = linha.getDado(posicaoDescricao);
					if(dado != null) {
						ParametrosFormatacao pf = new ParametrosFormatacao(0,2,20,"",".",",",4,4,
						                                                   Dado.identificaTipoDado(dado), "ZZZ", true );
						getcsilbDesc().setText(FormataDados.defineDado(dado, pf));
					} else {
						setDescricao("");
						setCodigo(null);
					} 
					repaint();
				} 
			}
		} catch(Exception e){  
			// Any other failure during the lookup leaves both fields empty rather than half
			// filled.
			setDescricao("");
			setCodigo(null);
		}
	}

/**
 * Método csilbDesc_PropertyChange1.
 * @param propertyChangeEvent
 */
	public void csilbDesc_PropertyChange1(PropertyChangeEvent propertyChangeEvent) {
		// ok sem tratamento
	}

	public void csitxtCode_FocusLost(java.awt.event.FocusEvent focusEvent) {
	}

/**
 * Método defineToolTipBotaoIntegrator.
 * @param valor
 */
	public static void defineToolTipBotaoIntegrator(String valor) {
		// Null or blank text is ignored, keeping the previous tooltip.
		if (valor != null && valor.trim().length() > 0) {
			TOOLTIP_BOTAO_INTEGRATOR = valor;
		}
	}

/**
 * Método desabilita.
 */
	public void desabilita() {

		// Unlike habilita, this leaves the panel itself enabled and only disables the button, the
		// label and the field.
		getcsibtBrowser().setEnabled(false);
		getcsilbDesc().setEnabled(false);
		getcsilbDesc().repaint();
		getjtxtCode().desabilita();
	}

/**
 * Método fireCsilbDescPropertyChange_propertyChange.
 * @param newEvent
 */
	protected void fireCsilbDescPropertyChange_propertyChange(java.util.EventObject newEvent) {
		// No listeners registered: the event is dropped.
		if (fieldCSIBrowserIntegratorListenerEventMulticaster == null) {
			return;
		}
		fieldCSIBrowserIntegratorListenerEventMulticaster.csilbDescPropertyChange_propertyChange(newEvent);
	}
	
	public void focusGained(FocusEvent e) {
	}
	
	public void focusGained(java.util.EventObject newEvent) {
		// Goes through connEtoC8 to jtxtCode_FocusGained, whose body is empty.
		if (newEvent.getSource() == getjtxtCode()) 
			connEtoC8(newEvent);
	}
	
	public void focusLost(FocusEvent e) {
		// Reaches csitxtCode_FocusLost through connEtoC1 and jtxtCode_FocusLost; that method has
		// an empty body here, so overriding it is the place to act on focus loss.
		if(e.getSource()==getjtxtCode()){
			connEtoC1(e);
		}
	}

	public void focusLost(java.util.EventObject newEvent) {}

/**
 * Retorna um valor booleano que indica se enter está ativo ou não.
 * @return Boolean
 */
	public boolean getAtivaEnter() {
		return ENTER_ATIVADO;
	}

/**
 * Método getCodigo.
 * @return CodigoPessoa
 */
	public CodigoPessoa getCodigo() {
		// The code lives only in the input field; no separate copy is kept here.
		return getjtxtCode().getCodigo();
	}

/**
 * Return the csibtBrowser property value.
 * @return CSIButton
 */
	private CSIButton getcsibtBrowser() {
		// Created lazily with a fixed 23x19 size; if creation throws, the error is reported and
		// the field stays null, so the next call tries again.
		if (ivjcsibtBrowser == null) {
			try {
				ivjcsibtBrowser = new com.fensaro.services.gui.dataInput.CSIButton();
				ivjcsibtBrowser.setName("csibtBrowser");
				ivjcsibtBrowser.setPreferredSize(new Dimension(23, 19));
				ivjcsibtBrowser.setText("");
				ivjcsibtBrowser.setMaximumSize(new Dimension(23, 19));
				ivjcsibtBrowser.setMinimumSize(new Dimension(23, 19));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjcsibtBrowser;
	}

/**
 * Return the CSILabel property value.
 * @return CSILabel
 */
	private CSILabel getcsilbDesc() {
		// Created lazily with an etched border and a single-space initial text.
		if (ivjcsilbDesc == null) {
			try {
				ivjcsilbDesc = new CSILabel();
				ivjcsilbDesc.setName("csilbDesc");

				EtchedBorder eTb = new EtchedBorder();
				ivjcsilbDesc.setBorder(eTb);
				ivjcsilbDesc.setText(" ");
				
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjcsilbDesc;
	}

/**
 * Forma especial usada para retornar um valor relativo à um Dado.
 * Utilizado, principalmente, na montagem das Querys do sistema.
 * @return Dado
 * @exception ExcecaoDadoInvalido Um erro da classe
 */
	public DadoCodigoPessoa getDado() throws ExcecaoDadoInvalido {
		// Wraps the current code in a DadoCodigoPessoa for use when building queries.
		DadoCodigoPessoa dado = new DadoCodigoPessoa();
		dado.setValor(getCodigo());
		return dado;
	}

/**
 * Forma especial usada para retornar um valor relativo à um Dado.
 * Utilizado, principalmente, na montagem das Querys do sistema.
 */
	public DadoCodigoPessoa getDado(int tipoOperacao) throws ExcecaoDadoInvalido {

		DadoCodigoPessoa dado = new DadoCodigoPessoa();

		if((tipoOperacao == 3) && (getCodigo().equals(valorInicialCodigo))) {
			dado.setValor(getCodigo());
		} else {
			dado.setValor(getCodigo());
		}
		return dado;
	}

/**
 * Método getDescricao.
 * @return String
 */
	public String getDescricao() {
		// The label text is the only place the description is stored.
		return getcsilbDesc().getText();
	}

	/**
	 * Created lazily with a null layout and a fixed 20x19 size.
	 */
	private JPanel getJPanel1() {
		if (ivjJPanel1 == null) {
			try {
				ivjJPanel1 = new JPanel();
				ivjJPanel1.setName("JPanel1");
				ivjJPanel1.setPreferredSize(new Dimension(20, 19));
				ivjJPanel1.setLayout(null);
				ivjJPanel1.setMaximumSize(new Dimension(20, 19));
				ivjJPanel1.setMinimumSize(new Dimension(20, 19));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJPanel1;
	}

/**
 * Return the jtxtCode property value.
 * @return CSICgcCpf
 */
	private com.fensaro.services.gui.dataInput.CSICgcCpf getjtxtCode() {
		// Created lazily with a fixed 120x19 size.
		if (ivjjtxtCode == null) {
			try {
				ivjjtxtCode = new com.fensaro.services.gui.dataInput.CSICgcCpf();
				ivjjtxtCode.setName("jtxtCode");
				ivjjtxtCode.setPreferredSize(new Dimension(120, 19));
				ivjjtxtCode.setMaximumSize(new Dimension(120, 19));
				ivjjtxtCode.setMinimumSize(new Dimension(120, 19));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjjtxtCode;
	}

/**
 * Método getsitCadastro.
 * @return int
 */
	public int getsitCadastro() {
		return sitCadastro;
	}

// Retorna a situação do campo no cadastro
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
 * Método getvisivel.
 * @return boolean
 */
	public boolean getvisivel() {
		return visivel;
	}

/**
 * Método getVisivel.
 * @return boolean
 */
	public boolean getVisivel() {

		return fieldVisivel;
	}

/**
 * Método habilita.
 */
	public void habilita() {
		// Unlike desabilita, this also enables the panel itself.
		setEnabled(true);
		getcsibtBrowser().setEnabled(true);
		getcsilbDesc().setEnabled(true);
		getcsilbDesc().repaint();
		getjtxtCode().habilita();
	}

/**
 * Repassa a exceção ao gerenciador de erros, se houver um.
 * @param exception java.lang.Throwable
 */
	private void handleException(Throwable exception) {
		// Exceptions are reported only when setBeanErrorManager has supplied a manager.
		if (errorManager != null) {
			errorManager.notificaErro(exception);	
		} 
	}

/**
 * Método hasFocus.
 * @return boolean
 */
	public boolean hasFocus() {
		
		// Counts focus only on the button or the code field, and only when that component is
		// enabled; the label never counts.
		boolean result1 = getcsibtBrowser().hasFocus() && getcsibtBrowser().isEnabled();
		boolean result2 = getjtxtCode().hasFocus() && getjtxtCode().isEnabled();
		if(result1 || result2){
			return true;
		}else{
			return false;
		}
	}

/**
 * Define os parametros de operacao, com busca no enter e na perda de foco.
 */
	public void inicializaParametrosOperacao(CSIFrame frame, InterfaceListenerBrowserIntegrator intBi,
			CSIBrowserConsulta browse, int posicaoCodigo, int posicaoDescricao) throws ExcecaoDadoInvalido {
		// Same as the full overload with lookup on both Enter and focus loss.
		inicializaParametrosOperacao(frame, intBi, browse, posicaoCodigo, posicaoDescricao, true, true);
	}

/**
 * Define os parametros de operacao. Lanca ExcecaoDadoInvalido se algum
 * parametro for invalido ou se nenhuma forma de busca estiver ativa.
 */
	public void inicializaParametrosOperacao(CSIFrame frame, InterfaceListenerBrowserIntegrator intBi,
			CSIBrowserConsulta browse, int posicaoCodigo, int posicaoDescricao, boolean buscaNoEnter,
			boolean buscaNoLostFocus) throws ExcecaoDadoInvalido {
		// Requires non-null frame, browser and intBi, non-negative positions and distinct columns;
		// for example positions (0, 0) throw ExcecaoDadoInvalido.
		if(browse != null && frame != null && intBi != null && posicaoCodigo >= 0 && posicaoDescricao >= 0
				&& posicaoDescricao != posicaoCodigo) {
			// Nothing is assigned until every check passes, so a rejected call leaves the previous
			// configuration in place.
			if(!buscaNoEnter && !buscaNoLostFocus) {
				throw new ExcecaoDadoInvalido();
			}
			setPosicaoCodigo(posicaoCodigo);
			setPosicaoDescricao(posicaoDescricao);
			browser = browse;
			this.intBi = intBi;
			this.frame = frame;
			this.buscaNoEnter = buscaNoEnter;
			this.buscaNoLostFocus = buscaNoLostFocus;
			return;
		}
		throw new ExcecaoDadoInvalido();
	}

/**
 * Initializes connections
 * 
 * @exception java.lang.Exception The exception description.
 */
	private void initConnections() throws java.lang.Exception {
		// Called once from initialize; calling it again would register this object twice on each
		// child.
		getcsibtBrowser().addActionListener(this);
		getcsilbDesc().addPropertyChangeListener(this);
		getjtxtCode().addAncestorListener(this);
		getjtxtCode().addCSINumericListener(this);
		getjtxtCode().addFocusListener(this);
	}

	private void initialize() {
		try {
			// The inner catch reports layout or wiring failures; the icon and tooltip lines below
			// run even if it fires.
			try {
				this.setName("CSIBrowserIntegrator");
				this.setAutoscrolls(false);
				this.setLayout(new GridBagLayout());
				this.setBackground(new Color(206, 206, 206));
				this.setMaximumSize(new Dimension(330, 19));
				this.setPreferredSize(new Dimension(330, 19));
				this.setSize(330, 19);
				this.setMinimumSize(new Dimension(330, 19));
				// Grid layout on one row: code field in column 0, button in column 1, label from
				// column 2 spanning two columns and filling both ways, filler panel in column 3.
				GridBagConstraints constraintsjtxtCode = new GridBagConstraints();
				constraintsjtxtCode.gridx = 0;
				constraintsjtxtCode.gridy = 0;
				constraintsjtxtCode.fill = GridBagConstraints.HORIZONTAL;
				constraintsjtxtCode.anchor = GridBagConstraints.WEST;
				constraintsjtxtCode.insets = new Insets(0, 0, 0, 6);
				add(getjtxtCode(), constraintsjtxtCode);
			
				GridBagConstraints constraintscsibtBrowser = new GridBagConstraints();
				constraintscsibtBrowser.gridx = 1;
				constraintscsibtBrowser.gridy = 0;
				constraintscsibtBrowser.anchor = GridBagConstraints.WEST;
				constraintscsibtBrowser.insets = new Insets(0, 0, 0, 6);
				add(getcsibtBrowser(), constraintscsibtBrowser);
			
				GridBagConstraints constraintscsilbDesc = new GridBagConstraints();
				constraintscsilbDesc.gridx = 2;
				constraintscsilbDesc.gridy = 0;
				constraintscsilbDesc.gridwidth = 2;
				constraintscsilbDesc.fill = GridBagConstraints.BOTH;
				constraintscsilbDesc.anchor = GridBagConstraints.WEST;
				constraintscsilbDesc.weighty = 1.0;
				add(getcsilbDesc(), constraintscsilbDesc);
				GridBagConstraints constraintsJPanel1 = new GridBagConstraints();
				constraintsJPanel1.gridx = 3;
				constraintsJPanel1.gridy = 0;
				constraintsJPanel1.anchor = GridBagConstraints.EAST;
				constraintsJPanel1.weightx = 1.0;
				constraintsJPanel1.insets = new Insets(4, 4, 4, 4);
				add(getJPanel1(), constraintsJPanel1);

				initConnections();
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		} catch (Exception e) {
		}
		// Uses the static base path and tooltip as they stand at construction time.
		setImagensBotoes(CAMINHO_BASE_DEF);
		setToolTipBotaoIntegrator(TOOLTIP_BOTAO_INTEGRATOR);
	}

	public void jtxtCode_CaretUpdate1(CaretEvent caretEvent) {

		// Tells intBi whether the code field holds non-blank text; requires intBi and a non-null
		// code.
		intBi.sinalizaAlteracaoCodigo(!((Codigo) getjtxtCode().getCodigo()).toString().trim().equals(""));

	}

	public void jtxtCode_FocusGained(java.util.EventObject newEvent) {}

	private void jtxtCode_FocusLost(java.awt.event.FocusEvent focusEvent) {
		csitxtCode_FocusLost(focusEvent);

	}

	public void jtxtCode_KeyPressed(java.awt.event.KeyEvent keyEvent) {
		// Backspace and Delete clear the description; Enter runs a lookup only when buscaNoEnter
		// is set, but always signals Enter to intBi.
		switch(keyEvent.getKeyCode()) {
			case KeyEvent.VK_BACK_SPACE:
			case KeyEvent.VK_DELETE:
				getcsilbDesc().setText("");
				break;
			case KeyEvent.VK_ENTER:
				if(buscaNoEnter) {
					localizaCodigo();
				}
				intBi.sinalizaEnterTeclado();
				break;
			default:
				break;
		}
	}

	public void jtxtCode_KeyTyped(java.awt.event.KeyEvent keyEvent) {
		char caractere = keyEvent.getKeyChar();

		// Any printable ASCII character from '!' to 'z' clears the stale description; a space or a
		// character such as '{' leaves it.
		if(caractere >= '!' && caractere <= 'z') {
			getcsilbDesc().setText("");
		}

	}

	public void jtxtCode_MaskINumericFocus_focusLost(java.util.EventObject newEvent) {

		CSIDebug.println("#### CSIBrowserIntegrator.jtxtCode_MaskINumericFocus_focusLost ##INICIO##", 1);
	}

	public void jtxtCode_MaskINumericKey_keyPressed(java.awt.event.KeyEvent newEvent) {
		// Key presses from the numeric mask follow the same path as ordinary key presses.
		jtxtCode_KeyPressed(newEvent);
	}
	
	public void keyPressed(KeyEvent newEvent) {}
	
	public void keyPressed(java.util.EventObject newEvent) {}

/**
 * Método keyReleased.
 * @param newEvent
 */
	public void keyReleased(java.util.EventObject newEvent) {
	}

/**
 * Método keyTyped.
 * @param newEvent
 */
	public void keyTyped(EventObject newEvent) {}

/**
 * Limpa o conteúdo informado no campo Código e na descrição associada.
 */
	public void limpa() {

		// Uses the fields directly rather than the lazy getters, so it relies on initialize having
		// created both.
		ivjjtxtCode.limpa();
		ivjcsilbDesc.setText("");
	}

/**
 * Método localizaCodigo.
 */
	private void localizaCodigo() {
//	Verifica se a interface implementada pela classe que representa o código está instanciada
		if(intBi != null) {
			if(getCodigo() != null) {
				// The description comes from intBi using the code's string form as the key.
				setDescricao(intBi.getDescricaoAssociada(((Codigo) getCodigo()).toString()));
			} else {
				limpa();
			}
		} else {
			return;
		}
	}

/**
 * Starts the application.
 * @param args an array of command-line arguments
 */
	public static void main(java.lang.String[] args) {
		// Demo entry point: opens a JFrame holding a CSIBrowserIntegrator and fills a sample code
		// and description.
		try {
			JFrame frame = new JFrame();
			CSIBrowserIntegrator aCSIBrowserIntegrator;
			aCSIBrowserIntegrator = new CSIBrowserIntegrator();
			frame.getContentPane().add("Center", aCSIBrowserIntegrator);
			frame.setSize(aCSIBrowserIntegrator.getSize());
			frame.setVisible(true);
			aCSIBrowserIntegrator.setCodigo("1");
			aCSIBrowserIntegrator.setDescricao("kajsfdkasj aksjfdaskjf kajfkjfk kasjfkasjfkj ksdjfksdjgskdjg akjfskfd");
		} catch (java.lang.Throwable exception) {
			System.err.println("Exception occurred in main() of javax.swing.JPanel");
			exception.printStackTrace(System.out);
		}
	}

	public void maskINumericFocus_focusGained(java.util.EventObject newEvent) {}

	public void maskINumericFocus_focusLost(java.util.EventObject newEvent) {
		if (newEvent.getSource() == getjtxtCode()) 
			connEtoC10(newEvent);
	}

	public void maskINumericKey_keyPressed(java.awt.event.KeyEvent newEvent) {
		jtxtCode_KeyPressed(newEvent);
		if (newEvent.getSource() == getjtxtCode())
			connEtoC9(newEvent);
	}

	public void maskINumericKey_keyReleased(java.awt.event.KeyEvent newEvent) {
	}

	public void maskINumericKey_keyTyped(java.awt.event.KeyEvent newEvent) {
	}

	public void maskINumericText_textValueChanged(java.util.EventObject newEvent) {
	}

	public void propertyChange(java.beans.PropertyChangeEvent evt) {
		// Every property change on the label, including the text set by setDescricao, runs the
		// empty handler first and then notifies the CSIBrowserIntegratorListeners.
		if (evt.getSource() == getcsilbDesc()){
			 connEtoC3(evt);
		}
		if (evt.getSource() == getcsilbDesc()){ 
			connEtoC6(evt);
		}
		
	}

	public void PropertyChange_propertyChange(java.util.EventObject newEvent) {}

/**
 * Método removeCSIBrowserIntegratorListener.
 * @param newListener
 */
	public void removeCSIBrowserIntegratorListener(CSIBrowserIntegratorListener newListener) {
		fieldCSIBrowserIntegratorListenerEventMulticaster = CSIBrowserIntegratorListenerEventMulticaster.remove(fieldCSIBrowserIntegratorListenerEventMulticaster, newListener);
	}

/**
 * Transfere o foco da aplicação para o campo de valor
 */
	public void requestFocus() {
		CSIDebug.println("CSIBrowserIntegrator -> vai chamar reuestFocus do cSITextField...");
		// Focus goes to the code field, since the panel itself has nothing to edit.
		getjtxtCode().requestFocus();
		CSIDebug.println("CSIBrowserIntegrator -> vai chamar reuestFocus do cSITextField...OK");
	}

/**
 * Método setBeanErrorManager.
 * @param manager
 */
public void setBeanErrorManager(com.fensaro.services.gui.screenManager.BeanErrorManagerListener manager) {
	errorManager = manager;
}
	public void setBotaoVisivel(boolean vis) {	
		getcsibtBrowser().setVisible(vis);
	}

/**
 * Método setCaminhoBase.
 * Define o caminho base (path) onde estão localizadas as imagens (icones)
 * dos botões.
 * @param caminho
 */
	public static void setCaminhoBase(String caminho) {
		// Affects only instances constructed afterwards, because the path is read in initialize.
		CAMINHO_BASE_DEF = caminho;
	}

/**
 * Método setCodigo.
 * @param value
 */
	public void setCodigo(CodigoPessoa value) {
		// Null clears both the field and the label; a non-null value only replaces the field text,
		// and an invalid value is ignored, keeping the previous contents.
		if(value == null) {
			getjtxtCode().limpa();
			setDescricao("");
		} else {
			try {
				getjtxtCode().setValor(((Codigo) value).toString());
			} catch (ExcecaoDadoInvalido d) {
			}
		}
		// Records the field text after the change, so a cleared or rejected value is captured as
		// it now stands.
		valorInicialCodigo = ((Codigo) getCodigo()).toString();
	}

/**
 * Método setDescricao.
 * @param value
 */
	public void setDescricao(String value) {
		// Null is stored as an empty string, so getDescricao never returns null from this path.
		if(value == null) {
			getcsilbDesc().setText("");
		} else {
			getcsilbDesc().setText(value);
		}
	}

/**
 * Define o icone do botao do browser a partir do caminho base das imagens.
 * @param caminhoBaseImagens
 */
	private void setImagensBotoes(String caminhoBaseImagens) {
		if(caminhoBaseImagens != null) {
			caminhoBaseImagens.trim();
		}
		getcsibtBrowser().setIcon(new ImageIcon((new CSIImage(caminhoBaseImagens + NOME_ICO_BT_BROWSER)).getImage()));
	}

/**
 * Método setItem.
 * @param new_value java.lang.String
 */
	public void setItem(String new_value) {

	}

/**
 * Método set posicaoCodigo.
 * @param value
 */
	private void setPosicaoCodigo(int value) {

		// Negative values are ignored and the previous column is kept.
		if(value >= 0) {
			posicaoCodigo = value;
		}
	}

/**
 * Método set posicaoDescricao.
 * @param value
 */
	private void setPosicaoDescricao(int value) {
		if(value >= 0) {
			posicaoDescricao = value;
		}
	}

/**
 * Método setsitCadastro.
 * @param value
 */
	public void setsitCadastro(int value) {
		// Any value other than 0 or 1 becomes 1; for example 5 stores 1.
		if(value == 0 || value == 1) {
			sitCadastro = value;
		} else {
			sitCadastro = 1;
		}
	}

/**
 * @param newTabOrder
 */
	public void setTabOrder(int newTabOrder) {
		tabOrder = newTabOrder;
	}

/**
 * Método setToolTipBotaoIntegrator.
 * @param new_value
 */
	private void setToolTipBotaoIntegrator(String new_value) {
		getcsibtBrowser().setToolTipText(new_value);
	}

/**
 * Método setValorDefault.
 * @param obj
 */
	public void setValorDefault(Object obj) {	
	}

/**
 * Setter do visivel
 * @param value
 */
	public void setvisivel(boolean value) {
		// Shows or hides the panel and each child together, so no child stays visible inside a
		// hidden panel.
		super.setVisible(value);
		getcsibtBrowser().setVisible(value);
		getcsilbDesc().setVisible(value);
		getjtxtCode().setVisible(value);
	}

/**
 * Método setVisivel.
 * @param visivel
 */
	public void setVisivel(boolean visivel) {

		boolean oldValue = fieldVisivel;
		fieldVisivel = visivel;
		// Component.firePropertyChange notifies only when the old and new values differ; the
		// visibility is applied either way.
		firePropertyChange("visivel", Boolean.valueOf(oldValue), Boolean.valueOf(visivel));

		setvisivel(visivel);
	}

	private void teste12(){
	}
/**
 * Método textValueChanged.
 * @param newEvent
 */
	public void textValueChanged(java.util.EventObject newEvent) {}
}
