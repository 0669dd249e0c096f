/*
 * Wraps a Conjunto collection so that EventoGui events are stored and looked up by Chave, passing
 * each operation straight to the collection. The no-argument constructor starts from an empty
 * Colecao, while the other accepts any Conjunto and rejects null with ExcecaoConjuntoInvalido.
 */
package com.fensaro.components.gui.gerenciadorcomponentes;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.Colecao;
import com.fensaro.info.tiposGerais.Conjunto;
import com.fensaro.services.exceptions.ExcecaoConjuntoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.io.Serializable;
import java.util.Enumeration;

public class ConjuntoEvento implements Serializable{

	private Conjunto colecao;

  public ConjuntoEvento() {
      colecao = new Colecao();
  }

  public ConjuntoEvento(Conjunto conjunto) throws ExcecaoConjuntoInvalido {
  	if( conjunto == null)
        	throw new ExcecaoConjuntoInvalido();
      colecao = conjunto;
  }

  public EventoGui busca(Chave chave) throws ExcecaoObjetoInexistente{
    Object result = colecao.busca(chave);

    // The cast is not checked against the collection's contents, so a non-EventoGui element stored
    // in a supplied Conjunto raises ClassCastException here.
    return (EventoGui)result;
  }

  public boolean consulta(Chave chave){
    return colecao.consulta(chave); 
  }

  public void deleta(Chave chave) throws ExcecaoObjetoInexistente{
    colecao.deleta(chave);
  }

  public Enumeration elementos(){
    return colecao.elementos();
  }

  public void inclui(EventoGui elemento) throws ExcecaoObjetoJaExistente{
    colecao.inclui(elemento);
  }

  public int tamanho(){
    return colecao.tamanho();
  }

  public boolean vazio(){
    return colecao.vazio();
  }

 public static void main(String args[]){

 }

}
