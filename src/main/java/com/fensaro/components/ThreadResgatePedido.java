package com.fensaro.components;

import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.util.CSIDebug;

/**
 * <p>Title: ThreadResgatePedido</p>
 * <p>Description: Thread para processar o evento tecla de resgate de pedido.</p>
 */

public class ThreadResgatePedido extends Thread {

    // Tratador da mensagem
    private TratadorDeMensagensResgatePedido tratador;

    // Evento que sera gerado para processar o tp
    private EventoTransicaoEstado evento;

    public ThreadResgatePedido(TratadorDeMensagensResgatePedido tratador, EventoTransicaoEstado evento) {
        this.tratador = tratador;
        this.evento = evento;
    }

    /**
     * Fires the event first and only then locks the handler, so the state machine runs without
     * holding that monitor.
     */
    public void run() {
        boolean resultado = tratador.getComponente().eventoOcorrido(evento);
        synchronized (tratador) {

            // Verifica o resultado do processo do evento.
            if (!resultado) {
                // "09" marks the processing as failed; it is also set when the wait is
                // interrupted.
                tratador.setStatusProcessamento("09");
            }

            // Aguarda o componente voltar para o estado Disponivel ou erro.
            if (!tratador.getComponente().getStatus().getEstadoAtual().getEstado().equals("DISPONIVEL")) {
                try {
                    // Waits on the handler's monitor until notified; it checks the state only
                    // once, so it depends on a notify that comes after the component leaves
                    // DISPONIVEL.
                    tratador.wait();
                }
                catch (InterruptedException e) {
                    // Erro no processamento.
                    tratador.setStatusProcessamento("09");
                    CSIDebug.println(e);
                }
            }
        }
    }
}
