/*
 * Enables the barcode scanner once and stores that fact in the CMOS redundancy. Every path,
 * including the failures, returns 0, so the state machine always continues on the common
 * alternative. A failed cast, scanner error or CMOS error is only logged through trataExcecaoMic
 * with its ERRO code. There is no retry and no operator prompt.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;

public class MicHabilitaScanner extends MicroOperacao
{
    public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
    {
        ControladorPerifericos control = componente.getPerifericos();
        GerenciadorCMOS cmos = null;
        
        try
		{
			// A CMOS manager that is not a GerenciadorCMOS raises ClassCastException here; that
			// case is logged as ERRO18.
			cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
		}
		catch (ClassCastException exc)
		{
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inv\u00E1lido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");

			// Even when the cast fails, the result is 0 rather than an error alternative.
			return 0;
		}

		try 
        {
        	// When no scanner is configured, the step does nothing and still returns 0.
        	if (control.getScanner() != null)
        	{
        	    control.getScanner().habilita();
        	    // This runs only if habilita did not throw, so the flag is never set for a scanner
        	    // that refused to enable.
        	    cmos.setScannerHabilitado(true); // guarda na redundancia a informação que o scanner está habilitado
        	}
            return 0;
        }
        catch (ExcecaoPerifericos e) 
		{
			// The scanner's own ExcecaoPerifericos is logged as ERRO5, and the flow carries on.
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Scanner", e, componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO5");
			
			return 0;
		}
		catch (ExcecaoNaoLocal e)
		{
			// An ExcecaoNaoLocal from the CMOS write is logged as ERRO3, and the flow carries on.
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO3");

			return 0;
		}
		
	}
}
