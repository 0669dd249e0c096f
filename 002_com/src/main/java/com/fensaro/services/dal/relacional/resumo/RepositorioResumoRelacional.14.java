package com.fensaro.services.dal.relacional.resumo;
import com.fensaro.info.datas.Data;
import com.fensaro.services.dal.interfaces.resumo.IntRepositorioResumos;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.query.QueryLineLigth;
import com.fensaro.services.query.ResultQueryLight;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class RepositorioResumoRelacional extends RepositorioRelacionalGenerico implements IntRepositorioResumos {

	public ResultQueryLight buscaDemonstrativoGeralVendas(Data data, String[] lojas, String mercInicio, String mercFim, int nivelQuebra, int ordenacao) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {

		CSIDebug.println(new StringBuffer().append("** RepositorioResumoRelacional:: buscaDemonstrativoGeralVendas(").append(data).append(",").append(lojas != null && lojas.length > 0 ? lojas[0] : null).append(",").append(mercInicio).append(",").append(mercFim).append(",").append(nivelQuebra).append(",").append(ordenacao).append(") ").toString());

		// Any null among date, stores or bounds skips all database work and ends in the
		// ExcecaoParametroInvalido thrown at the end; an empty lojas array is not rejected here
		// and yields the literal ''.
		if (!((mercInicio == null) || (mercFim == null) || (data == null) || (lojas == null))) {

			boolean mercFimVazio = mercFim.trim().length() == 0;
			// An empty lower bound becomes a single space so the range comparison still has a
			// value to bind.
			mercInicio = mercInicio != null && !mercInicio.equals("") ? mercInicio : " ";

			ResultQueryLight resQuery = new ResultQueryLight(); // Objeto que e retornado para a camada de negocio
			QueryLineLigth linhaQuery = null;

			RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
			// The flag is kept so the finally block closes the connection only according to how it
			// was obtained.
			boolean autoBegin = stmtAutoBegin.getAutoBegin();

			String comandoConsulta = "";
			String tokenLojas = "#DGV_CODIGOS_LOJA#";
			String query = "";
			String codigosLojas = "", codigosLojasSep = "";

			PreparedStatement pstmtTotaisDGVLojaDia = null;
			PreparedStatement pstmtTotaisDGVLojaMes = null;
			PreparedStatement pstmtTotaisDGVMercsLojaDia = null;
			PreparedStatement pstmtTotaisDGVMercsLojaMes = null;
			PreparedStatement pstmtTotalVendaLojaAteData = null;
			PreparedStatement pstmtTotalVendaLojaMesPassadoAteData = null;
			PreparedStatement pstmtTotalCuponsLojaDia = null;
			PreparedStatement pstmtTotalCuponsLojaMes = null;

			ResultSet resTotaisLojaDgvNoDia = null;
			ResultSet resTotaisLojaDgvNoMes = null;
			ResultSet resTotaisMercLojaDgvNaData = null;
			ResultSet resTotaisMercLojaDgvNoMes = null;
			ResultSet resTotalVendaLojaAteData = null;
			ResultSet resTotalVendaLojaMesPassadoAteData = null;
			ResultSet resTotalCupomLojaDia = null;
			ResultSet resTotalCupomLojaMes = null;

			CSIBigDecimal valVendasTotLojaNaData = CSIBigDecimal.getZero();
			CSIBigDecimal valVendasTotLojaNoMes = CSIBigDecimal.getZero();

			try {

				//************************************************************************
				// Dados gerados com o Intervalo de data passado por parametro
				//************************************************************************
				Data dataInicioMes = new Data(1, data.getMes(), data.getAno()); // A data de inicio sempre e o dia 1,
				// com o mes e o ano da data passada por parametro
				Data dataFimMes = new Data(dataInicioMes).somaMeses(1).subtraiDias(1); // A data final e o ultimo dia
				// do mes referente ao ano e mes
				// passados por parametro
				CSIBigDecimal qtdDiasMes = new CSIBigDecimal(String.valueOf(dataFimMes.getDia())); // Dia da data final
				// do
				// mês, = a quantidade de dias totais do mês

				CSIDebug.println(new StringBuffer().append("::RepositorioResumoRelacional::buscaDemonstrativoGeralVendas() -> dataInicioMes= ").append(dataInicioMes).toString());
				CSIDebug.println(new StringBuffer().append("::RepositorioResumoRelacional::buscaDemonstrativoGeralVendas() -> dataFimMes= ").append(dataFimMes).toString());
				CSIDebug.println(new StringBuffer().append("::RepositorioResumoRelacional::buscaDemonstrativoGeralVendas() -> qtdDiasMes= ").append(qtdDiasMes).toString());

				//************************************************************************
				// Formata a lista de lojas passadas por parametro
				//************************************************************************

				// Formata a lista de lojas para buscar os itens do Demonstrativo Geral de Vendas: Exemplo
				// codigosLojas="'000031,000021'"; aspas simples nos codigos sao duplicadas

				for (int i = 0; i < lojas.length; i++) {
					// Single quotes inside a store code are doubled so the spliced literal stays
					// one SQL string.
					codigosLojas = new StringBuffer().append(codigosLojas).append(codigosLojasSep).append(String.valueOf(lojas[i]).replace("'", "''")).toString();
					codigosLojasSep = ",";
				}

				// The whole comma-separated list is wrapped in one pair of quotes, for example
				// lojas {"000031","000021"} becomes '000031,000021', and is spliced into the SQL
				// text in place of the token, not bound as a parameter.
				codigosLojas = new StringBuffer().append("'").append(codigosLojas).append("'").toString();

				//************************************************************************
				// Total de Vendas do(s) Produto(s) no Dia para o Grupo de Lojas Selecionados
				//************************************************************************

				// Pesquisa - Total de vendas realizadas no dia para o grupo de lojas selecionados, no intervalo de
				// mercadorias informado
				if (mercFimVazio) {

					query = GerenciadorTemplateStatement.preencheString(GerenciadorTemplateStatement.getTemplate("BUSCA_DGV_TOTAIS_LOJA_DIA_TODOS_MERC"), tokenLojas, codigosLojas);

					CSIDebug.println("");

					comandoConsulta = query;

					pstmtTotaisDGVLojaDia = stmtAutoBegin.getPreparedStatement(query);
					// preenche os parametros da query
					pstmtTotaisDGVLojaDia = setParametrosBuscaDGV(pstmtTotaisDGVLojaDia, data, data, mercInicio);

				} else {

					query = GerenciadorTemplateStatement.preencheString(GerenciadorTemplateStatement.getTemplate("BUSCA_DGV_TOTAIS_LOJA_DIA"), tokenLojas, codigosLojas);

					comandoConsulta = query;

					pstmtTotaisDGVLojaDia = stmtAutoBegin.getPreparedStatement(query);
					// preenche os parametros da query
					pstmtTotaisDGVLojaDia = setParametrosBuscaDGV(pstmtTotaisDGVLojaDia, data, data, mercInicio, mercFim);

				}

				// Executa a query para um ResultSet
				resTotaisLojaDgvNoDia = pstmtTotaisDGVLojaDia.executeQuery();

				// One line collects the day columns and then the month columns; it is added to
				// resQuery only after the month query succeeds.
				linhaQuery = new QueryLineLigth();

				// A day with no rows aborts the whole report with ExcecaoObjetoInexistente, so the
				// month and per-item queries never run.
				if (resTotaisLojaDgvNoDia.next()) {

					//************************************************************************
					// Pesquisa - Total de cupons do dia
					//************************************************************************

					query = GerenciadorTemplateStatement.preencheString(GerenciadorTemplateStatement.getTemplate("BUSCA_DGV_TOTAL_CUPONS"), tokenLojas, codigosLojas);

					CSIDebug.println(new StringBuffer().append("::RepositorioResumoRelacional::buscaDemonstrativoGeralVendas() -> vai executar o comando SQL: BUSCA_DGV_TOTAL_CUPONS=").append(query).toString());

					comandoConsulta = query;

					pstmtTotalCuponsLojaDia = stmtAutoBegin.getPreparedStatement(query);
					// preenche os parametros da query
					pstmtTotalCuponsLojaDia = setParametrosBuscaTotaisCupons(pstmtTotalCuponsLojaDia, data, data);

					// Executa a query para um ResultSet
					resTotalCupomLojaDia = pstmtTotalCuponsLojaDia.executeQuery();

					int qtdTotalCuponsDia = 0;

					// With no row the coupon count stays 0 rather than failing.
					if (resTotalCupomLojaDia.next()) {
						qtdTotalCuponsDia = resTotalCupomLojaDia.getInt(1);
					}

					// Column order matters to the caller: day coupons, then positions 0, 1 and 2
					// of the processed day totals, followed by the same four month columns and the
					// trend.
					linhaQuery.adicionaColuna(String.valueOf(qtdTotalCuponsDia)); // Do dia

					//************************************************************************
					// Processamento de dados - Total de Cupons do Dia e Valor do Total de Vendas do Dia
					//************************************************************************

					// Recebe array com os totais processados; a posicao 1 traz o valor do total de vendas

					Object[] qtdCliItensVendaMargemData = processaTotaisVendaLiqMargemDgv(resTotaisLojaDgvNoDia);

					linhaQuery.adicionaColuna(((CSIBigDecimal) qtdCliItensVendaMargemData[0])); // Do dia
					valVendasTotLojaNaData = ((CSIBigDecimal) qtdCliItensVendaMargemData[1]);

					// Valor total das vendas liquida no dia
					linhaQuery.adicionaColuna(valVendasTotLojaNaData);
					linhaQuery.adicionaColuna(((CSIBigDecimal) qtdCliItensVendaMargemData[2])); // Do dia

				} else {
					CSIDebug.println("::RepositorioResumoRelacional::buscaDemonstrativoGeralVendas() -> Nao ha dados para emissão de relatorios com os parametros especificados");
					throw new ExcecaoObjetoInexistente("", "", "Nao ha dados para emissão de relatorios com os parametros especificados");
				}

				//************************************************************************
				// Totais de Vendas da(s) Mercadoria(s) do Mês no Grupo de Lojas Selecionados
				//************************************************************************

				// Pesquisa - Total de vendas realizadas no mes para o grupo de lojas selecionados, no intervalo de
				// mercadorias informado
				if (mercFimVazio) {

					query = GerenciadorTemplateStatement.preencheString(GerenciadorTemplateStatement.getTemplate("BUSCA_DGV_TOTAIS_LOJA_MES_TODOS_MERC"), tokenLojas, codigosLojas);

					CSIDebug.println(new StringBuffer().append("::RepositorioResumoRelacional::buscaDemonstrativoGeralVendas() -> vai executar o comando SQL: BUSCA_DGV_TOTAIS_LOJA_MES_TODOS_MERC=").append(query).toString());

					comandoConsulta = query;

					pstmtTotaisDGVLojaMes = stmtAutoBegin.getPreparedStatement(query);

					// preenche os parametros da query
					pstmtTotaisDGVLojaMes.setDate(1, ConversorTiposBanco.toSqlDate(dataInicioMes));
					pstmtTotaisDGVLojaMes.setDate(2, ConversorTiposBanco.toSqlDate(dataFimMes));
					pstmtTotaisDGVLojaMes.setString(3, mercInicio);

				} else {

					query = GerenciadorTemplateStatement.preencheString(GerenciadorTemplateStatement.getTemplate("BUSCA_DGV_TOTAIS_LOJA_MES"), tokenLojas, codigosLojas);

					CSIDebug.println(new StringBuffer().append("::RepositorioResumoRelacional::buscaDemonstrativoGeralVendas() -> vai executar o comando SQL: BUSCA_DGV_TOTAIS_LOJA_MES=").append(query).toString());

					comandoConsulta = query;

					pstmtTotaisDGVLojaMes = stmtAutoBegin.getPreparedStatement(query);
					// preenche os parametros da query
					pstmtTotaisDGVLojaMes.setString(1, mercInicio);
					// The "%" suffix on mercFim lets a LIKE match take in every code that starts
					// with mercFim, so codes under the upper bound's prefix are not cut off by the
					// plain string comparison in parameter 2.
					pstmtTotaisDGVLojaMes.setString(2, mercFim);
					pstmtTotaisDGVLojaMes.setString(3, new StringBuffer().append(mercFim).append("%").toString());
					pstmtTotaisDGVLojaMes.setDate(4, ConversorTiposBanco.toSqlDate(dataInicioMes));
					pstmtTotaisDGVLojaMes.setDate(5, ConversorTiposBanco.toSqlDate(dataFimMes));
				}

				// Executa a query para um ResultSet
				resTotaisLojaDgvNoMes = pstmtTotaisDGVLojaMes.executeQuery();

				// Default value only; it is replaced by the last movement date returned with the
				// month totals when that query has rows.
				Data dataFimMov = new Data();

				if (resTotaisLojaDgvNoMes.next()) {
					//************************************************************************
					// Processamento de dados - Total de Cupons do Mês e Valor do Total de Vendas do Mês
					//************************************************************************

					// Recebe array com os totais processados; a posicao 1 traz o valor do total de vendas
					// e a posicao 3 a data final de movimento
					Object[] qtdCliItensVendaMargemData1 = processaTotaisVendaLiqMargemDgv(resTotaisLojaDgvNoMes);

					//************************************************************************
					// Pesquisa - Total de cupons do mes
					//************************************************************************

					query = GerenciadorTemplateStatement.preencheString(GerenciadorTemplateStatement.getTemplate("BUSCA_DGV_TOTAL_CUPONS"), tokenLojas, codigosLojas);

					CSIDebug.println(new StringBuffer().append("::RepositorioResumoRelacional::buscaDemonstrativoGeralVendas() -> vai executar o comando SQL: BUSCA_DGV_TOTAL_CUPONS=").append(query).toString());

					comandoConsulta = query;

					pstmtTotalCuponsLojaMes = stmtAutoBegin.getPreparedStatement(query);
					// preenche os parametros da query
					pstmtTotalCuponsLojaMes = setParametrosBuscaTotaisCupons(pstmtTotalCuponsLojaMes, dataInicioMes, dataFimMes);

					// Executa a query para um ResultSet
					resTotalCupomLojaMes = pstmtTotalCuponsLojaMes.executeQuery();

					int qtdTotalCuponsMes = 0;

					if (resTotalCupomLojaMes.next()) {
						qtdTotalCuponsMes = resTotalCupomLojaMes.getInt(1);
					}

					CSIDebug.println(new StringBuffer().append("---> qtd clientes mes: ").append(qtdTotalCuponsMes).toString());
					linhaQuery.adicionaColuna(String.valueOf(qtdTotalCuponsMes)); // Do mês

					linhaQuery.adicionaColuna(((CSIBigDecimal) qtdCliItensVendaMargemData1[0])); // Do mês

					valVendasTotLojaNoMes = ((CSIBigDecimal) qtdCliItensVendaMargemData1[1]);

					// Valor total das vendas do mês
					linhaQuery.adicionaColuna(valVendasTotLojaNoMes);
					linhaQuery.adicionaColuna(((CSIBigDecimal) qtdCliItensVendaMargemData1[2])); // Do mês

					// Obtem a data final de movimento para calcular a tendencia real
					dataFimMov = ((Data) qtdCliItensVendaMargemData1[3]);

					//************************************************************************
					// Processamento de dados - Cálculo da Tendência Real
					//************************************************************************

					// A tendência real e a Projecao do Valor de Vendas Liquido Total para o mês
					CSIBigDecimal tendenciaReal =
						calculaTendenciaDgv(dataFimMov, valVendasTotLojaNoMes);

					// Inclui a Tendência Real calculada no QueryLineLight
					linhaQuery.adicionaColuna(tendenciaReal);

					// This summary line is always the first line of the result, before the
					// per-item lines.
					resQuery.adicionaLinha(linhaQuery);

				} else {
					CSIDebug.println("::RepositorioResumoRelacional::buscaDemonstrativoGeralVendas() -> Não foram realizadas vendas durante este mês");
					throw new ExcecaoObjetoInexistente("", "", "Não foram realizadas vendas durante este mês");
				}

				//************************************************************************
				// Totais de Vendas da(s) Mercadoria(s) no Dia e Mês no Grupo de Lojas Selecionados
				//************************************************************************

				// Pesquisa - Total de vendas da(s) mercadoria(s) no dia e mês para o grupo de lojas selecionados, no
				// intervalo de mercadorias informado.
				if (mercFimVazio) {

					query = GerenciadorTemplateStatement.preencheString(GerenciadorTemplateStatement.getTemplate("BUSCA_DGV_TOTAIS_MERCS_LOJA_TODOS_MERC"), tokenLojas, codigosLojas);

					CSIDebug.println(new StringBuffer().append("::RepositorioResumoRelacional::buscaDemonstrativoGeralVendas() -> vai executar o comando SQL: BUSCA_DGV_TOTAIS_MERCS_LOJA_TODOS_MERC=").append(query).toString());

					comandoConsulta = query;

					// Ordering is applied to the template text before preparing, since it cannot
					// be bound as a parameter.
					comandoConsulta = getTemplateComOrdenacao(comandoConsulta, ordenacao);

					pstmtTotaisDGVMercsLojaDia = stmtAutoBegin.getPreparedStatement(comandoConsulta);
					// Day and month statements are prepared from the same SQL text; only the dates
					// bound below differ, so both result sets come back with the same columns and
					// ordering for preencheRQDGVPorMerc to pair up.
					pstmtTotaisDGVMercsLojaMes = stmtAutoBegin.getPreparedStatement(comandoConsulta);

					// preenche os parâmetros da Query
					pstmtTotaisDGVMercsLojaDia = setParametrosBuscaDGV(pstmtTotaisDGVMercsLojaDia, data, data, mercInicio);
					// Index 4 follows the three parameters set by the four-argument
					// setParametrosBuscaDGV (two dates and mercInicio); if that helper's binding
					// order changes, this index must move with it.
					pstmtTotaisDGVMercsLojaDia.setInt(4, nivelQuebra);

					resTotaisMercLojaDgvNaData = pstmtTotaisDGVMercsLojaDia.executeQuery();

					pstmtTotaisDGVMercsLojaMes = setParametrosBuscaDGV(pstmtTotaisDGVMercsLojaMes, dataInicioMes, dataFimMes, mercInicio);
					pstmtTotaisDGVMercsLojaMes.setInt(4, nivelQuebra);

					resTotaisMercLojaDgvNoMes = pstmtTotaisDGVMercsLojaMes.executeQuery();

				} else {

					query = GerenciadorTemplateStatement.preencheString(GerenciadorTemplateStatement.getTemplate("BUSCA_DGV_TOTAIS_MERCS_LOJA"), tokenLojas, codigosLojas);

					CSIDebug.println(new StringBuffer().append("::RepositorioResumoRelacional::buscaDemonstrativoGeralVendas() -> vai executar o comando SQL: BUSCA_DGV_TOTAIS_MERCS_LOJA=").append(query).toString());

					comandoConsulta = query;

					comandoConsulta = getTemplateComOrdenacao(comandoConsulta, ordenacao);

					pstmtTotaisDGVMercsLojaDia = stmtAutoBegin.getPreparedStatement(comandoConsulta);
					pstmtTotaisDGVMercsLojaMes = stmtAutoBegin.getPreparedStatement(comandoConsulta);

					// preenche os parâmetros da Query
					pstmtTotaisDGVMercsLojaDia = setParametrosBuscaDGV(pstmtTotaisDGVMercsLojaDia, data, data, mercInicio, mercFim);
					// Index 6 follows the five parameters set by the five-argument overload, which
					// adds mercFim to the dates and mercInicio; the open-range branch uses 4
					// instead.
					pstmtTotaisDGVMercsLojaDia.setInt(6, nivelQuebra);

					resTotaisMercLojaDgvNaData = pstmtTotaisDGVMercsLojaDia.executeQuery();

					pstmtTotaisDGVMercsLojaMes = setParametrosBuscaDGV(pstmtTotaisDGVMercsLojaMes, dataInicioMes, dataFimMes, mercInicio, mercFim);
					pstmtTotaisDGVMercsLojaMes.setInt(6, nivelQuebra);

					resTotaisMercLojaDgvNoMes = pstmtTotaisDGVMercsLojaMes.executeQuery();

				}

				//************************************************************************
				// Totais de Vendas das Mercadorias ate a Data no Mês Passado
				//************************************************************************

				query = GerenciadorTemplateStatement.preencheString(GerenciadorTemplateStatement.getTemplate("BUSCA_DGV_TOTAIS_VENDA_MERC_ATE_DATA_MES_PASSADO"), tokenLojas, codigosLojas);

				CSIDebug.println(new StringBuffer().append("::RepositorioResumoRelacional::buscaDemonstrativoGeralVendas() -> vai executar o comando SQL: BUSCA_DGV_TOTAIS_VENDA_MERC_ATE_DATA_MES_PASSADO=").append(query).toString());

				pstmtTotalVendaLojaAteData = stmtAutoBegin.getPreparedStatement(query);

				// preenche os parâmetros da Query

				pstmtTotalVendaLojaAteData.setDate(1, ConversorTiposBanco.toSqlDate(dataInicioMes.subtraiMeses(1)));
				pstmtTotalVendaLojaAteData.setDate(2, ConversorTiposBanco.toSqlDate(dataInicioMes));
				pstmtTotalVendaLojaAteData.setDate(3, ConversorTiposBanco.toSqlDate(dataFimMes));

				resTotalVendaLojaAteData = pstmtTotalVendaLojaAteData.executeQuery();

				//************************************************************************
				// Processamento de Dados do Resultset - Totais de Vendas por Mercadoria
				//************************************************************************

				resQuery =
					preencheRQDGVPorMerc(
						resQuery,
						resTotaisMercLojaDgvNaData,
						resTotaisMercLojaDgvNoMes,
						valVendasTotLojaNaData,
						valVendasTotLojaNoMes,
						qtdDiasMes,
						resTotalVendaLojaAteData,
						dataFimMov);

				//************************************************************************
				// Gera uma excessão se não houver nem uma linha gerada
				//************************************************************************
				if (resQuery.getQtdeLines() == 0) {
					// Reached when even the summary line is missing from the result.
					throw new ExcecaoObjetoInexistente();
				}

				//****************** Fecha o bloco try ***********************************************

			} catch (SQLException e) {

				CSIDebug.println(new StringBuffer().append("Erro SQL: ").append(e.getErrorCode()).toString());
				e.printStackTrace();
				// SQL failures are rethrown through the mapped handler with the last command text
				// recorded in comandoConsulta, so that variable should be updated before each
				// statement is prepared.
				getTratadorErrosSql().levantaExcecaoMapeada(comandoConsulta, e);

			} catch (ExcecaoErroCAD e) {
				e.printStackTrace();

				throw e;
			} catch (ExcecaoObjetoInexistente e) {
				// Rethrown unchanged so that the no-data cases are not wrapped by the generic
				// Exception handler below.
				throw e;
			} catch (Exception e) {

				e.printStackTrace();
				// Any other failure, including a ClassCastException from the processed arrays, is
				// wrapped as ExcecaoErroCAD.
				throw new ExcecaoErroCAD(new ExcecaoLocal(new StringBuffer().append("Erro em ").append(this).toString(), e));

			} finally {

				// Ok, fecha as instancias do PrepareStatements e do ResultSet
				closeResultSets(new ResultSet[] {
					resTotaisLojaDgvNoDia,
					resTotaisLojaDgvNoMes,
					resTotaisMercLojaDgvNaData,
					resTotaisMercLojaDgvNoMes,
					resTotalVendaLojaAteData,
					resTotalVendaLojaMesPassadoAteData,
					resTotalCupomLojaDia,
					resTotalCupomLojaMes
					});

				closeStatement(pstmtTotaisDGVLojaDia);
				closeStatement(pstmtTotaisDGVLojaMes);
				closeStatement(pstmtTotaisDGVMercsLojaDia);
				closeStatement(pstmtTotaisDGVMercsLojaMes);
				closeStatement(pstmtTotalVendaLojaAteData);
				closeStatement(pstmtTotalVendaLojaMesPassadoAteData);
				closeStatement(pstmtTotalCuponsLojaDia);
				closeStatement(pstmtTotalCuponsLojaMes);

				// The connection is closed last, after every statement that depends on it.
				closeConnectionAutoBegin(autoBegin);

			}

			return resQuery;
		}

		// Se algum parâmetro for nulo, lança uma exceção
		CSIDebug.println("::RepositorioResumoRelacional::buscaDemonstrativoGeralVendas() -> Erro, um dos parâmetros está nulo.");
		throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());

	}

}
