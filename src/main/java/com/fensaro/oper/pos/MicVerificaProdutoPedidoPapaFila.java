package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * Classe responsavel por verificar se existe mais produtos para serem vendidos
 * no Pedido Papa Fila
 */
public class MicVerificaProdutoPedidoPapaFila extends MicroOperacao {

  /**
   * Metodo que verifica se existe mais produtos para serem vendidos no Pedido Papa Fila.<BR>
   * Caso exista, carrega na CMOS o codigo e a quantidade do proximo produto
   * e o retira da lista. Caso nao exista mais produtos para vender
   * retorna 2.
   * @param componente
   * @param eventoTransicao
   * @param macroOperacao
   * @return inteiro indicando o estado de saida do processamento
   */
  public int processa(Componente componente, 
      EventoTransicaoEstado eventoTransicao,
      ParametroMacroOperacao macroOperacao) {
    ControladorPerifericos control = componente.getPerifericos();
    GerenciadorCMOS cmos = null;
    ArrayList itensPedidoPapaFila = null;

    try{
      cmos = (GerenciadorCMOS) control.getCmos();
    }catch(ClassCastException e){
      TransacaoErroDadoInvalido transacaoErro = 
        TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), 
            componente.getEstadoMacroOperacao(), 
            new String[]{getClass().getName()}, 
            getNumeroTransacao(componente), 
            componente.getConfiguracao().getNumeroComponente(), 
            componente.getConfiguracao().getCodigoLoja());
      componente.trataExcecaoMic(transacaoErro, "ERRO18");
      return 2;
    }
    itensPedidoPapaFila = cmos.getItensPedidoPapaFila();


    // Returns 0 when an item was loaded and removed, 2 when the list is null or empty, and 2 on
    // cast failure.
    if (itensPedidoPapaFila!=null && itensPedidoPapaFila.size() > 0){
      try {
    	  // Items follow "code#quantity"; "123#3" sets code 123 and quantity 3, while "123" alone
    	  // sets quantity 1.
    	  StringTokenizer codigoToken = new StringTokenizer(cmos.getItensPedidoPapaFila().get(0).toString(), "#");
		  CSIDebug.println("MicVerificaProdutoPedidoPapaFila::processa :: cmos.getItensPedidoPapaFila().get(0).toString() "+cmos.getItensPedidoPapaFila().get(0).toString());
		  if(codigoToken.countTokens() > 1){
		     cmos.setCodigoProduto(codigoToken.nextToken());
			 cmos.setQuantidade(new CSIBigDecimal(codigoToken.nextToken()));
		  }else{
		     cmos.setCodigoProduto(cmos.getItensPedidoPapaFila().get(0).toString());
			 cmos.setQuantidade(CSIBigDecimal.UM);
		  }
          //Remove o primeiro item para processamento
		  itensPedidoPapaFila.remove(0);
          cmos.setItensPedidoPapaFila(itensPedidoPapaFila);
          
      } catch (ExcecaoNaoLocal e) {
		  CSIDebug.println("MicVerificaProdutoPedidoPapaFila::processa"+e);
      }

      return 0;
    }

    return 2;
  }
}
