package com.fensaro.components.av.gui.telaInformeCliente;

import com.fensaro.components.av.gui.genericComponents.InterfaceSaidaDadosTela;
import com.fensaro.services.exceptions.ExcecaoTela;

/**
 * Esta interface define as operações públicas que devem ser implementadas por um objeto <code>SaidaDadosTela</code>
 * da página de informar o nome do cliente. A interface é usada pelo objeto <code>TelaInformeCliente</code>.
 */
public interface IntSaidaTelaInformeCliente extends InterfaceSaidaDadosTela {

	/**
	 * Atualiza o nome do cliente no pedido do AV.
	 * @param	nome
	 */
	void atualizaNomeCliente(String nome) throws ExcecaoTela;

	/**
	 * Remove a tela atual
	 */
	public void removeTelaInformeCliente();

}
