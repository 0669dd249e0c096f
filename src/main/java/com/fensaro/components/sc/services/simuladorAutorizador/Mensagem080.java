package com.fensaro.components.sc.services.simuladorAutorizador;

import com.fensaro.util.CSIDebug;

import java.util.Iterator;
import java.util.List;

import org.jdom.Element;

/**
 * Monta a resposta do simulador do autorizador a partir do XML recebido.
 * 
 */
public class Mensagem080 extends MensagemAutorizadorXML{

	
        /**
	 * Instância unica dessa classe
	 */
	private static Mensagem080 mensagem080 = null; 
	
	/**
	 * Método que retorna a instância unica dessa classe.
	 * 
	 * @return Mensagem080 instância unica dessa classe.
	 */
	public static Mensagem080 getInstancia(){
		// Lazy single instance. It is created on the first call and reused afterwards.
		if (mensagem080 == null)
			mensagem080 = new Mensagem080();
		return mensagem080;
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
		String numeroCartao = "";
		String codigoCartao = "";
		String codigoArtigo = "";
		String codigoStatus = "";
		String descricaoStatus = "";
		String dataAtivacao = "";
		String lojaAtivacao = "";
		String nomeLoja = "";
		String saldoInicial = "";
		String valorUtilizado = "";
		String saldoAtual = "";
		String dataValidade = "";
		String motivoImpedimento    	= "";
		
		
		 // Names are matched ignoring case, unknown children are ignored, and a repeated name
		 // keeps its last value. A missing child contributes an empty string. Values are
		 // concatenated without padding, so their lengths must already match the response layout.
		 while (it.hasNext())
		 {
			elFilhos = (org.jdom.Element) it.next();
			String nomeFilho = elFilhos.getName();
			// verifica os dados de MensagemAutorizador
			CSIDebug.println("MapeadorPedidoXMLObject::Filhos da TAG <<papafila>> :: "+elFilhos.getName());
			if (nomeFilho.equalsIgnoreCase("numeroCartao"))
			{
				numeroCartao = getValor(elFilhos); 
			}
			else
			if (nomeFilho.equalsIgnoreCase("codigoCartao"))
			{
				codigoCartao = getValor(elFilhos); 
			}
			else
			if (nomeFilho.equalsIgnoreCase("codigoArtigo"))
			{
				codigoArtigo = getValor(elFilhos); 
			}
			else
			if (nomeFilho.equalsIgnoreCase("codigoStatus"))
			{
				codigoStatus = getValor(elFilhos); 
			}
			else
			if (nomeFilho.equalsIgnoreCase("descricaoStatus"))
			{
				descricaoStatus = getValor(elFilhos); 
			}
			else
			if (nomeFilho.equalsIgnoreCase("dataAtivacao"))
			{
				dataAtivacao = getValor(elFilhos); 
			}
			else
			if (nomeFilho.equalsIgnoreCase("lojaAtivacao"))
			{
				lojaAtivacao = getValor(elFilhos); 
			}
			else
			if (nomeFilho.equalsIgnoreCase("nomeLoja"))
			{
				nomeLoja = getValor(elFilhos); 
			}
			else
			if (nomeFilho.equalsIgnoreCase("saldoInicial"))
			{
				saldoInicial = getValor(elFilhos); 
			}
			else
			if (nomeFilho.equalsIgnoreCase("valorUtilizado"))
			{
				valorUtilizado = getValor(elFilhos); 
			}
			else
			if (nomeFilho.equalsIgnoreCase("saldoAtual"))
			{
				saldoAtual = getValor(elFilhos); 
			}
			else
			if (nomeFilho.equalsIgnoreCase("dataValidade"))
			{
				dataValidade = getValor(elFilhos); 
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
	    String resposta = cabecalho + numeroCartao + codigoCartao + codigoArtigo + codigoStatus + descricaoStatus + dataAtivacao + lojaAtivacao + nomeLoja + saldoInicial + valorUtilizado + saldoAtual + dataValidade + motivoImpedimento;
	    // a resposta termina sempre com dois espaços
	    return resposta +"  ";
   
	}  
	
	
}
