/*
 * Describes to the ODI persistence library the stored layout of MicroProcessoCheckTransacoesFz: a
 * static array holds one Field descriptor per persisted field, giving its name and its string,
 * boolean, class or interface type in a fixed order. The class also provides a factory for empty
 * instances and a by-name lookup of the described class. The library reads getFields to learn what
 * to store, calls create to get an object to fill, and uses getClassDescriptor to reach the class
 * itself.
 */
package com.fensaro.info.processos.fechamentoDia;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

// Definition for class: com.fensaro.info.processos.fechamentoDia.MicroProcessoCheckTransacoesFz
public final class MicroProcessoCheckTransacoesFzClassInfo extends ClassInfo {
    // Meta Information
    // =================

    // an array of Field objects, one for each
    // persistent field of a MicroProcessoCheckTransacoesFz
    private static Field[] fields = {
        Field.createString("loja"),
	    Field.createClass("data", "com.fensaro.info.datas.Data"),
        Field.createClass("conjRestricoesFechamento", "com.fensaro.info.consultas.ConjuntoRestricoesFechamento"),
        Field.createInterface("conjTransFx", "java.util.Collection"),
        Field.createInterface("conjTransFz", "java.util.Collection"),
        Field.createInterface("conjTransVenda", "java.util.Collection"),
        Field.createInterface("conjTransEntOp", "java.util.Collection"),
        Field.createInterface("conjTransSangriaRessuprimento", "java.util.Collection"),
        Field.createInterface("conjResConsistencia", "java.util.List"),
        
        // Dados provenientes das transações Fz
        Field.createClass("fzTotalClientes", "com.fensaro.info.tiposGerais.ConjuntoString"),
        Field.createClass("fzFundoTroco", "com.fensaro.info.tiposGerais.ConjuntoString"),
        Field.createClass("fzCupomInicial", "com.fensaro.info.tiposGerais.ConjuntoString"),
        Field.createClass("fzCancelamentos", "com.fensaro.info.tiposGerais.ConjuntoString"),
        Field.createClass("fzGT", "com.fensaro.info.tiposGerais.ConjuntoString"),
        Field.createClass("fzGTDiaAnterior", "com.fensaro.info.tiposGerais.ConjuntoString"),
        Field.createClass("fzRecebimentos", "com.fensaro.info.tiposGerais.ConjuntoString"),
        Field.createClass("fzSangrias", "com.fensaro.info.tiposGerais.ConjuntoString"),
	
        // Transações que ainda devem ser processadas
        Field.createClass("transAProcessar", "com.fensaro.util.CSIHashMap"),
        
        Field.createBoolean("deveContinuar"),
    };

    // public no-arg constructor required for instantiation of all ODI objects
    public MicroProcessoCheckTransacoesFzClassInfo() {
    }

    // Usados para otimização
    // ======================

    public IPersistent create() {
        // Hands this descriptor to the instance's ClassInfo constructor, giving the library an
        // object to load stored fields into.
        return new MicroProcessoCheckTransacoesFz(this);
    }

    public Class getClassDescriptor() throws ClassNotFoundException {
        // The name is resolved only at run time, so renaming or moving the class without updating
        // this string shows up as a ClassNotFoundException.
        return Class.forName("com.fensaro.info.processos.fechamentoDia.MicroProcessoCheckTransacoesFz");
    }

    public Field[] getFields() {
        // Returns the shared static array itself, so a change made through it alters the layout
        // seen by every caller.
        return fields;
    }
}
