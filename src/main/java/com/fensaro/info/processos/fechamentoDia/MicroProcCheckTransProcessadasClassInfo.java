/*
 * Describes MicroProcCheckTransProcessadas to the ObjectStore persistence layer: which fields it
 * stores, in what order, and how to create an empty instance.
 */
package com.fensaro.info.processos.fechamentoDia;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * ClassInfo for the object type MicroProcCheckTransProcessadas
 */
public final class  MicroProcCheckTransProcessadasClassInfo extends ClassInfo {

    private static Field[] fields;

    static {
        // The array order gives the field numbers that initializeContents and flushContents use.
        MicroProcCheckTransProcessadasClassInfo.fields = new Field[2];
	
        MicroProcCheckTransProcessadasClassInfo.fields[0] = Field.createClass("naoProcessadas", "com.fensaro.util.CSIHashMap");
        MicroProcCheckTransProcessadasClassInfo.fields[1] = Field.createClass("restricoes", "com.fensaro.info.consultas.ConjuntoRestricoesFechamento");
	
    }
        

    /**
     * Creates the empty instance that the store then fills with initializeContents.
     */
    public IPersistent create() {
        return new MicroProcCheckTransProcessadas(this);
    }

    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.processos.fechamentoDia.MicroProcCheckTransProcessadas");
    }
    
    public Field[] getFields() {
        return fields;
    }

}
