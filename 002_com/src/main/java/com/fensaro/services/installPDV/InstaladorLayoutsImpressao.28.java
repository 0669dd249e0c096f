package com.fensaro.services.installPDV;

import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.TiposLayout;
import com.fensaro.info.layoutsImpressao.ComponenteLayoutArray;
import com.fensaro.info.layoutsImpressao.ComponenteLayoutCampo;
import com.fensaro.info.layoutsImpressao.ComponenteLayoutComposto;
import com.fensaro.info.layoutsImpressao.ComponenteLayoutTexto;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.services.exceptions.ExcecaoComponentesLayoutInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;

public class InstaladorLayoutsImpressao {

    /**
     * Fills an existing layout with the protected purchase receipt and returns the same object, so
     * the caller's layout is changed in place.
     */
    private Layout criaLayoutCompraProtegida(Layout layoutCompraProtegida) {
        Layout layout = layoutCompraProtegida;
        final String ESPACO = " ";
        final String DOIS_PONTO = ":";
        final String LINHAS = "-------------------------------------";
        try {
            // Coordinates read as (top, left, bottom, right) in the layout's units; each line is
            // 0.1666 tall, so 3.3333 + 0.1666 = 3.5 is the next row.
            layout.incluiComponentes(new ComponenteLayoutCampo(3.3333333333333335, 0.2, 3.3333333333333335, 2.533333333333333, "TITULO_COMPRA_PROTEGIDA", "TITULO_COMPRA_PROTEGIDA"));

            // Each labelled row is three parts: the label from column 0 to 0.7333, a colon at
            // 0.7333, and the field from 0.8666 to 2.5333.
            layout.incluiComponentes(new ComponenteLayoutTexto(3.5, 0.0, 3.5, 0.7333333333333333, "LB_CLIENTE_COMPRA_PROTEGIDA", MensagensPDV.getDescricao("TELA_AUTORIZADOR_EXTERNO_CLIENTE")));
            layout.incluiComponentes(new ComponenteLayoutTexto(3.5, 0.7333333333333333, 3.5, 0.7333333333333333, "LB_DOIS_PONTO_1", DOIS_PONTO));
            // Component names repeat per row with a numeric suffix (LB_DOIS_PONTO_1, _2, ...) so
            // that every name in the layout stays distinct.
            layout.incluiComponentes(new ComponenteLayoutCampo(3.5, 0.8666666666666667, 3.5, 2.533333333333333, "NOME_CLIENTE_COMPRA_PROTEGIDA", "NOME_CLIENTE_COMPRA_PROTEGIDA"));

            layout.incluiComponentes(new ComponenteLayoutTexto(3.6666666666666665, 0.0, 3.6666666666666665, 0.7333333333333333, "LB_CODIGO_COMPRA_PROTEGIDA", MensagensPDV.getDescricao("IMP218")));
            layout.incluiComponentes(new ComponenteLayoutTexto(3.6666666666666665, 0.7333333333333333, 3.6666666666666665, 0.7333333333333333, "LB_DOIS_PONTO_2", DOIS_PONTO));
            layout.incluiComponentes(new ComponenteLayoutCampo(3.6666666666666665, 0.8666666666666667, 3.6666666666666665, 2.533333333333333, "CODIGO_COMPRA_PROTEGIDA", "CODIGO_COMPRA_PROTEGIDA"));

            layout.incluiComponentes(new ComponenteLayoutTexto(3.8333333333333335, 0.0, 3.8333333333333335, 0.7333333333333333, "LB_TIPO_SEGURO", MensagensPDV.getDescricao("IMP219")));
            layout.incluiComponentes(new ComponenteLayoutTexto(3.8333333333333335, 0.7333333333333333, 3.8333333333333335, 0.7333333333333333, "LB_DOIS_PONTO_3", DOIS_PONTO));
            layout.incluiComponentes(new ComponenteLayoutCampo(3.8333333333333335, 0.8666666666666667, 3.8333333333333335, 2.533333333333333, "TIPO_SEGURO", "TIPO_SEGURO"));

            layout.incluiComponentes(new ComponenteLayoutTexto(4.0, 0.0, 4.0, 0.7333333333333333, "LB_CERTIFICADO_COMPRA_PROTEGIDA", MensagensPDV.getDescricao("IMP220")));
            layout.incluiComponentes(new ComponenteLayoutTexto(4.0, 0.7333333333333333, 4.0, 0.7333333333333333, "LB_DOIS_PONTO_4", DOIS_PONTO));
            layout.incluiComponentes(new ComponenteLayoutCampo(4.0, 0.8666666666666667, 4.0, 2.533333333333333, "CERTIFICADO", "CERTIFICADO"));

            // This row and the one at 4.3333 hold two pairs each; the first field ends early
            // (1.2666) to leave room for the second label.
            layout.incluiComponentes(new ComponenteLayoutTexto(4.166666666666667, 0.0, 4.166666666666667, 0.7333333333333333, "LB_VALOR_COMPRA_PROTEGIDA", MensagensPDV.getDescricao("PDV277")));
            layout.incluiComponentes(new ComponenteLayoutTexto(4.166666666666667, 0.7333333333333333, 4.166666666666667, 0.7333333333333333, "LB_DOIS_PONTO_5", DOIS_PONTO));
            layout.incluiComponentes(new ComponenteLayoutCampo(4.166666666666667, 0.8666666666666667, 4.166666666666667, 1.2666666666666666, "VALOR_SEGURO", "VALOR_SEGURO"));

            layout.incluiComponentes(new ComponenteLayoutTexto(4.166666666666667, 1.3333333333333333, 4.166666666666667, 2.0, "LB_COLABORADOR", MensagensPDV.getDescricao("IMP223")));
            layout.incluiComponentes(new ComponenteLayoutTexto(4.166666666666667, 2.066666666666667, 4.166666666666667, 2.066666666666667, "LB_DOIS_PONTO_6", DOIS_PONTO));
            layout.incluiComponentes(new ComponenteLayoutCampo(4.166666666666667, 2.1333333333333333, 4.166666666666667, 2.533333333333333, "COLABORADOR", "COLABORADOR"));

            layout.incluiComponentes(new ComponenteLayoutTexto(4.333333333333333, 0.0, 4.333333333333333, 0.7333333333333333, "LB_NUM_CONTRATO_COMPRA_PROTEGIDA", MensagensPDV.getDescricao("PDV812")));
            layout.incluiComponentes(new ComponenteLayoutTexto(4.333333333333333, 0.7333333333333333, 4.333333333333333, 0.7333333333333333, "LB_DOIS_PONTO_7", DOIS_PONTO));
            layout.incluiComponentes(new ComponenteLayoutCampo(4.333333333333333, 0.8666666666666667, 4.333333333333333, 1.4666666666666666, "NUM_CONTRATO_COMPRA_PROTEGIDA", "NUM_CONTRATO_COMPRA_PROTEGIDA"));

            // Uses the same message key as the value label at 4.1666, so both rows show the same
            // label text.
            layout.incluiComponentes(new ComponenteLayoutTexto(4.333333333333333, 1.6666666666666667, 4.333333333333333, 1.9333333333333333, "LB_VALOR_TOTAL_COMPRA_PROTEGIDA", MensagensPDV.getDescricao("PDV277")));
            layout.incluiComponentes(new ComponenteLayoutTexto(4.333333333333333, 2.0, 4.333333333333333, 2.0, "LB_DOIS_PONTO_8", DOIS_PONTO));
            layout.incluiComponentes(new ComponenteLayoutCampo(4.333333333333333, 2.066666666666667, 4.333333333333333, 2.6666666666666665, "VALOR_TOTAL_SEGURO", "VALOR_TOTAL_SEGURO"));

            layout.incluiComponentes(new ComponenteLayoutTexto(4.5, 0.0, 4.5, 0.7333333333333333, "LB_CUPOM_CONTRATO", MensagensPDV.getDescricao("IMP221")));
            layout.incluiComponentes(new ComponenteLayoutTexto(4.5, 0.7333333333333333, 4.5, 0.7333333333333333, "LB_DOIS_PONTO_9", DOIS_PONTO));
            layout.incluiComponentes(new ComponenteLayoutCampo(4.5, 0.8666666666666667, 4.5, 1.2666666666666666, "CUPOM_CONTRATO", "CUPOM_CONTRATO"));

            layout.incluiComponentes(new ComponenteLayoutTexto(4.5, 1.5333333333333334, 4.5, 1.7333333333333334, "LB_DATA_COMRA_PROTEGIDA", MensagensPDV.getDescricao("PDV272")));
            layout.incluiComponentes(new ComponenteLayoutTexto(4.5, 1.8666666666666667, 4.5, 1.8666666666666667, "LB_DOIS_PONTO_10", DOIS_PONTO));
            layout.incluiComponentes(new ComponenteLayoutCampo(4.5, 2.0, 4.5, 2.466666666666667, "DATA", "DATA"));

            // Fixed notice lines run full width, one every 0.1666; the gap after 6.6666 (next at
            // 7.0) and after 7.1666 (next at 7.5) leaves blank lines.
            layout.incluiComponentes(new ComponenteLayoutTexto(4.833333333333333, 0.0, 4.833333333333333, 2.533333333333333, "LB_TEXTO_1", MensagensPDV.getDescricao("LB_TEXTO_COMPRA_PROTEGIDA_1")));
            layout.incluiComponentes(new ComponenteLayoutTexto(5.0, 0.0, 5.0, 2.533333333333333, "LB_TEXTO_2", MensagensPDV.getDescricao("LB_TEXTO_COMPRA_PROTEGIDA_2")));
            layout.incluiComponentes(new ComponenteLayoutTexto(5.166666666666667, 0.0, 5.166666666666667, 2.533333333333333, "LB_TEXTO_3", MensagensPDV.getDescricao("LB_TEXTO_COMPRA_PROTEGIDA_3")));
            layout.incluiComponentes(new ComponenteLayoutTexto(5.333333333333333, 0.0, 5.333333333333333, 2.533333333333333, "LB_TEXTO_4", MensagensPDV.getDescricao("LB_TEXTO_COMPRA_PROTEGIDA_4")));
            layout.incluiComponentes(new ComponenteLayoutTexto(5.5, 0.0, 5.5, 2.533333333333333, "LB_TEXTO_5", MensagensPDV.getDescricao("LB_TEXTO_COMPRA_PROTEGIDA_5")));
            layout.incluiComponentes(new ComponenteLayoutTexto(5.666666666666667, 0.0, 5.666666666666667, 2.533333333333333, "LB_TEXTO_6", MensagensPDV.getDescricao("LB_TEXTO_COMPRA_PROTEGIDA_6")));
            layout.incluiComponentes(new ComponenteLayoutTexto(5.833333333333333, 0.0, 5.833333333333333, 2.533333333333333, "LB_TEXTO_7", MensagensPDV.getDescricao("LB_TEXTO_COMPRA_PROTEGIDA_7")));
            layout.incluiComponentes(new ComponenteLayoutTexto(6.0, 0.0, 6.0, 2.533333333333333, "LB_TEXTO_8", MensagensPDV.getDescricao("LB_TEXTO_COMPRA_PROTEGIDA_8")));
            layout.incluiComponentes(new ComponenteLayoutTexto(6.166666666666667, 0.0, 6.166666666666667, 2.533333333333333, "LB_TEXTO_9", MensagensPDV.getDescricao("LB_TEXTO_COMPRA_PROTEGIDA_9")));
            layout.incluiComponentes(new ComponenteLayoutTexto(6.333333333333333, 0.0, 6.333333333333333, 2.533333333333333, "LB_TEXTO_10", MensagensPDV.getDescricao("LB_TEXTO_COMPRA_PROTEGIDA_10")));
            layout.incluiComponentes(new ComponenteLayoutTexto(6.5, 0.0, 6.5, 2.533333333333333, "LB_TEXTO_11", MensagensPDV.getDescricao("LB_TEXTO_COMPRA_PROTEGIDA_11")));
            layout.incluiComponentes(new ComponenteLayoutTexto(6.666666666666667, 0.0, 6.666666666666667, 2.533333333333333, "LB_TEXTO_12", MensagensPDV.getDescricao("LB_TEXTO_COMPRA_PROTEGIDA_12")));
            layout.incluiComponentes(new ComponenteLayoutTexto(7.0, 0.0, 7.0, 2.533333333333333, "LB_TEXTO_13", MensagensPDV.getDescricao("LB_TEXTO_COMPRA_PROTEGIDA_13")));
            layout.incluiComponentes(new ComponenteLayoutTexto(7.166666666666667, 0.0, 7.166666666666667, 2.533333333333333, "LB_TEXTO_14", MensagensPDV.getDescricao("LB_TEXTO_COMPRA_PROTEGIDA_14")));
            // A row of dashes as a separator before the final text, which is indented to start at
            // column 0.4.
            layout.incluiComponentes(new ComponenteLayoutTexto(7.5, 0.0, 7.5, 2.533333333333333, "LB_TEXTO_15", LINHAS));
            layout.incluiComponentes(new ComponenteLayoutTexto(7.666666666666667, 0.4, 7.666666666666667, 2.533333333333333, "LB_TEXTO_16", MensagensPDV.getDescricao("IMP222") ));

        } catch (ExcecaoP2k e1) {
            e1.printStackTrace();
            throw new Error("Erro na inicialização do layout");
        }
        return layout;
    }

    /**
     * Adds to the given layout the repeated block of coupon numbers and the amount of the
     * standalone protected purchase contract for each.
     */
    private Layout criaNumCuponsValoresContratoAvulso(Layout layoutCompraProtegida, double posAtual) {
        Layout layout = layoutCompraProtegida;
        try {
            // Layout Array referente ao campo repetitivo de números de cupons e seus valores
            // numero de cupom e valor do contrato de compra protegida avulso referente àquele número de cupom
            ComponenteLayoutComposto campoCompostoNumCupomEValorContratoAvulso = new ComponenteLayoutComposto(0, 0, 0.16666666666666666, 2.533333333333333, "NUM_CUPOM_E_VALOR_CONTRA_AVULSO", "NUM_CUPOM_E_VALOR_CONTRA_AVULSO");
            // número do cupom
            ComponenteLayoutCampo campoNumCupom = new ComponenteLayoutCampo(0, 0, 0.16666666666666666, 1.6666666666666667, "NUM_CUPOM", "NUM_CUPOM");
            // valor do contrato de compra protegida avulso referente ao número de cupom
            ComponenteLayoutCampo campoValorContratoAvulso = new ComponenteLayoutCampo(0, 1.7333333333333334, 0.16666666666666666, 2.6666666666666665, "VAL_TOTAL_CONTRATO_AVULSO", "VAL_TOTAL_CONTRATO_AVULSO");
            campoCompostoNumCupomEValorContratoAvulso.incluiCamposUnitarios(campoNumCupom);
            campoCompostoNumCupomEValorContratoAvulso.incluiCamposUnitarios(campoValorContratoAvulso);
            // array/vetor de valores e respectivos números de cupons
            ComponenteLayoutArray arrayCupomValor = new ComponenteLayoutArray(0.6666666666666666, 0, 0.8333333333333334, 2.533333333333333, "NUMEROS_E_VALORES_CONTRA_AVULSO", "NUMEROS_E_VALORES_CONTRA_AVULSO");
            // The composite must be added to the array, not to the layout directly, or it would
            // print once instead of once per coupon.
            arrayCupomValor.getComponentes().inclui(campoCompostoNumCupomEValorContratoAvulso);
            // array/vetor de valores e respectivos números de cupons na compra protegida
            layout.incluiComponentes(arrayCupomValor);
        } catch (ExcecaoP2k e1) {
            e1.printStackTrace();
            throw new Error("Erro na inicialização do layout");
        }
        return layout;
    }

    /**
     * Adds to the given sale cancellation layout the repeated block of extra values, one field per
     * entry.
     */
    private Layout criaLinhasExtraAnulacaoVenda(Layout layoutAnulacaoVenda, double posAtual) {
        Layout layout = layoutAnulacaoVenda;
        try {
            // Valores de extras na hora da anulação das vendas
            ComponenteLayoutComposto layoutCampoExtra = new ComponenteLayoutComposto(0, 0, 0.16666666666666666, 2.533333333333333, "VALOR_EXTRA_ANULACAO", "VALOR_EXTRA_ANULACAO");
            ComponenteLayoutCampo campoExtra = new ComponenteLayoutCampo(0, 0, 0.16666666666666666, 1.6666666666666667, "CAMPO_EXTRA", "CAMPO_EXTRA");
            layoutCampoExtra.incluiCamposUnitarios(campoExtra);
            // array/vetor de campos extra de anulação
            ComponenteLayoutArray arrayLayoutCamposExtraAnulacaoVenda = new ComponenteLayoutArray(0.3333333333333333, 0, 0.5, 2.533333333333333, "CAMPOS_EXTRA_ANULACAO_VENDA", "CAMPOS_EXTRA_ANULACAO_VENDA");
            arrayLayoutCamposExtraAnulacaoVenda.getComponentes().inclui(layoutCampoExtra);
            // array/vetor de campos extra de anulação
            layout.incluiComponentes(arrayLayoutCamposExtraAnulacaoVenda);
        } catch (ExcecaoP2k e1) {
            e1.printStackTrace();
            throw new Error("Erro na inicialização do layout");
        }
        return layout;
    }

    /**
     * Builds the authentication printed on the back of a cheque from scratch; returns a new
     * Layout, never modifies an existing one.
     */
    private Layout criaLayoutAutenticacaoVersoCheque() {
        Layout layout = null;
        final String SEPARADOR = "/";
        final String ESPACO = " ";
        final String HIFEM = "-";
        try {
            // The constructor needs one initial component, so a blank text is passed as the first
            // element of the layout.
            layout = new Layout(new ComponenteLayoutTexto(0.16666666666666666, 0.06666666666666667,
                    0.3333333333333333, 0.06666666666666667, "TEXTO2", " "),
                    TiposLayout.getDescricao("LAYOUT_AUTENTICACAO"));
            layout.setAltura(3); //3 polegadas (7,62)
            layout.setLargura(5); //5 polegadas (12,70)
            layout.setDescricao("AUTENTICACAO DE CHEQUES");
            // The unit is inches, which the 3 x 5 size and the component coordinates assume.
            layout.setUnidade(new Constante("POL", "Polegadas"));
            layout.setGrid(true);
            // A grid step of 0.1 with snap on means the coordinates are meant to be placed on that
            // grid when edited.
            layout.setEspacamentoGrid(.10d);
            layout.setEspacamentoRegua(1d);
            layout.setShowPos(true);
            layout.setSnapToGrid(true);

            // All fields share the same line, 0.1666 to 0.3333, placed left to right with about
            // 0.0666 between them: shop, client, phone, cheque value, authorisation flag.
            layout.incluiComponentes(new ComponenteLayoutCampo(0.16666666666666666, 0.13333333333333333, 0.3333333333333333, 0.13333333333333333, "AUT_LEGENDA", "AUT_LEGENDA"));
            layout.incluiComponentes(new ComponenteLayoutCampo(0.16666666666666666, 0.2, 0.3333333333333333, 0.4, "AUT_COD_LOJA", "AUT_COD_LOJA"));
            layout.incluiComponentes(new ComponenteLayoutCampo(0.16666666666666666, 0.4666666666666667, 0.3333333333333333, 1.4, "AUT_COD_CLIENTE", "AUT_COD_CLIENTE"));
            layout.incluiComponentes(new ComponenteLayoutCampo(0.16666666666666666, 1.4666666666666666, 0.3333333333333333, 2.1333333333333333, "AUT_FONE_CLIENTE", "AUT_FONE_CLIENTE"));
            layout.incluiComponentes(new ComponenteLayoutCampo(0.16666666666666666, 2.2, 0.3333333333333333, 2.8666666666666667, "AUT_VAL_CHQ", "AUT_VAL_CHQ"));
            layout.incluiComponentes(new ComponenteLayoutCampo(0.16666666666666666, 2.933333333333333, 0.3333333333333333, 3.0, "AUT_IND_AUTORIZA", "AUT_IND_AUTORIZA"));

        } catch (ExcecaoP2k excecao) {
            excecao.printStackTrace();
            throw new Error("Erro na inicialização do layout");
        }
        return layout;
    }

    /**
     * Adds one extra cheque information field to the given layout, changing it in place.
     */
    private void incluiInfoAdicionaisCheque(Layout layout) {
        String info_adic_cheque = "INFO_ADIC_CHEQUE_1";
        try {
            // Unlike the other builders, a failure here is only printed: the layout is kept
            // without this field and the caller sees no exception.
            ComponenteLayoutCampo c = new ComponenteLayoutCampo(2.28, 5.58, 4.71, 2.76, info_adic_cheque, info_adic_cheque);
            layout.incluiComponentes(c);
        } catch (ExcecaoStringInvalido xSI) {
            xSI.printStackTrace();
        } catch (ExcecaoObjetoJaExistente xOJE) {
            xOJE.printStackTrace();
        } catch (ExcecaoComponentesLayoutInvalido xCLI) {
            xCLI.printStackTrace();
        }
    }

}
