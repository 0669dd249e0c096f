package com.fensaro.info.processos.fechamentoDia;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

// Definition for class: com.fensaro.info.processos.fechamentoDia.ProcessoFechamentoDia
public final class ProcessoFechamentoDiaClassInfo extends ClassInfo {
    // Meta Information
    // =================

    // an array of Field objects, one for each
    // persistent field of a ProcessoFechamentoDia
    private static Field[] fields = {
    };

    // public no-arg constructor required for instantiation of all ODI objects
    public ProcessoFechamentoDiaClassInfo() {
    }

    // Usados para otimização
    // ======================

    public IPersistent create() {
        // ProcessoFechamentoDia has no persistent fields of its own, so the empty array above is
        // its full layout.
        return new ProcessoFechamentoDia(this);
    }

    /**
     * Resolved by name, so the string must follow a rename of ProcessoFechamentoDia.
     */
    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.processos.fechamentoDia.ProcessoFechamentoDia");
    }

    /**
     * Returns an empty array; adding a persistent field to ProcessoFechamentoDia means adding it
     * here too.
     */
    public Field[] getFields() {
        return fields;
    }
}
