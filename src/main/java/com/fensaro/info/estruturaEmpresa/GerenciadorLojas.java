package com.fensaro.info.estruturaEmpresa;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Gerenciador de lojas do núcleo - Princípio: só poderá existir
 * um Gerenciador de Lojas para cada processo
 */
public class GerenciadorLojas{

	private static GerenciadorLojas instancia = null;
	private ConjuntoLoja lojas = new ConjuntoLoja();
				
	/**
	 * Construtor privado
	 */
	private GerenciadorLojas() {
		super();
	}
	
	/**
	 * Atualiza loja
	 */
	public synchronized void atualizaLoja(Loja loja)
		throws ExcecaoObjetoInexistente {

		// Update is delete then insert, so an unknown key throws ExcecaoObjetoInexistente before
		// anything is added.
		getLojas().deleta(loja.getChave());
		try {
			// The insert cannot find the key just deleted while the lock is held, so the duplicate
			// exception is ignored here.
			getLojas().inclui(loja);
		} catch (ExcecaoObjetoJaExistente e1) {
		}

	}
	/**
	 * 
	 * Método que busca no banco de lojas o conjunto de chaves 
	 * de lojas cadastradas no banco
	 * 
	 */
	public ChaveString[] buscaChaveLojas(){
	
		// Not synchronized itself; the snapshot comes from the synchronized buscaLojas, but the
		// enumeration is walked without the lock.
		Enumeration lojas=this.buscaLojas();
		Vector lojasArray = new Vector();
		while(lojas.hasMoreElements()) {
			 Loja loja= (Loja) lojas.nextElement();
			 lojasArray.add(loja.getChave());
		}
		
		// Every Loja key is cast to ChaveString here, so a store holding another Chave type fails
		// with ArrayStoreException; with no stores the result is an empty array.
		ChaveString[] chavesLojas =(ChaveString[])lojasArray.toArray(new ChaveString[0]);
		
		return chavesLojas;
		 
		
	}
	/**
	 * Busca loja
	 */
	public synchronized Loja buscaLoja(Chave chaveLoja)
		throws ExcecaoObjetoInexistente {
			
		return getLojas().busca(chaveLoja);
	}

	/**
	 * Busca lojas
	 */
	public synchronized Enumeration buscaLojas() {
		return getLojas().elementos();
	}

	/**
	 * Exclui loja
	 */
	public synchronized void excluiLoja(Chave chaveLoja)
		throws ExcecaoObjetoInexistente {

		getLojas().deleta(chaveLoja);
	}
	/**
	 * @return
	 */
	public static GerenciadorLojas getInstancia() {
		// Lazy creation is not synchronized, so two threads calling at once can each build a
		// separate instance.
		if (instancia == null) 
			instancia = new GerenciadorLojas();
		return instancia;
	}
	
	/**
	 * @return
	 */
	public ConjuntoLoja getLojas() {
		// Hands out the live set, so callers can change it without the manager's lock.
		return lojas;
	}
	/**
	 * Inclui loja
	 */
	public synchronized void incluiLoja(Loja loja)
		throws ExcecaoObjetoJaExistente {

		getLojas().inclui(loja);
	}

	/**
	 * @param conjuntoLojas
	 */
	public void setLojas(ConjuntoLoja conjuntoLojas) {
		lojas = conjuntoLojas;
	}

}
