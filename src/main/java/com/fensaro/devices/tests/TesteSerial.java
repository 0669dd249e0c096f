package com.fensaro.devices.tests;

import com.fensaro.devices.generic.ExcecaoPortaSerial;
import com.fensaro.devices.generic.PortaSerial;
import com.fensaro.util.Console;

import java.io.IOException;

import javax.comm.SerialPortEvent;
import javax.comm.SerialPortEventListener;

/**
 * Classe para ser utilizada como teste da Porta Serial.
 * A classe faz uso da classe {@link com.fensaro.devices.generic.PortaSerial PortaSerial}.
 */
public class TesteSerial implements SerialPortEventListener {
	/**
	 * The port is static so that main and serialEvent, which run on different threads, reach the
	 * same open port; only one test port can be open per process.
	 */
	private static PortaSerial serial = new PortaSerial();

	/**
	 * Construtor do objeto para teste. Ele instancia e inicializa uma Porta serial conforme os
	 * par&acirc;metros fornecidos. Para maiores informacoes sobre estes parametros, veja o
	 * construtor da classe {@link PortaSerial PortaSerial}
	 *
	 * @param porta Nome da serial a ser aberta.
	 * @param speed Velocidade de comunicacao em bauds.
	 * @param databits Quantidade de bits utilizados para a palavra de dados.
	 * @param parity Paridade a ser utilizada. OS valores poss&iacute;veis s&atilde;o:<br>
     *               "N" para NENHUMA, "O" para IMPAR ou "E" para PAR
	 * @param stopbits Quantidade de bits utilizados para o STOP bit.
	 * @exception ExcecaoPortaSerial Jogada se n&atilde;o for poss&iacute;vel abrir a porta
	 *                               com os par&acirc;metros fornecidos
	 */
	public TesteSerial(String porta, String speed, String databits, String parity, String stopbits) throws ExcecaoPortaSerial {
		// Passing this registers the instance as listener, so incoming bytes arrive through
		// serialEvent while main keeps reading the keyboard.
		serial.abrirPortaSerial(this, porta, speed, databits, parity, stopbits);
	}

    /**
     * M&eacute;todo principal da classe para teste. Ele recebe pela linha de comando os par&acirc;metros
     * utilizados para abertura da Serial (porta, velocidade, palavra de dados,
     * paridade e stop bits). Ap&oacute; isto, o m&eacute;todo fica continuamente lendo o teclado
     * e transmitindo os dados lidos na serial. O m&eacute;todo sai do loop e encerra a
     * execu&ccedil;&atilde;o quando o usu&aacute;rio digita a palavra QUIT.<br><br>
     * O m&eacute;todo principal utiliza a classe {@link TesteSerial TesteSerial} para acessar
     * a porta serial e utiliza a classe {@link com.fensaro.util.Console Console}
     * para leitura dos dados.
     *
     * args <b> OPCIONAIS </b><br>
     *           Array de Strings contendo os par&acirc;metros para abertura da Serial.
     *           As cinco posi&ccedil;&otilde;es abaixo podem ser utilizadas, sendo que est&aacute;o
     *           separadas por um espa&ccedil;o.<br>
     *           - Porta   : Nome da serial. Ex.: COM1, ttyS0<br>
     *           - BaudRate: Taxa de transfer&ecirc;ncia em BAUDS<br>
     *           - DataBits: N&uacute;mero de bits utilizado para a palavra de dados<br>
     *           - Parity  : Paridade a ser utilizada. OS valores poss&iacute;veis s&atilde;o:<br>
     *                       "N" para NENHUMA, "O" para IMPAR ou "E" para PAR
     *           - StopBits: Quantidade de bits utilizados para o STOP bit.<br>
     *           Ex.: COM1 2400 8 N 1<br>
	 */
	public static void main(String[] args) {
		TesteSerial teste = null;

		// Quando a quantidade de parametros nao e a mesma do construtor, mostra uma ajuda da sintaxe
		if (args.length != 1 && args.length != 5) {
			System.out.println("\nSintaxe: TesteSerial porta [velocidade palavra paridade stop_bits]\n");
			System.out.println("onde:    porta indica qual a porta serial ser utilizada.");
			System.out.println("         Ex.: COM1, COM2, /dev/ttyS0, /dev/ttyS1, etc.");
			System.out.println("         velocidade indica a taxa de transferencia (em BAUD)");
			System.out.println("         Ex.: 2400, 4800, 9600, etc");
			System.out.println("         palavra indica o tamanho da palavra de dados (em bits)");
			System.out.println("         Ex.: 8, 7, 6, etc.");
			System.out.println("         paridade a paridade a ser utilizada");
			System.out.println("         Valores possiveis: \"E\" para par, \"O\" para impar ou \"N\" para nenhuma");
			System.out.println("         stop_bits indica a quantidade de stop bits");
			System.out.println("         Ex.: 1, 2, etc.\n");
			System.out.println("Caso os parametros opcionais nao sejam especificados, serao assumidos");
			System.out.println("os seguintes valores serao assumidos: 2400 8 N 1\n");
		    System.exit(0);
		}

		try {
			// Instancia o objeto a ser utilizado para o teste
			if (args.length == 5) {
				teste = new TesteSerial(args[0], args[1], args[2], args[3], args[4]);
			} else {
				// Defaults match the help text: 2400 baud, 8 data bits, no parity, 1 stop bit.
				teste = new TesteSerial(args[0], "2400", "8", "N", "1");
			}
		} catch (ExcecaoPortaSerial e) {
			e.printStackTrace();
			return;
		}

		System.out.println("Digite algo e tecle ENTER para transmitir.");
		System.out.println("Quando desejar sair, digite QUIT e tecle ENTER");
		boolean fim = false;
		do {
			String texto = Console.leString();
			// The comparison ignores case, so quit or Quit also ends the loop; the word itself is
			// never transmitted.
			fim = texto.toUpperCase().equals("QUIT");
			if (!fim) {
				// Console.leString returns the line without the ENTER key, so a CR is appended to
				// end the line the way the remote side expects.
				texto = texto + '\r'; // Ao usuario teclar ENTER, coloca um CR no string para transmissao
				try {
					// getBytes uses the platform default charset, so characters outside ASCII may
					// become more than one byte or be replaced.
					serial.out.write(texto.getBytes());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} while (fim == false);

		// Reached only after QUIT; an exception thrown by the reader would skip closing the port.
		serial.fecharPortaSerial();
	}
	/**
	 * M&eacute;todo utilizado para tratamento do listener da serial. Ao ser chamado, o m&eacute;todo
	 * imprime simplesmente os dados que acabaram de chegar da serial na forma de texto.
	 *
	 * @param event Evento da serial a ser tratado (deve ser <b>DATA_AVAILABLE</b>).
	 */
	public void serialEvent(SerialPortEvent event) {
	    // Only DATA_AVAILABLE is handled; every other event type is ignored.
	    switch(event.getEventType()) {
	        case SerialPortEvent.DATA_AVAILABLE:
	          	// Le dados vindo da serial continuamente
	        	try {
	        		// The loop drains every byte already buffered, so one event may print several
	        		// characters.
	        		while (serial.in.available() > 0) {     // Se houver dados, entra no loop
				    	char aux = (char)serial.in.read();  // Le um caractere da serial, converte para char
				    	// A received CR becomes a newline; bytes from 0x14 to 0x7F print as
				    	// themselves and all others print as a dot, so control bytes cannot
				    	// disturb the console.
				    	if (aux == '\r')  				// Se returno for ENTER, manda uma nova linha para visualizacao
				    		System.out.print("\n");
				    	else
				    		if (aux >= 0x14 && aux <= 0x7F)
					    		System.out.print(aux + "");
				    		else
					    		System.out.print(".");
	        		}
	        	} catch (IOException e) {
	        	}
	    }
	}
}
