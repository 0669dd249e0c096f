/*
 * Client-side Java RMI stub that forwards each call of the relation-access interfaces to a remote
 * object through its RemoteRef. These are the generic record operations plus the two bulk
 * deletions by product and by reference. A static initializer resolves one reflective Method per
 * operation once, when the class loads. Each public method then packs its arguments into an Object
 * array and passes them, with that Method and a fixed long hash, to ref.invoke, returning or
 * unwrapping the reply. Declared exceptions, runtime exceptions and RemoteException pass through
 * unchanged, while any other checked exception arrives wrapped in UnexpectedException.
 */
package com.fensaro.services.dal.relacionamentosProduto.relReferencia;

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

public final class AcessoRelProdutoReferenciaODI_Stub extends RemoteStub implements IntAcessoRelProdReferencia, IntAcessoCadastroGenerico {

   /**
    * Stubs are serialized when passed between virtual machines (RemoteStub is Serializable), so
    * this value has to stay equal in every copy of the class or deserialization fails.
    */
   private static final long serialVersionUID = 2;
   /**
    * Reflective handles filled once by the static block and shared by all stub instances.
    * ref.invoke receives them to tell which remote operation is meant, so each must point at the
    * interface method whose signature matches its wrapper.
    */
   private static Method $method_atualiza_0;
   private static Method $method_backup_1;
   private static Method $method_busca_2;
   private static Method $method_exclui_3;
   private static Method $method_excluiBackup_4;
   private static Method $method_excluiPorProduto_5;
   private static Method $method_excluiPorReferencia_6;
   private static Method $method_getIdentificador_7;
   private static Method $method_getQuantidade_8;
   private static Method $method_inclui_9;
   private static Method $method_limpaBackup_10;

   static {
      // Each method is looked up on the interface that declares it: the two bulk deletions come
      // from IntAcessoRelProdReferencia, the rest from IntAcessoCadastroGenerico. Types are named
      // by string, so renaming a class or changing a parameter type breaks loading here rather
      // than at compile time.
      try {
         $method_atualiza_0 = Class.forName("com.fensaro.services.dal.IntAcessoCadastroGenerico").getMethod("atualiza", Class.forName("com.fensaro.info.tiposGerais.ObjetoCadastro"));
         $method_backup_1 = Class.forName("com.fensaro.services.dal.IntAcessoCadastroGenerico").getMethod("backup", Class.forName("com.fensaro.info.tiposGerais.Chave"));
         // busca takes a primitive int, hence Integer.TYPE rather than Integer.class; looking it
         // up with the wrapper class would throw NoSuchMethodException.
         $method_busca_2 = Class.forName("com.fensaro.services.dal.IntAcessoCadastroGenerico").getMethod("busca", Integer.TYPE, Class.forName("java.lang.Object"));
         $method_exclui_3 = Class.forName("com.fensaro.services.dal.IntAcessoCadastroGenerico").getMethod("exclui", Class.forName("com.fensaro.info.tiposGerais.Chave"));
         $method_excluiBackup_4 = Class.forName("com.fensaro.services.dal.IntAcessoCadastroGenerico").getMethod("excluiBackup", Class.forName("com.fensaro.info.tiposGerais.Chave"));
         $method_excluiPorProduto_5 = Class.forName("com.fensaro.services.dal.relacionamentosProduto.relReferencia.IntAcessoRelProdReferencia").getMethod("excluiPorProduto", Class.forName("com.fensaro.info.identificacoes.CodGeral"));
         $method_excluiPorReferencia_6 = Class.forName("com.fensaro.services.dal.relacionamentosProduto.relReferencia.IntAcessoRelProdReferencia").getMethod("excluiPorReferencia", Class.forName("java.lang.String"));
         // A null parameter-type array selects the no-argument overload.
         $method_getIdentificador_7 = Class.forName("com.fensaro.services.dal.IntAcessoCadastroGenerico").getMethod("getIdentificador", (Class[])null);
         $method_getQuantidade_8 = Class.forName("com.fensaro.services.dal.IntAcessoCadastroGenerico").getMethod("getQuantidade", (Class[])null);
         $method_inclui_9 = Class.forName("com.fensaro.services.dal.IntAcessoCadastroGenerico").getMethod("inclui", Class.forName("com.fensaro.info.tiposGerais.ObjetoCadastro"));
         $method_limpaBackup_10 = Class.forName("com.fensaro.services.dal.IntAcessoCadastroGenerico").getMethod("limpaBackup", (Class[])null);
      } catch (ClassNotFoundException e) {
         // Failed lookups become linkage errors, so class initialization itself fails and no stub
         // can exist with null Method fields.
         throw new NoClassDefFoundError(e.getMessage());
      } catch (NoSuchMethodException e) {
         throw new NoSuchMethodError("stub class initialization failed");
      }
   }

   /**
    * All calls go through the inherited ref field set here, so the reference must already point at
    * the exported server object.
    */
   public AcessoRelProdutoReferenciaODI_Stub(RemoteRef ref) {
      super(ref);
   }

   public void atualiza(ObjetoCadastro cadastro) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException, ExcecaoCADObjetoInexistente {
      try {
         // The long is the method hash RMI uses to select the operation on the server. It is tied
         // to this method's signature, so a signature change needs a matching new value on both
         // sides.
         this.ref.invoke(this, $method_atualiza_0, new Object[]{cadastro}, 6570940376111294388L);
      } catch (RuntimeException e) {
         // RuntimeException is caught first so it escapes unwrapped instead of falling into the
         // final Exception handler.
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
         // Any checked exception outside the throws clause is wrapped. UnexpectedException is
         // itself a RemoteException, so callers meet it in their RemoteException handling.
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

   public void backup(Chave chave) throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal, ExcecaoCADObjetoInexistente, RemoteException {
      try {
         this.ref.invoke(this, $method_backup_1, new Object[]{chave}, 4074413129436199257L);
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
         // The int option is boxed because invoke only carries objects. The reply is returned
         // uncast, so its type depends on the option and parameter sent.
         Object resultado = this.ref.invoke(this, $method_busca_2, new Object[]{new Integer(opcao), parametro}, 5064841439779690612L);
         return resultado;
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

   public void exclui(Chave chave) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException {
      try {
         this.ref.invoke(this, $method_exclui_3, new Object[]{chave}, 520071928132759067L);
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
         this.ref.invoke(this, $method_excluiBackup_4, new Object[]{chave}, -6114008243561588519L);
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

   public void excluiPorProduto(CodGeral codProduto) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente, RemoteException {
      try {
         // One of the two relation-specific operations. RMI marshals non-remote arguments by
         // serialization, so codProduto has to be serializable to travel in the argument array.
         this.ref.invoke(this, $method_excluiPorProduto_5, new Object[]{codProduto}, -1756796750870732800L);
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

   public void excluiPorReferencia(String referencia) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente, RemoteException {
      try {
         this.ref.invoke(this, $method_excluiPorReferencia_6, new Object[]{referencia}, 275838179143411479L);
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
         // No-argument operations pass a null argument array. The reply is cast to Long, so
         // anything other than a Long or null throws ClassCastException, which passes straight
         // through as a RuntimeException.
         Object resultado = this.ref.invoke(this, $method_getIdentificador_7, (Object[])null, -228815853881652506L);
         return (Long)resultado;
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
         Object resultado = this.ref.invoke(this, $method_getQuantidade_8, (Object[])null, -978920001204475330L);
         // Unboxing needs a non-null Integer reply: a reply of 42 returns 42, while null would
         // throw NullPointerException.
         return ((Integer)resultado).intValue();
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

   public void inclui(ObjetoCadastro cadastro) throws ExcecaoCADFatal, ExcecaoCADObjetoJaExistente, RemoteException, ExcecaoCADNaoHaTransacaoEmAndamento {
      try {
         // Unlike atualiza, this passes ExcecaoCADObjetoJaExistente through instead of
         // ExcecaoCADObjetoInexistente, matching inclui's throws clause. An inexistence error from
         // the server would therefore arrive wrapped in UnexpectedException.
         this.ref.invoke(this, $method_inclui_9, new Object[]{cadastro}, -1181017694087686940L);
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
         this.ref.invoke(this, $method_limpaBackup_10, (Object[])null, 4557374926056999494L);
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
