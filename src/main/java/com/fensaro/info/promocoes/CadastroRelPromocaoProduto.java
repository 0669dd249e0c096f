/*
 * Wraps a RepositorioRelPromocaoProduto for RelPromocaoFornecedorProduto records keyed by
 * ChaveRelPromocaoFornecedorProduto, forwarding each call and translating storage exceptions. A
 * not-found signal becomes ExcecaoObjetoInexistente and a duplicate becomes
 * ExcecaoObjetoJaExistente. Transaction, fatal and write-permission failures are wrapped in
 * ExcecaoErroCAD. Besides the usual add, replace, remove, test and fetch operations,
 * buscaRelPromocaoProdutos fetches the relations for a set of product codes on one Data and store.
 * The repository handed to the constructor is the only state, so transactions are left to the
 * caller.
 */
package com.fensaro.info.promocoes;

import com.fensaro.info.datas.Data;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.util.Collection;

public class CadastroRelPromocaoProduto extends com.fensaro.services.dal.tipos.CadastroGenerico { 
	/**
	 * Assigned once in the constructor; every method here delegates to it.
	 */
	private RepositorioRelPromocaoProduto repositorio;
	/**
 *  Atualiza  
 */	
public void atualiza(com.fensaro.info.promocoes.RelPromocaoFornecedorProduto elemento) throws com.fensaro.services.exceptions.ExcecaoErroCAD,com.fensaro.services.exceptions.ExcecaoObjetoInexistente{
 
	// Unchecked exceptions from the repository are not caught and reach the caller unchanged.
	try {repositorio.atualiza(elemento);
	} catch(ExcecaoCADObjetoInexistente inex) {
		throw new ExcecaoObjetoInexistente();
	}catch (ExcecaoCADNaoHaTransacaoEmAndamento ex) {
		throw new ExcecaoErroCAD(ex);
	}catch (ExcecaoCADFatal ex) {
		throw new ExcecaoErroCAD(ex);
	}catch (ExcecaoCADSemPermissaoDeEscrita ex) {
		throw new ExcecaoErroCAD(ex);
	}
	
	} /** 
 *  Busca  
 */	
public java.util.Collection busca() throws com.fensaro.services.exceptions.ExcecaoErroCAD,com.fensaro.services.exceptions.ExcecaoObjetoInexistente{
java.util.Collection colecao = null;  

	// If the repository call fails, one of the catches rethrows, so the method returns only a
	// collection the repository actually produced.
	try {colecao= repositorio.busca();
	} catch(ExcecaoCADObjetoInexistente inex) {
		throw new ExcecaoObjetoInexistente();
	}catch (ExcecaoCADNaoHaTransacaoEmAndamento ex) {
		throw new ExcecaoErroCAD(ex);
	}catch (ExcecaoCADFatal ex) {
		throw new ExcecaoErroCAD(ex);
	}  
return colecao;

} public IntRepositorioBackup getRepositorio() {
	// The declared return type forces RepositorioRelPromocaoProduto to be an IntRepositorioBackup;
	// the stored instance itself is handed out.
	return this.repositorio;
}

/**
 *  Construtor  
 */	
public CadastroRelPromocaoProduto(RepositorioRelPromocaoProduto repositorio) {
	super();
	// The repository reference is stored as given and is never checked here.
	this.repositorio = repositorio;
} /** 
 *  Busca  
 */	
public com.fensaro.info.promocoes.RelPromocaoFornecedorProduto busca(com.fensaro.info.promocoes.ChaveRelPromocaoFornecedorProduto chave) throws com.fensaro.services.exceptions.ExcecaoErroCAD,com.fensaro.services.exceptions.ExcecaoObjetoInexistente{
		
		try {	return repositorio.busca(chave);
		}catch(ExcecaoCADObjetoInexistente ex) {
			// This single-key lookup is the only path here that passes a message argument when the
			// record is missing.
			throw new ExcecaoObjetoInexistente("RE22");
		}catch (ExcecaoCADNaoHaTransacaoEmAndamento ex) {
			throw new ExcecaoErroCAD(ex);
		}catch (ExcecaoCADFatal ex) {
			throw new ExcecaoErroCAD(ex);
		}  }
		
/** 
 *  Busca as relacoes promocao/produto dos produtos na data de movimento e loja
 */	
public java.util.Collection buscaRelPromocaoProdutos(Collection codsProds, Data dataMovimento, String codLoja) throws com.fensaro.services.exceptions.ExcecaoObjetoInexistente,ExcecaoErroCAD{
		
		// Product codes, movement date and store code are passed through untouched, so filtering
		// by date and store happens entirely in the repository.
		try {return repositorio.buscaRelPromocaoProdutos(codsProds, dataMovimento, codLoja);
		} catch(ExcecaoCADObjetoInexistente inex) {
			throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento ex) {
		throw new ExcecaoErroCAD(ex);
		} catch (ExcecaoCADFatal ex) {
		throw new ExcecaoErroCAD(ex);
		}
	}
		
/** 
 *  Consulta  
 */	
public boolean consulta(com.fensaro.info.promocoes.ChaveRelPromocaoFornecedorProduto chave) throws com.fensaro.services.exceptions.ExcecaoErroCAD{
		
		// Unlike busca, a missing relation yields false rather than ExcecaoObjetoInexistente.
		try {return repositorio.consulta(chave);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento ex) {
		throw new ExcecaoErroCAD(ex);
		} catch (ExcecaoCADFatal ex) {
		throw new ExcecaoErroCAD(ex);
		}
}		/** 
 *  Exclui  
 */	

public void exclui(com.fensaro.info.promocoes.ChaveRelPromocaoFornecedorProduto id) throws com.fensaro.services.exceptions.ExcecaoErroCAD,com.fensaro.services.exceptions.ExcecaoObjetoInexistente {
		
		// Removing an absent key raises ExcecaoObjetoInexistente, while lack of write permission
		// is folded into ExcecaoErroCAD.
		try {repositorio.exclui(id);
		} catch (ExcecaoCADObjetoInexistente ex) {
			throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCADSemPermissaoDeEscrita ex) {
			throw new ExcecaoErroCAD(ex);
		}catch (ExcecaoCADNaoHaTransacaoEmAndamento ex) {
		throw new ExcecaoErroCAD(ex);
		} catch (ExcecaoCADFatal ex) {
		throw new ExcecaoErroCAD(ex);
		}
		}		/** 
 *  Inclui  
 */	
public void inclui(com.fensaro.info.promocoes.RelPromocaoFornecedorProduto elemento) throws com.fensaro.services.exceptions.ExcecaoErroCAD,com.fensaro.services.exceptions.ExcecaoObjetoJaExistente{
		try { repositorio.inclui(elemento);
		} catch (ExcecaoCADObjetoJaExistente e) {
			// Duplicates stay distinguishable from storage errors because only this catch maps to
			// ExcecaoObjetoJaExistente.
			throw new ExcecaoObjetoJaExistente();
		} catch (ExcecaoCADSemPermissaoDeEscrita e) {
			throw new ExcecaoErroCAD(e);
		}catch(ExcecaoCADNaoHaTransacaoEmAndamento ex) {
			throw new ExcecaoErroCAD(ex);
		}catch (ExcecaoCADFatal ex) {
			throw new ExcecaoErroCAD(ex);
		}
}	
}
