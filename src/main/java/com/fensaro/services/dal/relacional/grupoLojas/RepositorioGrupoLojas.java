/*
 * Persists store groups and the links between groups, stores and child groups in a relational
 * database, running SQL templates looked up by key from GerenciadorTemplateStatement. Query
 * methods copy chosen columns of each row, in a fixed order, into a QueryLineLigth and collect
 * these lines into a ResultQueryLight, and write methods bind string parameters and execute. Most
 * methods take their connection or statement from getStatementAutoBegin and release it in finally
 * through closeConnectionAutoBegin with that helper's auto-begin flag. The two insert methods
 * instead open a connection through getAcopladorAPIRel, take a new key from getProximoSequencial
 * first, and finish with procAutoBeginBusca. Failures are logged and wrapped in ExcecaoErroCAD,
 * except that SQLExceptions in query methods go to the SQL error handler.
 */
package com.fensaro.services.dal.relacional.grupoLojas;

import com.fensaro.services.dal.interfaces.grupoLojas.IntRepositorioGrupoLojas;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.query.QueryLineLigth;
import com.fensaro.services.query.ResultQueryLight;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIDebug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;

public class RepositorioGrupoLojas extends RepositorioRelacionalGenerico implements
IntRepositorioGrupoLojas{
	
	/**
	 * Keys of SQL templates held by GerenciadorTemplateStatement; the SQL text lives there, so the
	 * column names read and the placeholder positions bound below must match those templates.
	 */
	private static final String ALT_GRUPO_LOJAS = "ALT_GRUPO_LOJAS";
	private static final String BUSCA_GRUPO_LOJAS = "BUSCA_GRUPO_LOJAS";
	private static final String DEL_GRUPO_LOJAS = "DEL_GRUPO_LOJAS";
	private static final String INS_GRUPO_LOJAS = "INS_GRUPO_LOJAS";
	
	private static final String BUSCA_LOJAS = "BUSCA_LOJAS";
	
	private static final String BUSCA_REL_GRUPO_LOJAS_G = "BUSCA_REL_GRUPO_LOJAS_G";
	private static final String BUSCA_REL_GRUPO_LOJAS_L = "BUSCA_REL_GRUPO_LOJAS_L";
	private static final String DEL_REL_GRUPO_LOJAS = "DEL_REL_GRUPO_LOJAS";
	/**
	 * Sequence identifiers handed to getProximoSequencial: this one numbers new groups in
	 * incluirGrupo, the next numbers group links in incluirRelacionamento.
	 */
	private static final int IDF_GRUPO_LOJAS = 2009;
	private static final int IDF_REL_GRUPO_LOJAS = 2008;
	private static final String INS_REL_GRUPO_LOJAS = "INS_REL_GRUPO_LOJAS";
	
	private static final String BUSCA_GRUPO_LOJAS_COM_ACESSO = "BUSCA_GRUPO_LOJAS_COM_ACESSO";
	
	private static final String BUSCA_LOJAS_GRUPOS = "BUSCA_LOJAS_GRUPOS";
	
	/**
	 * Both bank identifiers go unchanged to the superclass, which selects the database this
	 * repository works on.
	 */
	public RepositorioGrupoLojas (String idfBancoLogico, String idfBancoFisico)
									throws ExcecaoErroCAD {
								super (idfBancoLogico,idfBancoFisico);
	}

	/**
	 * Changes the description of the group whose code is given; either argument being null is
	 * rejected before any connection is taken.
	 */
	public void alterarGrupo(String pCodigoGrupo,String pDescricaoGrupo) 
							throws ExcecaoErroCAD, ExcecaoObjetoInexistente{
		if (pCodigoGrupo == null ||
			pDescricaoGrupo == null)
		{
			throw new ExcecaoErroCAD( new ExcecaoLocal("Null value for any parameter of method public int alteraStatusParaZerado()") );
		}
		else
		{		
			// The auto-begin flag is read once here so the same value reaches
			// closeConnectionAutoBegin in finally.
			final StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
			final boolean autoBegin = stmtAutoBegin.getAutoBegin();
			boolean consOK = true;
			String comando="";
			PreparedStatement ps = null;
			Connection con = null;
			ResultSet rs = null;
			try{								
				System.out.println("RepositorioGrupoLojas::alterarInventario -> Inicio");
				con = stmtAutoBegin.getConnection();
				comando = GerenciadorTemplateStatement.getTemplate( ALT_GRUPO_LOJAS );
				ps = con.prepareStatement( comando );				
				System.out.println("RepositorioGrupoLojas::alterarInventario -> Vai setar os dados no template");				
				// The description binds to the first placeholder and the code to the second, so
				// the ALT_GRUPO_LOJAS template must list them in that order.
				ps.setString(1,pDescricaoGrupo);				
				ps.setString(2,pCodigoGrupo);
				System.out.println("RepositorioGrupoLojas::alterarInventario -> Antes de executar a query");
				rs = ps.executeQuery();
				// The result set is only logged; no value is returned to the caller.
				CSIDebug.println("RepositorioGrupoLojas::alterarInventario -> Resposta banco::"+rs);
			}catch (Exception e){
				CSIDebug.println("RepositorioGrupoLojas::incluirGrupo -> ***>>>>>> ERRO <<<<<<***");
				CSIDebug.println(e);
				// Every failure, SQL or not, becomes an ExcecaoErroCAD wrapping the cause.
				throw new ExcecaoErroCAD( new ExcecaoLocal("", e) );				
			}finally{					
					// Result set, statement and connection are released in finally, so they are
					// closed on both success and failure; close calls receive null when an earlier
					// step failed.
					closeResultSet( rs );
					closeStatement( ps );
					closeConnectionAutoBegin(autoBegin);					
				}			
		}
	}
	
	/**
	 * Lists every group as two-column lines, ID_GRUPO then DESC_GRUPO, in the order the template
	 * returns them; an empty table yields an empty ResultQueryLight.
	 */
	public ResultQueryLight buscarGrupos() throws ExcecaoErroCAD, ExcecaoObjetoInexistente{
		ResultQueryLight queryLight 	= new ResultQueryLight();
		QueryLineLigth queryLine		= null;
		PreparedStatement prepStmt		= null;
		ResultSet restSet				= null;
		
		Connection conn 		= null;
		String query			= null;
		String status			= null;
		ResultSet resBuscaRF 	= null;
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		try{
			conn = stmtAutoBegin.getConnection();
			query = GerenciadorTemplateStatement.getTemplate( BUSCA_GRUPO_LOJAS );
			prepStmt = conn.prepareStatement( query );			
			resBuscaRF = prepStmt.executeQuery();
			
			while (resBuscaRF.next()){
				queryLine = new QueryLineLigth();
				queryLine.adicionaColuna(resBuscaRF.getString("ID_GRUPO"));
				queryLine.adicionaColuna(resBuscaRF.getString("DESC_GRUPO"));
				queryLight.adicionaLinha(queryLine);
			}	
			
		} catch (ExcecaoObjetoInexistente e) {
			e.printStackTrace();
			throw new ExcecaoErroCAD( e );
		} catch (SQLException e) {
			e.printStackTrace();
			getTratadorErrosSql().levantaExcecaoMapeada( query, e );
			queryLight = null;
		} catch (Exception e) {
			e.printStackTrace();
			throw new ExcecaoErroCAD( new ExcecaoLocal("", e) );
		}finally{
			closeResultSet(resBuscaRF);
			closeStatement(prepStmt);
			// The flag is re-read from the helper here rather than cached as in alterarGrupo.
			closeConnectionAutoBegin( stmtAutoBegin.getAutoBegin() );
		}
		return queryLight;
	}
	
	/**
	 * Deletes the group with the given code; a null code is rejected before any connection is
	 * used.
	 */
	public void excluirGrupo(String pCodigoGrupo) 
							throws ExcecaoErroCAD, ExcecaoObjetoInexistente{
		if (pCodigoGrupo == null)		
		{
			throw new ExcecaoErroCAD( new ExcecaoLocal("Null value for any parameter of method public int alteraStatusParaZerado()") );
		}
		else
		{		
			final StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
			String comando="";
			PreparedStatement ps = null;
			try{								
				System.out.println("RepositorioGrupoLojas::excluirGrupo -> Inicio");
				comando = GerenciadorTemplateStatement.getTemplate( DEL_GRUPO_LOJAS );
				// The statement comes straight from the auto-begin helper, so only the statement
				// is closed below besides the connection.
				ps = stmtAutoBegin.getPreparedStatement(comando);				
				System.out.println("RepositorioGrupoLojas::excluirGrupo -> Vai setar os dados no template");				
				ps.setString(1,pCodigoGrupo);								
				System.out.println("RepositorioGrupoLojas::excluirGrupo -> Antes de executar a query");
				// The affected row count is only logged, so deleting a code that does not exist
				// ends without error.
				int rows = ps.executeUpdate();
				CSIDebug.println("RepositorioGrupoLojas::excluirGrupo -> Resposta banco::"+rows);
			}catch (Exception e){
				CSIDebug.println("RepositorioGrupoLojas::excluirGrupo -> ***>>>>>> ERRO <<<<<<***");
				CSIDebug.println(e);
				throw new ExcecaoErroCAD( new ExcecaoLocal("", e) );				
			}finally{					
					closeStatement( ps );
					closeConnectionAutoBegin( stmtAutoBegin.getAutoBegin() );
				}			
		}
	}
	
	/**
	 * Lists the link rows of one group as six columns: link sequence, group, company code, store
	 * number, child group and group description.
	 */
	public ResultQueryLight buscarGrupoLojaG(String pCodGrupo) throws ExcecaoErroCAD, ExcecaoObjetoInexistente{
		ResultQueryLight queryLight 	= new ResultQueryLight();
		QueryLineLigth queryLine		= null;
		PreparedStatement prepStmt		= null;
		ResultSet restSet				= null;
		
		Connection conn 		= null;
		String query			= null;
		String status			= null;
		ResultSet resBuscaRF 	= null;
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		try{
			conn = stmtAutoBegin.getConnection();
			query = GerenciadorTemplateStatement.getTemplate( BUSCA_REL_GRUPO_LOJAS_G );
			prepStmt = conn.prepareStatement( query );			
			prepStmt.setString(1,pCodGrupo);
			resBuscaRF = prepStmt.executeQuery();
			
			while (resBuscaRF.next()){
				queryLine = new QueryLineLigth();
				queryLine.adicionaColuna(resBuscaRF.getString("SEQ_REL_GRUPO_LOJAS"));
				queryLine.adicionaColuna(resBuscaRF.getString("ID_GRUPO"));
				queryLine.adicionaColuna(resBuscaRF.getString("CODIGO_EMPRESA"));
				queryLine.adicionaColuna(resBuscaRF.getString("NUMERO_LOJA"));
				queryLine.adicionaColuna(resBuscaRF.getString("ID_GRUPO_FILHO"));
				queryLine.adicionaColuna(resBuscaRF.getString("DESC_GRUPO"));
				queryLight.adicionaLinha(queryLine);
			}	
			
		} catch (ExcecaoObjetoInexistente e) {
			e.printStackTrace();
			throw new ExcecaoErroCAD( e );
		} catch (SQLException e) {
			e.printStackTrace();
			getTratadorErrosSql().levantaExcecaoMapeada( query, e );
			queryLight = null;
		} catch (Exception e) {
			e.printStackTrace();
			throw new ExcecaoErroCAD( new ExcecaoLocal("", e) );
		}finally{
			closeResultSet(resBuscaRF);
			closeStatement(prepStmt);
			closeConnectionAutoBegin( stmtAutoBegin.getAutoBegin() );
		}
		return queryLight;
	}
	
	/**
	 * Same six-column layout as buscarGrupoLojaG, except the last column is the store's MNEMONICO
	 * instead of the group description.
	 */
	public ResultQueryLight buscarGrupoLojaL(String pCodGrupo) throws ExcecaoErroCAD, ExcecaoObjetoInexistente{
		ResultQueryLight queryLight 	= new ResultQueryLight();
		QueryLineLigth queryLine		= null;
		PreparedStatement prepStmt		= null;
		ResultSet restSet				= null;
		
		Connection conn 		= null;
		String query			= null;
		String status			= null;
		ResultSet resBuscaRF 	= null;
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		try{
			conn = stmtAutoBegin.getConnection();
			query = GerenciadorTemplateStatement.getTemplate( BUSCA_REL_GRUPO_LOJAS_L );
			prepStmt = conn.prepareStatement( query );			
			prepStmt.setString(1,pCodGrupo);
			resBuscaRF = prepStmt.executeQuery();
			
			while (resBuscaRF.next()){
				queryLine = new QueryLineLigth();
				queryLine.adicionaColuna(resBuscaRF.getString("SEQ_REL_GRUPO_LOJAS"));
				queryLine.adicionaColuna(resBuscaRF.getString("ID_GRUPO"));
				queryLine.adicionaColuna(resBuscaRF.getString("CODIGO_EMPRESA"));
				queryLine.adicionaColuna(resBuscaRF.getString("NUMERO_LOJA"));
				queryLine.adicionaColuna(resBuscaRF.getString("ID_GRUPO_FILHO"));
				queryLine.adicionaColuna(resBuscaRF.getString("MNEMONICO"));
				queryLight.adicionaLinha(queryLine);
			}	
			
		} catch (ExcecaoObjetoInexistente e) {
			e.printStackTrace();
			throw new ExcecaoErroCAD( e );
		} catch (SQLException e) {
			e.printStackTrace();
			getTratadorErrosSql().levantaExcecaoMapeada( query, e );
			queryLight = null;
		} catch (Exception e) {
			e.printStackTrace();
			throw new ExcecaoErroCAD( new ExcecaoLocal("", e) );
		}finally{
			closeResultSet(resBuscaRF);
			closeStatement(prepStmt);
			closeConnectionAutoBegin( stmtAutoBegin.getAutoBegin() );
		}
		return queryLight;
	}
	
	/**
	 * Lists all groups except the one whose code is given, as ID_GRUPO and DESC_GRUPO columns.
	 */
	public ResultQueryLight buscarGrupos(String codGrupo) throws ExcecaoErroCAD, ExcecaoObjetoInexistente{
		ResultQueryLight queryLight 	= new ResultQueryLight();
		QueryLineLigth queryLine		= null;
		PreparedStatement prepStmt		= null;
		ResultSet restSet				= null;
		
		Connection conn 		= null;
		String query			= null;
		String status			= null;
		ResultSet resBuscaRF 	= null;
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		try{
			conn = stmtAutoBegin.getConnection();
			query = GerenciadorTemplateStatement.getTemplate( BUSCA_GRUPO_LOJAS );
			// The exclusion clause is appended to the BUSCA_GRUPO_LOJAS template, which must
			// therefore end where a WHERE clause can follow.
			query += " WHERE ID_GRUPO <> ?";
			prepStmt = conn.prepareStatement( query );			
			prepStmt.setString(1,codGrupo);
			resBuscaRF = prepStmt.executeQuery();
			
			while (resBuscaRF.next()){
				queryLine = new QueryLineLigth();
				queryLine.adicionaColuna(resBuscaRF.getString("ID_GRUPO"));
				queryLine.adicionaColuna(resBuscaRF.getString("DESC_GRUPO"));
				queryLight.adicionaLinha(queryLine);
			}	
			
		} catch (ExcecaoObjetoInexistente e) {
			e.printStackTrace();
			throw new ExcecaoErroCAD( e );
		} catch (SQLException e) {
			e.printStackTrace();
			getTratadorErrosSql().levantaExcecaoMapeada( query, e );
			queryLight = null;
		} catch (Exception e) {
			e.printStackTrace();
			throw new ExcecaoErroCAD( new ExcecaoLocal("", e) );
		}finally{
			closeResultSet(resBuscaRF);
			closeStatement(prepStmt);
			closeConnectionAutoBegin( stmtAutoBegin.getAutoBegin() );
		}
		return queryLight;
	}
	
	/**
	 * Lists stores as three columns: company code, store number and MNEMONICO.
	 */
	public ResultQueryLight buscarLojas() throws ExcecaoErroCAD, ExcecaoObjetoInexistente{
		ResultQueryLight queryLight 	= new ResultQueryLight();
		QueryLineLigth queryLine		= null;
		PreparedStatement prepStmt		= null;
		ResultSet restSet				= null;
		
		Connection conn 		= null;
		String query			= null;
		String status			= null;
		ResultSet resBuscaRF 	= null;
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		try{
			conn = stmtAutoBegin.getConnection();
			query = GerenciadorTemplateStatement.getTemplate( BUSCA_LOJAS );
			prepStmt = conn.prepareStatement( query );			
			resBuscaRF = prepStmt.executeQuery();
			
			while (resBuscaRF.next()){
				queryLine = new QueryLineLigth();
				queryLine.adicionaColuna(resBuscaRF.getString("CODIGO_EMPRESA"));
				queryLine.adicionaColuna(resBuscaRF.getString("NUMERO_LOJA"));
				queryLine.adicionaColuna(resBuscaRF.getString("MNEMONICO"));
				queryLight.adicionaLinha(queryLine);
			}	
			
		} catch (ExcecaoObjetoInexistente e) {
			e.printStackTrace();
			throw new ExcecaoErroCAD( e );
		} catch (SQLException e) {
			e.printStackTrace();
			getTratadorErrosSql().levantaExcecaoMapeada( query, e );
			queryLight = null;
		} catch (Exception e) {
			e.printStackTrace();
			throw new ExcecaoErroCAD( new ExcecaoLocal("", e) );
		}finally{
			closeResultSet(resBuscaRF);
			closeStatement(prepStmt);
			closeConnectionAutoBegin( stmtAutoBegin.getAutoBegin() );
		}
		return queryLight;
	}
	
	/**
	 * Deletes the link rows for the given group code; a null code is rejected up front.
	 */
	public void excluirRelacionamento(String pCodigoGrupo) 
								throws ExcecaoErroCAD, ExcecaoObjetoInexistente{
		if (pCodigoGrupo == null)		
		{
			throw new ExcecaoErroCAD( new ExcecaoLocal("Null value for any parameter of method public int alteraStatusParaZerado()") );
		}
		else
		{		
			final StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
			String comando="";
			PreparedStatement ps = null;
			try{								
				System.out.println("RepositorioGrupoLojas::excluirRelacionamento -> Inicio");
				comando = GerenciadorTemplateStatement.getTemplate( DEL_REL_GRUPO_LOJAS );
				ps = stmtAutoBegin.getPreparedStatement(comando);				
				System.out.println("RepositorioGrupoLojas::excluirRelacionamento -> Vai setar os dados no template");				
				ps.setString(1,pCodigoGrupo);								
				System.out.println("RepositorioGrupoLojas::excluirRelacionamento -> Antes de executar a query");
				int rows = ps.executeUpdate();
				CSIDebug.println("RepositorioGrupoLojas::excluirRelacionamento -> Resposta banco::"+rows);
			}catch (SQLException e){
				CSIDebug.println("RepositorioGrupoLojas::excluirRelacionamento -> ***>>>>>> ERRO <<<<<<***");
				CSIDebug.println(e);
				throw new ExcecaoErroCAD( new ExcecaoLocal("", e) );				
			}finally{					
					closeStatement( ps );
					closeConnectionAutoBegin( stmtAutoBegin.getAutoBegin() );
				}			
		}
	}
	
	/**
	 * Returns the next group code from the sequence named by IDF_GRUPO_LOJAS; any failure,
	 * including opening the connection, is wrapped in ExcecaoErroCAD.
	 */
	public long getSequencialGrupoLojas() throws ExcecaoErroCAD{
		long idf;
		try{			
			// The connection is opened through getAcopladorAPIRel with the literal 7 and this
			// repository's physical and logical bank ids, the same call the insert methods use.
			Connection con = getAcopladorAPIRel().getMyConnection(
			7, this.getIdfBancoFisico(), this.getIdfBancoLogico());			
			idf = getProximoSequencial(IDF_GRUPO_LOJAS, con);
			return idf;
		}catch (Exception e){
			CSIDebug.println("RepositorioGrupoLojas::getSequencialGrupoLojas -> ***>>>>>> ERRO <<<<<<***");
			CSIDebug.println(e);
			throw new ExcecaoErroCAD( new ExcecaoLocal("", e) );
		}
	}
	
	/**
	 * Same as getSequencialGrupoLojas but draws from the sequence named by IDF_REL_GRUPO_LOJAS,
	 * used as the key of new link rows.
	 */
	public long getSequencialRelGrupoLojas() throws ExcecaoErroCAD{
		long idf;
		try{			
			Connection con = getAcopladorAPIRel().getMyConnection(
			7, this.getIdfBancoFisico(), this.getIdfBancoLogico());			
			idf = getProximoSequencial(IDF_REL_GRUPO_LOJAS, con);	
			return idf;
		}catch (Exception e){
			CSIDebug.println("RepositorioGrupoLojas::getSequencialRelGrupoLojas -> ***>>>>>> ERRO <<<<<<***");
			CSIDebug.println(e);
			throw new ExcecaoErroCAD( new ExcecaoLocal("", e) );
		}
	}
	
	/**
	 * Inserts one link row under pCodigoGrupo; only the group code is required, and the other
	 * three fields may be null.
	 */
	public void incluirRelacionamento(String pCodigoGrupo,String pCodigoEmpresa,String pNumeroLoja,String pCodigoGrupoFilho) throws ExcecaoErroCAD, ExcecaoObjetoInexistente{
		if (pCodigoGrupo != null){
			// Nulls become empty strings, so an absent company, store or child group is stored as
			// "" rather than SQL NULL.
			pCodigoEmpresa 		= (pCodigoEmpresa 		== null) ? "" : pCodigoEmpresa;
			pNumeroLoja 		= (pNumeroLoja 			== null) ? "" : pNumeroLoja;
			pCodigoGrupoFilho 	= (pCodigoGrupoFilho 	== null) ? "" : pCodigoGrupoFilho;
			// The key is drawn before the insert starts; if the insert later fails, that sequence
			// value stays consumed.
			long seq			= getSequencialRelGrupoLojas();
			String seqRel		= String.valueOf(seq);
			final StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
			final boolean autoBegin = stmtAutoBegin.getAutoBegin();
			boolean consOK = true;
			String comando="";
			PreparedStatement ps = null;
			Connection con = null;
			try{
				// The insert runs on a connection from getAcopladorAPIRel, not from the auto-begin
				// helper read above.
				con = getAcopladorAPIRel().getMyConnection(
				7, this.getIdfBancoFisico(), this.getIdfBancoLogico());				
				System.out.println("RepositorioGrupoLojas::incluirRelacionamento -> Inicio");
				comando = GerenciadorTemplateStatement.getTemplate( INS_REL_GRUPO_LOJAS );
				ps = con.prepareStatement( comando );				
				System.out.println("RepositorioGrupoLojas::incluirRelacionamento -> Vai setar os dados no template");				
				// Placeholder order is key, group, company, store, child group; for example seq 15
				// with group "3" and store "42" binds "15","3","","42","" when company and child
				// are null.
				ps.setString(1,seqRel);
				ps.setString(2,pCodigoGrupo);
				ps.setString(3,pCodigoEmpresa);
				ps.setString(4,pNumeroLoja);
				ps.setString(5,pCodigoGrupoFilho);			
				System.out.println("RepositorioGrupoLojas::incluirRelacionamento -> Antes de executar a query");
				System.out.println("***QUERY-> "+ comando + " -- PARAM -> ["+seqRel+"]["+
										pCodigoGrupo+"]["+pCodigoEmpresa+"]["+pNumeroLoja+
										"]["+pCodigoGrupoFilho+"]");
				int rows = ps.executeUpdate();
				CSIDebug.println("RepositorioGrupoLojas::incluirRelacionamento -> Resposta banco::"+rows);
			}catch (Exception e){
				CSIDebug.println("RepositorioGrupoLojas::incluirGrupo -> ***>>>>>> ERRO <<<<<<***");
				CSIDebug.println(e);
				throw new ExcecaoErroCAD( new ExcecaoLocal("", e) );
			}		
			finally{
				closeStatement( ps );
				// consOK stays true on every path, so procAutoBeginBusca always receives true
				// alongside the auto-begin flag read at the start.
				procAutoBeginBusca( autoBegin, consOK );								
			}
		}
		else
		{
			throw new ExcecaoErroCAD(new ExcecaoLocal("Par\u00e2metros nulos para o m\u00e9todo public void incluirRelacionamento()"));
		}
	}
	
	/**
	 * Lists groups that the stores keyed in lojasComAcesso can access, as ID_GRUPO and DESC_GRUPO;
	 * only the table's keys are used, never its values.
	 */
	public ResultQueryLight buscarGrupos(Hashtable lojasComAcesso) throws ExcecaoErroCAD, ExcecaoObjetoInexistente{
		ResultQueryLight queryLight 	= new ResultQueryLight();
		QueryLineLigth queryLine		= null;
		PreparedStatement prepStmt		= null;
		ResultSet restSet				= null;		
		Connection conn 		= null;
		String query			= null;
		String status			= null;
		String lojas			= null;
		ResultSet resBuscaRF 	= null;
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		try{
			conn = stmtAutoBegin.getConnection();
			
			//prepara KEYSET do lojasComAcesso
			lojas = lojasComAcesso.keySet().toString();
			CSIDebug.println("RepositorioGrupoLojas::buscarGrupos::**LOJAS COM ACESSO > "+lojas);
			// The key set's text form is stripped of its brackets: keys 3 and 1 give "[3, 1]",
			// then "3, 1"; an empty table gives "", and a null table raises an exception that ends
			// wrapped in ExcecaoErroCAD.
			lojas = lojas.replace('[',' ');
			lojas = lojas.replace(']',' ');
			lojas = lojas.trim();
			
			query = GerenciadorTemplateStatement.getTemplate( BUSCA_GRUPO_LOJAS_COM_ACESSO );
			// The key list is spliced into the SQL as literal text, so the template must end just
			// before the parenthesised list, e.g. "... IN" plus "(3, 1)"; key order follows
			// Hashtable iteration and is not fixed.
			query += "(" + lojas + ")";
			prepStmt = conn.prepareStatement( query );			
			resBuscaRF = prepStmt.executeQuery();
			
			while (resBuscaRF.next()){
				queryLine = new QueryLineLigth();
				queryLine.adicionaColuna(resBuscaRF.getString("ID_GRUPO"));
				queryLine.adicionaColuna(resBuscaRF.getString("DESC_GRUPO"));
				queryLight.adicionaLinha(queryLine);
			}	
			
		} catch (ExcecaoObjetoInexistente e) {
			e.printStackTrace();
			throw new ExcecaoErroCAD( e );
		} catch (SQLException e) {
			e.printStackTrace();
			getTratadorErrosSql().levantaExcecaoMapeada( query, e );
			queryLight = null;
		} catch (Exception e) {
			e.printStackTrace();
			throw new ExcecaoErroCAD( new ExcecaoLocal("", e) );
		}finally{
			closeResultSet(resBuscaRF);
			closeStatement(prepStmt);
			closeConnectionAutoBegin( stmtAutoBegin.getAutoBegin() );
		}
		return queryLight;
	}

	/**
	 * Busca Lojas que consistem dos Grupos de Loja cujo ID_GRUPO encontra-se contido em pCodigosGrupo 
	 * @param pCodigosGrupo
	 * @return queryLight
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoObjetoInexistente
	 */
	public ResultQueryLight buscarLojasGrupo(String pCodigosGrupo) throws ExcecaoErroCAD, ExcecaoObjetoInexistente{
		ResultQueryLight queryLight 	= new ResultQueryLight();
		QueryLineLigth queryLine		= null;
		PreparedStatement ps 			= null;
		ResultSet restSet				= null;
		
		Connection conn 		= null;
		String query			= null;
		String queryW			= null; // - where
		String status			= null;
		ResultSet resBuscaRF 	= null;
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		try{
			
			CSIDebug.println("RepositorioGrupoLojas.buscarLojasGrupo():: -> INICIO <-");
			
			conn  = stmtAutoBegin.getConnection();
			query = GerenciadorTemplateStatement.getTemplate( BUSCA_LOJAS_GRUPOS );
			// Codes are split on a quote, optional spaces, comma, optional spaces, quote: "10' ,
			// '20" gives 10 and 20; a null input becomes the single code "null", and the -1 limit
			// makes an empty input a single empty code.
			String[] codigosGrupo = String.valueOf(pCodigosGrupo).split("'\\s*,\\s*'", -1);
			// One placeholder is built per code, so two codes give "?,?" and the WHERE clause
			// reads ID_GRUPO IN (?,?).
			StringBuffer marcadores = new StringBuffer();
			for (int i = 0; i < codigosGrupo.length; i++){
				if (i > 0){
					marcadores.append(",");
				}
				marcadores.append("?");
			}
			queryW	= 	" WHERE ID_GRUPO IN (" 	+ 
							marcadores  		+
							") AND NUMERO_LOJA IS NOT NULL" ;
			query += queryW;
			CSIDebug.println("RepositorioGrupoLojas.buscarLojasGrupo():: -> query: "+query);
			ps = conn.prepareStatement( query );		
			// JDBC parameters are 1-based, so code i binds to position i + 1.
			for (int i = 0; i < codigosGrupo.length; i++){
				ps.setString(i + 1, codigosGrupo[i]);
			}
			resBuscaRF = ps.executeQuery();
			
			// Only NUMERO_LOJA is returned, one column per line, and rows without a store number
			// are excluded by the appended clause.
			while (resBuscaRF.next()){
				queryLine = new QueryLineLigth();
				queryLine.adicionaColuna(resBuscaRF.getString("NUMERO_LOJA"));
				queryLight.adicionaLinha(queryLine);
			}	
			
		} catch (ExcecaoObjetoInexistente e) {
			e.printStackTrace();
			throw new ExcecaoErroCAD( e );
		} catch (SQLException e) {
			e.printStackTrace();
			getTratadorErrosSql().levantaExcecaoMapeada( query, e );
			queryLight = null;
		} catch (Exception e) {
			e.printStackTrace();
			throw new ExcecaoErroCAD( new ExcecaoLocal("", e) );
		}finally{
			closeResultSet(resBuscaRF);
			closeStatement(ps);
			closeConnectionAutoBegin( stmtAutoBegin.getAutoBegin() );
		}
		
		CSIDebug.println("RepositorioGrupoLojas.buscarLojasGrupo():: -> FIM <-");
		
		return queryLight;
	}

	/**
	 * Creates a group with a newly drawn code and the given description, and returns that code as
	 * a string; a null description is rejected.
	 */
	public String incluirGrupo(String pDescricaoGrupo) throws ExcecaoErroCAD, ExcecaoObjetoInexistente{
		String retorno="";
		if (pDescricaoGrupo != null){
			String comando="";
			PreparedStatement ps = null;
			Connection con = null;
			final StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
			final boolean autoBegin = stmtAutoBegin.getAutoBegin();
			boolean consOK = true;
			try{
				System.out.println("RepositorioGrupoLojas::incluirGrupo -> Antes de pegar a conexao");
				con = getAcopladorAPIRel().getMyConnection(
				7, this.getIdfBancoFisico(), this.getIdfBancoLogico());
				System.out.println("RepositorioGrupoLojas::incluirGrupo -> Depois de pegar a conexao");
				// The code is taken from the sequence after the connection is open; a failure here
				// or in the insert is wrapped like any other.
				String pCodigoGrupo = String.valueOf(getSequencialGrupoLojas());
				System.out.println("RepositorioGrupoLojas::incluirGrupo -> Inicio");
				comando = GerenciadorTemplateStatement.getTemplate( INS_GRUPO_LOJAS );
				ps = con.prepareStatement( comando );				
				System.out.println("RepositorioGrupoLojas::incluirGrupo -> Vai setar os dados no template");				
				ps.setString(1,pCodigoGrupo);
				ps.setString(2,pDescricaoGrupo);			
				System.out.println("RepositorioGrupoLojas::incluirGrupo -> Antes de executar a query");
				System.out.println("***QUERY-> "+ comando + " -- PARAM -> ["+pCodigoGrupo+"]["+
										pDescricaoGrupo+"]");
				int rows = ps.executeUpdate();
				CSIDebug.println("RepositorioGrupoLojas::incluirGrupo -> Resposta banco::"+rows);
				// The return value is set only after executeUpdate completes, so the method either
				// returns the new code or throws.
				retorno=pCodigoGrupo;
			}catch (Exception e){
				CSIDebug.println("RepositorioGrupoLojas::incluirGrupo -> ***>>>>>> ERRO <<<<<<***");
				CSIDebug.println(e);
				throw new ExcecaoErroCAD( new ExcecaoLocal("", e) );
			}		
			finally{
				closeStatement( ps );
				procAutoBeginBusca( autoBegin, consOK );								
			}
		}
		else
		{
			throw new ExcecaoErroCAD( new ExcecaoLocal("Null value for any parameter of method public int alteraStatusParaZerado()") );
		}		
		return retorno;
	}
}
