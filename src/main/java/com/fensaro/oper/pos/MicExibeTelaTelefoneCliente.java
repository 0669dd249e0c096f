/*
 * Asks the customer for a phone number at the point of sale and turns the outcome into a return
 * code for the calling macro operation. processa casts the component to PDV and writes message
 * PDV83 to the operator display. It returns 2 early unless the CMOS pop-up flag is set. It then
 * opens a modal phone screen and stores the number it returns in the CMOS. After that it either
 * accepts a cancel, or has the operator return from an invalid number, or has the operator confirm
 * a valid one with ENTRA or VOLTA. validaCampoTelefone supplies the check that picks between the
 * last two.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.components.pointOfSale.screens.RetornoTelaExibeTelefoneCliente;
import com.fensaro.components.pointOfSale.screens.TelaExibeCampanhas;
import com.fensaro.components.pointOfSale.screens.TelaSolicitaTelefoneCliente;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.ConfPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.util.regex.Pattern;

public class MicExibeTelaTelefoneCliente extends MicConsultaAutorizadorExterno {

	public static final int BUTTON_OK = 0;
	public static final int BUTTON_CANCEL = 1;
	
	private String motivoImpedimento = "";

	private static final int TAM_TELEFONE = 10;
	private static final int TAM_TELEFONE_NONO_DIGITO = 11;
	
	/**
	 * Returns 0 when the phone screen is cancelled or the operator confirms with ENTRA, and 1 when
	 * VOLTA is pressed on either prompt. It returns 2 for every error, for a disabled pop-up and
	 * for any other finishing key. Each peripheral failure is first reported through
	 * trataExcecaoMic with its own error code before 2 is returned.
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento,
			ParametroMacroOperacao macroOperacao) {
		ControladorPerifericos control = componente.getPerifericos();
		PDV pdv = null;
		GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();
		RetornoTelaExibeTelefoneCliente retornoTela = null;		
		
		CSIDebug.println("MicExibeTelaTelefoneCliente :: processa() :: INICIO");

		try {
			// A component that is not a PDV ends here with error transaction ERRO18 and result 2,
			// before anything is written to the display.
			pdv = (PDV) componente;
			ConfPDV configuracao = (ConfPDV) pdv.getConfiguracao();
			cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();

		} catch (ClassCastException e) {
			// Transacao de erro : numero 18
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
					.getTransacao(
							"Cast inválido",
							new ExcecaoObjetoInvalido(),
							componente.getEstadoMacroOperacao(),
							new String[] { getClass().getName() },
							getNumeroTransacao(componente),
							componente.getConfiguracao().getNumeroComponente(), componente
									.getConfiguracao().getCodigoLoja());

			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}
		
		try 
		{
			// limpa o display do usuário e passa para o terminal.
			control.limpaDisplay("Operador");
			// A failure to clear or write the operator display is reported as ERRO9 and returns 2
			// before the pop-up flag is checked.
			control.imprimeDisplayOperador(MensagensPDV
								.getDescricao("PDV83"), "");
				
		} catch (ExcecaoNaoLocal ex) {
					TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos
									.getTransacao(
											"Erro ocorrido no Display ou Teclado",
											ex,
											componente.getEstadoMacroOperacao(),
											new String[] { getClass().getName() },
											getNumeroTransacao(componente),
											componente.getConfiguracao()
													.getNumeroComponente(),
											componente.getConfiguracao()
													.getCodigoLoja());
					componente.trataExcecaoMic(transacaoErroUm, "ERRO9");
					return 2;
		}

		try
		{
			
			//verificando a flag do pop-up de telefone
			if(!cmos.getFlagPopUpTelefone()){
				// With the CMOS flag off the phone screen is never opened, and the result is 2,
				// the same as an error.
				CSIDebug.println("MicExibeTelaTelefoneCliente :: flagPopUpTelefone :: FALSE");
				return 2;			
			}
			else{
				CSIDebug.println("MicExibeTelaTelefoneCliente :: flagPopUpTelefone :: TRUE");
			}
			
			CSIDebug.println("MicExibeTelaTelefoneCliente::processa:: abre tela que solicita o telefone");		
			TelaSolicitaTelefoneCliente tela = new TelaSolicitaTelefoneCliente(componente.getGerenciadorFrames().getFrame(),true);
			// The result of play carries both the typed number and the kind of return, and that
			// kind is compared with constants of TelaExibeCampanhas.
			retornoTela = tela.play();
			
			// The number is saved in the CMOS before the cancel check, so a cancelled screen still
			// overwrites the stored phone with whatever it returned.
			cmos.setTelefone(retornoTela.getTelefone());
			

			if(retornoTela.getTipoRetorno()==TelaExibeCampanhas.RETORNO_BUTTON_CANCEL){
				CSIDebug.println("MicExibeTelaTelefoneCliente::processa::  Cancelou a tela que solicita o telefone -----");	
				return 0;
			}
			
			//validar o telefone
			if(retornoTela.getTelefone().equals("") || !validaCampoTelefone(retornoTela.getTelefone()))
			{
				// Reached for an empty number or one failing validaCampoTelefone. If getTelefone
				// returned null, equals above throws NullPointerException and control goes to the
				// general catch instead.
				try
				{
					//limpa o display do usuário e passa para o terminal.
					control.limpaDisplay("Ambos");
					control.imprimeDisplayOperador(MensagensPDV
									.getDescricao("PDV1100"), "",0,0);
					control.imprimeDisplayOperador(MensagensPDV
									.getDescricao("PDV1101"),
										"",new String[] { "VOLTA" }, 1, 0);

					//Espera a Teclca VOLTA
						EventoTeclado evTeclado = (EventoTeclado) control.leDados(new long[] { 1L });
						// The key is read before the display is restored, so a failure while
						// restoring PDV83 is reported as ERRO9 even though the key was already
						// pressed.
						String teclaFinalizadora = evTeclado.getTeclaFinalizadora();

						try {
								control.limpaDisplay("Operador");
								control.imprimeDisplayOperador(MensagensPDV
										.getDescricao("PDV83"),
										"");

							} catch (ExcecaoNaoLocal ex) {
								TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos
										.getTransacao(
												"Erro ocorrido no Display ou Teclado",
												ex,
												componente.getEstadoMacroOperacao(),
												new String[] { getClass()
														.getName() },
												getNumeroTransacao(componente),
												componente.getConfiguracao()
														.getNumeroComponente(),
												componente.getConfiguracao()
														.getCodigoLoja());
										
								componente.trataExcecaoMic(transacaoErroUm, "ERRO9");
								return 2;
							}
		
							// ENTRA is not offered on this prompt, so only VOLTA yields 1 and any
							// other key gives 2.
							if (teclaFinalizadora.equalsIgnoreCase("VOLTA")) {
								CSIDebug.println("MicExibeTelaTelefoneCliente :: processa :: TECLA_VOLTA");
								return 1;
							}
							return 2;

				}
				catch (ExcecaoNaoLocal e) {
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
					.getTransacao("Erro ocorrido no Display", e,
							componente.getEstadoMacroOperacao(),
							new String[] { getClass().getName() },
							getNumeroTransacao(componente), componente
									.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());

					// Failures while clearing, writing or reading in this branch are reported as
					// ERRO2 rather than ERRO9.
					componente.trataExcecaoMic(transacaoErro, "ERRO2");	
					return 2;
				}
			}
			else
			{
							
				//Verificar o Button
				if(retornoTela == null || retornoTela.getTipoRetorno() != TelaExibeCampanhas.RETORNO_BUTTON_OK){
					return 2;
				}
			
				// The number passed validation and the screen ended with its OK return, so the
				// operator now confirms with ENTRA or goes back with VOLTA.
				CSIDebug.println("MicExibeTelaTelefoneCliente::processa:: BUTTON_OK");
					
					try
					{
						//limpa o display do usuário e passa para o terminal.
						control.limpaDisplay("Ambos");
						control.imprimeDisplayOperador(MensagensPDV
										.getDescricao("PDV1098"), "",0,0);
						control.imprimeDisplayOperador(MensagensPDV
										.getDescricao("PDV1099"),
											"",new String[] { "ENTRA","VOLTA" }, 1, 0);

						//Espera a Teclca ENTRA
							EventoTeclado evTeclado = (EventoTeclado) control.leDados(new long[] { 1L });
							String teclaFinalizadora = evTeclado.getTeclaFinalizadora();

							try {
									control.limpaDisplay("Operador");
									control.imprimeDisplayOperador(MensagensPDV
											.getDescricao("PDV83"),
											"");

								} catch (ExcecaoNaoLocal ex) {
									TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos
											.getTransacao(
													"Erro ocorrido no Display ou Teclado",
													ex,
													componente.getEstadoMacroOperacao(),
													new String[] { getClass()
															.getName() },
													getNumeroTransacao(componente),
													componente.getConfiguracao()
															.getNumeroComponente(),
													componente.getConfiguracao()
															.getCodigoLoja());
											
									componente.trataExcecaoMic(transacaoErroUm, "ERRO9");
									return 2;
								}
			
								// ENTRA accepts the number with 0, the same result as a cancelled
								// screen.
								if (teclaFinalizadora.equalsIgnoreCase("ENTRA")) {
									CSIDebug.println("MicExibeTelaTelefoneCliente :: processa :: TECLA_ENTRA");
									return 0;
								} else if(teclaFinalizadora.equalsIgnoreCase("VOLTA")){
									CSIDebug.println("MicExibeTelaTelefoneCliente :: processa :: TECLA_VOLTA");
									return 1;
								}
								return 2;

					}
					catch (ExcecaoNaoLocal e) {
						TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
						.getTransacao("Erro ocorrido no Display", e,
								componente.getEstadoMacroOperacao(),
								new String[] { getClass().getName() },
								getNumeroTransacao(componente), componente
										.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());

						componente.trataExcecaoMic(transacaoErro, "ERRO2");	
						return 2;
					}
			}

		}//try
		catch(Exception e){
			try
			{
			//limpa o display do usuário e passa para o terminal.
			control.limpaDisplay("Ambos");
			// Any other exception, including a runtime one such as NullPointerException, shows
			// PDV1052, waits for VOLTA and returns 2. A failure in that display step itself is
			// ignored.
			control.esperaVolta(MensagensPDV
							.getDescricao("PDV1052"), "",
								"");
			}catch (ExcecaoNaoLocal ef) {}
			
			return 2;
		}
		
	}
	
	// retorna true se o telefone é válido
	public boolean validaCampoTelefone(String telefone) {
		
		// Trims the input and drops inner spaces, then requires digits only and a length of
		// exactly 10 or 11, since the regex alone accepts any run of three or more digits. For
		// example, " 11 98765 4321 " becomes "11987654321", eleven digits, which is valid, while
		// "(11)987654321" fails the regex. A null argument throws NullPointerException.
		telefone = StringUtil.removeChar(telefone.trim(), ' ');
		return (Pattern.matches("[0-9][0-9][0-9][0-9]*", telefone) &&
				   ( telefone.length() == TAM_TELEFONE ||
				     telefone.length() == TAM_TELEFONE_NONO_DIGITO ));

	}
}
