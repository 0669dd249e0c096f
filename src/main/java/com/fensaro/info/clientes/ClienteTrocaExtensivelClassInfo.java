package com.fensaro.info.clientes;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * Informações da classe ClienteTrocaExtensivel para a ODI.
 */
public final class ClienteTrocaExtensivelClassInfo extends ClassInfo {

    /**
     * Estes objetos guardam as informações dos campos
     */
    private static Field[] fields = {
                            Field.createClassArray("atributosObject", "java.lang.Object", 1),
                            Field.createLongArray("atributosLong",1),
                            Field.createBooleanArray("atributosBoolean",1),
                           };
    
    /**
     * Este método cria o objeto persistente.
     */
    public IPersistent create() { 
        // Builds an instance through the ClassInfo constructor, which leaves the arrays for
        // initializeContents to fill.
        return new ClienteTrocaExtensivel(this); 
    } 
    
    /**
     * Este método retorna a classe java relacionada.
     */
    public Class getClassDescriptor() throws ClassNotFoundException { 
        // The name must match the class that myOdiClassInfoInstance looks up.
        return Class.forName("com.fensaro.info.clientes.ClienteTrocaExtensivel"); 
    } 
    
    /**
     * Obtém os campos
     * @return campos da classe
     */
    public Field[] getFields() { 
        return fields; 
    } 
}
