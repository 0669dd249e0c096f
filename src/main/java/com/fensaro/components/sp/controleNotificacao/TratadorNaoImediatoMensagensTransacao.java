/*
 * Receives operational transaction messages without an immediate reply and passes each transaction
 * to the shared notification control through insereTransacao. The constructor registers
 * MensagemTransacaoOperacional as the handled type, gets the ErrorManagerUpload instance and
 * resolves this class's name for error logs. If forwarding fails, the error is logged with code
 * TMTR001 together with the transaction, and ExcecaoTratadorOcupado is thrown to the messaging
 * framework.
 */
package com.fensaro.components.sp.controleNotificacao;

import com.fensaro.components.sp.ErrorManagerUpload;
import com.fensaro.info.mensagens.transacoesOperacionais.MensagemTransacaoOperacional;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ExcecaoTipoMensagemInvalido;
import com.fensaro.services.communication.messaging.ExcecaoTratadorOcupado;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.dal.contingenciaBCP.ASCLoggerUpload;
import com.fensaro.util.CSIDebug;

class TratadorNaoImediatoMensagensTransacao extends TratadorGenericoMensagensNaoImediatas
{

	public TratadorNaoImediatoMensagensTransacao() throws ExcecaoTipoMensagemInvalido
	{
		super();
		incluiTipoDeMensagem(classeMensagemTransacaoOperacional == null ? (classeMensagemTransacaoOperacional = carregaClasse("com.fensaro.info.mensagens.transacoesOperacionais.MensagemTransacaoOperacional")) : classeMensagemTransacaoOperacional);
		errorMU = ErrorManagerUpload.getMyInstance();
		// The class name used in error logs is resolved by loading this class by name once and
		// caching it in the static classeTratador.
		nomeClasse = (classeTratador == null ? (classeTratador = carregaClasse("com.fensaro.components.sp.controleNotificacao.TratadorNaoImediatoMensagensTransacao")) : classeTratador).getName();
	}

	private synchronized void gravaLogASCTransacao(MensagemTransacaoOperacional msg)
	{
		ASCLoggerUpload.gravaASCChaveTr(msg,true);
	}

	public void trataMensagem(Mensagem msg, Servico origem) throws ExcecaoTratadorOcupado
	{
		CSIDebug.println("TratadorNaoImediatoMensagensTransacao : trataMensagem() : vai gravar chave da transacao em log asc");

		try
		{
			// Logs store code, PDV number and transaction number; a message that is not a
			// MensagemTransacaoOperacional already fails on this cast.
			CSIDebug.println("TratadorNaoImediatoMensagensTransacao : trataMensagem() : vai tratar mensagem que contem a transacao " + ((MensagemTransacaoOperacional) msg).getTransacaoOperacional().getCodigoLoja() + " - " + ((MensagemTransacaoOperacional) msg).getTransacaoOperacional().getNumeroPDV() + " - " + ((MensagemTransacaoOperacional) msg).getTransacaoOperacional().getNumero());

			CSIDebug.println("TratadorNaoImediatoMensagensTransacao : trataMensagem() : vai enviar transacao para o controle notificacao");
			// The transaction is handed to the notification control; any exception from it goes to
			// the catch below.
			getControleNotificacao().insereTransacao(((MensagemTransacaoOperacional) msg).getTransacaoOperacional());

		}
		catch(Exception e)
		{
			CSIDebug.println(e);
			// Records the failure with the class name, method name, code TMTR001 and the
			// transaction itself, so the error log identifies which transaction was not passed on.
			errorMU.logaErro(nomeClasse, "trataMensagem()", "TMTR001", e, ((MensagemTransacaoOperacional) msg).getTransacaoOperacional());
			try
			{
				CSIDebug.println("************************************TratadorNaoImediatoMensagensTransacao : trataMensagem : ERRO DE PROCESSAMENTO DA TRANSACAO ExcecaoErroCAD: ************************************" + e);
			}
			catch(Exception e1)
			{
			}//Nao faz nada
			// The failure is always reported to the caller as ExcecaoTratadorOcupado with an empty
			// message, whatever the original exception was.
			throw (new ExcecaoTratadorOcupado(""));
		}
	}

	private ErrorManagerUpload	errorMU;
	private String				nomeClasse;
	static Class				classeMensagemTransacaoOperacional;
	static Class				classeTratador;

	static Class carregaClasse(String nomeDaClasse)
	{
		try
		{
			return Class.forName(nomeDaClasse);
		}
		catch (ClassNotFoundException erro)
		{
			throw new NoClassDefFoundError(erro.getMessage());
		}
	}

}
