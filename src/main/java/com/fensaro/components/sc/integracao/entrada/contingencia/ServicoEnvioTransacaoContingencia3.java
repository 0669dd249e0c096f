package com.fensaro.components.sc.integracao.entrada.contingencia;

import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.access.ConectorTCPIP;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.LogTrace;
import com.fensaro.util.Utilitarios;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketTimeoutException;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Vector;

/**
 * Thread responsavel por enviar as transacoes excedentes para o sistema externo
 * (autorizador). Processa todas as transacoes do diretorio
 * DIRETORIO_TRANSACOES_PARA_SISTEMA_EXTERNO_VENDA em ordem ascendente do nome,
 * para ir eliminando as transacoes excedentes. Se estiver off-line ou der time
 * out, o servico dorme por um tempo e depois retorna a tentar processar. Se nao
 * existem arquivos no diretorio, ele tambem dorme antes de verificar novamente.
 */
public class ServicoEnvioTransacaoContingencia3 implements Runnable {

/** Constantes **/
	private static final String IP_CONSULTA_AUTORIZADOR_EXTERNO_VENDA = "IP_CONSULTA_AUTORIZADOR_EXTERNO_VENDA";
	private static final String PORTA_CONSULTA_AUTORIZADOR_EXTERNO_VENDA = "PORTA_CONSULTA_AUTORIZADOR_EXTERNO_VENDA";
	private static final String TIME_OUT_AUTORIZADOR_EXTERNO_RETORNO_VENDA = "TIME_OUT_AUTORIZADOR_EXTERNO_RETORNO_VENDA";

	/** tipo de servico atual **/
	public static final String SERVICO_CREDIARIO = "0";
	public static final String SERVICO_VENDA = "053";

	private String tipoServico = "";
	
	/** Template das mensagens de log **/
	private static final String TEMPLATE_LOG_MENSAGEM = "arquivo: $1 - mensagem: \"$2\"";

	/** Diretorio e nome padrao do arquivo de log **/
	private static final String DIRETORIO_LOG = "trans_sistema_externo";
	private static final String NOME_LOG = "trans_sistema_externo";

	/** Template das mensagens de log das respostas do autorizador **/
	private static final String TEMPLATE_LOG_RESPOSTA = "resposta:\n$1";

	/** Tamanho do buffer de resposta do mensagem do sistema externo **/
	private static final int TAMANHO_BUFFER_RESPOSTA = 2054;

	/**  Tempo de espera para dormir, em ms **/
	private static final long TEMPO_DE_ESPERA = 30 * 1000; // 30 segundos


	/** Nome do parametro para recuperar o dir de transacoes**/
	private static final String DIRETORIO_TRANSACOES_PARA_SISTEMA_EXTERNO = "DIRETORIO_TRANSACOES_PARA_SISTEMA_EXTERNO";
	private static final String DIRETORIO_TRANSACOES_PARA_SISTEMA_EXTERNO_VENDA = "DIRETORIO_TRANSACOES_PARA_SISTEMA_EXTERNO_VENDA";

	private static final String MENSAGEM_AUTORIZADOR_OFFLINE = "Não consegui enviar a mensagem para o autorizador, vou dormir...";
	
	/**
	 * Instancia o conector tcp/ip e abre a conexao com o
	 * sistema externo.
	 *
	 * @return conexao ConectorTCPIP para o sistema externo
	 * @throws Exception caso a conexao nao possa ser feita
	 */
	private ConectorTCPIP abrirConexao() throws Exception {

/** Variaveis locais *** **/

		ConectorTCPIP conexao = null;
		String timeout;

/** Inicio do Bloco Principal *** **/


		String ip_Consulta       = ParametrosGerais.getDescricao(IP_CONSULTA_AUTORIZADOR_EXTERNO_VENDA);
		String portaConexao      = ParametrosGerais.getDescricao(PORTA_CONSULTA_AUTORIZADOR_EXTERNO_VENDA);
		timeout     = ParametrosGerais.getDescricao(TIME_OUT_AUTORIZADOR_EXTERNO_RETORNO_VENDA);

		if(timeout == null){
			// Default read timeout, in ms, used when the parameter is absent.
			timeout = "50000";
		}


		System.out.println("parametros " + ip_Consulta +
						   " " + portaConexao);

				// cria um objeto host referente ao sistema externo
				Host host = new Host(ip_Consulta);

				// cria um objeto servico sobre o host do sistema externo,
				// e associa ao servico a porta onde ele espera conexoes
				Servico servico = new Servico(host, portaConexao);

				// cria o conector
				conexao = new ConectorTCPIP(servico);
				// Throws NumberFormatException if the parameter is not an integer. run handles
				// that as offline.
				conexao.setTimeout(Integer.parseInt(timeout));
				conexao.abreConexao();

/** fim do Bloco Principal *** **/
		return conexao;
	}

	/**
	 * Monta a string de log com o nome do arquivo e o conteudo da mensagem e
	 * chama o metodo de log.
	 *
	 * @param nomeArquivo - Nome do arquivo
	 * @param mensagem - Conteudo da mensagem
	 */
	private void logarEnvio(String nomeArquivo, String mensagem) {

/** Variaveis locais *** **/

		String stringLog;

/** Inicio do Bloco Principal *** **/

		String vet[] = {nomeArquivo, mensagem};
		stringLog = Utilitarios.produzirString(TEMPLATE_LOG_MENSAGEM, vet);
		LogTrace.logTrace(DIRETORIO_LOG, NOME_LOG, stringLog);

/** fim do Bloco Principal *** **/

	}

	/**
	 * Monta a string de log com a resposta do sistema externo e chama
	 * o metodo de log.
	 *
	 * @param bufferResposta - Buffer com a resposta
	 */
	private void logarResposta(byte[] bufferResposta) {
/** Variaveis locais *** **/

		CabecalhoAutorizador cabecalhoResposta;
		String stringLog;
		String bufferString;

/** Inicio do Bloco Principal *** **/
		try {
			cabecalhoResposta = new CabecalhoAutorizador();

			cabecalhoResposta.preencherCampos(bufferResposta);

			bufferString = new String(bufferResposta);

			// trim's result is discarded. Only the parsed header is logged.
			bufferString.trim();
			String vet[] = {cabecalhoResposta.toString()};

			stringLog = Utilitarios.produzirString(TEMPLATE_LOG_RESPOSTA, vet);
			LogTrace.logTrace(DIRETORIO_LOG, NOME_LOG, stringLog);
		}
		catch (Exception e) {
			CSIDebug.println(e);
			e.printStackTrace();
		}

/** fim do Bloco Principal *** **/

	}

	/**
	 * Envia o arquivo para o sistema externo, le o retorno do sistema e grava no log.
	 * Se retornar off-line ou dar time out, manda uma excecao.
	 *
	 * @param arquivo - arquivo a ser processado
	 * @throws Exception - erro de entrada e saida
	 */
	private void enviarTransacao(File arquivo) throws Exception {
/** Variaveis locais *** **/

		StringBuffer buffer = new StringBuffer();
		FileInputStream inputStream = new FileInputStream(arquivo);
		int byteLido;
		ConectorTCPIP conexao = null;
		String mensagem = null;
		byte[] bytesResposta = (byte[]) null;

/** Inicio do Bloco Principal *** **/

		// localiza a transacao no arquivo
		while ((byteLido = inputStream.read()) != -1)
			buffer.append((char) byteLido);

		inputStream.close();

		try{

			// conecta ao sistema externo
			conexao = abrirConexao();
			
			mensagem = buffer.toString();

			// descarta os dois primeiros caracteres do arquivo
			mensagem = mensagem.substring(2);
			System.out.println("enviar mensagem..."
				+ mensagem.toString()
				+ " Endereco " + conexao.getServicoRemoto().getHost().getEndereco()
	            + ":" + PORTA_CONSULTA_AUTORIZADOR_EXTERNO_VENDA);
			
			System.out.println("tamanho da mensagem :: " + mensagem.length());
			
			// Uses the platform default charset. The prefix counts chars, not bytes, so a
			// multi-byte encoding makes the prefix shorter than the bytes written.
			byte[] bytesMensagem = mensagem.getBytes();

			// Reads the first two bytes of the outgoing body as a little-endian length. This is
			// for display only, and it throws if the body has fewer than two bytes.
			System.out.println("tamanho enviado no cabecalho :: " +
					calculaTamanhoRespostaAutExterno(bytesMensagem));
			CSIDebug.println("tamanho enviado no cabecalho :: "
					+ this.calculaTamanhoRespostaAutExterno(bytesMensagem));
				
			OutputStream saida = conexao.getFluxoSaida();
			String nomeArquivo = arquivo.getName();
			
			
			
			// tamanho da mensagem em dois bytes (menos significativo primeiro)
			saida.write(mensagem.length() % 256);
			// Length prefix is sent low byte first, then high byte. For example, 300 chars gives
			// 44 then 1. Lengths of 65536 or more do not fit in the two bytes.
			saida.write(mensagem.length() / 256);
			saida.write(bytesMensagem);
			System.out.println("enviar ok");
	
	// grava no log a transacao enviada
			logarEnvio(nomeArquivo, mensagem);

	// receber resposta do sistema externo
			System.out.println("receber ...");
			bytesResposta = new byte[TAMANHO_BUFFER_RESPOSTA];

			InputStream entrada = conexao.getFluxoEntrada();
			// A single read fills as much of the 2054-byte buffer as has arrived. The response is
			// not read until the full length is known, and the unused tail stays zero.
			entrada.read(bytesResposta);
			
			logarResposta(bytesResposta);

			System.out.println("receber ok");
		}
		catch(Exception e){
			//se nao houve resposta, imprime o erro na tela
			String strResposta = new String(bytesResposta);

			if (strResposta.trim().equals("")) {
				if (mensagem != null) {
					System.out.println(
						"Erro ao receber resposta do autorizador"
							+ " Endereco "
							+ conexao
								.getServicoRemoto()
								.getHost()
								.getEndereco()
							+ ":"
							+ PORTA_CONSULTA_AUTORIZADOR_EXTERNO_VENDA);
				}
			}

			throw e;
		}
		finally{
			try {
				// If abrirConexao failed, conexao is null, and the NullPointerException thrown
				// here replaces the exception from the try block.
				conexao.fechaConexao();
			}
			catch (NullPointerException e) {
				throw e;
			}
		}

/** fim do Bloco Principal *** **/

	}

	/**
	 * Coloca todos os arquivos (ordenados pelo nome ASC)
	 * para serem processados.
	 *
	 * @param listaArquivos - Lista com os arquivos
	 */
	private void ordenarArquivos(Vector listaArquivos) {
/** Variaveis locais *** **/

		Comparator comparator;

/** Inicio do Bloco Principal *** **/

		comparator = new Comparator() {
			public int compare(Object obj1, Object obj2) {
				File arquivo1 = (File) obj1;
				String nomeArquivo1 = arquivo1.getName();
				File arquivo2 = (File) obj2;
				String nomeArquivo2 = arquivo2.getName();

				return nomeArquivo1.compareTo(nomeArquivo2);
			}
		};

		// Ordering is plain String.compareTo on the file name, which is case-sensitive and
		// character by character. "t10" sorts before "t9".
		Collections.sort(listaArquivos, comparator);

/** fim do Bloco Principal *** **/

	}

	/**
	 * Faz a Thread dormir por um certo tempo.
	 */
	private void dormir() {

/** Inicio do Bloco Principal *** **/

		try {
			Thread.currentThread().sleep(TEMPO_DE_ESPERA);
		}
		catch (Exception e) {
			CSIDebug.println(e);
			e.printStackTrace();
		}

/** fim do Bloco Principal *** **/

	}

	/**
	 * Acessa a classe ParametrosGerais, para obter o parametro
	 * DIRETORIO_TRANSACOES_PARA_SISTEMA_EXTERNO_VENDA, que e o
	 * diretorio onde deve ser buscar os arquivos para serem
	 * enviados ao autorizador.
	 *
	 * @return String - Diretorio onde se localizam os arquivos
	 */
	private String buscarDiretorioTransacoes() {
/** Variaveis locais *** **/

		String nomeDiretorio = null;

/** Inicio do Bloco Principal *** **/
		try {
			nomeDiretorio = ParametrosGerais.getDescricao(DIRETORIO_TRANSACOES_PARA_SISTEMA_EXTERNO_VENDA);
		}

		catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println(e);
			e.printStackTrace();
		}

/** fim do Bloco Principal *** **/

		return nomeDiretorio;

	}

	/**
	 * Obtem o vetor com todos os arquivos do diretorio de transacoes.
	 *
	 * @return Lista dos arquivos de transacoes a serem processados
	 */
	private Vector obterListaArquivos() {
/** Variaveis locais *** **/

		String nomeDiretorioTransacoes;
		File diretorioTransacoes;
		File[] arrayArquivos;
		Vector listaArquivos = null;
		File arquivo;
		int indiceArray;

/** Inicio do Bloco Principal *** **/

		nomeDiretorioTransacoes = buscarDiretorioTransacoes();

		if (nomeDiretorioTransacoes != null) {
			diretorioTransacoes = new File(nomeDiretorioTransacoes);
			// listFiles returns null if the path is not a readable directory, and the length
			// access below then throws. run treats that like an offline autorizador.
			arrayArquivos = diretorioTransacoes.listFiles();

			listaArquivos = new Vector(arrayArquivos.length);

			for (indiceArray = 0; indiceArray < arrayArquivos.length;
				indiceArray++) {
				arquivo = arrayArquivos[indiceArray];
				listaArquivos.add(arquivo);
			}
		}
		// Returns null when the parameter could not be read. run then sleeps.
		return listaArquivos;

/** fim do Bloco Principal *** **/

	}

	/**
	 * Metodo principal do Runnable, processa continuamente os arquivos
	 * do diretorio de transacoes.
	 */
	public void run() {
/** Variaveis locais *** **/

		File arquivo;
		Iterator iterator;
		Vector listaArquivos = null;

/** Inicio do Bloco Principal *** **/
		while (true) {
			try {

				// obtem a lista dos arquivos com transacoes
				listaArquivos = obterListaArquivos();

				// se existirem arquivos, enviar todos
				if (listaArquivos != null && listaArquivos.size() != 0) {

					ordenarArquivos(listaArquivos);

					// obtem a lista de arquivos ordenados
					iterator = listaArquivos.iterator();

					// processo todos os arquivos
					while (iterator.hasNext()) {
						arquivo = (File) iterator.next();

						// The file is deleted only after enviarTransacao returns normally. Any
						// exception leaves it in place so the same file is sent again after the
						// sleep, in name order.
						enviarTransacao(arquivo);

						// exclui o arquivo ja enviado
						arquivo.delete();
					}
				}
				// se nao tiver arquivos, vou dormir por um tempo
				else
					dormir();
			}
			catch (SocketTimeoutException ex) {

				try{

					System.out
					.println(this.getClass().getName() + " : " +
							 "Servidor autorizador externo erro de time out.");

					System.out.println(" IP : " +
										ParametrosGerais.getDescricao(IP_CONSULTA_AUTORIZADOR_EXTERNO_VENDA)+
										" Porta : " + ParametrosGerais.getDescricao(PORTA_CONSULTA_AUTORIZADOR_EXTERNO_VENDA));

					CSIDebug.println(this.getClass().getName() + " : " +
									 "Servidor autorizador externo erro de time out.");

					CSIDebug.println(" IP : " +
									 ParametrosGerais.getDescricao(IP_CONSULTA_AUTORIZADOR_EXTERNO_VENDA)+
									 " Porta : " +
									 ParametrosGerais.getDescricao(PORTA_CONSULTA_AUTORIZADOR_EXTERNO_VENDA));

					dormir();
				}
				catch(Exception e){

				}
			}
			catch (Exception e) {

	/** Colocando na tela a indicacao de que o servidor autorizador esta OFFLINE **/
				try{

					System.out
					.println(this.getClass().getName() + " : " +
							 "Servidor autorizador externo Off line.");

					System.out.println(" IP : " +
										ParametrosGerais.getDescricao(IP_CONSULTA_AUTORIZADOR_EXTERNO_VENDA)+
										" Porta : " + ParametrosGerais.getDescricao(PORTA_CONSULTA_AUTORIZADOR_EXTERNO_VENDA));

					CSIDebug.println(this.getClass().getName() + " : " +
									 "Servidor autorizador externo Off line.");

					CSIDebug.println(" IP : " +
									 ParametrosGerais.getDescricao(IP_CONSULTA_AUTORIZADOR_EXTERNO_VENDA)+
									 " Porta : " +
									 ParametrosGerais.getDescricao(PORTA_CONSULTA_AUTORIZADOR_EXTERNO_VENDA));

					dormir();
				}
				catch(Exception ex){
					ex.printStackTrace();
				}
				LogTrace.logTrace(DIRETORIO_LOG, NOME_LOG, MENSAGEM_AUTORIZADOR_OFFLINE);
				// servidor off-line, dormir antes de tentar novamente
				dormir();
			}
		}

/** fim do Bloco Principal *** **/

	}

	/**
	 * Construtor privado para evitar que seja instanciado.
	 */
	private ServicoEnvioTransacaoContingencia3() {}

	private static ServicoEnvioTransacaoContingencia3 instance;

	/**
	 * Instancia a thread desde que ainda nao tenha
	 * sido instanciada, para evitar que sejam criadas
	 * muitas threads.
	 */
	static public void iniciarServico() {

/** Inicio do Bloco Principal *** **/

		if (instance == null) {
			instance = new ServicoEnvioTransacaoContingencia3();

			Thread threadServico = new Thread(instance);

			threadServico.start();
		}

/** fim do Bloco Principal *** **/

	} // fim do metodo iniciarServico

	public static void main(String[] args) {

/** Inicio do Bloco Principal *** **/

		ServicoEnvioTransacaoContingencia3.iniciarServico();

/** fim do Bloco Principal *** **/

	}
	
	private int calculaTamanhoRespostaAutExterno(byte[] mensagem)
	{
		
		int tamanhoMensagem = 0;
		int multiplicador = 256;

		tamanhoMensagem += byteToUnsignedInt(mensagem[1]) * multiplicador;
		tamanhoMensagem += byteToUnsignedInt(mensagem[0]);

		CSIDebug.println("MicConsultaAutorizadorExterno::calulaTamanhoRespostaAutExterno::Tamnho da resposta = "
			+ tamanhoMensagem);

		return tamanhoMensagem;
	}
	
	private static int byteToUnsignedInt(byte b)
	{
		// Maps the signed byte range to 0..255. For example, -1 becomes 255.
		return b < 0 ? 256 + (int) b : (int) b;
	}

} // fim da classe ServicoEnvioTransacaoContingencia3
