/*
 * Builds the lists for a group and subgroup selection from the merchandise hierarchy. Each list is
 * a Vector whose element 0 is an array of compact descriptions and whose element 1 is the matching
 * array of codes. getListaGrupos runs inside a products-bank transaction: it takes the first level
 * flagged as last as the subgroup level and that level's superior as the group level, then appends
 * both to the cached vectors. getListaSubgrupos either reads one group's children in its own
 * transaction or, for an empty code, serves the subgroup cache. Errors roll back and surface as
 * ExcecaoTela message keys.
 */
package com.fensaro.components.av.gui.telaPromocoes;

import com.fensaro.components.av.AssistenteVendas;
import com.fensaro.components.av.gui.genericComponents.EntradaDadosTela;
import com.fensaro.info.mercadologicos.ConjuntoMercadologico;
import com.fensaro.info.mercadologicos.Mercadologico;
import com.fensaro.info.mercadologicos.NivelMercadologico;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.ExcecaoTela;
import com.fensaro.services.exceptions.ExcecaoTelaGenerica;
import com.fensaro.util.CSIDebug;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

/**
 * @stereotype boundary
 */
public class EntradaTelaSelecaoMercadologico extends EntradaDadosTela implements IntEntradaTelaSelecaoMercadologico {

	/**
	 * Construtor de EntradaTelaSelecaoMercadologico.
	 * @throws ExcecaoDadoInvalido  */
	public EntradaTelaSelecaoMercadologico(AssistenteVendas av) throws ExcecaoDadoInvalido {
		super(av);
	}

	/**
	 * Cache of [descriptions, codes] pairs appended by getListaGrupos; the method returns this
	 * same instance, not a copy, and each call appends another pair.
	 */
	private Vector todosGrupos = new Vector();
	private Vector todosSubGrupos = new Vector();
	/**
	 * @return  Descricao e Codigo dos grupos, ou null se o ultimo nivel
	 *          nao for encontrado.
	 */	
	public Vector getListaGrupos() throws ExcecaoTelaGenerica{
	CSIDebug.println("EntradaTelaSelecaoGrupo:getListaGrupo->Inicio");
	// Stays null when no level is flagged as last, so the caller receives null rather than an
	// exception in that case.
	Vector retorno=null;
		try{
	    	// Opens the transaction that every path must close, either by the commit below or by a
	    	// rollback in one of the catch blocks.
	    	getAV().getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(7);
        	
        	//busca os niveis mercadologicos
        	Collection niveis = getAV().getConcentradorCadastros().getCadastroNivelMercadologico().busca();
	    
	    	//percorre os niveis procurando pelo primeiro nivel que seja o ultimo (Subgrupo)
	    	Iterator iterator = niveis.iterator();

	    	//procura o subgrupo
	    	NivelMercadologico nivelSubgrupo = null;
	    	// The loop stops at the first level whose eUltimoNivel is true; if none qualifies,
	    	// ultimoNivel stays false and the else branch only logs.
	    	boolean ultimoNivel = false;
	    	while(iterator.hasNext() && !ultimoNivel){
	    		nivelSubgrupo = (NivelMercadologico)iterator.next();

	    		//testa o ultimo
	    		if(nivelSubgrupo.eUltimoNivel())
	    			ultimoNivel = true;
	    	}

	    	//verifica se achou
	    	if(ultimoNivel){
	    		
				//obtem o Grupo pai do subgrupo
				NivelMercadologico nivelGrupo = nivelSubgrupo.getNivelSuperior();

				//pega os obj do mercadologico
				ConjuntoMercadologico subgrupo = nivelSubgrupo.getMercadologico();
				CSIDebug.println("EntradaTelaSelecaoGrupo:getListaGrupo->Subgrupo = "+subgrupo);
				
				// The group level is the superior of the subgroup level, so the two lists always
				// come from adjacent levels.
				ConjuntoMercadologico grupo = nivelGrupo.getMercadologico();
				CSIDebug.println("EntradaTelaSelecaoGrupo:getListaGrupo->grupo = "+grupo);

				//monta o array de objetos
				String codMercGrupo[] = new String[grupo.tamanho()];
				// Arrays are sized by tamanho and filled by position, so the enumeration must
				// yield exactly that many elements: more throws ArrayIndexOutOfBoundsException,
				// fewer leaves trailing nulls.
				String descMercGrupo[] = new String[grupo.tamanho()];
				String codMercSubgrupo[] = new String[subgrupo.tamanho()];
				String descMercSubgrupo[] = new String[subgrupo.tamanho()];

				//inicio subgrupo
				Mercadologico mercAtual;
				
				//pega todas as chaves
				Enumeration elementos = subgrupo.elementos();
				// Position shared by the code and description arrays, which keeps entry i of both
				// referring to the same item.
				int indice = 0;
				CSIDebug.println("EntradaTelaSelecaoGrupo:getListaGrupo->Percorrer os subgrupos...");
				while(elementos.hasMoreElements()){
					mercAtual = (Mercadologico)elementos.nextElement();
					codMercSubgrupo[indice] = mercAtual.getCodMercadologico();
					descMercSubgrupo[indice] = mercAtual.getDescricaoCompacta();
					indice++;
				}
				CSIDebug.println("EntradaTelaSelecaoGrupo:getListaGrupo->OK subgrupos...");
				
				//percorre os grupos
				elementos = grupo.elementos();
				// Reset before reusing the same counter and enumeration variable for the group
				// level.
				indice = 0;
				CSIDebug.println("EntradaTelaSelecaoGrupo:getListaGrupo->percorrer grupos...");
				while(elementos.hasMoreElements()){
					mercAtual = (Mercadologico)elementos.nextElement();
					codMercGrupo[indice] = mercAtual.getCodMercadologico();
					descMercGrupo[indice] = mercAtual.getDescricaoCompacta();
					indice++;
				}
				CSIDebug.println("EntradaTelaSelecaoGrupo:getListaGrupo->OK grupos...");

					// Descriptions go in before codes. For two subgroups with codes "01" and "02",
					// the cache gains element 0 as their descriptions and element 1 as
					// {"01","02"}, the same layout getListaSubgrupos builds.
					getTodosSubGrupos().addElement(descMercSubgrupo);
					getTodosSubGrupos().addElement(codMercSubgrupo);
	        
					getTodosGrupos().addElement(descMercGrupo);
					getTodosGrupos().addElement(codMercGrupo);
					CSIDebug.println("EntradaTelaSelecaoGrupo:getListaGrupo->Fim");
				// Returns the cached field itself, so changes the caller makes to it affect later
				// calls.
				retorno= getTodosGrupos();
	    	}else{
	    		CSIDebug.println("EntradaTelaSelecaoGrupo:getListaGrupo->erro ultimo nivel nao encontrado");
	    	}

			// Committed on both the found and not-found paths, since both reach this point.
			getAV().getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();
			CSIDebug.println("EntradaTelaSelecaoGrupo:getListaGrupo->transação fechada!!!!!!!");
			return retorno;
			
		} catch (ExcecaoObjetoInexistente e) {
			//rollback
			try{
				// A failing rollback is ignored so that the ExcecaoTela thrown below is what
				// reaches the caller.
				getAV().getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
			}catch (ExcecaoP2k e1) {
			}
			// A missing object gets its own message key; any other ExcecaoP2k is reported as a
			// database access error with the cause attached.
			throw new ExcecaoTela("SELGRUP_MSG_ERR_DADOS_INEXISTENTES");
		}catch (ExcecaoP2k ep) {
			//rollback
			try{
				getAV().getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
			}catch (ExcecaoP2k e) {
			}
			//repassa o erro
	        throw new ExcecaoTela("MSG_ERR_ACESSO_BD",ep);  
	    }
	}

	/**
	 * Busca os subgrupos de um grupo; com codigo vazio devolve todos os subgrupos.
	 * @param codGrupo
	 * @return Descricao e Codigo dos subgrupos.
	 */	
	public Vector getListaSubgrupos(String codGrupo) throws ExcecaoTelaGenerica  {
		Vector retorno=null;
		try {
			// The code is dereferenced directly, so a null codGrupo throws NullPointerException
			// instead of taking the cached branch.
			if(!codGrupo.equals("")) {
				CSIDebug.println("EntradaTelaSelecaoGrupos:getListaSubGrupo->beginTx");
		    	// Only this branch opens a transaction; the empty-code branch reads the cache
		    	// without touching the database.
		    	getAV().getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(7);
		    	CSIDebug.println("EntradaTelaSelecaoGrupos:getListaSubGrupo-> beginTx:OK");
		    	//busca o grupo pai
				Mercadologico grupo = getAV().getConcentradorCadastros().getCadastroMercadologico().busca(new ChaveString(codGrupo));
				CSIDebug.println("EntradaTelaSelecaoGrupos:getListaSubGrupo->buscaGrupo:OK");
				//obtem o conjunto de subgrupos
				ConjuntoMercadologico conjSubGrupo = grupo.getSubMercadologicos();
				CSIDebug.println("EntradaTelaSelecaoGrupos:getListaSubGrupo->ConjuntoSubGrupo:OK");

				// inicializa os arrays
				String [] codigo = new String [conjSubGrupo.tamanho()];
				String [] descricao = new String [conjSubGrupo.tamanho()];
				CSIDebug.println("EntradaTelaSelecaoGrupos:getListaSubGrupo->Arrays:OK");

				//percorre o conjunto montando o array com descricao e codigo
				int indice = 0;
				Enumeration e = conjSubGrupo.elementos();
				while(e.hasMoreElements()){
					Mercadologico sub = (Mercadologico)e.nextElement();
					codigo[indice] = sub.getCodMercadologico();
					descricao[indice] = sub.getDescricaoCompacta();
					indice++;
				}
			
				// popula o vector a ser retornado
				Vector sub = new Vector();
				// Same [descricao, codigo] order as the cached vectors, so the screen can treat
				// both sources alike.
				sub.addElement(descricao);
				sub.addElement(codigo);

				getAV().getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();
				CSIDebug.println("EntradaTelaSelecaoGrupos:getListaSubGrupo->commitTx");
				retorno = sub;
				return retorno;
				
			}else{
				// The cache is loaded only when both vectors are empty; if getListaGrupos finds no
				// last level, they stay empty and an empty Vector is returned.
				if(getTodosGrupos().size() == 0 && getTodosSubGrupos().size() == 0){
	    			try{
	    				getListaGrupos();
	    			}catch(ExcecaoTelaGenerica e){
	    				throw e;
	    			}
	    		}
				retorno=getTodosSubGrupos();
				return retorno;
			}
		} catch (ExcecaoObjetoInexistente e) {
			//rollback
			try{
				// Runs as well when the group lookup itself fails, because the transaction is
				// already open at that point.
				getAV().getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
			}catch (ExcecaoP2k e1) {
			}
			throw new ExcecaoTela("SELGRUP_MSG_ERR_DADOS_INEXISTENTES");
		} catch (ExcecaoP2k ep) {
			//rollback
			try{
				getAV().getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
			}catch (ExcecaoP2k e) {
			}
			//repassa o erro
	        throw new ExcecaoTela("MSG_ERR_ACESSO_BD",ep);
		}
	}

	private Vector getTodosGrupos() {
		return todosGrupos;
	}

	private Vector getTodosSubGrupos() {
		return todosSubGrupos;
	}

}
