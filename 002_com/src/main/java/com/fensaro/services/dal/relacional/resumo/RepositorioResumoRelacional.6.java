package com.fensaro.services.dal.relacional.resumo;
import com.fensaro.info.consultas.ChaveResumo;
import com.fensaro.info.consultas.ResumoConsistencia;
import com.fensaro.info.consultas.ResumoVendasFaixaHoraria;
import com.fensaro.info.consultas.ResumoVendasMercadologico;
import com.fensaro.info.consultas.ResumoVendasProduto;
import com.fensaro.info.consultas.VigenciaDiaria;
import com.fensaro.info.datas.Data;
import com.fensaro.services.dal.interfaces.resumo.IntRepositorioResumos;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIDebug;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class RepositorioResumoRelacional extends RepositorioRelacionalGenerico implements IntRepositorioResumos {

  /**
   * Adds the given client count and sales value onto an existing hourly-range summary row found by
   * its internal sequence; when no row exists for the key, the summary is inserted as a whole.
   */
  private void updateInclIncrementalResumoVendaFH (ResumoVendasFaixaHoraria resumoVdaFH) throws ExcecaoErroCAD {
    String comando = "";
    PreparedStatement pStmt = null;

    try {
        // pegando uma conexão via acoplador
        Connection con  = getAcopladorAPIRel().getMyConnection(7, getIdfBancoFisico(), getIdfBancoLogico());

        // Verifica se existe a tupla
        long seqInternoRVFH = getSeqInterno( (ChaveResumo)resumoVdaFH.getChave() );

        // getSeqInterno returns -1 when no row exists for the summary key.
        if (seqInternoRVFH != -1) {     // já existe a tupla
            comando = GerenciadorTemplateStatement.getTemplate("UPDATE_INCREMENTAL_RES_VFH");
            pStmt = con.prepareStatement(comando);
            pStmt.setInt(1, resumoVdaFH.getQtdeClientes());
            setCSIBigDecimal (pStmt, 2, resumoVdaFH.getValorVendas());

            // chave
            pStmt.setLong(3,seqInternoRVFH);

            pStmt.executeUpdate();
        }
        else {// insere tupla resumoVendasFaixaHoraria
            incluiResumoVendaFH(resumoVdaFH);
        }

    } // try
    catch (SQLException e) {
        // The mapped error handler raises the ExcecaoErroCAD that matches the SQL failure, so this
        // method never returns normally after a failed statement.
        getTratadorErrosSql().levantaExcecaoMapeada(comando,e);
    } // catch
    catch (ExcecaoErroCAD e) {
        throw e;
    } catch (ExcecaoLocal e) {
        // Local errors are wrapped so callers only ever see ExcecaoErroCAD.
        throw new ExcecaoErroCAD( e );
    } finally {
        closeStatement(pStmt);
    }

  }


  @Override
  public List buscaConsistenciaVendas(Data data, String loja, int ordenacao, boolean crescente) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {

    // The ordenacao argument is not used. Results are sorted by start-of-validity date only when
    // crescente is true; otherwise they stay in the order the overload returned them.
    List resp = buscaConsistenciaVendas(data, loja );
    if (crescente)
        resp = qSort(resp);

    return resp;
  }

  /**
   * Returns the mercadológico summaries for the date range, the store range and one mercadológico
   * code. An empty result is reported as ExcecaoObjetoInexistente, never as an empty list.
   */
  public List buscaResumosMercadologicoNoPeriodo (com.fensaro.info.datas.Data dataInicio, com.fensaro.info.datas.Data  dataFim, java.lang.String lojaInicio, java.lang.String lojaFim, java.lang.String mercadologico) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
  {
    CSIDebug.println("$$$$ buscaResumosMercadologicoNoPeriodo() dataInicio = '"+ dataInicio +"'");

    CSIDebug.println("$$$$ buscaResumosMercadologicoNoPeriodo() dataFim = '"+ dataFim +"'");
    CSIDebug.println("$$$$ buscaResumosMercadologicoNoPeriodo() lojaInicio = '"+ lojaInicio +"'");
    CSIDebug.println("$$$$ buscaResumosMercadologicoNoPeriodo() lojaFim= '"+ lojaFim +"'");
    CSIDebug.println("$$$$ buscaResumosMercadologicoNoPeriodo() mercadologico= '"+ mercadologico +"'");

    List resumoVendasMercadologico = new Vector();
    PreparedStatement pstmtBusca = null;
    ResultSet resp = null;
    boolean achou = false;

    // The connection comes with an auto-begin flag, and closeConnectionAutoBegin in the finally
    // block receives that same flag, so the connection is handled according to how it was
    // obtained.
    RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
    boolean autoBegin = stmtAutoBegin.getAutoBegin();
    Connection con = stmtAutoBegin.getConnection();

    String comandoConsulta = "";

    try {
      comandoConsulta = GerenciadorTemplateStatement.getTemplate("BUSCA_RESUMOS_MERCADOLOGICO_NO_PERIODO");
      pstmtBusca = con.prepareStatement(comandoConsulta );

      int i = 1;
      pstmtBusca.setDate(i++, ConversorTiposBanco.toSqlDate(dataInicio));
      pstmtBusca.setDate(i++, ConversorTiposBanco.toSqlDate(dataFim));
      pstmtBusca.setString(i++, lojaInicio);
      pstmtBusca.setString(i++, lojaFim );
      pstmtBusca.setString(i++, mercadologico);

      resp = pstmtBusca.executeQuery();
      while (resp.next() ) {
        achou = true;
        ResumoVendasMercadologico elemento = new ResumoVendasMercadologico(
                        resp.getString("NUMERO_LOJA"),
                        new VigenciaDiaria ( ConversorTiposBanco.transformaData( resp.getDate("Data_Inicial") ) ),
                        resp.getString("Cod_Mercadologico"),
                        resp.getInt("Cod_Nivel_Merc"),
                        resp.getInt("Qtd_Clientes"),
                        new com.fensaro.util.CSIBigDecimal( resp.getString("Quantidade") ),
                        new com.fensaro.util.CSIBigDecimal( resp.getString("Valor_Vendas") ),
                        new com.fensaro.util.CSIBigDecimal( resp.getString("Valor_Custo") ),
                        new com.fensaro.util.CSIBigDecimal( resp.getString("Valor_Imposto_Saida") )
                        );
        elemento.setNumeroVersao(resp.getInt("Numero_Versao"));
        resumoVendasMercadologico.add( elemento );
      } //while
    } //try
    catch (SQLException e) {
      getTratadorErrosSql().levantaExcecaoMapeada(comandoConsulta,e);
    }
    catch (Exception e) {
      throw new ExcecaoErroCAD(new ExcecaoLocal("Erro em "+this,e));
    }

    finally {
      // The connection is released before the statement and result set are closed. Errors raised
      // while closing them are ignored.
      closeConnectionAutoBegin(autoBegin);
      try {
        if (pstmtBusca != null) pstmtBusca.close();
        if (resp != null) resp.close();
      }
      catch (SQLException e) {}
    }

    CSIDebug.println("\n\n$$$$ buscaResumosMercadologicoNoPeriodo() achou= '"+ achou +"'");
    CSIDebug.println("\n\n$$$$ buscaResumosMercadologicoNoPeriodo() resumoVendasMercadologico= '"+ resumoVendasMercadologico +"'");

    // achou is set only inside the read loop, so reaching this point with zero rows means nothing
    // matched.
    if (achou)
      return resumoVendasMercadologico;

    throw new ExcecaoObjetoInexistente("Não encontrou no banco Relacional");
  }

  /**
   * Like the period search, but limited to the level nivelQuebra and optionally to a range of
   * mercadológico codes. An empty result raises ExcecaoObjetoInexistente.
   */
  public List buscaResumosMercadologicosAteNivel(
    com.fensaro.info.datas.Data dataInicio,
    com.fensaro.info.datas.Data dataFim,
    java.lang.String lojaInicio,
    java.lang.String lojaFim,
    java.lang.String mercInicio,
    java.lang.String mercFim,
    int nivelQuebra) throws ExcecaoErroCAD,ExcecaoObjetoInexistente {
        CSIDebug.println("&&&& buscaResumosMercadologicosAteNivel() dataInicio = '"+ dataInicio +"'");
        CSIDebug.println("&&&& buscaResumosMercadologicosAteNivel() dataFim = '"+ dataFim +"'");
        CSIDebug.println("&&&& buscaResumosMercadologicosAteNivel() lojaInicio = '"+ lojaInicio +"'");
        CSIDebug.println("&&&& buscaResumosMercadologicosAteNivel() lojaFim= '"+ lojaFim +"'");
        CSIDebug.println("&&&& buscaResumosMercadologicosAteNivel() mercInicio= '"+ mercInicio +"'");
        CSIDebug.println("&&&& buscaResumosMercadologicosAteNivel() mercFim= '"+ mercFim +"'");

        List resumoVendasMercadologico = new Vector();
        PreparedStatement pstmtBusca = null;
        ResultSet resp = null;
        boolean achou = false;

        RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
        boolean autoBegin = stmtAutoBegin.getAutoBegin();
        Connection con = stmtAutoBegin.getConnection();
        String comandoConsulta = "";

        try {
          // The range filter is applied only when both bounds are non-null and non-empty; if
          // either is missing, the template is filled with an empty string and every level is
          // searched within the dates and stores.
          boolean filtraMerc = (mercFim != null && mercInicio != null) && (!mercFim.equals("") && !mercInicio.equals(""));
          // Five placeholders come before the optional Cod_Mercadologico range when it is not
          // filtered: the two dates, the two store bounds and the level. When the range is
          // filtered, the count is taken from the filled-in template instead, so the level and the
          // other five values still map to their own slots wherever the template puts the '%'
          // marker.
          int paramsAntesFiltro = 5;
          if (filtraMerc) {
              String filtroMerc = "AND " + "Cod_Mercadologico" + " >= ?" + " AND " +
                  "Cod_Mercadologico" + " <= ?";
              comandoConsulta = GerenciadorTemplateStatement.preencheTemplate("BUSCA_RESUMOS_MERCADOLOGICO_ATE_NIVEL", "%", new String[]{
                  filtroMerc
              }  );
              pstmtBusca = con.prepareStatement(comandoConsulta);
              paramsAntesFiltro = contaParametrosAntes(comandoConsulta, filtroMerc);
          }
          else {
              comandoConsulta = GerenciadorTemplateStatement.preencheTemplate(
                  "BUSCA_RESUMOS_MERCADOLOGICO_ATE_NIVEL", "%", new String[] {""});
              pstmtBusca = con.prepareStatement(comandoConsulta);
          }

          int i = 1;
          pstmtBusca.setDate(indiceParametro(i++, paramsAntesFiltro), ConversorTiposBanco.toSqlDate(dataInicio));
          pstmtBusca.setDate(indiceParametro(i++, paramsAntesFiltro), ConversorTiposBanco.toSqlDate(dataFim));
          pstmtBusca.setString(indiceParametro(i++, paramsAntesFiltro), lojaInicio);
          pstmtBusca.setString(indiceParametro(i++, paramsAntesFiltro), lojaFim );
          // nivel
          pstmtBusca.setInt(indiceParametro(i++, paramsAntesFiltro), nivelQuebra );
          if (filtraMerc) {
              // The range bounds sit right after the placeholders that precede the filter text, so
              // they take paramsAntesFiltro + 1 and paramsAntesFiltro + 2, which are the two slots
              // indiceParametro skipped.
              pstmtBusca.setString(paramsAntesFiltro + 1, mercInicio);
              pstmtBusca.setString(paramsAntesFiltro + 2, mercFim);
          }

          resp = pstmtBusca.executeQuery();
          while (resp.next() ) {
            achou = true;
            ResumoVendasMercadologico elemento = new ResumoVendasMercadologico(
                          resp.getString("NUMERO_LOJA"),
                          new VigenciaDiaria (ConversorTiposBanco.transformaData(resp.getDate("Data_Inicial"))),
                          resp.getString("Cod_Mercadologico"),
                          resp.getInt("Cod_Nivel_Merc"),
                          resp.getInt("Qtd_Clientes"),
                          new com.fensaro.util.CSIBigDecimal(resp.getString("Quantidade")),
                          new com.fensaro.util.CSIBigDecimal(resp.getString("Valor_Vendas")),
                          new com.fensaro.util.CSIBigDecimal(resp.getString("Valor_Custo")),
                          new com.fensaro.util.CSIBigDecimal(resp.getString("Valor_Imposto_Saida"))
                          );
            elemento.setNumeroVersao(resp.getInt("Numero_Versao"));
            resumoVendasMercadologico.add(elemento);
          } //while
        } //try
        catch (SQLException e) {
          getTratadorErrosSql().levantaExcecaoMapeada(comandoConsulta, e);
        }
        catch (Exception e) {
          throw new ExcecaoErroCAD(new ExcecaoLocal("Erro em "+this,e));
        }
        finally {
          closeConnectionAutoBegin(autoBegin);
          try {
            if (pstmtBusca != null) pstmtBusca.close();
            if (resp != null) resp.close();
          }
          catch (SQLException e) {}
        }
        CSIDebug.println("\n\n%%%% buscaResumosMercadologicosAteNivel() achou= '"+ achou +"'");
        CSIDebug.println("%%%% buscaResumosMercadologicosAteNivel() resumoVendasMercadologico = '"+ resumoVendasMercadologico +"'");
      if (achou)
          return resumoVendasMercadologico;
        throw new ExcecaoObjetoInexistente("Não encontrou no banco Relacional");
     }

  /**
   * Returns every mercadológico summary at one level for the date and store ranges. An empty
   * result raises ExcecaoObjetoInexistente.
   */
  public List buscaResumosNivelMercadologicoNoPeriodo(com.fensaro.info.datas.Data dataInicio, com.fensaro.info.datas.Data dataFim, java.lang.String lojaInicio, java.lang.String lojaFim, int nivelMercadologico) throws ExcecaoErroCAD,ExcecaoObjetoInexistente
  {
    CSIDebug.println("%%%% buscaResumosNivelMercadologicoNoPeriodo() dataInicio = '"+ dataInicio +"'");

    CSIDebug.println("%%%% buscaResumosNivelMercadologicoNoPeriodo() dataFim = '"+ dataFim +"'");
    CSIDebug.println("%%%% buscaResumosNivelMercadologicoNoPeriodo() lojaInicio = '"+ lojaInicio +"'");
    CSIDebug.println("%%%% buscaResumosNivelMercadologicoNoPeriodo() lojaFim= '"+ lojaFim +"'");
    CSIDebug.println("%%%% buscaResumosNivelMercadologicoNoPeriodo() nivelMercadologico= '"+ nivelMercadologico +"'");

    List resumoVendasMercadologico = new Vector();

    PreparedStatement pstmtBusca = null;

    ResultSet resp = null;
    boolean achou = false;

    RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
    boolean autoBegin = stmtAutoBegin.getAutoBegin();
    Connection con = stmtAutoBegin.getConnection();

    String comandoConsulta = "";
    try {
      comandoConsulta = GerenciadorTemplateStatement.getTemplate("BUSCA_RESUMOS_NIVEL_MERCADOLOGICO_NO_PERIODO");
      pstmtBusca = con.prepareStatement(comandoConsulta);

      int i = 1;
      pstmtBusca.setDate(i++, ConversorTiposBanco.toSqlDate(dataInicio));
      pstmtBusca.setDate(i++, ConversorTiposBanco.toSqlDate(dataFim));
      pstmtBusca.setString(i++, lojaInicio);
      pstmtBusca.setString(i++, lojaFim );
      pstmtBusca.setInt(i++, nivelMercadologico);

      resp = pstmtBusca.executeQuery();
      while (resp.next() ) {
        achou = true;
        ResumoVendasMercadologico elemento = new ResumoVendasMercadologico(
                        resp.getString("NUMERO_LOJA"),
                        new VigenciaDiaria ( ConversorTiposBanco.transformaData( resp.getDate("Data_Inicial") ) ),
                        resp.getString("Cod_Mercadologico"),
                        resp.getInt("Cod_Nivel_Merc"),
                        resp.getInt("Qtd_Clientes"),
                        new com.fensaro.util.CSIBigDecimal(resp.getString("Quantidade")),
                        new com.fensaro.util.CSIBigDecimal(resp.getString("Valor_Vendas")),
                        new com.fensaro.util.CSIBigDecimal(resp.getString("Valor_Custo")),
                        new com.fensaro.util.CSIBigDecimal(resp.getString("Valor_Imposto_Saida"))
                        );
        elemento.setNumeroVersao(resp.getInt("Numero_Versao"));
        resumoVendasMercadologico.add( elemento );
      } //while
    } //try
    catch (SQLException e) {
      getTratadorErrosSql().levantaExcecaoMapeada(comandoConsulta, e);
    }
    catch (Exception e) {
      throw new ExcecaoErroCAD(new ExcecaoLocal("Erro em "+this,e));
    }
    finally {
      // In this method the result set and statement are closed before the connection is released.
      try {
        if (resp!=null)
          resp.close();
        if (pstmtBusca!=null)
          pstmtBusca.close();
      }
      catch (SQLException e) {}
      closeConnectionAutoBegin( autoBegin );
    }
    CSIDebug.println("\n\n%%%% buscaResumosNivelMercadologicoNoPeriodo() achou= '"+ achou +"'");
    CSIDebug.println("%%%% buscaResumosNivelMercadologicoNoPeriodo() resumoVendasMercadologico = '"+ resumoVendasMercadologico +"'");
    if (achou)
      return resumoVendasMercadologico;
    throw new ExcecaoObjetoInexistente("Não encontrou no banco Relacional" );
  }

  /**
   * Packs the two store bounds into an array for the array-based overload: index 0 is the start
   * store and index 1 is the end store.
   */
  public List buscaResumosRecebimentosNoPeriodo (com.fensaro.info.datas.Data dataInicio, com.fensaro.info.datas.Data  dataFim, java.lang.String lojaInicio, java.lang.String lojaFim ) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
  {
    String[] codLojas = new String[2];
    codLojas[0]= lojaInicio;
    codLojas[1]= lojaFim;

    List lista = buscaResumosRecebimentosNoPeriodo(dataInicio,dataFim, codLojas);
    return lista;
  }

  /**
   * Counts the '?' placeholders that appear before the first occurrence of trecho. If trecho is
   * absent, indexOf gives -1, the loop does not run, and the result is 0.
   */
  private static int contaParametrosAntes(String comando, String trecho) {
    int fim = comando.indexOf(trecho);
    int qtd = 0;
    for (int k = 0; k < fim; k++) {
        if (comando.charAt(k) == '?')
            qtd++;
    }
    return qtd;
  }

  private static int indiceParametro(int posicao, int paramsAntesFiltro) {
    // Maps the logical position of one of the five fixed parameters to its real placeholder index.
    // Positions at or before the filter keep their index; later ones move by the two placeholders
    // of the Cod_Mercadologico range. Example: with 3 placeholders before the filter, position 4
    // becomes 6 and position 5 becomes 7. When the filter is absent, paramsAntesFiltro is 5, so
    // every position maps to itself.
    return posicao <= paramsAntesFiltro ? posicao : posicao + 2;
  }

  /**
   * Orders ResumoConsistencia entries by getDataInicioValidade, oldest first, using the first
   * element as pivot. Elements that are not before the pivot go to the later side, so equal dates
   * keep their relative order. A null or empty list is returned as the same object; any other
   * input yields a new Vector.
   */
  private List qSort(List listaResumoConsistencia)  {

    Vector inicio = null;
    Vector fim = null;
    List resp = new Vector();

    if ((listaResumoConsistencia==null)||(listaResumoConsistencia.isEmpty()))
        return listaResumoConsistencia;

    inicio = new Vector();
    fim = new Vector();

    Iterator iterator = listaResumoConsistencia.iterator();
    ResumoConsistencia meio = (ResumoConsistencia) iterator.next();
    ResumoConsistencia proxElem;
    while(iterator.hasNext()) {
        proxElem = (ResumoConsistencia) iterator.next();
        if ( proxElem.getDataInicioValidade().antes(meio.getDataInicioValidade()) )
            inicio.add(proxElem);
        else
            fim.add(proxElem);
    }


    resp = qSort(inicio);
    resp.add(meio);
    resp.addAll(qSort(fim));

    return resp;
  }

  /**
   * Implementação do contrato
   */
  public void atualizaRelacionamentoProdDesc(String codProduto, String descricaoProd) throws ExcecaoErroCAD {
    PreparedStatement pStmt = null;

    try {
       // pegando uma conexão via acoplador
       Connection con  = getAcopladorAPIRel().getMyConnection(7, getIdfBancoFisico(), getIdfBancoLogico());
       int qtdLinhas = mapeaDadosRelProdDesc(codProduto, descricaoProd, con, "ATUALIZA_REL_PROD_DESC" );
       // A zero count can also come back from the SQLException path of mapeaDadosRelProdDesc, if
       // the error handler returns without throwing.
       if (qtdLinhas == 0){// é uma atualização, mas não existe a tupla, portanto deve incluir
          mapeaDadosRelProdDesc(codProduto, descricaoProd, con, "INSERT_INTO_REL_PROD_DESC");
       }
    }
    catch (ExcecaoErroCAD e) {
       throw e;
    }
    catch (ExcecaoLocal e) {
       throw new ExcecaoErroCAD(e);
    } finally {
        closeStatement(pStmt);
    }
  }

  /**
   * Insere dados na relação ResumoVendasProduto.
   *
   * @param resumoVdaProd    ResumoVendasProduto a ser inserido
   */
  private void incluiResumoVendaProduto (ResumoVendasProduto resumoVdaProd) throws ExcecaoErroCAD, ExcecaoObjetoJaExistente {

    try {
        // pegando uma conexão via acoplador
        Connection con  = getAcopladorAPIRel().getMyConnection(7, getIdfBancoFisico(), getIdfBancoLogico() );

        // obtem um seq interno para resumo de venda por produto
        long sequencial = getProximoSequencial( 1005, con );
        // insere o objeto no banco
        mapeaDadosResumoVdaProduto(sequencial, resumoVdaProd, con, "INSERT_RES_VDA_PROD" );
    } // try
    catch (ExcecaoErroCAD e) {
        throw e;
    } catch (ExcecaoLocal e) {
        throw new ExcecaoErroCAD( e );
    }

  }
   /**
    * Atualiza a relação T_REL_PROD_DESC com descricaoProduto para o produto
    * especificado.
    *
    * @param codProd            produto para o qual deve ser atualizada a descrição
    * @param descricaoProd      nova descrição do produto
    * @param codTemplate        template que deve ser usado (Atualiza ou insere)
    * @param con                conexão ao banco
    * @return qtdLinhas         quantidade de linhas afetadas pela insert ou update
    * @throws ExcecaoErroCAD    exception para encapsular qualquer erro local ou genérico ocorrido durante o acesso ao banco relacional
    */
   private int mapeaDadosRelProdDesc(String codProd, String descricaoProd, Connection con, String codTemplate) throws ExcecaoErroCAD {

     PreparedStatement pStmtMapProdDesc = null;
     String comando = "";
     int qtd = 0;
     try {
        comando = GerenciadorTemplateStatement.getTemplate(codTemplate);
        pStmtMapProdDesc = con.prepareStatement(comando);

        // setting statement
        // atualize the description
        pStmtMapProdDesc.setString(1, descricaoProd);

        pStmtMapProdDesc.setString(2, codProd);

        // execute update
        qtd = pStmtMapProdDesc.executeUpdate();
      }
      catch(ExcecaoObjetoInexistente e) {
         throw new ExcecaoErroCAD(e);
      }
      catch (SQLException e) {
         getTratadorErrosSql().levantaExcecaoMapeada(comando,e);
         return qtd;
      }
      finally {
          closeStatement(pStmtMapProdDesc);
      }

      return qtd;
   }

   /**
    * Grava dados de um objeto resumoVendaProduto no banco.
    *
    * @param seqInternoResVdaProd     seqInterno a ser usado no comando. Se valor -1,
    *                                 não é informado ao comando
    * @param resumoVdaProd            objeto a ser gravado no banco
    * @param con                      conexão ao banco relacional
    * @param codTemplate              template que deve ser usado
    * @return                         quantidade de linhas afetadas
    * @throws ExcecaoErroCAD          exception para encapsular qualquer erro local ou genérico ocorrido durante o acesso ao banco relacional
    */
   private int  mapeaDadosResumoVdaProduto (long seqInternoResVdaProd, ResumoVendasProduto resumoVdaProd, Connection con, String codTemplate) throws ExcecaoErroCAD {

     PreparedStatement pStmtVdaProd = null;
     String comando = "";
     int qtdLinhas = 0;
     try {
        comando = GerenciadorTemplateStatement.getTemplate(codTemplate);
        pStmtVdaProd = con.prepareStatement(comando);

        // setting statement
        int i = 1;

        setCSIBigDecimal(pStmtVdaProd, i++, resumoVdaProd.getValorVendas());
        setCSIBigDecimal(pStmtVdaProd, i++, resumoVdaProd.getQuantidade());
        setCSIBigDecimal(pStmtVdaProd, i++, resumoVdaProd.getValorCusto());
        setCSIBigDecimal(pStmtVdaProd, i++, resumoVdaProd.getImpostoSaida());

        pStmtVdaProd.setString(i++, resumoVdaProd.getMercadologico());
        setCSIBigDecimal(pStmtVdaProd, i++, resumoVdaProd.getValorDesconto());

        // chave
        setValoresChave( pStmtVdaProd, (ChaveResumo) resumoVdaProd.getChave(), i );

        // -1 means the template has no sequence placeholder. Otherwise the sequence goes in
        // placeholder 13, so the template's layout must place it there after the key fields.
        if (seqInternoResVdaProd != -1) {// se for uma atualização de campos ou inserindo um seq interno foi determinado
            // seq interno
            pStmtVdaProd.setLong(13, seqInternoResVdaProd);
        }

        // execute update
        qtdLinhas = pStmtVdaProd.executeUpdate();

       }
       catch(ExcecaoObjetoInexistente e) {
        throw new ExcecaoErroCAD(e);
       }
       catch (SQLException e) {
        getTratadorErrosSql().levantaExcecaoMapeada(comando,e);
        return qtdLinhas;
       }
       finally {
        closeStatement(pStmtVdaProd);
       }

       return qtdLinhas;
   }

}
