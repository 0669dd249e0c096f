/*
 * Gives ObjectStore the persistent layout of DadosItemGrupo and a factory for empty instances.
 */
package com.fensaro.info.produtos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadosItemGrupoClassInfo extends ClassInfo {

    /**
     * Seven class-typed entries whose order must match field numbers 1 to 7 in DadosItemGrupo; for
     * example, controlePreco is entry 4 and is read as field 5. Reordering, adding or removing an
     * entry means changing both of that class's copy methods.
     */
    private static Field[]          fields = {
        Field.createClass("descricaoCompleta", "com.fensaro.info.tiposGerais.DadoString"),
        Field.createClass("descricaoCompacta", "com.fensaro.info.tiposGerais.DadoString"),
        Field.createClass("controleEstoque", "com.fensaro.info.tiposGerais.DadoBoolean"),
        Field.createClass("controleDescricao", "com.fensaro.info.tiposGerais.DadoBoolean"),
        Field.createClass("controlePreco", "com.fensaro.info.tiposGerais.DadoChar"),
        Field.createClass("codigo", "com.fensaro.info.tiposGerais.DadoString"),
        Field.createClass("precos", "com.fensaro.info.produtos.DadoPrecos"),
    };

    /**
     * Builds an empty instance through the ClassInfo constructor, so the holders stay null until
     * the store fills them.
     */
    public IPersistent create() {
        return new DadosItemGrupo(this);
    }
    public Class getClassDescriptor() throws java.lang.ClassNotFoundException {
        return Class.forName("com.fensaro.info.produtos.DadosItemGrupo");
    }
    public Field[] getFields() {
        return fields;
    }
}
