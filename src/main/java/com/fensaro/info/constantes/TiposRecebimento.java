package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.util.Locale;

/**
 * Encapsula a obtencao dos tipos de recebimentos e seu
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
 * os tipos de recebimentos. A ideia eh que cada ente mantenha
 * um unico arquivo de definicao.<p>
 *
 * @see com.fensaro.info.constantes.Constante
 * @see com.fensaro.info.constantes.ConstantesConfiguracao
 */
public class TiposRecebimento {

  /**
   * Reassigned on every call. This class never reuses a previously loaded configuration.
   */
  private static ConstantesConfiguracao constantes=null;
  /**
   * JVM default Locale, captured once when the class is initialized. Nothing here changes it.
   */
  private static Locale localPadrao=Locale.getDefault();
  private static final String NOMEARQUIVO="tiposRecebimento";

  // para blindar  os metodos estaticos
  private TiposRecebimento() {}

    /**
     * Verifica se a string fornecida esta definida neste arquivo.
     *
     * Garante que o arquivo tenha sido carregado.
     *
     * @param s String formada de caracteres alfanumericos.
     * @return True se o e a descricao correspondente foi encontrada no arquivo, utilizando o Locale padrão.
     * @exception Exception em caso de problemas.
     */
  public static boolean existeConstante(String s){
	// Unlike the sibling classes, there is no null check: even the Locale-free overloads reload
	// the file on every call, always with localPadrao.
	inicializaConstantes( localPadrao );

	// Because of the reload above, the result never depends on the Locale used by an earlier call.
	return constantes.existeConstante(s);
  }

  /**
   * Verifica se a string fornecida esta definida neste arquivo.
   *
   * Garante que o arquivo tenha sido carregado.
   *
   * @param s String formada de caracteres alfanumericos.
   * @param loc Locale utilizado para referências da identificação destas constantes
   * @return True se o e a descricao correspondente foi
   * encontrada no arquivo, utilizando o Locale <code>loc</code>.
   *
   * @exception Exception em caso de problemas.
   */
  public static boolean existeConstante(String s, Locale loc){
	// Rebuilds the configuration for loc. Since every method reloads, the next call replaces it
	// again.
	inicializaConstantes( loc );

	return constantes.existeConstante(s);
  }

    /**
     * Faz a pesquisa e devolve a constante.
     *
     * Garante que o arquivo tenha sido carregado.
     *
     * @param s String formada de caracteres alfanumericos.
     * @return Objeto com o codigo e a descricao encontrado no arquivo, utilizando o Locale padrão.
     * @exception ExcecaoObjetoInexistente caso nao haja o tal objeto.
     */
  public static Constante getConstante(String s)
  					throws ExcecaoObjetoInexistente{
	// Always reloaded with the default Locale, never with one left over from an earlier explicit
	// call.
	inicializaConstantes( localPadrao );

	return constantes.getConstante(s);
  }

    /**
     * Faz a pesquisa e devolve a constante.
     *
     * Garante que o arquivo tenha sido carregado.
     *
     * @param s String formada de caracteres alfanumericos.
   * @param loc Locale utilizado para referências da identificação destas constantes
   * @return Objeto com o codigo e a descricao encontrado no arquivo, utilizando o Locale <code>loc</code>.
     * @exception ExcecaoObjetoInexistente caso nao haja o tal objeto.
     */
  public static Constante getConstante(String s, Locale loc)
  					throws ExcecaoObjetoInexistente{

	// A null loc goes straight to ConstantesConfiguracao. Any exception there becomes ErroP2k.
	inicializaConstantes( loc );

	return constantes.getConstante(s);
  }

  /**
   * Retorna todo o conteudo do arquivo em
   * um array de <CODE>Constantes</CODE>.
   *
   * Garante que o arquivo tenha sido carregado.
   *
   * @return array de objetos Constantes, utilizando o Locale padrão
   * @exception Exception em caso de problemas.
   */
  public static Constante[] getConstantes(){
	// Loading on every call costs a file read for each lookup.
	inicializaConstantes( localPadrao );
	return constantes.getConstantes();
  }

    /**
     * Retorna todo o conteudo do arquivo em
     * um array de <CODE>Constantes</CODE>.
     *
     * Garante que o arquivo tenha sido carregado.
     *
   * @param loc Locale utilizado para referências da identificação destas constantes
   * @return array de objetos Constantes, utilizando o Locale <code>loc</code>
     * @exception Exception em caso de problemas.
     */
  public static Constante[] getConstantes(Locale loc){
	 inicializaConstantes( loc );
	 return constantes.getConstantes();
  }

    /**
     * Faz a pesquisa e devolve a descricao do objeto, utilizando, para isso,
     * o Locale padrao.
     *
     * Garante que o arquivo tenha sido carregado.
     *
     * @param codigo String formada de caracteres alfanumericos.
     * @return Descrição correspondente, se encontrado no arquivo, utilizando o Locale padrão.
     *
     * @exception ExcecaoObjetoInexistente caso nao haja o tal objeto.
     */
  public static String getDescricao(String codigo)
  					throws ExcecaoObjetoInexistente{
	// The descriptions come from the bundle resolved for localPadrao on this very call.
	inicializaConstantes( localPadrao );
	return constantes.getDescricao(codigo);
  }

    /**
   * Faz a pesquisa e devolve a descricao do objeto, utilizando, para isso,
   * um Locale especifico.
   *
     * Garante que o arquivo tenha sido carregado.
     *
     * @param codigo String formada de caracteres alfanumericos.
     * @param loc Locale utilizado para referências da identificação destas constantes
     * @return Descrição correspondente, se encontrado no arquivo, utilizando o Locale <code>loc</code>.
     *
     * @exception ExcecaoObjetoInexistente caso nao haja o tal objeto.
     */
  public static String getDescricao(String codigo, Locale loc)
  					throws ExcecaoObjetoInexistente{
	 inicializaConstantes( loc );
	 return constantes.getDescricao(codigo);
  }

    /**
     * Unsynchronized. A concurrent call may swap constantes between the load and the lookup in
     * another thread.
     */
    private static void inicializaConstantes(Locale loc){
    try {
	  constantes=new ConstantesConfiguracao(NOMEARQUIVO, loc);
    }
    catch(Exception e){
      // The message differs from the sibling classes (it ends in "!"). Code that matches on the
      // text must account for that.
      throw new ErroP2k("Resource bundle nao encontrado!");
    }
  }
}
