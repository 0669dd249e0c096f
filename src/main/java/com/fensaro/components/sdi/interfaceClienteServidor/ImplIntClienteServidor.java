/*
 * Acts as a client-side proxy for a remote layout registry reached over Java RMI. The constructor
 * stores the host, port and bound name and tries one lookup. Every public operation then calls
 * conexaoAberta, which repeats the lookup while no remote reference is held. It then either throws
 * ExcecaoDeConexaoComServidor with code ICCRN04 or forwards the call to the remote IntServidor.
 * Once a lookup succeeds the reference is kept, and a RemoteException from a forwarded call
 * reaches the caller unchanged.
 */
package com.fensaro.components.sdi.interfaceClienteServidor;

import com.fensaro.components.sdi.interfaceParametrizadorLayouts.IntClientesServidor;
import com.fensaro.info.parametrizacoes.ExcecaoParametroInvalido;
import com.fensaro.info.sdi.layouts.LayoutSDI;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.comm.excecoes.ExcecaoDeConexaoComServidor;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;

public class ImplIntClienteServidor implements IntClientesServidor {
	/**
	 * Remote reference; null means no lookup has succeeded yet, which makes conexaoAberta try
	 * again.
	 */
	private IntServidor servidor;
	private String serverIP;
	/**
	 * Zero or negative leaves the port out of the lookup URL, so the registry default is used.
	 */
	private int porta;
	private String nome;	

	public ImplIntClienteServidor(String ip, int porta, String nome) throws ExcecaoParametroInvalido {

		CSIDebug.println("ImplIntClienteServidor : ImplIntClienteServidor(ConfComunicacao)");
	
		// Only ip and nome are checked; porta accepts any value.
		if (ip==null || nome==null)
			throw new ExcecaoParametroInvalido("COM02");

		servidor = null;
		
		this.serverIP = ip;
		this.porta = porta;
		this.nome = nome;
			
		// tenta criar uma conexao para confirmar os parametros de acesso ao servidor
		try {
			// A failed lookup is swallowed so the object is still built; the connection is retried
			// on the first operation.
			inicializa();
		} catch (Exception e) {
			servidor=null;			
		}
	}

	private boolean conexaoAberta() {

		CSIDebug.println("#### ImpIntClienteServidor.conexaoAberta() - INICIO");		

		
		// tenta inicializar as variaveis em caso de falha da conexao anterior
		if (servidor == null) {
			// Any lookup failure leaves servidor null, so the method reports false instead of
			// throwing.
			try {
				inicializa();
			} catch (Exception e) {
				;  // FALHOU 				
			}
		}

		CSIDebug.println("#### ImpIntClienteServidor.conexaoAberta() - FIM");		
		
		if (servidor != null)
			return true;
		else
			return false;
	}

	public void exclui(ChaveString chaveLayout) throws ExcecaoCADFatal, ExcecaoDadoInvalido, ExcecaoDeConexaoComServidor, ExcecaoObjetoInexistente, RemoteException {

		// Fails before touching the remote object when no reference could be obtained.
		if (!conexaoAberta())
			throw new ExcecaoDeConexaoComServidor("ICCRN04");

		servidor.exclui(chaveLayout);

	}

	public LayoutSDI getLayout(ChaveString nomeLayout) throws ExcecaoCADFatal, ExcecaoDadoInvalido, ExcecaoDeConexaoComServidor, ExcecaoObjetoInexistente, RemoteException {

		if (!conexaoAberta())
			throw new ExcecaoDeConexaoComServidor("ICCRN04");

		return (servidor.getLayout(nomeLayout));
	}

	private void inicializa() throws RemoteException, NotBoundException, MalformedURLException {

		CSIDebug.println("#### ImpintClienteServidor.inicializa() - INICIO");

		// pega referencia para o objeto servidor remoto
		if (porta <= 0) {
		servidor = (IntServidor) Naming.lookup(new StringBuffer("rmi://").append(serverIP).append("/").append(nome).toString());
		} else {
		servidor = (IntServidor) Naming.lookup(new StringBuffer("rmi://").append(serverIP).append(":").append(porta).append("/").append(nome).toString());
	
		}
		CSIDebug.println("	servidor = " + servidor);

		CSIDebug.println("#### ImpintClienteServidor.inicializa() - FIM");

	}

	public String[][] retornaListaLayouts() throws ExcecaoCADFatal, ExcecaoDeConexaoComServidor, ExcecaoObjetoInexistente,
		RemoteException {

			CSIDebug.println("#### ImpintClienteServidor.retornaListaLayouts() - INICIO");

			if (!conexaoAberta())
				throw new ExcecaoDeConexaoComServidor("ICCRN04");			
			
			String[][] resposta;

			CSIDebug.println("\n	servidor = " + servidor);

			// The array comes back exactly as the remote implementation returns it.
			resposta = servidor.retornaListaLayouts();
							
			CSIDebug.println("#### ImpintClienteServidor.retornaListaLayouts() - FIM");
							
			return (resposta);

	}

	public void salva(LayoutSDI layout) throws ExcecaoCADFatal, ExcecaoDeConexaoComServidor, RemoteException {

		if (!conexaoAberta())
			throw new ExcecaoDeConexaoComServidor("ICCRN04");

		servidor.salva(layout);
		
	}
	
	
}
