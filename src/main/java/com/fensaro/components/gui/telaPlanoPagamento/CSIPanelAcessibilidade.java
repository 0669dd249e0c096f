/*
 * Swing panel for one row of an N-N relationship: an object picked through a browser integrator
 * (code plus description) and a yes/no access choice made with two radio buttons. getDados packs
 * the panel into a three-element Vector (code, description, access flag), and setDados loads the
 * same layout back. validaDados rejects a blank description, a code already in the related table's
 * rows, and, when the administrator check is on, code "1". Child components are built lazily by
 * their getters and laid out by initialize, which only the no-argument constructor calls. Each
 * radio button joins the shared ButtonGroup only when its group event reaches the inner handler.
 */
package com.fensaro.components.gui.telaPlanoPagamento;

import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.basicComponents.InterfaceControleBeansEntrada;
import com.fensaro.services.gui.dataInput.CSIRadioButton;
import com.fensaro.services.gui.dataInput.RadioButtonGroupEvent;
import com.fensaro.services.gui.dataInput.RadioButtonGroupListener;
import com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator;
import com.fensaro.services.gui.integratorBeans.CSIGenericRelacionamentoNN;
import com.fensaro.services.gui.integratorBeans.InterfaceGenericNN;
import com.fensaro.services.gui.screenManager.BeanErrorManagerListener;
import com.fensaro.util.CSIDebug;

import java.awt.LayoutManager;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ButtonGroup;

public class CSIPanelAcessibilidade extends CSIPanel implements InterfaceControleBeansEntrada, InterfaceGenericNN {
	/**
	 * SIM and NAO are the values written to and compared against the third column; being public,
	 * static and mutable, getDados and setDados agree only while both see the same values.
	 */
	public static String SIM = "";
	public static String NAO = "";
	/**
	 * When true, setDados toggles the relationship's buttons by code and validaDados refuses code
	 * "1".
	 */
	private boolean checkCodigoUsuAdm = false;
	/**
	 * Must be set through setNomeColunas before getTitulosColunas runs, since that method iterates
	 * it directly.
	 */
	private String[] nomeColunas;
	/**
	 * Returned both as the table situation and as the field situation; it starts at 1 until
	 * setSitCadastro changes it.
	 */
	private int sitCadastro = 1;
	/**
	 * Owning relationship component; hasFocus, setDados (with the administrator check on) and
	 * validaDados call it directly, so it must be set before them.
	 */
	private CSIGenericRelacionamentoNN csiRelGenerico;
	private ButtonGroup ivjButtonGroup = null;
	private CSIBrowserIntegrator ivjcsiBiObjetoAcesso = null;
	private CSILabel ivjcsiLblAcesso = null;
	private CSILabel ivjcsiLblObjetoAcesso = null;
	private CSIRadioButton ivjcsiRbtAcessoFalse = null;
	private CSIRadioButton ivjcsiRbtAcessoTrue = null;
/**
 * CSIPanelAcessibilidade constructor comment.
 */
public CSIPanelAcessibilidade() {
	super();
	initialize();
}
/**
 * CSIPanelAcessibilidade constructor comment.
 * @param layout java.awt.LayoutManager
 */
public CSIPanelAcessibilidade(LayoutManager layout) {
	// Unlike the no-argument constructor, this one and the two below skip initialize, so the panel
	// gets no child components and no listeners.
	super(layout);
}
/**
 * CSIPanelAcessibilidade constructor comment.
 * @param layout java.awt.LayoutManager
 * @param isDoubleBuffered boolean
 */
public CSIPanelAcessibilidade(LayoutManager layout, boolean isDoubleBuffered) {
	super(layout, isDoubleBuffered);
}
/**
 * CSIPanelAcessibilidade constructor comment.
 * @param isDoubleBuffered boolean
 */
public CSIPanelAcessibilidade(boolean isDoubleBuffered) {
	super(isDoubleBuffered);
}
/**
 * Adds the "true" radio button to the button group.
 */
private void connEtoM1() {
	try {
		// Runs only from IvjEventHandler when the true button raises its group event; until then
		// the button is outside the ButtonGroup.
		getButtonGroup().add(getcsiRbtAcessoTrue());
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Adds the "false" radio button to the button group.
 */
private void connEtoM2() {
	try {
		getButtonGroup().add(getcsiRbtAcessoFalse());
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * @see InterfaceControleBeansEntrada
 */
public void desabilita() {
	getcsiBiObjetoAcesso().desabilita();
	getcsiLblAcesso().desabilita();
	getcsiLblObjetoAcesso().desabilita();
	getcsiRbtAcessoFalse().desabilita();
	getcsiRbtAcessoTrue().desabilita();
}
/**
 * desabilitaCheckTodos method comment.
 */
public void desabilitaCheckTodos() {
	// Both buttons are set explicitly, so the pair ends in "no access" even before they share a
	// ButtonGroup.
	getcsiRbtAcessoFalse().setSelected(true);
	getcsiRbtAcessoTrue().setSelected(false);
}
/**
 * @see InterfaceControleBeansEntrada
 */
public boolean getAtivaEnter() {
	return true;
}
/**
 * Return the ButtonGroup property value.
 * @return javax.swing.ButtonGroup
 */
private ButtonGroup getButtonGroup() {
	// Lazy creation shared by every caller; if construction throws, the error goes to
	// handleException and null is returned.
	if (ivjButtonGroup == null) {
		try {
			ivjButtonGroup = new javax.swing.ButtonGroup();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjButtonGroup;
}
/**
 * Return the csiBiObjetoAcesso property value.
 * @return com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator
 */
public CSIBrowserIntegrator getcsiBiObjetoAcesso() {
	if (ivjcsiBiObjetoAcesso == null) {
		try {
			ivjcsiBiObjetoAcesso = new com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator();
			ivjcsiBiObjetoAcesso.setName("csiBiObjetoAcesso");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcsiBiObjetoAcesso;
}
/**
 * Return the csiLblAcesso property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
public CSILabel getcsiLblAcesso() {
	if (ivjcsiLblAcesso == null) {
		try {
			ivjcsiLblAcesso = new CSILabel();
			ivjcsiLblAcesso.setName("csiLblAcesso");
			ivjcsiLblAcesso.setText("csiLblAcesso");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcsiLblAcesso;
}
/**
 * Return the csiLblObjetoAcesso property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
public CSILabel getcsiLblObjetoAcesso() {
	if (ivjcsiLblObjetoAcesso == null) {
		try {
			ivjcsiLblObjetoAcesso = new CSILabel();
			ivjcsiLblObjetoAcesso.setName("csiLblObjetoAcesso");
			ivjcsiLblObjetoAcesso.setText("csiLblObjetoAcesso");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcsiLblObjetoAcesso;
}
/**
 * Return the csiRbtAcessoFalse property value.
 * @return com.fensaro.services.gui.dataInput.CSIRadioButton
 */
public CSIRadioButton getcsiRbtAcessoFalse() {
	if (ivjcsiRbtAcessoFalse == null) {
		try {
			ivjcsiRbtAcessoFalse = new com.fensaro.services.gui.dataInput.CSIRadioButton();
			ivjcsiRbtAcessoFalse.setName("csiRbtAcessoFalse");
			ivjcsiRbtAcessoFalse.setText("csiRbtAcessoFalse");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcsiRbtAcessoFalse;
}
/**
 * Return the csiRbtAcessoTrue property value.
 * @return com.fensaro.services.gui.dataInput.CSIRadioButton
 */
public CSIRadioButton getcsiRbtAcessoTrue() {
	if (ivjcsiRbtAcessoTrue == null) {
		try {
			ivjcsiRbtAcessoTrue = new com.fensaro.services.gui.dataInput.CSIRadioButton();
			ivjcsiRbtAcessoTrue.setName("csiRbtAcessoTrue");
			// The true button starts selected, so a fresh panel reports SIM from getDados.
			ivjcsiRbtAcessoTrue.setSelected(true);
			ivjcsiRbtAcessoTrue.setText("csiRbtAcessoTrue");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcsiRbtAcessoTrue;
}
/**
 * Gets the csiRelGenerico property (com.fensaro.services.gui.integratorBeans.CSIGenericRelacionamentoNN) value.
 * @return The csiRelGenerico property value.
 * @see #setCsiRelGenerico
 */
public CSIGenericRelacionamentoNN getCsiRelGenerico() {
	return csiRelGenerico;
}
/**
 * getDados method comment.
 */
public Vector getDados() {
	// Element order code, description, access matches the indices 0, 1 and 2 that setDados reads
	// and the column 0 that validaDados compares.
	Vector result = new Vector();
	DadoString codigo = new DadoString();
	codigo.setValor(getcsiBiObjetoAcesso().getCodigo());
	result.addElement(codigo);
	DadoString descricao = new DadoString();
	descricao.setValor(getcsiBiObjetoAcesso().getDescricao());
	result.addElement(descricao);
	DadoString acesso = new DadoString();
	if (getcsiRbtAcessoTrue().isSelected()){
		acesso.setValor(SIM);
	} else {
		acesso.setValor(NAO);	
	}
	result.addElement(acesso);
	return result;
}
/**
 * @:ingroup InterfaceControleTabela;
 */
public int getSitCadastro() {
	return sitCadastro;
}
/**
 * @see InterfaceControleBeansEntrada
 */
public int getSitCampoNoCadastro() {
	return sitCadastro;
}
/**
 * @see InterfaceGenericNN
 */
public java.util.Vector getTitulosColunas() {
	Vector result = new Vector();
	// Copies the names in order; a null array would throw here.
	for (int i = 0; i < nomeColunas.length; i++){
		result.addElement(nomeColunas[i]);
	}
	CSIDebug.println("Numero de colunas: " + result.size());
	return result;
}
/**
 * @see InterfaceControleBeansEntrada
 */
public void habilita() {
	getcsiBiObjetoAcesso().habilita();
	getcsiLblAcesso().habilita();
	getcsiLblObjetoAcesso().habilita();
	// The buttons are re-enabled only when they are in the same state: both disabled or both
	// enabled. If exactly one is enabled, for example false enabled and true disabled, neither is
	// touched.
	if ((!getcsiRbtAcessoFalse().isEnabled() 			&& !getcsiRbtAcessoTrue().isEnabled() )
	 	|| (getcsiRbtAcessoFalse().isEnabled() && getcsiRbtAcessoTrue().isEnabled() )){
		getcsiRbtAcessoFalse().habilita();
		getcsiRbtAcessoTrue().habilita();	
	}
}
/**
 * habilitaCheckTodos method comment.
 */
public void habilitaCheckTodos() {
	getcsiRbtAcessoFalse().setSelected(false);
	getcsiRbtAcessoTrue().setSelected(true);
}
/**
 * Called whenever the part throws an exception.
 * @param exception java.lang.Throwable
 */
private void handleException(Throwable exception) {
	// Without a manager the exception is dropped silently; initialize runs inside the constructor,
	// before setBeanErrorManager can be called, so errors there are always dropped.
	if (errorManager != null)
	 {
		errorManager.notificaErro(exception);
	 }
}
/**
 * hasFocus method comment.
 */
public boolean hasFocus() {
	// Overrides the Swing check to report focus on any of three children or on the relationship
	// component; the two labels are not included.
	if (    getcsiBiObjetoAcesso().hasFocus()
		 || getcsiRbtAcessoFalse().hasFocus()
		 || getcsiRbtAcessoTrue().hasFocus()
		 || getCsiRelGenerico().hasFocus()){
			return true;
		}
	return false;
}
/**
 * Handler for the radio button group events.
 */
CSIPanelAcessibilidade.IvjEventHandler ivjEventHandler = new CSIPanelAcessibilidade.IvjEventHandler();
private BeanErrorManagerListener errorManager;

class IvjEventHandler implements RadioButtonGroupListener {
	public void radioButtonGroupEncontrado(RadioButtonGroupEvent e) {
		// Identity comparison against the cached instances the getters return, so each source maps
		// to exactly one connection method.
		if (e.getSource() == CSIPanelAcessibilidade.this.getcsiRbtAcessoTrue())
			connEtoM1();
		if (e.getSource() == CSIPanelAcessibilidade.this.getcsiRbtAcessoFalse())
			connEtoM2();
	};
};
/**
 * Initializes connections
 * @exception java.lang.Exception The exception description.
 */
private void initConnections() throws java.lang.Exception {
	// One handler serves both buttons and tells them apart by event source.
	getcsiRbtAcessoTrue().addRadioButtonGroupListener(ivjEventHandler);
	getcsiRbtAcessoFalse().addRadioButtonGroupListener(ivjEventHandler);
}
/**
 * Initialize the class.
 */
private void initialize() {
	try {
		setName("CSIPanelAcessibilidade");
		setLayout(new java.awt.GridBagLayout());
		// Default size 637x68; main sizes the test frame from getSize.
		setSize(637, 68);
		java.awt.GridBagConstraints constraintscsiLblObjetoAcesso = new java.awt.GridBagConstraints();
		// Grid: row 0 holds the label and the browser spanning columns 1 and 2; row 1 holds the
		// access label, then the true button in column 1 and the false button in column 2.
		constraintscsiLblObjetoAcesso.gridx = 0; constraintscsiLblObjetoAcesso.gridy = 0;
		constraintscsiLblObjetoAcesso.anchor = java.awt.GridBagConstraints.NORTHWEST;
		constraintscsiLblObjetoAcesso.insets = new java.awt.Insets(0, 0, 0, 12);
		add(getcsiLblObjetoAcesso(), constraintscsiLblObjetoAcesso);

		java.awt.GridBagConstraints constraintscsiBiObjetoAcesso = new java.awt.GridBagConstraints();
		constraintscsiBiObjetoAcesso.gridx = 1; constraintscsiBiObjetoAcesso.gridy = 0;
		constraintscsiBiObjetoAcesso.gridwidth = 2;
		constraintscsiBiObjetoAcesso.fill = java.awt.GridBagConstraints.HORIZONTAL;
		constraintscsiBiObjetoAcesso.anchor = java.awt.GridBagConstraints.NORTHWEST;
		// A weight of 1.0 gives the browser all extra horizontal space, and HORIZONTAL fill
		// stretches it.
		constraintscsiBiObjetoAcesso.weightx = 1.0;
		add(getcsiBiObjetoAcesso(), constraintscsiBiObjetoAcesso);

		java.awt.GridBagConstraints constraintscsiLblAcesso = new java.awt.GridBagConstraints();
		constraintscsiLblAcesso.gridx = 0; constraintscsiLblAcesso.gridy = 1;
		constraintscsiLblAcesso.anchor = java.awt.GridBagConstraints.NORTHWEST;
		constraintscsiLblAcesso.insets = new java.awt.Insets(12, 0, 0, 12);
		add(getcsiLblAcesso(), constraintscsiLblAcesso);

		java.awt.GridBagConstraints constraintscsiRbtAcessoTrue = new java.awt.GridBagConstraints();
		constraintscsiRbtAcessoTrue.gridx = 1; constraintscsiRbtAcessoTrue.gridy = 1;
		constraintscsiRbtAcessoTrue.anchor = java.awt.GridBagConstraints.NORTHWEST;
		constraintscsiRbtAcessoTrue.insets = new java.awt.Insets(6, 0, 0, 12);
		add(getcsiRbtAcessoTrue(), constraintscsiRbtAcessoTrue);

		java.awt.GridBagConstraints constraintscsiRbtAcessoFalse = new java.awt.GridBagConstraints();
		constraintscsiRbtAcessoFalse.gridx = 2; constraintscsiRbtAcessoFalse.gridy = 1;
		constraintscsiRbtAcessoFalse.anchor = java.awt.GridBagConstraints.NORTHWEST;
		constraintscsiRbtAcessoFalse.insets = new java.awt.Insets(6, 0, 0, 12);
		add(getcsiRbtAcessoFalse(), constraintscsiRbtAcessoFalse);
		// Listeners are attached last, after every component exists and is added.
		initConnections();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * limpa method comment.
 */
public void limpa() {
	// Also reselects the true button, whereas limparCampos below clears only the browser and
	// leaves the radio choice as it is; both log the same message.
	CSIDebug.println("CSIPanelAcessibilidade -> limpa()");
	getcsiBiObjetoAcesso().limpa();
	getcsiRbtAcessoTrue().setSelected(true);
}
/**
 * limpa method comment.
 */
public void limparCampos() {
	CSIDebug.println("CSIPanelAcessibilidade -> limpa()");
	getcsiBiObjetoAcesso().limpa();
}
/**
 * Shows the panel in a frame.
 */
public static void main(java.lang.String[] args) {
	// Standalone entry point that shows a no-argument panel in a frame and exits the JVM when the
	// window closes.
	try {
		javax.swing.JFrame frame = new javax.swing.JFrame();
		
		CSIPanelAcessibilidade aCSIPanelAcessibilidade;
		aCSIPanelAcessibilidade = new CSIPanelAcessibilidade();
		frame.setContentPane(aCSIPanelAcessibilidade);
		frame.setSize(aCSIPanelAcessibilidade.getSize());
		frame.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				System.exit(0);
			};
		});
		frame.setVisible(true);
	} catch (java.lang.Throwable exception) {
		System.err.println("Exception occurred in main() of com.fensaro.services.gui.basicComponents.CSIPanel");
		exception.printStackTrace(System.out);
	}
}
/**
 * @see InterfaceControleBeansEntrada
 */
public void setBeanErrorManager(BeanErrorManagerListener manager) {
	errorManager = manager;
}
/**
 * setCheck method comment.
 */
public void setCheckCodigoUsuarioAdm(boolean chk) {
	checkCodigoUsuAdm = chk;
}
/**
 * Sets the csiRelGenerico property (com.fensaro.services.gui.integratorBeans.CSIGenericRelacionamentoNN) value.
 * @param newCsiRelGenerico The new value for the property.
 * @see #getCsiRelGenerico
 */
public void setCsiRelGenerico(CSIGenericRelacionamentoNN newCsiRelGenerico) {
	csiRelGenerico = newCsiRelGenerico;
}
/**
 * Fills the fields from a row of data.
 * @param v java.util.Vector
 */
public void setDados(Vector v) {
	CSIDebug.println("Entrei no setDados");
	try{
		// Code and description are each guarded on their own, so a bad or missing element 0 still
		// lets the description load; failures are only logged.
		getcsiBiObjetoAcesso().setCodigo((String)(v.elementAt(0)));
	} catch(Exception e){
		CSIDebug.println("Erro no codigo do objeto");
		e.printStackTrace();
	}
	try{
		getcsiBiObjetoAcesso().setDescricao((String)(v.elementAt(1)));
	}	catch(Exception e){
		CSIDebug.println("Erro na descricao do objeto");
		e.printStackTrace();
	}
	// The third element has no guard: a Vector shorter than 3 or a non-String value throws out of
	// setDados. Any value other than SIM selects the false button.
	if(((String)(v.elementAt(2))).equals(SIM)){
		getcsiRbtAcessoTrue().setSelected(true);
	} else {
		getcsiRbtAcessoFalse().setSelected(true);
	}
	//Caso ele seja o usuario administrador poe os botoes desenabilitados
	if(checkCodigoUsuAdm){
		System.out.println("setDados->vai verificar o codigo");
		// Code "1" calls desabilitaBotoes(false, true); any other code calls habilitaBotoes(true,
		// true).
		if(((String)v.elementAt(0)).equals("1")){
			System.out.println("setDados->DESABILITA BOTOES");
			getCsiRelGenerico().desabilitaBotoes(false,true);
		}
		else{
		  System.out.println("setDados->HABILITA BOTOES");
		  getCsiRelGenerico().habilitaBotoes(true,true);	
		}	
	}		
}
/**
 * setNomeColunas method comment.
 */
public void setNomeColunas(String[] nomes) {
	nomeColunas = nomes;
}
/**
 * @:ingroup InterfaceControleTabela;
 * @param newSitCadastro int
 */
public void setSitCadastro(int newSitCadastro) {
	sitCadastro = newSitCadastro;
}
/**
 * @see InterfaceControleBeansEntrada
 */
public void setValorDefault(Object obj) {
}
/**
 * temFoco method comment.
 */
public boolean temFoco() {
	// Always false, unlike hasFocus, which checks the child components.
	return false;
}
/**
 * validaDados method comment.
 */
public boolean validaDados() {
	boolean result = true;
	// A blank description, such as "  " after trim, fails validation before the duplicate scan.
	if (getcsiBiObjetoAcesso().getDescricao().trim().equals("")){
		return false;
	}

//Checando objeto duplicado
	String codObjeto = null; 
	codObjeto = getcsiBiObjetoAcesso().getCodigo();
    // Scans every row of the relationship table and counts rows whose column 0 equals the selected
    // code. Example: rows with codes "3" and "7" and a selected code "7" give count 1, so
    // validation fails.
    Enumeration en = getCsiRelGenerico().getDadosTabela().elements();
	int count = 0;
	while(en.hasMoreElements()){
       Vector dlinha = (Vector)(en.nextElement()); 
	   String codObj = (String)(dlinha.elementAt(0));
	   CSIDebug.println("Valor de codObj: "+codObj);
	   CSIDebug.println("Valor de codObjeto: "+codObjeto);
	   if(codObjeto.equals(codObj)){
	     count++;
	   }
	}	
	CSIDebug.println("Valor de count: "+count);
	if(count >= 1){
	  return false;
	}
	
//	Se for usuario administrador
	if((checkCodigoUsuAdm) && (codObjeto.equals("1"))){
		return false;
	}		
	CSIDebug.println("CSIPanelAcessibilidade -> validaDados -> result:" + result);
	return result;
}
}
