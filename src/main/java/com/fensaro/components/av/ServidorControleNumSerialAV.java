/*
 * Starts a TCP/IP serial-number control server on this machine's IP address, with
 * TratadorControleNumSerialAV handling requests, and keeps it up until one character is read from
 * standard input.
 */
package com.fensaro.components.av;

import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.access.GerenciadorDeAcesso;

import java.io.InputStreamReader;
import java.net.InetAddress;

public class ServidorControleNumSerialAV
{
  public ServidorControleNumSerialAV()
  {
  }

  public static void main( String[] args )
  {
    try
    {
        // The service identifier comes from the PORTA_SERVER_SERIAL general parameter, so
        // command-line arguments are ignored.
        String idServico = ParametrosGeraisPDV.getDescricao("PORTA_SERVER_SERIAL");

    	String endServidor = InetAddress.getLocalHost().getHostAddress();
        Host hostLocal = new Host(endServidor);
        Servico servicoLocal = new Servico(hostLocal,idServico);

        // Registers the handler for this service, after which the process waits on standard input;
        // any exception is only printed.
        GerenciadorDeAcesso.getInstanciaServidor("TCP/IP",servicoLocal,new TratadorControleNumSerialAV(),500);
        System.out.println("Servidor no ar!");
        InputStreamReader input = new InputStreamReader(System.in);
        // Aguarda uma tecla para encerrar o servidor
        input.read();
        System.out.println("Servidor fora do ar!");
        System.exit(0);
    }
    catch( Exception e )
    {
      e.printStackTrace();
    }
  }
}
