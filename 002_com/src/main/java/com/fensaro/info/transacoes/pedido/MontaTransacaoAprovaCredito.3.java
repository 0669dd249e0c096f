package com.fensaro.info.transacoes.pedido;
import com.fensaro.info.paramsCTF.DadoParamsTransCTF;
import com.fensaro.info.paramsCTF.DadoParamsTransCancelamentoGenerico;
import com.fensaro.info.paramsCTF.DadoParamsTransCartao;
import com.fensaro.info.paramsCTF.DadoParamsTransCheque;
import com.fensaro.info.paramsCTF.DadoParamsTransFinanceiraCartao;
import com.fensaro.info.paramsCTF.DadoParamsTransFinanceiraCartaoCredito;
import com.fensaro.info.paramsCTF.DadoParamsTransFinanceiraCartaoParcelado;
import com.fensaro.info.paramsCTF.ParamsTransCTF;
import com.fensaro.info.paramsCTF.ParamsTransCartao;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartao;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartaoCredito;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartaoParcelado;
import com.fensaro.info.pedido.DadoPagamentoPedido;
import com.fensaro.info.pedido.PagamentoPedido;
import com.fensaro.info.planosPagamentos.DadoOpcaoVetorParcela;
import com.fensaro.info.produtos.ExcecaoProdutoInvalido;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.info.transacoes.venda.DadoItemGenerico;
import com.fensaro.info.transacoes.venda.DadoItemTransacao;
import com.fensaro.info.transacoes.venda.ItemGenerico;
import com.fensaro.info.transacoes.venda.ItemTransacao;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import java.util.Vector;

public class MontaTransacaoAprovaCredito implements IntManutencaoDados{
  /**
   * Applies the changed fields of dado onto item in place and returns that same item. A null dado
   * returns item unchanged. Both arguments are cast to the generic item types, so other item kinds
   * fail with ClassCastException.
   */
  private ItemTransacao alteraItemTransacao(DadoItemTransacao dado,
              ItemTransacao item) throws ExcecaoDadoInvalido{
    /*  Rotina de altera็ใo do item
     *  Altera os campos pertinentes e chama os metodos abaixo, passando seus
     *  elementos.
     *  Retorna uma exce็ใo caso ocorra alguma inconsistencia num dos elementos
     *  ou o proprio item.
     */
    if(dado == null) return item;
    if(((DadoItemGenerico)dado).getDesconto()!=null && ((DadoItemGenerico)dado).getDesconto().getAltera())
        ((ItemGenerico)item).setDesconto(((DadoItemGenerico)dado).getDesconto().getValor());
    if(((DadoItemGenerico)dado).getIndicadorDesconto()!=null && ((DadoItemGenerico)dado).getIndicadorDesconto().getAltera())
        ((ItemGenerico)item).setIndicadorDesconto(((DadoItemGenerico)dado).getIndicadorDesconto().getValor());
    if(((DadoItemGenerico)dado).getQuantidade()!=null && ((DadoItemGenerico)dado).getQuantidade().getAltera())
        ((ItemGenerico)item).setQuantidade(((DadoItemGenerico)dado).getQuantidade().getValor());
    if(((DadoItemGenerico)dado).getPrecoPraticado()!=null && ((DadoItemGenerico)dado).getPrecoPraticado().getAltera())
        ((ItemGenerico)item).setPrecoPraticado(((DadoItemGenerico)dado).getPrecoPraticado().getValor());
    if(((DadoItemGenerico)dado).getValorTotal()!=null && ((DadoItemGenerico)dado).getValorTotal().getAltera())
        ((ItemGenerico)item).setValorTotal(((DadoItemGenerico)dado).getValorTotal().getValor());
    if(dado.getProduto()!=null){
        try{
            // A product error is rethrown as ExcecaoDadoInvalido, so callers handle a single
            // exception type.
            item.setProduto(alteraProdutoTransacao(dado.getProduto(),item.getProduto()));
        }catch(ExcecaoProdutoInvalido e){
            throw new ExcecaoDadoInvalido(e);
        }
    }
    return item;
  }
  /**
   * Applies a change to the payment's receipt in place. A null dado returns pagamento unchanged.
   */
  private PagamentoPedido alteraPagamentoPedido(DadoPagamentoPedido dado,
                                                PagamentoPedido pagamento) throws ExcecaoDadoInvalido{
    /*  Rotina de altera็ใo do pagamento
     *  Altera os campos pertinentes e chama os metodos abaixo, passando seus
     *  elementos.  Retorna uma exce็ใo caso ocorra alguma inconsistencia num
     *  dos elementos ou no proprio pagto.
     */
    if(dado==null) return pagamento;
    if(dado.getRecebimento()!=null && dado.getRecebimento().getAltera()){
        // When the payment has no receipt yet, a new one is built from the data instead of being
        // altered.
        if(pagamento.getRecebimento()!=null)
            pagamento.setRecebimento(alteraRecebimento(dado.getRecebimento(),pagamento.getRecebimento()));
        else
            pagamento.setRecebimento(montaRecebimento(dado.getRecebimento()));
    }
    return pagamento;
  }
  /**
   * Updates params in place with the fields marked for change in dado and returns the same object.
   * A null dado returns params unchanged.
   */
  private ParamsTransCTF alteraParamsTransCTF(DadoParamsTransCTF dado,
                                              ParamsTransCTF params)throws ExcecaoDadoInvalido{
    /*  Rotina de altera็ใo dos parametros da transacao CTF:
     *  Altera os campos pertinentes e chama os metodos abaixo, passando seus
     *  elementos.
     *  Retorna uma exce็ใo caso ocorra alguma inconsistencia num dos elementos
     *  ou os proprios params.
     */
    if(dado==null) return params;
    // Each field is copied only when its wrapper is present and marked with getAltera(); a null
    // wrapper or an unmarked one leaves the current value as it is.
    if(dado.getNumTransacao()!=null && dado.getNumTransacao().getAltera()) params.setNumTransacao(dado.getNumTransacao().getValor());
    if(dado.getOperacao()!=null && dado.getOperacao().getAltera()) params.setOperacao(dado.getOperacao().getValor());
    if(dado.getNumDocumento()!=null && dado.getNumDocumento().getAltera()) params.setNumDocumento(dado.getNumDocumento().getValor());
    if(dado.getCodigoMoeda()!=null && dado.getCodigoMoeda().getAltera()) params.setCodigoMoeda(dado.getCodigoMoeda().getValor());
    if(dado.getValor()!=null && dado.getValor().getAltera()) params.setValor(dado.getValor().getValor());
    if(dado.getParamsInternos()!=null && dado.getParamsInternos().getAltera()) params.setParametrosInternos(dado.getParamsInternos().getValor());
    if(dado.getBit62()!=null && dado.getBit62().getAltera()) params.setBit62(dado.getBit62().getValor());
    // Card fields are applied only when dado is a DadoParamsTransCartao; params is then cast to
    // ParamsTransCartao, so the two objects must be of matching kinds or a ClassCastException is
    // thrown.
    if(dado instanceof DadoParamsTransCartao){
        DadoParamsTransCartao dadoPTCartao = (DadoParamsTransCartao)dado;
        ParamsTransCartao paramsCartao = (ParamsTransCartao)params;
        if(dadoPTCartao.getCartao() != null
                && dadoPTCartao.getCartao().getAltera()
                ) paramsCartao.setCartao(dadoPTCartao.getCartao().getValor());
        if(dadoPTCartao.getVencimentoCartao() != null
                && dadoPTCartao.getVencimentoCartao().getAltera()
                ) paramsCartao.setVencimentoCartao(dadoPTCartao.getVencimentoCartao().getValor());
        if(dadoPTCartao.getNomeCliente() != null
                && dadoPTCartao.getNomeCliente().getAltera()
                ) paramsCartao.setNomeCliente(dadoPTCartao.getNomeCliente().getValor());
        if(dadoPTCartao.getUltimos4Digitos() != null
                && dadoPTCartao.getUltimos4Digitos().getAltera()
                ) paramsCartao.setUltimos4Digitos(dadoPTCartao.getUltimos4Digitos().getValor());
        if(dadoPTCartao.getSolicit4UltimosDigitos() != null
                && dadoPTCartao.getSolicit4UltimosDigitos().getAltera()
                ) paramsCartao.setSolicit4UltimosDigitos(dadoPTCartao.getSolicit4UltimosDigitos().getValor());
        params = paramsCartao;
        // Cancellation data is kept out of this branch even when it is also a
        // DadoParamsTransFinanceiraCartao, so a cancellation never changes password, payment form
        // or installments.
        if(!(dado instanceof DadoParamsTransCancelamentoGenerico)
            && dado instanceof DadoParamsTransFinanceiraCartao){
            DadoParamsTransFinanceiraCartao dadoPTFCartao = (DadoParamsTransFinanceiraCartao)dado;
            ParamsTransFinanceiraCartao paramsFCartao = (ParamsTransFinanceiraCartao)params;
            if(dadoPTFCartao.getSenha() != null
                    && dadoPTFCartao.getSenha().getAltera()
                    ) paramsFCartao.setSenha(dadoPTFCartao.getSenha().getValor());
            if(dadoPTFCartao.getPrecisaSenha() != null
                    && dadoPTFCartao.getPrecisaSenha().getAltera()
                    ) paramsFCartao.setPrecisaSenha(dadoPTFCartao.getPrecisaSenha().getValor());
            if(dadoPTFCartao.getTamanhoSenha() != null
                    && dadoPTFCartao.getTamanhoSenha().getAltera()
                    ) paramsFCartao.setTamanhoSenha(dadoPTFCartao.getTamanhoSenha().getValor());
            if(dadoPTFCartao.getFormaPagamento() != null
                    && dadoPTFCartao.getFormaPagamento().getAltera()
                    ) paramsFCartao.setFormaPagamento(dadoPTFCartao.getFormaPagamento().getValor());
            if(dadoPTFCartao.getAlgorLeituraSenhaPin() != null
                    && dadoPTFCartao.getAlgorLeituraSenhaPin().getAltera()
                    ) paramsFCartao.setAlgorLeituraSenhaPin(dadoPTFCartao.getAlgorLeituraSenhaPin().getValor());
            params = paramsFCartao;
            // Credit and installment data are handled as alternatives. Only one of the two
            // branches runs, and credit is checked first.
            if(dado instanceof DadoParamsTransFinanceiraCartaoCredito){
                DadoParamsTransFinanceiraCartaoCredito dadoCredito = (DadoParamsTransFinanceiraCartaoCredito)dado;
                ParamsTransFinanceiraCartaoCredito paramsCredito = (ParamsTransFinanceiraCartaoCredito)params;
                if(dadoCredito.getNumParcelas() != null
                        && dadoCredito.getNumParcelas().getAltera()
                        ) paramsCredito.setNumParcelas(dadoCredito.getNumParcelas().getValor());
                params = paramsCredito;
            }
            else if(dado instanceof DadoParamsTransFinanceiraCartaoParcelado){
                DadoParamsTransFinanceiraCartaoParcelado dadoParcelado = (DadoParamsTransFinanceiraCartaoParcelado)dado;
                ParamsTransFinanceiraCartaoParcelado paramsParcelado = (ParamsTransFinanceiraCartaoParcelado)params;
                if(dadoParcelado.getParcelas() != null
                        && dadoParcelado.getParcelas().getAltera()
                        && dadoParcelado.getParcelas().getValor() != null
                        ){
					Vector vParcelas = dadoParcelado.getParcelas().getValor();
					// Entries are applied in vector order. If a later one fails, the earlier
					// deletes and inserts stay applied, so the set can be left partly changed.
					for(int i=0;i<vParcelas.size();i++){
						DadoOpcaoVetorParcela opParcela = (DadoOpcaoVetorParcela)vParcelas.get(i);

						// Null entries and entries without a value are skipped silently instead of
						// failing.
						if (opParcela != null && opParcela.getValor() != null){

						  // An "alteracao" is a delete followed by an insert of the same key,
						  // which replaces the whole installment; the delete must come first or
						  // the insert would hit an existing key.
						  if (opParcela.getTipoOperacao().equals("alteracao") || opParcela.getTipoOperacao().equals("exclusao")){
							try{
								// Deleting a key that is not in the set turns
								// ExcecaoObjetoInexistente into ExcecaoDadoInvalido, so an
								// "alteracao" or "exclusao" of an unknown installment fails the
								// whole update.
								paramsParcelado.getConjuntoParcelas().deleta(opParcela.getValor().getChave());
							}catch (ExcecaoObjetoInexistente e){
								throw new ExcecaoDadoInvalido(e);
							}
						  }
							if (opParcela.getTipoOperacao().equals("alteracao") || opParcela.getTipoOperacao().equals("inclusao")){
							  try {
								// Inserting a key already present turns ExcecaoObjetoJaExistente
								// into ExcecaoDadoInvalido, so an "inclusao" must use a new key.
								paramsParcelado.getConjuntoParcelas().inclui(opParcela.getValor());
							  }catch(ExcecaoObjetoJaExistente e){
								throw new ExcecaoDadoInvalido(e);
							  }
							}
						}
					}
                }
                params = paramsParcelado;
            }
        }
    }
    else{
        // Cheque data has no extra fields applied here; only the common fields above take effect.
        if(dado instanceof DadoParamsTransCheque){

        }
    }
    return params;
  }

}
