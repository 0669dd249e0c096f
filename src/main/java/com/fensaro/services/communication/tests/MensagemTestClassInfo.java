/*
 * Describes MensagemTest's stored fields to the com.odi store and builds empty MensagemTest
 * instances through the constructor that takes a ClassInfo.
 */
package com.fensaro.services.communication.tests;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class MensagemTestClassInfo extends ClassInfo {
    /**
     * Listed in the same order as field numbers 1 to 5 in MensagemTest's initializeContents and
     * flushContents, so keep the two in step.
     */
    private  static Field fields[] = {
         Field.createInt("ODITheHashCode"),
         Field.createString("textoMsg"),
         Field.createBoolean("respSinc"),
         Field.createBoolean("respPrioritaria"),
         Field.createBoolean("threadResp")
    };

    public IPersistent create() { return new MensagemTest(this); }
  
    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.services.communication.tests.MensagemTest"); 
    }

    public Field[] getFields() { return fields; }
}
