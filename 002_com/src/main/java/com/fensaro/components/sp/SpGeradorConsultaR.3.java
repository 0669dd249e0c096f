/*
 * Builds report content for store-movement consolidation on top of SP.
 * geraConsolidacaoMovimentoLoja checks the period and looks up the store. It then runs three
 * data-access queries for one store and period, sums receipts and sangria, and fills a Consulta
 * with page header lines, one group of per-day rows with percentage shares, and footer totals.
 * geraConsultaByte asks geraConsultaStyleReport for a StyleSheet, prints it to a per-session PDF
 * in the configured report directory and returns that file's bytes. geraConsultaEstatica returns a
 * fixed Consulta of placeholder cells and needs no session or data access.
 */
package com.fensaro.components.sp;
import com.fensaro.info.constantes.MensagensConsultas;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.constantes.TiposPagamento;
import com.fensaro.info.consultas.ParametrosConsultas;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.parametrizacoes.ConfSpServers;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.consultas.ConstantesConsultas;
import com.fensaro.services.consultas.Consulta;
import com.fensaro.services.consultas.GrupoConsulta;
import com.fensaro.services.consultas.LinhaConsulta;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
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

import inetsoft.report.PDFPrinter;
import inetsoft.report.StyleSheet;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Locale;

/*
 * Geração de Consultas Especificas em Formato de Relatórios 
 */
public class SpGeradorConsultaR extends SP{

	/**
	 * Returns the consolidated movement report for the store in parametros.getLojaInicio() over
	 * parametros.getPeriodo(). The first query drives both the running totals and the body rows.
	 * Its totals pass must finish before any share is computed, because every share divides by the
	 * full receipt total.
	 */
	public com.fensaro.services.consultas.Consulta geraConsolidacaoMovimentoLoja(com.fensaro.info.consultas.ParametrosConsultas parametros,com.fensaro.services.accessControl.SessaoComponente sessao) throws com.fensaro.services.exceptions.ExcecaoNaoLocal {
		try 
		{
			//inicializando as variaveis de apoio 
			com.fensaro.services.query.ResultQueryLight resQuery 						= null;
			// Rows hold a payment-type code in element 0 and an amount in element 1; they are read
			// only when the EXIBIR_OPERA_REL_CONSOL_LOJAS flag is on.
			com.fensaro.services.query.ResultQueryLight resQueryOperacoes 				= null;
			com.fensaro.services.query.ResultQueryLight resQueryRecAPrazo 				= null;

			// Sum of element 1 over the operation rows; it is filled only inside the flag block.
			com.fensaro.util.CSIBigDecimal somatorioValoresOperacoes 	= com.fensaro.util.CSIBigDecimal.getZero();
			// Sum of element 1 of resQuery. It is the divisor of every per-day share, so a zero
			// total makes the per-day division fail.
			com.fensaro.util.CSIBigDecimal somatorioValoresTotais 		= com.fensaro.util.CSIBigDecimal.getZero();
			// Sum of element 2 of resQuery; it is subtracted from the receipt total for the last
			// footer line.
			com.fensaro.util.CSIBigDecimal somatorioValoresSangrias 	= com.fensaro.util.CSIBigDecimal.getZero();
			// Share of the current day in percent, reassigned on each body row and possibly
			// corrected on the last one.
			com.fensaro.util.CSIBigDecimal participacao 				= com.fensaro.util.CSIBigDecimal.getZero();
			
			com.fensaro.services.consultas.Consulta consulta   		= new com.fensaro.services.consultas.Consulta();
			com.fensaro.services.consultas.GrupoConsulta grupo 		= null;
			com.fensaro.services.consultas.LinhaConsulta linhaTemp  = null;

			com.fensaro.info.datas.Hora horaAtual 				= null;
			com.fensaro.info.datas.Data dataAtual 				= null;
			ParametrosInternacionalizacao paramIntern        = sessao.getParametrosInternacionalizacao();
			Locale locale									= paramIntern.getLocale();

			CSIDebug.println("::SpGeradorConsultaR::geraConsolidacaoMovimentoLoja -> INICIO");
			
			//Testando preliminares
			if (parametros.getPeriodo() == null)
			{
				CSIDebug.println("::SpGeradorConsultaR::geraConsolidacaoMovimentoLoja -> Periodo nulo");
				throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS03","","Período nulo"), "CONS13");							
			}	
			
			// Raises when antesSemHora returns true for the start against the end. As with the
			// null check, the error is built with code CONS13.
			if(parametros.getPeriodo().getInicio().antesSemHora(parametros.getPeriodo().getFim()))
			{
				CSIDebug.println("::SpGeradorConsultaR::geraConsolidacaoMovimentoLoja -> Periodo invalido");
				throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS03","","Período inválido."),"CONS13");	
			}
			
			// recuperando o nome da loja cadastrada
			String nomeLoja = "";
			String nomeFantasiaLoja = "";
			// Only the starting store code is used; every lookup and query below is filtered by
			// this single code.
			String codLoja = parametros.getLojaInicio();

			try
			{
				CSIDebug.println("::SpGeradorConsultaR::geraConsolidacaoMovimentoLoja -> parametros.getLojaInicio()="+parametros.getLojaInicio());
				// A missing store ends the report before any query runs; getLoja's
				// ExcecaoObjetoInexistente is wrapped as it is.
				Loja lj = getLoja(codLoja);
				nomeLoja = lj.getNome();
				nomeFantasiaLoja = lj.getNomeFantasia();
			} catch (ExcecaoObjetoInexistente e){
				throw new ExcecaoNaoLocal(e);
			}

			//Pegando dados da Query
			try
			{
				// Element 0 of each row is the day text, element 1 the receipt total and element 2
				// the sangria total; the last two may be null. ExcecaoObjetoInexistente from any
				// of the three queries becomes ExcecaoNaoLocal with code CONS19.
				resQuery = FabricaDALEP.getCadastroResumo().buscaConsolidacaoMovtoLoja(parametros.getPeriodo().getInicio(),parametros.getPeriodo().getFim(),codLoja);
			} catch (ExcecaoObjetoInexistente e) {
					throw new ExcecaoNaoLocal(e,"CONS19","","");				
			} 
			CSIDebug.println("::SpGeradorConsultaR::geraConsolidacaoMovimentoLoja -> Número de registros retornados :"+resQuery.getQtdeLines());
			
			//Pegando dados da Query - Totais das operacoes
			try
			{
				
				resQueryOperacoes = FabricaDALEP.getCadastroResumo().buscaTotaisOperacaoPorDataLoja(parametros.getPeriodo().getInicio(),parametros.getPeriodo().getFim(),codLoja);
				
			} catch (ExcecaoObjetoInexistente e) {
					throw new ExcecaoNaoLocal(e,"CONS19","","");				
			} 
			CSIDebug.println("::SpGeradorConsultaR::geraConsolidacaoMovimentoLoja -> Número de registros retornados :"+resQueryOperacoes.getQtdeLines());
			
			//Pegando dados da Query - Percentual A prazo dos totais dos Recebimentos
			try
			{
				
				resQueryRecAPrazo = FabricaDALEP.getCadastroResumo().buscaPercentualAPrazoRecebimentos(parametros.getPeriodo().getInicio(),parametros.getPeriodo().getFim(),codLoja);
				
			} catch (ExcecaoObjetoInexistente e) {
					throw new ExcecaoNaoLocal(e,"CONS19","","");				
			} 
			CSIDebug.println("::SpGeradorConsultaR::geraConsultaMovtoLoja -> resQuery.getQtdeLines =" + resQuery.getQtdeLines());

			// First pass over the rows: it completes both totals before the body is built. Null
			// cells are skipped, so a day without receipts adds nothing.
			for(int j=0;j<resQuery.getQtdeLines();j++) 
			{
				com.fensaro.services.query.QueryLineLigth linha = resQuery.getLine(j);
				//Totais de recebimento
				if (linha.getElemento(1) != null) {
					somatorioValoresTotais = somatorioValoresTotais.add((com.fensaro.util.CSIBigDecimal)linha.getElemento(1));
				}
				//Totais de sangria
				if (linha.getElemento(2) != null) {
					somatorioValoresSangrias = somatorioValoresSangrias.add((com.fensaro.util.CSIBigDecimal)linha.getElemento(2));
				}
			}

			CSIDebug.println("SpGeradorConsultaR::geraConsultaMovtoLoja->resQueryRecAPrazo::resQueryRecAPrazo.getLine(0).getElemento(0):"+resQueryRecAPrazo.getLine(0).getElemento(0));
		
			// Assumes the query returned at least one line. The value itself may be null, which
			// the footer checks before dividing.
			com.fensaro.util.CSIBigDecimal valorTotalAPrazo = (CSIBigDecimal)resQueryRecAPrazo.getLine(0).getElemento(0);

			CSIDebug.println("SpGeradorConsultaR::geraConsultaMovtoLoja->resQueryRecAPrazo::valorTotalAPrazo:"+valorTotalAPrazo);
			
			CSIDebug.println("SpGeradorConsultaR::geraConsultaMovtoLoja->resQueryRecAPrazo::Iniciando geração do relatório");

			// montando o relatório

			// montando o cabecalho do relatório

			try {
				// First page-header line: generic label, store name, and the current date and time
				// formatted through the session's internationalization settings.
				linhaTemp = new com.fensaro.services.consultas.LinhaConsulta();
				linhaTemp.incluiElemento(com.fensaro.info.constantes.MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_001",locale));
				linhaTemp.incluiElemento(nomeLoja);
				dataAtual = new com.fensaro.info.datas.Data();
				horaAtual = dataAtual.getHora();
				linhaTemp.incluiElemento(paramIntern.dataToString(dataAtual)+" - "+paramIntern.horaToString(horaAtual));
				consulta.incluiLinhaCabecalhoPagina(linhaTemp);
				linhaTemp = new com.fensaro.services.consultas.LinhaConsulta();
				linhaTemp.incluiElemento(com.fensaro.info.constantes.MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_004",locale));
				linhaTemp.incluiElemento("999");
				linhaTemp.incluiElemento(com.fensaro.info.constantes.MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_005",locale));
				linhaTemp.incluiElemento("999");
				consulta.incluiLinhaCabecalhoPagina(linhaTemp);

				// montando o cabeçalho da pagina no macro relatorio correspondente
				linhaTemp = new com.fensaro.services.consultas.LinhaConsulta();
				linhaTemp.incluiElemento(com.fensaro.info.constantes.MensagensConsultas.getDescricao("REL_CONSOL_MOV_LOJAS_001",locale));
				consulta.incluiLinhaCabecalhoPagina(linhaTemp);
				linhaTemp = new com.fensaro.services.consultas.LinhaConsulta();
				linhaTemp.incluiElemento(com.fensaro.info.constantes.MensagensConsultas.getDescricao("REL_CONSOL_MOV_LOJAS_002",locale));
				// The period line reads start date, the REL_GERAL_CAB_PAG_008 label and end date,
				// with each date formatted for the session.
				linhaTemp.incluiElemento(paramIntern.dataToString(parametros.getPeriodo().getInicio())+" "+com.fensaro.info.constantes.MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_008",locale)+" "+paramIntern.dataToString(parametros.getPeriodo().getFim()));
				consulta.incluiLinhaCabecalhoPagina(linhaTemp);
				linhaTemp = new com.fensaro.services.consultas.LinhaConsulta();
				linhaTemp.incluiElemento(com.fensaro.info.constantes.MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_020",locale));
				linhaTemp.incluiElemento(nomeFantasiaLoja);
				consulta.incluiLinhaCabecalhoPagina(linhaTemp);
				
				CSIDebug.println("SpGeradorConsultaR::geraConsultaMovtoLoja->resQueryRecAPrazo::Corpo da Consulta ");

				//Iniciando o Grupo - 1 Grupo / cabeçalho/ corpo, rodape)
				grupo = new com.fensaro.services.consultas.GrupoConsulta();
				//montando o cabeçalho do grupo 
				linhaTemp = new com.fensaro.services.consultas.LinhaConsulta();
				// Four column titles matching the four cells each body row receives: day, rounded
				// receipt total, share and sangria.
				linhaTemp.incluiElemento(com.fensaro.info.constantes.MensagensConsultas.getDescricao("REL_CONSOL_MOV_LOJAS_003",locale));
				linhaTemp.incluiElemento(com.fensaro.info.constantes.MensagensConsultas.getDescricao("REL_CONSOL_MOV_LOJAS_004",locale));
				linhaTemp.incluiElemento(com.fensaro.info.constantes.MensagensConsultas.getDescricao("REL_CONSOL_MOV_LOJAS_005",locale));
				linhaTemp.incluiElemento(com.fensaro.info.constantes.MensagensConsultas.getDescricao("REL_CONSOL_MOV_LOJAS_006",locale));
				grupo.incluiLinhaCabecalho(linhaTemp);

				//montando o parte principal do grupo (Corpo)
				CSIBigDecimal percentual = CSIBigDecimal.getZero();
			
				int i;
				// size is read once and used only to detect the last row for the rounding
				// adjustment.
				int size = resQuery.getQtdeLines();
			   	CSIDebug.println("SpGeradorConsultaR.geraConsolidacaoMovimentoLoja::size: " + size);
	
				for (i=0; i < resQuery.getQtdeLines(); i++){
					com.fensaro.services.query.QueryLineLigth queryLine = resQuery.getLine(i);
				   	CSIDebug.println("SpGeradorConsultaR.geraConsolidacaoMovimentoLoja::linha: "+i);

					CSIDebug.println("SpGeradorConsultaR::geraConsultaMovtoLoja->resQuery::queryLine.getElemento(0):"+queryLine.getElemento(0));
					CSIDebug.println("SpGeradorConsultaR::geraConsultaMovtoLoja->resQuery::queryLine.getElemento(1):"+queryLine.getElemento(1));
					CSIDebug.println("SpGeradorConsultaR::geraConsultaMovtoLoja->resQuery::queryLine.getElemento(2):"+queryLine.getElemento(2));

					linhaTemp = new com.fensaro.services.consultas.LinhaConsulta();
					// adiciona o dia
					linhaTemp.incluiElemento((String) queryLine.getElemento(0));
					
					// adiciona o total de recebimentos
					CSIBigDecimal totalRecb = (CSIBigDecimal) (queryLine.getElemento(1) == null?CSIBigDecimal.ZERO:queryLine.getElemento(1));

					// Null cells count as zero in the row, matching how the first pass skips them.
					CSIBigDecimal valorSangria = (CSIBigDecimal) (queryLine.getElemento(2) == null?CSIBigDecimal.ZERO:queryLine.getElemento(2));
					
					// The receipt cell shows arredonda's result, while the share below is computed
					// from the unrounded value.
					linhaTemp.incluiElemento(paramIntern.numeroToString( paramIntern.arredonda(totalRecb)));
					
					// adiciona a participação - calculando
					try{
						// Divides to four decimal places with rounding mode 2, then shifts the
						// point two places to get a percentage. For example, 250 of 1000 gives
						// 0.2500 and then 25.00. A zero receipt total raises ArithmeticException
						// here, reported with code CONS13.
						participacao = totalRecb.divide(somatorioValoresTotais,4,2).movePointRight(2);
						percentual  = percentual.add(participacao);
					}
					catch (ArithmeticException e){
						e.printStackTrace();
						throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS13",e),"CONS13","","Erro no cálculo da participação. O somatório dos valores totais dos recebimentos está zerado.");
					}
				   	CSIDebug.println("SpGeradorConsultaR.geraConsolidacaoMovimentoLoja::participacao: " + participacao);
				   	CSIDebug.println("SpGeradorConsultaR.geraConsolidacaoMovimentoLoja::percentual: " + percentual);
					// ajustando o potencial erro de arredondamento
					if(i == size-1){
						// Gap between 100 and the sum of all shares, this last one included. For
						// example, if the shares add to 99.99 the gap is 0.01. The gap goes onto
						// the last row when its share stays above 0 and at most 100.
						CSIBigDecimal diferenca = CSIBigDecimal.getCem().subtract(percentual);
						if((participacao.add(diferenca)).lesserOrEquals(CSIBigDecimal.getCem()) && (participacao.add(diferenca)).greater(CSIBigDecimal.getZero()))
							participacao = participacao.add(diferenca);
						else
						{
							// procura, da última para a primeira, uma linha já incluída que comporte a diferença
							int indice = grupo.getNumeroElementosCorpo() - 1;
							LinhaConsulta linha;
							// Walks the body rows already in grupo from the last backwards,
							// parsing each row's last cell as a number. The first row that stays
							// strictly between 0 and 100 after adding the gap gets the new value
							// as text, and the break is the only exit from the loop.
							do
							{
								linha = (LinhaConsulta) grupo.getElementoCorpo(indice--);
								// Parses the text stored in the cell, so that cell must hold a
								// string CSIBigDecimal accepts.
								CSIBigDecimal percentualTemp = new CSIBigDecimal((String) linha.getElemento(linha.getNumeroElementos()-1));
								if(percentualTemp.add(diferenca).lesser(CSIBigDecimal.getCem()) && (percentualTemp.add(diferenca)).greater(CSIBigDecimal.getZero()))
								{
									linha.setElemento(linha.getNumeroElementos()-1, percentualTemp.add(diferenca).toString());
									break;
								}
							}
							while(true);
						}
					}
					
					// The share column is formatted after the adjustment, so the last row shows
					// the corrected value.
					linhaTemp.incluiElemento(paramIntern.numeroToString(participacao));
					// adiciona o total de sangria 
					linhaTemp.incluiElemento(paramIntern.numeroToString(valorSangria));
					
					grupo.incluiElementoCorpo(linhaTemp);
				}
	
				//montando o Rodapé do Grupo, onde aparecem os totais.
				consulta.incluiElementoCorpoConsulta(grupo);
				
				CSIDebug.println("SpGeradorConsultaR.geraConsolidacaoMovimentoLoja::Rodapé da Consulta ");
				//inicializando o "Grupo" Rodape
				linhaTemp = new com.fensaro.services.consultas.LinhaConsulta();
				// The first footer line pairs the receipt total with the sangria total, both sums
				// from the first pass.
				linhaTemp.incluiElemento(com.fensaro.info.constantes.MensagensConsultas.getDescricao("REL_CONSOL_MOV_LOJAS_007",locale));
				linhaTemp.incluiElemento(paramIntern.numeroToString(somatorioValoresTotais));
				linhaTemp.incluiElemento(com.fensaro.info.constantes.MensagensConsultas.getDescricao("REL_CONSOL_MOV_LOJAS_008",locale));
				linhaTemp.incluiElemento(paramIntern.numeroToString(somatorioValoresSangrias));
				grupo.incluiLinhaRodape(linhaTemp);     
	
				// obtendo a constante que informa a necessidade de se exibir os totais das operacoes de recebimentos
				String param = "";
				// The flag text goes through Boolean, which yields true only for "true" in any
				// letter case. An absent constant leaves param empty, so the operation lines are
				// left out.
				if(ParametrosGerais.existeConstante("EXIBIR_OPERA_REL_CONSOL_LOJAS"))
					param = (String)ParametrosGerais.getDescricao("EXIBIR_OPERA_REL_CONSOL_LOJAS");
			
				if(new Boolean(param).booleanValue()){
				
					// adicionando a participação dos recebimentos a prazo
					linhaTemp = new com.fensaro.services.consultas.LinhaConsulta();
					linhaTemp.incluiElemento(com.fensaro.info.constantes.MensagensConsultas.getDescricao("REL_CONSOL_MOV_LOJAS_009",locale));
					// somente será calculado e exibido o percentual dos recebimentos a prazo caso o valor de operação seja maior que zero
					if(somatorioValoresTotais.greater(CSIBigDecimal.getZero()) && (valorTotalAPrazo != null)){
						linhaTemp.incluiElemento(paramIntern.numeroToString(
							valorTotalAPrazo.divide(somatorioValoresTotais,4,2).movePointRight(2)
							));
					}
					else
						linhaTemp.incluiElemento(paramIntern.numeroToString(CSIBigDecimal.getZero()));
					
					grupo.incluiLinhaRodape(linhaTemp);
	
					// montando a parte principal do rodapé - total por operação
					for(i=0;i<resQueryOperacoes.getQtdeLines();i++)
					{
						linhaTemp = new com.fensaro.services.consultas.LinhaConsulta();
						CSIDebug.println("SpGeradorConsultaR.geraConsolidacaoMovimentoLoja::OPERACAO (resQueryOperacoes.getLine(i).getElemento(0)): "+ resQueryOperacoes.getLine(i).getElemento(0));
						// transformando o código da operação em descrição
						linhaTemp.incluiElemento(com.fensaro.info.constantes.MensagensConsultas.getDescricao("REL_CONSOL_MOV_LOJAS_010",locale)+" "+
													com.fensaro.info.constantes.TiposPagamento.getDescricao((String)resQueryOperacoes.getLine(i).getElemento(0),locale));		

						// Each row's label joins the REL_CONSOL_MOV_LOJAS_010 text with the
						// TiposPagamento description of the code in element 0. Its amount adds to
						// the running sum shown on the REL_CONSOL_MOV_LOJAS_011 line.
						somatorioValoresOperacoes = somatorioValoresOperacoes.add(((com.fensaro.util.CSIBigDecimal)resQueryOperacoes.getLine(i).getElemento(1)));
						linhaTemp.incluiElemento(paramIntern.numeroToString(((com.fensaro.util.CSIBigDecimal)resQueryOperacoes.getLine(i).getElemento(1))));
						//adicionando a linha no rodape
						grupo.incluiLinhaRodape(linhaTemp);
					}

					//Totalizando o total de operações
					linhaTemp = new com.fensaro.services.consultas.LinhaConsulta();
					linhaTemp.incluiElemento(com.fensaro.info.constantes.MensagensConsultas.getDescricao("REL_CONSOL_MOV_LOJAS_011",locale));
					linhaTemp.incluiElemento(paramIntern.numeroToString(somatorioValoresOperacoes));
					grupo.incluiLinhaRodape(linhaTemp);
				
				}//fim do 'if'
				
				//adicionando a linha de Total Geral de recebimentos
				linhaTemp = new com.fensaro.services.consultas.LinhaConsulta();
				linhaTemp.incluiElemento(com.fensaro.info.constantes.MensagensConsultas.getDescricao("REL_CONSOL_MOV_LOJAS_012",locale));
				// Net total is receipts minus sangria; for example, 1000 minus 150 gives 850.
				linhaTemp.incluiElemento(paramIntern.numeroToString(somatorioValoresTotais.subtract(somatorioValoresSangrias)));
				grupo.incluiLinhaRodape(linhaTemp);
	
				// adicionando o rodapé ao relatório			
				consulta.incluiElementoCorpoConsulta(grupo);
				return consulta;
			} 
			catch (ExcecaoStringInvalido e) {
				// ExcecaoStringInvalido from building any line is wrapped with code CONS13.
				throw new ExcecaoNaoLocal(e,"CONS13");
			}
		}catch (Exception e)
			{
				// Any Exception reaching here is only logged, so the caller receives null instead
				// of an error and must check for it.
				CSIDebug.println(e);
				return null;
			}
	}

	/**
	 * Renders report type tipo to a PDF and returns its bytes. The file name joins the
	 * NOMES_ARQUIVOS entry for tipo with the session id. Two sessions asking for the same type
	 * therefore write different files, while one session asking twice overwrites its own file.
	 */
	public byte[] geraConsultaByte (int tipo, ParametrosConsultas paramConsulta, SessaoComponente sessao) throws ExcecaoErroCAD, ExcecaoNaoLocal
	 {
		CSIDebug.println("===> SpGeradorConsultaR -> geraConsultaByte -> inicio(new)", 3);
		
		String caminho 			= "";
		String nomeArquivo  	= "";
		String path				= "";
		PDFPrinter pdf 		= null;
		File file 				= null;

		byte [] arquivo = null;

		CSIDebug.println("===> SpGeradorConsultaR -> geraConsultaByte -> sessao = "+sessao);
		
		try {

		// pegar o diretorio de report
			path = ((com.fensaro.info.parametrizacoes.ConfSpServers)getConfiguracao()).getDiretorioReport();
		// montar o path
			caminho = path + File.separator;
		// montar o nome do arquivo
		 	nomeArquivo = ConstantesConsultas.NOMES_ARQUIVOS.get(new Integer(tipo))+ sessao.getIdSessao() +".pdf";			

		 	CSIDebug.println("SpGeradorConsultaR -> geraConsultaByte -> caminho: "+caminho);
		 	CSIDebug.println("SpGeradorConsultaR -> geraConsultaByte -> FILE: "+caminho+nomeArquivo);

		 	file = new File(caminho+nomeArquivo);
		 	
		 	CSIDebug.println("SpGeradorConsultaR -> geraConsultaByte -> file.getAbsolutePath(): "+file.getAbsolutePath());
		 	// primeiro testar o arquivo
		 	if(!file.exists()){
			 	// When the PDF does not exist yet, creates the report directory. mkdir makes only
			 	// the last level and its result is ignored, so an existing directory causes no
			 	// error.
			 	File temp = new File(caminho);
			 	temp.mkdir();
		 	}
			// The report is built before the PDFPrinter is created, so a failure here happens
			// before this call writes to the file.
			StyleSheet report = geraConsultaStyleReport(tipo, paramConsulta, sessao);

		 	pdf = new PDFPrinter(new File(caminho+nomeArquivo));
		 	// Page size comes from the report itself through getSize.
		 	pdf.setPageSize(getSize(report));
		 	report.print(pdf.getPrintJob());
		 	pdf.close();

		  	// The file is read back only after close, so the bytes come from the finished print
		  	// job.
		  	java.io.FileInputStream fileInput  = new java.io.FileInputStream(file);
	        java.io.DataInputStream dataInput  = new java.io.DataInputStream(fileInput);

			// The buffer is sized from file.length() cast to int. readFully either fills it
			// exactly or throws EOFException, an IOException handled below.
			arquivo = new byte [(int)file.length()];
	        dataInput.readFully(arquivo);
		}
		catch(FileNotFoundException e){
			CSIDebug.println(e.getMessage());
			e.printStackTrace();
			throw new ExcecaoNaoLocal(new  ExcecaoLocal("Arquivo Inexistente"));
		}
		catch(IOException e){
			CSIDebug.println(e.getMessage());
			e.printStackTrace();
			throw new ExcecaoNaoLocal(new ExcecaoLocal("Erro de IO"));
		}
		
		CSIDebug.println("====> SpGeradorConsultaR -> geraConsultaByte -> fim", 3);
		return arquivo;
	}


	/**
	 * Static fixed report: two header lines, 20 body rows of five cells, and two footer lines. If
	 * ExcecaoStringInvalido is raised, it is logged, and the partly built group is still added and
	 * returned.
	 */
	public static Consulta geraConsultaEstatica() {
		Consulta cons = new Consulta();
		GrupoConsulta search = new GrupoConsulta();
		try {
			LinhaConsulta linha = new LinhaConsulta();
			linha.incluiElemento("CSI - Teste de Relatorio");
			search.incluiLinhaCabecalho(linha);
			linha = new LinhaConsulta();
			linha.incluiElemento("Realizado por Marcos");
			search.incluiLinhaCabecalho(linha);

			for (int j = 0; j < 20; j++) {
				linha = new LinhaConsulta();
				// Row j gets cells for i from 0 to 4; for example, row 2 starts with Elemento
				// (2,0).
				for (int i = 0; i < 5; i++) {
					String elemento = "Elemento (" + j + "," + i + ")";
					linha.incluiElemento(elemento);
				} 

				search.incluiElementoCorpo(linha);
			} 

			linha = new LinhaConsulta();
			linha.incluiElemento("CSI - Fim do Teste de Relatorio");
			search.incluiLinhaRodape(linha);
			linha = new LinhaConsulta();
			linha.incluiElemento("Terminado");
			search.incluiLinhaRodape(linha);
		} catch (ExcecaoStringInvalido e) {
			CSIDebug.println("String invalida");
		} 
		cons.incluiElementoCorpoConsulta(search);
		return cons;
	}
}
