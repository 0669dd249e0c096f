/*
 * Describes the persistent layout of RecebimentoCheque for the com.odi store. The fields array
 * lists its 18 persisted fields in the order that RecebimentoCheque's field numbers follow. create
 * builds an empty instance through the ClassInfo constructor, and getClassDescriptor resolves the
 * class by name.
 */
package com.fensaro.info.recebimentos;

import com.odi.Field;

public final class RecebimentoChequeClassInfo
    extends com.odi.ClassInfo {

    /**
     * Order matters: entry n-1 here is field number n in initializeContents and flushContents.
     */
    private static Field[] fields = {
	com.odi.Field.createString("fone"),
	com.odi.Field.createString("numeroIdentidade"),
	com.odi.Field.createString("numCheque"),
	com.odi.Field.createString("conta"),
	com.odi.Field.createString("agencia"),
	com.odi.Field.createString("banco"),
	com.odi.Field.createString("compensacao"),
	com.odi.Field.createClass("data", "com.fensaro.info.datas.Data"),
	com.odi.Field.createString("ddd"),
	com.odi.Field.createBoolean("confirmacaoTelefone"),
	com.odi.Field.createString("tipoCartao"),
	com.odi.Field.createClass("dataNascimentoCliente", "com.fensaro.info.datas.Data"),
	com.odi.Field.createString("nomeCliente"),
	com.odi.Field.createString("codigoCliente"),
	com.odi.Field.createString("origemDocumento"),		
	com.odi.Field.createClass("identificacaoPessoa", "com.fensaro.info.identificacoes.CodigoPessoa"),
	com.odi.Field.createStringArray("autenticacao",1),
	com.odi.Field.createStringArray("dadosTitulo",1)
	       };

public com.odi.IPersistent create() {
	return new RecebimentoCheque(this);
}

public Class getClassDescriptor() throws ClassNotFoundException {
	return Class.forName("com.fensaro.info.recebimentos.RecebimentoCheque");
}

public com.odi.Field[] getFields() {
	return fields;
}
}
