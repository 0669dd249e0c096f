package com.fensaro.services.dal.relacional.produtoEP;

import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtosEP.ProdutoEP;
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.services.dal.interfaces.produtosEP.IntRepositorioProduto;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.dal.relacional.util.IntMapeadorResultSetDadosGerais;
import com.fensaro.services.dal.relacional.util.IntMapeadorResultSetObjeto;
import com.fensaro.services.dal.relacional.util.IntMapeadorResultSetRegistro;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.query.QueryLineLigth;
import com.fensaro.services.query.ResultQueryLight;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Vector;

public class RepositorioProdutoRelacional
	extends RepositorioRelacionalGenerico
	implements IntRepositorioProduto,
			   IntMapeadorResultSetObjeto,
			   IntMapeadorResultSetDadosGerais,
			   IntMapeadorResultSetRegistro {

	/*
	 * Busca Produtos com Peso Variável de uma loja, filtrando pela faixa de mercadológicos quando informada
	 */
	public ResultQueryLight buscaProdPesoVariavelPorMercadologicos(String mercInicio, String mercFim, String loja) throws ExcecaoObjetoInexistente,
																													   ExcecaoErroCAD {
		ResultQueryLight retorno = new ResultQueryLight();
		PreparedStatement ps = null;
		String comando = null;
		ResultSet rs = null;
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = false;

		Connection con = null;
		try {
			con = stmtAutoBegin.getConnection();
			comando = GerenciadorTemplateStatement.getTemplate("BUSCA_PROD_PESO_VAR_LOJA_MERCS");
			// When mercInicio is blank, the template without the mercadológico range is used and
			// only the store is bound, so mercFim is ignored. mercInicio must not be null: trim()
			// would throw, and the generic catch would wrap that in ExcecaoErroCAD.
			if (mercInicio.trim().equals(""))
				comando = GerenciadorTemplateStatement.getTemplate("BUSCA_PROD_PESO_VAR_LOJA");
			ps = con.prepareStatement(comando);
			if (mercInicio.trim().equals(""))
				ps.setString(1, loja);
			else {
				ps.setString(1, mercInicio);
				ps.setString(2, mercFim);
				// mercFim is bound twice: once as given and once with a trailing "%" for a prefix
				// match, so "0102" becomes "0102%". The positions 1 to 4 must follow the
				// placeholder order of the BUSCA_PROD_PESO_VAR_LOJA_MERCS template.
				ps.setString(3, mercFim + "%");
				ps.setString(4, loja);
			}
			rs = ps.executeQuery();
			QueryLineLigth linhaRetorno = null;
			while (rs.next()) {
				linhaRetorno = new QueryLineLigth();
				linhaRetorno.adicionaColuna(rs.getString(1));
				linhaRetorno.adicionaColuna(rs.getString(2));
				linhaRetorno.adicionaColuna(rs.getString(3));
				retorno.adicionaLinha(linhaRetorno);
				consOK = true;
			}
		} catch (ExcecaoObjetoInexistente e) {
			throw new ExcecaoErroCAD(e);
		} catch (SQLException e) {
			this.getTratadorErrosSql().levantaExcecaoMapeada(comando, e);
			return null;
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			this.closeResultSet(rs);
			this.closeStatement(ps);
			this.procAutoBeginBusca(autoBegin, consOK);
		}
		// Reached only after the finally block has run, so procAutoBeginBusca has already seen
		// consOK. No rows found raises ExcecaoObjetoInexistente instead of returning an empty
		// result.
		if (consOK)
			return retorno;
		else
			throw new ExcecaoObjetoInexistente();
	}

	public ResultQueryLight buscaProdPesoVariavelEmLojas(String[] codLojas) throws ExcecaoObjetoInexistente,
																				   ExcecaoErroCAD {
		final String IND_EM_PROMOCAO = "IND_EM_PROMOCAO";
		final String DATA_INICIO_PROMOCAO = "DATA_INICIO_PROMOCAO";
		final String DATA_FIM_PROMOCAO = "DATA_FIM_PROMOCAO";
		final String PRECO_PROMOCAO = "PRECO_PROMOCAO";
		final String QTD_PROD_EMB_VDA = "QTD_PROD_EMB_VDA";
		final String VAL_PRECO_VENDA = "VAL_PRECO_VENDA";
		final String DT_INI_PRECO_VENDA = "DT_INI_PRECO_VENDA";
		final String DT_FIM_PRECO_VENDA = "DT_FIM_PRECO_VENDA";
		final String VAL_PRECO_PADR = "VAL_PRECO_PADR";
		final String VALOR_DESCONTO = "VALOR_DESCONTO";
		final String VALOR_ACRESCIMO = "VALOR_ACRESCIMO";
		final String TIPO_PRECO_VENDA = "TIPO_PRECO_VENDA";
		final String TIPO_INF_ESPEC = "TIPO_INF_ESPEC";
		ResultQueryLight retorno = new ResultQueryLight();
		PreparedStatement ps = null;
		String comando = null;
		ResultSet rs = null;
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = false;

		Connection con = null;
		try {
			con = stmtAutoBegin.getConnection();
			comando = GerenciadorTemplateStatement.getTemplate("BUSCA_PROD_PESO_VAR_EM_LOJAS");
			// Builds one placeholder per store to replace #lojas#. For three stores the text is
			// "?,?,?", and the binding loop below fills them in the same order.
			StringBuffer srtBufferLojas = new StringBuffer();
			for (int i = 0; i < codLojas.length; i++) {
				if (i > 0)
					srtBufferLojas.append(",");
				srtBufferLojas.append("?");
			}
			comando = GerenciadorTemplateStatement.preencheString(comando, "#lojas#", srtBufferLojas.toString());
			ps = con.prepareStatement(comando);
			// um parâmetro por loja
			for (int i = 0; i < codLojas.length; i++)
				ps.setString(i + 1, codLojas[i]);
			rs = ps.executeQuery();
			QueryLineLigth linhaRetorno = null;
			while (rs.next()) {
				linhaRetorno = new QueryLineLigth();
				linhaRetorno.adicionaColuna(rs.getString(1));
				linhaRetorno.adicionaColuna(rs.getString(2));
				linhaRetorno.adicionaColuna(rs.getString(3));
				// Column 4 may be null, so it is converted to Data only when present.
				linhaRetorno.adicionaColuna((rs.getDate(4) == null) ? null : ConversorTiposBanco.transformaDataComHora(rs.getDate(4)));
				linhaRetorno.adicionaColuna(rs.getString(5));
				linhaRetorno.adicionaColuna(rs.getString(6));
				linhaRetorno.adicionaColuna(rs.getString(TIPO_INF_ESPEC)); //tipoInfEspecificas
				linhaRetorno.adicionaColuna(rs.getString("composicao_roupa")); //composicaoRoupa
				// From here on, columns are read by name, so the template must keep these aliases.
				boolean indEANPromocao = ConversorTiposBanco.stringToBoolean(rs.getString(IND_EM_PROMOCAO));
				Data dataInicioPromocao = (rs.getDate(DATA_INICIO_PROMOCAO) == null) ? null
																					  : ConversorTiposBanco.transformaDataComHora(rs.getDate(DATA_INICIO_PROMOCAO));
				Data dataFimPromocao = (rs.getDate(DATA_FIM_PROMOCAO) == null) ? null
																				: ConversorTiposBanco.transformaDataComHora(rs.getDate(DATA_FIM_PROMOCAO));
				Data dataInicioPrecoVda = (rs.getDate(DT_INI_PRECO_VENDA) == null) ? null
																					: ConversorTiposBanco.transformaDataComHora(rs.getDate(DT_INI_PRECO_VENDA));
				Data dataFimPrecoVda = (rs.getDate(DT_FIM_PRECO_VENDA) == null) ? null
																				 : ConversorTiposBanco.transformaDataComHora(rs.getDate(DT_FIM_PRECO_VENDA));
				String qtdProdVenda = rs.getString(QTD_PROD_EMB_VDA);
				CSIBigDecimal valQtdProdVenda = null;
				if (qtdProdVenda != null)
					valQtdProdVenda = new CSIBigDecimal(qtdProdVenda);
				String preco = rs.getString(PRECO_PROMOCAO);
				CSIBigDecimal precoPromocao = null;
				if (preco != null)
					precoPromocao = new CSIBigDecimal(preco);
				String precoVenda = rs.getString(VAL_PRECO_VENDA);
				CSIBigDecimal valPrecoVenda = null;
				if (precoVenda != null)
					valPrecoVenda = new CSIBigDecimal(precoVenda);
				String precoPadrao = rs.getString(VAL_PRECO_PADR);
				CSIBigDecimal valPrecoPadrao = null;
				if (precoPadrao != null)
					valPrecoPadrao = new CSIBigDecimal(precoPadrao);
				String acrescimo = rs.getString(VALOR_ACRESCIMO);
				CSIBigDecimal valAcrescimo = null;
				if (acrescimo != null)
					valAcrescimo = new CSIBigDecimal(acrescimo);
				String desconto = rs.getString(VALOR_DESCONTO);
				CSIBigDecimal valDesconto = null;
				if (desconto != null)
					valDesconto = new CSIBigDecimal(desconto);
				int tipoVenda = rs.getInt(TIPO_PRECO_VENDA);
				// The computed promotional price is used only when a promotion start date exists.
				// Otherwise the last column is built directly from VAL_PRECO_VENDA.
				if (dataInicioPromocao != null) { //entra na promoção
					CSIBigDecimal valor = this.calculaPrecoVenda(indEANPromocao,
																 dataInicioPromocao,
																 dataFimPromocao,
																 dataInicioPrecoVda,
																 dataFimPrecoVda,
																 precoPromocao,
																 valQtdProdVenda,
																 valDesconto,
																 valAcrescimo,
																 valPrecoVenda,
																 valPrecoPadrao,
																 tipoVenda);
					linhaRetorno.adicionaColuna(valor);
				} else
					linhaRetorno.adicionaColuna(new CSIBigDecimal(precoVenda));
				retorno.adicionaLinha(linhaRetorno);
				CSIDebug.println("RepositorioProdutoRelacional.buscaProdPesoVariavelEmLojas - linhaRetorno = " + linhaRetorno.toString());
				consOK = true;
			}
		} catch (ExcecaoObjetoInexistente e) {
			throw new ExcecaoErroCAD(e);
		} catch (SQLException e) {
			this.getTratadorErrosSql().levantaExcecaoMapeada(comando, e);
			return null;
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			this.closeResultSet(rs);
			this.closeStatement(ps);
			this.procAutoBeginBusca(autoBegin, consOK);
		}
		if (consOK)
			return retorno;
		else
			throw new ExcecaoObjetoInexistente();
	}

	/*
	*
	* Mantém as montadoras associadas ao produto.
	*/
	private void mantemMontadoras(String codProduto, DadoVetor listaMontadoras, Connection con)
			throws ExcecaoErroCAD,
				   ExcecaoObjetoJaExistente {
		// A null list, or a list with no vector, means there are no changes to the associations.
		if (listaMontadoras == null || listaMontadoras.getValor() == null)
			return;
		Vector comandos = new Vector();
		String retorno = "";
		String msgRet = "";
		int codRet = 0;

		try {
			Vector listaVec = listaMontadoras.getValor();

			String templateInc = null;
			String templateDel = null;
			try {
				templateInc = GerenciadorTemplateStatement.getTemplate("TEMP_INC_MONTADORA_PROD");
				templateDel = GerenciadorTemplateStatement.getTemplate("TEMP_EXC_MONTADORA_PROD_POR_REG");
			} catch (ExcecaoObjetoInexistente e) {
				throw new ExcecaoErroCAD(e);
			}

			for (int i = 0; i < listaVec.size(); i++)
			{
				CallableStatement cs1 = null;
				CallableStatement cs2 = null;
				DadoOpcaoVetor opcao = (DadoOpcaoVetor) listaVec.elementAt(i);
				String codMont = opcao.getCodigo();

				// "inclusao" runs only the insert procedure and "exclusao" only the delete.
				// "alteracao" deletes and then inserts, in that order, so the link is recreated.
				// Any other operation type leaves cs1 null and the item is skipped.
				if (opcao.getTipoOperacao().equals("inclusao")) //inclusão
				{
					cs1 = con.prepareCall(templateInc);
					// Every prepared call is kept in comandos so the finally block can close all
					// of them, even when a later item fails.
					comandos.addElement(cs1);
				} else if (opcao.getTipoOperacao().equals("alteracao")) //alteração
				{
					cs1 = con.prepareCall(templateDel);
					comandos.addElement(cs1);
					cs2 = con.prepareCall(templateInc);
					comandos.addElement(cs2);
				} else if (opcao.getTipoOperacao().equals("exclusao")) //exclusão
				{
					cs1 = con.prepareCall(templateDel);
					comandos.addElement(cs1);
				}
				if (cs1 != null) {
					preencheCallMontadora(cs1, codProduto, codMont);
					cs1.execute();
					retorno = cs1.getString(3);
					msgRet = cs1.getString(4);
					codRet = cs1.getInt(5);
					// A non-blank out parameter 3 signals an error from the procedure. It is
					// passed on with the message and code from parameters 4 and 5 to
					// trataExcecaoInclusao, and any exception raised there ends the loop, so the
					// remaining items are not processed.
					if (!retorno.trim().equals("")) {
						trataExcecaoInclusao(codRet, retorno, msgRet);
					}
				}
				if (cs2 != null) {
					preencheCallMontadora(cs2, codProduto, codMont);
					cs2.execute();
					retorno = cs2.getString(3);
					msgRet = cs2.getString(4);
					codRet = cs2.getInt(5);
					if (!retorno.trim().equals("")) {
						trataExcecaoInclusao(codRet, retorno, msgRet);
					}
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			// Close errors are ignored so that every statement gets a close attempt and the
			// original exception is not hidden.
			for (int k = 0; k < comandos.size(); k++) {
				try {
					((CallableStatement) comandos.elementAt(k)).close();
				} catch (Exception e) {}
			}
		}
	}

	/**
	 * Parameters 1 and 2 are inputs (product, montadora) and 3 to 6 are outputs. Both templates
	 * must declare this same layout, because one filler serves insert and delete. Parameter 6 is
	 * registered but never read by the caller.
	 */
	private CallableStatement preencheCallMontadora(CallableStatement cs, String codProd, String codMontadora) throws SQLException {
		cs.setString(1, codProd);
		cs.setString(2, codMontadora);
		cs.registerOutParameter(3, java.sql.Types.VARCHAR); //retorno
		cs.registerOutParameter(4, java.sql.Types.VARCHAR); //msg retorno
		cs.registerOutParameter(5, java.sql.Types.INTEGER); //codigo de erro
		cs.registerOutParameter(6, java.sql.Types.INTEGER);

		return cs;
	}

	/*
	* Permite atualizar a data de ultima alteração do produto.
	*/
	public void atualizaDataUltAlterProduto(CodGeral codProd, Data dataUltAlter) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		// Both the product code and the date are required, and a missing one is reported as
		// ExcecaoErroCAD wrapping ExcecaoParametroInvalido.
		if ((codProd == null) || (dataUltAlter == null))
			throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());

		Connection con = null;
		PreparedStatement pstmtAtualiza = null;
		int qtdAlterados = 0;
		String comando = "";
		try {
			// This connection is fetched directly from the coupler instead of through
			// StatementAutoBegin, and this method closes only the statement, not the connection.
			con = this.getAcopladorAPIRel().getMyConnection(7,
															this.getIdfBancoFisico(),
															this.getIdfBancoLogico());
		} catch (ExcecaoLocal e) {
			throw new ExcecaoErroCAD(e);
		}
		try {
			comando = GerenciadorTemplateStatement.getTemplate("TEMP_AUTALIZA_DATA_ULTATL_PROD");
			pstmtAtualiza = con.prepareStatement(comando);
			pstmtAtualiza.setDate(1, ConversorTiposBanco.toSqlDate(dataUltAlter));
			pstmtAtualiza.setString(2, codProd.getCodigo());
			qtdAlterados = pstmtAtualiza.executeUpdate();
		} catch (SQLException e) {
			this.getTratadorErrosSql().levantaExcecaoMapeada(comando, e);
		} finally {
			this.closeStatement(pstmtAtualiza);
		}
		// An update that touched no rows means no product has that code.
		if (qtdAlterados == 0)
			throw new ExcecaoObjetoInexistente();
	}

	/**
	 * Busca um produto, filtrando pelo código de automação.
	 */
	public ProdutoEP buscaCodGeral(CodAutomacao codAutomacao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		boolean autoBegin = false;
		boolean consOK = false;
		if (codAutomacao == null)
			throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
		PreparedStatement ps = null;
		String comando = null;
		ResultSet rs = null;
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		autoBegin = stmtAutoBegin.getAutoBegin();
		Connection con = null;
		ProdutoEP prod = null;
		try {
			con = stmtAutoBegin.getConnection();
			comando = GerenciadorTemplateStatement.getTemplate("TEMP_BUSCA_PROD_COD_AUT");
			ps = con.prepareStatement(comando);
			ps.setString(1, codAutomacao.getCodigo());
			rs = ps.executeQuery();
			// Only the first row is used; any further matches are ignored.
			if (rs.next()) {
				prod = new ProdutoEP();
				prod = montaDadosBasicos(prod, rs, con);
				// Runs after montaDadosBasicos so the fiscal-category relation is added to the
				// product that was just built.
				montaRelProdCatFisc(prod, con);
				consOK = true;
			}
		} catch (ExcecaoObjetoInexistente e) {
			throw new ExcecaoErroCAD(e);
		} catch (SQLException e) {
			this.getTratadorErrosSql().levantaExcecaoMapeada(comando, e);
		} catch (ExcecaoErroCAD e) {
			throw e;
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			this.closeResultSet(rs);
			this.closeStatement(ps);
			this.procAutoBeginBusca(autoBegin, consOK);
		}
		if (consOK)
			return prod;
		else
			throw new ExcecaoObjetoInexistente();
	}

	/**
	 * Busca o código geral de um produto, filtrando pelo código externo.
	 */
	public CodGeral buscaCodGeral(String codExterno) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		boolean autoBegin = false;
		boolean consOK = false;
		if (codExterno == null)
			throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
		PreparedStatement ps = null;
		String comando = null;
		ResultSet rs = null;
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		autoBegin = stmtAutoBegin.getAutoBegin();
		Connection con = null;
		CodGeral codigo = null;
		try {
			con = stmtAutoBegin.getConnection();
			comando = GerenciadorTemplateStatement.getTemplate("TEMP_BUSCA_CODINTERNO_PROD");
			ps = con.prepareStatement(comando);
			ps.setString(1, codExterno);
			rs = ps.executeQuery();
			if (rs.next()) {
				// The general code is built from the product code together with its check digit.
				codigo = new CodGeral(rs.getString("COD_PROD"), rs.getString("DIGITO_VERIFICADOR"));
				consOK = true;
			} else
				consOK = false;
		} catch (ExcecaoObjetoInexistente e) {
			throw new ExcecaoErroCAD(e);
		} catch (SQLException e) {
			this.getTratadorErrosSql().levantaExcecaoMapeada(comando, e);
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			this.closeResultSet(rs);
			this.closeStatement(ps);
			this.procAutoBeginBusca(autoBegin, consOK);
		}
		if (!consOK)
			throw new ExcecaoObjetoInexistente();
		else
			return codigo;
	}

	/**
	 * Retorna todas as lojas para as quais um produto foi definido.
	 */
	public String[] buscaLojasProduto(CodGeral chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		boolean autoBegin = false;
		boolean consOK = false;
		if (chave == null)
			throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
		PreparedStatement ps = null;
		ResultSet rs = null;
		String comando = null;
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		autoBegin = stmtAutoBegin.getAutoBegin();
		Connection con = null;
		String[] codsLojas = null;
		try {
			con = stmtAutoBegin.getConnection();
			comando = GerenciadorTemplateStatement.getTemplate("TEMP_BUSCA_LOJAS_PROD");
			ps = con.prepareStatement(comando);
			ps.setString(1, chave.getCodigo());
			rs = ps.executeQuery();
			ArrayList listaCodsLojas = new ArrayList();
			while (rs.next()) {
				listaCodsLojas.add(rs.getString("NUMERO_LOJA"));
				consOK = true;
			}
			// The list is copied into a String array of exactly the number of stores found.
			codsLojas = new String[listaCodsLojas.size()];
			for (int i = 0; i < listaCodsLojas.size(); i++) {
				codsLojas[i] = (String) listaCodsLojas.get(i);
			}
		} catch (ExcecaoObjetoInexistente e) {
			throw new ExcecaoErroCAD(e);
		} catch (SQLException e) {
			this.getTratadorErrosSql().levantaExcecaoMapeada(comando, e);
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			this.closeResultSet(rs);
			this.closeStatement(ps);
			this.procAutoBeginBusca(autoBegin, consOK);
		}
		// With no stores found, this throws instead of returning an empty array, so callers never
		// receive a zero-length result.
		if (!consOK)
			throw new ExcecaoObjetoInexistente();
		else
			return codsLojas;
	}

}
