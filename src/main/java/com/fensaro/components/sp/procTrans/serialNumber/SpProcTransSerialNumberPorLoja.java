/*
 * Turns the registered and cancelled items of a sale transaction into serial-number status updates
 * for one store, then stores them. processaTransacao rebuilds listaChavesSN from the transaction's
 * events in order, and cancelaItem resets entries already in that list. atualizaCadSNEstoque
 * writes every entry to the serial-number registry inside one database transaction, then forwards
 * the updated data to SpManutencaoDados. SpProcTransSerialNumber builds one instance per store
 * code and reuses it, so the list is instance state that is cleared at the start of every call.
 */
package com.fensaro.components.sp.procTrans.serialNumber;

import com.fensaro.components.sp.SpManutencaoDados;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.estoque.CadastroEstoque;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.parametrizacoes.ExcecaoTipoComponenteInvalido;
import com.fensaro.info.produtos.CadastroProdutoSerialNumber;
import com.fensaro.info.produtos.ChaveProdutoSerialNumber;
import com.fensaro.info.produtos.ProdutoSerialNumber;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemCancelado;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.dal.produtoSerialNumber.CADBancoProdutoSerialNumber;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;
import java.util.Vector;

/**
* Este é um Processador Adicional de acordo com o framework de tratamento de Extensoes do CSI.
*
* Tem como responsabilidade atualizar o Serial Number de acordo com as informacoes da transacao.
*
*/
public class SpProcTransSerialNumberPorLoja {
  /**
   * Database whose beginTransaction, commitTransaction and rollbackTransaction bracket the
   * registry updates in atualizaCadSNEstoque.
   */
  private CADBancoProdutoSerialNumber bancoSN;
  private CadastroProdutoSerialNumber cadProdSN;
  /**
   * Pending status changes for the transaction being processed, held as ChaveSNStatus entries in
   * event order; created lazily by getListaChavesSN and cleared by processaTransacao.
   */
  private Vector listaChavesSN;
  private SessaoComponente sessao;
  private CadastroEstoque cadEstoque;
  /***
   * Classe interna para defini o status do Serial Number.
   ***/
  private static class ChaveSNStatus {
    private ChaveProdutoSerialNumber chaveSN;
    /**
     * True when the item's own status is "processada" and false otherwise on the status-0 path;
     * status-2 entries always keep true.
     */
    private boolean itemAtivo;
    private String codExternoProd;
    /**
     * Transaction key recorded as the serial's using transaction; it is null for status-0 entries,
     * so atualizaCadSNEstoque passes null to the registry for them.
     */
    private ChaveTransacao chaveTrans;
    private CSIBigDecimal qtdItem;
    /**
     * Status written to the registry: 2 for an item sold in a non-cancelling transaction, 0
     * otherwise or after cancelaItem.
     */
    private byte statusSN;
    /**
     * The registering item's NSU, against which cancelaItem matches cancellations.
     */
    private String seqItem;

    public CSIBigDecimal getQtdItem() {
      return qtdItem;
    }

    public void setQtdItem(CSIBigDecimal newValue) {
      this.qtdItem = newValue;
    }

    public ChaveTransacao getChaveTrans() {
      return chaveTrans;
    }

    public void setChaveTrans(ChaveTransacao newValue) {
      this.chaveTrans = newValue;
    }

    public String getSeqItem() {
      return seqItem;
    }

    public ChaveProdutoSerialNumber getChaveSN() {
      return chaveSN;
    }

    public byte getStatusSN() {
      return statusSN;
    }

    public void setStatusSN(byte novoValor) {
      this.statusSN = novoValor;
    }

    public ChaveSNStatus(ChaveProdutoSerialNumber pChaveSN,
                         byte pStatusSN, String pSeqItem) {
      super();
      this.chaveSN = pChaveSN;
      this.setStatusSN(pStatusSN);
      this.seqItem = pSeqItem;
    }

    public String getCodExternoProd() {
      return codExternoProd;
    }

    public void setCodExternoProd(String newValue) {
      this.codExternoProd = newValue;
    }

    public boolean getItemAtivo() {
      return itemAtivo;
    }

    public void setItemAtivo(boolean newValue) {
      this.itemAtivo = newValue;
    }
  } //private class ChaveSNStatus

  /**
   * Lazily creates the list so every caller shares the same Vector for this processor.
   */
  private Vector getListaChavesSN() {
    if (this.listaChavesSN == null) {
      this.listaChavesSN = new Vector();
    }
    return this.listaChavesSN;
  }

  /***
   * Obtem a sessao do componente sp de ESN.
   *
   * @return uma sessao do componente.
   *
   */
  public SessaoComponente getSessao() {
    // Created on the first call only. If one of the three checked exceptions is thrown, the stack
    // trace is printed, the field stays null, null is returned, and the next call tries again.
    if (this.sessao == null) {
      try {
        this.sessao = new SessaoComponente("SN001",
                                           new ParametrosInternacionalizacao(),
                                           new com.fensaro.info.datas.Data(),
                                           "00");
      } catch (ExcecaoDataInvalida e) {
        e.printStackTrace();
      } catch (ExcecaoParametroInvalido e) {
        e.printStackTrace();
      } catch (ExcecaoTipoComponenteInvalido e) {
        e.printStackTrace();
      } //try
    } //if (this.sessao == null)

    return this.sessao;
  } //public SessaoComponente getSessao()

  /***
   * Obtem o componente de manutencao de dados do SV.
   *
   * @return referencia ao SpManutencaoDados.
   */
  private SpManutencaoDados getSpManutencaoDados() {
    // Looked up on every call rather than cached, so the instance used is always whatever
    // getInstancia currently returns.
    return SpManutencaoDados.getInstancia();
  }

  /***
   * Construtor.
   */
  public SpProcTransSerialNumberPorLoja(CADBancoProdutoSerialNumber pBancoSN,
                                        CadastroProdutoSerialNumber pCadProdSN,
                                        CadastroEstoque pCadEstoque) {
    super();

    this.bancoSN = pBancoSN;
    this.cadProdSN = pCadProdSN;
    this.cadEstoque = pCadEstoque;
  } //public SpProcTransSerialNumberPorLoja(...)

  /***
   * Atualiza o status do cadastro de Serial Number e envia os dados atualizados ao SpManutencaoDados.
   *
   */
  private void atualizaCadSNEstoque(boolean cancela) {
    // Updated records' data is collected here and forwarded only after commitTransaction returns,
    // so nothing is forwarded when a registry update or the commit throws.
    Vector lista = this.getListaChavesSN();
    Vector dados = new Vector();
    try {
      bancoSN.beginTransaction(7);

      for (int i = 0; i < lista.size(); i++) {
        ChaveSNStatus csns = (ChaveSNStatus) lista.elementAt(i);
        ChaveProdutoSerialNumber cpsn = null;
        try {
          cpsn = csns.getChaveSN();
          ProdutoSerialNumber psn = cadProdSN.busca(cpsn);
          psn.setStatusSerialNumber(csns.getStatusSN());
          psn.setTransUtilizadora(csns.getChaveTrans());

          cadProdSN.atualiza(psn);
          dados.add(psn.getDados());
        } catch (ExcecaoObjetoInexistente e) {
          CSIDebug.println("SpProcTransSerialNumberPorLoja: atualizaCadSNEstoque() : " +
                           "NAO FOI ENCONTRADO ESN PARA " + cpsn);
        }
      }

      bancoSN.commitTransaction();
      for (int i = 0; i < dados.size(); i++) {
        DadosGerais dado = (DadosGerais) dados.get(i);
        this.getSpManutencaoDados().insereEntradaComValidacao(dado,
            5,
            148,
            "",
            true,
            false);
      }
    } catch (Exception e) {
      // Any other exception, from the registry, the commit or the forwarding loop, triggers a
      // rollback attempt. Neither that exception nor a rollback failure is rethrown, so
      // processaTransacao returns normally.
      try {
        bancoSN.rollbackTransaction();
      } catch (Exception ex) {

      }
    }
  } //private void atualizaCadSNEstoque

  /***
   * Cancela um item que esta como INATIVO.
   *
   */
  private void cancelaItem(ItemCancelado item) {
    // Only entries added by earlier ItemRegistrado events can match, so a cancellation must follow
    // its item in the event order. The first entry whose seqItem equals the cancelled sequence is
    // reset to status 0, and the search stops there.
    Vector lista = this.getListaChavesSN();
    String seqItem = item.getItemCancelado();

    for (int i = 0; i < lista.size(); i++) {
      ChaveSNStatus csns = (ChaveSNStatus) lista.elementAt(i);
      if (csns.getSeqItem().equals(seqItem)) {
        csns.setStatusSN((byte) 0);

        break;
      }
    }

  } //private void cancelaItem(ItemRegistrado item)

  /**
   * Processa a Transacao.
   */
  public void processaTransacao(Transacao trans, Transacao transAuxiliar,
                                boolean cancela) throws Exception {
    System.out.println("\nSpProcTransSerialNumber->PROCESSA\n");

    if (trans instanceof TransacaoVenda) {

      //Numero de Serie.
      Vector listaChavesSN = this.getListaChavesSN();
      // Cleared first because the list is instance state reused across transactions; without this,
      // entries from a previous sale would be written again.
      listaChavesSN.clear();

      TransacaoVenda tv = (TransacaoVenda)trans;
      ConjuntoEventoTransacao cet = tv.getConjuntoEventoTransacoes();
      Enumeration enumeration = cet.elementos();
      int seq = 0;

      // A null enumeration skips both the loop and the registry update.
      if (enumeration != null){
        while ( enumeration.hasMoreElements() ) {
          EventoTransacao et = (EventoTransacao) enumeration.nextElement();
          CodGeral codProd = null;
          String codLoja = trans.getCodigoLoja();
          String serialNumber = null;
      		  if ( et instanceof ItemRegistrado ) {
      		  	ItemRegistrado ir = (ItemRegistrado)et;
      		  	String codExt = ir.getItem().getProduto().getCodigoExterno();
                 codProd = (CodGeral) ir.getItem().getProduto().getChave();

                 serialNumber = ir.getItem().getNumeroSerial().getChaveString();
      		  	ChaveProdutoSerialNumber cpsn = new ChaveProdutoSerialNumber(codProd, codLoja, serialNumber);
					ChaveTransacao chaveTrans = null;

      		  	byte status;
      		  	boolean itemAtivo=true;
					// Worked cases: cancela=false with item status "processada" gives status 2
					// with the transaction key. cancela=false with any other status, or
					// cancela=true, gives status 0 and no key, with itemAtivo recording whether
					// the item was "processada".
					if (!cancela && ir.getStatus().equals("processada")){
						status = 2;
						chaveTrans = (ChaveTransacao)trans.getChave();
					} else {
						if (((ItemRegistrado)et).getStatus().equals("processada")) {
                      itemAtivo=true;
                  	} else {
                      itemAtivo=false;
                  	}
						status = 0;
					}

					// The item's NSU becomes the entry's seqItem, the value cancelaItem later
					// matches.
					ChaveSNStatus csns = new ChaveSNStatus(cpsn, status, ir.getNsu());
					csns.setChaveTrans(chaveTrans);
					csns.setQtdItem(ir.getItem().getQuantidade());
					csns.setCodExternoProd(codExt);
					csns.setItemAtivo(itemAtivo);
					listaChavesSN.addElement(csns);
      		  	}else{
	      		  	// Cancelled items are applied only when the transaction itself is not being
	      		  	// cancelled; in a cancellation every registered item already receives status
	      		  	// 0.
	      		  	if (!cancela && et instanceof ItemCancelado){
	      		  		ItemCancelado ic = (ItemCancelado) et;

	      		  		//Nao importa o status de itens cancelados. Libera da mesma forma.
		      		  	this.cancelaItem(ic);
	      		  	}
      		  	}
  	        }

  	    	  // Registry work happens only when at least one registered item was found; a sale
  	    	  // with only cancellations or no items changes nothing.
  	    	  if (listaChavesSN.size()>0){
  	    	  	//Atualiza Cadastro-ESN.Estoque.
  	        	 atualizaCadSNEstoque(cancela);
            }
        }
    } //Venda
  } //processaTransacao

} //public class SpProcTransSerialNumberPorLoja
