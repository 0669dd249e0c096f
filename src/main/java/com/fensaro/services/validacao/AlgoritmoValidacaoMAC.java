package com.fensaro.services.validacao;

import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.datas.Data;
import com.fensaro.info.recebimentos.DadoGenerico;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.GeradorMAC;
import com.fensaro.util.StringUtil;

import java.io.RandomAccessFile;

/** Classe que implementa um algoritmo de validacao do numero de um item a partir de
 ** seu valor (MAC). Esta classe e responsavel pela criacao de um novo MAC baseado nos
 ** parametros "data da devolucao", "codigo da loja", "numero do caixa", "numero do
 ** cupom" e "valor do item". Este novo MAC gerado e comparado com o MAC do cartao e,
 ** se coincidirem, a validacao e bem-sucedida.
 ** @see com.fensaro.services.validacao.ServicoValidacao
 */
public class AlgoritmoValidacaoMAC implements IntValidacao {

  private String mensagem = "";

  public InformeExcecao getExcecao() {
    return null;
  }

  public String getMessage() {
    return this.mensagem;
  }

  /** Metodo que recebe como parametro um objeto DadoGenerico e um CSIBigDecimal (valor
   ** do item) e efetua a validacao do MAC. A leitura e feita a partir do proprio
   ** objeto DadoGenerico e a geracao do MAC e feita a partir da leitura de arquivos.
   ** @param dado DadoGenerico que contem a propria identificacao do DadoGenerico, o
   ** dado digitado (MAC) e a mensagem a ser exibida ao usuario (pedindo o MAC).
   ** @param bdValorItem valor do item passado para o metodo de geracao do MAC.
   ** @return um inteiro indicando o resultado da validacao do MAC. 0 indica OK e 1
   ** nao OK.
   */
  public int valida(DadoGenerico dado, CSIBigDecimal bdValorItem) {
    return this.valida(dado,bdValorItem,null);
  }

  /** Metodo que recebe como parametro um objeto DadoGenerico, um CSIBigDecimal (valor
   ** do item) e um ParametrosInternacionalizacao e efetua a validacao do MAC. A
   ** leitura e feita a partir do proprio objeto DadoGenerico e a geracao do MAC e
   ** feita a partir da leitura de arquivos.
   ** @param dado DadoGenerico que contem a propria identificacao do DadoGenerico, o
   ** dado digitado (MAC) e a mensagem a ser exibida ao usuario (pedindo o MAC).
   ** @param valor valor do item passado para o metodo de geracao do MAC.
   ** @param paramInter ParametrosInternacionalizacao utilizado para converter uma
   ** string de data em um objeto Data e para obter a mensagem de erro.
   ** @return um inteiro indicando o resultado da validacao do MAC. 0 indica OK e 1
   ** nao OK.
   */
  public int valida(DadoGenerico dado, CSIBigDecimal valor,
                    ParametrosInternacionalizacao paramInter) {

    // Starts as NAOOK so every path that does not reach a matching MAC returns failure without
    // further assignment.
    int retorno = IntValidacao.NAOOK;
    int macGerado = 0;
    boolean macFoiGerado = false;
    String numeroLoja, numeroCaixa;
    Data dataDevolucao;
    int numeroCupom;

    // se nao foi passado um ParametrosInternacionalizacao, mensagens, etc estarao
    // em pt_br
    if (paramInter == null) {
      paramInter = new ParametrosInternacionalizacao();
      paramInter.setLocalidade("br");
      paramInter.setLingua("pt");
    }
    try {
      // le dos arquivos dos dados genericos os parametros para a geracao do MAC
      numeroLoja = this.leDadoGenerico(new AlgoritmoValidacaoNumeroLoja());
      // An empty or non-numeric coupon file makes parseInt throw NumberFormatException, which is
      // not an ExcecaoP2k and so escapes this method uncaught.
      numeroCupom = Integer.parseInt(this.leDadoGenerico(
                                     new AlgoritmoValidacaoNumeroCupom()));
      numeroCaixa = this.leDadoGenerico(new AlgoritmoValidacaoNumeroCaixa());
      // The devolution date is read as text and converted with the locale in use, so the file must
      // follow that locale's date format.
      dataDevolucao = paramInter.stringToData(
                      this.leDadoGenerico(new AlgoritmoValidacaoDataDevolucao()));

      CSIDebug.println("AlgoritmoValidacaoMAC::valida - data = " + dataDevolucao);
      CSIDebug.println("AlgoritmoValidacaoMAC::valida - numeroLoja = " + numeroLoja);
      CSIDebug.println("AlgoritmoValidacaoMAC::valida - numeroCaixa = " + numeroCaixa);
      CSIDebug.println("AlgoritmoValidacaoMAC::valida - numeroCupom = " + numeroCupom);
      CSIDebug.println("AlgoritmoValidacaoMAC::valida - valor = " + valor);

      macGerado = GeradorMAC.geraMAC(dataDevolucao,numeroLoja,numeroCaixa,numeroCupom,valor);
      macFoiGerado = true;
    }
    catch (ExcecaoP2k eexcecao) {
      CSIDebug.println("AlgoritmoValidacaoMAC::valida - falha na geracao do MAC");
    }

    // recupera o MAC que foi passado pelo operador do Caixa
    int macLido = ((DadoInt)dado.getConteudo()).getValor();


    CSIDebug.println("AlgoritmoValidacaoMAC::valida - MAC lido = " + macLido);
    CSIDebug.println("AlgoritmoValidacaoMAC::valida - MAC gerado = " + macGerado);

    // Both conditions are needed, because macGerado defaults to 0 and a failed generation must not
    // match a typed 0.
    if (macFoiGerado && macLido == macGerado) {
      retorno = IntValidacao.OK;
    }
    else {
      // The message is set only on failure and never cleared, so after a later success getMessage
      // still returns the earlier error text.
      this.mensagem = Mensagens.getConstante("VALID13",paramInter.getLocale()).getDescricao();
    }

    return retorno;
  }

  /** Metodo que le a primeira linha do arquivo do dado generico e retorna seu
   ** valor sem espacos.
   */
  private String leDadoGenerico(AlgoritmoValidacaoDadoGenerico algoritmo) {

    RandomAccessFile arq = null;
    String retorno = "";

    try {
      arq = new RandomAccessFile(
            algoritmo.recuperaNomeArquivoDadoGenerico(),"r");

      // An empty file returns "" without calling readLine, which would return null and be passed
      // on to allTrim.
      if (arq.length() != 0) {
        retorno = StringUtil.allTrim(arq.readLine());
        CSIDebug.println("AlgoritmoValidacaoMAC::leDadoGenerico - retorno = " + retorno);
      }

      arq.close();
    }
    catch (Exception ex) {
      // If the constructor failed, arq is still null and close throws again; the inner catch
      // absorbs it.
      try { arq.close(); } catch (Exception ex2) {ex2.printStackTrace(); } ex.printStackTrace(); }
    return retorno;
  }

  /** Implementado para testes
   */
  public static void main (String[] args) {
    AlgoritmoValidacaoMAC validacao = new AlgoritmoValidacaoMAC();
    DadoInt dadoInt = new DadoInt();
    dadoInt.setValor ( 234 );
    try {
      // Needs five arguments; the date in args[0] is read by position as dd?mm?yyyy, for example
      // "25/12/2020".
      if ( args.equals(null) || args.length < 5 ) {
        System.out.println("Algoritimo Validação MAC");
        System.out.println("Exemplo : java com.fensaro.services.validacao.AlgoritmoValidacaoMAC data codigologa numerocaixa numerocupom valor");
        System.exit(0);
      }
      Data dataDevolucao = new Data();
      dataDevolucao.setDia(Integer.parseInt(args[0].substring(0,2)));
      dataDevolucao.setMes(Integer.parseInt(args[0].substring(3,5)));
      dataDevolucao.setAno(Integer.parseInt(args[0].substring(6,10)));
      String numeroLoja = args[1];
      String numeroCaixa = args[2];
      int numeroCupom = Integer.parseInt(args[3]);
      // A comma is accepted as the decimal separator, so "12,50" becomes "12.50".
      CSIBigDecimal valor = new CSIBigDecimal(args[4].replace(',','.'), 0);
      int mac = GeradorMAC.geraMAC(dataDevolucao,numeroLoja,numeroCaixa,numeroCupom,valor);
      System.out.println (" MAC = " + mac);
    } catch (Exception e) {
      e.printStackTrace();
    }
    System.exit(0);
  }
}
