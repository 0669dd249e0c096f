/*
 * Reads and updates product data in a relational database through named SQL templates taken from
 * GerenciadorTemplateStatement and bound with JDBC. Four of the searches follow one pattern. They
 * take a StatementAutoBegin and use its connection, run the template, and set consOK when a row is
 * found. In finally they close the result set and statement and pass the saved autoBegin flag with
 * consOK to procAutoBeginBusca, and a search with no rows then ends in ExcecaoObjetoInexistente.
 * The date update opens its own connection, and the manufacturer upkeep runs stored procedures on
 * a connection the caller passes in.
 */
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
import java.sql.Types;
import java.util.ArrayList;
import java.util.Vector;

public class RepositorioProdutoRelacional extends RepositorioRelacionalGenerico implements IntRepositorioProduto, IntMapeadorResultSetObjeto, IntMapeadorResultSetDadosGerais, IntMapeadorResultSetRegistro {

	/**
	 * Builds one QueryLineLigth per result row: six positional columns (the fourth converted to a
	 * Data with time), then TIPO_INF_ESPEC, then composicao_roupa, then a price computed from the
	 * promotion and price fields. If the query yields no rows, ExcecaoObjetoInexistente is thrown
	 * after cleanup.
	 */
	public ResultQueryLight buscaProdPesoVariavelEmLojas(String [] codLojas) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {

        // Column labels for the reads by name below; the first six columns are read by position,
        // so the template's column order matters for those.
        String IND_EM_PROMOCAO = "IND_EM_PROMOCAO";
        String DATA_INICIO_PROMOCAO = "DATA_INICIO_PROMOCAO";
        String DATA_FIM_PROMOCAO = "DATA_FIM_PROMOCAO";
        String PRECO_PROMOCAO = "PRECO_PROMOCAO";
        String QTD_PROD_EMB_VDA = "QTD_PROD_EMB_VDA";
        String VAL_PRECO_VENDA = "VAL_PRECO_VENDA";
        String DT_INI_PRECO_VENDA = "DT_INI_PRECO_VENDA";
        String DT_FIM_PRECO_VENDA = "DT_FIM_PRECO_VENDA";
        String VAL_PRECO_PADR = "VAL_PRECO_PADR";
        String VALOR_DESCONTO = "VALOR_DESCONTO";
        String VALOR_ACRESCIMO = "VALOR_ACRESCIMO";
        String TIPO_PRECO_VENDA = "TIPO_PRECO_VENDA";
        String TIPO_INF_ESPEC = "TIPO_INF_ESPEC";

		ResultQueryLight retorno = new ResultQueryLight();
		PreparedStatement ps = null;
		String comando = null;
		ResultSet rs = null;
		// The autoBegin flag is captured before the connection is used so that finally can hand
		// it, together with consOK, to procAutoBeginBusca.
		StatementAutoBegin stmtAutoBegin = this.getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		// Stays false until at least one row has been added; it decides both what
		// procAutoBeginBusca receives and whether the method returns or throws.
		boolean consOK = false;
		Connection con = null;
		try {
			con = stmtAutoBegin.getConnection();
			comando = GerenciadorTemplateStatement.getTemplate("BUSCA_PROD_PESO_VAR_EM_LOJAS");
			// one bind parameter per store code
			StringBuffer srtBufferLojas = new StringBuffer();
			// Example: codLojas {"01","02","05"} gives "?,?,?"; an empty array gives an empty
			// string.
			for(int i = 0;i < codLojas.length;i++) {
				if(i > 0) {
					srtBufferLojas.append(",");
				}
				srtBufferLojas.append("?");
			}
			// The placeholder list is spliced into the SQL text before preparing, because a
			// variable number of store codes cannot be bound to a single JDBC parameter.
			comando = GerenciadorTemplateStatement.preencheString(comando, "#lojas#", srtBufferLojas.toString());
			ps = con.prepareStatement(comando);
			// JDBC parameters start at 1, so store i is bound to parameter i+1, in the same order
			// as the placeholders.
			for(int i = 0;i < codLojas.length;i++) {
				ps.setString(i + 1, codLojas[i]);
			}
			rs = ps.executeQuery();
			QueryLineLigth linhaRetorno = null;
			while(rs.next()) {
				linhaRetorno = new QueryLineLigth();
				linhaRetorno.adicionaColuna(rs.getString(1));
				linhaRetorno.adicionaColuna(rs.getString(2));
                linhaRetorno.adicionaColuna(rs.getString(3));
				// The converter is only called with a non-null date; a null column is added as a
				// null entry so later positions stay aligned.
				linhaRetorno.adicionaColuna(rs.getDate(4) == null ? null : ConversorTiposBanco.transformaDataComHora(rs.getDate(4)));
				linhaRetorno.adicionaColuna(rs.getString(5));
				linhaRetorno.adicionaColuna(rs.getString(6));
				// ADICIONA TIPO_INF_ESPEC
				linhaRetorno.adicionaColuna(rs.getString(TIPO_INF_ESPEC));
                // adiciona COMPOSICAO_ROUPA
                linhaRetorno.adicionaColuna(rs.getString("composicao_roupa"));

				// Promotion and price fields are read into locals for calculaPrecoVenda; each
				// numeric text column becomes a CSIBigDecimal only when it is non-null, otherwise
				// null is passed.
				boolean indEANPromocao = ConversorTiposBanco.stringToBoolean(rs.getString(IND_EM_PROMOCAO));
				Data dataInicioPromocao = rs.getDate(DATA_INICIO_PROMOCAO) == null ? null : ConversorTiposBanco.transformaDataComHora(rs.getDate(DATA_INICIO_PROMOCAO));
				Data dataFimPromocao = rs.getDate(DATA_FIM_PROMOCAO) == null ? null : ConversorTiposBanco.transformaDataComHora(rs.getDate(DATA_FIM_PROMOCAO));
				Data dataInicioPrecoVda = rs.getDate(DT_INI_PRECO_VENDA) == null ? null : ConversorTiposBanco.transformaDataComHora(rs.getDate(DT_INI_PRECO_VENDA));
				Data dataFimPrecoVda = rs.getDate(DT_FIM_PRECO_VENDA) == null ? null : ConversorTiposBanco.transformaDataComHora(rs.getDate(DT_FIM_PRECO_VENDA));
				String qtdProdVenda = rs.getString(QTD_PROD_EMB_VDA);
				CSIBigDecimal valQtdProdVenda = null;
				if (qtdProdVenda != null)
				{
					valQtdProdVenda = new CSIBigDecimal(qtdProdVenda);
				}
				String preco = rs.getString(PRECO_PROMOCAO);
				CSIBigDecimal precoPromocao = null;
				if (preco != null)
				{
					precoPromocao = new CSIBigDecimal(preco);
				}
				String precoVenda = rs.getString(VAL_PRECO_VENDA);
				CSIBigDecimal valPrecoVenda = null;
				if (precoVenda != null)
				{
					valPrecoVenda = new CSIBigDecimal(precoVenda);
				}
				String precoPadrao = rs.getString(VAL_PRECO_PADR);
				CSIBigDecimal valPrecoPadrao = null;
				if (precoPadrao != null)
				{
					valPrecoPadrao = new CSIBigDecimal(precoPadrao);
				}
				String acrescimo = rs.getString(VALOR_ACRESCIMO);
				CSIBigDecimal valAcrescimo = null;
				if (acrescimo != null)
				{
					valAcrescimo = new CSIBigDecimal(acrescimo);
				}
				String desconto = rs.getString(VALOR_DESCONTO);
				CSIBigDecimal valDesconto = null;
				if (desconto != null)
				{
					valDesconto = new CSIBigDecimal(desconto);
				}
				// getInt yields 0 when TIPO_PRECO_VENDA is SQL NULL.
				int tipoVenda = rs.getInt(TIPO_PRECO_VENDA);
				// The last column depends on the promotion start date: with a start date the price
				// comes from calculaPrecoVenda using every value read above, and without one it is
				// built directly from the VAL_PRECO_VENDA text.
				if (dataInicioPromocao != null) {
					CSIBigDecimal valor = calculaPrecoVenda(indEANPromocao, dataInicioPromocao, dataFimPromocao, dataInicioPrecoVda, dataFimPrecoVda, precoPromocao, valQtdProdVenda, valDesconto, valAcrescimo, valPrecoVenda, valPrecoPadrao, tipoVenda);
					linhaRetorno.adicionaColuna(valor);
				} else {
					linhaRetorno.adicionaColuna(new CSIBigDecimal(precoVenda));
				}
				retorno.adicionaLinha(linhaRetorno);
				CSIDebug.println("RepositorioProdutoRelacional.buscaProdPesoVariavelEmLojas - linhaRetorno = " + linhaRetorno.toString());
				// Set on each row; a single row is enough for the method to return the filled
				// result.
				consOK = true;
			}
		} catch (ExcecaoObjetoInexistente e) {
			// A template lookup failure is turned into ExcecaoErroCAD so callers do not mistake it
			// for the "no rows" ExcecaoObjetoInexistente thrown at the end.
			throw new ExcecaoErroCAD(e);
		} catch (SQLException e) {
			// SQL errors go to the error handler with the command text; the null return is reached
			// only if that handler returns normally.
			this.getTratadorErrosSql().levantaExcecaoMapeada(comando, e);
			return null;
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			// Runs on success and on exceptions: result set first, then statement, then the
			// auto-begin processing with the outcome flag.
			this.closeResultSet(rs);
			this.closeStatement(ps);
			this.procAutoBeginBusca(autoBegin, consOK);
		}
		if(consOK) {
			return retorno;
		} 
		throw new ExcecaoObjetoInexistente();
	}

    /**
     * For each DadoOpcaoVetor entry, "inclusao" runs the insert procedure, "alteracao" runs delete
     * then insert, and "exclusao" runs delete; any other operation text runs nothing. A null list
     * or null vector does nothing, and the caller's connection is left open.
     */
    private void mantemMontadoras(String codProduto, DadoVetor listaMontadoras, Connection con)
			throws ExcecaoErroCAD, ExcecaoObjetoJaExistente {
		if (listaMontadoras != null) {
			if (listaMontadoras.getValor() != null) {
				// Collects every prepared call so finally can close them all, including those from
				// earlier iterations when a later entry fails.
				Vector comandos = new Vector();
				String retorno = "";
				String msgRet = "";
				int codErro = 0;
				try {
					Vector listaVec = listaMontadoras.getValor();
					String templateInc = null;
					String templateDel = null;
					// Both templates are fetched once before the loop, so a missing template fails
					// with ExcecaoErroCAD before any procedure runs.
					try {
						templateInc = GerenciadorTemplateStatement.getTemplate("TEMP_INC_MONTADORA_PROD");
						templateDel = GerenciadorTemplateStatement.getTemplate("TEMP_EXC_MONTADORA_PROD_POR_REG");
					} catch (ExcecaoObjetoInexistente e) {
						throw new ExcecaoErroCAD(e);
					}
					for (int i = 0; i < listaVec.size(); i++) {
						CallableStatement cs1 = null;
						CallableStatement cs2 = null;
						DadoOpcaoVetor opcao = (DadoOpcaoVetor) listaVec.elementAt(i);
						String codMont = opcao.getCodigo();
						if (opcao.getTipoOperacao().equals("inclusao")) {
							cs1 = con.prepareCall(templateInc);
							comandos.addElement(cs1);
						} else if (opcao.getTipoOperacao().equals("alteracao")) {
							// For "alteracao" the delete call is cs1 and the insert call is cs2,
							// and cs1 executes before cs2 below with the same product and
							// manufacturer codes.
							cs1 = con.prepareCall(templateDel);
							comandos.addElement(cs1);
							cs2 = con.prepareCall(templateInc);
							comandos.addElement(cs2);
						} else if (opcao.getTipoOperacao().equals("exclusao")) {
							cs1 = con.prepareCall(templateDel);
							comandos.addElement(cs1);
						}
						// A non-blank out parameter 3 means the procedure reported a problem,
						// which goes to trataExcecaoInclusao with code 5 and message 4; for
						// example "  " trims to "" and is treated as success.
						if (cs1 != null) {
							cs1 = preencheCallMontadora(cs1, codProduto, codMont);
							cs1.execute();
							retorno = cs1.getString(3);
							msgRet = cs1.getString(4);
							codErro = cs1.getInt(5);
							if (!retorno.trim().equals("")) {
								trataExcecaoInclusao(codErro, retorno, msgRet);
							}
						}
						// Same check for the second call of an "alteracao"; it runs only after the
						// first call reported no problem.
						if (cs2 != null) {
							cs2 = preencheCallMontadora(cs2, codProduto, codMont);
							cs2.execute();
							retorno = cs2.getString(3);
							msgRet = cs2.getString(4);
							codErro = cs2.getInt(5);
							if (!retorno.trim().equals("")) {
								trataExcecaoInclusao(codErro, retorno, msgRet);
							}
						}
					}
				} catch (SQLException e) {
					// Any SQLException while preparing or executing stops the loop at that entry;
					// calls for earlier entries have already executed on the connection.
					e.printStackTrace();
					throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
				} finally {
					// Close failures are swallowed so one bad close neither skips the remaining
					// statements nor replaces the exception already propagating.
					for (int k = 0; k < comandos.size(); k++) {
						try {
							((CallableStatement) comandos.elementAt(k)).close();
						} catch (Exception e) {
						}
					}
				}
			}
		}
	}
	/**
	 * Binds product and manufacturer codes to inputs 1 and 2, registers 3 and 4 as VARCHAR and 5
	 * and 6 as INTEGER, and returns the same statement; both templates must use this six-parameter
	 * layout.
	 */
	private CallableStatement preencheCallMontadora(CallableStatement cs, String codProd, String codMontadora) throws SQLException {
		cs.setString(1, codProd);
		cs.setString(2, codMontadora);
		cs.registerOutParameter(3, Types.VARCHAR);
		cs.registerOutParameter(4, Types.VARCHAR);
		cs.registerOutParameter(5, Types.INTEGER);
		cs.registerOutParameter(6, Types.INTEGER);
		return cs;
	}
	/**
	 * Sets the last-change date of one product; a null argument raises ExcecaoErroCAD wrapping
	 * ExcecaoParametroInvalido, and zero updated rows raise ExcecaoObjetoInexistente.
	 */
	public void atualizaDataUltAlterProduto(CodGeral codProd, Data dataUltAlter) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		if(codProd == null || dataUltAlter == null) {
			throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
		} else {
			Connection con = null;
			PreparedStatement pstmtAtualiza = null;
			int qtdAlterados = 0;
			String comando = "";
			try {
				// The connection comes from getAcopladorAPIRel rather than StatementAutoBegin, so
				// no procAutoBeginBusca call is made here and this method does not close the
				// connection.
				con = this.getAcopladorAPIRel().getMyConnection(7, this.getIdfBancoFisico(), this.getIdfBancoLogico());
			} catch (ExcecaoLocal e) {
				throw new ExcecaoErroCAD(e);
			}
			try {
				comando = GerenciadorTemplateStatement.getTemplate("TEMP_AUTALIZA_DATA_ULTATL_PROD");
				pstmtAtualiza = con.prepareStatement(comando);
				// The date is bound to parameter 1 and the product code to parameter 2, matching
				// the template's placeholder order.
				pstmtAtualiza.setDate(1, ConversorTiposBanco.toSqlDate(dataUltAlter));
				pstmtAtualiza.setString(2, codProd.getCodigo());
				qtdAlterados = pstmtAtualiza.executeUpdate();
			} catch (SQLException e) {
				this.getTratadorErrosSql().levantaExcecaoMapeada(comando, e);
			} finally {
				this.closeStatement(pstmtAtualiza);
			}
			// qtdAlterados is still 0 if the SQL error handler returned normally, so that path
			// also ends in ExcecaoObjetoInexistente.
			if(qtdAlterados == 0) {
				throw new ExcecaoObjetoInexistente();
			}
		}
	}
	/**
	 * Looks up a product by automation code; only the first row is used, filled by
	 * montaDadosBasicos and then montaRelProdCatFisc on the same connection.
	 */
	public ProdutoEP buscaCodGeral(CodAutomacao codAutomacao) throws ExcecaoObjetoInexistente,ExcecaoErroCAD {
		if(codAutomacao == null) {
			throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
		} else {
			PreparedStatement ps = null;
			String comando = null;
			ResultSet rs = null;
			StatementAutoBegin stmtAutoBegin = this.getStatementAutoBegin();
			boolean autoBegin = stmtAutoBegin.getAutoBegin();
			boolean consOK = false;
			Connection con = null;
			ProdutoEP prod = null;
			try {
				con = stmtAutoBegin.getConnection();
				comando = GerenciadorTemplateStatement.getTemplate("TEMP_BUSCA_PROD_COD_AUT");
				ps = con.prepareStatement(comando);
				ps.setString(1, codAutomacao.getCodigo());
				rs = ps.executeQuery();
				if(rs.next()) {
					prod = new ProdutoEP();
					// montaDadosBasicos reads the current row, so it must run after rs.next() and
					// before the result set is closed in finally.
					prod = this.montaDadosBasicos(prod, rs, con);
					this.montaRelProdCatFisc(prod, con);
					consOK = true;
				} else {
					consOK = false;
				}
			} catch (ExcecaoObjetoInexistente e) {
				throw new ExcecaoErroCAD(e);
			} catch (SQLException e) {
				this.getTratadorErrosSql().levantaExcecaoMapeada(comando, e);
			} catch (ExcecaoErroCAD e) {
				// Rethrown unchanged so the generic Exception branch below does not wrap it a
				// second time.
				throw e;
			} catch (Exception e) {
				throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
			} finally {
				this.closeResultSet(rs);
				this.closeStatement(ps);
				this.procAutoBeginBusca(autoBegin, consOK);
			}
			if(consOK) {
				return prod;
			} 
			throw new ExcecaoObjetoInexistente();
		}
	}
	/**
	 * Maps an external code to a CodGeral built from COD_PROD and DIGITO_VERIFICADOR of the first
	 * matching row.
	 */
	public CodGeral buscaCodGeral(String codExterno) throws ExcecaoObjetoInexistente,ExcecaoErroCAD {
		if(codExterno == null) {
			throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
		} else {
			PreparedStatement ps = null;
			String comando = null;
			ResultSet rs = null;
			StatementAutoBegin stmtAutoBegin = this.getStatementAutoBegin();
			boolean autoBegin = stmtAutoBegin.getAutoBegin();
			boolean consOK = false;
			Connection con = null;
			CodGeral codigo = null;
			try {
				con = stmtAutoBegin.getConnection();
				comando = GerenciadorTemplateStatement.getTemplate("TEMP_BUSCA_CODINTERNO_PROD");
				ps = con.prepareStatement(comando);
				ps.setString(1, codExterno);
				rs = ps.executeQuery();
				if(rs.next()) {
					codigo =  new CodGeral(rs.getString("COD_PROD"), rs.getString("DIGITO_VERIFICADOR"));
					consOK = true;
				} else {
					consOK = false;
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
			if(!consOK) {
				throw new ExcecaoObjetoInexistente();
			} 
			return codigo;
		}
	}
	/**
	 * Returns the NUMERO_LOJA of every row in query order; no rows yields ExcecaoObjetoInexistente
	 * rather than an empty array.
	 */
	public String[] buscaLojasProduto(CodGeral chave) throws ExcecaoObjetoInexistente,ExcecaoErroCAD {
		if(chave == null) {
			throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
		} else {
			PreparedStatement ps = null;
			ResultSet rs = null;
			String comando = null;
			StatementAutoBegin stmtAutoBegin = this.getStatementAutoBegin();
			boolean autoBegin = stmtAutoBegin.getAutoBegin();
			boolean consOK = false;
			Connection con = null;
			String[] codsLojas = null;
			try {
				con = stmtAutoBegin.getConnection();
				comando = GerenciadorTemplateStatement.getTemplate("TEMP_BUSCA_LOJAS_PROD");
				ps = con.prepareStatement(comando);
				ps.setString(1, chave.getCodigo());
				rs = ps.executeQuery();
				ArrayList listaCodsLojas = new ArrayList();
				while(rs.next()) {
					listaCodsLojas.add(rs.getString("NUMERO_LOJA"));
					consOK = true;
				}
				// Copies the list into an array of the same size, e.g. three rows give a
				// String[3].
				codsLojas = new String[listaCodsLojas.size()];
				for (int i = 0; i < listaCodsLojas.size(); i++) {
					codsLojas[i]= ((String)listaCodsLojas.get(i));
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
			if(consOK) {
				return codsLojas;
			} 
			throw new ExcecaoObjetoInexistente();
		}
	}
	/**
	 * Counts rows for a description prefix using the first column of the first row; unlike the
	 * other searches it never throws ExcecaoObjetoInexistente, and the int count is widened to
	 * long on return.
	 */
	private long getQtdElementosPorDesc(String descricao) throws ExcecaoErroCAD {
		PreparedStatement ps = null;
		String comando = null;
		ResultSet rs = null;
		StatementAutoBegin stmtAutoBegin = this.getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = false;
		Connection con = null;
		int res = 0;
		try {
			con = stmtAutoBegin.getConnection();
			comando = GerenciadorTemplateStatement.getTemplate("TEMP_CONS_QTD_PROD_POR_DESC");
			ps = con.prepareStatement(comando);
			// The description is bound with "%" appended, e.g. "PARAF" becomes "PARAF%".
			ps.setString(1, descricao + "%");
			rs = ps.executeQuery();
			if(rs.next()) {
				res = rs.getInt(1);
				consOK = true;
			} else {
				// No row still counts as a successful query, so procAutoBeginBusca receives true
				// and the count is 0.
				consOK = true;
				res = 0;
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
		return res;
	}

}
