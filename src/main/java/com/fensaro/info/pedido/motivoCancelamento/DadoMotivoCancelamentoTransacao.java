/*
 * Persistent holder for a single MotivoCancelamentoTransacao value; it extends Dado so the value
 * carries an altered flag. The getter calls ObjectStore.fetch when ODIObjectState is negative, and
 * the setter calls ObjectStore.dirty when bit 2 is set, before touching the field.
 * initializeContents, flushContents and clearContents move the field to and from slot 1 of a
 * GenericObject, then defer to Dado for the inherited state.
 */
package com.fensaro.info.pedido.motivoCancelamento;

import com.fensaro.info.tiposGerais.Dado;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class DadoMotivoCancelamentoTransacao extends Dado {

    private MotivoCancelamentoTransacao motivoCancelamentoTransacao;
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.pedido.motivoCancelamento.DadoMotivoCancelamentoTransacao");

    public MotivoCancelamentoTransacao getValor() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return motivoCancelamentoTransacao;
    }

    /**
     * @param novoValor
     */
    public void setValor(MotivoCancelamentoTransacao novoValor) {
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        motivoCancelamentoTransacao = novoValor;
        // Marks the value as changed so that code checking getAltera treats it as supplied, even
        // when the new value is null.
        super.setAltera(true);
    }

    public void initializeContents(GenericObject o) {
        ClassInfo ci = myOdiClassInfoInstance;
        motivoCancelamentoTransacao = (MotivoCancelamentoTransacao) o.getClassField(1, ci);
        super.initializeContents(o);
    }

    public void flushContents(GenericObject o) {
        ClassInfo ci = myOdiClassInfoInstance;
        o.setClassField(1, motivoCancelamentoTransacao, ci);
        super.flushContents(o);
    }

    public void clearContents() {
        motivoCancelamentoTransacao = null;
        super.clearContents();
    }

    public DadoMotivoCancelamentoTransacao(ClassInfo ci) {
        super(ci);
    }

    public DadoMotivoCancelamentoTransacao() {
        super();
    }

}
