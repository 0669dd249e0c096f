package com.fensaro.info.produtos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * A classInfo for the ProdutoDescontoAcrescimo class.
 */
public final class ProdutoDescontoAcrescimoClassInfo
        extends ClassInfo {

    /**
     * Field order must match the indices used by ProdutoDescontoAcrescimo when it reads and writes
     * its fields. The inherited hash code comes first, so the declared fields start after it.
     */
    private static Field[] fields = {
            // Inherited fields.
            Field.createInt("ODITheHashCode"),

            // Fields defined in ProdutoDescontoAcrescimo.
            Field.createClass("desconto", "com.fensaro.info.produtos.DescontoAcrescimo"),
            Field.createClass("produto", "com.fensaro.info.produtos.Produto"),
            Field.createClass("qtde", "com.fensaro.util.CSIBigDecimal"),
            Field.createString("descricaoCesta")
    };

    /**
     * Create a new instance of this class.
     *
     * @return a new instance of this class.
     */
    public IPersistent create() {
        // The persistence layer calls this to build an empty instance, which is then filled from
        // the stored object.
        return new ProdutoDescontoAcrescimo(this);
    }

    /**
     * Find out the class descriptor corresponding to this ClassInfo.
     * This is needed at boot time when establishing class descriptors/classInfo mappings.
     *
     * @return the corresponding class descriptor.
     */
    public Class getClassDescriptor()
            throws ClassNotFoundException {
        // The name must stay in step with the class package and name, or the class descriptor
        // cannot be found when the descriptors are mapped.
        return Class.forName("com.fensaro.info.produtos.ProdutoDescontoAcrescimo");
    }

    /**
     * Gets a description of the structure/fields for this class.
     * This is used at schema derivation time to apply changes, when necessary.
     *
     * @return a description of the class structure/fields
     */
    public Field[] getFields() {
        return fields;
    }
}
