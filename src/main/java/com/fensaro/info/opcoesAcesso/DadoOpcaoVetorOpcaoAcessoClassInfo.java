package com.fensaro.info.opcoesAcesso;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/** @CSIGenerated */
public final class DadoOpcaoVetorOpcaoAcessoClassInfo extends ClassInfo
{
    /** @CSIGenerated */
    private static Field[] fields = new Field[] {
        Field.createClass( "valor", "com.fensaro.info.opcoesAcesso.OpcaoAcesso" ), // 0
    };
    /** @CSIGenerated */
    public IPersistent create(){ return new DadoOpcaoVetorOpcaoAcesso(this); }
    /** @CSIGenerated */
    public Class getClassDescriptor() throws ClassNotFoundException {return Class.forName("com.fensaro.info.opcoesAcesso.DadoOpcaoVetorOpcaoAcesso");}
    /** @CSIGenerated */
    public Field[] getFields() { return fields; }
}
