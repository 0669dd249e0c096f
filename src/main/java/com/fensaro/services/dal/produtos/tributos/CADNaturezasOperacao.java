/*
 * Backs RepositorioNaturezasOperacao by forwarding inserts, updates, deletes, lookups and
 * existence checks for operation natures to the generic CADGenerico operations. Its description
 * search uses an option code declared in this class itself, because IntAcessoNaturezasOperacao
 * declares no constants. connect obtains a remote access by server name, and connectLocal builds
 * an AcessoNaturezasOperacaoODI over an ODI database access.
 */
package com.fensaro.services.dal.produtos.tributos;

import com.fensaro.info.constantes.CADConfigBdProdutos;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tributos.NaturezaOperacao;
import com.fensaro.info.tributos.RepositorioNaturezasOperacao;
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

public class CADNaturezasOperacao extends CADGenerico
	implements RepositorioNaturezasOperacao {

    /**
     * This is the option code sent by every buscaPorDescricao call. It is public so other code can
     * refer to it; changing it changes which option those searches send.
     */
    public static final int BUSCAR_DESC = 100;

    /**
     * Hands the database handle to CADGenerico unchanged.
     */
    public CADNaturezasOperacao(IntBancoDAL banco) throws ExcecaoCADFatal {

	super(banco);
    }

    public void atualiza(NaturezaOperacao natureza)
	    throws ExcecaoCADFatal,
	    ExcecaoCADObjetoInexistente,
	    ExcecaoCADSemPermissaoDeEscrita,
	    ExcecaoCADNaoHaTransacaoEmAndamento {

	atualizaGenerico(natureza);
    }

    public NaturezaOperacao busca(ChaveString natureza) throws ExcecaoCADObjetoInexistente,
	    ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal {

	// If the stored object is not a NaturezaOperacao, the cast throws ClassCastException.
	return (NaturezaOperacao) buscaGenerico(natureza);
    }

    public Collection buscaPorDescricao(String desc, ParametrosInternacionalizacao params)
	    throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente,
	    ExcecaoCADNaoHaTransacaoEmAndamento {

	// Sends desc first and the internationalisation parameters second. For example, searching
	// "Venda" sends {"Venda", p} with option 100.
	Object[] paramsLocal2 = { desc, params };

	return (Collection) buscaGenerico(BUSCAR_DESC,
		paramsLocal2);

    }

    public String connect(String nomeServidorRMI, IntAcessoBanco acessoBanco)
	    throws ExcecaoCADFatal, RemoteException,
	    ExcecaoCADOpcaoInvalida,
	    NotBoundException {

	// The literal 109 is passed unchanged with the server name. The handle must be a BancoDAL, or
	// the cast throws ClassCastException.
	return ((BancoDAL) getBancoGenerico()).connectAcesso(nomeServidorRMI,
		109, acessoBanco);

    }

    public IntAcessoCadastro connectLocal(IntAcessoBanco acessoBanco)
	    throws ExcecaoCADFatal, RemoteException,
	    ExcecaoCADOpcaoInvalida {

	// Any IntAcessoBanco that is not an IntAcessoBancoODI makes this cast throw
	// ClassCastException.
	return new AcessoNaturezasOperacaoODI((IntAcessoBancoODI) acessoBanco);

    }

    public boolean consulta(ChaveString natureza) throws ExcecaoCADFatal,
	    ExcecaoCADNaoHaTransacaoEmAndamento {

	return consultaGenerico(natureza);
    }

    public void exclui(ChaveString natureza) throws ExcecaoCADObjetoInexistente,
	    ExcecaoCADFatal,
	    ExcecaoCADNaoHaTransacaoEmAndamento,
	    ExcecaoCADSemPermissaoDeEscrita {

	excluiGenerico(natureza);
    }

    public String getDescricaoConstante(String id)
	    throws ExcecaoObjetoInexistente {

	// Reads from the static CADConfigBdProdutos table; the declared ExcecaoObjetoInexistente can
	// only come from that call.
	return CADConfigBdProdutos.getDescricao(id);
    }

    public void inclui(NaturezaOperacao natureza) throws ExcecaoCADFatal,
	    ExcecaoCADObjetoJaExistente,
	    ExcecaoCADNaoHaTransacaoEmAndamento,
	    ExcecaoCADSemPermissaoDeEscrita {

	incluiGenerico(natureza);

    }

	@Override
	public Collection busca() throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento {
		// Compiles without a cast, so buscaGenerico() already returns something assignable to
		// Collection.
		return buscaGenerico();
	}

}
