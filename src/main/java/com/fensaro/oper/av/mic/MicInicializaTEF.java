package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.av.AV;
import com.fensaro.components.cmos.GerenciadorCMOSComponente;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroTEF;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoTEF;
import com.fensaro.util.CSIDebug;

/**
 * Micro operação para inicialização do TEF do Componente.
 */
public class MicInicializaTEF extends  MicroOperacao{
		/**
		 * Mensagem de erro desconhecido.  
		 */		
		private static final String MSG_ERRO_TEF_GEN= "MSG_ERRO_TEF_GEN";
						
		/**
		 * Mensagem de erro de TEF na inicialização.
		 */		
		private static final String MSG_ERRO_INIC = "TEF05";
					
		/**
		 * Efetua a inicialização do TEF do Componente, se o início de dia do TEF já foi realizado.
		 * Retorna a alternativa default, ou a de erro se o Componente é inválido.
		 * @param comp
		 * @param evento
		 * @param pmo
		 * @return int
		 */ 
		public final int processa(Componente comp,
		  						  EventoTransicaoEstado evento,
		  						  ParametroMacroOperacao pmo) {
			// Returns 2 when comp is not an AV, and ALTERNATIVA_DEFAULT in every other case,
			// including a TEF error.
			CSIDebug.println("MicInicializaTEF::processa -> INICIO");
			AV av = null;
			try {
				av = (AV) comp;
			} catch (ClassCastException ex) {
				// comp is used here without a null check. A null comp casts without error and then
				// fails at av.getPerifericos().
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
			// Initialization is skipped, still returning ALTERNATIVA_DEFAULT, until the TEF start
			// of day has been recorded in the CMOS, or when the AV has no TEF.
			if(cmos.getInicioDiaTEF()){		//Só inicializa se o início de dia do TEF já foi realizado
				CSIDebug.println("MicInicializaTEF -> inicioDiaTEF realizado");
				if(av.getCxTef() != null) {
					try {
						CSIDebug.println("MicInicializaTEF -> inicializaTEF");
						av.getCxTef().inicializaTEF(av.getConfiguracao().getCodigoLoja(), 
													av.getConfiguracao().getNumeroComponente(),
													av.getDataMovimento());
						CSIDebug.println("MicInicializaTEF -> inicializaTEF::fim");
						//Aguarda 1,5s antes de retornar.
						try{
							// The 1.5 s pause runs after inicializaTEF has returned, so it delays
							// the return to the caller.
							Thread.currentThread().sleep(1500);
						} catch (InterruptedException ex) {
							CSIDebug.println("MicInicializaTEF -> erro inesperado");
							// An interrupted pause is reported as invalid data, but the TEF has
							// already been initialized.
							TransacaoErroDadoInvalido transErro = 
								TransacaoErroDadoInvalido.getTransacao("Dado inv\u00e1lido",
																		new ExcecaoObjetoInvalido(),
																		comp.getEstadoMacroOperacao(),
																		new String[] { getClass().getName()},
																		comp.getNumeroTransacao(), 
																		comp.getConfiguracao().getNumeroComponente(),
																		comp.getConfiguracao().getCodigoLoja());
							comp.trataExcecaoMic(transErro);
							return ALTERNATIVA_DEFAULT;
						}					
					} catch (ExcecaoTEF ex) {
						TransacaoErroTEF transErro = TransacaoErroTEF.getTransacao(ex.getMensagemCTF(),
																					ex,
																					comp.getEstadoMacroOperacao(),
																					new String[] { getClass().getName()},
																					comp.getNumeroTransacao(),
																					comp.getConfiguracao().getNumeroComponente(),
																					comp.getConfiguracao().getCodigoLoja());
						// TEF failures go to the AV handler with the generic TEF message key, and
						// the flow continues on the default alternative.
						av.trataExcecaoMic(transErro, MSG_ERRO_TEF_GEN);
						return ALTERNATIVA_DEFAULT;
					}
				}
			}
			return ALTERNATIVA_DEFAULT;
		}

}
