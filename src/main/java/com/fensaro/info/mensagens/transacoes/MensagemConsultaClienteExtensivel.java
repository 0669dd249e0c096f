/*
 * Request for looking up a customer either by CPF/CNPJ alone or by RG plus a date. Each field is
 * guarded by a setter that throws ExcecaoDadoInvalido on null. A constructor fills only the fields
 * of its own lookup form, and the no-argument constructor leaves all three null.
 */
package com.fensaro.info.mensagens.transacoes;

import com.fensaro.info.datas.Data;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;

public class MensagemConsultaClienteExtensivel
	implements Mensagem {
	/**
	 * Shares its value with the other client-query messages; serialization still tells the classes
	 * apart by their names.
	 */
	private static final long serialVersionUID = -2500936084645201176L;
	private String cpfCnpj;
	private String rg;
	private Data data;
	
		
public MensagemConsultaClienteExtensivel () {
	super();
}

public MensagemConsultaClienteExtensivel (String newCpfCnpj) throws ExcecaoDadoInvalido {
	setCpfCnpj (newCpfCnpj);
}

public MensagemConsultaClienteExtensivel (String newRg, Data newData) throws ExcecaoDadoInvalido {
	// RG is set first, so a null RG throws before the date is checked.
	setRg (newRg);
	setData (newData);
}

public String getCpfCnpj () {
	return cpfCnpj;
}

public void setCpfCnpj (String newCpfCnpj) throws ExcecaoDadoInvalido {
	if (newCpfCnpj != null) {
		cpfCnpj = newCpfCnpj;
	} else {
		throw new ExcecaoDadoInvalido();
	}
}

public String getRg () {
	return rg;
}

public void setRg (String rg) throws ExcecaoDadoInvalido {
	if (rg != null) {
		this.rg = rg;
	} else {
		throw new ExcecaoDadoInvalido();
	}
}

public Data getData () {
	return data;
}

public void setData (Data newData) throws ExcecaoDadoInvalido {
	if (newData != null) {
		data = newData;
	} else {
		throw new ExcecaoDadoInvalido();
	}
}
}
