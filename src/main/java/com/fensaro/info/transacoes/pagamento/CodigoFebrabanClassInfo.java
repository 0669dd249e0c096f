package com.fensaro.info.transacoes.pagamento;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * Persistence metadata for CodigoFebraban; the array order defines the field numbers 1-5 that
 * initializeContents and flushContents use.
 */
public final class CodigoFebrabanClassInfo extends ClassInfo {
  private static Field [] fields;
  
 /**
   * Create a new instance of this class.
   * @return IPersistent
   */
  public IPersistent create() {
    return new CodigoFebraban(this);
  }
  
  /**
   * Return the Java class that this instance of
   * class info describes.
   * @return Class
   */
  public Class getClassDescriptor() throws ClassNotFoundException {
    return Class.forName("com.fensaro.info.transacoes.pagamento.CodigoFebraban");
  }
  
  static {
    // The size must equal the number of entries added below.
    fields = new Field[5];
    int i = 0;
    fields[i++] = Field.createChar("produto");
    fields[i++] = Field.createChar("indicadorValRef");
    fields[i++] = Field.createChar("digitoVerificador");
    fields[i++] = Field.createString("valorReferencia");
    fields[i++] =
     Field.createClass("empresaCredora","com.fensaro.info.transacoes.pagamento.EmpresaCredora");
    }
public Field[] getFields() { return fields; }
}
