package com.fensaro.services.communication.messaging;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * Descriptor for the Mensagem interface in the com.odi persistence layer; it declares no
 * persistent fields.
 */
public final class MensagemClassInfo extends ClassInfo
{

    private static Field[] fields = new Field[0];

    public IPersistent create()
    {
        // Returns null because an interface cannot be instantiated.
        return null;
    }

    public Class getClassDescriptor() throws ClassNotFoundException
    {
        return Class.forName("com.fensaro.services.communication.messaging.Mensagem");
    }

    public Field[] getFields()
    {
        return fields;
    }

}
