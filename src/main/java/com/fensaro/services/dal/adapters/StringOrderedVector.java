/*
 * Keeps a list of Strings in ascending compareTo order as a named root of a com.odi database.
 * Insertion, membership test and removal all use binary search over a copy of that list. startup
 * must run first, because it fetches or creates the root that every other method works on.
 * binarySeach yields the index of a present string, or the insertion point plus one for an absent
 * string.
 */
package com.fensaro.services.dal.adapters;

import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.util.CSIDebug;
import com.odi.Database;
import com.odi.DatabaseRootNotFoundException;
import com.odi.Session;
import com.odi.Transaction;
import com.odi.util.OSVector;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

public class StringOrderedVector implements IntAdapterBackup{

	/**
	 * Stays null until startup assigns the database root object.
	 */
	private OSVector rootGeral;
	private String nomeRoot;

	public StringOrderedVector(String nomeRoot){
		setNomeRoot(nomeRoot);
	}
	
	/**
	 * With ab, ba, za stored, searching for ci gives insertion point 2, so
	 * Collections.binarySearch returns -3 and this returns 3; searching for ba returns 1.
	 */
	private int binarySeach(String stringTarget){
		int pos=-1;
		ArrayList ordenando = new ArrayList(getRoot());
		System.currentTimeMillis();
		pos = Collections.binarySearch(ordenando, stringTarget, new Comparator() {
		    public boolean equals(Object obj) {
		        return equals(obj);
		    }

		    public int compare(Object obj1, Object obj2) {
		        if (!(obj1 instanceof String) || !(obj2 instanceof String)) {
		            throw new ClassCastException();
		        }
		        String oc = (String)obj1;		        
		        String ch = (String)obj2; 
		        int retorno = -1;
		        retorno = oc.compareTo(ch);
		        return retorno;
		    }
		});
		if(pos < 0){
			pos= -pos;// se não achou, fica o ponto de inserção + 1
		}
		CSIDebug.println("OrderedVectorAdapter :: binarySeach -> Pos: "+pos);
		return pos;
	}
	
	/**
	 * True only when containsKey finds an equal string.
	 */
	public boolean consulta(String chave){
		boolean result= false;
		if(containsKey(chave)!=null){
			result = true;
		}
		return result;
	}
	
	/**
	 * For a present string, its own index holds it. For an absent string, the slot at insertion
	 * point + 1 either holds a different string or lies past the end, so the result is null.
	 */
	private String containsKey(String chave){
		String stringAchada = null;
		int pos = binarySeach(chave);
		if(pos<getRoot().size()){
			stringAchada = (String)getRoot().get(pos);
			if (!stringAchada.equals(chave)){
				stringAchada=null;
			}
		}
		CSIDebug.println("StringOrderedVector :: containsKey - result: "+stringAchada);
		
		return stringAchada;
	}
	
	public void exclui(String chave){
		rootGeral.remove(containsKey(chave));
	}
	
	
	private String getNomeRoot(){
		return nomeRoot;
	}
	
	
	public OSVector getRoot(){
		return rootGeral;
	}

	/**
	 * An empty list skips the search. Otherwise the decrement turns insertion point + 1 into the
	 * insertion point: inserting ab into ba, za gives 1 from the search, then 0.
	 */
	public void insere(String novaString){
		int pos=1;
		if(getRoot().size()<1){
			pos=0;
		}else{
			pos=binarySeach(novaString);
			pos--;
		}
		if(pos>=getRoot().size()){
			getRoot().add(novaString);
		}else{
			getRoot().add(pos, novaString);
		}
	}
	
	public Iterator iterator(){
		return rootGeral.iterator();
	}
	
	/**
	 * Empties the same OSVector that was registered as the root.
	 */
	public void limpa(){
		rootGeral.clear();
	}
	
	/**
	 * Demo: inserts five strings into root stringsRoot and prints them in the sorted order ab, ba,
	 * ci, hf, za. It then looks up four strings, of which only ci is present, and commits; any
	 * exception aborts the transaction instead.
	 */
	public static void main(String[] args) {
		Session s = Session.create(null, null);
		s.join();
		System.out.println("StringOrderedVector :: main - antes de criar a Database() ");
		Database bancoDeDados = Database.open("c:\\p2k\\sp\\database\\main\\produtosBD.odb", 7);
		System.out.println("StringOrderedVector :: main - depois de criar a Database() ");
		System.out.println("StringOrderedVector :: main - antes de dar o beguin() ");
		Transaction.begin(7);
		System.out.println("StringOrderedVector :: main - depois de dar o beguin() ");
		try {
		    StringOrderedVector vetorStrings = new StringOrderedVector("stringsRoot");
		    vetorStrings.startup(bancoDeDados);		    
			vetorStrings.insere("za");
			vetorStrings.insere("ba");
			vetorStrings.insere("ab");
			vetorStrings.insere("hf");
			vetorStrings.insere("ci");

Iterator itVetorStrings=vetorStrings.iterator();
String nome="";
while (itVetorStrings.hasNext()){
	nome = (String)itVetorStrings.next();
	System.out.println("StringOrderedVector :: main ---> String: "+nome);
}

			vetorStrings.containsKey("ci");
			vetorStrings.containsKey("ca");
			vetorStrings.containsKey("ce");
			vetorStrings.containsKey("ac");

			Transaction.current().commit();
		} catch (Exception e) {
			e.printStackTrace();
			Transaction.current().abort();
		}

		Session.leave();
	}
	
	private void setNomeRoot(String novoNomeRoot){
			nomeRoot=novoNomeRoot;
	}
	
	/**
	 * Fetches the root by the name given at construction. If that root is missing, it creates an
	 * empty OSVector and registers it under the name; a root of another type ends in
	 * ExcecaoCADFatal with DAL33.
	 */
	public void startup(Database db) throws ExcecaoCADFatal{
		try{
			rootGeral = (OSVector)db.getRoot(getNomeRoot());
		}catch(DatabaseRootNotFoundException dbrnf){
			rootGeral = new OSVector();
			db.createRoot(getNomeRoot(),rootGeral);
		}catch(ClassCastException cce){
			throw new ExcecaoCADFatal("DAL33",cce);
		}
	}
	
	/**
	 * Returns the stored list itself, so callers see, and can change, the live contents.
	 */
	public Collection valores() {
		return rootGeral;
	}	
}
