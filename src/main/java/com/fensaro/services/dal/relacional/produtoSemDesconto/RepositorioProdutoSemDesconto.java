/*
 * Runs one stored query that lists products without discount and exposes its rows through a paging
 * iterator. buscaPaginada opens a connection, loads the SQL text by template key, executes it, and
 * passes the open result set, its statement and this repository (as row mapper) to the paging
 * structure. mapResultSetObjeto turns one row into a ProdutoSemDesconto by reading three columns
 * by name.
 */
package com.fensaro.services.dal.relacional.produtoSemDesconto;

import com.fensaro.info.produtos.desconto.ProdutoSemDesconto;
import com.fensaro.services.dal.interfaces.produtoSemDesconto.IntRepositorioProdutoSemDesconto;
import com.fensaro.services.dal.interfacesGenericas.IteratorConsultaPaginada;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.dal.relacional.util.IntMapeadorResultSetObjeto;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class RepositorioProdutoSemDesconto extends RepositorioRelacionalGenerico implements IntRepositorioProdutoSemDesconto, IntMapeadorResultSetObjeto {

	private final static String CHAVE_BUSCA_PRODUTO_SEM_DESCONTO = "BUSCA_PRODUTO_SEM_DESCONTO";

	private static final String	COLUNA_COD_TIPO_DESCONTO			= "TIPO_DESCONTO";
	private static final String	COLUNA_CODIGO_PROD_MERC		= "CODIGO_PROD_MERC";
	private static final String	COLUNA_TIPO_PROD_MERC		= "TIPO_PROD_MERC";


	public RepositorioProdutoSemDesconto(String idfBancoFisico, String idfBancoLogico) throws ExcecaoErroCAD {
		super(idfBancoFisico, idfBancoLogico);
	}

	public IteratorConsultaPaginada buscaPaginada() throws ExcecaoErroCAD {
		Connection myConnection;
		PreparedStatement statement = null;
		String query = null;
		ResultSet result = null;
		try { 

			myConnection = this.getAcopladorAPIRel().getMyConnection(6, this.getIdfBancoFisico(), this.getIdfBancoLogico());
			query = this.getTemplate(CHAVE_BUSCA_PRODUTO_SEM_DESCONTO);
			// A scroll-insensitive, read-only cursor lets the paging code move to any row position
			// without being affected by later table changes.
			statement = myConnection.prepareStatement(query, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			result = statement.executeQuery();
		} catch (SQLException sqle) {
			this.getTratadorErrosSql().levantaExcecaoMapeada(query, sqle);
		} catch (ExcecaoErroCAD ec) {
			// Rethrown as is, so the catch-all below does not wrap it a second time.
			throw ec;
		} catch (ExcecaoLocal ecal) {
			throw new ExcecaoErroCAD(ecal);
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}
		// Neither the statement nor the result set is closed here; both are handed over, still
		// open, to the paging structure.
		return this.getNewEstruturaPaginacao(result, statement, this);
	}

	public Object mapResultSetObjeto(ResultSet rs) throws Exception {
		ProdutoSemDesconto produto = new ProdutoSemDesconto();
		// Concatenating with an empty string turns the integer into text, e.g. 3 becomes "3"; a
		// SQL NULL reads as 0 and gives "0".
		String tipoDesconto = ""+rs.getInt(COLUNA_COD_TIPO_DESCONTO);
		String codigoProdutoMercadologico = rs.getString(COLUNA_CODIGO_PROD_MERC);
		int tipoProdutoMercadologico = rs.getInt(COLUNA_TIPO_PROD_MERC);
		produto.setTipoDesconto(tipoDesconto);
		produto.setCodigoProdutoMercadologico(codigoProdutoMercadologico);
		produto.setFlagProdutoMercadologico(tipoProdutoMercadologico);
		return produto;
	}

}
