/*
 * Decides whether the last recorded sale or payment may be undone by the cancel-coupon operation.
 * It compares the CMOS keys of the last sale and the last payment to pick one, loads that
 * transaction from the matching log inside a transactions-bank transaction, and writes the chosen
 * key back to CMOS. It then scans the transaction's events for TEF payments, on-line cheques and
 * gift-voucher products, doing the payment-form lookups inside a product-bank transaction. It
 * returns 1 when cancellation is allowed and 0 after the operator has been shown a refusal. It
 * returns 2 after a database, display or cast error has been reported through trataExcecaoMic.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.produtos.ProdutoTransacao;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.FormaCheque;
import com.fensaro.info.recebimentos.FormaTEF;
import com.fensaro.info.recebimentos.FormaTEFValePresente;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.recebimentos.RecebimentoChequeOnLine;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.info.transacoes.venda.TLogVenda;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;

/**
 * Arquivo: MicVerificaPodeCancelarUltCupom.java<br>
 * <br>
 * Descrição: Verifica se a venda pode ser cancelada pela macro "Cancelar<br>
 * cupom". Para isso considera os dados da venda, se ela não possui operações<br>
 * que não possam ser canceladas pelo "Cancelar cupom" ou se a parametrização<br>
 * para se cancelar cupons com TEF ou Vale Troca permitem que a venda seja<br>
 * cancelada<br>
 */

public class MicVerificaPodeCancelarUltCupom extends MicroOperacao {
    /**
     * Message key for the refusal text that cancelamentoInvalido looks up through MensagensPDV.
     */
    private static final String NAO_VENDEU = "ENOP62";

    /**
     * Parameter key looked up in ParametrosGeraisPDV; each registered product's mercadologico
     * string is compared with its value to flag a gift-voucher sale.
     */
    private static final String COD_MERCADOLOGICO_VALE_PRESENTE = "COD_MERCADOLOGICO_VALE_PRESENTE";

    /**
     * Message key shown, together with the PDV16 text, when the transaction contains a
     * gift-voucher product.
     */
    private static final String CUPOM_NAO_CANCELAVEL = "ENOP77";

    /**
     * Each stage reports its own error and returns 2 at once, so later stages never work on partly
     * loaded data.
     */
    public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {

        ControladorPerifericos control = componente.getPerifericos();
        GerenciadorCMOS cmos = null;
        try {
            cmos = (GerenciadorCMOS) control.getCmos();
        } catch (ClassCastException cce) {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[] { getClass().getName() },
                                                                                             getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
                                                                                             componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 2;
        }

        ConcentradorCadastrosComponente concentrador = componente.getConcentradorCadastros();
        
        int retorno = 0;

        // The variable is declared outside the try so that the catch can roll back the transaction
        // opened on it.
        CADBancoTransacoes cadBanco = null;
        TLogVenda tlogVenda;
        TLog tlogPagamento;
        TransacaoVenda transVenda = null;
        TransacaoPagamento transPagamento = null;
        ChaveTransacao chaveTransVenda;
        ChaveTransacao chaveTransPagamento;
        // ehVenda chooses the sale log over the payment log. ehPagamento lets a payment
        // transaction pass without the CMOS cancel-coupon flag. semVendaPagamento means neither
        // key exists. ehVendaValePresente means a registered gift-voucher product was found.
        boolean ehVenda = false;
        boolean ehPagamento = false;
        boolean semVendaPagamento = false;
        boolean ehVendaValePresente = false;

        try {
            cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
            // Both log lookups run inside one transaction on the transactions bank, so they are
            // committed or rolled back together.
            cadBanco.beginTransaction(6);
            tlogVenda = concentrador.getCadastroTransacoesVenda();
            tlogPagamento = concentrador.getCadastroTransacoes();
            chaveTransVenda = cmos.getChaveUltimaTransacaoVenda();
            chaveTransPagamento = cmos.getChaveUltimaTransacaoPagamento();

            // Compara a data e o número das chaves para saber qual transação é a mais recente.
            if (chaveTransPagamento != null) {
                CSIDebug.println("MicVerificaPodeCancelarUltCupom::processa -> chaveTransPagamento = " + chaveTransPagamento.toString());
                if (chaveTransVenda != null) {
                    CSIDebug.println("MicVerificaPodeCancelarUltCupom::processa -> chaveTransVenda = " + chaveTransVenda.toString());
                    // ehVenda becomes true when depois holds for the payment date against the sale
                    // date, or when both fall on the same calendar day and the payment number is
                    // lower. For example, on the same day a payment numbered 12 and a sale
                    // numbered 15 select the sale. With both keys present, any other case selects
                    // the payment.
                    if (chaveTransPagamento.getData().depois(chaveTransVenda.getData())) {
                        ehVenda = true;
                    }
                    else if (chaveTransPagamento.getData().equalsSemHora(chaveTransVenda.getData())) {
                        if (chaveTransPagamento.getNumero() < chaveTransVenda.getNumero())
                            ehVenda = true;
                    }
                }
            }
            else {
                // With no payment key, an existing sale key is chosen outright; with neither key
                // there is nothing to cancel, and the flag later routes straight to the refusal.
                if (chaveTransVenda != null) {
                    CSIDebug.println("MicVerificaPodeCancelarUltCupom::processa -> chaveTransVenda = " + chaveTransVenda.toString());
                    ehVenda = true;
                }
                else
                    semVendaPagamento = true;
            }
            if (!semVendaPagamento) {
                if (ehVenda) {
                    // Procura no TLogVenda, a transação de Venda
                    transVenda = (TransacaoVenda) tlogVenda.busca(chaveTransVenda);
                    // The chosen key is written to CMOS before the checks finish, so it is set
                    // even when the coupon is later refused.
                    cmos.setChave(chaveTransVenda);
                } else {
                    // Procura no TLog, a transação de Pagamento
                    transPagamento = (TransacaoPagamento) tlogPagamento.busca(chaveTransPagamento);
                    cmos.setChave(chaveTransPagamento);
                    ConjuntoInformacoesPagamento pagamentos = transPagamento.getInfoPagamentos();
                    // A transaction type of 0 leaves ehPagamento false; any other type sets it,
                    // subject to the payment-kind check below.
                    if (((Transacao) transPagamento).getTipoTransacao() == 0) {
                        ehPagamento = false;
                    } else {
                        ehPagamento = true;
                    }
                    // Only the first payment entry is examined; if its kind is 9, 7, 17 or 8,
                    // ehPagamento is cleared, so the transaction then needs the CMOS cancel-coupon
                    // flag like a sale does.
                    if (pagamentos != null && pagamentos.tamanho() > 0) {
                        InformacoesPagamento pagamento = (InformacoesPagamento) pagamentos.elementos().nextElement();
                        if (pagamento.getTipoPagamento() == 9 || pagamento.getTipoPagamento() == 7
                                || pagamento.getTipoPagamento() == 17 || pagamento.getTipoPagamento() == 8)
                            ehPagamento = false;
                    }

                }
            }
            // The commit happens only after every lookup has succeeded; an ExcecaoP2k from any of
            // them goes to the catch instead.
            cadBanco.commitTransaction();
        } catch (ExcecaoP2k e) {
            try {
                // A failure during rollback is ignored so that the original database error is
                // still reported under ERRO13.
                cadBanco.rollbackTransaction();
            } catch (Exception ex) {
            }

            // Erro de acesso ao banco
            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() },
                                                                         getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO13");
            return 2;
        }

        // The scans below run only when a transaction was found and the CMOS total is above zero;
        // a zero total always leads to the refusal screen through the final else.
        boolean ehTransacaoTEF = false;
        // verifica se o movimento possui registros de pagamento com TEF
        if ((!semVendaPagamento) && cmos.getValorTotal().greater(CSIBigDecimal.getZero())) {
            // Verifica se a venda possui formas TEF de recebimento
            try {
                // This product-bank transaction covers the payment-form lookups made for each
                // payment event.
                concentrador.getCadastroBancoProdutos().beginTransaction(6);
                Enumeration e = null;
                // e comes from whichever transaction was loaded; the transaction that was not
                // chosen stays null.
                if (ehVenda)
                    e = transVenda.getConjuntoEventoTransacoes().elementos();
                else
                    e = transPagamento.getConjuntoEventoTransacoes().elementos();
                if (e != null) {
                    while (e.hasMoreElements() ) {
                        EventoTransacao ev = (EventoTransacao) e.nextElement();
                        // Once a TEF condition is found, later payment events are not looked up
                        // again, but registered items are still checked for gift vouchers.
                        if (ev instanceof ItemPagamento && !ehTransacaoTEF) {
                            Recebimento rec = ((ItemPagamento) ev).getRecebimento();
                            FormasRecebimento forma = concentrador.getCadastroFormasRecebimento().busca((ChaveInteira) rec.getFormaRecebimentoAssociada());
                            // A TEF form sets the flag unless it is the gift-voucher TEF subtype,
                            // which leaves the flag unchanged.
                            if (forma instanceof FormaTEF && !(forma instanceof FormaTEFValePresente)) {
                                ehTransacaoTEF = true;
                            }
                            else if (forma instanceof FormaCheque) {
                                // A cash cheque processed on-line sets the flag only when CMOS
                                // does not allow TEF cancellation; off-line cheques and payment
                                // data that are not cheques leave it unchanged.
                                if (rec instanceof RecebimentoAVista) {
                                    DadosRecebimento dadoRec = ((RecebimentoAVista) rec).getRecebimento();
                                    if (dadoRec instanceof RecebimentoChequeOnLine)
                                        if (((RecebimentoChequeOnLine) dadoRec).isEfetuadoOnLine())
                                            if (!cmos.getPodeCancelarTEF())
                                                ehTransacaoTEF = true;
                                }
                                else if (rec instanceof RecebimentoAPrazo) {
                                    // For term payments each installment is checked in order, and
                                    // the last cheque decides. For example, an on-line cheque
                                    // followed by an off-line one, with TEF cancellation not
                                    // allowed, sets the flag and then clears it, ending false.
                                    Enumeration dados = ((RecebimentoAPrazo) rec).getRecebimentos().elementos();
                                    while (dados.hasMoreElements()) {
                                        DadosRecebimento dadoRec = (DadosRecebimento) dados.nextElement();
                                        if (dadoRec instanceof RecebimentoChequeOnLine) {
                                            if (((RecebimentoChequeOnLine) dadoRec).isEfetuadoOnLine()) {
                                                if (!cmos.getPodeCancelarTEF())
                                                    ehTransacaoTEF = true;
                                            }
                                            // cheque não efetuado on-line desmarca a transação TEF
                                            else
                                                ehTransacaoTEF = false;
                                        }
                                    }
                                }
                            }

                        }

                        else if (ev instanceof ItemRegistrado) {
                            // Each registered item's product category is compared as a string with
                            // the configured gift-voucher code; a single match is enough to flag
                            // the sale.
                            ProdutoTransacao prod = ((ItemRegistrado) ev).getItem().getProduto();
                            String mercadologico = prod.getMercadologico().toString();
                            String mercadologicoVale = ParametrosGeraisPDV.getDescricao(COD_MERCADOLOGICO_VALE_PRESENTE);
                            CSIDebug.println("MicVerificaPodeCancelarCupom.processa() -> mercadologico = " + mercadologico);
                            CSIDebug.println("MicVerificaPodeCancelarCupom.processa() mercadologicoVale = " + mercadologicoVale);
                            if (mercadologicoVale.equals(mercadologico)) {
                                ehVendaValePresente = true;
                            }
                        }
                    }
                }

                concentrador.getCadastroBancoProdutos().commitTransaction();

            } catch (ExcecaoP2k p2k) {
                try {
                    // Only an ExcecaoLocal from the rollback is swallowed; the product-bank error
                    // is then reported under ERRO12 and processing returns 2.
                    concentrador.getCadastroBancoProdutos().rollbackTransaction();
                } catch (ExcecaoLocal ll) {
                    // Nao fazer nada.
                }
                TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(),
                                                                             new String[] { getClass().getName() }, getNumeroTransacao(componente),
                                                                             componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO12");
                return 2;
            }
            CSIDebug.println("MicVerificaPodeCancelarUltCupom::processa - tef=" + ehTransacaoTEF + " podeCancelar=" + cmos.getPodeCancelarCupom() + "**************");

            // The checks run in priority order. A TEF condition is refused through
            // cancelamentoInvalido, and a gift-voucher product gets its own message. A non-payment
            // transaction without the CMOS cancel-coupon permission is refused, and every other
            // case returns 1.
            if (ehTransacaoTEF) {
                retorno = cancelamentoInvalido(componente);
            } else if (ehVendaValePresente) {
                try {
                    // The gift-voucher refusal uses esperaVolta with its own message instead of
                    // cancelamentoInvalido, and it also returns 0.
                    control.esperaVolta(MensagensPDV.getDescricao(CUPOM_NAO_CANCELAVEL), MensagensPDV.getDescricao("PDV16"), "");
                    retorno = 0;
                } catch (ExcecaoNaoLocal en) {
                    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", en, componente.getEstadoMacroOperacao(),
                                                                                                   new String[] { getClass().getName() }, getNumeroTransacao(componente),
                                                                                                   componente.getConfiguracao().getNumeroComponente(),
                                                                                                   componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro, "ERRO9");
                    // A display or keyboard error here is reported under ERRO9.
                    return 2;
                }

            } else if (!cmos.getPodeCancelarCupom() && !ehPagamento) {
                retorno = cancelamentoInvalido(componente);
            } else {
                retorno = 1;
            }
        } else {
            // This branch is reached when no sale or payment key exists or when the CMOS total is
            // not above zero.
            retorno = cancelamentoInvalido(componente);
        }

        return retorno;
    }

    /**
     * Clears the operator display, shows the refusal message with VOLTA offered and reads one
     * input. It then shows the PDV16 text and returns 0 whichever key was read. A display or
     * keyboard error is reported under ERRO2 and returns 2.
     */
    public final int cancelamentoInvalido(Componente componente) {
        ControladorPerifericos control = componente.getPerifericos();
        GerenciadorCMOS cmos = null;
        cmos = (GerenciadorCMOS) control.getCmos();
        try {
            control.limpaDisplay("Operador");
            control.imprimeDisplayOperador(MensagensPDV.getDescricao(MicVerificaPodeCancelarUltCupom.NAO_VENDEU), "", new String[] { "VOLTA" });
            control.leDados(new long[] { 1L });
            // The display is cleared again so that the PDV16 text replaces the refusal once the
            // input has been read.
            control.limpaDisplay("Operador");
            control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV16"), "");
            return 0;
        } catch (ExcecaoNaoLocal en) {
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", en, componente.getEstadoMacroOperacao(), new String[] { getClass().getName()   }, getNumeroTransacao(componente),
                                                                                           componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO2");
            return 2;
        } // catch
    } // cancelamentoInvalido

} // MicVerificaPodeCancelarUltCupom

// fim do arquivo:MicVerificaPodeCancelarUltCupom.java
