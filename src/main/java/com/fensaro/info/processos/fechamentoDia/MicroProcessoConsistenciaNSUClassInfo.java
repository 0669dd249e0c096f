package com.fensaro.info.processos.fechamentoDia;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

// Definition for class: com.fensaro.info.processos.fechamentoDia.MicroProcessoConsistenciaNSU
public final class MicroProcessoConsistenciaNSUClassInfo extends ClassInfo {
    // Meta Information
    // =================

    // an array of Field objects, one for each
    // persistent field of a MicroProcessoConsistenciaNSU
    private static Field[] fields = {
	    
        Field.createString("loja"),
	    Field.createClass("data", "com.fensaro.info.datas.Data"),
        Field.createClass("nsuNaoEnviados", "com.fensaro.util.CSIHashMap"),
 	    Field.createClass("transacoesInconsistentes", "com.fensaro.util.CSIHashMap"),
        Field.createClass("conjRestricoesFechamento", "com.fensaro.info.consultas.ConjuntoRestricoesFechamento"),
    };

    // public no-arg constructor required for instantiation of all ODI objects
    public MicroProcessoConsistenciaNSUClassInfo() {
    }

    // Usados para otimização
    // ======================

    public IPersistent create() {
        // Uses the ClassInfo constructor, so the maps stay unset until initializeContents runs.
        return new MicroProcessoConsistenciaNSU(this);
    }

    /**
     * Resolved by name, so the class name here must follow any rename of
     * MicroProcessoConsistenciaNSU.
     */
    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.processos.fechamentoDia.MicroProcessoConsistenciaNSU");
    }

    /**
     * The array order gives the indices 1 to 5 used in initializeContents and flushContents.
     */
    public Field[] getFields() {
        return fields;
    }
}
