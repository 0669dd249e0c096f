/*
 * Quartz job that runs a configured list of operating-system commands, one after another, each
 * time its trigger fires. The constructor reads the same properties file as the scheduler,
 * collecting the values of every key starting with COMANDO in sorted key order plus an optional
 * pause, and execute then launches each command in that order. Because Quartz builds a new job
 * instance for each firing, the file is re-read on every run.
 */
package com.fensaro.services.agendador;

import com.fensaro.info.datas.Data;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class ExecutaComandos implements Job {

	private static Log log = LogFactory.getLog(ExecutaComandos.class);

	private List tarefas;
	
	/**
	 * Pause in milliseconds between commands; -1 means no pause and stays so when
	 * SLEEP_ENTRE_COMANDOS is missing or not an integer.
	 */
	int tempoEspera = -1;
	
	public ExecutaComandos() {

		this.tarefas = new ArrayList();
		// Carrega as atividades do arquivo de configuração.
		loadConfigFromFile("p2k-agendador.properties");
		log.info("Tarefas Carregadas");

	}

	/**
	 * <p>
	 * Called by the <code>{@link org.quartz.Scheduler}</code> when a
	 * <code>{@link org.quartz.Trigger}</code> fires that is associated with
	 * the <code>Job</code>.
	 * </p>
	 * 
	 * @throws JobExecutionException
	 *             if there is an exception while executing the job.
	 */
	public void execute(JobExecutionContext context)
			throws JobExecutionException {

		// Logs the job name and the date and time it starts running
		String jobName = context.getJobDetail().getFullName();
		log.info("ExecutaComandos says: " + jobName + " executing at "
				+ new Data().toDate());

		if (this.tempoEspera != -1){
			log.info("VAI EXECUTAR UM INTERVALO ENTRE COMANDOS COM O VALOR DE :: "+this.tempoEspera+" :: MILISEGUNDOS" );
		}
		Iterator iter = this.tarefas.iterator();
		while(iter.hasNext()){
			String comando = (String)iter.next();
			try {
				// exec starts the process and returns without waiting for it to finish, so the
				// pause below is the only spacing between commands; a launch failure is logged and
				// the loop moves on to the next command.
				Runtime.getRuntime().exec(comando);
				log.info("Comando Executado: "+comando);
				
				if (this.tempoEspera != -1){
					try {
						Thread.sleep(this.tempoEspera);
					} catch (InterruptedException e) {
						log.error("Erro ao rodar o delay");
					}
				}
				
			} catch (IOException e) {
				log.error("Erro Executando Tarefa\n "+e.getMessage());
			}
			
		}

		log.info("ExecutaComandos says: " + jobName + " finish at "
				+ new Data().toDate());

	}

	private void loadConfigFromFile(String filename) {
		Properties properties = new Properties();
		File f = new File(filename);
		InputStream inputStream;

		try {
			inputStream = new FileInputStream(f);
			properties.load(inputStream);
			inputStream.close();
		} catch (FileNotFoundException e) {
			log.error("Erro lendo arquivo de configuracao \n "+e.getMessage());
		} catch (IOException e) {

			log.error("Erro lendo arquivo de configuracao \n "+e.getMessage());
		}

		//Carrega o timepo de espera
		try{
			// parseInt throws on a missing property (null) or non-numeric text; the broad catch
			// keeps tempoEspera at -1 in those cases.
			this.tempoEspera = Integer.parseInt(properties.getProperty("SLEEP_ENTRE_COMANDOS"));
			this.log.info("Carregado SLEEP_ENTRE_COMANDOS com valor ="+this.tempoEspera);
		}catch (Throwable e) {
			this.log.error("Erro ao tentar carregar o parametro SLEEP_ENTRE_COMANDOS do properties ERRO :: "+e.getMessage());
		}
		
		Set entrySet = properties.entrySet();
		String key = null;
		Map.Entry ele = null;
		List listAux = new ArrayList();
		Iterator iter = entrySet.iterator();
		while (iter.hasNext()) {
			ele = (Map.Entry)iter.next();
			key = (String) ele.getKey();
			if (key.startsWith("COMANDO"))
				listAux.add(ele.getKey());
		}
		
		// Keys are sorted as strings, so COMANDO10 runs before COMANDO2; only the values are kept,
		// in that order.
		Collections.sort(listAux);
		
		Iterator iter1 = listAux.iterator();
		while (iter1.hasNext()) {
			this.tarefas.add(properties.getProperty((String) iter1.next()));
		}
		
		log.info("Comandos a serem executados :"+this.tarefas.toString());

	}

}
