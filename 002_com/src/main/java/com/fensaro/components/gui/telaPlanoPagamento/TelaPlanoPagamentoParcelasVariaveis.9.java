/*
 * Gathers what was typed on a maintenance screen for payment plans with a variable number of
 * installments into one DadosPlanoNumeroParcelasVariaveis object for the server. montaDado reads
 * the screen's tabs in turn and copies each value into that object. The tabs are the general
 * values, enabling and validity, interest, down payment, receipt forms, installment count with its
 * day-range table, and the four access lists. It passes tipoOperacao to the widgets whose getDado
 * needs it. Private setters store the service clients, rejecting null with ExcecaoDadoInvalido,
 * and store digitosPorNivelMercadologico.
 */
package com.fensaro.components.gui.telaPlanoPagamento;
import com.fensaro.info.constantes.DadosConstante;
import com.fensaro.info.datas.DadoPeriodo;
import com.fensaro.info.datas.ExcecaoDataNaoDigitada;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.planosPagamentos.DadoAcessibilidadePlano;
import com.fensaro.info.planosPagamentos.DadoEntrada;
import com.fensaro.info.planosPagamentos.DadoOpcaoVetorAcesso;
import com.fensaro.info.planosPagamentos.DadoOpcaoVetorFaixaDias;
import com.fensaro.info.planosPagamentos.DadosPlanoNumeroParcelasVariaveis;
import com.fensaro.info.planosPagamentos.FaixaDias;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGenerico;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorStringDuplo;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.services.comm.interfacesGui.IntCadastroPlanoPagamentoGui;
import com.fensaro.services.comm.interfacesGui.IntDescricoesGui;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceComPaginacaoGui;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.gui.dataInput.ExcecaoComboNaoInicializadoComCodigos;
import com.fensaro.services.gui.dataInput.ExcecaoNaoHaItemSelecionado;
import com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro;
import com.fensaro.util.CSIDebug;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Tela de manutenção de planos de pagamento com número de parcelas variável.
 */
public class TelaPlanoPagamentoParcelasVariaveis extends CSIManutencaoCadastro 
{
	/**
	 * Assigned by setClienteCadastroPlanoPagamento, which refuses null, so a value stored there is
	 * never null.
	 */
	private IntCadastroPlanoPagamentoGui clienteCadastroPlanoPagamento;
	private InterfaceDataSourceGui clienteDataSource;
	private InterfaceDataSourceComPaginacaoGui clienteDataSourceComPaginacao;
	private IntDescricoesGui clienteDescricoes;

	/**
	 * Stays null until setDigitosPorNivelMercadologico runs; that setter keeps the array reference
	 * it is given rather than a copy.
	 */
	private int[] digitosPorNivelMercadologico = null;
	

	/**
	 * Monta o dado a ser enviado para o servidor a partir do que foi digitado na tela.
	 * @param tipoOperacao tipo da operação realizada
	 * @return dado a ser enviado para o servidor
	 */
	public DadosGerais montaDado(int tipoOperacao) {
		//****Montando Pasta 1

		CSIDebug.println("Passei no monta dados");

		// Each section below writes into this one object, which is returned at the end. Several
		// sections call a setter only when the widget returns non-null, and otherwise leave that
		// field as the new object holds it.
		DadosPlanoNumeroParcelasVariaveis dados = new DadosPlanoNumeroParcelasVariaveis();

		DadoInt dadoCodigo = new DadoInt();
		// The code comes from the numeric value of the product-code field rather than from
		// getDado, so tipoOperacao plays no part in it.
		dadoCodigo.setValor(gettxtCodProduto().getNumeric());
		dados.setCodigo(dadoCodigo);

		try {
			// If reading the description throws, the trace is printed and assembly goes on without
			// a name.
			dados.setNome(gettxtDescricao().getDado(tipoOperacao));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The store list is passed to setLojas exactly as returned, even when null; the loop below
		// only logs each entry's operation type and code.
		DadoVetor dadoVetorLojas = getdblLojas().getDado();
		// ***** DEBUG DAQUI PRA BAIXO
		if (dadoVetorLojas != null) {
			Vector vetor = dadoVetorLojas.getValor();

			for (int i = 0; i < vetor.size(); i++) {
				DadoOpcaoVetor dadoOp = (DadoOpcaoVetor) vetor.get(i);
				CSIDebug.println(
					"TelaPlanoPagamento.monta-operacao("
						+ dadoOp.getTipoOperacao()
						+ ") codigo=("
						+ dadoOp.getCodigo()
						+ ")",
					1);
			}
		}
		// ***** DEBUG DAQUI PRA CIMA
		dados.setLojas(dadoVetorLojas);
		// The weight arrives as text and is converted with Integer.parseInt. A null DadoString or
		// null text leaves the weight unset. Text such as "1a" throws NumberFormatException, and
		// since no try surrounds it, that exception leaves montaDado.
		DadoString dadoPeso = getCSIPainelGeralPlanoPag1().getcsiMnPeso().getDado(tipoOperacao);
		DadoInt dadoPesoInt = new DadoInt(); 
		if (dadoPeso != null && dadoPeso.getValor() != null){
			dadoPesoInt.setValor(Integer.parseInt(dadoPeso.getValor()));
			dados.setPeso(dadoPesoInt);
		}	
					

		// Discount, charge, and maximum and minimum usage values follow the same rule: each is set
		// only when its widget returns a non-null DadoCSIBigDecimal.
		DadoCSIBigDecimal dadoDesconto = getCSIPainelGeralPlanoPag1().getcsiMnDesconto().getDado(tipoOperacao);
		if (dadoDesconto != null)
			dados.setDesconto(dadoDesconto);

		DadoCSIBigDecimal dadoEncargo = getCSIPainelGeralPlanoPag1().getcsiMnEncargo().getDado(tipoOperacao);
		if (dadoEncargo != null)
			dados.setEncargo(dadoEncargo);

		DadoCSIBigDecimal dadoMaxUtil = getCSIPainelGeralPlanoPag1().getcsiMnValMax().getDado(tipoOperacao);
		if (dadoMaxUtil != null)
			dados.setValorMaximoUtilizacao(dadoMaxUtil);

		DadoCSIBigDecimal dadoMinUtil = getCSIPainelGeralPlanoPag1().getcsiMnValMin().getDado(tipoOperacao);
		if (dadoMinUtil != null)
			dados.setValorMinimoUtilizacao(dadoMinUtil);

		// Each row of the generic RNN grid becomes a pair of strings that keeps the row's
		// operation type. Column 0 is the first value and column 2 the second, and column 1 is not
		// read. For example, a row ["10", x, "7"] gives the pair ("10", "7").
		DadoVetor dv = getcsiGenericRNN().getDado();
		Enumeration elem = dv.getValor().elements();
		Vector vMac = new Vector();

		DadoVetor dvMac = new DadoVetor();

		while (elem.hasMoreElements()) {

			DadoOpcaoVetorGenerico dov = (DadoOpcaoVetorGenerico) elem.nextElement();
			DadoOpcaoVetorStringDuplo dsDuplo = new DadoOpcaoVetorStringDuplo();
			Vector linha = dov.getDadosLinha();

			String codmac = (String) linha.elementAt(2);
			String codComponente = (String) linha.elementAt(0);

			dsDuplo.setValor(codComponente);
			dsDuplo.setValor2(codmac);

			CSIDebug.println("Tipo de operacao: " + dov.getTipoOperacao());
			dsDuplo.setTipoOperacao(dov.getTipoOperacao());

			vMac.addElement(dsDuplo);
		}

		dvMac.setValor(vMac);
		dados.setMacroOperacoes(dvMac);

		DadoInt dadoTipoDesconto = new DadoInt();
		// Only index 0 maps to 0; every other selected index maps to 1. The charge combo below
		// uses the same mapping.
		if (getCSIPainelGeralPlanoPag1().getcsiCmbDesconto().getSelectedIndex() == 0) {
			dadoTipoDesconto.setValor(0);
		} else {
			dadoTipoDesconto.setValor(1);
		}
		dados.setTipoDesconto(dadoTipoDesconto);

		DadoInt dadoEncargoInt = new DadoInt();
		if (getCSIPainelGeralPlanoPag1().getcsiCmbEncargo().getSelectedIndex() == 0) {
			dadoEncargoInt.setValor(0);
		} else {
			dadoEncargoInt.setValor(1);
		}
		dados.setTipoEncargo(dadoEncargoInt);
		CSIDebug.println("Montei dados Pasta 1");

		//****Montando Pasta 2

		boolean planoHabilitado = getCSIPainelHabilitacaoPlanoPag1().getCkbHabilitacao().isSelected();
		DadoBoolean dadoPlanoHabilitado = new DadoBoolean();
		dadoPlanoHabilitado.setValor(planoHabilitado);
		dados.setHabilitado(dadoPlanoHabilitado);

		// Day-of-month intervals and weekdays are each set only when the panel returns a non-null
		// vector.
		DadoVetor dIntervalo = getCSIPainelHabilitacaoPlanoPag1().getIntervalosDias(tipoOperacao);
		if (dIntervalo != null)
			dados.setIntervalosDiasMesValido(dIntervalo);

		DadoVetor dVetor = null;

		dVetor = getCSIPainelHabilitacaoPlanoPag1().getDiasSemana(tipoOperacao);

		if (dVetor != null)
			dados.setDiasValidos(dVetor);

		try {
			DadoPeriodo dadoPer = new DadoPeriodo();

			// With the validity box ticked, the period runs from the start-date field to the
			// end-date field. Unticked, a DadoPeriodo holding null is still set. If reading a date
			// throws, the catch below skips setValidade, so validity stays unset.
			if (getCSIPainelHabilitacaoPlanoPag1().getCkbValidade().isSelected()) {
				dadoPer.setValor(
					new Periodo(
						getCSIPainelHabilitacaoPlanoPag1().getDtIniVal().getDataEditada(),
						getCSIPainelHabilitacaoPlanoPag1().getDtFimVal().getDataEditada()));
			} else {
				dadoPer.setValor(null);
			}

			dados.setValidade(dadoPer);
		} catch (ExcecaoDataNaoDigitada e) {
		} catch (Exception e) {
		}

		//****Montando Pasta Pasta 3

		CSIDebug.println(getCSIPainelJuros1().getCSIMnTaxaJuros());
		CSIDebug.println(getCSIPainelJuros1().getCSIMnTaxaJuros().getValue());
		// The monthly interest rate is set straight from the widget, with no null check.
		dados.setTaxaJurosMes(getCSIPainelJuros1().getCSIMnTaxaJuros().getDado(tipoOperacao));

		DadoInt dadoBaseCalculoAcrescimo = new DadoInt();
		// The selected index itself is stored as the increase base, so the order of the combo's
		// items defines the codes sent. For example, the third item gives 2.
		dadoBaseCalculoAcrescimo.setValor(getCSIPainelJuros1().getcsiCmbBaseCalculo().getSelectedIndex());
		dados.setBaseCalculoAcrescimo(dadoBaseCalculoAcrescimo);

		DadoBoolean adiaData = new DadoBoolean();
		// adiaData is first set here from the interest tab's due-date checkbox. It is set again
		// later from getCSICbAdia.
		adiaData.setValor(getCSIPainelJuros1().getCSICbDataVenc().isSelected());
		dados.setAdiaData(adiaData);

		DadosConstante dadoConst = new DadosConstante();
		try {
			// The interest type takes the selected code and the displayed text together. If the
			// combo has no codes loaded or nothing selected, the trace is printed and tipoJuros
			// stays unset.
			dadoConst.setCodigo(getCSIPainelJuros1().getcsiCmbTipoJuros().getCodigoSelecionado());
			DadoString desc = new DadoString();
			desc.setValor((String) getCSIPainelJuros1().getcsiCmbTipoJuros().getSelectedItem());
			dadoConst.setDescricao(desc);

			dados.setTipoJuros(dadoConst);

		} catch (ExcecaoComboNaoInicializadoComCodigos e) {
			e.printStackTrace();
		} catch (ExcecaoNaoHaItemSelecionado e) {
			e.printStackTrace();
		}

		try {
			DadoInt dadoCarenciaJuros = new DadoInt();
			// Any failure here, such as an empty or non-numeric grace value, is only logged and
			// leaves carenciaJuros unset.
			dadoCarenciaJuros.setValor(
				Integer.parseInt(getCSIPainelJuros1().getCSINumCarencia().getDado(tipoOperacao).getValor()));
			dados.setCarenciaJuros(dadoCarenciaJuros);

		} catch (Exception e) {
			CSIDebug.println("Erro no monta plano fixas: carencia juros");
		}

		CSIDebug.println("Montei dados Pasta 3");

		//********** Montando Tabela 4
		DadoEntrada dadoEntr = new DadoEntrada();
		// The down-payment entry pairs the minimum percentage with the plan codes from the entrada
		// relation.
		DadoCSIBigDecimal dadoPerc = new DadoCSIBigDecimal();
		dadoPerc.setValor(getCSIMnPercMin().getValor());
		dadoEntr.setValor(dadoPerc);
		dadoEntr.setDadoCodigosPlanos(getrelNNEntrada().getDado());
		dados.setPercentualValorAVista(dadoEntr);

		// Reads the percentage back through the entry set just above.
		CSIDebug.println("Valor do percentual:" + dados.getPercentualValorAVista().getValor().getValor());
		//******************Fim montando tabela 4

		CSIDebug.println("Montei dados Pasta 4");

		//********************Montando Tabela 5		

		dados.setFormasRecebimentoComprovante(getCSIRelacionamentoNNDuplo1().getDado());
		// *****************Fim Montando Tabela 5

		CSIDebug.println("Montei dados Pasta 5");

		//*******************Montando pasta 2

		DadoInt dadoNumMaxParcelas = new DadoInt();
		// The minimum number of installments is fixed at 1 before parsing, so it is set even when
		// parsing fails. The maximum comes from the installments field. Empty or non-numeric text
		// falls back to 1, giving a plan of 1 to 1 installments.
		try {
			
			DadoInt dadoNumMinParcelas = new DadoInt();
			dadoNumMinParcelas.setValor(1);
			dados.setNumeroMinParcelas(dadoNumMinParcelas);
			
			
			dadoNumMaxParcelas.setValor(
				Integer.parseInt(getCSINumNumeroParcelas().getDado(tipoOperacao).getValor()));
			dados.setNumeroMaxParcelas(dadoNumMaxParcelas);
		} catch (Exception e) {
			dadoNumMaxParcelas.setValor(1);
			dados.setNumeroMaxParcelas(dadoNumMaxParcelas);
		}

		// This call sets adiaData again, now from the adia checkbox's own DadoBoolean, after the
		// value taken from the interest tab.
		dados.setAdiaData(getCSICbAdia().getDado(tipoOperacao));

		//Tabela de opções()

		DadoVetor opcoes = new DadoVetor();
		Vector v = new Vector();

		// Each table row becomes one FaixaDias built from columns 0 to 4, each cast to String and
		// parsed. A row with an empty or non-numeric cell, or a non-String value, has its trace
		// printed and is skipped. The vector can therefore hold fewer ranges than the table has
		// rows.
		for (int i = 0; i < getScrollPaneTable().getModel().getRowCount(); i++) {	
			try {
				DadoOpcaoVetorFaixaDias dadoFaixa = new DadoOpcaoVetorFaixaDias();
				FaixaDias faixa =
					new FaixaDias(
						(new Integer((String) getScrollPaneTable().getValueAt(i, 0))).intValue(),
						(new Integer((String) getScrollPaneTable().getValueAt(i, 1))).intValue(),
						(new Integer((String) getScrollPaneTable().getValueAt(i, 2))).intValue(),
						(new Integer((String) getScrollPaneTable().getValueAt(i, 3))).intValue(),
						(new Integer((String) getScrollPaneTable().getValueAt(i, 4))).intValue());
				dadoFaixa.setValor(faixa);
				// The operation type is stored as text, so 2 becomes "2".
				dadoFaixa.setTipoOperacao(tipoOperacao + "");
				CSIDebug.println("Montando dados ---> " + faixa.getDiaInicio() + "," + faixa.getDiaFim());
				v.addElement(dadoFaixa);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		// Logs how many ranges survived parsing, which may be fewer than the row count.
		CSIDebug.println("Tam do vetor -> " + v.size());

		opcoes.setValor(v);

		dados.setFaixas(opcoes);

		//termino do montamento da tabela de opcoes

		//******************Fim montando pasta 2

		// Montagem do dado de acessibilidade
		DadoAcessibilidadePlano dadoAcessiblidade = new DadoAcessibilidadePlano();

		// Atribuicao do vetor mercadologico as acessibilidades
		System.out.println("____ Iniciando montagem de mercaodlogico.");

		// The four access lists (mercadologico, produto, funcao, usuario) are built the same way.
		// Each grid row gives a code from column 0 and keeps the row's operation type. Access is
		// true only when column 2 equals CSIPanelAcessibilidade.SIM. For example, a row ["5", x,
		// SIM] gives code "5" with access true, and any other text in column 2 gives false.
		DadoVetor dvgMerc = getcsiPnAcessoMercadologico().getcsiPncAcesso().getcsiGnrAcesso().getDado();
		Enumeration elemMerc = dvgMerc.getValor().elements();
		Vector vMerc = new Vector();

		DadoVetor dvMerc = new DadoVetor();
		// checkTodos is reused for all four panels, so each setTodos call must come after its own
		// panel's assignment and before the next one.
		boolean checkTodos = getcsiPnAcessoMercadologico().getcsiChbTodos().isSelected();

		while (elemMerc.hasMoreElements()) {

			DadoOpcaoVetorGenerico dov = (DadoOpcaoVetorGenerico) elemMerc.nextElement();
			DadoOpcaoVetorAcesso dovAcesso = new DadoOpcaoVetorAcesso();
			Vector linha = dov.getDadosLinha();

			String strAcesso = (String) linha.elementAt(2);
			boolean acesso = strAcesso.equals(CSIPanelAcessibilidade.SIM);
			String codMerc = (String) linha.elementAt(0);

			dovAcesso.setCodigo(codMerc);
			dovAcesso.setAcesso(acesso);

			CSIDebug.println("Tipo de operacao: " + dov.getTipoOperacao());
			dovAcesso.setTipoOperacao(dov.getTipoOperacao());

			vMerc.addElement(dovAcesso);
		}

		// Atribuicao do vetor aos mercadologicos de acessibilidade
		dvMerc.setValor(vMerc);

		dadoAcessiblidade.setTodosMercadologicos(checkTodos);
		dadoAcessiblidade.setMercadologicos(dvMerc);

		// Atribuicao do vetor produto as acessibilidades
		System.out.println("____ Iniciando montagem de produto.");

		DadoVetor dvgProd = getcsiPnAcessoProduto().getcsiPncAcesso().getcsiGnrAcesso().getDado();
		Enumeration elemProd = dvgProd.getValor().elements();
		Vector vProd = new Vector();

		DadoVetor dvProd = new DadoVetor();
		checkTodos = getcsiPnAcessoProduto().getcsiChbTodos().isSelected();

		while (elemProd.hasMoreElements()) {

			DadoOpcaoVetorGenerico dov = (DadoOpcaoVetorGenerico) elemProd.nextElement();
			DadoOpcaoVetorAcesso dovAcesso = new DadoOpcaoVetorAcesso();
			Vector linha = dov.getDadosLinha();

			String strAcesso = (String) linha.elementAt(2);
			boolean acesso = strAcesso.equals(CSIPanelAcessibilidade.SIM);
			String codProd = (String) linha.elementAt(0);

			dovAcesso.setCodigo(codProd);
			dovAcesso.setAcesso(acesso);

			CSIDebug.println("Tipo de operacao: " + dov.getTipoOperacao());
			dovAcesso.setTipoOperacao(dov.getTipoOperacao());

			vProd.addElement(dovAcesso);
		}

		// Atribuicao do vetor aos produto de acessibilidade
		dvProd.setValor(vProd);

		dadoAcessiblidade.setTodosProdutos(checkTodos);
		dadoAcessiblidade.setProdutos(dvProd);

		// Atribuicao do vetor funções as acessibilidades
		System.out.println("____ Iniciando montagem de funcoes.");

		// Functions follow the same conversion with the funcao panel.
		DadoVetor dvgFunc = getcsiPnAcessoFuncao().getcsiPncAcesso().getcsiGnrAcesso().getDado();
		Enumeration elemFunc = dvgFunc.getValor().elements();
		Vector vFunc = new Vector();

		DadoVetor dvFunc = new DadoVetor();
		checkTodos = getcsiPnAcessoFuncao().getcsiChbTodos().isSelected();

		while (elemFunc.hasMoreElements()) {

			DadoOpcaoVetorGenerico dov = (DadoOpcaoVetorGenerico) elemFunc.nextElement();
			DadoOpcaoVetorAcesso dovAcesso = new DadoOpcaoVetorAcesso();
			Vector linha = dov.getDadosLinha();

			String strAcesso = (String) linha.elementAt(2);
			boolean acesso = strAcesso.equals(CSIPanelAcessibilidade.SIM);
			String codFunc = (String) linha.elementAt(0);

			dovAcesso.setCodigo(codFunc);
			dovAcesso.setAcesso(acesso);

			CSIDebug.println("Tipo de operacao: " + dov.getTipoOperacao());
			dovAcesso.setTipoOperacao(dov.getTipoOperacao());

			vFunc.addElement(dovAcesso);
		}

		// Atribuicao do vetor as funcoes de acessibilidade
		dvFunc.setValor(vFunc);

		dadoAcessiblidade.setTodasFuncoes(checkTodos);
		dadoAcessiblidade.setFuncoes(dvFunc);

		// Atribuicao do vetor user as acessibilidades
		System.out.println("____ Iniciando montagem de usuarios .");

		// Users follow the same conversion with the usuario panel; the access object is attached
		// to dados only after all four lists are set.
		DadoVetor dvgUser = getcsiPnAcessoUsuario().getcsiPncAcesso().getcsiGnrAcesso().getDado();
		Enumeration elemUser = dvgUser.getValor().elements();
		Vector vUser = new Vector();

		DadoVetor dvUser = new DadoVetor();
		checkTodos = getcsiPnAcessoUsuario().getcsiChbTodos().isSelected();

		while (elemUser.hasMoreElements()) {

			DadoOpcaoVetorGenerico dov = (DadoOpcaoVetorGenerico) elemUser.nextElement();
			DadoOpcaoVetorAcesso dovAcesso = new DadoOpcaoVetorAcesso();
			Vector linha = dov.getDadosLinha();

			String strAcesso = (String) linha.elementAt(2);
			boolean acesso = strAcesso.equals(CSIPanelAcessibilidade.SIM);
			String codUser = (String) linha.elementAt(0);

			dovAcesso.setCodigo(codUser);
			dovAcesso.setAcesso(acesso);

			CSIDebug.println("Tipo de operacao: " + dov.getTipoOperacao());
			dovAcesso.setTipoOperacao(dov.getTipoOperacao());

			vUser.addElement(dovAcesso);
		}

		// Atribuicao do vetor aos usuarios de acessibilidade
		dvUser.setValor(vUser);

		dadoAcessiblidade.setTodosUsuarios(checkTodos);
		dadoAcessiblidade.setUsuarios(dvUser);

		// Atribuicao da acessibilidade ao dado
		dados.setAcessibilidade(dadoAcessiblidade);

		// Copies the version number from getNumVersaoObj into the data before it is returned.
		dados.setNumeroVersao(this.getNumVersaoObj());
		CSIDebug.println("Realmente passei pelo monta dados");
		return dados;
	}

	/**
	 * Stores the plan-registration client. A null argument raises ExcecaoDadoInvalido and leaves
	 * the field unchanged.
	 */
	private void setClienteCadastroPlanoPagamento(IntCadastroPlanoPagamentoGui cliPlano)
		throws ExcecaoDadoInvalido
	{	
		if (cliPlano == null)
			throw new ExcecaoDadoInvalido("PL");
			
		clienteCadastroPlanoPagamento = cliPlano;
	}

	/**
	 * Stores the data-source client with the same null rule.
	 */
	private void setClienteDataSource(InterfaceDataSourceGui cliDtSrc)
		throws ExcecaoDadoInvalido
	{
		if (cliDtSrc == null)
			throw new ExcecaoDadoInvalido("PL");

		clienteDataSource = cliDtSrc;
	}
	
	/**
	 * Stores the paginated data-source client; null is rejected as above.
	 */
	private void setClienteDataSourceComPaginacao(InterfaceDataSourceComPaginacaoGui cliDtSrc)
		throws ExcecaoDadoInvalido
	{
		if (cliDtSrc == null)
			throw new ExcecaoDadoInvalido("PL");

		clienteDataSourceComPaginacao = cliDtSrc;
	}

	/**
	 * Stores the descriptions client; null is rejected as above.
	 */
	private void setClienteDescricoes(IntDescricoesGui cliDesc)
		throws ExcecaoDadoInvalido
	{
		if (cliDesc == null)
			throw new ExcecaoDadoInvalido("PL");

		clienteDescricoes = cliDesc;
	}
	
	/**
	 * The body is empty, so calling it registers nothing.
	 */
	public void setConjuntoEvento(){}
	
	/**
	 * Unlike the client setters, this one accepts null and stores the array reference as given.
	 */
	private void setDigitosPorNivelMercadologico(int[] digitos)
	{
		digitosPorNivelMercadologico = digitos;
	}

}
