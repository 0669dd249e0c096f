/*
 * Disables the card reader when one is present and then clears the card-reader-enabled flag in the
 * CMOS, in that order, so the flag is cleared only after the device call returns. If no reader is
 * configured, it only logs, and the CMOS flag keeps its previous value. Failures are reported
 * through trataExcecaoMic with distinct codes: ERRO18 when the CMOS is not a GerenciadorCMOS,
 * ERRO3 when writing the flag fails and ERRO6 when the reader raises ExcecaoPerifericos. Every
 * path returns 0, so the outcome shows only through those reports.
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

public class MicDesabilitaLeitorCartao extends MicroOperacao 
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
            if (control.getLeitorCartao() != null)
            {
            	CSIDebug.println("MicDesabilitaLeitorCartao-> + setei a flag de habilitado pra falsee desabilitei");
            	// An ExcecaoPerifericos thrown here skips the CMOS update and is handled by the
            	// outer catch under ERRO6.
            	control.getLeitorCartao().desabilita();
                // If this write fails, the reader stays disabled while the CMOS flag keeps its old
                // value.
                try { cmos.setLeitorCartaoHabilitado(false); }
                catch (ExcecaoNaoLocal one) 
                {
                    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",  one, 
                    componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, 
                    componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro, "ERRO3");
                    return 0;
                }            	
            } else {
            	// A null reader is taken as already disabled, and this branch makes no CMOS write.
            	CSIDebug.println("MicDesabilitaLeitorCartao-> + já esta dasabilitado quando fui desabilitar");
            }
            return 0;
        }
        catch(ExcecaoPerifericos ex)
        {
            // The error transaction records the macro-operation state, transaction number,
            // component number, store code and this class name.
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no leitor de cartao",  ex, 
            componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, 
            componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO6");
            return 0;
        }
	}

}
