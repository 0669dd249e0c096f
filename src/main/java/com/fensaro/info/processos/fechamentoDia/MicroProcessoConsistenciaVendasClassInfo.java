package com.fensaro.info.processos.fechamentoDia;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

// Definition for class: com.fensaro.info.processos.fechamentoDia.MicroProcessoConsistenciaVendas
public final class MicroProcessoConsistenciaVendasClassInfo extends ClassInfo {
    // Meta Information
    // =================

    // an array of Field objects, one for each
    // persistent field of a MicroProcessoConsistenciaVendas
    private static Field[] fields = {
        Field.createClass("conjRestricoesFechamento", "com.fensaro.info.consultas.ConjuntoRestricoesFechamento"),
 	    Field.createInterface("conjTransFx", "java.util.Collection"),
        Field.createInterface("conjTransFz", "java.util.Collection"),
        Field.createInterface("conjTransVenda", "java.util.Collection"),
        Field.createClass("data", "com.fensaro.info.datas.Data"),
        Field.createString("loja"),
        Field.createClass("resConsistenciasInvalidos", "com.fensaro.util.CSIHashMap"), // key do resumo consistencia, value do resumo consistencia
        Field.createClass("transAProcessar", "com.fensaro.util.CSIHashMap"), // usado para o conjTransVendas
    };

    // public no-arg constructor required for instantiation of all ODI objects
    public MicroProcessoConsistenciaVendasClassInfo() {
    }

    // Usados para otimização
    // ======================

    public IPersistent create() {
        // Builds an empty shell that the persistence layer fills from storage.
        return new MicroProcessoConsistenciaVendas(this);
    }

    /**
     * Resolved by name, so the string must follow a rename of MicroProcessoConsistenciaVendas.
     */
    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.processos.fechamentoDia.MicroProcessoConsistenciaVendas");
    }

    /**
     * The order here, which is not alphabetical by meaning but as listed, defines the field
     * indices the persistent class must use.
     */
    public Field[] getFields() {
        return fields;
    }
}
