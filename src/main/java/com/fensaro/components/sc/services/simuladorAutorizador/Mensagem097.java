/*
 * Builds the reply text for one message type from a parsed XML element. montaMensagem scans the
 * root's direct children and takes the getValor-formatted value of the child named
 * motivoImpedimento. It returns the given header, then that value, then two spaces, and
 * getInstancia hands out one shared instance.
 */
package com.fensaro.components.sc.services.simuladorAutorizador;

import com.fensaro.util.CSIDebug;

import java.util.Iterator;
import java.util.List;

import org.jdom.Element;

public class Mensagem097 extends MensagemAutorizadorXML
{
    /**
     * Created on the first getInstancia call and returned by every later call.
     */
    private static Mensagem097 mensagem097 = null;

    /**
     * Metodo de acesso da instancia
     * 
     * @return a instancia de Mensagem097
     */
    public static Mensagem097 getInstancia()
    {
        if(mensagem097 == null)
            mensagem097 = new Mensagem097();
        
        return mensagem097;
    }

    protected String montaMensagem(Element elementoRaiz, String cabecalho)
    {
        List elementos = elementoRaiz.getChildren();
        
        Iterator it = elementos.iterator();
        
        String motivoImpedimento = "";
        
        while (it.hasNext())
        {
        		Element elFilhos = (Element) it.next();
            
            String nomeFilho = elFilhos.getName();
            CSIDebug.println("MapeadorPedidoXMLObject::Filhos da TAG <<papafila>> :: " + elFilhos.getName());
             
            
            // The name match ignores case; if several children match, the last one's value wins,
            // and with none the reply is just the header plus two spaces.
            if(nomeFilho.equalsIgnoreCase(MOTIVO_IMPEDIMENTO))
            {
            	motivoImpedimento  = getValor(elFilhos);
            }
        }
        
        
		  String resposta = cabecalho + motivoImpedimento;
        
        resposta += "  ";

        return resposta;
    }
}
