/*
 * Builds, in one private method, the printed layout for the adhesion receipt. Every caption comes
 * from MensagensPDV by key, and the layout type comes from TiposLayout. The first text component
 * is handed to the Layout constructor. All the others are appended with incluiComponentes, in
 * nondecreasing order of their first coordinate. A failure while building is rethrown as an Error,
 * so callers get back either a complete layout or nothing.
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
 * Builds the printed layout for the customer copy of the loss and theft
 * insurance adhesion receipt, placing its text and field components on the page.
 */
public class InstaladorLayoutsImpressao {

    /**
     * The first and third arguments of every component differ by exactly one sixth (for example
     * 0.5 to 0.6666…), so each component fills one row of that height. The second and fourth
     * arguments are multiples of one fifteenth (0.0666…).
     */
    private Layout criaLayoutSeguroPerdaRouboViaCliente() {
        Layout layout = null;

        // Appended to the captions that precede a filled field, such as the client name, birth
        // date and certificate captions. The code and CPF captions, the heading lines and the
        // footer captions are used exactly as MensagensPDV returns them.
        String strDOIS_PONTOS = ":";

        // Any ExcecaoP2k raised by a call inside this block ends up in the single catch below, so
        // none of the calls is guarded on its own.
        try {
        	// Heading line in the first row, spanning 11/15 to 28/15 on the second axis. It is
        	// built before the Layout because the constructor takes it as its first component.
        	ComponenteLayoutTexto componLabDefLayoutSeguro = new ComponenteLayoutTexto(0.0, 
                    0.7333333333333333, 0.16666666666666666, 
        			1.8666666666666667, 
        			"COMPROVANTE_ADESAO", 
        			MensagensPDV.getDescricao("LINHA_1_CUPOM_ADESAO_SEGURO_PERDA_ROUBO"));
            
        	layout = new Layout(componLabDefLayoutSeguro, TiposLayout.getDescricao("LAYOUT_ADESAO_SEGURO_PERDA_ROUBO"));
            layout.setAltura(3.0);
            layout.setLargura(5.0);
            layout.setDescricao("ADESAO SEGURO PERDA E ROUBO");

            // The unit constant is labelled Polegadas; the numeric coordinates of every component
            // are expressed in it.
            layout.setUnidade(new Constante("POL", "Polegadas"));
            // These grid, ruler, position and snap settings are plain properties stored on the
            // layout; nothing else in this method reads them.
            layout.setGrid(true);
            layout.setEspacamentoGrid(0.1);
            layout.setEspacamentoRegua(1.0);
            layout.setShowPos(true);
            layout.setSnapToGrid(true);

            // Second heading line, one row below the first and slightly wider on both sides (9/15
            // to 30/15).
            layout.incluiComponentes(new ComponenteLayoutTexto(0.16666666666666666, 
                    0.6, 0.3333333333333333, 2.0,
                    "LB_PROTECAO_PERDA_E_ROUBO", 
                    MensagensPDV.getDescricao("LINHA_2_CUPOM_ADESAO_SEGURO_PERDA_ROUBO")));
            
            // Label and field pairs share the same row bounds. The field starts one fifteenth
            // after its label ends: here the label runs from 0.0 to 8/15 and the field from 9/15
            // to 38/15.
            layout.incluiComponentes(new ComponenteLayoutTexto(0.5,
                    0.0, 0.6666666666666666, 0.5333333333333333,
                    "LB_NOME_CLIENTE", MensagensPDV.getDescricao("PDV233") + strDOIS_PONTOS)); /*- NOME DO CLIENTE */

            // For every ComponenteLayoutCampo the name and the field key are the same string.
            layout.incluiComponentes(new ComponenteLayoutCampo(0.5,
                    0.6, 0.6666666666666666,
                    2.533333333333333, "NOME_CLIENTE",
                    "NOME_CLIENTE"));

            // The code caption gets no colon appended, unlike the name caption above it.
            layout.incluiComponentes(new ComponenteLayoutTexto(0.6666666666666666,
        			0.0, 0.8333333333333334, 0.5333333333333333,
                    "LB_CODIGO_CLIENTE", MensagensPDV.getDescricao("IMP211"))); /*- CODIGO CLIENTE */

            layout.incluiComponentes(new ComponenteLayoutCampo(0.6666666666666666,
        			0.6, 0.8333333333333334,
        			2.533333333333333, "CODIGO_CLIENTE",
        			"CODIGO_CLIENTE"));

            // This row holds two pairs: the CPF label (0.0–0.2) with its field (5/15–18/15), then
            // the birth date label with its field further right.
            layout.incluiComponentes(new ComponenteLayoutTexto(0.8333333333333334,
        			0.0, 1.0, 0.2,
        			"LB_CPF", MensagensPDV.getDescricao("PDV727"))); /*- CPF */

            layout.incluiComponentes(new ComponenteLayoutCampo(0.8333333333333334,
            		0.3333333333333333, 1.0,
        			1.2, "CPF",
        			"CPF"));

            // Birth date label from 23/15 to 32/15, followed by its field from 33/15 to 38/15,
            // both on the CPF row 0.8333–1.0.
            layout.incluiComponentes(new ComponenteLayoutTexto(0.8333333333333334, 1.5333333333333334, 
                    1.0, 2.1333333333333333,
                    "LB_DATA_NASCIMENTO",
                    MensagensPDV.getDescricao("LINHA_6_CUPOM_ADESAO_SEGURO_PERDA_ROUBO")
                            + strDOIS_PONTOS));

            layout.incluiComponentes(new ComponenteLayoutCampo(0.8333333333333334,
                    2.2, 1.0,
        			2.533333333333333, "DATA_NASCTO",
        			"DATA_NASCTO"));

            layout.incluiComponentes(new ComponenteLayoutTexto(1.0,
                    0.0, 1.1666666666666667, 0.9333333333333333,
                    "LB_TIPO_DE_SEGURO", MensagensPDV.getDescricao("LINHA_7_CUPOM_ADESAO_SEGURO_PERDA_ROUBO")
                            + strDOIS_PONTOS)); /*- Tipo de Seguro */
            
            // This field ends at 44/15 (2.9333…), the largest second-axis extent of any component
            // here.
            layout.incluiComponentes(new ComponenteLayoutCampo(1.0, 
                    1.0666666666666667, 1.1666666666666667,
                    2.933333333333333, "TIPO_DE_SEGURO",
                    "TIPO_DE_SEGURO"));

            layout.incluiComponentes(new ComponenteLayoutTexto(1.1666666666666667,
                    0.0, 1.3333333333333333, 0.7333333333333333,
                    "LB_CERTIFICADO", MensagensPDV.getDescricao("LINHA_8_CUPOM_ADESAO_SEGURO_PERDA_ROUBO")
                            + strDOIS_PONTOS)); /*- Certificado */

            // The certificate, lucky number and serial number fields all start at 13/15 (0.8666…),
            // one fifteenth after their 11/15-wide labels end.
            layout.incluiComponentes(new ComponenteLayoutCampo(1.1666666666666667,
                    0.8666666666666667, 1.3333333333333333, 1.4666666666666666,
                    "CERTIFICADO", "CERTIFICADO"));

            layout.incluiComponentes(new ComponenteLayoutTexto(1.3333333333333333, 0.0, 1.5,
        			0.7333333333333333, "LB_NUM_DA_SORTE",
                    MensagensPDV.getDescricao("LINHA_9_CUPOM_ADESAO_SEGURO_PERDA_ROUBO")
                            + strDOIS_PONTOS)); /*- Numero da sorte */

            layout.incluiComponentes(new ComponenteLayoutCampo(1.3333333333333333,
                    0.8666666666666667, 1.5, 1.3333333333333333,
                    "NUMERO_DA_SORTE", "NUMERO_DA_SORTE"));

            layout.incluiComponentes(new ComponenteLayoutTexto(1.5,
                    0.0, 1.6666666666666667, 0.7333333333333333,
                    "LB_NUM_DE_SERIE", MensagensPDV.getDescricao("LINHA_10_CUPOM_ADESAO_SEGURO_PERDA_ROUBO")
                            + strDOIS_PONTOS)); /* Numero de Serie */

            layout.incluiComponentes(new ComponenteLayoutCampo(1.5,
                    0.8666666666666667, 1.6666666666666667, 1.3333333333333333,
                    "NUMERO_DE_SERIE", "NUMERO_DE_SERIE"));

            // Value label from 0.0 to 6/15, with its field right after from 8/15 to 15/15.
            layout.incluiComponentes(new ComponenteLayoutTexto(1.6666666666666667, 0.0,
                    1.8333333333333333, 0.4, "LB_VALOR", MensagensPDV.getDescricao("PDV230") + strDOIS_PONTOS)); /* Valor */

            layout.incluiComponentes(new ComponenteLayoutCampo(1.6666666666666667,
        			0.5333333333333333, 1.8333333333333333, 1.0,
        			"VALOR", "VALOR"));

            layout.incluiComponentes(new ComponenteLayoutTexto(1.8333333333333333, 0.0,
                    2.0, 0.9333333333333333, "LB_DATA_DE_ADESAO", MensagensPDV.getDescricao("LINHA_12_CUPOM_ADESAO_SEGURO_PERDA_ROUBO")
                            + strDOIS_PONTOS)); /* Data de Adesao */

            layout.incluiComponentes(new ComponenteLayoutCampo(1.8333333333333333,
        			1.0666666666666667, 2.0, 1.5333333333333334,
        			"DATA_DE_ADESAO", "DATA_DE_ADESAO"));

            // This row ends at 13/6 (2.1666…). The next component starts at 14/6 (2.3333…), which
            // leaves one empty row before the fixed text lines.
            layout.incluiComponentes(new ComponenteLayoutTexto(2.0, 0.0,
                    2.1666666666666665, 1.8,
                    "LB_DATA_PRIM_VENCTO", MensagensPDV.getDescricao("LINHA_13_CUPOM_ADESAO_SEGURO_PERDA_ROUBO")
                            + strDOIS_PONTOS)); /* Data do 1o. Vencimento: */

            layout.incluiComponentes(new ComponenteLayoutCampo(2.0,
        			1.9333333333333333, 2.1666666666666665, 2.4,
        			"DATA_PRIM_VENCTO", "DATA_PRIM_VENCTO"));

            // The fixed text lines from here on run from 0.0 to 37/15 (2.4666…), the same right
            // edge used by the signature fields and the AUT field.
            layout.incluiComponentes(new ComponenteLayoutTexto(2.3333333333333335,
                    0.0, 2.5, 2.466666666666667,
                    "LB_LINHA_15", MensagensPDV.getDescricao("LINHA_15_CUPOM_ADESAO_SEGURO_PERDA_ROUBO")));

            layout.incluiComponentes(new ComponenteLayoutTexto(2.5,
                    0.0, 2.6666666666666665, 2.466666666666667,
                    "LB_LINHA_16", MensagensPDV.getDescricao("LINHA_16_CUPOM_ADESAO_SEGURO_PERDA_ROUBO")));

            layout.incluiComponentes(new ComponenteLayoutTexto(2.6666666666666665,
                    0.0, 2.8333333333333335, 2.466666666666667,
                    "LB_LINHA_17", MensagensPDV.getDescricao("LINHA_17_CUPOM_ADESAO_SEGURO_PERDA_ROUBO")));

            layout.incluiComponentes(new ComponenteLayoutTexto(2.8333333333333335,
                    0.0, 3.0, 2.466666666666667,
                    "LB_LINHA_18", MensagensPDV.getDescricao("LINHA_18_CUPOM_ADESAO_SEGURO_PERDA_ROUBO")));

            layout.incluiComponentes(new ComponenteLayoutTexto(3.0,
                    0.0, 3.1666666666666665, 2.466666666666667,
                    "LB_LINHA_19", MensagensPDV.getDescricao("LINHA_19_CUPOM_ADESAO_SEGURO_PERDA_ROUBO")));

            layout.incluiComponentes(new ComponenteLayoutTexto(3.1666666666666665,
                    0.0, 3.3333333333333335, 2.466666666666667,
                    "LB_LINHA_20", MensagensPDV.getDescricao("LINHA_20_CUPOM_ADESAO_SEGURO_PERDA_ROUBO")));

            layout.incluiComponentes(new ComponenteLayoutTexto(3.3333333333333335,
                    0.0, 3.5,
                    2.466666666666667, "LB_LINHA_21",
                    MensagensPDV.getDescricao("LINHA_21_CUPOM_ADESAO_SEGURO_PERDA_ROUBO")));

            // This starts at 22/6 while the previous line ended at 21/6 (3.5), so one row is left
            // blank here.
            layout.incluiComponentes(new ComponenteLayoutTexto(3.6666666666666665,
                    0.0, 3.8333333333333335, 2.466666666666667,
                    "LB_LINHA_23", MensagensPDV.getDescricao("LINHA_23_CUPOM_ADESAO_SEGURO_PERDA_ROUBO")));

            layout.incluiComponentes(new ComponenteLayoutTexto(3.8333333333333335,
                    0.0, 4.0, 2.466666666666667,
                    "LB_LINHA_24", MensagensPDV.getDescricao("LINHA_24_CUPOM_ADESAO_SEGURO_PERDA_ROUBO")));

            layout.incluiComponentes(new ComponenteLayoutTexto(4.0,
                    0.0, 4.166666666666667,
                    2.466666666666667, "LB_LINHA_25",
                    MensagensPDV.getDescricao("LINHA_25_CUPOM_ADESAO_SEGURO_PERDA_ROUBO")));

            layout.incluiComponentes(new ComponenteLayoutTexto(4.166666666666667,
                    0.0, 4.333333333333333, 2.466666666666667,
                    "LB_LINHA_26", MensagensPDV.getDescricao("LINHA_26_CUPOM_ADESAO_SEGURO_PERDA_ROUBO")));

            layout.incluiComponentes(new ComponenteLayoutTexto(4.333333333333333,
                    0.0, 4.5, 2.466666666666667,
                    "LB_LINHA_27", MensagensPDV.getDescricao("LINHA_27_CUPOM_ADESAO_SEGURO_PERDA_ROUBO")));

            // Starts at 28/6 after the previous line ended at 27/6 (4.5), leaving another blank
            // row.
            layout.incluiComponentes(new ComponenteLayoutTexto(4.666666666666667,
                    0.0, 4.833333333333333, 2.466666666666667,
                    "LB_LINHA_29", MensagensPDV.getDescricao("LINHA_29_CUPOM_ADESAO_SEGURO_PERDA_ROUBO")));

            // Unlike the other full-width lines, this one starts at 5/15 (0.3333…) instead of 0.0.
            layout.incluiComponentes(new ComponenteLayoutTexto(4.833333333333333,
                    0.3333333333333333, 5.0, 2.466666666666667,
                    "LB_LINHA_30", MensagensPDV.getDescricao("LINHA_30_CUPOM_ADESAO_SEGURO_PERDA_ROUBO")));

            // The previous line ends at 30/6 (5.0) and this field starts at 32/6, a gap of two
            // rows. This is followed by two fields stacked directly, one row each.
            layout.incluiComponentes(new ComponenteLayoutCampo(5.333333333333333,
                    0.0, 5.5, 2.466666666666667,
                    "LINHA_DE_ASSINATURA", "LINHA_DE_ASSINATURA"));

            layout.incluiComponentes(new ComponenteLayoutCampo(5.5,
                    0.0, 5.666666666666667, 2.466666666666667,
                    "NOME_ASSINATURA", "NOME_ASSINATURA"));

            // The bottom row, 35/6 to 36/6, holds three label and field pairs side by side. NSU
            // runs from 1/15 to 12/15, OPER from 13/15 to 26/15, and AUT from 27/15 to 37/15.
            layout.incluiComponentes(new ComponenteLayoutTexto(5.833333333333333,
        			0.06666666666666667, 6.0, 0.3333333333333333,
        			"LABEL_NSU", MensagensPDV.getDescricao("LB_NSU")));
            
            layout.incluiComponentes(new ComponenteLayoutCampo(5.833333333333333,
            		0.4, 6.0,
            		0.8, "NSU", "NSU"));
            
            // The OPER label starts one fifteenth after the NSU field ends at 12/15.
            layout.incluiComponentes(new ComponenteLayoutTexto(5.833333333333333,
            		0.8666666666666667, 6.0,
            		1.1333333333333333, "LABEL_OPER",
            		MensagensPDV.getDescricao("LB_OPER")));
            
            layout.incluiComponentes(new ComponenteLayoutCampo(5.833333333333333,
            		1.2666666666666666, 6.0,
            		1.7333333333333334, "OPER", "OPER"));
            
            layout.incluiComponentes(new ComponenteLayoutTexto(5.833333333333333,
            		1.8, 6.0, 2.0,
        			"LABEL_AUT", MensagensPDV.getDescricao("LB_AUT")));
            
            // The last component ends at 36/6 = 6.0, the largest first-axis coordinate in the
            // layout.
            layout.incluiComponentes(new ComponenteLayoutCampo(5.833333333333333,
            		2.1333333333333333, 6.0,
            		2.466666666666667, "AUT", "AUT"));

        } catch (ExcecaoP2k e) {
            // The stack trace is printed before the checked ExcecaoP2k is replaced. The Error
            // thrown next carries only a message and not the original exception as its cause.
            e.printStackTrace();
            // Throwing an unchecked Error lets this method avoid declaring ExcecaoP2k. It also
            // means a failure always leaves the method without reaching the return.
            throw new Error("Erro na inicializa\u00e7\u00e3o do layout"); //$NON-NLS-1$
        }
        // This line is reached only after every incluiComponentes call has succeeded, so the
        // returned layout holds all the components.
        return layout;
    }
}
