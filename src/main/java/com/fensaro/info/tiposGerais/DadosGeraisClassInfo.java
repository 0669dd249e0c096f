/*
 * Describes DadosGerais's stored layout to the com.odi store: getFields lists its ten persistent
 * fields and getClassDescriptor loads that class by name.
 */
package com.fensaro.info.tiposGerais;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadosGeraisClassInfo extends ClassInfo {

    /**
     * Order here is the numbering DadosGerais uses in initializeContents and flushContents:
     * position 0 is field 1 (ODITheHashCode) and position 9 is field 10 (dadoRel), so any change
     * here must be mirrored there, including the class types those methods cast to.
     */
    private static Field[] fields = new Field[] { Field.createInt("ODITheHashCode"), Field.createInt("numeroVersao"),
            Field.createString("complementoErros"),
            Field.createClass("dataUltimaAlteracao", "com.fensaro.info.tiposGerais.DadoData"),
            Field.createClass("dataInicioValidade", "com.fensaro.info.tiposGerais.DadoData"),
            Field.createClass("usuarioCadastro", "com.fensaro.info.tiposGerais.DadoString"),
            Field.createClass("moduloSistema", "com.fensaro.info.tiposGerais.DadoString"),
            Field.createClass("chaveIdSessao", "com.fensaro.info.tiposGerais.DadoString"),
            Field.createClass("nomeMaquina", "com.fensaro.info.tiposGerais.DadoString"),
            Field.createClass("dadoRel", "com.fensaro.info.tiposGerais.DadosGerais")
    };

    public IPersistent create() {
        return null;
    }
    
    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.tiposGerais.DadosGerais");
    }

    public Field[] getFields() {
        return fields;
    }
}
