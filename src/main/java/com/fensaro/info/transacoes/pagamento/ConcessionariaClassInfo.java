package com.fensaro.info.transacoes.pagamento;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * Persistence metadata for Concessionaria; adding, removing or reordering entries changes the
 * field numbers that initializeContents and flushContents depend on.
 */
public final class ConcessionariaClassInfo extends ClassInfo {
  private static Field [] fields;
  
 /**
   * Create a new instance of this class.
   * @return IPersistent
   */
  public IPersistent create() {
    return new Concessionaria(this);
  }
  
  /**
   * Return the Java class that this instance of
   * class info describes.
   * @return Class
   */
  public Class getClassDescriptor() throws ClassNotFoundException {
    return Class.forName("com.fensaro.info.transacoes.pagamento.Concessionaria");
  }
  
  static {
    // The size must match the eight fields added below.
    fields = new Field[8];
    int i = 0;
    fields[i++] = Field.createString("nome");
    fields[i++] = Field.createString("codigo");
    fields[i++] = Field.createInt("numeroAutenticacoes");
    fields[i++] = Field.createInt("numeroVias");
    fields[i++] = Field.createString("segmento");
    fields[i++] = Field.createBoolean("usaScanner");
    fields[i++] = Field.createString("loja");
    fields[i++] = Field.createInt("tipoCodigoDocto");
  }
  public Field[] getFields() { return fields; }
}
