package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.GeradorEventoTransicaoEstado;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;

/**
 * Micro-Operação do PDV que grava na fila de Eventos a transição Tecla Lista
 * de Casamento de Pagamento Cartão Presente. Esta
 * classe estende a classe MicConsultaAutorizadorExterno.
 *
 */
public class MicAdicionaEventosFilaListaCasamento extends MicConsultaAutorizadorExterno implements GeradorEventoTransicaoEstado {

    ////////////////////////////////////////////////////////////////////////
    // Métodos de <MicAdicionaEventosFilaListaCasamento>
    ////////////////////////////////////////////////////////////////////////

    /**
     * Grava na fila de Eventos de CMOS, a transicao.
     * @param componente o Componente
     * @param evento o Evento
     * @param macroOperacao a Macro Operação
     * @return o código do respectivo evento
     */
    public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
        // Any ExcecaoNaoLocal from the peripherals or CMOS access ends here with result 2; no
        // error transaction is raised, unlike the sibling micro-operations.
        try {
			ControladorPerifericos control = componente.getPerifericos();
	        GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
			// The event carries this object as its source and an empty second argument; only the
			// transition name identifies it in the CMOS event queue.
			EventoTransicaoEstado eventoTransicaoCredic = new EventoTransicaoEstado(this, "TECLA_LISTA_CASAMENTO_PAGAMENTO_CARTAO_PRESENTE","");
			cmos.incluiElementoFilaEventos(eventoTransicaoCredic);
        } catch (ExcecaoNaoLocal enl) {
            return 2;
        }
        // Result 0 means the transition was queued.
        return 0;
    }
}
