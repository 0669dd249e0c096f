/*
 * Keeps operator totals in a Conjunto under composite keys made of the operator key, SEPARADOR and
 * an int diferenciador, so one operator can hold several totals; for example, key "123" with
 * diferenciador 4 is stored as "123*4". inclui writes that composite key into the element before
 * storing it. consulta, busca and the public deleta rebuild the same key to find the entry.
 * atualizaElemento (replace) and buscaOtimizada (find or create) combine these calls.
 */
package com.fensaro.info.transacoes.operacional;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Colecao;
import com.fensaro.info.tiposGerais.Conjunto;
import com.fensaro.info.usuarios.ExcecaoUsuarioInvalido;
import com.fensaro.services.exceptions.ExcecaoConjuntoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.io.Serializable;
import java.util.Enumeration;

public class ConjuntoTotalValorOperador implements Serializable {

	private Conjunto colecao;                   //Conjunto de TotalValorOperador
	/**
	 * Sits between the operator key and the diferenciador; changing it changes every composite
	 * key, so entries stored under the old form would no longer match.
	 */
	public static final String SEPARADOR = "*"; //Separador de campos (usado na criação da chave)
 
	private static final long serialVersionUID = -5935920887590500060L;

	//Construtores
	public ConjuntoTotalValorOperador () {
		colecao = new Colecao();
	}
	public ConjuntoTotalValorOperador (Conjunto conjunto) throws ExcecaoConjuntoInvalido {
		if (conjunto == null) throw new ExcecaoConjuntoInvalido();
		colecao = conjunto;
	}

	public boolean consulta (Chave chave, int diferenciador) {
		//Cria a chave para pesquisa
		StringBuffer chaveReal = new StringBuffer(((ChaveString)chave).toString());
		chaveReal.append(SEPARADOR);
		chaveReal.append(diferenciador);
		ChaveString chave2 = new ChaveString(chaveReal.toString());
		return colecao.consulta(chave2);
	}

	private void deleta (Chave chave, int diferenciador) throws ExcecaoObjetoInexistente {
		ChaveString chaveStr = (ChaveString)chave;
		colecao.deleta(chaveStr);
	}
	
	public void deleta (ChaveString chave, int diferenciador) throws ExcecaoObjetoInexistente {
		StringBuffer chaveReal = new StringBuffer(chave.toString());
		chaveReal.append(SEPARADOR);
		chaveReal.append(diferenciador);
		chave = new ChaveString(chaveReal.toString());
		colecao.deleta(chave);
	}
    
	public Enumeration elementos () {
		return colecao.elementos();
	}

	public int tamanho () {
		return colecao.tamanho();
	}

	public boolean vazio () {
		return colecao.vazio();
	}

	/**
	 * Replaces the collection with a new empty Colecao instead of clearing it, so a Conjunto
	 * passed to the constructor is dropped from this object.
	 */
	public void zeraTotais () {
		colecao = new Colecao();
	}
    
	/**
	 * The entry is deleted and then reinserted. If nothing is stored for this operator and
	 * diferenciador, ExcecaoObjetoInexistente propagates and nothing is inserted. The duplicate
	 * exception is ignored because the key was just removed.
	 */
	public void atualizaElemento(TotalValorOperador total, int diferenciador) throws ExcecaoObjetoInexistente{
		deleta(new ChaveString(total.getOperador()), diferenciador);
		try{
			inclui(total, diferenciador);
		}
		catch(ExcecaoObjetoJaExistente e){ }
    }
	
	public TotalValorOperador busca (Chave chave, int diferenciador) throws ExcecaoObjetoInexistente {
		//Cria a chave para pesquisa
		StringBuffer chaveReal = new StringBuffer(((ChaveString)chave).toString());
		chaveReal.append(SEPARADOR);
		chaveReal.append(diferenciador);
		ChaveString chave2 = new ChaveString(chaveReal.toString());
		TotalValorOperador result =  (TotalValorOperador)colecao.busca(chave2);
		// This changes the stored element itself, putting back the plain key passed in instead of
		// the composite one.
		result.setChave(chave.toString());
		return result;
	}
    
	/**
	 * On a miss, a new TotalValorOperador is built from the plain key, inserted under the
	 * composite key and returned. If that insert reports a duplicate, the error is ignored and the
	 * new object is still returned.
	 */
	public TotalValorOperador buscaOtimizada(Chave chave, int diferenciador) throws ExcecaoUsuarioInvalido 
	{
		TotalValorOperador totalOperador = null;
		try
		{
			totalOperador = this.busca(chave, diferenciador);
		}
		catch(ExcecaoObjetoInexistente e)
		{
			try{
				totalOperador = new TotalValorOperador(chave.toString());
				this.inclui(totalOperador, diferenciador);
			}
			catch(ExcecaoObjetoJaExistente e1){ }
      
		}
		return totalOperador;
	}

	public void inclui (TotalValorOperador elemento, int diferenciador) throws ExcecaoObjetoJaExistente {
		//Insere o diferenciador no StringBuffer
		StringBuffer chaveReal = new StringBuffer(elemento.getChaveString());
		chaveReal.append(SEPARADOR);
		chaveReal.append(diferenciador);
		// The element's key is overwritten, so after insertion the object itself carries the
		// "operator*diferenciador" form.
		elemento.setChave(chaveReal.toString());
		colecao.inclui(elemento);
	}
}
