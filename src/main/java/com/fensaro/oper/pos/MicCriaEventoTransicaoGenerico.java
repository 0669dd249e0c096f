/*
 * Chooses the transition code from the CMOS operation type and queues it with the incoming event's
 * source. A contract without a sale gives "ENTREGA". Exchange and merchandise return give "TOTAL"
 * and also set the off-line and return-on-TEF-cancel flags. A gift-voucher purchase with card type
 * 1 gives "TOTAL" but returns 1. Any other type, including null, queues an event with an empty
 * code and returns 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.GeradorEventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;


public class MicCriaEventoTransicaoGenerico extends MicroOperacao {

    public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {

        // The cast is outside the try, so a wrong CMOS type propagates to the caller instead of
        // being reported.
        GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
        String parametro = "";

        try {
            if ((cmos.getTipoDeOperacao() != null) && (cmos.getTipoDeOperacao().equals("CONTRATO_AVULSO"))) {
                parametro = "ENTREGA";
            }
            else {
                if (((cmos.getTipoDeOperacao() != null) && (cmos.getTipoDeOperacao().equals("TROCA"))) || ((cmos.getTipoDeOperacao() != null) && (cmos.getTipoDeOperacao().equals("DEVOLUCAO_MERCADORIAS")))) {
                    // The off-line flag set here is what MicCriaEventoTransicaoVendaGarantia later
                    // reads to skip queuing its TOTAL event.
                    cmos.setOperacaoOff(true);
                    cmos.setVoltaNoCancelamentoTef(true);
                    parametro = "TOTAL";
                }
                else {
                    // Both voucher types need card type 1. Other card types fall through with an
                    // empty code and return 0.
                    if (((cmos.getTipoDeOperacao() != null) && ((cmos.getTipoDeOperacao().equals("COMPRA_VALE") || cmos.getTipoDeOperacao().equals("COMPRA_NOVO_VALE"))) && (cmos.getTipoCartaoPresente() == 1))) {
                        parametro = "TOTAL";
                        EventoTransicaoEstado eventoTransicao = new EventoTransicaoEstado((GeradorEventoTransicaoEstado) evento.getSource(), parametro, "");
                        cmos.incluiElementoFilaEventos(eventoTransicao);
                        return 1;
                    }
                }
            }

            EventoTransicaoEstado eventoTransicao = new EventoTransicaoEstado((GeradorEventoTransicaoEstado) evento.getSource(), parametro, "");

            cmos.incluiElementoFilaEventos(eventoTransicao);
            return 0;
        }
        catch (ExcecaoNaoLocal e) {
            // CMOS failures while reading or queuing are reported as ERRO3, and the method returns
            // 2.
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
                    e,
                    componente.getEstadoMacroOperacao(),
                    new String[] { getClass().getName() },
                    componente.getNumeroTransacao(),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());

            componente.trataExcecaoMic(transacaoErro, "ERRO3");
            return 2;
        }

    }

}
