/*
 * Builds a one-page synthetic sales report for a single product, read from the sales summaries of
 * a store or store range and returned as an inetsoft StyleSheet. geraSinteticoVendasProdutos
 * checks the parameters, looks up the store names, opens transactions on the summaries and
 * products cadastres, and fills two lists of rows: the page header and a five-row table. The table
 * has columns for the day, the current week, earlier weeks, the current month and earlier months.
 * Both transactions are committed before the XML template is loaded, so template errors never roll
 * them back. The header cells and table rows are then placed into named template elements.
 */
package com.fensaro.components.sp;
import com.fensaro.info.constantes.MensagensConsultas;
import com.fensaro.info.consultas.CadastroResumo;
import com.fensaro.info.consultas.ExcecaoVigenciaInvalida;
import com.fensaro.info.consultas.ParametrosConsultas;
import com.fensaro.info.consultas.ResumoVendasProduto;
import com.fensaro.info.consultas.VigenciaMensal;
import com.fensaro.info.consultas.VigenciaSemanal;
import com.fensaro.info.datas.Data;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.Codigo;
import com.fensaro.info.parametrizacoes.ConfSpServers;
import com.fensaro.info.produtosEP.ProdutoEP;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.consultas.ConstantesConsultas;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dal.resumo.CADBancoResumo;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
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
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * The store lookup, configuration and cadastre accessors called here are inherited from SP.
 */
public class SpGeradorConsulta extends SP {

	/**
	 * Summaries cadastre for the store of the most recent call; it is reassigned on every call and
	 * queried for the report body, so concurrent calls on one instance share it.
	 */
	private CadastroResumo resumos;

	/**
	 * Throws ExcecaoNaoLocal for every failure path, wrapping the cause with a message code
	 * (CONS27, CONS16, CONS19, IDDAD02 or CONS22) depending on the stage that failed.
	 */
	public StyleSheet geraSinteticoVendasProdutos(ParametrosConsultas parametros, SessaoComponente sessao)
		throws ExcecaoNaoLocal {

		CSIDebug.println(
			"SpGeradorConsulta::geraSinteticoVendasProdutos->INICIO..,");

		// cabecalho holds header rows and tabela holds table rows; each row is an ArrayList of
		// cells, and later code reads both back by position.
		ArrayList cabecalho = new ArrayList();
		ArrayList tabela = new ArrayList();
		((ConfSpServers) getConfiguracao()).getNomeEmpresa();

		// Declared outside the try so the catch blocks can roll back whichever cadastres were
		// obtained.
		CADBancoProdutos bdProdutos = null;
		CADBancoResumo bdResumos = null;

		CSIDebug.println(
			"SpGeradorConsulta::geraSinteticoVendasProdutos->Vou iniciar transacao");
		//Testa as condicoes
		if (parametros.getLojaInicio() == null) {
			// A missing start store is rejected before any transaction is opened, so no rollback
			// is needed on this path.
			CSIDebug.println("====>Loja nula", 3);
			throw (
				new ExcecaoNaoLocal(
					new ExcecaoStringInvalido(), "CONS27"));
		} //fim do if

		// Empty defaults keep the header cells non-null when the store has no name or trade name.
		String nomeLoja = "";
		String nomeFantasiaLoja = "";

		String codLoja = parametros.getLojaInicio();
		try {
			// A store code with no matching store becomes an ExcecaoNaoLocal wrapping
			// ExcecaoObjetoInexistente, still before any transaction exists.
			Loja lj = this.getLoja(codLoja);
			if (lj.getNome() != null) {
				nomeLoja = lj.getNome();
			}
			if (lj.getNomeFantasia() != null) {
				nomeFantasiaLoja = lj.getNomeFantasia();
			}
		} catch (ExcecaoObjetoInexistente e) {
			throw new ExcecaoNaoLocal(e);
		}

		try {
			// Only the start store is used to pick the summaries cadastre, even when the
			// parameters name a range ending at another store.
			this.resumos = getConcentradorCadastrosP2K().getCadastroResumosPorLoja(codLoja);
			bdResumos = getConcentradorCadastrosP2K().getCadastroBancoResumoPorLoja(codLoja);
			bdProdutos = getConcentradorCadastrosP2K().getCadastroBancoProdutos();

			// Summaries transaction starts first, then products; commit later runs in the opposite
			// order.
			bdResumos.beginTransaction(6);
			bdProdutos.beginTransaction(6);
		} catch (ExcecaoCADFatal e) {
			// Rollback errors are swallowed so the caller always sees the original failure under
			// code CONS16.
			CSIDebug.println(e);
			try {
				bdProdutos.rollbackTransaction();
				bdResumos.rollbackTransaction();
			} catch (Exception e1) {
			}
			throw new ExcecaoNaoLocal(e, "CONS16");
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			CSIDebug.println(e);
			try {
				bdProdutos.rollbackTransaction();
				bdResumos.rollbackTransaction();
			} catch (Exception e1) {
			}
			throw new ExcecaoNaoLocal(e, "CONS16");
		} catch (ExcecaoCADOpcaoInvalida e) {
			CSIDebug.println(e);
			try {
				bdProdutos.rollbackTransaction();
				bdResumos.rollbackTransaction();
			} catch (Exception e1) {
			}
			throw new ExcecaoNaoLocal(e, "CONS16");
		}
		CSIDebug.println(
			"SpGeradorConsulta::geraSinteticoVendasProdutos->Iniciei transacao");

		try {

			// The period end is the reference date for every column; its start is not read here.
			Data data = parametros.getPeriodo().getFim();

			String lojaInicio = parametros.getLojaInicio();
			String lojaFim = parametros.getLojaFim();
			CodGeral produto = parametros.getProduto();
			CSIDebug.println(
				"SpGeradorConsulta::geraSinteticoVendasProdutos->Peguei parametros");

			// Every accumulator starts at zero, so a period with no matching summaries prints
			// zeros and its margin falls into the divide-by-zero branch below.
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

			// Dates, times and numbers in the report are formatted with the session's
			// internationalization settings.
			ParametrosInternacionalizacao paramsInt =
				sessao.getParametrosInternacionalizacao();
			Locale locale =
				sessao.getParametrosInternacionalizacao().getLocale();

			// VARIAVEIS AUXILIARES
			VigenciaSemanal vs =
				new VigenciaSemanal(data.obtemPrimeiroDiaSemana(), data);
			// vs runs from the first day of the reference date's week up to that date, and vm is
			// the reference date's month; summaries are matched against these two to separate
			// current from earlier periods.
			VigenciaMensal vm =
				new VigenciaMensal(data.getAno(), data.getMes());

			String dataHoje = paramsInt.dataToString(new Data());
			String horaHoje = paramsInt.horaToString(new Data().getHora());
			String descricaoProduto;
			try {
				
				// A product missing from the cadastre is not an error; the header then shows the
				// code followed by an empty description.
				ProdutoEP prod = getConcentradorCadastros().getCadastroProduto().busca(produto);
				descricaoProduto = prod.getDescricaoCompleta();
		
			} catch (ExcecaoObjetoInexistente e){
				descricaoProduto = "";
			}

			CSIDebug.println("Iniciei variaveis auxiliares");

			// PRIMEIRA LINHA DO CABECALHO
			ArrayList linha = new ArrayList();
			// Header row 0 holds the store label, the store name and the generation date and time
			// joined as "date - time".
			linha.add(
				MensagensConsultas.getDescricao(
					"REL_GERAL_CAB_PAG_019",
					locale));
			linha.add(nomeLoja);
			linha.add(
				new StringBuffer(String.valueOf(dataHoje)).append(" - ").append(
					horaHoje).toString());
			cabecalho.add(linha);
			CSIDebug.println("Peguei primeira linha");

			// SEGUNDA LINHA DO CABECALHO
			linha = new ArrayList();
			// Header row 1 holds six cells; "{P}" and "{N}" are literal texts copied into template
			// elements pagInicio and pagFim.
			linha.add(
				MensagensConsultas.getDescricao(
					"REL_GERAL_CAB_PAG_020",
					locale));
			linha.add(nomeFantasiaLoja);
			linha.add(
				MensagensConsultas.getDescricao(
					"REL_GERAL_CAB_PAG_004",
					locale));
			linha.add("{P}");
			linha.add(
				MensagensConsultas.getDescricao(
					"REL_GERAL_CAB_PAG_005",
					locale));
			linha.add("{N}");
			cabecalho.add(linha);
			CSIDebug.println("Peguei segunda linha");

			//TERCEIRA LINHA DO CABECALHO
			linha = new ArrayList();
			// Header row 2 holds only the report title.
			linha.add(
				MensagensConsultas.getDescricao(
					"REL_SINTETICO_VENDAS_PRODUTO_001",
					locale));
			cabecalho.add(linha);
			CSIDebug.println("Peguei terceira linha");

			//QUARTA LINHA DO CABECALHO
			linha = new ArrayList();
			// Header row 3 holds the label and the reference date formatted for the session.
			linha.add(
				MensagensConsultas.getDescricao(
					"REL_GERAL_CAB_PAG_015",
					locale));
			linha.add(paramsInt.dataToString(data));
			cabecalho.add(linha);
			CSIDebug.println("Peguei quarta linha");

			// QUINTA LINHA DO CABECALHO
			linha = new ArrayList();
			try {
				// With one store the row gets a single-store label and two empty cells; with a
				// range it gets a range label, both stores and a separator label, so the row has
				// four cells in both cases.
				if (lojaInicio.equals(lojaFim)) {
					linha.add(
						MensagensConsultas.getDescricao(
							"REL_GERAL_CAB_PAG_009",
							locale));
					// Each store cell is the code followed by formataDescLoja applied to the store
					// name.
					linha.add(
						new StringBuffer(String.valueOf(lojaInicio)).append(
							formataDescLoja(getLoja(lojaInicio).getNome())).toString());
					linha.add("");
					linha.add("");
				} else {
					linha.add(
						MensagensConsultas.getDescricao(
							"REL_GERAL_CAB_PAG_010",
							locale));
					linha.add(
						new StringBuffer(String.valueOf(lojaInicio)).append(
							formataDescLoja(getLoja(lojaInicio).getNome())).toString());
					linha.add(
						MensagensConsultas.getDescricao(
							"REL_GERAL_CAB_PAG_008",
							locale));
					linha.add(
						new StringBuffer(String.valueOf(lojaFim)).append(
							formataDescLoja(getLoja(lojaFim).getNome())).toString());
				} //fim do if
			} catch (ExcecaoObjetoInexistente e) {
				// getLoja is called again here, so a store that no longer exists fails after the
				// transactions opened; both are rolled back and the error is reported as IDDAD02.
				try {
					bdResumos.rollbackTransaction();
					bdProdutos.rollbackTransaction();
				} catch (Exception f) {
					CSIDebug.println(f);
				}
				throw new ExcecaoNaoLocal(e, "IDDAD02");
			} //fim do catch

			cabecalho.add(linha);
			CSIDebug.println(
				"SpGeradorConsulta::geraSinteticoVendasProdutos->Peguei quinta linha");

			// SEXTA LINHA DO CABECALHO
			linha = new ArrayList();
			// Header row 5 holds the product label and "code - description"; the code is cast to
			// Codigo to use its toString.
			linha.add(
				MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_016",locale));
				linha.add(new StringBuffer(String.valueOf(((Codigo)produto).toString())).append(" - ").append(descricaoProduto).toString());

			cabecalho.add(linha);
			CSIDebug.println(
				"SpGeradorConsulta::geraSinteticoVendasProdutos->Preenchi cabecalho");

			// CORPO do relatorio
			try {
				// One query returns summaries of several kinds; the loop below routes each one by
				// getVigencia().getTipo() into one column of accumulators.
				List listaResumos = resumos.buscaSinteticoVendasProduto(data, lojaInicio, lojaFim, produto);
				CSIDebug.println("SpGeradorConsulta::geraSinteticoVendasProdutos->Resumos da busca: "+listaResumos.size());

				Iterator it = listaResumos.iterator();
				while (it.hasNext()) {
					ResumoVendasProduto resumoProduto =
						(ResumoVendasProduto) it.next();
					//DIARIO
					if (resumoProduto.getVigencia().getTipo()
						== 4) {
						// Daily values are assigned rather than added, so if the list holds more
						// than one daily summary only the last one counts.
						CSIDebug.println("Entrei no diario");
						qtdeDia = resumoProduto.getQuantidade();
						valorDia = resumoProduto.getValorVendas();
						valorCustoDia = resumoProduto.getValorCusto();
						valorImpostoDia = resumoProduto.getImpostoSaida();
					} else if (resumoProduto.getVigencia().getTipo()
						== 3) {
						//SEMANA
						if (((VigenciaSemanal) resumoProduto.getVigencia())
							.compareTo(
								vs)
							== 0) {
							CSIDebug.println("Entrei no semanal");
							qtdeSemana = qtdeSemana.add(resumoProduto.getQuantidade());
							valorSemana =
								valorSemana.add(resumoProduto.getValorVendas());
							valorCustoSemana =
								valorCustoSemana.add(
									resumoProduto.getValorCusto());
							valorImpostoSemana =
								valorImpostoSemana.add(
									resumoProduto.getImpostoSaida());
						} else {
							CSIDebug.println("Entrei no semanal anterior");
							//SEMANAS ANTERIORES
							qtdeSemanasAnteriores =
								qtdeSemanasAnteriores.add(
									resumoProduto.getQuantidade());
							valorSemanasAnteriores =
								valorSemanasAnteriores.add(
									resumoProduto.getValorVendas());
							valorCustoSemanasAnteriores =
								valorCustoSemanasAnteriores.add(
									resumoProduto.getValorCusto());
							valorImpostoSemanasAnteriores =
								valorImpostoSemanasAnteriores.add(
									resumoProduto.getImpostoSaida());
						}
					} else if (resumoProduto.getVigencia().getTipo()
						== 2) {
						// MES
						if (((VigenciaMensal) resumoProduto.getVigencia())
							.compareTo(
								vm)
							== 0) {
							CSIDebug.println("Entrei no mensal");
							qtdeMes = qtdeMes.add(resumoProduto.getQuantidade());
							valorMes =
								valorMes.add(resumoProduto.getValorVendas());
							valorCustoMes =
								valorCustoMes.add(resumoProduto.getValorCusto());
							valorImpostoMes =
								valorImpostoMes.add(
									resumoProduto.getImpostoSaida());
						} else {
							CSIDebug.println("Entrei no mensal anterior");
							//MES ANTERIOR
							qtdeMesAnterior =
								qtdeMesAnterior.add(
									resumoProduto.getQuantidade());
							valorMesAnterior =
								valorMesAnterior.add(
									resumoProduto.getValorVendas());
							valorCustoMesAnterior =
								valorCustoMesAnterior.add(
									resumoProduto.getValorCusto());
							valorImpostoMesAnterior =
								valorImpostoMesAnterior.add(
									resumoProduto.getImpostoSaida());
						}
					} else if ((resumoProduto.getVigencia().getTipo()
						== 1)
									) {
						// resumos anuais nao entram no relatorio
						CSIDebug.println("Entrei no ANUAL!");
		
					} else {
						// Summaries of any other kind are logged and ignored.
						CSIDebug.println("Entrei no ELSE!");
					} // if else if resumo.tipo
				} // while

				CSIDebug.println("Passei pelo while");

				//Calculo das rentabilidades
				rentDia = valorDia.subtract(valorCustoDia).subtract(valorImpostoDia);
				rentSemana = valorSemana.subtract(valorCustoSemana).subtract(valorImpostoSemana);
				rentSemanasAnteriores =
					valorSemanasAnteriores.subtract(
						valorCustoSemanasAnteriores).subtract(
						valorImpostoSemanasAnteriores);
				rentMes = valorMes.subtract(valorCustoMes).subtract(valorImpostoMes);
				rentMesAnterior =
					valorMesAnterior.subtract(valorCustoMesAnterior).subtract(valorImpostoMesAnterior);
		
				//margem
		
				try {
					// Margin is profitability over sales at scale 4, moved two places right to
					// read as a percentage: 50 over 200 gives 0.2500 and then 25.00. A zero sales
					// total raises ArithmeticException and the margin becomes zero.
					margemDia = rentDia.divide(valorDia, 4, 2).movePointRight(2);
				} catch (ArithmeticException e) {
					margemDia = CSIBigDecimal.getZero();
				}
				try {
					margemSemana =
						rentSemana.divide(valorSemana, 4, 2).movePointRight(2);
				} catch (ArithmeticException e) {
					margemSemana = CSIBigDecimal.getZero();
				}
		
				try {
					margemSemanasAnteriores =
						rentSemanasAnteriores.divide(
							valorSemanasAnteriores,
							4,
							2).movePointRight(
							2);
				} catch (ArithmeticException e) {
					margemSemanasAnteriores = CSIBigDecimal.getZero();
				}
				try {
					margemMes =
						rentMes.divide(valorMes, 4, 2).movePointRight(
							2);
				} catch (ArithmeticException e) {
					margemMes = CSIBigDecimal.getZero();
				}
				try {
					margemMesAnterior =
						rentMesAnterior.divide(
							valorMesAnterior,
							4,
							2).movePointRight(
							2);
				} catch (ArithmeticException e) {
					margemMesAnterior = CSIBigDecimal.getZero();
				}
		
		
			} catch (ExcecaoObjetoInexistente e) {
				// If the summaries query reports a missing object, both transactions are rolled
				// back and the error is reported as CONS19.
				try {
					bdResumos.rollbackTransaction();
					bdProdutos.rollbackTransaction();
				} catch (Exception e1) {
				}
				throw new ExcecaoNaoLocal(
					e,
					"CONS19",
					"",
					"");
			} //fim do catch
			//SETIMA LINHA DO CABECALHO - CABECALHO DA TABELA
			linha = new ArrayList();
			// First table row: a blank corner cell followed by the five column titles, so every
			// table row has six cells.
			linha.add("");
			linha.add(
				MensagensConsultas.getDescricao(
					"REL_SINTETICO_VENDAS_PRODUTO_002",
					locale));
			linha.add(
				MensagensConsultas.getDescricao(
					"REL_SINTETICO_VENDAS_PRODUTO_003",
					locale));
			linha.add(
				MensagensConsultas.getDescricao(
					"REL_SINTETICO_VENDAS_PRODUTO_004",
					locale));
			linha.add(
				MensagensConsultas.getDescricao(
					"REL_SINTETICO_VENDAS_PRODUTO_005",
					locale));
			linha.add(
				MensagensConsultas.getDescricao(
					"REL_SINTETICO_VENDAS_PRODUTO_006",
					locale));
			tabela.add(linha);

			//OITAVA LINHA DO CABECALHO  - 1a DA TABELA
			linha = new ArrayList();
			// The four data rows follow in fixed order: quantity, sales value, profitability and
			// margin, each in column order day, week, earlier weeks, month, earlier months.
			linha.add(
				MensagensConsultas.getDescricao(
					"REL_SINTETICO_VENDAS_PRODUTO_007",
					locale));
			linha.add(paramsInt.numeroToString(qtdeDia));
			linha.add(paramsInt.numeroToString(qtdeSemana));
			linha.add(paramsInt.numeroToString(qtdeSemanasAnteriores));
			linha.add(paramsInt.numeroToString(qtdeMes));
			linha.add(paramsInt.numeroToString(qtdeMesAnterior));
			tabela.add(linha);

			//NONA LINHA DO CABECALHO - 2a DA TABELA
			linha = new ArrayList();
			linha.add(
				MensagensConsultas.getDescricao(
					"REL_SINTETICO_VENDAS_PRODUTO_008",
					locale));
			linha.add(paramsInt.numeroToString(valorDia));
			linha.add(paramsInt.numeroToString(valorSemana));
			linha.add(paramsInt.numeroToString(valorSemanasAnteriores));
			linha.add(paramsInt.numeroToString(valorMes));
			linha.add(paramsInt.numeroToString(valorMesAnterior));
			tabela.add(linha);

			//DECIMA LINHA DO CABECALHO - 3a DA TABELA
			linha = new ArrayList();
			linha.add(
				MensagensConsultas.getDescricao(
					"REL_SINTETICO_VENDAS_PRODUTO_009",
					locale));
			linha.add(paramsInt.numeroToString(rentDia));
			linha.add(paramsInt.numeroToString(rentSemana));
			linha.add(paramsInt.numeroToString(rentSemanasAnteriores));
			linha.add(paramsInt.numeroToString(rentMes));
			linha.add(paramsInt.numeroToString(rentMesAnterior));
			tabela.add(linha);

			//ONZE - 4a DA TABELA
			linha = new ArrayList();
			linha.add(
				MensagensConsultas.getDescricao(
					"REL_SINTETICO_VENDAS_PRODUTO_010",
					locale));
			linha.add(paramsInt.numeroToString(margemDia));
			linha.add(paramsInt.numeroToString(margemSemana));
			linha.add(paramsInt.numeroToString(margemSemanasAnteriores));
			linha.add(paramsInt.numeroToString(margemMes));
			linha.add(paramsInt.numeroToString(margemMesAnterior));
			tabela.add(linha);

			CSIDebug.println("Fiz os calculos e joguei na tabela");

			// Commit happens only after all rows are built, so any failure above leaves nothing
			// committed.
			bdProdutos.commitTransaction();
			bdResumos.commitTransaction();
		} catch (ArithmeticException e) {
			// Catches arithmetic errors outside the per-margin handlers; they are wrapped in an
			// ExcecaoLocal and reported as CONS16.
			try {
				bdResumos.rollbackTransaction();
				bdProdutos.rollbackTransaction();
			} catch (Exception e1) {
			}
			e.printStackTrace();
			throw new ExcecaoNaoLocal(
				new ExcecaoLocal("CONS16", e),
				"CONS16",
				"",
				"");
		} catch (ExcecaoCADFatal e) {
			try {
				bdResumos.rollbackTransaction();
				bdProdutos.rollbackTransaction();
			} catch (Exception f) {
				CSIDebug.println(f);
			}
			CSIDebug.println(e);
			throw new ExcecaoNaoLocal(e, "CONS16");
		} catch (ExcecaoErroCAD e) {
			// Generic cadastre errors are wrapped in an ExcecaoLocal with empty message fields
			// before being reported as CONS16.
			try {
				bdResumos.rollbackTransaction();
				bdProdutos.rollbackTransaction();
			} catch (Exception f) {
				CSIDebug.println(f);
			}
			CSIDebug.println(e);
			throw new ExcecaoNaoLocal(new ExcecaoLocal("", "", "", e), "CONS16");
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			try {
				bdProdutos.rollbackTransaction();
				bdResumos.rollbackTransaction();
			} catch (Exception f) {
				CSIDebug.println(f);
			}
			CSIDebug.println(e);
			throw new ExcecaoNaoLocal(e, "CONS16");
		} catch (ExcecaoVigenciaInvalida e) {
			// An invalid period, possibly raised by building vs or vm or by the comparisons, is
			// also reported as CONS16 after rollback.
			CSIDebug.println(e);
			try {
				bdResumos.rollbackTransaction();
				bdProdutos.rollbackTransaction();
			} catch (Exception e1) {
			}
			throw new ExcecaoNaoLocal(
				new ExcecaoLocal("", "", "", e),
				"CONS16");
		}

		CSIDebug.println("Vou montar relatorio");
		inetsoft.report.XStyleSheet report = null;
		// The template path is the configured template directory, the file name stored under key 3
		// in ConstantesConsultas.NOMES_ARQUIVOS, and ".xml".
		String templatePath =
			((ConfSpServers) getConfiguracao()).getDiretorioTemplate();
		String nomeArquivo = null;
		try {
			nomeArquivo =
				(String) ConstantesConsultas.NOMES_ARQUIVOS.get(
					new Integer(3));
			InputStream input =
				new FileInputStream(
					new StringBuffer(String.valueOf(templatePath)).append(
						File.separator).append(
						nomeArquivo).append(
						".xml").toString());
			// Builder parses the XML template into the XStyleSheet that the rest of the method
			// fills.
			report = (XStyleSheet) Builder.getBuilder(1, input).read(null);
		} catch (FileNotFoundException e) {
			String nomeCompleto =
				new StringBuffer(String.valueOf(templatePath)).append(
					File.separator).append(
					nomeArquivo).append(
					".xml").toString();
			// When the platform separator is a backslash, each one is doubled in the path passed
			// with CONS22.
			if (File.separator.equals("\\")) {
				nomeCompleto =
					StringUtil.duplicaChar(
						File.separator.charAt(0),
						nomeCompleto);
			} //fim do if
			throw new ExcecaoNaoLocal(
				new ExcecaoLocal("CONS22", "", "", e),
				"CONS22",
				nomeCompleto,
				"");
		} catch (IOException e) {
			// Other read errors are reported the same way as a missing file, under code CONS22
			// with the full template path.
			String nomeCompleto =
				new StringBuffer(String.valueOf(templatePath)).append(
					File.separator).append(
					nomeArquivo).append(
					".xml").toString();
			if (File.separator.equals("\\")) {
				nomeCompleto =
					StringUtil.duplicaChar(
						File.separator.charAt(0),
						nomeCompleto);
			} //fim do if
			throw new ExcecaoNaoLocal(
				new ExcecaoLocal("CONS22", "", "", e),
				"CONS22",
				nomeCompleto,
				"");
		} //fim do try
		// Header cells are read by row and column index, so adding or reordering cells above
		// shifts these mappings; header row 4, the store range, is not placed on the page.
		CSIDebug.println("Criei o report");

		// PREENCHER A PAGINA
		report.setElement("lblNomeLoja", ((ArrayList) cabecalho.get(0)).get(0));
		report.setElement("nomeLoja", ((ArrayList) cabecalho.get(0)).get(1));
		report.setElement("dataHora", ((ArrayList) cabecalho.get(0)).get(2));

		report.setElement("lblNomeFantasiaLoja",((ArrayList) cabecalho.get(1)).get(0));
		report.setElement("nomeFantasiaLoja",((ArrayList) cabecalho.get(1)).get(1));
		report.setElement("lbPagina", ((ArrayList) cabecalho.get(1)).get(2));
		report.setElement("pagInicio", ((ArrayList) cabecalho.get(1)).get(3));
		report.setElement("lbDe", ((ArrayList) cabecalho.get(1)).get(4));
		report.setElement("pagFim", ((ArrayList) cabecalho.get(1)).get(5));

		report.setElement("titulo", ((ArrayList) cabecalho.get(2)).get(0));
		report.setElement("lbData", ((ArrayList) cabecalho.get(3)).get(0));
		report.setElement("data", ((ArrayList) cabecalho.get(3)).get(1));

		report.setElement("lbProduto", ((ArrayList) cabecalho.get(5)).get(0));
		report.setElement("produto", ((ArrayList) cabecalho.get(5)).get(1));
		CSIDebug.println("Preenchi o cabecalho da pagina");
		// The table rows become an Object[][] of five rows by six cells and fill the template
		// element "tbl".
		Object[][] valores = new Object[tabela.size()][];
		CSIDebug.println(
			new StringBuffer("Iniciei o objeto: tamanho da tabela e ").append(
				tabela.size()).toString());
		for (int i = 0; i < tabela.size(); i++) {
			valores[i] = ((ArrayList) tabela.get(i)).toArray();
			CSIDebug.println(
				new StringBuffer("Joguei no valores ").append(i).toString());
		} //fim do for
		report.setElement("tbl", valores);
		CSIDebug.println("Preenchi a tabela");

		// The filled table is wrapped in an AttributeTableLens that sets cell gaps, the first
		// column's alignment and a bold 8-point monospaced font, plus borders on columns 0 to 4.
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
		// After refresh, the sheet's last element is removed and the wrapped table is appended in
		// its place, so this depends on the template's element order.
		attr.refresh();
		((StyleSheet) report).removeElement(
			((StyleSheet) report).getElementCount() - 1);
		((StyleSheet) report).addTable(attr);

		// The caller receives the filled sheet; no transaction or input stream is left to close
		// here.
		return (StyleSheet) report;
	}

}
