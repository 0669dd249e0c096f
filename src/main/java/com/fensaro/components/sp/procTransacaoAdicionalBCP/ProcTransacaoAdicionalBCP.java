package com.fensaro.components.sp.procTransacaoAdicionalBCP;

import com.fensaro.components.sp.SpManutencaoDados;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.estoque.CadastroEstoque;
import com.fensaro.info.estoque.Estoque;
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
 * Processa os numeros Seriais (ESN) dos itens de uma transacao de venda de uma loja, atualizando o status
 * de cada numero Serial e o estoque de acordo com todos os ESNs da transacao.
 */
public class ProcTransacaoAdicionalBCP  {

	private CADBancoProdutoSerialNumber bancoSN;
	private CadastroProdutoSerialNumber cadProdSN;
	
	//lista que mantem a relacao entre ESN e item pois pode ter 2 itens com o mesmo SN.
	private Vector listaChavesSN;
	private SessaoComponente sessao;
	private CadastroEstoque cadEstoque;
	
	//classe auxiliar para poder guardar dados temporariamente de todos os SN.
	private static class ChaveSNStatus{
		//chave do ESN
		private ChaveProdutoSerialNumber chaveSN;
		private boolean itemAtivo;
		//codigo externo do produto
		private String codExternoProd;
		//chave da trasacao que esta sendo process atualmente
		private ChaveTransacao chaveTrans;
		//codigo sequencial do item
		private String seqItem;
		//status do SN
		private byte statusSN;
		//quantidade item
		private CSIBigDecimal qtdItem;
		
		/**
		 * @return Retorna o campo qtdItem.
		 */
		public CSIBigDecimal getQtdItem() {
			return qtdItem;
		}
		/**
		 * @param newValue O campo qtdItem a ser atualizado.
		 */
		public void setQtdItem(CSIBigDecimal newValue) {
			this.qtdItem = newValue;
		}
		
		
		
		/**
		 * @return Retorna o campo chaveTrans.
		 */
		public ChaveTransacao getChaveTrans() {
			return chaveTrans;
		}
		/**
		 * @param newValue O campo chaveTrans a ser atualizado.
		 */
		public void setChaveTrans(ChaveTransacao newValue) {
			this.chaveTrans = newValue;
		}
		/**
		 * @return Retorna o campo seqItem.
		 */
		public String getSeqItem() {
			return seqItem;
		}
		/**
		 * @return Retorna o campo chaveSN.
		 */
		public ChaveProdutoSerialNumber getChaveSN() {
			return chaveSN;
		}
		/**
		 * @return Retorna o campo statusSN.
		 */
		public byte getStatusSN() {
			return statusSN;
		}
		/**
		 * @param novoValor O campo statusSN a ser atualizado.
		 */
		public void setStatusSN(byte novoValor) {
			this.statusSN = novoValor;
		}
		/**
		 * Construtor 
		 */
		public ChaveSNStatus (ChaveProdutoSerialNumber pChaveSN, byte pStatusSN, String pSeqItem){
			this.chaveSN = pChaveSN;
			this.setStatusSN(pStatusSN);
			seqItem = pSeqItem;
		}

		/**
		 * @return Retorna o campo codExternoProd.
		 */
		public String getCodExternoProd() {
			return codExternoProd;
		}
		/**
		 * @param newValue O campo codExternoProd a ser atualizado.
		 */
		public void setCodExternoProd(String newValue) {
			this.codExternoProd = newValue;
		}

		
		/**
		 * @return Retorna o campo itemAtivo.
		 */
		public boolean getItemAtivo() {
			return itemAtivo;
		}
		
		/**
		 * @param newValue O campo itemAtivo a ser atualizado.
		 */
		public void setItemAtivo(boolean newValue) {
			this.itemAtivo = newValue;
		}
	}
	
	/**
	 * Retorna a lista de numeros Seriais da transacao atual, criando-a se necessario.
	 */
	private Vector getListaChavesSN(){
		if (listaChavesSN == null){
			listaChavesSN = new Vector();
		}
		return listaChavesSN;
	}
	
	/**
	 * Processa os numeros Seriais de uma transacao de venda.
	 */
	public void processaTransacao(Transacao trans, boolean cancela) throws Exception {
		//se for uma transacao de venda
		if (trans instanceof TransacaoVenda) {
			ChaveSNStatus csns;
			// The list is reused per store and cleared per transaction, so processing is not
			// reentrant for the same store.
			Vector listaChavesSN = getListaChavesSN();
			//limpa a lista para proxima transacao
			listaChavesSN.clear();
			TransacaoVenda tv = (TransacaoVenda)trans;
			ConjuntoEventoTransacao cet = tv.getConjuntoEventoTransacoes();
			Enumeration enumeration = cet.elementos();
			int seq = 0;
			// Events are read in order; an ItemCancelado can only mark a serial already added by
			// an earlier ItemRegistrado.
			if(enumeration != null){
				while(enumeration.hasMoreElements()){
					EventoTransacao et = (EventoTransacao)enumeration.nextElement();
					CodGeral codProd = null;
					String codLoja = trans.getCodigoLoja();
					String serialNumber = null;
					//se for de adicao de item
					if (et instanceof ItemRegistrado){
						byte status;
						ItemRegistrado ir = (ItemRegistrado)et;
						String codExt = ir.getItem().getProduto().getCodigoExterno();
						codProd = (CodGeral)ir.getItem().getProduto().getChave();
						// Every registered item is assumed to carry a serial number and a product
						// key.
						serialNumber = ir.getItem().getNumeroSerial().getChaveString();
						ChaveProdutoSerialNumber cpsn = new ChaveProdutoSerialNumber(codProd, codLoja, serialNumber);
						ChaveTransacao chaveTrans = null;
						
						//indica se o item esta ativo ou nao
						boolean itemAtivo = true;
						// se nao for um cancelamento e sim um processamento
						if(!cancela && ir.getStatus().equals("processada")){
							//marca o status para que seja atualizado para em uso
							status = 2;
							// pega a chave que fez a utilizacao
							chaveTrans = (ChaveTransacao) trans.getChave();
						// se for um cancelamento ou o item nao estiver processado
						}else{
							//verifica se o item estava cancelado ou nao
							if (ir.getStatus().equals("processada")){
								// On a cancellation, itemAtivo records whether the item was still
								// processed, so only such items return stock below.
								itemAtivo = true;
							}else{
								itemAtivo = false;
							}
							//marca o status para que seja atualizado livre
							status = 0;
						}
						
						//cria a estrutura de dados intermediaria para envio.
						csns = new ChaveSNStatus(cpsn, status, ir.getNsu());
						// chaveTrans stays null for freed serials, which clears the using
						// transaction on the record.
						csns.setChaveTrans(chaveTrans);
						//guarda a quantidade do item.
						csns.setQtdItem(ir.getItem().getQuantidade());
						//codigo do item
						csns.setCodExternoProd(codExt);
						//marca se o item estava ativo ou nao
						csns.setItemAtivo(itemAtivo);
						
						//adiciona o item a lista de SNs.
						listaChavesSN.addElement(csns);
					}
					else
						//Se estiver cancelando alguns dos itens
						if (!cancela && (et instanceof ItemCancelado)){
							// Only outside a full cancellation; on cancela every item is already
							// freed with status 0.
							ItemCancelado ic = (ItemCancelado)et;
							//marca o item como cancelado na lista de SNs
							cancelaItem(ic);
						}
				}
				//atualiza o db.
				if (listaChavesSN.size() > 0)
					atualizaCadSNEstoque(cancela);
			}
		}
	}
	
	/**
	 * Retorna a sessao
	 * @return SessaoComponente
	 */
	public SessaoComponente getSessao() {
		if (sessao == null) {
			try {
				// Creation errors are only printed, so this can return null and retry on the next
				// call.
				sessao = new SessaoComponente("SN001", new ParametrosInternacionalizacao(), new Data(), "00");
			} catch (ExcecaoDataInvalida e) {
				e.printStackTrace();
			} catch (ExcecaoParametroInvalido e) {
				e.printStackTrace();
			} catch (ExcecaoTipoComponenteInvalido e) {
				e.printStackTrace();
			}
		}
		return sessao;
	}
	
	/**
	 * @return getSpManutencaoDados
	 */
	private SpManutencaoDados getSpManutencaoDados() {
		return SpManutencaoDados.getInstancia();
	}

	/**
	 * Construtor 
	 */
	public ProcTransacaoAdicionalBCP(CADBancoProdutoSerialNumber pBancoSN, CadastroProdutoSerialNumber pCadProdSN, CadastroEstoque pCadEstoque){
		bancoSN = pBancoSN;
		cadProdSN = pCadProdSN;
		cadEstoque = pCadEstoque;
	}

	/**
	 * Atualiza o status dos numeros Seriais e o estoque dos itens da transacao atual numa transacao de banco,
	 * gravando o historico dos numeros Seriais apos o commit.
	 */
	private void atualizaCadSNEstoque(boolean cancela){
		ProdutoSerialNumber psn;
		Vector lista = getListaChavesSN();
		Vector dados = new Vector();
		ChaveSNStatus csns;
		try {
			// All serial and stock updates of one transaction share this database transaction; any
			// exception that escapes rolls back the whole set.
			bancoSN.beginTransaction(7);
			for (int i = 0; i < lista.size(); i++){
				csns = (ChaveSNStatus)lista.elementAt(i);
		        ChaveProdutoSerialNumber cpsn = null;
		        try{
					cpsn = csns.getChaveSN();
					// A missing serial is logged and skipped, but its stock is still adjusted
					// below.
					psn = cadProdSN.busca(cpsn);
					psn.setStatusSerialNumber(csns.getStatusSN());
					psn.setTransUtilizadora(csns.getChaveTrans());
					cadProdSN.atualiza(psn);
					// History is collected now and written only after commit, so a rollback never
					// leaves history entries.
					dados.add(psn.getDados());
				}catch(ExcecaoObjetoInexistente e){
					CSIDebug.println("ProcTransacaoAdicionalBCP : atualizaCadSNEstoque() : NAO FOI ENCONTRADO ESN PARA " + cpsn);
				}
				try{
					if (csns.getChaveSN()!=null){
						Estoque estoque = cadEstoque.busca(Estoque.montaChave(csns.getCodExternoProd(), csns.getChaveSN().getCodLoja()));
						
						// Example for status 2 with reserved 1, stock 5, item 3: reserved becomes
						// 0 and stock 2; with stock 2 it becomes 0 rather than negative.
						CSIBigDecimal qtdRes  = estoque.getQuantidadeReservado();
						CSIBigDecimal qtdDisp = estoque.getQuantidadeEstoque();
						CSIBigDecimal qtdItem = csns.getQtdItem();
						
						//se o SN foi marcado como em uso
						if (csns.getStatusSN() == 2){
							//se houver reservado
							if (qtdItem.lesserOrEquals(qtdRes)){
								//diminui do estoque
								estoque.diminuirQuantidadeReservado(csns.getQtdItem());
							//se a quantidade for maior q o reservado
							}else{
								//"zera" a quantidade reservada
								estoque.setQuantidadeReservado(CSIBigDecimal.getZero());
								//se for maior q o disponivel
								if (qtdDisp.lesser(qtdItem)){
									//"zera" o estoque tbm.
									estoque.setQuantidadeEstoque(CSIBigDecimal.getZero());
								}else{
									//baixa do estoque
									estoque.diminuirQuantidadeEstoque(qtdItem);
								}
							}
						//se nao for um cancelamento
						}else if(!cancela){
							//se a quantidade para tirar for menor ou igual a reservada.
							if (qtdItem.lesserOrEquals(qtdRes)){
								//desfaz a reserva
								estoque.diminuirQuantidadeReservado(csns.getQtdItem());
								//e devolve ao estoque.
								estoque.aumentarQuantidadeEstoque(csns.getQtdItem());
							//se for maior que o reservado.
							}else{
								//zera o reservado
								estoque.setQuantidadeReservado(CSIBigDecimal.getZero());
							}
							
						}
						//se for um cancelamento E o item estiver ativo
						else if (csns.getItemAtivo()){
							//devolve para o estoque
							estoque.aumentarQuantidadeEstoque(csns.getQtdItem());
						}
						//atualiza o cadastro de estoque
						cadEstoque.atualiza(estoque);
					}else{
						CSIDebug.println("ProcTransacaoAdicionalBCP : atualizaCadSNEstoque() : CHAVE LOJA E PRODUTO NULL, NAO FOI ATUALIZADO ESTOQUE");
					}
				}catch (ExcecaoObjetoInexistente e){
					if (csns.getChaveSN()!=null) {
						CSIDebug.println("ProcTransacaoAdicionalBCP : atualizaCadSNEstoque() : NAO FOI ENCONTRADO ESTOQUE PARA " + csns.getChaveSN().getCodLoja() + "," + csns.getChaveSN().getCodProduto());	
					}else{
						CSIDebug.println("ProcTransacaoAdicionalBCP : atualizaCadSNEstoque() : CHAVE LOJA E PRODUTO NULL, NAO FOI ENCONTRADO ESTOQUE");
					}
				}
			}
			//efetiva a transacao
			bancoSN.commitTransaction();
			//atualiza o historico
			for (int i = 0; i < dados.size(); i++){
				DadosGerais dado = (DadosGerais)dados.get(i);
				// A failure here reaches the outer catch after commit, so the rollback has nothing
				// to undo and remaining entries are lost.
				getSpManutencaoDados().insereEntradaComValidacao(dado, 5, 148, "", true, false);					
			}
		} catch (Exception e1) {
			try {
				// Errors are swallowed: the caller is never told the update failed.
				bancoSN.rollbackTransaction();
			} catch (Exception e2) {
			}
		}
	}
	/**
	 * Marca o item como livre na lista de SNs pelo codigo sequencial
	 * @param item
	 * 		Item a ser cancelado.
	 */
	private void cancelaItem(ItemCancelado item){
		Vector lista = getListaChavesSN();
		ChaveSNStatus csns;
		//pega o numero sequencial do item a ser cancelado.
		String seqItem = item.getItemCancelado();
		//varre toda a lista em busca do item
		for (int i = 0; i < lista.size(); i++){
			csns = (ChaveSNStatus)lista.elementAt(i);
			//se for equals, entao set o status como livre.
			if (csns.getSeqItem().equals(seqItem)){
				csns.setStatusSN((byte)0);
				break;
			}
		}
	}
}
