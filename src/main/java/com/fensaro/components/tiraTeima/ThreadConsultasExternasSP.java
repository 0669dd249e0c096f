package com.fensaro.components.tiraTeima;

import com.fensaro.components.sc.tratadoresMensagens.TratadorConsultasExternasSP;
import com.fensaro.info.mensagens.tiraTeima.MensagemRequisicaoConsultaTT;
import com.fensaro.services.communication.access.Conector;
import com.fensaro.services.communication.access.ExcecaoConexaoNaoEstabelecida;
import com.fensaro.util.CSIDebug;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Atende uma conexao de consulta externa de preco no SP: le a requisicao "ip;chave", consulta
 * o produto pelo TratadorConsultasExternasSP e devolve a resposta dele; fecha a conexao no fim.
 */
public class ThreadConsultasExternasSP extends Thread
{
	private Conector conexao;
	private TratadorConsultasExternasSP controlador;
	private int numSeq;

	public ThreadConsultasExternasSP(Conector conexao, TratadorConsultasExternasSP controlador)
	{
		this.conexao = conexao;
		this.controlador = controlador;
	}

	public void run()
	{
		CSIDebug.println("ThreadConsultasExternasSP.run() - INICIO - numSeq = " + numSeq);
		try
		{
			InputStream entrada = conexao.getFluxoEntrada();
			OutputStream saida = conexao.getFluxoSaida();
			String msg = controlador.recebeMensagem(entrada);
			if (msg != null)
			{
				MensagemRequisicaoConsultaTT requisicao = controlador.constroiMensagemRequsicao(msg);
				// a resposta fica no campo mensagem do controlador entre a consulta e o envio; uma
				// consulta que nao monta resposta (chave invalida) nao responde com a anterior
				synchronized (controlador)
				{
					controlador.setMensagem(null);
					controlador.processaConsulta(requisicao);
					if (controlador.getMensagem() != null)
						controlador.enviaMensagem(requisicao.getIpRequisicao(), saida);
				}
				saida.flush();
			}
		}
		catch (Exception e)
		{
			CSIDebug.println("ThreadConsultasExternasSP.run() - erro: " + e);
		}
		try
		{
			conexao.fechaConexao();
		}
		catch (ExcecaoConexaoNaoEstabelecida e)
		{
		}
	}

	public void setNumSeq(int numSeq)
	{
		this.numSeq = numSeq;
	}
}
