/*
 * Sends a card payment transaction to the TEF/CTF interface through the PDV's CxTef. It then
 * records the answer and the payment data in the CMOS. processa checks that the component is a
 * PDV, shows a waiting message, and sends the transaction for operation "6A" or "B1". It then
 * fills the response's total and payment form, attaches TEF debit records to the next Recebimento,
 * and writes that Recebimento and a RespostaCTFCMOS back under index numRecebimento + 1. Each TEF
 * exception is logged and passed to processaErro, which decrements the CMOS TEF counter and shows
 * messages on the operator display. processaErro reads the control and cmos fields that processa
 * assigns, so processa must run first.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.RespostaCTFCMOS;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.datas.DataVenc;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.paramsCTF.ParamsTransCTF;
import com.fensaro.info.paramsCTF.ParamsTransConvenio;
import com.fensaro.info.paramsCTF.RespostaCTF;
import com.fensaro.info.paramsCTF.RetornoOperacaoTEF;
import com.fensaro.info.planosPagamentos.ConjuntoParcela;
import com.fensaro.info.planosPagamentos.Parcela;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.recebimentos.RecebimentoTEF;
import com.fensaro.info.recebimentos.RecebimentoTEFDebitoMagnetico;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroTEF;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.apiTef.CxTef;
import com.fensaro.services.apiTef.excecoes.ExcecaoAutorizadoraOffLine;
import com.fensaro.services.apiTef.excecoes.ExcecaoErroCTF;
import com.fensaro.services.apiTef.excecoes.ExcecaoErroComunicacao;
import com.fensaro.services.apiTef.excecoes.ExcecaoErroIntertef;
import com.fensaro.services.apiTef.excecoes.ExcecaoErroParametros;
import com.fensaro.services.apiTef.excecoes.ExcecaoLimiteExcedido;
import com.fensaro.services.apiTef.excecoes.ExcecaoOperacaoNaoAutorizada;
import com.fensaro.services.apiTef.excecoes.ExcecaoTEFCartaoInvalido;
import com.fensaro.services.apiTef.excecoes.ExcecaoTEFNaoInicializado;
import com.fensaro.services.apiTef.excecoes.ExcecaoTimeOut;
import com.fensaro.services.apiTef.excecoes.ExcecaoTransacaoPendente;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoTEF;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;

/**
 * A MicroOperacao whose processa returns 0 once the response and receipt are stored in the CMOS,
 * and returns 1 on every handled error path, after reporting the error through the component's
 * trataExcecaoMic.
 */
public class MicEnviaTransacaoConvenio extends MicroOperacao {

    /**
     * Peripheral controller taken from the component at the start of each processa call;
     * processaErro uses it for the operator display and the keyboard read.
     */
    private ControladorPerifericos control;
    /**
     * CMOS manager cast from control.getCmos() in processa; it supplies the transaction
     * parameters, payment form, receipts and installment set, and holds the TEF transaction
     * counter that processaErro decrements.
     */
    private GerenciadorCMOS cmos;

    // mensagens utilizadas em caso de Erro
    private static final String MENSAGEM5 = "TEF05";
    /**
     * Each error constant is a key passed to processaErro, which resolves it to display text with
     * MensagensPDV.getDescricao; each TEF catch block in processa picks one.
     */
    private static final String MENSAGEM6 = "TEF06";
    private static final String MENSAGEM7 = "TEF07";
    private static final String MENSAGEM8 = "TEF08";
    private static final String MENSAGEM9 = "TEF09";
    private static final String MENSAGEM10 = "TEF10";
    private static final String MENSAGEM11 = "TEF11";
    private static final String MENSAGEM12 = "TEF12";
    private static final String MENSAGEM13 = "TEF13";
    private static final String MENSAGEM14 = "TEF14";
    private static final String MENSAGEM15 = "TEF15";
    /**
     * Unlike the keys above, this one is not used for an error: processa shows its text on the
     * operator display while the transaction is being sent to the CTF.
     */
    private static final String MENSAGEM16 = "ENOP19";

    /**
     * Transfere as informacoes da respostaCTF para a resposta que deve ser
     * colocada na CMOS
     */
    private RespostaCTF getRespostaRecebimento(RespostaCTF resposta) {
        // Builds a new RespostaCTF from the answer's fields. The three casts require the argument
        // to be a RetornoOperacaoTEF at run time, or a ClassCastException is thrown before any
        // copy exists.
        RespostaCTF retorno = new RespostaCTF(resposta.getNomeCliente(),
                resposta.getCodigoTransacao(),
                resposta.getNometransacao(), resposta.getModalidade(),
                resposta.getNumeroParcelas(), resposta.getCodigoAprovacao(),
                resposta.getNsuCTF(), resposta.getValorParcelas(),
                resposta.getValorTotal(), resposta.getTaxaJuros(),
                resposta.getNsuAutorizadora(), resposta.getCodigoPlano(),
                ((RetornoOperacaoTEF) resposta).getBit62(),
                ((RetornoOperacaoTEF) resposta).getInstituicaoFinanceira(),
                ((RetornoOperacaoTEF) resposta).getAutorizadora());
        // Both coupon texts are nulled so the copy carries the transaction data but no receipt
        // text, while the CTF message, payment form and authorization are carried over below.
        retorno.setCupomCliente(null);
        retorno.setCupomLoja(null);
        retorno.setMensagemCTF(resposta.getMensagemCTF());
        retorno.setFormaPagamento(resposta.getFormaPagamento());
        ((RetornoOperacaoTEF) retorno).setAutorizacao(((RetornoOperacaoTEF) resposta).getAutorizacao());
        return retorno;
    }

    /**
     * Runs the whole send in a fixed order: display, CTF call, display clear, response fill-in,
     * receipt update, CMOS write. Any step that fails reports through trataExcecaoMic with its own
     * error code (ERRO2 display, ERRO3 CMOS, ERRO18 data, ERRO10 peripheral during error handling)
     * and returns 1 at once, skipping every later step.
     */
    public final int processa(Componente componente, EventoTransicaoEstado eventoTransicao,
            ParametroMacroOperacao macroOperacao) {
        CSIDebug.println("MicEnviaTransConvenio::processa() - Vai enviar a transacao ao CTF", 3);
        int resultado = 0;
        Recebimento recebimento;
        // This guard runs before control and cmos are assigned, so a non-PDV component returns 1
        // with ERRO18 without touching the CMOS or the CTF.
        if (!(componente instanceof PDV)) {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",
                    new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(),
                    new String[]{this.getClass().getName()},
                    componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 1;
        }
        // Starts null and gets a value only for operation codes "6A" or "B1" below.
        RespostaCTF resposta = null;
        PDV pdv = (PDV) componente;
        CxTef cxTef = pdv.getCxTef();
        // These fields are assigned on every call so that processaErro, which has no component
        // parameter, can reach the same display and CMOS.
        control = componente.getPerifericos();
        cmos = (GerenciadorCMOS) control.getCmos();
        // pega os parametros de tranzacao do CTF
        ParamsTransConvenio paramsTrans = (ParamsTransConvenio) cmos.getParamsTransCTF();
        // The outer try covers the CTF call; the TEF exceptions it can throw are caught at the
        // end, each with its own message key. Display and CMOS failures inside are caught locally
        // so they get peripheral error codes instead.
        try {
            try {
                // The display is cleared and the waiting message shown before enviaTransCartao, so
                // the operator sees it for as long as the CTF call takes.
                control.limpaDisplay("Operador");
                control.imprimeDisplayOperador(MensagensPDV.getDescricao(MENSAGEM16), "");
            } catch (ExcecaoNaoLocal e) {
                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", e,
                        componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()},
                        componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO2");
                return 1;
            }

            // envia a transacao ao CTF conforme a operacao
            if (paramsTrans.getOperacao().equals("6A")) {
                // The same operation code is passed on to enviaTransCartao; the RetornoOperacaoTEF
                // inside the returned object is cast to RespostaCTF to be completed and stored.
                resposta = (RespostaCTF) cxTef.enviaTransCartao(paramsTrans, "6A").getRetornoOperacaoTEF();
            } else if (paramsTrans.getOperacao().equals("B1")) {
                resposta = (RespostaCTF) cxTef.enviaTransCartao(paramsTrans, "B1").getRetornoOperacaoTEF();
            }

            try {
                // Clearing again after the answer removes the waiting message; a display failure
                // here returns 1 after the CTF has already answered, so nothing is written to the
                // CMOS.
                control.limpaDisplay("Operador");
            } catch (ExcecaoNaoLocal e) {
                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", e,
                        componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()},
                        componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO2");
                return 1;
            }


            // pega do objeto ParamTransCTF o valor do pagamento
            resposta.setValorTotal(((ParamsTransCTF) paramsTrans).getValor());
            // seta no objeto respostaCTF a forma de pagamento
            resposta.setFormaPagamento(cmos.getForma().getIdForma());
            // pega o   objeto Recebimento
            int numRecebimento = cmos.getNumRecebimento();
            recebimento = cmos.getRecebimento(numRecebimento + 1);
            // Holds the TEF debit record attached to the receipt; the cash branch keeps a single
            // one, while the term branch reassigns it once per installment.
            RecebimentoTEF dadoRecebimento = null;
            // A cash receipt holds one debit record; it is either created now or reused if the
            // CMOS already reports receipt data.
            if (recebimento instanceof RecebimentoAVista) {
                RecebimentoAVista recAVista = (RecebimentoAVista) recebimento;
                // se ainda nao existe um dado de recebimento, cria um
                if (!cmos.existeDadosRecebimento()) {
                    // A new record is built only for operation "6A", with its value taken from
                    // calculaValorDadoRecebimento of the cash receipt.
                    if (paramsTrans.getOperacao().equals("6A")) {
                        dadoRecebimento = new RecebimentoTEFDebitoMagnetico(recAVista.calculaValorDadoRecebimento());
                    }
                    try {
                        // Attaching the record can fail with ExcecaoLocal, which is reported as
                        // invalid data (ERRO18) and ends processing before anything is written
                        // back.
                        recAVista.setRecebimento(dadoRecebimento);
                    } catch (ExcecaoLocal e) {
                        TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido", e,
                                componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()},
                                componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
                                componente.getConfiguracao().getCodigoLoja());
                        componente.trataExcecaoMic(transacaoErro, "ERRO18");
                        return 1;
                    }
                } // se ja existe um dado de Recebimento, apenas pega ele
                else {
                    // Reusing the stored record means a repeated send updates the same record
                    // instead of adding a second one to the receipt.
                    dadoRecebimento = (RecebimentoTEF) recAVista.getRecebimento();
                }

                // Links the record to the parameters used for this CTF call.
                dadoRecebimento.setParamTrans(paramsTrans);
            } // ****************************************************
            // o ja instanciado eh um recebimento a prazo
            // simplesmente adiciona mais um dado de recebimento
            // ****************************************************
            else if (recebimento instanceof RecebimentoAPrazo) {
                // cria um dado de recebimento para cada parcela do ConjuntoParcela da CMOS
                if (paramsTrans.getOperacao().equals("B1")) {
                    // Each installment in the CMOS installment set yields one debit record valued
                    // at that installment's amount; only operation "B1" walks the set.
                    ConjuntoParcela conj = cmos.getConjuntoParcela();
                    Parcela parc;
                    Enumeration enumParcs = conj.elementos();
                    // With an empty installment set the loop body never runs, and the set is still
                    // replaced and the receipt written back below.
                    while (enumParcs.hasMoreElements()) {
                        try {
                            parc = (Parcela) enumParcs.nextElement();
                            // A fresh record is built for every installment even when receipt data
                            // exists; in that case it is replaced by the stored record looked up
                            // by installment number.
                            dadoRecebimento = new RecebimentoTEFDebitoMagnetico(parc.getValor());

                            // se ainda nao existe um conjunto de dadosRecebimento, cria um
                            if (!cmos.existeDadosRecebimento()) {
                                // so seta a data se a parcela tiver vencimento com data
                                if (parc.getVenceEm() != null && ((DataVenc) parc.getVenceEm()).getData() != null) {
                                    ((DadosRecebimento) dadoRecebimento).setData(((DataVenc) parc.getVenceEm()).getData());
                                }

                                ((DadosRecebimento) dadoRecebimento).setCodigo(parc.getNumero());
                                ((RecebimentoAPrazo) recebimento).incluiRecebimentos(dadoRecebimento);
                            } // se ja existe um Conjunto de DadosRecebimento, apenas pega o dado certo
                            else {
                                try {
                                    // The lookup uses the installment number as an integer key,
                                    // the same code set on records when they are created; a stored
                                    // record of another type raises ClassCastException, reported
                                    // as ERRO18.
                                    dadoRecebimento = (RecebimentoTEFDebitoMagnetico) ((RecebimentoAPrazo) recebimento).getRecebimentos().busca(new ChaveInteira(parc.getNumero()));
                                } catch (ClassCastException e) {
                                    TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",
                                            new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(),
                                            new String[]{this.getClass().getName()},
                                            componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
                                            componente.getConfiguracao().getCodigoLoja());
                                    componente.trataExcecaoMic(transacaoErro, "ERRO18");
                                    return 1;
                                }

                            }
                            // Both branches reach here, so every record, new or found, gets this
                            // call's parameters and its installment number; new records get the
                            // number twice, which leaves the same value.
                            dadoRecebimento.setParamTrans(paramsTrans);
                            ((DadosRecebimento) dadoRecebimento).setCodigo(parc.getNumero());


                        } catch (ExcecaoLocal e) {
                            // An ExcecaoLocal from any record update stops the loop at that
                            // installment. Records already included stay in the in-memory receipt,
                            // but the return happens before setRecebimento, so the CMOS copy is
                            // not updated.
                            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido", e,
                                    componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()},
                                    componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
                                    componente.getConfiguracao().getCodigoLoja());
                            componente.trataExcecaoMic(transacaoErro, "ERRO18");
                            return 1;
                        }
                    } // while - para cada parcela

                } // if operacao = B1
                // limpa o ConjuntoParcelas da CMOS
                try {
                    // The installment set is replaced by an empty one for every term receipt, also
                    // when the operation is not "B1"; a CMOS failure here returns 1 with ERRO3
                    // before the receipt is written back.
                    cmos.setConjuntoParcela(new ConjuntoParcela());
                } catch (ExcecaoNaoLocal e) {
                    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e,
                            componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()},
                            componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro, "ERRO3");
                    return 1;
                }
            } // Operacao a Vista ou a Prazo

            // volta o Recebimento para a CMOS
            RespostaCTFCMOS respostaCMOS = new RespostaCTFCMOS(resposta, numRecebimento + 1);
            try {
                // The receipt is written before the response: if setRecebimento fails, no response
                // is stored, but if incluiRespostaCTF fails, the updated receipt is already in the
                // CMOS when 1 is returned.
                cmos.setRecebimento(numRecebimento + 1, recebimento);
                // coloca o objeto com a resposta na cmos numa chave correspondente ao recebimento
                cmos.incluiRespostaCTF(respostaCMOS);
                // Success leaves resultado at 0, which is what processa returns.
                resultado = 0;
            } catch (ExcecaoNaoLocal e) {
                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e,
                        componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()},
                        componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO3");
                return 1;
            }
        } //try
        // *****************************************************************
        // Blocos de captura de erros TEF
        // *****************************************************************
        catch (ExcecaoTEFCartaoInvalido e) {
            // Every TEF catch follows the same pattern: the error is logged as a TransacaoErroTEF
            // carrying the CTF message, then processaErro shows the mapped message and returns 1,
            // which becomes resultado. Only an ExcecaoNaoLocal escaping processaErro, which can
            // only come from its counter decrement, leads to ERRO10.
            TransacaoErroTEF transacaoErro = TransacaoErroTEF.getTransacao(e.getMensagemCTF(), e,
                    componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()},
                    componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro);
            try {
                resultado = processaErro(MENSAGEM5, false, e);
            } catch (ExcecaoNaoLocal ex) {
                TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", ex,
                        componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()},
                        componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErroUm, "ERRO10");
                return 1;
            }
        } catch (ExcecaoTEFNaoInicializado e) {
            // TEF not initialized maps to TEF06; like every catch here it reaches processaErro, so
            // the CMOS TEF counter is decremented even though the transaction never started.
            TransacaoErroTEF transacaoErro = TransacaoErroTEF.getTransacao(e.getMensagemCTF(), e,
                    componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()},
                    componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro);
            try {
                resultado = processaErro(MENSAGEM6, false, e);
            } catch (ExcecaoNaoLocal ex) {
                TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", ex,
                        componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()},
                        componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErroUm, "ERRO10");
                return 1;
            }
        } catch (ExcecaoTimeOut e) {
            // A timeout is handled like the other TEF failures: no receipt or response reaches the
            // CMOS, and the operator sees TEF07 after any CTF text.
            TransacaoErroTEF transacaoErro = TransacaoErroTEF.getTransacao(e.getMensagemCTF(), e,
                    componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()},
                    componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro);
            try {
                resultado = processaErro(MENSAGEM7, false, e);
            } catch (ExcecaoNaoLocal ex) {
                TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", ex,
                        componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()},
                        componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErroUm, "ERRO10");
                return 1;
            }
        } catch (ExcecaoLimiteExcedido e) {
            // An exceeded limit maps to TEF08.
            TransacaoErroTEF transacaoErro = TransacaoErroTEF.getTransacao(e.getMensagemCTF(), e,
                    componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()},
                    componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro);
            try {
                resultado = processaErro(MENSAGEM8, false, e);
            } catch (ExcecaoNaoLocal ex) {
                TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", ex,
                        componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()},
                        componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErroUm, "ERRO10");
                return 1;
            }
        } catch (ExcecaoErroParametros e) {
            // A parameter error from the CTF maps to TEF09.
            TransacaoErroTEF transacaoErro = TransacaoErroTEF.getTransacao(e.getMensagemCTF(), e,
                    componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()},
                    componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro);
            try {
                resultado = processaErro(MENSAGEM9, false, e);
            } catch (ExcecaoNaoLocal ex) {
                TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", ex,
                        componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()},
                        componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErroUm, "ERRO10");
                return 1;
            }
        } catch (ExcecaoOperacaoNaoAutorizada e) {
            // A refused authorization uses TEF13, the same key as the generic CTF error below, so
            // both show the same text after any CTF message.
            TransacaoErroTEF transacaoErro = TransacaoErroTEF.getTransacao(e.getMensagemCTF(), e,
                    componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()},
                    componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro);
            try {
                resultado = processaErro(MENSAGEM13, false, e);
            } catch (ExcecaoNaoLocal ex) {
                TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", ex,
                        componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()},
                        componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErroUm, "ERRO10");
                return 1;
            }
        } catch (ExcecaoAutorizadoraOffLine e) {
            // An offline authorizer maps to TEF11.
            TransacaoErroTEF transacaoErro = TransacaoErroTEF.getTransacao(e.getMensagemCTF(), e,
                    componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()},
                    componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro);
            try {
                resultado = processaErro(MENSAGEM11, false, e);
            } catch (ExcecaoNaoLocal ex) {
                TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", ex,
                        componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()},
                        componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErroUm, "ERRO10");
                return 1;
            }
        } catch (ExcecaoErroComunicacao e) {
            // A communication failure maps to TEF12.
            TransacaoErroTEF transacaoErro = TransacaoErroTEF.getTransacao(e.getMensagemCTF(), e,
                    componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()},
                    componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro);
            try {
                resultado = processaErro(MENSAGEM12, false, e);
            } catch (ExcecaoNaoLocal ex) {
                TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", ex,
                        componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()},
                        componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErroUm, "ERRO10");
                return 1;
            }
        } catch (ExcecaoErroCTF e) {
            // A generic CTF error maps to TEF13.
            TransacaoErroTEF transacaoErro = TransacaoErroTEF.getTransacao(e.getMensagemCTF(), e,
                    componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()},
                    componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro);
            try {
                resultado = processaErro(MENSAGEM13, false, e);
            } catch (ExcecaoNaoLocal ex) {
                TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", ex,
                        componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()},
                        componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErroUm, "ERRO10");
                return 1;
            }
        } catch (ExcecaoErroIntertef e) {
            // An Intertef error maps to TEF14.
            TransacaoErroTEF transacaoErro = TransacaoErroTEF.getTransacao(e.getMensagemCTF(), e,
                    componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()},
                    componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro);
            try {
                resultado = processaErro(MENSAGEM14, false, e);
            } catch (ExcecaoNaoLocal ex) {
                TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", ex,
                        componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()},
                        componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErroUm, "ERRO10");
                return 1;
            }
        } catch (ExcecaoTransacaoPendente e) {
            // A pending transaction maps to TEF15.
            TransacaoErroTEF transacaoErro = TransacaoErroTEF.getTransacao(e.getMensagemCTF(), e,
                    componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()},
                    componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro);
            try {
                resultado = processaErro(MENSAGEM15, false, e);
            } catch (ExcecaoNaoLocal ex) {
                TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", ex,
                        componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()},
                        componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErroUm, "ERRO10");
                return 1;
            }
        }

        // Reached either after the success path (0) or after a TEF catch whose processaErro
        // returned normally (1).
        return resultado;
    }

    // processando o erro
    private final int processaErro(String constMensagem, boolean mensagemTEF, ExcecaoTEF excecao) throws ExcecaoNaoLocal {

        // The exception is logged and the TEF counter decremented before any display work; because
        // the decrement sits outside the try, its ExcecaoNaoLocal propagates to the caller's
        // ERRO10 handling, while display failures below do not.
        CSIDebug.println(excecao);
        // decrementa o contador de transacoes TEF
        cmos.decrementaContadorTransTEF();
        // Display and keyboard errors inside this try are only logged, so the caller still
        // receives 1 even if the operator saw nothing.
        try {

            String mensagem = "";
            // With mensagemTEF false the argument is a key resolved through MensagensPDV; with
            // true it is shown as given. Every call in processa passes false.
            if (!mensagemTEF) {
                mensagem = MensagensPDV.getDescricao(constMensagem);
            } else {
                mensagem = constMensagem;
            }
            String msgTEF = excecao.getMensagemCTF();
            // se veio mensagem na excecao TEF, exibe essa mensagem antes
            if (!mensagemTEF && msgTEF != null && excecao.getMensagemCTF().trim().length() > 0) {
                control.limpaDisplay("Operador");
                // The CTF text is shown with a single VOLTA option and leDados is called before
                // the display is cleared, so the operator reads it before the mapped message
                // replaces it.
                control.imprimeDisplayOperador(excecao.getMensagemCTF(), "", new String[]{"VOLTA"});
                control.leDados(new long[]{1});
            }
            control.limpaDisplay("Operador");
            // The mapped message offers VOLTA and ENTRA, and leDados is called again after it; the
            // key read is not inspected, so either choice leads to the same return value.
            control.imprimeDisplayOperador(mensagem, "", new String[]{"VOLTA", "ENTRA"});
            CSIDebug.println("imprimiu a mensagem...");
            control.leDados(new long[]{1});
        } catch (ExcecaoNaoLocal e) {
            // Display failures end the message sequence early but are not passed to the caller.
            CSIDebug.println(e);
        }
        // Every completed call returns 1, so processa reports failure for every TEF exception
        // regardless of what the operator pressed.
        return 1;
    }

}
