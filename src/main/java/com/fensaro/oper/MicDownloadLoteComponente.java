/*
 * Micro-operation whose processa ignores its three arguments and returns 0 at once, with no other
 * effect.
 */
package com.fensaro.oper;

import com.fensaro.components.Componente;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;

public class MicDownloadLoteComponente extends MicroOperacao
{

	public MicDownloadLoteComponente()
    {
        super();
    }

    public final int processa(	Componente componente,
            					EventoTransicaoEstado evento,
            					ParametroMacroOperacao macroOperacao)
    {
    	return 0;
    }


}
