package com.fensaro.services.installPDV;

import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.layoutsImpressao.ComponenteLayoutArray;
import com.fensaro.info.layoutsImpressao.ComponenteLayoutCampo;
import com.fensaro.info.layoutsImpressao.ComponenteLayoutComposto;
import com.fensaro.info.layoutsImpressao.ComponenteLayoutTexto;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIDebug;

public class InstaladorLayoutsImpressao {

    /*
     * Builds print layout 18 (code "3001"): the store copy of the receipt for a
     * purchase with financing.
     */
    private Layout criaLayout18()
    {
        Layout l;
        String doispontos;
        ComponenteLayoutComposto vetor_titulo;
        int    iTam;
        int    iAli;

        CSIDebug.println("alterando layout 18!!");
        l = null;
        try
        {
            doispontos = ":";
            iTam = 23;
            iAli = 0;

            // The header spans the full 3.2 inch print width on its right edge, like every
            // component that ends at 3.2. The left edge of 0.4666... is 7/15 inch, because
            // horizontal positions in this layout are multiples of 1/15 inch.
            ComponenteLayoutTexto header = new ComponenteLayoutTexto(0.0,
                                                                     0.46666666666666667,
                                                                     0.12,
                                                                     3.2,
                                                                     "HEADER1",
                                                                     MensagensPDV.getDescricao("IMP74"));
            // The layout is created with the header first. Every incluiComponentes call below
            // needs this instance, so nothing can be added before this point.
            l = new Layout(header,
                           "3001");
            l.setAltura(3.0D);
            l.setLargura(5D);
            l.setDescricao("COMPROVANTE PARA COMPRA COM FINANCIAMENTO - LOJA");
            l.setUnidade(new Constante("POL",
                                       "Polegadas"));
            l.setGrid(true);
            // A grid step of 0.1 inch, together with snap-to-grid, only affects how the layout is
            // edited on screen. The hard-coded positions below do not have to fall on this grid,
            // and most of them do not.
            l.setEspacamentoGrid(0.10000000000000001D);
            l.setEspacamentoRegua(1.0D);
            l.setShowPos(true);
            l.setSnapToGrid(true);
            // Rows sit 1/6 inch apart, which is six lines per inch. For example, the row from
            // 0.1666 to 0.3333 is 1/6 inch tall. To move a line down by one row, add 0.1666... to
            // both its top and bottom values.
            l.incluiComponentes(new ComponenteLayoutTexto(0.16666666666666666D,
                                                          1.0666666666666667D,
                                                          0.33333333333333331D,
                                                          0.26666666666666666D,
                                                          "LB1_LOJA",
                                                          MensagensPDV.getDescricao("IMP38")));
            l.incluiComponentes(new ComponenteLayoutTexto(0.33333333333333331D,
                                                          0.73333333333333328D,
                                                          0.5D,
                                                          3.2D,
                                                          "LB1_PROMISSORIA",
                                                          MensagensPDV.getDescricao("IMP143")));
            // A label and its value share the same top and bottom values. The value starts where
            // the label ends, or one 1/15 inch step later. Here the label ends at 7/15 (0.4666...)
            // and NUMERO_PEDIDO starts at 7/15. If the label text gets longer, move the field's
            // left edge to match.
            l.incluiComponentes(new ComponenteLayoutTexto(0.5D,
                                                          0.0D,
                                                          0.66666666666666663D,
                                                          0.46666666666666667D,
                                                          "LB_PEDIDO",
                                                          (new StringBuffer()).append(MensagensPDV.getDescricao("IMP71")).append(doispontos).toString()));
            // For ComponenteLayoutCampo, the first name identifies the component and the second
            // names the data field it prints. In this block both names are the same.
            l.incluiComponentes(new ComponenteLayoutCampo(0.5D,
                                                          0.46666666666666667D,
                                                          0.66666666666666663D,
                                                          3.2D,
                                                          "NUMERO_PEDIDO",
                                                          "NUMERO_PEDIDO"));
            l.incluiComponentes(new ComponenteLayoutTexto(0.66666666666666663D,
                                                          0.0D,
                                                          0.83333333333333337D,
                                                          0.33333333333333331D,
                                                          "LB_DATA",
                                                          (new StringBuffer()).append(MensagensPDV.getDescricao("IMP29")).append(doispontos).toString()));
            l.incluiComponentes(new ComponenteLayoutCampo(0.66666666666666663D,
                                                          0.33333333333333331D,
                                                          0.83333333333333337D,
                                                          1.1333333333333333D,
                                                          "DT_EMISSAO",
                                                          "DT_EMISSAO"));
            // The time shares the date row. Its label starts at 25/15 inch (1.6666...), to the
            // right of DT_EMISSAO, which ends at 17/15 (1.1333...). Widening the date field past
            // 1.6666 would make it overlap this label.
            l.incluiComponentes(new ComponenteLayoutTexto(0.66666666666666663D,
                                                          1.6666666666666667D,
                                                          0.83333333333333337D,
                                                          2D,
                                                          "LB_HORA",
                                                          (new StringBuffer()).append(MensagensPDV.getDescricao("IMP34")).append(doispontos).toString()));
            l.incluiComponentes(new ComponenteLayoutCampo(0.66666666666666663D,
                                                          2.0666666666666669D,
                                                          0.83333333333333337D,
                                                          3.2D,
                                                          "HR_EMISSAO",
                                                          "HR_EMISSAO"));
            l.incluiComponentes(new ComponenteLayoutTexto(0.83333333333333337D,
                                                          0.0D,
                                                          1.0D,
                                                          0.53333333333333333D,
                                                          "LB_CLIENTE",
                                                          (new StringBuffer()).append(MensagensPDV.getDescricao("PDV233")).append(doispontos).toString()));
            l.incluiComponentes(new ComponenteLayoutCampo(0.83333333333333337D,
                                                          0.53333333333333333D,
                                                          1.0D,
                                                          3.2D,
                                                          "NOME_DO_CLIENTE",
                                                          "NOME_DO_CLIENTE"));
            l.incluiComponentes(new ComponenteLayoutTexto(1.0D,
                                                          0.0D,
                                                          1.1666666666666667D,
                                                          0.66666666666666663D,
                                                          "LB_CPF",
                                                          (new StringBuffer()).append(MensagensPDV.getDescricao("PDV603")).append(doispontos).toString()));
            l.incluiComponentes(new ComponenteLayoutCampo(1.0D,
                                                          0.66666666666666663D,
                                                          1.1666666666666667D,
                                                          3.2D,
                                                          "NUM_CPFCGC",
                                                          "NUM_CPFCGC"));
            l.incluiComponentes(new ComponenteLayoutTexto(1.1666666666666667D,
                                                          0.0D,
                                                          1.3333333333333333D,
                                                          0.59999999999999998D,
                                                          "LB_VENDEDOR",
                                                          (new StringBuffer()).append(MensagensPDV.getDescricao("LB_VENDEDOR")).append(doispontos).toString()));
            l.incluiComponentes(new ComponenteLayoutCampo(1.1666666666666667D,
                                                          0.59999999999999998D,
                                                          1.3333333333333333D,
                                                          3.2D,
                                                          "VENDEDOR_PEDIDO",
                                                          "VENDEDOR_PEDIDO"));
            l.incluiComponentes(new ComponenteLayoutTexto(1.3333333333333333D,
                                                          0.0D,
                                                          1.5D,
                                                          0.40000000000000002D,
                                                          "LB_ESTAB",
                                                          (new StringBuffer()).append(MensagensPDV.getDescricao("IMP39")).append(doispontos).toString()));
            l.incluiComponentes(new ComponenteLayoutCampo(1.3333333333333333D,
                                                          0.40000000000000002D,
                                                          1.5D,
                                                          3.2D,
                                                          "LOJA",
                                                          "LOJA"));
            l.incluiComponentes(new ComponenteLayoutTexto(1.5D,
                                                          0.0D,
                                                          1.6666666666666667D,
                                                          0.33333333333333331D,
                                                          "LB_NSU",
                                                          (new StringBuffer()).append(MensagensPDV.getDescricao("PDV234")).append(doispontos).toString()));
            l.incluiComponentes(new ComponenteLayoutCampo(1.5D,
                                                          0.33333333333333331D,
                                                          1.6666666666666667D,
                                                          1.1333333333333333D,
                                                          "NSU",
                                                          "NSU"));
            // The approval code shares the NSU row. LB_APROV covers 1.6666 to 2.1333 and APROV
            // starts at 2.2, leaving a gap of one 1/15 inch step.
            l.incluiComponentes(new ComponenteLayoutTexto(1.5D,
                                                          1.6666666666666667D,
                                                          1.6666666666666667D,
                                                          2.1333333333333333D,
                                                          "LB_APROV",
                                                          (new StringBuffer()).append(MensagensPDV.getDescricao("IMP40")).append(doispontos).toString()));
            l.incluiComponentes(new ComponenteLayoutCampo(1.5D,
                                                          2.2000000000000002D,
                                                          1.6666666666666667D,
                                                          3.2D,
                                                          "APROV",
                                                          "APROV"));
            // The four amount labels, LB_TOTAL_MERCADORIAS, LB_ENTRADA, LB_ENCARGOS and
            // LB_VAL_RESGATE, all pass through formataTexto with the same arguments (0, "." and
            // 23). All four end at 1.6 inch, where their value fields begin. Keep the arguments
            // identical across the four so the labels are produced the same way.
            l.incluiComponentes(new ComponenteLayoutTexto(1.6666666666666667D,
                                                          0.0D,
                                                          1.8333333333333333D,
                                                          1.6000000000000001D,
                                                          "LB_TOTAL_MERCADORIAS",
                                                          (new StringBuffer()).append(formataTexto(MensagensPDV.getDescricao("IMP41"),
                      0,
                      ".",
                      23)).append(doispontos).toString()));
            l.incluiComponentes(new ComponenteLayoutCampo(1.6666666666666667D,
                                                          1.6000000000000001D,
                                                          1.8333333333333333D,
                                                          3.2D,
                                                          "TOT_MERCADORIA",
                                                          "TOT_MERCADORIA"));
            l.incluiComponentes(new ComponenteLayoutTexto(1.8333333333333333D,
                                                          0.0D,
                                                          2.0D,
                                                          1.6000000000000001D,
                                                          "LB_ENTRADA",
                                                          (new StringBuffer()).append(formataTexto(MensagensPDV.getDescricao("IMP42"),
                      0,
                      ".",
                      23)).append(doispontos).toString()));
            l.incluiComponentes(new ComponenteLayoutCampo(1.8333333333333333D,
                                                          1.6000000000000001D,
                                                          2.0D,
                                                          3.2D,
                                                          "VR_ENTRADA",
                                                          "VR_ENTRADA"));
            l.incluiComponentes(new ComponenteLayoutTexto(2.0D,
                                                          0.0D,
                                                          2.1666666666666665D,
                                                          1.6000000000000001D,
                                                          "LB_ENCARGOS",
                                                          (new StringBuffer()).append(formataTexto(MensagensPDV.getDescricao("IMP43"),
                      0,
                      ".",
                      23)).append(doispontos).toString()));
            l.incluiComponentes(new ComponenteLayoutCampo(2.0D,
                                                          1.6000000000000001D,
                                                          2.1666666666666665D,
                                                          3.2D,
                                                          "VR_ENCARGO",
                                                          "VR_ENCARGO"));
            // After this row, which ends at 2.3333, one 1/6 inch row is left empty before the
            // column headings at 2.5.
            l.incluiComponentes(new ComponenteLayoutTexto(2.1666666666666665D,
                                                          0.0D,
                                                          2.3333333333333335D,
                                                          1.6000000000000001D,
                                                          "LB_VAL_RESGATE",
                                                          (new StringBuffer()).append(formataTexto(MensagensPDV.getDescricao("IMP44"),
                      0,
                      ".",
                      23)).append(doispontos).toString()));
            l.incluiComponentes(new ComponenteLayoutCampo(2.1666666666666665D,
                                                          1.6000000000000001D,
                                                          2.3333333333333335D,
                                                          3.2D,
                                                          "VR_RESGATE",
                                                          "VR_RESGATE"));
            // These three headings mark the columns of the repeating block that follows. Their
            // horizontal ranges match the GENERICO_1, GENERICO_2 and GENERICO_3 fields inside that
            // block. For example, LB_VENCIMENTO and GENERICO_2 both start at 13/15 inch
            // (0.8666...).
            l.incluiComponentes(new ComponenteLayoutTexto(2.5D,
                                                          0.0D,
                                                          2.6666666666666665D,
                                                          0.80000000000000004D,
                                                          "LB_TITULO",
                                                          MensagensPDV.getDescricao("IMP45")));
            l.incluiComponentes(new ComponenteLayoutTexto(2.5D,
                                                          0.8666666666666667D,
                                                          2.6666666666666665D,
                                                          1.6000000000000001D,
                                                          "LB_VENCIMENTO",
                                                          MensagensPDV.getDescricao("IMP46")));
            l.incluiComponentes(new ComponenteLayoutTexto(2.5D,
                                                          2.2666666666666666D,
                                                          2.6666666666666665D,
                                                          3.2D,
                                                          "LB_VALOR",
                                                          MensagensPDV.getDescricao("PDV230")));
            // Defines one row of the repeating block. Its coordinates start at 0.0 and its height
            // is one 1/6 inch row, the same height as the band of the VET_GEN_PAGINAVEL array that
            // holds it. It is built with GENERICO_1, and GENERICO_2 and GENERICO_3 are added next.
            vetor_titulo = new ComponenteLayoutComposto(0.0D,
                                                        0.0D,
                                                        0.16666666666666666D,
                                                        3.2D,
                                                        "DADOS_GENERICOS",
                                                        "DADOS_GENERICOS",
                                                        new ComponenteLayoutCampo(0.0D,
                    0.0D,
                    0.16666666666666666D,
                    0.80000000000000004D,
                    "GENERICO_1",
                    "GENERICO_1"));
            vetor_titulo.incluiCamposUnitarios(new ComponenteLayoutCampo(0.0D,
                    0.8666666666666667D,
                    0.16666666666666666D,
                    1.6000000000000001D,
                    "GENERICO_2",
                    "GENERICO_2"));
            // GENERICO_3 starts at 1.6 inch, where GENERICO_2 ends. Its right edge of 3.2 is wider
            // than the LB_VALOR heading, which starts at 2.2666.
            vetor_titulo.incluiCamposUnitarios(new ComponenteLayoutCampo(0.0D,
                    1.6000000000000001D,
                    0.16666666666666666D,
                    3.2D,
                    "GENERICO_3",
                    "GENERICO_3"));
            // The array takes up the single row right under the headings, from 2.6666 to 2.8333.
            // The composite row must be added to the array (see below) before the array is added
            // to the layout. Otherwise the layout would hold an empty array.
            ComponenteLayoutArray vetor_titulovetor = new ComponenteLayoutArray(2.6666666666666665D,
                    0.0D,
                    2.8333333333333335D,
                    3.2D,
                    "VET_GEN_PAGINAVEL",
                    "VET_GEN_PAGINAVEL");
            vetor_titulovetor.getComponentes().inclui(vetor_titulo);
            l.incluiComponentes(vetor_titulovetor);
            // The rows from here on are placed below the repeating block, starting at 3.0 inch,
            // which leaves one 1/6 inch row of gap after the array.
            l.incluiComponentes(new ComponenteLayoutTexto(3D,
                                                          0.0D,
                                                          3.1666666666666665D,
                                                          1.2666666666666666D,
                                                          "LB_REF_CUPOM",
                                                          MensagensPDV.getDescricao("IMP31")));
            l.incluiComponentes(new ComponenteLayoutCampo(3D,
                                                          1.3333333333333333D,
                                                          3.1666666666666665D,
                                                          3.2D,
                                                          "NUM_CUPOM",
                                                          "NUM_CUPOM"));
            l.incluiComponentes(new ComponenteLayoutTexto(3.1666666666666665D,
                                                          0.0D,
                                                          3.3333333333333335D,
                                                          0.46666666666666667D,
                                                          "LB_NSU_CTF",
                                                          (new StringBuffer()).append(MensagensPDV.getDescricao("IMP47")).append(doispontos).toString()));
            l.incluiComponentes(new ComponenteLayoutCampo(3.1666666666666665D,
                                                          0.53333333333333333D,
                                                          3.3333333333333335D,
                                                          1.0666666666666667D,
                                                          "VR_NSU_CTF",
                                                          "VR_NSU_CTF"));
            // Three label and value pairs share this one row: NSU_CTF, store and PDV. Each value
            // starts one 1/15 inch step after its label ends, so changing the width of one pair
            // moves the pairs to its right.
            l.incluiComponentes(new ComponenteLayoutTexto(3.1666666666666665D,
                                                          1.1333333333333333D,
                                                          3.3333333333333335D,
                                                          1.3999999999999999D,
                                                          "LB_LOJA",
                                                          (new StringBuffer()).append(MensagensPDV.getDescricao("PDV188")).append(doispontos).toString()));
            l.incluiComponentes(new ComponenteLayoutCampo(3.1666666666666665D,
                                                          1.4666666666666666D,
                                                          3.3333333333333335D,
                                                          1.8000000000000001D,
                                                          "NUM_LOJA",
                                                          "NUM_LOJA"));
            l.incluiComponentes(new ComponenteLayoutTexto(3.1666666666666665D,
                                                          2.0666666666666669D,
                                                          3.3333333333333335D,
                                                          2.3333333333333335D,
                                                          "LB_PDV",
                                                          (new StringBuffer()).append(MensagensPDV.getDescricao("PDV189")).append(doispontos).toString()));
            l.incluiComponentes(new ComponenteLayoutCampo(3.1666666666666665D,
                                                          2.4D,
                                                          3.3333333333333335D,
                                                          3.2D,
                                                          "NUM_PDV",
                                                          "NUM_PDV"));
            l.incluiComponentes(new ComponenteLayoutTexto(3.6666666666666665D,
                                                          0.0D,
                                                          3.8333333333333335D,
                                                          3.2D,
                                                          "LB_COMPROVACAO1",
                                                          MensagensPDV.getDescricao("IMP144")));
            // The first name differs from the field name here ("LOJA1" reads TXT_LOJA). The
            // component id can therefore differ from the data field, as in the other entries with
            // a "1" suffix below.
            l.incluiComponentes(new ComponenteLayoutCampo(3.8333333333333335D,
                                                          0.0D,
                                                          4D,
                                                          3.2D,
                                                          "LOJA1",
                                                          "TXT_LOJA"));
            l.incluiComponentes(new ComponenteLayoutCampo(4D,
                                                          0.0D,
                                                          4.166666666666667D,
                                                          3.2D,
                                                          "CGC_LOJA",
                                                          "TXT_CGC_LOJA"));
            l.incluiComponentes(new ComponenteLayoutCampo(4.166666666666667D,
                                                          0.0D,
                                                          4.333333333333333D,
                                                          3.2D,
                                                          "TOT_MERCADORIA1",
                                                          "TXT_TOT_MERCADORIA"));
            l.incluiComponentes(new ComponenteLayoutTexto(4.333333333333333D,
                                                          0.0D,
                                                          4.5D,
                                                          3.2D,
                                                          "LB_COMPROVACAO5",
                                                          MensagensPDV.getDescricao("IMP148")));
            l.incluiComponentes(new ComponenteLayoutTexto(4.666666666666667D,
                                                          0.0D,
                                                          4.833333333333333D,
                                                          3.2D,
                                                          "LB_PAGAVEL",
                                                          MensagensPDV.getDescricao("IMP149")));
            l.incluiComponentes(new ComponenteLayoutCampo(5D,
                                                          0.0D,
                                                          5.166666666666667D,
                                                          3.2D,
                                                          "ENDERECO_LOJA",
                                                          "ENDERECO_LOJA"));
            l.incluiComponentes(new ComponenteLayoutTexto(5.666666666666667D,
                                                          0.0D,
                                                          5.833333333333333D,
                                                          3.2D,
                                                          "LB_ENDERECO_CLIENTE1",
                                                          MensagensPDV.getDescricao("IMP152")));
            l.incluiComponentes(new ComponenteLayoutTexto(5.833333333333333D,
                                                          0.0D,
                                                          6D,
                                                          0.59999999999999998D,
                                                          "LB_EMITENTE",
                                                          (new StringBuffer()).append(MensagensPDV.getDescricao("IMP153")).append(doispontos).toString()));
            // This prints the same NOME_DO_CLIENTE field as the header block, using a separate
            // component name, NOME_DO_CLIENTE1. The same applies to NUM_CPFCGC1 below.
            l.incluiComponentes(new ComponenteLayoutCampo(5.833333333333333D,
                                                          0.59999999999999998D,
                                                          6D,
                                                          3.2D,
                                                          "NOME_DO_CLIENTE1",
                                                          "NOME_DO_CLIENTE"));
            l.incluiComponentes(new ComponenteLayoutTexto(6D,
                                                          0.0D,
                                                          6.166666666666667D,
                                                          0.59999999999999998D,
                                                          "LB_CPF1",
                                                          (new StringBuffer()).append(MensagensPDV.getDescricao("PDV603")).append(doispontos).toString()));
            l.incluiComponentes(new ComponenteLayoutCampo(6D,
                                                          0.59999999999999998D,
                                                          6.166666666666667D,
                                                          3.2D,
                                                          "NUM_CPFCGC1",
                                                          "NUM_CPFCGC"));
            // The address label takes only the left part of this row. The address value is the
            // ENDERECO_CLIENTE array, which starts at 0.6 inch on the same row, where the label
            // ends.
            l.incluiComponentes(new ComponenteLayoutTexto(6.166666666666667D,
                                                          0.0D,
                                                          6.333333333333333D,
                                                          0.59999999999999998D,
                                                          "LB_ENDERECO",
                                                          (new StringBuffer()).append(MensagensPDV.getDescricao("IMP154")).append(doispontos).toString()));
            // The one-field composite that makes up each repeated row of the client address. Like
            // DADOS_GENERICOS, it uses 0-based coordinates and a 1/6 inch height inside its array.
            ComponenteLayoutComposto vetor_gen_pagina = new ComponenteLayoutComposto(0.0D,
                    0.0D,
                    0.16666666666666666D,
                    3.2D,
                    "PARTES_ENDERECO_CLIENTE",
                    "PARTES_ENDERECO_CLIENTE",
                    new ComponenteLayoutCampo(0.0D,
                                              0.0D,
                                              0.16666666666666666D,
                                              3.2D,
                                              "PARTE_ENDERECO_CLIENTE",
                                              "PARTE_ENDERECO_CLIENTE"));
            // Unlike VET_GEN_PAGINAVEL, this array starts at 0.6 inch instead of 0.0, so the
            // repeated address parts stay clear of the LB_ENDERECO label on its first row.
            ComponenteLayoutArray vetor_gen_paginavetor = new ComponenteLayoutArray(6.166666666666667D,
                    0.59999999999999998D,
                    6.333333333333333D,
                    3.2D,
                    "ENDERECO_CLIENTE",
                    "ENDERECO_CLIENTE");
            vetor_gen_paginavetor.getComponentes().inclui(vetor_gen_pagina);
            l.incluiComponentes(vetor_gen_paginavetor);
        }
        catch(ExcecaoP2k e)
        {
            // The stack trace is printed first, because the Error thrown next carries only a fixed
            // message and not the original exception as its cause.
            e.printStackTrace();
            // A checked ExcecaoP2k becomes an unchecked Error, so callers do not declare or catch
            // it, and a failure here stops the program instead of returning a partly built layout.
            throw new Error("Erro na inicialização do layout");
        }
        return l;
    }

}
