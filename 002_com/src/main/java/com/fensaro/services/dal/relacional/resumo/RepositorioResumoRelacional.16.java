/*
 * Reads sales summaries from a relational database and returns them as ResultQueryLight tables
 * made of QueryLineLigth rows. Each query is loaded by name from GerenciadorTemplateStatement. The
 * store list is spliced into the text at #lojas#, and the other values are bound as parameters on
 * a statement from the inherited auto-begin helper. The seller report runs a store-totals query, a
 * coupon count and a per-merchandise query, then hands the last to preencheRQVendaVendedor. The
 * product synopsis reruns one statement for five date periods. Both methods release result sets,
 * statements and the connection in finally blocks.
 */
package com.fensaro.services.dal.relacional.resumo;
import com.fensaro.info.consultas.Vigencia;
import com.fensaro.info.consultas.VigenciaDiaria;
import com.fensaro.info.consultas.VigenciaMensal;
import com.fensaro.info.consultas.VigenciaSemanal;
import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.CodGeral;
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
import java.util.Hashtable;

/**
 * Relies on inherited helpers for preparing statements, closing result sets and statements,
 * releasing the auto-begin connection and mapping SQL errors.
 */
public class RepositorioResumoRelacional extends RepositorioRelacionalGenerico implements IntRepositorioResumos
{
	/**
	 * Builds a header row of store totals, then appends the detail rows built by
	 * preencheRQVendaVendedor. Throws ExcecaoObjetoInexistente when the totals query returns
	 * nothing, and ExcecaoErroCAD for null arguments or any other failure.
	 */
	public ResultQueryLight buscaDemonstrativoVendasVendedor(Data dataInicio, Data dataFim, String[] codsLojas, String mercInicio, String mercFim, int nivelQuebra, int ordenacao, String vendInicio, String vendFim, String relCompleto) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
	{
		CSIDebug.println("** RepositorioResumoRelacional:: buscaDemonstrativoGeralVendas(" + dataFim + "," + codsLojas.toString() + "," + mercInicio + "," + mercFim + "," + nivelQuebra + "," + ordenacao + ") ");

		if (mercInicio == null || mercFim == null || dataFim == null || codsLojas == null || vendFim == null || vendInicio == null)
		{
			CSIDebug.println("** RepositorioResumoRelacional:: buscaDemonstrativoGeralVendas():: erro, levanta excecao");
			throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
		}

		// Store codes are inlined into the query text, so embedded quotes are doubled
		StringBuffer srtBufferLojas = new StringBuffer();
		for (int i = 0; i < codsLojas.length; i++)
		{
			if (i > 0)
				srtBufferLojas.append(",");
			srtBufferLojas.append("'");
			// A null code becomes the text null inside quotes. As an example, codes 01 and A'B
			// give '01','A''B'.
			srtBufferLojas.append(codsLojas[i] == null ? null : codsLojas[i].replace("'", "''"));
			srtBufferLojas.append("'");
		}
		// Empty seller bounds widen the range to 0 through 999999999. Non-numeric bounds make
		// Long.parseLong throw later, and that is wrapped as ExcecaoErroCAD.
		if (vendInicio.equals(""))
			vendInicio = "0";
		if (vendFim.equals(""))
			vendFim = "999999999";

		CSIDebug.println("** RepositorioResumoRelacional:: buscaDemonstrativoVendasVendedor vendInicio = " + vendInicio);
		CSIDebug.println("** RepositorioResumoRelacional:: buscaDemonstrativoVendasVendedor vendFim = " + vendFim);

		Hashtable hashVend_Totais = new Hashtable();
		boolean mercFimVazio = mercFim.trim().length() == 0 ? true : false;

		mercInicio = mercInicio == null || mercInicio.equals("") ? " " : mercInicio;

		ResultQueryLight resQuery = new ResultQueryLight();
		QueryLineLigth linhaQuery = null;

		// The auto-begin flag is read before any query so the finally block can release the
		// connection according to it.
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();

		String comandoConsulta = "";
		PreparedStatement pstmtTotaisDGVLojaDia = null;
		PreparedStatement pstmtTotaisDGVLojaMes = null;
		PreparedStatement pstmtTotaisDGVMercsLojaDia = null;
		PreparedStatement pstmtTotaisDGVMercsLojaMes = null;
		PreparedStatement pstmtTotalVendaLojaAteData = null;
		PreparedStatement pstmtTotalVendaLojaMesPassadoAteData = null;
		PreparedStatement pstmtTotalCuponsLoja = null;
		PreparedStatement pstmtVendaPlanejada = null;

		ResultSet resTotaisLojaDgvNoDia = null;
		ResultSet resTotaisMercLojaDgvNaData = null;
		ResultSet resTotaisMercLojaDgvNoMes = null;
		ResultSet resTotalVendaLojaAteData = null;
		ResultSet resTotalVendaLojaMesPassadoAteData = null;
		ResultSet resTotalCupomLojaDia = null;
		ResultSet resTotalCupomLojaMes = null;
		ResultSet resVendaPlanejada = null;
		CSIBigDecimal valVendasTotLojaNaData = CSIBigDecimal.getZero();
		CSIBigDecimal valVendasTotLojaNoMes = CSIBigDecimal.getZero();
		CSIBigDecimal valDevolTotLojaNaData = CSIBigDecimal.getZero();
		CSIBigDecimal valLucroTotLojaNaData = CSIBigDecimal.getZero();

		try
		{
			// Derives the number of days in dataFim's month. Day 1 of that month plus one month,
			// minus one day, lands on the last day. In a 30-day month that day is 30, so
			// qtdDiasMes is 30.
			Data dataInicioMes = new Data(1, dataFim.getMes(), dataFim.getAno());
			Data dataFimMes = new Data(dataInicioMes).somaMeses(1).subtraiDias(1);

			CSIBigDecimal qtdDiasMes = new CSIBigDecimal(String.valueOf(dataFimMes.getDia()));

			CSIDebug.println("** RepositorioResumoRelacional:: buscaDGV():: dataInicioMes -> " + dataInicioMes);
			CSIDebug.println("** RepositorioResumoRelacional:: buscaDGV():: dataFimMes -> " + dataFimMes);
			CSIDebug.println("** RepositorioResumoRelacional:: buscaDGV():: qtdDiasMes -> " + qtdDiasMes);
			
			if (mercFimVazio)
			{
				comandoConsulta = GerenciadorTemplateStatement.getTemplate("BUSCA_VV_TOTAIS_LOJA_DIA_TODOS_MERC");
				comandoConsulta = GerenciadorTemplateStatement.preencheString(comandoConsulta, "#lojas#", srtBufferLojas.toString());
				pstmtTotaisDGVLojaDia = stmtAutoBegin.getPreparedStatement(comandoConsulta);
				pstmtTotaisDGVLojaDia = this.setParametrosBuscaDGV(pstmtTotaisDGVLojaDia, dataInicio, dataFim, mercInicio);
				pstmtTotaisDGVLojaDia.setLong(4, Long.parseLong(vendInicio));
				pstmtTotaisDGVLojaDia.setLong(5, Long.parseLong(vendFim));
			}
			else
			{
				comandoConsulta = GerenciadorTemplateStatement.getTemplate("BUSCA_VV_TOTAIS_LOJA_DIA");
				comandoConsulta = GerenciadorTemplateStatement.preencheString(comandoConsulta, "#lojas#", srtBufferLojas.toString());
				pstmtTotaisDGVLojaDia = stmtAutoBegin.getPreparedStatement(comandoConsulta);
				pstmtTotaisDGVLojaDia = this.setParametrosBuscaDGV(pstmtTotaisDGVLojaDia, dataInicio, dataFim, mercInicio, mercFim);
				pstmtTotaisDGVLojaDia.setLong(4, Long.parseLong(vendInicio));
				pstmtTotaisDGVLojaDia.setLong(5, Long.parseLong(vendFim));
			}
			if (comandoConsulta.indexOf("'processado'") > 0)
			{
			}
			// Runs the store-totals query. On success the cursor is left on the first row, and the
			// result set is passed to processaTotaisVendaLiqMargemVV in that position.
			resTotaisLojaDgvNoDia = pstmtTotaisDGVLojaDia.executeQuery();
			linhaQuery = new QueryLineLigth();

			// Thrown inside the try, but the ExcecaoObjetoInexistente catch rethrows it unchanged,
			// so the caller sees this message.
			if (!resTotaisLojaDgvNoDia.next())
				throw new ExcecaoObjetoInexistente("", "", "Nao ha dados para emissão de relatorios com os parametros especificados");

			// Counts coupons for the stores and date range only. Merchandise and seller bounds do
			// not filter it, and the count stays 0 when no row comes back.
			comandoConsulta = GerenciadorTemplateStatement.getTemplate("BUSCA_VV_TOTAL_CUPONS");
			comandoConsulta = GerenciadorTemplateStatement.preencheString(comandoConsulta, "#lojas#", srtBufferLojas.toString());
			pstmtTotalCuponsLoja = stmtAutoBegin.getPreparedStatement(comandoConsulta);
			pstmtTotalCuponsLoja = this.setParametrosBuscaTotaisCupons(pstmtTotalCuponsLoja, dataInicio, dataFim);
			resTotalCupomLojaDia = pstmtTotalCuponsLoja.executeQuery();
			int qtdTotalCuponsDia = 0;
			if (resTotalCupomLojaDia.next())
			{
				qtdTotalCuponsDia = resTotalCupomLojaDia.getInt(1);
			}
			linhaQuery.adicionaColuna(String.valueOf(qtdTotalCuponsDia));

			// Array slots used: 0, 1 and 2 become columns; 4 is the returns total, 5 the profit
			// total, and 6 the Hashtable handed on to the detail rows. Slot 3 is not read. The
			// header row ends up with six columns: coupons, slots 0, 1, 2, 4 and 5.
			Object[] qtdCliItensVendaMargemData = processaTotaisVendaLiqMargemVV(resTotaisLojaDgvNoDia);

			linhaQuery.adicionaColuna((CSIBigDecimal) qtdCliItensVendaMargemData[0]);
			valVendasTotLojaNaData = (CSIBigDecimal) qtdCliItensVendaMargemData[1];
			System.out.println("RepositorioResumoRelacional.buscaDemonstrativoVendasVendedor :: valVendasTotLojaNaData = " + valVendasTotLojaNaData);
			linhaQuery.adicionaColuna(valVendasTotLojaNaData);
			linhaQuery.adicionaColuna((CSIBigDecimal) qtdCliItensVendaMargemData[2]);

			valDevolTotLojaNaData = (CSIBigDecimal) qtdCliItensVendaMargemData[4];
			valLucroTotLojaNaData = (CSIBigDecimal) qtdCliItensVendaMargemData[5];
			hashVend_Totais = (Hashtable) qtdCliItensVendaMargemData[6];

			System.out.println("RepositorioResumoRelacional.buscaDemonstrativoVendasVendedor :: valDevolTotLojaNaData = " + valDevolTotLojaNaData);
			System.out.println("RepositorioResumoRelacional.buscaDemonstrativoVendasVendedor :: valLucroTotLojaNaData = " + valLucroTotLojaNaData);

			linhaQuery.adicionaColuna(valDevolTotLojaNaData);
			linhaQuery.adicionaColuna(valLucroTotLojaNaData);

			Data dataFimMov = new Data();			
			
			
			// The header row is added before the detail query runs, so it is the first line of the
			// result.
			resQuery.adicionaLinha(linhaQuery);

			if (mercFimVazio)
			{
				CSIDebug.println("** RepositorioResumoRelacional.buscaDemonstrativoVendasVendedor MERC VAZIO");
				comandoConsulta = GerenciadorTemplateStatement.getTemplate("BUSCA_VV_TOTAIS_MERCS_LOJA_TODOS_MERC");
				comandoConsulta = GerenciadorTemplateStatement.preencheString(comandoConsulta, "#lojas#", srtBufferLojas.toString());
				// The ordering choice is written into the SQL text before preparing, because it
				// cannot be bound as a parameter.
				comandoConsulta = getTemplateComOrdenacaoVV(comandoConsulta, ordenacao);
				pstmtTotaisDGVMercsLojaDia = stmtAutoBegin.getPreparedStatement(comandoConsulta);
				pstmtTotaisDGVMercsLojaMes = stmtAutoBegin.getPreparedStatement(comandoConsulta);
				// In this variant the break level is parameter 4 and the seller bounds are 5 and
				// 6. The other variant shifts them to 6, 7 and 8, after the extra merchandise
				// bound.
				pstmtTotaisDGVMercsLojaDia = this.setParametrosBuscaDGV(pstmtTotaisDGVMercsLojaDia, dataInicio, dataFim, mercInicio);
				pstmtTotaisDGVMercsLojaDia.setInt(4, nivelQuebra);
				
				CSIDebug.println("** RepositorioResumoRelacional.buscaDemonstrativoVendasVendedor MERC VAZIO vendInicio = " + vendInicio);
				CSIDebug.println("** RepositorioResumoRelacional.buscaDemonstrativoVendasVendedor MERC VAZIO vendFim = ");				
				
				pstmtTotaisDGVMercsLojaDia.setLong(5, Long.parseLong(vendInicio));
				pstmtTotaisDGVMercsLojaDia.setLong(6, Long.parseLong(vendFim));
				resTotaisMercLojaDgvNaData = pstmtTotaisDGVMercsLojaDia.executeQuery();
			}
			else
			{
				CSIDebug.println("** RepositorioResumoRelacional.buscaDemonstrativoVendasVendedor MERC NAO VAZIO");
				comandoConsulta = GerenciadorTemplateStatement.getTemplate("BUSCA_VV_TOTAIS_MERCS_LOJA");
				comandoConsulta = GerenciadorTemplateStatement.preencheString(comandoConsulta, "#lojas#", srtBufferLojas.toString());
				comandoConsulta = getTemplateComOrdenacaoVV(comandoConsulta, ordenacao);

				pstmtTotaisDGVMercsLojaDia = stmtAutoBegin.getPreparedStatement(comandoConsulta);
				pstmtTotaisDGVMercsLojaMes = stmtAutoBegin.getPreparedStatement(comandoConsulta);
				pstmtTotaisDGVMercsLojaDia = this.setParametrosBuscaDGV(pstmtTotaisDGVMercsLojaDia, dataInicio, dataFim, mercInicio, mercFim);
				pstmtTotaisDGVMercsLojaDia.setInt(6, nivelQuebra);
				pstmtTotaisDGVMercsLojaDia.setLong(7, Long.parseLong(vendInicio));
				pstmtTotaisDGVMercsLojaDia.setLong(8, Long.parseLong(vendFim));
				resTotaisMercLojaDgvNaData = pstmtTotaisDGVMercsLojaDia.executeQuery();
			}

			CSIDebug.println("** RepositorioResumoRelacional:: buscaDemonstrativoGeralVendas VAI preencheRQDGVPorMerc");
			// preencheRQVendaVendedor receives the header-bearing result, the per-merchandise
			// rows, the store sales total for the date range, the days in the month and the
			// per-seller Hashtable. Its return value replaces resQuery.
			resQuery = preencheRQVendaVendedor(resQuery, resTotaisMercLojaDgvNaData, resTotaisMercLojaDgvNoMes, valVendasTotLojaNaData, valVendasTotLojaNoMes, qtdDiasMes, resTotalVendaLojaAteData, dataFimMov, hashVend_Totais);
			CSIDebug.println("** RepositorioResumoRelacional:: buscaDemonstrativoGeralVendas VOLTOU preencheRQDGVPorMerc= " + resQuery.getQtdeLines());

			if (resQuery.getQtdeLines() == 0)
				throw new ExcecaoObjetoInexistente();
		}
		catch (SQLException e)
		{
			// comandoConsulta holds the text of the most recently prepared template, and it is
			// handed to the mapper together with the SQLException.
			CSIDebug.println("Erro SQL: " + e.getErrorCode());
			e.printStackTrace();
			getTratadorErrosSql().levantaExcecaoMapeada(comandoConsulta, e);

		}
		catch (ExcecaoErroCAD e)
		{
			e.printStackTrace();
			throw e;
		}
		catch (ExcecaoObjetoInexistente e)
		{
			throw e;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw new ExcecaoErroCAD(new ExcecaoLocal("Erro em " + this, e));

		}
		finally
		{
			// Closes every result set and statement declared above, whether or not this path
			// opened it, and then releases the connection using the flag read at the start.
			closeResultSets(new ResultSet[] {resTotaisLojaDgvNoDia, resTotaisMercLojaDgvNaData, resTotaisMercLojaDgvNoMes, resTotalVendaLojaAteData, resTotalVendaLojaMesPassadoAteData, resTotalCupomLojaDia, resTotalCupomLojaMes, resVendaPlanejada});
			this.closeStatement(pstmtTotaisDGVLojaDia);
			this.closeStatement(pstmtTotaisDGVLojaMes);
			this.closeStatement(pstmtTotaisDGVMercsLojaDia);
			this.closeStatement(pstmtTotaisDGVMercsLojaMes);
			this.closeStatement(pstmtTotalVendaLojaAteData);
			this.closeStatement(pstmtTotalVendaLojaMesPassadoAteData);
			this.closeStatement(pstmtTotalCuponsLoja);
			this.closeStatement(pstmtVendaPlanejada);
			this.closeConnectionAutoBegin(autoBegin);
		}
		return resQuery;
	}

	/**
	 * Returns one row for each period that has data, out of five: the given day, its week, the
	 * previous week, its month and the previous month. Throws ExcecaoObjetoInexistente when none
	 * of them has a row.
	 */
	public ResultQueryLight buscaSinteticoVendasProduto(Data data, String[] codsLojas, CodGeral produto) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
	{
		ResultQueryLight resQueryLight = new ResultQueryLight();
		String msgDebug = "RepositorioResumoRelacional::buscaSinteticoVendasProduto(" + data + "," + codsLojas.toString() + "," + produto + ")";
		CSIDebug.println(msgDebug + "-INICIO");

		long ti = System.currentTimeMillis();
		PreparedStatement pstmtBusca = null;
		ResultSet resp = null;
		StatementAutoBegin stmtAutoBegin = this.getStatementAutoBegin();

		// Store codes are inlined into the query text, so embedded quotes are doubled
		StringBuffer srtBufferLojas = new StringBuffer();
		for (int i = 0; i < codsLojas.length; i++)
		{
			if (i > 0)
				srtBufferLojas.append(",");
			srtBufferLojas.append("'");
			srtBufferLojas.append(codsLojas[i] == null ? null : codsLojas[i].replace("'", "''"));
			srtBufferLojas.append("'");
		}
		CSIDebug.println("RepositorioResumoRelacional::buscaSinteticoVendasProduto:: LOJAS -> " + srtBufferLojas.toString());

		String comandoConsulta = "";
		try
		{
			comandoConsulta = GerenciadorTemplateStatement.getTemplate("BUSCA_SINTETICO_VENDAS_PRODUTO");
			comandoConsulta = GerenciadorTemplateStatement.preencheString(comandoConsulta, "#lojas#", srtBufferLojas.toString());
			pstmtBusca = stmtAutoBegin.getPreparedStatement(comandoConsulta); 

			// The previous week is taken from the date seven days earlier, and the previous month
			// from the date one month earlier.
			Data dataSemanaAnterior = new Data(data).subtraiDias(7);
			Data dataMesAnterior = new Data(data).subtraiMeses(1);

			VigenciaDiaria vigenciaDiaria = new VigenciaDiaria(data);
			VigenciaSemanal vigenciaSemanal = new VigenciaSemanal(data.obtemPrimeiroDiaSemana(), data.obtemUltimoDiaSemana());
			VigenciaSemanal vigenciaSemanaAnterior = new VigenciaSemanal(dataSemanaAnterior.obtemPrimeiroDiaSemana(), dataSemanaAnterior.obtemUltimoDiaSemana());
			VigenciaMensal vigenciaMensal = new VigenciaMensal(data.getAno(), data.getMes());
			VigenciaMensal vigenciaMesAnterior = new VigenciaMensal(dataMesAnterior.getAno(), dataMesAnterior.getMes());

			Vigencia[] vigenciasUsadas = {vigenciaDiaria, vigenciaSemanal, vigenciaSemanaAnterior, vigenciaMensal, vigenciaMesAnterior};
			// One prepared statement is reused for every period, with only the date bounds
			// changing. The product code stays the same each time.
			for (int i = 0; i < vigenciasUsadas.length; i++)
			{
				Data dataInicio = null;
				Data dataFim = null;
				Vigencia vigenciaCorrente = vigenciasUsadas[i];

				// tipo 4: diaria, 2: mensal, 3: semanal
				if (vigenciaCorrente.getTipo() == 4)
				{
					VigenciaDiaria vigDiaria = (VigenciaDiaria) vigenciaCorrente;
					dataInicio = vigDiaria.getData();
					dataFim = dataInicio;
				}
				else if (vigenciaCorrente.getTipo() == 2)
				{
					VigenciaMensal vigMensal = (VigenciaMensal) vigenciaCorrente;
					// A monthly period spans from day 1 to the day before the first of the next
					// month.
					dataInicio = new Data(1, vigMensal.getMes(), vigMensal.getAno());
					dataFim = new Data(dataInicio).somaMeses(1).subtraiDias(1);
				}
				else if (vigenciaCorrente.getTipo() == 3)
				{
					VigenciaSemanal vigSemanal = (VigenciaSemanal) vigenciaCorrente;
					// Both ends of the weekly range move forward by one day, so the span keeps its
					// length but starts a day later than the Vigencia bounds.
					dataInicio = vigSemanal.getDataInicio().somaDias(1);
					dataFim = vigSemanal.getDataFim().somaDias(1);
				}

				// Parameters are cleared because the same statement is bound again on each pass
				// through the loop.
				pstmtBusca.clearParameters();
				pstmtBusca.setDate(1, ConversorTiposBanco.toSqlDate(dataInicio));
				pstmtBusca.setDate(2, ConversorTiposBanco.toSqlDate(dataFim));
				pstmtBusca.setString(3, produto.getCodigo());

				resp = pstmtBusca.executeQuery();

				QueryLineLigth queryLine = null;

				// Only the first row is read. A period with no row adds nothing, so the result can
				// hold fewer than five lines.
				if (resp.next())
				{
					queryLine = new QueryLineLigth();

					queryLine.adicionaColuna(resp.getString("NUMERO_LOJA"));
					// The Vigencia object is stored as the second column, so callers can tell
					// which period produced each row.
					queryLine.adicionaColuna(vigenciaCorrente);

					queryLine.adicionaColuna(new CodGeral(resp.getString("Cod_Produto")));
					queryLine.adicionaColuna(new CSIBigDecimal(resp.getString("Quantidade")));
					queryLine.adicionaColuna(new CSIBigDecimal(resp.getString("Valor_Vendas")));
					queryLine.adicionaColuna(new CSIBigDecimal(resp.getString("Valor_Custo")));
					queryLine.adicionaColuna(new CSIBigDecimal(resp.getString("Valor_Imposto_Saida")));
					queryLine.adicionaColuna(resp.getString("DESCRICAO"));
					
					resQueryLight.adicionaLinha(queryLine);
				}

				// Closed on each pass before resp is reassigned. The finally block closes the last
				// one again.
				closeResultSet(resp);
			}
		}
		catch (SQLException e)
		{
			getTratadorErrosSql().levantaExcecaoMapeada(comandoConsulta, e);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw new ExcecaoErroCAD(new ExcecaoLocal("Erro em " + this, e));
		}
		finally
		{
			closeResultSet(resp);
			this.closeStatement(pstmtBusca);
			// Unlike the seller report, the auto-begin flag is read here, when the finally block
			// runs.
			closeConnectionAutoBegin(stmtAutoBegin.getAutoBegin());
		}
		// This check sits outside the try, so its ExcecaoObjetoInexistente is not wrapped by the
		// generic catch.
		if (resQueryLight.getQtdeLines() == 0)
		{
			throw new ExcecaoObjetoInexistente("", "", "Nao encontrou resumo para os parametros: data: " + data + ", lojas: " + srtBufferLojas.toString() + ", produto: " + produto + ")");
		}
		// Elapsed milliseconds since ti are logged together with the row count.
		long tf = System.currentTimeMillis();
		CSIDebug.println("RepositorioResumoRelacional::buscaSinteticoVendasProduto(" + data + "," + srtBufferLojas.toString() + "," + produto + ")-resQueryLight.getQtdeLines(): " + resQueryLight.getQtdeLines() + " TEMPO: " + (tf - ti));
		return resQueryLight;
	}
}
