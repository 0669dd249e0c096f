/*
 * Supplies a fixed row of two string columns built from the label given to the constructor. Column
 * 0 reads "COD " plus the label, and every other position reads "DESCRICAO " plus it.
 */
package com.fensaro.services.gui.browser;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.query.InterfaceLine;

public class LinhaCategoriaFiscal implements InterfaceLine {
	
	String nLinha;

	public LinhaCategoriaFiscal() {
	}
	
	public LinhaCategoriaFiscal(String nLinha){
		this.nLinha = nLinha;
	}

	/**
	 * Every position other than 0 gets the description text, including negative positions and 2 or
	 * more. With the no-argument constructor nLinha stays null, so StringBuffer appends "null" and
	 * column 0 reads "COD null".
	 */
	public Dado getDado(int posDado) {
		DadoString d = new DadoString();
		if (posDado == 0) {
			d.setValor(new StringBuffer("COD ").append(nLinha).toString());
		}
		else {
			d.setValor(new StringBuffer("DESCRICAO ").append(nLinha).toString());
		}
		return d;
	}

	public int getQtdeColunas() {
		return 2;
	}
}
