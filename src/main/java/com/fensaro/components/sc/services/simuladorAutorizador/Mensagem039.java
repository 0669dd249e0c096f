/*
 * Builds the flat response string for message 039, which mixes simple text fields with three kinds
 * of repeating groups. montaMensagem scans the root's direct children and reads plain tags through
 * the inherited getValor. It hands msgPromocionais, msgIntroducao and msgBoleto to
 * processaAtributosTagMsg, contratos to processaAtributosTagContratos and parcelas to
 * processaAtributosTagParcelas. Each helper returns a count of the group's child elements followed
 * by one entry per child, so the caller can splice the block in like any other field. The header
 * and all parts are then joined in one fixed order, and two spaces are appended.
 */
package com.fensaro.components.sc.services.simuladorAutorizador;

import com.fensaro.info.datas.Data;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.util.Iterator;
import java.util.List;

import org.jdom.Element;

public class Mensagem039 extends MensagemAutorizadorXML
{
	/**
	 * Shared instance, created lazily by getInstancia.
	 */
	private static Mensagem039 mensagem039 = null;

	/**
	 * Creates the instance on the first call and returns that same object afterwards.
	 */
	public static Mensagem039 getInstancia() 
	{
		if(mensagem039 == null)
			mensagem039 = new Mensagem039();
		return mensagem039;
	}

	protected String montaMensagem(Element elementoRaiz, String cabecalho)
	{
		List elementos  = elementoRaiz.getChildren();
		Iterator it = elementos.iterator();

		//Elemento filho
		Element elFilhos;
		String nomeFilho;
		
		String resposta;
		// All slots default to empty. A missing repeating group therefore contributes nothing at
		// all, not even a count prefix, because its helper is never called.
		String codigoCartao = "";
		String digitoCartao = "";
		String nomeCliente = "";
		String endereco = "";
		String bairro = "";
		String municipio = "";
		String cep = "";
		String uf = "";
		String telefone = "";
		String lojaOrigem = "";
		String ddd = "";
		String limiteDisponivel = "";
		String msgPromocionais = "";
		String contratos = "";
		String parcelas = "";
		String msgIntroducao = "";
		String msgBoleto = "";
		String numeroBanco = "";
		String digitoBanco = "";
		String nomeBanco = "";
		String aceite = "";
		String carteira = "";
		String usoBanco = "";
		String taxaCobranca = "";
		String valorImpressaoBoleto = "";
		String moeda = "";
		String cip = "";
		String especieDocumento = "";
		String codigoCartaoBandeirado = "";
		
		//Processando tag por tag
		while(it.hasNext())
		{
			//Mensagem
			elFilhos = (Element)it.next();
			nomeFilho = elFilhos.getName();
	
			/* Debug */
			CSIDebug.println("MapeadorPedidoXMLObject::Filhos da TAG <<papafila>> :: " + elFilhos.getName());
	
			// Names are compared ignoring case, and unrecognised tags are skipped. A repeated tag
			// replaces the earlier result, so two contratos tags keep only the last block. The
			// three message groups share one helper and so have the same layout.
			if(nomeFilho.equalsIgnoreCase("codigoCartao"))
				codigoCartao = getValor(elFilhos);
			else if(nomeFilho.equalsIgnoreCase("digitoCartao"))
				digitoCartao = getValor(elFilhos);
			else if(nomeFilho.equalsIgnoreCase("nomeCliente"))
				nomeCliente = getValor(elFilhos);
			else if(nomeFilho.equalsIgnoreCase("lojaOrigem"))
				lojaOrigem = getValor(elFilhos);
			else if(nomeFilho.equalsIgnoreCase("endereco"))
				endereco = getValor(elFilhos);
			else if(nomeFilho.equalsIgnoreCase("bairro"))
				bairro = getValor(elFilhos);
			else if(nomeFilho.equalsIgnoreCase("municipio"))
				municipio = getValor(elFilhos);
			else if(nomeFilho.equalsIgnoreCase("uf"))
				uf = getValor(elFilhos);
			else if(nomeFilho.equalsIgnoreCase("cep"))
				cep = getValor(elFilhos);
			else if(nomeFilho.equalsIgnoreCase("ddd"))
				ddd = getValor(elFilhos);
			else if(nomeFilho.equalsIgnoreCase("telefone"))
				telefone = getValor(elFilhos);
			else if(nomeFilho.equalsIgnoreCase("limiteDisponivel"))
				limiteDisponivel = getValor(elFilhos);
			else if(nomeFilho.equalsIgnoreCase("msgPromocionais"))
				msgPromocionais = processaAtributosTagMsg(elFilhos);
			else if(nomeFilho.equalsIgnoreCase("contratos"))
				contratos = processaAtributosTagContratos(elFilhos);
			else if(nomeFilho.equalsIgnoreCase("parcelas"))
				parcelas = processaAtributosTagParcelas(elFilhos);
			else if(nomeFilho.equalsIgnoreCase("msgIntroducao"))
				msgIntroducao = processaAtributosTagMsg(elFilhos);
			else if(nomeFilho.equalsIgnoreCase("msgBoleto"))
				msgBoleto = processaAtributosTagMsg(elFilhos);
			else if(nomeFilho.equalsIgnoreCase("numeroBanco"))
				numeroBanco = getValor(elFilhos);
			else if(nomeFilho.equalsIgnoreCase("digitoBanco"))
				digitoBanco = getValor(elFilhos);
			else if(nomeFilho.equalsIgnoreCase("nomeBanco"))
				nomeBanco = getValor(elFilhos);
			else if(nomeFilho.equalsIgnoreCase("aceite"))
				aceite = getValor(elFilhos);
			else if(nomeFilho.equalsIgnoreCase("carteira"))
				carteira = getValor(elFilhos);
			else if(nomeFilho.equalsIgnoreCase("usoBanco"))
				usoBanco = getValor(elFilhos);
			else if(nomeFilho.equalsIgnoreCase("taxaCobranca"))
				taxaCobranca = getValor(elFilhos);
			else if(nomeFilho.equalsIgnoreCase("valorImpressaoBoleto"))
				valorImpressaoBoleto = getValor(elFilhos);
			else if(nomeFilho.equalsIgnoreCase("moeda"))
				moeda = getValor(elFilhos);
			else if(nomeFilho.equalsIgnoreCase("cip"))
				cip = getValor(elFilhos);
			else if(nomeFilho.equalsIgnoreCase("especieDocumento"))
				especieDocumento = getValor(elFilhos);
			else if(nomeFilho.equalsIgnoreCase("codigoCartaoBandeirado"))
				codigoCartaoBandeirado = getValor(elFilhos);
		}
		// The join order is fixed here and differs from the declaration order; for example,
		// lojaOrigem always follows nomeCliente, whatever the order of the tags in the XML.
		resposta = cabecalho + codigoCartao + digitoCartao + nomeCliente + lojaOrigem + 
			endereco + bairro + municipio + uf + cep + ddd + telefone + limiteDisponivel +
			msgPromocionais + contratos + parcelas + msgIntroducao + msgBoleto + numeroBanco +
		digitoBanco + nomeBanco + aceite + carteira + usoBanco + taxaCobranca + valorImpressaoBoleto + 
		moeda + cip + especieDocumento + codigoCartaoBandeirado;
		
		// Two spaces are always appended after the last part.
		return  resposta += "  ";
	}
	
	/**
	 * Processa as tags concatenadas
	 * @param elFilhos - Elemento com as tags concatenadas
	 * @return String - resposta
	 */
	private String processaAtributosTagMsg(Element elFilhos)
	{
		String resposta = "";
		String msg;
	
		List elementosCon = elFilhos.getChildren();
		Iterator itCon = elementosCon.iterator();
	
		Element elFilhosSec;
	
		// Counts the children. For children with text "A", "B" and "C" the result is "003ABC", the
		// count being left-padded to 3 digits as the note below says. With no children the result
		// is only the padded zero count.
		int quantidade = 0;
		String qtdMsg;
	
		// Child values are appended in document order with nothing inserted between entries here.
		while(itCon.hasNext())
		{
			elFilhosSec = (Element)itCon.next();
			quantidade++;
	
			//Pegando o valor das tags
			msg = getValor(elFilhosSec);

			resposta = resposta + msg;
		}
	
		//Para preencher com zeros a esquerda
		qtdMsg = StringUtil.completeNumberZERO(quantidade, 3);
	
		//Preparando resposta para ser enviada
		resposta = qtdMsg + resposta;
	
		return resposta;
	}
	
	/**
	 * Processa as tags de contratos
	 * @param elFilhos - Elemento com as tags concatenadas
	 * @return String - resposta
	 */
	private String processaAtributosTagContratos(Element elFilhos)
	{
		// Records accumulate here during the loop; the count prefix is added only after the loop,
		// once the total is known.
		String resposta = "";
		int quantidade = 0;
		String qtd;
	
		List elementosCon = elFilhos.getChildren();
		Iterator itCon = elementosCon.iterator();
	
		Element elFilhosRotSeg;
		
		String numeroContrato = "";
		String digitoContrato = "";
		String titular = "";
		String dataCompra = "";
		String valorCompra = "";
		String numeroVias = "";
		String tipoCodigo = "";
		String digitoNossoNumero = "";
		String cedente = "";
		String agenciaCedente = "";
		String digitoAgenciaCedente = "";
		String contaCorrenteCedente = ""; 
		String digitoContaCorrenteCedente = "";
		
		//Para pegar a data de hoje
		Data datahoje =  new Data();
	
		// Each record uses the width arguments 9, 1, 1, 6, 10, 2 and 1, which sum to 30. The
		// purchase date comes from the single datahoje made before the loop, as day, month and
		// year, each with width 2. Every contract gets the same date, and no dataCompra attribute
		// is ever read.
		while(itCon.hasNext())
		{
			elFilhosRotSeg = (Element)itCon.next();
			// The count covers every child element, whatever its tipoCodigo or attributes.
			quantidade++;
	
			//Pegando o valor dos atributos das tags 
			numeroContrato = elFilhosRotSeg.getAttributeValue("numeroContrato");
			digitoContrato = elFilhosRotSeg.getAttributeValue("digitoContrato");
			titular = elFilhosRotSeg.getAttributeValue("titular");
			//A data da compra e sempre a data de hoje
			dataCompra = StringUtil.completeNumberZERO(datahoje.getDia(), 2) +
			StringUtil.completeNumberZERO(datahoje.getMes(), 2) + 
			StringUtil.completeNumberZERO(datahoje.getAno(), 2);
			valorCompra = elFilhosRotSeg.getAttributeValue("valorCompra");
			numeroVias = elFilhosRotSeg.getAttributeValue("numeroVias");
			tipoCodigo = elFilhosRotSeg.getAttributeValue("tipoCodigo");
			digitoNossoNumero = elFilhosRotSeg.getAttributeValue("digitoNossoNumero");
			cedente = elFilhosRotSeg.getAttributeValue("cedente");
			agenciaCedente = elFilhosRotSeg.getAttributeValue("agenciaCedente");
			digitoAgenciaCedente = elFilhosRotSeg.getAttributeValue("digitoAgenciaCedente");
			contaCorrenteCedente = elFilhosRotSeg.getAttributeValue("contaCorrenteCedente");
			digitoContaCorrenteCedente = elFilhosRotSeg.getAttributeValue("digitoContaCorrenteCedente");
	
			//Para preencher com zeros a esquerda
			resposta += StringUtil.completeStringZERO(numeroContrato, 9) + StringUtil.completeStringZERO(digitoContrato, 1) + StringUtil.completeStringCHAR(titular, 1) +
			StringUtil.completeStringZERO(dataCompra, 6) + StringUtil.completeStringZERO(valorCompra, 10) + StringUtil.completeStringZERO(numeroVias, 2) + StringUtil.completeStringCHAR(tipoCodigo, 1);
			// The comparison is case-sensitive: only exactly "B" adds the cedente block, whose
			// widths 1+70+4+1+7+1 add 84, giving 114 in total. Any other code ends the record
			// after tipoCodigo, so record lengths can differ within one block.
			if(tipoCodigo.equals("B"))
				resposta += StringUtil.completeStringCHAR(digitoNossoNumero, 1) +  StringUtil.completeStringCHAR(cedente, 70) +
				StringUtil.completeStringZERO(agenciaCedente, 4) + StringUtil.completeStringZERO(digitoAgenciaCedente, 1) +  StringUtil.completeStringZERO(contaCorrenteCedente, 7) +
				StringUtil.completeStringZERO(digitoContaCorrenteCedente, 1);
		}
	
		//Para preencher com zeros a esquerda
		qtd = StringUtil.completeNumberZERO(quantidade, 3);
	
		//Preparando resposta para ser enviada
		resposta = qtd + resposta;
		
		// The result is the padded count followed by all records in document order.
		return resposta;
	}
	
	/**
	 * Processa as tags de parcelas
	 * @param elFilhos - Elemento com as tags concatenadas
	 * @return String - resposta
	 */
	private String processaAtributosTagParcelas(Element elFilhos)
	{
		// Built like the contratos block: records are accumulated first, then the count prefix is
		// put in front.
		String resposta = "";

		int quantidade = 0;
		String qtd;

		List elementosCon = elFilhos.getChildren();
		Iterator itCon = elementosCon.iterator();

		Element elFilhosRotSeg;

		String numeroParcela = "";
		String dataVencimento = ""; 
		String valorParcela = ""; 
		String valorPago = "";
		String dataPagamento = ""; 
		String fatorVencimento = ""; 
		String codigoBarras = ""; 
		String linhaDigitavel = "";

		// Each record uses the width arguments 3, 10, 8, 10, 6, 4, 44 and 40, which sum to 125.
		// Unlike contratos, the payment date is taken from the dataPagamento attribute rather than
		// from today's date.
		while(itCon.hasNext())
		{
			elFilhosRotSeg = (Element)itCon.next();
			quantidade++;

			//Pegando o valor dos atributos das tags 
			numeroParcela = elFilhosRotSeg.getAttributeValue("numeroParcela");
			valorParcela = elFilhosRotSeg.getAttributeValue("valorParcela");
			dataVencimento = elFilhosRotSeg.getAttributeValue("dataVencimento");
			valorPago = elFilhosRotSeg.getAttributeValue("valorPago");
			dataPagamento = elFilhosRotSeg.getAttributeValue("dataPagamento");
			fatorVencimento = elFilhosRotSeg.getAttributeValue("fatorVencimento");
			codigoBarras = elFilhosRotSeg.getAttributeValue("codigoBarras");
			linhaDigitavel = elFilhosRotSeg.getAttributeValue("linhaDigitavel");
			
			//Para preencher com zeros a esquerda
			resposta +=  StringUtil.completeStringZERO(numeroParcela, 3) + StringUtil.completeStringZERO(valorParcela, 10) +
			StringUtil.completeStringZERO(dataVencimento, 8) + StringUtil.completeStringZERO(valorPago, 10) +
			StringUtil.completeStringZERO(dataPagamento, 6) + StringUtil.completeStringZERO(fatorVencimento, 4) + StringUtil.completeStringCHAR(codigoBarras, 44)+ StringUtil.completeStringCHAR(linhaDigitavel, 40);

		}

		//Para preencher com zeros a esquerda
		qtd = StringUtil.completeNumberZERO(quantidade, 3);

		//Preparando resposta para ser enviada
		resposta = qtd + resposta;

		// If each padded field comes out at exactly its width argument, two parcelas give 3 + 2 ×
		// 125 = 253 characters.
		return resposta;
	}
}
