/*
 * Builds two receipt print layouts as Layout objects: one for personal credit with insurance, and
 * one for a credit reversal whose title, type and one label depend on a boolean flag. Each method
 * follows the same order. It creates the title component first, because the Layout constructor
 * takes it. It then applies the page settings and adds label and field components row by row.
 * Label texts come from MensagensPDV keys and fields are named by their keys. Positions are in
 * inches: a row number divided by 6 gives the vertical value and a column value divided by 3 gives
 * the horizontal one. The methods share no fields, and each call returns a new Layout or throws an
 * Error.
 */
package com.fensaro.services.installPDV;

import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.TiposLayout;
import com.fensaro.info.layoutsImpressao.ComponenteLayoutCampo;
import com.fensaro.info.layoutsImpressao.ComponenteLayoutTexto;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.services.exceptions.ExcecaoP2k;

/**
 * Neither shown method reads or writes instance state, so each call builds an independent Layout
 * and the two builders can change without affecting each other.
 */
public class InstaladorLayoutsImpressao
{
	// layout de credito pessoal com seguro
    private Layout criaLayoutCreditoPessoalComSeguro()
    {
        // Stays null only until the title component exists, because Layout is constructed around
        // that title; every later setting and component goes to this same instance.
        Layout layout = null;
        // Declared double so that linha / 6 is floating-point division; as an int, row 5 would
        // give 5 / 6 = 0 and pile components at the top. Each row step is one sixth of an inch, so
        // row 5 sits at about 0.833.
        double linha = 0;
        // Forty-hyphen rule reused for both separator rows, each passed through formataTexto with
        // the same arguments as the title text.
        String linhaSeparadora = "----------------------------------------";

        try
        {
            // Title on row 2, at 2 / 6 ≈ 0.333, spanning horizontally from 0 to 7.4 / 3 ≈ 2.467,
            // which is the right edge most rows below share.
            linha = 2;
            ComponenteLayoutTexto campoTitulo = new ComponenteLayoutTexto
                (linha / 6, 0 , linha / 6, 7.4 /3, "TITULO_CREDITO_PESSOAL_COM_SEGURO",
                 formataTexto (MensagensPDV.getDescricao ("IMP250"), 1, " ", 37));

            // The layout type string is looked up in TiposLayout by key, and the title component
            // must already exist because it is a constructor argument.
            layout = new Layout (campoTitulo, TiposLayout.getDescricao ("LAYOUT_CREDITO_PESSOAL_COM_SEGURO"));
            layout.setDescricao ("CREDITO PESSOAL COM SEGURO");

            layout.setAltura (3);   // alturas e larguras em polegadas (POL)
            layout.setLargura (5);
            layout.setUnidade (new Constante ("POL", "Polegadas"));
            // Grid spacing 0.1 and ruler spacing 1 are in the inch unit set just above; this whole
            // settings block is repeated in the reversal layout, so keep the two in step.
            layout.setGrid (true);
            layout.setEspacamentoGrid (0.1);
            layout.setEspacamentoRegua (1);
            layout.setShowPos (true);
            layout.setSnapToGrid (true);

            // Top separator on row 3 runs to 7.6 / 3 ≈ 2.533, slightly past the 7.4 / 3 edge used
            // by text rows; row 4 stays empty.
            linha = 3;
            layout.incluiComponentes (new ComponenteLayoutTexto (linha / 6, 0, linha / 6, 7.6  / 3, "LB_LINHA_1",
                        formataTexto (linhaSeparadora, 1, " ", 37)));

            // Rows 5 to 15 follow one pattern: a catalog label from 0 to 5.4 / 3 = 1.8, then a
            // field whose name and second argument are the same key, from 5.6 / 3 ≈ 1.867 to the
            // shared right edge.
            linha = 5;
            layout.incluiComponentes (new ComponenteLayoutTexto (linha / 6, 0, linha / 6, 5.4 / 3, "LB_VALOR_PRINCIPAL", MensagensPDV.getDescricao("IMP251")));
            layout.incluiComponentes (new ComponenteLayoutCampo (linha / 6, 5.6 / 3, linha / 6, 7.4 / 3, "VALOR_PRINCIPAL", "VALOR_PRINCIPAL"));

            linha = 6;
            layout.incluiComponentes (new ComponenteLayoutTexto (linha / 6, 0, linha / 6, 5.4 / 3, "LB_VALOR_TAC", MensagensPDV.getDescricao("IMP252")));
            layout.incluiComponentes (new ComponenteLayoutCampo (linha / 6, 5.6  / 3, linha / 6, 7.4 / 3, "VALOR_TAC", "VALOR_TAC"));

            linha = 7;
            layout.incluiComponentes (new ComponenteLayoutTexto (linha / 6, 0, linha / 6, 5.4 / 3, "LB_VALOR_SEGURO", MensagensPDV.getDescricao("IMP253")));
            layout.incluiComponentes (new ComponenteLayoutCampo (linha / 6, 5.6 / 3, linha / 6, 7.4 / 3, "VALOR_SEGURO", "VALOR_SEGURO"));

            linha = 8;
            layout.incluiComponentes (new ComponenteLayoutTexto (linha / 6, 0, linha / 6, 5.4 / 3, "LB_VALOR_FINANCIADO", MensagensPDV.getDescricao("IMP254")));
            layout.incluiComponentes (new ComponenteLayoutCampo (linha / 6, 5.6 / 3, linha / 6, 7.4 / 3, "VALOR_FINANCIADO", "VALOR_FINANCIADO"));

            linha = 9;
            layout.incluiComponentes (new ComponenteLayoutTexto (linha / 6, 0, linha / 6, 5.4 / 3, "LB_ENCARGOS_FINANCEIROS", MensagensPDV.getDescricao("IMP255")));
            layout.incluiComponentes (new ComponenteLayoutCampo (linha / 6, 5.6 / 3, linha / 6, 7.4 / 3, "ENCARGOS_FINANCEIROS", "ENCARGOS_FINANCEIROS"));

            linha = 10;
            layout.incluiComponentes (new ComponenteLayoutTexto (linha / 6, 0, linha / 6, 5.4 / 3, "LB_VALOR_FINANCIAMENTO", MensagensPDV.getDescricao("IMP256")));
            layout.incluiComponentes (new ComponenteLayoutCampo (linha / 6, 5.6 / 3, linha / 6, 7.4 / 3, "VALOR_FINANCIAMENTO", "VALOR_FINANCIAMENTO"));

            linha = 11;
            // Row 11 fits three components: a narrow plan field from 5.6 / 3 to 5.8 / 3 (about
            // 0.067 wide), then an installments label from 6.2 / 3 to the right edge.
            layout.incluiComponentes (new ComponenteLayoutTexto (linha / 6, 0, linha / 6, 5.4 / 3, "LB_PLANO_PAGAMENTO", MensagensPDV.getDescricao("IMP257")));
            layout.incluiComponentes (new ComponenteLayoutCampo (linha / 6, 5.6 / 3, linha / 6, 5.8 / 3, "PLANO_PAGAMENTO", "PLANO_PAGAMENTO"));
            layout.incluiComponentes (new ComponenteLayoutTexto (linha / 6, 6.2 / 3, linha / 6, 7.4 / 3, "LB_PARCELAS", MensagensPDV.getDescricao("IMP258")));

            linha = 12;
            layout.incluiComponentes (new ComponenteLayoutTexto (linha / 6, 0, linha / 6, 5.4 / 3, "LB_VALOR_PRESTACAO", MensagensPDV.getDescricao("IMP259")));
            layout.incluiComponentes (new ComponenteLayoutCampo (linha / 6, 5.6  / 3, linha / 6, 7.4 / 3, "VALOR_PRESTACAO", "VALOR_PRESTACAO"));

            linha = 13;
            layout.incluiComponentes (new ComponenteLayoutTexto (linha / 6, 0, linha / 6, 5.4 / 3, "LB_CONTRATO", MensagensPDV.getDescricao("IMP260")));
            layout.incluiComponentes (new ComponenteLayoutCampo (linha / 6, 5.6  / 3, linha / 6, 7.4 / 3, "CONTRATO", "CONTRATO"));

            linha = 14;
            // The two due-date fields start at 5.8 / 3 instead of 5.6 / 3, leaving a wider gap
            // after their labels than the rows above.
            layout.incluiComponentes (new ComponenteLayoutTexto (linha / 6, 0, linha / 6, 5.4 / 3, "LB_PRIMEIRO_VENCIMENTO", MensagensPDV.getDescricao("IMP261")));
            layout.incluiComponentes (new ComponenteLayoutCampo (linha / 6, 5.8 / 3, linha / 6, 7.4 / 3, "PRIMEIRO_VENCIMENTO", "PRIMEIRO_VENCIMENTO"));

            linha = 15;
            layout.incluiComponentes (new ComponenteLayoutTexto (linha / 6, 0, linha / 6, 5.4 / 3, "LB_ULTIMO_VENCIMENTO", MensagensPDV.getDescricao("IMP262")));
            layout.incluiComponentes (new ComponenteLayoutCampo (linha / 6, 5.8 / 3, linha / 6, 7.4 / 3, "ULTIMO_VENCIMENTO", "ULTIMO_VENCIMENTO"));

            // Row 16 packs seven components, alternating labels and fields with 0.2 / 3 gaps
            // between them: the rates label, the monthly rate, its suffix, the yearly rate, its
            // suffix, then the IOF label and field ending at 7.4 / 3.
            linha = 16;
            layout.incluiComponentes (new ComponenteLayoutTexto (linha / 6, 0, linha / 6, 1.2 / 3, "LB_TAXAS", MensagensPDV.getDescricao("IMP263")));
            layout.incluiComponentes (new ComponenteLayoutCampo (linha / 6, 1.4 / 3, linha / 6, 2.2 / 3,"TAXA_AO_MES", "TAXA_AO_MES"));
            layout.incluiComponentes (new ComponenteLayoutTexto (linha / 6, 2.4 / 3, linha / 6, 3.2 / 3, "LB_AO_MES", MensagensPDV.getDescricao("IMP264")));
            layout.incluiComponentes (new ComponenteLayoutCampo (linha / 6, 3.4 / 3, linha / 6, 4.4 / 3,"TAXA_AO_ANO", "TAXA_AO_ANO"));
            layout.incluiComponentes (new ComponenteLayoutTexto (linha / 6, 4.6 / 3, linha / 6, 5.4 / 3, "LB_AO_ANO", MensagensPDV.getDescricao("IMP265")));
            layout.incluiComponentes (new ComponenteLayoutTexto (linha / 6, 5.6 / 3, linha / 6, 6.6 / 3, "LB_IOF", MensagensPDV.getDescricao("IMP266")));
            layout.incluiComponentes (new ComponenteLayoutCampo (linha / 6, 6.8 / 3, linha / 6, 7.4 / 3, "IOF", "IOF"));

            linha = 17;
            // The CET label is the literal "CET" rather than a catalog lookup, and its field
            // begins exactly where the label ends, at 1.0 / 3.
            layout.incluiComponentes (new ComponenteLayoutTexto (linha / 6, 0, linha / 6, 1.0 / 3, "LB_CET", "CET"));
            layout.incluiComponentes (new ComponenteLayoutCampo (linha / 6, 1.0 / 3, linha / 6, 5.4 / 3, "VALOR_CET", "VALOR_CET"));

            linha = 18;
            layout.incluiComponentes (new ComponenteLayoutTexto (linha / 6, 0, linha / 6, 5.4 / 3, "LB_NSU", MensagensPDV.getDescricao("IMP267")));
            layout.incluiComponentes (new ComponenteLayoutCampo (linha / 6, 5.8 / 3, linha / 6, 7.4 / 3, "NSU", "NSU"));

            // Rows 19, 22, 26, 39 and 42 to 44 are never assigned, which leaves blank lines
            // between blocks; full-width text rows from here on run from 0 to 7.4 / 3.
            linha = 20;
            layout.incluiComponentes (new ComponenteLayoutTexto (linha / 6, 0.0 / 3, linha / 6, 7.4 / 3, "LB_PROMESSA01", MensagensPDV.getDescricao("IMP268")));
            linha = 21;
            layout.incluiComponentes (new ComponenteLayoutTexto (linha / 6, 0.0 / 3, linha / 6, 7.4 / 3, "LB_PROMESSA02", MensagensPDV.getDescricao("IMP269")));

            linha = 23;
            // Rows 23 to 25 form a block of a full-width heading followed by two label-field pairs
            // laid out like rows 5 to 15.
            layout.incluiComponentes (new ComponenteLayoutTexto (linha / 6, 0, linha / 6, 7.4 / 3, "LB_COMPROVANTE_ADESAO_SAQUE_SEGURO", MensagensPDV.getDescricao("IMP270")));
            linha = 24;
            layout.incluiComponentes (new ComponenteLayoutTexto (linha / 6, 0, linha / 6, 5.4 / 3, "LB_TIPO_SEGURO", MensagensPDV.getDescricao("IMP271")));
            layout.incluiComponentes (new ComponenteLayoutCampo (linha / 6, 5.6 / 3, linha / 6, 7.4 / 3, "TIPO_SEGURO", "TIPO_SEGURO"));
            linha = 25;
            layout.incluiComponentes (new ComponenteLayoutTexto (linha / 6, 0, linha / 6, 5.4 / 3, "LB_CERTIFICADO", MensagensPDV.getDescricao("IMP272")));
            layout.incluiComponentes (new ComponenteLayoutCampo (linha / 6, 5.6 / 3, linha / 6, 7.4 / 3, "CERTIFICADO", "CERTIFICADO"));

            linha = 27;
            // The declaration text fills twelve consecutive rows, 27 to 38, taken from keys IMP273
            // to IMP284 in order; inserting a line means renumbering every row after it.
            layout.incluiComponentes (new ComponenteLayoutTexto (linha / 6, 0.0 / 3, linha / 6, 7.4 / 3, "LB_DECLARACAO01", MensagensPDV.getDescricao("IMP273")));
            linha = 28;
            layout.incluiComponentes (new ComponenteLayoutTexto (linha / 6, 0.0 / 3, linha / 6, 7.4 / 3, "LB_DECLARACAO02", MensagensPDV.getDescricao("IMP274")));
            linha = 29;
            layout.incluiComponentes (new ComponenteLayoutTexto (linha / 6, 0.0 / 3, linha / 6, 7.4 / 3, "LB_DECLARACAO03", MensagensPDV.getDescricao("IMP275")));
            linha = 30;
            layout.incluiComponentes (new ComponenteLayoutTexto (linha / 6, 0.0 / 3, linha / 6, 7.4 / 3, "LB_DECLARACAO04", MensagensPDV.getDescricao("IMP276")));
            linha = 31;
            layout.incluiComponentes (new ComponenteLayoutTexto (linha / 6, 0.0 / 3, linha / 6, 7.4 / 3, "LB_DECLARACAO05", MensagensPDV.getDescricao("IMP277")));
            linha = 32;
            layout.incluiComponentes (new ComponenteLayoutTexto (linha / 6, 0.0 / 3, linha / 6, 7.4 / 3, "LB_DECLARACAO06", MensagensPDV.getDescricao("IMP278")));
            linha = 33;
            layout.incluiComponentes (new ComponenteLayoutTexto (linha / 6, 0.0 / 3, linha / 6, 7.4 / 3, "LB_DECLARACAO07", MensagensPDV.getDescricao("IMP279")));
            linha = 34;
            layout.incluiComponentes (new ComponenteLayoutTexto (linha / 6, 0.0 / 3, linha / 6, 7.4 / 3, "LB_DECLARACAO08", MensagensPDV.getDescricao("IMP280")));
            linha = 35;
            layout.incluiComponentes (new ComponenteLayoutTexto (linha / 6, 0.0 / 3, linha / 6, 7.4 / 3, "LB_DECLARACAO09", MensagensPDV.getDescricao("IMP281")));
            linha = 36;
            layout.incluiComponentes (new ComponenteLayoutTexto (linha / 6, 0.0 / 3, linha / 6, 7.4 / 3, "LB_DECLARACAO10", MensagensPDV.getDescricao("IMP282")));
            linha = 37;
            layout.incluiComponentes (new ComponenteLayoutTexto (linha / 6, 0.0 / 3, linha / 6, 7.4 / 3, "LB_DECLARACAO11", MensagensPDV.getDescricao("IMP283")));
            linha = 38;
            layout.incluiComponentes (new ComponenteLayoutTexto (linha / 6, 0.0 / 3, linha / 6, 7.4 / 3, "LB_DECLARACAO12", MensagensPDV.getDescricao("IMP284")));

            linha = 40;
            // The two insurer lines on rows 40 and 41 are full-width labels only, with no fields.
            layout.incluiComponentes (new ComponenteLayoutTexto (linha / 6, 0.0 / 3, linha / 6, 7.4 / 3, "LB_SEGURADORA01", MensagensPDV.getDescricao("IMP285")));
            linha = 41;
            layout.incluiComponentes (new ComponenteLayoutTexto (linha / 6, 0.0 / 3, linha / 6, 7.4 / 3, "LB_SEGURADORA02", MensagensPDV.getDescricao("IMP286")));

            // Bottom separator on row 45 uses the same text and formatting as the top one on row
            // 3.
            linha = 45;
            layout.incluiComponentes (new ComponenteLayoutTexto (linha / 6, 0, linha / 6, 7.6  / 3, "LB_LINHA_2",
                    formataTexto (linhaSeparadora, 1, " ", 37)));

            linha = 46;
            // Row 46 holds two unlabeled fields. 3 / 3 here is integer arithmetic and equals 1
            // exactly, but a value such as 7 / 3 written without a decimal point would truncate to
            // 2.
            layout.incluiComponentes (new ComponenteLayoutCampo (linha / 6, 0.0 / 3, linha / 6, 3 / 3, "NUMERO_CARTAO", "NUMERO_CARTAO"));
            layout.incluiComponentes (new ComponenteLayoutCampo (linha / 6, 3.2 / 3, linha / 6, 7.4 / 3, "NOME_CLIENTE", "NOME_CLIENTE"));
        }
        catch (ExcecaoP2k e)
        {
            // An ExcecaoP2k from any step in the try block is printed and rethrown as an unchecked
            // Error, so the method declares no checked exception and never returns a partly built
            // layout.
            e.printStackTrace();
            throw new Error ("Erro na inicialização do layout");
        }

        // Reached only when every step succeeded, so layout is the instance built above and not
        // null.
        return layout;
    }

    // layout de estorno de credito (crediario ou credito pessoal)
    private Layout criaLayoutEstornoCreditoPessoal (boolean creditoPessoal)
    {
        // Assigned in whichever branch matches the flag; everything after the branches runs the
        // same way for both cases.
        Layout layout = null;
        double linha = 0;
        String linhaSeparadora = "----------------------------------------";

        try
        {
            // Built in one of the two branches below; both put the title on row 1, at 1 / 6 ≈
            // 0.167, one row above the insurance layout's title.
            ComponenteLayoutTexto campoTitulo = null;

            // true selects title key IMP300 with type LAYOUT_ESTORNO_CREDITO_PESSOAL; false
            // selects IMP299 with LAYOUT_ESTORNO_CREDIARIO. Each branch also sets its own
            // description.
            if (creditoPessoal)
            {
                linha = 1;
                campoTitulo = new ComponenteLayoutTexto
                    (linha / 6, 0 , linha / 6, 7.4 /3, "TITULO_ESTORNO_CREDITO_PESSOAL",
                     formataTexto (MensagensPDV.getDescricao ("IMP300"), 1, " ", 37));

                layout = new Layout (campoTitulo, TiposLayout.getDescricao ("LAYOUT_ESTORNO_CREDITO_PESSOAL"));
                layout.setDescricao ("ESTORNO CREDITO PESSOAL");
            }
            else
            {
                linha = 1;
                campoTitulo = new ComponenteLayoutTexto
                    (linha / 6, 0 , linha / 6, 7.4 /3, "TITULO_ESTORNO_CREDIARIO",
                     formataTexto (MensagensPDV.getDescricao ("IMP299"), 1, " ", 37));

                layout = new Layout (campoTitulo, TiposLayout.getDescricao ("LAYOUT_ESTORNO_CREDIARIO"));
                layout.setDescricao ("ESTORNO CREDIARIO");
            }

            // Same page setup as the insurance layout. Rows here go up to 17, whose position 17 /
            // 6 ≈ 2.833 lies within the height of 3.
            layout.setAltura (3);
            layout.setLargura (5);
            layout.setUnidade (new Constante ("POL", "Polegadas"));
            layout.setGrid (true);
            layout.setEspacamentoGrid (0.1);
            layout.setEspacamentoRegua (1);
            layout.setShowPos (true);
            layout.setSnapToGrid (true);

            linha = 3;
            // The card label on row 3 ends at 4.4 / 3 ≈ 1.467 so its field can start at 4.6 / 3 ≈
            // 1.533. The amount rows below start their fields at 5.4 / 3 = 1.8 instead.
            layout.incluiComponentes (new ComponenteLayoutTexto (linha / 6, 0, linha / 6, 4.4 / 3, "LB_NUMERO_CARTAO", MensagensPDV.getDescricao("IMP301")));
            layout.incluiComponentes (new ComponenteLayoutCampo (linha / 6, 4.6  / 3, linha / 6, 7.4 / 3, "NUMERO_CARTAO", "NUMERO_CARTAO"));

            linha = 5;
            layout.incluiComponentes (new ComponenteLayoutTexto (linha / 6, 0, linha / 6, 4.4 / 3, "LB_CONTRATO", MensagensPDV.getDescricao("IMP302")));
            layout.incluiComponentes (new ComponenteLayoutCampo (linha / 6, 5.4 / 3, linha / 6, 7.4 / 3, "CONTRATO", "CONTRATO"));

            linha = 6;
            layout.incluiComponentes (new ComponenteLayoutTexto (linha / 6, 0, linha / 6, 5.4 / 3, "LB_VALOR_ESTORNO", MensagensPDV.getDescricao("IMP303")));
            layout.incluiComponentes (new ComponenteLayoutCampo (linha / 6, 5.4 / 3, linha / 6, 7.4 / 3, "VALOR_ESTORNO", "VALOR_ESTORNO"));

            // Row 7 checks the flag a second time, choosing label key IMP342 for personal credit
            // and IMP336 otherwise, while the field name stays the same for both.
            linha = 7;
            String mensagem = "";
            if (creditoPessoal)
                mensagem = MensagensPDV.getDescricao("IMP342");
            else
                mensagem = MensagensPDV.getDescricao("IMP336");
            layout.incluiComponentes (new ComponenteLayoutTexto (linha / 6, 0, linha / 6, 5.4 / 3, "LINHA_COMPRA_PROTEGIDA_LABEL", mensagem));
            layout.incluiComponentes (new ComponenteLayoutCampo (linha / 6, 5.4 / 3, linha / 6, 7.4 / 3, "LINHA_COMPRA_PROTEGIDA", "LINHA_COMPRA_PROTEGIDA"));

            linha = 8;
            layout.incluiComponentes (new ComponenteLayoutTexto (linha / 6, 0, linha / 6, 5.4 / 3, "LINHA_TOTAL_GERAL_LABEL", MensagensPDV.getDescricao("IMP337")));
            layout.incluiComponentes (new ComponenteLayoutCampo (linha / 6, 5.4 / 3, linha / 6, 7.4 / 3, "LINHA_TOTAL_GERAL", "LINHA_TOTAL_GERAL"));

            // Rows 9 to 12 stay empty before the first separator on row 13.
            linha = 13;
            layout.incluiComponentes (new ComponenteLayoutTexto (linha / 6, 0, linha / 6, 7.6  / 3, "LB_LINHA_1",
                    formataTexto (linhaSeparadora, 1, " ", 37)));

            linha = 14;
            // The manager signature text on row 14 goes through formataTexto with the same
            // arguments as the title, and row 15 is left blank.
            layout.incluiComponentes (new ComponenteLayoutTexto (linha / 6, 0, linha / 6, 7.4  / 3, "LB_VISTO_GERENTE",
                    formataTexto (MensagensPDV.getDescricao("IMP304"), 1, " ", 37)));

            linha = 16;
            // This separator passes "-" as the third formataTexto argument where the one on row 13
            // passes a space.
            layout.incluiComponentes (new ComponenteLayoutTexto (linha / 6, 0, linha / 6, 7.6  / 3, "LB_LINHA_2",
                    formataTexto (linhaSeparadora, 1, "-", 37)));

            linha = 17;
            // Row 17 holds three label-field pairs whose label texts come from keys LB_NSU,
            // LB_OPER and LB_AUT; the last field ends at the shared right edge 7.4 / 3.
            layout.incluiComponentes (new ComponenteLayoutTexto (linha / 6, 0 , linha / 6, 0.8 / 3, "LABEL_NSU", MensagensPDV.getDescricao("LB_NSU")));
            layout.incluiComponentes (new ComponenteLayoutCampo (linha / 6, 1.0 / 3, linha / 6,  2.2 / 3, "NSU", "NSU"));

            layout.incluiComponentes (new ComponenteLayoutTexto (linha / 6, 2.6 / 3, linha / 6, 3.4 / 3, "LABEL_OPER", MensagensPDV.getDescricao("LB_OPER")));
            layout.incluiComponentes (new ComponenteLayoutCampo (linha / 6, 3.8 / 3, linha / 6,  3.2 / 3, "OPER", "OPER"));

            layout.incluiComponentes (new ComponenteLayoutTexto (linha / 6, 5.4 / 3, linha / 6, 6.0 / 3, "LABEL_AUT", MensagensPDV.getDescricao("LB_AUT")));
            layout.incluiComponentes (new ComponenteLayoutCampo (linha / 6, 6.4 / 3, linha / 6, 7.4 / 3, "AUT", "AUT"));
        }
        catch (ExcecaoP2k e)
        {
            // Same handling as the insurance builder: print the trace, then throw Error so callers
            // get no layout at all after an ExcecaoP2k.
            e.printStackTrace();
            throw new Error ("Erro na inicialização do layout");
        }

        return layout;
    }
}
