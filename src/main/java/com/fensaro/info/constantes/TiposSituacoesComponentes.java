package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.util.Locale;

/**
 * Encapsula a obtencao das situacoes dos componentes de opotunidades de venda.
 *
 *  Tais componentes são:
 *  <li> Parcelas
 *  <li> Cheques
 *
 * @see com.fensaro.info.constantes.Constante
 * @see com.fensaro.info.constantes.ConstantesConfiguracao
 */
public class TiposSituacoesComponentes {

  /**
   * Shared cache. Explicit-Locale calls overwrite it for all later callers.
   */
  private static ConstantesConfiguracao tiposSituacoesComponentes=null;
  /** Locale utilizado por default caso este não seja especificado na chamada do método.
   * Por default vale Locale.getDefault().
   */
  private static Locale localPadrao=Locale.getDefault();
  /**
   * Base name of the file resolved per Locale.
   */
  private static final String NOMEARQUIVO="tiposSituacoesComponentes";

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
	// Loads with localPadrao only when the cache is empty. Otherwise it uses the last loaded
	// Locale.
	if (tiposSituacoesComponentes == null)
	  inicializaConstantes( localPadrao );

	return tiposSituacoesComponentes.existeConstante(codigo);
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
	// Always reloads for loc. A null loc is not replaced by the default here.
	inicializaConstantes( loc );

	return tiposSituacoesComponentes.existeConstante(codigo);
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
	// Lazy load with the default Locale on first use.
	if (tiposSituacoesComponentes == null)
	  inicializaConstantes( localPadrao );

	return tiposSituacoesComponentes.getConstante(codigo);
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
	// Reload on every call. It also changes later answers from the Locale-free methods.
	inicializaConstantes( loc );

	return tiposSituacoesComponentes.getConstante(codigo);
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
	// The returned array reflects whichever Locale was loaded last.
	if (tiposSituacoesComponentes == null)
	  inicializaConstantes( localPadrao );

	return tiposSituacoesComponentes.getConstantes();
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
	// Replaces the shared configuration with the one for loc.
	inicializaConstantes( loc );
	return tiposSituacoesComponentes.getConstantes();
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
	// Loads only if the cache is empty, so the answer may come from a previously requested Locale.
	if (tiposSituacoesComponentes == null)
	  inicializaConstantes( localPadrao );

	return tiposSituacoesComponentes.getDescricao(codigo);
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
      // Null falls back to localPadrao here, unlike the other Locale-taking overloads of this
      // class.
      inicializaConstantes( loc != null ? loc : localPadrao );

      return tiposSituacoesComponentes.getDescricao(codigo);
  }
  /**
   * The cache is set only when the build succeeds. A failure leaves it unchanged, possibly still
   * null.
   */
  private static void inicializaConstantes(Locale loc){
    try {
	  tiposSituacoesComponentes=new ConstantesConfiguracao(NOMEARQUIVO, loc);
    }
    catch(Exception e){
      // The original exception is dropped. Callers see only this message.
      throw new ErroP2k("Resource bundle nao encontrado");
    }
  }
}
