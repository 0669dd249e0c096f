/*
 * Closes the business day automatically for every store over a window of days that ends at the
 * configured movement date, then emails a report on each attempt. The constructor stores the
 * window parameters and builds a report-generator client from a properties file.
 * executeTempProcess reads the store list and asks diasAbertos for each store's days whose closing
 * log is open or has a problem. It triggers closing for each such day, then sends a consistency
 * report when closing fails or a summary report when it succeeds. Progress lines build up in log,
 * which each run resets and getResultadoProcessamento returns.
 */
package com.fensaro.components.sp.processamentoAutomatico.fechamentoDia;

import com.fensaro.components.sp.processamentoAutomatico.GerenciadorProcessamentoAutomatico;
import com.fensaro.info.constantes.ConstantesFechamentoDia;
import com.fensaro.info.constantes.MensagensPorArquivo;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.consultas.ParametrosConsultas;
import com.fensaro.info.consultas.VigenciaDiaria;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.ConfSpServers;
import com.fensaro.info.parametrizacoes.TemplateConfSpServers;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.logFechamento.TransLogFechamento;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.interfacesMainServer.ClienteGeradorConsulta;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.fechamentoDia.acopladoresProcessListenerRelacional.DisparadorProcessoFechamentoR;
import com.fensaro.services.files.ExcecaoArquivoInvalido;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.autoOperator.AutoOpereable;
import com.fensaro.util.autoOperator.IntParametrosProcesso;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

public class ProcessoFechamentoDiaR implements AutoOpereable
{
	/**
	 * Text returned by getResultadoProcessamento; emptied at the start of each run and grown by
	 * addLog, one entry per call.
	 */
	private String log = "";

	private String ID_PROGRAMA = "";
	private String ID_PROCESSO = "";
	private static String DESC_PROCESSO = "Processo Fechamento Dia";
	private int ORDEM_PROCESSO = 0;
	private static String ENTER = System.getProperty("line.separator");

	/**
	 * Adiciona uma linha ao log.
	 * @param log
	 */
	public void addLog(String log)
	{
		// The platform line separator keeps each entry on its own line.
		this.log += log + ENTER;
	}

	public void executeTempProcess(Object parametros) throws Exception
	{
		// Drops the output of any previous run so the result reflects only this run.
		log = "";

		
		Collection colLojas = FabricaDALGeral.getCadastroLojas().busca();
		Iterator lojas = colLojas.iterator();
		// Store codes are copied into an array sized by the collection, so every later step works
		// on codes alone.
		String[] chaveLojas = new String[colLojas.size()];
		
		System.out.println("ProcessoFechamentoDiaR.executeTempProcess : Numero de Lojas = " + colLojas.size());
		
		
		int indice = 0;
		while(lojas.hasNext())
		{
			Loja loja = (Loja)lojas.next();
			chaveLojas[indice] = loja.getCodigo();
			indice++;
		}
		
		addLog("Fechando Lojas EP");
		SessaoComponente sessao = GerenciadorProcessamentoAutomatico.getInstancia().getSessao();
		TemplateConfSpServers tempConfSP = new TemplateConfSpServers();
        ConfSpServers confSPS = tempConfSP.readConfSpServers();
        
		Data dataAtual = confSPS.getStatus().getDataMovimento();
		System.out.println("ProcessoFechamentoDiaR.executeTempProcess : dataAtual = " + dataAtual);
		// diaInicio moves the window's end back that many days, and "0" leaves it at the movement
		// date. Example: diaInicio "2" and diaIntervalo "7" give an end two days and a start nine
		// days before the movement date.
		if(!diaInicio.equals("0"))
		{
			dataAtual = dataAtual.subtraiDias(Integer.parseInt(diaInicio));
		}
		Data dataInicial = dataAtual.subtraiDias(Integer.parseInt(diaIntervalo));
		System.out.println("ProcessoFechamentoDiaR.executeTempProcess : dataInicial = " + dataInicial);
		ArrayList lojasAbertas = null;
		String fromMail="";
		String subjectMapaResumo = "";
		String subjectConsistencia = "";
		String corpoConsistencia ="";
		String corpoConsistencia1 ="";
		String corpoConsistencia2 ="";
		String corpoMapaResumo = "";
		String corpoMapaResumo1 = "";
		String corpoMapaResumo2 = "";
		
		// Lookups run in order. If one throws ExcecaoObjetoInexistente, it and every lookup after
		// it leave their values as empty text.
		try{
			// Only its exception matters here: if it throws, none of the email texts below are
			// read.
			ParametrosGerais.getDescricao("CONS_IP_SMTP_SERVER");
			
			fromMail = ConstantesFechamentoDia.getDescricao("FROM");
			subjectMapaResumo = ConstantesFechamentoDia.getDescricao("SUBJECTMAPARESUMO");
			subjectConsistencia = ConstantesFechamentoDia.getDescricao("SUBJECTCONSISTENCIA");
			corpoConsistencia = ConstantesFechamentoDia.getDescricao("CORPOCONSISTENCIA");
			corpoConsistencia1 = ConstantesFechamentoDia.getDescricao("CORPOCONSISTENCIA1");
			corpoConsistencia2 = ConstantesFechamentoDia.getDescricao("CORPOCONSISTENCIA2");
			corpoMapaResumo = ConstantesFechamentoDia.getDescricao("CORPOMAPARESUMO");
			corpoMapaResumo1 = ConstantesFechamentoDia.getDescricao("CORPOMAPARESUMO1");
			corpoMapaResumo2 = ConstantesFechamentoDia.getDescricao("CORPOMAPARESUMO2");
			
		}catch(ExcecaoObjetoInexistente inexistente){}
		
		
		System.out.println("ProcessoFechamentoDiaR.executeTempProcess : Vai rodar as lojas " + chaveLojas.length);
		for(int i = 0 ; i < chaveLojas.length ; i++ )
		{
			System.out.println("ProcessoFechamentoDiaR.executeTempProcess : Vai buscar dias abertos da loja " + chaveLojas[i]);
			System.out.println("ProcessoFechamentoDiaR.executeTempProcess : Vai buscar na dataInicial " + dataInicial.dataToString());
			System.out.println("ProcessoFechamentoDiaR.executeTempProcess : Vai buscar a dataAtual " + dataAtual.dataToString());
			// Each element is an Object[2] of {Data, status text} built by diasAbertos. An empty
			// list, as on a failed query, skips this store.
			lojasAbertas = diasAbertos(chaveLojas[i],dataInicial,dataAtual);
			Iterator iterator = lojasAbertas.iterator();
			System.out.println("ProcessoFechamentoDiaR.executeTempProcess : buscou lojasAbertas = " + lojasAbertas.size());
			while(iterator.hasNext())
			{
				Object obj[] = (Object[])iterator.next();
				Data data = (Data)obj[0];
				// Zero-pads day and month to build dd/MM/yyyy text, e.g. day 5 becomes "05".
				String sDia = String.valueOf(data.getDia());
				if(sDia.length()==1)sDia="0"+sDia;
				String sMes = String.valueOf(data.getMes());
				if(sMes.length()==1)sMes="0"+sMes;
				String sData = sDia+"/"+sMes+"/"+String.valueOf(data.getAno());
				String situacao = (String)obj[1];
				System.out.println("ProcessoFechamentoDiaR.executeTempProcess : situacao = " + situacao);
				// diasAbertos keeps only "Aberto" and "Problema" entries, so every entry it
				// returns passes this test.
				if(!situacao.equalsIgnoreCase("Fechado"))
				{
					addLog("______________________________");
					addLog("fechamento da loja :"+chaveLojas[i]+" - Dia :"+sData);
					// The boolean result chooses which report is emailed below.
					boolean retorno = DisparadorProcessoFechamentoR.getMyInstance().disparaProcessoFechamentoAutomatico(chaveLojas[i], data, sessao);
				
					Vector ve = new Vector();
					StringTokenizer emails = new StringTokenizer("");
					// Recipients come from a constant keyed by the store code, falling back to the
					// "DEFAULT" key. Values are split on semicolons, e.g. "a;b" gives two
					// addresses. If neither key exists, the tokenizer over empty text yields no
					// recipients.
					try{
						emails = new StringTokenizer(ConstantesFechamentoDia.getDescricao(chaveLojas[i]), ";");
					}
					catch(ExcecaoObjetoInexistente inexistente){
						
						try{emails = new StringTokenizer(ConstantesFechamentoDia.getDescricao("DEFAULT"), ";");}
						catch(ExcecaoObjetoInexistente inexistente1){}
					}
					
					while(emails.hasMoreTokens())
					{
						ve.add(emails.nextToken());
					}
					// Copies the Vector into the String array that enviaRelatEmail takes.
					String [] lojasEmail = new String[ve.size()];
					
					for(int j=0;j<lojasEmail.length;j++)
						lojasEmail[j] = (String)ve.elementAt(j);
					
					// Both ends of the store range are the same code, so the report covers this
					// store alone.
					ParametrosConsultas param = new ParametrosConsultas();
					param.setLojaInicio(chaveLojas[i]);
					param.setLojaFim(chaveLojas[i]);
					
					// Failed closing: report 6 over a daily validity for this day, sent with the
					// consistency subject and body.
					if(!retorno)
					{
						
						VigenciaDiaria vig = new VigenciaDiaria(data);
						param.setPeriodicidade(vig);
						boolean mailb = false;
						String corpoConsis = corpoConsistencia +" "+chaveLojas[i]+" "+corpoConsistencia1+" "+sData+" "+corpoConsistencia2;
						// Any failure in generating or sending is swallowed, which leaves mailb
						// false in the log.
						try{
							geradorConsultaR.geraConsultaByte(6,param,sessao);
		                    mailb = geradorConsultaR.enviaRelatEmail(6,fromMail,lojasEmail,subjectConsistencia,corpoConsis,sessao.getIdSessao());
		                    
						}catch(Exception e){}
						
						addLog("Status :Fechamento não realizado com sucesso");
						addLog("Email Consistencia de Vendas Enviado ="+mailb);
					}
					else
					{
						
						// Successful closing: report 10 over a one-day period from data to data,
						// sent with the summary texts.
						Periodo periodo = new Periodo(data,data);
						param.setPeriodo(periodo);
						boolean mailb = false;
						String corpoMapa = corpoMapaResumo+" "+chaveLojas[i]+" "+corpoMapaResumo1 +" "+sData+" "+corpoMapaResumo2;
						try{
							// Generation is called before the email call, with the same report
							// number and session. A failure in either adds a log line and leaves
							// mailb false.
							geradorConsultaR.geraConsultaByte(10,param,sessao);
		                    mailb=geradorConsultaR.enviaRelatEmail(10,fromMail,lojasEmail,subjectMapaResumo,corpoMapa,sessao.getIdSessao());
						}catch(Exception e){addLog("não consegui enviar o mapaResumo");}
						
						addLog("Status :Fechamento realizado com sucesso");
                        addLog("Email Mapa Resumo Enviado ="+mailb);
					}
				}
			}
		}			
	}

	/**
	 * @see AutoOpereable#getCodigoProgramaAssociado()
	 */
	public String getCodigoProgramaAssociado()
	{
		return ID_PROGRAMA;
	}

	/**
	 * @see AutoOpereable#getContinuaProgramaAposExcecao()
	 */
	public boolean getContinuaProgramaAposExcecao()
	{
		// Always false: the process declares that it should not continue after an exception.
		return false;
	}

	/**
	 * @see AutoOpereable#getDescProcesso()
	 */
	public String getDescProcesso()
	{
		return DESC_PROCESSO;
	}

	/**
	 * @see AutoOpereable#getId()
	 */
	public String getId()
	{
		return ID_PROCESSO;
	}

	/**
	 * @see AutoOpereable#getIntParametroProcesso()
	 */
	public IntParametrosProcesso getIntParametroProcesso()
	{
		// No parameter interface is offered; callers get null.
		return null;
	}

	/**
	 * @see AutoOpereable#getOrdem()
	 */
	public int getOrdem()
	{
		return 0;
	}

	/**
	 * @see AutoOpereable#getResultadoProcessamento()
	 */
	public String getResultadoProcessamento()
	{
		// Holds the lines from the last executeTempProcess run, or empty text before any run.
		return log;
	}
	/**
	 * Day counts are kept as text and parsed with Integer.parseInt on each run. diaIntervalo is
	 * always parsed, and diaInicio is parsed unless it equals "0". Text that does not parse makes
	 * executeTempProcess throw NumberFormatException.
	 */
	private String diaInicio   ="";
	private String diaIntervalo="";
	/**
	 * dia becomes the window length and diaInicio the end offset that executeTempProcess applies.
	 */
	public ProcessoFechamentoDiaR(String id_programa, String id_process, String dia, String diaInicio)
	{
		super();

		
		ID_PROGRAMA = id_programa;
		ID_PROCESSO = id_process;
		this.diaIntervalo = dia;
		this.diaInicio = diaInicio;
		
		// Defaults used when the properties file or a key is missing. Keys read before a failing
		// one keep their file values.
		String ipGeradorConsultaR = "127.0.0.1";
		String portaGeradorConsultaR = "5000";
		String nomeGeradorConsultaR = "GeradorConsultaR";

		try
		{
			MensagensPorArquivo properties = new MensagensPorArquivo("SPGeradorConsultaRelacional");
			ipGeradorConsultaR = properties.getConstante("CONS_IP_GERADOR_CONSULTA_R").getDescricao();
			portaGeradorConsultaR = properties.getConstante("CONS_PORTA_GERADOR_CONSULTA_R").getDescricao();
			nomeGeradorConsultaR = properties.getConstante("CONS_NOME_GERADOR_CONSULTA_R").getDescricao();
        }
		
		catch (ExcecaoArquivoInvalido | ExcecaoObjetoInexistente excecaoArquivoInvalido)
		{
		}

		CSIDebug.println("ProcessoFechamentoDiaR -> Instanciando ClienteGeradorConsulta Relacional em " + ipGeradorConsultaR + ":" + portaGeradorConsultaR + "\\" + nomeGeradorConsultaR);
		// A non-numeric port from the file makes the constructor throw NumberFormatException.
		int porta = (Integer.parseInt(portaGeradorConsultaR));
		geradorConsultaR = new ClienteGeradorConsulta(ipGeradorConsultaR,porta,nomeGeradorConsultaR);
		
	}
	
	/**
	 * Retorna pares {data, situacao} dos dias abertos ou com problema da loja no intervalo.
	 */
	private ArrayList diasAbertos(String codigoLoja, Data dataInicial, Data dataFinal)
	{
		CSIDebug.println("ProcessoFechamentoDiaR.diasAbertos" + "::diasAbertos(" + codigoLoja + "," + dataInicial + "," + dataFinal + ")-INICIO");
		String[] codLojas = new String[1];
		codLojas[0] = codigoLoja;
		ArrayList listaRetorno = new ArrayList();
		List listaLogFech = new ArrayList();
		
		try
		{
			// On any query failure the stack trace is printed and the empty list created above is
			// used, so the caller sees no open days for this store.
			listaLogFech = FabricaDALEP.getCadastroTransacoes().buscaTransacoesLogFechamento(codLojas, dataInicial, dataFinal, null);
		}
		  catch (Exception e)
		{
		  	e.printStackTrace();
		  	
		  CSIDebug.println(e);
		}
		Iterator itListaLog = listaLogFech.iterator();
		CSIDebug.println("ProcessoFechamentoDiaR.diasAbertos : listaLogFech = "+listaLogFech.size());
		while(itListaLog.hasNext())
		{
			TransLogFechamento transLog = (TransLogFechamento)itListaLog.next();
			// Only open and problem statuses are returned. Each pair keeps the log's date and
			// status as read.
			if( transLog.getStatusFechamento().equals("Aberto")||transLog.getStatusFechamento().equals("Problema")) 
			{
				Object[] objeto = new Object[2];
				objeto[0] = transLog.getData();
				objeto[1] = transLog.getStatusFechamento();
				listaRetorno.add(objeto);
			}
		}
		return listaRetorno;
	}
	/**
	 * Client built in the constructor and reused for every report and email of every run.
	 */
	ClienteGeradorConsulta	geradorConsultaR = null;
}
