package com.fensaro.components.sc.services.simuladorAutorizador;

import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.access.GerenciadorDeAcesso;
import com.fensaro.services.communication.access.Servidor;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.CSIDebug;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Servico que simula o autorizador, atendendo requisições TCP/IP na porta
 * configurada.<br>
 */
public class ServicoSimuladorAutorizador {
	/**
	 * Servico local que representa o ponto de escuta de requisições do
	 * simulador.
	 */
	static Servico servicoLocal;

	/**
	 * Servidor para atender a requisições de conexões ao simulador.
	 */
	static Servidor servidorIntegracaoCadastro;

	/**
	 * Nome do parâmetro que guarda a porta do simulador do autorizador.
	 */
	static String PORTA_SIMULADOR_AUTORIZADOR = "PORTA_SIMULADOR_AUTORIZADOR";

	/**
	 * Id de mensagem de erro quando obtem uma porta invalida.
	 */
	private static String ERRO_PORTA_INVALIDA = "SDIPIE36";

	/**
	 * Inicializa o serviço escutando na porta definida no banco de parâmetros
	 * gerais sob o nome descrito em PORTA_SIMULADOR_AUTORIZADOR. <br>
	 * 
	 * @throws ExcecaoLocal
	 *             caso ocorra algum problema no processamento do pedido.
	 * @see ServicoSimuladorAutorizador#PORTA_SIMULADOR_AUTORIZADOR
	 * @see ParametrosGerais#getDescricao
	 */
	public static void inicializaServico() throws ExcecaoLocal {
			String porta;
			try {
				// The port is read from the general parameters table; a non-numeric value becomes
				// ExcecaoParametroInvalido with the code below.
				porta = ParametrosGerais.getDescricao(PORTA_SIMULADOR_AUTORIZADOR);
				// servicoLocal must be set by this call before the server below is created from
				// it.
				inicializaServico(Integer.parseInt(porta));
				
				// Cria o tratador de requisições com o controlador específico
				TratadorSimuladorAutorizador tratadorSimuladorAutorizador = new TratadorSimuladorAutorizador();

				// Cria o servidor
				servidorIntegracaoCadastro =  GerenciadorDeAcesso.getInstanciaServidor("TCP/IP",
						servicoLocal, tratadorSimuladorAutorizador, 500);
			} catch (NumberFormatException nfe) {
				throw new ExcecaoParametroInvalido(ERRO_PORTA_INVALIDA);
			}
	}

	/**
	 * Inicializa o serviço escutando na porta fornecida no parâmetro. <br>
	 * 
	 * @param porta
	 *            porta pela qual deve ser escutadas as requisições.
	 * @throws ExcecaoLocal
	 *             caso ocorra algum problema na inicialização.
	 */
	public static void inicializaServico(int porta) throws ExcecaoLocal {
		CSIDebug
				.println("ServicoSimuladorAutorizador::inicializaServico - INICIO");
		CSIDebug
				.println("ServicoSimuladorAutorizador::inicializaServico - porta = "
						+ porta);

		String endServidor = "";

		try {
			// If the local address cannot be resolved, the error is only printed and the service
			// is bound to an empty host string.
			endServidor = InetAddress.getLocalHost().getHostAddress();
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}

		Host hostLocal = new Host(endServidor);
		// The port is passed to Servico as text.
		servicoLocal = new Servico(hostLocal, Integer.toString(porta));

		CSIDebug
				.println("ServicoSimuladorAutorizador::inicializaServico - FIM (servico inicializado)");
	}

	/**
	 * Inicializa o serviço do simulador do autorizador.
	 */
	public static void main(String[] args) {
		try {
			// Errors are only printed, so the program ends without a listening service when
			// startup fails.
			inicializaServico();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (ExcecaoObjetoInexistente e) {
			e.printStackTrace();
		} catch (ExcecaoLocal e) {
			e.printStackTrace();
		}
	}
}
