/*
 * Keeps a set of RMI remote objects reachable by running one registry process per distinct port
 * and restarting any that stops answering. The constructor sets the timings and script path,
 * starts the registries, binds every server and then starts a thread that wakes every five minutes
 * to look each server up. A failed lookup triggers a rebind. If that also fails, the port's
 * process is killed and relaunched and all servers on that port are bound again.
 */
package com.fensaro.services.comm.contingenciaRMI;

import java.rmi.Naming;
import java.rmi.Remote;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.Vector;

public class ContingenciaServersRMI implements Runnable{

	/**
	 * Distinct ports from listaServersPortas in first-seen order, with one registry process
	 * started per entry.
	 */
	private Vector listaPortas;
	private ServerRegistryRMI listaServersPortas[];
	/**
	 * Host used for the health-check lookups, which may differ from each server's own host used
	 * when binding.
	 */
	private String Ip;
	private String caminhoArquivoInicializacao;
	private long tempoSleep;
	/**
	 * One port/process pair per distinct port, filled by startRegistries; inicializaRegistry swaps
	 * in the new process when it restarts a port.
	 */
	private ProcessoPortas registriesRMI[];
	private int contVer = 0;
	private Registry regs[];
	private long tempoWaitInicioRegistries;
	private long tempoWaitRestartRegistry;
	private Thread tControl;

public ContingenciaServersRMI() {
	super();
}
public ContingenciaServersRMI(ServerRegistryRMI[] listaServersPortas, String Ip) {
	super();
	// Order matters: timings, script path and port list must exist before inicializaControle
	// launches processes, and the thread starts only after that first start and binding finish.
	recuperaParametros();
	setListaServersPortas(listaServersPortas);
	montaListaPortas();
	setIp(Ip);
	tControl = new Thread(this);
	inicializaControle();
	tControl.start();
}
private void atualizaProcessoPorta(String porta,Process p){
	for(int i=0;i<registriesRMI.length;i++){
		if(registriesRMI[i].getPorta().equals(porta)){
			registriesRMI[i].setProcesso(p);
		}
	}
}
private Process buscaProcessoPorta(String porta){
	for(int i=0;i<registriesRMI.length;i++){
		if(registriesRMI[i].getPorta().equals(porta)){
			return registriesRMI[i].getProcesso();
		}
	}
	return null;
}
public void endRegistries(){
	for(int i=0;i<registriesRMI.length;i++){
		registriesRMI[i].getProcesso().destroy();
		System.out.println("PROCESSO " + registriesRMI[i].getProcesso().toString() + " DESTRUIDO");
	}
}
public String getCaminhoArquivoInicializacao() {
	return caminhoArquivoInicializacao;
}
public String getIp() {
	return Ip;
}
public Vector getListaPortas() {
	return listaPortas;
}
public ServerRegistryRMI[] getListaServersPortas() {
	return listaServersPortas;
}
public Registry[] getRegs() {
	return regs;
}
public long getTempoSleep() {
	return tempoSleep;
}
public long getTempoWaitInicioRegistries() {
	return tempoWaitInicioRegistries;
}
public long getTempoWaitRestartRegistry() {
	return tempoWaitRestartRegistry;
}
/**
 * Each server triggers a rebind of every server sharing its port, so with two servers on one port
 * each is bound twice; Naming.rebind replaces the binding, so the repeat does not fail.
 */
private void inicializaControle(){
	ServerRegistryRMI servers[] = getListaServersPortas();
	startRegistries();
	for(int i = 0;i<servers.length;i++){
		rebindServersPorta(servers[i].getPorta());
	}
}
// Kills the registry process on the given port, starts a new one and waits for it to come up
private synchronized void inicializaRegistry(String porta) {
  String command[] = new String[2];
  command[0] = getCaminhoArquivoInicializacao();
  command[1] = porta;
  Process p = buscaProcessoPorta(porta);
  // The old process is destroyed before the new one is launched on the same port.
  p.destroy();
  try {
    atualizaProcessoPorta(porta,Runtime.getRuntime().exec(command));
  }
  catch (Exception e) {
    System.out.println("ERRO DE EXECUCAO DO BAT: " + e);
  }
  System.out.println("Aguardando registry se armar na porta " + porta);
  try{
  	// wait releases this object's lock while pausing tempoWaitRestartRegistry ms (3000 from
  	// recuperaParametros), giving the new registry time to come up before the caller rebinds.
  	wait(getTempoWaitRestartRegistry());
  }catch(Exception e){
	System.out.println("Erro no wait do inicializaRegistry: " + e);
  }
}
public static void main(String[] args) {
}
private void montaListaPortas() {
	Vector portas = new Vector();
	ServerRegistryRMI serversPorta[] = getListaServersPortas();
	// contains uses equals, so ports 1099, 1100, 1099 give the list [1099, 1100].
	for(int i=0;i<serversPorta.length;i++){
		if(!portas.contains(serversPorta[i].getPorta()))
			portas.addElement(serversPorta[i].getPorta());
	}
	setListaPortas(portas);
}
private void rebindServersPorta(String porta){
	ServerRegistryRMI servers[] = getListaServersPortas();
	for(int i = 0;i<servers.length;i++){
		if(servers[i].getPorta().equals(porta)){
			if(!tentaRebind(servers[i])){
				System.out.println("    Servidor:" + servers[i].getNomeServidor());
				System.out.println("    Porta   :" + servers[i].getPorta());
			}else{
				System.out.println("REBIND OK");
				System.out.println("    Servidor:" + servers[i].getNomeServidor());
				System.out.println("    Porta   :" + servers[i].getPorta());
			}
		}
	}	
}
private void recuperaParametros() {
	// Milliseconds: 1000*60*5 = 300000, or five minutes, between checks; 10000 after the first
	// start; 3000 after a restart.
	setTempoSleep(1000*60*5);
	setTempoWaitInicioRegistries(1000*10);
	setTempoWaitRestartRegistry(1000*3);
	setCaminhoArquivoInicializacao("c:\\startreg.bat");
}
public void run() {
	// Never exits; an interrupted sleep is only logged and the check runs at once.
	while(true){
		try{
			System.out.println("Thread de controle dormindo...");
			Thread.sleep(getTempoSleep());
			System.out.println("Thread de controle acordando...");
		}catch(Exception e){
			System.out.println("Erro de thread: " + e);
		}
		contVer++;
		System.out.println("Periodo: " + contVer + ". Verificando status dos servers e dos registries...");
		verificaPortasAtivas();
	}
}
public void setCaminhoArquivoInicializacao(String newValue) {
	this.caminhoArquivoInicializacao = newValue;
}
public void setIp(String Ip) {
	this.Ip = Ip;
}
public void setListaPortas(Vector newValue) {
	this.listaPortas = newValue;
}
public void setListaServersPortas(ServerRegistryRMI[] newValue) {
	this.listaServersPortas = newValue;
}
public void setRegs(Registry[] newValue) {
	this.regs = newValue;
}
public void setTempoSleep(long newValue) {
	this.tempoSleep = newValue;
}
public void setTempoWaitInicioRegistries(long newValue) {
	this.tempoWaitInicioRegistries = newValue;
}
public void setTempoWaitRestartRegistry(long newValue) {
	this.tempoWaitRestartRegistry = newValue;
}
public synchronized void startRegistries(){
	Process p = null;
	Vector portas = getListaPortas();
	registriesRMI = new ProcessoPortas[portas.size()];
	String command[] = new String[2];
	long tWait = getTempoWaitInicioRegistries();
	
	command[0] = getCaminhoArquivoInicializacao();
	
	for(int i = 0;i<portas.size();i++){
		command[1] = (String)portas.elementAt(i);
		try{
			p=Runtime.getRuntime().exec(command);
			System.out.println("Inicializando registry na porta " + portas.elementAt(i));
registriesRMI[i] = new ProcessoPortas(p,(String)portas.elementAt(i));
			System.out.println("Aguardando registry se armar na porta " + portas.elementAt(i));
			// Pauses one second between launches; wait is allowed because the method is
			// synchronized.
			wait(1000);
		}catch(Exception e){
				System.out.println("ERRO DE INICIALIZACAO DOS REGISTRIES");
				return;
		}
	}
	System.out.println("Aguardando registries se armarem...");
	try{
		// Waits tempoWaitInicioRegistries ms (10000 by default) so the registries can accept binds
		// before inicializaControle rebinds the servers.
		wait(tWait);
	}catch(Exception e){
		System.out.println("Erro no wait do startRegistries: " + e);
	}
}
private boolean tentaRebind(ServerRegistryRMI server){
	try{
		// Binds under //host:port/name with the server's own host; a failed UnicastRemoteObject
		// cast is caught like any bind error and gives false.
		Naming.rebind("//" + server.getHost() + ":" + server.getPorta() + "/" + server.getNomeServidor(), (UnicastRemoteObject)server.getServidor());
		return true;
	}catch(Exception e){
		System.out.println("ERRO DE REBIND: " + e);
		return false;
	}
}
private void verificaPortasAtivas() {
	ServerRegistryRMI servers[] = getListaServersPortas();
	for(int i = 0; i<servers.length;i++){
		try {
			// Uses the shared Ip rather than the server's host; any failure, a missing name
			// included, leads to a rebind attempt.
			Remote o = Naming.lookup("rmi://" + getIp() + ":" + servers[i].getPorta() + "/" + servers[i].getNomeServidor());
			System.out.println("SERVER " + servers[i].getNomeServidor() + " & PORTA " + servers[i].getPorta() + " OK!!");
		} catch (Exception e) {
			System.out.println("ERRO DE LOOKUP");
			System.out.println("    Servidor:" + servers[i].getNomeServidor());
			System.out.println("    Porta   :" + servers[i].getPorta());
			System.out.println("    Erro    :" + e);
			// If the rebind fails too, the registry itself is down: restart it
			if(!tentaRebind(servers[i])){
				System.out.println("ERRO DE REGISTRY");
				System.out.println("    Porta   :" + servers[i].getPorta());
				inicializaRegistry(servers[i].getPorta());
				rebindServersPorta(servers[i].getPorta());
			}
		}
	}
}
}
