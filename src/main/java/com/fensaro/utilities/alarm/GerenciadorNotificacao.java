/*
 * Registers notification testers and sends alerts by mail and SMS. Each tester gets a
 * ThreadNotificacao built from timing and recipient settings, either read by event ID through
 * ParametrosNotificacao or passed in directly; the thread is stored under the tester ID and then
 * started. The single instance, made on the first getInstance call, reads the SMTP host in its
 * constructor and keeps one SMS sender per sender type across notifyBySMS calls.
 */
package com.fensaro.utilities.alarm;

import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.services.communication.access.AutenticacaoProxy;
import com.fensaro.services.communication.access.GerenciadorDeAcesso;
import com.fensaro.services.communication.cellular.EmissorMensagemCelular;
import com.fensaro.services.communication.cellular.GerenciadorEmissorMensagemCelular;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.sendMail.CSIMail;
import com.fensaro.util.CSIDebug;

import java.io.File;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class GerenciadorNotificacao {
	
	/**
	 * Tester ID to its ThreadNotificacao; registering an ID that is already present replaces the
	 * map entry.
	 */
	private Hashtable testersList;
	/**
	 * Static but assigned by the constructor; if the parameter lookup throws, it stays null and
	 * notifyByMail passes that null to CSIMail.
	 */
	private static String smtpHost;
	private static GerenciadorNotificacao myInstance;
	private static final String ARQUIVO_DE_PROPRIEDADES_PROXY = "proxyHttp";
	private static final String LOGIN_PROXY = "<proxy-login>";
	private static final String SENHA_PROXY = "<proxy-password>";
	/**
	 * Sender type, the first field of each phone entry, mapped to its EmissorMensagemCelular and
	 * filled lazily; a null returned by the lookup is cached as well, so that type is skipped on
	 * later calls without a new lookup.
	 */
	private Map emissoresCelular;
	
	private GerenciadorNotificacao(){
		
		this.testersList = new Hashtable();
		this.emissoresCelular = new HashMap();
			
		try {
			smtpHost = ParametrosGerais.getDescricao("CONS_IP_SMTP_SERVER");			
		}			
		catch (Exception e) {
			CSIDebug.println(e);
		}		
	}
	
	public void addNotificationTester(NotificationTester tester) throws ExcecaoLocal {
		// Throws ExcecaoLocal when the event ID has no configuration, before any thread is
		// created.
		ParametrosNotificacao param = ParametrosNotificacao.getParametrosNotificacao(tester.getTesterID());
	
		ThreadNotificacao thread = 
			new ThreadNotificacao(tester, param.getTempoEntreChecagens(),
								  param.getTempoEntreAlarmes(),
								  param.getNumRepeticoes(), 
								  param.getMailInfo(),
								  param.getSmsInfo());				
		this.testersList.put(tester.getTesterID(), thread);
		thread.start();
	}
	

	public void addNotificationTester(NotificationTester tester,
									  MailInfo mailInfo,
									  SMSInfo smsInfo,
									  long timeBetweenChecks,
									  long timeBetweenAlarms, 
									  int numberOfRepetitions) {

		ThreadNotificacao thread = 
			new ThreadNotificacao(tester, timeBetweenChecks,
								  timeBetweenAlarms,
								  numberOfRepetitions,
								  mailInfo, smsInfo);		
			
		this.testersList.put(tester.getTesterID(), thread);
		thread.start();
	}

	public static GerenciadorNotificacao getInstance() {
		// Created on the first call and returned unchanged afterwards.
		if (myInstance == null) {
			myInstance = new GerenciadorNotificacao();
		}
		return myInstance;
	}
	
	public static void main(String[] args) {
		GerenciadorNotificacao ger = GerenciadorNotificacao.getInstance();
		
		final File f = new File("c:\\p2k");
		NotificationTester nt = new NotificationTester() {
			int count=1;
			public boolean shouldNotify() {
				
				System.out.println("f.list().length=" + f.list().length);
				
				if (f.list().length > 16) {
					return true;
				}
				return false;
			}

			public String getNotificationMessage() {
				return "";
			}
			
			public String getTesterID() {
				return "TESTER_TESTE";
			}
		};
		
		MailInfo mi = new MailInfo("alerts@notify.example", new String[]{"ops@notify.example"}, "Assunto-TESTE", "mensagem_TESTE");
		
		// Passes 5000 ms between checks, 30000 ms between alarms and 4 repetitions, with no SMS
		// settings; the tester returns true once the fixed directory holds more than 16 entries.
		ger.addNotificationTester(nt, mi, null, 5000, 30000, 4);

	}
	
	
	public void notifyByMail(MailInfo infoMail, String assunto, String mensagem)
	throws Exception {
		
		try {
			// Copies the recipient array into a Vector for CSIMail and prints each entry; with an
			// empty array, send is still called.
			Vector v = new Vector();
			String [] users = infoMail.getUsuarios();
			for (int i = 0; i < users.length; i++) {
				v.add(users[i]);
				System.out.println("TO=" + v.get(i));
			}
			CSIMail mail = new CSIMail(infoMail.getUsuarioFrom(), v, 
									   smtpHost, assunto, mensagem, true);
			mail.send();
		}
		catch (Exception e) {
			// Logs and then rethrows, so the caller gets the original exception.
			CSIDebug.println(e);
			throw e;
		}	
	}
	
	
	public void notifyBySMS(SMSInfo infoSMS, String mensagem)
	throws Exception {
		CSIDebug.println("GerenciadorNotificacao::notifyBySMS() - INICIO");
		
		try {
			List fonesCelular = infoSMS.getFonesDestino();
			AutenticacaoProxy proxy = null;
			// A failure to get the proxy is swallowed, and null is then passed to the sender
			// lookup.
			try {
				proxy = GerenciadorDeAcesso.
					getInstanciaAutenticacaoProxy(ARQUIVO_DE_PROPRIEDADES_PROXY, LOGIN_PROXY, SENHA_PROXY);
			}
			catch (Exception e2) {
			}
			
			CSIDebug.println("GerenciadorNotificacao::notifyBySMS() - proxy = " + proxy);
			CSIDebug.println("GerenciadorNotificacao::notifyBySMS() - num de celulares = " + fonesCelular.size());
			
			for (int i = 0; i < fonesCelular.size(); i++) {
				// Each entry is a String[3] of sender type, area code and number, in the layout
				// ParametrosNotificacao builds.
				String [] infoCelular = (String[])fonesCelular.get(i);
				
				String tipoEmissor = infoCelular[0];
				CSIDebug.println("GerenciadorNotificacao::notifyBySMS() - tipoEmissor = " + tipoEmissor);
				
				// Non-numeric text or a value past int range throws NumberFormatException, e.g.
				// 9876543210 exceeds 2147483647, which ends the loop before the remaining phones.
				int ddd = Integer.parseInt(infoCelular[1]);
				CSIDebug.println("GerenciadorNotificacao::notifyBySMS() - ddd = " + ddd);				
				
				int numCelular = Integer.parseInt(infoCelular[2]);
				CSIDebug.println("GerenciadorNotificacao::notifyBySMS() - numCelular = " + numCelular);
				
				EmissorMensagemCelular emissor = null;
				if (this.emissoresCelular.containsKey(tipoEmissor)) {
					emissor = (EmissorMensagemCelular) this.emissoresCelular.get(tipoEmissor);
				}
				else {
					emissor = GerenciadorEmissorMensagemCelular.
						       getInstanciaEmissorMensagemCelular(tipoEmissor, proxy);
					
					this.emissoresCelular.put(tipoEmissor, emissor);
				}
				
				CSIDebug.println("GerenciadorNotificacao::notifyBySMS() - emissor = " + emissor);
				
				// Phones whose sender type has no sender are skipped without any error.
				if (emissor != null) {
					CSIDebug.println("GerenciadorNotificacao::notifyBySMS() - vai enviar...");					
					
					// A sender area code or phone that is zero or negative is sent as 0.
					int dddRemetente = 0;
					if (infoSMS.getCodAreaRemetente() > 0) {
						dddRemetente = infoSMS.getCodAreaRemetente();
					}
					int foneRemetente = 0;
					if (infoSMS.getFoneRemetente() > 0) {
						foneRemetente = infoSMS.getFoneRemetente();
					}
					
					emissor.envia(ddd, numCelular, infoSMS.getRemetente(),
							     dddRemetente, foneRemetente, 
								 infoSMS.getAssunto(), mensagem);
					
					CSIDebug.println("GerenciadorNotificacao::notifyBySMS() - enviou!!!");					
				}
			}			
		}
		catch (Exception e) {
			// Any failure is logged and rethrown, so later phones are not tried and the closing
			// FIM line is not logged.
			CSIDebug.println(e);
			throw e;
		}
		
		CSIDebug.println("GerenciadorNotificacao::notifyBySMS() - FIM");
	}
	
	public boolean removeNotificationTester(String idTester) {		
		// Drops the map entry and reports whether the ID was present; the stored thread object is
		// not used here.
		Object obj = this.testersList.remove(idTester);
		if (obj != null) {
			return true;
		}
		else {				
			return false;
		}		
	}
}
