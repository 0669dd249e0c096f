package com.fensaro.components.av.gui.telaSelecaoVendedor;

import com.fensaro.components.av.gui.genericComponents.InterfaceEntradaDadosTela;
import com.fensaro.services.exceptions.ExcecaoTelaGenerica;

public interface IntEntradaTelaSelecaoVendedor
	extends InterfaceEntradaDadosTela {

	/**
	 * Message key used when the event for the function code does not exist.
	 */
	static final String MSG_ERR_FUNCAO_NAO_ENCONTRADA =
		"MSG_ERR_FUNCAO_NAO_ENCONTRADA";

	/**
	 * Message key used when no user passes both filters.
	 */
	static final String MSG_ERR_USUARIOS_INEXISTENTES =
		"MSG_ERR_USUARIOS_INEXISTENTES";

    /**
     * Método que retorna o array de usuários já filtrados
     * 
     * @return array de usuários
     * @throws ExcecaoTelaGenerica Excecao generica do componente de Tela
     */
	public String[][] getVendedores()
		throws ExcecaoTelaGenerica;

}
