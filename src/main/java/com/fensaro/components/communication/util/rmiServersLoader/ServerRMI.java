package com.fensaro.components.communication.util.rmiServersLoader;

/**
 * Immutable holder for one server entry read from configInicServersRMI.xml; nomeClasse holds the
 * class name instantiated and bound.
 */
class ServerRMI {

	//VARIAVEIS DE INSTANCIA
	private String ip, nomeClasse, nomeServerRegistry;
	private int porta;

	public ServerRMI(String ipProg, int portaProg, String nomeServerRegistryProg, String nomeClasseProg) {

		ip                  = ipProg;
		porta               = portaProg;
		nomeServerRegistry  = nomeServerRegistryProg;
		nomeClasse          = nomeClasseProg;
	}

	public String getIp() {

		return ip;

	}

	public String getNomeClasse() {

		return nomeClasse;

	}

	public String getNomeServerRegistry() {

		return nomeServerRegistry;

	}

	public int getPorta() {

		return porta;

	}

} // ServerRMI
