package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.av.AssistenteVendas;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;

/**
* Classe MicAV
* usada pelo componente Assistente de Venda
*/


public abstract class MicAV extends MicroOperacao
{
	/**
	 * Subclasses implement the real work here; the generic overload below has already checked and
	 * cast the component, so av is never null.
	 */
	public abstract int processa(AssistenteVendas av, EventoTransicaoEstado evento, ParametroMacroOperacao parametros)throws ExcecaoNaoLocal;
	/**
	 * Any component that is not an AssistenteVendas, null included, is rejected with
	 * ExcecaoNaoLocal instead of a ClassCastException.
	 */
	public int processa(Componente c, EventoTransicaoEstado evento, ParametroMacroOperacao parametros)throws ExcecaoNaoLocal
	{
		/* Por default, verifica se recebeu como parametro uma instancia do nivel lojico AV */
		if(c != null && c instanceof AssistenteVendas)
			return processa((AssistenteVendas)c , evento, parametros);
		else
			throw new ExcecaoNaoLocal(new ExcecaoDadoInvalido("MSG_ERRO_PARAM_MIC"),"MSG_ERRO_PARAM_MIC");
	}
}
