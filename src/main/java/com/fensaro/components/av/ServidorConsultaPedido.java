/*
 * Starts a TCP/IP order-query server on this machine's IP address, using the single command-line
 * argument as the service identifier and TratadorConsultaPedido as the request handler. It stays
 * up until one character is read from standard input, then exits.
 */
package com.fensaro.components.av;

import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.access.GerenciadorDeAcesso;

import java.io.InputStreamReader;
import java.net.InetAddress;

public class ServidorConsultaPedido
{
  public ServidorConsultaPedido()
  {
  }

  public static void main( String[] args )
  {
    try
    {
        String idServico = "";
        
        String endServidor;
        // Exactly one argument, the service identifier, is accepted; any other count prints the
        // usage text and exits with status 0.
        if( args.length == 1 )
        { 
          idServico = args[0];        
        }
        else
        {
            System.out.println("Uso:");
            System.out.println("[comando.bat] [porta_servidor]");
            System.out.println("Exemplo:");
            System.out.println("serverinfopedidos 6002");          
            
            System.exit(0);
        }
    	// The server is bound to the local host's IP address as resolved by InetAddress.
    	endServidor = InetAddress.getLocalHost().getHostAddress();

        Host hostLocal = new Host(endServidor);
        Servico servicoLocal = new Servico(hostLocal,idServico);

        GerenciadorDeAcesso.getInstanciaServidor("TCP/IP",servicoLocal,new TratadorConsultaPedido(),500);
        System.out.println("Servidor servidorConsultaPedido no ar!");
        // Read blocks until one character arrives on standard input; any exception along the way
        // is only printed.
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
