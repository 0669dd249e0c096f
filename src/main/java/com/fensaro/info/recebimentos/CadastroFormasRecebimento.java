/*
 * Service layer over RepositorioFormasRecebimento that turns the repository's CAD exceptions into
 * service exceptions. It also maintains two static caches shared by all instances: a
 * ConjuntoConstantes mapping each form's string key to its IndTipoBordero as a decimal string, and
 * a Vector holding the keys of forms that generate borderôs. inclui, atualiza and exclui change
 * the repository first and touch the caches only when that call returns normally, holding the lock
 * on cacheFormaRecebimento while they do. atualizaCaches fills both caches in bulk from a
 * collection, and the static getters read them.
 */
package com.fensaro.info.recebimentos;

import com.fensaro.info.constantes.ConjuntoConstantes;
import com.fensaro.info.constantes.Constante;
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
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIDebug;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

public class CadastroFormasRecebimento extends CadastroGenerico
   
{  private RepositorioFormasRecebimento repositorio;

   /**
    * Every service call goes to this repository; getRepositorio exposes it as an
    * IntRepositorioBackup.
    */
   public CadastroFormasRecebimento(RepositorioFormasRecebimento novoRepositorio)
   {  super();
      this.repositorio = novoRepositorio;
   }

   /****************************************************************************
    *                                                                          *
    *                            Principais Serviços                           *
    *                                                                          *
    ****************************************************************************/

    public void atualiza(FormasRecebimento forma)
                   throws ExcecaoErroCAD,
                          ExcecaoObjetoInexistente
   {  try
      {  ((ObjetoCadastro)forma).incrementaVersao();
         this.repositorio.atualiza(forma); 
      }
      catch (ExcecaoCADObjetoInexistente e)
      { throw new ExcecaoObjetoInexistente(); }
      catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
      { throw new ExcecaoErroCAD(e); }
      catch (ExcecaoCADFatal e)
      {  throw new ExcecaoErroCAD(e); }
      catch (ExcecaoCADSemPermissaoDeEscrita e)
      {  throw new ExcecaoErroCAD(e); }

      // Both caches are edited under the lock on cacheFormaRecebimento, so inclui, atualiza and
      // exclui do not interleave their cache updates.
      synchronized(cacheFormaRecebimento)
      {  try
         { Constante constAtualizada = cacheFormaRecebimento.busca(new ChaveString(forma.getChaveString()));
           constAtualizada.setDescricao(Byte.toString(forma.getIndTipoBordero()));   
         }
         catch(ExcecaoObjetoInexistente e)
         { try
           { cacheFormaRecebimento.inclui(new Constante(forma.getChaveString(),Byte.toString(forma.getIndTipoBordero())));  }
           catch(Exception ex)
           {  }
         }
         // The contains check keeps this path from adding a duplicate key. A form that no longer
         // generates borderôs has its key removed.
         if(forma.isIndGeraBordero())
         { if(!cacheCodigosFormasBorderaveis.contains(forma.getChaveString()))
              cacheCodigosFormasBorderaveis.add(forma.getChaveString());
         }
         else
            cacheCodigosFormasBorderaveis.remove(forma.getChaveString());
      }

   }


   /****************************************************************************
    *                                                                          *
    *                              Servicos                                    *
    *                                                                          *
    ****************************************************************************/


   public Collection busca() throws ExcecaoErroCAD,
                                    ExcecaoObjetoInexistente
   {  try
      {  return this.repositorio.busca(); }
      catch (ExcecaoCADObjetoInexistente e)
      { throw new ExcecaoObjetoInexistente(); }
      catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
      { throw new ExcecaoErroCAD(e); }
      catch (ExcecaoCADFatal e)
      {  throw new ExcecaoErroCAD(e); }
   }

   /**
    * Unlike busca(), a missing record here is reported with the code "RE22".
    */
   public FormasRecebimento busca(ChaveInteira codigo)
                         throws ExcecaoErroCAD,
                                ExcecaoObjetoInexistente
   {  try
      {  return this.repositorio.busca(codigo); }
      catch (ExcecaoCADObjetoInexistente e)
      { throw new ExcecaoObjetoInexistente("RE22"); }
      catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
      { throw new ExcecaoErroCAD(e); }
      catch (ExcecaoCADFatal e)
      {  throw new ExcecaoErroCAD(e); }
   }

   /**
    * Makes the same repository call as busca(), so it returns the full collection.
    */
   public Collection buscaBrowsers() throws ExcecaoErroCAD,
                                           ExcecaoObjetoInexistente
   {  try
      {  return this.repositorio.busca(); }                                          
      catch (ExcecaoCADObjetoInexistente e)
      { throw new ExcecaoObjetoInexistente(); }
      catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
      { throw new ExcecaoErroCAD(e); }
      catch (ExcecaoCADFatal e)
      {  throw new ExcecaoErroCAD(e); } 
   }

   public FormasRecebimento buscaPorID(String id)
                          throws ExcecaoErroCAD,
                                 ExcecaoObjetoInexistente
   {  try
      {  return this.repositorio.buscaPorID(id); }
      catch (ExcecaoCADObjetoInexistente e)
      { throw new ExcecaoObjetoInexistente(); }
      catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
      { throw new ExcecaoErroCAD(e); }
      catch (ExcecaoCADFatal e)
      {  throw new ExcecaoErroCAD(e); }
   }

   /**
    * Returns the repository's boolean directly, so there is no not-found mapping; only transaction
    * and fatal errors are converted.
    */
   public boolean consulta(ChaveInteira codigo) throws ExcecaoErroCAD
   {  try
      {  return this.repositorio.consulta(codigo); }
      catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
      { throw new ExcecaoErroCAD(e); }
      catch (ExcecaoCADFatal e)
      {  throw new ExcecaoErroCAD(e); }
   }

   /**
    * Deletes from the repository first and clears the caches only after that succeeds; a missing
    * record raises ExcecaoObjetoInexistente "RE22" and leaves the caches untouched.
    */
   public void exclui(ChaveInteira codigo)
               throws ExcecaoErroCAD,
                      ExcecaoObjetoInexistente,
                      ExcecaoIntegridadeReferencial
   {  try
      {  this.repositorio.exclui(codigo); }
      catch (ExcecaoCADObjetoInexistente e)
      { throw new ExcecaoObjetoInexistente("RE22"); }
      catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
      { throw new ExcecaoErroCAD(e); }
      catch (ExcecaoCADFatal e)
      {  throw new ExcecaoErroCAD(e); } 
      catch (ExcecaoCADSemPermissaoDeEscrita e)
      {  throw new ExcecaoErroCAD(e); }

      synchronized(cacheFormaRecebimento)
      {  try
         { cacheFormaRecebimento.deleta(new ChaveString(codigo.valorString())); }
         catch(ExcecaoObjetoInexistente e)
         {  }
         // Vector.remove(Object) drops only the first matching key.
         cacheCodigosFormasBorderaveis.remove(codigo.valorString());
      
      }
   }

   /**
    * Returns the repository's next identifier as an int and converts fatal, no-transaction and
    * write-permission errors into ExcecaoErroCAD.
    */
   public int getIdentificador() throws ExcecaoErroCAD
   {  try
      {  return this.repositorio.getIdentificador(); }
      catch (ExcecaoCADFatal e)
      {  throw new ExcecaoErroCAD(e); }
      catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
      { throw new ExcecaoErroCAD(e); }
      catch (ExcecaoCADSemPermissaoDeEscrita e)
      { throw new ExcecaoErroCAD(e); }
    }

   public int getQuantidadeFormas() throws ExcecaoErroCAD
   {  try
      {  return this.repositorio.getQuantidade(); }
      catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
      { throw new ExcecaoErroCAD(e); }
      catch (ExcecaoCADFatal e)
      {  throw new ExcecaoErroCAD(e); }
   }

   public IntRepositorioBackup getRepositorio()
   {  return this.repositorio; }

   /**
    * A duplicate is rejected with "RE19" before the caches are touched.
    */
   public void inclui (FormasRecebimento forma)
               throws ExcecaoErroCAD,
                      ExcecaoObjetoJaExistente
   {  try
      {  this.repositorio.inclui(forma);
      }
      catch (ExcecaoCADObjetoJaExistente e)
      { throw new ExcecaoObjetoJaExistente("RE19"); }
      catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
      { throw new ExcecaoErroCAD(e); }
      catch (ExcecaoCADFatal e)
      {  throw new ExcecaoErroCAD(e); }
      catch (ExcecaoCADSemPermissaoDeEscrita e)
      {  throw new ExcecaoErroCAD(e); }

      // Cache errors are swallowed because the record is already stored; for example, if the key
      // is already cached, the existing entry keeps its old description.
      synchronized(cacheFormaRecebimento)
      {  try
         { Constante novaConstante = new Constante(forma.getChaveString(),Byte.toString(forma.getIndTipoBordero())); 
           cacheFormaRecebimento.inclui(novaConstante);
         }
         catch(ExcecaoObjetoJaExistente e)
         { }
         catch(ExcecaoStringInvalido e)
         { }
         // Only forms flagged to generate borderôs are added to the key list.
         if(forma.isIndGeraBordero())
            cacheCodigosFormasBorderaveis.add(forma.getChaveString());
      }
      
      
   }

   public boolean consultaMoeda(ChaveString chave) throws ExcecaoErroCAD
   {  
      try
      {  return this.repositorio.consultaMoeda(chave);
      }
      catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
      { throw new ExcecaoErroCAD(e); }
      catch (ExcecaoCADFatal e)
      {  throw new ExcecaoErroCAD(e); }
   }  
   
   
   /**
    * Delegates the query for bordero-generating forms to the repository and converts its
    * exceptions.
    */
   public Collection buscaBorderaveis() throws ExcecaoObjetoInexistente,ExcecaoErroCAD
   {  try
      {  return this.repositorio.buscaBorderaveis();
      }
      catch (ExcecaoCADObjetoInexistente e)
      { throw new ExcecaoObjetoInexistente(); }
      catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
      { throw new ExcecaoErroCAD(e); }
      catch (ExcecaoCADFatal e)
      {  throw new ExcecaoErroCAD(e); }
   }
   
   /**
    * Same as buscaBorderaveis but filtered by the given bordero type byte, as interpreted by the
    * repository.
    */
   public Collection buscaBorderaveisPorTipo(byte tipo) throws ExcecaoObjetoInexistente,ExcecaoErroCAD
   {  try
      {  return this.repositorio.buscaBorderaveisPorTipo(tipo);
      }
      catch (ExcecaoCADObjetoInexistente e)
      { throw new ExcecaoObjetoInexistente(); }
      catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
      { throw new ExcecaoErroCAD(e); }
      catch (ExcecaoCADFatal e)
      {  throw new ExcecaoErroCAD(e); }
   }
   
   /*Cache de IndTipoBordero*/
   
   private static  ConjuntoConstantes cacheFormaRecebimento = new ConjuntoConstantes();
   
   /**
    * Reads the static cache without taking the lock that the writers use. It throws
    * ExcecaoObjetoInexistente when the key was never cached; otherwise the description holds
    * Byte.toString of the type.
    */
   public static Constante buscaIndTipoBordero(ChaveString chave)
                                               throws ExcecaoObjetoInexistente
   {  
      return cacheFormaRecebimento.busca(chave);
   }
   
   /*Cache Codigos Formas Borderaveis*/
   
   private static Vector cacheCodigosFormasBorderaveis = new Vector();
  
   /**
    * A single try encloses the whole loop, so the first failing form stops the load. For example,
    * if the third form's key is already cached, the fourth and later forms are neither put into
    * the constant set nor added to the key list, and the error is only printed.
    */
   public static void atualizaCaches(Collection formas)
   {  Iterator formasIterator = formas.iterator();
      FormasRecebimento forma = null;
      try
      { CSIDebug.println("CadastroFormasRecebimento :: atualizaCache :: Inicio");
        while (formasIterator.hasNext()) 
        { 
          forma = (FormasRecebimento)formasIterator.next();
          Constante constante  = new Constante(forma.getChaveString(),Byte.toString(forma.getIndTipoBordero()));
          cacheFormaRecebimento.inclui(constante);
          if(forma.isIndGeraBordero())
          { cacheCodigosFormasBorderaveis.add(forma.getChaveString()); }
        }
        CSIDebug.println("CadastroFormasRecebimento :: atualizaCache :: Cache atualizada com sucesso !");
      }
      catch(ExcecaoStringInvalido e)
      { e.printStackTrace(); }
      catch(ExcecaoObjetoJaExistente e)
      { e.printStackTrace(); }
   }
   
   /**
    * Copies the Vector into an array sized from its current size; for example, keys "1" and "4"
    * give {"1","4"}, and an empty Vector gives a zero-length array.
    */
   public static String[] getFormasBorderaveisCache()
   {  String cods[] = new String[cacheCodigosFormasBorderaveis.size()];
      for(int i=0; i<cods.length;i++)
      { cods[i] = (String)cacheCodigosFormasBorderaveis.get(i); }
      return cods;
   }
}
