package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.produtos.ProdutoTransacao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;

/**
 * Checks whether the last registered item is the gift cheque product, by matching its automation
 * code.
 */
public class MicVerificaProdutoChequePresente extends MicroOperacao {

  /**
   * Verifica se o produto que o operador deseja vender é Cheque Presente
   *
   * @param componente Componente que deseja verificar se o produto é Cheque Presente
   * @param eventoTransacao Evento que contem o codigo do produto que o operador
   * deseja vender
   * @param macroOperacao Dados da Macro Operacao que está sendo executada no momento.
   * @return 0 produto Cheque Presente, 1 não é Cheque Presente, 2 erro
   */
  public final int processa(Componente componente, 
      EventoTransicaoEstado eventoTransacao,
      ParametroMacroOperacao macroOperacao) {
    ControladorPerifericos control = componente.getPerifericos();
    GerenciadorCMOS cmos;
    PDV pdv;
    try{
      cmos = (GerenciadorCMOS) control.getCmos();
      pdv = (PDV) componente;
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
    
    pdv.getConfiguracao().getParametroInternacionalizacao();
    // The counter holds the next free index, so the last inserted event is counter minus 1; with
    // counter 5 the event read is key "4".
    int contEvento = cmos.getContadorEventoTransacao()-1; //Preciso pegar o evento anterior - o ultimo inserido
    EventoTransacao evento = null;
    try{
    	evento = cmos.buscaEventoTransacao(new ChaveString(String.valueOf(contEvento)));
       
    }catch(ExcecaoObjetoInexistente e){
      TransacaoErroDadoInvalido transacaoErro = 
        TransacaoErroDadoInvalido.getTransacao("Objeto inexistente", e, 
            componente.getEstadoMacroOperacao(), 
            new String[]{getClass().getName()}, 
            componente.getNumeroTransacao(), 
            componente.getConfiguracao().getNumeroComponente(), 
            componente.getConfiguracao().getCodigoLoja());
     componente.trataExcecaoMic(transacaoErro, "ERRO18");
      return 2;
    }
    
    // Events other than registered items, such as cancellations, are never treated as a gift
    // cheque.
    if (!(evento instanceof ItemRegistrado))
      return 1;
    
    ProdutoTransacao produto = ((ItemRegistrado)evento).getItem().getProduto();
    // The comparison is exact and case-sensitive against the COD_PROD_CHEQUE_PRESENTE parameter.
    if (!produto.getCodigoAutomacao().equals(ParametrosGeraisPDV.getDescricao("COD_PROD_CHEQUE_PRESENTE"))){
    	return 1;
    }
    return 0;
  }
}
