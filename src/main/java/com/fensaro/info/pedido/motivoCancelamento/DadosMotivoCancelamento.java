/*
 * Form-style carrier for a cancellation reason, holding codigo and motivo as DadoString values on
 * top of what DadosGerais supplies, such as the validity dates that MontaMotivoCancelamento reads.
 * Getters and setters guard field access with ObjectStore.fetch and ObjectStore.dirty, in the same
 * way as DadoMotivoCancelamentoTransacao. initializeContents, flushContents and clearContents copy
 * both fields to and from a GenericObject before deferring to DadosGerais. resetAtualizaCampos
 * clears the altered flag of the Dado fields through reflection.
 */
package com.fensaro.info.pedido.motivoCancelamento;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.lang.reflect.Field;

public class DadosMotivoCancelamento extends DadosGerais {

    private DadoString codigo;
    private DadoString motivo;
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.pedido.motivoCancelamento.DadosMotivoCancelamento");

    public DadoString getCodigo() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return codigo;
    }

    public DadoString getMotivo() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return motivo;
    }

    /**
     * Reseta todos os atributos Dado desta classe para o estado não alterados
     */
    public void resetAtualizaCampos() {
        // Walks only the fields declared by this class, not inherited ones, so any Dado held in
        // DadosGerais is left as it is; each non-null Dado value gets resetAltera. Any exception
        // thrown during reflective access ends the loop silently, and fields after that point keep
        // their flags.
        java.lang.reflect.Field[] fields = null;
        java.lang.reflect.Field[] fieldsDado = null;
        java.lang.reflect.Field[] fieldsAltera = null;
        try {
            java.lang.reflect.Field[] fieldsTemp = getClass().getDeclaredFields();
            int count = fieldsTemp.length;
            for (int i = 0; i < count; i++) {
                if (fieldsTemp != fields) {
                    ObjectStore.fetch(fieldsTemp);
                    fields = fieldsTemp;
                }
                if (fieldsTemp[i].get(this) instanceof Dado) {
                    if (fieldsTemp != fieldsDado) {
                        ObjectStore.fetch(fieldsTemp);
                        fieldsDado = fieldsTemp;
                    }
                    if (fieldsTemp[i].get(this) != null) {
                        if (fieldsTemp != fieldsAltera) {
                            ObjectStore.fetch(fieldsTemp);
                            fieldsAltera = fieldsTemp;
                        }
                        ((Dado) fieldsTemp[i].get(this)).resetAltera();
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * @param novoValor
     */
    public void setCodigo(DadoString novoValor) {
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        // Unlike DadoMotivoCancelamentoTransacao.setValor, this setter does not touch an altered
        // flag; the flag that monta checks lives inside the DadoString itself.
        codigo = novoValor;
    }

    /**
     * @param novoValor
     */
    public void setMotivo(DadoString novoValor) {
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        motivo = novoValor;
    }

    public void initializeContents(GenericObject o) {
        ClassInfo ci = myOdiClassInfoInstance;
        // Slot 1 holds codigo and slot 2 holds motivo, here and in flushContents, so both methods
        // must keep the same numbering.
        codigo = (DadoString) o.getClassField(1, ci);
        motivo = (DadoString) o.getClassField(2, ci);
        super.initializeContents(o);
    }

    public void flushContents(GenericObject o) {
        ClassInfo ci = myOdiClassInfoInstance;
        o.setClassField(1, codigo, ci);
        o.setClassField(2, motivo, ci);
        super.flushContents(o);
    }

    public void clearContents() {
        codigo = null;
        motivo = null;
        super.clearContents();
    }

    public DadosMotivoCancelamento(ClassInfo ci) {
        super(ci);
    }

    public DadosMotivoCancelamento() {
        super();
    }

}
