/*
 * Declares one lookup that returns a TipoPeriferico configuration for a numeric peripheral type
 * within a named company, and reports failures through checked exceptions.
 */
package com.fensaro.services.comm.interfacesGui;

import com.fensaro.devices.config.TipoPeriferico;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

public interface IntCadastroTipoPerifericoGui {
	/**
	 * The type is keyed by a long here, while the other Cadastro lookups take a String seq.
	 */
	TipoPeriferico buscaTipoPeriferico(long tipoPeriferico, String nomeEmpresa)
		throws ExcecaoObjetoInexistente,
		ExcecaoErroCAD,
		ExcecaoComunicacaoComServidor,
		ExcecaoEventoNaoAutorizado;
}
