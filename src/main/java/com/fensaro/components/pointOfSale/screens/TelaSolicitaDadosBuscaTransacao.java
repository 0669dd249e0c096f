/*
 * Modal dialog that asks for an operator identifier and shows a preset movement date, then hands
 * both back in a RetornoTelaSolicitaDadosTransacao. The constructor stores the date and calls
 * initialize(), which sets modality and image paths, localizes texts, creates the return object,
 * lays out the lazily built components and wires both buttons to one shared listener. A caller
 * runs play(), which blocks in show() until OK or Cancela disposes the dialog, and then reads the
 * return object that the button handlers filled in. OK closes the dialog only after the operator
 * and date checks pass, while Cancela closes it at once.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataNaoDigitada;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.dataInput.CSIDate;
import com.fensaro.services.gui.dataInput.CSIMessageManager;
import com.fensaro.services.gui.dataInput.CSIText;
import com.fensaro.util.CSIDebug;

/**
 * Tela que solicita o operador e a data para a busca de transacoes.
 */
public class TelaSolicitaDadosBuscaTransacao extends com.fensaro.services.gui.basicComponents.CSIDialog {

	/**
	 * Message keys: URL_IMAGES is read from ParametrosGeraisPDV and the rest from MensagensPDV;
	 * getConstantesEspecificas returns all nine of them.
	 */
	private static final String SOLICITA_DADOS_TIT_JANELA = "SOLICITA_DADOS_TIT_JANELA";

	private static final String LBL_DATA = "LBL_DATA";

	private static final String LBL_OPERADOR = "LBL_OPERADOR";

	private static final String BT_OK = "BT_OK";

	private static final String BT_CANCELA = "BT_CANCELA";

	private static final String URL_IMAGES = "URL_IMAGES";

	private static final String ERRO_TITULO_JANELA = "ERRO_TITULO_JANELA";

	private static final String ERRO_OPERADOR_VAZIO = "ERRO_OPERADOR_VAZIO";

	private static final String ERRO_DATA_INVALIDA = "ERRO_DATA_INVALIDA";

	/**
	 * Return type codes that setRetorno writes into retornoTela: 0 when OK closed the dialog, 1
	 * when Cancela did.
	 */
	private static int RETORNO_BUTTON_OK = 0;

	private static int RETORNO_BUTTON_CANCEL = 1;

	/**
	 * Atributo retornoTela
	 */
	public RetornoTelaSolicitaDadosTransacao retornoTela;

	/**
	 * Atributo msg
	 */
	private CSIMessageManager msg;

	/**
	 * Atributo dataMovimento
	 */
	private Data dataMovimento;

	/**
	 * Each component is built on the first call to its getter and cached here, so null means it
	 * has not been created yet.
	 */
	private javax.swing.JPanel ivjCSIDialogContentPane = null;

	private CSIButton ivjbtOK = null;

	private CSILabel ivjlbData = null;

	private CSILabel ivjlbOperador = null;

	private CSIText ivjtxtOperador = null;

	/**
	 * A single listener shared by both buttons; it dispatches on the event source.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();

	private CSIButton ivjbtCancela = null;

	private CSIDate ivjdtData = null;

	class IvjEventHandler implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			// The identity comparison works because the getters return the cached instances that
			// initConnections registered.
			if (e.getSource() == TelaSolicitaDadosBuscaTransacao.this.getbtOK())
				connEtoC1(e);
			if (e.getSource() == TelaSolicitaDadosBuscaTransacao.this.getbtCancela())
				connEtoC2(e);
		};
	};

	/**
	 * The date is stored before initialize() because getdtData, first reached while the layout is
	 * built, copies dataMovimento into the date field.
	 */
	public TelaSolicitaDadosBuscaTransacao(Data data) {
		super();
		dataMovimento = data;
		initialize();
	}

	/**
	 * Records the cancel code and closes the dialog; if an earlier OK press failed on the date,
	 * the operator it set is still in retornoTela.
	 */
	public void btCancela_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
		this.setRetorno(RETORNO_BUTTON_CANCEL);
		dispose();
		return;
	}

	public void btOK_ActionPerformed(java.awt.event.ActionEvent actionEvent) {

		CSIDebug.println("btOK_ActionPerformed :: INICIO");
		
		// The OK text and the error title are read once and reused by all three error messages
		// below.
		String btnOk = MensagensPDV.getConstante(BT_OK).getDescricao();
		String titulo = MensagensPDV.getConstante(ERRO_TITULO_JANELA).getDescricao();
		
		// An operator made only of spaces trims to "" and is rejected: focus returns to the field,
		// an error is shown and the dialog stays open.
		if ( gettxtOperador().getText().trim().equals("") ) {
			gettxtOperador().requestFocus();
			getMsg().mostraMensagemErro(MensagensPDV.getConstante(ERRO_OPERADOR_VAZIO).getDescricao(),titulo,btnOk);
			return;
		}

		// The operator is stored untrimmed and before the date is checked, so a later date failure
		// leaves it already set in retornoTela.
		retornoTela.setOperador(gettxtOperador().getText());

		try {
			// A null date gets the invalid-date message, but when isDataValida is false the method
			// returns with no message of its own.
			if ( getdtData().getDataEditada() == null ) {
				((javax.swing.JComponent)getdtData()).requestFocus();
				getMsg().mostraMensagemErro(MensagensPDV.getConstante(ERRO_DATA_INVALIDA).getDescricao(),titulo,btnOk);
				return;
			}
			if ( getdtData().isDataValida() == false ) {
				return;
			}

			Data data = getdtData().getDataEditada();

			retornoTela.setData(data);
		} catch (com.fensaro.info.datas.ExcecaoDataNaoDigitada ex) {
			((javax.swing.JComponent)getdtData()).requestFocus();
			getMsg().mostraMensagemErro(MensagensPDV.getConstante(ERRO_DATA_INVALIDA).getDescricao(),titulo,btnOk);
			return;
		}

		// Reached only when both checks pass; the OK code is set before dispose so that play(),
		// which resumes after show(), returns a completed result.
		this.setRetorno(RETORNO_BUTTON_OK);
		dispose();

		return;
	}

	/**
	 * connEtoC1: (btOK.action. actionPerformed(java.awt.event.ActionEvent) -->
	 * TelaSolicitaDadosBuscaTransacao.btOK_ActionPerformed(Ljava.awt.event.ActionEvent;)
	 * 
	 * @param arg1
	 *            java.awt.event.ActionEvent
	 */

	private void connEtoC1(java.awt.event.ActionEvent arg1) {
		// The date pre-check only writes debug output: a null date returns without calling
		// btOK_ActionPerformed, so no message appears, while ExcecaoDataNaoDigitada is just logged
		// and the handler then shows its own error.
		try {

			CSIDebug.println("connEtoC1 :: Entrei no connect");
			
			try {
				if ( this.getdtData().getDataEditada() == null ) {
					CSIDebug.println("connEtoC1 :: Data editada eh null no connect");
					return;	
				} else {
					CSIDebug.println("connEtoC1 :: Tudo OK com a data no action");
				}
			} catch (com.fensaro.info.datas.ExcecaoDataNaoDigitada ex) {
				CSIDebug.println("connEtoC1 :: Data nao digitada");	
			}
			
			this.btOK_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			// Any Throwable raised by the handler goes to handleException instead of propagating
			// to the event thread.
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoC2: (btCancela.action. actionPerformed(java.awt.event.ActionEvent) -->
	 * TelaSolicitaDadosBuscaTransacao.btCancela_ActionPerformed(Ljava.awt.event.ActionEvent;)
	 * 
	 * @param arg1
	 *            java.awt.event.ActionEvent
	 */

	private void connEtoC2(java.awt.event.ActionEvent arg1) {
		try {
			this.btCancela_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Evento
	 * 
	 * @param windowEvent
	 *            java.awt.event.WindowEvent
	 */

	public void framePrincipal_WindowOpened(java.awt.event.WindowEvent windowEvent) {

		return;

	}

	/**
	 * Retorna o objeto ivjbtCancela.
	 */

	private CSIButton getbtCancela() {

		// The fixed 75x23 minimum, preferred and maximum sizes keep both buttons the same size
		// under GridBagLayout.
		if (ivjbtCancela == null) {
			try {
				ivjbtCancela = new CSIButton();
				ivjbtCancela.setName("btCancela");
				// This text is overwritten, because inicializaInternacionalizacao creates the
				// button through this getter and then sets the BT_CANCELA text.
				ivjbtCancela.setText("Cancela");
				ivjbtCancela.setMaximumSize(new java.awt.Dimension(75, 23));
				ivjbtCancela.setPreferredSize(new java.awt.Dimension(75, 23));
				ivjbtCancela.setMinimumSize(new java.awt.Dimension(75, 23));
				ivjbtCancela.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjbtCancela;

	}

	/**
	 * Retorna o objeto ivjbtOK.
	 */

	private CSIButton getbtOK() {

		if (ivjbtOK == null) {
			try {
				ivjbtOK = new CSIButton();
				ivjbtOK.setName("btOK");
				ivjbtOK.setPreferredSize(new java.awt.Dimension(75, 23));
				// Overwritten by the BT_OK text in inicializaInternacionalizacao, which is the
				// first caller of this getter.
				ivjbtOK.setText("OK");
				ivjbtOK.setMaximumSize(new java.awt.Dimension(75, 23));
				ivjbtOK.setMinimumSize(new java.awt.Dimension(75, 23));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjbtOK;

	}

	/**
	 * Chaves das mensagens usadas por esta tela.
	 * 
	 * @return java.lang.String[]
	 */

	public String[] getConstantesEspecificas() {
		String chaves[];

		// The same nine keys declared above, in declaration order.
		chaves = new String[] { SOLICITA_DADOS_TIT_JANELA, LBL_DATA, LBL_OPERADOR, BT_OK, BT_CANCELA, URL_IMAGES,
				ERRO_TITULO_JANELA, ERRO_OPERADOR_VAZIO, ERRO_DATA_INVALIDA };

		return chaves;
	}

	/**
	 * Retorna o objeto ivjCSIDialogContentPane.
	 * 
	 * @return javax.swing.JPanel
	 */

	private javax.swing.JPanel getCSIDialogContentPane() {

		// Three-row grid: operator label and field in row 0, date label and field in row 1, OK in
		// column 1 anchored east and Cancela in column 3 in row 2. Column 2 holds nothing, and the
		// operator field's weightx of 1.0 gives column 1 the extra width.
		if (ivjCSIDialogContentPane == null) {
			try {
				ivjCSIDialogContentPane = new javax.swing.JPanel();
				ivjCSIDialogContentPane.setName("CSIDialogContentPane");
				ivjCSIDialogContentPane.setLayout(new java.awt.GridBagLayout());

				java.awt.GridBagConstraints constraintslbOperador = new java.awt.GridBagConstraints();
				constraintslbOperador.gridx = 0;
				constraintslbOperador.gridy = 0;
				constraintslbOperador.anchor = java.awt.GridBagConstraints.SOUTHWEST;
				constraintslbOperador.insets = new java.awt.Insets(18, 12, 0, 12);
				// Calling getCSIDialogContentPane() again here returns immediately, because the
				// field was assigned above.
				getCSIDialogContentPane().add(getlbOperador(), constraintslbOperador);

				java.awt.GridBagConstraints constraintstxtOperador = new java.awt.GridBagConstraints();
				constraintstxtOperador.gridx = 1;
				constraintstxtOperador.gridy = 0;
				constraintstxtOperador.anchor = java.awt.GridBagConstraints.WEST;
				constraintstxtOperador.weightx = 1.0;
				constraintstxtOperador.insets = new java.awt.Insets(18, 0, 0, 12);
				getCSIDialogContentPane().add(gettxtOperador(), constraintstxtOperador);

				java.awt.GridBagConstraints constraintslbData = new java.awt.GridBagConstraints();
				constraintslbData.gridx = 0;
				constraintslbData.gridy = 1;
				constraintslbData.anchor = java.awt.GridBagConstraints.SOUTHWEST;
				constraintslbData.insets = new java.awt.Insets(12, 12, 0, 12);
				getCSIDialogContentPane().add(getlbData(), constraintslbData);

				java.awt.GridBagConstraints constraintsbtOK = new java.awt.GridBagConstraints();
				constraintsbtOK.gridx = 1;
				constraintsbtOK.gridy = 2;
				constraintsbtOK.anchor = java.awt.GridBagConstraints.EAST;
				constraintsbtOK.insets = new java.awt.Insets(20, 0, 12, 6);
				getCSIDialogContentPane().add(getbtOK(), constraintsbtOK);

				java.awt.GridBagConstraints constraintsdtData = new java.awt.GridBagConstraints();
				constraintsdtData.gridx = 1;
				constraintsdtData.gridy = 1;
				constraintsdtData.anchor = java.awt.GridBagConstraints.WEST;
				constraintsdtData.insets = new java.awt.Insets(12, 0, 0, 12);
				getCSIDialogContentPane().add(getdtData(), constraintsdtData);

				java.awt.GridBagConstraints constraintsbtCancela = new java.awt.GridBagConstraints();
				constraintsbtCancela.gridx = 3;
				constraintsbtCancela.gridy = 2;
				constraintsbtCancela.anchor = java.awt.GridBagConstraints.WEST;
				constraintsbtCancela.insets = new java.awt.Insets(20, 0, 12, 12);
				getCSIDialogContentPane().add(getbtCancela(), constraintsbtCancela);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIDialogContentPane;

	}

	/**
	 * Retorna o objeto ivjdtData.
	 * 
	 * @return com.fensaro.services.gui.dataInput.CSIDate
	 */

	private CSIDate getdtData() {

		if (ivjdtData == null) {
			try {
				ivjdtData = new com.fensaro.services.gui.dataInput.CSIDate();
				ivjdtData.setName("dtData");
				// The field shows dataMovimento and is set not editable, so the date later placed
				// in retornoTela is this preset value.
				ivjdtData.setValor(dataMovimento);
				ivjdtData.setEditable(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjdtData;

	}

	/**
	 * getFieldsSub() - Pega de forma dinamica os campos da tela
	 * 
	 * @return java.lang.Object[]
	 */

	public java.lang.Object[] getFieldsSub() {
		// Builds one entry for every field declared in this class, static ones included, in the
		// order getDeclaredFields returns them; any exception turns the whole result into null.
		java.lang.reflect.Field[] campos;
		java.lang.Object[] o;

		try {
			campos = getClass().getDeclaredFields();
			o = new java.lang.Object[campos.length];
			for (int i = 0; i < o.length; i++)
				o[i] = campos[i].get(this);
			return o;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Retorna o objeto ivjlbData.
	 */

	private CSILabel getlbData() {

		if (ivjlbData == null) {
			try {
				ivjlbData = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjlbData.setName("lbData");
				ivjlbData.setPreferredSize(new java.awt.Dimension(40, 14));
				ivjlbData.setText("Data:");
				ivjlbData.setMinimumSize(new java.awt.Dimension(40, 14));
				ivjlbData.setMaximumSize(new java.awt.Dimension(40, 14));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbData;

	}

	/**
	 * Retorna o objeto ivjlbOperador.
	 */

	private CSILabel getlbOperador() {

		if (ivjlbOperador == null) {
			try {
				ivjlbOperador = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjlbOperador.setName("lbOperador");
				ivjlbOperador.setText("Operador:");
				ivjlbOperador.setVerticalAlignment(javax.swing.SwingConstants.TOP);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbOperador;

	}

	/**
	 * Created on first use and then reused for every error message this dialog shows.
	 */
	public com.fensaro.services.gui.dataInput.CSIMessageManager getMsg() {

		if (msg == null)
			msg = new CSIMessageManager();

		return (msg);

	}

	private int getRetorno() {
		return retornoTela.getTipoRetorno();
	}

	/**
	 * Retorna o objeto ivjtxtOperador.
	 */

	private CSIText gettxtOperador() {
		if (ivjtxtOperador == null) {
			try {
				ivjtxtOperador = new CSIText();
				ivjtxtOperador.setName("txtOperador");
				ivjtxtOperador.setPreferredSize(new java.awt.Dimension(30, 19));
				ivjtxtOperador.setTamanho(15);
				ivjtxtOperador.setMaximumSize(new java.awt.Dimension(30, 19));
				ivjtxtOperador.setMinimumSize(new java.awt.Dimension(30, 19));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxtOperador;
	}

	private void handleException(Throwable exception) {

	}

	/**
	 * inicializaControlesGraficos
	 */

	public void inicializaControlesGraficos() {

		CSIDebug.println("TelaSolicitaDadosTransacao :: inicializaControlesGraficos -> INICIO*");
		
		// Being modal makes show() in play() block until one of the button handlers calls
		// dispose().
		this.setModal(true);
	
		// The image base path is static state on CSIMessageManager and CSIDate, so it applies to
		// all their instances; it is set here before this dialog creates any of them.
		CSIMessageManager.setUrlBase(ParametrosGeraisPDV.getConstante(URL_IMAGES).getDescricao());
		CSIDate.setCaminhoBase(ParametrosGeraisPDV.getConstante(URL_IMAGES).getDescricao());

		CSIDebug.println("TelaSolicitaDadosTransacao :: inicializaControlesGraficos -> FIM");

		return;
	}

	/**
	 * Inicializa Internacionalização
	 *  
	 */

	public void inicializaInternacionalizacao() {

		CSIDebug.println("TelaSolicitaDadosTransacao :: InicializaInternacionalizacao -> INICIO");

		this.setTitle(MensagensPDV.getConstante(SOLICITA_DADOS_TIT_JANELA).getDescricao());

		// A colon is appended to the localized label texts.
		this.getlbData().setText(MensagensPDV.getConstante(LBL_DATA).getDescricao() + ":");
		this.getlbOperador().setText(MensagensPDV.getConstante(LBL_OPERADOR).getDescricao() + ":");

		this.getbtOK().setText(MensagensPDV.getConstante(BT_OK).getDescricao());
		this.getbtCancela().setText(MensagensPDV.getConstante(BT_CANCELA).getDescricao());

		CSIDebug.println("TelaSolicitaDadosTransacao :: InicializaInternacionalizacao -> FIM");

		return;
	}

	private void initConnections() throws java.lang.Exception {
		this.getbtOK().addActionListener(ivjEventHandler);
		this.getbtCancela().addActionListener(ivjEventHandler);
	}

	/**
	 * The steps run in a fixed order: controls and texts, then retornoTela, layout and listeners.
	 * They share one try, so an exception skips every remaining step and is passed to
	 * handleException.
	 */
	private void initialize() {

		try {
			inicializaControlesGraficos();
			inicializaInternacionalizacao();
			// A fresh return object for each dialog; its fields stay unset until a button handler
			// fills them.
			retornoTela = new RetornoTelaSolicitaDadosTransacao();

			setName("TelaCadastroCliente");
			// The window's close button does nothing, so only OK or Cancela dispose the dialog and
			// set a return type.
			setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
			setSize(269, 152);
			setResizable(false);
			setContentPane(this.getCSIDialogContentPane());
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}

		try {
			// Debug output only; a missing date logs FALTOU DATA instead of failing
			// initialization.
			CSIDebug.println("DATA = " + getdtData().getDataEditada().toString());
		} catch (ExcecaoDataNaoDigitada ex) {
			CSIDebug.println("FALTOU DATA");
		}

	}

	/**
	 * Logica de Testes
	 *  
	 */

	public static void main(String[] args) {

		try {
			CSIDebug.println("##################################################");
			CSIDebug.println("## Inicio do Teste ...");

			// Manual test that opens the dialog with a new Data and prints the returned object.
			TelaSolicitaDadosBuscaTransacao tela = new TelaSolicitaDadosBuscaTransacao(new com.fensaro.info.datas.Data());
			CSIDebug.println("## Criei Tela ...");

			RetornoTelaSolicitaDadosTransacao retorno = tela.play();
			CSIDebug.println("## RETORNO ###");
			
			CSIDebug.println(retorno.toString());
			
			CSIDebug.println("## Fim do Teste ...");
			CSIDebug.println("##################################################");

		} catch (java.lang.Throwable e) {
			e.printStackTrace(System.out);
		}

	}

	/**
	 * Logs the date before and after the modal show(), then returns the same retornoTela instance,
	 * filled by whichever button closed the dialog.
	 */
	public RetornoTelaSolicitaDadosTransacao play() {

		try {
			CSIDebug.println("TelaSolicitaDadosTransacao :: play -> Data Antes show = "
					+ this.getdtData().getDataEditada().toString());
		} catch (ExcecaoDataNaoDigitada ex) {
			CSIDebug.println("TelaSolicitaDadosTransacao :: play -> Data Antes show = null");
		}

		show();

		try {
			CSIDebug.println("TelaSolicitaDadosTransacao :: play -> Data depois show = "
					+ this.getdtData().getDataEditada().toString());
		} catch (ExcecaoDataNaoDigitada ex) {
			CSIDebug.println("TelaSolicitaDadosTransacao :: play -> Data depois show = null");
		}

		return retornoTela;
	}

	private void setRetorno(int newRetorno) {
		retornoTela.setTipoRetorno(newRetorno);
		return;
	}

	/**
	 * Returns true in every case; the real checks happen in btOK_ActionPerformed.
	 */
	public boolean validaDadosTela() {
		boolean resultado = true;

		return resultado;
	}
}
