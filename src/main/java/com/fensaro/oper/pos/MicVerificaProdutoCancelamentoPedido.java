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
 * Classe responsavel por verificar se existe mais produtos para serem cancelados
 * no pedido
 */
public class MicVerificaProdutoCancelamentoPedido extends MicroOperacao {

  /**
   * Metodo que verifica se existe mais produtos para serem cancelados no pedido.<BR>
   * Caso exista, carrega na CMOS o codigo e a quantidade do proximo produto
   * e o retira da lista. Caso nao exista mais produtos para cancelamento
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
    ArrayList itensCancelamentoPedido = null;

    // Returns 0 after loading the next item, 1 for a cancellation of a fiscal receipt order, 2 on
    // cast failure or when no items remain.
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

    // Cancellations of a fiscal receipt order skip the item-by-item flow and leave through exit 1.
    if (cmos.getTipoDeOperacao().equals("CANC_PEDIDO_CUPOM_FISCAL")){
      return 1;
    }
    
    itensCancelamentoPedido = cmos.getItensCancelamentoPedido();

    if (itensCancelamentoPedido!=null && itensCancelamentoPedido.size() > 0){
      try {
    	  // Each item is "code#quantity" or just "code". Example: "789123#2.5" sets code 789123
    	  // and quantity 2.5; "789123" sets quantity 1.
    	  StringTokenizer codigoToken = new StringTokenizer(cmos.getItensCancelamentoPedido().get(0).toString(), "#");
		  CSIDebug.println("MicVerificaProdutoCancelamentoPedido::processa :: cmos.getItensPedidoPapaFila().get(0).toString() "+cmos.getItensCancelamentoPedido().get(0).toString());
		  if(codigoToken.countTokens() > 1){
		     cmos.setCodigoProduto(codigoToken.nextToken());
			 // The quantity text must parse as a decimal; anything after a second '#' is ignored.
			 cmos.setQuantidade(new CSIBigDecimal(codigoToken.nextToken()));
		  }else{
		     cmos.setCodigoProduto(cmos.getItensCancelamentoPedido().get(0).toString());
			 cmos.setQuantidade(CSIBigDecimal.UM);
		  }
          //Remove o primeiro item para processamento
    	  itensCancelamentoPedido.remove(0);
          cmos.setItensCancelamentoPedido(itensCancelamentoPedido);          
      } catch (ExcecaoNaoLocal e) {
		  CSIDebug.println("MicVerificaProdutoCancelamentoPedido::processa"+e);
      }

      return 0;
    }

    return 2;
  }
}
