/*
 * Tells the com.odi persistence runtime how TarefaAgendaPadraoNormal is stored. It declares one
 * interface-typed field, loads the class by name, and builds empty instances by passing this
 * descriptor to the class's ClassInfo constructor.
 */
package com.fensaro.info.tarefas;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class TarefaAgendaPadraoNormalClassInfo extends ClassInfo {

    private static Field [] fields = new Field [] {
        Field.createInterface("executorTarefa", "com.fensaro.info.tarefas.IntExecucaoTarefas")
    };

    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.tarefas.TarefaAgendaPadraoNormal");
    }

    public Field[] getFields() {
        return fields;
    }

    public IPersistent create() {
        return new TarefaAgendaPadraoNormal(this);
    }

}
