/*
 * Builds two fixed print layouts, coded "002" and "003", entirely in code. Each method first
 * creates a header text component and passes it to the Layout constructor. It then sets page size,
 * measurement unit and editor grid options, and adds text labels and data-bound fields row by row.
 * Each layout also has one repeating array whose template is a composite of labels and fields. A
 * checked ExcecaoP2k raised anywhere during construction becomes an unchecked Error, so a caller
 * receives either a fully built Layout or an Error.
 */
package com.fensaro.services.installPDV;

import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.layoutsImpressao.ComponenteLayoutArray;
import com.fensaro.info.layoutsImpressao.ComponenteLayoutCampo;
import com.fensaro.info.layoutsImpressao.ComponenteLayoutComposto;
import com.fensaro.info.layoutsImpressao.ComponenteLayoutTexto;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.services.exceptions.ExcecaoP2k;

/**
 * Holds the layout builders; it declares no fields, so each call builds a fresh, independent
 * Layout object.
 */
public class InstaladorLayoutsImpressao {

    /**
     * Builds layout "002": issue date and time, receipt number, plan, interest, a block of
     * amounts, a repeating list of cheque details, then a store and PDV footer.
     */
    private Layout criaLayout2() {
        // The return below is reached only when the try block completes, because the catch always
        // throws.
        Layout novoLayout2 = null;
        try {
            // Leading zeros in these floating-point literals are decimal, not octal, in Java, so
            // 000.16 is 0.16 and 07.0000 is 7.0. For every text and field component here, the
            // first and third numbers differ by exactly 0.30 (0.16 to 0.46), and the second and
            // fourth give a horizontal span. The last two arguments are the component code and the
            // text shown, taken here from the message catalogue.
            ComponenteLayoutTexto header = new ComponenteLayoutTexto(000.16, 00.5333333333333333, 000.46, 02.533333333333333, "HEADER2", Mensagens.getDescricao("INST266"));
            // The header goes in through the constructor, not through incluiComponentes, together
            // with the layout code "002".
            novoLayout2 = new Layout(header, "002");
            novoLayout2.setAltura(07.0000);
            novoLayout2.setLargura(05.0000);
            novoLayout2.setDescricao(Mensagens.getDescricao("INST036"));
            // Only this layout sets a data dictionary constant; criaLayout3 leaves it unset.
            novoLayout2.setDicionarioDados(new Constante("2", "PLANOCHEQUE"));
            novoLayout2.setUnidade(new Constante("POL", "Polegadas"));
            // Grid spacing 0.1 and ruler spacing 1.0 affect only editor display and snapping, not
            // the printed components.
            novoLayout2.setGrid(true);
            novoLayout2.setEspacamentoGrid(0.1);
            novoLayout2.setEspacamentoRegua(1.0);
            novoLayout2.setShowPos(true);
            novoLayout2.setSnapToGrid(true);

            // Rows below advance by 0.16 while each box is 0.30 tall, so boxes on neighbouring
            // rows overlap vertically. Keep that step if rows are inserted.
            novoLayout2.incluiComponentes(new ComponenteLayoutTexto(00.320, 01.120, 000.620, 02.533333333333333, "TITULO VIA", Mensagens.getDescricao("INST038")));

            // Each label is a text component with a catalogue message, and each value is a field
            // component whose code and field name are the same string.
            novoLayout2.incluiComponentes(new ComponenteLayoutTexto(00.480, 00.06666666666666667, 000.780, 00.400, "LB_DATA_EM", Mensagens.getDescricao("INST011")));
            // Many positions are fifteenths of a unit: 0.0666… is 1/15, 0.4 is 6/15, 1.0666… is
            // 16/15 and 2.5333… is 38/15.
            novoLayout2.incluiComponentes(new ComponenteLayoutCampo(00.480, 00.400, 000.780, 01.0666666666666667, "DT_EMISSAO", "DT_EMISSAO"));
            novoLayout2.incluiComponentes(new ComponenteLayoutTexto(00.480, 01.7333333333333334, 000.780, 02.066666666666667, "LB_HORA_EM", Mensagens.getDescricao("INST012")));
            novoLayout2.incluiComponentes(new ComponenteLayoutCampo(00.480, 02.066666666666667, 000.780, 02.533333333333333, "HR_EMISSAO", "HR_EMISSAO"));

            novoLayout2.incluiComponentes(new ComponenteLayoutTexto(00.640, 00.06666666666666667, 000.940, 01.800, "LB_NUM_CUPOM", Mensagens.getDescricao("INST013")));
            novoLayout2.incluiComponentes(new ComponenteLayoutCampo(00.640, 01.800, 000.940, 02.533333333333333, "NUM_CUPOM", "NUM_CUPOM"));

            // Plan number, a literal "-" and the plan description sit side by side: 0.8–1.0,
            // 1.0–1.0667 and 1.0667–2.5333, each span starting where the previous one ends.
            novoLayout2.incluiComponentes(new ComponenteLayoutTexto(00.800, 00.06666666666666667, 001.100, 00.8, "LB_PLANO", Mensagens.getDescricao("INST014")));
            novoLayout2.incluiComponentes(new ComponenteLayoutCampo(00.800, 00.8, 001.100, 01.000, "NUM_PLANO", "NUM_PLANO"));
            novoLayout2.incluiComponentes(new ComponenteLayoutTexto(00.800, 01.000, 001.100, 01.0666666666666667, "LB_MENOS", "-"));
            novoLayout2.incluiComponentes(new ComponenteLayoutCampo(00.800, 01.0666666666666667, 001.100, 02.533333333333333, "DESC_PLANO", "DESC_PLANO"));

            novoLayout2.incluiComponentes(new ComponenteLayoutTexto(00.960, 00.06666666666666667, 001.260, 00.9333333333333333, "LB_TAXAJUROS", Mensagens.getDescricao("INST015")));
            // The rate field spans 1.0 to 1.5333 and is followed by a literal "%" at 1.6.
            novoLayout2.incluiComponentes(new ComponenteLayoutCampo(00.960, 01.000, 001.260, 01.5333333333333334, "PERC_JUROS", "PERC_JUROS"));
            novoLayout2.incluiComponentes(new ComponenteLayoutTexto(00.960, 01.600, 001.260, 01.6666666666666667, "LB_PERC", "%"));
            novoLayout2.incluiComponentes(new ComponenteLayoutTexto(00.960, 01.7333333333333334, 001.260, 01.8666666666666667, "JUROS_POR", Mensagens.getDescricao("INST016")));

            // The three amount rows use the same columns: label 0.0667–0.5333, value 0.6–1.1333,
            // operator 1.2–1.2667, second label 1.3333–1.8667, second value 1.9333–2.4667.
            novoLayout2.incluiComponentes(new ComponenteLayoutTexto(01.120, 00.06666666666666667, 001.420, 00.5333333333333333, "LB_VR_COMPRA", Mensagens.getDescricao("INST017")));
            novoLayout2.incluiComponentes(new ComponenteLayoutCampo(01.120, 00.600, 001.420, 01.1333333333333333, "VR_COMPRA", "VR_COMPRA"));
            // The "-" and "=" operators are fixed text, so the printed form reads compra −
            // entrada, saldo − desconto, encargo = débito without any calculation here.
            novoLayout2.incluiComponentes(new ComponenteLayoutTexto(01.120, 01.200, 001.420, 01.2666666666666666, "LB_MENOS2", "-"));
            novoLayout2.incluiComponentes(new ComponenteLayoutTexto(01.120, 01.3333333333333333, 001.420, 01.8666666666666667, "LB_ENTRADA", Mensagens.getDescricao("INST018")));
            novoLayout2.incluiComponentes(new ComponenteLayoutCampo(01.120, 01.9333333333333333, 001.420, 02.466666666666667, "VR_ENTRADA", "VR_ENTRADA"));

            novoLayout2.incluiComponentes(new ComponenteLayoutTexto(01.280, 00.06666666666666667, 001.580, 00.5333333333333333, "LB_SALDO", Mensagens.getDescricao("INST019")));
            novoLayout2.incluiComponentes(new ComponenteLayoutCampo(01.280, 00.600, 001.580, 01.1333333333333333, "VR_SALDO", "VR_SALDO"));
            novoLayout2.incluiComponentes(new ComponenteLayoutTexto(01.280, 01.200, 001.580, 01.2666666666666666, "LB_MENOS3", "-"));
            novoLayout2.incluiComponentes(new ComponenteLayoutTexto(01.280, 01.3333333333333333, 001.580, 01.8666666666666667, "LB_DESCONTO", Mensagens.getDescricao("INST020")));
            novoLayout2.incluiComponentes(new ComponenteLayoutCampo(01.280, 01.9333333333333333, 001.580, 02.466666666666667, "VR_DESCONTO", "VR_DESCONTO"));

            novoLayout2.incluiComponentes(new ComponenteLayoutTexto(01.440, 00.06666666666666667, 001.740, 00.5333333333333333, "LB_ENCARGO", Mensagens.getDescricao("INST021")));
            novoLayout2.incluiComponentes(new ComponenteLayoutCampo(01.440, 00.600, 001.740, 01.1333333333333333, "VR_ENCARGO", "VR_ENCARGO"));
            novoLayout2.incluiComponentes(new ComponenteLayoutTexto(01.440, 01.200, 001.740, 01.2666666666666666, "LB_EQUALS", "="));
            novoLayout2.incluiComponentes(new ComponenteLayoutTexto(01.440, 01.3333333333333333, 001.740, 01.8666666666666667, "LB_DEBITO", Mensagens.getDescricao("INST022")));
            novoLayout2.incluiComponentes(new ComponenteLayoutCampo(01.440, 01.9333333333333333, 001.740, 02.466666666666667, "VR_DEBITO", "VR_DEBITO"));

            // Heading and dashed rule placed just above the cheque array, which starts at 2.24.
            novoLayout2.incluiComponentes(new ComponenteLayoutTexto(01.920, 00.2, 002.220, 02.533333333333333, "LB_CHEQUE_PRE", Mensagens.getDescricao("INST025")));
            novoLayout2.incluiComponentes(new ComponenteLayoutTexto(02.080, 00.13333333333333333, 002.380, 02.533333333333333, "LINHA_1", "-------------------------------------"));
            // The composite and all its children use coordinates starting at zero, unlike
            // page-level components. The composite takes its first child, the ID label, through
            // the constructor, and the rest are added with incluiCamposUnitarios.
            ComponenteLayoutComposto cheque = new ComponenteLayoutComposto(00.000, 00.0000, 000.900, 02.5000, "DADOS_CHEQUE", "DADOS_CHEQUE", new ComponenteLayoutTexto(00.000, 00.06666666666666667, 000.300, 00.26666666666666666, "LB_ID", Mensagens.getDescricao("INST026")));
            // Inside the composite the same 0.16 row step and 0.30 box height apply, starting from
            // 0.0 instead of a page position.
            cheque.incluiCamposUnitarios(new ComponenteLayoutCampo(00.000, 00.26666666666666666, 000.300, 01.000, "NUM_ID", "NUM_ID"));
            cheque.incluiCamposUnitarios(new ComponenteLayoutTexto(00.000, 01.0666666666666667, 000.300, 01.600, "LB_CPFCGC", Mensagens.getDescricao("INST027")));
            cheque.incluiCamposUnitarios(new ComponenteLayoutCampo(00.000, 01.600, 000.300, 02.533333333333333, "NUM_CPFCGC", "NUM_CPFCGC"));
            cheque.incluiCamposUnitarios(new ComponenteLayoutTexto(00.160, 00.06666666666666667, 000.460, 01.0666666666666667, "LB_DT_CHEQUE", Mensagens.getDescricao("INST028")));
            cheque.incluiCamposUnitarios(new ComponenteLayoutCampo(00.160, 01.0666666666666667, 000.460, 02.533333333333333, "DT_CHEQUE", "DT_CHEQUE"));
            cheque.incluiCamposUnitarios(new ComponenteLayoutTexto(00.320, 00.06666666666666667, 000.620, 00.4666666666666667, "LB_VR_CHEQUE", Mensagens.getDescricao("INST029")));
            cheque.incluiCamposUnitarios(new ComponenteLayoutCampo(00.320, 00.4666666666666667, 000.620, 02.533333333333333, "VR_CHEQUE", "VR_CHEQUE"));
            cheque.incluiCamposUnitarios(new ComponenteLayoutTexto(00.480, 00.06666666666666667, 000.780, 00.4666666666666667, "LB_BANCO", Mensagens.getDescricao("INST030")));
            cheque.incluiCamposUnitarios(new ComponenteLayoutCampo(00.480, 00.4666666666666667, 000.780, 01.000, "NUM_BANCO", "NUM_BANCO"));
            cheque.incluiCamposUnitarios(new ComponenteLayoutTexto(00.480, 01.0666666666666667, 000.780, 01.600, "LB_AGENCIA", Mensagens.getDescricao("INST031")));
            cheque.incluiCamposUnitarios(new ComponenteLayoutCampo(00.480, 01.600, 000.780, 02.533333333333333, "NUM_AGENCIA", "NUM_AGENCIA"));
            cheque.incluiCamposUnitarios(new ComponenteLayoutTexto(00.640, 00.06666666666666667, 000.940, 00.3333333333333333, "LB_CONTA", Mensagens.getDescricao("INST032")));
            cheque.incluiCamposUnitarios(new ComponenteLayoutCampo(00.640, 00.3333333333333333, 000.940, 01.000, "NUM_CONTA", "NUM_CONTA"));
            cheque.incluiCamposUnitarios(new ComponenteLayoutTexto(00.640, 01.0666666666666667, 000.940, 01.800, "LB_NUM_CHEQUE", Mensagens.getDescricao("INST033")));
            cheque.incluiCamposUnitarios(new ComponenteLayoutCampo(00.640, 01.800, 000.940, 02.533333333333333, "NUM_CHEQUE", "NUM_CHEQUE"));
            // The trailing dashed line is the last child added, at 0.80 within the composite.
            cheque.incluiCamposUnitarios(new ComponenteLayoutTexto(00.800, 00.06666666666666667, 001.100, 02.533333333333333, "LINHA_2", "-------------------------------------"));
            ComponenteLayoutArray cheques = new ComponenteLayoutArray(02.240, 00.0800, 003.140, 02.9300, "CHEQUES", "CHEQUES");
            // The composite becomes the array's content through its component collection, not
            // through a constructor argument.
            cheques.getComponentes().inclui(cheque);
            // The field code is set to "CHEQUES", the same string already passed to the
            // constructor.
            cheques.setCodigoCampo("CHEQUES");
            // The array is added to the layout only after its composite is fully built.
            novoLayout2.incluiComponentes(cheques);

            // Footer with store and PDV numbers at 3.54, below the cheque array's end at 3.14.
            novoLayout2.incluiComponentes(new ComponenteLayoutTexto(03.54, 0.6666666666666666, 03.84, 01.0666666666666667, "LB_LOJA", Mensagens.getDescricao("INST023")));
            novoLayout2.incluiComponentes(new ComponenteLayoutCampo(03.54, 01.1333333333333333, 03.84, 01.3333333333333333, "NUM_LOJA", "NUM_LOJA"));
            novoLayout2.incluiComponentes(new ComponenteLayoutTexto(03.54, 01.600, 03.84, 01.800, "LB_PDV", Mensagens.getDescricao("INST024")));
            novoLayout2.incluiComponentes(new ComponenteLayoutCampo(03.54, 01.8666666666666667, 03.84, 02.1333333333333333, "NUM_PDV", "NUM_PDV"));

        } catch (ExcecaoP2k e) {
            // The stack trace goes to standard error because the Error below carries only a
            // message and no cause.
            e.printStackTrace();
            // Error is unchecked, so the method declares no exception, and the caller gets an
            // Error instead of a half-built layout.
            throw new Error("Erro na inicialização do layout");
        }
        return novoLayout2;
    }

    /**
     * Builds layout "003", which repeats the header rows of layout "002", replaces the cheque list
     * with an instalment list, and adds a telephone and signature area before the footer.
     */
    private Layout criaLayout3() {
        Layout novoLayout3 = null;
        try {
            // Same code "HEADER2" and message as layout "002", but the right edge is 2.6667
            // instead of 2.5333.
            ComponenteLayoutTexto header = new ComponenteLayoutTexto(000.16, 00.5333333333333333, 000.46, 02.6666666666666665, "HEADER2", Mensagens.getDescricao("INST266"));
            // The layout code "003" is the only thing besides contents that distinguishes this
            // object from layout "002".
            novoLayout3 = new Layout(header, "003");
            novoLayout3.setAltura(07.0000);
            novoLayout3.setLargura(05.0000);
            novoLayout3.setDescricao(Mensagens.getDescricao("INST039"));
            // The unit is set, but no data dictionary constant is set here, unlike layout "002".
            novoLayout3.setUnidade(new Constante("POL", "Polegadas"));
            novoLayout3.setGrid(true);
            novoLayout3.setEspacamentoGrid(0.1);
            novoLayout3.setEspacamentoRegua(1.0);
            novoLayout3.setShowPos(true);
            novoLayout3.setSnapToGrid(true);

            // Title uses message INST010 where layout "002" uses INST038.
            novoLayout3.incluiComponentes(new ComponenteLayoutTexto(00.320, 01.120, 000.620, 02.5000, "TITULO VIA", Mensagens.getDescricao("INST010")));

            // The first rows use positions in hundredths (0.08, 0.58, 1.54) instead of fifteenths,
            // so the columns here do not line up with layout "002".
            novoLayout3.incluiComponentes(new ComponenteLayoutTexto(00.480, 00.0800, 000.780, 000.580, "LB_DATA_EM", Mensagens.getDescricao("INST011")));
            novoLayout3.incluiComponentes(new ComponenteLayoutCampo(00.480, 00.400, 000.780, 01.500, "DT_EMISSAO", "DT_EMISSAO"));
            novoLayout3.incluiComponentes(new ComponenteLayoutTexto(00.480, 01.5400, 000.780, 02.0400, "LB_HORA_EM", Mensagens.getDescricao("INST012")));
            novoLayout3.incluiComponentes(new ComponenteLayoutCampo(00.480, 01.8400, 000.780, 02.3400, "HR_EMISSAO", "HR_EMISSAO"));

            novoLayout3.incluiComponentes(new ComponenteLayoutTexto(00.640, 00.0800, 000.940, 01.000, "LB_NUM_CUPOM", Mensagens.getDescricao("INST013")));
            novoLayout3.incluiComponentes(new ComponenteLayoutCampo(00.640, 01.8600, 000.940, 02.3600, "NUM_CUPOM", "NUM_CUPOM"));

            novoLayout3.incluiComponentes(new ComponenteLayoutTexto(00.800, 00.0800, 001.100, 00.800, "LB_PLANO", Mensagens.getDescricao("INST014")));
            novoLayout3.incluiComponentes(new ComponenteLayoutCampo(00.800, 00.720, 001.100, 01.220, "NUM_PLANO", "NUM_PLANO"));
            novoLayout3.incluiComponentes(new ComponenteLayoutTexto(00.800, 00.9000, 001.100, 01.400, "LB_MENOS", "-"));
            novoLayout3.incluiComponentes(new ComponenteLayoutCampo(00.800, 01.000, 001.100, 01.500, "DESC_PLANO", "DESC_PLANO"));

            // From the interest row down to the debit row, every coordinate matches layout "002"
            // exactly.
            novoLayout3.incluiComponentes(new ComponenteLayoutTexto(00.960, 00.06666666666666667, 001.260, 00.9333333333333333, "LB_TAXAJUROS", Mensagens.getDescricao("INST015")));
            novoLayout3.incluiComponentes(new ComponenteLayoutCampo(00.960, 01.000, 001.260, 01.5333333333333334, "PERC_JUROS", "PERC_JUROS"));
            novoLayout3.incluiComponentes(new ComponenteLayoutTexto(00.960, 01.600, 001.260, 01.6666666666666667, "LB_PERC", "%"));
            novoLayout3.incluiComponentes(new ComponenteLayoutTexto(00.960, 01.7333333333333334, 001.260, 01.8666666666666667, "JUROS_POR", Mensagens.getDescricao("INST016")));

            novoLayout3.incluiComponentes(new ComponenteLayoutTexto(01.120, 00.06666666666666667, 001.420, 00.5333333333333333, "LB_VR_COMPRA", Mensagens.getDescricao("INST017")));
            novoLayout3.incluiComponentes(new ComponenteLayoutCampo(01.120, 00.600, 001.420, 01.1333333333333333, "VR_COMPRA", "VR_COMPRA"));
            novoLayout3.incluiComponentes(new ComponenteLayoutTexto(01.120, 01.200, 001.420, 01.2666666666666666, "LB_MENOS2", "-"));
            novoLayout3.incluiComponentes(new ComponenteLayoutTexto(01.120, 01.3333333333333333, 001.420, 01.8666666666666667, "LB_ENTRADA", Mensagens.getDescricao("INST018")));
            novoLayout3.incluiComponentes(new ComponenteLayoutCampo(01.120, 01.9333333333333333, 001.420, 02.466666666666667, "VR_ENTRADA", "VR_ENTRADA"));

            novoLayout3.incluiComponentes(new ComponenteLayoutTexto(01.280, 00.06666666666666667, 001.580, 00.5333333333333333, "LB_SALDO", Mensagens.getDescricao("INST019")));
            novoLayout3.incluiComponentes(new ComponenteLayoutCampo(01.280, 00.600, 001.580, 01.1333333333333333, "VR_SALDO", "VR_SALDO"));
            novoLayout3.incluiComponentes(new ComponenteLayoutTexto(01.280, 01.200, 001.580, 01.2666666666666666, "LB_MENOS3", "-"));
            novoLayout3.incluiComponentes(new ComponenteLayoutTexto(01.280, 01.3333333333333333, 001.580, 01.8666666666666667, "LB_DESCONTO", Mensagens.getDescricao("INST020")));
            novoLayout3.incluiComponentes(new ComponenteLayoutCampo(01.280, 01.9333333333333333, 001.580, 02.466666666666667, "VR_DESCONTO", "VR_DESCONTO"));

            novoLayout3.incluiComponentes(new ComponenteLayoutTexto(01.440, 00.06666666666666667, 001.740, 00.5333333333333333, "LB_ENCARGO", Mensagens.getDescricao("INST021")));
            novoLayout3.incluiComponentes(new ComponenteLayoutCampo(01.440, 00.600, 001.740, 01.1333333333333333, "VR_ENCARGO", "VR_ENCARGO"));
            novoLayout3.incluiComponentes(new ComponenteLayoutTexto(01.440, 01.200, 001.740, 01.2666666666666666, "LB_EQUALS", "="));
            novoLayout3.incluiComponentes(new ComponenteLayoutTexto(01.440, 01.3333333333333333, 001.740, 01.8666666666666667, "LB_DEBITO", Mensagens.getDescricao("INST022")));
            novoLayout3.incluiComponentes(new ComponenteLayoutCampo(01.440, 01.9333333333333333, 001.740, 02.466666666666667, "VR_DEBITO", "VR_DEBITO"));

            // The instalment composite holds a header row at 0.16 (the instalment label passed in
            // the constructor, then date and value labels) and a value row at 0.32 below it.
            ComponenteLayoutComposto parcela = new ComponenteLayoutComposto(00.0000, 00.0000, 000.4800, 02.8500, "PARCELA", "PARCELA", new ComponenteLayoutTexto(00.1600, 00.0800, 000.4600, 00.2900, "LB_PARC", Mensagens.getDescricao("INST040")));
            parcela.incluiCamposUnitarios(new ComponenteLayoutTexto(00.1600, 00.8000, 000.4600, 01.3000, "LB_DT_LANC", Mensagens.getDescricao("INST041")));
            parcela.incluiCamposUnitarios(new ComponenteLayoutTexto(00.1600, 01.9200, 000.4600, 02.4200, "LB_VR_PARC", Mensagens.getDescricao("INST042")));
            // The value fields share left edges with their labels above: 0.08, 0.80 and 1.92.
            parcela.incluiCamposUnitarios(new ComponenteLayoutCampo(00.3200, 00.0800, 000.6200, 00.5800, "NUM_PARCELA", "NUM_PARCELA"));
            parcela.incluiCamposUnitarios(new ComponenteLayoutCampo(00.3200, 00.8000, 000.6200, 01.9000, "DT_VENCIMENTO", "DT_VENCIMENTO"));
            parcela.incluiCamposUnitarios(new ComponenteLayoutCampo(00.3200, 01.9200, 000.6200, 02.6000, "VALOR_PARCELA", "VALOR_PARCELA"));
            // The array spans 1.76 to 2.56, 0.8 tall, while one instalment composite is 0.48 tall.
            ComponenteLayoutArray parcelas = new ComponenteLayoutArray(01.760, 00.0800, 002.5600, 02.9300, "PARCELAS", "PARCELAS");
            parcelas.getComponentes().inclui(parcela);
            // As in layout "002", the field code matches the constructor's code string.
            parcelas.setCodigoCampo("PARCELAS");
            novoLayout3.incluiComponentes(parcelas);

            // Telephone text, an underscore line at 3.18 and a name label at 3.26 make up the
            // signature block below the instalment array.
            novoLayout3.incluiComponentes(new ComponenteLayoutTexto(02.940, 00.2200, 003.240, 02.4900, "LB_TEL", Mensagens.getDescricao("INST034")));
            novoLayout3.incluiComponentes(new ComponenteLayoutTexto(03.180, 00.2200, 003.480, 02.8500, "LINHA1", "_________________________"));
            novoLayout3.incluiComponentes(new ComponenteLayoutTexto(03.260, 00.3600, 003.560, 02.4900, "LB_NOME", Mensagens.getDescricao("INST035")));

            // Same store and PDV footer as layout "002", moved down to 3.58 from 3.54.
            novoLayout3.incluiComponentes(new ComponenteLayoutTexto(03.58, 0.6666666666666666, 03.88, 01.0666666666666667, "LB_LOJA", Mensagens.getDescricao("INST023")));
            novoLayout3.incluiComponentes(new ComponenteLayoutCampo(03.58, 01.1333333333333333, 03.88, 01.3333333333333333, "NUM_LOJA", "NUM_LOJA"));
            novoLayout3.incluiComponentes(new ComponenteLayoutTexto(03.58, 01.600, 03.88, 01.800, "LB_PDV", Mensagens.getDescricao("INST024")));
            novoLayout3.incluiComponentes(new ComponenteLayoutCampo(03.58, 01.8666666666666667, 03.88, 02.1333333333333333, "NUM_PDV", "NUM_PDV"));

        } catch (ExcecaoP2k e) {
            // The trace is printed here since the Error below keeps only the message.
            e.printStackTrace();
            // The message differs from layout "002" only by its trailing period.
            throw new Error("Erro na inicialização do layout.");
        }
        // Reached only when every component was added without an exception.
        return novoLayout3;
    }
   

}
