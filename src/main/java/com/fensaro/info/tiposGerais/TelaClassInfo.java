package com.fensaro.info.tiposGerais;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * ClassInfo da classe Java.
 */
public final class TelaClassInfo extends ClassInfo {
    /**
     * A representacao de campo dos campos de instancia nao-estaticos.
     */
    private final static Field[] fields;
    
    static {
        // Order must match the indexes used by Tela's initializeContents and flushContents.
        fields = new Field[] {
            Field.createInt("ODITheHashCode"),
            Field.createString("nomeTela")
        };
    }
    
    /**
     * Constructor
     */
    public TelaClassInfo() {
    }
    
    /**
     * Cria uma instancia pesistente da classe Java associada com esta classe Info.
     */
    public IPersistent create() {
        return null;
    }
    
    /**
     * Carrega e retorna um descritor da classe Java gerenciado por esta referencia.
     */
    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.tiposGerais.Tela");
    }
    
    /**
     * Retorna uma descricao dos componentes de uma Field[].
     */
    public Field[] getFields() {
        return fields;
    }
}
