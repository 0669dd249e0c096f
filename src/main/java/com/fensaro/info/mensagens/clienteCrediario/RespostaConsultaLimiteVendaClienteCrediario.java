/*
 * Reply to a sales-limit query holding an on/off limit value, customer data and a Vector of
 * balance entries. No constructor is declared, so only the implicit default one exists, and all
 * three fields start null until their setters run.
 */
package com.fensaro.info.mensagens.clienteCrediario;

import com.fensaro.components.cmos.pos.DadosClienteCrediario;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.util.CSIBigDecimal;

import java.util.Vector;

public class RespostaConsultaLimiteVendaClienteCrediario implements Mensagem{

	private static final long serialVersionUID = 3906933365558096689L;
	
	private CSIBigDecimal valorLimiteOnOff;

	private DadosClienteCrediario dadosClienteCrediario;
	
	/**
	 * Raw Vector, so element types are not checked at compile time and callers must cast what they
	 * read from it.
	 */
	private Vector infoSaldosCliente;

	public CSIBigDecimal getValorLimiteOnOff() {
		return valorLimiteOnOff;
	}
	
	public void setValorLimiteOnOff(CSIBigDecimal novoValor) {
		this.valorLimiteOnOff = novoValor;
	}

	/**
	 * @return Returns the dadosClienteCrediario.
	 */
	public DadosClienteCrediario getDadosClienteCrediario() {
		return dadosClienteCrediario;
	}

	/**
	 * @param dadosClienteCrediario The dadosClienteCrediario to set.
	 */
	public void setDadosClienteCrediario(
			DadosClienteCrediario dadosClienteCrediario) {
		this.dadosClienteCrediario = dadosClienteCrediario;
	}

	/**
	 * @return Returns the infoSaldosCliente.
	 */
	public Vector getInfoSaldosCliente() {
		// Returns the field exactly as stored by the setter.
		return infoSaldosCliente;
	}

	/**
	 * @param infoSaldosCliente The infoSaldosCliente to set.
	 */
	public void setInfoSaldosCliente(Vector infoSaldosCliente) {
		this.infoSaldosCliente = infoSaldosCliente;
	}
	
}
