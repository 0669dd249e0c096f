package com.fensaro.services.installPDV;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.TiposLayout;
import com.fensaro.info.layoutsImpressao.ComponenteLayoutArray;
import com.fensaro.info.layoutsImpressao.ComponenteLayoutCampo;
import com.fensaro.info.layoutsImpressao.ComponenteLayoutComposto;
import com.fensaro.info.layoutsImpressao.ComponenteLayoutTexto;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.services.exceptions.ExcecaoP2k;

public class InstaladorLayoutsImpressao {

    /**
     * Builds layout "019", the detailed standard-coin cash withdrawal slip. Rows step by 1/6 and
     * columns by 1/15 of the unit set below. For example, 2.6666666666666665 is 40/15, the right
     * edge used by full-width lines.
     */
    private Layout criaLayout27() {

        Layout layout = null;
        // Declaracao da Primeira Variável
        ComponenteLayoutTexto compTexto;
        try {
            // The first component goes to the Layout constructor, so it is created before the
            // layout and never passed to incluiComponentes.
            compTexto = new ComponenteLayoutTexto(0.16666666666666666, 0.3333333333333333, 0.5, 2.6666666666666665, "LB_SAN_DIN_CHE", MensagensPDV.getDescricao("LB_SAN_DIN_CHE"));
            layout = new Layout(compTexto, "019");

            // Propriedades Layout
            layout.setAltura(3);
            layout.setLargura(5);
            layout.setDescricao("SANGRIA MOEDA PADRAO DETALHADA");
            layout.setUnidade(new Constante("POL", "Polegadas"));
            layout.setGrid(true);
            layout.setEspacamentoGrid(0.1);
            layout.setEspacamentoRegua(1);
            layout.setShowPos(true);
            layout.setSnapToGrid(true);

            //Vetor Paginavel com suas operações de Detalhes

            ComponenteLayoutComposto item = new ComponenteLayoutComposto(0, 0, 1.0, 2.6666666666666665, "DADOS_GENERICOS", "DADOS_GENERICOS", new ComponenteLayoutCampo(0, 0, 0, 2.6666666666666665, "GENERICO_1", "GENERICO_1"));

            item.incluiCamposUnitarios(new ComponenteLayoutTexto(0.16666666666666666, 0.0, 0.16666666666666666, 1.6, "GENERICO_2", MensagensPDV.getDescricao("LB_DIN")));
            item.incluiCamposUnitarios(new ComponenteLayoutCampo(0.16666666666666666, 1.6666666666666667, 0.16666666666666666, 2.6666666666666665, "GENERICO_3", "GENERICO_3"));

            item.incluiCamposUnitarios(new ComponenteLayoutCampo(0.3333333333333333, 0.0, 0.3333333333333333, 1.6, "GENERICO_4", MensagensPDV.getDescricao("LB_CHE")));
            item.incluiCamposUnitarios(new ComponenteLayoutCampo(0.3333333333333333, 1.6666666666666667, 0.3333333333333333, 2.6666666666666665, "GENERICO_5", "GENERICO_5"));

            item.incluiCamposUnitarios(new ComponenteLayoutTexto(0.5, 0.8, 0.5, 1.6, "GENERICO_6", MensagensPDV.getDescricao("LB_CHE_PRE")));
            item.incluiCamposUnitarios(new ComponenteLayoutCampo(0.5, 2.3333333333333335, 0.5, 2.6666666666666665, "GENERICO_7", "GENERICO_7"));

            item.incluiCamposUnitarios(new ComponenteLayoutCampo(0.6666666666666666, 0.8, 0.6666666666666666, 1.6, "GENERICO_8", MensagensPDV.getDescricao("LB_TOTAL")));
            item.incluiCamposUnitarios(new ComponenteLayoutCampo(0.6666666666666666, 2.3333333333333335, 0.6666666666666666, 2.6666666666666665, "GENERICO_9", "GENERICO_9"));

            // The dotted text ends the item template, so each repeated entry is followed by its
            // own separator line.
            item.incluiCamposUnitarios(new ComponenteLayoutCampo(0.8333333333333334, 2.3333333333333335, 0.8333333333333334, 2.6666666666666665, "GENERICO_10", "......................................"));

            // The array starts at row 1/3, on the same row as the first line of the item template.
            // Item offsets are therefore relative to this origin, and the template itself starts
            // at 0,0.
            ComponenteLayoutArray itens = new ComponenteLayoutArray(0.3333333333333333, 0, 1.1666666666666667, 2.6666666666666665, "VET_GEN_PAGINAVEL", "VET_GEN_PAGINAVEL");

            // The single composite added here is the template repeated for each entry, not one
            // fixed line. Adding a second component would change what each repetition holds.
            itens.getComponentes().inclui(item);


            layout.incluiComponentes(itens);

            // The fixed components after the array start at row 13/6. This leaves room between
            // them and the array's starting row of 2/6 for the repeated entries.
            layout.incluiComponentes(new ComponenteLayoutTexto(2.1666666666666665, 0.0, 2.5, 2.6666666666666665, "LINHA_PONTILHADA_INTEIRA2", "......................................"));


            layout.incluiComponentes(new ComponenteLayoutTexto(2.3333333333333335, 0.06666666666666667, 2.6666666666666665, 1.6, "LB_SANGRIA_QUANTIDADE", MensagensPDV.getDescricao("LB_SANGRIA_QUANTIDADE")));

            layout.incluiComponentes(new ComponenteLayoutCampo(2.3333333333333335, 2.3333333333333335, 2.6666666666666665, 2.6666666666666665, "SANGRIA_QUANTIDADE", "SANGRIA_QUANTIDADE"));

            layout.incluiComponentes(new ComponenteLayoutTexto(2.5, 0.0, 2.8333333333333335, 2.6666666666666665, "LINHA_PONTILHADA_INTEIRA3", "......................................"));

            layout.incluiComponentes(new ComponenteLayoutTexto(2.6666666666666665, 0.06666666666666667, 3.0, 0.8666666666666667, "LB_RESPONSAVEL", MensagensPDV.getDescricao("LB_RESPONSAVEL")));
            layout.incluiComponentes(new ComponenteLayoutTexto(2.6666666666666665, 0.9333333333333333, 3.0, 2.6666666666666665, "LINHA_PONTILHADA1", "  ......................"));

            layout.incluiComponentes(new ComponenteLayoutTexto(2.8333333333333335, 0.06666666666666667, 3.1666666666666665, 0.8666666666666667, "LB_OPERADOR", MensagensPDV.getDescricao("LB_OPERADOR")));
            layout.incluiComponentes(new ComponenteLayoutTexto(2.8333333333333335, 0.9333333333333333, 3.1666666666666665, 2.6666666666666665, "LINHA_PONTILHADA2", "  ......................"));

            // In this block, label and field start columns sit one 1/15 step after the previous
            // end column. For example, LB_LOJA ends at 16/15 and NUM_LOJA starts at 17/15.
            layout.incluiComponentes(new ComponenteLayoutTexto(3.0, 0.6666666666666666, 3.3333333333333335, 2.0, "LB_ISENTO_ICMS", MensagensPDV.getDescricao("LB_ISENTO_ICMS")));
            layout.incluiComponentes(new ComponenteLayoutTexto(3.1666666666666665, 0.0, 3.5, 2.6666666666666665, "LINHA_PONTILHADA_INTEIRA4", "......................................"));


            layout.incluiComponentes(new ComponenteLayoutTexto(3.3333333333333335, 0.6666666666666666, 3.6666666666666665, 1.0666666666666667, "LB_LOJA", Mensagens.getDescricao("INST023")));
            layout.incluiComponentes(new ComponenteLayoutCampo(3.3333333333333335, 1.1333333333333333, 3.6666666666666665, 1.3333333333333333, "NUM_LOJA", "NUM_LOJA"));

            layout.incluiComponentes(new ComponenteLayoutTexto(3.3333333333333335, 1.6, 3.6666666666666665, 1.8, "LB_PDV", Mensagens.getDescricao("INST024")));
            layout.incluiComponentes(new ComponenteLayoutCampo(3.3333333333333335, 1.8666666666666667, 3.6666666666666665, 2.1333333333333333, "NUM_PDV", "NUM_PDV"));

            layout.incluiComponentes(new ComponenteLayoutCampo(3.3333333333333335, 2.3333333333333335, 3.6666666666666665, 2.466666666666667, "STATUS_PDV", "STATUS_PDV"));


            //layout comprovante AUT complementar
            layout.incluiComponentes(new ComponenteLayoutTexto(3.5, 0.06666666666666667, 3.8333333333333335, 0.3333333333333333, "LABEL_NSU", MensagensPDV.getDescricao("LB_NSU")));
            layout.incluiComponentes(new ComponenteLayoutCampo(3.5, 0.4, 3.8333333333333335, 0.8, "NSU", "NSU"));

            layout.incluiComponentes(new ComponenteLayoutTexto(3.5, 0.8666666666666667, 3.8333333333333335, 1.1333333333333333, "LABEL_OPER", MensagensPDV.getDescricao("LB_OPER")));
            layout.incluiComponentes(new ComponenteLayoutCampo(3.5, 1.2666666666666666, 3.8333333333333335, 1.7333333333333334, "OPER", "OPER"));

            layout.incluiComponentes(new ComponenteLayoutTexto(3.5, 1.8, 3.8333333333333335, 2.0, "LABEL_AUT", MensagensPDV.getDescricao("LB_AUT")));
            layout.incluiComponentes(new ComponenteLayoutCampo(3.5, 2.1333333333333333, 3.8333333333333335, 2.466666666666667, "AUT", "AUT"));

        } catch (ExcecaoP2k e) {
            e.printStackTrace();
            // Any ExcecaoP2k while building becomes an unchecked Error, so a caller never receives
            // a half-built layout. The stack trace is printed first because the Error message does
            // not carry the original cause.
            throw new Error("Erro na inicializa\u00e7\u00e3o do layout");
        }
        return layout;
    }

    /**
     * Builds the banking-correspondent payment receipt. The layout code comes from TiposLayout
     * instead of a literal. tamanho and alinhamento are shared by the dotted "Valor Pago" and
     * "Troco" labels, so both pad to the same width before the colon is appended.
     */
    private Layout criaLayoutPagamentoCorrespBancario() {
        Layout layout = null;
        ComponenteLayoutCampo layoutComercial;
        ComponenteLayoutTexto comp;
        String linha;
        String doispontos = ":";
        final int tamanho = 23;
        final int alinhamento = 0;

        try {
            layoutComercial = new ComponenteLayoutCampo(0, 0, 0.3333333333333333, 2.533333333333333, "LOJA", "LOJA");
            layout = new Layout(layoutComercial, TiposLayout.getDescricao("LAYOUT_COMP_CORRESP_BANCARIO"));

            // Propriedades Layout
            layout.setAltura(3);
            layout.setLargura(5);
            layout.setDescricao("PAGAMENTO DE CORRESPONENTE BANCARIO");
            layout.setUnidade(new Constante("POL", "Polegadas"));
            layout.setGrid(true);
            layout.setEspacamentoGrid(0.1);
            layout.setEspacamentoRegua(1);
            layout.setShowPos(true);
            layout.setSnapToGrid(true);

            // Titulo
            linha = formataTexto(MensagensPDV.getDescricao("IMP105"), 1, " ", 2 * 19);
            comp = new ComponenteLayoutTexto(0.16666666666666666, 0.0, 0.3333333333333333, 2.533333333333333, "TITULO_COMPROVANTE", linha);
            layout.incluiComponentes(comp);

            // NSU
            layout.incluiComponentes(new ComponenteLayoutTexto(0.5, 0.0, 0.5, 0.26666666666666666, "LABEL_NSU", MensagensPDV.getDescricao("LB_NSU")));
            layout.incluiComponentes(new ComponenteLayoutCampo(0.5, 0.3333333333333333, 0.5, 0.7333333333333333, "NSU", "NSU"));

            // OPERADORA
            layout.incluiComponentes(new ComponenteLayoutTexto(0.5, 0.8666666666666667, 0.5, 1.1333333333333333, "LABEL_OPER", MensagensPDV.getDescricao("LB_OPER")));
            layout.incluiComponentes(new ComponenteLayoutCampo(0.5, 1.2666666666666666, 0.5, 1.0666666666666667, "OPER", "OPER"));

            // AUTORIZAC
            layout.incluiComponentes(new ComponenteLayoutTexto(0.5, 1.8, 0.5, 2.0, "LABEL_AUT", MensagensPDV.getDescricao("LB_AUT")));
            layout.incluiComponentes(new ComponenteLayoutCampo(0.5, 2.1333333333333333, 0.5, 2.466666666666667, "AUT", "AUT"));

            // Valor Pago
            linha = formataTexto(MensagensPDV.getDescricao("IMP88"), alinhamento, ".", tamanho);
            layout.incluiComponentes(new ComponenteLayoutTexto(0.8333333333333334, 0.0, 5.0, 1.6, "LB_VR_PAGO", linha + doispontos));
            layout.incluiComponentes(new ComponenteLayoutCampo(0.8333333333333334, 1.6, 5.0, 2.6666666666666665, "VAL_TOTAL", "VAL_TOTAL"));

            // Pagamentos = forma de pagamento + valor
            ComponenteLayoutComposto pagamentos = new ComponenteLayoutComposto(0.0, 0.0, 0.16666666666666666, 2.533333333333333, "PAGAMENTO", "PAGAMENTO", new ComponenteLayoutCampo(0.0, 0.0, 0.16666666666666666, 1.4666666666666666, "FORMA_PAGTO", "FORMA_PAGTO"));
            pagamentos.incluiCamposUnitarios(new ComponenteLayoutCampo(0.0, 1.5333333333333334, 0.16666666666666666, 2.6666666666666665, "VALOR_PAGTO", "VALOR_PAGTO"));

            // The repeated payments start on the same row as "Valor Pago" (5/6), and "Troco"
            // follows at row 7/6. The rows between them are where the array's entries fall.
            ComponenteLayoutArray formasPagamento = new ComponenteLayoutArray(0.8333333333333334, 0.0, 1.0, 2.533333333333333, "PAGAMENTOS", "PAGAMENTOS");
            formasPagamento.getComponentes().inclui(pagamentos);
            layout.incluiComponentes(formasPagamento);

            // Troco
            linha = formataTexto(MensagensPDV.getDescricao("PDV240"), alinhamento, ".", tamanho);
            layout.incluiComponentes(new ComponenteLayoutTexto(1.1666666666666667, 0.0, 1.3333333333333333, 1.5333333333333334, "LB_TROCO", linha + doispontos));
            layout.incluiComponentes(new ComponenteLayoutCampo(1.1666666666666667, 1.5333333333333334, 1.3333333333333333, 2.6666666666666665, "VAL_TROCO", "VAL_TROCO"));

        } catch (ExcecaoP2k e) {
            e.printStackTrace();
            // As in the other builders, a failure surfaces as an Error rather than returning the
            // partially built layout.
            throw new Error("Erro na inicializa\u00e7\u00e3o do layout");
        }
        return layout;
    } // fim criaLayoutPagamentoCorrespBancario

    /**
     * Builds layout "028", the exchange receipt. The doispontos, tamanho, alinhamento and
     * separador locals are declared but not referenced by any component below.
     */
    private Layout criaLayout28() {

        Layout layout = null;
        // Declaracao da Primeira Variável
        ComponenteLayoutTexto compTexto;
        try {
            String doispontos = ":";
            final int tamanho = 8;
            final int alinhamento = 0;
            final String separador = "---------------------------------------";

            // The LB_TROCA title is the component handed to the Layout constructor, so it is the
            // first element of this slip.
            compTexto = new ComponenteLayoutTexto(0, 0.5333333333333333, 0.16666666666666666, 2.6666666666666665, "LB_TROCA", MensagensPDV.getDescricao("LB_TROCA"));

            layout = new Layout(compTexto, "028");

            // Propriedades Layout
            layout.setAltura(3);
            layout.setLargura(5);
            layout.setDescricao("COMPROVANTE DE TROCA");
            layout.setUnidade(new Constante("POL", "Polegadas"));
            layout.setGrid(true);
            layout.setEspacamentoGrid(0.1);
            layout.setEspacamentoRegua(1);
            layout.setShowPos(true);
            layout.setSnapToGrid(true);

            // rotulos
            layout.incluiComponentes(new ComponenteLayoutTexto(0.3333333333333333, 0.0, 0.5, 2.6666666666666665, "LB_MERC_DEV", MensagensPDV.getDescricao("LB_MERC_DEV")));
            layout.incluiComponentes(new ComponenteLayoutTexto(0.6666666666666666, 0.0, 0.8333333333333334, 1.3333333333333333, "LB_MERC", MensagensPDV.getDescricao("LB_MERC")));
            layout.incluiComponentes(new ComponenteLayoutTexto(0.6666666666666666, 2.1333333333333333, 0.8333333333333334, 2.6666666666666665, "LB_VALOR", MensagensPDV.getDescricao("LB_VALOR")));

            // Mercadoria
            ComponenteLayoutComposto mercadoria = new ComponenteLayoutComposto(0, 0, 0, 2.6666666666666665, "MERCADORIA", "MERCADORIA",
                    new ComponenteLayoutCampo(0, 0, 0, 2.6666666666666665, "DESCRICAO", "DESCRICAO"));

            // The goods array starts at row 5/6, directly under the LB_MERC and LB_VALOR header
            // row at 4/6.
            ComponenteLayoutArray mercadorias = new ComponenteLayoutArray(0.8333333333333334, 0.0, 0.9, 2.6666666666666665, "MERCADORIAS", "MERCADORIAS");
            mercadorias.getComponentes().inclui(mercadoria);
            layout.incluiComponentes(mercadorias);

            // total
            // rotulo
            layout.incluiComponentes(new ComponenteLayoutTexto(1.1666666666666667, 0.0, 1.3333333333333333, 1.0, "LB_TOTAL_DEVOLUCAO", MensagensPDV.getDescricao("LB_TOTAL_DEVOLUCAO")));
            // valor
            layout.incluiComponentes(new ComponenteLayoutCampo(1.1666666666666667, 1.7333333333333334, 1.3333333333333333, 2.4, "TOT_MERCADORIA", "TOT_MERCADORIA"));

            // Cupom
            layout.incluiComponentes(new ComponenteLayoutCampo(1.6666666666666667, 0.4666666666666667, 1.8333333333333333, 1.6666666666666667, "TIPO_DOCUMENTO", "TIPO_DOCUMENTO"));
            layout.incluiComponentes(new ComponenteLayoutCampo(1.6666666666666667, 1.8, 1.8333333333333333, 2.466666666666667, "NUM_DOCUMENTO", "NUM_DOCUMENTO"));

            // Mensagens
            layout.incluiComponentes(new ComponenteLayoutTexto(1.8333333333333333, 0.0, 2.0, 2.6666666666666665, "MSG_DEV_1", MensagensPDV.getDescricao("MSG_DEV_1")));
            layout.incluiComponentes(new ComponenteLayoutTexto(2.0, 0.0, 2.1666666666666665, 2.6666666666666665, "MSG_DEV_2", MensagensPDV.getDescricao("MSG_DEV_2")));
            layout.incluiComponentes(new ComponenteLayoutTexto(2.1666666666666665, 0.26666666666666666, 2.3333333333333335, 2.6666666666666665, "MSG_DEV_3", MensagensPDV.getDescricao("MSG_DEV_3")));
            layout.incluiComponentes(new ComponenteLayoutTexto(2.3333333333333335, 0.26666666666666666, 2.5, 2.6666666666666665, "MSG_DEV_4", MensagensPDV.getDescricao("MSG_DEV_4")));
            layout.incluiComponentes(new ComponenteLayoutTexto(2.5, 0.0, 2.6666666666666665, 2.6666666666666665, "MSG_DEV_5", MensagensPDV.getDescricao("MSG_DEV_5")));
            layout.incluiComponentes(new ComponenteLayoutTexto(2.6666666666666665, 0.0, 2.8333333333333335, 2.6666666666666665, "MSG_DEV_6", MensagensPDV.getDescricao("MSG_DEV_6")));
            layout.incluiComponentes(new ComponenteLayoutTexto(2.8333333333333335, 0.0, 3.0, 2.6666666666666665, "MSG_DEV_7", MensagensPDV.getDescricao("MSG_DEV_7")));
            layout.incluiComponentes(new ComponenteLayoutTexto(3.0, 0.0, 3.1666666666666665, 2.6666666666666665, "MSG_DEV_8", MensagensPDV.getDescricao("MSG_DEV_8")));

            // The NSU, OPER and AUT fields share one row, each with its label, using the same
            // columns as the equivalent block in layout "019".
            layout.incluiComponentes(new ComponenteLayoutTexto(3.1666666666666665, 0.06666666666666667, 3.3333333333333335, 0.3333333333333333, "LABEL_NSU", MensagensPDV.getDescricao("LB_NSU")));
            layout.incluiComponentes(new ComponenteLayoutCampo(3.1666666666666665, 0.4, 3.3333333333333335, 0.8, "NSU", "NSU"));

            layout.incluiComponentes(new ComponenteLayoutTexto(3.1666666666666665, 0.8666666666666667, 3.3333333333333335, 1.1333333333333333, "LABEL_OPER", MensagensPDV.getDescricao("LB_OPER")));
            layout.incluiComponentes(new ComponenteLayoutCampo(3.1666666666666665, 1.2666666666666666, 3.3333333333333335, 1.7333333333333334, "OPER", "OPER"));

            layout.incluiComponentes(new ComponenteLayoutTexto(3.1666666666666665, 1.8, 3.3333333333333335, 2.0, "LABEL_AUT", MensagensPDV.getDescricao("LB_AUT")));
            layout.incluiComponentes(new ComponenteLayoutCampo(3.1666666666666665, 2.1333333333333333, 3.3333333333333335, 2.466666666666667, "AUT", "AUT"));

        } catch (ExcecaoP2k e) {
            e.printStackTrace();
            // Same conversion to Error as the other builders, so the null initial value of layout
            // is never returned.
            throw new Error("Erro na inicializa\u00e7\u00e3o do layout");
        }
        return layout;
    }
}
