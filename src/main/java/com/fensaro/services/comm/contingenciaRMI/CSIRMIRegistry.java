/*
 * Starts an RMI registry in this JVM on the port given as the first argument, or on 1099 if that
 * can't be parsed. It then blocks the main thread so the registry stays up, and on failure it
 * exits.
 */
package com.fensaro.services.comm.contingenciaRMI;

import java.rmi.registry.LocateRegistry;

public class CSIRMIRegistry {
	public static final int PORTA_DEFAULT = 1099;

	public CSIRMIRegistry() {
	}

	public static void main(String[] args) {
		int port=PORTA_DEFAULT;

		if (args != null || args.length == 1) {
			try {
				// A bad or missing argument throws here and leaves the default port.
				port = Integer.parseInt(args[0]);
			} catch (Exception e) { }
		}
		try {
			System.out.println("CREATING REGISTRY ON PORT " + port);
			LocateRegistry.createRegistry(port);
			System.out.println("REGISTRY ON PORT " + port + " STARTED");
		
			// Block forever so the JVM, and with it the registry, stays alive
			String blanc = "";
			synchronized(blanc){
				blanc.wait();
			}
		} catch (Exception e) {
			System.out.println("EXCEPTION WHILE CREATING REGISTRY ON PORT " + port);
			e.printStackTrace();
			System.exit(0);
		}
	
	}
}
