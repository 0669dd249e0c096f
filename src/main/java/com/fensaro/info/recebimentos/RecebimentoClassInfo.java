/*
 * Describes to the ObjectStore the twelve persistent fields of Recebimento: a stored hash code,
 * money amounts as CSIBigDecimal, int plan and code values, the currency, status, associated form
 * key, form id and form type. The static block fills the array once, and getFields hands out that
 * same array. create returns null, so no instance is built from this descriptor itself.
 */
package com.fensaro.info.recebimentos;

final public class RecebimentoClassInfo extends com.odi.ClassInfo {
    
    /**
     * Array position gives each field its number in the stored layout, so inserting or reordering
     * entries shifts every later field.
     */
    private static com.odi.Field[] fields = new com.odi.Field[12];
    static {
        fields[0] = com.odi.Field.createInt("ODITheHashCode");
        fields[1] = com.odi.Field.createClass("desconto", "com.fensaro.util.CSIBigDecimal");
        fields[2] = com.odi.Field.createClass("encargo", "com.fensaro.util.CSIBigDecimal");
        fields[3] = com.odi.Field.createClass("valorBruto", "com.fensaro.util.CSIBigDecimal");
        fields[4] = com.odi.Field.createClass("valorBrutoMoedaUtilizada", "com.fensaro.util.CSIBigDecimal");
        fields[5] = com.odi.Field.createInt("planoUtilizado");
        fields[6] = com.odi.Field.createInt("codigo");
        fields[7] = com.odi.Field.createClass("moedaUtilizada", "com.fensaro.info.moeda.MoedaTransacao");
        fields[8] = com.odi.Field.createClass("status", "com.fensaro.info.constantes.Constante");
        fields[9] = com.odi.Field.createClass("formaRecebimentoAssociada","com.fensaro.info.tiposGerais.Chave");
        fields[10] = com.odi.Field.createString("idForma");
        fields[11] = com.odi.Field.createInt("tipoForma");
    }
    
    /**
     * Returns null instead of an instance, so this descriptor never supplies objects of its own
     * type.
     */
    public com.odi.IPersistent create() {
        return null;
    }
    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.recebimentos.Recebimento");
    }
    public com.odi.Field[] getFields() {
        return fields;
    }
}
