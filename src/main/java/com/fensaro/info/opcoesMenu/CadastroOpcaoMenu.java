/*
 * Service layer for menu options that forwards each request to a RepositorioOpcaoMenu supplied at
 * construction and turns data-access exceptions into the service exceptions callers see. Reads,
 * searches, inserts, updates, deletes and access-flag changes pass straight through with their
 * arguments unchanged; only atualiza touches the object first, raising its version. A not-found
 * failure from the repository mostly becomes ExcecaoObjetoInexistente and a duplicate becomes
 * ExcecaoObjetoJaExistente, both built without the original cause. Fatal, no-transaction and
 * no-write-permission failures are wrapped in ExcecaoErroCAD with the cause kept.
 */
package com.fensaro.info.opcoesMenu;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.tipos.CadastroGenerico;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;

import java.util.Collection;
import java.util.Vector;

public class CadastroOpcaoMenu extends CadastroGenerico
{
   /**
    * Single collaborator for every operation; it is set only by the public constructor and never
    * reassigned, so each method depends on it being non-null.
    */
   private RepositorioOpcaoMenu repositorio;

   /**
    * Leaves the repository null; because it is private, instances can only be made outside this
    * class through the constructor that takes a repository.
    */
   private CadastroOpcaoMenu()
   {
   }

   /**
    * Stores the given repository as is; a null argument is not rejected here and would only show
    * up as a NullPointerException on the first call.
    */
   public CadastroOpcaoMenu(RepositorioOpcaoMenu novoRepositorio)
   {
      this.repositorio = novoRepositorio;
   }

   /**
    * Raises the option's version before handing it to the repository, so the stored copy carries
    * the new version; because the increment comes first, a failed update still leaves the caller's
    * object with the raised version.
    */
   public void atualiza(OpcaoMenu elemento)
         throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
      try {
          ((ObjetoCadastro)elemento).incrementaVersao();
         this.repositorio.atualiza(elemento);
      } catch (ExcecaoCADObjetoInexistente e) {
         // The not-found exception is recreated empty, so the repository's details do not reach
         // the caller; the three remaining failures keep their cause inside ExcecaoErroCAD.
         throw new ExcecaoObjetoInexistente();
      } catch (ExcecaoCADFatal e) {
         throw new ExcecaoErroCAD(e);
      } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
         throw new ExcecaoErroCAD(e);
      } catch (ExcecaoCADSemPermissaoDeEscrita e) {
         throw new ExcecaoErroCAD(e);
      }
   }
    
   /**
    * Passes the option key, event key, tuple value and enable flag to the repository unchanged;
    * nothing is checked here, and failures map the same way as in atualiza.
    */
   public void atualizaAcessoEventoOpcaoMenuFinal(ChaveString opcaoMenuFinal,
                                      ChaveString chaveEvento,
                                      String valorTuplaEvento,boolean habilita) 
   throws ExcecaoObjetoInexistente, 
          ExcecaoErroCAD 
   {
      try {
         this.repositorio.atualizaAcessoEventoOpcaoMenuFinal(opcaoMenuFinal,
                                                 chaveEvento,
                                                 valorTuplaEvento,
                                                 habilita);
      } catch (ExcecaoCADObjetoInexistente e) {
         throw new ExcecaoObjetoInexistente();
      } catch (ExcecaoCADFatal e) {
         throw new ExcecaoErroCAD(e);
      } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
         throw new ExcecaoErroCAD(e);
      } catch (ExcecaoCADSemPermissaoDeEscrita e) {
         throw new ExcecaoErroCAD(e);
      }
   }
    
   /**
    * Same as atualizaAcessoEventoOpcaoMenuFinal with an extra CSIBigDecimal limite passed through
    * as given; a null limite is not checked here.
    */
   public void atualizaAcessoEventoOpcaoMenuFinalComLimite(ChaveString opcaoMenuFinal,
                                                           ChaveString chaveEvento,
                                                           String valorTuplaEvento,
                                                           boolean habilita,
                                                           CSIBigDecimal limite) 
   throws ExcecaoObjetoInexistente, 
          ExcecaoErroCAD 
   {
      try {
         this.repositorio.atualizaAcessoEventoOpcaoMenuFinalComLimite(opcaoMenuFinal,
                                                                         chaveEvento,
                                                                         valorTuplaEvento,
                                                                         habilita,limite);
      } catch (ExcecaoCADObjetoInexistente e) {
         throw new ExcecaoObjetoInexistente();
      } catch (ExcecaoCADFatal e) {
         throw new ExcecaoErroCAD(e);
      } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
         throw new ExcecaoErroCAD(e);
      } catch (ExcecaoCADSemPermissaoDeEscrita e) {
         throw new ExcecaoErroCAD(e);
      }
   }
    
    /**
     * Sets the enable flag for a function on an option; the function is a plain String here,
     * unlike the ChaveInteira taken by consultaPorFuncao.
     */
    public void atualizaAcessoFuncao(ChaveString opcao,
                                     String funcao, 
                                     boolean habilita)
            throws ExcecaoObjetoInexistente,
            ExcecaoErroCAD {
        try {
            this.repositorio.atualizaAcessoFuncao(opcao,funcao,habilita);
        }
        catch (ExcecaoCADObjetoInexistente e) {
            throw new ExcecaoObjetoInexistente();
        }
        catch (ExcecaoCADFatal e) {
            throw new ExcecaoErroCAD(e);
        }
        catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw new ExcecaoErroCAD(e);
        }
        catch (ExcecaoCADSemPermissaoDeEscrita e) {
            throw new ExcecaoErroCAD(e);
        }
    }

    /**
     * Like atualizaAcessoFuncao but scoped to one user key as well; all four arguments go to the
     * repository unchanged.
     */
    public void atualizaAcessoUsuario(ChaveString opcao,
                                      ChaveString usuario,
                                      String funcao, 
                                      boolean habilita)
            throws ExcecaoObjetoInexistente,
            ExcecaoErroCAD {
        try {
            this.repositorio.atualizaAcessoUsuario(opcao,usuario,funcao,habilita);
        }
        catch (ExcecaoCADObjetoInexistente e) {
            throw new ExcecaoObjetoInexistente();
        }
        catch (ExcecaoCADFatal e) {
            throw new ExcecaoErroCAD(e);
        }
        catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw new ExcecaoErroCAD(e);
        }
        catch (ExcecaoCADSemPermissaoDeEscrita e) {
            throw new ExcecaoErroCAD(e);
        }
    }

   /**
    * Returns whatever collection the repository builds, with no copying or filtering. Here a
    * not-found failure is wrapped as ExcecaoErroCAD rather than ExcecaoObjetoInexistente, so
    * callers of the full listing see only the generic error type.
    */
   public Collection busca ()
         throws ExcecaoErroCAD {
      Collection opcao = null;
      try {
         opcao = this.repositorio.busca();
      } catch (ExcecaoCADFatal e) {
         throw new ExcecaoErroCAD(e);
      } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
         throw new ExcecaoErroCAD(e);
      } catch (ExcecaoCADObjetoInexistente e) {
         throw new ExcecaoErroCAD(e);
      }
      return opcao;
   }

   /**
    * Returns what the repository finds for the key; a missing key reported by the repository
    * surfaces as ExcecaoObjetoInexistente, and the null initial value is never returned after a
    * failure because every catch rethrows.
    */
   public OpcaoMenu busca(ChaveString chave)
         throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
      OpcaoMenu opcao = null;
      try {
         opcao = this.repositorio.busca(chave);
      } catch (ExcecaoCADObjetoInexistente e) {
         throw new ExcecaoObjetoInexistente();
      } catch (ExcecaoCADFatal e) {
         throw new ExcecaoErroCAD(e);
      } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
         throw new ExcecaoErroCAD(e);
      }
      return opcao;
   }

   /**
    * Same exception mapping as busca(ChaveString), but calls the repository's buscaClone, so which
    * object comes back depends on that method rather than on busca.
    */
   public OpcaoMenu buscaClone(ChaveString chave)
         throws ExcecaoObjetoInexistente,
                ExcecaoErroCAD {
      OpcaoMenu opcao = null;

      try {
         opcao = this.repositorio.buscaClone(chave);
      } catch (ExcecaoCADObjetoInexistente e) {
         throw new ExcecaoObjetoInexistente();
      } catch (ExcecaoCADFatal e) {
         throw new ExcecaoErroCAD(e);
      } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
         throw new ExcecaoErroCAD(e);
      }
      return opcao;
   }

    /**
     * Passes the function key to the repository and returns its Vector as is; not-found surfaces
     * as ExcecaoObjetoInexistente, the other two failures as ExcecaoErroCAD.
     */
    public Vector buscaCodsEventosEOpcoesNaoAssociados(ChaveString codFuncao)
      throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
      Vector opcoes = null;
        try {
            opcoes = this.repositorio.buscaCodsEventosEOpcoesNaoAssociados(codFuncao);
        }
        catch (ExcecaoCADFatal e) {
            throw new ExcecaoErroCAD(e);
        }
        catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw new ExcecaoErroCAD(e);
        }
        catch (ExcecaoCADObjetoInexistente e) {
            throw new ExcecaoObjetoInexistente();
        }
       return opcoes;
    }

   /**
    * Forwards to the repository's buscaOpcaoNaoFinalPorDescricao even though this method's own
    * name lacks Por, so renaming either side must keep this call in step; contador and inicioPesq
    * are passed on with no range check.
    */
   public Collection buscaOpcaoNaoFinalDescricao (String  valor,
                                                 int contador,
                                                 int inicioPesq,
                                                 ParametrosInternacionalizacao parametro)
         throws ExcecaoObjetoInexistente, ExcecaoErroCAD{

        Collection retorno = null;
        try {
            retorno = this.repositorio.buscaOpcaoNaoFinalPorDescricao(valor,contador,inicioPesq,parametro);
        }
        catch (ExcecaoCADObjetoInexistente e) {
            throw new ExcecaoObjetoInexistente();
        }
        catch (ExcecaoCADFatal e) {
            throw new ExcecaoErroCAD(e);
        }
        catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw new ExcecaoErroCAD(e);
        }
        return retorno;
    }

  /**
   * Overload without contador and inicioPesq; it calls the repository's two-argument version, so
   * any limit on the result size depends on that method alone.
   */
  public Collection buscaOpcaoNaoFinalPorDescricao(String  valor,
                                       ParametrosInternacionalizacao parametro)
         throws ExcecaoObjetoInexistente, ExcecaoErroCAD {

        Collection retorno = null;
        try {
            retorno = this.repositorio.buscaOpcaoNaoFinalPorDescricao(valor,
		parametro);
        }
        catch (ExcecaoCADObjetoInexistente e) {
            throw new ExcecaoObjetoInexistente();
        }
        catch (ExcecaoCADFatal e) {
            throw new ExcecaoErroCAD(e);
        }
        catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw new ExcecaoErroCAD(e);
        }
        return retorno;
    }

   /**
    * Description search with contador and inicioPesq forwarded unchanged; unlike the two methods
    * above it calls the repository's buscaPorDescricao, not the non-final variant.
    */
   public Collection buscaPorDescricao (String  valor,
                                                 int contador,
                                                 int inicioPesq,
                                                 ParametrosInternacionalizacao parametro)
         throws ExcecaoObjetoInexistente, ExcecaoErroCAD{

        Collection retorno = null;
        try {
            retorno = this.repositorio.buscaPorDescricao(valor,contador,inicioPesq,parametro);
        }
        catch (ExcecaoCADObjetoInexistente e) {
            throw new ExcecaoObjetoInexistente();
        }
        catch (ExcecaoCADFatal e) {
            throw new ExcecaoErroCAD(e);
        }
        catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw new ExcecaoErroCAD(e);
        }
        return retorno;
    }

   /**
    * Two-argument form of buscaPorDescricao; its exception mapping matches the four-argument form.
    */
   public Collection buscaPorDescricao (String  valor,
		ParametrosInternacionalizacao
		parametro) throws ExcecaoObjetoInexistente,
		ExcecaoErroCAD{

        Collection retorno = null;
        try {
            retorno = this.repositorio.buscaPorDescricao(valor,
		parametro);
        }
        catch (ExcecaoCADObjetoInexistente e) {
            throw new ExcecaoObjetoInexistente();
        }
        catch (ExcecaoCADFatal e) {
            throw new ExcecaoErroCAD(e);
        }
        catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw new ExcecaoErroCAD(e);
        }
        return retorno;
    }

   /**
    * Unlike the other queries, nothing is translated here: the three data-access exceptions reach
    * the caller as declared, so callers must handle the ExcecaoCAD types directly.
    */
   public Collection buscaPorPeriodo(Data dataInicial, Data dataFinal)
      throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente
   {
      return repositorio.buscaPorPeriodo(dataInicial, dataFinal);
   }

   /**
    * Passes tipoTouch straight through; as in busca(), a not-found failure becomes ExcecaoErroCAD
    * rather than ExcecaoObjetoInexistente.
    */
   public Collection buscaRaizes (int tipoTouch)
         throws ExcecaoErroCAD {
      Collection opcao = null;
      try {
         opcao = this.repositorio.buscaRaizes(tipoTouch);
      } catch (ExcecaoCADFatal e) {
         throw new ExcecaoErroCAD(e);
      } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
         throw new ExcecaoErroCAD(e);
      } catch (ExcecaoCADObjetoInexistente e) {
         throw new ExcecaoErroCAD(e);
      }
      return opcao;
   }

   /**
    * No not-found exception is caught here, so the answer for a missing key is whatever boolean
    * the repository returns; the false initial value is replaced on success and never returned
    * after a failure, since each failure rethrows.
    */
   public boolean consulta(ChaveString chave)
            throws ExcecaoErroCAD {
      boolean bool = false;
      try {
         bool = this.repositorio.consulta(chave);
      } catch (ExcecaoCADFatal e) {
         throw new ExcecaoErroCAD(e);
      } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
         throw new ExcecaoErroCAD(e);
      }

      return bool;
   }

    /**
     * Same pattern as consulta, but keyed by a ChaveInteira and calling the repository's
     * consultaPorFuncao.
     */
    public boolean consultaPorFuncao(ChaveInteira chave)
            throws ExcecaoErroCAD {
      boolean bool = false;
      try {
         bool = this.repositorio.consultaPorFuncao(chave);
      } catch (ExcecaoCADFatal e) {
         throw new ExcecaoErroCAD(e);
      } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
         throw new ExcecaoErroCAD(e);
      }

      return bool;
    }

   /**
    * Deletes by key with the same mapping as atualiza; nothing in this class looks for dependent
    * records before the call.
    */
   public void exclui(ChaveString chave)
         throws ExcecaoObjetoInexistente , ExcecaoErroCAD {
      try {
         this.repositorio.exclui(chave);
      } catch (ExcecaoCADObjetoInexistente e) {
         throw new ExcecaoObjetoInexistente();
      } catch (ExcecaoCADFatal e) {
         throw new ExcecaoErroCAD(e);
      } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
         throw new ExcecaoErroCAD(e);
      } catch (ExcecaoCADSemPermissaoDeEscrita e) {
         throw new ExcecaoErroCAD(e);
      }
   }

   /**
    * Returns the repository's identifier from inside the try; its failures include
    * no-write-permission, which is wrapped in ExcecaoErroCAD like the fatal and no-transaction
    * cases.
    */
   public String getIdentificador()
         throws ExcecaoErroCAD {
      try {
          return this.repositorio.getIdentificador();
      } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
          throw new ExcecaoErroCAD(e);
      } catch (ExcecaoCADSemPermissaoDeEscrita e) {
          throw new ExcecaoErroCAD(e);
      } catch (ExcecaoCADFatal e) {
          throw new ExcecaoErroCAD(e);
      }
   }

   /**
    * Exposes the repository, typed as IntRepositorioBackup, to subclasses and this package; this
    * compiles only because RepositorioOpcaoMenu is assignable to that type.
    */
   protected IntRepositorioBackup getRepositorio()
   {
      return (this.repositorio);
   }

   /**
    * Inserts through the repository; a duplicate becomes ExcecaoObjetoJaExistente without its
    * cause, and unlike atualiza the version is left as the caller set it.
    */
   public void inclui(OpcaoMenu elemento)
         throws ExcecaoObjetoJaExistente, ExcecaoErroCAD {
      try {
         this.repositorio.inclui(elemento);
      } catch (ExcecaoCADObjetoJaExistente e) {
         throw new ExcecaoObjetoJaExistente();
      } catch (ExcecaoCADFatal e) {
         throw new ExcecaoErroCAD(e);
      } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
         throw new ExcecaoErroCAD(e);
      } catch (ExcecaoCADSemPermissaoDeEscrita e) {
         throw new ExcecaoErroCAD(e);
      }
   }
}
