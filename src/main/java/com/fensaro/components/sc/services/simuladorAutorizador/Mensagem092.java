package com.fensaro.components.sc.services.simuladorAutorizador;

import com.fensaro.util.CSIDebug;

import java.util.Iterator;
import java.util.List;

import org.jdom.Element;

/**
 * Monta a resposta do simulador do autorizador a partir do XML recebido.
 * 
 */
public class Mensagem092 extends MensagemAutorizadorXML{

	
        /**
	 * Instância unica dessa classe
	 */
	private static Mensagem092 mensagem092 = null; 
	
	/**
	 * Método que retorna a instância unica dessa classe.
	 * 
	 * @return Mensagem092 instância unica dessa classe.
	 */
	public static Mensagem092 getInstancia(){
		// Lazy single instance. It is created on the first call and reused afterwards.
		if (mensagem092 == null)
			mensagem092 = new Mensagem092();
		return mensagem092;
	}

	
	
	
	/**
	 * Mapeia os valores de uma mensagem para montar a resposta.
	 * @param elementoRaiz
	 * @return mensagem de resposta montada.
	 */
	protected String montaMensagem(Element elementoRaiz, String cabecalho){

		Element elFilhos = null;
		
		// lista de todos os filhos do elemento raiz
		List elementos = elementoRaiz.getChildren();
		// Iterator sobre a lista acima
		Iterator it = elementos.iterator();
		
		 
		/**
		 * Dados para Resposta XML do autorizador 
		 */
		String motivoImpedimento    	= "";
		
		
		
		 // Names are matched ignoring case and other children are ignored. If motivoImpedimento
		 // repeats, the last value wins. If it is absent, the response is the header plus two
		 // spaces.
		 while (it.hasNext())
		 {
			elFilhos = (org.jdom.Element) it.next();
			String nomeFilho = elFilhos.getName();
			// verifica os dados de MensagemAutorizador
			CSIDebug.println("MapeadorPedidoXMLObject::Filhos da TAG <<papafila>> :: "+elFilhos.getName());
			if (nomeFilho.equalsIgnoreCase("motivoImpedimento"))
			{
				motivoImpedimento = getValor(elFilhos);
			}
		 }
		 
		
	    /**
		 * Preenche a mensagem resposta. 
		 */		   		
	    String resposta = cabecalho + motivoImpedimento;
	    // a resposta termina sempre com dois espaços
	    return resposta +"  ";
   
	}  
	
	
}
