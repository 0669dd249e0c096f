package com.fensaro.info.transacoes.venda;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ConjuntoString;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.services.exceptions.ExcecaoConjuntoInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Transação de venda que guarda os pedidos processados nela (os números dos pedidos, como
 * String). Os dados de transferência são os de DadosTransVendaComPedido; MontaTransVendaComPedido
 * a monta e altera a partir deles.
 */
public class TransVendaComPedido extends TransacaoVenda {

	/**
	 * Constante de exceção, para ser utilizada quando a lista de pedidos é nula.
	 */
	public static final String PEDIDOS_INVALIDOS = "PEDIDOS_INVALIDOS";

	/**
	 * Lista dos pedidos que a transação processou.
	 */
	private ConjuntoString pedidosProcessados;

	static final long serialVersionUID = -2404386157032761329L;

	protected TransVendaComPedido() {
		super();
	}

	/**
	 * Construtor da transação de venda, sem pedidos (a lista fica nula até ser atribuída).
	 */
	public TransVendaComPedido(int numero, String numeroPDV, Data data, Chave operador, String loja)
		throws ExcecaoStringInvalido, ExcecaoDataInvalida {
		super(numero, numeroPDV, data, operador, loja);
	}

	/**
	 * Construtor da transação de venda com os pedidos processados, que não podem ser nulos.
	 */
	public TransVendaComPedido(int numero, String numeroPDV, Data data, Chave operador,
		ConjuntoString pedidos, String loja)
		throws ExcecaoStringInvalido, ExcecaoDataInvalida, ExcecaoConjuntoInvalido {
		super(numero, numeroPDV, data, operador, loja);
		setPedidosProcessados(pedidos);
	}

	/**
	 * Retorna os pedidos processados na transação.
	 */
	public ConjuntoString getPedidosProcessados() {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		return pedidosProcessados;
	}

	/**
	 * Atribui a lista de pedidos processados na transação. Não pode ser nula; vazia, a venda fica
	 * sem pedidos (MontaTransVendaComPedido monta um conjunto vazio de um vetor vazio).
	 */
	public void setPedidosProcessados(ConjuntoString pedidos) throws ExcecaoConjuntoInvalido {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		if (pedidos == null) {
			throw new ExcecaoConjuntoInvalido(PEDIDOS_INVALIDOS);
		}
		if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		pedidosProcessados = pedidos;
	}

	/**
	 * Retira da transação os pedidos processados (a venda não os conclui mais): a lista fica vazia.
	 */
	public void excluiPedidosProcessados() {
		if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		pedidosProcessados = new ConjuntoString();
	}

	protected DadosTransacaoVenda criaDados() {
		return new DadosTransVendaComPedido();
	}

	/**
	 * Os dados da venda (DadosTransVendaComPedido), com os pedidos processados num vetor de
	 * DadoOpcaoVetorString; sem pedidos o campo fica nulo (quem lê os dados toma o primeiro pedido
	 * do vetor).
	 */
	public DadosGerais getDados() {
		DadosTransVendaComPedido dados = (DadosTransVendaComPedido) super.getDados();
		if (getPedidosProcessados() != null && getPedidosProcessados().tamanho() > 0) {
			Vector vetorPedidos = new Vector();
			for (Enumeration e = getPedidosProcessados().elementos(); e.hasMoreElements();) {
				DadoOpcaoVetorString pedido = new DadoOpcaoVetorString();
				pedido.setValor((String) e.nextElement());
				vetorPedidos.add(pedido);
			}
			DadoVetor dadoPedidos = new DadoVetor();
			dadoPedidos.setValor(vetorPedidos);
			dados.setPedidosProcessados(dadoPedidos);
		}
		return dados;
	}

	static ClassInfo myOdiClassInfoInstance =
		ClassInfo.get("com.fensaro.info.transacoes.venda.TransVendaComPedido");

	public void initializeContents(GenericObject object) {
		pedidosProcessados = (ConjuntoString) object.getClassField(1, myOdiClassInfoInstance);
		super.initializeContents(object);
	}

	public void flushContents(GenericObject object) {
		object.setClassField(1, pedidosProcessados, myOdiClassInfoInstance);
		super.flushContents(object);
	}

	public void clearContents() {
		pedidosProcessados = null;
		super.clearContents();
	}

	public TransVendaComPedido(ClassInfo info) {
		super(info);
	}
}
