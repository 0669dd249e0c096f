/*
 * Describes the 26 persistent fields of DadosPedidoVenda to the com.odi library by field name and
 * declared class name. It also builds empty instances and resolves the described class on request.
 */
package com.fensaro.info.pedido;

public final class DadosPedidoVendaClassInfo extends com.odi.ClassInfo {
	
	/**
	 * Sized for exactly 26 entries. Index i describes the field that DadosPedidoVenda reads and
	 * writes in slot i + 1. For example, fields[0] is numeroPedido in slot 1.
	 */
	private static com.odi.Field[] fields =new com.odi.Field[26];
	static
	{
		// Names and types are plain strings checked only when the program runs. A renamed field or
		// moved type must be updated here by hand, in the same position as its slot.
		fields[0] = com.odi.Field.createClass("numeroPedido","com.fensaro.info.tiposGerais.DadoLong");
		fields[1] = com.odi.Field.createClass("status","com.fensaro.info.tiposGerais.DadoString");
		fields[2] = com.odi.Field.createClass("numeroComponente","com.fensaro.info.tiposGerais.DadoString");
		fields[3] = com.odi.Field.createClass("codigoLoja","com.fensaro.info.tiposGerais.DadoString");
		fields[4] = com.odi.Field.createClass("data","com.fensaro.info.tiposGerais.DadoData");
		fields[5] = com.odi.Field.createClass("operador","com.fensaro.info.tiposGerais.DadoChaveString");
		fields[6] = com.odi.Field.createClass("nomeOperador","com.fensaro.info.tiposGerais.DadoString");
		fields[7] = com.odi.Field.createClass("motivo","com.fensaro.info.pedido.motivoCancelamento.DadoMotivoCancelamentoTransacao");
		fields[8] = com.odi.Field.createClass("entregaParcial","com.fensaro.info.tiposGerais.DadoBoolean");
		fields[9] = com.odi.Field.createClass("dataLiberacaoCredito","com.fensaro.info.tiposGerais.DadoData");
		fields[10] = com.odi.Field.createClass("dataLiberacaoCheque","com.fensaro.info.tiposGerais.DadoData");
		fields[11] = com.odi.Field.createClass("nomeCliente","com.fensaro.info.tiposGerais.DadoString");
		fields[12] = com.odi.Field.createClass("permiteVendedoreDiversos","com.fensaro.info.tiposGerais.DadoBoolean");
		fields[13] = com.odi.Field.createClass("itensProduto","com.fensaro.info.pedido.DadoInfoItemProdutos");
		fields[14] = com.odi.Field.createClass("clientePedido","com.fensaro.info.clientes.DadoClienteTransacao");
		fields[15] = com.odi.Field.createClass("usuarioUltimaAlteracao","com.fensaro.info.identificacoes.DadoCodigoInterno");
		fields[16] = com.odi.Field.createClass("liberadorCredito","com.fensaro.info.identificacoes.DadoCodigoInterno");
		fields[17] = com.odi.Field.createClass("liberadorCheque","com.fensaro.info.identificacoes.DadoCodigoInterno");
		fields[18] = com.odi.Field.createClass("pagamentos","com.fensaro.info.tiposGerais.DadoVetor");
		fields[19] = com.odi.Field.createClass("tipoDesconto","com.fensaro.info.tiposGerais.DadoInt");
		fields[20] = com.odi.Field.createClass("desconto","com.fensaro.info.tiposGerais.DadoCSIBigDecimal");
		fields[21] = com.odi.Field.createClass("recAPrazo","com.fensaro.info.recebimentos.DadoRecebimentoAPrazo");
		fields[22] = com.odi.Field.createClass("tipoVenda","com.fensaro.info.tiposGerais.DadoByte");
		fields[23] = com.odi.Field.createClass("dataUltimaAlteracaoPedido","com.fensaro.info.tiposGerais.DadoData");
		fields[24] = com.odi.Field.createClass("informacoesCreditoCliente","com.fensaro.info.informacoesCredito.DadosInformacoesCreditoCliente");
		fields[25] = com.odi.Field.createClass("observacao","com.fensaro.info.tiposGerais.DadoString");
	}
	public com.odi.IPersistent create()
	{
	  // Uses the ClassInfo constructor of DadosPedidoVenda, so the new object starts with null
	  // fields and gets its values through initializeContents.
	  return new DadosPedidoVenda(this);
	}
	public Class getClassDescriptor() throws ClassNotFoundException
	{
	  // Resolves the class by name and throws ClassNotFoundException if that name does not match a
	  // loadable class.
	  return Class.forName("com.fensaro.info.pedido.DadosPedidoVenda");
	}
	public com.odi.Field[] getFields()
	{
	  // Returns the same static array on every call.
	  return fields;
	}
}
