package com.fensaro.components.av.screens;

import com.fensaro.components.av.AV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataNaoDigitada;
import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.dataInput.CSIDate;
import com.fensaro.services.gui.dataInput.CSINumeric;
import com.fensaro.util.CSIDebug;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

/**
 * Modal dialog that asks for the original receipt's date, caixa and NSU. The caller reads the
 * answer only through play(), after one of the two buttons has disposed the dialog.
 */
public class TelaSolicitaDadosCupom extends CSIDialog implements ActionListener {
	private static final long serialVersionUID = 1L;
	private CSIButton ivjbtOK = null;
	private JPanel ivjCSIDialogContentPane = null;
	private CSILabel ivjlbData = null;
	private CSIPanel ivjpanelData = null;
	private CSIDate ivjtxtData = null;
	private AV av = null;
	private RetornoTelaSolicitaDadosCupom retorno = null;
	private CSIButton ivjbtCancela = null;
	IvjEventHandler ivjEventHandler = new IvjEventHandler();

	/**
	 * One listener is shared by both buttons and routes each event by its source. The lazy getters
	 * return the same cached button instance on every call, so the == comparison holds.
	 */
	class IvjEventHandler implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == TelaSolicitaDadosCupom.this.getbtOK())
				connEtoC1(e);
			if (e.getSource() == TelaSolicitaDadosCupom.this.getbtCancela())
				connEtoC2(e);
		}
	}

	/**
	 * Solicita os dados do cupom original (data, caixa e NSU)
	 * 
	 * Trata-se de uma caixa de diálogo modal, ou seja, ela não devolve o controle enquanto não forma fechada.
	 * 
	 * Não existe uma camada hierárquica em cima das caixas de diálogo, como existe nas telas normais. Assim, a responsabilidade
	 * de mostrá-la no visor, fica a cargo de quem a instanciou.
	 * 
	 */
	public TelaSolicitaDadosCupom() {
		// Only this constructor and the four-argument one build the content pane and wire the
		// buttons. The other constructors leave the dialog without contents.
		initialize();
	}

	public TelaSolicitaDadosCupom(Frame owner) {
		super(owner);
	}

	public TelaSolicitaDadosCupom(Frame owner, String title) {
		super(owner, title);
	}

	public TelaSolicitaDadosCupom(Frame owner, String title, boolean modal) {
		super(owner, title, modal);
	}

	/**
	 * Construtor
	 * 
	 * Inicializa a caixa de diálogo e guarda uma referência para a camada da aplicação
	 * 
	 * @param owner a tela 'mamãe', à qual essa caixa de diálogo está associada.
	 * @param title o título da caixa de diálogo
	 * @param modal false para que a caixa de diálogo devolva o foco para owner quando play() for executado. True em qualquer outro caso.
	 * @param av a referência para a camada da aplicação
	 */
	public TelaSolicitaDadosCupom(Frame owner, String title, boolean modal, AV av) {
		super(owner, title, modal);
		initialize();
		// When av is null it stays null, as in main. The OK handler shows its messages through av.
		if (av != null) {
			initialize(av);
		}

	}

	public TelaSolicitaDadosCupom(Frame owner, boolean modal) {
		super(owner, modal);
	}

	/**
	 * Responde ao toque na tecla OK
	 */
	public void actionPerformed(ActionEvent e) {
		// This method is not registered with the buttons in initConnections; clicks reach the
		// handlers through ivjEventHandler.
		if (e.getSource() == getbtOK())
			connEtoC1(e);
	}

	/**
	 * Volta para a tela que estava antes
	 */
	public void btCancela_ActionPerformed(ActionEvent actionEvent) {
		Data dataEditada = null;
		int caixa = 0;
		int nsu = 0;

		// Cancel result: null date, zero caixa and NSU, and situation 1. Situation 1 lets the
		// caller tell a cancel apart from a confirmation, which uses 0.
		retorno = new RetornoTelaSolicitaDadosCupom(dataEditada, caixa, nsu, 1);
		// dispose() ends the blocking show() in play(), so retorno must already be set at this
		// point.
		dispose();
	}

	/**
	 * Captura o conteúdo do campo data, verifica se é válido, se não for, mostra a mensagem, se for monta 
	 * o retorno com a data, o caixa e o NSU. Fecha o diálogo.
	 *  
	 * @param actionEvent
	 */
	public void btOK_ActionPerformed(ActionEvent actionEvent) {
		Data dataEditada = null;

		//captura o conteúdo do campo Data do cupom
		try {
			// An empty field throws ExcecaoDataNaoDigitada. Returning keeps the dialog open, with
			// retorno unchanged, so the date can be typed again.
			dataEditada = gettxtData().getDataEditada();
		} catch (ExcecaoDataNaoDigitada exc) {
			av.mostraMensagem(1, "ERRO_DATA_NAO_DIGITADA");
			return;
		}

		//data anterior à data atual é recusada
		if (dataEditada.antesSemHora(new Data())) {
			av.mostraMensagem(1, "ERRO_DATA_INVALIDA");
			return;
		}

		// Caixa and NSU are taken as the numeric fields hold them, with no range check in this
		// class.
		int caixa = getCSINumeric1().getNumeric();
		int nsu = getCSINumeric2().getNumeric();

		// Situation 0 marks a confirmed entry. Only this path stores a non-null date.
		retorno = new RetornoTelaSolicitaDadosCupom(dataEditada, caixa, nsu, 0);

		dispose(); // fecha a caixa de diálogo
	}

	/**
	 * Connection from:
	 *   btOK (ActionEvent) --> btOK_ActionPerformed(Ljava.awt.event.ActionEvent;)V
	 */
	private void connEtoC1(ActionEvent arg1) {
		// Any Throwable from the handler is only printed by handleException, and the dialog stays
		// open.
		try {
			this.btOK_ActionPerformed(arg1);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Connection from:
	 *   btCancela (ActionEvent) --> btCancela_ActionPerformed(Ljava.awt.event.ActionEvent;)V
	 */
	private void connEtoC2(ActionEvent arg1) {
		try {
			this.btCancela_ActionPerformed(arg1);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Gets the btCancela property (com.fensaro.services.gui.dataInput.CSIButton) value.
	 * @return The btCancela property value.
	 */
	private CSIButton getbtCancela() {
		// Built once and cached. If configuration throws, the partly configured instance is still
		// kept and returned on later calls.
		if (ivjbtCancela == null) {
			try {
				ivjbtCancela = new CSIButton();
				ivjbtCancela.setName("btCancela");
				ivjbtCancela.setMnemonic('C');
				ivjbtCancela.setText("Cancela");
				ivjbtCancela.setMaximumSize(new java.awt.Dimension(110, 19));
				ivjbtCancela.setPreferredSize(new java.awt.Dimension(110, 19));
				ivjbtCancela.setEnabled(true);
				ivjbtCancela.setMinimumSize(new java.awt.Dimension(110, 19));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjbtCancela;
	}

	private CSIButton getbtOK() {
		if (ivjbtOK == null) {
			try {
				ivjbtOK = new com.fensaro.services.gui.dataInput.CSIButton();
				ivjbtOK.setName("btOK");
				ivjbtOK.setMnemonic('O');
				ivjbtOK.setText("OK");
				ivjbtOK.setMaximumSize(new java.awt.Dimension(110, 19));
				ivjbtOK.setPreferredSize(new java.awt.Dimension(110, 19));
				ivjbtOK.setMinimumSize(new java.awt.Dimension(110, 19));

			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjbtOK;
	}

	/**
	 * Return the CSIDialogContentPane property value.
	 * @return JPanel
	 */
	private JPanel getCSIDialogContentPane() {
		// The calls to getCSIDialogContentPane() inside this block do not recurse further, because
		// the field is assigned before them.
		if (ivjCSIDialogContentPane == null) {
			try {
				ivjCSIDialogContentPane = new JPanel();
				ivjCSIDialogContentPane.setName("CSIDialogContentPane");
				ivjCSIDialogContentPane.setLayout(new GridBagLayout());
				GridBagConstraints constraintspanelData = new GridBagConstraints();
				constraintspanelData.gridx = 0;
				constraintspanelData.gridy = 0;
				// The data panel spans both button columns. OK is anchored east in column 0 and
				// Cancela west in column 1, so the two buttons sit together near the centre.
				constraintspanelData.gridwidth = 2;
				constraintspanelData.fill = java.awt.GridBagConstraints.BOTH;
				constraintspanelData.weightx = 1.0;
				constraintspanelData.weighty = 1.0;
				constraintspanelData.insets = new java.awt.Insets(12, 12, 12, 12);
				getCSIDialogContentPane().add(getpanelData(), constraintspanelData);
				java.awt.GridBagConstraints constraintsbtOK = new java.awt.GridBagConstraints();
				constraintsbtOK.gridx = 0;
				constraintsbtOK.gridy = 1;
				constraintsbtOK.anchor = java.awt.GridBagConstraints.EAST;
				constraintsbtOK.weightx = 1.0;
				constraintsbtOK.insets = new java.awt.Insets(6, 0, 12, 12);
				getCSIDialogContentPane().add(getbtOK(), constraintsbtOK);

				java.awt.GridBagConstraints constraintsbtCancela = new java.awt.GridBagConstraints();
				constraintsbtCancela.gridx = 1;
				constraintsbtCancela.gridy = 1;
				constraintsbtCancela.anchor = GridBagConstraints.WEST;
				constraintsbtCancela.weightx = 1.0;
				constraintsbtCancela.insets = new java.awt.Insets(6, 12, 12, 0);
				getCSIDialogContentPane().add(getbtCancela(), constraintsbtCancela);

			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIDialogContentPane;
	}

	/**
	 * Return the CSILabel1 property value.
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	private CSILabel getCSILabel1() {
		if (ivjCSILabel1 == null) {
			try {
				ivjCSILabel1 = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjCSILabel1.setName("CSILabel1");
				ivjCSILabel1.setText("Caixa");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILabel1;
	}

	/**
	 * Return the CSILabel2 property value.
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	private CSILabel getCSILabel2() {
		if (ivjCSILabel2 == null) {
			try {
				ivjCSILabel2 = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjCSILabel2.setName("CSILabel2");
				ivjCSILabel2.setPreferredSize(new java.awt.Dimension(32, 14));
				ivjCSILabel2.setText("NSU");
				ivjCSILabel2.setMaximumSize(new java.awt.Dimension(32, 14));
				ivjCSILabel2.setMinimumSize(new java.awt.Dimension(32, 14));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILabel2;
	}

	private CSILabel ivjCSILabel1 = null;
	private CSILabel ivjCSILabel2 = null;

	private CSINumeric ivjCSINumeric1 = null;
	private CSINumeric ivjCSINumeric2 = null;

	/**
	 * Return the CSINumeric1 property value.
	 * @return com.fensaro.services.gui.dataInput.CSINumeric
	 */
	private CSINumeric getCSINumeric1() {
		if (ivjCSINumeric1 == null) {
			try {
				ivjCSINumeric1 = new com.fensaro.services.gui.dataInput.CSINumeric();
				ivjCSINumeric1.setName("CSINumeric1");
				ivjCSINumeric1.setPreferredSize(new java.awt.Dimension(32, 19));
				ivjCSINumeric1.setMinimumSize(new java.awt.Dimension(32, 19));
				ivjCSINumeric1.setMaximumSize(new java.awt.Dimension(32, 19));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSINumeric1;
	}

	/**
	 * Return the CSINumeric2 property value.
	 * @return com.fensaro.services.gui.dataInput.CSINumeric
	 */
	private CSINumeric getCSINumeric2() {
		if (ivjCSINumeric2 == null) {
			try {
				ivjCSINumeric2 = new com.fensaro.services.gui.dataInput.CSINumeric();
				ivjCSINumeric2.setName("CSINumeric2");
				ivjCSINumeric2.setPreferredSize(new java.awt.Dimension(32, 19));
				ivjCSINumeric2.setMaximumSize(new java.awt.Dimension(32, 19));
				ivjCSINumeric2.setMinimumSize(new java.awt.Dimension(32, 19));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSINumeric2;
	}

	private CSILabel getlbData() {
		if (ivjlbData == null) {
			try {
				ivjlbData = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjlbData.setName("lbData");
				ivjlbData.setText("Data");

			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbData;
	}

	/**
	 * Grid inside the bordered panel: row 0 holds the labels and row 1 the inputs. The columns are
	 * date (0), caixa (1) and NSU (2).
	 */
	private CSIPanel getpanelData() {
		if (ivjpanelData == null) {
			try {
				ivjpanelData = new com.fensaro.services.gui.basicComponents.CSIPanel();
				ivjpanelData.setName("panelData");
				ivjpanelData.setBorder(new EtchedBorder());
				ivjpanelData.setLayout(new GridBagLayout());
				java.awt.GridBagConstraints constraintstxtData = new java.awt.GridBagConstraints();
				constraintstxtData.gridx = 0;
				constraintstxtData.gridy = 1;
				constraintstxtData.anchor = java.awt.GridBagConstraints.NORTHWEST;
				constraintstxtData.weightx = 1.0;
				constraintstxtData.insets = new java.awt.Insets(6, 12, 12, 0);
				getpanelData().add(gettxtData(), constraintstxtData);
				GridBagConstraints constraintslbData = new GridBagConstraints();
				constraintslbData.gridx = 0;
				constraintslbData.gridy = 0;
				constraintslbData.anchor = GridBagConstraints.NORTHWEST;
				constraintslbData.insets = new Insets(12, 12, 0, 0);
				getpanelData().add(getlbData(), constraintslbData);

				// Caixa and NSU take the extra width equally (weightx 1.0 each) and fill their
				// cells.
				GridBagConstraints constraintsCSINumeric1 = new GridBagConstraints();
				constraintsCSINumeric1.gridx = 1;
				constraintsCSINumeric1.gridy = 1;
				constraintsCSINumeric1.fill = GridBagConstraints.BOTH;
				constraintsCSINumeric1.weightx = 1.0;
				constraintsCSINumeric1.insets = new Insets(6, 0, 12, 6);
				getpanelData().add(getCSINumeric1(), constraintsCSINumeric1);

				GridBagConstraints constraintsCSINumeric2 = new GridBagConstraints();
				constraintsCSINumeric2.gridx = 2;
				constraintsCSINumeric2.gridy = 1;
				constraintsCSINumeric2.fill = GridBagConstraints.BOTH;
				constraintsCSINumeric2.weightx = 1.0;
				constraintsCSINumeric2.insets = new Insets(6, 0, 12, 12);
				getpanelData().add(getCSINumeric2(), constraintsCSINumeric2);

				GridBagConstraints constraintsCSILabel1 = new GridBagConstraints();
				constraintsCSILabel1.gridx = 1;
				constraintsCSILabel1.gridy = 0;
				constraintsCSILabel1.anchor = GridBagConstraints.NORTHWEST;
				constraintsCSILabel1.insets = new Insets(12, 0, 0, 6);
				getpanelData().add(getCSILabel1(), constraintsCSILabel1);

				GridBagConstraints constraintsCSILabel2 = new GridBagConstraints();
				constraintsCSILabel2.gridx = 2;
				constraintsCSILabel2.gridy = 0;
				constraintsCSILabel2.anchor = GridBagConstraints.NORTHWEST;
				constraintsCSILabel2.insets = new Insets(12, 0, 0, 12);
				getpanelData().add(getCSILabel2(), constraintsCSILabel2);

			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjpanelData;
	}

	private CSIDate gettxtData() {
		if (ivjtxtData == null) {
			try {
				ivjtxtData = new com.fensaro.services.gui.dataInput.CSIDate();
				ivjtxtData.setName("txtData");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxtData;
	}

	/**
	 * Called whenever the part throws an exception.
	 * @param exception java.lang.Throwable
	 */
	private void handleException(Throwable exception) {

		// Exceptions from building components or from the handlers are logged and swallowed; none
		// reaches the caller.
		CSIDebug.println(exception);
	}

	/**
	 * Initializes connections
	 */
	private void initConnections() throws Exception {
		getbtOK().addActionListener(ivjEventHandler);
		getbtCancela().addActionListener(ivjEventHandler);

	}

	/**
	 * Initializes the class.
	 */
	private void initialize() {
		try {
			setName("TelaSolicitaData");
			// The window close button does nothing, so the dialog is closed only by OK or Cancela,
			// which always set retorno first.
			setDefaultCloseOperation(CSIDialog.DO_NOTHING_ON_CLOSE);
			setTitle("Cupom Original");
			// Fixed starting size of 274 x 142, wide enough for the three input columns; the user
			// may still resize.
			setSize(274, 142);
			setResizable(true);
			setContentPane(getCSIDialogContentPane());
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Inicializando a caixa de diálogo
	 * 
	 * @param av a referência para a camada da aplicação
	 */
	private void initialize(AV av) {
		this.av = av;
	}

	public static void main(java.lang.String[] args) {
		try {
			CSIDialog aCSIDialog;
			// Stand-alone run with a throwaway owner Frame and av null.
			aCSIDialog = new TelaSolicitaDadosCupom(new Frame(), "Solicita data", true, null);
			RetornoTelaSolicitaDadosCupom retorno = ((TelaSolicitaDadosCupom) aCSIDialog).play();
			System.err.println("retorno = " + retorno);
		} catch (Throwable exception) {
			System.err.println("Exception occurred in main() of com.fensaro.services.gui.basicComponents.CSIDialog");
			exception.printStackTrace(System.out);
		}
	}

	/**
	 * Mostra o display e retorna os dados editados
	 * 
	 * Repassa o retorno
	 * 
	 * @return o retorno com data, caixa e NSU; com situação 1 se a caixa de diálogo tiver sido encerrada por um toque em 'Cancela'
	 */
	public RetornoTelaSolicitaDadosCupom play() {
		// With modal true, show() blocks until a button disposes the dialog. With modal false it
		// returns at once, and retorno is still null unless a button was already used.
		show();

		return retorno;
	}
}
