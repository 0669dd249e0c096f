/*
 * Describes the persistent layout of ClienteTransacaoExtensivel to the object store. The order of
 * the three array fields fixes slots 1, 2 and 3, which initializeContents and flushContents read
 * and write. create builds the empty instance that the store then fills.
 */
package com.fensaro.info.clientes;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ClienteTransacaoExtensivelClassInfo extends ClassInfo {
    
    private static Field[] fields = {
        Field.createClassArray("atributosObject", "java.lang.Object", 1), // Posicao 1
        Field.createLongArray("atributosLong",1),									// Posicao 2
        Field.createBooleanArray("atributosBollean",1),									// Posicao 3
    };
    
    public IPersistent create() { 
        return new ClienteTransacaoExtensivel(this); 
    } 
    
    public Class getClassDescriptor() throws ClassNotFoundException { 
        return Class.forName("com.fensaro.info.clientes.ClienteTransacaoExtensivel"); 
    } 
    public Field[] getFields() { 
        return fields; 
    } 

}
