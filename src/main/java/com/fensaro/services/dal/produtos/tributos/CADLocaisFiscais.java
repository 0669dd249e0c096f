/*
 * Maps the RepositorioLocaisFiscais operations for fiscal locations onto the generic CADGenerico
 * operations, adding only casts and argument packing. Description searches come in two overloads
 * that differ by an int tipo. That difference decides which IntAcessoLocaisFiscais option is sent:
 * BUSCAR_DESC or BUSCAR_DESC_TIPO. connect obtains a remote access by server name, and
 * connectLocal builds an AcessoLocaisFiscaisODI over an ODI database access.
 */
package com.fensaro.services.dal.produtos.tributos;

import com.fensaro.info.constantes.CADConfigBdProdutos;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tributos.LocalFiscal;
import com.fensaro.info.tributos.RepositorioLocaisFiscais;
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

public class CADLocaisFiscais extends CADGenerico
	implements RepositorioLocaisFiscais {

    /**
     * Hands the database handle to CADGenerico unchanged.
     */
    public CADLocaisFiscais(IntBancoDAL banco) throws ExcecaoCADFatal {
	
	super(banco);
    }

    public void atualiza(LocalFiscal localFiscal) throws ExcecaoCADFatal,
	    ExcecaoCADObjetoInexistente,
	    ExcecaoCADSemPermissaoDeEscrita,
	    ExcecaoCADNaoHaTransacaoEmAndamento {

	atualizaGenerico(localFiscal);
    }

    public void backup(ChaveString localFiscal) throws ExcecaoCADFatal,
	    ExcecaoCADObjetoInexistente,
	    ExcecaoCADNaoHaTransacaoEmAndamento,
	    ExcecaoCADSemPermissaoDeEscrita {

	// super is needed here because this method has the inherited signature; an unqualified call
	// would recurse into itself.
	super.backup(localFiscal);
    }

    public LocalFiscal busca(ChaveString localFiscal)
	    throws ExcecaoCADObjetoInexistente,
	    ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal {

	// If the stored object is not a LocalFiscal, the cast throws ClassCastException.
	return (LocalFiscal) buscaGenerico(localFiscal);
    }

    public Collection buscaPorDescricao(String desc, int tipo, ParametrosInternacionalizacao params)
	    throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente,
	    ExcecaoCADNaoHaTransacaoEmAndamento {

	// Option BUSCAR_DESC_TIPO (101) receives desc, the boxed tipo and the internationalisation
	// parameters, in that order. For example, buscaPorDescricao("Sul", 2, p) sends {"Sul", 2, p}.
	Object[] paramsLocal1 = { desc, new Integer(tipo), params };

	return (Collection) buscaGenerico(IntAcessoLocaisFiscais.BUSCAR_DESC_TIPO,
		paramsLocal1);
    }

    public Collection buscaPorDescricao(String desc, ParametrosInternacionalizacao params)
	    throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente,
	    ExcecaoCADNaoHaTransacaoEmAndamento {

	// Without tipo, a two-element array {desc, params} goes to BUSCAR_DESC (100), so no tipo is
	// sent at all.
	Object[] paramsLocal2 = { desc, params };

	return (Collection) buscaGenerico(
		IntAcessoLocaisFiscais.BUSCAR_DESC,
		paramsLocal2);

    }

    public String connect(String nomeServidorRMI, IntAcessoBanco acessoBanco)
	    throws ExcecaoCADFatal, RemoteException,
	    ExcecaoCADOpcaoInvalida,
	    NotBoundException {

	// The literal 120 is passed unchanged with the server name. A handle that is not a BancoDAL
	// makes the cast throw ClassCastException.
	return ((BancoDAL) getBancoGenerico()).connectAcesso(nomeServidorRMI,
		120, acessoBanco);

    }

    public IntAcessoCadastro connectLocal(IntAcessoBanco acessoBanco)
	    throws ExcecaoCADFatal, RemoteException,
	    ExcecaoCADOpcaoInvalida {

	// Any IntAcessoBanco that is not an IntAcessoBancoODI makes this cast throw
	// ClassCastException.
	return new AcessoLocaisFiscaisODI(
		(IntAcessoBancoODI) acessoBanco);

    }

    public boolean consulta(ChaveString localFiscal) throws ExcecaoCADFatal,
	    ExcecaoCADNaoHaTransacaoEmAndamento {

	return consultaGenerico(localFiscal);
    }

    public boolean consultaBackup(ChaveString localFiscal)
	    throws ExcecaoCADFatal,
	    ExcecaoCADNaoHaTransacaoEmAndamento {

	// The explicit super call avoids self-recursion.
	return super.consultaBackup(localFiscal);
    }

    public void exclui(ChaveString localFiscal)
	    throws ExcecaoCADObjetoInexistente,
	    ExcecaoCADFatal,
	    ExcecaoCADNaoHaTransacaoEmAndamento,
	    ExcecaoCADSemPermissaoDeEscrita {

	excluiGenerico(localFiscal);
    }

    public void excluiBackup(ChaveString localFiscal)
	    throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
	    ExcecaoCADNaoHaTransacaoEmAndamento,
	    ExcecaoCADSemPermissaoDeEscrita {

	// The explicit super call avoids self-recursion.
	super.excluiBackup(localFiscal);
    }

    public String getDescricaoConstante(String id)
	    throws ExcecaoObjetoInexistente {

	// Reads the description from the static CADConfigBdProdutos table, not from stored fiscal
	// locations.
	return CADConfigBdProdutos.getDescricao(id);
    }

    public String getIdentificador() throws ExcecaoCADFatal,
	    ExcecaoCADSemPermissaoDeEscrita,
	    ExcecaoCADNaoHaTransacaoEmAndamento {

	// Converts the inherited generic identifier to a String with toString.
	return getIdentificadorGenerico().toString();

    }

    public void inclui(LocalFiscal localFiscal) throws ExcecaoCADFatal,
	    ExcecaoCADObjetoJaExistente,
	    ExcecaoCADNaoHaTransacaoEmAndamento,
	    ExcecaoCADSemPermissaoDeEscrita {

	incluiGenerico(localFiscal);

    }

	@Override
	public Collection busca() throws ExcecaoCADObjetoInexistente,
			ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
		
		// No cast is written here, and the compiler accepts it, so buscaGenerico() must already be
		// declared with a return type assignable to Collection.
		return buscaGenerico();
    }

}
