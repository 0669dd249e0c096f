/*
 * Answers message and image queries locally rather than through a server. Messages come from
 * MensagensPDV by code, the image URL comes from the URL_IMAGES parameter, the session id is a
 * fixed "0" and no image names are listed. A static table can hold one ConstantesConfiguracao per
 * language.
 */
package com.fensaro.components.mataBurro;

import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.internationalization.server.InterfaceMensagensInternacionalizacao;

import java.util.Hashtable;
import java.util.Locale;

public class ConstantesMB implements InterfaceMensagensInternacionalizacao
{


  public String[] buscaNomesImagens() throws ExcecaoComunicacaoComServidor
  {
  	return new String[0];
  }

  public String getIdSessao()
  {
    return "0";
  }

  /**
   * The tipo and idSessao arguments are ignored; only the code selects the text.
   */
  public String getMsg(int tipo, String cod, String idSessao)
  {
    return com.fensaro.info.constantes.MensagensPDV.getDescricao(cod);
  }

  public String getMsg(String cod, String idSessao)
  {
  System.out.println("Buscando["+cod+"]");
    return com.fensaro.info.constantes.MensagensPDV.getDescricao(cod);
  }

  public com.fensaro.info.tiposGerais.ColecaoConstante getMsgs(int arg, String[] arg1, String arg2)
  {
    return null;
  }

  public String getUrlImagens()
  {
    return com.fensaro.info.constantes.ParametrosGeraisPDV.getDescricao("URL_IMAGES");
  }

  private static Locale localPadrao = Locale.getDefault();

  private static final String NOME_ARQUIVO = "ConstantesMB";

  /**
   * Static, so all instances share it; keys are language codes such as "pt".
   */
  private static Hashtable tabela = new Hashtable();
  

  public static final String TELA_PRINCIPAL = "telaprincipalmb";
  public static final String TELA_SOLICITA_DADOS = "telasolicatadadosmb";
  public static final String TELA_SOLICITA_MERC = "telasolicitamercmb";
  /**
   * Any failure while loading the configuration file is rethrown as ErroP2k, and the original
   * exception is not attached.
   */
  private void inicializaConstantes(Locale loc)
  {
    try
    {
      tabela.put(loc.getLanguage(), new com.fensaro.info.constantes.ConstantesConfiguracao(NOME_ARQUIVO,loc));
    }
    catch ( Exception e )
    {
      throw new ErroP2k("File Messages for Client SP not found");
    }
  }
}
