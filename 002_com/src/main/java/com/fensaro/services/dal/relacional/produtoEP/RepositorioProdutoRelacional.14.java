/*
 * Relational data access for products: it looks up one product by automation code as a display
 * row, checks through count queries whether an automation code or an external code is already
 * stored, and gets a new identifier for a product type from a stored procedure. The query methods
 * take a statement helper from the generic base class and record its auto-begin flag before any
 * work. In finally they close the result set and statement, then pass that flag and a success flag
 * to procAutoBeginBusca. SQL errors go to the base class's error mapper together with the template
 * text that failed.
 */
package com.fensaro.services.dal.relacional.produtoEP;

import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtosEP.ProdutoEP;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.dal.interfaces.produtosEP.IntRepositorioProduto;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.dal.relacional.util.IntMapeadorResultSetDadosGerais;
import com.fensaro.services.dal.relacional.util.IntMapeadorResultSetObjeto;
import com.fensaro.services.dal.relacional.util.IntMapeadorResultSetRegistro;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.query.QueryLine;
import com.fensaro.services.query.ResultQueryComPaginacao;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIDebug;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Hashtable;

public class RepositorioProdutoRelacional extends RepositorioRelacionalGenerico
    implements IntRepositorioProduto, IntMapeadorResultSetObjeto, IntMapeadorResultSetDadosGerais,
        IntMapeadorResultSetRegistro
{

    /**
     * Maps constraint names to error codes; it is filled by inicializaHashCodErrros.
     */
    private Hashtable mapNomesFksIncl_CodErro = new Hashtable();

    /**
     * Returns a one-page result with at most one line of four text columns: automation code,
     * description, external code and product code with check digit. If no row matches, it throws
     * ExcecaoObjetoInexistente.
     */
    public ResultQueryComPaginacao buscaProdutoPorCodigoAutomacao(String codAutomacao) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
        CSIDebug.println("RepositorioProdutoRelacional :: inicio buscaProdutoPorCodigoAutomacao()");
        ResultQueryComPaginacao respostaBusca = new ResultQueryComPaginacao();

        java.sql.PreparedStatement ps = null;
        java.lang.String comando = null;
        java.sql.ResultSet rs = null;
        // The auto-begin flag is read before the try so that finally can pass it to
        // procAutoBeginBusca.
        RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
        boolean autoBegin = stmtAutoBegin.getAutoBegin();
        boolean consOK = false;
        try {
            // The template lookup runs outside the main try, so a missing template is wrapped as
            // ExcecaoErroCAD before any statement exists to close.
            comando = GerenciadorTemplateStatement.getTemplate("BUSCA_POPUP_PRODUTO_CODIGO_AUTOMACAO");
        } catch (ExcecaoObjetoInexistente e) {
            throw new ExcecaoErroCAD(e);
        }
        try {
            ps = stmtAutoBegin.getPreparedStatement(comando);
            ps.setString(1, codAutomacao);
            rs = ps.executeQuery();
            // The page counters are fixed at 1 because the result never holds more than one line.
            respostaBusca.setNumeroDePaginas(1);
            respostaBusca.setNumPaginaBuscada(1);
            respostaBusca.setPosConsultaPagina(1);

            // Only the first row is read; any later rows are ignored.
            if (rs.next()) {
                consOK = true;
                QueryLine linha = new QueryLine();
                DadoString dadoCodAutoProd;
                String valCodAut = "";
                // A stored automation code is parsed by CodAutomacao and shown as code and digit
                // joined by a hyphen. A null column gives an empty cell, so the line still has
                // four columns.
                if ((valCodAut = rs.getString("cod_automacao")) != null) {
                    CodAutomacao codAut = new CodAutomacao(valCodAut);
                    dadoCodAutoProd = new DadoString();
                    dadoCodAutoProd.setValor(codAut.getCodigo() + "-" + codAut.getDigito());
                } else {
                    dadoCodAutoProd = new DadoString();
                    dadoCodAutoProd.setValor("");
                }
                linha.adicionaColuna(dadoCodAutoProd);

                String descProd = rs.getString("Descricao_Completa");
                // A null description becomes a single space, but a null external code is set on
                // its cell unchanged.
                descProd = (descProd == null ? " " : descProd);
                DadoString dadoDescProd = new DadoString();
                dadoDescProd.setValor(descProd);
                linha.adicionaColuna(dadoDescProd);
                DadoString dadoCodExterno = new DadoString();
                dadoCodExterno.setValor(rs.getString("Codigo_Externo"));
                linha.adicionaColuna(dadoCodExterno);
                // For example, Cod_Prod 123 and Digito_Verificador 4 give "123-4".
                String codProd = rs.getString("Cod_Prod") + "-" + rs.getString("Digito_Verificador");
                DadoString dadoCodigoProd = new DadoString();
                dadoCodigoProd.setValor(codProd);
                linha.adicionaColuna(dadoCodigoProd);
                respostaBusca.adicionaLinha(1, linha);
            }

            // consOK is set only when a row was read, so an empty result raises not-found, and
            // finally reports it as unsuccessful.
            if (!consOK) {
                throw new ExcecaoObjetoInexistente();
            }
        } catch (ExcecaoObjetoInexistente e) {
            // Rethrown unchanged so the caller sees not-found rather than a wrapped error.
            throw e;
        } catch (java.sql.SQLException e) {
            // If the mapper returns without throwing, execution goes on to return the response as
            // it stands.
            getTratadorErrosSql().levantaExcecaoMapeada(comando, e);
        } catch (ExcecaoLocal ex) {
            ex.printStackTrace();
            throw new ExcecaoErroCAD(ex);
        } finally {
            closeResultSet(rs);
            closeStatement(ps);
            procAutoBeginBusca(autoBegin, consOK);
        }
        CSIDebug.println("RepositorioProdutoRelacional :: fim buscaProdutoPorCodigoAutomacao()");
        return respostaBusca;
    }

	/**
	 * Reports whether a count query for the automation code gives a value above zero. A null
	 * argument is rejected before any database work.
	 */
	public boolean consultaPorCodAutomacao(
			com.fensaro.info.produtos.CodAutomacao codigoAutomacao)
			throws ExcecaoErroCAD {
		if (codigoAutomacao == null)
			throw new ExcecaoErroCAD(new ExcecaoParametroInvalido("Null value for codigoAutomacao"));
		
		PreparedStatement ps = null;
		String comando = null;
		ResultSet rs = null;
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = false;
		Connection con = null;
		try 
		{	
			// Unlike the popup search, it prepares its statement on the helper's connection
			// itself.
			con = stmtAutoBegin.getConnection();
			comando = GerenciadorTemplateStatement.getTemplate("TEMP_CONS_PROD_POR_COD_AUT");
			ps = con.prepareStatement(comando);
			// Only the code part is bound; the digit plays no part in the check.
			ps.setString(1, codigoAutomacao.getCodigo());
			rs = ps.executeQuery();
			// The first column is read as a count. When no row comes back, the code counts as
			// absent. consOK is set in both branches so finally reports success either way.
			if (rs.next()) {							
				int res = rs.getInt(1);
				consOK = true;
				return (res > 0);	
			} 
			else
			{				
				consOK = true;
				return false;				
			}
		}
		catch (ExcecaoObjetoInexistente excO) 
		{
			throw new ExcecaoErroCAD(excO);
		} 
		catch (SQLException sqlExc) 
		{
			// If the mapper does not throw, control falls through to the final return false.
			getTratadorErrosSql().levantaExcecaoMapeada(comando, sqlExc);
		}
		catch (Exception e) 
		{
			// Any other failure is wrapped in ExcecaoLocal with an empty message, then in
			// ExcecaoErroCAD.
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} 
		finally 
		{
				closeResultSet(rs);
				closeStatement(ps);
				procAutoBeginBusca(autoBegin, consOK);
		}
		return false;
	}

	/**
	 * Same pattern as consultaPorCodAutomacao, using the TEMP_CONS_PROD_COD_EXT template and
	 * binding the external code string.
	 */
	public boolean consultaPorCodExterno(java.lang.String codExterno) throws ExcecaoErroCAD {
		if (codExterno == null)
			throw new ExcecaoErroCAD(new ExcecaoParametroInvalido("Null value for codigo externo"));
		
		PreparedStatement ps = null;
		String comando = null;
		ResultSet rs = null;
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = false;
		Connection con = null;
		try 
		{	
			con = stmtAutoBegin.getConnection();
			
			comando = GerenciadorTemplateStatement.getTemplate("TEMP_CONS_PROD_COD_EXT");
			ps = con.prepareStatement(comando);
			ps.setString(1, codExterno);
			rs = ps.executeQuery();
			if (rs.next()) {							
				int res = rs.getInt(1);
				consOK = true;
				return (res > 0);	
			} 
			else
			{				
				consOK = true;
				return false;				
			}
		}
		catch (ExcecaoObjetoInexistente excO) 
		{
			throw new ExcecaoErroCAD(excO);
		} 
		catch (SQLException sqlExc) 
		{
			getTratadorErrosSql().levantaExcecaoMapeada(comando, sqlExc);
		}
		catch (Exception e) 
		{
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} 
		finally 
		{
			closeResultSet(rs);
			closeStatement(ps);
			procAutoBeginBusca(autoBegin, consOK);
		}
		return false;		
	}
	
	/**
	 * Checks that the product type exists, then calls the TEMP_GERA_NSCU procedure. Parameter 1
	 * returns the identifier, parameter 2 takes the type code and parameter 3 returns a status
	 * code. An unknown type throws ExcecaoObjetoInexistente.
	 */
	public String getIdentificador(ChaveString codTipoProd) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		if (codTipoProd == null)
			throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
		Connection con = null;
		try {
			// The connection is obtained before the type check, and an ExcecaoLocal from it is
			// wrapped as ExcecaoErroCAD.
			con = getAcopladorAPIRel().getMyConnection(7, getIdfBancoFisico(), getIdfBancoLogico());
		} catch (ExcecaoLocal e1) {
			throw new ExcecaoErroCAD(e1);
		}	
			
		String retorno = "";
		if(FabricaDALEP.getCadastroTipoProduto().consulta(codTipoProd))
		{
			CallableStatement csGetSeq = null;
			String codRet = "";
			String comando = "";
			try
			{
				// comando is assigned inside the call so that the error mapper receives the
				// template text if preparing or executing fails.
				csGetSeq = con.prepareCall(comando = GerenciadorTemplateStatement.getTemplate("TEMP_GERA_NSCU"));
				csGetSeq.registerOutParameter(1, Types.VARCHAR);
				csGetSeq.setString(2, codTipoProd.toString());
				csGetSeq.registerOutParameter(3, Types.VARCHAR);
				csGetSeq.execute();
				retorno = csGetSeq.getString(1);
				codRet = csGetSeq.getString(3);
				// A null or blank status means success. Any other value is passed to
				// trataExcecaoAltExc with 0 and an empty string.
				if (codRet != null && codRet.trim().length() > 0)	
					trataExcecaoAltExc(0, codRet, "");
			}
			catch(SQLException sqlEx)
			{
				getTratadorErrosSql().levantaExcecaoMapeada(comando, sqlEx);
			}
			finally
			{
				closeStatement(csGetSeq);
			}
		}
		else
		{
			throw new ExcecaoObjetoInexistente();
		}
		return retorno;
	}


	// Maps constraint names to the application's error codes
	private void inicializaHashCodErrros()
	{
		// Keys must match constraint names exactly as spelled here, mixed case included, because
		// Hashtable lookups are case-sensitive.
		mapNomesFksIncl_CodErro.put("fk_Sit_Prod_Prod", "PR45");
		mapNomesFksIncl_CodErro.put("fk_Prod_Tp_Et_Prod", "PR59");
		mapNomesFksIncl_CodErro.put("fk_Prd_Lj_Tp_Et_Go", "PR81");
		mapNomesFksIncl_CodErro.put("fk_Tp_Et_Prd_Tp_Et", "PROD_ENTREGA_ERRO1");
		mapNomesFksIncl_CodErro.put("FK_PROD_LOJA_ESTAB", "PR86");
		mapNomesFksIncl_CodErro.put("Fk_ProdEv_Prod", "PR90");
		mapNomesFksIncl_CodErro.put("fk_Produto_Mercad", "PRR23");
		mapNomesFksIncl_CodErro.put("fk_Unid_Med_Prod", "PRR25");
		mapNomesFksIncl_CodErro.put("fk_Prod_Tipo_Emb", "PRR27");
		mapNomesFksIncl_CodErro.put("fk_Multi_Emblg_Tipo_Emblg", "PRR108");
		// This entry maps a primary-key name, not a foreign-key name, to its code.
		mapNomesFksIncl_CodErro.put("PK_MULTIPLA_EMBALAGEM", "PR58");
		mapNomesFksIncl_CodErro.put("FK_PROD_CAT_FISCAL", "PR31");
		mapNomesFksIncl_CodErro.put("FK_PROD_TIPOPROD", "PR30");
	}
	
	
	/**
	 * Builds a ProdutoEP from the current row through montaDadosBasicos, using the statement
	 * helper's connection. The object it returns replaces the new empty one.
	 */
	public Object mapResultSetObjeto(ResultSet rs) throws Exception {

		ProdutoEP retorno = new ProdutoEP();

		Connection con = getStatementAutoBegin().getConnection();

		retorno = montaDadosBasicos(retorno, rs, con);
			
		return retorno;
	}

}
