/*
 * Reuses the crediário customer already identified at the POS as the customer of the financial
 * product, working on the GerenciadorCMOS reached through the component's peripherals. When the
 * crediário customer has a non-blank name, it is converted by AnalisadorIdentificacaoCliente and
 * stored as the financial-product customer. When only the financial-product customer is filled,
 * that data is kept as it is. In both cases the general identification mode is copied to the
 * financial-product mode and 0 is returned; with neither customer named, 1 is returned.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.DadosClienteProdutoFinanceiro;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.analisadores.cliente.AnalisadorIdentificacaoCliente;

/**
 * Pega os dados do cliente do cadastro fornecido para o crediario e
 * reaproveita para o produto financeiro.
 */
public class MicUtilizaClienteCrediarioParaPFIN extends MicroOperacao {

	/** Metodo que inicia a microoperacao */
	public final int processa(Componente componente,
			EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {

		// Determina qual controlador de perifericos este componente esta
		// usando.
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
		int retorno = 0;
		// A name that is null, empty or only spaces counts as no customer, and crediário data
		// takes priority over data already set for the financial product.
		if (cmos.getDadosClienteCrediario() != null
				&& cmos.getDadosClienteCrediario().getNomeCliente() != null
				&& !cmos.getDadosClienteCrediario().getNomeCliente().trim()
						.equals("")) {
			CSIDebug
					.println("MicUtilizaClienteCrediarioParaPFIN :: processa :: dados cliente crediario preenchido");
			DadosClienteProdutoFinanceiro dadosClienteProdutoFinanceiro = AnalisadorIdentificacaoCliente
					.preencherDadosClientePFIN(cmos.getDadosClienteCrediario());
			try {
				cmos.setDadosClienteProdutoFinanceiro(dadosClienteProdutoFinanceiro);
				// A failure in either setter is only logged, so the result stays 0 even if the
				// mode was not copied.
				String modoTemp = cmos.getModoIdentificacaoCliente();
				cmos.setModoIdentificacaoClientePFIN(modoTemp);
			} catch (ExcecaoNaoLocal e) {
				CSIDebug.println(e);
			}
		}
		else if(cmos.getDadosClienteProdutoFinanceiro() != null && cmos.getDadosClienteProdutoFinanceiro().getNomeCliente() != null && !cmos.getDadosClienteProdutoFinanceiro().getNomeCliente().trim().equals("")){
			CSIDebug.println("MicUtilizaClienteCrediarioParaPFIN :: processa :: dados cliente produto financeiro preenchido");
			
			try {
				String modoTemp = cmos.getModoIdentificacaoCliente();
				cmos.setModoIdentificacaoClientePFIN(modoTemp);
			} catch (ExcecaoNaoLocal e) {
				CSIDebug.println(e);
			}
		} else
		{
			CSIDebug
					.println("MicUtilizaClienteCrediarioParaPFIN :: processa :: dados cliente crediario nulo");
			retorno = 1;
		}
		return retorno;
	}

}
