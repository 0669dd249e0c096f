package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.Testador;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Interface de acesso a constantes de configuração.
 */
public class ConstantesConfiguracao {

  /**
   * The whole lookup is delegated to ResourceBundle; a key that is missing shows up as
   * MissingResourceException.
   */
  private ResourceBundle bundle;


  /**
   * Construtor padrão da classe. Ver classe ResourceBundle.
   * @param nomeBundle Nome do bundle de recursos
   * @exception ErroP2k Arquivo não pode ser lido
   */
  public ConstantesConfiguracao(String nomeBundle) {
    try {
      // Resolved with the default locale and class loader; a missing bundle becomes ErroP2k EX17,
      // which carries the expected properties file name.
      bundle=ResourceBundle.getBundle(nomeBundle);
    } catch (MissingResourceException e) {
      throw new ErroP2k("EX17", nomeBundle+".properties");
    }
  }


  /**
   * Construtor da classe especificando configuração regional.
   * @param nomeBundle Nome do bundle de recursos
   * @param loc Configuração regional
   */
  public ConstantesConfiguracao(String nomeBundle, Locale loc) {
    try {
      bundle=ResourceBundle.getBundle(nomeBundle,loc);
    } catch (MissingResourceException e) {
      // The file name in the error follows the bundle naming pattern, e.g. base "sexos" with
      // locale pt_BR gives "sexos_pt_BR.properties".
      throw new ErroP2k("EX17",
	                    nomeBundle+"_"+loc.toString()+".properties");
    }
  }


  /**
    * Verifica se existe determinada constante.
    * @return Resultado da verificacao
    * @param codigo Codigo da constante
    */
  public boolean existeConstante(String codigo) {
    boolean result=true;
    // Null or empty codes return false before the bundle is asked, since a null key would make
    // getString throw NullPointerException rather than MissingResourceException.
    if (codigo==null || codigo.equals("")) {
      return false;
    }
    try {
      bundle.getString(codigo);
    } catch (java.util.MissingResourceException e) {
      result=false;
    }
    return result;
  }


  /**
    * Devolve a constante com o código informado.
    * @param codigo Codigo da constante
    * @return Constante
    * @exception ExcecaoObjetoInexistente Não existe constante com esse código
    */
  public Constante getConstante(String codigo) throws
            ExcecaoObjetoInexistente {
    Constante result=null;
    try {
      // A missing code gives ExcecaoObjetoInexistente from getDescricao; an empty code gives
      // ExcecaoStringInvalido from Constante, which is mapped to the same exception.
      result=new Constante(codigo,getDescricao(codigo));
    } catch (ExcecaoStringInvalido e) {
      throw new ExcecaoObjetoInexistente();
    }
    return result;
  }


  /**
    * Devolve todas as constantes do bundle
    * @return Lista de constantes
    */
  public Constante[] getConstantes() {
    Vector aux=new Vector();
    // getKeys also covers parent bundles, so inherited keys are returned as well.
    Enumeration enumeration=bundle.getKeys();
    while (enumeration.hasMoreElements()) {
      String cod=(String)enumeration.nextElement();
      try {
        aux.addElement(new Constante(cod,bundle.getString(cod)));
      } catch (ExcecaoStringInvalido e) {
        // Não acontecerá pois os códigos não são nulos nem vazios, e as
        // descrições são necessáriamente não-nulas.
      }
    }
    // Copies the Vector into a typed array; the order follows the bundle enumeration and is not
    // defined.
    Constante[] result=new Constante[aux.size()];
    for (int i=0;i<aux.size();i++) {
      result[i]=(Constante)aux.elementAt(i);
    }
    return result;
  }


  /**
    * Devolve descricao da constante.
    * @param codigo Codigo da constante
    * @return Descricao da constante
    * @exception ExcecaoObjetoInexistente Não existe constante com esse código
    */
  public String getDescricao(String codigo) throws
            ExcecaoObjetoInexistente {
    String desc="";
    try {
      // A null code is not checked here and would make getString throw NullPointerException rather
      // than ExcecaoObjetoInexistente.
      desc=bundle.getString(codigo);
    } catch (MissingResourceException e) {
      throw new ExcecaoObjetoInexistente(codigo);
    }
    return desc;
  }


  /**
   * Método main para efetuar testes sobre a classe.
   * @param args Argumentos do programa
   */
  public static void main(String[] args) {
    // Manual test that expects a "sexos" bundle holding exactly two keys, M and F.
    Testador t=null;
    try {
      t=new Testador("ConstantesConfiguracao");
      ConstantesConfiguracao c=null;
      t.imprime("Criando constantes configuracao: ",
                "Erro.", "DEVERIA DAR ERRO!");
      c=new ConstantesConfiguracao("sexos");
      t.imprime("Criando constantes configuracao: ","Ok.","Ok.");
      Constante[] cs=c.getConstantes();
      t.imprime("Numero de constantes no arquivo de sexos: ",
                2,cs.length);
      t.imprime("Descricao de M: ","Masculino.",c.getDescricao("M"));
      t.imprime("Descricao de F: ","Feminino",c.getDescricao("F"));
      try {
        String aux=c.getDescricao("INVAL");
        t.imprime("Descricao do sexo invalido: ","Nao existe",
                  "NÃO DEVERIA EXISTIR: "+aux);
      } catch (ExcecaoObjetoInexistente e) {
        t.imprime("Descricao do sexo invalido: ","Nao existe",
                  "Nao existe");
      }
      t.imprime("Existe constante F: ",true,c.existeConstante("F"));
      t.imprime("Existe constante INVAL: ",false,c.existeConstante("INVAL"));
      Constante cte=c.getConstante("M");
      t.imprime("Código da constante: ","M",cte.getCodigo());
      t.imprime("Descricao da constante: ","Masculino",cte.getDescricao());
      t.finaliza();
    } catch (IOException e) {
      System.out.println("Erro: "+e);
      System.exit(1);
    } catch (ExcecaoP2k e) {
      try {
        t.imprime("ERRO de código:!","Não sei",e.getCodigo());
        t.finaliza();
      } catch (Exception ex) {
        // Ignora
      }
      System.exit(1);
    }
  }

    public ResourceBundle getBundle() {
        return bundle;
    }
}
