/*
 * Starts the communication services in one process. main routes standard output and error through
 * LinxPatternPrintStream, records debug state, opens three CSIDebug files, and then builds a
 * ServiceInitializer whose constructor does the real start-up. The constructor calls the RMI
 * server loader, then the message handler loader, then the service loader, each as a static call;
 * finalizar ends the JVM with status 0.
 */
package com.fensaro.components.communication.util.initializer;

import com.fensaro.components.communication.util.rmiServersLoader.ServersRMILoader;
import com.fensaro.components.communication.util.servicesLoader.ServiceLoader;
import com.fensaro.components.communication.util.tratadoresLoader.TratadoresMensagensLoader;
import com.fensaro.qg.util.QGGravaCSIDebug;
import com.fensaro.services.service.ServicoCSI;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.LinxPatternPrintStream;

/**
 *
 * Classe para inicialização de serviços Communication
 * <p>
 */

public class ServiceInitializer extends ServicoCSI {


	public static void main(String args[]) {
		System.setErr(new LinxPatternPrintStream(System.err));
		System.setOut(new LinxPatternPrintStream(System.out));
		try {
        // A failure here is only printed; start-up goes on with the debug files and the loaders.
        QGGravaCSIDebug.gravaDebug();
    }
    catch (Throwable e) {
    	System.out.println("ServiceInitializer : ERRO - NAO GRAVOU O DEBUG");
      e.printStackTrace();
    }
    CSIDebug.inicializaDebug("CSIDebugFileSO.txt");
    CSIDebug.inicializaDebug("CSIDebugFileRT.txt");
  	CSIDebug.inicializaDebug("CSIDebugFile.txt");
		new ServiceInitializer();
	}


	public ServiceInitializer() {
		String lineSep = System.getProperty("line.separator");
		System.out.println(new StringBuffer().append("############### ServicesInitializer : v1.0 ###############").append(lineSep).toString());
		System.out.println(new StringBuffer().append("############### Calling RMI Server Initializer ###############").append(lineSep).toString());
		// ServersRMILoader catches and logs its own errors, so a server that fails to bind does
		// not stop the handler and service loaders below.
		ServersRMILoader.inicializaServidoresRMI();
		System.out.println(new StringBuffer().append("############### Calling Message Handler Initializer ###############").append(lineSep).toString());
		TratadoresMensagensLoader.inicializaTratadores();
		ServiceLoader.inicializaServicos();
		System.out.println("############### System On-Line ###############");
	}

	protected void finalizar() {

		System.exit(0);

	}

} // ServiceInitializer
