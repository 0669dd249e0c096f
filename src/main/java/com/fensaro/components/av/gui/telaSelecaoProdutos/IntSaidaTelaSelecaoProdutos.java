package com.fensaro.components.av.gui.telaSelecaoProdutos;

import com.fensaro.components.av.gui.genericComponents.InterfaceSaidaDadosTela;
import com.fensaro.services.exceptions.ExcecaoTelaGenerica;

import java.util.Enumeration;

/**
 * Output side of the product selection screen: the screen pushes updated item and warranty lists
 * back, and a null enumeration means that list was not changed.
 */
public interface IntSaidaTelaSelecaoProdutos extends InterfaceSaidaDadosTela {
	/**
	 * Mtodo que recebe o enumerador para a lista de itens a ser mostrado na
	 * tela em questo, onde essa tela ser chamada. Obs: Se a lista da nulo
	 * significa que a mesma no foi modificada.
	 */
	public void atualizaItens(Enumeration enumeracao,
		Enumeration listaGarantias,
		boolean listaRemocao)
		throws ExcecaoTelaGenerica;
	/**
	 * Mtodo que recebe o enumerador para a lista de itens a ser mostrado na
	 * tela em questo, onde essa tela ser chamada e informa se quer ou no
	 * atualizar o valor total. Obs: Se a lista da nulo significa que a mesma
	 * no foi modificada.
	 */
	public void atualizaItens(Enumeration enumeracao,
		Enumeration listaGarantias,
		boolean listaRemocao,
		boolean atualizaValorTotal)
		throws ExcecaoTelaGenerica;
	/**
	 * Mtodo que gera a transao de LOG.
	 * 
	 * @throws ExcecaoTelaGenerica
	 */
	public void geraTransacaoLOG()
		throws ExcecaoTelaGenerica;
}
