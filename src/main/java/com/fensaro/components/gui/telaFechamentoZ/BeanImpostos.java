/*
 * A Swing panel for entering one tax row: a tax-type combo, four money fields (gross, gross
 * charges, net, net charges) and a label that shows the rate. Choosing a combo item parses the
 * rate out of the item text into that label. getDadosMostrados and getTodosDados pack the six
 * values into a Vector in a fixed order (type, gross, gross charges, net, net charges, rate), and
 * setDados reads the same positions back. validaDados checks the shown type against column 0 of
 * each row held by beanRNN, so setBeanRNN must be called before it.
 */
package com.fensaro.components.gui.telaFechamentoZ;

import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.InterfaceControleBeansEntrada;
import com.fensaro.services.gui.dataInput.CSICombo;
import com.fensaro.services.gui.dataInput.CSIMoney;
import com.fensaro.services.gui.dataInput.ExcecaoComboNaoInicializadoComCodigos;
import com.fensaro.services.gui.dataInput.ExcecaoNaoHaItemSelecionado;
import com.fensaro.services.gui.integratorBeans.CSIGenericRelacionamentoNNCompleto;
import com.fensaro.services.gui.integratorBeans.InterfaceGenericNNCompleto;
import com.fensaro.services.gui.screenManager.BeanErrorManagerListener;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.util.Vector;

import javax.swing.JPanel;

public class BeanImpostos extends JPanel implements InterfaceControleBeansEntrada, InterfaceGenericNNCompleto 
{
	/**
	 * The separator and format fields are set and returned by their accessors only; no other code
	 * in this class reads them.
	 */
	private String separadorDecimal = null;
	private String separadorGrupo   = null;
	private String formatoNumero    = null;
	/**
	 * Holds the rows already added to the table; validaDados dereferences it with no null check.
	 */
	private CSIGenericRelacionamentoNNCompleto beanRNN = null;  
	
	/**
	 * Stored by setBeanErrorManager and not read anywhere else in this class.
	 */
	private BeanErrorManagerListener errorManager;
	
	/**
	 * Starts at 1 and is returned unchanged by both getSitCadastro and getSitCampoNoCadastro.
	 */
	private int sitCadastro = 1;
	
	private Vector titulosColunas;
	
	public void setFormatoNumero(String newFormatoNumero) 
	{
		this.formatoNumero = newFormatoNumero;
	}

	public void setSeparadorDecimal(String newSeparadorDecimal) 
	{
		this.separadorDecimal = newSeparadorDecimal;
	}

	public void setSeparadorGrupo(String newSeparadorGrupo) 
	{
		this.separadorGrupo = newSeparadorGrupo;
	}
	/**
	 * @param newSitCadastro
	 */
	public void setSitCadastro(int newSitCadastro) 
	{
		sitCadastro = newSitCadastro;
	}

	public void setTitulosColunas(Vector newTitulosColunas) 
	{
		titulosColunas = newTitulosColunas;
	}
	
	/**
	 * Passes item events to connEtoC1 only when they come from the tax-type combo; initConnections
	 * registers it on that combo.
	 */
	class IvjEventHandler implements java.awt.event.ItemListener 
	{
		public void itemStateChanged(java.awt.event.ItemEvent e) 
		{
			if (e.getSource() == BeanImpostos.this.getcmbtipoImposto()) 
				connEtoC1(e);
		};
	};

	/**
	 * Field initializers run before the constructor body, so this listener already exists when
	 * initialize reaches initConnections.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();

	public BeanImpostos() 
	{
		// Builds and lays out every component and wires the combo listener; each getter below
		// creates its component on first call.
		initialize();
	}

	/**
	 * Empty; this panel changes no fields after a row is deleted or added.
	 */
	public void ajustaCamposAposExclusao() {}

	public void ajustaCamposAposInclusao() {}

	/**
	 * Extrai o percentual entre o último '-' e o '%' do texto selecionado no combo.
	 * 
	 * @param itemEvent evento do item alterado no combo
	 */
	public void cmbtipoImposto_ItemStateChanged(ItemEvent itemEvent) 
	{
		// ItemEvent fires for both deselection and selection, but each time the current selection
		// is read, so the label ends with the rate of the item now selected.
		CSICombo myCombo = (CSICombo)itemEvent.getSource(); 
		
		String codigo = ""; 
		codigo = myCombo.getSelectedItem().toString();
		
		// Last occurrences are used, so a type name that itself contains '-' still works:
		// "IR-PJ-1,5%" gives hyphen index 5 and '%' index 9, and the text between them is "1,5".
		int indiceHifen      = codigo.lastIndexOf("-");
		int indicePercentual = codigo.lastIndexOf("%");
		String  imposto= ""; 
		CSIDebug.println("valor :" + indiceHifen); 
		
		// Item text with no '-' or no '%' shows zero, still passed through CSIBigDecimal so it is
		// formatted the same way as a parsed rate.
		if (indiceHifen == -1 || indicePercentual == -1) {
		    imposto = "0"; 
			CSIBigDecimal valorCSIBig = new CSIBigDecimal(imposto);
			this.getpercentual().setText(valorCSIBig.toString());
			return; 
		}
		
		// If '%' comes before the last '-', substring throws; connEtoC1 catches it, and the label
		// keeps its previous text.
		imposto = codigo.substring(indiceHifen +1,indicePercentual);
		// Turns a decimal comma into a dot before CSIBigDecimal is built: "ISS-5,00%" yields
		// "5,00", then "5.00".
		imposto = imposto.replace(',','.');
		
		CSIBigDecimal valorCSIBig = new CSIBigDecimal(imposto);
		this.getpercentual().setText(valorCSIBig.toString());
	}
	/**
	 * 
	 * @param e
	 */
	private void connEtoC1(ItemEvent e) 
	{
		// Any Throwable from the handler, such as a null selection or a bad substring, goes to
		// handleException, so it never reaches the event dispatch code.
		try {
			
			this.cmbtipoImposto_ItemStateChanged(e);
		} catch (Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}

	/**
	 * Disables every label and field, including the rate label; habilita reverses each call.
	 */
	public void desabilita() 
	{
		getlblTipodoImposto().desabilita();
		getcmbtipoImposto().desabilita();
						
		getlblValorBruto().desabilita();
		gettxtValorBruto().desabilita();
		getlblValorBrutoEncargos().desabilita();
		gettxtValorBrutoEncargos().desabilita();

		getlblValorLiquido().desabilita();
		gettxtValorLiquido().desabilita();
		getlblvalorLiquidoEncargos().desabilita();
		gettxtValorLiquidoEncargo().desabilita();

		getlblValorPercentual().desabilita();
		getpercentual().desabilita();
	}
	/**
	 * 
	 * @return boolean
	 */
	public boolean getAtivaEnter() 
	{
		// Always false, whatever the panel state.
		return false;
	}
	
	public CSIGenericRelacionamentoNNCompleto getBeanRNN() 
	{
		return beanRNN;
	}
	
	/**
	 * @param rnn
	 */
	public void setBeanRNN(CSIGenericRelacionamentoNNCompleto rnn) 
	{
		this.beanRNN = rnn;
	}

	private CSICombo ivjcmbtipoImposto = null;

	/**
	 * Created once on first call, which comes from initialize; later calls return the same combo
	 * that the listener compares against.
	 */
	public CSICombo getcmbtipoImposto() 
	{
		if (ivjcmbtipoImposto == null) 
		{
			try 
			{
				ivjcmbtipoImposto = new CSICombo();
				ivjcmbtipoImposto.setName("cmbtipoImposto");
				ivjcmbtipoImposto.setAutoscrolls(true);
				ivjcmbtipoImposto.setTamanho(25); 
				ivjcmbtipoImposto.setMaximumRowCount(20);
				} catch (Throwable ivjExc) 
				{	
					handleException(ivjExc);
				};
		}
		return ivjcmbtipoImposto;
	}

	/**
	 * The three column getters return the fixed value -1, and getValor1 to getValor3 below return
	 * fixed null or false, whatever the panel holds.
	 */
	public int getColunaValor1() {
		return -1; 
	}
	public int getColunaValor2() {
		return -1; 
	 }
	public int getColunaValor3(){
		return -1; 
	}
	
	/**
	 * 
	 * @return java.util.Vector
	 */
	public Vector getDadosMostrados() {
			Vector vecDados = new Vector();
      try { 
			
			DadoString tpImposto = new DadoString();
			// The cast assumes combo items are Strings; a non-String item throws, the catch below
			// runs, and the Vector comes back empty.
			tpImposto.setValor((String)getcmbtipoImposto().getSelectedItem());
			vecDados.addElement(tpImposto);

			CSIDebug.println("Imposto :" + (String)getcmbtipoImposto().getSelectedItem());


			DadoCSIBigDecimal valorBruto = new DadoCSIBigDecimal();
			valorBruto.setValor(gettxtValorBruto().getValor());
			vecDados.addElement(valorBruto);
			
			CSIDebug.println("Valor Bruto :" +  gettxtValorBruto().getValor());


			DadoCSIBigDecimal vlBrutoEncargos = new DadoCSIBigDecimal();
			vlBrutoEncargos.setValor(gettxtValorBrutoEncargos().getValor());
			vecDados.add(vlBrutoEncargos);

			CSIDebug.println("Valor Bruto Encargos :" +  gettxtValorBrutoEncargos().getValor());

			DadoCSIBigDecimal vlLiquido = new DadoCSIBigDecimal();
			vlLiquido.setValor(gettxtValorLiquido().getValor());
			vecDados.add(vlLiquido);
			
			CSIDebug.println("Valor Liquido :" +  gettxtValorLiquido().getValor());


			DadoCSIBigDecimal valorLiquidoEncargo = new DadoCSIBigDecimal();
			valorLiquidoEncargo.setValor(gettxtValorLiquidoEncargo().getValor());
			vecDados.add(valorLiquidoEncargo);

			CSIDebug.println("Valor Liquido Encargos :" +  gettxtValorLiquidoEncargo().getValor());


			DadoCSIBigDecimal vlPercentual = new DadoCSIBigDecimal();
			String percentual= ""; 
			// The label text is whatever cmbtipoImposto_ItemStateChanged or setDados last wrote,
			// or "0" initially, so it is expected to parse as a CSIBigDecimal.
			percentual = getpercentual().getText();
			
			vlPercentual.setValor(new CSIBigDecimal(percentual));
			vecDados.add(vlPercentual);

			CSIDebug.println("Percentual :" +  this.getpercentual().getText());

		  }
				catch(Exception excecao)
				{
						// On any failure the trace is printed and the elements added so far are
						// returned, so callers may get fewer than six entries.
						excecao.printStackTrace();
				}
			return vecDados;
	}
	/**
	 * @return String
	 */
	public String getFormatoNumero() 
	{
		return formatoNumero;
	}

	private CSILabel ivjlblTipodoImposto = null;

	private CSILabel ivjlblValorBruto = null;

	private CSILabel ivjlblValorBrutoEncargos = null;

	private CSIMoney ivjtxtValorBruto = null;

	private CSIMoney ivjtxtValorBrutoEncargos = null;

	private CSILabel ivjlblValorLiquido = null;

	private CSILabel ivjlblvalorLiquidoEncargos = null;

	private CSIMoney ivjtxtValorLiquido = null;

	private CSIMoney ivjtxtValorLiquidoEncargo = null;

	private CSILabel ivjlblValorPercentual = null;

	private CSILabel ivjpercentual = null;
	/**
	 * 
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	public CSILabel getlblTipodoImposto() 
	{
		if (ivjlblTipodoImposto == null) 
		{
			try 
			{	
				ivjlblTipodoImposto = new CSILabel();
				ivjlblTipodoImposto.setName("lblTipodoImposto");
				ivjlblTipodoImposto.setText("Tipo do Imposto");

			} catch (Throwable ivjExc) 
			{	
				handleException(ivjExc);
			};
		}
		return ivjlblTipodoImposto;
	}
	/**
	 * 
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	public CSILabel getlblValorBruto() 
	{
		if (ivjlblValorBruto == null) 
		{
			try 
			{	
				ivjlblValorBruto = new CSILabel();
				ivjlblValorBruto.setName("lblValorBruto");
				ivjlblValorBruto.setText("Valor Bruto");
			} catch (Throwable ivjExc) 
			{	
				handleException(ivjExc);
			};
		}
		return ivjlblValorBruto;
	}
	/**
	 * 
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	public CSILabel getlblValorBrutoEncargos() 
	{
		if (ivjlblValorBrutoEncargos == null) 
		{
			try 
			{
				ivjlblValorBrutoEncargos = new CSILabel();
				ivjlblValorBrutoEncargos.setName("lblValorBrutoEncargos");
				ivjlblValorBrutoEncargos.setText("Valor Bruto Encargos");

			} catch (Throwable ivjExc) 
			{	
				handleException(ivjExc);
			};
		}
		return ivjlblValorBrutoEncargos;
	}
	/**
	 * 
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	public CSILabel getlblValorLiquido() 
	{
		if (ivjlblValorLiquido == null) 
		{
			try 
			{
				ivjlblValorLiquido = new CSILabel();
				ivjlblValorLiquido.setName("lblValorLiquido");
				ivjlblValorLiquido.setText("Valor Líquido");
			} catch (Throwable ivjExc) 
			{	
				handleException(ivjExc);
			};
		}
		return ivjlblValorLiquido;
	}
	/**
	 * 
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	public CSILabel getlblvalorLiquidoEncargos() {
		if (ivjlblvalorLiquidoEncargos == null) {
			try {
				ivjlblvalorLiquidoEncargos = new CSILabel();
				ivjlblvalorLiquidoEncargos.setName("lblvalorLiquidoEncargos");
				ivjlblvalorLiquidoEncargos.setText("Valor Liquido Encargos");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			};
		}
		return ivjlblvalorLiquidoEncargos;
	}
	/**
	 * 
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	public CSILabel getlblValorPercentual() {
		if (ivjlblValorPercentual == null) {
			try {
				ivjlblValorPercentual = new CSILabel();
				ivjlblValorPercentual.setName("lblValorPercentual");
				ivjlblValorPercentual.setText("Valor Percentual");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			};
		}
		return ivjlblValorPercentual;
	}
	/**
	 * 
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	public CSILabel getpercentual() {
		if (ivjpercentual == null) {
			try {
				ivjpercentual = new CSILabel();
				ivjpercentual.setName("percentual");
				ivjpercentual.setText("0");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			};
		}
		return ivjpercentual;
	}
	/**
	 * @return String
	 */
	public String getSeparadorDecimal() {
		return separadorDecimal;
	}
	/**
	 * @return String
	 */
	public String getSeparadorGrupo() {
		return separadorGrupo;
	}
	/**
	 * @return int
	 */
	public int getSitCadastro() {
		return sitCadastro;
	}
	/**
	 * @return int
	 */
	public int getSitCampoNoCadastro(){
		return getSitCadastro();
	}
	/**
	 * @return Vector
	 */
	public Vector getTitulosColunas() {
		return titulosColunas;
	}
	/**
	 * 
	 * @return java.util.Vector
	 */
	public Vector getTodosDados() {
		
			Vector vecDados = new Vector();
			
			DadoString tpImposto = new DadoString();
			try
			 {
			  // With no selection, or a combo loaded without codes, the exception is swallowed and
			  // tpImposto keeps whatever value a new DadoString starts with.
			  tpImposto.setValor(this.getcmbtipoImposto().getCodigoSelecionado());
			 } 
			 catch (ExcecaoComboNaoInicializadoComCodigos naoInicializado) 
			 {
			 } 
			 catch (ExcecaoNaoHaItemSelecionado naoHaSelecionado) 
			 {
			 }
			// Added even when no code was set, so the money values and rate keep positions 1 to 5.
			vecDados.add(tpImposto);
			
			

			DadoCSIBigDecimal valorBruto = new DadoCSIBigDecimal();
			valorBruto.setValor(gettxtValorBruto().getValor());
			vecDados.add(valorBruto);


			DadoCSIBigDecimal vlBrutoEncargos = new DadoCSIBigDecimal();
			vlBrutoEncargos.setValor(gettxtValorBrutoEncargos().getValor());
			vecDados.add(vlBrutoEncargos);


			DadoCSIBigDecimal vlLiquido = new DadoCSIBigDecimal();
			vlLiquido.setValor(gettxtValorLiquido().getValor());
			vecDados.add(vlLiquido);
			
			
			DadoCSIBigDecimal valorLiquidoEncargo = new DadoCSIBigDecimal();
			valorLiquidoEncargo.setValor(gettxtValorLiquidoEncargo().getValor());
			vecDados.add(valorLiquidoEncargo);


			DadoCSIBigDecimal vlPercentual = new DadoCSIBigDecimal();

			String percentual= ""; 
			percentual = getpercentual().getText();
			// Unlike getDadosMostrados there is no try here, so a label text that does not parse
			// propagates to the caller.
			vlPercentual.setValor(new CSIBigDecimal(percentual));
			vecDados.add(vlPercentual);

			return vecDados;

	}
	/**
	 * 
	 * @return com.fensaro.services.gui.dataInput.CSIMoney
	 */
	public CSIMoney gettxtValorBruto() 
	{
		if (ivjtxtValorBruto == null) 
		{
			try 
			{
				ivjtxtValorBruto = new CSIMoney();
				ivjtxtValorBruto.setName("txtValorBruto");
			} catch (Throwable ivjExc) 
			{	
				handleException(ivjExc);
			};
		}
		return ivjtxtValorBruto;
	}
	/**
	 * 
	 * @return com.fensaro.services.gui.dataInput.CSIMoney
	 */
	public CSIMoney gettxtValorBrutoEncargos() {
		if (ivjtxtValorBrutoEncargos == null) {
			try {
				ivjtxtValorBrutoEncargos = new CSIMoney();
				ivjtxtValorBrutoEncargos.setName("txtValorBrutoEncargos");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			};
		}
		return ivjtxtValorBrutoEncargos;
	}
	/**
	 * 
	 * @return com.fensaro.services.gui.dataInput.CSIMoney
	 */
	public CSIMoney gettxtValorLiquido() {
		if (ivjtxtValorLiquido == null) {
			try {
				ivjtxtValorLiquido = new CSIMoney();
				ivjtxtValorLiquido.setName("txtValorLiquido");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			};
		}
		return ivjtxtValorLiquido;
	}
	/**
	 * 
	 * @return com.fensaro.services.gui.dataInput.CSIMoney
	 */
	public CSIMoney gettxtValorLiquidoEncargo() {
		if (ivjtxtValorLiquidoEncargo == null) {
			try {
				ivjtxtValorLiquidoEncargo = new CSIMoney();
				ivjtxtValorLiquidoEncargo.setName("txtValorLiquidoEncargo");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			};
		}
		return ivjtxtValorLiquidoEncargo;
	}

	public CSIBigDecimal getValor1(Object objeto){
		return  null;
	}
	public CSIBigDecimal getValor2(Object objeto){
		return  null;
	}
	public boolean getValor3(Object objeto) {
		return false;
	}

	/**
	 * Enables each label and field that desabilita disables, in the same pairs.
	 */
	public void habilita() {
		getlblTipodoImposto().habilita();	
		getcmbtipoImposto().habilita();

		getlblValorBruto().habilita();	
		gettxtValorBruto().habilita();

		getlblValorBrutoEncargos().habilita();	
		gettxtValorBrutoEncargos().habilita();

		getlblValorLiquido().habilita();	
		gettxtValorLiquido().habilita();


		getlblvalorLiquidoEncargos().habilita();	
		gettxtValorLiquidoEncargo().habilita();

		getlblValorPercentual().habilita();	
		getpercentual().habilita();
	}
	/**
	 * Exceções são ignoradas.
	 * 
	 * @param exception java.lang.Throwable
	 */
	private void handleException(Throwable exception) {
	}
	/**
	 * @return boolean
	 */
	public boolean hasFocus() {
		return false;
	}

	private void initConnections() throws java.lang.Exception {
		// Registered after every component has been added to the layout; the combo itself already
		// exists from initialize's earlier getter call.
		getcmbtipoImposto().addItemListener(ivjEventHandler);
	}

	/**
	 * Fixes the panel at 500x110 (preferred, minimum, maximum and size) on a four-column grid. Row
	 * 0 holds the type label and the combo. Rows 1 and 2 each hold two label/field pairs, and row
	 * 3 holds the rate label and its value. Columns 1 and 3 carry weightx 1.0, so they take any
	 * extra width.
	 */
	private void initialize() 
	{
		try 
		{
			setName("BeanImpostos");
			setPreferredSize(new Dimension(500, 110));
			setLayout(new GridBagLayout());
			setSize(500, 110);
			setMaximumSize(new Dimension(500, 110));
			setMinimumSize(new Dimension(500, 110));

			java.awt.GridBagConstraints constraintslblTipodoImposto = new java.awt.GridBagConstraints();
			constraintslblTipodoImposto.gridx = 0; constraintslblTipodoImposto.gridy = 0;
			constraintslblTipodoImposto.anchor = java.awt.GridBagConstraints.WEST;
			constraintslblTipodoImposto.insets = new java.awt.Insets(0, 0, 0, 12);
			add(getlblTipodoImposto(), constraintslblTipodoImposto);

			java.awt.GridBagConstraints constraintscmbtipoImposto = new java.awt.GridBagConstraints();
			constraintscmbtipoImposto.gridx = 1; constraintscmbtipoImposto.gridy = 0;
			// Spans columns 1 to 3 so the combo lines up with the money fields and the rate value
			// below it.
			constraintscmbtipoImposto.gridwidth = 3;
			constraintscmbtipoImposto.anchor = java.awt.GridBagConstraints.WEST;
			constraintscmbtipoImposto.weightx = 1.0;
			add(getcmbtipoImposto(), constraintscmbtipoImposto);

			java.awt.GridBagConstraints constraintslblValorBruto = new java.awt.GridBagConstraints();
			constraintslblValorBruto.gridx = 0; constraintslblValorBruto.gridy = 1;
			constraintslblValorBruto.anchor = java.awt.GridBagConstraints.WEST;
			// A top inset of 12 separates rows 0 and 1; row 2 uses 6, keeping the gross and net
			// rows closer together.
			constraintslblValorBruto.insets = new java.awt.Insets(12, 0, 0, 12);
			add(getlblValorBruto(), constraintslblValorBruto);
	
			java.awt.GridBagConstraints constraintstxtValorBruto = new java.awt.GridBagConstraints();
			constraintstxtValorBruto.gridx = 1; constraintstxtValorBruto.gridy = 1;
			constraintstxtValorBruto.anchor = java.awt.GridBagConstraints.WEST;
		
			constraintstxtValorBruto.insets = new java.awt.Insets(12, 0, 0, 12);
			add(gettxtValorBruto(), constraintstxtValorBruto);

			java.awt.GridBagConstraints constraintslblValorBrutoEncargos = new java.awt.GridBagConstraints();
			constraintslblValorBrutoEncargos.gridx = 2; constraintslblValorBrutoEncargos.gridy = 1;
			constraintslblValorBrutoEncargos.anchor = java.awt.GridBagConstraints.WEST;
			constraintslblValorBrutoEncargos.insets = new java.awt.Insets(12, 0, 0, 12);
			add(getlblValorBrutoEncargos(), constraintslblValorBrutoEncargos);

			java.awt.GridBagConstraints constraintstxtValorBrutoEncargos = new java.awt.GridBagConstraints();
			constraintstxtValorBrutoEncargos.gridx = 3; constraintstxtValorBrutoEncargos.gridy = 1;
			constraintstxtValorBrutoEncargos.anchor = java.awt.GridBagConstraints.WEST;
			constraintstxtValorBrutoEncargos.weightx = 1.0;
			constraintstxtValorBrutoEncargos.insets = new java.awt.Insets(12, 0, 0, 0);
			add(gettxtValorBrutoEncargos(), constraintstxtValorBrutoEncargos);


			java.awt.GridBagConstraints constraintslblValorLiquido = new java.awt.GridBagConstraints();
			constraintslblValorLiquido.gridx = 0; constraintslblValorLiquido.gridy = 2;
			constraintslblValorLiquido.anchor = java.awt.GridBagConstraints.WEST;
			constraintslblValorLiquido.insets = new java.awt.Insets(6, 0, 0, 12);
			add(getlblValorLiquido(), constraintslblValorLiquido);

			java.awt.GridBagConstraints constraintstxtValorLiquido = new java.awt.GridBagConstraints();

			constraintstxtValorLiquido.gridx = 1; constraintstxtValorLiquido.gridy =2;
			constraintstxtValorLiquido.anchor = java.awt.GridBagConstraints.WEST;
			constraintstxtValorLiquido.insets = new java.awt.Insets(6, 0, 0, 12);
			add(gettxtValorLiquido(), constraintstxtValorLiquido);


			java.awt.GridBagConstraints constraintslblvalorLiquidoEncargos = new java.awt.GridBagConstraints();

			constraintslblvalorLiquidoEncargos.gridx = 2; constraintslblvalorLiquidoEncargos.gridy =2;
			constraintslblvalorLiquidoEncargos.anchor = java.awt.GridBagConstraints.WEST;
			constraintslblvalorLiquidoEncargos.insets = new java.awt.Insets(6, 0, 0, 12);
			add(getlblvalorLiquidoEncargos(), constraintslblvalorLiquidoEncargos);


			java.awt.GridBagConstraints constraintstxtValorLiquidoEncargo = new java.awt.GridBagConstraints();
			constraintstxtValorLiquidoEncargo.gridx = 3; constraintstxtValorLiquidoEncargo.gridy =2;
			constraintstxtValorLiquidoEncargo.anchor = java.awt.GridBagConstraints.WEST;
			constraintstxtValorLiquidoEncargo.weightx = 1.0;
			constraintstxtValorLiquidoEncargo.insets = new java.awt.Insets(6, 0, 0, 0);
			add(gettxtValorLiquidoEncargo(), constraintstxtValorLiquidoEncargo);



			java.awt.GridBagConstraints constraintslblValorPercentual = new java.awt.GridBagConstraints();
	
			constraintslblValorPercentual.gridx = 0; constraintslblValorPercentual.gridy = 3;
			constraintslblValorPercentual.anchor = java.awt.GridBagConstraints.WEST;
			
			constraintslblValorPercentual.insets = new java.awt.Insets(12, 0, 0, 12);
			add(getlblValorPercentual(), constraintslblValorPercentual);

			java.awt.GridBagConstraints constraintspercentual = new java.awt.GridBagConstraints();
			constraintspercentual.gridx = 1; constraintspercentual.gridy = 3;
			constraintspercentual.gridwidth = 3;
			constraintspercentual.anchor = java.awt.GridBagConstraints.WEST;
			constraintspercentual.weightx = 1.0;
			constraintspercentual.insets = new java.awt.Insets(12, 0, 0, 0);

			add(getpercentual(), constraintspercentual);

			// Any Throwable during layout or wiring goes to handleException, so a failure partway
			// leaves the components added up to that point.
			initConnections();
			} catch (Throwable ivjExc) 
			{
				handleException(ivjExc);
			} ;
	}

	/**
	 * Clears the combo and the four money fields; this method does not reset the rate label
	 * itself.
	 */
	public void limpa() 
	{
		getcmbtipoImposto().limpa();
				
		gettxtValorBruto().limpa();
		gettxtValorBrutoEncargos().limpa();

		gettxtValorLiquido().limpa();
		gettxtValorLiquidoEncargo().limpa();

	} 
	
	/**
	 * Performs the same five clears as limpa, in the same order.
	 */
	public void limparCampos() 
	{
		getcmbtipoImposto().limpa();		
		gettxtValorBruto().limpa();
		gettxtValorBrutoEncargos().limpa();
		gettxtValorLiquido().limpa();
		gettxtValorLiquidoEncargo().limpa();
	}
	
	/**
	 * 
	 * @param args java.lang.String[]
	 */
	public static void main(java.lang.String[] args) {
		try {
			javax.swing.JFrame frame = new javax.swing.JFrame();
			
			BeanImpostos aBeanImpostos;
			
			aBeanImpostos = new BeanImpostos();
			
			frame.setContentPane(aBeanImpostos);
			frame.setSize(aBeanImpostos.getSize());
			frame.addWindowListener(new java.awt.event.WindowAdapter() {
				public void windowClosing(java.awt.event.WindowEvent e) {
					System.exit(0);
				};
			});
			frame.show();
			// Frame insets are only known once the frame is shown; adding them makes the content
			// area equal the panel's 500x110.
			java.awt.Insets insets = frame.getInsets();
			frame.setSize(frame.getWidth() + insets.left + insets.right, frame.getHeight() + insets.top + insets.bottom);
			frame.setVisible(true);
		} catch (Throwable exception) {
			System.err.println("Exception occurred in main() of javax.swing.JPanel");
			exception.printStackTrace(System.out);
		}
	}

	public void requestFocus() {}
	/**
	 * 
	 * @return java.lang.String
	 */
	public String retornaMensagemErro() {
		return null;
	}
	public void setBeanErrorManager(BeanErrorManagerListener manager){
		this.errorManager = manager; 
	}
	/**
	 * 
	 * @param vector java.util.Vector
	 */
	public void setDados(Vector vector) {
		
		try {
			
			try {
				CSIDebug.println(vector.elementAt(0).getClass().getName());
				// Index 0 is looked up as a code, matching the code that getTodosDados stores
				// rather than the displayed text.
				getcmbtipoImposto().
				localizaCodigo (((DadoString)vector.elementAt(0)).getValor(),true);
				
			} catch (Exception e) {
			}
			
			try {
				
				CSIDebug.println(vector.elementAt(1).getClass().getName());
				gettxtValorBruto().setValor(((DadoCSIBigDecimal) vector.elementAt(1)).getValor());
			} catch (Exception e) {
			}

			try {
			
				CSIDebug.println(vector.elementAt(2).getClass().getName());
				gettxtValorBrutoEncargos().setValor(((DadoCSIBigDecimal) vector.elementAt(2)).getValor());
			
			} catch (Exception e) {
			}

			try {

				CSIDebug.println(vector.elementAt(3).getClass().getName());
				gettxtValorLiquido().setValor(((DadoCSIBigDecimal) vector.elementAt(3)).getValor());
			
			} catch (Exception e) {
			}

			try {

				CSIDebug.println(vector.elementAt(4).getClass().getName());			
				gettxtValorLiquidoEncargo().setValor(((DadoCSIBigDecimal) vector.elementAt(4)).getValor());
				
			} catch (Exception e) {
			}

			try {

				CSIDebug.println(vector.elementAt(5).getClass().getName());	
				// Written last, after the combo lookup, so the stored rate is what the label ends
				// up showing even if that lookup fires an item event that rewrote it.
				this.getpercentual().setText(((DadoCSIBigDecimal) vector.elementAt(5)).getValor().toString());
				
				
			} catch (Exception e) {
			}			

		} catch (Exception excecao){
				excecao.printStackTrace();				
		}		
	}
/**
	 * 
	 * @param objeto java.lang.Object
	 */
	public void setValorDefault(Object objeto){
		// Does nothing; default values are ignored by this panel.
		return; 
	}
	/**
	 * 
	 * @return boolean
	 */
	public boolean temFoco() {
		return false;
	}
	
	/**
	 * Returns false when any stored row's column 0 exactly equals, by String.equals, the combo
	 * text from getDadosMostrados. For example, with the combo showing "ISS-5,00%" and a stored
	 * row whose column 0 is that same string, the result is false. An empty table, or one with
	 * only null or empty rows, returns true.
	 */
	public boolean validaDados() 
	{
		Vector novaLinha = this.getDadosMostrados();
		Vector linhaParcial = null;
		boolean validou = true; 
		DadoString novoImposto = null;
		DadoString ImpostoIncluido = null; 
		// Throws NullPointerException if setBeanRNN was never called.
		Vector linhas = this.getBeanRNN().getLinhasCompletasTabela();
		
		for (int i = 0; i < linhas.size(); i++) 
		{
			linhaParcial = (Vector) linhas.get(i);
			
			// Null or empty stored rows are skipped and cannot block a new entry.
			if (linhaParcial == null || linhaParcial.size() <= 0) 
			{
				continue; 
			}
			
			// novaLinha does not change inside the loop, so an empty new row stops at the first
			// non-empty stored row and the result stays true.
			if (novaLinha == null || novaLinha.size() <= 0) 
			{
				break; 
			}
			
			novoImposto = (DadoString) novaLinha.elementAt(0);
			ImpostoIncluido = (DadoString) linhaParcial.elementAt(0);
			
			// A null entry at column 0 on either side skips that row instead of counting as a
			// match.
			if (novoImposto == null || ImpostoIncluido == null) 
			{
				continue; 
			}
			
			if (novoImposto.getValor().equals(ImpostoIncluido.getValor())) 
			{
				validou = false; 
				break; 
			}
		}
		return validou; 
	}
}
