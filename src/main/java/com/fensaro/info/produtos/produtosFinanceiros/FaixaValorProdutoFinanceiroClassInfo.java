/*
 * Describes FaixaValorProdutoFinanceiro to the com.odi layer: its class, its three stored fields
 * and a factory that builds instances through the ClassInfo constructor.
 */
package com.fensaro.info.produtos.produtosFinanceiros;

public final class FaixaValorProdutoFinanceiroClassInfo extends com.odi.ClassInfo
{
    /**
     * This order must stay in step with the slot numbers 1 to 3 used in
     * FaixaValorProdutoFinanceiro's initializeContents and flushContents.
     */
    private static com.odi.Field fields[] = {
            com.odi.Field.createLong("codigo"),
            com.odi.Field.createClass("valorInicial", "com.fensaro.util.CSIBigDecimal"),
            com.odi.Field.createClass("valorFinal", "com.fensaro.util.CSIBigDecimal") };

    public com.odi.IPersistent create()
    {
        return new com.fensaro.info.produtos.produtosFinanceiros.FaixaValorProdutoFinanceiro(this);
    }

    public Class getClassDescriptor() throws ClassNotFoundException
    {
        return Class.forName("com.fensaro.info.produtos.produtosFinanceiros.FaixaValorProdutoFinanceiro");
    }

    public com.odi.Field[] getFields()
    {
        return fields;
    }
}
