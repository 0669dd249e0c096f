package com.fensaro.services.communication.messaging;

import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.access.Conector;
import com.fensaro.services.communication.access.ExcecaoConexaoNaoEstabelecida;
import com.fensaro.services.communication.access.ExcecaoServicoNaoDefinido;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Utilitarios;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/******************************************************************************
 *																	 			 
 * MODULO: Contem a classe ThreadConexaoEntrada										 	 
 *
 ******************************************************************************/

/**
 * Thread que gerencia as conexoes de entrada de mensagens de um servico.
 * Assume que o servico origem (o que contata o servico local) deixou a conexao
 * preparada para o envio correto da mensagem.
 * Assume que o servico origem jah enviou a mensagem (objeto tipo Mensagem) e
 * agora o servico local jah pode processar/manipular a mensagem.
 */

final class ThreadConexaoEntrada extends Thread
{
	/**
	 * Conexao estabelecida pelo servico remoto.
	 */
	private Conector conexao;

	/**
	 * Objeto usado para fornecer uma funcao de espera quando de uma nova
	 * mensagem recebida na fila de mensagens de entrada.
	 */
	private ThreadControleFilaEntrada threadControleFilaEntrada;

	/**
	 * Objeto a ser usado para o armazenamento de msg assincronas.
	 */
	private RepositorioDeMensagens repEntrada;

	/**
	 * Construtor, inicializando a thread. Assume-se que a conexao foi bem
	 * sucedida antes de criar a thread.
	 *
	 * @param conexao Conector representando o canal de comunicacao.
	 * @param threadControleFilaEntrada Thread que controla a fila de entrada.
	 * @param repEntrada Repositorio a ser utilizado para as msgs assincronas.
	 */
	public ThreadConexaoEntrada(Conector conexao,
		ThreadControleFilaEntrada threadControleFilaEntrada,
		RepositorioDeMensagens repEntrada)
	{
		super();

		this.conexao = conexao;
		this.threadControleFilaEntrada = threadControleFilaEntrada;
		this.repEntrada = repEntrada;
	}


	/**
	 * Funcao principal. Utilizado para processar a conexao de entrada e gerenciar
	 * o recebimento e a manipulacao da mensagem.
	 */
	public void run()
	{
		InputStream entrada;
		OutputStream saida;
		CabecalhoMensagem cabec = null;
		Mensagem msgRecebida = null;

		try
		{
			// abrindo canais de entrada e saida para a conexao...
			entrada = conexao.getFluxoEntrada();
			saida = conexao.getFluxoSaida();

			// buscando o cabecalho da mensagem...
			try
			{
				cabec = (CabecalhoMensagem) TransmissorDeMensagens.recebeObjetoSerializado
                                                                (entrada);
			}
			catch (ClassNotFoundException ne)
			{
				try {
					CSIDebug.println("ThreadConexaoEntrada -> erro lendo cabecalho "
                                     +"de msg vinda de " +
						conexao.getServicoRemoto().toString().trim());
				} catch (Exception e) {}
				CSIDebug.println(ne);
				conexao.fechaConexao();
				return;
			}
			catch (Exception ee)
			{
				// falha na conexao ou msg enviada incorretamente...
				// nada a fazer
				conexao.fechaConexao();
				return;
			}

			// testando se a mensagem eh confiavel...
			if (!cabec.getAutenticacao().equals("Msg P2K (CSI)")) {
				// mensagem nao autenticada, vamos ignora-la...
				try {
					CSIDebug.println("ThreadConexaoEntrada -> erro de autenticacao, " +
						"mensagem de " + conexao.getServicoRemoto().toString().trim() +
						" foi descartada...");
				} catch (Exception e) {}

				// encerrando a conexao...
				conexao.fechaConexao();
				return;
			}

			// localizando ou criando o servico remoto...
			Servico origem = null;
			try {
				origem = new Servico(
					conexao.getServicoRemoto().getHost(), cabec.getIdServicoOrigem());
			} catch (ExcecaoParametroInvalido epi) {
			} catch (ExcecaoServicoNaoDefinido epi) {
			}

			if (origem == null) {
				// criacao do servico falhou...
				// mensagem sera ignorada!
			    try {
					CSIDebug.println("ThreadConexaoEntrada -> erro criando servico origem, " +
						"mensagem vinda de " + conexao.toString().trim() +
						" foi descartada...");
			    } catch (Exception e) {}

			    try {
					TransmissorDeMensagens.enviaCodRet(saida, -1);
			    } catch (IOException ioe) {}
			    conexao.fechaConexao();
			    return;
			}

			// recuperando o objeto Mensagem vindo do servico origem...
			int codRet = 0;
			Throwable excecao = null;

			try {
				if (cabec.getFormatoEnvio().equals("XML")) {
					msgRecebida =
						(Mensagem) TransmissorDeMensagens.recebeObjetoXML(entrada, "Geral.xsl");
				} else if (cabec.getFormatoEnvio().equals("JavaObject")) {
					msgRecebida =
						(Mensagem) TransmissorDeMensagens.recebeObjetoSerializado(entrada);
				} else {
					try {
						CSIDebug.println("ThreadConexaoEntrada -> erro, formato desconhecido! " +
							"mensagem vinda de " + conexao.toString().trim() + " foi descartada");
					} catch (Exception e) {}
					codRet = -3;
				}
			} catch (ExcecaoErroConversaoXML eeex) {
				codRet = -6;
				excecao = eeex;
			} catch (ClassNotFoundException cee) {
				codRet = -3;
				excecao = cee;
			} catch (ClassCastException cce) {
				codRet = -3;
				excecao = cce;
			}

			if (codRet != 0) {
				// mensagem nao reconhecida...
				try {
					CSIDebug.println("ThreadConexaoEntrada -> erro recebendo mensagem de " +
						conexao.toString().trim());
				} catch (Exception e) {}
				CSIDebug.println(excecao);

				TransmissorDeMensagens.enviaCodRet(saida, codRet);
				conexao.fechaConexao();
				return;
			}

			try {
				CSIDebug.println("ThreadConexaoEntrada -> mensagem " +
						Utilitarios.obterNomeSimplesClasse(msgRecebida) + "' recebida de " +
						conexao.getServicoRemoto().toString().trim() + "(" +
						origem.getIdentificadorServico() + ")" + "'");
			} catch (Exception e) {}

			// redirecionando o uso da conexao de acordo com a categoria da mensagem...
			switch (cabec.getTipoMsg())
			{
				case 1 : // sincrona
					// verificando se ee msg imediata tratada como nao imediata
					// em seu objeto fila de controle
					ListaTratamentoNaoImediatoMsgImediatas lt =
						ControladorDeMensagens.obterListaTratamentoNaoImediatoMsgImediatas();
					TratadorDeMensagensNaoImediatas tmni =
						lt.obterTratadorMsg(msgRecebida.getClass());
					if (tmni != null) {
						// eh msg imediata...
						CSIDebug.println("ThreadConexaoEntrada -> manipulando msg " +
							"imediata '" + Utilitarios.obterNomeSimplesClasse(msgRecebida) +
							"' como nao imediata");
						// vamos colocar na fila de mensagens de entrada
						TransmissorDeMensagens.manipulaMensagemAssincrona(
							saida, origem, msgRecebida,
							threadControleFilaEntrada.getFilaEntrada(), true,
							lt.obterRespostaPadraoMsg(msgRecebida.getClass()), cabec.getFormatoEnvio());

						threadControleFilaEntrada.notificacaoMensagem();
					} else {
						// nao eh msg imediata
						// vamos tratar a msg enquanto o servico origem aguarda...
						TransmissorDeMensagens.manipulaMensagemSincrona(
								saida, origem, msgRecebida, cabec.getFormatoEnvio());
					}
					break;
				case 2 : // assincrona
					TransmissorDeMensagens.manipulaMensagemAssincrona(
							saida, origem, msgRecebida,
							threadControleFilaEntrada.getFilaEntrada(), false, null, null);
					threadControleFilaEntrada.notificacaoMensagem();
					break;
				case 3 : // assincrona prioritaria
					TransmissorDeMensagens.manipulaMensagemAssincronaPrioritaria(
							saida, origem, msgRecebida, repEntrada);
					break;
			}
		}
		catch (ExcecaoConexaoNaoEstabelecida enee)
		{
			CSIDebug.println("ThreadConexaoEntrada -> conexao nao estabelecida!");
			CSIDebug.println(enee);
		}
		catch (IOException ioe)
		{
			CSIDebug.println("ThreadConexaoEntrada -> Erro!!!");
			CSIDebug.println(ioe);
		}
		finally
		{
			// encerra a conexao, caso esta ainda nao foi encerrada...
			try {
				conexao.fechaConexao();
			} catch (Throwable tt) {}
		}
	}
}
