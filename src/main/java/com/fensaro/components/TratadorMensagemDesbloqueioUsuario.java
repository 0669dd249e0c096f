/*
 * Processes a user-unblock message by comparing the user code and entry date-time it carries with
 * the operator code and entry time held in the component's CMOS, and on a match calls
 * setOperadorBloqueado(true) on the CMOS. The constructor registers the message class by name
 * through carregaClasse. trataMensagem performs the check and writes progress both to a Logger
 * created for each call and to CSIDebug.
 */
package com.fensaro.components;

import com.fensaro.info.datas.Data;
import com.fensaro.info.mensagens.epSc.MensagemDesbloqueioUsuario;
import com.fensaro.info.tiposGerais.GeradorEventoTransicaoEstado;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ExcecaoTipoMensagemInvalido;
import com.fensaro.services.communication.messaging.ExcecaoTratadorOcupado;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.communication.messaging.TratadorDeMensagensNaoImediatas;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;
import com.fensaro.utilities.log.Logger;

public class TratadorMensagemDesbloqueioUsuario
	extends TratadorDeMensagensNaoImediatas
	implements GeradorEventoTransicaoEstado {

	private Componente componente;

	/**
	 * Inclui o tipo de mensagem que trata.
	 */
	public TratadorMensagemDesbloqueioUsuario(Componente comp) {

		componente = comp;

		try {
			incluiTipoDeMensagem(
				carregaClasse(
					"com.fensaro.info.mensagens.epSc.MensagemDesbloqueioUsuario"));
		} catch (ExcecaoTipoMensagemInvalido e) {
			CSIDebug.println(
				"** TratadorMensagemDesbloqueioUsuario: construtor(): "
					+ "erro na inclusao do tipo de mensagem");
		}
	}
	/**
	 *  Metodo: trataMensagem()
	 *  Descricao: Trata a mensagem recebida; se o usuario e a data e hora de
	 *  entrada conferem com os do PDV, altera o bloqueio do operador no CMOS.
	 */
	public void trataMensagem(Mensagem msg, Servico origem)
		throws ExcecaoTratadorOcupado {

		CSIDebug.println("****************************************\n");

		CSIDebug.println(
			"**TratadorMensagemDesbloqueioUsuario::trataMensagem(): recebi uma mensagem...");

		// A new Logger is built on each message with these fixed arguments; it also writes the
		// closing line at the end of the method.
		Logger logger =
			Logger.createLogger(
				new String[] { "lotes" },
				new String[] { "log" },
				true);

		String codigoUsuario = null;
		String codigoUsuarioPDV = null;

		Data dataHoraEntradaUsuario = null;
		Data dataHoraEntradaUsuarioPDV = null;

		if (msg instanceof MensagemDesbloqueioUsuario) {
			codigoUsuario = ((MensagemDesbloqueioUsuario) msg).getCodigoUsuario();
			dataHoraEntradaUsuario = ((MensagemDesbloqueioUsuario) msg).getDataHoraEntrada();

			// Without a user code or entry time in the message nothing is compared, and the method
			// goes straight to the closing log line.
			if (codigoUsuario != null && dataHoraEntradaUsuario != null) {

				logger.log("Recebi mensagem de desbloqueio para o usuário: " + codigoUsuario);

				CSIDebug.println(
					"** TratadorMensagemDesbloqueioUsuario: trataMensagem(): "
						+ "código (matrícula) usuário recebida->"
						+ codigoUsuario);

				logger.log("Recebi mensagem de desbloqueio para o usuário com data e hora da entrada: " + dataHoraEntradaUsuario);

				CSIDebug.println(
					"** TratadorMensagemDesbloqueioUsuario: trataMensagem(): "
						+ "data e hora da entrada do usuário recebida->"
						+ dataHoraEntradaUsuario);

				codigoUsuarioPDV = componente.getPerifericos().getCmos().getOperador().getCodigo();
				dataHoraEntradaUsuarioPDV = componente.getPerifericos().getCmos().getDataHoraEntradaOperador();

				// Same guard for the PDV side: if the CMOS holds no code or no entry time, no
				// change is made.
				if (codigoUsuarioPDV != null && dataHoraEntradaUsuarioPDV != null) {

					logger.log("Recebi mensagem de desbloqueio para o usuário do PDV: " + codigoUsuarioPDV);

					CSIDebug.println(
						"** TratadorMensagemDesbloqueioUsuario: trataMensagem(): "
							+ "data (matrícula) usuário do PDV->"
							+ codigoUsuarioPDV);

					logger.log("Recebi mensagem de desbloqueio para o usuário do PDV com data e hora da entrada: " + dataHoraEntradaUsuarioPDV);

					CSIDebug.println(
						"** TratadorMensagemDesbloqueioUsuario: trataMensagem(): "
							+ "data e hora da entrada do usuário do PDV->"
							+ dataHoraEntradaUsuarioPDV);

					// Codes are compared after trim, so " 123" and "123" match, while the
					// date-times must be equal under Data.equals; both conditions are required.
					if ((codigoUsuario.trim().equals(codigoUsuarioPDV.trim())) && (dataHoraEntradaUsuario.equals(dataHoraEntradaUsuarioPDV))) {
						try {

							componente.getPerifericos().getCmos().setOperadorBloqueado(true);
							
							CSIDebug.println("** TratadorMensagemDesbloqueioUsuario: trataMensagem(): "
											+ "desbloqueio de usuário realizado !!!");
						} catch (ExcecaoNaoLocal e) {
							
							CSIDebug.println("** TratadorMensagemDesbloqueioUsuario: trataMensagem(): "
								+ "desbloqueio de usuário não foi realizado !!!");
								
								// A failure to update the CMOS reaches the caller as
								// ExcecaoTratadorOcupado with an empty code, and the closing log
								// line is skipped.
								throw new ExcecaoTratadorOcupado("");
								
						}
					}
				}

			}

		}

		// Runs whenever nothing was thrown, whether or not the values matched; values not read
		// from the message appear as null here.
		logger.log("Mensagem de desbloqueio do usuário "+codigoUsuario+" e data e hora de entrada "+dataHoraEntradaUsuario+" sera' removida");

	}

	static Class carregaClasse(String nomeClasse) {
		try {
			return Class.forName(nomeClasse);
		} catch (ClassNotFoundException erro) {
			// A missing class becomes NoClassDefFoundError, which escapes the constructor's catch.
			throw new NoClassDefFoundError(erro.getMessage());
		}
	}
}
