package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;

/**
 * MicValidaClienteCnpjAtd
 * Verifica se foi informado CNPJ, ou se no caso do crediário, foi selecionado pessoa jurídica.
 * Se a operação é troca/devolução, e o usuário informou CNPJ ou selecionou pessoa jurídica,
 * então há uma tela de espera e o caixa deve pressionar Voltar para alguma ação ser tomada.
 */

public class MicValidaClienteCnpjAtd extends MicResgataCupom {
	
	private static final String DEBUG_TEXTO = "MicValidaClienteCnpjAtd :: ";
	
	private ControladorPerifericos control;

	@Override
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao){
		
		try {
			GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
			control = componente.getPerifericos();
			// The empty default keeps the length test below false when no CPF/CNPJ was given.
			String cnpj = "";
			boolean ehPessoaJuridica = false;
			
			// Como o caixa poderia inserir apenas o cpf, ou em casos de crediário inserir pessoa jurídica, criar esta separação:
			// Se o CPF foi inserido, este cpf é atribuido em 'cnpj' para se debruçar sobre esta condição.
			// Caso contrário, o cnpj continua vazio e verifica se o cliente crediário é pessoa jurídica.
			if (cmos.getCpfCgc() != null) {
				// Code plus check digit; more than 13 characters marks a CNPJ, since a CPF has 11
				// digits, for example 12 digits plus 2 check digits gives 14.
				cnpj = cmos.getCpfCgc().getCodigo() + cmos.getCpfCgc().getDigitoVerificador();
			} else if (cmos.getDadosClienteCrediario() != null && cmos.getDadosClienteCrediario().getTipoPessoa() != null 
					&& cmos.getDadosClienteCrediario().getTipoPessoa().equals("J")) {
				// The credit-sale person type is checked only when no CPF/CNPJ was entered, so an
				// entered CPF hides a legal-entity credit customer.
				ehPessoaJuridica = true;
			}

			// Se a operação é troca ou devoluçao, e o cnpj tem mais de 13 dígitos, ou é cliente crediário pessoa jurídica,
			// aguarda o caixa pressionar Voltar e retorna 1.
			if (((cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equalsIgnoreCase("DEVOLUCAO_MERCADORIAS") && cmos.getEstado().getEstado().equals("TROCA"))
				|| (cmos.getTipoDeOperacao() != null && (cmos.getTipoDeOperacao().equalsIgnoreCase("TROCA") || cmos.getTipoDeOperacao().equalsIgnoreCase("TROCA_SEM_CUPOM_VENDA"))
						&& cmos.getEstado().getEstado().equals("DISPONIVEL")))
				&& (cnpj.length() > 13 || ehPessoaJuridica)) {
				esperaVolta(control);
				if (ehPessoaJuridica) {
					// The legal-entity credit customer is cleared so it is not carried into the
					// exchange.
					cmos.setDadosClienteCrediario(null);
				}
				return 1;
			}
			
			return 0;
		} catch (Exception e) {
			CSIDebug.println("MicValidaClienteCnpjAtd :: <<ERRO>>: " + e.toString());
		}
		
		// Any error is logged and treated as accepted, so the operation goes on.
		return 0;
	}
	
	// Este método se preocupa em mostrar a mensagem de aguarde até o caixa pressionar Voltar
	protected void esperaVolta(ControladorPerifericos control) {
		boolean continua = true;
		String teclaFinalizadora = new String();
		EventoDispositivoEntrada ev;
		// This loop ends only on VOLTA; other keys, other input events and device errors show the
		// message again, so a device that keeps failing never leaves the loop.
		while (continua) {
			try {
				control.limpaDisplay("Ambos");
				control.imprimeDisplayOperador(MensagensPDV
						.getDescricao("MSG_VALIDA_CLIENTE_CPJ"), "", 0, 0);
				control.imprimeDisplayOperador(MensagensPDV
						.getDescricao("MSG_VALIDA_CLIENTE_CPJ_2"), "",
						new String[] { "VOLTA" }, 1, 0);
				ev = (EventoDispositivoEntrada) control
						.leDados(new long[] { 1L });

				if (ev instanceof EventoTeclado) {
					teclaFinalizadora = ((EventoTeclado) ev)
							.getTeclaFinalizadora();

					if (teclaFinalizadora.equals("VOLTA")) {
						CSIDebug.println(DEBUG_TEXTO + "Tecla VOLTA pressionada.");
						continua = false;
					}
				}
			} catch (ExcecaoNaoLocal e) {
				CSIDebug.println(e);
			}
		}
	}

}
