/*
 * Stores, looks up and removes generic restriction records keyed by an integer key by delegating
 * each public call to the generic routine inherited from CADGenerico. The base class reaches
 * storage through two protected hooks. connect asks the bank object for a remote connection under
 * this repository's code. connectLocal wraps the given bank access in an
 * AcessoRestricoesGenericosODI for in-process use. Every public operation declares
 * ExcecaoCADNaoHaTransacaoEmAndamento, and the three writing operations also declare
 * ExcecaoCADSemPermissaoDeEscrita.
 */
package com.fensaro.services.dal.informacoesCredito;

import com.fensaro.info.informacoesCredito.RepositorioRestricoesGenericos;
import com.fensaro.info.informacoesCredito.RestricoesGenerico;
import com.fensaro.info.tiposGerais.ChaveInteira;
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

public class CADRestricoesGenericos  extends CADGenerico implements RepositorioRestricoesGenericos {

	  public CADRestricoesGenericos(IntBancoDAL newBanco) throws ExcecaoCADFatal {
	    super(newBanco);
	  }


	  public void atualiza(RestricoesGenerico rest)
	    throws ExcecaoCADObjetoInexistente,
	        ExcecaoCADNaoHaTransacaoEmAndamento,
	        ExcecaoCADFatal,
	        ExcecaoCADSemPermissaoDeEscrita {
	    atualizaGenerico(rest);
	  }

	  public Collection busca() throws ExcecaoCADObjetoInexistente,
	      ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal {
	    return buscaGenerico();
	  }

	  public RestricoesGenerico busca(ChaveInteira cod)
	    throws ExcecaoCADObjetoInexistente,
	        ExcecaoCADNaoHaTransacaoEmAndamento,
	        ExcecaoCADFatal {
	    // The cast assumes the access behind this repository returns RestricoesGenerico objects
	    // for a ChaveInteira key; any other type fails with ClassCastException.
	    return (RestricoesGenerico)buscaGenerico(cod);
	  }
	  protected String connect(String ip, IntAcessoBanco def)
	        throws ExcecaoCADFatal, RemoteException, ExcecaoCADOpcaoInvalida, NotBoundException {
	    // Code 103, CADASTRO_RESTR_GENERICO, matches the case in GerConexoesBdInformacoesCredito
	    // that creates an AcessoRestricoesGenericosODI.
	    return getBancoGenerico().connectAcesso(ip, GerConexoesBdInformacoesCredito.CADASTRO_RESTR_GENERICO, def);
	  }
	  protected IntAcessoCadastro connectLocal(IntAcessoBanco def)
	    throws ExcecaoCADFatal, RemoteException, ExcecaoCADOpcaoInvalida {
	    // Only an IntAcessoBancoODI passes this cast; other IntAcessoBanco implementations throw
	    // ClassCastException.
	    return new AcessoRestricoesGenericosODI((IntAcessoBancoODI)def);
	  }

	  public boolean consulta(ChaveInteira chave)
	    throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
	     // This check declares no ExcecaoCADObjetoInexistente, unlike busca, so a missing key
	     // cannot come back as that checked exception.
	     return consultaGenerico(chave);
	   }

	   public void exclui(ChaveInteira chave)
	     throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento,
	       ExcecaoCADSemPermissaoDeEscrita {
	      excluiGenerico(chave);
	   }

	    public void inclui(RestricoesGenerico rest)
	      throws ExcecaoCADObjetoJaExistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento,
	        ExcecaoCADSemPermissaoDeEscrita {
	       incluiGenerico(rest);
	    }

}
