package com.fensaro.services.dal.adapters;

import com.odi.util.IndexIterator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Wraps an index iterator behind the DAL iteration contract.
 */
public class IteratorIndexDAL implements IntIteratorDAL{

	private IndexIterator iterator;

	//Cria novo Iterator de Root padronizado pela DAL
	public IteratorIndexDAL(IndexIterator iteratorNovo){
		iterator = iteratorNovo;
	}
	//Retorna uma lista com os valores percorridos pelo iterator
	public List getList(){
		List lista = new ArrayList();
		// Advances first and then reads currentValue, so each element is read after it becomes
		// current.
		while(((Iterator)iterator).hasNext()){
			iterator.advance();
			lista.add(iterator.currentValue());
		}
		return lista;
	}
	//retorna o proximo objeto do iterator
	public Object proximo() {
		return ((Iterator)iterator).next();
	}
	//retorna true se existe um proximo objeto
	public boolean temProximo() {
		return ((Iterator)iterator).hasNext();
	}
}
