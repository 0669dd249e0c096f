/*
 * Issues serial numbers over a connection from a counter kept in a local file. While holding the
 * shared controller's lock, run reads the stored number, gives it to the controller to send, and
 * then stores the number plus one. If the file is missing, it is first seeded with 1, so the first
 * request sends 1 and leaves 2 for the next one.
 */
package com.fensaro.components.av;

import com.fensaro.services.communication.access.Conector;
import com.fensaro.services.communication.access.ExcecaoConexaoNaoEstabelecida;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * ThreadControleNumSerialAV.java
 * 
 * Esta thread é responsável pelo controle de númeração 
 * de série dos computadores que rodam o AV
 * 
 */
public class ThreadControleNumSerialAV extends Thread
{
	private Conector conexao;
	/**
	 * Shared across threads; run locks on it so two requests never read the same stored number.
	 */
	private TratadorControleNumSerialAV controlador;
	/**
	 * Relative path, resolved against the process working directory.
	 */
	private static final String caminhoArqNumSerial = "numSerialAV";

	public ThreadControleNumSerialAV(Conector con, TratadorControleNumSerialAV controlador)
	{
		this.conexao = con;
		this.controlador = controlador;
	}
	
	public void run()
	{
        OutputStream saida = null;
        
        try
		{
			saida = conexao.getFluxoSaida();
            System.out.println("Saida OK");
		}
		catch (ExcecaoConexaoNaoEstabelecida ecne)
		{
			System.out.println("ThreadControleNumSerialAV::run->Erro na conex\u00e3o.");
			ecne.printStackTrace();
			return;
		}
        System.out.println("Antes do sync!");
        synchronized(controlador)
        {
        System.out.println("Dentro do sync!------------");
		File arquivoNumSerial = new File(caminhoArqNumSerial);
		
		if(!arquivoNumSerial.exists())
        {
        	System.out.println("Arquivo nao existe.");
			try
			{
				arquivoNumSerial.createNewFile();
				FileOutputStream fosInicial = new FileOutputStream(arquivoNumSerial);
				DataOutputStream dosInicial = new DataOutputStream(fosInicial);
				// Seeds the counter so the read below always finds an int.
				dosInicial.writeInt(1);
				dosInicial.close();
				fosInicial.close();
				
			}
			catch (FileNotFoundException fnfe)
			{ 
				fnfe.printStackTrace();
			}
			catch (IOException ioe)
			{
				ioe.printStackTrace();
			} 
        }
		try
		{
			FileInputStream fisSerial = new FileInputStream(arquivoNumSerial);
			DataInputStream disSerial = new DataInputStream(fisSerial);
            System.out.println("Antes do readInt.");
			// Reads the next number to hand out, stored as a four-byte big-endian int.
			int ultimoSerial = disSerial.readInt();
            System.out.println("Depois do readInt: " + ultimoSerial);
			disSerial.close();
			fisSerial.close();
            this.controlador.setNumSerial(ultimoSerial);
            System.out.println("Antes de enviar mensagem.");
            // The incremented value is written only after this send succeeds; an IOException here
            // skips the write, so the same number is issued again on the next request.
            this.controlador.enviaMensagem(saida);
            System.out.println("Depois de enviar mensagem.");
			FileOutputStream fosSerial = new FileOutputStream(arquivoNumSerial);
			DataOutputStream dosSerial = new DataOutputStream(fosSerial); 
			// Example: sending 5 stores 6 for the next request.
			ultimoSerial++;
			dosSerial.writeInt(ultimoSerial);
			dosSerial.close();
			fosSerial.close();
		}
		catch (FileNotFoundException fnfe)
		{ 
			fnfe.printStackTrace();
		}
		catch (IOException ioe)
		{
			ioe.printStackTrace();
		}  
        System.out.println("Saindo do sync");
        }
        System.out.println("Saiu do sync---------\t");
	}
}
