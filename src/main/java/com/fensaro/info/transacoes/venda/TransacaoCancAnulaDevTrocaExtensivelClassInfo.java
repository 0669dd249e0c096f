/*
 * Tells the com.odi store how TransacaoCancAnulaDevTrocaExtensivel is persisted: its three array
 * fields (booleans, longs and Objects), how to build an empty instance, and which class it
 * describes.
 */
package com.fensaro.info.transacoes.venda;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class TransacaoCancAnulaDevTrocaExtensivelClassInfo extends ClassInfo {
	
	private static Field[] fields =  
    {  
		Field.createBooleanArray("atributosBooleanos",1),
		Field.createLongArray("atributosLong",1),
		Field.createClassArray("atributosObject", "java.lang.Object",1) 
    };  
	//odi
	public IPersistent create() {
		// Uses the ClassInfo constructor, which skips inicializaArrays, so the arrays stay unset
		// until initializeContents loads them from the store.
		return new TransacaoCancAnulaDevTrocaExtensivel(this);
	}
	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.transacoes.venda.TransacaoCancAnulaDevTrocaExtensivel");
	}
	public Field[] getFields() {
		return fields;
	}
}
