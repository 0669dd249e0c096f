/*
 * Clears the operator display and writes there the message held by the CMOS manager. The CMOS
 * object is cast to GerenciadorCMOS first, and a failed cast is reported as ERRO18 without
 * touching the display. Failures from either display call are reported as ERRO2, and every handled
 * path returns 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;

public class MicRecuperaMsgDisplay extends MicroOperacao
{
	/** Método para processar a microoperacao
	 *  @param	cComponente
	 *  @param	cEventoTransicao
	 *  @param	macroOperacao
	 *  @return retorna 0(zero) 
	 */
	public final int processa(	Componente cComponente, 
								EventoTransicaoEstado cEventoTransicao,
								ParametroMacroOperacao macroOperacao)
	{
		//Efetua a cópia do controlador de periféricos
		ControladorPerifericos controladorPerifericos	= cComponente.getPerifericos();
		// Starts as null because the cast happens inside the try; later code runs only after the
		// cast succeeds, since the catch returns.
		GerenciadorCMOS			cmos					= null;
		
		try
		{
			
			//Efetua a cópia do CMOS
			cmos = (GerenciadorCMOS)cComponente.getPerifericos().getCmos();
			
		}
		catch(ClassCastException cce)
		{
			//CASTING INVALIDO PARA CMOS
			TransacaoErroDadoInvalido transacao = TransacaoErroDadoInvalido.getTransacao( 
					"Cast inválido", new ExcecaoObjetoInvalido(), 
					cComponente.getEstadoMacroOperacao( ), new String[]{ this.getClass( ).getName( ) }, this.getNumeroTransacao( cComponente ),
					cComponente.getConfiguracao( ).getNumeroComponente( ), cComponente.getConfiguracao( ).getCodigoLoja( ) );
			//Trata a exceção
			cComponente.trataExcecaoMic( transacao, "ERRO18" );
			// Returns the same 0 as the normal path, so the cast failure is signalled only through
			// trataExcecaoMic.
			return 0;
		}

		// Clearing comes first so the CMOS message replaces the earlier content; if clearing
		// throws, the message is not printed.
		try
		{
			//Limpa o display do operador
			controladorPerifericos.limpaDisplay("Operador");
			
			controladorPerifericos.imprimeDisplayOperador( ((GerenciadorCMOS) cmos).getMensagemDisplay(), "" );
		
		}
		catch( ExcecaoNaoLocal enl )
		{
			// Either display call failing ends here, and execution then falls through to return 0.
			TransacaoErroPerifericos transacao =
				TransacaoErroPerifericos.getTransacao( "Erro ocorrido no Display", enl,
				cComponente.getEstadoMacroOperacao( ), new String[]{ this.getClass( ).getName( ) }, this.getNumeroTransacao( cComponente ),
				cComponente.getConfiguracao( ).getNumeroComponente( ), cComponente.getConfiguracao( ).getCodigoLoja( ) );
			//Trata a exceção
			cComponente.trataExcecaoMic( transacao, "ERRO2" );
		}
		
		//Retorna
		return 0;
	}
}
