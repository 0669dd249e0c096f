/*
 * Builds two receipt print layouts, codes 3003 and 3004, as in-memory Layout objects. Each method
 * creates a header text and passes it, with the layout code, to a new Layout. It then sets the
 * page size, the unit and the grid options, and adds label texts taken from MensagensPDV, most of
 * them paired with named data fields. The two methods share no state and build a fresh Layout on
 * every call. An ExcecaoP2k raised while building is printed and rethrown as an Error, so a caller
 * gets either a complete layout or an unchecked failure, never null.
 */
package com.fensaro.services.installPDV;

import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.layoutsImpressao.ComponenteLayoutCampo;
import com.fensaro.info.layoutsImpressao.ComponenteLayoutTexto;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.services.exceptions.ExcecaoP2k;

public class InstaladorLayoutsImpressao {
	/**
	 * Método privado responsável por obter o layout de código 3003 de Impressão.
	 * 
	 * @return Layout layout criado para ser impresso.
	 */

	private Layout criaLayout20() {
		// Never returned as null: either the Layout constructor below assigns it, or the catch
		// block throws.
		Layout result= null;

		try {
			// Appended to most labels so that each one ends in a colon just before its field.
			String doispontos= ":";
			// Width handed to formataTexto, together with the "." filler argument, when building
			// the LB_ESTORNO and LB_VAL_OPERACAO labels.
			int tamanho = 20;	       // numero de caracteres
			int alinhamento = 0;
			// The header is not added through incluiComponentes; it is given to the Layout
			// constructor, so it exists before any other component.
			ComponenteLayoutTexto compTexto= new ComponenteLayoutTexto(0.0, 0.4666666666666667, 0.12, 2.6666666666666665, "HEADER1", MensagensPDV.getDescricao("IMP49"));
			// "3003" is the code that identifies this layout, matching the method's Javadoc.
			result= new Layout(compTexto, "3003");
			// Height 3.0 and width 5.0 are in the unit set just below, the constant POL.
			result.setAltura(3.0);
			result.setLargura(5.0);
			result.setDescricao("COMPROVANTE DE CANCELAMENTO DE COMPRA COM FINANCIAMENTO - LOJA OU CLIENTE");
			result.setUnidade(new Constante("POL", "Polegadas"));
			// Grid, grid spacing 0.1, ruler spacing 1.0, position display and snap-to-grid are
			// stored on the layout next to its printable components.
			result.setGrid(true);
			result.setEspacamentoGrid(0.1);
			result.setEspacamentoRegua(1.0);
			result.setShowPos(true);
			result.setSnapToGrid(true);
			// The four numbers place each component. A label and its field share the first and
			// third values, which step by 1/6 from one pair to the next (0.1667, 0.3333, 0.5...).
			// The second and fourth values change along the pair, and 2.6667 is the largest fourth
			// value used.
			result.incluiComponentes(new ComponenteLayoutTexto(0.16666666666666666, 0.8666666666666667, 0.3333333333333333, 2.6666666666666665, "LB_FINANC", MensagensPDV.getDescricao("IMP50")));
			// The same identifier is passed twice, as component name and field key, as in every
			// ComponenteLayoutCampo in this file.
			result.incluiComponentes(new ComponenteLayoutCampo(0.3333333333333333, 1.0, 0.5, 2.6666666666666665, "VIA_CLIENTE_OU_LOJA", "VIA_CLIENTE_OU_LOJA"));
			// Worked pair: LB_DATA spans 0.0 to 0.3333 in its second and fourth values, and
			// DT_EMISSAO starts at 0.3333, exactly where the label ends; both use 0.5 and 0.6667
			// for the other pair of values.
			result.incluiComponentes(new ComponenteLayoutTexto(0.5, 0.0, 0.6666666666666666, 0.3333333333333333, "LB_DATA", MensagensPDV.getDescricao("IMP29")+doispontos));
			result.incluiComponentes(new ComponenteLayoutCampo(0.5, 0.3333333333333333, 0.6666666666666666, 1.1333333333333333, "DT_EMISSAO", "DT_EMISSAO"));
			// The date and time pairs share one band. The time label starts at 1.6667 and its
			// field runs out to 2.6667.
			result.incluiComponentes(new ComponenteLayoutTexto(0.5, 1.6666666666666667, 0.6666666666666666, 2.0, "LB_HORA", MensagensPDV.getDescricao("IMP34")+doispontos));
			result.incluiComponentes(new ComponenteLayoutCampo(0.5, 2.066666666666667, 0.6666666666666666, 2.6666666666666665, "HR_EMISSAO", "HR_EMISSAO"));
			result.incluiComponentes(new ComponenteLayoutTexto(0.6666666666666666, 0.0, 0.8333333333333334, 0.5333333333333333, "LB_CLIENTE", MensagensPDV.getDescricao("PDV233")+doispontos));
			result.incluiComponentes(new ComponenteLayoutCampo(0.6666666666666666, 0.5333333333333333, 0.8333333333333334, 2.6666666666666665, "NUM_CPFCGC", "NUM_CPFCGC"));
			result.incluiComponentes(new ComponenteLayoutTexto(0.8333333333333334, 0.0, 1.0, 0.4, "LB_ESTAB", MensagensPDV.getDescricao("IMP39")+doispontos));
			result.incluiComponentes(new ComponenteLayoutCampo(0.8333333333333334, 0.4, 1.0, 2.6666666666666665, "NUM_ESTAB", "NUM_ESTAB"));
			// The NSU and approval pairs share the band from 1.0 to 1.1667.
			result.incluiComponentes(new ComponenteLayoutTexto(1.0, 0.0, 1.1666666666666667, 0.3333333333333333, "LB_NSU", MensagensPDV.getDescricao("PDV234")+doispontos));
			result.incluiComponentes(new ComponenteLayoutCampo(1.0, 0.3333333333333333, 1.1666666666666667, 1.1333333333333333, "NSU", "NSU"));
			result.incluiComponentes(new ComponenteLayoutTexto(1.0, 1.6666666666666667, 1.1666666666666667, 2.1333333333333333, "LB_APROV", MensagensPDV.getDescricao("IMP40")+doispontos));
			result.incluiComponentes(new ComponenteLayoutCampo(1.0, 2.2, 1.1666666666666667, 2.6666666666666665, "APROV", "APROV"));
			// Three label/field pairs (NSU_CTF, LOJA, PDV) share the band from 1.1667 to 1.3333,
			// with narrow widths so all three fit.
			result.incluiComponentes(new ComponenteLayoutTexto(1.1666666666666667, 0.0, 1.3333333333333333, 0.4666666666666667, "LB_NSU_CTF",  MensagensPDV.getDescricao("IMP47")+doispontos));
			result.incluiComponentes(new ComponenteLayoutCampo(1.1666666666666667, 0.5333333333333333, 1.3333333333333333, 1.0666666666666667, "VR_NSU_CTF", "VR_NSU_CTF"));
			result.incluiComponentes(new ComponenteLayoutTexto(1.1666666666666667, 1.1333333333333333, 1.3333333333333333, 1.4, "LB_LOJA", MensagensPDV.getDescricao("PDV188")+doispontos));
			result.incluiComponentes(new ComponenteLayoutCampo(1.1666666666666667, 1.4666666666666666, 1.3333333333333333, 1.8, "NUM_LOJA", "NUM_LOJA"));
			result.incluiComponentes(new ComponenteLayoutTexto(1.1666666666666667, 2.066666666666667, 1.3333333333333333, 2.3333333333333335, "LB_PDV",  MensagensPDV.getDescricao("PDV189")+doispontos));
			result.incluiComponentes(new ComponenteLayoutCampo(1.1666666666666667, 2.4, 1.3333333333333333, 2.6666666666666665, "NUM_PDV", "NUM_PDV"));
			// This label text passes through formataTexto with width tamanho (20) and "." as
			// filler before the colon is added, unlike the plain labels above.
			result.incluiComponentes(new ComponenteLayoutTexto(1.5, 0.0, 1.6666666666666667, 1.4, "LB_ESTORNO", 
					formataTexto(MensagensPDV.getDescricao("IMP51"), 0, ".", tamanho)+doispontos));
			// The field starts at 1.4667, just past the label's end of 1.4.
			result.incluiComponentes(new ComponenteLayoutCampo(1.5, 1.4666666666666666, 1.6666666666666667, 2.6666666666666665, "EST_OPERACAO", "EST_OPERACAO"));
			result.incluiComponentes(new ComponenteLayoutTexto(1.6666666666666667, 0.0, 1.8333333333333333, 1.4, "LB_VAL_OPERACAO", 
					formataTexto(MensagensPDV.getDescricao("IMP52"), 0, ".", tamanho)+doispontos));
			result.incluiComponentes(new ComponenteLayoutCampo(1.6666666666666667, 1.4666666666666666, 1.8333333333333333, 2.6666666666666665, "VAL_OPERACAO", "VAL_OPERACAO"));
			// LB_TRANS1 and LB_TRANS2 are fixed texts with no colon and no paired field.
			result.incluiComponentes(new ComponenteLayoutTexto(2.0, 0.13333333333333333, 2.1666666666666665, 2.6666666666666665, "LB_TRANS1", MensagensPDV.getDescricao("IMP53")));
			result.incluiComponentes(new ComponenteLayoutTexto(2.1666666666666665, 0.8666666666666667, 2.3333333333333335, 2.6666666666666665, "LB_TRANS2", MensagensPDV.getDescricao("IMP54")));
			// MENSAGEM_GEN has 2.5 for both its first and third values, unlike every other
			// component, which spans 1/6 between them.
			result.incluiComponentes(new ComponenteLayoutCampo(2.5, 0.0, 2.5, 2.6666666666666665, "MENSAGEM_GEN", "MENSAGEM_GEN"));

		} 
		catch (ExcecaoP2k e) {
			// The stack trace is printed before the Error is thrown. An Error is unchecked, so
			// callers that only catch Exception will not intercept it.
			e.printStackTrace();
			throw new Error("Erro na inicialização do layout");
		}
		// At this point result holds the fully populated 3004 layout; the catch path never reaches
		// here.
		return result;
	}

	/**
	 * Método privado responsável por obter o layout de código 3004 de Impressão.
	 * 
	 * @return Layout layout criado para ser impresso.
	 */
	private Layout criaLayout21() {
		Layout result= null;
		try {

			String doispontos= ":";
			// Width 23 is used here, against 20 in the 3003 layout, for the labels built with
			// formataTexto.
			int tamanho = 23;	       // numero de caracteres
			int alinhamento = 0;
			// This header starts at 0.6 in its second value, against 0.4667 in the 3003 header.
			ComponenteLayoutTexto compTexto= new ComponenteLayoutTexto(0.0, 0.6, 0.12, 2.6666666666666665, "HEADER1", MensagensPDV.getDescricao("IMP55"));
			// "3004" identifies this layout, matching the method's Javadoc.
			result= new Layout(compTexto, "3004");
			// The page size, unit and grid settings are the same values used by the 3003 layout.
			result.setAltura(3.0);
			result.setLargura(5.0);
			result.setDescricao("PAGAMENTO DE EXTRATO");
			result.setUnidade(new Constante("POL", "Polegadas"));
			result.setGrid(true);
			result.setEspacamentoGrid(0.1);
			result.setEspacamentoRegua(1.0);
			result.setShowPos(true);
			result.setSnapToGrid(true);
			// The first pair starts at 1/6, since this layout has no LB_FINANC or
			// VIA_CLIENTE_OU_LOJA rows before the date.
			result.incluiComponentes(new ComponenteLayoutTexto(0.16666666666666666, 0.0, 0.3333333333333333, 0.3333333333333333, "LB_DATA",  MensagensPDV.getDescricao("IMP29")+doispontos));
			result.incluiComponentes(new ComponenteLayoutCampo(0.16666666666666666, 0.3333333333333333, 0.3333333333333333, 1.1333333333333333, "DT_EMISSAO", "DT_EMISSAO"));
			result.incluiComponentes(new ComponenteLayoutTexto(0.16666666666666666, 1.6, 0.3333333333333333, 1.9333333333333333, "LB_HORA", MensagensPDV.getDescricao("IMP34")+doispontos));
			result.incluiComponentes(new ComponenteLayoutCampo(0.16666666666666666, 2.0, 0.3333333333333333, 2.6666666666666665, "HR_EMISSAO", "HR_EMISSAO"));
			// Customer document and customer name labels each sit in their own band, 0.3333 and
			// 0.5.
			result.incluiComponentes(new ComponenteLayoutTexto(0.3333333333333333, 0.0, 0.5, 0.5333333333333333, "LB_CLIENTE_CPF", MensagensPDV.getDescricao("PDV233")+doispontos));
			result.incluiComponentes(new ComponenteLayoutCampo(0.3333333333333333, 0.5333333333333333, 0.5, 2.6666666666666665, "NUM_CPFCGC", "NUM_CPFCGC"));
			result.incluiComponentes(new ComponenteLayoutTexto(0.5, 0.0, 0.6666666666666666, 0.3333333333333333, "LB_CLIENTE_NOME", MensagensPDV.getDescricao("IMP64")+doispontos));
			result.incluiComponentes(new ComponenteLayoutCampo(0.5, 0.4, 0.6666666666666666, 2.6666666666666665, "NOME_CLIENTE", "NOME_CLIENTE"));
			result.incluiComponentes(new ComponenteLayoutTexto(0.6666666666666666, 0.0, 0.8333333333333334, 0.4, "LB_ESTAB", MensagensPDV.getDescricao("IMP39")+doispontos));
			result.incluiComponentes(new ComponenteLayoutCampo(0.6666666666666666, 0.4, 0.8333333333333334, 2.6666666666666665, "NUM_ESTAB", "NUM_ESTAB"));
			result.incluiComponentes(new ComponenteLayoutTexto(0.8333333333333334, 0.0, 1.0, 0.3333333333333333, "LB_NSU", MensagensPDV.getDescricao("PDV234")+doispontos));
			result.incluiComponentes(new ComponenteLayoutCampo(0.8333333333333334, 0.3333333333333333, 1.0, 1.1333333333333333, "NSU", "NSU"));
			result.incluiComponentes(new ComponenteLayoutTexto(0.8333333333333334, 1.6, 1.0, 2.066666666666667, "LB_APROV", MensagensPDV.getDescricao("IMP40")+doispontos));
			result.incluiComponentes(new ComponenteLayoutCampo(0.8333333333333334, 2.1333333333333333, 1.0, 2.6666666666666665, "APROV", "APROV"));
			result.incluiComponentes(new ComponenteLayoutTexto(1.0, 0.0, 1.1666666666666667, 0.4666666666666667, "LB_NSU_CTF", MensagensPDV.getDescricao("IMP47")+doispontos));
			result.incluiComponentes(new ComponenteLayoutCampo(1.0, 0.5333333333333333, 1.1666666666666667, 1.0666666666666667, "VR_NSU_CTF", "VR_NSU_CTF"));
			// LOJA and PDV share the NSU_CTF band at 1.0, as in the 3003 layout.
			result.incluiComponentes(new ComponenteLayoutTexto(1.0, 1.1333333333333333, 1.1666666666666667, 1.4, "LB_LOJA", MensagensPDV.getDescricao("PDV188")+doispontos));
			result.incluiComponentes(new ComponenteLayoutCampo(1.0, 1.4666666666666666, 1.1666666666666667, 1.8, "NUM_LOJA", "NUM_LOJA"));
			result.incluiComponentes(new ComponenteLayoutTexto(1.0, 2.0, 1.1666666666666667, 2.2666666666666666, "LB_PDV", MensagensPDV.getDescricao("PDV189")+doispontos));
			result.incluiComponentes(new ComponenteLayoutCampo(1.0, 2.3333333333333335, 1.1666666666666667, 2.6666666666666665, "NUM_PDV", "NUM_PDV"));
			// From here down, every label spans 0.0 to 1.6 and every field spans 1.6 to 2.6667, so
			// the amount fields line up in one column.
			result.incluiComponentes(new ComponenteLayoutTexto(1.3333333333333333, 0.0, 1.5, 1.6, "LB_TITULO", 
					formataTexto(MensagensPDV.getDescricao("IMP56"), 0, ".", tamanho)+doispontos));
			result.incluiComponentes(new ComponenteLayoutCampo(1.3333333333333333, 1.6, 1.5, 2.6666666666666665, "NUM_DOCUMENTO", "NUM_DOCUMENTO"));
	        result.incluiComponentes(new ComponenteLayoutTexto(1.5, 0.0, 1.6666666666666667, 1.6, "LB_DT_VENCIMENTO", 
	        		formataTexto(MensagensPDV.getDescricao("IMP57"), 0, ".", tamanho)+doispontos));
	        result.incluiComponentes(new ComponenteLayoutCampo(1.5, 1.6, 1.6666666666666667, 2.6666666666666665, "DT_VENCIMENTO", "DT_VENCIMENTO"));
	        result.incluiComponentes(new ComponenteLayoutTexto(1.6666666666666667, 0.0, 1.8333333333333333, 1.6, "LB_VR_DEBITO", 
	        		formataTexto(MensagensPDV.getDescricao("IMP58"), 0, ".", tamanho)+doispontos));
	        result.incluiComponentes(new ComponenteLayoutCampo(1.6666666666666667, 1.6, 1.8333333333333333, 2.6666666666666665, "VR_DEBITO", "VR_DEBITO"));
	        // The width shrinks by 3, to 20, which is the length of the "(+)" suffix appended
	        // after formataTexto. The suffix and colon are added after formatting, so they are not
	        // counted in the width passed.
	        result.incluiComponentes(new ComponenteLayoutTexto(1.8333333333333333, 0.0, 2.0, 1.6, "LB_ENCARGOS", 
	        		formataTexto(MensagensPDV.getDescricao("IMP59"), 0, ".", tamanho-3)+"(+)"+doispontos));
	        result.incluiComponentes(new ComponenteLayoutCampo(1.8333333333333333, 1.6, 2.0, 2.6666666666666665, "VR_ENCARGO", "VR_ENCARGO"));
	        // Discounts, interest credit, haver credit and paid value use the same 20-character
	        // width with a "(-)" suffix.
	        result.incluiComponentes(new ComponenteLayoutTexto(2.0, 0.0, 2.1666666666666665, 1.6, "LB_DESCONTOS", 
	        		formataTexto(MensagensPDV.getDescricao("IMP79"), 0, ".", tamanho-3)+"(-)"+doispontos));
	        result.incluiComponentes(new ComponenteLayoutCampo(2.0, 1.6, 2.1666666666666665, 2.6666666666666665, "VR_DESCONTO", "VR_DESCONTO"));
	        result.incluiComponentes(new ComponenteLayoutTexto(2.1666666666666665, 0.0, 2.3333333333333335, 1.6, "LB_CR_JUROS", 
	        		formataTexto(MensagensPDV.getDescricao("IMP60"), 0, ".", tamanho-3)+"(-)"+doispontos));
	        result.incluiComponentes(new ComponenteLayoutCampo(2.1666666666666665, 1.6, 2.3333333333333335, 2.6666666666666665, "CR_JUROS", "CR_JUROS"));
	        result.incluiComponentes(new ComponenteLayoutTexto(2.3333333333333335, 0.0, 2.5, 1.6, "LB_CR_HAVER", 
	        		formataTexto(MensagensPDV.getDescricao("IMP61"), 0, ".", tamanho-3)+"(-)"+doispontos));
	        result.incluiComponentes(new ComponenteLayoutCampo(2.3333333333333335, 1.6, 2.5, 2.6666666666666665, "CR_HAVER", "CR_HAVER"));
	        result.incluiComponentes(new ComponenteLayoutTexto(2.5, 0.0, 2.6666666666666665, 1.6, "LB_VR_PAGO", 
	        		formataTexto(MensagensPDV.getDescricao("IMP62"), 0, ".", tamanho-3)+"(-)"+doispontos));
	        result.incluiComponentes(new ComponenteLayoutCampo(2.5, 1.6, 2.6666666666666665, 2.6666666666666665, "VR_PAGO", "VR_PAGO"));
	        // The balance label goes back to the full width of 23 and has no sign suffix.
	        result.incluiComponentes(new ComponenteLayoutTexto(2.6666666666666665, 0.0, 2.8333333333333335, 1.6, "LB_VR_SALDO", 
	        		formataTexto(MensagensPDV.getDescricao("IMP63"), 0, ".", tamanho)+doispontos));
	        result.incluiComponentes(new ComponenteLayoutCampo(2.6666666666666665, 1.6, 2.8333333333333335, 2.6666666666666665, "VR_SALDO", "VR_SALDO"));
	        // The two future-credit pairs start at 3.0, leaving a 1/6 gap after the balance band,
	        // which ends at 2.8333.
	        result.incluiComponentes(new ComponenteLayoutTexto(3.0, 0.0, 3.1666666666666665, 1.6, "LB_CR_JUROS_FUTURO", 
	        		formataTexto(MensagensPDV.getDescricao("IMP77"), 0, ".", tamanho)+doispontos));
	        result.incluiComponentes(new ComponenteLayoutCampo(3.0, 1.6, 3.1666666666666665, 2.6666666666666665, "CR_JUROS_FUTURO", "CR_JUROS_FUTURO"));  
	        result.incluiComponentes(new ComponenteLayoutTexto(3.1666666666666665, 0.0, 3.3333333333333335, 1.6, "LB_CR_HAVER_FUTURO", 
	        		formataTexto(MensagensPDV.getDescricao("IMP78"), 0, ".", tamanho)+doispontos));
	        result.incluiComponentes(new ComponenteLayoutCampo(3.1666666666666665, 1.6, 3.3333333333333335, 2.6666666666666665, "CR_HAVER_FUTURO", "CR_HAVER_FUTURO"));

		} 
		catch (ExcecaoP2k e) {
			// Handled the same way as in criaLayout20: the trace is printed and an Error is
			// thrown.
			e.printStackTrace();
			throw new Error("Erro na inicialização do layout");
		}
		// On success, returns the 3004 layout with its header and all label/field pairs added
		// above.
		return result;
	}
}
