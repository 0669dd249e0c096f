/*
 * Auto-selects the payment plan when the CMOS's current payment form offers exactly one cash plan
 * or, failing that, exactly one deferred plan. It queues an "ENTRA" event whose value is a
 * JTextField holding the plan code, then records the plan in the CMOS. Cash plans are checked
 * first. Every path returns 0, including the one where nothing is selected.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.av.GerenciadorCMOSAv;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.planosPagamentos.ConjuntoPlanoAVista;
import com.fensaro.info.planosPagamentos.ConjuntoPlanosAPrazo;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.GeradorEventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;

import javax.swing.JTextField;

/**
 * Description: Quando a forma de recebimento possui um único plano à vista ou a prazo, enfileira
 * um evento "ENTRA" com o código desse plano e o guarda no CMOS.
 */

public class MicCriaEventoSelecaoPlano extends MicroOperacao {

    public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
        GerenciadorCMOSAv cmos = (GerenciadorCMOSAv) componente.getPerifericos().getCmos();
        // The form comes from the CMOS. When it is null, no event is queued and no plan is stored.
        FormasRecebimento forma = cmos.getForma();
        PlanoPagamento plano = null;
        if (forma != null) {
            ConjuntoPlanoAVista planosAVista = forma.getPlanosAVista();
            // Only a set of size exactly 1 qualifies. With 0 plans, or 2 or more, the cash set is
            // skipped and the deferred set is tried.
            if (planosAVista != null && planosAVista.tamanho() == 1) {

                // The set's single element is the plan. If that element is null, the code falls
                // through to the deferred set.
                plano = (PlanoPagamento) planosAVista.elementos().nextElement();
                if (plano != null) {
                    // The event is queued before the plan is stored. If queueing throws
                    // ExcecaoNaoLocal, setPlanoPagamento is skipped, so the CMOS keeps its
                    // previous plan.
                    try {
                        // The plan code becomes the event text through StringBuffer. For example,
                        // code 12 gives "12", wrapped in a new JTextField.
                        EventoTransicaoEstado eventoTransicao = new EventoTransicaoEstado(
                                ((GeradorEventoTransicaoEstado) evento.getSource()), "ENTRA",
                                new JTextField(new StringBuffer("").append(plano.getCodigo()).toString()));

                        // enfileirando evento de seleção do plano.
                        cmos.incluiElementoFilaEventos(eventoTransicao);
                        // guardando o plano selecionado.
                        cmos.setPlanoPagamento(plano);
                    } catch (ExcecaoNaoLocal e1) {
                    }
                    // Returning here means a single cash plan wins, even when the form also has
                    // exactly one deferred plan.
                    return 0;
                }

            }
            // Reached only when no single non-null cash plan was found.
            ConjuntoPlanosAPrazo planosAPrazo = forma.getPlanosAPrazo();

            if (planosAPrazo != null && planosAPrazo.tamanho() == 1) {
                plano = (PlanoPagamento) planosAPrazo.elementos().nextElement();
                if (plano != null) {
                    try {
                        EventoTransicaoEstado eventoTransicao = new EventoTransicaoEstado(
                                ((GeradorEventoTransicaoEstado) evento.getSource()), "ENTRA",
                                new JTextField(new StringBuffer("").append(plano.getCodigo()).toString()));

                        // enfileirando evento de seleção do plano.
                        cmos.incluiElementoFilaEventos(eventoTransicao);
                        // guardando o plano selecionado.
                        cmos.setPlanoPagamento(plano);
                    } catch (ExcecaoNaoLocal e1) {
                    }
                    return 0;
                }
            }
        }

        // Reached when the form is null or neither plan set holds exactly one non-null plan.
        return 0;
    }
}
