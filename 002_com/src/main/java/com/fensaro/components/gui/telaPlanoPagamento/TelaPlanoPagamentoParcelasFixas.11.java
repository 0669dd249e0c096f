/*
 * Collects the values shown on a payment-plan screen with a fixed number of installments into one
 * DadosPlanoNumeroParcelasFixas record, for the operation type the caller passes in. montaDado_OO
 * walks the screen panel by panel: code and name, stores, weight and the discount, charge and
 * usage limits, macro-operations, enablement and validity, interest, down payment, factor,
 * installments and finally the access lists. Installment rows are parsed according to the tipoVenc
 * field and merged into the dadoVetorParcelas field, which keeps its contents between calls unless
 * inserindo is true. Several steps catch and log their own exceptions and leave that attribute
 * unset, while any other exception ends the build with an empty plan object.
 */
package com.fensaro.components.gui.telaPlanoPagamento;
import com.fensaro.info.constantes.DadosConstante;
import com.fensaro.info.datas.DadoPeriodo;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.DataVenc;
import com.fensaro.info.datas.DiaFixoMes;
import com.fensaro.info.datas.DiasMesesVenc;
import com.fensaro.info.datas.ExcecaoAnoInvalido;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.datas.ExcecaoDataNaoDigitada;
import com.fensaro.info.datas.ExcecaoDiaInvalido;
import com.fensaro.info.datas.ExcecaoIndicadorInvalido;
import com.fensaro.info.datas.ExcecaoMesInvalido;
import com.fensaro.info.datas.ExcecaoVencimentoInvalido;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.datas.Vencimento;
import com.fensaro.info.planosPagamentos.DadoAcessibilidadePlano;
import com.fensaro.info.planosPagamentos.DadoEntrada;
import com.fensaro.info.planosPagamentos.DadoOpcaoVetorParcela;
import com.fensaro.info.planosPagamentos.DadosPlanoNumeroParcelasFixas;
import com.fensaro.info.planosPagamentos.Parcela;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorStringDuplo;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.services.exceptions.ExcecaoCSIBigDecimalInvalido;
import com.fensaro.services.exceptions.ExcecaoInteiroInvalido;
import com.fensaro.services.gui.browser.IntCSITableBehavior;
import com.fensaro.services.gui.dataInput.ExcecaoComboNaoInicializadoComCodigos;
import com.fensaro.services.gui.dataInput.ExcecaoNaoHaItemSelecionado;
import com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Maintenance screen for the fixed-installment plan; it gets its panel accessors from
 * CSIManutencaoCadastro and also implements IntCSITableBehavior.
 */
public class TelaPlanoPagamentoParcelasFixas extends CSIManutencaoCadastro implements IntCSITableBehavior {

	/**
	 * When true, montaDado_OO drops the kept installment vector and starts a new one, so every
	 * table row is sent as "inclusao"; the code here only reads this flag.
	 */
	private boolean inserindo = false;

	/**
	 * Selects how the due-date column of the installment table is parsed: 1 is a full dd/mm/aaaa
	 * date, 2 a fixed day of the month, 3 a count of days or months; any other value, including
	 * the initial -1, leaves the due date null.
	 */
	private int tipoVenc = -1;
	/**
	 * Labels compared with the type column when tipoVenc is 3: a match with index 0 gives type 0
	 * and a match with index 1 gives type 1.
	 */
	private String[] opcoesDiasMeses = null;

	/**
	 * Because this vector outlives a single call, a row whose key matches an installment already
	 * in it is sent as "alteracao" instead of a second "inclusao".
	 */
	private DadoVetor dadoVetorParcelas = null; // usada para manter o estado do dado vetor de parcelas em alteracao


/**
 * tipoOperacao is passed unchanged to every component getDado call that takes it. Any exception
 * not caught by an inner block is printed and an empty DadosPlanoNumeroParcelasFixas is returned,
 * so callers never get null from here.
 */
public DadosGerais montaDado_OO(int tipoOperacao)
 {
try
	{
		//--> Instancia DadosPlanoNumeroParcelasFixas e preenche
		System.out.println("TelaPlanoPagamentoParcelasFixasParcelasFixas::montaDado(" + tipoOperacao+")");
		DadosPlanoNumeroParcelasFixas dados = new DadosPlanoNumeroParcelasFixas();
		DadoInt dadoCodigo = new DadoInt();
		// The plan code is the numeric value of the code text field.
		dadoCodigo.setValor(gettxtCodProduto().getNumeric());
		dados.setCodigo(dadoCodigo);
		try
		{
			DadoString dadoStrNome = new DadoString();
			dadoStrNome.setValor(gettxtDescricao().getText());
			dados.setNome(dadoStrNome);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		//setLojas()
		DadoVetor dadoVetorLojas = getdblLojas().getDado();
		System.out.println("TelaPlanoPagamentoParcelasFixasParcelasFixas::montaDado()::dadoVetorLojas.getValor(): " + dadoVetorLojas);
		if ((dadoVetorLojas) != null)
		{
			if ((dadoVetorLojas.getValor()) != null)
			{
				System.out.println("TelaPlanoPagamentoParcelasFixasParcelasFixas::montaDado()::dadoVetorLojas.getValor(): " + dadoVetorLojas.getValor());
			}
		}
		if(dadoVetorLojas != null)
		{
			Vector vetor = dadoVetorLojas.getValor();
			System.out.println("TelaPlanoPagamentoParcelasFixasParcelasFixas::montaDado()::dadoVetorLojas.getValor(): " + vetor);
			for(int i = 0; i < vetor.size(); i++)
			{
				DadoOpcaoVetor dadoOp = (DadoOpcaoVetor)vetor.get(i);
				CSIDebug.println("TelaPlanoPagamentoParcelasFixas.monta-operacao(" + dadoOp.getTipoOperacao() + ") codigo=(" + dadoOp.getCodigo() + ")", 1);
			}
		}
		dados.setLojas(dadoVetorLojas);
		//setPeso()
		DadoString dadoPeso = getCSIPainelGeralPlanoPag1().getcsiMnPeso().getDado(tipoOperacao);
		DadoInt dadoPesoInt = new DadoInt();
		dadoPesoInt.setValor(Integer.parseInt(dadoPeso.getValor()));
		if(dadoPeso != null && dadoPeso.getValor() != null)
			dados.setPeso(dadoPesoInt);
		//setDesconto()
		DadoCSIBigDecimal dadoDesconto = getCSIPainelGeralPlanoPag1().getcsiMnDesconto().getDado(tipoOperacao);
		if(dadoDesconto != null)
			dados.setDesconto(dadoDesconto);
		//setEncargo()
		DadoCSIBigDecimal dadoEncargo = getCSIPainelGeralPlanoPag1().getcsiMnEncargo().getDado(tipoOperacao);
		if(dadoEncargo != null)
			dados.setEncargo(dadoEncargo);
		//setValorMaximoUtilizacao()
		DadoCSIBigDecimal dadoMaxUtil = getCSIPainelGeralPlanoPag1().getcsiMnValMax().getDado(tipoOperacao);
		if(dadoMaxUtil != null)
			dados.setValorMaximoUtilizacao(dadoMaxUtil);
		//setValorMinimoUtilizacao()
		DadoCSIBigDecimal dadoMinUtil = getCSIPainelGeralPlanoPag1().getcsiMnValMin().getDado(tipoOperacao);
		if(dadoMinUtil != null)
			dados.setValorMinimoUtilizacao(dadoMinUtil);
		//setMacroOperacoes()
		Vector vetorProcessos = getcsiGenericRNN().getDadosTabela();
		System.out.println("TelaPlanoPagamentoParcelasFixas::montaDado()::vetor macrooperacoes: " + vetorProcessos);
		Enumeration elem = vetorProcessos.elements();
		Vector vMac = new Vector();
		DadoVetor dvMac = new DadoVetor();
		int l = 0;
		while(elem.hasMoreElements())
		{
			Vector linha = (Vector)elem.nextElement();
			DadoOpcaoVetorStringDuplo dsDuplo = new DadoOpcaoVetorStringDuplo();
			String codmac = (String)linha.elementAt(2);
			String codComponente = (String)linha.elementAt(0);
			dsDuplo.setValor(codComponente);
			dsDuplo.setValor2(codmac);
			dsDuplo.setTipoOperacao("inclusao");
			vMac.add(dsDuplo);
		}
		dvMac.setValor(vMac);
		dados.setMacroOperacoes(dvMac);
		//setTipoDesconto()
		DadoInt dadoTipoDesconto = new DadoInt();
		// Combo index 0 maps to 0 and every other index maps to 1, so a third option at index 2
		// still stores 1.
		if (getCSIPainelGeralPlanoPag1().getcsiCmbDesconto().getSelectedIndex() == 0)
			dadoTipoDesconto.setValor(0);
		else
			dadoTipoDesconto.setValor(1);
		dados.setTipoDesconto(dadoTipoDesconto);
		//setTipoEncargo()
		DadoInt dadoEncargoInt = new DadoInt();
		// Same mapping as the discount type: index 0 gives 0 and any other index gives 1.
		if (getCSIPainelGeralPlanoPag1().getcsiCmbEncargo().getSelectedIndex() == 0)
			dadoEncargoInt.setValor(0);
		else
			dadoEncargoInt.setValor(1);
		dados.setTipoEncargo(dadoEncargoInt);

		//setPlanoHabilitado()
		boolean planoHabilitado = getCSIPainelHabilitacaoPlanoPag1().getCkbHabilitacao().isSelected();
		DadoBoolean dadoPlanoHabilitado = new DadoBoolean();
		dadoPlanoHabilitado.setValor(planoHabilitado);
		dados.setHabilitado(dadoPlanoHabilitado);
		//setPeriodosMesValidos
		DadoVetor dIntervalo = getCSIPainelHabilitacaoPlanoPag1().getIntervalosDias(tipoOperacao);
		if(dIntervalo != null)
			dados.setIntervalosDiasMesValido(dIntervalo);
		//setDiasSemanaValidos()
		DadoVetor dVetor = null;
		dVetor = getCSIPainelHabilitacaoPlanoPag1().getDiasSemana(tipoOperacao);
		if(dVetor != null)
			dados.setDiasValidos(dVetor);
		try
		{
			//setValidade()
			DadoPeriodo dadoPer = new DadoPeriodo();
			// A period is built from the two edited dates only when the validity checkbox is
			// ticked; otherwise a DadoPeriodo holding null is stored.
			if(getCSIPainelHabilitacaoPlanoPag1().getCkbValidade().isSelected())
			{
				dadoPer.setValor(new Periodo(getCSIPainelHabilitacaoPlanoPag1().getDtIniVal().getDataEditada(), getCSIPainelHabilitacaoPlanoPag1().getDtFimVal().getDataEditada()));
			}
			else
				dadoPer.setValor(null);
			dados.setValidade((DadoPeriodo)dadoPer);
		}
		catch(ExcecaoDataNaoDigitada edd)
		{
		}
		catch(Exception e)
		{
			System.out.println("Erro no monta plano fixas: periodo");
		}
		//setTaxaJurosMes()
		System.out.println(getCSIPainelJuros1().getCSIMnTaxaJuros());
		System.out.println(getCSIPainelJuros1().getCSIMnTaxaJuros().getValue());
		dados.setTaxaJurosMes(getCSIPainelJuros1().getCSIMnTaxaJuros().getDado(tipoOperacao));
		//setBaseCalculoAcrescimo()
		DadoInt dadoBaseCalculoAcrescimo = new DadoInt();
		// The calculation base is stored as the combo's selected index, not as a code.
		dadoBaseCalculoAcrescimo.setValor(getCSIPainelJuros1().getcsiCmbBaseCalculo().getSelectedIndex());
		dados.setBaseCalculoAcrescimo(dadoBaseCalculoAcrescimo);
		//setTipoJuros()/setDataVencimentoFixo()
		DadoBoolean escolheDataVenc = new DadoBoolean();
	    escolheDataVenc.setValor(getCSIPainelJuros1().getCSICbDataVenc().isSelected());
	    dados.setDataVencimentoFixo(escolheDataVenc);
		DadosConstante dadoConst = new DadosConstante();
	    // When the interest-type combo has no codes or no selection, both exceptions are swallowed
	    // and setTipoJuros is never called.
	    try
	    {
	    	dadoConst.setCodigo(getCSIPainelJuros1().getcsiCmbTipoJuros().getCodigoSelecionado());
			DadoString desc = new DadoString();
			desc.setValor((String)getCSIPainelJuros1().getcsiCmbTipoJuros().getSelectedItem());
			dadoConst.setDescricao(desc);
			dados.setTipoJuros(dadoConst);
	    }
	    catch(ExcecaoComboNaoInicializadoComCodigos e)
	    {
	    }
	    catch(ExcecaoNaoHaItemSelecionado e)
	    {
	    }


		try{
	        //setModalidadeJuros()
			DadoInt modalidadeJuros = new DadoInt();
	        // The interest modality is the selected code of its combo turned into an Integer; a
	        // failure is only logged.
	        modalidadeJuros.setValor(Integer.valueOf(getCSIPainelJuros1().getcsiCmbModalidadeJuros().getCodigoSelecionado()));
	        dados.setModalidadeJuros((DadoInt)modalidadeJuros);
        }
		catch(Exception e){
	        System.out.println("Erro no monta plano fixas: modalidade juros");
		}
        try
        {
            //setCarenciaJuros()
            DadoInt dadoCarenciaJuros = new DadoInt();
            // The grace period arrives as a string dado and is parsed into an int; a parse failure
            // only logs a message.
            dadoCarenciaJuros.setValor(Integer.parseInt(getCSIPainelJuros1().getCSINumCarencia().getDado(tipoOperacao).getValor()));
            dados.setCarenciaJuros(dadoCarenciaJuros);
        }
		catch(Exception e){
	        System.out.println("Erro no monta plano fixas: tipo juros");
		}

        //setPercentualValorAVista()
		DadoEntrada dadoEntr = new DadoEntrada(); //objeto entrada

		// The down payment pairs the minimum percentage with every row of the entry relationship
		// table.
		DadoCSIBigDecimal dadoPerc = new DadoCSIBigDecimal();
		dadoPerc.setValor(getCSIMnPercMin().getValor());

		dadoEntr.setValor(dadoPerc);

		dadoEntr.setDadoCodigosPlanos(getrelNNEntrada().getDadoVetorTodasLinhas());
        dados.setPercentualValorAVista(dadoEntr);

		try
		{
			dados.setFormasRecebimentoComprovante(getCSIRelacionamentoNNDuplo1().getDadoVetorTodasLinhas());
		}
		catch(Exception e)
		{
			System.out.println(e);
		}

		//setFator()
		DadoCSIBigDecimal dadoFator = getCSINumFator().getDado(tipoOperacao);
		dados.setFator(dadoFator);

		//setAdiaData()
		dados.setAdiaData(getCSICbAdia().getDado(tipoOperacao));

		//setParcelas()
		if (dadoVetorParcelas == null || inserindo){
			System.out.println("%%%%% Vou setar dadosVetorParcelas New!");
			dadoVetorParcelas = new DadoVetor();
		}
		Vector parcelas = dadoVetorParcelas.getValor();
		System.out.println("TelaPlanoPagamentoParcelasFixasParcelasFixas::Tamanho da tabela : " + getTabelaParcelas().getRowCount());
		System.out.println("TelaPlanoPagamentoParcelasFixasParcelasFixas::Parcelas: " + parcelas.size());

		// Table columns are read as text: 0 percentage, 1 due date, 2 due-date type, 3 installment
		// number.
		for (int i = 0; i < getTabelaParcelas().getRowCount(); i++){

			String percTxt = (String)getTabelaParcelas().getValueAt(i, 0);
			// The last character is dropped, then spaces are trimmed and the decimal comma becomes
			// a dot, so "33,33 %" becomes "33,33 " then "33,33" then "33.33" before CSIBigDecimal
			// parses it.
			percTxt = percTxt.substring(0, percTxt.length()-1).trim();
			percTxt = percTxt.replace(',', '.');
			CSIBigDecimal percentual = new CSIBigDecimal(percTxt);

			String vencTxt = (String)getTabelaParcelas().getValueAt(i, 1);
			String tipoTxt = (String)getTabelaParcelas().getValueAt(i, 2);
			String numParcela = (String)getTabelaParcelas().getValueAt(i, 3);
			Vencimento venc = null;

			System.out.println("Linha: " + i);
			System.out.println("%%%%% percTxt: " + percTxt);
			System.out.println("%%%%% vencTxt: " + vencTxt);
			System.out.println("%%%%% tipoTxt: " + tipoTxt);

			switch (tipoVenc) {
				case 1:
					/*
					 * Data de vencimento completa (dd/mm/aaaa)
					 * DataVenc
					 */
					System.out.println("VENCTXT=" + vencTxt);

					// Day is the text before the first slash, month the text between the first and
					// last slash, year the text after the last slash; for "1/2/3" this gives dia
					// 1, mes 2, ano 3.
					String diaStr = vencTxt.substring(0, vencTxt.indexOf("/"));
					System.out.println("dia = " + diaStr);

					String mesStr = vencTxt.substring(vencTxt.indexOf("/")+1, vencTxt.lastIndexOf("/"));
					System.out.println("mes = " + mesStr);

					String anoStr = vencTxt.substring(vencTxt.lastIndexOf("/")+1, vencTxt.length());
					System.out.println("ano = " + anoStr);

					int dia = Integer.parseInt(diaStr);
					int mes = Integer.parseInt(mesStr);
					int ano = Integer.parseInt(anoStr);

					Data data = null;
					// Invalid day, month or year errors are only logged, and building the DataVenc
					// is still attempted.
					try {
					data = new Data(dia, mes, ano);
					}catch(ExcecaoDiaInvalido e){
						System.out.println("Erro no monta da tela: Dia Invalido");
					}catch (ExcecaoMesInvalido e) {
						System.out.println("Erro no monta da tela: Mes Invalido");
					}catch (ExcecaoAnoInvalido e) {
						System.out.println("Erro no monta da tela: Ano Invalido");
					}

					try {
						venc = new DataVenc(data);
					}catch(ExcecaoDataInvalida e){
						System.out.println("Erro no monta da tela: data invalida");

					}
					break;
				case 2:
					/*
					 * Dia fixo no mes
					 * DiaFixoMes
					 */
					try{
						// For a fixed day of the month the whole due-date cell is the day number.
						venc = new DiaFixoMes(Integer.parseInt(vencTxt));
					}catch(ExcecaoInteiroInvalido e){
						System.out.println("Erro no monta da tela: dia fixo mes invalido");
					}
					break;
				case 3:
					/*
					 * Quantidade de dias ou meses
					 * DiasMesesVenc
					 */
					System.out.println("%%%%% Tipo vencimento e' DIASMESES");
					// tipo stays -1 when the type text matches neither label in opcoesDiasMeses.
					int tipo = -1;
					if (tipoTxt.equals(opcoesDiasMeses[0]))
						tipo = 0;
					else if (tipoTxt.equals(opcoesDiasMeses[1]))
						tipo = 1;
					try {
						venc = new DiasMesesVenc(Integer.parseInt(vencTxt), tipo);
						System.out.println("%%%%% Criei venc!");
					}catch(ExcecaoIndicadorInvalido e){
						System.out.println("Erro no monta da tela: data invalida");
					}
					break;

				default:
					break;
			}

			if(venc == null)
				System.out.println("%%%%% Vencimento nulo!");

			Parcela parcelaAtual = null;
			try
			{
				// The table numbers installments from 1 while Parcela takes a zero-based index, so
				// row text "3" becomes 2.
				parcelaAtual = new Parcela(Integer.valueOf(numParcela).intValue() - 1, venc, percentual);
				System.out.println("%%% Criei parcela!");
			}catch(ExcecaoInteiroInvalido e){
				System.out.println("Erro no monta da tela: parcela invalida");
			}catch(ExcecaoVencimentoInvalido e){
				System.out.println("Erro no monta da tela: parcela invalida");

			}catch(ExcecaoCSIBigDecimalInvalido e){
				System.out.println("Erro no monta da tela: parcela invalida");
			}

			/*
			 * Examina se a parcela atual esta no vetor de parcelas.
			 * Se estiver, atualiza o dado. Senao, insere a parcela
			 */
			boolean insereItem = true;
			for(int v = 0; v < parcelas.size(); v++)
			{
				DadoOpcaoVetorParcela dadoItemAtual = (DadoOpcaoVetorParcela)parcelas.elementAt(v);
				Parcela parcelaVetor = dadoItemAtual.getValor();

				System.out.println("parcelaAtual: " + parcelaAtual.getChaveString());
				System.out.println("parcelaVetor: " + parcelaVetor.getChaveString());

				// Rows match kept items by getChaveString; a matched item is removed, marked
				// "alteracao", given the new Parcela and appended again, so updated items move to
				// the end of the vector, and the break stops at the first match.
				if(parcelaAtual.getChaveString().equals(parcelaVetor.getChaveString()))
				{
					parcelas.removeElement(dadoItemAtual);
					dadoItemAtual.setTipoOperacao("alteracao");
					dadoItemAtual.setValor(parcelaAtual);
					parcelas.addElement(dadoItemAtual);
					System.out.println("%%% Adicionei: " + dadoItemAtual.getValor().getChaveString());
					insereItem = false;
					break;
				}
			}
			// A row with no matching key is appended as a new "inclusao" item.
			if (insereItem){
				DadoOpcaoVetorParcela dadoItem = new DadoOpcaoVetorParcela();
				dadoItem.setValor(parcelaAtual);
				dadoItem.setTipoOperacao("inclusao");
				parcelas.addElement(dadoItem);
				System.out.println("%%% Vou incluir: " + dadoItem.getValor().getChaveString());
			}
		}
		// The same vector, now merged with the table rows, is stored back and handed to the plan.
		dadoVetorParcelas.setValor(parcelas);
		dados.setParcelas(dadoVetorParcelas);
		System.out.println("-->>Setou as parcelas");

        //setAcessibilidade()
		DadoAcessibilidadePlano dadoAcessiblidade = new DadoAcessibilidadePlano();

		// Mercadologicos
		Vector vetorMercadologicos = this.getcsiPnAcessoMercadologico().getcsiPncAcesso().getcsiGnrAcesso().getDadosTabela();
		System.out.println("TelaPlanoPagamentoPArcelasFixas::montaDado()::vetorMercadologicos: " + vetorMercadologicos);
		DadoVetor dvMerc = this.mapVetorLinhasTabela2DVAcessibilidade(vetorMercadologicos, new int[] {0,2}, "inclusao");
		dadoAcessiblidade.setTodosMercadologicos(getcsiPnAcessoMercadologico().getcsiChbTodos().isSelected());
		dadoAcessiblidade.setMercadologicos(dvMerc);

		// Produtos
		Vector vetorProdutos = this.getcsiPnAcessoProduto().getcsiPncAcesso().getcsiGnrAcesso().getDadosTabela();
		System.out.println("TelaPlanoPagamentoPArcelasFixas::montaDado()::vetorProdutos: " + vetorProdutos);
		DadoVetor dvProdutos = this.mapVetorLinhasTabela2DVAcessibilidade(vetorProdutos, new int[] {0,2}, "inclusao");
		dadoAcessiblidade.setTodosProdutos(getcsiPnAcessoProduto().getcsiChbTodos().isSelected());
		dadoAcessiblidade.setProdutos(dvProdutos);

		// Funcoes
		Vector vetorFuncoes = this.getcsiPnAcessoFuncao().getcsiPncAcesso().getcsiGnrAcesso().getDadosTabela();
		System.out.println("TelaPlanoPagamentoPArcelasFixas::montaDado()::vetorFuncoes: " + vetorFuncoes);
		DadoVetor dvFuncoes = this.mapVetorLinhasTabela2DVAcessibilidade(vetorFuncoes, new int[] {0,2}, "inclusao");
		dadoAcessiblidade.setTodasFuncoes(getcsiPnAcessoFuncao().getcsiChbTodos().isSelected());
		dadoAcessiblidade.setFuncoes(dvFuncoes);

		// Usuarios
		Vector vetorUsuarios = this.getcsiPnAcessoUsuario().getcsiPncAcesso().getcsiGnrAcesso().getDadosTabela();
		System.out.println("TelaPlanoPagamentoPArcelasFixas::montaDado()::vetorUsuarios: " + vetorUsuarios);
		DadoVetor dvUsuarios = this.mapVetorLinhasTabela2DVAcessibilidade(vetorUsuarios, new int[] {0,2}, "inclusao");
		dadoAcessiblidade.setTodosUsuarios(getcsiPnAcessoUsuario().getcsiChbTodos().isSelected());
		dadoAcessiblidade.setUsuarios(dvUsuarios);


		dados.setAcessibilidade(dadoAcessiblidade);
		// The version number comes from getNumVersaoObj and is stored as the last attribute before
		// the plan is returned.
		dados.setNumeroVersao(getNumVersaoObj());

		return dados;
	}
	catch(Exception t)
	{
		t.printStackTrace();
		return new DadosPlanoNumeroParcelasFixas();
	}
}

}
