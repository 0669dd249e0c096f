/*
 * A singleton driver that sends fiscal-printer command bytes through a PosDevice and then waits
 * for the device's asynchronous callbacks. The inner listener turns each callback into a
 * PrinterEvent on a blocking queue and keeps read data in a shared 512-byte buffer. envia clears
 * that queue, checks the printer status, writes the command, then drains events until the command
 * completes, a fiscal error arrives or a status check fails. Instances come only from
 * getInstancia, and libera closes the device once the count of holders drops back to zero. The
 * last successful D2/D3 command is saved to a file so it can be resent after fiscal error 0x57
 * (87).
 */
package com.fensaro.devices.ibm;

import com.fensaro.devices.ExcecaoDocumentoInserido;
import com.fensaro.devices.ExcecaoErroCabecaImpressao;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ExcecaoErroImpressoraPendente;
import com.fensaro.devices.ExcecaoErroImpressoraSemComunicacao;
import com.fensaro.devices.ExcecaoErroProblemasPapel;
import com.fensaro.devices.ExcecaoErroTampaAberta;
import com.fensaro.devices.constants.EstadosFisicosImpressora;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.arquivoDeObjetos.ArquivoDeObjetos;
import com.ibm.poss.Device;
import com.ibm.poss.PosArg;
import com.ibm.poss.PosDef;
import com.ibm.poss.PosDevice;
import com.ibm.poss.PosException;
import com.ibm.poss.PosmPrnDataAvailListener;
import com.ibm.poss.PosmPrnFiscalErrorListener;
import com.ibm.poss.PosmPrnFiscalStatusListener;
import com.ibm.poss.PosmPrnPrinterErrorListener;
import com.ibm.poss.PosmPrnStatusChangeListener;
import com.ibm.poss.Printer;

import java.util.Vector;

final class ProtocoloImpressoraFiscalIBM implements Device, PosDef, Printer, EstadosFisicosImpressora
{

	/*
	 Variáveis e métodos privados relativos a Singleton
	 */
	private static ProtocoloImpressoraFiscalIBM instancia = null;

	/**
	 * Static and shared by every instance; inicializa registers the listener on it and libera
	 * unregisters it.
	 */
	private static PosDevice device = new PosDevice();

	/**
	 * One object receives all five callback types; envia reads both its event queue and its data
	 * buffer.
	 */
	private POSPrinterListener ouvinte = new POSPrinterListener();


	/**
	 * Callbacks lock only filaEventos or bufDados, never the outer object, so they can still
	 * deliver events while envia holds the outer lock and blocks in queueGet.
	 */
	private class POSPrinterListener implements PosmPrnDataAvailListener, PosmPrnFiscalErrorListener,
			PosmPrnFiscalStatusListener, PosmPrnPrinterErrorListener, PosmPrnStatusChangeListener
	{


		/**
		 * Holds only the latest read; a later data callback overwrites it, so data not fetched
		 * before then is lost.
		 */
		private byte bufDados[] = new byte[512];

		private boolean dadosLidos = false;

		public void posmPrnDataAvail(short firstWord, short secondWord)
		{			
			PrinterEvent e;

			synchronized(bufDados)
			{
				try
				{
					// The data event is queued even when this read throws, so envia may then find
					// no pending data and leave its response zeroed.
					device.read(bufDados);

					dadosLidos = true;

					bufDados.notifyAll();
				}
				catch(PosException ex)
				{
				}
			}
			e = new PrinterEvent(16912);
			queuePut(e);
		}

		/**
		 * Copies at most min(buffer.length, 512) bytes, so a 20-byte buffer gets the first 20
		 * bytes. It returns true only when data was pending and buffer is non-null; a null buffer
		 * just discards the pending data.
		 */
		public boolean getPrinterData(byte[] buffer)
		{
			if(dadosLidos == false)
				return false;

			boolean auxDados;

			synchronized(bufDados)
			{
				if (buffer != null)
				{
					int tam = Math.min(buffer.length, bufDados.length);

					System.arraycopy(bufDados,0,buffer,0, tam);
				}
				dadosLidos = false;

				auxDados = (buffer != null);
			}
			return auxDados;
		}

		public void posmPrnFiscalError(short firstWord, int secondWord)
		{
			// The extension carries firstWord, which envia reads as the fiscal error code.
			PrinterEvent e = new PrinterEvent(16913, firstWord);
			queuePut(e);
		}

		public void posmPrnFiscalStatus(int secondWord)
		{
			// The extension carries secondWord; envia compares its low byte with the command byte
			// it sent.
			PrinterEvent e = new PrinterEvent(16914, secondWord);
			queuePut(e);
		}

		public void posmPrnPrinterError(short firstWord, int secondWord)
		{
			// envia has no specific branch for printer-error or status-change events, so they make
			// it recheck the printer status.
			PrinterEvent e = new PrinterEvent(16901, secondWord);
			queuePut(e);
		}

		public void posmPrnStatusChange(short firstWord, int secondWord)
		{
			PrinterEvent e = new PrinterEvent(16902);
			queuePut(e);
		}


		private Vector filaEventos = null;

		public POSPrinterListener()
		{
			filaEventos = new Vector(10,2);
		}

		/**
		 * Called at the start of each envia so events left over from earlier commands are not
		 * taken as replies.
		 */
		private void queueClear()
		{
			synchronized(filaEventos)
			{
				filaEventos.removeAllElements();
				filaEventos.notifyAll();
			}
		}

		private void queuePut(PrinterEvent evento)
		{
			synchronized(filaEventos)
			{
				filaEventos.add(evento);
				filaEventos.notifyAll();
			}

		}

		/**
		 * Returns events in arrival order and blocks until one exists; interrupts are swallowed
		 * and the wait resumes, so it only returns with an event.
		 */
		private PrinterEvent queueGet()
		{
			PrinterEvent retorno;

			synchronized(filaEventos)
			{
				while(filaEventos.isEmpty())
				try
				{
					filaEventos.wait();
				}
				catch(InterruptedException e){}

				retorno = (PrinterEvent)filaEventos.elementAt(0);
				filaEventos.removeElementAt(0);
				filaEventos.notifyAll();
			}
			return retorno;
		}

		private boolean queueIsEmpty()
		{
			synchronized(filaEventos)
			{
				return filaEventos.isEmpty();
			}
		}
	}

	/**
	 * A numeric event type plus an optional int extension that defaults to 0.
	 */
	private class PrinterEvent
	{
		private int tipo;

		private int extensao;

		public PrinterEvent(int tipo, int extensao)
		{
			setTipo(tipo);
			setExtensao(extensao);
		}

		public PrinterEvent(int tipo)
		{
			setTipo(tipo);
			setExtensao(0);
		}

		public PrinterEvent()
		{
			setTipo(0);
			setExtensao(0);
		}

		public int getTipo()
		{
			return tipo;
		}

		public int getExtensao()
		{
			return extensao;
		}

		public void setTipo(int tipo)
		{
			this.tipo = tipo;
		}

		public void setExtensao(int extensao)
		{
			this.extensao = extensao;
		}


	}

	/**
	 * Filled by versaoImpressora: 20 for fiscal version 1 or 2, 14 for version 3, otherwise left
	 * at 0.
	 */
	public int numeroAliquotas = 0;

	/**
	 * 0 means not yet known, so versaoImpressora repeats the query until a recognised version is
	 * read.
	 */
	private static int versaoHW = 0;

	/*
	 Construtor privado (Singleton): abre o arquivo CMOS, inicializa a impressora
	 e detecta o modelo da impressora fiscal presente.
	 */
	private ProtocoloImpressoraFiscalIBM() throws ExcecaoErroImpressora
	{
		try
		{
			cmos = new ArquivoDeObjetos("cmos_ibm.dat");
			// A new, empty file gets the key created before any command is saved under it.
			if(cmos.estaVazia())
			{
				cmos.insereObjeto(ULT_CMD_CRITICO_ANTES_ERRO_87, "");
			}
		}
		catch(Exception e)
		{
			CSIDebug.println("ProtocoloImpressoraFiscalIBM::ProtocoloImpressoraFiscalIBM() -> Erro criando/abrindo arquivo " +
					"'cmos_ibm.dat'");
			throw new
					ExcecaoErroImpressora(
					"PER710");
		}

		// Failures in the file setup and in device setup both surface as the same PER710
		// exception.
		if(inicializa() == false)
		{
			throw new
					ExcecaoErroImpressora(
					"PER710");
		}

		// Called to fill numeroAliquotas and versaoHW; its return value is not used here.
		versaoImpressora();
	}

	public synchronized void envia(byte[] comando, byte[] resposta, boolean cmdDocumento) throws
			ExcecaoErroImpressora
	{
		// Public entry point: always waits for the reply and is never a resend.
		envia(comando, resposta, cmdDocumento, false, true);
	}

	/**
	 * Returns the raw status word with bit 0x40 rebuilt, or 0 if the query throws.
	 */
	public synchronized long estadoImpressora()
	{
		long num = 0;
		try
		{
			resources[0].setArg("printStatus", 1);

			device.ioctl(302, resources, 1);

			num = ((Integer) resources[0].getValue()).longValue();

			// O bit 0x40 é recalculado a partir dos bits 0x20 e 0x80
			num &= ~0x40L;
			// Example: raw 0x61 drops to 0x21, and since 0x20 is set and 0x80 clear it becomes
			// 0x61 again; raw 0xE0 becomes 0xA0.
			if((num & 0x20L) != 0 &&
					(num & 0x80L) == 0)
			{
				num |= 0x40L;
			}
		}
		catch(PosException e)
		{
		}
		return num;
	}

	private boolean inicializa()
	{
		// This array is reused by every later status and version query, which is why the methods
		// that use it run under the object lock.
		resources = new PosArg[3];
		resources[0] = new PosArg();
		resources[1] = new PosArg();
		resources[2] = new PosArg();

		device.setPosmPrnDataAvailListener(ouvinte);
		device.setPosmPrnFiscalErrorListener(ouvinte);
		device.setPosmPrnFiscalStatusListener(ouvinte);
		device.setPosmPrnPrinterErrorListener(ouvinte);
		device.setPosmPrnStatusChangeListener(ouvinte);

		// These three values serve only as open parameters; the same slots are overwritten below
		// with print settings.
		resources[0].setArg("slotNumber", 1);
		resources[1].setArg("portNumber", 0x11);
		resources[2].setArg("deviceNumber", 0x38);

		try
		{
			device.open("ImpressoraFiscalIBM", "PosPrinter", resources);
		}
		catch(PosException e)
		{
			CSIDebug.println("ProtocoloImpressoraIBM::inicializa() -> erro no open");
			System.out.println(e.getMessage());
			e.printStackTrace();
			return false;
		}

		// Each step returns false at its first failure without undoing the steps that already
		// succeeded.
		try
		{
			device.ioctl(301);
			device.ioctl(306);
		}
		catch(PosException e)
		{
			CSIDebug.println("ProtocoloImpressoraIBM::inicializa() -> erro acquire/lock");
			System.out.println(e.getMessage());
			e.printStackTrace();
			return false;
		}

		try
		{
			resources[0].setArg("printMode", 4);
			resources[1].setArg("fiscalNotify", 1);
			resources[2].setArg("readTimeout", 0);
			device.ioctl(305, resources, 3);
			device.ioctl(4907);
		}
		catch(PosException e)
		{
			CSIDebug.println("ProtocoloImpressoraIBM::inicializa() -> erro configurando parâmetros");
			System.out.println(e.getMessage());
			e.printStackTrace();
			return false;
		}

		try
		{
			solicitaEstadoImpressora();
		}
		catch(PosException e)
		{
			CSIDebug.println("ProtocoloImpressoraIBM::inicializa() -> erro solicitando status");
			System.out.println(e.getMessage());
			e.printStackTrace();
			return false;
		}

		// erroPendente was just set by solicitaEstadoImpressora from the status word.
		if(erroPendente)
		{
			limpaErroPendente();
		}

		return true;
	}

	/**
	 * Only the release that brings the count to zero closes the device and clears instancia, so
	 * the next getInstancia builds a new object. If closing throws, it returns false with the
	 * count already at zero and instancia still set.
	 */
	public synchronized boolean libera()
	{
		if(contInstancias > 0)
		{
			contInstancias--;

			if(contInstancias == 0)
			{
				if(instancia != null)
				{
					try
					{
						device.ioctl(303);
						device.ioctl(304);
						device.close();

						device.setPosmPrnDataAvailListener(null);
						device.setPosmPrnFiscalErrorListener(null);
						device.setPosmPrnFiscalStatusListener(null);
						device.setPosmPrnPrinterErrorListener(null);
						device.setPosmPrnStatusChangeListener(null);
					}
					catch(Exception e)
					{
						return false;
					}
					instancia = null;
				}
			}
		}
		return true;
	}

	public synchronized void limpaErroPendente()
	{
		try
		{
			// Any failure is ignored.
			device.ioctl(4903);
		}
		catch(Exception e)
		{
		}
	}

	public static void main(String[] args)
	{
	}

	private boolean documentoPronto = false;

	private boolean erroCabecaImpressao = false;

	private boolean erroPendente = false;

	private boolean faltaPapel = false;

	private boolean impSemComunicacao = false;

	private PosArg[] resources;

	private boolean tampaAberta = false;

	private static int contInstancias = 0;

	private boolean documentoInseridoFrente = false;

	private boolean documentoInseridoTopo = false;

	/**
	 * Maps status bits to flags. Bit 0x1000 is inverted: when it is clear the printer counts as
	 * having no communication. Example: 0x1004 sets faltaPapel only, while 0 sets
	 * impSemComunicacao.
	 */
	private void atualizaFlagsEstado(int valor)
	{
		tampaAberta = (valor & 0x0001) != 0;
		erroCabecaImpressao = (valor & 0x0002) != 0;
		faltaPapel = (valor & 0x0004) != 0;
		impSemComunicacao = (valor & 0x1000) == 0;
		erroPendente = (valor & 0x0100) != 0;
		documentoInseridoTopo = (valor & 0x0010) != 0;
		documentoInseridoFrente = (valor & 0x0008) != 0;
		documentoPronto = (valor & 0x0020) != 0;
	}

	public synchronized void envia(byte[] comando, byte[] resposta) throws ExcecaoErroImpressora
	{
		envia(comando, resposta, false, false, true);
	}

	/**
	 * Locks on the class rather than the instance. If the constructor throws, the exception
	 * propagates and the count is not increased.
	 */
	public static synchronized ProtocoloImpressoraFiscalIBM getInstancia() throws ExcecaoErroImpressora
	{
		if(instancia == null)
		{
			instancia = new ProtocoloImpressoraFiscalIBM();
		}
		contInstancias++;
		return instancia;
	}

	/**
	 * Leaves the PosException to the caller; testaEstadoImpressora and inicializa each decide how
	 * to handle it.
	 */
	private void solicitaEstadoImpressora() throws PosException
	{
		resources[0].setArg("printStatus", 1);
		device.ioctl(302, resources, 1);
		atualizaFlagsEstado(((Integer) resources[0].getValue()).intValue());
	}

	private ArquivoDeObjetos cmos = null;

	private static final String ULT_CMD_CRITICO_ANTES_ERRO_87 = "UCEr87";

	/**
	 * Builds two hex digits from the high and low nibbles. Masking makes negative bytes work:
	 * (byte)0xDA gives "DA", and 0x3C gives "3C".
	 */
	private static String byteToHex(byte valor)
	{
		int d1 = valor & 0x0F;

		d1 += d1 < 10 ? '0' : 'A' - 10;

		int d2 = (valor & 0xF0) >> 4;

		d2 += d2 < 10 ? '0' : 'A' - 10;

		String ret = "" + ((char) d2) + ((char) d1);

		return ret;
	}


	private void envia(byte[] comando, byte[] resposta, boolean cmdDocumento,
			boolean reenvio, boolean comEspera) throws
			ExcecaoErroImpressora
	{
		byte cmd = comando[0];

		// Read commands wait for their reply even when comEspera is false.
		boolean cmdLeitura = (cmd == (byte)0xDA || cmd == (byte)0xDB || cmd == (byte)0xDC);

		boolean esperaResposta = cmdLeitura || comEspera;

		ExcecaoErroFiscal erroImp = null;

		// Becomes false right after the write, so any exception tells callers whether the command
		// reached the printer.
		boolean antesEnvioComando = true;

		try
		{
			CSIDebug.println("ProtocoloImpressoraFiscalIBM::envia() -> comando  0x"+byteToHex(comando[0])+
					" ("+
					(cmdLeitura == true ? "leitura" : "impressao")+")");

			// Descarta eventos e dados pendentes de comandos anteriores
			ouvinte.queueClear();

			ouvinte.getPrinterData(null);

			// Zeroed first so that bytes from a previous reply cannot be mistaken for this one.
			if(resposta != null)
			for(int i = 0; i < resposta.length; resposta[i++] = 0);

			// A status problem here throws before anything is written, with antesEnvioComando
			// still true.
			testaEstadoImpressora(antesEnvioComando, cmdDocumento, cmdLeitura);
			long inicio = System.currentTimeMillis();
			device.write(comando);
			antesEnvioComando = false;

			while(esperaResposta)
			{
				PrinterEvent qmsg = ouvinte.queueGet();
				int tipoEvento = qmsg.getTipo();

				// Dados disponíveis para leitura
				if(tipoEvento == 16912)
				{
					// Data alone does not end the wait; the loop keeps going until completion or
					// an error.
					ouvinte.getPrinterData(resposta);
					continue;
				}


				// Comando completado
				if(tipoEvento == 16914)
				{
					byte codCmd = (byte) qmsg.getExtensao();
					CSIDebug.println("ProtocoloImpressoraFiscalIBM::envia() -> Comando completado: "+byteToHex(codCmd));

					// A completion for another command is skipped; for example, after sending 0xD2
					// a completion reporting 0xD0 keeps the loop waiting.
					if(codCmd != cmd)
					continue;
				}
				// Erro fiscal
				else if(tipoEvento == 16913)
				{
					CSIDebug.println("ProtocoloImpressoraFiscalIBM::envia() -> Erro fiscal "+qmsg.getExtensao());
					// A fiscal error ends the wait and is marked as neither accepted nor
					// resendable, unlike the status errors.
					erroImp = new ExcecaoErroFiscal("PER701", antesEnvioComando, qmsg.getExtensao());
					erroImp.setComandoAceito(false);
					erroImp.setPodeReenviar(false);
					limpaErroPendente();
				}
				else
				{
					try
					{
						// If the status is fine the loop keeps waiting; otherwise it breaks with
						// erroImp still null, and the final status check below queries again and
						// throws if the condition persists.
						testaEstadoImpressora(antesEnvioComando, cmdDocumento, cmdLeitura);
						continue;
					}
					catch(ExcecaoErroImpressora e)
					{
					}
				}
				break;
			}

			if(erroImp == null)
			{
				// Only successful D2/D3 commands are saved, including ones sent through
				// enviaSemEspera.
				if(cmd == (byte)0xD2 || cmd == (byte)0xD3)
				{
					try
					{
						cmos.atualizaObjeto(ULT_CMD_CRITICO_ANTES_ERRO_87, comando);
					}
					catch(Exception e)
					{
						CSIDebug.println(
								"ProtocoloImpressoraFiscalIBM::envia() -> Erro gravacao CMOS");
					}
				}
				testaEstadoImpressora(antesEnvioComando, cmdDocumento, cmdLeitura);
				return;
			}

			if(reenvio == false)
			{
				// Error 0x57 (87) on a first attempt resends the saved command with reenvio set,
				// so a failure inside that resend cannot start another recovery. The resend's
				// outcome is only logged, and the original error is thrown either way.
				if(erroImp.getCodigoErroFiscal() == 0x57)
				{
					CSIDebug.println("ProtocoloImpressoraFiscalIBM::envia() -> Ocorreu erro 87, tentativa de recuperacao...");

					try
					{
						byte[] cmd2 = (byte[]) cmos.recuperaObjeto(ULT_CMD_CRITICO_ANTES_ERRO_87);

						try
						{
							envia(cmd2, null, false, true, true);
						}
						catch(Exception e)
						{
							CSIDebug.println(
									"ProtocoloImpressoraFiscalIBM::envia() -> Erro reenvio cmd D2/D3 (correcao erro 87)");
						}
					}
					catch(Exception e)
					{
						CSIDebug.println("ProtocoloImpressoraFiscalIBM::envia() -> Erro leitura CMOS (correcao erro 87)");
					}
				}
			}
			else
			{
				CSIDebug.println("ProtocoloImpressoraFiscalIBM::envia() -> Falha na recuperacao do erro 87!!!");
			}
			throw erroImp;
		}
		catch(PosException e)
		{
			CSIDebug.println("ProtocoloImpressoraFiscalIBM::envia() -> PosException");
			// Any device exception becomes PER721, with the flag telling whether the write had
			// already happened.
			throw new ExcecaoErroImpressoraSemComunicacao("PER721", antesEnvioComando);
		}
	}

	/**
	 * Skips the event loop unless the command is a read, but still runs the final status check
	 * after the write.
	 */
	public synchronized void enviaSemEspera(byte[] comando) throws ExcecaoErroImpressora
	{
		envia(comando, null, false, false, false);
	}

	/**
	 * Reports only the first matching condition, in the order below; if the status query itself
	 * fails, this is logged and treated as no error.
	 */
	private void testaEstadoImpressora(boolean antesEnvioComando, boolean cmdDocumento,
			boolean cmdLeitura) throws
			ExcecaoErroImpressora
	{
		try
		{
			solicitaEstadoImpressora();
		}
		catch(PosException e)
		{
			CSIDebug.println("ProtocoloImpressoraFiscalIBM::testaEstadoImpressora() -> Erro solicitando estado impressora!!!");
			return;
		}

		ExcecaoErroImpressora erro = null;

		if(tampaAberta == true)
		{
			erro = new ExcecaoErroTampaAberta("PER722", antesEnvioComando);
			// An open cover counts as an accepted command only after the write and only for
			// non-read commands.
			erro.setComandoAceito(antesEnvioComando == false && cmdLeitura == false);
		}
		else if(erroCabecaImpressao == true)
		{
			erro = new ExcecaoErroCabecaImpressao("PER726", antesEnvioComando);
			erro.setComandoAceito(false);
		}
		else if(faltaPapel == true)
		{
			erro = new ExcecaoErroProblemasPapel("PER724", antesEnvioComando);
			erro.setComandoAceito(false);
		}
		else if(impSemComunicacao == true)
		{
			erro = new ExcecaoErroImpressoraSemComunicacao("PER727", antesEnvioComando);
			erro.setComandoAceito(false);
		}
		else if(erroPendente == true)
		{
			erro = new ExcecaoErroImpressoraPendente("PER725", antesEnvioComando);
			erro.setComandoAceito(false);
		}
		else if(cmdDocumento == false &&
				(documentoInseridoTopo == true || documentoInseridoFrente == true || documentoPronto == true))
		{
			erro = new ExcecaoDocumentoInserido("PER738", antesEnvioComando);
			erro.setComandoAceito(false);
		}

		if(erro != null)
		{
			erro.setPodeReenviar(true);
			throw erro;
		}
	}

	public static boolean is3FB = false;

	/**
	 * Queries the fiscal version once, printing its name and value. An unknown value or a failed
	 * query leaves versaoHW at 0, so the next call queries again.
	 */
	public synchronized long versaoImpressora()
	{
		long num = 0;
		if(versaoHW == 0)
		{
			try
			{
				resources[0].setArg("fiscalVersion", 1);
				device.ioctl(302, resources, 1);
				System.out.println("Name = " + resources[0].getName());
				System.out.println("Value = " + ((Integer) resources[0].getValue()).intValue());
				int value = ((Integer) resources[0].getValue()).intValue();
				switch (value)
				{
				case 1:
				case 2:
					numeroAliquotas = 20;
					versaoHW = 96;
					break;
				case 3:
					numeroAliquotas = 14;
					versaoHW = 133;
					break;
				}

				is3FB = versaoHW == 1;
			}
			catch(PosException e)
			{
			}
		}
		return versaoHW;
	}

	/**
	 * Locks only during each estadoImpressora call. It polls until bit 0x01 clears, then reports
	 * whether 0x80 or 0x20 is set; for example, 0x21 keeps it polling, 0x20 gives true and 0x40
	 * alone gives false.
	 */
	public boolean docInserido()
	{
		// Aguarda o bit 0x01 ser liberado antes de verificar o documento
		while ((estadoImpressora() & 0x01L) != 0);
		return (estadoImpressora() & 0xA0L) != 0;
	}
}
