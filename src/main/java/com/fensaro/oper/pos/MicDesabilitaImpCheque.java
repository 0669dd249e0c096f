/*
 * Disables the cheque printer, when one is configured, and then records it as disabled in the
 * CMOS. The device is disabled first, so a printer error leaves the CMOS flag unchanged. A CMOS
 * error after a successful disable leaves the printer off while the flag keeps its old value.
 * Failures are reported as separate error transactions: ERRO18 for a CMOS object of the wrong
 * type, ERRO3 for a failed flag write and ERRO23 for a printer error. Every path returns 0, so
 * errors show only through trataExcecaoMic.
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

public class MicDesabilitaImpCheque extends MicroOperacao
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
            // Returns 0 even for a wrong-type CMOS, the same as every other exit.
            return 0;
        }
        
        try
        {
            // With no cheque printer configured, neither the device nor the CMOS flag is touched.
            if(control.getImpressoraCheque()!= null)
            {
                control.getImpressoraCheque().desabilita();
                // This inner catch covers only the flag write; an ExcecaoPerifericos from
                // desabilita() skips the CMOS update and goes to the outer handler.
                try { cmos.setImpressoraChequeHabilitada(false); }
                catch (ExcecaoNaoLocal one) 
                {
                    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",  one, 
                    componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, 
                    componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro, "ERRO3");
                    return 0;
                }
            }
        }
        catch(ExcecaoPerifericos ex)
        {
            // The transaction records the macro-operation state, transaction number, component
            // number, store code and this class name.
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora de cheques",  ex, 
            componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, 
            componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO23");
            return 0;
        }
        return 0;
	}

}
