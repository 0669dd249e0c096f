/*
 * Accepts messages of the client-export type and stores them in a file-backed message queue for a
 * separate control thread to process. The constructor reads the queue directory from the
 * "configImportadorClientes" resource bundle, builds the repository on it, starts a
 * ThreadControleFilaEntradaImportadorContingencia over it and registers MensagemExportacaoClientes
 * as an accepted type. trataMensagem then inserts each matching message, enables it and notifies
 * that thread, in that order. The path-splitting helpers turn full file names into bare names.
 */
package com.fensaro.components.sc.integracao.entrada.contingencia;

import com.fensaro.components.sc.tratadoresMensagens.TratadorMensagensAssincronasSC;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ExcecaoErroAcessoFila;
import com.fensaro.services.communication.messaging.ExcecaoTipoMensagemInvalido;
import com.fensaro.services.communication.messaging.ExcecaoTratadorOcupado;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.communication.messaging.RepositorioFilasDeMensagens;
import com.fensaro.services.communication.messaging.ThreadControleFilaEntradaImportadorContingencia;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.CSIDebug;

import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;

public class TratadorMensagemExportacaoClientes extends TratadorMensagensAssincronasSC {

	ThreadControleFilaEntradaImportadorContingencia controleFila = null;
	RepositorioFilasDeMensagens filaEntrada;
	static String DIR_MSG_CONTINGENCIA = "DIR_MSG_CONTINGENCIA";
	private static final int INDICE_CAMINHO = 0;
	private static final int INDICE_NOME = 1;
	static Class classeMensagemExportacaoClientes;


/** Inicio do Bloco Principal *** **/
	public TratadorMensagemExportacaoClientes() {
		super();
		try {
			String dirMensagem;
			try {
				// A missing bundle or key makes getDiretorioMensagem throw, and the key name
				// itself is then used as the directory path.
				dirMensagem = getDiretorioMensagem();
			}
			catch (Exception e) {
				dirMensagem = DIR_MSG_CONTINGENCIA;
			}
			// Both fields are instance fields and are still null here, so each new instance builds
			// its own repository and starts its own control thread.
			if (filaEntrada == null) {
				filaEntrada = new RepositorioFilasDeMensagens(dirMensagem);
			}
			if (controleFila == null) {
				controleFila = new ThreadControleFilaEntradaImportadorContingencia(filaEntrada,100);
				controleFila.start();
			}
		}
		catch (ExcecaoErroAcessoFila e) {
			e.printStackTrace();
		}
		catch (ExcecaoParametroInvalido e) {
			e.printStackTrace();
		}
		try {
			// The Class object is loaded once and cached in the static field, so later instances
			// reuse it; a missing class surfaces as NoClassDefFoundError from carregarClasse.
			this.incluiTipoDeMensagem(
				(classeMensagemExportacaoClientes == null)
					? (classeMensagemExportacaoClientes =
						carregarClasse(
							"com.fensaro.components.sc.integracao.entrada.contingencia.MensagemExportacaoClientes"))
					: classeMensagemExportacaoClientes);
		}
		catch (ExcecaoTipoMensagemInvalido e) {
			e.printStackTrace();
		}
	}
/** fim do Bloco Principal *** **/

	// Quebra uma String em diretorio e nome de arquivo
	private String[] extrairCaminhoNome(String nomeComCaminho){

		// Splitting uses the JVM's separator, so on a "/" system "dir/a.zip" gives path "dir" and
		// name "a.zip". A name with no separator (index -1) or one only at index 0 ("/a.zip") is
		// kept whole as the name, with a null path.
		String separador = System.getProperty("file.separator");
		int posicaoUltimoSeparador = nomeComCaminho.lastIndexOf(separador);
		String nome = null;
		String caminho = null;
		
		if (posicaoUltimoSeparador > 0)
		{
			caminho = nomeComCaminho.substring(INDICE_CAMINHO,
											   posicaoUltimoSeparador);
			                               
			nome = nomeComCaminho.substring(posicaoUltimoSeparador + 1);
		}
		else 
		{
			nome = nomeComCaminho;
		}

		String[] array = new String[2];

		array[INDICE_NOME] = nome;
		array[INDICE_CAMINHO] = caminho;
		
		return array;
	}
	
	/**
	 * Keeps the input order, and every element must be a String or the cast throws
	 * ClassCastException.
	 */
	private Vector removerCaminhos(Vector nomesComCaminhos){

		Vector nomes = new Vector();
		Iterator iterator = nomesComCaminhos.iterator();
		
		while (iterator.hasNext()) {
			String nomeComCaminho = (String) iterator.next();
			String[] array = extrairCaminhoNome(nomeComCaminho);
			String nome    = array[INDICE_NOME];
			nomes.add(nome);
		}		
		
		return nomes;		
	}


	public String getArquivoConfiguracaoServico()
	{
		return "configImportadorClientes";
	}

	public String getDiretorioMensagem()
	{
		String arquivoConfiguracao = getArquivoConfiguracaoServico();
		ResourceBundle bundle = ResourceBundle.getBundle(arquivoConfiguracao);
		String diretorio = null;
		// getString throws MissingResourceException when the key is absent, which the
		// constructor's fallback catches.
		diretorio = bundle.getString(DIR_MSG_CONTINGENCIA);
		return diretorio;
	}

	public void trataMensagem(Mensagem msg, Servico origem) throws ExcecaoTratadorOcupado {
		long idMsg;
		// Messages of any other type are ignored without error.
		if (msg instanceof MensagemExportacaoClientes) {
			try {
			
CSIDebug.println(getClass().getName() + "::trataMensagem INICIO");

				// The id returned by the insert is needed to enable that same entry; the
				// notification comes last so the control thread sees an enabled message. Queue
				// errors are printed and not rethrown to the caller.
				idMsg = filaEntrada.inserirMensagemFila(msg, origem);
				filaEntrada.habilitarMensagemFila(origem, idMsg);
				controleFila.notificacaoMensagem();

CSIDebug.println(getClass().getName() + "::trataMensagem INICIO");
			}
			catch (ExcecaoErroAcessoFila e) {

CSIDebug.println(getClass().getName() + "::trataMensagem ERRO! " + 
                 e.getMessage());

				e.printStackTrace();
			}
		}	
	} // fim do metodo trataMensagem


	/**
	 * Builds a message from two Windows-style paths and hands it to a new handler under a
	 * localhost service.
	 */
	public static void main(String[] args) {
		Vector arquivos = new Vector();
		
		arquivos.add(new String("e:\\pdv\\export\\p2k_clientes_cred_0008.zip"));
		arquivos.add(new String("e:\\pdv\\export\\p2k_saldos_clientes_0008.zip"));		

		MensagemExportacaoClientes mensagem = new MensagemExportacaoClientes(arquivos);
		Servico servico;

		try {
			Host host = new Host("localhost");
			servico = new Servico(host, "ExportadorCliente");

			TratadorMensagemExportacaoClientes trataMensagem = new TratadorMensagemExportacaoClientes();
			try{
				trataMensagem.trataMensagem(mensagem, servico);
			}
			catch (ExcecaoTratadorOcupado e) {
				e.printStackTrace();
			}

		}
		catch (ExcecaoParametroInvalido e1) {
			e1.printStackTrace();
		}
	} // fim de main

	static Class carregarClasse(String nomeClasse) {

/** Variaveis locais *** **/
		Class classe = null;

/** Inicio do Bloco Principal *** **/

		try {
			classe = Class.forName(nomeClasse);
		}
		catch (ClassNotFoundException excecao) {
			// Turns the checked lookup failure into an Error, so callers need no catch clause.
			throw new NoClassDefFoundError(excecao.getMessage());
		}

/** fim do Bloco Principal *** **/

		return classe;

	}


}
