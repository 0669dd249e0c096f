package com.fensaro.components.av.gui.telaSelecaoProdutos;

import com.fensaro.components.av.AssistenteVendas;
import com.fensaro.components.av.gui.genericComponents.EntradaDadosTela;
import com.fensaro.info.mercadologicos.ConjuntoMercadologico;
import com.fensaro.info.mercadologicos.Mercadologico;
import com.fensaro.info.mercadologicos.NivelMercadologico;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoTela;
import com.fensaro.services.exceptions.ExcecaoTelaGenerica;
import com.fensaro.util.CSIDebug;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

/**
 * Classe Concreta responsável por retornar a lista de grupos e subgrupos,
 * a partir do cadastro de nível mercadológico (os últimos níveis), para ser
 * mostrado na tela de seleção de grupos.
 */
public class EntradaTelaSelecaoGrupo extends EntradaDadosTela implements IntEntradaTelaSelecaoGrupo{
	
	/** Representa a lista de todos os grupos existentes na rede
	 * no seguinte formato <CODE>[CAMPOS DESCRICAO][CODIGOS LOGICOS]</CODE> */
	private Vector todosGrupos = new Vector();
	/** Representa a lista de todos os subs-grupos existentes na rede
	 * no seguinte formato <CODE>[CAMPOS DESCRICAO][CODIGOS LOGICOS]</CODE> */
	private java.util.Vector todosSubGrupos = new java.util.Vector();
	
	/**
	 * Método EntradaTelaSelecaoGrupo.
	 * @param av Assistente de vendas possuinte dos cadastros.
	 */
	public EntradaTelaSelecaoGrupo(AssistenteVendas av) throws ExcecaoDadoInvalido {
		super(av);
	}
/**
 * Retorna lista de grupos existentes.
 * @return uma lista de grupos no formato: <CODE>(Dados da Tabela)[DESCRCAO][CODIGO]</CODE>
 * @throws ExcecaoTelaGenerica se ocorrer um erro de acesso ao banco de dados.
 */
public Vector getListaGrupos() throws ExcecaoTelaGenerica {
	CSIDebug.println("EntradaTelaSelecaoGrupo:getListaGrupo->Inicio");
	
	Vector retorno = null;
	
	try {
		getAV().getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(7);
		
		Collection niveis = getAV().getConcentradorCadastros().getCadastroNivelMercadologico().busca();
		Iterator iterator = niveis.iterator();
		NivelMercadologico nivelSubgrupo = null;
		boolean ultimoNivel = false;
		
		// Stops at the first level reporting itself as the last one. The group level is taken as
		// the level directly above it.
		while(iterator.hasNext() && !ultimoNivel){
			nivelSubgrupo = (NivelMercadologico)iterator.next();
			if(nivelSubgrupo.eUltimoNivel()){
				ultimoNivel = true;
			}
		}
		
		if (ultimoNivel){
			// Assumes the last level has a parent level; a single-level hierarchy would throw
			// NullPointerException here.
			NivelMercadologico nivelGrupo = nivelSubgrupo.getNivelSuperior();
			
			ConjuntoMercadologico subgrupo = nivelSubgrupo.getMercadologico();
			CSIDebug.println("EntradaTelaSelecaoGrupo:getListaGrupo->Subgrupo = "+subgrupo);
			ConjuntoMercadologico grupo = nivelGrupo.getMercadologico();
			CSIDebug.println("EntradaTelaSelecaoGrupo:getListaGrupo->grupo = "+grupo);
			
			// Arrays are sized from tamanho(), so the enumeration must yield exactly that many
			// elements or indexing will fail.
			String[] codMercGrupo = new String[grupo.tamanho()];
			String[] descMercGrupo = new String[grupo.tamanho()];
			String[] codMercSubgrupo = new String[subgrupo.tamanho()];
			String[] descMercSubgrupo = new String[subgrupo.tamanho()];
			Enumeration elementos = subgrupo.elementos();
			Mercadologico mercAtual;
			int indice = 0;
			
			CSIDebug.println("EntradaTelaSelecaoGrupo:getListaGrupo->Percorrer os subgrupos...");
			while(elementos.hasMoreElements()){
				mercAtual = (Mercadologico)elementos.nextElement();
				codMercSubgrupo[indice] = mercAtual.getCodMercadologico();
				descMercSubgrupo[indice] = mercAtual.getDescricaoCompacta();
				indice++;
			}
			CSIDebug.println("EntradaTelaSelecaoGrupo:getListaGrupo->OK subgrupos...");
			
			elementos = grupo.elementos();
			indice = 0;
			CSIDebug.println("EntradaTelaSelecaoGrupo:getListaGrupo->percorrer grupos...");
			while(elementos.hasMoreElements()){
				mercAtual = (Mercadologico)elementos.nextElement();
				codMercGrupo[indice] = mercAtual.getCodMercadologico();
				descMercGrupo[indice] = mercAtual.getDescricaoCompacta();
				indice++;
			}
			CSIDebug.println("EntradaTelaSelecaoGrupo:getListaGrupo->OK grupos...");
			
			// Each call appends another [descriptions, codes] pair to these cached Vectors, which
			// are never cleared. Readers rely on the first two elements.
			getTodosSubGrupos().addElement(descMercSubgrupo);
			getTodosSubGrupos().addElement(codMercSubgrupo);
			
			getTodosGrupos().addElement(descMercGrupo);
			getTodosGrupos().addElement(codMercGrupo);
			
			CSIDebug.println("EntradaTelaSelecaoGrupo:getListaGrupo->Fim");
			retorno = getTodosGrupos();
		}else{
			CSIDebug.println("EntradaTelaSelecaoGrupo:getListaGrupo->erro ultimo nivel nao encontrado");
		}
		// The commit also runs when no last level was found; in that case the method returns null.
		getAV().getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();
		CSIDebug.println("EntradaTelaSelecaoGrupo:getListaGrupo->transação fechada!!!!!!!");
	}catch(com.fensaro.services.exceptions.ExcecaoObjetoInexistente inexistente) {
		try {
			getAV().getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
		} catch(com.fensaro.services.exceptions.ExcecaoP2k p2k) { }
		// A missing record is reported with its own message key; other data-access errors use the
		// generic key with the cause attached.
		throw new ExcecaoTela("SELGRUP_MSG_ERR_DADOS_INEXISTENTES");
	}catch(com.fensaro.services.exceptions.ExcecaoP2k ep) {
		try {
			getAV().getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
		} catch(com.fensaro.services.exceptions.ExcecaoP2k p2k) { }
		throw new ExcecaoTela("MSG_ERR_ACESSO_BD","002",ep);
	}
	return retorno;
}
/**
 * Retorna a lista de sub-grupos existentes submetidos a um grupo especificado
 * <BR/>só colocar a String do código do GRUPO (vindo do getListaGrupos)</BR>
 * <BR/>ou <B>""</B> para buscar sub-grupos de todos os grupos</BR>.
 * @param codGrupo código do grupo, ou "" para todos os grupos
 * @return lista de sub-grupos no formato: <CODE>(Dados da Tabela)[DESCRICAO][CODIGO]</CODE>
 * @throws ExcecaoTelaGenerica
 */
public Vector getListaSubgrupos(String codGrupo) throws ExcecaoTelaGenerica {
	Vector retorno = null;
	
	try{
		// Passing null throws NullPointerException here, before any transaction is opened.
		if (!codGrupo.equals("")){
			CSIDebug.println("EntradaTelaSelecaoGrupos:getListaSubGrupo->beginTx");
			getAV().getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(7);
			CSIDebug.println("EntradaTelaSelecaoGrupos:getListaSubGrupo-> beginTx:OK");
			Mercadologico grupo = getAV().getConcentradorCadastros().getCadastroMercadologico().busca(new ChaveString(codGrupo));
			CSIDebug.println("EntradaTelaSelecaoGrupos:getListaSubGrupo->buscaGrupo:OK");
			// Subgroups of a specific group are read fresh every time and never cached.
			ConjuntoMercadologico conjSubGrupo = grupo.getSubMercadologicos();
			CSIDebug.println("EntradaTelaSelecaoGrupos:getListaSubGrupo->ConjuntoSubGrupo:OK");
			String[] codigo = new String[conjSubGrupo.tamanho()];
			String[] descricao = new String[conjSubGrupo.tamanho()];
			CSIDebug.println("EntradaTelaSelecaoGrupos:getListaSubGrupo->Arrays:OK");
			int indice = 0;
			for(Enumeration e = conjSubGrupo.elementos(); e.hasMoreElements(); ){
				Mercadologico sub = (Mercadologico) e.nextElement();
				codigo[indice] = sub.getCodMercadologico();
				descricao[indice] = sub.getDescricaoCompacta();
				indice++;
			}
			Vector sub = new Vector();
			sub.addElement(descricao);
			sub.addElement(codigo);
			
			getAV().getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();
			CSIDebug.println("EntradaTelaSelecaoGrupos:getListaSubGrupo->commitTx");
			retorno=sub;
		}else{
			// With "" the cached subgroups are filled lazily on the first call only. They may be
			// null-free but still empty if no last level was found.
			if ((getTodosGrupos().size()==0) && (getTodosSubGrupos().size()==0)){
				try {
					getListaGrupos();//atualiza todos os atributos
				}catch(com.fensaro.services.exceptions.ExcecaoTelaGenerica e) {
					throw e;
				}
			}
			retorno = getTodosSubGrupos();
		}
	}catch(com.fensaro.services.exceptions.ExcecaoObjetoInexistente inexistente) {
		try {
			getAV().getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
		} catch(com.fensaro.services.exceptions.ExcecaoP2k p2k) { }
		throw new ExcecaoTela("SELGRUP_MSG_ERR_DADOS_INEXISTENTES");
	}catch(com.fensaro.services.exceptions.ExcecaoP2k ep) {
		try {
			getAV().getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
		} catch(com.fensaro.services.exceptions.ExcecaoP2k p2k) { }
		throw new ExcecaoTela("MSG_ERR_ACESSO_BD","002",ep);
	}
	return retorno;
}
/**
 * Método getTodosGrupos.
 * @return Vector dos grupos gerais
 */
private Vector getTodosGrupos() {
	return todosGrupos;
}
/**
 * Método getTodosSubGrupos.
 * Este método retorna em um vector todos os subGrupos do Supermercado
 * @return todosSubGrupos todos os subgrupos existentes na rede
 */
private java.util.Vector getTodosSubGrupos() {
	return todosSubGrupos;
}
}
