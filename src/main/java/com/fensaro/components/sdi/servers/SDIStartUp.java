/*
 * Command-line entry point that starts three RMI servers on one host and port, for access control,
 * constants and SDI, and passes their registrations to a contingency server. main reads host, port
 * and an optional external host from the arguments and sets the RMI hostname. It then builds each
 * server together with a ServerRegistryRMI for it, in the order access control, constants, SDI,
 * filling a three-slot array that ContingenciaServersRMI receives last. Any failure is logged and
 * ends the JVM.
 */
package com.fensaro.components.sdi.servers;

import com.fensaro.services.accessControl.AcessControlServer;
import com.fensaro.services.comm.contingenciaRMI.ContingenciaServersRMI;
import com.fensaro.services.comm.contingenciaRMI.ServerRegistryRMI;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.internationalization.server.ConstantServer;
import com.fensaro.util.CSIDebug;

public class SDIStartUp {

	/**
	 * Registration names; SDI_SERVER is passed only to ServerRegistryRMI, while the other two also
	 * go to their server constructors.
	 */
	private final static String ACESSCONTROL_SERVER="server1";
	private final static String CONSTANTES_SERVER="servidorConstantes";
	private final static String SDI_SERVER = "servidorSDI";
	ContingenciaServersRMI contServer;
	private AcessControlServer acessServer;
	private ConstantServer constanteServer; 
	private ImplIntServidor sdiServer;
	
	public static void main(String[]args){
		ServerRegistryRMI[]servers = new ServerRegistryRMI[3];
		SDIStartUp startUp = new SDIStartUp();
		
		String host, porta, hostExterno;
		if (args.length < 2)
		{
			System.out.println("\n Uso : java com.fensaro.components.sdi.servers.SDIStartUp host porta [hostExterno] \n\n onde:\n " +
					"\thost\t\t\tIP  do servidor que hospeda o SPServer\n " +
					"\tporta \t\t\tPorta de Comunicacao\n " +
					"\thostExterno\t\tIP externo para uso dos clientes (opcional)");
			// Exits with status 0 even on wrong usage, so the exit code does not tell it apart
			// from a normal end.
			System.exit(0); 
		}
		host = args[0];
		porta = args[1];
		if(args.length > 2){
			hostExterno = args[2];
		}else{
			hostExterno = host;
		}
		
		try {
			// Set before any server is built so that remote references given to clients carry the
			// external address; without a third argument it equals host.
			System.setProperty("java.rmi.server.hostname", hostExterno);
			CSIDebug.println("*********************Iniciando mainserver****************");
			// A non-numeric port makes Integer.parseInt throw NumberFormatException, which the
			// catch below logs before exiting.
			startUp.acessServer = new AcessControlServer(host, Integer.parseInt(porta), ACESSCONTROL_SERVER);
			ServerRegistryRMI registroAcesso = new ServerRegistryRMI(startUp.acessServer,host,porta,ACESSCONTROL_SERVER);
			servers[0]=registroAcesso;
			
			CSIDebug.println("*********************Iniciando servidor de constantes****************");
			startUp.constanteServer = new ConstantServer(args[0], Integer.parseInt(porta), CONSTANTES_SERVER);
			ServerRegistryRMI registroConstantes = new ServerRegistryRMI(startUp.constanteServer,host,porta,CONSTANTES_SERVER);
			servers[1]=registroConstantes;
			
			CSIDebug.println("*********************Iniciando SDI Server****************");
			ConcentradorCadastrosP2K conc = new ConcentradorCadastrosP2K();
			startUp.sdiServer = new ImplIntServidor(conc);
			ServerRegistryRMI registroSDI = new ServerRegistryRMI(startUp.sdiServer,host,args[1],SDI_SERVER);
			servers[2]=registroSDI;
			
			CSIDebug.println("*********************Iniciando Servidor de Contingencia****************");
			// Built last because it needs all three slots of servers filled; an earlier failure
			// exits before reaching it.
			startUp.contServer = new ContingenciaServersRMI(servers,args[0]);
		} catch (Exception e) {
			CSIDebug.println("Erro na no StartUp dp Sistema:");
			CSIDebug.println(e);
			System.exit(0);
		}
	}
}
