package com.fensaro.services.gui.dataInput;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * Exceção levantada quando se vai ser realizado a obtenção do item selecionado e o combo está com data basedo em códigos e nenhum item está selecionado
 */
public class ExcecaoNaoHaItemSelecionado extends ExcecaoLocal{
	/**
	 * Uses an empty message; only for code-based combos with no selection.
	 */
	public ExcecaoNaoHaItemSelecionado() {
		super("");
	}

	
	public ExcecaoNaoHaItemSelecionado(String codigo) 
	{
		super(codigo);
	}


}
