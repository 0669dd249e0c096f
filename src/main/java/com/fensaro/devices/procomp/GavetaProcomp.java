/*
 * Drives a Gaveta through the shared ProtocoloProcomp connection that the constructor opens. abrir
 * sends the open command, then polls estaAberta until it reports open or 5 s pass. esperaFechar
 * polls in steps of at most 500 ms until the Gaveta reports closed or the time runs out.
 * estaAberta reads one status bit and reads its meaning from the polarity stored in sinalNormal.
 */
package com.fensaro.devices.procomp;

import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ExcecaoErroInicializacaoPeriferico;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.Gaveta;
import com.fensaro.devices.generic.ExcecaoPortaSerial;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIDebug;

public class GavetaProcomp extends Gaveta implements ConstantesProtocoloProcomp {

	private ProtocoloProcomp protocolo;
	public boolean sinalNormal;

	public GavetaProcomp(String serial, String baudRatio, String dataBits, String parity, String stopBits, String tipoSinal)
		throws ExcecaoLocal
	{
		// Only "INVERTIDO", in any case and with surrounding spaces ignored, gives false; "NORMAL"
		// or any other text gives true.
		sinalNormal = ! tipoSinal.trim().toUpperCase().equals("INVERTIDO");
	
		try {
			protocolo = ProtocoloProcomp.getInstanciaProtocolo();
			protocolo.abrirComunicacao( serial, baudRatio, dataBits, parity, stopBits );
		}
		catch(ExcecaoPortaSerial e) {
			throw new ExcecaoErroInicializacaoPeriferico(this, e.getCodigo(), e);
		}
		
		CSIDebug.println(">>> GAVETA EM IMPRESSORA PROCOMP");
	}

	public static void main(String[] args) {
		
		if (args.length < 2) {
			System.out.print("Por favor, especifique o nome da porta serial ");
			System.out.println("e o tipo do sinal (NORMAL/INVERTIDO) na");
			System.out.println("linha de comando.");
			System.out.println("Exemplo: java com.fensaro.devices.urano.GavetaUranoLogger2 COM1 NORMAL");
			System.exit(1);
		}
		
		String[] params = {"com.fensaro.devices.procomp.GavetaProcomp", args[0], "9600", "8", "N", "2", args[1]};
		Gaveta.main(params);
	}

	public void abrir() throws ExcecaoPerifericos {
		
		RetornoIF rc = new RetornoIF();
		String abreGaveta = "24028";
		
		// If envia throws, the error is only printed, and the check below sees the RetornoIF
		// created above.
		try {
			rc = protocolo.envia(abreGaveta.getBytes(), true, 30000);
		} catch (ExcecaoErroImpressora e2) {
			e2.printStackTrace();
		}
		
		// Fails here only when codRet is RET_OCUPADA and the reply is not 7 bytes long; any other
		// result goes on to polling.
		if( rc.codRet == ConstantesProtocoloProcomp.RET_OCUPADA && rc.resposta.length!=7)
			throw new ExcecaoPerifericos(this, "PER12");
		
		final int TEMPO_LIMITE = 5000;
		long marcador = System.currentTimeMillis();
		
		// The time limit is checked before each 400 ms sleep and the state after it, so a Gaveta
		// that never opens is polled about 13 times before PER12.
		do {
			if( (System.currentTimeMillis()-marcador) >= TEMPO_LIMITE )
				throw new ExcecaoPerifericos(this, "PER12");
			
			try {
				Thread.sleep(400);
			}
			catch(Exception e) {}
		} while( ! estaAberta() );
	}

	public void esperaFechar(int tempoMaximo) throws ExcecaoPerifericos {
		boolean aberta = estaAberta();

		while( aberta && tempoMaximo > 0 ) {
			// Sleeps at most 500 ms at a time; for example, tempoMaximo 1200 gives sleeps of 500,
			// 500 and 200, with a status read after each.
			int espera = (tempoMaximo>500 ? 500 : tempoMaximo);
			
			try {
				Thread.sleep(espera);
			}
			catch(InterruptedException e) {}
			
			tempoMaximo -= espera;
			
			try {
				aberta = estaAberta();
			}
			catch(ExcecaoPerifericos e) {
				throw new ExcecaoPerifericos(this, "PER14", e);
			}
		}
		
		if( aberta )
			throw new ExcecaoPerifericos(this, "PER14");
	}

	public boolean estaAberta() throws ExcecaoPerifericos {
		
		try {
			byte[] status = protocolo.leStatus();
			// codRet is the bit value that means open: 1 for normal polarity and 0 for inverted.
			int codRet = (sinalNormal ? 1 : 0);
			int resposta;

			for(int i=0; i<status.length; i++){
				CSIDebug.println("GavetaProcomp::estaAberta()::resp ---> " + ((status[i]&0x02)>0));
			}
			
			// Bit 0x02 of the third status byte carries the state; a reply shorter than 3 bytes
			// throws and is reported as PER13 below.
			if( (status[2]&0x02)>0 ) {
				resposta = 1;
				CSIDebug.println("GavetaProcomp::entrou no primeiro if");
			}
			else {
				resposta = 0;
				CSIDebug.println("GavetaProcomp::entrou no segundo if");
			}
			
			if( resposta == codRet )
				return true;
			else
				return false;
		
		}
		catch(Exception e) {
			CSIDebug.println("Segundo erro da gavera !!");
			throw new ExcecaoPerifericos(this, "PER13", e);
		}
	}

	public void desabilita() throws ExcecaoPerifericos {
		setHabilitado(false);
	}

	public void habilita() throws ExcecaoPerifericos {
		setHabilitado(true);
	}

	public void liberaRecursos() {
		protocolo.fecharComunicacao();
	}
}
