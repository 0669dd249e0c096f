/*
 * Describes DadoTroco to the com.odi store: one object field of type Troco, instances built
 * through the ClassInfo constructor, and the class found from its name string.
 */
package com.fensaro.info.transacoes.venda;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

final public class DadoTrocoClassInfo extends ClassInfo
{
    /**
     * The order of this array sets the index DadoTroco uses, so troco is index 1.
     */
    private static Field[] fields = {
    		Field.createClass("troco", "com.fensaro.info.transacoes.venda.Troco")
    };
    public DadoTrocoClassInfo()
    {
    }
    public IPersistent create()
    {
        return new DadoTroco(this);
    }
    public Class getClassDescriptor()
        throws ClassNotFoundException
    {
        return Class.forName("com.fensaro.info.transacoes.venda.DadoTroco");
    }
    public Field[] getFields()
    {
        return fields;
    }
}
