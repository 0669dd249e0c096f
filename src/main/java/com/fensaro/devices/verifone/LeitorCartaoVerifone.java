/*
 * Reads magnetic card tracks on a Verifone pinpad through the ProtocoloVerifone singleton, which
 * PinVerifone also uses. usandoProtocolo records who holds the device: 0 for free, 1 for this
 * reader. habilita claims it only when it is free, resets the pinpad and wakes the worker thread.
 * The worker shows the card message and sends a read packet. It waits for the reply, acknowledges
 * it, splits the tracks, and reports them through cartaoLido or PER74 through erroOcorrido.
 * liberaRecursos ends the worker and closes the port only when no user holds the device.
 */
package com.fensaro.devices.verifone;

import com.fensaro.devices.EventoLeitorCartao;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.LeitorCartao;
import com.fensaro.devices.generic.ExcecaoPortaSerial;
import com.fensaro.services.exceptions.ExcecaoInteiroInvalido;

public class LeitorCartaoVerifone extends LeitorCartao implements Runnable
{
	Thread leitor;
	private boolean leitorFinalizado = false;
	private ProtocoloVerifone leitorFisico;
	/**
	 * Seconds as text; it is parsed on every read and multiplied by 1000, so "30" gives 30000 ms.
	 */
	private String timeOut;
	/**
	 * Reused command buffer that is refilled before each read.
	 */
	private final byte[] array = new byte[5];
	private String msgCartao;
	private String msgPrompt;
	/**
	 * Track 2 starts after the first INI_T2; track 1 starts after the next INI_T1. FIM_T ends
	 * track 1 and has the same value as INI_T1.
	 */
	private static final char INI_T2 = 0X2e;
	private static final char INI_T1 = 0X1C;
	private static final char FIM_T = 0X1C;
	private boolean threadPronta;

	public LeitorCartaoVerifone(String porta,
											String speed,
											String databits,
											String parity,
											String stopbits,
											String timeout,
											String msgCartao,
											String msgOcioso) throws ExcecaoPerifericos
	{
		super();
		this.msgCartao = msgCartao;
		msgPrompt = msgOcioso;
		timeOut = timeout;
		leitorFisico = ProtocoloVerifone.getInstancia();
		try
		{
			leitorFisico.abrirComunicacao(porta, speed, databits, parity, stopbits);
		}
		catch (ExcecaoPortaSerial e)
		{
			// Any serial failure while opening the port becomes PER61.
			throw new ExcecaoPerifericos(this, "PER61", e);
		}
		leitorFisico.setIdlePrompt(this, msgPrompt);
		leitor = new Thread(this);
		leitor.start();
		// Busy-waits until the worker sets threadPronta, so the constructor returns only once the
		// thread is running its loop.
		while (!threadPronta)
		{
			;
		}
	}

	public synchronized void desabilita() throws ExcecaoPerifericos
	{
		// Releases the device only if this reader holds it (value 1), and sets the cancel flag for
		// any command in progress; a claim by another user stays untouched.
		if (leitorFisico.getUsandoProtocolo() == 1)
		{
			leitorFisico.setCancelaEnvioComando(true);
			leitorFisico.setUsandoProtocolo(0);
		}
		setHabilitado(false);
		notifyAll();
	}

	/**
	 * Only tracks 1 to 3 are accepted; any other number throws PER62.
	 */
	public void desabilitaTrilha(int numTrilha) throws ExcecaoInteiroInvalido, ExcecaoPerifericos
	{
		switch (numTrilha)
			{
				case 1 :
					trilha1Habilitada = false;
					break;
				case 2 :
					trilha2Habilitada = false;
					break;
				case 3 :
					trilha3Habilitada = false;
					break;
				default :
					throw new ExcecaoInteiroInvalido("PER62");
			}
	}

	public synchronized void habilita() throws ExcecaoPerifericos
	{
		// Throws PER86 when any user holds the device, including this reader, so a second habilita
		// without desabilita fails.
		if (leitorFisico.getUsandoProtocolo() != 0)
		{
			throw new ExcecaoPerifericos(this, "PER86");
		}
		// The device is claimed and the cancel flag cleared before the reset, so the worker's next
		// command is not cancelled.
		leitorFisico.setUsandoProtocolo(1);
		leitorFisico.setCancelaEnvioComando(false);
		leitorFisico.resetPinpad(this);
		setHabilitado(true);
		notifyAll();
	}

	public void habilitaTrilha(int numTrilha) throws ExcecaoInteiroInvalido, ExcecaoPerifericos
	{
		switch (numTrilha)
			{
				case 1 :
					trilha1Habilitada = true;
					break;
				case 2 :
					trilha2Habilitada = true;
					break;
				case 3 :
					trilha3Habilitada = true;
					break;
				default :
					throw new ExcecaoInteiroInvalido("PER62");
			}
	}

	/**
	 * A repeated call returns at once because of leitorFinalizado.
	 */
	public synchronized void liberaRecursos() throws ExcecaoPerifericos
	{
		if (leitorFinalizado)
		{
			return;
		}
		desabilita();
		leitorFinalizado = true;
		notifyAll();
		// After desabilita, a value still non-zero means another user holds the device, so the
		// port is left open for it.
		if (leitorFisico.getUsandoProtocolo() == 0)
		{
			leitorFisico.resetPinpad(this);
			leitorFisico.fecharComunicacao();
		}
	}

	public void run()
	{
		while (!leitorFinalizado)
		{
			threadPronta = true;
			while (!getHabilitado())
			{
				synchronized (this)
				{
					try
					{
						// Waits with no timeout; habilita, desabilita and liberaRecursos wake it.
						wait();
					}
					catch (InterruptedException ex)
					{
					}
				}
				if (leitorFinalizado)
				{
					return;
				}
			}
			try
			{
				if (getHabilitado())
				{
					leitorFisico.showMessage(this, msgCartao);
					array[0] = 0X02;
					array[1] = 0X51;
					array[2] = 0X34;
					array[3] = 0X30;
					array[4] = 0X03;
					byte[] rsp = leitorFisico.enviaPacoteRespostaBuffer(this, array, Long.parseLong(timeOut) * 1000);
					// With no reply, the pinpad is reset and the enabled flag stays true, so the
					// loop sends the read command again.
					if (rsp == null)
					{
						leitorFisico.resetPinpad(this);
					}
					else
					{
						byte[] b = new byte[] { 0X02, 0X5A, 0X31, 0X03};
						leitorFisico.enviaPacote(this, b);
						String str = new String(rsp);
						// The reply must have more than 3 characters and start with "81";
						// otherwise the error is PER74.
						if ((str.length() > 3) && (str.substring(0, 2).equals("81")))
						{
							// If INI_T2 is absent, indexOf gives -1 and the whole reply is taken.
							String t2 = str.substring(str.indexOf(INI_T2) + 1);
							int i1 = t2.indexOf(INI_T1);
							String t1;
							if (i1 == -1)
							{
								t1 = "";
							}
							else
							{
								// For a remainder "X INI_T1 Y FIM_T Z", track 2 becomes X and
								// track 1 becomes Y.
								t1 = t2.substring(i1 + 1);
							}
							t2 = t2.substring(0, i1);
							i1 = t1.indexOf(FIM_T);
							if (i1 != -1)
							{
								t1 = t1.substring(0, i1);
							}
							// Track 3 is always reported empty.
							String trilha3 = "";
							if (!trilha1Habilitada)
							{
								t1 = "";
							}
							if (!trilha2Habilitada)
							{
								t2 = "";
							}
							// Track 2 is blanked when disabled, so a disabled track 2 always ends
							// in PER74.
							if (t2.equals(""))
							{
								erroOcorrido("PER74");
							}
							else
							{
								cartaoLido(t1, t2, trilha3);
							}
						}
						else
						{
							erroOcorrido("PER74");
						}
						// Only the enabled flag is cleared; the device claim of 1 remains until
						// desabilita runs.
						setHabilitado(false);
					}
				}
			}
			catch (ExcecaoPerifericos ex)
			{
				// The enabled flag is unchanged here, so the read is retried on the next loop.
				erroOcorrido("PER83");
			}
			catch (StringIndexOutOfBoundsException e)
			{
			}
		}
	}

	/**
	 * Manual test: the port comes from args[0], with 1200 baud, 7 data bits, parity "E", 1 stop
	 * bit and a 30-second timeout.
	 */
	public static void main(String[] args)
	{
		try
		{
			LeitorCartao leitor =
				new LeitorCartaoVerifone(
					args[0],
					"1200",
					"7",
					"E",
					"1",
					"30",
					"PASSE UM CARTAO ",
					"*SEJA BEM VINDO*");
			leitor.habilita();
			System.out.println("Passe um cartao no pin: ");
			EventoLeitorCartao ev = (EventoLeitorCartao)leitor.leValor();
			if (!ev.getCartaoComErro())
			{
				System.out.println(
					"Trilha 1 = '" 
					+ ev.getTrilha1() 
					+ "'\nTrilha 2 = '" 
					+ ev.getTrilha2() 
					+ "'\nTrilha 3 = '"
					+ ev.getTrilha3());
			}
			else
			{
				System.out.println("Erro! Codigo = " + ev.getErroCodigo());
			}
			leitor.desabilita();
			leitor.liberaRecursos();
		}
		catch (Exception e)
		{
			System.out.println("Exceção ocorreu.");
		}
		System.out.println("Saindo do main()");
	}
}
