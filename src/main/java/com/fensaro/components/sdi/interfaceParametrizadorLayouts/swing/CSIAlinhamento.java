/*
 * A Swing panel that lets the user pick left, centre or right alignment with three radio buttons,
 * and reports the choice as the int constants 0, 1 or 2. Each button is built lazily by its
 * getter, and the no-argument constructor lays all three out in a FlowLayout. That constructor
 * also registers the panel as a RadioButtonGroupListener on each button, and each event adds its
 * source button to a shared ButtonGroup. inicializaInternacionalizacao replaces the border title
 * and button labels with texts looked up by message key in a ColecaoConstante.
 */
package com.fensaro.components.sdi.interfaceParametrizadorLayouts.swing;

import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.gui.dataInput.RadioButtonGroupEvent;
import com.fensaro.services.gui.dataInput.RadioButtonGroupListener;

import javax.swing.BorderFactory;

public class CSIAlinhamento extends javax.swing.JPanel implements RadioButtonGroupListener  {

	/**
	 * Each button is created on first use by its getter, so code in this class reads them through
	 * the getters rather than these fields.
	 */
	private com.fensaro.services.gui.dataInput.CSIRadioButton ivjCSIRadioButtonCentral = null;
	private com.fensaro.services.gui.dataInput.CSIRadioButton ivjCSIRadioButtonDireita = null;
	private com.fensaro.services.gui.dataInput.CSIRadioButton ivjCSIRadioButtonEsquerda = null;
	private  String alinhamento = null;
	
	/**
	 * These are the values getItemSelecionado returns and setItemSelecionado accepts.
	 */
	public static final int ESQUERDA = 0;
	public static final int CENTRAL = 1;
	public static final int DIREITA = 2;

	//Objeto de Troca de Constantes
	private ColecaoConstante colecaoConstante;
	private static final int CODIGO_ARQUIVO = 2;

	/**
	 * Constantes:
	 * - Identificadores de Mensagens
	 * */
	private static final String ALINHAMENTO = "ALINHAMENTO";
	private static final String OPCAO_ESQUERDA = "OPCAO_ESQUERDA";
	private static final String OPCAO_DIREITA = "OPCAO_DIREITA";
	private static final String OPCAO_CENTRAL = "OPCAO_CENTRAL";


	/**
	 * This group is created lazily. A button joins it only when radioButtonGroupEncontrado
	 * receives an event whose source is that button.
	 */
	private javax.swing.ButtonGroup ivjButtonGroup1 = null;

/**
 * CSIAlinhamento constructor comment.
 */
public CSIAlinhamento() {
	super();
	// Only this constructor calls initialize, so only a panel built this way gets the three
	// buttons and the listener registrations.
	initialize();
}
/**
 * CSIAlinhamento constructor comment.
 * @param layout java.awt.LayoutManager
 */
public CSIAlinhamento(java.awt.LayoutManager layout) {
	super(layout);
}
/**
 * CSIAlinhamento constructor comment.
 * @param layout java.awt.LayoutManager
 * @param isDoubleBuffered boolean
 */
public CSIAlinhamento(java.awt.LayoutManager layout, boolean isDoubleBuffered) {
	super(layout, isDoubleBuffered);
}
/**
 * CSIAlinhamento constructor comment.
 * @param isDoubleBuffered boolean
 */
public CSIAlinhamento(boolean isDoubleBuffered) {
	super(isDoubleBuffered);
}
/**
 * connEtoM1: adds CSIRadioButtonEsquerda to ButtonGroup1.
 */
private void connEtoM1() {
	try {
		this.getButtonGroup1().add(this.getCSIRadioButtonEsquerda());
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoM2: adds CSIRadioButtonCentral to ButtonGroup1.
 */
private void connEtoM2() {
	try {
		this.getButtonGroup1().add(this.getCSIRadioButtonCentral());
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoM3: adds CSIRadioButtonDireita to ButtonGroup1.
 */
private void connEtoM3() {
	try {
		this.getButtonGroup1().add(this.getCSIRadioButtonDireita());
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
public void cSIRadioButtonCentral_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
	// Central was chosen, so the other two buttons are cleared by hand. This keeps exactly one
	// selected even if the ButtonGroup has not been joined yet.
	getCSIRadioButtonEsquerda().setSelected(false);
	getCSIRadioButtonDireita().setSelected(false);
}
public void cSIRadioButtonDireita_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
	getCSIRadioButtonCentral().setSelected(false);	
	getCSIRadioButtonEsquerda().setSelected(false);	
}
public void cSIRadioButtonEsquerda_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
	getCSIRadioButtonCentral().setSelected(false);	
	getCSIRadioButtonDireita().setSelected(false);	
}
/**
 * Return the ButtonGroup1 property value.
 * @return javax.swing.ButtonGroup
 */
private javax.swing.ButtonGroup getButtonGroup1() {
	// If construction throws, the exception is swallowed and null is returned, so the connEtoM
	// methods' add call fails inside their own try.
	if (ivjButtonGroup1 == null) {
		try {
			ivjButtonGroup1 = new javax.swing.ButtonGroup();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjButtonGroup1;
}
/**
 * Return the CSIRadioButtonCentral property value.
 * @return com.fensaro.services.gui.dataInput.CSIRadioButton
 */
private com.fensaro.services.gui.dataInput.CSIRadioButton getCSIRadioButtonCentral() {
	if (ivjCSIRadioButtonCentral == null) {
		try {
			ivjCSIRadioButtonCentral = new com.fensaro.services.gui.dataInput.CSIRadioButton();
			ivjCSIRadioButtonCentral.setName("CSIRadioButtonCentral");
			ivjCSIRadioButtonCentral.setPreferredSize(new java.awt.Dimension(79, 19));
			ivjCSIRadioButtonCentral.setText("Central");
			ivjCSIRadioButtonCentral.setMinimumSize(new java.awt.Dimension(79, 19));
			ivjCSIRadioButtonCentral.setMaximumSize(new java.awt.Dimension(79, 19));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIRadioButtonCentral;
}
/**
 * Return the CSIRadioButtonDireita property value.
 * @return com.fensaro.services.gui.dataInput.CSIRadioButton
 */
private com.fensaro.services.gui.dataInput.CSIRadioButton getCSIRadioButtonDireita() {
	if (ivjCSIRadioButtonDireita == null) {
		try {
			ivjCSIRadioButtonDireita = new com.fensaro.services.gui.dataInput.CSIRadioButton();
			ivjCSIRadioButtonDireita.setName("CSIRadioButtonDireita");
			ivjCSIRadioButtonDireita.setPreferredSize(new java.awt.Dimension(79, 19));
			ivjCSIRadioButtonDireita.setText("Direita");
			ivjCSIRadioButtonDireita.setMinimumSize(new java.awt.Dimension(79, 19));
			ivjCSIRadioButtonDireita.setMaximumSize(new java.awt.Dimension(79, 19));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIRadioButtonDireita;
}
/**
 * Return the CSIRadioButtonEsquerda property value.
 * @return com.fensaro.services.gui.dataInput.CSIRadioButton
 */
private com.fensaro.services.gui.dataInput.CSIRadioButton getCSIRadioButtonEsquerda() {
	if (ivjCSIRadioButtonEsquerda == null) {
		try {
			ivjCSIRadioButtonEsquerda = new com.fensaro.services.gui.dataInput.CSIRadioButton();
			ivjCSIRadioButtonEsquerda.setName("CSIRadioButtonEsquerda");
			ivjCSIRadioButtonEsquerda.setText("Esquerda");
			ivjCSIRadioButtonEsquerda.setMaximumSize(new java.awt.Dimension(79, 19));
			// Esquerda starts selected, so getItemSelecionado returns ESQUERDA until the user or
			// setItemSelecionado changes it.
			ivjCSIRadioButtonEsquerda.setSelected(true);
			ivjCSIRadioButtonEsquerda.setPreferredSize(new java.awt.Dimension(79, 19));
			ivjCSIRadioButtonEsquerda.setMinimumSize(new java.awt.Dimension(79, 19));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIRadioButtonEsquerda;
}

/**
 * Método usado para retornar o alinhamento escolhido
 * @return inteiro informando o alinhamento escolhido. Os valores são :
 * - ESQUERDA = 0
 * - CENTRAL = 1
 * - DIREITA = 2
 */
public int getItemSelecionado() {	
	// The checks run in order, and anything that is neither Esquerda nor Central falls through to
	// DIREITA. That includes the case where no button is selected at all.
	if (getCSIRadioButtonEsquerda().isSelected()) {
		return ESQUERDA;
	}else if (getCSIRadioButtonCentral().isSelected()) {
		return CENTRAL;
		}else {
			return DIREITA;
			}
}

/**
 * GETTER informando o RadioButton CENTRAL
 * @return CSIRadioButton
 */
public com.fensaro.services.gui.dataInput.CSIRadioButton getRBCentral() {
	return getCSIRadioButtonCentral();
}

/**
 * GETTER informando o radio button DIREITA
 * @return CSIRadioButton
 */
public com.fensaro.services.gui.dataInput.CSIRadioButton getRBDireita() {
	return getCSIRadioButtonDireita();
}

/**
 * GETTER informando o RadioButton ESQUERDA
 * @return CSIRadioButton
 */
public com.fensaro.services.gui.dataInput.CSIRadioButton getRBEsquerda() {
	return getCSIRadioButtonEsquerda();
}
public void habiita(boolean valor) {
	// The same flag is applied to all three buttons, so they are always enabled or disabled
	// together.
	getCSIRadioButtonEsquerda().setEnabled(valor);
	getCSIRadioButtonCentral().setEnabled(valor);
	getCSIRadioButtonDireita().setEnabled(valor);
}
/**
 * handleException exception handler method. Exceptions passed here are ignored.
 * @param exception The thrown exception.
 */
private void handleException(java.lang.Throwable exception) {
}


/**
 * Método usado para inicializar a Internacionalização.
 */
public void inicializaInternacionalizacao( ColecaoConstante colecaoConstante)
{
	try
	{		
		
		// The titled border replaces the EtchedBorder set in initialize. All four lookups share
		// one try, so an exception, for example from a null colecaoConstante, stops every later
		// label update and is swallowed silently.
		setBorder(BorderFactory.createTitledBorder(colecaoConstante.busca(ALINHAMENTO)));
		getCSIRadioButtonCentral().setText(colecaoConstante.busca(OPCAO_CENTRAL));
		getCSIRadioButtonDireita().setText(colecaoConstante.busca(OPCAO_DIREITA));
		getCSIRadioButtonEsquerda().setText(colecaoConstante.busca(OPCAO_ESQUERDA));				
		
	}catch(Exception e){}
	
}

/**
 * Initializes connections
 * @exception java.lang.Exception The exception description.
 */
private void initConnections() throws java.lang.Exception {
   // Registering the panel on each button is what later routes RadioButtonGroupEvents to
   // radioButtonGroupEncontrado.
   getCSIRadioButtonEsquerda().addRadioButtonGroupListener(this);
   getCSIRadioButtonCentral().addRadioButtonGroupListener(this);
   getCSIRadioButtonDireita().addRadioButtonGroupListener(this);
}
/**
 * Initialize the class.
 */
private void initialize() {
    
	try {
		// The buttons are added before initConnections runs, and each button's component name
		// serves as its layout constraint. The 269 by 31 size set here is also what main uses to
		// size its frame.
		setName("CSIAlinhamento");
		setBorder(new javax.swing.border.EtchedBorder());
		setLayout(new java.awt.FlowLayout());
		setSize(269, 31);
		add(getCSIRadioButtonEsquerda(), getCSIRadioButtonEsquerda().getName());
		add(getCSIRadioButtonCentral(), getCSIRadioButtonCentral().getName());
		add(getCSIRadioButtonDireita(), getCSIRadioButtonDireita().getName());
		initConnections();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * main entrypoint - starts the part when it is run as an application
 * @param args java.lang.String[]
 */
public static void main(java.lang.String[] args) {
	try {
		javax.swing.JFrame frame = new javax.swing.JFrame();
		CSIAlinhamento aCSIAlinhamento;
		aCSIAlinhamento = new CSIAlinhamento();
		frame.setContentPane(aCSIAlinhamento);
		// The frame takes the 269 by 31 size fixed in initialize, because the panel is never laid
		// out with pack.
		frame.setSize(aCSIAlinhamento.getSize());
		frame.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				System.exit(0);
			};
		});
		frame.setVisible(true);
	} catch (Throwable exception) {
		System.err.println("Exception occurred in main() of javax.swing.JPanel");
		exception.printStackTrace(System.out);
	}
}
public void radioButtonGroupEncontrado(RadioButtonGroupEvent e) {
	// The three tests are independent. An event from Esquerda calls only connEtoM1, and an event
	// from a source that is none of the buttons changes nothing.
	if (e.getSource() == getCSIRadioButtonEsquerda())
		connEtoM1();
	if (e.getSource() == getCSIRadioButtonCentral())
		connEtoM2();
	if (e.getSource() == getCSIRadioButtonDireita())
		connEtoM3();

}
/**
 *  Método para inicializar o alinhamento selecionado
 * @param posicao - inteiro com o alinhamento desejado
 */
public void setItemSelecionado(int posicao) {
  // Only Esquerda is cleared here. Central and Direita are cleared only through the ButtonGroup,
  // once they have joined it.
  getCSIRadioButtonEsquerda().setSelected(false);	
	
  // Any value other than ESQUERDA or CENTRAL selects Direita. For example, 5 or -1 gives the same
  // result as DIREITA (2).
  if (posicao == ESQUERDA)
		getCSIRadioButtonEsquerda().setSelected(true);
	else if (posicao == CENTRAL)
		getCSIRadioButtonCentral().setSelected(true);
	 else 
		getCSIRadioButtonDireita().setSelected(true);
}
}
