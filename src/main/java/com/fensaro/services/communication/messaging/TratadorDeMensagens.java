package com.fensaro.services.communication.messaging;

import com.fensaro.util.CSIDebug;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Esta eh a superclasse dos tratadores genericos de mensagens. Estes tratadores sao definidos pela
 * aplicacao, e sao cadastrados no controlador de mensagens do servico. Cada tipo de tratador de
 * mensagens lida com um subconjunto de subclasses de <code>Mensagem</code>.
 * @see ControladorDeMensagens
 */
 
public abstract class TratadorDeMensagens
{	
	/**
	 * Armazena os nomes das subclasses de <code>Mensagem</code> reconhecidas e tratadas pelo objeto.
	 * Este vetor inicia vazio, sendo informado via incluiTipoDeMensagem.
	 */
	private Vector tiposDeMensagens = new Vector();
	
	
	/**
	 * Usado para validar o tipo de classe especificado como tipo de mensagem.
	 */
	static Class classeMensagem;



	/**
	 * Retorna a enumeracao dos nomes dos tipos de mensagens tratados pelo tratador.
	 */
	public Enumeration getTiposDeMensagens()
	{
		return tiposDeMensagens.elements();
	}



	/**
	 * Inclui o tipo de mensagem tratado pelo objeto, caso ainda nao conste. Nao e possivel retirar a
	 * mensagem do conjunto de tipos definidos.
	 */
	public void incluiTipoDeMensagem(Class tipo) throws ExcecaoTipoMensagemInvalido
	{
		// Se o tipo passado nao for uma subclasse de Mensagem, lanca excecao...
		if (classeMensagem == null) classeMensagem = carregaClasse("com.fensaro.services.communication.messaging.Mensagem");
		if (classeMensagem.isAssignableFrom(tipo) == false)
		{
			throw new ExcecaoTipoMensagemInvalido();
		}

		// Insere o nome do tipo passado no vetor de tipos de mensagem reconhecidos pelo tratador
		String nome = tipo.getName();
		CSIDebug.println("Vou incluir o tipo: " + nome);
		if (tiposDeMensagens.contains(nome) == false)
		{
			tiposDeMensagens.addElement(nome);
			CSIDebug.println("incluiu o tipo: " + tiposDeMensagens.lastElement());
		}
		else
		{
			CSIDebug.println("tiposDeMensagens ja contem a mensagem:: " + nome);
		}
	}



	static Class carregaClasse(String nomeClasse)
	{
		try
		{
			return Class.forName(nomeClasse);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
