/*
 * Reads and writes sales-plan records, each keyed by a string and carrying store, merchandise
 * code, month, year, planned value, version and dates, in a relational database. Every SQL text is
 * fetched by key from GerenciadorTemplateStatement; rows become PlanejamentoVendas objects through
 * getObjeto, and setCampos binds object fields to insert and update parameters. Read methods take
 * their connection from a StatementAutoBegin and always report success or failure to
 * procAutoBeginBusca in their finally block. Write methods use getMyConnection with code 7 and
 * send SQL errors to the error handler, which for inserts and updates gets a static map from
 * constraint name to message code.
 */
package com.fensaro.services.dal.relacional.consultas;

import com.fensaro.info.consultas.CadastroPlanejamentoVendas;
import com.fensaro.info.consultas.PlanejamentoVendas;
import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.interfaces.consultas.IntRepositorioPlanejamentoVendas;
import com.fensaro.services.dal.interfaces.produtos.IntBancoProdutos;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class RepositorioPlanejamentoVendasRelacional
   extends RepositorioRelacionalGenerico
   implements IntRepositorioPlanejamentoVendas {

   /**
    * Keys of the SQL templates used below; each is passed to
    * GerenciadorTemplateStatement.getTemplate, so the SQL text itself is kept outside this class.
    */
   private static final String BUSCA_PLANEJAMENTO_VENDA = "BUSCA_PLANEJAMENTO_VENDA";
   private static final String BUSCA_TODOS_PLANEJAMENTO_VENDA = "BUSCA_TODOS_PLANEJAMENTO_VENDA";
   private static final String BUSCA_VERSAO_REG_PLANEJAMENTO_VENDAS = "BUSCA_VERSAO_REG_PLANEJAMENTO_VENDAS";
   private static final String CONSULTA_PLANEJAMENTO_VENDA = "CONSULTA_PLANEJAMENTO_VENDA";
   private static final String DELETE_PLANEJAMENTO_VENDA = "DELETE_PLANEJAMENTO_VENDA";
   /**
    * Sequence identifier passed to getProximoSequencial by getIdentificador.
    */
   private static final int IDF_TB_PLANEJAMENTO_VENDA = 1024;
   private static final String INSERT_PLANEJAMENTO_VENDA = "INSERT_PLANEJAMENTO_VENDA";

   public RepositorioPlanejamentoVendasRelacional(String idfBancoLogico, String idfBancoFisico)
      throws ExcecaoErroCAD {
      super(idfBancoLogico, idfBancoFisico);
      // The constraint map is static, so each new instance puts the same two entries again;
      // Hashtable.put replaces them and the content stays the same.
      inicializaHashCodsErro();
   }

   /**
    * Returns every row of the all-records template as PlanejamentoVendas objects, in the order the
    * query yields them; an empty result is reported as ExcecaoObjetoInexistente rather than as an
    * empty collection.
    */
   public Collection busca()
      throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
      Collection retorno = new Vector();
      boolean existe = false;
      PreparedStatement psBusca = null;
      ResultSet resBusca = null;
      RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
      boolean autoBegin = stmtAutoBegin.getAutoBegin();
      boolean consOK = true;
      try {

         Connection con = stmtAutoBegin.getConnection();
         psBusca = con.prepareStatement(GerenciadorTemplateStatement.getTemplate(BUSCA_TODOS_PLANEJAMENTO_VENDA));

         resBusca = psBusca.executeQuery();

         while (resBusca.next()) {
            retorno.add(getObjeto(resBusca));
            existe = true;
         }
         // An empty result also clears consOK, so procAutoBeginBusca treats "nothing found" the
         // same way as a failed read.
         if (!existe) {
            consOK = false;
         }
      } catch (SQLException e) {
         // SQL errors go to the mapped error handler; null is returned only if that call comes
         // back without throwing.
         getTratadorErrosSql().levantaExcecaoMapeada("", e);
         return null;
      } catch (Exception e) {
         consOK = false;
         throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
      } finally {
         closeResultSet(resBusca);
         closeStatement(psBusca);
         // Runs on every exit path, including the exception thrown from the catch above, so the
         // auto-begin state is always settled with the final consOK value.
         procAutoBeginBusca(autoBegin, consOK);
      }
      // This check sits after the try block so that the result set, the statement and the
      // auto-begin handling are already closed before the exception is raised.
      if (!existe) {
         throw new ExcecaoObjetoInexistente();
      }
      return retorno;
   }

   /**
    * Existence test by key: a null key is an error, a key that is not a ChaveString simply gives
    * false, and otherwise the answer comes from the first column of the first row.
    */
   public boolean consulta(Chave chave)
      throws ExcecaoErroCAD {
         if (chave == null)
        throw new ExcecaoErroCAD(new ExcecaoLocal
          ("Null value for PlanejamentoVendas ChaveString in EXISTS operation"));
      if (!(chave instanceof ChaveString))
         return false;
      ChaveString chaveString = (ChaveString) chave;
      PreparedStatement psConsulta = null;
      ResultSet resConsulta = null;
      RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin =
         getStatementAutoBegin();
      boolean autoBegin = stmtAutoBegin.getAutoBegin();
      boolean consOK = true;
      try {
         Connection con = stmtAutoBegin.getConnection();
         psConsulta = con.prepareStatement(GerenciadorTemplateStatement.getTemplate(CONSULTA_PLANEJAMENTO_VENDA));
         psConsulta.setString(1, chaveString.getValor());
         resConsulta = psConsulta.executeQuery();
         if (!resConsulta.next())
                return false;
         // The first column is read as an int, and any positive value means the record exists: 0
         // gives false, 3 gives true; no row at all also gives false.
         return resConsulta.getInt(1) > 0;
      } catch (SQLException e) {
         getTratadorErrosSql().levantaExcecaoMapeada("", e);
         return false;
      } catch (Exception e) {
         consOK = false;
         throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
      } finally {
         closeResultSet(resConsulta);
         closeStatement(psConsulta);
         procAutoBeginBusca(autoBegin, consOK);
      }
   }

   /**
    * Deletes the row with the given string key on the code-7 connection, which main opens with
    * bdRel.beginTransaction(7) before calling this. A key that is not a ChaveString is treated as
    * not found.
    */
   public void exclui(Chave chave)
      throws ExcecaoObjetoInexistente, ExcecaoErroCAD,
      ExcecaoIntegridadeReferencial {
         if (chave == null)
            throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for PlanejamentoVendas ChaveString in DELETE operation"));
         if (! (chave instanceof ChaveString))
            throw new ExcecaoObjetoInexistente();

      ChaveString chaveString = (ChaveString) chave;
      PreparedStatement psDelete = null;
      int rows = 0;

      try {

        Connection con = getAcopladorAPIRel().getMyConnection(7,
          getIdfBancoFisico(), getIdfBancoLogico());

         psDelete = con.prepareStatement(GerenciadorTemplateStatement.getTemplate(DELETE_PLANEJAMENTO_VENDA));
         psDelete.setString(1, chaveString.getValor());
         rows = psDelete.executeUpdate();
      } catch (SQLException e) {
         // Deletion errors use the exclusion-specific handler, the path by which the declared
         // ExcecaoIntegridadeReferencial can surface.
         getTratadorErrosSql().levantaExcecaoEmExclusao("", e);
      } catch (Exception e) {
         throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
      } finally {
         closeStatement(psDelete);
      }
      // Zero affected rows means no record had that key; this is also reached if the error handler
      // returned without throwing, because rows is still 0.
      if (rows == 0) {
         throw new ExcecaoObjetoInexistente();
      }
   }

   /**
    * Manual test run: reads the full table, copies the month-6/2003 records from the object store
    * into the relational table, inserts one duplicate, waits for input, reads the table again and
    * deletes key "512".
    */
   public static void main(String[] args) {

      String CHAVE_OK = "512";

      try {
         IntBancoProdutos bdRel = FabricaDALGeral.getBancoProdutos();
         IntRepositorioPlanejamentoVendas repRel =
            FabricaDALGeral.getCadastroPlanejamentoVendas();
         ConcentradorCadastrosP2K concP2k = new ConcentradorCadastrosP2K();
         CadastroPlanejamentoVendas cadOO =
            concP2k.getCadastroPlanejamentoVendas();

         CSIDebug.println("\n\n\n=>> Inicio do Teste \n\n\n");

         CSIDebug.println("=>> Buscando no Relacional vazio");
         CSIDebug.println("-------------------------------------------------------------------------------");
         try {
            repRel.busca();
         } catch (Exception e) {
            e.printStackTrace();
         }
         CSIDebug.println("-------------------------------------------------------------------------------");
         // The object-store read runs inside a transaction with code 6 on the summary store; the
         // iterator is taken before the commit and used after it.
         concP2k.getCadastroBancoResumo().beginTransaction(6);
         Collection buscaOO = cadOO.buscaNoMes("0001","0001",6,2003);

         Iterator tiposIterator = buscaOO.iterator();
         concP2k.getCadastroBancoResumo().commitTransaction();
         CSIDebug.println(new StringBuffer().append("=>> Buscou ").append(buscaOO.
            size()).append(" elementos do OO").toString());
         CSIDebug.println("=>> Incluindo todos no Relacional");
         PlanejamentoVendas ex = null;

         while (tiposIterator.hasNext()) {
            // Each insert runs in its own code-7 transaction, and each record's planned value is
            // first overwritten with 1000.
            bdRel.beginTransaction(7);

            ex = (PlanejamentoVendas) tiposIterator.next();
            ex.setValorPlanejado(new CSIBigDecimal("1000"));
            repRel.inclui(ex);

            bdRel.commitTransaction();
         }
         CSIDebug.println("=>> Inseriu todos no Relacional");
         CSIDebug.println("=>> Incluindo ja existente");
         CSIDebug.println("-------------------------------------------------------------------------------");
         // Inserts the last copied record a second time to exercise the duplicate path; on failure
         // the transaction is rolled back. If the source collection was empty, ex is still null
         // and inclui raises ExcecaoErroCAD.
         try {
            bdRel.beginTransaction(7);
            repRel.inclui(ex);
            bdRel.commitTransaction();
         } catch (Exception e) {
            bdRel.rollbackTransaction();
            e.printStackTrace();
         }
         CSIDebug.println("-------------------------------------------------------------------------------");
         System.out.println("\n\n=>> Testou inclusao.. Pressione tecla pra continuar teste....\n");
         // Two reads, so that a typed key plus the Enter key are both consumed before the test
         // continues.
         System.in.read();
         System.in.read();
         CSIDebug.println("=>> Buscando no Relacional");
         Collection c = repRel.busca();
         CSIDebug.println(new StringBuffer().append("=>> Buscou ").append(c.size()).
            append(" elementos").toString());
         CSIDebug.println("=>> Excluindo ...");
         bdRel.beginTransaction(7);
         repRel.exclui(new ChaveString(CHAVE_OK));

         bdRel.commitTransaction();
         CSIDebug.println("\n\n=>> Fim do teste");

      }catch (Exception e) {
            e.printStackTrace();
      }
    }

   /**
    * Maps foreign-key constraint names to message codes; atualiza and inclui pass this map to the
    * error handler so that a violated constraint is reported with its code.
    */
   private void inicializaHashCodsErro() {
      map_fk_codMens_inclAltr.put("fk_Plan_Venda_Loja",
				  new String("PV010"));
      map_fk_codMens_inclAltr.put("fk_PlanVda_Mercad",
				  new String("PV009"));
   }

   /**
    * Hook returning the template key for reading a record's version number; nothing in this class
    * calls it.
    */
   protected String getCodigoTemplateChecaVersao() {
      return BUSCA_VERSAO_REG_PLANEJAMENTO_VENDAS;
   }

   /**
    * Draws the next value of this table's sequence on the code-7 connection and returns it as a
    * decimal string, for example 42 becomes "42"; any failure is wrapped in ExcecaoErroCAD.
    */
   public String getIdentificador()
      throws ExcecaoErroCAD {
      try {
         Connection con = getAcopladorAPIRel().getMyConnection(7, getIdfBancoFisico(), getIdfBancoLogico());
         long idf = getProximoSequencial(IDF_TB_PLANEJAMENTO_VENDA, con);
         return String.valueOf(idf);
      } catch (Exception e) {
         throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
      }
   }




   /**
    * Static, so all instances share one map, filled by every constructor call.
    */
   private static final Hashtable map_fk_codMens_inclAltr = new Hashtable();

   private static final String UPDATE_PLANEJAMENTO_VENDA =
      "UPDATE_PLANEJAMENTO_VENDA";
   private static final String BUSCA_PLANEJ_VENDAS_POR_DESCRICAO_LOJA_MES_ANO
      = "BUSCA_PLANEJ_VENDAS_POR_DESCRICAO_LOJA_MES_ANO";
   private static final String
      BUSCA_PLANEJ_VENDAS_POR_NIVEL_DESCRICAO_LOJA_MES_ANO =
      "BUSCA_PLANEJ_VENDAS_POR_NIVEL_DESCRICAO_LOJA_MES_ANO";


   /**
    * Updates the row matching the object's key fields. Binding uses setCampos with inclusao false,
    * so the start-of-validity date is left out and the update template must take one parameter
    * fewer than the insert.
    */
   public void atualiza(PlanejamentoVendas objeto)
      throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
      if (objeto == null)
         throw new ExcecaoErroCAD(new ExcecaoLocal(
            "Null value for PlanejamentoVenda in UPDATE operation"));

      PreparedStatement psUpdate = null;
      int rows = 0;

      try {

         Connection con = getAcopladorAPIRel().getMyConnection(7,
            getIdfBancoFisico(), getIdfBancoLogico());

         String template = GerenciadorTemplateStatement.getTemplate(
            UPDATE_PLANEJAMENTO_VENDA);
         psUpdate = con.prepareStatement(template);

         // For an update this binds 9 parameters: key, value, version, today's date, last-change
         // date, store, merchandise code, month, year.
         setCampos(objeto, psUpdate, false);

         rows = psUpdate.executeUpdate();

      } catch (SQLException e) {
         getTratadorErrosSql().levantaExcecaoMapeada("", e,
            map_fk_codMens_inclAltr);

      } catch (Exception e) {
         throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
      } finally {
         closeStatement(psUpdate);
      }
      // No matching row, or an error handler that returned without throwing, leaves rows at 0 and
      // raises ExcecaoObjetoInexistente.
      if (rows == 0) {
         throw new ExcecaoObjetoInexistente();
      }
   }

   /**
    * Loads one record by key. A null key is an error and a non-ChaveString key is not found;
    * consulta, by contrast, returns false for the latter.
    */
   public PlanejamentoVendas busca(Chave chave)
      throws ExcecaoObjetoInexistente, ExcecaoErroCAD {

      PlanejamentoVendas objRet = null;

      if (chave == null)
         throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for PlanejamentoVendas ChaveString in SEARCH operation"));

      if (!(chave instanceof ChaveString))
         throw new ExcecaoObjetoInexistente();

      ChaveString chaveString = (ChaveString) chave;

      boolean existe = false;
      PreparedStatement psBusca = null;
      ResultSet resBusca = null;
      RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin =
         getStatementAutoBegin();
      boolean autoBegin = stmtAutoBegin.getAutoBegin();
      boolean consOK = true;
      try {

         Connection con = stmtAutoBegin.getConnection();
         psBusca = con.prepareStatement(GerenciadorTemplateStatement.getTemplate
            (BUSCA_PLANEJAMENTO_VENDA));

         psBusca.setString(1, chaveString.getValor());

         resBusca = psBusca.executeQuery();

         // Only the first row is read; any further rows are ignored.
         if (resBusca.next()) {
            objRet = getObjeto(resBusca);
            existe = true;
         } else {
            consOK = false;
            existe = false;
         }
      } catch (SQLException e) {
         getTratadorErrosSql().levantaExcecaoMapeada("", e);
         return null;
      } catch (Exception e) {
         consOK = false;
         throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
      } finally {
         closeResultSet(resBusca);
         closeStatement(psBusca);
         procAutoBeginBusca(autoBegin, consOK);
      }

      if (!existe) {
         throw new ExcecaoObjetoInexistente();
      }
      return objRet;
   }

   /**
    * Builds a PlanejamentoVendas from the current row by column name. Under JDBC, a NULL in ANO,
    * MES or NUMERO_VERSAO is read as 0.
    */
   private PlanejamentoVendas getObjeto(ResultSet rs)
      throws Exception {
      String VALOR_PLANEJADO = "VALOR_PLANEJADO";
      String NUMERO_VERSAO = "NUMERO_VERSAO";
      String DATA_INIC_VALIDADE = "DATA_INIC_VALIDADE";
      String DATA_HORA_ALTR = "DATA_HORA_ALTR";
      String NUMERO_LOJA = "NUMERO_LOJA";
      String COD_MERCADOLOGICO = "COD_MERCADOLOGICO";
      String ANO = "ANO";
      String MES = "MES";

      String loja = rs.getString(NUMERO_LOJA);
      String codMerc = rs.getString(COD_MERCADOLOGICO);
      int ano = rs.getInt(ANO);
      int mes = rs.getInt(MES);

      BigDecimal temp = rs.getBigDecimal(VALOR_PLANEJADO);
      CSIBigDecimal valor = null;
      // The planned value goes through its string form, so the database decimal's digits and scale
      // carry over, for example 1000.50 stays 1000.50. A NULL column leaves the value null.
      if (temp != null)
        valor = new CSIBigDecimal(temp.toString());

      PlanejamentoVendas objRet = new PlanejamentoVendas(loja, codMerc, valor, mes, ano);

      // Both dates are read with getDate, so any time-of-day in DATA_HORA_ALTR is not kept.
      objRet.setDataInicioValidade(ConversorTiposBanco.transformaData(rs.
         getDate(DATA_INIC_VALIDADE)));
      objRet.setDataUltimaAlteracao(ConversorTiposBanco.transformaData(rs.
         getDate(DATA_HORA_ALTR)));
      objRet.setNumeroVersao(rs.getInt(NUMERO_VERSAO));

      return objRet;
   }

   /**
    * Inserts a new record on the code-7 connection. The affected-row count is only logged; a
    * duplicate key shows up as an SQLException that the insert handler turns into the declared
    * exceptions, using the constraint map.
    */
   public void inclui(PlanejamentoVendas objeto)
      throws ExcecaoObjetoJaExistente, ExcecaoErroCAD {
      if (objeto == null) {
         throw new ExcecaoErroCAD(new ExcecaoLocal(
            "Null value for TipoProduto in INSERT operation"));
      }

      PreparedStatement psInsert = null;
      int rows = 0;

      try {

         Connection con = getAcopladorAPIRel().getMyConnection(7,
            getIdfBancoFisico(), getIdfBancoLogico());

         String template = GerenciadorTemplateStatement.getTemplate(
             INSERT_PLANEJAMENTO_VENDA);
         psInsert = con.prepareStatement(template);

         setCampos(objeto, psInsert, true);

         rows = psInsert.executeUpdate();
         CSIDebug.println(new StringBuffer().append("rows = ").append(rows).toString());
      } catch (SQLException e) {
         getTratadorErrosSql().levantaExcecaoEmInclusao("", e,
            map_fk_codMens_inclAltr);
         // If the handler returns normally the method just ends; the finally block still closes
         // the statement.
         return;
      } catch (Exception e) {
         throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
      } finally {
         closeStatement(psInsert);
      }
   }

   /**
    * Binds parameters in a fixed order that the insert and update templates must follow. Today's
    * date is computed once and used for every date that falls back to "now", so all of them hold
    * the same day.
    */
   private void setCampos(PlanejamentoVendas objeto,
                          PreparedStatement ps,
                          boolean inclusao) throws Exception {
      int i = 1;
      java.sql.Date dataInclusao;
      dataInclusao = ConversorTiposBanco.toSqlDate(new Data());
      ps.setString(i++, objeto.getChaveString());
      setCSIBigDecimal(i++, ps, objeto.getValorPlanejado());
      ps.setInt(i++, objeto.getNumeroVersao());

      Data d = objeto.getDataInicioValidade();
      // On insert, the start-of-validity date is always bound: the object's own date, or today's
      // date if it has none. On update neither branch runs and the slot is skipped.
      if (inclusao && d != null) {
         ps.setDate(i++,
                    ConversorTiposBanco.toSqlDate(objeto.
                                                  getDataInicioValidade()));
      } else if (inclusao && d == null) {
         ps.setDate(i++, dataInclusao);
      }

      // This position always receives today's date, whatever the object holds.
      ps.setDate(i++,dataInclusao);

      Data ultimaAlteracao = objeto.getDataUltimaAlteracao();
      // The last-change date comes from the object if it is set, otherwise from today's date.
      if (ultimaAlteracao != null){
        ps.setDate(i++,ConversorTiposBanco.toSqlDate(objeto.getDataUltimaAlteracao()));
      }
      else
      {
        ps.setDate(i++, dataInclusao);
      }
      ps.setString(i++,objeto.getLoja());
      ps.setString(i++,objeto.getMercadologico());
      // For an insert these are parameters 7 to 10: store, merchandise code, month, year.
      ps.setInt(i++,objeto.getMesReferencia());
      ps.setInt(i++,objeto.getAnoReferencia());
    }

   /**
    * Binds the value as a double, or as SQL NULL of type DOUBLE when it is null; setCampos ignores
    * the returned statement.
    */
   private PreparedStatement setCSIBigDecimal(int indice,
                                              PreparedStatement pstmt,
                                              CSIBigDecimal valor) throws
      SQLException {
      if (valor != null) {
         pstmt.setDouble(indice, valor.doubleValue());
      } else {
         pstmt.setNull(indice, Types.DOUBLE);
      }
      return pstmt;
   }

  /**
   * Returns one page of rows as String[3] arrays holding the first three columns. Paging is done
   * here by skipping rows of the full result, and an empty page raises ExcecaoObjetoInexistente.
   */
  public List buscaPlanejVendas (Integer nivel, String descricao, String codFuncao, int numPagina,
      int tamanhoPagina, int ordenacao, String lojaInicio, String lojaFim, int mes, int ano)
      throws ExcecaoErroCAD, ExcecaoObjetoInexistente
  {

    ArrayList retorno = new ArrayList();
    boolean existe = false;

    PreparedStatement psBusca = null;
    ResultSet resBusca = null;
    RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
    boolean autoBegin = stmtAutoBegin.getAutoBegin();
    boolean consOK = true;

    // Number of the first row of the requested page, counting from 1: with numPagina 3 and
    // tamanhoPagina 20 it is 41, so rows 1 to 40 are skipped and rows 41 to 60 are read; numPagina
    // 1 gives 1 and skips nothing.
    int inicio = (numPagina - 1) * (tamanhoPagina) + 1;

    if ( nivel != null )
      CSIDebug.println(new StringBuffer().append("RepositorioPlanejamentoVendas::buscaPlanejVendas" +
                                                 " -> nivel = ").append(nivel.intValue()).toString());
    else
      CSIDebug.println("RepositorioPlanejamentoVendas::buscaPlanejVendas" +
                                                 " -> nivel null");
    CSIDebug.println(new StringBuffer().append("RepositorioPlanejamentoVendas::buscaPlanejVendas" +
                                               " -> descricao = ").append(descricao).toString());
    CSIDebug.println(new StringBuffer().append("RepositorioPlanejamentoVendas::buscaPlanejVendas" +
                                               " -> codFuncao = ").append(codFuncao).toString());
    CSIDebug.println(new StringBuffer().append("RepositorioPlanejamentoVendas::buscaPlanejVendas" +
                                               " -> lojaInicio = ").append(lojaInicio).toString());
    CSIDebug.println(new StringBuffer().append("RepositorioPlanejamentoVendas::buscaPlanejVendas" +
                                               " -> lojaFim = ").append(lojaFim).toString());
    CSIDebug.println(new StringBuffer().append("RepositorioPlanejamentoVendas::buscaPlanejVendas" +
                                               " -> mes = ").append(mes).toString());
    CSIDebug.println(new StringBuffer().append("RepositorioPlanejamentoVendas::buscaPlanejVendas" +
                                               " -> ano = ").append(ano).toString());

    try
    {
      Connection con = stmtAutoBegin.getConnection();
      int i = 1;

      // The level filter decides which template is used; bind positions then follow: store, month,
      // year, then the level only when it is given, then description and function code.
      if ( nivel != null )
        psBusca = con.prepareStatement(
            GerenciadorTemplateStatement.getTemplate(BUSCA_PLANEJ_VENDAS_POR_NIVEL_DESCRICAO_LOJA_MES_ANO)
          );
      else
        psBusca = con.prepareStatement(
            GerenciadorTemplateStatement.getTemplate(BUSCA_PLANEJ_VENDAS_POR_DESCRICAO_LOJA_MES_ANO)
          );

      psBusca.setString(i++, lojaInicio);
      psBusca.setInt(i++, mes);
      psBusca.setInt(i++, ano);

      if ( nivel != null )
        psBusca.setInt(i++, nivel.intValue());

      // A percent sign is appended so the template can match descriptions starting with the given
      // text; a null descricao becomes the text "null%".
      psBusca.setString(i++, descricao + "%");
      psBusca.setString(i++, codFuncao);

      resBusca = psBusca.executeQuery();

      CSIDebug.println(new StringBuffer().append("RepositorioMercadologicoRelacional :: buscaPlanejVendas -> inicio = ").append(inicio).toString());
      CSIDebug.println(new StringBuffer().append("RepositorioMercadologicoRelacional :: buscaPlanejVendas -> tamanhoPagina = ").append(tamanhoPagina).toString());

      // If the result runs out while skipping, the page loop below finds no row and the method
      // ends with ExcecaoObjetoInexistente.
      for( int k = 1; k < inicio; ++k )
      {
        if( !resBusca.next() )
        {
          break;
        }
      }


      // Stops at tamanhoPagina rows or at the end of the result, whichever comes first, so the
      // last page may be shorter.
      for( int k = 0; k < tamanhoPagina; ++k )
      {
        if( !resBusca.next() )
        {
          break;
        }

        String[] elemento = new String[3];

        elemento[0] = resBusca.getString(1);
        elemento[1] = resBusca.getString(2);
        elemento[2] = resBusca.getString(3);

        retorno.add(elemento);

        existe = true;
      }

      // An empty page clears consOK for procAutoBeginBusca; a page past the last row counts as
      // empty even when earlier pages had rows.
      if( !existe )
      {
        consOK = false;
        existe = false;
      }
    }
    catch(SQLException e) {
      getTratadorErrosSql().levantaExcecaoMapeada("", e);
      return null;
    }
    catch(Exception e) {
      consOK = false;
      throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
    }
    finally {
      closeResultSet(resBusca);
      closeStatement(psBusca);
      procAutoBeginBusca(autoBegin, consOK);
    }

    if(!existe) {
      throw new ExcecaoObjetoInexistente();
    }
    return retorno;

  }


}
