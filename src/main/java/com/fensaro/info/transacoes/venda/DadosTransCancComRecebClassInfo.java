/*
 * Registers DadosTransCancComReceb with the com.odi store. It declares the numeroCupom field as an
 * object of type DadoInt, creates instances through the ClassInfo constructor and finds the class
 * by its name string.
 */
package com.fensaro.info.transacoes.venda;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

final public class DadosTransCancComRecebClassInfo extends ClassInfo    {
    private static Field[] fields = {
    		Field.createClass("numeroCupom","com.fensaro.info.tiposGerais.DadoInt")
    };
    public DadosTransCancComRecebClassInfo()
    {
    }
    public IPersistent create()
    {
        return new DadosTransCancComReceb(this);
    }
    public Class getClassDescriptor()
        throws ClassNotFoundException
    {
        return Class.forName("com.fensaro.info.transacoes.venda.DadosTransCancComReceb");
    }
    public Field[] getFields()
    {
        return fields;
    }
}
