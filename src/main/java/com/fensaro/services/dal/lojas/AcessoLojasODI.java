/*
 * Server-side store access for Loja objects kept in the object database. The constructor binds the
 * base class to a main ordered collection and a backup collection under fixed roots, and the hooks
 * below tell the base class how to read codes, name the code root and touch objects. Besides the
 * generic operations, processaOperacao dispatches two custom ones: code 100 for a case-insensitive
 * name-prefix search and code 101 for a lookup by IP, the same codes CADLojas sends. Both scans
 * join the current session and iterate the main adapter.
 */
package com.fensaro.services.dal.lojas;

import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.adapters.OrderedOSVectorAdapter;
import com.fensaro.services.dal.adapters.StringOrderedVector;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.odi.AcessoGenericoODI;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;
import com.odi.ObjectStoreException;
import com.odi.Transaction;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

class AcessoLojasODI extends AcessoGenericoODI implements IntAcessoLojas {
	
	/**
	 * Root name handed to the base class through getNomeRootCodigo.
	 */
	private static final String ROOT_CODIGO    = "codLojas";
	
	/** Nome da raizPrincipal onde os objetos Loja sao armazenados no ODI */
	private static final String ROOT_PRINCIPAL = "lojas";
	
	/** Nome da raiz de backup das lojas no ODI */
	private static final String ROOT_BACKUP    = "lojasBkp";
	
	
	protected AcessoLojasODI(IntAcessoBancoODI banco) 
	throws ExcecaoCADFatal, RemoteException {	
		super(banco, 
			new OrderedOSVectorAdapter(ROOT_PRINCIPAL), 
			new StringOrderedVector(ROOT_BACKUP));
	}

			
	private Collection buscaPorNome_wrapper (String nome,
			final int tipoTouch,
			final ParametrosInternacionalizacao param)
	throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {
		// Start time for the elapsed-time log written just before returning.
		final long t1 = System.currentTimeMillis(); 
		final ArrayList lojasList = new ArrayList();
		
		verificaRoot();
		
		try { 
			getSessao().join(); 
		} catch (ObjectStoreException e) { }

		Iterator itLojas = getAdapterPrincipal().iterator();

		Loja lojaTemp = null;
		// The search text is uppercased once, outside the loop. For example, nome "cen" becomes
		// "CEN" and matches a Loja named "Centro Sul" ("CENTRO SUL"); an empty nome matches every
		// Loja.
		final String nomeMaiusculo = nome.toUpperCase();
		
		while (itLojas.hasNext()){
			lojaTemp = (Loja)itLojas.next();
			
			// comparacao maiuscula para um buscaPorNome "case-insensitive"
			if (lojaTemp.getNome().toUpperCase().startsWith(nomeMaiusculo)){
				// em transacoes do tipo 6 o objeto eh "touchado" explicitamente
				if (Transaction.current().getType() == 6) {
					lojaTemp.touch(tipoTouch);
				}
				lojasList.add(lojaTemp);
			}
		}
		// Without internationalization parameters the list keeps the adapter's iteration order;
		// with them it is sorted by param.comparaString on the uppercased names.
		if (param != null){
			Collections.sort(lojasList,new Comparator() {
				public boolean equals(Object obj) {
					return super.equals(obj);
				}
				public int compare(Object obj1, Object obj2) {
					int retorno = 0;
					if (obj1 instanceof Loja && obj2 instanceof Loja) {
						Loja l1 = (Loja)obj1;
						Loja l2 = (Loja)obj2;
						retorno = param.comparaString(l1.getNome().toUpperCase(), l2.getNome().toUpperCase());
					} else {
						// Only Loja elements can be compared; any other element aborts the sort.
						throw new ClassCastException();
					}
					return retorno;
				}
			});
		}
		// An empty result is reported as ExcecaoCADObjetoInexistente, never as an empty
		// collection.
		if (lojasList.size() < 1){	
			throw new ExcecaoCADObjetoInexistente();
		}
		final long t2 = System.currentTimeMillis(); 
		CSIDebug.println("AcessoLojasODI :: buscaPorNome_wrapper(" +
				 nome + "," + param + ") - Tempo total: " + (t2-t1));
		return lojasList;
	}

	private boolean consultaPorIP_wrapper(String ip) throws ExcecaoCADFatal{
		verificaRoot();
		
		try { 
			getSessao().join(); 
		} catch (ObjectStoreException e) { }

		Iterator itLojas = getAdapterPrincipal().iterator();

		Loja lojaTemp = null;
		boolean achou = false;
		
		// A null ip returns false without scanning; otherwise the loop stops at the first Loja
		// whose IP matches ignoring case.
		if (ip != null) {
			while (itLojas.hasNext() && !achou){
				lojaTemp = (Loja)itLojas.next();
				achou = (ip.equalsIgnoreCase(lojaTemp.getNumeroIPSPLoja()));
			}
		}
		return achou;
	}

	protected Long getCodigoMaximoObjetoCadastro(ObjetoCadastro objetoCadastro){
		Long codigoObjeto = null;
		try {
			// The code is parsed after trimming, so " 42 " gives 42; a non-numeric code such as
			// "A1" yields null instead of an exception.
			codigoObjeto = new Long(((Loja)objetoCadastro).getCodigo().trim());		
		} catch (NumberFormatException e){
			// Soh para interceptar o erro de formato e ignorar
		}
		return codigoObjeto;
	}

	protected int getIdentificadorAcesso(){
		// The same value CADLojas passes to connectAcesso.
		return 100;
	}
	
	protected String getNomeRootCodigo(){
		return ROOT_CODIGO;	
	}
	
	protected Object processaOperacao(int operacao, Object parametro) throws ExcecaoCAD{
		switch (operacao) {
			
			// busca por nome
			case 100: {
				// The parameter must be an Object array of at least three elements in the order
				// below; any other shape fails with ClassCastException or
				// ArrayIndexOutOfBoundsException.
				final Object [] param = (Object []) parametro;
								
				// Os parametros passados sao um array de objetos onde:
				// param[0] -> String -> nome a ser buscado
				// param[1] -> Integer -> tipo de touch
				// param[2] -> ParametrosInternacionalizacao  
				
				final String nome = (String) param[0];
				final int tipoTouch = ((Integer) param[1]).intValue();
				final ParametrosInternacionalizacao paramInter = (ParametrosInternacionalizacao) param[2];
				return buscaPorNome_wrapper (nome, tipoTouch, paramInter);
			}
			// consulta por ip
			case 101 : return new Boolean(consultaPorIP_wrapper((String)parametro));
			
			// Any operation code other than 100 or 101 is treated as fatal.
			default: throw new ExcecaoCADFatal();
		}
	}
	
	
	protected void touchObjeto(ObjetoCadastro objetoCadastro) throws ExcecaoCADFatal{
		try{
			((Loja)objetoCadastro).touch();
		} catch (Throwable e) {
			// Any failure while touching, including an Error, is wrapped in ExcecaoCADFatal with
			// code DAL25.
			throw new ExcecaoCADFatal("DAL25", e);
		}

	}
	
	 
}
