/*
 * Returns 1 when the REDUCAO_PAPEL_PAUSA parameter reads true, otherwise 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;

/**
* Verifica se existe reducao do papel. 
*/

public class MicDefineImpressaoPausa extends MicroOperacao {

	public int processa(Componente componente, EventoTransicaoEstado eventoTransacao,
							ParametroMacroOperacao parametroMacroOperacao) throws ExcecaoNaoLocal {
	
		// No existence check or trim is done here: Boolean(String) treats null, or any text other
		// than "true" in any letter case, including " true" with a space, as false.
		if ((new Boolean(ParametrosGeraisPDV.getDescricao(
				"REDUCAO_PAPEL_PAUSA"))).booleanValue()) {
			
			return 1;
		}
		
		return 0;
	}	
}
