/*
 * Stores and reads, in a relational database, the link between a composite product, one of its
 * element products and a store, using SQL templates looked up by key. Insert, update and delete
 * take a connection from getMyConnection and bind the data fields before the three key fields.
 * They turn a zero row count into ExcecaoObjetoInexistente. busca and consulta use the
 * StatementAutoBegin connection and report their outcome to procAutoBeginBusca. The per-store
 * searches return iterators that keep the statement and result set open and call back into this
 * class to map each row.
 */
package com.fensaro.services.dal.relacional.produtos;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.produtos.ChaveRelProdComposto;
import com.fensaro.info.produtos.RelProdutoComposto;
import com.fensaro.services.dal.interfaces.produtos.IntRepositorioRelProdutoComposto;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.dal.interfacesGenericas.IteratorConsultaPaginada;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.dal.relacional.util.IntMapeadorResultSetObjeto;
import com.fensaro.services.dal.relacional.util.IntMapeadorResultSetRegistro;
import com.fensaro.services.dal.relacional.util.IteratorRegistroConsultaRelacional;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIBigDecimal;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Hashtable;

 
/**
 * Implements both mapper interfaces so the iterators built by the per-store searches can turn each
 * row into a RelProdutoComposto, through mapResultSetObjeto, or into one text record, through
 * getRegistro.
 */
public class RepositorioRelProdutoCompostoRelacional extends RepositorioRelacionalGenerico implements IntRepositorioRelProdutoComposto, IntMapeadorResultSetObjeto, IntMapeadorResultSetRegistro {
	
	//Chaves usadas para obter os templates de SQL
	static final String
		BUSCA_REL_PROD_COMPOSTO = "BUSCA_REL_PROD_COMPOSTO",
		CONSULTA_REL_PROD_COMPOSTO = "CONSULTA_REL_PROD_COMPOSTO",
		DELETE_REL_PROD_COMPOSTO = "DELETE_REL_PROD_COMPOSTO";
		/**
		 * Maps foreign-key constraint names to error codes; it is filled once in the constructor
		 * and read only by inclui.
		 */
		private Hashtable hashMapFksCodsErros;
	static final String
		INSERT_REL_PROD_COMPOSTO = "INSERT_REL_PROD_COMPOSTO",
		UPDATE_REL_PROD_COMPOSTO = "UPDATE_REL_PROD_COMPOSTO",
		BUSCA_TODOS_PROD_COMP = "BUSCA_TODOS_PROD_COMP",
		BUSCA_TODOS_PROD_COMP_CONCAT = "BUSCA_TODOS_PROD_COMP_CONCAT";
		

	/**
	 * Construtor que passa os dados do BD para a Super Classe
	 *
	 *
	 */
	 
	public RepositorioRelProdutoCompostoRelacional(String idfBancoLogico, String idfBancoFisico) throws ExcecaoErroCAD {
	    super(idfBancoLogico, idfBancoFisico);
	    
	    // Runs after super so the constraint map exists before any inclui call passes it to the
	    // error handler.
	    inicializaHashCodsErrros();
	}

	/**
	 * Atualiza um RelProdutoComposto no BD.
	 *
	 *
	 */
	 
	public void atualiza(RelProdutoComposto relProdComposto) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {

		if (relProdComposto == null) throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for RelProdutoComposto in UPDATE operation"));
		
		PreparedStatement psUpdate = null;
	    boolean consOK = true;
	    
	    int rows = 0; 

		try {
			
			// The connection comes straight from the coupler, not from StatementAutoBegin, so no
			// procAutoBeginBusca step follows the update.
			Connection con = super.getAcopladorAPIRel().getMyConnection(7, getIdfBancoFisico(), getIdfBancoLogico());
			psUpdate = con.prepareStatement(getTemplate(UPDATE_REL_PROD_COMPOSTO));
			
			// Parameters 1 to 5 carry the data and 6 to 8 carry the key (composite code, element
			// code, store), so the UPDATE template must use this order; inclui binds the same
			// order.
			psUpdate.setInt(1, relProdComposto.getTipoProduto());
			// Quantity and price are bound as double, and a null value becomes SQL NULL of type
			// DOUBLE.
			if (relProdComposto.getQtdElementoNoComposto() != null)
				psUpdate.setDouble(2, relProdComposto.getQtdElementoNoComposto().doubleValue());
			else
				psUpdate.setNull(2, Types.DOUBLE);
			
			if (relProdComposto.getPrecoUnitarioElemento() != null)
				psUpdate.setDouble(3, relProdComposto.getPrecoUnitarioElemento().doubleValue());
			else
				psUpdate.setNull(3, Types.DOUBLE);
			
			// Both validity dates are written or nulled together, which matches getObjeto, where a
			// Periodo is rebuilt only when both date columns are non-null.
			if (relProdComposto.getVigenciaPreco() != null) {
				psUpdate.setDate(4, ConversorTiposBanco.toSqlDate(relProdComposto.getVigenciaPreco().getInicio()));
				psUpdate.setDate(5, ConversorTiposBanco.toSqlDate(relProdComposto.getVigenciaPreco().getFim()));
			}	
			else {
				psUpdate.setNull(4, Types.DATE);
				psUpdate.setNull(5, Types.DATE);
			}
			
			psUpdate.setString(6, relProdComposto.getCodigoProdComposto().getCodigo());
			psUpdate.setString(7, relProdComposto.getCodigoElemento().getCodigo());
			psUpdate.setString(8, relProdComposto.getCodLoja());
			
			// If the SQL error handler returns instead of throwing, rows stays 0 and the method
			// ends with ExcecaoObjetoInexistente.
			rows = psUpdate.executeUpdate();

		} catch (SQLException e) {
			getTratadorErrosSql().levantaExcecaoMapeada("", e);
		} catch (Exception e) {
	       	consOK = false;
		    throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
	    } finally {
			closeStatement(psUpdate);
		}		

		// Verifica se o numero de rows atualizados foi 0 para disparar uma excecao
		// de objeto nao atualizado
		// Caso seja maior que zero sinaliza que o objeto foi atualizado com sucesso
		
		if (rows == 0)
			throw new ExcecaoObjetoInexistente();
	}

	/**
	 * Retorna o RelProdutoComposto correspondente a chave informada.
	 *
	 *
	 */
	 
	public RelProdutoComposto busca(ChaveRelProdComposto chaveRelProdComp) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {

		if (chaveRelProdComp == null) throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for  ChaveRelProd in SEARCH operation"));
		
		RelProdutoComposto relProdComposto = null;
		boolean existe = false;

		PreparedStatement psBusca = null;
		ResultSet resBusca = null;
		
		// The helper supplies both the connection and the autoBegin flag; the finally block hands
		// that flag and consOK back to procAutoBeginBusca.
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;

		try {
			Connection con = stmtAutoBegin.getConnection();
			
			psBusca = con.prepareStatement(getTemplate(BUSCA_REL_PROD_COMPOSTO));
			psBusca.setString(1, chaveRelProdComp.getCodigoProdComposto().getCodigo());
			psBusca.setString(2, chaveRelProdComp.getCodigoElemento().getCodigo());
			psBusca.setString(3, chaveRelProdComp.getCodLoja());
			
			resBusca = psBusca.executeQuery();

			// Only the first row is read, and the object is built with the caller's key rather
			// than with key columns from the row.
			if (resBusca.next()) {
				relProdComposto = getObjeto(resBusca, chaveRelProdComp);
				existe = true;
			} else {
				// A missing row clears consOK, so procAutoBeginBusca is told the same thing as for
				// a failed read.
				consOK = false; 
				existe = false;
			}
			
				
		} catch (SQLException e) {     //TODO: trocar tratamentos SQLException para retornar a excecao correspondente para
		                               //o conjunto de SQLs exec pelo metodo
			getTratadorErrosSql().levantaExcecaoMapeada("", e);
			// Reached only if the handler returns; the finally block still closes everything, and
			// the caller gets null instead of an exception.
			return null;
		} catch (Exception e) {
			consOK = false;
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			closeResultSet(resBusca);
			closeStatement(psBusca);
	        procAutoBeginBusca(autoBegin, consOK);
		}
		
	    // The not-found exception is thrown after the finally block, so the statement and result
	    // set are already closed.
	    if (!existe) {
			throw new ExcecaoObjetoInexistente();
		}
	    
		return relProdComposto;
	}
	


	/**
	 * Verifica se existe um RelProdutoComposto com a chave informada.
	 *
	 *
	 */
	 
	public boolean consulta(ChaveRelProdComposto chaveRelProdComp) throws ExcecaoErroCAD {

		if (chaveRelProdComp == null) throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for  ChaveRelProd in SEARCH operation"));
		
		RelProdutoComposto relProdComposto = null;
		boolean existe = false;

		PreparedStatement psConsulta = null;
		ResultSet resConsulta = null;
		
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();

		try {
			Connection con = stmtAutoBegin.getConnection();
			
			psConsulta = con.prepareStatement(getTemplate(CONSULTA_REL_PROD_COMPOSTO));
			psConsulta.setString(1, chaveRelProdComp.getCodigoProdComposto().getCodigo());
			psConsulta.setString(2, chaveRelProdComp.getCodigoElemento().getCodigo());
			psConsulta.setString(3, chaveRelProdComp.getCodLoja());
			
			resConsulta = psConsulta.executeQuery();

			if (resConsulta.next()) {
				// The template is read as a count in its first column: a count of 1 gives true and
				// a count of 0 gives false.
				existe = resConsulta.getInt(1) > 0;
			} else {
				existe = false;
			}	
		} catch (SQLException e) {     //TODO: trocar tratamentos SQLException para retornar a excecao correspondente para
		                               //o conjunto de SQLs exec pelo metodo
			getTratadorErrosSql().levantaExcecaoMapeada("", e);
			// If the handler returns, existe is still false at this point.
			return existe;
		} catch (Exception e) {
		    throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			closeResultSet(resConsulta);
			closeStatement(psConsulta);
	        // existe doubles as the success flag, so a key that is not found reaches
	        // procAutoBeginBusca like a failure.
	        procAutoBeginBusca(autoBegin, existe);
		}
		return existe;
	}	

	/**
	 * Exclui um RelProdutoComposto no BD.
	 *
	 *
	 */
	 
	public void exclui(ChaveRelProdComposto chaveRelProdComp) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {

		if (chaveRelProdComp == null) throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for chave in DELETE operation"));
		
		boolean deletou = false;
		PreparedStatement psDelete = null;

	    StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
	    boolean autoBegin = stmtAutoBegin.getAutoBegin();

		try {
			Connection con = super.getAcopladorAPIRel().getMyConnection(7, getIdfBancoFisico(), getIdfBancoLogico());
		    psDelete = con.prepareStatement(getTemplate(DELETE_REL_PROD_COMPOSTO));
			psDelete.setString(1, chaveRelProdComp.getCodigoProdComposto().getCodigo());
			psDelete.setString(2, chaveRelProdComp.getCodigoElemento().getCodigo());
			psDelete.setString(3, chaveRelProdComp.getCodLoja());
			
			// A count of 1 sets deletou and the method returns normally; a count of 0, or a
			// handled SQL error, leaves it false, and ExcecaoObjetoInexistente follows once the
			// statement is closed.
			int qtdDeletes = psDelete.executeUpdate();

			if (qtdDeletes > 0) {
				deletou = true;
			} else {
				deletou = false;
			}
		
		} catch (SQLException e) {     //TODO: trocar tratamentos SQLException para retornar a excecao correspondente para
		                               //o conjunto de SQLs exec pelo metodo
			getTratadorErrosSql().levantaExcecaoMapeada("", e);
		} catch (Exception e) {
		    throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			closeStatement(psDelete);
		}

		if (!deletou) {
			throw new ExcecaoObjetoInexistente();
		}
	}

	/**
	 * Gera uma instancia de RelProdutoComposto a partir de um resultSet passado como
	 * parametro
	 *
	 *
	 */
	 
	private RelProdutoComposto getObjeto(ResultSet rsRelProdComp, ChaveRelProdComposto chaveRelProd) throws SQLException, ExcecaoLocal, ExcecaoErroCAD {
		RelProdutoComposto retorno = null;
	
		CSIBigDecimal qtdItens = null;		
		// Quantity and price are read as text and parsed into CSIBigDecimal, which keeps the
		// column's decimal digits; SQL NULL stays null.
		if(rsRelProdComp.getString("QTD_Itens") != null)
			qtdItens = new CSIBigDecimal(rsRelProdComp.getString("QTD_Itens"));

		// JDBC getInt yields 0 when the column is SQL NULL.
		int tipoProduto = rsRelProdComp.getInt("Tipo_Produto");

		CSIBigDecimal precoUnit = null;
		if(rsRelProdComp.getString("Preco_Unit_Elemento") != null)
			precoUnit = new CSIBigDecimal(rsRelProdComp.getString("Preco_Unit_Elemento"));
		
		Data dataIniVigencia = ConversorTiposBanco.transformaData(rsRelProdComp.getDate("DT_Ini_Vig_Preco"));
		Data dataFimVigencia = ConversorTiposBanco.transformaData(rsRelProdComp.getDate("DT_Fim_Vig_Preco"));
		Periodo vigencia = null;
		
		// A row with only one of the two dates gets a null validity period; for example, a start
		// date with no end date gives vigencia = null.
		if (dataIniVigencia != null && dataFimVigencia != null)
			vigencia = new Periodo(dataIniVigencia, dataFimVigencia);
			
		// Every template whose rows reach here (the single lookup and the paged per-store search)
		// must select DESCRICAO_COMPLETA as well as the data columns.
		String descricaoElemento = rsRelProdComp.getString("DESCRICAO_COMPLETA");
		

		retorno = new RelProdutoComposto(chaveRelProd, qtdItens, precoUnit, tipoProduto, descricaoElemento, vigencia);

		return retorno;

	}

	/**
	 * Inclui um RelProdutoComposto no BD.
	 *
	 *
	 */
	 
	public void inclui(RelProdutoComposto elemento) throws ExcecaoErroCAD, ExcecaoObjetoJaExistente {
	
		if (elemento == null) throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for RelProdutoComposto in INSERT operation"));

		PreparedStatement psInsert = null;
	    boolean consOK = true;

		try {
		    Connection con = super.getAcopladorAPIRel().getMyConnection(7, getIdfBancoFisico(), getIdfBancoLogico());
			psInsert = con.prepareStatement(getTemplate(INSERT_REL_PROD_COMPOSTO));
			
			psInsert.setInt(1, elemento.getTipoProduto());

			if (elemento.getQtdElementoNoComposto() != null)
				psInsert.setDouble(2, elemento.getQtdElementoNoComposto().doubleValue());
			else
				psInsert.setNull(2, Types.DOUBLE);
		
			if (elemento.getPrecoUnitarioElemento() != null)
				psInsert.setDouble(3, elemento.getPrecoUnitarioElemento().doubleValue());
			else
				psInsert.setNull(3, Types.DOUBLE);

			Periodo vigencia = elemento.getVigenciaPreco();
			if (vigencia != null) {
				psInsert.setDate(4, ConversorTiposBanco.toSqlDate(vigencia.getInicio()));
				psInsert.setDate(5, ConversorTiposBanco.toSqlDate(vigencia.getFim()));
			}
			else {
				psInsert.setNull(4, Types.DATE);
				psInsert.setNull(5, Types.DATE);
		   	}		
			
			psInsert.setString(6, elemento.getCodigoProdComposto().getCodigo());
			psInsert.setString(7, elemento.getCodigoElemento().getCodigo());
			psInsert.setString(8, elemento.getCodLoja());

			// The update count is ignored here; a duplicate key can show up only through the
			// SQLException path.
			psInsert.executeUpdate();

		} catch (SQLException e) {     
			// The handler receives the constraint-name-to-code map, so for example
			// FK_PROD_COMPOSTO pairs with RPC05.
			getTratadorErrosSql().levantaExcecaoEmInclusao("", e, hashMapFksCodsErros);
		} catch (Exception e) {
	       	consOK = false;
		   	throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			closeStatement(psInsert);
		}
	}

	/**
	 * Fills the three entries, for the store, composite-product and element-product constraints.
	 */
	private void inicializaHashCodsErrros() {
		hashMapFksCodsErros = new Hashtable();
	
	    hashMapFksCodsErros.put("FK_LOJA_PRODCOMP", "GER002");
		hashMapFksCodsErros.put("FK_PROD_COMPOSTO", "RPC05");
		hashMapFksCodsErros.put("FK_PROD_ELEMENTO", "RPC06");
	}
	
	public IteratorConsultaPaginada buscaPaginadaPorLoja(String codLoja) throws ExcecaoErroCAD {
		PreparedStatement psBusca = null;
		String template = null;
		ResultSet rs = null;
		try {
			// Read queries pass 6 to getMyConnection, while insert, update and delete pass 7.
			Connection con = super.getAcopladorAPIRel().getMyConnection(6,getIdfBancoFisico(), getIdfBancoLogico());
			template = getTemplate(BUSCA_TODOS_PROD_COMP);
			System.out.println("TEMPLATE = " + template);
			psBusca = con.prepareStatement(template);
			psBusca.setString(1, codLoja);
			// The statement and result set are not closed here; they go, with this object as row
			// mapper, to the structure returned by getNewEstruturaPaginacao.
			rs  = psBusca.executeQuery();
			System.out.println("EXECUTOU QUERY");
		} catch (SQLException e) {  
			getTratadorErrosSql().levantaExcecaoMapeada(template, e);
			// Reached only if the handler returns; the caller then gets null instead of an
			// iterator.
			return null;
		} catch (Exception e) {
	    	throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
	    } 
	return getNewEstruturaPaginacao(rs,psBusca,this);
	} 

	/**
	 * Builds the key from the row's Cod_Prod_Composto, Cod_Prod_Elemento and Numero_Loja columns,
	 * then reuses getObjeto for the remaining fields.
	 */
	public Object mapResultSetObjeto(ResultSet rs) throws Exception {
			ChaveRelProdComposto chave = new ChaveRelProdComposto(new CodGeral(rs.getString("Cod_Prod_Composto")),
																													new CodGeral(rs.getString("Cod_Prod_Elemento")),
																													rs.getString("Numero_Loja"));
			
			return getObjeto(rs, chave);
		}

	public IteratorRegistroConsultaRelacional buscaRegistrosPorLoja(String codLoja) throws ExcecaoErroCAD {
		PreparedStatement psBusca = null;
		String template = null;
		ResultSet rs = null;
		try {
			Connection con = super.getAcopladorAPIRel().getMyConnection(6,getIdfBancoFisico(), getIdfBancoLogico());
			template = getTemplate(BUSCA_TODOS_PROD_COMP_CONCAT);
			System.out.println("TEMPLATE = " + template);
			psBusca = con.prepareStatement(template);
			psBusca.setString(1, codLoja);
			//Tamanho do bloco de registros lidos por vez
			psBusca.setFetchSize(2000);
			rs  = psBusca.executeQuery();
			System.out.println("EXECUTOU QUERY");
		} catch (SQLException e) {  
			getTratadorErrosSql().levantaExcecaoMapeada(template, e);
			return null;
		} catch (Exception e) {
	    	throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
	    } 
		IteratorRegistroConsultaRelacional iterator = null;
		try {
			// The open result set and statement pass to the iterator, with this object as the
			// getRegistro mapper.
			iterator = new IteratorRegistroConsultaRelacional(rs,psBusca,this, true);
		} catch (Exception e) {
			//erro ao criar o iterador e ignorado; retorna null
		}
		// If building the iterator threw, null is returned instead of an exception.
		return iterator;
	}

	/* (Sem Javadoc)
	 * @see com.fensaro.services.dal.relacional.util.IntMapeadorResultSetRegistro#getRegistro(java.sql.ResultSet)
	 */
	public String getRegistro(ResultSet rs) throws Exception {
		// The CONCAT template must return each row as one text column named registro.
		return rs.getString("registro"); 
		
	}
	
	/**
	 * Runs one paged search for store "0002" through FabricaDALEP and prints the stack trace of
	 * any error; the returned iterator is not read.
	 */
	public static void main(String[] args) {
		try {
			System.out.println("Comeca busca");
			FabricaDALEP.getCadastroRelProdutoComposto().buscaPaginadaPorLoja("0002");
			System.out.println("Termina busca");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
