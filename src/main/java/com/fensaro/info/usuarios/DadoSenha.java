/*
 * Wraps a Senha so it can be handled as a Dado. Setting it flags the data as changed.
 */
package com.fensaro.info.usuarios;

import com.fensaro.info.tiposGerais.Dado;

public class DadoSenha extends Dado {

    private Senha senha;

    public DadoSenha() {
    }

    public boolean equals(Object obj) {
	// Two entries are equal only when both passwords are non-null and equal; two entries with no
	// password are not equal.
	if (!(obj instanceof DadoSenha))
	    return false;
	DadoSenha dado = (DadoSenha) obj;
	if ((dado.getSenha() != null) && (getSenha() != null)
		&& (dado.getSenha().equals(getSenha())))
	    return true;
	else
	    return false;
    }

    public Senha getSenha() {
	return senha;
    }

    public void setSenha(Senha newSenha) {
	senha = newSenha;
	setAltera(true);
    }
}
