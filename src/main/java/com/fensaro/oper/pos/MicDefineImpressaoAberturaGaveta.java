/*
 * Returns 1 when the REDUCAO_PAPEL_ABERTURA_GAVETA parameter exists and reads true, otherwise 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;

/**
 * Verifica se existe redução do papel na abertura de gaveta
*/
public class MicDefineImpressaoAberturaGaveta extends MicroOperacao {

	public int processa(Componente componente, EventoTransicaoEstado eventoTransacao, 
							ParametroMacroOperacao parametroMacroOperacao) throws ExcecaoNaoLocal {

		// The "false" default gives 0 when the constant is missing or the lookup throws.
		String reducaoPapelAberturaGaveta = "false";
	
		try {
			
			if (ParametrosGeraisPDV.existeConstante("REDUCAO_PAPEL_ABERTURA_GAVETA")) {
			
				reducaoPapelAberturaGaveta = (ParametrosGeraisPDV.getDescricao(
						"REDUCAO_PAPEL_ABERTURA_GAVETA").trim());
			}
			
		} catch (Exception e) {  }
	
		// Boolean(String) is true only for "true" in any letter case, after trim; for example
		// "TRUE" gives 1, while "1" or "yes" gives 0.
		if (new Boolean(reducaoPapelAberturaGaveta).booleanValue()) return 1;
		
		return 0;
	}	
}
