/*
 * Option-vector entry holding a DadosOpcaoMenu value; two entries are equal only when both are
 * this type, the inherited comparison agrees, and Procedimentos.compara returns true for their
 * values.
 */
package com.fensaro.info.opcoesMenu;

import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.util.Procedimentos;

public class DadoOpcaoVetorOpcaoMenu extends DadoOpcaoVetor {
	private DadosOpcaoMenu valor;

	public boolean equals(Object obj)
	{
	if(!(obj instanceof DadoOpcaoVetorOpcaoMenu)) return false;
	if(super.equals(obj)) {
	DadoOpcaoVetorOpcaoMenu d = (DadoOpcaoVetorOpcaoMenu)obj;
	return (Procedimentos.compara(getValor(), d.getValor()));
	}
	return false;
	}

	public DadosOpcaoMenu getValor() {
	return valor;
	}


public static void main(String[] args) {
}


public void setValor(DadosOpcaoMenu val) {
	valor = val;
}
}
