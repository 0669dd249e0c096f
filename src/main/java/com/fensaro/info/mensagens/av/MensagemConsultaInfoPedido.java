/*
 * Order information query. It carries a query parameter and, optionally, a vendedor value, and is
 * tagged MSG_CONSULTA_INFO_PEDIDOS.
 */
package com.fensaro.info.mensagens.av;

public class MensagemConsultaInfoPedido extends MensagemRequisicaoInfoPedidos {

	private String parametroConsulta;
	private String vendedor;
	private static final long serialVersionUID	= 4192455319425998472L;

	/**
	 * The one-argument form leaves vendedor null.
	 */
	public MensagemConsultaInfoPedido(String parametroConsulta) {
	    tipoMensagem = MSG_CONSULTA_INFO_PEDIDOS;
	
		setParametroConsulta(parametroConsulta);
	}

	/**
	 * Both constructors set the type tag first; the setters only store the values.
	 */
	public MensagemConsultaInfoPedido(String parametroConsulta, String vendedor) {
	    tipoMensagem = MSG_CONSULTA_INFO_PEDIDOS;
	
		setParametroConsulta(parametroConsulta);
		setVendedor(vendedor);
	}

	public String getParametroConsulta() {
		return parametroConsulta;
	}

	public String getVendedor() {
		return vendedor;
	}

	public void setParametroConsulta(String newParametroConsulta) {
		parametroConsulta = newParametroConsulta;
	}


	public void setVendedor(String newVendedor) {
		vendedor = newVendedor;
	}

}
