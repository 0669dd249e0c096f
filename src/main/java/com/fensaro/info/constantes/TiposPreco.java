package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

/**
 * Encapsula a obtencao dos tipos de preco e seu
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
 * os tipos de preco. A ideia eh que cada ente mantenha
 * um unico arquivo de definicao.<p>
 *
 * @see com.fensaro.info.constantes.Constante
 * @see com.fensaro.info.constantes.ConstantesConfiguracao
 */
public class TiposPreco {

  /**
   * Loaded once, on first use, with no Locale. After that, every call shares the same instance for
   * the life of the class.
   */
  private static ConstantesConfiguracao constantes=null;
  /**
   * Base name of the definitions file that ConstantesConfiguracao looks for next to these classes.
   */
  private static final String NOMEARQUIVO="tiposPreco";

  // para blindar  os metodos estaticos
  private TiposPreco() {}

  /**
   * Verifica se a string fornecida esta definida neste arquivo.
   * Garante que o arquivo tenha sido carregado.
   *
   * @param s string formada de caracteres alfanumericos.
   * @return <code>true</code> se o e a descricao correspondente foi
   * encontrada no arquivo.
   *
   * @exception Exception em caso de problemas.
   */
  public static boolean existeConstante(String s){
	// Lazy initialization with no synchronization. Two concurrent first calls may both build the
	// configuration, and the last assignment is kept.
	if (constantes == null)
	  inicializaConstantes();
	return constantes.existeConstante(s);
  }

  /**
   * Faz a pesquisa e devolve a constante.
   * Garante que o arquivo tenha sido carregado.
   *
   * @param s string formada de caracteres alfanumericos.
   * @return Objeto com o codigo e a descricao encontrado no arquivo.
   *
   * @exception ExcecaoObjetoInexistente caso nao haja o tal objeto.
   */
  public static Constante getConstante(String s)
  					throws ExcecaoObjetoInexistente{
	if (constantes == null)
	  inicializaConstantes();
	// An unknown code raises the checked ExcecaoObjetoInexistente. existeConstante is the
	// non-throwing way to test first.
	return constantes.getConstante(s);
  }

  /**
   * Retorna todo o conteudo do arquivo em
   * um array de <CODE>Constantes</CODE>.
   * Garante que o arquivo tenha sido carregado.
   *
   * @return array de objetos Constantes.
   * @exception Exception em caso de problemas.
   */
  public static Constante[] getConstantes(){
	if (constantes == null)
	  inicializaConstantes();
	return constantes.getConstantes();
  }

  /**
   * Faz a pesquisa e devolve a descricao do objeto.
   * Garante que o arquivo tenha sido carregado.
   *
   * @param s string formada de caracteres alfanumericos.
   * @return Descricao correspondente, se encontrada no arquivo.
   *
   * @exception ExcecaoObjetoInexistente caso nao haja o tal objeto.
   */
  public static String getDescricao(String s)
  					throws ExcecaoObjetoInexistente{
	if (constantes == null)
	  inicializaConstantes();
	return constantes.getDescricao(s);
  }

  /**
   * If loading fails, constantes stays null. The next call tries again and throws ErroP2k again.
   */
  private static void inicializaConstantes(){
    try {
	  constantes=new ConstantesConfiguracao(NOMEARQUIVO);
    }
    catch(Exception e){
      // The original exception is discarded, so only this message reaches the caller.
      throw new ErroP2k("Resource bundle nao encontrado");
    }
  }

}
