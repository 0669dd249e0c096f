package com.fensaro.components.av.gui.telaSelecaoVendedor;

import com.fensaro.components.av.gui.genericComponents.InterfaceSaidaDadosTela;
import com.fensaro.services.exceptions.ExcecaoTelaGenerica;

/**
 * Output contract of the seller-selection screen, recording which seller was chosen.
 */
public interface IntSaidaTelaSelecaoVendedor extends InterfaceSaidaDadosTela {

	/**
	 * Message key used when the chosen seller code matches no user.
	 */
	static final String MSG_ERR_USU_EXC = "MSG_ERR_USU_EXC";

    /**
     * Método que informa o vendedor atual
     * 
     * @param codigoVendedor String
     * @throws ExcecaoTelaGenerica Excecao generica do componente de tela
     */
	public void setVendedorAtual(String codigoVendedor) throws ExcecaoTelaGenerica;
		
			
}
