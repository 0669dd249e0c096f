/*
 * Builds the reply text for a product-list message. montaMensagem finds the root child named
 * produtos (any case) and passes it to processaAtributosTagProdutos, which flattens each product
 * and its parameter children into one string, prefixed by the product count at width 3. The result
 * follows the given header and ends with two spaces, and getInstancia hands out one shared
 * instance.
 */
package com.fensaro.components.sc.services.simuladorAutorizador;

import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.util.Iterator;
import java.util.List;

import org.jdom.Element;

public class Mensagem999 extends MensagemAutorizadorXML
{
    /**
     * Created on the first getInstancia call and returned by every later call.
     */
    private static Mensagem999 mensagem999 = null;

    /**
     * Metodo de acesso da instancia
     * 
     * @return a instancia de Mensagem999
     */
    public static Mensagem999 getInstancia()
    {
        if(mensagem999 == null)
        	mensagem999 = new Mensagem999();
        
        return mensagem999;
    }
    
    protected String montaMensagem(Element elementoRaiz, String cabecalho)
    {
        List elementos = elementoRaiz.getChildren();
        
        Iterator it = elementos.iterator();
        
        String produtos = "";
        
        while (it.hasNext())
        {
        		Element elFilhos = (Element) it.next();
            
            String nomeFilho = elFilhos.getName();
            
            CSIDebug.println("MapeadorPedidoXMLObject::Filhos da TAG <<papafila>> :: " + elFilhos.getName());
            
            // If several produtos children exist, only the last one's text is kept; with none, the
            // reply is the header and two spaces.
            if(nomeFilho.equalsIgnoreCase("produtos"))
            {
            	produtos  = processaAtributosTagProdutos(elFilhos);
            }

        }
        //Armazena a String final a ser retornada.
		  String resposta = cabecalho + produtos;
        
        resposta += "  ";
        
        return resposta;
    }
    /**
     * Every direct child counts as a product, whatever its name. For each product the output gets
     * its valor attribute, followed by valor, tipoParametro and valorParametro from each of its
     * children, joined with no separators.
     */
    private String processaAtributosTagProdutos(Element elFilhos)
    {
    	String resposta = "";
    	List elementosCon = elFilhos.getChildren();
        Iterator itCon = elementosCon.iterator();
        int quantidade = 0;
        String qtdMsg = "";
        String valor = "";
        Iterator itFilhos = null;
        Element elementoFilho = null;
        String valorFilho = "";
        String tipoParametro = "";
        String valorParametro = "";
        String respostaFilho = "";
        
        
		  while (itCon.hasNext())
		  {
				Element elFilhosRotSeg = (Element)itCon.next();
		      quantidade ++;
		      // getAttributeValue gives null for a missing attribute, and string concatenation
		      // then writes the text null into the reply.
		      valor  = elFilhosRotSeg.getAttributeValue(VALOR);
		     
		      itFilhos = elFilhosRotSeg.getChildren().iterator();
		      
		      while(itFilhos.hasNext())
		      {
		      	elementoFilho = (Element) itFilhos.next();
		      	valorFilho = elementoFilho.getAttributeValue(VALOR);
		      	tipoParametro = elementoFilho.getAttributeValue(TIPO_PARAMETRO);
		      	valorParametro = elementoFilho.getAttributeValue(VALOR_PARAMETRO);
					respostaFilho += valorFilho + tipoParametro + valorParametro;
		      }
		      resposta += valor + respostaFilho;
		      // Cleared after each product so one product's parameters are not carried into the
		      // next.
		      respostaFilho = "";
		  }  
		 // For two products, the count 2 is passed with width 3, and that text is placed before
		 // both products' data.
		 qtdMsg = StringUtil.completeNumberZERO(quantidade,3); 
	    resposta = qtdMsg + resposta;
    	
    	return resposta;
    }
}
