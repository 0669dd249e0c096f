package com.fensaro.devices.emv.bibComp;

import com.fensaro.devices.generic.ConstantesPortaSerial;
import com.fensaro.devices.generic.Formatador;
import com.fensaro.devices.generic.PortaSerial2;
import com.fensaro.util.ByteUtil;
import com.fensaro.util.CSIDebug;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * A biblioteca compartilhada do device
 */
public class BibliotecaCompartilhada implements ConstantesBibliotecaCompartilhada,
                                                ConstantesPortaSerial
{
	// Timeout de recepcao do primeiro caractere
	private static final int TIMEOUT = 1000;
	
	// Singleton
	private static BibliotecaCompartilhada instance = null;
	
	// A porta serial RS232 do device
	private PortaSerial2 port = new PortaSerial2();
	
	// Flag de porta aberta
	private boolean portOpened = false; 
	
	// Flag de transacao abortada
	private boolean abortada = false;
	
	/**
	 * Gera o CRC16 para uma seqüência de bytes
	 * @param bytes Seqüência de bytes
	 * @return 16 bits menos significativos (LSB) do CRC16
	 */
	private static int makeCRC16( byte[] bytes )
	{
		// CRC-16 bit by bit, MSB first, polynomial 0x1021, initial value 0, no final XOR. Every
		// shift is masked to 16 bits, so the result is always 0..0xFFFF. An empty array yields 0.
		int iLength = bytes.length;
		int wCRC = 0;
		int wData;
		for( int ct=0 ; iLength > 0 ; ct++,iLength-- )
		{
			// Put the data byte in the high half so that bit 15 of wData lines up with bit 15 of
			// the CRC for the XOR test below.
			wData = ( bytes[ct] & 0xFF ) << 8;
			for( int i=0 ; i<8 ; i++ )
			{
				if( ( ( wCRC ^ wData ) & 0x8000 ) != 0 )
				{
					wCRC = ( ( wCRC << 1 ) & 0xFFFF ) ^ 0x1021;
				}
				else
				{
					wCRC = ( wCRC << 1 ) & 0xFFFF;
				}
				wData = ( wData << 1 ) & 0xFFFF;
			}
		}
		return wCRC;
	}

	/**
	 * Recebe o resultado de um comando no ByteShareLibrary
	 * @param cmd Comando original enviado
	 * @param acceptProcessing Flag para aceitar ou nao o comando PP_PROCESSING
	 * @return A saida da biblioteca PinPad
	 */
	private SaidaBibliotecaCompartilhada receiveAnswer( String cmd, boolean acceptProcessing )
	{
		String msgDbg = "BibliotecaCompartilhada::receiverAnswer() -> ";

		// Estamos sozinhos aqui...
		synchronized( port )
		{

			// Se nao estiver aberta, retorna erro
			if( !portOpened )
				return null;

			int rcvdByte;
			int nTries;
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] response = null;
			String cmdResp = null;
			// nTries goes up only after the first-character wait. It is undone when a valid frame
			// for another command arrives, so only real failures use up the three attempts.
			for( nTries=0 ; nTries<3 ; )
			{

				// From the second pass on, NAK (21) asks the device to send its frame again. A
				// failure to send is only logged, and the wait for SYN goes on anyway.
				if( nTries > 0 )
				{
					// Vamos enviar caracteres NAK para forçar uma nova resposta
					port.limpaBufferEntrada();
					try
					{
						port.enviarByte( (byte)21 );
					}
					catch( Exception exc )
					{
						CSIDebug.println( exc );
					}
				}

				// Aguarda recepcao do primeiro caractere
				do
				{
					// Wait for SYN (22) to start a frame. Any other byte, ACK and NAK included, is
					// dropped until SYN arrives or the read times out with -1.
					rcvdByte =
						port.receberByteTimeout( TIMEOUT );
					if( rcvdByte == 22 ||
						rcvdByte == - 1 )
					{
						break; // caracter SYN recebido OU timeout
					}
					// descarta caracter qualquer, inclusive ACK ou NAK
					CSIDebug.println( msgDbg +
									  "Descartando " +
									  (rcvdByte & 0xFF) +
									  "..."
					);
				} while( true );

				// Foi timeout de leitura?... E estamos aceitando 
				// o comando PP_PROCESSING?
				if( rcvdByte == -1 && acceptProcessing )
					return new SaidaBibliotecaCompartilhada( 
						 PP_PROCESSING, null, null );

				// Counted here, after the PP_PROCESSING exit, so a timeout in a "Start" command
				// does not use up a try.
				nTries++;
				if( rcvdByte != 22 )
				{
					CSIDebug.println( msgDbg +
									  "Erro recebendo SYN..."
					);
					continue;
				}

				// Zera o stream de dados recebidos 
				baos.reset();
				do
				{
					// The body runs up to ETB (23). A 100 ms gap between bytes ends the frame as
					// incomplete.
					rcvdByte = port.receberByteTimeout( 100 );
					if( rcvdByte == -1 ) break;
					if( rcvdByte != 23 )
						baos.write( rcvdByte & 0xFF );
				} while( rcvdByte != 23 );
				if( rcvdByte != 23 )
				{
					CSIDebug.println( msgDbg +
									  "Erro recebendo resposta..."
					);
					continue;
				}

				// Verifica o CRC16 da resposta
				response = baos.toByteArray();
				// At least 6 bytes are needed: a 3-char command echo plus a 3-digit return code,
				// both read further down.
				if( response.length < 6 )
				{
					CSIDebug.println( msgDbg +
									  "Erro resposta incompleta..."
					);
					continue;
				}

				// Falta receber CRC MSB/LSB
				int crc1 = port.receberByteTimeout( 100 );
				int crc2 = port.receberByteTimeout( 100 );
				if( crc1 == -1 || crc2 == -1 )
				{
					CSIDebug.println( msgDbg +
									  "Erro recebendo CRC..."
					);
					continue;
				}

				// Calcula CRC dos dados recebidos
				baos.write( 23 );
				int crcCalc = makeCRC16( baos.toByteArray() );
				// The CRC arrives MSB first. Example: crc1=0x12, crc2=0x34 gives 0x1234.
				int crcMsg =
					((crc1 & 0xFF) << 8) +
					(crc2 & 0xFF);

				// Compara CRCs
				if( crcCalc != crcMsg )
				{
					CSIDebug.println( msgDbg +
									  "Erro de CRC..."
					);
					continue;
				}

				// Recepcao dos dados com sucesso! 
				CSIDebug.println( msgDbg + "Response = " +
								  ByteUtil.byteArrayToHex( response )
				);
				cmdResp = new String( response, 0 , 3 );
				CSIDebug.println( msgDbg + "Comando recebido = " +
								  cmdResp
				);
				CSIDebug.println( msgDbg + "Comando esperado = " +
								  cmd
				);
				// An NTM notification is accepted whatever command was sent, and it is turned into
				// PP_NOTIFY below.
				if( ( cmdResp.equalsIgnoreCase( cmd ) ) ||
					( cmdResp.equalsIgnoreCase( CMD_NOTIFY ) ) )
					break; // finalmente recebeu o comando esperado!		 		
				// ignora qualquer outra resposta recebida
				CSIDebug.println( msgDbg + "Ignorando resposta " +
								  "inesperada..."
				);
				// Cancels the nTries++ above, so frames for other commands can be skipped without
				// limit while they keep arriving.
				nTries--; 
			}
			// Reached only after three failed attempts. On success the loop leaves with break
			// while nTries is still below 3.
			if( nTries >= 3 )
				return new SaidaBibliotecaCompartilhada( 
					PP_COMMERR, null, null );

			// Converte o codigo de resposta dos tres digitos
			// recebidos apos o comando
			int retCode = PP_COMMERR;
			try
			{
				// Characters 3..5 hold the device's decimal return code. If they do not parse, the
				// result keeps PP_COMMERR.
				retCode = Integer.parseInt(
					new String( response ).substring( 3, 6 )
				);
			}
			catch( Throwable t )
			{
				CSIDebug.println( msgDbg + "Erro no codigo de resposta..."
				);
			}

			// Copia os dados de resposta
			String dados =
			 response.length <= 9 ? "" : new String( response,9,response.length-9 );

			// Se for um evento, retorna assim mesmo...
			String output=null,notify=null;
			if( cmdResp.equalsIgnoreCase( CMD_NOTIFY ) )
			{
				retCode = PP_NOTIFY;
				notify = dados;
			}
			else
			{
				output = dados;
			}
			return new SaidaBibliotecaCompartilhada( retCode, output, notify );

		} // synchronized
	}

	/**
	 * Envia um comando para o ByteShareLibrary
	 * @param cmd Comando a ser enviado via RS232
	 * @return Codigo de erro PP_ do comando
	 */
	private int sendCommand( String cmd )
	{
		// Frame: SYN, then the command text plus ETB, then CRC MSB and LSB. The device answers ACK
		// (6) or NAK (21).
		String msgDbg = "BibliotecaCompartilhada::sendCommand() -> ";

		// Estamos sozinhos aqui...
		synchronized( port )
		{

			// Se nao estiver aberta, retorna erro
			if( !portOpened ) return PP_NOTOPEN;
		
			// Monta o pacote a ser enviado pela porta serial (terminado em ETB)
			byte[] dados = (cmd+(char)23).getBytes();
			int crc16 = makeCRC16( dados );

			int rcvdByte,nTries = 0;
			do	
			{
	    		// Limpa o lixo da entrada
	    		port.limpaBufferEntrada();

	    		// Envia SYN+data+CRC MSB/LSB 
	    		try
	    		{
			    	port.enviarByte( (byte)22 );
					port.enviarBytes( dados );
					port.enviarByte( (byte)( crc16 >> 8 ) );
					port.enviarByte( (byte)( crc16 & 0xFF ) );
					port.flush();
	    		}
	    		catch( IOException ioe )
	    		{
					CSIDebug.println( msgDbg + "Erro enviando comando " +
									  "ao pinpad:" );
					CSIDebug.println( ioe );
					return PP_PORTERR;
	    		}

	    		// Recebe a confirmacao... Se for NAK, devemos enviar novamente
	    		nTries++;
	    		// Only NAK causes a resend, up to 3 sends in all. A timeout or any other byte ends
	    		// the loop at once.
	    		rcvdByte = port.receberByteTimeout( TIMEOUT );
	    		if( rcvdByte == 21 && nTries < 3 )
	    			CSIDebug.println( msgDbg + "NAK! Reenviando o comando..." );

		    } while( rcvdByte == 21 &&
		    		 nTries < 3 );

			// ACK?... Retorna OK ou erro. Para outros caracteres recebidos,
			// retorna PP_COMMERR.
	    	return rcvdByte == 6 ? PP_OK : PP_COMMERR;

		} // synchronized
	}

    /**
     * Fecha uma abertura existente da porta serial
     */
	private void closeSerial()
	{
		String msgDbg = "BibliotecaCompartilhada::closeSerial() -> ";

		// Estamos sozinhos aqui...
		synchronized( port )
		{

			if( !portOpened )
			{
				CSIDebug.println( msgDbg + "Aviso: porta serial jah estava " + 
								  "fechada" );
				return;
			}
			port.fecharPortaSerial();
			// abortada is cleared together with the open flag, so a new session does not start out
			// in the aborted state.
			portOpened = false;
			abortada = false;
			CSIDebug.println( msgDbg + "porta serial foi fechada" );

		} // synchronized
	}

	/**
	 * Fecha a biblioteca compartilhada
	 * @param msg Mensagem de encerramento a ser exibida
	 */
    public synchronized SaidaBibliotecaCompartilhada PP_Close( String msg )
    {
		String msgDbg;
		msgDbg = "BibliotecaCompartilhada::PP_Close() -> ";
		CSIDebug.println( msgDbg );

		// Estamos sozinhos aqui...
		synchronized( port )
		{

			// Se nao estiver aberta, retorna erro
			if( !portOpened ) return new
				SaidaBibliotecaCompartilhada( PP_NOTOPEN, null, null );
	
			// Verifica se tem alguma transacao pendente, se tiver a aborta
			PP_Abort();

			// Fecha a biblioteca compartilhada
			String cmd =
				CMD_CLOSE + "032" + 
				Formatador.justificarTexto( msg, 32, true, ' ' );
			sendCommand( cmd );
			// The close reply and its result are ignored. The serial port is always closed and
			// PP_OK returned once the port was open.
			receiveAnswer( CMD_CLOSE, true );
	
			// Fecha a porta serial
			closeSerial();

		} // synchronized

		return new SaidaBibliotecaCompartilhada( PP_OK, null, null );
    }

    /**
     * Retorna a instancia da biblioteca compartilhada (Singleton)
     */
    public static synchronized BibliotecaCompartilhada getInstance()
    {
    	// Lazy singleton. The class-level synchronized stops two threads from creating two
    	// instances.
    	if( instance == null )
    		instance = new BibliotecaCompartilhada();
    	return instance;
    }

	/**
	 * Abre uma nova sessao com a biblioteca compartilhada
	 * @param portId Numero ou nome da porta serial ("1","2","COM1","COM2", etc)
	 * @return Codigo de erro PP_ 
	 */
    public synchronized SaidaBibliotecaCompartilhada PP_Open( String portId )
    {
		String msgDbg;
		msgDbg = "BibliotecaCompartilhada::PP_Open() -> ";
		CSIDebug.println( msgDbg + "PortId = " + portId );

		// Pega numero da porta, se for o caso
		int portNum = 0;
		try
		{
			portNum = Integer.parseInt( portId );
		}
		catch( Throwable t )
		{
		}
		// A numeric id becomes a device name, 1-based. Example: "2" gives /dev/ttyS1 on Linux or
		// COM2 elsewhere. Non-numeric ids and 0 are used as they stand.
		if( portNum > 0 )
		{
			if( System.getProperty("os.name").equalsIgnoreCase( "LINUX" ) )
				portId = "/dev/ttyS" + (portNum-1);
			else
				portId = "COM" + portNum;
		}
		CSIDebug.println( msgDbg + "Nome porta = " + portId );

		// Abre a porta serial, se ainda nao estiver aberta
		if( !openSerial( portId ) )
			return new SaidaBibliotecaCompartilhada( PP_PORTERR, null, null );

		// Zera qualquer transacao pendente, se tiver
		PP_Abort();

		// Abre a biblioteca compartilhada
		int ret = sendCommand( CMD_OPEN + "000" );
		if( ret != PP_OK )
		{
			// If OPN is not acknowledged, the port is closed so that a later PP_Open opens it
			// again instead of reusing a half-open session.
			closeSerial();
			return new
				SaidaBibliotecaCompartilhada( ret, null, null );
		}
		return receiveAnswer( CMD_OPEN, false );
    }

    /**
     * Abre a porta serial, se ainda nao estiver aberta
     */
	private boolean openSerial( String portName )
	{
		String msgDbg;
		msgDbg = "BibliotecaCompartilhada::openSerial() -> ";
		CSIDebug.println( msgDbg );

		// Estamos sozinhos aqui...
		synchronized( port )
		{

			if( portOpened )
			{
				CSIDebug.println( msgDbg + "Aviso: porta serial jah " +
								  "estava aberta" );
				return true;
			}
			try
			{
				// Fixed line settings: 19200 baud, 8 data bits, no parity, 1 stop bit.
				port.abrirPortaSerial( portName, "19200", "8",
									   "N", "1" );
				portOpened = true;
				CSIDebug.println( msgDbg + "porta serial foi aberta" );
			}
			catch( Exception exc )
			{
				CSIDebug.println( msgDbg + "Erro abrindo porta serial" );
				CSIDebug.println( exc );
				return false;
			}
			abortada = false;
			return true;

		} // synchronized
	}

	/**
	 * Aborta o comando corrente
	 * @return Saida PP_OK
	 */
	public SaidaBibliotecaCompartilhada PP_Abort()
	{
		// Not synchronized and does not check portOpened, so it can be called while another thread
		// is waiting in a Get command.
		String msgDbg = "BibliotecaCompartilhada::PP_Abort() -> ";
		CSIDebug.println( msgDbg );

		// Envia o caractere CAN para abortar e aguarda EOT
		int nTries = 0;
		int rcvdByte;
		do
		{
    		// Sends CAN (24) up to three times, waiting for EOT (4) after each, with a 50 ms pause
    		// after each miss. It always ends with PP_OK and abortada set, whether EOT came or
    		// not.
    		port.limpaBufferEntrada();
    		rcvdByte = - 1;
    		try
			{
				CSIDebug.println( msgDbg + "Enviando CAN..." );
    			port.enviarByte((byte)24);
    			rcvdByte = port.receberByteTimeout( TIMEOUT );
			}
			catch( IOException ioe ) {}
			if( rcvdByte != 4 )
			{
				try
				{
					Thread.sleep( 50 );
				}
				catch( Exception ign )
				{
				}
			}
			nTries++;
		}
		while( rcvdByte != 4 && nTries < 3);

		// Funcao void... Sempre OK!

		abortada = true;
		return new SaidaBibliotecaCompartilhada( PP_OK, null, null );
	}

	/**
	 * Exibe uma mensagem no display do device
	 * @param msg Mensagem a ser exibida
	 * @return Codigo de erro PP_
	 */
    public synchronized SaidaBibliotecaCompartilhada PP_Display( String msg )
    {
		String msgDbg;
		msgDbg = "BibliotecaCompartilhada::PP_Display() -> ";
		CSIDebug.println( msgDbg );

		// Exibe a mensagem
		String cmd =
			CMD_DISPLAY + "032" + 
			Formatador.justificarTexto( msg, 32, true, ' ' );
		int ret = sendCommand( cmd );
		if( ret != PP_OK )
			return new SaidaBibliotecaCompartilhada( ret, null, null );
		return receiveAnswer( CMD_DISPLAY, false );
    }

	/**
	 * Obtem informacoes do sistema
	 * @param input Numero de identificacao da informacao solicitada
	 * 		Ver documentacao para mais informacoes
	 * @return Codigo de erro PP_OK com o resultado ou outro em caso de erro
	 */
    public synchronized SaidaBibliotecaCompartilhada PP_GetInfo( String input )
    {
		String msgDbg;
		msgDbg = "BibliotecaCompartilhada::PP_GetInfo() -> ";
		CSIDebug.println( msgDbg );

		// Obtem a informacao solicitada
		String cmd =
			CMD_GETINFO + "002" + 
			Formatador.justificarTexto( input, 2, false, '0' );
		int ret = sendCommand( cmd );
		if( ret != PP_OK )
			return new SaidaBibliotecaCompartilhada( ret, null, null );
		return receiveAnswer( CMD_GETINFO, false );
    }

	/**
	 * Obtem o timestamp do device
	 * @param input Numero de identificacao do formato do timestamp
	 * 		Ver documentacao para mais informacoes
	 * @return Codigo de erro PP_OK com o timestamp ou outro em caso de erro
	 */
    public synchronized SaidaBibliotecaCompartilhada PP_GetTimeStamp(
    										String input )
    {
		String msgDbg;
		msgDbg = "BibliotecaCompartilhada::PP_GetTimeStamp() -> ";
		CSIDebug.println( msgDbg );

		// Obtem a informacao solicitada
		String cmd =
			CMD_GETTIMESTAMP + "002" + 
			Formatador.justificarTexto( input, 2, false, '0' );
		int ret = sendCommand( cmd );
		if( ret != PP_OK )
			return new SaidaBibliotecaCompartilhada( ret, null, null );
		return receiveAnswer( CMD_GETTIMESTAMP, false );
    }

	/**
	 * Inicia a obtencao dos dados do cartao
	 * @param input Tipos de cartao a serem aceitos
	 * 			Ver documentacao para mais informacoes
	 * @return Saida PP_OK se o processamento foi iniciado ou erro na coleta de dados
	 */
    public synchronized SaidaBibliotecaCompartilhada PP_StartGetCard(
    															String input )
    {
		String msgDbg;
		msgDbg = "BibliotecaCompartilhada::PP_StartGetCard() -> ";
		CSIDebug.println( msgDbg );

		// Inicia a obtencao dos dados do cartao
		String len = Formatador.justificarTexto( "" + input.length(),
												 3, false, '0' );
		int ret = sendCommand( CMD_STARTGETCARD + len + input );
		if( ret != PP_OK )
			return new SaidaBibliotecaCompartilhada( ret, null, null );
		// Cleared only once the device has accepted the command, so an abort from earlier in the
		// flow still blocks the Get calls when the send fails.
		abortada = false;
		SaidaBibliotecaCompartilhada sbc =
			receiveAnswer( CMD_STARTGETCARD, true );
		// A timeout while waiting for the first byte means the device is still working. That is
		// reported as a successful start, and the result is collected later by PP_GetCard.
		if( sbc.retCode == PP_PROCESSING )
			return new SaidaBibliotecaCompartilhada( PP_OK, null, null );
		return sbc;
    }

	/**
	 * Inicia a obtencao do PIN
	 * @param input Dados de diversificacao das chaves
	 * 			Ver documentacao para mais informacoes
	 * @return Saida PP_OK se o processamento foi iniciado ou erro na coleta do PIN
	 */
    public synchronized SaidaBibliotecaCompartilhada PP_StartGePin(
    													String input )
    {
		String msgDbg;
		msgDbg = "BibliotecaCompartilhada::PP_StartGetPin() -> ";
		CSIDebug.println( msgDbg );

		// Inicia a obtencao do PIN 
		String len = Formatador.justificarTexto( "" + input.length(),
												 3, false, '0' );
		int ret = sendCommand( CMD_STARTGETPIN + len + input );
		if( ret != PP_OK )
			return new SaidaBibliotecaCompartilhada( ret, null, null );
		abortada = false;
		SaidaBibliotecaCompartilhada sbc =
			receiveAnswer( CMD_STARTGETPIN, true );
		if( sbc.retCode == PP_PROCESSING )
			return new SaidaBibliotecaCompartilhada( PP_OK, null, null );
		return sbc;
    }

	/**
	 * Inicia a obtencao da tecla pela usuario
	 * @return Saida PP_OK se o processamento foi iniciado ou erro na coleta da tecla
	 */
    public synchronized SaidaBibliotecaCompartilhada PP_StartGetKey()
    {
		String msgDbg;
		msgDbg = "BibliotecaCompartilhada::PP_StartGetKey() -> ";
		CSIDebug.println( msgDbg );

		// Inicia a obtencao da tecla pelo usuario
		int ret = sendCommand( CMD_STARTGETKEY + "000" );
		if( ret != PP_OK )
			return new SaidaBibliotecaCompartilhada( ret, null, null );
		abortada = false;
		SaidaBibliotecaCompartilhada sbc =
			receiveAnswer( CMD_STARTGETKEY, true );
		if( sbc.retCode == PP_PROCESSING )
			return new SaidaBibliotecaCompartilhada( PP_OK, null, null );
		return sbc;
    }

	/**
	 * Solicita a remocao do cartao do device
	 * @param msg Mensagem opcional a ser exibida no display
	 * @return Saida PP_PROCESSING ou erro se nao conseguir solicitar
	 */
    public synchronized SaidaBibliotecaCompartilhada PP_StartRemoveCard(
    														String msg )
    {
		String msgDbg;
		msgDbg = "BibliotecaCompartilhada::PP_StartRemoveCard() -> ";
		CSIDebug.println( msgDbg );

		// Solicita a remocao do cartao do device
		String cmd = CMD_STARTREMOVECARD + "032" + 
					 Formatador.justificarTexto( msg, 32, true, ' ' );
		int ret = sendCommand( cmd );
		if( ret != PP_OK )
			return new SaidaBibliotecaCompartilhada( ret, null, null );
		abortada = false;
		SaidaBibliotecaCompartilhada sbc =
			receiveAnswer( CMD_STARTREMOVECARD, true );
		// Unlike the other Start commands, PP_PROCESSING is passed back to the caller as it is.
		return sbc;
    }

	/**
	 * Obtem finalmente os dados do cartao
	 * @return Saida com os dados do cartao ou erro na coleta dos dados
	 */
    public synchronized SaidaBibliotecaCompartilhada PP_GetCard()
    {
		String msgDbg;
		msgDbg = "BibliotecaCompartilhada::PP_GetCard() -> ";
		CSIDebug.println( msgDbg );

		// Obtem finalmente os dados do cartao
		if( abortada )
		{
			CSIDebug.println( msgDbg + "Transacao abortada..." );
			return new SaidaBibliotecaCompartilhada( PP_CANCEL, null, null );
		}

		// Reuses the GCR code. With acceptProcessing set, a timeout gives PP_PROCESSING, so
		// callers poll until a final result arrives.
		return receiveAnswer( CMD_GETCARD, true );
    }

	/**
	 * Obtem finalmente o PIN
	 * @return Saida com os dados do PIN ou erro na coleta do PIN
	 */
    public synchronized SaidaBibliotecaCompartilhada PP_GetPin()
    {
		String msgDbg;
		msgDbg = "BibliotecaCompartilhada::PP_GetPin() -> ";
		CSIDebug.println( msgDbg );

		// Obtem finalmente o PIN
		if( abortada )
		{
			CSIDebug.println( msgDbg + "Transacao abortada..." );
			return new SaidaBibliotecaCompartilhada( PP_CANCEL, null, null );
		}

		return receiveAnswer( CMD_GETPIN, true );
    }

	/**
	 * Obtem finalmente a tecla pressionada pelo usuario
	 * @return Saida com o codigo da tecla ou erro na coleta da tecla
	 */
    public synchronized SaidaBibliotecaCompartilhada PP_GetKey()
    {
		String msgDbg;
		msgDbg = "BibliotecaCompartilhada::PP_GetKey() -> ";
		CSIDebug.println( msgDbg );

		// Obtem finalmente a tecla pressionada pelo usuario
		if( abortada )
		{
			CSIDebug.println( msgDbg + "Transacao abortada..." );
			return new SaidaBibliotecaCompartilhada( PP_CANCEL, null, null );
		}

		return receiveAnswer( CMD_GETKEY, true );
    }

	/**
	 * Espera remocao do cartao
	 * @return Saida com a confirmacao de remocao ou erro na operacao
	 */
    public synchronized SaidaBibliotecaCompartilhada PP_RemoveCard()
    {
		String msgDbg;
		msgDbg = "BibliotecaCompartilhada::PP_RemoveCard() -> ";
		CSIDebug.println( msgDbg );

		// Espera a remocao do cartao 
		if( abortada )
		{
			CSIDebug.println( msgDbg + "Transacao abortada..." );
			// After an abort there is no card removal to wait for, so this returns PP_OK and not
			// PP_CANCEL.
			return new SaidaBibliotecaCompartilhada( PP_OK, null, null );
		}

		return receiveAnswer( CMD_REMOVECARD, true );
    }
}
