/*
 * Describes ParamsTransCancelamentoPagamento to the com.odi store. It declares the one persistent
 * string field and creates empty instances through the constructor that takes a ClassInfo; the
 * store then fills those instances with initializeContents.
 */
package com.fensaro.info.paramsCTF;

/**
 * ClassInfo de ParamsTransCancelamentoPagamento.
 */
public final class ParamsTransCancelamentoPagamentoClassInfo extends com.odi.ClassInfo {

	/**
	 * This single entry is the field that ParamsTransCancelamentoPagamento reads and writes at
	 * index 1 in initializeContents and flushContents.
	 */
	private static com.odi.Field[] fields =  {
		com.odi.Field.createString("nsuCancelamento"),
	};

	/** 
	 * The generated class info class for ParamsTransCancelamentoPagamento.
	 */
	public ParamsTransCancelamentoPagamentoClassInfo(){}

	/**
	 * Allocates a ParamsTransCancelamentoPagamento.
	 * @see ParamsTransCancelamentoPagamento#ParamsTransCancelamentoPagamento(com.odi.ClassInfo)
	 */
	public com.odi.IPersistent create() {
		return new ParamsTransCancelamentoPagamento(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.paramsCTF.ParamsTransCancelamentoPagamento");
	}

	public com.odi.Field[] getFields() {
		return fields;
	}
}
