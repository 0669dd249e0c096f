/*
 * Stores a primitive int beside the inherited attribute mask, so the value can never be null and
 * starts as passed to the constructor.
 */
package com.fensaro.components.sdi.processadorInformacoes;

import com.fensaro.info.sdi.mascarasMapeamentoDados.MascaraAtributos;

public class DadoIntegerSDI extends DadoRegistro {
	private int	valor;
	
	private DadoIntegerSDI(){}
public DadoIntegerSDI(int v, MascaraAtributos mascara) {
	super(mascara);
	valor = v;
}
	public int getDado(){
		return valor;
	} 
	
	public void setDado(int v){
		valor = v;
	} 
}
