/*
 * Holds a double value beside the attribute mask kept by DadoRegistro; the private no-argument
 * constructor requires both to be given.
 */
package com.fensaro.components.sdi.processadorInformacoes;

import com.fensaro.info.sdi.mascarasMapeamentoDados.MascaraAtributos;

public class DadoFloatSDI extends DadoRegistro {
	private double	valor;
	
	private DadoFloatSDI(){}
public DadoFloatSDI(double d, MascaraAtributos mascara) {
	super(mascara);
	valor = d;
}

	public double getDado(){
		return valor;
	} 
	
	public void setDado(double d){
		valor = d;
	} 
}
