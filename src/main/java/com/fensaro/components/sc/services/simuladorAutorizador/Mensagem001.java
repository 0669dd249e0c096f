/*
 * Builds a flat text reply from an XML element's children: each recognised tag fills its own slot,
 * and the slots are joined after the caller's header in one fixed order, followed by two spaces.
 * getInstancia hands out one shared instance. montaMensagem also reads a six-character due date
 * from the original message, and that date overrides the primeiroVencimento tag when it parses.
 */
package com.fensaro.components.sc.services.simuladorAutorizador;

import com.fensaro.util.CSIDebug;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.jdom.Element;

public class Mensagem001 extends MensagemAutorizadorXML {
	/**
	 * Stays null until the first getInstancia call; the same object is returned afterwards.
	 */
	private static Mensagem001 mensagem001 = null;
	
	public static Mensagem001 getInstancia() {
		if(mensagem001 == null ) {
			mensagem001 = new Mensagem001();
		}
		
		return mensagem001;
	}
	
	/**
	 * Tag names are matched case-insensitively and values come from getValor; a repeated tag keeps
	 * its last value, and an absent tag leaves its slot empty.
	 */
	protected String montaMensagem(Element elementoRaiz, String cabecalho, String mensagemOriginal) {
		List elementos = elementoRaiz.getChildren();
		Iterator it = elementos.iterator();
		
		String valorPrestacao = "";
		
		String primeiroVencimento = "";
		
		String numeroContrato = "";
		
		String taxaJurosMes = "";
		
		String taxaJurosAno = "";
		
		Element elFilhos;
		
		String nomeFilho;
		
		String valorJurosFinanciamento = "";
		
		String valorTributo = "";
		
		String nomeCliente = "";
		
		String indicadorLiberacao = "";
		
		String motivoImpedimento = "";
		
		String codigoCartao = "";
		
		String digitoCartao = "";
		
		String cartaoBandeirado = "";
		
		String modalidadeVenda = "";
		
		String taxaCET = "";
		
		String limiteDisponivel = "";
		
		String limiteDisponivelNovoRotativo = "";
		
		// Takes characters 90 to 95 of the trimmed original message; a trimmed message shorter
		// than 96 characters makes substring throw here, before the try below.
		String dataVencimentoOriginal = mensagemOriginal.trim().substring(90, 96);
		
		// Falls back to "000000" when the original due date cannot be parsed
		try{
			// The Date(String) constructor serves only as a parse check; the created object is
			// discarded.
			new Date(dataVencimentoOriginal);
		} catch (Exception e) {
			dataVencimentoOriginal = "000000";
		}
	
		while ( it.hasNext()){ 
			elFilhos = (Element) it.next();
			nomeFilho = elFilhos.getName();
			// Logs every child name, including tags that match no branch.
			CSIDebug.println("MapeadorPedidoXMLObject::Filhos da TAG <<papafila>> :: " + elFilhos.getName());
			if( nomeFilho.equalsIgnoreCase("valorPrestacao")) {
				valorPrestacao = getValor(elFilhos);	
			} else if( nomeFilho.equalsIgnoreCase("primeiroVencimento")) {
				primeiroVencimento = getValor(elFilhos);
				// A parsed original date replaces the XML value, but only when a
				// primeiroVencimento child exists; without that tag the slot stays empty.
				if(!dataVencimentoOriginal.equals("000000")) {
					primeiroVencimento = dataVencimentoOriginal;
				}
			} else if( nomeFilho.equalsIgnoreCase("numeroContrato")) {
				numeroContrato = getValor(elFilhos);
			} else if( nomeFilho.equalsIgnoreCase("taxaJurosMes")) {
				taxaJurosMes = getValor(elFilhos);
			} else if( nomeFilho.equalsIgnoreCase("taxaJurosAno")) {
				taxaJurosAno = getValor(elFilhos);
			} else if( nomeFilho.equalsIgnoreCase("valorJurosFinanciamento")) {
				valorJurosFinanciamento = getValor(elFilhos);
			} else if( nomeFilho.equalsIgnoreCase("valorTributo")) {
				valorTributo = getValor(elFilhos);
			} else if( nomeFilho.equalsIgnoreCase("nomeCliente")) {
				nomeCliente = getValor(elFilhos);
			} else if( nomeFilho.equalsIgnoreCase("indicadorLiberacao")) {
				indicadorLiberacao = getValor(elFilhos);
			} else if( nomeFilho.equalsIgnoreCase("motivoImpedimento")) {
				motivoImpedimento = getValor(elFilhos);
			} else if( nomeFilho.equalsIgnoreCase("codigoCartao")) {
				codigoCartao = getValor(elFilhos);
			} else if( nomeFilho.equalsIgnoreCase("digitoCartao")) {
				digitoCartao = getValor(elFilhos);
			} else if( nomeFilho.equalsIgnoreCase("codigoCartaoBandeirado")) {
				cartaoBandeirado = getValor(elFilhos);
			} else if( nomeFilho.equalsIgnoreCase("modalidadeVenda")) {
				modalidadeVenda = getValor(elFilhos);
			} else if( nomeFilho.equalsIgnoreCase("taxaCET")) {
				taxaCET = getValor(elFilhos);
			} else if( nomeFilho.equalsIgnoreCase("limiteDisponivel")) {
				limiteDisponivel = getValor(elFilhos);
			} else if( nomeFilho.equalsIgnoreCase("limiteDisponivelNovoRotativo")) {
				limiteDisponivelNovoRotativo = getValor(elFilhos);
			}
		}
		
		// Slot order is set here, not by the order of tags in the XML, and an empty slot adds
		// nothing. Example: header H with valorPrestacao 0100 and numeroContrato 55 only gives
		// H010055 plus two spaces.
		String resposta = cabecalho + 
							valorPrestacao +
							primeiroVencimento +
							numeroContrato +
							taxaJurosMes +
							taxaJurosAno +
							valorJurosFinanciamento +
							valorTributo +
							nomeCliente +
							indicadorLiberacao +
							motivoImpedimento +
							codigoCartao +
							digitoCartao +
							cartaoBandeirado +
							modalidadeVenda +
							taxaCET +
							limiteDisponivel +
							limiteDisponivelNovoRotativo;
 
		return  (resposta + "  ");
		
	}	
}
