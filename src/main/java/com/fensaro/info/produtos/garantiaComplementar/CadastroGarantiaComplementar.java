/*
 * Service-layer wrapper over the complementary-guarantee repository that passes each call straight
 * through and translates its persistence exceptions. A missing object becomes
 * ExcecaoObjetoInexistente and a duplicate becomes ExcecaoObjetoJaExistente, both created without
 * the original as cause. A missing transaction, a fatal error or a lack of write permission is
 * wrapped in ExcecaoErroCAD with the original as cause. Some not-found and duplicate paths print
 * the stack trace before rethrowing.
 */
package com.fensaro.info.produtos.garantiaComplementar;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.Chave;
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

import java.util.Collection;
import java.util.Vector;

public class CadastroGarantiaComplementar extends CadastroGenerico
{

   /**
    * Set once in the constructor and used by every method; nothing here checks it for null.
    */
   private RepositorioGarantiaComplementar repositorio;

   public CadastroGarantiaComplementar(RepositorioGarantiaComplementar novoRepositorio)
   {
      this.repositorio = novoRepositorio;

   }

   /**
    * Fetches every guarantee from the repository; its not-found error becomes
    * ExcecaoObjetoInexistente.
    */
   public Collection busca() throws ExcecaoErroCAD, ExcecaoObjetoInexistente
   {
      try
      {
         return repositorio.busca();
      }
      catch (ExcecaoCADObjetoInexistente e)
      {
         throw new ExcecaoObjetoInexistente();
      }
      catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
      {
         throw new ExcecaoErroCAD(e);
      }
      catch (ExcecaoCADFatal e)
      {
         throw new ExcecaoErroCAD(e);
      }
   }

   /**
    * Returns the repository typed as the backup interface, which RepositorioGarantiaComplementar
    * must therefore implement.
    */
   public IntRepositorioBackup getRepositorio()
   {
      return repositorio;
   }

   /**
    * Updates an existing guarantee; unlike the searches, this call can also fail on write
    * permission, which is wrapped in ExcecaoErroCAD.
    */
   public void atualiza(GarantiaComplementar elemento) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
   {
      try
      {
         repositorio.atualiza(elemento);
      }
      catch (ExcecaoCADObjetoInexistente e)
      {
         throw new ExcecaoObjetoInexistente();
      }
      catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
      {
         throw new ExcecaoErroCAD(e);
      }
      catch (ExcecaoCADFatal e)
      {
         throw new ExcecaoErroCAD(e);
      }
      catch (ExcecaoCADSemPermissaoDeEscrita e)
      {
         throw new ExcecaoErroCAD(e);
      }
   }

   public GarantiaComplementar busca(Chave chave) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
   {
      try
      {
         // The repository result is cast to GarantiaComplementar; an object of another type would
         // raise ClassCastException, which none of these catches handle.
         return (GarantiaComplementar) repositorio.busca(chave);
      }
      catch (ExcecaoCADObjetoInexistente e)
      {
         e.printStackTrace();
         throw new ExcecaoObjetoInexistente();
      }
      catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
      {
         throw new ExcecaoErroCAD(e);
      }
      catch (ExcecaoCADFatal e)
      {
         throw new ExcecaoErroCAD(e);
      }
   }

   /**
    * Reports whether a guarantee with the key exists; absence is a false result rather than an
    * exception, so only transaction and fatal errors are caught.
    */
   public boolean consulta(Chave chave) throws ExcecaoErroCAD
   {
      try
      {
         return repositorio.consulta(chave);
      }
      catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
      {

         throw new ExcecaoErroCAD(e);
      }
      catch (ExcecaoCADFatal e)
      {
         throw new ExcecaoErroCAD(e);
      }
   }

   /**
    * Removes the guarantee with the key; not-found maps to ExcecaoObjetoInexistente and every
    * other repository error to ExcecaoErroCAD.
    */
   public void exclui(Chave chave) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
   {
      try
      {
         repositorio.exclui(chave);
      }
      catch (ExcecaoCADObjetoInexistente e)
      {
         throw new ExcecaoObjetoInexistente();
      }
      catch (ExcecaoCADSemPermissaoDeEscrita e)
      {
         throw new ExcecaoErroCAD(e);
      }
      catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
      {
         throw new ExcecaoErroCAD(e);
      }
      catch (ExcecaoCADFatal e)
      {
         throw new ExcecaoErroCAD(e);
      }
   }

   /**
    * Adds a new guarantee; a duplicate key is printed with its stack trace and rethrown as
    * ExcecaoObjetoJaExistente.
    */
   public void inclui(GarantiaComplementar elemento) throws ExcecaoErroCAD, ExcecaoObjetoJaExistente
   {
      try
      {
         repositorio.inclui(elemento);
      }
      catch (ExcecaoCADObjetoJaExistente e)
      {
         e.printStackTrace();
         throw new ExcecaoObjetoJaExistente();
      }
      catch (ExcecaoCADSemPermissaoDeEscrita e)
      {
         throw new ExcecaoErroCAD(e);
      }
      catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
      {
         throw new ExcecaoErroCAD(e);
      }
      catch (ExcecaoCADFatal e)
      {
         throw new ExcecaoErroCAD(e);
      }
   }

   /**
    * Same exception mapping as the one-argument inclui, passing verificaExistencia unchanged to
    * the repository's two-argument inclui.
    */
   public void inclui(GarantiaComplementar elemento, boolean verificaExistencia) throws ExcecaoErroCAD,
         ExcecaoObjetoJaExistente
   {
      try
      {
         repositorio.inclui(elemento, verificaExistencia);
      }
      catch (ExcecaoCADObjetoJaExistente e)
      {
         e.printStackTrace();
         throw new ExcecaoObjetoJaExistente();
      }
      catch (ExcecaoCADSemPermissaoDeEscrita e)
      {
         throw new ExcecaoErroCAD(e);
      }
      catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
      {
         throw new ExcecaoErroCAD(e);
      }
      catch (ExcecaoCADFatal e)
      {
         throw new ExcecaoErroCAD(e);
      }
   }

   /**
    * Lists the guarantees of one product code, returning the repository's Vector as it comes.
    */
   public Vector buscaPorProduto(String codigoProduto) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
   {
      Vector garantias = null;
      try
      {
         garantias = repositorio.buscaPorProduto(codigoProduto);
      }
      catch (ExcecaoCADObjetoInexistente e)
      {
         e.printStackTrace();
         throw new ExcecaoObjetoInexistente();
      }
      catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
      {

         throw new ExcecaoErroCAD(e);
      }
      catch (ExcecaoCADFatal e)
      {
         throw new ExcecaoErroCAD(e);
      }
      return garantias;

   }

   /**
    * Like buscaPorProduto, but also passes the movement date to the repository's in-force query.
    */
   public Vector buscaVigentesPorProduto(String codigoProduto, Data dataMovimento) throws ExcecaoErroCAD,
         ExcecaoObjetoInexistente
   {
      Vector garantias = null;
      try
      {
         garantias = repositorio.buscaVigentesPorProduto(codigoProduto, dataMovimento);
      }
      catch (ExcecaoCADObjetoInexistente e)
      {
         e.printStackTrace();
         throw new ExcecaoObjetoInexistente();
      }
      catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
      {

         throw new ExcecaoErroCAD(e);
      }
      catch (ExcecaoCADFatal e)
      {
         throw new ExcecaoErroCAD(e);
      }
      return garantias;

   }

   /**
    * Same pattern, keyed by an int guarantee type and the movement date instead of a product code.
    */
   public Vector buscaVigentesPorTipo(int tipoGarantia, Data dataMovimento) throws ExcecaoErroCAD,
         ExcecaoObjetoInexistente
   {
      Vector garantias = null;
      try
      {
         garantias = repositorio.buscaVigentesPorTipo(tipoGarantia, dataMovimento);
      }
      catch (ExcecaoCADObjetoInexistente e)
      {
         e.printStackTrace();
         throw new ExcecaoObjetoInexistente();
      }
      catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
      {

         throw new ExcecaoErroCAD(e);
      }
      catch (ExcecaoCADFatal e)
      {
         throw new ExcecaoErroCAD(e);
      }
      return garantias;

   }

}
