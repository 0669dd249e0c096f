/*
 * Builds the flat response string for message 062. montaMensagem reads the card and document tags
 * of the root's direct children through the inherited getValor. It passes the produtosFinanceiros
 * group to processaAtributosTagProdutosFinanceiros, which returns a count followed by one record
 * per product, taken from its attributes. The header, the simple fields and that block are joined
 * in one fixed order, and two spaces are appended.
 */
package com.fensaro.components.sc.services.simuladorAutorizador;

import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.util.Iterator;
import java.util.List;

import org.jdom.Element;

public class Mensagem062 extends MensagemAutorizadorXML
{
	/**
	 * Shared instance, created lazily by getInstancia.
	 */
	private static Mensagem062 mensagem062 = null;

	/**
	 * Creates the instance on the first call and returns that same object afterwards.
	 */
	public static Mensagem062 getInstancia() 
	{
		if(mensagem062 == null)
			mensagem062 = new Mensagem062();
		return mensagem062;
	}

	protected String montaMensagem(Element elementoRaiz, String cabecalho)
	{
		List elementos  = elementoRaiz.getChildren();
		Iterator it = elementos.iterator();

		//Elemento filho
		Element elFilhos;
		String nomeFilho;
		
		String resposta;
		// Slots default to empty, so an absent produtosFinanceiros tag adds no count block at all.
		String produtosFinanceiros = "";
		String codigoCartao = "";
		String digitoCartao = "";
		String codigoCartaoBandeirado = "";
		String tipoDocumento = "";
		String numeroDocumento = "";
		String ufDocumento = "";
		
		//Processando tag por tag
		while(it.hasNext())
		{
			//Mensagem
			elFilhos = (Element)it.next();
			nomeFilho = elFilhos.getName();
	
			/* Debug */
			CSIDebug.println("MapeadorPedidoXMLObject::Filhos da TAG <<papafila>> :: " + elFilhos.getName());
	
			// Names are matched ignoring case; a repeated tag keeps the last value, and unknown
			// tags are skipped.
			if(nomeFilho.equalsIgnoreCase("codigoCartao"))
				codigoCartao = getValor(elFilhos);
			else if(nomeFilho.equalsIgnoreCase("digitoCartao"))
				digitoCartao = getValor(elFilhos);
			else if(nomeFilho.equalsIgnoreCase("codigoCartaoBandeirado"))
				codigoCartaoBandeirado = getValor(elFilhos);
			else if(nomeFilho.equalsIgnoreCase("tipoDocumento"))
				tipoDocumento = getValor(elFilhos);
			else if(nomeFilho.equalsIgnoreCase("numeroDocumento"))
				numeroDocumento = getValor(elFilhos);
			else if(nomeFilho.equalsIgnoreCase("ufDocumento"))
				ufDocumento = getValor(elFilhos);
			else if(nomeFilho.equalsIgnoreCase("produtosFinanceiros"))
				produtosFinanceiros = processaAtributosTagProdutosFinanceiros(elFilhos);
		}
		// The product block always comes last, even if produtosFinanceiros appears first in the
		// XML.
		resposta = cabecalho + codigoCartao + digitoCartao + codigoCartaoBandeirado + tipoDocumento + 
			numeroDocumento + ufDocumento + produtosFinanceiros;
		return  resposta += "  ";
	}
	
	/**
	 * Processa as tags de produtos financeiros
	 * @param elFilhos - Elemento com as tags concatenadas
	 * @return String - resposta
	 */
	private String processaAtributosTagProdutosFinanceiros(Element elFilhos)
	{
		String resposta = "";
		int quantidade = 0;
		String qtdProdutosFinanceiros;

		List elementosCon = elFilhos.getChildren();
		Iterator itCon = elementosCon.iterator();

		Element elFilhosRotSeg;

		String codigoProdutoFinanceiro = "";
		String descricaoProdutoFinanceiro = ""; 
		String valorTotal = ""; 
		String qtdParcelaMin = "";
		String qtdParcelaMax = ""; 
		String periodoCobertura = ""; 
		String publicoDestino = ""; 

		// Each product record uses the width arguments 6, 50, 10, 3, 3, 3 and 1, which sum to 76.
		// The attributes are "codigo", "descricao" and "valor" rather than the names of the local
		// variables.
		while(itCon.hasNext())
		{
			elFilhosRotSeg = (Element)itCon.next();
			quantidade++;

			//Pegando o valor dos atributos das tags 
			codigoProdutoFinanceiro = elFilhosRotSeg.getAttributeValue("codigo");
			descricaoProdutoFinanceiro = elFilhosRotSeg.getAttributeValue("descricao");
			valorTotal = elFilhosRotSeg.getAttributeValue("valor");
			qtdParcelaMin = elFilhosRotSeg.getAttributeValue("qtdParcelaMin");
			qtdParcelaMax = elFilhosRotSeg.getAttributeValue("qtdParcelaMax");
			periodoCobertura = elFilhosRotSeg.getAttributeValue("periodoCobertura");
			publicoDestino = elFilhosRotSeg.getAttributeValue("publicoDestino");

			//Para preencher com zeros a esquerda
			resposta +=  StringUtil.completeStringZERO(codigoProdutoFinanceiro, 6) + StringUtil.completeStringCHAR(descricaoProdutoFinanceiro, 50) +
			StringUtil.completeStringZERO(valorTotal, 10) + StringUtil.completeStringZERO(qtdParcelaMin, 3) + StringUtil.completeStringZERO(qtdParcelaMax, 3) +
			StringUtil.completeStringZERO(periodoCobertura, 3) + StringUtil.completeStringCHAR(publicoDestino, 1);
		}

		//Para preencher com zeros a esquerda
		qtdProdutosFinanceiros = StringUtil.completeNumberZERO(quantidade, 3);

		//Preparando resposta para ser enviada
		resposta = qtdProdutosFinanceiros + resposta;

		// The result is the three-digit count followed by the records; for example, two products
		// give 3 + 2 × 76 = 155 characters when each field fills its width exactly.
		return resposta;
	}
}
