/*
 * Pairs a Data value with the MascaraAtributos kept by DadoRegistro; the private no-argument
 * constructor makes callers supply both.
 */
package com.fensaro.components.sdi.processadorInformacoes;

import com.fensaro.info.datas.Data;
import com.fensaro.info.sdi.mascarasMapeamentoDados.MascaraAtributos;

public class DadoDataSDI extends DadoRegistro {
	private Data	valor;
	
	private DadoDataSDI(){}
public DadoDataSDI(Data d, MascaraAtributos mascara) {
	super(mascara);
	valor = d;
}
	public Data getDado(){
		return valor;
	} 
	
	public void setDado(Data d){
		valor = d;
	} 
}
