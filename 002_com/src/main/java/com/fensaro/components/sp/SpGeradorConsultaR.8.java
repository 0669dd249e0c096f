/*
 * Builds a one-product sales summary report for one or more stores and returns it as an InetSoft
 * StyleSheet filled from an XML template. geraSinteticoVendasProdutos first loads the stores and
 * writes header rows into the cabecalho list. It then reads daily, weekly and monthly summary
 * lines from the resumos repository for the reference date and turns them into quantity, revenue,
 * profitability and margin figures in the tabela list. Finally it loads the template, copies
 * header cells into named elements by position, and swaps the template's table for a styled copy.
 */
package com.fensaro.components.sp;

import com.fensaro.info.constantes.MensagensConsultas;
import com.fensaro.info.consultas.ExcecaoVigenciaInvalida;
import com.fensaro.info.consultas.ParametrosConsultas;
import com.fensaro.info.consultas.Vigencia;
import com.fensaro.info.consultas.VigenciaDiaria;
import com.fensaro.info.consultas.VigenciaMensal;
import com.fensaro.info.consultas.VigenciaSemanal;
import com.fensaro.info.datas.Data;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.parametrizacoes.ConfSpServers;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.consultas.ConstantesConsultas;
import com.fensaro.services.dal.interfaces.resumo.IntRepositorioResumos;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.QueryLineLigth;
import com.fensaro.services.query.ResultQueryLight;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import inetsoft.report.StyleSheet;
import inetsoft.report.TableLens;
import inetsoft.report.XStyleSheet;
import inetsoft.report.io.Builder;
import inetsoft.report.lens.AttributeTableLens;
import java.awt.Font;
import java.awt.Insets;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Report generator built on SP, which supplies the store lookup (getLoja), formataDescLoja and the
 * server configuration used to find the template directory.
 */
public class SpGeradorConsultaR extends SP {
	/**
	 * Summary repository queried for the product's daily, weekly and monthly summaries; it must be
	 * set before the report method runs.
	 */
	private IntRepositorioResumos resumos;
	
	/**
	 * Gera o relatorio sintetico de vendas por produto.
	 * @param param parametros da consulta
	 * @param sessao sessao do componente
	 * @return StyleSheet
	 * @throws ExcecaoNaoLocal
	 */
	public StyleSheet geraSinteticoVendasProdutos(ParametrosConsultas param, SessaoComponente sessao) throws ExcecaoNaoLocal{
		// Stays null until the template is read near the end; every earlier failure leaves by an
		// exception, so the report is never used while null.
		XStyleSheet report = null;
		CSIDebug.println("SpGeradorConsultaR::geraSinteticoVendasProdutos::INICIO..,");
		
		// cabecalho holds header rows and tabela holds body rows, each row an ArrayList of cells.
		// Later code reads header cells by fixed row and column index, so the order of add calls
		// fixes which value lands in which template element.
		ArrayList cabecalho = new ArrayList();
		ArrayList tabela = new ArrayList();
		
		// A null store list fails at once with CONS27, before any lookup.
		if (param.getLojas() == null)
			throw new ExcecaoNaoLocal(new ExcecaoStringInvalido(), "CONS27");
		
		String[] codsLoja = param.getLojas();
		
		// The name arrays are parallel to codsLoja; a null name or trade name becomes an empty
		// string so the header text never shows the word null.
		String[]  nomesLoja = new String [codsLoja.length];
		String[]  nomesFantasiaLoja = new String [codsLoja.length];
		String sep = "";
		
		Loja[] ljs = new Loja[codsLoja.length];
		// Any store code with no matching store ends the report here, wrapped in ExcecaoNaoLocal.
		try {
			for(int i=0; i<codsLoja.length; i++) {
				ljs[i] = getLoja(codsLoja[i]);
				
				nomesLoja[i] = ljs[i].getNome() == null? "" : ljs[i].getNome();
				nomesFantasiaLoja[i] = ljs[i].getNomeFantasia() == null? "" : ljs[i].getNomeFantasia();
			}
		} catch (ExcecaoObjetoInexistente e) {
			throw new ExcecaoNaoLocal(e);
		}
		
		try {
			// The period's end date is the reference date for every column: the current week runs
			// from its first weekday to this date, and the current month is its year and month.
			Data data = param.getPeriodo().getFim();
			
			//pegando as lojas
			Loja[] objLojas = new Loja[codsLoja.length];
			// Second lookup of the same codes to fill objLojas; a missing store here only prints a
			// stack trace and leaves that slot null.
			try {
				for(int i=0;i<codsLoja.length; i++)
					objLojas[i] = getLoja(codsLoja[i]);
			} catch (ExcecaoObjetoInexistente e) {
				e.printStackTrace();
			}
			
			CodGeral codProduto = param.getProduto();
			CSIDebug.println("SpGeradorConsultaR::geraSinteticoVendasProdutos::Peguei parametros");
			
			// Every figure starts at zero, so a period with no summary line still shows 0 and
			// still gives a defined profitability and margin.
			CSIBigDecimal qtdeDia = CSIBigDecimal.getZero();
			CSIBigDecimal qtdeSemana = CSIBigDecimal.getZero();
			CSIBigDecimal qtdeSemanasAnteriores = CSIBigDecimal.getZero();
			CSIBigDecimal qtdeMes = CSIBigDecimal.getZero();
			CSIBigDecimal qtdeMesAnterior = CSIBigDecimal.getZero();
			
			CSIBigDecimal valorDia = CSIBigDecimal.getZero();
			CSIBigDecimal valorSemana = CSIBigDecimal.getZero();
			CSIBigDecimal valorSemanasAnteriores = CSIBigDecimal.getZero();
			CSIBigDecimal valorMes = CSIBigDecimal.getZero();
			CSIBigDecimal valorMesAnterior = CSIBigDecimal.getZero();
			
			CSIBigDecimal valorCustoDia = CSIBigDecimal.getZero();
			CSIBigDecimal valorCustoSemana = CSIBigDecimal.getZero();
			CSIBigDecimal valorCustoSemanasAnteriores = CSIBigDecimal.getZero();
			CSIBigDecimal valorCustoMes = CSIBigDecimal.getZero();
			CSIBigDecimal valorCustoMesAnterior = CSIBigDecimal.getZero();
			
			CSIBigDecimal valorImpostoDia = CSIBigDecimal.getZero();
			CSIBigDecimal valorImpostoSemana = CSIBigDecimal.getZero();
			CSIBigDecimal valorImpostoSemanasAnteriores = CSIBigDecimal.getZero();
			CSIBigDecimal valorImpostoMes = CSIBigDecimal.getZero();
			CSIBigDecimal valorImpostoMesAnterior = CSIBigDecimal.getZero();
			
			CSIBigDecimal rentDia = CSIBigDecimal.getZero();
			CSIBigDecimal rentSemana = CSIBigDecimal.getZero();
			CSIBigDecimal rentSemanasAnteriores = CSIBigDecimal.getZero();
			CSIBigDecimal rentMes = CSIBigDecimal.getZero();
			CSIBigDecimal rentMesAnterior = CSIBigDecimal.getZero();
			
			CSIBigDecimal margemDia = CSIBigDecimal.getZero();
			CSIBigDecimal margemSemana = CSIBigDecimal.getZero();
			CSIBigDecimal margemSemanasAnteriores = CSIBigDecimal.getZero();
			CSIBigDecimal margemMes = CSIBigDecimal.getZero();
			CSIBigDecimal margemMesAnterior = CSIBigDecimal.getZero();
			
			ParametrosInternacionalizacao paramsInt = sessao.getParametrosInternacionalizacao();
			Locale locale = sessao.getParametrosInternacionalizacao().getLocale();
			
			// Reference periods that the weekly and monthly summary lines are compared against to
			// tell the current period from earlier ones.
			VigenciaSemanal vigenciaSemanal = new VigenciaSemanal(data.obtemPrimeiroDiaSemana(), data);
			VigenciaMensal vigenciaMensal = new VigenciaMensal(data.getAno(), data.getMes());
			
			// Cabecalho - Linha 1
			// COLUNAS:  0 - Texto do nome da loja
			//           1 - Nomes das lojas
			//           2 - Data e hora atual 
			String dataHoje = paramsInt.dataToString(new Data());
			String horaHoje = paramsInt.horaToString(new Data().getHora());
			// Header row 0: a label, then one cell per store name, then the current date and time.
			ArrayList linha = new ArrayList();
			linha.add(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_019", locale));
			// sep is empty for the first store and ", " afterwards, so with stores A and B the
			// cells read "A" and ", B".
			for(int i = 0; i < nomesLoja.length; i++){
				linha.add(sep+nomesLoja[i]);
				sep = ", ";
			}
			linha.add(dataHoje + " - " + horaHoje);
			cabecalho.add(linha);
					
			// Cabecalho - Linha 2
			// COLUNAS:  0 - Texto do nome fantasia da loja
			//           1 - Nome fantasia da loja
			//           2 - Texto Pagina
			//           3 - Numero pagina inicial
			//           4 - Texto de
			//           5 - {N}
			linha = new ArrayList();
			// Header row 1 follows the same pattern with trade names, then the page label, "{P}",
			// the "of" label and "{N}".
			linha.add(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_020", locale));
			sep = "";
			for(int i = 0; i < nomesFantasiaLoja.length; i++){
				linha.add(sep+nomesFantasiaLoja[i]);
				sep = ", ";
			}
			linha.add(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_004", locale));
			// The literal tokens {P} and {N} are passed unchanged into the pagInicio and pagFim
			// template elements.
			linha.add("{P}");
			linha.add(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_005", locale));
			linha.add("{N}");
			cabecalho.add(linha);
			
			// Cabecalho - Linha 3
			// COLUNAS: 0 - Titulo Resumo Vendas Produto	
			linha = new ArrayList();
			linha.add(MensagensConsultas.getDescricao("REL_SINTETICO_VENDAS_PRODUTO_001", locale));
			cabecalho.add(linha);
			
			/// Cabecalho - Linha 4
			// COLUNAS:  0 - Texto data de referencia
			//           1 - Data do resumo 
			linha = new ArrayList();
			linha.add(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_015", locale));
			// Header row 3 shows the reference date formatted with the session's locale settings.
			linha.add(paramsInt.dataToString(data));
			cabecalho.add(linha);
					
			// Cabecalho - Linha 5
			// COLUNAS:  0 - Texto da loja
			//           1 - Loja
			//           2 - Texto da loja
			//           3 - Loja
			linha = new ArrayList();
			// Header row 4 lists the stores by formatted name; it is always added, since objLojas
			// is always a new array.
			if( objLojas != null ){
				// One store gets one label and one name padded with two empty cells to four
				// columns; several stores get a label and name pair per store, with ", " before
				// every name after the first.
				if(objLojas.length == 1) {
					linha.add(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_009", locale));
					linha.add(formataDescLoja(objLojas[0].getNome()));
					linha.add("");
					linha.add("");
				}
				else{
					sep = "";
					for(int i = 0; i < objLojas.length; i++){
						linha.add(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_010", locale));
						linha.add(sep + formataDescLoja(objLojas[i].getNome()));
						sep = ", ";
						
					}
				}
				cabecalho.add(linha);
			}
			
			long t1 = System.currentTimeMillis();
			try {
				// One query returns every summary line for the reference date, stores and product;
				// each line carries its period at index 1, quantity at 3, sales value at 4, cost
				// at 5, outgoing tax at 6 and product description at 7.
				ResultQueryLight resQueryResumos = resumos.buscaSinteticoVendasProduto(data, codsLoja, codProduto);
				CSIDebug.println("SpGeradorConsultaR::geraSinteticoVendasProduto::QTD RESUMOS RETORNADOS: " + resQueryResumos.getQtdeLines());
					
				// COLUNAS:
				// 0 - Text Produto
				// 1 - Codigo e nome do produto
				String descricaoProduto = (String) resQueryResumos.getLine(0).getElemento(7);
				descricaoProduto = descricaoProduto == null? "" : descricaoProduto;
				linha = new ArrayList();
				linha.add(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_016", locale));
				linha.add(codProduto.toString() + " - " + descricaoProduto);
				cabecalho.add(linha);
				
				// Lines are sorted into five buckets by period type and, for weeks and months, by
				// comparison with the reference period. Each match replaces the bucket's four
				// values rather than adding to them, so when several lines fall into one bucket,
				// the last one wins.
				int qtd = resQueryResumos.getQtdeLines();
				for (int i = 0; i < qtd; i++) {
					QueryLineLigth linhaQuery = resQueryResumos.getLine(i);
					
					// Period type 4 is daily, 3 weekly and 2 monthly. A line of any other type is
					// skipped and leaves every bucket unchanged.
					Vigencia vigenciaRes = (Vigencia) linhaQuery.getElemento(1);
					CSIBigDecimal qtdRes = (CSIBigDecimal) linhaQuery.getElemento(3);
					CSIBigDecimal valVendasRes = (CSIBigDecimal) linhaQuery.getElemento(4);
					CSIBigDecimal valCustoRes = (CSIBigDecimal) linhaQuery.getElemento(5);
					CSIBigDecimal valImpSaiRes = (CSIBigDecimal) linhaQuery.getElemento(6);
					String descProd = (String) linhaQuery.getElemento(7);
					descProd = descProd == null? "" : descProd;
					
					// tipos de vigencia: 4 - diaria, 3 - semanal, 2 - mensal
					if (vigenciaRes.getTipo() == 4){
						CSIDebug.println("SpGeradorConsultaR::geraSinteticoVendasProduto::Vigencia.DIARIA: " + ((VigenciaDiaria) vigenciaRes).getData());
						qtdeDia = qtdRes;
						valorDia = valVendasRes;
						valorCustoDia = valCustoRes;
						valorImpostoDia = valImpSaiRes;
					}
					else if (vigenciaRes.getTipo() == 3){
						CSIDebug.println("SpGeradorConsultaR::geraSinteticoVendasProduto::Vigencia.SEMANAL:" + ((VigenciaSemanal) vigenciaRes).getDataInicio() + " - " + ((VigenciaSemanal) vigenciaRes).getDataFim());
						// Only a week that compares equal to the reference week fills the
						// current-week column; every other weekly line goes to the previous-weeks
						// column.
						if (((VigenciaSemanal) vigenciaRes).compareTo(vigenciaSemanal) == 0) {
							CSIDebug.println("SpGeradorConsultaR::geraSinteticoVendasProduto::Vigencia.SEMANAL-corrente");
							qtdeSemana = qtdRes;
							valorSemana = valVendasRes;
							valorCustoSemana = valCustoRes;
							valorImpostoSemana = valImpSaiRes;
						} else {
							CSIDebug.println("SpGeradorConsultaR::geraSinteticoVendasProduto::Vigencia.SEMANAL-anterior");
							qtdeSemanasAnteriores = qtdRes;
							valorSemanasAnteriores = valVendasRes;
							valorCustoSemanasAnteriores = valCustoRes;
							valorImpostoSemanasAnteriores = valImpSaiRes;
						}
					}
					else if (vigenciaRes.getTipo() == 2) {
						CSIDebug.println("SpGeradorConsultaR::geraSinteticoVendasProduto::Vigencia.MENSAL: " + ((VigenciaMensal) vigenciaRes).getMes());
						// Same split for months: equal to the reference month fills the
						// current-month column, any other monthly line fills the previous-month
						// column.
						if (((VigenciaMensal) vigenciaRes).compareTo(vigenciaMensal) == 0) {
							CSIDebug.println("SpGeradorConsultaR::geraSinteticoVendasProduto::Vigencia.MENSAL- corrente");
							qtdeMes = qtdRes;
							valorMes = valVendasRes;
							valorCustoMes = valCustoRes;
							valorImpostoMes = valImpSaiRes;
						} else {
							CSIDebug.println("SpGeradorConsultaR::geraSinteticoVendasProduto::Vigencia.MENSAL- anterior");
							qtdeMesAnterior = qtdRes;
							valorMesAnterior = valVendasRes;
							valorCustoMesAnterior = valCustoRes;
							valorImpostoMesAnterior = valImpSaiRes;
						}
					}
				}
			} catch (ExcecaoObjetoInexistente e) {
				// A missing summary or repository object is reported as CONS19.
				throw new ExcecaoNaoLocal(e, "CONS19", "", "");
			}
			long t2 = System.currentTimeMillis();
			CSIDebug.println("SpGeradorConsultaR::geraSinteticoVendasProduto::preenchi dados resumo::Tempo: "+(t2-t1));
			
			// Profitability is sales minus cost minus outgoing tax; for example 200 sales, 120
			// cost and 30 tax give 50.
			rentDia = valorDia.subtract(valorCustoDia).subtract(valorImpostoDia);
			rentSemana = valorSemana.subtract(valorCustoSemana).subtract(valorImpostoSemana);
			rentSemanasAnteriores = valorSemanasAnteriores.subtract(valorCustoSemanasAnteriores).subtract(valorImpostoSemanasAnteriores);
			rentMes = valorMes.subtract(valorCustoMes).subtract(valorImpostoMes);
			rentMesAnterior = valorMesAnterior.subtract(valorCustoMesAnterior).subtract(valorImpostoMesAnterior);
			
			try{
				// Margin is profitability over sales to four decimal places, then shifted two
				// places to read as a percentage: 50 / 200 gives 0.2500, shown as 25.00. If the
				// division throws ArithmeticException, the margin is shown as zero and the report
				// carries on.
				margemDia = rentDia.divide(valorDia, 4, 2).movePointRight(2);
			} catch (ArithmeticException e){
				margemDia = CSIBigDecimal.getZero();
			}
			try{
				margemSemana = rentSemana.divide(valorSemana, 4, 2).movePointRight(2);
			} catch (ArithmeticException e){
				margemSemana = CSIBigDecimal.getZero();
			}
			try{
				margemSemanasAnteriores = rentSemanasAnteriores.divide(valorSemanasAnteriores, 4, 2).movePointRight(2);
			} catch (ArithmeticException e){
				margemSemanasAnteriores = CSIBigDecimal.getZero();
			}
			try{
				margemMes = rentMes.divide(valorMes, 4, 2).movePointRight(2);
			} catch (ArithmeticException e){
				margemMes = CSIBigDecimal.getZero();
			}
			try{
				margemMesAnterior = rentMesAnterior.divide(valorMesAnterior, 4, 2).movePointRight(2);
			} catch (ArithmeticException e){
				margemMesAnterior = CSIBigDecimal.getZero();
			}
					
			// Tabela - Linha 1
			// COLUNAS: 0 - Vago
			//					1 - Texto da coluna de dia
			//					2 - Texto da coluna de semana
			//					3 - Texto da coluna de semanas anteriores
			//					4 - Texto da coluna de mes
			//					5 - Texto da coluna de mes anterior
			linha = new ArrayList();
			// Body row 0 holds the column titles, with an empty first cell above the row labels;
			// each later row is a label followed by the five period values in the same column
			// order.
			linha.add("");
			linha.add(MensagensConsultas.getDescricao("REL_SINTETICO_VENDAS_PRODUTO_002", locale));
			linha.add(MensagensConsultas.getDescricao("REL_SINTETICO_VENDAS_PRODUTO_003", locale));
			linha.add(MensagensConsultas.getDescricao("REL_SINTETICO_VENDAS_PRODUTO_004", locale));
			linha.add(MensagensConsultas.getDescricao("REL_SINTETICO_VENDAS_PRODUTO_005", locale));
			linha.add(MensagensConsultas.getDescricao("REL_SINTETICO_VENDAS_PRODUTO_006", locale));
			tabela.add(linha);
					
			// Tabela - Linha 2			
			// COLUNAS: 0 - Texto da linha de quantidade vendida
			//					1 - Quantidade vendida diaria	
			//					2 - Quantidade vendida semanal
			//					3 - Quantidade vendida em semanas anteriores
			//					4 - Quantidade vendida mensal
			//					5 - Quantidade vendida no mes anterior
			linha = new ArrayList();
			// All figures are turned into text with the session's number formatting before they go
			// into the table, so the template receives strings, not numbers.
			linha.add(MensagensConsultas.getDescricao("REL_SINTETICO_VENDAS_PRODUTO_007", locale));
			linha.add(paramsInt.numeroToString(qtdeDia));
			linha.add(paramsInt.numeroToString(qtdeSemana));
			linha.add(paramsInt.numeroToString(qtdeSemanasAnteriores));
			linha.add(paramsInt.numeroToString(qtdeMes));
			linha.add(paramsInt.numeroToString(qtdeMesAnterior));
			tabela.add(linha);
								
			// Tabela - Linha 3
			// COLUNAS: 0 - Texto da linha de receita total
			// 				1 - Receita total diaria
			// 				2 - Receita total semanal
			//					3 - Receita total em semanas anteriores
			//					4 - Receita total mensal
			//					5 - Receita total no mes anterior
			linha = new ArrayList();
			linha.add(MensagensConsultas.getDescricao("REL_SINTETICO_VENDAS_PRODUTO_008", locale));
			linha.add(paramsInt.numeroToString(valorDia));
			linha.add(paramsInt.numeroToString(valorSemana));
			linha.add(paramsInt.numeroToString(valorSemanasAnteriores));
			linha.add(paramsInt.numeroToString(valorMes));
			linha.add(paramsInt.numeroToString(valorMesAnterior));
			tabela.add(linha);
								
			// Tabela - Linha 4
			// COLUNAS: 0 - Texto da linha de rentabilidade
			//					1 - Rentabilidade diaria
			//					2 - Rentabilidade semanal
			//					3 - Rentabilidade em semanas anteriores
			//					4 - Rentabilidade mensal
			//					5 - Rentabilidade no mes anterior
			linha = new ArrayList();
			linha.add(MensagensConsultas.getDescricao("REL_SINTETICO_VENDAS_PRODUTO_009", locale));
			linha.add(paramsInt.numeroToString(rentDia));
			linha.add(paramsInt.numeroToString(rentSemana));
			linha.add(paramsInt.numeroToString(rentSemanasAnteriores));
			linha.add(paramsInt.numeroToString(rentMes));
			linha.add(paramsInt.numeroToString(rentMesAnterior));
			tabela.add(linha);
								
			// Tabela - Linha 5
			// COLUNAS: 0 - Texto da linha de margem (Rentab./Rec. Total)
			//					1 - Margem diaria
			//					2 - Margem semanal
			//					3 - Margem em semanas anteriores
			//					4 - Margem mensal
			//					5 - Margem no mes anterior
			linha = new ArrayList();
			linha.add(MensagensConsultas.getDescricao("REL_SINTETICO_VENDAS_PRODUTO_010", locale));
			linha.add(paramsInt.numeroToString(margemDia));
			linha.add(paramsInt.numeroToString(margemSemana));
			linha.add(paramsInt.numeroToString(margemSemanasAnteriores));
			linha.add(paramsInt.numeroToString(margemMes));
			linha.add(paramsInt.numeroToString(margemMesAnterior));
			tabela.add(linha);
			
			CSIDebug.println("Fiz os calculos e joguei na tabela");
		} catch (ArithmeticException e) {
			CSIDebug.println(e);
			// Arithmetic, data access and invalid period failures from the query and calculation
			// phase are all reported as CONS16, with the cause wrapped in ExcecaoLocal.
			throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS16", e), "CONS16", "", "");
		} catch (ExcecaoErroCAD e) {
			CSIDebug.println(e);
			throw new ExcecaoNaoLocal(new ExcecaoLocal("", "", "", e), "CONS16");
		} catch (ExcecaoVigenciaInvalida e) {
			CSIDebug.println(e);
			throw new ExcecaoNaoLocal(new ExcecaoLocal("", "", "", e), "CONS16");
		}
		
		CSIDebug.println("Vou montar relatorio");
		
		// Criando o report		
		String templatePath = ((ConfSpServers)getConfiguracao()).getDiretorioTemplate();
		// The template file name is the entry for key 3 in ConstantesConsultas.NOMES_ARQUIVOS; the
		// full path is the configured template directory, the platform separator, the name and
		// ".xml".
		String nomeArquivo = null;
		try {
			nomeArquivo = (String)ConstantesConsultas.NOMES_ARQUIVOS.get(new Integer(3));
			InputStream input = new FileInputStream(templatePath + File.separator + nomeArquivo + ".xml");
			// Builder.getBuilder(1, input) reads the XML template, and the result is cast to
			// XStyleSheet so named elements can be set and the table replaced.
			report = (XStyleSheet) Builder.getBuilder(1, input).read(null);
		} catch (FileNotFoundException e) {
				// Both a missing file and a read error are reported as CONS22 with the full
				// template path as the message argument.
				String nomeCompleto = templatePath + File.separator + nomeArquivo + ".xml";
				// When the platform separator is a backslash, the path is passed through
				// StringUtil.duplicaChar with that character before it goes into the error.
				if(File.separator.equals("\\"))
					nomeCompleto = StringUtil.duplicaChar(File.separator.charAt(0),nomeCompleto);
				
				throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS22","","",e), "CONS22", nomeCompleto, "");
		} catch (IOException e) {
				String nomeCompleto = templatePath + File.separator + nomeArquivo + ".xml";
				if(File.separator.equals("\\"))
					nomeCompleto = StringUtil.duplicaChar(File.separator.charAt(0),nomeCompleto);
				throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS22","","",e), "CONS22", nomeCompleto, "");
		} 
		CSIDebug.println("Criei o report");
		
		//PEGANDO A LINHA DE CABECALHO
		report.setElement("lblNomeLoja",((ArrayList)cabecalho.get(0)).get(0));
		report.setElement("nomeLoja",((ArrayList)cabecalho.get(0)).get(1));
		report.setElement("dataHora",((ArrayList)cabecalho.get(0)).get(2));
		
		report.setElement("lblNomeFantasiaLoja",((ArrayList)cabecalho.get(1)).get(0));
		report.setElement("nomeFantasiaLoja",((ArrayList)cabecalho.get(1)).get(1));
		report.setElement("lbPagina",((ArrayList)cabecalho.get(1)).get(2));
		report.setElement("pagInicio",((ArrayList)cabecalho.get(1)).get(3));
		report.setElement("lbDe",((ArrayList)cabecalho.get(1)).get(4));
		report.setElement("pagFim",((ArrayList)cabecalho.get(1)).get(5));
		
		report.setElement("titulo",((ArrayList)cabecalho.get(2)).get(0));
		
		report.setElement("lbData",((ArrayList)cabecalho.get(3)).get(0));
		report.setElement("data",((ArrayList)cabecalho.get(3)).get(1));
		
		// Product label and description come from header row 5, the row added after the summary
		// query; row 4, the store listing, is not copied to any element.
		report.setElement("lbProduto",((ArrayList)cabecalho.get(5)).get(0));
		report.setElement("produto",((ArrayList)cabecalho.get(5)).get(1));
		
		CSIDebug.println("Preenchi o cabecalho da pagina");
				
		// Montando o objeto que sera colocado na tabela
		Object[][] valores = new Object[tabela.size()][];
		
		CSIDebug.println("Iniciei o objeto: tamanho da tabela e " + tabela.size());
		// Each body row becomes an Object array, giving a five-row grid for the template's "tbl"
		// element.
		for(int i = 0; i < tabela.size(); i++){
			valores[i] = ((ArrayList)tabela.get(i)).toArray();
			CSIDebug.println("Joguei no valores " + i);
		}
		report.setElement("tbl",valores);
		CSIDebug.println("Preenchi a tabela");
		
		
		// The filled table is wrapped in an AttributeTableLens to set cell gap, left-column
		// alignment and bold small monospaced font, and borders on columns 0 to 4.
		TableLens tbl = report.getTable("tbl");
		AttributeTableLens attr = new AttributeTableLens(tbl);
		attr.setGap(new Insets(0, 0, 0, 3));
		attr.setColAlignment(0, 1);
		attr.setColFont(0, new Font("Monospaced", Font.BOLD, 8));
		attr.setColBorder(0, 4097);
		attr.setColBorder(1, 4097);
		attr.setColBorder(2, 4097);
		attr.setColBorder(3, 4097);
		attr.setColBorder(4, 4097);
		attr.refresh();
		// The template's last element is removed and the styled table appended in its place, so
		// this code depends on the original table being the last element of the template;
		// otherwise another element would be dropped and the table would appear twice.
		report.removeElement(report.getElementCount() - 1);
		report.addTable(attr);
		
		// The caller receives a fully filled report; pagination tokens and layout are left to the
		// report engine.
		return report;
	}
	
}
