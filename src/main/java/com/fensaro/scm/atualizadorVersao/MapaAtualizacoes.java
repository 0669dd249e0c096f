/*
 * Maps each IdentificadorAtualizacao to the list of ArquivoAtualizacao entries added for it, kept
 * as a Vector of two-element arrays {identifier, Vector of files} in insertion order. Every lookup
 * is a linear scan through getIndex, which uses IdentificadorAtualizacao.equals, so identifiers
 * with the same module and version share one list. getChaves hands out the keys sorted by
 * ascending version and leaves the stored order unchanged.
 */
package com.fensaro.scm.atualizadorVersao;

import com.fensaro.scm.atualizadorVersao.excecoes.ExcecaoEntradaInvalida;
import com.fensaro.scm.atualizadorVersao.excecoes.ExcecaoMapaAtualizacoesInconsistente;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Vector;

public class MapaAtualizacoes implements Serializable{
	
	private Vector mapeamentos = new Vector();
	
	private static final long serialVersionUID = -2398791894363902683L;
		
	public boolean temChave(IdentificadorAtualizacao chave){
		boolean retorno = false;
		if(chave != null){
			int i = getIndex(chave);
			if(i != -1){
				retorno = true;
			}
		}
		return retorno;
	}
	
	/**
	 * A new identifier gets a new pair; an equal identifier already present receives the file in
	 * its existing list, and adding the same file again appends it again.
	 */
	public void adicionar(IdentificadorAtualizacao ident, ArquivoAtualizacao arquivo) throws ExcecaoMapaAtualizacoesInconsistente{
		if(ident == null || arquivo == null){
			throw new ExcecaoMapaAtualizacoesInconsistente("EXC010");
		}
		Vector nomesArquivos;		
		
		int i = getIndex(ident);
		if(i == -1){			
			nomesArquivos = new Vector();
			Object[] par = new Object[2];
			par[0] = ident;
			par[1] = nomesArquivos;
			this.mapeamentos.add(par);
		}else{
			Object[] par = (Object[])this.mapeamentos.elementAt(i);
			nomesArquivos = (Vector)par[1];
		}		
		nomesArquivos.add(arquivo);
	}
	
	/**
	 * Returns the position of the first pair whose identifier equals chave, or -1 if there is
	 * none.
	 */
	private int getIndex(IdentificadorAtualizacao chave){
		int i=0, max=0;
		boolean achou = false;
		
		max = this.mapeamentos.size();
		
		while((i < max) && !achou){
			Object tmp = (Object)this.mapeamentos.elementAt(i);
			Object[] par =  (Object[])tmp;
			IdentificadorAtualizacao ident = (IdentificadorAtualizacao) par[0];
			if(ident.equals(chave)){
				achou = true;
			}else{
				i++;
			}
		}
		if (!achou){
			i=-1;
		}
		return i;
	}

	/**
	 * Returns null, not an empty iterator, when the identifier is absent.
	 */
	public Iterator get(IdentificadorAtualizacao ident) throws ExcecaoEntradaInvalida{

		if(ident == null){
			throw new ExcecaoEntradaInvalida("EXC010");
		}
			
		Iterator retorno = null;
		
		int i = getIndex(ident);
		if(i != -1){			
			Object[] par = (Object[])this.mapeamentos.elementAt(i);
			Vector nomesArquivos = (Vector)par[1];
			retorno = nomesArquivos.iterator();
		}		

		return retorno;
	}
	
	public Iterator getChaves(){
		Vector chaves = new Vector();
		int max = this.mapeamentos.size();
		for(int i=0; i<max; i++){
			Object[] par = (Object[])this.mapeamentos.elementAt(i);
			IdentificadorAtualizacao ident = (IdentificadorAtualizacao)par[0];			
			chaves.add(ident);
		}
		

        sort(chaves,0,chaves.size()-1);
        
		return chaves.iterator();
	}
	
    /**
     * Quicksort over lista[esquerda..direita] using comparar. Because comparar(pivot, x) is
     * negative when the pivot's version is higher, smaller versions move left; for example,
     * versions 9, 3, 5 end as 3, 5, 9. An empty list arrives with direita -1 and returns at once.
     */
    private void sort(
                        Vector lista, 
                        int   esquerda,
                        int   direita) {
        int l,r;
        l = esquerda;
        r = direita;

        if (l < r) {
            Object pivot;
            pivot = lista.elementAt((l+r)/2);
            while(l<=r){
                while((comparar(pivot,lista.elementAt(l)) < 0) && (l < direita)) 
                    l++;
                while((comparar(pivot,lista.elementAt(r)) > 0) && (r > esquerda)) 
                    r--;

                if(l<=r){	
                    troque(lista,l,r);
                    l++;
                    r--;
                }
            }
            if (esquerda < r)
                sort(lista,esquerda,r);
            if (l < direita)
                sort(lista,l,direita);
        }
    }
        
	/**
	 * Compares versions only: returns -1 when a's version is higher, 0 when they are equal and 1
	 * when it is lower.
	 */
	private int comparar(Object a, Object b){
		int retorno = 0;
		IdentificadorAtualizacao identA = (IdentificadorAtualizacao)a;
		IdentificadorAtualizacao identB = (IdentificadorAtualizacao)b;
		int verA = identA.getVersao();
		int verB = identB.getVersao();
		if(verA == verB){
			retorno = 0;
		}else if(verA > verB){
			retorno = -1;
		}else{
			retorno = 1;
		}
		return retorno;
	}
	
    private void troque(Vector lista, int i, int j){
        Object tmp;
        tmp=lista.elementAt(i);
        lista.setElementAt(lista.elementAt(j),i);
        lista.setElementAt(tmp,j);         
    }
	
	/**
	 * Counts identifiers, not files.
	 */
	public int size(){
		return this.mapeamentos.size();
	}
	
	/**
	 * The identifier must be present, because an absent one gives index -1, which removeElementAt
	 * does not accept.
	 */
	public void remover(IdentificadorAtualizacao ident){
		int i = getIndex(ident);
		this.mapeamentos.removeElementAt(i);
	}
}
