/*
 * Stores and loads event parametrization records in a relational database, using SQL text that
 * getTemplate looks up by the name constants below. The read methods (both busca overloads,
 * consulta and buscaLinhasEventosPorTipo) take their connection from getStatementAutoBegin and
 * always pass a success flag to procAutoBeginBusca in finally. The write methods (inclui,
 * atualiza, exclui) take a connection from getAcopladorAPIRel with code 7 and do no auto-begin
 * handling. getObjeto turns a row into the Eventos subtype named by its TIPO_EVENTO code, and
 * setCampos does the reverse, binding parameters in the order the insert and update templates
 * expect. SQLExceptions go to the inherited SQL error handler, and any other exception is wrapped
 * in ExcecaoErroCAD.
 */
package com.fensaro.services.dal.relacional.parametrizacoesOperacao;

import com.fensaro.info.datas.Data;
import com.fensaro.info.informacoesCredito.EventoDeStatus;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Eventos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.OperacaoSP;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.oper.av.OperacaoAV;
import com.fensaro.services.dal.interfaces.parametrizacoesOperacao.IntRepositorioEventos;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.query.QueryLine;
import com.fensaro.services.query.ResultQuery;
import com.fensaro.util.CSIDebug;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Vector;

public class RepositorioEventosRelacional extends RepositorioRelacionalGenerico
	implements IntRepositorioEventos{

    /**
     * Template names: each is only a key handed to getTemplate, which supplies the SQL text.
     */
    private static final String BUSCA_EVENTOS             = "BUSCA_EVENTOS";
    private static final String BUSCA_TODOS_EVENTOS       = "BUSCA_TODOS_EVENTOS";
    private static final String CONSULTA_EVENTOS          = "CONSULTA_EVENTOS";
    private static final String DELETE_EVENTOS            = "DELETE_EVENTOS";
    /**
     * Type codes held in the TIPO_EVENTO column. getObjeto reads them and setCampos writes them,
     * so a new or renamed code must be handled in both methods.
     */
    private static final String EVENTO_STATUS             = "EVST";
    private static final String EVENTOS                   = "EVNT";
    private static final String INSERT_EVENTOS            = "INSERT_EVENTOS";
    private static final String OPERACAO_AV               = "EVAV";
    private static final String OPERACAO_SP               = "EVSP";
    private static final String UPDATE_EVENTOS            = "UPDATE_EVENTOS";
    private static final String BUSCA_CODS_NOMES_EVENTOS_POR_TIPO = "BUSCA_CODS_NOMES_EVENTOS_POR_TIPO";
    private static final String MACRO_OPERACAO						= "MCOP";
						
  
	public RepositorioEventosRelacional(String idfBancoLogico,
										String idfBancoFisico ) throws ExcecaoErroCAD {

		super(idfBancoLogico, idfBancoFisico);

	}

	/**
	 * Loads every event, each built by getObjeto, and throws ExcecaoObjetoInexistente instead of
	 * returning an empty collection.
	 */
	public Collection busca() throws ExcecaoObjetoInexistente ,ExcecaoErroCAD{
      
		Collection retorno = new Vector();
		PreparedStatement psBusca = null;
		ResultSet resBusca = null;

		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;
		
		boolean existe = false;
		
		try {
		
			Connection con = stmtAutoBegin.getConnection();
			 
			psBusca = con.prepareStatement(getTemplate( RepositorioEventosRelacional.BUSCA_TODOS_EVENTOS));
			resBusca = psBusca.executeQuery();

			while (resBusca.next()) {
				Eventos opcao = getObjeto(resBusca);
				retorno.add(opcao);
				existe = true;
			} // while  

			// An empty result counts as a failed read for procAutoBeginBusca, just like an
			// exception.
			if( !existe )
			  consOK = false;

		} catch ( SQLException e ) {
			getTratadorErrosSql().levantaExcecaoMapeada("",e);
			// If the error handler returns instead of throwing, finally still runs and the caller
			// gets null rather than an exception.
			return null;
		} catch (Exception e) {
			consOK = false;
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e ));
		} finally {
			closeResultSet( resBusca );
			closeStatement( psBusca );
			
		    procAutoBeginBusca(autoBegin,consOK);
    
		}
		// Checked after finally so that the result set and statement are closed before the
		// exception leaves.
		if( !existe ) {
		   throw new ExcecaoObjetoInexistente();
		}

		
		return retorno;
	} // busca 

    /**
     * Returns whether a row exists for the key. A key that is not a ChaveString yields false here,
     * whereas busca and exclui throw ExcecaoObjetoInexistente for it.
     */
    public boolean consulta(Chave chave) throws  ExcecaoErroCAD {

		if ( chave == null ) {
			throw new ExcecaoErroCAD(new ExcecaoLocal( 
				"Null value for Evento ChaveString in EXISTS operation"));
		}      
		
		if (!(chave instanceof ChaveString)) {
		  return false;
		} 

		ChaveString chaveString = (ChaveString) chave;
		
		PreparedStatement psConsulta = null;
		ResultSet resConsulta = null;
		
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;
		try {
			Connection con = stmtAutoBegin.getConnection();
			
			psConsulta = con.prepareStatement(getTemplate(
					RepositorioEventosRelacional.CONSULTA_EVENTOS));
			psConsulta.setString(1,chaveString.getValor());
			
			resConsulta = psConsulta.executeQuery();

			if( resConsulta.next() ) {
				// The query's first column is read as a count: 1 gives true and 0 gives false.
				// Returning from inside try still runs the finally cleanup.
				return (resConsulta.getInt(1) > 0);
			} else
				return false;
		} catch ( SQLException e ) {
			getTratadorErrosSql().levantaExcecaoMapeada("",e);
			return false;
		} catch (Exception e) {
			consOK = false;
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			closeResultSet( resConsulta );
			closeStatement( psConsulta );
			procAutoBeginBusca(autoBegin,consOK);

		}
    } // consulta

    /**
     * Deletes by key on the write connection. Because there is no procAutoBeginBusca call,
     * transaction handling is left to the connection's owner.
     */
    public void exclui(Chave chave) 
	throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoIntegridadeReferencial {
	
		if ( chave == null ) {
			throw new ExcecaoErroCAD(new ExcecaoLocal( 
									 "Null value for Eventos ChaveString in DELETE operation"));
		}      
	
		if (!(chave instanceof ChaveString)) {
		 throw new ExcecaoObjetoInexistente();
		}
		
		ChaveString chaveString = (ChaveString) chave;
		
		PreparedStatement psDelete = null;
		
		int rows = 0;
		
		try {
			Connection con = 
			getAcopladorAPIRel().getMyConnection(7, 
												   getIdfBancoFisico(), 
												   getIdfBancoLogico());
			
			psDelete = con.prepareStatement(getTemplate(
					RepositorioEventosRelacional.DELETE_EVENTOS));
			psDelete.setString(1,chaveString.getValor());
			
			rows = psDelete.executeUpdate();
								 
								 
		} catch ( SQLException e ) {
			// Deletion has its own error handler, separate from the generic one used by reads and
			// updates.
			getTratadorErrosSql().levantaExcecaoEmExclusao("",e);
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			closeStatement( psDelete );
		}
		// Zero affected rows means no row matched the key. rows also stays 0 when the SQL error
		// handler returns without throwing, so that case ends here too.
		if( rows == 0 ) {
		  throw new ExcecaoObjetoInexistente();
		}
    } // exclui 

/**
 * Manual check: fetches one event by a fixed key through FabricaDALEP and prints it with its type.
 */
public static void main(String[] args) {

	try {
		Eventos evento = FabricaDALEP.getCadastroEventos().busca(new ChaveString("027"));
		
		System.out.println("evento: " + evento + " evento.getTipo(): " + evento.getTipo());
		
	} catch (Exception e) {
		e.printStackTrace();
	}
}

    /**
     * Rewrites an existing event. setCampos is called with inclusao false, so getTipo is not bound
     * and the key becomes the tenth and last parameter.
     */
    public void atualiza(Eventos objeto) 
	throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
	
		if ( objeto == null ) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for Eventos in UPDATE operation"));
		}      
		
		PreparedStatement psUpdate = null;
		int rows = 0;
	
		try {
			Connection con =
				getAcopladorAPIRel().getMyConnection(7, getIdfBancoFisico(), getIdfBancoLogico());
			String template = getTemplate(RepositorioEventosRelacional.UPDATE_EVENTOS);		
			
			psUpdate = con.prepareStatement(template);
			
			setCampos(objeto, psUpdate, false); 
									
 			rows = psUpdate.executeUpdate();
						
						
		} catch ( SQLException e ) {
			getTratadorErrosSql().levantaExcecaoMapeada("",e);
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			closeStatement( psUpdate );
		}
		// No matching key means no updated rows, which is reported as ExcecaoObjetoInexistente.
		if( rows == 0 ) {
		  throw new ExcecaoObjetoInexistente();
		}
	

    } // atualiza 

    /**
     * Fetches the single event for a ChaveString key. Only the first row is read, even if the
     * query returns more.
     */
    public Eventos busca(Chave chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		Eventos objRet = null;

        if (chave == null) {
            throw new ExcecaoErroCAD(new ExcecaoLocal( "Null value for Eventos ChaveString in" +
                    " SEARCH operation"));
        }
        if (!(chave instanceof ChaveString)) {
            throw new ExcecaoObjetoInexistente();
        }
		
        ChaveString chaveString = (ChaveString)chave;
        PreparedStatement psBusca = null;
        ResultSet resBusca = null;

        StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
        boolean autoBegin = stmtAutoBegin.getAutoBegin();

        boolean consOK = true;
        boolean existe = false;
  
  
        try {
            Connection con = stmtAutoBegin.getConnection();
            psBusca = con.prepareStatement(getTemplate(RepositorioEventosRelacional.BUSCA_EVENTOS));
            psBusca.setString(1, chaveString.getValor());
            resBusca = psBusca.executeQuery();
    
            if (resBusca.next()) {
                objRet = getObjeto(resBusca);
                existe = true;
            } else {
                // A missing row is flagged as an unsuccessful read before finally reports it to
                // procAutoBeginBusca.
                consOK = false;
                existe = false;
            }
        } catch (SQLException e) {
            getTratadorErrosSql().levantaExcecaoMapeada("",e);
            return null;
        } catch (Exception e) {
            consOK = false;
            throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
        } finally {
            closeResultSet( resBusca );
            closeStatement( psBusca );
            procAutoBeginBusca(autoBegin,consOK);    
        }
        if( !existe ) {
            throw new ExcecaoObjetoInexistente();
        }
        return objRet;
    } // busca 

    /**
     * Chooses the subtype from TIPO_EVENTO, ignoring case. EVST also reads STATUS_EVENTO, EVSP
     * reads IND_USO_CONTR_LOG as a boolean, and MCOP passes null, the description and the integer
     * column "Tipo" to the MacroOperacao constructor. The common fields are then set on whichever
     * object was built.
     */
    private Eventos getObjeto(ResultSet rs) throws Exception {
		// Nomes das colunas
		final String NUMERO_VERSAO = "NUMERO_VERSAO";
		final String DATA_INIC_VALIDADE = "DATA_INIC_VALIDADE";
		final String DATA_HORA_ALTR = "DATA_HORA_ALTR";
		final String CODIGO_EVENTO = "CODIGO_EVENTO";
		final String TIPO_EVENTO = "TIPO_EVENTO";
		final String STATUS_EVENTO = "STATUS_EVENTO";
		final String IND_USO_CONTR_LOG = "IND_USO_CONTR_LOG";
		final String DESCRICAO_EVENTO = "Descricao_Evento";

        Eventos objRet = null;
        
       	String codEvento = rs.getString(CODIGO_EVENTO);
		String tipoEvento = rs.getString(TIPO_EVENTO);
		
		// A null TIPO_EVENTO throws NullPointerException at this call, and the callers' generic
		// catch turns it into ExcecaoErroCAD.
		if (tipoEvento.equalsIgnoreCase(EVENTOS)) {
			
			objRet = new Eventos(codEvento);	
		}
		else if (tipoEvento.equalsIgnoreCase(EVENTO_STATUS)) {
					
			objRet = new EventoDeStatus(codEvento);
			
			((EventoDeStatus)objRet).setStatus(rs.getString(STATUS_EVENTO));
		}
		else if (tipoEvento.equalsIgnoreCase(OPERACAO_AV)) {
			
			objRet = new OperacaoAV(codEvento);
			
		}
		else if (tipoEvento.equalsIgnoreCase(OPERACAO_SP)) {
						
			objRet = new OperacaoSP(codEvento);
			
			((OperacaoSP)objRet).setControleLog(ConversorTiposBanco.stringToBoolean(rs.getString(IND_USO_CONTR_LOG)));
		}
		else if (tipoEvento.equalsIgnoreCase(MACRO_OPERACAO)) {
			
		    objRet = new MacroOperacao(codEvento, null ,rs.getString(DESCRICAO_EVENTO), rs.getInt("Tipo"));
			
		}
		
		// Applied to every subtype after it is built. For MCOP this sets the description a second
		// time, to the same column value.
		objRet.setDescricao(rs.getString( DESCRICAO_EVENTO ));
		objRet.setDataInicioValidade( ConversorTiposBanco.transformaData(rs.getDate(DATA_INIC_VALIDADE)));
		objRet.setDataUltimaAlteracao(ConversorTiposBanco.transformaData(rs.getDate(DATA_HORA_ALTR)));
		objRet.setNumeroVersao(rs.getInt(NUMERO_VERSAO));
		
		
        return objRet;
    }

 
	/**
	 * Inserts a new event. setCampos is called with inclusao true, so the type number is bound as
	 * the tenth parameter and the key as the eleventh.
	 */
	public void inclui(Eventos objeto) 
	throws ExcecaoObjetoJaExistente, ExcecaoErroCAD {
	
		if ( objeto == null ) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for Eventos in INSERT operation"));
		}      
		
		PreparedStatement psInsert = null;
		
		int rows = 0; 
				
		try {
			Connection con =
				getAcopladorAPIRel().getMyConnection(7, getIdfBancoFisico(), getIdfBancoLogico());
			
			String template = getTemplate( INSERT_EVENTOS );		
			psInsert = con.prepareStatement(template);
										
			setCampos(objeto, psInsert, true); 
									
 			rows = psInsert.executeUpdate();
			
			CSIDebug.println( "rows = " + rows );
						
		} catch ( SQLException e ) {
			// Insertion has its own error handler. The affected-row count is only printed for
			// debugging and is not checked.
			getTratadorErrosSql().levantaExcecaoEmInclusao("",e);
		} catch (Exception e) {
			e.printStackTrace();
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			closeStatement( psInsert );
		}

    } // inclui 

	/**
	 * Binds parameters in a fixed order: 1 type code, 2 status, 3 log flag, 4 version, 5 validity
	 * start, 6 today's date, 7 last change, 8 description, 9 flow code, then 10 tipo (insert only)
	 * and finally the key. Both templates must use this placeholder order.
	 */
	private void setCampos(Eventos objeto, PreparedStatement ps, boolean inclusao) 
		throws Exception {

				
		int i = 1;
						
				
		// Today's date is computed once. It always fills parameter 6 and replaces a null validity
		// start or null last-change date.
		java.sql.Date dataInclusao = ConversorTiposBanco.toSqlDate(new Data());
		
		// Subtypes are tested before the plain Eventos branch. Each of them is also an Eventos, so
		// testing Eventos first would store every one of them as EVNT.
		if (objeto instanceof EventoDeStatus) {
			
			ps.setString(i++, EVENTO_STATUS);
			ps.setString(i++, ((EventoDeStatus)objeto).getStatus());	
			// Slots 2 and 3 are always bound, as SQL NULL when the subtype has no status or log
			// flag, so that the parameter positions never shift.
			ps.setString(i++, null);
		}
		else if (objeto instanceof OperacaoAV) {
			
			ps.setString(i++, OPERACAO_AV);
			ps.setString(i++, null);
			ps.setString(i++, null);
		}
		else if (objeto instanceof OperacaoSP) {
			
			ps.setString(i++, OPERACAO_SP);
			ps.setString(i++, null);
			
			// Only OperacaoSP fills the log-flag slot, converted with booleanToString. getObjeto
			// reverses this with stringToBoolean.
			ps.setString(i++, ConversorTiposBanco.booleanToString(((OperacaoSP)objeto).getControleLog()));
		}
		
		else if (objeto instanceof MacroOperacao) {
						
			ps.setString(i++, MACRO_OPERACAO);
			ps.setString(i++, null);
			ps.setString(i++, null);
		}
						
		else if (objeto instanceof Eventos) {
			
			ps.setString(i++, EVENTOS);
			ps.setString(i++, null);
			ps.setString(i++, null);
		}
		
		else {
			ps.setString(i++,null);
			ps.setString(i++,null);
			ps.setString(i++,null);		
		}		
				
		ps.setInt 	(i++, objeto.getNumeroVersao()); 
												
		
		Data inicioValidade = objeto.getDataInicioValidade();
		if( inicioValidade != null)
			ps.setDate  (i++, ConversorTiposBanco.toSqlDate(objeto.getDataInicioValidade() ));
		else
		    ps.setDate(i++,dataInclusao);
		
		ps.setDate(i++, dataInclusao);
		
		Data ultimaAlteracao = objeto.getDataUltimaAlteracao();
		if(ultimaAlteracao != null)
			ps.setDate  (i++, ConversorTiposBanco.toSqlDate(objeto.getDataUltimaAlteracao()));
		else
		    ps.setDate(i++,dataInclusao);
		
		ps.setString(i++,objeto.getDescricao());
		
		String codElementoFluxo = null;
		
		// The flow code is bound only for a MacroOperacao that has a flow. Every other event, and
		// a macro without a flow, sends SQL NULL.
		if (objeto instanceof MacroOperacao && ((MacroOperacao) objeto).getFluxo() != null ) 
			codElementoFluxo = ((MacroOperacao) objeto).getFluxo().getCodigo();
		
		ps.setString(i++, codElementoFluxo);
		
		// Only inserts bind getTipo, so the update binds one parameter fewer than the insert.
		if (inclusao)
			ps.setInt(i++, objeto.getTipo());

		// The key is always bound last, whatever the event's subtype.
		ps.setString(i++, objeto.getChaveString()); 
	} // setCampos 

	/**
	 * @return com.fensaro.services.query.ResultQuery
	 * @param tipo int
	 */
	public ResultQuery buscaLinhasEventosPorTipo(int tipo) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {

		PreparedStatement psBusca = null;
		ResultSet resBusca = null;

		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		
		boolean consOK = true;
		boolean existe = false;

	
		// Builds one QueryLine per row with two DadoString columns, the event code followed by its
		// description, for the events whose type number equals tipo.
		ResultQuery rsq = new ResultQuery();

		try {

			Connection con = stmtAutoBegin.getConnection();
			  
			psBusca = con.prepareStatement(getTemplate(BUSCA_CODS_NOMES_EVENTOS_POR_TIPO));
			psBusca.setInt(1, tipo);
			resBusca = psBusca.executeQuery();


			while(resBusca.next()) {

			QueryLine linha = new QueryLine();

			DadoString ds1 = new DadoString();
			ds1.setValor(resBusca.getString("codigo_evento"));

			linha.adicionaColuna(ds1);
			
			DadoString ds2 = new DadoString();
			ds2.setValor(resBusca.getString("descricao_evento"));

			linha.adicionaColuna(ds2);

			rsq.adicionaLinha(linha);
	
			}
			// Unlike the busca methods, an empty result leaves consOK true, so procAutoBeginBusca
			// sees a successful read even though ExcecaoObjetoInexistente follows.
			if (rsq.getQtdeLines() == 0)
				existe = false;
			else 
				existe = true;
		} catch ( SQLException e ) {
			// If the handler returns without throwing, existe is still false and the method ends
			// with ExcecaoObjetoInexistente.
			getTratadorErrosSql().levantaExcecaoMapeada("",e);
		} catch (Exception e) {
			consOK = false;
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			closeResultSet( resBusca );
			closeStatement( psBusca );
			procAutoBeginBusca(autoBegin,consOK);
		}
	
		if(!existe){
			throw new ExcecaoObjetoInexistente();
		}
	
		return rsq;
	
	} // buscaLinhasEventosPorTipo
}
