/*
 * Guards the Z reduction on the cash drawer. The GAVETA_BLOQUEIA_Z parameter decides whether an
 * open drawer must be closed first; if so, bloqueiaZ shows the close-drawer message and blocks
 * until it closes. Every path returns 0, failures included, and these are reported only through
 * the component's error handling, with ERRO19 for drawer errors and ERRO10 for other peripheral
 * errors.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;

/** micro espera reducao z e ve se gaveta esta aberta e se deve bloquear o z
 */
public class MicEsperaFechamentoGavetaReducao extends MicroOperacao {

    private static final String FECHAR_GAVETA = "ENOP11";

    public final int processa(
    	Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
    {

		// recupera os perifericos 
		ControladorPerifericos per = componente.getPerifericos();
	
		// testa a gaveta
		try {
			//recupera parametro que indica se gaveta bloqueia ou nao o Z
			boolean isGavetaBloqueiaZ = true;
			// Blocking is on by default; only a value that reads "false" after lowercasing and
			// trimming turns it off, e.g. " FALSE " disables it while "no" or "0" keep it on.
			if ( ParametrosGeraisPDV.getDescricao("GAVETA_BLOQUEIA_Z").toLowerCase().trim().equals(
				"false")) {
				isGavetaBloqueiaZ = false;
			}
			CSIDebug.println("MicEsperaFechamentoGavetaReducao :: bloqueia? "+isGavetaBloqueiaZ);
			if (!isGavetaBloqueiaZ) {
				CSIDebug.println("MicEsperaFechamentoGavetaReducao :: vou mudar o estado automaticamente");
				// With blocking off, the drawer is not checked at all.
				return 0;
			}
			//se esta aberta, espera fechar
			if (per.getTemGaveta() && per.getGaveta() != null && per.getGaveta().estaAberta()) {
				bloqueiaZ(per);
			}
		} 
		catch (ExcecaoPerifericos exc) {
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
					"Erro ocorrido na Gaveta", exc,	componente.getEstadoMacroOperacao(),
					new String[] {getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro,"ERRO19");
			return 0;
	    }
		catch (ExcecaoNaoLocal exc) {
	    	TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
	    			"Erro ocorrido em algum periferico", exc, componente.getEstadoMacroOperacao(),
	    			new String[] {getClass().getName()},
	    			componente.getNumeroTransacao(),
	    			componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
	    	componente.trataExcecaoMic(transacaoErro, "ERRO10");
			return 0;
	    }
    
	    return 0;    
	}
  
    /**
     * Any exception from the display or drawer propagates to the catch blocks in processa; the
     * Integer.MAX_VALUE timeout makes the wait effectively unbounded.
     */
    private void bloqueiaZ(ControladorPerifericos per) throws ExcecaoNaoLocal, ExcecaoPerifericos{
		
		per.limpaDisplay("Operador");
		per.imprimeDisplayOperador(MensagensPDV.getDescricao(FECHAR_GAVETA), "");
		per.getGaveta().esperaFechar(Integer.MAX_VALUE);
		per.limpaDisplay("Operador");    	
    }	
}
