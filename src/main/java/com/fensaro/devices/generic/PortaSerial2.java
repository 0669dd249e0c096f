package com.fensaro.devices.generic;

import com.fensaro.util.CSIDebug;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.TooManyListenersException;

import javax.comm.CommPortIdentifier;
import javax.comm.SerialPort;
import javax.comm.SerialPortEvent;
import javax.comm.SerialPortEventListener;
import javax.comm.UnsupportedCommOperationException;

/**
 * Implementação alternativa para o acesso à porta serial.
 */

public class PortaSerial2 implements ConstantesPortaSerial, SerialPortEventListener {
    private String nomePorta = null;
    // Handle para a porta serial.
    private SerialPort port = null;

    // Streams
    private InputStream in;
    private OutputStream out;
    
    // Buffer de entrada

    private int tamBuffer = 10 * 1024;
    /**
     * Circular receive buffer filled by serialEvent and drained by receberByteTimeout. indEnt is
     * the next write slot and indSai the next read slot; equal indices mean empty. Every access to
     * these fields synchronizes on the buffer array.
     */
    private byte [] buffer = new byte[tamBuffer];
    /**
     * One slot is always left unused in practice: when indEnt wraps onto indSai, the buffer looks
     * empty and up to tamBuffer bytes are lost. With 10240 slots, at most 10239 unread bytes can
     * be held.
     */
    private int indEnt = 0;
    private int indSai = 0;

    
    /**
     * Abre uma porta de comunicação serial.
     * @param portName nome da porta serial.
     * @param baudRate baud rate da porta.
     * @param dataBits quantidade de bits por byte de dados.
     * @param parity paridade.
     * @param stopBits quantidade de bits de parada.
     * @see javax.comm.CommPortIdentifier
     * @see javax.comm.SerialPort
     * @see javax.comm.SerialPortEvent
     * @see javax.comm.SerialPortEventListener
     * @exception ExcecaoPortaSerial se houve algum problema na inicialização da
     * comunicação com a porta serial.
     * <p>
     * Códigos de erro que podem ocorrer:
     * <li> PER100 - Baud rate inválido.
     * <li> PER101 - Quatidade de bits inválida.
     * <li> PER102 - Bit de parada inválido.
     * <li> PER103 - Paridade inválida.
     * <li> PER104 - Porta não existe.
     * <li> PER105 - Erro abrindo porta.
     * <li> PER106 - Erro obtendo streams de input/output.
     * <li> PER107 - Erro configurando a porta serial.
     */
    public void abrirPortaSerial(String portName,
	    String baudRate, String dataBits, String parity, String stopBits)
    throws ExcecaoPortaSerial {

	CSIDebug.println("PortaSerial2::abrirPortaSerial() -> abrindo '" + portName + "'...");

	// Varrendo listas de portas para encontrar a que foi solicitada. 
	
	CommPortIdentifier portId = null;
	Enumeration portList = null;
	boolean portaExiste = false;
	portList = CommPortIdentifier.getPortIdentifiers();
	if (!portList.hasMoreElements())
	    CSIDebug.println("PortaSerial2::abrirPortaSerial() -> lista de portas do SO esta' vazia!");
	// The loop stops on the first serial port whose name matches exactly, so portId then refers to
	// that port. If it ends without a match, portId holds the last identifier seen and must not be
	// used.
	while (portList.hasMoreElements() && !portaExiste) {
	    portId = (CommPortIdentifier) portList.nextElement();
	    if (portId.getPortType() == CommPortIdentifier.PORT_SERIAL
		    && portId.getName().equals(portName)) {
		portaExiste = true;
	    }
	}

	// Abortando se a porta não existe.
	
	if (!portaExiste) {
	    CSIDebug.println("PortaSerial2::abrirPortaSerial() -> a porta '" + portName + "' nao foi encontrada!");
	    throw new ExcecaoPortaSerial("PER104");
	}
	
	nomePorta = portName;

	// Abrindo a porta serial.
	
	try {
	    // The owner name passed to open is this class's name. 2000 is the time in milliseconds to
	    // wait if another application holds the port.
	    port = (SerialPort) portId.open (getClass().getName(), 2000);
	} catch (Exception e) {
	    CSIDebug.println(e);
	    throw new ExcecaoPortaSerial("PER105", e);
	}

	// Obtendo Streams de entrada e de saída associadas à porta.

	try {
	    in = port.getInputStream();
	    out = port.getOutputStream();
	} catch (IOException e) {
	    // Streams were not obtained, so only the port itself is closed. fecharPortaSerial would
	    // touch the null in and out streams.
	    port.close();
	    throw new ExcecaoPortaSerial("PER106", e);
	}

	// Registrando-se como ouvinte de eventos da porta.
	
	try {
	    port.addEventListener(this);
	} catch (TooManyListenersException e) {
	    // From here on, the streams exist, so the full close path is used.
	    fecharPortaSerial();
	    throw new ExcecaoPortaSerial("PER106", e);
	}

	// Configurando a porta serial.
	
	configurarPortaSerial(baudRate, dataBits, parity, stopBits);

	// Definindo os tamanhos dos bufferes de entrada e saída.
	
	port.setInputBufferSize(4 * 1024);
	// Only after the listener is registered and parameters are set are data events enabled. Events
	// before this point would reach serialEvent with nothing ready to receive them.
	port.setOutputBufferSize(4 * 1024);

	// Definido que eventos DATA_AVAILABLE serão gerados.
	
	port.notifyOnDataAvailable(true);
    }

    /**
     * Define o tempo em milisegundos em que o Receiver Threshold
     * fica ativo durante um solicitação de recebimento de dados do
     * buffer de entrada. Se o tempo vencer, a rotina de leitura 
     * retorna, informando quantos bytes foram recuperados.
     */
    
    public void setTimeoutRecebimento(int timeOut) {
	try {
	    // This sets the timeout on the driver's InputStream, not on receberByteTimeout, which
	    // waits on the internal buffer. If the driver does not support it, the call is silently
	    // ignored.
	    port.enableReceiveTimeout(timeOut);
	} catch (UnsupportedCommOperationException e) {
	    ;
	}
    }

    /**
     * Configura a porta serial aberta.
     * @param baudRate taxa de bits por segundo.
     * @param dataBits quantidade de bits de dados. 
     * @param parity paridade.
     * @param stopBits quantidade de bits de parada.
     * <p>
     * Códigos de erro que podem ocorrer:
     * <li> PER100 - Baud rate inválido.
     * <li> PER101 - Quatidade de bits inválida.
     * <li> PER102 - Bit de parada inválido.
     * <li> PER103 - Paridade inválida.
     * <li> PER107 - Erro configurando a porta serial.
     */
    public void configurarPortaSerial(String baudRate,
	    String dataBits, String parity, String stopBits)
    throws ExcecaoPortaSerial {

	CSIDebug.println("PortaSerial2::configurarPortaSerial() -> "+nomePorta+","+baudRate+","+dataBits+","+parity+","+stopBits);

	// Obtendo baud rate da porta (em bps).

	int baud;

	try {
	    // Any integer is accepted here. Range checking is left to setSerialPortParams, which then
	    // yields PER107 and closes the port.
	    baud = Integer.parseInt(baudRate);
	} catch (NumberFormatException e) {
	    throw new ExcecaoPortaSerial("PER100");
	}

	// Determinando a quantidade de bits de dados por byte.
	
	int bits;
	// These comparisons are exact and case sensitive. A null argument throws NullPointerException,
	// not PER101.
	if (dataBits.equals("5"))
	    bits = SerialPort.DATABITS_5;
	else if (dataBits.equals("6"))
	    bits = SerialPort.DATABITS_6;
	else if (dataBits.equals("7"))
	    bits = SerialPort.DATABITS_7;
	else if (dataBits.equals("8"))
	    bits = SerialPort.DATABITS_8;
	else
	    throw new ExcecaoPortaSerial("PER101");
	
	// Determinando a quantidades de bits de parada.
	
	int parada;
	if (stopBits.equals("1"))
	    parada = SerialPort.STOPBITS_1;
	else if (stopBits.equals("1.5"))
	    parada = SerialPort.STOPBITS_1_5;
	else if (stopBits.equals("2"))
	    parada = SerialPort.STOPBITS_2;
	else
	    throw new ExcecaoPortaSerial("PER102");

	// Determinando tipo de paridade.
	
	int paridade;
	// Only uppercase single letters are accepted: N, E, O, M, S.
	if (parity.equals("N"))
	    paridade = SerialPort.PARITY_NONE;
	else if (parity.equals("E"))
	    paridade = SerialPort.PARITY_EVEN;
	else if (parity.equals("O"))
	    paridade = SerialPort.PARITY_ODD;
	else if (parity.equals("M"))
	    paridade = SerialPort.PARITY_MARK;
	else if (parity.equals("S"))
	    paridade = SerialPort.PARITY_SPACE;
	else
	    throw new ExcecaoPortaSerial("PER103");

	// Configurando parâmetros de comunicação.
	
	try {
	    port.setSerialPortParams(baud, bits, parada, paridade);
	} catch (UnsupportedCommOperationException e) {
	    // A configuration failure closes the port, so after PER107 this object must be opened
	    // again before use, including when called from abrirPortaSerial.
	    fecharPortaSerial();
	    throw new ExcecaoPortaSerial("PER107", e);
	}	
    }

    /**
     * Fecha a porta serial.
     */
    public void fecharPortaSerial() {
	CSIDebug.println("PortaSerial2::fecharPortaSerial() -> fechando '"+nomePorta+"'...");

	// The listener is removed before the streams are closed, so serialEvent does not read from a
	// closed stream. This method assumes the port was opened; it fails if port is null.
	port.removeEventListener();
	try { in.close(); } catch (IOException e) {}
	try { out.close(); } catch (IOException e) {}
	port.close();
    }

    /**
     * Método de teste.
     * position=0 (nome da porta)
     * position=1 (nome do sinal)
     */
    
    public static void main(String[] args) {
	String sinal = "";
	// The signal name is uppercased, so "dtr" and "DTR" both work.
	if (args.length>1) sinal=args[1].toUpperCase();
	if (args.length < 1 || args.length > 2 ||
		(args.length == 2
			&& !sinal.equals("DTR")
			&& !sinal.equals("RTS")
			&& !sinal.equals("CTS")
			&& !sinal.equals("DSR")
			&& !sinal.equals("CD")
		)) {
	    System.out.println("Sintaxe:  PortaSerial2 nomePorta [SINAL]");
	    System.out.println("Onde:     nomePorta e' o nome da porta serial;");
	    System.out.println("\t\t  sinal indica o nome de um sinal da porta serial a ser testado.");
	    System.out.println("\t\t  sinal pode ter um dos seguintes valores: DTR, RTS, CTS, DSR, CD.");
	    System.out.println("Exemplos: PortaSerial2 COM1\n");
	    System.out.println("Exemplos: PortaSerial2 /dev/ttyS0 DTR\n");
	    System.exit(1);
	}
	PortaSerial2 porta = new PortaSerial2();
	try {
	    // The test always opens the port at 1200 bps, 8 data bits, no parity and 1 stop bit.
	    porta.abrirPortaSerial(args[0], "1200", "8", "N", "1");
	    System.out.println("A porta '" + args[0] + "' foi identificada e esta' disponivel!");
	    if (!sinal.equals("")) {
		if (sinal.equals("DTR")) {
		    System.out.println("Estado do DTR: "+porta.port.isDTR());
		    System.out.println("Atribuindo 'true' a DTR...");
		    porta.port.setDTR(true);
		    // The pause gives the line time to change before the state is read back.
		    try {Thread.sleep(200);} catch (InterruptedException e) {}
		    System.out.println("Estado do DTR: "+porta.port.isDTR());
		    System.out.println("Atribuindo 'false' a DTR...");
		    porta.port.setDTR(false);
		    try {Thread.sleep(200);} catch (InterruptedException e) {}
		    System.out.println("Estado do DTR: "+porta.port.isDTR());
		}
		if (sinal.equals("RTS")) {
		    System.out.println("Estado do RTS: "+porta.port.isRTS());
		    System.out.println("Atribuindo 'true' a RTS...");
		    porta.port.setRTS(true);
		    try {Thread.sleep(200);} catch (InterruptedException e) {}
		    System.out.println("Estado do RTS: "+porta.port.isRTS());
		    System.out.println("Atribuindo 'false' a RTS...");
		    porta.port.setRTS(false);
		    try {Thread.sleep(200);} catch (InterruptedException e) {}
		    System.out.println("Estado do RTS: "+porta.port.isRTS());
		}
		if (sinal.equals("CTS")) {
		    System.out.println("Estado do CTS: "+porta.port.isCTS());
		}
		if (sinal.equals("DSR")) {
		    System.out.println("Estado do DSR: "+porta.port.isDSR());
		}
		if (sinal.equals("CD")) {
		    System.out.println("Estado do CD: "+porta.port.isCD());
		}
	    }
	    porta.fecharPortaSerial();
	} catch (ExcecaoPortaSerial e) {
	    System.out.println("Erro acessando a porta '" + args[0] + "'");
	    e.printStackTrace();
	    // getExcecaoOriginal can be null for errors such as PER104, which carry no cause.
	    e.getExcecaoOriginal().printStackTrace();
	}
    }
    
    /**
     * Recebe um byte transmitido através da porta serial.
     * Porta deve estar aberta.
     * @param timeOut quantidade de milisegundos para a espera pelo dado.
     * Se 0, não há espera e se negativo, a espera é indefinida. Se não
     * houver dado disponível retorna -1.
     */
    
    public int receberByteTimeout(int timeOut) {
	int ret = -1;
	
	// Reads consume at most one byte. A timeout of 0 never waits, a positive timeout waits up to
	// that many ms, and a negative timeout waits until notified. An interrupt ends the wait early
	// and returns -1 if still empty.
	synchronized (buffer) {
	    if (indSai != indEnt) {
		ret = (int) (buffer[indSai] & 0xFF);
		indSai = (indSai+1) % tamBuffer; // avança
	    } else if (timeOut != 0) {
		try {
		    if (timeOut>0) {
			buffer.wait(timeOut);
		    } else {
			buffer.wait();
		    }
		} catch (InterruptedException e) {
		}
		// se não está vazio
		if (indSai != indEnt) {
		    ret = (int) (buffer[indSai] & 0xFF);
		    indSai = (indSai+1) % tamBuffer; // avança
		}
	    }
	}
	
	return ret;
    }
    
    /**
     * Envia um byte pela porta serial.
     * Porta deve estar aberta.
     * @param b byte a ser enviado.
     * @exception IOException se houve algum erro.
     */
    public void enviarByte (byte b) throws IOException {
	// Writers serialize on the output stream so that blocks from different threads do not
	// interleave.
	synchronized(out) {
	    out.write(b);
	}
    }

    /**
     * Envia bytes pela porta serial.
     * Porta deve estar aberta.
     * @param b bytes a serem enviados.
     * @exception IOException se houve algum erro.
     */

    public void enviarBytes(byte[] b) throws IOException {
	synchronized(out) {
	    out.write(b);
	}
    }

    /**
     * Envia bytes pela porta serial.
     * Porta deve estar aberta.
     * @param b bytes a serem enviados.
     * @exception IOException se houve algum erro.
     */

    public void enviarBytes(byte[] b, int pos, int qtd) throws IOException {
	synchronized(out) {
	    out.write(b, pos, qtd);
	}
    }
    
    /**
     * Método disparado pelo próprio Java quando algum evento é detectado
     * na porta serial.
     * @param event o próprio evento.
     */
    
    public void serialEvent(SerialPortEvent event) {

	switch (event.getEventType()) {
	case SerialPortEvent.DATA_AVAILABLE:
	    synchronized (buffer) {
		try {
		    // Everything the driver has available is copied while holding the buffer lock. Waiting
		    // readers are woken after each byte.
		    while (in.available() > 0) {
			int lido = in.read();
			if (lido >= 0) {
			    buffer[indEnt] = (byte) lido;
			    // There is no full-buffer check. If writing overtakes indSai, unread data is
			    // treated as empty and discarded.
			    indEnt = (indEnt+1) % tamBuffer; // avança
			    buffer.notifyAll();
			}
		    }
		} catch (IOException e) {
		    // precisa tratar!
		    CSIDebug.println("PortaSerial2::serialEvent() -> erro!");
		    CSIDebug.println(e);
		}
	    }
	}
    }

    /**
     * Método ponte.
     * 
     */
    
    public void setRTS(boolean estado) {
	port.setRTS(estado);
    }

    public void setDTR(boolean estado) {
	port.setDTR(estado);
    }

    public boolean isCTS() {
	return port.isCTS();
    }

    public boolean isDSR() {
	return port.isDSR();
    }

    public boolean isDTR() {
	return port.isDTR();
    }

    public void flush() {
	try {
	    out.flush();
	} catch (IOException e) {
	}
    }

    // Métodos para tratar tamanho do buffer

    public void setTamanhoBufferEntrada (int tamBuffer) {
	
	synchronized (buffer) {
	    if (tamBuffer == this.tamBuffer) return;
	    byte [] novoBuffer = new byte[tamBuffer];
	    if (tamBuffer > this.tamBuffer) { // aumentando
		// On growth, the array is copied by position, not in logical order. If the data had
		// wrapped, the new slots between the old size and the new end are read as data.
		System.arraycopy (buffer, 0, novoBuffer, 0, this.tamBuffer);
	    } else { // diminuindo
		System.arraycopy (buffer, 0, novoBuffer, 0, tamBuffer);
		// On shrinking, pending data is discarded when either index falls outside the new size.
		// Otherwise the indices are kept as they are.
		if (indEnt >= tamBuffer || indSai >= tamBuffer) {
		    indSai = 0; indEnt = 0; // melhor zerar o buffer
		    // TODO: alguém deve reclamar ou avisar
		}
	    }
	    this.tamBuffer = tamBuffer;
	    buffer = novoBuffer;
	}
    }

    public void setTamanhoBufferSaida (int tamBuffer) {
	port.setOutputBufferSize(tamBuffer);
    }
    
    /**
     * Limpa o buffer de entrada interno e os dados pendentes na porta.
     *
     */
    public void limpaBufferEntrada() {
	synchronized(buffer) {
	    // The internal buffer is emptied first, then whatever the driver still holds is drained,
	    // all under the lock so serialEvent cannot refill the buffer in between.
	    indSai = 0; indEnt = 0;
	    try {
		while (in.available() > 0) {
		    in.read();
		}
	    } catch (IOException e) {}
	}
    }
    
    /**
     * Retorna a quantidade de dados a serem lidos.
     */

    public int disponivelLeitura () throws IOException {
	int resultado;
	synchronized (buffer) {
		// Unread bytes in the ring, adjusting for wrap. For example, with indEnt=3, indSai=10240-2
		// and tamBuffer=10240: -10235 + 10240 = 5.
		int tam = indEnt - indSai;
		if (tam < 0)
			tam += tamBuffer;
		resultado = tam + in.available();
	}
	return resultado;
    }
}
