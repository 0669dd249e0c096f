/*
 * Applies partial edits from Dado* input objects to transaction objects that already exist. Each
 * input attribute sits in a holder, and its getAltera flag decides whether the value is copied to
 * the target's setter. Transaction parameters and products are handled by walking their subtype
 * chains with instanceof and casting the target to the matching type, so the target must be of the
 * same concrete kind as the input. Vector attributes carry per-item operations ("inclusao",
 * "exclusao", "alteracao") that are applied to keyed collections, and product edits recurse into
 * basket and aggregate members. Failures from setters and collection calls are rethrown as
 * ExcecaoDadoInvalido.
 */
package com.fensaro.info.pedido;

import com.fensaro.info.constantes.DadoOpcaoVetorConstante;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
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
import com.fensaro.info.planosPagamentos.DadoOpcaoVetorParcela;
import com.fensaro.info.produtos.CestaTransacao;
import com.fensaro.info.produtos.DadoCestaTransacao;
import com.fensaro.info.produtos.DadoOpcaoVetorProdutoTransDescAcrescimo;
import com.fensaro.info.produtos.DadoOpcaoVetorProdutoTransacao;
import com.fensaro.info.produtos.DadoProdutoAgregadoTransacao;
import com.fensaro.info.produtos.DadoProdutoTransDescAcrescimo;
import com.fensaro.info.produtos.DadoProdutoTransacao;
import com.fensaro.info.produtos.ProdutoAgregadoTransacao;
import com.fensaro.info.produtos.ProdutoTransDescAcrescimo;
import com.fensaro.info.produtos.ProdutoTransacao;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.services.exceptions.ExcecaoConstanteInvalida;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import java.util.Vector;

/**
 * The alteration methods below change their target argument in place and return that same
 * reference, so every path returns the object that was passed in. A null input leaves the target
 * untouched.
 */
public class MontaPedidoVenda implements IntManutencaoDados {

    /** Aplica em params os atributos de dado marcados como alterados, conforme o tipo concreto do dado.
     * 
     * @param dado dados com as alteracoes
     * @param params parametros de transacao a alterar
     * @return os parametros alterados
     * @throws ExcecaoDadoInvalido
     */
    private ParamsTransCTF alteraParamsTransCTF(DadoParamsTransCTF dado, ParamsTransCTF params) throws ExcecaoDadoInvalido {
        // Testa se o dado a ser alterado e nulo
        if (dado != null) {
            // Each attribute gets the same two-step test. A null holder means the input never set
            // it. A holder whose getAltera is false was set but not marked. Only a non-null,
            // flagged holder is copied, and a flagged holder with a null value still writes that
            // null.
            if (dado.getNumTransacao() != null) {
                // Testa se o alterado foi modificado no dado. Se foi chama o set para alterar o parametro
                if (dado.getNumTransacao().getAltera()) {
                    params.setNumTransacao(dado.getNumTransacao().getValor());
                }
            }
            // Caso nao tenha sido inicializado, nao e alterado
            // Se o objeto ja foi instanciado em dado, testa se o atributo foi modificado e altera se for
            if (dado.getOperacao() != null) {
                if (dado.getOperacao().getAltera()) {
                    params.setOperacao(dado.getOperacao().getValor());
                }
            }
            if (dado.getNumDocumento() != null) {
                if (dado.getNumDocumento().getAltera()) {
                    params.setNumDocumento(dado.getNumDocumento().getValor());
                }
            }
            if (dado.getCodigoMoeda() != null) {
                if (dado.getCodigoMoeda().getAltera()) {
                    params.setCodigoMoeda(dado.getCodigoMoeda().getValor());
                }
            }
            if (dado.getValor() != null) {
                if (dado.getValor().getAltera()) {
                    params.setValor(dado.getValor().getValor());
                }
            }
            if (dado.getParamsInternos() != null) {
                if (dado.getParamsInternos().getAltera()) {
                    params.setParametrosInternos(dado.getParamsInternos().getValor());
                }
            }
            if (dado.getBit62() != null) {
                if (dado.getBit62().getAltera()) {
                    params.setBit62(dado.getBit62().getValor());
                }
            }
            // ParamsTransCartao
            if (dado instanceof DadoParamsTransCartao) {
                // Card-level fields are copied only after the base fields above have been written.
                DadoParamsTransCartao dadoPTCartao = (DadoParamsTransCartao) dado;
                // This cast assumes the target matches the input's subtype. A card input paired
                // with a non-card target throws ClassCastException here, and the base fields it
                // already received stay written.
                ParamsTransCartao paramsCartao = (ParamsTransCartao) params;
                if (dadoPTCartao.getCartao() != null) {
                    if (dadoPTCartao.getCartao().getAltera()) {
                        paramsCartao.setCartao(dadoPTCartao.getCartao().getValor());
                    }
                }
                if (dadoPTCartao.getVencimentoCartao() != null) {
                    if (dadoPTCartao.getVencimentoCartao().getAltera()) {
                        paramsCartao.setVencimentoCartao(dadoPTCartao.getVencimentoCartao().getValor());
                    }
                }
                if (dadoPTCartao.getNomeCliente() != null) {
                    if (dadoPTCartao.getNomeCliente().getAltera()) {
                        paramsCartao.setNomeCliente(dadoPTCartao.getNomeCliente().getValor());
                    }
                }
                if (dadoPTCartao.getUltimos4Digitos() != null) {
                    if (dadoPTCartao.getUltimos4Digitos().getAltera()) {
                        paramsCartao.setUltimos4Digitos(dadoPTCartao.getUltimos4Digitos().getValor());
                    }
                }
                if (dadoPTCartao.getSolicit4UltimosDigitos() != null) {
                    if (dadoPTCartao.getSolicit4UltimosDigitos().getAltera()) {
                        paramsCartao.setSolicit4UltimosDigitos(dadoPTCartao.getSolicit4UltimosDigitos().getValor());
                    }
                }
                // The reassignment only gives a narrower static type to the same object. Base and
                // card fields end up on one instance.
                params = paramsCartao;
                // ParamsTransFinanceiraCartao
                if (!(dado instanceof DadoParamsTransCancelamentoGenerico)) {
                    // Inputs of type DadoParamsTransCancelamentoGenerico are excluded by the
                    // enclosing test. They receive only card-level fields, even if they also match
                    // this type.
                    if (dado instanceof DadoParamsTransFinanceiraCartao) {
                        DadoParamsTransFinanceiraCartao dadoPTFCartao = (DadoParamsTransFinanceiraCartao) dado;
                        ParamsTransFinanceiraCartao paramsFCartao = (ParamsTransFinanceiraCartao) params;
                        if (dadoPTFCartao.getSenha() != null) {
                            if (dadoPTFCartao.getSenha().getAltera()) {
                                paramsFCartao.setSenha(dadoPTFCartao.getSenha().getValor());
                            }
                        }
                        if (dadoPTFCartao.getPrecisaSenha() != null) {
                            if (dadoPTFCartao.getPrecisaSenha().getAltera()) {
                                paramsFCartao.setPrecisaSenha(dadoPTFCartao.getPrecisaSenha().getValor());
                            }
                        }
                        if (dadoPTFCartao.getTamanhoSenha() != null) {
                            if (dadoPTFCartao.getTamanhoSenha().getAltera()) {
                                paramsFCartao.setTamanhoSenha(dadoPTFCartao.getTamanhoSenha().getValor());
                            }
                        }
                        if (dadoPTFCartao.getFormaPagamento() != null) {
                            if (dadoPTFCartao.getFormaPagamento().getAltera()) {
                                paramsFCartao.setFormaPagamento(dadoPTFCartao.getFormaPagamento().getValor());
                            }
                        }
                        if (dadoPTFCartao.getAlgorLeituraSenhaPin() != null) {
                            if (dadoPTFCartao.getAlgorLeituraSenhaPin().getAltera()) {
                                paramsFCartao.setAlgorLeituraSenhaPin(dadoPTFCartao.getAlgorLeituraSenhaPin().getValor());
                            }
                        }
                        params = paramsFCartao;
                        // ParamsTransFinanceiraCartaoCredito
                        if (dado instanceof DadoParamsTransFinanceiraCartaoCredito) {
                            // Credit inputs add a single field, the installment count. They never
                            // reach the installment-set editing below, because the two branches
                            // are exclusive.
                            DadoParamsTransFinanceiraCartaoCredito dadoCredito = (DadoParamsTransFinanceiraCartaoCredito) dado;
                            ParamsTransFinanceiraCartaoCredito paramsCredito = (ParamsTransFinanceiraCartaoCredito) params;
                            if (dadoCredito.getNumParcelas() != null) {
                                if (dadoCredito.getNumParcelas().getAltera()) {
                                    paramsCredito.setNumParcelas(dadoCredito.getNumParcelas().getValor());
                                }
                            }
                            params = paramsCredito;
                        } else if (dado instanceof DadoParamsTransFinanceiraCartaoParcelado) {
                            // ParamsTransFinanceiraCartaoParcelado
                            DadoParamsTransFinanceiraCartaoParcelado dadoParcelado = (DadoParamsTransFinanceiraCartaoParcelado) dado;
                            // Installment-plan inputs edit the target's installment set item by
                            // item instead of replacing it as a whole.
                            ParamsTransFinanceiraCartaoParcelado paramsParcelado = (ParamsTransFinanceiraCartaoParcelado) params;
                            if (dadoParcelado.getParcelas() != null) {
                                if (dadoParcelado.getParcelas().getAltera()) {
                                    if (dadoParcelado.getParcelas().getValor() != null) {
                                        // A flagged holder with a null vector changes nothing, and
                                        // an empty vector changes nothing either.
                                        Vector vParcelas = dadoParcelado.getParcelas().getValor();
                                        // Items are applied in vector order with no rollback. If
                                        // the third item fails, the first two stay applied to the
                                        // set and the exception leaves the method.
                                        for (int i = 0; i < vParcelas.size(); i++) {
                                            DadoOpcaoVetorParcela opParcela = (DadoOpcaoVetorParcela) vParcelas.get(i);
                                            if (opParcela != null) {
                                                if (opParcela.getValor() != null) {
                                                    // Exclui
                                                    if (((DadoOpcaoVetorGeral) opParcela).getTipoOperacao().equals("alteracao") || ((DadoOpcaoVetorGeral) opParcela).getTipoOperacao().equals("exclusao")) {
                                                        // Removal runs for both "exclusao" and "alteracao",
                                                        // and always before insertion. An alteration
                                                        // therefore removes the entry found by the item's
                                                        // getChave and then inserts the new value. An
                                                        // alteration whose entry is absent fails here, and
                                                        // nothing is inserted for it. Any other operation
                                                        // string passes both tests without effect.
                                                        try {// Falha se o objeto nao existe
                                                            paramsParcelado.getConjuntoParcelas().deleta(opParcela.getValor().getChave());
                                                        } catch (ExcecaoObjetoInexistente e) {
                                                                                                                      throw new ExcecaoDadoInvalido(e);
                                                        }
                                                    }
                                                    // Inclui
                                                    if (((DadoOpcaoVetorGeral) opParcela).getTipoOperacao().equals("alteracao") || ((DadoOpcaoVetorGeral) opParcela).getTipoOperacao().equals("inclusao")) {
                                                        // Insertion runs for "inclusao" and "alteracao". For
                                                        // an alteration, the delete just above has already
                                                        // removed the old entry. A plain inclusion of an
                                                        // entry that is already present is rejected and
                                                        // rethrown as ExcecaoDadoInvalido.
                                                        try {
                                                            // Falha se o objeto ja existe
                                                            paramsParcelado.getConjuntoParcelas().inclui(opParcela.getValor());
                                                        } catch (ExcecaoObjetoJaExistente e) {
                                                                                                                      throw new ExcecaoDadoInvalido(e);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        // The reassignment only changes the static type; params
                                        // still refers to the object that was passed in.
                                        params = paramsParcelado;
                                        // Returning early has the same effect as falling through
                                        // to the final return, since no other code runs after this
                                        // branch.
                                        return params;
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // Cheque inputs reach no branch that writes, so like any input that is not a card
                // they receive only the base fields copied above.
                if (dado instanceof DadoParamsTransCheque) {
                    // Parametros de cheque nao sao alterados aqui
                }
            }
        }
        // Reached on null input, on every path other than installments, and when the installments
        // holder is null, not flagged or holds a null vector.
        return params;
    }

    /** Aplica em produto os atributos de dado marcados como alterados, incluindo os produtos de cestas e agregados.
     * 
     * @param dado dados com as alteracoes
     * @param produto produto a alterar
     * @return o produto alterado
     * @throws ExcecaoDadoInvalido
     */
    private ProdutoTransacao alteraProdutoTransacao(DadoProdutoTransacao dado, ProdutoTransacao produto) throws ExcecaoDadoInvalido {
        // A null dado returns produto as given. A non-null dado requires a non-null produto,
        // because its setters are called directly.
        if (dado != null) {
            if (dado.getNscu() != null) {
                if (dado.getNscu().getAltera()) {
                    try {
                        // setNscu validates the code, and its ExcecaoCodigoInvalido is wrapped so
                        // callers only see ExcecaoDadoInvalido. Because this is the first field, a
                        // failure here applies nothing.
                        produto.setNscu(dado.getNscu().getValor());
                    } catch (ExcecaoCodigoInvalido e) {
                        throw new ExcecaoDadoInvalido(e);
                    }
                }
            }
            if (dado.getCodigoAutomacao() != null) {
                if (dado.getCodigoAutomacao().getAltera()) {
                    produto.setCodigoAutomacao(dado.getCodigoAutomacao().getValor());
                }
            }
            if (dado.getCustoUnitario() != null) {
                if (dado.getCustoUnitario().getAltera()) {
                    produto.setCustoUnitario(dado.getCustoUnitario().getValor());
                }
            }
            if (dado.getDescricaoCompleta() != null) {
                if (dado.getDescricaoCompleta().getAltera()) {
                    produto.setDescricaoCompleta(dado.getDescricaoCompleta().getValor());
                }
            }
            if (dado.getEmbalagemCompra() != null) {
                // The packaging attributes skip the getAltera test. Any non-null quantidade or
                // unidade is written into the product's existing packaging object, each on its
                // own, so a quantity can change while the unit stays as it was.
                if (dado.getEmbalagemCompra().getQuantidade() != null) {
                    produto.getEmbalagemCompra().setQuantidade(dado.getEmbalagemCompra().getQuantidade());
                }
                // setUnidade rejects unknown constants with ExcecaoConstanteInvalida. That is
                // rethrown as ExcecaoDadoInvalido, possibly after the quantity above has already
                // been written.
                if (dado.getEmbalagemCompra().getUnidade() != null) {
                    try {
                        produto.getEmbalagemCompra().setUnidade(dado.getEmbalagemCompra().getUnidade());
                    } catch (ExcecaoConstanteInvalida e) {
                        throw new ExcecaoDadoInvalido(e);
                    }
                }
            }
            // Sale packaging follows the same unflagged rules as purchase packaging, including the
            // partial write when a unit fails.
            if (dado.getEmbalagemVenda() != null) {
                if (dado.getEmbalagemVenda().getQuantidade() != null) {
                    produto.getEmbalagemVenda().setQuantidade(dado.getEmbalagemVenda().getQuantidade());
                }
                if (dado.getEmbalagemVenda().getUnidade() != null) {
                    try {
                        produto.getEmbalagemVenda().setUnidade(dado.getEmbalagemVenda().getUnidade());
                    } catch (ExcecaoConstanteInvalida e) {
                        throw new ExcecaoDadoInvalido(e);
                    }
                }
            }
            if (dado.getMargemTeorica() != null) {
                if (dado.getMargemTeorica().getAltera()) {
                    produto.setMargemTeorica(dado.getMargemTeorica().getValor());
                }
            }
            if (dado.getMercadologico() != null) {
                if (dado.getMercadologico().getAltera()) {
                    produto.setMercadologico(dado.getMercadologico().getValor());
                }
            }
            if (dado.getPercentualTributacao() != null) {
                if (dado.getPercentualTributacao().getAltera()) {
                    produto.setPercentualTributacao(dado.getPercentualTributacao().getValor());
                }
            }
            if (dado.getPrecoCusto() != null) {
                if (dado.getPrecoCusto().getAltera()) {
                    produto.setPrecoCusto(dado.getPrecoCusto().getValor());
                }
            }
            if (dado.getPrecoVenda() != null) {
                if (dado.getPrecoVenda().getAltera()) {
                    produto.setPrecoVenda(dado.getPrecoVenda().getValor());
                }
            }
            if (dado.getQtdeUnitariaLiquida() != null) {
                if (dado.getQtdeUnitariaLiquida().getAltera()) {
                    produto.setQtdeUnitariaLiquida(dado.getQtdeUnitariaLiquida().getValor());
                }
            }
            // Vetores
            if (dado.getTiposEntrega() != null) {
                // The delivery-type vector is processed whenever it is non-null. Unlike the basket
                // and aggregate vectors below, the holder's getAltera flag is not consulted here.
                if (dado.getTiposEntrega().getValor() != null) {
                    Vector vTiposEntrega = dado.getTiposEntrega().getValor();
                    // Each item follows the same pattern as installments. "exclusao" removes by
                    // getChave, "inclusao" inserts, "alteracao" does both in that order, and
                    // unknown operations are ignored. A failing item aborts the loop, and the
                    // items before it remain applied.
                    for (int i = 0; i < vTiposEntrega.size(); i++) {
                        DadoOpcaoVetorConstante opConstante = (DadoOpcaoVetorConstante) vTiposEntrega.get(i);
                        if (opConstante != null) {
                            if (opConstante.getValor() != null) {
                                // Exclui
                                if (((DadoOpcaoVetorGeral) opConstante).getTipoOperacao().equals("alteracao") || ((DadoOpcaoVetorGeral) opConstante).getTipoOperacao().equals("exclusao")) {
                                    try {// Falha se o objeto nao existe
                                        produto.getTiposEntrega().deleta(opConstante.getValor().getChave());
                                    } catch (ExcecaoObjetoInexistente e) {
                                                                                  throw new ExcecaoDadoInvalido(e);
                                    }
                                }
                                // Inclui
                                if (((DadoOpcaoVetorGeral) opConstante).getTipoOperacao().equals("alteracao") || ((DadoOpcaoVetorGeral) opConstante).getTipoOperacao().equals("inclusao")) {
                                    try {
                                        // Falha se o objeto ja existe
                                        produto.getTiposEntrega().inclui(opConstante.getValor());
                                    } catch (ExcecaoObjetoJaExistente e) {
                                                                                  throw new ExcecaoDadoInvalido(e);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Entrada
            if (dado.getEntrada() != null) {
                // The input attribute entrada is stored through setEntradaImpressora, under the
                // same null-and-flag rule as the scalar fields.
                if (dado.getEntrada().getAltera()) {
                    produto.setEntradaImpressora(dado.getEntrada().getValor());
                }
            }
            // Downcasting de produto : acesso aos produtos agregados
            if (dado instanceof DadoCestaTransacao) {
                DadoCestaTransacao dadoCesta = (DadoCestaTransacao) dado;
                // A basket input must be paired with a basket product. Otherwise this cast throws,
                // after the common product fields above have already been written.
                CestaTransacao cesta = (CestaTransacao) produto;
                if (dadoCesta.getDescontoAcrescimo() != null) {
                    if (dadoCesta.getDescontoAcrescimo().getAltera()) {
                        cesta.setDescontoAcrescimo(dadoCesta.getDescontoAcrescimo().getValor());
                    }
                }
                if (dadoCesta.getDescontoAcrescimoPercentual() != null) {
                    if (dadoCesta.getDescontoAcrescimoPercentual().getAltera()) {
                        cesta.setDescontoAcrescimoPercentual(dadoCesta.getDescontoAcrescimoPercentual().getValor());
                    }
                }
                if (dadoCesta.getDescontoPorProduto() != null) {
                    if (dadoCesta.getDescontoPorProduto().getAltera()) {
                        cesta.setDescontoPorProduto(dadoCesta.getDescontoPorProduto().getValor());
                    }
                }
                if (dadoCesta.getDetalharUnidadesCupom() != null) {
                    if (dadoCesta.getDetalharUnidadesCupom().getAltera()) {
                        cesta.setDetalharUnidadesCupom(dadoCesta.getDetalharUnidadesCupom().getValor());
                    }
                }
                // Vetor de produtos
                if (dadoCesta.getProdutos() != null) {
                    // Basket members are edited only when the vector holder is flagged and its
                    // vector is non-null. The basket's scalar fields above are copied regardless.
                    if (dadoCesta.getProdutos().getAltera()) {
                        if (dadoCesta.getProdutos().getValor() != null) {
                            Vector vProdutos = dadoCesta.getProdutos().getValor();
                            for (int i = 0; i < vProdutos.size(); i++) {
                                // Unlike the installment and delivery vectors, the three
                                // operations here are exclusive. An alteration edits the existing
                                // member in place of the delete-then-insert pairing.
                                DadoOpcaoVetorProdutoTransDescAcrescimo opProdTrans = (DadoOpcaoVetorProdutoTransDescAcrescimo) vProdutos.get(i);
                                if (opProdTrans != null) {
                                    if (opProdTrans.getValor() != null) {
                                        // Inclui opcoes
                                        if (((DadoOpcaoVetorGeral) opProdTrans).getTipoOperacao().equals("inclusao")) {
                                            try {
                                                // Inclusion builds a new member from the input with
                                                // montaProdutoTransDescAcrescimo instead of
                                                // inserting the input object itself. A member that
                                                // is already present raises
                                                // ExcecaoObjetoJaExistente, which is wrapped as
                                                // ExcecaoDadoInvalido.
                                                cesta.getProdutos().inclui(this.montaProdutoTransDescAcrescimo(opProdTrans.getValor()));
                                            } catch (ExcecaoObjetoJaExistente e) {
                                                throw new ExcecaoDadoInvalido(e);
                                            }
                                        }
                                        // Exclui opcoes
                                        else if (((DadoOpcaoVetorGeral) opProdTrans).getTipoOperacao().equals("exclusao")) {
                                            try {// Falha se o objeto nao existe
                                                // Members are keyed by the inner product's NSCU
                                                // value. An exclusion input therefore needs
                                                // getProduto and its getNscu holder filled in,
                                                // although no other field is read.
                                                cesta.getProdutos().deleta(opProdTrans.getValor().getProduto().getNscu().getValor());
                                            } catch (ExcecaoObjetoInexistente e) {
                                                throw new ExcecaoDadoInvalido(e);
                                            }
                                        }
                                        // Altera opcoes. Inclui e Exclui.
                                        else if (((DadoOpcaoVetorGeral) opProdTrans).getTipoOperacao().equals("alteracao")) {
                                            try {
                                                // Alteration runs in four steps: find the member by
                                                // the input's NSCU value, edit it, remove it, and
                                                // insert it again. ExcecaoObjetoInexistente from
                                                // these calls is wrapped as ExcecaoDadoInvalido.
                                                ProdutoTransDescAcrescimo nProdTrans = cesta.getProdutos().busca(opProdTrans.getValor().getProduto().getNscu().getValor());
                                                // Only the member's discount, basket description and
                                                // quantity are edited. The product wrapped inside
                                                // the member is not altered on this path.
                                                nProdTrans = alteraProdutoTransDescAcrescimo(opProdTrans.getValor(), nProdTrans);
                                                // Removing before reinserting lets inclui accept the
                                                // same member again, since inclusion fails for an
                                                // entry that already exists.
                                                cesta.getProdutos().deleta(opProdTrans.getValor().getProduto().getNscu().getValor());
                                                cesta.getProdutos().inclui(nProdTrans);
                                            } catch (ExcecaoObjetoInexistente e) {
                                                throw new ExcecaoDadoInvalido(e);
                                            } catch (ExcecaoObjetoJaExistente e) {
                                                throw new ExcecaoDadoInvalido(e);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // produto and cesta are the same instance, so this assignment changes only the
                // static type.
                produto = cesta;
            } else if (dado instanceof DadoProdutoAgregadoTransacao) {
                DadoProdutoAgregadoTransacao dadoAgregado = (DadoProdutoAgregadoTransacao) dado;
                // An aggregate input must be paired with an aggregate product. Otherwise the cast
                // throws after the common fields have been written.
                ProdutoAgregadoTransacao prodAgregado = (ProdutoAgregadoTransacao) produto;
                if (dadoAgregado.getProdutos() != null) {
                    if (dadoAgregado.getProdutos().getAltera()) {
                        // As with baskets, members are edited only when the holder is flagged and
                        // its vector is non-null.
                        if (dadoAgregado.getProdutos().getValor() != null) {
                            Vector vProdutos = dadoAgregado.getProdutos().getValor();
                            for (int i = 0; i < vProdutos.size(); i++) {
                                // Aggregate members are full transaction products. They use the
                                // same three exclusive operations as basket members, but build and
                                // edit through the product methods.
                                DadoOpcaoVetorProdutoTransacao opProduto = (DadoOpcaoVetorProdutoTransacao) vProdutos.get(i);
                                if (opProduto != null) {
                                    if (opProduto.getValor() != null) {
                                        // Inclui opcoes
                                        if (((DadoOpcaoVetorGeral) opProduto).getTipoOperacao().equals("inclusao")) {
                                            try {
                                                // Inclusion builds the member from the input with
                                                // montaProdutoTransacao. A duplicate is rethrown as
                                                // ExcecaoDadoInvalido.
                                                prodAgregado.getProdutos().inclui(this.montaProdutoTransacao(opProduto.getValor()));
                                            } catch (ExcecaoObjetoJaExistente e) {
                                                throw new ExcecaoDadoInvalido(e);
                                            }
                                        }
                                        // Exclui opcoes
                                        else if (((DadoOpcaoVetorGeral) opProduto).getTipoOperacao().equals("exclusao")) {
                                            try {// Falha se o objeto nao existe
                                                // Aggregate members are keyed by the product's own
                                                // NSCU value, so an exclusion input needs only that
                                                // holder filled in.
                                                prodAgregado.getProdutos().deleta(opProduto.getValor().getNscu().getValor());
                                            } catch (ExcecaoObjetoInexistente e) {
                                                throw new ExcecaoDadoInvalido(e);
                                            }
                                        }
                                        // Altera opcoes. Inclui e Exclui.
                                        else if (((DadoOpcaoVetorGeral) opProduto).getTipoOperacao().equals("alteracao")) {
                                            try {
                                                // The member is found by the input's NSCU value.
                                                ProdutoTransacao nProd = prodAgregado.getProdutos().busca(opProduto.getValor().getNscu().getValor());
                                                // This recursive call applies the full set of
                                                // product edits to the member. A member that is
                                                // itself a basket or aggregate has its own nested
                                                // vectors edited too, to any depth.
                                                nProd = alteraProdutoTransacao(opProduto.getValor(), nProd);
                                                // The removal key is read from the edited member
                                                // rather than the input. With a flagged NSCU, the
                                                // recursive call set that code to the same value the
                                                // lookup used.
                                                prodAgregado.getProdutos().deleta(nProd.getNscu());
                                                // Reinserting after the removal puts the edited
                                                // member back, so the collection holds one entry for
                                                // it.
                                                prodAgregado.getProdutos().inclui(nProd);
                                            } catch (ExcecaoObjetoJaExistente e) {
                                                throw new ExcecaoDadoInvalido(e);

                                            } catch (ExcecaoObjetoInexistente e) {
                                                throw new ExcecaoDadoInvalido(e);
                                            }
                                        }
                                    }
                                }
                            }
                            // Reached only when the vector was processed. Either way, the object
                            // returned is the produto argument.
                            produto = prodAgregado;
                        }
                    }
                }
            }
        }
        // Same reference as the produto argument on every path. Fields copied before any exception
        // stay applied, because no step is undone.
        return produto;
    }

    /**
     * Copies the three member-level fields (discount, basket description, quantity) whose holders
     * are non-null and flagged. The product wrapped in the member is left as it is, and a null
     * dado returns produto unchanged.
     */
    private ProdutoTransDescAcrescimo alteraProdutoTransDescAcrescimo(DadoProdutoTransDescAcrescimo dado, ProdutoTransDescAcrescimo produto) throws ExcecaoDadoInvalido {
        if (dado != null) {
            if (dado.getDesconto() != null) {
                if (dado.getDesconto().getAltera()) {
                    produto.setDesconto(dado.getDesconto().getValor());
                }
            }
            if (dado.getDescricaoCesta() != null) {
                if (dado.getDescricaoCesta().getAltera()) {
                    produto.setDescricaoCesta(dado.getDescricaoCesta().getValor());
                }
            }
            if (dado.getQtde() != null) {
                if (dado.getQtde().getAltera()) {
                    produto.setQtde(dado.getQtde().getValor());
                }
            }
        }
        return produto;
    }
}
