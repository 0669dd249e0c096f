/*
 * Describes TransacaoPagamentoExtensivel to the com.odi persistence layer: create builds an
 * instance bound to this descriptor, getClassDescriptor resolves the class by its full name, and
 * getFields reports three array fields.
 */
package com.fensaro.info.transacoes.pagamento;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class TransacaoPagamentoExtensivelClassInfo extends ClassInfo {
  /**
   * One static array shared by every call to getFields; each entry declares a one-dimensional
   * array of booleans, longs or java.lang.Object references.
   */
  private static Field[] fields = new Field[] {
    Field.createBooleanArray("atributosBooleanos", 1),
    Field.createLongArray("atributosLong", 1),
    Field.createClassArray("atributosObject", "java.lang.Object", 1),
  };
  @Override
public IPersistent create(){return new TransacaoPagamentoExtensivel(this);}
  @Override
public Class getClassDescriptor() throws ClassNotFoundException {
    return Class.forName("com.fensaro.info.transacoes.pagamento.TransacaoPagamentoExtensivel");
  }
  @Override
public Field[] getFields() { return fields; }
}
