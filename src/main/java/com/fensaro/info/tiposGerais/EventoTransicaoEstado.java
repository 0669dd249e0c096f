/*
 * Carries a state-transition event: the generator becomes the EventObject source, alongside an
 * event id string and an optional Serializable parameter that setParam can replace after creation.
 */
package com.fensaro.info.tiposGerais;

import java.io.Serializable;
import java.util.EventObject;

public class EventoTransicaoEstado extends EventObject implements Serializable {
    private String idEvento = null;

    private Serializable param = null;

    public EventoTransicaoEstado(GeradorEventoTransicaoEstado geradorEvento,
            String idEvento, Serializable param) {
        super(geradorEvento);
        this.idEvento = idEvento;
        this.param = param;
    }

    public String getIdEvento() {
        return this.idEvento;
    }

    public Serializable getParam() {
        return this.param;
    }

    public void setParam(Serializable parametro) {
        this.param = parametro;
    }

    /**
     * Gives EventoTransicaoEstado[id,param]; StringBuffer.append writes the word null for a null
     * id or param.
     */
    public String toString() {
        return new StringBuffer().append("EventoTransicaoEstado[").append(
                this.idEvento).append(",").append(this.param).append("]")
                .toString();
    }
}
