/*
 * Builds a text reply from the motivoImpedimento, codigoCartao, digitoCartao,
 * codigoCartaoBandeirado and modalidadePagamento children of an XML element, appending them after
 * the header in that order plus two trailing spaces; getInstancia returns one lazily created
 * shared instance.
 */
package com.fensaro.components.sc.services.simuladorAutorizador;

import com.fensaro.util.CSIDebug;

import java.util.Iterator;
import java.util.List;

import org.jdom.Element;

public class Mensagem004 extends MensagemAutorizadorXML {
	private static Mensagem004 mensagem004 = null;
	
	public static Mensagem004 getInstancia() {
		if(mensagem004 == null ) {
			mensagem004 = new Mensagem004();
		}
		
		return mensagem004;
	}
	
	protected String montaMensagem(Element elementoRaiz, String cabecalho) {
		List elementos = elementoRaiz.getChildren();
		Iterator it = elementos.iterator();
		
		String motivoBloqueio = "";
		
		String codigoCartao = "";
		
		String digitoCartao = "";
		
		String cartaoBandeirado = "";
		
		String modalidadePagamento = "";
		
		Element elFilhos;
		
		String nomeFilho;
		
		while ( it.hasNext()){ 
			elFilhos = (Element) it.next();
			nomeFilho = elFilhos.getName();
			CSIDebug.println("MapeadorPedidoXMLObject::Filhos da TAG <<papafila>> :: " + elFilhos.getName());
			// The motivoImpedimento tag fills the motivoBloqueio slot.
			if( nomeFilho.equalsIgnoreCase("motivoImpedimento")) {
				motivoBloqueio = getValor(elFilhos);	
			} else if( nomeFilho.equalsIgnoreCase("codigoCartao")) {
				codigoCartao = getValor(elFilhos);
			} else if( nomeFilho.equalsIgnoreCase("digitoCartao")) {
				digitoCartao = getValor(elFilhos);
			} else if( nomeFilho.equalsIgnoreCase("codigoCartaoBandeirado")) {
				cartaoBandeirado = getValor(elFilhos);
			} else if( nomeFilho.equalsIgnoreCase("modalidadePagamento")) {
				modalidadePagamento = getValor(elFilhos);
			}
			
		}
		
		// Absent tags contribute empty strings, and other tags, including the limit tags, only
		// reach the debug log.
		String resposta = cabecalho + 
							motivoBloqueio +
							codigoCartao +
							digitoCartao +
							cartaoBandeirado +
							modalidadePagamento;
		
		return  (resposta + "  ");
		
	}	
	
}
