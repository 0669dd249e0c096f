package com.fensaro.services.comm.mensagens;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
	<P>Esta classe representa um conjunto de Mensagens para
	serem enviadas a um componente.</P>
	<P>Ela permite consultar, incluir e excluir mensagens,
	listar os elementos e obter o tamanho do conjunto.</P>
	<P>Atencao: foi feita para trabalhar com a classe
	Mensagem, e suas derivadas, entao nao alterar o 
	parametro passado...</P>
*/
public class ConjuntoMensagem implements Serializable
{
  /** Conjunto da mensagem */
  private Vector elementos;

  /**
	  Consulta sobre determinada mensagem estar contida no
	  conjunto de mensagem.
	  @param elemento (Mensagem) Mensagem para ser verificada
	  @return Retorna se determinado elemento esta contido no conjunto.
	*/
  public boolean consulta(Mensagem elemento)
  {
	// Membership is decided by Mensagem.equals, so two distinct messages with the same codigo
	// count as the same element.
	return elementos.contains(elemento);
  }

  /**
	  Exclui o elemento do conjunto.
	  @param elemento (Mensagem) elemento a ser excluido do conjunto.
	*/
  public void deleta(Mensagem elemento)
  { elementos.removeElement(elemento); }

  /** Retorna a lista de elementos que estao contidos no conjunto */
  public Enumeration elementos()
  { return elementos.elements(); }

  /** Inclui determinado elemento no conjunto */
  public void inclui(Mensagem elemento)
  {
	// Rejecting an element already present keeps the Vector free of duplicates; a second message
	// with an equal codigo is silently ignored, not replaced.
	if (!elementos.contains(elemento))
	  elementos.addElement(elemento);
  }

  /** Construtor */
  public ConjuntoMensagem()
  { elementos = new Vector(); }

  /** Retorna o tamanho do conjunto de mensagens */
  public int tamanho()
  { return elementos.size(); }
}
