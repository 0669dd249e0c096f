/*
 * Repository for product-reference relations that forwards each operation to the generic machinery
 * of CADGenerico. It supplies two hooks: connect, which takes a URL, and connectLocal, which
 * builds an access object in process. Searches become buscaGenerico calls with an option code from
 * IntAcessoRelProdReferencia and a parameter shaped for it, and the List-returning ones cast the
 * reply. The two bulk deletions have no generic counterpart. They cast the access object to
 * IntAcessoRelProdReferencia, call it directly and turn RemoteException into ExcecaoCADFatal.
 */
package com.fensaro.services.dal.relacionamentosProduto.relReferencia;

import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.referenciasProduto.RelProdutoReferencia;
import com.fensaro.info.referenciasProduto.RepositorioRelProdutoReferencia;
import com.fensaro.info.tiposGerais.Chave;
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
import java.util.List;

public class CADRelProdReferencia extends CADGenerico implements RepositorioRelProdutoReferencia {

   public CADRelProdReferencia(IntBancoDAL banco) throws ExcecaoCADFatal {
      super(banco);
   }

   public Collection busca() throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento {
      return buscaGenerico();
   }

   protected String connect(String url, IntAcessoBanco sessao) throws ExcecaoCADFatal, RemoteException, ExcecaoCADOpcaoInvalida, NotBoundException {
      // Returns whatever connectAcesso yields for the URL, the fixed code 101 and the session.
      // Nothing is handled here, so all four declared exceptions reach the caller.
      return getBancoGenerico().connectAcesso(url, 101, sessao);
   }

   protected IntAcessoCadastro connectLocal(IntAcessoBanco sessao) throws ExcecaoCADFatal, RemoteException, ExcecaoCADOpcaoInvalida {
      // The session is cast to IntAcessoBancoODI, so any other IntAcessoBanco implementation
      // throws ClassCastException here.
      return new AcessoRelProdutoReferenciaODI((IntAcessoBancoODI) sessao);
   }

   public void atualiza(RelProdutoReferencia instanciaObjeto) throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal, ExcecaoCADSemPermissaoDeEscrita {
      atualizaGenerico(instanciaObjeto);

   }

   public RelProdutoReferencia busca(Chave chave) throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento {
      // The cast assumes the access object returned a RelProdutoReferencia for this key.
      return (RelProdutoReferencia) buscaGenerico(chave);
   }

   public List buscaPaginada(int tamPagina, int numPagina) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
      // Both ints are boxed into a two-slot array, page size first and page number second:
      // buscaPaginada(20, 3) sends BUSCA_PAGINADA with {20, 3}. The cast assumes the access object
      // answers this option with a List.
      return (List)buscaGenerico(IntAcessoRelProdReferencia.BUSCA_PAGINADA, new Object[] { new Integer(tamPagina), new Integer(numPagina)});
   }
   
   public List buscaPorProduto(CodGeral idProduto) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
      return (List)buscaGenerico(IntAcessoRelProdReferencia.BUSCAR_POR_PRODUTO, idProduto);
   }

   public List buscaPorReferencia(String idReferencia) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
      return (List)buscaGenerico(IntAcessoRelProdReferencia.BUSCAR_POR_REFERENCIA, idReferencia);
   }

   public boolean consulta(Chave chave) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
      return consultaGenerico(chave);
   }

   public void exclui(Chave chave) throws ExcecaoCADObjetoInexistente, ExcecaoCADSemPermissaoDeEscrita, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal {
      excluiGenerico(chave);
   }

   public void excluiPorReferencia(String idReferencia) throws ExcecaoCADObjetoInexistente,  ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita {
      // Bypasses the generic helpers and calls the access object directly. The cast fails unless
      // getAcesso(0) returns an IntAcessoRelProdReferencia.
      try {
          ((IntAcessoRelProdReferencia)getAcesso(0)).excluiPorReferencia(idReferencia);
      } catch (RemoteException e) {
         // Only RemoteException is converted, into ExcecaoCADFatal carrying the database URL, this
         // class's name and the code DAL17. The declared CAD exceptions from the access object
         // propagate unchanged.
         throw new ExcecaoCADFatal(getBancoGenerico().getUrl(), this.getClass().getName(), "DAL17", e);
      }
   }

   public void inclui(RelProdutoReferencia instanciaObjeto) throws ExcecaoCADObjetoJaExistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita {
      incluiGenerico(instanciaObjeto);
   }

   public List buscaPorReferenciaPaginada(String idReferencia, int tamPagina, int numPagina) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
      // The array order must follow BUSCAR_POR_REFERENCIA_PAGINADA: reference, then page size,
      // then page number. For example, ("R1", 50, 2) becomes {"R1", 50, 2}.
      return (List)buscaGenerico(IntAcessoRelProdReferencia.BUSCAR_POR_REFERENCIA_PAGINADA, new Object[] { idReferencia, new Integer(tamPagina), new Integer(numPagina)});
   }

   public void excluiPorProduto(CodGeral idProduto) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita {
      try {
          ((IntAcessoRelProdReferencia)getAcesso(0)).excluiPorProduto(idProduto);
      } catch (RemoteException e) {
         // Same conversion and code DAL17 as excluiPorReferencia, so both bulk deletions report
         // remote failures the same way.
         throw new ExcecaoCADFatal(getBancoGenerico().getUrl(), this.getClass().getName(), "DAL17", e);
      }
   }

}
