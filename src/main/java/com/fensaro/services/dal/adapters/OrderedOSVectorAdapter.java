/*
 * Keeps the root list of ObjetoCadastro objects sorted by getChaveString, so that lookup, insert
 * and update can use binary search. binarySeach is the shared step: it returns a present key's
 * index, or the insertion point plus one for an absent key.
 */
package com.fensaro.services.dal.adapters;

import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.util.CSIDebug;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class OrderedOSVectorAdapter extends OSVectorAdapter implements IntRootAdapter{

	private int posicao;
	private String ultimaChaveBuscada;

	public OrderedOSVectorAdapter(String nomeRoot){
		super(nomeRoot);
	}

	/**
	 * Replaces in place. After removal the key is absent, so the search returns the old index + 1,
	 * and the decrement restores the old index. For example, with keys a, b, c and an update of b,
	 * the list becomes a, c, the search gives 2, and the object goes in at 1.
	 */
	public void atualiza(ObjetoCadastro objetoCadastro){
		ObjetoCadastro objetoCadastroOld = containsKey(objetoCadastro.getChaveString());
		if(objetoCadastroOld != null){
			String chave=objetoCadastroOld.getChaveString();
			getRoot().remove(objetoCadastroOld);
			int pos =binarySeach(chave);
			pos--;
			getRoot().add(pos, objetoCadastro);
		}
	}
	
	/**
	 * Searches a copy of the root. A missing key makes Collections.binarySearch return -(insertion
	 * point)-1, and negating that gives insertion point + 1. With keys a and c, searching for b
	 * returns -2, so this returns 2.
	 */
	private int binarySeach(String chave){
		int pos=-1;
		ArrayList ordenando = new ArrayList(getRoot());
		System.currentTimeMillis();
		pos = Collections.binarySearch(ordenando, chave, new Comparator() {
		    public boolean equals(Object obj) {
		        return equals(obj);
		    }

		    // The list element arrives first and the key second, so the list may hold only
		    // ObjetoCadastro and the key must be a String, or ClassCastException is thrown.
		    public int compare(Object obj1, Object obj2) {
		        if (!(obj1 instanceof ObjetoCadastro) || (!(obj2 instanceof String))) {
		            throw new ClassCastException();
		        }
		        ObjetoCadastro oc = (ObjetoCadastro)obj1;		        
		        String ch = (String)obj2; 
		        int retorno = -1;
		        retorno = oc.getChaveString().compareTo(ch);
		        return retorno;
		    }
		});
		if(pos < 0){
			pos= -pos;// se não achou, fica o ponto de inserção + 1
		}
		return pos;
	}
	
	/**
	 * A missing key points at a slot past the end or at a different key, so the result is null.
	 * For keys a and c, a lookup of b gives 2, past the end.
	 */
	ObjetoCadastro containsKey(String chave){
		ObjetoCadastro objetoCadastro =null;
		int pos = binarySeach(chave);
		if(pos<getRoot().size()){
			ObjetoCadastro objetoPego = (ObjetoCadastro)getRoot().get(pos);
			String chaveObjeto = objetoPego.getChaveString();
			if(chaveObjeto.equals(chave)){
				objetoCadastro=objetoPego;
			}else{
				objetoCadastro=null;
			}
		}

		return objetoCadastro;
	}

	/**
	 * The decrement turns insertion point + 1 back into the insertion point; inserting b among a
	 * and c gives 2, then 1.
	 */
	public void insere(ObjetoCadastro objetoCadastro){
		CSIDebug.println("OrderedOSVector: inseri -> INICIO",18);
		int pos=1;
		if(getRoot().size()<1){
			pos=0;
		}else{
			pos=binarySeach(objetoCadastro.getChaveString().toString());
			pos--;
		}
		if(pos>=getRoot().size()){
			getRoot().add(objetoCadastro);
		}else{
			getRoot().add(pos, objetoCadastro);
		}
	}
}
