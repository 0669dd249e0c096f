/*
 * Applies partial updates carried by Dado wrapper objects onto existing transaction objects. A
 * field is copied only when its wrapper is non-null and getAltera() marks it as changed, so fields
 * that are absent or unchanged keep their current value. alteraItemTransacao updates an item's
 * amounts and passes the product on to alteraProdutoTransacao. alteraPagamentoPedido either merges
 * into the payment's receipt or builds a new one. alteraParamsTransCTF walks the card parameter
 * subtypes with instanceof, casting the target to the matching subtype at each level; each method
 * mutates and returns the object it was given, and lower-level failures are rethrown as
 * ExcecaoDadoInvalido.
 */
package com.fensaro.info.transacoes.pedido;
import java.util.Vector;

public class MontaTransacaoCancelamentoPedido implements com.fensaro.info.tiposGerais.IntManutencaoDados
{

    /**
     * Copies discount, discount indicator, quantity, practised price and total value from dado to
     * item when each is flagged as altered, then updates the product. A null dado returns item
     * unchanged. Both arguments are cast to DadoItemGenerico and ItemGenerico, so any other
     * subtype raises ClassCastException as soon as dado is non-null.
     */
    private com.fensaro.info.transacoes.venda.ItemTransacao alteraItemTransacao(
            com.fensaro.info.transacoes.venda.DadoItemTransacao dado,
            com.fensaro.info.transacoes.venda.ItemTransacao item)
            throws com.fensaro.services.exceptions.ExcecaoDadoInvalido
    {
        if (dado != null)
        {
            // The null check must come first because getAltera() is read on the wrapper itself; a
            // null wrapper means the field was not sent at all.
            if (((com.fensaro.info.transacoes.venda.DadoItemGenerico)dado).getDesconto() != null && ((com.fensaro.info.tiposGerais.Dado)((com.fensaro.info.transacoes.venda.DadoItemGenerico)dado).getDesconto()).getAltera())
            {
                ((com.fensaro.info.transacoes.venda.ItemGenerico)item).setDesconto(((com.fensaro.info.transacoes.venda.DadoItemGenerico)dado).getDesconto().getValor());
            }
            if (((com.fensaro.info.transacoes.venda.DadoItemGenerico)dado).getIndicadorDesconto() != null && ((com.fensaro.info.tiposGerais.Dado)((com.fensaro.info.transacoes.venda.DadoItemGenerico)dado).getIndicadorDesconto()).getAltera())
            {
                ((com.fensaro.info.transacoes.venda.ItemGenerico)item).setIndicadorDesconto(((com.fensaro.info.transacoes.venda.DadoItemGenerico)dado).getIndicadorDesconto().getValor());
            }
            if (((com.fensaro.info.transacoes.venda.DadoItemGenerico)dado).getQuantidade() != null && ((com.fensaro.info.tiposGerais.Dado)((com.fensaro.info.transacoes.venda.DadoItemGenerico)dado).getQuantidade()).getAltera())
            {
                ((com.fensaro.info.transacoes.venda.ItemGenerico)item).setQuantidade(((com.fensaro.info.transacoes.venda.DadoItemGenerico)dado).getQuantidade().getValor());
            }
            if (((com.fensaro.info.transacoes.venda.DadoItemGenerico)dado).getPrecoPraticado() != null && ((com.fensaro.info.tiposGerais.Dado)((com.fensaro.info.transacoes.venda.DadoItemGenerico)dado).getPrecoPraticado()).getAltera())
            {
                ((com.fensaro.info.transacoes.venda.ItemGenerico)item).setPrecoPraticado(((com.fensaro.info.transacoes.venda.DadoItemGenerico)dado).getPrecoPraticado().getValor());
            }
            if (((com.fensaro.info.transacoes.venda.DadoItemGenerico)dado).getValorTotal() != null && ((com.fensaro.info.tiposGerais.Dado)((com.fensaro.info.transacoes.venda.DadoItemGenerico)dado).getValorTotal()).getAltera())
            {
                ((com.fensaro.info.transacoes.venda.ItemGenerico)item).setValorTotal(((com.fensaro.info.transacoes.venda.DadoItemGenerico)dado).getValorTotal().getValor());
            }
            // The product is updated whenever dado carries one, with no getAltera() check at this
            // level. Merging its fields is left to alteraProdutoTransacao, which receives the
            // item's current product as the target.
            if (dado.getProduto() != null)
            {
                try
                {
                    // ExcecaoProdutoInvalido is rethrown wrapped as ExcecaoDadoInvalido, so
                    // callers deal with a single exception type for any invalid input.
                    item.setProduto( alteraProdutoTransacao(dado.getProduto(),item.getProduto() ) );
                }catch(com.fensaro.info.produtos.ExcecaoProdutoInvalido e1){throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido(e1);}
            }
        }
        return item;
    }

    /**
     * Updates the payment's receipt only when the dado flags it as altered; a null dado or an
     * unflagged receipt leaves pagamento as it is.
     */
    private com.fensaro.info.pedido.PagamentoPedido alteraPagamentoPedido(
            com.fensaro.info.pedido.DadoPagamentoPedido dado,
            com.fensaro.info.pedido.PagamentoPedido pagamento)
            throws com.fensaro.services.exceptions.ExcecaoDadoInvalido
    {
        if (dado != null)
        {
            if (dado.getRecebimento() != null && ((com.fensaro.info.tiposGerais.Dado)dado.getRecebimento()).getAltera())
            {
                // An existing receipt is merged field by field. When the payment has no receipt
                // yet, a new one is built from the dado alone, since there is nothing to merge
                // into.
                if( pagamento.getRecebimento() != null )
                {
                    pagamento.setRecebimento( alteraRecebimento(dado.getRecebimento(),pagamento.getRecebimento()) );
                }
                else
                {
                    pagamento.setRecebimento( montaRecebimento(dado.getRecebimento()) );
                }
            }
        }
        return pagamento;
    }

    /**
     * Merges CTF transaction parameters in layers: first the common fields, then the card,
     * financial-card, and credit or installment fields, each block entered only when dado is an
     * instance of the matching subtype. params is cast to the parallel subtype, so it must be at
     * least as specific as dado or a ClassCastException results.
     */
    private com.fensaro.info.paramsCTF.ParamsTransCTF alteraParamsTransCTF(
            com.fensaro.info.paramsCTF.DadoParamsTransCTF dado,
            com.fensaro.info.paramsCTF.ParamsTransCTF params)
            throws com.fensaro.services.exceptions.ExcecaoDadoInvalido
    {
        if (dado != null)
        {
            // These common fields apply to every dado subtype before any subtype test.
            if (dado.getNumTransacao() != null && ((com.fensaro.info.tiposGerais.Dado)dado.getNumTransacao()).getAltera())
            {
                params.setNumTransacao(dado.getNumTransacao().getValor());
            }
            if (dado.getOperacao() != null && ((com.fensaro.info.tiposGerais.Dado)dado.getOperacao()).getAltera())
            {
                params.setOperacao(dado.getOperacao().getValor());
            }
            if (dado.getNumDocumento() != null && ((com.fensaro.info.tiposGerais.Dado)dado.getNumDocumento()).getAltera())
            {
                params.setNumDocumento(dado.getNumDocumento().getValor());
            }
            if (dado.getCodigoMoeda() != null && ((com.fensaro.info.tiposGerais.Dado)dado.getCodigoMoeda()).getAltera())
            {
                params.setCodigoMoeda(dado.getCodigoMoeda().getValor());
            }
            if (dado.getValor() != null && ((com.fensaro.info.tiposGerais.Dado)dado.getValor()).getAltera())
            {
                params.setValor(dado.getValor().getValor());
            }
            if (dado.getParamsInternos() != null && ((com.fensaro.info.tiposGerais.Dado)dado.getParamsInternos()).getAltera())
            {
                params.setParametrosInternos(dado.getParamsInternos().getValor());
            }
            if (dado.getBit62() != null && ((com.fensaro.info.tiposGerais.Dado)dado.getBit62()).getAltera())
            {
                params.setBit62(dado.getBit62().getValor());
            }
            // From here the target is cast to match the dado. For example, a
            // DadoParamsTransFinanceiraCartaoCredito passes this test, the financial-card test and
            // the credit test, updating three levels of fields on the same object.
            if (dado instanceof com.fensaro.info.paramsCTF.DadoParamsTransCartao)
            {
                com.fensaro.info.paramsCTF.DadoParamsTransCartao dado_ = (com.fensaro.info.paramsCTF.DadoParamsTransCartao)dado;
                com.fensaro.info.paramsCTF.ParamsTransCartao params_ = (com.fensaro.info.paramsCTF.ParamsTransCartao)params;
                if (dado_.getCartao() != null && ((com.fensaro.info.tiposGerais.Dado)dado_.getCartao()).getAltera())
                {
                    params_.setCartao(dado_.getCartao().getValor());
                }
                if (dado_.getVencimentoCartao() != null && ((com.fensaro.info.tiposGerais.Dado)dado_.getVencimentoCartao()).getAltera())
                {
                    params_.setVencimentoCartao(dado_.getVencimentoCartao().getValor());
                }
                if (dado_.getNomeCliente() != null && ((com.fensaro.info.tiposGerais.Dado)dado_.getNomeCliente()).getAltera())
                {
                    params_.setNomeCliente(dado_.getNomeCliente().getValor());
                }
                if (dado_.getUltimos4Digitos() != null && ((com.fensaro.info.tiposGerais.Dado)dado_.getUltimos4Digitos()).getAltera())
                {
                    params_.setUltimos4Digitos(dado_.getUltimos4Digitos().getValor());
                }
                if (dado_.getSolicit4UltimosDigitos() != null && ((com.fensaro.info.tiposGerais.Dado)dado_.getSolicit4UltimosDigitos()).getAltera())
                {
                    params_.setSolicit4UltimosDigitos(dado_.getSolicit4UltimosDigitos().getValor());
                }
                params = params_;
                // A cancellation dado gets no fields beyond the card ones, so this branch only
                // keeps it out of the financial and cheque handling below.
                if (dado instanceof com.fensaro.info.paramsCTF.DadoParamsTransCancelamentoGenerico)
                {
                }
                else
                {
                    if (dado instanceof com.fensaro.info.paramsCTF.DadoParamsTransFinanceiraCartao)
                    {
                        com.fensaro.info.paramsCTF.DadoParamsTransFinanceiraCartao dado__ = (com.fensaro.info.paramsCTF.DadoParamsTransFinanceiraCartao)dado;
                        com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartao params__ = (com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartao)params;
                        if (dado__.getSenha() != null && ((com.fensaro.info.tiposGerais.Dado)dado__.getSenha()).getAltera())
                        {
                            params__.setSenha(dado__.getSenha().getValor());
                        }
                        if (dado__.getPrecisaSenha() != null && ((com.fensaro.info.tiposGerais.Dado)dado__.getPrecisaSenha()).getAltera())
                        {
                            params__.setPrecisaSenha(dado__.getPrecisaSenha().getValor());
                        }
                        if (dado__.getTamanhoSenha() != null && ((com.fensaro.info.tiposGerais.Dado)dado__.getTamanhoSenha()).getAltera())
                        {
                            params__.setTamanhoSenha(dado__.getTamanhoSenha().getValor());
                        }
                        if (dado__.getFormaPagamento() != null && ((com.fensaro.info.tiposGerais.Dado)dado__.getFormaPagamento()).getAltera())
                        {
                            params__.setFormaPagamento(dado__.getFormaPagamento().getValor());
                        }
                        if (dado__.getAlgorLeituraSenhaPin() != null && ((com.fensaro.info.tiposGerais.Dado)dado__.getAlgorLeituraSenhaPin()).getAltera())
                        {
                            params__.setAlgorLeituraSenhaPin(dado__.getAlgorLeituraSenhaPin().getValor());
                        }
                        params = params__;                        
                        // Credit and installment are alternatives: a credit dado sets a single
                        // installment count, while an installment dado edits the installment set
                        // entry by entry.
                        if (dado instanceof com.fensaro.info.paramsCTF.DadoParamsTransFinanceiraCartaoCredito)
                        {
                            com.fensaro.info.paramsCTF.DadoParamsTransFinanceiraCartaoCredito dado___ = (com.fensaro.info.paramsCTF.DadoParamsTransFinanceiraCartaoCredito)dado;
                            com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartaoCredito params___ = (com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartaoCredito)params;
                            if (dado___.getNumParcelas() != null && ((com.fensaro.info.tiposGerais.Dado)dado___.getNumParcelas()).getAltera())
                            {
                                params___.setNumParcelas(dado___.getNumParcelas().getValor());
                            }
                            params = params___;
                        }
                        else if (dado instanceof com.fensaro.info.paramsCTF.DadoParamsTransFinanceiraCartaoParcelado)
                        {
                            com.fensaro.info.paramsCTF.DadoParamsTransFinanceiraCartaoParcelado dado____ = (com.fensaro.info.paramsCTF.DadoParamsTransFinanceiraCartaoParcelado)dado;
                            com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartaoParcelado params____ = (com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartaoParcelado)params;
                            // The list itself must also be non-null because it is iterated; inside
                            // the loop, null entries and entries without a value are skipped.
                            if (dado____.getParcelas() != null && dado____.getParcelas().getAltera() && dado____.getParcelas().getValor() != null )
                            {
                                Vector vParcelas = dado____.getParcelas().getValor();
                                for (int i=0;i<vParcelas.size();i++)
                                {
                                    // Entries are cast to DadoOpcaoVetorParcela at run time, since
                                    // the raw Vector gives no type check at compile time.
                                    com.fensaro.info.planosPagamentos.DadoOpcaoVetorParcela opParcela =        (com.fensaro.info.planosPagamentos.DadoOpcaoVetorParcela)vParcelas.get(i);        
                                    if (opParcela != null && opParcela.getValor() != null )
                                    {
                                        // An alteration is done as a delete followed by an insert
                                        // under the same key. For example, 'alteracao' removes the
                                        // installment whose key matches the entry's value and then
                                        // includes the new value; 'exclusao' only removes,
                                        // 'inclusao' only adds, and any other operation string
                                        // does nothing.
                                        if ( ((com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral)opParcela).getTipoOperacao().equals("alteracao")
                                                || ((com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral)opParcela).getTipoOperacao().equals("exclusao") )
                                        {
                                            try{
                                                // Deleting a key that is not in the set raises
                                                // ExcecaoObjetoInexistente, which is rethrown as
                                                // ExcecaoDadoInvalido. Entries processed earlier in
                                                // the loop stay applied to the set.
                                                params____.getConjuntoParcelas().deleta(opParcela.getValor().getChave());
                                            }catch(com.fensaro.services.exceptions.ExcecaoObjetoInexistente e5){throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido(e5);}
                                        }
                                        if ( ((com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral)opParcela).getTipoOperacao().equals("alteracao")
                                                || ((com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral)opParcela).getTipoOperacao().equals("inclusao") )
                                        {
                                            try{
                                                // Including a key that is already present raises
                                                // ExcecaoObjetoJaExistente. Because an alteration
                                                // deletes its key first, only an 'inclusao' of a key
                                                // already in the set, or a repeat of the same key
                                                // within the list, reaches this error.
                                                params____.getConjuntoParcelas().inclui(opParcela.getValor());
                                            }catch(com.fensaro.services.exceptions.ExcecaoObjetoJaExistente e5){throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido(e5);}
                                        }
                                    }
                                }
                            }
                        }
                    }
                    else if (dado instanceof com.fensaro.info.paramsCTF.DadoParamsTransCheque)
                    {
                        // COMPLETAR...................................... 
                    }
                }
            }
        }
        // The reassignments above point params at the same object each time, so the caller's
        // instance carries every update made here.
        return params;
    }

}
