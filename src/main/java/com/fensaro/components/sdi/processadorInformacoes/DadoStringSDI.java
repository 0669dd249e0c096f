/*
 * Holds a String value beside the inherited attribute mask; the value may be replaced later
 * through setDado.
 */
package com.fensaro.components.sdi.processadorInformacoes;

import com.fensaro.info.sdi.mascarasMapeamentoDados.MascaraAtributos;

public class DadoStringSDI extends DadoRegistro {
	private String	valor;
	
	private DadoStringSDI(){}
public DadoStringSDI(String s, MascaraAtributos mascara) {
	super(mascara);
	valor = s;
}

	public String getDado(){
		return valor;
	}
	
	public void setDado(String v){
		valor = v;
	}
}
