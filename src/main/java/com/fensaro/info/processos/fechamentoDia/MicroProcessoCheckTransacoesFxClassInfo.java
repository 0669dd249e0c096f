package com.fensaro.info.processos.fechamentoDia;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

// Definition for class: com.fensaro.info.processos.fechamentoDia.MicroProcessoCheckTransacoesFx
public final class MicroProcessoCheckTransacoesFxClassInfo extends ClassInfo {
    // Meta Information
    // =================

    // an array of Field objects, one for each
    // persistent field of a MicroProcessoCheckTransacoesFx
    private static Field[] fields = {
        Field.createString("loja"),
	    Field.createClass("data", "com.fensaro.info.datas.Data"),
        Field.createClass("conjRestricoesFechamento", "com.fensaro.info.consultas.ConjuntoRestricoesFechamento"),
        Field.createInterface("conjResConsistencia", "java.util.List"),
 	    Field.createInterface("conjTransFx", "java.util.Collection"),
        Field.createInterface("conjTransFz", "java.util.Collection"),
        Field.createInterface("conjTransVenda", "java.util.Collection"),
        Field.createInterface("conjTransEntOp", "java.util.Collection"),
        Field.createInterface("conjTransSangriaRessuprimento", "java.util.Collection"),
        
        // Dados provenientes das transações Fx
        Field.createClass("fxHora", "com.fensaro.info.tiposGerais.ConjuntoString"),
        Field.createClass("fxTotalClientes", "com.fensaro.info.tiposGerais.ConjuntoString"),
        Field.createClass("fxFundotroco", "com.fensaro.info.tiposGerais.ConjuntoString"),
        Field.createClass("fxSangrias", "com.fensaro.info.tiposGerais.ConjuntoString"),
        Field.createClass("fxRecebimentos", "com.fensaro.info.tiposGerais.ConjuntoString"),
	
        // Transações que ainda devem ser processadas
        Field.createClass("transAProcessar", "com.fensaro.util.CSIHashMap"),
    };

    // public no-arg constructor required for instantiation of all ODI objects
    public MicroProcessoCheckTransacoesFxClassInfo() {
    }

    // Usados para otimização
    // ======================

    public IPersistent create() {
        // Builds an empty instance through the ClassInfo constructor; the persistence layer fills
        // its fields afterwards from the stored object.
        return new MicroProcessoCheckTransacoesFx(this);
    }

    /**
     * The class is resolved by name, so renaming or moving MicroProcessoCheckTransacoesFx must be
     * matched in this string.
     */
    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.processos.fechamentoDia.MicroProcessoCheckTransacoesFx");
    }

    /**
     * The order of this array fixes the field positions the persistent class reads and writes, so
     * entries must not be reordered, inserted or removed without changing those indices too.
     */
    public Field[] getFields() {
        return fields;
    }
}
