/*
 * Part of a maintenance screen for payment transaction records. It checks whether a record exists
 * by sending a composite key to the server: date, component code, NSU, store code and session id.
 * It builds its browser integrators and access buttons lazily on first request. It returns the
 * server client fields through plain getters and supplies the list of text keys the screen needs.
 */
package com.fensaro.components.gui.telaTransacaoPagamentos;

import com.fensaro.components.gui.telaTransacaoVenda.InterfaceInformacoesChequeTEF;
import com.fensaro.info.datas.ExcecaoDataNaoDigitada;
import com.fensaro.services.comm.interfacesGui.IntCadastroConfComponenteGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroFormasRecebimentoGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroLojaGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroPlanoPagamentoGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroUsuarioGui;
import com.fensaro.services.comm.interfacesGui.IntDescricoesGui;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceComPaginacaoGui;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.gui.dataInput.CSIAccessButtons;
import com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator;
import com.fensaro.services.gui.integratorBeans.InterfaceMostraMensagemErro;
import com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro;

/**
 * Besides the maintenance base class, the screen implements the cheque/TEF information contract,
 * the error-message display contract and AWT focus events.
 */
public class TelaTransacaoPagamentoR extends CSIManutencaoCadastro implements InterfaceInformacoesChequeTEF, InterfaceMostraMensagemErro, java.awt.event.FocusListener {

	/**
	 * Each component field starts null and is built on first call to its getter, then reused on
	 * every later call.
	 */
	private CSIAccessButtons ivjaccessButtons = null;
	private CSIBrowserIntegrator ivjbiAutorizador = null;
	private CSIBrowserIntegrator ivjbiOperador = null;
	/**
	 * Server client interfaces used by the screen; unlike the components above, their getters
	 * never create them and return the field as it stands.
	 */
	private IntDescricoesGui clienteDescricoes;
	private InterfaceDataSourceGui clienteDataSource;
	private InterfaceDataSourceComPaginacaoGui clienteDataSourcePag;
	private IntCadastroFormasRecebimentoGui clienteCadastroForma;
	private IntCadastroLojaGui clienteCadastroLoja;
	private IntCadastroPlanoPagamentoGui clienteCadastroPlano;
	private IntCadastroUsuarioGui clienteCadastroUsuario;
	private IntCadastroConfComponenteGui clienteCadastroComponente;
	/**
	 * Store and component browsers; both are configured with setsitCadastro(0), which the operator
	 * and authorizer browsers do not receive.
	 */
	private CSIBrowserIntegrator ivjbiLoja = null;
	private CSIBrowserIntegrator ivjbiComponente = null;


	/**
	 * Metodo responsavel por verificar a existencia do registro
	 */
	public boolean existeChave() throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD {

		// The key is read from the screen fields at call time, so the result reflects whatever the
		// user has typed when the base class asks.
		try{
		
			// The component code is trimmed before sending, so surrounding spaces typed in the
			// browser do not change the lookup; the store code is sent as returned.
			return getClienteCadastroTransPag().consultaTransacaoPagamento(getdtData().getDataEditada(), 
																 	getbiComponente().getCodigo().trim(), 
																 	getnmNSU().getNumeric(),
																 	getbiLoja().getCodigo(),
																 	getParamClient().getIdSessao());
		} catch (ExcecaoDataNaoDigitada e){
			// A missing date is caught here and only logged, so control falls through and the
			// method reports that no record exists; server and registration errors are not caught
			// and reach the caller.
			e.printStackTrace();
		}
		// Reached only when the date was not typed.
		return false;
	}


	/**
	 * Ao abrir a janela, coloca o foco no browser de loja.
	 */
	public void framePrincipal_WindowOpened(java.awt.event.WindowEvent windowEvent) {
		
		// Calling getbiLoja creates the store browser if it does not exist yet, so focus works
		// even on the first open.
		getbiLoja().requestFocus();
		
		return;
	}




	/**
	 * bean property getter
	 *
	 */
	private CSIAccessButtons getaccessButtons() {
		// If the constructor throws, handleException is called and the field stays null, so this
		// call returns null and the next call tries again.
		if (ivjaccessButtons == null) {
			try {
				ivjaccessButtons = new CSIAccessButtons();
				ivjaccessButtons.setName("accessButtons");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjaccessButtons;
	}


	/**
	 * Para efeitos de manutenção padrão considera getAtualizaDia = true.<br>
	 */
	public boolean getAtualizaDia() {
		// Fixed to true for every instance of this screen, with no check of screen state.
		return true;
	}


	/**
	 * Retorna um browser Integrator para efeito de selecao de um autorizador.
	 *
	 */
	private CSIBrowserIntegrator getbiAutorizador() {
		// Same lazy pattern as the access buttons; only the component name is set, with no further
		// configuration.
		if (ivjbiAutorizador == null) {
			try {
				ivjbiAutorizador = new CSIBrowserIntegrator();
				ivjbiAutorizador.setName("biAutorizador");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjbiAutorizador;
	}


	/**
	 * Returns the biComponente property value.
	 */
	private CSIBrowserIntegrator getbiComponente() {
		if (ivjbiComponente == null) {
			try {
				ivjbiComponente = new CSIBrowserIntegrator();
				ivjbiComponente.setName("biComponente");
				// Set right after naming and before the field is returned, so every caller sees
				// the browser already configured.
				ivjbiComponente.setsitCadastro(0);
				
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
	
	
		return ivjbiComponente;
	}
	
	/**
	 * Returns the biLoja property value.
	 * 
	 */
	private CSIBrowserIntegrator getbiLoja() {
		if (ivjbiLoja == null) {
			try {
				ivjbiLoja = new CSIBrowserIntegrator();
				ivjbiLoja.setName("biLoja");
				// Same configuration as the component browser; the store browser is the one
				// focused when the window opens.
				ivjbiLoja.setsitCadastro(0);
				
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
	
	
		return ivjbiLoja;
	}


	/**
	 * Returns the biOperador property value.
	 */
	private CSIBrowserIntegrator getbiOperador() {
		// Built lazily like the authorizer browser and left without setsitCadastro, unlike the
		// store and component browsers.
		if (ivjbiOperador == null) {
			try {
				ivjbiOperador = new CSIBrowserIntegrator();
				ivjbiOperador.setName("biOperador");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjbiOperador;
	}


	/**
	 * Retorna o cliente de cadastro de componentes.
	 */
	private IntCadastroConfComponenteGui getClienteCadastroConfCompoente() {
		// Returns the field directly; if nothing has assigned it, callers get null.
		return clienteCadastroComponente;
	}


	/**
	 * Plain accessor for the receiving-forms client, with no lazy creation.
	 */
	private IntCadastroFormasRecebimentoGui getClienteCadastroForma() {
		return clienteCadastroForma;
	}


	/**
	 * Retorna o cliente de cadastro de lojas.
	 */
	private IntCadastroLojaGui getClienteCadastroLoja() {
		return clienteCadastroLoja;
	}


	/**
	 * Retorna o cliente de cadastro de planos de pagamento.
	 */
	private IntCadastroPlanoPagamentoGui getClienteCadastroPlano() {
		return clienteCadastroPlano;
	}


	/**
	 * Metodo o qual retorna um IntCadastroUsuarioGui para acesso ao servidor.
	 */
	private IntCadastroUsuarioGui getClienteCadastroUsuario() {
		return clienteCadastroUsuario;
	}


	/**
	 * Metodo o qual retorna um InterfaceDataSourceGui para acesso ao servidor.
	 */
	private InterfaceDataSourceGui getClienteDataSource() {
		return clienteDataSource;
	}


	/**
	 * Metodo o qual retorna um InterfaceDataSourceComPaginacaoGui para acesso ao servidor.
	 */
	private InterfaceDataSourceComPaginacaoGui getClienteDataSourcePag() {
		return clienteDataSourcePag;
	}


	/**
	 * Metodo o qual retorna um IntDescricoesGui para acesso ao servidor.
	 */
	private IntDescricoesGui getClienteDescricoes() {
		return clienteDescricoes;
	}


	/**
	 * Retorna o array contendo as constantes especificas para o componente.
	 * @return String[]
	 */
	public String[] getConstantesEspecificas() {
		// A new array is built on every call, so a caller that changes it does not affect later
		// calls. The keys cover browser titles, payment labels and errors, and the sale labels the
		// screen reuses for cheque, TEF and receiving-form details.
		String[] constantes = {"TITULO_BROWSER_LOJA", "TITULO_BROWSER_PLANO", "TITULO_BROWSER_USUARIO", "LA_DESC_LOJA", "LA_DESC_PLANO", "LA_DESC_USUARIO", "LA_DESC_COMPONENTE", "TITULO_BROWSER_COMPONENTE", "COMPONENTE_INEXISTENTE", "TRANS_ALTERADA_RETAGUARDA", "LB_ULTIMA_ALTERACAO", "TRANS_VENDA_LB_TIT_VALOR_TOTAL", "TRANS_PAGAMENTO_LB_STATUS", "TITULO_BROWSER_TRANS_PAGAMENTO", "TRANS_PAGAMENTO_BOTAO_NOVO", "TRANS_PAGAMENTO_BOTAO_BUSCA", "TRANS_PAGAMENTO_TAB_ITENS_PAGAMENTO", "TRANS_PAGAMENTO_TAB_INFO_PAGAMENTO", "TRANS_PAGAMENTO_TAB_INFO_GERAL", "TRANS_PAGAMENTO_LB_VALOR_PAGAMENTO", "TRANS_PAGAMENTO_LB_DOCUMENTO", "TRANS_PAGAMENTO_LB_VENCIMENTO", "TRANS_PAGAMENTO_LB_EMPRESA", "TRANS_PAGAMENTO_LB_CLIENTE", "TRANS_PAGAMENTO_LB_TIPO_PAGAMENTO", "TRANS_PAGAMENTO_JA_EXISTENTE", "TRANS_PAGAMENTO_INEXISTENTE", "TRANS_PAGAMENTO_TIT_JANELA", "TRANS_PAGAMENTO_ERRO_LOJA", "TRANS_PAGAMENTO_ERRO_DATA", "TRANS_PAGAMENTO_ERRO_PDV", "TRANS_PAGAMENTO_ERRO_PAGAMENTO", "TRANS_PAGAMENTO_ERRO_VALOR", "TRANS_PAGAMENTO_ERRO_DOCUMENTO", "TRANS_PAGAMENTO_ERRO_CLIENTE", "TRANS_PAGAMENTO_ERRO_VENCIMENTO", "PAGAMENTO_CONTA_NORMAL", "PAGAMENTO_CONTA_NEGOCIADA", "PAGAMENTO_TELEVENDA", "PAGAMENTO_REEMBOLSO", "TRANS_PAGAMENTO_LB_CANCELADA", "TRANS_PAGAMENTO_LB_EXCLUIDA", "TRANS_PAGAMENTO_LB_PROCESSADA", "TRANS_VENDA_LB_LOJA", "TRANS_VENDA_LB_NSU", "TRANS_VENDA_LB_DATA", "TRANS_VENDA_LB_PDV", "TRANS_VENDA_LB_VALOR_TOTAL", "TRANS_VENDA_LB_VALOR", "TRANS_VENDA_LB_FORMA_REC", "TRANS_VENDA_LB_DETALHES", "TRANS_VENDA_LB_TOTAL_PAGO", "TRANS_VENDA_LB_SALDO", "TRANS_VENDA_LB_HORA", "TRANS_VENDA_LB_OPERADOR", "TRANS_VENDA_LB_AUTORIZADOR", "TRANS_VENDA_LB_NUM_CUPOM", "TRANS_VENDA_TIT_INFO_CHEQUE", "TRANS_VENDA_LB_PLANO", "TRANS_VENDA_LB_ENCARGOS", "TRANS_VENDA_LB_IDENTIDADE", "TRANS_VENDA_LB_CPF_CGC", "TRANS_VENDA_LB_BANCO", "TRANS_VENDA_LB_AGENCIA", "TRANS_VENDA_LB_CONTA", "TRANS_VENDA_LB_NUM_CHEQUE", "TRANS_VENDA_LB_TELEFONE", "TRANS_VENDA_TIT_DATA", "TRANS_VENDA_TIT_VALOR", "TRANS_VENDA_TIT_INFO_TEF", "TRANS_VENDA_LB_CREDITO", "TRANS_VENDA_LB_DEBITO", "TRANS_VENDA_LB_TIPO_TEF", "TRANS_VENDA_LB_NUM_PARCELAS", "TRANS_VENDA_LB_TAXA_SERVICO", "TRANS_VENDA_LB_NUM_CARTAO", "TRANS_VENDA_LB_CUPOM_CLIENTE", "TRANS_VENDA_LB_CUPOM_LOJA", "TRANS_VENDA_LB_COD_APROVACAO", "TRANS_VENDA_LB_NSU_CTF", "TRANS_VENDA_LB_COD_AUTORIZADORA", "TRANS_VENDA_LB_TIT_FORMA_REC", "TRANS_VENDA_ERRO_FALTA_PARCELA", "TRANS_VENDA_LB_CODIGO", "TRANS_VENDA_ERRO_NUMERO_CUPOM", "TRANS_VENDA_ERRO_HORA", "TRANS_VENDA_ERRO_OPERADOR", "TRANS_VENDA_LB_TIT_NUM_CARTAO", "TRANS_VENDA_LB_TROCO", "TRANS_VENDA_ERRO_DETALHES"};
		return constantes;
	}
}
