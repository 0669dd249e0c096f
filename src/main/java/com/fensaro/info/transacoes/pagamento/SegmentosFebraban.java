/*
 * Looks up segment codes through one shared ConstantesConfiguracao loaded from the
 * segmentosFebraban resource bundle. Overloads without a Locale load it with the default locale
 * only while the shared instance is null. Each Locale overload reloads it on every call and
 * replaces it, so later calls without a Locale keep reading the last locale loaded. A failed load
 * surfaces as an unchecked ErroP2k, and main runs a small check of descriptions and lookups
 * through Testador.
 */
package com.fensaro.info.transacoes.pagamento;

import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.ConstantesConfiguracao;
import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.Testador;

import java.io.IOException;
import java.util.Locale;

public class SegmentosFebraban {

  /**
   * Read once at class initialization, so a later change of the JVM default locale is not seen
   * here.
   */
  private static Locale localPadrao = Locale.getDefault();

  private static final String NOMEARQUIVO = "segmentosFebraban";

  public static boolean existeConstante(String codigo) {

    if (segmentos == null)
        inicializaConstantes(localPadrao);

    return segmentos.existeConstante(codigo);

  } // existeConstante()

  public static boolean existeConstante(String codigo, Locale loc) {

    // Reloads on every call, even for the same locale, and overwrites the shared instance.
    inicializaConstantes(loc);

    return segmentos.existeConstante(codigo);

  } // existeConstante()

  public static Constante getConstante(String codigo)
         throws ExcecaoObjetoInexistente {

    if (segmentos == null)
        inicializaConstantes(localPadrao);

    return segmentos.getConstante(codigo);

  } // getConstante()

  public static Constante getConstante(String codigo, Locale loc)
         throws ExcecaoObjetoInexistente {

    inicializaConstantes(loc);

    return segmentos.getConstante(codigo);

  } // getConstante()

	public static Constante[] getConstantes() {

		if (segmentos == null)
				inicializaConstantes(localPadrao);

		return segmentos.getConstantes();

	} // getConstantes()

  public static Constante[] getConstantes(Locale loc) {

    inicializaConstantes(loc);

    return segmentos.getConstantes();

  } // getConstantes()

  public static String getDescricao(String codigo) throws ExcecaoObjetoInexistente{

    if (segmentos == null)
        inicializaConstantes(localPadrao);

    return segmentos.getDescricao(codigo);

  } // getDescricao()

  public static String getDescricao(String codigo, Locale loc) throws ExcecaoObjetoInexistente{

    inicializaConstantes(loc);

    return segmentos.getDescricao(codigo);

  } // getDescricao()

  /**
   * Any exception from loading is rethrown as ErroP2k with a fixed message; since it leaves a
   * method with no throws clause, it must be unchecked.
   */
  private static void inicializaConstantes(Locale loc) {

    try {

      segmentos = new ConstantesConfiguracao(NOMEARQUIVO, loc);

    } catch (Exception e) {

      throw new ErroP2k("Resource bundle nao encontrado");

    }

  } // inicializaConstantes()

  public static void main(String[] argv) {

    Testador t = null;

    try {

      t = new Testador("SegmentosFebraban");

      Constante c = null;

      t.imprime("Descricao de 1: ", "Telecomunicacoes", getDescricao("1"));

      String aux = null;
      // Code 10 is expected to be absent: the exception branch reports a match, while a returned
      // description is reported as a mismatch.
      try{
        aux = getDescricao("10");
        t.imprime("Descricao do segmento invalido: ", "Nao existe",
                  "N\u00c3O DEVERIA EXISTIR: "+aux);
      }
      catch(ExcecaoObjetoInexistente e) {
        t.imprime("Descricao do segmento invalido: ", "Nao existe",
                  "Nao existe");
      }

      t.imprime("Existe constante 1: ", true, existeConstante("1"));
      t.imprime("Existe constante 10: ", false,
                 existeConstante("10"));

      c = getConstante("1");
      t.imprime("C\u00f3digo da constante: ", "1", c.getCodigo());
      t.imprime("Descricao da constante: ", "Prefeituras", c.getDescricao());

      t.finaliza();

    } catch (IOException e) {

      System.out.println("Erro: " + e);
      System.exit(1);

    } catch (ExcecaoP2k e) {

      // Reports the error code, ignores any failure while reporting, then exits with status 1.
      try {

        t.imprime("ERRO de c\u00f3digo:!", "N\u00e3o sei", e.getCodigo());
        t.finaliza();

      } catch (Exception e2) {
      } // try

      System.exit(1);

    } // try

  } // main()

  // Atributos de classe

  private static ConstantesConfiguracao segmentos = null;

} // class SegmentosFebraban
