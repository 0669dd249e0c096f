/*
 * Shows a dialog that asks for a single date and hands it back to the caller through play(). The
 * constructor builds the widget tree through lazy getters, registers the inner EventHandler on the
 * OK button, then creates the message manager used for alerts. Pressing OK goes through connEtoC1
 * to btOK_ActionPerformed, which reads the date field. A missing date shows an alert and keeps the
 * dialog open, while a valid one is stored in the data field and the dialog is disposed. play()
 * shows the dialog and returns that stored field, so it depends on show() returning only after
 * disposal.
 */
package com.fensaro.components.screens;

import com.fensaro.components.Componente;
import com.fensaro.info.constantes.MensagensAV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataNaoDigitada;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.dataInput.CSIDate;
import com.fensaro.services.gui.dataInput.CSIMessageManager;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

/**
 * Tela que solicita o usuário informar uma data
 */
public class TelaSolicitaData extends CSIDialog implements java.awt.event.ActionListener {

	/**
	 * Each widget field starts null and is built once by its lazy getter. Every getter passes
	 * construction errors to handleException, which discards them, so a failed build leaves the
	 * field null and the next call tries again.
	 */
	private CSIButton btOK = null;	
	private JPanel csiDialogContentPane = null;
	private CSILabel lbData = null;
	private CSIPanel panelData = null;
	private CSIDate txtData = null;

	/**
	 * This method initializes btOK	
	 * 	
	 * @return com.fensaro.services.gui.dataInput.CSIButton	
	 */
	private CSIButton getbtOK() {
		if(btOK == null) {
			try {
				btOK = new CSIButton();
				btOK.setName("btOK");
				btOK.setMnemonic('o');
				btOK.setText("OK");
				// Minimum, preferred and maximum sizes are all 110x21, so the layout has no other
				// size to give the button.
				btOK.setMaximumSize(new java.awt.Dimension(110,21));
				btOK.setPreferredSize(new java.awt.Dimension(110,21));
				btOK.setMinimumSize(new java.awt.Dimension(110,21));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return btOK;
	}
	private static void getBuilderData() {
	}
	/**
	 * This method initializes CSIDialogContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getCSIDialogContentPane() {
		if (csiDialogContentPane == null) {
			try {
				csiDialogContentPane = new javax.swing.JPanel();
				csiDialogContentPane.setName("CSIDialogContentPane");
				csiDialogContentPane.setLayout(new GridBagLayout());
				GridBagConstraints constraintspanelData = null;
				constraintspanelData = new GridBagConstraints();
				// Row 0 holds the bordered date panel across two columns. It fills both directions
				// and takes all spare space, with a 12-pixel margin on every side.
				constraintspanelData.gridx = 0; constraintspanelData.gridy = 0; constraintspanelData.gridwidth = 2; constraintspanelData.fill = GridBagConstraints.BOTH;constraintspanelData.weightx = 1.0D; constraintspanelData.weighty = 1.0D; constraintspanelData.insets = new java.awt.Insets(12,12,12,12); 
				// The field is already assigned at this point, so the nested
				// getCSIDialogContentPane() call returns this same panel instead of building
				// another one.
				getCSIDialogContentPane().add(getpanelData(), constraintspanelData);
				GridBagConstraints constraintsbtOK = null;
				constraintsbtOK = new GridBagConstraints();
				// Row 1 holds the OK button with no fill, so it keeps its fixed size and sits
				// centred in the horizontal space its weight claims.
				constraintsbtOK.gridx = 0; constraintsbtOK.gridy = 1; constraintsbtOK.weightx = 1.0D; constraintsbtOK.insets = new java.awt.Insets(6,0,12,12); 
				getCSIDialogContentPane().add(getbtOK(), constraintsbtOK);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return csiDialogContentPane;
	}
	/**
	 * This method initializes lbData	
	 * 	
	 * @return com.fensaro.services.gui.basicComponents.CSILabel	
	 */
	private CSILabel getlbData() {
		if(lbData == null) {
			try {
				lbData = new CSILabel();
				lbData.setName("lbData");
				lbData.setText("Data");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return lbData;
	}
	/**
	 * This method initializes panelData	
	 * 	
	 * @return com.fensaro.services.gui.basicComponents.CSIPanel	
	 */
	private CSIPanel getpanelData() {
		if(panelData == null) {
			try {
				panelData = new CSIPanel();
				panelData.setName("panelData");
				panelData.setBorder(new EtchedBorder());
				panelData.setLayout(new GridBagLayout());
				GridBagConstraints constraintstxtData = null;
				constraintstxtData = new GridBagConstraints();
				// The label sits in row 0 and the date field under it in row 1, both pinned to the
				// top-left; only the field carries horizontal weight.
				constraintstxtData.gridx = 0; constraintstxtData.gridy = 1; constraintstxtData.anchor = GridBagConstraints.NORTHWEST;constraintstxtData.weightx = 1.0D; constraintstxtData.insets = new java.awt.Insets(6,12,12,0); 
				getpanelData().add(gettxtData(), constraintstxtData);
				GridBagConstraints constraintslbData = null;
				constraintslbData = new GridBagConstraints();
				constraintslbData.gridx = 0; constraintslbData.gridy = 0; constraintslbData.anchor = GridBagConstraints.NORTHWEST;constraintslbData.insets = new java.awt.Insets(12,12,0,0); 
				getpanelData().add(getlbData(), constraintslbData);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return panelData;
	}
	/**
	 * This method initializes txtData	
	 * 	
	 * @return com.fensaro.services.gui.dataInput.CSIDate	
	 */
	private CSIDate gettxtData() {
		if(txtData == null) {
			try {
				txtData = new CSIDate();
				txtData.setName("txtData");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return txtData;
	}

	/**
	 * Método para tratamento de exceções (ignora a exceção)
	 * 
	 */
	private void handleException(java.lang.Throwable e) {
	}

	/**
	 * Método de inicialização da tela
	 * 
	 */
	private void initialize() {
		try {
			setName("TelaSolicitaData");
			// Closing from the window frame does nothing, so within this class the dialog is left
			// only through OK with a valid date, which calls dispose().
			setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
			setSize(209,142);
			setResizable(true);
			setContentPane(getCSIDialogContentPane());
			// Registers eventHandler on OK. An exception here is discarded by handleException,
			// which would leave the button without a listener.
			initConnections();
		} catch(java.lang.Throwable ex) {
			handleException(ex);
		}
	}	

	public static void main(java.lang.String[] args) {
		try {
			TelaSolicitaData aTelaSolicitaData;
			// For a stand-alone run, opens a modal dialog on a throwaway frame with no Componente
			// and prints the date returned by play() to standard error.
			aTelaSolicitaData = new TelaSolicitaData(new java.awt.Frame(), "Solicita data", true, null);
			Data data = aTelaSolicitaData.play();
			System.err.println("Data = " + data);
			} catch (Throwable exception) {
			System.err.println("Exception occurred in main() of com.fensaro.services.gui.basicComponents.CSIDialog");
			exception.printStackTrace(System.out);
		}
	}

	public void actionPerformed(java.awt.event.ActionEvent e) {
		if (e.getSource() == getbtOK()) {
			connEtoC1(e);
		}
	}

	private Data data = null;

	/**
	 * Valida a data digitada e fecha o diálogo
	 */
	public void btOK_ActionPerformed(java.awt.event.ActionEvent actionEvent) {

		Data dataEditada = null;

		try {
			// getDataEditada signals an empty field with ExcecaoDataNaoDigitada. The early return
			// skips dispose(), so the dialog stays open and data keeps its previous value; type 1
			// selects the alert branch of mostraMensagemTela.
			dataEditada = gettxtData().getDataEditada();
		} catch (ExcecaoDataNaoDigitada e) {
			mostraMensagemTela(1, "Data não digitada.");
			return;
		}
		
		// The field is set before dispose() so that play(), whose show() call returns once the
		// dialog is gone, reads the new date.
		data = dataEditada;

		dispose();        
	}

	private void connEtoC1(java.awt.event.ActionEvent arg1) {
		try {
			// Any Throwable from the OK handler, including one raised while showing the alert, is
			// dropped by handleException, so the dialog simply stays open.
			this.btOK_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Inicializa conexões Listeners
	 */
	private void initConnections() throws java.lang.Exception {
		getbtOK().addActionListener(eventHandler);
	}

	/**
	 * Executa o diálogo
	 * @return Data 
	 */
	public Data play() {
		// On a modal dialog show() blocks until the OK handler calls dispose(), so the return sees
		// the stored date; on a non-modal dialog it returns at once with data still null.
		show();
		return data;
	}
	EventHandler eventHandler = new EventHandler();
	
	/**
	 * This is the listener actually registered on the OK button: it checks the event source and
	 * forwards to connEtoC1.
	 */
	class EventHandler implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == TelaSolicitaData.this.getbtOK()) {
				TelaSolicitaData.this.connEtoC1(e);
			}
		}
	}
	private Componente componente = null;
	private CSIMessageManager messageManager;
	/**
	 * Construtor da classe
	 * @param owner
	 * @param title
	 * @param modal
	 * @param comp
	 */
	public TelaSolicitaData(java.awt.Frame owner, String title, boolean modal, Componente comp) {
		super(owner, title, modal); 
		initialize();
		MensagensAV constantes = new MensagensAV();
		try {
			// The manager is built from the image location held by MensagensAV. If that throws
			// ExcecaoDadoInvalido, the trace is printed and messageManager stays null for the rest
			// of the dialog's life.
			messageManager = new CSIMessageManager(constantes.getUrlImagens());
		} catch (ExcecaoDadoInvalido e) {
			e.printStackTrace();
		}

		// comp is optional; a null value leaves componente unset.
		if (comp != null) 
			initialize(comp);
	}
	/**
	 * Retorna a instância de CSIMessageManager setada para esta classe. <br>
	 * A instancia é criada no construtor.<br>
	 * @return CSIMessageManager - instância
	 * @see 						CSIMessageManager
	 */
	public CSIMessageManager getMessageManager() {
		return messageManager;
	}
	/**
	 * Inicializa a instância de Componente que pode ser usada por esta classe.<br>
	 * @param comp
	 */
	private void initialize(Componente comp) {
		componente = comp;
	}
	/**
	 * Mostra a mensagem em tela utilizando a CSIMessageManager. <br>
	 * @param tipoMsg 			tipo de mensagem utilizar para mostrar.
	 * @param mensagem 			string com a mensagem a apresentar
	 * @return int					código de retorno da opção escolhida
	 * @see 						CSIMessageManager
	 */
	public int mostraMensagemTela(int tipoMsg, String mensagem) {
		int retorno= 0;
		MensagensAV mensagens = new MensagensAV();
		String titulo = "";
		// Both button labels are fetched up front, although case 0 uses neither and cases 1 and 2
		// use only the OK label.
		String labelBtOk = mensagens.getMsg("MSG_BT_OK", "");
		String labelBtCancel = mensagens.getMsg("MSG_BT_CANCELA", "");
		
		// tipoMsg selects the kind of message: 0 plain, 1 alert, 2 error, 3 confirmation, 4
		// question, each titled by a MensagensAV key. Any other value shows nothing and returns 0.
		switch (tipoMsg) {
			case 0:
				retorno = getMessageManager().mostraMensagem(mensagem);
				break;
			case 1:
				titulo = mensagens.getMsg("TIT_MSG_ALERTA", "");
				retorno = getMessageManager().mostraMensagemAlerta(mensagem, titulo, labelBtOk);
				break;
			case 2:
				titulo = mensagens.getMsg("MSG_TIT_ERR", "");
				retorno = getMessageManager().mostraMensagemErro(mensagem, titulo, labelBtOk);
				break;
			case 3:
				titulo = mensagens.getMsg("TIT_MSG_CONF", "");
				retorno = getMessageManager().mostraMensagemConfirmacao(mensagem, titulo, labelBtOk, labelBtCancel);
				break;
			case 4:
				titulo = mensagens.getMsg("TIT_MSG_PERGUNTA", "");
				retorno = getMessageManager().mostraMensagemPergunta(mensagem, titulo, labelBtOk, labelBtCancel);
				break;
		}
		return retorno;	
	}
}
