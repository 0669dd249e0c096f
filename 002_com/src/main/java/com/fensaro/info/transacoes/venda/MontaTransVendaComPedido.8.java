/*
 * Turns a DadoParamsTransCTF data holder into the ParamsTransCTF parameter object for a CTF
 * transaction, choosing the concrete class from the holder's runtime type. Checking and building
 * happen in one pass of nested tests: the six base transaction fields first, then the card fields,
 * then the fields of the cancellation, credit, installment or cheque variant. When a level fails
 * its checks the result is null; the method does not fall back to a simpler type, except that a
 * card holder missing base fields still yields a card-only object. The one checked failure is
 * ExcecaoDadoInvalido, raised when the installment list holds a duplicate.
 */
package com.fensaro.info.transacoes.venda;

import com.fensaro.info.paramsCTF.DadoParamsTransCTF;
import com.fensaro.info.paramsCTF.DadoParamsTransCancelamentoGenerico;
import com.fensaro.info.paramsCTF.DadoParamsTransCartao;
import com.fensaro.info.paramsCTF.DadoParamsTransCheque;
import com.fensaro.info.paramsCTF.DadoParamsTransFinanceiraCartao2;
import com.fensaro.info.paramsCTF.DadoParamsTransFinanceiraCartaoCredito2;
import com.fensaro.info.paramsCTF.DadoParamsTransFinanceiraCartaoParcelado2;
import com.fensaro.info.paramsCTF.ParamsTransCTF;
import com.fensaro.info.paramsCTF.ParamsTransCancelamentoGenerico;
import com.fensaro.info.paramsCTF.ParamsTransCartao;
import com.fensaro.info.paramsCTF.ParamsTransCheque;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartao2;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartaoCredito2;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartaoParcelado2;
import com.fensaro.info.planosPagamentos.ConjuntoParcela;
import com.fensaro.info.planosPagamentos.DadoOpcaoVetorParcela;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIDebug;
import java.util.Vector;

/**
 * As shown, the class keeps no fields, so its conversion method depends only on its argument and
 * can be called repeatedly without setup or ordering between calls.
 */
public class MontaTransVendaComPedido implements IntManutencaoDados{

    /**
     *
     * Monta o objeto de parametros da transacao CTF conforme o tipo concreto
     * do parametro "dado": cancelamento generico, financeira cartao (credito,
     * parcelado ou simples), cartao, cheque ou "ParamsTransCTF" generico.
     * Retorna null se os dados obrigatorios nao estiverem preenchidos.
     * @param dado
     * @return 
     */
    private ParamsTransCTF montaParamsTransCTF(DadoParamsTransCTF dado) throws ExcecaoDadoInvalido
    {
        // Only a leaf branch whose checks all pass assigns this, so every failed check leaves it
        // null. The caller therefore gets null, not an exception, when required data is missing.
        ParamsTransCTF params = null;
        
        // The start and end markers bracket the whole conversion. If the installment loop throws,
        // the end marker is never printed, which shows up in the debug trace.
        CSIDebug.println("MontaTransVendaComPedido.montaParamsTransCTF() - INICIO");    

        // A null holder skips all branches and the method returns null after logging both markers.
        // For the base check that follows, numTransacao and codigoMoeda are tested only for the
        // wrapper, while operacao, numDocumento, valor and paramsInternos must also carry an inner
        // value.
        if(dado != null){
            // Se os dados basicos da transacao estiverem preenchidos, escolhe
            // a classe de parametros conforme o tipo do dado
            if(dado.getNumTransacao() != null
                && dado.getOperacao() != null
                && dado.getOperacao().getValor() != null
                && dado.getNumDocumento() != null
                && dado.getNumDocumento().getValor() != null
                && dado.getCodigoMoeda() != null
                && dado.getValor() != null
                && dado.getValor().getValor() != null
                && dado.getParamsInternos() != null
                && dado.getParamsInternos().getValor() != null)
            {
                // Objeto "ParamsTransCartao"
                DadoParamsTransCartao dadoPTCartao = null;
                // The card branch is tested before the cheque branch, and the more specific card
                // types are tested inside it. Because the tests form an else-if chain, a holder
                // whose specific checks fail returns null instead of dropping to a less specific
                // parameter class.
                if(dado instanceof DadoParamsTransCartao){
                    // The card fields read here are reused by the cancellation, credit and simple
                    // financial constructors below, so they are read through this cast once the
                    // runtime type is known.
                    dadoPTCartao = (DadoParamsTransCartao)dado;

                    // These five card fields gate every card-based variant. If any one is missing,
                    // even a cancellation or financial holder returns null; it is not turned into
                    // a plain ParamsTransCTF. For solicit4UltimosDigitos only the wrapper is
                    // tested, not its inner value.
                    if(dadoPTCartao.getCartao() != null
                        && dadoPTCartao.getCartao().getValor() != null
                        && dadoPTCartao.getVencimentoCartao() != null
                        && dadoPTCartao.getVencimentoCartao().getValor() != null
                        && dadoPTCartao.getNomeCliente() != null
                        && dadoPTCartao.getNomeCliente().getValor() != null
                        && dadoPTCartao.getUltimos4Digitos() != null
                        && dadoPTCartao.getUltimos4Digitos().getValor() != null
                        && dadoPTCartao.getSolicit4UltimosDigitos() != null)
                    {
                        // Objeto "ParamsTransCancelamentoGenerico"
                        if(dado instanceof DadoParamsTransCancelamentoGenerico){
                            // Reached only when the holder is card data that also carries
                            // cancellation data.
                            DadoParamsTransCancelamentoGenerico dadoPTCancGen = (DadoParamsTransCancelamentoGenerico)dado;
                            
                            // A cancellation needs both the NSU to cancel and the card number.
                            // Without them the result stays null; there is no fallback to a plain
                            // ParamsTransCartao.
                            if((dadoPTCancGen.getNsuCancelamento() != null
                                    && dadoPTCancGen.getNsuCancelamento().getValor() != null)
                                && (dadoPTCancGen.getNumeroCartao() != null
                                    && dadoPTCancGen.getNumeroCartao().getValor() != null))
                            {
                                 // Thirteen arguments: the six base values, the five card values
                                 // and the two cancellation values, in the order the constructor
                                 // expects.
                                 params = new ParamsTransCancelamentoGenerico(dado.getNumTransacao().getValor(),
                                        dado.getOperacao().getValor(),
                                        dado.getNumDocumento().getValor(),
                                        dado.getCodigoMoeda().getValor(),
                                        dado.getValor().getValor(),
                                        dado.getParamsInternos().getValor(),
                                        dadoPTCartao.getCartao().getValor(),
                                        dadoPTCartao.getVencimentoCartao().getValor(),
                                        dadoPTCartao.getNomeCliente().getValor(),
                                        dadoPTCartao.getUltimos4Digitos().getValor(),
                                        dadoPTCartao.getSolicit4UltimosDigitos().getValor(),
                                        dadoPTCancGen.getNsuCancelamento().getValor(),
                                        dadoPTCancGen.getNumeroCartao().getValor());
                            }
                        }
                        // Objeto "ParamsTransFinanceiraCartao2"
                        else if(dado instanceof DadoParamsTransFinanceiraCartao2){
                            // This cast serves all three financial variants. The credit and
                            // installment subtypes are told apart inside.
                            DadoParamsTransFinanceiraCartao2 dadoPTFCartao = (DadoParamsTransFinanceiraCartao2)dado;

                            // A password value and a service-fee value are required by the credit,
                            // installment and simple financial variants alike. tamanhoSenha and
                            // precisaSenha are tested only for the wrapper.
                            if(dadoPTFCartao.getSenha() != null
                                && dadoPTFCartao.getSenha().getValor() != null
                                && dadoPTFCartao.getTamanhoSenha() != null
                                && dadoPTFCartao.getPrecisaSenha() != null
                                && dadoPTFCartao.getTaxaServico() != null
                                && dadoPTFCartao.getTaxaServico().getValor() != null)
                            {
                                // Objeto "ParamsTransFinanceiraCartaoCredito2"
                                if(dado instanceof DadoParamsTransFinanceiraCartaoCredito2){
                                    // Credit holders are tested before installment holders. The
                                    // simple financial class is used only when neither matches.
                                    DadoParamsTransFinanceiraCartaoCredito2 dadoPTFCredito = (DadoParamsTransFinanceiraCartaoCredito2)dado;

                                    // These extra credit fields must be present. If one is missing
                                    // the method returns null rather than building the simpler
                                    // ParamsTransFinanceiraCartao2.
                                    if(dadoPTFCredito.getDataReferencia() != null
                                        && dadoPTFCredito.getDataReferencia().getValor() != null
                                        && dadoPTFCredito.getNumParcelas() != null
                                        && dadoPTFCredito.getNumeroCartaoExterno() != null
                                        && dadoPTFCredito.getTaxaEmbarque() != null
                                        && dadoPTFCredito.getTaxaServico() != null
                                        && dadoPTFCredito.getCvv2() != null)
                                    {
                                        // Twenty-three arguments. The credit variant passes a
                                        // single numParcelas value and omits valorSaque,
                                        // dataVencimento and planoPagamento, which the simple
                                        // financial constructor receives, so the argument lists of
                                        // the financial constructors are not interchangeable.
                                        params = new ParamsTransFinanceiraCartaoCredito2(dado.getNumTransacao().getValor(),
                                                dado.getOperacao().getValor(),
                                                dado.getNumDocumento().getValor(),
                                                dado.getCodigoMoeda().getValor(),
                                                dado.getValor().getValor(),
                                                dado.getParamsInternos().getValor(),
                                                dadoPTCartao.getCartao() .getValor(),
                                                dadoPTCartao.getVencimentoCartao().getValor(),
                                                dadoPTCartao.getNomeCliente().getValor(),
                                                dadoPTCartao.getUltimos4Digitos().getValor(),
                                                dadoPTCartao.getSolicit4UltimosDigitos().getValor(),
                                                dadoPTFCartao.getSenha().getValor(),
                                                dadoPTFCartao.getTamanhoSenha().getValor(),
                                                dadoPTFCartao.getPrecisaSenha().getValor(),
                                                dadoPTFCartao.getTaxaServico().getValor(),
                                                dadoPTFCredito.getDataReferencia().getValor(),
                                                dadoPTFCredito.getNumParcelas().getValor(),
                                                dadoPTFCredito.getWflags().getValor(),
                                                dadoPTFCredito.getTipoCartao().getValor(),
                                                dadoPTFCredito.getNumeroCartaoExterno().getValor(),
                                                dadoPTFCredito.getTaxaEmbarque().getValor(),
                                                dadoPTFCredito.getCvv2().getValor(),
                                                dadoPTFCredito.getTrilhaUm().getValor());

                                    }
                                }
                                // Objeto "ParamsTransFinanceiraCartaoParcelado2"
                                else if(dado instanceof DadoParamsTransFinanceiraCartaoParcelado2){
                                    // The installment holder already exposes the base, card and
                                    // password getters. The constructor below reads everything
                                    // through this one reference.
                                    DadoParamsTransFinanceiraCartaoParcelado2 dadoPTFParcelado = (DadoParamsTransFinanceiraCartaoParcelado2)dado;

                                    // The installment list must be present with a non-null inner
                                    // vector. Besides that, down payment, reference date, external
                                    // card number, boarding fee, service fee, CVV2, withdrawal
                                    // value and due date are required.
                                    if(dadoPTFParcelado.getValorEntrada() != null
                                        && dadoPTFParcelado.getValorEntrada().getValor() != null
                                        && dadoPTFParcelado.getDataReferencia() != null
                                        && dadoPTFParcelado.getDataReferencia().getValor() != null
                                        && dadoPTFParcelado.getParcelas() != null
                                        && dadoPTFParcelado.getParcelas().getValor() != null
                                        && dadoPTFParcelado.getNumeroCartaoExterno() != null
                                        && dadoPTFParcelado.getTaxaEmbarque() != null
                                        && dadoPTFParcelado.getTaxaServico() != null
                                        && dadoPTFParcelado.getCvv2() != null
                                        && dadoPTFParcelado.getValorSaque() != null
                                        && dadoPTFParcelado.getDataVencimento() != null)
                                    {
                                        // The vector is raw, so each element is cast when read. An
                                        // element of any other type than DadoOpcaoVetorParcela
                                        // would raise ClassCastException.
                                        Vector vParcelas = dadoPTFParcelado.getParcelas().getValor();
                                        // A new set is built on every call, so installments from
                                        // one holder never leak into another call's result.
                                        ConjuntoParcela parcelas = new ConjuntoParcela();
                                        DadoOpcaoVetorParcela opParcela;

                                        // An empty vector gives an empty set, and the installment
                                        // parameter object is still built with it.
                                        for(int i=0; i < vParcelas.size();i++)
                                        {
                                            // The cast happens before the null test. A null slot
                                            // casts without error and is then skipped.
                                            opParcela = (DadoOpcaoVetorParcela)vParcelas.get(i);
                                            // Null slots and options without a value are skipped
                                            // silently. For example, the entries [a, null, b] give
                                            // a set holding a and b, and no error is raised.
                                            if(opParcela != null
                                                && opParcela.getValor() != null)
                                            {
                                                // The try covers only the inclusion, so only a
                                                // rejected duplicate is converted. Other runtime
                                                // failures propagate unchanged.
                                                try{
                                                    // The set rejects an installment it already holds.
                                                    // For [a, a], a is added first and the second a
                                                    // raises ExcecaoObjetoJaExistente.
                                                    parcelas.inclui(opParcela.getValor());
                                                }catch(ExcecaoObjetoJaExistente e)
                                                {
                                                    // Wrapping the duplicate error keeps
                                                    // ExcecaoDadoInvalido as the method's only declared
                                                    // exception. Leaving at this point means params is
                                                    // never built and the end debug marker is not
                                                    // logged.
                                                    throw new ExcecaoDadoInvalido(e);
                                                }
                                            }
                                        }

                                        // Twenty-six arguments. The validated ConjuntoParcela
                                        // takes the place of the raw vector, so downstream code
                                        // receives the installments without null entries.
                                        params = new ParamsTransFinanceiraCartaoParcelado2(dadoPTFParcelado.getNumTransacao().getValor(),
                                        dadoPTFParcelado.getOperacao().getValor(),
                                        dadoPTFParcelado.getNumDocumento().getValor(),
                                        dadoPTFParcelado.getCodigoMoeda().getValor(),
                                        dadoPTFParcelado.getValor().getValor(),
                                        dadoPTFParcelado.getParamsInternos().getValor(),
                                        dadoPTFParcelado.getCartao().getValor(),
                                        dadoPTFParcelado.getVencimentoCartao().getValor(),
                                        dadoPTFParcelado.getNomeCliente().getValor(),
                                        dadoPTFParcelado.getUltimos4Digitos().getValor(),
                                        dadoPTFParcelado.getSolicit4UltimosDigitos().getValor(),
                                        dadoPTFParcelado.getSenha().getValor(),
                                        dadoPTFParcelado.getTamanhoSenha().getValor(),
                                        dadoPTFParcelado.getPrecisaSenha().getValor(),
                                        dadoPTFParcelado.getTaxaServico().getValor(),
                                        dadoPTFParcelado.getValorEntrada().getValor(),
                                        dadoPTFParcelado.getDataReferencia().getValor(),
                                        parcelas,
                                        dadoPTFParcelado.getWflags().getValor(),
                                        dadoPTFParcelado.getTipoCartao().getValor(),
                                        dadoPTFParcelado.getNumeroCartaoExterno().getValor(),
                                        dadoPTFParcelado.getTaxaEmbarque().getValor(),
                                        dadoPTFParcelado.getCvv2().getValor(),
                                        dadoPTFParcelado.getValorSaque().getValor(),
                                        dadoPTFParcelado.getDataVencimento().getValor(),
                                        dadoPTFParcelado.getPlanoPagamento().getValor());
                                    }
                                }
                                // Objeto "ParamsTransFinanceiraCartao2"
                                else{
                                    // Used for financial card data that is neither credit nor
                                    // installment. Unlike the credit variant, it passes
                                    // valorSaque, dataVencimento and planoPagamento. No extra
                                    // checks are made beyond the card and password gates above.
                                    params = new ParamsTransFinanceiraCartao2(dado.getNumTransacao().getValor(),
                                    dado.getOperacao().getValor(),
                                    dado.getNumDocumento().getValor(),
                                    dado.getCodigoMoeda().getValor(),
                                    dado.getValor().getValor(),
                                    dado.getParamsInternos().getValor(),
                                    dadoPTCartao.getCartao().getValor(),
                                    dadoPTCartao.getVencimentoCartao().getValor(),
                                    dadoPTCartao.getNomeCliente().getValor(),
                                    dadoPTCartao.getUltimos4Digitos().getValor(),
                                    dadoPTCartao.getSolicit4UltimosDigitos().getValor(),
                                    dadoPTFCartao.getSenha().getValor(),
                                    dadoPTFCartao.getTamanhoSenha().getValor(),
                                    dadoPTFCartao.getPrecisaSenha().getValor(),
                                    dadoPTFCartao.getTaxaServico().getValor(),
                                    dadoPTFCartao.getWflags().getValor(),
                                    dadoPTFCartao.getTipoCartao().getValor(),
                                    dadoPTFCartao.getNumeroCartaoExterno().getValor(),
                                    dadoPTFCartao.getTaxaEmbarque().getValor(),
                                    dadoPTFCartao.getCvv2().getValor(),
                                    dadoPTFCartao.getValorSaque().getValor(),
                                    dadoPTFCartao.getDataVencimento().getValor(),
                                    dadoPTFCartao.getPlanoPagamento().getValor(),
                                    dadoPTFCartao.getTrilhaUm().getValor());
                                }
                            }
                        }else{
                            // Card data that is neither a cancellation nor a financial holder
                            // becomes a plain card object with eleven arguments: the six base
                            // values and the five card values.
                            params = new ParamsTransCartao(dado.getNumTransacao().getValor(),
                            dado.getOperacao().getValor(),
                            dado.getNumDocumento().getValor(),
                            dado.getCodigoMoeda().getValor(),
                            dado.getValor().getValor(),
                            dado.getParamsInternos().getValor(),
                            dadoPTCartao.getCartao().getValor(),
                            dadoPTCartao.getVencimentoCartao().getValor(),
                            dadoPTCartao.getNomeCliente().getValor(),
                            dadoPTCartao.getUltimos4Digitos().getValor(),
                            dadoPTCartao.getSolicit4UltimosDigitos().getValor());
                        }
                    }
                }
                else if(dado instanceof DadoParamsTransCheque){
                    // Cheque holders are recognised only when they are not card holders, because
                    // the card test comes first in the chain.
                    DadoParamsTransCheque dadoPTCheque = (DadoParamsTransCheque)dado;

                    // The cheque number, agency, account, reference date, CPF/CGC and password
                    // must all carry values. For tipoCpf_Cgc only the wrapper is tested. Any
                    // failure leaves the result null.
                    if(dadoPTCheque.getNumeroCheque() != null
                        && dadoPTCheque.getNumeroCheque().getValor() != null
                        && dadoPTCheque.getBanco() != null
                        && dadoPTCheque.getBit62().getValor() != null
                        && dadoPTCheque.getAgencia() != null
                        && dadoPTCheque.getAgencia().getValor() != null
                        && dadoPTCheque.getTipoCpf_Cgc() != null
                        && dadoPTCheque.getContaCorrente() != null
                        && dadoPTCheque.getContaCorrente().getValor() != null
                        && dadoPTCheque.getDataReferencia() != null
                        && dadoPTCheque.getDataReferencia().getValor() != null
                        && dadoPTCheque.getCpf_cgc() != null
                        && dadoPTCheque.getCpf_cgc().getValor() != null
                        && dadoPTCheque.getSenha() != null
                        && dadoPTCheque.getSenha().getValor() != null)
                    {
                        // Fourteen arguments: the six base values followed by the eight cheque
                        // values, in constructor order.
                        params = new ParamsTransCheque(dado.getNumTransacao().getValor(),
                        dado.getOperacao().getValor(),
                        dado.getNumDocumento().getValor(),
                        dado.getCodigoMoeda().getValor(),
                        dado.getValor().getValor(),
                        dado.getParamsInternos().getValor(),
                        dadoPTCheque.getNumeroCheque().getValor(),
                        dadoPTCheque.getBit62().getValor(),
                        dadoPTCheque.getAgencia().getValor(),
                        dadoPTCheque.getTipoCpf_Cgc().getValor(),
                        dadoPTCheque.getContaCorrente().getValor(),
                        dadoPTCheque.getDataReferencia().getValor(),
                        dadoPTCheque.getCpf_cgc().getValor(),
                        dadoPTCheque.getSenha().getValor());
                    }
                }
                else{
                    // Any other holder type, including the base type itself, gets only the six
                    // base values. Any fields a subtype adds are ignored here.
                    params = new ParamsTransCTF(dado.getNumTransacao().getValor(),
                    dado.getOperacao().getValor(),
                    dado.getNumDocumento().getValor(),
                    dado.getCodigoMoeda().getValor(),
                    dado.getValor().getValor(),
                    dado.getParamsInternos().getValor());
                }
            }
            //  Se os dados forem do tipo "DadoParamsTransCartao", chama a classe
            //  "ParamsTransCartao"
            else if(dado instanceof DadoParamsTransCartao){
                // Reached only when some base field is missing. Every card subtype, including
                // cancellation and financial holders, also lands here and keeps nothing but the
                // card number.
                DadoParamsTransCartao dadoPTCartao = (DadoParamsTransCartao)dado;

                // Only the card value is required on this path. Without it the method returns
                // null.
                if(dadoPTCartao.getCartao() != null
                    && dadoPTCartao.getCartao().getValor() != null)
                {
                    // The one-argument constructor builds a card-only parameter object, with no
                    // transaction number, amount or document.
                    params = new ParamsTransCartao(dadoPTCartao.getCartao().getValor());
                }
            }
        }
        // Logged on every normal return, whether params was built or left null.
        CSIDebug.println("MontaTransVendaComPedido.montaParamsTransCTF() - FIM");
        
        // Either a fully built object of the variant that matched, a card-only object, or null
        // when a required field was absent.
        return params;
    }
}
