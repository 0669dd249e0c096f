/*
 * Drives a non-fiscal receipt printer through a TCP protocol object. Outgoing bytes collect in a
 * shared ByteArrayOutputStream, and a background ThreadControleBuffer flushes them once no new
 * bytes have arrived for more than 500 ms. Text goes through implEnviarDados into the buffer. Cut,
 * line-feed and bar code commands are appended to the buffer when it already holds data, so they
 * keep their order, and are sent directly otherwise. The buffer's monitor guards each buffer
 * access and is also the object the thread waits on and is notified through.
 */
package com.fensaro.devices.epson;

import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ExcecaoErroImpressoraSemComunicacao;
import com.fensaro.devices.ExcecaoErroProblemasPapel;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.ImpressoraNaoFiscal;
import com.fensaro.devices.constants.EstadosFisicosImpressora;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * Impressora não fiscal EPSON TM-T88III acessada via TCP/IP.
 * </p>
 * Os dados enviados são acumulados em um buffer e descarregados na
 * impressora por uma thread de controle após um período sem novos dados.
 */
public class ImpressoraNaoFiscalEpsonT88III 
	extends ImpressoraNaoFiscal
	implements EstadosFisicosImpressora
{
	/**
	 * Protocol instance from getInstanciaProtocolo, set once in the constructor and used both by
	 * callers and by the flush thread when it sends the buffer.
	 */
	private ProtocoloTCPIPEpsonT88III proto;	

	/**
	 * Bytes accepted but not yet sent. Its monitor serializes writers, the flush thread and status
	 * checks, and the flush thread waits on it.
	 */
	private ByteArrayOutputStream buffer = new ByteArrayOutputStream();
	
	/**
	 * Holds the idle-timer state for the buffer. It runs as a separate thread that the constructor
	 * starts and finalizar stops.
	 */
	private static class ThreadControleBuffer
		extends Thread
	{
		/**
		 * Time in ms of the last bufferizar call, or of thread start. run compares it with the
		 * clock to decide when writes have paused long enough.
		 */
		private long marcador;
		/**
		 * Set by finalizar under the buffer monitor; run leaves its loop at the next check.
		 */
		private boolean finalizada;
		private final ImpressoraNaoFiscalEpsonT88III impressora;

		private ThreadControleBuffer(
			ImpressoraNaoFiscalEpsonT88III impressora
		)
		{
			this.impressora = impressora;
			this.finalizada = false;
		}
		
		/**
		 * Notifying wakes run from its timed wait, so the loop sees the flag without sitting out
		 * the rest of the 500 ms.
		 */
		public void finalizar()
		{
			synchronized(impressora.buffer)
			{
				finalizada = true;
				impressora.buffer.notifyAll();
			}
		}
			
		/**
		 * Sends the whole buffer in one enviarDados call and resets it only after the send
		 * succeeds. On a protocol failure the bytes stay buffered and the error becomes
		 * ExcecaoErroImpressoraSemComunicacao with the same code. An empty buffer does nothing.
		 */
		public void descarregar()
			throws ExcecaoErroImpressora
		{
			synchronized(impressora.buffer)
			{
				if( impressora.buffer.size() > 0 )
				{
					impressora.verificarEstado();
					try 
					{ 
						impressora.proto.enviarDados(impressora.buffer.toByteArray()); 
					}
					catch (ExcecaoLocal e) 
					{ 
						throw new ExcecaoErroImpressoraSemComunicacao(e.getCodigo()); 
					}
					
					impressora.buffer.reset();
					
					// After the reset the buffer is empty, so this call does query the printer. A
					// paper error here is swallowed because the data has already gone out.
					try{ impressora.verificarEstado(); }catch(Exception _ex){}
				}
			}
		}
		
		/**
		 * Appends the bytes and restarts the idle timer. The notify makes run re-check, and since
		 * marcador was just updated it waits another 500 ms instead of flushing.
		 */
		public void bufferizar(byte[] dados)
		{
			synchronized(impressora.buffer)
			{
				try
				{ impressora.buffer.write(dados); }
				catch(Exception _ex) {  }

				marcador = System.currentTimeMillis();
				impressora.buffer.notifyAll();
			}
		}
		
		public void run()
		{
			this.marcador = System.currentTimeMillis();

			// Descarrega o buffer após 500ms sem novos dados
			while( !finalizada )		
				synchronized(impressora.buffer)
				{
					try{ impressora.buffer.wait(500l); }catch(Exception e) {}
					// Example: bytes arrive at t=0 and notify the thread, so elapsed is near 0 and
					// it waits again. It wakes by timeout near t=500 and flushes once elapsed
					// exceeds 500. Writes arriving less than 500 ms apart keep postponing the
					// flush. descarregar re-enters the same monitor, and its errors leave the
					// bytes buffered for the next pass.
					if( (System.currentTimeMillis() - marcador) > 500 )
						try
						{ descarregar(); }
						catch(Exception _ex) {  }
				}
		}
	}
	
	/**
	 * Created during field initialization, before the constructor body sets proto, but started
	 * only after proto is set.
	 */
	private ThreadControleBuffer controleBuffer = new ThreadControleBuffer(this);

	
	public synchronized void desabilita()
		throws ExcecaoPerifericos
	{
		
		// Pending bytes are flushed first, ignoring failures, so they reach the printer before the
		// protocol is disabled.
		try{ controleBuffer.descarregar(); }catch(Exception _ex) {  }
		
		// Protocol failures are wrapped as ExcecaoPerifericos with code PER727. habilitado changes
		// only if the protocol call succeeds.
		try {proto.desabilita(this); 	
				 setHabilitado(false);} catch (ExcecaoLocal e) { throw new ExcecaoPerifericos(this, "PER727", e); }
	}
	
	public synchronized void habilita()
		throws ExcecaoPerifericos
	{
		try{ proto.habilita(this); setHabilitado(true); }catch(ExcecaoLocal e) { throw new ExcecaoPerifericos(this, "PER727", e); }
	}

	public synchronized void liberaRecursos()
		throws ExcecaoPerifericos
	{
		// Disables only when enabled, then signals the flush thread to stop after its current
		// wait.
		if( getHabilitado() )
			desabilita();

		controleBuffer.finalizar();
	}

	/**
	 * Executa a impressora a partir da linha de comando.
	 * </p>
	 * Os parâmetros informados são repassados a ImpressoraNaoFiscal.main,
	 * precedidos pelo nome desta classe.
	 */
	public static void main(String[] args)
	{
		// With no arguments, prints usage and exits with status 1.
		if (args.length == 0)
		{
			System.out.print("Por favor, especifique o nome do protocolo e seus parâmetros ");
			System.out.println("na linha de comando.");
			System.out.println("Exemplo: java com.fensaro.devices.epson." + 
						"ProtocoloTCPIPEpsonT88III 192.168.1.55#9100");
			System.exit(1);
		}
		else
		{
			// Shifts the arguments by one and puts this class's name first, e.g. {"host#port"}
			// becomes {class name, "host#port"}.
			String[] params = new String[args.length + 1];
			params[0] = "com.fensaro.devices.epson.ImpressoraNaoFiscalEpsonT88III";
			System.arraycopy(args, 0, params, 1, args.length);
			ImpressoraNaoFiscal.main(params); 
		}
	}

	/**
	 * Cria um novo objeto EpsonT88III associando-se ao protocolo TCP/IP
	 * no host e porta especificados.
	 * 
	 * @param host Endereço da impressora.
	 * @param port Porta da impressora.
	 * @throws ExcecaoPerifericos PER00, caso o protocolo não possa ser obtido.
	 **/
	public ImpressoraNaoFiscalEpsonT88III(String host, String port)
		throws ExcecaoPerifericos
	{
		// Any Throwable from getInstanciaProtocolo, including Errors, is logged and reported as
		// PER00.
		try
		{ 
			proto = ProtocoloTCPIPEpsonT88III.getInstanciaProtocolo(host, port); 
		}
		catch (Throwable e)
		{
			CSIDebug.println(
				"ImpressoraNaoFiscalEpsonT88III -> classe de protocolo invalida"
			);
			
			throw new ExcecaoPerifericos(this, "PER00");
		}

		// Enabling and then disabling exercises the connection once, so a failure surfaces here as
		// PER727; the printer is left disabled.
		habilita(); desabilita();
		controleBuffer.start();
	}
	
	protected void implEnviarDados(byte[] dados)
		throws ExcecaoErroImpressora
	{
		// verificarEstado queries only when the buffer is empty. So this check runs on the first
		// write after a flush and is skipped while bytes are pending.
		verificarEstado();// Necessario até alcançar o encaixe no buffer

		controleBuffer.bufferizar(dados);
		
		// Errors after buffering are ignored, since the bytes are already accepted.
		try{ verificarEstado(); }catch(Exception _ex) {  }// Necessario depois do buffer
	}
		
	protected long implObterEstado(boolean indImediato)
		throws ExcecaoErroImpressora
	{
		// While bufferizarImpressao (from the superclass) is on, non-immediate queries return 0,
		// meaning no error bits, without touching the connection.
		if( bufferizarImpressao && !indImediato )
			return 0l;
		
		long ret=0;
		try
		{
		    // Sends a fixed status request and waits up to 10000 ms for a single byte. A reply of
		    // 3 sets bit value 4, which verificarEstado reads as a paper problem.
		    proto.enviarDados("\u001dr1".getBytes());
			byte[] st = proto.receberDados(1, 10000);
	        if (st[0] == 3) ret |= 4l;
		}
		catch (ExcecaoLocal e)
		{
		    CSIDebug.println("ImpressoraNaoFiscalEpsonT88III::Entrou no erro do Obter Estado!!!!!");
			// On a communication failure the connection is cycled with habilita then desabilita
			// before reporting. The thrown exception marks the command as not accepted and
			// resendable.
			try{
				// Reinicia a comunicação com a impressora
				habilita(); 
	        	desabilita();
			}catch (Exception ex) { CSIDebug.println("ImpressoraNaoFiscalEpsonT88III::Deu erro no reset da Impressora."); }
			
			ExcecaoErroImpressoraSemComunicacao ei = 
				new ExcecaoErroImpressoraSemComunicacao();
			ei.setComandoAceito(false);
			ei.setPodeReenviar(true);
			throw ei;
		}
		return ret;
	}
	
    protected void implImprimirTexto(String texto) throws ExcecaoErroImpressora
    {
		// Encodes with the platform default charset.
		implEnviarDados(texto.getBytes());		
    }
    
    /**
     * Queries only when nothing is buffered, so a status request is never sent while buffered
     * bytes are pending. Bit value 4 in the result raises ExcecaoErroProblemasPapel, marked
     * resendable.
     */
    private void verificarEstado()
    	throws ExcecaoErroImpressora
	{

		synchronized(buffer)
		{
			if( buffer.size() == 0 )
			{ // Consulta estado somente se não houver nada no buffer!
		    	long st = obterEstado();		    	
		    	if( (st & 4l) != 0l )
		    	{
		    		ExcecaoErroProblemasPapel e = new ExcecaoErroProblemasPapel();
		    		e.setComandoAceito(false);
		    		e.setPodeReenviar(true);
		    		throw e;
		    	}
			}
		}
    }
    
	protected void implCortarCupom() throws ExcecaoErroImpressora
	{
		byte[] cmd = "\u001dVBP".getBytes();		

		// When data is pending, the cut is appended after it so it happens after that text.
		// Otherwise it is sent directly, between the same two status checks as implEnviarDados.
		synchronized(buffer)
		{
			if( buffer.size() > 0 )
			{ controleBuffer.bufferizar(cmd); return; }
		}
			
		verificarEstado();// Necessario até alcançar o encaixe no buffer
		
		// A send failure becomes a resendable ExcecaoErroImpressoraSemComunicacao; nothing is
		// buffered in this case.
		try { proto.enviarDados(cmd); }
		catch (ExcecaoLocal e) 
		{ 
			ExcecaoErroImpressoraSemComunicacao ei = 
				new ExcecaoErroImpressoraSemComunicacao();
			ei.setComandoAceito(false);
			ei.setPodeReenviar(true);
			throw ei;
		}
		
		try{ verificarEstado(); }catch(Exception _ex) {  }// Necessario depois do buffer
	}

	protected void implAvancaLinhasCupom(int quantLinhas)
		throws ExcecaoErroImpressora
	{
		// ESC J n
		byte[] cmd = new byte[3];
		// quantLinhas is cast to a byte, so only its low 8 bits are sent; e.g. 300 becomes 44.
		cmd[0] = 27; cmd[1] = 74; cmd[2] = (byte)quantLinhas;
		
		synchronized(buffer)
		{
			// Same ordering rule as implCortarCupom: append behind pending bytes, or send
			// directly.
			if( buffer.size() > 0 )
			{ controleBuffer.bufferizar(cmd); return; }
		}
			
		verificarEstado();// Necessario até alcançar o encaixe no buffer
		
		try { proto.enviarDados(cmd); }
		catch (ExcecaoLocal e) 
		{ 
			ExcecaoErroImpressoraSemComunicacao ei = 
				new ExcecaoErroImpressoraSemComunicacao();
			ei.setComandoAceito(false);
			ei.setPodeReenviar(true);
			throw ei;
		} 

		try{ verificarEstado(); }catch(Exception _ex) {  }// Necessario depois do buffer
	}

	
	public void implImprimeCodigoBarra(
		String codigo,
		int altura,
		int alinhamento,
		int codificacao
		) throws ExcecaoErroImpressora
	{
		// Room for 12 header bytes, the code and 4 trailing bytes left at zero. E.g. codigo
		// "12345" gives 21 bytes, with the code at indexes 12-16 and zeros at 17-20.
		byte[] cmd = new byte[16 + codigo.length()];
		
	    // Seleciona o modo de impressão dos caracteres
		cmd[0] = 27; cmd[1] = (byte)'!'; cmd[2] = 9;
	    // Atribui largura ao código
		cmd[3] = 29; cmd[4] = (byte)'w'; cmd[5] = 2;
	    // Atribui altura ao código
		cmd[6] = 29; cmd[7] = (byte)'h'; cmd[8] = 53;
		// Imprime o códido de barras
		cmd[9] = 29; cmd[10] = (byte)'k'; cmd[11] = 5;

		// Copies codigo.length() bytes of the default-charset encoding, starting at index 12.
		System.arraycopy(codigo.getBytes(), 0, cmd, 12, codigo.length()); 
		
		synchronized(buffer)
		{
			// Same ordering rule as the other direct commands.
			if( buffer.size() > 0 )
			{ controleBuffer.bufferizar(cmd); return; }
		}
			
		verificarEstado();// Necessario até alcançar o encaixe no buffer
		
		try { proto.enviarDados(cmd); }
		catch (ExcecaoLocal e) 
		{ 
			ExcecaoErroImpressoraSemComunicacao ei = 
				new ExcecaoErroImpressoraSemComunicacao();
			ei.setComandoAceito(false);
			ei.setPodeReenviar(true);
			throw ei;
		} 

		try{ verificarEstado(); }catch(Exception _ex) {  }// Necessario depois do buffer
	}

	protected void implEnviarDados(byte[] data, boolean cleanRcvBuf)
			throws ExcecaoErroImpressora {
		
	}

	protected void implImprimirPagamento(String codPagamento, CSIBigDecimal valorPago)
			throws ExcecaoErroImpressora {
		
	}

	protected void implImprimirTotal(CSIBigDecimal totalVendas,
			CSIBigDecimal descontoTotal, String descrDesconto,
			CSIBigDecimal totalImposto, CSIBigDecimal acrescimoTotal)
			throws ExcecaoErroImpressora {
		
	}

	protected void implImprimirVenda(int numItem, String codigo,
			String descricao, String totalizador,
			CSIBigDecimal valorUnitario, CSIBigDecimal quantidade,
			CSIBigDecimal valorTotal, String unidade,
			CSIBigDecimal reducaoBase, CSIBigDecimal valorDesconto,
			String descrDesconto, int layoutLinhaVenda, String linhaExtra)
			throws ExcecaoErroImpressora {
	}

	protected byte[] implObterDadosImpressora(int identificador)
			throws ExcecaoErroImpressora {
		return null;
	}

	public String implObterMarcaImpressora()
			throws ExcecaoErroImpressora {
		return null;
	}

	public String implObterModeloImpressora()
			throws ExcecaoErroImpressora {
		return null;
	}

	public String implObterNumeroSerieImpressora()
			throws ExcecaoErroImpressora {
		return null;
	}

	protected void implEnviarDados(byte[] dados, int inicio, int qtd)
			throws ExcecaoErroImpressora {
	}

	protected void implImprimirCodigoBarras(String codigo, int altura,
			int alinhamento, int codificacao, boolean imprimeCodigoBarrasAberto,
			int posicaoHRI) throws ExcecaoErroImpressora {
	}

	protected byte[] implReceberDados(int numBytes) throws ExcecaoErroImpressora {
		return null;
	}

	protected String implObterMarca() throws ExcecaoErroImpressora
	{
		return null;
	}

	protected String implObterModelo() throws ExcecaoErroImpressora
	{
		return null;
	}

	protected String implObterNumeroSerie() throws ExcecaoErroImpressora
	{
		return null;
	}

	protected void implSetQuantidadeLinhasPorPolegada(int qtdLinhasPolegada)
			throws ExcecaoErroImpressora {
	}

	protected void implImprimirTexto(String texto, int alinhamento)	throws ExcecaoErroImpressora 
	{
		// Delegates to implImprimirTexto(String), so the text takes the buffered path.
		implImprimirTexto(texto);		
	}

	@Override
	protected void implPrintImage(ByteArrayInputStream b)
			throws ExcecaoErroImpressora {
		
	}
}
