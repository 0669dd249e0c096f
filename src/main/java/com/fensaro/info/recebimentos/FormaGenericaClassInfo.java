/*
 * Declares the twelve fields of FormaGenerica for the com.odi persistence layer, with their names
 * and types, and rebuilds instances through the driver constructor.
 */
package com.fensaro.info.recebimentos;

public final class FormaGenericaClassInfo extends com.odi.ClassInfo {

/**
 * The array length must equal the number of slots filled below, because any slot left unfilled
 * would stay null.
 */
private static com.odi.Field[] fields = new com.odi.Field[ 12 ];
static {
    fields[0] = com.odi.Field.createClass("valorAprovacaoTotalAculado", "com.fensaro.util.CSIBigDecimal");
    fields[1] = com.odi.Field.createInt("valorAprovacaoNumPassagens");
    fields[2] = com.odi.Field.createString("codDescricaoIdentificacao");
    fields[3] = com.odi.Field.createString("nomeListaRestritiva");
    fields[4] = com.odi.Field.createString("nomeListaHistorico");
    fields[5] = com.odi.Field.createString("hostListaRestritiva");
    fields[6] = com.odi.Field.createString("hostListaHistorico");
    fields[7] = com.odi.Field.createString("mascaraIdCliente");
    fields[8] = com.odi.Field.createClass("dadosGenericos", "com.fensaro.info.recebimentos.ConjuntoDadosGenericos");
    fields[9] = com.odi.Field.createInt("idCliente");
    fields[10] = com.odi.Field.createClass("eventoNumeroPassagensExcedidas", "com.fensaro.info.tiposGerais.Chave");
    fields[11] = com.odi.Field.createClass("eventoLimiteAcumuladoExcedido", "com.fensaro.info.tiposGerais.Chave");
}

public com.odi.IPersistent create() {
    return new FormaGenerica(this);
}

public Class getClassDescriptor() throws ClassNotFoundException {
    return Class.forName("com.fensaro.info.recebimentos.FormaGenerica");
}

/**
 * Returns the shared static array itself, so a caller that writes into it changes it for every
 * other caller.
 */
public com.odi.Field[] getFields() {
    return fields;
}

}
