/*
 * Reads sales transactions for one store through a per-store registry object borrowed from a pool,
 * and returns them either as raw transaction data or as paged, formatted query rows.
 * buscaFechamentoZ returns the data objects of the transactions found for a store, date and PDV
 * code. buscaTransacoesCancelamentoVendaPaginada validates a positional filter vector, runs a
 * filtered paged search and turns each result into a six-column QueryLine, paired with a queue of
 * column formatting parameters in the same order. Both methods check a
 * ConcentradorCadastrosPorLoja out of the pool by store code and run the read between
 * beginTransaction and commitTransaction on its transaction database. They roll back and wrap the
 * CAD exceptions in ExcecaoErroCAD, and check the concentrator back in from a finally block.
 */
package com.fensaro.components.sp;
import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.info.datas.DadoHora;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.venda.TransCancComReceb;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosPorLoja;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.tipos.EstruturaPagina;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.QueryLine;
import com.fensaro.services.query.ResultQueryComPaginacao;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIVector;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

public class SpBuscaDadosGerais_OO extends SP implements IntSpBuscaDadosGerais {
  /**
   * Message keys passed to MensagensClient.getDescricao with the caller's locale to produce column
   * titles for the paged result.
   */
  private static String CONSULTA_LA_DATA = "CONSULTA_LA_DATA";
  private static String CONSULTA_LA_NUMPDV = "CONSULTA_LA_NUMPDV";
  private static String CONSULTA_LA_NUMTRANS = "CONSULTA_LA_NUMTRANS";

  /**
   * Builds the result by converting each Transacao returned for the store, date and PDV into its
   * getDados() object, in iteration order. ExcecaoObjetoInexistente is not caught here, so it
   * reaches the caller as declared.
   */
  public Collection buscaFechamentoZ(String loja, Data dataFechamento, String codPDV, SessaoComponente sessao) throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoComunicacaoComServidor, RemoteException {
    CADBancoTransacoes bd = null;
    Collection novaColecao = null;
    ConcentradorCadastrosPorLoja ccpl = null;
    try {
      CSIDebug.println("SpBuscaDadosGerais :: buscaFechamentoZ -> Inicio checkOut Pool Loja  " + loja);
      // The pool is keyed by store code. If checkOut throws, ccpl stays null and the finally block
      // passes that null to checkIn.
      ccpl = (ConcentradorCadastrosPorLoja) getPoolConcentradorCadastroLoja().checkOut(loja);
      CSIDebug.println("SpBuscaDadosGerais :: buscaFechamentoZ -> Fim checkOut Pool Loja  " + loja);

      TLog cadTransacoes = ccpl.getCadastroTransacoes();
      bd = ccpl.getCadastroBancoTransacoes();
      // The same option value is used for the paged search below. The read is committed before the
      // results are iterated, so the loop works only on the already loaded collection.
      bd.beginTransaction(6);
      Collection col = cadTransacoes.buscaTransacoesPorData(loja, dataFechamento, codPDV);
      bd.commitTransaction();
      Iterator it = col.iterator();
      // The caller receives only plain data objects, one per transaction, never the Transacao
      // instances themselves.
      novaColecao = new CSIVector();
      while (it.hasNext()) {
        Transacao trans = (Transacao) it.next();
        novaColecao.add(trans.getDados());
      }
    } catch (ExcecaoCADFatal e) {
      try {
        // Any exception from the rollback is discarded, including one caused by bd never having
        // been assigned, so the wrapped exception is always the original cause.
        bd.rollbackTransaction();
      } catch (Exception f) {
      }
      throw new ExcecaoErroCAD(e);
    } catch (ExcecaoCADTransacaoEmAndamento e) {
      try {
        bd.rollbackTransaction();
      } catch (Exception f) {
      }
      throw new ExcecaoErroCAD(e);
    } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
      try {
        bd.rollbackTransaction();
      } catch (Exception f) {
      }
      throw new ExcecaoErroCAD(e);
    } catch (ExcecaoCADOpcaoInvalida e) {
      try {
        bd.rollbackTransaction();
      } catch (Exception f) {
      }
      throw new ExcecaoErroCAD(e);
    } finally {
      CSIDebug.println("SpBuscaDadosGerais :: buscaFechamentoZ -> Inicio checkIn Pool Loja  " + loja);
      // Runs on both the success and the failure path, so the borrowed concentrator goes back to
      // the pool under the same store key.
      getPoolConcentradorCadastroLoja().checkIn(loja, ccpl);
      CSIDebug.println("SpBuscaDadosGerais :: buscaFechamentoZ -> Fim checkIn Pool Loja  " + loja);
    }
    return novaColecao;
  }

  private static String CONSULTA_LA_NUM_CUPOM = "CONSULTA_LA_NUM_CUPOM";

  /**
   * Positional filters: [0] Data, [1] PDV code String, [2] Integer transaction number, [3] store
   * String. The last element is a paging Vector. In practice the paging Vector sits at index 4,
   * after four filter slots that may each be null. A shorter vector would place the paging Vector
   * in a filter slot, where it fails the type check and raises ExcecaoParametroInvalido wrapped in
   * ExcecaoErroCAD.
   */
  public ResultQueryComPaginacao buscaTransacoesCancelamentoVendaPaginada(Vector parametros,ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
    Data data = null;
    String codPDV = null;
    Integer numTransacao = null;
    // Defaults to "" when no store is given. That empty string is then both the pool key and the
    // value of the store column.
    String loja = "";
    Vector paramsBusca = parametros;

    // An empty vector returns an empty result without touching the pool or the database, and
    // without any formatting queue.
    if (paramsBusca.size() == 0) {
      return new ResultQueryComPaginacao();
    }
    // the last element holds the paging data: [1] page number, [2] elements per page
    Vector paramPaginacao = (Vector) parametros.lastElement();
    // Index 0 of the paging vector is not read here. For example, [x, 2, 20] asks for page 2 with
    // 20 elements per page; the two values are passed to buscaPaginadaFiltro in the order
    // numElementos, numPagina.
    int numPagina = ((Integer) paramPaginacao.elementAt(1)).intValue();
    int numElementos = ((Integer) paramPaginacao.elementAt(2)).intValue();

    // A null slot leaves its filter unset. A non-null slot of the wrong type aborts before any
    // pool or database access.
    if ((paramsBusca.size() >= 1) && (paramsBusca.elementAt(0) != null)) {
      if (paramsBusca.elementAt(0) instanceof Data) {
        data = (Data) paramsBusca.elementAt(0);
      } else {
        throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
      }
    }
    if ((paramsBusca.size() >= 2) && (paramsBusca.elementAt(1) != null)) {
      if (paramsBusca.elementAt(1) instanceof String) {
        codPDV = (String) paramsBusca.elementAt(1);
        // A blank PDV code such as "   " becomes null, so it is treated the same as no PDV filter.
        if (codPDV.trim().length() == 0) {
          codPDV = null;
        }
      } else {
        throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
      }
    }
    if ((paramsBusca.size() >= 3) && (paramsBusca.elementAt(2) != null)) {
      if (paramsBusca.elementAt(2) instanceof Integer) {
        numTransacao = (Integer) paramsBusca.elementAt(2);
      } else {
        throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
      }
    }
    if ((paramsBusca.size() >= 4) && (paramsBusca.elementAt(3) != null)) {
      if (paramsBusca.elementAt(3) instanceof String) {
        loja = (String) paramsBusca.elementAt(3);
      } else {
        throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
      }
    }
    CSIDebug.println("\tnumPagina:" + numPagina, 3);
    CSIDebug.println("\tnumElementos:" + numElementos, 3);
    CADBancoTransacoes bd = null;
    ConcentradorCadastrosPorLoja ccpl = null;
    ResultQueryComPaginacao respostaBusca = null;
    try {
      CSIDebug.println("SpBuscaDadosGerais :: buscaTransacoesCancelamentoVendaPaginada -> Inicio checkOut Pool Loja  " + loja);
      ccpl = (ConcentradorCadastrosPorLoja) getPoolConcentradorCadastroLoja().checkOut(loja);
      CSIDebug.println("SpBuscaDadosGerais :: buscaTransacoesCancelamentoVendaPaginada -> Fim checkOut Pool Loja  " + loja);

      TLog cadTransacoes = ccpl.getCadastroTransacoes();
      bd = ccpl.getCadastroBancoTransacoes();

      // Created before the transaction begins so the row loop and the formatting steps below can
      // fill it.
      respostaBusca = new ResultQueryComPaginacao();
      bd.beginTransaction(6);
      EstruturaPagina estruturaPagina = null;
      // The page structure holds pages in the slots PRIMEIRA_PAGINA through TERCEIRA_PAGINA. The
      // page number reported back is the one stored in the SEGUNDA_PAGINA slot.
      estruturaPagina = cadTransacoes.buscaPaginadaFiltro(12, loja, data, codPDV, numTransacao, numElementos, numPagina);
      bd.commitTransaction();
      CSIDebug.println("\testruturaPagina.getNumTotalPaginas() = " + estruturaPagina.getNumTotalPaginas(), 3);
      respostaBusca.setNumeroDePaginas(estruturaPagina.getNumTotalPaginas());
      respostaBusca.setNumPaginaBuscada(estruturaPagina.getNumPagina(EstruturaPagina.SEGUNDA_PAGINA));
      respostaBusca.setPosConsultaPagina(estruturaPagina.getPosElementoPagina());
      CSIDebug.println("\tSetou atributos do result query OK", 2);
      // Slots whose collection is null are skipped. Each row is added under its slot index i, so
      // the result keeps the per-slot grouping of the page structure.
      for (int i = EstruturaPagina.PRIMEIRA_PAGINA; i <= EstruturaPagina.TERCEIRA_PAGINA; i++) {
        CSIDebug.println("\tnumero da pagina = " + i, 3);
        Collection collection = estruturaPagina.getPagina(i);
        if (collection != null) {
          CSIDebug.println("\tcollection nao nulo:" + collection.size());
          Iterator iterator = collection.iterator();
          while (iterator.hasNext()) {
            CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> wihile");
            QueryLine linha = new QueryLine();
            // Every element in a page is expected to be a TransCancComReceb. Any other type raises
            // a ClassCastException, which this method does not catch.
            TransCancComReceb trans = (TransCancComReceb) iterator.next();
            CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> transVendaPedido");
            // Column order per row is store, date, coupon number, PDV, transaction number, time.
            // The formatting queue built below must follow the same order, one entry per column.
            DadoString dLoja = new DadoString();
            dLoja.setValor(loja);
            linha.adicionaColuna(dLoja);
            CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> loja:" + loja);
            DadoData dData = new DadoData();
            dData.setValor(trans.getData());
            linha.adicionaColuna(dData);
            CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> data:" + trans.getData());
            DadoInt dNumeroCupom = new DadoInt();
            dNumeroCupom.setValor(trans.getNumeroCupom());
            linha.adicionaColuna(dNumeroCupom);
            CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> numCupom:" + trans.getNumeroCupom());
            DadoString d = new DadoString();
            d.setValor(trans.getNumeroPDV());
            d.setDescricao("");
            linha.adicionaColuna(d);
            CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> PDV:" + trans.getNumeroPDV());
            DadoInt d2 = new DadoInt();
            d2.setValor(trans.getNumero());
            linha.adicionaColuna(d2);
            CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> NSU:" + trans.getNumero());
            // The time column is added even when the transaction has no date, holding an empty
            // DadoHora. This keeps every row at exactly six columns.
            DadoHora dHora = new DadoHora();
            if (trans.getData() != null) {
              dHora.setValor(trans.getData().getHora());
            }
            linha.adicionaColuna(dHora);
            respostaBusca.adicionaLinha(i, linha);
            CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> adicionou linha");
          }
        }
      }
      //    Criacao dos parametros das colunas.
      FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
      // Six formatting entries are queued in column order. Their type letters S, D, I, S, I, H
      // match the DadoString, DadoData, DadoInt, DadoString, DadoInt and DadoHora columns added
      // per row. Titles are localized through the caller's locale.
      ParametrosFormatacao paramLoja = new ParametrosFormatacao(
        0,
        1,
        10,
        "",
        ",",
        ".",
        5,
        6,
        "S",
        MensagensClient.getDescricao("CONSULTA_LA_LOJA",parametrosInt.getLocale()),
        false);
      fila.incluiParametros(paramLoja);
      CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> param 0");
      ParametrosFormatacao paramData = new ParametrosFormatacao(
        0,
        1,
        15,
        "",
        ",",
        ".",
        5,
        6,
        "D",
        MensagensClient.getDescricao(CONSULTA_LA_DATA,parametrosInt.getLocale()),
        false);

      // The date column takes its display pattern from the internationalization parameters. The
      // time column does the same further down with getPadraoHora.
      paramData.setFormatoData(parametrosInt.getPadraoData());
      fila.incluiParametros(paramData);
      CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> param 1");
      ParametrosFormatacao paramNumCupom = new ParametrosFormatacao(
        0,
        1,
        30,
        "",
        ",",
        ".",
        5,
        6,
        "I",
        MensagensClient.getDescricao(CONSULTA_LA_NUM_CUPOM,parametrosInt.getLocale()),
        false);
      fila.incluiParametros(paramNumCupom);
      CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> param 2");
      ParametrosFormatacao paramNumPdv = new ParametrosFormatacao(
        0,
        1,
        30,
        "",
        ",",
        ".",
        5,
        6,
        "S",
        MensagensClient.getDescricao(CONSULTA_LA_NUMPDV,parametrosInt.getLocale()),
        false);
      fila.incluiParametros(paramNumPdv);
      CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> param 3");
      ParametrosFormatacao paramNumTrans = new ParametrosFormatacao(
        0,
        1,
        30,
        "",
        ",",
        ".",
        5,
        6,
        "I",
        MensagensClient.getDescricao(CONSULTA_LA_NUMTRANS,parametrosInt.getLocale()),
        false);
      fila.incluiParametros(paramNumTrans);
      CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> param 4");
      ParametrosFormatacao paramHora = new ParametrosFormatacao(
        0,
        1,
        10,
        "",
        ",",
        ".",
        5,
        6,
        "H",
        MensagensClient.getDescricao("CONSULTA_LA_HORA",parametrosInt.getLocale()),
        false);

      paramHora.setFormatoHora(parametrosInt.getPadraoHora());
      fila.incluiParametros(paramHora);
      CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> param 5");
      // The same queue object is handed to both setters of the result.
      respostaBusca.setFilaParametrosFormatacao(fila);
      respostaBusca.setParametrosFormatacao(fila);
      CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> setou FILA");
    } catch (ExcecaoCADFatal e) {
      try {
        bd.rollbackTransaction();
      } catch (Exception f) {
      }
      throw new ExcecaoErroCAD(e);
    } catch (ExcecaoCADTransacaoEmAndamento e) {
      try {
        bd.rollbackTransaction();
      } catch (Exception f) {
      }
      throw new ExcecaoErroCAD(e);
    } catch (ExcecaoCADOpcaoInvalida e) {
      try {
        bd.rollbackTransaction();
      } catch (Exception f) {
      }
      throw new ExcecaoErroCAD(e);
    } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {

      try {
        bd.rollbackTransaction();
      } catch (Exception f) {
      }
      throw new ExcecaoErroCAD(e);
    } catch (ExcecaoObjetoInexistente e) {
      try {
        bd.rollbackTransaction();
      } catch (Exception f) {
      }
      respostaBusca = new ResultQueryComPaginacao();

      FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
      // Any failure while building the formatting queue is discarded. The empty result is then
      // returned with the queue only partly built, or without it.
      try {
        ParametrosFormatacao paramLoja = new ParametrosFormatacao(
          0,
          1,
          10,
          "",
          ",",
          ".",
          5,
          6,
          "S",
          MensagensClient.getDescricao("CONSULTA_LA_LOJA",parametrosInt.getLocale()),
          false);
        fila.incluiParametros(paramLoja);

        ParametrosFormatacao paramData = new ParametrosFormatacao(
          0,
          1,
          15,
          "",
          ",",
          ".",
          5,
          6,
          "D",
          MensagensClient.getDescricao(CONSULTA_LA_DATA,parametrosInt.getLocale()),
          false);
        paramData.setFormatoData(parametrosInt.getPadraoData());
        fila.incluiParametros(paramData);
        ParametrosFormatacao paramNumCupom = new ParametrosFormatacao(
          0,
          1,
          30,
          "",
          ",",
          ".",
          5,
          6,
          "I",
          MensagensClient.getDescricao(CONSULTA_LA_NUM_CUPOM,parametrosInt.getLocale()),
          false);
        fila.incluiParametros(paramNumCupom);
        ParametrosFormatacao paramNumPdv = new ParametrosFormatacao(
          0,
          1,
          30,
          "",
          ",",
          ".",
          5,
          6,
          "S",
          MensagensClient.getDescricao(CONSULTA_LA_NUMPDV,parametrosInt.getLocale()),
          false);
        fila.incluiParametros(paramNumPdv);

        ParametrosFormatacao paramNumTrans = new ParametrosFormatacao(
          0,
          1,
          30,
          "",
          ",",
          ".",
          5,
          6,
          "I",
          MensagensClient.getDescricao(CONSULTA_LA_NUMTRANS,parametrosInt.getLocale()),
          false);
        fila.incluiParametros(paramNumTrans);

        ParametrosFormatacao paramHora = new ParametrosFormatacao(
          0,
          1,
          10,
          "",
          ",",
          ".",
          5,
          6,
          "H",
          MensagensClient.getDescricao("CONSULTA_LA_HORA",parametrosInt.getLocale()),
          false);
        paramHora.setFormatoHora(parametrosInt.getPadraoHora());
        fila.incluiParametros(paramHora);
        respostaBusca.setFilaParametrosFormatacao(fila);
        respostaBusca.setParametrosFormatacao(fila);
      } catch (Exception f) {
      }

      return respostaBusca;
    }catch (ExcecaoDadoInvalido e) {
      e.printStackTrace();
      CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> DadoInvalida");
      try {
        bd.rollbackTransaction();
      } catch (Exception f) {
      }
      respostaBusca = new ResultQueryComPaginacao();

      FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
      try {
        ParametrosFormatacao paramLoja = new ParametrosFormatacao(
          0,
          1,
          10,
          "",
          ",",
          ".",
          5,
          6,
          "S",
          MensagensClient.getDescricao("CONSULTA_LA_LOJA",parametrosInt.getLocale()),
          false);
        fila.incluiParametros(paramLoja);

        ParametrosFormatacao paramData = new ParametrosFormatacao(
          0,
          1,
          15,
          "",
          ",",
          ".",
          5,
          6,
          "D",
          MensagensClient.getDescricao(CONSULTA_LA_DATA,parametrosInt.getLocale()),
          false);
        paramData.setFormatoData(parametrosInt.getPadraoData());
        fila.incluiParametros(paramData);
        ParametrosFormatacao paramNumCupom = new ParametrosFormatacao(
          0,
          1,
          30,
          "",
          ",",
          ".",
          5,
          6,
          "I",
          MensagensClient.getDescricao(CONSULTA_LA_NUM_CUPOM,parametrosInt.getLocale()),
          false);
        fila.incluiParametros(paramNumCupom);
        ParametrosFormatacao paramNumPdv = new ParametrosFormatacao(
          0,
          1,
          30,
          "",
          ",",
          ".",
          5,
          6,
          "S",
          MensagensClient.getDescricao(CONSULTA_LA_NUMPDV,parametrosInt.getLocale()),
          false);
        fila.incluiParametros(paramNumPdv);

        ParametrosFormatacao paramNumTrans = new ParametrosFormatacao(
          0,
          1,
          30,
          "",
          ",",
          ".",
          5,
          6,
          "I",
          MensagensClient.getDescricao(CONSULTA_LA_NUMTRANS,parametrosInt.getLocale()),
          false);
        fila.incluiParametros(paramNumTrans);

        ParametrosFormatacao paramHora = new ParametrosFormatacao(
          0,
          1,
          10,
          "",
          ",",
          ".",
          5,
          6,
          "H",
          MensagensClient.getDescricao("CONSULTA_LA_HORA",parametrosInt.getLocale()),
          false);
        paramHora.setFormatoHora(parametrosInt.getPadraoHora());
        fila.incluiParametros(paramHora);
        respostaBusca.setFilaParametrosFormatacao(fila);
        respostaBusca.setParametrosFormatacao(fila);
      } catch (Exception f) {
      }

      return respostaBusca;
    } finally {
      CSIDebug.println("SpBuscaDadosGerais :: buscaTransacoesCancelamentoVendaPaginada -> Inicio checkIn Pool Loja  " + loja);
      // Executes on every exit path, including the returns from the not-found and invalid-data
      // catch blocks.
      getPoolConcentradorCadastroLoja().checkIn(loja, ccpl);
      CSIDebug.println("SpBuscaDadosGerais :: buscaTransacoesCancelamentoVendaPaginada -> Fim checkIn Pool Loja  " + loja);
    }
    // Reached only when the search, the row building and the formatting queue all completed
    // without an exception.
    return respostaBusca;
  }

}
