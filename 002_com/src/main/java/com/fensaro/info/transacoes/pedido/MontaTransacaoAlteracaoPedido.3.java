package com.fensaro.info.transacoes.pedido;
import com.fensaro.info.paramsCTF.DadoParamsTransCTF;
import com.fensaro.info.paramsCTF.DadoParamsTransCancelamentoGenerico;
import com.fensaro.info.paramsCTF.DadoParamsTransCartao;
import com.fensaro.info.paramsCTF.DadoParamsTransCheque;
import com.fensaro.info.paramsCTF.DadoParamsTransFinanceiraCartao;
import com.fensaro.info.paramsCTF.DadoParamsTransFinanceiraCartaoCredito;
import com.fensaro.info.paramsCTF.DadoParamsTransFinanceiraCartaoParcelado;
import com.fensaro.info.paramsCTF.ParamsTransCTF;
import com.fensaro.info.paramsCTF.ParamsTransCartao;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartao;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartaoCredito;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartaoParcelado;
import com.fensaro.info.pedido.DadoPagamentoPedido;
import com.fensaro.info.pedido.PagamentoPedido;
import com.fensaro.info.planosPagamentos.DadoOpcaoVetorParcela;
import com.fensaro.info.produtos.ExcecaoProdutoInvalido;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.info.transacoes.venda.DadoItemGenerico;
import com.fensaro.info.transacoes.venda.DadoItemTransacao;
import com.fensaro.info.transacoes.venda.ItemGenerico;
import com.fensaro.info.transacoes.venda.ItemTransacao;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIDebug;
import java.util.Vector;

public class MontaTransacaoAlteracaoPedido implements IntManutencaoDados
{

  /**
   * Applies only the fields whose wrapper is present and flagged by getAltera(); every other field
   * keeps its current value. A null dado returns item unchanged; otherwise item must be non-null.
   * The same item is changed and returned.
   */
  private ItemTransacao
  alteraItemTransacao(DadoItemTransacao dado, ItemTransacao item) throws ExcecaoDadoInvalido
  {
    if(dado != null)
    {
      if(dado.getDesconto() != null && dado.getDesconto().getAltera())
      {
        item.setDesconto(dado.getDesconto().getValor());
      }

      if(dado.getIndicadorDesconto() != null && dado.getIndicadorDesconto().getAltera())
      {
        item.setIndicadorDesconto(dado.getIndicadorDesconto().getValor());
      }

      if(dado.getQuantidade() != null && dado.getQuantidade().getAltera())
      {
        item.setQuantidade(dado.getQuantidade().getValor());
      }

      if(dado.getPrecoPraticado() != null && dado.getPrecoPraticado().getAltera())
      {
        item.setPrecoPraticado(dado.getPrecoPraticado().getValor());
      }

      if(dado.getValorTotal() != null && dado.getValorTotal().getAltera())
      {
        item.setValorTotal(dado.getValorTotal().getValor());
      }

      // The product has no altera flag, so any non-null produto is merged into the current
      // product. ExcecaoProdutoInvalido from that merge is rethrown as ExcecaoDadoInvalido.
      if(dado.getProduto() != null)
      {
        try
        {
          item.setProduto(alteraProdutoTransacao(dado.getProduto(), item.getProduto()));
        }
        catch(ExcecaoProdutoInvalido e)
        {
          throw new ExcecaoDadoInvalido(e);
        }
      }
    }
    return item;
  } // alteraItemTransacao

  /**
   * Same partial-update rule as for items, applied to the payment's receipt. The payment is
   * changed in place and returned.
   */
  private PagamentoPedido
  alteraPagamentoPedido(DadoPagamentoPedido dado, PagamentoPedido pagamento) throws ExcecaoDadoInvalido
  {
    CSIDebug.println("MontaTransacaoAprovacaoPedido::alteraPagamentoPedido - INICIO");

    if(dado != null)
    {
      if(dado.getRecebimento() != null && dado.getRecebimento().getAltera())
      {
        // An existing receipt is merged with the new data. With no receipt there is nothing to
        // merge into, so a new one is built from the data.
        if(pagamento.getRecebimento() != null)
        {
          CSIDebug.println("MontaTransacaoAprovacaoPedido::alteraPagamentoPedido - vai alterar o recebimento");
          pagamento.setRecebimento(alteraRecebimento(dado.getRecebimento(), pagamento.getRecebimento()));
        }
        else
        {
          CSIDebug.println("MontaTransacaoAprovacaoPedido::alteraPagamentoPedido - vai alterar o recebimento");
          pagamento.setRecebimento(montaRecebimento(dado.getRecebimento()));
        }
      }
    }
    CSIDebug.println("MontaTransacaoAprovacaoPedido::alteraPagamentoPedido - FIM");

    return pagamento;
  } // alteraPagamentoPedido

  /**
   * Sets the generic fields first, then the card layers that match dado's runtime type. params
   * must be of the ParamsTrans* subtype that matches dado at each level, or the casts throw
   * ClassCastException.
   */
  private ParamsTransCTF
  alteraParamsTransCTF(DadoParamsTransCTF dado, ParamsTransCTF params) throws ExcecaoDadoInvalido
  {
    ParamsTransCartao paramsCartao = null;
    ParamsTransFinanceiraCartao paramsFCartao = null;
    ParamsTransFinanceiraCartaoCredito paramsCredito = null;
    ParamsTransFinanceiraCartaoParcelado paramsParcelado = null;

    if(dado != null)
    {
      if(dado.getNumTransacao() != null && dado.getNumTransacao().getAltera())
      {
        params.setNumTransacao(dado.getNumTransacao().getValor());
      }
      if(dado.getOperacao() != null && dado.getOperacao().getAltera())
      {
        params.setOperacao(dado.getOperacao().getValor());
      }
      if(dado.getNumDocumento() != null && dado.getNumDocumento().getAltera())
      {
        params.setNumDocumento(dado.getNumDocumento().getValor());
      }
      if(dado.getCodigoMoeda() != null && dado.getCodigoMoeda().getAltera())
      {
        params.setCodigoMoeda(dado.getCodigoMoeda().getValor());
      }
      if(dado.getValor() != null && dado.getValor().getAltera())
      {
        params.setValor(dado.getValor().getValor());
      }
      if(dado.getParamsInternos() != null && dado.getParamsInternos().getAltera())
      {
        params.setParametrosInternos(dado.getParamsInternos().getValor());
      }
      if(dado.getBit62() != null && dado.getBit62().getAltera())
      {
        params.setBit62(dado.getBit62().getValor());
      }
      if(dado instanceof DadoParamsTransCartao)
      {
        DadoParamsTransCartao dadoPTCartao = (DadoParamsTransCartao)dado;
        paramsCartao = (ParamsTransCartao)params;

        if(dadoPTCartao.getCartao() != null && dadoPTCartao.getCartao().getAltera())
        {
          paramsCartao.setCartao(dadoPTCartao.getCartao().getValor());
        }
        if(dadoPTCartao.getVencimentoCartao() != null && dadoPTCartao.getVencimentoCartao().getAltera())
        {
          paramsCartao.setVencimentoCartao(dadoPTCartao.getVencimentoCartao().getValor());
        }
        if(dadoPTCartao.getNomeCliente() != null && dadoPTCartao.getNomeCliente().getAltera())
        {
          paramsCartao.setNomeCliente(dadoPTCartao.getNomeCliente().getValor());
        }
        if(dadoPTCartao.getUltimos4Digitos() != null && dadoPTCartao.getUltimos4Digitos().getAltera())
        {
          paramsCartao.setUltimos4Digitos(dadoPTCartao.getUltimos4Digitos().getValor());
        }
        if(dadoPTCartao.getSolicit4UltimosDigitos() != null && dadoPTCartao.getSolicit4UltimosDigitos().getAltera())
        {
          paramsCartao.setSolicit4UltimosDigitos(dadoPTCartao.getSolicit4UltimosDigitos().getValor());
        }

        params = paramsCartao;

        // A generic cancellation takes only the card fields set above.
        if( (dado instanceof DadoParamsTransCancelamentoGenerico) )
        {
        }
        else
        if(dado instanceof DadoParamsTransFinanceiraCartao)
        {
          DadoParamsTransFinanceiraCartao dadoPTFCartao = (DadoParamsTransFinanceiraCartao)dado;
          paramsFCartao = (ParamsTransFinanceiraCartao)params;

          if(dadoPTFCartao.getSenha() != null && dadoPTFCartao.getSenha().getAltera())
          {
            paramsFCartao.setSenha((dadoPTFCartao.getSenha()).getValor());
          }
          if(dadoPTFCartao.getPrecisaSenha() != null && dadoPTFCartao.getPrecisaSenha().getAltera())
          {
            paramsFCartao.setPrecisaSenha((dadoPTFCartao.getPrecisaSenha()).getValor());
          }
          if(dadoPTFCartao.getTamanhoSenha() != null && dadoPTFCartao.getTamanhoSenha().getAltera())
          {
            paramsFCartao.setTamanhoSenha((dadoPTFCartao.getTamanhoSenha()).getValor());
          }
          if(dadoPTFCartao.getFormaPagamento() != null && dadoPTFCartao.getFormaPagamento().getAltera())
          {
            paramsFCartao.setFormaPagamento((dadoPTFCartao.getFormaPagamento()).getValor());
          }
          if(dadoPTFCartao.getAlgorLeituraSenhaPin() != null && dadoPTFCartao.getAlgorLeituraSenhaPin().getAltera())
          {
            paramsFCartao.setAlgorLeituraSenhaPin(dadoPTFCartao.getAlgorLeituraSenhaPin().getValor());
          }

          params = paramsFCartao;

          // Credit is tested before installments, and only one of the two branches runs.
          if(dado instanceof DadoParamsTransFinanceiraCartaoCredito)
          {
            DadoParamsTransFinanceiraCartaoCredito dadoCredito =(DadoParamsTransFinanceiraCartaoCredito)dado;
            paramsCredito = (ParamsTransFinanceiraCartaoCredito)params;

            if(dadoCredito.getNumParcelas() != null && dadoCredito.getNumParcelas().getAltera())
            {
              paramsCredito.setNumParcelas(dadoCredito.getNumParcelas().getValor());
            }

            params = paramsCredito;
          }
          else
          if(dado instanceof DadoParamsTransFinanceiraCartaoParcelado)
          {
            DadoParamsTransFinanceiraCartaoParcelado dadoParcelado = (DadoParamsTransFinanceiraCartaoParcelado)
                                                                                                             dado;
            paramsParcelado = (ParamsTransFinanceiraCartaoParcelado)params;

            if(dadoParcelado.getParcelas() != null)
            {
              if(dadoParcelado.getParcelas().getAltera())
              {
                if(dadoParcelado.getParcelas().getValor() != null)
                {
                  Vector vParcelas = (Vector)dadoParcelado.getParcelas().getValor();

                  for(int i = 0; i < vParcelas.size(); i++)
                  {
                    DadoOpcaoVetorParcela opParcela = (DadoOpcaoVetorParcela)vParcelas.get(i);

                    // Null entries and entries without a value are skipped.
                    if(opParcela != null)
                    {
                      if(opParcela.getValor() != null)
                      {
                        // "alteracao" deletes the entry under the value's key and then includes
                        // the new value. Deleting first stops inclui from rejecting a key that is
                        // already present. "exclusao" needs the key to exist and "inclusao" needs
                        // it to be absent. Operation names other than these three change nothing.
                        if( (opParcela.getTipoOperacao().equals("alteracao")) ||
                            (opParcela.getTipoOperacao().equals("exclusao")) )
                        {
                          // An exception here ends the loop. Changes made by earlier entries and
                          // earlier fields stay applied to params.
                          try
                          {
                            paramsParcelado.getConjuntoParcelas().deleta(opParcela.getValor().getChave());
                          }
                          catch(ExcecaoObjetoInexistente e)
                          {
                            throw new ExcecaoDadoInvalido(e);
                          }
                        }
                        if( (opParcela.getTipoOperacao().equals("alteracao")) ||
                            (opParcela.getTipoOperacao().equals("inclusao")) )
                        {
                          try
                          {
                            paramsParcelado.getConjuntoParcelas().inclui(opParcela.getValor());
                          }
                          catch(ExcecaoObjetoJaExistente e)
                          {
                            throw new ExcecaoDadoInvalido(e);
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
      }
      else
      if(dado instanceof DadoParamsTransCheque)
      {
        // nothing to change for cheque parameters
      }
    }
    return params;
  } // alteraParamsTransCTF
}
