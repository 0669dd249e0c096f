package com.fensaro.components.sc.services.simuladorAutorizador;

import com.fensaro.util.CSIDebug;

import java.util.Iterator;
import java.util.List;

import org.jdom.Element;

/**
 * Monta a resposta do simulador do autorizador a partir do XML recebido.
 * 
 */
public class Mensagem083 extends MensagemAutorizadorXML{

	
        /**
	 * Instância unica dessa classe
	 */
	private static Mensagem083 mensagem083 = null; 
	
	/**
	 * Método que retorna a instância unica dessa classe.
	 * 
	 * @return Mensagem083 instância unica dessa classe.
	 */
	public static Mensagem083 getInstancia(){
		// Lazy single instance. It is created on the first call and reused afterwards.
		if (mensagem083 == null)
			mensagem083 = new Mensagem083();
		return mensagem083;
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
		String saldoAtual    		= "";
		String motivoImpedimento    	= "";
		
		
		
		 // Names are matched ignoring case and a repeated name keeps its last value. A missing
		 // saldoAtual adds nothing, so motivoImpedimento moves left by that field's width.
		 while (it.hasNext())
		 {
			elFilhos = (org.jdom.Element) it.next();
			String nomeFilho = elFilhos.getName();
			// verifica os dados de MensagemAutorizador
			CSIDebug.println("MapeadorPedidoXMLObject::Filhos da TAG <<papafila>> :: "+elFilhos.getName());
			if (nomeFilho.equalsIgnoreCase("saldoAtual"))
			{
				saldoAtual = getValor(elFilhos); 
			}
			else
			if (nomeFilho.equalsIgnoreCase("motivoImpedimento"))
			{
				motivoImpedimento = getValor(elFilhos);
			}
		 }
		 
		
	    /**
		 * Preenche a mensagem resposta. 
		 */		   		
	    String resposta = cabecalho + saldoAtual + motivoImpedimento;
	    // a resposta termina sempre com dois espaços
	    return resposta +"  ";
   
	}  
	
	
}
