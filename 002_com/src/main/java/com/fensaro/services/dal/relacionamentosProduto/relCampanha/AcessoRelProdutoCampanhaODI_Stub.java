/*
 * Acts as the client-side proxy for a remote access object for product-campaign relationships.
 * Each interface method packs its arguments into an Object array and forwards the call through the
 * inherited RemoteRef, passing a pre-resolved Method and a fixed long operation number. A static
 * initializer looks up every Method once, when the class is initialized, so all calls share these
 * static handles. Results come back as Object and are cast or unboxed. Exceptions the interfaces
 * declare pass through unchanged, while any other checked exception is wrapped in
 * UnexpectedException.
 */
package com.fensaro.services.dal.relacionamentosProduto.relCampanha;

import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.IntAcessoCadastroGenerico;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;

import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;


/**
 * Implements IntAcessoRelProdCampanha and IntAcessoCadastroGenerico but holds no instance fields
 * of its own; all per-call data travels in the invoke arguments.
 */
public final class AcessoRelProdutoCampanhaODI_Stub
   extends RemoteStub implements IntAcessoRelProdCampanha,
   IntAcessoCadastroGenerico, Remote {

   /**
    * Eleven Method handles, filled by the static initializer and passed to ref.invoke; nine are
    * declared on IntAcessoCadastroGenerico and two on IntAcessoRelProdCampanha, and each lookup
    * must match the interface signature exactly or class initialization fails.
    */
   static private Method metodoAtualiza;
   static private Method metodoBackup;
   static private Method metodoBusca;
   /**
    * Fixes the serialization version of the stub, so serialized stubs stay readable only while
    * this value is left unchanged.
    */
   static private final long serialVersionUID = 2;
   /**
    * Class caches filled lazily inside the static initializer: each is loaded by name the first
    * time a lookup needs it and reused afterwards, e.g. classeChave is loaded for backup and then
    * reused by exclui and excluiBackup.
    */
   static Class classeString;
   static Class classeCodGeral;

   private static Method metodoExclui;
   private static Method metodoExcluiBackup;
   private static Method metodoExcluiPorCampanha;
   private static Method metodoExcluiPorProduto;
   private static Method metodoGetIdentificador;
   private static Method metodoGetQuantidade;
   private static Method metodoInclui;
   private static Method metodoLimpaBackup;
   /**
    * Target interface for every lookup except excluiPorCampanha and excluiPorProduto; it is loaded
    * by the first lookup and reused by all later ones.
    */
   static Class classeIntAcessoCadastroGenerico;

   static Class classeObjeto;
   static Class classeChave;
   static Class classeObject;
   static Class classeIntAcessoRelProdCampanha;

   static{
      // Lookups run in declaration order, and the first getMethod that fails skips all the rest.
      try {
         // If the cache field is still null, carregaClasse loads the class and the assignment
         // stores it; the resulting Class is then used as the lookup target or as a parameter type
         // of getMethod.
         metodoAtualiza = ((classeIntAcessoCadastroGenerico == null ?
                            (classeIntAcessoCadastroGenerico = carregaClasse("com.fensaro.services.dal.IntAcessoCadastroGenerico")) :
                            classeIntAcessoCadastroGenerico)).getMethod(
            "atualiza", new Class[] {
            (classeObjeto == null ?
             (classeObjeto = carregaClasse("com.fensaro.info.tiposGerais.ObjetoCadastro")) :
             classeObjeto)});
         metodoBackup = ((classeIntAcessoCadastroGenerico == null ?
                          (classeIntAcessoCadastroGenerico = carregaClasse(
            "com.fensaro.services.dal.IntAcessoCadastroGenerico")) :
                          classeIntAcessoCadastroGenerico)).getMethod("backup",
            new Class[] {
            (classeChave == null ?
             (classeChave = carregaClasse("com.fensaro.info.tiposGerais.Chave")) :
             classeChave)});
         // busca takes a primitive int, so its parameter list uses Integer.TYPE rather than
         // Integer.class; the call below boxes opcao to match.
         metodoBusca = ((classeIntAcessoCadastroGenerico == null ?
                         (classeIntAcessoCadastroGenerico = carregaClasse(
            "com.fensaro.services.dal.IntAcessoCadastroGenerico")) :
                         classeIntAcessoCadastroGenerico)).getMethod("busca",
            new Class[] {
            Integer.TYPE,
            (classeObject == null ?
             (classeObject = carregaClasse("java.lang.Object")) : classeObject)});
         metodoExclui = ((classeIntAcessoCadastroGenerico == null ?
                          (classeIntAcessoCadastroGenerico = carregaClasse(
            "com.fensaro.services.dal.IntAcessoCadastroGenerico")) :
                          classeIntAcessoCadastroGenerico)).getMethod("exclui",
            new Class[] {
            (classeChave == null ?
             (classeChave = carregaClasse("com.fensaro.info.tiposGerais.Chave")) :
             classeChave)});
         metodoExcluiBackup = ((classeIntAcessoCadastroGenerico == null ?
                                (classeIntAcessoCadastroGenerico =
                                 carregaClasse(
            "com.fensaro.services.dal.IntAcessoCadastroGenerico")) :
                                classeIntAcessoCadastroGenerico)).getMethod(
            "excluiBackup", new Class[] {
            (classeChave == null ?
             (classeChave = carregaClasse("com.fensaro.info.tiposGerais.Chave")) :
             classeChave)});
         // excluiPorCampanha and excluiPorProduto are declared in IntAcessoRelProdCampanha, so
         // they are looked up on that interface with its own cached Class.
         metodoExcluiPorCampanha = ((classeIntAcessoRelProdCampanha ==
                                     null ?
                                     (classeIntAcessoRelProdCampanha =
                                      carregaClasse(
            "com.fensaro.services.dal.relacionamentosProduto.relCampanha.IntAcessoRelProdCampanha")) :
                                     classeIntAcessoRelProdCampanha)).getMethod(
            "excluiPorCampanha", new Class[] {
            (classeString == null ?
             (classeString = carregaClasse("java.lang.String")) :
             classeString)});
         metodoExcluiPorProduto = ((classeIntAcessoRelProdCampanha ==
                                    null ?
                                    (classeIntAcessoRelProdCampanha =
                                     carregaClasse(
            "com.fensaro.services.dal.relacionamentosProduto.relCampanha.IntAcessoRelProdCampanha")) :
                                    classeIntAcessoRelProdCampanha)).getMethod(
            "excluiPorProduto", new Class[] {
            (classeCodGeral == null ?
             (classeCodGeral = carregaClasse("com.fensaro.info.identificacoes.CodGeral")) :
             classeCodGeral)});
         // No-argument methods are looked up with an empty parameter array.
         metodoGetIdentificador = ((classeIntAcessoCadastroGenerico == null ?
                                    (classeIntAcessoCadastroGenerico =
                                     carregaClasse(
            "com.fensaro.services.dal.IntAcessoCadastroGenerico")) :
                                    classeIntAcessoCadastroGenerico)).getMethod(
            "getIdentificador", new Class[] {});
         metodoGetQuantidade = ((classeIntAcessoCadastroGenerico == null ?
                                 (classeIntAcessoCadastroGenerico =
                                  carregaClasse(
            "com.fensaro.services.dal.IntAcessoCadastroGenerico")) :
                                 classeIntAcessoCadastroGenerico)).getMethod(
            "getQuantidade", new Class[] {});
         metodoInclui = ((classeIntAcessoCadastroGenerico == null ?
                          (classeIntAcessoCadastroGenerico = carregaClasse(
            "com.fensaro.services.dal.IntAcessoCadastroGenerico")) :
                          classeIntAcessoCadastroGenerico)).getMethod("inclui",
            new Class[] {
            (classeObjeto == null ?
             (classeObjeto = carregaClasse("com.fensaro.info.tiposGerais.ObjetoCadastro")) :
             classeObjeto)});
         metodoLimpaBackup = ((classeIntAcessoCadastroGenerico == null ?
                               (classeIntAcessoCadastroGenerico =
                                carregaClasse(
            "com.fensaro.services.dal.IntAcessoCadastroGenerico")) :
            classeIntAcessoCadastroGenerico)).getMethod("limpaBackup",
            new Class[] {});}
       catch (NoSuchMethodException e) {
            // A static initializer cannot throw a checked exception, so NoSuchMethodException is
            // turned into an Error. Because it is already an Error it propagates unwrapped: the
            // first use of the class fails with it, and later uses fail with NoClassDefFoundError.
            throw new NoSuchMethodError("stub class initialization failed");
      }
   }

   /**Construtor de AcessoRelProdutoCampanhaODI_Stub */
   public AcessoRelProdutoCampanhaODI_Stub(RemoteRef ref)

   {
      // RemoteStub stores the reference in its protected field ref, which every method below uses
      // for invoke.
      super(ref);
   }

   /**Atualiza um RelProdutoCampanha existente na base.*/
   public void atualiza(ObjetoCadastro objeto)
      throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento,
      RemoteException, ExcecaoCADObjetoInexistente{
         try{
            // Sends the call through the remote reference; the long is the operation number that,
            // together with metodoAtualiza, identifies atualiza to the remote side, so the two
            // must stay paired.
            ref.invoke(this, metodoAtualiza, new Object[] {objeto},
                       6570940376111294388L);
         }
         catch (RuntimeException e) {
            // RuntimeException is caught first so unchecked exceptions propagate unchanged instead
            // of being wrapped by the final catch of Exception.
            throw e;
         }
         catch (RemoteException e) {
            throw e;
         }
         catch (ExcecaoCADFatal ex) {
            throw ex;
         }
         catch (ExcecaoCADNaoHaTransacaoEmAndamento ex1) {
            throw ex1;
         }
         catch (ExcecaoCADObjetoInexistente ex2) {
            throw ex2;
         }
         catch (Exception e) {
            // Reached only by a checked exception that atualiza does not declare; it is wrapped in
            // UnexpectedException, which is itself a RemoteException, so callers still see only
            // the declared types.
            throw new UnexpectedException("undeclared checked exception",
                                          e);
         }
   }

   /**Inclui backup de um determinado registro.*/
   public void backup(Chave chave)
      throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal,
      ExcecaoCADObjetoInexistente, RemoteException {
         try{
            // Follows the same protocol as atualiza: a one-element argument array, and a void
            // result that is ignored.
            ref.invoke(this, metodoBackup, new Object[] {chave},
                       4074413129436199257L);
         }
         catch (RuntimeException e) {
            throw e;
         }
         catch (RemoteException e1) {
            throw e1;
         }
         catch (ExcecaoCADNaoHaTransacaoEmAndamento ex) {
            throw ex;
         }
         catch (ExcecaoCADFatal ex1) {
            throw ex1;
         }
         catch (ExcecaoCADObjetoInexistente ex2) {
            throw ex2;
         }
         catch (Exception e1) {
            throw new UnexpectedException("undeclared checked exception",
                                          e1);
         }
   }

   /**Realiza a busca, de acordo com a opção requerida, na tabela de RelProdutoCampanha.*/
   public Object busca(int opcao, Object objeto)
      throws RemoteException, ExcecaoCADObjetoInexistente,
      ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento{
         try{
            // opcao is boxed as Integer because invoke takes an Object array; the returned Object
            // is passed back uncast, so its concrete type depends on opcao and on the remote
            // implementation.
            return ( (Object) ref.invoke(this, metodoBusca, new Object[] {new Integer(opcao), objeto},
                                         5064841439779690612L));
         }
         catch (RuntimeException e) {
            throw e;
         }
         catch (RemoteException e1) {
            throw e1;
         }
         catch (ExcecaoCADObjetoInexistente ex1) {
            throw ex1;
         }
         catch (ExcecaoCADFatal ex2) {
            throw ex2;
         }
         catch (ExcecaoCADNaoHaTransacaoEmAndamento ex21) {
            throw ex21;
         }
         catch (Exception e1) {
            throw new UnexpectedException("undeclared checked exception",
                                          e1);
         }
   }

   /**Carrega uma classe pelo nome.	*/
   static Class carregaClasse(String nomeClasse) {
      try {
         // Resolves the name through Class.forName, so the class is loaded and initialized if it
         // is not already.
         return java.lang.Class.forName(nomeClasse);
      }
      catch (java.lang.ClassNotFoundException ex ) {
         // A missing class becomes NoClassDefFoundError, an unchecked Error, so the static
         // initializer only needs to catch NoSuchMethodException; the original exception message
         // is kept.
         throw new java.lang.NoClassDefFoundError(ex.getMessage());
      }
   }

   public void exclui(Chave chave)
      throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
      ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException{
         try{
            // Forwards chave unchecked; a null key is sent as is, since the stub validates no
            // arguments.
            ref.invoke(this, metodoExclui, new Object[] {chave},
                       520071928132759067L);
         }
         catch (RuntimeException e) {
            throw e;
         }
         catch (RemoteException e1) {
            throw e1;
         }
         catch (ExcecaoCADObjetoInexistente ex) {
            throw ex;
         }
         catch (ExcecaoCADFatal ex1) {
            throw ex1;
         }
         catch (ExcecaoCADNaoHaTransacaoEmAndamento ex2) {
            throw ex2;
         }
         catch (Exception e1) {
            throw new UnexpectedException("undeclared checked exception",
                                          e1);
         }
   }

   /**Exclui um determinado registro do arquivo de backups de uma tabela de RelProdCampanha.	*/
   public void excluiBackup(Chave chave)
      throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
      ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException{
         try{
            // The operation number is a signed long, so a negative value is as valid as a positive
            // one; it must stay paired with metodoExcluiBackup.
            ref.invoke(this, metodoExcluiBackup, new Object[] {chave},
                       -6114008243561588519L);
         }
         catch (RuntimeException e) {
            throw e;
         }
         catch (RemoteException e1) {
            throw e1;
         }
         catch (ExcecaoCADObjetoInexistente ex) {
            throw ex;
         }
         catch (ExcecaoCADFatal ex1) {
            throw ex1;
         }
         catch (ExcecaoCADNaoHaTransacaoEmAndamento ex2) {
            throw ex2;
         }
         catch (Exception e1) {
            throw new UnexpectedException("undeclared checked exception",
                                          e1);
         }
   }

   /**Exclui do BD os RelProdutoCampanha de uma campanha.*/
   public void excluiPorCampanha(String codCampanha)
      throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento,
      ExcecaoCADObjetoInexistente, RemoteException{
         try{
            // The campaign code is sent as a plain String; empty or null values reach the remote
            // call unchanged.
            ref.invoke(this, metodoExcluiPorCampanha, new Object[] {codCampanha},
                       2689790119624366621L);
         }
         catch (RuntimeException e) {
            throw e;
         }
         catch (RemoteException e) {
            throw e;
         }
         catch (ExcecaoCADFatal ex) {
            throw ex;
         }
         catch (ExcecaoCADNaoHaTransacaoEmAndamento ex1) {
            throw ex1;
         }
         catch (ExcecaoCADObjetoInexistente ex2) {
            throw ex2;
         }
         catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception",
                                          e);
         }
   }

   /**Exclui do BD os RelProdutoCampanha de um produto.*/
   public void excluiPorProduto(CodGeral codProduto)
      throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento,
      ExcecaoCADObjetoInexistente, RemoteException{
         try{
            // codProduto is forwarded without checks, in a one-element array like every
            // single-argument call.
            ref.invoke(this, metodoExcluiPorProduto, new Object[] {codProduto},
                       -1756796750870732800L);
         }
         catch (RuntimeException e) {
            throw e;
         }
         catch (RemoteException e) {
            throw e;
         }
         catch (ExcecaoCADFatal ex) {
            throw ex;
         }
         catch (ExcecaoCADNaoHaTransacaoEmAndamento ex1) {
            throw ex1;
         }
         catch (ExcecaoCADObjetoInexistente ex2) {
            throw ex2;
         }
         catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception",
                                          e);
         }
   }

   /**Identifica o acesso.*/
   public Long getIdentificador()
      throws RemoteException, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal{
         try{
            // No-argument calls pass null instead of an empty array. The result is cast to Long
            // inside the try, so a result of another type raises ClassCastException, which the
            // first catch rethrows.
            return ( (Long) ref.invoke(this, metodoGetIdentificador, null,
                                       -228815853881652506L));
         }
         catch (RuntimeException e) {
            throw e;
         }
         catch (RemoteException e) {
            throw e;
         }
         catch (ExcecaoCADNaoHaTransacaoEmAndamento ex) {
            // getIdentificador declares neither ExcecaoCADObjetoInexistente nor
            // ExcecaoCADObjetoJaExistente, so either one thrown remotely would end in the final
            // catch and be wrapped.
            throw ex;
         }
         catch (ExcecaoCADFatal ex1) {
            throw ex1;
         }
         catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception",
                                          e);
         }
   }

   /**Método que irá retornar a quantidade de registros na tabela.*/
   public int getQuantidade()
      throws ExcecaoCADFatal, RemoteException,
      ExcecaoCADNaoHaTransacaoEmAndamento{
         try{
            // The result comes back as an Integer and is unboxed with intValue; a null result
            // raises NullPointerException, which the RuntimeException catch rethrows.
            return ((Integer) ref.invoke(this, metodoGetQuantidade, null,
                                       -978920001204475330L)).intValue();
         }
         catch (RuntimeException ex) {
            throw ex;
         }
         catch (RemoteException ex1) {
            throw ex1;
         }
         catch (ExcecaoCADFatal ex2) {
            throw ex2;
         }
         catch (ExcecaoCADNaoHaTransacaoEmAndamento ex3) {
            throw ex3;
         }
         catch (Exception ex4) {
            throw new UnexpectedException("undeclared checked exception",
                                          ex4);
         }
   }

   /**Inclui um novo RelProdutoCampanha no BD.*/
   public void inclui(ObjetoCadastro objeto)
      throws ExcecaoCADFatal, ExcecaoCADObjetoJaExistente, RemoteException,
      ExcecaoCADNaoHaTransacaoEmAndamento{
         try{
            // Unlike atualiza, inclui declares ExcecaoCADObjetoJaExistente instead of
            // ExcecaoCADObjetoInexistente, so its catch list follows its own throws clause and the
            // latter would be wrapped.
            ref.invoke(this, metodoInclui, new Object[] {objeto},
                       -1181017694087686940L);
         }
         catch (RuntimeException ex) {
            throw ex;
         }
         catch (RemoteException ex1) {
            throw ex1;
         }
         catch (ExcecaoCADFatal ex2) {
            throw ex2;
         }
         catch (ExcecaoCADObjetoJaExistente ex3) {
            throw ex3;
         }
         catch (ExcecaoCADNaoHaTransacaoEmAndamento ex4) {
            throw ex4;
         }
         catch (Exception ex5) {
            throw new UnexpectedException("undeclared checked exception",
                                          ex5);
         }
   }

   /**Limpa o arquivo de backup da tabela de RelProdutoCampanha.	*/
   public void limpaBackup()
      throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento,
      RemoteException{
         try{
            // Takes no arguments, so like getIdentificador and getQuantidade it passes a null
            // argument array.
            ref.invoke(this, metodoLimpaBackup, null, 4557374926056999494L);
         }
         catch (RuntimeException ex) {
            throw ex;
         }
         catch (RemoteException ex1) {
            throw ex1;
         }
         catch (ExcecaoCADFatal ex2) {
            throw ex2;
         }
         catch (ExcecaoCADNaoHaTransacaoEmAndamento ex3) {
            throw ex3;
         }
         catch (Exception ex4) {
            // Same wrapping rule as the other methods: any checked exception outside the throws
            // clause is reported as UnexpectedException, keeping the original as its cause.
            throw new UnexpectedException("undeclared checked exception",
                                          ex4);
         }
   }

}
