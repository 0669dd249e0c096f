/*
 * Polls the version-update repository at a fixed interval and sends each scheduled update request
 * it returns to the update service, whose address and port come from general parameters. run reads
 * the sleep interval and then loops forever: it stamps one shared AtualizacaoVersao with the
 * current date, passes it to processaAgendamentos, and sleeps. Every request that is sent without
 * an exception gets two follow-up writes in two separate database transactions: its schedule
 * record's status, then its store's status text. The constructor looks up the collaborators, and
 * the methods read them through the getters, so the setters can replace them.
 */
package com.fensaro.components.sp.controleNotificacao;

import com.fensaro.info.atualizacaoVersao.AtualizacaoVersao;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.scm.mensagens.MensagemRequisicaoAtualizacaoVersao;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ControladorDeMensagens;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.interfaces.parametrizacoes.IntRepositorioConfComponente;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.dal.relacional.atualizador.RepositorioAtualizacaoVersaoRelacional;
import com.fensaro.util.CSIDebug;

import java.sql.Date;
import java.util.Collection;
import java.util.Iterator;

public class ThreadAgendadorAtualizacoes extends Thread{

  	/**
  	 * enviaMensagens uses this controller to deliver each request to the service built by
  	 * montaServicoAtualizadorEP.
  	 */
  	private ControladorDeMensagens controladorDeMensagens;
	private RepositorioAtualizacaoVersaoRelacional repositorioAtualizacaoVersao;    
	private IntRepositorioConfComponente repositorioConfComponente;
	/**
	 * Key of the general parameter that holds the pause, in milliseconds, between polling passes;
	 * run uses 5000 when reading it fails.
	 */
	private static final String TEMPO_SLEEP_ATUALIZADOR = "TEMPO_SLEEP_ATUALIZADOR";
	/**
	 * Keys for the update service's host address and port; montaServicoAtualizadorEP reads both
	 * again on every send.
	 */
	private static final String IP_ATUALIZADOR_EP = "IP_ATUALIZADOR_EP";
	private static final String PORTA_ATUALIZADOR_EP = "PORTA_ATUALIZADOR_EP";	
	
	/**
	 * Status text written for the store once its update request has been sent.
	 */
	private static final String MSG_PROCESSANDO = "Processando Atualização";

	/**
	 * Construtor da classe ThreadAgendadorAtualizacoes
	 */
	
	public ThreadAgendadorAtualizacoes()
	{
		// The lookups run in order, so an exception in one is only printed and leaves that field
		// and the ones after it unset.
		try
		{
			setControladorDeMensagens(ControladorDeMensagens.getInstanciaControladorDeMensagens());
			setRepositorioAtualizacaoVersao(FabricaDALEP.getCadastroAtualizacaoVersao());
			CSIDebug.println("Incluiu RepositorioAtualizacaoVersao");
			setRepositorioConfComponente(FabricaDALEP.getCadastroConfComponente());
	    }
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public ControladorDeMensagens getControladorDeMensagens()
	{
		return controladorDeMensagens;
	}

	public void setControladorDeMensagens(
		ControladorDeMensagens controladorDeMensagens)
	{
		this.controladorDeMensagens = controladorDeMensagens;
	}
	
	/**
	 * retorna o repositorio de atualizacao de versao
	 * @return repositorioAtualizacaoVersao
	 */
	public RepositorioAtualizacaoVersaoRelacional getRepositorioAtualizacaoVersao()
	{
		return repositorioAtualizacaoVersao;
	}

	/**
	 * Seta o repositório de atualizacao de versao
	 * @param repositorioAtualizacaoVersao
	 */
	public void setRepositorioAtualizacaoVersao(
		RepositorioAtualizacaoVersaoRelacional repositorioAtualizacaoVersao)
	{
		this.repositorioAtualizacaoVersao = repositorioAtualizacaoVersao;
	}
	
	/**
	 * Recupera o repositorioConfCompomente
	 */
	public IntRepositorioConfComponente getRepositorioConfComponente()
	{
		return repositorioConfComponente;
	}

	/**
	 * Seta o repositorioConfCompomente
	 * @param repositorioConfComponente
	 */
	public void setRepositorioConfComponente(
		IntRepositorioConfComponente repositorioConfComponente)
	{
		this.repositorioConfComponente = repositorioConfComponente;
	}

	/**
	 * Busca os agendamentos e envia ao EP as mensagens de requisicao correspondentes
	 */
	
	public void processaAgendamentos(AtualizacaoVersao atualizacao)
	{
		try
		{
			// buscaVersoes returns the requests that match the filter, and run sets only the
			// filter's date; each element is cast to MensagemRequisicaoAtualizacaoVersao, and any
			// exception ends the current pass in the outer catch.
			Collection agendamentos = getRepositorioAtualizacaoVersao().buscaVersoes(atualizacao);
			 
			Iterator itAgendamentos = agendamentos.iterator();
			while (itAgendamentos.hasNext())
			{
				MensagemRequisicaoAtualizacaoVersao msg = (MensagemRequisicaoAtualizacaoVersao) itAgendamentos.next();
				
				// The schedule is updated only when the send returned true; a failed send leaves
				// its record as it was.
				if (enviaMensagens(msg))
				{
					atualizaAgendamento(msg);
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Marks one sent request in two independent transactions: the schedule row named by store,
	 * type, version and scheduled date gets status "5", then the store's status becomes
	 * MSG_PROCESSANDO. A failure in the first is rolled back and printed, and the second still
	 * runs.
	 */
	private void atualizaAgendamento(MensagemRequisicaoAtualizacaoVersao msg) throws ExcecaoCADFatal
	{
		
		try
		{
			AtualizacaoVersao atualizacao = new AtualizacaoVersao();
			atualizacao.setStatus("5");
			atualizacao.setLoja(msg.getLoja());
			atualizacao.setTipo(msg.getTipoAtualizacao());
			atualizacao.setVersao(msg.getVersao());
			atualizacao.setData(msg.getDataHoraAgenda());
			
			FabricaDALEP.getBancoEP().beginTransaction(7);
			
			getRepositorioAtualizacaoVersao().atualizaStatus(atualizacao);

			FabricaDALEP.getBancoEP().commitTransaction();
		}
		catch (Exception e)
		{
			FabricaDALEP.getBancoEP().rollbackTransaction();
			e.printStackTrace();
		}
		
		try
		{		
			FabricaDALEP.getBancoEP().beginTransaction(7);

			getRepositorioConfComponente().atualizaStatusEstabelecimento(MSG_PROCESSANDO, msg.getLoja());
			
			FabricaDALEP.getBancoEP().commitTransaction();
		}
		catch (Exception e)
		{
			FabricaDALEP.getBancoEP().rollbackTransaction();
			e.printStackTrace();
		}
	}
	
	/**
	 * Calls run directly, not start, so the loop runs on the calling thread and main returns only
	 * if run exits the JVM.
	 */
	public static void main(String[] args)
	{
		
		ThreadAgendadorAtualizacoes requisicaoAtualizacaoVersao = new ThreadAgendadorAtualizacoes();
		requisicaoAtualizacaoVersao.run();
	}

	/**
	 * Thread principal usada para buscar agendamentos de atualização de versão e enviar as mensagens
	 * de requisição de atualização de versão
	 */
	public void run()
	{
		int tempoSleep = -1;
		
		try	
		{
			// Any exception from the lookup, the trim or the parse lands in the catch and sets the
			// 5000 ms default.
			tempoSleep = Integer.parseInt(ParametrosGerais.getDescricao(TEMPO_SLEEP_ATUALIZADOR).trim());
		}
		catch (Exception e)
		{
			tempoSleep = 5000;
		}

		try
		{
			// One filter object is reused across all passes; only its date is set here, once per
			// pass.
			AtualizacaoVersao atualizacao = new AtualizacaoVersao();
			for(;;)
			{
				try
				{
					// Each turn processes one pass and then sleeps; an InterruptedException from
					// sleep is printed and the outer loop restarts this one, so an interrupt does
					// not stop polling.
					for(;;)
					{
						atualizacao.setData(new Date(System.currentTimeMillis()));
						processaAgendamentos(atualizacao);
						Thread.sleep(tempoSleep);
					}
				}
				catch(InterruptedException e)
				{
					e.printStackTrace();
				}
			}
		}
		catch(Exception e)
		{
			// An exception escaping both loops prints and ends the JVM with status 0.
			e.printStackTrace();
			System.exit(0);
		}
	}
	
	
	/**
	 * Método responsável por enviar mensagens para o servidor de Estabelecimento
	 * @return true se a mensagem foi enviada
	 */
	private boolean enviaMensagens(MensagemRequisicaoAtualizacaoVersao mensagens)
	{
		boolean sucesso = false;
		
		// The service is rebuilt on every send, so new address or port values apply to the next
		// message; when building fails, the null is handed to enviaMensagem as it is.
		Servico servico = montaServicoAtualizadorEP();
		
		try
		{
			getControladorDeMensagens().enviaMensagem(mensagens,servico);
			// Success means only that enviaMensagem returned without throwing.
			sucesso = true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return sucesso;	
	}
	
	/**
	 * Método responsável por montar o serviço de atualização de versão no EP
	 * @return o serviço, ou null em caso de erro
	 */
	private Servico montaServicoAtualizadorEP()
	{
		Servico servico = null;
		
		try
		{
			// The port stays in the String form read from the parameters and is passed to Servico
			// that way.
			String porta = ParametrosGerais.getDescricao(PORTA_ATUALIZADOR_EP);
			Host host = new Host(ParametrosGerais.getDescricao(IP_ATUALIZADOR_EP));
			servico = new Servico(host, porta);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			servico = null;
		}
		
		return servico;
		
	}

		

}
