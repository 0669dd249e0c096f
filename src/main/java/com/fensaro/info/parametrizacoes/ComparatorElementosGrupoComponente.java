/*
 * Orders DadosGrupoComponente objects by the text of their descricao, using String.compareTo.
 */
package com.fensaro.info.parametrizacoes;

import java.util.Comparator;

//*****************************************************************************
//Definição: Classe que tem como objetivo ordenar objetos do tipo
//           DadosGrupoComponente.
//*****************************************************************************

public class ComparatorElementosGrupoComponente implements Comparator {

	public int compare(Object o1, Object o2) {
		DadosGrupoComponente dados1 = (DadosGrupoComponente)o1;
		DadosGrupoComponente dados2 = (DadosGrupoComponente)o2;
		// A null descricao on either side makes the pair compare as equal.
		if (dados1.getDescricao() != null && dados2.getDescricao() != null)
		{
			// The comparison is case-sensitive by character code, so "Zinco" sorts before "arame".
			return dados1.getDescricao().getValor().compareTo(dados2.getDescricao().getValor());
		}
		return 0;
	}
}
