package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.Testador;

import java.io.IOException;

/**
 * Encapsula a obtencao dos sexos e seus
 * correspondentes descricoes.
 * Basicamente, tal classe faz um parsing de arquivo
 * texto proprio para este proposito, cujo nome de arquivo
 * eh <CODE>sexos</CODE>.<p>
 *
 * Este arquivo eh colocado necessariamente no package
 * que contem estas classes
 * (<CODE>com\csi\info\constantes</CODE>).<p>
 *
 * Esta classe apenas exporta metodos estaticos.
 *
 * As definicoes deste arquivo valem em qualquer
 * lugar da aplicacao, desde que o MESMO defina
 * os  tipos de sexos. A ideia eh que cada ente mantenha
 * um unico arquivo de definicao.<p>
 *
 * @see com.fensaro.info.constantes.Constante
 * @see com.fensaro.info.constantes.ConstantesConfiguracao
 */
public class TiposSexo {

  /**
   * Loaded once from "sexos" with no Locale, then shared by every method.
   */
  private static ConstantesConfiguracao sexos=null;
  // para blindar  os metodos estaticos
  private TiposSexo() {}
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
	// Lazy, unsynchronized load. A failed load leaves sexos null, so the next call retries.
	if (sexos == null)
	  inicializaConstantes();
	return sexos.existeConstante(s);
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
	if (sexos == null)
	  inicializaConstantes();
	// An unknown code raises ExcecaoObjetoInexistente. Use existeConstante to test without an
	// exception.
	return sexos.getConstante(s);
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
	if (sexos == null)
	  inicializaConstantes();
	return sexos.getConstantes();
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
	if (sexos == null)
	  inicializaConstantes();
	return sexos.getDescricao(s);
  }
  /**
   * The file name is inline, and no Locale is passed to ConstantesConfiguracao.
   */
  private static void inicializaConstantes(){
    try {
	  sexos=new ConstantesConfiguracao("sexos");
    }
    catch(Exception e){
      // Wraps every failure in the unchecked ErroP2k and drops the cause.
      throw new ErroP2k("Resource bundle nao encontrado");
    }
  }

 ////////////////////////////////////////////////////////////////
  public static void main(String[] s){
    // Manual check of the "sexos" file. The expected texts differ in trailing punctuation between
    // calls, so some lines may print as mismatches.
    Testador t=null;
    try {
      t=new Testador("TiposSexo");
      Constante c=null;
      // testa descricao
      t.imprime("Descricao de M: ",
                "Masculino.",
                TiposSexo.getDescricao("M"));
      t.imprime("Descricao de F: ",
                "Feminino",
                TiposSexo.getDescricao("F") );
      // An invalid code should throw. If it returns, the report marks the case as unexpected.
      try {
        String aux=TiposSexo.getDescricao("INVAL");
		t.imprime("Descricao do sexo invalido: ",
                "Nao existe",
                "N\u00c3O DEVERIA EXISTIR: "+aux);

	  }
      catch (ExcecaoObjetoInexistente eobjinexi){
		t.imprime("Descricao do sexo invalido: ",
                  "Nao existe",
                  "Nao existe");

      }
      // testa existe constante
      t.imprime("Existe constante F: ",
                true,
                TiposSexo.existeConstante("F"));
      // existeConstante returns false for an unknown code without throwing.
      t.imprime("Existe constante INVAL: ",
                false,
                TiposSexo.existeConstante("INVAL"));
      //testa getConstante
      c=TiposSexo.getConstante("M");
      t.imprime("C\u00f3digo da constante: ", "M",c.getCodigo());
      t.imprime("Descricao da constante: ","Masculino",c.getDescricao());
      t.finaliza();
    }
    catch(IOException e){
      System.out.println("Erro: "+e);
      System.exit(1);
    }
    catch(ExcecaoP2k ep){
      // t may be null if the Testador constructor threw an ExcecaoP2k. The empty catch hides the
      // resulting error.
      try {
        t.imprime("ERRO de c\u00f3digo:!",
                  "N\u00e3o sei",
                  ep.getCodigo());
        t.finaliza();
      }
      catch(Exception e){}
      // Exits non-zero after any ExcecaoP2k, even when the report could not be written.
      System.exit(1);
    }
  }
}
