package com.fensaro.components.sdi.util;

import com.fensaro.info.constantes.Constante;
import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.Testador;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Classe de apoio que trata das constantes de configuracao.
 * 
 */
class ConstantesConfiguracao
{
   private ResourceBundle bundle ;

   /**
    * Construtor default, primeiro arquivo de propriedades que encontrar.
    * 
    * @param s
    *           Caminho para o arquivo de configuracao de constantes.
    */
   protected ConstantesConfiguracao( String s )
   {
      try
      {
         // ResourceBundle.getBundle falls back through the default locale and then the base name,
         // so this uses the first matching bundle it finds.
         bundle = ResourceBundle.getBundle( s ) ;

      } catch ( MissingResourceException f )
      {
         // The missing bundle surfaces as ErroP2k with code EX17, and the message names the file
         // expected, e.g. "sexos.properties".
         throw new ErroP2k( "EX17", s + ".properties" ) ;
      }
   }

   /**
    * Cria uma instancia de <code>ConstantesConfiguracao</code>.
    * 
    * @param s
    *           o nome do arquivo de configuracao.
    * @param loc
    *           O locale.
    */
   protected ConstantesConfiguracao( String s, Locale loc )
   {

      try
      {
         bundle = ResourceBundle.getBundle( s, loc ) ;
      } catch ( MissingResourceException f )
      {
         // The reported name joins base name and locale, e.g. "sexos_pt_BR.properties", even
         // though lookup may also have tried fallback bundles.
         throw new ErroP2k( "EX17", s + "_" + loc.toString() + ".properties" ) ;
      }

   }

   /**
    * Informa se uma constante existe ou nao.
    * 
    * @param cod
    *           A constante a ser consultada.
    * @return true / false: Se constante existe ou nao.
    */
   protected boolean existeConstante( String cod )
   {
      boolean result = true ;

      // Null or empty codes return false before the lookup, so getString is never called with a
      // null key here.
      if ( cod == null || cod.equals( "" ) ) { return ( false ) ; }

      try
      {
         // Only presence matters; the value is discarded and a missing key turns the result false.
         bundle.getString( cod ) ;
      } catch ( MissingResourceException f )
      {
         result = false ;
      }

      return result ;
   }

   /**
    * Recupera uma constante a partir do seu codigo.
    * 
    * @param cod
    *           Codigo de onde a constante sera recuperada.
    * @return Objeto Constante.
    * @exception ExcecaoObjetoInexistente
    *               A constante nao existe
    */
   protected Constante getConstante( String cod )
         throws ExcecaoObjetoInexistente
   {
      Constante result = null ;
      try
      {
         // Both a missing key and a value rejected by the Constante constructor end up as
         // ExcecaoObjetoInexistente.
         result = new Constante( cod, getDescricao( cod ) ) ;
      } catch ( ExcecaoStringInvalido f )
      {
         // The ExcecaoStringInvalido detail is dropped; callers cannot tell an invalid value from
         // an absent one.
         throw new ExcecaoObjetoInexistente() ;
      }
      return result ;
   }

   /**
    * Recupera todas as constantes do arquivo de configuracao.
    * 
    * @return As constantes validas encontradas.
    */
   protected Constante[] getConstantes()
   {
      Vector aux = new Vector() ;
      String cod ;
      Constante result[] ;

      // getKeys also returns keys from parent bundles, so inherited constants are included.
      Enumeration e = bundle.getKeys() ;

      while ( e.hasMoreElements() )
      {
         cod = ( String ) e.nextElement() ;
         try
         {
            // Entries whose code or value Constante rejects are skipped, so the array can be
            // shorter than the key count.
            aux.addElement( new Constante( cod, bundle.getString( cod ) ) ) ;
         } catch ( ExcecaoStringInvalido f )
         {
            // constantes invalidas sao ignoradas
         }
      }

      // The result length equals the number of valid constants only; an empty bundle gives a
      // zero-length array.
      result = new Constante[aux.size()] ;
      for ( int i = 0; i < aux.size(); i++ )
      {
         result[i] = ( Constante ) aux.elementAt( i ) ;
      }
      return ( result ) ;
   }

   /**
    * Recupera o valor de uma constante a partir do seu codigo.
    * 
    * @param cod
    *           Codigo da constante.
    * @return A string com a descricao.
    * @exception ExcecaoObjetoInexistente
    *               O codigo da constante nao existe.
    */
   protected String getDescricao( String cod )
         throws ExcecaoObjetoInexistente
   {
      String desc = "" ;

      try
      {
         // The initial empty string is never returned, since a missing key always leaves through
         // the exception.
         desc = bundle.getString( cod ) ;
      } catch ( MissingResourceException h )
      {
         throw new ExcecaoObjetoInexistente( cod ) ;
      }

      return desc ;
   }

   /**
    * Metodo principal (para testes).
    * 
    */
   public static void main( String args[] )
   {
      Testador t = null ;
      try
      {
         t = new Testador( "ConstantesConfiguracao" ) ;
         ConstantesConfiguracao c = null ;
         String aux ;
         Constante cte ;

         t.imprime( "Criando constantes configuracao: ", "Erro.",
               "DEVERIA DAR ERRO!" ) ;
         // Expects a "sexos" bundle with exactly two valid entries, M and F.
         c = new ConstantesConfiguracao( "sexos" ) ;

         t.imprime( "Criando constantes configuracao: ", "Ok.", "Ok." ) ;
         Constante cs[] = c.getConstantes() ;
         t.imprime( "Numero de constantes no arquivo de sexos: ", 2, cs.length ) ; 
         t.imprime( "Descricao de M: ", "Masculino.", c.getDescricao( "M" ) ) ;
         t.imprime( "Descricao de F: ", "Feminino", c.getDescricao( "F" ) ) ;

         try
         {
            aux = c.getDescricao( "INVAL" ) ;
            t.imprime( "Descricao do sexo invalido: ", "Nao existe",
                  "NÃO DEVERIA EXISTIR: " + aux ) ;
         } catch ( ExcecaoObjetoInexistente f )
         {
            t.imprime( "Descricao do sexo invalido: ", "Nao existe",
                  "Nao existe" ) ;
         }

         t.imprime( "Existe constante F: ", true, c.existeConstante( "F" ) ) ;
         t.imprime( "Existe constante INVAL: ", false, c
               .existeConstante( "INVAL" ) ) ;
         cte = c.getConstante( "M" ) ;
         t.imprime( "Código da constante: ", "M", cte.getCodigo() ) ;
         t.imprime( "Descricao da constante: ", "Masculino", cte.getDescricao() ) ;

         t.finaliza() ;
      } catch ( IOException e )
      {
         System.out.println( "Erro: " + e ) ;
         System.exit( 1 ) ;
      } catch ( ExcecaoP2k e )
      {
         // Reporting the error uses t, which stays null if the Testador constructor itself threw;
         // any failure here is swallowed so the exit still happens.
         try
         {
            t.imprime( "ERRO de código:!", "Não sei", e.getCodigo() ) ;
            t.finaliza() ;
         } catch ( Exception f )
         {
            // falha ao registrar o erro; encerra de qualquer forma
         }
         System.exit( 1 ) ;

      }
   }
}
