package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.util.Locale;

/**
 * Encapsula a obtencao dos tipos de separadores e seu
 * correspondente descricao. Estes, em funcao do <CODE>locale</CODE>
 * onde a chamada eh efetuada.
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
 * os tipos de separadores. A ideia eh que cada ente mantenha
 * um unico arquivo de definicao.<p>
 *
 * @see com.fensaro.info.constantes.Constante
 * @see com.fensaro.info.constantes.ConstantesConfiguracao
 */
public class TiposSeparadores {

  /**
   * Shared cache. Explicit-Locale calls overwrite it, and the Locale-free overloads then keep
   * using the overwritten content.
   */
  private static ConstantesConfiguracao tiposSeparadores=null;
  /** Locale utilizado por default caso este não seja especificado na chamada do método.
   * Por default vale Locale.getDefault().
   */
  private static Locale localPadrao=Locale.getDefault();
  /**
   * Base name of the separators file resolved per Locale.
   */
  private static final String NOMEARQUIVO="tiposSeparadores";

  /**
   * Verifica se a constante passada como parâmetro encontra-se definida neste arquivo, utilizando
   * um Locale padrão.
   *
   * Garante que o arquivo tenha sido carregado.
   *
   * @param codigo string formada de caracteres alfanumericos.
   * @return <code>true</code> se o e a descricao correspondente foi
   * encontrada no arquivo.
   *
   * @exception Exception em caso de problemas.
   */
  public static boolean existeConstante(String codigo){
	// Loads with localPadrao only when the cache is empty. After an explicit-Locale call this
	// returns answers for that Locale instead.
	if (tiposSeparadores == null)
	  inicializaConstantes( localPadrao );

	return tiposSeparadores.existeConstante(codigo);
  }

    /**
     * Verifica se a constante passada como parâmetro encontra-se definida neste arquivo, utilizando
     * um Locale específico.
   *
     * Garante que o arquivo tenha sido carregado.
     *
   * @param codigo string formada de caracteres alfanumericos.
     * @param loc Objeto Locale com as informação com locais.
     * @return  <code>true</code> se o e a descricao correspondente foi encontrada no arquivo, utilizando o
     * Locale específicado.
     *
     * @exception Exception em caso de problemas.
     */
  public static boolean existeConstante(String codigo, Locale loc){
	// Always reloads for loc. This also changes what later Locale-free calls see.
	inicializaConstantes( loc );

	return tiposSeparadores.existeConstante(codigo);
  }

    /**
   * Faz a pesquisa e devolve a constante, utilizando o Locale padrão.
   *
     * Garante que o arquivo tenha sido carregado.
     *
     * @param s string formada de caracteres alfanumericos.
   * @return Objeto com o codigo e a descrição encontrado no arquivo, utilizando o Locale padrão.
     *
     * @exception ExcecaoObjetoInexistente caso nao haja o tal objeto.
     */
  public static Constante getConstante(String s)
  					throws ExcecaoObjetoInexistente{
	// First-use load. It is skipped if an explicit-Locale call already filled the cache.
	if (tiposSeparadores == null)
	  inicializaConstantes( localPadrao );

	return tiposSeparadores.getConstante(s);
  }

    /**
   * Faz a pesquisa e devolve a constante, utilizando um Locale específicado.
   *
     * Garante que o arquivo tenha sido carregado.
     *
     * @param s string formada de caracteres alfanumericos.
     * @param loc Objeto Locale que contém as informações locais.
   * @return Objeto com o codigo e a descrição encontrado no arquivo, utilizando o Locale desta vez
   *especificado.
     *
     * @exception ExcecaoObjetoInexistente caso nao haja o tal objeto.
     */
  public static Constante getConstante(String s, Locale loc)
  					throws ExcecaoObjetoInexistente{
	// No null fallback here. A null loc goes to the constructor, and any failure becomes ErroP2k.
	inicializaConstantes( loc );
	return tiposSeparadores.getConstante(s);
  }

    /**
     * Retorna todo o conteudo do arquivo em
     * um array de <CODE>Constantes</CODE>, utilizando o Locale padrão.
     *
     * Garante que o arquivo tenha sido carregado.
     *
     *
   * @return array de objetos Constantes. As descrições são retornadas no Locale padrão.
     * @exception Exception em caso de problemas.
     */
  public static Constante[] getConstantes(){
	// The returned array reflects whichever Locale was loaded last, not necessarily localPadrao.
	if (tiposSeparadores == null)
	  inicializaConstantes( localPadrao );

	return tiposSeparadores.getConstantes();
  }

    /***
     * Retorna todo o conteudo do arquivo em
     * um array de <CODE>Constantes</CODE>, utilizando um Locale específico.
     *
     *
     * Garante que o arquivo tenha sido carregado.
     *
     * @param loc Objeto Locale que contém as informações locais à serem utilizadas para este caso.
   * @return array de objetos Constantes. As descrições são retornadas no Locale
   *<code>loc</code>.
     * @exception Exception em caso de problemas.
     */
  public static Constante[] getConstantes(Locale loc){
	// Replaces the shared configuration with the one for loc.
	inicializaConstantes( loc );
	return tiposSeparadores.getConstantes();
  }

    /***
     * Faz a pesquisa e devolve a descricao do objeto utilizando, para isso,
     * o Locale padrão.
     *
     * Garante que o arquivo tenha sido carregado.
     *
     * @param s string formada de caracteres alfanumericos.
     * @return Descricao correspondente, se encontrada no arquivo, utilizando o Locale padrão.
     *
     * @exception ExcecaoObjetoInexistente caso nao haja o tal objeto.
     */
  public static String getDescricao(String s)
  					throws ExcecaoObjetoInexistente{
	// Same lazy default-Locale rule as the other Locale-free methods.
	if (tiposSeparadores == null)
	  inicializaConstantes( localPadrao );

	return tiposSeparadores.getDescricao(s);
  }

  /***
     * Faz a pesquisa e devolve a descricao do objeto utilizando, para isso,
     * um Locale especificado.
     *
     * Garante que o arquivo tenha sido carregado.
     *
     * @param s string formada de caracteres alfanumericos.
     * @param loc Objeto Locale que contém as informações locais.
     * @return Descricao correspondente, se encontrada no arquivo, utilizando o Locale <code>loc</code>.
     *
     * @exception ExcecaoObjetoInexistente caso nao haja o tal objeto.
     */
  public static String getDescricao(String s, Locale loc)
  					throws ExcecaoObjetoInexistente{
	// Reload cost is paid on every call with an explicit Locale.
	inicializaConstantes( loc );
	return tiposSeparadores.getDescricao(s);
  }

  /**
   * The cache is assigned only after a successful build, so a failure leaves the previous content
   * in place.
   */
  private static void inicializaConstantes(Locale loc){
    try {
	  tiposSeparadores=new ConstantesConfiguracao(NOMEARQUIVO, loc);
    }
    catch(Exception e){
      // The original exception is discarded.
      throw new ErroP2k("Resource bundle nao encontrado");
    }
  }

  /**
   * Manual check that passes localPadrao explicitly, so it forces a reload with the JVM default
   * Locale.
   */
  public static void main(String[] s){
    try {
      System.out.println("Descricao de ponto: "+
      					 TiposSeparadores.getDescricao("ponto", localPadrao));
      System.out.println("Descricao de virgula: "+
      					 TiposSeparadores.getDescricao("virgula", localPadrao));
    }
    catch(ExcecaoObjetoInexistente e){
      // A missing code only prints a message. A missing file still escapes as the unchecked
      // ErroP2k.
      System.out.println("Nao achou");
    }
  }
}
