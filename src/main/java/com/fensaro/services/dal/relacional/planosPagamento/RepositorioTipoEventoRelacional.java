/*
 * Creates, reads, updates and deletes event-type records (code, description, behaviour) in a
 * relational table, with SQL text supplied by named templates. Every operation gets a
 * StatementAutoBegin from the generic base repository, prepares its template on that connection
 * and releases resources in finally. Writes finish with closeConnectionAutoBegin, while reads
 * finish with procAutoBeginBusca, which is also told whether the read succeeded. SQL failures go
 * to the base error translator; inserts, updates and deletes also pass static maps from constraint
 * names to message codes, which the constructor fills. getObjeto turns a row into a TipoEvento,
 * and setCampos binds the parameters for insert or update.
 */
package com.fensaro.services.dal.relacional.planosPagamento;

import com.fensaro.info.planosPagamentos.TipoEvento;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.interfaces.planosPagamento.IntRepositorioTipoEvento;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.sql.util.GerenciadorTemplateStatement;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Vector;

public class RepositorioTipoEventoRelacional extends RepositorioRelacionalGenerico
  implements IntRepositorioTipoEvento
{
  // Templates - Statements SQL
  private static final String   INSERT_TIPO_EVENTO 	= "INSERT_TIPO_EVENTO";
  private static final String   UPDATE_TIPO_EVENTO 	= "UPDATE_TIPO_EVENTO";
  private static final String   CONSULTA_TIPO_EVENTO 	= "CONSULTA_TIPO_EVENTO";
  private static final String   BUSCA_TIPO_EVENTO 	= "BUSCA_TIPO_EVENTO";
  private static final String   BUSCA_TODOS_TIPO_EVENTO = "BUSCA_TODOS_TIPO_EVENTO";
  private static final String   DELETE_TIPO_EVENTO 	= "DELETE_TIPO_EVENTO";

  //=========================================================================
  //Carrega mapeamento de erros na memoria
  public RepositorioTipoEventoRelacional (String idfBancoLogico, String idfBancoFisico)
    throws ExcecaoErroCAD
  {
      super(idfBancoLogico, idfBancoFisico);
      // The shared static maps are filled each time a repository is built. Their keys are fixed,
      // so building more instances only overwrites the same two entries.
      inicializaHashCodsErro ();
  }

  //=========================================================================
  public void atualiza (TipoEvento objeto)
     throws ExcecaoObjetoInexistente, ExcecaoErroCAD
  {
     if (objeto == null)
     {
       throw new ExcecaoErroCAD (new ExcecaoLocal ("Null value for Tipo Evento in UPDATE operation"));
     }

     PreparedStatement psUpdate = null;
     int rows = 0;
     // autoBegin is set to false outside the try because getStatementAutoBegin runs inside it. If
     // that call fails, finally still has a value to pass.
     boolean autoBegin = false;
     
     try
     {
       //Recupera conexão corrente no begin indicado
       StatementAutoBegin stmtAutoBegin = getStatementAutoBegin ();
       autoBegin = stmtAutoBegin.getAutoBegin ();
       Connection con = stmtAutoBegin.getConnection ();
       String template = GerenciadorTemplateStatement.getTemplate (UPDATE_TIPO_EVENTO);
       psUpdate = con.prepareStatement (template);
       // false selects the update parameter layout: description, then behaviour, then the code as
       // the last parameter.
       setCampos (objeto, psUpdate, false);
       rows = psUpdate.executeUpdate ();
     }
     catch (SQLException e)
     {
       e.printStackTrace ();
       // The inclusion/alteration map lets the translator turn a violation of a listed constraint
       // into its specific message code instead of a generic error.
       getTratadorErrosSql ().levantaExcecaoMapeada ("", e, map_fk_codMens_inclAltr);
     }
     catch (Exception e)
     {
       e.printStackTrace ();
       // Any other failure, including one raised inside setCampos, is wrapped as ExcecaoErroCAD.
       throw new ExcecaoErroCAD (new ExcecaoLocal ("", e));
     }
     finally
     {
       closeStatement (psUpdate);
       closeConnectionAutoBegin (autoBegin);
     }

     // Zero affected rows means no record has that code, so ExcecaoObjetoInexistente is raised.
     // rows also stays 0 if the SQL error translator returns without throwing.
     if (rows == 0)
     {
       throw new ExcecaoObjetoInexistente ();
     }
  }
  // fim atualiza

  //=========================================================================
  public Collection busca ()
    throws ExcecaoObjetoInexistente, ExcecaoErroCAD
  {
    Collection retorno = new Vector ();
    // existe is also the success flag passed to procAutoBeginBusca, so an empty result is reported
    // to it the same way as a failed read.
    boolean existe = false;
    PreparedStatement psBusca = null;
    ResultSet resBusca = null;

    StatementAutoBegin stmtAutoBegin = getStatementAutoBegin ();
    boolean autoBegin = stmtAutoBegin.getAutoBegin ();

    try
    {
      Connection con = stmtAutoBegin.getConnection ();
      psBusca = con.prepareStatement (GerenciadorTemplateStatement.getTemplate (BUSCA_TODOS_TIPO_EVENTO));
      resBusca = psBusca.executeQuery ();
      // The loop runs until next() returns false, adding one mapped TipoEvento per row.
      while (true)
      {
        if (resBusca.next ())
        {
          retorno.add (getObjeto (resBusca));
          existe = true;
        }
        else
        {
          break;
        }
      }
    }
    catch (SQLException e)
    {
      getTratadorErrosSql ().levantaExcecaoMapeada ("", e);
    }
    catch (Exception e)
    {
      throw new ExcecaoErroCAD (new ExcecaoLocal ("", e));
    }
    finally
    {
      closeResultSet (resBusca);
      closeStatement (psBusca);
      procAutoBeginBusca (autoBegin, existe);
    }

    // An empty table raises ExcecaoObjetoInexistente instead of returning an empty collection.
    if (! existe )

    {
      throw new ExcecaoObjetoInexistente ();
    }

    return retorno;
  }
  // fim busca

  //=========================================================================
  public TipoEvento busca (Chave chave)
    throws ExcecaoObjetoInexistente, ExcecaoErroCAD
  {
    TipoEvento tipoEvento = null;

    if (chave == null)
    {
      throw new ExcecaoErroCAD (new ExcecaoLocal ("Null value for TipoEvento ChaveString in SEARCH operation"));
    }
    // A key of any other Chave subtype is treated as not found, not as an error.
    if (! (chave instanceof ChaveString))
    {
      throw new ExcecaoObjetoInexistente ();
    }

    ChaveString chaveString = (ChaveString) chave;
    boolean existe = false;
    PreparedStatement psBusca = null;
    ResultSet resBusca = null;
    StatementAutoBegin stmtAutoBegin = getStatementAutoBegin ();
    boolean autoBegin = stmtAutoBegin.getAutoBegin ();
    // consOK starts true and becomes false when no row matches or a non-SQL error occurs. It is
    // consOK, not existe, that is given to procAutoBeginBusca here.
    boolean consOK = true;

    try
    {
      Connection con = stmtAutoBegin.getConnection ();
      psBusca = con.prepareStatement (GerenciadorTemplateStatement.getTemplate (BUSCA_TIPO_EVENTO));
      psBusca.setString (1, chaveString.getValor ());
      resBusca = psBusca.executeQuery ();
      if (resBusca.next ())
      {
        tipoEvento = getObjeto (resBusca);
        existe = true;
      }
      else
      {
         consOK = false;
         existe = false;
      }
    }
    catch (SQLException e)
    {
      getTratadorErrosSql ().levantaExcecaoMapeada ("", e);
      // Returning from the catch block still runs finally, so resources are released before null
      // is returned.
      return null;
    }
    catch (Exception e)
    {
      consOK = false;
      throw new ExcecaoErroCAD (new ExcecaoLocal ("", e));
    }
    finally
    {
      closeResultSet (resBusca);
      closeStatement (psBusca);
      procAutoBeginBusca (autoBegin, consOK);
    }

    if (! existe)
    {
      throw new ExcecaoObjetoInexistente ();
    }

    return tipoEvento;
  }
  // fim busca

  //=========================================================================
  public boolean consulta (Chave chave)
    throws ExcecaoErroCAD
  {
    if (chave == null)
    {
      throw new ExcecaoErroCAD (new ExcecaoLocal ("Null value for TipoEvento ChaveString in EXISTS operation"));
    }
    // Unlike busca, a key that is not a ChaveString simply answers false.
    if (! (chave instanceof ChaveString))
    {
      return false;
    }

    ChaveString chaveString = (ChaveString) chave;
    PreparedStatement psConsulta = null;
    ResultSet resConsulta = null;
    StatementAutoBegin stmtAutoBegin = getStatementAutoBegin ();
    boolean autoBegin = stmtAutoBegin.getAutoBegin ();
    boolean consOK = true;

    try
    {
      Connection con = stmtAutoBegin.getConnection ();
      psConsulta = con.prepareStatement (GerenciadorTemplateStatement.getTemplate (CONSULTA_TIPO_EVENTO));
      psConsulta.setString (1, chaveString.getValor ());
      resConsulta = psConsulta.executeQuery ();

      // The first column is read as a count: 1 gives true and 0 gives false. A query that returns
      // no row at all also gives false.
      if (! resConsulta.next ())
      {
        // Returning inside the try still runs finally, which closes the resources with consOK
        // still true.
        return false;
      }

      return (resConsulta.getInt (1) > 0 ? true : false);
    }
    catch (SQLException e)
    {
      getTratadorErrosSql ().levantaExcecaoMapeada ("", e);
    }
    catch (Exception e)
    {
      consOK = false;
      throw new ExcecaoErroCAD (new ExcecaoLocal ("", e));
    }
    finally
    {
      closeResultSet (resConsulta);
      closeStatement (psConsulta);
      procAutoBeginBusca (autoBegin, consOK);
    }

    // This line is reached only when the SQL error translator returns without throwing.
    return false;
  }
  // fim consulta

  //=========================================================================
  public void exclui (Chave chave)
    throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoIntegridadeReferencial
  {
    if (chave == null)
    {
      throw new ExcecaoErroCAD (new ExcecaoLocal ("Null value for TipoEvento ChaveString in DELETE operation"));
    }
    if (! (chave instanceof ChaveString))
    {
      throw new ExcecaoObjetoInexistente ();
    }

    ChaveString chaveString = (ChaveString) chave;
    PreparedStatement psDelete = null;
    boolean autoBegin = false;
    int rows = 0;

    try
    {
      StatementAutoBegin stmtAutoBegin = getStatementAutoBegin ();
      autoBegin = stmtAutoBegin.getAutoBegin ();
      Connection con = stmtAutoBegin.getConnection ();
      psDelete = con.prepareStatement (GerenciadorTemplateStatement.getTemplate (DELETE_TIPO_EVENTO));
      psDelete.setString (1, chaveString.getValor ());
      rows = psDelete.executeUpdate ();
    }
    catch (SQLException e)
    {
      // Deletion uses its own map and translator method, so a referential-integrity violation on a
      // listed constraint can be reported with its mapped message code.
      getTratadorErrosSql ().levantaExcecaoEmExclusao ("", e, map_fk_codMens_exclusao);
    }
    catch (Exception e)
    {
      throw new ExcecaoErroCAD (new ExcecaoLocal ("", e));
    }
    finally
    {
      closeStatement (psDelete);
      closeConnectionAutoBegin (autoBegin);
    }

    // This is the same not-found rule as in atualiza: zero deleted rows raises
    // ExcecaoObjetoInexistente.
    if (rows == 0)
    {
      throw new ExcecaoObjetoInexistente ();
    }


  }
  // fim exclui

  //=========================================================================
  private TipoEvento getObjeto (ResultSet rs)
    throws Exception 
  {
    // Columns are read by name, so every template whose rows pass through here must expose
    // Cod_Tipo_Evento, Descricao and Comportamento.
    int codigo = rs.getInt ("Cod_Tipo_Evento");
    String descricao = rs.getString ("Descricao");
    int comportamento = rs.getInt ("Comportamento");
    
    TipoEvento objRet = new TipoEvento (codigo, descricao, comportamento);
    return objRet;
  }
  // fim getObjeto
  //=========================================================================
  public void inclui (TipoEvento objeto)
    throws ExcecaoObjetoJaExistente, ExcecaoErroCAD
  {
    if (objeto == null)
    {
      throw new ExcecaoErroCAD (new ExcecaoLocal ("Null value for TipoEvento in INSERT operation"));
    }

    PreparedStatement psInsert = null;
    boolean autoBegin = false;

    try
    {
      //Recupera conexão corrente no begin indicado
      StatementAutoBegin stmtAutoBegin = getStatementAutoBegin ();
      autoBegin = stmtAutoBegin.getAutoBegin ();
      Connection con = stmtAutoBegin.getConnection ();
      String template = GerenciadorTemplateStatement.getTemplate (INSERT_TIPO_EVENTO);
      psInsert = con.prepareStatement (template);
      // true selects the insert parameter layout.
      setCampos (objeto, psInsert, true);
      // The affected-row count is not checked. A duplicate is reported only if the database raises
      // an error, which levantaExcecaoEmInclusao then handles.
      psInsert.executeUpdate ();
    }
    catch (SQLException e)
    {
      getTratadorErrosSql ().levantaExcecaoEmInclusao ("", e, map_fk_codMens_inclAltr);
    }
    catch (Exception e)
    {
      throw new ExcecaoErroCAD (new ExcecaoLocal ("", e));
    }
    finally
    {
      closeStatement (psInsert);
      closeConnectionAutoBegin (autoBegin);
    }


  }
  //fim inclui

  //=========================================================================
  public static void main (String[] args)
  {
    try
    {
      // Looks up code "1" through the factory's TipoEvento registry and prints the result; any
      // exception is printed instead.
      TipoEvento tipoEvento = FabricaDALEP.getCadastroTipoEvento ().busca (new ChaveString ("1"));
      System.out.println ("tipoEvento: " + tipoEvento);
    }
    catch (Exception e)
    {
      e.printStackTrace ();
    }
  }
  //=========================================================================
  private void setCampos (TipoEvento objeto, PreparedStatement ps, boolean inclusao)
    throws Exception
  {
    // pos advances after each bind so both layouts share the same code. For an insert: code at 1
    // and 2, description at 3, behaviour at 4. For an update: description at 1, behaviour at 2,
    // code at 3.
    int pos = 1;
    
    if (inclusao) 
    { 
      ps.setInt(pos++, objeto.getCodigo());
      ps.setInt(pos++, objeto.getCodigo ());
    } 
    
    ps.setString(pos++, objeto.getDescricao());
    ps.setInt(pos++, objeto.getComportamento());
    
    if (!inclusao) 
    { 
      ps.setInt(pos++, objeto.getCodigo());
    }
  }
  //=========================================================================
  private static final Hashtable map_fk_codMens_exclusao = new Hashtable();
  /**
   * These maps are static, so every instance shares them. inicializaHashCodsErro fills them, and
   * they are read when SQL errors are translated.
   */
  private static final Hashtable map_fk_codMens_inclAltr = new Hashtable();

  private static final String BUSCA_TIPO_EVENTO_DESC = "BUSCA_TIPO_EVENTO_DESC";

  static final int IDF_TB_TIPO_EVENTO = 1013;

  //=========================================================================
// Métodos para controle de erros
  private void inicializaHashCodsErro ()
  {
        map_fk_codMens_exclusao.put ("fk_Prod_TipoProd", "INTREF004");
        map_fk_codMens_inclAltr.put ("fk_TipoProd_ModVda", "PR02");
  }

  //=========================================================================
  public Collection buscaPorDescricao (String desc)
	throws ExcecaoObjetoInexistente, ExcecaoErroCAD
  {
	Collection colecao = new Vector ();
	TipoEvento tipoEvento = null;

	if (desc == null)
	{
	  throw new ExcecaoErroCAD (new ExcecaoLocal ("RepositorioTipoEventoRelacional.buscaPorDescricao::Null value for TipoEvento String in SEARCH operation"));
	}

	boolean existe = false;
	PreparedStatement psBusca = null;
	ResultSet resBusca = null;
	StatementAutoBegin stmtAutoBegin = getStatementAutoBegin ();
	boolean autoBegin = stmtAutoBegin.getAutoBegin ();
	boolean consOK = true;

   try
   {
		Connection con = stmtAutoBegin.getConnection ();
		psBusca = con.prepareStatement (GerenciadorTemplateStatement.getTemplate (BUSCA_TIPO_EVENTO_DESC));
		// "%" is appended to the text, so "Ven" becomes "Ven%". A template that compares with LIKE
		// then matches descriptions starting with that text.
		psBusca.setString (1, desc + "%");

		resBusca = psBusca.executeQuery ();

		while (resBusca.next ())
		{
		  tipoEvento = getObjeto (resBusca);
		  colecao.add (tipoEvento);
		  existe = true;
		}
		// When nothing matches, the read is marked unsuccessful for procAutoBeginBusca, and
		// ExcecaoObjetoInexistente is raised after cleanup.
		if (!existe)
		{
		    consOK = false;
			existe = false;
	    }
   }
   catch (SQLException e)
   {
		e.printStackTrace();
		getTratadorErrosSql ().levantaExcecaoMapeada ("", e);
		return null;
   }
   catch (Exception e)
   {
		e.printStackTrace();
		consOK = false;
		throw new ExcecaoErroCAD (new ExcecaoLocal ("", e));
   }
   finally
   {
		closeResultSet (resBusca);
	    closeStatement (psBusca);
	    procAutoBeginBusca (autoBegin, consOK);
   }

   if (!existe)
   {
      	throw new ExcecaoObjetoInexistente ();
   }

   // Returns every matching row, in the order the query produced them.
   return colecao;
  }

}
// fim RepositorioTipoEventoRelacional
