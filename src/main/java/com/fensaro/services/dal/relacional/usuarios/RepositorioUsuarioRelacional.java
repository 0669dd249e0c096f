/*
 * Maps user rows of a relational database to Usuario and UsuarioFuncionario objects and back,
 * using SQL text looked up by key through getTemplate. Reads take their connection from the
 * StatementAutoBegin supplied by the base class and report success or failure to
 * procAutoBeginBusca in a finally block. Inserts, updates and deletes get their connection from
 * getAcopladorAPIRel().getMyConnection instead. getObjeto builds an object from one main row, and
 * the full lookups then load the store associations and, for employee users, the extra employee
 * row with separate queries. Several listing queries return ResultQuery lines of code, name, login
 * and Login_Usuario_PDV instead of objects, and SQL errors are translated by getTratadorErrosSql,
 * with two static tables mapping constraint names to message codes.
 */
package com.fensaro.services.dal.relacional.usuarios;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.usuarios.Senha;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.info.usuarios.UsuarioFuncionario;
import com.fensaro.services.dal.interfaces.usuarios.IntRepositorioUsuario;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.dal.relacional.util.IntMapeadorResultSetRegistro;
import com.fensaro.services.dal.relacional.util.IteratorRegistroConsultaRelacional;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.QueryLine;
import com.fensaro.services.query.ResultQuery;
import com.fensaro.services.query.ResultQueryComPaginacao;
import com.fensaro.util.ByteUtil;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.security.SecureRandom;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Implementing IntMapeadorResultSetRegistro lets buscaRegistrosPorLoja pass this instance to
 * IteratorRegistroConsultaRelacional, which can then use getRegistro to turn each row into a
 * string.
 */
public class RepositorioUsuarioRelacional 
	extends RepositorioRelacionalGenerico 
	implements 	 IntRepositorioUsuario, 
				 IntMapeadorResultSetRegistro{
	//
	// Cria referencias aos templates de SQL definidos no arquivo
	// de parametros para esta classe de CAD
	//
	private static final String BUSCA_TODOS_USUARIO = "BUSCA_TODOS_USUARIO";
	private static final String BUSCA_USUARIO = "BUSCA_USUARIO";
	private static final String CONSULTA_USUARIO = "CONSULTA_USUARIO";
	private static final String DELETE_USUARIO = "DELETE_USUARIO";
	private static final String INSERT_USUARIO = "INSERT_USUARIO";
	private static final String UPDATE_USUARIO = "UPDATE_USUARIO";
	private static final String DELETE_LOGICO_USUARIO = "DELETE_LOGICO_USUARIO";
		
	private static final String BUSCA_USUARIO_FUNC = "BUSCA_USUARIO_FUNC";
	private static final String BUSCA_USUARIO_LOJA = "BUSCA_USUARIO_LOJA";	
	private static final String DELETE_USUARIO_FUNC = "DELETE_USUARIO_FUNC";
	private static final String DELETE_USUARIO_LOJA = "DELETE_USUARIO_LOJA";
	private static final String DELETE_USUARIO_COD_LOJA = "DELETE_USUARIO_COD_LOJA";
	private static final String INSERT_USUARIO_FUNC = "INSERT_USUARIO_FUNC";
	private static final String INSERT_USUARIO_LOJA = "INSERT_USUARIO_LOJA";
	private static final String UPDATE_USUARIO_FUNC = "UPDATE_USUARIO_FUNC";
	
	/**
	 * These are the values of the Tipo_Usuario column: getObjeto picks the class to build from
	 * them, and setCampos writes 1 for a UsuarioFuncionario and 0 for anything else.
	 */
	private static final int USUARIO = 0;
	private static final int USUARIO_FUNCIONARIO = 1;
	
	
	
	public RepositorioUsuarioRelacional(
					String idfBancoLogico, 
					String idfBancoFisico)
						throws ExcecaoErroCAD{
        // construtor básico, basta passar as strings identificadoras
		
		super(idfBancoLogico, idfBancoFisico);		
		// The maps filled here are static and shared by every instance, so each new repository
		// writes the same keys again and only replaces identical entries.
		inicializaHashCodsErro();		
	}
	
	
	/**
	 * Loads every row of BUSCA_TODOS_USUARIO through getObjeto only, so unlike busca(Chave) the
	 * returned users carry no stores and no employee fields.
	 */
	public Collection busca()
			throws ExcecaoObjetoInexistente,
					ExcecaoErroCAD{

		// Recupera todos os usuarios.
		 Collection retorno = new Vector();
		 boolean existe = false;
		 
		PreparedStatement	psBusca			= null;
		ResultSet			resBusca		= null;
        
		// The autoBegin flag is read before the try so the finally block can hand it to
		// procAutoBeginBusca together with consOK, whatever path the query takes.
		StatementAutoBegin stmtAutoBegin = this.getStatementAutoBegin();
		boolean 		   autoBegin     = stmtAutoBegin.getAutoBegin();
		boolean			   consOK		 = true;
		try {
			Connection	con			=	stmtAutoBegin.getConnection();
				
	    	psBusca = con.prepareStatement(getTemplate(RepositorioUsuarioRelacional.BUSCA_TODOS_USUARIO));
			resBusca = psBusca.executeQuery();
			while (resBusca.next()){			
				retorno.add( getObjeto(resBusca));
				existe = true;
			}	
			
			//
			// Trata o caso nenhuma linha encontrada
			//
			if(!existe)
				consOK = false;	
			
		} catch (SQLException e) {
			// levantaExcecaoMapeada is expected to throw a translated exception; the return null
			// below runs only if it returns normally.
			this.getTratadorErrosSql().levantaExcecaoMapeada("", e);
			return null;		
		} catch (Exception e) {
			consOK = false;
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			this.closeResultSet(resBusca);
			this.closeStatement(psBusca);
			this.procAutoBeginBusca(autoBegin, consOK);
		}
		
		//
		// Trata o caso nenhuma linha encontrada
		//
		if(!existe)
			throw new ExcecaoObjetoInexistente();

		return retorno;
	}
	
	/**
	 * Accepts a ChaveInteira or a ChaveString, and the string value is parsed without trimming, so
	 * a non-numeric key raises NumberFormatException before any statement is prepared.
	 */
	public boolean consulta(Chave chave)	
			throws ExcecaoErroCAD {

		// Verifica panes
		
		int codUsuario;
		
		if (chave == null){
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for Usuario ChaveString in EXISTS operation"));
		}
		else
			if (chave instanceof ChaveInteira)
				codUsuario = ((ChaveInteira)chave).getValor();
			else
				if (chave instanceof ChaveString)
					codUsuario = Integer.parseInt( ((ChaveString)chave).getValor() );
				else
					throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());

		PreparedStatement		psConsulta		= null;
		ResultSet				resConsulta		= null;
		StatementAutoBegin 	 	stmtAutoBegin 	= this.getStatementAutoBegin();
		boolean 			 	autoBegin     	= stmtAutoBegin.getAutoBegin();
		boolean			    	consOK		  	= true;
		
		try {
			Connection con = stmtAutoBegin.getConnection();	    
	    	psConsulta = con.prepareStatement(getTemplate(RepositorioUsuarioRelacional.CONSULTA_USUARIO));
			psConsulta.setInt(1,codUsuario);
			resConsulta = psConsulta.executeQuery();
			
			// The answer comes from the first column of the first row being greater than zero, so
			// a row holding 0 gives false, the same as no row at all; for example a count of 3
			// gives true.
			if (!resConsulta.next()){
				return false;
			}
			else{
				//Retorna true se existe uma linha
				return (resConsulta.getInt(1) > 0);
			}	
		} catch (SQLException e) {
			this.getTratadorErrosSql().levantaExcecaoMapeada("", e);
			return false; 
		} catch (Exception e) {
			consOK = false;
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			this.closeResultSet(resConsulta);
			this.closeStatement(psConsulta);
			this.procAutoBeginBusca(autoBegin, consOK);
		}
	}

	



	/**
	 * Runs DELETE_LOGICO_USUARIO with the user code as its only parameter on a connection from
	 * getMyConnection, outside the StatementAutoBegin handling used by the reads.
	 */
	public void exclui(Chave chave)	
		throws ExcecaoObjetoInexistente,
			   ExcecaoErroCAD, ExcecaoIntegridadeReferencial {

		// Verifica panes		
		int codUsuario;
		
		if (chave == null){
			throw new ExcecaoErroCAD(
						new ExcecaoLocal(
								"Null value for Usuario ChaveString in DELETE operation"));
		}
		else
			if (chave instanceof ChaveInteira)
				codUsuario = ((ChaveInteira)chave).getValor();
			else
				if (chave instanceof ChaveString)
					codUsuario = Integer.parseInt( ((ChaveString)chave).getValor() );
				else
					throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
	
		PreparedStatement	psDelete		= null;
		int				 	rows  			= 0;
			
		try {
			// The first argument 7 is the same one passed by every insert, update and delete in
			// this class.
			Connection con = getAcopladorAPIRel().getMyConnection(
						7,
						this.getIdfBancoFisico(),
						this.getIdfBancoLogico());
	    	
			// exclusao logica do usuario
			CSIDebug.println("repUsuario::exclui()::comando: " + getTemplate(DELETE_LOGICO_USUARIO));
			psDelete = con.prepareStatement(getTemplate(DELETE_LOGICO_USUARIO));
																						
			psDelete.setInt(1,codUsuario);
			rows = psDelete.executeUpdate();
			
			CSIDebug.println("repUsuario::exclui()::rows: " + rows);
		} catch (SQLException e) {
			// Constraint names found in the SQL error are looked up in map_fk_codMens_exclusao so
			// a blocked delete reports the mapped message code.
			getTratadorErrosSql().levantaExcecaoEmExclusao("", e, map_fk_codMens_exclusao);
		} catch (Exception e) {
			throw new ExcecaoErroCAD( new ExcecaoLocal("", e));
		}   finally {
			this.closeStatement(psDelete);
		}		
						
		// Zero affected rows means no user had that code, which is reported as
		// ExcecaoObjetoInexistente after the statement is closed.
		if( rows == 0 ){
			throw new ExcecaoObjetoInexistente();
		}
	}

	public static void main(String[] args) {
		try
		{
			while(true)
				FabricaDALEP.getCadastroUsuario().busca(new ChaveString("74237"));
				
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}	
	
	
	/**
	 * Updates the main row and any employee row first through atualizaFlat, and only if that
	 * succeeds reconciles the store associations; an ExcecaoLocal from the store step is wrapped
	 * in ExcecaoErroCAD.
	 */
	public void atualiza(Usuario objeto, 
						String usuarioCadastro, 
						String moduloSistema, 
						String chaveIdSessao, 
						String nomeMaquina)	
			throws ExcecaoObjetoInexistente,
					ExcecaoErroCAD {
		// Verifica panes
		if (objeto == null){
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for Usuario in UPDATE operation"));
		}
		
		atualizaFlat(objeto, usuarioCadastro, moduloSistema, chaveIdSessao, nomeMaquina);		
		try {
			atualizaConjuntoLojas(objeto, usuarioCadastro, moduloSistema, chaveIdSessao, nomeMaquina);
		} catch(ExcecaoLocal e) {
			throw new ExcecaoErroCAD(e);
		}
				
		
	}// atualiza
	
	
	/**
	 * Brings the stored associations in line with the object: it reloads the user and its current
	 * stores, deletes stores the object no longer has, then inserts stores that are new. For
	 * example, stored stores 1 and 2 and object stores 2 and 3 give lojasExcluir [1] and
	 * lojasIncluir [3]. If no user row matches, nothing is changed and no exception is raised,
	 * only consOK is set to false.
	 */
	private void atualizaConjuntoLojas(Usuario objeto,
							String usuarioCadastro, 
							String moduloSistema,
							String chaveIdSessao, 
							String nomeMaquina) 
										throws ExcecaoErroCAD,
												ExcecaoIntegridadeReferencial,
												ExcecaoObjetoJaExistente {
		
		
		Usuario				objRet				= null;
		int					codUsuario;		

		// Verifica panes
		if (objeto.getChave() == null){
			throw new ExcecaoErroCAD(new ExcecaoParametroInvalido("Null value for Usuario ChaveString in SEARCH operation"));
		}
		else
			if (objeto.getChave() instanceof ChaveInteira)
				codUsuario = ((ChaveInteira)objeto.getChave()).getValor();
			else
				if (objeto.getChave() instanceof ChaveString)
					codUsuario = Integer.parseInt( ((ChaveString)objeto.getChave()).getValor().trim() );
				else
					throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());

		
		PreparedStatement	psBusca				= null;
		PreparedStatement	psBuscaUsuarioLoja	= null;
		ResultSet			resBusca			= null;
		ResultSet			resBuscaUsuarioLoja	= null;
		ArrayList			lojasIncluir		= new ArrayList();
		ArrayList			lojasExcluir		= new ArrayList();
		
		StatementAutoBegin 	stmtAutoBegin 		= this.getStatementAutoBegin();
		boolean				autoBegin 			= stmtAutoBegin.getAutoBegin();
		boolean				consOK			  	= true;
		try {
			Connection 	con		=	stmtAutoBegin.getConnection();
				
	    	psBusca 			= con.prepareStatement(getTemplate(RepositorioUsuarioRelacional.BUSCA_USUARIO));
	    	psBuscaUsuarioLoja 	= con.prepareStatement(getTemplate(RepositorioUsuarioRelacional.BUSCA_USUARIO_LOJA));
			psBusca.setInt(1,codUsuario);
			resBusca = psBusca.executeQuery();
			
			if (resBusca.next()){
				objRet = getObjeto(resBusca);					
				
				// Essa consulta esta aqui para pegar as lojas gravadas no banco
				psBuscaUsuarioLoja.setInt(1,codUsuario);
				resBuscaUsuarioLoja = psBuscaUsuarioLoja.executeQuery();
				while ( resBuscaUsuarioLoja.next() ){
					// Filling objRet with the stored stores lets ehAssociadoLoja on both objects
					// drive the two comparisons below.
					objRet.insereLoja(resBuscaUsuarioLoja.getString("Numero_Loja"));
				}
				
				//Deve-se verificar quais lojas devem ser incluidas e quais devem ser excluidas
				String lojaAtual = null;
				// Stores present in the incoming object but missing from the database go to
				// lojasIncluir.
				Enumeration lojasAtuais = objeto.getLojasAssociado();
				if( lojasAtuais != null ){
					while( lojasAtuais.hasMoreElements() ){
						lojaAtual = (String)lojasAtuais.nextElement();
						if( ! objRet.ehAssociadoLoja(lojaAtual) ){
							lojasIncluir.add(lojaAtual);
						}
					}
				}
				
				String lojaAnterior = null;		
				// Stores present in the database but missing from the incoming object go to
				// lojasExcluir.
				Enumeration lojasAnteriores = objRet.getLojasAssociado();
				if( lojasAnteriores != null ){
					while( lojasAnteriores.hasMoreElements() ){
						lojaAnterior = (String)lojasAnteriores.nextElement();
						if( ! objeto.ehAssociadoLoja(lojaAnterior) ){
							lojasExcluir.add(lojaAnterior);
						}	
					}
				}
				
				// Deletes run before inserts. The delete is keyed by objeto.getChaveString(),
				// while the insert uses objeto.getCodigoInterno().getCodigo().
				excluiConjuntoLojas(objeto.getChaveString(), lojasExcluir);		
				incluiConjuntoLojas(objeto, lojasIncluir, usuarioCadastro, moduloSistema, chaveIdSessao, nomeMaquina);
			}
			else{								
				consOK = false;
			}
		} catch (SQLException e) {
			this.getTratadorErrosSql().levantaExcecaoMapeada("", e); 
		} catch (Exception e) {
			consOK = false;
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			this.closeStatement(psBuscaUsuarioLoja);
			this.closeStatement(psBusca);
			this.procAutoBeginBusca(autoBegin, consOK);
		}
		
	}
	
	/**
	 * Finds one user by code and completes it: the main row gives the object, BUSCA_USUARIO_LOJA
	 * adds its stores, and for a UsuarioFuncionario BUSCA_USUARIO_FUNC adds the employee fields.
	 * All three statements are prepared up front on the same connection.
	 */
	public Usuario busca(Chave chave)
			throws ExcecaoObjetoInexistente,
					ExcecaoErroCAD {

		// Recupera o usuario pela chave.
   		 Usuario		 		objRet 				= null;
		 int				 	codUsuario;		
			// Verifica panes
		if (chave == null){
			throw new ExcecaoErroCAD(new ExcecaoParametroInvalido("Null value for Usuario ChaveString in SEARCH operation"));
		}
		else
			if (chave instanceof ChaveInteira)
				codUsuario = ((ChaveInteira)chave).getValor();
			else
				if (chave instanceof ChaveString)
					codUsuario = Integer.parseInt( ((ChaveString)chave).getValor().trim() );
				else
					throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());

		boolean 			existe = false;
		PreparedStatement	psBusca					= null;
		PreparedStatement	psBuscaUsuarioLoja		= null;
		PreparedStatement	psBuscaUsuarioFunc		= null;
		ResultSet			resBusca				= null;
		ResultSet			resBuscaUsuarioLoja		= null;
		ResultSet			resBuscaUsuarioFunc		= null;
		
					
		StatementAutoBegin stmtAutoBegin = this.getStatementAutoBegin();
		boolean 		   autoBegin     = stmtAutoBegin.getAutoBegin();
		boolean			   consOK		 = true;
		try {
			Connection con = stmtAutoBegin.getConnection();		
	    	psBusca = 				
					con.prepareStatement(getTemplate(RepositorioUsuarioRelacional.BUSCA_USUARIO));
			
			// busca lojas
			psBuscaUsuarioLoja =
					con.prepareStatement(getTemplate(RepositorioUsuarioRelacional.BUSCA_USUARIO_LOJA));
			
			
			// busca usuario funcionario
			psBuscaUsuarioFunc =
					con.prepareStatement(getTemplate(RepositorioUsuarioRelacional.BUSCA_USUARIO_FUNC));

			psBusca.setInt(1,codUsuario);
			resBusca = psBusca.executeQuery();
			
			if (resBusca.next()){
				objRet = getObjeto(resBusca);
					
				// The store and employee queries are keyed by the code read back into objRet, not
				// by the parsed codUsuario.
				psBuscaUsuarioLoja.setInt(1, objRet.getCodigoInterno().getCodigo());
				resBuscaUsuarioLoja = psBuscaUsuarioLoja.executeQuery();
				while ( resBuscaUsuarioLoja.next() ){
					objRet.insereLoja(resBuscaUsuarioLoja.getString("Numero_Loja"));
				}
				// The store result set is closed as soon as it is consumed; the finally block also
				// passes it to closeResultSet.
				psBuscaUsuarioLoja.clearParameters();
				if ( resBuscaUsuarioLoja != null )
					this.closeResultSet(resBuscaUsuarioLoja);
					

				// preenche dados adicionais do usuario
				// caso seja um usuario funcionario
				if( objRet instanceof UsuarioFuncionario ){
					
					psBuscaUsuarioFunc.setInt(1, objRet.getCodigoInterno().getCodigo());
					resBuscaUsuarioFunc = psBuscaUsuarioFunc.executeQuery();
					
					// If the employee row is missing, objRet stays a UsuarioFuncionario with only
					// the fields read from the main row.
					if ( resBuscaUsuarioFunc.next() ){						
						objRet = preencheUsuarioFunc(objRet, resBuscaUsuarioFunc);
					}				
					psBuscaUsuarioFunc.clearParameters();
					if ( resBuscaUsuarioFunc != null )
						this.closeResultSet(resBuscaUsuarioFunc);
				}
				existe = true;
			}
			else{								
				consOK = false;
				existe = false;
			}
		} catch (SQLException e) {
			this.getTratadorErrosSql().levantaExcecaoMapeada("", e); 
			return null;
		} catch (Exception e) {
			consOK = false;
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			this.closeResultSet(resBusca);
			this.closeResultSet(resBuscaUsuarioFunc);
			this.closeResultSet(resBuscaUsuarioLoja);
			
			this.closeStatement(psBusca);
			this.closeStatement(psBuscaUsuarioFunc);
			this.closeStatement(psBuscaUsuarioLoja);
			this.procAutoBeginBusca(autoBegin, consOK);
		}	
		// The missing-row exception is thrown after the finally block, so statements are closed
		// and procAutoBeginBusca has already been told the read failed.
		if(!existe){
			throw new ExcecaoObjetoInexistente();
		}			
		
		return objRet;
	}
	
	/**
	 * Builds one Usuario or UsuarioFuncionario from the current row of any result set that carries
	 * the columns named below. It does not move the cursor, load stores or read employee fields;
	 * callers do that.
	 */
	private Usuario getObjeto(ResultSet rs)
			throws Exception 	{	
		// strings usadas como "pegadores" de valor, para melhor compreensão do mapeador
		// objeto-relacional
		String CODIGO_USUARIO = "Codigo_Usuario";
		String NOME= "Nome";
		String TIPO_USUARIO="Tipo_Usuario";
		String CODIGO_FUNCAO = "Codigo_Funcao";
		String LOCALIDADE = "Localidade";
		String LINGUA = "Lingua";
		String PADRAO_HORA = "Padrao_Hora";
		String PADRAO_DATA = "Padrao_Data";
		String PADRAO_NUMERO = "Padrao_Numero";
		String SEPARADOR_DECIMAL = "Separador_Decimal";
		String SEPARADOR_GRUPO = "Separador_Grupo";
		String PADRAO_INTERVALO="Padrao_Intervalo";
		String SENHA_CRIPTO="Senha_Cripto";
		String DATA_FIN_VAL_SENHA="Data_Fin_Val_Senha";
		String DATA_CADASTRAMENTO="Data_Cadastramento";
		String DATA_FINAL_VALID="Data_Final_Valid";		
		String DATA_INICIAL_VAL= "DATA_INICIAL_VAL"; 
		String NUMERO_VERSAO="Numero_Versao";
		String DATA_HORA_INCL="Data_Hora_Incl";
		String DATA_HORA_ALTR="Data_Hora_Altr";

		
		// campos obtidos do resultset, sobre os quais o parser atua
		int tipoUsuario = rs.getInt(TIPO_USUARIO);
		String nome= rs.getString(NOME);
		String codigoUsuario= rs.getString(CODIGO_USUARIO);
		CSIDebug.println("RepositorioUsuarioRelacional::getObjeto()::codigoUsuario: "+ codigoUsuario);
		// Code and function code are trimmed, which matters when the columns are fixed-width
		// character types.
		codigoUsuario=(codigoUsuario==null? null:codigoUsuario.trim());
		
		String senha= rs.getString(SENHA_CRIPTO);
		String codigoFuncao= rs.getString(CODIGO_FUNCAO);
		codigoFuncao=(codigoFuncao==null? null:codigoFuncao.trim());
		Data dataFinalValSenha=ConversorTiposBanco.transformaData(rs.getDate(DATA_FIN_VAL_SENHA));
		Data dataCadastramento=ConversorTiposBanco.transformaData(rs.getDate(DATA_CADASTRAMENTO));
		Data dataFinalValidade=ConversorTiposBanco.transformaData(rs.getDate(DATA_FINAL_VALID));
		Data dataInicioValidade=ConversorTiposBanco.transformaData(rs.getDate(DATA_INICIAL_VAL));
		Data dataIncusao=ConversorTiposBanco.transformaData(rs.getDate(DATA_HORA_INCL));
		Data dataAlteracao=ConversorTiposBanco.transformaData(rs.getDate(DATA_HORA_ALTR));
		int numeroVersao= rs.getInt(NUMERO_VERSAO);
		
		// senha invalida no banco: gera uma senha aleatoria de 16 digitos
		String senhaTmp = null;
		// A stored password is used only if it is 16 characters after trimming. Otherwise a random
		// value from SecureRandom.nextDouble times 10^16 is cut to a long and completed to 16
		// characters with '0' by StringUtil.completaString; for instance 0.5 gives
		// 5000000000000000, already 16 digits.
		if (senha == null || senha.trim().length()!= 16) {
			CSIDebug.println("RepositorioUsuarioRelacional::getObjeto() -> senha invalida no banco para o usuario " + codigoUsuario + "!");
			senhaTmp = "" + (long) (new SecureRandom().nextDouble() * 10000000000000000.0);
			senha = StringUtil.completaString(senhaTmp, 16, '0', true);
		}

		
		//  usuario que sera retornado
		Usuario usuario=null; // Não instancia Usuario aqui. Pois pode ser um Usuario ou um UsuarioFuncionario  		
		ParametrosInternacionalizacao params;		

		// testa se o registro possui dados de internacionalizacao
		if(rs.getString(LOCALIDADE)== null){
			// usa valor null
			params= null;
		}else{
			// Internationalization settings are built only when Localidade is not null; each other
			// column is trimmed or left null, and with no Localidade the user gets null
			// parameters.
			params= new ParametrosInternacionalizacao();
			params.setLingua( (rs.getString(LINGUA)==null)?null:rs.getString(LINGUA).trim());
	        params.setLocalidade((rs.getString(LOCALIDADE)==null)?null:rs.getString(LOCALIDADE).trim());
	        params.setPadraoData( (rs.getString(PADRAO_DATA)==null)?null:rs.getString(PADRAO_DATA).trim());
	        params.setPadraoHora( (rs.getString(PADRAO_HORA)==null)?null:rs.getString(PADRAO_HORA).trim());
	        params.setPadraoIntervalo( (rs.getString(PADRAO_INTERVALO)==null)?null:rs.getString(PADRAO_INTERVALO).trim());
	        params.setPadraoNumero((rs.getString(PADRAO_NUMERO)==null)?null:rs.getString(PADRAO_NUMERO).trim());
	        params.setSeparadorDecimal( (rs.getString(SEPARADOR_DECIMAL)==null)?null:rs.getString(SEPARADOR_DECIMAL).trim());
	        params.setSeparadorGrupo( (rs.getString(SEPARADOR_GRUPO)==null)?null:rs.getString(SEPARADOR_GRUPO).trim());
		}
		
		//
		// Carrega atributos especificos dependendo do tipo de usuario
		// 
		
		if( USUARIO == tipoUsuario ){
			// Tipo_Usuario 0 builds a plain Usuario and 1 builds a UsuarioFuncionario, which later
			// tells busca to load the employee row.
			usuario = new Usuario(nome, codigoUsuario, senha);
		}else{
			if( USUARIO_FUNCIONARIO == tipoUsuario ){
				usuario = new UsuarioFuncionario(nome, codigoUsuario, senha);
			}
		}		
		
		// monta o Usuario, com os dados suprimidos no construtor (usamos a tecnica de construtor mais um conjunto de setters,
		// para nao complicar o construtor heavy)
		//
		usuario.setDataCadastramento(dataCadastramento);
		usuario.setDataFinalValidade(dataFinalValidade);
		usuario.setDataFinalValidadeSenha(dataFinalValSenha);
		usuario.setDataInicialValidade(dataInicioValidade);
		// setDataInicioValidade receives the Data_Hora_Incl column, while setDataInicialValidade
		// above receives DATA_INICIAL_VAL.
		usuario.setDataInicioValidade(dataIncusao);
		usuario.setDataUltimaAlteracao(dataAlteracao);
		
		// usuario guarda o objeto Funcao, e nao sua descricao
		try{
			// The function is resolved through the perfil repository from FabricaDALGeral using
			// the trimmed Codigo_Funcao; any failure is printed and ignored, so the user is still
			// returned without that value.
			usuario.setFuncaoExercida(
					FabricaDALGeral.getCadastroPerfilUsuario().buscaDescCodigoPerfil(new ChaveString(codigoFuncao))
				);
		}
		catch(Exception e){
			e.printStackTrace();
		}
		
        usuario.setNome(nome);
        usuario.setNumeroVersao(numeroVersao);
        usuario.setParametrosInternacionalizacao(params);
        
		// Only a password read from the database is decoded from hex into a Senha; a generated one
		// is passed to the constructor and no encrypted password is set.
		if(senhaTmp == null){
			byte[] senhaCripto = ByteUtil.hexToByteArray(senha);
			
			Senha senhaCriptografada = new Senha(senhaCripto);
			usuario.setSenhaCriptografada(senhaCriptografada);
		}
			
		// retorna usuario gerado
		return usuario;
		
	}

	/**
	 * Inserts the main row, then one association row per store in the object, then for a
	 * UsuarioFuncionario the employee row. All steps use connections from getMyConnection and
	 * nothing here commits or rolls back, so a later failure leaves earlier rows to the caller's
	 * transaction handling.
	 */
	public void inclui(Usuario objeto, 
				String usuarioCadastro, 
				String moduloSistema, 
				String chaveIdSessao, 
				String nomeMaquina)	
			throws ExcecaoObjetoJaExistente,
					ExcecaoErroCAD {

		// Verifica panes
		if (objeto == null) {
			throw new ExcecaoErroCAD(
					new ExcecaoLocal("Null value for FiguraFiscal in INSERT operation"));
		}
		
		PreparedStatement	psInsert			= null;		
		PreparedStatement	psInsertFuncionario	= null;
		PreparedStatement	psInsertUsuarioLoja	= null;
		int					rows				= 0;
		String				template			= "";
		
		try {
			Connection con = getAcopladorAPIRel().getMyConnection(
									7,	
									this.getIdfBancoFisico(),
									this.getIdfBancoLogico());
			
			template = getTemplate(RepositorioUsuarioRelacional.INSERT_USUARIO);			         
			psInsert = con.prepareStatement(template);
			
			// seta os valores dos campos "?" na pstmt criada acima a partir dos dados do objeto inserido
			// na chamada acima 
			this.setCampos(objeto, usuarioCadastro, moduloSistema, chaveIdSessao, nomeMaquina, psInsert, true);			

			rows = psInsert.executeUpdate();
			CSIDebug.println("rows = " + rows);
			
			// faz insercao das lojas
			incluiConjuntoLojas(objeto, usuarioCadastro, moduloSistema, chaveIdSessao, nomeMaquina);
			
			// caso o objeto seja usuario funcionario a operacao de insercao interfere
			// na tabela de UsuarioFuncionario
			if( objeto instanceof UsuarioFuncionario ){
				
				// inclui dados que são colocados na tabela de funcinarios do pdv 
				template = getTemplate(RepositorioUsuarioRelacional.INSERT_USUARIO_FUNC);
				psInsertFuncionario = con.prepareStatement(template);
				setCamposUsuarioFunc(	objeto, 
										usuarioCadastro, 
										moduloSistema, 
										chaveIdSessao, 
										nomeMaquina, 
										psInsertFuncionario, 
										true);
																
				psInsertFuncionario.executeUpdate();
			}
			
		} catch (SQLException e) {					
			// Constraint names in the SQL error are mapped through map_fk_codMens_inclusao, so a
			// missing perfil or store gives its own message code.
			this.getTratadorErrosSql().levantaExcecaoEmInclusao("", e, map_fk_codMens_inclusao);
		} catch (ExcecaoErroCAD e) {
			// ExcecaoErroCAD from the store step is rethrown as it is, so the generic catch below
			// does not wrap it a second time.
			throw e;
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			this.closeStatement(psInsertUsuarioLoja);
			this.closeStatement(psInsertFuncionario);
			this.closeStatement(psInsert);
		}
	}
	
	/**
	 * Binds placeholders strictly by position, so the order here must match INSERT_USUARIO and
	 * UPDATE_USUARIO. On insert there are 29 parameters: name, type, function code twice, nine
	 * internationalization values, password hex and numeric flag, four dates, version, start date,
	 * two dates, two usuarioCadastro, module, session, machine and user code; an update skips the
	 * start date and the second usuarioCadastro and binds 27.
	 */
	private void setCampos(Usuario objeto, 
							String usuarioCadastro, 
							String moduloSistema, 
							String chaveIdSessao, 
							String nomeMaquina, 
							PreparedStatement ps, 
							boolean inclusao) throws Exception {
        
        int i = 1;
        // cria uma data para alterar a data de inclusao para a atual.
	    Data dataAtual = new Data();
		// One date taken at call time serves as the inclusion date and as the fallback for missing
		// dates below.
		Date dataInclusao=ConversorTiposBanco.toSqlDate(dataAtual);

        ps.setString(i++, objeto.getNome());

        if(objeto instanceof UsuarioFuncionario){
        	ps.setInt(i++, 1);
        }
        else{
			ps.setInt(i++, 0);
        }
		
		ps.setString(i++, objeto.getFuncaoExercida().getCodigo());
    	
		// The function code fills two consecutive positions, 3 and 4.
		if( objeto.getFuncaoExercida() != null )
			ps.setString(i++, objeto.getFuncaoExercida().getCodigo());
		else
			ps.setString(i++, null);
				
		// mapeia ParametrosInternacionalizacao
		ParametrosInternacionalizacao parmsInt = objeto.getParametrosInternacionalizacao(); 
		// Each missing internationalization field falls back to a fixed default, for example a
		// null separator becomes "," and a null time pattern becomes "HH:mm".
		if (parmsInt != null) {
			ps.setString(i++, (parmsInt.getLocalidade()!=null)?parmsInt.getLocalidade():"br");
			ps.setString(i++, (parmsInt.getLingua()!=null)?parmsInt.getLingua():"pt");
			ps.setString(i++, (parmsInt.getPadraoHora()!=null)?parmsInt.getPadraoHora():"HH:mm");
			ps.setString(i++, (parmsInt.getPadraoData()!=null)?parmsInt.getPadraoData():"dd/mm/yyyy");
			
			// tratar números
			ps.setString(i++, (parmsInt.getPadraoNumero()!=null)?parmsInt.getPadraoNumero():"ZZZ.ZZZ.ZZ9,99");
			ps.setString(i++, (parmsInt.getSeparadorDecimal()!=null)?parmsInt.getSeparadorDecimal():",");
			ps.setString(i++, (parmsInt.getSeparadorGrupo()!=null)?parmsInt.getSeparadorGrupo():".");

			ps.setString(i++, (parmsInt.getPadraoIntervalo()!=null)?parmsInt.getPadraoIntervalo():"HH:mm");
			// The number of decimal places comes from the object only when both number pattern and
			// decimal separator are set; otherwise 2 is written.
			ps.setInt(i++, (parmsInt.getPadraoNumero()!=null && parmsInt.getSeparadorDecimal()!=null)?parmsInt.getNumCasasDecimal():2);
			
		}
		else {
			// Without internationalization parameters the same nine positions are bound as null,
			// the ninth as NUMERIC to match the integer written in the other branch.
			ps.setString(i++, null);
			ps.setString(i++, null);
			ps.setString(i++, null);
			ps.setString(i++, null);
			ps.setString(i++, null);
			ps.setString(i++, null);
			ps.setString(i++, null);
			ps.setString(i++, null);
			ps.setNull(i++,Types.NUMERIC);
		}
		
		// The password is stored as the hex text of the Senha bytes, and the numeric flag goes
		// through ConversorTiposBanco.booleanToString.
		ps.setString(i++,ByteUtil.byteArrayToHex(objeto.getSenha().getSenhaCripto()));
		ps.setString(i++,ConversorTiposBanco.booleanToString(objeto.getSenha().isSenhaNumerica()));
		

		ps.setDate(i++,ConversorTiposBanco.toSqlDate(objeto.getDataFinalValidadeSenha()));
		ps.setDate(i++,ConversorTiposBanco.toSqlDate(objeto.getDataCadastramento()));
		ps.setDate(i++,ConversorTiposBanco.toSqlDate(objeto.getDataFinalValidade()));
		ps.setDate(i++,ConversorTiposBanco.toSqlDate(objeto.getDataInicialValidade()));
		
		ps.setInt(i++, objeto.getNumeroVersao());
		
	    Data inicioValidade = objeto.getDataInicioValidade();
		// data de hora de inclusao é atualizada conforme o fato;
		// sem data de inicio no objeto, usa a data de inclusao
		if( inclusao ){
			if(inicioValidade != null)
				ps.setDate(i++,ConversorTiposBanco.toSqlDate(objeto.getDataInicioValidade()));
			else	
				ps.setDate(i++,dataInclusao);
		}
		// Today's date is bound here on every call, insert or update, so each update rewrites this
		// column with the call date.
		ps.setDate(i++,dataInclusao);
		Data ultimaAlteracao = objeto.getDataUltimaAlteracao();
		// Without a last-alteration date on the object, today's date is written instead.
		if (ultimaAlteracao != null)
			ps.setDate(i++,ConversorTiposBanco.toSqlDate(objeto.getDataUltimaAlteracao()));
		else
			ps.setDate(i++,dataInclusao);
		
		// inclui usuario, modulo e as outras informações de auditoria		
		ps.setString(i++,usuarioCadastro);
		
		if( inclusao ){
			ps.setString(i++,usuarioCadastro);
		}

		ps.setString(i++,moduloSistema);		
		ps.setString(i++, chaveIdSessao);
		
		if(nomeMaquina!=null){
			// The machine name is stored upper-cased; a null name stays null.
			nomeMaquina=nomeMaquina.toUpperCase();
		}		
		ps.setString(i++, nomeMaquina);
		
		// The user code is always the last parameter, which lets the update template use it to
		// find the row.
		ps.setInt(i++, objeto.getCodigoInterno().getCodigo() ); 
	}
	
	// preenche os atributos de um objeto UsuarioFuncionario, a partir de UM registro retornado da tabela
	// de UsuarioFuncionario
	private Usuario preencheUsuarioFunc(Usuario usuario, ResultSet rs) throws Exception{
		
		// nomes das colunas do resultset recebido como parametro
		String LOGIN_USUARIO_PDV = "Login_Usuario_PDV";
		String MATRICULA = "Matricula";
		String LOGIN_USUARIO = "Login_Usuario";
		String EMAIL = "Email";
		String NUMERO_PAGER = "Numero_Pager";
		String NUMERO_CELULAR = "Numero_Celular";
		String NUM_FONE_RESID = "Num_Fone_Resid";
		String LOGRADOURO = "Logradouro";
		
		// The cast relies on the caller having checked instanceof UsuarioFuncionario, as every
		// caller here does before calling.
		UsuarioFuncionario usuarioFunc = (UsuarioFuncionario)usuario;
		
		String eMail = rs.getString(EMAIL);
		// A null Email becomes an empty string, while the other text columns are stored as read;
		// Login_Usuario_PDV and Matricula become 0 when null, as getLong does for SQL NULL.
		eMail = (eMail == null) ? "" : eMail;
		
		usuarioFunc.setEMail( eMail );		
		usuarioFunc.setEnderecoResidencial( rs.getString(LOGRADOURO) );
		usuarioFunc.setLoginUsuario( rs.getString(LOGIN_USUARIO) );
		usuarioFunc.setLoginUsuarioPDV( rs.getLong(LOGIN_USUARIO_PDV) );
		usuarioFunc.setMatricula( rs.getLong(MATRICULA) );
		usuarioFunc.setNumCelular( rs.getString(NUMERO_CELULAR) );
		usuarioFunc.setNumPager( rs.getString(NUMERO_PAGER) );
		usuarioFunc.setNumTelResidencial( rs.getString(NUM_FONE_RESID) );
		
		// The same object is returned after the cast, so a reference the caller has already added
		// to a collection also sees the new fields.
		return usuarioFunc;
	}
	
	/**
	 * Positional binding for INSERT_USUARIO_FUNC and UPDATE_USUARIO_FUNC: eight employee fields,
	 * usuarioCadastro, a second usuarioCadastro only on insert, module, session, upper-cased
	 * machine and the user code last, which gives 14 parameters on insert and 13 on update.
	 */
	private void setCamposUsuarioFunc(Usuario objeto, 
										String usuarioCadastro, 
										String moduloSistema,
										String chaveIdSessao, 
										String nomeMaquina, 
										PreparedStatement ps,
										boolean inclusao) throws Exception {		
		
		UsuarioFuncionario usuario = (UsuarioFuncionario)objeto;
		int i = 1;

		ps.setLong(i++, usuario.getLoginUsuarioPDV());
		ps.setLong(i++, usuario.getMatricula());
		ps.setString(i++, usuario.getLoginUsuario());
		ps.setString(i++, usuario.getEMail());
		ps.setString(i++, usuario.getNumPager());
		ps.setString(i++, usuario.getNumCelular());
		ps.setString(i++, usuario.getNumTelResidencial());
		ps.setString(i++, usuario.getEnderecoResidencial());
		
		ps.setString(i++,usuarioCadastro);
		
		if( inclusao ){
			ps.setString(i++, usuarioCadastro);
		}

		ps.setString(i++,moduloSistema);		
		ps.setString(i++, chaveIdSessao);
		
		if(nomeMaquina!=null){
			nomeMaquina=nomeMaquina.toUpperCase();
		}		
		ps.setString(i++, nomeMaquina);
		
		ps.setInt(i++, objeto.getCodigoInterno().getCodigo() ); 
	}
	
	// hashtables usados para tratar codigos de mensagem para erros de integridade referencial
	final static Hashtable map_fk_codMens_exclusao = new Hashtable();
	
	// hashtables usados para tratar codigos de mensagem para erros de integridade referencial
	final static Hashtable map_fk_codMens_inclusao = new Hashtable();
	
	//Templates
	final static String BUSCA_USUARIO_POR_PERFIL = "BUSCA_USUARIO_POR_PERFIL";
	final static String BUSCA_COUNT_USUARIO_POR_ALFA = "BUSCA_COUNT_USUARIO_POR_ALFA";
	final static String BUSCA_COUNT_USUARIO_POR_NOME = "BUSCA_COUNT_USUARIO_POR_NOME";
	final static String BUSCA_COUNT_USUARIO_POR_NUMERICO = "BUSCA_COUNT_USUARIO_POR_NUMERICO";
	final static String BUSCA_LOJAS_ASSOCIADAS_USUARIO = "BUSCA_LOJAS_ASSOCIADAS_USUARIO";
	final static String BUSCA_USUARIO_POR_LOGIN = "BUSCA_USUARIO_POR_LOGIN";
	final static String BUSCA_VERSAO_REG_USUARIO = "BUSCA_VERSAO_REG_USUARIO";
	/**
	 * Sequence identifier passed to getProximoSequencial by getIdentificador to produce new user
	 * codes.
	 */
	final static int IDF_TB_USUARIO = 1020;
	private static final String EXCLUI_REL_USUARIO_LOJA = "EXCLUI_REL_USUARIO_LOJA";
	private static final String INSERT_REL_USUARIO_LOJA = "INSERT_REL_USUARIO_LOJA";
	private static final String BUSCA_USUARIOS_ACESSO_OPMENU = "BUSCA_USUARIOS_ACESSO_OPMENU";
	private static final String BUSCA_USUARIO_POR_NOME = "BUSCA_USUARIO_POR_NOME";
	
	/**
	 * Keys must equal the constraint names in the schema, because the error handler matches
	 * constraint names from the SQL error against them; two store constraints share the same
	 * message code.
	 */
	private void inicializaHashCodsErro(){
        
		// Chaves usadas no map fk e mensagem
		// devem estar de acordo com o codigo de cada restricao (constraint)
		// no esquema relacional
		
		map_fk_codMens_inclusao.put("fk_Usuario_Perfil", "US06");
		map_fk_codMens_inclusao.put("fk_User_Loja_Loja", "US38");
		map_fk_codMens_inclusao.put("fk_Loja_UserLoja", "US38");
        map_fk_codMens_exclusao.put("fk_UsrPlanPgto_Usr", "INTREF_USUARIO_PLANO");
        map_fk_codMens_exclusao.put("fk_UsrMerc_Usuario", "INTREF009");
        		
	}
	
	
	/** Insere a consulta e forma os ResultQuery
	 */
	public ResultQuery buscaGenerica(String comando, String nome)
			throws ExcecaoObjetoInexistente,
					ExcecaoErroCAD {

		if (nome == null)
			throw new ExcecaoErroCAD (new ExcecaoLocal("Null value for Usuario nome in SEARCH BY DESCRIPTION operation"));
				
		// The name is bound exactly as given, with no wildcard added, unlike the paginated
		// variant.
		return wrapppedBusca(comando, new String[]{nome});		
	}
	
	
	public ResultQuery buscaGenericaPaginada(String comando, String nome, int numPagina, int qtdPorPagina)
			throws ExcecaoObjetoInexistente,
					ExcecaoErroCAD {

		if (nome == null)
			throw new ExcecaoErroCAD (new ExcecaoLocal("Null value for Usuario nome in SEARCH BY DESCRIPTION operation"));
				
		// A "%" is appended here for the main query, and wrapppedBuscaPaginada appends another one
		// for the count query only; "ab" is bound as "ab%" for the rows and "ab%%" for the count.
		return wrapppedBuscaPaginada(comando, new String[]{nome+"%"}, numPagina, qtdPorPagina);		
	}
	
	
	/**
	 * Returns the first column of each BUSCA_LOJAS_ASSOCIADAS_USUARIO row, bound by the key's
	 * string value. When there are no rows, consOK stays true while the method still throws
	 * ExcecaoObjetoInexistente.
	 */
	public Vector buscaLojasAssociadas(ChaveString chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {

		Vector resposta = new Vector();	
		if (chave == null)
			throw new ExcecaoErroCAD (new ExcecaoLocal("Null value for chave de usuario in buscaLojasAssociadas operation"));
			 		     
		boolean 			existe 				= false;
		PreparedStatement	psBusca 			= null;
		ResultSet			resBusca 			= null;
		StatementAutoBegin 	stmtAutoBegin 		= this.getStatementAutoBegin();
		boolean				autoBegin 			= stmtAutoBegin.getAutoBegin();
		boolean				consOK 				= true;
		
		try {
			Connection con = stmtAutoBegin.getConnection();
	    	psBusca = con.prepareStatement(getTemplate(BUSCA_LOJAS_ASSOCIADAS_USUARIO));
	    	psBusca.setString(1,chave.getValor());
			resBusca = psBusca.executeQuery();
			while (resBusca.next()){
				String codigoLoja = resBusca.getString(1);
				resposta.add(codigoLoja);
				existe = true;
			}	
		} 
		catch (SQLException e) {
			this.getTratadorErrosSql().levantaExcecaoMapeada("", e);
			return null;		
		} 
		catch (Exception e) {
			consOK = false;
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} 
		finally {
			this.closeResultSet(resBusca);
			this.closeStatement(psBusca);
			this.procAutoBeginBusca(autoBegin, consOK);
		}		
	
		if (!existe)
			throw new ExcecaoObjetoInexistente();

		return resposta;
	}
	
	/**
	 * Resolves a login to a code with BUSCA_USUARIO_POR_LOGIN and then loads the full user with
	 * busca, which opens its own StatementAutoBegin handling inside this one.
	 */
	public Usuario buscaPorLogin(String chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {

		Usuario	objRet = null;
		if (chave == null)
			throw new ExcecaoErroCAD (new ExcecaoLocal("Null value for login de usuario in buscaPorLogin operation"));
			 		     
		boolean 			existe 				= false;
		PreparedStatement	psBusca 			= null;
		ResultSet			resBusca 			= null;
		StatementAutoBegin 	stmtAutoBegin 		= this.getStatementAutoBegin();
		boolean				autoBegin 			= stmtAutoBegin.getAutoBegin();
		boolean				consOK 				= true;
		
		try {
			Connection con = stmtAutoBegin.getConnection();
	    	psBusca = con.prepareStatement(getTemplate(BUSCA_USUARIO_POR_LOGIN));
	    	psBusca.setString(1,chave);
			resBusca = psBusca.executeQuery();
			if (resBusca.next()){
				int codigo = resBusca.getInt("codigo_usuario");
				// If busca throws ExcecaoObjetoInexistente because the main row is missing, the
				// generic catch below turns it into ExcecaoErroCAD.
				objRet = busca(new ChaveInteira(codigo));
				existe = true;
			}	
			else{								
				consOK = false;
				existe = false;
			}
		} 
		catch (SQLException e) {
			this.getTratadorErrosSql().levantaExcecaoMapeada("", e); 
			return null;
		} 
		catch (Exception e) {
			consOK = false;
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} 
		finally {
			this.closeResultSet(resBusca);
			this.closeStatement(psBusca);
			this.procAutoBeginBusca(autoBegin, consOK);
		}		
	
		if (!existe)
			throw new ExcecaoObjetoInexistente();

		return objRet;
	}					

	/**
	 * Runs any template chosen by the caller with the key value as its single string parameter and
	 * maps each row through getObjeto, so the template must return the columns getObjeto reads;
	 * stores and employee fields are not loaded.
	 */
	public Collection buscaUsuarioChaveGenerico(String codComando, ChaveString chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {

		Usuario usuario = null;
		Collection colecao = new Vector();
		if (chave == null){
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for Usuario nome in SEARCH BY DESCRIPTION operation"));
		}
		
		PreparedStatement	psBusca = null;
		ResultSet			resBusca = null;
		StatementAutoBegin stmtAutoBegin = this.getStatementAutoBegin();
		boolean 		   autoBegin     = stmtAutoBegin.getAutoBegin();
		boolean			   consOK		 = true;
		boolean			   existe		 = false;
		
		try {
			Connection con = stmtAutoBegin.getConnection();
	    	psBusca = con.prepareStatement(getTemplate(codComando));
	    	psBusca.setString(1,chave.getValor());
			resBusca = psBusca.executeQuery();
			while (resBusca.next()){			
				usuario = getObjeto(resBusca);
				colecao.add(usuario);
				existe = true;
			}	
			
			//Trata o caso nenhuma linha encontrada 
			if (!existe){
				consOK = false;
				existe = false;
			}
		} 
		catch (SQLException e) {
			this.getTratadorErrosSql().levantaExcecaoMapeada("", e); 
			return null;		
		} 
		catch (Exception e) {
			consOK = false;
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} 
		finally {
			this.closeResultSet(resBusca);
			this.closeStatement(psBusca);
			this.procAutoBeginBusca(autoBegin, consOK);
		}		
		if (!existe)
			throw new ExcecaoObjetoInexistente();

		return colecao;
	}
	
	public ResultQuery buscaUsuarioPorFuncao(ChaveString chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		if (chave == null)
			throw new ExcecaoErroCAD (new ExcecaoLocal("Null value for Funcao nome in SEARCH BY DESCRIPTION operation"));
		String chaveString = chave.getValor();
		// The key passed is BUSCA_USUARIO_POR_PERFIL, so wrapppedBusca, which checks for
		// BUSCA_USUARIO_POR_FUNCAO, reads all four columns, including Tipo_Usuario and both
		// logins.
		return wrapppedBusca(BUSCA_USUARIO_POR_PERFIL, new String[]{chaveString});		
	}
	
	/**
	 * Gives the base class the template key it uses for version checks on a user row.
	 */
	protected String getCodigoTemplateChecaVersao() {
		return (BUSCA_VERSAO_REG_USUARIO);
	}
	
	public String getIdentificador() throws ExcecaoErroCAD {
		
		try {
			Connection con = getAcopladorAPIRel().getMyConnection(
   											7,	
											this.getIdfBancoFisico(),
											this.getIdfBancoLogico());
			
			// The next sequence value for IDF_TB_USUARIO is returned as its decimal text, so 42
			// becomes "42"; any failure, including getting the connection, becomes ExcecaoErroCAD.
			long idf = getProximoSequencial(IDF_TB_USUARIO, con);

			return String.valueOf(idf);
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}
	
	}

	protected void preencheValoresChave(Chave chave, PreparedStatement ps)
							throws ExcecaoErroCAD {
		// Only integer keys are accepted, and the value fills the first placeholder of the
		// statement the base class prepares.
		if(chave instanceof ChaveInteira){
		
			ChaveInteira cs = (ChaveInteira)chave;
			try {
				ps.setInt(1,cs.getValor());
			} 
			catch (SQLException e) {
				throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
			}
		}
		else{
			throw new ExcecaoErroCAD(new ExcecaoLocal("Invalid key for usuario in Preenche Valores Chave"));	
		}
		return;			
	}

	//Busca com ResultQuery
	private ResultQuery wrapppedBusca(
							String codComando,  
							String parametros[]) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		// Binds each parameter as a string in order, starting at position 1, and turns each row
		// into a line of code, name and, unless the command is BUSCA_USUARIO_POR_FUNCAO, login and
		// Login_Usuario_PDV. Both logins are filled only for Tipo_Usuario 1, so a type 0 user with
		// code 15 gives "15", the name, "" and "". An empty result throws ExcecaoObjetoInexistente
		// after cleanup.
		ResultQuery resposta=null;
		 
		PreparedStatement 	psBusca = null;
		ResultSet			resBusca = null;
		StatementAutoBegin 	stmtAutoBegin = this.getStatementAutoBegin();
		boolean 		   	autoBegin = stmtAutoBegin.getAutoBegin();
		boolean			   	consOK = true;		
		boolean			   	existe = false;
		
		try {
			Connection con = stmtAutoBegin.getConnection();
			String template = getTemplate(codComando);
			psBusca = con.prepareStatement(template);
			
			if(parametros!=null){
				for(int i=0 ; i<parametros.length ; i++){
					psBusca.setString(i+1, parametros[i]);
				}
			}
			resBusca = psBusca.executeQuery();

			resposta = new ResultQuery();
			while (resBusca.next()){			
				QueryLine linha = new QueryLine();		
				DadoString d = new DadoString();
				String codigo = Integer.toString(resBusca.getInt("Codigo_Usuario"));		
				d.setValor(codigo);				
				linha.adicionaColuna(d);
			
				DadoString d2 = new DadoString();
				d2.setValor(resBusca.getString("Nome"));				
				linha.adicionaColuna(d2);
			
				//Este campo não faz sentido na busca por perfil
				if ( !codComando.equalsIgnoreCase("BUSCA_USUARIO_POR_FUNCAO") ){			
					DadoString d1 = new DadoString();
					
					int tipoUsuario = resBusca.getInt("Tipo_Usuario");
					if (tipoUsuario == 1 ) {
						d1.setValor(resBusca.getString("Login_Usuario"));
					}
					else {
						d1.setValor("");
					}
					
					linha.adicionaColuna(d1);
					
					DadoString d3 = new DadoString();
					if (tipoUsuario == 1) {
						String login = Integer.toString(resBusca.getInt("Login_Usuario_PDV"));		
						d3.setValor(login);		
					}
					else{
						d3.setValor("");
					}
					linha.adicionaColuna(d3);
				}
		
				resposta.adicionaLinha(linha);
				existe = true;		
			}	
			
			//  Trata o caso nenhuma linha encontrada 
			if (!existe){
				consOK = false;
				existe = false;
			}
		} catch (SQLException e) {
			this.getTratadorErrosSql().levantaExcecaoMapeada("", e); 
			return null;
		} 
		catch (Exception e) {
			consOK = false;
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} 
		finally {
			this.closeResultSet(resBusca);
			this.closeStatement(psBusca);
			this.procAutoBeginBusca(autoBegin, consOK);
		}		
		if (!existe){
			throw new ExcecaoObjetoInexistente();
		}		
		return resposta;
	}

	/**
	 * Counts matching rows first, then reads one page window from the full result set and gives
	 * each line a page number through adicionaLinha(cont, linha). LOGIN_PDV searches bind integers
	 * parsed from the parameters, so non-numeric text fails with NumberFormatException, which is
	 * wrapped in ExcecaoErroCAD.
	 */
	private ResultQuery wrapppedBuscaPaginada(  
			String codComando,  
			String parametros[], 
			int numPagina, 
			int qtdPorPagina) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {

		ResultQueryComPaginacao respostaBusca = new ResultQueryComPaginacao();
		
		PreparedStatement    	psBusca = null;
		ResultSet				resBusca = null;
		PreparedStatement    	psBuscaCount = null;
		ResultSet				resBuscaCount = null;
	   	StatementAutoBegin		stmtAutoBegin = this.getStatementAutoBegin();
	   	boolean 				autoBegin = stmtAutoBegin.getAutoBegin();
	   	boolean					consOK = true;    
		boolean					existe = false;

		try {
			int quantRegs = 0;
			Connection con = stmtAutoBegin.getConnection();
			// The count template is chosen from the command key; a command matching none of the
			// three keys leaves template empty and getTemplate("") is asked for the count query.
			String template = "";
			
			//Primeira consulta para obter a quantidade registros que atendem a consulta
			//Serve para calcular a quantidade de páginas e se for página maior que 1 servirá para informar para qual ponto deve se mover no resultset
			if (codComando.equalsIgnoreCase("BUSCA_USUARIO_POR_LOGIN_ALFA")){
				template = RepositorioUsuarioRelacional.BUSCA_COUNT_USUARIO_POR_ALFA;
			}
			else if (codComando.equalsIgnoreCase("BUSCA_USUARIO_POR_LOGIN_PDV")){
				template = RepositorioUsuarioRelacional.BUSCA_COUNT_USUARIO_POR_NUMERICO;
			}
			else if (codComando.equalsIgnoreCase(RepositorioUsuarioRelacional.BUSCA_USUARIO_POR_NOME)){
				template = RepositorioUsuarioRelacional.BUSCA_COUNT_USUARIO_POR_NOME;
			}
			
			psBuscaCount = con.prepareStatement(getTemplate(template));	
			
			
			// Count parameters get a "%" appended except for LOGIN_PDV, whose parameters are
			// parsed as integers.
			if(parametros!=null){
				for(int i=0 ; i<parametros.length ; i++){
					if (codComando.equalsIgnoreCase("BUSCA_USUARIO_POR_LOGIN_PDV")){
						psBuscaCount.setInt(i+1, Integer.parseInt(parametros[i]));
					}
					else {
						psBuscaCount.setString(i+1, parametros[i]+"%");
					}
				}
			}
						
			resBuscaCount = psBuscaCount.executeQuery();
			
			if (resBuscaCount.next()){
				quantRegs = resBuscaCount.getInt(1);
			}

			CSIDebug.println("RepositorioUsuarioRelacional.wraapedBuscaPaginada :: quantRegs = "+quantRegs);
					
			int tamRegistros = 0;
			int cont = 0;				
					
			// With no counted rows the main query never runs and ExcecaoObjetoInexistente follows.
			// The page count is quantRegs/qtdPorPagina in integer division, so 25 rows at 10 per
			// page give 2, and a qtdPorPagina of 0 throws ArithmeticException, which is wrapped in
			// ExcecaoErroCAD.
			if (quantRegs != 0){
				
				String temp = "";
				template = getTemplate(codComando);
				psBusca = 
					con.prepareStatement(temp = template);
				
				if(parametros!=null){
					for(int i=0 ; i<parametros.length ; i++){
						
						if (codComando.equalsIgnoreCase("BUSCA_USUARIO_POR_LOGIN_PDV")){
							psBusca.setInt(i+1, Integer.parseInt(parametros[i]));
						}
						else {
							psBusca.setString(i+1, parametros[i]);
						}
					}
				}
				resBusca = psBusca.executeQuery();
			
				CSIDebug.println("RepositorioUsuarioRelacional.wraapedBuscaPaginada :: tempalte = "+temp);
				
				//Se estiver na primeira página a posição inicial é a primeira 
				int limiteInferior = 1;
				// Page 1 reads up to 2*qtdPorPagina rows starting at page label 2; a later page
				// skips (numPagina-2)*qtdPorPagina-1 rows and reads up to 3*qtdPorPagina rows
				// starting at label 1. For numPagina 3 and 10 per page, 9 rows are skipped and up
				// to 30 read; for numPagina 2 the skip count is -1, so nothing is skipped.
				if(numPagina > 1){
					CSIDebug.println("RepositorioUsuarioRelacional.wraapedBuscaPaginada :: numPagina > 1");
					//Ajustar a posição para caso não seja a primeira página
					limiteInferior = ((numPagina-2)*qtdPorPagina)-1;
					
					for (int i=0 ; i<limiteInferior ; i++){
						resBusca.next();						
					}
					
					tamRegistros = qtdPorPagina*3;	
					cont=1;
				}
				else {
					CSIDebug.println("RepositorioUsuarioRelacional.wraapedBuscaPaginada :: numPagina < 1");
					cont=2;
					tamRegistros = qtdPorPagina*2;	
				}
				
				//Configurando o total de páginas para o reusultquery
				respostaBusca.setNumeroDePaginas(quantRegs/qtdPorPagina);
				respostaBusca.setNumPaginaBuscada(numPagina);
				respostaBusca.setPosConsultaPagina(numPagina);
				
				CSIDebug.println("RepositorioUsuarioRelacional.wraapedBuscaPaginada :: quantRegs/qtdPorPagina = "+quantRegs/qtdPorPagina);
				CSIDebug.println("RepositorioUsuarioRelacional.wraapedBuscaPaginada :: numPagina = "+numPagina);
				CSIDebug.println("RepositorioUsuarioRelacional.wraapedBuscaPaginada :: tamReg = "+tamRegistros);
						
				//Este for cobre a página anterior selecionada, a página e a posterior da página selecionada
				for (int i=0 ; i<tamRegistros ; i++){
					
					//Caso o resultset não ache mais registros, sair do loop e montar as páginas
					if (!resBusca.next()){
						// Running out of rows only ends the loop, so a short last window still
						// returns the rows read so far.
						CSIDebug.println("RepositorioUsuarioRelacional.wraapedBuscaPaginada :: terminei ");
						break;
					}
					
					QueryLine linha = new QueryLine();		
					DadoString d = new DadoString();
					String codigo = Integer.toString(resBusca.getInt("Codigo_Usuario"));		
					d.setValor(codigo);				
					linha.adicionaColuna(d);
					
					DadoString d2 = new DadoString();
					d2.setValor(resBusca.getString("Nome"));				
					linha.adicionaColuna(d2);
		
					//Este campo não faz sentido na busca por perfil
					if ( !codComando.equalsIgnoreCase("BUSCA_USUARIO_POR_FUNCAO") ){			
						DadoString d1 = new DadoString();
						
						int tipoUsuario = resBusca.getInt("Tipo_Usuario");
						if (tipoUsuario == 1 ) {
							d1.setValor(resBusca.getString("Login_Usuario"));
						}
						else {
							d1.setValor("");
						}
						
						linha.adicionaColuna(d1);
						
						DadoString d3 = new DadoString();
						if (tipoUsuario == 1) {
							String login = Integer.toString(resBusca.getInt("Login_Usuario_PDV"));		
							d3.setValor(login);		
						}
						else{
							d3.setValor("");
						}
						linha.adicionaColuna(d3);
					}
	
					//Controle de páginas: a cada qtdPorPagina linhas passa para a proxima página
					if( (i != 0) && (i % qtdPorPagina == 0) )
						cont++;										
					
					// The label moves up after every qtdPorPagina lines: with 10 per page, loop
					// indexes 0 to 9 share the starting label, 10 to 19 get the next one, and 20
					// to 29 the one after.
					CSIDebug.println("RepositorioUsuarioRelacional.wraapedBuscaPaginada :: inseriLinha "+cont);
					respostaBusca.adicionaLinha(cont, linha);
					existe = true;		
				}
			}				
			//  Trata o caso nenhuma linha encontrada 
			if (!existe){
				consOK = false;
				existe = false;
			}
		} catch (SQLException e) {
			this.getTratadorErrosSql().levantaExcecaoMapeada("", e); 
			return null;
		} 
		catch (Exception e) {
			consOK = false;
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} 
		finally {
			this.closeResultSet(resBusca);
			this.closeResultSet(resBuscaCount);
			this.closeStatement(psBusca);
			this.closeStatement(psBuscaCount);
			this.procAutoBeginBusca(autoBegin, consOK);
		}		
		if (!existe){
			throw new ExcecaoObjetoInexistente();
		}		
		
		CSIDebug.println("RepositorioUsuarioRelacional.wraapedBuscaPaginada :: respostaBusca.getQtdeLines(): "+respostaBusca.getQtdeLines());
		
		return respostaBusca;
	}	
	
	
	/**
	 * Updates the main row through setCampos with inclusao false and, for a UsuarioFuncionario,
	 * the employee row as well; only the main update's row count decides whether
	 * ExcecaoObjetoInexistente is thrown. SQL errors are mapped with the inclusion table, so
	 * constraint failures report the same codes as an insert.
	 */
	public void atualizaFlat(Usuario objeto, 
			String usuarioCadastro, 
			String moduloSistema, 
			String chaveIdSessao, 
			String nomeMaquina) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {		
		// Verifica panes
		if (objeto == null){
			throw new ExcecaoErroCAD(
					new ExcecaoLocal("Null value for CategoriaFiscal in UPDATE operation"));
		}
		
		PreparedStatement psUpdate = null;
		
		
		// Esse campo é usado para atualizar usuario funcionario
		PreparedStatement psUpdateUsuarioFunc = null;
		
		int rows = 0;
		String template = null;
		
		try { 
			
			Connection con = getAcopladorAPIRel().getMyConnection(
					7,	
					this.getIdfBancoFisico(),
					this.getIdfBancoLogico());
			
			template = getTemplate(RepositorioUsuarioRelacional.UPDATE_USUARIO);			
			psUpdate = con.prepareStatement(template);			
			this.setCampos(objeto, usuarioCadastro, moduloSistema, chaveIdSessao, nomeMaquina, psUpdate, false);
			rows = psUpdate.executeUpdate();
			
			// caso o objeto seja usuario funcionario a operacao de atualizacao interfere
			// na tabela de UsuarioFuncionario
			if( objeto instanceof UsuarioFuncionario ){
				
				// atualiza dados que são colocados na tabela de funcinarios do pdv 
				template = getTemplate(RepositorioUsuarioRelacional.UPDATE_USUARIO_FUNC);
				psUpdateUsuarioFunc = con.prepareStatement(template);
				setCamposUsuarioFunc(	objeto, 
										usuarioCadastro, 
										moduloSistema, 
										chaveIdSessao, 
										nomeMaquina, 
										psUpdateUsuarioFunc, 
										false);
																
				psUpdateUsuarioFunc.executeUpdate();
			}

		} catch (SQLException e) {
			this.getTratadorErrosSql().levantaExcecaoMapeada("", e, map_fk_codMens_inclusao);		
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			this.closeStatement(psUpdate);
			this.closeStatement(psUpdateUsuarioFunc);
		}
		if (rows == 0){				// Lança uma excecao se nao acontecer a atualizacao
			throw new ExcecaoObjetoInexistente();
		}
	}
	
	
	private void excluiConjuntoLojas(String codUsuario, ArrayList lojasExcluir) throws ExcecaoErroCAD, ExcecaoIntegridadeReferencial {		
		PreparedStatement psDelete = null;
		int rows = 0;		
		try {
			// An empty or null list returns without opening a connection or raising an error.
			if (lojasExcluir != null && !lojasExcluir.isEmpty()){
				Connection con = getAcopladorAPIRel().getMyConnection(
											7,	
											this.getIdfBancoFisico(),
											this.getIdfBancoLogico());
				for (int i=0 ; i<lojasExcluir.size() ; i++)
				{
					
					// Each store gets its own statement from DELETE_USUARIO_COD_LOJA, bound with
					// the user code as text and the store's toString.
					psDelete = con.prepareStatement(getTemplate(RepositorioUsuarioRelacional.DELETE_USUARIO_COD_LOJA));							
					psDelete.setString(1,codUsuario);
					psDelete.setString(2,lojasExcluir.get(i).toString());
					rows += psDelete.executeUpdate();
					
				}
			}				
			CSIDebug.println("rows = " + rows);			
		} catch (SQLException e) {						
			this.getTratadorErrosSql().levantaExcecaoEmExclusao("", e);
		} 
		catch (Exception e) {
			throw new ExcecaoErroCAD( new ExcecaoLocal("", e));
		}
		finally{
			this.closeStatement(psDelete);
		}		
	}	
	
	
	/**
	 * Deletes a single user-store link and treats zero affected rows as a missing link.
	 */
	public void excluiRelacionamentoLoja(ChaveString chaveUsuario, ChaveString chaveLoja) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {		
		int qtd = 0;
		try
		{
			qtd = executeIncExcRelacionamentoLoja(chaveUsuario, chaveLoja, EXCLUI_REL_USUARIO_LOJA);		         			
		}
		catch (SQLException e)
		{
			this.getTratadorErrosSql().levantaExcecaoMapeada(EXCLUI_REL_USUARIO_LOJA, e);
		}
		if(qtd == 0){
			throw new ExcecaoObjetoInexistente();
		}
		
	}
	
	
	/**
	 * Binds chaveLoja.toString() to the first placeholder and chaveUsu.toString() to the second,
	 * so both templates used with it must list the store before the user. It returns the
	 * executeUpdate count and leaves SQLException to the caller.
	 */
	private int executeIncExcRelacionamentoLoja(
			ChaveString chaveUsu,
			ChaveString chaveLoja,
			String codTemplate) throws SQLException, ExcecaoErroCAD {
		
		PreparedStatement pstmt 	= null;
		int				  qtd 		= 0;
		
		try 
		{
			Connection con = getAcopladorAPIRel().getMyConnection(
											7,	
											this.getIdfBancoFisico(),
											this.getIdfBancoLogico());
			String template = getTemplate(codTemplate);			
			pstmt = con.prepareStatement(template);
			pstmt.setString(1,chaveLoja.toString());
			pstmt.setString(2,chaveUsu.toString());
			
			
			qtd = pstmt.executeUpdate();
		} catch (ExcecaoLocal e) {
			throw new ExcecaoErroCAD( new ExcecaoLocal("", e));

		} finally {
			this.closeStatement(pstmt);
		}
		return qtd;
	}
	
	private void incluiConjuntoLojas(Usuario objeto, 
										String usuarioCadastro, 
										String moduloSistema,
										String chaveIdSessao, 
										String nomeMaquina)
					throws ExcecaoObjetoJaExistente, ExcecaoErroCAD {
			
		PreparedStatement	psUpdateUsuarioLoja = null;
		
		try {
			Connection con = getAcopladorAPIRel().getMyConnection(
											7,	
											this.getIdfBancoFisico(),
											this.getIdfBancoLogico());
			
			Enumeration elementos = objeto.getLojasAssociado();
			// A user with no store enumeration inserts nothing and prepares no statement.
			if( elementos != null ){
				
				if(nomeMaquina!=null){
					nomeMaquina=nomeMaquina.toUpperCase();
				}
				
				//Prepara o psUpdateUsuarioLoja
				String template = getTemplate(RepositorioUsuarioRelacional.INSERT_USUARIO_LOJA);
				psUpdateUsuarioLoja = con.prepareStatement(template);								
				
				//
				// associa usuario com uma loja, ou com o conjunto de lojas
				// associadas ao objeto Usuario
				//
				while(elementos.hasMoreElements()){
					
					// obtem uma string que representa a loja
					String loja = (String)elementos.nextElement();
					
					// Each association binds seven parameters: user code, store, usuarioCadastro
					// twice, module, session and the upper-cased machine name.
					psUpdateUsuarioLoja.setInt(1, objeto.getCodigoInterno().getCodigo());
					psUpdateUsuarioLoja.setString(2, loja);
										
					psUpdateUsuarioLoja.setString(3, usuarioCadastro);
					psUpdateUsuarioLoja.setString(4, usuarioCadastro);
					psUpdateUsuarioLoja.setString(5, moduloSistema);
					psUpdateUsuarioLoja.setString(6, chaveIdSessao);
					psUpdateUsuarioLoja.setString(7, nomeMaquina);

					psUpdateUsuarioLoja.executeUpdate();
				}				
			}		
		
		} 
		catch (SQLException e) {					
			this.getTratadorErrosSql().levantaExcecaoEmInclusao("", e, map_fk_codMens_inclusao);
		} 
		catch (Exception e) {
			throw new ExcecaoErroCAD( new ExcecaoLocal("", e));
		} 
		finally {
			this.closeStatement(psUpdateUsuarioLoja);
		}
	}	
	
	private void incluiConjuntoLojas(Usuario objeto, 
										ArrayList lojasIncluir, 
										String usuarioCadastro, 
										String moduloSistema,
										String chaveIdSessao, 
										String nomeMaquina)
					throws ExcecaoObjetoJaExistente, ExcecaoErroCAD {
			
		PreparedStatement psUpdateUsuarioLoja = null;		
		try {
			Connection con = getAcopladorAPIRel().getMyConnection(
					7,	
					this.getIdfBancoFisico(),
					this.getIdfBancoLogico());
			
			// Unlike the other overload, this one inserts only the given list, and nomeMaquina is
			// bound as received without upper-casing.
			if (lojasIncluir != null && !lojasIncluir.isEmpty()){
				String template = getTemplate(RepositorioUsuarioRelacional.INSERT_USUARIO_LOJA);
				psUpdateUsuarioLoja = con.prepareStatement(template);
				
				// associa usuario com uma loja, ou com o conjunto de lojas
				// associadas ao objeto Usuario
				for (int i=0 ; i<lojasIncluir.size() ; i++)
				{
					psUpdateUsuarioLoja.setInt(1, objeto.getCodigoInterno().getCodigo());
					psUpdateUsuarioLoja.setString(2, lojasIncluir.get(i).toString());
										
					psUpdateUsuarioLoja.setString(3, usuarioCadastro);
					psUpdateUsuarioLoja.setString(4, usuarioCadastro);
					psUpdateUsuarioLoja.setString(5, moduloSistema);
					psUpdateUsuarioLoja.setString(6, chaveIdSessao);
					psUpdateUsuarioLoja.setString(7, nomeMaquina);

					psUpdateUsuarioLoja.executeUpdate();
				}
			}
		} catch (SQLException e) {					
			this.getTratadorErrosSql().levantaExcecaoEmInclusao("", e, map_fk_codMens_inclusao);
		} catch (Exception e) {
			throw new ExcecaoErroCAD( new ExcecaoLocal("", e));
		} finally {
			this.closeStatement(psUpdateUsuarioLoja);
		}
	}
	
	public void incluiRelacionamentoLoja(ChaveString chaveUsuario, ChaveString chaveLoja)
			throws ExcecaoObjetoJaExistente, ExcecaoErroCAD {
		
		try
		{		
			// The affected row count is not checked; a duplicate or invalid link shows up only
			// through the translated SQL error.
			executeIncExcRelacionamentoLoja(chaveUsuario, chaveLoja, INSERT_REL_USUARIO_LOJA);
		}
		catch (SQLException e)
		{
			getTratadorErrosSql().levantaExcecaoEmInclusao("", e, map_fk_codMens_inclusao);
		}
	}

	/**
	 * Returns the Nome column of BUSCA_USUARIO for an integer key; any other key type, including a
	 * ChaveString, is reported as ExcecaoObjetoInexistente rather than an invalid parameter.
	 */
	public String buscaDescricao(Chave chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		
		String descricao = "";
		CSIDebug.println ("RepositorioUsuarioRelacional.buscaDescricao(Chave) :: INICIO");
	
		//Verifica panes 
		if (chave == null){
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for Usuario ChaveString in SEARCH operation"));
		}
	
		if(!(chave instanceof ChaveInteira)){
			CSIDebug.println ("RepositorioUsuarioRelacional.buscaDescricao(Chave) :: nao chaveInteira");
			throw new ExcecaoObjetoInexistente();
		}
		
		ChaveInteira chaveInteira = (ChaveInteira)chave;
		
		boolean 			existe = false;
		PreparedStatement	psBusca = null;		
		ResultSet			resBusca = null;
		
		StatementAutoBegin 	stmtAutoBegin = this.getStatementAutoBegin();
		boolean 			autoBegin = stmtAutoBegin.getAutoBegin();
		boolean			   	consOK	 = true;
		
		try {
			Connection con = stmtAutoBegin.getConnection();	    
	    	psBusca = con.prepareStatement(getTemplate(RepositorioUsuarioRelacional.BUSCA_USUARIO));
			psBusca.setInt(1, chaveInteira.getValor());
			resBusca = psBusca.executeQuery();
			if (resBusca.next()){
				
				descricao = resBusca.getString("Nome");
				CSIDebug.println("RepositorioUsuario Relacional.busca(Chave) :: descricao = " + descricao);
				existe = true;
			}
			else{
				consOK = false;
				existe = false;
			}
		} 
		catch (SQLException e) {
			e.printStackTrace();
			this.getTratadorErrosSql().levantaExcecaoMapeada("", e); 
			return null;		
		} 
		catch (Exception e) {
			e.printStackTrace();
			consOK = false;
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} 
		finally {
			this.closeResultSet(resBusca);
			this.closeStatement(psBusca);
			this.procAutoBeginBusca(autoBegin, consOK);
		}
		
		//Trata o caso nenhuma linha encontrada
		if (!existe){
			throw new ExcecaoObjetoInexistente();
		}
		
		CSIDebug.println ("RepositorioUsuarioRelacional.buscaDescricao(Chave) :: FIM");
		return (descricao);
		
	}

	
	/**
	 * Reads only the name from BUSCA_USUARIO, accepting ChaveInteira or a trimmed ChaveString like
	 * busca, and reports a missing row as ExcecaoObjetoInexistente.
	 */
	public String buscaNomeUsuario(Chave chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {

		String	nome				= "";
		int		codUsuario;
		
		if (chave == null)
			throw new ExcecaoErroCAD(new ExcecaoParametroInvalido("Null value for Usuario ChaveString in SEARCH operation"));
		else if (chave instanceof ChaveInteira)
				codUsuario = ((ChaveInteira)chave).getValor();
			else if (chave instanceof ChaveString)
					codUsuario = Integer.parseInt( ((ChaveString)chave).getValor().trim() );
				else
					throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());

		boolean 			existe 			= false;
		PreparedStatement	psBuscaNome 	= null;
		ResultSet			resBuscaNome 	= null;

		StatementAutoBegin 	stmtAutoBegin 	= this.getStatementAutoBegin();
		boolean				autoBegin 		= stmtAutoBegin.getAutoBegin();
		boolean				consOK 			= true;

		try {
			Connection con = stmtAutoBegin.getConnection();			
	    	psBuscaNome = con.prepareStatement(getTemplate(RepositorioUsuarioRelacional.BUSCA_USUARIO));
			psBuscaNome.setInt(1,codUsuario);
			resBuscaNome = psBuscaNome.executeQuery();
			
			if (resBuscaNome.next()){
				nome = resBuscaNome.getString("nome");
				existe = true;
			}
			else {
				consOK = false;
				existe = false;
			}
		} catch (SQLException e) {
			this.getTratadorErrosSql().levantaExcecaoMapeada("", e); 
			return null;
		} catch (Exception e) {
			consOK = false;
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			this.closeResultSet(resBuscaNome);
			this.closeStatement(psBuscaNome);
			this.procAutoBeginBusca(autoBegin, consOK);
		}
		
		if (!existe)
			throw new ExcecaoObjetoInexistente();
		else
			return nome;
	}

	
	/**
	 * Walks BUSCA_TODOS_USUARIO from the start and fully builds only the users in the requested
	 * window, each with its stores and, for employees, the extra fields. Rows before the window
	 * are passed over with next() and never mapped.
	 */
	public Collection buscaPaginada(int tamPag, int numPag) 
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		
		Collection retorno = new Vector();
		PreparedStatement	psBusca				= null;
		PreparedStatement	psBuscaUsuarioLoja	= null;
		PreparedStatement	psBuscaUsuarioFunc	= null;
		ResultSet			resBusca			= null;
		ResultSet			resBuscaUsuarioLoja	= null;
		ResultSet			resBuscaUsuarioFunc	= null;
		
		StatementAutoBegin 	stmtAutoBegin		= this.getStatementAutoBegin();
		boolean 		   	autoBegin     		= stmtAutoBegin.getAutoBegin();
		boolean			   	consOK		 		= true;
		
		// calcula a posicao inicial e final dos registros a serem retornados
		int inicio = (numPag - 1) * tamPag + 1; 
		int fim    = inicio + tamPag - 1; 
		CSIDebug.println("buscaPaginada(" + tamPag + "," + numPag + "): inicio: " + inicio + ", fim: " + fim);
		
		try {
			Connection con = stmtAutoBegin.getConnection();		
	    	psBusca = con.prepareStatement(getTemplate(RepositorioUsuarioRelacional.BUSCA_TODOS_USUARIO));
			resBusca = psBusca.executeQuery();
			psBuscaUsuarioLoja = 
					con.prepareStatement(getTemplate(RepositorioUsuarioRelacional.BUSCA_USUARIO_LOJA));
			psBuscaUsuarioFunc =
					con.prepareStatement(getTemplate(RepositorioUsuarioRelacional.BUSCA_USUARIO_FUNC));
			// Positions are 1-based: with tamPag 20 and numPag 3, inicio is 41 and fim is 60, so
			// rows 41 to 60 are built and the loop stops once posicao passes 60.
			int posicao = 1;
			while((posicao <= fim) && resBusca.next()){			
				if(posicao >= inicio){
					Usuario usuario = getObjeto(resBusca);
					psBuscaUsuarioLoja.clearParameters();
					psBuscaUsuarioLoja.setInt(1, usuario.getCodigoInterno().getCodigo());
					resBuscaUsuarioLoja = psBuscaUsuarioLoja.executeQuery();
					while (resBuscaUsuarioLoja.next()){
						CSIDebug.println("RepositorioUsuarioRelacional::Encontrei loja: " + resBuscaUsuarioLoja.getString("Numero_Loja"));
						usuario.insereLoja(resBuscaUsuarioLoja.getString("Numero_Loja"));
					}

					if( usuario instanceof UsuarioFuncionario ){
						psBuscaUsuarioFunc.clearParameters();
						psBuscaUsuarioFunc.setInt(1, usuario.getCodigoInterno().getCodigo());
						resBuscaUsuarioFunc = psBuscaUsuarioFunc.executeQuery();
						
						if ( resBuscaUsuarioFunc.next() ){						
							usuario = preencheUsuarioFunc(usuario, resBuscaUsuarioFunc);
						}				
					}
					
					this.closeResultSet(resBuscaUsuarioLoja);
					this.closeResultSet(resBuscaUsuarioFunc);
					retorno.add(usuario);
				}
				posicao++;
			}	
			
			// Trata o caso nenhuma linha encontrada
			if (retorno.isEmpty()){
				// An empty window, including a page past the end, throws ExcecaoObjetoInexistente
				// inside the try; the dedicated catch rethrows it unwrapped instead of letting the
				// generic catch turn it into ExcecaoErroCAD.
				consOK = false;
				throw new ExcecaoObjetoInexistente();
			}
			consOK = true;
			CSIDebug.println("buscaPaginada(" + tamPag + "," + numPag + "): QTD USUARIOS: "+retorno.size());
		} 
		catch (SQLException e) {
			e.printStackTrace();
			this.getTratadorErrosSql().levantaExcecaoMapeada("", e); 
			// If the SQL error handler returns instead of throwing, the users built so far are
			// returned.
			return retorno;
		} 
		catch (ExcecaoObjetoInexistente e) {
			consOK = false;
			throw e;
		}
		catch (Exception e) {
			e.printStackTrace();
			consOK = false;
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} 
		finally {
			this.closeResultSets(
					new ResultSet[]{resBusca, 
									resBuscaUsuarioLoja, 
									resBuscaUsuarioFunc});
			this.closeStatements(
					new Statement[]{psBusca, 
									psBuscaUsuarioLoja, 
									psBuscaUsuarioFunc});
			this.procAutoBeginBusca(autoBegin, consOK);
		}
		
		return retorno;
	}
	
	/**
	 * Loads every user that BUSCA_USUARIOS_ACESSO_OPMENU returns for the menu option code,
	 * completing each with stores and employee fields like busca.
	 */
	public Collection buscaUsuariosAcessoOPMenu(String codOpcaoMenu) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		
		Collection retorno = new Vector();
		boolean 			existe				= false;
		PreparedStatement	psBusca				= null;
		PreparedStatement	psBuscaUsuarioLoja	= null;
		PreparedStatement	psBuscaUsuarioFunc	= null;
		ResultSet			resBusca			= null;
		ResultSet			resBuscaUsuarioLoja	= null;
		ResultSet			resBuscaUsuarioFunc	= null;
		
		StatementAutoBegin 	stmtAutoBegin		= this.getStatementAutoBegin();
		boolean 		   	autoBegin     		= stmtAutoBegin.getAutoBegin();
		boolean			   	consOK		 		= true;
		
		try {			
			Connection con = stmtAutoBegin.getConnection();				
	    	psBusca = con.prepareStatement(getTemplate(RepositorioUsuarioRelacional.BUSCA_USUARIOS_ACESSO_OPMENU));	    	
	    	psBusca.setString(1, codOpcaoMenu);
			resBusca = psBusca.executeQuery();
			
			psBuscaUsuarioLoja = 
					con.prepareStatement(getTemplate(RepositorioUsuarioRelacional.BUSCA_USUARIO_LOJA));
			psBuscaUsuarioFunc =
					con.prepareStatement(getTemplate(RepositorioUsuarioRelacional.BUSCA_USUARIO_FUNC));
			
			while(resBusca.next()){			
				Usuario usuario = getObjeto(resBusca);
				// The user is added before its employee fields are filled; this still works
				// because preencheUsuarioFunc fills and returns the same object.
				retorno.add(usuario);
				existe = true;
				
				psBuscaUsuarioLoja.clearParameters();
				psBuscaUsuarioLoja.setInt(1, usuario.getCodigoInterno().getCodigo());
				resBuscaUsuarioLoja = psBuscaUsuarioLoja.executeQuery();					
				while (resBuscaUsuarioLoja.next()){
					usuario.insereLoja(resBuscaUsuarioLoja.getString("Numero_Loja"));
				}

				this.closeResultSet(resBuscaUsuarioLoja);
				
				if( usuario instanceof UsuarioFuncionario ){
					psBuscaUsuarioFunc.clearParameters();
					psBuscaUsuarioFunc.setInt(1, usuario.getCodigoInterno().getCodigo());
					resBuscaUsuarioFunc = psBuscaUsuarioFunc.executeQuery();		
					if(resBuscaUsuarioFunc.next()){						
						usuario = preencheUsuarioFunc(usuario, resBuscaUsuarioFunc);
					}
					this.closeResultSet(resBuscaUsuarioFunc);
				}
			}	
			
			//  Trata o caso nenhuma linha encontrada 
			if (!existe){
				consOK = false;
			}
		} 
		catch (SQLException e) {
			this.getTratadorErrosSql().levantaExcecaoMapeada("", e); 
			return null;
		} 
		catch (Exception e) {
			consOK = false;
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} 
		finally {
			this.closeResultSet(resBusca);
			this.closeStatement(psBusca);
			this.closeStatement(psBuscaUsuarioFunc);
			this.closeStatement(psBuscaUsuarioLoja);
			this.procAutoBeginBusca(autoBegin, consOK);
		}
		//
		// Trata o caso nenhuma linha encontrada
		//
		if( !existe )
			throw new ExcecaoObjetoInexistente();
		
		return retorno;
	}
		
	
	/**
	 * Delegates with the name as given, so the template sees no wildcard unless the caller
	 * includes one.
	 */
	public ResultQuery buscaPorNome(String nome)
			throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		
		return buscaGenerica(RepositorioUsuarioRelacional.BUSCA_USUARIO_POR_NOME, nome);
	}
	
	/**
	 * Appends "%" to the name and keeps only rows inicio to fim of the result. With numPag 2 and
	 * qtdPorPag 10, rows 11 to 20 are kept, and the loop stops after reading row 21. Whether any
	 * line was kept is passed to procAutoBeginBusca as the success flag.
	 */
	public ResultQuery buscaPorNomePaginada(String nome, int numPag, int qtdPorPag)
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD {

		ResultQuery resultado = new ResultQuery();
		
		PreparedStatement	psBuscaPorNome		= null;
		ResultSet			resBuscaPorNome		= null;
		StatementAutoBegin 	stmtAutoBegin		= getStatementAutoBegin();
		boolean 			autoBegin			= stmtAutoBegin.getAutoBegin();
		try {
			Connection con = stmtAutoBegin.getConnection();
			psBuscaPorNome = 
				con.prepareStatement(getTemplate(RepositorioUsuarioRelacional.BUSCA_USUARIO_POR_NOME));
    		psBuscaPorNome.setString(1,nome+"%");
			resBuscaPorNome = psBuscaPorNome.executeQuery();
			int inicio = ((numPag - 1) * qtdPorPag) + 1;
			int fim = (inicio + qtdPorPag) - 1;
			int contador = 1;
	
			CSIDebug.println("RepositorioUsuarioRelacional.buscaPorNomePaginada("+nome+","+numPag+","+qtdPorPag+")");
			CSIDebug.println("RepositorioUsuarioRelacional.buscaPorNomePaginada()::inicio: " + inicio);
			CSIDebug.println("RepositorioUsuarioRelacional.buscaPorNomePaginada()::fim: " + fim);
			
			while (resBuscaPorNome.next()){
				if((contador >= inicio) && (contador <= fim))
					resultado.adicionaLinha(criaLinhaQueryUsuario_wrapper(resBuscaPorNome));
				if(contador > fim)
					break;
				contador++;
			}
		}
		catch (SQLException e) {
			getTratadorErrosSql().levantaExcecaoMapeada("", e); 
			return null;
		}
		catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}
		finally {
			this.closeResultSet(resBuscaPorNome);
			this.closeStatement(psBuscaPorNome);
			this.procAutoBeginBusca(autoBegin, ( (resultado.getQtdeLines()>0)?true:false ));
		}
		if(resultado.getQtdeLines() == 0)
			throw new ExcecaoObjetoInexistente();
		else
			return resultado;
	}
	
	/**
	 * Builds the same four-column line as wrapppedBusca, but always includes both login columns,
	 * which are filled only for Tipo_Usuario 1.
	 */
	private QueryLine criaLinhaQueryUsuario_wrapper(ResultSet resBusca) throws SQLException {
		QueryLine linha = new QueryLine();
		DadoString d = new DadoString();
		String codigo = Integer.toString(resBusca.getInt("Codigo_Usuario"));		
		d.setValor(codigo);				
		linha.adicionaColuna(d);
	
		DadoString d2 = new DadoString();
		d2.setValor(resBusca.getString("Nome"));				
		linha.adicionaColuna(d2);
	
		DadoString d1 = new DadoString();
		
		int tipoUsuario = resBusca.getInt("Tipo_Usuario");
		if (tipoUsuario == 1 ) {
			d1.setValor(resBusca.getString("Login_Usuario"));
		}
		else {
			d1.setValor("");
		}
		
		linha.adicionaColuna(d1);
		
		DadoString d3 = new DadoString();
		if (tipoUsuario == 1) {
			String login = Integer.toString(resBusca.getInt("Login_Usuario_PDV"));		
			d3.setValor(login);		
		}
		else{
			d3.setValor("");
		}
		linha.adicionaColuna(d3);
		return linha;
	}

	/**
	 * Opens a forward-only, read-only query over BUSCA_USUARIO_LOJA_CONCAT with a fetch size of
	 * 500, and does not close the result set or statement. Both are handed to the returned
	 * iterator together with this instance as the row mapper. An exception while building the
	 * iterator is ignored and null is returned.
	 */
	public IteratorRegistroConsultaRelacional buscaRegistrosPorLoja(String codLoja) throws ExcecaoErroCAD {
		PreparedStatement pst = null;
		ResultSet rs = null;
		String template = null;
		try {
			Connection con = getAcopladorAPIRel().getMyConnection(						
					6,
					this.getIdfBancoFisico(),
					this.getIdfBancoLogico());
			template = getTemplate("BUSCA_USUARIO_LOJA_CONCAT");
			
			pst = con.prepareStatement(
							template,
							ResultSet.TYPE_FORWARD_ONLY,
							ResultSet.CONCUR_READ_ONLY);
			pst.setString(1, codLoja);
			pst.setFetchSize(500);

			rs = pst.executeQuery();
			
		} catch (SQLException e) {
			this.getTratadorErrosSql().levantaExcecaoMapeada(template, e);	
		} catch (ExcecaoErroCAD e) {
			throw e;
		} catch (ExcecaoLocal e1) {
			throw new ExcecaoErroCAD(e1);
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}

		IteratorRegistroConsultaRelacional iterator = null;
		try {
			iterator = new IteratorRegistroConsultaRelacional(
											rs,
											pst,
											this,
											true);
		} catch (Exception e) {
			// Em tese o instanciamento nao gera excecao. Em cascata a verificacao das excecoes
			// pregressas poderia ser uma nao-fatalidade
		} 
		return iterator;
	}

	/**
	 * Each row becomes the text of its registro column; this is the mapping the iterator from
	 * buscaRegistrosPorLoja is given.
	 */
	public String getRegistro(ResultSet rs) throws Exception {
		return rs.getString("registro");
	}

	public Collection buscaGenericaRetornoConsultaUsuario(String comando, String nome)
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		
		if (nome == null)
			throw new ExcecaoErroCAD (new ExcecaoLocal("Null value for Usuario nome in SEARCH BY DESCRIPTION operation"));
				
		// The name is bound as given, like buscaGenerica, but the rows come back as
		// RetornoConsultaUsuario objects instead of a ResultQuery.
		return buscaRetornoConsultaUsuario(comando, new String[]{nome});
	}
	
	private Collection buscaRetornoConsultaUsuario(String codComando, String parametros[]) 
	throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		
		RetornoConsultaUsuario resposta = null;
		Collection colecaoUsuario = new Vector();
		
		PreparedStatement psBusca = null;
		ResultSet resBusca = null;
		StatementAutoBegin stmtAutoBegin = this.getStatementAutoBegin();
		boolean 		   autoBegin = stmtAutoBegin.getAutoBegin();
		boolean			   consOK = true;		
		boolean			   existe = false;
		
		try {
			Connection con = stmtAutoBegin.getConnection();
			String template = getTemplate(codComando);
			psBusca = con.prepareStatement(template);
			
			if(parametros!=null){
				for(int i=0 ; i<parametros.length ; i++){
					psBusca.setString(i+1, parametros[i]);
				}
			}
			resBusca = psBusca.executeQuery();

			while (resBusca.next()){
				// Each row starts from a RetornoConsultaUsuario with five empty strings, so fields
				// this loop does not set stay empty, such as the logins for
				// BUSCA_USUARIO_POR_FUNCAO.
				resposta = new RetornoConsultaUsuario("", "", "", "", "");
				
				resposta.setCodigoInterno(Integer.toString(resBusca.getInt("Codigo_Usuario")));
				resposta.setNome(resBusca.getString("Nome"));
				
				//Este campo não faz sentido na busca por perfil
				if ( !codComando.equalsIgnoreCase("BUSCA_USUARIO_POR_FUNCAO") ){			
					
					int tipoUsuario = resBusca.getInt("Tipo_Usuario");
					// Both logins are copied only for Tipo_Usuario 1; other types get empty
					// strings, and a NULL Login_Usuario_PDV becomes "0" because getInt returns 0.
					if (tipoUsuario == 1 ) {
						resposta.setLoginUsuario(resBusca.getString("Login_Usuario"));
					}
					else {
						resposta.setLoginUsuario("");
					}
					
					if (tipoUsuario == 1) {
						resposta.setLoginUsuarioPDV(Integer.toString(resBusca.getInt("Login_Usuario_PDV")));
					}
					else{
						resposta.setLoginUsuarioPDV("");
					}
				}
				
				colecaoUsuario.add(resposta);
				existe = true;
			}
			
			//  Trata o caso nenhuma linha encontrada 
			if (!existe){
				consOK = false;
				existe = false;
			}
		} catch (SQLException e) {
			this.getTratadorErrosSql().levantaExcecaoMapeada("", e); 
			return null;
		} 
		catch (Exception e) {
			consOK = false;
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} 
		finally {
			this.closeResultSet(resBusca);
			this.closeStatement(psBusca);
			this.procAutoBeginBusca(autoBegin, consOK);
		}		
		if (!existe){
			throw new ExcecaoObjetoInexistente();
		}		
		return colecaoUsuario;
	}

}
