package com.fensaro.info.transacoes.pedido;

import com.fensaro.info.paramsCTF.DadoParamsTransCTF;
import com.fensaro.info.paramsCTF.DadoParamsTransCancelamentoGenerico;
import com.fensaro.info.paramsCTF.DadoParamsTransCartao;
import com.fensaro.info.paramsCTF.DadoParamsTransCheque;
import com.fensaro.info.paramsCTF.DadoParamsTransFinanceiraCartao;
import com.fensaro.info.paramsCTF.DadoParamsTransFinanceiraCartaoCredito;
import com.fensaro.info.paramsCTF.DadoParamsTransFinanceiraCartaoParcelado;
import com.fensaro.info.paramsCTF.ParamsTransCTF;
import com.fensaro.info.paramsCTF.ParamsTransCancelamentoGenerico;
import com.fensaro.info.paramsCTF.ParamsTransCartao;
import com.fensaro.info.paramsCTF.ParamsTransCheque;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartao;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartaoCredito;
import com.fensaro.info.planosPagamentos.ConjuntoParcela;
import com.fensaro.info.planosPagamentos.DadoOpcaoVetorParcela;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import java.util.Vector;

public class MontaTransacaoAlteracaoPedido implements IntManutencaoDados {
  /**
   * Builds the transaction parameters from dado by choosing the most specific known subtype. It
   * returns null whenever dado is null or a required wrapper or its value is null, so callers must
   * handle a null result. It does not fall back to a more general parameter type.
   */
  private ParamsTransCTF montaParamsTransCTF(DadoParamsTransCTF dado)
      throws ExcecaoDadoInvalido {

    ParamsTransCTF params = null;

    // These base fields feed every constructor below, so they are checked once here before any
    // subtype branch.
    if ((dado != null && dado.getNumTransacao() != null && dado.getOperacao() != null
            && dado.getOperacao().getValor() != null && dado.getNumDocumento() != null
            && dado.getNumDocumento().getValor() != null && dado.getCodigoMoeda() != null
            && dado.getValor() != null && dado.getValor().getValor() != null
            && dado.getParamsInternos() != null && dado.getParamsInternos().getValor() != null)) {

      // Card types are tested before cheque. A card subtype whose own fields fail the checks
      // leaves params null instead of dropping to the base ParamsTransCTF.
      if (dado instanceof DadoParamsTransCartao) {
        DadoParamsTransCartao dadoPTCartao = (DadoParamsTransCartao) dado;

        if ((dadoPTCartao.getCartao() != null && dadoPTCartao.getCartao().getValor() != null
            && dadoPTCartao.getVencimentoCartao() != null
            && dadoPTCartao.getVencimentoCartao().getValor() != null
            && dadoPTCartao.getNomeCliente() != null
            && dadoPTCartao.getNomeCliente().getValor() != null
            && dadoPTCartao.getUltimos4Digitos() != null
            && dadoPTCartao.getUltimos4Digitos().getValor() != null
            && dadoPTCartao.getSolicit4UltimosDigitos() != null)) {

          // Cancellation is tested before the financial branch. An object that matched both types
          // would therefore be built as a cancellation. This test is reached only when dado is
          // also a DadoParamsTransCartao, and all the card fields above have passed.
          if (dado instanceof DadoParamsTransCancelamentoGenerico) {
            DadoParamsTransCancelamentoGenerico dadoPTCancGen =
                (DadoParamsTransCancelamentoGenerico) dado;

            if (dadoPTCancGen.getNsuCancelamento() != null
                && dadoPTCancGen.getNsuCancelamento().getValor() != null
                && dadoPTCancGen.getNumeroCartao() != null
                && dadoPTCancGen.getNumeroCartao().getValor() != null) {
              params = new ParamsTransCancelamentoGenerico(dado.getNumTransacao().getValor(), dado
                  .getOperacao().getValor(), dado.getNumDocumento().getValor(), dado
                  .getCodigoMoeda().getValor(), dado.getValor().getValor(), dado
                  .getParamsInternos().getValor(), dadoPTCartao.getCartao().getValor(), dadoPTCartao
                  .getVencimentoCartao().getValor(), dadoPTCartao.getNomeCliente().getValor(),
                  dadoPTCartao.getUltimos4Digitos().getValor(), dadoPTCartao
                      .getSolicit4UltimosDigitos().getValor(), dadoPTCancGen.getNsuCancelamento()
                      .getValor(), dadoPTCancGen.getNumeroCartao().getValor());
            }
          } else if (dado instanceof DadoParamsTransFinanceiraCartao) {
            DadoParamsTransFinanceiraCartao dadoPTFCartao =
                (DadoParamsTransFinanceiraCartao) dado;

            // These fields are shared by all financial card subtypes. If any is missing, neither
            // the credit, installment nor plain financial parameters are built.
            if ((dadoPTFCartao.getSenha() != null && dadoPTFCartao.getSenha().getValor() != null
                && dadoPTFCartao.getTamanhoSenha() != null
                && dadoPTFCartao.getPrecisaSenha() != null
                && dadoPTFCartao.getTaxaServico() != null && dadoPTFCartao.getTaxaServico()
                .getValor() != null)) {

              // Credit is tested before installments. Financial card data that is neither of them
              // gets the plain financial constructor in the else branch.
              if (dado instanceof DadoParamsTransFinanceiraCartaoCredito) {
                DadoParamsTransFinanceiraCartaoCredito dadoPTFCredito =
                    (DadoParamsTransFinanceiraCartaoCredito) dado;

                if ((dadoPTFCredito.getDataReferencia() != null
                    && dadoPTFCredito.getDataReferencia().getValor() != null
                    && dadoPTFCredito.getNumParcelas() != null)) {
                  params =
                      new ParamsTransFinanceiraCartaoCredito(dado.getNumTransacao().getValor(), dado
                          .getOperacao().getValor(), dado.getNumDocumento().getValor(), dado
                          .getCodigoMoeda().getValor(), dado.getValor().getValor(), dado
                          .getParamsInternos().getValor(),
                          dadoPTCartao.getCartao().getValor(), dadoPTCartao.getVencimentoCartao()
                              .getValor(), dadoPTCartao.getNomeCliente().getValor(), dadoPTCartao
                              .getUltimos4Digitos().getValor(), dadoPTCartao
                              .getSolicit4UltimosDigitos().getValor(), dadoPTFCartao.getSenha()
                              .getValor(), dadoPTFCartao.getTamanhoSenha().getValor(),
                          dadoPTFCartao.getPrecisaSenha().getValor(), dadoPTFCartao.getTaxaServico()
                              .getValor(), dadoPTFCredito.getDataReferencia().getValor(),
                          dadoPTFCredito.getNumParcelas().getValor());
                }
              } else if (dado instanceof DadoParamsTransFinanceiraCartaoParcelado) {
                DadoParamsTransFinanceiraCartaoParcelado dadoPTFParcelado =
                    (DadoParamsTransFinanceiraCartaoParcelado) dado;

                if ((dadoPTFParcelado.getValorEntrada() != null
                    && dadoPTFParcelado.getValorEntrada().getValor() != null
                    && dadoPTFParcelado.getDataReferencia() != null
                    && dadoPTFParcelado.getDataReferencia().getValor() != null
                    && dadoPTFParcelado.getParcelas() != null && dadoPTFParcelado.getParcelas()
                    .getValor() != null)) {
                  Vector vParcelas = dadoPTFParcelado.getParcelas().getValor();
                  ConjuntoParcela parcelas = new ConjuntoParcela();
                  DadoOpcaoVetorParcela opParcela;

                  // Entries that are null or hold a null value are skipped silently, and an empty
                  // vector leaves the set empty. A value already present makes inclui throw
                  // ExcecaoObjetoJaExistente. That is rethrown as ExcecaoDadoInvalido, so one
                  // duplicate installment aborts the whole build.
                  for(int i = 0; i < vParcelas.size(); i++) {
                    opParcela = (DadoOpcaoVetorParcela) vParcelas.get(i);

                    if (opParcela != null && opParcela.getValor() != null) {
                      try {
                        parcelas.inclui(opParcela.getValor());
                      } catch (ExcecaoObjetoJaExistente e) {
                        throw new ExcecaoDadoInvalido(e);
                      }
                    }
                  }
                  return params;
                }
              } else {
                // Financial card data that is neither credit nor installments is built with the
                // card, password and service fee fields only.
                params =
                    new ParamsTransFinanceiraCartao(dado.getNumTransacao().getValor(), dado
                        .getOperacao().getValor(), dado.getNumDocumento().getValor(), dado
                        .getCodigoMoeda().getValor(), dado.getValor().getValor(), dado
                        .getParamsInternos().getValor(), dadoPTCartao.getCartao().getValor(),
                        dadoPTCartao.getVencimentoCartao().getValor(), dadoPTCartao.getNomeCliente()
                            .getValor(), dadoPTCartao.getUltimos4Digitos().getValor(), dadoPTCartao
                            .getSolicit4UltimosDigitos().getValor(), dadoPTFCartao.getSenha()
                            .getValor(), dadoPTFCartao.getTamanhoSenha().getValor(), dadoPTFCartao
                            .getPrecisaSenha().getValor(), dadoPTFCartao.getTaxaServico().getValor());
              }
            }
          } else {
            // Card data that is neither a cancellation nor a financial card gets only the common
            // card fields.
            params = new ParamsTransCartao(dado.getNumTransacao().getValor(),
                dado.getOperacao().getValor(), dado.getNumDocumento().getValor(), dado
                    .getCodigoMoeda().getValor(), dado.getValor().getValor(), dado
                    .getParamsInternos().getValor(), dadoPTCartao.getCartao().getValor(),
                dadoPTCartao.getVencimentoCartao().getValor(), dadoPTCartao.getNomeCliente()
                    .getValor(), dadoPTCartao.getUltimos4Digitos().getValor(), dadoPTCartao
                    .getSolicit4UltimosDigitos().getValor());
          }
        }
      } else if (dado instanceof DadoParamsTransCheque) {
        DadoParamsTransCheque dadoPTCheque = (DadoParamsTransCheque) dado;

        // These conditions guard every getter the cheque constructor reads. getBit62 is reached
        // through the base type DadoParamsTransCTF.
        if ((dadoPTCheque.getNumeroCheque() != null && dadoPTCheque.getNumeroCheque().getValor() != null
            && dadoPTCheque.getBanco() != null
            && ((DadoParamsTransCTF) dadoPTCheque).getBit62().getValor() != null
            && dadoPTCheque.getAgencia() != null && dadoPTCheque.getAgencia().getValor() != null
            && dadoPTCheque.getTipoCpf_Cgc() != null && dadoPTCheque.getContaCorrente() != null
            && dadoPTCheque.getContaCorrente().getValor() != null
            && dadoPTCheque.getDataReferencia() != null
            && dadoPTCheque.getDataReferencia().getValor() != null
            && dadoPTCheque.getCpf_cgc() != null && dadoPTCheque.getCpf_cgc().getValor() != null
            && dadoPTCheque.getSenha() != null && dadoPTCheque.getSenha().getValor() != null)) {
          params = new ParamsTransCheque(dado.getNumTransacao().getValor(), dado.getOperacao()
              .getValor(), dado.getNumDocumento().getValor(), dado.getCodigoMoeda().getValor(), dado
              .getValor().getValor(), dado.getParamsInternos().getValor(), dadoPTCheque
              .getNumeroCheque().getValor(), ((DadoParamsTransCTF) dadoPTCheque).getBit62()
              .getValor(), dadoPTCheque.getAgencia().getValor(), dadoPTCheque.getTipoCpf_Cgc().getValor(), dadoPTCheque.getContaCorrente()
              .getValor(), dadoPTCheque.getDataReferencia().getValor(), dadoPTCheque.getCpf_cgc()
              .getValor(), dadoPTCheque.getSenha().getValor());
        }
      } else {
        // Data that is neither card nor cheque needs only the six base fields validated above.
        params = new ParamsTransCTF(dado.getNumTransacao().getValor(), dado.getOperacao().getValor(), dado
            .getNumDocumento().getValor(), dado.getCodigoMoeda().getValor(), dado.getValor()
            .getValor(), dado.getParamsInternos().getValor());
      }
    }

    // Still null here if no branch matched or a required field was missing.
    return params;
  }
}
