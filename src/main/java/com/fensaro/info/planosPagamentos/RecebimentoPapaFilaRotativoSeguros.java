/*
 * Adds no state. The parent's equals tests only instanceof RecebimentoPapaFila, so this can equal
 * another subtype that has the same id and contract number.
 */
package com.fensaro.info.planosPagamentos;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;

public class RecebimentoPapaFilaRotativoSeguros extends RecebimentoPapaFila {
	/**
	 * Indica o identificador de versao para o serializador
	 */
	private static final long serialVersionUID = 3165462221563425711L;
	
	public RecebimentoPapaFilaRotativoSeguros(ChaveString novoNumeroContrato, String id)
		throws ExcecaoDadoInvalido {
		super(novoNumeroContrato, id);
	}
}
