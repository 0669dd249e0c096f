/*
 * Tells the object store that ClienteValida persists one interface-typed field, dinamicValida, in
 * slot 1. It creates instances through the ClassInfo constructor so the store can then fill that
 * slot.
 */
package com.fensaro.info.clientes;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ClienteValidaClassInfo extends ClassInfo {
    
    private static Field[] fields = {
        Field.createInterface("dinamicValida", "com.fensaro.info.clientes.IntValidaCliente"), // Posicao 1
    };
    
    public IPersistent create() { 
        return new ClienteValida(this); 
    } 
    
    public Class getClassDescriptor() throws ClassNotFoundException { 
        return Class.forName("com.fensaro.info.clientes.ClienteValida"); 
    } 
    public Field[] getFields() { 
        return fields; 
    } 

}
