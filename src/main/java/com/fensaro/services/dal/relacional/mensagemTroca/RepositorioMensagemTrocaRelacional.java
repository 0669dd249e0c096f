/*
 * Stores and reads exchange messages (MensagemTroca) in a relational database, using SQL templates
 * looked up by key in GerenciadorTemplateStatement. The writes (atualiza, inclui) take a
 * connection from the coupler, fill the statement through setCampos and turn a zero row count into
 * an exception. The reads (listaMensagensTrocaTipoCupomPosicao, buscaMensagens) go through the
 * auto-begin helper and build one MensagemTroca from five columns per row. Each read ends by
 * reporting success or failure to procAutoBeginBusca. Each method closes its statement in finally,
 * and SQL errors go to the inherited error handler.
 */
package com.fensaro.services.dal.relacional.mensagemTroca;

import com.fensaro.info.datas.Data;
import com.fensaro.info.mensagemTroca.MensagemTroca;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.services.dal.interfaces.mensagemTroca.IntRepositorioMensagemTroca;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIVector;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Vector;

public class RepositorioMensagemTrocaRelacional extends RepositorioRelacionalGenerico implements IntRepositorioMensagemTroca
{
   //templates utilizados pela classe
   private static final String UPDATE_MENSAGEM_TROCA = "UPDATE_MENSAGEM_TROCA";
   /**
    * These are template keys, not SQL text. The insert and update templates must take their
    * parameters in the order setCampos binds them, and the update template also takes the
    * identifier at index 6.
    */
   private static final String INSERT_MENSAGEM_TROCA = "INSERT_MENSAGEM_TROCA";
   private static final String SELECT_MENSAGEM_TROCA = "SELECT_MENSAGEM_TROCA";
   /**
    * The BUSCA template is run with no parameters bound, while the SELECT template expects two.
    */
   private static final String BUSCA_MENSAGEM_TROCA  = "BUSCA_MENSAGEM_TROCA";
   
   /**
    * ..............................................................................................................
       construtor
    * ..............................................................................................................
    */
	public RepositorioMensagemTrocaRelacional(String idfBancoLogico, String idfBancoFisico) throws ExcecaoErroCAD
	{
		// Both identifiers are kept by the superclass and passed back through getIdfBancoFisico
		// and getIdfBancoLogico whenever a connection is requested.
		super(idfBancoLogico, idfBancoFisico);
	}

	/**
	 * ..............................................................................................................
	    atualiza
	 * ..............................................................................................................
	 */
	public void atualiza(MensagemTroca mensagem) throws ExcecaoObjetoInexistente,
			ExcecaoErroCAD
	{
		CSIDebug.println("RepositorioMensagemTrocaRelacional :: inicio atualiza()");

		// Verifica parametros
		if (mensagem == null)
		{
			CSIDebug.println("RepositorioMensagemTrocaRelacional :: erro atualiza() :: mensagem nula");
			// A null message is reported as a general data-access error, not as a missing object.
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for MensagemTroca in UPDATE operation"));
		}// fim if

		PreparedStatement psUpdate = null;
		// If the SQL error handler returns without throwing, rows stays 0 and the method ends with
		// ExcecaoObjetoInexistente.
		int rows = 0;

		try
		{
			// Only the statement is released in finally; this method does not close the
			// connection.
			Connection con = getAcopladorAPIRel().getMyConnection(
					7, getIdfBancoFisico(),
					getIdfBancoLogico());

			//busca o statement no gerenciador de templates
			String template = GerenciadorTemplateStatement.getTemplate(UPDATE_MENSAGEM_TROCA);
			//cria o statement a partir da conexao do banco de dados
			psUpdate = con.prepareStatement(template);

			//ajusta os campos que serao atualizados
			setCampos(mensagem, psUpdate, false);

			//executa a operacao e recupera o numero de linhas que foram afetadas
			rows = psUpdate.executeUpdate();
		}
		catch (SQLException e)
		{
			CSIDebug.println("RepositorioMensagemTrocaRelacional :: erro sql atualiza() :: "+e.getMessage());
			// The SQL error is translated by the shared handler into one of the declared exception
			// types.
			getTratadorErrosSql().levantaExcecaoMapeada("", e);
		}
		catch (Exception e)
		{
			CSIDebug.println("RepositorioMensagemTrocaRelacional :: erro atualiza() :: "+e.getMessage());
			// Any other failure, including one raised in setCampos, is wrapped as ExcecaoErroCAD.
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}
		finally
		{
			closeStatement(psUpdate);
		}// fim try

		// levantar excecao caso nenhuma linha tenha sido atualizada
		if (rows == 0)
		 {
		 	CSIDebug.println("RepositorioMensagemTrocaRelacional :: atualiza() :: inexistente");
			// Zero affected rows is taken to mean that no stored message matched the update.
			throw new ExcecaoObjetoInexistente();
		 }// fim if

		CSIDebug.println("RepositorioMensagemTrocaRelacional :: fim atualiza()");
	}

	/**
	 * ..............................................................................................................
	    inclui
	 * ..............................................................................................................
	 */
	public void inclui(MensagemTroca mensagem) throws ExcecaoObjetoJaExistente,
			ExcecaoErroCAD
	{
		CSIDebug.println("RepositorioMensagemTrocaRelacional :: inicio inclui()");
		
		// Verifica parametros
		if (mensagem == null)
		{
			CSIDebug.println("RepositorioMensagemTrocaRelacional :: erro inclui() :: mensagem nula");
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for MensagemTroca in INSERT operation"));
		}

		PreparedStatement psInsert = null;
		int rows = 0;

		try
		{
			Connection con = getAcopladorAPIRel().getMyConnection(
					7, getIdfBancoFisico(),
					getIdfBancoLogico());

			//busca o stamement no gerenciador de templates
			String template = GerenciadorTemplateStatement.getTemplate(INSERT_MENSAGEM_TROCA);
			//cria o statement a partir da conexao do banco de dados
			psInsert = con.prepareStatement(template);

			//ajusta os campos que serao incluidos
			setCampos(mensagem, psInsert, true);

			//executa a operacao e recupera o numero de linhas que foram afetadas
			rows = psInsert.executeUpdate();

		}
		catch (SQLException e)
		{
			CSIDebug.println("RepositorioMensagemTrocaRelacional :: erro sql inclui() :: "+e.getMessage());
			// Uses the handler's insert-specific mapping, the only route here by which the
			// declared ExcecaoObjetoJaExistente can arise.
			getTratadorErrosSql().levantaExcecaoEmInclusao("", e); 
		}		
		catch (Exception e)
		{
			CSIDebug.println("RepositorioMensagemTrocaRelacional :: erro inclui() :: "+e.getMessage());
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}
		finally
		{
			closeStatement(psInsert);
		}

		// levantar excecao caso nenhuma linha tenha sido inserida
		if (rows == 0)
		 {
		 	CSIDebug.println("RepositorioMensagemTrocaRelacional :: erro inclui() :: mensagem nao incluida");
			// Unlike atualiza, an insert that affects no rows is a general error carrying the code
			// MSGTRC01.
			throw new ExcecaoErroCAD(new ExcecaoLocal("MSGTRC01"));
		 }// fim if
		
		CSIDebug.println("RepositorioMensagemTrocaRelacional :: fim inclui()");
	}// fim incluir

	/**
	 * ..............................................................................................................
	    listaMensagensTrocaTipoCupomPosicao
	 * ..............................................................................................................
	 */
   public ArrayList listaMensagensTrocaTipoCupomPosicao(int tipoCupom, int posicao) throws ExcecaoErroCAD
   {
     ArrayList mensagens = null;
  
     CSIDebug.println("RepositorioMensagemTrocaRelacional :: inicio listaMensagensTrocaTipoCupomPosicao()");
  
     // The call is rejected only when both criteria are non-positive. For example, (0, 3) passes
     // and binds NULL at index 1 and 3 at index 2.
     if (tipoCupom<=0 && posicao<=0)
     {
     	CSIDebug.println("RepositorioMensagemTrocaRelacional :: erro listaMensagensTrocaTipoCupomPosicao() :: criterios nulos");
        throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for TIPOCUPOM and POSICAO in SELECT operation"));
     }
  
     PreparedStatement psConsulta = null;
     ResultSet resConsulta = null;
     // The auto-begin flag is read before the try so that finally can hand it to
     // procAutoBeginBusca together with the outcome.
     StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
     boolean autoBegin = stmtAutoBegin.getAutoBegin();
     boolean consOK = true;
  
     try
     {
        //conecta ao banco		
        Connection con = stmtAutoBegin.getConnection();
  
        //busca o statement no gerenciador de statements
        psConsulta = con.prepareStatement(GerenciadorTemplateStatement.getTemplate(SELECT_MENSAGEM_TROCA));
  
        //ajusta valores dos campos no statement
        if (tipoCupom<=0)
           psConsulta.setNull(1, Types.NUMERIC);
        else
           psConsulta.setInt(1, tipoCupom);
        
        // A non-positive value is bound as a NUMERIC SQL NULL, so how an absent criterion filters
        // rows depends on the template.
        if (posicao<=0)
            psConsulta.setNull(2, Types.NUMERIC);
         else
            psConsulta.setInt(2, posicao);

        //executa a consulta
        resConsulta = psConsulta.executeQuery();
  
        MensagemTroca msgTemp = null;
        
        // cria o vetor de mensagens
        mensagens = new ArrayList();
  
        while (resConsulta.next())
        {
        	// Columns 1 to 5 map by position onto the constructor as a long, an int, an int, a
        	// string and an int, so the template's select list must keep this order.
        	msgTemp = new MensagemTroca(resConsulta.getLong(1),
								          resConsulta.getInt(2),
								          resConsulta.getInt(3),
								          resConsulta.getString(4),
								          resConsulta.getInt(5));
           mensagens.add(msgTemp);          	        
        }
     }
     catch (SQLException erro)
     {
        CSIDebug.println("RepositorioMensagemTrocaRelacional :: erro sql listaMensagensTrocaTipoCupomPosicao() :: "+erro.getMessage());
        // consOK is cleared before the handler runs, so finally reports a failed query even when
        // the handler throws.
        consOK = false;
        getTratadorErrosSql().levantaExcecaoMapeada("", erro);
     }
     catch (Exception erro)
     {
        CSIDebug.println("RepositorioMensagemTrocaRelacional :: erro listaMensagensTrocaTipoCupomPosicao() :: "+erro.getMessage());
        consOK = false;
        throw new ExcecaoErroCAD(new ExcecaoLocal("", erro));
     }
     finally
     {
        closeResultSet(resConsulta);
        closeStatement(psConsulta);
        // This runs after the result set and statement are closed, and receives whether the query
        // completed.
        procAutoBeginBusca(autoBegin, consOK); 
     }
     CSIDebug.println("RepositorioMensagemTrocaRelacional :: fim listaMensagensTrocaTipoCupomPosicao()");
  
     // A query that matches no rows returns an empty list, not null.
     return mensagens;
  }

	/**
	 * ..............................................................................................................
	    buscaMensagens
	 * ..............................................................................................................
	 */
   public DadoVetor buscaMensagens() throws ExcecaoErroCAD
   {
      // If the SQL handler returns without throwing, this object is returned without its value
      // set.
      DadoVetor dados = new DadoVetor();
  
   	 CSIDebug.println("RepositorioMensagemTrocaRelacional :: inicio buscaMensagens()");
  
     PreparedStatement psConsulta = null;
     ResultSet resConsulta = null;
     StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
     boolean autoBegin = stmtAutoBegin.getAutoBegin();
     boolean consOK = true;
  
     try
     {
        //conecta ao banco		
        Connection con = stmtAutoBegin.getConnection();
  
        //busca o statement no gerenciador de statements
        psConsulta = con.prepareStatement(GerenciadorTemplateStatement.getTemplate(BUSCA_MENSAGEM_TROCA));
  
        //executa a consulta
        resConsulta = psConsulta.executeQuery();
  
        MensagemTroca msgTemp = null;
        
        // cria o vetor de mensagens
        CSIVector mensagens = new CSIVector();
  
        while (resConsulta.next())
        {
        	// Rows are read with the same five-column layout as
        	// listaMensagensTrocaTipoCupomPosicao, so both templates must select columns in that
        	// order.
        	msgTemp = new MensagemTroca(resConsulta.getLong(1),
								          resConsulta.getInt(2),
								          resConsulta.getInt(3),
								          resConsulta.getString(4),
								          resConsulta.getInt(5));
           mensagens.add(msgTemp);          	        
        }
        
        // The collected messages are copied into a new java.util.Vector. An empty result still
        // sets an empty vector as the value.
        dados.setValor(new Vector(mensagens));
     }
     catch (SQLException erro)
     {
        CSIDebug.println("RepositorioMensagemTrocaRelacional :: erro sql buscaMensagens() :: "+erro.getMessage());
        consOK = false;
        getTratadorErrosSql().levantaExcecaoMapeada("", erro);
     }
     catch (Exception erro)
     {
        CSIDebug.println("RepositorioMensagemTrocaRelacional :: erro buscaMensagens() :: "+erro.getMessage());
       // consOK is cleared before the throw so that procAutoBeginBusca sees the failure.
       consOK = false;
        throw new ExcecaoErroCAD(new ExcecaoLocal("", erro));
     }
     finally
     {
        closeResultSet(resConsulta);
        closeStatement(psConsulta);
        // The same auto-begin completion as in the list method, done after both resources are
        // closed.
        procAutoBeginBusca(autoBegin, consOK); 
     }
     CSIDebug.println("RepositorioMensagemTrocaRelacional :: fim buscaMensagens()");
  
     return dados;
  }
  
	/**
	 * ..............................................................................................................
	    setCampos
	 * ..............................................................................................................
	 */
   private void setCampos(MensagemTroca mensagem, PreparedStatement ps, boolean inclusao) throws Exception
   {
      // Indices 1 to 3 are identical for insert and update, and index 5 is bound at the end for
      // both.
      ps.setInt(1, mensagem.getTipoCupom());      
      ps.setInt(2, mensagem.getPosicaoMensagem());
      ps.setString(3, mensagem.getTextoMensagem());
      // An insert always starts at version 0. An update first increments the message's version,
      // for example from 4 to 5, binds that new value at 4, and binds the identifier at 6.
      if (inclusao)
         ps.setInt(4, 0);
      else
      {
         mensagem.incrementaVersao();
         ps.setInt(4, mensagem.getNumeroVersao());
         ps.setLong(6, mensagem.getIdentificador());
      }
      // The date at index 5 is always the current date taken from a new Data, not any date held by
      // the message.
      ps.setDate(5, ConversorTiposBanco.toSqlDate(new Data()));
   }
}
