package com.fensaro.services.comm.interfacesMainServer;

import com.fensaro.components.sdi.processadorInformacoes.ProcessamentoDados;
import com.fensaro.components.sp.servers.MainServer;
import com.fensaro.info.constantes.MapeamentoBancoCadastro;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gerenciadorEntradas.IntGerenciadorEntradas;
import com.fensaro.services.gerenciadorEntradasBloco.IntGerenciadorEntradasBloco;
import com.fensaro.services.manutencaoDados.IntGerenciadorDados;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.reflection.Classe;

import java.lang.reflect.InvocationTargetException;
import java.rmi.Naming;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Base for the RMI clients. It keeps host, port and external name, and caches the server reference
 * after the first successful lookup.
 */
public abstract class ClienteRMI {
	
	private String host;
	private int porta;
	private String nomeExterno;
	private MainServer mainServer;
	private final static String MAIN_SERVER = "server1";
	private Remote intServidor;
	//Parametros Reconexão Rmi
	private static int QUANT_RECONEXAO=0;
	private static long TEMPO_ESPERA=0;
	
	public MainServer getMainServer() {
		return mainServer;
	}
	
	private void setMainServer(MainServer mainServer) {
		this.mainServer = mainServer;
	}

	/**
	 * Descricao:
	 * Construtor 
	 * @param String host
	 * @param int porta
	 * @param String nomeExterno
	 */
	public ClienteRMI(String host, int porta, String nomeExterno) {
		this.host = host;
		this.porta = porta;
		this.nomeExterno = nomeExterno;
	}

	public String getHost() {
		return this.host;
	}

	public String getNomeExterno() {
		return this.nomeExterno;
	}

	public int getPorta() {
		return this.porta;
	}
	
	static{
		try {
			QUANT_RECONEXAO = Integer.parseInt(ParametrosGerais.getDescricao("CONS_QUANT_RECONEXAO"));
			TEMPO_ESPERA = Long.parseLong(ParametrosGerais.getDescricao("CONS_TEMPO_ESPERA_RECONEXAO"));
		} catch (ExcecaoObjetoInexistente e) {
			e.printStackTrace();
		} 
	}
	
	/**
	 * Descricao: 
	 * Instancia, por reflexão, o gerenciador de entradas de dados especificado nos parâmetros gerais do sistema.
	 * @param intGerenciadorBasePrincipal
	 * @param intGerenciadorDadosXML
	 * @param mapeamentoBancoCadastro
	 * @return IntGerenciadorEntradas
	 * @throws ClassNotFoundException
	 * @throws NoSuchMethodException
	 * @throws InstantiationException
	 * @throws IllegalAccessException
	 * @throws InvocationTargetException
	 * @throws ExcecaoObjetoInexistente
	 */
	private static IntGerenciadorEntradas getGerenciadorEntradas(
			IntGerenciadorDados intGerenciadorBasePrincipal,
			IntGerenciadorDados intGerenciadorDadosXML,
			MapeamentoBancoCadastro mapeamentoBancoCadastro)
			throws ClassNotFoundException, NoSuchMethodException, 
				InstantiationException, IllegalAccessException, InvocationTargetException, 
				ExcecaoObjetoInexistente {
		// The concrete class name comes from the general parameters. It needs a constructor that
		// takes these three arguments in this order.
		String cl = ParametrosGerais.getDescricao("GERENCIADOR_ENTRADAS");
		return (IntGerenciadorEntradas) instanceClass(cl,
				new Object[] { intGerenciadorBasePrincipal,
								intGerenciadorDadosXML,
								mapeamentoBancoCadastro });
	}

	/**
	 * Descricao: 
	 * Instancia por reflexão o gerenciador de entradas em bloco especificado nos parâmetros gerais do sistema.
	 * @param intGerenciadorDados
	 * @param mapeamentoBancoCadastro
	 * @return IntGerenciadorEntradasBloco
	 * @throws ClassNotFoundException
	 * @throws NoSuchMethodException
	 * @throws InstantiationException
	 * @throws IllegalAccessException
	 * @throws InvocationTargetException
	 * @throws ExcecaoObjetoInexistente
	 */
	private static IntGerenciadorEntradasBloco getGerenciadorEntradasBloco(
			IntGerenciadorDados intGerenciadorDados,
			MapeamentoBancoCadastro mapeamentoBancoCadastro)
			throws ClassNotFoundException, NoSuchMethodException, 
				InstantiationException, IllegalAccessException, InvocationTargetException, 
				ExcecaoObjetoInexistente {
		// The configured class needs a constructor that takes the data manager and the mapping, in
		// that order.
		String cl = ParametrosGerais.getDescricao("GERENCIADOR_ENTRADAS_BLOCO");
		return (IntGerenciadorEntradasBloco) instanceClass(cl,
				new Object[] {intGerenciadorDados,
							mapeamentoBancoCadastro });
	}
		
	/**
	 * Descricao: 
	 * Instancia o processamento de dados em bloco especificado nos parâmetros gerais do sistema.
	 * @param gerenciadorEntradasBloco
	 * @param tamanhoBloco
	 * @param componente
	 * @return ProcessamentoDados
	 * @throws ClassNotFoundException
	 * @throws NoSuchMethodException
	 * @throws InstantiationException
	 * @throws IllegalAccessException
	 * @throws InvocationTargetException
	 * @throws ExcecaoObjetoInexistente
	 */
	private static ProcessamentoDados getProcessamentoBloco(
			IntGerenciadorEntradasBloco gerenciadorEntradasBloco,
			int tamanhoBloco, ConfComponente componente)
			throws ClassNotFoundException, NoSuchMethodException, 
				InstantiationException, IllegalAccessException, InvocationTargetException, 
				ExcecaoObjetoInexistente {

		// The block size is boxed because the reflective argument array holds only objects.
		Integer tamanho = new Integer(tamanhoBloco);
		String classe = ParametrosGerais.getDescricao("PROCESSAMENTO_DADOS");
		return (ProcessamentoDados) instanceClass(classe,
				new Object[] {gerenciadorEntradasBloco, 
								tamanho,
								componente});
	}

	/**
	 * Instancia, por reflexão, a classe passada como parâmetro com os parâmetros especificados.
	 * @param nomeClasse
	 * @param parametros
	 * @return Object
	 * @throws ClassNotFoundException
	 * @throws NoSuchMethodException
	 * @throws InstantiationException
	 * @throws IllegalAccessException
	 * @throws InvocationTargetException
	 */
	public static Object instanceClass(String nomeClasse, Object[] parametros)
			throws ClassNotFoundException, NoSuchMethodException,
				InstantiationException, IllegalAccessException, InvocationTargetException {
			// Reflection failures are passed to the caller unchanged, as the checked exceptions
			// declared here.
			return Classe.instanceClass(nomeClasse,parametros);
	}
	
	/**
	 * Descricao:
	 * Inicializa a referencia remota do servidor para iniciar a conexão
	 * @return MainServer
	 */
	private Remote inicializaReferenciaRemota() throws ExcecaoComunicacaoComServidor {
		
		// Each call does a fresh lookup. Caching happens only in getIntServidor.
		Remote mainServer = null;
		try {
			// Outside the store server's JVM (an applet in the browser's plug-in), the server is
			// the one bound under this client's name in the registry at its host and port.
			if (!MainServer.existeInstancia())
				return Naming.lookup("//" + host + ":" + porta + "/" + nomeExterno);
			mainServer = MainServer.obterInstancia();
		} catch (java.rmi.NotBoundException | java.net.MalformedURLException e) {
			throw(new ExcecaoComunicacaoComServidor("ERRO_CLI_RMI_004", e));
		} catch (RemoteException e) {
			CSIDebug.println("ClienteRMI:inicializaReferenciaRemota() -> Erro referencia. " + e, 13);
			// The RemoteException is wrapped with error code ERRO_CLI_RMI_004, so callers see only
			// ExcecaoComunicacaoComServidor.
			throw(new ExcecaoComunicacaoComServidor("ERRO_CLI_RMI_004", e));
		}
		return mainServer;
	}	
	
	/**
	 * Descricao:
	 * Faz a verificação da referencia remota do servidor
	 * @return MainServer
	 */
	protected Remote getIntServidor() throws ExcecaoComunicacaoComServidor {
		CSIDebug.println("Teste1 getintservidor");
		// Lazy single lookup. The field has no synchronization, so concurrent first calls may each
		// do a lookup, and the last assignment wins.
		if (this.intServidor == null)	{
			CSIDebug.println("Teste2 getintservidor");
			this.intServidor = inicializaReferenciaRemota();
			CSIDebug.println("Teste3 getintservidor");
		}
		return this.intServidor;
	}	
	
	/**
	 * Descricao:
	 * Retorna a referencia ao servidor principal guardada neste cliente.
	 * @return MainServer
	 */
	protected MainServer refazReferenciaRemota() {
		// This returns the mainServer field, which only setMainServer assigns. It is separate from
		// intServidor and does not do a new lookup.
		return getMainServer();
	}
	
}
