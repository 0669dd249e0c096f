/*
 * Base for the typed record fields, holding only the MascaraAtributos while each subclass adds its
 * value. The protected constructor leaves the mask null until setMascara.
 */
package com.fensaro.components.sdi.processadorInformacoes;

import com.fensaro.info.sdi.mascarasMapeamentoDados.MascaraAtributos;

public class DadoRegistro {
	private MascaraAtributos	mascaraAtributo;
	
	protected DadoRegistro(){ }
public DadoRegistro(MascaraAtributos mascara) {
	super();
	
	mascaraAtributo = mascara;
}
	public MascaraAtributos getMascara()	{ return mascaraAtributo;}
	public void setMascara(MascaraAtributos mascara) { mascaraAtributo = mascara; } 

}
