/*
 * Describes the persistent layout of TransLogAuditoria to the com.odi layer. The static block
 * builds the eight-entry field array once, create() makes an empty instance through the ClassInfo
 * constructor, and getClassDescriptor loads the class by its name.
 */
package com.fensaro.info.transacoes.venda;

import com.odi.Field;

/**
 * ODI utility class. Not intended for direct use.
 * @hidden
 */
public final class TransLogAuditoriaClassInfo extends com.odi.ClassInfo {
      private static Field[] fields;
      static {
        // Each index here is one less than the slot used in initializeContents and flushContents;
        // for example, fields[2] "data" is slot 3.
        fields = new Field[8];
        fields[0] =
          com.odi.Field.createString("codigoUsuarioAuditoria");
        fields[1] =
          com.odi.Field.createLong("numSeqAtiva");
        fields[2] =
          com.odi.Field.createClass("data", "com.fensaro.info.datas.Data");
        fields[3] =
          com.odi.Field.createInt("tipoOperacao");
        fields[4] =
          com.odi.Field.createString("modulo");
        fields[5] =
          com.odi.Field.createString("campo");
        fields[6] =
          com.odi.Field.createString("valorOriginal");
        fields[7] =
          com.odi.Field.createString("valorAlterado");
      }
    public com.odi.IPersistent create() { return new TransLogAuditoria(this); }
    public Class getClassDescriptor() throws java.lang.ClassNotFoundException
    { return java.lang.Class.forName("com.fensaro.info.transacoes.venda.TransLogAuditoria"); }
    public com.odi.Field[] getFields() { return fields; }
}
