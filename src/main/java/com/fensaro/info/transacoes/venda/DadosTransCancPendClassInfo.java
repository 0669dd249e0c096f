/*
 * Describes DadosTransCancPend to the com.odi store as two object fields. It builds instances
 * through the ClassInfo constructor and resolves the class from its name string.
 */
package com.fensaro.info.transacoes.venda;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

final public class DadosTransCancPendClassInfo extends ClassInfo
{
    /**
     * The order of this array fixes the indices 1 and 2 that DadosTransCancPend passes to
     * getClassField and setClassField.
     */
    private static Field[] fields = {
    		Field.createClass("venda", "com.fensaro.info.transacoes.DadoChaveTransacao"),
    		Field.createClass("emissaoCupom", "com.fensaro.info.transacoes.venda.DadoEmissaoCupom")        
    };
    public DadosTransCancPendClassInfo()
    {
    }
    public IPersistent create()
    {
        return new DadosTransCancPend(this);
    }
    public Class getClassDescriptor()
        throws ClassNotFoundException
    {
        return Class.forName("com.fensaro.info.transacoes.venda.DadosTransCancPend");
    }
    public Field[] getFields()
    {
        return fields;
    }
}
