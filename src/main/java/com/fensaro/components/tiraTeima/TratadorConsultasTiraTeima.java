package com.fensaro.components.tiraTeima;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.identificacoes.InterpretadorCodigosBarras;
import com.fensaro.info.mensagens.tiraTeima.MensagemRequisicaoConsultaTT;
import com.fensaro.info.mensagens.tiraTeima.MensagemRespostaConsultaTT;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.GeradorEventoTransicaoEstado;
import com.fensaro.services.communication.access.Conector;
import com.fensaro.services.communication.access.ExcecaoConexaoNaoEstabelecida;
import com.fensaro.services.communication.access.ExcecaoNenhumaThreadDisponivel;
import com.fensaro.services.communication.access.TratadorDeConexoesDeEntrada;
import com.fensaro.oper.MicPreco;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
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
 * por setMensagem e e escrita como "mnemonico;codigo;descricao;preco" (preco em centavos). O AV,
 * sem esse estado nem a CMOS do PDV, responde do seu banco de produtos.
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
		// O AV nao tem o estado do tira teima nem a CMOS do PDV (que MicConsultaTiraTeima usa):
		// responde do seu banco de produtos, como a sua busca de produto (MicBuscaProduto)
		if (!(componente.getPerifericos().getCmos() instanceof GerenciadorCMOS))
		{
			return consultaBancoProdutos(requisicao.getChave());
		}
		componente.eventoOcorrido(new EventoTransicaoEstado(this, EVENTO_CONSULTA, requisicao));
		return this.mensagem;
	}

	/**
	 * O produto do codigo de automacao (com o digito) e o seu preco de venda (o de promocao na
	 * vigencia); um codigo sem produto (ou fora de linha) responde PRODUTO_INEXISTENTE.
	 */
	MensagemRespostaConsultaTT consultaBancoProdutos(String chave)
	{
		CADBancoProdutos bd = null;
		try
		{
			bd = componente.getConcentradorCadastros().getCadastroBancoProdutos();
			bd.beginTransaction(6);
			Produto prod = componente.getConcentradorCadastros().getCadastroProduto()
				.buscaPorCodAutomacaoPDV(new CodAutomacao(chave, InterpretadorCodigosBarras.getTipoCodigoBarra(chave)));
			String situacao = prod.getSituacao().getCodigo();
			MensagemRespostaConsultaTT resposta = new MensagemRespostaConsultaTT(chave, prod.getDescricaoCompleta(),
				MicPreco.precoPromocao(prod, componente.getDataMovimento()));
			bd.commitTransaction();
			return situacao.equals("N") || situacao.equals("D") || situacao.equals("*") ? resposta : naoEncontrado(chave);
		}
		catch (Exception e)
		{
			CSIDebug.println("TratadorConsultasTiraTeima :: consultaBancoProdutos() :: " + e);
			try
			{
				bd.rollbackTransaction();
			}
			catch (Exception e2)
			{
			}
			// Sem o produto, a chave inexistente; um codigo invalido ou erro de banco, ERRO
			return e instanceof ExcecaoObjetoInexistente ? naoEncontrado(chave) : null;
		}
	}

	private static MensagemRespostaConsultaTT naoEncontrado(String chave)
	{
		return new MensagemRespostaConsultaTT(chave, chave, "", "", null, null, ' ', ' ', "",
			MensagemRespostaConsultaTT.PRODUTO_INEXISTENTE, 0, CSIBigDecimal.getZero(), 0, ' ', "", "");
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
