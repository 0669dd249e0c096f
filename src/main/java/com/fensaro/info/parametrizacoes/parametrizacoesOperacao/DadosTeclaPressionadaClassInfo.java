/*
 * Describes DadosTeclaPressionada to ObjectStore. create builds an empty instance through its
 * ClassInfo constructor. The fields array lists codigo and then descricao, and those positions are
 * slots 1 and 2 in initializeContents and flushContents.
 */
package com.fensaro.info.parametrizacoes.parametrizacoesOperacao;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadosTeclaPressionadaClassInfo extends ClassInfo {

    private static Field[] fields = {
        Field.createClass( "codigo", "com.fensaro.info.tiposGerais.DadoString"),
        Field.createClass( "descricao", "com.fensaro.info.tiposGerais.DadoString")
    };

    public IPersistent create() {
        return new DadosTeclaPressionada(this);
    }

    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.parametrizacoes.parametrizacoesOperacao.DadosTeclaPressionada");
    }

    public Field[] getFields() {
        return fields;
    }

}
