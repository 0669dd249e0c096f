/*
 * Describes the four stored fields of DadosFormaCheque to the com.odi layer, creates instances
 * through its ClassInfo constructor and resolves the class by its full name.
 */
package com.fensaro.info.recebimentos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadosFormaChequeClassInfo extends ClassInfo
{
    /**
     * Position n here is index n+1 in the getClassField/setClassField calls of DadosFormaCheque.
     * For example, numeroPassagensExcedidas is the third entry, so it is read with index 3 and
     * cast to DadoString. Type strings and order must therefore match those casts and indices.
     */
    private static Field[] fields = { 
        Field.createClass ("parametrosChequePreDatado",	"com.fensaro.info.recebimentos.DadoParametrosAcatamentoCheques"),
        Field.createClass ("parametrosDadosCheque"	, "com.fensaro.info.recebimentos.DadoParametrosDadosCheque"),
        Field.createClass ("numeroPassagensExcedidas","com.fensaro.info.tiposGerais.DadoString"),
        Field.createClass ("limiteAcumuladoExcedido","com.fensaro.info.tiposGerais.DadoString")
    };

    public IPersistent create() 
    {
        return new DadosFormaCheque(this);
    }

    public java.lang.Class getClassDescriptor() throws java.lang.ClassNotFoundException
    {
        return java.lang.Class.forName("com.fensaro.info.recebimentos.DadosFormaCheque");
    }

    public Field[] getFields() 
    {
        return fields;
    }
}
