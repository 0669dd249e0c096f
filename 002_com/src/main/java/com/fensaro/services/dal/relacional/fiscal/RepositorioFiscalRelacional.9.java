package com.fensaro.services.dal.relacional.fiscal;

import com.fensaro.info.datas.Data;
import com.fensaro.info.fiscal.DadosFiscaisRequisicaoExterna_W4;
import com.fensaro.info.fiscal.DadosFiscalVendasIdentCPFCNPJ_Z4;
import com.fensaro.info.tiposGerais.DadoLong;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.dal.interfaces.fiscal.IntRepositorioFiscal;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.dal.relacional.util.IntMapeadorResultSetDadosGerais;
import com.fensaro.services.dal.relacional.util.IteratorConsultaRelacional;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.sdi.ExcecaoProcessamentoConsulta;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import com.fensaro.util.geradorXmlPaf.ProdutoXmlPAFEstoque;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.StringTokenizer;

public class RepositorioFiscalRelacional extends RepositorioRelacionalGenerico implements IntRepositorioFiscal, IntMapeadorResultSetDadosGerais {

	public Collection buscaDadosP2XML(String loja, Data dataFinal) throws ExcecaoErroCAD {

		PreparedStatement psBusca = null;
		String template = null;
		ResultSet rs = null;
		Collection colecaoDados = new ArrayList();
		final RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		final boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = false;
		int percentual = 0;
		int quantidade = 0;
		String descricao = "";
		CSIBigDecimal valorUnitario = null;
		CSIBigDecimal valorTotalProduto = null;
		CSIBigDecimal valorTotalIcms = null;

		try {
			Connection con = getAcopladorAPIRel().getMyConnection(6, getIdfBancoFisico(), getIdfBancoLogico());

			String constanteTemplate = null;

			constanteTemplate = "BUSCA_TMP_VW_POSICAO_P02_XML";;

			ProdutoXmlPAFEstoque temp;
			ParametrosInternacionalizacao inter = new ParametrosInternacionalizacao();

			template = getTemplate(constanteTemplate);

			psBusca = con.prepareStatement(template, java.sql.ResultSet.TYPE_FORWARD_ONLY, java.sql.ResultSet.CONCUR_READ_ONLY);
			psBusca.setString(1, loja);
			String ano = String.valueOf(dataFinal.getAno());
			String mes = StringUtil.completeNumberZERO(dataFinal.getMes(), 2);
			String dia = StringUtil.completeNumberZERO(dataFinal.getDia(), 2);
			// The date is bound as one integer built from zero-padded parts, so 2024-03-07 becomes
			// "20240307" and then 20240307; without the padding March 7 would read as 202437 and
			// no longer compare by date order.
			psBusca.setInt(2, Integer.valueOf(ano + mes + dia + ""));
			rs = psBusca.executeQuery();

			while (rs.next()) {

				temp = new ProdutoXmlPAFEstoque();

				descricao = rs.getString("DESCRICAO_COMPLETA");
				temp.setDescricao(descricao);

				StringTokenizer stringTokenizer = new StringTokenizer(descricao, "#");

				// Two '#' tokens are read as NCM only, three as CEST followed by NCM; any other
				// count leaves both codes unset, and only the first tokens are taken, so order in
				// the description matters.
				if (stringTokenizer.countTokens() == 2) {
					temp.setCodigoNCM((String) stringTokenizer.nextElement());
				} else if (stringTokenizer.countTokens() == 3) {
					temp.setCodigoCEST((String) stringTokenizer.nextElement());
					temp.setCodigoNCM((String) stringTokenizer.nextElement());
				}

				temp.setCodigoProprio(rs.getString("COD_PROD"));

				quantidade = rs.getInt("QUANT_ESTOQUE");

				// Quantity is read as an integer, so any fraction in the stock column is dropped
				// before formatting with three decimals.
				temp.setQuantidade(inter.numeroToString(new CSIBigDecimal(quantidade + "", 2), "ZZZZZZZZ9,999"));

				temp.setQuantidadeTotalAquisicao(inter.numeroToString(new CSIBigDecimal(quantidade + "", 2), "ZZZZZZZZ9,999"));

				temp.setUnidade(rs.getString("CODIGO_TIPO_EMBALAGEM"));

				valorUnitario = new CSIBigDecimal(rs.getString("VALOR_UNITARIO"), 2);

				// The product total is unit value times stock quantity; with a unit value of 12.50
				// and quantity 4 it is 50.00. A negative quantity yields a negative total.
				valorTotalProduto = valorUnitario.multiply(new CSIBigDecimal(quantidade + ""));

				temp.setValorUnitario(inter.numeroToString(valorUnitario, "ZZZZZZZZ9,999"));
				temp.setValorTotalAquisicao(inter.numeroToString(valorTotalProduto, "ZZZZZZZZ9,99"));
				temp.setValorBaseCalculoICMSST(inter.numeroToString(valorTotalProduto, "ZZZZZZZZ9,99"));

				percentual = rs.getInt("PERCENTUAL");

				temp.setAliquota(inter.numeroToString(new CSIBigDecimal(percentual + "", 2), "ZZZZZZZZ9,99"));

				// Any positive rate is reported as taxed by ICMS; a zero or negative rate is
				// reported as tax substitution.
				if (percentual > 0) {
					temp.setSituacaoTributaria("Tributado pelo ICMS");
				} else {
					temp.setSituacaoTributaria("Substituicao tributaria");
				}

				// ICMS is the product total times the whole-number percentage, divided by 100 to
				// two decimals; 50.00 at 18 gives 9.00.
				valorTotalIcms = valorTotalProduto.multiply(new CSIBigDecimal(percentual + ""));
				valorTotalIcms = valorTotalIcms.divide(CSIBigDecimal.CEM, 2, 4);

				temp.setValorTotalICMSST(inter.numeroToString(valorTotalIcms, "ZZZZZZZZ9,99"));
				temp.setIsArredondado("true");
				temp.setIppt("Terceiros");

				// Zero stock counts as positive; only quantities below zero are reported as
				// negative.
				if (quantidade >= 0) {
					temp.setSituacaoEstoque("Positivo");
				} else {
					temp.setSituacaoEstoque("Negativo");
				}

				colecaoDados.add(temp);

			}
			// This flag is set only after every row was read, so the finally block can tell the
			// auto-begin handling whether the query completed.
			consOK = true;
		} catch (SQLException e) {
			getTratadorErrosSql().levantaExcecaoMapeada(template, e);
		} catch (com.fensaro.services.exceptions.ExcecaoErroCAD e) {
			throw e;
		} catch (com.fensaro.services.exceptions.ExcecaoLocal e) {
			throw new com.fensaro.services.exceptions.ExcecaoErroCAD(e);
		} catch (Exception e) {
			throw new com.fensaro.services.exceptions.ExcecaoErroCAD(new com.fensaro.services.exceptions.ExcecaoLocal("", e));
		} finally {
			closeResultSet(rs);
			closeStatement(psBusca);
			// Result set and statement are closed before the auto-begin handling runs, and on
			// every exit path, including errors.
			procAutoBeginBusca(autoBegin, consOK);
		}

		return colecaoDados;
	}

	public java.util.List buscaDadosVendasIdentCPFCNPJ_Z4(Data mesAno, String cpfCnpj, String codLoja,
			String codComponente) throws ExcecaoErroCAD {
		PreparedStatement psBusca = null;
		String template = null;
		ResultSet rs = null;
		java.util.List dadosFiscal = new ArrayList();

		try {
			Connection con = getAcopladorAPIRel().getMyConnection(6, getIdfBancoFisico(),
					getIdfBancoLogico());
			// The procedure must run first on the same connection, because the query below reads
			// the rows it generates for this component.
			executaProcedureGeraVendasIdentCPFCNPJ_Z4(con, mesAno, cpfCnpj, codLoja, codComponente);
			template = getTemplate("BUSCA_VENDAS_IDENT_CPFCNPJ_Z4");
			psBusca = con.prepareStatement(template, java.sql.ResultSet.TYPE_FORWARD_ONLY,
					java.sql.ResultSet.CONCUR_READ_ONLY);
			psBusca.setFetchSize(1000);
			psBusca.clearParameters();
			psBusca.setString(1, codComponente);
			rs = psBusca.executeQuery();

			while (rs.next()) {
				// The row mapper is called twice per row, building two objects and reading the
				// columns twice; the first result only decides the null check.
				dadosFiscal.add(getDadosFiscalVendasIDentCPFCNPJFromResultSet(rs) != null
						? getDadosFiscalVendasIDentCPFCNPJFromResultSet(rs) : new DadosFiscalVendasIdentCPFCNPJ_Z4());

			}

		} catch (SQLException e) {
			getTratadorErrosSql().levantaExcecaoMapeada(template, e);
		} catch (ExcecaoErroCAD e) {
			throw e;
		} catch (ExcecaoLocal e) {
			throw new ExcecaoErroCAD(e);
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}

		return dadosFiscal;
	}

	/**
	 * Maps one Z4 row to a value object; every column is carried as a string, and an SQL error is
	 * printed while the partly filled object is still returned.
	 */
	private final DadosFiscalVendasIdentCPFCNPJ_Z4 getDadosFiscalVendasIDentCPFCNPJFromResultSet(ResultSet rs) {

		DadosFiscalVendasIdentCPFCNPJ_Z4 dadosFiscalVendasIdentCPFCNPJ_Z4 = new DadosFiscalVendasIdentCPFCNPJ_Z4();

		try {
			DadoString dadoStringCpfCnpj = new DadoString();
			dadoStringCpfCnpj.setValor(rs.getString("CPF_CNPJ"));
			dadosFiscalVendasIdentCPFCNPJ_Z4.setCpfCnpj(dadoStringCpfCnpj);

			DadoString dadoStringTotalVendaMes = new DadoString();
			dadoStringTotalVendaMes.setValor(rs.getString("TOTAL_VENDAS_MES"));
			dadosFiscalVendasIdentCPFCNPJ_Z4.setTotalVendasMes(dadoStringTotalVendaMes);

			DadoString dadoStringDataInicial = new DadoString();
			dadoStringDataInicial.setValor(rs.getString("DATA_INICIAL"));
			dadosFiscalVendasIdentCPFCNPJ_Z4.setDataInicial(dadoStringDataInicial);

			DadoString dadoStringDataFinal = new DadoString();
			dadoStringDataFinal.setValor(rs.getString("DATA_FINAL"));
			dadosFiscalVendasIdentCPFCNPJ_Z4.setDataFinal(dadoStringDataFinal);

			DadoString dadoStringDataGeracaoRelatorio = new DadoString();
			dadoStringDataGeracaoRelatorio.setValor(rs.getString("DT_GERACAO_RELATORIO"));
			dadosFiscalVendasIdentCPFCNPJ_Z4.setDataGeracao(dadoStringDataGeracaoRelatorio);

			DadoString dadoStringHoraGeracaoRelatorio = new DadoString();
			dadoStringHoraGeracaoRelatorio.setValor(rs.getString("HR_GERACAO_RELATORIO"));
			dadosFiscalVendasIdentCPFCNPJ_Z4.setHoraGeracao(dadoStringHoraGeracaoRelatorio);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return dadosFiscalVendasIdentCPFCNPJ_Z4;
	}

	/**
	 * Generates the Z4 rows for the given store, component, month date and CPF/CNPJ. SQL errors
	 * map to SDIEXP04 and any other failure to SDIEXP05.
	 */
	private void executaProcedureGeraVendasIdentCPFCNPJ_Z4(Connection conexao, Data mesAno, String cpfCnpj,
			String codLoja, String codComponente) throws ExcecaoProcessamentoConsulta {
		CallableStatement stmtProc = null;

		try {
			String procedure = this.getTemplate("SP_GERA_VENDAS_IDENT_CPFCNPJ_Z4");

			stmtProc = conexao.prepareCall(procedure);

			stmtProc.clearParameters();

			stmtProc.setString(1, codLoja);
			stmtProc.setString(2, codComponente);
			// The date is passed with its time cut to midnight, so only the day part reaches the
			// procedure.
			stmtProc.setDate(3, ConversorTiposBanco.toSqlDateHoraZero(mesAno));
			stmtProc.setString(4, cpfCnpj);
			stmtProc.execute();
			// The statement is closed here and again in finally; the second close is guarded so
			// its error is only logged.
			stmtProc.close();
		} catch (SQLException e) {
			throw new ExcecaoProcessamentoConsulta("SDIEXP04", e);
		} catch (NumberFormatException e) {
			throw new ExcecaoProcessamentoConsulta("SDIEXP05", e);
		} catch (Exception e) {
			throw new ExcecaoProcessamentoConsulta("SDIEXP05", e);
		} finally {
			if (stmtProc != null) {
				try {
					stmtProc.close();
				} catch (SQLException e) {
					CSIDebug.println(e);
				}
				stmtProc = null;
			}
		}
	}

	public IteratorConsultaRelacional buscaDadosNotas_J1(String loja, String componente) throws ExcecaoErroCAD {
		IteratorConsultaRelacional iterator;
		PreparedStatement psBusca = null;
		String template = null;
		ResultSet rs = null;

		try {
			Connection con = getAcopladorAPIRel().getMyConnection(6, getIdfBancoFisico(),
					getIdfBancoLogico());
			template = getTemplate("BUSCA_TMP_ECF_J1");
			psBusca = con.prepareStatement(template, java.sql.ResultSet.TYPE_FORWARD_ONLY,
					java.sql.ResultSet.CONCUR_READ_ONLY);
			psBusca.setString(1, loja);
			psBusca.setString(2, componente);
			psBusca.setFetchSize(1000);
			rs = psBusca.executeQuery();

		} catch (SQLException e) {
			getTratadorErrosSql().levantaExcecaoMapeada(template, e);
		} catch (ExcecaoErroCAD e) {
			throw e;
		} catch (ExcecaoLocal e) {
			throw new ExcecaoErroCAD(e);
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}
		// If the query failed with an SQL error that was mapped without throwing, the iterator is
		// built over a null result set; if building fails, null is returned.
		iterator = null;
		try {
			// The iterator receives the statement and result set and takes over closing them, so
			// this method does not close them itself.
			iterator = new IteratorConsultaRelacional(rs, psBusca, this, true);
		} catch (Exception e) {
			CSIDebug.println(e);
		}

		return iterator;
	}

	public IteratorConsultaRelacional buscaDadosNotas_J2(String loja, String componente) throws ExcecaoErroCAD {
		IteratorConsultaRelacional iterator;
		PreparedStatement psBusca = null;
		String template = null;
		ResultSet rs = null;

		try {
			Connection con = getAcopladorAPIRel().getMyConnection(6, getIdfBancoFisico(),
					getIdfBancoLogico());
			template = getTemplate("BUSCA_TMP_ECF_J2");
			psBusca = con.prepareStatement(template, java.sql.ResultSet.TYPE_FORWARD_ONLY,
					java.sql.ResultSet.CONCUR_READ_ONLY);
			psBusca.setString(1, loja);
			psBusca.setString(2, componente);
			psBusca.setFetchSize(1000);
			rs = psBusca.executeQuery();

		} catch (SQLException e) {
			getTratadorErrosSql().levantaExcecaoMapeada(template, e);
		} catch (ExcecaoErroCAD e) {
			throw e;
		} catch (ExcecaoLocal e) {
			throw new ExcecaoErroCAD(e);
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}
		iterator = null;
		try {
			iterator = new IteratorConsultaRelacional(rs, psBusca, this, true);
		} catch (Exception e) {
			CSIDebug.println(e);
		}

		return iterator;
	}

	public List buscaDadosRequisicoesExternas_W4(Data data, String codLoja, String codComponente) throws ExcecaoErroCAD {
		PreparedStatement psBusca = null;
		String template = null;
		ResultSet rs = null;
		List dadosFiscal = new ArrayList();

		try {
			Connection con = getAcopladorAPIRel().getMyConnection(6, getIdfBancoFisico(),
					getIdfBancoLogico());
			executaProcedureGeraRequisicoesExternas_W4(con, data, codLoja, codComponente);
			template = getTemplate("BUSCA_REQUISICOES_EXTERNAS_W4");
			psBusca = con.prepareStatement(template, java.sql.ResultSet.TYPE_FORWARD_ONLY,
					java.sql.ResultSet.CONCUR_READ_ONLY);
			psBusca.setFetchSize(1000);
			psBusca.clearParameters();
			psBusca.setString(1, codComponente);
			rs = psBusca.executeQuery();

			while (rs.next()) {
				// As in the Z4 search, the mapper runs twice per row. It returns null only if
				// creating the object itself failed.
				dadosFiscal.add(getDadosFiscalRequisicoesExternasFromResultSet(rs) != null
						? getDadosFiscalRequisicoesExternasFromResultSet(rs) : new DadosFiscaisRequisicaoExterna_W4());

			}

		} catch (SQLException e) {
			getTratadorErrosSql().levantaExcecaoMapeada(template, e);
		} catch (ExcecaoErroCAD e) {
			throw e;
		} catch (ExcecaoLocal e) {
			throw new ExcecaoErroCAD(e);
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}

		return dadosFiscal;
	}

	/**
	 * Maps one W4 row; numeric columns are read as longs, so a SQL NULL becomes 0 and fractional
	 * totals are truncated. Any error is logged and the partly filled object is still returned.
	 */
	private final DadosFiscaisRequisicaoExterna_W4 getDadosFiscalRequisicoesExternasFromResultSet(ResultSet rs) {

		DadosFiscaisRequisicaoExterna_W4 dadosFiscaisRequisicaoExterna_W4 = null;

		try
		{
			dadosFiscaisRequisicaoExterna_W4 = new DadosFiscaisRequisicaoExterna_W4();

			DadoString dadoStringOrigemRE = new DadoString();
			dadoStringOrigemRE.setValor(rs.getString("DESC_ORIGEM_RE"));
			dadosFiscaisRequisicaoExterna_W4.setOrigemRE(dadoStringOrigemRE);

			DadoString dadoStringStatusRE = new DadoString();
			dadoStringStatusRE.setValor(rs.getString("STATUS_RE"));
			dadosFiscaisRequisicaoExterna_W4.setStatusRE(dadoStringStatusRE);

			DadoLong dadoLongCRE = new DadoLong();
			dadoLongCRE.setValor(rs.getLong("NUM_CRE"));
			dadosFiscaisRequisicaoExterna_W4.setCre(dadoLongCRE);

			DadoLong dadoLongDAV = new DadoLong();
			dadoLongDAV.setValor(rs.getLong("DAV"));
			dadosFiscaisRequisicaoExterna_W4.setDav(dadoLongDAV);

			DadoLong dadoLongPreVenda = new DadoLong();
			dadoLongPreVenda.setValor(rs.getLong("PRE_VENDA"));
			dadosFiscaisRequisicaoExterna_W4.setPreVenda(dadoLongPreVenda);

			DadoLong dadoLongCCF = new DadoLong();
			dadoLongCCF.setValor(rs.getLong("CCF"));
			dadosFiscaisRequisicaoExterna_W4.setCcf(dadoLongCCF);

			DadoLong dadoLongValorTotalRE = new DadoLong();
			// The total is read as a whole number, so any decimal places stored in this column are
			// lost.
			dadoLongValorTotalRE.setValor(rs.getLong("VAL_TOTAL_RE"));
			dadosFiscaisRequisicaoExterna_W4.setValorTotalRE(dadoLongValorTotalRE);

			DadoString dadoStringNumFabricacaoECF = new DadoString();
			dadoStringNumFabricacaoECF.setValor(rs.getString("NUM_FABR_ECF"));
			dadosFiscaisRequisicaoExterna_W4.setNumFabECF(dadoStringNumFabricacaoECF);
		}catch (Exception e) {
			CSIDebug.println(e);
		}

		return dadosFiscaisRequisicaoExterna_W4;
	}

	/**
	 * Generates the W4 rows for the store and component on the given day; the query that follows
	 * reads them by component on the same connection.
	 */
	private void executaProcedureGeraRequisicoesExternas_W4(Connection conexao, Data data, String codLoja, String codComponente) throws ExcecaoProcessamentoConsulta {
		CallableStatement stmtProc = null;
		try {
			String procedure = this.getTemplate("SP_GERA_REQUISICOES_EXTERNAS_W4");
			stmtProc = conexao.prepareCall(procedure);
			stmtProc.clearParameters();

			stmtProc.setString(1, codLoja);
			stmtProc.setString(2, codComponente);
			stmtProc.setDate(3, ConversorTiposBanco.toSqlDateHoraZero(data));
			stmtProc.execute();
			stmtProc.close();
		}catch (SQLException e) {
			throw new ExcecaoProcessamentoConsulta("SDIEXP04", e);
		}catch (NumberFormatException e) {
			throw new ExcecaoProcessamentoConsulta("SDIEXP05", e);
		}catch (Exception e) {
			throw new ExcecaoProcessamentoConsulta("SDIEXP05", e);
		}finally {
            if(stmtProc != null){
                try {
                    stmtProc.close();
                } catch (SQLException e) {
                    CSIDebug.println(e);
                }
                stmtProc=null;
            }
		}
	}

}
