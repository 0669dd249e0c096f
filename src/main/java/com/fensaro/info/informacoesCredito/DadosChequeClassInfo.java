/*
 * Describes DadosCheque's persisted fields to the ObjectStore library. It names each field's kind
 * and, for object fields, its class. create builds an empty instance through DadosCheque's
 * ClassInfo constructor, and getClassDescriptor loads the class by name.
 */
package com.fensaro.info.informacoesCredito;

public final class DadosChequeClassInfo extends com.odi.ClassInfo {
/**
 * Array order fixes positions: entry k is position k+1 in DadosCheque.initializeContents and
 * flushContents, so all three must change together.
 */
static private com.odi.Field fields[] = {
	com.odi.Field.createInt("ODITheHashCode"),
	com.odi.Field.createString("agencia"),
	com.odi.Field.createString("conta"),
	com.odi.Field.createString("numeroCheque"),
	com.odi.Field.createString("identidade"),
	com.odi.Field.createString("valor"),
	com.odi.Field.createString("telefone"),
	com.odi.Field.createString("banco"),
	com.odi.Field.createClass("data", "com.fensaro.info.datas.Data"),
	com.odi.Field.createClass("chave", "com.fensaro.info.informacoesCredito.ChaveDadosCheque"),
	com.odi.Field.createClass("cgcCpf", "com.fensaro.info.identificacoes.CodigoPessoa"),
	com.odi.Field.createString("ddd"),
	com.odi.Field.createBoolean("confirmacaoTelefone"),
	com.odi.Field.createString("tipoCartao"),
	com.odi.Field.createClass("dataNascimentoCliente", "com.fensaro.info.datas.Data"),
	com.odi.Field.createString("nomeCliente"),
	com.odi.Field.createString("codigoCliente"),
	com.odi.Field.createString("origemDocumento"),
	com.odi.Field.createString("compensacao")
};
	public com.odi.IPersistent create() { 
			return new DadosCheque(this);
	}
	public Class getClassDescriptor() throws java.lang.ClassNotFoundException {
			return Class.forName("com.fensaro.info.informacoesCredito.DadosCheque");
	}
	public com.odi.Field[] getFields() {
			return fields;
	}
}
