/*
 * Stores and reads fiscal operation-nature records (NaturezaOperacao) in a relational table, using
 * SQL templates that the generic base repository looks up by code. Insert, update and delete take
 * a connection from the API coupler with code 7 and send SQL errors to the base error handler.
 * Reads get their connection from a StatementAutoBegin and, in a finally block, end with
 * procAutoBeginBusca, which is told whether rows were found. getObjeto builds an object from a
 * result row, and setCampos binds object fields in a fixed order that the insert and update
 * templates must follow. Searches that find nothing throw ExcecaoObjetoInexistente instead of
 * returning an empty collection.
 */
package com.fensaro.services.dal.relacional.tributos;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tributos.NaturezaOperacao;
import com.fensaro.services.dal.interfaces.produtos.IntBancoProdutos;
import com.fensaro.services.dal.interfaces.tributos.IntRepositorioNaturezaOperacao;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIDebug;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Gets connections, templates, sequences, error mapping and resource closing from
 * RepositorioRelacionalGenerico, and adds only the NaturezaOperacao column mapping and parameter
 * binding.
 */
public class RepositorioNaturezaOperacaoRelacional extends RepositorioRelacionalGenerico implements IntRepositorioNaturezaOperacao {

  public RepositorioNaturezaOperacaoRelacional(String idfBancoLogico, String idfBancoFisico) throws ExcecaoErroCAD {
    super(idfBancoLogico, idfBancoFisico);
    // Fills the static foreign-key map used by exclui. Because the map is static, each new
    // instance puts the same entry again with the same value.
    inicializaHashCodsErro();
  }

  /**
   * The constants named after statements are template codes handed to getTemplate, not SQL text.
   */
  private static final String INSERT_NATUREZA_OPER = "INSERT_NATUREZA_OPER";

  private static final String UPDATE_NATUREZA_OPER = "UPDATE_NATUREZA_OPER";

  /**
   * Binds with inclusao false, so no start-of-validity parameter is sent. If no row is affected,
   * the record is taken as missing and ExcecaoObjetoInexistente is thrown.
   */
  public void atualiza(NaturezaOperacao objeto) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
    if (objeto == null) {
      throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for NaturezaOperacao in UPDATE operation"));
    }
    PreparedStatement psUpdate = null;
    int rows = 0;
    try {
      Connection con = this.getAcopladorAPIRel().getMyConnection(7,
              getIdfBancoFisico(),
              getIdfBancoLogico());
      String template = getTemplate(UPDATE_NATUREZA_OPER);
      psUpdate = con.prepareStatement(template);
      this.setCampos(objeto, psUpdate, false);
      rows = psUpdate.executeUpdate();
    } catch (SQLException e) {
      // SQL errors go to the base handler to become mapped exceptions, and any other failure is
      // wrapped in ExcecaoErroCAD.
      this.getTratadorErrosSql().levantaExcecaoMapeada("", e);
    } catch (Exception e) {
      throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
    } finally {
      // Only the statement is closed here. The connection came from the coupler and is left open.
      closeStatement(psUpdate);
    }
    if (rows == 0) {
      throw new ExcecaoObjetoInexistente();
    }
  }

  private static final String CONSULTA_NATUREZA_OPER = "CONSULTA_NATUREZA_OPER";

  private static final String BUSCA_NATUREZA_OPER = "BUSCA_NATUREZA_OPER";

  private static final String BUSCA_TODOS_NATUREZA_OPER = "BUSCA_TODOS_NATUREZA_OPER";

  /**
   * Sequence identifier that getIdentificador passes to getProximoSequencial.
   */
  private static final int IDF_TB_NATUREZA_OPER = 1009;

  /**
   * Returns every record as a Vector in the order the template's query gives them. An empty table
   * ends in ExcecaoObjetoInexistente once cleanup has run.
   */
  public Collection busca() throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
    Collection retorno = new Vector();
    boolean existe = false;
    PreparedStatement psBusca = null;
    ResultSet resBusca = null;
    RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
    boolean autoBegin = stmtAutoBegin.getAutoBegin();
    boolean consOK = true;
    try {
      Connection con = stmtAutoBegin.getConnection();
      psBusca = con.prepareStatement(getTemplate(BUSCA_TODOS_NATUREZA_OPER));
      resBusca = psBusca.executeQuery();
      while (resBusca.next()) {
        retorno.add(getObjeto(resBusca));
        existe = true;
      }
      // Marking the query as not OK when it is empty passes that result to procAutoBeginBusca in
      // the finally block.
      if (!existe)
        consOK = false;
    } catch (SQLException e) {
      this.getTratadorErrosSql().levantaExcecaoMapeada("", e);
      // This line returns null only if the mapping call above returns normally instead of
      // throwing.
      return null;
    } catch (Exception e) {
      consOK = false;
      throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
    } finally {
      closeResultSet(resBusca);
      closeStatement(psBusca);
      // Result set and statement are closed before the auto-begin state is settled, on both the
      // success path and the error path.
      procAutoBeginBusca(autoBegin, consOK);
    }
    if (!existe) {
      throw new ExcecaoObjetoInexistente();
    }
    return retorno;
  }

  /**
   * A null key is an error, but a key that is not a ChaveString is treated as not found. Only the
   * first row of the result is used.
   */
  public NaturezaOperacao busca(Chave chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
    NaturezaOperacao objRet = null;
    if (chave == null) {
      throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for NaturezaOperacao ChaveString in SEARCH operation"));
    }
    if (!(chave instanceof ChaveString)) {
      throw new ExcecaoObjetoInexistente();
    }
    ChaveString chaveString = (ChaveString) chave;
    boolean existe = false;
    PreparedStatement psBusca = null;
    ResultSet resBusca = null;
    RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
    boolean autoBegin = stmtAutoBegin.getAutoBegin();
    boolean consOK = true;
    try {
      Connection con = stmtAutoBegin.getConnection();
      psBusca = con.prepareStatement(getTemplate(BUSCA_NATUREZA_OPER));
      // The string key fills the template's only parameter.
      psBusca.setString(1, chaveString.getValor());

      resBusca = psBusca.executeQuery();
      if (resBusca.next()) {
        objRet = getObjeto(resBusca);
        existe = true;
      } else {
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
   * The template is expected to return a count in its first column, and any value above zero means
   * the record exists. A non-string key gives false rather than an exception.
   */
  public boolean consulta(Chave chave) throws ExcecaoErroCAD {
    if (chave == null) {
      throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for NaturezaOperacao ChaveString in EXISTS operation"));
    }
    if (!(chave instanceof ChaveString)) {
      return false;
    }
    ChaveString chaveString = (ChaveString) chave;
    PreparedStatement psConsulta = null;
    ResultSet resConsulta = null;
    RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
    boolean autoBegin = stmtAutoBegin.getAutoBegin();
    boolean consOK = true;
    try {
      Connection con = stmtAutoBegin.getConnection();
      psConsulta = con.prepareStatement(getTemplate(CONSULTA_NATUREZA_OPER));
      psConsulta.setString(1, chaveString.getValor());
      resConsulta = psConsulta.executeQuery();
      // The return happens inside try, so the finally block still closes resources and calls
      // procAutoBeginBusca with consOK true.
      if (resConsulta.next())
        return resConsulta.getInt(1) > 0;
      else
        return false;
    } catch (SQLException e) {
      this.getTratadorErrosSql().levantaExcecaoMapeada("", e);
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

  private static final String DELETE_NATUREZA_OPER = "DELETE_NATUREZA_OPER";

  /**
   * SQL errors go through levantaExcecaoEmExclusao with the foreign-key map. A violation of
   * fk_fig_fisc_nat_op is thus reported with message code INTREFNATUREZA.
   */
  public void exclui(Chave chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoIntegridadeReferencial {
    if (chave == null) {
      throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for NaturezaOperacao ChaveString in DELETE operation"));
    }
    if (!(chave instanceof ChaveString)) {
      throw new ExcecaoObjetoInexistente();
    }
    ChaveString chaveString = (ChaveString) chave;
    PreparedStatement psDelete = null;
    int rows = 0;
    try {
      Connection con = this.getAcopladorAPIRel().getMyConnection(7,
              getIdfBancoFisico(),
              getIdfBancoLogico());
      psDelete = con.prepareStatement(getTemplate(DELETE_NATUREZA_OPER));
      psDelete.setString(1, chaveString.getValor());
      rows = psDelete.executeUpdate();
    } catch (SQLException e) {
      this.getTratadorErrosSql().levantaExcecaoEmExclusao("", e, map_fk_codMens_exclusao);
    } catch (Exception e) {
      throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
    } finally {
      closeStatement(psDelete);
    }
    // If no row is deleted, the key did not exist.
    if (rows == 0) {
      throw new ExcecaoObjetoInexistente();
    }
  }

  /**
   * Reads columns by name. COD_FISCAL_OPER becomes the constructor argument, and both date columns
   * are read with getDate and converted by ConversorTiposBanco.
   */
  private NaturezaOperacao getObjeto(ResultSet rs) throws Exception {
    String DESCRICAO = "DESCRICAO";
    String NUMERO_VERSAO = "NUMERO_VERSAO";
    String DATA_INICIO_VALIDADE = "DATA_INIC_VALIDADE";
    String DATA_HORA_ALT = "DATA_HORA_ALTR";
    String CODIGO_FISCAL_OPERACAO = "COD_FISCAL_OPER";

    String codigo = rs.getString(CODIGO_FISCAL_OPERACAO);
    NaturezaOperacao objRet = new NaturezaOperacao(codigo);
    objRet.setDescricao(rs.getString(DESCRICAO));
    objRet.setDataInicioValidade(ConversorTiposBanco.transformaData(rs.getDate(DATA_INICIO_VALIDADE)));
    objRet.setDataUltimaAlteracao(ConversorTiposBanco.transformaData(rs.getDate(DATA_HORA_ALT)));
    objRet.setNumeroVersao(rs.getInt(NUMERO_VERSAO));
    return objRet;
  }

  /**
   * Binds with inclusao true. The row count is only logged, not checked, so a duplicate is
   * reported only through the SQL error that levantaExcecaoEmInclusao maps.
   */
  public void inclui(NaturezaOperacao objeto) throws ExcecaoObjetoJaExistente, ExcecaoErroCAD {
    if (objeto == null)
      throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for TipoProduto in INSERT operation"));

    PreparedStatement psInsert = null;
    int rows = 0;
    try {
      Connection con = this.getAcopladorAPIRel().getMyConnection(7,
              getIdfBancoFisico(),
              getIdfBancoLogico());
      String template = getTemplate(INSERT_NATUREZA_OPER);
      psInsert = con.prepareStatement(template);
      setCampos(objeto, psInsert, true);
      rows = psInsert.executeUpdate();
      CSIDebug.println("rows = " + rows);
    } catch (SQLException e) {
      this.getTratadorErrosSql().levantaExcecaoEmInclusao("", e);
    } catch (Exception e) {
      throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
    } finally {
      closeStatement(psInsert);
    }
  }

  // METODO MAIN PARA TESTES LOCAIS
  public static void main(String args[]) {

    // Local run: deletes key 512 inside a transaction begun on the products database with code 7,
    // the same code the repository uses when it asks for its connection.
    String CHAVE_OK = "512";
    try {
      IntBancoProdutos bdRel = FabricaDALGeral.getBancoProdutos();

      IntRepositorioNaturezaOperacao repRel = FabricaDALGeral.getCadastroNaturezaOperacao();
      CSIDebug.println("\n\n\n=>> Inicio do Teste \n\n\n");

      CSIDebug.println("=>> Excluindo ...");
      bdRel.beginTransaction(7);
      repRel.exclui(new ChaveString("512"));
      bdRel.commitTransaction();
      CSIDebug.println("\n\n=>> Fim do teste");

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Binding order for insert: 1 descricao, 2 versao, 3 start of validity (today if null), 4 today,
   * 5 last change (today if null), 6 CFO. Update skips the start-of-validity parameter, so CFO
   * lands at index 5.
   */
  private void setCampos(NaturezaOperacao objeto, PreparedStatement ps, boolean inclusao) throws Exception {
    int i = 1;

    // Computed once, so every "today" bound in one call carries the same date.
    Date dataInclusao = ConversorTiposBanco.toSqlDate(new Data()); // hoje

    ps.setString(i++, objeto.getDescricao());
    ps.setInt(i++, objeto.getNumeroVersao());

    Data inicioValidade = objeto.getDataInicioValidade();
    // The start of validity is bound only when inserting, which shifts every later index by one
    // compared with an update.
    if (inclusao && inicioValidade != null) {
      ps.setDate(i++, ConversorTiposBanco.toSqlDate(objeto.getDataInicioValidade()));
    } else if (inclusao && inicioValidade == null) {
      ps.setDate(i++, dataInclusao);
    }
    // Today's date is bound in both modes.
    ps.setDate(i++, dataInclusao);

    Data ultimaAlteracao = objeto.getDataUltimaAlteracao();
    if (ultimaAlteracao != null) {
      ps.setDate(i++, ConversorTiposBanco.toSqlDate(objeto.getDataUltimaAlteracao()));
    } else {
      ps.setDate(i++, dataInclusao);
    }

    // CFO is always the last parameter, so both templates must place the code parameter last.
    ps.setString(i++, objeto.getCFO());
  }

  // Para exclusao
  private static final Hashtable map_fk_codMens_exclusao = new Hashtable();

  /**
   * Maps a foreign-key constraint name to the message code that exclui reports.
   */
  private void inicializaHashCodsErro() {
    map_fk_codMens_exclusao.put("fk_fig_fisc_nat_op", "INTREFNATUREZA");
  }

  private static final String BUSCA_NATUREZ_OPER_DESC = "BUSCA_NATUREZ_OPER_DESC";

  /**
   * Appends '%' to the name, so "Venda" becomes "Venda%", a prefix pattern for the template's
   * single parameter.
   */
  public Collection buscaPorDesc(String nome) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
    if (nome == null) {
      throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for Moeda nome in SEARCH BY NAME operation"));
    }
    return wrapppedBusca(BUSCA_NATUREZ_OPER_DESC, new String[]{nome + "%"});
  }

  private static final String BUSCA_VERSAO_REG_NATUREZA = "BUSCA_VERSAO_REG_NATUREZA";

  /**
   * Supplies this repository's template code through the hook the generic base calls.
   */
  protected String getCodigoTemplateChecaVersao() {
    return BUSCA_VERSAO_REG_NATUREZA;
  }

  /**
   * Takes the next number of sequence 1009 on a code-7 connection and returns it as a decimal
   * string, so 513 becomes "513". Any failure is wrapped in ExcecaoErroCAD.
   */
  public String getIdentificador() throws ExcecaoErroCAD {
    try {
      Connection con = this.getAcopladorAPIRel().getMyConnection(7,
              getIdfBancoFisico(),
              getIdfBancoLogico());
      long idf = getProximoSequencial(IDF_TB_NATUREZA_OPER, con);
      return String.valueOf(idf);
    } catch (Exception e) {
      throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
    }
  }

  /**
   * Binds a ChaveString value to parameter 1. Any other key type is an ExcecaoErroCAD here, while
   * busca treats it as not found.
   */
  protected void preencheValoresChave(Chave chave, PreparedStatement ps) throws ExcecaoErroCAD {
    if (chave instanceof ChaveString) {
      ChaveString cs = (ChaveString) chave;
      try {
        ps.setString(1, cs.getValor());
      } catch (SQLException e) {
        throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
      }
    } else
      throw new ExcecaoErroCAD(new ExcecaoLocal("Invalid key for moeda in Preenche Valores Chave"));
  }

  // Utils

  private Collection wrapppedBusca(String codComando, String[] parametros)
          throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
    // Shared multi-row search. It runs the named template with string parameters and uses the same
    // auto-begin, cleanup and not-found rules as busca().
    NaturezaOperacao natureza = null;
    Collection colecao = new Vector();
    PreparedStatement psBusca = null;
    ResultSet resBusca = null;
    RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
    boolean autoBegin = stmtAutoBegin.getAutoBegin();
    boolean consOK = true;
    boolean existe = false;

    try {
      String template = getTemplate(codComando);
      Connection con = stmtAutoBegin.getConnection();
      psBusca = con.prepareStatement(template);
      // A null or empty parameter array binds nothing. Otherwise parameters[0] goes to index 1,
      // parameters[1] to index 2, and so on.
      if (parametros != null && parametros.length != 0) {
        for (int i = 0; i < parametros.length; i++) {
          psBusca.setString(i + 1, parametros[i]);
        }
      }
      resBusca = psBusca.executeQuery();
      while (resBusca.next()) {
        natureza = getObjeto(resBusca);
        colecao.add(natureza);
        existe = true;
      }

      // An empty result marks the query as not OK, so procAutoBeginBusca sees it as a failed read.
      if (!existe) {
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
      closeResultSet(resBusca);
      closeStatement(psBusca);
      procAutoBeginBusca(autoBegin, consOK);
    }

    // ExcecaoObjetoInexistente is thrown only after the finally block has released the resources.
    if (!existe) {
      throw new ExcecaoObjetoInexistente();
    }
    return colecao;
  }
}
