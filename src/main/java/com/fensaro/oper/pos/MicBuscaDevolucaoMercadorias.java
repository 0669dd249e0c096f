/*
 * Asks the operator for a number with a check digit, validates it and fetches the matching
 * DevolucaoMercadorias from the server into the CMOS. processa reads the upload host and port
 * once, then loops through these steps: prompt on the operator display, read one keyboard entry,
 * validate it, and request the record by number and store code. A wrong check digit, an entry that
 * is too short or a record the server does not return brings the prompt back. VOLTA, a timeout, or
 * a display, keyboard or CMOS error ends the step with 2, and a stored record ends it with 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.communication.SyncEnviaMensagem;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.constantes.ParametrosUploadTransacao;
import com.fensaro.info.devolucaoMercadorias.ChaveDevolucaoMercadorias;
import com.fensaro.info.devolucaoMercadorias.DevolucaoMercadorias;
import com.fensaro.info.identificacoes.CodigoBarras;
import com.fensaro.info.identificacoes.InterpretadorCodigosBarras;
import com.fensaro.info.mensagens.devolucao.MensagemSolicitacaoDevolucao;
import com.fensaro.info.mensagens.devolucao.RespostaSolicitacaoDevolucao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroComunicacao;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.syncProcessEmulator.TimeoutException;

public class MicBuscaDevolucaoMercadorias extends MicroOperacao {

    public MicBuscaDevolucaoMercadorias() {
        super();
    }

    /**
     * Returns 0 only after a record has been stored with cmos.setDevolucaoMercadorias, and 2 on
     * every other exit; the only retry is going back to the prompt. The event and parameter
     * arguments are not read.
     */
    public int processa(Componente componente, EventoTransicaoEstado eventoTransicaoEstado, ParametroMacroOperacao parametroMicroOperacao) {
        GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
        ControladorPerifericos control = componente.getPerifericos();
        ParametrosInternacionalizacao parametrosInter = componente.getConfiguracao().getParametroInternacionalizacao();
        // The store code from the configuration forms the request key together with the number the
        // operator types.
        String loja = componente.getConfiguracao().getCodigoLoja();

        DevolucaoMercadorias devolucao = null;

        String ip = "", porta = "";
        try {
            // Connection settings are read once before the loop, so every retry uses the same
            // server and timeout; a missing entry ends the step with ERRO18.
            ip = ParametrosUploadTransacao.getDescricao("IP");
            porta = ParametrosUploadTransacao.getDescricao("PORTA");
        }
        catch( ExcecaoLocal e ) {
            // Each error path packs the exception, the macro-operation state, this class's name,
            // the transaction number, the component number and the store code into an error
            // transaction for trataExcecaoMic.
            TransacaoErroDadoInvalido transacaoErroDadosIntervencao = TransacaoErroDadoInvalido.getTransacao(
                    "Dado inválido",
                    e,
                    componente.getEstadoMacroOperacao(),
                    new String[] {
                    getClass().getName()
                    },
                    getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());

            componente.trataExcecaoMic(transacaoErroDadosIntervencao, "ERRO18");
            return 2;
        }

        // TIMEOUT is parsed outside any try, so the parameter must hold a whole number.
        long timeout = Long.parseLong(ParametrosGeraisPDV.getDescricao("TIMEOUT"));
        Servico servico = null;
        try {
            servico = new Servico(new Host(ip), porta);
        } catch (ExcecaoLocal e) {
            TransacaoErroDadoInvalido transacaoErroDadosIntervencao = TransacaoErroDadoInvalido.getTransacao(
                    "Dado inválido",
                    e,
                    componente.getEstadoMacroOperacao(),
                    new String[] {
                    getClass().getName()
                    },
                    getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());

            componente.trataExcecaoMic(transacaoErroDadosIntervencao, "ERRO18");
            return 2;
        }

        EventoTeclado evento;

        // Each pass redraws the prompt; the loop ends only through a return.
        while(true) {
            try {
                control.limpaDisplay("Operador");
                control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV493"),"",0,0);

                // The input field uses the six-position mask ZZZZZZ and accepts ENTRA or VOLTA as
                // finishing keys; the six positions are what the substring below relies on.
                control.imprimeDisplayOperador(false, false, true, "ZZZZZZ",
                        1, 14, parametrosInter.getSeparadorDecimal(), parametrosInter.getSeparadorGrupo(), false, MensagensPDV.getDescricao("PDV494"), 1, 0, null,
                new String[] {
                "ENTRA", "VOLTA"
                },
                        false);

                evento = null;
            } catch (ExcecaoNaoLocal e) {
                TransacaoErroPerifericos transacaoErroPerifericos = TransacaoErroPerifericos.getTransacao(
                        "Erro ocorrido no Display",
                        e,
                        componente.getEstadoMacroOperacao(),
                        new String[] {
                        getClass().getName()
                        },
                        getNumeroTransacao(componente),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());

                // A failure drawing the prompt reports ERRO2 and ends the step.
                componente.trataExcecaoMic(transacaoErroPerifericos, "ERRO2");
                return 2;
            }

            String codigo = "";
            try {
                // leDados waits for the operator's entry and its result is cast to EventoTeclado;
                // a failure here reports ERRO8.
                evento = (EventoTeclado) control.leDados(new long[] {
                        1
                });

                control.limpaDisplay("Operador");
            } catch (ExcecaoNaoLocal e) {
                TransacaoErroPerifericos transacaoErroPerifericos = TransacaoErroPerifericos.getTransacao(
                        "Erro ocorrido no Display",
                        e,
                        componente.getEstadoMacroOperacao(),
                        new String[] {
                        getClass().getName()
                        },
                        getNumeroTransacao(componente),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());

                componente.trataExcecaoMic(transacaoErroPerifericos, "ERRO8");
                return 2;
            }

            // VOLTA aborts at once, with no error transaction.
            if( evento.getTeclaFinalizadora().equals("VOLTA") ) {
                return 2;
            }

            // O campo tem 6 posicoes: mantem so o que foi digitado (codigo + digito verificador)
            codigo = evento.getStringLida();
            String codigoSemDigito = "";
            // getNumCaracteresDigitados tells how many characters were typed, and dropping the
            // first 6 - n characters of the six-character reading keeps just those. For example, n
            // = 4 on "  5027" gives "5027".
            codigo = codigo.substring(6 - evento.getNumCaracteresDigitados());

            // An entry needs at least two characters, one for the number and one for the check
            // digit; shorter entries go to the PDV496 message at the end, and then the prompt
            // returns.
            if( codigo.length() > 1 ) {

                // The last character is the check digit: "5027" splits into the number "502" and
                // the digit "7".
                codigoSemDigito = codigo.substring(0, codigo.length() - 1);
                String digito = codigo.substring(codigo.length() - 1);

                // InterpretadorCodigosBarras builds a CodigoBarras for the number, and its
                // calculaDigito result is compared as text with the typed digit.
                CodigoBarras codBarras = InterpretadorCodigosBarras.constroiCodigos(codigoSemDigito);

                // On a mismatch, PDV496 is shown and acknowledged with VOLTA, then the loop
                // continues to a fresh prompt without contacting the server.
                if( !codBarras.calculaDigito(codigoSemDigito).equals(digito) ) {
                    try {
                        control.esperaVolta(MensagensPDV.getDescricao("PDV496"), "", "");
                    } catch (ExcecaoNaoLocal e2) {
                        TransacaoErroPerifericos transacaoErroPerifericos2 = TransacaoErroPerifericos.getTransacao(
                                "Erro ocorrido no Display ou Teclado",
                                e2,
                                componente.getEstadoMacroOperacao(),
                                new String[] {
                                getClass().getName()
                                },
                                getNumeroTransacao(componente),
                                componente.getConfiguracao().getNumeroComponente(),
                                componente.getConfiguracao().getCodigoLoja());

                        // If the message cannot be shown, ERRO9 ends the step instead of prompting
                        // again.
                        componente.trataExcecaoMic(transacaoErroPerifericos2, "ERRO9");
                        return 2;
                    }

                    continue;
                }
                else
                {
                    try {
                        control.limpaDisplay("Operador");
                        // PDV83 stays on the display while the request below blocks.
                        control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"),"");
                    }
                    catch (ExcecaoNaoLocal e) {
                        TransacaoErroPerifericos transacaoErroPerifericos = TransacaoErroPerifericos.getTransacao(
                                "Erro ocorrido no Display",
                                e,
                                componente.getEstadoMacroOperacao(),
                                new String[] {
                                getClass().getName()
                                },
                                getNumeroTransacao(componente),
                                componente.getConfiguracao().getNumeroComponente(),
                                componente.getConfiguracao().getCodigoLoja());

                        componente.trataExcecaoMic(transacaoErroPerifericos, "ERRO2");
                        return 2;
                    }

                    try {
                        // Integer.parseInt runs inside this try, so a number that does not parse
                        // falls into the generic catch and is handled as a record not found.
                        MensagemSolicitacaoDevolucao mensagemSolicitacaoDevolucao = new MensagemSolicitacaoDevolucao(new ChaveDevolucaoMercadorias(Integer.parseInt(codigoSemDigito),loja));

                        RespostaSolicitacaoDevolucao respostaSolicitacaoDevolucao = (RespostaSolicitacaoDevolucao) SyncEnviaMensagem.enviaMensagemImediata(
                            mensagemSolicitacaoDevolucao, servico, timeout);

                        devolucao = respostaSolicitacaoDevolucao.getDevolucao();
                    } catch (TimeoutException e) {
                        // A timeout is not retried: it is reported as a communication error with
                        // ERRO28 and the step ends.
                        TransacaoErroComunicacao transacaoErroComunicacao = TransacaoErroComunicacao.getTransacao("Erro de comunicação",
                            new ExcecaoLocal("", e),
                            componente.getEstadoMacroOperacao(),
                            new String[] { getClass().getName() },
                            getNumeroTransacao(componente),
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());

                        componente.trataExcecaoMic(transacaoErroComunicacao, "ERRO28");
                        return 2;
                    }
                    catch (Exception e) {
                        // Any other failure, including a null reply or a reply of the wrong type,
                        // is handled the same as the server finding no record.
                        devolucao = null;
                    }

                    // With no record, PDV495 is shown and acknowledged with VOLTA, and the
                    // operator can type another number.
                    if( devolucao == null ) {
                        try {
                            control.esperaVolta(MensagensPDV.getDescricao("PDV495"), "", "");

                        } catch (ExcecaoNaoLocal e2) {
                            TransacaoErroPerifericos transacaoErroPerifericos2 = TransacaoErroPerifericos.getTransacao(
                                    "Erro ocorrido no Display ou Teclado",
                                    e2,
                                    componente.getEstadoMacroOperacao(),
                                    new String[] {
                                    getClass().getName()
                                    },
                                    getNumeroTransacao(componente),
                                    componente.getConfiguracao().getNumeroComponente(),
                                    componente.getConfiguracao().getCodigoLoja());

                            componente.trataExcecaoMic(transacaoErroPerifericos2, "ERRO9");
                            return 2;
                        }

                        continue;
                    }

                    try {
                        // The record is stored only after a valid digit and a non-null reply; a
                        // CMOS failure here ends the step with ERRO3.
                        cmos.setDevolucaoMercadorias(devolucao);
                    } catch (ExcecaoNaoLocal e1) {
                        TransacaoErroPerifericos transacaoErroPerifericos1 = TransacaoErroPerifericos.getTransacao(
                                "Erro ocorrido na CMOS",
                                e1,
                                componente.getEstadoMacroOperacao(),
                                new String[] {
                                getClass().getName()
                                },
                                getNumeroTransacao(componente),
                                componente.getConfiguracao().getNumeroComponente(),
                                componente.getConfiguracao().getCodigoLoja());

                        componente.trataExcecaoMic(transacaoErroPerifericos1, "ERRO3");
                        return 2;
                    }

                    // The only exit that reports success.
                    return 0;
                }
            } else {
                try {
                    // Entries of zero or one character get the same PDV496 message as a wrong
                    // digit; after it, the end of the loop body brings the prompt back.
                    control.esperaVolta(MensagensPDV.getDescricao("PDV496"), "", "");
                } catch (ExcecaoNaoLocal e) {
                    TransacaoErroPerifericos transacaoErroPerifericos = TransacaoErroPerifericos.getTransacao(
                            "Erro ocorrido no Display ou Teclado",
                            e,
                            componente.getEstadoMacroOperacao(),
                            new String[] {
                            getClass().getName()
                            },
                            getNumeroTransacao(componente),
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());

                    componente.trataExcecaoMic(transacaoErroPerifericos, "ERRO9");
                    return 2;
                }
            }
        }
    }
}
