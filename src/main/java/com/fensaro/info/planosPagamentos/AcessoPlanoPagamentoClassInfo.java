/*
 * Same storage description for AcessoPlanoPagamento, whose three fields sit at positions 1 to 3
 * matching its initializeContents and flushContents indices.
 */
package com.fensaro.info.planosPagamentos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class AcessoPlanoPagamentoClassInfo extends ClassInfo {

  private static Field[] fields = {
    Field.createInt("ODITheHashCode"),
    Field.createBoolean("acesso"),
    Field.createClass("plano", "com.fensaro.info.planosPagamentos.PlanoPagamento"),
  };

  public IPersistent create() {
    // This constructor sets no fields; they stay at defaults until initializeContents copies
    // stored values in.
    return new AcessoPlanoPagamento(this);
  }

  public Class getClassDescriptor() throws ClassNotFoundException {
    return Class.forName("com.fensaro.info.planosPagamentos.AcessoPlanoPagamento");
  }

  public Field[] getFields() {
    return fields;
  }

}
