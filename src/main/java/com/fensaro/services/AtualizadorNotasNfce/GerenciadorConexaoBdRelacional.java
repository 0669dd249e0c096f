/*
 * Reads and updates NFC-e transaction rows in a relational database, using SQL templates fetched
 * by name from GerenciadorTemplateStatement and mapping result rows into TransVendaNfceContigencia
 * or TransNotasForaSequencia objects. abreConexao builds one shared static JDBC connection from a
 * properties file with auto-commit turned off. The instance methods take the Connection as an
 * argument, so changes made on a connection from abreConexao stay pending until the caller commits
 * on it. Each query or update prepares its statement, binds values in the exact positional order
 * its template expects, and closes the cursor and statement in a finally block. SQLExceptions are
 * logged through CSIDebug and not rethrown, so query methods return whatever rows they gathered
 * and update methods just return.
 */
package com.fensaro.services.AtualizadorNotasNfce;

import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.transacoes.handlers.genericos.InstanciadorUtilGenerico;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.FormatadorDataHora;
import com.fensaro.util.StringUtil;

import java.io.FileInputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;

/**
 * closeResultSet and closeStatement, called in every finally block below, are inherited from
 * InstanciadorUtilGenerico.
 */
public class GerenciadorConexaoBdRelacional extends InstanciadorUtilGenerico {
	
	
	private static final String CAMPO_CHAVE_PARAMETRO="CHAVE_PARAMETRO";
	private static final String CAMPO_VALOR_PARAMETRO="VALOR";
	/**
	 * Column name read for the store number, both by consultarLojas and by
	 * consultarParametrosNFCE, so both store queries must return a column with this name.
	 */
	private static final String NUMERO_LOJA="NUMERO_LOJA";
	/**
	 * Prefix put at the start of every CSIDebug line written by this class.
	 */
	private static final String DEBUG_TEXTO = "GerenciadorConexaoBdRelacional :: ";
	
	/**
	 * Single connection shared by every caller of abreConexao; it is reused while open and
	 * replaced only when null or closed.
	 */
	static Connection conexao = null;
	
	/**
	 * Returns the shared connection, opening a new one only when none exists or the last one was
	 * closed. Failures are logged, not thrown, so the result can be null or a closed connection,
	 * and callers should check it before use.
	 */
	public static Connection abreConexao() {
	
		try{
			// A connection closed through fechaConexao reports isClosed, so the next call here
			// opens a fresh one instead of returning the dead one.
			if(conexao==null || conexao.isClosed()) {
				
			
			try {
				
				Properties p = new Properties();

				try {
					// If the file cannot be read, the error is only logged and the Properties stay
					// empty. Every getProperty below then returns null, Class.forName fails, the
					// catch at the end of this block logs it, and conexao keeps its previous
					// value.
					p.load(new FileInputStream("/p2k/bin/bdRelOracle.properties"));
				} catch (Exception e){
					CSIDebug.println("ERRO ao abrir arquivo bdRelOracle.properties ---> " + e);
				}
				
				String user = p.getProperty("USUARIO");
				String password = p.getProperty("PASSWORD");
				String url = p.getProperty("URL_BANCO");
				String strDriver = p.getProperty("NOME_CLASS_DRIVER");
				
				// Loads the driver class named by NOME_CLASS_DRIVER so DriverManager can find a
				// driver for the URL.
				Class.forName(strDriver);
				conexao = DriverManager.getConnection(url,user,password);
				// With auto-commit off, the updates and inserts below run on this connection do
				// not persist until a commit is issued on it.
				conexao.setAutoCommit(false);
			
			
				CSIDebug.println(DEBUG_TEXTO + " :" + ":abreConexao" + " ::" +"  /// CONEXAO CRIADA ///");
				
			}catch(Exception e) {
				CSIDebug.println( DEBUG_TEXTO +
												 " :" + ":abreConexao" + " ::" + " Exception " + e);
				e.printStackTrace();
			}
		
			}
		
		} catch(Exception e){
			CSIDebug.println( DEBUG_TEXTO +
					                                       " :" + ":Conexão" + " ::" + " Exception " + e);
			
			e.printStackTrace();
		}
		
		return conexao;
	}
	
	/**
	 * Closes whichever connection is passed, which need not be the shared static one; a null
	 * argument is ignored and a failing close is only logged.
	 */
	public void fechaConexao(Connection conexao) {
		if(conexao!=null) {
			
			try{
				
				conexao.close();
				
				CSIDebug.println( DEBUG_TEXTO +
												 " :" + ":fechaConexao" + " ::" +"  /// CONEXAO FECHADA ///");
				
			}catch(Exception e){
				CSIDebug.println( DEBUG_TEXTO +
												 " :" + ":fechaConexao" + " ::" + " Exception " + e);
				CSIDebug.println(e);
			}
		}
		
	}
	

	
	/**
	 * Returns TransVendaNfceContigencia objects built from the CONSULTA_TRANS_CONTIGENCIA
	 * template, bound with the day count and a row limit read from ParametrosGerais. An empty list
	 * means no rows, or a failure that was logged. On a mid-iteration SQLException the rows
	 * already added are still returned.
	 */
	public ArrayList consultaTransContingencia(
			Connection con, 
			int qtdDias) throws SQLException {
		
		
		PreparedStatement pstmtTransVendaNfce = null;
		ResultSet resTransFfce = null;
		ArrayList transacoes=new ArrayList();
		int limitRegistro=0;
		
		
		
		try {
			// If the parameter is absent, not numeric, or getDescricao yields null, the exception
			// is logged and limitRegistro stays 0, which is then bound as the second placeholder.
			limitRegistro = Integer.parseInt(ParametrosGerais.getDescricao("LIMIT_REGISTRO_TRANS_ATUALIZACAO_NOTA_NFCE").trim());
		}catch(Exception e) {
			CSIDebug.println(DEBUG_TEXTO +
					                                            " ::atualizaTransVenda: erro carregar parametro dias " + e);
		}
		//separar n registros 
		
		try {		
			CSIDebug.println(  DEBUG_TEXTO + " ::consultaTransContingencia :: INICIO");
			
			String  comando = GerenciadorTemplateStatement.
					getTemplate("CONSULTA_TRANS_CONTIGENCIA");		
						
			pstmtTransVendaNfce = con.prepareStatement(comando) ;
			
			// Placeholder order must match the template: first the day count, then the row limit.
			pstmtTransVendaNfce.setInt(1, qtdDias);
			pstmtTransVendaNfce.setInt(2, limitRegistro);
			resTransFfce =  pstmtTransVendaNfce.executeQuery();
			
			TransVendaNfceContigencia transContNfce=null;
			
			while (resTransFfce.next()) {
				
				transContNfce=new TransVendaNfceContigencia();
				
				transContNfce.setNumeroLoja(resTransFfce.getString("numero_loja"));
				transContNfce.setCodComponente(resTransFfce.getString("cod_componente"));
				// The numeric columns use ResultSet.getInt, which gives 0 for SQL NULL, so a
				// missing NSU or NF-e number reaches the object as 0.
				transContNfce.setNsu(resTransFfce.getInt("nsu"));
				// The JDBC date goes through ConversorTiposBanco.transformaData before it is
				// stored on the object, and the update methods turn it back with
				// ConversorTiposBanco.toSqlDate.
				transContNfce.setDataTransacao(
						ConversorTiposBanco.transformaData(resTransFfce.getDate("data_transacao")));
				transContNfce.setCpfCnpjNfe(resTransFfce.getString("cpf_cnpj_nfe"));
				transContNfce.setNumeroNfe(resTransFfce.getInt("numero_nfe"));
				transContNfce.setSerieNfe(resTransFfce.getInt("serie_nfe"));
				transContNfce.setAcaoMideClient(resTransFfce.getInt("ACAO_MIDECLIENT"));
				
				transacoes.add(transContNfce);
								
			}
			
			CSIDebug.println( DEBUG_TEXTO +
                    " ::consultaTransContingencia :: criou objeto TransVendaNfceContigencia ");

		} catch(ExcecaoErroCAD erc) {   
			CSIDebug.println(  DEBUG_TEXTO + " ::" + " consultaTransContingencia :: ExcecaoErroCAD " + erc);   
			CSIDebug.println(erc);
		}catch(SQLException sqle) {
			CSIDebug.println(  DEBUG_TEXTO + " ::" + " consultaTransContingencia :: SQLException " + sqle);   
			CSIDebug.println(sqle);
			
			 try {
		    	 
		    	 if (con == null || con.isClosed())
		            	throw sqle;
		    	 
			 } catch(Exception e) {            
				 CSIDebug.println(e);
			 } 

		}catch(ExcecaoLocal e) {
			CSIDebug.println(  DEBUG_TEXTO + " ::" + " consultaTransContingencia :: ExcecaoLocal " + e);   
			CSIDebug.println(e);
			
			
		}finally{
			// Runs on success and on every caught failure, so the cursor and statement are
			// released before the list is returned.
			closeResultSet(resTransFfce);
			closeStatement(pstmtTransVendaNfce);			
		}
		
		
		CSIDebug.println(  DEBUG_TEXTO + " ::" + " consultaTransContingencia :: FIM");
		
		return transacoes;
	}
	
/**
 * Same flow as consultaTransContingencia, but it runs CONSULTA_TRANS_STATUS_NFCE and does not read
 * cpf_cnpj_nfe or serie_nfe, so those fields stay at the object's defaults. Its log lines carry
 * the consultaTransContingencia label.
 */
public ArrayList consultaNotasInutilizadas(
			Connection con, 
			int qtdDias) throws SQLException {
		
		
		PreparedStatement pstmtTransVendaNfce = null;
		ResultSet resTransFfce = null;
		ArrayList transacoes=new ArrayList();
		int limitRegistro=0;
		
		
		
		try {
			// The row limit comes from the same parameter as in consultaTransContingencia and
			// falls back to 0 in the same way.
			limitRegistro = Integer.parseInt(ParametrosGerais.getDescricao("LIMIT_REGISTRO_TRANS_ATUALIZACAO_NOTA_NFCE").trim());
		}catch(Exception e) {
			CSIDebug.println(DEBUG_TEXTO +
					                                            " ::atualizaTransVenda: erro carregar parametro dias " + e);
		}
		//separar n registros 
		
		try {		
			CSIDebug.println(  DEBUG_TEXTO + " ::consultaTransContingencia :: INICIO");
			
			String  comando = GerenciadorTemplateStatement.
					getTemplate("CONSULTA_TRANS_STATUS_NFCE");		
						
			pstmtTransVendaNfce = con.prepareStatement(comando) ;
			
			pstmtTransVendaNfce.setInt(1, qtdDias);
			pstmtTransVendaNfce.setInt(2, limitRegistro);
			resTransFfce =  pstmtTransVendaNfce.executeQuery();
			
			TransVendaNfceContigencia transContNfce=null;
			
			while (resTransFfce.next()) {
				
				transContNfce=new TransVendaNfceContigencia();
				
				transContNfce.setNumeroLoja(resTransFfce.getString("numero_loja"));
				transContNfce.setCodComponente(resTransFfce.getString("cod_componente"));
				transContNfce.setNsu(resTransFfce.getInt("nsu"));
				transContNfce.setDataTransacao(
						ConversorTiposBanco.transformaData(resTransFfce.getDate("data_transacao")));
				transContNfce.setNumeroNfe(resTransFfce.getInt("numero_nfe"));
				transContNfce.setAcaoMideClient(resTransFfce.getInt("ACAO_MIDECLIENT"));
				
				transacoes.add(transContNfce);
								
			}
			
			CSIDebug.println( DEBUG_TEXTO +
                    " ::consultaTransContingencia :: criou objeto TransVendaNfceContigencia ");

		} catch(ExcecaoErroCAD erc) {   
			CSIDebug.println(  DEBUG_TEXTO + " ::" + " consultaTransContingencia :: ExcecaoErroCAD " + erc);   
			CSIDebug.println(erc);
		}catch(SQLException sqle) {
			CSIDebug.println(  DEBUG_TEXTO + " ::" + " consultaTransContingencia :: SQLException " + sqle);   
			CSIDebug.println(sqle);
			
			 try {
		    	 
		    	 if (con == null || con.isClosed())
		            	throw sqle;
		    	 
			 } catch(Exception e) {            
				 CSIDebug.println(e);
			 } 

		}catch(ExcecaoLocal e) {
			CSIDebug.println(  DEBUG_TEXTO + " ::" + " consultaTransContingencia :: ExcecaoLocal " + e);   
			CSIDebug.println(e);
			
			
		}finally{
			closeResultSet(resTransFfce);
			closeStatement(pstmtTransVendaNfce);			
		}
		
		
		CSIDebug.println(  DEBUG_TEXTO + " ::" + " consultaTransContingencia :: FIM");
		
		return transacoes;
	}
	
		
	/**
	 * Builds TransNotasForaSequencia objects from CONSULTA_NOTAS_FORA_SEQUENCIA_NFCE. Unlike the
	 * other two queries, it applies no row limit from parameters.
	 */
	public ArrayList consultaNotasForaSequencia(
				Connection con, 
				int qtdDias) throws SQLException, ExcecaoErroCAD {
			
			
			PreparedStatement pstmtTransVendaNfce = null;
			ResultSet resTransFfce = null;
			ArrayList transacoes=new ArrayList();
			
			try {		
				CSIDebug.println(  DEBUG_TEXTO + " ::consultaNotasForaSequencia :: INICIO");
				
				String  comando = GerenciadorTemplateStatement.
						getTemplate("CONSULTA_NOTAS_FORA_SEQUENCIA_NFCE");		
							
				pstmtTransVendaNfce = con.prepareStatement(comando) ;
				
				pstmtTransVendaNfce.setInt(1, qtdDias);
				// The template takes the day count in two places, so the same value is bound to
				// both the first and second placeholders.
				pstmtTransVendaNfce.setInt(2, qtdDias);
				resTransFfce =  pstmtTransVendaNfce.executeQuery();
				
				TransNotasForaSequencia transNotasForaSequencia=null;
				
				String dataRetornada ="";
				while (resTransFfce.next()) {
					
					transNotasForaSequencia = new TransNotasForaSequencia();
					
					transNotasForaSequencia.setNumeroLoja(resTransFfce.getString("LOJA"));
					transNotasForaSequencia.setCodComponente(resTransFfce.getString("PDV"));
					transNotasForaSequencia.setNfceFaltante(resTransFfce.getInt("NFCE_FALT"));
					transNotasForaSequencia.setDiferenca(resTransFfce.getInt("DIF"));
					transNotasForaSequencia.setNumeroNfce(resTransFfce.getInt("numero_nfe"));
					
					// The DATA column is read as text. A null value makes the first replaceAll
					// throw a NullPointerException, which none of the catches here handle, so it
					// leaves the method after the finally block runs.
					dataRetornada = resTransFfce.getString("DATA");
							
					// Removing slashes, spaces and colons turns text shaped like dd/mm/aaaa
					// hh:mm:ss into fourteen digits shaped ddmmaaaahhmmss. That matches the
					// pattern FormatadorDataHora.instanciaData is given on the next steps, so the
					// date text must keep this field order.
					dataRetornada = dataRetornada.replaceAll("/", "");
					dataRetornada = dataRetornada.replaceAll(" ", "");
					dataRetornada = dataRetornada.replaceAll(":", "");
					
					transNotasForaSequencia.setDataTransacao(FormatadorDataHora.instanciaData(dataRetornada, "ddmmaaaahhmmss"));
					transNotasForaSequencia.setNsu(resTransFfce.getInt("nsu"));
					
					transacoes.add(transNotasForaSequencia);
									
				}
				
				CSIDebug.println(DEBUG_TEXTO + " ::consultaNotasForaSequencia :: criou objeto TransVendaNfceContigencia ");
				
			}catch(SQLException sqle) {
				CSIDebug.println(  DEBUG_TEXTO + " ::" + " consultaNotasForaSequencia :: SQLException " + sqle);   
				CSIDebug.println(sqle);
				
				 try {
			    	 
			    	 if (con == null || con.isClosed())
			            	throw sqle;
			    	 
				 } catch(Exception e) {            
					 CSIDebug.println(e);
				 } 
	
			}catch(ExcecaoLocal e) {
				CSIDebug.println(  DEBUG_TEXTO + " ::" + " consultaNotasForaSequencia :: ExcecaoLocal " + e);   
				CSIDebug.println(e);
				
				
			}finally{
				closeResultSet(resTransFfce);
				closeStatement(pstmtTransVendaNfce);			
			}
			
			
			CSIDebug.println(  DEBUG_TEXTO + " ::" + " consultaNotasForaSequencia :: FIM");
			
			return transacoes;
		}
	
	
	
/**
 * Writes the authorization result of one transaction through ATUALIZA_TRANS_CONTIGENCIA. Eight
 * values are bound: protocol, motive, authorization status and ACAO_MIDECLIENT, then store,
 * component, transaction date and NSU. The template's placeholders must follow this order.
 */
public void atualizaTransContingencia(
		Connection con, 
		TransVendaNfceContigencia transContNfce) throws SQLException {
		
		
		PreparedStatement pstmtTransVendaNfce = null;
		ResultSet resTransFfce = null;
		int n=0;
					
		try {		
			CSIDebug.println(  DEBUG_TEXTO + " ::atualizaTransContingencia :: INICIO");
			
			String  comando = GerenciadorTemplateStatement.
					getTemplate("ATUALIZA_TRANS_CONTIGENCIA");		
						
			pstmtTransVendaNfce = con.prepareStatement(comando) ;
			
			// n is incremented before each bind, so the first index used is 1, as JDBC requires,
			// and inserting a bind only shifts the ones after it.
			n++;
			pstmtTransVendaNfce.setString(n, transContNfce.getProtocoloAutNfe());
			n++;
			pstmtTransVendaNfce.setString(n, transContNfce.getMotivoAutNfe());
			n++;
			pstmtTransVendaNfce.setString(n, transContNfce.getStatusAutNfe());
			n++;
			pstmtTransVendaNfce.setInt(n, transContNfce.getAcaoMideClient());
			n++;
			pstmtTransVendaNfce.setString(n, transContNfce.getNumeroLoja());
			n++;
			pstmtTransVendaNfce.setString(n, transContNfce.getCodComponente());
			n++;
			// The date is bound as a java.sql.Date produced by ConversorTiposBanco.toSqlDate from
			// the object's transaction date.
			pstmtTransVendaNfce.setDate(n, 
					ConversorTiposBanco.toSqlDate(transContNfce.getDataTransacao()));
			n++;
			pstmtTransVendaNfce.setInt(n, transContNfce.getNsu());
			
			
	    	// The affected-row count is discarded, so a call that matches no row ends the same way
	    	// as one that updates a row.
	    	pstmtTransVendaNfce.executeUpdate();


		}catch(ExcecaoErroCAD erd) {   
			CSIDebug.println(  DEBUG_TEXTO + " ::" + " atualizaTransContingencia ::  ExcecaoErroCAD " + erd);   
			CSIDebug.println(erd);
		}catch(SQLException sqle) {
			CSIDebug.println(  DEBUG_TEXTO + " ::" + " atualizaTransContingencia ::  SQLException " + sqle);   
			CSIDebug.println(sqle);
			
	    	 try {
	    	 
	    	 if (con == null || con.isClosed())
	            	throw sqle;
	    	 
		 } catch(Exception e) {            
			 CSIDebug.println(e);
		 } 


		}catch(ExcecaoLocal e) {
			CSIDebug.println(  DEBUG_TEXTO + " ::" + " atualizaTransContingencia :: ExcecaoLocal " + e);   
			CSIDebug.println(e);
		}finally{
			closeResultSet(resTransFfce);
			closeStatement(pstmtTransVendaNfce);
			
		}
		
		
		CSIDebug.println(  DEBUG_TEXTO + " ::atualizaTransContingencia :: FIM");
		
		
	}


/**
 * Like atualizaTransContingencia, but uses ATUALIZA_TRANS_STATUS_NFCE with ten binds. It sends the
 * NFC-e key and NF-e status instead of the motive, and adds the NF-e number as the last
 * placeholder after the NSU. Its log lines reuse the atualizaTransContingencia label.
 */
public void atualizaTransStatusNfce(
		Connection con, 
		TransVendaNfceContigencia transContNfce) throws SQLException {
		
		
		PreparedStatement pstmtTransVendaNfce = null;
		ResultSet resTransFfce = null;
		int n=0;
		
		try {		
			CSIDebug.println(  DEBUG_TEXTO + " ::atualizaTransContingencia :: INICIO");
			
			String  comando = GerenciadorTemplateStatement.
					getTemplate("ATUALIZA_TRANS_STATUS_NFCE");		
						
			pstmtTransVendaNfce = con.prepareStatement(comando) ;
			
			n++;
			pstmtTransVendaNfce.setString(n, transContNfce.getProtocoloAutNfe());
			n++;
			pstmtTransVendaNfce.setString(n, transContNfce.getChaveNfce());
			n++;
			pstmtTransVendaNfce.setString(n, transContNfce.getStatusAutNfe());
			n++;
			pstmtTransVendaNfce.setString(n, transContNfce.getStatusNfe());
			n++;
			pstmtTransVendaNfce.setInt(n, transContNfce.getAcaoMideClient());
			n++;
			pstmtTransVendaNfce.setString(n, transContNfce.getNumeroLoja());
			n++;
			pstmtTransVendaNfce.setString(n, transContNfce.getCodComponente());
			n++;
			pstmtTransVendaNfce.setDate(n, ConversorTiposBanco.toSqlDate(transContNfce.getDataTransacao()));
			n++;
			pstmtTransVendaNfce.setInt(n, transContNfce.getNsu());
			n++;
			// Tenth and last bind; the template must have exactly this many placeholders in this
			// order.
			pstmtTransVendaNfce.setInt(n, transContNfce.getNumeroNfe());

	    	pstmtTransVendaNfce.executeUpdate();


		}catch(ExcecaoErroCAD erd) {   
			CSIDebug.println(  DEBUG_TEXTO + " ::" + " atualizaTransContingencia ::  ExcecaoErroCAD " + erd);   
			CSIDebug.println(erd);
		}catch(SQLException sqle) {
			CSIDebug.println(  DEBUG_TEXTO + " ::" + " atualizaTransContingencia ::  SQLException " + sqle);   
			CSIDebug.println(sqle);
			
	    	 try {
	    	 
	    	 if (con == null || con.isClosed())
	            	throw sqle;
	    	 
		 } catch(Exception e) {            
			 CSIDebug.println(e);
		 } 


		}catch(ExcecaoLocal e) {
			CSIDebug.println(  DEBUG_TEXTO + " ::" + " atualizaTransContingencia :: ExcecaoLocal " + e);   
			CSIDebug.println(e);
		}finally{
			closeResultSet(resTransFfce);
			closeStatement(pstmtTransVendaNfce);
			
		}
		
		
		CSIDebug.println(  DEBUG_TEXTO + " ::atualizaTransContingencia :: FIM");
		
		
	}

/**
 * Writes the same four authorization fields as atualizaTransContingencia through
 * ATUALIZA_P2K_CAB_TRANS_CONTIGENCIA. Here the store, component and date are bound as integers
 * rather than strings and dates.
 */
public void atualizaP2kCabTransacaoContingencia(
		Connection con, 
		TransVendaNfceContigencia transContNfce) throws SQLException {
		
		
		PreparedStatement pstmtTransVendaNfce = null;
		ResultSet resTransFfce = null;
		int n=0;
		int rows;
		
		try {		
			CSIDebug.println(  DEBUG_TEXTO + " ::atualizaP2kCabTransacaoContingencia :: INICIO");
			
			String  comando = GerenciadorTemplateStatement.
					getTemplate("ATUALIZA_P2K_CAB_TRANS_CONTIGENCIA");		
						
			pstmtTransVendaNfce = con.prepareStatement(comando) ;
			
			n++;
			pstmtTransVendaNfce.setString(n, transContNfce.getProtocoloAutNfe());
			n++;
			pstmtTransVendaNfce.setString(n, transContNfce.getMotivoAutNfe());
			n++;
			pstmtTransVendaNfce.setString(n, transContNfce.getStatusAutNfe());
			n++;
			pstmtTransVendaNfce.setInt(n, transContNfce.getAcaoMideClient());
			n++;
			// Integer.parseInt throws NumberFormatException for a null or non-numeric store or
			// component. Neither catch below handles that exception, so it propagates to the
			// caller after the finally block runs.
			pstmtTransVendaNfce.setInt(n, Integer.parseInt(transContNfce.getNumeroLoja()));
			n++;
			pstmtTransVendaNfce.setInt(n, Integer.parseInt(transContNfce.getCodComponente()));
			n++;
			// The date is formatted as aaaa/mm/dd and the slashes are removed, giving an
			// eight-digit aaaammdd number; for example, "2000/01/02" becomes 20000102.
			pstmtTransVendaNfce.setInt(n, 
							Integer.parseInt(
									FormatadorDataHora.formataData(transContNfce.getDataTransacao(), 
											                       "aaaa/mm/dd").replaceAll("/", "")));
			n++;
			pstmtTransVendaNfce.setInt(n, transContNfce.getNsu());
			
			
	    	// Unlike the other updates, the affected-row count is kept and logged, which shows
	    	// when no row matched.
	    	rows = pstmtTransVendaNfce.executeUpdate();
	    	CSIDebug.println(  DEBUG_TEXTO + " ::atualizaP2kCabTransacaoContingencia :: Linhas modificadas: " + rows);

		}catch(SQLException sqle) {
			CSIDebug.println(  DEBUG_TEXTO + " ::" + " atualizaP2kCabTransacaoContingencia ::  SQLException " + sqle);   
			CSIDebug.println(sqle);

	    	 try {
	    	 
	    	 if (con == null || con.isClosed())
	            	throw sqle;
	    	 
		 } catch(Exception e) {            
			 CSIDebug.println(e);
		 } 


		}catch(ExcecaoLocal e) {
			CSIDebug.println(  DEBUG_TEXTO + " ::" + " atualizaP2kCabTransacaoContingencia :: ExcecaoLocal " + e);   
			CSIDebug.println(e);
		}finally{
			closeResultSet(resTransFfce);
			closeStatement(pstmtTransVendaNfce);
			
		}
		
		
		CSIDebug.println(  DEBUG_TEXTO + " ::atualizaP2kCabTransacaoContingencia :: FIM");
		
		
	}

/**
 * Runs ATUALIZA_TRANS_CONTIGENCIA_P2K with only the identifying values: store, component, date and
 * NSU. No authorization fields from the object are sent.
 */
public void atualizaTransContingenciaP2K(
		Connection con, 
		TransVendaNfceContigencia transContNfce) throws SQLException {
		
		
		PreparedStatement pstmtTransVendaNfce = null;
		ResultSet resTransFfce = null;
					
		try {		
			CSIDebug.println(  DEBUG_TEXTO + " ::atualizaTransContingenciaP2k :: INICIO");
			
			String  comando = GerenciadorTemplateStatement.
					getTemplate("ATUALIZA_TRANS_CONTIGENCIA_P2K");		
						
			pstmtTransVendaNfce = con.prepareStatement(comando) ;
			
			// Store and component are bound as strings here, while
			// atualizaP2kCabTransacaoContingencia binds them as integers.
			pstmtTransVendaNfce.setString(1, transContNfce.getNumeroLoja());
			pstmtTransVendaNfce.setString(2, transContNfce.getCodComponente());
			pstmtTransVendaNfce.setDate(3, ConversorTiposBanco.toSqlDate(transContNfce.getDataTransacao()));
			pstmtTransVendaNfce.setInt(4, transContNfce.getNsu());
			
	    	pstmtTransVendaNfce.executeUpdate();


		}catch(ExcecaoErroCAD erd) {   
			CSIDebug.println(  DEBUG_TEXTO + " ::" + " atualizaTransContingenciaP2k ::  ExcecaoErroCAD " + erd);   
			CSIDebug.println(erd);
		}catch(SQLException sqle) {
			CSIDebug.println(  DEBUG_TEXTO + " ::" + " atualizaTransContingenciaP2k ::  SQLException " + sqle);   
			CSIDebug.println(sqle);
			
	    	 try {
	    	 
	    	 if (con == null || con.isClosed())
	            	throw sqle;
	    	 
		 } catch(Exception e) {            
			 CSIDebug.println(e);
		 } 


		}catch(ExcecaoLocal e) {
			CSIDebug.println(  DEBUG_TEXTO + " ::" + " atualizaTransContingenciaP2k :: ExcecaoLocal " + e);   
			CSIDebug.println(e);
		}finally{
			closeResultSet(resTransFfce);
			closeStatement(pstmtTransVendaNfce);
			
		}
		
		
		CSIDebug.println(  DEBUG_TEXTO + " ::atualizaTransContingenciaP2k :: FIM");
		
		
	}

/**
 * Returns a map from store number to a map of parameter key to value, built from
 * CONSULTA_PARAMETROS_GERAL_NFCE. Only rows whose NUMERO_LOJA appears in the list from
 * consultarLojas are kept, and a store with no matching rows has no entry.
 */
public HashMap consultarParametrosNFCE( Connection con ) 
		throws ExcecaoErroCAD, ExcecaoObjetoInexistente,SQLException {
	
	String template;
	PreparedStatement statement = null;
	ResultSet resultado = null;
	
	String chave;
	String valor;
	String loja;
	
	
	
	CSIDebug.println(DEBUG_TEXTO +
			                                  " :: consultarParametrosNFCE :: INICIO" );
	
	
	
	HashMap  parametros= new HashMap();
	HashMap grupo = new HashMap();
	
	// The store list is loaded with its own query before the parameter template is fetched, so a
	// failure there surfaces first.
	ArrayList lojas = consultarLojas(con);
	Iterator lj;
	String lojaP;
	
	try {
		template = GerenciadorTemplateStatement.getTemplate(
																				"CONSULTA_PARAMETROS_GERAL_NFCE" );
	} catch(ExcecaoObjetoInexistente e) {
		// A missing template is rethrown as ExcecaoErroCAD before any statement is prepared.
		throw new ExcecaoErroCAD(e);
	}
	
	
		try
		  { 	
			
			statement = con.prepareStatement( template );	
			// The template takes no placeholders; clearing parameters on a freshly prepared
			// statement leaves nothing bound.
			statement.clearParameters();
			resultado = statement.executeQuery();
			
			while (resultado.next())
			{
				
				chave = resultado.getString("CHAVE_PARAMETRO");
				valor = resultado.getString("VALOR");
				lojaP= resultado.getString(NUMERO_LOJA);
			
				// A new iterator is made for each parameter row, so every row is checked against
				// the whole store list, which costs rows × stores comparisons.
				lj=lojas.iterator();
			
				while(lj.hasNext()) {
					
					loja=(String) lj.next();
					
					// loja.equals is given the row's value, so a row whose NUMERO_LOJA is null
					// never matches and is skipped.
					if(loja.equals(lojaP)) {
					
						// The first matching row for a store creates that store's inner map; later
						// rows add to the map already stored in grupo.
						if(!grupo.containsKey(loja)) {
							
							parametros = new HashMap();
							
							parametros.put(chave, valor);
							grupo.put(loja, parametros);
							
						}else {
							
							parametros=(HashMap) grupo.get(loja);
							
							// The first value seen for a key is kept and later duplicates are
							// dropped. For example, rows ("12", K, A) then ("12", K, B) leave
							// store "12" with K→A.
							if(!(parametros.containsKey(chave))) {
								parametros.put(chave, valor);
								grupo.put(loja, parametros);
							}
							
						}
						
					}
					
				}				
			}
				CSIDebug.println(
						 DEBUG_TEXTO +
										" ::consultarParametrosNFCE " + "::" +  " OK");		
		
		
		} catch(SQLException e) {   
			CSIDebug.println( DEBUG_TEXTO +
									 " :: consultarParametrosNFCE ::" +  " SQLException " + e);   
			CSIDebug.println(e);
	    	 try {
	    	 
	    	 if (con == null || con.isClosed())
	            	throw e;
	    	 
		 } catch(Exception e2) {            
			 CSIDebug.println(e2);
		 } 
		
		}finally{
			closeResultSet(resultado);
			closeStatement(statement);
		}
	
	CSIDebug.println( DEBUG_TEXTO +
			                                " ::consultarParametrosNFCE :: FIM");	
	
	
		// Only grupo is returned; the local parametros is just the inner map being filled while
		// the rows are read.
		return grupo;
				
}

/**
 * Lists store numbers from the NUMERO_LOJA column of P2K_LOJAS_BUSCA_IDS_PESSOA, in the order
 * returned. On a SQLException the list holds the stores read so far.
 */
public ArrayList consultarLojas( Connection con ) 
		throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
	
	String template;
	PreparedStatement statement = null;
	ResultSet resultado = null;
	String loja ="";
	
	
	CSIDebug.println(DEBUG_TEXTO +
			                                  " :: consultarParametrosNFCE :: INICIO" );
	
	ArrayList  lojas= new ArrayList();
	
	
	try {
		template = GerenciadorTemplateStatement.getTemplate(
				                                                        "P2K_LOJAS_BUSCA_IDS_PESSOA" );
	} catch(ExcecaoObjetoInexistente e) {
		// As in consultarParametrosNFCE, a missing template becomes ExcecaoErroCAD before any
		// query runs.
		throw new ExcecaoErroCAD(e);
	}
	
	
		try
		  { 	
			
			statement = con.prepareStatement( template );	
			statement.clearParameters();
			resultado = statement.executeQuery();
			
			while (resultado.next())
			{
				// getString returns null for a SQL NULL, and that null is added to the list as it
				// is.
				loja = resultado.getString(NUMERO_LOJA);				
				lojas.add(loja);
			}
				CSIDebug.println(
						 DEBUG_TEXTO +
										" ::consultarParametrosNFCE " + "::" +  " OK");		
		} catch(SQLException e) {   
			CSIDebug.println( DEBUG_TEXTO +
									 " :: consultarParametrosNFCE ::" +  " SQLException " + e);   
			CSIDebug.println(e);
	    	 try {
	    	 
	    	 if (con == null || con.isClosed())
	            	throw e;
	    	 
		 } catch(Exception e2) {            
			 CSIDebug.println(e2);
		 } 
		
		}finally{
			closeResultSet(resultado);
			closeStatement(statement);
		}
	
	CSIDebug.println( DEBUG_TEXTO +
			                                " ::consultarParametrosNFCE :: FIM");	
	
	
		return lojas;
		
}

/**
 * Inserts one status row for the transaction through INSERT_TRANS_STATUS_NFCE_ATUALIZADOR_NOTAS,
 * binding seven values in order: store, component, date text, NSU, NF-e number, a fixed status
 * literal and ACAO_MIDECLIENT.
 */
public void incluirTransStatusNfce(Connection con, TransVendaNfceContigencia transContNfce) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {

	PreparedStatement pstmtTransStatusNfce = null;
	ResultSet resTransFfce = null;
	int n=0;
	
	
				
	try {		
		CSIDebug.println(  DEBUG_TEXTO + " ::incluirTransStatusNfce :: INICIO");
		
		String  comando = GerenciadorTemplateStatement.
				getTemplate("INSERT_TRANS_STATUS_NFCE_ATUALIZADOR_NOTAS");		
					
		pstmtTransStatusNfce = con.prepareStatement(comando) ;
		
		n++;
		// The store number goes through StringUtil.completeStringZERO with width 4 before binding,
		// unlike the other methods, which bind it as stored.
		pstmtTransStatusNfce.setString(n,StringUtil.completeStringZERO(transContNfce.getNumeroLoja(), 4));
		n++;
		pstmtTransStatusNfce.setString(n, transContNfce.getCodComponente());
		n++;
		// The date is sent as text formatted dd/mm/aaaa, not as a java.sql.Date, so the template
		// must accept that text form.
		pstmtTransStatusNfce.setString(n, FormatadorDataHora.formataData(transContNfce.getDataTransacao(), "dd/mm/aaaa"));
		n++;
		pstmtTransStatusNfce.setInt(n, transContNfce.getNsu());
		n++;
		pstmtTransStatusNfce.setInt(n, transContNfce.getNumeroNfe());
		n++;
		// The sixth placeholder always receives the same literal; nothing on the object affects
		// it.
		pstmtTransStatusNfce.setString(n,"NP");
		n++;
		pstmtTransStatusNfce.setInt(n, transContNfce.getAcaoMideClient());

		
		pstmtTransStatusNfce.execute();
		// Clearing parameters after execution comes just before the finally block closes the
		// statement.
		pstmtTransStatusNfce.clearParameters();

	}catch(SQLException sqle) {
		CSIDebug.println(  DEBUG_TEXTO + " ::" + " incluirTransStatusNfce ::  SQLException " + sqle);   
		// Only the localized message of the exception is logged here, not the exception object as
		// the other methods do.
		CSIDebug.println(sqle.getLocalizedMessage());
		
    	 try {
    	 
    	 if (con == null || con.isClosed())
           	throw sqle;
    	 
	 } catch(Exception e) {            
		 CSIDebug.println(e);
	 } 


	}catch(ExcecaoLocal e) {
		CSIDebug.println(  DEBUG_TEXTO + " ::" + " incluirTransStatusNfce :: ExcecaoLocal " + e);   
		CSIDebug.println(e);
	}finally{
		closeResultSet(resTransFfce);
		closeStatement(pstmtTransStatusNfce);
		
	}
	
	
	CSIDebug.println(  DEBUG_TEXTO + " :: incluirTransStatusNfce :: FIM");
	
	
}

}
