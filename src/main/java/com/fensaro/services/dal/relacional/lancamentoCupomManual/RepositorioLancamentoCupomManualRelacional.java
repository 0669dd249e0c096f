/*
 * Persists manual receipt entries (LancamentoCupomManual) and their product items in a relational
 * database. It uses SQL templates fetched by key with getTemplate, all run on the connection from
 * getStatementAutoBegin. Inclusion writes one header row, asks the database for the highest
 * NSU_EVENTO of that entry and numbers the item rows from it; an update is a delete by key
 * followed by a fresh inclusion. Lookups and deletes bind the same five-value key through
 * setParametrosChave, and montaParametroComissao turns a found row back into an entry. Several
 * interface methods return fixed results (null, false or an empty list) without touching the
 * database.
 */
package com.fensaro.services.dal.relacional.lancamentoCupomManual;

import com.fensaro.info.datas.Data;
import com.fensaro.info.lancamentoCupomManual.ChaveLancamentoCupomManual;
import com.fensaro.info.lancamentoCupomManual.LancamentoCupomManual;
import com.fensaro.info.lancamentoCupomManual.ProdutoLancamentoCupomManual;
import com.fensaro.services.dal.interfaces.lancamentoCupomManual.IntRepositorioLancamentoCupomManual;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.dal.relacional.util.IntMapeadorResultSetObjeto;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIVector;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;

public class RepositorioLancamentoCupomManualRelacional 
       extends RepositorioRelacionalGenerico
       implements IntRepositorioLancamentoCupomManual, IntMapeadorResultSetObjeto 
{                
	/**
	 * Column labels read from the lookup result set by montaParametroComissao.
	 * CODIGO_PARAMETRO_COMISSAO is also spliced into the filter text built by busca(String,String)
	 * and read from its rows.
	 */
	private static final String CODIGO_EMPRESA = "CODIGO_EMPRESA";
	private static final String NUMERO_LOJA = "NUMERO_LOJA";
	private static final String COD_COMPONENTE = "COD_COMPONENTE";
	private static final String DATA_TRANSACAO = "DATA_TRANSACAO";
	private static final String NSU = "NSU";
	private static final String SERIE = "SERIE";
	private static final String SUB_SERIE = "SUB_SERIE";
	private static final String MODELO = "MODELO";
	private static final String NUMERO_NOTA = "NUMERO_NOTA";
	private static final String CODIGO_PARAMETRO_COMISSAO = "CODIGO";
	
	/**
	 * Keys with the same text as the template names that the methods pass to getTemplate.
	 */
	private static final String INSERT_LANCAMENTO_CUPOM_MANUAL = "INSERT_LANCAMENTO_CUPOM_MANUAL"; 
	private static final String INSERT_ITEM_LANCAMENTO_CUPOM_MANUAL = "INSERT_ITEM_LANCAMENTO_CUPOM_MANUAL";
	private static final String BUSCA_LANCAMENTO_CUPOM_MANUAL = "BUSCA_LANCAMENTO_CUPOM_MANUAL";
	private static final String BUSCA_ULTIMO_REGISTRO_NSU_EVENTO = "BUSCA_ULTIMO_REGISTRO_NSU_EVENTO";
	private static final String BUSCA_TODOS_PARAMETROS = "BUSCA_TODOS_PARAMETROS";
	private static final String DELETE_REL_PARAMETRO_PROCESSO = "DELETE_REL_PARAMETRO_PROCESSO";
	private static final String DELETE_REL_PARAMETRO_LOJA = "DELETE_REL_PARAMETRO_LOJA";
	private static final String DELETE_REL_PARAMETRO_COMISSAO = "DELETE_REL_PARAMETRO_COMISSAO";
	
/**     
 * @param idfBancoLogico
 * @param idfBancoFisico
 * @throws ExcecaoErroCAD
 */
public RepositorioLancamentoCupomManualRelacional
    (String idfBancoLogico, String idfBancoFisico)
    throws ExcecaoErroCAD
{
    super(idfBancoLogico, idfBancoFisico);
}

//=======================================================================================

public Object mapResultSetObjeto(ResultSet rs) throws Exception {
	// Returns null for any result set; the lookups in this class map rows with
	// montaParametroComissao instead.
	return null;
}

/**
 * <B>Atualiza</B>
 * Esse metodo e responsavel pela atualizacao de um objeto em base de dados.
 * @param elemento - O parâmetro e' um objeto a ser persistido.
 * @throws com.fensaro.services.exceptions.ExcecaoErroCAD
 */
//=======================================================================================
public void atualiza(LancamentoCupomManual elemento) throws ExcecaoObjetoInexistente,ExcecaoErroCAD
{
	// The key is built from the entry's own store, PDV, NSU and date, so the delete below targets
	// the rows that this same entry would occupy.
	ChaveLancamentoCupomManual chave = new ChaveLancamentoCupomManual(elemento.getCodLoja(), elemento.getPdv(), elemento.getNsu(), elemento.getData());
	   
    try
    {
		// Deleting before inserting lets the insert write the entry and its items anew under the
		// same key; if exclui throws, inclui is never reached.
		exclui(chave);        
		inclui(elemento);
    }
    catch (ExcecaoObjetoInexistente e)
    { 
		// This handler and the next rethrow unchanged, so callers still see the specific type;
		// anything else reaching the last handler is printed and wrapped in ExcecaoErroCAD.
		throw e;
    }
    catch (ExcecaoErroCAD e)
    { 
		throw e;
    }
    catch (Exception e)
    { 
		e.printStackTrace();
		throw new ExcecaoErroCAD(new ExcecaoLocal("",e));
    }
}

/**
 * <B>inclui</B>
 * Esse metodo e' responsavel pala inclusao de um lancamento de cupom manual e seus itens em base de dados.
 * @param elemento - O parâmetro e' um objeto a ser persistido.
 * @throws com.fensaro.services.exceptions.ExcecaoErroCAD
 */
//=======================================================================================
public void inclui(LancamentoCupomManual elemento) throws ExcecaoObjetoJaExistente,ExcecaoErroCAD
{
	// Both statements are declared outside the try so the finally block can close whichever of
	// them got prepared.
	Connection con = null;
	PreparedStatement psTabLancamentoCupomManual = null;
	PreparedStatement psTabParametroItemCupomManual = null; 
    
	try
	{
		com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		con = stmtAutoBegin.getConnection();
		
		// The header row is written first with ten positional values: the fixed literal "00001",
		// store, PDV, the date converted from milliseconds to java.sql.Date, the order number, the
		// fixed value 2, series, sub-series, the order number again and the CPF.
		psTabLancamentoCupomManual = con.prepareStatement(getTemplate("INSERT_LANCAMENTO_CUPOM_MANUAL"));
		
		LancamentoCupomManual lancamentoManual = elemento;
		
		psTabLancamentoCupomManual.setString(1, "00001");
		psTabLancamentoCupomManual.setString(2, lancamentoManual.getCodLoja());
		psTabLancamentoCupomManual.setString(3, lancamentoManual.getPdv());
		psTabLancamentoCupomManual.setDate(4, new Date(lancamentoManual.getData().valorMilissegundos()));
		psTabLancamentoCupomManual.setLong(5, lancamentoManual.getNumeroOrdem());
		psTabLancamentoCupomManual.setInt(6, 2);
		psTabLancamentoCupomManual.setString(7, lancamentoManual.getSerie());
		psTabLancamentoCupomManual.setString(8, lancamentoManual.getSubSerie());
		psTabLancamentoCupomManual.setLong(9, lancamentoManual.getNumeroOrdem());
		psTabLancamentoCupomManual.setString(10, lancamentoManual.getCpf());
		
		psTabLancamentoCupomManual.executeUpdate();
		
		//Depois de inserido o registro, busca o ultimo NSU_EVENTO registrado
		//para o lancamento, para determinar o valor de contagem dos itens
		int contUltRegistro = buscaNumeroUltimoRegistroTabela(lancamentoManual);
		
		// The item statement is prepared once and reused for every product; all eleven parameters
		// are rebound on each pass before executeUpdate.
		psTabParametroItemCupomManual = con.prepareStatement(getTemplate("INSERT_ITEM_LANCAMENTO_CUPOM_MANUAL"));

		//Recupera a lista de produtos do cupom fiscal manual
		CSIVector listaProdutos = lancamentoManual.getListaProdutos();
		// Items are numbered from the returned maximum plus the list index. With a maximum of 3
		// and three products, the items get "3", "4" and "5", so the first item takes the maximum
		// value itself. An empty product list writes only the header row.
		for(int i=0; i<listaProdutos.size(); i++) {
			ProdutoLancamentoCupomManual prodLancamento = (ProdutoLancamentoCupomManual)listaProdutos.get(i);
			psTabParametroItemCupomManual.setString(1, "00001");
			psTabParametroItemCupomManual.setString(2, lancamentoManual.getCodLoja());
			psTabParametroItemCupomManual.setString(3, lancamentoManual.getPdv());
			psTabParametroItemCupomManual.setDate(4, new Date(lancamentoManual.getData().valorMilissegundos()));
			psTabParametroItemCupomManual.setLong(5, lancamentoManual.getNumeroOrdem());
			//Seta o valor da contagem
			psTabParametroItemCupomManual.setString(6, String.valueOf(i+contUltRegistro));
			psTabParametroItemCupomManual.setString(7, prodLancamento.getCodigoProd());
			psTabParametroItemCupomManual.setInt(8, prodLancamento.getQtd());
			// Both decimals are built from the string form of the value, so the BigDecimal keeps
			// the digits as toString prints them. A null total or rate throws NullPointerException
			// here, which is not caught below.
			psTabParametroItemCupomManual.setBigDecimal(9, new BigDecimal(prodLancamento.getTotal().toString()));
			psTabParametroItemCupomManual.setBigDecimal(10, new BigDecimal(prodLancamento.getAliquota().toString()));
			psTabParametroItemCupomManual.setString(11, prodLancamento.getCodAutomacaoProd());
			psTabParametroItemCupomManual.executeUpdate();
		}

	}
	catch (SQLException e)
	{
	    CSIDebug.println ("RepositorioLancamentoCupomManualRelacional - Inclusão >> Erro 1: " + e);
	    e.printStackTrace();
	}
	finally
	{		
	    // Each statement is null-checked because a failure can occur before one or both were
	    // prepared; a failing close is only logged.
	    try
	    {		
	    	if (psTabLancamentoCupomManual != null)
	    		psTabLancamentoCupomManual.close();
	    	if (psTabParametroItemCupomManual != null)
	    		psTabParametroItemCupomManual.close();		    
	    }
	    catch (SQLException e3)
	    {
		   CSIDebug.println ("RepositorioLancamentoCupomManualRelacional - Inclusão >> Erro 3: " + e3);
		   e3.printStackTrace();
	    }
	}
}	

/**
 * <B>busca</B>
 * Esse metodo e responsavel pela busca e montagem de um objeto a partir de uma chave de identificacao.
 * @param chave - O parâmetro e' uma chave a ser utilizada para a busca do objeto. 
 * @return LancamentoCupomManual
 * @throws com.fensaro.services.exceptions.ExcecaoObjetoInexistente,ExcecaoErroCAD
 */
//=======================================================================================
public LancamentoCupomManual busca(ChaveLancamentoCupomManual chave) throws ExcecaoObjetoInexistente,ExcecaoErroCAD
{
    // A null key yields null with no query and no ExcecaoObjetoInexistente.
    if(chave != null)
    {
		boolean existe = false;
		LancamentoCupomManual lancamentoCupomManual = null;
		PreparedStatement psBusca = null;
		ResultSet resBuscaLancamentoCupomManual = null;
	    
		com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		
		Connection con = stmtAutoBegin.getConnection();
	    
		try
		{
		    // The lookup binds the five key values from position 1 and maps only the first row;
		    // any further rows are ignored.
		    psBusca = con.prepareStatement(getTemplate("BUSCA_LANCAMENTO_CUPOM_MANUAL"));
		    psBusca = setParametrosChave(psBusca,chave);	
		    
		    resBuscaLancamentoCupomManual = psBusca.executeQuery();
		    
		    if(resBuscaLancamentoCupomManual.next())
		    {
		    	existe = true;
		    	// On this path the statement and result set are closed after the row has been
		    	// mapped.
		    	lancamentoCupomManual = montaParametroComissao(resBuscaLancamentoCupomManual);
		    	
				limpaConexao(psBusca, resBuscaLancamentoCupomManual);
		    }
		}
		catch (ExcecaoErroCAD e)
		{
		    CSIDebug.println("RepositorioLancamentoCupomManualRelacional - busca >> Erro 1: " + e);
		    e.printStackTrace();
		    throw e;
		}
		catch (Exception e)
		{
		    CSIDebug.println("RepositorioLancamentoCupomManualRelacional - busca >> Erro 2: " + e);
		    e.printStackTrace();
		    throw new ExcecaoErroCAD(new ExcecaoLocal("",e));
		}
	    
		// This is reached only when no exception occurred; an empty result becomes
		// ExcecaoObjetoInexistente instead of a null return.
		if(!existe)
		    throw new ExcecaoObjetoInexistente();	    
	    
		return lancamentoCupomManual;
		
    }
    else
		return null;	//tratar excecao
}

//=======================================================================================
/**
 * Busca o maior NSU_EVENTO registrado para o lancamento, usado como base
 *   da contagem dos itens a serem inseridos
 *       
 *@param lancamentoManual
 * 
*/
private int buscaNumeroUltimoRegistroTabela(LancamentoCupomManual lancamentoManual)
{
	// Starts at 0, which is also the result when the query returns no row or fails.
	int contUltimoRegistro = 0;
	PreparedStatement psBusca = null;
	java.sql.ResultSet resBuscaCont = null;
    
    try
    {
    	com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		Connection con = stmtAutoBegin.getConnection();
		
	    psBusca = con.prepareStatement(getTemplate("BUSCA_ULTIMO_REGISTRO_NSU_EVENTO"));
	    
	    // Binds the fixed literal "00001", store, PDV, date and the entry's NSU parsed as an int.
	    // A non-numeric NSU throws NumberFormatException, which the generic handler below prints,
	    // leaving the result at 0.
	    psBusca.setString(1, "00001");
	    psBusca.setString(2, lancamentoManual.getCodLoja());
	    psBusca.setString(3, lancamentoManual.getPdv());
	    psBusca.setDate(4, new Date(lancamentoManual.getData().valorMilissegundos()));
	    psBusca.setInt(5, Integer.parseInt(lancamentoManual.getNsu()));

	    resBuscaCont = psBusca.executeQuery();
	    
	    // The value is read by the label MAX(NSU_EVENTO), so the template must return the
	    // aggregate under that exact label; if several rows come back, the last one wins. A SQL
	    // NULL maximum gives a null string, and Integer.parseInt(null) throws
	    // NumberFormatException, so the count stays at 0.
	    while(resBuscaCont.next()){
	    	contUltimoRegistro = Integer.parseInt(resBuscaCont.getString("MAX(NSU_EVENTO)"));
	    }
    }
    catch (ExcecaoErroCAD e){
		e.printStackTrace();
    }
    catch (Exception e){
		// The wrapped exception is only printed, never thrown, so callers get 0 both for a failed
		// lookup and for an entry with no prior events.
		new ExcecaoErroCAD(new ExcecaoLocal("",e)).printStackTrace();
    }
    finally{
		// The result set and statement are closed whatever the outcome, through the generic
		// helpers that take arrays.
		ResultSet res[] = {resBuscaCont};
		closeResultSets(res);
	
		PreparedStatement ps[] = {psBusca};
		closeStatements(ps);		
	}
	
    return contUltimoRegistro;
}

// =====================================================================================
/** 
* <B>busca</B>
* Metodo para busca de parâmetros de comissão a partir dos valores passados.
* @param codigo - codigo do parametro
* @param descricao - descricao do parametro
* @return Collection - colecao de parâmetros de comissão (sempre vazia).
* @throws com.fensaro.services.exceptions.ExcecaoObjetoInexistente
* com.fensaro.services.exceptions.ExcecaoErroCAD
*/
// =====================================================================================
public Collection busca(String codigo,String descricao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD
{
    // Rows are never added to this list, so a successful call always yields an empty collection;
    // the rows only decide between that result and ExcecaoObjetoInexistente.
    Collection parametrosComissao = new ArrayList();

    boolean existe = false;
    PreparedStatement psBusca = null;
    ResultSet resBuscaParametroComissao = null;
    
    com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();

    // The auto-begin flag is captured before the query so the finally block can hand it, together
    // with consOK, to procAutoBeginBusca.
    boolean autoBegin = stmtAutoBegin.getAutoBegin();
    boolean consOK    = true;
    
    try
    {
		Connection con = stmtAutoBegin.getConnection();
		
		String restricao = "";
		// A null or empty argument disables its filter; with both disabled, the template runs
		// without a where clause.
		boolean filtraCodigo = codigo != null && !codigo.equals("");
		boolean filtraDescricao = descricao != null && !descricao.equals("");
		
		if(filtraCodigo)
		{
		    // For example, codigo "10" and descricao "caixa" give " where rtrim(CODIGO) = ?  and
		    // UPPER(DESCRICAO) like UPPER(?) ", bound to "10" and "%caixa%"; descricao alone gives
		    // just the like clause. The column is right-trimmed in the database, but the bound
		    // code is not trimmed.
		    restricao = " where rtrim(" + CODIGO_PARAMETRO_COMISSAO + ") = ? ";
		}
		
		if(filtraDescricao){
		    if(restricao.equals("")) restricao = " where UPPER(DESCRICAO) like UPPER(?) ";
		    else 					 restricao += " and UPPER(DESCRICAO) like UPPER(?) ";
		}
		
		psBusca = con.prepareStatement(getTemplate("BUSCA_TODOS_PARAMETROS") + restricao);
		
		// Valores dos filtros passados como parametros da consulta
		int pos = 1;
		// pos advances only for the filters that were added, which keeps each value aligned with
		// its placeholder whichever combination is used.
		if(filtraCodigo) psBusca.setString(pos++, codigo);
		if(filtraDescricao) psBusca.setString(pos++, "%" + descricao + "%");
	
		resBuscaParametroComissao = psBusca.executeQuery();
	
		// Each row's CODIGO is read and discarded; the loop only records that at least one row
		// matched.
		while(resBuscaParametroComissao.next()){
		    resBuscaParametroComissao.getString(CODIGO_PARAMETRO_COMISSAO);
		    existe = true;
		}
	
    }
    catch (ExcecaoErroCAD e)
    {
		// consOK is cleared before rethrowing so that procAutoBeginBusca in the finally block
		// learns the query failed.
		consOK = false;
		throw e;
    }
    catch (Exception e)
    {
		consOK = false;
		throw new ExcecaoErroCAD(new ExcecaoLocal("",e));
    }
    finally
    {
		ResultSet res[] = {resBuscaParametroComissao};
		closeResultSets(res);
	
		PreparedStatement ps[] = {psBusca};
		closeStatements(ps);
	
		procAutoBeginBusca(autoBegin, consOK);
		
    }

    // This check runs after the finally block, so resources are already released when a lack of
    // matches raises ExcecaoObjetoInexistente.
    if(!existe)
		throw new ExcecaoObjetoInexistente();	

    return parametrosComissao;
}

//=======================================================================================
/**
 * consulta
 *@param chave - O parâmetro e' uma chave a ser utilizada para a consulta da existencia do objeto. 
 *@return sempre false. 
 *@throws ExcecaoErroCAD 
*/
//=======================================================================================
public boolean consulta(ChaveLancamentoCupomManual chave) throws ExcecaoErroCAD
{
	// Returns false for every key without querying.
	return false;
}

//=======================================================================================
/**
 * <B>exclui</B>
 * Esse metodo e' responsavel pela exclusao de um objeto de acordo com uma dada chave passada.
 * @param chave - O parâmetro e' uma chave a ser utilizada para exclusao do objeto. 
 * @throws com.fensaro.services.exceptions.ExcecaoObjetoInexistente,ExcecaoErroCAD,ExcecaoIntegridadeReferencial
*/
//=======================================================================================
public void exclui(ChaveLancamentoCupomManual chave) throws ExcecaoObjetoInexistente,ExcecaoErroCAD,ExcecaoIntegridadeReferencial
{
	PreparedStatement psDeleteParametroComissaoProcesso  = null;
	PreparedStatement psDeleteParametroComissaoLoja = null;
	PreparedStatement psDeleteParametroComissao = null;
    
    com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
    
    try
    {
		Connection con = stmtAutoBegin.getConnection();
		
		// The three delete templates run in sequence on the same connection. Each is bound to the
		// same five key values from position 1 and closed right after executing. The affected-row
		// counts are not read, so a key with no rows completes without any exception.
		psDeleteParametroComissaoProcesso = con.prepareStatement(getTemplate("DELETE_REL_PARAMETRO_PROCESSO"));
		psDeleteParametroComissaoProcesso = setParametrosChave(psDeleteParametroComissaoProcesso,chave);
	
		psDeleteParametroComissaoProcesso.executeUpdate();
		
		limpaConexao( psDeleteParametroComissaoProcesso, null );
		
		psDeleteParametroComissaoLoja = con.prepareStatement(getTemplate("DELETE_REL_PARAMETRO_LOJA"));
		psDeleteParametroComissaoLoja = setParametrosChave(psDeleteParametroComissaoLoja,chave);
	
		psDeleteParametroComissaoLoja.executeUpdate();			
		
		limpaConexao( psDeleteParametroComissaoLoja, null );		
		
		psDeleteParametroComissao = con.prepareStatement(getTemplate("DELETE_REL_PARAMETRO_COMISSAO"));
		psDeleteParametroComissao = setParametrosChave(psDeleteParametroComissao,chave);
	
		psDeleteParametroComissao.executeUpdate();
		
	    limpaConexao( psDeleteParametroComissao, null );			
	    
    }
    catch (SQLException e)
    {
		CSIDebug.println("RepositorioLancamentoCupomManualRelacional - excluir >> Erro 1: " + e);
		e.printStackTrace();
    }
    
}

/**
 * <B>busca</B>
 * @return null
 * @throws ExcecaoObjetoInexistente, com.fensaro.services.exceptions.ExcecaoErroCAD
 */
public Collection busca() throws ExcecaoObjetoInexistente, ExcecaoErroCAD
{
    // Returns null rather than a collection, without querying.
    return null;
}

private PreparedStatement setParametrosChave(PreparedStatement pstmt, ChaveLancamentoCupomManual chaveParametroComissao) throws SQLException
{
    // Starts binding at parameter 1, the layout used by every lookup and delete here.
    return setParametrosChave(pstmt,chaveParametroComissao,1);
}

private PreparedStatement setParametrosChave(PreparedStatement pstmt, ChaveLancamentoCupomManual chaveParametroComissao, int pos)throws SQLException
{
    // Binds five consecutive parameters from pos; pos 1 fills 1 to 5. They are the fixed literal
    // "00001", the trimmed store code, the PDV as given, the date from milliseconds and the
    // trimmed NSU. A null store code or NSU throws NullPointerException. The same statement is
    // returned for chaining.
    int i = pos;
    
    pstmt.setString	(i++, "00001");
    pstmt.setString (i++, chaveParametroComissao.getCodLoja().trim());
    pstmt.setString (i++, chaveParametroComissao.getPdv());
    pstmt.setDate	(i++, new Date (chaveParametroComissao.getData().valorMilissegundos()));
    pstmt.setString	(i++, chaveParametroComissao.getNsu().trim());
			
	return pstmt;
}

private LancamentoCupomManual montaParametroComissao(ResultSet rsLancamentoCupomManual)throws ExcecaoErroCAD
{
	String codLoja;
	String pdv;
	Data data;
	String nsu;
	LancamentoCupomManual lancamentoCupomManual = null; 
	
    try
    {
    		// Columns whose values are discarded are still read, so each label must exist in the
    		// result set; otherwise an SQLException is raised and wrapped below.
    		rsLancamentoCupomManual.getString(CODIGO_EMPRESA);
    		codLoja = rsLancamentoCupomManual.getString(NUMERO_LOJA);
    		pdv = rsLancamentoCupomManual.getString(COD_COMPONENTE);
    		data = ConversorTiposBanco.transformaData(rsLancamentoCupomManual.getDate(DATA_TRANSACAO));
    		// NSU is read as an int and turned into text, so 42 becomes "42" and a SQL NULL
    		// becomes "0".
    		nsu = String.valueOf(rsLancamentoCupomManual.getInt(NSU));
    		rsLancamentoCupomManual.getString(SERIE);
        	rsLancamentoCupomManual.getString(SUB_SERIE);
        	String.valueOf(rsLancamentoCupomManual.getInt(MODELO));
        	String.valueOf(rsLancamentoCupomManual.getInt(NUMERO_NOTA));

	    	if (lancamentoCupomManual == null){
	    		// Only store, PDV, NSU and date reach the new entry; series, model, note number
	    		// and products are not taken from the row.
	    		lancamentoCupomManual = new LancamentoCupomManual (codLoja, pdv, nsu, data);
	    	}
    }
    catch (Exception ex)
    {
		// Any failure while reading becomes an ExcecaoErroCAD that carries the original exception.
		throw new ExcecaoErroCAD (new ExcecaoLocal("RepositorioCampanhaRelacional: Error while buinding Campanha object in SEARCH operation", ex));
    }

    return lancamentoCupomManual;
}

//=======================================================================================
private void limpaConexao( PreparedStatement statement, ResultSet resultSet )
{
    // Closes the statement before the result set; any exception is printed and not propagated.
    try
    {
		if( statement != null)
		{
			statement.close();
			statement = null;
		}
	
		if( resultSet != null)
		{
			resultSet.close();
			resultSet = null;
		}	
    }
    catch(Exception e)
    {
		e.printStackTrace();
    }
}

//=======================================================================================
private ArrayList enumeratorToArrayList( Enumeration enumConvert )
{
    // Copies the remaining elements in enumeration order, consuming the enumeration; an exhausted
    // enumeration yields an empty list.
    ArrayList resposta = new ArrayList();

    while( enumConvert.hasMoreElements() )
    {
		resposta.add( enumConvert.nextElement() );
    }
    
    return resposta;
}
}
