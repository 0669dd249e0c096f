package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.Testador;

import java.io.IOException;

/**
 * Encapsula a obtencao dos tipos de preparo e seu
 * correspondente descricao.<p>
 *
 * Esta classe exporta metodos para uso na forma
 * estatica.
 *
 */
public class TiposPreparo {
  /**
   * No Locale parameter, so the file is always resolved with whatever ConstantesConfiguracao uses
   * by default.
   */
  private static ConstantesConfiguracao tiposPreparo=null;

  // para blindar  os metodos estaticos
  private TiposPreparo() {}
  /**
   * Verifica se a string fornecida e' uma constante.
   * Garante que o arquivo tenha sido carregado.
   *
   * @param s string formada de caracteres alfanumericos.
   * @return <code>true</code> se o e a descricao correspondente foi
   * encontrada no arquivo.
   *
   * @exception Exception em caso de problemas.
   */
  public static boolean existeConstante(String s){
	// Loads on first use only. Later calls reuse the same instance.
	if (tiposPreparo == null)
	  inicializaConstantes();
	return tiposPreparo.existeConstante(s);
  }
  /**
   * Faz a pesquisa e devolve a constante.
   * Garante que o arquivo tenha sido carregado.
   *
   * @param s string formada de caracteres alfanumericos.
   * @return A constante  encontrada.
   * @exception ExcecaoObjetoInexistente caso nao haja a tal
   *            constante.
   */
  public static Constante getConstante(String s)
  					throws ExcecaoObjetoInexistente{
	if (tiposPreparo == null)
	  inicializaConstantes();
	return tiposPreparo.getConstante(s);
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
	if (tiposPreparo == null)
	  inicializaConstantes();
	return tiposPreparo.getConstantes();
  }
  /**
   * Faz a pesquisa e devolve a descricao da constante.
   *
   * Garante que o arquivo tenha sido carregado.
   *
   * @param s string formada de caracteres alfanumericos.
   * @return Descricao termo encontrado na constante.
   *
   * @exception ExcecaoObjetoInexistente caso nao haja o tal objeto.
   */
  public static String getDescricao(String s)
  					throws ExcecaoObjetoInexistente{
	if (tiposPreparo == null)
	  inicializaConstantes();
	return tiposPreparo.getDescricao(s);
  }
  /**
   * The file name is written inline here; this class has no NOMEARQUIVO constant.
   */
  private static void inicializaConstantes(){
    try {
	  tiposPreparo=new ConstantesConfiguracao("tiposPreparo");
    }
    catch(Exception e){
      // Wraps every load failure, checked or not, in the unchecked ErroP2k.
      throw new ErroP2k("Resource bundle nao encontrado");
    }
  }

 ////////////////////////////////////////////////////////////////
  /**
   * Teste unitario da classe
   */
  public static void main(String[] s){
    // Manual check of the "tiposPreparo" file. The expected strings must match the file's
    // descriptions exactly, final period included.
    Testador t=null;
    try {
      t=new Testador("TiposPreparo");
      Constante c=null;
      // testa descricao
      t.imprime("Descricao de 0: ",
                "Fritar.",
                TiposPreparo.getDescricao("0"));
      t.imprime("Descricao de 1: ",
                "Cozir.",
                TiposPreparo.getDescricao("1") );
      t.imprime("Descricao de 2: ",
                "Churrasco.",
                TiposPreparo.getDescricao("2") );
      // An invalid code is expected to raise ExcecaoObjetoInexistente. Reaching the next line
      // means the file defines "INVAL".
      try {
        String aux=TiposPreparo.getDescricao("INVAL");
		t.imprime("Descricao de tipo invalida: ",
                "Nao existe",
                "N\u00c3O DEVERIA EXISTIR: "+aux);

	  }
      catch (ExcecaoObjetoInexistente eobjinexi){
		// Prints a matching pair so the report shows the negative case as passing.
		t.imprime("Descricao de tipo invalida: ",
                  "Nao existe",
                  "Nao existe");

      }
      // testa existe constante
      t.imprime("Existe constante 0: ",
                true,
                TiposPreparo.existeConstante("0"));
      // existeConstante must return false for an unknown code rather than throw.
      t.imprime("Existe constante LHEBES: ",
                false,
                TiposPreparo.existeConstante("LHEBES"));
      //testa getConstante
      c=TiposPreparo.getConstante("0");
      t.imprime("C\u00f3digo da constante: ", "0",c.getCodigo());
      t.imprime("Descricao da constante: ","Fritar.",c.getDescricao());
      t.finaliza();
    }
    catch(IOException e){
      System.out.println("Erro: "+e);
      System.exit(1);
    }
    catch(ExcecaoP2k ep){
      // t is null if the Testador could not be created. The empty catch then swallows the
      // resulting failure.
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
}
