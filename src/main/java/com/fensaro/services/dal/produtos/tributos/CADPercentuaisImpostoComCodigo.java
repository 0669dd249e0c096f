/*
 * Stores tax percentages that carry a code, implementing RepositorioPercentuaisImpostoComCodigo on
 * top of CADGenerico by forwarding most calls to its generic operations. getIdentificador(String)
 * is the one method with its own logic. It skips the generic layer, calls the typed access object
 * directly and turns a RemoteException into ExcecaoCADFatal. Type searches use
 * IntAcessoPercentuaisImpostoComCodigo.BUSCAR_POR_TIPO. connect and connectLocal obtain the remote
 * access or an AcessoPercentuaisImpostoComCodigoODI.
 */
package com.fensaro.services.dal.produtos.tributos;

import com.fensaro.info.constantes.CADConfigBdProdutos;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Colecao;
import com.fensaro.info.tributos.PercentualImpostoComCodigo;
import com.fensaro.info.tributos.RepositorioPercentuaisImpostoComCodigo;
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

public class CADPercentuaisImpostoComCodigo extends CADGenerico
	implements RepositorioPercentuaisImpostoComCodigo {

    /**
     * Hands the database handle to CADGenerico unchanged.
     */
    public CADPercentuaisImpostoComCodigo(IntBancoDAL banco)
	    throws ExcecaoCADFatal {

	super(banco);
    }

    public void atualiza(PercentualImpostoComCodigo percImposto) throws ExcecaoCADFatal,
	    ExcecaoCADObjetoInexistente,
	    ExcecaoCADSemPermissaoDeEscrita,
	    ExcecaoCADNaoHaTransacaoEmAndamento {

	atualizaGenerico(percImposto);
    }

    public Collection busca() throws ExcecaoCADFatal, 
	    ExcecaoCADObjetoInexistente,
	    ExcecaoCADNaoHaTransacaoEmAndamento {

	// Returns a raw Collection, so callers get its elements as Object.
	return(Collection) buscaGenerico();
    }

    public PercentualImpostoComCodigo busca(ChaveString id)
	    throws ExcecaoCADObjetoInexistente,
	    ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal {

	// If the stored object is not a PercentualImpostoComCodigo, the cast throws
	// ClassCastException.
	return (PercentualImpostoComCodigo) buscaGenerico(id);
    }

    public Collection buscaPorTipo(String tipo, ParametrosInternacionalizacao params)
	    throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente,
	    ExcecaoCADNaoHaTransacaoEmAndamento {

	// Sends tipo first and the internationalisation parameters second, under option
	// BUSCAR_POR_TIPO (100).
	Object[] paramsLocal = { tipo, params };

	return (Collection) buscaGenerico(
		IntAcessoPercentuaisImpostoComCodigo.BUSCAR_POR_TIPO,
		paramsLocal);

    }

    public String connect(String nomeServidorRMI, IntAcessoBanco acessoBanco)
	    throws ExcecaoCADFatal, RemoteException,
	    ExcecaoCADOpcaoInvalida, 
	    NotBoundException {

	// The literal 110 is passed unchanged with the server name. A handle that is not a BancoDAL
	// makes the cast throw ClassCastException.
	return ((BancoDAL) getBancoGenerico()).connectAcesso(nomeServidorRMI,
		110, acessoBanco);

    }

    public IntAcessoCadastro connectLocal(IntAcessoBanco acessoBanco)
	    throws ExcecaoCADFatal, RemoteException,
	    ExcecaoCADOpcaoInvalida {

	// Any IntAcessoBanco that is not an IntAcessoBancoODI makes this cast throw
	// ClassCastException.
	return new AcessoPercentuaisImpostoComCodigoODI(
		(IntAcessoBancoODI) acessoBanco);

    }

    public boolean consulta(ChaveString id) throws ExcecaoCADFatal,
	    ExcecaoCADNaoHaTransacaoEmAndamento {

	return consultaGenerico(id);
    }

    public void exclui(ChaveString id) throws ExcecaoCADObjetoInexistente,
	    ExcecaoCADFatal,
	    ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita {

	excluiGenerico(id);
    }

    public String getDescricaoConstante(String id)
	    throws ExcecaoObjetoInexistente {

	return CADConfigBdProdutos.getDescricao(id);
    }

    public String getIdentificador() throws ExcecaoCADFatal,
	    ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita {

	// This no-argument form takes the generic identifier path. The overload below instead asks the
	// access object for an identifier for a given sTipo.
	return getIdentificadorGenerico().toString();
    }

    public String getIdentificador(String sTipo) throws ExcecaoCADFatal, ExcecaoCADSemPermissaoDeEscrita,
     ExcecaoCADNaoHaTransacaoEmAndamento {
	
	// Stays null only if the access call itself returns null; on RemoteException the method throws
	// instead of returning.
	String retorno = null;
    	
		try {
			// getAcesso(0) must return an IntAcessoPercentuaisImpostoComCodigo, or the cast throws
			// ClassCastException. sTipo is passed through unchanged, and the other checked
			// exceptions the interface declares propagate to the caller.
			retorno = ((IntAcessoPercentuaisImpostoComCodigo)getAcesso(0)).getIdentificador(sTipo);
		} catch (RemoteException e) {
		    // The remote failure is rethrown as ExcecaoCADFatal, carrying the database URL, this
		    // class's name, the code "DAL17" and the original cause. As a result, callers only
		    // handle the DAL exceptions declared here.
		    throw new ExcecaoCADFatal(getBancoGenerico().getUrl(), getClass()
			    .getName(), "DAL17", e);
		}
	    return retorno;
	}

    public void inclui(PercentualImpostoComCodigo perc) throws ExcecaoCADFatal,
	    ExcecaoCADObjetoJaExistente,
	    ExcecaoCADNaoHaTransacaoEmAndamento,
	    ExcecaoCADSemPermissaoDeEscrita {

	incluiGenerico(perc);
    }

	public Colecao listaPercentuais() throws ExcecaoCADFatal,
		ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento {
		return null;
	}

}
