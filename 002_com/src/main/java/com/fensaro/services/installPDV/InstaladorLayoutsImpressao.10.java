/*
 * Builds three fixed receipt print layouts. Each one wraps a header text component in a new
 * Layout, applies the same page and editor settings, then adds labels and data fields row by row.
 * Labels are ComponenteLayoutTexto built from MensagensPDV message keys, and data slots are
 * ComponenteLayoutCampo named after the key they print. A repeating group is a
 * ComponenteLayoutComposto holding one row of fields, placed inside a ComponenteLayoutArray that
 * is added to the layout. An ExcecaoP2k thrown during construction is printed and rethrown as an
 * Error, so a builder never returns a half-built layout.
 */
package com.fensaro.services.installPDV;

import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.layoutsImpressao.ComponenteLayoutArray;
import com.fensaro.info.layoutsImpressao.ComponenteLayoutCampo;
import com.fensaro.info.layoutsImpressao.ComponenteLayoutComposto;
import com.fensaro.info.layoutsImpressao.ComponenteLayoutTexto;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.services.exceptions.ExcecaoP2k;

/**
 * Holds no fields. Each builder is private and builds a new Layout on every call, so calls share
 * no state.
 */
public class InstaladorLayoutsImpressao {

    /**
     * Builds the layout with id "2003". In the four-number positions, the first and third values
     * grow from row to row and the second and fourth grow across a row. Each row here spans 1/3
     * and starts 1/6 below the previous one, for example LOJA at 1/6–1/2 and CGC at 1/3–2/3.
     */
    private Layout criaLayout15() {
    	Layout l = null;
    	try {
    		// Colon suffix appended to every IMP label text in this method.
    		String doispontos = ":";
        	// The header goes to the Layout constructor rather than through incluiComponentes. It
        	// occupies 0–0.12 in the row direction, above LOJA at 1/6.
        	ComponenteLayoutTexto compTexto = new ComponenteLayoutTexto(0,0.06666666666666667,0.12,2.6666666666666665,"HEADER1",MensagensPDV.getDescricao("IMP25"));
        	
        	l = new Layout(compTexto,"2003");
        	// These size, unit, grid, ruler and snap settings are repeated verbatim in all three
        	// builders, so a change to one should be mirrored in the others.
        	l.setAltura(3);
        	l.setLargura(5);
        	l.setDescricao("COMPROVANTE PARA PAGAMENTO CONVENIO");
        	l.setUnidade(new Constante("POL","Polegadas"));
        	l.setGrid(true);
        	l.setEspacamentoGrid(0.1);
        	l.setEspacamentoRegua(1);
        	l.setShowPos(true);
        	l.setSnapToGrid(true);
        	
        	l.incluiComponentes(new ComponenteLayoutCampo(0.16666666666666666,0,0.5,2.6666666666666665,"LOJA","LOJA"));
        	
        	// Each label and its field share the first and third values, and the field starts just
        	// past the label's end. For example, LB_CGC spans 0–0.2667 and CGC_LOJA spans 0.3333
        	// to 8/3 (2.6667), the right edge used by every full-width item here.
        	ComponenteLayoutTexto c = new ComponenteLayoutTexto(0.3333333333333333,0,0.6666666666666666,0.26666666666666666,"LB_CGC",MensagensPDV.getDescricao("IMP35")+doispontos);
        	l.incluiComponentes(c);
        	l.incluiComponentes(new ComponenteLayoutCampo(0.3333333333333333,0.3333333333333333,0.6666666666666666,2.6666666666666665,"CGC_LOJA","CGC_LOJA"));
        	
        	c = new ComponenteLayoutTexto(0.5,0,0.8333333333333334,0.2,"LB_IE",MensagensPDV.getDescricao("IMP36")+doispontos);
        	l.incluiComponentes(c);
        	l.incluiComponentes(new ComponenteLayoutCampo(0.5,0.26666666666666666,0.8333333333333334,2.6666666666666665,"INSCR_EST","INSCR_EST"));
        	
        	// Date and time share one row at 2/3–1: LB_DATA 0–0.3333, DT_EMISSAO 0.3333–1.1333,
        	// LB_HORA 1.2–1.5333, HR_EMISSAO 1.5333–2.6667.
        	c = new ComponenteLayoutTexto(0.6666666666666666,0,1.0,0.3333333333333333,"LB_DATA",MensagensPDV.getDescricao("IMP29")+doispontos);
        	l.incluiComponentes(c);
        	
        	l.incluiComponentes(new ComponenteLayoutCampo(0.6666666666666666,0.3333333333333333,1.0,1.1333333333333333,"DT_EMISSAO","DT_EMISSAO"));
        	
        	c = new ComponenteLayoutTexto(0.6666666666666666,1.2,1.0,1.5333333333333334,"LB_HORA",MensagensPDV.getDescricao("IMP34")+doispontos);
        	l.incluiComponentes(c);
        	
        	l.incluiComponentes(new ComponenteLayoutCampo(0.6666666666666666,1.5333333333333334,1.0,2.6666666666666665,"HR_EMISSAO","HR_EMISSAO"));
        	
        	c = new ComponenteLayoutTexto(1,0,1.3333333333333333,1.2666666666666666,"LB_VAL_TOTAL",MensagensPDV.getDescricao("IMP27")+doispontos);
        	l.incluiComponentes(c);
        	
        	l.incluiComponentes(new ComponenteLayoutCampo(1,1.3333333333333333,1.3333333333333333,2.6666666666666665,"VAL_TOTAL","VAL_TOTAL"));
        	
        	// The composite is created with its first field and extended with
        	// incluiCamposUnitarios. Its inner positions begin at zero within its own 0–1/6 by
        	// 0–8/3 extent, while the enclosing array carries the page position.
        	ComponenteLayoutComposto itemGenerico = new ComponenteLayoutComposto(0,0,0.16666666666666666,2.6666666666666665,"DADOS_GENERICOS","DADOS_GENERICOS",
        			new ComponenteLayoutCampo(0,0,0.16666666666666666,1.2666666666666666,"GENERICO_1","GENERICO_1"));
        	itemGenerico.incluiCamposUnitarios(new ComponenteLayoutCampo(0,1.3333333333333333,0.16666666666666666,2.6666666666666665,"GENERICO_2","GENERICO_2"));
        	
        	// The array sits at 1.3333–1.5, one 1/6 row tall, the same height as the composite it
        	// holds.
        	ComponenteLayoutArray itensGenericos = new ComponenteLayoutArray(1.3333333333333333,0,1.5,2.6666666666666665,"VET_GEN_PAGINAVEL","VET_GEN_PAGINAVEL");
        	// The composite is added as the array's single entry before the array itself joins the
        	// layout.
        	itensGenericos.getComponentes().inclui(itemGenerico);
        	l.incluiComponentes(itensGenericos);

        	c = new ComponenteLayoutTexto(1.5,0,1.8333333333333333,1.3333333333333333,"LB_CUPOM",MensagensPDV.getDescricao("IMP31")+doispontos);
        	l.incluiComponentes(c);
        	
        	l.incluiComponentes(new ComponenteLayoutCampo(1.5,1.4,1.8333333333333333,2.6666666666666665,"NUM_CUPOM","NUM_CUPOM"));

    	} catch (ExcecaoP2k e) {
			e.printStackTrace();
			throw new Error("Erro na inicialização do layout");
		}

    	return l;
    }

    /**
     * Builds the layout with id "2004". It uses the same header, store and date rows as the "2003"
     * layout, but shifted down to make room for customer rows, and it adds a PARCELAS array.
     */
    private Layout criaLayout16() {

    	Layout l = null;
    	try {
    		String doispontos = ":";
    		
        	ComponenteLayoutTexto compTexto = new ComponenteLayoutTexto(0,0.06666666666666667,0.12,2.6666666666666665,"HEADER1",MensagensPDV.getDescricao("IMP24"));
        	
        	l = new Layout(compTexto,"2004");
        	l.setAltura(3);
        	l.setLargura(5);
        	l.setDescricao("COMPROVANTE CREDIARIO - CLIENTE");
        	l.setUnidade(new Constante("POL","Polegadas"));
        	l.setGrid(true);
        	l.setEspacamentoGrid(0.1);
        	l.setEspacamentoRegua(1);
        	l.setShowPos(true);
        	l.setSnapToGrid(true);
        	
        	l.incluiComponentes(new ComponenteLayoutCampo(0.16666666666666666,0,0.5,2.6666666666666665,"LOJA","LOJA"));
        	
        	ComponenteLayoutTexto c = new ComponenteLayoutTexto(0.3333333333333333,0,0.6666666666666666,0.26666666666666666,"LB_CGC",MensagensPDV.getDescricao("IMP35")+doispontos);
        	l.incluiComponentes(c);
        	l.incluiComponentes(new ComponenteLayoutCampo(0.3333333333333333,0.3333333333333333,0.6666666666666666,2.6666666666666665,"CGC_LOJA","CGC_LOJA"));

        	c = new ComponenteLayoutTexto(0.5,0,0.8333333333333334,0.26666666666666666,"LB_IE",MensagensPDV.getDescricao("IMP36")+doispontos);
        	l.incluiComponentes(c);
        	l.incluiComponentes(new ComponenteLayoutCampo(0.5,0.3333333333333333,0.8333333333333334,2.6666666666666665,"INSCR_EST","INSCR_EST"));

        	// The customer and CPF labels use PDV message keys and get no colon suffix, unlike the
        	// IMP labels.
        	c = new ComponenteLayoutTexto(0.6666666666666666,0,1,0.5333333333333333,"LB_CLIENTE",MensagensPDV.getDescricao("PDV195"));
        	l.incluiComponentes(c);        	
        	l.incluiComponentes(new ComponenteLayoutCampo(0.6666666666666666,0.6,1,2.6666666666666665,"NOME_DO_CLIENTE","NOME_DO_CLIENTE"));
        	
        	c = new ComponenteLayoutTexto(0.8333333333333334,0,1.1666666666666667,0.5333333333333333,"LB_CPF",MensagensPDV.getDescricao("PDV242"));
        	l.incluiComponentes(c);        	
        	l.incluiComponentes(new ComponenteLayoutCampo(0.8333333333333334,0.6,1.1666666666666667,2.6666666666666665,"NUM_CPFCGC","NUM_CPFCGC"));

        	c = new ComponenteLayoutTexto(1,0,1.3333333333333333,0.3333333333333333,"LB_DATA",MensagensPDV.getDescricao("IMP29")+doispontos);
        	l.incluiComponentes(c);        	
        	l.incluiComponentes(new ComponenteLayoutCampo(1,0.3333333333333333,1.3333333333333333,1.1333333333333333,"DT_EMISSAO","DT_EMISSAO"));

        	c = new ComponenteLayoutTexto(1,1.2,1.3333333333333333,1.5333333333333334,"LB_HORA",MensagensPDV.getDescricao("IMP34")+doispontos);
        	l.incluiComponentes(c);        	
        	l.incluiComponentes(new ComponenteLayoutCampo(1,1.5333333333333334,1.3333333333333333,2.6666666666666665,"HR_EMISSAO","HR_EMISSAO"));
        	
        	// VAL_TOTAL moves to 1.3333–1.6667 here because the customer rows push everything
        	// below them down by 1/3.
        	c = new ComponenteLayoutTexto(1.3333333333333333,0,1.6666666666666667,1.2666666666666666,"LB_VAL_TOTAL",MensagensPDV.getDescricao("IMP27")+doispontos);
        	l.incluiComponentes(c);        	
        	l.incluiComponentes(new ComponenteLayoutCampo(1.3333333333333333,1.3333333333333333,1.6666666666666667,2.6666666666666665,"VAL_TOTAL","VAL_TOTAL"));
        	
        	ComponenteLayoutComposto itemGenerico = new ComponenteLayoutComposto(0,0,0.16666666666666666,2.6666666666666665,"DADOS_GENERICOS","DADOS_GENERICOS",
        			new ComponenteLayoutCampo(0,0,0.16666666666666666,1.2666666666666666,"GENERICO_1","GENERICO_1"));
        	itemGenerico.incluiCamposUnitarios(new ComponenteLayoutCampo(0,1.3333333333333333,0.16666666666666666,2.6666666666666665,"GENERICO_2","GENERICO_2"));
        	
        	ComponenteLayoutArray itensGenericos = new ComponenteLayoutArray(1.6666666666666667,0,1.8333333333333333,2.6666666666666665,"VET_GEN_PAGINAVEL","VET_GEN_PAGINAVEL");
        	itensGenericos.getComponentes().inclui(itemGenerico);
        	l.incluiComponentes(itensGenericos);
        	
        	// These three header texts span 0–0.3333, 0.4–1.2667 and 1.3333–2.6667 across the row.
        	// Those are the same spans used by NUM_PARCELA, DT_VENCIMENTO and VALOR_PARCELA inside
        	// the PARCELA composite, so the headings line up with the columns.
        	c = new ComponenteLayoutTexto(1.6666666666666667,0,2,0.3333333333333333,"NUM_PARCELA1",MensagensPDV.getDescricao("IMP28"));
        	l.incluiComponentes(c);        	

        	c = new ComponenteLayoutTexto(1.6666666666666667,0.4,2,1.2666666666666666,"DT_VENCIMENTO1",MensagensPDV.getDescricao("IMP29"));
        	l.incluiComponentes(c);        	
        	
        	c = new ComponenteLayoutTexto(1.6666666666666667,1.3333333333333333,2,2.6666666666666665,"VALOR_PARCELA2",MensagensPDV.getDescricao("IMP30"));
        	l.incluiComponentes(c);        	
        	
        	// Describes one installment row. The composite's first field is NUM_PARCELA, and the
        	// two calls below append the date and value columns in left-to-right order.
        	ComponenteLayoutComposto item = new ComponenteLayoutComposto(0,0,0.16666666666666666,2.6666666666666665,"PARCELA","PARCELA",
        			new ComponenteLayoutCampo(0,0,0.16666666666666666,0.3333333333333333,"NUM_PARCELA","NUM_PARCELA"));
        	item.incluiCamposUnitarios(new ComponenteLayoutCampo(0,0.4,0.16666666666666666,1.2666666666666666,"DT_VENCIMENTO","DT_VENCIMENTO"));
        	item.incluiCamposUnitarios(new ComponenteLayoutCampo(0,1.3333333333333333,0.16666666666666666,2.6666666666666665,"VALOR_PARCELA","VALOR_PARCELA"));

        	// The PARCELAS array starts at 2, directly under the 1.6667–2 header row, and is one
        	// 1/6 row tall like its composite.
        	ComponenteLayoutArray itens = new ComponenteLayoutArray(2,0,2.1666666666666665,2.6666666666666665,"PARCELAS","PARCELAS");
        	itens.getComponentes().inclui(item);
        	l.incluiComponentes(itens);
        	
        	// The receipt number goes last, at 2.1667, below the PARCELAS band.
        	c = new ComponenteLayoutTexto(2.1666666666666665,0,2.5,1.3333333333333333,"LB_CUPOM",MensagensPDV.getDescricao("IMP31")+doispontos);
        	l.incluiComponentes(c);
        	
        	l.incluiComponentes(new ComponenteLayoutCampo(2.1666666666666665,1.4,2.1666666666666665,2.6666666666666665,"NUM_CUPOM","NUM_CUPOM"));

    	} catch (ExcecaoP2k e) {
			e.printStackTrace();
			throw new Error("Erro na inicialização do layout");
		}

    	return l;
    }

    /**
     * Builds the layout with id "017". A formatted title comes first, then a CONTAS array whose
     * entries each take two rows, and finally a transaction number line.
     */
    private Layout criaLayout17() {

    	Layout l = null;
    	
    	try {
    		ComponenteLayoutTexto campo;
    		
    		// The upper-cased message, along with 1, a space and 38, is passed to formataTexto,
    		// and the returned string becomes the title text.
    		String labelTitulo = formataTexto(MensagensPDV.getDescricao("PDV304").toUpperCase(),1," ",38);
    		campo = new ComponenteLayoutTexto(0,0,0.5,2.533333333333333,"TITULO_COMPROVANTE",labelTitulo);
        	l = new Layout(campo,"017");
        	l.setAltura(3);
        	l.setLargura(5);
        	l.setDescricao("COMPROVANTE CANCELAMENTO DE PAGAMENTO");
        	l.setUnidade(new Constante("POL","Polegadas"));
        	l.setGrid(true);
        	l.setEspacamentoGrid(0.1);
        	l.setEspacamentoRegua(1);
        	l.setShowPos(true);
        	l.setSnapToGrid(true);

        	// Each CONTA entry covers 0–0.5 in the row direction. The document type and number
        	// fill the first 1/6, and the total label and value fill the second 1/6.
        	ComponenteLayoutComposto conta = new ComponenteLayoutComposto(0,0,0.5,2.533333333333333,"CONTA","CONTA",
        			new ComponenteLayoutCampo(0,0,0.16666666666666666,1.3333333333333333,"TIPO_DOCUMENTO","TIPO_DOCUMENTO"));
        	conta.incluiCamposUnitarios(new ComponenteLayoutCampo(0,1.4,0.16666666666666666,2.533333333333333,"NUM_DOCUMENTO","NUM_DOCUMENTO"));

        	// A ComponenteLayoutTexto can be added to a composite alongside fields, so the label
        	// repeats with every entry.
        	ComponenteLayoutTexto c = new ComponenteLayoutTexto(0.16666666666666666,0,0.3333333333333333,1.4666666666666666,"LB_TOTAL_CONTA",MensagensPDV.getDescricao("ENOP41"));
        	conta.incluiCamposUnitarios(c);        	
        	conta.incluiCamposUnitarios(new ComponenteLayoutCampo(0.16666666666666666,1.5333333333333334,0.3333333333333333,2.533333333333333,"VALOR_CONTA","VALOR_CONTA"));
        	
        	// The array spans 0.5–1, a height of 0.5 that matches the CONTA composite's own
        	// extent.
        	ComponenteLayoutArray contas = new ComponenteLayoutArray(0.5,0,1,2.533333333333333,"CONTAS","CONTAS");
        	contas.getComponentes().inclui(conta);
        	
        	l.incluiComponentes(contas);

        	// This line is placed at 1, directly below the CONTAS band.
        	c = new ComponenteLayoutTexto(1,0,1.1666666666666667,1.4,"LB_NSU_TRANS_PAGAMENTO",MensagensPDV.getDescricao("ENOP76"));
        	l.incluiComponentes(c);
        	
        	l.incluiComponentes(new ComponenteLayoutCampo(1,1.5333333333333334,1.1666666666666667,2.6666666666666665,"NSU_PDV","NSU_PDV"));

    	} catch (ExcecaoP2k e) {
			e.printStackTrace();
			throw new Error("Erro na inicialização do layout");
		}
    

    	return l;
    }

}
