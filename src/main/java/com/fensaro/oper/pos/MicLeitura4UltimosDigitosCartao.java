/*
 * Asks the operator to type the last four card digits, checks them against the card's track-2 data
 * held in CMOS, and on a match stores them in the card transaction parameters. The check is
 * skipped, returning 0, when the operation is "31" or the TEF reply does not request the four
 * digits. Inside a loop the prompt repeats until the digits match or the operator presses VOLTA. A
 * display, keyboard or CMOS failure is reported through the component and returns 1.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.paramsCTF.ParamsTransCartao;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;

public class MicLeitura4UltimosDigitosCartao extends MicroOperacao{

	/**
	 * MENSAGEM1 is the prompt key, and MENSAGEM2 is the mismatch message shown before asking
	 * again.
	 */
	private static final String MENSAGEM1 = "TEF04";
	private static final String MENSAGEM2 = "TEF35";
	
	public final int processa(Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao macroOperacao){
		int retorno = 0;
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos;
		try{
			cmos = (GerenciadorCMOS)control.getCmos();
		}catch(ClassCastException e ){
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
				"Cast inv\u00e1lido",
				new ExcecaoObjetoInvalido(), 
				componente.getEstadoMacroOperacao(), new String[]{getClass().getName()},
				getNumeroTransacao(componente),
				componente.getConfiguracao().getNumeroComponente(), 
				componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO18");
				return 1;
		}
		//Pede os quatro ultimos digitos apenas se a operacao nao for "31" e o TEF solicitar
		if(!cmos.getParamsTransCTF().getOperacao().equals("31")){
			if(cmos.getRetornoTEF().getParametrosDebitoCredito().getSolicita4Dig()){
				EventoTeclado ev;
				int num;
				String digitos, trilha2, valorCorreto;
				int pos, tamTrilha2;
				while(true){
					EventoDispositivoEntrada evento;
					try{
						control.limpaDisplay("Operador");
						control.imprimeDisplayOperador(MensagensPDV.getDescricao(MENSAGEM1), "ZZZZ", new String[]{"VOLTA","ENTRA"});
						evento = control.leDados(new long[]{1L});
					}catch( ExcecaoNaoLocal e){
						TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
						"Erro ocorrido no Display ou Teclado", 
						e, 
						componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, 
						getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(), 
						componente.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic(transacaoErro, "ERRO9");
						return 1;
					}
					
					// Non-keyboard events, other finishing keys and entries that are not exactly
					// four characters all fall through, and the loop prompts again.
					if(evento instanceof EventoTeclado){
						ev = (EventoTeclado)evento;
						if(ev.getTeclaFinalizadora().equals("VOLTA")){
							return 1;
						}else if(ev.getTeclaFinalizadora().equals("ENTRA")){
							// Only the typed tail of the read string is kept. For example, a read
							// string "00001234" with 4 characters typed gives num 4 and digits
							// "1234".
							num = ev.getStringLida().length() - ev.getNumCaracteresDigitados();
							digitos = ev.getStringLida().substring(num);
							if(!digitos.equals("") && digitos.length() == 4){
								trilha2 = cmos.getTrilha2Cartao();
								valorCorreto = "";
								// For a typed card, the expected value is the last four characters
								// of the stored track. Otherwise it is the four before "=". For
								// example, "1234567890123456=..." gives pos 16 and
								// substring(12,16) "3456".
								if(cmos.getTefDigitado()){
									tamTrilha2 = trilha2.length();
									valorCorreto = trilha2.substring(tamTrilha2 - 4, tamTrilha2);
								}else{
									pos = trilha2.indexOf("=");
									valorCorreto = trilha2.substring(pos - 4, pos);
								}
								
								if(!digitos.equals(valorCorreto)){
									try{
										// The mismatch message waits for VOLTA, and then continue
										// shows the prompt again.
										control.esperaVolta(MensagensPDV.getDescricao(MENSAGEM2), "", "");
									}catch(ExcecaoNaoLocal e){
										TransacaoErroPerifericos transacaoErro = 
										TransacaoErroPerifericos.getTransacao(
										"Erro ocorrido no Display ou Teclado", 
										e, 
										componente.getEstadoMacroOperacao(), new String[]{getClass().getName()},
										getNumeroTransacao(componente),
										componente.getConfiguracao().getNumeroComponente(), 
										componente.getConfiguracao().getCodigoLoja());
										componente.trataExcecaoMic(transacaoErro, "ERRO9");
										return 1;
									}
									continue;
								}else{
									// The updated parameters must be written back to CMOS. A
									// failure there is reported as ERRO3 and returns 1.
									ParamsTransFinanceiraCartao params = (ParamsTransFinanceiraCartao)cmos.getParamsTransCTF();
									((ParamsTransCartao)params).setUltimos4Digitos(digitos);
									try{
										cmos.setParamsTransCTF(params);
									}catch(ExcecaoNaoLocal e){
										TransacaoErroPerifericos transacaoErro = 
										TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", 
										e, 
										componente.getEstadoMacroOperacao(), new String[]{getClass().getName()},
										getNumeroTransacao(componente),
										componente.getConfiguracao().getNumeroComponente(), 
										componente.getConfiguracao().getCodigoLoja());
										componente.trataExcecaoMic(transacaoErro, "ERRO3");
										return 1;
									}
									return 0;
								}
							}
						}
					}//fim instanceof EventoTeclado
				}
			}//fim if solicita4Dig
		}//fim if operacao
		// retorno is never changed, so both skip conditions end here with 0.
		return retorno;
	}
}
