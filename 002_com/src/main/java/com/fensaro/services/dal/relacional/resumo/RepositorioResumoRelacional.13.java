package com.fensaro.services.dal.relacional.resumo;

import com.fensaro.info.consultas.ChaveResumo;
import com.fensaro.info.consultas.DetalheResumoRecebimento;
import com.fensaro.info.consultas.ResumoRecebimentos;
import com.fensaro.info.consultas.VigenciaDiaria;
import com.fensaro.info.datas.Data;
import com.fensaro.services.dal.interfaces.resumo.IntRepositorioResumos;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class RepositorioResumoRelacional extends RepositorioRelacionalGenerico implements IntRepositorioResumos {

	public void excluiVendasParciais(String loja, Data data, int ocorrencia) throws ExcecaoErroCAD {
		PreparedStatement ps = null;
		String template = "";

		CSIDebug.println("RepositorioResumoRelacional.excluiVendasParciais - INICIO");

		try {
			Connection con = getAcopladorAPIRel().getMyConnection(
					7, getIdfBancoFisico(),
					getIdfBancoLogico());

			template = getTemplate("EXCLUI_VENDAS_PARCIAIS");
			ps = con.prepareStatement(template);
			ps.setString(1, loja);
			// The date is truncated to midnight so it matches the stored day.
			ps.setDate(2, ConversorTiposBanco.toSqlDateHoraZero(data));
			ps.setInt(3, ocorrencia);
			ps.executeUpdate();

		} catch (SQLException e) {
			getTratadorErrosSql().levantaExcecaoMapeada(template, e);
		} catch (ExcecaoErroCAD e) {
			// A data-access error wrapping an SQLException two levels down is remapped with the
			// SQL text kept in the wrapper's detail. Any other such error is rethrown unchanged.
			if (e.getExcecaoOriginal() != null
					&& e.getExcecaoOriginal().getExcecaoOriginal() != null
					&& e.getExcecaoOriginal().getExcecaoOriginal() instanceof SQLException) {
				template = e.getExcecaoOriginal().getDetalhe();
				SQLException sqle = (SQLException) e.getExcecaoOriginal()
						.getExcecaoOriginal();
				getTratadorErrosSql().levantaExcecaoMapeada(template, sqle);
			} else {
				throw e;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Unexpected failures are wrapped so callers only see the declared data-access
			// exception.
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			// The statement is closed in every path; the connection comes from the coupler and is
			// not closed here.
			closeStatement(ps);
		}
	}

	public void incluiVendasParciais(String loja, Data data, int ocorrencia)
	throws ExcecaoObjetoJaExistente, ExcecaoErroCAD {

		PreparedStatement ps = null;
		String template = "";

		CSIDebug.println("RepositorioResumoRelacional.incluiVendasParciais - INICIO");

		try {
			Connection con = getAcopladorAPIRel().getMyConnection(
					7, getIdfBancoFisico(),
					getIdfBancoLogico());

			// The first occurrence uses a template with store and date only. Later occurrences
			// bind the occurrence twice, at positions 1 and 4, so parameter order must follow the
			// _N template.
			if (ocorrencia == 1) {
				template = getTemplate("INCLUI_VENDAS_PARCIAIS_1");
				ps = con.prepareStatement(template);
				ps.setString(1, loja);
				ps.setDate(2, ConversorTiposBanco.toSqlDateHoraZero(data));

			} else {
				template = getTemplate("INCLUI_VENDAS_PARCIAIS_N");
				ps = con.prepareStatement(template);
				ps.setInt(1, ocorrencia);
				ps.setString(2, loja);
				ps.setDate(3, ConversorTiposBanco.toSqlDateHoraZero(data));
				ps.setInt(4, ocorrencia);
			}

			ps.executeUpdate();

		} catch (SQLException e) {
			getTratadorErrosSql().levantaExcecaoMapeada(template, e);
		} catch (ExcecaoErroCAD e) {
			if (e.getExcecaoOriginal() != null
					&& e.getExcecaoOriginal().getExcecaoOriginal() != null
					&& e.getExcecaoOriginal().getExcecaoOriginal() instanceof SQLException) {
				template = e.getExcecaoOriginal().getDetalhe();
				SQLException sqle = (SQLException) e.getExcecaoOriginal()
						.getExcecaoOriginal();
				getTratadorErrosSql().levantaExcecaoMapeada(template, sqle);
			} else {
				throw e;
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			closeStatement(ps);
		}
	}

	/**
	 * Returns the BUSCA_TOTAL_GT_INICIAL total for the store, component and date in the key. The
	 * key's validity must be a VigenciaDiaria or the cast fails and the error is printed,
	 * returning null. No row or a null value also gives null.
	 */
	private CSIBigDecimal recuperaValorTotalGtDia(long seqResCons, Connection con, ChaveResumo chaveResumo)
	throws ExcecaoErroCAD {
		PreparedStatement pstmtValTotalGtDia = null;
		ResultSet rsValorGtDia = null;
		String comando = "";

		String loja = "";
		String componente = "";
		Data data = null;
		CSIBigDecimal valorTotal = null;

		try {
			loja = chaveResumo.getLoja();
			data = ((VigenciaDiaria)chaveResumo.getVigencia()).getData();
			componente = chaveResumo.getResto();

			comando = GerenciadorTemplateStatement.getTemplate("BUSCA_TOTAL_GT_INICIAL");
			pstmtValTotalGtDia = con.prepareStatement(comando);
			pstmtValTotalGtDia.clearParameters();
			pstmtValTotalGtDia.setString(1, loja);
			pstmtValTotalGtDia.setString(2, componente);
			pstmtValTotalGtDia.setDate(3, ConversorTiposBanco.toSqlDate(data));
			rsValorGtDia = pstmtValTotalGtDia.executeQuery();

			while (rsValorGtDia.next()) {
				if (rsValorGtDia.getString(1) != null) {
					valorTotal  = new CSIBigDecimal(rsValorGtDia.getString(1));
				}
				// Only the first row is read.
				return valorTotal;
			}

		} catch (ExcecaoObjetoInexistente e) {
			throw new ExcecaoErroCAD(e);
		} catch (SQLException e) {
			this.getTratadorErrosSql()
			.levantaExcecaoMapeada(comando, e);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			this.closeResultSet(rsValorGtDia);
			this.closeStatement(pstmtValTotalGtDia);
		}
		return valorTotal;
	}

	/**
	 * Returns the total from BUSCA_TOTAL_GT_FINAL on the date found by BUSCA_TOTAL_GT_MAX_DATA for
	 * this store, component and date. Returns null when that query yields no date, no row, or a
	 * null value; unexpected errors are printed and also give null.
	 */
	private CSIBigDecimal recuperaValorTotalGtDiaAnterior(long seqResCons,Connection con, ChaveResumo chaveResumo)
	throws ExcecaoErroCAD {
		PreparedStatement pstmtGtAnterior = null;
		PreparedStatement pstmtGtMaxData = null;
		ResultSet rsGtMaxData = null;
		ResultSet rsGtAnterior = null;
		String comando = "";
		String loja = "";
		String componente = "";
		Data data = null;
		
		Data dataGtAnterior = null;
		CSIBigDecimal valorTotal = null;

		try {
			loja = chaveResumo.getLoja();
			data = ((VigenciaDiaria)chaveResumo.getVigencia()).getData();
			componente = chaveResumo.getResto();

			comando = GerenciadorTemplateStatement.getTemplate("BUSCA_TOTAL_GT_MAX_DATA");
			pstmtGtMaxData = con.prepareStatement(comando);
			pstmtGtMaxData.clearParameters();
			pstmtGtMaxData.setString(1, loja);
			pstmtGtMaxData.setString(2, componente);
			pstmtGtMaxData.setDate(3, ConversorTiposBanco.toSqlDate(data));
			rsGtMaxData = pstmtGtMaxData.executeQuery();

			// the final total is only looked up when a previous date exists
			if (rsGtMaxData.next() && rsGtMaxData.getDate(1) != null) {
				dataGtAnterior = ConversorTiposBanco.transformaData(rsGtMaxData.getDate(1));

				comando = GerenciadorTemplateStatement.getTemplate("BUSCA_TOTAL_GT_FINAL");
				pstmtGtAnterior = con.prepareStatement(comando);
				pstmtGtAnterior.clearParameters();
				pstmtGtAnterior.setString(1, loja);
				pstmtGtAnterior.setString(2, componente);
				pstmtGtAnterior.setDate(3, ConversorTiposBanco.toSqlDate(dataGtAnterior));
				rsGtAnterior = pstmtGtAnterior.executeQuery();

				while (rsGtAnterior.next()) {
					if (rsGtAnterior.getString(1) != null) {
						valorTotal  = new CSIBigDecimal(rsGtAnterior.getString(1));					
					}
					// Only the first row is used; a null column value returns null.
					return valorTotal;
				}
			}
		
		} catch (ExcecaoObjetoInexistente e) {
			throw new ExcecaoErroCAD(e);
		} catch (SQLException e) {
			this.getTratadorErrosSql()
			.levantaExcecaoMapeada(comando, e);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			this.closeStatement(pstmtGtAnterior);
			this.closeResultSet(rsGtAnterior);
			this.closeStatement(pstmtGtMaxData);
			this.closeResultSet(rsGtMaxData);
		}
		return valorTotal;
	}

	public List buscaResumosRecebimentosNoPeriodo(Data dataIni, Data dataFim,
	                                              String[] codsLojas) throws ExcecaoErroCAD,
			ExcecaoObjetoInexistente {

		StringBuffer codsLojasParam = new StringBuffer();
		// Null dates or a null or empty store array are rejected before any connection is taken,
		// so the IN list is never empty.
		if ((dataIni == null || dataFim == null) || (codsLojas == null || codsLojas.length == 0) )
		{
			throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
		} else {
			// Builds "(12, 7, 42)" from the codes in array order; the first element is appended
			// before the loop so no leading separator is written.
			codsLojasParam.append("(");
			codsLojasParam.append(codigoLojaNumerico(codsLojas[0]));
			for (int i = 1; i < codsLojas.length; i++) {
				codsLojasParam.append(", ");
				codsLojasParam.append(codigoLojaNumerico(codsLojas[i]));
			}
			codsLojasParam.append(")");
		}

		CSIDebug.println("RepositorioResumoRelacional" + "::" + "buscaResumosRecebimentosNoPeriodo(" + dataIni + "," + dataFim + "," + codsLojasParam + ")" + "::INICIO");

		PreparedStatement pstmtBuscaResumo = null;
		ResultSet rsBuscaResumo = null;
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		String comandoBusca = "";
		List retorno = new ArrayList();
		try {
			comandoBusca = GerenciadorTemplateStatement.getTemplate("BUSCA_RESUMOS_RECEBIMENTOS_NO_PERIODO_LOJAS");
			// The store list cannot be a bind parameter, so it is spliced into the template text;
			// this is why each code goes through codigoLojaNumerico first.
			comandoBusca = GerenciadorTemplateStatement.preencheString(comandoBusca,"#CODS_LOJAS#",codsLojasParam.toString());
			Date dataInicial = ConversorTiposBanco.toSqlDate(dataIni);
			Date dataFinal = ConversorTiposBanco.toSqlDate(dataFim);

			pstmtBuscaResumo = stmtAutoBegin.getPreparedStatement(comandoBusca);
			pstmtBuscaResumo.setDate(1,dataInicial);
			pstmtBuscaResumo.setDate(2,dataFinal);

			rsBuscaResumo = pstmtBuscaResumo.executeQuery();

			ChaveResumo chResumoCorrente = null;
			ResumoRecebimentos resReceb = null;

			while (rsBuscaResumo.next()) {
				Data dataResumo = ConversorTiposBanco.transformaData(rsBuscaResumo.getDate("Data_Inicial"));
				VigenciaDiaria vigencia = new VigenciaDiaria(dataResumo);
				String codForma = rsBuscaResumo.getString("Cod_Forma_Associada");
				String loja = rsBuscaResumo.getString("Numero_Loja");

				ChaveResumo chResumo = new ChaveResumo(2, vigencia, loja,
						codForma);

				try {
					// a new summary starts whenever the key changes; further rows only add details
					if ( (chResumoCorrente == null)
							|| (!chResumoCorrente.toString()
									.equals(chResumo.toString())) ) {
						resReceb = new ResumoRecebimentos(vigencia, loja,
						                                  codForma);

						// A null amount column leaves the summary's default value untouched
						// instead of storing zero.
						if (rsBuscaResumo.getString("Valor_Recebimentos") != null) {
							resReceb.setValorRecebimentos(new CSIBigDecimal(
									rsBuscaResumo
											.getString("Valor_Recebimentos")));
						}

						if (rsBuscaResumo.getString("Valor_Total_A_Prazo") != null) {
							resReceb
							.setTotalAPrazo(new CSIBigDecimal(rsBuscaResumo
									.getString("Valor_Total_A_Prazo")));
						}

						if (rsBuscaResumo.getString("Valor_Reembolsado") != null) {
							resReceb
							.setValorReembolsado(new CSIBigDecimal(
									rsBuscaResumo
											.getString("Valor_Reembolsado")));
						}
                // Read only on the first row of each key; later rows for the same key never update
                // the summary totals.
                resReceb.setQtdeClientes(rsBuscaResumo.getInt("Qtd_Clientes"));

						retorno.add(resReceb);
						chResumoCorrente = chResumo;
					}

					String detForma = rsBuscaResumo.getString("Det_Forma");
					String plano = rsBuscaResumo.getString("plano");
					String detPlano = rsBuscaResumo.getString("Det_plano");

					// Rows with no detail (any of the three columns null) still create the summary
					// but add no detail line.
					if (detForma != null && plano != null
							&& detPlano != null) {
						DetalheResumoRecebimento detResReceb = new DetalheResumoRecebimento();
						// A "-" placeholder in the detail columns is stored as an empty string.
						detForma = detForma.equals("-") ? "" : detForma;
						detPlano = detPlano.equals("-") ? "" : detPlano;
						detResReceb.setDetForma(detForma);
						detResReceb.setPlano(plano);
						detResReceb.setDetPlano(detPlano);

						if (rsBuscaResumo.getString("Val_Rec_Det") != null) {
							detResReceb
							.setValorRecebimentos(new CSIBigDecimal(rsBuscaResumo
									.getString("Val_Rec_Det")));
						}
                detResReceb.setQtdeClientes(rsBuscaResumo.getInt("QTD_CLI_DET"));

						resReceb.incluiDetalhe(detResReceb);
					}
				} catch (ExcecaoLocal e) {
				}

			}

		} catch (SQLException e) {
			this.getTratadorErrosSql().levantaExcecaoMapeada(comandoBusca, e);
		} catch (ExcecaoLocal e) {
			throw new ExcecaoErroCAD(e);
		} finally {
			this.closeStatement(pstmtBuscaResumo);
			this.closeResultSet(rsBuscaResumo);
			// Statement and result set are closed before the auto-begin connection is released.
			this.closeConnectionAutoBegin(autoBegin);
		}

		// No rows in the period is reported as an exception rather than an empty list.
		if (retorno.isEmpty()) {
			throw new ExcecaoObjetoInexistente();
		}

		CSIDebug.println("RepositorioResumoRelacional.buscaConsistenciaVendas - FIM");

		return retorno;

	}

	/**
	 * Normalizes a store code to its plain decimal form, e.g. " 0042 " becomes "42", so only
	 * digits reach the IN list spliced into the query text. Null or non-numeric input is rethrown
	 * as an invalid-parameter error.
	 */
	private static String codigoLojaNumerico(String codLoja) throws ExcecaoErroCAD {
		try {
			return Long.toString(Long.parseLong(codLoja.trim()));
		} catch (RuntimeException e) {
			throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
		}
	}

}
