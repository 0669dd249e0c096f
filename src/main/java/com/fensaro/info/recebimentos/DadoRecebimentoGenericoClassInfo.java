/*
 * Describes the two stored fields of DadoRecebimentoGenerico to the com.odi store, builds
 * instances bound to this descriptor and names the class to load.
 */
package com.fensaro.info.recebimentos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadoRecebimentoGenericoClassInfo extends ClassInfo {

    /**
     * The order is relied on: dados is read and written as field 1 and idCliente as field 2.
     */
    static private Field fields[] =  {
            Field.createClass("dados","com.fensaro.info.tiposGerais.DadoVetor"),
            Field.createClass("idCliente","com.fensaro.info.tiposGerais.DadoInt")
    };

    public IPersistent create() {
        return new DadoRecebimentoGenerico(this);
    }

    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName( "com.fensaro.info.recebimentos.DadoRecebimentoGenerico");
    }

    public Field [] getFields() {
        return fields;
    }
}
