/*
 * Provides the repository for product-to-grouping relationships on top of CADGenerico. Searches,
 * insert, update and delete by key are handed to the generic helpers, with multi-argument searches
 * passing an integer option code plus the arguments packed into an Object array. Access objects
 * come from connect for remote use or connectLocal for local use. The two bulk deletes cast the
 * access object to IntAcessoRelProdAgrupamento and turn a RemoteException into ExcecaoCADFatal.
 */
package com.fensaro.services.dal.relacionamentosProduto.agrupamentoProduto;

import com.fensaro.info.agrupamentoProdutos.RelProdutoAgrupamento;
import com.fensaro.info.agrupamentoProdutos.RepositorioRelProdutoAgrupamento;
import com.fensaro.info.identificacoes.CodGeral;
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

public class CADRelProdAgrupamento extends CADGenerico implements RepositorioRelProdutoAgrupamento {
   public CADRelProdAgrupamento(IntBancoDAL banco) throws ExcecaoCADFatal {
      super(banco);
   }

   public Collection busca() throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento {
      return this.buscaGenerico();
   }

   protected String connect(String ip, IntAcessoBanco banco) throws ExcecaoCADFatal, RemoteException, ExcecaoCADOpcaoInvalida, NotBoundException {
      // The 103 is passed unchanged to connectAcesso together with the address and database.
      return this.getBancoGenerico().connectAcesso(ip, 103, banco);
   }

   protected IntAcessoCadastro connectLocal(IntAcessoBanco banco) throws ExcecaoCADFatal, RemoteException, ExcecaoCADOpcaoInvalida {
      try {
         // The cast assumes a local database that implements IntAcessoBancoODI; a
         // ClassCastException or a constructor failure is caught below.
         return new AcessoRelProdutoAgrupamentoODI((IntAcessoBancoODI)banco);
      } catch (Throwable erro) {
         // Any throwable, checked or not, leaves the method unchanged and unwrapped, without being
         // declared.
         throw relancar(erro);
      }
   }

   public List buscaPaginada(int numElementosPagina, int numPagina) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
      // Page size goes before page number in the array; buscaGenerico receives both together under
      // option 101.
      return (List)this.buscaGenerico(101, new Object[]{new Integer(numElementosPagina), new Integer(numPagina)});
   }

   public List buscaPorProduto(CodGeral codGeralProd) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
      return (List)this.buscaGenerico(103, codGeralProd);
   }

   public boolean consulta(Chave chave) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
      return this.consultaGenerico(chave);
   }

   public void exclui(Chave chave) throws ExcecaoCADObjetoInexistente, ExcecaoCADSemPermissaoDeEscrita, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal {
      this.excluiGenerico(chave);
   }

   public void atualiza(RelProdutoAgrupamento relProdAgrup) throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal, ExcecaoCADSemPermissaoDeEscrita {
      this.atualizaGenerico(relProdAgrup);
   }

   public RelProdutoAgrupamento busca(Chave chave) throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento {
      return (RelProdutoAgrupamento)this.buscaGenerico(chave);
   }

   public List buscaPorAgrupamento(String codAgrup) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
      return (List)this.buscaGenerico(104, codAgrup);
   }

   public List buscaPorNome(String nome) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
      return (List)this.buscaGenerico(102, nome);
   }

   public void excluiPorAgrupamento(String codAgrupamento) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita {
      // The result of getAcesso(0) is cast to IntAcessoRelProdAgrupamento, because this bulk
      // delete is not on the generic access interface.
      try {
         ((IntAcessoRelProdAgrupamento)this.getAcesso(0)).excluiPorAgrupamento(codAgrupamento);
      } catch (RemoteException e) {
         // A failed remote call is reported as fatal, carrying the database URL, this class name
         // and the code "DAL17", with the RemoteException kept as the cause.
         throw new ExcecaoCADFatal(this.getBancoGenerico().getUrl(), this.getClass().getName(), "DAL17", e);
      }
   }

   public void inclui(RelProdutoAgrupamento relProdAgrupamento) throws ExcecaoCADObjetoJaExistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita {
      this.incluiGenerico(relProdAgrupamento);
   }

   public List buscaPorNomePaginada(String nome, int numElementosPagina, int numPagina) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
      // The name comes first, then page size and page number, under option 106.
      return (List)this.buscaGenerico(106, new Object[]{nome, new Integer(numElementosPagina), new Integer(numPagina)});
   }

   public void excluiPorProduto(CodGeral codProd) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita {
      try {
         ((IntAcessoRelProdAgrupamento)this.getAcesso(0)).excluiPorProduto(codProd);
      } catch (RemoteException e) {
         // Uses the same fatal wrapping and "DAL17" code as the delete by grouping.
         throw new ExcecaoCADFatal(this.getBancoGenerico().getUrl(), this.getClass().getName(), "DAL17", e);
      }
   }

   // Rethrows any throwable, checked or not, without declaring it.
   private static <T extends Throwable> RuntimeException relancar(Throwable erro) throws T {
      throw (T) erro;
   }
}
