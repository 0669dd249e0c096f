package com.fensaro.info.transacoes.venda;

import com.fensaro.info.constantes.DadoOpcaoVetorConstante;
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
import com.fensaro.info.produtos.ExcecaoProdutoInvalido;
import com.fensaro.info.produtos.ProdutoAgregadoTransacao;
import com.fensaro.info.produtos.ProdutoTransDescAcrescimo;
import com.fensaro.info.produtos.ProdutoTransacao;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.services.exceptions.ExcecaoConstanteInvalida;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import java.util.Vector;

public class MontaTransVendaComPedido implements IntManutencaoDados {

    /**
     * Altera campos do ProdutoTransacao - consideramos que o produto deve
     * sempre existir se for pra alterá-lo desta forma.
     *
     * @param dado DadoProdutoTransacao
     * @param produto ProdutoTransacao
     * @throws ExcecaoDadoInvalido
     * @return ProdutoTransacao
     */
    private ProdutoTransacao alteraProdutoTransacao(DadoProdutoTransacao dado, ProdutoTransacao produto)
             throws ExcecaoDadoInvalido {
        // A null dado leaves the product untouched and returns it as it was. Otherwise each field
        // is copied only when its wrapper is non-null and flagged with altera, so unflagged fields
        // keep their current values.
        if (dado != null) {
            // An invalid NSCU is rethrown as ExcecaoDadoInvalido. Fields already copied before a
            // failure stay changed, because the method does not roll back.
            if (dado.getNscu() != null && dado.getNscu().getAltera()) {
                try {
                    produto.setNscu(dado.getNscu().getValor());
                } catch (com.fensaro.info.identificacoes.ExcecaoCodigoInvalido e) {
                    throw new ExcecaoDadoInvalido(e);
                }
            }

            if (dado.getCodigoAutomacao() != null && dado.getCodigoAutomacao().getAltera()) {
                produto.setCodigoAutomacao(dado.getCodigoAutomacao().getValor());
            }

            if (dado.getCustoUnitario() != null && dado.getCustoUnitario().getAltera()) {
                // The stored unit cost is the incoming value multiplied by the sale-packaging
                // quantity taken from the same dado, not from the product. For example, 2.50 with
                // a sale quantity of 12 stores 30.00. This step reads dado.getEmbalagemVenda()
                // without a null check of its own.
                produto.setCustoUnitario(dado.getCustoUnitario().getValor().multiply(
                        dado.getEmbalagemVenda().getQuantidade()));
            }

            // In addition to the altera flag, a null value is ignored here, so this field cannot
            // be cleared to null through this path. The same rule applies to the serial number and
            // the order number of the item.
            if (dado.getCodigoExterno() != null && dado.getCodigoExterno().getAltera()) {
                if (dado.getCodigoExterno().getValor() != null) {
                    produto.setCodigoExterno(dado.getCodigoExterno().getValor());
                }
            }

            if (dado.getDescricaoCompleta() != null && dado.getDescricaoCompleta().getAltera()) {
                produto.setDescricaoCompleta(dado.getDescricaoCompleta().getValor());
            }

            if (dado.getEmbalagemCompra() != null) {
                if (dado.getEmbalagemCompra().getQuantidade() != null) {
                    produto.getEmbalagemCompra().setQuantidade(dado.getEmbalagemCompra().getQuantidade());
                }

                if (dado.getEmbalagemCompra().getUnidade() != null) {
                    try {
                        produto.getEmbalagemCompra().setUnidade(dado.getEmbalagemCompra().getUnidade());
                    } catch (ExcecaoConstanteInvalida e) {
                        throw new ExcecaoDadoInvalido(e);
                    }
                }
            }

            // The packaging blocks copy any non-null quantity or unit without consulting an altera
            // flag. The packaging objects already on the product are updated in place rather than
            // replaced.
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

            if (dado.getMargemTeorica() != null && dado.getMargemTeorica().getAltera()) {
                produto.setMargemTeorica(dado.getMargemTeorica().getValor());
            }

            if (dado.getMercadologico() != null && dado.getMercadologico().getAltera()) {
                produto.setMercadologico(dado.getMercadologico().getValor());
            }

            if (dado.getPercentualTributacao() != null && dado.getPercentualTributacao().getAltera()) {
                produto.setPercentualTributacao(dado.getPercentualTributacao().getValor());
            }

            if (dado.getPrecoCusto() != null && dado.getPrecoCusto().getAltera()) {
                produto.setPrecoCusto(dado.getPrecoCusto().getValor());
            }

            if (dado.getPrecoVenda() != null && dado.getPrecoVenda().getAltera()) {
                produto.setPrecoVenda(dado.getPrecoVenda().getValor());
            }

            if (dado.getQtdeUnitariaLiquida() != null && dado.getQtdeUnitariaLiquida().getAltera()) {
                produto.setQtdeUnitariaLiquida(dado.getQtdeUnitariaLiquida().getValor());
            }

            if (dado.getTiposEntrega() != null) {
                if (dado.getTiposEntrega().getValor() != null) {
                    Vector vTiposEntrega = dado.getTiposEntrega().getValor();

                    for (int i = 0; i < vTiposEntrega.size(); i++) {
                        DadoOpcaoVetorConstante opConstante = (DadoOpcaoVetorConstante) vTiposEntrega.get(i);

                        // Each entry is applied by its operation type: "alteracao" deletes the
                        // entry with the same key and then includes the new value, "exclusao" only
                        // deletes, and "inclusao" only includes. Any other type string is ignored.
                        // A null entry, or an entry with a null value, is skipped without error.
                        if (opConstante != null && opConstante.getValor() != null) {
                            // Deleting runs before including, so an "alteracao" on a key that is
                            // already in the set replaces it rather than failing as a duplicate.
                            // If the key is not in the set, the delete fails and the method throws
                            // ExcecaoDadoInvalido, so "alteracao" cannot be used to add a new
                            // entry.
                            if (opConstante.getTipoOperacao().equals("alteracao")
                                     || opConstante.getTipoOperacao().equals("exclusao")) {
                                try {
                                    produto.getTiposEntrega().deleta(opConstante.getValor().getChave());
                                } catch (ExcecaoObjetoInexistente e) {
                                    throw new ExcecaoDadoInvalido(e);
                                }
                            }

                            if (opConstante.getTipoOperacao().equals("alteracao")
                                     || opConstante.getTipoOperacao().equals("inclusao")) {
                                try {
                                    produto.getTiposEntrega().inclui(opConstante.getValor());
                                } catch (ExcecaoObjetoJaExistente e) {
                                    throw new ExcecaoDadoInvalido(e);
                                }
                            }
                        }
                    }
                }
            }

            if (dado.getEntrada() != null && dado.getEntrada().getAltera()) {
                produto.setEntradaImpressora(dado.getEntrada().getValor());
            }

            // The cast of produto below assumes that the product's runtime type matches the
            // subtype of dado. If a DadoCestaTransacao is paired with a product that is not a
            // CestaTransacao, a ClassCastException is raised instead of ExcecaoDadoInvalido.
            if (dado instanceof DadoCestaTransacao) {
                DadoCestaTransacao dadoCesta = (DadoCestaTransacao) dado;
                CestaTransacao cesta = (CestaTransacao) produto;

                if (dadoCesta.getDescontoAcrescimo() != null && dadoCesta.getDescontoAcrescimo().getAltera()) {
                    cesta.setDescontoAcrescimo(dadoCesta.getDescontoAcrescimo().getValor());
                }

                if (dadoCesta.getDescontoAcrescimoPercentual() != null
                         && dadoCesta.getDescontoAcrescimoPercentual().getAltera()) {
                    cesta.setDescontoAcrescimoPercentual(dadoCesta.getDescontoAcrescimoPercentual().getValor());
                }

                if (dadoCesta.getDescontoPorProduto() != null && dadoCesta.getDescontoPorProduto().getAltera()) {
                    cesta.setDescontoPorProduto(dadoCesta.getDescontoPorProduto().getValor());
                }

                if (dadoCesta.getDetalharUnidadesCupom() != null
                         && dadoCesta.getDetalharUnidadesCupom().getAltera()) {
                    cesta.setDetalharUnidadesCupom(dadoCesta.getDetalharUnidadesCupom().getValor());
                }

                if (dadoCesta.getProdutos() != null && dadoCesta.getProdutos().getAltera()) {
                    if (dadoCesta.getProdutos().getValor() != null) {
                        Vector vProdutos = dadoCesta.getProdutos().getValor();

                        // Entries run in vector order, so a later entry sees the effect of the
                        // earlier ones. For example, an "exclusao" followed by an "inclusao" of
                        // the same NSCU succeeds, while the reverse order fails on the inclusion.
                        for (int i = 0; i < vProdutos.size(); i++) {
                            DadoOpcaoVetorProdutoTransDescAcrescimo opProdTrans = (DadoOpcaoVetorProdutoTransDescAcrescimo) vProdutos
                                    .get(i);

                            if (opProdTrans != null && opProdTrans.getValor() != null) {
                                // Unlike the delivery types, each entry here takes exactly one
                                // branch. A new item is built from the incoming data through
                                // montaProdutoTransDescAcrescimo rather than stored as it is.
                                if (opProdTrans.getTipoOperacao().equals("inclusao")) {
                                    try {
                                        cesta.getProdutos().inclui(montaProdutoTransDescAcrescimo(opProdTrans.getValor()));
                                    } catch (ExcecaoObjetoJaExistente e) {
                                        throw new ExcecaoDadoInvalido(e);
                                    }
                                } else
                                    if (opProdTrans.getTipoOperacao().equals("exclusao")) {
                                        try {
                                            // Basket items are keyed by the NSCU of the product
                                            // they wrap, so the key comes from the nested product
                                            // of the incoming value.
                                            cesta.getProdutos().deleta(opProdTrans.getValor().getProduto().getNscu().getValor());
                                        } catch (ExcecaoObjetoInexistente e) {
                                            throw new ExcecaoDadoInvalido(e);
                                        }
                                    } else
                                        if (opProdTrans.getTipoOperacao().equals("alteracao")) {
                                            // An "alteracao" looks up the existing item, merges
                                            // only the flagged fields into it, then deletes it and
                                            // includes it again, so the stored entry becomes the
                                            // merged object. A missing NSCU ends the whole call
                                            // with ExcecaoDadoInvalido.
                                            try {
                                                ProdutoTransDescAcrescimo nProdTrans = cesta
                                                        .getProdutos().busca(
                                                                opProdTrans.getValor().getProduto().getNscu().getValor());
                                                nProdTrans = alteraProdutoTransDescAcrescimo(opProdTrans.getValor(), nProdTrans);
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

                // The basket and produto refer to the same object, so this assignment does not
                // change what is returned.
                produto = cesta;
            } else if (dado instanceof DadoProdutoAgregadoTransacao) {
                DadoProdutoAgregadoTransacao dadoAgregado = (DadoProdutoAgregadoTransacao) dado;
                ProdutoAgregadoTransacao prodAgregado = (ProdutoAgregadoTransacao) produto;

                if (dadoAgregado.getProdutos() != null && dadoAgregado.getProdutos().getAltera()) {
                    if (dadoAgregado.getProdutos().getValor() != null) {
                        Vector vProdutos = dadoAgregado.getProdutos().getValor();

                        for (int i = 0; i < vProdutos.size(); i++) {
                            DadoOpcaoVetorProdutoTransacao opProduto = (DadoOpcaoVetorProdutoTransacao) vProdutos.get(i);

                            if (opProduto != null && opProduto.getValor() != null) {
                                if (opProduto.getTipoOperacao().equals("inclusao")) {
                                    try {
                                        prodAgregado.getProdutos().inclui(montaProdutoTransacao(opProduto.getValor()));
                                    } catch (ExcecaoObjetoJaExistente e) {
                                        throw new ExcecaoDadoInvalido(e);
                                    }
                                } else
                                    if (opProduto.getTipoOperacao().equals("exclusao")) {
                                        try {
                                            prodAgregado.getProdutos().deleta(opProduto.getValor().getNscu().getValor());
                                        } catch (ExcecaoObjetoInexistente e) {
                                            throw new ExcecaoDadoInvalido(e);
                                        }
                                    } else
                                        if (opProduto.getTipoOperacao().equals("alteracao")) {
                                            try {
                                                // The nested product is found with the NSCU sent in
                                                // the data. It is deleted by the NSCU it holds after
                                                // the merge, so a change to its own NSCU decides
                                                // which key is removed.
                                                ProdutoTransacao nProd = prodAgregado.getProdutos()
                                                        .busca(opProduto.getValor().getNscu().getValor());
                                                nProd = alteraProdutoTransacao(opProduto.getValor(), nProd);
                                                prodAgregado.getProdutos().deleta(nProd.getNscu());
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
                }
            }
        }
        return produto;
    }

    /**
     * Altera campos do ProdutoTransDescAcrescimo - consideramos que o produto
     * deve sempre existir se for pra alterá-lo desta forma.
     *
     * @param dado DadoProdutoTransDescAcrescimo
     * @param produto ProdutoTransDescAcrescimo
     * @throws ExcecaoDadoInvalido
     * @return ProdutoTransDescAcrescimo
     */
    private ProdutoTransDescAcrescimo alteraProdutoTransDescAcrescimo(DadoProdutoTransDescAcrescimo dado, ProdutoTransDescAcrescimo produto)
             throws ExcecaoDadoInvalido {
        // This handles only the three fields that belong to the basket item itself. Its nested
        // product is not merged here.
        if (dado != null) {
            if (dado.getDesconto() != null && dado.getDesconto().getAltera()) {
                produto.setDesconto(dado.getDesconto().getValor());
            }

            if (dado.getDescricaoCesta() != null && dado.getDescricaoCesta().getAltera()) {
                produto.setDescricaoCesta(dado.getDescricaoCesta().getValor());
            }

            if (dado.getQtde() != null && dado.getQtde().getAltera()) {
                produto.setQtde(dado.getQtde().getValor());
            }

        }
        return produto;
    }

    /**
     * Altera campos do ParamsTransCTF - consideramos que o param sempre deve
     * existir se for pra alterar.
     *
     * @param dado DadoParamsTransCTF
     * @param params ParamsTransCTF
     * @throws ExcecaoDadoInvalido
     * @return ParamsTransCTF
     */
    private ParamsTransCTF alteraParamsTransCTF(DadoParamsTransCTF dado, ParamsTransCTF params)
             throws ExcecaoDadoInvalido {
        // The common fields are copied first. Subtype-specific fields are then copied by walking
        // down the hierarchy, and at each level the casts assume that params has the same runtime
        // type as dado.
        if (dado != null) {
            if (dado.getNumTransacao() != null && dado.getNumTransacao().getAltera()) {
                params.setNumTransacao(dado.getNumTransacao().getValor());
            }

            if (dado.getOperacao() != null && dado.getOperacao().getAltera()) {
                params.setOperacao(dado.getOperacao().getValor());
            }

            if (dado.getNumDocumento() != null && dado.getNumDocumento().getAltera()) {
                params.setNumDocumento(dado.getNumDocumento().getValor());
            }

            if (dado.getCodigoMoeda() != null && dado.getCodigoMoeda().getAltera()) {
                params.setCodigoMoeda(dado.getCodigoMoeda().getValor());
            }

            if (dado.getValor() != null && dado.getValor().getAltera()) {
                params.setValor(dado.getValor().getValor());
            }

            if (dado.getParamsInternos() != null && dado.getParamsInternos().getAltera()) {
                params.setParametrosInternos(dado.getParamsInternos().getValor());
            }

            if (dado.getBit62() != null && dado.getBit62().getAltera()) {
                params.setBit62(dado.getBit62().getValor());
            }

            // Card parameters get the card, expiry date, customer name and last-four-digit fields.
            // Financial-card parameters get the PIN and payment fields. Credit parameters get the
            // instalment count, and parcelado parameters get the instalment set.
            if (dado instanceof DadoParamsTransCartao) {
                DadoParamsTransCartao dadoPTCartao = (DadoParamsTransCartao) dado;
                ParamsTransCartao paramsCartao = (ParamsTransCartao) params;

                if (dadoPTCartao.getCartao() != null && dadoPTCartao.getCartao().getAltera()) {
                    paramsCartao.setCartao(dadoPTCartao.getCartao().getValor());
                }

                if (dadoPTCartao.getVencimentoCartao() != null && dadoPTCartao.getVencimentoCartao().getAltera()) {
                    paramsCartao.setVencimentoCartao(dadoPTCartao.getVencimentoCartao().getValor());
                }

                if (dadoPTCartao.getNomeCliente() != null && dadoPTCartao.getNomeCliente().getAltera()) {
                    paramsCartao.setNomeCliente(dadoPTCartao.getNomeCliente().getValor());
                }

                if (dadoPTCartao.getUltimos4Digitos() != null && dadoPTCartao.getUltimos4Digitos().getAltera()) {
                    paramsCartao.setUltimos4Digitos(dadoPTCartao.getUltimos4Digitos().getValor());
                }

                if (dadoPTCartao.getSolicit4UltimosDigitos() != null
                         && dadoPTCartao.getSolicit4UltimosDigitos().getAltera()) {
                    paramsCartao.setSolicit4UltimosDigitos(dadoPTCartao.getSolicit4UltimosDigitos()
                            .getValor());
                }

                params = paramsCartao;

                // Generic cancellation data stops after the card fields, even if it is also a
                // financial-card type, so PIN, payment form and instalment fields are never copied
                // from it.
                if (!(dado instanceof DadoParamsTransCancelamentoGenerico)) {
                    if (dado instanceof DadoParamsTransFinanceiraCartao) {
                        DadoParamsTransFinanceiraCartao dadoPTFCartao = (DadoParamsTransFinanceiraCartao) dado;
                        ParamsTransFinanceiraCartao paramsFCartao = (ParamsTransFinanceiraCartao) params;

                        if (dadoPTFCartao.getSenha() != null && dadoPTFCartao.getSenha().getAltera()) {
                            paramsFCartao.setSenha(dadoPTFCartao.getSenha().getValor());
                        }

                        if (dadoPTFCartao.getPrecisaSenha() != null && dadoPTFCartao.getPrecisaSenha().getAltera()) {
                            paramsFCartao.setPrecisaSenha(dadoPTFCartao.getPrecisaSenha().getValor());
                        }

                        if (dadoPTFCartao.getTamanhoSenha() != null && dadoPTFCartao.getTamanhoSenha().getAltera()) {
                            paramsFCartao.setTamanhoSenha(dadoPTFCartao.getTamanhoSenha().getValor());
                        }

                        if (dadoPTFCartao.getFormaPagamento() != null
                                 && dadoPTFCartao.getFormaPagamento().getAltera()) {
                            paramsFCartao.setFormaPagamento(dadoPTFCartao.getFormaPagamento().getValor());
                        }

                        if (dadoPTFCartao.getAlgorLeituraSenhaPin() != null
                                 && dadoPTFCartao.getAlgorLeituraSenhaPin().getAltera()) {
                            paramsFCartao.setAlgorLeituraSenhaPin(dadoPTFCartao.getAlgorLeituraSenhaPin().getValor());
                        }

                        params = paramsFCartao;

                        // Credit and parcelado are checked as alternatives, so only one of the two
                        // branches can run, and credit is checked first.
                        if (dado instanceof DadoParamsTransFinanceiraCartaoCredito) {
                            DadoParamsTransFinanceiraCartaoCredito dadoCredito = (DadoParamsTransFinanceiraCartaoCredito) dado;
                            ParamsTransFinanceiraCartaoCredito paramsCredito = (ParamsTransFinanceiraCartaoCredito) params;

                            if (dadoCredito.getNumParcelas() != null && dadoCredito.getNumParcelas().getAltera()) {
                                paramsCredito.setNumParcelas(dadoCredito.getNumParcelas().getValor());
                            }

                            params = paramsCredito;
                        } else
                            if (dado instanceof DadoParamsTransFinanceiraCartaoParcelado) {
                                DadoParamsTransFinanceiraCartaoParcelado dadoParcelado = (DadoParamsTransFinanceiraCartaoParcelado) dado;
                                ParamsTransFinanceiraCartaoParcelado paramsParcelado = (ParamsTransFinanceiraCartaoParcelado) params;

                                if (dadoParcelado.getParcelas() != null && dadoParcelado.getParcelas().getAltera()) {
                                    if (dadoParcelado.getParcelas().getValor() != null) {
                                        Vector vParcelas = dadoParcelado.getParcelas().getValor();

                                        // Instalments follow the same rules as delivery types.
                                        // "alteracao" deletes by key and then includes, "exclusao"
                                        // deletes, and "inclusao" includes, in vector order. A
                                        // missing key or a duplicate key is rethrown as
                                        // ExcecaoDadoInvalido.
                                        for (int i = 0; i < vParcelas.size(); i++) {
                                            DadoOpcaoVetorParcela opParcela = (DadoOpcaoVetorParcela) vParcelas
                                                    .get(i);

                                            if (opParcela != null && opParcela.getValor() != null) {
                                                if (opParcela.getTipoOperacao().equals("alteracao")
                                                         || opParcela.getTipoOperacao().equals("exclusao")) {
                                                    try {
                                                        paramsParcelado.getConjuntoParcelas().deleta(opParcela.getValor().getChave());
                                                    } catch (ExcecaoObjetoInexistente e) {
                                                        throw new ExcecaoDadoInvalido(e);
                                                    }
                                                }

                                                if (opParcela.getTipoOperacao().equals("alteracao")
                                                         || opParcela.getTipoOperacao().equals("inclusao")) {
                                                    try {
                                                        paramsParcelado.getConjuntoParcelas().inclui(opParcela.getValor());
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
                }
            } else {
                if (dado instanceof DadoParamsTransCheque) {

                }
            }
        }
        // The same params object is returned whether or not anything changed, and the
        // reassignments above only narrow its static type.
        return params;
    }

    /**
     * Altera campos do ItemTransacao - consideramos que o item sempre deve
     * existir se for alterar nesta classe.
     *
     * @param dado DadoItemTransacao
     * @param item ItemTransacao
     * @throws ExcecaoDadoInvalido
     * @return ItemTransacao
     */
    private ItemTransacao alteraItemTransacao(DadoItemTransacao dado, ItemTransacao item)
             throws ExcecaoDadoInvalido {
        // Item fields follow the same rule: a non-null wrapper flagged with altera is copied. The
        // product is the exception, since it is merged field by field whenever its data is
        // present.
        if (dado != null) {
            if (dado.getDesconto() != null && dado.getDesconto().getAltera()) {
                item.setDesconto(dado.getDesconto().getValor());
            }

            if (dado.getIndicadorDesconto() != null && dado.getIndicadorDesconto().getAltera()) {
                item.setIndicadorDesconto(dado.getIndicadorDesconto().getValor());
            }

            // Quantity, price and total are each copied on their own flags, and none of them is
            // recalculated from the others here. A caller that changes the quantity must also send
            // the matching total if it wants the values to agree.
            if (dado.getQuantidade() != null && dado.getQuantidade().getAltera()) {
                item.setQuantidade(dado.getQuantidade().getValor());
            }

            if (dado.getPrecoPraticado() != null && dado.getPrecoPraticado().getAltera()) {
                item.setPrecoPraticado(dado.getPrecoPraticado().getValor());
            }

            if (dado.getValorTotal() != null && dado.getValorTotal().getAltera()) {
                item.setValorTotal(dado.getValorTotal().getValor());
            }

            // The nested product is merged into the item's current product and set back on the
            // item. The item's product must be non-null and of a matching subtype for the merge to
            // succeed.
            if (dado.getProduto() != null) {
                try {
                    item.setProduto(alteraProdutoTransacao(dado.getProduto(), item.getProduto()));
                } catch (ExcecaoProdutoInvalido e) {
                    throw new ExcecaoDadoInvalido(e);
                }
            }

            if (dado.getNumeroSerial() != null && dado.getNumeroSerial().getAltera()) {
                if (dado.getNumeroSerial().getValor() != null) {
                    item.setNumeroSerial(dado.getNumeroSerial().getValor());
                }
            }

            // Unlike the serial and order numbers, a flagged sequential number is copied even when
            // its value is null.
            if (dado.getNumeroSequencial() != null && dado.getNumeroSequencial().getAltera()) {
                item.setNumeroSequencial(dado.getNumeroSequencial().getValor());
            }
            if (dado.getNumeroPedido() != null && dado.getNumeroPedido().getAltera()) {
                if (dado.getNumeroPedido().getValor() != null) {
                    item.setNumeroPedido(dado.getNumeroPedido().getValor());
                }
            }
        }
        return item;
    }
}
