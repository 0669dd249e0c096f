package com.fensaro.components.sp;

import com.fensaro.components.sp.eventosProcTransAdicional.EventoProcessamentoTransacao;
import com.fensaro.components.sp.eventosProcTransAdicional.RespostaProcessamentoTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.utilities.processListener.ProcessListenerController;
import com.fensaro.utilities.processListener.exceptions.EventNotFoudException;
import com.fensaro.utilities.processListener.exceptions.InvalidEventListException;
import com.fensaro.utilities.processListener.exceptions.InvalidListenersException;
import com.fensaro.utilities.processListener.exceptions.ProcessExecutionException;
import com.fensaro.utilities.processListener.exceptions.ProcessInExecutionException;

/**
 * Classe responsavel pela integracao do Store Processor com um componente Externo atraves da Maquina de Processos
 * 
 */
public class SpProcTransacaoAdicionalMaquinaProcesso implements IntProcTransacaoAdicional 
{
	/**
	 * Maquina de Processos que recebera o evento de Processamento da Transação 
	 */
	private ProcessListenerController plc = ProcessListenerController.getMyInstance();
	
	/**
	 * Array com os Codigos de Loja que devem ser passados para a Maquina de Processos.
	 */
	private String[] codLojas;
	
	/**
	 * Inicializa o sistema. Por este metodo sera informado o Concentrador de Cadastro P2K.
	 *
	 * @param concCad Informacoes do Concentrador de Cadastro P2K.
	 * @param codLojas Codigos de Loja que devem ser passados para a Maquina de Processos.
	 */
	public void inicializaProcessadorAdicional(ConcentradorCadastrosP2K concCad, String [] codLojas) 
	{
		// The concentrador argument is ignored; only the store codes are kept, and they are passed
		// unchanged into every event built by processaTransacao.
		this.codLojas = codLojas;
	}
	
	/**
	 * Realiza o processamento de uma Transação Adicional, notificando a Maquina de Processos com um evento
	 * de processamento da Transação.
	 * 
	 * @param transacao Transacao a ser processada.
	 * @param transacaoAuxiliar Transacao auxiliar.
	 * @param cancela Informa se a Transação deve ser cancelada ou não.
	 * @param isReprocessamentoBatch Informa se a execução ocorreu durante o reprocessamento BATCH.
	 * @throws Exception Caso ocorra alguma excecao durante o processo. 
	 */
	public void processaTransacao(Transacao transacao, Transacao transacaoAuxiliar, boolean cancela, boolean isReprocessamentoBatch) throws Exception
	{
		try
		{
			// The cast assumes the listener answering this event always returns a
			// RespostaProcessamentoTransacao; a null reply would fail on the next line with a
			// NullPointerException, which none of the catches below handle.
			RespostaProcessamentoTransacao respProc = (RespostaProcessamentoTransacao)plc.notifyProcessEvent(new EventoProcessamentoTransacao(transacao, transacaoAuxiliar, cancela, isReprocessamentoBatch, codLojas));
			// A listener can report failure by returning an error in the reply instead of
			// throwing, so both paths must end in ExcecaoNaoLocal for callers to see a single
			// failure type.
			if (respProc.getErroProcessamento() != null)
				throw new ExcecaoNaoLocal(new ExcecaoLocal("", respProc.getErroProcessamento()), "A exception has occurred while processing transaction in complementary processor, but it was not nested in ProcessListenerException");
		}
		catch (InvalidListenersException e)
		{
			// Each process-machine exception is rewrapped the same way, so callers never need to
			// import the listener framework's exception types.
			throw new ExcecaoNaoLocal(new ExcecaoLocal("", e), "Process machine does not have a listener linked with the transaction processing event");
		}
		catch (EventNotFoudException e)
		{
			throw new ExcecaoNaoLocal(new ExcecaoLocal("", e), "Process machine does not have transaction processing event in his event list");
		}
		catch (ProcessExecutionException e)
		{
			// The listener's own exception is only printed here; the rethrown ExcecaoNaoLocal
			// wraps the outer ProcessExecutionException, not the nested one.
			Throwable nestedEx = e.getNestedException();
			nestedEx.printStackTrace();
			throw new ExcecaoNaoLocal(new ExcecaoLocal("", e), "A exception has occurred while processing transaction in complementary processor");
		}
		catch (ProcessInExecutionException e)
		{
			// Raised when the process machine is already running an event, so concurrent calls
			// fail instead of waiting.
			throw new ExcecaoNaoLocal(new ExcecaoLocal("", e), "Concurrency restrictions for processing transactions");
		}
		catch (InvalidEventListException e)
		{
			throw new ExcecaoNaoLocal(new ExcecaoLocal("", e), "The event list of process machine is invalido");
		}
	}
}
