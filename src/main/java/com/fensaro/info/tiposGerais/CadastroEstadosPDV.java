/*
 * Exposes add, update, delete, lookup and existence checks for EstadoPDV records. Each call is
 * forwarded to a RepositorioEstadosPDV, and the repository's exceptions are translated into
 * service-level ones. A missing or duplicate record is rethrown as a new ExcecaoObjetoInexistente
 * or ExcecaoObjetoJaExistente, without the repository exception. Transaction, fatal and
 * write-permission failures are wrapped in ExcecaoErroCAD, with the original passed as its
 * argument. The only state is the repository given to the constructor.
 */
package com.fensaro.info.tiposGerais;

import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.tipos.CadastroGenerico;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.util.Collection;

public class CadastroEstadosPDV extends CadastroGenerico{
	/**
	 * Must be non-null, because every method dereferences it without a check.
	 */
	private RepositorioEstadosPDV repositorio;
	
	public CadastroEstadosPDV(RepositorioEstadosPDV novoRepositorio){
		repositorio = novoRepositorio;
	} 
	
	/**
	 * If the repository has no matching record, the call fails with ExcecaoObjetoInexistente
	 * instead of a CAD exception.
	 */
	public void atualiza(EstadoPDV element)
		throws ExcecaoErroCAD, ExcecaoObjetoInexistente{
			try{
				repositorio.atualiza(element);
			}catch(ExcecaoCADObjetoInexistente e){
				throw new ExcecaoObjetoInexistente();
			}catch(ExcecaoCADNaoHaTransacaoEmAndamento et){
				throw new ExcecaoErroCAD(et);
			}catch(ExcecaoCADFatal et){
				throw new ExcecaoErroCAD(et);
			}catch(ExcecaoCADSemPermissaoDeEscrita et){
				throw new ExcecaoErroCAD(et);
			}
	}
	
	/**
	 * Returns the repository's raw-typed collection as is, without copying or filtering it.
	 */
	public Collection busca() throws ExcecaoObjetoInexistente, ExcecaoErroCAD{
		try{
			return repositorio.busca();
		}catch(ExcecaoCADObjetoInexistente e){
			throw new ExcecaoObjetoInexistente();
		}catch(ExcecaoCADNaoHaTransacaoEmAndamento et){
				throw new ExcecaoErroCAD(et);
		}catch(ExcecaoCADFatal et){
				throw new ExcecaoErroCAD(et);				
		}
	}
	
	public EstadoPDV busca(ChaveString key) 
		throws ExcecaoErroCAD, ExcecaoObjetoInexistente{
		
		try{
			return repositorio.busca(key);
		}catch(ExcecaoCADObjetoInexistente e){
				throw new ExcecaoObjetoInexistente();
		}catch(ExcecaoCADNaoHaTransacaoEmAndamento et){
				throw new ExcecaoErroCAD(et);
		}catch(ExcecaoCADFatal et){
				throw new ExcecaoErroCAD(et);
		}
	}
	
	/**
	 * Unlike the other lookups, this maps no not-found exception, because absence comes back as
	 * the repository's boolean result.
	 */
	public boolean consulta(ChaveString key) throws ExcecaoErroCAD{
		try{
			return repositorio.consulta(key);
		}catch(ExcecaoCADNaoHaTransacaoEmAndamento et){
				throw new ExcecaoErroCAD(et);

		}catch(ExcecaoCADFatal et){
				throw new ExcecaoErroCAD(et);
		}
	}
	
	public void exclui(ChaveString key) 
		throws ExcecaoErroCAD, ExcecaoObjetoInexistente{
		try{
			repositorio.exclui(key);
		}catch(ExcecaoCADObjetoInexistente e){
			throw new ExcecaoObjetoInexistente();
		}catch(ExcecaoCADNaoHaTransacaoEmAndamento et){
				throw new ExcecaoErroCAD(et);
		}catch(ExcecaoCADFatal et){
				throw new ExcecaoErroCAD(et);
		}catch(ExcecaoCADSemPermissaoDeEscrita et){
				throw new ExcecaoErroCAD(et);
		}
	}
	
	/**
	 * Hands the same repository to CadastroGenerico typed as IntRepositorioBackup, so
	 * RepositorioEstadosPDV must be assignable to that interface.
	 */
	protected IntRepositorioBackup getRepositorio(){		
		return repositorio;
	}
	
	/**
	 * If the repository already holds the key, this fails with ExcecaoObjetoJaExistente, and any
	 * other repository failure becomes ExcecaoErroCAD.
	 */
	public void inclui(EstadoPDV operacao) 
		throws ExcecaoErroCAD, ExcecaoObjetoJaExistente {
			try{
				repositorio.inclui(operacao);
			}catch(ExcecaoCADObjetoJaExistente e){
				throw new ExcecaoObjetoJaExistente();
			}catch(ExcecaoCADNaoHaTransacaoEmAndamento et){
					throw new ExcecaoErroCAD(et);
			}catch(ExcecaoCADFatal et){
					throw new ExcecaoErroCAD(et);
			}catch(ExcecaoCADSemPermissaoDeEscrita et){
					throw new ExcecaoErroCAD(et);
			}

	}

}
