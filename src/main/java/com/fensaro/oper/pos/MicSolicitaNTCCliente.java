/*
 * Shows the TelaSolicitacaoNTC screen over the component's frame and waits for play() to return
 * its result. When the result's type is 0, the name and NTC it carries are copied into the CMOS
 * and 0 is returned. Any other type returns 1 without touching the CMOS, and a CMOS failure is
 * reported as ERRO3 and returns 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.screens.RetornoTelaSolicitacaoNTC;
import com.fensaro.components.pointOfSale.screens.TelaSolicitacaoNTC;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;

/**
 * MicSolicita os dados do Cliente
 */
public class MicSolicitaNTCCliente extends MicroOperacao {
	public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
        int retornoFuncao = 0;
        CSIDebug.println("####### Solicitando Dados do Cliente #######");
        GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();        
		TelaSolicitacaoNTC telaCadastro = new TelaSolicitacaoNTC(componente.getGerenciadorFrames().getFrame(), true);				
		RetornoTelaSolicitacaoNTC retornoTela = telaCadastro.play();
		CSIDebug.println("retornoTela.getTipoRetorno() "+retornoTela.getTipoRetorno());
		// Only a return type of 0 counts as a completed entry; every other value is treated alike
		// and yields 1.
		if (retornoTela.getTipoRetorno() == 0) {
			String nomeCliente = retornoTela.getNome();			
			String numeroCliente = retornoTela.getNtc();        
	    	try {
		    	// Each field is written only when the screen returned it non-null, so a null
		    	// leaves the CMOS value as it was; if the name write fails, the number is not
		    	// written.
		    	if (nomeCliente != null) {
		    		cmos.setNomeCliente( nomeCliente );
		    	}
		    	if (numeroCliente != null) {
		    		cmos.setNumeroCliente( numeroCliente );
		    	}
	    	} catch (ExcecaoNaoLocal e) {
	    		TransacaoErroPerifericos transacaoErro =
	    		TransacaoErroPerifericos.getTransacao(
	    				"Erro ocorrido na CMOS",
	    				e,
	    				componente.getEstadoMacroOperacao(),
	    				new String[]{getClass().getName()},
	    				getNumeroTransacao(componente),
	    				componente.getConfiguracao().getNumeroComponente(),
	    				componente.getConfiguracao().getCodigoLoja());
	    		componente.trataExcecaoMic(transacaoErro, "ERRO3");
	    		return 2;    
	    	}
	    	CSIDebug.println("Dados colocados na CMOS");
	    	retornoFuncao = 0;
		}else{
	   		retornoFuncao = 1;
		}
		CSIDebug.println("##################################################");        
    	return retornoFuncao;
	}
}
