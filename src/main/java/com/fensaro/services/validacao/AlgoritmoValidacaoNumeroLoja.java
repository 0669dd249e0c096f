/*
 * Selects the loja-number datum for the logic inherited from AlgoritmoValidacaoDadoGenerico. The
 * constructor sets nomeDadoGenerico, which the inherited valida and
 * recuperaNomeArquivoDadoGenerico then use. AlgoritmoValidacaoMAC reads the loja code from this
 * datum's file as one input to MAC generation.
 */
package com.fensaro.services.validacao;

import com.fensaro.info.recebimentos.DadoGenerico;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.util.StringUtil;

import java.io.RandomAccessFile;

/** Classe que implementa um algoritmo de validacao do numero da loja.
 ** @see ServicoValidacao
 ** @see AlgoritmoValidacaoDadoGenerico
 */
public class AlgoritmoValidacaoNumeroLoja
  extends AlgoritmoValidacaoDadoGenerico {

  public AlgoritmoValidacaoNumeroLoja () {
    super();
    // Must be set before valida or the file lookup, since both depend on this name.
    this.nomeDadoGenerico = NUMERO_LOJA;
  }

  /** Implementado para testes
   */
  public static void main (String[] args) {
    AlgoritmoValidacaoNumeroLoja validacao =
      new AlgoritmoValidacaoNumeroLoja();
    DadoString dadoStr = new DadoString();
    dadoStr.setValor("123456789");
    DadoGenerico dadoGenerico =
      new DadoGenerico("","NumLoja",2,"");
    dadoGenerico.setConteudo(dadoStr);
    String dado = "";
    // Validates the sample "123456789", then prints the trimmed first line of the datum's file.
    int retorno = validacao.valida(dadoGenerico,null,null);
    System.out.println("retorno = " + retorno);
    RandomAccessFile arq = null;
    try {
      arq = new RandomAccessFile(
        validacao.recuperaNomeArquivoDadoGenerico(),"r");
      if (arq.length() != 0) {
        dado = StringUtil.allTrim(arq.readLine());
        System.out.println("NumeroLoja = " + dado);
      }
      arq.close();
    }
    catch (Exception ex) {
      // Also runs when the file never opened; a failing close is caught and printed.
      try { arq.close(); }
      catch (Exception ex2) { ex2.printStackTrace(); }
      ex.printStackTrace();
    }
    System.exit(0);
  }

  /**
   * Returns the name chosen in the constructor.
   */
  protected String getNomeDadoGenerico () {
    return this.nomeDadoGenerico;
  }

}
