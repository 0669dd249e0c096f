/*
 * Client-side RMI proxy for the access-control service: each IntControleAcesso method packs its
 * arguments into an Object array, sends them through the inherited RemoteRef, then casts the reply
 * back to the declared return type. The static initializer resolves one reflective Method per
 * operation when the class loads, and every call passes that Method plus a fixed hash to
 * ref.invoke. Exceptions come back in three groups. RuntimeException and RemoteException pass
 * through, each checked exception the operation declares is rethrown as is, and any other checked
 * exception is wrapped in UnexpectedException.
 */
package com.fensaro.services.accessControl;

import com.fensaro.info.parametrizacoes.ExcecaoTipoComponenteInvalido;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.usuarios.ExcecaoLoginExpirado;
import com.fensaro.info.usuarios.ExcecaoLoginInvalido;
import com.fensaro.info.usuarios.ExcecaoSenhaExpirada;
import com.fensaro.info.usuarios.ExcecaoSenhaInvalida;
import com.fensaro.services.comm.interfacesServicosGerais.IntControleAcesso;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;
import java.util.Collection;

public final class AcessControlServer_Stub extends RemoteStub
   implements IntControleAcesso, Remote {

      /**
       * Fixed serial version, so a serialized stub only deserializes against a class with the same
       * value.
       */
      private static final long serialVersionUID = 2L;

      /**
       * One reflective Method per remote operation, filled once by the static initializer and
       * passed to ref.invoke to name the call; the numeric suffix numbers them in order and keeps
       * the two buscaSessao overloads distinct.
       */
      private static Method methodBuscaSessao0;
      private static Method methodBuscaSessao1;
      private static Method methodBuscaSessaoUsuario2;
      private static Method methodCriaSessaoLoginExpirado3;
      private static Method methodGetCodDescLojasAcesso4;
      private static Method methodLogin5;
      private static Method methodLogout6;
      private static Method methodMudaSenha7;
                    /**
                     * Class caches used only by the initializer: each ternary loads a class
                     * through classForName the first time it is needed and reuses the cached Class
                     * afterwards, so String is looked up once although it appears in many
                     * signatures.
                     */
                    static Class classIntControleAcesso;
                    static Class classChaveString;
                    static Class classChave;
                    static Class classString;
                    static Class classSessaoComponente;

      static {
        // getMethod needs an exact public match on IntControleAcesso for each name and parameter
        // list, so these parameter arrays must stay in step with the interface signatures.
        try {
          methodBuscaSessao0 = (classIntControleAcesso != null ? classIntControleAcesso : (classIntControleAcesso = classForName("com.fensaro.services.comm.interfacesServicosGerais.IntControleAcesso"))).getMethod("buscaSessao",new Class[] {});
          methodBuscaSessao1 = (classIntControleAcesso != null ? classIntControleAcesso : (classIntControleAcesso = classForName("com.fensaro.services.comm.interfacesServicosGerais.IntControleAcesso"))).getMethod("buscaSessao",new Class[] {(classChaveString != null ? classChaveString : (classChaveString = classForName("com.fensaro.info.tiposGerais.ChaveString")))});
          methodBuscaSessaoUsuario2 = (classIntControleAcesso != null ? classIntControleAcesso : (classIntControleAcesso = classForName("com.fensaro.services.comm.interfacesServicosGerais.IntControleAcesso"))).getMethod("buscaSessaoUsuario",new Class[] {(classChave != null ? classChave : (classChave = classForName("com.fensaro.info.tiposGerais.Chave")))});
          methodCriaSessaoLoginExpirado3 = (classIntControleAcesso != null ? classIntControleAcesso : (classIntControleAcesso = classForName("com.fensaro.services.comm.interfacesServicosGerais.IntControleAcesso"))).getMethod("criaSessaoLoginExpirado",new Class[] {(classString != null ? classString : (classString = classForName("java.lang.String")))});
          methodGetCodDescLojasAcesso4 = (classIntControleAcesso != null ? classIntControleAcesso : (classIntControleAcesso = classForName("com.fensaro.services.comm.interfacesServicosGerais.IntControleAcesso"))).getMethod("getCodDescLojasAcesso",new Class[] {(classString != null ? classString : (classString = classForName("java.lang.String")))});
          // login takes three Strings in the order usuario, senha, loja; mudaSenha below has the
          // same three-String shape, so only the name tells them apart.
          methodLogin5 = (classIntControleAcesso != null ? classIntControleAcesso : (classIntControleAcesso = classForName("com.fensaro.services.comm.interfacesServicosGerais.IntControleAcesso"))).getMethod("login",new Class[] {(classString != null ? classString : (classString = classForName("java.lang.String"))),(classString != null ? classString : (classString = classForName("java.lang.String"))),(classString != null ? classString : (classString = classForName("java.lang.String")))});
          methodLogout6 = (classIntControleAcesso != null ? classIntControleAcesso : (classIntControleAcesso = classForName("com.fensaro.services.comm.interfacesServicosGerais.IntControleAcesso"))).getMethod("logout",new Class[] {(classSessaoComponente != null ? classSessaoComponente : (classSessaoComponente = classForName("com.fensaro.services.accessControl.SessaoComponente")))});
          methodMudaSenha7 = (classIntControleAcesso != null ? classIntControleAcesso : (classIntControleAcesso = classForName("com.fensaro.services.comm.interfacesServicosGerais.IntControleAcesso"))).getMethod("mudaSenha",new Class[] {(classString != null ? classString : (classString = classForName("java.lang.String"))),(classString != null ? classString : (classString = classForName("java.lang.String"))),(classString != null ? classString : (classString = classForName("java.lang.String")))});
        } catch (NoSuchMethodException e) {
          // Turning the checked exception into an Error makes class initialization fail, so the
          // stub cannot be used at all rather than run with a null Method; a missing class is
          // reported separately by classForName.
          throw new NoSuchMethodError("stub class initialization failed");
        }
      }

    /**
     * The RemoteRef given here is kept by RemoteStub in its ref field and carries every
     * invocation; this class holds no other per-instance state.
     */
    public AcessControlServer_Stub(RemoteRef ref) {
      super(ref);
    }
    public Collection buscaSessao()
        throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD,
               ExcecaoObjetoInexistente, RemoteException{
      // Catch order matters: RuntimeException and RemoteException are caught first so the final
      // Exception clause never wraps them, and a reply of the wrong type surfaces as a
      // ClassCastException through the first clause.
      try {
        // A null argument array is passed for the no-argument operation; the long value is the
        // method hash RemoteRef.invoke takes to identify this operation, and it must agree with
        // the server side for this signature.
        Object result = ref.invoke(this, methodBuscaSessao0, null, 771038002378918852L);
        return ((Collection)result);
      } catch (RuntimeException e) {
        throw e;
      } catch (RemoteException e) {
        throw e;
      } catch (ExcecaoComunicacaoComServidor e) {
        throw e;
      } catch (ExcecaoErroCAD e) {
        throw e;
      } catch (ExcecaoObjetoInexistente e) {
        throw e;
      } catch (Exception e) {
        // Any checked exception not in the throws list ends here and is wrapped in
        // UnexpectedException, itself a RemoteException, so callers handle it like a transport
        // failure.
        throw new UnexpectedException("undeclared checked exception", e);
      }
    }

    public SessaoComponente buscaSessao(ChaveString chave)
        throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD,
               ExcecaoObjetoInexistente, RemoteException{
      try {
        // The key travels as the single element of the argument array; its position must match the
        // parameter order of the resolved Method.
        Object result = ref.invoke(this, methodBuscaSessao1, new Object[] {chave}, 3528536622313053381L);
        return ((SessaoComponente)result);
      } catch (RuntimeException e) {
        throw e;
      } catch (RemoteException e) {
        throw e;
      } catch (ExcecaoComunicacaoComServidor e) {
        throw e;
      } catch (ExcecaoErroCAD e) {
        throw e;
      } catch (ExcecaoObjetoInexistente e) {
        throw e;
      } catch (Exception e) {
        throw new UnexpectedException("undeclared checked exception", e);
      }
    }

    public SessaoComponente buscaSessaoUsuario(Chave chaveUsuario)
        throws ExcecaoTipoComponenteInvalido, ExcecaoLoginExpirado,
               ExcecaoLoginInvalido, ExcecaoSenhaExpirada,
               ExcecaoSenhaInvalida, ExcecaoNumeroUsuariosExcedido,
               ExcecaoComunicacaoComServidor, ExcecaoErroCAD,
               ExcecaoObjetoInexistente, RemoteException{
      try {
        // This operation declares the widest set of exceptions, the six login-related ones plus
        // the three common service ones, and each is rethrown unchanged below before the generic
        // wrapper.
        Object result = ref.invoke(this, methodBuscaSessaoUsuario2, new Object[] {chaveUsuario}, 795902877569272108L);
        return ((SessaoComponente)result);
      } catch (RuntimeException e) {
        throw e;
      } catch (RemoteException e) {
        throw e;
      } catch (ExcecaoTipoComponenteInvalido e) {
        throw e;
      } catch (ExcecaoLoginExpirado e) {
        throw e;
      } catch (ExcecaoLoginInvalido e) {
        throw e;
      } catch (ExcecaoSenhaExpirada e) {
        throw e;
      } catch (ExcecaoSenhaInvalida e) {
        throw e;
      } catch (ExcecaoNumeroUsuariosExcedido e) {
        throw e;
      } catch (ExcecaoComunicacaoComServidor e) {
        throw e;
      } catch (ExcecaoErroCAD e) {
        throw e;
      } catch (ExcecaoObjetoInexistente e) {
        throw e;
      } catch (Exception e) {
        throw new UnexpectedException("undeclared checked exception", e);
      }
    }

                    /**
                     * Rethrowing ClassNotFoundException as NoClassDefFoundError lets the class
                     * lookups sit inside the initializer's expressions, whose only catch is for
                     * NoSuchMethodException.
                     */
                    static Class classForName(String s) {
                      try {
                        return Class.forName(s);
                      } catch (ClassNotFoundException e) {
                        throw new NoClassDefFoundError(e.getMessage());
                      }
                    }

    public SessaoComponente criaSessaoLoginExpirado(String usuario)
        throws ExcecaoTipoComponenteInvalido, ExcecaoLoginExpirado,
               ExcecaoLoginInvalido, ExcecaoSenhaExpirada,
               ExcecaoSenhaInvalida, ExcecaoNumeroUsuariosExcedido,
               ExcecaoComunicacaoComServidor, ExcecaoErroCAD,
               ExcecaoObjetoInexistente, RemoteException{
      try {
        // Same exception contract as login and buscaSessaoUsuario, but only the user name is sent.
        Object result = ref.invoke(this, methodCriaSessaoLoginExpirado3, new Object[] {usuario}, 9078466945431909734L);
        return ((SessaoComponente)result);
      } catch (RuntimeException e) {
        throw e;
      } catch (RemoteException e) {
        throw e;
      } catch (ExcecaoTipoComponenteInvalido e) {
        throw e;
      } catch (ExcecaoLoginExpirado e) {
        throw e;
      } catch (ExcecaoLoginInvalido e) {
        throw e;
      } catch (ExcecaoSenhaExpirada e) {
        throw e;
      } catch (ExcecaoSenhaInvalida e) {
        throw e;
      } catch (ExcecaoNumeroUsuariosExcedido e) {
        throw e;
      } catch (ExcecaoComunicacaoComServidor e) {
        throw e;
      } catch (ExcecaoErroCAD e) {
        throw e;
      } catch (ExcecaoObjetoInexistente e) {
        throw e;
      } catch (Exception e) {
        throw new UnexpectedException("undeclared checked exception", e);
      }
    }

    public Collection getCodDescLojasAcesso(String usuario)
        throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD,
               ExcecaoObjetoInexistente, RemoteException{
      try {
        Object result = ref.invoke(this, methodGetCodDescLojasAcesso4, new Object[] {usuario}, 1215971578220450402L);
        return ((Collection)result);
      } catch (RuntimeException e) {
        throw e;
      } catch (RemoteException e) {
        throw e;
      } catch (ExcecaoComunicacaoComServidor e) {
        throw e;
      } catch (ExcecaoErroCAD e) {
        throw e;
      } catch (ExcecaoObjetoInexistente e) {
        throw e;
      } catch (Exception e) {
        throw new UnexpectedException("undeclared checked exception", e);
      }
    }

    public SessaoComponente login(String usuario, String senha, String loja)
        throws ExcecaoTipoComponenteInvalido, ExcecaoLoginExpirado,
               ExcecaoLoginInvalido, ExcecaoSenhaExpirada,
               ExcecaoSenhaInvalida, ExcecaoNumeroUsuariosExcedido,
               ExcecaoComunicacaoComServidor, ExcecaoErroCAD,
               ExcecaoObjetoInexistente, RemoteException{
      try {
        // Arguments go in declaration order usuario, senha, loja; swapping them would still fit
        // the three-String Method and pass with wrong values.
        Object result = ref.invoke(this, methodLogin5, new Object[] {usuario,
                                                                     senha,
                                                                     loja}, -8237637457810662603L);
        return ((SessaoComponente)result);
      } catch (RuntimeException e) {
        throw e;
      } catch (RemoteException e) {
        throw e;
      } catch (ExcecaoTipoComponenteInvalido e) {
        throw e;
      } catch (ExcecaoLoginExpirado e) {
        throw e;
      } catch (ExcecaoLoginInvalido e) {
        throw e;
      } catch (ExcecaoSenhaExpirada e) {
        throw e;
      } catch (ExcecaoSenhaInvalida e) {
        throw e;
      } catch (ExcecaoNumeroUsuariosExcedido e) {
        throw e;
      } catch (ExcecaoComunicacaoComServidor e) {
        throw e;
      } catch (ExcecaoErroCAD e) {
        throw e;
      } catch (ExcecaoObjetoInexistente e) {
        throw e;
      } catch (Exception e) {
        throw new UnexpectedException("undeclared checked exception", e);
      }
    }

    public void logout(SessaoComponente sessao)
        throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD,
               ExcecaoObjetoInexistente, RemoteException{
      try {
        // The value from invoke is ignored because logout is void; success shows only as the
        // absence of an exception.
        ref.invoke(this, methodLogout6, new Object[] {sessao}, 2195233518948540323L);
      } catch (RuntimeException e) {
        throw e;
      } catch (RemoteException e) {
        throw e;
      } catch (ExcecaoComunicacaoComServidor e) {
        throw e;
      } catch (ExcecaoErroCAD e) {
        throw e;
      } catch (ExcecaoObjetoInexistente e) {
        throw e;
      } catch (Exception e) {
        throw new UnexpectedException("undeclared checked exception", e);
      }
    }

    public void mudaSenha(String usuario, String senhaAtual, String novaSenha)
        throws ExcecaoSenhaInvalida, ExcecaoComunicacaoComServidor,
               ExcecaoErroCAD, ExcecaoObjetoInexistente, RemoteException{
      try {
        // Of the password-related exceptions only ExcecaoSenhaInvalida is declared here, so any
        // other checked one ends in UnexpectedException.
        ref.invoke(this, methodMudaSenha7, new Object[] {usuario,
                                                         senhaAtual,
                                                         novaSenha}, 1140061766026942364L);
      } catch (RuntimeException e) {
        throw e;
      } catch (RemoteException e) {
        throw e;
      } catch (ExcecaoSenhaInvalida e) {
        throw e;
      } catch (ExcecaoComunicacaoComServidor e) {
        throw e;
      } catch (ExcecaoErroCAD e) {
        throw e;
      } catch (ExcecaoObjetoInexistente e) {
        throw e;
      } catch (Exception e) {
        throw new UnexpectedException("undeclared checked exception", e);
      }
    }

}
