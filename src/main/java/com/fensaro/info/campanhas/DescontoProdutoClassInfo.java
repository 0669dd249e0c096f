/*
 * Describes DescontoProduto's persisted layout to the com.odi store: create builds a bare instance
 * through its ClassInfo constructor, and getFields returns the six fields that DescontoProduto
 * numbers 1 to 6.
 */
package com.fensaro.info.campanhas;

public final class DescontoProdutoClassInfo extends com.odi.ClassInfo {
    
    /**
     * The order here must match the field numbers used in initializeContents and flushContents.
     */
    private static com.odi.Field fields[] = {
        com.odi.Field.createInt("ODITheHashCode"),
        com.odi.Field.createClass("valor", "com.fensaro.util.CSIBigDecimal"),
        com.odi.Field.createBoolean("descontoProximaCompra"),
        com.odi.Field.createClass("grupos", "com.fensaro.info.campanhas.ConjuntoGrupoProdutoCampanha"),
        com.odi.Field.createClass("produtos", "com.fensaro.info.produtos.ConjuntoProduto"),
        com.odi.Field.createClass("tipoDesconto", "com.fensaro.info.constantes.Constante")};
    public com.odi.IPersistent create() {
        
        return new DescontoProduto(this);
    }
    public java.lang.Class getClassDescriptor() throws ClassNotFoundException {
        return java.lang.Class.forName("com.fensaro.info.campanhas.DescontoProduto");
    }
    public com.odi.Field[] getFields() {
        return fields;
    }
}
