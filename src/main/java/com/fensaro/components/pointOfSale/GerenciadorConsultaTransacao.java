/*
 * Sends transaction queries from the point of sale and returns the typed replies. Sale and general
 * transaction lookups both go through one SynchronizerEmulator, built in the constructor around a
 * WrappedConsultaTransacao for the given address and port, with the given timeout. The NFC-e
 * number and CRE counter lookups skip that emulator. On each call they read the transaction
 * server's IP and port from ParametrosUploadTransacao and the query timeout from
 * ParametrosGeraisPDV, then send the message at once through SyncEnviaMensagem.
 */
package com.fensaro.components.pointOfSale;

import com.fensaro.components.communication.SyncEnviaMensagem;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.constantes.ParametrosUploadTransacao;
import com.fensaro.info.mensagens.transacoes.MensagemBuscaTransacao;
import com.fensaro.info.mensagens.transacoes.MensagemContadorRequisicaoExterna;
import com.fensaro.info.mensagens.transacoes.MensagemRespostaBuscaTransacao;
import com.fensaro.info.mensagens.transacoes.MensagemRespostaContadorRequisicaoExterna;
import com.fensaro.info.mensagens.transacoes.MensagemRespostaTransacaoVenda;
import com.fensaro.info.mensagens.transacoes.MensagemRespostaTransacaoVendaNumeroNFCe;
import com.fensaro.info.mensagens.transacoes.MensagemTransacaoVenda;
import com.fensaro.info.mensagens.transacoes.MensagemTransacaoVendaNumeroNFCe;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ExcecaoErroInstanciacaoControlador;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.syncProcessEmulator.BusyThreadException;
import com.fensaro.util.syncProcessEmulator.InvalidExecutorException;
import com.fensaro.util.syncProcessEmulator.ProcessException;
import com.fensaro.util.syncProcessEmulator.SynchronizerEmulator;
import com.fensaro.util.syncProcessEmulator.TimeoutException;

public class GerenciadorConsultaTransacao {

	/**
	 * Created once per manager and reused by both emulator-based queries, so they share the
	 * executor and timeout given to the constructor.
	 */
	private SynchronizerEmulator syncEmul;

	/* Método que inicia o Gerenciador de consulta de transação. */
	public GerenciadorConsultaTransacao(long timeout, String ipEP, int portaEP) throws InvalidExecutorException, ExcecaoParametroInvalido, ExcecaoErroInstanciacaoControlador {
		// Any exception from building the wrapper or the emulator propagates, so no manager is
		// created with syncEmul unset.
		syncEmul = new SynchronizerEmulator(new WrappedConsultaTransacao(ipEP, portaEP), timeout);
	}

	/* Método que consulta uma transação de venda. */
	public MensagemRespostaTransacaoVenda consultaTransacaoVenda(MensagemTransacaoVenda msg) throws BusyThreadException, InvalidExecutorException, ProcessException, TimeoutException {
		// The emulator's result is cast to the sale reply type; a result of any other type raises
		// ClassCastException here.
		return (MensagemRespostaTransacaoVenda)syncEmul.executeSyncOperation(msg);
	}

	/* Método que consulta uma transação. */
	public MensagemRespostaBuscaTransacao consultaTransacao(MensagemBuscaTransacao msg) throws BusyThreadException, InvalidExecutorException, ProcessException, TimeoutException {
		// Same cast rule as the sale query, here to the general search reply.
		return (MensagemRespostaBuscaTransacao)syncEmul.executeSyncOperation(msg);
	}
	
	/* Método que consulta o último número de NFC-e. */
	public MensagemRespostaTransacaoVendaNumeroNFCe consultaUltimoNumeroNFCe(MensagemTransacaoVendaNumeroNFCe msg) throws Exception
	{
		// If the parameter lookup throws, the exception is only logged and the send goes ahead. It
		// uses these defaults, or whatever was already read, for example an IP that was read
		// before the PORTA lookup failed.
		String ip = "";
		String porta = "";
		
		/* Recuperando o IP e a porta do servidor de transações. */
		try
		{
			ip = ParametrosUploadTransacao.getDescricao("IP");
			porta = ParametrosUploadTransacao.getDescricao("PORTA");
			CSIDebug.println(":: GerenciadorConsultaTransacao :: - ip, porta :: " + ip + " " + porta );
		}
		catch(Exception e)
		{
			CSIDebug.println(e);
		}
		
		
		// A missing or non-numeric TIMEOUT_CONSULTA, such as "10s", makes parseLong throw. The
		// error is logged and 0 is passed on as the timeout.
		long timeout =  0;
		
		/* Recuperando o TIMEOUT de consulta. */
		try
		{
			timeout = Long.parseLong(ParametrosGeraisPDV.getDescricao("TIMEOUT_CONSULTA"));
		}
		catch(Exception err)
		{
			CSIDebug.println(err);
		}
		
		/* Envia Mensagem para o servidor de transações. */
		MensagemRespostaTransacaoVendaNumeroNFCe respostaConsulta = new MensagemRespostaTransacaoVendaNumeroNFCe(-1);
		try
		{
			// Send errors are logged and rethrown unchanged, so callers get the original exception
			// instead of the placeholder reply built above.
			respostaConsulta = (MensagemRespostaTransacaoVendaNumeroNFCe)SyncEnviaMensagem.enviaMensagemImediata(msg, new Servico(new Host(ip), porta), timeout);
			return respostaConsulta;
		}
		catch(Exception e)
		{
			CSIDebug.println(e);
			throw e;
		}
	}
	
	/* Método que consulta o último número CRE. */
	public MensagemRespostaContadorRequisicaoExterna consultarUltimoNumeroCRE(MensagemContadorRequisicaoExterna msg) throws Exception
	{
		
		String ip = "";
		String porta = "";
		
		/* Recuperando o IP e a porta do servidor de transações. */
		try
		{
			// Same lookup as in consultaUltimoNumeroNFCe. The values are read again on each call
			// rather than kept in a field.
			ip = ParametrosUploadTransacao.getDescricao("IP");
			porta = ParametrosUploadTransacao.getDescricao("PORTA");
			CSIDebug.println(":: GerenciadorConsultaTransacao :: - ip, porta :: " + ip + " " + porta );
		}
		catch(Exception e)
		{
			CSIDebug.println(e);
		}
		
		
		long timeout =  0;
		
		/* Recuperando o TIMEOUT de consulta. */
		try
		{
			// As in the NFC-e query, a failed parse leaves the timeout at 0.
			timeout = Long.parseLong(ParametrosGeraisPDV.getDescricao("TIMEOUT_CONSULTA"));
		}
		catch(Exception err)
		{
			CSIDebug.println(err);
		}
		
		/* Envia Mensagem para o servidor de transações. */
		MensagemRespostaContadorRequisicaoExterna respostaConsulta = new MensagemRespostaContadorRequisicaoExterna(1);
		try
		{
			// The failure path matches the NFC-e query: the exception is logged, then rethrown to
			// the caller.
			respostaConsulta = (MensagemRespostaContadorRequisicaoExterna)SyncEnviaMensagem.enviaMensagemImediata(msg, new Servico(new Host(ip), porta), timeout);
			return respostaConsulta;
		}
		catch(Exception e)
		{
			CSIDebug.println(e);
			throw e;
		}
	}

}
