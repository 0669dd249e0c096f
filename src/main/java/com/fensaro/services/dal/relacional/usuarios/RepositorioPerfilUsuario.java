/*
 * Stores and reads user profiles (Funcao objects) in a relational database through named SQL
 * templates: existence check, insert, update, delete, lookup by key, full listing,
 * description-prefix search and a code/description lookup. Reads take their connection from
 * getStatementAutoBegin and always end with procAutoBeginBusca, passing a flag that turns false
 * when nothing was found or an unexpected exception occurred. Writes take a connection from
 * getAcopladorAPIRel with argument 7. Rows become objects in getObjeto, which picks the class from
 * TIPO_FUNCAO, loads menu options and recursively loads the superior profile through busca(Chave).
 * Insert and update share setCampos, whose fixed parameter order must match the INSERT_PERFIL and
 * UPDATE_PERFIL templates.
 */
package com.fensaro.services.dal.relacional.usuarios;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.usuarios.Funcao;
import com.fensaro.info.usuarios.FuncaoComDesconto;
import com.fensaro.info.usuarios.FuncaoComDescontoExtensivel;
import com.fensaro.services.dal.interfaces.usuarios.IntRepositorioPerfilUsuario;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIVector;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Implementacao do repositorio de Perfil de usuario
 */
public class RepositorioPerfilUsuario extends RepositorioRelacionalGenerico
	implements IntRepositorioPerfilUsuario { 
  
	
	/*** Nomes dos templates de operacoes */
	static final String BUSCA_PERFIL     = "BUSCA_PERFIL";
	static final String BUSCA_PERFIL_TODOS     = "BUSCA_PERFIL_TODOS";
	static final String CONSULTA_PERFIL  = "CONSULTA_PERFIL";
	static final String DELETE_PERFIL    = "DELETE_PERFIL";
	static final String INSERT_PERFIL    = "INSERT_PERFIL";
	static final String UPDATE_PERFIL    = "UPDATE_PERFIL";
	
	/*** Codigo de perfil com desconto */
	static final String FUNCAO_COM_DESC = "D";
	
	/*** Codigo de perfil sem desconto */
	static final String FUNCAO_SEM_DESC = "F";
	

	/**
	 * Constructor
	 */
	public RepositorioPerfilUsuario( 
								String idfBancoLogico, 
								String idfBancoFisico )
			throws ExcecaoErroCAD {
		super( idfBancoLogico, idfBancoFisico );
		// Fills the static foreign-key-to-message maps; running it again for every new instance
		// only re-puts the same keys with the same values, so the maps' contents do not change.
		inicializaHashCodsErro();
	}

	/**
	 * testa a existencia de um perfil de usuario
	 */
	public boolean consulta(Chave chave) throws ExcecaoErroCAD {
		
		// A null key is an error, but a key of another Chave type simply reports "does not exist".
		if( chave == null )
			throw new ExcecaoErroCAD(
						new ExcecaoLocal( "Null value for " +
							"Funcao ChaveString in EXISTS operation" ) );
		if(!( chave instanceof ChaveString ))
			return false;
		
		ChaveString chaveLocal = (ChaveString)chave;
		
		PreparedStatement psConsulta = null;
		ResultSet resConsulta = null;
		

		RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin
							= getStatementAutoBegin();
		// autoBegin is read before the try so the finally block can hand it to procAutoBeginBusca
		// on every exit path.
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		// Here consOK turns false only for unexpected exceptions; an empty result still returns
		// false with consOK true.
		boolean consOK = true;
		
		try {			
			Connection con = stmtAutoBegin.getConnection();
			psConsulta = con.prepareStatement( getTemplate( CONSULTA_PERFIL ) );
			psConsulta.setString( 1, chaveLocal.getValor() );

			resConsulta = psConsulta.executeQuery();
			boolean temprox = resConsulta.next();	
			
			if( !temprox )
				return false;
			// The first column is read as a count, so a row holding 0 gives false and 1 or more
			// gives true.
			return( resConsulta.getInt( 1 ) > 0 );
		}
		catch( SQLException e ) {
			// The return after the handler is reached only if the handler returns without
			// throwing.
			getTratadorErrosSql().levantaExcecaoMapeada( "", e );
			return false;
		}	
		catch( Exception e ) {
			consOK = false;
			throw new ExcecaoErroCAD( new ExcecaoLocal("", e ) );
		}
		finally {
			closeResultSet( resConsulta );
			closeStatement( psConsulta );

			// The finally block runs on the early returns too, so the result set and statement are
			// closed and the auto-begin step runs exactly once per call.
			procAutoBeginBusca( autoBegin, consOK );
		}
	}

	/**
	 * remove um perfil de usuario
	 */
	public void exclui(Chave chave) throws
						ExcecaoErroCAD,
						ExcecaoObjetoInexistente,
						ExcecaoIntegridadeReferencial {
		
		if( chave == null )
			throw new ExcecaoErroCAD(
						new ExcecaoLocal( "Null value for " + 
									"Funcao Chave in DELETE operation" ) );
		// Unlike consulta, a key of the wrong type here is reported as a missing object.
		if(!( chave instanceof ChaveString ))
			throw new ExcecaoObjetoInexistente();			
		
		ChaveString chaveDel = (ChaveString)chave;
		PreparedStatement psDelete = null;
		int rows = 0;
		
		try {			
			// Writes use the coupler's connection rather than the auto-begin wrapper; only the
			// statement is closed in this method.
			Connection con = getAcopladorAPIRel().getMyConnection(
									7, 
									getIdfBancoFisico(), 
									getIdfBancoLogico() );
			
			psDelete = con.prepareStatement( getTemplate( DELETE_PERFIL ) );
			psDelete.setString( 1, chaveDel.getValor() );				
			rows = psDelete.executeUpdate();
		}
		catch( SQLException e ) {
			// Delete errors are translated with the exclusion map, so a violation of
			// fk_PerfMerc_Perfil is reported with code INTREF008.
			getTratadorErrosSql().levantaExcecaoEmExclusao( "", e, map_fk_codMens_exclusao );			
		}	
		catch( Exception e ) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e ) );
		}
		finally {			
			closeStatement( psDelete );					
		}		
		// Checked after the finally block; rows is also still 0 if the SQL handler returned
		// without throwing, giving ExcecaoObjetoInexistente.
		if( rows == 0 ) 
			throw new ExcecaoObjetoInexistente();
	}
	


	/**
	 * obtem todos os perfis de usuario
	 */
	public Collection busca( ) 
							throws ExcecaoErroCAD,
									ExcecaoObjetoInexistente {

		Funcao funcao = null;
		Collection colecao = new Vector();
		
		PreparedStatement psBusca = null;
		ResultSet resBusca = null;

		
		RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin
							= getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;	
		boolean existe = false;
		
		try {			
			Connection con = stmtAutoBegin.getConnection();
			psBusca = con.prepareStatement( getTemplate( BUSCA_PERFIL_TODOS ) );

			resBusca = psBusca.executeQuery();						
			while( resBusca.next() ) {
				// getObjeto returns null for an unrecognised TIPO_FUNCAO, and this loop adds that
				// null to the collection as well.
				funcao = getObjeto( resBusca );
				colecao.add( funcao );
				existe = true;
			}
			// An empty table marks the read as not OK for procAutoBeginBusca.
			if( !existe ) {
				consOK = false;
				existe = false;				
			}
						
		}
		catch( SQLException e ) {
			getTratadorErrosSql().levantaExcecaoMapeada( "", e );
			return null;
		}	
		catch( Exception e ) {
			consOK = false;
			throw new ExcecaoErroCAD( new ExcecaoLocal("", e ) );
		}
		finally {
			closeResultSet( resBusca );
			closeStatement( psBusca );

			procAutoBeginBusca( autoBegin, consOK );
		}		
		// No rows yields ExcecaoObjetoInexistente instead of an empty collection.
		if( !existe ) 
			throw new ExcecaoObjetoInexistente();
		return colecao;	
	}
		
	
	/**
	 * atualiza um perfil de usuario
	 * 
	 */
	public void atualiza( Funcao elemento, 
							String usuarioCadastro,
							String moduloSistema,
							String chaveIdSessao,
							String nomeMaquina ) 
					throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		
		if( elemento == null )
			throw new ExcecaoErroCAD(
						new ExcecaoLocal( "Null value for " +
							"Funcao in UPDATE operation" ) );
	
		PreparedStatement psUpdate = null;
		int rows = 0;
		
		try {
			Connection con = getAcopladorAPIRel().getMyConnection(
									7, 
									getIdfBancoFisico(), 
									getIdfBancoLogico() );
		
			psUpdate = con.prepareStatement( getTemplate( UPDATE_PERFIL ) );
			// inclusao is false, so the start-of-validity date and the inserting-user parameters
			// are not bound and the key code lands at index 13 instead of 15.
			setCampos( elemento, 
					usuarioCadastro, moduloSistema, psUpdate, false, 
					chaveIdSessao, nomeMaquina );
			rows = psUpdate.executeUpdate();		
		}
		catch( SQLException e ) {
			// Update errors are mapped with the inclusion map, so a violation of
			// fk_Perfil_Perfil_1 becomes FN005.
			getTratadorErrosSql().levantaExcecaoMapeada( 
						"", e, map_fk_codMens_inclusao );			
		}	
		catch( Exception e ) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e ) );
		}
		finally {
			closeStatement( psUpdate );			
		}
		// Zero affected rows means no row matched the update's conditions and is reported as a
		// missing object.
		if( rows == 0 )
			throw new ExcecaoObjetoInexistente();
	}	
		
		
	/**
	 * obtem um perfil de usuario
	 */
	public Funcao busca( Chave chave ) 
							throws ExcecaoErroCAD,
									ExcecaoObjetoInexistente {	
		
		if( chave == null )
			throw new ExcecaoErroCAD(
						new ExcecaoLocal( "Null value for " +
							"Funcao ChaveString in SEARCH operation" ) );
		if(!( chave instanceof ChaveString ))
			throw new ExcecaoObjetoInexistente();
		
		Funcao funcao = null;
		ChaveString chaveLocal = (ChaveString)chave;		
		PreparedStatement psBusca = null;
		ResultSet resBusca = null;
		
		RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin
							= getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;	
		boolean existe = false;
		
		try {			
			Connection con = stmtAutoBegin.getConnection();
			String comando = getTemplate( BUSCA_PERFIL );
			psBusca = con.prepareStatement( comando );
			// The key is trimmed here, while consulta and exclui bind it untrimmed.
			psBusca.setString( 1, chaveLocal.getValor().trim() );
			
			resBusca = psBusca.executeQuery();			
			boolean temprox = resBusca.next();	
					
			// Only the first row is turned into an object; any further rows are ignored.
			if( temprox ) {
				funcao = getObjeto( resBusca );
				existe = true;
			}
			else {
				consOK = false;
				existe = false;				
			}
		}
		catch( SQLException e ) {
			getTratadorErrosSql().levantaExcecaoMapeada( "", e );
			return null;
		}	
		catch( Exception e ) {
			consOK = false;
			throw new ExcecaoErroCAD( new ExcecaoLocal("", e ) );
		}
		finally {
			closeResultSet( resBusca );
			closeStatement( psBusca );

			procAutoBeginBusca( autoBegin, consOK );
		}
		if( !existe ) 
			throw new ExcecaoObjetoInexistente();
	
		return funcao;
	}
	
	
	/**
	 * Builds one profile from the current row. TIPO_FUNCAO is compared case-insensitively: "F"
	 * gives a plain Funcao and "D" a FuncaoComDesconto, each wrapped in
	 * FuncaoComDescontoExtensivel. Any other value, including NULL (read as ""), returns null.
	 * Exceptions propagate to callers, which wrap them in ExcecaoErroCAD.
	 */
	private Funcao getObjeto( ResultSet rs ) throws Exception {
	
		final String CODIGO_PERFIL = "CODIGO_PERFIL";
		final String TIPO_FUNCAO = "TIPO_FUNCAO";
		final String DESCRICAO = "DESCRICAO";
		final String COD_PERF_SUPERIOR = "COD_PERF_SUPERIOR";
		final String NUMERO_VERSAO = "NUMERO_VERSAO";
		final String DATA_INIC_VALIDADE = "DATA_INIC_VALIDADE";
		// The Java constant name differs from the column it reads, DATA_HORA_ALTR.
		final String DATA_HORA_ALT = "DATA_HORA_ALTR";
		final String VAL_DESC_MAXIMO = "VAL_DESC_MAXIMO";
		final String IND_TIPO_DESCONTO = "IND_TIPO_DESCONTO";

		String descricao = rs.getString( DESCRICAO );
		
		// trim is called directly, so a NULL code raises NullPointerException, which the calling
		// read method wraps in ExcecaoErroCAD.
		String codigo = rs.getString( CODIGO_PERFIL ).trim();

		String tipo = ( rs.getString( TIPO_FUNCAO ) != null 
				? rs.getString( TIPO_FUNCAO ).trim( ) : "" );
		
		String codigoSuperior = rs.getString( COD_PERF_SUPERIOR );

		codigoSuperior = ( codigoSuperior != null ? codigoSuperior.trim() : null );
		
		if( FUNCAO_SEM_DESC.equalsIgnoreCase( tipo ) ) {
			Funcao funcao = new Funcao( descricao,
				codigo );
			
			FuncaoComDescontoExtensivel funcaoExt =
				new FuncaoComDescontoExtensivel( funcao );
			
			funcaoExt.setDataInicioValidade(
					ConversorTiposBanco.transformaData(
							rs.getDate( DATA_INIC_VALIDADE ) ) );
							
			funcaoExt.setDataUltimaAlteracao(
					ConversorTiposBanco.transformaData(
							rs.getDate( DATA_HORA_ALT ) ) );
			
			funcaoExt.setNumeroVersao( rs.getInt( NUMERO_VERSAO ) );
			
			// Menu options come from another repository through FabricaDALEP, costing one more
			// query per profile row.
			funcaoExt.setAcessibilidades(
				new CSIVector( 
					FabricaDALEP.getCadastroOpcaoMenu()
						.buscaOpcaoMenuPerfPorFunc(
							new ChaveString( funcaoExt.getChaveString() ) ) ) );			
			
			// In this branch the superior is set on the wrapped Funcao. Each non-null superior
			// code triggers busca(Chave), which calls getObjeto again, so the whole superior chain
			// is loaded one query per level and must end at a NULL code.
			if( codigoSuperior != null ) 
				funcao.setFuncaoSuperior(
					busca( new ChaveString( codigoSuperior ) ) );
			else
				funcao.setFuncaoSuperior( null );
			
			return funcaoExt;
		}
		else
		if( FUNCAO_COM_DESC.equalsIgnoreCase( tipo ) ) {
			FuncaoComDesconto funcao = new FuncaoComDesconto( descricao,
				codigo );
			
			FuncaoComDescontoExtensivel funcaoExt =
				new FuncaoComDescontoExtensivel( funcao );
			
			funcaoExt.setDataInicioValidade(
					ConversorTiposBanco.transformaData(
							rs.getDate( DATA_INIC_VALIDADE ) ) );
							
			funcaoExt.setDataUltimaAlteracao(
					ConversorTiposBanco.transformaData(
							rs.getDate( DATA_HORA_ALT ) ) );
			
			BigDecimal valorDescontoMaximo = rs.getBigDecimal( VAL_DESC_MAXIMO );
			
			// A NULL maximum discount becomes CSIBigDecimal.ZERO; otherwise the value is copied
			// through its text, e.g. 12.50 becomes "12.50".
			if( valorDescontoMaximo != null )
				funcaoExt.setDescontoMaximo( 
					new CSIBigDecimal( valorDescontoMaximo.toString() ) );
			else
				funcaoExt.setDescontoMaximo( CSIBigDecimal.ZERO );
			
			funcaoExt.setNumeroVersao( rs.getInt( NUMERO_VERSAO ) );
			
			// JDBC getInt returns 0 for SQL NULL, so a missing discount type is read as 0.
			funcaoExt.setTipoDescontoMaximo( rs.getInt( IND_TIPO_DESCONTO ) );
			
			funcaoExt.setAcessibilidades(
				new CSIVector( 
					FabricaDALEP.getCadastroOpcaoMenu()
						.buscaOpcaoMenuPerfPorFunc(
							new ChaveString( funcaoExt.getChaveString() ) ) ) );

			if( codigoSuperior != null ) 
				funcaoExt.setFuncaoSuperior(
					busca( new ChaveString( codigoSuperior ) ) );
			else 
				funcaoExt.setFuncaoSuperior( null );
			
			return funcaoExt;
		}
		
		return null;
	}
	
	
	/**
	 * metodo que inclui um perfil de usuario
	 */		
	public void inclui( Funcao elemento,
						String usuarioCadastro,
						String moduloSistema,
						String chaveIdSessao,
						String nomeMaquina ) 
					throws ExcecaoErroCAD, ExcecaoObjetoJaExistente {
			
		
		if( elemento == null )
			throw new ExcecaoErroCAD(
						new ExcecaoLocal( "Null value for " +
							"FuncaoPerfilUsuario in INSERT operation" ) );
		
		PreparedStatement psInsert = null;
	
		try {
			Connection con = getAcopladorAPIRel().getMyConnection(
									7, 
									getIdfBancoFisico(), 
									getIdfBancoLogico() );
		
			psInsert = con.prepareStatement( getTemplate( INSERT_PERFIL ) );
			// inclusao is true, so all fifteen parameters are bound, including the
			// start-of-validity date and the inserting user.
			setCampos( elemento, 
					usuarioCadastro, moduloSistema, psInsert, true, 
					chaveIdSessao, nomeMaquina );
			// The affected-row count is not checked on insert.
			psInsert.executeUpdate();		
		}	
		catch( SQLException e ) {
			// Insert errors go through the inclusion map via levantaExcecaoEmInclusao.
			getTratadorErrosSql().levantaExcecaoEmInclusao( 
							"", e, map_fk_codMens_inclusao );
		}	
		catch( Exception e ) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e ) );
		}
		finally {	
			closeStatement( psInsert );
		}
	}

	
	/** metodo usado para testes de integração */
	public static void main( String[] args ) {
		
		// Looks up the profile with code "17" through the DAL factory rather than a new instance
		// of this class, then prints it and its key; any exception is printed.
		try {

			System.out.println( "Buscando perfil de usuario 17" );

			Funcao perfil =
				FabricaDALEP.getCadastroPerfilUsuario()
					.busca( new ChaveString( "17" ) );

			System.out.println( "terminou a busca" );

			System.out.print( "Funcao: " + perfil );
			System.out.println( "  chave: " + perfil.getChave() );

		}
		catch( Exception e ) {
			e.printStackTrace();
		}
	}

	
	/**
	 * Parameter 1 always holds the type code and is set last; the rest start at 2. On insert the
	 * order is: 2 description, 3 superior code, 4 version, 5 validity start, 6 inclusion date, 7
	 * change date, 8 changing user, 9 inserting user, 10 module, 11 discount value, 12 discount
	 * type, 13 session key, 14 machine name, 15 code. An update drops 5 and 9, so the code ends at
	 * 13.
	 */
	private void setCampos( Funcao elemento, 
											String usuarioCadastro,
											String moduloSistema,
											PreparedStatement ps, 
											boolean inclusao,
											String chaveIdSessao,
											String nomeMaquina ) throws Exception {
		// Starts at 2 because index 1 is reserved for the F/D type code.
		int i = 2;
		long data = System.currentTimeMillis();
		// A single timestamp taken at call time serves as the inclusion date and as the default
		// validity start.
		Date dataInclusao = new Date( data );

		// Descrição
		ps.setString( i++, elemento.getDescricao() );
	
		// Cod Perf Superior
		if( elemento.getFuncaoSuperior() != null )
			ps.setString( i++, elemento.getFuncaoSuperior().getCodigo() );
		else
			ps.setString( i++, null );

		// Num Versao 
		ps.setInt( i++, elemento.getNumeroVersao() );
		Data inicioValidade = elemento.getDataInicioValidade();
	
		if( inclusao ) {
			// Data Inicio Validade 
			if( inicioValidade != null )
				ps.setDate( i++,
						ConversorTiposBanco.toSqlDate(
								elemento.getDataInicioValidade() ) );
			else
				ps.setDate( i++, dataInclusao );
		}
		
		// Data Inclusao 
		ps.setDate( i++, dataInclusao );
		
		// Data Hora Altr 
		Data ultimaAlteracao = new Data();
		
		if( ultimaAlteracao != null )	
			ps.setDate( i++,
					ConversorTiposBanco.toSqlDate(
							elemento.getDataUltimaAlteracao() ) );
		else
			ps.setDate( i++, dataInclusao );
				
		// Usuario Altr (usuario) 
		ps.setString( i++, usuarioCadastro );
		
		// The inserting user gets the same value as the changing user and is bound only on insert.
		if( inclusao )
			// Usuario Inclusao 
			ps.setString( i++, usuarioCadastro );
		
		// Modulo Sistema 
		ps.setString( i++, moduloSistema ); 			
		
		// Tipo Funcao (F/D), sempre no primeiro parametro
		if( elemento instanceof FuncaoComDescontoExtensivel ) {
			// The type is chosen by class: a FuncaoComDescontoExtensivel is written as "D" with
			// its discount value and type, and anything else as "F" with both discount columns
			// null.
			FuncaoComDescontoExtensivel func = (FuncaoComDescontoExtensivel)elemento;
			ps.setString( 1, FUNCAO_COM_DESC );

		
			// valor desconto	
			ps.setBigDecimal( i++, new BigDecimal( func.getDescontoMaximo().toString() ) );
			
			// Ind Tipo Desconto 
			ps.setInt( i++, func.getTipoDescontoMaximo() );
		}
		else { 
			// The discount type is bound with setNull using JDBC type code 2, which is
			// Types.NUMERIC.
			ps.setString( 1, FUNCAO_SEM_DESC );
		
			// valor desconto	
			ps.setBigDecimal( i++, null );
		
			// Ind Tipo Desconto 
			ps.setNull( i++, 2 );
		}
		
		// Chave Sessao 
		ps.setString( i++, chaveIdSessao );

		// nome maquina
		if( nomeMaquina != null )
			nomeMaquina = nomeMaquina.toUpperCase();
		
		// The machine name is stored upper-cased when present, e.g. "pc01" becomes "PC01".
		ps.setString( i++, nomeMaquina );
		
		// Codigo	
		ps.setString( i++, elemento.getCodigo() );
	}

	/**
	 * Shared by all instances: each map takes a foreign-key constraint name to a message code. The
	 * exclusion map serves exclui; the inclusion map serves inclui and atualiza.
	 */
	static final Hashtable map_fk_codMens_exclusao = new Hashtable();
	static final Hashtable map_fk_codMens_inclusao = new Hashtable();

	private void inicializaHashCodsErro() {	
		map_fk_codMens_inclusao.put( 
	"fk_Perfil_Perfil_1", "FN005" );
	
		map_fk_codMens_exclusao.put(
	"fk_Perfil_Perfil_1", "INTREF_GRUPO_USUARIO" );
	
		map_fk_codMens_exclusao.put(
	"fk_PerfMerc_Perfil", "INTREF008" );
	
		map_fk_codMens_exclusao.put(
	"fk_PerPlanPgt_Perf", "INTREF012" );

	 	map_fk_codMens_exclusao.put( 
	"fk_Usuario_Perfil", "INTREF_PERFIL_USUARIO" );

	 	map_fk_codMens_exclusao.put( 
	 "fk_OpMenuPerf_Perf", "FN012" );
	 	
	  map_fk_codMens_exclusao.put( 
	 	"Fk_PerfER_Perf", "FN011" );
	}
	

	/** nomes dos templates */
	static final String BUSCA_PERFIL_COD_DESC = "BUSCA_PERFIL_COD_DESC";
	static final String BUSCA_PERFIL_POR_DESCRICAO = "BUSCA_PERFIL_POR_DESCRICAO";
	/**
	 * Template code returned by getCodigoTemplateChecaVersao for checking a record's version.
	 */
	static final String BUSCA_VERSAO_REG_PERFIL = "BUSCA_VERSAO_REG_PERFIL";
	
	/** identificador */
	static final int IDF_TB_PERFIL_USUARIO = 1008;
	

	/**
	 * Devolve codigo e descricao de um perfil
	 */
	public Funcao buscaDescCodigoPerfil( Chave chave )
		throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
	
		// Cheaper lookup that fills only code and description, with no menu options and no
		// superior profile.
		Funcao funcao = null;
		// The cast comes before the try, so a key of another type raises ClassCastException
		// unwrapped. A null key fails inside the try on getValor and is wrapped in ExcecaoErroCAD.
		ChaveString cs = ( ChaveString )chave;		
		PreparedStatement psBusca = null;
		ResultSet resBusca = null;

		RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin
							= getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;
		boolean existe = false;
	  
		try {		
			Connection con = stmtAutoBegin.getConnection();
			psBusca = con.prepareStatement( getTemplate( BUSCA_PERFIL_COD_DESC ) );
			
			psBusca.setString( 1, cs.getValor() );
	      
			resBusca = psBusca.executeQuery();
		
			// Every row overwrites funcao, so with several rows the last one is returned; the
			// column values are not trimmed here.
			while( resBusca.next() ) {
				String codigo = resBusca.getString( "Codigo_Perfil" );
				String descricao = resBusca.getString( "Descricao" );
	
				funcao = new Funcao( descricao, codigo );
				existe = true;
			}
			if( !existe ) {
				consOK = false;
				existe = false;				
			}
		}
	    
		catch( SQLException e ) {
			getTratadorErrosSql().levantaExcecaoMapeada( "", e );
			return null;
		}	
		catch( Exception e ) {
			consOK = false;
			throw new ExcecaoErroCAD( new ExcecaoLocal("", e ) );
		}
		finally {
			closeResultSet( resBusca );
	 		closeStatement( psBusca );
	
	 		procAutoBeginBusca( autoBegin, consOK );
		  	}	
		
		if( !existe ) 
			throw new ExcecaoObjetoInexistente();
		
		return funcao;		
	}
	  

	/**
	 * Obtem os perfis pela descricao
	 */
	public Collection buscaPorDescricao( String nome )
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
	
		if( nome == null )
			throw new ExcecaoErroCAD(
				new ExcecaoLocal( "Null value for " +
					"Funcao nome in SEARCH BY DESCRIPTION operation" ) );
	  
		// Appends "%" to the name, so "Adm" is bound as "Adm%" to the template's only parameter; %
		// or _ inside the name are passed through unchanged.
		return wrapppedBusca(
				BUSCA_PERFIL_POR_DESCRICAO, 
				new String[] { nome + "%" } );
	}


	/*
	 * Devolve o codigo do template usado na checagem de versao do registro
	 */
	protected String getCodigoTemplateChecaVersao() {
		// Supplies BUSCA_VERSAO_REG_PERFIL as the version-check template code.
		return BUSCA_VERSAO_REG_PERFIL;
	}

	public String getIdentificador() throws ExcecaoErroCAD {
		try {										
			Connection con = getAcopladorAPIRel().getMyConnection(
										7, 
										getIdfBancoFisico(), 
										getIdfBancoLogico() );									 	
			// Fetches the next sequential number for table identifier 1008 and returns it as
			// decimal text, e.g. 42 becomes "42"; any failure is wrapped in ExcecaoErroCAD.
			long idf = getProximoSequencial( IDF_TB_PERFIL_USUARIO, con );									 											
			return String.valueOf( idf );
		}
		catch( Exception e ) {			
			throw new ExcecaoErroCAD( new ExcecaoLocal( "",e ) );				
		}
	}

	
	/** 
	 * preenche uma statement com o valor "chave" 
	 */
	protected void preencheValoresChave( Chave chave, PreparedStatement ps )
		throws ExcecaoErroCAD {
	
		// Binds the key value to parameter 1. A null key fails the instanceof test and gets the
		// same invalid-key error as a key of another type.
		if( chave instanceof ChaveString ) {
			ChaveString cs = ( ChaveString )chave;
			try {
				ps.setString( 1, cs.getValor() );
			}
			catch( SQLException e ) {
				throw new ExcecaoErroCAD( new ExcecaoLocal( "", e ) );
			}
		}
		else
			throw new ExcecaoErroCAD(
				new ExcecaoLocal( "Invalid key for perfil usuario in Preenche Valores Chave" ) );
		}


		/**
		 * Generic list query. Each string is bound in order to parameters 1..n, and a null or
		 * empty array binds nothing. Rows for which getObjeto returns null are skipped and do not
		 * count as found, so a result holding only unknown types raises ExcecaoObjetoInexistente.
		 */
		private Collection wrapppedBusca(
				String codComando, String parametros[] )
	        throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
	
		Funcao funcao = null;
		Collection colecao = new Vector();
	  
		PreparedStatement psBusca = null;
		ResultSet resBusca = null;
	  
		RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin
							= getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;
		boolean existe = false;
	
		try {
			Connection con = stmtAutoBegin.getConnection();
			psBusca = con.prepareStatement( getTemplate( codComando ) );
			
			if( parametros != null ) {
				if( parametros.length != 0 ) {
					for( int i = 0; i < parametros.length; i++ )
						psBusca.setString( i + 1, parametros[ i ] );					
				}
			}
			
			resBusca = psBusca.executeQuery();
		
			while( resBusca.next() ) {
				funcao = getObjeto( resBusca );
				if( funcao != null ) {
					colecao.add( funcao );
					existe = true;
				}
			}
			if( !existe ) {
				consOK = false;
				existe = false;				
			}					
		}
	    
		catch( SQLException e ) {
			getTratadorErrosSql().levantaExcecaoMapeada( "", e );
			// As in the other reads, this return runs only if the SQL handler returns without
			// throwing.
			return null;
		}	
		catch( Exception e ) {
			consOK = false;
			throw new ExcecaoErroCAD( new ExcecaoLocal("", e ) );
		}
		finally {
			closeResultSet( resBusca );
			closeStatement( psBusca );
	
			procAutoBeginBusca( autoBegin, consOK );
			
    	}

    	// Checked after the finally block, so the statement is closed and the auto-begin step has
    	// finished before the missing-object exception is raised.
    	if( !existe ) 
    		throw new ExcecaoObjetoInexistente();
    	return colecao;
    }
    	    
}
