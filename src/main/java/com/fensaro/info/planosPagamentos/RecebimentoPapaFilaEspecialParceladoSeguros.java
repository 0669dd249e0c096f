/*
 * Subtype of RecebimentoPapaFila with no fields or behaviour of its own. Its constructor calls the
 * parent, which throws ExcecaoDadoInvalido for a null contract number.
 */
package com.fensaro.info.planosPagamentos;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;

public class RecebimentoPapaFilaEspecialParceladoSeguros extends RecebimentoPapaFila {
	/**
	 * Indica o identificador de versao para o serializador
	 */
	private static final long serialVersionUID = -7762586488375028118L;

	public RecebimentoPapaFilaEspecialParceladoSeguros(ChaveString novoNumeroContrato, String id)
		throws ExcecaoDadoInvalido {
		super(novoNumeroContrato, id);
	}
}
