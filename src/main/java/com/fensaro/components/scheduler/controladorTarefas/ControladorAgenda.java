/*
 * Drives a task agenda. It loads its parameters by deserializing ParamAG.dat, calls the
 * communication setup, updates task status and then runs itself on a control thread, which is
 * replaced each time the task list is refreshed. calculaTempoSleep turns the first entry of
 * proximaTarefa into a wait time. checaExecucaoTarefa uses the holiday register to decide whether
 * a due task runs or is moved to a later date. jaExisteTarefaEmExecucao matches task identifiers
 * against thread names in the TarefasAtivas group. The ativandoTarefa flag blocks thread restarts
 * and shutdown while a task is being activated, and errors go to registroErros as ExcecaoP2k.
 */
package com.fensaro.components.scheduler.controladorTarefas;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.tarefas.CadastroFeriados;
import com.fensaro.info.tarefas.CadastroTarefas;
import com.fensaro.info.tarefas.DadosTarefasPeriodicas;
import com.fensaro.info.tarefas.ExcecaoDataHoraInvalida;
import com.fensaro.info.tarefas.TarefaAgenda;
import com.fensaro.info.tarefas.TarefaAgendaNormal;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoP2k;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

public class ControladorAgenda implements Runnable, ProcessadorTarefasListener
{
		/**
		 * While true, atualizaTarefasControlador starts no thread and finalizaControlador throws
		 * ExcecaoTarefaSendoAtivada; setAtivandoTarefa is the only place that assigns it.
		 */
		private boolean ativandoTarefa;
    private long TEMPO_PADRAO_SLEEP;
    private com.fensaro.components.scheduler.controladorTarefas.ProcessadorTarefas processadorTarefas;
    private Thread threadControle;
    /**
     * Only element 0 is read, by calculaTempoSleep; a null element there makes it throw
     * ExcecaoProximaTarefaInvalida.
     */
    private com.fensaro.info.tarefas.TarefaAgenda[] proximaTarefa;
    private CadastroTarefas cadastroTarefas;
    private CadastroFeriados cadastroFeriados;
    /**
     * jaExisteTarefaEmExecucao treats any thread in this group whose name equals a task's
     * identifier as that task already running.
     */
    private ThreadGroup grupoTarefasAtivas;
		private ParametrosAgenda parametrosAgenda;
		private ParametrosComunicacaoAgenda parametrosComunicacao;
    private ServicosAgenda servicosAgenda;
public ControladorAgenda() throws ExcecaoInicializacaoCadastroAgenda 
{

 	// Only the thread group is created here; parameters, registers and the control thread stay
 	// null until inicializaControlador or the setters fill them.
 	setGrupoTarefasAtivas(new ThreadGroup("TarefasAtivas"));
  return;
}
/**
 * @throws: com.fensaro.services.exceptions.ExcecaoErroCAD
 */
private void atualizaStatusTarefas() throws com.fensaro.services.exceptions.ExcecaoErroCAD 
{
}
/**
 * @throws: com.fensaro.components.scheduler.controladorTarefas.ExcecaoInicializacaoControladorAgenda
 */
public void atualizaTarefasControlador() throws ExcecaoInicializacaoControladorAgenda 
{
	// While a task is being activated the request is dropped without an error, so no new thread is
	// started.
	if (!getAtivandoTarefa())
   {
		// Both branches start a fresh thread on this object's run(); a thread that is still alive
		// is not stopped, only replaced in threadControle.
		if (getThreadControle() != null && getThreadControle().isAlive())
    {
				//reinicia a thread para dizer a thred que tem novas tarefas
				setThreadControle(new Thread(this));
				getThreadControle().start();
    }
		else
    {
		    	//inicia uma thread para reconsultar qual eh a proxima tarefa pronta
				setThreadControle(new Thread(this));
				getThreadControle().start();
    }
   }
}
/**
 * @return long
 * @throws: com.fensaro.components.scheduler.controladorTarefas.ExcecaoProximaTarefaInvalida
 */
private long calculaTempoSleep() throws ExcecaoProximaTarefaInvalida 
{
		long tempoSleepThread;
		com.fensaro.info.datas.Data dataProximaTarefa;
		com.fensaro.info.datas.Data dataAtual;
		// Only the first entry of proximaTarefa is considered, and a null entry throws
		// ExcecaoProximaTarefaInvalida instead of returning a time.
		TarefaAgenda tarefa = getProximaTarefa()[0];
    if (tarefa != null)
	     dataProximaTarefa = tarefa.getDataProximaExecucao();
    else
	     throw new ExcecaoProximaTarefaInvalida();
	  dataAtual = obtemDataHoraAtual();
	  long timeStamp1 = dataAtual.valorMilissegundos();
    long timeStamp2 = dataProximaTarefa.valorMilissegundos();
    // Milliseconds from now to the task's next run: with now at 10000 and the next run at 12500
    // the result is 2500.
    tempoSleepThread= timeStamp2 - timeStamp1;
	  // A task already due gives zero or less, for example a next run at 9000 gives -1000, so the
	  // result is floored at 1 to stay positive.
	  if(tempoSleepThread>1)
		    return tempoSleepThread;
	  else
		    return 1;	
}
/**
 * @return boolean
 * @param tarefa: com.fensaro.info.tarefas.TarefaAgenda
 */
private boolean checaExecucaoTarefa(TarefaAgenda tarefa) 
{
    // The current date is looked up in the holiday register; if the lookup fails, the error is
    // logged and the task counts as not running.
    Data dataAtual = obtemDataHoraAtual();
    boolean ret;
    
    try
    {
        ret=getCadastroFeriados().consulta(dataAtual);
    }
    catch (ExcecaoErroCAD e)
    {
        registroErros(e);
        return false;
    }
    if (ret)
    //achou feriado
    {
        // On a holiday the periodicity data decides: if it allows holiday runs the answer is true,
        // otherwise the next date computed from today is stored on the task and the answer is
        // false.
        DadosTarefasPeriodicas per=tarefa.getDadosPeriodicidade();
        if (per.checaExecucaoFeriado())
        //executa no feriado
            return true;
        else
        //reprograma tarefa
        {
            Data proximaExec;

            try
            {
                proximaExec=per.verificaProximaDataExecucao(dataAtual);
                tarefa.setDataProximaExecucao(proximaExec);
            }
            catch (ExcecaoDataHoraInvalida e)
            {
                // If no valid next date can be computed, the task keeps its old date, the error is
                // logged and the task still does not run.
                registroErros(e);
                return false;
            }
            return false;
        }
    }
    else
    //nao achou feriado
    {
        return true;
    }
}
/**
 * Refuses to stop while a task is being activated; otherwise it calls finalizaServicosComunicacao,
 * and the control thread is neither joined nor interrupted here.
 */
public void finalizaControlador() throws ExcecaoFinalizacaoControladorAgenda, ExcecaoFinalizacaoComunicacaoAgenda, ExcecaoTarefaSendoAtivada 
{
		//nao finaliza o controlador enquanto uma tarefa estiver sendo ativada
		if (getAtivandoTarefa()) 
				throw new ExcecaoTarefaSendoAtivada();

		threadControle.isAlive();
		
		//finaliza os modulos de comunicacao arquivo
		finalizaServicosComunicacao();
}
private void finalizaServicosComunicacao() 
{
		//implementacao correspondente para finalizar tipos de comunicacao
		//ou tipos de arquivos
}
/**
 * @return boolean
 */
private boolean getAtivandoTarefa() 
{
		return ativandoTarefa;
}
/**
 * @return com.fensaro.info.tarefas.CadastroFeriados
 */
private CadastroFeriados getCadastroFeriados()
{
    return cadastroFeriados;
}
/**
 * @return com.fensaro.info.tarefas.CadastroTarefas
 */
private com.fensaro.info.tarefas.CadastroTarefas getCadastroTarefas() 
{
	return cadastroTarefas;
}
/**
 * @return java.lang.ThreadGroup
 */
public java.lang.ThreadGroup getGrupoTarefasAtivas()
{
    return grupoTarefasAtivas;
}
/**
 * @return com.fensaro.components.scheduler.controladorTarefas.ParametrosAgenda
 */
public ParametrosAgenda getParametrosAgenda()
{
    return parametrosAgenda;
}
/**
 * @return com.fensaro.components.scheduler.controladorTarefas.ParametrosComunicacaoAgenda
 */
public ParametrosComunicacaoAgenda getParametrosComunicacao()
{
    return parametrosComunicacao;
}
/**
 * @return com.fensaro.components.scheduler.controladorTarefas.ProcessadorTarefas
 */
private ProcessadorTarefas getProcessadorTarefas()
{
    return processadorTarefas;
}
/**
 * @return com.fensaro.info.tarefas.TarefaAgenda[]
 */
public com.fensaro.info.tarefas.TarefaAgenda[] getProximaTarefa() 
{
    return this.proximaTarefa;
}
/**
 * @return com.fensaro.components.scheduler.controladorTarefas.ServicosAgenda
 */
public ServicosAgenda getServicosAgenda()
{
    return servicosAgenda;
}
/**
 * @return java.lang.Thread
 */
private Thread getThreadControle() 
{
	return threadControle;
}
/**
 * @throws: com.fensaro.components.scheduler.controladorTarefas.ExcecaoArquivoConfiguracaoAgenda
 * @throws: com.fensaro.components.scheduler.controladorTarefas.ExcecaoInicializacaoComunicacaoAgenda
 * @throws: com.fensaro.components.scheduler.controladorTarefas.ExcecaoInicializacaoControladorAgenda
 */
public void inicializaControlador() throws ExcecaoInicializacaoControladorAgenda, ExcecaoInicializacaoComunicacaoAgenda, ExcecaoArquivoConfiguracaoAgenda 
{
		//inicializa o arquivo de configuracao de parametros
		try
     {
		    // A missing or unreadable ParamAG.dat makes leParametrosAgenda return null, which
		    // setParametrosAgenda rejects with ExcecaoParametrosAgendaInvalido; that is an
		    // ExcecaoP2k, so it is caught below and surfaces as ExcecaoArquivoConfiguracaoAgenda.
		    setParametrosAgenda(leParametrosAgenda());
     }
		catch (ExcecaoP2k p2k)
     {
		    throw new ExcecaoArquivoConfiguracaoAgenda();
     }
		
		//inicializa os servicos de comunicacao
    try
    {
		    // Each stage turns any ExcecaoP2k into its own exception and stops there, so the
		    // control thread starts only after parameters, communication setup and status update
		    // all succeed.
		    inicializaServicosComunicacao();
	   	}
		catch (ExcecaoP2k p2k)
     {
		    throw new ExcecaoInicializacaoComunicacaoAgenda();
     }
		
		//atualiza o status das tarefas
		try
     {
		  	atualizaStatusTarefas();
     }
		catch (ExcecaoP2k p2k)
		  {
		    throw new ExcecaoInicializacaoControladorAgenda();
     }
		
		//inicia a thread de controle
		if (getThreadControle() != null && getThreadControle().isAlive())
     {
				//reinicia a thread para carregar novos parametros
  			setThreadControle(new Thread(this));
  			// Calling this again while a control thread is alive starts a second one; the earlier
  			// thread keeps running and is only dropped from threadControle.
  			getThreadControle().start();
     }
		else
     {
	    	//inicia uma thread para consultar qual eh a proxima tarefa pronta
				setThreadControle(new Thread(this));
				getThreadControle().start();
     }
	return;
}
/**
 * @throws: com.fensaro.services.exceptions.ExcecaoP2k
 */
private void inicializaServicosComunicacao() throws ExcecaoP2k 
{
		//implementacao correspondente para inicializar tipos de comunicacao
		//ou tipos de arquivos
}
/**
 * @return boolean
 * @param tar: com.fensaro.info.tarefas.TarefaAgenda
 */
private boolean jaExisteTarefaEmExecucao(TarefaAgenda tar) 
{
	// A TarefaAgendaNormal is matched by its external identifier, any other task by its code,
	// against thread names in TarefasAtivas.
	ThreadGroup gp = getGrupoTarefasAtivas(); 
	Thread[] threads = new Thread[gp.activeCount()];
	String idExterno;
	// activeCount is only an estimate: enumerate copies at most the array's length and returns how
	// many it copied, so threads started after the count can be missed.
	int qtdThreads = gp.enumerate(threads);
	//nao achou nenhum tarefa rodando
	if (qtdThreads == 0) return false;
	for (int i = 0; i < qtdThreads; i++)
	{
			idExterno = (tar instanceof TarefaAgendaNormal)?((TarefaAgendaNormal)tar).getIdentificadorExterno():tar.getCodigo();
			if (threads[i].getName().equals(idExterno))
					return true;
	}
	return false;
}
/**
 * @return com.fensaro.components.scheduler.controladorTarefas.ParametrosAgenda
 */
private ParametrosAgenda leParametrosAgenda() 
{
		// Reads the parameters by Java deserialization from ParamAG.dat in the working directory;
		// each failure is logged with a message code and yields null rather than an exception.
		ParametrosAgenda ret=null;

		try
		{
			FileInputStream istream = new FileInputStream("ParamAG.dat");
			ObjectInputStream p=new ObjectInputStream(istream);
			ret=(ParametrosAgenda)p.readObject();
			istream.close();
		}
		catch( FileNotFoundException e )
		{
				registroErros(new ExcecaoParametrosAgendaLeitura("COTA26"));
		} 
		catch( StreamCorruptedException e)
		{
				// StreamCorruptedException and FileNotFoundException are subclasses of
				// IOException, so they must be caught before it to get their own codes;
				// IOException and ClassNotFoundException share COTA28.
				registroErros(new ExcecaoParametrosAgendaLeitura("COTA27"));
		}
		catch(IOException e )
		{
				registroErros(new ExcecaoParametrosAgendaLeitura("COTA28"));
		} 
		catch( ClassNotFoundException e)
		{
				registroErros(new ExcecaoParametrosAgendaLeitura("COTA28"));
		}
		return ret;
}
/**
 * Builds and initializes a separate controller rather than this one; any ExcecaoP2k from
 * construction or initialization goes to this object's registroErros.
 */
public void main()
{    
	  try
    {
        ControladorAgenda cont = new ControladorAgenda();
        cont.inicializaControlador();
    }
    catch (ExcecaoP2k e)
    {
        registroErros(e);
    }
}
public static void main(String [] args)
{    
  // Writes a sample ParametrosAgenda to ParamAG.dat and reads it back to check the round trip;
  // this is the same file that leParametrosAgenda loads.
  boolean[] aux = new boolean[7];
	com.fensaro.components.scheduler.controladorTarefas.ParametrosAgenda ag = new com.fensaro.components.scheduler.controladorTarefas.ParametrosAgenda();

	try
  {

  		// Seven weekday flags, with the first four set.
  		aux = new boolean [7];
  		aux[0] = true;
  		aux[1] = true;
  		aux[2] = true;
  		aux[3] = true;
  		aux[4] = false;
  		aux[5] = false;
  		aux[6] = false;
  		ag.setEstadoInicialDiasDaSemana(aux);
  		ag.setEstadoInicialExecutaDomingos(false);
  		ag.setEstadoInicialExecutaDomingosFeriados(false);
  		ag.setEstadoInicialExecutaSabados(true);
  		ag.setEstadoInicialExecutaSabadosFeriados(true);
  		ag.setEstadoInicialExecutaFeriados(true);

  		// Twelve month flags, with the first four set.
  		aux = new boolean[12];
  		aux[0] = true;
  		aux[1] = true;
  		aux[2] = true;
  		aux[3] = true;
  		aux[4] = false;
  		aux[5] = false;
  		aux[6] = false;
  		aux[7] = false;
  		aux[8] = false;
  		aux[9] = false;
  		aux[10] = false;
  		aux[11] = false;
  		ag.setEstadoInicialMeses(aux);

  		ag.setEstadoInicialPostergaDomingos(true);
  		ag.setEstadoInicialPostergaFeriados(true);
  		ag.setEstadoInicialPostergaSabados(false);
  		ag.setEstadoInicialTipoTarefa("P");

  		ag.setHoraExecucaoDefault(new Hora());
  		ag.setIdentificadorTarefaDefault("CODDEFAULT");
  		ag.setIdfTarefaPadraoDefault("CODPADRAODEFAULT");
  		ag.setParametrosComunicacao(new ParametrosComunicacaoAgenda());
  }
	catch( ExcecaoParametrosAgendaParamInvalido invalido )
  {
    System.out.println("ExcecaoParametrosAgendaParamInvalido\n");
  }
	try
  {
		FileOutputStream istream = new FileOutputStream("ParamAG.dat");
	  ObjectOutputStream p=new ObjectOutputStream(istream);
		p.writeObject(ag);
		istream.close();
  }
	catch( FileNotFoundException e )
  {
      System.out.println("Filenotfound\n");
  } 
	catch( StreamCorruptedException e)
  {
      System.out.println("StreamCorruptedException\n");
  }
	catch(IOException e )
  {
      System.out.println("IOException\n");
  } 
	// Printed whether or not the write succeeded, since each catch above only prints and carries
	// on.
	System.out.println("Gravou!\n");

	ag = null;

	// ag was cleared above, so it stays null if this read fails, and the check below reports that.
	try
  {
		FileInputStream istream = new FileInputStream("ParamAG.dat");
	  ObjectInputStream p=new ObjectInputStream(istream);
	  ag=(ParametrosAgenda)p.readObject();
		istream.close();
  }
	catch( FileNotFoundException e )
  {
      System.out.println("FileNotFoundException\n");
  } 
	catch( StreamCorruptedException e)
  {
      System.out.println("StreamCorruptedException\n");
  }
	catch(IOException e )
  {
      System.out.println("IOException\n");
  } 
	catch( ClassNotFoundException e)
  {
      System.out.println("ClassNotFoundException\n");
  }
	System.out.println("Recuperei.\n");

  if (ag != null)
  {
      System.out.println("AQUI!\n");
   		System.out.println("Ser\u00e1:\n");
      System.out.println("Estadoincialtipotarefa: "+ag.getEstadoInicialTipoTarefa()+"\n");
  }
  else
  {
      System.out.println("Nao recuperou!\n");
  }
	System.out.println("FIM!!!\n");  
}
/**
 * @return com.fensaro.info.datas.Data
 */
private Data obtemDataHoraAtual() 
{
		// Each call builds a new Data, which calculaTempoSleep and checaExecucaoTarefa use as the
		// current moment.
		return new com.fensaro.info.datas.Data();
}
/**
 * @param excecaoOcorrida: com.fensaro.services.exceptions.ExcecaoP2k
 */
public void registroErros(com.fensaro.services.exceptions.ExcecaoP2k excecaoOcorrida) 
{
}
/**
 * @param tarefa: com.fensaro.info.tarefas.TarefaAgenda
 * @param data: com.fensaro.info.datas.Data
 */
private void reprogramaTarefa(TarefaAgenda tarefa, Data data, boolean tarExec) 
{
    return;
}
public void run() 
{
    return;
}
/**
 * @param valor boolean
 */
private void setAtivandoTarefa(boolean valor) 
{
		ativandoTarefa = valor;
}
/**
 * @param new_value com.fensaro.info.tarefas.CadastroFeriados
 */
private void setCadastroFeriados(com.fensaro.info.tarefas.CadastroFeriados new_value)
{
    this.cadastroFeriados = new_value;
}
/**
 * @param newValue: com.fensaro.info.tarefas.CadastroTarefas
 */
private void setCadastroTarefas(com.fensaro.info.tarefas.CadastroTarefas newValue) 
{
		this.cadastroTarefas = newValue;
}
/**
 * @param new_value java.lang.ThreadGroup
 */
private void setGrupoTarefasAtivas(java.lang.ThreadGroup new_value)
{
    this.grupoTarefasAtivas = new_value;
}
/**
 * @param new_value com.fensaro.components.scheduler.controladorTarefas.ParametrosAgenda
 * @throws com.fensaro.components.scheduler.controladorTarefas.ExcecaoParametrosAgendaInvalido
 */
public void setParametrosAgenda(ParametrosAgenda new_value) throws ExcecaoParametrosAgendaInvalido
{
    // Null is rejected, so this setter never clears parametrosAgenda; inicializaControlador relies
    // on this to turn a failed file read into ExcecaoArquivoConfiguracaoAgenda.
    if (new_value==null)
        throw new ExcecaoParametrosAgendaInvalido();
    else
        this.parametrosAgenda = new_value;
}
/**
 * @param new_value com.fensaro.components.scheduler.controladorTarefas.ParametrosComunicacaoAgenda
 * @throws com.fensaro.components.scheduler.controladorTarefas.ExcecaoParametrosComunicacaoAgendaInvalido
 */
public void setParametrosComunicacao(ParametrosComunicacaoAgenda new_value) throws ExcecaoParametrosComunicacaoAgendaInvalido 
{
    // Same null rule as setParametrosAgenda, reported with
    // ExcecaoParametrosComunicacaoAgendaInvalido.
    if (new_value==null)
        throw new ExcecaoParametrosComunicacaoAgendaInvalido();
    else
        this.parametrosComunicacao = new_value;

}
/**
 * @param new_value com.fensaro.components.scheduler.controladorTarefas.ProcessadorTarefas
 */
private void setProcessadorTarefas(ProcessadorTarefas new_value)
{
    this.processadorTarefas = new_value;
}
/**
 * @param valorProximaTarefa: com.fensaro.info.tarefas.TarefaAgenda[]
 */
private void setProximaTarefa(TarefaAgenda[] valorProximaTarefa) 
{
		proximaTarefa = valorProximaTarefa;
}
/**
 * @param new_value com.fensaro.components.scheduler.controladorTarefas.ServicosAgenda
 */
private void setServicosAgenda(ServicosAgenda new_value) 
{
    this.servicosAgenda = new_value;
}
/**
 * @param new_value java.lang.Thread
 */
private void setThreadControle(Thread new_value)
{
    this.threadControle = new_value;
}
}
