/*
 * Describes one RMI server to keep registered: the remote object, the host and port of the
 * registry it binds to, and its bound name. The monitor rebinds and looks servers up from these
 * fields and compares ports as strings with equals.
 */
package com.fensaro.services.comm.contingenciaRMI;

public class ServerRegistryRMI {

	private Object servidor;
	private String host;
	private String porta;
	private String nomeServidor;
public ServerRegistryRMI(Object servidor,String host,String porta,String nomeServidor){
	setServidor(servidor);
	setHost(host);
	setPorta(porta);
	setNomeServidor(nomeServidor);
}
public String getHost(){
	return host;	
}
public String getNomeServidor() {
	return nomeServidor;
}
public String getPorta() {
	return porta;
}
public Object getServidor() {
	return servidor;
}
public void setHost(String h){
	host = h;
}
public void setNomeServidor(String newValue) {
	this.nomeServidor = newValue;
}
public void setPorta(String newValue) {
	this.porta = newValue;
}
public void setServidor(Object newValue) {
	this.servidor = newValue;
}
}
