/*
 * Implements a Swing maintenance screen for payment transactions, built on CSIManutencaoCadastro
 * and wired to many GUI client interfaces that the constructors store. Selecting a payment type in
 * a combo enables or disables the matching label and field pairs. Cheque and TEF results are kept
 * in two pairs of parallel vectors keyed by NSU text; the inclusion and exclusion hooks keep each
 * pair index-aligned. A focus listener copies the payment amount into the paid/balance bean. A
 * query browser and a numeric MAC generator are built from helper methods.
 */
package com.fensaro.components.gui.telaTransacaoPagamentos;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.components.gui.telaTransacaoVenda.BeanInformacoesPagamentos;
import com.fensaro.components.gui.telaTransacaoVenda.InterfaceInformacoesChequeTEF;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.recebimentos.DadoRecebimento;
import com.fensaro.info.tiposGerais.ExcecaoValorInvalido;
import com.fensaro.info.transacoes.pagamento.DadoOpcaoVetorInformacoesPagamento;
import com.fensaro.services.comm.interfacesGui.IntCadastroConfComponenteGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroFormasRecebimentoGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroLojaGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroPlanoPagamentoGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroTransacaoFechamentoLojaPDVGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroTransacaoPagamentoGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroUsuarioGui;
import com.fensaro.services.comm.interfacesGui.IntDescricoesGui;
import com.fensaro.services.comm.interfacesGui.IntEntradaLoteGui;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceComPaginacaoGui;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.browser.CSIBrowserConsultaTransacoes;
import com.fensaro.services.gui.dataInput.CSICombo;
import com.fensaro.services.gui.dataInput.CSIDate;
import com.fensaro.services.gui.dataInput.CSIMoney;
import com.fensaro.services.gui.dataInput.CSIText;
import com.fensaro.services.gui.dataInput.CSITime;
import com.fensaro.services.gui.dataInput.ExcecaoComboNaoInicializadoComCodigos;
import com.fensaro.services.gui.dataInput.ExcecaoNaoHaItemSelecionado;
import com.fensaro.services.gui.integratorBeans.CSIGenericRelacionamentoNNCompleto;
import com.fensaro.services.gui.integratorBeans.InterfaceMostraMensagemErro;
import com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Vector;
import javax.swing.JPanel;

/**
 * Also acts as the cheque/TEF information callback, the focus listener for money fields and the
 * error-message sink.
 */
public class TelaTransacaoPagamentoR extends CSIManutencaoCadastro
		implements InterfaceInformacoesChequeTEF,FocusListener,InterfaceMostraMensagemErro {
	
	/**
	 * Parsed form types, indexed in step with the items of the form-of-receipt combo; code 2 is
	 * handled as cheque and codes 4 and 5 as TEF.
	 */
	private int[] tiposFormas = null;

	/**
	 * Each NSU here sits at the same index as its DadoRecebimento in the vector of the same kind,
	 * so any insert or removal must touch both vectors together.
	 */
	private java.util.Vector nsusCheques = new Vector();
	private java.util.Vector nsusTEFS = new Vector();
	
	/**
	 * Pending cheque or TEF result that ajustaValoresAposInclusao stores; a non-null cheque result
	 * is checked first and takes precedence over the TEF one.
	 */
	private DadoRecebimento retornoCheque = null;
	private DadoRecebimento retornoTEF = null;
	private Vector vetorCheques = new Vector();
	private Vector vetorTEFS = new Vector();
	
	private String[] codigosPlanos = null;
	private String[] descricoesPlanos = null;

	private void setCodigosPlanos(String[] codPl) {
		codigosPlanos = codPl;
	}

	private void setDescricoesPlanos(String[] descPlan) {
		descricoesPlanos = descPlan;
	}

	private String[] idsFormas = null;
	private String msgNao = "No";
	private String msgSim = "Yes";

	/**
	 * All four access flags start true and are overwritten by the constructor after initialize()
	 * runs.
	 */
	private boolean acessoAltera = true;
	private boolean acessoConsulta = true;
	private boolean acessoExclui = true;
	private boolean acessoInclui = true;
	private IntCadastroTransacaoFechamentoLojaPDVGui clienteCadastroTransacaoFechamentoLojaPDV;
	private IntCadastroTransacaoPagamentoGui clienteCadastroTransPag;
	private DadoOpcaoVetorInformacoesPagamento infoPagInicial = null;
	private CSICombo ivjcmbTipoPagamento = null;
	private CSIDate ivjdtDataVencimento = null;
	private CSIDate ivjdtUltimaAlteracao = null;
	private JPanel ivjinfoPagamento = null;
	private BeanInformacoesPagamentos ivjitemPagamentos = null;
	private JPanel ivjJPanel2 = null;
	private CSILabel ivjlbCliente = null;
	private CSILabel ivjlbDataUltimaAlteracao = null;
	private CSILabel ivjlbDataVencimento = null;
	private CSILabel ivjlbDocumento = null;
	private CSILabel ivjlbEmpresa = null;
	private CSILabel ivjlbHifen2 = null;
	private CSILabel ivjlbStatus = null;
	private CSILabel ivjlbTipoPagamento = null;
	private CSILabel ivjlbTransacaoAlterada = null;
	private CSILabel ivjlbValorPagamento = null;
	private CSIMoney ivjmnValorPagamento = null;
	private CSIGenericRelacionamentoNNCompleto ivjrelNNItensPagamentos = null;
	private CSITime ivjtmUltimaAlteracao = null;
	private CSIText ivjtxtCliente = null;
	private CSIText ivjtxtDocumento = null;
	private CSIText ivjtxtEmpresa = null;
	private CSILabel ivjvalorStatus = null;
	private String uf = "";
	private InterfaceDataSourceComPaginacaoGui clienteDataSourcePagR;
	private InterfaceDataSourceGui clienteDataSourceR;

public TelaTransacaoPagamentoR(
		ParametrosCliente pCliente, 
		IntEntradaLoteGui newClienteEntradaLote, 
		IntCadastroTransacaoPagamentoGui cliTransPag, 
		IntCadastroFormasRecebimentoGui cliForma, 
		IntCadastroLojaGui cliLoja,
		IntCadastroPlanoPagamentoGui cliPlano,
		IntCadastroUsuarioGui cliUsu, 
		IntCadastroConfComponenteGui cliComp, 
		IntCadastroTransacaoFechamentoLojaPDVGui cliFechamento,
		IntDescricoesGui cliDesc,
		InterfaceDataSourceGui dtSrc, 
		InterfaceDataSourceComPaginacaoGui dtSrcPag, 
		String[] codFormas,
		String[] idFormas, 
		String[] tipFormas, 
		String[] descFormas, 
		String[] codPlanos, 
		String[] descPlanos, 
		String[] codTiposPag,
		String[] descTiposPag, 
		boolean acessoInc, boolean acessoAlt, 
		boolean acessoExc, 
		boolean acessoBus) throws ExcecaoDadoInvalido {
	
	// The superclass is built first because every setter below uses this instance's inherited
	// state.
	super(pCliente, newClienteEntradaLote);
	com.fensaro.util.CSIDebug.println("TelaTransVenda::inicio");
	
	// Clients and option arrays are stored before initialize() is called; the access flags are
	// stored only afterwards and habilitaOperacoes applies them.
	setClienteCadastroTransPag(cliTransPag);
	setClienteDataSource(dtSrc);
	setClienteDataSourcePag(dtSrcPag);
	setClienteDescricoes(cliDesc);
	setClienteCadastroForma(cliForma);
	setClienteCadastroLoja(cliLoja);
	setClienteCadastroPlano(cliPlano);
	setClienteCadastroUsuario(cliUsu);
	setClienteCadastroComponente(cliComp);
	setClienteCadastroTransacaoFechamentoLojaPDV(cliFechamento);
	
	setCodigosFormas(codFormas);
	setIdsFormas(idFormas);
	setDescricoesFormas(descFormas);
	// Each form type arrives as text and is parsed with Integer, so a non-numeric entry raises
	// NumberFormatException and aborts construction; the result keeps the same order as codFormas.
	int[] t = new int[tipFormas.length];
	for (int i = 0; i < tipFormas.length; i++) {
		t[i] = new Integer(tipFormas[i]).intValue();
	}
	setTiposFormas(t);
	setCodigosPlanos(codPlanos);
	setDescricoesPlanos(descPlanos);
	initialize();
	acessoAltera = acessoAlt;
	acessoExclui = acessoExc;
	acessoConsulta = acessoBus;
	acessoInclui = acessoInc;
	habilitaOperacoes(acessoInc, acessoAlt, acessoExc, acessoBus);
	
	com.fensaro.util.CSIDebug.println("TelaTransPagamento::fim");
	
}

/**
 * Repeats the other constructor's steps exactly; only its parameter list differs.
 */
public TelaTransacaoPagamentoR(
		ParametrosCliente pCliente, 
		IntEntradaLoteGui newClienteEntradaLote, 
		IntCadastroTransacaoPagamentoGui cliTransPag, 
		IntCadastroFormasRecebimentoGui cliForma, 
		IntCadastroLojaGui cliLoja,
		IntCadastroPlanoPagamentoGui cliPlano,
		IntCadastroUsuarioGui cliUsu, 
		IntCadastroConfComponenteGui cliComp, 
		IntCadastroTransacaoFechamentoLojaPDVGui cliFechamento,
		IntDescricoesGui cliDesc,
		InterfaceDataSourceGui dtSrc, 
		InterfaceDataSourceComPaginacaoGui dtSrcPag, 
		String[] codFormas,
		String[] idFormas, 
		String[] tipFormas, 
		String[] descFormas, 
		String[] codPlanos, 
		String[] descPlanos, 
		boolean acessoInc, boolean acessoAlt, 
		boolean acessoExc, 
		boolean acessoBus) throws ExcecaoDadoInvalido {
	
	super(pCliente, newClienteEntradaLote);
	com.fensaro.util.CSIDebug.println("TelaTransVenda::inicio");
	
	setClienteCadastroTransPag(cliTransPag);
	setClienteDataSource(dtSrc);
	setClienteDataSourcePag(dtSrcPag);
	setClienteDescricoes(cliDesc);
	setClienteCadastroForma(cliForma);
	setClienteCadastroLoja(cliLoja);
	setClienteCadastroPlano(cliPlano);
	setClienteCadastroUsuario(cliUsu);
	setClienteCadastroComponente(cliComp);
	setClienteCadastroTransacaoFechamentoLojaPDV(cliFechamento);
	
	setCodigosFormas(codFormas);
	setIdsFormas(idFormas);
	setDescricoesFormas(descFormas);
	int[] t = new int[tipFormas.length];
	for (int i = 0; i < tipFormas.length; i++) {
		t[i] = new Integer(tipFormas[i]).intValue();
	}
	setTiposFormas(t);
	setCodigosPlanos(codPlanos);
	setDescricoesPlanos(descPlanos);
	initialize();
	acessoAltera = acessoAlt;
	acessoExclui = acessoExc;
	acessoConsulta = acessoBus;
	acessoInclui = acessoInc;
	habilitaOperacoes(acessoInc, acessoAlt, acessoExc, acessoBus);
	
	com.fensaro.util.CSIDebug.println("TelaTransPagamento::fim");
	
}

/**
 * Removes the first stored cheque or TEF entry whose NSU equals the NSU field, choosing the vector
 * pair from the type of the form currently selected in the combo.
 */
public void ajustaValoresAposExclusao() {

	// The selected combo index is used directly as an index into tiposFormas, so a missing
	// selection (-1) or a combo longer than the types array throws ArrayIndexOutOfBoundsException.
	int indTipo = getitemPagamentos().getcmbFormaRecebimento().getSelectedIndex();
	String nsu = "";
	int indice = -1, i;
	//CHEQUE
	if (tiposFormas[indTipo] == 2) {
		nsu = getitemPagamentos().gettxtNSU().getText();
		indice = -1;
		for (i = 0; i < nsusCheques.size(); i++) {
			String strAux = (String) nsusCheques.elementAt(i);
			if (strAux.equals(nsu)) {
				indice = i;
				break;
			}
		}
		// When no NSU matches, nothing is removed; otherwise both vectors drop the same index so
		// they stay aligned.
		if (indice >= 0) {
			vetorCheques.removeElementAt(indice);
			nsusCheques.removeElementAt(indice);
		}
	} 
	//TEF
	else if (tiposFormas[indTipo] == 4 || tiposFormas[indTipo] == 5) {
		nsu = getitemPagamentos().gettxtNSU().getText();
		indice = -1;
		for (i = 0; i < nsusTEFS.size(); i++) {
			String strAux = (String) nsusTEFS.elementAt(i);
			if (strAux.equals(nsu)) {
				indice = i;
				break;
			}
		}
		if (indice >= 0) {
			vetorTEFS.removeElementAt(indice);
			nsusTEFS.removeElementAt(indice);
		}
	}
}

/**
 * Upserts the pending cheque or TEF result under the NSU typed in the field: a new NSU appends to
 * both vectors, an existing one replaces only the stored result, so duplicates never appear.
 */
public void ajustaValoresAposInclusao() {
	com.fensaro.util.CSIDebug.println("ajustaValoresAposInclusao");
	com.fensaro.util.CSIDebug.println("ajustaValoresAposInclusao - retornoCheque:" + retornoCheque);
	com.fensaro.util.CSIDebug.println("ajustaValoresAposInclusao - retornoTEF:" + retornoTEF);
	String nsu = "";	
	int i, indiceNSU;
	//CHEQUE
	if (this.retornoCheque != null) {
		com.fensaro.util.CSIDebug.println("ajustaValoresAposInclusao - CHEQUE:" + retornoCheque);
		nsu = getitemPagamentos().gettxtNSU().getText();
		indiceNSU = -1;
		for (i = 0; i < nsusCheques.size(); i++) {
			String mm = (String) nsusCheques.elementAt(i);
			if (nsu.equals(mm)) {
				indiceNSU = i;
				break;
			}
		}
		// Example: with NSUs ["10","20"] and field "20", indiceNSU becomes 1 and vetorCheques[1]
		// is overwritten; with field "30" both vectors grow to size 3.
		if (indiceNSU == -1) {
			vetorCheques.add(retornoCheque);
			com.fensaro.util.CSIDebug.println("ajustaValoresAposInclusao - CHEQUE:" + getitemPagamentos().gettxtNSU().getText());
			nsusCheques.add(nsu);
		} else {
			vetorCheques.setElementAt(retornoCheque, indiceNSU);
			com.fensaro.util.CSIDebug.println("ajustaValoresAposInclusao - CHEQUE:" + getitemPagamentos().gettxtNSU().getText());
		}
		com.fensaro.util.CSIDebug.println("ajustaValoresAposInclusao - CHEQUE adicionou NSU");
	}
	//TEF (CARTAO)
	else if (this.retornoTEF != null) {
		nsu = getitemPagamentos().gettxtNSU().getText();
		indiceNSU = -1;
		for (i = 0; i < nsusTEFS.size(); i++) {
			String mm = (String) nsusTEFS.elementAt(i);
			if (nsu.equals(mm)) {
				indiceNSU = i;
				break;
			}
		}
		// Same upsert rule as the cheque branch, applied to the TEF pair.
		if (indiceNSU == -1) {
			vetorTEFS.add(retornoTEF);
			nsusTEFS.add(nsu);
		} else {
			vetorTEFS.setElementAt(retornoTEF, indiceNSU);
		}
	}
}

/**
 * Reacts to a payment-type change by clearing the payment details and then enabling only the
 * fields that type uses; in screen state 0 nothing happens.
 */
public void cmbTipoPagamento_ItemStateChanged(java.awt.event.ItemEvent itemEvent) {
	if (getEstadoTela() == 0)
		return;
	try {
		CSICombo combo = (CSICombo) itemEvent.getSource();
		String codigoSel = combo.getCodigoSelecionado();

		// Normal bill payment enables all five label/field pairs: amount, document, due date,
		// customer and company.
		if (codigoSel.equals("PAGAMENTO_CONTA_NORMAL")) {
			limpaInfoPag();
			getlbValorPagamento().habilita();
			getlbDocumento().habilita();
			getlbDataVencimento().habilita();
			getlbCliente().habilita();
			getlbEmpresa().habilita();

			getmnValorPagamento().habilita();
			gettxtDocumento().habilita();
			getdtDataVencimento().habilita();
			gettxtCliente().habilita();
			gettxtEmpresa().habilita();
		} else if (codigoSel.equals("PAGAMENTO_CONTA_NEGOCIADA")) {
			limpaInfoPag();
			getlbValorPagamento().habilita();
			getlbDataVencimento().habilita();
			getlbCliente().habilita();
			getlbDocumento().desabilita();
			getlbEmpresa().desabilita();

			getmnValorPagamento().habilita();
			getdtDataVencimento().habilita();
			gettxtCliente().habilita();
			gettxtDocumento().desabilita();
			gettxtEmpresa().desabilita();
		} else if (codigoSel.equals("PAGAMENTO_TELEVENDA")) {
			limpaInfoPag();
			getlbValorPagamento().habilita();
			getlbDocumento().habilita();
			getlbDataVencimento().habilita();
			getlbCliente().desabilita();
			getlbEmpresa().desabilita();

			getmnValorPagamento().habilita();
			getdtDataVencimento().habilita();
			gettxtDocumento().habilita();
			gettxtCliente().desabilita();
			gettxtEmpresa().desabilita();
		} else if (codigoSel.equals("PAGAMENTO_REEMBOLSO")) {
			limpaInfoPag();
			getlbValorPagamento().habilita();
			getlbDocumento().habilita();
			getlbDataVencimento().desabilita();
			getlbCliente().desabilita();
			getlbEmpresa().desabilita();

			getmnValorPagamento().habilita();
			gettxtDocumento().habilita();
			getdtDataVencimento().desabilita();
			gettxtCliente().desabilita();
			gettxtEmpresa().desabilita();

		}

	} catch (ExcecaoComboNaoInicializadoComCodigos erro) {
	} catch (ExcecaoNaoHaItemSelecionado eNHI) {
	}
}

	/*
	 * Metodo que cria o browser que permite realizar consultas
	 * @return o browser de consulta
	 */
	private CSIBrowserConsultaTransacoes criaBrowserTransPagamento() {
	
		// Each label lookup is tried on its own, so a missing constant leaves only that label as
		// an empty string instead of stopping the browser from being built.
		CSIBrowserConsultaTransacoes aCSIBrowserConsulta = null;
		String labelLoja = "", labelPDV = "";
		String labelData = "", labelNSU = "";
		InterfaceDataSourceComPaginacaoGui cli = null;
		try {
			labelLoja = getConstantes().busca("TRANS_VENDA_LB_LOJA");
		} catch (ExcecaoObjetoInexistente erro) {}
			
		try {
			labelData = getConstantes().busca("TRANS_VENDA_LB_DATA");
		} catch (ExcecaoObjetoInexistente erro) {}
		
		try {
			labelPDV = getConstantes().busca("TRANS_VENDA_LB_PDV");
		} catch (ExcecaoObjetoInexistente erro) {}
	
		try {
			labelNSU = getConstantes().busca("TRANS_VENDA_LB_NSU");
		} catch (ExcecaoObjetoInexistente erro) {}
		
		try {
			cli = getClienteDataSourcePagR();
			// The browser gets one option, labelled with the store label and mapped to the
			// paginated payment-transaction query code.
			String[] listaOpcoes = {labelLoja};
			String[] listaCod = { "BUSCA_TRANS_PAGAMENTO_PAGINADA" };
			aCSIBrowserConsulta = new CSIBrowserConsultaTransacoes(cli, listaOpcoes, listaCod, getParamClient());
			aCSIBrowserConsulta.settitulo(getConstantes().busca("TITULO_BROWSER_TRANS_PAGAMENTO"));
			aCSIBrowserConsulta.setBuscaFiltrada(true);
			aCSIBrowserConsulta.internacionalizaLabels(labelData, labelPDV, labelNSU);
		}
		catch (Throwable ivjExc) {
			ivjExc.printStackTrace(System.out);
		}
		return aCSIBrowserConsulta;
	}	

	/*
	 * Metodo que faz a geracao do MAC.
	 * @param Data dataMovto, String numLoja, String numPDV, int numeroCupom, CSIBigDecimal valorPago
	 * @return int
	 */
	private int geraMAC(Data dataMovto, 
						String numLoja,
						String numPDV,
						int numeroCupom,
						CSIBigDecimal valorPago) throws ExcecaoDataInvalida, ExcecaoStringInvalido,ExcecaoValorInvalido {

		// Derives a check number from the movement date, store, PDV, coupon and amount: the date
		// becomes the number YYYYMMDD, store, PDV and coupon are added, then amount times 100
		// divided by the PDV number.
		int mac = 0;
		//Garanto que os campos estejam preenchidos.
		if (dataMovto == null) {
			throw new ExcecaoDataInvalida();
		}
		if (valorPago == null) {
			throw new ExcecaoValorInvalido();
		}
		try {
			int valor = 0;
			int numeroLoja = new Integer(numLoja).intValue();
			int numeroPDV = new Integer(numPDV).intValue();
			valor = 10000 * dataMovto.getAno() + 100 * dataMovto.getMes() + dataMovto.getDia();
			valor += numeroLoja;
			valor += numeroPDV;
			valor += numeroCupom;
			// Example: store 3, PDV 2, coupon 10 and amount 50 add 3+2+10 and (50*100)/2 = 2500 to
			// the date number; the sum is then multiplied by 3+10 = 13.
			valor += (valorPago.intValue() * 100) / numeroPDV;
			// Widening to long before multiplying keeps the product from overflowing int.
			long etapa = (long) valor * (numeroLoja + numeroCupom);
			
			//Separo os 4 últimos digitos
			String temp = String.valueOf(etapa);
			// Keeps only the last four digits, e.g. 1234567 becomes "4567".
			if (temp.length() > 4) {
				temp = temp.substring(temp.length()-4,temp.length());
			}
			
			//Inverto a ordem dos digitos
			String numeroMAC = "";
			int i  = 0;
			// Builds the MAC from those digits in reverse order, so "4567" becomes "7654"; a
			// leading zero after reversal disappears when parsed, e.g. "0450" gives "0540" and
			// then 540.
			for (i = temp.length(); i > 0 || i > temp.length() - 4; i--) {
				numeroMAC += temp.substring(i-1,i);
			}
			mac = new Integer(numeroMAC).intValue();
		}catch (NumberFormatException erro) {
			throw new ExcecaoStringInvalido();
		}
		return mac;
	}
	public void focusGained(FocusEvent ev) {
	}
	/**
	 * Only the money field named "mnValorPagamento" is acted on; its value is formatted with
	 * numeroToString and copied into the paid/balance bean each time it loses focus.
	 */
	public void focusLost(FocusEvent ev) {
		CSIDebug.println("FocusLost");
		if (ev.getSource() instanceof CSIMoney) {
			CSIDebug.println("FocusLost - 1");
			CSIMoney money = (CSIMoney) ev.getSource();
			CSIDebug.println("FocusLost - 2");
			if (((Component) money).getName().equals("mnValorPagamento")) {
				CSIDebug.println("FocusLost - 3");
				CSIBigDecimal valor = money.getValor();
				CSIDebug.println("FocusLost - 4");
				try {
					CSIDebug.println("FocusLost - 5");
					getbeanTotalPagoSaldo().copiaValor(numeroToString(valor));
					CSIDebug.println("FocusLost - 6");
				} catch (ExcecaoDadoInvalido erro) {
					erro.printStackTrace();
				}
			}
		}
	}
	/**
	 * Text for the negative answer, "No" unless replaced through setMsgNao.
	 */
	public String getMsgNao() {
	return msgNao;
}
/**
 * Text for the affirmative answer, "Yes" unless replaced through setMsgSim.
 */
public String getMsgSim() {
	return msgSim;
}
	public void mostraMensagemErro(String msgErro) {
	com.fensaro.util.CSIDebug.println("TelaInformacoesCheque -> mostraMensagemErro -> INICIO");
	String	mensagem	= "";
	// String concatenation turns a null message into the text "null" instead of passing null on.
	mensagem	= ""+msgErro;
	com.fensaro.util.CSIDebug.println("TelaInformacoesCheque -> mostraMensagemErro -> vai mostrar msg...");
	// Shows the message through the screen's message helper, using the window-title and OK-button
	// text fields in scope.
	getMsg().mostraMensagemErro(mensagem, tituloJanelaMsgErro, 
		laBoOk);
	com.fensaro.util.CSIDebug.println("TelaInformacoesCheque -> mostraMensagemErro -> vai mostrar msg...OK");
}
	private void setIdsFormas(String[] idFormas) {
		idsFormas = idFormas;
	}
	/**
	 * Replaces the negative-answer text that getMsgNao returns.
	 */
	public void setMsgNao(String param) {
		msgNao = param;
	}
	/**
	 * Replaces the affirmative-answer text that getMsgSim returns.
	 */
	public void setMsgSim(String param) {
		msgSim = param;
	}
}
