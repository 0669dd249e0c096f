package com.fensaro.components.sp;
import com.fensaro.info.constantes.MensagensConsultas;
import com.fensaro.info.constantes.MesesAno;
import com.fensaro.info.consultas.ParametrosConsultas;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoAnoInvalido;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.consultas.Consulta;
import com.fensaro.services.consultas.LinhaConsulta;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.QueryLineLigth;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SpGeradorConsultaR extends SP
{
	/**
	 * Folds the cancellation rows into the payment rows that share a key, made from columns 2, 3
	 * and 4. Column 5 holds the CSIBigDecimal amount. Both lists are changed in place:
	 * detSaldosTEF gains rows, and detSaldosCancTEF loses the cancellation rows that were matched.
	 */
	private void mergeFormaTEFFormaCancelamentoTEF(List detSaldosTEF, List detSaldosCancTEF, String lbCancelamento, boolean addAll)
	throws ExcecaoNaoLocal
	{
		CSIDebug.println("SpGeradorConsultaR.mergeFormaTEFFormaCancelamentoTEF() [INICIO]");
		HashMap detalhesTEF_Hash = new HashMap();

		Iterator itDetSaldosTEF = detSaldosTEF.iterator();
		while (itDetSaldosTEF.hasNext())
		{
			QueryLineLigth linha = (QueryLineLigth) itDetSaldosTEF.next();

			// If two payment rows share a key, the later one replaces the earlier in the map, so
			// only that later row receives the cancelled amounts.
			String key = linha.getElemento(2) + "_" + linha.getElemento(3) + "_" + linha.getElemento(4);
			detalhesTEF_Hash.put(key, linha);
		}

		// Primeiro somo os cancelamentos que possuirem a mesma forma e
		// o plano dos pagamentos.
		CSIDebug.println("SpGeradorConsultaR.mergeFormaTEFFormaCancelamentoTEF() [restaurando valores cancelados]");

		ArrayList detalhesCancMarcados = new ArrayList();
		Iterator itDetSaldosCancTEF = detSaldosCancTEF.iterator();
		while (itDetSaldosCancTEF.hasNext())
		{
			QueryLineLigth linhaCancTEF = (QueryLineLigth) itDetSaldosCancTEF.next();

			String keyCancTEF = linhaCancTEF.getElemento(2) + "_" + linhaCancTEF.getElemento(3) + "_" + linhaCancTEF.getElemento(4);
			// Adds the cancellation amount to the payment amount. For example, a payment of 100
			// and a cancellation of 30 give 130 here. Step two then appends a cancellation row of
			// -30, so the pair still sums to 100.
			if (detalhesTEF_Hash.containsKey(keyCancTEF))
			{
				QueryLineLigth linhaTEF = (QueryLineLigth) detalhesTEF_Hash.get(keyCancTEF);
				CSIBigDecimal novoValor = (CSIBigDecimal) linhaTEF.getElemento(5);
				novoValor = novoValor.add((CSIBigDecimal) linhaCancTEF.getElemento(5));
				linhaTEF.setElemento(5, novoValor);

				// Marco a linha para poder remover depois.
				detalhesCancMarcados.add(linhaCancTEF);
			}
			else
			{
				// With addAll false, a cancellation whose key has no payment row is left untouched
				// in detSaldosCancTEF and is never marked.
				if (addAll)
				{
					QueryLineLigth linhaNova = new QueryLineLigth();
					linhaNova.adicionaColuna(linhaCancTEF.getElemento(0));
					linhaNova.adicionaColuna(linhaCancTEF.getElemento(1));
					linhaNova.adicionaColuna(linhaCancTEF.getElemento(2));
					linhaNova.adicionaColuna(linhaCancTEF.getElemento(3));
					linhaNova.adicionaColuna(linhaCancTEF.getElemento(4));
					linhaNova.adicionaColuna(linhaCancTEF.getElemento(5));
					// Registering the new row under its key means later cancellations with the
					// same key are summed into it and not copied again.
					detSaldosTEF.add(linhaNova);

					// Adiciono a linha nova na lista de marcados.
					detalhesCancMarcados.add(linhaNova);
					detalhesTEF_Hash.put(keyCancTEF, linhaNova);
				}
			}
		}

		// Agora agrupo os cancelamentos marcados de mesma forma e plano,
		// criando uma linha de cancelamento para cada grupo.
		CSIDebug.println("SpGeradorConsultaR.mergeFormaTEFFormaCancelamentoTEF() [agrupando cancelamentos de mesmo plano]");

		// Step two: one cancellation row per key, with column 4 replaced by lbCancelamento. It is
		// keyed on the marked row's original columns 2, 3 and 4, so distinct forms and plans stay
		// separate.
		HashMap detalhesCancTEF_Hash = new HashMap();

		for (int i=0; i<detalhesCancMarcados.size(); i++)
		{
			QueryLineLigth linhaCancMarc = (QueryLineLigth) detalhesCancMarcados.get(i);

			String key = linhaCancMarc.getElemento(2) + "_" + linhaCancMarc.getElemento(3) + "_" + linhaCancMarc.getElemento(4);

			if (!detalhesCancTEF_Hash.containsKey(key))
			{
				QueryLineLigth linhaNova = new QueryLineLigth();
				linhaNova.adicionaColuna(linhaCancMarc.getElemento(0));
				linhaNova.adicionaColuna(linhaCancMarc.getElemento(1));
				linhaNova.adicionaColuna(linhaCancMarc.getElemento(2));
				linhaNova.adicionaColuna(linhaCancMarc.getElemento(3));
				linhaNova.adicionaColuna(lbCancelamento);
				// The first marked row of a key seeds the group with its negated amount. Later
				// marked rows of the same key are added to that sum as they are, without being
				// negated.
				linhaNova.adicionaColuna( ((CSIBigDecimal) linhaCancMarc.getElemento(5)).negative());
				detSaldosTEF.add(linhaNova);

				detalhesCancTEF_Hash.put(key, linhaNova);
			}
			else
			{
				QueryLineLigth linha = (QueryLineLigth) detalhesCancTEF_Hash.get(key);
				CSIBigDecimal tmp = (CSIBigDecimal) linha.getElemento(5);
				tmp = tmp.add((CSIBigDecimal) linhaCancMarc.getElemento(5));
				linha.setElemento(5, tmp);
			}

			// Removes only the first cancellation row that matches the key, one removal per marked
			// row. Rows created under addAll have a key equal to an original cancellation row, so
			// those originals are removed too.
			for (int j=0; j<detSaldosCancTEF.size(); j++)
			{
				QueryLineLigth linhaDosCancelamentos = (QueryLineLigth) detSaldosCancTEF.get(j);

				String keyDaLinha = linhaDosCancelamentos.getElemento(2) + "_" +
				                    linhaDosCancelamentos.getElemento(3) + "_" + 
                                    linhaDosCancelamentos.getElemento(4);
				if (key.equals(keyDaLinha))
				{
					detSaldosCancTEF.remove(j);
					break;
				}
			}
		}
		CSIDebug.println("SpGeradorConsultaR.mergeFormaTEFFormaCancelamentoTEF() [FIM]");

	}

	/**
	 * Converts each offline group into payment detail rows labelled lbOffline.
	 * listaDetSaldosTEFOffline is consumed and is empty on return. Each inner list must have at
	 * least one row, since its first row supplies the form code for the whole group.
	 */
	private void mergeFormaTEFFormaOffline(List listaDetSaldosTEF,
	                                       List listaDetSaldosTEFOffline, Map qtdes,
	                                       Map relations, String lbOffline)
    throws ExcecaoNaoLocal
    {
	    CSIDebug.println("SpGeradorConsultaR.mergeFormaTEFFormaOffline() [INICIO]");
	    while (!listaDetSaldosTEFOffline.isEmpty())
	    {
	        List detSaldosTEFOffline = (List) listaDetSaldosTEFOffline.remove(0);
	        String codForma = (String) ((QueryLineLigth) detSaldosTEFOffline.get(0)).getElemento(0);
	        // If codForma has no entry in relations, detForma is null. It then appears in the row
	        // and in the new qtdes key as "null".
	        String detForma = (String) relations.get(codForma);

	        Iterator itDetsOffline = detSaldosTEFOffline.iterator();
	        while (itDetsOffline.hasNext())
	        {
	            QueryLineLigth linhaTEFOffline = (QueryLineLigth) itDetsOffline.next();

	            QueryLineLigth linhaDetalhamentoOffline = new QueryLineLigth();
	            linhaDetalhamentoOffline.adicionaColuna(codForma);
	            linhaDetalhamentoOffline.adicionaColuna(linhaTEFOffline.getElemento(1));
	            linhaDetalhamentoOffline.adicionaColuna(detForma);
	            linhaDetalhamentoOffline.adicionaColuna(linhaTEFOffline.getElemento(3));
	            linhaDetalhamentoOffline.adicionaColuna(lbOffline);
	            linhaDetalhamentoOffline.adicionaColuna(linhaTEFOffline.getElemento(5));

	            // Transfiro a quantidade de pagamentos para a chave da linha offline.
	            String keyQtde = linhaTEFOffline.getElemento(0) + "_" + linhaTEFOffline.getElemento(2) + "_" +
                                 linhaTEFOffline.getElemento(3) + "_" + linhaTEFOffline.getElemento(4);
	            if (qtdes.get(keyQtde) != null)
	            {
	                String keyQtdeOffline = linhaTEFOffline.getElemento(0) + "_" + detForma + "_" +
                                            linhaTEFOffline.getElemento(3) + "_" + lbOffline;
	                // When two source rows map to the same offline key, the later quantity
	                // overwrites the earlier one and is not summed.
	                qtdes.put(keyQtdeOffline, qtdes.get(keyQtde));
	                qtdes.remove(keyQtde);
	            }

	            listaDetSaldosTEF.add(linhaDetalhamentoOffline);
	        }
	    }
	    CSIDebug.println("SpGeradorConsultaR.mergeFormaTEFFormaOffline() [FIM]");
	    
    }
	
	
	/*
	 * Verifica se todas as lojas informadas fecharam os dias do período.
	 * Retorna false se houver alguma transação de fechamento aberta ou com
	 * problema.
	 */
	private boolean verificaFechamentoLojas(Data dataInicial, Data dataFinal, String[] codLojas) throws ExcecaoErroCAD {
		// The lookup reports "nothing found" through ExcecaoObjetoInexistente. A normal return
		// therefore means at least one matching transaction exists, and the days are not closed.
		boolean diasFechados = true;
		CSIDebug.println("SpGeradorConsultaR::verificaFechamentoLoja->INICIO");
		try {
			// se houver alguma transação de fechamento aberta, os dias não
			// estão fechados
			FabricaDALEP.getCadastroTransacoes().buscaTransacoesLogFechamento(codLojas, dataInicial, dataFinal,
					"Aberto");
			diasFechados = false;
		} catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println("SpBuscaDadosGerais::buscaSituacaoFechamentoLojas ->Não achou nada com TransLogFechamento.STATUS_ABERTO");
		}

		// The "Problema" status is checked only when no "Aberto" transaction was found. One hit is
		// enough to return false.
		if (diasFechados) {
			try {
				FabricaDALEP.getCadastroTransacoes().buscaTransacoesLogFechamento(codLojas, dataInicial, dataFinal,
						"Problema");
				diasFechados = false;
			} catch (ExcecaoObjetoInexistente e) {
				CSIDebug.println("SpBuscaDadosGerais::buscaSituacaoFechamentoLojas ->Não achou nada com TransLogFechamento.STATUS_PROBLEMA");
			}
		}

		return diasFechados;
	}
	
	/**
	 * Returns an empty Consulta and uses neither argument.
	 */
	public Consulta geraDemonstrativoGeralVendas_BKP(ParametrosConsultas parametros, SessaoComponente sessao)
		throws ExcecaoErroCAD, ExcecaoNaoLocal
	{
		// inicializo a consulta
		Consulta retorno = new Consulta();
		return retorno;
	}
	
	/* ========================================================================================
	 * Métodos para obter algumas características do mês como o numero de dias
	 * ========================================================================================
	 */

	// Retorna o número de dias do mês da data informada.
	private int getNumeroDiasUteis(Data data) throws ExcecaoNaoLocal
	{
			// Returns the number of calendar days in the month, not the number of working days. A
			// month outside 1 to 12 keeps the default of 31. February gives 29 when Data.eBissexto
			// reports the year as leap, for example 2024, and 28 otherwise.
			int numeroDiasUteisMes = 31;

			try
			{
				// verificando meses de 31 dias
				if (data.getMes() == 1 || data.getMes() == 3 || data.getMes() == 5 || data.getMes() == 7 || data.getMes() == 8
						|| data.getMes() == 10 || data.getMes() == 12) {
					numeroDiasUteisMes = 31;
				} else if (data.getMes() == 4 || data.getMes() == 6 || data.getMes() == 9 || data.getMes() == 11) {
					numeroDiasUteisMes = 30;
				} else if (data.getMes() == 2 && Data.eBissexto(data.getAno())) {
					numeroDiasUteisMes = 29;
				} else if (data.getMes() == 2 && !(Data.eBissexto(data.getAno()))) {
					numeroDiasUteisMes = 28;
				}

				return numeroDiasUteisMes;
			} catch (ExcecaoAnoInvalido e) {
				// Only the leap year check can throw ExcecaoAnoInvalido, and it is rethrown under
				// code CONS14.
				throw new ExcecaoNaoLocal(e, "CONS14");
			}
	}
	
	/**
	 * Função: preenche a linha de cabeçalho do demonstrativo geral de vendas.
	 * 
	 * Parâmetros de entrada: mercadológicos iniciais e finais, localidade e
	 * nivel de quebra.
	 * 
	 * Valor de retorno: linha para montagem da quebra.
	 */
	private LinhaConsulta preencheLinha6DGC(String mercInicio, String mercFim,
			Locale locale, int nivelQuebra) throws ExcecaoNaoLocal {
		try {
			LinhaConsulta linhaCabPagina6 = new LinhaConsulta();

			// nenhum mercadológico informado
			if (mercInicio.trim().equals("") && mercFim.trim().equals("")) {
				linhaCabPagina6.incluiElemento(MensagensConsultas.getDescricao("REL_DEMONST_GERAL_VENDAS_003", locale));
				linhaCabPagina6.incluiElemento(MensagensConsultas.getDescricao("REL_DEMONST_GERAL_VENDAS_027", locale));
				linhaCabPagina6.incluiElemento("");
				linhaCabPagina6.incluiElemento("");

			}

			// somente o mercadológico inicial informado
			if (!mercInicio.trim().equals("") && mercFim.trim().equals("")) {
				linhaCabPagina6.incluiElemento(MensagensConsultas.getDescricao("REL_DEMONST_GERAL_VENDAS_003", locale));
				linhaCabPagina6.incluiElemento(MensagensConsultas.getDescricao("REL_DEMONST_GERAL_VENDAS_028", locale));
				try {
					// The code is concatenated directly with its description, with no separator.
					// If the description lookup finds nothing, the bare code is shown.
					linhaCabPagina6.incluiElemento(new StringBuffer().append(
							mercInicio).append(
							getDescricaoMercadologico(mercInicio)).toString());
				} catch (ExcecaoObjetoInexistente e) {
					linhaCabPagina6.incluiElemento(mercInicio);
				}
				linhaCabPagina6.incluiElemento("");
			}

			if (!mercInicio.trim().equals("") && !mercFim.trim().equals("")) {

				// The comparison is exact, so codes that differ only by surrounding spaces are
				// treated as a range.
				if (mercInicio.equals(mercFim)) {
					// um único mercadológico
					linhaCabPagina6.incluiElemento(MensagensConsultas.getDescricao("REL_DEMONST_GERAL_VENDAS_029", locale));

					try {
						linhaCabPagina6.incluiElemento(new StringBuffer().append(
								mercInicio).append(
								getDescricaoMercadologico(mercInicio)).toString());
					} catch (ExcecaoObjetoInexistente e) {
						linhaCabPagina6.incluiElemento(mercInicio);
					}
					linhaCabPagina6.incluiElemento("");
					linhaCabPagina6.incluiElemento("");

				} else {
					// faixa de mercadológicos: de..
					linhaCabPagina6.incluiElemento(MensagensConsultas.getDescricao("REL_DEMONST_GERAL_VENDAS_003", locale));
					try {
						linhaCabPagina6.incluiElemento(new StringBuffer().append(
								mercInicio).append(
								getDescricaoMercadologico(mercInicio)).toString());
					} catch (ExcecaoObjetoInexistente e) {
						linhaCabPagina6.incluiElemento(mercInicio);
					}
					linhaCabPagina6.incluiElemento(MensagensConsultas.getDescricao("REL_DEMONST_GERAL_VENDAS_004", locale)); // até..
					try {
						linhaCabPagina6.incluiElemento(new StringBuffer().append(
								mercFim).append(
								getDescricaoMercadologico(mercFim)).toString());
					} catch (ExcecaoObjetoInexistente e) {
						linhaCabPagina6.incluiElemento(mercFim);
					}
				}
			}

			linhaCabPagina6.incluiElemento(MensagensConsultas
					.getDescricao("REL_DEMONST_GERAL_VENDAS_005", locale));
			linhaCabPagina6.incluiElemento(String.valueOf(nivelQuebra));
			return linhaCabPagina6;
		} catch (ExcecaoLocal e) {
			throw new ExcecaoNaoLocal(e, "CONS14");
		} catch (ExcecaoErroCAD e) {
			// ExcecaoErroCAD is wrapped first in ExcecaoLocal (EX19) and then in ExcecaoNaoLocal,
			// so callers only see ExcecaoNaoLocal with CONS14.
			throw new ExcecaoNaoLocal(new ExcecaoLocal("EX19", e),
					"CONS14");
		}
	}
	
	/**
	 * Função: preenche a primeira linha de cabeçalho do corpo da consulta.
	 * 
	 * Parâmetros de entrada: parâmetros da consulta e data final do período
	 * informado como filtro.
	 * 
	 * Valor de retorno: linha para montagem da quebra.
	 */
	private LinhaConsulta preencheLinhaCabCorpoConsulta1(
			ParametrosConsultas parametros,
			ParametrosInternacionalizacao paramsInt, Data dataFim, Locale locale)
			throws ExcecaoNaoLocal {
		// This row has 19 cells, the same count as the row from preencheLinhaCabCorpoConsulta2, so
		// the titles line up with those columns. The end date goes in cell 3, the month in cell 9
		// and the label 008 in cell 15. Adding or removing a blank shifts every title after it.
		LinhaConsulta linhaCabCorpoConsulta1 = new LinhaConsulta();

		try {
			linhaCabCorpoConsulta1.incluiElemento("");
			linhaCabCorpoConsulta1.incluiElemento("");

			// data final do período
			linhaCabCorpoConsulta1.incluiElemento(new StringBuffer().append(
					MensagensConsultas.getDescricao("REL_DEMONST_GERAL_VENDAS_006",
							locale)).append(" ").append(
					paramsInt.dataToString(dataFim)).toString());

			linhaCabCorpoConsulta1.incluiElemento("");
			linhaCabCorpoConsulta1.incluiElemento("");
			linhaCabCorpoConsulta1.incluiElemento("");
			linhaCabCorpoConsulta1.incluiElemento("");
			linhaCabCorpoConsulta1.incluiElemento("");

			// mês final do período; sem descrição, usa o número do mês
			try {
				linhaCabCorpoConsulta1.incluiElemento(new StringBuffer().append(
						MensagensConsultas.getDescricao("REL_DEMONST_GERAL_VENDAS_007",
								locale)).append(" ").append(
						MesesAno.getDescricao(String.valueOf(parametros
								.getPeriodo().getFim().getMes()), locale))
						.toString());
			} catch (ExcecaoObjetoInexistente e) {
				linhaCabCorpoConsulta1.incluiElemento(new StringBuffer().append(
						MensagensConsultas.getDescricao("REL_DEMONST_GERAL_VENDAS_007",
								locale)).append(" ").append(
						String.valueOf(parametros.getPeriodo().getFim().getMes()))
						.toString());

			}

			linhaCabCorpoConsulta1.incluiElemento("");
			linhaCabCorpoConsulta1.incluiElemento("");
			linhaCabCorpoConsulta1.incluiElemento("");
			linhaCabCorpoConsulta1.incluiElemento("");
			linhaCabCorpoConsulta1.incluiElemento("");
			linhaCabCorpoConsulta1.incluiElemento(MensagensConsultas
					.getDescricao("REL_DEMONST_GERAL_VENDAS_008", locale));
			
			linhaCabCorpoConsulta1.incluiElemento("");
			linhaCabCorpoConsulta1.incluiElemento("");
			linhaCabCorpoConsulta1.incluiElemento("");
			linhaCabCorpoConsulta1.incluiElemento("");
	        return linhaCabCorpoConsulta1;
		} catch (ExcecaoLocal e) {
			throw new ExcecaoNaoLocal(e, "CONS14");
		}
	}
	
	/**
	 * Método: preencheLinhaCabCorpoConsulta2 Função: preenche a segunda linha
	 * de cabeçalho do corpo da consulta.
	 * 
	 * Valor de retorno: linha para montagem da quebra.
	 */
	private LinhaConsulta preencheLinhaCabCorpoConsulta2(Locale locale)
			throws ExcecaoNaoLocal {
		// 19 column titles, matching the 19 cells of preencheLinhaCabCorpoConsulta1. The titles
		// CLIENTES, ITENS and 010 to 013 appear twice, once per block of figures.
		LinhaConsulta linhaCabCorpoConsulta2 = new LinhaConsulta();

		try {
			linhaCabCorpoConsulta2.incluiElemento(MensagensConsultas
					.getDescricao("REL_DEMONST_GERAL_VENDAS_009", locale));

			linhaCabCorpoConsulta2.incluiElemento(MensagensConsultas
					.getDescricao("REL_DEMONST_GERAL_VENDAS_025", locale));
			linhaCabCorpoConsulta2.incluiElemento(MensagensConsultas
					.getDescricao("REL_DEMONST_GERAL_VENDAS_CLIENTES", locale));

			linhaCabCorpoConsulta2.incluiElemento(MensagensConsultas
					.getDescricao("REL_DEMONST_GERAL_VENDAS_ITENS", locale));
			linhaCabCorpoConsulta2.incluiElemento(MensagensConsultas
					.getDescricao("REL_DEMONST_GERAL_VENDAS_010", locale));
			linhaCabCorpoConsulta2.incluiElemento(MensagensConsultas
					.getDescricao("REL_DEMONST_GERAL_VENDAS_011", locale));
			linhaCabCorpoConsulta2.incluiElemento(MensagensConsultas
					.getDescricao("REL_DEMONST_GERAL_VENDAS_012", locale));
			linhaCabCorpoConsulta2.incluiElemento(MensagensConsultas
					.getDescricao("REL_DEMONST_GERAL_VENDAS_013", locale));

			linhaCabCorpoConsulta2.incluiElemento(MensagensConsultas
					.getDescricao("REL_DEMONST_GERAL_VENDAS_CLIENTES", locale));
			linhaCabCorpoConsulta2.incluiElemento(MensagensConsultas
					.getDescricao("REL_DEMONST_GERAL_VENDAS_ITENS", locale));
			linhaCabCorpoConsulta2.incluiElemento(MensagensConsultas
					.getDescricao("REL_DEMONST_GERAL_VENDAS_010", locale));

			linhaCabCorpoConsulta2.incluiElemento(MensagensConsultas
					.getDescricao("REL_DEMONST_GERAL_VENDAS_011", locale));
			linhaCabCorpoConsulta2.incluiElemento(MensagensConsultas
					.getDescricao("REL_DEMONST_GERAL_VENDAS_012", locale));

			linhaCabCorpoConsulta2.incluiElemento(MensagensConsultas
					.getDescricao("REL_DEMONST_GERAL_VENDAS_013", locale));
			linhaCabCorpoConsulta2.incluiElemento(MensagensConsultas
					.getDescricao("REL_DEMONST_GERAL_VENDAS_018", locale));

			linhaCabCorpoConsulta2.incluiElemento(MensagensConsultas
					.getDescricao("REL_DEMONST_GERAL_VENDAS_019", locale));
			linhaCabCorpoConsulta2.incluiElemento(MensagensConsultas
					.getDescricao("REL_DEMONST_GERAL_VENDAS_020", locale));
			linhaCabCorpoConsulta2.incluiElemento(MensagensConsultas
					.getDescricao("REL_DEMONST_GERAL_VENDAS_021", locale));

			linhaCabCorpoConsulta2.incluiElemento(MensagensConsultas
					.getDescricao("REL_DEMONST_GERAL_VENDAS_022", locale));

			return linhaCabCorpoConsulta2;
		} catch (ExcecaoLocal e) {
			throw new ExcecaoNaoLocal(e, "CONS14");

		}
	}
	
}
