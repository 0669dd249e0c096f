package com.fensaro.components.cmos.pos;

import java.io.Serializable;

/**
 * The customer's telephone as the PDV keeps it; the telephone screen (TelaSolicitaTelefoneCliente)
 * shows it, without spaces, as the number to confirm.
 */
public class DadosInfoTelefoneCliente implements Serializable {

	private String telefone;

	public DadosInfoTelefoneCliente(String telefone)
	{
		super();
		this.telefone = telefone;
	}

	public String getTelefone()
	{
		return telefone;
	}
}
