/*
 * Queue operations contract, implemented by Fila through delegation to ListaLigada.
 */
package com.fensaro.info.tiposGerais;

import java.util.Enumeration;

public interface IntFila
{

	Object elementoAtual();

	Enumeration elementos();

	void inclui(Object o);

	Object remove();

	int tamanho();

}
