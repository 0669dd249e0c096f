/*
 * Describes Tecla to the com.odi library: how to create an empty instance, which class it stands
 * for, and the persistent fields whose order fixes the indices Tecla uses when loading and
 * flushing.
 */
package com.fensaro.devices.config;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class TeclaClassInfo extends ClassInfo 
{

    /**
     * Uses Tecla's ClassInfo constructor, which leaves the contents to initializeContents.
     */
    public  IPersistent create()  
    {
        return new Tecla(this);
    }

    public Class getClassDescriptor() throws ClassNotFoundException 
    {
        return Class.forName ("com.fensaro.devices.config.Tecla");
    }

    public  Field[] getFields()
    {
        return fields;
    }

    /**
     * Position here plus one is the index in Tecla's get and set calls, so codigo, second here,
     * uses index 2.
     */
    private static Field[] fields = {
    /*  int */        Field.createInt ("ODITheHashCode") ,
                    /*  int */        Field.createInt ("codigo") ,
                    /*  String */        Field.createString ("codigoNumerico") ,
                    /*  String */        Field.createString ("codigoAlfanumerico") ,
                    /*  boolean */        Field.createBoolean ("teclaFinalizadoraNumerico") ,
                    /*  boolean */        Field.createBoolean ("teclaFinalizadoraAlfanumerico") ,
                    /*  ChaveInteira */        Field.createClass("chave", "com.fensaro.info.tiposGerais.ChaveInteira") 
    };


}
