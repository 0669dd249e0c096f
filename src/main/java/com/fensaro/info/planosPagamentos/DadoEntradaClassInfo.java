/*
 * Tells ODI that DadoEntrada has two persistent fields, valor then dadoCodigosPlanos, and creates
 * its instances through the ClassInfo constructor.
 */
package com.fensaro.info.planosPagamentos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * Informa ao ODI os campos persistentes do objeto <code>DadoEntrada</code>
 */
public final class DadoEntradaClassInfo extends ClassInfo 
{
    /**
     * This order gives valor slot 1 and dadoCodigosPlanos slot 2 in DadoEntrada.
     */
    private static Field fields[] = new Field[] {
	Field.createClass("valor", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
	Field.createClass("dadoCodigosPlanos", "com.fensaro.info.tiposGerais.DadoVetor"),
    };

    public IPersistent create() { return new DadoEntrada(this); }
    
    public Class getClassDescriptor() throws ClassNotFoundException { return Class.forName("com.fensaro.info.planosPagamentos.DadoEntrada"); }

    public Field[] getFields() { return fields; }
}
