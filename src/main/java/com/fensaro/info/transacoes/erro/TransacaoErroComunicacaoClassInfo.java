/*
 * Describes TransacaoErroComunicacao to the com.odi store: create builds an instance through its
 * ClassInfo constructor, getClassDescriptor resolves the class by name, and getFields reports no
 * fields of its own.
 */
package com.fensaro.info.transacoes.erro;

import com.odi.Field;

public final class TransacaoErroComunicacaoClassInfo extends com.odi.ClassInfo
{
    public com.odi.IPersistent create()
      {
          return new TransacaoErroComunicacao(this);
      }

      public Class getClassDescriptor() throws java.lang.ClassNotFoundException
      {
          return Class.forName("com.fensaro.info.transacoes.erro.TransacaoErroComunicacao");
      }

      public com.odi.Field[] getFields()
      {
          return fields;
      }

      private static com.odi.Field[] fields = new Field[] { };
}
