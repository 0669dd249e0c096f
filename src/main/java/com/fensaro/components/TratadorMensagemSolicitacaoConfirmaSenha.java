/*
 * Handles incoming password-confirmation request messages for one component. The constructor
 * registers the accepted message type, and trataMensagem compares the user code, movement date and
 * component number in the message with the ones the component currently holds. When all three
 * match and the operator is neither blocked nor already flagged, it sets the confirm-password flag
 * on the component's Cmos object. Every step is written both to a logger and to debug output. A
 * failure to set the flag is reported to the caller as ExcecaoTratadorOcupado.
 */
package com.fensaro.components;

import com.fensaro.info.datas.Data;
import com.fensaro.info.mensagens.epSc.MensagemSolicitacaoConfirmaSenha;
import com.fensaro.info.tiposGerais.GeradorEventoTransicaoEstado;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ExcecaoTipoMensagemInvalido;
import com.fensaro.services.communication.messaging.ExcecaoTratadorOcupado;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.communication.messaging.TratadorDeMensagensNaoImediatas;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;
import com.fensaro.utilities.log.Logger;


public class TratadorMensagemSolicitacaoConfirmaSenha extends
		TratadorDeMensagensNaoImediatas implements GeradorEventoTransicaoEstado {

	/**
	 * Source of the local values (operator, movement date, configuration) that every incoming
	 * message is checked against; set once in the constructor.
	 */
	private Componente componente;
	
	public TratadorMensagemSolicitacaoConfirmaSenha(Componente comp) {
		super();
		this.componente = comp;
						
		try {
			// If the type is rejected, the error is only printed, so the handler is still built.
			incluiTipoDeMensagem(MensagemSolicitacaoConfirmaSenha.class);
		} catch (ExcecaoTipoMensagemInvalido e) {
			CSIDebug
					.println("** TratadorMensagemSolicitacaoConfirmaSenha: construtor(): erro na inclusao do tipo de mensagem");
		}
	}

	public void trataMensagem(Mensagem msg, Servico origem)
			throws ExcecaoTratadorOcupado {
		CSIDebug.println("****************************************\n");
		CSIDebug
				.println("**TratadorMensagemSolicitacaoConfirmaSenha::trataMensagem(): recebi uma mensagem...");

		// A new logger is created on every call, with the given category and file-name arrays.
		Logger logger = Logger.createLogger(new String[] { "lotes" },
				new String[] { "log" }, true);

		String codigoUsuario = null;
		String codigoUsuarioPDV = null;
		Data dataMovimento = null;
		Data dataMovimentoPDV = null;
		String numeroComponente = null;
		String numeroComponentePDV = null;
		
		// A message of another type, or one with any null field below, changes no state and falls
		// through to the final log line.
		if (msg instanceof MensagemSolicitacaoConfirmaSenha) {
			codigoUsuario = ((MensagemSolicitacaoConfirmaSenha) msg)
					.getCodigoUsuario();
			dataMovimento = ((MensagemSolicitacaoConfirmaSenha) msg)
					.getDataMovimento();
			numeroComponente = ((MensagemSolicitacaoConfirmaSenha) msg)
					.getNumeroComponente();			

			if (codigoUsuario != null && dataMovimento != null && 
					numeroComponente != null) {
				logger
						.log("Recebi mensagem de solicitação de confirmação de senha para o usuário: "
								+ codigoUsuario);
				CSIDebug
						.println("** TratadorMensagemSolicitacaoConfirmaSenha: trataMensagem(): código (matrícula) usuário recebida->"
								+ codigoUsuario);
				logger
						.log("Recebi mensagem de solicitação de confirmação de senha para o usuário com data de movimento: "
								+ dataMovimento);
				CSIDebug
						.println("** TratadorMensagemSolicitacaoConfirmaSenha: trataMensagem(): data de movimento do usuário recebida->"
								+ dataMovimento);
				
				logger
				.log("Recebi mensagem de solicitação de confirmação de senha para o pdv: "
						+ numeroComponente);
				CSIDebug
						.println("** TratadorMensagemSolicitacaoConfirmaSenha: trataMensagem(): número componente (pdv) recebido->"
								+ numeroComponente);

				// The local side of the comparison is read from the component at call time, so a
				// change of operator or date between messages is seen.
				codigoUsuarioPDV = this.componente.getPerifericos().getCmos()
						.getOperador().getCodigo();
				dataMovimentoPDV = this.componente.getDataMovimento();
				numeroComponentePDV = this.componente.getConfiguracao().getNumeroComponente();
				
				if (codigoUsuarioPDV != null && dataMovimentoPDV != null && 
						numeroComponentePDV != null) {
					logger
							.log("Recebi mensagem de solicitação de confirmação de senha para o usuário do PDV: "
									+ codigoUsuarioPDV);
					CSIDebug
							.println("** TratadorMensagemSolicitacaoConfirmaSenha: trataMensagem(): matrícula usuário do PDV->"
									+ codigoUsuarioPDV);
					logger
							.log("Recebi mensagem de solicitação de confirmação de senha para o usuário do PDV com data de movimento: "
									+ dataMovimentoPDV);
					CSIDebug
							.println("** TratadorMensagemSolicitacaoConfirmaSenha: trataMensagem(): data de movimento do usuário do PDV->"
									+ dataMovimentoPDV);
					
					logger
					.log("Recebi mensagem de solicitação de confirmação de senha para o número do componente do PDV: "
							+ numeroComponentePDV);
					CSIDebug
							.println("** TratadorMensagemSolicitacaoConfirmaSenha: trataMensagem(): número do componente do PDV->"
									+ numeroComponentePDV);

					// All three values must match. User codes are trimmed on both sides, dates go
					// through equalsSemHora, and only the message's component number is trimmed.
					// For example, message " 5" against local "5" matches, but local "5 " would
					// not.
					if (codigoUsuario.trim().equals(codigoUsuarioPDV.trim())
							&& dataMovimento.equalsSemHora(dataMovimentoPDV) &&
							numeroComponente.trim().equals(numeroComponentePDV)) {
						// A repeated request while the flag is already true, or while the operator
						// is blocked, leaves everything unchanged.
						if ((!this.componente.getPerifericos().getCmos().getOperadorBloqueado())
							&& (!this.componente.getPerifericos().getCmos().getConfirmarSenha())){
							try {
								this.componente.getPerifericos().getCmos().setConfirmarSenha(true);
								CSIDebug
								.println("** TratadorMensagemSolicitacaoConfirmaSenha: trataMensagem(): solicitação de confirmação de senha de usuário realizado !!!");
								
								
							} catch (ExcecaoNaoLocal e) {
								CSIDebug
								.println("** TratadorMensagemSolicitacaoConfirmaSenha: trataMensagem(): solicitação de confirmação de senha de usuário não foi realizado !!!");
								// The setter's ExcecaoNaoLocal becomes the only exception this
								// method declares, with empty text; the final log line is then
								// skipped.
								throw
									new ExcecaoTratadorOcupado(""); 

							}
						}
					}
				}
				
			}
		}
		// Runs for every message that reaches here, including rejected ones, so the fields may
		// print as null.
		logger
				.log("Mensagem de solicitação de confirmação de senha do usuário "
						+ codigoUsuario
						+ ", data de movimento "
						+ dataMovimento + " e pdv " + numeroComponente + " sera' removida");

	}

}
