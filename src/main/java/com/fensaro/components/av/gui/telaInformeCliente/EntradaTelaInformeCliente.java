package com.fensaro.components.av.gui.telaInformeCliente;

import com.fensaro.components.av.AssistenteVendas;
import com.fensaro.components.av.gui.genericComponents.EntradaDadosTela;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;

/**
 *	A classe <code>EntradaTelaInformeCliente</code> captura as entradas de dados da Screen Informe Cliente e
 *	as transfere para o controlador.
 */
public class EntradaTelaInformeCliente extends EntradaDadosTela implements IntEntradaTelaInformeCliente {

	/**
	 *	Cria um novo <code>EntradaTelaInformeCliente</code>.
	 *
	 */
	public EntradaTelaInformeCliente(AssistenteVendas av) throws ExcecaoDadoInvalido {
		// Adds nothing of its own; all capture behaviour comes from EntradaDadosTela, and
		// construction fails with ExcecaoDadoInvalido under the same rules as the parent.
		super(av);
	}
}
