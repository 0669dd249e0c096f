/*
 * Controls a cash drawer by sending commands through the ProtocoloDataregis instance obtained in
 * the constructor. abrir sends "N" and estaAberta sends "R". Each one reads byte 3 of the reply
 * and compares it with the open signal chosen by sinalNormal. esperaFechar polls estaAberta until
 * the drawer is closed or the time limit runs out. Printer errors are wrapped as
 * ExcecaoPerifericos with codes PER12 (open), PER13 (read) and PER14 (wait for close). main shows
 * the expected order: construct, habilita, abrir, esperaFechar, liberaRecursos.
 */
package com.fensaro.devices.dataregis;

import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ExcecaoErroInicializacaoPeriferico;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.Gaveta;
import com.fensaro.devices.generic.ExcecaoPortaSerial;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIDebug;

public class GavetaDataregis extends Gaveta implements ConstantesProtocoloDataregis
{
	/** Instancia do protocolo */
	private ProtocoloDataregis protocolo;

	/** Flag que informa se o sinal da gaveta eh normal ou invertido */
	public boolean sinalNormal;

	/**
	 * Desabilita a gaveta
	 */
	public void desabilita() throws ExcecaoPerifericos
	{
		setHabilitado(false);
	}

	/**
	 * Habilita a gaveta
	 */
	public void habilita() throws ExcecaoPerifericos
	{
		setHabilitado(true);
	}

	/**
	 * Devolve recursos para o sistema operacional
	 */
	public void liberaRecursos()
	{
		protocolo.fecharComunicacao();
	}

	/**
	 * Exemplo de uso
	 */
	public static void main(String args[])
	{
		// The program needs exactly two arguments: the serial port name and the signal type
		// (NORMAL or INVERTIDO).
		if (args.length != 2)
		{
			System.out.println("Por favor, especifique o nome da porta serial ");
			System.out.println("e o tipo do sinal da gaveta na linha de comando.");
			System.out.println("Exemplos: java com.fensaro.devices.dataregis.GavetaDataregis COM1 NORMAL");
			System.out.println("          java com.fensaro.devices.sweda.GavetaDataregis COM2 INVERTIDO");
			System.exit(1);
		}

		try
		{
			System.out.println("Instanciando gaveta...");
			// The line settings are fixed at 9600 baud, 8 data bits, no parity and 1 stop bit;
			// only the port and the signal type come from the command line.
			Gaveta g = new GavetaDataregis(args[0], "9600", "8", "N", "1", args[1]);
			g.habilita();
			if (g.estaAberta())
				System.out.println("A gaveta ja' esta' aberta");
			else
				System.out.println("Abrindo a gaveta...");
			g.abrir();
			try
			{
				Thread.sleep(1000);
			}
			catch (InterruptedException ie)
			{
			}
			System.out.print("Feche a gaveta...");
			// The limit is 1,000,000 ms; esperaFechar throws PER14 if the drawer is still open
			// after that.
			g.esperaFechar(1000000);
			System.out.println("Fechada!");

			g.liberaRecursos();
			System.out.println("Recursos liberados");
		}
		catch (ExcecaoLocal e)
		{
			System.out.println("ERRO!!!!");
			e.printStackTrace();
		}
	}

	/**
	 * Abre a gaveta
	 * Lanca uma ExcecaoPerifericos caso a gaveta nao consiga ser aberta
	 */
	public void abrir() throws ExcecaoPerifericos
	{
		RetornoIF rc = new RetornoIF();
		try
		{
			// timeout de 8s para a abertura da gaveta
			rc = protocolo.envia("N", CMD_COMUM, 8000);
		}
		catch (ExcecaoErroImpressora e)
		{
			ExcecaoPerifericos le = new ExcecaoPerifericos(this, "PER12", e);
			throw le;
		}

		// A reply of 'S' in byte 3 means open when the signal is normal, and 'N' means open when
		// it is inverted; any other byte counts as not opened and gives PER12.
		byte sinalAberta = sinalNormal ? (byte) 'S' : (byte) 'N';
		boolean gavetaAberta = rc.resposta[3] == sinalAberta;

		if (!gavetaAberta)
			throw new ExcecaoPerifericos(this, "PER12");
	}

	/**
	 * Metodo chamado para informar que o usuario pode continuar com o programa somente	apos fechar a gaveta fisicamente.
	 */
	public void esperaFechar(int tempoMaximo) throws ExcecaoPerifericos
	{
		final int TEMPO_ESPERA = 500; // 500ms

		boolean aberta = estaAberta();
		while (aberta && tempoMaximo > 0)
		{
			// Each wait is at most 500 ms, so a limit of 1200 ms gives waits of 500, 500 and 200
			// ms, with a status read after each one.
			int espera = (tempoMaximo > TEMPO_ESPERA) ? TEMPO_ESPERA : tempoMaximo;
			try
			{
				Thread.sleep(espera);
			}
			catch (InterruptedException ie)
			{
			}
			tempoMaximo -= espera;
			try
			{
				aberta = estaAberta();
			}
			catch (ExcecaoPerifericos e)
			{
				// A read failure while polling is reported as PER14 with its cause; a failure on
				// the first read before the loop comes out of estaAberta as PER13.
				throw new ExcecaoPerifericos(this, "PER14", e);
			}
		}

		if (aberta)
			throw new ExcecaoPerifericos(this, "PER14");
	}

	public boolean estaAberta() throws ExcecaoPerifericos
	{
		boolean gavetaAberta = false;
		RetornoIF rt;

		try
		{
			// The status read has a 300 ms timeout, much shorter than the 8 s used when opening.
			rt = protocolo.envia("R", CMD_LEITURA, 300);
			byte sinalAberta = sinalNormal ? (byte) 'S' : (byte) 'N';
			gavetaAberta = rt.resposta[3] == sinalAberta;
			return gavetaAberta;
		}
		catch (ExcecaoErroImpressora e)
		{
			ExcecaoPerifericos le = new ExcecaoPerifericos(this, "PER13", e);
			throw le;

		}
	}

	public GavetaDataregis(String serial, String baudRatio, String dataBits, String parity, String stopBits, String tipoSinal) throws ExcecaoLocal
	{
		try
		{
			protocolo = ProtocoloDataregis.getInstanciaProtocolo(serial, baudRatio, dataBits, parity, stopBits);
		}
		catch (ExcecaoPortaSerial e)
		{
			throw new ExcecaoErroInicializacaoPeriferico(this, e.getCodigo(), e);
		}
		protocolo.fecharComunicacao();

		// Any value other than "INVERTIDO" means a normal signal, with case and surrounding spaces
		// ignored, so " invertido " gives false and "NORMAL" or "" give true; a null value throws
		// NullPointerException.
		sinalNormal = !(tipoSinal.trim().toUpperCase().equals("INVERTIDO"));

		CSIDebug.println("** GAVETA EM IMPRESSORA SWEDA IFS-7000-II 1.0");
	}

}
