/*
 * Prints a parcela facil / novo rotativo extract for the current customer, wrapped between the
 * CNF-or-receipt start and finish micro-operations. It does so only when no boleto extract data
 * exists and the customer has a positive parcela facil value or a positive net new-rotativo credit
 * limit. Two general PDV parameters decide whether the fiscal printer is used: only on a terminal
 * whose CAIXA_RECEBIMENTO is not true, and only when IMPRESSAO_EXTRATO_EM_IMPRESSORA_FISCAL is
 * true. The extract lines come from the inherited imprimeLinhasParcelaFacil, and the method
 * returns 0 whenever it completes.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.DadosClienteCrediario;
import com.fensaro.components.cmos.pos.DadosExtratoBoleto;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

public class MicEmissaoParcelaFacilNovoRotativo extends MicEmissaoExtratoBoleto {

	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {

		CSIDebug.println("MicEmissaoParcelaFacilNovoRotativo :: processa :: INÍCIO");        
        
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
		GerenciadorImpressoraPDV impFiscal = null;

		boolean imprimeExtratoNaFiscal = false;
		DadosClienteCrediario dados = cmos.getDadosClienteCrediario();
		DadosExtratoBoleto dadosExtratoBoleto = cmos.getDadosExtratoBoleto();

		String codigoCartao = "";
		String digitoCartao = "";
		String nomeCliente = "";

		try {

			// Values are parsed with Boolean, so any text other than "true" in any letter case
			// gives false. A missing parameter, or any other throwable, leaves the fiscal printer
			// unselected.
			if (!(new Boolean(ParametrosGeraisPDV.getConstante("CAIXA_RECEBIMENTO").getDescricao().trim())).booleanValue())
				imprimeExtratoNaFiscal = (new Boolean(ParametrosGeraisPDV.getConstante("IMPRESSAO_EXTRATO_EM_IMPRESSORA_FISCAL").getDescricao().trim())).booleanValue();

		} catch (Throwable e) {

			CSIDebug.println("MicEmissaoExtratoBoleto::processa::ParametrosGeraisPDV::IMPRESSAO_EXTRATO_EM_IMPRESSORA_FISCAL=::nao existe!");
			imprimeExtratoNaFiscal = false;

		}

		// Either positive amount is enough: a parcela facil value of 0 with a net limit of 150.00
		// still prints, while both null or zero skips the extract entirely.
		if (dadosExtratoBoleto == null && dados != null && (((dados.getValorParcelaFacil() != null && dados.getValorParcelaFacil().greater(CSIBigDecimal.ZERO)) || (dados.getLimiteCredLiquidoNovoRotativo() != null && dados.getLimiteCredLiquidoNovoRotativo().greater(CSIBigDecimal.ZERO))))) {

			if (imprimeExtratoNaFiscal) {

				impFiscal = control.getGerenciadorImpressora();
				CSIDebug.println("MicEmissaoParcelaFacilNovoRotativo::processa::ParametrosGeraisPDV::IMPRESSAO_EXTRATO_EM_IMPRESSORA_FISCAL=true::Vai\t usar impressora fiscal!");
			}

			ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
			// The start micro-operation runs before any extract line is printed, and the finish
			// micro-operation runs after the last one.
			MicIniciaCNFOuComprovante micInicia = new MicIniciaCNFOuComprovante();
			micInicia.processa(componente, evento, macroOperacao);
			if (dados.getCodCartao() != null) {
				codigoCartao = dados.getCodCartao();
			}
			if (dados.getDigitoCartao() != null) {
				digitoCartao = dados.getDigitoCartao();
			}
			// Card code and digit default to empty strings, so without them the line is a space
			// followed by the name passed through completeStringCHAR with 24. Any exception from
			// this line is swallowed and the extract goes on.
			try {
				if (dados.getNomeCliente() != null) {
					nomeCliente = dados.getNomeCliente();
					impFiscal.imprimeTexto(codigoCartao.concat(digitoCartao) + " " + StringUtil.completeStringCHAR(nomeCliente, 24), 0);
				}
			} catch (Exception e) {
				// Falha ao imprimir o nome do cliente não interrompe o extrato
			}

			// impFiscal is still null here when the fiscal printer was not selected, and the same
			// flag is passed along with it.
			imprimeLinhasParcelaFacil(componente, inter, impFiscal, imprimeExtratoNaFiscal);

			MicFinalizaCNFOuComprovante micFinal = new MicFinalizaCNFOuComprovante();
			micFinal.processa(componente, evento, macroOperacao);

		}

		CSIDebug.println("MicEmissaoParcelaFacilNovoRotativo :: processa :: FIM");        
        
		return 0;
	}

}
