package com.fensaro.devices.sweda;

import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.Gaveta;
import com.fensaro.devices.generic.ExcecaoPortaSerial;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIDebug;

/**
 * Drives a cash drawer through the Sweda printer's serial protocol.
 */
public class GavetaSwedaIFS7000_2 extends Gaveta implements ConstantesProtocoloSweda
{
	/**
	 * Protocolo responsável pela comunicação com o dispositivo.
	 */
	private ProtocoloSweda protocolo;
	/**
	 * Set from the constructor's signal type; when false, the drawer's status byte is read with
	 * '1' and '0' swapped.
	 */
	private boolean sinalNormal;
	private int versaoECF;
	
	
	/**
	 * Executa a finalização do equipamento.
	 */
  public void desabilita() throws ExcecaoPerifericos
	{
		if (getHabilitado())
		{
			// The port is closed only while the drawer is enabled, so a second call does nothing.
			protocolo.fecharComunicacao();
			setHabilitado(false);
		}
	}
  
	
	/**
	 * Inicializa o equipamento.
	 */
	public void habilita() throws ExcecaoPerifericos
	{
    try
    {
      protocolo.abrirComunicacao();
      setHabilitado(true);
    }
    catch (ExcecaoPortaSerial e)
    {
      throw new ExcecaoPerifericos(this, e.getCodigo(), e);
    }
	}


	/**
	 * Função chamada para liberar qualquer recurso do dispositivo.
	 */
  public void liberaRecursos()
	{
		// Closes the port whether or not the drawer is enabled.
		protocolo.fecharComunicacao();
	}


	/**
	 * Construtor padrão.
	 */
	public GavetaSwedaIFS7000_2(String serial, String baudRate, String dataBits, String parity, String stopBits, String tipoSinal) throws ExcecaoLocal
	{
		// Instancia o protocolo Sweda.
		protocolo = ProtocoloSweda.getInstanciaProtocolo(serial, baudRate, dataBits, parity, stopBits);
		versaoECF = protocolo.getVersaoECF();

		// Any value other than "INVERTIDO", with case and surrounding spaces ignored, selects the
		// normal signal; a null value throws NullPointerException.
		sinalNormal = !tipoSinal.trim().toUpperCase().equals("INVERTIDO");
		
    // Version 2 prints as 1.0 and any other value as 0.3.
    CSIDebug.println(new StringBuffer("** GAVETA EM IMPRESSORA SWEDA IFS-7000-II v").append(versaoECF==2?"1.0":"0.3").append(" **").toString());
	}


	/**
	 * Envia um comando para abrir a gaveta de valores.
	 */
	public void abrir()	throws ExcecaoPerifericos
	{
		RetornoIF rc = null;

		// Tenta abrir a gaveta até 5 vezes
		for (int i=0; i<5; i++)
		{
			// Command "42" expects a 7-byte reply and waits up to 10000 ms.
			rc = protocolo.sweda("42", 7, false, 10000);
			
			// Verifica o caso da leitura falhar.
			if ((rc.codRet == RET_OCUPADA) && (rc.resposta.length != 7))
				break;

			try { ProtocoloSweda.testaRetornoIF(rc); }
			catch (ExcecaoErroImpressora e) { e.printStackTrace(); break; }

			// Byte 5 of the reply holds the drawer signal and byte 2 must be 0x47; the drawer
			// counts as open only when both match.
			char codRet = sinalNormal ? '0' : '1';
			if ((rc.resposta[2]==0x47) && (rc.resposta[5]==codRet))
				return; // A gaveta está aberta.

			// Pauses 300 ms between the five attempts; an interrupt just shortens the pause.
			try { Thread.sleep(300); } catch (Exception e) {}
		}
		
		// Não conseguiu abrir a gaveta.
		throw new ExcecaoPerifericos(this, "PER12");
	}


	/**
	 * Espera a gaveta ser fechada, podendo ser informado um tempo em ms que a gaveta pode permanecer aberta.
	 */
	public void esperaFechar(int tempoMaximo) throws ExcecaoPerifericos
	{
		// The state is read once before the loop, so a drawer already closed returns at once even
		// when the timeout is 0.
		boolean aberta = estaAberta();

		// Enquanto o tempo não esgota, verifica se a gaveta foi fechada.
		while (aberta && (tempoMaximo > 0))
		{
			// Aguarda no máximo 500 ms por vez, sem passar do tempo restante.
			int espera = (tempoMaximo > 500) ? 500 : tempoMaximo;
			// An interrupted sleep still subtracts the full step, so the total wait never goes
			// beyond tempoMaximo.
			try { Thread.sleep(espera); } catch (java.lang.InterruptedException e) {}
			tempoMaximo -= espera;

			// Verifica se a gaveta está aberta.
			try { aberta = estaAberta(); } catch (ExcecaoPerifericos e) { throw new ExcecaoPerifericos(this, "PER14", e); }
		}

		// Estourou o tempo...
		if (aberta)
    	throw new ExcecaoPerifericos(this, "PER14");
	}
	
	
	/**
	 * Verifica se a gaveta está aberta. Em caso de erro, exceção.
	 */
	public boolean estaAberta() throws ExcecaoPerifericos
	{
		// Command "43" only reads the drawer signal; a failed read or printer error becomes PER13
		// instead of a false result.
		RetornoIF rc = null;
		
		// Pega o sinal da gaveta
		rc = protocolo.sweda("43", 7, false, 10000);
		
		// Verifica o caso da leitura falhar.
		if ((rc.codRet == RET_OCUPADA) && (rc.resposta.length != 7))
			throw new ExcecaoPerifericos(this, "PER13");
		
		try { ProtocoloSweda.testaRetornoIF(rc); }
    catch (ExcecaoErroImpressora e) { throw new ExcecaoPerifericos(this, "PER13", e); }

    char codRet = sinalNormal ? '0' : '1';
		// Only byte 5 decides the state here, unlike abrir, which also checks byte 2.
		if (rc.resposta[5]==codRet)
			return true; // A gaveta está aberta.

		return false; // A gaveta está fechada.
	}
}
