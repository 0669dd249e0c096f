/*
 * Describes DadoOpcaoVetorDadosCheque to the com.odi store: it names the class, declares its
 * single persistent field dadosCheque of type DadosCheque, and builds new instances through the
 * ClassInfo constructor.
 */
package com.fensaro.info.informacoesCredito;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadoOpcaoVetorDadosChequeClassInfo extends ClassInfo {

    private static Field[] fields = {
        Field.createClass( "dadosCheque", "com.fensaro.info.informacoesCredito.DadosCheque" )
    };

    public IPersistent create() {

        return new DadoOpcaoVetorDadosCheque( this );
    }


    public Class getClassDescriptor() throws java.lang.ClassNotFoundException {
        return Class.forName("com.fensaro.info.informacoesCredito.DadoOpcaoVetorDadosCheque");
    }


    public Field[] getFields() {

        return fields;
    }
}
