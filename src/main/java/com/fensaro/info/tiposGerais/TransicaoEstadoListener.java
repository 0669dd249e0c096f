package com.fensaro.info.tiposGerais;

import java.util.EventListener;

/**
 * Interface de ouvinte de transi\u00e7\u00f5es de estados
 */
public interface TransicaoEstadoListener extends EventListener {

    /**
     * Efetua todo processamento tratando um evento de transi\u00e7\u00e3o de estados.
     * Os tratamentos para este evento devem ser incuidos neste m\u00e9todo.<br>
     * Lembre que se trata apenas do tratatamento e n\u00e3o envolve a parte visual.
     * @param eventoTransicao Evento originado pela mudan\u00e7a de estado
     * @return true se o evento deve ser encaminhado aos outros ouvidores ou false em caso
     * contr\u00e1rio
     */
    boolean eventoOcorrido(EventoTransicaoEstado eventoTransicao);

    /**
     * M\u00e9todo chamado imediatamente antes da chamada do m\u00e9todo <CODE>eventoOcorrido</CODE> nos
     * ouvidores solicita\u00e7\u00e3o.
     * Os tratamentos que n\u00e3o envolvam prioridades de uso de recursos do sistema e que n\u00e3o
     * necessitem de urg\u00eancia de processamento no evento de transi\u00e7\u00e3o de estado devem ficar neste
     * m\u00e9todo.
     */
    void notificaEventoPrioritario();

}
