/*
 * Builds a text reply from the motivoImpedimento, card, modalidadePagamento and limit tags under
 * an XML element, joining their values after the header in a fixed order with two trailing spaces;
 * getInstancia lazily creates one shared instance.
 */
package com.fensaro.components.sc.services.simuladorAutorizador;

import com.fensaro.util.CSIDebug;

import java.util.Iterator;
import java.util.List;

import org.jdom.Element;

public class Mensagem002 extends MensagemAutorizadorXML {
	/**
	 * Stays null until the first getInstancia call.
	 */
	private static Mensagem002 mensagem002 = null;
	
	public static Mensagem002 getInstancia() {
		if(mensagem002 == null ) {
			mensagem002 = new Mensagem002();
		}
		
		return mensagem002;
	}
	
	/**
	 * Tag names match case-insensitively; unmatched tags are only logged, and a repeated tag keeps
	 * its last value.
	 */
	protected String montaMensagem(Element elementoRaiz, String cabecalho) {
		List elementos = elementoRaiz.getChildren();
		Iterator it = elementos.iterator();
		
		String motivoImpedimento = "";
		
		String codigoCartao = "";
		
		String digitoCartao = "";
		
		String cartaoBandeirado = "";
		
		String modalidadePagamento = "";
		
		String limiteDisponivel = "";
		
		String limiteDisponivelNovoRotativo = "";
		
		Element elFilhos;
		
		String nomeFilho;
		
		while ( it.hasNext()){ 
			elFilhos = (Element) it.next();
			nomeFilho = elFilhos.getName();
			CSIDebug.println("MapeadorPedidoXMLObject::Filhos da TAG <<papafila>> :: " + elFilhos.getName());
			if( nomeFilho.equalsIgnoreCase("motivoImpedimento")) {
				motivoImpedimento = getValor(elFilhos);	
			} else if( nomeFilho.equalsIgnoreCase("codigoCartao")) {
				codigoCartao = getValor(elFilhos);
			} else if( nomeFilho.equalsIgnoreCase("digitoCartao")) {
				digitoCartao = getValor(elFilhos);
			} else if( nomeFilho.equalsIgnoreCase("codigoCartaoBandeirado")) {
				cartaoBandeirado = getValor(elFilhos);
			} else if( nomeFilho.equalsIgnoreCase("modalidadePagamento")) {
				modalidadePagamento = getValor(elFilhos);
			} else if( nomeFilho.equalsIgnoreCase("limiteDisponivel")) {
				limiteDisponivel = getValor(elFilhos);
			} else if( nomeFilho.equalsIgnoreCase("limiteDisponivelNovoRotativo")) {
				limiteDisponivelNovoRotativo = getValor(elFilhos);
			}
			
		}
		
		// A missing tag adds nothing, so every later value starts earlier in the reply. For
		// example, header H with only codigoCartao 123 yields H123 followed by two spaces.
		String resposta = cabecalho + 
							motivoImpedimento +
							codigoCartao +
							digitoCartao +
							cartaoBandeirado +
							modalidadePagamento +
							limiteDisponivel +
							limiteDisponivelNovoRotativo;
			
		
		return  (resposta + "  ");
		
	}	
	
}
