/*
 * Implements a Swing panel for entering payment lines: a payment-type combo, a receipt-form combo,
 * a quantity field and a money field. Rows for the currently selected payment type sit in the
 * table held by beanRNN, while totalPagamento keeps plain copies of the rows for every type. When
 * the type combo fires, the handler saves the table's rows into totalPagamento, clears the table
 * and the total label in beanValorTotal, and refills the table with only the stored rows of the
 * new type. Both beanRNN and beanValorTotal must be set through their setters before the combo
 * fires or validaDados runs.
 */
package com.fensaro.components.gui.telaFechamentoZ;

import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGenerico;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.InterfaceControleBeansEntrada;
import com.fensaro.services.gui.dataInput.CSICombo;
import com.fensaro.services.gui.dataInput.CSIMoney;
import com.fensaro.services.gui.dataInput.CSINumeric;
import com.fensaro.services.gui.integratorBeans.InterfaceGenericNNCompleto;
import com.fensaro.services.gui.screenManager.BeanErrorManagerListener;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

public class BeanFormaRecebimento extends javax.swing.JPanel implements InterfaceControleBeansEntrada, InterfaceGenericNNCompleto{
	private com.fensaro.services.gui.integratorBeans.CSIGenericRelacionamentoNNCompleto beanRNN = null;
	private BeanErrorManagerListener errorManager;
	private CSILabel ivjlblFormaRecebimento = null;
	private CSILabel ivjlblQuantidade = null;
	private CSILabel ivjlblValor = null;
	private CSICombo ivjcmbFormaRecebimento = null;
	private CSIMoney ivjtxtmoney = null;
	private CSINumeric ivjtxtQuantidade = null;
	/**
	 * Starts at 1 and is returned unchanged by both getSitCadastro and getSitCampoNoCadastro.
	 */
	private int sitCadastro = 1;
	private BeanValorTotal beanValorTotal;
	/**
	 * Payment-type code remembered by the handler's empty-table branch, and compared there against
	 * index 3 of each stored entry.
	 */
	private String codigoTipoPagamento = "";
	private Vector titulosColunas;
	/**
	 * Each element is a four-item Vector: form (String), value (CSIBigDecimal), quantity (Integer)
	 * and payment-type code (String), in the same order as the table's complete rows.
	 */
	private Vector totalPagamento = new Vector();
	/**
	 * Reported through getColunaValor1 and getColunaValor2, so column 2 (quantity) is the first
	 * value column and column 1 (money) is the second.
	 */
	private static final int COLUNA_QUANT = 2;
	private static final int COLUNA_VALOR = 1;
	/**
	 * Read by getValor2 to parse formatted numbers; the group and decimal separators must be set
	 * before it is called, or their length() calls throw.
	 */
	private java.lang.String separadorDecimal = null;
	private java.lang.String separadorGrupo = null;
	private java.lang.String formatoNumero = null;
	private com.fensaro.services.gui.dataInput.CSICombo ivjcmbTipoPagamento = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjlblTipoPagamento = null;
	/**
	 * Registered on the payment-type combo only, in initConnections.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();

class IvjEventHandler implements java.awt.event.ActionListener { 
		public void actionPerformed(java.awt.event.ActionEvent e) {
			// Other event sources are ignored, so only a payment-type change rebuilds the table.
			if (e.getSource() == BeanFormaRecebimento.this.getcmbTipoPagamento()) 
				connEtoC1(e);
		};
	};

/**
 * BeanFormaRecebimento constructor comment.
 */
public BeanFormaRecebimento() {
	super();
	// Builds the layout and attaches the listener, so the panel is usable as soon as it is
	// constructed.
	initialize();
}

	public void ajustaCamposAposExclusao() {
	}

	public void ajustaCamposAposInclusao() {
	}
/**
 * Swaps the table contents when the payment type changes. Step one writes the current table rows
 * back into totalPagamento, step two clears the table, and step three rebuilds it from the stored
 * entries whose code equals the new selection. Any Exception is caught here and its stack trace
 * printed, so a failure can leave totalPagamento updated but the table only partly rebuilt.
 */
public void cmbTipoPagamento_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
	try{
		CSICombo combo = (CSICombo) actionEvent.getSource();
		String codigo = "";
		// The new type code is taken from the combo's data description, not from getSelectedItem
		// as getTodosDados does.
		codigo = combo.getDado().getDescricao();
		Vector linhas = getBeanRNN().getLinhasCompletasTabela();
		int j;
		Vector linhaCompletas = null;
		// A non-empty table means rows of the previous type are on screen and must be saved before
		// they are cleared.
		if((linhas != null) && (linhas.size() > 0)){
			linhaCompletas = (Vector) linhas.get(0);
			if((linhaCompletas != null) && (linhaCompletas.size() > 0)){
				// The first row's column 3 is taken as the type of every row in the table. All
				// stored entries of that type are dropped, so re-adding the table rows below
				// replaces them rather than duplicating them.
				DadoString tipo = (DadoString)linhaCompletas.elementAt(3);
				String tipoPag = tipo.getValor();
				Vector novosPgtos = new Vector();
				for (j = 0; j < totalPagamento.size(); j++){
					Vector totalPag = (Vector) totalPagamento.elementAt(j);
					String cod = (String) totalPag.elementAt(3);
					if (!cod.equals(tipoPag)){
						novosPgtos.add(totalPag);
					}
				}
				totalPagamento = novosPgtos;
			}
			// Copies every table row, by position (0 form, 1 value, 2 quantity, 3 type), into a
			// new plain entry appended to totalPagamento.
			for (int i = 0; i < linhas.size(); i++) {
					linhaCompletas = (Vector) linhas.elementAt(i);
					if((linhaCompletas != null) && (linhaCompletas.size() > 0)){
						DadoString dadoTipo = (DadoString)linhaCompletas.elementAt(3);
						String tipoPagamento = dadoTipo.getValor();
						DadoInt dadoQuanti = (DadoInt)linhaCompletas.elementAt(2);
						int quant = dadoQuanti.getValor();
						DadoCSIBigDecimal valori = (DadoCSIBigDecimal)linhaCompletas.elementAt(1);
						CSIBigDecimal valor = valori.getValor();
						DadoString dadoForma = (DadoString)linhaCompletas.elementAt(0);
						String valorForma = dadoForma.getValor();
						Vector totalPag = new Vector();
						totalPag.add(valorForma);
						totalPag.add(valor);
						totalPag.add(new Integer(quant));
						totalPag.add(tipoPagamento);
						totalPagamento.add(totalPag);
					}
			}
		}else{   // LINHACOMPLATA nao existe
			// With an empty table there is nothing to save, so the stored entries of the
			// remembered type are dropped and the new code becomes the remembered one.
			String tipoPag = getCodigoTipoPagamento();
			Vector novosPgtos = new Vector();
			for (j = 0; j < totalPagamento.size(); j++){
				Vector totalPag = (Vector) totalPagamento.elementAt(j);
				String cod = (String) totalPag.elementAt(3);
				if (!cod.equals(tipoPag)){
					novosPgtos.add(totalPag);
				}
			}
			CSIDebug.println("Tipo Pagamento -------->" + tipoPag);
			totalPagamento = novosPgtos;
			setCodigoTipoPagamento(codigo);
		}
		// The table and the displayed total are reset before the rows for the new type are loaded.
		getBeanRNN().limpa();
		getBeanValorTotal().getvalorTotal().setText("0,00");
		Vector vetorTotalRecCompleto = new Vector();
		Vector vetorTotalRec = new Vector();
		Vector outroVetorTotalRec = new Vector();		
		for(int i = 0; i < totalPagamento.size(); i++){
			Vector totalPag = (Vector) totalPagamento.elementAt(i);
			Vector vetorTotalLinha = new Vector();
			Vector vetorTotalLinhaCompleto = new Vector();
			Vector vetorTotalRecLinha = null;
			if(totalPag != null && totalPag.size() > 0){
				String cod = (String) totalPag.elementAt(3);
				
				// Only entries of the newly selected type are shown. For example, with stored
				// entries of types A, B and A and a selection of A, two rows are rebuilt.
				if (cod.equals(codigo)){
					DadoString codigoPag = new DadoString();
					codigoPag.setValor(cod);
					String valorFormaRecebimento = (String) totalPag.elementAt(0);
					DadoString valorFormaRecebi = new DadoString();
					valorFormaRecebi.setValor(valorFormaRecebimento);
					CSIBigDecimal valorRe = (CSIBigDecimal) totalPag.elementAt(1);
					DadoCSIBigDecimal valorRecebi = new DadoCSIBigDecimal();
					valorRecebi.setValor(valorRe);
					Integer quantRec = (Integer) totalPag.elementAt(2);
					int quantRe = quantRec.intValue();
					DadoInt quantRecebimento = new DadoInt();
					quantRecebimento.setValor(quantRe);
					vetorTotalLinha.add(valorFormaRecebi);
					vetorTotalLinha.add(valorRecebi);
					vetorTotalLinha.add(quantRecebimento);
					vetorTotalLinha.add(codigoPag);
					// The complete row reuses the same Dado instances as the display row, so both
					// views of a line hold the same objects.
					vetorTotalLinhaCompleto.add(valorFormaRecebi);
					vetorTotalLinhaCompleto.add(valorRecebi);
					vetorTotalLinhaCompleto.add(quantRecebimento);
					vetorTotalLinhaCompleto.add(codigoPag);
					vetorTotalRecLinha = getBeanRNN().criaLinha(vetorTotalLinha);
					vetorTotalRecCompleto.add(vetorTotalLinhaCompleto);
					vetorTotalRec.add(vetorTotalRecLinha);
					// Each rebuilt row is also wrapped as a generic option vector and flagged
					// "alteracao" for the relationship bean's line list.
					DadoOpcaoVetorGenerico dovgTotalRec = new DadoOpcaoVetorGenerico();
					dovgTotalRec.setDadosLinha(vetorTotalLinhaCompleto);
					((DadoOpcaoVetorGeral)dovgTotalRec).setTipoOperacao("alteracao");
					outroVetorTotalRec.add(dovgTotalRec);
				}
			}
		}
		// With no matching entries the three table vectors are not replaced, and the table stays
		// as limpa() left it.
		if(vetorTotalRecCompleto.size() > 0){
			getBeanRNN().setLinhasCompletasTabela(vetorTotalRecCompleto);
			getBeanRNN().setDadosTabela(vetorTotalRec);
			getBeanRNN().setLinhasTabela(outroVetorTotalRec);
		}
	}catch(Exception e){e.printStackTrace();}
}
/**
 * Routes the combo event to the handler and hands any Throwable to handleException, which ignores
 * it.
 */
private void connEtoC1(java.awt.event.ActionEvent actionEvent) {
	try {
		this.cmbTipoPagamento_ActionPerformed(actionEvent);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Disables all four inputs and all four labels, including the payment-type pair.
 */
public void desabilita() {
	getcmbFormaRecebimento().desabilita();
	gettxtmoney().desabilita();
	gettxtQuantidade().desabilita();
	getlblFormaRecebimento().desabilita();
	getlblQuantidade().desabilita();
	getlblValor().desabilita();
	getlblTipoPagamento().desabilita();
	getcmbTipoPagamento().desabilita();
}
public boolean getAtivaEnter() {
	return false;
}
/**
 * Null until setBeanRNN is called; the combo handler, limpaTotalPagamento and validaDados
 * dereference it.
 */
public com.fensaro.services.gui.integratorBeans.CSIGenericRelacionamentoNNCompleto getBeanRNN() {
	return  beanRNN;
}
public BeanValorTotal getBeanValorTotal() {
	return beanValorTotal;
}
/**
 * Return the cmbFormaRecebimento property value.
 * @return com.fensaro.services.gui.dataInput.CSICombo
 */
public CSICombo getcmbFormaRecebimento() {
	// Created lazily on first call. If construction throws, handleException ignores it and null is
	// returned. The other component getters follow the same pattern.
	if (ivjcmbFormaRecebimento == null) {
		try {
			ivjcmbFormaRecebimento = new CSICombo();
			ivjcmbFormaRecebimento.setName("cmbFormaRecebimento");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcmbFormaRecebimento;
}
/**
 * Return the cmbTipoPagamento property value.
 * @return com.fensaro.services.gui.dataInput.CSICombo
 */
public com.fensaro.services.gui.dataInput.CSICombo getcmbTipoPagamento() {
	if (ivjcmbTipoPagamento == null) {
		try {
			ivjcmbTipoPagamento = new com.fensaro.services.gui.dataInput.CSICombo();
			ivjcmbTipoPagamento.setName("cmbTipoPagamento");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcmbTipoPagamento;
}
public java.lang.String getCodigoTipoPagamento() {
	return codigoTipoPagamento;
}
/**
 * The three getColunaValor methods tell the relationship bean which columns hold values; -1 marks
 * that there is no third column.
 */
public int getColunaValor1() {
return COLUNA_QUANT;
}
public int getColunaValor2() {
return COLUNA_VALOR;
}
public int getColunaValor3() {
return -1;
}
	/**
	 * Returns three items (form, value, quantity) without the payment type, unlike getTodosDados.
	 */
	public java.util.Vector getDadosMostrados() {
		Vector result = new Vector();
		DadoString forma = new DadoString();
		forma.setValor((String)getcmbFormaRecebimento().getSelectedItem());
		result.addElement(forma);
		DadoCSIBigDecimal valor = new DadoCSIBigDecimal();
		valor.setValor(gettxtmoney().getValor());
		result.addElement(valor);
		DadoInt quant = new DadoInt();
		quant.setValor(gettxtQuantidade().getNumeric());
		result.addElement(quant);
		return result;
	}
public java.lang.String getFormatoNumero() {
return formatoNumero;
}
/**
 * Return the lblFormaRecebimento property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
public CSILabel getlblFormaRecebimento() {
	if (ivjlblFormaRecebimento == null) {
		try {
			ivjlblFormaRecebimento = new CSILabel();
			ivjlblFormaRecebimento.setName("lblFormaRecebimento");
			ivjlblFormaRecebimento.setText("Forma Recebimento");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlblFormaRecebimento;
}
/**
 * Return the lblQuantidade property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
public CSILabel getlblQuantidade() {
	if (ivjlblQuantidade == null) {
		try {
			ivjlblQuantidade = new CSILabel();
			ivjlblQuantidade.setName("lblQuantidade");
			ivjlblQuantidade.setText("Quantidade");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlblQuantidade;
}
/**
 * Return the lblTipoPagamento property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
public com.fensaro.services.gui.basicComponents.CSILabel getlblTipoPagamento() {
	if (ivjlblTipoPagamento == null) {
		try {
			ivjlblTipoPagamento = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjlblTipoPagamento.setName("lblTipoPagamento");
			ivjlblTipoPagamento.setText("Tipo Pagamento");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlblTipoPagamento;
}
/**
 * Return the lblValor property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
public CSILabel getlblValor() {
	if (ivjlblValor == null) {
		try {
			ivjlblValor = new CSILabel();
			ivjlblValor.setName("lblValor");
			ivjlblValor.setText("Valor");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlblValor;
}
public java.lang.String getSeparadorDecimal() {
return separadorDecimal;
}
public java.lang.String getSeparadorGrupo() {
return separadorGrupo;
}
	public int getSitCadastro() {
		return sitCadastro;
	}
	public int getSitCampoNoCadastro() {
		return (getSitCadastro());
	}
	public java.util.Vector getTitulosColunas() {
		return titulosColunas;
	}
	/**
	 * Returns a four-item row in the complete-row layout, with the type at index 3, which
	 * validaDados compares against the table.
	 */
	public java.util.Vector getTodosDados() {
		Vector result = new Vector();
		DadoString forma = new DadoString();
		CSIDebug.println("FORMA RECEBIMENTO ---------->" + getcmbFormaRecebimento().getSelectedItem());
		forma.setValor((String)getcmbFormaRecebimento().getSelectedItem());
		result.addElement(forma);
		DadoCSIBigDecimal valor = new DadoCSIBigDecimal();
		valor.setValor(gettxtmoney().getValor());
		result.add(valor);
		DadoInt quant = new DadoInt();
		quant.setValor(gettxtQuantidade().getNumeric());
		result.addElement(quant);
		// The type here comes from getSelectedItem, cast to String.
		DadoString tipoPagamento = new DadoString();
		tipoPagamento.setValor((String)getcmbTipoPagamento().getSelectedItem());
		result.addElement(tipoPagamento);
		return result;
	}
public java.util.Vector getTotalPagamento() {
	return totalPagamento;
}
	public com.fensaro.services.gui.dataInput.CSIMoney gettxtmoney() {
		if (ivjtxtmoney == null) {
			try {
				ivjtxtmoney = new CSIMoney();
				ivjtxtmoney.setName("txtmoney");
				// The money field defaults to zero, in the same comma-decimal form the handler
				// writes into the total label.
				ivjtxtmoney.setValorDefault(new CSIBigDecimal("0,00"));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxtmoney;
	}
/**
 * Return the txtQuantidade property value.
 * @return com.fensaro.services.gui.dataInput.CSINumeric
 */
public CSINumeric gettxtQuantidade() {
	if (ivjtxtQuantidade == null) {
		try {
			ivjtxtQuantidade = new CSINumeric();
			ivjtxtQuantidade.setName("txtQuantidade");
			ivjtxtQuantidade.setTamanho(10);
			// The quantity field defaults to 1 and is sized 10 through setTamanho.
			ivjtxtQuantidade.setValorDefault(new Integer(1));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtxtQuantidade;
}
	/**
	 * Expects an Integer, else the cast throws. The value goes through its decimal string, so 3
	 * becomes CSIBigDecimal "3".
	 */
	public com.fensaro.util.CSIBigDecimal getValor1(java.lang.Object objeto) {
		CSIDebug.println("getValor1 -. classe:" + objeto.getClass().getName());
		Integer val1 = (Integer) objeto;
		return (new CSIBigDecimal(val1.intValue() + ""));
	}
	/**
	 * Parses a formatted String into a CSIBigDecimal. Every group-separator character is removed,
	 * the first decimal-separator character becomes '.', and any further decimal-separator
	 * characters are removed. Example: with group "." and decimal ",", "1.234,56" becomes
	 * "1234,56" and then "1234.56".
	 */
	public com.fensaro.util.CSIBigDecimal getValor2(java.lang.Object objeto) {
		String val2 = (String) objeto;
		String sepGrupo = this.getSeparadorGrupo();
		CSIDebug.println("Separador Grupo ->" + sepGrupo);
		CSIDebug.println(separadorGrupo);
		String sepDec = this.getSeparadorDecimal();
		int i;
		// Group separators are removed first, so a character shared with the decimal separator is
		// gone before the replacement step.
		for (i = 0; i < sepGrupo.length(); i++) {
			val2 = StringUtil.removeChar(val2, sepGrupo.charAt(i));
		}
		for (i = 0; i < sepDec.length(); i++) {
			if (i == 0) {
				val2 = val2.replace(sepDec.charAt(i), '.');
			} else {
				val2 = StringUtil.removeChar(val2, sepDec.charAt(i));
			}
		}
		return new CSIBigDecimal(val2);
	}
	public boolean getValor3(java.lang.Object objeto) {
		return false;
	}
	public void habilita() {
		getcmbFormaRecebimento().habilita();
		gettxtmoney().habilita();
		gettxtQuantidade().habilita();
		getlblFormaRecebimento().habilita();
		getlblQuantidade().habilita();
		getlblValor().habilita();
		getlblTipoPagamento().habilita();
		getcmbTipoPagamento().habilita();
	}
	/**
	 * Swallows every Throwable passed to it, so failures in the component getters, initialize and
	 * connEtoC1 leave no trace.
	 */
	private void handleException(java.lang.Throwable exception) {
		// exceptions are silently ignored
	}
	/**
	 * Runs last in initialize, after the combo has been created and placed.
	 */
	private void initConnections() throws java.lang.Exception {
		getcmbTipoPagamento().addActionListener(ivjEventHandler);
	}
	/**
	 * Lays out a grid. Row 0 holds the payment-type label and combo, row 1 holds the form label
	 * and combo plus the quantity label and field, and row 2 holds the value label and money
	 * field. The two combos take all the extra width (weightx 1.0).
	 */
	private void initialize() {
		try {
			setName("BeanFormaRecebimento");
			setPreferredSize(new Dimension(400, 70));
			setLayout(new GridBagLayout());
			setSize(540, 120);
			setMinimumSize(new Dimension(400, 70));
			GridBagConstraints constraintslblFormaRecebimento = new GridBagConstraints();
			constraintslblFormaRecebimento.gridx = 0;
			constraintslblFormaRecebimento.gridy = 1;
			constraintslblFormaRecebimento.anchor = GridBagConstraints.WEST;
			constraintslblFormaRecebimento.insets = new Insets(12, 12, 4, 4);
			add(getlblFormaRecebimento(), constraintslblFormaRecebimento);
			GridBagConstraints constraintscmbFormaRecebimento = new GridBagConstraints();
			constraintscmbFormaRecebimento.gridx = 1;
			constraintscmbFormaRecebimento.gridy = 1;
			constraintscmbFormaRecebimento.fill = GridBagConstraints.HORIZONTAL;
			constraintscmbFormaRecebimento.anchor = GridBagConstraints.WEST;
			constraintscmbFormaRecebimento.weightx = 1.0;
			constraintscmbFormaRecebimento.insets = new Insets(6, 6, 0, 6);
			add(getcmbFormaRecebimento(), constraintscmbFormaRecebimento);
			GridBagConstraints constraintslblQuantidade = new GridBagConstraints();
			constraintslblQuantidade.gridx = 2;
			constraintslblQuantidade.gridy = 1;
			constraintslblQuantidade.anchor = GridBagConstraints.WEST;
			constraintslblQuantidade.insets = new Insets(12, 6, 0, 6);
			add(getlblQuantidade(), constraintslblQuantidade);
			GridBagConstraints constraintstxtQuantidade = new GridBagConstraints();
			constraintstxtQuantidade.gridx = 3;
			constraintstxtQuantidade.gridy = 1;
			constraintstxtQuantidade.fill = GridBagConstraints.HORIZONTAL;
			constraintstxtQuantidade.anchor = GridBagConstraints.WEST;
			constraintstxtQuantidade.insets = new Insets(12, 0, 0, 6);
			add(gettxtQuantidade(), constraintstxtQuantidade);
			GridBagConstraints constraintslblValor = new GridBagConstraints();
			constraintslblValor.gridx = 0;
			constraintslblValor.gridy = 2;
			constraintslblValor.anchor = GridBagConstraints.WEST;
			constraintslblValor.insets = new Insets(6, 12, 0, 12);
			add(getlblValor(), constraintslblValor);
			GridBagConstraints constraintstxtmoney = new GridBagConstraints();
			constraintstxtmoney.gridx = 1;
			constraintstxtmoney.gridy = 2;
			constraintstxtmoney.anchor = GridBagConstraints.WEST;
			constraintstxtmoney.insets = new Insets(6, 6, 0, 12);
			add(gettxtmoney(), constraintstxtmoney);
			java.awt.GridBagConstraints constraintslblTipoPagamento = new java.awt.GridBagConstraints();
			constraintslblTipoPagamento.gridx = 0;
			constraintslblTipoPagamento.gridy = 0;
			constraintslblTipoPagamento.anchor = java.awt.GridBagConstraints.WEST;
			constraintslblTipoPagamento.insets = new Insets(12, 12, 0, 0);
			add(getlblTipoPagamento(), constraintslblTipoPagamento);
			java.awt.GridBagConstraints constraintscmbTipoPagamento = new java.awt.GridBagConstraints();
			constraintscmbTipoPagamento.gridx = 1;
			constraintscmbTipoPagamento.gridy = 0;
			constraintscmbTipoPagamento.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintscmbTipoPagamento.anchor = java.awt.GridBagConstraints.WEST;
			constraintscmbTipoPagamento.weightx = 1.0;
			constraintscmbTipoPagamento.insets = new Insets(12, 6, 0, 6);
			add(getcmbTipoPagamento(), constraintscmbTipoPagamento);
			// Listener attachment comes after layout. An exception before it skips the
			// registration silently, so the combo would then never trigger the rebuild.
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	* @param forma java.lang.String
	* @param quantidade java.lang.String
	* @param valor java.lang.String
	*/
	public void internacionaliza(String forma, String quantidade, String valor) {
		// Only these three labels are relabelled; the payment-type label keeps its text.
		getlblFormaRecebimento().setText(forma);
		getlblQuantidade().setText(quantidade);
		getlblValor().setText(valor);
	}
	/**
	 * Clears the three entry fields and replaces totalPagamento with a new Vector. A reference
	 * obtained earlier from getTotalPagamento keeps its old entries.
	 */
	public void limpa() {
		gettxtmoney().limpa();
		gettxtQuantidade().limpa();
		getcmbFormaRecebimento().limpa();
		totalPagamento = new Vector();
	}
	/**
	 * Clears the entry fields only and keeps every stored entry.
	 */
	public void limparCampos() {
		gettxtmoney().limpa();
		gettxtQuantidade().limpa();
		getcmbFormaRecebimento().limpa();
	}
/**
 * Empties the table's three vectors and the stored entries of every type.
 */
public void limpaTotalPagamento() {
	CSIDebug.println("removendo elementos");
	this.getBeanRNN().setDadosTabela(new Vector());
	this.getBeanRNN().setLinhasCompletasTabela(new Vector());
	this.getBeanRNN().setLinhasTabela(new Vector());
	// Empties the existing Vector in place, unlike limpa, so every holder of the getTotalPagamento
	// reference sees it empty.
	totalPagamento.removeAllElements();
	CSIDebug.println("elementos removidos");
	
}
/*
	* Método main para efeito de teste.
	*/
	/**
	* Starts the application.
	* @param args an array of command-line arguments
	*/
	public static void main(java.lang.String[] args) {
		try {
			javax.swing.JFrame frame = new javax.swing.JFrame();
			BeanFormaRecebimento aBeanFormaRecebimento;
			aBeanFormaRecebimento = new BeanFormaRecebimento();
			frame.setContentPane(aBeanFormaRecebimento);
			// Sizes the frame to the panel's 540x120, then widens it by the frame insets so the
			// content area keeps that size.
			frame.setSize(aBeanFormaRecebimento.getSize());
			frame.addWindowListener(new java.awt.event.WindowAdapter() {
				public void windowClosing(java.awt.event.WindowEvent e) {
					System.exit(0);
				}
			});
			frame.show();
			java.awt.Insets insets = frame.getInsets();
			frame.setSize(frame.getWidth() + insets.left + insets.right, frame.getHeight() + insets.top + insets.bottom);
			frame.setVisible(true);
		} catch (java.lang.Throwable exception) {
			System.err.println("Exception occurred in main() of javax.swing.JPanel");
			exception.printStackTrace(System.out);
		}
	}
		public java.lang.String retornaMensagemErro() {
			return null;
		}
		public void setBeanErrorManager(BeanErrorManagerListener bem) {
			errorManager = bem;
		}
	public void setBeanRNN(com.fensaro.services.gui.integratorBeans.CSIGenericRelacionamentoNNCompleto newBeanRNN) {
		this.beanRNN = newBeanRNN;
	}
public void setBeanValorTotal(BeanValorTotal newBeanValorTotal) {
	beanValorTotal = newBeanValorTotal;
}
public void setCodigoTipoPagamento(java.lang.String newCodigoTipoPagamento) {
	codigoTipoPagamento = newCodigoTipoPagamento;
}
	/**
	 * Reads indices 0 to 2 of a complete row (form, value, quantity) and ignores the type at index
	 * 3.
	 */
	public void setDados(Vector dados) {
		getcmbFormaRecebimento().setSelectedItem(((DadoString) dados.elementAt(0)).getValor());
		gettxtmoney().setValor(((DadoCSIBigDecimal) dados.elementAt(1)).getValor());
		// ExcecaoDadoInvalido from the quantity field is swallowed; form and value have already
		// been applied by then.
		try {
			gettxtQuantidade().setValor(((DadoInt) dados.elementAt(2)).getValor());
		} catch (ExcecaoDadoInvalido e) {
		}
	}
public void setFormatoNumero(java.lang.String newFormatoNumero) {
	formatoNumero = newFormatoNumero;
}
public void setSeparadorDecimal(java.lang.String newSeparadorDecimal) {
	separadorDecimal = newSeparadorDecimal;
}
public void setSeparadorGrupo(java.lang.String newSeparadorGrupo) {
	separadorGrupo = newSeparadorGrupo;
}
	public void setSitCadastro(int situacao) {
		sitCadastro = situacao;
	}
	public void setTitulosColunas(java.util.Vector titulos) {
		titulosColunas = titulos;	
	}
	/**
	 * Stores the given Vector itself; entries must follow the four-item layout, or the combo
	 * handler's casts fail.
	 */
	public void setTotalPagamento(java.util.Vector newTotalPagamento) {
		totalPagamento = newTotalPagamento;
	}
	public void setValorDefault(java.lang.Object valor) {
	}
	public boolean temFoco() {
		return false;
	}
	/**
	 * Returns false when the table already holds a row with the same form and the same payment
	 * type as the entry fields, otherwise true. An empty table always yields true.
	 */
	public boolean validaDados() {
		boolean result = true;
		Vector novaLinha = this.getTodosDados();
		Vector linhas = getBeanRNN().getLinhasCompletasTabela();
		Vector linhaCompleta = null;
		DadoString novaForma = null;
		DadoString novoTipo = null;
		DadoString tipoIncluido = null;
		DadoString formaIncluida = null;
		for (int i = 0; i < linhas.size(); i++) {
			linhaCompleta = (Vector) linhas.get(i);
			if		((linhaCompleta != null) && (linhaCompleta.size() > 0) &&
					(novaLinha != null) && (novaLinha.size() > 0)){
				novaForma = (DadoString) novaLinha.elementAt(0);
				novoTipo = (DadoString)novaLinha.elementAt(3);
				tipoIncluido = (DadoString)linhaCompleta.elementAt(3);
				formaIncluida = (DadoString)linhaCompleta.elementAt(0);
				// A row is a duplicate only when both form and type match. For example, form X of
				// type A against a stored X of type B passes.
				if((novaForma != null) && (formaIncluida != null) &&
						(novaForma.getValor().equals(formaIncluida.getValor())) &&
						(novoTipo.getValor().equals(tipoIncluido.getValor()))){
					result = false;
					break;
				}
			}
		}
		return result;
	}
}
