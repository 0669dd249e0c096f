/*
 * Selects the caixa-number datum for the logic inherited from AlgoritmoValidacaoDadoGenerico. Its
 * constructor sets nomeDadoGenerico, which the inherited valida and
 * recuperaNomeArquivoDadoGenerico then use. AlgoritmoValidacaoMAC reads the caixa number for MAC
 * generation through an instance of this class.
 */
package com.fensaro.services.validacao;

import com.fensaro.info.recebimentos.DadoGenerico;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.util.StringUtil;

import java.io.RandomAccessFile;

/** Classe que implementa um algoritmo de validacao do numero do caixa.
 ** @see ServicoValidacao
 ** @see AlgoritmoValidacaoDadoGenerico
 */
public class AlgoritmoValidacaoNumeroCaixa
  extends AlgoritmoValidacaoDadoGenerico {

  public AlgoritmoValidacaoNumeroCaixa () {
    super();
    // Must run before valida or recuperaNomeArquivoDadoGenerico, since both act on this datum
    // name.
    this.nomeDadoGenerico = NUMERO_CAIXA;
  }

  /** Implementado para testes
   */
  public static void main (String[] args) {
    AlgoritmoValidacaoNumeroCaixa validacao =
      new AlgoritmoValidacaoNumeroCaixa();
    DadoString dadoStr = new DadoString();
    dadoStr.setValor("1");
    DadoGenerico dadoGenerico =
      new DadoGenerico("","NumCaixa",2,"");
    dadoGenerico.setConteudo(dadoStr);
    String dado = "";
    // Validates the sample "1" first, then prints the trimmed first line of the datum's file.
    int retorno = validacao.valida(dadoGenerico,null,null);
    System.out.println("retorno = " + retorno);
    RandomAccessFile arq = null;
    try {
      arq = new RandomAccessFile(
        validacao.recuperaNomeArquivoDadoGenerico(),"r");
      if (arq.length() != 0) {
        dado = StringUtil.allTrim(arq.readLine());
        System.out.println("NumeroCaixa = " + dado);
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
