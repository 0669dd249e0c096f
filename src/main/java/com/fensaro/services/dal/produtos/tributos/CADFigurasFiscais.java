/*
 * Exposes fiscal-figure records through RepositorioFigurasFiscais by turning each repository call
 * into a call on the inherited CADGenerico operations. Its own methods add no logic beyond packing
 * arguments and casting results. Plain lookups use the argument-free or id-only generic overloads.
 * Filtering by type, paging and the local existence check instead pass one of the
 * IntAcessoFigurasFiscais option codes, together with an Object array of arguments. connect
 * obtains an access remotely by server name, and connectLocal builds an AcessoFigurasFiscaisODI
 * over an ODI database access.
 */
package com.fensaro.services.dal.produtos.tributos;

import com.fensaro.info.constantes.CADConfigBdProdutos;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tributos.FiguraFiscal;
import com.fensaro.info.tributos.RepositorioFigurasFiscais;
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
import com.fensaro.services.dal.tipos.EstruturaPagina;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;

import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.util.Collection;

public class CADFigurasFiscais extends CADGenerico
	implements RepositorioFigurasFiscais {

    /**
     * The database handle goes straight to CADGenerico, so the declared ExcecaoCADFatal can only
     * come from the superclass constructor.
     */
    public CADFigurasFiscais(IntBancoDAL banco) throws ExcecaoCADFatal {

	super(banco);
    }

    public void atualiza(FiguraFiscal figura) throws ExcecaoCADObjetoInexistente,
	    ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal,
	    ExcecaoCADSemPermissaoDeEscrita {

	atualizaGenerico(figura);
    }

    /**
     * The explicit super call is required because this method has the same signature as the
     * inherited one; an unqualified backup(id) would call itself and recurse until the stack
     * overflows.
     */
    public void backup(ChaveString id) throws ExcecaoCADNaoHaTransacaoEmAndamento,
	    ExcecaoCADFatal, ExcecaoCADSemPermissaoDeEscrita,
	    ExcecaoCADObjetoInexistente {

	super.backup(id);

    }

    /**
     * The result is a raw Collection, so callers get its elements as Object and cast each one
     * themselves.
     */
    public Collection busca() throws ExcecaoCADFatal,
	    ExcecaoCADObjetoInexistente,
	    ExcecaoCADNaoHaTransacaoEmAndamento {

	return (Collection) buscaGenerico();
    }

    /**
     * If the object stored under id is not a FiguraFiscal, the cast throws ClassCastException.
     */
    public FiguraFiscal busca(ChaveString id)
	    throws ExcecaoCADObjetoInexistente,
	    ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal {

	return (FiguraFiscal) buscaGenerico(id);

    }

    public EstruturaPagina buscaPaginada(int tipoOrdenacao,
	    String tipo, int numElementosPagina, int numPagina)
	    throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente,
	    ExcecaoCADNaoHaTransacaoEmAndamento {
	
	// The ints are boxed and sent in the order sort type, tipo, page size, page number. The array
	// is positional, so this order must match what handles BUSCAR_PAGINADA. For example,
	// buscaPaginada(1, "A", 20, 3) sends {1, "A", 20, 3} with option 101.
	Object[] params = new Object[] {
		new Integer(tipoOrdenacao), tipo,
		new Integer(numElementosPagina), new Integer(numPagina) };

	return (EstruturaPagina) buscaGenerico(
		IntAcessoFigurasFiscais.BUSCAR_PAGINADA, params);

    }

    public Collection buscaPorTipo(String tipo, ParametrosInternacionalizacao params)
	    throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente,
	    ExcecaoCADNaoHaTransacaoEmAndamento {

	// Sends tipo first and the internationalisation parameters second, under option
	// BUSCAR_POR_TIPO (100).
	Object[] parametros = { tipo, params };
	return (Collection) buscaGenerico(
		IntAcessoFigurasFiscais.BUSCAR_POR_TIPO, parametros);
    }

    public String connect(String nomeServidorRMI, IntAcessoBanco acessoBanco)
	    throws ExcecaoCADFatal, RemoteException,
	    ExcecaoCADOpcaoInvalida,
	    NotBoundException {

	// The superclass handle must be a BancoDAL, or the cast throws ClassCastException. The literal
	// 121 is passed unchanged along with the server name; each sibling CAD class here passes its
	// own, different literal.
	return ((BancoDAL) getBancoGenerico()).connectAcesso(nomeServidorRMI,
		121,
		acessoBanco);

    }

    public IntAcessoCadastro connectLocal(IntAcessoBanco acessoBanco)
	    throws ExcecaoCADFatal, RemoteException,
	    ExcecaoCADOpcaoInvalida {

	// Accepts only an IntAcessoBancoODI; any other IntAcessoBanco implementation makes the cast
	// throw ClassCastException before the ODI access is built.
	return new AcessoFigurasFiscaisODI((IntAcessoBancoODI) acessoBanco);

    }

    public boolean consulta(ChaveString id) throws ExcecaoCADFatal,
	    ExcecaoCADNaoHaTransacaoEmAndamento {

	return consultaGenerico(id);
    }

    public boolean consultaBackup(ChaveString id) throws ExcecaoCADFatal,
	    ExcecaoCADNaoHaTransacaoEmAndamento {

	// Calls super explicitly for the same reason as backup: a bare call would recurse into this
	// method.
	return super.consultaBackup(id);
    }

    public boolean consultaLocal(ChaveString id) throws ExcecaoCADFatal,
	    ExcecaoCADNaoHaTransacaoEmAndamento {

	// Unlike consulta, which uses the id-only generic check, this passes option CONSULTA_LOCAL
	// (102) along with the id.
	return consultaGenerico(IntAcessoFigurasFiscais.CONSULTA_LOCAL, id);
    }

    public void exclui(ChaveString id) throws ExcecaoCADObjetoInexistente,
	    ExcecaoCADSemPermissaoDeEscrita,
	    ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal {

	excluiGenerico(id);
    }

    public void excluiBackup(ChaveString id) throws ExcecaoCADObjetoInexistente,
	    ExcecaoCADFatal, ExcecaoCADSemPermissaoDeEscrita,
	    ExcecaoCADNaoHaTransacaoEmAndamento {

	// The super qualifier keeps this override from calling itself.
	super.excluiBackup(id);
    }

    public String getDescricaoConstante(String id)
	    throws ExcecaoObjetoInexistente {

	// Looks the id up in the static CADConfigBdProdutos table rather than in this repository's
	// data; the declared ExcecaoObjetoInexistente can only come from that call.
	return CADConfigBdProdutos.getDescricao(id);
    }

    public String getIdentificador() throws ExcecaoCADFatal,
	    ExcecaoCADSemPermissaoDeEscrita,
	    ExcecaoCADNaoHaTransacaoEmAndamento {

	// Converts the inherited generic identifier to a String with toString.
	return getIdentificadorGenerico().toString();

    }

    public void inclui(FiguraFiscal figura) throws ExcecaoCADObjetoJaExistente,
	    ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento,
	    ExcecaoCADSemPermissaoDeEscrita {

	incluiGenerico(figura);

    }

}
