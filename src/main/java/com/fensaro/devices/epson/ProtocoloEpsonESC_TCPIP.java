package com.fensaro.devices.epson;

import com.fensaro.devices.ProtocoloComunicacaoPeriferico;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.access.Conector;
import com.fensaro.services.communication.access.ExcecaoConexaoNaoEstabelecida;
import com.fensaro.services.communication.access.GerenciadorDeAcesso;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.ByteUtil;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Classe gerenciadora de comunicacoes com termicas em rede.
 */
public  class ProtocoloEpsonESC_TCPIP extends ProtocoloComunicacaoPeriferico
{
	// identificador da classe para debug
	private static String logSrc = "ProtocoloEpsonESC_TCPIP";
	
	private Servico servicoImp;	// informacoes de conexao da impressora
	private Conector conexao = null;// conexao com o servico da impressora
	private InputStream in;			// fluxo de entrada da conexao
	private OutputStream out;		// fluxo de saida da conexao
	
	private static ProtocoloEpsonESC_TCPIP instancia = null;
	private long ultimoEnvio = 0;
	private ThreadKeepAlive tKeepAlive = null;
	
	// OBJETOS AUXILIARES:
	// ----------------------------------------------------------------------------
	/** Objeto responsavel por armazenar o buffer de resposta recebido. */
	private ByteArrayOutputStream bufResp = new ByteArrayOutputStream();


	/**
	 * Thread que verifica a comunicacao quando nada foi enviado a impressora no
	 * ultimo minuto.
	 */
	private static class ThreadKeepAlive extends Thread
	{
		private final ProtocoloEpsonESC_TCPIP protocolo;
		private boolean finalizada;
		
		private ThreadKeepAlive(ProtocoloEpsonESC_TCPIP protocolo)
		{
			this.protocolo = protocolo;
			finalizada = false;
		}
		
		public synchronized void finalizar()
		{
			finalizada = true;
			notifyAll();
		}
		
		public void run()
		{
			String logMsg = logSrc + "::ThreadKeepAlive::run() -> ";
			CSIDebug.println(logMsg + "inicio");
			while (!finalizada) {
				long dorme = 60000;
				long decorrido = System.currentTimeMillis() - protocolo.ultimoEnvio; 
				if (decorrido >= 60000) {
					CSIDebug.println(logMsg + "keep alive!");
					protocolo.isComunicacaoOK(5000);
				} else {
					dorme = 60000 - decorrido;
				}
				synchronized (this) {
					try { wait(dorme); } catch (Exception e) { }
				}
			}
			CSIDebug.println(logMsg + "fim");
		}
	}
	
	/**
	 * Construtor padrao 1.
	 * 
	 * @param endHost
	 *          Endereco do host do servico de rede.
	 * @param idServico
	 *          Identificador para o servico.
	 * @throws ExcecaoLocal
	 *           Dispara uma excecao se ocorrer algum erro na obtencao das
	 *           informacoes para o objeto.
	 */
	private ProtocoloEpsonESC_TCPIP(String endHost, String idServico) throws ExcecaoLocal
	{
		String logMsg = logSrc + " -> ";

		CSIDebug.println(logMsg + "endereco: " + endHost);
		CSIDebug.println(logMsg + "porta: " + idServico);

		servicoImp = new Servico(endHost + ":" + idServico);
	}

	private boolean isConexaoOperante()
	{
		if (conexao == null)
			return false;
		return conexao.estabelecida();
	}
	
	/**
	 * Abre a conexao com o servidor do servico de impressao em rede, se ainda
	 * nao aberta, ou a reestabelece em caso de queda.
	 * 
	 * @throws ExcecaoLocal
	 *           Dispara uma excecao se ocorrer algum erro na conexao com o
	 *           servico.
	 */
	private void atualizarConexao() throws ExcecaoLocal
	{
		String logMsg = logSrc + "::atualizarConexao() -> ";
		if (conexao == null) {
			implAbrirComunicacao();
			return;
		}
		
		// verificando se a conexao esta OK...
		if (!isConexaoOperante()) {
			CSIDebug.println(logMsg + "identificada queda de conexao!");
			resetarConexao();
		}
	}


	// ------------------------------------------------------------------------
	// implementacao dos metodos abstratos
	
	protected synchronized void implEnviarDados(byte[] dados, int inicio, int qtd) throws ExcecaoLocal
	{
		String logMsg = logSrc + "::implEnviarDados() -> ";
		atualizarConexao();
		if (!isConexaoOperante()) {
			CSIDebug.println(logMsg + "conexao inoperante!");
			throw new ExcecaoLocal("PER727");
		}

		// limpando a entrada...
		try {
			limpaEntrada(in);
		} catch (Exception e) {
			CSIDebug.println(logMsg + "erro limpando entrada");
		}
		
		// enviando comando...
		String tmpMsg = logMsg + "dados (" + dados.length + " bytes):";
		for (int ct = 0; ct < qtd; ct++)
			tmpMsg += " " + (dados[inicio+ct] & 0xff);
		tmpMsg += ")";
		CSIDebug.println(tmpMsg);
		try {
			ultimoEnvio = System.currentTimeMillis();
			out.write(dados, inicio, qtd);
			out.flush();
		} catch (Exception e) {
			try {
				CSIDebug.println(logMsg + "erro enviando dados!");
				resetarConexao();
			} catch (ExcecaoLocal e1) {
			}
			throw new ExcecaoLocal("PER727");
		}
	}

	private void resetarConexao() throws ExcecaoLocal
	{
		String logMsg = logSrc + "::resetarConexao() -> ";
		// TODO deve ser usado o retorno do getFluxoSaida() e getFluxoEntrada()?
		CSIDebug.println(logMsg + "resetando a conexao...");
		implFecharComunicacao();
		implAbrirComunicacao();
	}

	protected synchronized byte[] implReceberDados(int qtde, int timeout) throws ExcecaoLocal
	{
		String logMsg = logSrc + "::implReceberDados() -> ";

		byte[] resp;
		byte[] rcb = new byte[qtde > 0 ? qtde : 1];
		int ct = 0;
		int rcvdByte;
		bufResp.reset(); // Reinicializando o buffer de resposta...
		do {
			try {
				readBytes(rcb, qtde > 0 ? qtde : 1, timeout);
				if (qtde > 0) {
					return rcb;
				}
				rcvdByte = rcb[0];
			} catch (IOException e) {
				CSIDebug.println(logMsg + "erro recebendo dados!");
				return null;
			}
			ct++;

			bufResp.write(rcvdByte);
		} while ((qtde == -1 && rcvdByte != 0) || (qtde != -1 && ct != qtde));

		// Gerada a resposta...
		resp = bufResp.toByteArray();
		String strTemp = "Resposta = '";

		// Exibindo o response recebido...
		for (int i = 0; i < resp.length; i++) {
			int b = (resp[i] & 0xff);
			strTemp += StringUtil.sprintf("%02x ", new Object[]{new Integer(b)});
		}
		strTemp += "' (tam. = " + resp.length + ").";
		CSIDebug.println(logMsg + strTemp);

		// retornando os dados recebidos...
		return resp;
	}


	// ------------------------------------------------------------------------
	// utilitarios

	/**
	 * Recebe a quantidade especificada de bytes do fluxo de entrada aberto.
	 * 
	 * @param rcb
	 *          Vetor de bytes a ser retornado.
	 * @param qtde
	 *          Quantidade de bytes a ser solicitada.
	 * @param timeout
	 *          Tempo maximo em millisegundos sem recepcao de dados.
	 */
	private synchronized void readBytes(byte[] rcb, int qtde, int timeout)
			throws IOException
	{
		String logMsg = logSrc + "::readBytes() -> ";

		if (rcb.length < qtde) { // Se o vetor nao estiver acertado...
			CSIDebug.println(logMsg + "tamanho array invalido! ajustando...");
			qtde = rcb.length;
		}

		long marcador = System.currentTimeMillis();
		int rec = 0;
		while (rec < qtde) {
			int quant = in.available();
			
			if (quant == 0) {// nao tem dados na entrada,
				// verificar o time-out
				if (System.currentTimeMillis() - marcador >= timeout) {
					throw new IOException();
				}
				
				try {
					Thread.sleep(50);
				} catch (Exception e) {}
				continue;
			}
			if (quant > qtde - rec) quant = qtde - rec;
			int ret = in.read(rcb, rec, quant);
			if (ret < 0) throw new IOException();
			marcador = System.currentTimeMillis();
			rec += ret;
		}
	}

	private synchronized void limpaEntrada(InputStream in) throws IOException
	{
		String logMsg = logSrc + "::limpaEntrada() -> ";
		
		if (in != null) {
			int quant = in.available();
			while (quant > 0) {
				byte[] buf = new byte[quant];
				in.read(buf);
				CSIDebug.println(logMsg + "limpando '" + ByteUtil.byteArrayToHex(buf) + "'");
				try { Thread.sleep(200); } catch (Exception e) {}
				quant = in.available();
			}
		}
	}


	// ------------------------------------------------------------------------
	// implementacao do padrao singleton
	
	/**
	 * Recupera a instancia exclusiva da controladora, criando-a se necessario.
	 * 
	 * @param ip
	 *          Endereco do host do servico de rede.
	 * @param porta
	 *          Identificador para o servico.
	 * @throws ExcecaoLocal
	 *           Dispara uma excecao se ocorrer algum erro na obtencao das
	 *           informacoes para o objeto.
	 */
	public static synchronized ProtocoloEpsonESC_TCPIP getInstancia(
			String ip, String porta) throws ExcecaoLocal
	{
		if (instancia == null)
			instancia = new ProtocoloEpsonESC_TCPIP(ip, porta);
		
		return instancia;
	}

	
	// ------------------------------------------------------------------------
	// gerenciamento da comunicacao

	/**
	 * Abre a comunicacao com o destino, preenchendo as estruturas de conexao
	 * usadas pela classe. Alem disso, inicia a thread de 'keep alive' da classe.
	 * 
	 * @throws ExcecaoLocal
	 *           Dispara uma excecao se ocorrer algum erro na conexao com o
	 *           servico.
	 */
	protected synchronized void implAbrirComunicacao() throws ExcecaoLocal
	{
		String logMsg = logSrc + "::implAbrirComunicacao() -> ";

		Exception erro = null;
		CSIDebug.println(logMsg + "abrindo comunicacao...");
		
		try {
			conexao = GerenciadorDeAcesso.getInstanciaConector("TCP/IP",	servicoImp);

			// Estabelecendo a conexao...
			conexao.abreConexao(5000);
			in = conexao.getFluxoEntrada();
			out = conexao.getFluxoSaida();
			
			if (!isConexaoOperante()) {
				CSIDebug.println(logMsg + "conexao fechada pela impressora!");
				try {
					conexao.fechaConexao(1000);
				} catch (Exception e) { }
				conexao = null;
				throw new ExcecaoLocal("PER727");
			}
			
			if (tKeepAlive != null) {
				tKeepAlive.finalizar();
				tKeepAlive = null;
			}
			tKeepAlive = new ThreadKeepAlive(this);
			tKeepAlive.start();			
			CSIDebug.println(logMsg + "conexao estabelecida");
		}
		catch (Exception e) {
			CSIDebug.println(logMsg + "erro!");
			CSIDebug.println(e);
			erro = e;
			if (conexao != null) {
				try {
					conexao.fechaConexao(1000);
				} catch (Exception e1) { }
				conexao = null;
			}
		}
		
		if (conexao == null) {
			CSIDebug.println(logMsg + "erro abrindo comunicacao!");
			if (erro instanceof ExcecaoLocal)
				throw (ExcecaoLocal) erro;
			throw new ExcecaoLocal("PER727", erro);
		}
	}

	/**
	 * Fecha a conexao com o servidor do servico de impressao em rede.
	 */
	protected synchronized void implFecharComunicacao()
	{
		String logMsg = logSrc + "::implFecharComunicacao() -> ";
		CSIDebug.println(logMsg + "fechando comunicacao...");
		if (tKeepAlive != null) {
			tKeepAlive.finalizar();
			tKeepAlive = null;
		}
		if (conexao != null) {
			try {
				conexao.fechaConexao(1000);
			}
			catch (ExcecaoConexaoNaoEstabelecida e) { }
			conexao = null;
		}
	}

	/*
	 * Envia o comando de status (GS r 2) e aguarda a resposta (0 ou 1) para
	 * identificacao da comunicacao. Time-out significa que a comunicacao nao
	 * esta OK!
	 */
	private synchronized boolean isComunicacaoOK(int timeout)
	{
		if (conexao == null) {
			return false;
		}
		
		while (true) {
			try {
				// enviando o comando...
				ultimoEnvio = System.currentTimeMillis();
				OutputStream out = conexao.getFluxoSaida();
				out.write("\u001dr\u0002".getBytes());
				out.flush();

				// recebendo o status...
				byte[] resp = new byte[1];
				readBytes(resp, 1, 1000);
				return resp[0] == 0 || resp[0] == 1;

			} catch (Exception e) {
				// Erro => Time-out!
				timeout -= 1000;
				if (timeout <= 0)
					return false;
			}
		}
	}
}
