/*
 * Describes Status to the ObjectStore layer: it lists the fourteen stored fields with their types,
 * creates empty Status instances through the ClassInfo constructor, and resolves the Status class
 * by its full name. The list order is the numbering that Status.initializeContents and
 * flushContents use.
 */
package com.fensaro.info.parametrizacoes;

public final class StatusClassInfo extends com.odi.ClassInfo {
    /**
     * Position matters: the first entry is number 1, ODITheHashCode, and the last is number 14,
     * dataMovimento. Reordering or inserting entries here without changing the numbers in Status
     * would map values onto the wrong fields.
     */
    private static com.odi.Field fields[] = {
        com.odi.Field.createInt("ODITheHashCode"),
	com.odi.Field.createInt("ultimoLoteProcessado"),
	com.odi.Field.createInt("ultimoLoteCarregado"),
	com.odi.Field.createClass("dataHoraUltimoLoteProcessado","com.fensaro.info.datas.Data"),
	com.odi.Field.createClass("dataHoraUltimoLoteCarregado","com.fensaro.info.datas.Data"),
	com.odi.Field.createClass("dataHoraBDProdutosCarregado","com.fensaro.info.datas.Data"),
	com.odi.Field.createClass("estado","com.fensaro.info.parametrizacoes.Estado"),
	com.odi.Field.createBoolean("offline"),
	com.odi.Field.createClass("dataUltimaAtualizacao","com.fensaro.info.datas.Data"),
	com.odi.Field.createClass("dataHoraBDProdutosProcessado","com.fensaro.info.datas.Data"),
	com.odi.Field.createInt("versaoBDProdutosCarregado"),
	com.odi.Field.createInt("versaoBDProdutosProcessado"),
	com.odi.Field.createClass("arquivos","com.fensaro.services.files.Arquivo"),
	com.odi.Field.createClass("dataMovimento","com.fensaro.info.datas.Data")

    };

    public com.odi.IPersistent create() {
        return new Status(this);
    }
    public Class getClassDescriptor() throws ClassNotFoundException
    {
        return Class.forName("com.fensaro.info.parametrizacoes.Status");
    }
    public com.odi.Field[] getFields()
    {
        return fields;
    }
}
