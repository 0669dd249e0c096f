package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.util.Locale;

/**
 * Encapsula a obtencao dos tipos de protocolos e seu
 * correspondente descricao.
 * Basicamente, tal classe faz um parsing de um arquivo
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
 * os tipos de protocolos. A ideia eh que cada ente mantenha
 * um unico arquivo de definicao.<p>
 *
 * @see com.fensaro.info.constantes.Constante
 * @see com.fensaro.info.constantes.ConstantesConfiguracao
 */
public class TiposProtocolos {

  /**
   * One cache shared by all overloads. The Locale of the last explicit load governs the
   * Locale-free methods too.
   */
  private static ConstantesConfiguracao protocolos=null;
  /** Locale utilizado por default caso este não seja especificado na chamada do método.
   * Por default vale Locale.getDefault().
   */
  private static Locale localPadrao=Locale.getDefault();
  /**
   * The base name differs from the class name. Renaming either one does not rename the other.
   */
  private static final String NOMEARQUIVO="tiposProtocolosSocketES";

  // para blindar  os metodos estaticos
  private TiposProtocolos() {}

/**
 * Verifica se a string fornecida esta definida neste arquivo,
 * utilizando o Locale padrao.
 *
 * Garante que o arquivo tenha sido carregado.
 *
 * @param codigo String formada de caracteres alfanumericos.
 * @return <code>true</code> se o e a descricao correspondente foi
 * encontrada no arquivo.
 *
 * @exception Exception em caso de problemas.
 */
  public static boolean existeConstante(String codigo){
	// Uses localPadrao only if no call has loaded the file yet. Otherwise it keeps whatever Locale
	// is cached.
	if (protocolos == null)
  	  inicializaConstantes( localPadrao );

	return protocolos.existeConstante(codigo);
  }

/**
 * Verifica se a string fornecida esta definida neste arquivo,
 * utilizado um Locale específico.
 *
 * Garante que o arquivo tenha sido carregado.
 *
 * @param codigo String formada de caracteres alfanumericos.
 * @param loc Locale com as informações sobre as localizações.
 * @return <code>true</code> se o e a descricao correspondente foi
 * encontrada no arquivo.
 *
 * @exception Exception em caso de problemas.
 */
  public static boolean existeConstante(String codigo, Locale loc){
	// Explicit-Locale calls always reload and replace the shared cache.
	inicializaConstantes( loc );

	return protocolos.existeConstante(codigo);
  }

/**
 * Faz a pesquisa e devolve a constante, utilizando o Locale padrao.
 *
 * Garante que o arquivo tenha sido carregado.
 *
 * @param codigo string formada de caracteres alfanumericos.
 * @return Objeto com o codigo e a descricao encontrado no arquivo.
 *
 * @exception ExcecaoObjetoInexistente caso nao haja o tal objeto.
 */
  public static Constante getConstante(String codigo)
  					throws ExcecaoObjetoInexistente{
	if (protocolos == null)
	  inicializaConstantes( localPadrao );

	return protocolos.getConstante(codigo);
  }

/**
 * Faz a pesquisa e devolve a constante.
 *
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
	// Reloading here also changes the result of later Locale-free calls.
	inicializaConstantes( loc );

	return protocolos.getConstante(codigo);
  }

/**
 * Retorna todo o conteudo do arquivo em
 * um array de <CODE>Constantes</CODE>,
 * de acordo com o Locale padrao.
 *
 * Garante que o arquivo tenha sido carregado.
 *
 * @return array de objetos Constantes.
 * @exception Exception em caso de problemas.
 */
  public static Constante[] getConstantes(){
	if (protocolos == null)
  	  inicializaConstantes( localPadrao );

	return protocolos.getConstantes();
  }

/**
 * Retorna todo o conteudo do arquivo em
 * um array de <CODE>Constantes</CODE>, levando em
 * consideração um Locale específico.
 *
 * Garante que o arquivo tenha sido carregado.
 *
 * @param loc Locale com as informações sobre as localizações.
 * @return array de objetos Constantes.
 * @exception Exception em caso de problemas.
 */
  public static Constante[] getConstantes(Locale loc){
	// A null loc is passed straight through. Any failure in the load then becomes ErroP2k.
	inicializaConstantes( loc );
	return protocolos.getConstantes();
  }

/**
 * Faz a pesquisa e devolve a descricao, de acordo com o Locale
 * padrao.
 *
 * Garante que o arquivo tenha sido carregado.
 *
 * @param codigo string formada de caracteres alfanumericos.
 * @return  descricao correspondente, se encontrado no arquivo.
 *
 * @exception ExcecaoObjetoInexistente caso nao haja o tal objeto.
 */
  public static String getDescricao(String codigo)
  					throws ExcecaoObjetoInexistente{
	// Lazy with the default Locale. localPadrao has no setter in this class, so it stays at the
	// JVM default captured at class load.
	if (protocolos == null)
	  inicializaConstantes( localPadrao );
	return protocolos.getDescricao(codigo);
  }

/**
 * Faz a pesquisa e devolve a descricao, levando em
 * consideração um Locale específico.
 *
 * Garante que o arquivo tenha sido carregado.
 *
 * @param codigo string formada de caracteres alfanumericos.
 * @param loc Locale com as informações sobre as localizações.
 * @return  descricao correspondente, se encontrado no arquivo.
 *
 * @exception ExcecaoObjetoInexistente caso nao haja o tal objeto.
 */
  public static String getDescricao(String codigo, Locale loc)
  					throws ExcecaoObjetoInexistente{
	inicializaConstantes( loc );
	return protocolos.getDescricao(codigo);
  }

  /**
   * Assignment happens only on success, so a failed load keeps the previous cache.
   */
  private static void inicializaConstantes(Locale loc){
    try {
	  protocolos=new ConstantesConfiguracao(NOMEARQUIVO, loc);
    }
    catch(Exception e){
      // Every cause is reported with the same message and no chained exception.
      throw new ErroP2k("Resource bundle nao encontrado");
    }
  }
}
