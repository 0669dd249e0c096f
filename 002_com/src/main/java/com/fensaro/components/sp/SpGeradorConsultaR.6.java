/*
 * Builds a general sales statement report for a list of stores and returns it as a Consulta. It
 * first resolves store names and checks the merchandise range, then builds page header lines from
 * localized message keys. It makes one call to the summaries repository: the first result row
 * becomes a footer of totals, and each later row becomes a body line. Every cell is stored as
 * text, formatted through the session's internationalization parameters. Failures reach the caller
 * as ExcecaoNaoLocal carrying a message code such as CONS27, CONS19 or CONS14.
 */
package com.fensaro.components.sp;
import com.fensaro.info.constantes.MensagensConsultas;
import com.fensaro.info.consultas.ParametrosConsultas;
import com.fensaro.info.datas.Data;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.consultas.Consulta;
import com.fensaro.services.consultas.GrupoConsulta;
import com.fensaro.services.consultas.LinhaConsulta;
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
import java.util.Locale;

/**
 * Report generator built on SP; the helpers getLoja, getNumeroDiasUteis and the preenche* line
 * builders it calls are not defined in this class.
 */
public class SpGeradorConsultaR extends com.fensaro.components.sp.SP {

	/**
	 * Repository that supplies all report figures; it must be set before
	 * geraDemonstrativoGeralVendas runs, since a null here fails at the query call and surfaces as
	 * CONS14.
	 */
	private IntRepositorioResumos resumos;

	/**
	 * Needs non-null lojas, periodo end date and both mercadologico bounds in parametros; returns
	 * six page header lines plus one body group holding two header lines, one footer and one line
	 * per group row.
	 */
	public Consulta geraDemonstrativoGeralVendas(
		ParametrosConsultas parametros,
		SessaoComponente sessao)
		throws ExcecaoErroCAD, ExcecaoNaoLocal {

		CSIDebug.println(
			"SpGeradorConsultaR::geraDemonstrativoGeralVendas::INICIO");

		Consulta retorno = new Consulta();
		// Only a null store list is rejected here; an empty array passes and gives empty name
		// strings.
		if (parametros.getLojas() == null) {
			throw new ExcecaoNaoLocal(new ExcecaoStringInvalido(), "CONS27");
		}

		// The three arrays below run parallel to codsLoja, so index i always refers to the same
		// store.
		String[] codsLoja = parametros.getLojas();
		String nomesLoja[] = new String[codsLoja.length];
		String nomesFantasiaLoja[] = new String[codsLoja.length];
		Loja ljs[] = new Loja[codsLoja.length];
		// If a store code is not found, the loop stops at that index: earlier entries stay filled
		// and entries from that index onward stay null.
		try {
			for (int i = 0; i < codsLoja.length; i++) {
				ljs[i] = getLoja(codsLoja[i]);
				nomesLoja[i] = ljs[i].getNome() == null ? "" : ljs[i].getNome();
				nomesFantasiaLoja[i] =
					ljs[i].getNomeFantasia() == null
						? ""
						: ljs[i].getNomeFantasia();
			}
		} catch (ExcecaoObjetoInexistente exc) {
			//loja inexistente: segue com as lojas já carregadas
		}

		// Debug trace of each resolved store's code and name.
		for (int i = 0; i < ljs.length; i++) {
			CSIDebug
				.println(
					"SpGeradorConsultaR::geraDemonstrativoGeralVendas:: -> Loja: ("
						+ ljs[i].getCodigo()
						+ ")"
						+ ljs[i].getNome());
		}

		// Everything from here runs inside one try, so the catches at the end decide which code
		// the caller sees.
		try {
			// Start time, used only for the elapsed-time debug line at the end.
			long t1 = System.currentTimeMillis();

			// Only the end of the period is read; it drives the working-day count, the body header
			// and the repository query.
			Data dataFim = parametros.getPeriodo().getFim();
			String mercInicio = parametros.getMercadologicoInicio();
			String mercFim = parametros.getMercadologicoFim();
			int nivelQuebra = parametros.getNivelQuebra();
			int classificacao = parametros.getClassificacao();

			//Verifica se foi digitado o mercadológico final e não digitou o inicial
			if (mercInicio.trim().equals("") && !mercFim.trim().equals("")) {
				// This is an ExcecaoNaoLocal, so the catch further down rethrows it unchanged and
				// the caller gets CONS14; the trim calls also require both bounds to be non-null.
				throw new ExcecaoNaoLocal(null, "CONS14");
			}

			//Número de dias úteis do mês
			int numeroDiasUteisMes = getNumeroDiasUteis(dataFim);

			// Footer defaults, replaced by the values in query row 0; the two percentage fields
			// are never reassigned, so the footer always prints their getCem value except when day
			// sales are zero.
			String qtdClientesLoja = "0";
			CSIBigDecimal qtdItensLoja = CSIBigDecimal.getZero();
			CSIBigDecimal vendaLiquidaLoja = CSIBigDecimal.getZero();
			CSIBigDecimal porcentagemTotalLoja = CSIBigDecimal.getCem();
			CSIBigDecimal margemLoja = CSIBigDecimal.getZero();
			String totalQtdClientesLoja = "0";
			CSIBigDecimal totalQtdItensLoja = CSIBigDecimal.getZero();
			CSIBigDecimal totalVendaLiquidaLoja = CSIBigDecimal.getZero();
			CSIBigDecimal totalPorcentagemTotalLoja = CSIBigDecimal.getCem();
			CSIBigDecimal totalMargemLoja = CSIBigDecimal.getZero();
			CSIBigDecimal tendenciaLoja = CSIBigDecimal.getZero();

			// All six arrays are sized by nivelQuebra; a negative value throws
			// NegativeArraySizeException, which the final catch maps to CONS14.
			CSIBigDecimal[] vendaLiquidaNaDataGrp = new CSIBigDecimal[nivelQuebra];
			CSIBigDecimal[] acumuladoPorcTotalNaData =
				new CSIBigDecimal[nivelQuebra];
			CSIBigDecimal[] acumuladoPorcGrupoNaData =
				new CSIBigDecimal[nivelQuebra];
			CSIBigDecimal[] totalVendaLiquidaGrp = new CSIBigDecimal[nivelQuebra];
			CSIBigDecimal[] acumuladoPorcTotalNoMes =
				new CSIBigDecimal[nivelQuebra];
			CSIBigDecimal[] acumuladoPorcGrupoNoMes =
				new CSIBigDecimal[nivelQuebra];

			for (int i = 0; i < nivelQuebra; i++) {
				vendaLiquidaNaDataGrp[i] = CSIBigDecimal.getZero();
				acumuladoPorcTotalNaData[i] = CSIBigDecimal.getZero();
				acumuladoPorcGrupoNaData[i] = CSIBigDecimal.getZero();
				totalVendaLiquidaGrp[i] = CSIBigDecimal.getZero();
				acumuladoPorcTotalNoMes[i] = CSIBigDecimal.getZero();
				acumuladoPorcGrupoNoMes[i] = CSIBigDecimal.getZero();
			}

			String descricaoMerc = "";
			boolean temAcesso = false;
			// This locale and paramsInt drive every message lookup and every date, time and number
			// format in the report.
			ParametrosInternacionalizacao paramsInt =
				sessao.getParametrosInternacionalizacao();
			Locale locale = paramsInt.getLocale();

			//Monta Cabeçalho            
			//LINHA 1 - NOME DO RELATÓRIO LOJA(S) X e DATA ATUAL
			LinhaConsulta linhaCabPagina1 = new LinhaConsulta();
			linhaCabPagina1.incluiElemento(
				MensagensConsultas.getDescricao(
					"REL_GERAL_CAB_PAG_019",
					locale));

			//LOJAS
			String nomeLoja = "";
			String nomeConector = "";
			// The connector is empty only before the first name, so "A", "B", "C" join as "A - B -
			// C" with no leading separator.
			for (int i = 0; i < nomesLoja.length; i++) {
				nomeLoja += nomeConector + nomesLoja[i];
				nomeConector = " - ";
			}
			linhaCabPagina1.incluiElemento(nomeLoja);

			//DATAHORA ATUAL
			String dataHoje = paramsInt.dataToString(new Data());
			String hora = paramsInt.horaToString(new Data().getHora());
			linhaCabPagina1.incluiElemento(dataHoje + " - " + hora);

			//LINHA 2 - NOME DA EMPRESA / NÚMERO DA PÁGINA
			LinhaConsulta linhaCabPagina2 = new LinhaConsulta();
			linhaCabPagina2.incluiElemento(
				MensagensConsultas.getDescricao(
					"REL_GERAL_CAB_PAG_020",
					locale));

			//NOME DA LOJA <FANTASIA>
			String nomeFantasiaLoja = "";
			nomeConector = "";
			for (int i = 0; i < nomesFantasiaLoja.length; i++) {
				nomeFantasiaLoja += nomeConector + nomesFantasiaLoja[i];
				nomeConector = " - ";
			}
			linhaCabPagina2.incluiElemento(nomeFantasiaLoja);

			//PÁGINA
			linhaCabPagina2.incluiElemento(
				MensagensConsultas.getDescricao(
					"REL_GERAL_CAB_PAG_004",
					locale));
			// "{P}" and "{N}" stay as literal placeholders in the line; nothing in this method
			// replaces them.
			linhaCabPagina2.incluiElemento("{P}");

			//DE
			linhaCabPagina2.incluiElemento(
				MensagensConsultas.getDescricao(
					"REL_GERAL_CAB_PAG_005",
					locale));
			linhaCabPagina2.incluiElemento("{N}");

			//LINHA 3
			LinhaConsulta linhaCabPagina3 = new LinhaConsulta();
			linhaCabPagina3.incluiElemento(
				MensagensConsultas.getDescricao(
					"REL_DEMONST_GERAL_VENDAS_001",
					locale));

			//LINHA 4 - DIAS ÚTEIS DO MÊS
			LinhaConsulta linhaCabPagina4 = new LinhaConsulta();
			linhaCabPagina4.incluiElemento(
				MensagensConsultas.getDescricao(
					"REL_DEMONST_GERAL_VENDAS_002",
					locale));
			linhaCabPagina4.incluiElemento(String.valueOf(numeroDiasUteisMes));

			//LINHA 6 - MERCADOLÓGICO
			LinhaConsulta linhaCabPagina6 =
				preencheLinha6DGC(mercInicio, mercFim, locale, nivelQuebra);

			//LINHA 7 - CLASSIFICAÇÃO E USUÁRIO
			LinhaConsulta linhaCabPagina7 = new LinhaConsulta();
			linhaCabPagina7.incluiElemento(
				MensagensConsultas.getDescricao(
					"REL_DEMONST_GERAL_VENDAS_023",
					locale));
			// Codes 5, 4 and 2 map to message keys 024, 025 and 026; any other value adds an empty
			// cell, so the line always has the same number of cells.
			if (classificacao == 5) {
				linhaCabPagina7.incluiElemento(
					MensagensConsultas.getDescricao(
						"REL_DEMONST_GERAL_VENDAS_024",
						locale));
			} else if (classificacao == 4) {
				linhaCabPagina7.incluiElemento(
					MensagensConsultas.getDescricao(
						"REL_DEMONST_GERAL_VENDAS_025",
						locale));
			} else if (classificacao == 2) {
				linhaCabPagina7.incluiElemento(
					MensagensConsultas.getDescricao(
						"REL_DEMONST_GERAL_VENDAS_026",
						locale));
			} else {
				linhaCabPagina7.incluiElemento("");
			}

			//USUÁRIO
			linhaCabPagina7.incluiElemento(
				MensagensConsultas.getDescricao(
					"REL_GERAL_CAB_PAG_017",
					locale));
			// The user name comes from the session, not from the parameters.
			linhaCabPagina7.incluiElemento(sessao.getUsuario().getNome());

			//Carrega o conteúdo do relatório
			GrupoConsulta corpoConsulta = new GrupoConsulta();

			LinhaConsulta linhaCabCorpoConsulta1 =
				preencheLinhaCabCorpoConsulta1(
					parametros,
					paramsInt,
					dataFim,
					locale);

			LinhaConsulta linhaCabCorpoConsulta2 =
				preencheLinhaCabCorpoConsulta2(locale);

			// Filled only after the query returns, because every footer value comes from result
			// row 0.
			LinhaConsulta linhaRodapeCorpoConsulta = new LinhaConsulta();

			corpoConsulta.incluiLinhaCabecalho(linhaCabCorpoConsulta1);
			corpoConsulta.incluiLinhaCabecalho(linhaCabCorpoConsulta2);

			try {
				//GERA QUERY COM TODOS OS DADOS DAS LOJAS NO PERÍODO SELECIONADO
				CSIDebug.println(
					"SpGeradorConsultaR::geraDemonstrativoGeralVendas::chama - buscaDemonstrativoGeralVendas("
							+ dataFim
							+ ","
							+ codsLoja.toString()
							+ ","
							+ mercInicio
							+ ","
							+ mercFim
							+ ","
							+ nivelQuebra
							+ ","
							+ classificacao
							+ ")");
				// One repository call returns all data. Row 0 holds the totals and rows 1 onward
				// hold one group each. ExcecaoObjetoInexistente from this block becomes CONS19.
				ResultQueryLight resQuery =
					resumos.buscaDemonstrativoGeralVendas(
						dataFim,
						codsLoja,
						mercInicio,
						mercFim,
						nivelQuebra,
						classificacao);
						
				//A primeira linha traz os totalizadores
				//ACUMULADOR QTDE DE CLIENTES
				qtdClientesLoja = (String) resQuery.getLine(0).getElemento(0);
				//ACUMULADOR QTDE DE ITENS
				qtdItensLoja =
					(CSIBigDecimal) resQuery.getLine(0).getElemento(1);
				//ACUMULADOR DE VENDA LÍQ.
				vendaLiquidaLoja =
					(CSIBigDecimal) resQuery.getLine(0).getElemento(2);
				//Margem Ponderada
				margemLoja = (CSIBigDecimal) resQuery.getLine(0).getElemento(3);
				//TOTAL QTDE DE CLIENTES
				totalQtdClientesLoja =
					(String) resQuery.getLine(0).getElemento(4);
				//TOTAL QTDE DE ITENS
				totalQtdItensLoja =
					(CSIBigDecimal) resQuery.getLine(0).getElemento(5);
				//TOTAL DE VENDA LÍQ.
				totalVendaLiquidaLoja =
					(CSIBigDecimal) resQuery.getLine(0).getElemento(6);
				//TOTAL Margem Ponderada
				totalMargemLoja =
					(CSIBigDecimal) resQuery.getLine(0).getElemento(7);
				//Tendencia de faturamento MÊS
				tendenciaLoja =
					(CSIBigDecimal) resQuery.getLine(0).getElemento(8);
				//Monta Rodapé...................                
				//TOTALIZADOR..........................
				if (codsLoja.length == 1) {
					// A single store gets the RODAPE_005 label and several stores get RODAPE_003.
					linhaRodapeCorpoConsulta.incluiElemento(
						MensagensConsultas.getDescricao(
							"REL_GERAL_RODAPE_005",
							locale));
				} else {
					linhaRodapeCorpoConsulta.incluiElemento(
						MensagensConsultas.getDescricao(
							"REL_GERAL_RODAPE_003",
							locale));
				}

				//Descrição
				linhaRodapeCorpoConsulta.incluiElemento("");

				//QUANTIDADE DE CLIENTES
				linhaRodapeCorpoConsulta.incluiElemento(qtdClientesLoja);

				//QUANTIDADE DE ITENS VENDIDOS
				linhaRodapeCorpoConsulta.incluiElemento(
					paramsInt.numeroToString(qtdItensLoja));

				//VALOR DA VENDA LÍQUIDA
				linhaRodapeCorpoConsulta.incluiElemento(
					paramsInt.numeroToString(vendaLiquidaLoja));

				//% TOTAL (zero quando não há venda)
				if (vendaLiquidaLoja.equals(CSIBigDecimal.ZERO)) {
					linhaRodapeCorpoConsulta.incluiElemento(
						paramsInt.numeroToString(CSIBigDecimal.ZERO));
				} else {
					linhaRodapeCorpoConsulta.incluiElemento(
						paramsInt.numeroToString(porcentagemTotalLoja));
				}
				linhaRodapeCorpoConsulta.incluiElemento("");

				//Valor Margem ponderada
				linhaRodapeCorpoConsulta.incluiElemento(
					paramsInt.numeroToString(margemLoja));

				// COLUNAS DO MÊS
				linhaRodapeCorpoConsulta.incluiElemento(totalQtdClientesLoja);
				// Month item total is added through toString, while its neighbouring cells go
				// through paramsInt.numeroToString.
				linhaRodapeCorpoConsulta.incluiElemento(
					totalQtdItensLoja.toString());
				linhaRodapeCorpoConsulta.incluiElemento(
					paramsInt.numeroToString(totalVendaLiquidaLoja));
				linhaRodapeCorpoConsulta.incluiElemento(
					paramsInt.numeroToString(totalPorcentagemTotalLoja));
				linhaRodapeCorpoConsulta.incluiElemento("");
				//% Totalizador.Margem
				linhaRodapeCorpoConsulta.incluiElemento(
					paramsInt.numeroToString(totalMargemLoja));
				// Three blank cells sit between the month margin and the trend value.
				linhaRodapeCorpoConsulta.incluiElemento("");
				linhaRodapeCorpoConsulta.incluiElemento("");
				linhaRodapeCorpoConsulta.incluiElemento("");

				//Tendencia
				linhaRodapeCorpoConsulta.incluiElemento(
					paramsInt.numeroToString(tendenciaLoja));

				// The footer is registered before any body line is added.
				corpoConsulta.incluiLinhaRodape(linhaRodapeCorpoConsulta);                    
				
				// The loop starts at 1 to skip the totals row; if only row 0 comes back, the body
				// stays empty and only the footer is filled.
				for (int i = 1; i < resQuery.getQtdeLines(); i++) {
									
					QueryLineLigth linhaQuery = resQuery.getLine(i);
					LinhaConsulta linhaCorpoConsulta = new LinhaConsulta();

					//COD GRUPO
					linhaCorpoConsulta.incluiElemento(
						(String) linhaQuery.getElemento(0));

					//Descrição
					descricaoMerc = (String) linhaQuery.getElemento(1);
					// A null description becomes empty, and one longer than 35 characters is cut;
					// a 40-character text keeps its first 35.
					descricaoMerc =
						descricaoMerc == null ? "" : descricaoMerc;
					descricaoMerc =
						descricaoMerc.length() > 35
							? descricaoMerc.substring(0, 35)
							: descricaoMerc;
					linhaCorpoConsulta.incluiElemento(descricaoMerc);

					//......................AGRUPADO POR GRUPO.......................
					temAcesso = true;
					if (temAcesso) {
						//Qtd. Clientes
						linhaCorpoConsulta.incluiElemento(
							String.valueOf(
								((Integer) linhaQuery.getElemento(2)).intValue()));

						//Qtde Itens Vendidos
						linhaCorpoConsulta.incluiElemento(
							paramsInt.numeroToString(
								(CSIBigDecimal) linhaQuery.getElemento(3)));
						//Valor em R$
						linhaCorpoConsulta.incluiElemento(
							paramsInt.numeroToString(
								(CSIBigDecimal) linhaQuery.getElemento(4)));
						//% TOTAL
						linhaCorpoConsulta.incluiElemento(
							paramsInt.numeroToString(
								(CSIBigDecimal) linhaQuery.getElemento(5)));

						//% POR CENTO GRUPO (do total da loja a qle o grupo representa) [com direito a tratar null]
						CSIBigDecimal percGrupoDia =
							(CSIBigDecimal) linhaQuery.getElemento(6);
						// Null group percentages become an empty cell instead of being passed to
						// the formatter.
						String percGrupoStr =
							percGrupoDia == null
								? ""
								: paramsInt.numeroToString(percGrupoDia);
						linhaCorpoConsulta.incluiElemento(percGrupoStr);

						//% MARGEM PONDERADA
						linhaCorpoConsulta.incluiElemento(
							paramsInt.numeroToString(
								(CSIBigDecimal) linhaQuery.getElemento(7)));
						//ELEMENTOS DE PERÍODO

						//QTD CLIENTES NO MÊS
						linhaCorpoConsulta.incluiElemento(
							String.valueOf(
								((Integer) linhaQuery.getElemento(8)).intValue()));

						//QTDE.ITENS VENDIDOS
						linhaCorpoConsulta.incluiElemento(
							paramsInt.numeroToString(
								(CSIBigDecimal) linhaQuery.getElemento(9)));

						//VALOR EM R$ DO MÊS
						linhaCorpoConsulta.incluiElemento(
							paramsInt.numeroToString(
								(CSIBigDecimal) linhaQuery.getElemento(10)));

						//% DO GRUPO NO MÊS
						linhaCorpoConsulta.incluiElemento(
							paramsInt.numeroToString(
								(CSIBigDecimal) linhaQuery.getElemento(11)));
						// Column 12 can also be null and gets the same treatment as column 6.
						CSIBigDecimal percGrupoMes =
							(CSIBigDecimal) linhaQuery.getElemento(12);
						percGrupoStr =
							percGrupoMes == null
								? ""
								: paramsInt.numeroToString(percGrupoMes);
						linhaCorpoConsulta.incluiElemento(percGrupoStr);

						//% do total do mês
						linhaCorpoConsulta.incluiElemento(
							paramsInt.numeroToString(
								(CSIBigDecimal) linhaQuery.getElemento(13)));

						//% MARGEM PONDERADA NO MÊS
						linhaCorpoConsulta.incluiElemento(
							paramsInt.numeroToString(
								(CSIBigDecimal) linhaQuery.getElemento(14)));

						//META FAT
						linhaCorpoConsulta.incluiElemento("");

						//QTD PERDIDO
						linhaCorpoConsulta.incluiElemento("");

						//% DIF MEDIA
						linhaCorpoConsulta.incluiElemento(
							paramsInt.numeroToString(
								(CSIBigDecimal) linhaQuery.getElemento(15)));

						//%PERDIDO
						linhaCorpoConsulta.incluiElemento("");

						//GERA GRÁFICO
						String indPorSecao = linhaQuery.getElemento(16).equals("S") ? "1" : "0";
						// Element 16 equal to "S" gives "1" and any other value gives "0"; a null
						// element fails on equals and ends as CONS14.
						linhaCorpoConsulta.incluiElemento(indPorSecao);

					} else {
						//CAMPO VAZIO
						linhaCorpoConsulta.incluiElemento("");//1
						// Filled body lines have 20 cells; this branch pads with 18 empty cells
						// after the code and description, matching that count.
						linhaCorpoConsulta.incluiElemento("");//2
						linhaCorpoConsulta.incluiElemento("");//3
						linhaCorpoConsulta.incluiElemento("");//4
						linhaCorpoConsulta.incluiElemento("");//5
						linhaCorpoConsulta.incluiElemento("");//6
						linhaCorpoConsulta.incluiElemento("");//7
						linhaCorpoConsulta.incluiElemento("");//8
						linhaCorpoConsulta.incluiElemento("");//9
						linhaCorpoConsulta.incluiElemento("");//10
						linhaCorpoConsulta.incluiElemento("");//11
						linhaCorpoConsulta.incluiElemento("");//12
						linhaCorpoConsulta.incluiElemento("");//13
						linhaCorpoConsulta.incluiElemento("");//14
						linhaCorpoConsulta.incluiElemento("");//15
						linhaCorpoConsulta.incluiElemento("");//16
						linhaCorpoConsulta.incluiElemento("");//17
						linhaCorpoConsulta.incluiElemento("");//18                                        
					}
					// Lines keep the order in which the repository returned them.
					corpoConsulta.incluiElementoCorpo(linhaCorpoConsulta);
				}

			} catch (ExcecaoObjetoInexistente exc) {
				//nenhum registro encontrado
				throw new ExcecaoNaoLocal(null, "CONS19");
			}

			// The page headers are attached in the order 1, 2, 3, 4, 6, 7, and only after the body
			// was built without error.
			retorno.incluiLinhaCabecalhoPagina(linhaCabPagina1);
			retorno.incluiLinhaCabecalhoPagina(linhaCabPagina2);
			retorno.incluiLinhaCabecalhoPagina(linhaCabPagina3);
			retorno.incluiLinhaCabecalhoPagina(linhaCabPagina4);
			retorno.incluiLinhaCabecalhoPagina(linhaCabPagina6);
			retorno.incluiLinhaCabecalhoPagina(linhaCabPagina7);
			retorno.incluiElementoCorpoConsulta(corpoConsulta);

			// End time for the elapsed-milliseconds debug message.
			long t2 = System.currentTimeMillis();
			CSIDebug
				.println(
					"SpGeradorConsultaR::geraDemonstrativoGeralVendas::FIM, tempo: " + (t2 - t1));

		} catch (ArithmeticException ae) {
			// Arithmetic failures are wrapped in ExcecaoLocal and reported as CONS14, with two
			// extra empty arguments.
			CSIDebug
				.println( "SpGeradorConsultaR::geraDemonstrativoGeralVendas::ERRO: " + ae.getMessage());
			ae.printStackTrace();
			throw new ExcecaoNaoLocal(
				new ExcecaoLocal("CONS14", ae),
				"CONS14",
				"",
				"");
		} catch (ExcecaoErroCAD exc1) {
			// ExcecaoErroCAD is wrapped with inner code EX19 but reaches the caller as CONS14, so
			// it does not escape this block as itself.
			CSIDebug
				.println( "SpGeradorConsultaR::geraDemonstrativoGeralVendas::ERRO: " + exc1.getMessage());
			exc1.printStackTrace();
			throw new ExcecaoNaoLocal(
				new ExcecaoLocal("EX19", exc1),
				"CONS14");
		} catch (ExcecaoLocal exc3) {
			// A local exception becomes the cause of a CONS14 ExcecaoNaoLocal.
			CSIDebug
				.println( "SpGeradorConsultaR::geraDemonstrativoGeralVendas::ERRO: " + exc3.getMessage());
			exc3.printStackTrace();
			throw new ExcecaoNaoLocal(exc3, "CONS14");
		} catch (ExcecaoNaoLocal exc2) {
			// Validation and no-data exceptions pass through unchanged, keeping codes such as
			// CONS14 and CONS19.
			exc2.printStackTrace();
			throw exc2;
		} catch (Throwable exc4) {
			// Any other failure, including runtime exceptions, is wrapped with an empty inner code
			// and reported as CONS14.
			CSIDebug
				.println( "SpGeradorConsultaR::geraDemonstrativoGeralVendas::ERRO: " + exc4.getMessage());
			exc4.printStackTrace();
			throw new ExcecaoNaoLocal(
				new ExcecaoLocal("", exc4),
				"CONS14");
		}
		return retorno;
	}

	public Consulta geraListagemPorComponente(
		ParametrosConsultas parametros,
		SessaoComponente sessao)
		throws ExcecaoErroCAD {
		return null;
	}
}
