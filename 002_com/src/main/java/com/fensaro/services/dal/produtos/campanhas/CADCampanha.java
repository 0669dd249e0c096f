/*
 * Campaign registry that implements RepositorioCampanha by delegating each operation to the
 * generic include, update, delete and search helpers inherited from CADGenerico. Custom queries
 * pass an option code from IntAcessoCampanha, together with an argument object whose shape that
 * code defines, and cast the generic result back to Collection or Campanha. The two connect hooks
 * tell the base class how to reach campaign data access: remotely through the banco's
 * connectAcesso, or locally by building an AcessoCampanhaODI over the given database access.
 */
package com.fensaro.services.dal.produtos.campanhas;

import com.fensaro.info.campanhas.Campanha;
import com.fensaro.info.campanhas.RepositorioCampanha;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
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

import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.util.Collection;

/**
 * Esta classe e a classe de cadastro de campanhas.
 */
public class CADCampanha extends CADGenerico implements RepositorioCampanha {
	/**
	 * Construtor.
	 * 
	 * @param banco
	 *            com o banco que determinara o banco de comunicacao
	 * @throws ExcecaoCADFatal
	 *             quando o cadastro nao puder ser criado.
	 */
	public CADCampanha(IntBancoDAL banco) throws ExcecaoCADFatal {
		// All setup happens in CADGenerico; this class declares no fields of its own.
		super(banco);
	}
	
	/**
	 * @see RepositorioCampanha#atualiza(Campanha)
	 */
	public void atualiza(Campanha campanha)
			throws ExcecaoCADObjetoInexistente,
			ExcecaoCADNaoHaTransacaoEmAndamento, 
			ExcecaoCADFatal, ExcecaoCADSemPermissaoDeEscrita {
		atualizaGenerico(campanha);
	}
	/**
	 * @see RepositorioCampanha#busca()
	 */
	public Collection busca() throws ExcecaoCADFatal,
			ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento {
		return buscaGenerico();
	}
	/**
	 * @see RepositorioCampanha#busca(ChaveString)
	 */
	public Campanha busca(ChaveString chave) throws ExcecaoCADFatal,
			ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento {
		// Casts the generic result to Campanha; a reply of any other type fails with
		// ClassCastException.
		return (Campanha) buscaGenerico(chave);
	}

	/**
	 * @see RepositorioCampanha#buscaCampanhas(Data, Hora, String, ConjuntoEventoTransacao)
	 */
	public Collection buscaCampanhas(Data data, Hora hora, String carteira, ConjuntoEventoTransacao conjunto) 
			throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento {
		// The four arguments must follow the order that BUSCAR_CAMPANHAS defines: Data, Hora, the
		// carteira String, then ConjuntoEventoTransacao. Swapping them still compiles but sends
		// the query the wrong values.
		return (Collection) buscaGenerico(IntAcessoCampanha.BUSCAR_CAMPANHAS, 
				new Object[] { data, hora, carteira, conjunto });		
	}
	
	/**
	 * @see RepositorioCampanha#buscaPorDescricao(String)
	 */
	public Collection buscaPorDescricao(String descContem)
			throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento {
		return (Collection) buscaGenerico(IntAcessoCampanha.BUSCAR_DESCRICAO,
				descContem);
	}
	/**
	 * @see RepositorioCampanha#buscaPorDescricao(String, int, int)
	 */
	public Collection buscaPorDescricao(String descContem, int tamPagina,
			int numPagina) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento {
		// The page numbers are boxed so they fit the Object array; for example, tamPagina 20 and
		// numPagina 3 send { descContem, 20, 3 } under BUSCAR_DESCRICAO_PAGINADA.
		return (Collection) buscaGenerico(
				IntAcessoCampanha.BUSCAR_DESCRICAO_PAGINADA, new Object[] {
						descContem, new Integer(tamPagina), new Integer(numPagina) });
	}

	/**
	 * @see com.fensaro.services.dal.CADGenerico#connect(String ip,
	 *      IntAcessoBanco)
	 */
	protected String connect(String ip, IntAcessoBanco dao)
			throws ExcecaoCADFatal, RemoteException,
			ExcecaoCADOpcaoInvalida, NotBoundException {
		// The remote connection passes the fixed option 118 to connectAcesso and returns whatever
		// string that call yields.
		return getBancoGenerico().connectAcesso(ip,
				118, dao);
	}


	/**
	 * @see com.fensaro.services.dal.CADGenerico#connectLocal(IntAcessoBanco)
	 */
	protected IntAcessoCadastro connectLocal(IntAcessoBanco dao)
			throws ExcecaoCADFatal, RemoteException,
			ExcecaoCADOpcaoInvalida {
		try {
			// The cast requires dao to be an IntAcessoBancoODI; otherwise it throws
			// ClassCastException, which, like every Throwable caught here, reaches the caller
			// unchanged.
			return new AcessoCampanhaODI((IntAcessoBancoODI) dao);
		} catch (Throwable erro) {
			// repassa sem embrulhar as excecoes nao declaradas pelo construtor
			throw relanca(erro);
		}
	}


	/**
	 * O metodo que permite consulta de existencia.
	 * 
	 * @see RepositorioCampanha#consulta(ChaveString)
	 */
	public boolean consulta(ChaveString chave) 
			throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
		// Unlike busca(ChaveString), this method does not declare ExcecaoCADObjetoInexistente; it
		// reports existence as a boolean.
		return consultaGenerico(chave);
	}


	/**
	 * @see RepositorioCampanha#exclui(ChaveString)
	 */
	public void exclui(ChaveString chave)
			throws ExcecaoCADObjetoInexistente, ExcecaoCADSemPermissaoDeEscrita,
			ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal {
		excluiGenerico(chave);
	}


	/**
	 * @see RepositorioCampanha#getIdentificador()
	 */
	public long getIdentificador() 
			throws ExcecaoCADFatal, ExcecaoCADSemPermissaoDeEscrita, 
			ExcecaoCADNaoHaTransacaoEmAndamento {
		return getIdentificadorGenerico();
	}

	/**
	 * @see RepositorioCampanha#inclui(Campanha)
	 */
	public void inclui(Campanha campanha) throws ExcecaoCADObjetoJaExistente, 
			ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita {
		incluiGenerico(campanha);
	}

	/**
	 * Rethrows any Throwable without wrapping it. T is inferred as RuntimeException at the call
	 * site, so the compiler accepts checked exceptions the caller never declared, and the erased
	 * cast does nothing at run time. The method never returns normally; its RuntimeException
	 * return type only lets callers write throw relanca(erro), so the compiler sees that the
	 * branch ends.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException relanca(Throwable erro) throws T {
		throw (T) erro;
	}

}
