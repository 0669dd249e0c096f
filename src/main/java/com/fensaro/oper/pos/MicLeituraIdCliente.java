/*
 * Asks for the customer's CPF on the keyboard, validates it and stores it in the CMOS, letting a
 * scanner read pass through instead. Each loop pass clears the display, prompts with any CPF
 * already stored, and waits on devices 1 and 2. A scanner event clears the customer's CPF, phone
 * and identity and queues an ENTRA transition carrying the scanned code; VOLTA clears the same
 * fields and returns 1. Typed input goes to leCodigoCliente: a null result or ExcecaoLocal shows a
 * message and asks again, while a valid code is stored and returns 0. Errors reported through
 * trataExcecaoMic return 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoScanner;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.GeradorEventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

/**
 * Micro operação para ler o Id do cliente (CPF) pelo teclado.
 * Uma leitura do scanner é repassada como evento para a fila da CMOS.
 */

public class MicLeituraIdCliente extends MicSolicitaIdCliente {
	/**
	 * Message keys passed to MensagensPDV.getDescricao; VALOR, DIGITO_INVALIDO and
	 * FORMATO_INVALIDO are protected and thus visible to subclasses.
	 */
	protected static final String VALOR = "ENOP21";
	/**
	 * Prompt key for the CPF entry.
	 */
	private static final String CPF = "PDV242";
	protected static final String DIGITO_INVALIDO = "ENOP23";
	protected static final String FORMATO_INVALIDO = "ENOP24";

	public int processa(Componente                 componente,
						EventoTransicaoEstado      evento,
						ParametroMacroOperacao     macroOperacao) {


        PDV pdv = null;

        try {
            pdv = (PDV)componente;
        }
		catch(ClassCastException e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
					"Cast inválido", 
					new ExcecaoObjetoInvalido(),
					componente.getEstadoMacroOperacao(), 
					new String[] {this.getClass().getName()},
					getNumeroTransacao(componente), 
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro,"ERRO18");
			return 2;
		}

        CodigoPessoa cpf = null;

        boolean pedeNovamente = true;
	    ControladorPerifericos per = componente.getPerifericos();
	    GerenciadorCMOS cmos = (GerenciadorCMOS)per.getCmos();


		String strCpf = "";
		// The stored CPF becomes the initial text of the entry, built as the code followed
		// directly by its check digit with no separator; with no CPF stored the field starts
		// empty. It is built once before the loop, so every retry shows the same initial value.
		if (cmos.getCpfCgcCliente() != null)
			strCpf = "" + cmos.getCpfCgcCliente().getCodigo()+
						cmos.getCpfCgcCliente().getDigitoVerificador();

	    while (pedeNovamente) {
			EventoDispositivoEntrada evGeral = null;
		    EventoTeclado ev = null;

		    try {
		    	per.limpaDisplay("Ambos");
		    }
			catch(ExcecaoNaoLocal e) {
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
						"Erro ocorrido no Display", 
						e,
						componente.getEstadoMacroOperacao(), 
						new String[] {this.getClass().getName()},
						getNumeroTransacao(componente), 
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro,"ERRO2");
				return 2;
			}

		    try {
                // The 14-character mask bounds the typed identifier.
                per.imprimeDisplayOperador(MensagensPDV.getDescricao(CPF),
                        "ZZZZZZZZZZZZZZ",
                        strCpf);				
												
			    // Reading devices 1 and 2 lets either a keyboard entry or a scan end the wait.
			    evGeral = per.leDados(new long[] { 1L, 2L });
				if(evGeral instanceof EventoScanner){
					CSIDebug.println("MicLeituraIdCliente::processa::Nao leu CPF do cliente, passou produto no scanner."); //Indicar no log o que aconteceu
					// Garante que o cpf, telefone e identificao seja nulo
					cmos.setCpfCgcCliente (null);
					cmos.setTelefone      (null);
					cmos.setIdentidade    (null);					
					
					// The scanned code is placed in the CMOS event queue as an ENTRA transition
					// with the scanner as its source, and the method then returns 0 without any
					// CPF stored.
					EventoScanner evScanner = (EventoScanner) evGeral;
					EventoTransicaoEstado evTransicao = new EventoTransicaoEstado((GeradorEventoTransicaoEstado)evScanner.getSource(), "ENTRA", evScanner.getCodigo());
	    		    cmos.incluiElementoFilaEventos(evTransicao);
					return 0;
				}
				ev = (EventoTeclado) evGeral;
		    }
			catch(ExcecaoNaoLocal e) {
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
						"Erro ocorrido no Display ou Teclado", 
						e,
						componente.getEstadoMacroOperacao(), 
						new String[] {this.getClass().getName()},
						getNumeroTransacao(componente), 
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro,"ERRO2");
				return 2;
			}

			// VOLTA abandons identification; the fields are cleared and 1 is returned even when
			// the CMOS write fails, after that failure is reported as ERRO3.
			if (((EventoTeclado)ev).getTeclaFinalizadora().equals("VOLTA")) {

				try {
					// Garante que o cpf, telefone e identificao seja nulo
					cmos.setCpfCgcCliente (null);
					cmos.setTelefone      (null);
					cmos.setIdentidade    (null);

				}
				catch(ExcecaoNaoLocal e) {
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
							"Erro ocorrido na CMOS", 
							e,
							componente.getEstadoMacroOperacao(), 
							new String[] {this.getClass().getName()},
							getNumeroTransacao(componente), 
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro,"ERRO3");
				}
		        return 1;
	        }


	        try {
	        	// leCodigoCliente is inherited from MicSolicitaIdCliente; here a null result is
	        	// handled as a format error and ExcecaoLocal as a check-digit error.
	        	cpf = leCodigoCliente(ev);

	            if (cpf == null) {
	            	// dados invalidos
	                pedeNovamente = true;
					try {
						per.limpaDisplay("Ambos");
			            per.imprimeDisplay("Cliente",MensagensPDV.getDescricao(FORMATO_INVALIDO));
			            per.imprimeDisplayOperador(MensagensPDV.getDescricao(FORMATO_INVALIDO),
			            		"",
			            		new String[] {"VOLTA"});
			            // This read only waits for the operator's keystroke; its event is ignored
			            // and the outer loop then shows the CPF prompt again.
			            per.leDados(new long[] { 1L });
					}
					catch(ExcecaoNaoLocal e) {
						TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
								"Erro ocorrido no Display ou Teclado", 
								e,
								componente.getEstadoMacroOperacao(), 
								new String[] {this.getClass().getName()},
								getNumeroTransacao(componente), 
								componente.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic(transacaoErro,"ERRO9");
						return 2;
					}

	            } else {
	            	//preenche CMOS
	            	pedeNovamente = false;
					try {
						// Only this path leaves the loop normally and reaches the final return 0;
						// a failed write returns 2 with ERRO3 instead.
						cmos.setCpfCgcCliente(cpf);
					} catch (ExcecaoNaoLocal e) {
						TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
								"Erro ocorrido na CMOS",  e,
								componente.getEstadoMacroOperacao(), 
								new String[] {this.getClass().getName()},
								getNumeroTransacao(componente), 
								componente.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic(transacaoErro,"ERRO3");
						return 2;					}

	            }

	        } catch (ExcecaoLocal el) {
	        	//Erro de digito verificador
	            pedeNovamente = true;
				// A check-digit failure shows its own message and waits the same way as the format
				// error before asking again.
				try {
					per.limpaDisplay		 ("Ambos");
					per.imprimeDisplay		 ("Cliente", MensagensPDV.getDescricao(DIGITO_INVALIDO));
					per.imprimeDisplayOperador(MensagensPDV.getDescricao(DIGITO_INVALIDO),
							"",
							new String[] {"VOLTA"});
					// espera  apertar VOLTA
					per.leDados(new long[] { 1L });
				}
				catch(ExcecaoNaoLocal e) {
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
					"Erro ocorrido no Display ou Teclado", 
					e,
					componente.getEstadoMacroOperacao(), 
					new String[] {this.getClass().getName()},
					getNumeroTransacao(componente), 
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro,"ERRO9");
					return 2;
				}
	        }
	    }
	    // Reached only after a valid CPF has been stored in the CMOS.
	    return 0;
    }
}
