/*
 * Handles the exchange-totals step at the point of sale. It takes the CMOS manager from the
 * component and returns 1 at once when the stored debt total is not positive. Otherwise it loops:
 * it shows a prompt on the operator display, reads one keyboard event, and acts on the key and the
 * text typed. Choosing "1" looks up the operator's totals, writes them back and saves them to
 * CMOS, returning 0. "VOLTA" or "2" returns 1. Any display, keyboard, data or CMOS error is passed
 * to trataExcecaoMic with an error code and returns 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperador;
import com.fensaro.info.transacoes.operacional.TotalOperador;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;

public class MicTotalizacaoTroca extends MicroOperacao {

    public final int processa(
            Componente componente,
            EventoTransicaoEstado eventoTransacao,
            ParametroMacroOperacao macroOperacao) {

        String mensagem1 = "";
        String mensagem2 = "";
        GerenciadorCMOS cmos = null;
        String opcao = "";
        ControladorPerifericos control = componente.getPerifericos();
        ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
        EventoTeclado ev = null;
        CSIBigDecimal total;

        try {
            // Both casts must succeed. If the component is not a PDV or its CMOS is not a
            // GerenciadorCMOS, the ClassCastException below is reported instead.
            PDV pdv = (PDV) componente;
            cmos = ((GerenciadorCMOS) pdv.getPerifericos().getCmos());
        } catch (ClassCastException cce) {
            TransacaoErroDadoInvalido transacaoErro =
                    TransacaoErroDadoInvalido.getTransacao("Cast inválido",
                            new ExcecaoObjetoInvalido(),
                            componente.getEstadoMacroOperacao(),
                            new String[]{getClass().getName()},
                            getNumeroTransacao(componente),
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            // Returning here also keeps the later code from using cmos, which would still be null.
            return 2;

        }
        mensagem1 = MensagensPDV.getDescricao("PDV484");
        mensagem2 = MensagensPDV.getDescricao("PDV479");

        total = cmos.getTotalDivida();
        // A debt total of zero or less skips the prompt entirely and changes nothing. For example,
        // a total of 0.00 returns 1 straight away.
        if (total.lesserOrEquals(CSIBigDecimal.getZero())) {
            return 1;
        }

        // Each pass redraws the prompt, so any text other than "1" or "2" asks the operator again.
        do {
            try {
                control.limpaDisplay("Operador");
                control.imprimeDisplayOperador(mensagem1, "", 0, 0);

                // Shows the input prompt using the locale's decimal and group separators, with
                // "ENTRA" and "VOLTA" as the keys that end the entry.
                control.imprimeDisplayOperador(false, false,
                        true, "Z", 1, 19, inter.getSeparadorDecimal(), inter.getSeparadorGrupo(),
                        false, mensagem2, 1, 0, null,
                        new String[]{"ENTRA", "VOLTA"}, false);

            } catch (ExcecaoNaoLocal e) {
                TransacaoErroPerifericos transacaoErro =
                        TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display",
                                e,
                                componente.getEstadoMacroOperacao(),
                                new String[]{getClass().getName()},
                                getNumeroTransacao(componente),
                                componente.getConfiguracao().getNumeroComponente(),
                                componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO2");
                return 2;

            }

            try {
                // The cast assumes the read returns a keyboard event. The display is cleared as
                // soon as input arrives, before the choice is checked.
                ev = (EventoTeclado) control.leDados(new long[]{1L});
                control.limpaDisplay("Operador");

            } catch (ExcecaoNaoLocal e) {
                TransacaoErroPerifericos transacaoErro =
                        TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display",
                                e,
                                componente.getEstadoMacroOperacao(),
                                new String[]{getClass().getName()},
                                getNumeroTransacao(componente),
                                componente.getConfiguracao().getNumeroComponente(),
                                componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO8");
                return 2;
            }

            // The VOLTA key returns 1 no matter what was typed.
            if (ev.getTeclaFinalizadora().equals("VOLTA")) {
                return 1;
            }
            opcao = ev.getStringLida();
            // Only the exact string "1" runs the update. "2" ends the loop, and any other text,
            // including empty input, goes round again.
            if (opcao.equals("1")) {
                ConjuntoTotalOperador totais = null;
                TotalOperador tOperador = null;
                // The same differentiator is used both to find the operator's entry and to write
                // it back, so the update targets the entry that was looked up.
                int diferenciador = cmos.getDiferenciadorChave();

                try {
                    totais = cmos.getConjuntoTotalOperador();
                    // The entry is found by the current operator's key. A lookup failure is
                    // reported as invalid data and returns 2 before anything is written.
                    tOperador = totais.buscaOtimizada(cmos.getOperador().getChave(), diferenciador);
                    tOperador.buscaOtimizadaTotalOperacao("DEVOLUCAO_MERCADORIAS");

                } catch (ExcecaoLocal e) {
                    TransacaoErroDadoInvalido transacaoErro =
                            TransacaoErroDadoInvalido.getTransacao("Dado inválido",
                                    e,
                                    componente.getEstadoMacroOperacao(),
                                    new String[]{getClass().getName()},
                                    getNumeroTransacao(componente),
                                    componente.getConfiguracao().getNumeroComponente(),
                                    componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro, "ERRO18");
                    return 2;
                }
                try {
                    totais.atualizaElemento(tOperador, diferenciador);
                } catch (ExcecaoLocal e) { // falha na atualização do elemento é ignorada
                }

                try {
                    // CMOS events are updated first, then the totals set is stored and the
                    // coupon-saved flag is cleared. A CMOS failure at any of these steps returns
                    // 2.
                    cmos.atualizaEventos();
                    cmos.setConjuntoTotalOperador(totais);
                    cmos.setNumeroCupomGravado(false);
                    return 0;

                } catch (ExcecaoNaoLocal e) {
                    TransacaoErroPerifericos transacaoErro =
                            TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
                                    e,
                                    componente.getEstadoMacroOperacao(),
                                    new String[]{getClass().getName()},
                                    getNumeroTransacao(componente),
                                    componente.getConfiguracao().getNumeroComponente(),
                                    componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro, "ERRO3");
                    return 2;
                }
            }
        } while (!opcao.equals("2"));
        // Reached only when the operator typed "2".
        return 1;
    }
}
