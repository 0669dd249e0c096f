package com.fensaro.components.av.screens;

import com.fensaro.components.av.AV;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataNaoDigitada;
import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.dataInput.CSIDate;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

/**
 * Modal dialog that asks for one date. play() returns it, or null when no date was confirmed.
 */
public class TelaSolicitaData extends CSIDialog implements ActionListener {
	private CSIButton ivjbtOK = null;
	private JPanel ivjCSIDialogContentPane = null;
	private CSILabel ivjlbData = null;
	private CSIPanel ivjpanelData = null;
	private CSIDate ivjtxtData = null;
	private AV av = null;
	/**
	 * Stays null until OK accepts a typed date; play() returns this field.
	 */
	private Data data = null;
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	/**
	 * Constructor
	 */
	public TelaSolicitaData() {
		// Only this constructor and the four-argument one build the contents and wire OK. The
		// other constructors leave the dialog empty.
		super();
		initialize();
	}

	public TelaSolicitaData(Frame owner) {
		super(owner);
	}

	public TelaSolicitaData(Frame owner, String title) {
		super(owner, title);
	}

	public TelaSolicitaData(Frame owner, String title, boolean modal) {
		super(owner, title, modal);
	}

	public TelaSolicitaData(Frame owner, boolean modal) {
		super(owner, modal);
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
	public TelaSolicitaData(Frame owner, String title, boolean modal, AV av) {
		super(owner, title, modal);
		initialize();
		// When av is null it stays null, as in main. The OK handler shows its message through av.
		if (av != null)
			initialize(av);

	}

	/**
	 * Responde ao toque na tecla OK
	 */
	public void actionPerformed(ActionEvent e) {
		// Not registered with the button; clicks arrive through ivjEventHandler.
		if (e.getSource() == getbtOK())
			connEtoC1(e);
	}

	/**
	 * Captura o conteúdo do campo data, verifica se é válido, se não for, mostra a mensagem, se for coloca 
	 * na variável data. Fecha o diálogo.
	 *  
	 * @param actionEvent
	 */
	public void btOK_ActionPerformed(ActionEvent actionEvent) {
		Data dataEditada = null;

		//captura o conteúdo do campo Data
		try {
			// An empty field throws ExcecaoDataNaoDigitada. The message text comes from the
			// exception's code through Mensagens, and the dialog stays open for another try.
			dataEditada = gettxtData().getDataEditada();
		} catch (ExcecaoDataNaoDigitada exc) {
			av.mostraMensagem(1, Mensagens.getDescricao(exc.getCodigo()));
			return;
		}

		// Set before dispose() so the blocking show() in play() returns with the date already
		// stored.
		data = dataEditada;
		dispose(); // fecha a caixa de diálogo
	}

	/**
	 * Connection from:
	 *   btOK (ActionEvent) --> btOK_ActionPerformed(Ljava.awt.event.ActionEvent;)V
	 */
	private void connEtoC1(ActionEvent arg1) {
		// Any Throwable from the handler goes to handleException, which discards it, so the dialog
		// just stays open.
		try {
			this.btOK_ActionPerformed(arg1);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private CSIButton getbtOK() {
		if (ivjbtOK == null) {
			try {
				ivjbtOK = new com.fensaro.services.gui.dataInput.CSIButton();
				ivjbtOK.setName("btOK");
				ivjbtOK.setMnemonic('o');
				ivjbtOK.setText("OK");
				ivjbtOK.setMaximumSize(new java.awt.Dimension(110, 21));
				ivjbtOK.setPreferredSize(new java.awt.Dimension(110, 21));
				ivjbtOK.setMinimumSize(new java.awt.Dimension(110, 21));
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
		// The calls to getCSIDialogContentPane() inside this block do not recurse, because the
		// field is assigned first.
		if (ivjCSIDialogContentPane == null) {
			try {
				ivjCSIDialogContentPane = new JPanel();
				ivjCSIDialogContentPane.setName("CSIDialogContentPane");
				ivjCSIDialogContentPane.setLayout(new GridBagLayout());
				GridBagConstraints constraintspanelData = new GridBagConstraints();
				constraintspanelData.gridx = 0;
				constraintspanelData.gridy = 0;
				constraintspanelData.gridwidth = 2;
				constraintspanelData.fill = java.awt.GridBagConstraints.BOTH;
				constraintspanelData.weightx = 1.0;
				constraintspanelData.weighty = 1.0;
				constraintspanelData.insets = new java.awt.Insets(12, 12, 12, 12);
				getCSIDialogContentPane().add(getpanelData(), constraintspanelData);
				java.awt.GridBagConstraints constraintsbtOK = new java.awt.GridBagConstraints();
				constraintsbtOK.gridx = 0;
				constraintsbtOK.gridy = 1;
				// OK has no anchor, so it stays centred in its cell below the data panel.
				constraintsbtOK.weightx = 1.0;
				constraintsbtOK.insets = new java.awt.Insets(6, 0, 12, 12);
				getCSIDialogContentPane().add(getbtOK(), constraintsbtOK);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIDialogContentPane;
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
	 * Row 0 holds the label and row 1 the date field, both anchored to the top left.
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
	 * As exceções são ignoradas.
	 * @param exception java.lang.Throwable
	 */
	private void handleException(Throwable exception) {
	}

	/**
	 * Initializes connections
	 */
	private void initConnections() throws Exception {
		getbtOK().addActionListener(ivjEventHandler);
	}

	/**
	 * Initializes the class.
	 */
	private void initialize() {
		try {
			setName("TelaSolicitaData");
			// There is no Cancel button and the close button does nothing, so OK with a filled
			// date is the only way this code closes the dialog.
			setDefaultCloseOperation(CSIDialog.DO_NOTHING_ON_CLOSE);
			// Starting size of 209 x 142, narrower than the receipt dialog because there is only
			// one input; the user may still resize.
			setSize(209, 142);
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
			aCSIDialog = new TelaSolicitaData(new Frame(), "Solicita data", true, null);
			Data data = ((TelaSolicitaData) aCSIDialog).play();
			System.err.println("Data = " + data);
		} catch (Throwable exception) {
			System.err.println("Exception occurred in main() of com.fensaro.services.gui.basicComponents.CSIDialog");
			exception.printStackTrace(System.out);
		}
	}

	/**
	 * Mostra o display e retorna a data editada
	 * 
	 * Repassa o retorno
	 * 
	 * @return a data editada, ou null se nenhuma data tiver sido confirmada
	 */
	public Data play() {
		// With modal true, show() blocks until OK disposes the dialog. With modal false it returns
		// at once, and data may still be null.
		show();

		return data;
	}

	class IvjEventHandler implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			// The only registered listener, and it handles only OK.
			if (e.getSource() == TelaSolicitaData.this.getbtOK())
				connEtoC1(e);
		};
	}
}
