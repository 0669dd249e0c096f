package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;

/**
 * Essa micro-operação servirá para criar uma transição alternativa no fluxo do
 * componente a partir do momento que o objeto CMOS enviar o comando para ele
 * desviar para essa alternativa.
 */
public class MicRedirecionaFluxo extends MicroOperacao
{
	/**
	 * Returns 1 when the CMOS asked for the alternative transition, 0 when not, and 2 when the
	 * CMOS is not a GerenciadorCMOS.
	 */
	public final int processa(	Componente cComponente, 
								EventoTransicaoEstado cEventoTransicao,
								ParametroMacroOperacao macComandaFimTransacao)
	{
		//Efetua a cópia do CMOS
		GerenciadorCMOS cmos;
		try
		{
			cmos = ( GerenciadorCMOS )cComponente.getPerifericos( ).getCmos( );
		}
		catch ( ClassCastException cce )
		{
			//CASTING INVALIDO PARA CMOS
			TransacaoErroDadoInvalido transacao = TransacaoErroDadoInvalido.getTransacao( 
				"Cast inválido", new ExcecaoObjetoInvalido( ), 
				cComponente.getEstadoMacroOperacao( ), new String[]{ this.getClass( ).getName( ) }, this.getNumeroTransacao( cComponente ),
				cComponente.getConfiguracao( ).getNumeroComponente( ), cComponente.getConfiguracao( ).getCodigoLoja( ) );
			//Trata a exceção
			cComponente.trataExcecaoMic( transacao, "ERRO18" );
			return 2;
		}
		if(cmos.getRedirecionaFluxo())
		{
			try
			{
				// The flag is cleared so the redirect is taken once per CMOS request; if clearing
				// fails, ERRO3 is reported but 1 is still returned and the flag may remain set.
				cmos.setRedirecionaFluxo( false );
			}
			catch ( ExcecaoNaoLocal e )
			{
				TransacaoErroPerifericos transacao =
					TransacaoErroPerifericos.getTransacao( "Erro ocorrido na CMOS", new ExcecaoObjetoInvalido( ),
					cComponente.getEstadoMacroOperacao( ), new String[]{ this.getClass( ).getName( ) }, this.getNumeroTransacao( cComponente ),
					cComponente.getConfiguracao( ).getNumeroComponente( ), cComponente.getConfiguracao( ).getCodigoLoja( ) );
				//Trata a exceção
				cComponente.trataExcecaoMic( transacao, "ERRO3" );
			}
			return 1;
		}
		return 0;
	}
}
