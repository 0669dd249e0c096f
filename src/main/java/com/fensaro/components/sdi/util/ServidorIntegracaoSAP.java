/*
 * Runs an RMI server that answers monitoring calls about SAP integration by handing each one to
 * the ExportacaoDadosBCSAP singleton. main builds the server object, loads the Monitor, then calls
 * inicializarServicos. That method registers the exporter as an alarm tester, reads the server
 * name and port from ParametrosGerais, binds this object in an RMI registry and loads the message
 * handlers. It then parks the main thread in wait() while RMI threads serve the remote calls.
 */
package com.fensaro.components.sdi.util;

import com.fensaro.components.sdi.processadorInformacoes.ExportacaoDadosBCSAP;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.datas.Data;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.sdi.integracaoSAP.IntMonitorIntegracaoSAP;
import com.fensaro.utilities.alarm.ParametrosNotificacao;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;

public class ServidorIntegracaoSAP extends UnicastRemoteObject 
implements IntMonitorIntegracaoSAP {
	/**
	 * The implicit UnicastRemoteObject constructor exports this object on an anonymous port, so it
	 * can take calls before it is bound; export failure surfaces as RemoteException.
	 */
	public ServidorIntegracaoSAP() throws RemoteException {
	}

	private ExportacaoDadosBCSAP expDadosBCSAP = ExportacaoDadosBCSAP.getInstance();
	/**
	 * Must be synchronized because wait() at the end requires holding this object's monitor;
	 * without it wait() throws IllegalMonitorStateException.
	 */
	private synchronized void inicializarServicos() throws Exception {
		//INICIALIZA EXPORTACAO DE DADOS BC-SAP
		System.out.print("INITIALIZING ExportacaoDadosBCSAP...");
		expDadosBCSAP = ExportacaoDadosBCSAP.getInstance();
		System.out.println(" OK!");
		//INICIALIZA SERVICO DE NOTIFICACAO DE ALARMES DE MONITORAMENTO
		System.out.print("INITIALIZING SAP INTEGRATION ALARM...");
		// The tester registered here is the same object whose getTesterID later selects the
		// ParametrosNotificacao read by getConfigurcaoAlarmeMonitoramento.
		com.fensaro.utilities.alarm.GerenciadorNotificacao.getInstance().
		addNotificationTester(expDadosBCSAP);
		System.out.println(" OK!");
		//INICIALIZA SERVIDOR RMI
		String nomeServidor="";
		String portaServidor="";
		try{
			nomeServidor = ParametrosGerais.getDescricao("NOME_SERVIDOR_INTEGRACAO_SAP");
			portaServidor = ParametrosGerais.getDescricao("PORTA_SERVIDOR_INTEGRACAO_SAP");
		}
		catch(com.fensaro.services.exceptions.ExcecaoObjetoInexistente exception){
			// Either missing key becomes an ExcecaoLocal naming both keys, which ends startup
			// through main's catch.
			throw new com.fensaro.services.exceptions.ExcecaoLocal("Parameters Not Found!(NOME_SERVIDOR_INTEGRACAO_SAP, PORTA_SERVIDOR_INTEGRACAO_SAP)");
		}
		System.out.print("INITIALIZING INTEGRATION MONITOR RMI SERVER AT <"+nomeServidor+":"+portaServidor+">...");
		// A non-numeric port makes parseInt throw NumberFormatException, which also reaches main's
		// catch and exits with status 1.
		this.initializeRMIServer(nomeServidor,Integer.parseInt(portaServidor));
		System.out.println(" OK!");
		//INICIALIZA TRATADORES DE MENSAGENS
		System.out.println("INITIALIZING MESSAGE HANDLERS...");
		//INICIALIZA(CARREGA) TRATADORES DE MENSAGENS
		com.fensaro.components.communication.util.tratadoresLoader.TratadoresMensagensLoader.inicializaTratadores();		
		System.out.println("\nINITIALIZATION COMPLETED!");
		//MANTEM PROCESSO EM EXECUCAO PERMANENTEMENTE	
		this.wait();
	}

	public static void main(String[] args) {
		try {
			System.out.println("SAP COMM SERVICE IS BEING STARTED...");
			String strMonitorPort = "";
			int monitorPort = -1;
			// When no argument is given, or the argument is not numeric, monitorPort stays -1 and
			// is passed to Monitor.load as it is.
			if ((args != null) && (args.length != 0)) {
				if (args.length >= 1) {
					strMonitorPort = args[0];
					System.out.println(
						"INITIALIZING MONITOR AT PORT " + strMonitorPort + "...");
					try {
						monitorPort = Integer.parseInt(strMonitorPort);
					} catch (Exception e) {
						System.out.println(
							"MONITOR PORT MISCONFIGURATION: " + strMonitorPort);
						System.out.println("INITIALIZING MONITOR AT PORT 2030...");
					}
				} else {
					System.out.println("INITIALIZING MONITOR AT PORT 2030...");
				}
			} else {
				System.out.println("INITIALIZING MONITOR AT PORT 2030...");
			}
			ServidorIntegracaoSAP svc = new ServidorIntegracaoSAP();
			System.out.println("INSTANCIOU SERVICO");
			com.fensaro.monitor.Monitor mon =
				com.fensaro.monitor.Monitor.load("MonitorSAPIntegratorServer", monitorPort);
			System.out.println("INSTANCIOU MONITOR = "+mon);
			mon.startLog(7200000, ".\\monitorLog", true);
			System.out.println("CARREGOU MONITOR");
			svc.inicializarServicos();
			System.out.println("INICIALIZOU SERVICO");
		} catch (Throwable t) {
			t.printStackTrace();
			System.out.println("\nERROR ON SAP COMM SERVICE INITIALIZATION!");
			System.out.println("EXITING...\n");
			System.exit(1);
		}
	}
	public com.fensaro.services.query.ResultQueryLight buscaTransacoesIntegradas
	(String codLoja, Data dataInicial, Data dataFinal) throws ExcecaoObjetoInexistente {
		return expDadosBCSAP.buscaTransacoesIntegradas(codLoja, dataInicial, dataFinal);
	}
	private ExportacaoDadosBCSAP getExpDadosBCSAP() {
		return expDadosBCSAP;
	}
	public int getQuantidadeTransacoesPendentes(){
		System.out.println("ServidorIntegracaoSAP::getQuantidadeTransacoesPendentes->INICIO");
		int qtde = expDadosBCSAP.getQuantidadeTransacoesPendentes();
		System.out.println("ServidorIntegracaoSAP::getQuantidadeTransacoesPendentes->FIM");
		return qtde;
	}
	public String getArquivoXMLEnviadoAoSAP
	(String codLoja,Data data,String tipoTrans,String numCupom) throws ExcecaoLocal, ExcecaoObjetoInexistente{
		try{
			return expDadosBCSAP.getArquivoXMLEnviadoAoSAP
			(codLoja,data,tipoTrans,numCupom);
		}catch(ExcecaoObjetoInexistente e){
			e.printStackTrace();
			throw e;
		}
	}
	/**
	 * Builds a three-item list of strings, so callers parse each value themselves. For example, a
	 * tempoEntreAlarmes of 150000 gives 150 seconds, then 2.5 minutes, and Math.round turns that
	 * into 3.
	 */
	public java.util.List getConfigurcaoAlarmeMonitoramento() throws ExcecaoLocal{
		int numMaximoTransacoes = expDadosBCSAP.getNumeroMaximoTransacoes();
		String id = expDadosBCSAP.getTesterID();
		ParametrosNotificacao param = 
			ParametrosNotificacao.getParametrosNotificacao(id);
		double tempoSegundos = param.getTempoEntreAlarmes() / 1000;
		double tempoMinutos = tempoSegundos / 60;
		System.out.println("tempoMinutos="+tempoMinutos);
		System.out.println("Math.round(tempoMinutos)="+Math.round(tempoMinutos));
		java.util.ArrayList lista = new ArrayList();
		//INDICE 0 = numMaximoTransacoes
		lista.add(String.valueOf(numMaximoTransacoes));
		//INDICE 1 = tempoMinutos
		lista.add(String.valueOf(Math.round(tempoMinutos)));
		//INDICAR 2 = NUM DE REPETICOES
		lista.add(String.valueOf(param.getNumRepeticoes()));
		return lista;
	}
	private void initializeRMIServer(String nomeServidor,int portaServidor)
		throws RemoteException {
		java.rmi.registry.Registry reg = null;
		try {
			// If creating a registry on the port fails, the code falls back to a reference to the
			// registry at that port on the local host. getRegistry makes no connection, so list()
			// forces a remote call, and an unreachable registry fails here with RemoteException.
			reg = java.rmi.registry.LocateRegistry.createRegistry(portaServidor);
		} catch (RemoteException e) {
			System.out.println("\nERRO CRIANDO REGISTRY->" + e);
			reg = java.rmi.registry.LocateRegistry.getRegistry(portaServidor);
			reg.list();
		}
		try {
			// rebind replaces any existing entry under the same name, so a restart overwrites a
			// binding left from an earlier run.
			reg.rebind(nomeServidor, this);
		} catch (RemoteException e) {
			System.out.println("\nERRO NO REBIND");
			e.printStackTrace();
			throw e;
		}
	}
	public void reenviaTransacoes
	(String[] codsLojas,Data[] datas,String[] tiposTrans,String[] numsCupons,String[] valores)
	throws  ExcecaoLocal, ExcecaoObjetoInexistente{                                                                       
		System.out.println("****** vou reenviar transacoes ******");	
		// Exceptions thrown by the exporter propagate to the remote caller unchanged.
		expDadosBCSAP.reenviaTransacoes
		(codsLojas,datas,tiposTrans,numsCupons,valores);   	
	} 
}
