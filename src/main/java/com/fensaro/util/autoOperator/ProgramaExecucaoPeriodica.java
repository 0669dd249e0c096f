/*
 * Schedules a program that runs at a fixed period from a start date and time, blocking the calling
 * thread on this object's monitor between runs. waitInicioProcesso is called once to wait for the
 * first run. It uses the last executed point kept by ControladorProcessos to decide whether a
 * missed start runs now or moves to the next day, sending email and phone alerts when configured.
 * waitForExecution is then called before each later cycle; it advances proximaHoraExecucao and
 * skips whole periods when runs have overrun. emExecucao, read through isFimPrograma, is true only
 * between the end of waitInicioProcesso and a call to finalizaPrograma.
 */
package com.fensaro.util.autoOperator;

import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.datas.Data;
import com.fensaro.services.emailClient.ClienteEmail;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIDebug;

public class ProgramaExecucaoPeriodica extends ProgramaExecucao {

	/**
	 * Anchor of the periodic schedule: waitForExecution derives each target as this value plus
	 * qtdInteracoes periods, and waitInicioProcesso moves it forward a day when the start is
	 * skipped.
	 */
	private Data dataInicioExecucao;
	/**
	 * Period in milliseconds; the constructor goes through setTempoSleep, so it is never below
	 * PER_MINIMA_EXECUCAO and the division in waitForExecution never divides by zero.
	 */
	private long tempoSleep;
	/**
	 * Target of the cycle being waited for, in Data.valorMilissegundos units; it is also stored as
	 * the program's last executed point.
	 */
	private long proximaHoraExecucao;
	private long primeiraHoraExecucao;
	/**
	 * Cycles counted from the anchor; reset to 1 when waitForExecution has to skip overrun cycles.
	 */
	private long qtdInteracoes;
	public static final long PER_MINIMA_EXECUCAO = 30000;
	/**
	 * Guarded by this object's monitor; false until waitInicioProcesso returns.
	 */
	private boolean emExecucao;

	/**
	 * Only clears the flag and does not call notify, so a thread already inside wait keeps
	 * sleeping until its timeout or an interrupt.
	 */
	public synchronized void finalizaPrograma() {
		emExecucao = false;
	}

	public Data getDataInicioExecucao() {
		return dataInicioExecucao;
	}
	public long getTempoSleep() {
		return tempoSleep;
	}
	public synchronized boolean isFimPrograma() {
		return !emExecucao;
	}

	public void setDataInicioExecucao(Data newValue) throws ExcecaoDadoInvalido {
		if (newValue == null)
			throw new ExcecaoDadoInvalido("");
		dataInicioExecucao = newValue;
	}

	/**
	 * For example, 29999 throws ExcecaoDadoInvalido while 30000 is accepted.
	 */
	public void setTempoSleep(long newValue) throws ExcecaoDadoInvalido {
		if (newValue < PER_MINIMA_EXECUCAO)
			throw new ExcecaoDadoInvalido("");
		tempoSleep = newValue;
	}

	/**
	 * Because wait releases the monitor, the other synchronized methods stay callable while this
	 * thread sleeps; an interrupt just ends the sleep early.
	 */
	public synchronized void waitForExecution() {
		Data dataAtual = new Data();
		qtdInteracoes++;
		// Negative when the previous target has already passed.
		long dif = proximaHoraExecucao - dataAtual.valorMilissegundos();
		CSIDebug.println("ProgramaExecucaoPeriodica : waitForExecution() : vai dormir as " +
				dataAtual.getHora().getHoras() +
				":" +
				dataAtual.getHora().getMinutos() +
				":" +
				dataAtual.getHora().getSegundos());
		CSIDebug.println("ProgramaExecucaoPeriodica : waitForExecution() : diferenca calculada " +
				dif);
		// Measures one period from the previous target, not from now. With a 60000 ms period and a
		// 5000 ms run, dif is -5000 and it sleeps 55000 ms; when dif is -60000 or less, the
		// catch-up branch runs.
		long tSleep = getTempoSleep() + dif;
		if (tSleep > 0)
		{
			CSIDebug.println("ProgramaExecucaoPeriodica : waitForExecution() : vai dormir por " +
					tSleep);
			// Uses the count already incremented above, so late wake-ups never shift later
			// targets.
			proximaHoraExecucao = getDataInicioExecucao().valorMilissegundos() + qtdInteracoes*getTempoSleep();

			try {
				this.wait(tSleep);
			}
			catch (InterruptedException e) {}
		}
		else
		{
			// Execucoes perdidas: avanca a proxima hora de execucao pelo numero de ciclos atrasados
			qtdInteracoes = 1;
			CSIDebug.println("ProgramaExecucaoPeriodica : waitForExecution() : proxima hora execucao ANTERIOR " +
					proximaHoraExecucao);
			// Whole periods overrun plus one. With dif -150000 and period 60000, -dif/period is 2,
			// so ciclos is 3 and the target moves 180000 ms, 30000 ms past the time read at entry.
			long ciclos = (-dif/getTempoSleep())+1;
			CSIDebug.println("ProgramaExecucaoPeriodica : waitForExecution() : ciclos " +
					ciclos);
			proximaHoraExecucao = proximaHoraExecucao + (getTempoSleep()*ciclos);
			CSIDebug.println("ProgramaExecucaoPeriodica : waitForExecution() : proxima hora execucao ATUAL " +
					proximaHoraExecucao);
			primeiraHoraExecucao = proximaHoraExecucao - getTempoSleep();
			CSIDebug.println("ProgramaExecucaoPeriodica : waitForExecution() : nova primeira hora execucao " +
					primeiraHoraExecucao);

			// Uses a fresh clock reading because time has passed since dataAtual was read.
			long tempoSleepCont = proximaHoraExecucao - (new Data()).valorMilissegundos();
			CSIDebug.println("ProgramaExecucaoPeriodica : waitForExecution() : vai dormir por " +
					tempoSleepCont);
			try {
				this.wait(tempoSleepCont);
			}
			catch (InterruptedException e) {}
		}

		// Lets a later waitInicioProcesso tell whether the program ran after its start time.
		ControladorProcessos.getMyInstance().setLastExecutedPoint(getIdPrograma(), proximaHoraExecucao);

		dataAtual = new Data();
		CSIDebug.println("ProgramaExecucaoPeriodica : waitForExecution() : acordou as " +
				dataAtual.getHora().getHoras() +
				":" +
				dataAtual.getHora().getMinutos() +
				":" +
				dataAtual.getHora().getSegundos());
	}

	/**
	 * Espera a hora de executar o programa pela primeira vez
	 */
	synchronized public void waitInicioProcesso(){

		CSIDebug.println("ProgramaExecucaoPeriodica.waitInicioProcesso() => INICIO => idPrograma = "+getIdPrograma());

		ControladorProcessos ctrlProc = ControladorProcessos.getMyInstance();

		Data agora = new Data();
		long dtAtual = agora.valorMilissegundos();
		// Compared with the start time to tell whether any run was recorded after it.
		long dtUltimaExecucao = ctrlProc.getLastExecutedPoint(getIdPrograma());
		long dtInicioExecucao = getDataInicioExecucao().valorMilissegundos();

		// A start time in the past means the first run was missed.
		if (dtAtual > dtInicioExecucao){
			CSIDebug.println("ProgramaExecucaoPeriodica.waitInicioProcesso() => O inicio pode ter sido perdido => idPrograma = "+getIdPrograma());

			// Late execution allowed: an unrun start runs at once if the lateness is within
			// getDelayExecucaoEmAtraso; otherwise it moves to the next day.
			if (this.execucaoEmAtraso()){
				CSIDebug.println("ProgramaExecucaoPeriodica.waitInicioProcesso() => O programa eh reprogramavel => idPrograma = "+getIdPrograma());
				if (dtUltimaExecucao < dtInicioExecucao){
					CSIDebug.println("ProgramaExecucaoPeriodica.waitInicioProcesso() => O programa ainda nao foi executado hoje => idPrograma = "+getIdPrograma());
					long tempoAtraso = dtAtual - dtInicioExecucao;
					// For example, with an 08:00 start and a 600000 ms allowed delay, at 08:05 the
					// method returns without waiting, and at 08:15 it reschedules.
					if (tempoAtraso > getDelayExecucaoEmAtraso()){
						CSIDebug.println("ProgramaExecucaoPeriodica.waitInicioProcesso() => Atraso fora do máximo permitido. Agenda o programa para o dia seguinte. => idPrograma = "+getIdPrograma());

						// An email failure is only logged, so the phone message and the
						// rescheduling still happen.
						if (getNotificaNoErro())
						{
							CSIDebug.println("ProgramaExecucaoPeriodica.waitInicioProcesso() => Vai notificar. => idPrograma = "+getIdPrograma());

							String msgWarning = getIdPrograma() + " - " + Mensagens.getDescricao("AO001");

							try
							{
								ClienteEmail.enviaEmail(getEmailNotificacao(),getAssuntoNotificacaoErro(),msgWarning);
							} catch (ExcecaoLocal e1) {
								e1.printStackTrace();
								CSIDebug.println(e1);
							}

							CSIDebug.println("ProgramaExecucaoPeriodica.waitInicioProcesso() => Notificou por email. => idPrograma = "+getIdPrograma());
							
							AutoOperatorUtil.enviaMensagemCelular(getCelularNotificacao(), msgWarning);
							CSIDebug.println("ProgramaExecucaoPeriodica.waitInicioProcesso() => Notificou por celular. => idPrograma = "+getIdPrograma());
						}

						try {
							try {
								// If the setter rejects the value, the error is logged and the
								// wait uses the unchanged date.
								setDataInicioExecucao(this.getDataInicioExecucao().somaDias(1));
							} catch (ExcecaoDadoInvalido e) {
								CSIDebug.println(e);
								e.printStackTrace();
							}
							// Computed from agora, the time read on entry, not from a fresh
							// reading.
							long tempoSleepInicioExecucao = calculaTempoExecucao(agora,getDataInicioExecucao());
							wait(tempoSleepInicioExecucao);
						} catch (InterruptedException ie) {
							;
						}
					}else{
						CSIDebug.println("ProgramaExecucaoPeriodica.waitInicioProcesso() => Atraso está dentro permitido => executa o processo imediatamente => idPrograma = "+getIdPrograma());
					}
				}else{
					CSIDebug.println("ProgramaExecucaoPeriodica.waitInicioProcesso() => O programa ja foi executado hoje, vamos aguardar a proxima execucao => idPrograma = "+getIdPrograma());

					try {

						try {
							setDataInicioExecucao(this.getDataInicioExecucao().somaDias(1));
						} catch (ExcecaoDadoInvalido e) {
							CSIDebug.println(e);
							e.printStackTrace();
						}
						long tempoSleepInicioExecucao = calculaTempoExecucao(agora, getDataInicioExecucao());
						wait(tempoSleepInicioExecucao);
					} catch (InterruptedException ie) {
						;
					}

				}
			}else{

				// Late execution not allowed: an unrun start only leads to a notification, and in
				// every case the start moves a day.
				if (dtUltimaExecucao < dtInicioExecucao){
					if (getNotificaNoErro())	// Se o processo indica que deve notificar caso não rode
					{
						CSIDebug.println("ProgramaExecucaoPeriodica.waitInicioProcesso() => o programa ainda não rodou hoje, então notifica. => idPrograma = "+getIdPrograma());

						String msgWarningDiaSeguinte = getIdPrograma() + " - " + Mensagens.getDescricao("AO002");

						try
						{
							ClienteEmail.enviaEmail(getEmailNotificacao(),getAssuntoNotificacaoErro(),msgWarningDiaSeguinte);
						} catch (ExcecaoLocal e1) {
							e1.printStackTrace();
							CSIDebug.println(e1);
						}

						CSIDebug.println("ProgramaExecucaoPeriodica.waitInicioProcesso() => Notificou por email. => idPrograma = "+getIdPrograma());
						AutoOperatorUtil.enviaMensagemCelular(getCelularNotificacao(), msgWarningDiaSeguinte);
						CSIDebug.println("ProgramaExecucaoPeriodica.waitInicioProcesso() => Notificou por celular. => idPrograma = "+getIdPrograma());
					}else{
						CSIDebug.println("ProgramaExecucaoPeriodica.waitInicioProcesso() => o programa nao rodou hoje mas nao encontra-se parametrizado para notificar. => idPrograma = "+getIdPrograma());
					}	
				}else{
					CSIDebug.println("ProgramaExecucaoPeriodica.waitInicioProcesso() => o programa ja rodou hoje. => idPrograma = "+getIdPrograma());
				}

				CSIDebug.println("ProgramaExecucaoPeriodica.waitInicioProcesso() => o programa não eh reprogramavel. Agenda para o dia seguinte => idPrograma = "+getIdPrograma());

				try {
					try {
						setDataInicioExecucao(this.getDataInicioExecucao().somaDias(1));
					} catch (ExcecaoDadoInvalido e) {
						CSIDebug.println(e);
						e.printStackTrace();
					}
					long tempoSleepInicioExecucao = calculaTempoExecucao(agora, getDataInicioExecucao());
					wait(tempoSleepInicioExecucao);
				} catch (InterruptedException ie) {
					;
				}
			}
		}else {
			CSIDebug.println("ProgramaExecucaoPeriodica.waitInicioProcesso() => agenda o horário do programa normalmente pois a hora de início encontra-se depois da hora atual. => idPrograma = "+getIdPrograma());

			try {
				long tempoSleepInicioExecucao = calculaTempoExecucao(agora, getDataInicioExecucao());
				wait(tempoSleepInicioExecucao);

			} catch (InterruptedException ie) {
				;
			}
		}

		// The actual wake time becomes the first target, so the first waitForExecution measures
		// its period from here, while later targets come from dataInicioExecucao.
		primeiraHoraExecucao = (new Data()).valorMilissegundos();

		proximaHoraExecucao = primeiraHoraExecucao;

		ControladorProcessos.getMyInstance().setLastExecutedPoint(getIdPrograma(), proximaHoraExecucao);

		// Set last, so isFimPrograma reports false only once the first run is due.
		ProgramaExecucaoPeriodica.this.emExecucao = true;

		CSIDebug.println("ProgramaExecucaoPeriodica.waitInicioProcesso() => FIM => idPrograma = "+getIdPrograma());
	}

	/**
	 * Constroi uma nova instancia de ProgramaExecucaoPeriodica
	 * 
	 * @exception ExcecaoDadoInvalido Data hora inicio ou periodicidade invalida
	 */
	public ProgramaExecucaoPeriodica(
			String idPrograma,
			ProcessoId[] listaProcessosAssociados,
			Data pDataHoraInicioExecucao,
			long pTempoSleep)
			throws ExcecaoDadoInvalido {
		super(idPrograma, listaProcessosAssociados);
		// Validation happens in the setters, so construction fails on a null start or a too-short
		// period.
		setDataInicioExecucao(pDataHoraInicioExecucao);
		setTempoSleep(pTempoSleep);
		emExecucao = false;
	}
}
