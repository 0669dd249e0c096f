/*
 * Describes RestricoesGenerico to the object store: create builds an empty instance, and the
 * fields array fixes the slot order (idCliente, idFormaRecebimento, then status), which slots 1 to
 * 3 in RestricoesGenerico must follow.
 */
package com.fensaro.info.informacoesCredito;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class RestricoesGenericoClassInfo extends ClassInfo {

  private static Field[] fields = {
    Field.createInt("idCliente"),
    Field.createInt("idFormaRecebimento"),
    Field.createString("status")
  };

  public IPersistent create() {
    return new RestricoesGenerico(this);
  }

  public Class getClassDescriptor() throws ClassNotFoundException {
    return Class.forName("com.fensaro.info.informacoesCredito.RestricoesGenerico");
  }

  public Field[] getFields() {
    return fields;
  }

}
