/*
 * Runs the TEF start of day when the CMOS flag says it has not been done yet and the component has
 * a TEF handler. It calls inicioDia with the store code, component number and movement date, then
 * sets the flag. A non-AV component is reported as an invalid cast and yields alternative 2. The
 * other paths, including a TEF failure, return ALTERNATIVA_DEFAULT.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.av.AV;
import com.fensaro.components.cmos.GerenciadorCMOSComponente;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroTEF;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoTEF;
import com.fensaro.util.CSIDebug;

/**
 * Micro operação de início de dia do TEF.
 */
public class MicInicioDiaTEF extends MicroOperacao{	
	/**
	 * Message key handed to the component's error handler together with a TEF error transaction.
	 */
	private static String MSG_ERRO_TEF_GEN= "MSG_ERRO_TEF_GEN";
	
	public int processa(Componente comp,
					    EventoTransicaoEstado evento,
					    ParametroMacroOperacao pmo) throws ExcecaoNaoLocal{		
		CSIDebug.println("MicInicializaTEF::processa -> INICIO");
		AV av = null;
		try {
			av = (AV) comp;
		} catch (ClassCastException ex) {
			TransacaoErroDadoInvalido transErro =
							TransacaoErroDadoInvalido.getTransacao("Cast inv\u00e1lido",
																	new ExcecaoObjetoInvalido(),
																	comp.getEstadoMacroOperacao(),
																	new String[] { getClass().getName()},
																	comp.getNumeroTransacao(), 
																	comp.getConfiguracao().getNumeroComponente(),
																	comp.getConfiguracao().getCodigoLoja());
			comp.trataExcecaoMic(transErro);
			return 2;
		}
		GerenciadorCMOSComponente cmos = av.getPerifericos().getCmos();

		if(!cmos.getInicioDiaTEF()){
			CSIDebug.println("MicInicioTEF -> !cmos.getInicioDiaTEF");
			if(av.getCxTef() == null){
				CSIDebug.println("MicInicioTEF -> cxTef == null");
				return ALTERNATIVA_DEFAULT;
			}			
			try{
				CSIDebug.println("MicInicioTEF -> cxTef.inicioDia()");
				av.getCxTef().inicioDia( av.getConfiguracao().getCodigoLoja(), av.getConfiguracao().getNumeroComponente(),
										 av.getDataMovimento() );
										 
				// The flag is set only after inicioDia returns normally, so a failed attempt runs
				// again on the next pass.
				cmos.setInicioDiaTEF(true);
				CSIDebug.println("MicInicioTEF -> cxTef.inicioDia():: fim");
			} catch (ExcecaoTEF ex) {
				cmos.setInicioDiaTEF(false); // Como deu erro, desmarca a realização do início de dia do TEF
				TransacaoErroTEF transErro =
							TransacaoErroTEF.getTransacao(ex.getMensagemCTF(),
														 ex,
														 comp.getEstadoMacroOperacao(),
														 new String[] { getClass().getName()},
														 comp.getNumeroTransacao(),
														 comp.getConfiguracao().getNumeroComponente(),
														 comp.getConfiguracao().getCodigoLoja());
				// The TEF failure is reported through the component but does not change the
				// alternative taken.
				av.trataExcecaoMic(transErro, MSG_ERRO_TEF_GEN);
			}		
		}
	
		return ALTERNATIVA_DEFAULT;
	}
	
	
}
