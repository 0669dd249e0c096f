package com.fensaro.devices;

import com.fensaro.services.exceptions.ExcecaoInteiroInvalido;

/**
 * O leitor de cartões é um periférico de entrada de dados.
 */
public abstract class LeitorCartao extends PerifericoEntradaDados {

  /**
  * Estados de suporte à superclasse.
  */
  protected boolean trilha1Habilitada = true;
  /**
   * All three tracks start enabled; subclasses change these through habilitaTrilha and
   * desabilitaTrilha.
   */
  protected boolean trilha2Habilitada = true;
  protected boolean trilha3Habilitada = true;
  
  /**
  * Variáveis extras para suporte aos dados de trilhas do leitor de cartão.
  */
  protected String trilha1 = "";
  /**
   * Start as empty strings so erroOcorrido never passes null tracks before a successful read.
   */
  protected String trilha2 = "";
  protected String trilha3 = "";

  /**
  * Nova variável de modalidade de pagamento
  */
  private int modalidadePagamento;

  /**
  * Costantes para o campo modalidade de pagamento
  */
  public static final int PAYMODE_ANY = 0;
  /**
   * Values accepted by setModalidadePagamento; the setter itself does not validate the range, so
   * any int is stored.
   */
  public static final int PAYMODE_CREDIT = 1;
  public static final int PAYMODE_DEBIT = 2;
  public static final int PAYMODE_VISACASH = 3;

  /**
  * Use este método na implementação do armazenamento dos dados de trilha do
  * cartão. Utilizado quando não for utilizado o tipo de versão dos dados 1.
  */
  public synchronized void cartaoLido(String trilha1, String trilha2, String trilha3)
  {
    // Reads are discarded silently while the device is disabled; no event reaches the listeners.
    if (!getHabilitado())
      return;
    // These track arguments are not stored in the trilha fields, so a later erroOcorrido still
    // reports the fields' contents.
    EventoLeitorCartao evt = new EventoLeitorCartao(this,trilha1,trilha2,trilha3, false, null);
    eventoOcorrido(evt);
  }

  /**
  * Desabilita determinada trilha do cartão para leitura.
  * @param trilha 1 para trilha 1, 2 para trilha 2 e 3 para trilha 3.
  */
  public abstract void desabilitaTrilha(int trilha)
      throws ExcecaoInteiroInvalido, ExcecaoPerifericos;

  /**
  * Use este método na implementação do armazenamento de erros na leitura. To
  * use this method in the implementation of error storage on read.
  * @param erro Código de erro.
  */
  public synchronized void erroOcorrido(String erro) {
    if (!getHabilitado())
      return;
    // The error event carries the trilha fields rather than the data of the last read.
    EventoLeitorCartao evt = new EventoLeitorCartao(this, trilha1, trilha2,
        trilha3, true, erro);
    eventoOcorrido(evt);
  }

  /**
  * Habilita determinada trilha do cartão para leitura.
  * @param trilha 1 para trilha 1, 2 para  trilha 2, e 3 para trilha 3.
  */
  public abstract void habilitaTrilha(int trilha)
      throws ExcecaoInteiroInvalido, ExcecaoPerifericos;

  /**
   * Device type code for card readers; it must stay distinct from the codes returned by other
   * peripherals, such as 16 for LeitorDocumento.
   */
  public long getTipoPeriferico() {
    return 8L;
  }

/**
* Use este método na implementação do armazenamento dos dados de trilha do
* cartão.  Utilizado quando for utilizado o tipo de versão dos dados 1.
* @param trilha1 string contendo a trilha 1.
* @param trilha2 string contendo a trilha 2.
* @param trilha3 string contendo a trilha 3.
* @param dadosEspTr1 string contendo dados especiais da trilha do cartão.
* @param flags Parâmetro para futuro uso. Atualmente, o valor recomendado para este parâmetro é 0 (zero).
* @param identProdCred identificação da bandeira do cartão.
* @param nomePortCart nome do portador do cartão.
* @param numExtCart número externo do cartão.
* @param pix número que identifica o tipo de transação e accountSelect.
* @param tipoCartao número que identifica o tipo de cartão.
*/
public synchronized void cartaoLido(String trilha1, String trilha2, String trilha3,
				    String dadosEspTr1, int flags, int identProdCred, String nomePortCart,
				    String numExtCart, int pix, int tipoCartao)
{
       // As in the other overloads, input is dropped while disabled, so an event arriving during
       // disable is lost.
       if (!getHabilitado())
       {
	      return;
       }
       // Repassa evento para os ouvintes
       EventoLeitorCartao evt = new EventoLeitorCartao(this,
 						       false,
 						       dadosEspTr1,
 						       null,
 						       flags,
 						       identProdCred,
 						       nomePortCart,
 						       numExtCart,
 						       pix,
 						       tipoCartao,
 						       trilha1,
 						       trilha2,
 						       trilha3);
       eventoOcorrido(evt);
}

/**
* Use este método na implementação do armazenamento dos dados de trilha do
* cartão.  Utilizado quando for utilizado o tipo de versão dos dados 1.
* @param trilha1 string contendo a trilha 1.
* @param trilha2 string contendo a trilha 2.
* @param trilha3 string contendo a trilha 3.
* @param dadosEspTr1 string contendo dados especiais da trilha do cartão.
* @param flags Parâmetro para futuro uso. Atualmente, o valor recomendado para este parâmetro é 0 (zero).
* @param identProdCred identificação da bandeira do cartão.
* @param nomePortCart nome do portador do cartão.
* @param numExtCart número externo do cartão.
* @param pix número que identifica o tipo de transação e accountSelect.
* @param tipoCartao número que identifica o tipo de cartão.
* @param leituraCancelada indica se a leitura foi cancelada.
*/
public synchronized void cartaoLido(String trilha1, String trilha2, String trilha3,
				    String dadosEspTr1, int flags, int identProdCred, String nomePortCart,
				    String numExtCart, int pix, int tipoCartao, boolean leituraCancelada)
{
       if (!getHabilitado())
       {
	      return;
       }
       // Repassa evento para os ouvintes
       EventoLeitorCartao evt = new EventoLeitorCartao(this,
 						       false,
 						       dadosEspTr1,
 						       null,
 						       leituraCancelada,
 						       flags,
 						       identProdCred,
 						       nomePortCart,
 						       numExtCart,
 						       pix,
 						       tipoCartao,
 						       trilha1,
 						       trilha2,
 						       trilha3);
       eventoOcorrido(evt);
}

/**
* Retorna a modalidade de pagamento que está sendo esperada.
* @return Inteiro
*/
public int getModalidadePagamento() {
  return modalidadePagamento;
}
/**
* Habilita este periférico para a interação com a aplicação.
* @throws ExcecaoPerifericos
*/
public abstract void habilita()
    throws ExcecaoPerifericos;

  /**
  * Define a modalidade de pagamento que será utilizada.
  * @param newModalidadePagamento numérico
  */
public synchronized void setModalidadePagamento(int newModalidadePagamento)
{
	    // Synchronized like the event methods, so a change cannot interleave with event dispatch
	    // on this object.
	    modalidadePagamento = newModalidadePagamento;
}

}
