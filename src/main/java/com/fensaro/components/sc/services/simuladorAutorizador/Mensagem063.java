/*
 * Builds the simulated authorizer reply for one message type. It copies fixed-position slices of
 * the raw incoming message, reads text values from the XML root's children, and derives a product
 * type, validity dates and random draw numbers. All working data stays in locals of montaMensagem,
 * so the instance handed out by getInstancia holds no per-call state. The reply is cabecalho
 * followed by the fields in a fixed order, ending with two spaces.
 */
package com.fensaro.components.sc.services.simuladorAutorizador;

import com.fensaro.info.datas.Data;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.FormatadorDataHora;
import com.fensaro.util.StringUtil;

import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.jdom.Element;

/**
 * Monta a resposta do simulador do autorizador a partir do XML recebido.
 * 
 */
public class Mensagem063 extends MensagemAutorizadorXML{

	
        /**
	 * Instância unica dessa classe
	 */
	private static Mensagem063 mensagem063 = null; 
	
	/**
	 * Método que retorna a instância unica dessa classe.
	 * 
	 * @return Mensagem063 instância unica dessa classe.
	 */
	public static Mensagem063 getInstancia(){
		// The instance is created on the first call and returned unchanged on every later call.
		if (mensagem063 == null)
			mensagem063 = new Mensagem063();
		return mensagem063;
	}

	
	
	
	/**
	 * Mapeia os valores de uma mensagem para montar a resposta.
	 * @param elementoRaiz
	 * @return mensagem de resposta montada.
	 */
	protected String montaMensagem(Element elementoRaiz, String cabecalho, String mensagemOriginal){

		Element elFilhos = null;
		
		// lista de todos os filhos do elemento raiz
		List elementos = elementoRaiz.getChildren();
		// Iterator sobre a lista acima
		Iterator it = elementos.iterator();
		
		 
		/**
		 * Dados para Resposta XML do autorizador 
		 */
		String motivoImpedimento    	= "";
		String codigoVendedor		    = "";
		String nomeVendedor		        = "";
		String tipoProdutoFinanceiro	= "";
		String descricaoTipoProdutoFinanceiro	    = "";
		String codigoProdutoFinanceiro	= "";
		String descricaoProdutoFinanceiro	        = "";
		String valor  				            = "";
		String numeroCertificado	            = "";
		String numeroAdesao	    	                = "";
		String dataInicioVigencia	            = "";
		String dataFimVigencia	                = "";
		String descricaoCertificado	            = "";
		String numerosDaSorte                   = "";
		
		String primeiraParte                    = "";
	
		// These offsets assume the fixed layout of mensagemOriginal. It must be at least 658
		// characters long or substring throws, and the text from offset 658 on must trim to an
		// integer. Characters 520–570 and 593–654 are not copied into the reply.
		primeiraParte = mensagemOriginal.substring(83,520);
		codigoVendedor = mensagemOriginal.substring(570,577);
		codigoProdutoFinanceiro = mensagemOriginal.substring(577,583);
		valor = mensagemOriginal.substring(583,593);
		// This four-character count sets how many draw numbers are generated below, for example
		// "0003" gives 3.
		int qtdNumerosSorte = Integer.parseInt(mensagemOriginal.substring(654,658)); 
		int qtdMeses = Integer.parseInt(mensagemOriginal.substring(658).trim()); 
		
		
		 // Tag names are matched ignoring case. A repeated tag overwrites the earlier value, and a
		 // missing tag leaves its field as an empty string.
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
			else
			if (nomeFilho.equalsIgnoreCase("nomeVendedor"))
			{
				nomeVendedor = getValor(elFilhos); 
			}
			else
			if (nomeFilho.equalsIgnoreCase("descricaoProdutoFinanceiro"))
			{
				descricaoProdutoFinanceiro = getValor(elFilhos); 
			}
			else
			if (nomeFilho.equalsIgnoreCase("numeroCertificado"))
			{
				numeroCertificado = getValor(elFilhos); 
			}
			else
			if (nomeFilho.equalsIgnoreCase("numeroAdesao"))
			{
				numeroAdesao = getValor(elFilhos); 
			}
			else
			if (nomeFilho.equalsIgnoreCase("descricaoCertificado"))
			{
				descricaoCertificado = getValor(elFilhos); 
			}
		 }
		 
		 // logica para determinar descricoes dos produtos 
		 if (Long.parseLong(codigoProdutoFinanceiro.trim())> 10000)
		 {
			 tipoProdutoFinanceiro = "010000";
			 descricaoTipoProdutoFinanceiro = StringUtil.completeStringCHAR("Instala Bem",50);
			 descricaoProdutoFinanceiro = StringUtil.completeStringCHAR("Instala Bem 32",50);
		 }
		 else
			 if (Long.parseLong(codigoProdutoFinanceiro.trim())>8000)
			 {
				 tipoProdutoFinanceiro = "008000";
				 descricaoTipoProdutoFinanceiro = StringUtil.completeStringCHAR("Asssitencia computador",50);
				 descricaoProdutoFinanceiro = StringUtil.completeStringCHAR("Assistencia computador",50);
			 }
		 	  else
				 if (Long.parseLong(codigoProdutoFinanceiro.trim())>1000)
				 {
					 tipoProdutoFinanceiro = "001000";
					 descricaoTipoProdutoFinanceiro = StringUtil.completeStringCHAR("Casa Mobiliada",50);
					 descricaoProdutoFinanceiro = StringUtil.completeStringCHAR("Casa AP Mobiliada",50);
				 }
		 
		
	    /**
		 * Preenche a mensagem resposta. 
		 */	
		Data dataInicio  = new Data(System.currentTimeMillis()); 
		// The end of validity is today plus the month count read from offset 658.
		Data dataFim = dataInicio.somaMeses(qtdMeses);
		   
			 // If formatting fails, the exception is swallowed and both dates stay empty, which
			 // shortens the reply.
			 try{
				 dataInicioVigencia = FormatadorDataHora.formataData(dataInicio,"dd/mm/aaaa","");
				 dataFimVigencia = FormatadorDataHora.formataData(dataFim,"dd/mm/aaaa","");
			 }catch (Exception e)
			{
			}
		
		// logica para determinar numerosdaSorte
		Random random = new Random(System.currentTimeMillis());
	    String tempSorte = "";
	    String tempSerie = "";
		for              (int n=1;n<=qtdNumerosSorte;n++)
		{
			// nextInt is widened to long so negating Integer.MIN_VALUE gives 2147483648 instead of
			// overflowing back to a negative int.
			long numerodaSorte = random.nextInt();
			long numerodeSerie = random.nextInt();
			
			if (numerodaSorte<0)
				numerodaSorte = numerodaSorte * -1;
			if (numerodeSerie<0)
				numerodeSerie = numerodeSerie * -1;
			
			tempSorte = numerodaSorte + "";
			if ( tempSorte.length() > 10)
				tempSorte = tempSorte.substring(tempSorte.length()-10,tempSorte.length());
			tempSerie = numerodeSerie + "";
			// Only the last four digits are kept for the series, for example 123456789 becomes
			// "6789".
			if ( tempSerie.length() > 4)
				tempSerie = tempSerie.substring(tempSerie.length()-4,tempSerie.length());
			tempSorte = StringUtil.completeStringZERO(tempSorte,10);
			tempSerie = StringUtil.completeStringZERO(tempSerie,4);
			// Each draw adds 14 characters (10 for the number, 4 for the series), so a count of 3
			// appends 42 characters.
			numerosDaSorte = numerosDaSorte + tempSorte+tempSerie;
    	}
		
	    // The draw count is written as a two-digit zero-filled field ahead of the concatenated
	    // draws.
	    String resposta = cabecalho + motivoImpedimento +
		primeiraParte +
		codigoVendedor +
		nomeVendedor +
		tipoProdutoFinanceiro +
		descricaoTipoProdutoFinanceiro +
		codigoProdutoFinanceiro +
		descricaoProdutoFinanceiro +
		valor +
		numeroCertificado +
		numeroAdesao +
		dataInicioVigencia +
		dataFimVigencia + 
		descricaoCertificado + 
        StringUtil.completeNumberZERO(qtdNumerosSorte,2)+
        numerosDaSorte;
	    // a resposta termina sempre com dois espaços
	    return resposta +"  ";
   
	}  
	
	
}
