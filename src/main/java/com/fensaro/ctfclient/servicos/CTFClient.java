package com.fensaro.ctfclient.servicos;

import com.fensaro.ctfclient.config.ConfCTFClient;
import com.fensaro.ctfclient.excecoes.ExcecaoApiAc;
import com.fensaro.services.communication.Servico;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Iterator;
import java.util.Map;

/**
 * Cliente Java do CTF (servidor de transacoes TEF). Uma instancia por maquina virtual, configurada
 * na partida do PDV (config). Cada operacao abre uma conexao TCP com o primeiro servico
 * configurado que a aceita, envia o pedido (tipo, terminal, entrada e identificacao da consulta,
 * em objetos serializados) e le a saida. Os cupons da saida sao gravados em
 * &lt;user.dir&gt;/&lt;estab (4 ultimos)&gt;&lt;loja&gt;.&lt;terminal&gt;/CUPOMCTF.&lt;via&gt;&lt;transacao com 2 digitos&gt;
 * (o cupom reduzido em REDUZIDO.1&lt;transacao&gt;), de onde a AC os le.
 */
public class CTFClient {

	/** Tipos de pedido ao CTF. */
	static final String PEDIDO_CONSULTA = "CONSULTA";
	static final String PEDIDO_TRANSACAO = "TRANSACAO";
	static final String PEDIDO_BYPASS = "BYPASS";

	/** Espera pela conexao com cada servico, em milissegundos. */
	private static final int TIMEOUT_CONEXAO = 5000;
	/** Espera pela resposta do CTF, em milissegundos. */
	private static final int TIMEOUT_RESPOSTA = 120000;

	private static final String NOME_CUPOM = "CUPOMCTF.";
	private static final String NOME_CUPOM_REDUZIDO = "REDUZIDO.1";

	private static CTFClient instancia;

	private ConfCTFClient config = new ConfCTFClient();

	private CTFClient() {
	}

	public static synchronized CTFClient getInstancia() throws ExcecaoApiAc {
		if (instancia == null) {
			instancia = new CTFClient();
		}
		return instancia;
	}

	/**
	 * Configura o cliente; sem nenhum servico CTF a configuracao e recusada.
	 */
	public synchronized void config(ConfCTFClient conf) throws ExcecaoApiAc {
		if (conf == null || conf.getIps() == null || conf.getIps().isEmpty()) {
			throw new ExcecaoApiAc("CTFClient: configuracao sem servico CTF");
		}
		this.config = conf;
	}

	public ConfCTFClient getConfig() {
		return config;
	}

	/**
	 * Consulta o CTF antes de uma transacao; a saida traz a identificacao da consulta.
	 */
	public SaidaCTFClient efetuarConsulta(IdentTerminal terminal, EntradaCTFClient entrada) throws ExcecaoApiAc {
		return (SaidaCTFClient) efetua(PEDIDO_CONSULTA, terminal, entrada, 0);
	}

	public SaidaCTFClient efetuarTransacao(IdentTerminal terminal, EntradaCTFClient entrada) throws ExcecaoApiAc {
		return (SaidaCTFClient) efetua(PEDIDO_TRANSACAO, terminal, entrada, 0);
	}

	/**
	 * Efetua a transacao ligada a uma consulta feita antes (SaidaCTFClient.getIdentConsulta()).
	 */
	public SaidaCTFClient efetuarTransacao(IdentTerminal terminal, EntradaCTFClient entrada, long identConsulta)
			throws ExcecaoApiAc {
		return (SaidaCTFClient) efetua(PEDIDO_TRANSACAO, terminal, entrada, identConsulta);
	}

	private Object efetua(String pedido, IdentTerminal terminal, EntradaCTFClient entrada, long identConsulta)
			throws ExcecaoApiAc {
		if (terminal == null || entrada == null) {
			throw new ExcecaoApiAc("CTFClient: terminal e entrada sao obrigatorios");
		}
		if (entrada.getVersaoAc() == null || entrada.getVersaoAc().trim().length() == 0) {
			entrada.setVersaoAc(config.getVersaoAC());
		}
		SaidaCTFClient saida = (SaidaCTFClient) envia(pedido, terminal, entrada, identConsulta, 0);
		gravaCupons(terminal.getEstabelecimento(), terminal.getLoja(), terminal.getTerminal(),
				saida.getNumeroTransacao(), saida.getCupons());
		return saida;
	}

	/**
	 * Envia um pedido ao CTF e devolve a saida que ele responde. So passa ao servico seguinte
	 * quando a conexao nao se abre: depois de enviado, um pedido nao e repetido em outro servico.
	 *
	 * @param timeOut espera pela resposta em segundos; 0 usa a espera padrao
	 */
	Object envia(String pedido, IdentTerminal terminal, Object entrada, long identConsulta, int timeOut)
			throws ExcecaoApiAc {
		Iterator servicos = config.getIps().iterator();
		if (!servicos.hasNext()) {
			throw new ExcecaoApiAc("CTFClient: cliente nao configurado");
		}
		String falhas = "";
		while (servicos.hasNext()) {
			Servico servico = (Servico) servicos.next();
			Socket socket = new Socket();
			try {
				String host = servico.getHost().getEndereco();
				int porta = Integer.parseInt(servico.getIdentificadorServico().trim());
				try {
					socket.connect(new InetSocketAddress(host, porta), TIMEOUT_CONEXAO);
				} catch (IOException e) {
					falhas += " " + host + ":" + porta + " (" + e.getMessage() + ")";
					continue;
				}
				CSIDebug.println("CTFClient :: " + pedido + " para " + host + ":" + porta + " :: " + entrada);
				socket.setSoTimeout(timeOut > 0 ? timeOut * 1000 : TIMEOUT_RESPOSTA);
				ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream());
				out.writeUTF(pedido);
				out.writeObject(terminal);
				out.writeObject(entrada);
				out.writeLong(identConsulta);
				out.flush();
				Object saida = new ObjectInputStream(socket.getInputStream()).readObject();
				CSIDebug.println("CTFClient :: resposta :: " + saida);
				return saida;
			} catch (NumberFormatException e) {
				falhas += " porta invalida: " + servico.getIdentificadorServico();
			} catch (IOException e) {
				throw new ExcecaoApiAc("CTFClient: falha de comunicacao com o CTF", e);
			} catch (ClassNotFoundException e) {
				throw new ExcecaoApiAc("CTFClient: resposta invalida do CTF", e);
			} finally {
				try {
					socket.close();
				} catch (IOException e) {
					CSIDebug.println(e);
				}
			}
		}
		throw new ExcecaoApiAc("CTFClient: nenhum servico CTF atendeu:" + falhas);
	}

	/**
	 * Grava as vias de cupom recebidas, uma por arquivo, no diretorio do terminal.
	 */
	static void gravaCupons(String estabelecimento, String loja, String terminal, int numeroTransacao, Map cupons)
			throws ExcecaoApiAc {
		if (cupons == null || cupons.isEmpty()) {
			return;
		}
		String estab = estabelecimento == null ? "" : estabelecimento.trim();
		if (estab.length() > 4) {
			estab = estab.substring(estab.length() - 4);
		}
		String diretorio = estab + (loja == null ? "" : loja.trim()) + "."
				+ StringUtil.completaString(terminal == null ? "" : terminal.trim(), 3, '0', true);
		File dir = new File(System.getProperty("user.dir"), diretorio);
		dir.mkdirs();
		String transacao = StringUtil.completeNumberZERO(numeroTransacao, 2);
		// Vias de uma transacao anterior com o mesmo numero nao podem ser lidas como desta.
		String[] todas = { SaidaCTFClient.VIA_CLIENTE, SaidaCTFClient.VIA_LOJISTA, SaidaCTFClient.VIA_CLIENTE_REIMPRESSAO,
				SaidaCTFClient.VIA_LOJISTA_REIMPRESSAO };
		for (int i = 0; i < todas.length; i++) {
			new File(dir, NOME_CUPOM + todas[i] + transacao).delete();
		}
		new File(dir, NOME_CUPOM_REDUZIDO + transacao).delete();
		Iterator vias = cupons.entrySet().iterator();
		while (vias.hasNext()) {
			Map.Entry via = (Map.Entry) vias.next();
			String nome = SaidaCTFClient.VIA_REDUZIDA.equals(via.getKey()) ? NOME_CUPOM_REDUZIDO + transacao
					: NOME_CUPOM + via.getKey() + transacao;
			try {
				PrintWriter arquivo = new PrintWriter(new FileWriter(new File(dir, nome)));
				try {
					String[] linhas = (String[]) via.getValue();
					for (int i = 0; i < linhas.length; i++) {
						arquivo.println(linhas[i]);
					}
				} finally {
					arquivo.close();
				}
			} catch (IOException e) {
				throw new ExcecaoApiAc("CTFClient: falha ao gravar o cupom " + nome, e);
			}
		}
	}
}
