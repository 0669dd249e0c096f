package com.fensaro.services.dal.adapters;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Wraps a plain iterator (over an already ordered list) behind the DAL iteration contract.
 */
public class IteratorDAL implements IntIteratorDAL{

	private Iterator iterator;

	//Cria novo Iterator de Root padronizado pela DAL
	public IteratorDAL(Iterator iteratorNovo){
		iterator = iteratorNovo;
	}
	//Retorna uma lista com os valores ainda nao percorridos pelo iterator
	public List getList(){
		List lista = new ArrayList();
		while(iterator.hasNext()){
			lista.add(iterator.next());
		}
		return lista;
	}
	//retorna o proximo objeto do iterator
	public Object proximo() {
		return iterator.next();
	}
	//retorna true se existe um proximo objeto
	public boolean temProximo() {
		return iterator.hasNext();
	}
}
