/*
 * Wraps a RepositorioPromocoes for PromocaoFornecedor records keyed by ChavePromocaoFornecedor,
 * forwarding each call unchanged and translating the repository's storage exceptions into
 * service-level ones. A missing record becomes ExcecaoObjetoInexistente and a duplicate becomes
 * ExcecaoObjetoJaExistente. Every other caught failure, whether no open transaction, a fatal error
 * or no write permission, is wrapped in ExcecaoErroCAD around the original. The only state is the
 * repository given to the constructor, so transactions are left to the caller and the repository.
 */
package com.fensaro.info.promocoes;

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

public class CadastroPromocoes extends com.fensaro.services.dal.tipos.CadastroGenerico { 
	/**
	 * Set once by the constructor and used by every method; nothing in this class replaces it.
	 */
	private RepositorioPromocoes repositorio;
	/**
 *  Atualiza  
 */	
public void atualiza(com.fensaro.info.promocoes.PromocaoFornecedor elemento) throws com.fensaro.services.exceptions.ExcecaoErroCAD,com.fensaro.services.exceptions.ExcecaoObjetoInexistente{
 
	// Only the four checked storage exceptions are caught, so any unchecked exception from the
	// repository passes through as it is.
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

	// The repository's collection is returned as it came; a not-found signal from the repository
	// reaches callers as ExcecaoObjetoInexistente, not as an empty result.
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
	// Returned under the IntRepositorioBackup type, which RepositorioPromocoes must extend for
	// this to compile; callers receive the same instance the constructor stored.
	return this.repositorio;
}

/**
 *  Construtor  
 */	
public CadastroPromocoes(RepositorioPromocoes repositorio) {
	super();
	this.repositorio = repositorio;
} /** 
 *  Busca  
 */	
public com.fensaro.info.promocoes.PromocaoFornecedor busca(com.fensaro.info.promocoes.ChavePromocaoFornecedor chave) throws com.fensaro.services.exceptions.ExcecaoErroCAD,com.fensaro.services.exceptions.ExcecaoObjetoInexistente{
		
		try {return repositorio.busca(chave);
		} catch (ExcecaoCADObjetoInexistente ex) {
			// Only this lookup passes a message argument to ExcecaoObjetoInexistente; the other
			// not-found paths in this class use the no-argument constructor.
			throw new ExcecaoObjetoInexistente("RE22");
		}catch (ExcecaoCADNaoHaTransacaoEmAndamento ex) {
			throw new ExcecaoErroCAD(ex);
		}catch (ExcecaoCADFatal ex) {
			throw new ExcecaoErroCAD(ex);
		} }
		
/** 
 *  Busca promocoes
 */	
public java.util.Collection buscaPromocoes(Collection codsPromocoes, String codLoja) throws com.fensaro.services.exceptions.ExcecaoObjetoInexistente,ExcecaoErroCAD{
		
		// The collection of promotion codes and the store code go straight through, so what an
		// empty collection yields is decided by the repository.
		try {return repositorio.buscaPromocoes(codsPromocoes, codLoja);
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
public boolean consulta(com.fensaro.info.promocoes.ChavePromocaoFornecedor chave) throws com.fensaro.services.exceptions.ExcecaoErroCAD{
		
		// Absence comes back as false rather than as an exception, which makes this the check to
		// use when a missing key is not an error.
		try {return repositorio.consulta(chave);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento ex) {
		throw new ExcecaoErroCAD(ex);
		} catch (ExcecaoCADFatal ex) {
		throw new ExcecaoErroCAD(ex);
		}
}		/** 
 *  Exclui  
 */	

public void exclui(com.fensaro.info.promocoes.ChavePromocaoFornecedor id) throws com.fensaro.services.exceptions.ExcecaoErroCAD,com.fensaro.services.exceptions.ExcecaoObjetoInexistente {
		
		// Write-permission, transaction and fatal failures all become ExcecaoErroCAD, so callers
		// can only tell them apart through the wrapped exception.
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
public void inclui(com.fensaro.info.promocoes.PromocaoFornecedor elemento) throws com.fensaro.services.exceptions.ExcecaoErroCAD,com.fensaro.services.exceptions.ExcecaoObjetoJaExistente{
		try { repositorio.inclui(elemento);
		} catch (ExcecaoCADObjetoJaExistente e) {
			// A key that already exists surfaces as ExcecaoObjetoJaExistente, letting callers
			// separate duplicates from storage failures.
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
