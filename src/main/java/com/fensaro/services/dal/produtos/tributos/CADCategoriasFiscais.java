/*
 * Stores and retrieves fiscal categories by delegating each operation to the generic CADGenerico
 * helpers, with an optional in-memory cache for lookups by key. The cache is a static map shared
 * by every instance and controlled by the static ativarCache and desativarCache switches. While
 * caching is enabled, the first busca by key loads all records through busca(), and later lookups
 * are answered from the map, falling back to the database on a miss. inclui also adds new records
 * to the map when caching is on.
 */
package com.fensaro.services.dal.produtos.tributos;

import com.fensaro.info.constantes.CADConfigBdProdutos;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tributos.CategoriaFiscal;
import com.fensaro.info.tributos.RepositorioCategoriasFiscais;
import com.fensaro.services.dal.BancoDAL;
import com.fensaro.services.dal.CADGenerico;
import com.fensaro.services.dal.IntAcessoBanco;
import com.fensaro.services.dal.IntAcessoCadastro;
import com.fensaro.services.dal.IntBancoDAL;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;

import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class CADCategoriasFiscais extends CADGenerico implements RepositorioCategoriasFiscais {
	/**
	 * Off by default. Because the flag and the map are static, enabling the cache in one place
	 * affects every instance in the process.
	 */
	private static boolean cacheAtivado = false;
	private static Map cache = new HashMap();
	
	/**
	 * Search code that buscaPorTipo passes to buscaGenerico to request a lookup by tipo.
	 */
	public static final int BUSCAR_POR_TIPO = 100;
	
	public static void ativarCache() {
		CADCategoriasFiscais.cacheAtivado = true;
	}

	/**
	 * Only stops the map from being read and written. Entries already stored remain and are served
	 * again if ativarCache is called later.
	 */
	public static void desativarCache() {
		CADCategoriasFiscais.cacheAtivado = false;
	}
	public CADCategoriasFiscais(IntBancoDAL bancoDAL) throws
													ExcecaoCADFatal
													{
		super(bancoDAL);
	}


	public void atualiza(CategoriaFiscal elemento) throws
								ExcecaoCADFatal, 
								ExcecaoCADObjetoInexistente, 
								ExcecaoCADSemPermissaoDeEscrita, 
								ExcecaoCADNaoHaTransacaoEmAndamento{
		
		atualizaGenerico(elemento);
	}

	public Collection busca() throws
							ExcecaoCADFatal,
							ExcecaoCADObjetoInexistente, 
							ExcecaoCADNaoHaTransacaoEmAndamento {
		return (Collection)buscaGenerico(); 
	}

	public CategoriaFiscal busca(ChaveString chave) throws
							ExcecaoCADObjetoInexistente, 
							ExcecaoCADNaoHaTransacaoEmAndamento,
							ExcecaoCADFatal{
		if (cacheAtivado) {
			// the cache is filled with all records on the first lookup
			if (cache.isEmpty()) {
				// If busca() returns no records, the map stays empty and every later lookup
				// repeats the full load.
				Collection dados = this.busca();
				
				CategoriaFiscal objeto;
				for (Iterator it = dados.iterator(); it.hasNext();) {
					objeto = (CategoriaFiscal) it.next();
					// Entries are keyed by getChave(), and the get below succeeds only when chave
					// equals one of these keys.
					cache.put(objeto.getChave(), objeto);
				}
			}
			
			CategoriaFiscal categoria = (CategoriaFiscal) cache.get(chave);
			// A miss is not an error: control falls through to buscaGenerico, and the record found
			// there is not added to the map.
			if (categoria != null) {
				return categoria;
			}
		}
		
		return (CategoriaFiscal) buscaGenerico(chave);
	}


	public Collection buscaPorTipo(String tipo, ParametrosInternacionalizacao parametros) throws 	ExcecaoCADFatal,
							ExcecaoCADObjetoInexistente, 
							ExcecaoCADNaoHaTransacaoEmAndamento {

		// For example, buscaPorTipo(t, p) sends {t, p} with code 100, placing the type in slot 0
		// and the internationalization parameters in slot 1.
		Object parametrosObjeto[] = new Object[2];
		parametrosObjeto[0] = tipo;
		parametrosObjeto[1] = parametros;

	  	return (Collection)this.buscaGenerico(BUSCAR_POR_TIPO, parametrosObjeto);
	}
	
	public String connect( String ip, IntAcessoBanco intAcessoBanco )
		throws ExcecaoCADFatal, RemoteException, ExcecaoCADOpcaoInvalida,NotBoundException{
		// The generic bank must be a BancoDAL, or the cast throws ClassCastException. The fixed
		// value 108 is passed along with the ip and the access object.
		return ((BancoDAL) getBancoGenerico() ).connectAcesso(ip, 108, intAcessoBanco);
	}



	public IntAcessoCadastro connectLocal( IntAcessoBanco intAcessoBanco )
		throws ExcecaoCADFatal, 
		RemoteException,
		ExcecaoCADOpcaoInvalida{
			// Requires an IntAcessoBancoODI; any other IntAcessoBanco makes the cast throw
			// ClassCastException.
			return new AcessoCategoriasFiscaisODI((IntAcessoBancoODI) intAcessoBanco);
	}


	public boolean consulta( ChaveString chaveConsulta )
		throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {

		return consultaGenerico(chaveConsulta);
	}


	public void exclui( ChaveString chave )
		throws ExcecaoCADObjetoInexistente,
		 ExcecaoCADFatal,
		 ExcecaoCADNaoHaTransacaoEmAndamento,
		 ExcecaoCADSemPermissaoDeEscrita {
		excluiGenerico( chave );

	}

	public String getDescricaoConstante( String constante )
		throws ExcecaoObjetoInexistente {
		return CADConfigBdProdutos.getDescricao( constante );
	}


	public String getIdentificador(  )
		throws ExcecaoCADFatal,
		 ExcecaoCADSemPermissaoDeEscrita,
		 ExcecaoCADNaoHaTransacaoEmAndamento {
		 // Returns the generic identifier in its String form.
		 return getIdentificadorGenerico().toString();
	}

	public void inclui( CategoriaFiscal elemento )
		throws ExcecaoCADObjetoJaExistente, ExcecaoCADFatal, 
		ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita {
		incluiGenerico( elemento );

		// The record is added only after incluiGenerico returns normally, so an insert that throws
		// leaves the map unchanged.
		if (cacheAtivado) {
			cache.put(elemento.getChaveString(), elemento);
		}
	}
}
