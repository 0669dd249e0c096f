package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoTextoImpressao;
import com.fensaro.devices.Teclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.StringUtil;

/**
 * Shows the sale subtotal in the screen dictionary fields and, when the EXIBE_ESPELHO_CUPOM_VENDA
 * parameter reads true, also prints a subtotal line to the receipt mirror. The method returns 1
 * and shows nothing when the triggering event comes from the keyboard (it is re-queued as a
 * generic event), when scanner events are pending, or when the total due is zero or less. The
 * mirror lines are cleared and the screen refreshed before the currency symbol, subtotal and
 * operator-name fields are filled.
 */
public class MicAtualizaSubTotalEspelhoCupom extends MicroOperacao {

	/**
	 * Message key whose text is placed in the NOME_OPER field.
	 */
	private static final String SUBTOTAL02 = "SUB02";
	private static final String SUB_TOTAL = "SUB_TOTAL";
	private static final String NOME_OPER = "NOME_OPER";
	private static final String SIMB_MOEDA = "SIMB_MOEDA";
	
	@Override
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {

		ControladorPerifericos control = componente.getPerifericos();
		PDV pdv = null;
		GerenciadorCMOS cmos = null;

		try {
			pdv = (PDV) componente;
			cmos = (GerenciadorCMOS) control.getCmos();
		} catch (ClassCastException classcastexception) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(),
					componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao(componente), componente
							.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 1;
		}
		// A keyboard event is pushed back into data entry as a generic event so it gets handled
		// elsewhere, and the subtotal is not updated.
		if (evento.getSource() instanceof Teclado) {
			control.getEntradaDeDados().insereEventoComoGenerico(control.getGerenciadorEventos().getEvento(), "");
			return 1;
		} else {
			// Pending scanner input defers the update, so the subtotal is not shown while items
			// are still arriving.
			if (control.getEntradaDeDados().getNumEventosScanner() > 0)
				return 1;
		}

		Dicionario dic = pdv.getDicionario();
		ParametrosInternacionalizacao inter = pdv.getConfiguracao().getParametroInternacionalizacao();

		CSIBigDecimal total = cmos.getTotalDivida();
		// A total due of zero or less, for example 0.00, leaves the fields untouched and returns
		// 1.
		if (total.lesserOrEquals(CSIBigDecimal.getZero()))
			return 1;
		String sTotal = inter.numeroToString(total);
		try {
			limpaCamposDicionarioEspelhoCupomTela(pdv);
			
			CampoCompleto campo;
			String param = ParametrosGeraisPDV.getDescricao("EXIBE_ESPELHO_CUPOM_VENDA");
			
			boolean ehEspelhoCupom = false;
			// The Boolean(String) constructor gives true only for "true" in any case; a null or
			// any other text means the plain, non-mirror layout.
			if (new Boolean(param).booleanValue()) {
				ehEspelhoCupom = true;
			}
			
			// The currency symbol field is set in both layouts.
			campo = (CampoCompleto)dic.getConjuntoCampos().getCampo(SIMB_MOEDA);
			campo.setValorAtual(componente.getConfiguracao().getMoedaPadrao().getSimbolo());
			
			// In the mirror layout the total is padded to 13 characters with spaces after the
			// symbol; otherwise it is the symbol, one space and the unpadded total.
			if (ehEspelhoCupom) {
				campo = (CampoCompleto) dic.getConjuntoCampos().getCampo(SUB_TOTAL);				
				campo.setValorAtual(componente.getConfiguracao().getMoedaPadrao().getSimbolo() + StringUtil.completaString(sTotal, 13,' ',true));
			} else {
				campo = (CampoCompleto) dic.getConjuntoCampos().getCampo(SUB_TOTAL);				
				campo.setValorAtual(componente.getConfiguracao().getMoedaPadrao().getSimbolo()+" " + sTotal);
			}
			
			campo = (CampoCompleto) dic.getConjuntoCampos().getCampo(NOME_OPER);
			campo.setValorAtual(MensagensPDV.getDescricao(SUBTOTAL02));

			if (ehEspelhoCupom) {
				// One print line: the REL_SUBTOTAL text, the symbol padded to 8 characters and the
				// total padded to 25, sent as a single-element text event.
				String[] linhaImpressao = new String[]{MensagensPDV.getDescricao("REL_SUBTOTAL")+StringUtil.completaString(componente.getConfiguracao().getMoedaPadrao().getSimbolo(), 8, ' ', true)+StringUtil.completaString(sTotal, 25, ' ', true)};
				EventoTextoImpressao eventoTextoImpressao = new EventoTextoImpressao(linhaImpressao, 7);
				((PDV)componente).trataEventoTextoImpressao(eventoTextoImpressao);
			}
		} catch (ExcecaoCampoNaoEncontrado excecaocampoNaoEncontrado) {
			// A missing dictionary field is reported under ENVRP11 and the method returns 1;
			// fields already set before the failure keep their new values.
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Campo do dicionário não encontrado",
					excecaocampoNaoEncontrado, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ENVRP11");
			return 1;
		}

		return 0;
	}
	
	/**
	 * Blanks LINHA_1 to LINHA_16 whose type parses to 7 or 8, then refreshes the screen from the
	 * dictionary.
	 */
	protected void limpaCamposDicionarioEspelhoCupomTela(PDV pdv) {
		CampoCompleto campo = null;
        for (int i = 1; i <= 16; i++) {
            try {
                campo = (CampoCompleto)pdv.getDicionario().getConjuntoCampos().getCampo("LINHA_"+ i);
                if (Integer.parseInt(campo.getTipo())==8 || 
                		Integer.parseInt(campo.getTipo())==7) {
                	campo.setValorAtual("");
                }
             } catch (Exception e) {
             }
        }

        pdv.getGerenciadorFrames().atualizaTela(pdv.getDicionario());
        pdv.getGerenciadorFrames();
	}
	
}
