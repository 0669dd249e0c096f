/*
 * Feeds a credit-sale screen with the payment plans that fit the current order, as string tables
 * ready for display, and maps a chosen table row back to its plan, receiving form and installment
 * value. Each of the three table builders first discards the lists from its previous call. It then
 * reads plan suggestions from the sales assistant's analyzer inside a transaction on the product
 * bank register, and adds one row for each pair of plan and receiving form. Plans, forms and, for
 * per-range plans, raw installment values are kept in vectors aligned with the rows, so the index
 * getters only make sense after the matching builder has run, and with an index taken from that
 * table. The remaining getters pass through defaults and settings from the sales assistant.
 */
package com.fensaro.components.av.gui.telaVendaAPrazo;

import com.fensaro.components.av.AssistenteVendas;
import com.fensaro.components.av.gui.genericComponents.EntradaDadosTela;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.datas.ExcecaoDiaInvalido;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.planosPagamentos.AnalisadorPlanos;
import com.fensaro.info.planosPagamentos.Parcela;
import com.fensaro.info.planosPagamentos.PlanoNumeroParcelasFixas;
import com.fensaro.info.planosPagamentos.PlanoNumeroParcelasFixasPorFaixa;
import com.fensaro.info.planosPagamentos.PlanoNumeroParcelasVariaveis;
import com.fensaro.info.planosPagamentos.PlanosAPrazo;
import com.fensaro.info.planosPagamentos.VetorPlanosValores;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.services.exceptions.ExcecaoCSIBigDecimalInvalido;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.ExcecaoTela;
import com.fensaro.services.exceptions.ExcecaoTelaAbend;
import com.fensaro.services.exceptions.ExcecaoTelaGenerica;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;
import java.util.Vector;

/**
 * The vectors are replaced, not cleared, on each query, so references handed out earlier keep
 * their old contents.
 */
public class EntradaTelaVendaAPrazo
    extends EntradaDadosTela
    implements IntEntradaTelaVendaAPrazo {
  /**
   * Plans of the last table of each kind, one entry per row, so a plan appears once for each
   * receiving form it offers.
   */
  private Vector planosPorFaixa = new Vector();
  private Vector planosParcFixas = new Vector();
  private Vector planosParcVar = new Vector();
  /**
   * Receiving forms of the last table of each kind, same length and order as the matching plan
   * vector above.
   */
  private Vector formasPorFaixa = new Vector();
  private Vector formasParcFixas = new Vector();
  private Vector formasParcVar = new Vector();
  /**
   * Raw installment values of the last per-range table, one per row; only getPlanosPorFaixa fills
   * it.
   */
  private Vector valoresDasParcelas = new Vector();
  /**
   * Stays 2 here, since no shown code writes this field.
   */
  private int numeroParcelasPadrao = 2;

  /**
   * Construtor da classe EntradaTelaVendaAPrazo.
   * @param av Assistente de vendas
   * @throws ExcecaoDadoInvalido
   */
  public EntradaTelaVendaAPrazo(AssistenteVendas av)
      throws ExcecaoDadoInvalido {
    super(av);
  }

  /**
   * Identifica a data da primeira parcela do plano passado nos parâmetros
   * e o dia do vencimento da primeira parcela.
   * @param plano O plano que será pesquisado.
   * @param diaParcela O dia do vencimento da primeira parcela.
   * @throws ExcecaoTelaGenerica
   * @return A data de vencimento da primeira parcela do plano.
   */
  public Data getData1ParcelaPlano(PlanoNumeroParcelasFixasPorFaixa plano,
                                   int diaParcela)
      throws ExcecaoTelaGenerica {
    try {
      // The first due date is computed from the sales assistant's movement date; any ExcecaoLocal
      // from the plan becomes a screen error keyed TVP_ERR_DIA_INVALIDO, with the cause attached.
      return plano.calculaDataPrimeiraParcela(getAV().getDataMovimento(),
                                              diaParcela);
    }
    catch (ExcecaoLocal e) {
      throw new ExcecaoTela("TVP_ERR_DIA_INVALIDO", e);
    }
  }

  /**
   * Retorna o dia padrão para a primeira parcela.
   * @return O dia
   */
  public int getDiaPadrao1Parcela() {
    return getAV().getDiaPrimeiraParcela();
  }

  /**
   * Retorna a Forma de Recebimento de um Plano Parcelas Fixas.
   * @param indice Indice deste plano.
   * @return A forma de recebimento
   */
  public FormasRecebimento getFormaRecPlanoNumParcFixas(int indice) {
    // Index is a row of the last fixed-installment table; before that table is built, or past its
    // row count, elementAt throws ArrayIndexOutOfBoundsException.
    return (FormasRecebimento) formasParcFixas.elementAt(indice);
  }

  /**
   * Retorna a Forma de Recebimento de um Plano Parcelas Variaveis.
   * @param indice Indice deste plano.
   * @return A forma de recebimento
   */
  public FormasRecebimento getFormaRecPlanoNumParcVar(int indice) {
    // Index is a row of the last variable-installment table built for the chosen number of
    // installments.
    return (FormasRecebimento) formasParcVar.elementAt(indice);
  }

  /**
   * Retorna a Forma de Recebimento de um Plano Parcelas Por Faixa.
   * @param indice Indice deste plano.
   * @return A forma de recebimento
   */
  public FormasRecebimento getFormaRecPlanoPorFaixa(int indice) {
    // Index is a row of the last per-range table, aligned with getPlanoPorFaixa and getValParcela.
    return (FormasRecebimento) formasPorFaixa.elementAt(indice);
  }

  /**
   * Retorna o número sugerido de parcelas para o Plano.
   * @return O número de parcelas
   */
  public int getNumeroParcelasPadrao() {
    return numeroParcelasPadrao;
  }

  /**
   * Retorna o percentual padrão de entrada
   * @return O percentual
   */
  public CSIBigDecimal getPercentualPadrao() {
    return getAV().getPercentualEntrada();
  }

  /**
   * Retorna um valor booleano TRUE se deve permitir múltiplos planos.
   * @return Se permite múltiplos planos
   */
  public boolean getPermiteMultiplosPlanos() {
    return getAV().getConfAV().getSelecaoMultiplaPlanosAPrazo();
  }

  /**
   * Retorna o plano de Parcelas Fixas que estiver no índice indicado.
   * @param indice Indice do Plano.
   * @return O Plano de acordo com o índice.
   */
  public PlanoNumeroParcelasFixas getPlanoNumParcFixas(int indice) {
    return (PlanoNumeroParcelasFixas) planosParcFixas.elementAt(indice);
  }

  /**
   * Retorna o plano de Parcelas Variaveis que estiver no índice indicado.
   * @param indice Indice do Plano.
   * @return O Plano de acordo com o índice.
   */
  public PlanoNumeroParcelasVariaveis getPlanoNumParcVar(int indice) {
    return (PlanoNumeroParcelasVariaveis) planosParcVar.elementAt(indice);
  }

  /**
   * Retorna o plano de Parcelas Por Faixa que estiver no índice indicado.
   * @param indice Indice do Plano.
   * @return O Plano de acordo com o índice.
   */
  public PlanoNumeroParcelasFixasPorFaixa getPlanoPorFaixa(int indice) {
    return (PlanoNumeroParcelasFixasPorFaixa) planosPorFaixa.elementAt(indice);
  }

  /**
   * Retorna os planos por faixa da última consulta.
   * @return Os planos por faixa
   */
  public Vector getPlanos() {
    // Returns the live vector, not a copy; the next getPlanosPorFaixa call assigns a new vector,
    // so a reference taken now keeps the previous rows.
    return planosPorFaixa;
  }

  /**
   * Retorna um array com os planos de pagamento de Parcelas Fixas para exibição na
   * tabela da tela.
   * @param entrada Valor da entrada.
   * @throws ExcecaoTelaGenerica
   * @return O array com a descrição dos planos.
   */
  public String[][] getPlanosParcelasFixas(CSIBigDecimal entrada)
      throws ExcecaoTelaGenerica {
    // Fresh vectors, so rows from an earlier query never mix with this one, even when the query
    // below fails and throws.
    planosParcFixas = new Vector();
    formasParcFixas = new Vector();
    VetorPlanosValores res = null;
    PedidoVenda pedidoAtual = getAV().getPedido();
    // The gross order total, without discount, goes to the analyzer and is also the base of the
    // minimum down-payment check below.
    CSIBigDecimal valorTotalPedido = pedidoAtual.getTotalPedido();
    AnalisadorPlanos analisadorPlanos = getAV().getAnalisadorPlanos();
    try {
      CSIDebug.println(
          "EntradaTelaVendaAPrazo::getPlanos - 1:" + analisadorPlanos);
      // The suggestion query runs between begin and commit on the product bank register; on
      // ExcecaoP2k the transaction is rolled back before the error leaves this method.
      getAV().getConcentradorCadastros().getCadastroBancoProdutos().
          beginTransaction(6);
      res = analisadorPlanos.sugestaoPlanosParcelasFixas(entrada,
          CSIBigDecimal.ZERO, pedidoAtual.getItens(), valorTotalPedido,
          getAV().getDataMovimento(),
          getAV().getUsuarioPedidoAtual().getFuncaoExercida(),
          getAV().getConcentradorCadastros().getCadastroPlanoPagamento(),
          getAV().getConcentradorCadastros(),
          getAV().getUsuarioPedidoAtual());
      getAV().getConcentradorCadastros().getCadastroBancoProdutos().
          commitTransaction();
    }
    catch (ExcecaoP2k e) {
      // A failure in the rollback itself is ignored, so the screen reports the original access
      // error, wrapped as ExcecaoTelaAbend with code 002.
      try {
        getAV().getConcentradorCadastros().getCadastroBancoProdutos().
            rollbackTransaction();
      }
      catch (ExcecaoP2k p2k) {
        // do nothing
      }
      throw new ExcecaoTelaAbend("TVP_MSG_ERRO_ACESSO_PLANOS", "002", e);
    }
    // No suggestions give an empty table rather than null, so the screen can always iterate the
    // result.
    if (res == null) {
      CSIDebug.println("EntradaTelaVendaAPrazo::getPlanos - res = null");
      return new String[0][0];
    }
    CSIDebug.println("EntradaTelaVendaAPrazo::getPlanos - 2");
    int max = res.tamanho();
    CSIDebug.println("EntradaTelaVendaAPrazo::getPlanos - elementos = " + max);
    Vector valores = new Vector();
    Vector nomes = new Vector();
    Vector numParcelas = new Vector();
    CSIDebug.println("EntradaTelaVendaAPrazo::getPlanos - 3");
    for (int i = 0; i < max; i++) {
      CSIDebug.println("EntradaTelaVendaAPrazo::getPlanos - 4");
      // Only fixed-installment plans are shown here; suggestions of any other plan type are
      // skipped.
      if (res.buscaEm(i).getPlano() instanceof PlanoNumeroParcelasFixas) {
        PlanoNumeroParcelasFixas planoAux = (PlanoNumeroParcelasFixas)
                                            res.buscaEm(i).
                                            getPlano();
        // A plan with a down-payment percentage is kept only when the entry covers its minimum.
        // movePointLeft(2) turns the percentage into a fraction: a minimum of 20 on a total of 500
        // gives 0.20 × 500 = 100, so an entry of 80 drops the plan and an entry of 100 keeps it.
        // Plans without the percentage are always kept.
        if ( ((PlanosAPrazo) planoAux).getPercentualValorAVista() == null
            || (((PlanosAPrazo) planoAux).getPercentualValorAVista() != null
                && entrada.greaterOrEquals(((PlanosAPrazo) planoAux).
                                           getPercentualValorAVista().getPercentualMinimo().
                                           movePointLeft(2).
                                           multiply(valorTotalPedido)))) {
          PlanoNumeroParcelasFixas plano = planoAux;
          Enumeration e = null;

          e = ( (PlanosAPrazo) plano).getFormasDeRecebimento().
              getFormasRecebimento().elementos();
          // Each receiving form of a kept plan becomes its own row, so one plan with three forms
          // adds three rows and three copies of the plan to planosParcFixas.
          if (e != null) {
            while (e.hasMoreElements()) {

              FormasRecebimento forma = (FormasRecebimento) e.nextElement();
              CSIDebug.println("Forma de Recebimento: " + forma.getDescricao());
              CSIDebug.println(
                  "EntradaTelaVendaAPrazo::getPlanos - valor=" +
                  getAV().getConfiguracao().getParametroInternacionalizacao().
                  numeroToString(res.buscaEm(i).getValor()));
              String complementoParcela;
              // The installment column reads "1 + n" when the plan has a down-payment percentage,
              // that is an entry plus n installments, and "0 + n" otherwise.
              if ( ( (PlanosAPrazo) plano).getPercentualValorAVista() != null) {
                complementoParcela = "1 + ";
              }
              else {
                complementoParcela = "0 + ";
              }

              // Formas de tipo 4 e 5 só aceitam planos com parcelas iguais
              if (parcelasIguais(plano)
                  || (forma.getTipo() != 5
                      && forma.getTipo() != 4)) {
                // All five adds happen together for each accepted pair, which keeps nomes,
                // numParcelas, valores and the plan and form vectors the same length and aligned
                // by row.
                numParcelas.add(complementoParcela + plano.getQtdeParcelas());
                CSIDebug.println("Existe Entrada: " + complementoParcela);
                CSIDebug.println("Numero de Parcelas: " + plano.getQtdeParcelas());
                nomes.add(forma.getDescricao());

                CSIDebug.println("EntradaTelaVendaAPrazo::getPlanos - 12");
                // The value column is the analyzer's value for the plan, formatted with the
                // internationalization parameters; it repeats for every form of that plan.
                valores.add(getAV().getConfiguracao().
                            getParametroInternacionalizacao().numeroToString(res.
                    buscaEm(i).getValor()));
                planosParcFixas.add(plano);
                formasParcFixas.add(forma);
              }
            }
          }
        }
      }
    }
    CSIDebug.println("EntradaTelaVendaAPrazo::getPlanos - nomes = " +
                     nomes.size() + ", valores=" + valores.size());
    // tam counts accepted pairs and may be zero even when the analyzer returned plans, for example
    // when every plan fails the down-payment check.
    int tam = nomes.size();
    String retorno[][];
    if (tam == 0) {
      return new String[0][0];
    }
    CSIDebug.println("EntradaTelaVendaAPrazo::getPlanos - 14");

    // Columns are form description, installment count text and formatted value.
    retorno = new String[tam][3];
    CSIDebug.println("EntradaTelaVendaAPrazo::getPlanos - 15");
    for (int i = 0; i < tam; i++) {
      CSIDebug.println("EntradaTelaVendaAPrazo::getPlanos - 16");
      retorno[i][0] = (String) nomes.elementAt(i);
      retorno[i][1] = (String) numParcelas.elementAt(i);
      retorno[i][2] = (String) valores.elementAt(i);
    }
    CSIDebug.println("EntradaTelaVendaAPrazo::getPlanos - 17");
    return retorno;
  }

  /**
   * Retorna um array com os planos de pagamento de Parcelas Variaveis para exibição na
   * tabela da tela.
   * @param entrada Valor da entrada.
   * @param numParc Número de parcelas do plano.
   * @throws ExcecaoTelaGenerica
   * @return O array com a descrição dos planos.
   */
  public String[][] getPlanosParcelasVariaveis(CSIBigDecimal entrada,
                                               int numParc) throws
      ExcecaoTelaGenerica {
    // Reset as in the fixed table. This query also uses the gross order total, and no down-payment
    // check is made here.
    planosParcVar = new Vector();
    formasParcVar = new Vector();
    PedidoVenda pedidoAtual = getAV().getPedido();
    VetorPlanosValores res = null;
    CSIBigDecimal valorTotalPedido = pedidoAtual.getTotalPedido();
    AnalisadorPlanos analisadorPlanos = getAV().getAnalisadorPlanos();
    try {
      CSIDebug.println(
          "EntradaTelaVendaAPrazo::getPlanos - 1:" + analisadorPlanos);
      getAV().getConcentradorCadastros().getCadastroBancoProdutos().
          beginTransaction(6);
      res = analisadorPlanos.sugestaoPlanosParcelasVariaveis(entrada,
          CSIBigDecimal.ZERO, pedidoAtual.getItens(), valorTotalPedido,
          getAV().getDataMovimento(),
          getAV().getUsuarioPedidoAtual().getFuncaoExercida(),
          getAV().getConcentradorCadastros(),
          getAV().getUsuarioPedidoAtual());
      getAV().getConcentradorCadastros().getCadastroBancoProdutos().
          commitTransaction();
    }
    catch (ExcecaoP2k er) {
      try {
        getAV().getConcentradorCadastros().getCadastroBancoProdutos().
            rollbackTransaction();
      }
      catch (ExcecaoP2k p2k) {}
      // Same error path as the fixed table: the rollback is attempted, its own failure is ignored,
      // and the access error is rethrown with code 002.
      throw new ExcecaoTelaAbend("TVP_MSG_ERRO_ACESSO_PLANOS", "002", er);
    }
    if (res == null) {
      CSIDebug.println("EntradaTelaVendaAPrazo::getPlanos - res = null");
      return new String[0][0];
    }
    CSIDebug.println("EntradaTelaVendaAPrazo::getPlanos - 2");
    int max = res.tamanho();
    CSIDebug.println("EntradaTelaVendaAPrazo::getPlanos - elementos = " + max);
    Vector valores = new Vector();
    Vector nomes = new Vector();
    Vector numParcelas = new Vector();
    CSIDebug.println("EntradaTelaVendaAPrazo::getPlanos - 3");
    for (int i = 0; i < max; i++) {
      CSIDebug.println("EntradaTelaVendaAPrazo::getPlanos - 4");
      // Only variable-installment plans are considered.
      if (res.buscaEm(i).getPlano() instanceof PlanoNumeroParcelasVariaveis) {
        PlanoNumeroParcelasVariaveis planoAux = (PlanoNumeroParcelasVariaveis)
                                                res.buscaEm(i).
                                                getPlano();
        // The requested count must lie within the plan's range, both ends included: a plan from 2
        // to 10 installments accepts numParc 6 or 10 but not 12.
        if (planoAux.getNumeroMaxParcelas() >= numParc &&
            planoAux.getNumeroMinParcelas() <= numParc) {
          PlanoNumeroParcelasVariaveis plano = (
              PlanoNumeroParcelasVariaveis) res.buscaEm(i).getPlano();
          Enumeration e = null;
          CSIDebug.println("EntradaTelaVendaAPrazo::getPlanos - 5");
          e = ( (PlanosAPrazo) plano).getFormasDeRecebimento().
              getFormasRecebimento().elementos();
          CSIDebug.println("EntradaTelaVendaAPrazo::getPlanos - 8");
          if (e != null) {
            CSIDebug.println("EntradaTelaVendaAPrazo::getPlanos - 9");
            while (e.hasMoreElements()) {
              CSIDebug.println("EntradaTelaVendaAPrazo::getPlanos - 10");
              FormasRecebimento forma = (FormasRecebimento) e.nextElement();
              CSIDebug.println(
                  "EntradaTelaVendaAPrazo::getPlanos - valor=" +
                  getAV().getConfiguracao().getParametroInternacionalizacao().
                  numeroToString(res.buscaEm(i).getValor()));
              String complementoParcela;
              // The installment column shows the requested numParc, not a count stored in the
              // plan, prefixed by "1 + " or "0 + " as in the fixed table.
              if ( ( (PlanosAPrazo) plano).getPercentualValorAVista() != null) {
                complementoParcela = "1 + ";
              }
              else {
                complementoParcela = "0 + ";
                entrada = CSIBigDecimal.ZERO;
              }
              numParcelas.add(complementoParcela + numParc);
              CSIDebug.println(
                  "EntradaTelaVendaAPrazo::getPlanos - nome=" +
                  forma.getDescricao());
              nomes.add(forma.getDescricao());

              CSIDebug.println("EntradaTelaVendaAPrazo::getPlanos - 12");
              valores.add(getAV().getConfiguracao().getParametroInternacionalizacao().numeroToString(res.buscaEm(i).getValor()));
              // Plan and form are added with the row, so row i of this table maps back through
              // getPlanoNumParcVar and getFormaRecPlanoNumParcVar.
              planosParcVar.add(plano);
              formasParcVar.add(forma);
            }
          }
        }
      }
    }
    CSIDebug.println("EntradaTelaVendaAPrazo::getPlanos - nomes = " +
                     nomes.size() + ", valores=" + valores.size());
    int tam = nomes.size();
    String retorno[][];
    if (tam == 0) {
      return new String[0][0];
    }
    CSIDebug.println("EntradaTelaVendaAPrazo::getPlanos - 14");

    retorno = new String[tam][3];
    CSIDebug.println("EntradaTelaVendaAPrazo::getPlanos - 15");
    for (int i = 0; i < tam; i++) {
      CSIDebug.println("EntradaTelaVendaAPrazo::getPlanos - 16");
      retorno[i][0] = (String) nomes.elementAt(i);
      retorno[i][1] = (String) numParcelas.elementAt(i);
      retorno[i][2] = (String) valores.elementAt(i);
    }
    CSIDebug.println("EntradaTelaVendaAPrazo::getPlanos - 17");
    return retorno;
  }

  /**
   * Retorna um array com os planos de pagamento de Parcelas por faixa para exibição na
   * tabela da tela.
   * @param entrada Valor da entrada.
   * @param dia1Vencimento Dia do vencimento da primeira parcela.
   * @throws ExcecaoTelaGenerica
   * @return O array com a descrição dos planos.
   */
  public String[][] getPlanosPorFaixa(CSIBigDecimal entrada,
                                       int dia1Vencimento) throws
      ExcecaoTelaGenerica {
    planosPorFaixa = new Vector();
    formasPorFaixa = new Vector();
    // valoresDasParcelas is reset only here, so getValParcela always refers to the last per-range
    // table.
    valoresDasParcelas = new Vector();
    VetorPlanosValores res = null;
    PedidoVenda pedidoAtual = getAV().getPedido();
    // Unlike the other two tables, this one works from the order total after discount, which is
    // also the base of the installment values computed below.
    CSIBigDecimal valorTotalPedido = pedidoAtual.getTotalPedidoDesconto();

    AnalisadorPlanos analisadorPlanos = getAV().getAnalisadorPlanos();
    try {
      CSIDebug.println(
          "EntradaTelaVendaAPrazo::getPlanos - 1:" + analisadorPlanos);
      getAV().getConcentradorCadastros().getCadastroBancoProdutos().
          beginTransaction(6);
      // dia1Vencimento goes to the analyzer and again to each plan's first-date calculation, so
      // both use the same chosen due day.
      res = analisadorPlanos.sugestaoPlanosPorFaixa(dia1Vencimento, entrada,
          CSIBigDecimal.ZERO, pedidoAtual.getItens(), valorTotalPedido,
          getAV().getDataMovimento(),
          getAV().getUsuarioPedidoAtual().getFuncaoExercida(),
          getAV().getConcentradorCadastros(),
          getAV().getUsuarioPedidoAtual());
      getAV().getConcentradorCadastros().getCadastroBancoProdutos().
          commitTransaction();
    }
    catch (ExcecaoP2k e) {
      try {
        getAV().getConcentradorCadastros().getCadastroBancoProdutos().
            rollbackTransaction();
      }
      catch (ExcecaoP2k p2k) {
        // do nothing
      }
      throw new ExcecaoTelaAbend("TVP_MSG_ERRO_ACESSO_PLANOS", "002", e);
    }
    if (res == null) {
      CSIDebug.println("EntradaTelaVendaAPrazo::getPlanos - res = null");
      return new String[0][0];
    }
    CSIDebug.println("EntradaTelaVendaAPrazo::getPlanos - 2");
    int max = res.tamanho();
    CSIDebug.println("EntradaTelaVendaAPrazo::getPlanos - elementos = " + max);
    Vector valores = new Vector();
    Vector nomes = new Vector();
    Vector numParcelas = new Vector();
    Vector valorPrestacao = new Vector();
    CSIDebug.println("EntradaTelaVendaAPrazo::getPlanos - 3");
    for (int i = 0; i < max; i++) {
      CSIDebug.println("EntradaTelaVendaAPrazo::getPlanos - 4");
      // Every suggestion is cast to a per-range plan with no type check, so this relies on the
      // analyzer returning only that type; any other type would raise ClassCastException.
      PlanoNumeroParcelasFixasPorFaixa plano = (
          PlanoNumeroParcelasFixasPorFaixa) res.buscaEm(i).getPlano();
      Enumeration e = null;
      CSIDebug.println("EntradaTelaVendaAPrazo::getPlanos - 5");
      e = ( (PlanosAPrazo) plano).getFormasDeRecebimento().
          getFormasRecebimento().elementos();
      CSIDebug.println("EntradaTelaVendaAPrazo::getPlanos - 8");
      if (e != null) {
        CSIDebug.println("EntradaTelaVendaAPrazo::getPlanos - 9");
        while (e.hasMoreElements()) {
          CSIDebug.println("EntradaTelaVendaAPrazo::getPlanos - 10");
          FormasRecebimento forma = (FormasRecebimento) e.nextElement();
          // A day, date or number error for one pair skips just that pair. Every add comes after
          // both calculations, so a skipped pair leaves no partial entry in any vector.
          try {
            CSIDebug.println(
                "EntradaTelaVendaAPrazo::getPlanos - valor=" +
                getAV().getConfiguracao().getParametroInternacionalizacao().
                numeroToString(res.buscaEm(i).getValor()));
            // The first due date comes from the movement date and the chosen day, and is the start
            // date for the installment value below.
            Data data1Parcela = plano.calculaDataPrimeiraParcela(getAV().
                getDataMovimento(), dia1Vencimento);
            String complementoParcela;
            if ( ( (PlanosAPrazo) plano).getPercentualValorAVista() != null) {
              complementoParcela = "1 + ";
            }
            else {
              // With no down-payment percentage the entry counts as zero, so the amount to split
              // is the whole discounted total.
              complementoParcela = "0 + ";
              entrada = CSIBigDecimal.ZERO;
            }
            // The installment value is computed on the total minus the entry; for example, a
            // discounted total of 1000 with an entry of 200 splits 800 over the plan's
            // installments starting at data1Parcela, and the plan's own rules set the exact
            // amount.
            CSIBigDecimal valParcela = plano.calculaValorParcelas(data1Parcela,
                valorTotalPedido.subtract(entrada), getAV().getDataMovimento(),
                ((ConfComponente) getAV().getConfAV()).getParametroInternacionalizacao());
            valorPrestacao.add(
                getAV().getConfiguracao().getParametroInternacionalizacao().
                numeroToString(valParcela)
            );
            numParcelas.add(complementoParcela + plano.getQtdParcelas());
            CSIDebug.println(
                "EntradaTelaVendaAPrazo::getPlanos - nome=" +
                forma.getDescricao());
            nomes.add(forma.getDescricao());

            CSIDebug.println("EntradaTelaVendaAPrazo::getPlanos - 12");
            valores.add(getAV().getConfiguracao().
                        getParametroInternacionalizacao().numeroToString(res.
                buscaEm(i).getValor()));
            planosPorFaixa.add(plano);
            formasPorFaixa.add(forma);
            // The unformatted value is kept so getValParcela returns a number for calculations,
            // while the table holds only its display string.
            valoresDasParcelas.add(valParcela);

          }
          catch (ExcecaoDiaInvalido ef) {
          }
          catch (ExcecaoDataInvalida ed) {
          }
          catch (ExcecaoCSIBigDecimalInvalido local) {
          }
        }
      }
    }
    CSIDebug.println("EntradaTelaVendaAPrazo::getPlanos - nomes = " +
                     nomes.size() + ", valores=" + valores.size());
    int tam = nomes.size();
    String retorno[][];
    if (tam == 0) {
      return new String[0][0];
    }
    CSIDebug.println("EntradaTelaVendaAPrazo::getPlanos - 14");

    // Four columns here: description, installment count text, installment value and the analyzer's
    // value.
    retorno = new String[tam][4];
    CSIDebug.println("EntradaTelaVendaAPrazo::getPlanos - 15");
    for (int i = 0; i < tam; i++) {
      CSIDebug.println("EntradaTelaVendaAPrazo::getPlanos - 16");
      retorno[i][0] = (String) nomes.elementAt(i);
      retorno[i][1] = (String) numParcelas.elementAt(i);
      retorno[i][2] = (String) valorPrestacao.elementAt(i);
      retorno[i][3] = (String) valores.elementAt(i);
    }
    CSIDebug.println("EntradaTelaVendaAPrazo::getPlanos - 17");
    return retorno;
  }

  /**
   * Retorna o Valor da Parcela
   * @param indice Linha da tabela
   * @return O valor da parcela
   */
  public CSIBigDecimal getValParcela(int indice) {
    // Index is a row of the last per-range table; before that table is built the vector is empty
    // and elementAt throws.
    return (CSIBigDecimal) valoresDasParcelas.elementAt(indice);
  }

  /**
   * Returns true for any plan that is not fixed-installment and for a plan with no installments,
   * so only fixed plans with differing installment values return false.
   */
  private boolean parcelasIguais(PlanosAPrazo plano) {
    boolean iguais = true;
    if (plano instanceof PlanoNumeroParcelasFixas) {
      Enumeration parcelas = ( (PlanoNumeroParcelasFixas) plano).
          buscaParcelas();
      Parcela parcelaAnterior = null;
      // Each installment is compared with the first one, which on the first pass is compared with
      // itself; the loop stops at the first difference.
      while (parcelas.hasMoreElements() && iguais) {
        Parcela parcelaAtual = (Parcela) parcelas.nextElement();
        if (parcelaAnterior == null) {
          parcelaAnterior = parcelaAtual;
        }
        if (parcelaAnterior.getValor() != parcelaAtual.getValor()) {
          iguais = false;
        }
      }
    }
    return iguais;
  }
}
