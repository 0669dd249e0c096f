package com.fensaro.info.transacoes.operacional;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.parametrizacoes.ConfPDV;
import com.fensaro.info.parametrizacoes.ExcecaoConfiguracaoInvalida;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ExcecaoSistemaInvalido;
import com.fensaro.info.tiposGerais.Sistema;
import com.fensaro.info.transacoes.TransacaoComOperador;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.Procedimentos;

/**
 * Transaction that records the system and PDV parameters read by an operator; type code 19.
 */
public class TransListaParametros extends TransacaoComOperador {

  //Parâmetros de sistema utilizados
  private Sistema paramentrosListados;
  private ConfPDV parametrosPDV;

  //Mensagens de Exceção
  private static final String MENSAGEM1 = "TROP25";
  private static final String MENSAGEM2 = "TROP26";


  /**
   * Construtor da transação de leitura dos parâmetros de sistema.
   * Cria a transação.
   */
  public TransListaParametros(int numero,
   String pdv,
   Data data,
   Chave operador,
   ConfPDV conf,
   Sistema sistema,
   String loja)

   throws ExcecaoStringInvalido,
   ExcecaoDataInvalida,
   ExcecaoConfiguracaoInvalida,
   ExcecaoSistemaInvalido {
    // The parent constructor runs first; if it throws, neither parameter object is assigned.
    super(numero, pdv, data, operador, loja);
    // Both setters reject null, so a constructed instance always holds non-null PDV and system
    // parameters.
    setParamPDV(conf);
    setParamSistema(sistema);
    // Both constructors set the same type code; keep them in step if it changes.
    tipoTransacao = 19;
  }


  /**
   * Retorna verdadeiro caso os objetos sejam iguais. Falso caso contrário.
   * @return boolean
   * @param obj java.lang.Object
   */


  public boolean equals(Object obj) {
    // Also returns false for null, since instanceof is false for null.
    if ( ! (obj instanceof TransListaParametros) ) {
      return false;
    } else {
      TransListaParametros tr = (TransListaParametros) obj;
      // Equality requires the inherited fields plus both parameter objects to match via
      // Procedimentos.compara.
      if( !( super.equals(obj) &&
          Procedimentos.compara(getParamSistema(), tr.getParamSistema()) &&
          Procedimentos.compara(getParamPDV(), tr.getParamPDV())) ) {
        return false;
      }
    }
    return true;
  }


  /**
   * Método de consultar dados.
   * Retorna parâmetros do pdv.
   * @return ConfPDV
   */
  public ConfPDV getParamPDV() {
    return parametrosPDV;
  }


  /**
   * Método de consultar dados.
   * Retorna o objeto Sistema.
   * @return com.fensaro.info.tiposGerais.Sistema
   */
  public Sistema getParamSistema() {
    return paramentrosListados;
  }


  public static void main(String[] args) {
  }


  /**
   * Define parametros do PDV.
   * @param conf com.fensaro.info.parametrizacoes.ConfPDV
   */
  public void setParamPDV(ConfPDV conf) throws ExcecaoConfiguracaoInvalida {
    // Null is rejected with message code TROP26 and the previous value is kept.
    if (conf == null) {
      throw new ExcecaoConfiguracaoInvalida(MENSAGEM2);
    } else {
      this.parametrosPDV = conf;
    }
  }


  /**
   * Método de alterar dados.
   * Atualiza objeto Parâmetros de Sistema após a leitura.
   * @param parametros com.fensaro.info.tiposGerais.Sistema
   * @exception ExcecaoSistemaInvalido se parametros for nulo.
   */
  public void setParamSistema(Sistema parametros) throws
   ExcecaoSistemaInvalido {
    // Null is rejected with message code TROP25 and the previous value is kept.
    if (parametros == null) {
      throw new ExcecaoSistemaInvalido(MENSAGEM1);
    } else {
      this.paramentrosListados = parametros;
    }
  }


  /**
   * Construtor da transação de leitura dos parâmetros de sistema.
   */
  private TransListaParametros() {
    // Used without validation, so both parameter fields stay null here.
    tipoTransacao = 19;
  }
}
