/*
 * Lists the persistent fields of PedidoVenda for ObjectStore and gives each one a kind: long,
 * string, boolean, int, byte, or a class named by its full name. It also creates PedidoVenda
 * instances through the ClassInfo constructor.
 */
package com.fensaro.info.pedido;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class PedidoVendaClassInfo extends ClassInfo {
	/**
	 * An entry's position in this array is its index for GenericObject access, as PedidoRDM shows
	 * with its own list. New fields therefore belong at the end, and existing entries keep their
	 * place. Several dates share the Data class, while dataEmissao is stored as a plain string.
	 */
	private static Field[] fields = {
			Field.createLong("numeroPedido"),
			Field.createString("status"),
			Field.createString("numeroComponente"),
			Field.createString("codigoLoja"),
			Field.createClass("data",
					"com.fensaro.info.datas.Data"),
			Field.createClass("operador",
			"com.fensaro.info.tiposGerais.ChaveString"),
			Field.createString("nomeOperador"),
			Field.createClass("motivo",
			"com.fensaro.info.pedido.motivoCancelamento.MotivoCancelamentoTransacao"),
			Field.createBoolean("entregaParcial"),
			Field.createClass("dataLiberacaoCredito",
					"com.fensaro.info.datas.Data"),
			Field.createClass("dataLiberacaoCheque",
					"com.fensaro.info.datas.Data"),
			Field.createClass("dataUltimaAlteracaoPedido","com.fensaro.info.datas.Data"),
			Field.createString("nomeCliente"),
			Field.createBoolean("permiteVendedoreDiversos"),
			Field.createClass("itensProduto", "com.fensaro.info.pedido.InfoItemProdutos"),
			Field.createClass("clientePedido",
			"com.fensaro.info.clientes.ClienteTransacao"),
			Field.createClass("usuarioUltimaAlteracao",
			"com.fensaro.info.identificacoes.CodigoInterno"),
			Field.createClass("liberadorCredito",
			"com.fensaro.info.identificacoes.CodigoInterno"),
			Field.createClass("liberadorCheque",
			"com.fensaro.info.identificacoes.CodigoInterno"),
			Field.createClass("pagamentos",
			"com.fensaro.info.pedido.ConjuntoPagamentoPedido"),
			Field.createInt("tipoDesconto"),
			Field.createClass("desconto",
					"com.fensaro.util.CSIBigDecimal"),
			Field.createClass("recAPrazo",
					"com.fensaro.info.recebimentos.RecebimentoAPrazo"),
			Field.createByte("tipoVenda"),
			Field.createString("numeroNfe"),
			Field.createString("serie"),
			Field.createString("dataEmissao"),			
			Field.createClass("informacoesCreditoCliente", "com.fensaro.info.informacoesCredito.InformacoesCreditoCliente"),
			Field.createInt("sequencial")
			};
				
	/**
	 * Returns a PedidoVenda tied to this ClassInfo, whose contents initializeContents then fills
	 * from a GenericObject.
	 */
	public IPersistent create() {
		return new PedidoVenda(this);
	}

	/**
	 * Throws ClassNotFoundException when the named class cannot be loaded. The name must match the
	 * class that create builds.
	 */
	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.pedido.PedidoVenda");
	}

	public Field[] getFields() {
		return fields;
	}
}
