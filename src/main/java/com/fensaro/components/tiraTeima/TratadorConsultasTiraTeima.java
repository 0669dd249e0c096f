package com.fensaro.components.tiraTeima;

import com.fensaro.components.Componente;
import com.fensaro.info.mensagens.tiraTeima.MensagemRequisicaoConsultaTT;
import com.fensaro.info.mensagens.tiraTeima.MensagemRespostaConsultaTT;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.GeradorEventoTransicaoEstado;
import com.fensaro.services.communication.access.Conector;
import com.fensaro.services.communication.access.ExcecaoConexaoNaoEstabelecida;
import com.fensaro.services.communication.access.ExcecaoNenhumaThreadDisponivel;
import com.fensaro.services.communication.access.TratadorDeConexoesDeEntrada;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Trata as conexoes dos terminais de consulta de preco (tira teima) que o componente atende
 * (AV, PDV em estado ESTADO_DISPONIVEL_TIRA_TEIMA). Cada conexao traz uma requisicao
 * "STX tipo ETX chave"; a chave vai ao componente no evento "CONSULTA ITEM" (tecla do estado
 * disponivel do tira teima, macro operacao 1000: MicConsultaTiraTeima), cuja resposta volta
 * por setMensagem e e escrita como "mnemonico;codigo;descricao;preco" (preco em centavos).
 */
public class TratadorConsultasTiraTeima implements TratadorDeConexoesDeEntrada, GeradorEventoTransicaoEstado
{
	private static final String EVENTO_CONSULTA = "CONSULTA ITEM";
	private static final char STX = '\u0002';
	private static final char ETX = '\u0003';

	private Componente componente;
	private MensagemRespostaConsultaTT mensagem;

	public TratadorConsultasTiraTeima(Componente componente)
	{
		this.componente = componente;
	}

	public Thread getThreadConexaoEntrada(final Conector conexao) throws ExcecaoNenhumaThreadDisponivel
	{
		return new Thread()
		{
			public void run()
			{
				atende(conexao);
			}
		};
	}

	/**
	 * Le a requisicao, consulta o componente e responde; a conexao e sempre fechada.
	 */
	void atende(Conector conexao)
	{
		try
		{
			MensagemRequisicaoConsultaTT requisicao = recebeMensagem(conexao.getFluxoEntrada(),
				conexao.getServicoRemoto().getHost().getEndereco());
			if (requisicao != null)
			{
				enviaMensagem(processaConsulta(requisicao), conexao.getFluxoSaida());
			}
		}
		catch (Exception e)
		{
			CSIDebug.println("TratadorConsultasTiraTeima :: atende() :: " + e);
		}
		try
		{
			conexao.fechaConexao();
		}
		catch (ExcecaoConexaoNaoEstabelecida e)
		{
		}
	}

	/**
	 * Uma requisicao "STX tipo ETX chave" (ou so a chave) vira a MensagemRequisicaoConsultaTT com
	 * o endereco de quem pediu; sem chave, null.
	 */
	public MensagemRequisicaoConsultaTT recebeMensagem(InputStream entrada, String ipRequisicao) throws IOException
	{
		byte[] b = new byte[128];
		int lidos = entrada.read(b);
		if (lidos <= 0)
		{
			return null;
		}
		String msg = new String(b, 0, lidos);
		if (msg.length() > 0 && msg.charAt(0) == STX && msg.indexOf(ETX) > 0)
		{
			msg = msg.substring(msg.indexOf(ETX) + 1);
		}
		msg = msg.trim();
		CSIDebug.println("TratadorConsultasTiraTeima :: recebeMensagem() :: chave = " + msg);
		if (msg.equals(""))
		{
			return null;
		}
		return new MensagemRequisicaoConsultaTT(ipRequisicao, msg);
	}

	/**
	 * Uma consulta por vez: o componente processa o evento e deixa a resposta em mensagem.
	 */
	public synchronized MensagemRespostaConsultaTT processaConsulta(MensagemRequisicaoConsultaTT requisicao)
	{
		this.mensagem = null;
		componente.eventoOcorrido(new EventoTransicaoEstado(this, EVENTO_CONSULTA, requisicao));
		return this.mensagem;
	}

	public void enviaMensagem(MensagemRespostaConsultaTT resposta, OutputStream saida) throws IOException
	{
		StringBuffer texto = new StringBuffer();
		if (resposta == null)
		{
			texto.append(MensagemRespostaConsultaTT.ERRO);
		}
		else
		{
			String mnemonico = resposta.getMnemonicoResposta();
			texto.append(mnemonico == null || mnemonico.equals("") ? MensagemRespostaConsultaTT.SUCESSO : mnemonico);
			texto.append(';').append(resposta.getCodigoAutomacao() == null ? "" : resposta.getCodigoAutomacao().trim());
			texto.append(';').append(resposta.getDescricao() == null ? "" : resposta.getDescricao().trim());
			CSIBigDecimal preco = resposta.getPrecoVenda();
			texto.append(';').append(preco == null ? "" : preco.movePointRight(2).setScale(0, 4).toString());
		}
		CSIDebug.println("TratadorConsultasTiraTeima :: enviaMensagem() :: " + texto);
		saida.write(texto.toString().getBytes());
		saida.flush();
	}

	public MensagemRespostaConsultaTT getMensagem()
	{
		return mensagem;
	}

	public void setMensagem(MensagemRespostaConsultaTT mensagem)
	{
		this.mensagem = mensagem;
	}
}
