/*
 * Describes TransacaoEnvioMensagemComponente to ODI: create builds an instance through its
 * ClassInfo constructor, getClassDescriptor resolves the class by name, and getFields lists the
 * three persistent fields.
 */
package com.fensaro.info.transacoes.sp.comunicacao;

/**
 * Class information for the persistent class TransacaoEnvioMensagemComponente.
 */
public final class TransacaoEnvioMensagemComponenteClassInfo extends com.odi.ClassInfo {

    public com.odi.IPersistent create() {
	return (com.odi.IPersistent)(new TransacaoEnvioMensagemComponente(this));
    }

    public TransacaoEnvioMensagemComponenteClassInfo() {
		super();
    }

    public Class getClassDescriptor() throws ClassNotFoundException {
	    return Class.forName("com.fensaro.info.transacoes.sp.comunicacao.TransacaoEnvioMensagemComponente");
    }

    /**
     * This order sets field positions 1 to 3, the indices used by initializeContents and
     * flushContents.
     */
    private static com.odi.Field[] fields =
	    new com.odi.Field[] {
		 com.odi.Field.createString("codigoComponente")
		,com.odi.Field.createClass("mensagem", "com.fensaro.services.comm.mensagens.Mensagem")
		,com.odi.Field.createBoolean("retry")
			};

	public com.odi.Field[] getFields() {
		return fields;
	}
}
