/*
 * Builds a fixed-size Swing panel for entering one payment of a sale: an amount, a payment form
 * chosen from a combo, an NSU text field, a plan combo and a details button. Selection changes on
 * the form combo and clicks on the button become events whose source is the panel, and these go to
 * any registered BeanInformacoesPagamentosListener. getTodosDados packs the fields into a
 * positional Vector (amount, form, NSU, optional plan code) and setDados reads the same positions
 * back, so the two must change together. Before getTodosDados reads the NSU, it recomputes it from
 * the item and payment tables injected through setGenericRNNCompletoItens and
 * setGenericRNNCompleto. The separators and the internationalization service must be injected
 * before getValor2 and validaDados rely on them.
 */
package com.fensaro.components.gui.telaTransacaoVenda;

import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGenerico;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.InterfaceControleBeansEntrada;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.dataInput.CSICombo;
import com.fensaro.services.gui.dataInput.CSIMoney;
import com.fensaro.services.gui.dataInput.CSIText;
import com.fensaro.services.gui.dataInput.ExcecaoComboNaoInicializadoComCodigos;
import com.fensaro.services.gui.dataInput.ExcecaoNaoHaItemSelecionado;
import com.fensaro.services.gui.integratorBeans.CSIGenericRelacionamentoNNCompleto;
import com.fensaro.services.gui.integratorBeans.InterfaceGenericNNCompleto;
import com.fensaro.services.gui.screenManager.BeanErrorManagerListener;
import com.fensaro.services.internationalization.server.InterfaceMensagensInternacionalizacao;
import com.fensaro.util.CSIDebug;

import java.util.Vector;

import javax.swing.JPanel;

public class BeanInformacoesPagamentos extends JPanel implements InterfaceControleBeansEntrada, InterfaceGenericNNCompleto {
	/**
	 * Text returned by retornaMensagemErro; validaDados replaces it with a localized message when
	 * it rejects the data.
	 */
	private String mensagemErro = "Erro";
	/**
	 * Payment type set by setTipoRec. The default -1 matches none of the values 2, 4 or 5 that
	 * validaDados checks, so validation passes until a type is set.
	 */
	private int tipoRec = -1;
	/**
	 * Set from outside through setClicouDetalhes; validaDados rejects payment types 2, 4 and 5
	 * while it is false.
	 */
	private boolean clicouDetalhes = false;
	private InterfaceMensagensInternacionalizacao internacionalizacao;
	private static final String CODIGO_MSG_ERRO_COMUNICACAO = "MSG_ERRO_007";
	private static final String CODIGO_MSG_ERRO_BD = "MSG_ERRO_005";
	private static final String CODIGO_MSG_ERRO_EVE_NAO_AUT = "MSG_ERRO_012";
	private static final String TITULO_JANELA_ERRO = "MSG_ERRO_001";
	private static final String BOTAO_OK = "MSG_BT_01";
	/**
	 * Returned by both getSitCadastro and getSitCampoNoCadastro.
	 */
	private int sitCadastro = 1;
	private CSIGenericRelacionamentoNNCompleto genericRNNCompleto;
	private CSIGenericRelacionamentoNNCompleto genericRNNCompletoItens;
	/**
	 * Optional cheque/TEF helper; ajustaCamposAposInclusao and ajustaCamposAposExclusao skip it
	 * when it is null.
	 */
	private InterfaceInformacoesChequeTEF intInfoChequeTEF = null;
	/**
	 * Cache of localized messages, filled on the first getConstantes call and reused afterwards.
	 */
	private ColecaoConstante constantes = null;
	private BeanErrorManagerListener errorManager;
	private java.util.Vector titulosColunas;
	/**
	 * Column indexes reported to the generic relationship component through getColunaValor1 and
	 * getColunaValor2; getColunaValor3 also returns -1.
	 */
	private static final int COLUNA_QUANT = -1;
	private static final int COLUNA_PRECO = 0;
	private CSIButton ivjbtDetalhesForma = null;
	private CSICombo ivjcmbFormaRecebimento = null;
	private CSILabel ivjlbFormaRecebimento = null;
	private CSILabel ivjlbValorForma = null;
	private CSIMoney ivjmnValorForma = null;
	/**
	 * Both separators are injected by the caller and both are required by getValor2.
	 */
	private String separadorDecimal = null;
	private String separadorGrupo = null;
	/**
	 * Null while no listener is registered, which both fire methods check before forwarding.
	 * Adding or removing a listener replaces this field with whatever the multicaster's static add
	 * or remove returns.
	 */
	protected transient BeanInformacoesPagamentosListener fieldBeanInformacoesPagamentosListenerEventMulticaster = null;
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	private CSILabel ivjlbNSU = null;
	private CSIText ivjtxtNSU = null;
	private CSICombo ivjcmbPlano = null;
	private CSILabel ivjlbPlano = null;
	/**
	 * True only while setDados is changing the form combo. A listener reacting to the resulting
	 * item event can call getComboFormaDados to tell that the change did not come from the user.
	 */
	private boolean comboFormaDados = false;

	/**
	 * Routes Swing events from the form combo to connEtoC1 and from the details button to
	 * connEtoC2; events from any other source are ignored.
	 */
	class IvjEventHandler implements java.awt.event.ActionListener, java.awt.event.ItemListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == BeanInformacoesPagamentos.this.getbtDetalhesForma())
				connEtoC2(e);
		};
		public void itemStateChanged(java.awt.event.ItemEvent e) {
			if (e.getSource() == BeanInformacoesPagamentos.this.getcmbFormaRecebimento())
				connEtoC1(e);
		};
	};
	
	
	public BeanInformacoesPagamentos() {
		super();
		// Lays out the children and wires the event handler. Each child is created lazily by its
		// getter the first time initialize asks for it.
		initialize();
	}		
	
	public void addBeanInformacoesPagamentosListener(BeanInformacoesPagamentosListener newListener) {
		fieldBeanInformacoesPagamentosListenerEventMulticaster = BeanInformacoesPagamentosListenerEventMulticaster.add(fieldBeanInformacoesPagamentosListenerEventMulticaster, newListener);
	}
	
	/**
	 * Called after a payment row is removed. The cheque/TEF helper, when one is attached, adjusts
	 * its own values, and then the NSU is cleared; getTodosDados computes a fresh one anyway.
	 */
	public void ajustaCamposAposExclusao() {
	
		/* Valores dos campos referente aos dados de cheque da forma de pagamneto. */
		if (getIntInfoChequeTEF() != null){
			getIntInfoChequeTEF().ajustaValoresAposExclusao();
		}
		
		//Referente ao NSU
		gettxtNSU().limpa();
		}
	
	/**
	 * Same steps as after a removal, but the cheque/TEF helper is asked for its post-insertion
	 * adjustment.
	 */
	public void ajustaCamposAposInclusao(){

		/* Valores dos campos referente aos dados de cheque da forma de pagamneto. */
		if (getIntInfoChequeTEF() != null){
			getIntInfoChequeTEF().ajustaValoresAposInclusao();
		}
		
		//Referente ao NSU
		gettxtNSU().limpa();
		
	}
	
	/**
	 * Sets the NSU field to one more than the largest sequence number in use. It reads column 10
	 * of each item row and column 2 of each payment row, and skips null rows and rows whose
	 * operation is "exclusao". For example, items numbered up to 3 and payments up to 5 give 6;
	 * with no tables or no live rows the result is 1. A non-integer value in those columns makes
	 * Integer.valueOf throw NumberFormatException, which is not caught here.
	 */
	private void calculaNSU() {
		int maiorItens = 0;
		int maiorPag = 0;
		int nsu = 1;
		// Both tables are optional; a missing one contributes 0 to the maximum.
		if(getGenericRNNCompletoItens() != null && getGenericRNNCompletoItens().getLinhasTabela() != null) {
			Vector dadosItens = getGenericRNNCompletoItens().getLinhasTabela();
			int i, qtdItens = dadosItens.size();
	
			for(i=0; i<qtdItens; i++) {
				DadoOpcaoVetorGenerico dovg = (DadoOpcaoVetorGenerico) dadosItens.elementAt(i);
				if(dovg == null || dovg.getDadosLinha() == null) {
					continue;
				}
				// Each row is cast to DadoOpcaoVetorGeral to read its operation type, so the rows
				// must be of that type.
				if(((DadoOpcaoVetorGeral) dovg).getTipoOperacao().equals("exclusao")) {
					continue;
				}
				Vector linha = dovg.getDadosLinha();
				DadoString dado = (DadoString) linha.elementAt(10);
				// Sequence numbers are stored as text and parsed before they are compared.
				int valor = Integer.valueOf(dado.getValor()).intValue();
	
				if(valor > maiorItens) {
					maiorItens = valor;
				}
			}
		}
		if(getGenericRNNCompleto() != null && getGenericRNNCompleto().getDadosTabela() != null) {
			Vector dadosPag = getGenericRNNCompleto().getLinhasTabela();
			int i, qtdPag = dadosPag.size();
	
			for(i=0; i<qtdPag; i++) {
				DadoOpcaoVetorGenerico dovg = (DadoOpcaoVetorGenerico) dadosPag.elementAt(i);
				if(dovg == null || dovg.getDadosLinha() == null) {
					continue;
				}
				if(((DadoOpcaoVetorGeral) dovg).getTipoOperacao().equals("exclusao")) {
					continue;
				}
				Vector linha = dovg.getDadosLinha();
				DadoString dado = (DadoString) linha.elementAt(2);
				int valor = Integer.valueOf(dado.getValor()).intValue();
	
				if(valor > maiorPag) {
					maiorPag = valor;
				}
			}
		}
		// Taking the larger of the two maxima keeps the new NSU above every number in either
		// table.
		if(maiorItens > maiorPag) {
			nsu += maiorItens;
		} else {
			nsu += maiorPag;
		}
		gettxtNSU().setValor(new StringBuffer(String.valueOf(nsu)).append("").toString());
	}
	
	/**
	 * Wraps the combo event in a new EventObject whose source is this panel, so listeners see the
	 * panel rather than the inner combo. Anything a listener throws goes to handleException
	 * instead of back to Swing.
	 */
	private void connEtoC1(java.awt.event.ItemEvent e) {
		try {
			this.fireCmbFormaRecebimentoItem_itemStateChanged(new java.util.EventObject (this));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	
	/**
	 * Same forwarding for a click on the details button.
	 */
	private void connEtoC2(java.awt.event.ActionEvent e) {
		try {
			this.fireBtDetalhesFormaAction_actionPerformed(new java.util.EventObject (this));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	
	/**
	 * Disables every label and input, including the NSU label and field, which habilita does not
	 * re-enable.
	 */
	public void desabilita() {
		getlbFormaRecebimento().desabilita();
		getmnValorForma().desabilita();
		getlbValorForma().desabilita();
		getcmbFormaRecebimento().desabilita();
		getlbNSU().desabilita();
		gettxtNSU().desabilita();
		getlbPlano().desabilita();
		getcmbPlano().desabilita();
	}
	
	/**
	 * Returns without doing anything when no listener is registered.
	 */
	protected void fireBtDetalhesFormaAction_actionPerformed(java.util.EventObject newEvent) {
		if (fieldBeanInformacoesPagamentosListenerEventMulticaster == null) {
			return;
		}
		fieldBeanInformacoesPagamentosListenerEventMulticaster.btDetalhesFormaAction_actionPerformed(newEvent);
	}
	
	protected void fireCmbFormaRecebimentoItem_itemStateChanged(java.util.EventObject newEvent) {
		if (fieldBeanInformacoesPagamentosListenerEventMulticaster == null) {
			return;
		}
		fieldBeanInformacoesPagamentosListenerEventMulticaster.cmbFormaRecebimentoItem_itemStateChanged(newEvent);
	}
	
	public boolean getAtivaEnter(){
		return true;
		}
		
	/**
	 * Created on the first call with a fixed 75x23 size; later calls return the same instance.
	 */
	public com.fensaro.services.gui.dataInput.CSIButton getbtDetalhesForma() {
		if (ivjbtDetalhesForma == null) {
			try {
				ivjbtDetalhesForma = new com.fensaro.services.gui.dataInput.CSIButton();
				ivjbtDetalhesForma.setName("btDetalhesForma");
				ivjbtDetalhesForma.setPreferredSize(new java.awt.Dimension(75, 23));
				ivjbtDetalhesForma.setMaximumSize(new java.awt.Dimension(75, 23));
				ivjbtDetalhesForma.setMinimumSize(new java.awt.Dimension(75, 23));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjbtDetalhesForma;
	}

	/**
	 * Created lazily like the other children. Its selected item is cast to String by
	 * getDadosMostrados, getTodosDados and setDados.
	 */
	public com.fensaro.services.gui.dataInput.CSICombo getcmbFormaRecebimento() {
		if (ivjcmbFormaRecebimento == null) {
			try {
				ivjcmbFormaRecebimento = new com.fensaro.services.gui.dataInput.CSICombo();
				ivjcmbFormaRecebimento.setName("cmbFormaRecebimento");
				ivjcmbFormaRecebimento.setTamanho(20);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjcmbFormaRecebimento;
	}
	
	/**
	 * Plan combo. getTodosDados parses its selected code as an int, so codes loaded into it need
	 * to be numeric.
	 */
	public com.fensaro.services.gui.dataInput.CSICombo getcmbPlano() {
		if (ivjcmbPlano == null) {
			try {
				ivjcmbPlano = new com.fensaro.services.gui.dataInput.CSICombo();
				ivjcmbPlano.setName("cmbPlano");
				ivjcmbPlano.setTamanho(30);
				ivjcmbPlano.setMaximumRowCount(10);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjcmbPlano;
	} 
	
	public int getColunaValor1() {
		return COLUNA_QUANT;
	}
	
	public int getColunaValor2() {
		return COLUNA_PRECO;
	}
	
	public int getColunaValor3() {
		return -1;
	}
	
	/**
	 * Meant to be read by a listener during setDados; outside that call it is false.
	 */
	public boolean getComboFormaDados() {
		return comboFormaDados;
	}
	
	/**
	 * Retorna um ColecaoConstante com as constantes usadas nesta classe
	 */
	private ColecaoConstante getConstantes() {
		// Requires setInternacionalizacao to have been called first. All codes are fetched in one
		// call and the result is cached, so later changes to the service are not seen.
		if(constantes == null) {
			String[] codigos =
				{ CODIGO_MSG_ERRO_COMUNICACAO, 
				  CODIGO_MSG_ERRO_BD,
				  CODIGO_MSG_ERRO_EVE_NAO_AUT,
				  TITULO_JANELA_ERRO,
				  "TRANS_VENDA_ERRO_DETALHES",
				  BOTAO_OK,
				  };
			constantes = internacionalizacao.getMsgs(
				2,
				codigos,
				internacionalizacao.getIdSessao());
		}
		return constantes;
	}
	
	
	/**
	 * Returns only the amount and the form name, in the same first two positions that
	 * getTodosDados uses, without computing the NSU or reading the plan.
	 */
	public java.util.Vector getDadosMostrados() {
		java.util.Vector result = new java.util.Vector();
				
		DadoCSIBigDecimal valor = new DadoCSIBigDecimal();
		valor.setValor( getmnValorForma().getValor() );
		result.add( valor );
				
		DadoString forma = new DadoString();
		forma.setValor( (String) getcmbFormaRecebimento().getSelectedItem() );
		result.addElement( forma );
		
		return result;
	}
	public CSIGenericRelacionamentoNNCompleto getGenericRNNCompleto() {
		return genericRNNCompleto;
	}
	
	public CSIGenericRelacionamentoNNCompleto getGenericRNNCompletoItens() {
		return genericRNNCompletoItens;
	}
	
	public InterfaceInformacoesChequeTEF getIntInfoChequeTEF(){
		return intInfoChequeTEF;
	}
	
	public com.fensaro.services.gui.basicComponents.CSILabel getlbFormaRecebimento() {
		if (ivjlbFormaRecebimento == null) {
			try {
				ivjlbFormaRecebimento = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjlbFormaRecebimento.setName("lbFormaRecebimento");
				ivjlbFormaRecebimento.setText("lbFormaRecebimento");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbFormaRecebimento;
	}
	
	public com.fensaro.services.gui.basicComponents.CSILabel getlbNSU() {
		if (ivjlbNSU == null) {
			try {
				ivjlbNSU = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjlbNSU.setName("lbNSU");
				ivjlbNSU.setText("lbNSU");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbNSU;
	}
	
	public com.fensaro.services.gui.basicComponents.CSILabel getlbPlano() {
		if (ivjlbPlano == null) {
			try {
				ivjlbPlano = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjlbPlano.setName("lbPlano");
				ivjlbPlano.setText("lbPlano");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbPlano;
	} 
	
	public com.fensaro.services.gui.basicComponents.CSILabel getlbValorForma() {
		if (ivjlbValorForma == null) {
			try {
				ivjlbValorForma = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjlbValorForma.setName("lbValorForma");
				ivjlbValorForma.setText("lbValorForma");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbValorForma;
	}
	
	public com.fensaro.services.gui.dataInput.CSIMoney getmnValorForma() {
		if (ivjmnValorForma == null) {
			try {
				ivjmnValorForma = new com.fensaro.services.gui.dataInput.CSIMoney();
				ivjmnValorForma.setName("mnValorForma");
				ivjmnValorForma.setDigitsBeforeDP(9);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjmnValorForma;
	}

	public String getSeparadorDecimal() {
		return separadorDecimal;
	}
	
	public String getSeparadorGrupo() {
		return separadorGrupo;
	}
	
	public int getSitCadastro() {
		return sitCadastro;
	}
	
	public int getSitCampoNoCadastro() {
		return sitCadastro;
	}
	
	public java.util.Vector getTitulosColunas() {
		return titulosColunas;
	}
		
	/**
	 * Element order is fixed: 0 amount, 1 form name, 2 NSU, and 3 plan code when one is selected.
	 * setDados reads the same indexes.
	 */
	public java.util.Vector getTodosDados() {
		java.util.Vector result = new java.util.Vector();

		DadoCSIBigDecimal valor = new DadoCSIBigDecimal();
		valor.setValor( getmnValorForma().getValor() );
		result.add( valor );
		
		DadoString forma = new DadoString();
		forma.setValor( (String) getcmbFormaRecebimento().getSelectedItem() );
		result.addElement( forma );

		// The NSU is recomputed on every call, so any value typed or set into the field is
		// overwritten before it is read.
		calculaNSU();
		DadoString nsu = new DadoString();
		nsu.setValor(gettxtNSU().getText().trim());
		result.addElement(nsu);
		
		// When no plan is selected, or the combo was not loaded with codes, the plan element is
		// left out and the vector has three entries. A non-numeric code still throws
		// NumberFormatException.
		try{
			
			DadoInt plano = new DadoInt();
			plano.setValor(Integer.valueOf(getcmbPlano().getCodigoSelecionado()).intValue());
			result.addElement( plano );
			
		}catch(ExcecaoNaoHaItemSelecionado e){
		}catch(ExcecaoComboNaoInicializadoComCodigos ec){
		}
		
			
		return result;
	}
	
	public com.fensaro.services.gui.dataInput.CSIText gettxtNSU() {
		if (ivjtxtNSU == null) {
			try {
				ivjtxtNSU = new com.fensaro.services.gui.dataInput.CSIText();
				ivjtxtNSU.setName("txtNSU");
				ivjtxtNSU.setTamanho(5);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxtNSU;
	}
	
	
	/**
	 * Each entry counts as exactly one unit.
	 */
	public com.fensaro.util.CSIBigDecimal  getValor1(Object entrada) { 
		return com.fensaro.util.CSIBigDecimal .getUm() ;
	}
	
	/**
	 * Turns a localized number string into a CSIBigDecimal. Each group-separator character is
	 * removed, the first decimal-separator character becomes '.', and any further
	 * decimal-separator characters are removed. With group "." and decimal ",", "1.234,56" becomes
	 * "1234,56" and then "1234.56". Both separators must be set beforehand; a null one makes
	 * length() throw NullPointerException.
	 */
	public com.fensaro.util.CSIBigDecimal  getValor2(Object entrada) {
		String val2 = (String) entrada;
		String sepGrupo = getSeparadorGrupo();
		String sepDec = getSeparadorDecimal();
		for (int i = 0; i < sepGrupo.length(); i++) {
			val2 = com.fensaro.util.StringUtil.removeChar(val2, sepGrupo.charAt(i));
		}
		for (int i = 0; i < sepDec.length(); i++) {
			if (i == 0)
				val2 = val2.replace(sepDec.charAt(i), '.');
			else
				val2 = com.fensaro.util.StringUtil.removeChar(val2, sepDec.charAt(i));
		}
		return new com.fensaro.util.CSIBigDecimal(val2);
	}
	
	public boolean getValor3(Object entrada) {
		return true;
	}
	
	/**
	 * Re-enables the amount, form and plan fields; the NSU label and field keep whatever state
	 * they had.
	 */
	public void habilita() {
		getlbFormaRecebimento().habilita();
		getmnValorForma().habilita();
		getlbValorForma().habilita();
		getcmbFormaRecebimento().habilita();
		getlbPlano().habilita();
		getcmbPlano().habilita();
	}
	
	/**
	 * Receives every exception caught in the getters, initialize and the event forwarding. Its
	 * body is empty, so nothing is reported.
	 */
	private void handleException(java.lang.Throwable exception) {
	}
	
	/**
	 * Returns true if one of the fields has focus
	 * @return boolean  - Has focus ?
	 */
	public boolean hasFocus() {
		// Only the amount and form fields count; focus in the NSU field, the plan combo or the
		// details button is not reported.
		if (getmnValorForma().hasFocus() || getcmbFormaRecebimento().hasFocus()) {
			return true;
		}
		return false;
	}
	
	/**
	 * Only the form combo and the details button are listened to; the amount, NSU and plan fields
	 * raise no events through this panel.
	 */
	private void initConnections() throws java.lang.Exception {
		getcmbFormaRecebimento().addItemListener(ivjEventHandler);
		getbtDetalhesForma().addActionListener(ivjEventHandler);
	}
	
	private void initialize() {
		try {
			setName("BeanInformacoesPagamentos");
			// The panel has a fixed size of 541x115. The grid places the NSU pair in row 0, amount
			// and form in row 1, plan in row 2 and the details button in row 3. Only the two
			// combos get horizontal weight, so they take any extra width.
			setPreferredSize(new java.awt.Dimension(541, 115));
			setLayout(new java.awt.GridBagLayout());
			setSize(541, 115);
			setMinimumSize(new java.awt.Dimension(541, 115));
			setMaximumSize(new java.awt.Dimension(541, 115));
			java.awt.GridBagConstraints constraintslbValorForma = new java.awt.GridBagConstraints();
			constraintslbValorForma.gridx = 0;
			constraintslbValorForma.gridy = 1;
			constraintslbValorForma.anchor = java.awt.GridBagConstraints.WEST;
			constraintslbValorForma.insets = new java.awt.Insets(6, 1, 1, 12);
			add(getlbValorForma(), constraintslbValorForma);
			java.awt.GridBagConstraints constraintsmnValorForma = new java.awt.GridBagConstraints();
			constraintsmnValorForma.gridx = 1;
			constraintsmnValorForma.gridy = 1;
			constraintsmnValorForma.gridwidth = 2;
			constraintsmnValorForma.anchor = java.awt.GridBagConstraints.WEST;
			constraintsmnValorForma.insets = new java.awt.Insets(6, 0, 1, 12);
			add(getmnValorForma(), constraintsmnValorForma);
			java.awt.GridBagConstraints constraintslbFormaRecebimento = new java.awt.GridBagConstraints();
			constraintslbFormaRecebimento.gridx = 3;
			constraintslbFormaRecebimento.gridy = 1;
			constraintslbFormaRecebimento.anchor = java.awt.GridBagConstraints.WEST;
			constraintslbFormaRecebimento.insets = new java.awt.Insets(6, 0, 1, 12);
			add(getlbFormaRecebimento(), constraintslbFormaRecebimento);
			java.awt.GridBagConstraints constraintscmbFormaRecebimento = new java.awt.GridBagConstraints();
			constraintscmbFormaRecebimento.gridx = 4;
			constraintscmbFormaRecebimento.gridy = 1;
			constraintscmbFormaRecebimento.gridwidth = 2;
			constraintscmbFormaRecebimento.anchor = java.awt.GridBagConstraints.WEST;
			constraintscmbFormaRecebimento.weightx = 1.0;
			constraintscmbFormaRecebimento.insets = new java.awt.Insets(6, 0, 1, 1);
			add(getcmbFormaRecebimento(), constraintscmbFormaRecebimento);
			java.awt.GridBagConstraints constraintsbtDetalhesForma = new java.awt.GridBagConstraints();
			constraintsbtDetalhesForma.gridx = 0;
			constraintsbtDetalhesForma.gridy = 3;
			constraintsbtDetalhesForma.anchor = java.awt.GridBagConstraints.WEST;
			constraintsbtDetalhesForma.insets = new java.awt.Insets(12, 1, 1, 12);
			add(getbtDetalhesForma(), constraintsbtDetalhesForma);
			java.awt.GridBagConstraints constraintslbNSU = new java.awt.GridBagConstraints();
			constraintslbNSU.gridx = 0;
			constraintslbNSU.gridy = 0;
			constraintslbNSU.anchor = java.awt.GridBagConstraints.WEST;
			constraintslbNSU.insets = new java.awt.Insets(1, 1, 1, 12);
			add(getlbNSU(), constraintslbNSU);
			java.awt.GridBagConstraints constraintstxtNSU = new java.awt.GridBagConstraints();
			constraintstxtNSU.gridx = 2;
			constraintstxtNSU.gridy = 0;
			constraintstxtNSU.anchor = java.awt.GridBagConstraints.WEST;
			constraintstxtNSU.insets = new java.awt.Insets(1, 0, 0, 12);
			add(gettxtNSU(), constraintstxtNSU);
			java.awt.GridBagConstraints constraintslbPlano = new java.awt.GridBagConstraints();
			constraintslbPlano.gridx = 0;
			constraintslbPlano.gridy = 2;
			constraintslbPlano.anchor = java.awt.GridBagConstraints.WEST;
			constraintslbPlano.insets = new java.awt.Insets(6, 1, 1, 12);
			add(getlbPlano(), constraintslbPlano);
			java.awt.GridBagConstraints constraintscmbPlano = new java.awt.GridBagConstraints();
			constraintscmbPlano.gridx = 2;
			constraintscmbPlano.gridy = 2;
			constraintscmbPlano.gridwidth = 3;
			constraintscmbPlano.anchor = java.awt.GridBagConstraints.WEST;
			constraintscmbPlano.weightx = 1.0;
			constraintscmbPlano.insets = new java.awt.Insets(6, 0, 1, 1);
			add(getcmbPlano(), constraintscmbPlano);
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	
	/**
	 * Clears all four inputs, including the NSU.
	 */
	public void limpa() {
		getmnValorForma().limpa();
		getcmbFormaRecebimento().limpa();
		gettxtNSU().limpa();
		getcmbPlano().limpa();
	}
	
	/**
	 * Like limpa, but leaves the NSU field untouched.
	 */
	public void limparCampos() {
		getmnValorForma().limpa();
		getcmbFormaRecebimento().limpa();
		getcmbPlano().limpa();
	}
	
	/**
	 * Opens a 640x480 test frame holding a bean and a generic relationship component built around
	 * it; closing the window exits the JVM.
	 */
	public static void main(java.lang.String[] args) {
		try {
			javax.swing.JFrame frame = new javax.swing.JFrame();
			
			BeanInformacoesItensVendidos aBeanInformacoesPagamentos;
			
			aBeanInformacoesPagamentos = new BeanInformacoesItensVendidos();
			
			frame.setSize(640, 480);
			frame.addWindowListener(new java.awt.event.WindowAdapter() {
				public void windowClosing(java.awt.event.WindowEvent e) {
					System.exit(0);
				};
			});
			CSIGenericRelacionamentoNNCompleto gnr = new CSIGenericRelacionamentoNNCompleto(aBeanInformacoesPagamentos);
			aBeanInformacoesPagamentos.setGenericRNNCompleto(gnr);
			frame.getContentPane().add(aBeanInformacoesPagamentos, 0);
			frame.getContentPane().add(gnr, 1);
			frame.setVisible(true);
		} catch (java.lang.Throwable exception) {
			System.err.println("Exception occurred in main() of com.fensaro.services.gui.basicComponents.CSIPanel");
			exception.printStackTrace(System.out);
		}
	}
	
	public void removeBeanInformacoesPagamentosListener(BeanInformacoesPagamentosListener newListener) {
		fieldBeanInformacoesPagamentosListenerEventMulticaster = BeanInformacoesPagamentosListenerEventMulticaster.remove(fieldBeanInformacoesPagamentosListenerEventMulticaster, newListener);
	}
	
	public String retornaMensagemErro() {
		return mensagemErro;
	}
	
	public void setBeanErrorManager(BeanErrorManagerListener manager) {
		errorManager = manager;
	}
	
	public void setClicouDetalhes(boolean param) {
		clicouDetalhes = param;
	}
	
	/**
	 * Reads the vector written by getTodosDados. Amount, form and plan each sit in their own try
	 * block, so a bad or missing entry is only logged through CSIDebug and the other fields are
	 * still set. The NSU at index 2 has no such guard, and a missing or wrongly typed entry there
	 * throws out of the method.
	 */
	public void setDados(java.util.Vector v){
		
		try{
			CSIDebug.println(v.elementAt(0).getClass().getName());
			getmnValorForma().setValor( ((DadoCSIBigDecimal) v.elementAt(0)).getValor() );
		} catch (Exception e){
			CSIDebug.println("Erro valor forma");
		}
		try{
			CSIDebug.println(v.elementAt(1).getClass().getName());
			String id = ((DadoString) v.elementAt(1)).getValor();
			String selecionado = (String) getcmbFormaRecebimento().getSelectedItem();
			// The combo is changed only when the form differs, so no item event is raised for an
			// unchanged selection. comboFormaDados brackets the change so that listeners can
			// detect it.
			if ( ! selecionado.equals (id ) ){
				comboFormaDados = true;
				getcmbFormaRecebimento().setSelectedItem(id);
				comboFormaDados = false;
			}
		} catch (Exception e){
			CSIDebug.println("Erro forma de receb");
		}
		
		CSIDebug.println(v.elementAt(2).getClass().getName());
		gettxtNSU().setValor(((DadoString) v.elementAt(2)).getValor());
		
		// A missing fourth element, as getTodosDados produces when no plan was selected, is logged
		// and leaves the plan combo as it is.
		try{
			CSIDebug.println(v.elementAt(3).getClass().getName());
			String plano = ((DadoInt) v.elementAt(3)).getValor()+"";
			String selecionado = getcmbFormaRecebimento().getCodigoSelecionado();
			if ( ! selecionado.equals (plano ) ){
				getcmbPlano().localizaCodigo(plano, true);
			}	
				
				
		} catch (Exception e){
			CSIDebug.println("Erro plano");
		}
		
		
		CSIDebug.println("FIM de setDados");
	}
	
	public void setGenericRNNCompleto(CSIGenericRelacionamentoNNCompleto param) {
		genericRNNCompleto = param;
	}
	
	public void setGenericRNNCompletoItens(CSIGenericRelacionamentoNNCompleto param) {
		genericRNNCompletoItens = param;
	}	
	
	public void setInternacionalizacao(InterfaceMensagensInternacionalizacao param) {
		internacionalizacao = param;
	}
	
	public void setIntInfoChequeTEF(InterfaceInformacoesChequeTEF param){
		intInfoChequeTEF = param;
	}

	public void setSeparadorDecimal(String param) {
		separadorDecimal = param;
	}
	
	public void setSeparadorGrupo(String param) {
		separadorGrupo = param;
	}
	
	public void setSitCadastro(int newSitCadastro) {
		sitCadastro = newSitCadastro;
	}
	
	public void setTipoRec(int param) {
		tipoRec = param;
	}
	
	public void setTitulosColunas(java.util.Vector v) {
		titulosColunas = v;
	}
	
	public void setValorDefault(java.lang.Object obj) {
	}
	
	/**
	 * Always false, unlike hasFocus, which checks the amount and form fields.
	 */
	public boolean temFoco() {
		return false;
	}

	/**
	 * Fails when the payment type is 2, 4 or 5 and the details button has not been marked as
	 * clicked. In that case focus moves to the button and mensagemErro gets the localized
	 * TRANS_VENDA_ERRO_DETALHES text, or "Erro" if the message set lacks it. Any other type
	 * passes.
	 */
	public boolean validaDados() { 
		getGenericRNNCompleto();
		boolean retorno = true;
		if((tipoRec == 2 || tipoRec == 4 || tipoRec == 5) && ! clicouDetalhes) {
			getbtDetalhesForma().requestFocus();
			try {
				mensagemErro = getConstantes().busca("TRANS_VENDA_ERRO_DETALHES");
			} catch (ExcecaoObjetoInexistente e) {
				mensagemErro = "Erro";
			}
			retorno = false;
		}
		return retorno;
	}
}
