/*
 * Orders DadosConfComponente objects by the integer parsed from their numero's value.
 */
package com.fensaro.info.parametrizacoes;

import java.util.Comparator;

//*****************************************************************************
//Definição: Classe que tem como objetivo ordenar objetos do tipo
//           DadosConfComponente.
//*****************************************************************************

public class ComparatorElementosComponentes implements Comparator {

	public int compare(Object o1, Object o2) {
		DadosConfComponente conf1 = (DadosConfComponente)o1;
		DadosConfComponente conf2 = (DadosConfComponente)o2;
		// If either numero is null, the pair compares as equal.
		if (conf1.getNumero() != null && conf2.getNumero() != null)
		{
			int n1 = Integer.parseInt(conf1.getNumero().getValor());
			int n2 = Integer.parseInt(conf2.getNumero().getValor());
			// For example, "3" and "10" give 3-10=-7, so 3 sorts first; a non-numeric value throws
			// NumberFormatException.
			return n1 - n2;
		}
		return 0;
	}
}
