/*
 * Reads a cron expression from a properties file in the working directory when constructed, then
 * registers the ExecutaComandos job with a Quartz scheduler under a trigger built from that
 * expression and starts the scheduler. The constructor must run before run(), because run() hands
 * the field that loadConfigFromFile sets to the trigger; main pairs the two in that order.
 */
package com.fensaro.services.agendador;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.quartz.CronTrigger;
import org.quartz.JobDetail;
import org.quartz.Scheduler;
import org.quartz.SchedulerFactory;
import org.quartz.impl.StdSchedulerFactory;

public class Agendador {
	
	
	
	private String cronExpression;
	private Log log = LogFactory.getLog(Agendador.class);
	
	public Agendador(){
		
		// The relative name resolves against the process working directory; if the file cannot be
		// read, the error is only printed and cronExpression ends up null.
		loadConfigFromFile("p2k-agendador.properties");
		
		this.log.info("**** Exprecao Lida : "+this.cronExpression);
		
	}
	
	public void run() throws Exception {
		this.log.info("------- Inicializando -------------------");

		// First we must get a reference to a scheduler
		SchedulerFactory sf = new StdSchedulerFactory();
		Scheduler sched = sf.getScheduler();

		this.log.info("------- Inicialização Completa --------");

		this.log.info("------- Agendando Tarefa ----------------");

		// define the job and tie it to the ExecutaComandos class
		JobDetail job = new JobDetail("jobCSI", "groupCSI",
				ExecutaComandos.class);
		
		
		// Trigger the job according to the configured cron expression
		CronTrigger trigger = new CronTrigger("triggerCSI", "groupCSI", "jobCSI", "groupCSI",this.cronExpression);

		// Replace is true, so a stored job with the same name and group is overwritten; the job
		// must be added before scheduleJob because the trigger only refers to it by name.
		sched.addJob(job, true);
		
		// Returns the first time the trigger will fire, computed from the cron expression.
		Date ft = sched.scheduleJob(trigger);
		this.log.info(job.getFullName() + " foi agendado para rodar em : " + ft
				+ " e repitira baseado na exprecao: "
				+ trigger.getCronExpression());

		this.log.info("------- Iniciando o Agendador ----------------");

		// start the schedule
		sched.start();

		this.log.info("------- Agendador iniciado -----------------");
		
	}

	public String getCronExpression() {
		return cronExpression;
	}

	public void setCronExpression(String cronExpression) {
		this.cronExpression = cronExpression;
	}
	
	private void loadConfigFromFile(String filename){
		Properties properties = new Properties() ;
		File f = new File(filename);
		InputStream inputStream;
		
		try {
			inputStream = new FileInputStream( f );
			properties.load(inputStream);
			inputStream.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			
			e.printStackTrace();
		}
		
	    this.setCronExpression( properties.getProperty("EXPRECAO_CRON") );
		
	}
	
	public static void main(String[] args) throws Exception {

		Agendador agendador = new Agendador();
		agendador.run();
		
	}
	
	
	
}
