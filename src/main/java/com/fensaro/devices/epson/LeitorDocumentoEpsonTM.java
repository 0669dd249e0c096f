/*
 * Reads CMC7 lines from a document inserted in an Epson TM printer over a serial protocol and
 * reports them through codigoLido or erroOcorrido. A background thread running run() sleeps on
 * lockHabilitacao while the reader is disabled. Each habilita wakes it for one executaLeitura,
 * which then clears habilitado so the thread sleeps again. The constructor opens communication,
 * starts that thread, spins until the thread has reached its wait, and then closes communication.
 * liberaRecursos ends the thread by setting leitorFinalizado and notifying the lock.
 */
package com.fensaro.devices.epson;

import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ExcecaoErroInicializacaoPeriferico;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.LeitorDocumento;
import com.fensaro.devices.constants.EstadosFisicosImpressora;
import com.fensaro.devices.generic.ExcecaoPortaSerial;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIDebug;

/**
 * Leitor de CMC7 em impressoras EPSON TM.
 */
public class LeitorDocumentoEpsonTM 
  extends LeitorDocumento 
  implements Runnable, EstadosFisicosImpressora
{
	private ProtocoloEpsonTM protocolo;
    private boolean leitorFinalizado = false;
    private Thread leitorThread;
    /**
     * Set by the reader thread just before its wait; the constructor spins until it is true.
     */
    private boolean threadPronta = false;
    /**
     * Monitor the reader thread waits on while disabled; habilita and liberaRecursos notify it.
     */
    private Object lockHabilitacao = new Object();

	
	public LeitorDocumentoEpsonTM (String serial)
	  throws ExcecaoLocal
	{
		// Defaults to 38400 baud.
		this(serial, "38400");
	}

	public LeitorDocumentoEpsonTM (String serial, String velocidade)
	  throws ExcecaoLocal
	{
		// Uses 8 data bits, no parity and 1 stop bit.
		this(serial, velocidade, "8", "N", "1");
	}

	/**
	 * Executa uma leitura a partir da linha de comando.
	 * </p>
	 * aceita apenas 2 parâmetros(comando java ...):<br>
	 * 	nome da porta serial<br>
	 * 	velocidade
	 * </p>
	 */
	public static void main(String[] args)
	  throws ExcecaoLocal
	{
		// Exactly two arguments are required; otherwise usage is printed and the process exits
		// with status 1.
		if (args.length != 2)
		{
			System.out.print("Por favor, especifique o nome da " +
									"porta serial e a velocidade");
			System.out.println("na linha de comando.");
			System.out.println("Exemplo: java com.fensaro.devices.epson." +
					"LeitorDocumentoEpsonTM COM1 115200");
			System.exit(1);
		}
	
		LeitorDocumentoEpsonTM leitor = 
				new LeitorDocumentoEpsonTM(args[0], args[1]);

		leitor.executaLeitura();
	}


	/**
	 * Cria um novo objeto associando-se à porta serial especificada 
	 * com os parâmetros de comunicação informados.	 
	 * 
	 * @param serial Nome da porta serial.
	 * @param baudRatio Número referente a velocidade de comunicação serial.
	 **/
	public LeitorDocumentoEpsonTM (
		String serial, String baudRatio, String dataBits, 
		String parity, String stopBits
		) throws ExcecaoLocal
	{
		CSIDebug.println( "LeitorDocumentoEpsonTM -> criando..." );
		try
		{ 
			protocolo = ProtocoloEpsonTM.getInstanciaProtocolo(
						serial, baudRatio, dataBits, parity, stopBits); 
		}
		catch (ExcecaoErroImpressora e)
		{
			// Protocol and port errors become ExcecaoErroInicializacaoPeriferico carrying the
			// original code.
			throw new ExcecaoErroInicializacaoPeriferico(
					this, e.getCodigo(), e
					);
		}
		
		try{ protocolo.abrirComunicacao(); }
		catch(ExcecaoPortaSerial e)
		{
			throw new ExcecaoErroInicializacaoPeriferico(this, e.getCodigo(), e);
		}		

		leitorThread = new Thread(this);
		leitorThread.start();
		
		while( !threadPronta );
		
		protocolo.fecharComunicacao();

		CSIDebug.println( "** LEITOR DE CMC7 EM ECF EPSON **" );
	}
	
	public void habilita() 
	  throws ExcecaoPerifericos 
	{
		CSIDebug.println( "LeitorDocumentoEpsonTM :: habilita() -> " + getHabilitado() );
		
		if( !getHabilitado() )
		  synchronized( lockHabilitacao )
		  {
			// Opens the port and sets habilitado under the lock before notifying. The woken thread
			// then sees the reader enabled and leaves its wait loop.
			try{ protocolo.abrirComunicacao(); }
			catch(ExcecaoPortaSerial e)
			{ throw new ExcecaoPerifericos(this, e.getCodigo(), e); }
			
			setHabilitado(true);
			lockHabilitacao.notifyAll();
		  }
	}
	
	public void desabilita() 
	  throws ExcecaoPerifericos 
	{
		CSIDebug.println( "LeitorDocumentoEpsonTM :: desabilita() -> " + getHabilitado() );

		if( getHabilitado() )
		{
			setHabilitado(false); 
			protocolo.fecharComunicacao(); 
		}
	}

	public void liberaRecursos()
	{
		try{ desabilita(); }catch(Exception _ex) {  }

		// This flag plus the notifyAll lets run return right after its wait.
		leitorFinalizado = true;

		synchronized( lockHabilitacao )
		{ lockHabilitacao.notifyAll(); }
		
		try{  
			super.liberaRecursos();
			finalize();  
		}catch(Throwable e){}
	}

	public void run()
	{
		while( !leitorFinalizado )
		{
			// Loops so that a wakeup which leaves the reader disabled leads to another wait.
			while( !getHabilitado() )
			{
				threadPronta = true;

				synchronized( lockHabilitacao )
				{
					try
					{ lockHabilitacao.wait(); }
					catch (InterruptedException e) {}
				}

				if( leitorFinalizado )
				  return;
			}

			executaLeitura();
    	}
	}
	
	public long getEstadoImpressora()
	{ 
		long status = 0l;
		try
		{
			int estado = protocolo.getEstadoFisico();			
			
			// Maps protocol bits. Any of 0x1, 0x2, 0x4 or 0x8 sets 0x4, and 0x2000 sets 0x1. Any
			// of 0x20, 0x40 or 0x100 sets 0x8, 0x10, 0x20, 0x40 and 0x80 together. E.g. estado
			// 0x40 gives 0xF8, whose 0x80 bit executaLeitura takes as a document being present.
			// Errors are logged and give 0.
			if(	(estado & 2) == 2 ||
				(estado & 8) == 8 || 
				(estado & 1) == 1 ||
				(estado & 4) == 4
			)
				status |= 0x0004l; 
			
			
			if( (estado & 0x2000) == 0x2000 )
				status |= 0x0001l;
			
			if(	(estado & 0x100) == 0x100 ||
				(estado & 0x40) == 0x40 || 
				(estado & 0x20) == 0x20
			)
			{
				status |= 0x0008l;
				status |= 0x0010l;
				status |= 0x0020l; 
				status |= 0x0080l;
				status |= 0x0040l; 
			}
		}
		catch(Exception e) 
		{
			CSIDebug.println(
				"LeitorDocumentoEpsonTM :: getEstadoImpressora() -> " +
				"erro lendo estado imp"
			);

			CSIDebug.println(e);
		}
		
		
		return status;
	}
	

	private void executaLeitura()
	{
		CSIDebug.println("LeitorDocumentoEpsonTM :: executaLeitura() -> lendo...");
		try
		{
			if (!getHabilitado()) return;
			
			String cmc7 = " ";
			byte[] resp = cmc7.getBytes();
			// Polls the state for up to 30000 ms. On bit 0x80 it waits 2 s, then sends the read
			// command with a 40000 ms timeout. If time runs out, resp keeps the one-byte
			// placeholder and fails the 35-byte check with PER87.
			int timeOut = 30000;
			
			// Aguarda o documento e então solicita a leitura do CMC7
			long marcador = System.currentTimeMillis();
			while( (System.currentTimeMillis() - marcador) < timeOut ){
				if ((getEstadoImpressora() & 0x0080l) != 0){
					try {
						Thread.sleep(2000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					resp = enviarCmd(
							119603200, 
							new String[]{"1", "N", "N"}, true, 0, -1,40000
							);
					break;
				}
			}
			
			// A resposta de uma leitura válida tem 35 bytes.
			if(resp.length!=35){
				ExcecaoErroImpressora e = 
					new ExcecaoErroImpressora("PER87");
				e.setComandoAceito(false);
				e.setPodeReenviar(true);
				throw e;
			}
			
			cmc7 = new String(resp);
			cmc7 = cmc7.trim();
			
			// Prefixa '=' quando o primeiro caractere é um dígito:
			String teste = cmc7.substring(0, 1);
			
			try {
				if( Integer.parseInt(teste) >= 0 && Integer.parseInt(teste) <= 9)
				  cmc7 = "=" + cmc7;
			} catch (NumberFormatException e) {
			}
			
			String aux = null;
			
			// Remove os espaços do primeiro separador
			int tamanho = cmc7.length();		
			// Example: "12345678 0012 345" starts with a digit and becomes "=12345678 0012 345".
			// Removing the first space gives "=123456780012 345", and removing the second gives
			// "=123456780012345".
			int pos1 = cmc7.indexOf(' ');
			aux = cmc7.substring(0,pos1).trim();
			aux	= aux+cmc7.substring(pos1,tamanho).trim();	
			// Remove os espaços do segundo separador
			int pos2 = aux.indexOf(' ');
			cmc7 = aux.substring(0,pos2).trim();
			cmc7 = cmc7 + aux.substring(pos2,aux.length()).trim();
			System.out.println(cmc7);
			codigoLido(cmc7, 0);
		}
		catch(ExcecaoErroImpressora e) 
		{ 
			erroOcorrido(e.getCodigo(), 0); 
		}

		// Clears habilitado after either outcome, so run returns to waiting until the next
		// habilita; each habilita yields one read.
		setHabilitado(false);
	}

	/**
	 * Times the protocol call for the debug log. It rethrows ExcecaoErroImpressora unchanged and
	 * wraps any other ExcecaoLocal in one with the same code.
	 */
	private byte[] enviarCmd(int codCmd, String[] paramCmd, boolean leitura,
	  int numeroCampo,int tamResp,int timeOut) 
	  throws ExcecaoErroImpressora
	{
		byte[] resp = null;
		
		try
		{ 
			long marcador = System.currentTimeMillis(); 
			resp = protocolo.enviarCmd(codCmd, paramCmd, leitura, numeroCampo,tamResp,timeOut); 
			CSIDebug.println(
				"LeitorDocumentoEpsonTM :: enviarCmd() -> envio: " + 
				(System.currentTimeMillis() - marcador) + "ms"
			);
		}
		catch(ExcecaoLocal e)
		{
			if( e instanceof ExcecaoErroImpressora )
			  throw (ExcecaoErroImpressora)e;
			else
			  throw new ExcecaoErroImpressora(e.getCodigo());
		}		
		
		return resp;
	}
}
