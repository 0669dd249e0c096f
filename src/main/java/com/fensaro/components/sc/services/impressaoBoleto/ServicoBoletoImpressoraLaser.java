/*
 * Starts a TCP/IP listener for boleto printing. The no-argument inicializaServico reads the port
 * from ParametrosGerais under PORTA_BOLETOS and calls the int overload to build servicoLocal for
 * this host's address. Only then does it register a server with GerenciadorDeAcesso, with a new
 * TratadorImpressaoBoleto as handler; this order is required because servicoLocal is passed in.
 * Both results are kept in static fields.
 */
package com.fensaro.components.sc.services.impressaoBoleto;

import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.access.GerenciadorDeAcesso;
import com.fensaro.services.communication.access.Servidor;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.CSIDebug;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class ServicoBoletoImpressoraLaser {

	
	static Servico servicoLocal;
	
	static Servidor servidorIntegracaoCadastro;
	
	static String PORTA_BOLETOS = "PORTA_BOLETOS";
	
	private static String ERRO_PORTA_INVALIDA = "SDIPIE36";
	public static void inicializaServico() throws ExcecaoLocal {
    try{

      String porta = ParametrosGerais.getDescricao(PORTA_BOLETOS);
      inicializaServico(Integer.parseInt(porta));

      TratadorImpressaoBoleto tratadorImpressaoBoleto = new TratadorImpressaoBoleto();

      servidorIntegracaoCadastro = GerenciadorDeAcesso.getInstanciaServidor(
        "TCP/IP",
        servicoLocal,
        tratadorImpressaoBoleto,
        500);
         

    }catch(NumberFormatException nfe) {
      // A configured port that is not an integer is reported as ExcecaoParametroInvalido carrying
      // ERRO_PORTA_INVALIDA.
      throw new ExcecaoParametroInvalido(ERRO_PORTA_INVALIDA);
    }
	}
	public static void inicializaServico(int porta) throws ExcecaoLocal {
		CSIDebug.println("ServicoBoletoImpressoraLaser::inicializaServico - INICIO");

		CSIDebug.println("ServicoBoletoImpressoraLaser::inicializaServico - porta = " + porta);
    String endServidor = "";
    try{
      // If the local host cannot be resolved, the error is only printed and the Host is built from
      // endServidor's initial value.
      endServidor = InetAddress.getLocalHost().getHostAddress();
    }catch (UnknownHostException e){
      e.printStackTrace();
    }
		Host hostLocal = new Host(endServidor);
		
		servicoLocal = new Servico(hostLocal, Integer.toString(porta));
		
		CSIDebug.println("ServicoBoletoImpressoraLaser::inicializaServico - FIM (servico inicializado)");
	}
  
  public static void main(String[] args){

    try{
      ServicoBoletoImpressoraLaser.inicializaServico();
    }catch(NumberFormatException e){
      e.printStackTrace();
    }catch(ExcecaoObjetoInexistente e){
      e.printStackTrace();
    }catch(ExcecaoLocal e){
      e.printStackTrace();
    }
  }
	
}
