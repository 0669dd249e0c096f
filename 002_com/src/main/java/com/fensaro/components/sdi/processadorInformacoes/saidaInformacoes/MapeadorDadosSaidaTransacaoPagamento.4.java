/*
 * Flattens a payment transaction into one ordered list of data objects and, along the way, records
 * the operator code and coupon number in package-visible fields. separaDados puts the transaction
 * first, then walks its payment-item events in vector order, appending kept registered items,
 * delivery data, payment items and, for selected receipt form codes, the receipt data and the
 * generic entries nested inside it. filtraDetalhes separately picks, for a list of type names, the
 * first detail of each type and returns copies. The remaining private fields are held through
 * private setters and one getter.
 */
package com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes;

import com.fensaro.info.recebimentos.DadoDadosRecebimento;
import com.fensaro.info.recebimentos.DadoOpcaoVetorDadoGenerico;
import com.fensaro.info.recebimentos.DadoOpcaoVetorImpDadosRecebimento;
import com.fensaro.info.recebimentos.DadoOpcaoVetorRecebimentoCheque;
import com.fensaro.info.recebimentos.DadoOpcaoVetorRecebimentoDinheiro;
import com.fensaro.info.recebimentos.DadoOpcaoVetorRecebimentoGenerico;
import com.fensaro.info.recebimentos.DadoOpcaoVetorRecebimentoTEFCreditoMagnetico;
import com.fensaro.info.recebimentos.DadoOpcaoVetorRecebimentoTEFDebitoMagnetico;
import com.fensaro.info.recebimentos.DadoRecebimento;
import com.fensaro.info.recebimentos.DadoRecebimentoAPrazo;
import com.fensaro.info.recebimentos.DadoRecebimentoAVista;
import com.fensaro.info.recebimentos.DadoRecebimentoGenerico;
import com.fensaro.info.sdi.layouts.DetalheSDI;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.transacoes.DadosTransacao;
import com.fensaro.info.transacoes.DadosTransacaoComOperador;
import com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento;
import com.fensaro.info.transacoes.venda.DadoEventoTransacao;
import com.fensaro.info.transacoes.venda.DadoInformacoesEntrega;
import com.fensaro.info.transacoes.venda.DadoItemLido;
import com.fensaro.info.transacoes.venda.DadoItemPagamento;
import com.fensaro.info.transacoes.venda.DadoItemRegistrado;
import com.fensaro.info.transacoes.venda.DadoObservacoesTransacao;
import com.fensaro.info.transacoes.venda.DadoOpcaoVetorEventoTransacao;
import com.fensaro.util.CSIDebug;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

/**
 * Mapper that turns a payment transaction into the list of data items written
 * to the output.
 */
public class MapeadorDadosSaidaTransacaoPagamento
{

  /**
   * Map of transaction fields; in this class it is written only by setCamposTransacao.
   */
  private HashMap camposTransacao;
  /**
   * Map of payment item fields; in this class it is written only by setCamposItemPagamento.
   */
  private HashMap camposItemPagamento;
  /**
   * Stored by setDadosGenericos; an iterator is single-pass, so once it is consumed it cannot be
   * rewound and a new one must be set.
   */
  private Iterator dadosGenericos;
  private DadoRecebimentoGenerico recebimentoGenerico;
  /**
   * Counter held through getSeqDadoGenerico and setSeqDadoGenerico; as an int field it starts at
   * 0.
   */
  private int seqDadoGenerico;

  /**
  * Seleciona, na ordem dos tipos informados, o primeiro detalhe de cada tipo.
  * @param todosDetalhes Detalhes disponíveis.
  * @param camposTipificacao Tipos a selecionar.
  * @return Cópias dos detalhes selecionados.
  */
  private DetalheSDI[] filtraDetalhes(DetalheSDI[] todosDetalhes, String[] camposTipificacao)
  {
    DetalheSDI[] retorno = null;
    // Matches are collected here first so the result array can be sized exactly once the number of
    // matches is known.
    ArrayList detalhesTmp = new ArrayList();
    String tipo;
    DetalheSDI det;
    for(int i = 0; i < camposTipificacao.length; i++)
    {
      tipo = camposTipificacao[i];
      for(int j = 0; j < todosDetalhes.length; j++)
      {
        det = todosDetalhes[j];
        if(det.getTipo().equals(tipo))
        {
          detalhesTmp.add(det);
          // Stops at the first match, so each requested type adds at most one detail; a type
          // listed twice in camposTipificacao adds the same detail twice.
          break;
        }
      }
    }
    retorno = new DetalheSDI[detalhesTmp.size()];
    for(int i = 0; i < retorno.length; i++)
    {
      // Each entry is built with the DetalheSDI copy constructor, so the returned array holds new
      // objects rather than the ones passed in.
      retorno[i] = new DetalheSDI((DetalheSDI)detalhesTmp.get(i));
    }
    // Empty inputs, or no matching types, give an empty array, not null.
    return retorno;
  }

  /**
  * Realiza a separação dos dados do objeto mapeado, em uma estrutura que implemente a interface List.
  * @param objetoMapeado Objeto a ser separado.
  * @return Lista de dados separados.
  */
  private ArrayList separaDados(DadosTransacao objetoMapeado)
  {
    // Entries are appended depth-first: the transaction, then each kept event followed by the data
    // nested under it.
    ArrayList dadosMapeados = new ArrayList();

    // Only a null argument fails this test; in that case an empty list is returned and the fields
    // are left untouched.
    if(objetoMapeado instanceof DadosTransacao)
    {
      // Adiciona a primeira parte dos dados...
      dadosMapeados.add(objetoMapeado);
      // Only some appended objects are logged; delivery data and the cash-now receipt data with
      // its generic entries are added without a debug line.
      CSIDebug
          .println(new StringBuffer(
              "MapeadorDadosSaidaTransVendaComPedido::separadados => ").append(
              objetoMapeado).toString());

      // Stays null, so the event loop is skipped, unless the argument is a payment transaction
      // whose item vector is present.
      Vector vEventos = null;
      if(objetoMapeado instanceof DadosTransacaoPagamento)
      {
        DadosTransacaoPagamento trans = (DadosTransacaoPagamento)objetoMapeado;

        if((trans.getItensPagamento() != null)
            && (trans.getItensPagamento().getValor() != null))
        {
          vEventos = trans.getItensPagamento().getValor();
        }
        // The operator key is read through the DadosTransacaoComOperador view; codOperador is
        // overwritten only when the key value is a ChaveString, so otherwise it keeps whatever an
        // earlier call stored.
        if((((DadosTransacaoComOperador)trans).getChaveOperador() != null)
            && (((DadosTransacaoComOperador)trans).getChaveOperador().getValor() != null))
        {
        if(((DadosTransacaoComOperador)trans).getChaveOperador().getValor() instanceof ChaveString)
        {
          codOperador=((ChaveString)((DadosTransacaoComOperador)trans).getChaveOperador().getValor()).getValor();
          }
        }
        // Likewise, numeroCupom keeps the value from an earlier call when this transaction has no
        // coupon number.
        if(trans.getNumeroCupom() != null)
            numeroCupom = trans.getNumeroCupom().getValor();
        

      }

      if(vEventos != null)
      {
        // Events are processed in vector order, and each element must be a
        // DadoOpcaoVetorEventoTransacao or the cast throws ClassCastException. Event types other
        // than the four tested below are dropped.
        for(int i = 0; i < vEventos.size(); i++)
        {
          DadoOpcaoVetorEventoTransacao dadoEvTrans = (DadoOpcaoVetorEventoTransacao)vEventos
              .get(i);
          if(dadoEvTrans.getValor() != null)
          {
            DadoEventoTransacao evento = dadoEvTrans.getValor();
            if(evento instanceof DadoItemRegistrado)
            {
              DadoItemRegistrado itReg = (DadoItemRegistrado)evento;
              // Não considera itens cancelados.
              {
                String statusItReg = null;
                // A missing status counts as not cancelled, so the item is kept.
                if(itReg.getStatus() != null)
                  statusItReg = ((DadoItemLido)itReg).getStatus().getValor();
                // The comparison ignores case, so a status of "CANCELADA" also excludes the item.
                if((statusItReg == null)
                    || (!statusItReg.equalsIgnoreCase("cancelada")))
                {
                  dadosMapeados.add(evento);
                  CSIDebug
                      .println(new StringBuffer(
                          "MapeadorDadosSaidaTransVendaComPedido::separadados => ")
                          .append(evento).toString());
                }
              }
            }
            else if(evento instanceof DadoInformacoesEntrega)
            {
              // Delivery information is appended as it is, with no nested data.
              dadosMapeados.add(evento);
            }
            else if(evento instanceof DadoObservacoesTransacao)
            {
              DadoObservacoesTransacao dadoObs = (DadoObservacoesTransacao)evento;
              // Observations are not added to the list; only their text, when present, is passed
              // to setObservacoesTransacao.
              if((dadoObs.getObservacoes() != null)
                  && (dadoObs.getObservacoes().getValor() != null))
                setObservacoesTransacao(dadoObs.getObservacoes().getValor());
            }
            else if(evento instanceof DadoItemPagamento)
            {
              DadoItemPagamento itemPg = (DadoItemPagamento)evento;

              // The payment item itself is appended before any of its receipt data, so each item
              // precedes its own details.
              dadosMapeados.add(itemPg);
              CSIDebug
                  .println(new StringBuffer(
                      "MapeadorDadosSaidaTransVendaComPedido::separadados => ")
                      .append(itemPg).toString());

              // A payment item without a receipt adds only itself.
              if(itemPg.getRecebimento() != null)
              {
                DadoRecebimento receb = itemPg.getRecebimento();
                // Only cash-now and installment receipts are expanded; any other DadoRecebimento
                // subtype adds nothing beyond the payment item.
                if(receb instanceof DadoRecebimentoAVista)
                {
                  DadoRecebimentoAVista recebAVista = (DadoRecebimentoAVista)receb;
                  // Without an associated form, or with a null form value, only the payment item
                  // is kept.
                  if((((DadoRecebimento)recebAVista).getFormaRecebimentoAssociada() != null)
                      && (((DadoRecebimento)recebAVista).getFormaRecebimentoAssociada()
                          .getValor() != null))
                  {
                    // The form value is cast to ChaveInteira; any other key type throws
                    // ClassCastException.
                    ChaveInteira chaveForma = (ChaveInteira)((DadoRecebimento)recebAVista)
                        .getFormaRecebimentoAssociada().getValor();
                    // Forms not in the list below contribute only the payment item. This list also
                    // accepts 3, 4, 5 and 31 to 38, which the down-payment list further on
                    // rejects; for example, code 3 maps receipt data here but not for a down
                    // payment.
                    int codForma = chaveForma.getValor();
                    // Só as formas de recebimento abaixo têm seus dados
                    // de recebimento mapeados aqui.
                    if((codForma == 2)
                        || (codForma == 7)
                        || (codForma == 3)
                        || (codForma == 4)
                        || (codForma == 5)
                        || (codForma == 9)
                        || (codForma == 11)
                        || (codForma == 20)
                        || (codForma == 21)
                        || (codForma == 22)
                        || (codForma == 23)
                        || (codForma == 24)
                        || (codForma == 25)
                        || (codForma == 26)
                        || (codForma == 27)
                        || (codForma == 31)
                        || (codForma == 32)
                        || (codForma == 33)
                        || (codForma == 34)
                        || (codForma == 35)
                        || (codForma == 36)
                        || (codForma == 37)
                        || (codForma == 38))
                    {
                      // The receipt data is appended first, then, if it is generic, each of its
                      // generic entries in iteration order.
                      DadoDadosRecebimento dadoRec = recebAVista
                          .getRecebimento();
                      // Adiciona os dados recebimentos.
                      dadosMapeados.add(dadoRec);

                      if(dadoRec instanceof DadoRecebimentoGenerico)
                      {
                        DadoRecebimentoGenerico dadoRecGen = (DadoRecebimentoGenerico)dadoRec;
                        if((dadoRecGen.getDados() != null)
                            && (dadoRecGen.getDados().getValor() != null))
                        {
                          Iterator itDadosGen = dadoRecGen.getDados()
                              .getValor().iterator();
                          while(itDadosGen.hasNext())
                          {
                            DadoOpcaoVetorDadoGenerico opDadoGen = (DadoOpcaoVetorDadoGenerico)itDadosGen
                                .next();
                            // The option wrapper is unwrapped, so the list receives the generic
                            // data value, not the DadoOpcaoVetorDadoGenerico.
                            dadosMapeados.add(opDadoGen.getValor());
                          }
                        }
                      }
                    }
                  }
                }
                else if(receb instanceof DadoRecebimentoAPrazo)
                {
                  DadoRecebimentoAPrazo recebAPrazo = (DadoRecebimentoAPrazo)receb;

                  // For an installment receipt the down payment is handled first and the
                  // installments after it, so down-payment data precedes installment data in the
                  // list.
                  DadoRecebimentoAVista entrada = recebAPrazo.getEntrada();
                  // All four checks must pass before the form key can be read; if any fails, the
                  // down payment adds nothing, but the installments are still processed.
                  if((entrada != null)
                      && (entrada.getRecebimento() != null)
                      && (((DadoRecebimento)entrada).getFormaRecebimentoAssociada() != null)
                      && (((DadoRecebimento)entrada).getFormaRecebimentoAssociada()
                          .getValor() != null))
                  {
                    ChaveInteira chaveForma = (ChaveInteira)((DadoRecebimento)entrada)
                        .getFormaRecebimentoAssociada().getValor();
                    // Only 2, 7, 9, 11 and 20 to 27 qualify here.
                    int codForma = chaveForma.getValor();
                    // Só as formas de recebimento abaixo têm os dados
                    // da entrada mapeados aqui.
                    if((codForma == 2)
                        || (codForma == 7)
                        || (codForma == 9)
                        || (codForma == 11)
                        || (codForma == 20)
                        || (codForma == 21)
                        || (codForma == 22)
                        || (codForma == 23)
                        || (codForma == 24)
                        || (codForma == 25)
                        || (codForma == 26)
                        || (codForma == 27))
                    {
                      DadoDadosRecebimento dadoRec = entrada.getRecebimento();
                      // Adiciona os dados recebimentos.
                      dadosMapeados.add(dadoRec);
                      CSIDebug
                          .println(new StringBuffer(
                              "MapeadorDadosSaidaTransVendaComPedido::separadados => ")
                              .append(dadoRec).toString());

                      if(dadoRec instanceof DadoRecebimentoGenerico)
                      {
                        DadoRecebimentoGenerico dadoRecGen = (DadoRecebimentoGenerico)dadoRec;
                        if((dadoRecGen.getDados() != null)
                            && (dadoRecGen.getDados().getValor() != null))
                        {
                          Iterator itDadosGen = dadoRecGen.getDados()
                              .getValor().iterator();
                          while(itDadosGen.hasNext())
                          {
                            DadoOpcaoVetorDadoGenerico opDadoGen = (DadoOpcaoVetorDadoGenerico)itDadosGen
                                .next();
                            dadosMapeados.add(opDadoGen.getValor());
                            CSIDebug
                                .println(new StringBuffer(
                                    "MapeadorDadosSaidaTransVendaComPedido::separadados => ")
                                    .append(opDadoGen.getValor()).toString());
                          }
                        }
                      }
                    }
                  }

                  // Installments are processed in vector order whether or not the down payment was
                  // mapped.
                  if((recebAPrazo.getRecebimentos() != null)
                      && (recebAPrazo.getRecebimentos().getValor() != null))
                  {
                    Vector recebimentos = recebAPrazo.getRecebimentos()
                        .getValor();
                    for(int k = 0; k < recebimentos.size(); k++)
                    {
                      // Each installment is tested against five wrapper types, and a wrapper of
                      // any other type adds nothing. Cheque, cash and both TEF types add just the
                      // unwrapped value.
                      DadoOpcaoVetorImpDadosRecebimento parcela = (DadoOpcaoVetorImpDadosRecebimento)recebimentos
                          .get(k);
                      if(parcela instanceof DadoOpcaoVetorRecebimentoCheque)
                      {
                        dadosMapeados
                            .add(((DadoOpcaoVetorRecebimentoCheque)parcela)
                                .getValor());
                        CSIDebug
                            .println(new StringBuffer(
                                "MapeadorDadosSaidaTransVendaComPedido::separadados => ")
                                .append(
                                    ((DadoOpcaoVetorRecebimentoCheque)parcela)
                                        .getValor()).toString());
                      }
                      else if(parcela instanceof DadoOpcaoVetorRecebimentoDinheiro)
                      {
                        dadosMapeados
                            .add(((DadoOpcaoVetorRecebimentoDinheiro)parcela)
                                .getValor());
                        CSIDebug
                            .println(new StringBuffer(
                                "MapeadorDadosSaidaTransVendaComPedido::separadados => ")
                                .append(
                                    ((DadoOpcaoVetorRecebimentoDinheiro)parcela)
                                        .getValor()).toString());
                      }
                      else if(parcela instanceof DadoOpcaoVetorRecebimentoGenerico)
                      {
                        // A generic installment adds itself and then its generic entries, matching
                        // the nested handling of cash-now receipts.
                        DadoRecebimentoGenerico dadoRecGen = ((DadoOpcaoVetorRecebimentoGenerico)parcela)
                            .getValor();
                        dadosMapeados.add(dadoRecGen);
                        CSIDebug
                            .println(new StringBuffer(
                                "MapeadorDadosSaidaTransVendaComPedido::separadados => ")
                                .append(dadoRecGen).toString());

                        if((dadoRecGen.getDados() != null)
                            && (dadoRecGen.getDados().getValor() != null))
                        {
                          Iterator itDadosGen = dadoRecGen.getDados()
                              .getValor().iterator();
                          while(itDadosGen.hasNext())
                          {
                            DadoOpcaoVetorDadoGenerico opDadoGen = (DadoOpcaoVetorDadoGenerico)itDadosGen
                                .next();
                            dadosMapeados.add(opDadoGen.getValor());
                            CSIDebug
                                .println(new StringBuffer(
                                    "MapeadorDadosSaidaTransVendaComPedido::separadados => ")
                                    .append(opDadoGen.getValor()).toString());
                          }
                        }
                      }
                      else if(parcela instanceof DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)
                      {
                        dadosMapeados
                            .add(((DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)parcela)
                                .getValor());
                        CSIDebug
                            .println(new StringBuffer(
                                "MapeadorDadosSaidaTransVendaComPedido::separadados => ")
                                .append(
                                    ((DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)parcela)
                                        .getValor()).toString());
                      }
                      else if(parcela instanceof DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)
                      {
                        dadosMapeados
                            .add(((DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)parcela)
                                .getValor());
                        CSIDebug
                            .println(new StringBuffer(
                                "MapeadorDadosSaidaTransVendaComPedido::separadados => ")
                                .append(
                                    ((DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)parcela)
                                        .getValor()).toString());
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }

    }

    // Never null; when a transaction was given, the list holds at least that transaction.
    return dadosMapeados;
  }

  /**
  * @param newCamposItemPagamento The camposItemPagamento to set.
  */
  private void setCamposItemPagamento(HashMap newCamposItemPagamento)
  {
    camposItemPagamento = newCamposItemPagamento;
  }

  /**
  * @param newCamposTransacao The camposTransacao to set.
  */
  private void setCamposTransacao(HashMap newCamposTransacao)
  {
    camposTransacao = newCamposTransacao;
  }

  /**
  * @param newDadosGenericos The dadosGenericos to set.
  */
  private void setDadosGenericos(Iterator newDadosGenericos)
  {
    dadosGenericos = newDadosGenericos;
  }

  /**
  * @param newRecebimentoGenerico The recebimentoGenerico to set.
  */
  private void setRecebimentoGenerico(DadoRecebimentoGenerico newRecebimentoGenerico)
  {
    recebimentoGenerico = newRecebimentoGenerico;
  }

  /**
  * @return Returns the seqDadoGenerico.
  */
  private int getSeqDadoGenerico()
  {
    // Returns the value last given to setSeqDadoGenerico, or 0 if it was never set.
    return seqDadoGenerico;
  }

  /**
  * @param newSeqDadoGenerico The seqDadoGenerico to set.
  */
  private void setSeqDadoGenerico(int newSeqDadoGenerico)
  {
    seqDadoGenerico = newSeqDadoGenerico;
  }
  /**
   * Operator code from the most recent separaDados call that found a ChaveString operator key;
   * null until then.
   */
  String codOperador = null;
  /**
   * Coupon number from the most recent separaDados call that found one; 0 until then.
   */
  int numeroCupom = 0;
}
