/*
 * Describes Servico to the ODI persistence layer and creates empty Servico instances through its
 * ClassInfo constructor.
 */
package com.fensaro.services.communication;

public final class ServicoClassInfo extends com.odi.ClassInfo
{
/**
 * Entry order matches indexes 1 to 3 used by Servico's initializeContents and flushContents; host
 * is stored as a reference to a Host.
 */
static private com.odi.Field[] fields = {
    // Table: Field.Factory
    com.odi.Field.createInt("ODITheHashCode"),
    com.odi.Field.createClass("host", "com.fensaro.services.communication.Host"),
    com.odi.Field.createString("identifServico")
};

public com.odi.IPersistent create() { return new Servico(this); }

public java.lang.Class getClassDescriptor() throws java.lang.ClassNotFoundException { return Class.forName("com.fensaro.services.communication.Servico");}

public com.odi.Field[] getFields() { return fields; }
}
