/*
 * Singleton that answers read queries about payment forms by delegating to a relational receipts
 * repository and a database handle, both taken from DAL factories when the instance is built. If a
 * factory fails, the constructor stores the Throwable instead of throwing, and every method except
 * busca() later raises ExcecaoErroCAD wrapping an ExcecaoLocal with code "FR022" and that stored
 * cause. Most queries pass straight through to the repository. getIdentificadorFormaReceb alone
 * wraps its repository call in a transaction on the database handle, committing on success and
 * rolling back on failure. Callers reach the single instance through getMyInstance.
 */
package com.fensaro.info.recebimentos;

import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.services.dal.interfaces.bancoGeralEP.IntBancoEP;
import com.fensaro.services.dal.interfaces.recebimentos.IntRepositorioRecebimentosRelacional;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.util.Collection;

/**
 * Responsável pela busca das formas de recebimento.
 */

public class BuscadorDadosFormaRecebimento 
{  private IntBancoEP           bancoEP;
   /**
    * Stays null when either factory call in the constructor failed; the query methods test it
    * before delegating.
    */
   private IntRepositorioRecebimentosRelacional   repReceb;
   /**
    * Failure captured during construction, passed as the cause of the "FR022" errors so the
    * original factory problem reaches the caller.
    */
   private Throwable            excecao;
   private static BuscadorDadosFormaRecebimento myInstance;
   
   private static String CONSULTA_LA_CODIGO = "CONSULTA_LA_CODIGO";
   private static String CONSULTA_LA_NOME   = "CONSULTA_LA_NOME";

   /**
    * bancoEP is fetched first, so a failure there leaves both references null, while a failure in
    * the second call leaves only repReceb null; getIdentificadorFormaReceb therefore checks both.
    */
   private BuscadorDadosFormaRecebimento()
   {  try 
      {  this.bancoEP  = FabricaDALEP.getBancoEP();
         this.repReceb = FabricaDALGeral.getCadastroRecebimentos();
      }
      catch (Throwable e)
      {  excecao = e; }
   }
   
   /**
    * Busca todos os registros.
    *
    * @return Coleção de objetos <b>FormasRecebimento</b>.
    */
   public java.util.Collection busca() throws ExcecaoObjetoInexistente,ExcecaoErroCAD, ExcecaoEventoNaoAutorizado
   {  return repReceb.busca(); }
   
   /**
    * Busca o registro pelo parâmetro específicado.
    *
    * @param codigo o código do registro almejado.
    * @return objeto <b>FormasRecebimento</b>.
    */
   public FormasRecebimento busca(ChaveInteira codigo) throws ExcecaoObjetoInexistente,ExcecaoErroCAD, ExcecaoEventoNaoAutorizado
   {  if (repReceb == null)
         throw new ExcecaoErroCAD(new ExcecaoLocal("FR022", this.excecao));
      else
         return repReceb.busca(codigo);
   }
   
   
   /**
    * Same guard as the other queries: with no repository, the construction failure is rethrown as
    * ExcecaoErroCAD instead of failing with a null reference.
    */
   public Collection buscaCheques() throws ExcecaoObjetoInexistente,ExcecaoErroCAD, ExcecaoEventoNaoAutorizado
   {  if (repReceb == null)
         throw new ExcecaoErroCAD(new ExcecaoLocal("FR022", this.excecao));
      else
         return repReceb.buscaCheque();
   }
   
   public Collection buscaGenerico() throws ExcecaoObjetoInexistente,ExcecaoErroCAD, ExcecaoEventoNaoAutorizado
   {  if (repReceb == null)
         throw new ExcecaoErroCAD(new ExcecaoLocal("FR022", this.excecao));
      else
         return repReceb.buscaGenerico();
   }
   public Collection buscaNaoParcelaveis() throws ExcecaoObjetoInexistente,ExcecaoErroCAD, ExcecaoEventoNaoAutorizado
   {  if (repReceb == null)
         throw new ExcecaoErroCAD(new ExcecaoLocal("FR022", this.excecao));
      else
         return repReceb.buscaNaoParcelaveis();
   }
   public Collection buscaParcelaveis() throws ExcecaoObjetoInexistente,ExcecaoErroCAD, ExcecaoEventoNaoAutorizado
   {  if (repReceb == null)
         throw new ExcecaoErroCAD(new ExcecaoLocal("FR022", this.excecao));
      else
         return repReceb.buscaParcelaveis();
   }
   /**
    * Consulta um registro especificado pelo código.
    *
    * @param codigo código do registro.
    * @return verdadeiro(T) ou falso(F)
    */
   public boolean consultaRecebimento(ChaveInteira codigo) throws ExcecaoErroCAD
   {  if (repReceb == null)
         throw new ExcecaoErroCAD(new ExcecaoLocal("FR022", this.excecao));
      else
         return repReceb.consulta(codigo);
   }
   
      /**
       * Reads the next identifier inside a transaction on bancoEP: begin, fetch, commit, then
       * return the repository's string unchanged.
       */
      public String getIdentificadorFormaReceb() throws ExcecaoErroCAD
   {  System.out.println("BuscadorDadosTipoProduto.getIdentificadorTipoProduto()::::CHEGUEI NO METODO");
   	if ( (this.repReceb != null) && (this.bancoEP != null) )
      {  String  stringResultado = "";
         // Set only after beginTransaction succeeds, so the catch blocks roll back only a
         // transaction that was actually opened; a failure inside beginTransaction itself skips
         // the rollback.
         boolean emTr            = false;
         try
         {  System.out.println("BuscadorDadosTipoProduto.getIdentificadorTipoProduto()::::BEGIN");
         	this.bancoEP.beginTransaction(7);
            emTr = true;
            System.out.println("BuscadorDadosTipoProduto.getIdentificadorTipoProduto()::::GET IDF");
            stringResultado = this.repReceb.getIdentificador();
            System.out.println("BuscadorDadosTipoProduto.getIdentificadorTipoProduto()::::COMMIT");
            this.bancoEP.commitTransaction();
            // Cleared right after the commit so a later failure cannot attempt to roll back an
            // already committed transaction.
            emTr = false;
            System.out.println("BuscadorDadosTipoProduto.getIdentificadorTipoProduto()::::VAI RETORNAR "+stringResultado);
            return stringResultado;
      	}
         catch (ExcecaoErroCAD e1)
         {  e1.printStackTrace();
         	// ExcecaoErroCAD from the repository or database handle is rethrown unchanged after
         	// the rollback.
         	if (emTr) this.bancoEP.rollbackTransaction();
            throw e1;
         }
         catch (ExcecaoLocal e2)
         {  e2.printStackTrace();
         	// An ExcecaoLocal is wrapped in ExcecaoErroCAD, so callers see a single checked
         	// exception type.
         	if (emTr) this.bancoEP.rollbackTransaction();
            throw new ExcecaoErroCAD(e2);
         }
         catch (Throwable e)
         {  e.printStackTrace();
         	// Any other Throwable is wrapped in an ExcecaoLocal with an empty code before being
         	// wrapped in ExcecaoErroCAD.
         	if (emTr) this.bancoEP.rollbackTransaction();
            throw new ExcecaoErroCAD(new ExcecaoLocal("",e));
      	}
      }
      else
      {  System.out.println("BuscadorDadosTipoProduto.getIdentificadorTipoProduto()::::repMoedas = "+repReceb+", banco EP = "+this.bancoEP);
         // Reached when either dependency is missing; the stored construction failure becomes the
         // cause.
         throw new ExcecaoErroCAD(new ExcecaoLocal("FR022", this.excecao));
      }
   }


   /**
    * Retorna a instância deste objeto.
    */
   public static synchronized BuscadorDadosFormaRecebimento getMyInstance()
   {  if (myInstance == null)
         myInstance = new BuscadorDadosFormaRecebimento();
      // Synchronized, so concurrent first calls create only one instance. If construction failed,
      // that instance is kept anyway, and every later call returns the same instance with null
      // dependencies.
      return myInstance;
   }  
}
