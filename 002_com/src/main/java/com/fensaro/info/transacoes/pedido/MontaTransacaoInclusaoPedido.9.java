/*
 * Converts incoming transfer objects into order domain objects: exception reports, order items,
 * transaction items, order payments and receipt data. Order items are built top-down:
 * montaItemPedido calls montaItemTransacao, which calls montaProdutoTransacao for the product, and
 * calls itself for the nested option of an item with an option. Payments go through
 * montaRecebimento, and receipt data is dispatched on the concrete DTO subtype. Checked exceptions
 * from the domain constructors and setters are rethrown as ExcecaoDadoInvalido, so callers handle
 * a single failure type. The methods shown keep no state between calls; each works only on its
 * argument and its return value.
 */
package com.fensaro.info.transacoes.pedido;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.paramsCTF.ParamsTransCTF;
import com.fensaro.info.pedido.DadoItemPedido;
import com.fensaro.info.pedido.DadoPagamentoPedido;
import com.fensaro.info.pedido.ItemPedido;
import com.fensaro.info.pedido.PagamentoPedido;
import com.fensaro.info.produtos.ExcecaoProdutoInvalido;
import com.fensaro.info.produtos.ProdutoTransacao;
import com.fensaro.info.recebimentos.DadoDadosRecebimento;
import com.fensaro.info.recebimentos.DadoOpcaoVetorDadoGenerico;
import com.fensaro.info.recebimentos.DadoRecebimentoCheque;
import com.fensaro.info.recebimentos.DadoRecebimentoDinheiro;
import com.fensaro.info.recebimentos.DadoRecebimentoGenerico;
import com.fensaro.info.recebimentos.DadoRecebimentoTEF;
import com.fensaro.info.recebimentos.DadoRecebimentoTEFCreditoMagnetico;
import com.fensaro.info.recebimentos.DadoRecebimentoTEFDebitoMagnetico;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.RecebimentoCheque;
import com.fensaro.info.recebimentos.RecebimentoDinheiro;
import com.fensaro.info.recebimentos.RecebimentoGenerico;
import com.fensaro.info.recebimentos.RecebimentoTEF;
import com.fensaro.info.recebimentos.RecebimentoTEFCreditoMagnetico;
import com.fensaro.info.recebimentos.RecebimentoTEFDebitoMagnetico;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.info.transacoes.venda.DadoItemComOpcao;
import com.fensaro.info.transacoes.venda.DadoItemGenerico;
import com.fensaro.info.transacoes.venda.DadoItemTransacao;
import com.fensaro.info.transacoes.venda.ExcecaoItemInvalido;
import com.fensaro.info.transacoes.venda.ExcecaoItemPedidoInvalido;
import com.fensaro.info.transacoes.venda.ItemComOpcao;
import com.fensaro.info.transacoes.venda.ItemGenerico;
import com.fensaro.info.transacoes.venda.ItemTransacao;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.manager.DadoInformeExcecao;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import java.util.Vector;

public class MontaTransacaoInclusaoPedido implements IntManutencaoDados {

  /**
   * Preenche um objeto InformeExcecao com informacoes encontradas no DTO
   * 
   * @param dado
   * @return
   * @throws ExcecaoDadoInvalido
   */
  private InformeExcecao montaInformeExcecao(DadoInformeExcecao dado)
      throws ExcecaoDadoInvalido {
    // ie stays null only until the required-field check below passes; otherwise the method throws
    // instead of returning null.
    InformeExcecao ie = null;
    String complemento       = "";
    String detalhes[]        = null;
    Vector dados             = null;

    CSIDebug.println("MontaTransConsultaProduto::montaInformeExcecao - INICIO");
    // Name, message code and time are mandatory, and both the wrapper and its inner value must be
    // non-null for each; missing any of the six sends control to the ExcecaoDadoInvalido at the
    // end.
    if (dado.getNomeExcecao() != null
        && dado.getNomeExcecao().getValor()  != null && dado.getCodigoMensagem() != null
        && dado.getCodigoMensagem().getValor()  != null && dado.getHora() != null
        && dado.getHora().getValor()  != null) {

      //Obtendo a lista de informacoes de detalhes.

      if (dado.getInformacoesDetalhe() != null
          && dado.getInformacoesDetalhe().getValor()  != null) {

        // The detail array is sized from the vector, so a list of three entries yields a
        // three-slot array; with no detail list, detalhes stays null and the report receives null
        // rather than an empty array.
        dados = dado.getInformacoesDetalhe().getValor() ;
        detalhes = new String[dados.size()];
      }

      if (detalhes != null) {
        for (int i = 0; i < detalhes.length; i++) {
            // Every element of the detail vector is cast to DadoOpcaoVetorValorString, so a vector
            // holding any other type fails here with a ClassCastException.
            detalhes[i] = ((DadoOpcaoVetorValorString) dados.get(i)).getValor();
        }
      }
      // The complement is optional and stays the empty string when absent, so InformeExcecao never
      // receives a null complement from this method.
      if (dado.getComplemento() != null && dado.getComplemento().getValor()  != null) {
        complemento = dado.getComplemento().getValor();
      }

      ie = new InformeExcecao(dado.getNomeExcecao().getValor(), dado
          .getCodigoMensagem().getValor(), detalhes, dado.getHora().getValor(), complemento);
    } else {
      throw new ExcecaoDadoInvalido();
    }
    return ie;
  }

  /**
   * Monta item do pedido a partir do DTO
   * 
   * @param dado
   * @return
   * @throws ExcecaoDadoInvalido
   */
  private ItemPedido montaItemPedido(DadoItemPedido dado)
      throws ExcecaoDadoInvalido {
    ItemPedido item = null;

    // Item number (wrapper and value) and the inner transaction item are required; without them
    // the method returns null instead of throwing.
    if (dado != null && dado.getNumeroItem() != null
        && dado.getNumeroItem().getValor()  != null && dado.getItem() != null) {
      ItemTransacao itemTransacao = montaItemTransacao(dado.getItem());

      // A null from montaItemTransacao (incomplete quantity, price, total or product) makes this
      // whole method return null as well.
      if (itemTransacao != null) {
        if (dado instanceof DadoItemComOpcao) {
          if (((DadoItemComOpcao) dado).getOpcao() != null) {
            // Recursive call: the option is itself an order item and goes through the same
            // validation, so an option nested inside an option is built the same way.
            ItemPedido opcao = montaItemPedido(((DadoItemComOpcao) dado)
                .getOpcao());
            try {
              // Each checked exception from the ItemComOpcao constructor is wrapped so callers
              // only handle ExcecaoDadoInvalido.
              item = new ItemComOpcao(dado.getNumeroItem().getValor(),
                  itemTransacao, opcao);
            } catch (ExcecaoStringInvalido e) {
              throw new ExcecaoDadoInvalido(e);
            } catch (ExcecaoItemPedidoInvalido e) {
              throw new ExcecaoDadoInvalido(e);
            } catch (ExcecaoItemInvalido e) {
              throw new ExcecaoDadoInvalido(e);
            }
          }
        } else {
          try {
            item = new ItemPedido(dado.getNumeroItem().getValor(), itemTransacao);
          } catch (ExcecaoStringInvalido e) {
            throw new ExcecaoDadoInvalido(e);
          } catch (ExcecaoItemInvalido e) {
            throw new ExcecaoDadoInvalido(e);
          }
        }
        // Delivery form, assembler and seller name are optional and are copied only when both the
        // wrapper and its value are present.
        if (dado.getFormaEntrega() != null
            && dado.getFormaEntrega().getValor()  != null) {
          item.setFormaEntrega(dado.getFormaEntrega().getValor());
        }
        if (dado.getMontadora() != null
            && dado.getMontadora().getValor()  != null) {
          item.setMontadora(dado.getMontadora().getValor());
        }
        if (dado.getNomeVendedor() != null
            && dado.getNomeVendedor().getValor()  != null) {
          item.setNomeVendedor(dado.getNomeVendedor().getValor());
        }
        if (dado.getVendedor() != null) {
          // Only the wrapper is checked here; its value is turned into a String with toString
          // before building the ChaveString key.
          ChaveString vendedor = new ChaveString(dado.getVendedor().getValor()
              .toString());
          item.setVendedor(vendedor);
        }
      }
    }

    return item;
  }

  /**
   * Constroi o item de transacao
   * 
   * @param dado
   * @return
   * @throws ExcecaoDadoInvalido
   */
  private ItemTransacao montaItemTransacao(DadoItemTransacao dado)
      throws ExcecaoDadoInvalido {

    ItemTransacao item = null;

    // The DTO is cast to DadoItemGenerico for every field check, so any other DadoItemTransacao
    // subtype fails with a ClassCastException; quantity, practised price and total are all
    // required, otherwise null is returned.
    if (dado != null && dado.getProduto() != null
        && ((DadoItemGenerico) dado).getQuantidade() != null
        && ((DadoItemGenerico) dado).getQuantidade().getValor()  != null
        && ((DadoItemGenerico) dado).getPrecoPraticado() != null
        && ((DadoItemGenerico) dado).getPrecoPraticado().getValor()  != null
        && ((DadoItemGenerico) dado).getValorTotal() != null
        && ((DadoItemGenerico) dado).getValorTotal().getValor()  != null) {

      // A null product leaves item null, so the caller's own null check then makes the order item
      // null too.
      ProdutoTransacao produto = montaProdutoTransacao(dado.getProduto());
      if (produto != null) {
        try {
          item = new ItemTransacao(produto,
              ((DadoItemGenerico) dado).getQuantidade().getValor(),
              ((DadoItemGenerico) dado).getPrecoPraticado().getValor(),
              ((DadoItemGenerico) dado).getValorTotal().getValor());

          // Discount and discount indicator are optional extras applied after construction through
          // the ItemGenerico view of the item.
          if (((DadoItemGenerico) dado).getDesconto() != null
              && ((DadoItemGenerico) dado).getDesconto().getValor()  != null) {
            ((ItemGenerico) item).setDesconto(((DadoItemGenerico) dado)
                .getDesconto().getValor());
          }

          if (((DadoItemGenerico) dado).getIndicadorDesconto() != null
              && ((DadoItemGenerico) dado).getIndicadorDesconto().getValor()  != null) {
            ((ItemGenerico) item)
                .setIndicadorDesconto(((DadoItemGenerico) dado)
                    .getIndicadorDesconto().getValor());
          }
        } catch (ExcecaoProdutoInvalido e) {
          // ExcecaoProdutoInvalido from the constructor is wrapped so the caller sees
          // ExcecaoDadoInvalido.
          throw new ExcecaoDadoInvalido(e);
        }
      }
    }
    return item;
  }

  /**
   * Monta Pagamento do Pedido a partir do DTO respectivo
   * 
   * @param dado
   * @return pagamento do pedido
   * @throws ExcecaoDadoInvalido
   */
  private PagamentoPedido montaPagamentoPedido(DadoPagamentoPedido dado)
      throws ExcecaoDadoInvalido {
    PagamentoPedido pagamento = null;

    // A null DTO gives a null payment, but any non-null DTO gives a PagamentoPedido even when it
    // carries no receipt.
    if (dado != null) {
      pagamento = new PagamentoPedido();
      if (dado.getRecebimento() != null) {
        pagamento.setRecebimento(montaRecebimento(dado.getRecebimento()));
      }
    }

    return pagamento;
  }

  /**
   * Monta dados do recebimento
   * 
   * @param dado
   * @return
   * @throws ExcecaoDadoInvalido
   */
  private DadosRecebimento montaDadosRecebimento(DadoDadosRecebimento dado)
      throws ExcecaoDadoInvalido {

    DadosRecebimento recebimento = null;
    // The amount is the only mandatory field; without it the method returns null for every receipt
    // subtype.
    if (dado!= null && dado.getValor() != null && dado.getValor().getValor() != null){
        
        CSIBigDecimal valor = dado.getValor().getValor();
        // The tem* flags record whether a code or accepted flag was sent at all, so the primitive
        // defaults 0 and false are never pushed into the receipt when the DTO omitted them.
        boolean temCodigo = false;  
        boolean temFlagAcatado = false;
        int codigo=0;
        Data data =null;
        boolean flagAcatado = false;
        
        if (dado.getCodigo() != null) {
            temCodigo = true;
            codigo = dado.getCodigo().getValor() ; 
        }
        if (dado.getData() != null && dado.getData().getValor() != null){
            data = dado.getData().getValor(); 
        }
        if (dado.getFlagAcatado() != null){
            temFlagAcatado = true;
            flagAcatado = dado.getFlagAcatado().getValor(); 
        }
        // The concrete receipt class is chosen by the DTO's runtime subtype; a DTO matching none
        // of these branches leaves recebimento null and the method returns null.
        if (dado instanceof DadoRecebimentoCheque) {
          DadoRecebimentoCheque dadoRecCheque = (DadoRecebimentoCheque) dado;
          recebimento = new RecebimentoCheque(valor);
          if (dadoRecCheque.getAgencia() != null && dadoRecCheque.getAgencia().getValor()  != null)
            ((RecebimentoCheque) recebimento).setAgencia(dadoRecCheque.getAgencia().getValor());
          if (dadoRecCheque.getAutenticacao() != null && dadoRecCheque.getAutenticacao().getValor()  != null) {
            // The authentication array has one slot per vector entry; slots whose entry or code is
            // null stay null, so a vector of three where the second entry is null gives an array
            // whose second slot is null.
            Vector vAutent = dadoRecCheque.getAutenticacao().getValor();
            String[] arrayAut = new String[vAutent.size()];
            for (int i = 0; i < arrayAut.length; i++) {
              DadoOpcaoVetorValorString elemAutent = (DadoOpcaoVetorValorString) vAutent.get(i);
              if (elemAutent != null){
                // The code of each entry is read, not its value.
                if (((DadoOpcaoVetor) elemAutent).getCodigo() != null)
                  arrayAut[i] = ((DadoOpcaoVetor) elemAutent).getCodigo() ;
              }
            }
            ((RecebimentoCheque) recebimento).setAutenticacao( arrayAut);
          }
          if (dadoRecCheque.getBanco() != null && dadoRecCheque.getBanco().getValor()  != null)
            ((RecebimentoCheque) recebimento).setBanco(dadoRecCheque.getBanco().getValor());
          if (dadoRecCheque.getCodigoCliente() != null && dadoRecCheque.getCodigoCliente().getValor()  != null)
            ((RecebimentoCheque) recebimento).setCodigoCliente(dadoRecCheque.getCodigoCliente().getValor());
          if (dadoRecCheque.getCompensacao() != null && dadoRecCheque.getCompensacao().getValor()  != null)
            ((RecebimentoCheque) recebimento).setCompensacao(dadoRecCheque.getCompensacao().getValor()); 
          // Only the wrapper is checked for phone confirmation, unlike the other cheque fields,
          // which also require a non-null inner value.
          if (dadoRecCheque.getConfirmacaoTelefone() != null)
            ((RecebimentoCheque) recebimento).setConfirmacaoTelefone(dadoRecCheque.getConfirmacaoTelefone().getValor());
          if (dadoRecCheque.getConta() != null && dadoRecCheque.getConta().getValor()  != null)
            ((RecebimentoCheque) recebimento).setConta(dadoRecCheque.getConta().getValor());
          if (dadoRecCheque.getDataNascimentoCliente() != null && dadoRecCheque.getDataNascimentoCliente().getValor()  != null)
            ((RecebimentoCheque) recebimento).setDataNascimentoCliente(dadoRecCheque.getDataNascimentoCliente().getValor());
          if (dadoRecCheque.getDdd() != null && dadoRecCheque.getDdd().getValor()  != null)
            ((RecebimentoCheque) recebimento).setDdd(dadoRecCheque.getDdd().getValor());
          if (dadoRecCheque.getFone() != null && dadoRecCheque.getFone().getValor()  != null)
            ((RecebimentoCheque) recebimento).setFone(dadoRecCheque.getFone().getValor());
          if (dadoRecCheque.getIdentificacaoPessoa() != null && dadoRecCheque.getIdentificacaoPessoa().getValor()  != null)
            ((RecebimentoCheque) recebimento).setIdentificacaoPessoa(dadoRecCheque.getIdentificacaoPessoa().getValor());
          if (dadoRecCheque.getNomeCliente() != null && dadoRecCheque.getNomeCliente().getValor()  != null)
            ((RecebimentoCheque) recebimento).setNomeCliente(dadoRecCheque.getNomeCliente().getValor());
          if (dadoRecCheque.getNumCheque() != null && dadoRecCheque.getNumCheque().getValor()  != null)
            ((RecebimentoCheque) recebimento).setNumCheque(dadoRecCheque.getNumCheque().getValor());
          if (dadoRecCheque.getNumeroIdentidade() != null && dadoRecCheque.getNumeroIdentidade().getValor()  != null)
            ((RecebimentoCheque) recebimento).setNumeroIdentidade(dadoRecCheque.getNumeroIdentidade().getValor());
          if (dadoRecCheque.getOrigemDocumento() != null && dadoRecCheque.getOrigemDocumento().getValor()  != null)
            ((RecebimentoCheque) recebimento).setOrigemDocumento(dadoRecCheque.getOrigemDocumento().getValor());
          if (dadoRecCheque.getTipoCartao() != null&& dadoRecCheque.getTipoCartao().getValor()  != null)
            ((RecebimentoCheque) recebimento).setTipoCartao(dadoRecCheque.getTipoCartao().getValor());
        } else if (dado instanceof DadoRecebimentoDinheiro) {
          // A cash receipt carries only the amount plus the common fields applied at the end.
          recebimento = new RecebimentoDinheiro(valor);
        } else if (dado instanceof DadoRecebimentoGenerico) {
          recebimento = new RecebimentoGenerico(valor);
          DadoRecebimentoGenerico dadoRecGenerico = (DadoRecebimentoGenerico) dado;
          if (dadoRecGenerico.getIdCliente() != null)
            ((RecebimentoGenerico) recebimento).setIdCliente(dadoRecGenerico.getIdCliente().getValor());
          // Null vector entries and entries without a value are skipped, so only populated generic
          // data items are added, in vector order.
          if (dadoRecGenerico.getDados() != null && dadoRecGenerico.getDados().getValor()  != null) {
            Vector vDados = dadoRecGenerico.getDados().getValor() ;
            for (int i = 0; i < vDados.size(); i++) {
              if (vDados.get(i) != null) {
                DadoOpcaoVetorDadoGenerico opDadoGenerico = (DadoOpcaoVetorDadoGenerico) vDados.get(i);
                if (opDadoGenerico != null && opDadoGenerico.getValor()  != null)
                  ((RecebimentoGenerico) recebimento).incluiDadoGenerico(opDadoGenerico.getValor());
              }
            }
          }
        } else if (dado instanceof DadoRecebimentoTEF) {
          if (dado instanceof DadoRecebimentoTEFCreditoMagnetico) {
            // A credit receipt is created only when the number of instalments is supplied; for
            // example, numParcelas 3 builds RecebimentoTEFCreditoMagnetico(valor, 3), and without
            // it recebimento stays null.
            if ( ( (DadoRecebimentoTEFCreditoMagnetico) dado).getNumParcelas() != null) {
              int numParcelas = ( (DadoRecebimentoTEFCreditoMagnetico) dado).getNumParcelas().getValor();
              recebimento = new RecebimentoTEFCreditoMagnetico(valor, numParcelas);
            }
          } else if (dado instanceof DadoRecebimentoTEFDebitoMagnetico) {
            recebimento = new RecebimentoTEFDebitoMagnetico(valor);
          }
          if ( ( (DadoRecebimentoTEF) dado).getParamTrans() != null) {
              // The transaction parameters are built through montaParamsTransCTF and attached only
              // when that call returns non-null.
              ParamsTransCTF params = montaParamsTransCTF(((DadoRecebimentoTEF) dado).getParamTrans());
              if (params != null)
                ( (RecebimentoTEF) recebimento).setParamTrans(params);
          }
        }
        // Code, date and accepted flag apply to every receipt subtype, so they are set once here
        // after the subtype-specific construction.
        if (recebimento != null){
            if (temCodigo){
                recebimento.setCodigo(codigo);
            }
            try {
                if (data != null){
                    // setData can reject the date with ExcecaoDataInvalida, which is wrapped like
                    // the other checked exceptions; the code may already have been set on the
                    // receipt by then.
                    recebimento.setData(data);
                }
            } catch (ExcecaoDataInvalida e) {
                throw new ExcecaoDadoInvalido(e);
            }
            if (temFlagAcatado)
                recebimento.setAcatado(flagAcatado); 
         }
    }
    return recebimento;     
  }
}
