package com.fensaro.components.gui.controleAcesso;

import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSIFrameStatusBar;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.util.CSIBigDecimal;
import com.ibm.mask.inumeric.INumeric;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.JPanel;

/**
 * Classe de dialogo para forne(c)er um valor numerico para alimentar o limite de um operador.
 */
public class TelaInformeLimite extends CSIDialog {	

	private CSIBigDecimal valorRetornado;
	private CSIFrame frameOwner;

	/**
	* Separador de grupos de milhares da mblcara que alimenta o campo mnValorLimite
	* de TelaInformeLimite. 
	*/
	public static char separadorGrupo;

	/**
	* Separador decimal da mblcara que alimenta o campo mnValorLimite
	* de TelaInformeLimite. 
	*/
	public static String separadorDecimal;

	/**
	* Numero de casas decimais da mblcara que alimenta o campo mnValorLimite
	* de TelaInformeLimite. 
	*/
	public static int qtdCasasDecimais;

	/**
	* Prefixo numericos positivos da mblcara que alimenta o campo
	* mnValorLimite de TelaInformeLimite. 
	*/
	public static String prefixoPositivo;

	/**
	* Sufixo numericos positivos da mblcara que alimenta o campo mnValorLimite
	* de TelaInformeLimite. */
	public static String sufixoPositivo;

	/**
	* Tamanho do grupo de milhares da mblcara que alimenta o campo mnValorLimite
	* de TelaInformeLimite. */
	public static int tamanhoGrupo;

	private CSIButton ivjbtnCancela = null;
	private CSIButton ivjbtnOK = null;
	private JPanel ivjCSIFrameContentPane = null;
	private CSIFrameStatusBar ivjfrmStatusBar = null;
	private CSILabel ivjlbValorLimite = null;
	private com.fensaro.services.gui.dataInput.CSIMoney ivjmnValorLimite = null;
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	private com.fensaro.services.gui.dataInput.CSIButton ivjbtnLimpa = null;


/**
 * Dispatches by comparing the event source with the lazily created components, so the getters must
 * return the same instances that initConnections registered the listener on.
 */
class IvjEventHandler implements java.awt.event.ActionListener, java.awt.event.WindowListener {
		public void actionPerformed(ActionEvent e) {
			if (e.getSource() == com.fensaro.components.gui.controleAcesso.TelaInformeLimite.this.getbtnCancela()) 
				connEtoC1(e);
			if (e.getSource() == com.fensaro.components.gui.controleAcesso.TelaInformeLimite.this.getbtnOK()) 
				connEtoC2(e);
			if (e.getSource() == TelaInformeLimite.this.getbtnLimpa()) 
				connEtoC3(e);
		};
		public void windowActivated(java.awt.event.WindowEvent e) {};
		public void windowClosed(java.awt.event.WindowEvent e) {};
		public void windowClosing(java.awt.event.WindowEvent e) {};
		public void windowDeactivated(java.awt.event.WindowEvent e) {};
		public void windowDeiconified(java.awt.event.WindowEvent e) {};
		public void windowIconified(java.awt.event.WindowEvent e) {};
		/**
		 * Only windowOpened is acted on, to put the caret in the value field when the dialog
		 * appears.
		 */
		public void windowOpened(java.awt.event.WindowEvent e) {
			if (e.getSource() == com.fensaro.components.gui.controleAcesso.TelaInformeLimite.this) 
				connEtoC4(e);
		};
	};

/**
 * Construtor padrao de TelaInformeLimite
 */
public TelaInformeLimite() {
	// No owner is recorded here, so getFrameOwner returns null for dialogs built this way.
	super();
	initialize();
}

/**
 * Construtor padrao de TelaInformeLimite
 * @param owner Dono do dialogo
 * @param title Titulo da janela
 */
public TelaInformeLimite(CSIFrame owner, String title) {
	super(owner, title);
	setFrameOwner(owner);
	// This constructor always forces modality, which play relies on to block until a button closes
	// the dialog.
	setModal(true);
	initialize();
}

/**
 * Construtor padrao de TelaInformeLimite
 * @param owner Dono do dialogo
 * @param title Titulo da janela
 * @param modal true se o dialogo e(c) modal
 */
public TelaInformeLimite(CSIFrame owner, String title, boolean modal) {
	// With modal set to false, play returns before the user acts.
	super(owner, title, modal);
	setFrameOwner(owner);
	initialize();
}

/**
 * Este metodo e(c) chamado na ocorrencia de ActionEvent no botao Cancela
 * Fechando a janela e retornando valorRetornado = null
 */
public void btnCancela_ActionPerformed(ActionEvent actionEvent) {
	// Null signals cancellation to the caller of play.
	setValorRetornado(null);
	dispose();
}

/**
 * Este metodo e(c) chamado na ocorrencia de ActionEvenro no botao Limpa
 * apagando o conteudo do campo mnValorLimite
 */
public void btnLimpa_ActionPerformed(ActionEvent actionEvent) {
	// Clears the field and returns focus to it so a new value can be typed at once.
	getmnValorLimite().limpa();
	getmnValorLimite().requestFocus();
}

/**
 * Este metodo e(c) chamado na ocorrencia de ActionEvent no botao OK
 * Fechando a janela e retornando ValorRetornado = valorLimite
 */
public void btnOK_ActionPerformed(ActionEvent actionEvent) {
	// The value is taken as the field reports it, with no range or null check; an empty field
	// yields whatever CSIMoney.getValor returns for empty input.
	setValorRetornado(getmnValorLimite().getValor());
	this.dispose();
}

/**
 * Each connEtoC wrapper routes any Throwable from its handler to handleException, which discards
 * it, so a failing handler leaves the dialog open with no message.
 */
private void connEtoC1(ActionEvent arg1) {
	try {
		this.btnCancela_ActionPerformed(arg1);
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}

private void connEtoC2(ActionEvent arg1) {
	try {
		this.btnOK_ActionPerformed(arg1);
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}

private void connEtoC3(ActionEvent arg1) {
	try {
		this.btnLimpa_ActionPerformed(arg1);
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}

private void connEtoC4(WindowEvent arg1) {
	try {
		this.telaInformeLimite_WindowOpened(arg1);
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}

/**
 * Retorna o botao Cancela
 * @return botao Cancela
 */
private CSIButton getbtnCancela() {
	// Each component getter creates its component once and caches it; later calls return the same
	// instance.
	if (ivjbtnCancela == null) {
		try {
			ivjbtnCancela = new CSIButton();
			ivjbtnCancela.setName("btnCancela");
			ivjbtnCancela.setPreferredSize(new Dimension(75, 23));
			ivjbtnCancela.setText("Cancela_");
			ivjbtnCancela.setMaximumSize(new Dimension(75, 23));
			ivjbtnCancela.setMinimumSize(new Dimension(75, 23));
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjbtnCancela;
}

/**
 * Retorna o botao Limpa
 * @return botao Limpa
 **/
private CSIButton getbtnLimpa() {
	if (ivjbtnLimpa == null) {
		try {
			ivjbtnLimpa = new CSIButton();
			ivjbtnLimpa.setName("btnLimpa");
			ivjbtnLimpa.setPreferredSize(new Dimension(75, 23));
			ivjbtnLimpa.setText("Limpa_");
			ivjbtnLimpa.setMaximumSize(new Dimension(75, 23));
			ivjbtnLimpa.setMinimumSize(new Dimension(75, 23));
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjbtnLimpa;
}

/**
 * Retorna o botao OK
 * @return botao OK
 */
private CSIButton getbtnOK() {
	if (ivjbtnOK == null) {
		try {
			ivjbtnOK = new CSIButton();
			ivjbtnOK.setName("btnOK");
			ivjbtnOK.setPreferredSize(new Dimension(75, 23));
			ivjbtnOK.setText("OK_");
			ivjbtnOK.setMaximumSize(new Dimension(75, 23));
			ivjbtnOK.setMinimumSize(new Dimension(75, 23));
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjbtnOK;
}

/**
 * Return the CSIFrameContentPane property value.
 * @return JPanel
 */
private JPanel getCSIFrameContentPane() {
	if (ivjCSIFrameContentPane == null) {
		try {
			ivjCSIFrameContentPane = new JPanel();
			ivjCSIFrameContentPane.setName("CSIFrameContentPane");
			ivjCSIFrameContentPane.setLayout(new GridBagLayout());

			GridBagConstraints constraintslbValorLimite = new GridBagConstraints();
			constraintslbValorLimite.gridx = 0;
			constraintslbValorLimite.gridy = 0;
			constraintslbValorLimite.anchor = GridBagConstraints.WEST;
			constraintslbValorLimite.insets = new Insets(12, 12, 0, 12);
			// Calling getCSIFrameContentPane recursively here is fine because
			// ivjCSIFrameContentPane was already assigned above, so the recursion returns the
			// panel instead of rebuilding it.
			getCSIFrameContentPane().add(getlbValorLimite(), constraintslbValorLimite);

			GridBagConstraints constraintsmnValorLimite = new GridBagConstraints();
			constraintsmnValorLimite.gridx = 1;
			constraintsmnValorLimite.gridy = 0;
			// The field spans columns 1 through 4, above the OK, Limpa and Cancela buttons in
			// columns 1, 2 and 3.
			constraintsmnValorLimite.gridwidth = 4;
			constraintsmnValorLimite.anchor = GridBagConstraints.WEST;
			constraintsmnValorLimite.weightx = 1.0;
			constraintsmnValorLimite.weighty = 1.0;
			constraintsmnValorLimite.insets = new Insets(12, 0, 0, 12);
			getCSIFrameContentPane().add(getmnValorLimite(), constraintsmnValorLimite);

			GridBagConstraints constraintsbtnOK = new GridBagConstraints();
			constraintsbtnOK.gridx = 1;
			constraintsbtnOK.gridy = 1;
			constraintsbtnOK.anchor = GridBagConstraints.EAST;
			// Only OK takes extra horizontal weight in the button row, pushing OK, Limpa and
			// Cancela toward the right edge.
			constraintsbtnOK.weightx = 1.0;
			constraintsbtnOK.insets = new Insets(12, 0, 0, 6);
			getCSIFrameContentPane().add(getbtnOK(), constraintsbtnOK);

			GridBagConstraints constraintsbtnCancela = new GridBagConstraints();
			constraintsbtnCancela.gridx = 3;
			constraintsbtnCancela.gridy = 1;
			constraintsbtnCancela.anchor = GridBagConstraints.EAST;
			constraintsbtnCancela.insets = new Insets(12, 0, 0, 12);
			getCSIFrameContentPane().add(getbtnCancela(), constraintsbtnCancela);

			GridBagConstraints constraintsfrmStatusBar = new GridBagConstraints();
			constraintsfrmStatusBar.gridx = 0;
			constraintsfrmStatusBar.gridy = 2;
			// The status bar spans all five columns of the grid and fills the width.
			constraintsfrmStatusBar.gridwidth = 5;
			constraintsfrmStatusBar.fill = GridBagConstraints.HORIZONTAL;
			constraintsfrmStatusBar.anchor = GridBagConstraints.SOUTH;
			constraintsfrmStatusBar.weightx = 1.0;
			constraintsfrmStatusBar.insets = new Insets(12, 0, 0, 0);
			getCSIFrameContentPane().add(getfrmStatusBar(), constraintsfrmStatusBar);

			GridBagConstraints constraintsbtnLimpa = new GridBagConstraints();
			constraintsbtnLimpa.gridx = 2;
			constraintsbtnLimpa.gridy = 1;
			constraintsbtnLimpa.anchor = GridBagConstraints.EAST;
			constraintsbtnLimpa.insets = new Insets(12, 0, 0, 6);
			getCSIFrameContentPane().add(getbtnLimpa(), constraintsbtnLimpa);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIFrameContentPane;
}

/**
 * Retorna o dono (Frame) do dialogo.
 * @return Frame que e(c) "dono" do dialogo
 */
public CSIFrame getFrameOwner() {
	return frameOwner;
}

/**
 * Retorna o frmStatusBar
 * @return frmStatusBar
 */
private CSIFrameStatusBar getfrmStatusBar() {
	if (ivjfrmStatusBar == null) {
		try {
			ivjfrmStatusBar = new CSIFrameStatusBar();
			ivjfrmStatusBar.setName("frmStatusBar");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjfrmStatusBar;
}

/**
 * Return the lbValorLimite property value.
 * @return CSILabel
 */
private CSILabel getlbValorLimite() {
	if (ivjlbValorLimite == null) {
		try {
			ivjlbValorLimite = new CSILabel();
			ivjlbValorLimite.setName("lbValorLimite");
			ivjlbValorLimite.setText("lbValorLimite");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbValorLimite;
}

/**
 * Return the mnValorLimite property value.
 * @return CSIMoney
 */
private com.fensaro.services.gui.dataInput.CSIMoney getmnValorLimite() {
	if (ivjmnValorLimite == null) {
		try {
			ivjmnValorLimite = new com.fensaro.services.gui.dataInput.CSIMoney();
			ivjmnValorLimite.setName("mnValorLimite");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjmnValorLimite;
}

public CSIBigDecimal getValorRetornado() {
	return valorRetornado;
}

/**
 * Metodo para tratamento de excecoes
 * @param exception Excecao a ser tratada
 */
private void handleException(Throwable exception) {

}

/**
 * Inicializa conexoes
 * @throws Exception
 */
private void initConnections() throws Exception {
	getbtnCancela().addActionListener(ivjEventHandler);
	getbtnOK().addActionListener(ivjEventHandler);
	getbtnLimpa().addActionListener(ivjEventHandler);
	this.addWindowListener(ivjEventHandler);
}

/**
 * Inicializa propriedades do dialogo Valores algumas propriedades especificas de CSIMoney
 */
private void initialize() {
	// Failures here are swallowed, so construction continues with whatever was built.
	try {
		setName("TelaInformeLimite");
	    // Closing the window disposes the dialog without touching valorRetornado.
	    setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
		setSize(520, 166);
		setContentPane(getCSIFrameContentPane());
		// Listeners are attached last, after the components exist in the content pane.
		initConnections();
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}

	// grava a mascara default a ser usada!
	separadorGrupo= ((INumeric)getmnValorLimite()).getGroupingSymbol();
	separadorDecimal= ((INumeric)getmnValorLimite()).getDecimalDisplay();
    qtdCasasDecimais= ((INumeric)getmnValorLimite()).getDigitsAfterDP();
	prefixoPositivo= ((INumeric)getmnValorLimite()).getPositivePrefix();
	sufixoPositivo= ((INumeric)getmnValorLimite()).getPositiveSuffix();
	tamanhoGrupo= ((INumeric) getmnValorLimite()).getGroupingSize();
}

/**
 * Internaliza os campos do dialogo
 * @param lbVal Label para o campo de entrada de valor
 * @param btOk Legenda do botao OK
 * @param btLimpa Legenda do botao Limpa
 * @param btCancela Legenda do botao Cancela
 * @tag par(c)metros.lbVal.service
 * @tag par(c)metros.btOk.service
 * @tag par(c)metros.btLimpa.service
 * @tag par(c)metros.btCancela.service
 */
public void internacionaliza(String lbVal, String btOk, String btLimpa, String btCancela) {
	// Replaces the placeholder texts set in the getters; the parameter order differs from the
	// order the buttons are updated in.
	getlbValorLimite().setText(lbVal);
	getbtnOK().setText(btOk);
	getbtnCancela().setText(btCancela);
    getbtnLimpa().setText(btLimpa);
}

/**
 * Starts the application.
 * @param args an array of command-line arguments
 */
public static void main(java.lang.String[] args) {
	try {
		TelaInformeLimite aTelaInformeLimite;
		aTelaInformeLimite = new TelaInformeLimite();
		aTelaInformeLimite.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				System.exit(0);
			};
		});
		aTelaInformeLimite.setVisible(true);
	} catch (Throwable exception) {
		// The message names CSIFrame rather than this class.
		System.err.println("Exception occurred in main() of com.fensaro.services.gui.basicComponents.CSIFrame");
		exception.printStackTrace(System.out);
	}
}

/**
 * Exibe o dialogo com o valor informado e retorna o valor escolhido
 * (null se cancelado).
 */
public CSIBigDecimal play(CSIBigDecimal param) {
	// Preloads the field with the given value before showing the dialog.
	getmnValorLimite().setValor(param);
	// When the dialog is modal, show() blocks until the dialog is disposed, so the value read on
	// the next line is the one set by OK or Cancela; with a non-modal dialog it returns at once
	// and the previous valorRetornado comes back.
	super.show();
	// Returns null when the user pressed Cancela, and also when the window was closed by its close
	// button, since DISPOSE_ON_CLOSE disposes without setting the value; a value left over from an
	// earlier play call would be returned in that case.
	return getValorRetornado();
}

/**
 * Permite mudar o frame que e(c) "dono" do dialogo
 * @param frame Frame a ser considerado como "dono" do dialogow
 */
public void setFrameOwner(CSIFrame frame) {
	frameOwner = frame;
}

public void setValorRetornado(CSIBigDecimal newValue) {
	this.valorRetornado = newValue;
}

public void telaInformeLimite_WindowOpened(WindowEvent windowEvent) {
	getmnValorLimite().requestFocus();
}

}
