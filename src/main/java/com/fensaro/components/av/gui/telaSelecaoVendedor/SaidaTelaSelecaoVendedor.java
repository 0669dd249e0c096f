/*
 * Records the seller chosen on the selection screen as the current order user of the sales
 * assistant. setVendedorAtual looks the user up by code inside a product-database transaction and
 * commits it. A missing user rolls back and raises MSG_ERR_USU_EXC, while other database errors
 * roll back and raise an abend with code 005. Rollback failures are ignored, so the screen
 * exception is the one thrown.
 */
package com.fensaro.components.av.gui.telaSelecaoVendedor;

import com.fensaro.components.av.AssistenteVendas;
import com.fensaro.components.av.gui.genericComponents.SaidaDadosTela;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.ExcecaoTela;
import com.fensaro.services.exceptions.ExcecaoTelaAbend;
import com.fensaro.services.exceptions.ExcecaoTelaGenerica;

public class SaidaTelaSelecaoVendedor
	extends SaidaDadosTela
	implements IntSaidaTelaSelecaoVendedor {
	
	
	public SaidaTelaSelecaoVendedor(AssistenteVendas parAV)
		throws ExcecaoDadoInvalido {
		super(parAV);
	}
	
	public void setVendedorAtual(String codigoVendedor) throws ExcecaoTelaGenerica {
		Usuario u = null;
		try {
			getAV()
				.getConcentradorCadastros()
				.getCadastroBancoProdutos()
				.beginTransaction(6);
				
			u =
			getAV().getConcentradorCadastros().getCadastroUsuarios().busca(
					new ChaveString( codigoVendedor));
				getAV()
				.getConcentradorCadastros()
				.getCadastroBancoProdutos()
				.commitTransaction();

		} catch (ExcecaoObjetoInexistente e) {
			try {
				getAV()
					.getConcentradorCadastros()
					.getCadastroBancoProdutos()
					.rollbackTransaction();

			} catch (Exception e2) {
			}
			throw new ExcecaoTela(MSG_ERR_USU_EXC);
		} catch (ExcecaoP2k e) {
			try {
				getAV()
					.getConcentradorCadastros()
					.getCadastroBancoProdutos()
					.rollbackTransaction();
			} catch (Exception e2) {
			}
			throw new ExcecaoTelaAbend("MSG_ERR_ACESSO_BD", "005", e);
		}
		
		// Reached only after a successful lookup and commit, so a failed search leaves the current
		// order user unchanged.
		getAV().setUsuarioPedidoAtual(u);
	}

					
	
}
