/*
 * Disables the document reader, when one is configured, and then marks it disabled in the CMOS
 * through setLeitorDocumentoHabilitado(false). The device call comes first, so a reader error
 * leaves the CMOS flag untouched and is reported under ERRO31. A CMOS write error after a
 * successful disable is reported under ERRO3. A CMOS object that is not a GerenciadorCMOS is
 * reported under ERRO18 before any device is touched. With no reader configured nothing changes,
 * and every path returns 0.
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
import com.fensaro.util.CSIDebug;

public class MicDesabilitaLeitorDocumento extends MicroOperacao 
{
	
	/* (non-Javadoc)
	 * @see com.fensaro.oper.MicroOperacao#processa(com.fensaro.components.Componente, com.fensaro.info.tiposGerais.EventoTransicaoEstado, com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao)
	 */
		@Override
	public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
	{
    	ControladorPerifericos control = componente.getPerifericos();
        GerenciadorCMOS cmos = null;
        
        // Tenta fazer o cast seguro
        try
        { cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos(); }
        catch (ClassCastException one) 
        {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", 
                    new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(),new String[]{getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 0;
        }
        
        try
        {
			// A null reader skips both the device call and the CMOS write without logging, so the
			// flag keeps whatever value it had.
			if (control.getLeitorDocumento() != null)
            {
            	CSIDebug.println("MicDesabilitaLeitorDocumento :: Vai desabilitar Periferico");
				control.getLeitorDocumento().desabilita();
				// Only an ExcecaoNaoLocal from the flag write is handled here; an
				// ExcecaoPerifericos from desabilita() on the line above bypasses it and reaches
				// the outer catch.
				try 
				{ 
					CSIDebug.println("MicHabilitaLeitorDocumento :: Vai desabilitar na CMOS");
					cmos.setLeitorDocumentoHabilitado(false); 
				}
				catch (ExcecaoNaoLocal one) 
				{
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",  one, 
					componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, 
					componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
		            componente.trataExcecaoMic(transacaoErro, "ERRO3");
		            return 0;
		        }
            }
            return 0;
        }
        catch(ExcecaoPerifericos ex)
        {
            // The transaction carries the macro-operation state, transaction number, component
            // number, store code and this class name for the ERRO31 handler.
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no leitor de Documento",  ex, 
            componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, 
            componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO31");
            return 0;
        }
	}

}
