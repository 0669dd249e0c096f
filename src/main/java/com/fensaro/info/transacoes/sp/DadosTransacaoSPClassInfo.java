/*
 * Registers DadosTransacaoSP with the ODI store. It gives an empty fields array, since that class
 * declares no persistent fields, a factory that calls its ClassInfo constructor, and its Class
 * looked up by name.
 */
package com.fensaro.info.transacoes.sp;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadosTransacaoSPClassInfo extends com.odi.ClassInfo {
    static private Field[] fields = {
    };  

    public IPersistent create() {
        return new DadosTransacaoSP( this );
    }
    
    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName( "com.fensaro.info.transacoes.sp.DadosTransacaoSP" );
    }
    
    public Field[] getFields() {
        return fields;
    }
    
}
