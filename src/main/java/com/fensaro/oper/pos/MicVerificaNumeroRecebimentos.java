/*
 * Resets the CMOS total discount to zero once the number of receipts has reached zero. processa
 * casts the peripherals' CMOS to GerenciadorCMOS, reporting ERRO18 and returning 2 if that fails.
 * It returns 0 after the reset, 2 with ERRO3 when the CMOS write fails, and 1 when receipts
 * remain.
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
import com.fensaro.util.CSIBigDecimal;

public class MicVerificaNumeroRecebimentos extends MicroOperacao
{
    
	public MicVerificaNumeroRecebimentos()
	{
	}
	
	/**
	 * Verifica se o numero de recebimentos zerou. Se zerou deve o total de descontos deve ser
	 * zerado.
	 */
	public final int processa( Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao )
	{
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = null;
		try
		{
			cmos = (GerenciadorCMOS)control.getCmos();
		}
		catch( java.lang.ClassCastException e )
		{
			TransacaoErroDadoInvalido transacaoErro =
				TransacaoErroDadoInvalido.getTransacao( "Cast inv\u00e1lido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[]{ getClass().getName() }, getNumeroTransacao( componente ), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja() );
			componente.trataExcecaoMic( transacaoErro, "ERRO18" );
			return 2;
		}
		
		//Se o numero de recebimentos e zero, entao zera o total de descontos
		if( cmos.getNumRecebimento() == 0 )
		{
			try
			{
				// The CMOS write can fail with ExcecaoNaoLocal, which is reported as a peripheral
				// error instead of being passed to the caller.
				cmos.setTotalDesconto( CSIBigDecimal.getZero() );
				return 0;
			}
			catch( ExcecaoNaoLocal e )
			{
				TransacaoErroPerifericos transacaoErro =
					TransacaoErroPerifericos.getTransacao( "Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(), new String[]{ getClass().getName() }, getNumeroTransacao( componente ), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja() );
				componente.trataExcecaoMic( transacaoErro, "ERRO3" );
				return 2;
			}
		}
		
		// Any non-zero count, negative included, leaves the discount total as it is.
		return 1;
	}
}
