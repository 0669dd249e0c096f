/*
 * Micro-operation with no behaviour: getInstancia returns null and processa always returns -1.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;

public class MicProcessamentoItem extends MicroOperacao
{
    public final static MicroOperacao getInstancia()
    {
        return null;
    }

    public final int processa(Componente componente,
    		EventoTransicaoEstado eventoTransicao,
			ParametroMacroOperacao macroOperacao)
    {
        return -1;
    }
}
