/*
 * Reverses the last sale recorded in CMOS. processa loads that sale into transVenda and uses CMOS
 * flags, the coupon type and the sale's TEF receipts to decide whether the sale can be undone. If
 * it can, desfazTotais subtracts the sale's payments from the operator's fiscal or non-fiscal
 * operation totals, scaling them by the fiscal share of the CMOS sale total. It then calls
 * adicionaTrocoTotalizadores, which adds the sale's change back across the change forms allowed
 * for each payment form and puts any rest on form 1 in the default currency. For a fiscal coupon
 * without TEF the printer also cancels the previous coupon; the totals are then saved to CMOS, the
 * sale values zeroed and the sale's PIS/COFINS amounts subtracted. Helpers report failure by
 * filling transacaoErroGenerico and codigoMensagemGenerico and throwing ExcecaoNaoLocal, which
 * processa turns into an error report and return code 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ConjuntoInformacoesPisCofins;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.InformacoesPisCofins;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.paramsCTF.ParamsTransValePresente;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.FormaTroco;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.recebimentos.RecebimentoTEF;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.erro.TransacaoErro;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperador;
import com.fensaro.info.transacoes.operacional.TotalOperacao;
import com.fensaro.info.transacoes.operacional.TotalOperador;
import com.fensaro.info.transacoes.operacional.TotalRecebimento;
import com.fensaro.info.transacoes.venda.EventoPisCofins;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.info.transacoes.venda.TLogVenda;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;

/**
 * MicroOperação da Operação Cancelar Última Venda. Usada para
 * cancelar o último cupom vendido e estornar os totais.
 */
public class MicCancelaUltimoCupom extends MicroOperacao {

    /**
     * O codigo da transacao de um cupom fiscal.
     */
    private static final String CUPOM_FISCAL = "TP01";

    /**
     * Mensagem para ser exibida no display do operador, solicitando para aguardar.
     */
    private static final String MSG_AGUARDE = "ENOP19";

    /**
     * Objeto que encapsula o erro de transação ocorrido.
     */
    private TransacaoErro transacaoErroGenerico;

    /**
     * Código da mensagem relativa ao erro de transação genérico
     * que será exibido no display do operador.
     */
    private String codigoMensagemGenerico;

    /**
     * Referência para a Transação da venda a ser cancelada
     */
    private TransacaoVenda transVenda;

    /**
     * Ajusta o valor referente a Totais Operador de acordo com o o valor total do troco
     *
     * @param cmos       Referência para o gerenciador de CMOS
     * @param trans      Referência para a venda a ser cancelada
     * @param componente Referência para o componente pai da micro-operação.
     * @throws ExcecaoNaoLocal Propagada em caso de erro.
     */
    private final void adicionaTrocoTotalizadores(GerenciadorCMOS cmos, TransacaoVenda trans, Componente componente)
            throws ExcecaoNaoLocal {

        // Any ExcecaoLocal that escapes the body, such as a failed lookup of the operator or
        // operation total, is recorded as an invalid-data error with message ERRO18 and rethrown
        // as ExcecaoNaoLocal for desfazTotais and processa to report.
        try {

            // Starts at zero and adds the sale's change only when both the change object and its
            // value exist. A sale without change therefore leaves troco at zero and skips every
            // redistribution step below.
            CSIBigDecimal troco = CSIBigDecimal.getZero();

            if (trans.getTroco() != null && trans.getTroco().getValor() != null)
                troco = troco.add(trans.getTroco().getValor());

            CSIDebug.println("MicCancelaUltimoCupom.adicionaTrocoTotalizadores -> Troco="+troco);

            // The operator total is found by the current operator key plus the CMOS key
            // differentiator; the same differentiator is needed later to put the operator total
            // back into the set.
            int diferenciador = cmos.getDiferenciadorChave();
            ConjuntoTotalOperador totais = cmos.getConjuntoTotalOperador();
            TotalOperador tOperador = totais.busca(cmos.getOperador().getChave(), diferenciador);
            TotalOperacao tOperacao = null;
            // The operation total is chosen from the coupon type of transVenda, the sale loaded by
            // processa, so this method depends on processa having set that field first.
            if (transVenda.getTipoCupom() != null && transVenda.getTipoCupom().equals("não-fiscal"))
                tOperacao = tOperador.buscaTotalOperacao("VENDA_CUPOM_NAO_FISCAL");
            else
                tOperacao = tOperador.buscaTotalOperacao("VENDA_CUPOM_FISCAL");

            Enumeration eventos = trans.listaEventos();
            ItemPagamento item = null;
            EventoTransacao ev = null;
            Recebimento rec = null;

            // Only payment items are handled; for each one, while change remains, the change forms
            // configured for its payment form take the change in turn.
            while (eventos.hasMoreElements()) {
                ev = (EventoTransacao) eventos.nextElement();
                if (!(ev instanceof ItemPagamento)) continue;

                item = (ItemPagamento) ev;
                rec = item.getRecebimento();

                // Once all the change has been placed, later payment items skip the lookup but
                // still save the operation total and the whole set to CMOS.
                if (!troco.equals(CSIBigDecimal.getZero())) {

                    FormasRecebimento forma = null;
                    try {
                        // The payment-form lookup runs in its own product-database transaction. On
                        // either exception type the transaction is rolled back, with rollback
                        // failures ignored, ERRO12 is recorded and ExcecaoNaoLocal is thrown.
                        componente.getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(6);

                        forma = componente.getConcentradorCadastros().getCadastroFormasRecebimento().busca((ChaveInteira) rec.getFormaRecebimentoAssociada());

                        componente.getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();
                    } catch (ExcecaoLocal e) {
                        try {
                            componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
                        } catch (ExcecaoLocal el) {
                        }
                        transacaoErroGenerico = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos", e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                        codigoMensagemGenerico = "ERRO12";
                        throw new ExcecaoNaoLocal(e);
                    } catch (ExcecaoNaoLocal e) {
                        try {
                            componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
                        } catch (ExcecaoLocal el) {
                        }
                        transacaoErroGenerico = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos", e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                        codigoMensagemGenerico = "ERRO12";
                        throw e;
                    }

                    Enumeration formasTroco = forma.buscaFormasTroco();

                    // Change forms are used in enumeration order, and the loop stops as soon as
                    // troco reaches zero, so the remaining forms are left untouched.
                    while (formasTroco.hasMoreElements() && !troco.equals(CSIBigDecimal.getZero())) {
                        FormaTroco formaTroco = (FormaTroco) formasTroco.nextElement();
                        // The receipt total is keyed by the change form's own key and the currency
                        // of the payment, so change is credited in that currency. When no such
                        // total exists, that form takes no change.
                        TotalRecebimento total = tOperacao.buscaTotalRecebimento(formaTroco.getFormaTroco().getChave(), rec.getMoedaUtilizada().getChaveString());
                        if (total != null) {
                            CSIBigDecimal maxTroco = CSIBigDecimal.getZero();
                            // For type 2, this form's cap is the payment's gross value multiplied
                            // by the form's maximum value. Any other type uses the maximum value
                            // itself as the cap.
                            if (formaTroco.getTipoTroco() == 2) //tipo percentual
                                maxTroco = maxTroco.add(rec.getValorBruto().multiply(formaTroco.getValorMaximo(), 2, 4));
                            else // valor absoluto
                                maxTroco = maxTroco.add(formaTroco.getValorMaximo());

                            CSIDebug.println("MicCancelaUltimoCupom.adicionaTrocoTotalizadores -> Antes -> MaxTroco=" + maxTroco + " Troco=" + troco + " FormaTroco=" + formaTroco.getFormaTroco().getDescricao() + " Total na forma=" + total.getValor());
                            // Change above the cap fills the form up to the cap and carries the
                            // excess to the next form; otherwise all remaining change goes here.
                            // Example: troco 30 with caps 20 and then 50 credits 20 to the first
                            // form and 10 to the second, leaving troco at zero.
                            if (troco.greater(maxTroco)) {
                                troco = troco.subtract(maxTroco);
                                total.setValor(total.getValor().add(maxTroco));
                                // The used-currency value is set equal to the value, with no
                                // conversion applied.
                                total.setValorMoedaUtilizada(total.getValor());
                            } else {
                                total.setValor(total.getValor().add(troco));
                                total.setValorMoedaUtilizada(total.getValor());
                                troco = CSIBigDecimal.getZero();
                            }
                            CSIDebug.println("MicCancelaUltimoCupom.adicionaTrocoTotalizadores -> Depois -> Troco=" + troco + " Total na forma=" + total.getValor());
                        }
                        tOperacao.atualizaTotalRecebimento(total);
                    }
                }
                // After each payment item the operation total goes into the operator total and the
                // whole set is saved to CMOS. A CMOS write failure records ERRO3 and stops
                // processing.
                tOperador.atualizaTotalOperacao(tOperacao);
                try {
                    cmos.setConjuntoTotalOperador(totais);
                }
                catch (ExcecaoNaoLocal e) {
                    transacaoErroGenerico = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                    codigoMensagemGenerico = "ERRO3";
                    throw e;
                }
            }

            CSIDebug.println("MicCancelaUltimoCupom.adicionaTrocoTotalizadores -> Troco restante=" + troco);
            // o troco que sobrar e lancado na forma dinheiro da moeda padrao
            if (troco.greater(CSIBigDecimal.getZero())) {
                // Form key 1 in the default currency receives whatever change the change forms
                // could not take. Example: troco 50 with one change form capped at 20 leaves 30,
                // which is added here.
                TotalRecebimento total = tOperacao.buscaTotalRecebimento(new ChaveInteira(1), Moeda.COD_MOEDA_PADRAO);
                total.setValor(total.getValor().add(troco));
                total.setValorMoedaUtilizada(total.getValor());
                CSIDebug.println("MicCancelaUltimoCupom.adicionaTrocoTotalizadores -> Troco restante dado em dinheiro. TotalOperador em dinheiro=" + total.getValor());
                troco = CSIBigDecimal.getZero();
                tOperacao.atualizaTotalRecebimento(total);
                tOperador.atualizaTotalOperacao(tOperacao);
                try {
                    // Unlike the per-item path, this path also replaces the operator total inside
                    // the set before saving; an ExcecaoLocal from that replacement is ignored.
                    totais.atualizaElemento(tOperador, diferenciador);
                } catch (ExcecaoLocal e) {
                }
                try {
                    cmos.setConjuntoTotalOperador(totais);
                }
                catch (ExcecaoNaoLocal e) {
                    // On a CMOS failure here, the error record uses the underlying original
                    // exception as its cause before rethrowing.
                    transacaoErroGenerico = TransacaoErroPerifericos
        							.getTransacao("Erro ocorrido na CMOS", e.getExcecaoOriginal(),
									    componente.getEstadoMacroOperacao(), new String[] { getClass()
									            .getName() }, getNumeroTransacao(componente),
									    componente.getConfiguracao().getNumeroComponente(), componente
									            .getConfiguracao().getCodigoLoja());
                    throw e;
                }
            }

            CSIDebug.println("MicCancelaUltimoCupom.adicionaTrocoTotalizadores -> Troco restante depois=" + troco);

        } catch (ExcecaoLocal e) {
            transacaoErroGenerico = TransacaoErroDadoInvalido
					.getTransacao("Objeto inexistente", e, componente.getEstadoMacroOperacao(),
							new String[] { getClass().getName() }, getNumeroTransacao(componente),
							componente.getConfiguracao().getNumeroComponente(), componente
									.getConfiguracao().getCodigoLoja());
            codigoMensagemGenerico = "ERRO18";
            throw new ExcecaoNaoLocal(e);
        }
    }

   /**
    * Processa a MicroOperação.
    * <p/>
    * Se o cupom puder ser cancelado, desfaz os totais de acordo com os dados da
    * ultima venda, cancela o cupom na impressora fiscal (quando for cupom fiscal
    * sem recebimento TEF), atualiza os totais na CMOS e desfaz os totais de
    * PIS/COFINS. Caso contrario, exibe uma mensagem de operacao nao possivel.
    *
    * @param componente    Referencia para o componente pai da micro-operacao.
    * @param evento        Objeto com as informacoes lidas no PPD ou
    *                      configuradas no sistema.
    * @param macroOperacao Parametros da macro-operacao.
    * @return Valor de retorno da transacao.
    */
    public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
        // The operator total set is read once here; the same object is changed during reversal and
        // written back to CMOS near the end.
        ControladorPerifericos control = componente.getPerifericos();
        GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
        ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
        ConjuntoTotalOperador totais = cmos.getConjuntoTotalOperador();
        int diferenciador = 0;
        TotalOperador tOperador = null;
        TLogVenda cad = null;
        CADBancoTransacoes cadBanco = null;
        TransacaoVenda trans = null;

        try {
            // Without the sales transaction register nothing can be undone, so the error is
            // reported with ERRO13 and 2 is returned at once.
            cad = componente.getConcentradorCadastros().getCadastroTransacoesVenda();
        } catch (ExcecaoCADFatal e) {
            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações", e, componente.getEstadoMacroOperacao(),
                    new String[]{getClass().getName()}, getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO13");
            return 2;
        }

        // Loads the last sale by the key CMOS holds for it, inside a transactions-database
        // transaction, and stores it in transVenda. desfazTotais, adicionaTrocoTotalizadores and
        // the PIS/COFINS reversal all read that field.
        try {
            cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
            cadBanco.beginTransaction(6);
            ChaveTransacao chaveTrans = cmos.getChaveUltimaTransacaoVenda();
            transVenda = (TransacaoVenda) cad.busca(chaveTrans);
            cadBanco.commitTransaction();
        } catch (ClassCastException e) {
            // If the stored record is not a sale, the transaction is rolled back, an invalid-cast
            // error with ERRO18 is stored in the shared fields and 2 is returned.
            try {
                cadBanco.rollbackTransaction();
            } catch (Exception ex) {
            }
            transacaoErroGenerico = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(),
                                 componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(componente),
                                 componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            codigoMensagemGenerico = "ERRO18";
            return 2;
        } catch (ExcecaoP2k e) {
            // Database failures roll back the same way, store a transactions-database error with
            // ERRO13 and return 2.
            try {
                cadBanco.rollbackTransaction();
            } catch (Exception ex) {
            }
            transacaoErroGenerico = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações", e, componente.getEstadoMacroOperacao(),
                    new String[]{getClass().getName()}, getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            codigoMensagemGenerico = "ERRO13";
            return 2;
        }

        // Four flags decide the path: CMOS permission to cancel, whether the coupon was
        // non-fiscal, the CMOS flag saying every TEF receipt is financing, and whether any payment
        // used a TEF other than gift voucher.
        boolean ok = cmos.getPodeCancelarCupom();

        // Only the exact coupon-type text compared here makes the sale non-fiscal; a null type is
        // treated as fiscal.
        boolean isVendaCupomNaoFiscal = ((transVenda.getTipoCupom() != null)
                && transVenda.getTipoCupom().equals("não-fiscal")) ? true : false;

        CSIDebug.println("MicCancelaTransVenda :: processa() :: Venda Cupom NAO Fiscal ? " + isVendaCupomNaoFiscal);

        // This flag comes straight from CMOS, not from the receipts of the loaded sale.
        boolean isTodosRecebimentosTEFFinanaciamento = cmos.getRecebimentosTEFFinancimento();

        CSIDebug.println("MicCancelaTransVenda :: processa() :: Todos os recebimentos tef sao do tipo financiamento ? " + isTodosRecebimentosTEFFinanaciamento);

        boolean temRecebimentoComTEF = temRecebimentosComTEF(componente, transVenda);

        CSIDebug.println("MicCancelaTransVenda :: processa() :: Tem recebimento tef ? " + temRecebimentoComTEF);

        CSIDebug.println("MicCancelaTransVenda :: processa() :: Pode cancelar cupom ? " + ok);

        // se o cupom puder ser cancelado, desfaz todos os totais de acordo com os
        // dados da ultima venda; caso contrario, exibe mensagem de operacao nao possivel

        if ((ok && !temRecebimentoComTEF) || (isVendaCupomNaoFiscal == true || isTodosRecebimentosTEFFinanaciamento == true)) {

            // Totals are reversed when cancelling is allowed and no TEF was used, or whenever the
            // sale is non-fiscal or every TEF receipt is financing, whatever the CMOS permission.
            // Example: a non-fiscal coupon paid by TEF with ok false still takes this branch but
            // skips the printer.
            try {
                diferenciador = cmos.getDiferenciadorChave();
                // The optimised lookups pick the operator total and then the fiscal or non-fiscal
                // operation total that matches the coupon type, the same choice
                // adicionaTrocoTotalizadores makes again.
                tOperador = totais.buscaOtimizada(cmos.getOperador().getChave(), diferenciador);
                TotalOperacao tOperacao;
                if (isVendaCupomNaoFiscal)
                    tOperacao = tOperador.buscaOtimizadaTotalOperacao("VENDA_CUPOM_NAO_FISCAL");
                else
                    tOperacao = tOperador.buscaOtimizadaTotalOperacao("VENDA_CUPOM_FISCAL");

                try {
                    // desfazTotais fills transacaoErroGenerico and codigoMensagemGenerico before
                    // it throws, so those fields are what is reported here.
                    desfazTotais(control, tOperacao, tOperador, inter, componente);
                }
                catch (ExcecaoNaoLocal e) {
                    componente.trataExcecaoMic(transacaoErroGenerico, codigoMensagemGenerico);
                    return 2;
                }

                // The cancelled-coupon count goes up only after all receipt and change totals were
                // reversed without error.
                tOperacao.setNumeroCuponsCancelados(tOperacao.getNumeroCuponsCancelados() + 1);
            } catch (ExcecaoObjetoInexistente e) {
                TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Objeto inexistente", e,
                                                          componente.getEstadoMacroOperacao(), new String[]{getClass().getName()},
                                                          getNumeroTransacao(componente),  componente.getConfiguracao().getNumeroComponente(),
                                                          componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO18");
                return 2;
            }catch (ExcecaoLocal e) {
                TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido", e,
                                                        componente.getEstadoMacroOperacao(), new String[]{getClass().getName()},
                                                        getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
                                                        componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO18");
                return 2;
            }

                // cancela o cupom na impressora fiscal

            if (ok && (temRecebimentoComTEF == false) && (isVendaCupomNaoFiscal == false)) {
                // The printer is asked to cancel only for a fiscal coupon with cancel permission
                // and no TEF receipt. The operator display is first cleared and shown the wait
                // message, and a display failure returns 2 with ERRO2 before the printer is used.
                try {
                    control.limpaDisplay("Operador");
                    control.imprimeDisplayOperador(MensagensPDV.getDescricao(MSG_AGUARDE), "");
                } catch (ExcecaoNaoLocal e) {
                    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", e,
                                                              componente.getEstadoMacroOperacao(), new String[]{getClass().getName()},
                                                              getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
                                                              componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro, "ERRO2");
                    return 2;
                }

                try {
                    control.getGerenciadorImpressora().cancelaCupomVendaAnterior();

                } catch (ExcecaoErroFiscal e) {
                    // A fiscal printer error is reported without a message code, then the fiscal
                    // error handler runs with the cancel-coupon error text. If the handler
                    // completes, 1 is returned; if it fails too, a peripheral error with ERRO10 is
                    // reported and 2 is returned.
                    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro Fiscal " + e.getCodigoErroFiscal(), e,
                                                               componente.getEstadoMacroOperacao(), new String[]{getClass().getName()},
                                                               getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
                                                               componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro);
                    try {
                       control.trataErroFiscal(MensagensPDV.getDescricao("ERRO_CANC_CUPOM_VENDA"));
                       return 1;
                    } catch (ExcecaoNaoLocal ex) {
                        TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", e,
                                                                       componente.getEstadoMacroOperacao(), new String[]{getClass().getName()},
                                                                       getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
                                                                       componente.getConfiguracao().getCodigoLoja());
                        componente.trataExcecaoMic(transacaoErroUm, "ERRO10");
                        return 2;
                    }
                } catch (ExcecaoNaoLocal e) {
                    // Any other printer failure is reported with ERRO4 and returns 2.
                    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal", e,
                                                               componente.getEstadoMacroOperacao(), new String[]{getClass().getName()},
                                                               getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
                                                               componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro, "ERRO4");
                    return 2;
                }

            }


              // atualiza o grupo de totais de acordo com o novo valor (CMOS)
            try {
                // Puts the changed operator total back into the set under the same differentiator;
                // a missing element is ignored.
                totais.atualizaElemento(tOperador, diferenciador);
            } catch (ExcecaoObjetoInexistente e) {
            }
            try {
                // zera os totais da venda (CMOS)
                cmos.setTotalDivida(CSIBigDecimal.getZero());
                // Zeroing the value total has to come after desfazTotais, which reads it to work
                // out the non-fiscal share. Any CMOS failure in this block returns 2 with ERRO3.
                cmos.setValorTotal(CSIBigDecimal.getZero());
                cmos.setConjuntoTotalOperador(totais);
                cmos.setChaveTransVendaCanc(null);

                // desfazTotaisPisCofins reads the PIS/COFINS events of transVenda, so it relies on
                // the sale loaded at the start.
                desfazTotaisPisCofins(cmos, transVenda);

                // When CMOS holds goods-return data, the exchange function is set to 1 as part of
                // the cancellation.
                if (cmos.getDevolucaoMercadorias() != null)
                    cmos.setFuncaoTroca(1);

            }
            catch (ExcecaoNaoLocal e) {
                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
						"Erro ocorrido na CMOS",
						e,
						componente.getEstadoMacroOperacao(),
						new String[] { getClass().getName() },
						getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja()
				);
                componente.trataExcecaoMic(transacaoErro, "ERRO3");
                return 2;
            }


            // 0 means totals, printer and CMOS were all updated.
            return 0;

        } else
        if (temRecebimentosComTEF(componente, transVenda)) {
            // When cancelling was refused but the sale has a TEF receipt, 1 is returned without
            // touching totals or the display.
            CSIDebug.println("MicCancelaUltimoCupom::processa - tem recebimento tef");
            return 1;
        } else {
            CSIDebug.println("MicCancelaUltimoCupom::processa - nao pode cancelar cupom");

            // Otherwise the operator is shown the not-possible message and must acknowledge it. 2
            // is returned either way, and a display failure is also reported under ENOP62.
            try {
                control.esperaVolta(MensagensPDV.getDescricao("ENOP62"),
                        MensagensPDV.getDescricao("PDV16"), "");

                return 2;


            } catch (ExcecaoNaoLocal ex) {
                TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", ex,
                        componente.getEstadoMacroOperacao(), new String[]{getClass().getName()},
                        getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErroUm, "ENOP62");
                return 2;
            }
        }
    }

    /**
     * Desfaz os valores relacionados ao último cupom no grupo de totais, na
     * proporção fiscal ou não fiscal da venda, e ajusta o troco nos totais.
     *
     * @param control    Controlador dos periféricos
     * @param tOperacao  Referencia a transação de total da operação
     * @param tOperador  Referência para a transação de total do operador
     * @param inter      Referência a internalização.
     * @param componente Referência para o componente pai da micro-operação.
     * @throws ExcecaoNaoLocal Propagada em caso de erro.
     */
    private final void desfazTotais(ControladorPerifericos control, TotalOperacao tOperacao, TotalOperador tOperador,
                                    ParametrosInternacionalizacao inter, Componente componente)
            throws ExcecaoNaoLocal {

        // CMOS supplies both the sale value total and its non-fiscal part, and the fiscal share
        // used for every receipt is derived from them.
        GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
        
        try {

            CSIBigDecimal percNFiscal;
            
            // The non-fiscal share is the non-fiscal total divided by the value total, moved two
            // places right to make a percentage. A zero or negative value total gives a share of
            // zero and avoids dividing by zero. Example: 25 of 100 gives 0.25, then 25.
            if (cmos.getValorTotal().greater(CSIBigDecimal.getZero()))
                percNFiscal = (((GerenciadorCMOS) control.getCmos()).getTotalNaoFiscal().divide(cmos.getValorTotal(), 2, 4)).movePointRight(2);
            else
                percNFiscal = CSIBigDecimal.getZero();
                
            CSIBigDecimal percFiscal = CSIBigDecimal.getCem();

            // The non-fiscal operation total takes the non-fiscal share, and the fiscal one takes
            // the rest. Example: a share of 25 gives 25 for a non-fiscal coupon and 100 - 25 = 75
            // for a fiscal coupon.
            if (tOperacao.getTipoDeOperacao().equals("VENDA_CUPOM_NAO_FISCAL")) {
                    percFiscal = percNFiscal;
            }
            else {
                   percFiscal = CSIBigDecimal.getCem().subtract(percNFiscal);
            }
           
            Enumeration eventos = transVenda.listaEventos();
            ItemPagamento item = null;
            EventoTransacao ev = null;
            Recebimento rec = null;
            // The sale's payment items are reversed one after another. The operation total is
            // written into the operator total after each item, even when the share is zero.
            while (eventos.hasMoreElements()) {
                ev = (EventoTransacao) eventos.nextElement();
                if (!(ev instanceof ItemPagamento)) continue;
                item = (ItemPagamento) ev;
                rec = item.getRecebimento();
                Moeda moeda = null;
                // The payment's currency is read in its own product-database transaction so its
                // conversion can be applied to the used-currency total below. Failures roll back
                // and are raised with ERRO12, as in adicionaTrocoTotalizadores.
                try {
                    componente.getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(6);
                    moeda = componente.getConcentradorCadastros().getCadastroMoeda().busca((ChaveString) rec.getMoedaUtilizada().getChave());
                    componente.getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();
                } catch (ExcecaoLocal e) {
                    try {
                        componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
                    } catch (ExcecaoLocal el) {
                    }
                    transacaoErroGenerico = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos", e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                    codigoMensagemGenerico = "ERRO12";
                    throw new ExcecaoNaoLocal(e);
                } catch (ExcecaoNaoLocal e) {
                    try {
                        componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
                    } catch (ExcecaoLocal el) {
                    }
                    transacaoErroGenerico = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos", e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                    codigoMensagemGenerico = "ERRO12";
                    throw e;
                }
    
                // desfaz os totais de cada item de pagamento da venda na proporcao fiscal
                  
                if(percFiscal.greater(CSIBigDecimal.getZero())) {
                    // The receipt's discounts and charges are removed from the operation in
                    // proportion to the share, rounded by the internationalisation rules. Example:
                    // share 75 turns a discount of 4.00 into 4.00 × 0.75 = 3.00 subtracted.
                    tOperacao.setValorDescontos(tOperacao.getValorDescontos().subtract(inter.arredonda(rec.getDesconto().multiply(percFiscal.movePointLeft(2)))));
                    CSIDebug.println("PERC FISCAL DO DESC. DO REC: " + inter.arredonda(rec.getDesconto().multiply(percFiscal.movePointLeft(2))));
                    tOperacao.setValorEncargos(tOperacao.getValorEncargos().subtract(inter.arredonda(rec.getValorTotalEncargo().multiply(percFiscal.movePointLeft(2)))));
                    CSIDebug.println("PERC FISCAL DO ENCARGO. DO REC: " + inter.arredonda(rec.getValorTotalEncargo().multiply(percFiscal.movePointLeft(2))));
                    
                    // The receipt total for this payment form and currency loses the scaled
                    // receipt value. Its used-currency value loses the same amount converted by
                    // the payment's currency, and its count drops by one whenever the share is
                    // positive. Example: a 40.00 receipt at share 75 subtracts 30.00.
                    TotalRecebimento tReceb = tOperacao.buscaOtimizadaTotalRecebimento(rec.getFormaRecebimentoAssociada(),
                            rec.getMoedaUtilizada().getChaveString());
                    tReceb.setValor(tReceb.getValor().subtract(inter.arredonda(rec.getValorRecebimento().multiply(percFiscal.movePointLeft(2)))));
                    CSIDebug.println("PERC FISCAL DO TOTAL DO REC: " + inter.arredonda(rec.getValorRecebimento().multiply(percFiscal.movePointLeft(2))));
                    tReceb.setValorMoedaUtilizada(tReceb.getValorMoedaUtilizada().subtract(moeda.converte(inter.arredonda(rec.getValorRecebimento().multiply(percFiscal.movePointLeft(2))))));
                    tReceb.setQuantidade(tReceb.getQuantidade() - 1);
                    tOperacao.atualizaTotalRecebimento(tReceb);
                }
                tOperador.atualizaTotalOperacao(tOperacao);
            }
            // Change is put back only after every receipt has been reversed, using the same loaded
            // sale.
            adicionaTrocoTotalizadores(cmos, transVenda, componente);
        } catch (ExcecaoObjetoInexistente e) {
            // Lookup failures become ERRO18 invalid-data errors, stored in the shared fields and
            // rethrown for processa to report.
            transacaoErroGenerico = TransacaoErroDadoInvalido.getTransacao("Objeto inexistente", e, componente.getEstadoMacroOperacao(),
                                                                  new String[]{getClass().getName()}, getNumeroTransacao(componente),
                                                                  componente.getConfiguracao().getNumeroComponente(),
                                                                  componente.getConfiguracao().getCodigoLoja());
            codigoMensagemGenerico = "ERRO18";
            throw new ExcecaoNaoLocal(e);
        }
        catch (ExcecaoLocal e) {
            transacaoErroGenerico = TransacaoErroDadoInvalido.getTransacao("Dado inválido", e, componente.getEstadoMacroOperacao(),
                                                           new String[]{getClass().getName()}, getNumeroTransacao(componente),
                                                           componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            codigoMensagemGenerico = "ERRO18";
            throw new ExcecaoNaoLocal(e);
        }
    }

    /**
     * Verifica se existem transações TEF para serem canceladas. Certifica-se de que não seja vale-presente.
     *
     * @param componente Referência para o componente que engloba a transação.
     * @param trans      Referência à transação de venda que efetuou o recebimento com TEF
     * @return <b>True</b>, caso exista um ou mais recebimentos com TEF;<br> <b>false</b>, em caso contrário.
     */
    protected boolean temRecebimentosComTEF(Componente componente, TransacaoVenda trans) {
        componente.getPerifericos();
        componente.getConcentradorCadastros();

        // Returns true at the first TEF payment whose transaction parameters are not gift-voucher
        // ones. Gift-voucher TEF, other payment types and a null event list all leave the result
        // false.
        boolean retorno = false;

        int cont = 0;

        Enumeration eventos = trans.listaEventos();
        if ((eventos != null)) {
            while (eventos.hasMoreElements()) {
                EventoTransacao ev = (EventoTransacao) eventos.nextElement();
                if (ev instanceof ItemPagamento) {
                    Recebimento rec = ((ItemPagamento) ev).getRecebimento();
                    // A RecebimentoAVista holds one payment data object; a RecebimentoAPrazo holds
                    // a collection, and each element of it is checked.
                    if (rec instanceof RecebimentoAVista) {
                        DadosRecebimento dadoRec = ((RecebimentoAVista) rec).getRecebimento();
                        if (dadoRec instanceof RecebimentoTEF && !(((RecebimentoTEF)dadoRec).getParamTrans() instanceof ParamsTransValePresente)) {
                            retorno = true;
                            break;

                        }
                    } else if (rec instanceof RecebimentoAPrazo) {
                        Enumeration e = ((RecebimentoAPrazo) rec).getRecebimentos().elementos();
                        while (e.hasMoreElements()) {
                            DadosRecebimento dadoRec = (DadosRecebimento) e.nextElement();
                            if (dadoRec instanceof RecebimentoTEF && !(((RecebimentoTEF)dadoRec).getParamTrans() instanceof ParamsTransValePresente)) {
                                retorno = true;
                                // This break ends only the inner loop. The outer loop keeps
                                // scanning, which cannot change a result that is already true.
                                break;
                            }
                        }
                    }
                }
            }

        }

        CSIDebug.println("MicCancelaUltimoCupom::temRecebimentosComTEF - retorno = "+retorno);
        return retorno;

    }

    /**
     * Atualiza o conjunto das informações de PIS/COFINS totais da operacao
     *
     * @param conjInfoPisCofins ConjuntoInformacoesPisCofins de uma venda
     * @param cmos              GerenciadorCMOS
     * @throws ExcecaoNaoLocal Propagada em caso de erro na CMOS.
     */
    private void atualizaConjuntoTotalInformacoesPisCofins(ConjuntoInformacoesPisCofins conjInfoPisCofins, GerenciadorCMOS cmos) throws ExcecaoNaoLocal {

        InformacoesPisCofins infoPisCofinsTotal = null;
        InformacoesPisCofins infoPisCofins = null;
        // Reads the operation-wide PIS/COFINS totals from CMOS and subtracts each entry of the
        // sale's set from the total entry with the same key. The whole set is then written back.
        ConjuntoInformacoesPisCofins conjTotalInfoPisCofins = cmos.getConjuntoTotalInformacoesPisCofins();

        Enumeration infos = conjInfoPisCofins.elementos();

        while (infos.hasMoreElements()) {
            infoPisCofins = (InformacoesPisCofins) infos.nextElement();
            try {
                // An entry with no matching total is skipped after its stack trace is printed, so
                // the sale's other entries are still subtracted.
                infoPisCofinsTotal = conjTotalInfoPisCofins.busca(infoPisCofins.getChave());
                infoPisCofinsTotal.subtraiValores(infoPisCofins);
            } catch (ExcecaoObjetoInexistente e) {
                e.printStackTrace();
            }
        }

        // The set is written once, after all entries. A CMOS failure here reaches processa as
        // ExcecaoNaoLocal and is reported with ERRO3.
        cmos.setConjuntoTotalInformacoesPisCofins(conjTotalInfoPisCofins);
    }

    /**
     * Desfaz os totais de PIS/COFINS de uma venda.
     * Percorre a transação da venda verificando se há um EventoPisCofins.
     * Se houver, atualiza o conjunto de totais de PIS/COFINS desfazendo os valores do evento PIS/COFINS.
     *
     * @param cmos  GerenciadorCMOS
     * @param trans Transação venda
     * @throws ExcecaoNaoLocal Propagada em caso de erro na CMOS.
     */
    private void desfazTotaisPisCofins(GerenciadorCMOS cmos, TransacaoVenda trans) throws ExcecaoNaoLocal {
        CSIDebug.println("MicCancelaUltimoCupom.desfazTotaisPisCofins");

        // Every PIS/COFINS event in the sale is processed, so a sale with several such events
        // subtracts each one, and each pass reads and writes the CMOS totals again.
        Enumeration eventos = trans.listaEventos();
        if ((eventos != null)) {
            while (eventos.hasMoreElements()) {
                EventoTransacao ev = (EventoTransacao) eventos.nextElement();
                if (ev instanceof EventoPisCofins) {
                    CSIDebug.println("MicCancelaUltimoCupom.desfazTotaisPisCofins -> Achou evento PisCofins");
                    ConjuntoInformacoesPisCofins conjInfoPisCofins = ((EventoPisCofins) ev).getConjuntoInformacoesPisCofins();
                    this.atualizaConjuntoTotalInformacoesPisCofins(conjInfoPisCofins, cmos);
                }
            }
        }
    }

}
