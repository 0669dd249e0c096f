/*
 * Describes RespostaCargaDeBase to the persistence library: create yields a blank object through
 * the constructor reserved for class info, getClassDescriptor loads the class by name, and
 * getFields lists the stored fields.
 */
package com.fensaro.info.mensagens.cargaDeBase;

public final class RespostaCargaDeBaseClassInfo extends com.odi.ClassInfo {
/**
 * Entry order matches field numbers 1 to 6 in RespostaCargaDeBase's initializeContents and
 * flushContents, so a new field must go at the same position in all three.
 */
private static com.odi.Field fields[] = {
	com.odi.Field.createInt("ODITheHashCode"),
	com.odi.Field.createString("numeroComponente"),
	com.odi.Field.createClass("data", "com.fensaro.info.datas.Data"),
	com.odi.Field.createInt("base"),
	com.odi.Field.createClass("transacaoErro", "com.fensaro.info.transacoes.erro.TransacaoErro"), 
	com.odi.Field.createInt( "ulg" )
	
	
	
};

//-----------------------------------------------------------------------------
/**
 * Method create.
 * @return IPersistent
 */
public com.odi.IPersistent create() {
	return new RespostaCargaDeBase(this);
}

//-----------------------------------------------------------------------------
/**
 * Method getClassDescriptor.
 * @return Class
 * @throws ClassNotFoundException
 */
public Class getClassDescriptor() throws ClassNotFoundException {
	return Class.forName("com.fensaro.info.mensagens.cargaDeBase.RespostaCargaDeBase");
}

//-----------------------------------------------------------------------------
/**
 * Method getFields.
 * @return Field[]
 */
public com.odi.Field[] getFields() {
	return fields;
}
}
