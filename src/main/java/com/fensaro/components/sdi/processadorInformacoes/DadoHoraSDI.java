/*
 * Wraps a Hora value with its attribute mask; unlike its sibling classes, the accessors are
 * getHora and setHora rather than getDado and setDado.
 */
package com.fensaro.components.sdi.processadorInformacoes;

import com.fensaro.info.datas.Hora;
import com.fensaro.info.sdi.mascarasMapeamentoDados.MascaraAtributos;

public class DadoHoraSDI extends DadoRegistro {
	private Hora	valor;
	
	private DadoHoraSDI(){}
public DadoHoraSDI(Hora h, MascaraAtributos mascara) {
	super(mascara);
	valor = h;
}
	public Hora getHora(){
		return valor;
	} 
	
	public void setHora(Hora h){
		valor = h;
	} 
}
