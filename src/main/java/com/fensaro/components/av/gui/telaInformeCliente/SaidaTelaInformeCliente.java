package com.fensaro.components.av.gui.telaInformeCliente;

import com.fensaro.components.av.AssistenteVendas;
import com.fensaro.components.av.gui.genericComponents.SaidaDadosTela;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.ExcecaoTela;

/**
 * Output side of the customer-name screen: writes the typed name into the current order and closes
 * the screen through the screen manager.
 */
public class SaidaTelaInformeCliente extends SaidaDadosTela implements IntSaidaTelaInformeCliente {

	/**
	 *	Cria nova instancia da classe <code>SaidaTelaInformeCliente</code>.
	 *	A classe usa os serviços do <code>AssitenteVendas</code>.
	 *
	 *	@param	av Uma instância válida de <code>AssistenteVendas</code>
	 */
	public SaidaTelaInformeCliente(AssistenteVendas av) throws ExcecaoDadoInvalido {
		super(av);
	}

	/**
	 * Atualiza o nome do Cliente no AV.
	 * @param	nome
	 */
	public void atualizaNomeCliente(String nome) throws ExcecaoTela {
		System.out.println("SaidaTelaInformeCliente: atualizaNomeCliente() = " + nome);

		// A null name fails here with NullPointerException before any check; only the exact empty
		// string is rejected, so a name of spaces passes on to setNomeCliente.
		if (nome.equals("")) {
			// The message code is a constant key that the screen resolves through
			// getConstantes().busca before showing it.
			throw new ExcecaoTela(TelaInformeCliente.TC_MSG_ERR_CLI_EM_BRANCO);
		}
		else {
			try {
				getAV().getPedido().setNomeCliente(nome);
			} catch (ExcecaoStringInvalido eE) {
				System.out.println("Nome do cliente não é válido!");
			} catch (NullPointerException eP) {
				System.out.println("Pedido é nulo");
			}

		}
	}

	/**
	 * Remove a tela atual.
	 */
	public void removeTelaInformeCliente() {
		// Cancels whatever screen the manager holds as current, which is assumed to be this one.
		getAV().getScreenManager().cancelaTelaAtual();
	}
}
