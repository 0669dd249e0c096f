/*
 * Runs a background thread that polls a NotificationTester and raises alarms by mail, by SMS, or
 * both, through the GerenciadorNotificacao singleton. Each loop sleeps timeBetweenChecks ms and
 * then asks shouldNotify. While it keeps returning true, at most numberOfRepetionsBeforeGiveUp
 * alarms go out, spaced at least timeBetweenAlarms ms apart. A false answer resets the count so
 * that a later problem starts a new series. The setters change fields that run reads on every
 * pass, so new values apply from the next check on.
 */
package com.fensaro.utilities.alarm;

import com.fensaro.util.CSIDebug;

import java.io.File;
import java.util.ArrayList;

public class ThreadNotificacao extends Thread {
	private NotificationTester tester;
	/**
	 * The -1 defaults are always replaced by the constructor argument.
	 */
	private long timeBetweenChecks = -1;
	private long timeBetweenAlarms = -1;
	private long numberOfRepetionsBeforeGiveUp = 1;
	
	private MailInfo mailInfo;
	private SMSInfo smsInfo;
	
	private boolean shutDown = false;
	/**
	 * Fetched lazily by getGerenciadorNotificacao on the first send.
	 */
	private GerenciadorNotificacao gerNotificacao;
	
	public ThreadNotificacao(NotificationTester notifTester, long timeBetweenChecks, long timeBetweenAlarms, int numberOfRepetionsBeforeGiveUp, MailInfo notificationByMailInfo) {
		// Mail-only variant: passes null for the SMS data, so run logs that no phones are
		// registered.
		this(notifTester, timeBetweenChecks, timeBetweenAlarms, numberOfRepetionsBeforeGiveUp, notificationByMailInfo, null);
	}

	public ThreadNotificacao(NotificationTester notifTester, long timeBetweenChecks, long timeBetweenAlarms, int numberOfRepetionsBeforeGiveUp, MailInfo notificationByMailInfo, SMSInfo notificationBySMSInfo) {
		this.tester = notifTester;
		this.timeBetweenChecks = timeBetweenChecks;
		this.timeBetweenAlarms = timeBetweenAlarms;
		this.numberOfRepetionsBeforeGiveUp = numberOfRepetionsBeforeGiveUp;
		this.mailInfo = notificationByMailInfo;
		this.smsInfo = notificationBySMSInfo;
	}
	
	public ThreadNotificacao(NotificationTester notifTester, long timeBetweenChecks, long timeBetweenAlarms, int numberOfRepetionsBeforeGiveUp, SMSInfo notificationBySMSInfo) {
		// SMS-only variant: passes null for the mail data.
		this(notifTester, timeBetweenChecks, timeBetweenAlarms, numberOfRepetionsBeforeGiveUp, null, notificationBySMSInfo);
	}

	public GerenciadorNotificacao getGerenciadorNotificacao() {
		if (gerNotificacao==null) {
			gerNotificacao = GerenciadorNotificacao.getInstance();
		}
		return gerNotificacao;
	}

	public MailInfo getMailInfo() {
		return mailInfo;
	}

	public long getNumberOfRepetionsBeforeGiveUp() {
		return numberOfRepetionsBeforeGiveUp;
	}

	public SMSInfo getSmsInfo() {
		return smsInfo;
	}

	public long getTimeBetweenAlarms() {
		return timeBetweenAlarms;
	}

	public long getTimeBetweenChecks() {
		return timeBetweenChecks;
	}


	public boolean isShutDown() {
		return shutDown;
	}

	/**
	 * Demo: checks every 5 s whether the directory has more than 16 entries and then sends up to 3
	 * mails at least 20 s apart, starting only with the mail data.
	 */
	public static void main(String[] args) {
		final File f = new File("c:\\p2k");
		NotificationTester nt = new NotificationTester() {
			int count = 1;
			public boolean shouldNotify() {
				System.out.println("f.list().length="+f.list().length);
				if (f.list().length > 16) {
					return true;
				} else {
					return false;
				}
			}
			public String getNotificationMessage() {
				return "";
			}
			public String getTesterID() {
				return "TESTER_TESTE";
			}
		};
		MailInfo mi = new MailInfo("alarme@mail.example", new String[] { "destino@mail.example", "destino@mail.example" }, "Assunto-TESTE", "mensagem_TESTE");

		ArrayList users = new ArrayList();
		users.add(new String[] {"SMS_CONTA_TESTE", "81","90000001"});
		users.add(new String[] {"SMS_CONTA_TESTE", "81","90000001"});
		SMSInfo si = new SMSInfo(users, "eu", 81, 91929922, "assunto", "MSG_TESTE");
		

		ThreadNotificacao t = new ThreadNotificacao(nt, 5000, 20000, 3, mi);
		t.start();
	}
	
	
	/**
	 * Periodically asks the tester whether to notify and, if so, sends the
	 * notifications by mail and/or SMS, at most numberOfRepetionsBeforeGiveUp
	 * times and spaced by timeBetweenAlarms. The counter is reset when the
	 * tester no longer asks for a notification.
	 */
	public void run() {
		// A value of -1 means no alarm series is in progress. Otherwise it holds the time of the
		// last successful send.
		long lastNotificationTime = -1;
		int qtdeNotificacoesEnviadas = 0;
		while(!isShutDown()) {
			try {
				try {
					// Sleeps before every check, so the first check comes one interval after
					// start. An interrupt is ignored and the loop goes on.
					Thread.sleep(this.timeBetweenChecks);
				} catch (InterruptedException e) {
				}
				if (!isShutDown()) {
					if (tester.shouldNotify()) {
						// Once the limit is reached nothing more is sent, and nothing is reset,
						// until shouldNotify returns false.
						if (qtdeNotificacoesEnviadas < getNumberOfRepetionsBeforeGiveUp()) {
							if (lastNotificationTime ==-1) {
								lastNotificationTime = System.currentTimeMillis();
							}
							// Spacing is measured from the last successful send. With checks every
							// 5000 ms and alarms every 20000 ms, after a send at time t the checks
							// at t+5 s, t+10 s and t+15 s are skipped and t+20 s sends again. The
							// first alarm of a series is never delayed because the count is still
							// 0.
							if ((qtdeNotificacoesEnviadas>0)&&(System.currentTimeMillis()-lastNotificationTime < getTimeBetweenAlarms())) {
								continue;
							}
							String msgTester = tester.getNotificationMessage();
							if (msgTester == null){
								msgTester = "";
							}
							boolean notificacaoMailEnviada = false;
							boolean notificacaoSMSEnviada = false;
							if (getMailInfo() != null) {
								CSIDebug.println("ThreadNotificacao::run->Enviando notificacao (MAIL)");
								try {
									String msgMail = "";
									if (getMailInfo().getMensagemPadrao() != null) {
										msgMail = getMailInfo().getMensagemPadrao()+"\n"+msgTester;
									} else {
										msgMail = msgTester;
									}
									// Numbers the subject by attempt, so the demo's first mail has
									// the subject "Assunto-TESTE(1)".
									getGerenciadorNotificacao().notifyByMail(
										getMailInfo(), 
										getMailInfo().getAssunto()+"("+(qtdeNotificacoesEnviadas+1)+")", 
										msgMail);
									notificacaoMailEnviada = true;
								} catch (Exception e1) {
									CSIDebug.println("ThreadNotificacao::run->Erro no envido da Notificacao por e-mail!");
									CSIDebug.println(e1);
								}
							} else {
								CSIDebug.println("ThreadNotificacao::run->Nao ha e-mails cadastrados.");
							}
							if (getSmsInfo() != null) {
								CSIDebug.println("ThreadNotificacao::run->Enviando notificacao (SMS)");
								try {
									String msgSMS = "";
									if (getSmsInfo().getMensagemPadrao() != null) {
										// SMS joins the standard text and the tester's text with a
										// space, where mail uses a newline.
										msgSMS = msgSMS+getSmsInfo().getMensagemPadrao()+" "+msgTester;
									} else {
										msgSMS = msgTester;
									}
									getGerenciadorNotificacao().notifyBySMS(
										getSmsInfo(), 
										msgSMS);
									notificacaoSMSEnviada = true;								
								} catch (Exception e) {
									CSIDebug.println("ThreadNotificacao::run->Erro no envido da Notificacao por SMS");
									CSIDebug.println(e);
								}								
							} else {
								CSIDebug.println("ThreadNotificacao::run->Nao ha celulares cadastrados.");
							}
							// A series counts an alarm only if at least one channel succeeded. If
							// both fail, the count and the last-send time stay unchanged, so the
							// next check tries again.
							if ((notificacaoMailEnviada) || (notificacaoSMSEnviada)) {
								qtdeNotificacoesEnviadas++;
								lastNotificationTime = System.currentTimeMillis();
								CSIDebug.println("ThreadNotificacao::run->resetou");
							} else {
								CSIDebug.println("ThreadNotificacao::run->nao resetou");
							}
 						}
					} else {
						// The tester no longer asks for an alarm, so the next true answer starts a
						// fresh series with no spacing delay.
						qtdeNotificacoesEnviadas = 0;
						lastNotificationTime = -1;
					}
				}
			} catch (Exception e) {
				// Any exception, including one from the tester, is logged and the loop keeps
				// running.
				CSIDebug.println(e);
			}
		}
		CSIDebug.println("ThreadNotificacao::EXITING");
		
	}

	public void setNumberOfRepetionsBeforeGiveUp(long l) {
		numberOfRepetionsBeforeGiveUp = l;
	}

	public void setTimeBetweenAlarms(long l) {
		timeBetweenAlarms = l;
	}

	public void setTimeBetweenChecks(long l) {
		timeBetweenChecks = l;
	}

}
