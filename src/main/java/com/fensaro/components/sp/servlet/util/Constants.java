/*
 * Mutable static settings shared across the application; HTMLCode reads imagePath and
 * imageBotoesPath when it builds image URLs, so these must be assigned before any page is
 * rendered.
 */
package com.fensaro.components.sp.servlet.util;

public class Constants {


  public static String imageBotoesPath = null;

  public static String imagePath = null;
  
  public static String jsPath = null;
  
  public static String mainPath = null;
  
  public static String[] authorizedServers = null;

  /**
   * Copied once from ServletParametroSP.ENDERECO_HTML when this class initializes.
   */
  public static String htmlPath =
    com
      .fensaro
      .components
      .sp
      .servlet
      .ServletParametroSP
      .ENDERECO_HTML;

}
