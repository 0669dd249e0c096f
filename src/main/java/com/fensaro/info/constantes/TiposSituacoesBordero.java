package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.util.Locale;

/**
 * Encapsula a obtencao dos tipos de situacoes de oportunidades de negócios e seu
 * correspondente descricao.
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
 * os tipos de borderôs. A ideia eh que cada ente mantenha
 * um unico arquivo de definicao.<p>
 *
 * @see com.fensaro.info.constantes.Constante
 * @see com.fensaro.info.constantes.ConstantesConfiguracao
 */
public class TiposSituacoesBordero {

  /**
   * Shared cache. The Locale of the most recent explicit load also governs the Locale-free
   * overloads.
   */
  private static ConstantesConfiguracao tiposSituacoesBordero=null;
  /** Locale utilizado por default caso este não seja especificado na chamada do método.
   * Por default vale Locale.getDefault().
   */
  private static Locale localPadrao=Locale.getDefault();
  /**
   * Base name of the file; it must exist in this package.
   */
  private static final String NOMEARQUIVO="tiposSituacoesBordero";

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
	// Loads with localPadrao only when the cache is empty. It may instead reuse a Locale set by an
	// earlier explicit call.
	if (tiposSituacoesBordero == null)
	  inicializaConstantes( localPadrao );

	return tiposSituacoesBordero.existeConstante(codigo);
  }

    /**
     * Verifica se o codigo fornecido esta definido neste arquivo, utilizando um
     * determinado Locale.
     *
     * Garante que o arquivo tenha sido carregado.
     *
     * @param codigo string formada de caracteres alfanumericos.
     * @param loc Locale com as informações sobre as localizações.
     * @return <code>true</code> se o e a descricao correspondente foi
     * encontrada no arquivo, utilizando o Locale <code>loc</code>.
     *
     * @exception Exception em caso de problemas.
     */
  public static boolean existeConstante(String codigo, Locale loc){
	// A null loc is passed straight through here. Only getDescricao(String, Locale) falls back to
	// localPadrao.
	inicializaConstantes( loc );

	return tiposSituacoesBordero.existeConstante(codigo);
  }

    /**
     * Faz a pesquisa e devolve a constante, utilizando o Locale padrao.
     * Garante que o arquivo tenha sido carregado.
     *
     * @param codigo string formada de caracteres alfanumericos.
     * @return Objeto com o codigo e a descricao encontrado no arquivo.
     *
     * @exception ExcecaoObjetoInexistente caso nao haja o tal objeto.
     */
  public static Constante getConstante(String codigo)
  					throws ExcecaoObjetoInexistente{
	// First-use load with the default Locale.
	if (tiposSituacoesBordero == null)
	  inicializaConstantes( localPadrao );

	return tiposSituacoesBordero.getConstante(codigo);
  }

    /**
     * Faz a pesquisa e devolve a constante, utilizando um Locale especifico.
     * Garante que o arquivo tenha sido carregado.
     *
     * @param codigo string formada de caracteres alfanumericos.
     * @param loc Locale com as informações sobre as localizações.
     * @return Objeto com o codigo e a descricao encontrado no arquivo.
     *
     * @exception ExcecaoObjetoInexistente caso nao haja o tal objeto.
     */
  public static Constante getConstante(String codigo, Locale loc)
  					throws ExcecaoObjetoInexistente{
	// Reloads and replaces the shared cache for every caller.
	inicializaConstantes( loc );

	return tiposSituacoesBordero.getConstante(codigo);
  }

    /**
     * Retorna todo o conteudo do arquivo em
     * um array de <CODE>Constantes</CODE>,
     * levando em conta o Locale padrao.
     *
     * Garante que o arquivo tenha sido carregado.
     *
     * @return array de objetos Constantes.
     * @exception Exception em caso de problemas.
     */
  public static Constante[] getConstantes(){
	// The returned entries depend on the Locale cached last, not only on localPadrao.
	if (tiposSituacoesBordero == null)
	  inicializaConstantes( localPadrao );

	return tiposSituacoesBordero.getConstantes();
  }

    /**
     * Retorna todo o conteudo do arquivo em
     * um array de <CODE>Constantes</CODE>,
     * levando em conta um Locale especifico.
     *
     * Garante que o arquivo tenha sido carregado.
     *
     * @param loc Locale com as informações sobre as localizações.
     * @return array de objetos Constantes.
     * @exception Exception em caso de problemas.
     */
  public static Constante[] getConstantes(Locale loc){
	// With no null check, a null loc reaches the constructor, and any failure there becomes
	// ErroP2k.
	inicializaConstantes( loc );
	return tiposSituacoesBordero.getConstantes();
  }

    /**
     * Faz a pesquisa e devolve a descricao do objeto, utilizando, para isso,
     * o Locale padrao.
     *
     * Garante que o arquivo tenha sido carregado.
     *
     * @param codigo string formada de caracteres alfanumericos.
     * @return Descricao correspondente, se encontrada no arquivo.
     *
     * @exception ExcecaoObjetoInexistente caso nao haja o tal objeto.
     */
  public static String getDescricao(String codigo)
  					throws ExcecaoObjetoInexistente{
	// Lazy rule: it loads only if no call has filled the cache yet.
	if (tiposSituacoesBordero == null)
	  inicializaConstantes( localPadrao );

	return tiposSituacoesBordero.getDescricao(codigo);
  }

    /**
   * Faz a pesquisa e devolve a descricao do objeto, utilizando, para isso,
   * um Locale especifico (ou o Locale padrao, se nenhum for informado).
   *
     * Garante que o arquivo tenha sido carregado.
     *
     * @param codigo string formada de caracteres alfanumericos.
   * @param loc Locale com as informações sobre as localizações.
     * @return Descricao correspondente, se encontrada no arquivo.
     *
     * @exception ExcecaoObjetoInexistente caso nao haja o tal objeto.
     */
  public static String getDescricao(String codigo, Locale loc)
  					throws ExcecaoObjetoInexistente{
      // The only overload here that accepts null: a null loc loads with localPadrao instead.
      inicializaConstantes( loc != null ? loc : localPadrao );

      // A missing code raises ExcecaoObjetoInexistente after the reload above.
      return tiposSituacoesBordero.getDescricao(codigo);

  }

  /**
   * Assigned only after a successful build, so a failure leaves the previous cache in place.
   */
  private static void inicializaConstantes(Locale loc){
    try {
	  tiposSituacoesBordero=new ConstantesConfiguracao(NOMEARQUIVO, loc);
    }
    catch(Exception e){
      // The cause is not chained, only the message is reported.
      throw new ErroP2k("Resource bundle nao encontrado");
    }
  }
}
