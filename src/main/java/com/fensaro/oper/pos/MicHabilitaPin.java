/*
 * Enables the PIN pad and records in the CMOS redundancy that it is enabled. The result tells the
 * state machine where to go next: 0 when the pad is enabled or none is configured, and 2
 * (AlternativaDois) when enabling cannot be finished. A peripheral error with code PER86 is
 * handled by disabling the pad and trying again straight away. Any other peripheral error asks the
 * operator whether to retry (ENTRA) or give up. Display, keyboard and CMOS failures are logged
 * through trataExcecaoMic with an ERRO code before returning 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;

/**
 * Microoperação para habilitar o Pin Pad.
 */
public class MicHabilitaPin extends MicroOperacao
{
    public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
    {
    	
        ControladorPerifericos control = componente.getPerifericos();
        GerenciadorCMOS cmos = null;
        
		try
		{
			// If getCmos does not return a GerenciadorCMOS, the cast throws ClassCastException,
			// which is logged as ERRO18 and leads to path 2.
			cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
		}
		catch (ClassCastException exc)
		{
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inv\u00E1lido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");

			return 2; // AlternativaDois
		}
		
        // The loop ends only through a return; each continue repeats the whole enable attempt.
        while (true) {
		    try 
		    {
		    	// With no PIN pad configured, nothing is enabled and the CMOS flag is left as it
		    	// was, yet the result is still 0.
		    	if (control.getPin() != null)
		    	{
		    	    control.getPin().habilita();
		    	    // The flag is written only after habilita returns without throwing, so the
		    	    // redundancy never marks a pad enabled whose enable call failed.
		    	    cmos.setPinHabilitado(true); // guarda na redundancia a informações que o pinPad está habilitado
		    	}

		        return 0;
		    }
		    catch (ExcecaoPerifericos e)
		    {
		        // For PER86 the pad is disabled first, any error from that disable is ignored, and
		        // the enable is retried without asking the operator.
		        if (e.getCodigo().equals("PER86")) // desabilita o pinPad e tenta habilitar de novo
		        {
		            try
		            {
		                control.getPin().desabilita();
		            }
		            catch (ExcecaoPerifericos e1) {}
		            
		            continue;
		        }
		        
		        EventoTeclado eventoTeclado = null;
		        
				try
				{		    
	                control.limpaDisplay("Operador");
	                control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV418"), "", new String[] { "ENTRA", "VOLTA" } );
	    		    // The read result is cast to EventoTeclado, so the finalizing key can be
	    		    // checked below.
	    		    eventoTeclado = (EventoTeclado) control.leDados(new long[] { 1L });
				}
				catch (ExcecaoNaoLocal exc)
				{
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", exc, componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro, "ERRO9");
					
					return 2; // AlternativaDois
				}

		        // ENTRA retries the enable; VOLTA or any other finalizing key abandons it with
		        // path 2.
		        if (eventoTeclado.getTeclaFinalizadora().equals("ENTRA")) {
		            continue;
		        }
		        return 2; // AlternativaDois
		    }
		    catch (ExcecaoNaoLocal e)
			{
				// Any ExcecaoNaoLocal raised in the try, including one from setPinHabilitado, is
				// reported as a CMOS error with ERRO3.
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO3");

				return 2; // AlternativaDois
			}
		}
	}
}
