package com.fensaro.info.planosPagamentos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * Classe que representa a informao de classe.
 */
public final class PlanoNumeroParcelasFixasExtensivelClassInfo extends
        ClassInfo {

    /**
     * Representa o atributo.
     */
    private static Field[] fields = {
            Field.createBooleanArray("atributosBoolean", 1),
            Field.createLongArray("atributosLong", 1),
            Field.createClassArray("atributosObject", "java.lang.Object", 1) };

    /**
     * Cria a instancia persistente.
     *
     * @see com.odi.ClassInfo#create()
     */
    public IPersistent create() {
        // Builds the persistent object from this descriptor; the object's fields follow the order
        // of the fields array, so that array order must match the class.
        return new PlanoNumeroParcelasFixasExtensivel(this);
    }

    /**
     * Obtem a classe descrita.
     *
     * @see com.odi.ClassInfo#getClassDescriptor()
     */
    public Class getClassDescriptor() throws ClassNotFoundException {
        // The name is resolved by reflection at runtime, so renaming or moving the class without
        // updating this string fails with ClassNotFoundException.
        return Class.forName("com.fensaro.info.planosPagamentos.PlanoNumeroParcelasFixasExtensivel");
    }

    /**
     * Mtodo auxiliar  classe.
     */
    public Field[] getFields() {
        // Returns the shared static array itself, so a caller that changes an element changes it
        // for every user of this descriptor.
        return fields;
    }

}
