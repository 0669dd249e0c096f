/*
 * Repository of ConstanteBD records: each operation becomes a call on the generic persistence
 * methods of CADGenerico, and key lookups can optionally be served from a static in-memory map.
 * Every instance shares that map, and ativarCache and desativarCache switch it on and off. While
 * it is on, the first keyed lookup against an empty map loads all records through busca(), and
 * inclui adds each new record to it. Description searches send an operation code from
 * IntAcessoConstantes together with an argument array. The String-argument getIdentificador and
 * limpaBackup go straight to the access object at index 0 and turn RemoteException into
 * ExcecaoCADFatal.
 */
package com.fensaro.services.dal.produtos.constantes;

import com.fensaro.info.constantes.ChaveConstante;
import com.fensaro.info.constantesBD.ConstanteBD;
import com.fensaro.info.constantesBD.RepositorioConstanteBD;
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
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;

import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class CADConstantes extends CADGenerico implements RepositorioConstanteBD {

	/**
	 * Static, so switching it affects every instance. Turning it off leaves the map's entries in
	 * place.
	 */
	private static boolean cacheAtivado = false;
	/**
	 * Maps each ChaveConstante to its ConstanteBD. It holds the records loaded on first use plus
	 * those added by inclui while the cache is on.
	 */
	private static Map cache = new HashMap();

	public static void ativarCache() {
		cacheAtivado = true;
	}

	public static void desativarCache() {
		cacheAtivado = false;
	}

	public CADConstantes(IntBancoDAL banco) throws ExcecaoCADFatal {
		super(banco);
	}

	public void atualiza(ConstanteBD el) throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento,
			ExcecaoCADFatal, ExcecaoCADSemPermissaoDeEscrita {
		atualizaGenerico(el);
	}

	/**
	 * Example: with the cache on and empty, the first call loads every record, say three, and then
	 * looks up the key. A key not among them, or any call made with the cache off, falls back to
	 * buscaGenerico, and that result is not stored in the map.
	 */
	public ConstanteBD busca(ChaveConstante chave) throws ExcecaoCADObjetoInexistente,
			ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal {
		ConstanteBD elemento = null;
		if (cacheAtivado) {
			// Na primeira consulta com cache vazio, carrega todas as constantes
			if (cache.isEmpty()) {
				// If the load returns no records, the map stays empty and the next lookup tries
				// the full load again.
				Collection dados = busca();
				Iterator it = dados.iterator();
				ConstanteBD objeto;
				while (it.hasNext()) {
					objeto = (ConstanteBD) it.next();
					cache.put((ChaveConstante) objeto.getChave(), objeto);
				}
			}
			elemento = (ConstanteBD) cache.get(chave);
			if (elemento != null) {
				return elemento;
			}
		}

		elemento = (ConstanteBD) buscaGenerico(chave);
		return elemento;
	}

	/**
	 * Sent under code BUSCAR_DESC_INTERVALO with five positional arguments, with max and pagina
	 * boxed; the array order is exactly what is passed on.
	 */
	public Collection buscaPorDescricao(String valorBusca, String locale, int max, int pagina, ParametrosInternacionalizacao params)
			throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente {
		Object array[] = { valorBusca, locale, new Integer(max), new Integer(pagina), params };
		return (Collection) buscaGenerico(IntAcessoConstantes.BUSCAR_DESC_INTERVALO, array);
	}

	/**
	 * The same search without paging, sent under BUSCAR_DESC with three arguments.
	 */
	public Collection buscaPorDescricao(String valorBusca, String locale, ParametrosInternacionalizacao params)
			throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente {
		Object array[] = { valorBusca, locale, params };
		return (Collection) buscaGenerico(IntAcessoConstantes.BUSCAR_DESC, array);
	}

	/**
	 * Asks the base's database object for a remote access handle at the given address and returns
	 * the string it yields.
	 */
	protected String connect(String ip, IntAcessoBanco banco) throws ExcecaoCADFatal, RemoteException,
			ExcecaoCADOpcaoInvalida, NotBoundException {
		return getBancoGenerico().connectAcesso(ip, 127, banco);
	}

	/**
	 * Local alternative that builds an AcessoConstantesODI directly. The cast means any
	 * IntAcessoBanco that is not an IntAcessoBancoODI fails with ClassCastException.
	 */
	protected IntAcessoCadastro connectLocal(IntAcessoBanco banco) throws ExcecaoCADFatal, RemoteException,
			ExcecaoCADOpcaoInvalida {
		return new AcessoConstantesODI((IntAcessoBancoODI) banco);
	}

	public boolean consulta(ChaveConstante chave) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
		return consultaGenerico(chave);
	}

	public void exclui(ChaveConstante chave) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita {
		excluiGenerico(chave);
	}

	public String getIdentificador() throws ExcecaoCADFatal, ExcecaoCADSemPermissaoDeEscrita,
			ExcecaoCADNaoHaTransacaoEmAndamento {
		// Converts the generic identifier object to its string form.
		return getIdentificadorGenerico().toString();
	}

	public String getIdentificador(String classe) throws ExcecaoCADFatal, ExcecaoCADSemPermissaoDeEscrita,
			ExcecaoCADNaoHaTransacaoEmAndamento {
		try {
			// Index 0 selects the access object held by the base class; the cast requires it to
			// implement IntAcessoConstantes.
			return ((IntAcessoConstantes) getAcesso(0)).getIdentificador(classe);
		} catch (RemoteException e) {
			// A remote failure becomes ExcecaoCADFatal, carrying the database URL, this class's
			// name and the code DAL17, so callers never see RemoteException.
			throw new ExcecaoCADFatal(getBancoGenerico().getUrl(), getClass().getName(), "DAL17", e);
		}

	}

	public void inclui(ConstanteBD el) throws ExcecaoCADObjetoJaExistente, ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita {
		incluiGenerico(el);

		// The record is added to the map only after incluiGenerico succeeds, so a failed insert
		// leaves the cache untouched.
		if (cacheAtivado) {
			cache.put((ChaveConstante) el.getChave(), el);
		}
	}

	/**
	 * Same remote call through access object 0, with the same error wrapping as
	 * getIdentificador(String).
	 */
	public void limpaBackup(String classe) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento,
			ExcecaoCADSemPermissaoDeEscrita {
		try {
			((IntAcessoConstantes) getAcesso(0)).limpaBackup(classe);
		} catch (RemoteException e) {
			throw new ExcecaoCADFatal(getBancoGenerico().getUrl(), getClass().getName(), "DAL17", e);
		}
	}

	public Collection busca() throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento {
		return buscaGenerico();
	}
}
