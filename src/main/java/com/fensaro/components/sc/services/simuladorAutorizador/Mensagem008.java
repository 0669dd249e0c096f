/*
 * Builds a text reply from sixteen card, insurance, customer, seller and date tags under an XML
 * element, placing each value in a fixed slot and joining the slots after the header, followed by
 * two spaces. getInstancia lazily creates and returns one shared instance.
 */
package com.fensaro.components.sc.services.simuladorAutorizador;

import com.fensaro.util.CSIDebug;

import java.util.Iterator;
import java.util.List;

import org.jdom.Element;

public class Mensagem008 extends MensagemAutorizadorXML {
	/**
	 * Stays null until the first getInstancia call; the same object is returned afterwards.
	 */
	private static Mensagem008 mensagem008 = null;
	
	public static Mensagem008 getInstancia() {
		if(mensagem008 == null ) {
			mensagem008 = new Mensagem008();
		}
		
		return mensagem008;
	}
	
	/**
	 * Each child's name is compared case-insensitively against the tags below; the matching branch
	 * stores getValor's result, and a later duplicate overwrites the earlier value.
	 */
	protected String montaMensagem(Element elementoRaiz, String cabecalho) {
		List elementos = elementoRaiz.getChildren();
		Iterator it = elementos.iterator();
		
		String codigoCartao = "";
		
		String digitoCartao = "";
		
		String codigoCartaoBandeirado = "";
		
		String codigoSeguro = ""; 
		
		String descricaoSeguro = "";
		
		String valorSeguro  = "";
		
		String nomeCliente  = "";
		
		String cpf  = "";
		
		String  dataNascimento = "";
		
		String  numeroCertificado = "";
		
		String  numeroSorte = "";
		
		String  numeroSerie = "";
		
		String  codigoVendedor = "";
		
		String  nomeVendedor = "";
		
		String  dataAdesao = "";
		
		String  primeiroVencimento = "";
		
		Element elFilhos;
		
		String nomeFilho;
		
		while ( it.hasNext()){ 
			elFilhos = (Element) it.next();
			nomeFilho = elFilhos.getName();
			// Every child is logged, including ignored ones.
			CSIDebug.println("MapeadorPedidoXMLObject::Filhos da TAG <<papafila>> :: " + elFilhos.getName());
			if( nomeFilho.equalsIgnoreCase("codigoCartao")) {
				codigoCartao = getValor(elFilhos);
			} else if( nomeFilho.equalsIgnoreCase("digitoCartao")) {
				digitoCartao = getValor(elFilhos);
			} else if( nomeFilho.equalsIgnoreCase("codigoCartaoBandeirado")) {
				codigoCartaoBandeirado = getValor(elFilhos);
			} else if( nomeFilho.equalsIgnoreCase("codigoSeguro")) {
				codigoSeguro = getValor(elFilhos);
			} else if( nomeFilho.equalsIgnoreCase("descricaoSeguro")) {
				descricaoSeguro = getValor(elFilhos);
			} else if( nomeFilho.equalsIgnoreCase("valorSeguro")) {
				valorSeguro = getValor(elFilhos);
			} else if( nomeFilho.equalsIgnoreCase("nomeCliente")) {
				nomeCliente = getValor(elFilhos);
			} else if( nomeFilho.equalsIgnoreCase("cpf")) {
				cpf = getValor(elFilhos);
			} else if( nomeFilho.equalsIgnoreCase("dataNascimento")) {
				dataNascimento = getValor(elFilhos);
			} else if( nomeFilho.equalsIgnoreCase("numeroCertificado")) {
				numeroCertificado = getValor(elFilhos);
			} else if( nomeFilho.equalsIgnoreCase("numeroSorte")) {
				numeroSorte = getValor(elFilhos);
			} else if( nomeFilho.equalsIgnoreCase("numeroSerie")) {
				numeroSerie = getValor(elFilhos);
			} else if( nomeFilho.equalsIgnoreCase("codigoVendedor")) {
				codigoVendedor = getValor(elFilhos);
			} else if( nomeFilho.equalsIgnoreCase("nomeVendedor")) {
				nomeVendedor = getValor(elFilhos);
			} else if( nomeFilho.equalsIgnoreCase("dataAdesao")) {
				dataAdesao = getValor(elFilhos);
			} else if( nomeFilho.equalsIgnoreCase("primeiroVencimento")) {
				// Unlike Mensagem001, primeiroVencimento is taken from the XML as is, with no
				// override.
				primeiroVencimento = getValor(elFilhos);
			}
			
		}
		
		
		// Output order is fixed here rather than by the XML, and missing tags add nothing.
		// Example: header H with only cpf 123 and numeroSorte 7 gives H1237 and two spaces.
		String resposta = cabecalho + 
								codigoCartao +
								digitoCartao +
								codigoCartaoBandeirado +
								codigoSeguro +
								descricaoSeguro +
								valorSeguro +
								nomeCliente +
								cpf +
								dataNascimento +
								numeroCertificado +
								numeroSorte +
								numeroSerie +
								codigoVendedor +
								nomeVendedor +
								dataAdesao +
								primeiroVencimento;
		
		return  (resposta + "  ");
		
	}	
}
