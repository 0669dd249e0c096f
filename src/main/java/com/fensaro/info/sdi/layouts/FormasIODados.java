package com.fensaro.info.sdi.layouts;

import java.io.Serializable;

// Classe que determina as maneiras pelos quais um layout
// pode obter ou enviar os dados (exemplo: padrao tela, arquivo).
public class FormasIODados
	implements Serializable {

	/**
	  * @serial
	  */
	static final long serialVersionUID = 3972976524220427879L;

	/**
	 * Package-private and without fields, so only this package can create instances.
	 */
	FormasIODados() {}
}
