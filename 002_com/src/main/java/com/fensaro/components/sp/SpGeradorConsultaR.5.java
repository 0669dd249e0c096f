/*
 * Builds report data as Consulta objects and turns it into StyleSheet reports.
 * geraConsultaGerencialLC checks the parameters and reads credit summaries through
 * buscaCreditoListaCasamento. It then fills page header lines, one body group with a row per
 * result line, and a footer. The last result line supplies the totals, and the per-row percentages
 * are adjusted so they sum to 100. geraConsultaStyleReport maps an integer report type to a
 * generator of this class, usually followed by a ConversorConsultaStyleReport converter that reads
 * templates from the configured directory. Failures leave as ExcecaoNaoLocal carrying a
 * consultation code.
 */
package com.fensaro.components.sp;
import com.fensaro.info.constantes.MensagensConsultas;
import com.fensaro.info.consultas.ParametrosConsultas;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.parametrizacoes.ConfSpServers;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.consultas.Consulta;
import com.fensaro.services.consultas.ConversorConsultaStyleReport;
import com.fensaro.services.consultas.ExcecaoTipoConsultaInvalido;
import com.fensaro.services.consultas.GrupoConsulta;
import com.fensaro.services.consultas.LinhaConsulta;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.QueryLineLigth;
import com.fensaro.services.query.ResultQueryLight;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import inetsoft.report.StyleSheet;
import java.util.Locale;

/** Serviço de processamento responsável pela geração das consultas gerenciais do prisma. */
public class SpGeradorConsultaR extends SP {
    
    /** Gera a consulta gerencial de créditos de lista de casamento.
     * @param ParametrosConsultas parametros
     * @param sessao
     * @param boolean geracaoRelatorio Caso seja verdadeiro, os valores são formatados para a geração de relatório.
     * @throws ExcecaoNaoLocal
     * @return Consulta 
     */
	public Consulta geraConsultaGerencialLC(ParametrosConsultas parametros, SessaoComponente sessao, boolean geracaoRelatorio) throws ExcecaoNaoLocal {        
		// Code attached to the period errors and to the ExcecaoStringInvalido wrapping at the end;
		// the participation error below uses the same literal.
		final String SINALIZACAO = "CONS13";
		CSIDebug.println("::SpGeradorConsultaR::geraConsultaGerencialRecebimentos -> INICIO");

    	CSIDebug.println("::SpGeradorConsultaR::geraConsultaGerencialRecebimentos -> parametros =" + parametros);
		// Percentage of the row being built, declared outside the loop so the last-row rounding
		// step can read and change it before it is appended.
		CSIBigDecimal participacao = CSIBigDecimal.getZero();
		Consulta consulta = new Consulta();
		LinhaConsulta linhaConsulta = null;
		GrupoConsulta grupoConsulta = null;
		
		Data dataAtual = null;
		Hora horaAtual = null;
		// Supplies the locale for message lookups and does all date, time and number formatting
		// and rounding.
		ParametrosInternacionalizacao paramIntern = sessao.getParametrosInternacionalizacao();
		Locale locale = paramIntern.getLocale();
		ResultQueryLight resumosRecebimentos = null;
		CSIBigDecimal percentual = CSIBigDecimal.getZero();
		
		CSIDebug.println("::SpGeradorConsultaR::geraConsultaGerencialRecebimentos -> Verificando o período passado nos parametros da consulta, periodo=" + parametros.getPeriodo());
		// A null period is rejected before anything calls getInicio() or getFim() on it.
		if (parametros.getPeriodo() == null) {
		    CSIDebug.println("::SpGeradorConsultaR::geraConsultaGerencialRecebimentos ->Periodo nulo");
			throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS03","","Período nulo"), SINALIZACAO);
		}
		if (parametros.getPeriodo().getInicio().antesSemHora(parametros.getPeriodo().getFim())) {
		    CSIDebug.println("::SpGeradorConsultaR::geraConsultaGerencialRecebimentos ->Periodo invalido");
			throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS03","","Período inválido."), SINALIZACAO);
		}
		
		CSIDebug.println("::SpGeradorConsultaR::geraConsultaGerencialRecebimentos -> Grupo de Lojas INICIO");
		// The store is required because the query below filters by it and the first header line
		// prints it.
		if (parametros.getLojaInicio() == null)
			throw new ExcecaoNaoLocal(new ExcecaoStringInvalido(), "CONS27");

		try{
		    CSIDebug.println("::SpGeradorConsultaR::geraConsultaGerencialRecebimentos -> buscaResumosRecebimentosNoPeriodoSinteticoRelatorio");
			
		    // Only the period start and the store go to the query; the period end appears only in
		    // the header text.
		    resumosRecebimentos = FabricaDALEP.getCadastroTransacoes()
				.buscaCreditoListaCasamento(parametros.getPeriodo().getInicio(), parametros.getLojaInicio());

		} catch (ExcecaoObjetoInexistente e) {
			// A missing result is wrapped under code CONS19, so no partial Consulta is built.
			throw new ExcecaoNaoLocal(e, "CONS19", "", "");
		}
		try{
			linhaConsulta = new LinhaConsulta();
			// First page header line holds a fixed label, the store and the current date and time,
			// all formatted by paramIntern.
			linhaConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_019", locale));
			linhaConsulta.incluiElemento(parametros.getLojaInicio());
			dataAtual = new Data();
			horaAtual = dataAtual.getHora();
			linhaConsulta.incluiElemento(paramIntern.dataToString(dataAtual) + " - " + paramIntern.horaToString(horaAtual));
			consulta.incluiLinhaCabecalhoPagina(linhaConsulta);
	
			linhaConsulta = new LinhaConsulta();
			linhaConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_020",locale));
			linhaConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_004",locale));
			linhaConsulta.incluiElemento("999");
			linhaConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_005",locale));
			linhaConsulta.incluiElemento("999");
			consulta.incluiLinhaCabecalhoPagina(linhaConsulta);

		    // Report title line with a single element.
		    linhaConsulta = new LinhaConsulta();
		    linhaConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_GER_CRED_LISTA_CASAMENTO_001",locale));
			consulta.incluiLinhaCabecalhoPagina(linhaConsulta);

			// IMPRESSÃO DO PERÍODO
		    CSIDebug.println("::SpGeradorConsultaR::geraConsultaGerencialRecebimentos -> Periodo");
		    linhaConsulta = new LinhaConsulta();
		    linhaConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_GER_CRED_LISTA_CASAMENTO_002",locale));
		    // Period shown as start date, a localized joining word and end date, all in one
		    // element.
		    linhaConsulta.incluiElemento(paramIntern.dataToString(parametros.getPeriodo().getInicio())+ " " +
		    		MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_008",locale)+ " " +
					paramIntern.dataToString(parametros.getPeriodo().getFim()));
		    consulta.incluiLinhaCabecalhoPagina(linhaConsulta);
			
			// IMPRESSÃO DAS LOJAS
			CSIDebug.println("::SpGeradorConsultaR::geraConsultaGerencialRecebimentos -> Lojas");
			// A header line with no elements, added between the period line and the table.
			linhaConsulta = new LinhaConsulta();
			consulta.incluiLinhaCabecalhoPagina(linhaConsulta);

			// The group header has three labels, while each body row below gets four elements:
			// description, value, count and percentage.
			grupoConsulta = new GrupoConsulta();
			linhaConsulta = new LinhaConsulta();
		    linhaConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_GER_CRED_LISTA_CASAMENTO_003",locale));
		    linhaConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_GER_CRED_LISTA_CASAMENTO_004",locale));
		    linhaConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_GER_CRED_LISTA_CASAMENTO_005",locale));
		    grupoConsulta.incluiLinhaCabecalho(linhaConsulta);
		    // Running sum of the body rows' percentages, used to find the rounding difference.
		    percentual = CSIBigDecimal.getZero();
		    // Number of result lines, including the final totals line. With 3 detail lines plus
		    // totals, size is 4, the loop runs for i = 0..2, and the rounding step fires at i = 2.
		    int size = resumosRecebimentos.getQtdeLines();
		    // a última linha do resultado traz os totais e vai para o rodapé
		    for(int i = 0; i < resumosRecebimentos.getQtdeLines() - 1; i++)
		    {
		    	linhaConsulta = new LinhaConsulta();
		    	QueryLineLigth ql = resumosRecebimentos.getLine(i);
		    	
		    	// Element 0 is read as the row description, element 1 as the amount, element 2 as
		    	// an Integer count and element 3 as the row's fraction of the total.
		    	linhaConsulta.incluiElemento((String)ql.getElemento(0));
		    	// For the printed report the rounded amount is locale-formatted; otherwise its
		    	// plain String.valueOf text is kept for other consumers such as the chart.
		    	if(geracaoRelatorio)
					linhaConsulta.incluiElemento(paramIntern.numeroToString(paramIntern.arredonda((CSIBigDecimal)ql.getElemento(1))));
				else 
					linhaConsulta.incluiElemento(String.valueOf(paramIntern.arredonda((CSIBigDecimal)ql.getElemento(1))));
		    	linhaConsulta.incluiElemento(((Integer)ql.getElemento(2)).toString());
		    	try{
		    		
		    		// The fraction becomes a percentage by shifting two decimal places, e.g.
		    		// 0.3333 becomes 33.33.
		    		participacao = ((CSIBigDecimal)ql.getElemento(3)).movePointRight(2);
	    			percentual = percentual.add(participacao);
	    		}
		    	catch(ArithmeticException e){
		    		e.printStackTrace();
		    		throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS13", e), "CONS13", "", "Erro no cálculo da participação. O somatório dos valores totais dos recebimentos está zerado.");
		    	}
		    	// na última linha de detalhe, ajusta a diferença de arredondamento para que a soma seja 100
		    	if(i == (size - 2)){
			    	 
		    		CSIDebug.println("::SpGeradorConsultaR::geraConsultaGerencialRecebimentos -> percentual= " + percentual);
			    	// Example: rows of 33.33, 33.33 and 33.33 add to 99.99, so diferenca is 0.01
			    	// and the last row becomes 33.34. If the rows add to 100.02, diferenca is
			    	// -0.02.
			    	CSIBigDecimal diferenca = CSIBigDecimal.getCem().subtract(percentual);
			    	// The difference goes into the current row only if the result stays above 0
			    	// and at most 100.
			    	if((participacao.add(diferenca)).lesserOrEquals(CSIBigDecimal.getCem()) && (participacao.add(diferenca)).greater(CSIBigDecimal.getZero()))
				    	participacao = participacao.add(diferenca);
			    	else{
			    		// Otherwise the current row keeps its value. The loop walks back from
			    		// index getNumeroElementosCorpo() - 2 of rows already in the group and
			    		// tests the current line's raw element 3 plus the difference. When that
			    		// test passes, the sum is written as plain text into the last column of
			    		// the row reached.
			    		int indice = grupoConsulta.getNumeroElementosCorpo() - 2;
			    		do{
			    			LinhaConsulta linha = (LinhaConsulta)grupoConsulta.getElementoCorpo(indice--);
			    			CSIBigDecimal percentualTemp = (CSIBigDecimal)ql.getElemento(3);
			    			if((percentualTemp.add(diferenca)).lesser(CSIBigDecimal.getCem()) && (percentualTemp.add(diferenca)).greater(CSIBigDecimal.getZero()))
			    			{	
 				    			linha.setElemento(linha.getNumeroElementos() - 1, (percentualTemp.add(diferenca)).toString());
								break;
			    			}
			    		}
			    		while(true);

			    	}
		    	}
		    	// The percentage is stored as plain toString text so the pass below can parse it
		    	// back. Locale formatting at this point would make it unparseable.
		    	linhaConsulta.incluiElemento(participacao.toString());
		    	grupoConsulta.incluiElementoCorpo(linhaConsulta);
		    }
		    
		    // After every row, including any adjusted earlier row, holds plain decimal text, each
		    // last column is parsed back into a CSIBigDecimal and rewritten in the locale's number
		    // format.
		    for(int j = 0; j < grupoConsulta.getNumeroElementosCorpo(); j++){
		    	LinhaConsulta linha = ((LinhaConsulta)grupoConsulta.getElementoCorpo(j));
		    	linha.setElemento(linha.getNumeroElementos() - 1, paramIntern.numeroToString(new CSIBigDecimal(linha.getElemento(linha.getNumeroElementos() - 1))));
		    }
		    // The group is added to the body only after the formatting pass, so the body holds the
		    // final strings.
		    consulta.incluiElementoCorpoConsulta(grupoConsulta);
		    // The last result line holds the totals, which is why the detail loop stops one line
		    // early.
		    QueryLineLigth qlineRodape = (QueryLineLigth)resumosRecebimentos.getLine(resumosRecebimentos.getQtdeLines() - 1);
			linhaConsulta = new LinhaConsulta();
			// The footer label differs for the printed report and the non-report form.
			if(geracaoRelatorio)
				linhaConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_RODAPE_002",locale));
			else
				linhaConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_RODAPE_001",locale));
			// Unlike the detail rows, the footer amount is always locale-formatted, whatever
			// geracaoRelatorio is.
			linhaConsulta.incluiElemento(paramIntern.numeroToString((CSIBigDecimal)qlineRodape.getElemento(1)));
			linhaConsulta.incluiElemento(((Integer)qlineRodape.getElemento(2)).toString());
			// The footer percentage is a fixed 100, matching the sum that the rounding step aims
			// for, not a value read from the result.
			linhaConsulta.incluiElemento(paramIntern.numeroToString(CSIBigDecimal.getCem()));
			consulta.incluiLinhaRodapeConsulta(linhaConsulta);
		}
		catch(ExcecaoStringInvalido e){
			throw new ExcecaoNaoLocal(e, SINALIZACAO);
		}
		return consulta;
	}
    
    
	/** Gera um componente StyleSheet de acordo com o tipo (int) informado.
	 * @param int tipo O tipo de Relatório.
	 * @param ParametrosConsultas paramConsulta
	 * @param sessao
	 * @return StyleSheet 
	 * @throws ExcecaoNaoLocal
	 */
	public StyleSheet geraConsultaStyleReport(int tipo, ParametrosConsultas paramConsulta, SessaoComponente sessao) throws ExcecaoNaoLocal{
		CSIDebug.println("::SpGeradorConsultaR::geraConsultaStyleReport -> Inicio");
		StyleSheet relatorio=null;		
		String templatePath = null;

		// The configuration is cast to ConfSpServers to read the template directory, which is
		// passed to every converter below.
		templatePath = ((ConfSpServers)getConfiguracao()).getDiretorioTemplate();

		CSIDebug.println("::SpGeradorConsultaR::geraConsultaStyleReport -> template path: " + templatePath);

		CSIDebug.println("::SpGeradorConsultaR::geraConsultaStyleReport -> geraConsultaStyleReport -> tipo = " + tipo);
		// Each case calls a generator of this class. Most pass its Consulta to a matching
		// converter. Any value without a case, such as 8, 11, 13, 20, 29, values below 1 or above
		// 31, goes to default.
		switch (tipo) {
			case 1:
				CSIDebug.println("::SpGeradorConsultaR::geraConsultaStyleReport -> VENDAS_FAIXA_HORARIA");
				relatorio = ConversorConsultaStyleReport.converteVendasFaixaHoraria(geraVendasFaixaHoraria(paramConsulta, sessao), templatePath);
				break;
			case 2:
				relatorio = ConversorConsultaStyleReport.converteABCVendasProdutos(sessao.getParametrosInternacionalizacao(),
						geraABCVendasProdutos(paramConsulta, sessao), templatePath);
				break;
			case 3:
				// Case 3 and cases 10, 15 and 16 take the StyleSheet straight from the generator,
				// with no converter and no template path.
				relatorio = geraSinteticoVendasProdutos(paramConsulta, sessao);
				break;
			case 4:
				relatorio = ConversorConsultaStyleReport.converteDemonstrativoGeralVendas(geraDemonstrativoGeralVendas(paramConsulta, sessao), templatePath);
				break;
			case 5:
				CSIDebug.println("::SpGeradorConsultaR::geraConsultaStyleReport -> CONSOLIDACAO_MOVTO_LOJA");
				relatorio = ConversorConsultaStyleReport.converteConsolidacaoMovtoLoja(geraConsolidacaoMovimentoLoja(paramConsulta, sessao), templatePath);
				break;
			case 6:
				relatorio = ConversorConsultaStyleReport.converteConsistenciaVendas(geraConsistenciaVendas(paramConsulta, sessao), templatePath);
				break;
			case 7:
				relatorio = ConversorConsultaStyleReport.converteListagemPorComponente(geraListagemPorComponente(paramConsulta, sessao), templatePath);
				break;
			case 9:
				CSIDebug.println("::SpGeradorConsultaR::geraConsultaStylereport -> Vai chamar geraConsultaGerencialRecebimentos");
				// Case 9 calls geraConsultaGerencialRecebimentos with true, so its values come
				// formatted for a printed report.
				relatorio = ConversorConsultaStyleReport.converteConsultaGerencialRecebimentos(
						geraConsultaGerencialRecebimentos(paramConsulta, sessao, true), templatePath);
				break;
			case 10:
				CSIDebug.println("===> geraConsultaStylereport -> Vai gerar o StyleSheet");
				relatorio = geraMapaResumoECF(paramConsulta, sessao);
				CSIDebug.println("===> geraConsultaStylereport -> Gerou");
				break;
			case 12:
				// Case 12 uses the same generator with false and feeds the result to the chart
				// converter.
				relatorio = ConversorConsultaStyleReport.converteGraficoGerencialRecebimentos(geraConsultaGerencialRecebimentos(paramConsulta, sessao, false), templatePath);
				break;
			case 14:
				relatorio = ConversorConsultaStyleReport.converteConsultaBorderoRecebDeposito(geraConsultaBorderoRecebDeposito(paramConsulta, sessao), templatePath);
				break;
			case 15:
				relatorio = geraConsultaSaldoFinanceiro(paramConsulta, sessao);
				break;
			case 16:
				relatorio = geraConsultaPrestacaoContas(paramConsulta, sessao);
				break;
			case 17:
				relatorio = ConversorConsultaStyleReport.converteProdutosPrecosAlterados(sessao.getParametrosInternacionalizacao(), geraConsultaProdPrecosAlterados(paramConsulta, sessao), templatePath);
				break;
			case 18:
				relatorio = ConversorConsultaStyleReport.converteVendasVendedor(geraDemonstrativoVendasVendedor(paramConsulta, sessao), templatePath);
				break;
			case 19:
				relatorio = ConversorConsultaStyleReport.converteCreditoDigital(geraCreditoDigital(paramConsulta, sessao), templatePath);
				break;
			case 21: 
				relatorio = ConversorConsultaStyleReport.converteLogsCaixaCaixa(geraConsultaLogsCaixaCaixa(paramConsulta, sessao), templatePath);
				break;
			case 22:
				relatorio = ConversorConsultaStyleReport.convertePerformanceOperador(geraConsultaPerformanceOperador(paramConsulta, sessao), templatePath);
				break;
			case 23:
				relatorio = ConversorConsultaStyleReport.converteAcompanhamentoProdutividade(geraConsultaAcompanhamentoProdutividade(paramConsulta, sessao), templatePath);
				break;
			case 24:
				relatorio = ConversorConsultaStyleReport.converteCancelamentosVenda(geraConsultaCancelamentoVendas(paramConsulta, sessao), templatePath);
				break;
			case 25:
				relatorio = ConversorConsultaStyleReport.converteProdutosPesoVariavel(geraConsultaProdutosPesoVariavel(paramConsulta, sessao), templatePath);
				break;
			case 26:
				relatorio = ConversorConsultaStyleReport.converteRegistrosIndevidos(geraConsultaRegistrosIndevidos(paramConsulta, sessao), templatePath);
				break;
			case 27:
				relatorio = ConversorConsultaStyleReport.converteRelatorioDifsRegistradoColetado(geraConsultaDifsRegistradoColetado(paramConsulta, sessao), templatePath);
				break;
			case 28:
				relatorio = ConversorConsultaStyleReport.converteNetLock(geraConsultaNetLock(paramConsulta, sessao), templatePath);
				break;
			case 30:
				relatorio = ConversorConsultaStyleReport.converteListaCasamento(geraConsultaListaCasamento(paramConsulta, sessao), templatePath);
				break;
			case 31:
				relatorio = ConversorConsultaStyleReport.converteCadastroECF(geraCadastroECF(paramConsulta, sessao), templatePath);
				break;
			// An unknown type raises ExcecaoTipoConsultaInvalido wrapped in ExcecaoNaoLocal, so no
			// StyleSheet is returned.
			default:
				throw new ExcecaoNaoLocal(new ExcecaoTipoConsultaInvalido());
		}
		CSIDebug.println("===> geraConsultaStylereport -> Vai retornar relatorio");

		return relatorio;
	}
}
