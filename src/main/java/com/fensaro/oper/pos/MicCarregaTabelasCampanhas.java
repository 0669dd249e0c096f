/*
 * Loads the PDV's tables of items in campaign by casting the component to PDV and delegating to
 * it. The result is 0 on success, and 2 when a cast fails, which is reported as ERRO18 with an
 * invalid-object error.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

/** 
*	Representa a opera&ccedil;&atilde;o que carrega as tabelas de itens em campanha do PDV.
*/
public class MicCarregaTabelasCampanhas extends MicroOperacao
{
	public final int processa(Componente componente,EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
	{
		CSIDebug.println("MicCarregaTabelasCampanhas.processa - INICIO");
		int retorno = 0;
		try
		{
			((PDV)componente).carregaTabelasItensEmCampanha();
		}
		catch(ClassCastException e)
		{
			// This also catches a ClassCastException raised inside the table loading, not only the
			// one from casting componente.
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao (
				"Cast inválido",
				new ExcecaoObjetoInvalido(),
				componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, componente.getNumeroTransacao(),
				componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro,"ERRO18");
			retorno = 2;
		}
		return retorno;
	}
}
