/*
 * Reads and writes VencimentoOff rows, each holding a due day, a purchase window (start date and
 * optional end date), a due date and a card type, using SQL templates looked up by key. The query
 * methods take their connection from a StatementAutoBegin. They must hand it back through
 * procAutoBeginBusca in their finally block, with a flag telling whether the query went through.
 * The write methods (inclui, atualiza, excluir) get a connection from the relational coupler and
 * only close their statement. SQL errors go to the inherited error handler for mapping, and other
 * exceptions are wrapped in ExcecaoErroCAD.
 */
package com.fensaro.services.dal.relacional.vencimentoOff;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadosVencimentoOff;
import com.fensaro.info.tiposGerais.VencimentoOff;
import com.fensaro.services.dal.interfaces.vencimentoOff.IntRepositorioVencimentoOff;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.dal.relacional.util.IntMapeadorResultSetObjeto;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIDebug;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;

/**
 * Also implements the result-set mapper interface, so mapResultSetObjeto can turn one row of the
 * search template into a VencimentoOff.
 */
public class RepositorioVencimentoOff extends RepositorioRelacionalGenerico implements IntRepositorioVencimentoOff, IntMapeadorResultSetObjeto
{
   /**
    * Template key used by busca; the column names below are the labels mapResultSetObjeto reads,
    * so they must match the columns that template selects.
    */
   private static final String BUSCA_VENCIMENTO_OFF = "BUSCA_VENCIMENTO_OFF";
   private static final String COLUNA_DIA_VENCTO_CARTAO =  "DIA_VCTO_CARTAO";
   private static final String COLUNA_DATA_INICIO_COMPRA = "DATA_INICIAL_COMPRA";
   private static final String COLUNA_DATA_FIM_COMPRA    = "DATA_FINAL_COMPRA";
   private static final String COLUNA_DATA_VENCIMENTO = "DATA_VENCIMENTO";
   private static final String COLUNA_TIPO_CARTAO = "TIPO_CARTAO";

   /**
    * Each key is resolved by GerenciadorTemplateStatement.getTemplate, and the SQL text lives in
    * those templates, so the parameter indexes bound in each method must follow that template's
    * placeholder order.
    */
   private static final String UPDATE_VENCIMENTO_OFF ="UPDATE_VENCIMENTO_OFF";
   private static final String DELETE_VENCIMENTO_OFF ="DELETE_VENCIMENTO_OFF";
   private static final String SELECT_VENCIMENTO_OFF_SOBREPOSICAO ="SELECT_VENCIMENTO_OFF_SOBREPOSICAO";
   private static final String INSERT_VENCIMENTO_OFF ="INSERT_VENCIMENTO_OFF";
   private static final String SELECT_VENCIMENTO_OFF_ALTERACAO ="SELECT_VENCIMENTO_OFF_ALTERACAO";
   private static final String SELECT_VENCIMENTO_OFF ="SELECT_VENCIMENTO_OFF";

   /**
    * @param idfBancoLogico String
    * @param idfBancoFisico String
    */
   public RepositorioVencimentoOff(String idfBancoLogico, String idfBancoFisico)
   throws ExcecaoErroCAD
   {
      // The logical and physical identifiers are kept by the superclass; the write methods pass
      // them back to getMyConnection to pick the database.
      super(idfBancoLogico, idfBancoFisico);
   }

   /**
    * @return Collection
    * @throws ExcecaoErroCAD
    */
   public Collection busca()
   throws ExcecaoErroCAD
   {
      // Runs the search template with no parameters and maps each returned row into the list, in
      // the order the query returns them; no rows gives an empty list.
      VencimentoOff vencimentoOff = null;
      Collection colecao = new ArrayList();
      PreparedStatement psBusca = null;
      ResultSet resBusca = null;
      // The auto-begin state is read before the query so the finally block can end the unit of
      // work the same way it was started.
      StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
      boolean autoBegin = stmtAutoBegin.getAutoBegin();
      boolean consOK = true;
      try
      {
         Connection con = stmtAutoBegin.getConnection();
         psBusca = con.prepareStatement(comandoSQL());
         resBusca = psBusca.executeQuery();

         while (resBusca.next())
         {
            vencimentoOff = constroiVencimentoOff(resBusca);
            colecao.add(vencimentoOff);
         }//fim do while
      }
      catch (SQLException e)
      {
         // If the mapping call returns instead of throwing, the method returns null rather than
         // the partly filled list; finally still closes the cursor and statement.
         getTratadorErrosSql().levantaExcecaoMapeada("",e);
         return null;
      }
      catch (Exception e){ consOK = false; }
      finally
      {
         closeResultSet(resBusca);
         closeStatement(psBusca);
         // consOK turns false only when a non-SQL exception was caught; in that case the rows
         // gathered so far are returned.
         procAutoBeginBusca(autoBegin,consOK);
      }
      return colecao;
   }

   /**
    * Uses the inherited getTemplate, while the other methods call
    * GerenciadorTemplateStatement.getTemplate directly.
    */
   private String comandoSQL()
   throws ExcecaoErroCAD
   {
      return getTemplate(BUSCA_VENCIMENTO_OFF);
   }

   /**
    * @param rs ResultSet
    * @return VencimentoOff
    * @throws Exception
    */
   private VencimentoOff constroiVencimentoOff(ResultSet rs)
   throws Exception
   {
      // The cast holds because mapResultSetObjeto always builds a VencimentoOff.
      return (VencimentoOff) mapResultSetObjeto(rs);
   }

   /**
    * Reads four columns by label: a SQL NULL due day comes back as 0 from getInt, and NULL dates
    * come back as null. The card type column is not read, so the four-argument constructor is
    * used.
    */
   public Object mapResultSetObjeto(ResultSet resultSet)
    throws Exception
   {
    int diaVencimentoCartao = resultSet.getInt(COLUNA_DIA_VENCTO_CARTAO);
    Date dataInicioCompra = resultSet.getDate(COLUNA_DATA_INICIO_COMPRA);
    Date dataFimCompra = resultSet.getDate(COLUNA_DATA_FIM_COMPRA);
    Date dataVencimentoCartao = resultSet.getDate(COLUNA_DATA_VENCIMENTO);

    // Passes the java.sql.Date values as they are, while listaVencimentosOff and
    // consultaVencimentosOff convert them through ConversorTiposBanco.transformaData.
    VencimentoOff resultado = new VencimentoOff(diaVencimentoCartao,dataInicioCompra,dataFimCompra,dataVencimentoCartao);

    return resultado;
   }

   //retorna void caso seja realizada a atualizacao
   //retorna erro caso o vencimento tenha sido removido ou dados inconsistentes
   public void atualiza(VencimentoOff vencimento, String diaVencimentoOffAnt, String dtInicioValidadeAnt,
                        String dtFimValidadeAnt)
                        throws ExcecaoObjetoInexistente, ExcecaoErroCAD
   {
     // Finds the row by its previous key (old due day as numeric text, old validity dates as
     // dd/MM/yyyy strings) and writes the new purchase dates, due date and card type from
     // vencimento over it.
     CSIDebug.println("RepositorioVencimentoOff :: inicio atualiza()");
     if (vencimento==null)
     {
       CSIDebug.println("RepositorioVencimentoOff :: atualiza() vencimento nulo");
       throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for VencimentoOff in UPDATE operation"));
     }

     PreparedStatement psUpdate = null;
     int rows = 0; //numero de linhas afetadas pela execucao do UPDATE
     try
     {
       // Takes a connection from the relational coupler rather than the StatementAutoBegin, so no
       // procAutoBeginBusca call follows.
       Connection con = getAcopladorAPIRel().getMyConnection(7, getIdfBancoFisico(), getIdfBancoLogico());
       String template = GerenciadorTemplateStatement.getTemplate(UPDATE_VENCIMENTO_OFF);
       psUpdate = con.prepareStatement(template);

       Data inicioValidade=null;
       Data fimValidade=null;

       // Calendar months are zero-based: day 5 of March parses to MONTH 2, so Data gets day 5 and
       // month 3. A parse failure is only logged; the date stays null and the update goes ahead.
       try{
         Calendar iniVal = Calendar.getInstance();
         DateFormat format = new SimpleDateFormat("dd/MM/yyyy");
         iniVal.setTime(format.parse(dtInicioValidadeAnt));
         inicioValidade = new Data(iniVal.get(Calendar.DAY_OF_MONTH),iniVal.get(Calendar.MONTH)+1,iniVal.get(Calendar.YEAR));

         // The old end date is optional: null or blank text leaves fimValidade null.
         if(dtFimValidadeAnt!=null && dtFimValidadeAnt.trim().length()>0)
         {
           Calendar fimVal = Calendar.getInstance();
           format = new SimpleDateFormat("dd/MM/yyyy");
           fimVal.setTime(format.parse(dtFimValidadeAnt));
           fimValidade = new Data(fimVal.get(Calendar.DAY_OF_MONTH),fimVal.get(Calendar.MONTH)+1,fimVal.get(Calendar.YEAR));
         }
       }catch(Exception ex){CSIDebug.println("ServletFrameCadastroVencimentoOff :: erro validarRNsVencimentoOff() :: validacao datas");}

       //setando os campos do UPDATE
       psUpdate.setDate(1, ConversorTiposBanco.toSqlDate(vencimento.getDataInicialCompra()));
       // A missing final purchase date is written as SQL NULL rather than passed to toSqlDate.
       if(vencimento.getDataFinalCompra() == null)
         psUpdate.setNull(2,Types.DATE);
       else
         psUpdate.setDate(2, ConversorTiposBanco.toSqlDate(vencimento.getDataFinalCompra()));
       psUpdate.setDate(3, ConversorTiposBanco.toSqlDate(vencimento.getDataVencimento()));
       psUpdate.setString(4, vencimento.getTipoCartao());
       // Parameters 5 to 7 form the old key. Non-numeric day text makes parseInt throw
       // NumberFormatException, which the generic catch below wraps in ExcecaoErroCAD.
       psUpdate.setInt(5, Integer.parseInt(diaVencimentoOffAnt));
       psUpdate.setDate(6, ConversorTiposBanco.toSqlDate(inicioValidade));
       psUpdate.setDate(7, ConversorTiposBanco.toSqlDate(fimValidade));

       // rows holds how many rows matched the old key and were updated.
       rows = psUpdate.executeUpdate();
     }
     catch (SQLException e)
     {
       CSIDebug.println("RepositorioVencimentoOff :: atualiza() erro sql :: " + e.getMessage());
       // If the mapping call returns instead of throwing, rows is still 0, so the check below
       // raises ExcecaoObjetoInexistente.
       getTratadorErrosSql().levantaExcecaoMapeada("",e);
     }
     catch (Exception e)
     {
       CSIDebug.println("RepositorioVencimentoOff :: atualiza() erro :: " + e.getMessage());
       throw new ExcecaoErroCAD(new ExcecaoLocal("",e));
     }
     finally
     {
       closeStatement(psUpdate);
     }

     // Zero rows means no row matched the old key, for instance because it was deleted or changed
     // since it was read.
     if (rows == 0)
     {
       //nenhuma linha foi afetada pela execucao do UPDATE => o vencimento
       //cuja chave foi dada pode estar desatualizado (----nao existe----)
       CSIDebug.println("RepositorioVencimentoOff :: atualiza() inexistente");
       throw new ExcecaoObjetoInexistente();
     }

     CSIDebug.println("RepositorioVencimentoOff :: fim atualiza()");

   }//fim do metodo atualiza

   public void excluir(VencimentoOff vencimento)
                     throws ExcecaoObjetoInexistente, ExcecaoErroCAD
   {
     // Deletes the row keyed by the due day and the initial and final purchase dates of
     // vencimento; the due date and card type play no part.
     CSIDebug.println("RepositorioVencimentoOff :: inicio excluir()");
     if (vencimento==null)
     {
       CSIDebug.println("RepositorioVencimentoOff :: excluir() vencimento nulo");
       throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for VencimentoOff in DELETE operation"));
     }

     PreparedStatement psDel = null;
     int rows = 0; //numero de linhas afetadas pela execucao do DELETE
     try
     {
       // Same connection source as atualiza and inclui, so only the statement is closed
       // afterwards.
       Connection con = getAcopladorAPIRel().getMyConnection(7, getIdfBancoFisico(), getIdfBancoLogico());
       String template = GerenciadorTemplateStatement.getTemplate(DELETE_VENCIMENTO_OFF);
       psDel = con.prepareStatement(template);
       //setando os campos
       psDel.setInt(1, vencimento.getDiaVencimento());
       psDel.setDate(2, ConversorTiposBanco.toSqlDate(vencimento.getDataInicialCompra()));
       psDel.setDate(3, ConversorTiposBanco.toSqlDate(vencimento.getDataFinalCompra()));

       // rows counts the deleted rows; it stays 0 if an exception was mapped without throwing.
       rows = psDel.executeUpdate();
     }
     catch (SQLException e)
     {
       CSIDebug.println("RepositorioVencimentoOff :: excluir() erro sql :: " + e.getMessage());
       getTratadorErrosSql().levantaExcecaoMapeada("",e);
     }
     catch (Exception e)
     {
       CSIDebug.println("RepositorioVencimentoOff :: excluir() erro :: " + e.getMessage());
       throw new ExcecaoErroCAD(new ExcecaoLocal("",e));
     }
     finally
     {
       closeStatement(psDel);
     }

     // As in atualiza, zero rows means the key no longer matches any row, reported as
     // ExcecaoObjetoInexistente.
     if (rows == 0)
     {
       //nenhuma linha foi afetada pela execucao do DELETE => o vencimento
       //cuja chave foi dada pode estar desatualizado (----nao existe----)
       CSIDebug.println("RepositorioVencimentoOff :: excluir() inexistente");
       throw new ExcecaoObjetoInexistente();
     }

     CSIDebug.println("RepositorioVencimentoOff :: fim excluir()");

   }//fim do metodo excluir

   public boolean existeSobreposicaoVencimentoOff(VencimentoOff vencimento)
                                                  throws ExcecaoErroCAD
   {
    // Asks the overlap template about vencimento's due day, purchase window and due date. The
    // first column of the first row is read as a count, and any value above zero means an overlap.
    CSIDebug.println("RepositorioVencimentoOff :: inicio existeSobreposicaoVencimentoOff()");
    boolean haSobreposicao = false;
    if(vencimento == null)
    {
      CSIDebug.println("RepositorioVencimentoOff :: existeSobreposicaoVencimentoOff() vencimento nulo");
      throw new ExcecaoErroCAD(new ExcecaoLocal(
      "Null value for vencimento Especial in SELECT operation"));
    }

    PreparedStatement psConsulta = null;
    ResultSet resConsulta = null;
    StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
    boolean autoBegin = stmtAutoBegin.getAutoBegin();
    boolean consOK = true;

    try
    {
      Connection con =  stmtAutoBegin.getConnection();
      psConsulta = con.prepareStatement(GerenciadorTemplateStatement.getTemplate(SELECT_VENCIMENTO_OFF_SOBREPOSICAO));

      // The int due day is bound with setLong, widening it to the parameter type.
      psConsulta.setLong(1, vencimento.getDiaVencimento());
      psConsulta.setDate(2, ConversorTiposBanco.toSqlDate(vencimento.getDataInicialCompra()));
      psConsulta.setDate(3, ConversorTiposBanco.toSqlDate(vencimento.getDataFinalCompra()));
      psConsulta.setDate(4, ConversorTiposBanco.toSqlDate(vencimento.getDataVencimento()));
      resConsulta = psConsulta.executeQuery();
      // With no result row haSobreposicao stays false.
      if(resConsulta.next())
      {
        haSobreposicao = (resConsulta.getInt(1) >0)?true:false;
      }//fim if leu resultado
    }//fim try
    catch(SQLException erro)
    {
      CSIDebug.println("RepositorioVencimentoOff :: erro sql existeSobreposicaoVencimentoOff() :: " + erro.getMessage());
      // consOK is cleared before the handler call, so finally reports the failure even when the
      // handler throws.
      consOK = false;
      getTratadorErrosSql().levantaExcecaoMapeada("",erro);
    }
    catch(Exception erro)
    {
      CSIDebug.println("RepositorioVencimentoOff :: erro existeSobreposicaoVencimentoOff() :: " + erro.getMessage());
      consOK = false;
      throw new ExcecaoErroCAD(new ExcecaoLocal("",erro));
    }
    finally
    {
       closeResultSet(resConsulta);
       closeStatement(psConsulta);
       // Must run on every path so the auto-begin connection is released or ended according to
       // consOK.
       procAutoBeginBusca(autoBegin,consOK);
     }//fim do finally

     CSIDebug.println("RepositorioVencimentoOff :: fim existeSobreposicaoVencimentoOff()");
     return haSobreposicao;
   }

   /**
    * Inserts vencimento as a new row, binding its fields through setCampos in insert mode.
    */
   public void inclui(VencimentoOff vencimento)
   throws ExcecaoObjetoJaExistente, ExcecaoErroCAD
   {
     CSIDebug.println("RepositorioVencimentoOff :: inicio inclui()");
     if (vencimento==null)
     {
       CSIDebug.println("RepositorioVencimentoOff :: erro inclui() :: vencimento nulo");
       throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for VencimentoOff in INSERT operation"));
     }

     PreparedStatement psInsert = null;
     int rows = 0; //numero de linhas afetadas pela execucao da insercao
     try
     {
       Connection con = getAcopladorAPIRel().getMyConnection(7, getIdfBancoFisico(), getIdfBancoLogico());
       String template = GerenciadorTemplateStatement.getTemplate(INSERT_VENCIMENTO_OFF);
       psInsert = con.prepareStatement(template);

       //setando os campos na ordem em que aparecem na lista de campos
       //da instrucao SQL do template
       setCampos(vencimento, psInsert, true);

       // rows counts inserted rows; a normal single-row insert gives 1.
       rows = psInsert.executeUpdate();
     }
     catch (SQLException e)
     {
       CSIDebug.println("RepositorioVencimentoOff :: erro sql inclui() :: " + e.getMessage());
       // SQL errors here go to levantaExcecaoEmInclusao, a different handler method from the one
       // used by the other methods.
       getTratadorErrosSql().levantaExcecaoEmInclusao("",e);
     }
     catch (Exception e)
     {
       CSIDebug.println("RepositorioVencimentoOff :: erro inclui() :: " + e.getMessage());
       throw new ExcecaoErroCAD(new ExcecaoLocal("",e));
     }
     finally
     {
       closeStatement(psInsert);
     }

     // Zero rows is reported as ExcecaoErroCAD with a message code, not as the
     // ExcecaoObjetoInexistente used by update and delete.
     if (rows == 0)
     {
       //nenhuma linha foi inserida
       CSIDebug.println("RepositorioVencimentoOff :: erro inclui() :: vencimento nao incluido");
       throw new ExcecaoErroCAD(new ExcecaoLocal("VENOFF05"));
     }

     CSIDebug.println("RepositorioVencimentoOff :: fim inclui()");

   }//fim do metodo inclui

  /**
   * Returns every row matching the day text, each built with the five-argument constructor so the
   * card type from column 5 is kept; columns are read by position, not by label.
   */
  public ArrayList listaVencimentosOff(String dia)
   throws ExcecaoErroCAD
   {
    ArrayList vencimentos = null;
    CSIDebug.println("RepositorioVencimentoOff :: inicio listaRVencimentoOffCodigoLoja()");
    // Null or blank day text is rejected before any connection work starts.
    if((dia == null) ||
        (dia.trim().length() == 0))
    {
      CSIDebug.println("RepositorioVencimentoOff :: erro listaVencimentoOffCodigoLoja() :: criterios nulos");
      throw new ExcecaoErroCAD(new ExcecaoLocal(
      "Null value for CODIGO and LOJA in SELECT operation"));
    }
    PreparedStatement psConsulta = null;
    ResultSet resConsulta = null;
    StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
    boolean autoBegin = stmtAutoBegin.getAutoBegin();
    boolean consOK = true;
    try
    {
      Connection con = stmtAutoBegin.getConnection();
      psConsulta = con.prepareStatement(GerenciadorTemplateStatement.getTemplate(SELECT_VENCIMENTO_OFF_ALTERACAO));
      if ((dia != null) && (dia.trim().length() != 0))
       psConsulta.setString(1, dia);
      else
       psConsulta.setNull(1, java.sql.Types.VARCHAR);

      resConsulta = psConsulta.executeQuery();

      VencimentoOff vencimentoTemp = null;
      // The list is created only once the query has run, so no matching rows gives an empty list,
      // not null.
      vencimentos = new ArrayList();
      while (resConsulta.next())
      {
        // Positions 1 to 5 must match the select list of the alteration template: day, initial
        // date, final date, due date, card type.
        vencimentoTemp = new VencimentoOff(resConsulta.getInt(1),
                                           ConversorTiposBanco.transformaData(resConsulta.getDate(2)),
                                           ConversorTiposBanco.transformaData(resConsulta.getDate(3)),
                                           ConversorTiposBanco.transformaData(resConsulta.getDate(4)),
                                           resConsulta.getString(5));

        vencimentos.add(vencimentoTemp);
      }//fim do while
    }//fim try
    catch(SQLException erro)
    {
      CSIDebug.println("RepositorioVencimentoOff :: erro sql listaVencimentoOffCodigoLoja() :: " + erro.getMessage());
      // consOK is cleared first so finally ends the auto-begin unit as failed even when the
      // handler throws.
      consOK = false;
      getTratadorErrosSql().levantaExcecaoMapeada("",erro);
    }
    catch(Exception erro)
    {
      CSIDebug.println("RepositorioVencimentoOff :: erro listaRVencimentoOffCodigoLoja() :: " + erro.getMessage());
      consOK = false;
      throw new ExcecaoErroCAD(new ExcecaoLocal("",erro));
    }
    finally
     {
       closeResultSet(resConsulta);
       closeStatement(psConsulta);
       procAutoBeginBusca(autoBegin,consOK);
     }//fim do finally

     CSIDebug.println("RepositorioVencimentoOff :: fim listaVencimentoOffCodigoLoja()");
     return vencimentos;
   }//fim do metodo listaVencimentosOff()


   /**
    * Binds vencimento's values into ps by position. The inclusao flag picks the parameter layout,
    * and inclui passes true.
    */
   private void setCampos(VencimentoOff vencimento, PreparedStatement ps, boolean inclusao)
   throws Exception
   {
      // Logs each field before binding so the values sent can be matched against the template.
      CSIDebug.println("RepositorioVencimentoOff :: atualiza()  :: " + vencimento.getDiaVencimento());
      CSIDebug.println("RepositorioVencimentoOff :: atualiza()  :: " + vencimento.getDataInicialCompra());
      CSIDebug.println("RepositorioVencimentoOff :: atualiza()  :: " + vencimento.getDataFinalCompra());
      CSIDebug.println("RepositorioVencimentoOff :: atualiza()  :: " + vencimento.getDataVencimento());
      CSIDebug.println("RepositorioVencimentoOff :: atualiza()  :: " + vencimento.getTipoCartao());
      CSIDebug.println("RepositorioVencimentoOff :: atualiza()  :: E");

    // Insert layout, six parameters: due day, initial purchase date, final date or SQL NULL, due
    // date, the constant "I", and card type.
    if (inclusao)
    {
      ps.setInt(1, vencimento.getDiaVencimento());
      ps.setDate(2, ConversorTiposBanco.toSqlDate(vencimento.getDataInicialCompra()));
      if (vencimento.getDataFinalCompra() == null)
        ps.setNull(3, java.sql.Types.DATE);
      else
        ps.setDate(3, ConversorTiposBanco.toSqlDate(vencimento.getDataFinalCompra()));
      ps.setDate(4, ConversorTiposBanco.toSqlDate(vencimento.getDataVencimento()));
      // Every inserted row gets the fixed value "I" in the fifth parameter; the caller has no way
      // to set it.
      ps.setString(5, "I");
      ps.setString(6, vencimento.getTipoCartao());
    }//fim do if inclusao
    else
    {
      ps.setDate(1, ConversorTiposBanco.toSqlDate(vencimento.getDataInicialCompra()));
      if (vencimento.getDataFinalCompra() == null)
      {
        ps.setNull(2, java.sql.Types.DATE);
      }
      else
      {
        ps.setDate(2, ConversorTiposBanco.toSqlDate(vencimento.getDataFinalCompra()));
      }
      ps.setDate(3, ConversorTiposBanco.toSqlDate(vencimento.getDataVencimento()));
      ps.setString(4, vencimento.getTipoCartao());
      ps.setInt(5, vencimento.getDiaVencimento());
      ps.setDate(6, ConversorTiposBanco.toSqlDate(vencimento.getDataInicialCompra()));
      if (vencimento.getDataFinalCompra() == null)
      {
        ps.setNull(7, java.sql.Types.DATE);
      }
      else
      {
        ps.setDate(8, ConversorTiposBanco.toSqlDate(vencimento.getDataFinalCompra()));
      }
    }//fim atualiza

   }//fim do metodo setCampos()

   /**
    * Returns only the first row matching the day text, with each value wrapped in a DadoInt or
    * DadoData holder; it returns null when no row matches.
    */
   public DadosVencimentoOff consultaVencimentosOff(String dia)
      throws ExcecaoErroCAD
   {
      DadosVencimentoOff dados = null;

      //debug
      CSIDebug.println("RepositorioVencimentoOff :: inicio consultaVencimentoOffAtivoLoja()");
      // Null or blank day text is rejected up front, so the day is always bound as a string.
      if((dia == null) ||
         (dia.trim().length() == 0))
      {
         CSIDebug.println("RepositorioVencimentoOff :: erro consultaVencimentoOffAtivoLoja() :: numero loja nulo");
         throw new ExcecaoErroCAD(new ExcecaoLocal(
         "Null value for NUMEROLOJA in SELECT operation"));
      }

      PreparedStatement psConsulta = null;
      ResultSet resConsulta = null;
      StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
      boolean autoBegin = stmtAutoBegin.getAutoBegin();
      boolean consOK = true;
      try
      {
         Connection con =  stmtAutoBegin.getConnection();
         psConsulta = con.prepareStatement(GerenciadorTemplateStatement.getTemplate(SELECT_VENCIMENTO_OFF));
         psConsulta.setString(1, dia);
         resConsulta = psConsulta.executeQuery();
         // Only the first row is read; any further matching rows are ignored, so the template's
         // ordering decides which row is returned.
         if( resConsulta.next())
         {
            dados = new DadosVencimentoOff();

            //criando o campo dia de vencimento
            DadoInt diaVenc = new DadoInt();
            // Columns are read by position: 1 is the due day, and 2 to 4 are the initial, final
            // and due dates, each converted by transformaData.
            diaVenc.setValor(resConsulta.getInt(1));
            dados.setDiaVencimento(diaVenc);

            //criando o campo data inicial e setando no dadas
            DadoData data_inicial = new DadoData();
            data_inicial.setValor(ConversorTiposBanco.transformaData(resConsulta.getDate(2)));
            dados.setDataInicialCompra(data_inicial);

            //criando o campo data Final e setando no dadas
            DadoData data_final = new DadoData();
            data_final.setValor(ConversorTiposBanco.transformaData(resConsulta.getDate(3)));
            dados.setDataFinalCompra(data_final);

            //criando o campo data de vencimento e setando no dadas
            DadoData data_venc = new DadoData();
            data_venc.setValor(ConversorTiposBanco.transformaData(resConsulta.getDate(4)));
            dados.setDataVencimento(data_venc);
         }
      }//fim try
      catch(SQLException erro)
      {
         CSIDebug.println("RepositorioVencimentoOff :: erro sql consultaVencimentoOffAtivoLoja() :: " + erro.getMessage());
         // consOK goes false before the handler call, so procAutoBeginBusca sees the failure even
         // when the handler throws.
         consOK = false;
         getTratadorErrosSql().levantaExcecaoMapeada("",erro);
      }
      catch(Exception erro)
      {
         CSIDebug.println("RepositorioVencimentoOff :: erro consultaVencimentoOffAtivoLoja() :: " + erro.getMessage());
         consOK = false;
         throw new ExcecaoErroCAD(new ExcecaoLocal("",erro));
      }
      finally
      {
         closeResultSet(resConsulta);
         closeStatement(psConsulta);
         // Runs on every path, closing the cursor and statement first and then ending the
         // auto-begin unit according to consOK.
         procAutoBeginBusca(autoBegin,consOK);
      }//fim do finally

      CSIDebug.println("RepositorioVencimentoOff :: fim consultaVencimentoOffAtivoLoja()");
      return dados;
   }//fim do metodo consultaVencimentosOff(String dia)

}//fim da classe
