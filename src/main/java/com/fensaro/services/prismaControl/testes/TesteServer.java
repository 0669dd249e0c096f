/*
 * Builds a CSIServerSocket with 3004 and a TesteInterpretador as its message interpreter, then
 * starts it through inicializaServidor.
 */
package com.fensaro.services.prismaControl.testes;

import com.fensaro.services.comm.sockets.CSIServerSocket;

public class TesteServer {

	public static void main(String[] args) {
		System.out.println("inicializando servidor socket... ");
		TesteInterpretador interpretador = new TesteInterpretador();
		CSIServerSocket server = new CSIServerSocket(3004, interpretador, 0, true);
		server.inicializaServidor();
	}

}
