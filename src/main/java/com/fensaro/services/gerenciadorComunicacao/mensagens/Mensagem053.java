/*
 * Builds the body of the MensagemRequisicao created with codes "0001" and "053" as one
 * concatenated string. Callers first set the order header fields and add ItemPedido objects to the
 * list from getColecaoItemPedido. montaCorpoMensagem then writes the header, the item count with
 * width 2, and one block per item. The width of the order number depends on the version reported
 * by the superclass. No value is validated here.
 */
package com.fensaro.services.gerenciadorComunicacao.mensagens;

import com.fensaro.util.StringUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * TERC. : 0001
 * Mensagem: 053
 * Requisição de informações de pedidos.
 */
public class Mensagem053 extends MensagemRequisicao {

	public Mensagem053() {
		super("0001", "053");
	}

	// Tipo pedido
	private final String tipoPedido = "1";

	//Data de Emissão
	private String dataEmissaoPedido = "";

	//Código do Estabelecimento
	private String codigoEstabelecimentoPedido = "";

	//Número do Pedido
	private String numeroPedido = "";

	//Tipo de venda
	private String tipoVenda = "";

	//Tipo da transacao
	private String tipoTransacao = "";

	//Código do Estabelecimento
	private String codigoEstabelecimentoCupom = "";

	//Número do Cupom
	private String numeroCupomPedido = "";

	//Lista de Itens
	private Collection colecaoItemPedido =  new ArrayList();

	public String getDataEmissaoPedido() {return dataEmissaoPedido;}
	public void setDataEmissaoPedido(String dataEmissaoPedido) {this.dataEmissaoPedido = dataEmissaoPedido;}
	public String getCodigoEstabelecimentoPedido() {return codigoEstabelecimentoPedido;}
	public void setCodigoEstabelecimentoPedido(String codigoEstabelecimentoPedido) {this.codigoEstabelecimentoPedido = codigoEstabelecimentoPedido;}
	public String getNumeroPedido() {return numeroPedido;}
	public void setNumeroPedido(String numeroPedido) {this.numeroPedido = numeroPedido;}
	public String getTipoVenda() {return tipoVenda;}
	public void setTipoVenda(String tipoVenda) {this.tipoVenda = tipoVenda;}
	public String getTipoTransacao() {return tipoTransacao;}
	public void setTipoTransacao(String tipoTransacao) {this.tipoTransacao = tipoTransacao;}
	public String getCodigoEstabelecimentoCupom() {return codigoEstabelecimentoCupom;}
	public void setCodigoEstabelecimentoCupom(String codigoEstabelecimentoCupom) {this.codigoEstabelecimentoCupom = codigoEstabelecimentoCupom;}
	public String getNumeroCupomPedido() {return numeroCupomPedido;}
	public void setNumeroCupomPedido(String numeroCupomPedido) {this.numeroCupomPedido = numeroCupomPedido;}
	/**
	 * Returns the field itself, not a copy, so adding to this list is how items reach
	 * montaCorpoMensagem. The list must hold only ItemPedido objects, or the cast in the loop
	 * throws ClassCastException.
	 */
	public Collection getColecaoItemPedido() {return colecaoItemPedido;}
	public void setColecaoItemPedido(Collection colecaoItemPedido) {this.colecaoItemPedido = colecaoItemPedido;}
	/**
	 * There is no setter, and the field is final "1", so the first field is always built from this
	 * constant.
	 */
	public String getTipoPedido() {return tipoPedido;}

	/**
	 * Non-static inner class, so each instance needs an enclosing message, e.g. msg.new
	 * ItemPedido(). Its fields follow the order of the per-item block.
	 */
	public class ItemPedido{
		private String numeroCupom = "";
		private String serieCupom  = "";
		private String codigoArtigo = "";
		private String codigoCor = "";
		private String codigoTamanho = "";
		/**
		 * Fixed at "0" with no setter, and appended without padding, so every item block has this
		 * one character between tamanho and contrato.
		 */
		private final String codigoSortimento = "0";
		private String numeroContrato = "";
		private String numeroGarantia = "";

		public String getNumeroCupom() {return numeroCupom;}
		public void setNumeroCupom(String numeroCupom) {this.numeroCupom = numeroCupom;}
		public String getSerieCupom() {return serieCupom;}
		public void setSerieCupom(String serieCupom) {this.serieCupom = serieCupom;}
		public String getCodigoArtigo() {return codigoArtigo;}
		public void setCodigoArtigo(String codigoArtigo) {this.codigoArtigo = codigoArtigo;}
		public String getCodigoCor() {return codigoCor;}
		public void setCodigoCor(String codigoCor) {this.codigoCor = codigoCor;}
		public String getCodigoTamanho() {return codigoTamanho;}
		public void setCodigoTamanho(String codigoTamanho) {this.codigoTamanho = codigoTamanho;}
		public String getCodigoSortimento() {return codigoSortimento;}
		public String getNumeroContrato() {return numeroContrato;}
		public void setNumeroContrato(String numeroContrato) {this.numeroContrato = numeroContrato;}
		public String getNumeroGarantia() {return numeroGarantia;}
		public void setNumeroGarantia(String numeroGarantia) {this.numeroGarantia = numeroGarantia;}
	}
	
	/**
	 * The order of the appends is the wire layout. Header widths are 1, 8, 4, then 10 or 6, then
	 * raw tipoVenda and tipoTransacao, then 4, 6 and count 2. Each item uses 6, 3, 6, 2, 2, raw 1,
	 * 9 and 15, which is 44. If the helpers return exact widths and both raw fields have one
	 * character, version "0002" gives a 37-character header.
	 */
	public String montaCorpoMensagem() {
		StringBuffer resposta = new StringBuffer();

		//Identificador do tipo de pedido
		resposta.append(StringUtil.completeStringZERO(getTipoPedido(), 1));
		
		//Data de Emissão
		resposta.append(StringUtil.completeStringZERO(getDataEmissaoPedido(), 8));

		//Código do Estabelecimento
		resposta.append(StringUtil.completeStringZERO(getCodigoEstabelecimentoPedido(), 4));

		//Número do Pedido
		if (getVersaoMensagem().equals("0002")){
			// Version "0002" selects width 10 for the order number; any other version string falls
			// to width 6, making the header 33.
			resposta.append(StringUtil.completeStringZERO(getNumeroPedido(), 10));
		}else{
			resposta.append(StringUtil.completeStringZERO(getNumeroPedido(), 6));
		}
		//Tipo Venda
		resposta.append(getTipoVenda());

		//Tipo Transação
		resposta.append(getTipoTransacao());

		//Código do Estabelecimento
		resposta.append(StringUtil.completeStringZERO(getCodigoEstabelecimentoCupom(), 4));

		//Número do Cupom
		resposta.append(StringUtil.completeStringZERO(getNumeroCupomPedido(), 6));

		//Lista de Itens
		resposta.append(StringUtil.completeNumberZERO(getColecaoItemPedido().size(), 2));

		// Walks the list in iteration order, which is insertion order for the default ArrayList.
		// An empty list writes only the count field.
		for (Iterator iterator = getColecaoItemPedido().iterator(); iterator.hasNext();) {
			ItemPedido itemPedido = (ItemPedido) iterator.next();

			//Número do Cupom
			resposta.append(StringUtil.completeStringZERO(itemPedido.getNumeroCupom(), 6));

			//Série do Cupom
			resposta.append(StringUtil.completeStringCHAR(itemPedido.getSerieCupom(), 3));

			//Código do Artigo
			resposta.append(StringUtil.completeStringZERO(itemPedido.getCodigoArtigo(), 6));

			//Código da Cor
			resposta.append(StringUtil.completeStringZERO(itemPedido.getCodigoCor(), 2));

			//Código do Tamanho
			resposta.append(StringUtil.completeStringZERO(itemPedido.getCodigoTamanho(), 2));

			//Código do Sortimento
			resposta.append(itemPedido.getCodigoSortimento());

			//Número do Contrato
			resposta.append(StringUtil.completeStringZERO(itemPedido.getNumeroContrato(), 9));

			//Número da Guarantia extendida
			resposta.append(StringUtil.completeStringZERO(itemPedido.getNumeroGarantia(), 15));
		}

		// Example: version "0002" with one item gives 37 + 44 = 81 characters under the
		// assumptions above.
		return resposta.toString();
	}
}
