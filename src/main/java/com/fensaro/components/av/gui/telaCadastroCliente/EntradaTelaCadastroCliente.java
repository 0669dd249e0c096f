/*
 * Supplies input data for the customer registration screen. The state list is built from the
 * TiposUF constants as a two-row table of codes and descriptions.
 */
package com.fensaro.components.av.gui.telaCadastroCliente;

import com.fensaro.components.av.AssistenteVendas;
import com.fensaro.components.av.gui.genericComponents.EntradaDadosTela;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.TiposUF;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoTela;

public class EntradaTelaCadastroCliente extends EntradaDadosTela implements IntEntradaTelaCadastroCliente {
	/**
	 * Row indexes into the table from getEstados: row CODIGO holds the codes and row DESCRICAO
	 * holds the matching descriptions, in the same column.
	 */
	private static final int CODIGO = 0;
	private static final int DESCRICAO = 1;

	public EntradaTelaCadastroCliente(AssistenteVendas av) throws ExcecaoDadoInvalido {
		super(av);
	}

	public String[][] getEmpresas() throws ExcecaoTela {
		return null;
	}

	/**
	 * Returns the states as two rows: codes in row CODIGO, descriptions in row DESCRICAO.
	 */
	public String[][] getEstados() throws ExcecaoTela {
		Constante[] cteEstados = TiposUF.getConstantes();
		String[][] estados = new String[2][cteEstados.length];
		// Column i of both rows comes from the same constant, so with 27 constants the result is a
		// 2 x 27 array, and with none it is 2 x 0.
		for (int i = 0; i < cteEstados.length; i++) {
			Constante cte = cteEstados[i];
			estados[CODIGO][i] = cte.getCodigo();
			estados[DESCRICAO][i] = cte.getDescricao();
		}

		return estados;
	}

	public boolean validaCEP(String cep) throws ExcecaoTela {
		return false;
	}
}
