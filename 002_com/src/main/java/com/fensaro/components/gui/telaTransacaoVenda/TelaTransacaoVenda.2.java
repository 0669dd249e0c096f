/*
 * Fills the sales-transaction screen with one stored sale. The date, PDV code, NSU and store code
 * in the key fields select the sale, which the server returns together with its order data. The
 * header fields (status, last alteration, coupon, change, operator, authorizer) are filled
 * directly from it. Its event list is split into sold-item rows and payment rows: each row is
 * built once in a full form that includes hidden columns, once in a display form, and once wrapped
 * as an "alteracao" line, and all three sets go to two table components. Cheque and card/TEF
 * receipts are also collected, with their NSUs, into instance vectors.
 */
package com.fensaro.components.gui.telaTransacaoVenda;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataNaoDigitada;
import com.fensaro.info.mercadologicos.MercadologicoTransacao;
import com.fensaro.info.produtos.DadoProdutoTransacao;
import com.fensaro.info.recebimentos.DadoRecebimento;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGenerico;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.transacoes.venda.DadoEventoTransacao;
import com.fensaro.info.transacoes.venda.DadoItemLido;
import com.fensaro.info.transacoes.venda.DadoItemNaoCadastrado;
import com.fensaro.info.transacoes.venda.DadoItemPagamento;
import com.fensaro.info.transacoes.venda.DadoItemRegistrado;
import com.fensaro.info.transacoes.venda.DadoItemTransacao;
import com.fensaro.info.transacoes.venda.DadoOpcaoVetorEventoTransacao;
import com.fensaro.info.transacoes.venda.DadosTransVendaComPedido;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.dataInput.ExcecaoCodigoNaoEncontrado;
import com.fensaro.services.gui.dataInput.ExcecaoComboNaoInicializadoComCodigos;
import com.fensaro.services.gui.integratorBeans.InterfaceMostraMensagemErro;
import com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.awt.Color;
import java.awt.event.FocusListener;
import java.util.Vector;

/**
 * Screen class for sales transactions; besides the maintenance base class it also acts as the
 * cheque/TEF information source, the error-message display and a focus listener.
 */
public class TelaTransacaoVenda extends CSIManutencaoCadastro implements InterfaceInformacoesChequeTEF, InterfaceMostraMensagemErro, FocusListener {

  /**
   * Payment-form codes, parallel by index with descricoesFormas; carregaDadosTela scans this array
   * to find the position of a receipt's form code and reads the description at the same index.
   */
  private String[] codigosFormas = null;
  private String[] descricoesFormas = null;
    
  /**
   * NSU values of cheque payments, kept index-aligned with vetorCheques because both are appended
   * in the same step.
   */
  private Vector nsusCheques = new Vector();
  /**
   * NSU values of card or TEF payments, kept index-aligned with vetorTEFS.
   */
  private Vector nsusTEFS = new Vector();
  
  /**
   * Receipts (DadoRecebimento) of cheque payments found in the last loaded sale.
   */
  private Vector vetorCheques = new Vector();
  /**
   * Receipts of card or TEF payments found in the last loaded sale.
   */
  private Vector vetorTEFS = new Vector();

  /**
   * Permission to alter, applied to the button bar only when the loaded sale is neither excluded
   * nor cancelled.
   */
  private boolean acessoAltera = true;
  /**
   * Permission to delete, applied to the button bar under the same condition as acessoAltera.
   */
  private boolean acessoExclui = true;

  /**
   * Server exceptions from the main lookup propagate to the caller, while failures of the
   * secondary description lookups are swallowed and leave that description unchanged. An
   * ExcecaoDataNaoDigitada raised anywhere in the try block is only printed, and every step after
   * the point where it was raised is skipped.
   */
  public void carregaDadosTela() throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente {
    CSIDebug.println("TelaTransVenda::carregaDadosTela->inicio");
    String numPDV = "";
    DadosTransVendaComPedido dadosTrans = null;
    Data data;

    // Fresh vectors on every call, so cheques and TEFs from a previously loaded sale never mix
    // with the new one.
    vetorCheques = new Vector();
    nsusCheques = new Vector();

    vetorTEFS = new Vector();
    nsusTEFS = new Vector();
    
    try {
      // The four key values (date, PDV, NSU, store) plus the session id identify the sale on the
      // server.
      data = getdtData().getDataEditada();
      numPDV = getbiComponente().getCodigo();
      int nsu = getnmNSU().getNumeric();
      String tipoCupom = "";
      dadosTrans = getClienteCadastroTransacaoVenda().buscaDadosTransacaoVendaComPedido(data, numPDV, nsu, getbiLoja().getCodigo(), getParamClient().getIdSessao());
      // An excluded or cancelled sale locks the alter and delete functions and shows its status
      // label; any other status hides the label and restores the stored permissions.
      if (dadosTrans.getStatus().getValor().equals("excluida")) {
        getctButtons().sethabilitaFuncaoAltera(false);
        getctButtons().sethabilitaFuncaoExclui(false);
        getlbStatus().setVisible(true);
        getvalorStatus().setVisible(true);
        try {
          // If the constant is missing, the status text is left as it was.
          getvalorStatus().setText(getConstantes().busca("TRANS_VENDA_LB_EXCLUIDA"));
        } catch (ExcecaoObjetoInexistente e) {
        }
      } else if (dadosTrans.getStatus().getValor().equals("cancelada")) {
        getctButtons().sethabilitaFuncaoAltera(false);
        getctButtons().sethabilitaFuncaoExclui(false);
        getlbStatus().setVisible(true);
        getvalorStatus().setVisible(true);
        try {
          getvalorStatus().setText(getConstantes().busca("TRANS_VENDA_LB_CANCELADA"));
        } catch (ExcecaoObjetoInexistente e) {
        }
      } else {
        getlbStatus().setVisible(false);
        getvalorStatus().setVisible(false);
        // Re-applying the permission flags here undoes a lock left by a previously loaded
        // cancelled or excluded sale.
        getctButtons().sethabilitaFuncaoAltera(acessoAltera);
        getctButtons().sethabilitaFuncaoExclui(acessoExclui);
      }

      Data dataAlteracao = dadosTrans.getDataUltimaAlteracao().getValor();
      CSIDebug.println("Data de Ultima alteracao:"+dataAlteracao);
      CSIDebug.println("Data da transacao:"+data);

      // The date field is unlocked only for this setValor call and locked again, so it ends up
      // read-only.
      getdtUltimaAlteracao().setEditable(true);
      getdtUltimaAlteracao().setValor(dataAlteracao);
      getdtUltimaAlteracao().setEditable(false);
      gettmUltimaAlteracao().setValor(dataAlteracao.getHora());
      gettmUltimaAlteracao().setEditable(false);
      gettmUltimaAlteracao().setEnabled(false);
      // Equal transaction and alteration timestamps mean the sale was never changed; otherwise the
      // "altered" label appears and the date labels turn red (RGB 255,0,0).
      if (dadosTrans.getData().getValor().equals(dataAlteracao)) {
        getlbTransacaoAlterada().setVisible(false);
      } else {
        getlbTransacaoAlterada().setVisible(true);
        getlbTransacaoAlterada().setForeground(new Color(255, 0, 0));
        getlbDataUltimaAlteracao().setForeground(new Color(255, 0, 0));
        getlbHifen2().setForeground(new Color(255, 0, 0));
      }

      // The coupon type is selected in the combo by its code; an unknown code or an uninitialized
      // combo leaves the selection as it was.
      if (dadosTrans.getTipoCupom() != null) {
        tipoCupom = dadosTrans.getTipoCupom().getValor();
        try {
          getcmbTipoCupom().localizaCodigo(tipoCupom, true);
        } catch (ExcecaoCodigoNaoEncontrado e) {
        } catch (ExcecaoComboNaoInicializadoComCodigos e) {
        }
      }
      // Change defaults to zero when the sale has none, and this value is copied again to the
      // totals bean at the end.
      CSIBigDecimal valorTroco = CSIBigDecimal.getZero();
      if ((dadosTrans.getTroco() != null) && (dadosTrans.getTroco().getValor() != null)) {
        valorTroco = dadosTrans.getTroco().getValor().getValor();
        getbeanTotalPagoSaldo().copiaValorTroco(valorTroco);
      }

      // An invalid coupon number is ignored and leaves the field as it was.
      if (dadosTrans.getNumeroCupom() != null) {
        try {
          getnmNumeroCupom().setValor(dadosTrans.getNumeroCupom().getValor());
        } catch (ExcecaoDadoInvalido e) {
        }
      }

      // The time is set only when the whole chain from sale date to hour is present.
      if ( (dadosTrans.getData() != null) && (dadosTrans.getData().getValor() != null) && (dadosTrans.getData().getValor().getHora() != null)) {
        gettmHora().setValor(dadosTrans.getData().getValor().getHora());
      }

      // The operator code is shown even when its name lookup fails; in that case the description
      // keeps its previous text.
      if (dadosTrans.getChaveOperador() != null) {
        String codOp = dadosTrans.getChaveOperador().getValor().toString();
        getbiOperador().setCodigo(codOp);
        try {
          String nomeOp = getClienteDescricoes().buscaNomeUsuario(codOp, getParamClient().getIdSessao());
          getbiOperador().setDescricao(nomeOp);
        } catch (ExcecaoEventoNaoAutorizado e) {
        } catch (ExcecaoObjetoInexistente e) {
        } catch (ExcecaoComunicacaoComServidor e) {
        } catch (ExcecaoErroCAD e) {
        }
      }

      // The authorizer is handled like the operator: the code is always set when present, and the
      // name only if the lookup succeeds.
      if (dadosTrans.getUsuarioAutorizacao() != null) {
        String codAuto = dadosTrans.getUsuarioAutorizacao().getValor().toString();
        getbiAutorizador().setCodigo(codAuto);
        try {
          String nomeAuto = getClienteDescricoes().buscaNomeUsuario(codAuto, getParamClient().getIdSessao());
          getbiAutorizador().setDescricao(nomeAuto);
        } catch (ExcecaoEventoNaoAutorizado e) {
        } catch (ExcecaoObjetoInexistente e) {
        } catch (ExcecaoComunicacaoComServidor e) {
        } catch (ExcecaoErroCAD e) {
        }
      }
      CSIDebug.println("TelaTransVenda::carregaDadosTela -> autorizador OK");
      // Payment rows go through the same three forms as item rows: a full row (vetorPagCompleto),
      // a display row made by the table's criaLinha (vetorPag), and a DadoOpcaoVetorGenerico
      // wrapper holding the full row (outroVetorPag). Item rows use vetorItensVendidosCompleto,
      // vetorItensVendidos and outroVetorItens.
      if (dadosTrans.getEventos() != null) {
        Vector vetorEventos = dadosTrans.getEventos().getValor();
        Vector vetorItensVendidos = new Vector();
        Vector vetorItensVendidosCompleto = new Vector();
        Vector vetorPag = new Vector();
        Vector vetorPagCompleto = new Vector();
        
        Vector outroVetorItens = new Vector();
        Vector outroVetorPag = new Vector();

        DadoOpcaoVetorEventoTransacao opcaoEv = null;
        DadoEventoTransacao evento = null;
        DadoItemLido itemLido = null;
        DadoItemRegistrado itemReg = null;
        DadoItemNaoCadastrado itemNaoCad = null;
        DadoItemPagamento itemPag = null;
        DadoItemTransacao itemTrans = null;
        MercadologicoTransacao mercTrans = null;
        DadoProdutoTransacao prodTrans = null;
        Vector vetorItensVendidosLinha = null;
        Vector vetorItensLinha = null;
        Vector vetorItensVendidosCompletoLinha = null;
        Vector vetorPagLinha = null;
        Vector vetorPagCompletoLinha = null;
        DadoRecebimento rec = null;
        DadoOpcaoVetorGenerico dovgItens = null;
        DadoOpcaoVetorGenerico dovgPag = null;
        DadoString dadoNSUEv = null;
        CSIDebug.println("TelaTransVenda::carregaDadosTela -> qtde de eventos:"+vetorEventos.size());
        // Each event gets new row vectors and wrappers. Null options are skipped, and events that
        // are neither an item read nor a payment add nothing.
        for (int i = 0; i < vetorEventos.size(); i++) {
          vetorItensLinha = new Vector();
          vetorItensVendidosCompletoLinha = new Vector();
          vetorItensVendidosLinha = new Vector();
          vetorPagCompletoLinha = new Vector();
          vetorPagLinha = new Vector();
          dovgItens = new DadoOpcaoVetorGenerico();
          dovgPag = new DadoOpcaoVetorGenerico();
          opcaoEv = (DadoOpcaoVetorEventoTransacao)vetorEventos.elementAt(i);

          if ( (opcaoEv != null) && (opcaoEv.getValor() != null)) {
            evento = opcaoEv.getValor();
            // The event's NSU travels with each row as a hidden column.
            dadoNSUEv = evento.getNsu();
            // Items read come in two kinds: not-registered items take their data from the item and
            // its section, and registered items take it from the nested DadoItemTransacao and its
            // product.
            if (evento instanceof DadoItemLido) {
              itemLido = (DadoItemLido)evento;
              String status = null;
              String vendedor = "";
              String nomeVendedor = "";
              CSIBigDecimal quant = null;
              String codProduto = "";
              String codMerc = "";
              String descProduto = "";
              String descMerc = "";
              String percentual = "";
              String numeroSerial = "";
              // Defaults used when a source value is absent: empty strings, zero tax, and zero
              // taxed value.
              CSIBigDecimal imposto = CSIBigDecimal.getZero();
              DadoString prod = new DadoString();
              DadoString merc = new DadoString();
              DadoInt qtde = new DadoInt();
              DadoCSIBigDecimal prc = new DadoCSIBigDecimal();
              DadoString cancel = new DadoString();
              DadoCSIBigDecimal desc = new DadoCSIBigDecimal();
              DadoString percent = new DadoString();
              DadoString vend = new DadoString();
              DadoCSIBigDecimal comiss = new DadoCSIBigDecimal();
              DadoString ent = new DadoString();              
              DadoString dadoNumSerial = new DadoString();
              DadoCSIBigDecimal percImposto = new DadoCSIBigDecimal();
              DadoCSIBigDecimal valorTrib = new DadoCSIBigDecimal();
              valorTrib.setValor(CSIBigDecimal.getZero());
              // The vendor name is looked up only for a non-blank code; any lookup failure leaves
              // the name empty.
              if ( (itemLido.getVendedor() != null) && (itemLido.getVendedor().getValor() != null)) {
                vendedor = itemLido.getVendedor().getValor().toString();
                if (vendedor.trim().length() > 0) {
                  try {
                    nomeVendedor = getClienteDescricoes().buscaNomeUsuarioVendedor(vendedor, getParamClient().getIdSessao());
                  } catch (ExcecaoObjetoInexistente ex) {
                  } catch (ExcecaoErroCAD ex) {
                  } catch (ExcecaoEventoNaoAutorizado ex) {
                  } catch (ExcecaoComunicacaoComServidor ex) {
                  }
                }
              }
              if (itemLido.getStatus() != null) {
                status = itemLido.getStatus().getValor();
              }
              if (itemLido.getValorComissao() != null) {
                comiss = itemLido.getValorComissao();
              }
              if (itemLido.getFormaEntrega() != null) {
                ent = itemLido.getFormaEntrega();
              }
              // For a not-registered item the integer quantity is passed through its string form
              // into a CSIBigDecimal (3 becomes "3", then 3). The discount is forced to zero, and
              // percentual stays "", so the percentage column shows the "no" message.
              if (itemLido instanceof DadoItemNaoCadastrado) {
                itemNaoCad = (DadoItemNaoCadastrado)itemLido;
                if (((DadoItemLido)itemNaoCad).getQuantidade() != null) {
                  String stVal = Integer.toString( ( (DadoItemLido)itemNaoCad).getQuantidade().getValor());
                  quant = new CSIBigDecimal(stVal);
                }
                if (itemNaoCad.getPrecoPraticado() != null) {
                  prc = itemNaoCad.getPrecoPraticado();
                }
                // The section supplies the mercadologic code, its description and, when present,
                // the tax percentage.
                if (itemNaoCad.getSecao() != null) {
                  mercTrans = itemNaoCad.getSecao().getValor();
                  codMerc = mercTrans.getCodMercadologico();
                  descMerc = mercTrans.getDescricaoCompleta();
                  if ( (mercTrans.getTributacaoTransacao() != null) && (mercTrans.getTributacaoTransacao().getPercentual() != null)) {
                    imposto = mercTrans.getTributacaoTransacao().getPercentual();
                  }
                }
                if ( (itemNaoCad.getValorTributado() != null) && (itemNaoCad.getValorTributado().getValor() != null)) {
                  valorTrib = itemNaoCad.getValorTributado();
                }
                desc.setValor(CSIBigDecimal.getZero());
              } else if (itemLido instanceof DadoItemRegistrado) {
                itemReg = (DadoItemRegistrado)itemLido;
                if ( (itemReg.getValorTributado() != null) && (itemReg.getValorTributado().getValor() != null)) {
                  valorTrib = itemReg.getValorTributado();
                }
                if (itemReg.getItem() != null) {
                  itemTrans = itemReg.getItem();
                  if (itemTrans.getDesconto() != null) {
                    desc = itemTrans.getDesconto();
                  }
                  if (itemTrans.getIndicadorDesconto() != null) {
                    percentual = itemTrans.getIndicadorDesconto().getValor();
                  }
                  if (itemTrans.getQuantidade() != null) {
                    quant = itemTrans.getQuantidade().getValor();
                  }
                  if (itemTrans.getPrecoPraticado() != null) {
                    prc = itemTrans.getPrecoPraticado();
                  }
                  if ( (itemTrans.getNumeroSerial() != null) && (itemTrans.getNumeroSerial().getValor() != null)) {
                    numeroSerial = itemTrans.getNumeroSerial().getValor().getChaveString();
                  }
                  prodTrans = itemTrans.getProduto();
                  if (prodTrans != null) {
                    if ( (prodTrans.getNscu() != null) && (prodTrans.getNscu().getValor() != null)) {
                      // The product code is shown as code and check digit joined by a hyphen, for
                      // example code 1234 with digit 5 gives "1234-5".
                      codProduto = prodTrans.getNscu().getValor().getCodigo() + "-" + prodTrans.getNscu().getValor().getDigitoVerificador();
                    }
                    if (prodTrans.getDescricaoCompleta() != null) {
                      descProduto = prodTrans.getDescricaoCompleta().getValor();
                    }
                    if ( (prodTrans.getMercadologico() != null) && (prodTrans.getMercadologico().getValor() != null)) {
                      // The mercadologic description is fetched from the server; if that fails it
                      // stays "".
                      codMerc = prodTrans.getMercadologico().getValor().toString();
                      try {
                        descMerc = getClienteDescricoes().buscaDescricaoMercadologico(codMerc, getParamClient().getIdSessao());
                      } catch (ExcecaoObjetoInexistente ex) {
                      } catch (ExcecaoErroCAD ex) {
                      } catch (ExcecaoEventoNaoAutorizado ex) {
                      } catch (ExcecaoComunicacaoComServidor ex) {
                      }
                    }
                    if ( (prodTrans.getPercentualTributacao() != null) && (prodTrans.getPercentualTributacao().getValor() != null)) {
                      imposto = prodTrans.getPercentualTributacao().getValor();
                    }
                  }
                }
              }
              // The gathered plain values are wrapped into the Dado objects that the table rows
              // hold.
              percImposto.setValor(imposto);
              prod.setValor(codProduto);
              prod.setDescricao(descProduto);
              merc.setValor(codMerc);
              merc.setDescricao(descMerc);

              qtde.setValor(quant.intValue());
              String valor = "";
              // Only the status "cancelada" marks the item cancelled, and the constant-first
              // equals also handles a null status as "not cancelled".
              if ("cancelada".equals(status)) {
                valor = getMsgSim();
              } else {
                valor = getMsgNao();
              }
              cancel.setValor(valor);

              String valorPerc = "";
              // Only the indicator "PERCENTUAL" shows the "yes" message; any other value,
              // including "", shows "no".
              if (percentual.equals("PERCENTUAL")) {
                valorPerc = getMsgSim();
              } else {
                valorPerc = getMsgNao();
              }
              percent.setValor(valorPerc);

              vend.setValor(vendedor);
              vend.setDescricao(nomeVendedor);
              dadoNumSerial.setValor(numeroSerial);
              // Full row layout, 14 entries by index: 0 product, 1 mercadologic, 2 quantity, 3
              // price, 4 cancelled, 5 discount, 6 percent flag, 7 vendor, 8 commission, 9
              // delivery, 10 NSU, 11 serial, 12 tax percentage, 13 taxed value.
              vetorItensVendidosCompletoLinha.add(prod);
              vetorItensVendidosCompletoLinha.add(merc);
              vetorItensVendidosCompletoLinha.add(qtde);
              vetorItensVendidosCompletoLinha.add(prc);
              vetorItensVendidosCompletoLinha.add(cancel);
              vetorItensVendidosCompletoLinha.add(desc);
              vetorItensVendidosCompletoLinha.add(percent);
              vetorItensVendidosCompletoLinha.add(vend); //campo oculto
              vetorItensVendidosCompletoLinha.add(comiss); //campo oculto
              vetorItensVendidosCompletoLinha.add(ent); //campo oculto
              vetorItensVendidosCompletoLinha.add(dadoNSUEv); //campo oculto
              vetorItensVendidosCompletoLinha.add(dadoNumSerial); //campo oculto
              vetorItensVendidosCompletoLinha.add(percImposto);
              vetorItensVendidosCompletoLinha.add(valorTrib);
              
              // The display list holds seven columns in a different order from the full row
              // (discount and percent before cancelled); relNNCompleto.criaLinha turns it into the
              // visible row.
              vetorItensLinha.add(prod);
              vetorItensLinha.add(merc);
              vetorItensLinha.add(qtde);
              vetorItensLinha.add(prc);
              vetorItensLinha.add(desc);
              vetorItensLinha.add(percent);
              vetorItensLinha.add(cancel);
              vetorItensVendidosLinha = getrelNNCompleto().criaLinha(vetorItensLinha);
              vetorItensVendidosCompleto.add(vetorItensVendidosCompletoLinha);
              vetorItensVendidos.add(vetorItensVendidosLinha);
    		
              // The wrapper points to the same full-row vector and is marked as an alteration of
              // an existing line.
              dovgItens.setDadosLinha(vetorItensVendidosCompletoLinha);
    		
              DadoOpcaoVetorGenerico generico = dovgItens;
              
              dovgItens.setTipoOperacao("alteracao");
              outroVetorItens.add(dovgItens);
               
            } else if (evento instanceof DadoItemPagamento) {
              // A payment's full row holds gross value, form description, NSU (hidden) and the
              // plan used; the payments table's criaLinha derives the visible row from that same
              // vector.
              itemPag = (DadoItemPagamento)evento;
              rec = itemPag.getRecebimento();
              if (rec != null) {
                vetorPagCompletoLinha.add(rec.getValorBruto());
                String codTemp = ((rec.getFormaRecebimentoAssociada().getValor().toString()));
                String descTemp = "";
                // A linear search by code; if no code matches, the form description stays "".
                for (int d = 0; d < this.codigosFormas.length; d++) {
                  if (codigosFormas[d].equals(codTemp)) {
                    descTemp = descricoesFormas[d];
                    break;
                  }
                }
                DadoString forma = new DadoString();
                forma.setValor(descTemp);
                CSIDebug.println("TelaTransVenda::carregaDadosTela -> forma:"+forma.getValor());
                vetorPagCompletoLinha.add(forma);
                vetorPagCompletoLinha.add(dadoNSUEv); //CAMPO OCULTO
                vetorPagCompletoLinha.add(rec.getPlanoUtilizado());
                CSIDebug.println("TelaTransVenda::carregaDadosTela -> vai criar linha de pags...");
                vetorPagLinha = getrelNNPagamentos().criaLinha(vetorPagCompletoLinha);
                CSIDebug.println("TelaTransVenda::carregaDadosTela -> vai criar linha de pags...OK");
                int tipoForma = rec.getTipoForma().getValor();
                CSIDebug.println("===========>>>>>>>TelaTransVenda::carregaDadosTela -> vai criar linha de pags - tipo da forma:"+tipoForma);
                // 2 = cheque; 4 e 5 = cartao ou TEF
                if (tipoForma == 2) {
                   // The receipt and its NSU are appended together, so index i in vetorCheques
                   // matches index i in nsusCheques; the same holds for vetorTEFS and nsusTEFS.
                   vetorCheques.add(rec);
                   nsusCheques.add(evento.getNsu().getValor());
                }
                else {
                  if ((tipoForma == 4) ||
                     (tipoForma == 5)) {
                    CSIDebug.println("===========>>>>>>>TelaTransVenda::carregaDadosTela -> vai criar linha de pags - CARTAO OU TEF");
                    vetorTEFS.add(rec);
                    nsusTEFS.add(evento.getNsu().getValor());
                  }
                }
              }
              // When the payment has no receipt, the empty vectors created for this event are
              // still added, giving an empty payment row.
              vetorPagCompleto.add(vetorPagCompletoLinha);
              vetorPag.add(vetorPagLinha);
              dovgPag.setDadosLinha(vetorPagCompletoLinha);
              DadoOpcaoVetorGenerico generico = dovgItens;
              
              dovgPag.setTipoOperacao("alteracao");
              outroVetorPag.add(dovgPag);
              
            }
          }
        }
        // The tables receive the full rows first, then the display rows, then the wrapper lines.
        CSIDebug.println("TelaTransVenda::carregaDadosTela -> vai setar linhas completas 1");
        getrelNNCompleto().setLinhasCompletasTabela(vetorItensVendidosCompleto);
        CSIDebug.println("TelaTransVenda::carregaDadosTela -> vai setar linhas completas 2");
        getrelNNPagamentos().setLinhasCompletasTabela(vetorPagCompleto);
        CSIDebug.println("TelaTransVenda::carregaDadosTela -> vai setar dados tabelas 1");
        getrelNNCompleto().setDadosTabela(vetorItensVendidos);
        CSIDebug.println("TelaTransVenda::carregaDadosTela -> vai setar dados tabelas 2");
        getrelNNPagamentos().setDadosTabela(vetorPag);
        CSIDebug.println("TelaTransVenda::carregaDadosTela -> setou dados tabelas OK");
        
        getrelNNCompleto().setLinhasTabela(outroVetorItens); 
        CSIDebug.println("TelaTransVenda::carregaDadosTela -> setou linhas 1 OK");
        getrelNNPagamentos().setLinhasTabela(outroVetorPag);
        CSIDebug.println("TelaTransVenda::carregaDadosTela -> setou linhas 2 OK");
        
      }

      // Version number of the loaded sale, kept by the screen.
      setNumeroVersao(dadosTrans.getNumeroVersao());
      // Runs even when the sale has no change, so the totals bean then receives zero.
      getbeanTotalPagoSaldo().copiaValorTroco(valorTroco);

    } catch (ExcecaoDataNaoDigitada e) {
      e.printStackTrace();
    }
    CSIDebug.println("TelaTransVenda::carregaDadosTela->FIM");

  }
  
}
