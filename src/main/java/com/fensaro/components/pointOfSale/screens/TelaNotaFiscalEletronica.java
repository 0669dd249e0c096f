/*
 * Collects the customer name, an optional address and a CPF or CNPJ for an electronic invoice, and
 * hands them back through a RetornoTelaEntregaDomicilio. A constructor builds and fills the fields
 * and then calls show(), so the dialog appears while it is still being constructed. Enter or the
 * OK button runs acaoOK, which checks the document number through validaCamposVazios and
 * leCodigoCliente, stores an InformacoesEntregaExtensivel with RETORNO_BUTTON_OK and disposes the
 * window. Escape or Cancel stores RETORNO_BUTTON_CANCEL instead. In emulated fiscal mode the
 * address row, its label and its value are left out.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.CGC;
import com.fensaro.info.identificacoes.CPF;
import com.fensaro.info.notaFiscalEletronica.NotaFiscalEletronica;
import com.fensaro.info.tiposGerais.Endereco;
import com.fensaro.info.transacoes.venda.InformacoesEntregaExtensivel;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.awt.event.ActionListener;
import java.text.ParseException;
import java.util.EventObject;

import javax.swing.JLabel;
import javax.swing.text.AttributeSet;
import javax.swing.text.MaskFormatter;
import javax.swing.text.PlainDocument;

/** 
 * Janela de cadastro do cliente
 * 
 */
public class TelaNotaFiscalEletronica extends CSIDialog {
	
	private static final long serialVersionUID = -2409868103058755878L;
	
	private javax.swing.JPanel jPanel1 = null; 
	private javax.swing.JLabel jLabel = null; 
	private javax.swing.JPanel jPanel4 = null; 
	private javax.swing.JPanel jPanelCliente = null; 
	private javax.swing.JLabel jLabelCliente = null; 
	private javax.swing.JPanel jPanelEndereco = null; 
	private javax.swing.JLabel jLabelEndereco = null; 
	private javax.swing.JTextField txtEndereco = null;
	private javax.swing.JPanel jPanelCpfCnpj = null;
	private javax.swing.JLabel jLabelCpfCnpj = null; 
	private javax.swing.JTextField txtCpf = null;
	private javax.swing.JPanel jPanel27 = null;
	private javax.swing.JPanel jPanel28 = null; 
	private javax.swing.JButton btOk = null; 
	private javax.swing.JPanel jPanel30 = null; 
	private javax.swing.JButton btCancela = null;
	/**
	 * Defaults to true, so the constructor without a cpfObri argument still demands a CPF/CNPJ
	 * before OK is accepted.
	 */
	private boolean cpfObrigatorio = true;
	private boolean isModoFiscalEmulada = false;
	/**
	 * Result holder read by callers through play() or the getter. It is created in initialize
	 * before show(), so the button handlers can always write the return type into it.
	 */
	private RetornoTelaEntregaDomicilio retornoInformacaoExtensivel;
	/**
	 * Set to this by the constructors that take an owner; the OK and Cancel paths dispose the
	 * dialog through it.
	 */
	TelaNotaFiscalEletronica tela = null;
	private javax.swing.JPanel jPanel = null;
	private javax.swing.JTextField txtCliente = null;
	
	/**
	 * Values written into the result holder's return type so callers can tell whether OK or Cancel
	 * closed the dialog.
	 */
	public static int RETORNO_BUTTON_OK = 0;
	public static int RETORNO_BUTTON_CANCEL = 1;
	/**
	 * Only the first constructor sets it; when it is non-null, initialize pre-fills the name,
	 * CPF/CNPJ and address from it.
	 */
	private NotaFiscalEletronica notaFiscalEletronica = null;
	/**
	 * One handler instance serves every field and button, so the key and action rules below apply
	 * to all of them.
	 */
	private EventHandler eventHandler = new EventHandler(false);
	/**
	 * Routes button actions and the Enter and Escape keys to the OK and Cancel handlers.
	 */
	class EventHandler implements ActionListener, java.awt.event.KeyListener { 
		boolean checarNumber=false;
		EventHandler(boolean checarNumber) {
			this.checarNumber = checarNumber;
		}
		
		/**
		 * Only the two buttons are matched here. Action events from the text fields fall through,
		 * and Enter in a field is handled by keyPressed instead.
		 */
		public void actionPerformed(java.awt.event.ActionEvent e) { 
			if (e.getSource() == TelaNotaFiscalEletronica.this.getBtOk()) 
				btOK_Event();
			if (e.getSource() == getBtCancela()) 
				btCancela_Event();
		}
		
		public void keyPressed(java.awt.event.KeyEvent e) {
			// When enabled, any non-digit key char is turned into a space before it reaches the
			// field.
			if (checarNumber) {
				// permite append numerico apenas
				char ch = e.getKeyChar();
				if ("0123456789".indexOf(ch) == -1) {
					ch= ' '; 
					e.setKeyChar(ch); 
					
				}
			}
			// Enter confirms from every component except the Cancel button, where it cancels.
			if (e.getKeyCode()== java.awt.event.KeyEvent.VK_ENTER) {
				if (e.getSource() == getBtCancela()) btCancela_Event();
				else btOK_Event();
			}
			if (e.getKeyCode()== java.awt.event.KeyEvent.VK_ESCAPE)	btCancela_Event();
		}
		public void keyReleased(java.awt.event.KeyEvent e) {}
		public void keyTyped(java.awt.event.KeyEvent e) {}
		
	};
	
	/**
	 * Any Throwable thrown by acaoOK goes to handleException, so it does not travel on into the
	 * Swing event dispatch.
	 */
	public void btOK_Event() {
		
		CSIDebug.println("btOK_Event :: INICIO");
		try {
			CSIDebug.println("TelaNotaFiscalEletronica :: keyPressed");
			acaoOK();
		}
		catch (Throwable ivjExc) {
			handleException(ivjExc);
			
		}
		
		CSIDebug.println("btOK_Event :: FIM");
	}
	
	public void btCancela_Event() {
		
		CSIDebug.println("btCancela_Event :: INICIO");
		try {
			// The return type is written before dispose so the caller sees Cancel once the window
			// closes.
			retornoInformacaoExtensivel.setTipoRetorno(RETORNO_BUTTON_CANCEL);
			tela.dispose();
		}
		catch (Throwable ivjExc) {
			handleException(ivjExc);
			
		}
		
		CSIDebug.println("btCancela_Event :: FIM");
	}
	
	public TelaNotaFiscalEletronica() {
		super();
		initialize();
	}
	
	public TelaNotaFiscalEletronica(java.awt.Frame owner, boolean modal, NotaFiscalEletronica notaFiscalEletronica, boolean cpfObri, boolean isModoFiscalEmulada) {
		super(owner, modal);
		tela = this;
		this.notaFiscalEletronica = notaFiscalEletronica; 
		this.cpfObrigatorio = cpfObri;
		this.isModoFiscalEmulada = isModoFiscalEmulada;
		initialize();
	}
	
	public TelaNotaFiscalEletronica(java.awt.Frame owner, boolean modal, boolean cpfObri, boolean isModoFiscalEmulada) {
		super(owner, modal);
		tela = this;
		this.cpfObrigatorio = cpfObri;
		this.isModoFiscalEmulada = isModoFiscalEmulada;
		initialize();
	}
	
	public TelaNotaFiscalEletronica(java.awt.Frame owner, boolean modal, boolean isModoFiscalEmulada) {
		super(owner, modal);
		tela = this;
		this.isModoFiscalEmulada = isModoFiscalEmulada;
		initialize();
	}
	
	/**
	 * The order matters: getJPanel must build the labels and buttons before
	 * inicializaInternacionalizacao sets their text, and the result holder must exist before
	 * show() lets the user press a button.
	 */
	private void initialize() {
		// Emulated mode is 40 px shorter, which roughly matches the 35-px address row that
		// getJPanel leaves out in that mode.
		if(isModoFiscalEmulada) {
			setSize(750, 270);
		} else {
			setSize(750, 310);
		}
		setContentPane(getJPanel());
		inicializaInternacionalizacao();
		
		if(notaFiscalEletronica != null) inicializaCamposTela(notaFiscalEletronica);
		else inicializaTxtCpf();
		
		retornoInformacaoExtensivel = new RetornoTelaEntregaDomicilio();
		setTitle(MensagensPDV.getDescricao("TELA_GARANTIA_TITULO"));
		// show() runs inside the constructor. For a modal dialog it returns only after dispose,
		// and the result is ready by then.
		show();
	}
	
	
	
	/** 
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getJPanel() {
		if (jPanel == null) {
			jPanel = new javax.swing.JPanel();
			jPanel.requestFocus();
			// Each row panel prefers a width of 620 or 650, which is wider than half of the 742-px
			// panel. FlowLayout therefore puts each row on its own line, giving a vertical form.
			jPanel.setLayout(new java.awt.FlowLayout());
			jPanel.setName("Cadastro de Clientes");
			jPanel.setBorder(javax.swing.BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
			jPanel.setSize(new java.awt.Dimension(742,240));
			jPanel.add(getJPanel1(), null);
			jPanel.add(getJPanel4(), null);
			jPanel.add(getJPanelCliente(), null);
			// The address row is never built in emulated mode, so txtEndereco and jLabelEndereco
			// stay null there.
			if(!isModoFiscalEmulada)jPanel.add(getJPanelEndereco(), null);
			jPanel.add(getJPanelCpfCnpj(), null);
			jPanel.add(getJPanel27(), null);
			jPanel.add(getJPanel28(), null);
		}
		return jPanel;
	}
	
	
	/** 
	 * @return javax.swing.JTextField
	 */
	private javax.swing.JTextField getTxtCliente() {
		if (txtCliente == null) {
			txtCliente = new javax.swing.JTextField();
			// Limits the name to 50 characters and accepts any text.
			txtCliente.setDocument(new FixedLength(this, 50, false));			
			txtCliente.setToolTipText("Nome");
			txtCliente.setText("");
			txtCliente.setName("txtCliente");
			txtCliente.setPreferredSize(new java.awt.Dimension(310,20));
			txtCliente.setBounds(90, 8, 470, 20);
			txtCliente.addKeyListener(eventHandler);
			txtCliente.addActionListener(eventHandler);
		}
		return txtCliente;
	}
	
	/**
	 * Runs only when validaCamposVazios accepts the CPF/CNPJ; otherwise the dialog stays open with
	 * focus on that field.
	 */
	public void acaoOK(){
		CSIDebug.println("TelaNotaFiscalEletronica :: Iniciou Acao OK");
			if (validaCamposVazios()) {
				Endereco end = null;
				InformacoesEntregaExtensivel info = null;
				// An exception while building the data is dropped. info is then null if the
				// failure came before its construction, or partly filled if it came after, and it
				// is still returned with RETORNO_BUTTON_OK.
				try {
					end = new Endereco();
					// In emulated mode there is no address field, so an empty street is stored.
					if(isModoFiscalEmulada) {
						end.setLogradouro("","");
					} else {
						end.setLogradouro("",getTxtEndereco().getText());
					}
					Data data = new Data();
					// The first argument is empty, and the time comes from a new Data, so it is
					// taken when OK is accepted.
					info = new InformacoesEntregaExtensivel("",data.getHora(),end);
					info.setNomeRecebedor(getTxtCliente().getText());
					info.setCpfCgc(getTxtCpf().getText());
				} catch (Exception ex) {}
				retornoInformacaoExtensivel.setInformacoesEntregaExtensivel(info);
				retornoInformacaoExtensivel.setTipoRetorno(RETORNO_BUTTON_OK);
				CSIDebug.println("TelaNotaFiscalEletronica :: " + retornoInformacaoExtensivel.getInformacoesEntregaExtensivel());
				
				CSIDebug.println("TelaNotaFiscalEletronica :: Finalizou");
				tela.dispose();
			} 
	}
	
	/**
	 * Metodo responsavel por INICIALIZAS TODAS AS STRINGS DA JANELA 
	 * NO IDIOMA DEFINIDO
	 * Utiliza o MensagensPDV
	 **/
	public void inicializaInternacionalizacao(){
		CSIDebug.println("TelaNotaFiscalEletronica: InicializaInternacionalizacao::INICIO");
		
		// Reads jLabel and btOk directly, so getJPanel1 and getJPanel28 must already have created
		// them.
		jLabel.setText(MensagensPDV.getDescricao("TELA_GARANTIA_TITULO"));
		
		setTitle(MensagensPDV.getDescricao("TELA_GARANTIA_TITULO"));
		// The window's close box does nothing; only Cancel, Escape or a successful OK closes the
		// dialog, so the return type is always written first.
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		btOk.requestFocus();
		
		// jLabelEndereco exists only outside emulated mode, hence the same guard used in
		// getJPanel.
		if(!isModoFiscalEmulada)jLabelEndereco.setText(MensagensPDV.getConstante("TELA_AUTORIZADOR_EXTERNO_ENDERECO").getDescricao() +":");
		jLabelCpfCnpj.setText(MensagensPDV.getConstante("TELA_AUTORIZADOR_EXTERNO_CPF").getDescricao() + ":");
		
		getBtOk().setText(MensagensPDV.getConstante("BT_OK").getDescricao());
		getBtCancela().setText(MensagensPDV.getConstante("BT_CANCELA").getDescricao());
		CSIDebug.println("TelaNotaFiscalEletronica::InicializaInternacionalizacao::FIM");
	}
	
	
	/** 
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getJPanel1() {
		if (jPanel1 == null) {
			jLabel = new javax.swing.JLabel();
			jPanel1 = new javax.swing.JPanel();
			jPanel1.setPreferredSize(new java.awt.Dimension(620,50));
			jPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
			// Placeholder text that inicializaInternacionalizacao replaces with the localized
			// title.
			jLabel.setText("Informações de Entrega");
			jLabel.setPreferredSize(new java.awt.Dimension(315,40));
			jLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 24));
			jLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
			jLabel.setForeground(new java.awt.Color(0,0,102));
			jPanel1.add(jLabel, null);
		}
		return jPanel1;
	}
	/** 
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getJPanel4() {
		if (jPanel4 == null) {
			jPanel4 = new javax.swing.JPanel();
			jPanel4.setPreferredSize(new java.awt.Dimension(620,15));
		}
		return jPanel4;
	}
	/** 
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getJPanelCliente() {
		if (jPanelCliente == null) {
			jLabelCliente = new javax.swing.JLabel();
			jPanelCliente = new javax.swing.JPanel();
			// A null layout, so the label and text field are placed by the explicit bounds given
			// to each.
			jPanelCliente.setLayout(null);
			jPanelCliente.setPreferredSize(new java.awt.Dimension(620,35));
			jPanelCliente.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
			jLabelCliente.setText("Cliente:");
			jLabelCliente.setPreferredSize(new java.awt.Dimension(80,25));
			jLabelCliente.setForeground(new java.awt.Color(0,0,102));
			jLabelCliente.setSize(80, 25);
			jLabelCliente.setLocation(7,4);
			jPanelCliente.add(jLabelCliente, null);
			jPanelCliente.add(getTxtCliente(), null);
		}
		return jPanelCliente;
	}
	/** 
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getJPanelEndereco() {
		if (jPanelEndereco == null) {
			jLabelEndereco = new javax.swing.JLabel();
			jPanelEndereco = new javax.swing.JPanel();
			jPanelEndereco.setLayout(null);
			jPanelEndereco.setPreferredSize(new java.awt.Dimension(620,35));
			jPanelEndereco.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
			jLabelEndereco.setText("Endereço:");
			jLabelEndereco.setPreferredSize(new java.awt.Dimension(80,25));
			jLabelEndereco.setForeground(new java.awt.Color(0,0,102));
			jLabelEndereco.setBounds(7, 4, 80, 25);
			jPanelEndereco.add(jLabelEndereco, null);
			jPanelEndereco.add(getTxtEndereco(), null);
		}
		return jPanelEndereco;
	}
	/** 
	 * @return javax.swing.JTextField
	 */
	private javax.swing.JTextField getTxtEndereco() {
		if (txtEndereco == null) {
			txtEndereco = new javax.swing.JTextField();
			// Limits the address to 60 characters.
			txtEndereco.setDocument(new FixedLength(this, 60, false));
			txtEndereco.setPreferredSize(new java.awt.Dimension(470,20));
			txtEndereco.setText("");
			txtEndereco.setToolTipText("Endereço");
			txtEndereco.setBounds(90, 8, 470, 20);
			txtEndereco.addKeyListener(eventHandler);
			txtEndereco.addActionListener(eventHandler);
		}
		return txtEndereco;
	}
	
	/** 
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getJPanelCpfCnpj() {
		if (jPanelCpfCnpj == null) {
			jPanelCpfCnpj = new javax.swing.JPanel();
			jPanelCpfCnpj.setLayout(null);
			jPanelCpfCnpj.setPreferredSize(new java.awt.Dimension(620,35));
			jPanelCpfCnpj.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
			jLabelCpfCnpj= new JLabel();
			jPanelCpfCnpj.add(jLabelCpfCnpj);
			jPanelCpfCnpj.add(getTxtCpf());
			jLabelCpfCnpj.setText("CPF / CNPJ:");
			jLabelCpfCnpj.setForeground(new java.awt.Color(0,0,102));
			jLabelCpfCnpj.setLocation(7,4);
			jLabelCpfCnpj.setBounds(6, 0, 79, 25);
		}
		return jPanelCpfCnpj;
	}
	
	/** 
	 * @return javax.swing.JTextField
	 */
	private javax.swing.JTextField getTxtCpf() {
		if (txtCpf == null) {
			txtCpf = new javax.swing.JTextField();
			// Allows at most 14 characters, the longest input leCodigoCliente accepts, which is
			// the CNPJ length.
			txtCpf.setDocument(new FixedLength(this, 14, false));
			txtCpf.setToolTipText("CPF / CNPJ");
			txtCpf.setLocation(90, 8);
			txtCpf.setBounds(91, 2, 195, 20);
			txtCpf.addKeyListener(eventHandler);
			txtCpf.addActionListener(eventHandler);
		}
		return txtCpf;
	}
	/** 
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getJPanel27() {
		if (jPanel27 == null) {
			jPanel27 = new javax.swing.JPanel();
			jPanel27.setPreferredSize(new java.awt.Dimension(650,10));
		}
		return jPanel27;
	}
	/** 
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getJPanel28() {
		if (jPanel28 == null) {
			jPanel28 = new javax.swing.JPanel();
			jPanel28.setLayout(null);
			jPanel28.setPreferredSize(new java.awt.Dimension(650,45));
			jPanel28.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
			jPanel28.add(getBtOk(), null);
			// An 80-px spacer between OK (x 205 to 295) and Cancel (x 385); inside this
			// null-layout panel the explicit positions set the gap.
			jPanel28.add(getJPanel30(), null);
			jPanel28.add(getBtCancela(), null);
		}
		return jPanel28;
		
	}
	/** 
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getBtOk() {
		if (btOk == null) {
			btOk = new javax.swing.JButton();
			btOk.setText("OK");
			btOk.setPreferredSize(new java.awt.Dimension(90,25));
			btOk.setSize(90, 25);
			btOk.setLocation(205,11);
			btOk.addKeyListener(eventHandler);
			btOk.addActionListener(eventHandler);
		}
		return btOk;
	}
	/** 
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getJPanel30() {
		if (jPanel30 == null) {
			jPanel30 = new javax.swing.JPanel();
			jPanel30.setPreferredSize(new java.awt.Dimension(80,20));
			jPanel30.setSize(80, 20);
			jPanel30.setLocation(300,11);
		}
		return jPanel30;
	}
	/** 
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getBtCancela() {
		if (btCancela == null) {
			btCancela = new javax.swing.JButton();
			btCancela.setText("Cancela");
			btCancela.setPreferredSize(new java.awt.Dimension(90,25));
			btCancela.setSize(90, 25);
			btCancela.setLocation(385,11);
			btCancela.addKeyListener(eventHandler);
			btCancela.addActionListener(eventHandler);
		}
		return btCancela;
	}
	/** 
	 * @return boolean
	 */
	public boolean validaCamposVazios() {
		// An empty field fails only when cpfObrigatorio is set. When it is not set, the empty text
		// still goes through leCodigoCliente below.
		if(getTxtCpf().getText().trim().equalsIgnoreCase("") && cpfObrigatorio){
			javax.swing.JOptionPane.showMessageDialog(this,
					MensagensPDV.getDescricao("TELA_EXIBE_RESPOSTA_CPF"),
					"Erro",
					javax.swing.JOptionPane.ERROR_MESSAGE);
			getTxtCpf().requestFocus();
			return false; 
		} else {
			try {
				boolean result = leCodigoCliente();
				if (result == true) {
					return true;
				} else {
					javax.swing.JOptionPane.showMessageDialog(this,
							MensagensPDV.getDescricao("ERRO_CADASTRO_CLIENTE_CPF_INVALIDO"),
							"Erro",
							javax.swing.JOptionPane.ERROR_MESSAGE);
					
					getTxtCpf().requestFocus();
				}
			} catch (ExcecaoLocal e) {
				javax.swing.JOptionPane.showMessageDialog(this,
						MensagensPDV.getDescricao("ERRO_CADASTRO_CLIENTE_CPF_INVALIDO"),
						"Erro",
						javax.swing.JOptionPane.ERROR_MESSAGE);
				
				getTxtCpf().requestFocus();
				return false;
			}
		}
		
		return false; 
	}
	
	/**
	 * Splits a number into its body and its last two characters, the check digits. Example:
	 * "12345678909" gives "123456789" and "09". Null gives an array of two nulls, and a string
	 * shorter than 2 becomes itself plus "".
	 */
	public final String[] separaDigitos(String str) {
		String[] aux = new String[2];
		if (str == null)
			return aux;
		int tamanho = str.length();
		if (tamanho < 2) {
			aux[0] = str;
			aux[1] = "";
		} else {
			aux[0] = str.substring(0, tamanho - 2);
			aux[1] = str.substring(tamanho - 2);
		}
		return aux;
	}
	
	/** 
	 * @return boolean
	 * Testa se o Código do cliente é válido. 
	 * Coloca como hack o problema de não existir 0 a esquerda neste caso
	 */
	public boolean leCodigoCliente() throws ExcecaoLocal {
		// numDig equals the full length, so input is the whole field text.
		int numDig = getTxtCpf().getText().length();
		String input = getTxtCpf().getText().substring(getTxtCpf().getText().length() - numDig);
		boolean retorno = false;
		
		// For 12 to 14 characters with a leading zero, all leading zeros are stripped so that a
		// zero-padded CPF can still validate. Example: "00012345678909" becomes "12345678909".
		if(input.length() > 11 && input.length() <= 14 && input.startsWith("0")){
			char [] arrayCpfCgc = input.toCharArray();
			int posicaoSemZero = 0;
			for(int i = 0; i < arrayCpfCgc.length; i++){
				if(arrayCpfCgc[i] == '0'){
					posicaoSemZero++;
				} else {
					break;
				}
			}
			
			input = input.substring(posicaoSemZero);
		}
		
		try {
			// First attempt: the text read as a CPF, padded to 11 with '0' and then split into
			// body and check digits. The CPF object is built only for its validation: an
			// ExcecaoLocal from it, or from the length check, moves on to the CNPJ attempt.
			if (input.length() > 11) {
				retorno = false;
				throw (new ExcecaoLocal(""));
			} else if (input.length() < 11)
				input = StringUtil.completaString(input, 11, '0', true);
			String[] aux = separaDigitos(input);
			CPF cpf = new CPF(aux[0], aux[1]);
			retorno = true;
		}
		catch (ExcecaoLocal e) {
			// Second attempt: the text read as a CNPJ, padded to 14. Example: "01234567000195" is
			// stripped to 13 characters, fails the CPF length check and is padded back to
			// "01234567000195" here. If this attempt also fails, the ExcecaoLocal is rethrown, so
			// the shown paths either return true or throw.
			try {
				if (input.length() > 14) {
					retorno = false;
					throw (new ExcecaoLocal(""));
				}
				else if (input.length() < 14)
					input = StringUtil.completaString(input, 14, '0', true);
				String[] aux = separaDigitos(input);
				CGC cgc = new CGC(aux[0], aux[1]);
				retorno = true;
			} catch (ExcecaoLocal je) {
				retorno = false;
				throw (je);
					}
	        
	        CSIDebug.println("Excecao Nao Local :: TelaConsultaAutorizadorExterno:: leCodigoCliente()");
		}
		return retorno;
	}
	
	/** 
	 * @return RetornoTelaEntregaDomicilio
	 */
	public RetornoTelaEntregaDomicilio getRetornoInformacaoExtensivel() {
		return retornoInformacaoExtensivel;
	}
	/** 
	 * @param retornoInformacaoExtensivel RetornoTelaEntregaDomicilio
	 */
	public void setRetornoInformacaoExtensivel(RetornoTelaEntregaDomicilio retornoInformacaoExtensivel) {
		this.retornoInformacaoExtensivel = retornoInformacaoExtensivel;
	}
	
	/**
	 * Returns the result holder. When the dialog is modal, the caller reads it after the
	 * constructor returns, by which time the user has closed the window.
	 */
	public RetornoTelaEntregaDomicilio play() {
		return retornoInformacaoExtensivel;
	}
	
	/**
	 * Only called with a non-null note, from initialize; the null checks inside are repeated
	 * guards.
	 */
	private void inicializaCamposTela(NotaFiscalEletronica notaFiscalEletronica) {
		
        try {
            if(notaFiscalEletronica != null &&  notaFiscalEletronica.getNomeFisco() != null) {
                getTxtCliente().setText(notaFiscalEletronica.getNomeFisco());
            } else {
                getTxtCliente().setText("");
            }
        }
        catch(Exception e) {
            // If reading the name fails, the name field is made read-only instead of leaving it
            // open for editing.
            CSIDebug.println(e);
            getTxtCliente().setEditable(false);
        }
		
        CSIDebug.println(
"TelaEntregaEmDomicilio :: inicializaCamposTela :: notaFiscalEletronica = " + notaFiscalEletronica);
    
		CSIDebug.println(
"TelaEntregaEmDomicilio :: inicializaCamposTela :: notaFiscalEletronica.getCpfCgcFisco() = " + notaFiscalEletronica.getCpfCgcFisco());
		
		//Cpf
		if(notaFiscalEletronica != null && notaFiscalEletronica.getCpfCgcFisco() != null && !notaFiscalEletronica.getCpfCgcFisco().equalsIgnoreCase("")) {
            String cpfTexto = notaFiscalEletronica.getCpfCgcFisco();
            
            CSIDebug.println(
"TelaEntregaEmDomicilio :: inicializaCamposTela :: dadosClienteCrediario.getCpfCgc() = " + cpfTexto);
            
			int quantidadeDeZeros = StringUtil.count('0', cpfTexto);
			if(quantidadeDeZeros == cpfTexto.length()) {
                getTxtCpf().setText(notaFiscalEletronica.getCpfCgcFisco());
			} else {
                getTxtCpf().setText(notaFiscalEletronica.getCpfCgcFisco());
			}
		}else {
			CSIDebug.println("TelaEntregaEmDomicilio :: inicializaCamposTela :: txtCpf =  " );
			getTxtCpf().setText("");
		}
		
		if(!isModoFiscalEmulada) {
			//Endereco
	        if(notaFiscalEletronica != null && notaFiscalEletronica.getEnderecoFisco() != null) {
	            String endereco = notaFiscalEletronica.getEnderecoFisco();
	            // "N/I" in any letter case is shown as an empty address.
	            if(endereco != null && endereco.equalsIgnoreCase("N/I")) {
	                endereco = "";
	            }
	            
	            getTxtEndereco().setText(endereco);
	        } else {
	            getTxtEndereco().setText("");
	        }
        }
    }
	/**
	 * Builds a phone-style mask in which invalid keystrokes are refused as typed. Because
	 * setCommitsOnValidEdit is false, the value is committed only on a commit action, not on each
	 * valid edit.
	 */
	public MaskFormatter permitirSoValorNumerico(){
		MaskFormatter maskSub = null;
		try {
			maskSub = new MaskFormatter("(##)#####-######");
			maskSub.setAllowsInvalid(false);
			maskSub.setValidCharacters("0123456789 ");
			maskSub.setInvalidCharacters("AaBbCcDdEeFfGgHhIiJjKkLlMmNnOoPpQqRrSsTtUuVvWwXxYyZz");
		} catch (ParseException e) {
			e.printStackTrace();
		}
		maskSub.setCommitsOnValidEdit(false);
		return maskSub;
	}
	
	
	/**
	 * Listener for a numeric input component. Only the masked key-press event does anything, and
	 * it forwards to connEtoC2.
	 */
	EventoNumericPedido eventoNumericPedido = new EventoNumericPedido();
	class EventoNumericPedido implements com.fensaro.services.gui.dataInput.CSINumericListener {
		public void focusGained(EventObject newEvent) {
		}
		public void focusLost(EventObject newEvent) {
		}
		public void keyPressed(java.awt.event.KeyEvent newEvent) {
		}
		public void keyPressed(EventObject newEvent) {
		}
		public void keyReleased(EventObject newEvent) {
		}
		public void keyTyped(EventObject newEvent) {
		}
		public void maskINumericFocus_focusGained(EventObject newEvent) {
		}
		public void maskINumericFocus_focusLost(EventObject newEvent) {
		}
		public void maskINumericKey_keyPressed(java.awt.event.KeyEvent newEvent) {
			connEtoC2(newEvent);
		}
		public void maskINumericKey_keyReleased(java.awt.event.KeyEvent newEvent) {
		}
		public void maskINumericKey_keyTyped(java.awt.event.KeyEvent newEvent) {
		}
		public void maskINumericText_textValueChanged(EventObject newEvent) {
		}
		public void PropertyChange_propertyChange(EventObject newEvent) {
		}
		public void textValueChanged(EventObject newEvent) {
		}
	}
	
	/**
	 * @param keyEvent
	 */
	public void cSINumericPedido_KeyPressed(java.awt.event.KeyEvent keyEvent) {
		// Enter on the numeric component runs the same acaoOK path as the OK button.
		if (keyEvent.getKeyCode()== java.awt.event.KeyEvent.VK_ENTER) {
			acaoOK();
		}
	}
	
	/**
	 * connEtoC2: repassa a tecla do campo numerico para cSINumericPedido_KeyPressed
	 * @param arg1 java.awt.event.KeyEvent
	 */
	private void connEtoC2(java.awt.event.KeyEvent arg1) {
		// Anything thrown by the OK path is logged and dropped here, so it stays inside this
		// method.
		try {
			this.cSINumericPedido_KeyPressed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			CSIDebug.println(ivjExc);
		}
	}

	private void handleException(Throwable exception) {
	}

	
	
	/**
	 * A text document that enforces a maximum length and, optionally, digits only, for the
	 * dialog's text fields.
	 */
	static class FixedLength extends PlainDocument 
	{	      		
		
		private static final long serialVersionUID = 3256718502873281079L;
		private int iMaxLength;
		private boolean isNumerico = false;
		private final TelaNotaFiscalEletronica telaEletronica;

		FixedLength(TelaNotaFiscalEletronica eletronica, int maxlen, boolean isNumerico) {
			this.telaEletronica = eletronica;
			this.isNumerico = false;
			iMaxLength = maxlen;
			this.isNumerico = isNumerico;
		}

		public void insertString(int offset, String str, AttributeSet attr) throws javax.swing.text.BadLocationException {
			if (str == null)
				return;
	  
			// In numeric mode one non-digit rejects the whole inserted string with a beep; nothing
			// of it is kept.
			if(isNumerico){
				for(int i = 0; i < str.length(); i++){
					if(!Character.isDigit(str.charAt(i))){
					    java.awt.Toolkit.getDefaultToolkit().beep();
					    return;
					}
				}
			}
			// A limit of zero or less means no limit at all.
			if (iMaxLength <= 0) // unlimited length
			{
				super.insertString(offset, str, attr);
				return;
			}
	  
			int ilen = (getLength() + str.length());
			// An insert that would pass the limit is dropped whole, not truncated. Example: limit
			// 14, 10 characters present, a 5-character paste gives 15 and nothing is inserted.
			if (ilen <= iMaxLength) {
				super.insertString(offset, str, attr);
			}
	  
	  
		}
	}

	/**
	 * Accepts a name that has at least two words of two or more characters. Example: "Ana Maria"
	 * gives true, while "Jo A" gives false. Splitting on a single space means repeated spaces make
	 * empty tokens, which are not counted.
	 */
	public boolean validaCampoNome() {
		
		String [] linha = getTxtCliente().getText().trim().split(" ");
		
		int cont = 0;
		
		for(int i = 0; i < linha.length; i++){
			
			if(linha[i].length() >= 2){
				cont++;
			}
			
		}
		
		if(cont >= 2){
			return true;
		}else{
			return false;
		}
		
		
	} 
	/**
	 * Copies the note's CPF/CNPJ into the field when both the note and that value are non-null.
	 */
	private void inicializaTxtCpf() {
		if(notaFiscalEletronica != null && notaFiscalEletronica.getCpfCgcFisco() != null) {
			getTxtCpf().setText(notaFiscalEletronica.getCpfCgcFisco());
		}
	}
}
