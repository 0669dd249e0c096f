package com.fensaro.util.autoOperator;

import com.fensaro.info.constantes.MensagensPorArquivo;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.files.ExcecaoArquivoInvalido;
import com.fensaro.util.StringUtil;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Builds program definitions from a message file per program id. Each MensagensPorArquivo is
 * cached in listaProgramas and reused on later lookups.
 */
class RecuperacaoProcessoArquivo implements IntRecuperacaoProcessos {
	
	// Guarda a lista de mensagens ligadas a um conjunto de programas.
	private Hashtable 	listaProgramas		= new Hashtable();
	
	// Guarda os processos associados a um programa.
	private Vector 		listaAxProc			= new Vector(); 				

	private static final String		IDF_TIPO_PROG 			= "IDF_TIPO_PROG";
	private static final String		PER_DIARIA 			  	= "PER_DIARIA";
	private static final String		PER_ALEATORIA 			= "PER_ALEATORIA";
	private static final String		HORA_PER_DIARIA 		= "HORA_PER_DIARIA";
	private static final String		HORA_PER_ALEATORIA 		= "HORA_PER_ALEATORIA";
	private static final String		DATA_PER_ALEATORIA		= "DATA_PER_ALEATORIA";
	private static final String		PERIODIC_PER_ALEATORIA	= "PERIODIC_PER_ALEATORIA";
	private static final String		QTD_PROC_ASS			= "QTD_PROC_ASS";
	private static final String		PREF_PROC				= "PREF_PROC_";
	private static final String		EMAIL_NOTIFICACAO		= "EMAIL_NOTIFICACAO";
	private static final String		SUBJECT_NOTIFICACAO		= "SUBJECT_NOTIFICACAO";
	private static final String		DELAY_EXECUCAO_IMEDIATA	= "DELAY_EXECUCAO_IMEDIATA";
	private static final String		REPROGRAMAVEL			= "REPROGRAMAVEL";
	private static final String		CELULAR_NOTIFICACAO		= "CELULAR_NOTIFICACAO_";
	private static final String		NOTIFICACAO_ERRO		= "NOTIFICACAO_ERRO";
	private static final String		SEPARADOR_INFO_CELULAR_NOTIFICACAO		= "+";
	private static final String		SUBJECT_NOTIFICACAO_ERRO		= "SUBJECT_NOTIFICACAO_ERRO";
	
	/**
	 * Obtém a data e hora de execução a partir das strings de data (aaaa-mm-dd) e hora (hh:mm:ss)
	 * @return com.fensaro.info.datas.Data
	 */
	private Data getDataHoraExecucao(String data,String hora) throws ExcecaoDadoInvalido
	{
		// Fixed-width formats are required: date yyyy-mm-dd (10 characters) and time hh:mm:ss (8).
		// The separators are never checked; only the digit positions are parsed.
		if (hora.length() != 8 || data.length() != 10) {
			throw new ExcecaoDadoInvalido("");
		}	
		Data dataRet = null;
		try
		{	
			int horas = Integer.parseInt(hora.substring(0,2));
			int minutos =Integer.parseInt(hora.substring(3,5)) ;
			int segundos = Integer.parseInt(hora.substring(6,8));
			
			int ano = Integer.parseInt(data.substring(0,4));
			int mes = Integer.parseInt(data.substring(5,7));
			int dia =Integer.parseInt(data.substring(8,10)) ;
				
			Hora horaRet = new Hora(horas,minutos,segundos);
			dataRet = new Data(dia,mes,ano,horaRet);
		}
		catch (Exception e) 
		{
			// Any parse or Data/Hora construction failure is reported as ExcecaoDadoInvalido.
			throw new ExcecaoDadoInvalido("");
		}
		return(dataRet);
	}

	/**
	 * Obtém a hora de uma string
	 * @return com.fensaro.info.datas.Hora
	 */
	
	private Hora getHoraExecucao(String hora) throws ExcecaoDadoInvalido
	{
		// Accepts from "h:mm" up to "hh:mm:ss". Fields that are missing stay 0, and tokens after
		// the third are ignored. For example, "7:30" gives 07:30:00.
		if (hora.length() < 5 || hora.length() > 8) {
			throw new ExcecaoDadoInvalido("");
		}	
		Hora horaRet = null;
		try
		{
				
			int horas = 0;
			int minutos = 0;
			int segundos = 0;
			
			StringTokenizer strHora = new StringTokenizer(hora,":");
			int i = 0;
			System.out.println("Inicio");
			while (strHora.hasMoreElements())
			{
				Object object = strHora.nextElement();
				System.out.println(object.toString());
				switch(i)
				{
					case 0 :
					horas = Integer.parseInt((String)object);
					break;
					
					case 1 :
					minutos = Integer.parseInt((String)object);
					break;
	
	
					case 2 :
					segundos = Integer.parseInt((String)object);
					break;
				}
				i++;
			}
			
			System.out.println("Final " + i);
			
			horaRet = new Hora(horas,minutos,segundos);
		}
		catch (Exception e) 
		{
			throw new ExcecaoDadoInvalido("");
		}
		return(horaRet);
	}

	/**
	 * Obtém os identificadores dos programas que deverão ser executados
	 * @return java.lang.String[]
	 */
	public String[] getIdsProgramas() {
		return null;
	}

	/**
	 * Obtém a periodicidade
	 * @return long
	 */
	private long getPeriodicidade(String periodic) throws ExcecaoDadoInvalido
	{
		try
		{
			long per = Long.parseLong(periodic);
			return(per);
		}
		catch(Exception e)
		{
			throw new ExcecaoDadoInvalido("");
		}
	}

	/**
	 * Obtém os identificadores dos processos que deverão ser chamados para o programa
	 * @return com.fensaro.util.autoOperator.ProcessoId[]
	 */
	private ProcessoId[] getProcessosAss(MensagensPorArquivo gerMens) throws ExcecaoDadoInvalido 
	{
		ProcessoId[] ret = null;
		
		try
		{
			// listaAxProc is an instance field reused on every call, so calls must not overlap on
			// the same object.
			listaAxProc.clear();
			
			int qtdProcAss= Integer.parseInt(gerMens.getConstante(QTD_PROC_ASS).getDescricao());
			if (qtdProcAss <= 0)
			throw new ExcecaoDadoInvalido("");
			
			for (int i = 0; i < qtdProcAss; i++)
			{
				// Keys are PREF_PROC_ with a three-digit zero-padded index. For example, i = 7
				// gives PREF_PROC_007.
				String codCons = PREF_PROC + StringUtil.completaString(i+"",3,'0',true);
				try
				{
					// A missing key is skipped, so gaps in the numbering are allowed. The call
					// still fails if none of the keys is found.
					String codProc = gerMens.getConstante(codCons).getDescricao();
					listaAxProc.addElement(codProc.trim());
				}
				catch(ExcecaoObjetoInexistente e)
				{
				}
			}
			int qtdProc = listaAxProc.size();
			if (qtdProc == 0)
			throw new ExcecaoDadoInvalido("");
			ret = new ProcessoId[qtdProc];
			for (int i = 0; i < qtdProc; i++)
				ret[i] = new ProcessoId((String)listaAxProc.elementAt(i));
			return(ret);
		}
		catch(Exception e)
		{
			// Every failure, including a bad QTD_PROC_ASS number, ends up as ExcecaoDadoInvalido
			// with no message.
			throw new ExcecaoDadoInvalido("");
		}
	}

	/**
	 * Obtém o programa dado o id programa
	 * @return com.fensaro.util.autoOperator.ProgramaExecucao
	 * @exception com.fensaro.services.exceptions.ExcecaoObjetoInexistente
	 * @exception com.fensaro.services.exceptions.ExcecaoDadoInvalido
	 */
	public ProgramaExecucao getProgramaProcesso(String idPrograma) 	throws ExcecaoObjetoInexistente, ExcecaoDadoInvalido 
	{

		ProgramaExecucao programa = null;
		String assuntoNotificacao = "";
		String assuntoNotificacaoErro = "";
		// Without EMAIL_NOTIFICACAO, the list holds a single empty address.
		String[] emailNotificacao = new String[]{""};
		if (idPrograma != null)
		{
			// Se existe programa
			// procura para ver se já existe o gerenciador de mensagens associado ao arquivo
			MensagensPorArquivo gerMens = (MensagensPorArquivo)listaProgramas.get(idPrograma);
			// Se não existe monta o gerenciador de mensagens e coloca na hashtable
			if (gerMens == null)
			{
				gerMens = new MensagensPorArquivo(idPrograma);
				listaProgramas.put(idPrograma,gerMens);
			}

			try
			{  	
				// Obtém o tipo do programa Diario ou Aleatorio
				String tipoProg = gerMens.getConstante(IDF_TIPO_PROG).getDescricao();
				// Seta o assunto do e-mail de notificacao
				if(gerMens.existeConstante(SUBJECT_NOTIFICACAO))
				{
					// Obtém o assunto do email de notificacao
					assuntoNotificacao = gerMens.getDescricao(SUBJECT_NOTIFICACAO);
				}
				
				// Seta lista de emails para notificacao
				if( gerMens.existeConstante(EMAIL_NOTIFICACAO))
				{
					StringTokenizer emails = new StringTokenizer(gerMens.getDescricao(EMAIL_NOTIFICACAO),";",false);
					// Addresses are separated by ";". Empty tokens are dropped by StringTokenizer.
					emailNotificacao = new String[emails.countTokens()];
					for( int i=0; i < emailNotificacao.length ; i++){
						emailNotificacao[i] = emails.nextToken();
					}
				}
				
				if (tipoProg == null)
					// Se este campo não for encontrado ou for invalido considera programa nao parametrizado
					throw new ExcecaoDadoInvalido("");

				// Obtém a lista de processos associados
				ProcessoId[] processosAss = getProcessosAss(gerMens);

				// Only PER_DIARIA and PER_ALEATORIA are accepted; any other type throws
				// ExcecaoDadoInvalido.
				if (tipoProg.trim().equals(PER_DIARIA))
				{	
					String hora = gerMens.getConstante(HORA_PER_DIARIA).getDescricao();
					programa = new ProgramaExecucaoDiaria(idPrograma,processosAss,getHoraExecucao(hora.trim()));
				}
				else
					if (tipoProg.trim().equals(PER_ALEATORIA))
					{
						String dataExec = gerMens.getConstante(DATA_PER_ALEATORIA).getDescricao();
						String horaExec = gerMens.getConstante(HORA_PER_ALEATORIA).getDescricao();
						String periodic = gerMens.getConstante(PERIODIC_PER_ALEATORIA).getDescricao();

						// For PER_ALEATORIA, the period is read in milliseconds and must be at
						// least PER_MINIMA_EXECUCAO, or the constructor throws.
						ProgramaExecucaoPeriodica pep = new ProgramaExecucaoPeriodica(idPrograma,processosAss,getDataHoraExecucao(dataExec,horaExec), getPeriodicidade(periodic));
						programa = pep;
					}
					else
						throw new ExcecaoDadoInvalido("");	
				if (gerMens.existeConstante(DELAY_EXECUCAO_IMEDIATA))
				{
					try
					{
						String strDelay = gerMens.getDescricao(DELAY_EXECUCAO_IMEDIATA);
						long delay = Long.parseLong(strDelay);
						programa.setDelayExecucaoEmAtraso(delay);
						if( gerMens.existeConstante(REPROGRAMAVEL))
						{
							// Se pode ser reprogramado
							String strUsaReprog = gerMens.getDescricao(REPROGRAMAVEL);
							// Late execution is enabled only when the flag is "s" (in either case)
							// and the allowed delay is shorter than the period.
							if (strUsaReprog.equalsIgnoreCase("s") && delay < programa.getTempoSleep())
							{
								// Seta como reprogramavel
								programa.setExecucaoEmAtraso(true);
							} else {
								// Seta como nao reprogramavel
								programa.setExecucaoEmAtraso(false);
							}
						} 
						else {
							// Caso não exista a especificação o sistema considera nao reprogramavel
							programa.setExecucaoEmAtraso(false);
						}
					} catch (NumberFormatException nfe) {
						// A delay that is not a number disables rescheduling instead of failing
						// the whole program.
						programa.setExecucaoEmAtraso(false);
						nfe.printStackTrace();
					}
				} else {
					programa.setExecucaoEmAtraso(false);
				}
				
				//// Setar a questão de notificar ou nao se o processo nao rodou 
				
				if( gerMens.existeConstante(NOTIFICACAO_ERRO))
				{
					String strEnvioEmailSitExcep = gerMens.getDescricao(NOTIFICACAO_ERRO);
					if (strEnvioEmailSitExcep.equalsIgnoreCase("s"))
					{
						// Nesse caso deve notificar situacoes de excecao do programa
						programa.setNotificaNoErro(true);
					} else {
						// Nesse caso nao notifica situacoes de excecao do programa
						programa.setNotificaNoErro(false);
					}
				} else {
					programa.setNotificaNoErro(false);
				}
				
				
				// Seta o assunto do e-mail de notificacao de erro
				if(gerMens.existeConstante(SUBJECT_NOTIFICACAO_ERRO))
				{
					// Obtém o assunto do email de notificacao de erro
					assuntoNotificacaoErro = gerMens.getDescricao(SUBJECT_NOTIFICACAO_ERRO);
					// Seta o assunto do e-mail de notificacao de erro
					programa.setAssuntoNotificacaoErro(assuntoNotificacaoErro);
				}
				
				// Verifica se existe lista para notificar depositários de eventos de falha no processamento realizado
				ArrayList celularNotificacao = null;
				try
				{	// Retorna uma lista com os depositários no formato (Numero degrupo+Numero do celular)
					// Values are split on "+". A missing file or key only disables SMS
					// notification.
					celularNotificacao = gerMens.getDescricoes(CELULAR_NOTIFICACAO,SEPARADOR_INFO_CELULAR_NOTIFICACAO);

				} catch (com.fensaro.services.files.ExcecaoArquivoInvalido e) {
				} catch (ExcecaoObjetoInexistente e1) {
				}
				
				// Verifica se existe lista dep cont
				if (celularNotificacao != null)
				{
					programa.setCelularNotificacao(celularNotificacao);
				} // Se não o sistema não tenta notificar usando SMS 
				
			}
			// Se não encontra o arquivo para este programa considera-o inexistente
			catch (com.fensaro.services.files.ExcecaoArquivoInvalido e)
			{
				// A missing or invalid file for the program is reported as a nonexistent program.
				// A missing required key is reported as invalid data.
				throw new 	ExcecaoObjetoInexistente("");
			}
			// Se não conseguir montar o programa ou faltar alguma informação deve jogar essa exceção
			catch(ExcecaoObjetoInexistente e)
			{
				throw new 	ExcecaoDadoInvalido("");
			}
			
			programa.setAssuntoNotificacao(assuntoNotificacao);
			programa.setEmailNotificacao(emailNotificacao);
			return(programa);
		}
		else
			throw new ExcecaoObjetoInexistente("");
	}

	
	/**
	 * Test entry point: parses a time given on the command line with getHoraExecucao and prints
	 * the result.
	 */
	public static void main(String[] args) throws ExcecaoDadoInvalido
	{
		if (args.length < 1)
		{
			System.out.print("Informe a hora ");
			System.exit(1);
		}	
		System.out.println(args[0]);
		RecuperacaoProcessoArquivo recProc =  new RecuperacaoProcessoArquivo();
		String hora = recProc.getHoraExecucao(args[0]).horaToString();
		System.out.println("Hora convertida" + hora);
	}

}
