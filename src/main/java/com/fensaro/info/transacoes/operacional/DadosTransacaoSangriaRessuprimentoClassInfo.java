/*
 * Tells the com.odi layer how DadosTransacaoSangriaRessuprimento is stored: one DadoString and
 * four DadoVetor fields, a factory, and the class they belong to.
 */
package com.fensaro.info.transacoes.operacional;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * Classe de informações da classe DadosTransacaoSangriaRessuprimento.java
 * 
 *  
 */
public final class DadosTransacaoSangriaRessuprimentoClassInfo extends ClassInfo {

    private static Field [] fields;
    static {
        // The order must match the numbers used by initializeContents and flushContents: tipo is
        // field 1, totaisSangrados 2, cartoesPresente 3, totaisSangradosCCB 4 and
        // totaisSangradosFinivest 5.
        fields = new Field[] {
            Field.createClass("tipo", "com.fensaro.info.tiposGerais.DadoString"),
            Field.createClass("totaisSangrados", "com.fensaro.info.tiposGerais.DadoVetor"),
            Field.createClass("cartoesPresente", "com.fensaro.info.tiposGerais.DadoVetor"),
            Field.createClass("totaisSangradosCCB", "com.fensaro.info.tiposGerais.DadoVetor"),
            Field.createClass("totaisSangradosFinivest", "com.fensaro.info.tiposGerais.DadoVetor")            
        };
    }

    /**
     * Uses the constructor that takes a ClassInfo, which hands this descriptor to the superclass.
     */
    public IPersistent create() {
        return new DadosTransacaoSangriaRessuprimento(this);
    }

    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.transacoes.operacional.DadosTransacaoSangriaRessuprimento");
    }

    public Field[] getFields() {
        return fields;
    }
}
