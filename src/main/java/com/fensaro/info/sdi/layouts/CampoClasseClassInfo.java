/*
 * Describes CampoClasse to the ODI persistence layer. create builds a bare instance through the
 * ClassInfo constructor for the store to fill, getClassDescriptor resolves the class by name, and
 * getFields lists the fourteen persistent members that CampoClasse reads and writes by slot.
 */
package com.fensaro.info.sdi.layouts;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class CampoClasseClassInfo extends ClassInfo
{
    public IPersistent create()
    {
        return new CampoClasse(this);
    }

    public Class getClassDescriptor()
        throws ClassNotFoundException
    {
        return Class.forName("com.fensaro.info.sdi.layouts.CampoClasse");
    }

    public Field[] getFields()
    {
        return fields;
    }

    /**
     * Array order is the slot order used by lerCampos and gravarCampos; each name and type must
     * match the member at that position.
     */
    private static Field fields[] = {
        Field.createClass("ma", "com.fensaro.info.sdi.mascarasMapeamentoDados.MascaraAtributos"), Field.createString("valorString"), Field.createBoolean("utilizaElemNeutro"), Field.createString("valorElemNeutro"), Field.createString("valorDefault"), Field.createBoolean("campoProcessamento"), Field.createBoolean("ignorarMapeamento"), Field.createBoolean("ignorarProcessamentoValorCampo"), Field.createInt("acao"), Field.createBoolean("agruparPor"), Field.createString("delimitadorDireito"), Field.createString("delimitadorEsquerdo"), Field.createBoolean("usarDelimitador"), 
        Field.createBoolean("campoRelatorio")
    };
}
