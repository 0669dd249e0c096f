package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.files.ExcecaoArquivoInvalido;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * Holds one ConstantesConfiguracao per language for a single file name, loaded on first use.
 * Entries are keyed by Locale.getLanguage() only, so two locales that share a language (pt_BR and
 * pt_PT) share one cached entry, whichever loaded first.
 */
public class MensagensPorArquivo implements Serializable {

  /**
   * Key is the language code, value is the ConstantesConfiguracao for it; an entry is never
   * replaced or removed once it is put.
   */
  private Hashtable tabela = new Hashtable();
  private Locale localPadrao = Locale.getDefault();
  private String arquivo;

  public boolean existeConstante(String codigo)
    throws ExcecaoArquivoInvalido {
      // Cache lookup before loading: if the entry is missing, inicializaConstantes either stores
      // one under this same key or throws, so c is not null when it is used below.
      ConstantesConfiguracao c = (ConstantesConfiguracao)tabela.get(getLocalPadrao().getLanguage());
      if (c == null) {
        inicializaConstantes(getLocalPadrao());
        c = (ConstantesConfiguracao)tabela.get(getLocalPadrao().getLanguage());
      }
      return c.existeConstante(codigo);
  }

  /**
   * Same as the one-argument form, but the language comes from loc instead of localPadrao; loc
   * must not be null.
   */
  public boolean existeConstante(String codigo, Locale loc)
    throws ExcecaoArquivoInvalido {
      ConstantesConfiguracao c = (ConstantesConfiguracao)tabela.get(loc.getLanguage());
      if (c == null) {
        inicializaConstantes(loc);
        c = (ConstantesConfiguracao)tabela.get(loc.getLanguage());
      }
      return c.existeConstante(codigo);
  }

  public Constante getConstante(String codigo)
    throws ExcecaoArquivoInvalido, ExcecaoObjetoInexistente {
      ConstantesConfiguracao c = (ConstantesConfiguracao)tabela.get(getLocalPadrao().getLanguage());
      if (c == null) {
        inicializaConstantes(getLocalPadrao());
        c = (ConstantesConfiguracao)tabela.get(getLocalPadrao().getLanguage());
      }
      return c.getConstante(codigo);
  }

  public Constante getConstante(String codigo, Locale loc)
    throws ExcecaoArquivoInvalido, ExcecaoObjetoInexistente {
      ConstantesConfiguracao c = (ConstantesConfiguracao)tabela.get(loc.getLanguage());
      if (c == null) {
        inicializaConstantes(loc);
        c = (ConstantesConfiguracao)tabela.get(loc.getLanguage());
      }
      return c.getConstante(codigo);
  }

  public Constante[] getConstantes()
    throws ExcecaoArquivoInvalido {
      ConstantesConfiguracao c = (ConstantesConfiguracao)tabela.get(getLocalPadrao().getLanguage());
      if (c == null) {
        inicializaConstantes(getLocalPadrao());
        c = (ConstantesConfiguracao)tabela.get(getLocalPadrao().getLanguage());
      }
      return c.getConstantes();
  }

  public Constante[] getConstantes(Locale loc)
    throws ExcecaoArquivoInvalido {
      ConstantesConfiguracao c = (ConstantesConfiguracao)tabela.get(loc.getLanguage());
      if (c == null) {
        inicializaConstantes(loc);
        c = (ConstantesConfiguracao)tabela.get(loc.getLanguage());
      }
      return c.getConstantes();
  }

  public String getDescricao(String codigo)
    throws ExcecaoArquivoInvalido, ExcecaoObjetoInexistente {
      ConstantesConfiguracao c = (ConstantesConfiguracao)tabela.get(getLocalPadrao().getLanguage());
      if (c == null) {
        inicializaConstantes(getLocalPadrao());
        c = (ConstantesConfiguracao)tabela.get(getLocalPadrao().getLanguage());
      }

        return c.getDescricao(codigo);

  }

  public String getDescricao(String codigo, Locale loc)
    throws ExcecaoArquivoInvalido, ExcecaoObjetoInexistente {
      ConstantesConfiguracao c = (ConstantesConfiguracao)tabela.get(loc.getLanguage());
      if (c == null) {
        inicializaConstantes(loc);
        c = (ConstantesConfiguracao)tabela.get(loc.getLanguage());
      }

      return c.getDescricao(codigo);
  }

  public Locale getLocalPadrao() {
    return localPadrao;
  }

  private void inicializaConstantes(Locale loc)
    throws ExcecaoArquivoInvalido {
      // Any Throwable from loading, including Errors, is turned into ExcecaoArquivoInvalido and
      // the cause is dropped, so callers only ever see this one checked exception type.
      try{
    tabela.put(loc.getLanguage(),new ConstantesConfiguracao(arquivo, loc));
  }catch(Throwable e){
      throw new ExcecaoArquivoInvalido("File Messages for Client SP not found");
  }

  }



  public static void main(String[] args) {
  }

  /**
   * Changing the default locale does not clear the cache; already-loaded languages stay loaded,
   * and a new language is loaded on its next lookup.
   */
  public void setLocalPadrao(Locale local) {
    localPadrao = local;
  }
  public MensagensPorArquivo(String pArquivo) {
   arquivo= pArquivo;
  }

  /**
   * Reads the numbered keys nomePropriedade001, nomePropriedade002, ... in order until the first
   * one that is missing. Each value is trimmed and split on charTokenizador into one String[] per
   * key. If the very first key is missing it throws ExcecaoObjetoInexistente; otherwise a gap ends
   * the list, so keys after the gap are never read.
   */
  private ArrayList getDescricoes(ConstantesConfiguracao constConfig, String nomePropriedade, String charTokenizador)
       throws ExcecaoArquivoInvalido, ExcecaoObjetoInexistente {
     ArrayList arrayDescricoes = null;
     String param;
     String valorParam;
     StringTokenizer st;
     String token;
     ArrayList tokens;
     for (int i = 1; true; i++) {
       // The suffix is zero-padded to three digits by prefixing "00" and keeping the last three
       // characters: i=7 gives "007", i=12 gives "0012" and so "012". From i=1000 the suffix is
       // "000", "001", ... again, so a list longer than 999 would reread its first entries.
       param = "00" + i;
       param = nomePropriedade + param.substring(param.length() - 3);
       try {
         valorParam = constConfig.getDescricao(param).trim();
       }
       catch (ExcecaoObjetoInexistente e) {
         // A missing key only counts as "property does not exist" when it is key 001; any later
         // missing key is the normal end of the list.
         if (arrayDescricoes == null) {
           throw new ExcecaoObjetoInexistente(nomePropriedade);
         }
         return arrayDescricoes;
       }
       if (arrayDescricoes == null) {
         arrayDescricoes = new ArrayList();
       }
       // Null or empty separators keep the whole trimmed value as a one-element array.
       if ( (charTokenizador == null) ||
            (charTokenizador.equals(""))) {
         arrayDescricoes.add(new String[] {valorParam});
       }
       else {
         // StringTokenizer treats each character of charTokenizador as a separator and skips empty
         // tokens, so "82;;8" gives [82, 8], and a value made only of separators gives an empty
         // array.
         st = new StringTokenizer(valorParam, charTokenizador);
         tokens = new ArrayList();
         while (st.hasMoreTokens()) {
           token = st.nextToken();
           tokens.add(token);
         }
         arrayDescricoes.add(tokens.toArray(new String[tokens.size()]));
       }
     }

   }

   /**
     Identificando mais de uma propriedade com o mesmo nome e um contador como parte
     do final dele, o m©todo devolve uma lista com todas as propriedades associadas
     a esse nome.<br><br>
     Por convenÁ„o, foi decidido que o n´mero do final ser· 001 e sempre progressivo.
     Dessa forma, se houver um trecho de n´meros, quebrado por falta de valor for
     encontrado, acaba-se o processo de recuperaÁ„o de propriedades. O mesmo
     acontece numa ²nica propriedade, ou seja, ta se mais uma, mas n„o tem-se o valor,
     para o processo. Deve-se ser criado propriedades com nome seq¸enciais e sem quebras.
     @param  nomePropriedade string nome da propriedade a ser pesquisada
     @param  charTokenizador string contendo os separadores a serem considerado
     @return ArrayList
             Lista de Strings com 1 ou mais conteudos, ou seja, se n„o existe conteudo
             ou separadores, ah traz a coluna "tal" inteira, ou o conteudo pode estar
             separado por um ou mais caracteres.<br>
             Cada elemento da lista sao outra lista de Strings, pois, cada um pode estar
             separado por um ou mais caracteres.<br><br>
             Exemplos:<br>
             GERAL001=82;8<br>
             GERAL002=83;7;6<br>
             GERAL003=85;5;4<br>
             GERAL004=86;3<br>
             GERAL005=88<br>
             <br>
             Supondo que o charTokenizador for igual a ";" a primeira chamada desse
             m´todo traria um ArrayList, com a seguinte estrutura:<br>
             0=String[82, 8]
             1=String[83, 7, 6]
             2=String[85, 5, 4]
             3=String[86, 3]
             4=String[88]

     @exception ExcecaoObjetoInexistente nomePropriedade n„o existe no arquivo de configuracao
     */
    public ArrayList getDescricoes(String nomePropriedade, String charTokenizador)
        throws ExcecaoArquivoInvalido, ExcecaoObjetoInexistente {

      ConstantesConfiguracao c = (ConstantesConfiguracao)tabela.get(getLocalPadrao().getLanguage());
      if (c == null) {
        inicializaConstantes(getLocalPadrao());
        c = (ConstantesConfiguracao)tabela.get(getLocalPadrao().getLanguage());
      }

      return getDescricoes(c , nomePropriedade, charTokenizador);

    }

  public ArrayList getDescricoes(String nomePropriedade, String charTokenizador, Locale loc)
    throws ExcecaoArquivoInvalido, ExcecaoObjetoInexistente {
      ConstantesConfiguracao c = (ConstantesConfiguracao)tabela.get(loc.getLanguage());
      if (c == null) {
        inicializaConstantes(loc);
        c = (ConstantesConfiguracao)tabela.get(loc.getLanguage());
      }

      return getDescricoes(c , nomePropriedade, charTokenizador);

  }

}
