package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

/**
 * Encapsula a obtencao dos tipos de produtos e seus
 * respectivos grupos  e descricoes.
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
 * os  tipos de produtos. A ideia eh que cada ente mantenha
 * um unico arquivo de definicao.<p>
 *
 * @see com.fensaro.info.constantes.Constante
 * @see com.fensaro.info.constantes.ConstantesConfiguracao
 */
public class TiposProdutosGrupos {

  /**
   * Shared, Locale-independent cache. It is filled once on first use and never replaced.
   */
  private static ConstantesConfiguracao constantes=null;
  /**
   * The definitions file must be available under this base name in this package.
   */
  private static final String NOMEARQUIVO="tiposProdutosGrupos";

  // para blindar  os metodos estaticos
  private TiposProdutosGrupos() {}

  /**
   * Verifica se a string fornecida esta definida neste arquivo.
   *
   * Garante que o arquivo tenha sido carregado.
   *
   * @param s string formada de caracteres alfanumericos.
   * @return <code>true</code> se o e a descricao correspondente foi
   * encontrada no arquivo.
   *
   * @exception Exception em caso de problemas.
   */
  public static boolean existeConstante(String s){
	// The null check makes loading lazy. It is unsynchronized, so concurrent first calls may load
	// the file twice.
	if (constantes == null)
	  inicializaConstantes();
	return constantes.existeConstante(s);
  }

  /**
   * Faz a pesquisa e devolve a constante.
   *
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
	// A code absent from the file raises ExcecaoObjetoInexistente instead of returning null.
	return constantes.getConstante(s);
  }

  /**
   * Retorna todo o conteudo do arquivo em
   * um array de <CODE>Constantes</CODE>.
   *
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
   * Recupera a descricao do objeto, de acordo com o codigo
   * fornecido.
   *
   * Garante que o arquivo tenha sido carregado.
   *
   * @param s string formada de caracteres alfanumericos.
   * @return Descricao correspondente, se encontrado no arquivo.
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
   * Called again on every request while the cache is null, so a missing file fails on each call.
   */
  private static void inicializaConstantes(){
    try {
	  constantes=new ConstantesConfiguracao(NOMEARQUIVO);
    }
    catch(Exception e){
      // Only the message is kept. The cause of the load failure is lost.
      throw new ErroP2k("Resource bundle nao encontrado");
    }
  }

}
