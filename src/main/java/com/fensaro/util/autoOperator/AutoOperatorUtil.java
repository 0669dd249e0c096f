/*
 * Sends one text message to every phone in a list, through per-type sender objects built by
 * GerenciadorEmissorMensagemCelular and cached for the life of the class. Proxy authentication is
 * fetched first and is handed only to senders created on this call, while senders already cached
 * keep the proxy they were built with. Any exception inside the loop ends the remaining sends and
 * is only logged, so callers never see a failure.
 */
package com.fensaro.util.autoOperator;

import com.fensaro.services.communication.access.AutenticacaoProxy;
import com.fensaro.services.communication.access.GerenciadorDeAcesso;
import com.fensaro.services.communication.cellular.EmissorMensagemCelular;
import com.fensaro.services.communication.cellular.GerenciadorEmissorMensagemCelular;
import com.fensaro.util.CSIDebug;

import java.util.ArrayList;
import java.util.HashMap;

public class AutoOperatorUtil {

  //arquivo de configuracao das propriedades do proxy
  private static final String ARQUIVO_DE_PROPRIEDADES_PROXY = "proxyHttp"; 

  //constantes de login e senha para autenticacao no servidor proxy
  private static final String LOGIN_PROXY = "p2k";
  private static final String SENHA_PROXY = "k2p";
  
  //contem os emissores ja criados
  private static HashMap emissoresCelular = new HashMap();
  
  
  //envia mensagem para celular...
  protected static void enviaMensagemCelular(ArrayList fonesCelular, String mensagem) {

    CSIDebug.println("AutoOperatorUtil.enviaMensagemCelular() - INICIO");
    
    AutenticacaoProxy proxy = null;
    
    try {
      //config o proxy
      try {
        // A failure here is logged and leaves proxy null, and sending still goes on with that
        // null.
        proxy = GerenciadorDeAcesso.getInstanciaAutenticacaoProxy(ARQUIVO_DE_PROPRIEDADES_PROXY, LOGIN_PROXY, SENHA_PROXY);
      } catch (Exception e) {
        CSIDebug.println(e);
        e.printStackTrace();
      }
      
      CSIDebug.println("AutoOperatorUtil.enviaMensagemCelular() - proxy = " + proxy);
      CSIDebug.println("AutoOperatorUtil.enviaMensagemCelular() - num de celulares = "+fonesCelular.size());
      
      //pega uma lista de celulares e envia uma mensagem para cada
      for(int i=0; i<fonesCelular.size(); i++) {
        // Each entry is a String array of sender type, area code and number, e.g. {type, "11",
        // "987654321"} gives ddd 11 and numCelular 987654321; text outside the int range makes
        // parseInt throw and stops the loop.
        String[] infoCelular = (String[])fonesCelular.get(i);
        
        String tipoEmissor = infoCelular[0];
        CSIDebug.println("AutoOperatorUtil.enviaMensagemCelular() - tipoEmissor = "+tipoEmissor);
        int ddd = Integer.parseInt(infoCelular[1]);
        CSIDebug.println("AutoOperatorUtil.enviaMensagemCelular() - ddd = "+ddd);
        int numCelular = Integer.parseInt(infoCelular[2]);
        CSIDebug.println("AutoOperatorUtil.enviaMensagemCelular() - numCelular = "+numCelular);

        //cria o emissor
        EmissorMensagemCelular emissor = null;
        if(emissoresCelular.containsKey(tipoEmissor)) {
          emissor = (EmissorMensagemCelular)emissoresCelular.get(tipoEmissor);
        } else {
          emissor = GerenciadorEmissorMensagemCelular.getInstanciaEmissorMensagemCelular(tipoEmissor,proxy);
          emissoresCelular.put(tipoEmissor,emissor);
        }
        CSIDebug.println("AutoOperatorUtil.enviaMensagemCelular() - emissor = "+emissor);
        
        //vai enviar
        if(emissor!=null) {
          //envia a msg
          CSIDebug.println("AutoOperatorUtil.enviaMensagemCelular() - vai enviar...");
          emissor.envia(ddd,numCelular,null,0,0,null,mensagem);
          CSIDebug.println("AutoOperatorUtil.enviaMensagemCelular() - enviou!!!");
        }
      }
    } catch (Exception e) {
      CSIDebug.println(e);
      e.printStackTrace();
    }
    CSIDebug.println("AutoOperatorUtil.enviaMensagemCelular() - FIM");
  }
}
