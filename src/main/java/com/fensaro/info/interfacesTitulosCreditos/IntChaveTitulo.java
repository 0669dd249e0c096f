/*
 * The key of a credit title, with two type tags, REC and RES, equality, a string form and a byte
 * serialisation that can throw.
 */
package com.fensaro.info.interfacesTitulosCreditos;

public interface IntChaveTitulo {
	public final String CHAVE_TIPO_RECEBIMENTO = "REC";
	public final String CHAVE_TIPO_RESUMO = "RES";
	public abstract boolean equals(Object obj);
	public byte[] getSerialValue()throws Exception;
	public String toString();
	
	public abstract void touch();
}
