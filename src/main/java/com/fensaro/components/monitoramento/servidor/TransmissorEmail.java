/*
 * Sends monitoring alerts by e-mail when given a LogMonitoramento. It looks up the occurrence
 * type, drops the alert if it has expired for that severity, and then mails each recipient
 * configured for the severity. The sender address, company label and process label come from the
 * ParametrosMonitoramento message file, and each has its own fallback. Repositories are fetched in
 * the constructor and fetched again on first use if that failed. Any exception it lets through
 * makes ThreadProcessadoraEvento keep the queued entry and retry it.
 */
package com.fensaro.components.monitoramento.servidor;

import com.fensaro.info.constantes.MensagensPorArquivo;
import com.fensaro.info.monitoramento.EmailMonitoramento;
import com.fensaro.info.monitoramento.LogMonitoramento;
import com.fensaro.info.monitoramento.TemposExpiracao;
import com.fensaro.info.monitoramento.TipoOcorrencia;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.dal.interfacesMonitoramento.IntRepositorioLogMonitoramento;
import com.fensaro.services.dal.interfacesMonitoramento.IntRepositorioTipoOcorrencia;
import com.fensaro.services.emailClient.ClienteEmail;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.util.Vector;

class TransmissorEmail extends ExecutorEventoMonitoramento
{
	private IntRepositorioTipoOcorrencia repTpOcorr;

	private static final String ENTER = System.getProperty("line.separator");

	private long tempoExpiracaoEmailPadrao;
	private String enderecoOrigem;
	private String nomeEmpresa;
	private String processoPrincipal;

    private IntRepositorioLogMonitoramento repLogMon;
    
	public TransmissorEmail()
	{
		super();

		try
		{
			repTpOcorr = FabricaDALGeral.getCadastroTipoOcorrencia();
		}
		catch (Throwable t)
		{
		}

		// Verifica se existe tempo padrao especificado no arquivo de mensagens
		MensagensPorArquivo mensArq = new MensagensPorArquivo("ParametrosMonitoramento");
		try
		{
			// A missing or non-numeric TEMPO_EXP_EMAIL yields 0, which the expiry check treats as
			// no expiry.
			this.tempoExpiracaoEmailPadrao =
				Long.parseLong(mensArq.getConstante("TEMPO_EXP_EMAIL").getDescricao());
		}
		catch (Throwable t)
		{
			this.tempoExpiracaoEmailPadrao = 0;
		}

		try
		{
			this.enderecoOrigem = mensArq.getConstante("END_ORIGEM_EMAIL").getDescricao();
		}
		catch (Throwable t)
		{
			this.enderecoOrigem = "alertas@remetente.example";
		}

		try
		{
			this.nomeEmpresa = mensArq.getConstante("IDF_CLIENTE").getDescricao();
		}
		catch (Throwable t)
		{
			this.nomeEmpresa = "Sistema P2K";
		}

		try
		{
			this.processoPrincipal = mensArq.getConstante("LA_PROCESSO_PRINCIPAL").getDescricao();
		}
		catch (Throwable t)
		{
			this.processoPrincipal = "Processo Principal: ";
		}
	}

	public void executaEventoMonitoramento(Object obj) throws Throwable
	{
		if (obj instanceof LogMonitoramento)
		{
			LogMonitoramento logMon = (LogMonitoramento) obj;
			long dtHoraAtu = System.currentTimeMillis();
			long dtHoraMsg = logMon.getDataHoraChegada();
			TipoOcorrencia tpOcorr = null;
			String descStatus = null;
			String descProcPrincipal = null;

            // The constructor swallows factory errors, so the repository may still be null here; a
            // factory failure at this point propagates to the caller.
            if (repTpOcorr == null)
                repTpOcorr = FabricaDALGeral.getCadastroTipoOcorrencia();
            
            if (repLogMon == null)
                repLogMon = FabricaDALGeral.getCadastroLogMonitoramento();
            

			try
			{
				// An unknown occurrence type makes this method return normally, so the caller
				// counts the entry as done and removes it. Any other lookup error is rethrown and
				// the entry is kept.
				tpOcorr = repTpOcorr.busca(logMon.getCodTipoOcorrencia());
			}
			catch (ExcecaoObjetoInexistente e) // Não achou o tipo de ocorrencia.
			{
				return;	// Sai do programa, pois não pode enviar mensagens sem mais informações
			}
			catch (Throwable t)
			{
				throw t;
			}

			descProcPrincipal = tpOcorr.getNomeProcessoPrincipal();

			try
			{
				descStatus = repLogMon.buscaDescStatus(logMon.getStatus());
			}
			catch (Throwable t)
			{
				descStatus = "N/D";
			}


			// De acordo com a severidade cadastrada do tipo de ocorrencia, verifica
			// se a devida mensagem é processada conforme tempos cadastrados
			long tempoExp = 0;
			TemposExpiracao todosTemposExp = tpOcorr.getConfTemposExpiracao(tpOcorr.getSeveridade());

			// A severity-specific expiry takes precedence; the file default applies only when the
			// type has no times for this severity.
			if (todosTemposExp == null)
				tempoExp = tempoExpiracaoEmailPadrao;
			else
				tempoExp = todosTemposExp.getTempoExpMsgMail();
			
			if (tempoExp <= 0)	// Nula deve processar como sempre
			{
				;	// Segue processando sem maiores testes
			}
			else
			{
				// Age is the current time minus the arrival time. With tempoExp 60000 and an entry
				// that arrived 90000 ms earlier, 90000 >= 60000, so no mail is sent.
				if ((dtHoraAtu - dtHoraMsg) >= tempoExp)
				{
					return;	// Mensagem expirada, não envia
				}
			}


			String nomeTipoOcorrencia = tpOcorr.getDescricao();

			// Envia email a todos os destinatarios configurados para a severidade da ocorrencia
            Vector emails = tpOcorr.getConfSinalizacao("SINAL_EMAIL_MON", tpOcorr.getSeveridade());
            
			if (   (emails != null)
				&& (emails.size() > 0)
				)
			{
				// Both text blocks are built once and reused for every recipient.
				String mensagemFinal = logMon.getInfGeralCompleto(nomeTipoOcorrencia, descStatus);
				String mensagemEspec = logMon.getInfEspecificaCompleto();
				for (int i = 0; i < emails.size(); i++)
				{
					EmailMonitoramento email = null;
					try
					{
						// Elements that are not EmailMonitoramento fail the cast and are skipped.
						email = (EmailMonitoramento) emails.elementAt(i);
					}
					catch (Throwable t)
					{
						continue;	// Pula ao proximo
					}

					// Body layout is the company and recipient name, the initial message, the
					// process label and name, the general info, and then the specific info,
					// separated by blank lines.
					String mensagem =
								this.nomeEmpresa + " - "
								+ email.getNomeDestinatario()
								+ ENTER
								+ ENTER
								+ email.getMsgInicial()
								+ ENTER
								+ ENTER
								+ this.processoPrincipal
								+ descProcPrincipal
								+ ENTER
								+ ENTER
								+ mensagemFinal
								+ ENTER
								+ ENTER
								+ mensagemEspec;
					String assunto = this.nomeEmpresa + "-" + email.getAssuntoEmail();
					String endsEnv[] = new String[1];
					endsEnv[0] = email.getEndEmail();


                    // Each outgoing mail is written to the console before it is sent.
                    System.out.println("****************** SENDER *****************");
                    System.out.println(this.enderecoOrigem);
                    System.out.println("****************** ASSUNTO ****************");
                    System.out.println(assunto);
                    System.out.println("****************** DESTINO ****************");
                    System.out.println(endsEnv[0]);
                    System.out.println("****************** MENSAGEM ****************");
                    System.out.println(mensagem);


					try
					{
						ClienteEmail.enviaEmail(this.enderecoOrigem, endsEnv, assunto, mensagem);
					}
					catch (Exception e)
					{
						e.printStackTrace();
						// Rethrowing stops the remaining recipients. When run by
						// ThreadProcessadoraEvento the entry stays queued, so on retry the
						// recipients earlier in the list are mailed again.
						throw e;
					}

				}
			}
		}
	}

	/**
	 * ThreadProcessadoraEvento uses this text to label its log lines.
	 */
	public String getIdfProcessoMonitoramento()
	{
		return "Envio de email";
	}
}
