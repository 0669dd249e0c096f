/*
 * Turns point-of-sale transactions into incremental updates of daily summary records, each built
 * as a Resumo object and pushed through IntRepositorioResumos.updateInclIncremental. The summaries
 * cover consistency, receipts by payment form, sales by time band, by product, by merchandise
 * hierarchy, and operator performance. geraResumos is the entry point: it checks the transaction's
 * runtime type and the per-summary flags, then calls the matching generators. Each generator
 * multiplies its values by sinal, so +1 applies a transaction and -1 reverses it. The single
 * instance comes from getMyInstance, whose constructor gets the repository and loads the flags
 * once; all later calls share that state.
 */
package com.fensaro.components.sp;

import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.consultas.ChaveResumo;
import com.fensaro.info.consultas.DetalheResumoRecebimento;
import com.fensaro.info.consultas.ExcecaoFaixaHorariaInvalida;
import com.fensaro.info.consultas.ExcecaoVigenciaInvalida;
import com.fensaro.info.consultas.FaixaHoraria;
import com.fensaro.info.consultas.ResumoConsistencia;
import com.fensaro.info.consultas.ResumoPerformanceOperador;
import com.fensaro.info.consultas.ResumoRecebimentos;
import com.fensaro.info.consultas.ResumoVendasFaixaHoraria;
import com.fensaro.info.consultas.ResumoVendasMercadologico;
import com.fensaro.info.consultas.ResumoVendasProduto;
import com.fensaro.info.consultas.Vigencia;
import com.fensaro.info.consultas.VigenciaDiaria;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoAnoInvalido;
import com.fensaro.info.datas.ExcecaoDiaInvalido;
import com.fensaro.info.datas.ExcecaoMesInvalido;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.parametrizacoes.ConfSpServers;
import com.fensaro.info.parametrizacoes.ExcecaoTipoComponenteInvalido;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ExcecaoTipoInvalido;
import com.fensaro.info.pedido.ConjuntoItemPedido;
import com.fensaro.info.pedido.ItemPedido;
import com.fensaro.info.pedido.PedidoRDM;
import com.fensaro.info.produtos.ProdutoTransacao;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.recebimentos.RecebimentoTEFCreditoMagnetico;
import com.fensaro.info.recebimentos.RecebimentoTEFDebitoMagnetico;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.TransacaoDeCancelamento;
import com.fensaro.info.transacoes.operacional.TransAberturaCaixa;
import com.fensaro.info.transacoes.operacional.TransFechamentoZ;
import com.fensaro.info.transacoes.operacional.TransSaidaOperador;
import com.fensaro.info.transacoes.operacional.TransacaoColetaOperador;
import com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.info.transacoes.pedido.TransacaoAlteracaoPedido;
import com.fensaro.info.transacoes.pedido.TransacaoInclusaoPedido;
import com.fensaro.info.transacoes.pedido.TransacaoPedido;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemNaoCadastrado;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.info.transacoes.venda.TransCancComReceb;
import com.fensaro.info.transacoes.venda.TransacaoCancAnulaDevTroca;
import com.fensaro.info.transacoes.venda.TransacaoCancAnulaDevTrocaExtensivel;
import com.fensaro.info.transacoes.venda.TransacaoCancelamentoTEF;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.info.transacoes.venda.Troco;
import com.fensaro.services.dal.interfaces.resumo.IntRepositorioResumos;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.StringTokenizer;

public class GeradorResumoRelacional {

  /**
   * Message codes passed to ExcecaoNaoLocal when a summary cannot be built; RES004, EX11 and EX21
   * are the ones raised below.
   */
  public static final String EX05 = "EX05";
  public static final String EX06 = "EX06";
  public static final String EX11 = "EX11";
  public static final String EX21 = "EX21";
  public static final String RES004 = "RES004";
  public static final String COMP003 = "COMP003";
  /**
   * One switch per summary kind, set by carregaFlagsGeracaoResumos from whether the matching
   * GERA_RES_* constant exists. geraResumos tests them before each generator. atuMerc is also read
   * inside geraResumoRecebimentos, where it gates the reversal of an associated sale.
   */
  private boolean atuConsistencia;
  private boolean atuFechtoDia;
  boolean atuMerc;
  private boolean atuPerfOp;
  private boolean atuPerfPDV;
  private boolean atuRec;
  private boolean atuVendaFH;
  private boolean atuVendaProd;
  /**
   * Error logger used by logaErro; assigned once in the constructor.
   */
  private ErrorManagerUpload errorMU;

  /**
   * Payment-form code under which cancelled TEF amounts are accumulated in the receipts summary;
   * shared by every instance because it is static.
   */
  private static String COD_FORMA_CANC_TEF;

  static {
   try {
    // Read once at class load; if ParametrosGerais has no such constant, the literal fallback
    // below is used for the life of the class.
    COD_FORMA_CANC_TEF = ParametrosGerais.getDescricao("COD_FORMA_CANC_TEF");
   } catch (ExcecaoObjetoInexistente eoi) {
    COD_FORMA_CANC_TEF = "15";
   }
  }
  /**
   * Names of the ParametrosGerais constants whose mere existence turns each summary on; their
   * values are never read here.
   */
  public static final String GERA_RES_CONS = "GERA_RES_CONS";
  public static final String GERA_RES_FECH_DIA = "GERA_RES_FECH_DIA";
  public static final String GERA_RES_MERC = "GERA_RES_MERC";
  public static final String GERA_RES_PERF_OP = "GERA_RES_PERF_OP";
  public static final String GERA_RES_PERF_PDV = "GERA_RES_PERF_PDV";
  public static final String GERA_RES_REC = "GERA_RES_REC";
  public static final String GERA_RES_VENDA_FH = "GERA_RES_VENDA_FH";
  public static final String GERA_RES_VENDA_PRD = "GERA_RES_VENDA_PRD";
  /**
   * The class name used in error logs comes from com.fensaro.components.sp.GeradorResumo. It is loaded
   * once and cached in classeGeradorResumo. If that class is absent, constructing this object
   * fails with NoClassDefFoundError.
   */
  private final String NOME_CLASSE = ( GeradorResumoRelacional.classeGeradorResumo == null ?
                                     ( GeradorResumoRelacional.classeGeradorResumo = carregaClasse("com.fensaro.components.sp.GeradorResumo") ):
                                       GeradorResumoRelacional.classeGeradorResumo ).getName();
  /**
   * Repository that receives every incremental summary write; obtained from FabricaDALEP in the
   * constructor and used by all generators.
   */
  private IntRepositorioResumos repResumo;
  /**
   * Cached singleton, created on the first getMyInstance call.
   */
  private static GeradorResumoRelacional myInstance;
  /**
   * Product comparator ordering by NSCU text; created in the constructor.
   */
  private Comparator compProd;


  /**
   * Adds the transaction to the consistency summary for its store, PDV and day, but only for the
   * types accepted by verificaRelevanciaTransEmResConsist. The summary object is filled by
   * atualizaResumo with sinal, so calling again with -1 takes the transaction back out.
   * geraResumos calls this for ordinary transactions with sinal, and with -sinal for the auxiliary
   * transaction of a cancellation.
   */
  public void geraResumoConsistencia(Transacao transacao, int sinal) throws ExcecaoNaoLocal {
    String NOME_METODO = "geraResumoConsistencia()";
    Vigencia vigenciaTemp = new VigenciaDiaria(transacao.getData());
    String loja = transacao.getCodigoLoja();
    ResumoConsistencia resumoConsistencia = null;
    String componente = transacao.getNumeroPDV();
    String tipo = "01";
    boolean transEhRelevanteEmResCons = verificaRelevanciaTransEmResConsist(transacao.getTipoTransacao());
    if (transEhRelevanteEmResCons) {
      if (tipo.equals("01")) {
        try {
          // The component of this summary is the PDV number, and "01" is the fixed summary type
          // passed with it.
          resumoConsistencia = new ResumoConsistencia(componente, tipo,
                                                      loja, new VigenciaDiaria(transacao.getData()));
          resumoConsistencia.atualizaResumo(transacao, sinal, false);
          repResumo.updateInclIncremental(resumoConsistencia);

          // Key of the same store, PDV and day, used after the increment to update that summary's
          // status. The status calls run only after updateInclIncremental has been issued for the
          // same key.
          ChaveResumo chaveRes = new ChaveResumo(7, new VigenciaDiaria(transacao.getData()), loja, componente);
          try {
            // A TransFechamentoZ updates the consistency status, and a TransAberturaCaixa marks
            // the situation "CAIXA_ABERTO". Other relevant types only increment. A missing summary
            // here is printed and does not stop the method.
            if (transacao instanceof TransFechamentoZ) {
              repResumo.atualizaStatusConsistencia(chaveRes);
            } else if (transacao instanceof TransAberturaCaixa) {
              repResumo.atualizaSituacaoConsistenciaResumo(chaveRes, "CAIXA_ABERTO", false);
            }
          } catch (ExcecaoObjetoInexistente e) {
            e.printStackTrace();
          }
        }
        catch (ExcecaoStringInvalido ex) {
          // Validation failures while building the key or summary are rethrown as RES004 carrying
          // the transaction key string, so the caller can identify which transaction failed.
          throw new ExcecaoNaoLocal(ex, RES004, "",
                                    "Chave da transacao: " +
                                    transacao.getChaveString());
        }
        catch (ExcecaoTipoComponenteInvalido ex) {
          throw new ExcecaoNaoLocal(ex, RES004, "",
                                    "Chave da transacao: " +
                                    transacao.getChaveString());
        }
        catch (ExcecaoVigenciaInvalida ex) {
          throw new ExcecaoNaoLocal(ex, RES004, "",
                                    "Chave da transacao: " +
                                    transacao.getChaveString());
        }
        catch (ExcecaoErroCAD e) {
          // A primary-key violation from the repository is only printed, so reapplying a
          // transaction to an existing row does not fail. Every other CAD error propagates
          // unchanged.
          if (!e.getCodigo().equals("ERRO_VIOLACAO_PK") ) throw e;
          else CSIDebug.println(e);
        }
        catch (Exception e) {
          // Any remaining exception is wrapped as EX11. ExcecaoErroCAD is caught earlier, so it
          // never reaches here.
          throw new ExcecaoNaoLocal(new
                                    ExcecaoLocal( "", e), EX11);
        }
      }
    }
  }

  private void geraResumoFechamentoDia(TransFechamentoZ transacao, int sinal) throws
      ExcecaoNaoLocal {
  }

  /*
    Recebe um transacao de saida/coleta de operador e gera o resumo de
    performance de operador.
   */
  private void geraResumoPerformanceOperador(Transacao transacao) throws
      ExcecaoNaoLocal {
    TransSaidaOperador transSaiOper;
    TransacaoColetaOperador transColOper;
    if (transacao instanceof TransSaidaOperador ||
        transacao instanceof TransacaoColetaOperador) {
      // The performance summary is keyed by store, day and the operator key rendered as a string.
      // Each branch passes the typed transaction to atualizaResumo, so the compile-time overload
      // for that type is the one that fills the counters.
      ResumoPerformanceOperador resPerfOper = null;
      String codLoja = transacao.getCodigoLoja();
      VigenciaDiaria vigencia = new VigenciaDiaria(transacao.getData());
      try {
        if (transacao instanceof TransSaidaOperador) {
          transSaiOper = (TransSaidaOperador) transacao;
          resPerfOper = new ResumoPerformanceOperador(codLoja, vigencia,
                                                      new ChaveString(transSaiOper.
                                                          getChaveOperador().
                                                          toString()));
          resPerfOper.atualizaResumo(transSaiOper);
        }
        else if (transacao instanceof TransacaoColetaOperador) {
          transColOper = (TransacaoColetaOperador) transacao;
          resPerfOper = new ResumoPerformanceOperador(codLoja, vigencia,
                                                      new ChaveString(transColOper.
                                                          getChaveOperador().
                                                          toString()));
          resPerfOper.atualizaResumo(transColOper);
        }
        repResumo.updateInclIncremental(resPerfOper);
      }
      catch (ExcecaoLocal e) {
        throw new ExcecaoNaoLocal(e);
      }
    }
    else {
      // Any other type is rejected with EX43. geraResumos only calls this for the two accepted
      // types.
      throw new ExcecaoNaoLocal(new ExcecaoTipoInvalido("EX43"));
    }
  }

  private void geraResumoPerformancePDV(Transacao transacao) throws
      ExcecaoErroCAD {
  }

  private void geraResumoRecebimentos 			(Transacao transacao,
      int sinal) throws ExcecaoNaoLocal {

    // Only sales, payments and cancellation/return/exchange transactions carry receipts; anything
    // else is rejected with EX43 before any write.
    if(!(transacao instanceof TransacaoVenda) &&
       !(transacao instanceof TransacaoPagamento) &&
       !(transacao instanceof TransacaoCancAnulaDevTroca))
        throw new ExcecaoNaoLocal(new ExcecaoTipoInvalido("EX43"));
    try {
      boolean cancelamento = false;

      // With atuMerc on, a payment whose information has tipo 26 is treated as a cancellation of
      // an earlier transaction. That sets cancelamento, which later negates every receipt of this
      // transaction. recuperaEnumeracaoInfoPagtos returns null for non-payments, so sales and
      // returns skip this block.
      if (atuMerc) {
          Enumeration conjuntoInfoPagamento = recuperaEnumeracaoInfoPagtos(transacao);
          InformacoesPagamento infoPago;
          if (conjuntoInfoPagamento!=null) {
              while (conjuntoInfoPagamento.hasMoreElements()) {
              infoPago = (InformacoesPagamento) conjuntoInfoPagamento.nextElement();

              if (infoPago instanceof InformacoesPagamento) {
                  if (((InformacoesPagamento) infoPago).
                      getTipoPagamento()==26) {

                      cancelamento = true;

                      // The document number holds comma-separated fields in order: date as
                      // AAAAMMDD, host NSU, PDV number, store number. For example,
                      // "AAAAMMDD,123,5,7" gives NSU 123, PDV "5" and store "7". Tokens past the
                      // fourth are ignored. Missing tokens leave a null date, NSU 0 or empty
                      // strings.
                      StringTokenizer stChave = new StringTokenizer(
                              ( (InformacoesPagamento) infoPago).getNumeroDoc(), ",");

                      int i = 0;

                      Data dataT = null;

                      String tPdvNumber = "";

                      String tLojaNumber = "";

                      int tNsuHost = 0;

                      while (stChave.hasMoreElements()) {

                                 String tipoInfo = (String)stChave.nextElement();

                                 switch (i) {

                                     case 0:
                                            //conversão de AAAAMMDD para um objeto DATA

                                            int d = Integer.parseInt(tipoInfo.substring(6));
                                            int m = Integer.parseInt(tipoInfo.substring(4, 6));
                                            int a = Integer.parseInt(tipoInfo.substring(0, 4));

                                            dataT = new Data(d, m, a);
                                            break;

                                     case 1:
                                            tNsuHost = Integer.parseInt(tipoInfo);
                                            break;

                                     case 2:
                                            tPdvNumber = tipoInfo;
                                            break;

                                     case 3:
                                            tLojaNumber = tipoInfo;
                                            break;

                                     default:

                                 }

                                 i++;
                      }

                      //Cria chave
                      ChaveTransacao chave = new ChaveTransacao(dataT, tPdvNumber,
                              tNsuHost, tLojaNumber);

                      // Verifica existencia da transacao original
                      Transacao transAssociada = null;

                      // The original is looked up by the rebuilt key. Any lookup or regeneration
                      // failure is only printed, so the cancellation's own receipts are still
                      // processed below.
                      try {
                          transAssociada = FabricaDALEP.getCadastroTransacoes().busca(chave);

                          if (transAssociada != null) {
                              //SE A TRANSACAO ASSOCIADA FOR VENDA, CANCELA O RESUMO DA VENDA ASSOCIADA
                              CSIDebug.println("transAssociada.getTipoTransacao() --> " +
                                      transAssociada.getTipoTransacao());
                              if (transAssociada.getTipoTransacao() == 10) {
                                  // A found original of type 10 has all its summaries regenerated
                                  // with -1 through geraResumos, which runs with this same
                                  // instance's flags and a null auxiliary transaction.
                                  geraResumos( (TransacaoVenda) transAssociada, null, -1);
                              }
                          }
                      }
                      catch (Exception e) {
                          CSIDebug.println(e);
                      }
                  }

              }
          }
        }

      }

      if (atuRec) {

          // Receipts block: one incremental ResumoRecebimentos per ItemPagamento, keyed by day,
          // store and payment-form code. A separate summary takes the change given back.
          Hashtable hashChaveDetalhe = new Hashtable();
          CSIBigDecimal valorTroco = CSIBigDecimal.getZero();

          String loja = transacao.getCodigoLoja();
          ResumoRecebimentos resumoIncremental;
          Troco troco = recuperaTroco(transacao);
          VigenciaDiaria vigencia = new VigenciaDiaria(transacao.getData());
          EventoTransacao eventoTransacao;
          Enumeration conjuntoEventoTransacao = recuperaEnumeracaoEventos(
                  transacao);
          boolean formaJaUtilizada;
          StringBuffer strBuferFormas = new StringBuffer();
          strBuferFormas.append("#");

          //Trata o valor a ser subtraido (troco)
          if (troco != null) {
              valorTroco = troco.getValor();
              if (valorTroco.greater(CSIBigDecimal.ZERO) == true) {
                  valorTroco = valorTroco.multiply(new CSIBigDecimal(sinal + "").
                          multiply(new CSIBigDecimal("-1")));
                  ResumoRecebimentos resumoIncrementalTroco = new ResumoRecebimentos(vigencia,
                          loja, String.valueOf(troco.getFormaTroco()));
                  try {
                      resumoIncrementalTroco.setValorRecebimentos(valorTroco);
                  }
                  catch (ExcecaoDadoInvalido e) {
                      e.printStackTrace();
                  }
                  repResumo.updateInclIncremental(resumoIncrementalTroco);
              }
          }

          // Ensures the change is deducted from the detail of the first ItemPagamento only, so it
          // is not subtracted once per payment line.
          boolean trocoJaSubtraido = false;

          if (conjuntoEventoTransacao != null) {

              while (conjuntoEventoTransacao.hasMoreElements() == true) {

                  eventoTransacao = (EventoTransacao) conjuntoEventoTransacao.
                                    nextElement();

                  if (eventoTransacao instanceof ItemPagamento) {

                      //Pode ser varios ItemPagamento por transacao de venda
                      //Fazer um resumo por ItemPagamento
                      //Chave do resumo: forma de recebimento
                      ItemPagamento itemPagto = (ItemPagamento) eventoTransacao;
                      int codForma = ( (ChaveInteira) ( (ItemPagamento)
                                                       eventoTransacao).getRecebimento().getFormaRecebimentoAssociada()).
                                     getValor();

                      resumoIncremental = new ResumoRecebimentos(vigencia, loja,
                              String.valueOf(codForma));

                      // The summary object computes the amount received for this payment line; it
                      // is the base for the value, the credit total and the detail below.
                      CSIBigDecimal valorReceb = resumoIncremental.
                              obtemValorRecebimento(itemPagto);

                      // Negates by prefixing a minus sign to the text form, e.g. 10.00 becomes
                      // -10.00.
                      if (cancelamento == true) {
                          valorReceb = new CSIBigDecimal("-" + valorReceb.toString());
                      }

                      // The value is set twice, and the second call decides. A cancellation keeps
                      // the negated amount without sinal, so it stays negative even when sinal is
                      // -1. Otherwise the amount is multiplied by sinal. An invalid-data error
                      // leaves the summary as it was, with no message.
                      try {
                          resumoIncremental.setValorRecebimentos(valorReceb.
                                  multiply(new CSIBigDecimal(sinal + "")));

                      if (cancelamento == true) {
                        resumoIncremental.setValorRecebimentos(valorReceb);
                      }
                      else {

                        resumoIncremental.setValorRecebimentos(valorReceb.
                            multiply(new CSIBigDecimal(sinal + "")));
                      }

                      } catch (ExcecaoDadoInvalido e) {
                      }

                      // Credit (a prazo) receipts also add amount times sinal to the a-prazo
                      // total. The cancelamento negation above is already applied.
                      if ( ( (ItemPagamento) eventoTransacao).getRecebimento() instanceof
                          RecebimentoAPrazo) {
                        resumoIncremental.setTotalAPrazo(valorReceb.
                            multiply(new CSIBigDecimal(sinal + "")));
                      }
                  	  String formaStr = String.valueOf(codForma);

                  	  // strBuferFormas holds "#"-delimited form codes already counted in this
                  	  // transaction. Only the first payment line of each form adds one customer
                  	  // times sinal. For example, lines with forms 3, 5 and 3 leave "#3#5#" and
                  	  // count customers for 3 and 5 once each.
                  	  formaJaUtilizada = strBuferFormas.toString().indexOf("#" + formaStr + "#") != -1;
                  	  if (!formaJaUtilizada) {
                      		resumoIncremental.setQtdeClientes(1*sinal);
                      		strBuferFormas.append(formaStr);
                      		strBuferFormas.append("#");
                  	  }
                      //Desconta o valor do troco no detalhe do primeiro pagamento
                      if (!trocoJaSubtraido) {
                          // Re-reads the raw, unsigned change, because valorTroco was replaced by
                          // its signed value above. atualizaDetalheRecebimento applies sinal
                          // itself.
                          valorTroco = (troco != null ? troco.getValor() : CSIBigDecimal.ZERO);
                      }

                      atualizaDetalheRecebimento(hashChaveDetalhe,
                              resumoIncremental,
                              eventoTransacao,
                              sinal,
                              valorTroco
                              );

                      if (!trocoJaSubtraido) {
                          valorTroco = CSIBigDecimal.ZERO;
                          trocoJaSubtraido = true;
                      }

                      // Each payment line sends its own increment. Two lines of the same form are
                      // summed by the repository, not here.
                      repResumo.updateInclIncremental(resumoIncremental);
                  }
              }
          }

      }
    }
    catch (ExcecaoStringInvalido ex) {
      ex.printStackTrace();
      // Invalid string or period becomes RES004 with the transaction number. Invalid date parts
      // from the cancellation key are only printed, ending the method with no further writes.
      throw new ExcecaoNaoLocal(ex, RES004, "",
                                "Numero da transação: " +
                                transacao.getNumero());
    }
    catch (ExcecaoVigenciaInvalida ex) {
      ex.printStackTrace();
      throw new ExcecaoNaoLocal(ex, RES004, "",
                                "Numero da transação: " +
                                transacao.getNumero());
    }
    catch (ExcecaoDiaInvalido e) {
      CSIDebug.println(e.getMessage());
    }
    catch (ExcecaoMesInvalido e) {
      CSIDebug.println(e.getMessage());
    }
    catch (ExcecaoAnoInvalido e) {
      CSIDebug.println(e.getMessage());
    }

  }

  private void geraResumoVendasFaixaHoraria(Transacao transacao, int sinal) throws
      ExcecaoNaoLocal {
    String NOME_METODO = "geraResumoVendasFaixaHoraria()";
    // Summaries are keyed by day, store, PDV and the time band that contains the transaction's
    // hour.
    VigenciaDiaria vigencia = new VigenciaDiaria(transacao.getData());
    String loja = transacao.getCodigoLoja();
    FaixaHoraria faixaHoraria = new FaixaHoraria();
    String pdv = transacao.getNumeroPDV();
    ResumoVendasFaixaHoraria resumo = null;

    try {
      // The band width comes from ConfSpServers.getIntervaloMinimo. An hour that does not fit a
      // band aborts with RES004 before any write.
      faixaHoraria = faixaHoraria.calculaFaixaHoraria(transacao.getData().getHora(), ConfSpServers.getIntervaloMinimo()) ;
    }
    catch (ExcecaoFaixaHorariaInvalida e) {
      e.printStackTrace();
      throw new ExcecaoNaoLocal(e, RES004, "",
                                "Numero da transação: " +
                                transacao.getNumero());
    }

    // Only a positive sale value is recorded. The unbraced if guards the whole try, so a zero or
    // negative value returns silently. The value is multiplied by sinal, and sinal is also passed,
    // presumably for the count.
    CSIBigDecimal valorV = ResumoVendasFaixaHoraria.obtemValorVendas(transacao);
    if (valorV.greater(CSIBigDecimal.getZero()))
      try {
      valorV = valorV.multiply(new CSIBigDecimal(String.valueOf(sinal)));
      resumo = new ResumoVendasFaixaHoraria(vigencia, loja, faixaHoraria, pdv,
                                            valorV, sinal);
      repResumo.updateInclIncremental(resumo);
    }
    catch (ExcecaoStringInvalido e) {
      e.printStackTrace();
      throw new ExcecaoNaoLocal(e, RES004, "",
                                "Numero da transação: " +
                                transacao.getNumero());
    }
    catch (ExcecaoVigenciaInvalida e) {
      e.printStackTrace();
      throw new ExcecaoNaoLocal(e, RES004, "",
                                "Numero da transação: " +
                                transacao.getNumero());
    }
    catch (ExcecaoFaixaHorariaInvalida e) {
      e.printStackTrace();
      throw new ExcecaoNaoLocal(e, RES004, "",
                                "Numero da transação: " +
                                transacao.getNumero());
    }
    catch (ExcecaoDadoInvalido e) {
      // ExcecaoDadoInvalido from the summary becomes EX21, reported as a sale without any sale
      // value.
      throw new ExcecaoNaoLocal(new ExcecaoLocal(RES004), EX21, "",
                                "A Transação de Venda: " +
                                transacao.getChaveString() +
                                " não possui nenhum valor de venda.");
    }
  }

  private void geraResumoVendasProduto(Transacao transacao, int sinal) throws ExcecaoNaoLocal {
	String NOME_METODO = "geraResumoVendasProduto()";
	// Writes one product summary per registered item, keyed by store, day, merchandise code and
	// NSCU.
	VigenciaDiaria vigDiaria = new VigenciaDiaria(transacao.getData());
	String loja = transacao.getCodigoLoja();
	ResumoVendasProduto resumoVendasProduto = null;
	CodGeral codProduto;

	Enumeration conjuntoEventoTransacao;

	// Anything that is not a TransacaoVenda is cast to TransacaoCancAnulaDevTroca. Callers must
	// pass one of these two kinds, or the cast throws ClassCastException.
	if(transacao instanceof TransacaoVenda)
		conjuntoEventoTransacao = ((TransacaoVenda)transacao).listaEventos();
	else // TransacaoCancAnulaDevTroca
		conjuntoEventoTransacao = ((TransacaoCancAnulaDevTroca)transacao).listaEventos();

    EventoTransacao eventoTransacao;
    ItemRegistrado itemRegistrado;
    CSIBigDecimal valorV;
    while (conjuntoEventoTransacao.hasMoreElements())
        if ((eventoTransacao = (EventoTransacao)conjuntoEventoTransacao.nextElement()) instanceof ItemRegistrado) {
            itemRegistrado = (ItemRegistrado)eventoTransacao;
            // Item value is quantity times price charged minus discount; e.g. 3 × 2.50 - 0.50 =
            // 7.00.
            valorV = itemRegistrado.getItem().getQuantidade().multiply(itemRegistrado.getItem().getPrecoPraticado()).subtract(itemRegistrado.getItem().getDesconto());
            // Cancelled items are skipped on sales but kept on cancellation/return/exchange
            // transactions. Items whose value is zero or below are always skipped.
            if ((!itemRegistrado.getStatus().equals("cancelada") || transacao instanceof TransacaoCancAnulaDevTroca) && valorV.greater(CSIBigDecimal.getZero()) ) {
                ProdutoTransacao prod = itemRegistrado.getItem().getProduto();
                codProduto = prod.getNscu();
                String codMercadologico = prod.getMercadologico().toString();
                geraVendasProdutoPorVigencia(itemRegistrado, vigDiaria, loja, codMercadologico, codProduto, sinal, transacao);
            }
        }
  }

	private void carregaFlagsGeracaoResumos() {
	// Flags are read only here, from the constructor, so the singleton does not see constants
	// added or removed afterwards.
	atuConsistencia = ParametrosGerais.existeConstante(GERA_RES_CONS);
   atuFechtoDia = ParametrosGerais.existeConstante(GERA_RES_FECH_DIA);
   atuMerc = ParametrosGerais.existeConstante(GERA_RES_MERC);
   atuPerfOp = ParametrosGerais.existeConstante(GERA_RES_PERF_OP);
   atuPerfPDV = ParametrosGerais.existeConstante(GERA_RES_PERF_PDV);
   atuRec = ParametrosGerais.existeConstante(GERA_RES_REC);
   atuVendaFH = ParametrosGerais.existeConstante(GERA_RES_VENDA_FH);
   atuVendaProd = ParametrosGerais.existeConstante(GERA_RES_VENDA_PRD);
	}

	private void geraVendasProdutoPorVigencia(ItemRegistrado itemRegistrado, Vigencia vigencia, String loja,
												String codMercadologico, CodGeral codProduto, int sinal, Transacao transacao)
																						throws ExcecaoNaoLocal {
		ResumoVendasProduto resumo = null;

		String NOME_METODO = "geraVendasProdutoPorVigencia()";

		try {
			// A new summary per item. atualizaValoresResumo applies the item with sinal, and the
			// repository accumulates it with existing rows of the same key.
			resumo = new ResumoVendasProduto(loja, vigencia, codMercadologico, codProduto);
			try {
				resumo.atualizaValoresResumo(itemRegistrado, sinal);
			} catch (ExcecaoDadoInvalido e1) {
				// An item with no usable value becomes EX21. The other validation errors below are
				// also wrapped as EX21, after printing.
				throw new ExcecaoNaoLocal(new ExcecaoLocal(RES004), EX21, "",
				 		"A Transação de Venda recebida não possui nenhum valor de venda.");
			}
			repResumo.updateInclIncremental(resumo);
		} catch (ExcecaoStringInvalido e) {
			e.printStackTrace();
			throw new ExcecaoNaoLocal(e, EX21);
		} catch (ExcecaoVigenciaInvalida e) {
			e.printStackTrace();
			throw new ExcecaoNaoLocal(e, EX21);
		} catch (ExcecaoCodigoInvalido e) {
			e.printStackTrace();
			throw new ExcecaoNaoLocal(e, EX21);
		}
	}

  private void logaErro(String codMsg, Exception e, String metodo,
                        Transacao transacao) {
    // Called only by the error paths of cancelaTEFNoResumoRecebimentos; logs under NOME_CLASSE
    // with the given message code and the transaction.
    errorMU.logaErro(NOME_CLASSE, metodo, codMsg, e, transacao);
  }

  /** Monta a chave do detalhe (autorizadora + plano + parcelas) de um recebimento
   **/
  private ChaveString getChaveDetalheResumoRecebimento(Recebimento recebimento) {
    ChaveString chave = null;
    String detForma = "";
    String plano = "";
    String detPlano = "";

    // For a credit payment, only the last DadosRecebimento of its list supplies the authoriser and
    // instalment count. An empty list leaves both empty.
    if (recebimento instanceof RecebimentoAPrazo) {
      RecebimentoAPrazo recPRZ = (RecebimentoAPrazo) recebimento;
      plano = String.valueOf(recPRZ.getPlanoUtilizado());
      Enumeration conjuntoDadosRecebimento = recPRZ.getRecebimentos().
          elementos();
      DadosRecebimento dadosRec = null;
      while (conjuntoDadosRecebimento.hasMoreElements() == true) {
        dadosRec = (DadosRecebimento) conjuntoDadosRecebimento.nextElement();
      }
      if (dadosRec instanceof RecebimentoTEFDebitoMagnetico) {
        RecebimentoTEFDebitoMagnetico tef = (RecebimentoTEFDebitoMagnetico)
            dadosRec;
        detForma = tef.getRespostaCTF().getAutorizadora().getNome();
        detPlano = String.valueOf(tef.getRespostaCTF().getNumeroParcelas());
      }
      else if (dadosRec instanceof RecebimentoTEFCreditoMagnetico) {
        RecebimentoTEFCreditoMagnetico tef = (RecebimentoTEFCreditoMagnetico)
            dadosRec;
        detForma = tef.getRespostaCTF().getAutorizadora().getNome();
        detPlano = String.valueOf(tef.getRespostaCTF().getNumeroParcelas());
      }
    }

    if (recebimento instanceof RecebimentoAVista) {
      RecebimentoAVista recAV = (RecebimentoAVista) recebimento;
      plano = String.valueOf(recAV.getPlanoUtilizado());
      DadosRecebimento dadosRec = recAV.getRecebimento();
      if (dadosRec instanceof RecebimentoTEFDebitoMagnetico) {
        RecebimentoTEFDebitoMagnetico tef = (RecebimentoTEFDebitoMagnetico)
            dadosRec;
        detForma = tef.getRespostaCTF().getAutorizadora().getNome();
        detPlano = String.valueOf(tef.getRespostaCTF().getNumeroParcelas());
      }
      else if (dadosRec instanceof RecebimentoTEFCreditoMagnetico) {
        RecebimentoTEFCreditoMagnetico tef = (RecebimentoTEFCreditoMagnetico)
            dadosRec;
        detForma = tef.getRespostaCTF().getAutorizadora().getNome();
        detPlano = String.valueOf(tef.getRespostaCTF().getNumeroParcelas());
      }
    }
    // The key joins authoriser name, plan and instalment count with no separator. For example,
    // authoriser "X", plan 2 and 3 instalments give "X23". Non-TEF receipts produce just the plan
    // number.
    chave = new ChaveString(detForma + plano + detPlano);
    return chave;
  }

  private void cancelaTEFNoResumoRecebimentos(Transacao transacao,
                                              CSIBigDecimal valorTEFCancelado,
                                              int sinal) throws ExcecaoNaoLocal {
    CSIDebug.println("GeradorResumo::cancelaTEFNoResumoRecebimentos->" +
                     "VALOR TEF CANC RECEBIDO=" + valorTEFCancelado);
    String NOME_METODO = "cancelaTEFNoResumoRecebimentos()";
    // Removes a cancelled TEF amount from the receipts of the original sale or payment. It moves
    // the same amount into the COD_FORMA_CANC_TEF summary. Any other transaction type is rejected
    // with EX43.
    if (!(transacao instanceof TransacaoVenda) &&
        !(transacao instanceof TransacaoPagamento)) {
      throw new ExcecaoNaoLocal(new ExcecaoTipoInvalido("EX43"));
    }
    Hashtable hashChaveDetalhe = new Hashtable();
    CSIDebug.println("GeradorResumo::cancelaTEFNoResumoRecebimentos->E VENDA OU PAGAMENTO");
    boolean ehTransacaoPagamento = transacao instanceof TransacaoPagamento;
    CSIDebug.println("GeradorResumo::cancelaTEFNoResumoRecebimentos->E PAGAMENTO = " + ehTransacaoPagamento);

    Enumeration conjuntoEventoTransacao = null;
    VigenciaDiaria vigencia = new VigenciaDiaria(transacao.getData());
    String loja = transacao.getCodigoLoja();
    // Sales are scanned through listaEventos, and payments through their payment items.
    if (transacao instanceof TransacaoVenda) {
      conjuntoEventoTransacao = ( (TransacaoVenda) transacao).
          listaEventos();
    } else {
      conjuntoEventoTransacao =
          ( (TransacaoPagamento) transacao).getItensPagamento().
          elementos();
    }

    // TEFFoiCancelado records whether any TEF line matched the cancelled value. eventosTransacao
    // keeps the matching events so their details can be re-added to the cancellation summary
    // afterwards.
    boolean TEFFoiCancelado = false;
    ArrayList codigosFormas = new ArrayList();
    ArrayList eventosTransacao = new ArrayList();
    CSIBigDecimal totalCancelado = new CSIBigDecimal("0.00");
    EventoTransacao eventoTransacao;
    while (conjuntoEventoTransacao.hasMoreElements() == true) {
      if ( (eventoTransacao = (EventoTransacao) conjuntoEventoTransacao.nextElement()) instanceof ItemPagamento) {
        CSIDebug.println("GeradorResumo::cancelaTEFNoResumoRecebimentos->ITEM PAGAMENTO");
        ItemPagamento itemPagto = (ItemPagamento) eventoTransacao;
        int codForma = ( (ChaveInteira) itemPagto.getRecebimento().
                        getFormaRecebimentoAssociada()).getValor();
        // Each payment line's form is checked against the repository through
        // isFormaRecebimentoTEF. Lines of other forms are only logged.
        if (isFormaRecebimentoTEF(codForma)) {
          CSIDebug.println("GeradorResumo::cancelaTEFNoResumoRecebimentos->E RECEBIMENTO TEF, COD FORMA = " + codForma);
          try {
            ChaveResumo chave = new ChaveResumo(2, vigencia, loja, String.valueOf(codForma));
            CSIDebug.println("GeradorResumo::cancelaTEFNoResumoRecebimentos->CRIA RESUMO " + chave);
            ResumoRecebimentos resumo = new ResumoRecebimentos(vigencia, loja, String.valueOf(codForma));

            CSIBigDecimal valorPgto = resumo.obtemValorRecebimento(itemPagto);
            CSIDebug.println("GeradorResumo::cancelaTEFNoResumoRecebimentos->VALOR PAGAMENTO " + valorPgto);

            //Desconta o encargo do recebimento a vista antes de comparar com o valor cancelado
            Recebimento recbto = itemPagto.getRecebimento();
            // The a-vista charge is subtracted by reassigning valorTEFCancelado. Each a-vista TEF
            // line therefore lowers the target used for every later line as well.
            if (recbto instanceof RecebimentoAVista)
              valorTEFCancelado = valorTEFCancelado.subtract(
                  recbto.getValorTotalEncargo());

            // Only a payment line whose value equals the adjusted cancelled value is reversed. A
            // partial or different value leaves the line untouched.
            if (valorPgto.equals(valorTEFCancelado)) {
              CSIDebug.println("GeradorResumo::cancelaTEFNoResumoRecebimentos->VALOR PAGAMENTO IGUAL AO VALOR CANCELADO");

              try {
                CSIDebug.println("GeradorResumo::cancelaTEFNoResumoRecebimentos->CALCULA NOVO VALOR DO RESUMO");
                // New value is whatever the fresh summary reports minus the payment times sinal.
                // For example, 0 - 50.00 × 1 gives -50.00.
                CSIBigDecimal novoValor = resumo.getValorRecebimentos().subtract(
                    valorPgto.multiply(new CSIBigDecimal(sinal + "")));
                CSIDebug.println(
                    "GeradorResumo::cancelaTEFNoResumoRecebimentos->resumo.getValorRecebimentos()="
                    + resumo.getValorRecebimentos());
                CSIDebug.println("GeradorResumo::cancelaTEFNoResumoRecebimentos->novoValor=" + novoValor);
                CSIDebug.println("GeradorResumo::cancelaTEFNoResumoRecebimentos->NOVO VALOR MAIOR OU IGUAL A ZERO");

                // For payment transactions, value, customers and detail of the form's summary are
                // not altered. The matched amount still counts toward totalCancelado, and the
                // summary is still sent to the repository.
                if (!ehTransacaoPagamento) {
                  CSIDebug.println("GeradorResumo::cancelaTEFNoResumoRecebimentos->NAO E TRANSACAO DE PAGAMENTO, SET VALOR NO RESUMO");
                  resumo.setValorRecebimentos(novoValor);
                  CSIDebug.println("GeradorResumo::cancelaTEFNoResumoRecebimentos->NAO E TRANSACAO DE PAGAMENTO, SET VALOR NO RESUMO OK");
                }
                TEFFoiCancelado = true;
                CSIDebug.println("GeradorResumo::cancelaTEFNoResumoRecebimentos->TEF FOI CANCELADO");
                int numClientes = 0;
                ChaveString chaveDetalhe = getChaveDetalheResumoRecebimento(
                    itemPagto.getRecebimento());
                // codigosFormas holds detail keys already seen. A customer is taken back only once
                // per distinct key, times sinal.
                if (!codigosFormas.contains(chaveDetalhe)) {
                  codigosFormas.add(chaveDetalhe);
                  numClientes = 1;
                }
                if (!ehTransacaoPagamento) {
                  resumo.setQtdeClientes(resumo.getQtdeClientes() - (sinal * numClientes));
                }

                if (!ehTransacaoPagamento) {
                  // The detail is reversed with -sinal and no change deduction, mirroring how the
                  // receipt was first recorded.
                  atualizaDetalheRecebimento(hashChaveDetalhe,
                                             resumo,
                                             eventoTransacao,
                                             -sinal,
                                             new CSIBigDecimal("0.00"));
                }
                //Para depois atualizar o DETALHE no resumo cancTEF
                eventosTransacao.add(eventoTransacao);
                CSIDebug.println("GeradorResumo::cancelaTEFNoResumoRecebimentos->Adicionou o eventoTransacao");

                // Sum of all matched payments. It is later moved into the TEF-cancellation form
                // summary.
                totalCancelado = totalCancelado.add(valorPgto);
              }
              catch (ExcecaoDadoInvalido e1) {
                CSIDebug.println("GeradorResumo::cancelaTEFNoResumoRecebimentos->EXCECAO DADO INVALIDO");
                CSIDebug.println(e1);
                e1.printStackTrace();
              }
              CSIDebug.println("GeradorResumo::cancelaTEFNoResumoRecebimentos->ATUALIZA RESUMO");
              repResumo.updateInclIncremental(resumo);
              CSIDebug.println("GeradorResumo::cancelaTEFNoResumoRecebimentos->ATUALIZA RESUMO OK");
            }
            else {
              CSIDebug.println("GeradorResumo::cancelaTEFNoResumoRecebimentos->VALOR PAGAMENTO DIFERENTE DO VALOR CANCELADO");
            }
          } catch (Exception e1) {
            // A failure on one line is printed and the loop moves on to the remaining payment
            // lines.
            CSIDebug.println("GeradorResumo::cancelaTEFNoResumoRecebimentos->EXCECAO NA CRIACA DO RESUMO");
            CSIDebug.println(e1);
            e1.printStackTrace();
          }
        } else {
          CSIDebug.println("GeradorResumo::cancelaTEFNoResumoRecebimentos->NAO E RECEBIMENTO TEF, COD FORMA = " + codForma);
        }
      }
    }

    if (TEFFoiCancelado) {
      CSIDebug.println("GeradorResumo::cancelaTEFNoResumoRecebimentos->ATUALIZA VALOR NO CANC TEF");

      // After the scan, at least one match adds totalCancelado times sinal to the TEF-cancellation
      // summary. Each matched event's detail is added there with +sinal.
      ChaveResumo chaveResCancTef = new ChaveResumo(2, vigencia, loja, COD_FORMA_CANC_TEF);
      CSIBigDecimal novoValor = null;
      try {
        CSIDebug.println("GeradorResumo::cancelaTEFNoResumoRecebimentos->BUSCA RESUMO " + chaveResCancTef);
        ResumoRecebimentos resumoCancTEF = new ResumoRecebimentos(vigencia, loja, String.valueOf(COD_FORMA_CANC_TEF));
        CSIDebug.println("GeradorResumo::cancelaTEFNoResumoRecebimentos->ACHOU->" + resumoCancTEF);

        novoValor = resumoCancTEF.getValorRecebimentos().add(
            totalCancelado.multiply(new CSIBigDecimal(sinal + "")));
        CSIDebug.println("GeradorResumo::cancelaTEFNoResumoRecebimentos->NOVO VALOR " + novoValor);

        resumoCancTEF.setValorRecebimentos(novoValor);
        CSIDebug.println("GeradorResumo::cancelaTEFNoResumoRecebimentos->SET VALOR OK");

        for (int i = 0; i < eventosTransacao.size(); i++) {
          EventoTransacao evento = (EventoTransacao)eventosTransacao.get(i);
          atualizaDetalheRecebimento(hashChaveDetalhe,
                                     resumoCancTEF,
                                     evento,
                                     sinal,
                                     new CSIBigDecimal("0.00"));
        }
        CSIDebug.println("GeradorResumo::cancelaTEFNoResumoRecebimentos->ATUALIZA DETALHE OK");
        CSIDebug.println("GeradorResumo::cancelaTEFNoResumoRecebimentos->resumo-valor=" + resumoCancTEF.getValorRecebimentos());
        // Walks the cancellation summary's details only to print them before the write.
        java.util.Enumeration enumeration = resumoCancTEF.getDetalhes();
        while (enumeration.hasMoreElements()) {
          DetalheResumoRecebimento det = (DetalheResumoRecebimento)enumeration.nextElement();
          CSIDebug.println("GeradorResumo::cancelaTEFNoResumoRecebimentos->detalhe=" + det);
          CSIDebug.println("GeradorResumo::cancelaTEFNoResumoRecebimentos->detalhe=" + det.getChaveString());
          CSIDebug.println("GeradorResumo::cancelaTEFNoResumoRecebimentos->detalhe=" + det.getValorRecebimentos());
        }

        CSIDebug.println("GeradorResumo::cancelaTEFNoResumoRecebimentos->ATUALIZA RESUMO CANC TEF");
        repResumo.updateInclIncremental(resumoCancTEF);
        CSIDebug.println("GeradorResumo::cancelaTEFNoResumoRecebimentos->ATUALIZA RESUMO CANC TEF OK");

      } catch (ExcecaoStringInvalido ex) {
        CSIDebug.println("GeradorResumo::cancelaTEFNoResumoRecebimentos->STRING INVALIDO");
        CSIDebug.println(ex);
        ex.printStackTrace();
        // Failures here are logged with a GRES code through logaErro and rethrown as RES014.
        logaErro("GRES003", ex, "cancelaTEFNoResumoRecebimentos()",
                 transacao);
        throw new ExcecaoNaoLocal(ex, "RES014", "", "String inválido");
      } catch (ExcecaoVigenciaInvalida ex) {
        CSIDebug.println("GeradorResumo::cancelaTEFNoResumoRecebimentos->VIGENCIA INVALIDA");
        CSIDebug.println(ex);
        ex.printStackTrace();
        logaErro("GRES005", ex, "cancelaTEFNoResumoRecebimentos()",
                 transacao);
        throw new ExcecaoNaoLocal(ex, "RES014", "", "Vigencia inválida");
      } catch (ExcecaoDadoInvalido ex) {
        CSIDebug.println("GeradorResumo::cancelaTEFNoResumoRecebimentos->DADO INVALIDO");
        CSIDebug.println(ex);
        logaErro("GRES015", ex, "cancelaTEFNoResumoRecebimentos()",
                 transacao);
        throw new ExcecaoNaoLocal(ex, "RES014", "",
                                  "Valor do resumo inválido:" + novoValor);
      }
    } else {
      CSIDebug.println(
          "GeradorResumo::cancelaTEFNoResumoRecebimentos->TEF NAO FOI CANCELADO (" +
          TEFFoiCancelado + "), VAI LANCAR EXCECAO");

      // No matching TEF line means nothing could be reduced, so the call fails with RES044 and no
      // cancellation summary is written.
      throw new ExcecaoNaoLocal(new ExcecaoLocal("RES044"), "RES044", "",
                                "Não foi possível realizar a redução do TEF.");
    }
  }


  public void refazResumoRecebimento(TransacaoVenda antiga, int sinal) throws ExcecaoNaoLocal {
    // Applies or reverses the sale's receipts, depending on sinal. Inside, atuRec and atuMerc
    // still decide which parts run.
    geraResumoRecebimentos(antiga, sinal);
  }

  /**
   * Processa transacoes de reembolso para atualizar os resumos de recebimento
   * @param transacaoReembolso
   * @param transacaoReembolsada
   * @param sinal
   * @throws ExcecaoNaoLocal
  **/
  private void processaReembolso(TransacaoPagamento transacaoReembolso,Transacao transacaoReembolsada, int sinal)throws ExcecaoNaoLocal{
      // Null payment or null payment information makes the call a no-op.
      if (transacaoReembolso!=null && transacaoReembolso.getInfoPagamentos()!=null){
          String codLoja = "";
          Enumeration enumeration = transacaoReembolso.getInfoPagamentos().elementos();
          InformacoesPagamento infoPgto = null;
          boolean isTransacaoReembolso = false;

          // Only the first payment-information entry is examined. Tipo 3 marks the payment as a
          // reimbursement.
          if (enumeration.hasMoreElements()){
              infoPgto = (InformacoesPagamento) enumeration.nextElement();
              if (infoPgto.getTipoPagamento()==3)
                  isTransacaoReembolso = true;
          }

          // Maps form code, as text, to the total reimbursed under that form; repeated forms are
          // summed.
          HashMap valoresReembolsadosPorForma = new HashMap();

          //recupera valores que foram reembolsados
          if (isTransacaoReembolso){
              Enumeration enumerationEventos = recuperaEnumeracaoEventos(transacaoReembolsada);
              codLoja = transacaoReembolsada.getCodigoLoja();
              // From the reimbursed transaction's payment lines, each kind adds under its own
              // form. Cash lines add their received value. A credit entry payment adds its gross
              // value in the currency used. Credit instalments each add their value under the
              // credit line's form.
              if (enumerationEventos!=null){
                  while (enumerationEventos.hasMoreElements()){
                      Object obj = enumerationEventos.nextElement();
                      if (obj instanceof ItemPagamento){
                          Recebimento rec = ((ItemPagamento)obj).getRecebimento();
                          if (rec instanceof RecebimentoAVista){
                              ChaveInteira chaveForma = (ChaveInteira)rec.getFormaRecebimentoAssociada();
                              if (chaveForma!=null && valoresReembolsadosPorForma.get(chaveForma.valorString()) != null) {
                                  CSIBigDecimal valor = (CSIBigDecimal)valoresReembolsadosPorForma.get(chaveForma.valorString());
                                  valor = valor.add(rec.getValorRecebimento());
                                  valoresReembolsadosPorForma.put(chaveForma.valorString(), valor);
                              }
                              else
                                  valoresReembolsadosPorForma.put(chaveForma.valorString(), rec.getValorRecebimento());
                          }
                          else if (rec instanceof RecebimentoAPrazo){
                              RecebimentoAPrazo recAPrazo = (RecebimentoAPrazo) rec;
                              if (recAPrazo.getEntrada() != null && recAPrazo.getEntrada().getRecebimento() != null &&recAPrazo.getEntrada().getFormaRecebimentoAssociada() != null){
                                  ChaveInteira chaveForma = (ChaveInteira)recAPrazo.getEntrada().getFormaRecebimentoAssociada();
                                  if (valoresReembolsadosPorForma.get(chaveForma.valorString()) != null){
                                      CSIBigDecimal valor = (CSIBigDecimal)valoresReembolsadosPorForma.get(chaveForma.valorString());
                                      valor = valor.add(recAPrazo.getEntrada().getValorBrutoMoedaUtilizada());
                                      valoresReembolsadosPorForma.put(chaveForma.valorString(), valor);
                                  }
                                  else
                                      valoresReembolsadosPorForma.put(chaveForma.valorString(), recAPrazo.getEntrada().getValorBrutoMoedaUtilizada());
                              }
                              if (recAPrazo.getRecebimentos()!=null){
                                  ChaveInteira chaveForma = (ChaveInteira)recAPrazo.getFormaRecebimentoAssociada();
                                  if (chaveForma!=null){
                                      Enumeration enumerationRec = recAPrazo.getRecebimentos().elementos();
                                      DadosRecebimento dados;
                                      while (enumerationRec.hasMoreElements()){
                                          dados=(DadosRecebimento)enumerationRec.nextElement();
                                          if (valoresReembolsadosPorForma.get(chaveForma.valorString())!=null){
                                              CSIBigDecimal valor = (CSIBigDecimal)valoresReembolsadosPorForma.get(chaveForma.valorString());
                                              valor = valor.add(dados.getValor());
                                              valoresReembolsadosPorForma.put(chaveForma.valorString(), valor);
                                          }
                                          else
                                              valoresReembolsadosPorForma.put(chaveForma.valorString(), dados.getValor());
                                      }
                                  }
                              }
                          }
                      }
                  }
              }
              //verifica se a transação de reembolso guarda o valor e a forma nela mesma
              else if (isTransacaoReembolso){
                  // Reached only when the reimbursed transaction yields no event enumeration. The
                  // payment's own collection form and value are used instead.
                  if (infoPgto.getFormaArrecadacao()!=null){
                      valoresReembolsadosPorForma.put(infoPgto.getFormaArrecadacao(),infoPgto.getValorPagamento());
                  }
              }
          }

          Iterator formas = valoresReembolsadosPorForma.keySet().iterator();
          // The period is the reimbursement's day, but the store is the reimbursed transaction's
          // store. In the fallback branch the store stays empty.
          Vigencia vigencia =  new VigenciaDiaria(transacaoReembolso.getData());
          ResumoRecebimentos resumo=null;
          String codForma;
          CSIBigDecimal totalReembolsado;
          while (formas.hasNext()){
              codForma = (String)formas.next();
              totalReembolsado = (CSIBigDecimal)valoresReembolsadosPorForma.get(codForma);
              try {
                  resumo = new ResumoRecebimentos(vigencia, codLoja, codForma);
                  // Stores the reimbursed total times sinal for this form. Then the
                  // reimbursement's own receipts are regenerated with -1. That call runs once per
                  // form in the map, whatever sinal is.
                  resumo.setValorReembolsado(totalReembolsado.multiply(new CSIBigDecimal(sinal + "")));
 			              repResumo.updateInclIncremental(resumo);
 			              geraResumoRecebimentos(transacaoReembolso,-1);
              }
              catch (ExcecaoStringInvalido ex){
              	ex.printStackTrace();
              	throw new ExcecaoNaoLocal(ex, RES004, "",
                  "Numero da transação de Reembolso: " + transacaoReembolso.getNumero());
              }
              catch (ExcecaoVigenciaInvalida ex){
              	ex.printStackTrace();
              	throw new ExcecaoNaoLocal(ex, RES004, "",
                  "Numero da transação de Reembolso: " + transacaoReembolso.getNumero());
              }
          }
      }
  }


  /**
   * Cria o gerador e carrega as flags de geracao de resumos
  **/
  private GeradorResumoRelacional() throws ExcecaoErroCAD {

    String NOME_METODO = "GeradorResumo()";
    // The repository must be set before any generator runs. If the constructor throws, myInstance
    // stays null and the next getMyInstance call tries again.
    compProd = new CompCodProd();
    errorMU = ErrorManagerUpload.getMyInstance();
    repResumo = FabricaDALEP.getCadastroResumo();
    carregaFlagsGeracaoResumos();
  }

  /**
    Recupera e retorna o conjunto de eventos de uma transacao para a geracao
    de resumos.

    @param transacao: transacao a qual os eventos serao recuperados

    @return conjuntoEventoTransacao: conjunto de eventos
    @return null: se este nao existir
   */
  private Enumeration recuperaEnumeracaoEventos(Transacao transacao) {
    Enumeration enumerationEventos=null;
    ConjuntoEventoTransacao conjEventos=null;

    // Only sales, payments and cancellation/return/exchange transactions have event sets. Any
    // other type, including null, yields null.
    if (transacao instanceof TransacaoVenda)
       conjEventos = ((TransacaoVenda) transacao).getConjuntoEventoTransacoes();
    else
       if (transacao instanceof TransacaoPagamento)
          conjEventos = ((TransacaoPagamento) transacao).getConjuntoEventoTransacoes();
       else //transacao de Cancelamento (Devolucao/Troca/Cancelamento)
           if (transacao instanceof TransacaoCancAnulaDevTroca)
               conjEventos = ((TransacaoCancAnulaDevTroca) transacao).getConjuntoEventoTransacoes();

    enumerationEventos= ( conjEventos!=null ? conjEventos.elementos() : null);

    return enumerationEventos;
  }
  /**
    Recupera as informacoes de pagamentos associadas a uma dada transacao de pagamento

    @param transacao: transacao a qual as informacoes de pagamentos serao recuperadas

    @return enumerationEventos: enumeracao do conjunto de informacoes pagamentos
    @return null se o conjunto de informacoes pagamentos nao existir

   **/
   private  Enumeration recuperaEnumeracaoInfoPagtos (Transacao transacao) {
        Enumeration enumerationEventos = null;
        ConjuntoInformacoesPagamento conjEventos = null;

        // Only payments carry payment information; every other type gets null.
        if (transacao instanceof TransacaoPagamento)
            conjEventos = ((TransacaoPagamento)transacao).getInfoPagamentos();


        enumerationEventos = ( conjEventos != null ? conjEventos.elementos() : null);

        return enumerationEventos;

    }

  /**
    Recupera o troco de uma transacao. caso nao esteja definido armazena null.
    @return null se o troco nao esta definido
    @return um objeto troco com seus valores definidos

    @param transacao:a transacao a qual o troco sera recuperado
   */
   private Troco recuperaTroco(Transacao transacao) {
     Troco troco = null;

     // Same three kinds as recuperaEnumeracaoEventos. Other types and a missing change both give
     // null.
     if (transacao instanceof TransacaoVenda)
        troco = ((TransacaoVenda)transacao).getTroco();
     else
         if (transacao instanceof TransacaoPagamento)
            troco = ((TransacaoPagamento)transacao).getTroco();
         else
             if (transacao instanceof TransacaoCancAnulaDevTroca)
                 troco = ((TransacaoCancAnulaDevTroca)transacao).getTroco();

     return troco;
   }

   /**
   *  Calcula o valor das vendas por um dado eventoTransacao.
   *
   *  @param: eventoTrans: o evento da transacao para se calcular o valor de venda
   *
   *  @return: o valor das vendas em um evento
   *
   *  @throws: nenhuma
   **/
   private CSIBigDecimal recuperaValorVendasItem (EventoTransacao eventoTrans) {
        CSIBigDecimal valorV = CSIBigDecimal.ZERO;

        // Registered items subtract their discount, and unregistered items use quantity times
        // price only. For example, 2 × 4.00 gives 8.00. Any other event is worth zero, so callers
        // that skip non-positive values ignore it.
        if (eventoTrans instanceof ItemRegistrado) {
            ItemRegistrado itemRegistrado = (ItemRegistrado)eventoTrans;
            valorV = itemRegistrado.getItem().getQuantidade().multiply(
                    itemRegistrado.getItem().getPrecoPraticado()).subtract(
                    itemRegistrado.getItem().getDesconto());

        } else if (eventoTrans instanceof ItemNaoCadastrado) {
            ItemNaoCadastrado itemNaoCadastrado = (ItemNaoCadastrado)eventoTrans;
            valorV = itemNaoCadastrado.getQuantidade().multiply(itemNaoCadastrado.getPrecoPraticado());
        }

        return valorV;
   }

  public void geraResumos(Transacao transacao,Transacao transAuxiliar, int sinal) throws ExcecaoNaoLocal {
	// Returns at once for null. Returns for a transaction with status "cancelada" unless it is a
	// cancellation/return/exchange, whose own status does not block processing.
	if ( (transacao == null) || (transacao.getStatus().equals("cancelada")) && !(transacao instanceof TransacaoCancAnulaDevTroca) ) return;
	long t1 = System.currentTimeMillis();
	CSIDebug.println("GeradorResumoRelacional::geraResumos("+transacao.getChave()+")-INICIO");
      // Payments always go through geraResumoRecebimentos, which checks atuRec and atuMerc inside.
      // With atuRec on, reimbursements are then processed, using transAuxiliar as the reimbursed
      // transaction.
      if (transacao instanceof TransacaoPagamento) {
          geraResumoRecebimentos(transacao, sinal);
          if (atuRec) {
              processaReembolso((TransacaoPagamento)transacao,transAuxiliar,sinal);
          }
      }

      // For a TEF cancellation, transAuxiliar must be the original sale or payment. The amount
      // comes from the cancellation parameters, and a missing value fails with RES044.
      if (atuRec && transacao instanceof TransacaoCancelamentoTEF) {
          TransacaoCancelamentoTEF tcTEF = (TransacaoCancelamentoTEF)transacao;
          CSIBigDecimal valorDoTEF = null;
          if (tcTEF.getParametrosCancelamento()!=null && tcTEF.getParametrosCancelamento().getValor()!=null){
              valorDoTEF = tcTEF.getParametrosCancelamento().getValor();
          }
          if (valorDoTEF!=null)
              cancelaTEFNoResumoRecebimentos(transAuxiliar, valorDoTEF, sinal);
          else
              throw(new ExcecaoNaoLocal(new ExcecaoLocal("RES044","","Nao foi possivel determinar o valor do TEF a ser cancelado.")));
      }

      // A sale whose value is exactly zero updates none of the sale summaries below, receipts
      // included. The checks that follow are independent ifs, so a transaction matching several
      // types runs each matching block in this order.
      if (transacao instanceof TransacaoVenda && !ResumoVendasFaixaHoraria.obtemValorVendas(transacao).equals(CSIBigDecimal.getZero())) {
        if (atuVendaFH)
          geraResumoVendasFaixaHoraria(transacao, sinal);

        if (atuVendaProd)
          geraResumoVendasProduto(transacao, sinal);

        if (atuRec)
          geraResumoRecebimentos(transacao, sinal);

		if (atuMerc)
		  geraResumoVendasMercadologico(transacao,sinal);
      }

    // An RDM order released to the cashier adds return values with sinal. An RDM order changed to
    // cancelled takes them back with -sinal.
    if (transacao instanceof TransacaoInclusaoPedido &&
        ((TransacaoInclusaoPedido) transacao)
        .getPedido().getStatus().equals("LIBERADO_CAIXA_RDM") &&
        atuMerc) {
      geraResumoVendasMercadologicoDevolucao( (TransacaoInclusaoPedido)
                                             transacao, sinal);
    }
    if (transacao instanceof TransacaoAlteracaoPedido &&
        ((TransacaoAlteracaoPedido) transacao).getPedido().getStatus().equals(
            "CANCELADO_RDM") && atuMerc) {
      geraResumoVendasMercadologicoDevolucao( (TransacaoPedido) transacao, -sinal);
    }

    if (transacao instanceof TransFechamentoZ && atuFechtoDia) {
      geraResumoFechamentoDia( (TransFechamentoZ) transacao, sinal);
    }

    // A cancellation whose auxiliary transaction is a payment reverses that payment's receipts and
    // consistency.
    if (transacao instanceof TransacaoDeCancelamento && transAuxiliar instanceof TransacaoPagamento) {
      if (atuRec)
        geraResumoRecebimentos(transAuxiliar, -sinal);
      if (atuConsistencia)
        geraResumoConsistencia(transAuxiliar, -sinal);
    }

    // A cancellation with receipts reverses the auxiliary sale in every enabled sale summary.
    if (transacao instanceof TransCancComReceb && transAuxiliar !=null) {

      if (atuRec)
        geraResumoRecebimentos(transAuxiliar, -sinal);

      if (atuVendaFH)
        geraResumoVendasFaixaHoraria(transAuxiliar, -sinal);

      if (atuMerc)
        geraResumoVendasMercadologico(transAuxiliar, -sinal);

      if (atuVendaProd)
        geraResumoVendasProduto(transAuxiliar, -sinal);

      if (atuConsistencia)
        geraResumoConsistencia(transAuxiliar, -sinal);
    }

    // Cancellation/return/exchange transactions are applied with -sinal, so their items subtract
    // from the sale summaries.
    if (transacao instanceof TransacaoCancAnulaDevTroca) {

    	if (transacao != null) {
          if (atuRec)
            geraResumoRecebimentos(transacao, -sinal);

          if (atuVendaFH)
            geraResumoVendasFaixaHoraria(transacao, -sinal);

          if (atuMerc)
			geraResumoVendasMercadologico(transacao, -sinal);

		  if (atuVendaProd)
            geraResumoVendasProduto(transacao, -sinal);
      }
    }
    else if (!(transacao instanceof TransacaoDeCancelamento)) {
      // Transactions that are not cancellations update the consistency summary with their own
      // sinal.
      if (atuConsistencia)
        geraResumoConsistencia(transacao, sinal);
    }
    if (atuPerfOp && (transacao instanceof TransSaidaOperador ||
                      transacao instanceof TransacaoColetaOperador)) {
      geraResumoPerformanceOperador(transacao);
    }

	// Elapsed time in milliseconds, printed only for diagnostics.
	long t2 = System.currentTimeMillis();
	CSIDebug.println("GeradorResumoRelacional::geraResumos("+transacao.getChave()+")-FIM-TEMPO: "+(t2-t1));
  }

  /**
   * Gera resumos para todos os níveis dos mercadológicos  válidos associados a determinada transação
   *
   * @param transacao
   * @param sinal
   * @throws ExcecaoNaoLocal
   */
  private void geraResumoVendasMercadologico(Transacao transacao, int sinal) throws ExcecaoNaoLocal {
    String NOME_METODO = "geraResumoMercadologicoPorCodigo()";
    VigenciaDiaria vigDiaria = new VigenciaDiaria(transacao.getData());
    String loja = transacao.getCodigoLoja();
    ResumoVendasMercadologico resumo = null;
    Enumeration conjuntoEventoTransacao;

    if (transacao instanceof TransacaoVenda)
      conjuntoEventoTransacao = ((TransacaoVenda) transacao).listaEventos();
    else //transacao de Cancelamento (Devolucao/Troca)
      conjuntoEventoTransacao = ((TransacaoCancAnulaDevTroca) transacao).listaEventos();

    EventoTransacao eventoTransacao;

    ItemRegistrado itemRegistrado = null;
    ItemNaoCadastrado itemNaoCadastrado = null;
    boolean isItemRegistrado;
    // "#"-delimited list of merchandise codes whose customer count was already taken in this
    // transaction.
    StringBuffer codsMercsUsados = new StringBuffer("#");
    String codMercadologico = "";
    String codSecao = null;
    String codVend = "";

    while (conjuntoEventoTransacao.hasMoreElements()) {
      codVend = "";
      eventoTransacao = (EventoTransacao) conjuntoEventoTransacao.nextElement();
      CSIBigDecimal valorV = recuperaValorVendasItem(eventoTransacao);

      if (valorV.greater(CSIBigDecimal.ZERO)) {
        isItemRegistrado = (eventoTransacao instanceof ItemRegistrado);
        // Starts as true, so an event that is neither a registered nor an unregistered item is
        // skipped.
        boolean ehCancelado = true;

        if (isItemRegistrado) {
          itemRegistrado = (ItemRegistrado) eventoTransacao;
          // A cancelled registered item is skipped except on type 81. It is also kept on a type-27
          // extensible transaction with a nonzero sale coupon number.
          ehCancelado = itemRegistrado.getStatus().equals("cancelada") &&
              transacao.getTipoTransacao() != 81 &&
              (transacao.getTipoTransacao() != 27 || !(transacao instanceof TransacaoCancAnulaDevTrocaExtensivel) || ((TransacaoCancAnulaDevTrocaExtensivel)transacao).getNumeroCupomVenda()==0);
          codMercadologico = itemRegistrado.getItem().getProduto().getMercadologico().
              toString();
          codVend = "";
        }
        else {
          if (eventoTransacao instanceof ItemNaoCadastrado) {
            itemNaoCadastrado = (ItemNaoCadastrado) eventoTransacao;
            ehCancelado = itemNaoCadastrado.getStatus().equals("cancelada");
            codMercadologico = itemNaoCadastrado.getSecao().getCodMercadologico();
            codSecao = codMercadologico;
            codVend = "";
          }
        }

        if (!ehCancelado) {
          try {
            //separa os códigos mercadológicos em uma String tokenizer para controlar o
            //número de níveis para atualizar o resumo

            StringTokenizer strTokemCodMerc = new StringTokenizer(codMercadologico,".");
            // The number of dot-separated parts is the hierarchy depth. For example, "1.02.003"
            // writes summaries for "1.02.003" at level 3, "1.02" at level 2 and "1" at level 1.
            int nivelMercadologico = strTokemCodMerc.countTokens();
            do {
              //adiciona produto a classificação mercadológica
              resumo = new ResumoVendasMercadologico(loja, vigDiaria,
                                                     codMercadologico, nivelMercadologico);

              // Each code at each level counts one customer times sinal, at most once per
              // transaction.
              if (codsMercsUsados.toString().indexOf("#" + codMercadologico +
                                                     "#") == -1) {
                resumo.setQtdeClientes(sinal); // +1 -1
                codsMercsUsados.append(codMercadologico);
                codsMercsUsados.append("#");
              }

              if (isItemRegistrado) {
                if (codsMercsUsados.toString().indexOf("#" + codMercadologico +
                                                       "#") == -1) {
                  resumo.setQtdeClientes(sinal);
                  codsMercsUsados.append( codMercadologico );
                  codsMercsUsados.append( "#" );
                }
                try{
                // Invalid item data is ignored, and the summary is still written with the customer
                // count and seller.
                resumo.atualizaValoresResumo(itemRegistrado, sinal);
                }catch(ExcecaoDadoInvalido e1){}
                if( (itemRegistrado.getVendedor()!=null) &&
                	(itemRegistrado.getVendedor().toString()!=null) &&
                	(!itemRegistrado.getVendedor().toString().equals("")) )
                {
                  codVend = itemRegistrado.getVendedor().toString();
                }

              }
              else {
                try{
                // Unregistered items add nothing beyond the item itself and mark the summary as
                // section-based.
                resumo.atualizaValoresResumo(itemNaoCadastrado, CSIBigDecimal.ZERO, sinal);
                }catch(ExcecaoDadoInvalido e1){}
                if( (itemNaoCadastrado.getVendedor()!=null) &&
                    (itemNaoCadastrado.getVendedor().toString()!=null) &&
                    (!itemNaoCadastrado.getVendedor().toString().equals(""))
                  )
                {
                  codVend = itemNaoCadastrado.getVendedor().toString();
                }
                resumo.setPorSecao(true);
              }

              if(codVend.equals("")){
                  // Items without a seller are booked under seller "0".
                  codVend = "0";  //Vendedor default
              }

              resumo.setVendedor(codVend);

              // One write per hierarchy level, before the last segment is cut off.
              repResumo.updateInclIncremental(resumo);

              //Corta a última seção do mercadológico
              if (codMercadologico.lastIndexOf(".") != -1) {
                codMercadologico = codMercadologico.substring(0,
                    codMercadologico.lastIndexOf("."));
                nivelMercadologico--;
                } else {
                  codMercadologico = null; //Fim da linha
                }

            } while (codMercadologico != null);
          }
          catch (ExcecaoStringInvalido e) {
            throw new ExcecaoNaoLocal(e, RES004);
          }
          catch (ExcecaoVigenciaInvalida e) {
            throw new ExcecaoNaoLocal(e, RES004);
          }
        }
      }
    }
  }

  // retorna a instancia unica do gerador

  public static GeradorResumoRelacional getMyInstance() throws ExcecaoErroCAD{
      // Lazily creates the single instance; every caller shares its flags and repository.
      if (myInstance == null) {
        myInstance = new GeradorResumoRelacional();
      }

      return myInstance;
  }

  /**
   * Alternative TEF reversal. It sets each matched form's value directly to minus the payment
   * times sinal, and only when that result is zero or below. It then writes the cancellation
   * summary with the total times -sinal, including a total of zero when nothing matched.
   */
  private void cancelaTEFNoResumoRecebimentos_OLD(Transacao transacao,
                                                  CSIBigDecimal valorTEFCancelado,
                                                  int sinal) throws ExcecaoNaoLocal {
    CSIDebug.println("GeradorResumoRelaciona::cancelaTEFNoResumoRecebimentos()::CANCELAR TEF TRANSACAO, VALOR TEF CANCELADO = " + valorTEFCancelado);
    if (transacao instanceof TransacaoVenda || transacao instanceof TransacaoPagamento) {
      boolean ehTransacaoPagamento = transacao instanceof TransacaoPagamento;
      Enumeration conjuntoEventoTransacao = null;
      VigenciaDiaria vigencia = new VigenciaDiaria(transacao.getData());
      String loja = transacao.getCodigoLoja();
      if (transacao instanceof TransacaoVenda) {
        conjuntoEventoTransacao = ( (TransacaoVenda) transacao).listaEventos();
      } else {
        conjuntoEventoTransacao =
            ( (TransacaoPagamento) transacao).getItensPagamento().elementos();
      }

      ArrayList codigosFormas = new ArrayList();
      CSIBigDecimal totalCancelado = new CSIBigDecimal("0.00");
      EventoTransacao eventoTransacao;
      while (conjuntoEventoTransacao.hasMoreElements()) {
        if ( (eventoTransacao = (EventoTransacao) conjuntoEventoTransacao.nextElement()) instanceof ItemPagamento) {
          ItemPagamento itemPagto = (ItemPagamento) eventoTransacao;
          int codForma = ( (ChaveInteira) itemPagto.getRecebimento().
                          getFormaRecebimentoAssociada()).getValor();
          if (isFormaRecebimentoTEF(codForma)) {
            ResumoRecebimentos resumo = null;
            try {
              resumo = new ResumoRecebimentos(vigencia, loja, String.valueOf(codForma));
            } catch (ExcecaoLocal e) {
              CSIDebug.println(e);
              throw new ExcecaoNaoLocal(e, "RES014", "",
                                        "Erro na criacao do resumo recebimento para forma TEF cancelada");
            }
            CSIBigDecimal valorPgto = resumo.obtemValorRecebimento(itemPagto);
            if (valorPgto != null && valorPgto.equals(valorTEFCancelado)) {
              CSIBigDecimal novoValor = valorPgto.multiply(new CSIBigDecimal(-sinal + ""));
              if (novoValor.lesserOrEquals(CSIBigDecimal.ZERO)) {
                if (!ehTransacaoPagamento) {
                  try {
                    resumo.setValorRecebimentos(novoValor);
                  } catch (ExcecaoDadoInvalido e) {
                    throw new ExcecaoNaoLocal(e, "RES014", "",
                                              "Erro no valor do recebimento a ser atribuido a um resumo de forma TEF cancelada");
                  }
                }
                int numClientes = 0;
                ChaveString chaveDetalhe = getChaveDetalheResumoRecebimento(
                    itemPagto.getRecebimento());
                if (!codigosFormas.contains(chaveDetalhe)) {
                  codigosFormas.add(chaveDetalhe);
                  numClientes = 1;
                }
                if (!ehTransacaoPagamento) {
                  resumo.setQtdeClientes(-(sinal * numClientes));
                }
                totalCancelado = totalCancelado.add(valorPgto);
                repResumo.updateInclIncremental(resumo);
              }
            }
          }
        }
      }

      try {
        ResumoRecebimentos resumoCancTEF = new ResumoRecebimentos(vigencia, loja, COD_FORMA_CANC_TEF);
        resumoCancTEF.setValorRecebimentos(totalCancelado.multiply(new CSIBigDecimal(-sinal + "")));
        repResumo.updateInclIncremental(resumoCancTEF);
      } catch (ExcecaoLocal ex) {
        CSIDebug.println(ex);
        throw new ExcecaoNaoLocal(ex, "RES014", "", "Erro na criacao do resumo recebimento para canc tef");
      }
    }
  }

      private boolean isFormaRecebimentoTEF(int idForma) throws ExcecaoNaoLocal{
	// Asks the repository on every call, once per payment line examined.
	return repResumo.eFormaTEF(idForma);
          }

  /**
   * Gera resumos do mercadológico (valor de devolução) a partir dos itens de um pedido RDM
   * @param transPedido
   * @param sinal
   * @throws ExcecaoNaoLocal
   */
  private void geraResumoVendasMercadologicoDevolucao(TransacaoPedido
      transPedido, int sinal) throws ExcecaoNaoLocal {

    // Only RDM orders produce return values; any other order makes this a no-op.
    if (transPedido.getPedido() instanceof PedidoRDM) {
      String NOME_METODO = "geraResumoMercadologicoPorCodigo()";
System.out.println("GeradorResumoRelacional.geraResumoVendasMercadologicoDevolucao :: Pedido = "+transPedido.getPedido().getClass());
System.out.println("GeradorResumoRelacional.geraResumoVendasMercadologicoDevolucao :: (com.fensaro.info.pedido.PedidoRDM)transPedido.getPedido() = "+(com.fensaro.info.pedido.PedidoRDM)transPedido.getPedido());
System.out.println("GeradorResumoRelacional.geraResumoVendasMercadologicoDevolucao :: (com.fensaro.info.pedido.PedidoRDM)transPedido.getPedido() ChaveTrans = "+((com.fensaro.info.pedido.PedidoRDM)transPedido.getPedido()).getChaveTransacaoVenda());
System.out.println("GeradorResumoRelacional.geraResumoVendasMercadologicoDevolucao :: (com.fensaro.info.pedido.PedidoRDM)transPedido.getPedido() ChaveTrans getdata= "+((com.fensaro.info.pedido.PedidoRDM)transPedido.getPedido()).getChaveTransacaoVenda().getData());
      // The period is the day of the original sale taken from the RDM's sale key, not the order
      // transaction's day, so returns land on the sale's date.
      Data dataTrans = ((com.fensaro.info.pedido.PedidoRDM)transPedido.getPedido()).getChaveTransacaoVenda().getData();
      VigenciaDiaria vigDiaria = new VigenciaDiaria(dataTrans);
System.out.println("GeradorResumoRelacional.geraResumoVendasMercadologicoDevolucao :: vigDiaria = "+vigDiaria.toString());
      String loja = transPedido.getCodigoLoja();
      ResumoVendasMercadologico resumo = null;
      ConjuntoItemPedido conjItemPed = transPedido.getPedido().getItens();

      ItemRegistrado itemRegistrado = null;
      ItemNaoCadastrado itemNaoCadastrado = null;
      StringBuffer codsMercsUsados = new StringBuffer("#");
      String codMercadologico = "";
      String codSecao = null;
      String codVend = "";

      Enumeration elementosConjItemPed = conjItemPed.elementos();
      while (elementosConjItemPed.hasMoreElements()) {
        codVend = "";
        ItemPedido itemPed = (ItemPedido)elementosConjItemPed.nextElement();
        codVend = itemPed.getVendedor().toString();

        /*Produto*/
        ProdutoTransacao prod = itemPed.getItem().getProduto();

        /*Valor de venda*/
        CSIBigDecimal valorV = CSIBigDecimal.ZERO;
        // Filter value: price times quantity without discount. Items at zero or below are skipped.
        valorV = itemPed.getItem().getPrecoPraticado().multiply(itemPed.getItem().getQuantidade());

        codMercadologico = prod.getMercadologico().toString();

        if (valorV.greater(CSIBigDecimal.ZERO)) {
          boolean ehCancelado = false;

          if (!ehCancelado) {
            try {
              //separa os códigos mercadológicos em uma String tokenizer para controlar o
              //número de níveis para atualizar o resumo
              StringTokenizer strTokemCodMerc = new StringTokenizer(
                  codMercadologico, ".");
              int nivelMercadologico = strTokemCodMerc.countTokens();
              do {
                //adiciona produto a classificação mercadológica
                resumo = new ResumoVendasMercadologico(loja, vigDiaria,
                    codMercadologico, nivelMercadologico);

                if (codsMercsUsados.toString().indexOf("#" + codMercadologico +
                    "#") == -1) {
                  resumo.setQtdeClientes(sinal); // +1 -1
                  codsMercsUsados.append(codMercadologico);
                  codsMercsUsados.append("#");
                }

                CSIBigDecimal qtdeVendaItem = itemPed.getItem().getQuantidade();
                qtdeVendaItem.multiply(itemPed.getItem().getProduto().getEmbalagemVenda().getQuantidade());
                System.out.println("\n\n GeradorResumoRelacional.geraResumoVendasMercadologicoDevolucao qtdeVendaItem = "+qtdeVendaItem);

                System.out.println("GeradorResumoRelacional.geraResumoVendasMercadologicoDevolucao itemRegistrado = "+itemPed);
                System.out.println("GeradorResumoRelacional.geraResumoVendasMercadologicoDevolucao itemRegistrado.getItem() = "+itemPed.getItem());
                System.out.println("GeradorResumoRelacional.geraResumoVendasMercadologicoDevolucao getPrecoPraticado = "+itemPed.getItem().getPrecoPraticado());
                System.out.println("GeradorResumoRelacional.geraResumoVendasMercadologicoDevolucao getDesconto = "+itemPed.getItem().getDesconto());

                // Return value is quantity times price minus discount; e.g. 2 × 10.00 - 1.00 =
                // 19.00.
                CSIBigDecimal valorVenda = qtdeVendaItem.multiply(itemPed.getItem().getPrecoPraticado()).subtract(itemPed.getItem().getDesconto());

                System.out.println("GeradorResumoRelacional.geraResumoVendasMercadologicoDevolucao valorVenda = "+valorVenda);

                try {
                  // Sales value is forced to zero, so the return is reported on its own. The
                  // return value is valorVenda times sinal added to what getValorVendas reports;
                  // for example, 19.00 with sinal -1 gives -19.00 when that is zero.
                  resumo.setValorVendas(CSIBigDecimal.ZERO);
                }
                catch (ExcecaoDadoInvalido e) {
                  ;
                }
                if(resumo.getValorVendas()==null)
                  resumo.setValorDevolucao(valorVenda.multiply(new CSIBigDecimal(
                      String.valueOf(sinal))));
                else
                  resumo.setValorDevolucao(resumo.getValorVendas().add(valorVenda.multiply(new CSIBigDecimal(
                      String.valueOf(sinal)))));

                if(codVend.equals("")){
                  codVend = "0";  //Vendedor default
                }

                resumo.setVendedor(codVend);

                repResumo.updateInclIncremental(resumo);

                //Corta a última seção do mercadológico
                if (codMercadologico.lastIndexOf(".") != -1) {
                  codMercadologico = codMercadologico.substring(0,
                      codMercadologico.lastIndexOf("."));
                  nivelMercadologico--;
                }
                else {
                  codMercadologico = null; //Fim da linha
                }

              }
              while (codMercadologico != null);
            }
            catch (ExcecaoStringInvalido e) {
              throw new ExcecaoNaoLocal(e, RES004);
            }
            catch (ExcecaoVigenciaInvalida e) {
              throw new ExcecaoNaoLocal(e, RES004);
            }
          }
        }
      }
    }

  }

  // Tipos de transacao que atualizam o resumo de consistencia
  private boolean verificaRelevanciaTransEmResConsist(int tipoTransacao) {
      // Transaction type codes that update the consistency summary; every other code returns
      // false.
      switch (tipoTransacao) {
          case 24: {
              return true;
          }
          case 25: {
              return true;
          }
          case 10: {
              return true;
          }
          case 67: {
              return true;
          }
          case 20: {
              return true;
          }
          case 22: {
              return true;
          }
          case 12: {
              return true;
          }
          case 21: {
              return true;
          }
          case 9: {
              return true;
          }
          default: {
              return false;
          }
      }
  }

  /**
   * Builds one receipt detail for a payment line and attaches it to the given summary. Any event
   * that is not an ItemPagamento returns "". Failures are wrapped in ExcecaoNaoLocal.
   */
  private String atualizaDetalheRecebimento(Hashtable hashChaveDetalhe,
                                            ResumoRecebimentos resumoIncremental,
                                            EventoTransacao itemPagamento,
                                            int sinal, CSIBigDecimal valorTroco) throws ExcecaoNaoLocal {
      RecebimentoAVista recAV = null;
      RecebimentoAPrazo recPRZ = null;
      DadosRecebimento dadosRec = null;
      DetalheResumoRecebimento detalhe = null;
      String detForma;
      String plano;
      String detPlano;
      detForma = "";
      plano = "";
      detPlano = "";

      try {
	    if (itemPagamento instanceof ItemPagamento) {
          ChaveInteira chaveForma = (ChaveInteira) ( (ItemPagamento)
              itemPagamento).getRecebimento().getFormaRecebimentoAssociada();
          int codForma = chaveForma.getValor();
          CSIBigDecimal valRecebimentos = CSIBigDecimal.getZero();
          // Credit payments sum every instalment value. The authoriser and instalment detail come
          // from the last instalment only.
          if (((ItemPagamento) itemPagamento).getRecebimento() instanceof
              RecebimentoAPrazo) {
            recPRZ =  (RecebimentoAPrazo) ( (ItemPagamento) itemPagamento).getRecebimento();
            plano = String.valueOf(recPRZ.getPlanoUtilizado());
            detForma = "";
            detPlano = "";
            Enumeration conjuntoDadosRecebimento = recPRZ.getRecebimentos().
                elementos();
            while (conjuntoDadosRecebimento.hasMoreElements() == true) {
              dadosRec = (DadosRecebimento) conjuntoDadosRecebimento.
                  nextElement();
              valRecebimentos = valRecebimentos.add(dadosRec.getValor());
            }
            detForma = getDetalhamentoForma(dadosRec);
            detPlano = getDetalhamentoPlano(dadosRec);
          }

          if (( ( (ItemPagamento) itemPagamento).getRecebimento()) instanceof
              RecebimentoAVista) {
            recAV = (RecebimentoAVista) ( ( (ItemPagamento) itemPagamento).
                                         getRecebimento());
            // Cash payments use their received value and their single DadosRecebimento for the
            // details.
            valRecebimentos = recAV.getValorRecebimento();
            plano = String.valueOf(recAV.getPlanoUtilizado());
            detForma = "";
            detPlano = "";
            dadosRec = recAV.getRecebimento();
            detForma = getDetalhamentoForma(dadosRec);
            detPlano = getDetalhamentoPlano(dadosRec);
          }

            ChaveString chaveDetalhe = new ChaveString(detForma + plano +
                                                       detPlano);

          detalhe = new DetalheResumoRecebimento();
          detalhe.setDetForma(detForma);
          detalhe.setPlano(plano);
          detalhe.setDetPlano(detPlano);
          try {
            // Detail value is (received - change) × sinal. For example, 100.00 received with 20.00
            // change gives 80.00, or -80.00 with sinal -1.
            detalhe.setValorRecebimentos(valRecebimentos.multiply(new CSIBigDecimal(sinal + "")).
                subtract(valorTroco.multiply(new CSIBigDecimal(sinal + ""))));

            int qtdClienteAdd;
			// Counts one customer times sinal unless hashChaveDetalhe already holds this detail
			// key. The table is only read here.
			if (hashChaveDetalhe.containsKey(detalhe.getChaveString())) {
				qtdClienteAdd = 0;
            } else {
				qtdClienteAdd = 1;
			}

			detalhe.setQtdeClientes(sinal*qtdClienteAdd);
            try {
                // A duplicate detail is silently dropped, so the first detail for a key stays on
                // the summary.
                resumoIncremental.incluiDetalhe(detalhe);
            } catch (ExcecaoObjetoJaExistente e2) {
            }
          }
          catch (ExcecaoDadoInvalido e) {
            e.printStackTrace();
          }
        }
      }
      catch (Exception e) {
        CSIDebug.println("Gerador de resumos - Atualizando detalhamento de resumos - " + "ERRO NA ATUALIZACAO DO DETALHAMENTO DE RESUMOS");
        e.printStackTrace();
        throw new ExcecaoNaoLocal(new ExcecaoLocal("", e));
      }

      return (detalhe==null ? "" : detalhe.getChaveString());
    }

    /**
     * Builds a detail from the summary's own total receipts, less the change, times sinal. No
     * DadosRecebimento is given, so form, plan and instalment details stay empty and the detail
     * key is the empty string.
     */
    private String atualizaDetalhePagamento(Hashtable hashChaveDetalhe,
              ResumoRecebimentos resumoIncremental,
              int sinal, CSIBigDecimal valorTroco) throws ExcecaoNaoLocal {
          DadosRecebimento dadosRec = null;
          DetalheResumoRecebimento detalhe = null;
          String detForma;
          String plano;
          String detPlano;
          detForma = "";
          plano = "";
          detPlano = "";

          try {
              CSIBigDecimal valRecebimentos = CSIBigDecimal.getZero();
              valRecebimentos = resumoIncremental.getValorRecebimentos();

              detForma = "";
              detPlano = "";

              detForma = getDetalhamentoForma(dadosRec);
              detPlano = getDetalhamentoPlano(dadosRec);

              ChaveString chaveDetalhe = new ChaveString(detForma + plano +
                      detPlano);

              detalhe = new DetalheResumoRecebimento();
              detalhe.setDetForma(detForma);
              detalhe.setPlano(plano);
              detalhe.setDetPlano(detPlano);
              try {
                  detalhe.setValorRecebimentos(valRecebimentos.multiply(new CSIBigDecimal(sinal + "")).
                          subtract(valorTroco.multiply(new CSIBigDecimal(sinal + ""))));

                  int qtdClienteAdd;
                  if (hashChaveDetalhe.containsKey(detalhe.getChaveString())) {
                      qtdClienteAdd = 0;
                  } else {
                      qtdClienteAdd = 1;
                  }

                  detalhe.setQtdeClientes(sinal*qtdClienteAdd);
                  try {
                      resumoIncremental.incluiDetalhe(detalhe);
                  } catch (ExcecaoObjetoJaExistente e2) {
                  }
              }
              catch (ExcecaoDadoInvalido e) {
                  e.printStackTrace();
              }
          }
          catch (Exception e) {
              CSIDebug.println("Gerador de resumos - Atualizando detalhamento de resumos - " + "ERRO NA ATUALIZACAO DO DETALHAMENTO DE RESUMOS");
              e.printStackTrace();
              throw new ExcecaoNaoLocal(new ExcecaoLocal("", e));
          }

          return (detalhe==null ? "" : detalhe.getChaveString());
      }

      private String getDetalhamentoForma(DadosRecebimento dadosRec) {
        String detForma = "";
        // TEF debit and credit give the authoriser's name, or "NI" when the response or authoriser
        // is absent. Every other kind, and null, gives "".
        if (dadosRec instanceof RecebimentoTEFDebitoMagnetico) {
          RecebimentoTEFDebitoMagnetico tef = (RecebimentoTEFDebitoMagnetico)
              dadosRec;
          if (tef.getRespostaCTF() != null &&
              tef.getRespostaCTF().getAutorizadora() != null)
            detForma = tef.getRespostaCTF().getAutorizadora().getNome();
          else
            detForma = "NI";
        }
        else if (dadosRec instanceof RecebimentoTEFCreditoMagnetico) {
          RecebimentoTEFCreditoMagnetico tef = (RecebimentoTEFCreditoMagnetico)
              dadosRec;
          if (tef.getRespostaCTF() != null &&
              tef.getRespostaCTF().getAutorizadora() != null)
            detForma = tef.getRespostaCTF().getAutorizadora().getNome();
          else
            detForma = "NI";
        }
        return detForma;
      }

      private String getDetalhamentoPlano(DadosRecebimento dadosRec) {
        String detPlano = "";
        if (dadosRec instanceof RecebimentoTEFDebitoMagnetico) {
          RecebimentoTEFDebitoMagnetico tef = (RecebimentoTEFDebitoMagnetico)
              dadosRec;
          // Gives the instalment count, yet still checks the authoriser. A response without an
          // authoriser gives "NI" even when the instalment count is known.
          if (tef.getRespostaCTF() != null &&
              tef.getRespostaCTF().getAutorizadora() != null)
            detPlano = String.valueOf(tef.getRespostaCTF().getNumeroParcelas());
          else
            detPlano = "NI";
        }
        else if (dadosRec instanceof RecebimentoTEFCreditoMagnetico) {
          RecebimentoTEFCreditoMagnetico tef = (RecebimentoTEFCreditoMagnetico)
              dadosRec;
          if (tef.getRespostaCTF() != null &&
              tef.getRespostaCTF().getAutorizadora() != null)
            detPlano = String.valueOf(tef.getRespostaCTF().getNumeroParcelas());
          else
            detPlano = "NI";
        }
        return detPlano;
      }

      /**
       * Orders products by NSCU compared as text, so "10" sorts before "9".
       */
      private class CompCodProd implements Comparator {

          public CompCodProd() {
              super();
          }

        public int compare(Object obj1, Object obj2) {
          ProdutoTransacao prod1 = (ProdutoTransacao)obj1;
          ProdutoTransacao prod2 = (ProdutoTransacao)obj2;
          return prod1.getNscu().toString().compareTo(prod2.getNscu().
              toString());
        }
      }

      /**
       * Cache for the class whose name NOME_CLASSE uses; filled on first construction.
       */
      static Class classeGeradorResumo;

      static Class carregaClasse(String nomeClasse) {
        try {
          return Class.forName(nomeClasse);
        }
        catch (ClassNotFoundException e) {
          // Rethrown as an Error, so the catch (Exception) blocks in this class do not intercept
          // it.
          throw new NoClassDefFoundError(e.getMessage());
        }
      }

}
