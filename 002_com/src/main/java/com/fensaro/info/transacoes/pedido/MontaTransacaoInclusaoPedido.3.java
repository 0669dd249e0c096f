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

public class MontaTransacaoInclusaoPedido implements IntManutencaoDados
{
    // //////////////////////////////////////////////////////////////
    // PRIVADOS
    // //////////////////////////////////////////////////////////////

    /**
     * Metodo para alterar os dados pertencentes a um ItemTransacao de acordo com os dados "alterados" especificados.
     */
    private ItemTransacao alteraItemTransacao (DadoItemTransacao dado, ItemTransacao item) throws ExcecaoDadoInvalido
    {
        if (dado != null)
        {
            if ((((DadoItemGenerico) dado).getDesconto() != null) && (((Dado) ((DadoItemGenerico) dado).getDesconto()).getAltera()))
                ((ItemGenerico) item).setDesconto(((DadoItemGenerico) dado).getDesconto().getValor());
            if ((((DadoItemGenerico) dado).getIndicadorDesconto() != null) && (((Dado) ((DadoItemGenerico) dado).getIndicadorDesconto()).getAltera()))
                ((ItemGenerico) item).setIndicadorDesconto(((DadoItemGenerico) dado).getIndicadorDesconto().getValor());
            if ((((DadoItemGenerico) dado).getQuantidade() != null) && (((Dado) ((DadoItemGenerico) dado).getQuantidade()).getAltera()))
                ((ItemGenerico) item).setQuantidade(((DadoItemGenerico) dado).getQuantidade().getValor());
            if ((((DadoItemGenerico) dado).getPrecoPraticado() != null) && (((Dado) ((DadoItemGenerico) dado).getPrecoPraticado()).getAltera()))
                ((ItemGenerico) item).setPrecoPraticado(((DadoItemGenerico) dado).getPrecoPraticado().getValor());
            if ((((DadoItemGenerico) dado).getValorTotal() != null) && (((Dado) ((DadoItemGenerico) dado).getValorTotal()).getAltera()))
                ((ItemGenerico) item).setValorTotal(((DadoItemGenerico) dado).getValorTotal().getValor());

            // The product is merged whenever present, with no getAltera check at this level. A
            // product failure is rewrapped so callers see a single exception type.
            if (dado.getProduto() != null)
            {
                try
                {
                    item.setProduto(alteraProdutoTransacao(dado.getProduto(), item.getProduto()));
                }
                catch (ExcecaoProdutoInvalido e)
                {
                    throw new ExcecaoDadoInvalido(e);
                }
            }
        }

        return item;
    }

    /**
     * Metodo para alterar os dados pertencentes a um PagamentoPedido de acordo com os dados "alterados" especificados.
     */
    private PagamentoPedido alteraPagamentoPedido (DadoPagamentoPedido dado, PagamentoPedido pagamento) throws ExcecaoDadoInvalido
    {
        CSIDebug.println("MontaTransacaoInclusaoPedido::alteraPagamentoPedido - INICIO");
        // The receipt is only touched when its wrapper is flagged as changed. An existing receipt
        // is edited in place, and a missing one is built from scratch from the same data.
        if ((dado != null) && (dado.getRecebimento() != null) && (((Dado) dado.getRecebimento()).getAltera()))
        {
            if (pagamento.getRecebimento() != null)
            {
                CSIDebug.println("MontaTransacaoInclusaoPedido::alteraPagamentoPedido - vai alterar o recebimento");
                pagamento.setRecebimento(alteraRecebimento(dado.getRecebimento(), pagamento.getRecebimento()));
            } else
            {
                CSIDebug.println("MontaTransacaoInclusaoPedido::alteraPagamentoPedido - vai alterar o recebimento");
                pagamento.setRecebimento(montaRecebimento(dado.getRecebimento()));
            }
        }
        CSIDebug.println("MontaTransacaoInclusaoPedido::alteraPagamentoPedido - FIM");    
        return pagamento;
    }

    /**
     * Metodo para alterar os dados pertencentes a um ParamsTransCTF de acordo com os dados "alterados" especificados.
     */
    private ParamsTransCTF alteraParamsTransCTF (DadoParamsTransCTF dado, ParamsTransCTF params) throws ExcecaoDadoInvalido
    {
        if (dado != null)
        {
            // Each field is copied only when its wrapper is present and flagged getAltera. A null
            // wrapper or an unflagged one leaves the existing value in params untouched.
            if ((dado.getNumTransacao() != null) && (((Dado) dado.getNumTransacao()).getAltera()))
                params.setNumTransacao(dado.getNumTransacao().getValor());
            if ((dado.getOperacao() != null) && (((Dado) dado.getOperacao()).getAltera()))
                params.setOperacao(dado.getOperacao().getValor());
            if ((dado.getNumDocumento() != null) && (((Dado) dado.getNumDocumento()).getAltera()))
                params.setNumDocumento(dado.getNumDocumento().getValor());
            if ((dado.getCodigoMoeda() != null) && (((Dado) dado.getCodigoMoeda()).getAltera()))
                params.setCodigoMoeda(dado.getCodigoMoeda().getValor());
            if ((dado.getValor() != null) && (((Dado) dado.getValor()).getAltera()))
                params.setValor(dado.getValor().getValor());
            if ((dado.getParamsInternos() != null) && (((Dado) dado.getParamsInternos()).getAltera()))
                params.setParametrosInternos(dado.getParamsInternos().getValor());
            if ((dado.getBit62() != null) && (((Dado) dado.getBit62()).getAltera()))
                params.setBit62(dado.getBit62().getValor());

            if (dado instanceof DadoParamsTransCartao)
            {
                DadoParamsTransCartao dadoPTCartao = (DadoParamsTransCartao) dado;
                // The cast assumes params is of the card class matching dado. A mismatched pair
                // throws ClassCastException before any card field is changed, but after the common
                // fields above were already applied.
                ParamsTransCartao paramsCartao = (ParamsTransCartao) params;
                if ((dadoPTCartao.getCartao() != null) && (((Dado) dadoPTCartao.getCartao()).getAltera()))
                    paramsCartao.setCartao(dadoPTCartao.getCartao().getValor());
                if ((dadoPTCartao.getVencimentoCartao() != null) && (((Dado) dadoPTCartao.getVencimentoCartao()).getAltera()))
                    paramsCartao.setVencimentoCartao(dadoPTCartao.getVencimentoCartao().getValor());
                if ((dadoPTCartao.getNomeCliente() != null) && (((Dado) dadoPTCartao.getNomeCliente()).getAltera()))
                    paramsCartao.setNomeCliente(dadoPTCartao.getNomeCliente().getValor());
                if ((dadoPTCartao.getUltimos4Digitos() != null) && (((Dado) dadoPTCartao.getUltimos4Digitos()).getAltera()))
                    paramsCartao.setUltimos4Digitos(dadoPTCartao.getUltimos4Digitos().getValor());
                if ((dadoPTCartao.getSolicit4UltimosDigitos() != null) && (((Dado) dadoPTCartao.getSolicit4UltimosDigitos()).getAltera()))
                    paramsCartao.setSolicit4UltimosDigitos(dadoPTCartao.getSolicit4UltimosDigitos().getValor());
                params = paramsCartao;

                // Cancellation data is excluded from the financial card fields even when it is
                // also a DadoParamsTransFinanceiraCartao, so password, payment form and parcels
                // are never copied for it.
                if (!(dado instanceof DadoParamsTransCancelamentoGenerico) && (dado instanceof DadoParamsTransFinanceiraCartao))
                {
                    DadoParamsTransFinanceiraCartao dadoPTFCartao = (DadoParamsTransFinanceiraCartao) dado;
                    ParamsTransFinanceiraCartao paramsFCartao = (ParamsTransFinanceiraCartao) params;
                    if ((dadoPTFCartao.getSenha() != null) && (((Dado) dadoPTFCartao.getSenha()).getAltera()))
                        paramsFCartao.setSenha(dadoPTFCartao.getSenha().getValor());
                    if ((dadoPTFCartao.getPrecisaSenha() != null) && (((Dado) dadoPTFCartao.getPrecisaSenha()).getAltera()))
                        paramsFCartao.setPrecisaSenha(dadoPTFCartao.getPrecisaSenha().getValor());
                    if ((dadoPTFCartao.getTamanhoSenha() != null) && (((Dado) dadoPTFCartao.getTamanhoSenha()).getAltera()))
                        paramsFCartao.setTamanhoSenha(dadoPTFCartao.getTamanhoSenha().getValor());
                    if ((dadoPTFCartao.getFormaPagamento() != null) && (((Dado) dadoPTFCartao.getFormaPagamento()).getAltera()))
                        paramsFCartao.setFormaPagamento(dadoPTFCartao.getFormaPagamento().getValor());
                    if ((dadoPTFCartao.getAlgorLeituraSenhaPin() != null) && (((Dado) dadoPTFCartao.getAlgorLeituraSenhaPin()).getAltera()))
                        paramsFCartao.setAlgorLeituraSenhaPin(dadoPTFCartao.getAlgorLeituraSenhaPin().getValor());
                    params = paramsFCartao;

                    // Credit and parcelado are exclusive branches. A dado matching the credit
                    // class never reaches the parcel handling.
                    if (dado instanceof DadoParamsTransFinanceiraCartaoCredito)
                    {
                        DadoParamsTransFinanceiraCartaoCredito dadoCredito = (DadoParamsTransFinanceiraCartaoCredito) dado;
                        ParamsTransFinanceiraCartaoCredito paramsCredito = (ParamsTransFinanceiraCartaoCredito) params;
                        if ((dadoCredito.getNumParcelas() != null) && (((Dado) dadoCredito.getNumParcelas()).getAltera()))
                            paramsCredito.setNumParcelas(dadoCredito.getNumParcelas().getValor());
                        params = paramsCredito;
                    } else if (dado instanceof DadoParamsTransFinanceiraCartaoParcelado)
                    {
                        DadoParamsTransFinanceiraCartaoParcelado dadoParcelado = (DadoParamsTransFinanceiraCartaoParcelado) dado;
                        ParamsTransFinanceiraCartaoParcelado paramsParcelado = (ParamsTransFinanceiraCartaoParcelado) params;
                        // The vector is applied in order, so two entries for the same key
                        // interact. For example, an "exclusao" followed by an "inclusao" of key 3
                        // replaces it, while two "inclusao" entries for key 3 fail on the second.
                        if ((dadoParcelado.getParcelas() != null) && (dadoParcelado.getParcelas().getAltera()) && (dadoParcelado.getParcelas().getValor() != null))
                        {
                            Vector vParcelas = dadoParcelado.getParcelas().getValor();
                            for (int i = 0; i < vParcelas.size(); i++)
                            {
                                DadoOpcaoVetorParcela opParcela = (DadoOpcaoVetorParcela) vParcelas.get(i);
                                // Null entries and entries without a value are skipped instead of
                                // failing. A null tipoOperacao would throw NullPointerException on
                                // equals.
                                if (opParcela != null)
                                {
                                    if (opParcela.getValor() != null)
                                    {
                                        // For each entry, "alteracao" runs both branches: the old
                                        // parcel is deleted by its key, then the new value is
                                        // included. Deleting first lets an edited parcel keep the
                                        // same key without inclusion failing as already existing.
                                        if ((((DadoOpcaoVetorGeral) opParcela).getTipoOperacao().equals("alteracao"))
                                                || (((DadoOpcaoVetorGeral) opParcela).getTipoOperacao().equals("exclusao")))
                                            try
                                            {
                                                // The parcel must already be in the set. Deleting a
                                                // missing key raises ExcecaoObjetoInexistente, which
                                                // is rethrown as ExcecaoDadoInvalido and aborts the
                                                // remaining entries, leaving earlier ones already
                                                // applied.
                                                paramsParcelado.getConjuntoParcelas().deleta(opParcela.getValor().getChave());
                                            } catch (ExcecaoObjetoInexistente e)
                                            {
                                                throw new ExcecaoDadoInvalido(e);
                                            }
                                        if ((((DadoOpcaoVetorGeral) opParcela).getTipoOperacao().equals("alteracao"))
                                                || (((DadoOpcaoVetorGeral) opParcela).getTipoOperacao().equals("inclusao")))
                                            try
                                            {
                                                // Including a parcel whose key is already present
                                                // raises ExcecaoObjetoJaExistente, which becomes
                                                // ExcecaoDadoInvalido. With a tipoOperacao other
                                                // than the three tested strings the entry is
                                                // silently ignored.
                                                paramsParcelado.getConjuntoParcelas().inclui(opParcela.getValor());
                                            } catch (ExcecaoObjetoJaExistente e)
                                            {
                                                throw new ExcecaoDadoInvalido(e);
                                            }
                                    }
                                }
                            }
                        }
                    }
                }
            } else if (dado instanceof DadoParamsTransCheque)
            {

            }
        }

        return params;
    }

}
