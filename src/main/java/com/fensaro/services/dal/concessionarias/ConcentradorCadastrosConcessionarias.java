/*
 * Holds the shared database handle and concession-holder register as static objects built on first
 * request. The register wraps a CADConcessionarias repository over that same handle.
 * Initialization and both getters are static synchronized on this class, so concurrent first calls
 * run the setup once. Later calls return the same instances.
 */
package com.fensaro.services.dal.concessionarias;

import com.fensaro.info.transacoes.pagamento.CadastroConcessionaria;
import com.fensaro.info.transacoes.pagamento.RepositorioConcessionaria;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;

public class ConcentradorCadastrosConcessionarias
{
      /**
       * Guards the setup in inicializaCadastros so repeated getter calls do not rebuild the handle
       * or the register.
       */
      private static boolean cadastroInicializado = false;

      private static CADBancoConcessionarias cadastroBancoConcessionarias;

      private static CadastroConcessionaria cadastroConcessionarias;

      public ConcentradorCadastrosConcessionarias()
      {
         super();
      }

      private final static synchronized void inicializaCadastros() throws ExcecaoCADFatal
      {
         if (!cadastroInicializado)
         {
            cadastroInicializado = true;
            cadastroBancoConcessionarias = new CADBancoConcessionarias();
            if (cadastroConcessionarias == null)
            {
               // The repository gets the handle created just above, so both getters expose objects
               // tied to the same database.
               RepositorioConcessionaria repositorio = new CADConcessionarias(cadastroBancoConcessionarias);
               cadastroConcessionarias = new CadastroConcessionaria(repositorio);
            }
         }
      }

      /**
       * Retorna o cadastro bancoConcessionarias
       * 
       * @return com.fensaro.services.dal.concessionarias.CADBancoConcessionarias
       */
      public final static synchronized CADBancoConcessionarias getCadastroBancoConcessionaria()
              throws ExcecaoCADFatal
      {
         inicializaCadastros();
         return cadastroBancoConcessionarias;
      }

      /**
       * Retorna o cadastro concessionarias
       * 
       * @return CadastroConcessionaria
       */
      public final static synchronized CadastroConcessionaria getCadastroConcessionaria()
              throws ExcecaoCADFatal
      {
         inicializaCadastros();
         return cadastroConcessionarias;
      }

}
