/*
 * Describes TransacaoErroCamadaComunicacao to ODI: create builds an instance through its ClassInfo
 * constructor, getClassDescriptor loads the class by name, and getFields reports the persistent
 * fields.
 */
package com.fensaro.info.transacoes.sp.comunicacao;

/**
 * Class information for the persistent class TransacaoErroCamadaComunicacao.
 */
public final class TransacaoErroCamadaComunicacaoClassInfo extends com.odi.ClassInfo {

    public com.odi.IPersistent create() {
	return (com.odi.IPersistent)(new TransacaoErroCamadaComunicacao(this));
    }

    public TransacaoErroCamadaComunicacaoClassInfo() {
		super();
    }

    public Class getClassDescriptor() throws ClassNotFoundException {
	    return Class.forName("com.fensaro.info.transacoes.sp.comunicacao.TransacaoErroCamadaComunicacao");
    }

    /**
     * Empty, matching the hooks of TransacaoErroCamadaComunicacao, which handle no fields of their
     * own.
     */
    private static com.odi.Field[] fields =
	    new com.odi.Field[] {
			};

	public com.odi.Field[] getFields() {
		return fields;
	}
}
