package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Testador;

import java.io.IOException;
import java.util.Locale;

/**
 * Encapsula a obtencao dos tipos de formatacao de
 * numero e seu correspondente descricao.
 * Basicamente, tal classe faz um parsing de arquivo
 * texto proprio para este proposito, cujo nome de arquivo
 * eh definido por <CODE>NOMEARQUIVO</CODE>.<p>
 *
 * Este arquivo eh colocado necessariamente no package
 * que contem estas classes
 * (<CODE>com\csi\info\constantes</CODE>).<p>
 *
 * Esta classe apenas exporta metodos estaticos.
 *
 * As definicoes deste arquivo valem em qualquer
 * lugar da aplicacao, desde que o MESMO defina
 * os formatos. A ideia eh que cada ente mantenha
 * um unico arquivo de definicao.<p>
 *
 * Assim:<br>
 *
 * - O metodo getConstantes retornar&aacute; algo do tipo:<br>
 * 	<code>
 * 	<B>pt_BR=num|data|hora <br>
 *	en_US=data|num|hora <br>
 *	en_AU=hora|data|num <br>
 *	</B></code> <br>
 *
 * - O metodo getConstante("pt_BR") retornar&aacute; a ocorrencia:<br>
 * <code><B>pt_BR=num|data|hora</B></code><br>
 *
 *
 * - O metodo getDescricao(&quot;pt_BR&quot;) retornar&aacute;: <code><B>num|data|hora</B></code><br>
 */
public class TiposParametrosInternacionalizacaoLocale {
  /**
   * Single shared cache for the whole class. Whichever Locale loaded it last is the one every
   * later call sees, including the no-Locale overloads.
   */
  private static ConstantesConfiguracao paramInternacionalizacao=null;
  /**
   * Base name handed to ConstantesConfiguracao. The file must be found under this name in this
   * package.
   */
  private static final String NOMEARQUIVO="tiposParametrosInternacionalizacao";

  /** Locale utilizado por default caso este não seja especificado na chamada do método.
   * Por default vale Locale.getDefault().
   */
  private static Locale localPadrao=Locale.getDefault();

  /**
   * Verifica se o codigo fornecido esta definido neste arquivo, utilizando o Locale padrao.
   * Garante que o arquivo tenha sido carregado.
   *
   * @param codigo string formada de caracteres alfanumericos.
   * @return <code>true</code> se o e a descricao correspondente foi
   * encontrada no arquivo, utilizando o Locale padrao.
   *
   * @exception Exception em caso de problemas.
   */
  public static boolean existeConstante(String codigo){
	// The Locale-free overloads load only when nothing is cached yet. If a Locale-specific call
	// ran earlier, this reuses that call's Locale rather than localPadrao.
	if (paramInternacionalizacao == null)
	  inicializaConstantes(getLocalPadrao());

	return paramInternacionalizacao.existeConstante(codigo);
  }

    /**
     * Verifica se o codigo fornecido esta definido neste arquivo, utilizando um determinado
     * Locale.
     *
     * Garante que o arquivo tenha sido carregado.
     *
     * @param codigo string formada de caracteres alfanumericos.
     * @param loc Locale com as informações sobre as localizações para a pesquisa.
     * @return <code>true</code> se o e a descricao correspondente foi
     * encontrada no arquivo, utilizando Locale <code>loc</code>.
     *
     * @exception Exception em caso de problemas.
     */
  public static boolean existeConstante(String codigo, Locale loc){
	// Reloads on every call and replaces the shared cache. Afterwards the Locale-free overloads
	// also answer in loc.
	inicializaConstantes( loc );

	return paramInternacionalizacao.existeConstante(codigo);
  }

    /**
     * Faz a pesquisa e devolve a constante, utilizando o Locale padrao.
     * Garante que o arquivo tenha sido carregado.
     *
     * @param codigo string formada de caracteres alfanumericos.
     * @return Objeto com o codigo e a descricao encontrado no arquivo.
     *
     * @exception ExcecaoObjetoInexistente caso nao haja a tal constante.
     */
  public static Constante getConstante(String codigo)
  					throws ExcecaoObjetoInexistente{
	// Lazy load with the default Locale. It is skipped when an earlier call with an explicit
	// Locale already filled the cache.
	if (paramInternacionalizacao == null)
	  inicializaConstantes(getLocalPadrao());
	return paramInternacionalizacao.getConstante(codigo);
  }

    /**
     * Faz a pesquisa e devolve a constante, utilizando um Locale especifico.
     * Garante que o arquivo tenha sido carregado.
     *
     * @param codigo string formada de caracteres alfanumericos.
     * @param loc Locale com as informações sobre as localizações para a pesquisa.
     * @return Objeto com o codigo e a descricao encontrado no arquivo.
     *
     * @exception ExcecaoObjetoInexistente caso nao haja a tal constante.
     */
  public static Constante getConstante(String codigo, Locale loc)
  					throws ExcecaoObjetoInexistente{

	// Always rebuilds the configuration for loc before the lookup, so each call pays the load
	// cost.
	inicializaConstantes( loc );
	return paramInternacionalizacao.getConstante(codigo);
    }

  /**
   * Retorna todas as constantes definidas, utilizando o Locale padrao.
   * Garante que o arquivo tenha sido carregado.
   *
   * @return array de objetos Constantes.
   * @exception Exception em caso de problemas.
   */
  public static Constante[] getConstantes(){
	if (paramInternacionalizacao == null)
	  inicializaConstantes(getLocalPadrao());

	return paramInternacionalizacao.getConstantes();
  }

  /**
   * Retorna todas as constantes definidas para um Locale especifico.
   * Garante que o arquivo tenha sido carregado.
   *
   * @param loc Locale com as informações sobre as localizações para a pesquisa.
   * @return array de objetos Constantes.
   * @exception Exception em caso de problemas.
   */
  public static Constante[] getConstantes(Locale loc){
	// Overwrites the shared cache with loc. Later calls without a Locale will return these same
	// entries.
	inicializaConstantes(loc);
	return paramInternacionalizacao.getConstantes();
  }

  /**
   * Faz a pesquisa e devolve a descricao do objeto, utilizando, para isso,
   * o Locale padrao.
   * Garante que o arquivo tenha sido carregado.
   *
   * @param codigo string formada de caracteres alfanumericos.
   * @return Descricao correspondente, se encontrada no arquivo.
   *
   * @exception ExcecaoObjetoInexistente caso nao haja a tal constante.
   */
  public static String getDescricao(String codigo)
  					throws ExcecaoObjetoInexistente{
	// Same lazy rule as the other Locale-free methods: the first load wins until an
	// explicit-Locale call replaces it.
	if (paramInternacionalizacao == null)
	  inicializaConstantes(getLocalPadrao());
	return paramInternacionalizacao.getDescricao(codigo);
  }

    /**
   * Faz a pesquisa e devolve a descricao do objeto, utilizando, para isso,
   * um Locale especifico.
   * Garante que o arquivo tenha sido carregado.
   *
   * @param codigo string formada de caracteres alfanumericos.
     * @param loc Locale com as informações sobre as localizações para a pesquisa.
   * @return Descricao correspondente, se encontrada no arquivo.
   *
   * @exception ExcecaoObjetoInexistente caso nao haja a tal constante.
   */
  public static String getDescricao(String codigo, Locale loc)
  					throws ExcecaoObjetoInexistente{
	// A missing code still surfaces as ExcecaoObjetoInexistente from the lookup. A missing file
	// surfaces earlier, as ErroP2k from inicializaConstantes.
	inicializaConstantes(loc);
	return paramInternacionalizacao.getDescricao(codigo);
  }

  /** Retorna o Locale que vai estar sendo utilizado por defalt, caso este
      não seja informado no chamada do método.
   *
   * @return Um objeto Locale.
   */
  public static Locale getLocalPadrao(){

    // Read at lazy-load time only. Changing it after the cache is filled has no effect until a
    // Locale-specific call reloads it.
    return localPadrao;
  }

/** Inicializa as constantes contidas no
  arquivo tiposParametrosInternacionalizacao dentro de um determinado
  Locale.
*/
  private static void inicializaConstantes(Locale loc){
    // Any failure to build the configuration becomes an unchecked ErroP2k. The cache is then left
    // as it was before, possibly still null.
    try {
  	  // loc.getLanguage() runs inside the try, so a null loc is also reported as a missing
  	  // resource bundle.
  	  CSIDebug
          .println("Locale dentro do TiposParamtros: "+loc.getLanguage());
      paramInternacionalizacao=
    	new ConstantesConfiguracao(NOMEARQUIVO,loc);
    }
    catch(Exception e){
      throw new ErroP2k("Resource bundle nao encontrado");
    }
  }

  ////////////////////////////////////////////////////////////////
  public static void main(String[] s){
    // Manual check: it prints expected and obtained values through Testador instead of asserting.
    System.out.println("\nFormatos de Numeros");
    Testador t=null;
    try {
      t=new Testador(NOMEARQUIVO);
      Constante c=null;
      // testa descricao
      t.imprime("Descricao de pt_BR: ",
                "pt_BR",
                TiposParametrosInternacionalizacao.getDescricao("pt_BR"));

      // testa existe constante
      t.imprime("Existe constante pt_BR: ",
                true,
                TiposParametrosInternacionalizacao.existeConstante("pt_BR"));
      // Negative case: a code absent from the file must give false, not an exception.
      t.imprime("Existe constante OK: ",
                false,
                TiposParametrosInternacionalizacao.existeConstante("OK"));

      //testa getConstante
      c=TiposParametrosInternacionalizacao.getConstante("pt_BR");
      t.imprime("C\u00f3digo da constante: ", "pt_BR",c.getCodigo());
      t.imprime("Descricao da constante: ","num | data | hora",
                c.getDescricao());
      // Testador is closed only on the normal path and on ExcecaoP2k. Other runtime errors skip
      // it.
      t.finaliza();
    }
    catch(IOException e){
      System.out.println("Erro: "+e);
      // A non-zero exit marks the run as failed for any script that invokes it.
      System.exit(1);
    }
    catch(ExcecaoP2k ep){
      // t may still be null if the Testador constructor failed. The empty catch below absorbs
      // that.
      try {
        t.imprime("ERRO de c\u00f3digo:!",
                  "N\u00e3o sei",
                  ep.getCodigo());
        t.finaliza();
      }
      catch(Exception e){}
      System.exit(1);
    }
  }

/** Altera o Local default para uma certa classe usar.
@param local Objeto Locale a ser utilizado por default por esta classe.
*/
  public static void setLocalPadrao(Locale local){
    // Not synchronized with the lazy loads. It only affects loads that happen after this call.
    TiposParametrosInternacionalizacaoLocale.localPadrao=local;
  }
}
