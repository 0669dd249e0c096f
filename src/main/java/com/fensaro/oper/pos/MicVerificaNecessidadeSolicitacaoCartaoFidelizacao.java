package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;

/**
 * Verifica o parâmetro geral PEDE_CARTAO_FIDELIZACAO removendo a necessidade do evento de captacao de dados
 */
public class MicVerificaNecessidadeSolicitacaoCartaoFidelizacao extends MicroOperacao
{
	private String PEDE_CARTAO_FIDELIZACAO;
	
	/**
	 * Método principal de microoperações
	 *
	 * @param componente Contexto da microoperação.
	 * @param evento Evento Captado.
	 * @param macroOperacao Parâmetros da Macro Operação
	 *
	 * @return O código correspondente ao próximo passo a ser seguido.
	 */
	public final int processa( final Componente componente, final EventoTransicaoEstado evento,
		final ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal
	{
		// Only the text "true", ignoring case and surrounding spaces, keeps the request for the
		// loyalty card. Any other value, including an empty one, returns 1, so the card is not
		// requested.
		if( !ParametrosGeraisPDV.getDescricao("PEDE_CARTAO_FIDELIZACAO").trim().equalsIgnoreCase("true") ) // Não captura dados do cartão do cliente
		{
			return 1;
		}
		else 
		{
			// 0 means the loyalty card must be requested.
			return 0;
		}
	}
}
