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

public class MontaTransacaoAprovaCredito implements IntManutencaoDados {

  /**
   * Resumo: Constroi um objeto DadosRecebimento.
   * Parâmetros: o Dado de Dados de Recebimento.
   * Exceções: ExcecaoDadoInvalido, caso algum dado seja inválido.
   */
  private DadosRecebimento montaDadosRecebimento(DadoDadosRecebimento dado) throws ExcecaoDadoInvalido {
    DadosRecebimento recebimento = null;
    if ((dado != null)
        && (dado.getValor() != null)
        && (dado.getValor().getValor() != null)) {

      CSIBigDecimal valor = dado.getValor().getValor();

      boolean temCodigo = false;
      boolean temFlagAcatado = false;

      int codigo = 0;
      Data data = null;
      boolean flagAcatado = false;

      if (dado.getCodigo() != null) {
        temCodigo = true;
        codigo = dado.getCodigo().getValor();
      }

      if ((dado.getData() != null)
          && (dado.getData().getValor() != null)) {
        data = dado.getData().getValor();
      }

      if (dado.getFlagAcatado() != null) {
        temFlagAcatado = true;
        flagAcatado = dado.getFlagAcatado().getValor();
      }

      if (dado instanceof DadoRecebimentoCheque) {
        DadoRecebimentoCheque dadoRecCheque = (DadoRecebimentoCheque)dado;
        recebimento = new RecebimentoCheque(valor);

        if ((dadoRecCheque.getAgencia() != null)
            && (dadoRecCheque.getAgencia().getValor() != null)) {
          ((RecebimentoCheque)recebimento).setAgencia(dadoRecCheque.getAgencia().getValor());
        }

        if ((dadoRecCheque.getAutenticacao() != null)
            && (dadoRecCheque.getAutenticacao().getValor() != null)) {
          Vector vAutent = dadoRecCheque.getAutenticacao().getValor();
          String[] arrayAut = new String[vAutent.size()];
          for (int i = 0; i < arrayAut.length; i++) {
            DadoOpcaoVetorValorString elemAutent = (DadoOpcaoVetorValorString)vAutent.get(i);
            if (elemAutent != null) {
              if (((DadoOpcaoVetor)elemAutent).getCodigo() != null) {
                arrayAut[i] = ((DadoOpcaoVetor)elemAutent).getCodigo();
              }
            }
          }
          ((RecebimentoCheque)recebimento).setAutenticacao(arrayAut);
        }

        if (dadoRecCheque.getBanco() != null) {
          if (dadoRecCheque.getBanco().getValor() != null) {
            ((RecebimentoCheque)recebimento).setBanco(dadoRecCheque.getBanco().getValor());
          }
        }

        if (dadoRecCheque.getCodigoCliente() != null) {
          if (dadoRecCheque.getCodigoCliente().getValor() != null) {
            ((RecebimentoCheque)recebimento).setCodigoCliente(dadoRecCheque.getCodigoCliente().getValor());
          }
        }

        if (dadoRecCheque.getCompensacao() != null) {
          if (dadoRecCheque.getCompensacao().getValor() != null) {
            ((RecebimentoCheque)recebimento).setCompensacao(dadoRecCheque.getCompensacao().getValor());
          }
        }

        if (dadoRecCheque.getConfirmacaoTelefone() != null) {
          ((RecebimentoCheque)recebimento).setConfirmacaoTelefone(dadoRecCheque.getConfirmacaoTelefone().getValor());
        }

        if (dadoRecCheque.getConta() != null) {
          if (dadoRecCheque.getConta().getValor() != null) {
            ((RecebimentoCheque)recebimento).setConta(dadoRecCheque.getConta().getValor());
          }
        }

        if (dadoRecCheque.getDataNascimentoCliente() != null) {
          if (dadoRecCheque.getDataNascimentoCliente().getValor() != null) {
            ((RecebimentoCheque)recebimento).setDataNascimentoCliente(dadoRecCheque.getDataNascimentoCliente().getValor());
          }
        }

        if (dadoRecCheque.getDdd()!= null) {
          if (dadoRecCheque.getDdd().getValor()!= null) {
            ((RecebimentoCheque)recebimento).setDdd(dadoRecCheque.getDdd().getValor());
          }
        }

        if (dadoRecCheque.getFone() != null) {
          if (dadoRecCheque.getFone().getValor() != null) {
            ((RecebimentoCheque)recebimento).setFone(dadoRecCheque.getFone().getValor());
          }
        }

        if ((dadoRecCheque.getIdentificacaoPessoa() != null)
            && (dadoRecCheque.getIdentificacaoPessoa().getValor() != null)) {
          ((RecebimentoCheque)recebimento).setIdentificacaoPessoa(dadoRecCheque.getIdentificacaoPessoa().getValor());
        }

        if (dadoRecCheque.getNomeCliente() != null) {
          if (dadoRecCheque.getNomeCliente().getValor() != null) {
            ((RecebimentoCheque)recebimento).setNomeCliente(dadoRecCheque.getNomeCliente().getValor());
          }
        }

        if (dadoRecCheque.getNumCheque() != null) {
          if (dadoRecCheque.getNumCheque().getValor() != null) {
            ((RecebimentoCheque)recebimento).setNumCheque(dadoRecCheque.getNumCheque().getValor());
          }
        }

        if ((dadoRecCheque.getNumeroIdentidade() != null)
            && (dadoRecCheque.getNumeroIdentidade().getValor() != null)) {
          ((RecebimentoCheque)recebimento).setNumeroIdentidade(dadoRecCheque.getNumeroIdentidade().getValor());
        }

        if (dadoRecCheque.getOrigemDocumento() != null) {
          if (dadoRecCheque.getOrigemDocumento().getValor() != null) {
            ((RecebimentoCheque)recebimento).setOrigemDocumento(dadoRecCheque.getOrigemDocumento().getValor());
          }
        }

        if (dadoRecCheque.getTipoCartao() != null) {
          if (dadoRecCheque.getTipoCartao().getValor() != null) {
            ((RecebimentoCheque)recebimento).setTipoCartao(dadoRecCheque.getTipoCartao().getValor());
          }
        }

      } else if (dado instanceof DadoRecebimentoDinheiro) {
        recebimento = new RecebimentoDinheiro(valor);  

      } else if (dado instanceof DadoRecebimentoGenerico) {
        recebimento = new RecebimentoGenerico(valor);
        DadoRecebimentoGenerico dadoRecGenerico = (DadoRecebimentoGenerico)dado;
        if (dadoRecGenerico.getIdCliente() != null) {
          ((RecebimentoGenerico)recebimento).setIdCliente(dadoRecGenerico.getIdCliente().getValor());
        }

        if ((dadoRecGenerico.getDados() != null)
            && (dadoRecGenerico.getDados().getValor() != null)) {

          Vector vDados = dadoRecGenerico.getDados().getValor();
          for (int i = 0; i < vDados.size(); i++) {
            if (vDados.get(i) != null) {
              DadoOpcaoVetorDadoGenerico opDadoGenerico = (DadoOpcaoVetorDadoGenerico)vDados.get(i);
              if ((opDadoGenerico != null)
                  && (opDadoGenerico.getValor() != null)) {
                ((RecebimentoGenerico)recebimento).incluiDadoGenerico(opDadoGenerico.getValor());
              }
            }
          }
        }

      } else if (dado instanceof DadoRecebimentoTEF) {
        if (dado instanceof DadoRecebimentoTEFCreditoMagnetico) {
          if (((DadoRecebimentoTEFCreditoMagnetico)dado).getNumParcelas() != null) {
            int numParcelas = ((DadoRecebimentoTEFCreditoMagnetico)dado).getNumParcelas().getValor();
            recebimento = new RecebimentoTEFCreditoMagnetico(valor, numParcelas);
          }

        } else if (dado instanceof DadoRecebimentoTEFDebitoMagnetico) {
          recebimento = new RecebimentoTEFDebitoMagnetico(valor);
        }

        if (((DadoRecebimentoTEF)dado).getParamTrans() != null) {
          ParamsTransCTF params = montaParamsTransCTF(((DadoRecebimentoTEF)dado).getParamTrans());
          if (params != null && recebimento != null) {
            ((RecebimentoTEF)recebimento).setParamTrans(params);
          }
        }
      }

      if (recebimento != null) {
        if (temCodigo) {
          recebimento.setCodigo(codigo);
        }

        try {
          if (data != null) {
            recebimento.setData(data);  
          }
        } catch (ExcecaoDataInvalida e) {
          throw new ExcecaoDadoInvalido(e);
        }

        if (temFlagAcatado) {
          recebimento.setAcatado(flagAcatado);  
        }
      }
    }

    return recebimento;
  }

  /**
   * Resumo: Constrói um objeto InformeExcecao.
   * Parâmetros: DadoInformeExcecao.
   * Exceções: ExcecaoDadoInvalido, caso falte nome da exceção, código da mensagem ou hora.
   */
  private InformeExcecao montaInformeExcecao(DadoInformeExcecao dadoInformeExcecao) throws ExcecaoDadoInvalido {
    CSIDebug.println("MontaTransConsultaProduto::montaInformeExcecao - INICIO");

    if ((dadoInformeExcecao.getNomeExcecao() != null)
        && (dadoInformeExcecao.getNomeExcecao().getValor() != null)
        && (dadoInformeExcecao.getCodigoMensagem() != null)
        && (dadoInformeExcecao.getCodigoMensagem().getValor() != null)
        && (dadoInformeExcecao.getHora() != null)
        && (dadoInformeExcecao.getHora().getValor() != null)) {

      Vector vDetalhes = null;
      String[] detalhes = null;

      if ((dadoInformeExcecao.getInformacoesDetalhe() != null)
          && (dadoInformeExcecao.getInformacoesDetalhe().getValor() != null)) {
        vDetalhes = dadoInformeExcecao.getInformacoesDetalhe().getValor();
        detalhes = new String[vDetalhes.size()];
      }

      String complemento = "";

      if (detalhes != null) {
        for(int i = 0; i < detalhes.length; i++) {
          detalhes[i] = ((DadoOpcaoVetorValorString)vDetalhes.get(i)).getValor();
        }
      }

      if ((dadoInformeExcecao.getComplemento() != null)
          && (dadoInformeExcecao.getComplemento().getValor() != null)) {
        complemento = dadoInformeExcecao.getComplemento().getValor();
      }

      return new InformeExcecao(dadoInformeExcecao.getNomeExcecao().getValor(),
                                dadoInformeExcecao.getCodigoMensagem().getValor(),
                                detalhes,
                                dadoInformeExcecao.getHora().getValor(),
                                complemento);
    } else {
      throw new ExcecaoDadoInvalido();
    }
  }

  /**
   * Resumo: Constroi objeto de item do pedido
   * Parâmetros: o dado de item do pedido
   * Exceções: ExcecaoDadoInvalido, caso algum dado seja inválido
   */
  private ItemPedido montaItemPedido(DadoItemPedido dado) throws ExcecaoDadoInvalido {
    ItemPedido item = null;

    if (dado != null
        && dado.getNumeroItem() != null
        && dado.getNumeroItem().getValor() != null 
        && dado.getItem() != null) {

      ItemTransacao itemTransacao = montaItemTransacao(dado.getItem());
      if (itemTransacao != null) {
        if (dado instanceof DadoItemComOpcao) {
          if (((DadoItemComOpcao) dado).getOpcao() != null) {
            ItemPedido opcao = montaItemPedido(((DadoItemComOpcao) dado).getOpcao());
            try {
              item = new ItemComOpcao(dado.getNumeroItem().getValor(), itemTransacao, opcao);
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
        // item fica nulo quando o item com opcao nao traz a opcao
        if (item != null) {
          if (dado.getFormaEntrega() != null && dado.getFormaEntrega().getValor() != null) {
            item.setFormaEntrega(dado.getFormaEntrega().getValor());
          }
          if (dado.getMontadora() != null && dado.getMontadora().getValor() != null) {
            item.setMontadora(dado.getMontadora().getValor());
          }
          if (dado.getNomeVendedor() != null && dado.getNomeVendedor().getValor() != null) {
            item.setNomeVendedor(dado.getNomeVendedor().getValor());
          }
          if (dado.getVendedor() != null) {
            ChaveString vendedor = new ChaveString(dado.getVendedor().getValor().toString());
            item.setVendedor(vendedor);
          }
        }
      }
    }

    return item;
  }

  /**
   * Resumo: Constroi objeto de item do transacao
   * Parâmetros: o dado de item do transacao
   * Exceções: ExcecaoDadoInvalido, caso o produto seja inválido
   */
  private ItemTransacao montaItemTransacao(DadoItemTransacao dado) throws ExcecaoDadoInvalido {
    ItemTransacao item = null;

    if (dado != null
        && dado.getProduto() != null
        && ((DadoItemGenerico) dado).getQuantidade() != null
        && ((DadoItemGenerico) dado).getQuantidade().getValor() != null 
        && ((DadoItemGenerico) dado).getPrecoPraticado() != null
        && ((DadoItemGenerico) dado).getPrecoPraticado().getValor() != null
        && ((DadoItemGenerico) dado).getValorTotal() != null
        && ((DadoItemGenerico) dado).getValorTotal().getValor() != null) {

      ProdutoTransacao produto = montaProdutoTransacao(dado.getProduto());

      if (produto != null) {
        try {
          item = new ItemTransacao(produto, ((DadoItemGenerico) dado).getQuantidade().getValor(),
              ((DadoItemGenerico) dado).getPrecoPraticado().getValor(),
              ((DadoItemGenerico) dado).getValorTotal().getValor());
          if (((DadoItemGenerico) dado).getDesconto() != null
              && ((DadoItemGenerico) dado).getDesconto().getValor() != null) {
            ((ItemGenerico) item).setDesconto(((DadoItemGenerico) dado).getDesconto().getValor());
          }
          if (((DadoItemGenerico) dado).getIndicadorDesconto() != null
              && ((DadoItemGenerico) dado).getIndicadorDesconto().getValor() != null) {
            ((ItemGenerico) item).setIndicadorDesconto(((DadoItemGenerico) dado).getIndicadorDesconto().getValor());
          }
        } catch (ExcecaoProdutoInvalido e) {
          throw new ExcecaoDadoInvalido(e);
        }
      }
    }

    return item;
  }

  /**
   * Resumo: Constroi um objeto PagamentoPedido.
   * Parâmetros: o Dado de Pagamento do Pedido.
   * Exceções: ExcecaoDadoInvalido, caso o recebimento seja inválido.
   */
  private PagamentoPedido montaPagamentoPedido(DadoPagamentoPedido dado) throws ExcecaoDadoInvalido {
    PagamentoPedido pagamento = null;
    if (dado != null) {
      pagamento = new PagamentoPedido();
      if (dado.getRecebimento() != null) {
        pagamento.setRecebimento(montaRecebimento(dado.getRecebimento()));
      }

    }
    return pagamento; 
  }

}
