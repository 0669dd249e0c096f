/*
 * Builds the flat response string for message 036 from an XML element. montaMensagem walks the
 * root's direct children, copies the value of each recognised tag into its own local slot through
 * the inherited getValor, and then joins the header and all slots in one fixed order. All working
 * data lives in locals, so repeated calls on the shared instance from getInstancia do not carry
 * values over.
 */
package com.fensaro.components.sc.services.simuladorAutorizador;

import com.fensaro.util.CSIDebug;

import java.util.Iterator;
import java.util.List;

import org.jdom.Element;

public class Mensagem036 extends MensagemAutorizadorXML
{
	/**
	 * Shared instance, created lazily; stays null until the first getInstancia call.
	 */
	private static Mensagem036 mensagem036 = null;

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static Mensagem036 getInstancia() 
	{
		if(mensagem036 == null)
			mensagem036 = new Mensagem036();
		return mensagem036;
	}

	protected String montaMensagem(Element elementoRaiz, String cabecalho)
	{
		// Only direct children of the root are visited; elements nested below them are not read
		// here.
		List elementos  = elementoRaiz.getChildren();
		Iterator it = elementos.iterator();

		//Elemento filho
		Element elFilhos;
		String nomeFilho;

		String resposta;
		// Every slot starts empty, so a tag missing from the XML adds nothing to the output rather
		// than a placeholder.
		String nsu = "";
		String nomeCliente = "";
		String valorPrincipal = "";
		String valorIOC = "";
		String valorFinanciado = "";
		String planoPagamento = "";
		String valorPrestacao = "";
		String primeiroVencimento = "";
		String ultimoVencimento = "";
		String valorTAC = "";
		String encargosFinanceiros = "";
		String valorFinanciamento = "";
		String taxaJurosMes = "";
		String taxaJurosAno = "";
		String numeroContrato = "";
		String motivoImpedimento = "";
		String valorSeguro = "";
		String numeroCertificado = "";
		String codigoSeguro = "";
		String codigoCartao = "";
		String digitoCartao = "";
		String codigoCartaoBandeirado = "";
		String taxaCET = "";
		String codigoProdutoCredito =  "";
		
		//Processando tag por tag
		while(it.hasNext())
		{
			//Mensagem
			elFilhos = (Element)it.next();
			nomeFilho = elFilhos.getName();
	
			//Debug
			CSIDebug.println("MapeadorPedidoXMLObject::Filhos da TAG <<papafila>> :: " + elFilhos.getName());
	
			// Tag names are matched ignoring case, so "valorTac" also matches "VALORTAC". A
			// repeated tag overwrites the earlier value, so the last one wins, and unrecognised
			// tags are skipped. The tag "produtosCredito" feeds the codigoProdutoCredito slot.
			if(nomeFilho.equalsIgnoreCase("nsu"))
				nsu = getValor(elFilhos);
			else if(nomeFilho.equalsIgnoreCase("nomeCliente"))
				nomeCliente = getValor(elFilhos);
			else if(nomeFilho.equalsIgnoreCase("valorPrincipal"))
				valorPrincipal = getValor(elFilhos);
			else if(nomeFilho.equalsIgnoreCase("valorIOC"))
				valorIOC = getValor(elFilhos);
			else if(nomeFilho.equalsIgnoreCase("valorFinanciado"))
				valorFinanciado = getValor(elFilhos);
			else if(nomeFilho.equalsIgnoreCase("planoPagamento"))
				planoPagamento = getValor(elFilhos);
			else if(nomeFilho.equalsIgnoreCase("valorPrestacao"))
				valorPrestacao = getValor(elFilhos);
			else if(nomeFilho.equalsIgnoreCase("primeiroVencimento"))
				primeiroVencimento = getValor(elFilhos);
			else if(nomeFilho.equalsIgnoreCase("ultimoVencimento"))
				ultimoVencimento = getValor(elFilhos);
			else if(nomeFilho.equalsIgnoreCase("valorTac"))
				valorTAC = getValor(elFilhos);
			else if(nomeFilho.equalsIgnoreCase("encargosFinanceiros"))
				encargosFinanceiros = getValor(elFilhos);
			else if(nomeFilho.equalsIgnoreCase("valorFinanciamento"))
				valorFinanciamento = getValor(elFilhos);
			else if(nomeFilho.equalsIgnoreCase("taxaJurosMes"))
				taxaJurosMes = getValor(elFilhos);
			else if(nomeFilho.equalsIgnoreCase("taxaJurosAno"))
				taxaJurosAno = getValor(elFilhos);
			else if(nomeFilho.equalsIgnoreCase("numeroContrato"))
				numeroContrato = getValor(elFilhos);
			else if(nomeFilho.equalsIgnoreCase("motivoImpedimento"))
				motivoImpedimento = getValor(elFilhos);
			else if(nomeFilho.equalsIgnoreCase("valorSeguro"))
				valorSeguro = getValor(elFilhos);
			else if(nomeFilho.equalsIgnoreCase("numeroCertificado"))
				numeroCertificado = getValor(elFilhos);
			else if(nomeFilho.equalsIgnoreCase("codigoSeguro"))
				codigoSeguro = getValor(elFilhos);
			else if(nomeFilho.equalsIgnoreCase("codigoCartao"))
				codigoCartao = getValor(elFilhos);
			else if(nomeFilho.equalsIgnoreCase("digitoCartao"))
				digitoCartao = getValor(elFilhos);
			else if(nomeFilho.equalsIgnoreCase("codigoCartaoBandeirado"))
				codigoCartaoBandeirado = getValor(elFilhos);
			else if(nomeFilho.equalsIgnoreCase("taxaCET"))
				taxaCET = getValor(elFilhos);
			else if(nomeFilho.equalsIgnoreCase("produtosCredito"))
				codigoProdutoCredito = getValor(elFilhos);
		}
		// Output order is fixed here and does not follow the order of the tags in the XML; for
		// example, a taxaCET tag placed before nsu still comes out after it.
		resposta = cabecalho + nsu + nomeCliente + valorPrincipal + valorIOC + 
		valorFinanciado + planoPagamento + valorPrestacao + primeiroVencimento + 
		ultimoVencimento + valorTAC + encargosFinanceiros + valorFinanciamento + 
		taxaJurosMes + taxaJurosAno + numeroContrato + motivoImpedimento + valorSeguro + 
		numeroCertificado + codigoSeguro + codigoCartao + digitoCartao+ 
		codigoCartaoBandeirado + taxaCET + codigoProdutoCredito;
		// Two spaces are always appended after the last field.
		return  resposta += "  ";
	}
}
