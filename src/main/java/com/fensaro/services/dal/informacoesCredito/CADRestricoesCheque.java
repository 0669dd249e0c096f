/*
 * Stores, looks up and removes check restriction records keyed by a person code by passing each
 * public call to the matching generic routine inherited from CADGenerico. The base class obtains
 * the underlying access through two protected hooks. connect covers the remote path: it hands the
 * bank object this repository's code. connectLocal covers the in-process path: it wraps the given
 * bank access in an AcessoRestricoesChequeODI. Each public operation declares
 * ExcecaoCADNaoHaTransacaoEmAndamento, and the three writing operations also declare
 * ExcecaoCADSemPermissaoDeEscrita.
 */
package com.fensaro.services.dal.informacoesCredito;

import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.informacoesCredito.RepositorioRestricoesCheque;
import com.fensaro.info.informacoesCredito.RestricoesCheque;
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

public class CADRestricoesCheque extends CADGenerico implements RepositorioRestricoesCheque {

  public CADRestricoesCheque(IntBancoDAL newBanco) throws ExcecaoCADFatal {
    super(newBanco);
  }

  public void atualiza(RestricoesCheque restricoes)
    throws ExcecaoCADObjetoInexistente,
        ExcecaoCADNaoHaTransacaoEmAndamento,
        ExcecaoCADFatal,
        ExcecaoCADSemPermissaoDeEscrita {
    atualizaGenerico(restricoes);
  }

  public Collection busca() throws ExcecaoCADObjetoInexistente,
      ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal {
    return buscaGenerico();
  }

  public RestricoesCheque busca(CodigoPessoa cod)
    throws ExcecaoCADObjetoInexistente,
        ExcecaoCADNaoHaTransacaoEmAndamento,
        ExcecaoCADFatal {
    // The inherited lookup returns a general object, so this cast only succeeds if the access
    // built for this repository yields RestricoesCheque instances; anything else ends in
    // ClassCastException.
    return (RestricoesCheque)buscaGenerico(cod);
  }

  protected String connect(String ip, IntAcessoBanco def)
        throws  ExcecaoCADFatal, RemoteException,
            ExcecaoCADOpcaoInvalida, NotBoundException {
    // Code 100, CADASTRO_RESTRICOES_CHEQUE, is the same value GerConexoesBdInformacoesCredito
    // switches on to build an AcessoRestricoesChequeODI for check restrictions.
    return getBancoGenerico().connectAcesso(ip, GerConexoesBdInformacoesCredito.CADASTRO_RESTRICOES_CHEQUE, def);
  }

  protected IntAcessoCadastro connectLocal(IntAcessoBanco def)
    throws ExcecaoCADFatal, RemoteException, ExcecaoCADOpcaoInvalida {
    // The cast requires def to be an IntAcessoBancoODI; any other IntAcessoBanco implementation
    // fails here with ClassCastException.
    return new AcessoRestricoesChequeODI((IntAcessoBancoODI)def);
  }

  public boolean consulta(CodigoPessoa chave)
        throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
      // Unlike busca, this check does not declare ExcecaoCADObjetoInexistente, so an absent person
      // code cannot surface as that checked exception from here.
      return consultaGenerico(chave);
  }
  public void exclui(CodigoPessoa chave)
        throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento,
      ExcecaoCADSemPermissaoDeEscrita {
     excluiGenerico(chave);
  }

  public void inclui(RestricoesCheque restricao)
        throws ExcecaoCADObjetoJaExistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento,
      ExcecaoCADSemPermissaoDeEscrita {
     incluiGenerico(restricao);
  }

  
}
