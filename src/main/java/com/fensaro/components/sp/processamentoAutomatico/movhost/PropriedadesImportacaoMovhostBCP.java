/*
 * Reads settings for the movhost imports from the properties bundle "ImportacaoMovhostBCP",
 * loading it on first use. existeConstante and getDescricao each load the bundle if it is still
 * null, then scan its keys for an exact match.
 */
package com.fensaro.components.sp.processamentoAutomatico.movhost;

import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.util.Enumeration;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

public class PropriedadesImportacaoMovhostBCP {

  private final static String NOME_ARQUIVO = "ImportacaoMovhostBCP";
  /**
   * Stays null while the bundle cannot be found, so every later call retries the load.
   */
  private static PropertyResourceBundle resourceBundle;
  
  /**
   * Key names for entries in the bundle; existeConstante and getDescricao accept them as codigo.
   */
  public static final String NOME_ARQUIVO_ESN = 
                        "NOME_ARQUIVO_ESN";   
  public static final String ARQUIVO_ESN_COM_SEQUENCIAL = 
                        "ARQUIVO_ESN_COM_SEQUENCIAL";
  public static final String DIR_ARQUIVO_ESN = 
                        "DIR_ARQUIVO_ESN";
                        
  public static final String NOME_ARQUIVO_VENDEDORES = 
                        "NOME_ARQUIVO_VENDEDORES";  
  public static final String ARQUIVO_VENDEDORES_COM_SEQUENCIAL = 
                        "ARQUIVO_VENDEDORES_COM_SEQUENCIAL";
  public static final String DIR_ARQUIVO_VENDEDORES = 
                        "DIR_ARQUIVO_VENDEDORES";

  public static final String NOME_ARQUIVO_ESTOQUE = 
                        "NOME_ARQUIVO_ESTOQUE";   
  public static final String ARQUIVO_ESTOQUE_COM_SEQUENCIAL = 
                        "ARQUIVO_ESTOQUE_COM_SEQUENCIAL";
  public static final String DIR_ARQUIVO_ESTOQUE = 
                        "DIR_ARQUIVO_ESTOQUE";                      
                        
  /**
   * Construtor privado para evitar instanciação desta classe 
   */
  private PropriedadesImportacaoMovhostBCP() {
  }
          
  
  /**
   * Método que testa existência de uma constante enumerada para esta classe.
   */
  public static boolean existeConstante(String codigo){
    String chave;
    boolean retorno = false;
    Enumeration keys;
    if (resourceBundle == null) {
      inicializaConstantes();
    }
    // With no bundle the result is false rather than an error.
    if (resourceBundle != null) {
      for (keys = resourceBundle.getKeys();keys.hasMoreElements(); ){
        if ((chave = (String)keys.nextElement()).equals(codigo)){
          retorno = true;
          break;
        }
      }
    }
    return (retorno);
  }

  /**
   * Método que obtém a descrição para uma constante enumerada para esta classe.
   *
   * @throws ExcecaoObjetoInexistente quando não é encontrada a constante.
   */
  public static String getDescricao(String codigo) throws ExcecaoObjetoInexistente{
    String retorno = null;
    if (resourceBundle == null) {
      inicializaConstantes();
    }
    if (resourceBundle != null) {
      Enumeration keys;
      for (keys = resourceBundle.getKeys();keys.hasMoreElements(); ){
        String chave;
        // Linear scan of getKeys, which for a PropertyResourceBundle includes keys of any parent
        // bundle; the match is case-sensitive.
        if ((chave = (String)keys.nextElement()).equals(codigo)) {
          retorno = resourceBundle.getString(chave);
          break;
        }
      }
    }
    // Thrown both when the key is absent and when the bundle could not be loaded.
    if (retorno == null) {
      throw new ExcecaoObjetoInexistente();
    }
    return (retorno);
  }

   
  /**
   * Método que inicializa a lista de constantes de dados a partir do arquivo properties.
   */
  private static void inicializaConstantes() {
    try {
      // A missing bundle is ignored here. A bundle found as a class rather than a properties file
      // would fail this cast with an uncaught ClassCastException.
      resourceBundle = (PropertyResourceBundle) ResourceBundle.getBundle(NOME_ARQUIVO);
    } catch (MissingResourceException mre) {
    }
  }
  
  public static void main(String[] args) {
    
   }
}
