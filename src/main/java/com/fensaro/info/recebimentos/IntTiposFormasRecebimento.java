/*
 * Numeric codes for kinds of receipt form; as interface fields they are implicitly public, static
 * and final.
 */
package com.fensaro.info.recebimentos;

public interface IntTiposFormasRecebimento {
public final int DINHEIRO=1;
	public final int CHEQUE=2;
	public final int GENERICA=3;
	public final int CARTAO=4;
	public final int CANC_TEF=7;
	public final int TEF=5;
	public final int TICKET_ON_LINE=6;
	public final int FINANCIAMENTO=7;
	public final int CONVENIO=8;
	public final int VALE_PRESENTE=9; 
}
