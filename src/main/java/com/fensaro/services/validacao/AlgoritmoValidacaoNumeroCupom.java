/*
 * Selects the cupom-number datum for the logic inherited from AlgoritmoValidacaoDadoGenerico. The
 * constructor sets nomeDadoGenerico, which the inherited valida and
 * recuperaNomeArquivoDadoGenerico then use. AlgoritmoValidacaoMAC parses the first line of this
 * datum's file as an int when it builds the MAC.
 */
package com.fensaro.services.validacao;

import com.fensaro.info.recebimentos.DadoGenerico;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.util.StringUtil;

import java.io.RandomAccessFile;

/** Classe que implementa um algoritmo de validacao do numero do cupom.
 ** @see ServicoValidacao
 ** @see AlgoritmoValidacaoDadoGenerico
 */
public class AlgoritmoValidacaoNumeroCupom
  extends AlgoritmoValidacaoDadoGenerico {

  public AlgoritmoValidacaoNumeroCupom () {
    super();
    // Must run before valida or the file lookup, since both depend on this name.
    this.nomeDadoGenerico = NUMERO_CUPOM;
  }

  /** Implementado para testes
   */
  public static void main (String[] args) {
    AlgoritmoValidacaoNumeroCupom validacao =
      new AlgoritmoValidacaoNumeroCupom();
    DadoInt dadoInt = new DadoInt();
    // This sample content is a DadoInt, unlike the DadoString used for loja and caixa.
    dadoInt.setValor(123456);
    DadoGenerico dadoGenerico =
      new DadoGenerico("","NumCupom",0,"");
    dadoGenerico.setConteudo(dadoInt);
    String dado = "";
    int retorno = validacao.valida(dadoGenerico,null,null);
    System.out.println("retorno = " + retorno);
    RandomAccessFile arq = null;
    try {
      arq = new RandomAccessFile(
        validacao.recuperaNomeArquivoDadoGenerico(),"r");
      // An empty file prints nothing and leaves dado as "".
      if (arq.length() != 0) {
        dado = StringUtil.allTrim(arq.readLine());
        System.out.println("NumeroCupom = " + dado);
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
