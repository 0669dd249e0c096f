/*
 * Asks the operator for the number of installments in a credit TEF transaction and checks it
 * against the minimum and maximum carried in the last TEF response kept in the CMOS. A valid count
 * is stored in the CMOS credit-card transaction parameters. processa loops, and on each pass it
 * re-reads the TEF response, may end early when installments are not allowed, prompts, and reads
 * one input. Invalid or out-of-range entries bring the prompt back. A valid entry returns DEFAULT,
 * while the back key and every cast or peripheral failure return ALTERNATIVA1.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartaoCredito;
import com.fensaro.info.paramsCTF.RetornoOperacaoTEF;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

/**
 * MicroOperacao responsavel pela leitura do número de parcelas para a transacao de TEF crédito.
 * 
 */
public class MicLeituraNumeroParcelasTEF extends MicroOperacao {

   /**
    * Key, resolved through MensagensPDV.getDescricao, of the prompt shown before each read.
    */
   private static final String MENSAGEM1 = "TEF17";
   /**
    * Key of the message shown when the typed count is above the maximum.
    */
   private static final String NUMERO_PARCELAS_INVALIDO = "TEF19";
   
   /**
    * Key of the message shown when the typed count is below the minimum.
    */
   private static final String PARCELA_INVALIDA = "TEF47"; 
   /**
    * Key of the message shown when the response allows fewer than two installments outside a
    * credit consultation.
    */
   private static final String TRANSACAO_DESABILITADA = "TEF48";
   private static final String TOKEN = "XXXXX";

    public final int processa (Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao parametro) {
        ControladorPerifericos control = componente.getPerifericos();
        GerenciadorCMOS cmos;
        try {
            // The CMOS must be the POS GerenciadorCMOS; any other implementation is reported with
            // ERRO18 and ends with ALTERNATIVA1 before anything is displayed.
            cmos = (GerenciadorCMOS) control.getCmos();
        } catch (ClassCastException e) {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, ERRO18);
            return ALTERNATIVA1;
        }

        // The loop has no exit condition: only the returns leave it, and both continue and falling
        // off the end redraw the prompt, with the limits recomputed each time from the current
        // CMOS response.
        while (true) {
            int numMinParAdm = 0;
            int numMaxParAdm = 0;
            RetornoOperacaoTEF resposta = cmos.getRetornoTEF();
            String bit62 = "";
            if (resposta != null) {
                bit62 = resposta.getBit62();
                CSIDebug.println("MicLeituraNumeroParcelasTEF :: processa() :: bit62 = " + bit62, 3);
                // The limits are two-digit decimal fields, with characters 6–7 as the minimum and
                // 8–9 as the maximum; for example, "0212" in positions 6–9 gives minimum 2 and
                // maximum 12. A missing response or a bit62 shorter than 10 characters leaves both
                // at 0.
                if (bit62 != null && bit62.length() >= 10) {
                    numMinParAdm = Integer.parseInt(bit62.substring(6, 8));
                    numMaxParAdm = Integer.parseInt(bit62.substring(8, 10));
                }
            }
            // Outside a credit consultation, a maximum below 2 (including the 0 left by a missing
            // or short bit62) shows the disabled message and returns ALTERNATIVA1; a failed
            // display is reported with ERRO3 and still returns ALTERNATIVA1. A null event skips
            // this check.
            if (eventoTransicao != null && !eventoTransicao.getIdEvento().equals("CONSULTA_TEF_CREDITO") && numMaxParAdm < 2) {
                try {
                    control.esperaVolta(MensagensPDV.getDescricao(TRANSACAO_DESABILITADA), "", "");
                } catch (ExcecaoNaoLocal e) {
                    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro, ERRO3);
                }
                return ALTERNATIVA1;
            }
            EventoDispositivoEntrada evento;

            try {
                control.limpaDisplay("Operador");
                //Pede o numero de parcelas
                control.imprimeDisplayOperador(MensagensPDV.getDescricao(MENSAGEM1), "ZZ", new String []{VOLTA, ENTRA});
                // A failure in the clear, the prompt or the read is reported with ERRO9 and
                // returns ALTERNATIVA1.
                evento = control.leDados(new long[]{1L});
            } catch (ExcecaoNaoLocal e) {
                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, ERRO9);
                return ALTERNATIVA1;
            }

            // Non-keyboard events, and keyboard events ended by any key other than VOLTA or ENTRA,
            // fall through to the end of the loop body and redraw the prompt.
            if ( evento instanceof EventoTeclado) {
                EventoTeclado ev = (EventoTeclado) evento;
                if (ev.getTeclaFinalizadora().equals(VOLTA)) {
                    try {
                        control.limpaDisplay("Operador");
                        return ALTERNATIVA1;
                    } catch (ExcecaoNaoLocal e) {
                        TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                        componente.trataExcecaoMic(transacaoErro, ERRO2);
                        return ALTERNATIVA1;
                    }
                } else if (ev.getTeclaFinalizadora().equals(ENTRA)) {
                    // Only the last getNumCaracteresDigitados characters of the read string are
                    // the operator's entry; for example, a read string of length 4 with 2 typed
                    // characters gives offset 2.
                    int num = ev.getStringLida().length() - ev.getNumCaracteresDigitados();
                    String numParcelas = ev.getStringLida().substring(num);
                    int parcelas = 0;
                    try {
                        // An empty or non-numeric entry throws NumberFormatException, and the loop
                        // restarts without showing any message.
                        parcelas = Integer.parseInt(numParcelas);
                    } catch (NumberFormatException e) {
                        //apenas repinta tela
                        continue;
                    }
                    // The bounds are inclusive: with minimum 2 and maximum 12, entering 1 picks
                    // the below-minimum message, 15 picks the above-maximum one, and 2 through 12
                    // are accepted. After the message, control falls through to a new pass of the
                    // loop.
                    if (numMinParAdm > parcelas || parcelas > numMaxParAdm) {
                        String mensagem = "";
                        if (numMinParAdm > parcelas ) {
                            mensagem = MensagensPDV.getDescricao(PARCELA_INVALIDA);
                        } else {
                            mensagem = MensagensPDV.getDescricao(NUMERO_PARCELAS_INVALIDO);
                        }
                        try {
                            control.esperaVolta(mensagem, "", "");
                        } catch (ExcecaoNaoLocal e) {
                            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                            componente.trataExcecaoMic(transacaoErro, ERRO3);
                            return ALTERNATIVA1;
                        }
                    } else {
                        //salva na cmos
                        ParamsTransFinanceiraCartaoCredito params = (ParamsTransFinanceiraCartaoCredito) cmos.getParamsTransCTF();
                        params.setNumParcelas(parcelas);
                        try {
                            cmos.setParamsTransCTF(params);
                            control.limpaDisplay("Operador");
                        } catch (ExcecaoNaoLocal e) {
                            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                            componente.trataExcecaoMic(transacaoErro, ERRO10);
                            return ALTERNATIVA1;
                        }

                        return DEFAULT;
                    }
                }
            }
        }
    }

}
