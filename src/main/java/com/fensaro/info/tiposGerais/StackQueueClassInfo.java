package com.fensaro.info.tiposGerais;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * Field descriptors for StackQueue; order must match the indexes used in initializeContents and
 * flushContents.
 */
@SuppressWarnings("rawtypes")
public final class StackQueueClassInfo extends ClassInfo {
    /**
     * A representacao de campo dos campos de instancia nao-estaticos.
     */
    private final static Field[] fields;
    
    static {
        fields = new Field[] {
            Field.createInt("ODITheHashCode"),
            Field.createClass("elem", "com.fensaro.util.CSIVector")
        };
    }
    
    /**
     * Constructor
     */
    public StackQueueClassInfo() {
    }
    
    /**
     * Cria uma instancia pesistente da classe Java associada com esta classe Info.
     */
    public IPersistent create() {
        // Uses the ClassInfo constructor, which leaves elem unset until initializeContents fills
        // it.
        return new StackQueue(this);
    }
    
    /**
     * Carrega e retorna um descritor da classe Java gerenciado por esta referencia.
     */
    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.tiposGerais.StackQueue");
    }
    
    /**
     * Retorna uma descricao dos componentes de uma Field[].
     */
    public Field[] getFields() {
        return fields;
    }
}
