/*
 * Gives the com.odi store the layout of DadosNivelMercadologico. It provides a static seven-entry
 * field table in the slot order used by that class's initializeContents and flushContents. create
 * builds instances through the ClassInfo-taking constructor, and getClassDescriptor loads the
 * class by name.
 */
package com.fensaro.info.mercadologicos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadosNivelMercadologicoClassInfo extends ClassInfo
{
    private static Field fields[];
    static
    {
        // Entry i describes slot i+1; for example, entry 6 (qtdeElemsConjMerc) is slot 7. The
        // array size must grow with each added field.
        fields = new Field[7];
        fields[0] = Field.createClass("ordemNivel", "com.fensaro.info.tiposGerais.DadoInt");
        fields[1] = Field.createClass("nome", "com.fensaro.info.tiposGerais.DadoString");
        fields[2] = Field.createClass("codNivelSuperior", "com.fensaro.info.tiposGerais.DadoInt");
        fields[3] = Field.createClass("qtdeDigitosCodigo", "com.fensaro.info.tiposGerais.DadoInt");
        fields[4] = Field.createClass("identificaMercadologico", "com.fensaro.info.tiposGerais.DadoBoolean");
        fields[5] = Field.createClass("habilitaVendedores", "com.fensaro.info.tiposGerais.DadoBoolean");
        fields[6] = Field.createClass("qtdeElemsConjMerc", "com.fensaro.info.tiposGerais.DadoInt");
    }


    public IPersistent create()
    {
        return new DadosNivelMercadologico(this);
    }

    public Class getClassDescriptor() throws ClassNotFoundException
    {
        return  Class.forName("com.fensaro.info.mercadologicos.DadosNivelMercadologico");
    }

    public Field[] getFields()
    {
        return fields;
    }
}
