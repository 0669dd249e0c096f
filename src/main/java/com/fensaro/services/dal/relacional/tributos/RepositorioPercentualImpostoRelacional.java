/*
 * Reads and writes tax percentage rows through SQL statements looked up by code with getTemplate,
 * turning each row into a PercentualImpostoComCodigo with getObjeto and binding objects to
 * statements with setCampos. The read paths (both busca methods, consulta, and buscaPorTipo
 * through wrapppedBusca) take their connection from getStatementAutoBegin and always call
 * procAutoBeginBusca in finally, passing whether the query found rows. The write paths (inclui,
 * atualiza, exclui) take a connection from getMyConnection(7, ...) and neither begin nor commit
 * anything themselves; main shows a caller wrapping exclui in beginTransaction(7) and
 * commitTransaction. SQL errors go to the base class error translator, and any other exception is
 * wrapped in ExcecaoErroCAD.
 */
package com.fensaro.services.dal.relacional.tributos;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tributos.PercentualImpostoComCodigo;
import com.fensaro.services.dal.interfaces.produtos.IntBancoProdutos;
import com.fensaro.services.dal.interfaces.tributos.IntRepositorioPercentualImposto;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Vector;

public class RepositorioPercentualImpostoRelacional extends RepositorioRelacionalGenerico implements IntRepositorioPercentualImposto {

	/**
	 * These constants are template codes passed to getTemplate, not SQL text; each statement's
	 * placeholder order must match the order in which the methods below bind values.
	 */
	private static final String BUSCA_PERCENT_IMPOSTO 			= "BUSCA_PERCENT_IMPOSTO";
	private static final String BUSCA_TODOS_PERCENT_IMPOSTO 	= "BUSCA_TODOS_PERCENT_IMPOSTO";
	private static final String CONSULTA_PERCENT_IMPOSTO 		= "CONSULTA_PERCENT_IMPOSTO";
	private static final String DELETE_PERCENT_IMPOSTO   		= "DELETE_PERCENT_IMPOSTO";
	private static final String INSERT_PERCENT_IMPOSTO   		= "INSERT_PERCENT_IMPOSTO";
	private static final String UPDATE_PERCENT_IMPOSTO   		= "UPDATE_PERCENT_IMPOSTO";
	

    
	
	/**
	 * Each construction puts the same key into the static foreign-key message table; doing it
	 * again only replaces the entry with the same value.
	 */
	public RepositorioPercentualImpostoRelacional(String idfBancoLogico, String idfBancoFisico) throws ExcecaoErroCAD {
		super(idfBancoLogico, idfBancoFisico);
		inicializaHashCodsErro();
	}   
	
	/**
	 * Returns every row; an empty result sets consOK to false for procAutoBeginBusca and then
	 * throws ExcecaoObjetoInexistente.
	 */
	public Collection busca() throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		Collection	retorno 					= new Vector();
		boolean		existe 						= false;		
		PreparedStatement	psBusca				= null;
		ResultSet			resBusca			= null;
		
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;
		
		try
		{
			Connection con = stmtAutoBegin.getConnection();			
			// Forward-only and read-only because the rows are read once, in order, into the
			// Vector.
			psBusca = con.prepareStatement(getTemplate(BUSCA_TODOS_PERCENT_IMPOSTO), ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
			resBusca = psBusca.executeQuery();

			while (resBusca.next()) {
				retorno.add(getObjeto(resBusca));
				existe = true;
			}
			if (!existe)
				consOK = false;
		}
		catch(SQLException e)
		{
			// The mapped-exception call is expected to throw, so the null return is reached only
			// if it returns normally.
			getTratadorErrosSql().levantaExcecaoMapeada("", e);
			return null;
		}
		catch(Exception e)
		{
			consOK = false;
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}
		finally
		{
			closeResultSet(resBusca);
			closeStatement(psBusca);
			procAutoBeginBusca(autoBegin, consOK);
		}
		// Thrown after finally, so the result set and statement are already closed and the
		// auto-begin step has run before the caller sees the exception.
		if (!existe) { throw new ExcecaoObjetoInexistente();	}
		return retorno;
	}
	
	/**
	 * A key of any type other than ChaveString answers false instead of throwing, unlike exclui
	 * and busca(Chave), which throw ExcecaoObjetoInexistente. The answer is the integer in the
	 * first column of the first row, true when it is above zero; no row at all also gives false.
	 * Returning from inside try still runs finally, so resources are always closed.
	 */
	public boolean consulta(Chave chave)  throws ExcecaoErroCAD
	{
		if (chave==null)
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for NaturezaOperacao ChaveString in EXISTS operation"));
		if ( !(chave instanceof ChaveString) )
			return false; 
		ChaveString chaveString = (ChaveString)chave;
		
		PreparedStatement psConsulta = null;
		ResultSet resConsulta = null;
		
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;

		try
	 	{
			Connection con = stmtAutoBegin.getConnection();
			
			psConsulta = con.prepareStatement(getTemplate(this.CONSULTA_PERCENT_IMPOSTO));
			psConsulta.setString(1, chaveString.getValor());
			resConsulta = psConsulta.executeQuery();
			if (!resConsulta.next()) return false;
			
			return (resConsulta.getInt(1) > 0);
	 	}
	 	catch(SQLException e)
	 	{
	 		getTratadorErrosSql().levantaExcecaoMapeada("", e);
	 		return false;
	 	}
	 	catch(Exception e)
	 	{
			consOK = false;
	 		throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
	 	}
	 	finally
	 	{
	 		closeResultSet(resConsulta);
	 		closeStatement(psConsulta);
			procAutoBeginBusca(autoBegin, consOK);
	 	}
	}
	
	/**
	 * Deletes by string key. Zero affected rows means the key was absent and throws
	 * ExcecaoObjetoInexistente. SQL errors pass through levantaExcecaoEmExclusao together with the
	 * constraint-to-message table, so a violation of fk_fig_fisc_pc_imp maps to INTREF_PERC_001.
	 */
	public void exclui(Chave chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoIntegridadeReferencial {
		if (chave==null) throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for NaturezaOperacao ChaveString in DELETE operation"));
		if ( !(chave instanceof ChaveString) ) throw new ExcecaoObjetoInexistente();
		ChaveString chaveString = (ChaveString)chave;

		PreparedStatement psDelete = null;
		int rows = 0;

		try {
			Connection con = getAcopladorAPIRel().getMyConnection(7,getIdfBancoFisico(), getIdfBancoLogico());
			psDelete = con.prepareStatement(getTemplate(DELETE_PERCENT_IMPOSTO));
			psDelete.setString(1, chaveString.getValor());		
			rows = psDelete.executeUpdate();
		} catch(SQLException e) {
			getTratadorErrosSql().levantaExcecaoEmExclusao("", e, map_fk_codMens_exclusao);
		} catch(Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			closeStatement(psDelete);
		}
		if (rows == 0)
			throw new ExcecaoObjetoInexistente();
			
	}

	/**
	 * Manual run that deletes key "T1" inside a transaction opened and committed on the products
	 * bank from FabricaDALGeral; any failure is only printed.
	 */
	public static void main(String[] args) {
		String CHAVE_OK = "T1";
		
		try {
			
			IntBancoProdutos 							bdRel = FabricaDALGeral.getBancoProdutos();
			IntRepositorioPercentualImposto 			repRel = FabricaDALGeral.getCadastroPercentualImposto();
	
		
			CSIDebug.println("\n\n\n=>> Inicio do Teste \n\n\n");
			CSIDebug.println("=>> Excluindo ...");
		
			bdRel.beginTransaction(7);
			repRel.exclui(new ChaveString(CHAVE_OK));
			bdRel.commitTransaction();
			

			CSIDebug.println("\n\n=>> Fim do teste");
			
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Updates by binding with inclusao false, so setCampos skips the start-of-validity value and
	 * binds one value fewer than on insert. Zero affected rows throws ExcecaoObjetoInexistente.
	 */
	public void atualiza(PercentualImpostoComCodigo objeto) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		if (objeto == null)	throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for PercentualImpostoComCodigo in UPDATE operation"));
		PreparedStatement	psUpdate	= null;
		int					rows		= 0;

		try {
			Connection con	= getAcopladorAPIRel().getMyConnection(7,getIdfBancoFisico(), getIdfBancoLogico());
			String 		template 	= getTemplate(UPDATE_PERCENT_IMPOSTO);

			psUpdate = con.prepareStatement(template);
			System.out.println("\n\n\n:::::::::::::::"+objeto.getCodigo());
			
			
			setCampos(objeto, psUpdate, false);
			rows = psUpdate.executeUpdate();
		} catch (SQLException e) {
			getTratadorErrosSql().levantaExcecaoMapeada("", e);
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			closeStatement(psUpdate);
		}

		if (rows == 0) throw new ExcecaoObjetoInexistente();
	}
	
	/**
	 * Looks up one row by string key. Only the first row is read; no row sets consOK to false and
	 * throws ExcecaoObjetoInexistente after cleanup.
	 */
	public PercentualImpostoComCodigo busca(Chave chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		PercentualImpostoComCodigo objRet = null;
		
		if (chave==null)
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for PercentualImpostoComCodigo ChaveString in SEARCH operation"));
		if ( !(chave instanceof ChaveString) ) throw new ExcecaoObjetoInexistente();
		ChaveString chaveString = (ChaveString)chave;
	 		
		boolean			existe 		= false;
		PreparedStatement	psBusca		= null;
		ResultSet			resBusca	= null;
		
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;
		
		try
		{
			Connection con = stmtAutoBegin.getConnection();
			
			psBusca = con.prepareStatement(getTemplate(BUSCA_PERCENT_IMPOSTO));
			psBusca.setString(1, chaveString.getValor());
			resBusca = psBusca.executeQuery();

			if (resBusca.next()) {
				objRet = getObjeto(resBusca);
				existe = true;
			} else {
				consOK = false;
				existe = false;
			}
		}
		catch(SQLException e)
		{
			getTratadorErrosSql().levantaExcecaoMapeada("", e);
			return null;
		}
		catch(Exception e)
		{
			consOK = false;
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}
		finally
		{
			closeResultSet(resBusca);
			closeStatement(psBusca);
			procAutoBeginBusca(autoBegin, consOK);
		}
		if (!existe) { throw new ExcecaoObjetoInexistente(); }
		else { return objRet; }
	}

	/**
	 * Builds the object from the current row by column name. A null PERCENTUAL column leaves the
	 * percentage null; otherwise the BigDecimal is copied through its text form into a
	 * CSIBigDecimal. A null code would raise NullPointerException, which callers wrap in
	 * ExcecaoErroCAD because it is not an SQLException.
	 */
	private PercentualImpostoComCodigo getObjeto(ResultSet rs) throws Exception {
		String PERCENTUAL 	= "PERCENTUAL";
		String TIPO 		= "TIPO";
		String NUMERO_VERSAO = "NUMERO_VERSAO";
		String DATA_INICIO_VALIDADE = "DATA_INIC_VALIDADE";
		String DATA_HORA_ALT = "DATA_HORA_ALTR";
		String COD_PERCENT_IMPOSTO = "COD_PERC_IMPOSTO";

		String codigo =  rs.getString(COD_PERCENT_IMPOSTO);
		String tipo = rs.getString(TIPO);
		BigDecimal aux = rs.getBigDecimal(PERCENTUAL);
		CSIBigDecimal percentual = null;
		if (aux!=null)
		{
			percentual = new CSIBigDecimal(aux.toString());
		}

		// remove o prefixo "T" ou "S" gravado no código
		if ( codigo.startsWith("T") ) {
			// Only one leading letter is removed: "T12" becomes "12", "S5" becomes "5", and "X9"
			// stays "X9".
			codigo = codigo.substring("T".length());
		} else if ( codigo.startsWith("S") ) {
			codigo = codigo.substring("S".length());
		}
		
		PercentualImpostoComCodigo objRet = new PercentualImpostoComCodigo( codigo, tipo, percentual);

		// Both dates go through the same converter, and the version number is read as an int.
		objRet.setDataInicioValidade(ConversorTiposBanco.transformaData(rs.getDate(DATA_INICIO_VALIDADE)));
		objRet.setDataUltimaAlteracao(ConversorTiposBanco.transformaData(rs.getDate(DATA_HORA_ALT)));		
		objRet.setNumeroVersao  (rs.getInt(NUMERO_VERSAO));

		
		return objRet;
	}

	/**
	 * Inserts without checking the affected row count. SQL errors go through
	 * levantaExcecaoEmInclusao, which is where an existing key would surface as
	 * ExcecaoObjetoJaExistente.
	 */
	public void inclui(PercentualImpostoComCodigo objeto) throws ExcecaoObjetoJaExistente, ExcecaoErroCAD {
		if (objeto==null)
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for PercentualImpostoComCodigo in INSERT operation"));

		PreparedStatement psInsert = null;
		int rows = 0;

		try {
			Connection con 	= getAcopladorAPIRel().getMyConnection(7,getIdfBancoFisico(), getIdfBancoLogico());
			String template	= getTemplate(INSERT_PERCENT_IMPOSTO);

			psInsert = con.prepareStatement(template);
			setCampos(objeto,psInsert, true);
			rows = psInsert.executeUpdate();	

			// Prints the inserted row count to the debug output.
			CSIDebug.println("rows = " + rows);
		} catch(SQLException e) {
			getTratadorErrosSql().levantaExcecaoEmInclusao("", e);
		} catch(Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			closeStatement(psInsert);
		}
	}

	/**
	 * Binds values in a fixed order that must match both templates. On insert: 1 percentage, 2
	 * tipo, 3 version, 4 start of validity, 5 today, 6 last change, 7 key, for seven placeholders.
	 * On update the start of validity is skipped: 4 today, 5 last change, 6 key, for six
	 * placeholders.
	 */
	private void setCampos(PercentualImpostoComCodigo objeto, PreparedStatement ps, boolean inclusao) throws Exception{
		int i = 1;

		// One "today" date, built once, fills every date the object leaves null, so all defaults
		// in one statement are equal.
		java.sql.Date dataInclusao = ConversorTiposBanco.toSqlDate(new Data());

	
		if (objeto.getPercentual()!=null)
		{
			// An absent outer percentage is bound as NUMERIC null, while an absent inner value
			// reaches setCSIBigDecimal and is bound as DOUBLE null.
			setCSIBigDecimal(i++, ps, objeto.getPercentual().getPercentual());
		}
		else
		{
			ps.setNull(i++, java.sql.Types.NUMERIC);
		}
		
		ps.setString(i++, objeto.getTipo());
		ps.setInt(i++, objeto.getNumeroVersao());


		Data inicioValidade = objeto.getDataInicioValidade();
		
		if ( inclusao && inicioValidade != null)
			ps.setDate(i++, ConversorTiposBanco.toSqlDate(objeto.getDataInicioValidade()));
		else if ( inclusao && inicioValidade == null)
			ps.setDate(i++, dataInclusao);

		// This position always gets today's date, on insert and on update alike.
		ps.setDate(i++, dataInclusao);

		Data ultimaAlteracao = objeto.getDataUltimaAlteracao();
		
		if ( ultimaAlteracao != null)
			ps.setDate(i++, ConversorTiposBanco.toSqlDate(objeto.getDataUltimaAlteracao()));
		else
			ps.setDate(i++, dataInclusao);
		
		// The key goes in the last position, after all the column values.
		ps.setString(i++, objeto.getChaveString());	
	}

	/**
	 * Binds the value as a double, so it passes through binary floating point instead of being
	 * sent as an exact decimal; a null value is bound as DOUBLE null. Returns the same statement
	 * it received.
	 */
	private PreparedStatement setCSIBigDecimal(int indice, PreparedStatement pstmt, CSIBigDecimal valor) throws SQLException
	{
		if (valor != null)
		{
			pstmt.setDouble(indice, valor.doubleValue());
		}
		else 
			pstmt.setNull(indice, java.sql.Types.DOUBLE);
			return pstmt;
	}
	/**
	 * Static, so this table is shared by all instances; it maps a constraint name to a message
	 * code used in exclui.
	 */
	private static final Hashtable map_fk_codMens_exclusao = new Hashtable();

	private static final String BUSCA_PERC_IMPOSTO_TIPO 		 = "BUSCA_PERC_IMPOSTO_TIPO";
	private static final String BUSCA_VERSAO_REG_PERCENTUAL 		 = "BUSCA_VERSAO_REG_PERCENTUAL";
	
	private void inicializaHashCodsErro() {
		map_fk_codMens_exclusao.put("fk_fig_fisc_pc_imp", "INTREF_PERC_001");
	}
	
	/**
	 * First argument to getProximoSequencial in getIdentificador.
	 */
	private static final int IDF_TB_PERC_IMPOSTO = 1015;
	

	/**
	 * A null tipo throws. Otherwise the value is bound with a trailing %, so "IC" is sent as
	 * "IC%"; an empty result throws ExcecaoObjetoInexistente.
	 */
	public Collection buscaPorTipo(String nome)throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		if (nome==null)	throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for PERCENTUAL_IMPOSTO nome in SEARCH BY NAME operation"));
		return wrapppedBusca(BUSCA_PERC_IMPOSTO_TIPO, new String[] { nome+"%"});
	}




	
	/**
	 * Gives the template code for the record-version lookup.
	 */
	protected String getCodigoTemplateChecaVersao() {
		return BUSCA_VERSAO_REG_PERCENTUAL;
	}
	
	/**
	 * Returns the next value from getProximoSequencial as a decimal string; any failure, SQL
	 * errors included, becomes ExcecaoErroCAD.
	 */
	public String getIdentificador()  throws ExcecaoErroCAD {
		try {
			Connection con = getAcopladorAPIRel().getMyConnection(7,getIdfBancoFisico(), getIdfBancoLogico());
			long idf = getProximoSequencial(IDF_TB_PERC_IMPOSTO, con);
			return String.valueOf(idf);
		} catch(Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("",e));
		}
	}
	/**
	 * Binds a ChaveString to parameter 1; a key of any other type, or null, throws ExcecaoErroCAD.
	 */
	protected void preencheValoresChave(Chave chave, PreparedStatement ps) throws ExcecaoErroCAD {
		if ( chave instanceof ChaveString) {
			ChaveString cs = (ChaveString) chave;
			try {
				ps.setString(1, cs.getValor());
			} catch(SQLException e) {
				throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
			}
		} else {
			throw new ExcecaoErroCAD(new ExcecaoLocal("Invalid key for moeda in Preenche Valores Chave"));
		}
	}

	
	/**
	 * Shared query routine. Each string parameter is bound in array order to positions starting at
	 * 1, and a null or empty array binds nothing. Every row is mapped and collected. As in busca,
	 * an empty result sets consOK to false for procAutoBeginBusca and throws
	 * ExcecaoObjetoInexistente after cleanup.
	 */
	private Collection wrapppedBusca(String codComando, String[] parametros) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		PercentualImpostoComCodigo percentual = null;
		Collection colecao = new Vector();
		PreparedStatement psBusca = null;
		ResultSet resBusca = null;

		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;
		boolean existe = false;
		
		try
		{
			String template = getTemplate(codComando);
			Connection con = stmtAutoBegin.getConnection();
			psBusca = con.prepareStatement(template);
			// Guards against a null array before it is read; an empty array would also skip the
			// loop on its own.
			if (parametros != null && parametros.length != 0) {
				for (int i=0; i<parametros.length; i++) {
					psBusca.setString(i+1, parametros[i]);
				}
			}

			resBusca = psBusca.executeQuery();
			while (resBusca.next()) {
				percentual = getObjeto(resBusca);
				colecao.add(percentual);
				existe = true;
			}
			if (!existe) {
				consOK = false;
				existe = false;
			}
		}
		catch(SQLException e)
		{
			getTratadorErrosSql().levantaExcecaoMapeada("", e);
			return null;
		}
		catch(Exception e)
		{
			consOK = false;
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}
		finally
		{
			closeResultSet(resBusca);
			closeStatement(psBusca);
			procAutoBeginBusca(autoBegin, consOK);
		}
		if (!existe) {
			throw new ExcecaoObjetoInexistente(); 
		} else {
			return colecao;
		}
	}
}
