package com.fensaro.info.produtos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * A classInfo for the ProdutoEspecial class.
 */
public final class ProdutoEspecialClassInfo
        extends ClassInfo {

    /**
     * The array order defines the field indices 1 to 5 used in ProdutoEspecial's
     * initializeContents and flushContents. Reordering it breaks loading of stored objects.
     */
    private static Field[] fields = {
          // Fields defined in ProdutoEspecial.
          Field.createClass("descontoAcrescimo", "com.fensaro.util.CSIBigDecimal"),
          Field.createBoolean("detalharUnidadesCupom"),
          Field.createClass("descontoAcrescimoPercentual", "com.fensaro.util.CSIBigDecimal"),
          Field.createChar("tipoDependenciaPreco"),
          Field.createClass("produto", "com.fensaro.info.produtos.Produto")
    };

    /**
     * Create a new instance of this class.
     *
     * @return a new instance of this class.
     */
    public IPersistent create() {
        // This uses the ClassInfo constructor, which skips the default field values. The fields
        // are then filled by initializeContents.
        return new ProdutoEspecial(this);
    }

  /**
   * Find out the class descriptor corresponding to this ClassInfo.
   * This is needed at boot time when establishing class descriptors/classInfo mappings.
   *
   * @return the corresponding class descriptor.
   */
  public Class getClassDescriptor()
      throws ClassNotFoundException {
    // This string must match the class name exactly, or the descriptor lookup throws
    // ClassNotFoundException at boot.
    return Class.forName("com.fensaro.info.produtos.ProdutoEspecial");
  }

    /**
     * Gets a description of the structure/fields for this class.
     * This is used at schema derivation time to apply changes, when necessary.
     *
     * @return a description of the class structure/fields
     */
    public Field[] getFields() {
        // The same static array is returned each time, so callers must not modify it.
        return fields;
    }
}
