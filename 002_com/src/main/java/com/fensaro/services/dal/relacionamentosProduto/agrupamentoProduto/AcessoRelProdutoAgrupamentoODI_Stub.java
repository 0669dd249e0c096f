/*
 * Acts as the client-side RMI proxy for a product-grouping access service: every interface method
 * packs its arguments and forwards them through the inherited RemoteRef to the remote object. A
 * static initializer resolves one reflective Method per remote operation, loading each interface
 * class once and caching it in a static Class field. Each call passes its cached Method and a
 * fixed operation hash to RemoteRef.invoke. Runtime errors, RemoteException and the method's
 * declared checked exceptions are rethrown unchanged, and any other checked exception is wrapped
 * in UnexpectedException.
 */
package com.fensaro.services.dal.relacionamentosProduto.agrupamentoProduto;

import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.IntAcessoCadastroGenerico;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;

import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

/**
 * Implements both interfaces, so a client holding either interface type can be given this proxy;
 * it keeps no state of its own beyond the reference passed to the constructor.
 */
public final class AcessoRelProdutoAgrupamentoODI_Stub extends RemoteStub implements IntAcessoRelProdAgrupamento, IntAcessoCadastroGenerico {
   /**
    * Fixes the serialized form's version, so instances sent between JVMs deserialize against this
    * class only while this value matches.
    */
   private static final long serialVersionUID = 2L;
   /**
    * Each Method field is set once in the static block and then passed to every invoke of the
    * matching operation; a null here would mean the static block did not finish.
    */
   private static Method methodAtualiza;
   private static Method methodBackup;
   private static Method methodBusca;
   private static Method methodExclui;
   private static Method methodExcluiBackup;
   private static Method methodExcluiPorAgrupamento;
   private static Method methodExcluiPorProduto;
   private static Method methodGetIdentificador;
   private static Method methodGetQuantidade;
   private static Method methodInclui;
   private static Method methodLimpaBackup;
   /**
    * Caches of loaded interface and parameter classes; null means not loaded yet, and each ternary
    * in the static block loads a class only on its first use, so IntAcessoCadastroGenerico is
    * loaded once although most lookups need it.
    */
   static Class classeIntAcessoCadastroGenerico;
   static Class classeObjetoCadastro;
   static Class classeChave;
   static Class classeObject;
   static Class classeIntAcessoRelProdAgrupamento;
   static Class classeString;
   static Class classeCodGeral;

   static {
      // Each lookup must use the interface that declares the method and the exact parameter types;
      // otherwise getMethod throws NoSuchMethodException.
      try {
         methodAtualiza = (classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico : (classeIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("atualiza", new Class[]{(classeObjetoCadastro != null ? classeObjetoCadastro : (classeObjetoCadastro = carregaClasse("com.fensaro.info.tiposGerais.ObjetoCadastro")))});
         methodBackup = (classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico : (classeIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("backup", new Class[]{(classeChave != null ? classeChave : (classeChave = carregaClasse("com.fensaro.info.tiposGerais.Chave")))});
         // The first parameter of busca is a primitive int, so the lookup needs Integer.TYPE;
         // Integer.class would not match and the lookup would fail.
         methodBusca = (classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico : (classeIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("busca", new Class[]{Integer.TYPE, (classeObject != null ? classeObject : (classeObject = carregaClasse("java.lang.Object")))});
         methodExclui = (classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico : (classeIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("exclui", new Class[]{(classeChave != null ? classeChave : (classeChave = carregaClasse("com.fensaro.info.tiposGerais.Chave")))});
         methodExcluiBackup = (classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico : (classeIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("excluiBackup", new Class[]{(classeChave != null ? classeChave : (classeChave = carregaClasse("com.fensaro.info.tiposGerais.Chave")))});
         // The two delete-by-key operations are declared on IntAcessoRelProdAgrupamento, so they
         // are looked up there rather than on the generic interface.
         methodExcluiPorAgrupamento = (classeIntAcessoRelProdAgrupamento != null ? classeIntAcessoRelProdAgrupamento : (classeIntAcessoRelProdAgrupamento = carregaClasse("com.fensaro.services.dal.relacionamentosProduto.agrupamentoProduto.IntAcessoRelProdAgrupamento"))).getMethod("excluiPorAgrupamento", new Class[]{(classeString != null ? classeString : (classeString = carregaClasse("java.lang.String")))});
         methodExcluiPorProduto = (classeIntAcessoRelProdAgrupamento != null ? classeIntAcessoRelProdAgrupamento : (classeIntAcessoRelProdAgrupamento = carregaClasse("com.fensaro.services.dal.relacionamentosProduto.agrupamentoProduto.IntAcessoRelProdAgrupamento"))).getMethod("excluiPorProduto", new Class[]{(classeCodGeral != null ? classeCodGeral : (classeCodGeral = carregaClasse("com.fensaro.info.identificacoes.CodGeral")))});
         // No-argument operations are found with an empty parameter array.
         methodGetIdentificador = (classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico : (classeIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("getIdentificador", new Class[0]);
         methodGetQuantidade = (classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico : (classeIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("getQuantidade", new Class[0]);
         methodInclui = (classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico : (classeIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("inclui", new Class[]{(classeObjetoCadastro != null ? classeObjetoCadastro : (classeObjetoCadastro = carregaClasse("com.fensaro.info.tiposGerais.ObjetoCadastro")))});
         methodLimpaBackup = (classeIntAcessoCadastroGenerico != null ? classeIntAcessoCadastroGenerico : (classeIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico"))).getMethod("limpaBackup", new Class[0]);
      } catch (NoSuchMethodException e) {
         // Throwing an Error makes class initialization fail outright, so no stub can be used with
         // unresolved null Method fields.
         throw new NoSuchMethodError("stub class initialization failed");
      }
   }

   /**
    * The RemoteRef is kept by RemoteStub as the ref field that every method below calls.
    */
   public AcessoRelProdutoAgrupamentoODI_Stub(RemoteRef referencia) {
      super(referencia);
   }

   public void atualiza(ObjetoCadastro cadastro) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException, ExcecaoCADObjetoInexistente {
      try {
         // The long argument is the operation hash that goes with this Method; the remote side
         // receives it with the call, so it must stay paired with methodAtualiza.
         this.ref.invoke(this, methodAtualiza, new Object[]{cadastro}, 6570940376111294388L);
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (ExcecaoCADFatal e) {
         throw e;
      } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
         throw e;
      } catch (ExcecaoCADObjetoInexistente e) {
         throw e;
      } catch (Exception e) {
         // Any checked exception outside the declared list lands here and is wrapped, so callers
         // only ever see the declared types or UnexpectedException.
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

   public void backup(Chave chave) throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal, ExcecaoCADObjetoInexistente, RemoteException {
      try {
         this.ref.invoke(this, methodBackup, new Object[]{chave}, 4074413129436199257L);
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
         throw e;
      } catch (ExcecaoCADFatal e) {
         throw e;
      } catch (ExcecaoCADObjetoInexistente e) {
         throw e;
      } catch (Exception e) {
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

   public Object busca(int opcao, Object parametro) throws RemoteException, ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
      try {
         // invoke takes an Object array, so the int option is boxed; the remote result is returned
         // as an untyped Object for the caller to cast.
         return this.ref.invoke(this, methodBusca, new Object[]{new Integer(opcao), parametro}, 5064841439779690612L);
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (ExcecaoCADObjetoInexistente e) {
         throw e;
      } catch (ExcecaoCADFatal e) {
         throw e;
      } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
         throw e;
      } catch (Exception e) {
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

   /**
    * Turns ClassNotFoundException into an Error, so the static block only has to handle
    * NoSuchMethodException and a missing class still stops initialization.
    */
   static Class carregaClasse(String nome) {
      try {
         return Class.forName(nome);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

   public void exclui(Chave chave) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException {
      try {
         this.ref.invoke(this, methodExclui, new Object[]{chave}, 520071928132759067L);
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (ExcecaoCADObjetoInexistente e) {
         throw e;
      } catch (ExcecaoCADFatal e) {
         throw e;
      } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
         throw e;
      } catch (Exception e) {
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

   public void excluiBackup(Chave chave) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException {
      try {
         this.ref.invoke(this, methodExcluiBackup, new Object[]{chave}, -6114008243561588519L);
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (ExcecaoCADObjetoInexistente e) {
         throw e;
      } catch (ExcecaoCADFatal e) {
         throw e;
      } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
         throw e;
      } catch (Exception e) {
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

   public void excluiPorAgrupamento(String codAgrupamento) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente, RemoteException {
      try {
         // Forwards the grouping code as is, including null, to the remote operation.
         this.ref.invoke(this, methodExcluiPorAgrupamento, new Object[]{codAgrupamento}, 7308780304573615195L);
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (ExcecaoCADFatal e) {
         throw e;
      } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
         throw e;
      } catch (ExcecaoCADObjetoInexistente e) {
         throw e;
      } catch (Exception e) {
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

   public void excluiPorProduto(CodGeral codProduto) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente, RemoteException {
      try {
         // Forwards the product code to the remote delete; the declared exceptions are passed
         // through in the order below.
         this.ref.invoke(this, methodExcluiPorProduto, new Object[]{codProduto}, -1756796750870732800L);
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (ExcecaoCADFatal e) {
         throw e;
      } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
         throw e;
      } catch (ExcecaoCADObjetoInexistente e) {
         throw e;
      } catch (Exception e) {
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

   public Long getIdentificador() throws RemoteException, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal {
      try {
         // No-argument calls pass null for the parameter array; the result is cast to Long, and a
         // null result stays null.
         return (Long)this.ref.invoke(this, methodGetIdentificador, (Object[])null, -228815853881652506L);
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
         throw e;
      } catch (ExcecaoCADFatal e) {
         throw e;
      } catch (Exception e) {
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

   public int getQuantidade() throws ExcecaoCADFatal, RemoteException, ExcecaoCADNaoHaTransacaoEmAndamento {
      try {
         // The result is unboxed with intValue, so a null result from the remote side would throw
         // NullPointerException here.
         return ((Integer)this.ref.invoke(this, methodGetQuantidade, (Object[])null, -978920001204475330L)).intValue();
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (ExcecaoCADFatal e) {
         throw e;
      } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
         throw e;
      } catch (Exception e) {
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

   /**
    * Unlike the update and delete operations, inclui declares ExcecaoCADObjetoJaExistente rather
    * than ExcecaoCADObjetoInexistente, and its catch list follows that.
    */
   public void inclui(ObjetoCadastro cadastro) throws ExcecaoCADFatal, ExcecaoCADObjetoJaExistente, RemoteException, ExcecaoCADNaoHaTransacaoEmAndamento {
      try {
         this.ref.invoke(this, methodInclui, new Object[]{cadastro}, -1181017694087686940L);
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (ExcecaoCADFatal e) {
         throw e;
      } catch (ExcecaoCADObjetoJaExistente e) {
         throw e;
      } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
         throw e;
      } catch (Exception e) {
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

   public void limpaBackup() throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException {
      try {
         // limpaBackup takes no key, so it passes null parameters like the other no-argument
         // operations.
         this.ref.invoke(this, methodLimpaBackup, (Object[])null, 4557374926056999494L);
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (ExcecaoCADFatal e) {
         throw e;
      } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
         throw e;
      } catch (Exception e) {
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }
}
