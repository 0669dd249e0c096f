package com.fensaro.services.installPDV;

import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.layoutsImpressao.ComponenteLayoutArray;
import com.fensaro.info.layoutsImpressao.ComponenteLayoutCampo;
import com.fensaro.info.layoutsImpressao.ComponenteLayoutComposto;
import com.fensaro.info.layoutsImpressao.ComponenteLayoutTexto;
import com.fensaro.info.layoutsImpressao.ComponenteLayoutUnitario;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIDebug;
import com.fensaro.info.layoutsImpressao.CadastroLayout;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.info.planosPagamentos.FormaComprovante;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.planosPagamentos.PlanosAPrazo;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLayoutInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import java.util.Enumeration;
import java.util.Iterator;
import com.fensaro.info.constantes.TiposLayout;
import com.fensaro.info.constantes.MensagensAV;
import com.fensaro.services.exceptions.ExcecaoComponentesLayoutInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;

/**
 * Builds the print layouts to be installed. The field concentradorCadastros is not used by the
 * method below.
 */
public class InstaladorLayoutsImpressao {

	private ConcentradorCadastrosComponente concentradorCadastros = null;

	//MONTAGEM DO LAYOUT DE IMPRESSÃO DE CHEQUE
	private Layout criaLayout1() { 
		Layout layout = null;
		// Any ExcecaoP2k raised while building the layout is turned into an Error below. Because
		// of that, the method never returns a half-built or null layout.
		try{
			//Cabeçalho do Recibo
			ComponenteLayoutUnitario compTexto = new ComponenteLayoutTexto(0,0.5333333333333333,0.3333333333333333,2.533333333333333,"HEADER2",Mensagens.getDescricao("INST266"));
			// The header text is also the component the layout is built around. It must exist
			// before setAltura and the other setters can be called.
			layout = new Layout(compTexto,"001");
			// Height 7 and width 5 are in the unit set below, which is inches ("POL",
			// "Polegadas").
			layout.setAltura(7);
			layout.setLargura(5);
			layout.setDescricao(Mensagens.getDescricao("INST008"));
			// Links the layout to the PLANOCHEQUE data dictionary, so the field codes used in
			// ComponenteLayoutCampo below must belong to it.
			layout.setDicionarioDados(new Constante("2","PLANOCHEQUE")); 
			layout.setUnidade(new Constante("POL","Polegadas"));
			layout.setGrid(true);
			// A grid step of 0.1 inch combined with snap-to-grid means coordinates edited later
			// snap to tenths. Most coordinates here are not multiples of 0.1, such as 0.0666… and
			// 1.7333….
			layout.setEspacamentoGrid(0.1);
			layout.setEspacamentoRegua(1);
			layout.setShowPos(true);
			layout.setSnapToGrid(true);
			//titulo via
			compTexto = new ComponenteLayoutTexto(0.32,1.12,0.62,2.533333333333333,"TITULO VIA",Mensagens.getDescricao("INST010"));
			layout.incluiComponentes(compTexto);
			//lb_data_em
			compTexto = new ComponenteLayoutTexto(0.48,0.06666666666666667,0.78,0.4,"LB_DATA_EM",Mensagens.getDescricao("INST011"));
			layout.incluiComponentes(compTexto);
			//dt_emissao
			compTexto = new ComponenteLayoutCampo(0.48,0.4,0.78,1.0666666666666667,"DT_EMISSAO","DT_EMISSAO");        
			layout.incluiComponentes(compTexto);
			//lb_hora_em
			compTexto = new ComponenteLayoutTexto(0.48,1.7333333333333334,0.78,2.066666666666667,"LB_HORA_EM",Mensagens.getDescricao("INST012"));
			layout.incluiComponentes(compTexto);
			//hr_emissao
			compTexto = new ComponenteLayoutCampo(0.48,2.066666666666667,0.78,2.533333333333333,"HR_EMISSAO","HR_EMISSAO");
			layout.incluiComponentes(compTexto);
			//lb_num_cupom
			compTexto = new ComponenteLayoutTexto(0.64,0.06666666666666667,0.94,1.8,"LB_NUM_CUPOM",Mensagens.getDescricao("INST013"));
			layout.incluiComponentes(compTexto);
			//num_cupom
			compTexto = new ComponenteLayoutCampo(0.64,1.8,0.94,2.533333333333333,"NUM_CUPOM","NUM_CUPOM");
			layout.incluiComponentes(compTexto);
			//lb_plano
			compTexto = new ComponenteLayoutTexto(0.8,0.06666666666666667,1.1,0.8,"LB_PLANO",Mensagens.getDescricao("INST014"));
			layout.incluiComponentes(compTexto);
			//num_plano
			compTexto = new ComponenteLayoutCampo(0.8,0.8,1.1,1,"NUM_PLANO","NUM_PLANO");
			layout.incluiComponentes(compTexto);
			//lb_menos
			compTexto = new ComponenteLayoutTexto(0.8,1,1.1,1.0666666666666667,"LB_MENOS","-");
			layout.incluiComponentes(compTexto);
			//desc_plano
			compTexto = new ComponenteLayoutCampo(0.8,1.0666666666666667,1.1,2.533333333333333,"DESC_PLANO","DESC_PLANO");
			layout.incluiComponentes(compTexto);
			//lb_taxajuros
			compTexto = new ComponenteLayoutTexto(0.96,0.06666666666666667,1.26,0.9333333333333333,"LB_TAXAJUROS",Mensagens.getDescricao("INST015"));
			layout.incluiComponentes(compTexto);
			//perc_juros
			compTexto = new ComponenteLayoutCampo(0.96,1,1.26,1.5333333333333334,"PERC_JUROS","PERC_JUROS");
			layout.incluiComponentes(compTexto);
			//lb_perc
			compTexto = new ComponenteLayoutTexto(0.96,1.6,1.26,1.6666666666666667,"LB_PERC","%");
			layout.incluiComponentes(compTexto);
			//juros_por
			compTexto = new ComponenteLayoutTexto(0.96,1.7333333333333334,1.26,1.8666666666666667,"JUROS_POR",Mensagens.getDescricao("INST016"));
			layout.incluiComponentes(compTexto);
			//lb_vr_compra
			compTexto = new ComponenteLayoutTexto(1.12,0.06666666666666667,1.42,0.5333333333333333,"LB_VR_COMPRA",Mensagens.getDescricao("INST017"));
			layout.incluiComponentes(compTexto);
			//vr_compra
			compTexto = new ComponenteLayoutCampo(1.12,0.6,1.42,1.1333333333333333,"VR_COMPRA","VR_COMPRA"); 
			layout.incluiComponentes(compTexto);
			//lb_menos2
			compTexto = new ComponenteLayoutTexto(1.12,1.2,1.42,1.2666666666666666,"LB_MENOS2","-");
			layout.incluiComponentes(compTexto);
			//lb_entrada
			compTexto = new ComponenteLayoutTexto(1.12,1.3333333333333333,1.42,1.8666666666666667,"LB_ENTRADA",Mensagens.getDescricao("INST018"));
			layout.incluiComponentes(compTexto);
			//vr_entrada
			compTexto = new ComponenteLayoutCampo(1.12,1.9333333333333333,1.42,2.466666666666667,"VR_ENTRADA","VR_ENTRADA");
			layout.incluiComponentes(compTexto);
			//lb_saldo
			compTexto = new ComponenteLayoutTexto(1.28,0.06666666666666667,1.58,0.5333333333333333,"LB_SALDO",Mensagens.getDescricao("INST019"));
			layout.incluiComponentes(compTexto);
			//vr_saldo
			compTexto = new ComponenteLayoutCampo(1.28,0.6,1.58,1.1333333333333333,"VR_SALDO","VR_SALDO");
			layout.incluiComponentes(compTexto);
			//lb_menos3
			compTexto = new ComponenteLayoutTexto(1.28,1.2,1.58,1.2666666666666666,"LB_MENOS3","-");
			layout.incluiComponentes(compTexto);
			//lb_desconto
			compTexto = new ComponenteLayoutTexto(1.28,1.3333333333333333,1.58,1.8666666666666667,"LB_DESCONTO",Mensagens.getDescricao("INST020"));
			layout.incluiComponentes(compTexto);
			//vr_desconto
			compTexto = new ComponenteLayoutCampo(1.28,1.9333333333333333,1.58,2.466666666666667,"VR_DESCONTO","VR_DESCONTO");
			layout.incluiComponentes(compTexto);
			//lb_encargo
			compTexto = new ComponenteLayoutTexto(1.44,0.06666666666666667,1.74,0.5333333333333333,"LB_ENCARGO",Mensagens.getDescricao("INST021"));
			layout.incluiComponentes(compTexto);
			//vr_encargo
			compTexto = new ComponenteLayoutCampo(1.44,0.6,1.74,1.1333333333333333,"VR_ENCARGO","VR_ENCARGO");
			layout.incluiComponentes(compTexto);
			//lb_equals
			compTexto = new ComponenteLayoutTexto(1.44,1.2,1.74,1.2666666666666666,"LB_EQUALS","=");
			layout.incluiComponentes(compTexto);
			//lb_debito
			compTexto = new ComponenteLayoutTexto(1.44,1.3333333333333333,1.74,1.8666666666666667,"LB_DEBITO",Mensagens.getDescricao("INST022"));
			layout.incluiComponentes(compTexto);
			//vr_debito
			compTexto = new ComponenteLayoutCampo(1.44,1.9333333333333333,1.74,2.466666666666667,"VR_DEBITO","VR_DEBITO");        
			layout.incluiComponentes(compTexto);
			//lb_cheque_pre
			compTexto = new ComponenteLayoutTexto(1.92,0.2,2.22,2.533333333333333,"LB_CHEQUE_PRE",Mensagens.getDescricao("INST025"));
			layout.incluiComponentes(compTexto);
			//linha_1
			compTexto = new ComponenteLayoutTexto(2.08,0.13333333333333333,2.38,2.533333333333333,"LINHA_1","-------------------------------------");
			layout.incluiComponentes(compTexto);
			//dados_cheque
			ComponenteLayoutComposto composto = new ComponenteLayoutComposto(0,0,0.9,2.5,"DADOS_CHEQUE","DADOS_CHEQUE",new ComponenteLayoutTexto(0,0.06666666666666667,0.3,0.26666666666666666,"LB_ID",Mensagens.getDescricao("INST026")));
			// Entries from here on are added to the composite, not to the layout.
			compTexto = new ComponenteLayoutCampo(0,0.26666666666666666,0.3,1,"NUM_ID","NUM_ID");
			composto.incluiCamposUnitarios(compTexto);
			//lb_cpfcgc
			compTexto = new ComponenteLayoutTexto(0,1.0666666666666667,0.3,1.6,"LB_CPFCGC",Mensagens.getDescricao("INST027"));
			composto.incluiCamposUnitarios(compTexto);
			//num_cpfcgc
			compTexto = new ComponenteLayoutCampo(0,1.6,0.3,2.533333333333333,"NUM_CPFCGC","NUM_CPFCGC");
			composto.incluiCamposUnitarios(compTexto);
			//lb_dt_cheque
			compTexto = new ComponenteLayoutTexto(0.16,0.06666666666666667,0.46,1.0666666666666667,"LB_DT_CHEQUE",Mensagens.getDescricao("INST028"));
			composto.incluiCamposUnitarios(compTexto);
			//dt_cheque
			compTexto = new ComponenteLayoutCampo(0.16,1.0666666666666667,0.46,2.533333333333333,"DT_CHEQUE","DT_CHEQUE");
			composto.incluiCamposUnitarios(compTexto);
			//lb_vr_cheque
			compTexto = new ComponenteLayoutTexto(0.32,0.06666666666666667,0.62,0.4666666666666667,"LB_VR_CHEQUE",Mensagens.getDescricao("INST029"));
			composto.incluiCamposUnitarios(compTexto);
			//vr_cheque
			compTexto = new ComponenteLayoutCampo(0.32,0.4666666666666667,0.62,2.533333333333333,"VR_CHEQUE","VR_CHEQUE");
			composto.incluiCamposUnitarios(compTexto);
			//lb_banco
			compTexto = new ComponenteLayoutTexto(0.48,0.06666666666666667,0.78,0.4666666666666667,"LB_BANCO",Mensagens.getDescricao("INST030"));
			composto.incluiCamposUnitarios(compTexto);
			//num_banco
			compTexto = new ComponenteLayoutCampo(0.48,0.4666666666666667,0.78,1,"NUM_BANCO","NUM_BANCO");
			composto.incluiCamposUnitarios(compTexto);
			//lb_agencia
			compTexto = new ComponenteLayoutTexto(0.48,1.0666666666666667,0.78,1.6,"LB_AGENCIA",Mensagens.getDescricao("INST031"));
			composto.incluiCamposUnitarios(compTexto);
			//num_agencia
			compTexto = new ComponenteLayoutCampo(0.48,1.6,0.78,2.533333333333333,"NUM_AGENCIA","NUM_AGENCIA");
			composto.incluiCamposUnitarios(compTexto);
			//lb_conta
			compTexto = new ComponenteLayoutTexto(0.64,0.06666666666666667,0.94,0.3333333333333333,"LB_CONTA",Mensagens.getDescricao("INST032"));
			composto.incluiCamposUnitarios(compTexto);
			//num_conta
			compTexto = new ComponenteLayoutCampo(0.64,0.3333333333333333,0.94,1,"NUM_CONTA","NUM_CONTA");
			composto.incluiCamposUnitarios(compTexto);
			//lb_num_cheque
			compTexto = new ComponenteLayoutTexto(0.64,1.0666666666666667,0.94,1.8,"LB_NUM_CHEQUE",Mensagens.getDescricao("INST033"));
			composto.incluiCamposUnitarios(compTexto);
			//num_cheque
			compTexto = new ComponenteLayoutCampo(0.64,1.8,0.94,2.533333333333333,"NUM_CHEQUE","NUM_CHEQUE");
			composto.incluiCamposUnitarios(compTexto);
			//linha_2
			compTexto = new ComponenteLayoutTexto(0.8,0.06666666666666667,1.1,2.533333333333333,"LINHA_2","-------------------------------------");
			composto.incluiCamposUnitarios(compTexto);
			//CHEQUES
			ComponenteLayoutArray array = new ComponenteLayoutArray(2.24,0.08,3.14,2.93,"CHEQUES","CHEQUES");
			array.getComponentes().inclui(composto);
			// This sets the same code that was already passed to the constructor. It ties the
			// array to the CHEQUES field in the dictionary.
			array.setCodigoCampo("CHEQUES");
			layout.incluiComponentes(array);
			//lb_tel
			compTexto = new ComponenteLayoutTexto(3.36,0.22,3.66,2.49,"LB_TEL",Mensagens.getDescricao("INST034"));
			layout.incluiComponentes(compTexto);
			//linha1
			compTexto = new ComponenteLayoutTexto(4,0.22,4.3,2.85,"LINHA1","______________________________");
			layout.incluiComponentes(compTexto);
			//lb_nome
			compTexto = new ComponenteLayoutTexto(4.16,0.22,4.46,2.49,"LB_NOME",Mensagens.getDescricao("INST035"));
			layout.incluiComponentes(compTexto);
			//lb_loja
			compTexto = new ComponenteLayoutTexto(4.56,0.6666666666666666,4.86,1.0666666666666667,"LB_LOJA",Mensagens.getDescricao("INST023"));
			layout.incluiComponentes(compTexto);
			//num_loja
			compTexto = new ComponenteLayoutCampo(4.56,1.1333333333333333,4.86,1.3333333333333333,"NUM_LOJA","NUM_LOJA");
			layout.incluiComponentes(compTexto);
			//lb_pdv
			compTexto = new ComponenteLayoutTexto(4.56,1.6,4.86,1.8,"LB_PDV",Mensagens.getDescricao("INST024"));
			layout.incluiComponentes(compTexto);
			//num_pdv
			compTexto = new ComponenteLayoutCampo(4.56,1.8666666666666667,4.86,2.1333333333333333,"NUM_PDV","NUM_PDV");
			layout.incluiComponentes(compTexto);
		}
		catch(ExcecaoP2k e){
			// The stack trace is printed before the Error is thrown, because the Error message
			// does not include the cause.
			e.printStackTrace();
			throw new Error("Erro na inicialização do layout");
		}
		// This is reached only when every component was added without an exception.
		return layout;
	}

    /**
     * Builds layout "002". Its data dictionary constant is "PLANOCHEQUE". The header is followed
     * by rows of labels and fields, then a repeating block of cheque data, then a store and PDV
     * footer. Any ExcecaoP2k is turned into an Error, so callers see either a complete layout or
     * an unchecked failure, never a partial one or null.
     */
    private Layout criaLayout2() {
        Layout novoLayout2 = null;
        try {
            // Across these constructors the first and third numbers always differ by 0.3. For this
            // header that is 0.16 and 0.46. The right-hand coordinates are mostly multiples of
            // 1/15, so 2.533333333333333 is 38/15 and 0.06666666666666667 is 1/15. Keep edits on
            // that scale so the columns stay aligned.
            ComponenteLayoutTexto header = new ComponenteLayoutTexto(000.16, 00.5333333333333333, 000.46, 02.533333333333333, "HEADER2", Mensagens.getDescricao("INST266"));
            // The string passed with the header is this layout's code. The label key "HEADER2" is
            // reused by layout "003", so the code is what tells the two apart.
            novoLayout2 = new Layout(header, "002");
            novoLayout2.setAltura(07.0000);
            novoLayout2.setLargura(05.0000);
            novoLayout2.setDescricao(Mensagens.getDescricao("INST036"));
            // Only this layout sets a data dictionary. The field codes used below, such as
            // "DT_EMISSAO" and "NUM_CUPOM", are the names looked up in it.
            novoLayout2.setDicionarioDados(new Constante("2", "PLANOCHEQUE"));
            // The unit constant applies to every number in this layout, including height 7 and
            // width 5, grid spacing 0.1 and ruler spacing 1.0.
            novoLayout2.setUnidade(new Constante("POL", "Polegadas"));
            novoLayout2.setGrid(true);
            // Snapping is on with a 0.1 grid, but many positions here are thirtieths or
            // fifteenths. Moving a component in an editor would therefore shift it to the nearest
            // tenth.
            novoLayout2.setEspacamentoGrid(0.1);
            novoLayout2.setEspacamentoRegua(1.0);
            novoLayout2.setShowPos(true);
            novoLayout2.setSnapToGrid(true);

            // Rows start 0.16 apart: 0.32, 0.48, 0.64 and so on. Each row is a label or text
            // component placed just left of the field it names, and the two share the same first
            // and third values.
            novoLayout2.incluiComponentes(new ComponenteLayoutTexto(00.320, 01.120, 000.620, 02.533333333333333, "TITULO VIA", Mensagens.getDescricao("INST038")));

            novoLayout2.incluiComponentes(new ComponenteLayoutTexto(00.480, 00.06666666666666667, 000.780, 00.400, "LB_DATA_EM", Mensagens.getDescricao("INST011")));
            // For a ComponenteLayoutCampo the last two strings are identical. Judging by the
            // data-dictionary names, the last one appears to be the field code the printed value
            // comes from, so a rename must keep that code in step with the data dictionary.
            novoLayout2.incluiComponentes(new ComponenteLayoutCampo(00.480, 00.400, 000.780, 01.0666666666666667, "DT_EMISSAO", "DT_EMISSAO"));
            novoLayout2.incluiComponentes(new ComponenteLayoutTexto(00.480, 01.7333333333333334, 000.780, 02.066666666666667, "LB_HORA_EM", Mensagens.getDescricao("INST012")));
            novoLayout2.incluiComponentes(new ComponenteLayoutCampo(00.480, 02.066666666666667, 000.780, 02.533333333333333, "HR_EMISSAO", "HR_EMISSAO"));

            novoLayout2.incluiComponentes(new ComponenteLayoutTexto(00.640, 00.06666666666666667, 000.940, 01.800, "LB_NUM_CUPOM", Mensagens.getDescricao("INST013")));
            novoLayout2.incluiComponentes(new ComponenteLayoutCampo(00.640, 01.800, 000.940, 02.533333333333333, "NUM_CUPOM", "NUM_CUPOM"));

            novoLayout2.incluiComponentes(new ComponenteLayoutTexto(00.800, 00.06666666666666667, 001.100, 00.8, "LB_PLANO", Mensagens.getDescricao("INST014")));
            novoLayout2.incluiComponentes(new ComponenteLayoutCampo(00.800, 00.8, 001.100, 01.000, "NUM_PLANO", "NUM_PLANO"));
            // Literal strings such as "-", "%" and "=" are printed as is, with no message lookup.
            // Labels from Mensagens.getDescricao depend on the message keys existing at install
            // time.
            novoLayout2.incluiComponentes(new ComponenteLayoutTexto(00.800, 01.000, 001.100, 01.0666666666666667, "LB_MENOS", "-"));
            novoLayout2.incluiComponentes(new ComponenteLayoutCampo(00.800, 01.0666666666666667, 001.100, 02.533333333333333, "DESC_PLANO", "DESC_PLANO"));

            novoLayout2.incluiComponentes(new ComponenteLayoutTexto(00.960, 00.06666666666666667, 001.260, 00.9333333333333333, "LB_TAXAJUROS", Mensagens.getDescricao("INST015")));
            novoLayout2.incluiComponentes(new ComponenteLayoutCampo(00.960, 01.000, 001.260, 01.5333333333333334, "PERC_JUROS", "PERC_JUROS"));
            novoLayout2.incluiComponentes(new ComponenteLayoutTexto(00.960, 01.600, 001.260, 01.6666666666666667, "LB_PERC", "%"));
            novoLayout2.incluiComponentes(new ComponenteLayoutTexto(00.960, 01.7333333333333334, 001.260, 01.8666666666666667, "JUROS_POR", Mensagens.getDescricao("INST016")));

            novoLayout2.incluiComponentes(new ComponenteLayoutTexto(01.120, 00.06666666666666667, 001.420, 00.5333333333333333, "LB_VR_COMPRA", Mensagens.getDescricao("INST017")));
            novoLayout2.incluiComponentes(new ComponenteLayoutCampo(01.120, 00.600, 001.420, 01.1333333333333333, "VR_COMPRA", "VR_COMPRA"));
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

            novoLayout2.incluiComponentes(new ComponenteLayoutTexto(01.920, 00.2, 002.220, 02.533333333333333, "LB_CHEQUE_PRE", Mensagens.getDescricao("INST025")));
            novoLayout2.incluiComponentes(new ComponenteLayoutTexto(02.080, 00.13333333333333333, 002.380, 02.533333333333333, "LINHA_1", "-------------------------------------"));
            // The composite groups the fields of one cheque. Its coordinates start at 0.0 because
            // the children are positioned relative to the block, not the page. Its first row (0.0
            // to 0.3) holds the "LB_ID" label given to the constructor, and later rows follow
            // every 0.16 down to the separator at 0.8.
            ComponenteLayoutComposto cheque = new ComponenteLayoutComposto(00.000, 00.0000, 000.900, 02.5000, "DADOS_CHEQUE", "DADOS_CHEQUE", new ComponenteLayoutTexto(00.000, 00.06666666666666667, 000.300, 00.26666666666666666, "LB_ID", Mensagens.getDescricao("INST026")));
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
            cheque.incluiCamposUnitarios(new ComponenteLayoutTexto(00.800, 00.06666666666666667, 001.100, 02.533333333333333, "LINHA_2", "-------------------------------------"));
            // The array places the repeated cheque block starting at 2.24, below the separator
            // rows at 1.92 and 2.08. Its span from 2.24 to 3.14 is 0.9, the same as the
            // composite's height, so it leaves room for one cheque block.
            ComponenteLayoutArray cheques = new ComponenteLayoutArray(02.240, 00.0800, 003.140, 02.9300, "CHEQUES", "CHEQUES");
            // The composite is added to the array's own component list, not to the layout, so it
            // is printed once per repetition rather than once per page.
            cheques.getComponentes().inclui(cheque);
            // The array's field code is set again here even though the constructor already
            // received "CHEQUES". Both must name the same collection in the data dictionary.
            cheques.setCodigoCampo("CHEQUES");
            novoLayout2.incluiComponentes(cheques);

            // The footer rows at 3.54 to 3.84 sit just below the end of the cheque array at 3.14.
            // Enlarging the array height would make it overlap them.
            novoLayout2.incluiComponentes(new ComponenteLayoutTexto(03.54, 0.6666666666666666, 03.84, 01.0666666666666667, "LB_LOJA", Mensagens.getDescricao("INST023")));
            novoLayout2.incluiComponentes(new ComponenteLayoutCampo(03.54, 01.1333333333333333, 03.84, 01.3333333333333333, "NUM_LOJA", "NUM_LOJA"));
            novoLayout2.incluiComponentes(new ComponenteLayoutTexto(03.54, 01.600, 03.84, 01.800, "LB_PDV", Mensagens.getDescricao("INST024")));
            novoLayout2.incluiComponentes(new ComponenteLayoutCampo(03.54, 01.8666666666666667, 03.84, 02.1333333333333333, "NUM_PDV", "NUM_PDV"));

        } catch (ExcecaoP2k e) {
            // The stack trace is only printed, and the Error that follows does not carry the
            // ExcecaoP2k as its cause. The message passed to it is the only detail a caller
            // receives.
            e.printStackTrace();
            throw new Error("Erro na inicialização do layout");
        }
        return novoLayout2;
    }

    /**
     * Builds layout "003". Its page size, unit and grid are the same as layout "002". It repeats
     * an installment block instead of a cheque block, and it adds text lines before the store and
     * PDV footer. Unlike layout "002" it sets no data dictionary.
     */
    private Layout criaLayout3() {
        Layout novoLayout3 = null;
        try {
            ComponenteLayoutTexto header = new ComponenteLayoutTexto(000.16, 00.5333333333333333, 000.46, 02.6666666666666665, "HEADER2", Mensagens.getDescricao("INST266"));
            novoLayout3 = new Layout(header, "003");
            novoLayout3.setAltura(07.0000);
            novoLayout3.setLargura(05.0000);
            novoLayout3.setDescricao(Mensagens.getDescricao("INST039"));
            novoLayout3.setUnidade(new Constante("POL", "Polegadas"));
            novoLayout3.setGrid(true);
            novoLayout3.setEspacamentoGrid(0.1);
            novoLayout3.setEspacamentoRegua(1.0);
            novoLayout3.setShowPos(true);
            novoLayout3.setSnapToGrid(true);

            novoLayout3.incluiComponentes(new ComponenteLayoutTexto(00.320, 01.120, 000.620, 02.5000, "TITULO VIA", Mensagens.getDescricao("INST010")));

            // In this layout the horizontal values use a 0.02-inch scale, such as 0.08, 0.58 and
            // 1.54, while later rows reuse the fifteenths from layout "002". Components on the
            // same row are not all aligned to one scale.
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

            // Within the installment composite, labels sit on the row from 0.16 to 0.46 and their
            // values on the row from 0.32 to 0.62, matched by the horizontal starts 0.08, 0.80 and
            // 1.92. The composite's own height is 0.48.
            ComponenteLayoutComposto parcela = new ComponenteLayoutComposto(00.0000, 00.0000, 000.4800, 02.8500, "PARCELA", "PARCELA", new ComponenteLayoutTexto(00.1600, 00.0800, 000.4600, 00.2900, "LB_PARC", Mensagens.getDescricao("INST040")));
            parcela.incluiCamposUnitarios(new ComponenteLayoutTexto(00.1600, 00.8000, 000.4600, 01.3000, "LB_DT_LANC", Mensagens.getDescricao("INST041")));
            parcela.incluiCamposUnitarios(new ComponenteLayoutTexto(00.1600, 01.9200, 000.4600, 02.4200, "LB_VR_PARC", Mensagens.getDescricao("INST042")));
            parcela.incluiCamposUnitarios(new ComponenteLayoutCampo(00.3200, 00.0800, 000.6200, 00.5800, "NUM_PARCELA", "NUM_PARCELA"));
            parcela.incluiCamposUnitarios(new ComponenteLayoutCampo(00.3200, 00.8000, 000.6200, 01.9000, "DT_VENCIMENTO", "DT_VENCIMENTO"));
            parcela.incluiCamposUnitarios(new ComponenteLayoutCampo(00.3200, 01.9200, 000.6200, 02.6000, "VALOR_PARCELA", "VALOR_PARCELA"));
            // The installment array runs from 1.76 to 2.56, a span of 0.8. It begins right after
            // the last summary row, which ends at 1.74.
            ComponenteLayoutArray parcelas = new ComponenteLayoutArray(01.760, 00.0800, 002.5600, 02.9300, "PARCELAS", "PARCELAS");
            parcelas.getComponentes().inclui(parcela);
            parcelas.setCodigoCampo("PARCELAS");
            novoLayout3.incluiComponentes(parcelas);

            // The text from 2.94 onward must stay below the array's end at 2.56. The line at 3.18
            // and the name label at 3.26 overlap on purpose, so the label prints over the line.
            novoLayout3.incluiComponentes(new ComponenteLayoutTexto(02.940, 00.2200, 003.240, 02.4900, "LB_TEL", Mensagens.getDescricao("INST034")));
            novoLayout3.incluiComponentes(new ComponenteLayoutTexto(03.180, 00.2200, 003.480, 02.8500, "LINHA1", "_________________________"));
            novoLayout3.incluiComponentes(new ComponenteLayoutTexto(03.260, 00.3600, 003.560, 02.4900, "LB_NOME", Mensagens.getDescricao("INST035")));

            // The footer is 0.04 lower than in layout "002" (3.58 against 3.54). This gives room
            // for the text lines that end at 3.56.
            novoLayout3.incluiComponentes(new ComponenteLayoutTexto(03.58, 0.6666666666666666, 03.88, 01.0666666666666667, "LB_LOJA", Mensagens.getDescricao("INST023")));
            novoLayout3.incluiComponentes(new ComponenteLayoutCampo(03.58, 01.1333333333333333, 03.88, 01.3333333333333333, "NUM_LOJA", "NUM_LOJA"));
            novoLayout3.incluiComponentes(new ComponenteLayoutTexto(03.58, 01.600, 03.88, 01.800, "LB_PDV", Mensagens.getDescricao("INST024")));
            novoLayout3.incluiComponentes(new ComponenteLayoutCampo(03.58, 01.8666666666666667, 03.88, 02.1333333333333333, "NUM_PDV", "NUM_PDV"));

        } catch (ExcecaoP2k e) {
            e.printStackTrace();
            throw new Error("Erro na inicialização do layout.");
        }
        return novoLayout3;
    }

	// Component coordinates are in inches, mostly written as multiples of 1/30.
	private Layout criaLayout4() {
	    Layout result = null;
	    ComponenteLayoutTexto compTexto;
	    try {
	        // The header text component is passed to the Layout constructor rather than added
	        // through incluiComponentes.
	        compTexto =  new ComponenteLayoutTexto(0,40.5/30,0.12,2.0,"HEADER1","CSI");
			result = new Layout(compTexto,"007");
			result.setAltura(3.0);
			result.setLargura(5.0);
			result.setDescricao("CUPOM DE ENTREGA");
			result.setUnidade(new Constante("POL","Polegadas"));
			result.setGrid(true);
			result.setEspacamentoGrid(0.1);
			result.setEspacamentoRegua(1.0);
			result.setShowPos(true);
			result.setSnapToGrid(true);
		
			// Every divisor is written 30.0 so the division is done in double. Writing 5/30 would
			// be integer division and place the field at 0.
			result.incluiComponentes(new ComponenteLayoutCampo(5/30.0, 2/30.0,15.0/30.0,80/30.0,"LOJA","LOJA"));			
			result.incluiComponentes(new ComponenteLayoutCampo(10/30.0, 2/30.0,20.0/30.0,80/30.0,"ENDERECO_LOJA","ENDERECO_LOJA"));
			result.incluiComponentes(new ComponenteLayoutTexto(15/30.0, 2/30.0,25.0/30.0,6/30.0,"LB_CGC",MensagensPDV.getDescricao("LB_CGC")));
			result.incluiComponentes(new ComponenteLayoutCampo(15/30.0, 10/30.0,25.0/30.0,80/30.0,"CGC_LOJA","CGC_LOJA"));
			result.incluiComponentes(new ComponenteLayoutTexto(20/30.0, 2/30.0,30.0/30.0,4/30.0,"LB_IE",MensagensPDV.getDescricao("LB_IE")));
			result.incluiComponentes(new ComponenteLayoutCampo(20/30.0, 8/30.0,30.0/30.0,80/30.0,"INSCR_EST","INSCR_EST"));
			
			result.incluiComponentes(new ComponenteLayoutTexto(30/30.0, 2/30.0,40.0/30.0,80/30.0,"LB_DESCR_CUPOM",MensagensPDV.getDescricao("LB_DESCR_CUPOM")));
			result.incluiComponentes(new ComponenteLayoutTexto(35/30.0, 24/30.0,45/30.0,56/30.0,"LB_SEM_VAL_FISC",MensagensPDV.getDescricao("LB_SEM_VAL_FISC")));					
			
			// The dashed separators are literal text, not a localized message, so they print the
			// same in every language.
			result.incluiComponentes(new ComponenteLayoutTexto(45/30.0, 2/30.0,55.0/30.0,80/30.0,"LB_PONTILHADO1","----------------------------------------"));
			
			result.incluiComponentes(new ComponenteLayoutTexto(50/30.0, 2/30.0,60.0/30.0,12/30.0,"LB_PEDIDO",MensagensPDV.getDescricao("LB_PEDIDO")));
			result.incluiComponentes(new ComponenteLayoutCampo(50/30.0, 16/30.0,60.0/30.0,38/30.0,"NUMERO_PEDIDO","NUMERO_PEDIDO"));
			result.incluiComponentes(new ComponenteLayoutCampo(50/30.0, 42/30.0,60.0/30.0,56/30.0,"DATA_PEDIDO","DATA_PEDIDO"));
			result.incluiComponentes(new ComponenteLayoutCampo(50/30.0, 60/30.0,60.0/30.0,74/30.0,"HORA_PEDIDO","HORA_PEDIDO"));
			
			result.incluiComponentes(new ComponenteLayoutTexto(55/30.0, 2/30.0,65.0/30.0,16/30.0,"LB_VENDEDOR",MensagensPDV.getDescricao("LB_VENDEDOR")));
			result.incluiComponentes(new ComponenteLayoutCampo(55/30.0, 20/30.0,65.0/30.0,32/30.0,"VENDEDOR_PEDIDO","VENDEDOR_PEDIDO"));
			result.incluiComponentes(new ComponenteLayoutTexto(55/30.0, 36/30.0,65.0/30.0,40/30.0,"LB_NSU",MensagensPDV.getDescricao("LB_NSU")));
			result.incluiComponentes(new ComponenteLayoutCampo(55/30.0, 44/30.0,65.0/30.0,80/30.0,"NSU_TRANS_PEDIDO","NSU_TRANS_PEDIDO"));
						
			result.incluiComponentes(new ComponenteLayoutTexto(60/30.0, 2/30.0,70.0/30.0,80/30.0,"LB_PONTILHADO2","----------------------------------------"));
									
			result.incluiComponentes(new ComponenteLayoutTexto(70/30.0, 2/30.0,80.0/30.0,32/30.0,"LB_COD_DESCR",MensagensPDV.getDescricao("LB_COD_DESCR")));		
			result.incluiComponentes(new ComponenteLayoutTexto(70/30.0, 70/30.0,80.0/30.0,80/30.0,"LB_QTDE",MensagensPDV.getDescricao("LB_QTDE")));
			
			result.incluiComponentes(new ComponenteLayoutTexto(75/30.0, 2/30.0,85.0/30.0,80/30.0,"LB_PONTILHADO3","----------------------------------------"));
					
			// The composite describes one repeated row. Its own box starts at 0,0, and the child
			// fields lie inside that 15/30-inch-high box.
			ComponenteLayoutComposto item  = new ComponenteLayoutComposto(0.0,0.0,15/30.0,80.0/30.0,"DADOS_GENERICOS","DADOS_GENERICOS",new ComponenteLayoutCampo   (5/30.0, 2/30.0,15.0/30.0,26/30.0,"GENERICO_1","GENERICO_1"));
			item.incluiCamposUnitarios(new ComponenteLayoutCampo(5/30.0, 30/30.0,15.0/30.0,60/30.0,"GENERICO_2","GENERICO_2"));
			item.incluiCamposUnitarios(new ComponenteLayoutCampo(5/30.0, 70/30.0,15.0/30.0,80/30.0,"GENERICO_3","GENERICO_3"));
						
			// The array occupies 80/30 to 100/30 in (≈ 2.667 to 3.333 in) and repeats the
			// composite row inside that band. Only one composite is registered, so every row has
			// the same three generic columns.
			ComponenteLayoutArray itens = new ComponenteLayoutArray(80/30.0, 2/30.0,100/30.0,80/30.0,"VET_GEN_PAGINAVEL","VET_GEN_PAGINAVEL");
			itens.getComponentes().inclui(item);
			result.incluiComponentes(itens);
	    }
	    catch (ExcecaoP2k e){
	        e.printStackTrace();
	        throw new Error("Erro na inicialização do layout");
	    }
	    return result;
	}

	/**
	 * Builds layout "008". Its header text is empty, while criaLayout5_OLD uses the LB_SAN_DIN_CHE
	 * message for it.
	 */
	private Layout criaLayout5(){
		Layout result = null;
		ComponenteLayoutTexto compTexto;
		try {
		
			// The top and bottom are both 5/30, so this header has zero height.
			compTexto =  new ComponenteLayoutTexto(5.0/30.0,10.0/30.0,5.0/30.0,80/30.0,"LB_SAN_DIN_CHE","");
			result = new Layout(compTexto,"008");			
			result.setAltura(3.0);
			result.setLargura(5.0);
			result.setDescricao("SANGRIA MOEDA PADRAO");		
			result.setUnidade(new Constante("POL","Polegadas"));
			result.setGrid(true);
			result.setEspacamentoGrid(0.1);
			result.setEspacamentoRegua(1.0);
			
			result.setShowPos(true);
			result.setSnapToGrid(true);
			
			
			// The first generic field has top 0 and bottom 0.0, so it spans no height. The other
			// children sit in 5/30-inch steps below it, inside the 30/30-inch composite.
			ComponenteLayoutComposto item  = new ComponenteLayoutComposto(0.0,0.0,30/30.0,80.0/30.0,"DADOS_GENERICOS_GRANDE","DADOS_GENERICOS",new ComponenteLayoutCampo   (0/30.0, 0/30.0,0.0,80/30.0,"GENERICO_1","GENERICO_1"));
			item.incluiCamposUnitarios(new ComponenteLayoutCampo(5/30.0, 0/30.0,5.0/30.0,48/30.0,"GENERICO_2","GENERICO_2"));
			item.incluiCamposUnitarios(new ComponenteLayoutCampo(5/30.0, 50/30.0,5.0/30.0,80/30.0,"GENERICO_3","GENERICO_3"));
			item.incluiCamposUnitarios(new ComponenteLayoutCampo(10/30.0, 0/30.0,10.0/30.0,48/30.0,"GENERICO_4","GENERICO_4"));
			item.incluiCamposUnitarios(new ComponenteLayoutCampo(10/30.0, 50/30.0,10.0/30.0,80/30.0,"GENERICO_5","GENERICO_5"));
			// This label is part of each repeated row, so it prints once per row rather than once
			// per page.
			item.incluiCamposUnitarios(new ComponenteLayoutTexto(15/30.0,24/30.0,15.0/30.0,48/30.0,"LB_QUANTIDADE",MensagensPDV.getDescricao("LB_QUANTIDADE")));
			item.incluiCamposUnitarios(new ComponenteLayoutCampo(15/30.0, 70/30.0,15.0/30.0,80/30.0,"GENERICO_6","GENERICO_6"));
						
			// The array band runs from 10/30 to 30/30 in (≈ 0.333 to 1.0 in). The fixed totals
			// start at 30/30, which is right where this band ends.
			ComponenteLayoutArray itens = new ComponenteLayoutArray(10/30.0, 0/30.0,30/30.0,80/30.0,"VET_GEN_PAGINAVEL_GRANDE","VET_GEN_PAGINAVEL_GRANDE");
			itens.getComponentes().inclui(item);
			result.incluiComponentes(itens);
			
			result.incluiComponentes(new ComponenteLayoutTexto(30/30.0, 2/30.0,40.0/30.0,48/30.0,"LB_TOTAL_SANGRIA",MensagensPDV.getDescricao("LB_TOTAL_SANGRIA")));
			result.incluiComponentes(new ComponenteLayoutCampo(30/30.0, 50/30.0,40.0/30.0,80/30.0,"SANGRIA_TOTAL","SANGRIA_TOTAL"));		
			result.incluiComponentes(new ComponenteLayoutTexto(40/30.0, 2/30.0,50/30.0,48/30.0,"LB_SANGRIA_QUANTIDADE",MensagensPDV.getDescricao("LB_SANGRIA_QUANTIDADE")));
			result.incluiComponentes(new ComponenteLayoutCampo(40/30.0, 70/30.0,50.0/30.0,80/30.0,"SANGRIA_QUANTIDADE","SANGRIA_QUANTIDADE"));
			result.incluiComponentes(new ComponenteLayoutTexto(55/30.0, 2/30.0,65.0/30.0,26/30.0,"LB_RESPONSAVEL",MensagensPDV.getDescricao("LB_RESPONSAVEL")));
			result.incluiComponentes(new ComponenteLayoutTexto(55/30.0, 28/30.0,65/30.0,80/30.0,"LINHA_PONTILHADA1","  ......................"));
			result.incluiComponentes(new ComponenteLayoutTexto(75/30.0, 2/30.0,85.0/30.0,26/30.0,"LB_OPERADOR",MensagensPDV.getDescricao("LB_OPERADOR")));
			result.incluiComponentes(new ComponenteLayoutTexto(75/30.0, 28/30.0,85.0/30.0,80/30.0,"LINHA_PONTILHADA2","  ......................"));			

			// The top and bottom are both 85/30, so this label has zero height, like the header.
			result.incluiComponentes(new ComponenteLayoutTexto(85/30.0, 20/30.0,85/30.0,60/30.0,"LB_ISENTO_ICMS",MensagensPDV.getDescricao("LB_ISENTO_ICMS")));
			result.incluiComponentes(new ComponenteLayoutTexto(90/30.0, 0/30.0,95.0/30.0,80/30.0,"LINHA_PONTILHADA_INTEIRA","......................................"));
		
			
			// The store and PDV labels come from Mensagens, while the other labels come from
			// MensagensPDV.
			result.incluiComponentes(new ComponenteLayoutTexto(95/30.0,  20/30.0,105/30.0, 32/30.0,"LB_LOJA",Mensagens.getDescricao("INST023")));
			result.incluiComponentes(new ComponenteLayoutCampo(95/30.0,  34/30.0,105/30.0, 40/30.0,"NUM_LOJA","NUM_LOJA"));
			result.incluiComponentes(new ComponenteLayoutTexto(95/30.0,  48/30.0,105/30.0, 54/30.0,"LB_PDV",Mensagens.getDescricao("INST024")));
			result.incluiComponentes(new ComponenteLayoutCampo(95/30.0,  56/30.0,105/30.0, 64/30.0,"NUM_PDV","NUM_PDV"));
		 	// STATUS_PDV has no label of its own; it sits right of NUM_PDV on the same 95/30 to
		 	// 105/30 row.
		 	result.incluiComponentes(new ComponenteLayoutCampo(95/30.0 , 70/30.0,105/30.0, 74/30.0,"STATUS_PDV","STATUS_PDV"));

		 	// The component id is LABEL_NSU, but the text key is LB_NSU, the same key used in
		 	// layout "007".
		 	result.incluiComponentes(new ComponenteLayoutTexto(105/30.0, 2/30.0,115/30.0, 10/30.0,"LABEL_NSU",MensagensPDV.getDescricao("LB_NSU")));
			result.incluiComponentes(new ComponenteLayoutCampo(105/30.0, 12/30.0,115/30.0, 24/30.0,"NSU","NSU"));
			result.incluiComponentes(new ComponenteLayoutTexto(105/30.0, 26/30.0,115/30.0, 34/30.0,"LABEL_OPER",MensagensPDV.getDescricao("LB_OPER")));
			result.incluiComponentes(new ComponenteLayoutCampo(105/30.0, 38/30.0,115/30.0, 52/30.0,"OPER","OPER"));
			
			result.incluiComponentes(new ComponenteLayoutTexto(105/30.0, 54/30.0,115/30.0, 60/30.0,"LABEL_AUT",MensagensPDV.getDescricao("LB_AUT")));
			result.incluiComponentes(new ComponenteLayoutCampo(105/30.0, 64/30.0,115/30.0, 74/30.0,"AUT","AUT"));
				
		}
	    catch (ExcecaoP2k e){
	        e.printStackTrace();
	        throw new Error("Erro na inicialização do layout");
	    }		
		return result;
	}

	/**
	 * This also builds a layout with code "008" and the same description as criaLayout5. The
	 * difference is that its totals and signature lines start lower, at 85/30 in, and its array
	 * band ends at 25/30 in.
	 */
	private Layout criaLayout5_OLD(){
		Layout result = null;
		ComponenteLayoutTexto compTexto;
		try {
		
			compTexto =  new ComponenteLayoutTexto(5.0/30.0,10.0/30.0,5.0/30.0,80/30.0,"LB_SAN_DIN_CHE",MensagensPDV.getDescricao("LB_SAN_DIN_CHE"));
			result = new Layout(compTexto,"008");			
			result.setAltura(3.0);
			result.setLargura(5.0);
			result.setDescricao("SANGRIA MOEDA PADRAO");		
			result.setUnidade(new Constante("POL","Polegadas"));
			result.setGrid(true);
			result.setEspacamentoGrid(0.1);
			result.setEspacamentoRegua(1.0);
			
			result.setShowPos(true);
			result.setSnapToGrid(true);
			
			
			ComponenteLayoutComposto item  = new ComponenteLayoutComposto(0.0,0.0,30/30.0,80.0/30.0,"DADOS_GENERICOS_GRANDE","DADOS_GENERICOS",new ComponenteLayoutCampo   (0/30.0, 0/30.0,0.0,80/30.0,"GENERICO_1","GENERICO_1"));
			item.incluiCamposUnitarios(new ComponenteLayoutCampo(5/30.0, 0/30.0,5.0/30.0,48/30.0,"GENERICO_2","GENERICO_2"));
			item.incluiCamposUnitarios(new ComponenteLayoutCampo(5/30.0, 50/30.0,5.0/30.0,80/30.0,"GENERICO_3","GENERICO_3"));
			item.incluiCamposUnitarios(new ComponenteLayoutCampo(10/30.0, 0/30.0,10.0/30.0,48/30.0,"GENERICO_4","GENERICO_4"));
			item.incluiCamposUnitarios(new ComponenteLayoutCampo(10/30.0, 50/30.0,10.0/30.0,80/30.0,"GENERICO_5","GENERICO_5"));
			item.incluiCamposUnitarios(new ComponenteLayoutTexto(15/30.0,24/30.0,15.0/30.0,48/30.0,"LB_QUANTIDADE",MensagensPDV.getDescricao("LB_QUANTIDADE")));
			item.incluiCamposUnitarios(new ComponenteLayoutCampo(15/30.0, 70/30.0,15.0/30.0,80/30.0,"GENERICO_6","GENERICO_6"));
						
			// The array ends at 25/30 in, but the composite row is 30/30 in tall.
			ComponenteLayoutArray itens = new ComponenteLayoutArray(10/30.0, 0/30.0,25/30.0,80/30.0,"VET_GEN_PAGINAVEL_GRANDE","VET_GEN_PAGINAVEL_GRANDE");
			itens.getComponentes().inclui(item);
			result.incluiComponentes(itens);
			
			// From here on, every row is 55/30 in lower than in criaLayout5. For example, the
			// totals are at 85/30 here versus 30/30 there.
			result.incluiComponentes(new ComponenteLayoutTexto(85/30.0, 2/30.0,95.0/30.0,48/30.0,"LB_TOTAL_SANGRIA",MensagensPDV.getDescricao("LB_TOTAL_SANGRIA")));
			result.incluiComponentes(new ComponenteLayoutCampo(85/30.0, 50/30.0,95.0/30.0,80/30.0,"SANGRIA_TOTAL","SANGRIA_TOTAL"));		
			result.incluiComponentes(new ComponenteLayoutTexto(95/30.0, 2/30.0,105/30.0,48/30.0,"LB_SANGRIA_QUANTIDADE",MensagensPDV.getDescricao("LB_SANGRIA_QUANTIDADE")));
			result.incluiComponentes(new ComponenteLayoutCampo(95/30.0, 70/30.0,105.0/30.0,80/30.0,"SANGRIA_QUANTIDADE","SANGRIA_QUANTIDADE"));
			
			result.incluiComponentes(new ComponenteLayoutTexto(110/30.0, 2/30.0,120/30.0,26/30.0,"LB_RESPONSAVEL",MensagensPDV.getDescricao("LB_RESPONSAVEL")));
			result.incluiComponentes(new ComponenteLayoutTexto(110/30.0, 28/30.0,120/30.0,80/30.0,"LINHA_PONTILHADA1","  ......................"));
			
			result.incluiComponentes(new ComponenteLayoutTexto(130/30.0, 2/30.0,140/30.0,26/30.0,"LB_OPERADOR",MensagensPDV.getDescricao("LB_OPERADOR")));
			result.incluiComponentes(new ComponenteLayoutTexto(130/30.0, 28/30.0,140/30.0,80/30.0,"LINHA_PONTILHADA2","  ......................"));
			
			
			// The top and bottom are both 140/30, so this label has zero height.
			result.incluiComponentes(new ComponenteLayoutTexto(140/30.0, 20/30.0,140/30.0,60/30.0,"LB_ISENTO_ICMS",MensagensPDV.getDescricao("LB_ISENTO_ICMS")));
			result.incluiComponentes(new ComponenteLayoutTexto(145/30.0, 0/30.0,150.0/30.0,80/30.0,"LINHA_PONTILHADA_INTEIRA","......................................"));
		
			
			result.incluiComponentes(new ComponenteLayoutTexto(150/30.0,  20/30.0,160/30.0, 32/30.0,"LB_LOJA",Mensagens.getDescricao("INST023")));
			result.incluiComponentes(new ComponenteLayoutCampo(150/30.0,  34/30.0,160/30.0, 40/30.0,"NUM_LOJA","NUM_LOJA"));
			result.incluiComponentes(new ComponenteLayoutTexto(150/30.0,  48/30.0,160/30.0, 54/30.0,"LB_PDV",Mensagens.getDescricao("INST024")));
			result.incluiComponentes(new ComponenteLayoutCampo(150/30.0,  56/30.0,160/30.0, 64/30.0,"NUM_PDV","NUM_PDV"));
		 	result.incluiComponentes(new ComponenteLayoutCampo(150/30.0 , 70/30.0,160/30.0, 74/30.0,"STATUS_PDV","STATUS_PDV"));

		 	result.incluiComponentes(new ComponenteLayoutTexto(160/30.0, 2/30.0,170/30.0, 10/30.0,"LABEL_NSU",MensagensPDV.getDescricao("LB_NSU")));
			result.incluiComponentes(new ComponenteLayoutCampo(160/30.0, 12/30.0,170/30.0, 24/30.0,"NSU","NSU"));
			result.incluiComponentes(new ComponenteLayoutTexto(160/30.0, 26/30.0,170/30.0, 34/30.0,"LABEL_OPER",MensagensPDV.getDescricao("LB_OPER")));
			result.incluiComponentes(new ComponenteLayoutCampo(160/30.0, 38/30.0,170/30.0, 52/30.0,"OPER","OPER"));
			
			result.incluiComponentes(new ComponenteLayoutTexto(160/30.0, 54/30.0,170/30.0, 60/30.0,"LABEL_AUT",MensagensPDV.getDescricao("LB_AUT")));
			result.incluiComponentes(new ComponenteLayoutCampo(160/30.0, 64/30.0,170/30.0, 74/30.0,"AUT","AUT"));
				
		}
	    catch (ExcecaoP2k e){
	        e.printStackTrace();
	        throw new Error("Erro na inicialização do layout");
	    }		
		return result;
	}

    /**
     * Layout "009", document cash withdrawal. Rows step by 1/3 inch, for example 1.1666 → 1.5 →
     * 1.8333. Horizontal positions are multiples of 1/15 inch, for example 0.0666 = 1/15 and
     * 0.8666 = 13/15. Keep new values on these steps so they stay aligned with the 0.10 grid and
     * snap-to-grid.
     */
    private Layout criaLayout6() {
		ComponenteLayoutTexto compTexto;
		Layout layout = null;
		ComponenteLayoutComposto unidade;
		ComponenteLayoutArray unidades;
		try {
			// The header text passed to the Layout constructor is its first component. It is not
			// added again through incluiComponentes.
			compTexto = new ComponenteLayoutTexto(0.16666666666666666,0.3333333333333333,0.5,2.6666666666666665,"LB_SAN_DOC", MensagensPDV.getDescricao( "LB_SAN_DOC"));
			layout = new Layout( compTexto,"009" );
			layout.setAltura(3);
			layout.setLargura(5);
			layout.setDescricao("SANGRIA DOCUMENTOS");
			layout.setUnidade(new Constante("POL","Polegadas"));
			layout.setGrid(true);
			layout.setEspacamentoGrid(0.10);
			layout.setEspacamentoRegua(1);
			layout.setShowPos(true);
			layout.setSnapToGrid(true);
			
			// Each repeated entry is a composite. GENERICO_1 goes in the constructor and the other
			// pieces are appended to it, so the construction order is also the order of its
			// sub-fields.
			unidade =  new ComponenteLayoutComposto(0,0,1.0,2.6666666666666665,"DADOS_GENERICOS", "DADOS_GENERICOS",
                new ComponenteLayoutCampo(0.16666666666666666,0,0.16666666666666666,1.6,"GENERICO_1", "GENERICO_1")
			);
			
			unidade.incluiCamposUnitarios (new ComponenteLayoutCampo(0.16666666666666666,1.6666666666666667,0.16666666666666666,2.6666666666666665,"GENERICO_2", "GENERICO_2") );
			unidade.incluiCamposUnitarios(new ComponenteLayoutTexto(0.3333333333333333,0.8,0.3333333333333333,1.6,"LB_QUANTIDADE", MensagensPDV.getDescricao( "LB_QUANTIDADE")));
			unidade.incluiCamposUnitarios(new ComponenteLayoutCampo(0.3333333333333333,2.3333333333333335,0.3333333333333333,2.6666666666666665,"GENERICO_3", "GENERICO_3"));

			
			// This array holds one template entry, the composite above. It starts at 0.3333, just
			// below the 0.1666–0.5 header band.
			unidades =  new ComponenteLayoutArray(0.3333333333333333,0,0.8333333333333334,2.6666666666666665,"VET_GEN_PAGINAVEL", "VET_GEN_PAGINAVEL");
			unidades.getComponentes().inclui(unidade);
			
			layout.incluiComponentes(unidades);

			// The rows from here down are placed after the array's area ends at 0.8333, starting
			// at 1.1666.
			layout.incluiComponentes(new ComponenteLayoutTexto(1.1666666666666667,0.06666666666666667,1.5,1.6,"LB_TOTAL_SANGRIA", MensagensPDV.getDescricao("LB_TOTAL_SANGRIA")));
			layout.incluiComponentes( new ComponenteLayoutCampo(1.1666666666666667,1.6666666666666667,1.5,2.6666666666666665,"SANGRIA_TOTAL","SANGRIA_TOTAL") );
			
			layout.incluiComponentes(new ComponenteLayoutTexto(1.5,0.06666666666666667,1.8333333333333333,1.6,"LB_SANGRIA_QUANTIDADE", MensagensPDV.getDescricao("LB_SANGRIA_QUANTIDADE")));
			layout.incluiComponentes( new ComponenteLayoutCampo(1.5,2.3333333333333335,1.8333333333333333,2.6666666666666665,"SANGRIA_QUANTIDADE","SANGRIA_QUANTIDADE") );
			
			layout.incluiComponentes(new ComponenteLayoutTexto(1.8333333333333333,0.06666666666666667,2.1666666666666665,0.8666666666666667,"LB_RESPONSAVEL", MensagensPDV.getDescricao("LB_RESPONSAVEL")));
			layout.incluiComponentes(new ComponenteLayoutTexto(1.8333333333333333,0.9333333333333333,2.1666666666666665,2.6666666666666665,"LINHA_PONTILHADA1","  ......................") );
			
			layout.incluiComponentes(new ComponenteLayoutTexto(2.1666666666666665,0.06666666666666667,2.5,0.8666666666666667,"LB_OPERADOR", MensagensPDV.getDescricao("LB_OPERADOR")));
			layout.incluiComponentes(new ComponenteLayoutTexto(2.1666666666666665,0.9333333333333333,2.5,2.6666666666666665,"LINHA_PONTILHADA2","  ......................") );
			
			layout.incluiComponentes(new ComponenteLayoutTexto(2.5,0.6666666666666666,2.8333333333333335,2.0,"LB_ISENTO_ICMS", MensagensPDV.getDescricao("LB_ISENTO_ICMS")));

			// This full-width dotted line starts at 2.6666, which is inside the ICMS label row
			// (2.5–2.8333). The two rows overlap by 1/6 inch.
			layout.incluiComponentes(new ComponenteLayoutTexto(2.6666666666666665,0,3.0,2.6666666666666665,"LINHA_PONTILHADA_INTEIRA","......................................"));
			
			layout.incluiComponentes(new ComponenteLayoutTexto(3.0,0.6666666666666666,3.3333333333333335,1.0666666666666667,"LB_LOJA", Mensagens.getDescricao("INST023")));
			layout.incluiComponentes(new ComponenteLayoutCampo (3.0,1.1333333333333333,3.3333333333333335,1.3333333333333333,"NUM_LOJA", "NUM_LOJA"));
			layout.incluiComponentes(new ComponenteLayoutTexto(3.0,1.6,3.3333333333333335,1.8,"LB_PDV", Mensagens.getDescricao("INST024")));
			layout.incluiComponentes(new ComponenteLayoutCampo (3.0,1.8666666666666667,3.3333333333333335,2.1333333333333333,"NUM_PDV","NUM_PDV"));
			layout.incluiComponentes(new ComponenteLayoutCampo (3.0,2.3333333333333335,3.3333333333333335,2.466666666666667,"STATUS_PDV","STATUS_PDV"));

			layout.incluiComponentes(new ComponenteLayoutTexto(3.3333333333333335,  0.06666666666666667,  3.6666666666666665, 0.3333333333333333, "LABEL_NSU" , MensagensPDV.getDescricao("LB_NSU") ));
			layout.incluiComponentes(new ComponenteLayoutCampo(3.3333333333333335,  0.4, 3.6666666666666665, 0.8, "NSU" , "NSU" ));

			layout.incluiComponentes(new ComponenteLayoutTexto(3.3333333333333335,  0.8666666666666667, 3.6666666666666665, 1.1333333333333333, "LABEL_OPER" , MensagensPDV.getDescricao("LB_OPER") ));
			layout.incluiComponentes(new ComponenteLayoutCampo(3.3333333333333335,  1.2666666666666666, 3.6666666666666665, 1.7333333333333334, "OPER" , "OPER" ));

			layout.incluiComponentes(new ComponenteLayoutTexto(3.3333333333333335, 1.8, 3.6666666666666665, 2.0, "LABEL_AUT" , MensagensPDV.getDescricao("LB_AUT") ));
			layout.incluiComponentes(new ComponenteLayoutCampo(3.3333333333333335, 2.1333333333333333, 3.6666666666666665, 2.466666666666667, "AUT" , "AUT" ));
		} catch (ExcecaoP2k e) {
			e.printStackTrace();
			throw new Error("Erro na inicialização do layout");
		}
		return layout;
	}

    /**
     * Layout "010", withdrawal in other currencies. It is the same structure as "009" without the
     * quantity lines, so every following row is 1/3 inch higher. The array spans 0.5–1.0 instead
     * of 0.3333–0.8333.
     */
    private Layout criaLayout7() {
		ComponenteLayoutTexto compTexto;
		Layout layout = null;
		ComponenteLayoutComposto unidade;
		ComponenteLayoutArray unidades;
		try {
			compTexto = new ComponenteLayoutTexto(0.16666666666666666,0.3333333333333333,0.5,2.6666666666666665,"LB_SAN_OUTROS", MensagensPDV.getDescricao( "LB_SAN_OUTROS" ));
			layout = new Layout( compTexto,"010" );
			layout.setAltura(3);
			layout.setLargura(5);
			layout.setDescricao("SANGRIA OUTRAS MOEDAS");
			layout.setUnidade(new Constante("POL","Polegadas"));
			layout.setGrid(true);
			layout.setEspacamentoGrid(0.10);
			layout.setEspacamentoRegua(1);
			layout.setShowPos(true);
			layout.setSnapToGrid(true);
			
			// This composite has only two fields, GENERICO_1 and GENERICO_2. Both span 0.1666–0.5
			// vertically.
			unidade =  new ComponenteLayoutComposto(0,0,0.5,2.6666666666666665,"DADOS_GENERICOS", "DADOS_GENERICOS",
					new ComponenteLayoutCampo(0.16666666666666666,0,0.5,1.6,"GENERICO_1", "GENERICO_1")
			);
			unidade.incluiCamposUnitarios (new ComponenteLayoutCampo(0.16666666666666666,1.6666666666666667,0.5,2.6666666666666665,"GENERICO_2", "GENERICO_2") );
			unidades =  new ComponenteLayoutArray(0.5,0,1.0,2.6666666666666665,"VET_GEN_PAGINAVEL", "VET_GEN_PAGINAVEL");
			unidades.getComponentes().inclui(unidade);
			
			layout.incluiComponentes(unidades);

			layout.incluiComponentes(new ComponenteLayoutTexto(1.1666666666666667,0.06666666666666667,1.5,1.6,"LB_TOTAL_SANGRIA", MensagensPDV.getDescricao("LB_TOTAL_SANGRIA")));
			layout.incluiComponentes( new ComponenteLayoutCampo(1.1666666666666667,1.6666666666666667,1.5,2.6666666666666665,"SANGRIA_TOTAL","SANGRIA_TOTAL") );
			
			layout.incluiComponentes(new ComponenteLayoutTexto(1.5,0.06666666666666667,1.8333333333333333,0.8666666666666667,"LB_RESPONSAVEL", MensagensPDV.getDescricao("LB_RESPONSAVEL")));
			layout.incluiComponentes(new ComponenteLayoutTexto(1.5,0.9333333333333333,1.8333333333333333,2.6666666666666665,"LINHA_PONTILHADA1","  ......................") );
			
			layout.incluiComponentes(new ComponenteLayoutTexto(1.8333333333333333,0.06666666666666667,2.1666666666666665,0.8666666666666667,"LB_OPERADOR", MensagensPDV.getDescricao("LB_OPERADOR")));
			layout.incluiComponentes(new ComponenteLayoutTexto(1.8333333333333333,0.9333333333333333,2.1666666666666665,2.6666666666666665,"LINHA_PONTILHADA2","  ......................") );

			layout.incluiComponentes(new ComponenteLayoutTexto(2.1666666666666665,0.6666666666666666,2.5,2.0,"LB_ISENTO_ICMS", MensagensPDV.getDescricao("LB_ISENTO_ICMS")));
			
			// The dotted line starts at 2.3333, inside the ICMS label row (2.1666–2.5).
			layout.incluiComponentes(new ComponenteLayoutTexto(2.3333333333333335,0,2.6666666666666665,2.6666666666666665,"LINHA_PONTILHADA_INTEIRA","......................................"));
			
			layout.incluiComponentes(new ComponenteLayoutTexto(2.6666666666666665,0.6666666666666666,3.0,1.0666666666666667,"LB_LOJA", Mensagens.getDescricao("INST023")));
			layout.incluiComponentes(new ComponenteLayoutCampo (2.6666666666666665,1.1333333333333333,3.0,1.3333333333333333,"NUM_LOJA", "NUM_LOJA"));
			layout.incluiComponentes(new ComponenteLayoutTexto(2.6666666666666665,1.6,3.0,1.8,"LB_PDV", Mensagens.getDescricao("INST024")));
			layout.incluiComponentes(new ComponenteLayoutCampo (2.6666666666666665,1.8666666666666667,3.0,2.1333333333333333,"NUM_PDV","NUM_PDV"));
			layout.incluiComponentes(new ComponenteLayoutCampo (2.6666666666666665,2.3333333333333335,3.0,2.466666666666667,"STATUS_PDV","STATUS_PDV"));

			layout.incluiComponentes(new ComponenteLayoutTexto(3.0, 0.06666666666666667, 3.3333333333333335, 0.3333333333333333, "LABEL_NSU" , MensagensPDV.getDescricao("LB_NSU") ));
			layout.incluiComponentes(new ComponenteLayoutCampo(3.0, 0.4, 3.3333333333333335, 0.8, "NSU" , "NSU" ));

			layout.incluiComponentes(new ComponenteLayoutTexto(3.0, 0.8666666666666667, 3.3333333333333335, 1.1333333333333333, "LABEL_OPER" , MensagensPDV.getDescricao("LB_OPER") ));
			layout.incluiComponentes(new ComponenteLayoutCampo(3.0, 1.2666666666666666, 3.3333333333333335, 1.7333333333333334, "OPER" , "OPER" ));

			layout.incluiComponentes(new ComponenteLayoutTexto(3.0, 1.8, 3.3333333333333335, 2.0, "LABEL_AUT" , MensagensPDV.getDescricao("LB_AUT") ));
			layout.incluiComponentes(new ComponenteLayoutCampo(3.0, 2.1333333333333333, 3.3333333333333335, 2.466666666666667, "AUT" , "AUT" ));

		} catch (ExcecaoP2k e) {
			e.printStackTrace();
			throw new Error("Erro na inicialização do layout");
		}
		return layout;
	}

    /**
     * Layout "011", cheque authentication. It has two rows only: 0.1666–0.3333 and 0.3333–0.5.
     */
    private Layout criaLayout8() {
		ComponenteLayoutTexto compTexto;
		Layout layout = null;
		// This is the literal text printed between grouped fields, for example PDV/OPER/NUM_CUPOM
		// and NUM_BANCO/NUM_CHEQUE/VR_CHEQUE.
		final String SEPARADOR 			= "/";
		
		try {
			// The LB_LJ label is the header and occupies the same spot as the start of NUM_LOJA.
			compTexto = new ComponenteLayoutTexto(0.16666666666666666,0.06666666666666667,0.3333333333333333,0.2,"LB_LJ", MensagensPDV.getDescricao( "LB_LJ" ));
			layout = new Layout( compTexto,"011" );
			layout.setAltura(3);
			layout.setLargura(5);
			layout.setDescricao("AUTENTICACAO DE CHEQUES");
			layout.setUnidade(new Constante("POL","Polegadas"));
			layout.setGrid(true);
			layout.setEspacamentoGrid(0.1);
			layout.setEspacamentoRegua(1);
			layout.setShowPos(true);
			layout.setSnapToGrid(true);
			
			layout.incluiComponentes(new ComponenteLayoutCampo(0.16666666666666666,0.06666666666666667,0.3333333333333333,0.5333333333333333, "NUM_LOJA" , "NUM_LOJA" ));
			layout.incluiComponentes(new ComponenteLayoutCampo(0.16666666666666666,0.6,0.3333333333333333, 0.7333333333333333,"NUM_PDV" , "NUM_PDV" ));
			// The separator texts have equal second and fourth coordinates, for example 0.8 and
			// 0.8.
			layout.incluiComponentes(new ComponenteLayoutTexto(0.16666666666666666,0.8,0.3333333333333333, 0.8,"LB_SEPARADOR2", SEPARADOR ));
			layout.incluiComponentes(new ComponenteLayoutCampo(0.16666666666666666,0.8666666666666667,0.3333333333333333, 1.2,"OPER" , "OPER" ));
			layout.incluiComponentes(new ComponenteLayoutTexto(0.16666666666666666,1.2666666666666666,0.3333333333333333, 1.2666666666666666,"LB_SEPARADOR3", SEPARADOR ));
			layout.incluiComponentes(new ComponenteLayoutCampo(0.16666666666666666,1.3333333333333333,0.3333333333333333,1.6666666666666667, "NUM_CUPOM" , "NUM_CUPOM" ));
			layout.incluiComponentes(new ComponenteLayoutTexto(0.16666666666666666,1.8, 0.3333333333333333, 2.0,"LABEL_AUT" , MensagensPDV.getDescricao("LB_AUT") ));
			layout.incluiComponentes(new ComponenteLayoutCampo(0.16666666666666666,2.066666666666667, 0.3333333333333333,2.4,"AUT" , "AUT" ));
			layout.incluiComponentes(new ComponenteLayoutTexto(0.16666666666666666,2.533333333333333, 0.3333333333333333,2.6666666666666665,"LB_BC", MensagensPDV.getDescricao("LB_BC")));
			layout.incluiComponentes(new ComponenteLayoutCampo(0.16666666666666666,2.7333333333333334,0.3333333333333333,2.8666666666666667, "NUM_BANCO" , "NUM_BANCO" ));
			layout.incluiComponentes(new ComponenteLayoutTexto(0.16666666666666666,2.933333333333333,0.3333333333333333, 2.933333333333333,"LB_SEPARADOR4", SEPARADOR ));
			layout.incluiComponentes(new ComponenteLayoutCampo(0.16666666666666666,3.0,0.3333333333333333, 3.3333333333333335,"NUM_CHEQUE" , "NUM_CHEQUE" ));
			layout.incluiComponentes(new ComponenteLayoutTexto(0.16666666666666666,3.4,0.3333333333333333, 3.4,"LB_SEPARADOR5", SEPARADOR ));
			layout.incluiComponentes(new ComponenteLayoutCampo(0.16666666666666666,3.466666666666667,0.3333333333333333, 4.0,"VR_CHEQUE" , "VR_CHEQUE" ));

			// Second row: document ID, phone, date and authorizer status. It ends at 4.0, matching
			// the last field of the first row.
			layout.incluiComponentes(new ComponenteLayoutTexto(0.3333333333333333, 0.06666666666666667, 0.5, 0.2,"LB_ID" , MensagensPDV.getDescricao("LB_ID") ));
			layout.incluiComponentes(new ComponenteLayoutCampo(0.3333333333333333, 0.26666666666666666,0.5,0.9333333333333333, "NUM_CPFCGC" , "NUM_CPFCGC" ));
			layout.incluiComponentes(new ComponenteLayoutTexto(0.3333333333333333, 1.0666666666666667,0.5,1.2666666666666666, "LB_TEL" , Mensagens.getDescricao("INST034") ));
			layout.incluiComponentes(new ComponenteLayoutCampo(0.3333333333333333, 1.3333333333333333,0.5,1.9333333333333333, "NUM_TEL" , "NUM_TEL" ));
			layout.incluiComponentes(new ComponenteLayoutCampo(0.3333333333333333, 2.066666666666667,0.5,2.8666666666666667, "DATA" , "DATA" ));
			layout.incluiComponentes(new ComponenteLayoutTexto(0.3333333333333333, 3.0,0.5,3.7333333333333334,"LB_AUTORIZADORA" , MensagensPDV.getDescricao("LB_AUTORIZADORA")));
			layout.incluiComponentes(new ComponenteLayoutCampo(0.3333333333333333, 3.8666666666666667,0.5, 4.0,"STATUS_AUT" , "STATUS_AUT" ));
		} catch (ExcecaoP2k e) {
			e.printStackTrace();
			throw new Error("Erro na inicialização do layout");
		}
		return layout;
	}

    /**
     * CRIA OS LAYOUTS PARA IMPRESSAO DA AUTORIZACAO P2K.
     */
    private Layout[] criaLayoutsAutenticacao() {
    	// Returns two layouts: index 0 is "005" for authentication and index 1 is "015" for
    	// COD_OPER.
    	ComponenteLayoutCampo c = null;
    	ComponenteLayoutTexto c2 = null;
    	ComponenteLayoutCampo c3 = null;
    	Layout l2 = null;
    	Layout l3 = null;
		   
		   try {
			   // "CX:" and NUM_PDV share the same vertical band, 0.0–0.3. The field starts at 0.2.
			   c2 = new ComponenteLayoutTexto(0.0,0.0,0.3,1.0, "TEXTO1", "CX:");
			   c = new ComponenteLayoutCampo(0.0,0.2,0.3,1.0,"NUM_PDV", "NUM_PDV");
			   
			   l2 = new Layout(c2,"005");
			   l2.setDescricao("LAYOUT PARA AUTENTICAÇÃO");
			   l2.setAltura(3);
			   l2.setLargura(6.0);
			   l2.incluiComponentes(c);
			   
			   // Every authentication row is offset from this base, which is 0.0.
			   double quintaLinha = 0.0;
			   c2 = new ComponenteLayoutTexto(quintaLinha,0.0,0.3,0.25,"AUTORIZ","ATZ:");
			   l2.incluiComponentes(c2);
		
			   // The COD_AUTORIZ field starts at 0.2666, just past the "ATZ:" label, which ends at
			   // 0.25.
			   c = new ComponenteLayoutCampo(quintaLinha,0.26666666666666666,0.3,0.9,"COD_AUTORIZ", "COD_AUTORIZ");
			   l2.incluiComponentes(c);

			   //autenticacao em 2 linhas:
			   c = new ComponenteLayoutCampo(quintaLinha ,1.0666666666666667,0.2,6.0,"LINHA_AUTORIZ_1","LINHA_AUTORIZ_1");
			   // The first authorization line spans 0.0–0.2. Columns run from 1.0666 to 6.0, the
			   // layout width.
			   l2.incluiComponentes(c);
			   
			   // Its start is the base + 0.25 = 0.25, while the end stays at 0.3. The second line
			   // therefore overlaps the lower part of the first row.
			   c = new ComponenteLayoutCampo(quintaLinha + 0.25 ,1.0666666666666667,0.3,6.0,"LINHA_AUTORIZ_2","LINHA_AUTORIZ_2");
			   l2.incluiComponentes(c);

			   
			   //-------  CODOPER  -------//
			   c3 = new ComponenteLayoutCampo(0.0,0.0,3.0,8.0,"COD_OPER", "COD_OPER");
			   // Layout "015" holds a single component, sized to cover the whole 3 × 8 area.
			   l3 = new Layout(c3,"015");
			   l3.setAltura(3);
			   l3.setLargura(8.0);
			   l3.setDescricao(Mensagens.getDescricao("INST271"));
		   }
		   catch (ExcecaoLocal e) {
			   e.printStackTrace();
			   throw new ErroP2k(e.getCodigo());
		   }
		   return new Layout[]{l2,l3};
	   }

    /**
     * Retorna o componente concentrador de cadastros.
     * 
     * @return componente de cadastros.
     */
    public ConcentradorCadastrosComponente getConcentrador() {
        if (concentradorCadastros == null) {
            concentradorCadastros = new ConcentradorCadastrosComponente();
        }

        return concentradorCadastros;
    }

    /**
     * Entry point for installing the layouts into the layout registry.
     */
    public void instalarBase() {
        CSIDebug.println("#### InstaladorLayouts.instalarBase() ##INICIO##", 1);
        try {
        	// The registry is obtained first. An ExcecaoCADFatal here is only printed, and
        	// installation still proceeds.
        	this.getConcentrador().getCadastroLayout();
        } catch (ExcecaoCADFatal e2) {
        	e2.printStackTrace();
        }
        CSIDebug.println("\tVou instalar os layouts ", 2);
        this.instalarLayouts();
        
        CSIDebug.println("#### InstaladorLayouts.instalarBase() ##FIM##", 1);
    }

    /*
     * Instala os layouts de impressao numa unica transacao: cada layout e
     * incluido, ou atualizado quando ja existe.
     */
    private void instalarLayouts() {
	// Every layout below is written inside one transaction, and the commit sits after the last
	// block. If any step throws something other than ExcecaoObjetoJaExistente, the inner catch
	// takes over, the remaining layouts are skipped and the commit is never reached.
	try{
		// The outer try only covers this lookup. Any exception past this point is an Exception and
		// is handled by the inner catch, so an ExcecaoCADFatal reaches the outer handler only from
		// here.
		CadastroLayout layouts = getConcentrador().getCadastroLayout();
		
		// Declared outside the blocks so each catch can pass the same object to atualiza. Each
		// block assigns it before inclui, so the catch always updates the layout that block just
		// built, never the previous one.
		Layout layout = null;
		
		try{
			//Inicia contexto transacional
			getConcentrador().getCadastroBancoProdutos().beginTransaction(7);
			
			// Cria o Layout 1
			try{
				layout = criaLayout1();
				// Insert first, and treat "already exists" as the signal to update instead. This
				// is what lets the installer run again over an existing base: a layout already
				// present is rewritten with the current definition, not duplicated. Every block
				// below follows this rule.
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout 1");
			}catch(ExcecaoObjetoJaExistente e){
				// A failure inside atualiza is not caught by this block. It escapes to the inner
				// catch, which stops all the remaining layouts.
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout 1");
			}
			
			// Cria o Layout 2
			try{
				layout = criaLayout2();
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout 2");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout 2");
			}
			
			// Cria o Layout 3
			try{
				layout = criaLayout3();
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout 3");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout 3");
			}
			
			// Cria o Layout 4
			try{
				layout = criaLayout4();
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout 4");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout 4");
			}
			
			// Cria o Layout 5
			try{
				layout = criaLayout5();
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout 5");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout 5");
			}
			
			// Cria o Layout 6
			try{
				layout = criaLayout6();
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout 6");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout 6");
			}
			
			// Cria o Layout 7
			try{
				layout = criaLayout7();
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout 7");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout 7");
			}
			
			// Cria o Layout 8
			try{
				layout = criaLayout8();
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout 8");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout 8");
			}
			
			// Cria o Layout 8_1 
			try{
				layout = criaLayout8_1();
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout 8_1");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout 8_1");
			}
			
			// Cria o Layout 9
			try{
				layout = criaLayout9();
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout 9");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout 9");
			}
			
			// Cria o Layout 10
			try{
				layout = criaLayout10();
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout 10");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout 10");
			}
			
			// Cria o Layout 11
			try{
				layout = criaLayout11();
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout 11");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout 11");
			}
			
			//Cria o Layout 12
			try{
				layout = criaLayout12();
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout 12");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout 12");
			}
			
			//Cria o Layout 13
			try{
				layout = criaLayout13();
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout 13");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout 13");
			}
			
			//Cria o Layout 14
			try{
				layout = criaLayout14();
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout 14");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout 14");
			}
			
			//Cria o Layout 15
			try{
				layout = criaLayout15();
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout 15");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout 15");
			}
			
			//Cria o Layout 16
			try{
				layout = criaLayout16();
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout 16");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout 16");
			}
			
			//Cria o Layout 17
			try{
				layout = criaLayout17();
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout 17");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout 17");
			}
			
			//Cria o Layout 18
			try{
				layout = criaLayout18();
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout 18");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout 18");
			}
			
			//Cria o Layout 19
			try{
				layout = criaLayout19();
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout 19");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout 19");
			}
			
			//Cria o Layout 20
			try{
				layout = criaLayout20();
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout 20");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout 20");
			}
			
			//Cria o Layout 21
			try{
				layout = criaLayout21();
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout 21");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout 21");
			}
			
			//Cria o Layout 22
			try{
				layout = criaLayout22();
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout 22");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout 22");
			}
			
			//Cria o Layout 23
			try{
				layout = criaLayout23();
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout 23");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout 23");
			}
			
			//Cria o Layout 24
			try{
				layout = criaLayout24();
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout 24");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout 24");
			}
			
			//Cria o Layout 25
			try{
				layout = criaLayout25();
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout 25");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout 25");
			}
			
			//Cria o Layout 26
			try{
				layout = criaLayout26();
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout 26");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout 26");
			}
			
			//Cria o Layout 27
			try{
				layout = criaLayout27();
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout 27");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout 27");
			}
			
			//Cria o Layout 28
			try{
				layout = criaLayout28();
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout 28");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout 28");
			}
			
			//Cria o Layout 29
			try{
				layout = criaLayout29();
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout 29");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout 29");
			}
			
			//Cria o Layout 30
			try{
				layout = criaLayout30();
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout 30");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout 30");
			}
			
			//Cria o Layout 31
			try{
				layout = criaLayout31();
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout 31");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout 31");
			}
			
			//Cria o Layout do cupom de campanha
			try{
				layout = criaLayoutCupomCampanha();
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout cupom campanha");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout cupom campanha");
			}
			
		    // Cria o Layout de Autenticacao de Documentos
			try{
				layout = criaLayoutAutenticacaoDocumentos();
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout de autenticacao de documentos");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout de autenticacao de documentos");
			}
		    
		    // Layout cheque 101
			try{
				layout = criaLayoutCheque101();
				// The extra cheque data is attached before inclui, so both the insert path and the
				// update path in the catch store it. Moving this call after inclui would leave the
				// update path without it. The same order holds for cheques 101 to 113.
				incluiInfoAdicionaisCheque(layout);
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout cheque 101");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout cheque 101");
			}

			// Layout cheque 102
			try{
				layout = criaLayoutCheque102();
				incluiInfoAdicionaisCheque(layout);
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout cheque 102");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout cheque 102");
			}

			// Layout cheque 103
			try{
				layout = criaLayoutCheque103();
				incluiInfoAdicionaisCheque(layout);
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout cheque 103");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout cheque 103");
			}

			// Layout cheque 104
			try{
				layout = criaLayoutCheque104();
				incluiInfoAdicionaisCheque(layout);
	layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout cheque 104");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout cheque 104");
			}

			// Layout cheque 105
			try{
				layout = criaLayoutCheque105();
				incluiInfoAdicionaisCheque(layout);
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout cheque 105");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout cheque 105");
			}

			// Layout cheque 106
			try{
				layout = criaLayoutCheque106();
				incluiInfoAdicionaisCheque(layout);
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout cheque 106");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout cheque 106");
			}

			// Layout cheque 107
			try{
				layout = criaLayoutCheque107();
				incluiInfoAdicionaisCheque(layout);
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout cheque 107");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout cheque 107");
			}

			// Layout cheque 108
			try{
				layout = criaLayoutCheque108();
				incluiInfoAdicionaisCheque(layout);
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout cheque 108");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout cheque 108");
			}

			// Cria layout para cheque 109
			try{
				layout = criaLayoutCheque109();
				incluiInfoAdicionaisCheque(layout);
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout cheque 109");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout cheque 109");
			}

			// Cria layout para cheque 110
			try{
				layout = criaLayoutCheque110();
				incluiInfoAdicionaisCheque(layout);
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout cheque 110");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout cheque 110");
			}

			// Cria layout para cheque 111
			try{
				layout = criaLayoutCheque111();
				incluiInfoAdicionaisCheque(layout);
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout cheque 111");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout cheque 111");
			}

			// Cria layout para cheque 112
			try{
				layout = criaLayoutCheque112();
				incluiInfoAdicionaisCheque(layout);
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout cheque 112");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout cheque 112");
			}

			// Cria layout para cheque 113
			try{
				layout = criaLayoutCheque113();
				incluiInfoAdicionaisCheque(layout);
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout cheque 113");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout cheque 113");
			}
			
			// Layout de recibo de pagamento
			try{
				layout = criaLayoutPagamentoCrediario();
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout Pagamento Crediario");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout Pagamento Crediario");
			}
			
			// Layout de recibo de pagamento Vale Presente
			try{
				layout = criaLayoutPagamentoValePresente();
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout Pagamento Vale presente");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout Pagamento Vale Presente");
			}
			
			// Layout de recibo de pagamento Correspondente Bancario
			try{
				layout = criaLayoutPagamentoCorrespBancario();
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout Pagamento Corresp Bancario");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout Pagamento Corresp Bancario");
			}
			
			//Layout de recebimento de cobrança de Crédiario Especial
			try{
				// The first flag is true for the ESPECIAL variant and false for the ROTATIVO one,
				// judging by the log text. The second flag is true only for the compra protegida
				// variant at 671. Each flag combination is inserted or updated on its own.
				layout = criaLayoutRecebimentoCrediario(true, false);
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout Recebimento Crediario (ESPECIAL)");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout Recebimento Crediario (ESPECIAL)");
			}
			
			//Layout de recebimento de cobrança de Crédiario Rotativo
			try{
				layout = criaLayoutRecebimentoCrediario(false, false);
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout Recebimento Crediario (ROTATIVO)");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout Recebimento Crediario (ROTATIVO)");
			}
			
			// Layout de Cupom de entrega na loja
			try{
				layout = criaLayoutCupomPedidoEntregaLoja();
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout de Cupom Pedido Entrega Loja");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout de Cupom Pedido Entrega Loja");
			}
			
			// Layout de Cupom de entrega via depósito
			try{
				layout = criaLayoutCupomPedidoEntregaDeposito();
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout de Cupom Pedido Entrega Deposito");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout de Cupom Pedido Entrega Deposito");
			}
			
			// Layout de Cupom de entrega via depósito com Lista de Casamento
			try{
				layout = criaLayoutCupomPedidoEntregaDepositoComListaCasamento();
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout de Cupom Pedido Entrega Deposito com Lista de Casamento");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout de Cupom Pedido Entrega Deposito com Lista de Casamento");
			}
			
			// Layout do Cupom de Cancelamento de Pedidos
			try{
				layout = criaLayoutCupomCancelamentoPedido();
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout de Cupom cancelamento pedido");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				// In this block and a few others below, both the insert path and the update path
				// log "Inclui". The log cannot tell you which path ran.
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout de Cupom cancelamento pedido");
			}
			
			// Layout do Cupom de Cancelamento de Pedidos de OFF-LINE
			try{
				layout = criaLayoutCupomCancelamentoPedidoOff();
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout de Cupom cancelamento pedido Off");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout de Cupom cancelamento pedido Off");
			}
			
			// Layout do Cupom de Cancelamento de Pedidos com Lista de Casamento
			try{
				layout = criaLayoutCupomCancelamentoPedidoComListaCasamento();
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout de Cupom cancelamento pedido com lista de casamento");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout de Cupom cancelamento pedido com lista de casamento");
			}
			
			// Layout de Autenticação de Pagamentos de Crediário 
			try{
				layout = criaLayoutAutenticacaoPagtoCrediario();
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout de autenticacao de pagamento crediario");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout de autenticacao de pagamento crediario");
			}
			
			// Layout de EXTRATO de Crediário PARCELADO
			try{
				layout = criaLayoutExtratoCrediarioParcelado();
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout de extrato parcelado");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout extrato parcelado");
			}
			
			// Layout de EXTRATO de Crediário ROTATIVO
			try{
				layout = criaLayoutExtratoCrediarioRotativo();
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout de extrato rotativo");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout extrato rotativo");
			}
			
			//Layout de ANULAÇÃO/DEVOLUÇÃO de venda (true)
			try{
				// The true and false variants log identical messages, so the log does not show
				// which of the two was inserted or updated.
				layout = criaLayoutAnulacaoDevolucaoVenda(true);
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout de anulação-devolução venda");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout de anulação-devolução venda");
			}
			
			//Layout de ANULAÇÃO/DEVOLUÇÃO de venda (false)
            try{
                layout = criaLayoutAnulacaoDevolucaoVenda(false);
                layouts.inclui(layout);
                CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout de anulação-devolução venda");
            }catch(ExcecaoObjetoJaExistente e){
                layouts.atualiza(layout);
                CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout de anulação-devolução venda");
            }
			
			//Layout de recebimento de cobrança de Crédiario Especial COM COMPRA PROTEGIDA
			try{
				layout = criaLayoutRecebimentoCrediario(true, true);
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout Recebimento Crediario (ESPECIAL) com compra protegida");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout Recebimento Crediario (ESPECIAL) com compra protegida");
			}
			
			// Layouts de autenticacao
			Layout[] layoutsAut = criaLayoutsAutenticacao();
			// i is the position in the array returned by criaLayoutsAutenticacao. The log numbers
			// these layouts 0, 1, 2 and so on, not by any layout identifier. If the array is
			// empty, nothing is written and execution goes straight on.
			for (int i = 0; i < layoutsAut.length; i++)
			{
				try{
					// Assigned inside the try so that the catch updates this array element.
					layout = layoutsAut[i];
					layouts.inclui(layout);
					CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout de autenticacao " + i);
				}catch(ExcecaoObjetoJaExistente e){
					layouts.atualiza(layout);
					CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout de autenticacao " + i);
				}
			}
			
			// Layout do Cupom de Cancelamento de Crediário
			try{
				layout = criaLayoutCancelamentoCrediario();
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout de Cupom cancelamento crediário");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout de Cupom cancelamento crediário");
			}
			
			// Layout do Cupom de SEM SEGURO - Empréstimo Pessoal 
			try{
				layout = criaLayoutCreditoPessoalSemSeguro();
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout de Cupom Empréstimo Pessoal SEM Seguro");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout de Cupom Empréstimo Pessoal SEM Seguro");
			}
			
			// Layout do Cupom de COM SEGURO - Empréstimo Pessoal 
			try{
				layout = criaLayoutCreditoPessoalComSeguro();
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout de Cupom Empréstimo Pessoal COM Seguro");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout de Cupom Empréstimo Pessoal COM Seguro");
			}
			
			// Layout do Cupom de ESTORNO da tranzação - Empréstimo Pessoal (true)
			try{
				// As with anulação/devolução, the true and false variants produce the same log
				// line.
				layout = criaLayoutEstornoCreditoPessoal(true);
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout de Cupom de Estorno de Empréstimo Pessoal");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout de Cupom de Estorno de Empréstimo Pessoal");
			}
			
			// Layout do Cupom de ESTORNO da tranzação - Empréstimo Pessoal (false)
            try{
                layout = criaLayoutEstornoCreditoPessoal(false);
                layouts.inclui(layout);
                CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout de Cupom de Estorno de Empréstimo Pessoal");
            }catch(ExcecaoObjetoJaExistente e){
                layouts.atualiza(layout);
                CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout de Cupom de Estorno de Empréstimo Pessoal");
            }
            
            
			// Layout do cupom de autenticação no verso do cheque
			try{
				layout = criaLayoutAutenticacaoVersoCheque();
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout de Autentica no verso do cheque");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout de Cupom de Estorno de Empréstimo Pessoal");
			}
			
			//Layout do seguro de perda e roubo
			try{
				layout = criaLayoutSeguroPerdaRouboViaCliente();
				layouts.inclui(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout de seguro de perda e roubo");
			}catch(ExcecaoObjetoJaExistente e){
				layouts.atualiza(layout);
				CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Atualiza o layout de seguro de perda e roubo");
			}

			// Realiza um commit na transacao com o banco
			getConcentrador().getCadastroBancoProdutos().commitTransaction();
			
			// This line is reached only when every layout block above has finished without an
			// unexpected exception.
			System.out.println("Comitei a transacao...");
	
		}catch(Exception f){
			// Any failure in creating, inserting, updating or committing ends up here. The stack
			// trace is printed and the method returns normally, without rethrowing.
			f.printStackTrace();
		}
	}catch(ExcecaoCADFatal e){
		// Only a failure while fetching the CadastroLayout reaches this handler.
		e.printStackTrace();
	}
	// This line runs after either catch as well as after a commit. It is printed on every path
	// that does not throw an Error.
	System.out.println("Instalei Layouts com sucesso !!!");
    }

  public static void main(String args[])
    {
       String tipoTeclado = "";
       if (args.length > 0)
       {
         tipoTeclado = args[0];
       }
       System.out.println("Parametros possiveis: "+tipoTeclado);
       // Only "0", "1" and "2" run an installer. No argument leaves tipoTeclado empty, which
       // prints the usage text instead.
       if (tipoTeclado.equals("0") ||
           tipoTeclado.equals("1") ||
           tipoTeclado.equals("2"))
       {
        CSIDebug.println("#### InstaladorCorrecoesPDV ##INICIO##");
        CSIDebug.println("\tIniciando a correcao");

        InstaladorLayoutsImpressao instLayouts = new InstaladorLayoutsImpressao();

        // The outer check already limits the value, so exactly one branch runs here.
        if (tipoTeclado.equals("0"))
        {
          instLayouts.instalarBase();
        }
        else
        if (tipoTeclado.equals("1"))
        {
          instLayouts.instalarPlanos();
        }
        else
        if (tipoTeclado.equals("2"))
        {
          instLayouts.instalarLayoutsCheque();
        }
        CSIDebug.println("\tCorreções efetuadas com sucesso.");
        CSIDebug.println("#### InstaladorCorrecoesPDV ##FIM##");
        }
        else
        {
        System.out.println("Parametros possiveis: ");
        System.out.println("0 - Corrigir Layouts Padroes");
        System.out.println("1 - Corrigir Layouts Planos de Pagamento");
        System.out.println("2 - Corrigir Layouts de Cheques");
        }
      // The exit is reached on both the install path and the usage path, always with status 0, so
      // a caller cannot tell a usage error from a success.
      System.exit(0);
    }

// SETTERS DE FORNECEDORES

  public void setConcentrador(ConcentradorCadastrosComponente novoConcentrador)
  {
    // The concentrator is never set by main, so it stays null unless a caller sets it first.
    this.concentradorCadastros = novoConcentrador;
  }

// METODOS LAYOUT COMPROVANTE PAGAMENTO NORMAL

  private Layout criaLayout9() {
    // Stays null only if the constructor throws, and that path always ends in the Error below.
    Layout result = null;
    try {
      ComponenteLayoutCampo campoLoja = new ComponenteLayoutCampo(0.0,
          0.0,
          0.3333333333333333,
          2.533333333333333,
          "LOJA",
          "LOJA");
      // The second argument is the layout code; each creator in this class uses a different one
      // (012, 013, 014), so a new layout needs a code not used here.
      result = new Layout(campoLoja, "012");
      // Every layout here uses the same 3.0 by 5.0 size in inches, with a 0.1 grid and snap
      // enabled.
      result.setAltura(3.0);
      result.setLargura(5.0);

      result.setDescricao("COMPROVANTE DE PAGAMENTO NORMAL");
      // Declares the unit as inches; all the coordinates below are in this unit.
      result.setUnidade(new Constante("POL", "Polegadas"));
      result.setGrid(true);
      result.setEspacamentoGrid(0.1);
      result.setEspacamentoRegua(1.0);
      result.setShowPos(true);
      result.setSnapToGrid(true);
      //importo o componente LB_CGC e o de posicao X, Y, largura e altura
      result.incluiComponentes(new ComponenteLayoutTexto(0.16666666666666666, 0.0, 0.5, 0.2, "LB_CGC", MensagensPDV.getDescricao("LB_CGC")));
      //importo o componente CGC_LOJA e o de posicao X, Y, largura e altura
      result.incluiComponentes(new ComponenteLayoutCampo(0.16666666666666666, 0.26666666666666666, 0.5, 1.2, "CGC_LOJA", "CGC_LOJA"));
      //importo o componente LB_IE e o de posicao X, Y, largura e altura
      result.incluiComponentes(new ComponenteLayoutTexto(0.16666666666666666, 1.2666666666666666, 0.5, 1.4666666666666666, "LB_IE", MensagensPDV.getDescricao("LB_IE")));
      //importo o componente INSCR_EST e o de posicao X, Y, largura e altura
      result.incluiComponentes(new ComponenteLayoutCampo(0.16666666666666666, 1.5333333333333334, 0.5, 2.533333333333333, "INSCR_EST", "INSCR_EST"));
      //importo o componente DT_EMISSAO e o de posicao X, Y, largura e altura
      result.incluiComponentes(new ComponenteLayoutCampo(0.3333333333333333, 0.0, 0.6666666666666666, 0.6666666666666666, "DT_EMISSAO", "DT_EMISSAO"));
      //importo o componente HR_EMISSAO e o de posicao X, Y, largura e altura
      result.incluiComponentes(new ComponenteLayoutCampo(0.3333333333333333, 0.7333333333333333, 0.6666666666666666, 2.533333333333333, "HR_EMISSAO", "HR_EMISSAO"));
      //importo o componente TITULO_COMPROVANTE (hardcoded) e o de posicao X, Y, largura e altura
      String labelTitulo = formataTexto(MensagensPDV.getDescricao("PDV202").toUpperCase(), 1, " ", 38);
      // 2.533333 is 38 times 1/15. It matches the 38 passed to formataTexto, so a 38-character
      // label fills the full width used throughout the layout.
      result.incluiComponentes(new ComponenteLayoutTexto(0.6666666666666666, 0.0, 1.0, 2.533333333333333, "TITULO_COMPROVANTE", labelTitulo));
      //importo o componente TITULO_PAGAMENTO (hardcoded) e o de posicao X, Y, largura e altura
      String labelConta = formataTexto(MensagensPDV.getDescricao("PDV212"), 1, "-", 38);
      result.incluiComponentes(new ComponenteLayoutTexto(0.8333333333333334, 0.0, 1.1666666666666667, 2.533333333333333, "TITULO_PAGAMENTO", labelConta));


    //COMPONENTE COMPOSTO CONTA CONCESSIONARIA
      ComponenteLayoutComposto conta = new ComponenteLayoutComposto(0, 0, 0.6666666666666666, 2.533333333333333, "CONTA_CONCESSIONARIA", "CONTA_CONCESSIONARIA",
                                          new ComponenteLayoutCampo(0, 0, 0.16666666666666666, 2.533333333333333, "NOME_CONCESSIONARIA", "NOME_CONCESSIONARIA"));
      // Child offsets start below the 0.1666 row taken by NOME_CONCESSIONARIA, the base field of
      // the composite, so the eight children fill rows 0.1666 to 0.6666, matching the composite's
      // extent.
      conta.incluiCamposUnitarios(new ComponenteLayoutTexto(0.16666666666666666, 0.0, 0.3333333333333333, 1.1333333333333333, "TIPO_DOCUMENTO", MensagensPDV.getDescricao("PDV208")));
      conta.incluiCamposUnitarios(new ComponenteLayoutCampo(0.16666666666666666, 1.2, 0.3333333333333333, 2.533333333333333, "NUM_DOCUMENTO", "NUM_DOCUMENTO"));
      conta.incluiCamposUnitarios(new ComponenteLayoutTexto(0.3333333333333333, 0.0, 0.5, 0.6666666666666666, "DT_VENCTO", MensagensPDV.getDescricao("PDV210")));
      conta.incluiCamposUnitarios(new ComponenteLayoutCampo(0.3333333333333333, 0.7333333333333333, 0.5, 1.4, "DATA_VENCIMENTO", "DATA_VENCIMENTO"));
      conta.incluiCamposUnitarios(new ComponenteLayoutTexto(0.3333333333333333, 1.9333333333333333, 0.5, 2.2, "LB_MAC", MensagensPDV.getDescricao("PDV211")));
      conta.incluiCamposUnitarios(new ComponenteLayoutCampo(0.3333333333333333, 2.2666666666666666, 0.5, 2.533333333333333, "NUM_MAC", "NUM_MAC"));
      conta.incluiCamposUnitarios(new ComponenteLayoutTexto(0.5, 0.0, 0.6666666666666666, 1.3333333333333333, "LB_TOTAL_CONTA", MensagensPDV.getDescricao("ENOP41")));
      conta.incluiCamposUnitarios(new ComponenteLayoutCampo(0.5, 1.5333333333333334, 0.6666666666666666, 2.533333333333333, "VALOR_CONTA", "VALOR_CONTA"));
      // The array holds a single composite, conta, as its template. Its children use offsets from
      // zero, relative to the composite, while the array itself is placed on the page from 1.1666
      // to 1.8333.
      ComponenteLayoutArray contas = new ComponenteLayoutArray(1.1666666666666667, 0.0, 1.8333333333333333, 2.533333333333333, "CONTAS_CONCESSIONARIA", "CONTAS_CONCESSIONARIA");
      contas.getComponentes().inclui(conta);
      result.incluiComponentes(contas);

      //importo o componente TITULO_FORMA (hardcoded) e o de posicao X, Y, largura e altura
      String labelForma = formataTexto(MensagensPDV.getDescricao("PDV213"), 1, "-", 38);
      result.incluiComponentes(new ComponenteLayoutTexto(1.8333333333333333, 0.0, 2.0, 2.533333333333333, "TITULO_FORMA", labelForma));
      //importo o componente LB_TOTAL (hardcoded) e o de posicao X, Y, largura e altura
      result.incluiComponentes(new ComponenteLayoutTexto(1.8333333333333333, 0.0, 2.1666666666666665, 1.4666666666666666, "LB_TOTAL", MensagensPDV.getDescricao("TOT02")));
      //importo o componente VAL_TOTAL e o de posicao X, Y, largura e altura
      result.incluiComponentes(new ComponenteLayoutCampo(1.8333333333333333, 1.5333333333333334, 2.1666666666666665, 2.533333333333333, "VAL_TOTAL", "VAL_TOTAL"));


      //COMPONENTE COMPOSTO RECEBIMENTOS
      ComponenteLayoutComposto pagamento = new ComponenteLayoutComposto(0, 0, 0.16666666666666666, 2.533333333333333, "PAGAMENTO", "PAGAMENTO",
                                          new ComponenteLayoutCampo(0, 0, 0.16666666666666666, 1.4666666666666666, "FORMA_PAGTO", "FORMA_PAGTO"));
      pagamento.incluiCamposUnitarios(new ComponenteLayoutCampo(0, 1.5333333333333334, 0.16666666666666666, 2.533333333333333, "VALOR_PAGTO", "VALOR_PAGTO"));
      // The PAGAMENTOS array starts at 2.3333, after the totals row that ends at 2.1666. Moving
      // the totals or the contas array means moving this too, and then LB_TROCO and VAL_TROCO
      // below it.
      ComponenteLayoutArray pagamentos = new ComponenteLayoutArray(2.3333333333333335, 0.0, 2.5, 2.533333333333333, "PAGAMENTOS", "PAGAMENTOS");
      pagamentos.getComponentes().inclui(pagamento);
      result.incluiComponentes(pagamentos);

      //importo o componente LB_TROCO (hardcoded) e o de posicao X, Y, largura e altura
      result.incluiComponentes(new ComponenteLayoutTexto(2.6666666666666665, 0.0, 2.8333333333333335, 1.4666666666666666, "LB_TROCO", MensagensPDV.getDescricao("ENOP13")));
      //importo o componente VAL_TROCO e o de posicao X, Y, largura e altura
      result.incluiComponentes(new ComponenteLayoutCampo(2.6666666666666665, 1.5333333333333334, 2.8333333333333335, 2.533333333333333, "VAL_TROCO", "VAL_TROCO"));


    }
    catch (ExcecaoP2k e) {
      // The stack trace is printed first because the Error thrown next carries only a fixed
      // message and drops the cause.
      e.printStackTrace();
      // Any ExcecaoP2k while building turns into an Error, so callers never receive a null or
      // half-built layout.
      throw new Error("Erro na inicialização do layout");
    }
    return result;
  }

// METODOS LAYOUT COMPROVANTE PAGAMENTO NEGOCIADA
  private Layout criaLayout10() {
    // Same structure as criaLayout9, with code 013 and with message PDV225 in place of PDV210 for
    // the due-date label.
    Layout result = null;
    try {
      ComponenteLayoutCampo campoLoja = new ComponenteLayoutCampo(0.0,
          0.0,
          0.3333333333333333,
          2.533333333333333,
          "LOJA",
          "LOJA");
      result = new Layout(campoLoja, "013");
      result.setAltura(3.0);
      result.setLargura(5.0);

      result.setDescricao("COMPROVANTE DE PAGAMENTO NEGOCIADA");
      result.setUnidade(new Constante("POL", "Polegadas"));
      result.setGrid(true);
      result.setEspacamentoGrid(0.1);
      result.setEspacamentoRegua(1.0);
      result.setShowPos(true);
      result.setSnapToGrid(true);
      //importo o componente LB_CGC e o de posicao X, Y, largura e altura
      result.incluiComponentes(new ComponenteLayoutTexto(0.16666666666666666, 0.0, 0.5, 0.2, "LB_CGC", MensagensPDV.getDescricao("LB_CGC")));
      //importo o componente CGC_LOJA e o de posicao X, Y, largura e altura
      result.incluiComponentes(new ComponenteLayoutCampo(0.16666666666666666, 0.26666666666666666, 0.5, 1.2, "CGC_LOJA", "CGC_LOJA"));
      //importo o componente LB_IE e o de posicao X, Y, largura e altura
      result.incluiComponentes(new ComponenteLayoutTexto(0.16666666666666666, 1.2666666666666666, 0.5, 1.4666666666666666, "LB_IE", MensagensPDV.getDescricao("LB_IE")));
      //importo o componente INSCR_EST e o de posicao X, Y, largura e altura
      result.incluiComponentes(new ComponenteLayoutCampo(0.16666666666666666, 1.5333333333333334, 0.5, 2.533333333333333, "INSCR_EST", "INSCR_EST"));
      //importo o componente DT_EMISSAO e o de posicao X, Y, largura e altura
      result.incluiComponentes(new ComponenteLayoutCampo(0.3333333333333333, 0.0, 0.6666666666666666, 0.6666666666666666, "DT_EMISSAO", "DT_EMISSAO"));
      //importo o componente HR_EMISSAO e o de posicao X, Y, largura e altura
      result.incluiComponentes(new ComponenteLayoutCampo(0.3333333333333333, 0.7333333333333333, 0.6666666666666666, 2.533333333333333, "HR_EMISSAO", "HR_EMISSAO"));
      //importo o componente TITULO_COMPROVANTE (hardcoded) e o de posicao X, Y, largura e altura
      String labelTitulo = formataTexto(MensagensPDV.getDescricao("PDV220").toUpperCase(), 1, " ", 38);
      result.incluiComponentes(new ComponenteLayoutTexto(0.6666666666666666, 0.0, 1.0, 2.533333333333333, "TITULO_COMPROVANTE", labelTitulo));
      //importo o componente TITULO_PAGAMENTO (hardcoded) e o de posicao X, Y, largura e altura
      String labelConta = formataTexto(MensagensPDV.getDescricao("PDV212"), 1, "-", 38);
      result.incluiComponentes(new ComponenteLayoutTexto(0.8333333333333334, 0.0, 1.1666666666666667, 2.533333333333333, "TITULO_PAGAMENTO", labelConta));


    //COMPONENTE COMPOSTO CONTA
      ComponenteLayoutComposto conta = new ComponenteLayoutComposto(0, 0, 0.5, 2.533333333333333, "CONTA", "CONTA",
      new ComponenteLayoutTexto(0, 0, 0.16666666666666666, 1.1333333333333333, "TIPO_DOCUMENTO", MensagensPDV.getDescricao("PDV208")));
      conta.incluiCamposUnitarios(new ComponenteLayoutCampo(0, 1.2, 0.16666666666666666, 2.533333333333333, "NUM_DOCUMENTO", "NUM_DOCUMENTO"));
      conta.incluiCamposUnitarios(new ComponenteLayoutTexto(0.16666666666666666, 0.0, 0.3333333333333333, 0.6, "DT_VENCTO", MensagensPDV.getDescricao("PDV225")));
      conta.incluiCamposUnitarios(new ComponenteLayoutCampo(0.16666666666666666, 0.6666666666666666, 0.3333333333333333, 1.4, "DATA_VENCIMENTO", "DATA_VENCIMENTO"));
      conta.incluiCamposUnitarios(new ComponenteLayoutTexto(0.16666666666666666, 1.9333333333333333, 0.3333333333333333, 2.2, "LB_MAC", MensagensPDV.getDescricao("PDV211")));
      conta.incluiCamposUnitarios(new ComponenteLayoutCampo(0.16666666666666666, 2.2666666666666666, 0.3333333333333333, 2.533333333333333, "NUM_MAC", "NUM_MAC"));
      conta.incluiCamposUnitarios(new ComponenteLayoutTexto(0.3333333333333333, 0.0, 0.5, 1.4666666666666666, "LB_TOTAL_CONTA", MensagensPDV.getDescricao("ENOP41")));
      conta.incluiCamposUnitarios(new ComponenteLayoutCampo(0.3333333333333333, 1.5333333333333334, 0.5, 2.533333333333333, "VALOR_CONTA", "VALOR_CONTA"));
      // The array ends at 1.6666, one row earlier than in criaLayout9, because the composite is
      // one row shorter. Every block below is moved up by the same 0.1666.
      ComponenteLayoutArray contas = new ComponenteLayoutArray(1.1666666666666667, 0.0, 1.6666666666666667, 2.533333333333333, "CONTAS", "CONTAS");
      contas.getComponentes().inclui(conta);
      result.incluiComponentes(contas);

      //importo o componente TITULO_FORMA (hardcoded) e o de posicao X, Y, largura e altura
      String labelForma = formataTexto(MensagensPDV.getDescricao("PDV213"), 1, "-", 38);
      result.incluiComponentes(new ComponenteLayoutTexto(1.6666666666666667, 0.0, 1.8333333333333333, 2.533333333333333, "TITULO_FORMA", labelForma));
      //importo o componente LB_TOTAL (hardcoded) e o de posicao X, Y, largura e altura
      result.incluiComponentes(new ComponenteLayoutTexto(1.8333333333333333, 0.0, 2.0, 1.4666666666666666, "LB_TOTAL", MensagensPDV.getDescricao("TOT02")));
      //importo o componente VAL_TOTAL e o de posicao X, Y, largura e altura
      result.incluiComponentes(new ComponenteLayoutCampo(1.8333333333333333, 1.5333333333333334, 2.0, 2.533333333333333, "VAL_TOTAL", "VAL_TOTAL"));


      //COMPONENTE COMPOSTO RECEBIMENTOS
      ComponenteLayoutComposto pagamento = new ComponenteLayoutComposto(0, 0, 0.16666666666666666, 2.533333333333333, "PAGAMENTO", "PAGAMENTO",
                                          new ComponenteLayoutCampo(0, 0, 0.16666666666666666, 1.4666666666666666, "FORMA_PAGTO", "FORMA_PAGTO"));
      pagamento.incluiCamposUnitarios(new ComponenteLayoutCampo(0, 1.5333333333333334, 0.16666666666666666, 2.533333333333333, "VALOR_PAGTO", "VALOR_PAGTO"));
      // The array starts at 2.1666, right after the totals row that ends at 2.0, keeping the same
      // spacing as in criaLayout9.
      ComponenteLayoutArray pagamentos = new ComponenteLayoutArray(2.1666666666666665, 0.0, 2.3333333333333335, 2.533333333333333, "PAGAMENTOS", "PAGAMENTOS");
      pagamentos.getComponentes().inclui(pagamento);
      result.incluiComponentes(pagamentos);

      //importo o componente LB_TROCO (hardcoded) e o de posicao X, Y, largura e altura
      result.incluiComponentes(new ComponenteLayoutTexto(2.5, 0.0, 2.6666666666666665, 1.4666666666666666, "LB_TROCO", MensagensPDV.getDescricao("ENOP13")));
      //importo o componente VAL_TROCO e o de posicao X, Y, largura e altura
      result.incluiComponentes(new ComponenteLayoutCampo(2.5, 1.5333333333333334, 2.6666666666666665, 2.533333333333333, "VAL_TROCO", "VAL_TROCO"));


    }
    catch (ExcecaoP2k e) {
      e.printStackTrace();
      throw new Error("Erro na inicialização do layout");
    }
    return result;
  }

// METODOS LAYOUT COMPROVANTE REEMBOLSO
  private Layout criaLayout11() {
    // Reembolso layout with code 014. It has no repeating arrays; each line is a plain component.
    Layout result = null;
    try {
      ComponenteLayoutCampo campoLoja = new ComponenteLayoutCampo(0.0,
          0.0,
          0.3333333333333333,
          2.533333333333333,
          "LOJA",
          "LOJA");
      result = new Layout(campoLoja, "014");
      result.setAltura(3.0);
      result.setLargura(5.0);

      result.setDescricao("COMPROVANTE DE REEMBOLSO");
      result.setUnidade(new Constante("POL", "Polegadas"));
      result.setGrid(true);
      result.setEspacamentoGrid(0.1);
      result.setEspacamentoRegua(1.0);
      result.setShowPos(true);
      result.setSnapToGrid(true);
      //importo o componente LB_CGC e o de posicao X, Y, largura e altura
      result.incluiComponentes(new ComponenteLayoutTexto(0.16666666666666666, 0.0, 0.5, 0.2, "LB_CGC", MensagensPDV.getDescricao("LB_CGC")));
      //importo o componente CGC_LOJA e o de posicao X, Y, largura e altura
      result.incluiComponentes(new ComponenteLayoutCampo(0.16666666666666666, 0.26666666666666666, 0.5, 1.2, "CGC_LOJA", "CGC_LOJA"));
      //importo o componente LB_IE e o de posicao X, Y, largura e altura
      result.incluiComponentes(new ComponenteLayoutTexto(0.16666666666666666, 1.2666666666666666, 0.5, 1.4666666666666666, "LB_IE", MensagensPDV.getDescricao("LB_IE")));
      //importo o componente INSCR_EST e o de posicao X, Y, largura e altura
      result.incluiComponentes(new ComponenteLayoutCampo(0.16666666666666666, 1.5333333333333334, 0.5, 2.533333333333333, "INSCR_EST", "INSCR_EST"));
      //importo o componente DT_EMISSAO e o de posicao X, Y, largura e altura
      result.incluiComponentes(new ComponenteLayoutCampo(0.3333333333333333, 0.0, 0.6666666666666666, 0.6666666666666666, "DT_EMISSAO", "DT_EMISSAO"));
      //importo o componente HR_EMISSAO e o de posicao X, Y, largura e altura
      result.incluiComponentes(new ComponenteLayoutCampo(0.3333333333333333, 0.7333333333333333, 0.6666666666666666, 2.533333333333333, "HR_EMISSAO", "HR_EMISSAO"));
      //importo o componente TITULO_COMPROVANTE e o de posicao X, Y, largura e altura
      result.incluiComponentes(new ComponenteLayoutCampo(0.6666666666666666, 0.0, 1.0, 2.533333333333333, "TITULO_COMPROVANTE", "TITULO_COMPROVANTE"));

      // A fixed 38-character line of dashes, the same width as the formataTexto labels in the
      // other layouts.
      result.incluiComponentes(new ComponenteLayoutTexto(0.8333333333333334, 0.0, 1.1666666666666667,
                                                         2.533333333333333, "LINHA1", "--------------------------------------"));


      //importo o componente NUM_DOCUMENTO e o de posicao X, Y, largura e altura
      result.incluiComponentes(new ComponenteLayoutTexto(1.0, 0.0, 1.3333333333333333,
                                                         1.3333333333333333, "TIPO_DOCUMENTO", MensagensPDV.getDescricao("PDV224")));
      // The field starts at 1.4, one 1/15 column after its label ends at 1.3333.
      result.incluiComponentes(new ComponenteLayoutCampo(1.0, 1.4, 1.3333333333333333,
                                                         2.533333333333333, "NUM_DOCUMENTO", "NUM_DOCUMENTO"));
      //importo o componente DATA e o de posicao X, Y, largura e altura
      result.incluiComponentes(new ComponenteLayoutTexto(1.1666666666666667, 0.0, 1.5,
                                                         0.6, "DT_REEMBOLSO", MensagensPDV.getDescricao("PDV225")));
      result.incluiComponentes(new ComponenteLayoutCampo(1.1666666666666667, 0.6666666666666666, 1.5,
                                                         1.4, "DATA", "DATA"));
      //importo o componente LB_TOTAL (hardcoded) e o de posicao X, Y, largura e altura
      result.incluiComponentes(new ComponenteLayoutTexto(1.3333333333333333, 0.0, 1.6666666666666667,
                                                         1.4666666666666666, "LB_TOTAL", MensagensPDV.getDescricao("ENOP41")));
      //importo o componente VAL_TOTAL e o de posicao X, Y, largura e altura
      result.incluiComponentes(new ComponenteLayoutCampo(1.3333333333333333, 1.5333333333333334, 1.6666666666666667,
                                                         2.533333333333333, "VAL_TOTAL", "VAL_TOTAL"));
    }
    catch (ExcecaoP2k e) {
      e.printStackTrace();
      // The message names the reembolso layout so this failure can be told apart from the other
      // two creators.
      throw new Error("Erro na inicialização do layout de reembolso");
    }

    return result;
  }

    /**
     * Walks every payment plan, ordered by weight, inside one transaction. On each receipt form of
     * the deferred plans, it replaces the customer copy with criaLayout1() and the store copy with
     * criaLayout2(). A copy is replaced only when the form already has a layout for it, so forms
     * with no layout stay without one.
     */
    private void instalarPlanos()
    {
        FormaComprovante formaComprovante = null;
        Layout layout1 = null;
        Layout layout2 = null;
        PlanoPagamento plan = null;
        Iterator iteradorPlanos = null;
        
        try
        {            
            // The transaction must be open before the plans are read and the layouts are set,
            // because the commit at the end covers every change made in the loop. On any of the
            // caught failures, everything is rolled back together.
            this.getConcentrador().getCadastroBancoProdutos().beginTransaction(7);
            iteradorPlanos = this.getConcentrador().getCadastroPlanoPagamento().buscaPlanosOrdPesoPDV().iterator();
            
            while (iteradorPlanos.hasNext())
            {
                plan = (PlanoPagamento) iteradorPlanos.next();
            
                CSIDebug.println("InstaladorLayouts :: instalarPlanos >> " + plan.getCodigo() + "-" + plan.getNome());
                
                //alterações de layouts associados a planos a prazo
                if (plan instanceof PlanosAPrazo)
                {
                    PlanosAPrazo pPrazo = (PlanosAPrazo) plan;
                    Enumeration f = pPrazo.getFormasDeRecebimento().elementos();
                    // A plan with no receipt forms yields a null enumeration, which is treated the
                    // same as an empty one.
                    if (f != null)
                    {
                        while (f.hasMoreElements())
                        {
                            formaComprovante = (FormaComprovante) f.nextElement();
                            if (formaComprovante != null)
                            {
                                CSIDebug.println(
                                    "InstaladorLayouts :: instalarPlanos >> >> formaComprovante ="
                                        + formaComprovante.getChaveString());
                                //layout 1a. via, se já existir eu crio na mão
                                try
                                {
                                    layout1 = formaComprovante.getLayoutCliente();
                                    if (layout1 != null)
                                    {
                                        layout1 = this.criaLayout1();
                                        formaComprovante.setLayoutCliente(layout1);
                                        CSIDebug.println(
                                            "InstaladorLayouts :: instalarPlanos >> >> >> alterei Layout 1a via");
                                    }
                                }
                                catch (ExcecaoLayoutInvalido li)
                                {
                                    CSIDebug.println(
                                        "InstaladorLayouts :: instalarPlanos >> >> >> layout 1 invalido");
                                }
                                //layout 2a. via, se já existir eu crio na mão
                                try
                                {
                                    layout2 = formaComprovante.getLayoutLoja();
                                    if (layout2 != null)
                                    {
                                        layout2 = this.criaLayout2();
                                        formaComprovante.setLayoutLoja(layout2);
                                        CSIDebug.println(
                                            "InstaladorLayouts :: instalarPlanos >> >> >> alterei Layout 2a via");
                                    }
                                }
                                catch (ExcecaoLayoutInvalido li)
                                {
                                    CSIDebug.println(
                                        "InstaladorLayouts :: instalarPlanos >> >> >> layout 2 invalido");
                                }
                            }
                        }
                    }
                } //fim  if (plan instanceof PlanosAPrazo)                
            } //fim while (iteradorPlanos.hasNext())
            
            // The commit is reached only when the whole loop finished without a data access error.
            // A layout reported invalid inside the loop does not prevent the commit.
            this.getConcentrador().getCadastroBancoProdutos().commitTransaction();
            System.out.println("InstaladorLayouts :: instalarPlanos >> Alterei Layouts com sucesso !!!");
        } //fim do try
        catch (ExcecaoObjetoInexistente efe)
        {
            // Any failure while rolling back is ignored, so the original error below is still
            // printed and logged.
            try 
            {
                this.getConcentrador().getCadastroBancoProdutos().rollbackTransaction();
            }
            catch (ExcecaoCAD ef) {}
            efe.printStackTrace();
            CSIDebug.println("InstaladorLayouts :: instalarPlanos >> Planos nao existem");
        }
        catch (ExcecaoCAD efe)
        {
            try 
            {
                this.getConcentrador().getCadastroBancoProdutos().rollbackTransaction();
            }
            catch (ExcecaoCAD ef) {}
            efe.printStackTrace();
            CSIDebug.println("InstaladorLayouts :: instalarPlanos >> Erro acesso a banco");
        }
        catch (ExcecaoErroCAD ee)
        {
            try 
            {
                this.getConcentrador().getCadastroBancoProdutos().rollbackTransaction();
            }
            catch (ExcecaoCAD ef) {}
            ee.printStackTrace();
            CSIDebug.println("InstaladorLayouts :: instalarPlanos >> Erro acesso a banco");
        }
    }

    /**
     * Pads texto with preenchimento up to tamanhoMaximo characters. direcao 0 pads on the right so
     * the text stays at the left, 1 pads both sides to center it, and 2 pads on the left so the
     * text moves right. Any other direcao, or a texto already longer than tamanhoMaximo, comes
     * back unchanged and is never cut.
     */
    public String formataTexto(
        String texto,
        int direcao,
        String preenchimento,
        int tamanhoMaximo)
    {
        String resultado = texto;
        
        // Text that already fits exactly, with length equal to tamanhoMaximo, enters this block,
        // but none of the loops run, so it is returned as is.
        if (resultado.length() <= tamanhoMaximo)
        {
            if (direcao == 0)
            {
                //esquerda
                while (resultado.length() < tamanhoMaximo)
                {
                    // Appending means the loop can overshoot tamanhoMaximo when preenchimento is
                    // longer than one character.
                    resultado += preenchimento;
                }
            }
            else if (direcao == 1)
            {
                //centro
                while (resultado.length() < tamanhoMaximo)
                {
                    // Each pass adds one fill string on each side, so the length grows by two per
                    // pass. When the gap is odd, the result ends one character past tamanhoMaximo:
                    // "ABC" centered to 6 with " " goes 3, 5, 7. With a fill longer than one
                    // character, the result can overshoot by more.
                    resultado = preenchimento + resultado + preenchimento;
                }
            }
            else if (direcao == 2)
            {
                //direita
                while (resultado.length() < tamanhoMaximo)
                {
                    resultado = preenchimento + resultado;
                }
            }
        }
        
        return resultado;
    }

    //**********************************************
    //Layouts de Compromisso (cheques)
    //**********************************************

    private Layout criaLayoutCheque101()
    {
        // Cheque layout "101". Each field is a ComponenteLayoutCampo whose name and key are the
        // same data label, and its four numbers place it on a 3.0 by 6.89 page. The first field is
        // passed to the Layout constructor, and the others are added in order.
        Layout retorno = null;

        try
        {
            //Valor
            final String valor = "VALOR_CHEQUE";
            
            //Extenso
            final String extenso1 = "DETALH1";
            final String extenso2 = "DETALH2";

            //Favorecido
            final String favorecido = "DESTINATARIO";

            //Local
            final String local = "LOCAL";
                
            //Definição da data
            final String dia = "DIA";
            final String mes = "MES";
            final String ano = "ANO";

            ComponenteLayoutCampo campo = new ComponenteLayoutCampo(0.34,1.38,0.45,0.46, valor, valor);
            Layout layout = new Layout(campo, "101");
          
            layout.setAltura(3.0);
            layout.setLargura(6.89);
            layout.setDescricao(Mensagens.getDescricao("INST043"));

            campo = new ComponenteLayoutCampo(0.59,5.55,0.7,0.39, extenso1, extenso1);
            layout.incluiComponentes(campo);

            campo = new ComponenteLayoutCampo(0.85,5.82,0.96,0.39, extenso2, extenso2);
            layout.incluiComponentes(campo);
                
            campo = new ComponenteLayoutCampo(1.1,5.82,1.21,0.39, favorecido, favorecido);
            layout.incluiComponentes(campo);

            campo = new ComponenteLayoutCampo(1.48,3.93,1.59,2.76, local, local);
            layout.incluiComponentes(campo);

            campo = new ComponenteLayoutCampo(1.48,2.56,1.59,2.44, dia, dia);
            layout.incluiComponentes(campo);

            campo = new ComponenteLayoutCampo(1.48,1.61,1.59,1.1, mes, mes);
            layout.incluiComponentes(campo);

            campo = new ComponenteLayoutCampo(1.48,0.39,1.59,0.26, ano, ano);
            layout.incluiComponentes(campo);
            
            retorno = layout;

        } //fim do try try
        catch (ExcecaoP2k ee)
        {
            ee.printStackTrace();
            // A checked ExcecaoP2k is turned into an Error. Callers therefore get no checked
            // exception, and a layout that fails to build stops initialization instead of
            // returning null.
            throw new java.lang.Error("Erro na inicialização do layout");
        }

        return retorno;
    }

    private Layout criaLayoutCheque102()
    {
        // Cheque layout "102". It has the same fields as "101", with the value and text rows 0.12
        // higher, for example 0.22 instead of 0.34 for VALOR_CHEQUE.
        Layout retorno = null;

        try
        {
            //Valor
            final String valor = "VALOR_CHEQUE";
            
            //Extenso
            final String extenso1 = "DETALH1";
            final String extenso2 = "DETALH2";

            //Favorecido
            final String favorecido = "DESTINATARIO";

            //Local
            final String local = "LOCAL";
                
            //Definição da data
            final String dia = "DIA";
            final String mes = "MES";
            final String ano = "ANO";

            ComponenteLayoutCampo campo = new ComponenteLayoutCampo(0.22,1.38,0.33,0.46, valor, valor);
            Layout layout = new Layout(campo, "102");
          
            layout.setAltura(3.0);
            layout.setLargura(6.89);
            layout.setDescricao(Mensagens.getDescricao("INST043"));

            campo = new ComponenteLayoutCampo(0.47,5.55,0.58,0.39, extenso1, extenso1);
            layout.incluiComponentes(campo);

            campo = new ComponenteLayoutCampo(0.72,5.82,0.83,0.39, extenso2, extenso2);
            layout.incluiComponentes(campo);
                
            campo = new ComponenteLayoutCampo(0.97,5.82,1.08,0.39, favorecido, favorecido);
            layout.incluiComponentes(campo);

            campo = new ComponenteLayoutCampo(1.35,3.93,1.46,2.76, local, local);
            layout.incluiComponentes(campo);

            campo = new ComponenteLayoutCampo(1.35,2.56,1.46,2.44, dia, dia);
            layout.incluiComponentes(campo);

            campo = new ComponenteLayoutCampo(1.35,1.61,1.46,1.1, mes, mes);
            layout.incluiComponentes(campo);

            campo = new ComponenteLayoutCampo(1.35,0.39,1.46,0.26, ano, ano);
            layout.incluiComponentes(campo);
            
            retorno = layout;

        } //fim do try try
        catch (ExcecaoP2k ee)
        {
            ee.printStackTrace();
            throw new java.lang.Error("Erro na inicialização do layout");
        }

        return retorno;
    }

    private Layout criaLayoutCheque103()
    {
        // Cheque layout "103". It matches "101" except for the place and date row, which sits at
        // 1.35 instead of 1.48.
        Layout retorno = null;

        try
        {
            //Valor
            final String valor = "VALOR_CHEQUE";
            
            //Extenso
            final String extenso1 = "DETALH1";
            final String extenso2 = "DETALH2";

            //Favorecido
            final String favorecido = "DESTINATARIO";

            //Local
            final String local = "LOCAL";
                
            //Definição da data
            final String dia = "DIA";
            final String mes = "MES";
            final String ano = "ANO";

            ComponenteLayoutCampo campo = new ComponenteLayoutCampo(0.34,1.38,0.45,0.46, valor, valor);
            Layout layout = new Layout(campo, "103");
          
            layout.setAltura(3.0);
            layout.setLargura(6.89);
            layout.setDescricao(Mensagens.getDescricao("INST043"));

            campo = new ComponenteLayoutCampo(0.59,5.55,0.7,0.39, extenso1, extenso1);
            layout.incluiComponentes(campo);

            campo = new ComponenteLayoutCampo(0.85,5.82,0.96,0.39, extenso2, extenso2);
            layout.incluiComponentes(campo);
                
            campo = new ComponenteLayoutCampo(1.1,5.82,1.21,0.39, favorecido, favorecido);
            layout.incluiComponentes(campo);

            campo = new ComponenteLayoutCampo(1.35,3.93,1.46,2.76, local, local);
            layout.incluiComponentes(campo);

            campo = new ComponenteLayoutCampo(1.35,2.56,1.46,2.44, dia, dia);
            layout.incluiComponentes(campo);

            campo = new ComponenteLayoutCampo(1.35,1.61,1.46,1.1, mes, mes);
            layout.incluiComponentes(campo);

            campo = new ComponenteLayoutCampo(1.35,0.39,1.46,0.26, ano, ano);
            layout.incluiComponentes(campo);
            
            retorno = layout;

        } //fim do try try
        catch (ExcecaoP2k ee)
        {
            ee.printStackTrace();
            throw new java.lang.Error("Erro na inicialização do layout");
        }

        return retorno;
    }

    private Layout criaLayoutCheque104()
    {
        // Cheque layout "104". It matches "102" except for the place and date row, which sits at
        // 1.22 instead of 1.35, keeping the same 0.25 step below the DESTINATARIO row.
        Layout retorno = null;

        try
        {
            //Valor
            final String valor = "VALOR_CHEQUE";
            
            //Extenso
            final String extenso1 = "DETALH1";
            final String extenso2 = "DETALH2";

            //Favorecido
            final String favorecido = "DESTINATARIO";

            //Local
            final String local = "LOCAL";
                
            //Definição da data
            final String dia = "DIA";
            final String mes = "MES";
            final String ano = "ANO";

            ComponenteLayoutCampo campo = new ComponenteLayoutCampo(0.22,1.38,0.33,0.46, valor, valor);
            Layout layout = new Layout(campo, "104");
          
            layout.setAltura(3.0);
            layout.setLargura(6.89);
            layout.setDescricao(Mensagens.getDescricao("INST043"));

            campo = new ComponenteLayoutCampo(0.47,5.55,0.58,0.39, extenso1, extenso1);
            layout.incluiComponentes(campo);

            campo = new ComponenteLayoutCampo(0.72,5.82,0.83,0.39, extenso2, extenso2);
            layout.incluiComponentes(campo);
                
            campo = new ComponenteLayoutCampo(0.97,5.82,1.08,0.39, favorecido, favorecido);
            layout.incluiComponentes(campo);

            campo = new ComponenteLayoutCampo(1.22,3.93,1.33,2.76, local, local);
            layout.incluiComponentes(campo);

            campo = new ComponenteLayoutCampo(1.22,2.56,1.33,2.44, dia, dia);
            layout.incluiComponentes(campo);

            campo = new ComponenteLayoutCampo(1.22,1.61,1.33,1.1, mes, mes);
            layout.incluiComponentes(campo);

            campo = new ComponenteLayoutCampo(1.22,0.39,1.33,0.26, ano, ano);
            layout.incluiComponentes(campo);
            
            retorno = layout;

        } //fim do try try
        catch (ExcecaoP2k ee)
        {
            ee.printStackTrace();
            throw new java.lang.Error("Erro na inicialização do layout");
        }

        return retorno;
    }     

    //********************************
    //Comprovante de pagamento televenda
    //********************************    
    private Layout criaLayout12()
    {
        // Receipt layout "016" for televenda payments, in inches on a 3 by 5 page. Rows are 1/6
        // inch apart, and 38 columns of 1/15 inch give the full print width used throughout: 38 /
        // 15 = 2.5333.
        Layout retorno = null;

        try
        {
            ComponenteLayoutCampo campo = new ComponenteLayoutCampo(0.0,0.0,0.3333333333333333,2.533333333333333,"LOJA","LOJA");
            Layout layout = new Layout(campo, "016");
            layout.setAltura(3);
            layout.setLargura(5);

            layout.setDescricao("COMPROVANTE DE PAGAMENTO TELEVENDA");

            layout.setUnidade(new Constante("POL", "Polegadas"));
            
            // Grid, ruler and snap settings only affect editing this layout. Its 0.10 grid spacing
            // differs from the 1/6 inch row step used below.
            layout.setGrid(true);
            layout.setEspacamentoGrid(0.10);
            layout.setEspacamentoRegua(1);
            layout.setShowPos(true);
            layout.setSnapToGrid(true);

            layout.incluiComponentes(new ComponenteLayoutTexto(0.16666666666666666,0.0,0.5,0.2,
                                                               "LB_CGC",MensagensPDV.getDescricao("LB_CGC")));
                
            layout.incluiComponentes(new ComponenteLayoutCampo(0.16666666666666666,0.26666666666666666,0.5,1.2,
                                                               "CGC_LOJA","CGC_LOJA"));

            layout.incluiComponentes(new ComponenteLayoutTexto(0.16666666666666666,1.2666666666666666,0.5,1.4666666666666666,
                                                               "LB_IE",MensagensPDV.getDescricao("LB_IE")));
            
            layout.incluiComponentes(new ComponenteLayoutCampo(0.16666666666666666,1.5333333333333334,0.5,2.533333333333333,
                                                               "INSCR_EST","INSCR_EST"));

            layout.incluiComponentes(new ComponenteLayoutCampo(0.3333333333333333,0.0,0.6666666666666666,0.6666666666666666,
                                                               "DT_EMISSAO","DT_EMISSAO"));
            
            layout.incluiComponentes(new ComponenteLayoutCampo(0.3333333333333333,0.7333333333333333,0.6666666666666666,2.533333333333333,
                                                               "HR_EMISSAO","HR_EMISSAO")); 
        
            String nomeCampo = "TITULO_COMPROVANTE";
            String texto = MensagensPDV.getDescricao("PDV204").toUpperCase();
            // The title is centered across the 38 columns that match the 2.5333 inch row width. An
            // odd gap makes it one character longer.
            texto = formataTexto(texto, 1, " ", 38);
                
            layout.incluiComponentes(new ComponenteLayoutTexto(
                0.6666666666666666, 0.0, 1.0, 2.533333333333333, nomeCampo, texto));
            
            //fim do cabecalho do comprovante de pagamento

            nomeCampo = "TITULO_PAGAMENTO";
            texto = MensagensPDV.getDescricao("PDV221");
            // The section title is centered between dashes, which draws a full-width separator
            // line around it.
            texto = formataTexto(texto, 1, "-", 38);

            //titulo da parte das contas do comprovante de pagamento
            layout.incluiComponentes(new ComponenteLayoutTexto(
                0.8333333333333334,0.0,1.1666666666666667,2.533333333333333, nomeCampo, texto));

            //<<layout de uma conta
            ComponenteLayoutComposto componenteTmp = new ComponenteLayoutComposto(
                0.0,0.0,1.0,2.533333333333333,"CONTA_TELEVENDA","CONTA_TELEVENDA",
                new ComponenteLayoutTexto(0.0,0.0,0.16666666666666666,1.1333333333333333,
                                          "TIPO_DOCUMENTO",MensagensPDV.getDescricao("PDV197")));

            componenteTmp.incluiCamposUnitarios(new ComponenteLayoutCampo(0.0,1.2,
                                                                          0.16666666666666666,2.533333333333333,
                                                                          "NUM_DOCUMENTO","NUM_DOCUMENTO"));

            componenteTmp.incluiCamposUnitarios(new ComponenteLayoutTexto(0.16666666666666666,
                                                                          0.0,0.3333333333333333,0.6,
                                                                          "LB_CLIENTE",MensagensPDV.getDescricao("PDV195")));

            componenteTmp.incluiCamposUnitarios(new ComponenteLayoutCampo(0.16666666666666666,
                                                                          0.6,0.3333333333333333,2.533333333333333,
                                                                          "NOME_CLIENTE","NOME_CLIENTE"));

            componenteTmp.incluiCamposUnitarios(new ComponenteLayoutTexto(0.3333333333333333,
                                                                          0.0,0.5,0.6,"LB_CPF",
                                                                          MensagensPDV.getDescricao("PDV242")));

            componenteTmp.incluiCamposUnitarios(new ComponenteLayoutCampo(0.3333333333333333,
                                                                          0.6,0.5,2.533333333333333,
                                                                          "CPF_CLIENTE","CPF_CLIENTE"));

            componenteTmp.incluiCamposUnitarios(new ComponenteLayoutTexto(0.5,
                                                                          0.0,0.6666666666666666,0.26666666666666666,
                                                                          "LB_END",MensagensPDV.getDescricao("PDV243")));

            componenteTmp.incluiCamposUnitarios(new ComponenteLayoutCampo(0.5,
                                                                          0.3333333333333333,0.6666666666666666,2.533333333333333,
                                                                          "END_CLIENTE","END_CLIENTE"));

            componenteTmp.incluiCamposUnitarios(new ComponenteLayoutTexto(0.6666666666666666,
                                                                          0.0,0.8333333333333334,0.6,
                                                                          "DT_VENCTO",MensagensPDV.getDescricao("PDV225")));

            componenteTmp.incluiCamposUnitarios(new ComponenteLayoutCampo(0.6666666666666666,
                                                                          0.6666666666666666,0.8333333333333334,1.4,
                                                                          "DATA_VENCIMENTO","DATA_VENCIMENTO"));

            componenteTmp.incluiCamposUnitarios(new ComponenteLayoutTexto(0.6666666666666666,
                                                                          1.9333333333333333,0.8333333333333334,2.2,
                                                                          "LB_MAC",MensagensPDV.getDescricao("PDV211")));

            componenteTmp.incluiCamposUnitarios(new ComponenteLayoutCampo(0.6666666666666666,
                                                                          2.2666666666666666,0.8333333333333334,2.533333333333333,
                                                                          "NUM_MAC","NUM_MAC"));

            componenteTmp.incluiCamposUnitarios(new ComponenteLayoutTexto(0.8333333333333334,
                                                                          0.0,1.0,1.4666666666666666,
                                                                          "LB_TOTAL_CONTA",MensagensPDV.getDescricao("ENOP41")));

            componenteTmp.incluiCamposUnitarios(new ComponenteLayoutCampo(0.8333333333333334,
                                                                          1.5333333333333334,1.0,2.533333333333333,
                                                                          "VALOR_CONTA","VALOR_CONTA"));

            // The array region starts right under the TITULO_PAGAMENTO row, at 1.1667 inches. Its
            // height, 2.1667 - 1.1667 = 1.0, is exactly one account template.
            ComponenteLayoutArray componenteVetorContas = new ComponenteLayoutArray(
                1.1666666666666667,0.0,2.1666666666666665,2.533333333333333,
                "CONTAS_TELEVENDA","CONTAS_TELEVENDA");

            // The single template is added to the array's own component list, not to the layout
            // directly.
            componenteVetorContas.getComponentes().inclui(componenteTmp);

            layout.incluiComponentes(componenteVetorContas);

            //fim

            nomeCampo = "TITULO_FORMA";
            texto = MensagensPDV.getDescricao("PDV213");
            texto = formataTexto(texto, 1, "-", 38);

            //titulo da parte das formas do comprovante de pagamento
            layout.incluiComponentes(new ComponenteLayoutTexto(2.1666666666666665,0.0,2.3333333333333335,
                                                               2.533333333333333,nomeCampo,texto));

            layout.incluiComponentes(new ComponenteLayoutTexto(2.3333333333333335,0.0,2.5,1.4666666666666666,
                                                               "LB_TOTAL",MensagensPDV.getDescricao("TOT02")));

            layout.incluiComponentes(new ComponenteLayoutCampo(2.3333333333333335,1.5333333333333334,2.5,2.533333333333333,
                                                               "VAL_TOTAL","VAL_TOTAL"));

            //forma de pagamento
            componenteTmp = new ComponenteLayoutComposto(0.0,0.0,0.16666666666666666,2.533333333333333,
                                                         "PAGAMENTO","PAGAMENTO",
                                                         new ComponenteLayoutCampo(0.0,0.0,0.16666666666666666,1.4666666666666666,
                                                                                   "FORMA_PAGTO","FORMA_PAGTO"));

            componenteTmp.incluiCamposUnitarios(new ComponenteLayoutCampo(0.0,1.5333333333333334,0.16666666666666666,2.533333333333333,
                                                                          "VALOR_PAGTO","VALOR_PAGTO"));

            // The payments array is one row high, from 2.6667 to 2.8333. It is placed after the
            // total row at 2.3333 to 2.5, leaving one empty row before it.
            componenteVetorContas = new ComponenteLayoutArray(2.6666666666666665,0.0,2.8333333333333335,
                                                              2.533333333333333,"PAGAMENTOS","PAGAMENTOS");

            // inclui o layout do pagamento
            componenteVetorContas.getComponentes().inclui(componenteTmp);

            // inclui o vetor de pagamentos
            layout.incluiComponentes(componenteVetorContas);

            // linha da area de troco
            layout.incluiComponentes(new ComponenteLayoutTexto(3.0,0.0,3.1666666666666665,
                                                               1.4666666666666666,"LB_TROCO",
                                                               MensagensPDV.getDescricao("ENOP13")));
            
            layout.incluiComponentes(new ComponenteLayoutCampo(3.0,1.5333333333333334,3.1666666666666665,
                                                               2.533333333333333,"VAL_TROCO","VAL_TROCO"));            

            // retorna o valor do layout apos as definicoes
            retorno = layout;

        } //fim do try try
        catch (ExcecaoP2k ee)
        {
            ee.printStackTrace();
            throw new java.lang.Error("Erro na inicialização do layout");
        }

        return retorno;
    }
    //******************************

    /**
     * Builds the print layout registered under code "105". The first field is passed to the Layout
     * constructor and the others are appended in order, so the field order here is the order they
     * hold in the layout.
     */
    private Layout criaLayoutCheque105() {
        Layout retorno = null;
        try {
            String chaveValor             = "VALOR_CHEQUE";
            String chaveExtenso1          = "DETALH1";
            String chaveExtenso2          = "DETALH2";
            String chaveFavorecido        = "DESTINATARIO";
            String chaveLocal             = "LOCAL";
            String chaveDia               = "DIA";
            String chaveMes               = "MES";
            String chaveAno               = "ANO";
            
            // In every field of this class the third argument is 0.11 above the first (0.34 →
            // 0.45), and the two keys passed are the same string. Keep both rules when adding a
            // field or moving one.
            ComponenteLayoutCampo c = new ComponenteLayoutCampo(0.34,1.38,0.45,0.46,chaveValor,chaveValor);
            // The layout cannot be built empty: it gets its first field through the constructor,
            // which is why the value field is created before the Layout.
            Layout l = new Layout(c,"105");
            // Every layout in this class has a height of 3.0 and a width of 6.89. Only the field
            // positions differ between codes.
            l.setAltura(3.0);
            l.setLargura(6.89);
            // All layouts share the description key "INST043", so they cannot be told apart by
            // description, only by their code.
            l.setDescricao(Mensagens.getDescricao("INST043"));
            c = new ComponenteLayoutCampo(0.72,5.55,0.83,0.39,chaveExtenso1,chaveExtenso1);
            l.incluiComponentes(c);
            c = new ComponenteLayoutCampo(0.97,5.82,1.08,0.39,chaveExtenso2,chaveExtenso2);
            l.incluiComponentes(c);
            c = new ComponenteLayoutCampo(1.22,5.82,1.33,0.39,chaveFavorecido,chaveFavorecido);
            l.incluiComponentes(c);
            // The place, day, month and year fields always share their first and third arguments
            // (1.48 / 1.59 here). Moving one of them means moving all four together.
            c = new ComponenteLayoutCampo(1.48,3.93,1.59,2.76,chaveLocal,chaveLocal);
            l.incluiComponentes(c);
            c = new ComponenteLayoutCampo(1.48,2.56,1.59,2.44,chaveDia,chaveDia);
            l.incluiComponentes(c);
            c = new ComponenteLayoutCampo(1.48,1.61,1.59,1.1,chaveMes,chaveMes);
            l.incluiComponentes(c);
            c = new ComponenteLayoutCampo(1.48,0.39,1.59,0.26,chaveAno,chaveAno);
            l.incluiComponentes(c);
            retorno = l;
        } catch(ExcecaoP2k e) {
            // ExcecaoP2k becomes an Error, which callers that catch only Exception will not
            // intercept. So this method either returns a complete layout or does not return at
            // all; it never returns the null that retorno starts with.
            e.printStackTrace();
            throw new Error("Erro na inicialização do layout");
        }
        return retorno;
    }

    /**
     * Layout "106" differs from "105" only in placing the value, the two amount-in-words lines and
     * the payee earlier (first argument 0.22, 0.59, 0.85, 1.1) and the date row at 1.35 instead of
     * 1.48.
     */
    private Layout criaLayoutCheque106() {
        Layout retorno = null;
        try {
            String chaveValor             = "VALOR_CHEQUE";
            String chaveExtenso1          = "DETALH1";
            String chaveExtenso2          = "DETALH2";
            String chaveFavorecido        = "DESTINATARIO";
            String chaveLocal             = "LOCAL";
            String chaveDia               = "DIA";
            String chaveMes               = "MES";
            String chaveAno               = "ANO";
            
            // Here the value field starts at 0.22, and 0.22 + 0.11 = 0.33 is the third argument.
            ComponenteLayoutCampo c = new ComponenteLayoutCampo(0.22,1.38,0.33,0.46,chaveValor,chaveValor);
            Layout l = new Layout(c,"106");
            l.setAltura(3.0);
            l.setLargura(6.89);
            l.setDescricao(Mensagens.getDescricao("INST043"));
            c = new ComponenteLayoutCampo(0.59,5.55,0.7,0.39,chaveExtenso1,chaveExtenso1);
            l.incluiComponentes(c);
            c = new ComponenteLayoutCampo(0.85,5.82,0.96,0.39,chaveExtenso2,chaveExtenso2);
            l.incluiComponentes(c);
            c = new ComponenteLayoutCampo(1.1,5.82,1.21,0.39,chaveFavorecido,chaveFavorecido);
            l.incluiComponentes(c);
            c = new ComponenteLayoutCampo(1.35,3.93,1.46,2.76,chaveLocal,chaveLocal);
            l.incluiComponentes(c);
            c = new ComponenteLayoutCampo(1.35,2.56,1.46,2.44,chaveDia,chaveDia);
            l.incluiComponentes(c);
            c = new ComponenteLayoutCampo(1.35,1.61,1.46,1.1,chaveMes,chaveMes);
            l.incluiComponentes(c);
            c = new ComponenteLayoutCampo(1.35,0.39,1.46,0.26,chaveAno,chaveAno);
            l.incluiComponentes(c);
            retorno = l;
        } catch(ExcecaoP2k e) {
            e.printStackTrace();
            throw new Error("Erro na inicialização do layout");
        }
        return retorno;
    } 

    /**
     * Layout "107" matches "105" except that the value field starts at 0.22 instead of 0.34.
     */
    private Layout criaLayoutCheque107() {
        Layout retorno = null;
        try {
            String chaveValor             = "VALOR_CHEQUE";
            String chaveExtenso1          = "DETALH1";
            String chaveExtenso2          = "DETALH2";
            String chaveFavorecido        = "DESTINATARIO";
            String chaveLocal             = "LOCAL";
            String chaveDia               = "DIA";
            String chaveMes               = "MES";
            String chaveAno               = "ANO";
            
            ComponenteLayoutCampo c = new ComponenteLayoutCampo(0.22,1.38,0.33,0.46,chaveValor,chaveValor);
            Layout l = new Layout(c,"107");
            l.setAltura(3.0);
            l.setLargura(6.89);
            l.setDescricao(Mensagens.getDescricao("INST043"));
            c = new ComponenteLayoutCampo(0.72,5.55,0.83,0.39,chaveExtenso1,chaveExtenso1);
            l.incluiComponentes(c);
            c = new ComponenteLayoutCampo(0.97,5.82,1.08,0.39,chaveExtenso2,chaveExtenso2);
            l.incluiComponentes(c);
            c = new ComponenteLayoutCampo(1.22,5.82,1.33,0.39,chaveFavorecido,chaveFavorecido);
            l.incluiComponentes(c);
            c = new ComponenteLayoutCampo(1.48,3.93,1.59,2.76,chaveLocal,chaveLocal);
            l.incluiComponentes(c);
            c = new ComponenteLayoutCampo(1.48,2.56,1.59,2.44,chaveDia,chaveDia);
            l.incluiComponentes(c);
            c = new ComponenteLayoutCampo(1.48,1.61,1.59,1.1,chaveMes,chaveMes);
            l.incluiComponentes(c);
            c = new ComponenteLayoutCampo(1.48,0.39,1.59,0.26,chaveAno,chaveAno);
            l.incluiComponentes(c);
            retorno = l;
        } catch(ExcecaoP2k e) {
            e.printStackTrace();
            throw new Error("Erro na inicialização do layout");
        }
        return retorno;
    } 

    /**
     * Layout "108" matches "105" except that the place and date row starts at 1.6 (ending at 1.71)
     * instead of 1.48.
     */
    private Layout criaLayoutCheque108() {
        Layout retorno = null;
        try {
            String chaveValor             = "VALOR_CHEQUE";
            String chaveExtenso1          = "DETALH1";
            String chaveExtenso2          = "DETALH2";
            String chaveFavorecido        = "DESTINATARIO";
            String chaveLocal             = "LOCAL";
            String chaveDia               = "DIA";
            String chaveMes               = "MES";
            String chaveAno               = "ANO";
            
            ComponenteLayoutCampo c = new ComponenteLayoutCampo(0.34,1.38,0.45,0.46,chaveValor,chaveValor);
            Layout l = new Layout(c,"108");
            l.setAltura(3.0);
            l.setLargura(6.89);
            l.setDescricao(Mensagens.getDescricao("INST043"));
            c = new ComponenteLayoutCampo(0.72,5.55,0.83,0.39,chaveExtenso1,chaveExtenso1);
            l.incluiComponentes(c);
            c = new ComponenteLayoutCampo(0.97,5.82,1.08,0.39,chaveExtenso2,chaveExtenso2);
            l.incluiComponentes(c);
            c = new ComponenteLayoutCampo(1.22,5.82,1.33,0.39,chaveFavorecido,chaveFavorecido);
            l.incluiComponentes(c);
            c = new ComponenteLayoutCampo(1.6,3.93,1.71,2.76,chaveLocal,chaveLocal);
            l.incluiComponentes(c);
            c = new ComponenteLayoutCampo(1.6,2.56,1.71,2.44,chaveDia,chaveDia);
            l.incluiComponentes(c);
            c = new ComponenteLayoutCampo(1.6,1.61,1.71,1.1,chaveMes,chaveMes);
            l.incluiComponentes(c);
            c = new ComponenteLayoutCampo(1.6,0.39,1.71,0.26,chaveAno,chaveAno);
            l.incluiComponentes(c);
            retorno = l;
        } catch(ExcecaoP2k e) {
            e.printStackTrace();
            throw new Error("Erro na inicialização do layout");
        }
        return retorno;
    } 

    /**
     * Layout "109" matches "105" except that the value field starts at 0.47 (0.47 + 0.11 = 0.58).
     */
    private Layout criaLayoutCheque109() {
        Layout retorno = null;
        try {
            String chaveValor             = "VALOR_CHEQUE";
            String chaveExtenso1          = "DETALH1";
            String chaveExtenso2          = "DETALH2";
            String chaveFavorecido        = "DESTINATARIO";
            String chaveLocal             = "LOCAL";
            String chaveDia               = "DIA";
            String chaveMes               = "MES";
            String chaveAno               = "ANO";
            
            ComponenteLayoutCampo c = new ComponenteLayoutCampo(0.47,1.38,0.58,0.46,chaveValor,chaveValor);
            Layout l = new Layout(c,"109");
            l.setAltura(3.0);
            l.setLargura(6.89);
            l.setDescricao(Mensagens.getDescricao("INST043"));
            c = new ComponenteLayoutCampo(0.72,5.55,0.83,0.39,chaveExtenso1,chaveExtenso1);
            l.incluiComponentes(c);
            c = new ComponenteLayoutCampo(0.97,5.82,1.08,0.39,chaveExtenso2,chaveExtenso2);
            l.incluiComponentes(c);
            c = new ComponenteLayoutCampo(1.22,5.82,1.33,0.39,chaveFavorecido,chaveFavorecido);
            l.incluiComponentes(c);
            c = new ComponenteLayoutCampo(1.48,3.93,1.59,2.76,chaveLocal,chaveLocal);
            l.incluiComponentes(c);
            c = new ComponenteLayoutCampo(1.48,2.56,1.59,2.44,chaveDia,chaveDia);
            l.incluiComponentes(c);
            c = new ComponenteLayoutCampo(1.48,1.61,1.59,1.1,chaveMes,chaveMes);
            l.incluiComponentes(c);
            c = new ComponenteLayoutCampo(1.48,0.39,1.59,0.26,chaveAno,chaveAno);
            l.incluiComponentes(c);
            retorno = l;
        } catch(ExcecaoP2k e) {
            e.printStackTrace();
            throw new Error("Erro na inicialização do layout");
        }
        return retorno;
    } 

    /**
     * Layout "110" combines the value field at 0.22 from "107" with the date row at 1.6 from
     * "108".
     */
    private Layout criaLayoutCheque110() {
        Layout retorno = null;
        try {
            String chaveValor             = "VALOR_CHEQUE";
            String chaveExtenso1          = "DETALH1";
            String chaveExtenso2          = "DETALH2";
            String chaveFavorecido        = "DESTINATARIO";
            String chaveLocal             = "LOCAL";
            String chaveDia               = "DIA";
            String chaveMes               = "MES";
            String chaveAno               = "ANO";
            
            ComponenteLayoutCampo c = new ComponenteLayoutCampo(0.22,1.38,0.33,0.46,chaveValor,chaveValor);
            Layout l = new Layout(c,"110");
            l.setAltura(3.0);
            l.setLargura(6.89);
            l.setDescricao(Mensagens.getDescricao("INST043"));
            c = new ComponenteLayoutCampo(0.72,5.55,0.83,0.39,chaveExtenso1,chaveExtenso1);
            l.incluiComponentes(c);
            c = new ComponenteLayoutCampo(0.97,5.82,1.08,0.39,chaveExtenso2,chaveExtenso2);
            l.incluiComponentes(c);
            c = new ComponenteLayoutCampo(1.22,5.82,1.33,0.39,chaveFavorecido,chaveFavorecido);
            l.incluiComponentes(c);
            c = new ComponenteLayoutCampo(1.6,3.93,1.71,2.76,chaveLocal,chaveLocal);
            l.incluiComponentes(c);
            c = new ComponenteLayoutCampo(1.6,2.56,1.71,2.44,chaveDia,chaveDia);
            l.incluiComponentes(c);
            c = new ComponenteLayoutCampo(1.6,1.61,1.71,1.1,chaveMes,chaveMes);
            l.incluiComponentes(c);
            c = new ComponenteLayoutCampo(1.6,0.39,1.71,0.26,chaveAno,chaveAno);
            l.incluiComponentes(c);
            retorno = l;
        } catch(ExcecaoP2k e) {
            e.printStackTrace();
            throw new Error("Erro na inicialização do layout");
        }
        return retorno;
    } 

    /**
     * Layout "111" uses the earlier amount-in-words and payee positions of "106" but keeps the
     * date row at 1.48.
     */
    private Layout criaLayoutCheque111() {
        Layout retorno = null;
        try {
            String chaveValor             = "VALOR_CHEQUE";
            String chaveExtenso1          = "DETALH1";
            String chaveExtenso2          = "DETALH2";
            String chaveFavorecido        = "DESTINATARIO";
            String chaveLocal             = "LOCAL";
            String chaveDia               = "DIA";
            String chaveMes               = "MES";
            String chaveAno               = "ANO";
            
            ComponenteLayoutCampo c = new ComponenteLayoutCampo(0.22,1.38,0.33,0.46,chaveValor,chaveValor);
            Layout l = new Layout(c,"111");
            l.setAltura(3.0);
            l.setLargura(6.89);
            l.setDescricao(Mensagens.getDescricao("INST043"));
            c = new ComponenteLayoutCampo(0.59,5.55,0.7,0.39,chaveExtenso1,chaveExtenso1);
            l.incluiComponentes(c);
            c = new ComponenteLayoutCampo(0.85,5.82,0.96,0.39,chaveExtenso2,chaveExtenso2);
            l.incluiComponentes(c);
            c = new ComponenteLayoutCampo(1.1,5.82,1.21,0.39,chaveFavorecido,chaveFavorecido);
            l.incluiComponentes(c);
            c = new ComponenteLayoutCampo(1.48,3.93,1.59,2.76,chaveLocal,chaveLocal);
            l.incluiComponentes(c);
            c = new ComponenteLayoutCampo(1.48,2.56,1.59,2.44,chaveDia,chaveDia);
            l.incluiComponentes(c);
            c = new ComponenteLayoutCampo(1.48,1.61,1.59,1.1,chaveMes,chaveMes);
            l.incluiComponentes(c);
            c = new ComponenteLayoutCampo(1.48,0.39,1.59,0.26,chaveAno,chaveAno);
            l.incluiComponentes(c);
            retorno = l;
        } catch(ExcecaoP2k e) {
            e.printStackTrace();
            throw new Error("Erro na inicialização do layout");
        }
        return retorno;
    } 

    /**
     * Layout "112" is a mixed case: the amount-in-words lines sit at 0.59 and 0.85 as in "106",
     * but the payee sits at 1.22 as in "105", and the date row sits at 1.6.
     */
    private Layout criaLayoutCheque112() {
        Layout retorno = null;
        try {
            String chaveValor             = "VALOR_CHEQUE";
            String chaveExtenso1          = "DETALH1";
            String chaveExtenso2          = "DETALH2";
            String chaveFavorecido        = "DESTINATARIO";
            String chaveLocal             = "LOCAL";
            String chaveDia               = "DIA";
            String chaveMes               = "MES";
            String chaveAno               = "ANO";
            
            ComponenteLayoutCampo c = new ComponenteLayoutCampo(0.22,1.38,0.33,0.46,chaveValor,chaveValor);
            Layout l = new Layout(c,"112");
            l.setAltura(3.0);
            l.setLargura(6.89);
            l.setDescricao(Mensagens.getDescricao("INST043"));
            c = new ComponenteLayoutCampo(0.59,5.55,0.7,0.39,chaveExtenso1,chaveExtenso1);
            l.incluiComponentes(c);
            c = new ComponenteLayoutCampo(0.85,5.82,0.96,0.39,chaveExtenso2,chaveExtenso2);
            l.incluiComponentes(c);
            // This payee position (1.22) differs from the 1.1 that "111" and "113" use alongside
            // the same amount-in-words lines. Check which layout you mean before copying it.
            c = new ComponenteLayoutCampo(1.22,5.82,1.33,0.39,chaveFavorecido,chaveFavorecido);
            l.incluiComponentes(c);
            c = new ComponenteLayoutCampo(1.6,3.93,1.71,2.76,chaveLocal,chaveLocal);
            l.incluiComponentes(c);
            c = new ComponenteLayoutCampo(1.6,2.56,1.71,2.44,chaveDia,chaveDia);
            l.incluiComponentes(c);
            c = new ComponenteLayoutCampo(1.6,1.61,1.71,1.1,chaveMes,chaveMes);
            l.incluiComponentes(c);
            c = new ComponenteLayoutCampo(1.6,0.39,1.71,0.26,chaveAno,chaveAno);
            l.incluiComponentes(c);
            retorno = l;
        } catch(ExcecaoP2k e) {
            e.printStackTrace();
            throw new Error("Erro na inicialização do layout");
        }
        return retorno;
    } 

    /**
     * Layout "113" has the highest date row of the set. At 1.22 it sits directly below the payee
     * at 1.1 (ending 1.21), with no gap between the two.
     */
    private Layout criaLayoutCheque113() {
        Layout retorno = null;
        try {
            String chaveValor             = "VALOR_CHEQUE";
            String chaveExtenso1          = "DETALH1";
            String chaveExtenso2          = "DETALH2";
            String chaveFavorecido        = "DESTINATARIO";
            String chaveLocal             = "LOCAL";
            String chaveDia               = "DIA";
            String chaveMes               = "MES";
            String chaveAno               = "ANO";
            
            ComponenteLayoutCampo c = new ComponenteLayoutCampo(0.22,1.38,0.33,0.46,chaveValor,chaveValor);
            Layout l = new Layout(c,"113");
            l.setAltura(3.0);
            l.setLargura(6.89);
            l.setDescricao(Mensagens.getDescricao("INST043"));
            c = new ComponenteLayoutCampo(0.59,5.55,0.7,0.39,chaveExtenso1,chaveExtenso1);
            l.incluiComponentes(c);
            c = new ComponenteLayoutCampo(0.85,5.82,0.96,0.39,chaveExtenso2,chaveExtenso2);
            l.incluiComponentes(c);
            c = new ComponenteLayoutCampo(1.1,5.82,1.21,0.39,chaveFavorecido,chaveFavorecido);
            l.incluiComponentes(c);
            // The first argument 1.22 is the same value the payee uses in "105", so this layout
            // cannot be assembled by copying the payee line from there without overlapping the
            // date row.
            c = new ComponenteLayoutCampo(1.22,3.93,1.33,2.76,chaveLocal,chaveLocal);
            l.incluiComponentes(c);
            c = new ComponenteLayoutCampo(1.22,2.56,1.33,2.44,chaveDia,chaveDia);
            l.incluiComponentes(c);
            c = new ComponenteLayoutCampo(1.22,1.61,1.33,1.1,chaveMes,chaveMes);
            l.incluiComponentes(c);
            c = new ComponenteLayoutCampo(1.22,0.39,1.33,0.26,chaveAno,chaveAno);
            l.incluiComponentes(c);
            retorno = l;
        } catch(ExcecaoP2k e) {
            e.printStackTrace();
            throw new Error("Erro na inicialização do layout");
        }
        return retorno;
    }

	public void instalarLayoutsCheque()
	{
		CSIDebug.println("#### InstaladorLayouts.instalarLayoutsCheque() ##INICIO##",1);
		CadastroLayout layouts;
		try 
		{
			// This lookup is repeated inside the next try, and its result is not used before that
			// point.
			layouts = getConcentrador().getCadastroLayout();
		} 
		catch (ExcecaoCADFatal e4) 
		{
			e4.printStackTrace();
		}
		try 
		{
			layouts = getConcentrador().getCadastroLayout();
			Layout layout = null;
			try 
			{
				// The whole sequence runs in one transaction, so the commit below is reached only
				// if all thirteen cheque layouts were included or updated without any other
				// exception; otherwise the catch below only prints the trace and no commit is
				// made.
				getConcentrador().getCadastroBancoProdutos().beginTransaction(7);
				try 
				{
					// Each layout gets the shared cheque information added before it is stored, so
					// the included and updated versions carry the same extra data.
					layout = criaLayoutCheque101();
					incluiInfoAdicionaisCheque(layout);
					layouts.inclui(layout);
					CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout cheque 101");
				}
				catch (ExcecaoObjetoJaExistente alreadyex) 
				{
					// Insert-or-update: if a layout with the same key already exists, the freshly
					// built object replaces the stored one. The same pattern repeats for each
					// cheque layout below, so running the installer again refreshes the layouts
					// instead of failing.
					layouts.atualiza(layout);
					CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout cheque 101");
				}
				try 
				{
					layout = criaLayoutCheque102();
					incluiInfoAdicionaisCheque(layout);
					layouts.inclui(layout);
					CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout cheque 102");
				}
				catch (ExcecaoObjetoJaExistente alreadyex) 
				{
					layouts.atualiza(layout);
					CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout cheque 102");
				}
				try 
				{
					layout = criaLayoutCheque103();
					incluiInfoAdicionaisCheque(layout);
					layouts.inclui(layout);
					CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout cheque 103");
				}
				catch (ExcecaoObjetoJaExistente alreadyex) 
				{
					layouts.atualiza(layout);
					CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout cheque 103");
				}
				try 
				{
					layout = criaLayoutCheque104();
					incluiInfoAdicionaisCheque(layout);
					layouts.inclui(layout);
					CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout cheque 104");
				}
				catch (ExcecaoObjetoJaExistente alreadyex) 
				{
					layouts.atualiza(layout);
					CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout cheque 104");
				}
				try 
				{
					layout = criaLayoutCheque105();
					incluiInfoAdicionaisCheque(layout);
					layouts.inclui(layout);
					CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout cheque 105");
				}
				catch (ExcecaoObjetoJaExistente alreadyex) 
				{
					layouts.atualiza(layout);
					CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout cheque 105");
				}
				try 
				{
					layout = criaLayoutCheque106();
					incluiInfoAdicionaisCheque(layout);
					layouts.inclui(layout);
					CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout cheque 106");
				}
				catch (ExcecaoObjetoJaExistente alreadyex) 
				{
					layouts.atualiza(layout);
					CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout cheque 106");
				}
				try 
				{
					layout = criaLayoutCheque107();
					incluiInfoAdicionaisCheque(layout);
					layouts.inclui(layout);
					CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout cheque 107");
				}
				catch (ExcecaoObjetoJaExistente alreadyex) 
				{
					layouts.atualiza(layout);
					CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout cheque 107");
				}
				try 
				{
					layout = criaLayoutCheque108();
					incluiInfoAdicionaisCheque(layout);
					layouts.inclui(layout);
					CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout cheque 108");
				}
				catch (ExcecaoObjetoJaExistente alreadyex) 
				{
					layouts.atualiza(layout);
					CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout cheque 108");
				}
				try 
				{
					layout = criaLayoutCheque109();
					incluiInfoAdicionaisCheque(layout);
					layouts.inclui(layout);
					CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout cheque 109");
				}
				catch (ExcecaoObjetoJaExistente alreadyex) 
				{
					layouts.atualiza(layout);
					CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout cheque 109");
				}
				try 
				{
					layout = criaLayoutCheque110();
					incluiInfoAdicionaisCheque(layout);
					layouts.inclui(layout);
					CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout cheque 110");
				}
				catch (ExcecaoObjetoJaExistente alreadyex) 
				{
					layouts.atualiza(layout);
					CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout cheque 110");
				}
				try 
				{
					layout = criaLayoutCheque111();
					incluiInfoAdicionaisCheque(layout);
					layouts.inclui(layout);
					CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout cheque 111");
				}
				catch (ExcecaoObjetoJaExistente alreadyex) 
				{
					layouts.atualiza(layout);
					CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout cheque 111");
				}
				try 
				{
					layout = criaLayoutCheque112();
					incluiInfoAdicionaisCheque(layout);
					layouts.inclui(layout);
					CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout cheque 112");
				}
				catch (ExcecaoObjetoJaExistente alreadyex) 
				{
					layouts.atualiza(layout);
					CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout cheque 112");
				}
				try 
				{
					layout = criaLayoutCheque113();
					incluiInfoAdicionaisCheque(layout);
					layouts.inclui(layout);
					CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Inclui o layout cheque 113");
				}
				catch (ExcecaoObjetoJaExistente alreadyex) 
				{
					layouts.atualiza(layout);
					CSIDebug.println("InstaladorLayouts :: instalarLayouts :: Alterei o layout cheque 113");
				}
				// Reached only after all thirteen layouts are stored; adding a new cheque layout
				// means adding another include-or-update block above this line so it stays inside
				// the same transaction.
				getConcentrador().getCadastroBancoProdutos().commitTransaction();
				System.out.println("Comitei a transacao...");
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		} 
		catch (ExcecaoCADFatal e3) 
		{
			e3.printStackTrace();
		}
		// Printed whether or not the layouts were stored, because every exception above is caught
		// and only printed.
		System.out.println("Instalei Layouts de cheques com sucesso !!!");
		CSIDebug.println("#### InstaladorLayouts.instalarLayoutsCheque() ##FIM##",1);
	}

    /**
     * Builds layout "2001", a 5 by 3 inch receipt. Positions are multiples of 1/6 inch, for
     * example 0.8333333333333334 = 5/6 and 2.6666666666666665 = 16/6.
     */
    private Layout criaLayout13()
    {
    	Layout layout = null;
    	
        try
        {
        	String doispontos = ":";
            
        	// The header text component is passed to the Layout constructor instead of
        	// incluiComponentes.
        	ComponenteLayoutTexto instanciaVelocidadeImpressao = new ComponenteLayoutTexto(0, 0.06666666666666667, 0.12, 2.6666666666666665, "HEADER1", MensagensPDV.getDescricao("IMP24"));
        		            	                                                                                                
            layout = new Layout(instanciaVelocidadeImpressao,"2001");
			   
            layout.setAltura(3d);
            layout.setLargura(5d);
            layout.setDescricao("COMPROVANTE CREDIARIO - LOJA");
            // The unit is inches, so the height of 3 and width of 5 and every component coordinate
            // are in inches. With a grid spacing of 0.1, snap-to-grid works in tenths, which
            // differs from the sixths used for the coordinates.
            layout.setUnidade(new Constante("POL","Polegadas"));
            layout.setGrid(true);
            layout.setEspacamentoGrid(0.1d);
            layout.setEspacamentoRegua(1d);
            layout.setShowPos(true);
            layout.setSnapToGrid(true);
            
            layout.incluiComponentes(new ComponenteLayoutCampo(0.16666666666666666,0,0.50,2.6666666666666665,"LOJA","LOJA"));
            layout.incluiComponentes(new ComponenteLayoutTexto(0.3333333333333333, 0, 0.6666666666666666, 0.26666666666666666, "LB_CGC", MensagensPDV.getDescricao("IMP35") + doispontos));
            layout.incluiComponentes(new ComponenteLayoutCampo(0.3333333333333333, 0.3333333333333333,0.6666666666666666,2.6666666666666665,"CGC_LOJA","CGC_LOJA"));
            layout.incluiComponentes(new ComponenteLayoutTexto(0.5, 0, 0.8333333333333334, 0.26666666666666666, "LB_IE", MensagensPDV.getDescricao("IMP36") + doispontos));
            layout.incluiComponentes(new ComponenteLayoutCampo(0.5, 0.3333333333333333,0.8333333333333334,2.6666666666666665,"INSCR_EST","INSCR_EST"));
            layout.incluiComponentes(new ComponenteLayoutTexto(0.6666666666666666, 0, 1, 0.5333333333333333, "LB_CLIENTE", MensagensPDV.getDescricao("PDV195")));
            layout.incluiComponentes(new ComponenteLayoutCampo(0.6666666666666666, 0.6, 1,2.6666666666666665,"NOME_DO_CLIENTE","NOME_DO_CLIENTE"));
            layout.incluiComponentes(new ComponenteLayoutTexto(0.8333333333333334, 0, 1.1666666666666667, 0.5333333333333333, "LB_CPF", MensagensPDV.getDescricao("PDV242")));
            layout.incluiComponentes(new ComponenteLayoutCampo(0.8333333333333334, 0.6, 1.1666666666666667,2.6666666666666665,"NUM_CPFCGC","NUM_CPFCGC"));
            
            layout.incluiComponentes(new ComponenteLayoutTexto(1, 0, 1.3333333333333333, 0.3333333333333333, "LB_DATA", MensagensPDV.getDescricao("IMP29") + doispontos));
            layout.incluiComponentes(new ComponenteLayoutCampo(1, 0.3333333333333333,1.3333333333333333,1.1333333333333333,"DT_EMISSAO","DT_EMISSAO"));
       
            layout.incluiComponentes(new ComponenteLayoutTexto(1, 1.2,1.3333333333333333,1.5333333333333334, "LB_HORA", MensagensPDV.getDescricao("IMP34") + doispontos));
            layout.incluiComponentes(new ComponenteLayoutCampo(1, 1.5333333333333334, 1.3333333333333333,2.6666666666666665,"HR_EMISSAO","HR_EMISSAO"));
                        
            //Valor total da compra
            layout.incluiComponentes(new ComponenteLayoutTexto(1.3333333333333333, 0, 1.6666666666666667, 1.2666666666666666, "LB_VAL_TOTAL", MensagensPDV.getDescricao("IMP27") + doispontos));
            layout.incluiComponentes(new ComponenteLayoutCampo(1.3333333333333333, 1.3333333333333333,1.6666666666666667, 2.6666666666666665,"VAL_TOTAL","VAL_TOTAL"));
    		                       
            // A template for one row of generic data. Its child fields are positioned from 0
            // rather than from the array's position.
            ComponenteLayoutComposto itemGenerico = new ComponenteLayoutComposto(0,0,0.16666666666666666,2.6666666666666665,"DADOS_GENERICOS","DADOS_GENERICOS",
            																		  new ComponenteLayoutCampo(0,0, 0.16666666666666666,1.2666666666666666,"GENERICO_1","GENERICO_1"));
            
            itemGenerico.incluiCamposUnitarios(new ComponenteLayoutCampo(0,1.3333333333333333,0.16666666666666666, 2.6666666666666665,"GENERICO_2","GENERICO_2"));
                                                        							
            // The array holds the row template once; the composite above is the only element
            // placed in it.
            ComponenteLayoutArray itensGenericos = new ComponenteLayoutArray(1.6666666666666667,0,1.8333333333333333,2.6666666666666665,"VET_GEN_PAGINAVEL","VET_GEN_PAGINAVEL");
            itensGenericos.getComponentes().inclui(itemGenerico);
            
            layout.incluiComponentes(itensGenericos);
                
            //Layout - Cabecalho do parcelamento            
			layout.incluiComponentes(new ComponenteLayoutTexto(1.6666666666666667, 0, 2, 0.3333333333333333, "NUM_PARCELA1", MensagensPDV.getDescricao("IMP28")));
			layout.incluiComponentes(new ComponenteLayoutTexto(1.6666666666666667, 0.4, 2, 1.2666666666666666, "DT_VENCIMENTO1", MensagensPDV.getDescricao("IMP29")));
			layout.incluiComponentes(new ComponenteLayoutTexto(1.6666666666666667, 1.3333333333333333, 2, 2.6666666666666665, "VALOR_PARCELA2", MensagensPDV.getDescricao("IMP30")));
  
            // A template for one instalment row with number, due date and value. Its fields start
            // at 0, like the generic row template.
            ComponenteLayoutComposto item = new ComponenteLayoutComposto(0,0,0.16666666666666666,2.6666666666666665,"PARCELA","PARCELA",
            		  new ComponenteLayoutCampo(0,0,   0.16666666666666666,0.3333333333333333,"NUM_PARCELA","NUM_PARCELA"));
            item.incluiCamposUnitarios(new ComponenteLayoutCampo(0,0.4, 0.16666666666666666,1.2666666666666666,"DT_VENCIMENTO","DT_VENCIMENTO"));
            item.incluiCamposUnitarios(new ComponenteLayoutCampo(0,1.3333333333333333, 0.16666666666666666,2.6666666666666665,"VALOR_PARCELA","VALOR_PARCELA"));
            
            // Starts at 2 inches, right below the header row that begins at 10/6 inch.
            ComponenteLayoutArray itens = new ComponenteLayoutArray(2,0,2.1666666666666665,2.6666666666666665,"PARCELAS","PARCELAS");
            itens.getComponentes().inclui(item);
            
            layout.incluiComponentes(itens);
            //Rodape da parcela           
             			
			layout.incluiComponentes(new ComponenteLayoutTexto(2.1666666666666665, 0, 2.5, 1.3333333333333333, "LB_CUPOM", MensagensPDV.getDescricao("IMP31") + doispontos));
            // The top and bottom of this field are both 13/6 inch, so the field has no height.
            layout.incluiComponentes(new ComponenteLayoutCampo(2.1666666666666665, 1.4, 2.1666666666666665,2.6666666666666665,"NUM_CUPOM","NUM_CUPOM"));
			layout.incluiComponentes(new ComponenteLayoutTexto(2.6666666666666665, 0, 3, 0.3333333333333333, "LB_ASS", MensagensPDV.getDescricao("IMP32")));
            // A dotted signature line beside the signature label. The customer name below is
            // placed 1/6 inch lower at the same left edge.
            layout.incluiComponentes(new ComponenteLayoutTexto(2.6666666666666665, 0.4, 3, 2.6666666666666665, "PONTILHADO","..............................."));
            layout.incluiComponentes(new ComponenteLayoutCampo(2.8333333333333335, 0.4, 3.1666666666666665,2.6666666666666665,"NOME_CLIENTE","NOME_CLIENTE"));
        }
        catch (ExcecaoP2k e)
        {
            e.printStackTrace();
            // The checked ExcecaoP2k becomes an Error. The caller's catch (Exception) does not
            // catch Error, so a failure while building the layout propagates out of the installer.
            throw new Error("Erro na inicialização do layout");
        }
        return layout;
    }

    /**
     * Builds layout "2002", a 5 by 3 inch voucher receipt. It uses the same units, grid and header
     * setup as layout "2001" but has no customer block and no instalment section.
     */
    private Layout criaLayout14()
    {
    	Layout layout = null;
        try
        {
        	String doispontos = ":";
            
        	ComponenteLayoutTexto instanciaVelocidadeImpressao = new ComponenteLayoutTexto(0, 0.06666666666666667, 0.12, 2.6666666666666665, "HEADER1", MensagensPDV.getDescricao("IMP23"));
        		            	                                                                                                
            layout = new Layout(instanciaVelocidadeImpressao,"2002");
			   
            layout.setAltura(3d);
            layout.setLargura(5d);
            layout.setDescricao("COMPROVANTE PARA PAGAMENTO VALE");
            layout.setUnidade(new Constante("POL","Polegadas"));
            layout.setGrid(true);
            layout.setEspacamentoGrid(0.1d);
            layout.setEspacamentoRegua(1d);
            layout.setShowPos(true);
            layout.setSnapToGrid(true);
            
            layout.incluiComponentes(new ComponenteLayoutCampo(0.16666666666666666,0,0.50,2.6666666666666665,"LOJA","LOJA"));
            layout.incluiComponentes(new ComponenteLayoutTexto(0.3333333333333333, 0, 0.6666666666666666, 0.26666666666666666, "LB_CGC", MensagensPDV.getDescricao("IMP35") + doispontos));
            layout.incluiComponentes(new ComponenteLayoutCampo(0.3333333333333333, 0.3333333333333333,0.6666666666666666,2.6666666666666665,"CGC_LOJA","CGC_LOJA"));
            // This label ends at 0.2 inch, narrower than in layout "2001", and the field starts at
            // 0.26666666666666666 to match.
            layout.incluiComponentes(new ComponenteLayoutTexto(0.5, 0, 0.8333333333333334, 0.2, "LB_IE", MensagensPDV.getDescricao("IMP36") + doispontos));
            layout.incluiComponentes(new ComponenteLayoutCampo(0.5, 0.26666666666666666,0.8333333333333334,2.6666666666666665,"INSCR_EST","INSCR_EST"));
            
            layout.incluiComponentes(new ComponenteLayoutTexto(0.6666666666666666, 0, 1, 0.3333333333333333, "LB_DATA", MensagensPDV.getDescricao("IMP29") + doispontos));
            layout.incluiComponentes(new ComponenteLayoutCampo(0.6666666666666666, 0.3333333333333333,1,1.1333333333333333,"DT_EMISSAO","DT_EMISSAO"));
       
            layout.incluiComponentes(new ComponenteLayoutTexto(0.6666666666666666, 1.2,1,1.5333333333333334, "LB_HORA", MensagensPDV.getDescricao("IMP34") + doispontos));
            layout.incluiComponentes(new ComponenteLayoutCampo(0.6666666666666666, 1.5333333333333334, 1,2.6666666666666665,"HR_EMISSAO","HR_EMISSAO"));
                        
            //Valor total da compra           
            layout.incluiComponentes(new ComponenteLayoutTexto(1, 0, 1.3333333333333333, 1.2666666666666666, "LB_VAL_TOTAL", MensagensPDV.getDescricao("IMP27") + doispontos));
            // The top is 1 and the bottom is 4/3, so this field spans one row of 2/6 inch like its
            // label.
            layout.incluiComponentes(new ComponenteLayoutCampo(1, 1.3333333333333333,1.3333333333333333, 2.6666666666666665,"VAL_TOTAL","VAL_TOTAL"));
    		                       
            ComponenteLayoutComposto itemGenerico = new ComponenteLayoutComposto(0,0,0.16666666666666666,2.6666666666666665,"DADOS_GENERICOS","DADOS_GENERICOS",
            																		  new ComponenteLayoutCampo(0,0, 0.16666666666666666,1.2666666666666666,"GENERICO_1","GENERICO_1"));
            
            itemGenerico.incluiCamposUnitarios(new ComponenteLayoutCampo(0,1.3333333333333333,0.16666666666666666, 2.6666666666666665,"GENERICO_2","GENERICO_2"));
                                                        							
            // The generic rows start right under the total at 8/6 inch, and the coupon number
            // follows at 1.5 inch.
            ComponenteLayoutArray itensGenericos = new ComponenteLayoutArray(1.3333333333333333,0,1.5,2.6666666666666665,"VET_GEN_PAGINAVEL","VET_GEN_PAGINAVEL");
            itensGenericos.getComponentes().inclui(itemGenerico);
            
            layout.incluiComponentes(itensGenericos);
                          			
            layout.incluiComponentes(new ComponenteLayoutTexto(1.5, 0, 1.8333333333333333, 1.3333333333333333, "LB_CUPOM", MensagensPDV.getDescricao("IMP31") + doispontos));
            layout.incluiComponentes(new ComponenteLayoutCampo(1.5, 1.4, 1.8333333333333333,2.6666666666666665,"NUM_CUPOM","NUM_CUPOM"));
        }
        catch (ExcecaoP2k e)
        {
            e.printStackTrace();
            // The checked ExcecaoP2k becomes an Error, so a failure here is not handled by
            // handlers that catch Exception.
            throw new Error("Erro na inicialização do layout");
        }
        return layout;
    }

    /**
     * Layout "2003", a convenio payment receipt. It is 3 by 5 inches and has one repeating block
     * of generic data lines.
     */
    private Layout criaLayout15() {
    	Layout l = null;
    	try {
    		String doispontos = ":";
        	// The header text component also becomes the Layout's first component through the
        	// constructor. Later components are added with incluiComponentes.
        	ComponenteLayoutTexto compTexto = new ComponenteLayoutTexto(0,0.06666666666666667,0.12,2.6666666666666665,"HEADER1",MensagensPDV.getDescricao("IMP25"));
        	
        	l = new Layout(compTexto,"2003");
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
        	
        	// Each label and its field form one row. They share the first and third coordinates,
        	// and the label's fourth value (0.2666) stays below the field's second (0.3333), so
        	// the two never overlap. Keep that gap if a label is widened.
        	ComponenteLayoutTexto c = new ComponenteLayoutTexto(0.3333333333333333,0,0.6666666666666666,0.26666666666666666,"LB_CGC",MensagensPDV.getDescricao("IMP35")+doispontos);
        	l.incluiComponentes(c);
        	l.incluiComponentes(new ComponenteLayoutCampo(0.3333333333333333,0.3333333333333333,0.6666666666666666,2.6666666666666665,"CGC_LOJA","CGC_LOJA"));
        	
        	c = new ComponenteLayoutTexto(0.5,0,0.8333333333333334,0.2,"LB_IE",MensagensPDV.getDescricao("IMP36")+doispontos);
        	l.incluiComponentes(c);
        	l.incluiComponentes(new ComponenteLayoutCampo(0.5,0.26666666666666666,0.8333333333333334,2.6666666666666665,"INSCR_EST","INSCR_EST"));
        	
        	// The date and time pairs split one row into left and right halves, meeting near 1.13
        	// to 1.2. Moving one half means shrinking the other.
        	c = new ComponenteLayoutTexto(0.6666666666666666,0,1.0,0.3333333333333333,"LB_DATA",MensagensPDV.getDescricao("IMP29")+doispontos);
        	l.incluiComponentes(c);
        	
        	l.incluiComponentes(new ComponenteLayoutCampo(0.6666666666666666,0.3333333333333333,1.0,1.1333333333333333,"DT_EMISSAO","DT_EMISSAO"));
        	
        	c = new ComponenteLayoutTexto(0.6666666666666666,1.2,1.0,1.5333333333333334,"LB_HORA",MensagensPDV.getDescricao("IMP34")+doispontos);
        	l.incluiComponentes(c);
        	
        	l.incluiComponentes(new ComponenteLayoutCampo(0.6666666666666666,1.5333333333333334,1.0,2.6666666666666665,"HR_EMISSAO","HR_EMISSAO"));
        	
        	c = new ComponenteLayoutTexto(1,0,1.3333333333333333,1.2666666666666666,"LB_VAL_TOTAL",MensagensPDV.getDescricao("IMP27")+doispontos);
        	l.incluiComponentes(c);
        	
        	l.incluiComponentes(new ComponenteLayoutCampo(1,1.3333333333333333,1.3333333333333333,2.6666666666666665,"VAL_TOTAL","VAL_TOTAL"));
        	
        	// The composite and its child fields start at coordinate 0, unlike the top-level
        	// components. Their positions are measured within the composite, not the page. Only
        	// the array's coordinates place it on the page.
        	ComponenteLayoutComposto itemGenerico = new ComponenteLayoutComposto(0,0,0.16666666666666666,2.6666666666666665,"DADOS_GENERICOS","DADOS_GENERICOS",
        			new ComponenteLayoutCampo(0,0,0.16666666666666666,1.2666666666666666,"GENERICO_1","GENERICO_1"));
        	// GENERICO_2 begins at 1.333, past GENERICO_1's end at 1.2666, so the two fields sit
        	// side by side within one repeated line.
        	itemGenerico.incluiCamposUnitarios(new ComponenteLayoutCampo(0,1.3333333333333333,0.16666666666666666,2.6666666666666665,"GENERICO_2","GENERICO_2"));
        	
        	ComponenteLayoutArray itensGenericos = new ComponenteLayoutArray(1.3333333333333333,0,1.5,2.6666666666666665,"VET_GEN_PAGINAVEL","VET_GEN_PAGINAVEL");
        	// The array receives a single composite. Its position, from 1.333 to 1.5, is taken
        	// before LB_CUPOM at 1.5, so a taller array would overlap the coupon row.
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
     * Layout "2004", a crediario receipt for the customer. It adds customer name and CPF rows,
     * then an instalment table below the generic lines.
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

        	// Unlike the other labels, the PDV195 and PDV242 texts get no ":" appended here.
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
        	
        	c = new ComponenteLayoutTexto(1.3333333333333333,0,1.6666666666666667,1.2666666666666666,"LB_VAL_TOTAL",MensagensPDV.getDescricao("IMP27")+doispontos);
        	l.incluiComponentes(c);        	
        	l.incluiComponentes(new ComponenteLayoutCampo(1.3333333333333333,1.3333333333333333,1.6666666666666667,2.6666666666666665,"VAL_TOTAL","VAL_TOTAL"));
        	
        	ComponenteLayoutComposto itemGenerico = new ComponenteLayoutComposto(0,0,0.16666666666666666,2.6666666666666665,"DADOS_GENERICOS","DADOS_GENERICOS",
        			new ComponenteLayoutCampo(0,0,0.16666666666666666,1.2666666666666666,"GENERICO_1","GENERICO_1"));
        	itemGenerico.incluiCamposUnitarios(new ComponenteLayoutCampo(0,1.3333333333333333,0.16666666666666666,2.6666666666666665,"GENERICO_2","GENERICO_2"));
        	
        	// The generic-data array was moved down to 1.666 to make room for the two customer
        	// rows. It shares that top value with the three instalment column headers that follow.
        	ComponenteLayoutArray itensGenericos = new ComponenteLayoutArray(1.6666666666666667,0,1.8333333333333333,2.6666666666666665,"VET_GEN_PAGINAVEL","VET_GEN_PAGINAVEL");
        	itensGenericos.getComponentes().inclui(itemGenerico);
        	l.incluiComponentes(itensGenericos);
        	
        	// These three headers are fixed texts, not fields. Their second and fourth values (0
        	// to 0.333, 0.4 to 1.2666, and 1.333 to 2.666) match the three PARCELA child fields,
        	// so each header sits over its column.
        	c = new ComponenteLayoutTexto(1.6666666666666667,0,2,0.3333333333333333,"NUM_PARCELA1",MensagensPDV.getDescricao("IMP28"));
        	l.incluiComponentes(c);        	

        	c = new ComponenteLayoutTexto(1.6666666666666667,0.4,2,1.2666666666666666,"DT_VENCIMENTO1",MensagensPDV.getDescricao("IMP29"));
        	l.incluiComponentes(c);        	
        	
        	c = new ComponenteLayoutTexto(1.6666666666666667,1.3333333333333333,2,2.6666666666666665,"VALOR_PARCELA2",MensagensPDV.getDescricao("IMP30"));
        	l.incluiComponentes(c);        	
        	
        	// One PARCELA composite holds number, due date and value, using the same column edges
        	// as the headers above. Keep the headers and these fields in step.
        	ComponenteLayoutComposto item = new ComponenteLayoutComposto(0,0,0.16666666666666666,2.6666666666666665,"PARCELA","PARCELA",
        			new ComponenteLayoutCampo(0,0,0.16666666666666666,0.3333333333333333,"NUM_PARCELA","NUM_PARCELA"));
        	item.incluiCamposUnitarios(new ComponenteLayoutCampo(0,0.4,0.16666666666666666,1.2666666666666666,"DT_VENCIMENTO","DT_VENCIMENTO"));
        	item.incluiCamposUnitarios(new ComponenteLayoutCampo(0,1.3333333333333333,0.16666666666666666,2.6666666666666665,"VALOR_PARCELA","VALOR_PARCELA"));

        	// The instalment array starts at 2.0, where the header row ends.
        	ComponenteLayoutArray itens = new ComponenteLayoutArray(2,0,2.1666666666666665,2.6666666666666665,"PARCELAS","PARCELAS");
        	itens.getComponentes().inclui(item);
        	l.incluiComponentes(itens);
        	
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
     * Layout "017", a payment-cancellation receipt. Its title is also its base component, and
     * every row ends at 2.5333 instead of 2.6666.
     */
    private Layout criaLayout17() {

    	Layout l = null;
    	
    	try {
    		ComponenteLayoutTexto campo;
    		
    		// The title is upper-cased and passed to formataTexto with 38 as its last argument,
    		// before it becomes the layout's first component.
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

        	// Each CONTA entry holds two rows within the composite. Document type and number sit
        	// at 0 to 0.1666, and the total label and value sit at 0.1666 to 0.333, all relative
        	// to the composite.
        	ComponenteLayoutComposto conta = new ComponenteLayoutComposto(0,0,0.5,2.533333333333333,"CONTA","CONTA",
        			new ComponenteLayoutCampo(0,0,0.16666666666666666,1.3333333333333333,"TIPO_DOCUMENTO","TIPO_DOCUMENTO"));
        	conta.incluiCamposUnitarios(new ComponenteLayoutCampo(0,1.4,0.16666666666666666,2.533333333333333,"NUM_DOCUMENTO","NUM_DOCUMENTO"));

        	// This label is added to the composite, not the layout, so it repeats with every
        	// account entry.
        	ComponenteLayoutTexto c = new ComponenteLayoutTexto(0.16666666666666666,0,0.3333333333333333,1.4666666666666666,"LB_TOTAL_CONTA",MensagensPDV.getDescricao("ENOP41"));
        	conta.incluiCamposUnitarios(c);        	
        	conta.incluiCamposUnitarios(new ComponenteLayoutCampo(0.16666666666666666,1.5333333333333334,0.3333333333333333,2.533333333333333,"VALOR_CONTA","VALOR_CONTA"));
        	
        	// The account array spans 0.5 to 1.0, from the end of the title down to the NSU row.
        	ComponenteLayoutArray contas = new ComponenteLayoutArray(0.5,0,1,2.533333333333333,"CONTAS","CONTAS");
        	contas.getComponentes().inclui(conta);
        	
        	l.incluiComponentes(contas);

        	c = new ComponenteLayoutTexto(1,0,1.1666666666666667,1.4,"LB_NSU_TRANS_PAGAMENTO",MensagensPDV.getDescricao("ENOP76"));
        	l.incluiComponentes(c);
        	
        	l.incluiComponentes(new ComponenteLayoutCampo(1,1.5333333333333334,1.1666666666666667,2.6666666666666665,"NSU_PDV","NSU_PDV"));

    	} catch (ExcecaoP2k e) {
			e.printStackTrace();
			throw new Error("Erro na inicialização do layout");
		}
    

    	return l;
    }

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

	/**
	 * Monta o layout 3002: comprovante para compra com financiamento - via do cliente.
	 */
	private Layout criaLayout19() {
		Layout layout = null;
		
		CSIDebug.println("alterando layout 19!!");
		
		try {
			// SEP_PONTOS and LARGURA_ST are passed to formataTexto for every label in the totals
			// block, so all four labels are built with the same filler and width. Their value
			// fields all start at 1920/1200 = 1.6.
			final String SEP_PONTOS = ".";
			final String DOIS_PONTOS = ":";
			final int LARGURA_ST = 23;
			
			// The header is the only component given in six-hundredths rather than
			// twelve-hundredths. Its right edge is 1600/600 ≈ 2.67, the same as 3200/1200.
			ComponenteLayoutTexto header1 = new ComponenteLayoutTexto(0d, 280d / 600d, 72d / 600d, 1600d / 600d, "HEADER1",
				MensagensPDV.getDescricao("IMP74"));
			// Every other component is added to this layout, so it must exist before any
			// incluiComponentes call.
			layout = new Layout(header1, "3002");
			// Sizes are in inches, set by the POL unit below. The height is 3600/1200 = 3.0 and
			// the width is 6000/1200 = 5.0.
			layout.setAltura(3600d/1200d);
			layout.setLargura(6000d/1200d);
			layout.setDescricao("COMPROVANTE PARA COMPRA COM FINANCIAMENTO - CLIENTE");
			layout.setUnidade(new Constante("POL", "Polegadas"));
			
			layout.setGrid(true);
			// The grid step is 120/1200 = 0.1 inch and the ruler step is 1200/1200 = 1 inch.
			// Positions that snap to the grid should therefore be multiples of 120
			// twelve-hundredths.
			layout.setEspacamentoGrid(120d/1200d);
			layout.setEspacamentoRegua(1200d/1200d);
			layout.setShowPos(true);
			layout.setSnapToGrid(true);
			
			ComponenteLayoutTexto lb1_cliente = new ComponenteLayoutTexto(200d / 1200d, 1200d / 1200d, 400d / 1200d, 320d / 1200d, "LB1_CLIENTE",
				MensagensPDV.getDescricao("IMP48"));
			layout.incluiComponentes(lb1_cliente);
			ComponenteLayoutTexto lb1_promissoria = new ComponenteLayoutTexto(400d / 1200d, 880d / 1200d, 600d / 1200d, 3840d / 1200d, "LB1_PROMISSORIA", MensagensPDV.getDescricao("IMP143"));
			layout.incluiComponentes(lb1_promissoria);
			
			ComponenteLayoutTexto lb_pedido = new ComponenteLayoutTexto(600d / 1200d, 0, 800d / 1200d, 560d / 1200d, "LB_PEDIDO",
				MensagensPDV.getDescricao("IMP71") + DOIS_PONTOS);
			layout.incluiComponentes(lb_pedido);
			// Each value field starts at the x where its label ends (here 560) and runs to 3840.
			ComponenteLayoutCampo num_pedido = new ComponenteLayoutCampo(600d / 1200d, 560d / 1200d, 800d / 1200d, 3840d / 1200d,
				"NUMERO_PEDIDO", "NUMERO_PEDIDO");
			layout.incluiComponentes(num_pedido);
			
			ComponenteLayoutTexto lb_data = new ComponenteLayoutTexto(800d / 1200d, 0, 1000d / 1200d, 400d / 1200d, "LB_DATA",
				MensagensPDV.getDescricao("IMP29") + DOIS_PONTOS);
			layout.incluiComponentes(lb_data);
			ComponenteLayoutCampo dt_emissao = new ComponenteLayoutCampo(800d / 1200d, 400d / 1200d, 1000d / 1200d, 1360d / 1200d,
				"DT_EMISSAO", "DT_EMISSAO");
			layout.incluiComponentes(dt_emissao);
			ComponenteLayoutTexto lb_hora = new ComponenteLayoutTexto(800d / 1200d, 2000d / 1200d, 1000d / 1200d, 2400d / 1200d,
				"LB_HORA", MensagensPDV.getDescricao("IMP34") + DOIS_PONTOS);
			layout.incluiComponentes(lb_hora);
			ComponenteLayoutCampo hr_emissao = new ComponenteLayoutCampo(800d / 1200d, 2480d / 1200d, 1000d / 1200d, 3840d / 1200d,
				"HR_EMISSAO", "HR_EMISSAO");
			layout.incluiComponentes(hr_emissao);
			
			ComponenteLayoutTexto lb_cliente = new ComponenteLayoutTexto(1000d / 1200d, 0d, 1200d / 1200d, 640d / 1200d, "LB_CLIENTE",
				MensagensPDV.getDescricao("PDV233") + DOIS_PONTOS);
			layout.incluiComponentes(lb_cliente);
			ComponenteLayoutCampo nome_do_cliente = new ComponenteLayoutCampo(1000d / 1200d, 640d / 1200d, 1200d / 1200d,
				3840d / 1200d, "NOME_DO_CLIENTE", "NOME_DO_CLIENTE");
			layout.incluiComponentes(nome_do_cliente);
			ComponenteLayoutTexto lb_cpf = new ComponenteLayoutTexto(1200d / 1200d, 0, 1400d / 1200d, 800d / 1200d, "LB_CPF",
				MensagensPDV.getDescricao("PDV603") + DOIS_PONTOS);
			layout.incluiComponentes(lb_cpf);
			ComponenteLayoutCampo num_cpfcgc = new ComponenteLayoutCampo(1200d / 1200d, 800d / 1200d, 1400d / 1200d, 3840d / 1200d,
				"NUM_CPFCGC", "NUM_CPFCGC");
			layout.incluiComponentes(num_cpfcgc);
			ComponenteLayoutTexto lb_vendedor = new ComponenteLayoutTexto(1400d / 1200d, 0, 1600d / 1200d, 720d / 1200d,
				"LB_VENDEDOR", MensagensPDV.getDescricao("LB_VENDEDOR") + DOIS_PONTOS);
			layout.incluiComponentes(lb_vendedor);
			ComponenteLayoutCampo vendedor_pedido = new ComponenteLayoutCampo(1400d / 1200d, 720d / 1200d, 1600d / 1200d, 3840d / 1200d,
				"VENDEDOR_PEDIDO", "VENDEDOR_PEDIDO");
			layout.incluiComponentes(vendedor_pedido);
			ComponenteLayoutTexto lb_estab = new ComponenteLayoutTexto(1600d / 1200d, 0, 1800d / 1200d, 480d / 1200d, "LB_ESTAB",
				MensagensPDV.getDescricao("IMP39") + DOIS_PONTOS);
			layout.incluiComponentes(lb_estab);
			ComponenteLayoutCampo loja = new ComponenteLayoutCampo(1600d / 1200d, 480d / 1200d, 1800d / 1200d, 3840d / 1200d, "LOJA", "LOJA");
			layout.incluiComponentes(loja);
			ComponenteLayoutTexto lb_nsu = new ComponenteLayoutTexto(1800d / 1200d, 0, 2000d / 1200d, 400d / 1200d, "LB_NSU",
				MensagensPDV.getDescricao("PDV234") + DOIS_PONTOS);
			layout.incluiComponentes(lb_nsu);
			// NSU and LB_APROV share the row from 1800 to 2000. NSU ends at 1360, and the approval
			// label starts at 2000.
			ComponenteLayoutCampo nsu = new ComponenteLayoutCampo(1800d / 1200d, 400d / 1200d, 2000d / 1200d, 1360d / 1200d, "NSU", "NSU");
			layout.incluiComponentes(nsu);
			ComponenteLayoutTexto lb_aprov = new ComponenteLayoutTexto(1800d / 1200d, 2000d / 1200d, 2000d / 1200d, 2560d / 1200d,
				"LB_APROV", MensagensPDV.getDescricao("IMP40") + DOIS_PONTOS);
			layout.incluiComponentes(lb_aprov);
			ComponenteLayoutCampo aprov = new ComponenteLayoutCampo(1800d / 1200d, 2640d / 1200d, 2000d / 1200d, 3840d / 1200d,
				"APROV", "APROV");
			layout.incluiComponentes(aprov);
			
			ComponenteLayoutTexto lb_total_mercadorias = new ComponenteLayoutTexto(2000d / 1200d, 0, 2200d / 1200d, 1920d / 1200d, "LB_TOTAL_MERCADORIAS",
				(formataTexto(MensagensPDV.getDescricao("IMP41"), 0, SEP_PONTOS, LARGURA_ST) + DOIS_PONTOS));
			layout.incluiComponentes(lb_total_mercadorias);
			ComponenteLayoutCampo tot_mercadoria = new ComponenteLayoutCampo(2000d / 1200d, 1920d / 1200d, 2200d / 1200d,
				3840d / 1200d, "TOT_MERCADORIA", "TOT_MERCADORIA");
			layout.incluiComponentes(tot_mercadoria);
			ComponenteLayoutTexto lb_entrada = new ComponenteLayoutTexto(2200d / 1200d, 0d, 2400d / 1200d, 1920d / 1200d, "LB_ENTRADA",
				formataTexto(MensagensPDV.getDescricao("IMP42"), 0, SEP_PONTOS, LARGURA_ST) + DOIS_PONTOS);
			layout.incluiComponentes(lb_entrada);
			ComponenteLayoutCampo vr_entrada = new ComponenteLayoutCampo(2200d / 1200d, 1920d / 1200d, 2400d / 1200d,
				3840d / 1200d, "VR_ENTRADA", "VR_ENTRADA");
			layout.incluiComponentes(vr_entrada);
			ComponenteLayoutTexto lb_encargos = new ComponenteLayoutTexto(2400d / 1200d, 0d, 2600d / 1200d, 1920d / 1200d, "LB_ENCARGOS",
				(formataTexto(MensagensPDV.getDescricao("IMP43"), 0, SEP_PONTOS, LARGURA_ST) + DOIS_PONTOS));
			layout.incluiComponentes(lb_encargos);
			ComponenteLayoutCampo vr_encargo = new ComponenteLayoutCampo(2400d / 1200d, 1920d / 1200d, 2600d / 1200d, 3840d / 1200d,
				"VR_ENCARGO", "VR_ENCARGO");
			layout.incluiComponentes(vr_encargo);
			ComponenteLayoutTexto lb_val_resgate = new ComponenteLayoutTexto(2600d / 1200d, 0d, 2800d / 1200d, 1920d / 1200d, "LB_VAL_RESGATE", 
				(formataTexto(MensagensPDV.getDescricao("IMP44"), 0, SEP_PONTOS, LARGURA_ST) + DOIS_PONTOS));
			layout.incluiComponentes(lb_val_resgate);
			ComponenteLayoutCampo vr_resgate = new ComponenteLayoutCampo(2600d / 1200d, 1920d / 1200d, 2800d / 1200d, 3840d / 1200d,
				"VR_RESGATE", "VR_RESGATE");
			layout.incluiComponentes(vr_resgate);
			
			// Y_TITULOS is an int, but dividing by 1200d makes the result a double, so 3000/1200d
			// = 2.5 rather than an integer quotient.
			final int Y_TITULOS = 3000;
			// The three column headers share the row from 3000 to 3200. The repeating array below
			// starts at 3200, directly beneath them.
			ComponenteLayoutTexto lb_titulo = new ComponenteLayoutTexto(Y_TITULOS / 1200d, 0, 3200d / 1200d, 960d / 1200d, "LB_TITULO", MensagensPDV.getDescricao("IMP45"));
			layout.incluiComponentes(lb_titulo);
			ComponenteLayoutTexto lb_vencimento = new ComponenteLayoutTexto(Y_TITULOS / 1200d, 1040d / 1200d, 3200d / 1200d, 1920d / 1200d,
				"LB_VENCIMENTO", MensagensPDV.getDescricao("IMP46"));
			layout.incluiComponentes(lb_vencimento);
			ComponenteLayoutTexto lb_valor = new ComponenteLayoutTexto(Y_TITULOS / 1200d, 2720d / 1200d, 3200d / 1200d,
				3840d / 1200d, "LB_VALOR", MensagensPDV.getDescricao("PDV230"));
			layout.incluiComponentes(lb_valor);
			
			// Children of the composite are placed relative to one repeated row, so their top is
			// 0. The height 1000/6000 ≈ 0.1667 equals one 200/1200 row.
			ComponenteLayoutCampo generico_1 = new ComponenteLayoutCampo(0d, 0, 1000d / 6000d, 960d / 1200d,
				"GENERICO_1", "GENERICO_1");
			// generico_1 passed here is the composite's first field. The other two are appended
			// after it, so the column order is title, due date, value.
			ComponenteLayoutComposto vetorTituloVencValor = new ComponenteLayoutComposto(0d, 0, 1000d / 6000d, 3840d / 1200d,
				"DADOS_GENERICOS", "DADOS_GENERICOS", generico_1);
			
			// This field starts at 1040, matching the left edge of the due-date header.
			ComponenteLayoutCampo generico_2 = new ComponenteLayoutCampo(0d, 1040d / 1200d, 1000d / 6000d, 1920d / 1200d,
				"GENERICO_2", "GENERICO_2");
			vetorTituloVencValor.incluiCamposUnitarios(generico_2);
			
			// This field starts at 1920, while the value header starts at 2720. A wider value can
			// therefore use the space to the right of the due-date column.
			ComponenteLayoutCampo generico_3 = new ComponenteLayoutCampo(0d, 1920d / 1200d, 1000d / 6000d, 3840d / 1200d,
				"GENERICO_3", "GENERICO_3");
			vetorTituloVencValor.incluiCamposUnitarios(generico_3);
			
			// The array holds one band, 3200 to 3400, as its row template. The composite added to
			// it supplies the fields repeated in each row.
			ComponenteLayoutArray vetTituloVencValor = new ComponenteLayoutArray(3200d / 1200d, 0, 3400d / 1200d, 3840d / 1200d,
				"VET_GEN_PAGINAVEL", "VET_GEN_PAGINAVEL");
			// The composite must be added to the array before the array is added to the layout, so
			// the layout receives a populated array.
			vetTituloVencValor.getComponentes().inclui(vetorTituloVencValor);
			
			layout.incluiComponentes(vetTituloVencValor);
			
			ComponenteLayoutTexto lb_ref_cupom = new ComponenteLayoutTexto(3600d / 1200d, 0d, 3800d / 1200d, 1520d / 1200d,
				"LB_REF_CUPOM", MensagensPDV.getDescricao("IMP31"));
			layout.incluiComponentes(lb_ref_cupom);
			ComponenteLayoutCampo num_cupom = new ComponenteLayoutCampo(3600d / 1200d, 1600d / 1200d, 3800d / 1200d,
				3840d / 1200d, "NUM_CUPOM", "NUM_CUPOM");
			layout.incluiComponentes(num_cupom);
			ComponenteLayoutTexto lb_nsu_ctf = new ComponenteLayoutTexto(3800d / 1200d, 0, 4000d / 1200d, 560d / 1200d, "LB_NSU_CTF",
				MensagensPDV.getDescricao("IMP47") + DOIS_PONTOS);
			layout.incluiComponentes(lb_nsu_ctf);
			ComponenteLayoutCampo nsu_ctf = new ComponenteLayoutCampo(3800d / 1200d, 640d / 1200d, 4000d / 1200d, 1280d / 1200d, "VR_NSU_CTF", "VR_NSU_CTF");
			layout.incluiComponentes(nsu_ctf);
			ComponenteLayoutTexto lb_loja = new ComponenteLayoutTexto(3800d / 1200d, 1360d / 1200d, 4000d / 1200d, 1680d / 1200d,
				"LB_LOJA", MensagensPDV.getDescricao("PDV188") + DOIS_PONTOS);
			layout.incluiComponentes(lb_loja);
			ComponenteLayoutCampo num_loja = new ComponenteLayoutCampo(3800d / 1200d, 1760d / 1200d,
				4000d / 1200d, 2160d / 1200d, "NUM_LOJA", "NUM_LOJA");
			layout.incluiComponentes(num_loja);
			ComponenteLayoutTexto lb_pdv = new ComponenteLayoutTexto(3800d / 1200d, 2480d / 1200d,
				4000d / 1200d, 2800d / 1200d, "LB_PDV", MensagensPDV.getDescricao("PDV189") + DOIS_PONTOS);
			layout.incluiComponentes(lb_pdv);
			ComponenteLayoutCampo num_pdv = new ComponenteLayoutCampo(3800d / 1200d,
					2880d / 1200d, 4000d / 1200d, 3840d / 1200d, "NUM_PDV",
					"NUM_PDV");
			layout.incluiComponentes(num_pdv);
			
			ComponenteLayoutTexto lb_comprovacao1 = new ComponenteLayoutTexto(4400d / 1200d, 0, 4600d / 1200d, 3840d / 1200d, "LB_COMPROVACAO1",
				MensagensPDV.getDescricao("IMP144"));
			layout.incluiComponentes(lb_comprovacao1);
			// The component name LOJA1 differs from the data key TXT_LOJA. In other places, names
			// and keys usually match.
			ComponenteLayoutCampo campoLoja1 = new ComponenteLayoutCampo(4600d / 1200d, 0, 4800d / 1200d, 3840d / 1200d, "LOJA1", "TXT_LOJA");
			layout.incluiComponentes(campoLoja1);
			ComponenteLayoutCampo campo = new ComponenteLayoutCampo(4800d / 1200d, 0, 5000d / 1200d, 3840d / 1200d, "CGC_LOJA", "TXT_CGC_LOJA");
			layout.incluiComponentes(campo);
			ComponenteLayoutCampo campoTotalMercadoria1 = new ComponenteLayoutCampo(5000d / 1200d, 0, 5200d / 1200d, 3840d / 1200d, "TOT_MERCADORIA1", "TXT_TOT_MERCADORIA");
			layout.incluiComponentes(campoTotalMercadoria1);
			
			ComponenteLayoutTexto lb_comprovacao5 = new ComponenteLayoutTexto(5200d / 1200d, 0, 5400d / 1200d, 3840d / 1200d, "LB_COMPROVACAO5",
					MensagensPDV.getDescricao("IMP148"));
			layout.incluiComponentes(lb_comprovacao5);
			
			ComponenteLayoutTexto lb_pagavel = new ComponenteLayoutTexto(5600d / 1200d, 0, 5800d / 1200d, 3840d / 1200d, "LB_PAGAVEL",
					MensagensPDV.getDescricao("IMP149"));
			layout.incluiComponentes(lb_pagavel);
			
			ComponenteLayoutCampo campoEnderecoLoja = new ComponenteLayoutCampo(6000d / 1200d, 0, 6200d / 1200d, 3840d / 1200d, 
					"ENDERECO_LOJA", "ENDERECO_LOJA");
			layout.incluiComponentes(campoEnderecoLoja);
			
			ComponenteLayoutTexto lb_endereco_cliente1 = new ComponenteLayoutTexto(6800d / 1200d, 0, 7000d / 1200d, 3840d / 1200d, "LB_ENDERECO_CLIENTE1",
					MensagensPDV.getDescricao("IMP152"));
			layout.incluiComponentes(lb_endereco_cliente1);
			ComponenteLayoutTexto lb_emitente = new ComponenteLayoutTexto(7000d / 1200d, 0, 7200d / 1200d, 720d / 1200d, "LB_EMITENTE",
					MensagensPDV.getDescricao("IMP153") + DOIS_PONTOS);
			layout.incluiComponentes(lb_emitente);
			// This field reuses the data key NOME_DO_CLIENTE under a different component name. The
			// customer name is printed twice from one value, and the two components still have
			// distinct names.
			ComponenteLayoutCampo nome_do_cliente1 = new ComponenteLayoutCampo(7000d / 1200d, 720d / 1200d, 7200d / 1200d, 3840d / 1200d,
					"NOME_DO_CLIENTE1", "NOME_DO_CLIENTE");
			layout.incluiComponentes(nome_do_cliente1);
			
			ComponenteLayoutTexto lb_cpf1 = new ComponenteLayoutTexto(7200d / 1200d, 0, 7400d / 1200d, 720d / 1200d, "LB_CPF1",
					(MensagensPDV.getDescricao("PDV603") + DOIS_PONTOS));
			layout.incluiComponentes(lb_cpf1);
			// This is the same pattern as above: the CPF/CGC value is printed a second time under
			// the name NUM_CPFCGC1.
			ComponenteLayoutCampo num_cpfcgc1 = new ComponenteLayoutCampo(7200d / 1200d, 720d / 1200d, 7400d / 1200d, 3840d / 1200d, "NUM_CPFCGC1", "NUM_CPFCGC");
			layout.incluiComponentes(num_cpfcgc1);
			
			ComponenteLayoutTexto lb_endereco = new ComponenteLayoutTexto(7400d / 1200d, 0, 7600d / 1200d, 720d / 1200d, "LB_ENDERECO",
					(MensagensPDV.getDescricao("IMP154") + DOIS_PONTOS));
			layout.incluiComponentes(lb_endereco);
			// Inside the composite, this field is relative to one 200/1200 row, so it begins at
			// 0,0.
			ComponenteLayoutCampo endereco_cliente1 = new ComponenteLayoutCampo(0d, 0d, 200d / 1200d, 3840d / 1200d, "PARTE_ENDERECO_CLIENTE", "PARTE_ENDERECO_CLIENTE");
			ComponenteLayoutComposto vetorTituloEndereco = new ComponenteLayoutComposto(0, 0, 200d / 1200d, 3840d / 1200d, "PARTES_ENDERECO_CLIENTE", "PARTES_ENDERECO_CLIENTE",
					endereco_cliente1);
			
			// The address array starts at 720, after the LB_ENDERECO label. Each address part is
			// printed as a repeated row of the same width, ending at 3840.
			ComponenteLayoutArray vetTitulo = new ComponenteLayoutArray(7400d / 1200d, 720d / 1200d, 7600d / 1200d, 3840d / 1200d, "ENDERECO_CLIENTE", 
					"ENDERECO_CLIENTE");
			vetTitulo.getComponentes().inclui(vetorTituloEndereco);
			layout.incluiComponentes(vetTitulo);
		} catch (ExcecaoP2k e) {
			e.printStackTrace();
			throw new Error("Erro na inicialização do layout");
		}
		
		// This point is reached only if every component was added without an exception.
		return layout;
	}

	/**
	 * Método privado responsável por obter o layout de código 3003 de Impressão.
	 * 
	 * @return Layout layout criado para ser impresso.
	 */

	private Layout criaLayout20() {
		Layout result= null;

		try {
			String doispontos= ":";
			// Width, in characters, that each dotted label is formatted to before the colon is
			// appended. Labels built with this value line up their colons in one column.
			int tamanho = 20;	       // numero de caracteres
			int alinhamento = 0;
			// Header component, starting 0.12 from the top. Its second coordinate (0.4667) is
			// larger than that of the body rows.
			ComponenteLayoutTexto compTexto= new ComponenteLayoutTexto(0.0, 0.4666666666666667, 0.12, 2.6666666666666665, "HEADER1", MensagensPDV.getDescricao("IMP49"));
			result= new Layout(compTexto, "3003");
			result.setAltura(3.0);
			result.setLargura(5.0);
			result.setDescricao("COMPROVANTE DE CANCELAMENTO DE COMPRA COM FINANCIAMENTO - LOJA OU CLIENTE");
			result.setUnidade(new Constante("POL", "Polegadas"));
			result.setGrid(true);
			result.setEspacamentoGrid(0.1);
			result.setEspacamentoRegua(1.0);
			result.setShowPos(true);
			result.setSnapToGrid(true);
			// The grid, ruler and snap settings above only affect editing of the layout. The
			// component coordinates below are all given directly.
			result.incluiComponentes(new ComponenteLayoutTexto(0.16666666666666666, 0.8666666666666667, 0.3333333333333333, 2.6666666666666665, "LB_FINANC", MensagensPDV.getDescricao("IMP50")));
			result.incluiComponentes(new ComponenteLayoutCampo(0.3333333333333333, 1.0, 0.5, 2.6666666666666665, "VIA_CLIENTE_OU_LOJA", "VIA_CLIENTE_OU_LOJA"));
			// Each label (LB_*) sits on the same line as its data field. The field starts where
			// the label ends, or slightly to its right. When a label is moved or widened, its
			// field must be moved too, or the two will overlap.
			result.incluiComponentes(new ComponenteLayoutTexto(0.5, 0.0, 0.6666666666666666, 0.3333333333333333, "LB_DATA", MensagensPDV.getDescricao("IMP29")+doispontos));
			result.incluiComponentes(new ComponenteLayoutCampo(0.5, 0.3333333333333333, 0.6666666666666666, 1.1333333333333333, "DT_EMISSAO", "DT_EMISSAO"));
			result.incluiComponentes(new ComponenteLayoutTexto(0.5, 1.6666666666666667, 0.6666666666666666, 2.0, "LB_HORA", MensagensPDV.getDescricao("IMP34")+doispontos));
			result.incluiComponentes(new ComponenteLayoutCampo(0.5, 2.066666666666667, 0.6666666666666666, 2.6666666666666665, "HR_EMISSAO", "HR_EMISSAO"));
			result.incluiComponentes(new ComponenteLayoutTexto(0.6666666666666666, 0.0, 0.8333333333333334, 0.5333333333333333, "LB_CLIENTE", MensagensPDV.getDescricao("PDV233")+doispontos));
			result.incluiComponentes(new ComponenteLayoutCampo(0.6666666666666666, 0.5333333333333333, 0.8333333333333334, 2.6666666666666665, "NUM_CPFCGC", "NUM_CPFCGC"));
			result.incluiComponentes(new ComponenteLayoutTexto(0.8333333333333334, 0.0, 1.0, 0.4, "LB_ESTAB", MensagensPDV.getDescricao("IMP39")+doispontos));
			result.incluiComponentes(new ComponenteLayoutCampo(0.8333333333333334, 0.4, 1.0, 2.6666666666666665, "NUM_ESTAB", "NUM_ESTAB"));
			result.incluiComponentes(new ComponenteLayoutTexto(1.0, 0.0, 1.1666666666666667, 0.3333333333333333, "LB_NSU", MensagensPDV.getDescricao("PDV234")+doispontos));
			result.incluiComponentes(new ComponenteLayoutCampo(1.0, 0.3333333333333333, 1.1666666666666667, 1.1333333333333333, "NSU", "NSU"));
			result.incluiComponentes(new ComponenteLayoutTexto(1.0, 1.6666666666666667, 1.1666666666666667, 2.1333333333333333, "LB_APROV", MensagensPDV.getDescricao("IMP40")+doispontos));
			result.incluiComponentes(new ComponenteLayoutCampo(1.0, 2.2, 1.1666666666666667, 2.6666666666666665, "APROV", "APROV"));
			result.incluiComponentes(new ComponenteLayoutTexto(1.1666666666666667, 0.0, 1.3333333333333333, 0.4666666666666667, "LB_NSU_CTF",  MensagensPDV.getDescricao("IMP47")+doispontos));
			result.incluiComponentes(new ComponenteLayoutCampo(1.1666666666666667, 0.5333333333333333, 1.3333333333333333, 1.0666666666666667, "VR_NSU_CTF", "VR_NSU_CTF"));
			result.incluiComponentes(new ComponenteLayoutTexto(1.1666666666666667, 1.1333333333333333, 1.3333333333333333, 1.4, "LB_LOJA", MensagensPDV.getDescricao("PDV188")+doispontos));
			result.incluiComponentes(new ComponenteLayoutCampo(1.1666666666666667, 1.4666666666666666, 1.3333333333333333, 1.8, "NUM_LOJA", "NUM_LOJA"));
			result.incluiComponentes(new ComponenteLayoutTexto(1.1666666666666667, 2.066666666666667, 1.3333333333333333, 2.3333333333333335, "LB_PDV",  MensagensPDV.getDescricao("PDV189")+doispontos));
			result.incluiComponentes(new ComponenteLayoutCampo(1.1666666666666667, 2.4, 1.3333333333333333, 2.6666666666666665, "NUM_PDV", "NUM_PDV"));
			// The label is right-aligned against a field that starts at 1.4667. So the dotted text
			// of tamanho (20) characters, plus the colon, has to fit within 1.4 of width.
			result.incluiComponentes(new ComponenteLayoutTexto(1.5, 0.0, 1.6666666666666667, 1.4, "LB_ESTORNO", 
					formataTexto(MensagensPDV.getDescricao("IMP51"), 0, ".", tamanho)+doispontos));
			result.incluiComponentes(new ComponenteLayoutCampo(1.5, 1.4666666666666666, 1.6666666666666667, 2.6666666666666665, "EST_OPERACAO", "EST_OPERACAO"));
			result.incluiComponentes(new ComponenteLayoutTexto(1.6666666666666667, 0.0, 1.8333333333333333, 1.4, "LB_VAL_OPERACAO", 
					formataTexto(MensagensPDV.getDescricao("IMP52"), 0, ".", tamanho)+doispontos));
			result.incluiComponentes(new ComponenteLayoutCampo(1.6666666666666667, 1.4666666666666666, 1.8333333333333333, 2.6666666666666665, "VAL_OPERACAO", "VAL_OPERACAO"));
			result.incluiComponentes(new ComponenteLayoutTexto(2.0, 0.13333333333333333, 2.1666666666666665, 2.6666666666666665, "LB_TRANS1", MensagensPDV.getDescricao("IMP53")));
			result.incluiComponentes(new ComponenteLayoutTexto(2.1666666666666665, 0.8666666666666667, 2.3333333333333335, 2.6666666666666665, "LB_TRANS2", MensagensPDV.getDescricao("IMP54")));
			// The last component has equal first and third coordinates (2.5 and 2.5).
			result.incluiComponentes(new ComponenteLayoutCampo(2.5, 0.0, 2.5, 2.6666666666666665, "MENSAGEM_GEN", "MENSAGEM_GEN"));

		} 
		catch (ExcecaoP2k e) {
			e.printStackTrace();
			throw new Error("Erro na inicialização do layout");
		}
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
			// Labels in this layout are 23 characters wide, plus the colon. Labels that have a
			// sign suffix use tamanho-3, so that "(+)" or "(-)" fills the three remaining
			// characters. Example: 20 dotted characters + "(+)" + ":" gives the same 24 characters
			// as 23 + ":". This keeps all the colons aligned at 1.6.
			int tamanho = 23;	       // numero de caracteres
			int alinhamento = 0;
			ComponenteLayoutTexto compTexto= new ComponenteLayoutTexto(0.0, 0.6, 0.12, 2.6666666666666665, "HEADER1", MensagensPDV.getDescricao("IMP55"));
			result= new Layout(compTexto, "3004");
			result.setAltura(3.0);
			result.setLargura(5.0);
			result.setDescricao("PAGAMENTO DE EXTRATO");
			result.setUnidade(new Constante("POL", "Polegadas"));
			result.setGrid(true);
			result.setEspacamentoGrid(0.1);
			result.setEspacamentoRegua(1.0);
			result.setShowPos(true);
			result.setSnapToGrid(true);
			// Body rows start at 1/6 and move down by 1/6 per line. Row 1.1667 is skipped before
			// the totals block at 1.3333.
			result.incluiComponentes(new ComponenteLayoutTexto(0.16666666666666666, 0.0, 0.3333333333333333, 0.3333333333333333, "LB_DATA",  MensagensPDV.getDescricao("IMP29")+doispontos));
			result.incluiComponentes(new ComponenteLayoutCampo(0.16666666666666666, 0.3333333333333333, 0.3333333333333333, 1.1333333333333333, "DT_EMISSAO", "DT_EMISSAO"));
			result.incluiComponentes(new ComponenteLayoutTexto(0.16666666666666666, 1.6, 0.3333333333333333, 1.9333333333333333, "LB_HORA", MensagensPDV.getDescricao("IMP34")+doispontos));
			result.incluiComponentes(new ComponenteLayoutCampo(0.16666666666666666, 2.0, 0.3333333333333333, 2.6666666666666665, "HR_EMISSAO", "HR_EMISSAO"));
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
			result.incluiComponentes(new ComponenteLayoutTexto(1.0, 1.1333333333333333, 1.1666666666666667, 1.4, "LB_LOJA", MensagensPDV.getDescricao("PDV188")+doispontos));
			result.incluiComponentes(new ComponenteLayoutCampo(1.0, 1.4666666666666666, 1.1666666666666667, 1.8, "NUM_LOJA", "NUM_LOJA"));
			result.incluiComponentes(new ComponenteLayoutTexto(1.0, 2.0, 1.1666666666666667, 2.2666666666666666, "LB_PDV", MensagensPDV.getDescricao("PDV189")+doispontos));
			result.incluiComponentes(new ComponenteLayoutCampo(1.0, 2.3333333333333335, 1.1666666666666667, 2.6666666666666665, "NUM_PDV", "NUM_PDV"));
			// From here on, every label spans 0 to 1.6 and every value field spans 1.6 to 2.6667.
			// The totals therefore print as a single aligned column.
			result.incluiComponentes(new ComponenteLayoutTexto(1.3333333333333333, 0.0, 1.5, 1.6, "LB_TITULO", 
					formataTexto(MensagensPDV.getDescricao("IMP56"), 0, ".", tamanho)+doispontos));
			result.incluiComponentes(new ComponenteLayoutCampo(1.3333333333333333, 1.6, 1.5, 2.6666666666666665, "NUM_DOCUMENTO", "NUM_DOCUMENTO"));
	        result.incluiComponentes(new ComponenteLayoutTexto(1.5, 0.0, 1.6666666666666667, 1.6, "LB_DT_VENCIMENTO", 
	        		formataTexto(MensagensPDV.getDescricao("IMP57"), 0, ".", tamanho)+doispontos));
	        result.incluiComponentes(new ComponenteLayoutCampo(1.5, 1.6, 1.6666666666666667, 2.6666666666666665, "DT_VENCIMENTO", "DT_VENCIMENTO"));
	        result.incluiComponentes(new ComponenteLayoutTexto(1.6666666666666667, 0.0, 1.8333333333333333, 1.6, "LB_VR_DEBITO", 
	        		formataTexto(MensagensPDV.getDescricao("IMP58"), 0, ".", tamanho)+doispontos));
	        result.incluiComponentes(new ComponenteLayoutCampo(1.6666666666666667, 1.6, 1.8333333333333333, 2.6666666666666665, "VR_DEBITO", "VR_DEBITO"));
	        result.incluiComponentes(new ComponenteLayoutTexto(1.8333333333333333, 0.0, 2.0, 1.6, "LB_ENCARGOS", 
	        		formataTexto(MensagensPDV.getDescricao("IMP59"), 0, ".", tamanho-3)+"(+)"+doispontos));
	        result.incluiComponentes(new ComponenteLayoutCampo(1.8333333333333333, 1.6, 2.0, 2.6666666666666665, "VR_ENCARGO", "VR_ENCARGO"));
	        // Same width rule as the line above, with "(-)" as the suffix.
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
	        result.incluiComponentes(new ComponenteLayoutTexto(2.6666666666666665, 0.0, 2.8333333333333335, 1.6, "LB_VR_SALDO", 
	        		formataTexto(MensagensPDV.getDescricao("IMP63"), 0, ".", tamanho)+doispontos));
	        result.incluiComponentes(new ComponenteLayoutCampo(2.6666666666666665, 1.6, 2.8333333333333335, 2.6666666666666665, "VR_SALDO", "VR_SALDO"));
	        // One blank line (2.8333 to 3.0) separates the future amounts from the saldo line.
	        result.incluiComponentes(new ComponenteLayoutTexto(3.0, 0.0, 3.1666666666666665, 1.6, "LB_CR_JUROS_FUTURO", 
	        		formataTexto(MensagensPDV.getDescricao("IMP77"), 0, ".", tamanho)+doispontos));
	        result.incluiComponentes(new ComponenteLayoutCampo(3.0, 1.6, 3.1666666666666665, 2.6666666666666665, "CR_JUROS_FUTURO", "CR_JUROS_FUTURO"));  
	        result.incluiComponentes(new ComponenteLayoutTexto(3.1666666666666665, 0.0, 3.3333333333333335, 1.6, "LB_CR_HAVER_FUTURO", 
	        		formataTexto(MensagensPDV.getDescricao("IMP78"), 0, ".", tamanho)+doispontos));
	        result.incluiComponentes(new ComponenteLayoutCampo(3.1666666666666665, 1.6, 3.3333333333333335, 2.6666666666666665, "CR_HAVER_FUTURO", "CR_HAVER_FUTURO"));

		} 
		catch (ExcecaoP2k e) {
			e.printStackTrace();
			throw new Error("Erro na inicialização do layout");
		}
		return result;
	}

    /**
     * Delivery receipt layout, type "3005". The coordinates appear to be top, left, bottom and
     * right in inches, on rows 1/6 inch apart, so 0.5 to 0.667 is one printed line. Left edges
     * such as 0.6667 line up data fields after the 8-character labels.
     */
    private Layout criaLayout22() {
        Layout layout = null;
        try {
            String doispontos = ":";
            int tamanho = 8;
            int alinhamento = 0;
            String separador = "---------------------------------------";
            ComponenteLayoutTexto componente = new ComponenteLayoutTexto(
                          0,
                          0.6666666666666666,
                          0.16666666666666666,
                          2.6666666666666665,
                          "LB_REC_VEND_PARA",
                          MensagensPDV.getDescricao("IMP69"));
            // The first component must be handed to the Layout constructor. Every later piece is
            // added with incluiComponentes.
            layout = new Layout(componente, "3005");
            layout.setAltura(3);
            layout.setLargura(5);
            layout.setDescricao("RECIBO DE VENDA PARA ENTREGA DE MERCADORIA NO DEPÓSITO");
            layout.setUnidade(new Constante("POL", "Polegadas"));
            layout.setGrid(true);
            layout.setEspacamentoGrid(0.1);
            layout.setEspacamentoRegua(1);
            layout.setShowPos(true);
            layout.setSnapToGrid(true);

            // 1  ENTREGA NO DEPÓSITO MERCADORIA
            layout.incluiComponentes(new ComponenteLayoutTexto(
                    0.16666666666666666,
                    0.2,
                    0.3333333333333333,
                    2.6666666666666665,
                    "LB_ENT_MERC_DEP",
                    MensagensPDV.getDescricao("IMP70")));

            // 2   PEDIDO:
            layout.incluiComponentes(new ComponenteLayoutTexto(
                    0.5,
                    0,
                    0.6666666666666666,
                    0.6,
                    "LB_PEDIDO",
                    formataTexto(MensagensPDV.getDescricao("IMP71"), 0, " ", 8)+doispontos));

            // 12   #(1)
            layout.incluiComponentes(new ComponenteLayoutCampo(
                    0.5,
                    0.6666666666666666,
                    0.6666666666666666,
                    1.2,
                    "NUMERO_PEDIDO",
                    "NUMERO_PEDIDO"));

            // 13   #(2)
            layout.incluiComponentes(new ComponenteLayoutCampo(
                    0.5,
                    1.2666666666666666,
                    0.6666666666666666,
                    1.8,
                    "DATA_PEDIDO",
                    "DATA_PEDIDO"));

            // 14   #(3)
            layout.incluiComponentes(new ComponenteLayoutCampo(
                    0.5,
                    2,
                    0.6666666666666666,
                    2.6666666666666665,
                    "HORA_PEDIDO",
                    "HORA_PEDIDO"));

            // 5   VENDEDOR:
            layout.incluiComponentes(new ComponenteLayoutTexto(
                    0.6666666666666666,
                    0,
                    0.8333333333333334,
                    0.6,
                    "LB_VENDEDOR",
                    formataTexto(MensagensPDV.getDescricao("LB_VENDEDOR"), 0, " ", 8)+doispontos));

            // 17   #(1)
            layout.incluiComponentes(new ComponenteLayoutCampo(
                    0.6666666666666666,
                    0.6666666666666666,
                    0.8333333333333334,
                    2.6666666666666665,
                    "VENDEDOR_PEDIDO",
                    "VENDEDOR_PEDIDO"));

            // 6   CLIENTE
            layout.incluiComponentes(new ComponenteLayoutTexto(
                    0.8333333333333334,
                    0,
                    1,
                    0.6,
                    "LB_CLIENTE",
                    formataTexto(MensagensPDV.getDescricao("PDV233"), 0, " ", 8)+doispontos));

            // 18   #(1)
            layout.incluiComponentes(new ComponenteLayoutCampo(
                    0.8333333333333334,
                    0.6666666666666666,
                    1,
                    2.6666666666666665,
                    "NOME_CLIENTE",
                    "NOME_CLIENTE"));

            // 7   CNPJ / CPF:
            layout.incluiComponentes(new ComponenteLayoutTexto(
                    1,
                    0,
                    1.1666666666666667,
                    0.6,
                    "LB_CGC_CLIENTE",
                    formataTexto(MensagensPDV.getDescricao("IMP72"), 0, ".", 8)+doispontos));

            // 19   #(1)
            layout.incluiComponentes(new ComponenteLayoutCampo(
                    1,
                    0.6666666666666666,
                    1.1666666666666667,
                    2.6666666666666665,
                    "CPF_CNPJ_CLIENTE",
                    "CPF_CNPJ_CLIENTE"));

            // 8   ENDEREÇO DE ENTREGA:
            layout.incluiComponentes(new ComponenteLayoutTexto(
                    1.5,
                    0.4666666666666667,
                    1.6666666666666667,
                    2.6666666666666665,
                    "LB_ENDERECO_CLIENTE",
                    MensagensPDV.getDescricao("ENDERECO_CLIENTE")));

            // 21   #(1)
            ComponenteLayoutComposto partesEnderecoCliente =  new ComponenteLayoutComposto(
                    0,
                    0,
                    0.16666666666666666,
                    2.6666666666666665,
                    "PARTES_ENDERECO_CLIENTE",
                    "PARTES_ENDERECO_CLIENTE",
                    new ComponenteLayoutCampo(
                            0,
                            0,
                            0.16666666666666666,
                            2.6666666666666665,
                            "PARTE_ENDERECO_CLIENTE",
                            "PARTE_ENDERECO_CLIENTE"));
            ComponenteLayoutArray enderecoCliente = new ComponenteLayoutArray(
                    1.6666666666666667,
                    0,
                    1.8333333333333333,
                    2.6666666666666665,
                    "ENDERECO_CLIENTE",
                    "ENDERECO_CLIENTE");

            // An array gets its per-row shape from the composite placed inside it. The array sets
            // where the block starts on the page, and the composite's coordinates are relative,
            // which is why they start at 0. Here each address part fills one full-width row.
            enderecoCliente.getComponentes().inclui(partesEnderecoCliente);
            layout.incluiComponentes(enderecoCliente);

            // 9   separador
            layout.incluiComponentes(new ComponenteLayoutTexto(
                    2,
                    0,
                    2.1666666666666665,
                    2.6666666666666665,
                    "LB_SEP1",
                    separador));

            // 10   REC
            layout.incluiComponentes(new ComponenteLayoutTexto(
                    2.1666666666666665,
                    0,
                    2.3333333333333335,
                    0.8,
                    "LB_REC",
                    MensagensPDV.getDescricao("IMP07")));

            // 11   RSIF
            layout.incluiComponentes(new ComponenteLayoutTexto(
                    2.1666666666666665,
                    0.8666666666666667,
                    2.3333333333333335,
                    2.6666666666666665,
                    "LB_RSIF",
                    "("+MensagensPDV.getDescricao("IMP73")+")"));

            // 20   #(1)
            ComponenteLayoutComposto genericos1 =  new ComponenteLayoutComposto(
                    0,
                    0,
                    0.16666666666666666,
                    2.6666666666666665,
                    "DADOS_GENERICOS",
                    "DADOS_GENERICOS",
                    new ComponenteLayoutCampo(
                    		0,
                    		0,
                    		0.16666666666666666,
                    		1.3333333333333333,
                            "GENERICO_1",
                            "GENERICO_1"));
            // A second unit field on the same composite row puts two values on one line of the
            // array.
            genericos1.incluiCamposUnitarios(new ComponenteLayoutCampo(
                    		0,
                    		1.3333333333333333,
                    		0.16666666666666666,
                            2.6666666666666665,
                            "GENERICO_2",
                            "GENERICO_2"));
            ComponenteLayoutArray vetGenPaginavel = new ComponenteLayoutArray(
                    2.3333333333333335,
                    0,
                    2.5,
                    2.6666666666666665,
                    "VET_GEN_PAGINAVEL",
                    "VET_GEN_PAGINAVEL");

            // The array must receive its composite before it is added to the layout, so the layout
            // holds a fully formed paginated block. Each row splits into GENERICO_1 on the left,
            // up to 1.33 in, and GENERICO_2 from there to 2.67 in.
            vetGenPaginavel.getComponentes().inclui(genericos1);
            layout.incluiComponentes(vetGenPaginavel);

            // 15   TOTAL
            layout.incluiComponentes(new ComponenteLayoutTexto(
                    2.5,
                    0,
                    2.6666666666666665,
                    0.6666666666666666,
                    "LB_TOTAL",
                    MensagensPDV.getDescricao("IMP04")));

            // 16   #(1)
            layout.incluiComponentes(new ComponenteLayoutCampo(
                    2.5,
                    1.3333333333333333,
                    2.6666666666666665,
                    2.6666666666666665,
                    "VAL_TOTAL",
                    "VAL_TOTAL"));

            // The closing separator sits on the row just below the total, from 2.667 to 2.833 in,
            // which is slightly past the 3-inch height with rounding.
            layout.incluiComponentes(new ComponenteLayoutTexto(
                    2.6666666666666665,
                    0,
                    2.8333333333333335,
                    2.6666666666666665,
                    "LB_SEP2",
                    separador));

        } catch (ExcecaoP2k e) {
            e.printStackTrace();
            throw new Error("Erro na inicialização do layout");
        }

        return layout;
    }

    /**
     * Comprovante de Venda do Serviço de Recarga Pré-Pago
     */
    private Layout criaLayout23() {
    	Layout layout = null;
    	try {
    		ComponenteLayoutTexto componente;

	    	// 1. TITULO_COMPROVANTE
			String labelTitulo1 = formataTexto(MensagensPDV.getDescricao("PDV532").toUpperCase(), 1, " ", 38);
			componente = new ComponenteLayoutTexto(0.16666666666666666, 0, 0.5, 2.533333333333333, "TITULO_COMPROVANTE", labelTitulo1);
			// The constructor takes the title component as its root. The page is 3 by 5 inches
			// with a 0.1 grid, the same setup as the other layouts here.
			layout = new Layout(componente, "018");
			layout.setAltura(3);
			layout.setLargura(5);
			layout.setDescricao("COMPROVANTE DE SERVICO DE RECARGA PRE-PAGO");
			layout.setUnidade(new Constante("POL", "Polegadas"));
			layout.setGrid(true);
			layout.setEspacamentoGrid(0.1);
			layout.setEspacamentoRegua(1);
			layout.setShowPos(true);
			layout.setSnapToGrid(true);

			// 2. TITULO_PAGAMENTO
			String labelTitulo2 = formataTexto(MensagensPDV.getDescricao("PDV533").toUpperCase(), 1, " ", 38);
			layout.incluiComponentes(new ComponenteLayoutTexto(0.3333333333333333, 0, 0.6666666666666666, 2.533333333333333, "TITULO_PAGAMENTO", labelTitulo2));

		    // 3. LB_DATA
			layout.incluiComponentes(new ComponenteLayoutTexto(0.8333333333333334, 0, 1, 0.3333333333333333, "LB_DATA", MensagensPDV.getDescricao("IMP26").toUpperCase()+":"));

		    // 4. DT_EMISSAO
			layout.incluiComponentes(new ComponenteLayoutCampo(0.8333333333333334, 0.4, 1, 1.1333333333333333, "DT_EMISSAO", "DT_EMISSAO"));

		    // 5. LB_HORA
			layout.incluiComponentes(new ComponenteLayoutTexto(0.8333333333333334, 1.6, 1, 1.9333333333333333, "LB_HORA", MensagensPDV.getDescricao("IMP34").toUpperCase()+":"));

		    // 6. HR_EMISSAO
			layout.incluiComponentes(new ComponenteLayoutCampo(0.8333333333333334, 2, 1, 2.533333333333333, "HR_EMISSAO", "HR_EMISSAO"));

		    // 7. CONTA
			ComponenteLayoutComposto mcomp = new ComponenteLayoutComposto(0, 0, 0.16666666666666666, 2.533333333333333, "CONTA", "CONTA", 
				new ComponenteLayoutTexto(0, 0, 0.16666666666666666, 1.1333333333333333, "LB_TOTAL_CONTA", MensagensPDV.getDescricao("ENOP41").toUpperCase()));
			// Each row of an account shows a label on the left and VALOR_CONTA from 1.53 in to the
			// right edge.
			mcomp.incluiCamposUnitarios(new ComponenteLayoutCampo(0, 1.5333333333333334, 0.16666666666666666, 2.533333333333333, "VALOR_CONTA", "VALOR_CONTA"));

			ComponenteLayoutArray aarray = new ComponenteLayoutArray(1.1666666666666667, 0, 1.3333333333333333, 2.533333333333333, "CONTAS", "CONTAS");
			aarray.getComponentes().inclui(mcomp);
			layout.incluiComponentes(aarray);

		    // 8. PAGAMENTOS
			mcomp = new ComponenteLayoutComposto(0, 0, 0.16666666666666666, 2.533333333333333, "PAGAMENTO", "PAGAMENTO", 
					new ComponenteLayoutCampo(0, 0, 0.16666666666666666, 1.4666666666666666, "FORMA_PAGTO", "FORMA_PAGTO"));
			mcomp.incluiCamposUnitarios(new ComponenteLayoutCampo(0, 1.5333333333333334, 0.16666666666666666, 2.533333333333333, "VALOR_PAGTO", "VALOR_PAGTO"));

			// The payments array starts at 1.333 in, exactly where the accounts array ends (1.167
			// + 1/6). The two blocks are stacked by their fixed start rows.
			aarray = new ComponenteLayoutArray(1.3333333333333333, 0, 1.5, 2.533333333333333, "PAGAMENTOS", "PAGAMENTOS");
			aarray.getComponentes().inclui(mcomp);
			layout.incluiComponentes(aarray);

		    // 9. LB_TROCO
			layout.incluiComponentes(new ComponenteLayoutTexto(1.5, 0, 1.6666666666666667, 1.4666666666666666, "LB_TROCO", MensagensPDV.getDescricao("ENOP13").toUpperCase()));

		    // 10. VAL_TROCO
			layout.incluiComponentes(new ComponenteLayoutCampo(1.5, 1.5333333333333334, 1.6666666666666667, 2.533333333333333, "VAL_TROCO", "VAL_TROCO"));
		} catch (ExcecaoP2k e) {
		e.printStackTrace();
		throw new Error("Erro na inicialização do layout"); //$NON-NLS-1$
		}

		return layout;
    }

    /**
     * Cupom Personalizado de Campanha Publicitária para Impressora Térmica
     */
    private Layout criaLayoutCupomCampanha() {
    	Layout layout = null;

		try {
	        String doispontos = ":";
	        int tamanho = 23;
	        int alinhamento = 0;

			// generico
	        ComponenteLayoutComposto linhas = new ComponenteLayoutComposto(
						0,
						0,
						0.125,
			            2.533333333333333,
						"DADOS_GENERICOS",
						"DADOS_GENERICOS",
			            new ComponenteLayoutCampo(
								0,
								0,
								0.125,
								2.533333333333333,
								"GENERICO_1",
								"GENERICO_1"));
			ComponenteLayoutArray linhasArray = new ComponenteLayoutArray(
					0,
					0,
					0.125,
					2.533333333333333,
					"VET_GEN_PAGINAVEL",
					"VET_GEN_PAGINAVEL");
			linhasArray.getComponentes().inclui(linhas);

		    // The array itself is the root component. The layout type comes from TiposLayout and
		    // is not a literal code.
		    layout = new Layout(linhasArray, TiposLayout.getDescricao("LAYOUT_CUPOM_CAMPANHA"));
		    layout.setAltura(3);
		    layout.setLargura(5);
		    layout.setDescricao("CUPOM DE CAMPANHA");
		    layout.setUnidade(new Constante("POL", "Polegadas"));
			layout.setGrid(true);
			layout.setEspacamentoGrid(0.1);
			layout.setEspacamentoRegua(1);
			layout.setShowPos(true);
			layout.setSnapToGrid(true);
		} catch (ExcecaoP2k e) {
		e.printStackTrace();
		throw new Error("Erro na inicialização do layout"); //$NON-NLS-1$
		}

		return layout;
    }

	/**
	 * Cria um Layout de Pagamento Crediario
	 */
	private Layout criaLayoutPagamentoCrediario()
	{
		Layout layout = null;
		String doispontos = ":";
		int tamanho = 23;
		int alinhamento = 0;

		try
		{
			// CRIA CAMPO LOJA
			ComponenteLayoutCampo mcomp = new ComponenteLayoutCampo(0, 0, 0.3333333333333333, 2.533333333333333, "LOJA", "LOJA");
			layout = new Layout(mcomp, TiposLayout.getDescricao("LAYOUT_COMP_PGMT_CREDIARIO"));
			layout.setAltura(3);
			layout.setLargura(5);
			layout.setDescricao("PAGAMENTO DE CREDIARIO");
			layout.setUnidade(new Constante("POL", "Polegadas"));
			layout.setGrid(true);
			layout.setEspacamentoGrid(0.1);
			layout.setEspacamentoRegua(1);
			layout.setShowPos(true);
			layout.setSnapToGrid(true);

			// Titulo Comprovante
			String labelTitulo = formataTexto(MensagensPDV.getDescricao("IMP92"), 1, " ", 38);
			layout.incluiComponentes(new ComponenteLayoutTexto(0.16666666666666666, 0, 0.3333333333333333, 2.533333333333333, "TITULO_COMPROVANTE", labelTitulo));

			// DATA - HORA	
			layout.incluiComponentes(new ComponenteLayoutTexto(0.3333333333333333, 0, 0.5, 0.3333333333333333, "LB_DATA", MensagensPDV.getDescricao("IMP29")+":"));
			layout.incluiComponentes(new ComponenteLayoutCampo(0.3333333333333333, 0.3333333333333333, 0.5, 1.1333333333333333, "DT_EMISSAO", "DT_EMISSAO"));
			layout.incluiComponentes(new ComponenteLayoutTexto(0.3333333333333333, 1.6, 0.5, 1.9333333333333333, "LB_HORA", MensagensPDV.getDescricao("IMP34")+":"));
			layout.incluiComponentes(new ComponenteLayoutCampo(0.3333333333333333, 2, 0.5, 2.6666666666666665, "HR_EMISSAO", "HR_EMISSAO"));

			// TIPO DOCUMENTO/ NUM DOCUMENTO	
			layout.incluiComponentes(new ComponenteLayoutCampo(0.5, 0, 0.6666666666666666, 0.6, "TIPO_DOCUMENTO", "TIPO_DOCUMENTO"));
			layout.incluiComponentes(new ComponenteLayoutCampo(0.5, 0.6, 0.6666666666666666, 2.6666666666666665, "NUM_DOCUMENTO", "NUM_DOCUMENTO"));	

			// NSU / PDV
			layout.incluiComponentes(new ComponenteLayoutTexto(0.6666666666666666, 0, 0.8333333333333334, 0.3333333333333333, "LB_NSU", MensagensPDV.getDescricao("PDV234")+":"));
			layout.incluiComponentes(new ComponenteLayoutCampo(0.6666666666666666, 0.3333333333333333, 0.8333333333333334, 1.1333333333333333, "NSU", "NSU"));
			layout.incluiComponentes(new ComponenteLayoutTexto(0.6666666666666666, 2, 0.8333333333333334, 2.2666666666666666, "LB_PDV", MensagensPDV.getDescricao("PDV189")+":"));
			layout.incluiComponentes(new ComponenteLayoutCampo(0.6666666666666666, 2.4, 0.8333333333333334, 2.6666666666666665, "NUM_PDV", "NUM_PDV"));

			// DATA DE VENCIMENTO
			String vencimento = formataTexto(MensagensPDV.getDescricao("IMP57"), 0, ".", tamanho);
			// The right edge here is 160, unlike the other labels, which end near 1.6 in.
			layout.incluiComponentes(new ComponenteLayoutTexto(1, 0, 1.1666666666666667, 160, "LB_DT_VENCIMENTO", vencimento + ":"));
			layout.incluiComponentes(new ComponenteLayoutCampo(1, 1.8666666666666667, 1.1666666666666667, 2.6666666666666665, "DT_VENCIMENTO", "DT_VENCIMENTO"));

			// DATA DO PAGAMENTO
			String pagto = formataTexto(MensagensPDV.getDescricao("IMP90"), 0, ".", tamanho);
			layout.incluiComponentes(new ComponenteLayoutTexto(1.1666666666666667, 0, 1.3333333333333333, 1.6, "LB_DT_PAGT", pagto + ":"));
			layout.incluiComponentes(new ComponenteLayoutCampo(1.1666666666666667, 1.8666666666666667, 1.3333333333333333, 2.6666666666666665, "DT_MOV", "DT_MOV"));

			// VALOR DA PARCELA
			String parcela = formataTexto(MensagensPDV.getDescricao("IMP89"), 0, ".", tamanho);
			layout.incluiComponentes(new ComponenteLayoutTexto(1.5, 0, 1.6666666666666667, 1.6, "LB_VR_PARCELA", parcela + ":"));
			layout.incluiComponentes(new ComponenteLayoutCampo(1.5, 1.6, 1.6666666666666667, 2.6666666666666665, "VR_DEBITO", "VR_DEBITO"));

			// ENCARGOS
			String encargos = formataTexto(MensagensPDV.getDescricao("IMP43"), 0, ".", 20);
			layout.incluiComponentes(new ComponenteLayoutTexto(1.6666666666666667, 0, 1.8333333333333333, 1.6, "LB_ENCARGOS", encargos + "(+)" + ":"));
			layout.incluiComponentes(new ComponenteLayoutCampo(1.6666666666666667, 1.6, 1.8333333333333333, 2.6666666666666665, "VR_ENCARGO", "VR_ENCARGO"));

			// VALOR PAGO
			String valorPago = formataTexto(MensagensPDV.getDescricao("IMP62"), 0, ".", 20);
			layout.incluiComponentes(new ComponenteLayoutTexto(1.8333333333333333, 0, 2, 1.6, "LB_VR_PAGO", valorPago + "(=)" + ":"));
			layout.incluiComponentes(new ComponenteLayoutCampo(1.8333333333333333, 1.6, 2, 2.6666666666666665, "VR_PAGO", "VR_PAGO"));

			// ====================== PAGAMENTOS ==========================	
			// CRIA UM ARRAY FORMA DE PAGAMENTO
			ComponenteLayoutComposto pagamento = new ComponenteLayoutComposto(
					0,
					0,
					0.16666666666666666,
					2.533333333333333,
					"PAGAMENTO",
					"PAGAMENTO",
					new ComponenteLayoutCampo(
							0,
							0,
							0.16666666666666666,
							1.4666666666666666,
							"FORMA_PAGTO",
							"FORMA_PAGTO"));
			pagamento.incluiCamposUnitarios(new ComponenteLayoutCampo(
					0,
					1.5333333333333334,
					0.16666666666666666,
					2.6666666666666665,
					"VALOR_PAGTO",
					"VALOR_PAGTO"));
			// The payments array starts at 2.167 in, leaving one blank row after VR_PAGO, which
			// ends at 2.0. Change follows at 2.333, right after the first payment row. This
			// assumes one printed payment line, or that rows grow on pagination.
			ComponenteLayoutArray pagamentos = new ComponenteLayoutArray(
					2.1666666666666665,
					0,
					2.3333333333333335,
					2.533333333333333,
					"PAGAMENTOS",
					"PAGAMENTOS");
			pagamentos.getComponentes().inclui(pagamento);
			layout.incluiComponentes(pagamentos);

			// TROCO
			String troco = formataTexto(MensagensPDV.getDescricao("PDV240"), 0, ".", tamanho);
			layout.incluiComponentes(new ComponenteLayoutTexto(2.3333333333333335, 0, 2.5, 1.5333333333333334, "LB_TROCO", troco + ":"));
			layout.incluiComponentes(new ComponenteLayoutCampo(2.3333333333333335, 1.5333333333333334, 2.5, 2.6666666666666665, "VAL_TROCO", "VAL_TROCO"));

		}
		catch (ExcecaoP2k e)
		{
			e.printStackTrace();
			throw new Error("Erro na inicialização do layout");
		}

		return layout;
	}

	/**
	 * Builds a fixed 3 x 5 inch layout whose components all share one row band, from 1/6 to 1/3,
	 * with horizontal positions in 1/15 steps.
	 */
	private Layout criaLayoutAutenticacaoDocumentos()
	{
		Layout layout = null;
	    final String SEPARADOR = "/";
	    final String ESPACO = " ";
	    final String HIFEM = "-";
		
		try
		{
			// Every fraction has a double operand so that integer division cannot collapse it to
			// 0, for example 1/6 giving 0 instead of 0.1667.
			layout = new Layout( new ComponenteLayoutTexto(1/6.0, (1/15.0), (1/3.0), (1/15.0), "LB_LJ", ESPACO), 
									TiposLayout.getDescricao("LAYOUT_AUTENTIC_DOCUMENTOS"));
			
			layout.setAltura(3.0);
			layout.setLargura(5.0);
			layout.setDescricao("AUTENTICACAO DE DOCUMENTOS");
			layout.setUnidade(new Constante("POL", "Polegadas"));
			layout.setGrid(true);
			layout.setEspacamentoGrid(0.1);
			layout.setEspacamentoRegua(1);
			layout.setShowPos(true);
			layout.setSnapToGrid(true);
			
			layout.incluiComponentes(new ComponenteLayoutCampo(1/6.0, (2/15.0), (1/3.0), (1/3.0), 
										"NUM_LOJA", "NUM_LOJA") );
		    // Separators start and end on the same 1/15 column, so each takes the width of its
		    // single character only.
		    layout.incluiComponentes(new ComponenteLayoutTexto(1/6.0, (6/15.0), (1/3.0), (6/15.0), "LB_SEPARADOR1", SEPARADOR));
		    layout.incluiComponentes(new ComponenteLayoutCampo(1/6.0, (7/15.0), (1/3.0), (9/15.0), 
		    							"NUM_PDV", "NUM_PDV") );
		    layout.incluiComponentes(new ComponenteLayoutTexto(1/6.0, (10/15.0), (1/3.0), (10/15.0), "LB_SEPARADOR2", SEPARADOR));
		    layout.incluiComponentes(new ComponenteLayoutCampo(1/6.0, (11/15.0), (1/3.0), (16/15.0), 
		    							"OPER", "OPER") );
		    layout.incluiComponentes(new ComponenteLayoutTexto(1/6.0, (17/15.0), (1/3.0), (17/15.0), "LB_SEPARADOR3", ESPACO));
		    layout.incluiComponentes(new ComponenteLayoutCampo(1/6.0, (18/15.0), (1/3.0), (25/15.0), 
		    							"DATA", "DATA") );
		    layout.incluiComponentes(new ComponenteLayoutTexto(1/6.0, (26/15.0), (1/3.0), (26/15.0), "LB_SEPARADOR4", HIFEM));
		    layout.incluiComponentes(new ComponenteLayoutCampo(1/6.0, (27/15.0), (1/3.0), (30/15.0), 
						"HORA", "HORA") );
		    layout.incluiComponentes(new ComponenteLayoutTexto(1/6.0, (31/15.0), (1/3.0), (31/15.0), "SEPARADOR5", ESPACO));
		    layout.incluiComponentes(new ComponenteLayoutCampo(1/6.0, (32/15.0), (1/3.0), (40/15.0), 
						"VR_PAGO", "VR_PAGO") );

		    // The second band, from 1/3 to 1/2, holds the coupon label and number below the
		    // authentication line.
		    layout.incluiComponentes(new ComponenteLayoutTexto(1/3.0, (2/15.0), (1/2.0), (6/15.0), 
										"LB_CUPOM", Mensagens.getDescricao("INST002") ) );
		    layout.incluiComponentes(new ComponenteLayoutCampo(1/3.0, (8/15.0), (1/2.0), (12/15.0), 
							"NUM_CUPOM", "NUM_CUPOM") );

		} 
		catch (ExcecaoP2k e) 
		{
			// The new Error carries no cause, so the stack trace is printed here first or the
			// original failure would be lost.
			e.printStackTrace();
			throw new Error("Erro na inicialização do layout");
		}
	    
		return layout;
	}

	/**
	 * Builds the gift-voucher payment receipt. Bands run down the page in 1/6 steps, and most
	 * right edges end at 40/15, about 2.67.
	 */
	private Layout criaLayoutPagamentoValePresente()
	{
		Layout layout = null;
		final String doispontos = ":";

		final int tamanho = 23;
		final int alinhamento = 0;
		
		try
	    {
	        ComponenteLayoutCampo campoLoja = new ComponenteLayoutCampo(0, 0, (1/3.0), 38/15.0, "LOJA", "LOJA");
			layout = new Layout(campoLoja, TiposLayout.getDescricao("LAYOUT_COMP_PGMT_VALE"));
			layout.setAltura(3.0);
			layout.setLargura(5.0);
			layout.setDescricao("PAGAMENTO DE VALE PRESENTE"); 
			layout.setUnidade(new Constante("POL", "Polegadas"));
			layout.setGrid(true);
			layout.setEspacamentoGrid(0.1);
			layout.setEspacamentoRegua(1);
			layout.setShowPos(true);
			layout.setSnapToGrid(true);
			
	        // The width is tamanho+15 = 38 characters, which matches the 38/15 right edge of the
	        // title box.
	        String labelTitulo = formataTexto(MensagensPDV.getDescricao("IMP93"), 1, " ", tamanho+15); 
	        layout.incluiComponentes(new ComponenteLayoutTexto(1/6.0, 0, (1/3.0), 38/15.0, "TITULO_COMPROVANTE", labelTitulo));
	        layout.incluiComponentes(new ComponenteLayoutTexto(1/3.0, 0.0, 0.5, (5/15.0), "LB_DATA", MensagensPDV.getDescricao("IMP29")+":"));
	        layout.incluiComponentes(new ComponenteLayoutCampo(1/3.0, (5/15.0), 0.5, (17/15.0), 
	                "DT_EMISSAO", "DT_EMISSAO") );
	        layout.incluiComponentes(new ComponenteLayoutTexto(1/3.0, (24/15.0), 0.5, (29/15.0), "LB_HORA",MensagensPDV.getDescricao("IMP34")+":"));
	        layout.incluiComponentes(new ComponenteLayoutCampo(1/3.0, (30/15.0), 0.5, (40/15.0), 
	                "HR_EMISSAO", "HR_EMISSAO") );
	        // 0.6 equals 9/15. The document type ends where the document number begins, so the two
	        // fields share the band with no gap.
	        layout.incluiComponentes(new ComponenteLayoutCampo(0.5, 0.0, (2/3.0), (0.6), 
	                "TIPO_DOCUMENTO", "TIPO_DOCUMENTO") );
	        layout.incluiComponentes(new ComponenteLayoutCampo(0.5, (0.6), (2/3.0), (40/15.0), 
	                "NUM_DOCUMENTO", "NUM_DOCUMENTO") );
	        layout.incluiComponentes(new ComponenteLayoutTexto((2/3.0), 0.0, (5/6.0), (5/15.0), "LB_NSU",MensagensPDV.getDescricao("PDV234")+":"));
	        layout.incluiComponentes(new ComponenteLayoutCampo((2/3.0), (5/15.0), (5/6.0), (17/15.0), 
	                "NSU", "NSU") );
	        layout.incluiComponentes(new ComponenteLayoutTexto((2/3.0), 30.0/15.0, (5/6.0), (34.0/15.0), "LB_PDV",MensagensPDV.getDescricao("PDV189")+":"));
	        layout.incluiComponentes(new ComponenteLayoutCampo((2/3.0), (36/15.0), (5/6.0), (40/15.0), 
	                "NUM_PDV", "NUM_PDV") );
	        // Labels are padded with dots to 23 characters so the values line up. The label box
	        // ends at 24/15, just before the value column.
	        String pagto = formataTexto(MensagensPDV.getDescricao("IMP90"),0,".",tamanho);
	        layout.incluiComponentes(new ComponenteLayoutTexto(1.0, 0.0, (7/6.0), (24/15.0), "LB_DT_PAGT",pagto+":"  ));
	        layout.incluiComponentes(new ComponenteLayoutCampo(1.0, (28/15.0), (7/6.0), (40/15.0),
	                "DT_MOV", "DT_MOV")  );
	        String parcela = formataTexto(MensagensPDV.getDescricao("IMP94"),0,".",tamanho);
	        // The band from 1/3+1.0 to 1.5 sits directly below the payment-date band, from 1.0 to
	        // 7/6, with one 1/6 band left between them.
	        layout.incluiComponentes(new ComponenteLayoutTexto(1/3.0+1.0, 0.0, 1.5, (24/15.0), "LB_VR_VALE", parcela+":")  );
	        layout.incluiComponentes(new ComponenteLayoutCampo(1/3.0+1.0, (24/15.0), 1.5, (40/15.0),
	                "VR_DEBITO", "VR_DEBITO")  );

	        // Linha repetida para cada forma de pagamento
	        ComponenteLayoutComposto pagamento = new ComponenteLayoutComposto(0.0, 0.0, (1/6.0), (38/15.0), "PAGAMENTO", "PAGAMENTO",
	        					new ComponenteLayoutCampo(0.0, 0.0, (1/6.0), (22/15.0), 
	        					"FORMA_PAGTO", "FORMA_PAGTO"));
	        // The value column starts at 23/15, right after the payment-method column ends at
	        // 22/15.
	        pagamento.incluiCamposUnitarios(new ComponenteLayoutCampo(0.0, (23/15.0), (1/6.0), (40/15.0), 
	        					"VALOR_PAGTO", "VALOR_PAGTO"));

			// The array holds one composite row as a template, and that row repeats for each
			// payment. It starts at 5/3 and occupies the band just above the change line at 11/6.
			ComponenteLayoutArray pagamentos = new ComponenteLayoutArray((5/3.0), 0.0, (11/6.0), (38/15.0), 
								"PAGAMENTOS", "PAGAMENTOS");
			// Only one template is added. Adding more would change what is repeated.
			pagamentos.getComponentes().inclui(pagamento);
          	layout.incluiComponentes(pagamentos);

      		String troco = formataTexto(MensagensPDV.getDescricao("PDV240"),0,".",tamanho);
      		layout.incluiComponentes(new ComponenteLayoutTexto((11/6.0), 0, (12/6.0), (23/15.0), "LB_TROCO",troco+":"));
      		layout.incluiComponentes(new ComponenteLayoutCampo((11/6.0), (23/15.0), (12/6.0), (40/15.0),
      						"VAL_TROCO", "VAL_TROCO" )); 

	    }
	    catch (ExcecaoP2k e) 
	    {
	        // The Error drops the ExcecaoP2k cause, so the trace is printed before it is thrown.
	        e.printStackTrace();
	        throw new Error("Erro na inicialização do layout");
	    }
		
		return layout;
	}

	/*
	 * Builds print layout "024", the goods-return receipt, placing its text,
	 * field and array components on the page.
	 */
	private Layout criaLayout24() {
		Layout result = null;
		MensagensAV mensagensAV = new MensagensAV();
		try {
			String doispontos = ":";
			int tamanho = 8;
			int alinhamento = 0;
			String separador = "---------------------------------------";
			// The title component is also passed to the Layout constructor below, so it becomes
			// part of the layout before any other component is added.
			ComponenteLayoutTexto compTexto = new ComponenteLayoutTexto(
					0.0000000000000000, 0.06666666666666667,
					0.16666666666666666, 2.6666666666666665, "LB_DEV_MERC",
					mensagensAV.getMsg("LB_DEV_MERC", ""));
			// "024" is the code that identifies this layout.
			result = new Layout(compTexto, "024");
			result.setAltura(new Double(3.0000000000000000));
			result.setLargura(new Double(5.0000000000000000));
			result.setDescricao("COMPROVANTE DE DEVOLUCAO DE MERCADORIAS");
			// All coordinates below are read in this unit, inches ("POL").
			result.setUnidade(new Constante("POL", "Polegadas"));
			result.setGrid(true);
			// With snap-to-grid on, components dragged in an editor land on this 0.1 spacing. The
			// coded positions here use sixths and fifteenths, so they may not fall on it.
			result.setEspacamentoGrid(new Double(0.1000000000000000));
			result.setEspacamentoRegua(new Double(1.0000000000000000));
			result.setShowPos(true);
			result.setSnapToGrid(true);

			// The header is laid out as label/field pairs in two columns. The first column is a
			// label ending at 0.6 and a field from 0.6 to 1.5333. The second column is a label
			// from 1.6 to 1.8667 and a field from 1.9333 to 2.6667.
			result
					.incluiComponentes(new ComponenteLayoutTexto(
							0.3333333333333333, 0.0000000000000000,
							0.5000000000000000, 0.6,
							"LB_VALIDADE", mensagensAV.getMsg("LB_VALIDADE", "")));
			result
					.incluiComponentes(new ComponenteLayoutCampo(
							0.3333333333333333, 0.6,
							0.5000000000000000, 1.5333333333333334,
							"DATA_PEDIDO", "DATA_PEDIDO"));
			result.incluiComponentes(new ComponenteLayoutTexto(
					0.3333333333333333, 1.6, 0.5000000000000000,
					1.8666666666666667, "LB_HORA", mensagensAV.getMsg("LB_HORA", "")));
			result
					.incluiComponentes(new ComponenteLayoutCampo(
							0.3333333333333333, 1.9333333333333333,
							0.5000000000000000, 2.6666666666666665,
							"HORA_PEDIDO", "HORA_PEDIDO"));
			result.incluiComponentes(new ComponenteLayoutTexto(
					0.5000000000000000, 0.0000000000000000, 0.6666666666666666,
					0.6, "LB_RDM", mensagensAV.getMsg("LB_RDM", "")));
			result
					.incluiComponentes(new ComponenteLayoutCampo(
							0.5000000000000000, 0.6,
							0.6666666666666666, 1.5333333333333334,
							"NUMERO_PEDIDO", "NUMERO_PEDIDO"));
			result.incluiComponentes(new ComponenteLayoutTexto(
					0.5000000000000000, 1.6, 0.6666666666666666,
					1.8666666666666667, "LB_MAC", mensagensAV.getMsg("LB_MAC", "")));
			result.incluiComponentes(new ComponenteLayoutCampo(
					0.5000000000000000, 1.9333333333333333, 0.6666666666666666,
					2.6666666666666665, "NUM_MAC", "NUM_MAC"));
			result.incluiComponentes(new ComponenteLayoutTexto(
					0.6666666666666666, 0.0000000000000000, 0.8333333333333334,
					0.6, "LB_CUPOM", mensagensAV.getMsg("LB_CUPOM", "")));
			result
					.incluiComponentes(new ComponenteLayoutCampo(
							0.6666666666666666, 0.6,
							0.8333333333333334, 1.5333333333333334,
							"NUM_CUPOM", "NUM_CUPOM"));
			result.incluiComponentes(new ComponenteLayoutTexto(
					0.6666666666666666, 1.6, 0.8333333333333334,
					1.8666666666666667, "LB_LOJA", mensagensAV.getMsg("LB_LOJA", "")));
			result
					.incluiComponentes(new ComponenteLayoutCampo(
							0.6666666666666666, 1.9333333333333333,
							0.8333333333333334, 2.6666666666666665, "NUM_LOJA",
							"NUM_LOJA"));
			result.incluiComponentes(new ComponenteLayoutTexto(
					0.8333333333333334, 0.0000000000000000, 1.0000000000000000,
					0.6, "LB_CLIENTE", mensagensAV.getMsg("LB_CLIENTE", "")));
			result.incluiComponentes(new ComponenteLayoutCampo(
					0.8333333333333334, 0.6,
					1.0000000000000000, 1.5333333333333334,
					"CPF_CNPJ_CLIENTE", "CPF_CNPJ_CLIENTE"));
			result.incluiComponentes(new ComponenteLayoutTexto(
					0.8333333333333334, 1.6, 1.0000000000000000,
					1.8666666666666667, "LB_ECF", mensagensAV.getMsg("LB_ECF", "")));
			result
					.incluiComponentes(new ComponenteLayoutCampo(
							0.8333333333333334, 1.9333333333333333,
							1.0000000000000000, 2.6666666666666665, "NUM_PDV",
							"NUM_PDV"));
			result.incluiComponentes(new ComponenteLayoutTexto(
					1.0000000000000000, 0.0000000000000000, 1.1666666666666667,
					0.6, "LB_NOME", mensagensAV.getMsg("LB_NOME", "")));
			result
					.incluiComponentes(new ComponenteLayoutCampo(
							1.0000000000000000, 0.6,
							1.1666666666666667, 2.6666666666666665,
							"NOME_CLIENTE", "NOME_CLIENTE"));
			result.incluiComponentes(new ComponenteLayoutTexto(
					1.1666666666666667, 0.3333333333333333, 1.3333333333333333,
					2.6666666666666665, "LB_DADOS_CUPOM_ORIG", mensagensAV.getMsg("LB_DADOS_CUPOM_ORIG", "")));
			// Labels in the original-sale block end at 0.7333 instead of 0.6, so their fields
			// start at 0.7333.
			result
					.incluiComponentes(new ComponenteLayoutTexto(
							1.3333333333333333, 0.0000000000000000,
							1.5000000000000000, 0.7333333333333333,
							"LB_NUMERO_CUPOM", mensagensAV.getMsg("LB_NUMERO_CUPOM", "")));
			result
					.incluiComponentes(new ComponenteLayoutCampo(
							1.3333333333333333, 0.7333333333333333,
							1.5000000000000000, 1.5333333333333334,
							"NUM_CUPOM_ORIG", "NUM_CUPOM_ORIG"));
			result.incluiComponentes(new ComponenteLayoutTexto(
					1.3333333333333333, 1.6, 1.5000000000000000,
					1.8666666666666667, "LB_PDV", mensagensAV.getMsg("LB_PDV", "")));
			result.incluiComponentes(new ComponenteLayoutCampo(
					1.3333333333333333, 1.9333333333333333,
					1.5000000000000000, 2.6666666666666665, "NUM_PDV_ORIG",
					"NUM_PDV_ORIG"));
			result
					.incluiComponentes(new ComponenteLayoutTexto(
							1.5000000000000000, 0.0000000000000000,
							1.6666666666666667, 0.7333333333333333,
							"LB_DATA_VENDA", mensagensAV.getMsg("LB_DATA_VENDA", "")));
			result
					.incluiComponentes(new ComponenteLayoutCampo(
							1.5000000000000000, 0.7333333333333333,
							1.6666666666666667, 1.5333333333333334,
							"DATA_VENDA", "DATA_VENDA"));
			result.incluiComponentes(new ComponenteLayoutTexto(
					1.5000000000000000, 1.6, 1.6666666666666667,
					1.8666666666666667, "LB_NSU", mensagensAV.getMsg("LB_NSU", "")));
			result
					.incluiComponentes(new ComponenteLayoutCampo(
							1.5000000000000000, 1.9333333333333333,
							1.6666666666666667, 2.6666666666666665, "NSU_PDV",
							"NSU_PDV"));
			// These two rows of column headings match the field columns of the MERCADORIA record
			// below. The first row is description, unit value and quantity. The second is code,
			// discount and total. Keep the column edges (1.1333, 1.2, 1.8, 1.8667) equal in both
			// places when changing either.
			result.incluiComponentes(new ComponenteLayoutTexto(
					1.8333333333333333, 0.0000000000000000, 2.0000000000000000,
					1.1333333333333333, "LB_DESCRICAO", mensagensAV.getMsg("LB_DESCRICAO", "")));
			result.incluiComponentes(new ComponenteLayoutTexto(
					1.8333333333333333, 1.2000000000000000, 2.0000000000000000,
					1.8000000000000000, "LB_VAL_UNIT", mensagensAV.getMsg("LB_VAL_UNIT", "")));
			result.incluiComponentes(new ComponenteLayoutTexto(
					1.8333333333333333, 1.8666666666666667, 2.0000000000000000,
					2.6666666666666665, "LB_QTDE", mensagensAV.getMsg("LB_QTDE", "")));
			result.incluiComponentes(new ComponenteLayoutTexto(
					2.0000000000000000, 0.0000000000000000, 2.1666666666666665,
					1.1333333333333333, "LB_CODIGO", mensagensAV.getMsg("LB_CODIGO", "")));
			result.incluiComponentes(new ComponenteLayoutTexto(
					2.0000000000000000, 1.2000000000000000, 2.1666666666666665,
					1.8000000000000000, "LB_DESCONTO", mensagensAV.getMsg("LB_DESCONTO", "")));
			result.incluiComponentes(new ComponenteLayoutTexto(
					2.0000000000000000, 1.8666666666666667, 2.1666666666666665,
					2.6666666666666665, "LB_VALOR_TOT", mensagensAV.getMsg("LB_VALOR_TOT", "")));
			result.incluiComponentes(new ComponenteLayoutTexto(
					2.1666666666666665, 0.0000000000000000, 2.3333333333333335,
					2.6666666666666665, "SEPARADOR", "====================================="));
			// Template for one returned item. Its coordinates start at 0, apparently relative to
			// each repetition rather than to the page. Each item takes two rows of 1/6:
			// description, unit value and quantity first, then code, discount and total.
			final ComponenteLayoutComposto registro = new ComponenteLayoutComposto(
					0.0000000000000000,
					0.0000000000000000,
					0.16666666666666666,
					2.6666666666666665,
					"MERCADORIA",
					"MERCADORIA",
					new ComponenteLayoutCampo(0.0000000000000000,
							0.0000000000000000, 0.16666666666666666,
							1.1333333333333333, "DESCRICAO", "DESCRICAO"));
					// The field passed to the constructor (DESCRICAO) is the first unit field. The
					// others are added here in reading order.
					registro.incluiCamposUnitarios(new ComponenteLayoutCampo(
							0.0000000000000000, 1.2000000000000000,
							0.16666666666666666, 1.8000000000000000,
							"VALOR_UNITARIO", "VALOR_UNITARIO"));
					registro.incluiCamposUnitarios(new ComponenteLayoutCampo(
							0.0000000000000000, 1.8666666666666667,
							0.16666666666666666, 2.6666666666666665, "QTDE",
							"QTDE"));
					registro.incluiCamposUnitarios(new ComponenteLayoutCampo(
							0.16666666666666666, 0.0000000000000000,
							0.3333333333333333, 1.1333333333333333, "CODIGO",
							"CODIGO"));
					registro.incluiCamposUnitarios(new ComponenteLayoutCampo(
							0.16666666666666666, 1.2000000000000000,
							0.3333333333333333, 1.8000000000000000,
							"DESCONTO", "DESCONTO"));
					registro.incluiCamposUnitarios(new ComponenteLayoutCampo(
							0.16666666666666666, 1.8666666666666667,
							0.3333333333333333, 2.6666666666666665,
							"VALOR_TOTAL", "VALOR_TOTAL"));

			// The array spans 2.3333 to 2.6667, which is exactly the two 1/6 rows of the record
			// template. The field names of the template (DESCRICAO, QTDE, and so on) must match
			// the keys of the items in MERCADORIAS.
			final ComponenteLayoutArray registros = new ComponenteLayoutArray(
							2.3333333333333335, 0.0000000000000000,
							2.6666666666666665, 2.6666666666666665,
							"MERCADORIAS", "MERCADORIAS");
			// The record must be in the array before the array is added to the layout, so the
			// array already carries its template when it is included.
			registros.getComponentes().inclui(registro);
			result.incluiComponentes(registros);
			// Starts one blank row (1/6) below the end of the array at 2.6667.
			result
					.incluiComponentes(new ComponenteLayoutTexto(
							2.8333333333333335, 0.0000000000000000,
							3.0000000000000000, 1.3333333333333333,
							"LB_TOTAL_DEVOLUCAO", mensagensAV.getMsg("LB_TOTAL_DEVOLUCAO", "")));
			result
					.incluiComponentes(new ComponenteLayoutCampo(
							2.8333333333333335, 1.3333333333333333,
							3.0000000000000000, 2.6666666666666665,
							"TOTAL_PEDIDO", "TOTAL_PEDIDO"));
			result
					.incluiComponentes(new ComponenteLayoutTexto(
							3.1666666666666665, 0.06666666666666667,
							3.3333333333333335, 2.6666666666666665,
							"SEPARADOR_1",
							"___________________________________"));
			result
					.incluiComponentes(new ComponenteLayoutTexto(
							3.3333333333333335, 0.6000000000000000,
							3.5000000000000000, 2.6666666666666665,
							"LB_ASSIN_CLIENTE", mensagensAV.getMsg("LB_ASSIN_CLIENTE", "")));
			result
					.incluiComponentes(new ComponenteLayoutTexto(
							3.6666666666666665, 0.06666666666666667,
							3.8333333333333335, 2.6666666666666665,
							"SEPARADOR_2",
							"___________________________________"));
			result
					.incluiComponentes(new ComponenteLayoutTexto(
							3.8333333333333335, 0.4666666666666667,
							4.0000000000000000, 2.6666666666666665,
							"LB_ASSIN_ENCARREGADO", mensagensAV.getMsg("LB_ASSIN_ENCARREGADO", "")));
			// These footer labels come from MensagensPDV.getDescricao, unlike the other labels,
			// which come from MensagensAV.getMsg.
			result.incluiComponentes(new ComponenteLayoutTexto(
					4.166666666666667, 0.06666666666666667,
					4.333333333333333, 0.3333333333333333, "LABEL_NSU",
					MensagensPDV.getDescricao("LB_NSU")));
			result.incluiComponentes(new ComponenteLayoutCampo(
					4.166666666666667, 0.4000000000000000,
					4.333333333333333, 0.8000000000000000, "NSU", "NSU"));
			result.incluiComponentes(new ComponenteLayoutTexto(
					4.166666666666667, 0.8666666666666667,
					4.333333333333333, 1.1333333333333333, "LABEL_OPER",
					MensagensPDV.getDescricao("LB_OPER")));
			result.incluiComponentes(new ComponenteLayoutCampo(
					4.166666666666667, 1.2666666666666666,
					4.333333333333333, 1.7333333333333334, "OPER", "OPER"));
			result.incluiComponentes(new ComponenteLayoutTexto(
					4.166666666666667, 1.8000000000000000,
					4.333333333333333, 2.0000000000000000, "LABEL_AUT",
					MensagensPDV.getDescricao("LB_AUT")));
			result.incluiComponentes(new ComponenteLayoutCampo(
					4.166666666666667, 2.1333333333333333,
					4.333333333333333, 2.466666666666667, "AUT", "AUT"));

			return result;
		} catch (ExcecaoP2k e) {
			e.printStackTrace();
			throw new Error("Erro na inicialização do layout");
		}

	}

	/**
	 * Builds layout "25" in inches. Rows are counted in sixths, so 1/6 is one printed line, and
	 * columns in fifteenths. For example, 39/15 = 2.6 is the right edge used by full-width items,
	 * inside the width of 5.
	 */
	private Layout criaLayout25(){

		Layout 						layout   = null;
		ComponenteLayoutArray		array    = null;					
		ComponenteLayoutComposto	composto = null;					
		try{
			String doispontos = ":";
			final int tamanho      = 24;
			final int alinhamento = 0;

			// The header text comes first because the Layout constructor takes it; every other
			// component is added afterwards through incluiComponentes.
			ComponenteLayoutTexto texto2 = new ComponenteLayoutTexto( 0, (7.0/15.0),  (1.8/15.0), (39.0/15.0), "HEADER1", MensagensPDV.getDescricao("IMP97") );
			layout   = new Layout( texto2, "25" );			
			layout.setAltura(3);
			layout.setLargura(5);
			layout.setDescricao( MensagensPDV.getDescricao("IMP97") );
			layout.setUnidade( new Constante( "POL", "Polegadas" ) );

			layout.setGrid(true);
			layout.setEspacamentoGrid(0.1);
			layout.setEspacamentoRegua(1);
			layout.setShowPos(true);
			layout.setSnapToGrid(true);
		

			// Each row spans one line, from n/6 to (n+1)/6. The label always ends before its field
			// begins: here the label ends at 2/6 and DT_EMISSAO starts at 2/6, and LB_HORA ends at
			// 29/15 while HR_EMISSAO starts at 30/15.
			layout.incluiComponentes( new ComponenteLayoutTexto( ( 1.0/6.0),(0.0/15.0),(2.0/6.0),  (2.0/6.0),  "LB_DATA",  MensagensPDV.getDescricao("IMP29") 			+ doispontos ) );
			layout.incluiComponentes( new ComponenteLayoutCampo( ( 1.0/6.0),(2.0/6.0),(2.0/6.0),  (17.0/15.0), "DT_EMISSAO","DT_EMISSAO") );
			layout.incluiComponentes( new ComponenteLayoutTexto( ( 1.0/6.0),(24.0/15.0),(2.0/6.0),  (29.0/15.0), "LB_HORA",  MensagensPDV.getDescricao("IMP34") 			+ doispontos ) );
			layout.incluiComponentes( new ComponenteLayoutCampo( ( 1.0/6.0),(30.0/15.0),(2.0/6.0),   (39.0/15.0), "HR_EMISSAO","HR_EMISSAO") );

			layout.incluiComponentes( new ComponenteLayoutTexto( (2.0/6.0),(0.0/15.0), (3.0/6.0),(8.0/15.0),   "LB_CLIENTE_CPF", MensagensPDV.getDescricao("PDV233")	+ doispontos ) );
			layout.incluiComponentes( new ComponenteLayoutCampo( (2.0/6.0),(9.0/15.0), (3.0/6.0),(39.0/15.0), "NUM_CPFCGC","NUM_CPFCGC") );
			
			layout.incluiComponentes( new ComponenteLayoutTexto( (3.0/6.0),(0.0/15.0), (4.0/6.0),  (5.0/15.0),  "LB_CLIENTE_NOME",MensagensPDV.getDescricao("IMP64") 		+ doispontos ) );
			layout.incluiComponentes( new ComponenteLayoutCampo( (3.0/6.0),(6.0/15.0), (4.0/6.0),  (39.0/15.0), "NOME_CLIENTE","NOME_CLIENTE") );
			
			layout.incluiComponentes( new ComponenteLayoutTexto( (5.0/6.0),(0.0/15.0),  (6.0/6.0),  (8.0/15.0),  "LB_TITULO", MensagensPDV.getDescricao("IMP45") 			+ doispontos ) );
		    
			// Coordinates inside a composite start at 0 and stay within one line (0 to 1/6),
			// unlike the layout-level components, which use absolute rows. Its columns mirror the
			// totals below: the amount ends at 23/15 and the charge at 38/15.
			composto = new ComponenteLayoutComposto(0.0/15,0.0/15,1/6.0,39.0/15,"TITULO","TITULO",
					new ComponenteLayoutCampo(  0.0/15,0.0/15,1/6.0,(24/15.0),"NUM_TITULO","NUM_TITULO")); //titulo
			composto.incluiCamposUnitarios(
					new ComponenteLayoutCampo(  0/15.0,11/15.0,1/6.0,23/15.0,"VR_PAGO_TITULO","VR_PAGO_TITULO") ); //valor pago
			composto.incluiCamposUnitarios(
					new ComponenteLayoutCampo(  0/15.0,25/15.0,1/6.0,38/15.0,"VR_ENCARGO_TITULO","VR_ENCARGO_TITULO") ); //encargo
		    
			// The array occupies exactly one line (6/6 to 7/6) and holds a single composite as its
			// row template. The rows after it start at 8/6, leaving one line free below.
			array = new ComponenteLayoutArray( ( 6.0/6.0),(0.0/15.0),  (6.0/6.0+1/6.0),  (39.0/15.0), "TITULOS","TITULOS"); //titulo
			array.getComponentes().inclui(composto);
			layout.incluiComponentes( array );

			// The colon goes into the text before formataTexto with width 24 and "." as filler.
			// This label ends at 24/15 and its value starts at 25/15, so the filled label and the
			// amount stay in separate columns.
			layout.incluiComponentes( new ComponenteLayoutTexto( ( 8.0/6.0), (0.0/15.0),( 9.0/6.0), (  (24/15.0)),	"LB_TOTAL_TITULOS", this.formataTexto( MensagensPDV.getDescricao("IMP98") + doispontos, alinhamento, ".", tamanho ) ) );
			layout.incluiComponentes( new ComponenteLayoutCampo( ( 8.0/6.0), (25/15.0),( 9.0/6.0), (38.0/15.0), 	"VR_PAGO", 				"VR_PAGO" ) );
		    
			layout.incluiComponentes( new ComponenteLayoutTexto( ( 9.0/6.0), (0.0/15.0),( 10.0/6.0), 	(24/15.0),   "LB_TOTAL_JUROS",  this.formataTexto( MensagensPDV.getDescricao("IMP99") + doispontos, alinhamento, ".", tamanho ) ) );
			layout.incluiComponentes( new ComponenteLayoutCampo( ( 9.0/6.0), (25/15.0),( 10.0/6.0), 	(38.0/15.0), "VR_ENCARGO", 	 "VR_ENCARGO") );

			// "(-)" marks the amounts that are subtracted. It is appended before the colon so it
			// falls inside the width given to formataTexto.
			layout.incluiComponentes( new ComponenteLayoutTexto( (10.0/6.0), (0.0/15.0),( 11.0/6.0), 	(24/15.0),   "LB_CREDITO_JUROS",   this.formataTexto( MensagensPDV.getDescricao("IMP60") + "(-)" + doispontos, alinhamento, ".", tamanho ) ) ); 				
			layout.incluiComponentes( new ComponenteLayoutCampo( (10.0/6.0), (25/15.0),( 11.0/6.0), 	(38.0/15.0), "CR_JUROS", 		"CR_JUROS") );
		    
			layout.incluiComponentes( new ComponenteLayoutTexto( (11.0/6.0), (0.0/15.0),( 12.0/6.0), 	(24/15.0),    "LB_CREDITO_HAVER",  this.formataTexto( MensagensPDV.getDescricao("IMP61") + "(-)" + doispontos, alinhamento, ".", tamanho ) ) ); 				
			layout.incluiComponentes( new ComponenteLayoutCampo( (11.0/6.0), (25/15.0),( 12.0/6.0), 	(38.0/15.0),  "CR_HAVER", 				"CR_HAVER" ) );
		    
			layout.incluiComponentes( new ComponenteLayoutTexto( (12.0/6.0), (0.0/15.0),( 13.0/6.0), 	(24/15.0),   "LB_DESCONTOS",  this.formataTexto( MensagensPDV.getDescricao("IMP79") + "(-)" + doispontos, alinhamento, ".", tamanho ) ) ); 				
			layout.incluiComponentes( new ComponenteLayoutCampo( (12.0/6.0), (25/15.0),( 13.0/6.0), 	(38.0/15.0), "VR_DESCONTO", 		"VR_DESCONTO") );
		    
			// This row and several below span two lines (for example 13/6 to 15/6). The next row
			// start skips accordingly, which leaves gaps at 15/6, 21/6 and 23/6.
			layout.incluiComponentes( new ComponenteLayoutTexto( (13.0/6.0), (0.0/15.0),( 15.0/6.0),   (24/15.0),   "LB_TOTAL_DEBITOS", this.formataTexto( MensagensPDV.getDescricao("IMP100") + doispontos, alinhamento, ".", tamanho ) ) ); 				
			layout.incluiComponentes( new ComponenteLayoutCampo( (13.0/6.0), (25/15.0),( 15.0/6.0),   (38.0/15.0), "TOTAL_DEBITOS", "TOTAL_DEBITOS") );
		    

			layout.incluiComponentes( new ComponenteLayoutTexto( (16.0/6.0), (0.0/15.0),(17.0/6.0),  (10/15.0),  "LB_PAGAMENTOS",  MensagensPDV.getDescricao("IMP06") 	+ doispontos	) );
		    
			// Payments reuse the variables composto and array. The title objects were already
			// handed to the layout above, so reassigning the variables does not change them.
			composto = new ComponenteLayoutComposto(0.0/15,0.0/15,1/6.0,39/15.0,"PAGAMENTO_TITULOS","PAGAMENTO_TITULOS",
					new ComponenteLayoutCampo(  0.0/15,0.0/15,1/6.0,(24/15.0),"FORMA_PAGTO_TITULOS","FORMA_PAGTO_TITULOS")); //forma de pagamento
			composto.incluiCamposUnitarios(
					new ComponenteLayoutCampo(  0.0/15,25/15.0,1/6.0,38/15.0,"VALOR_PAGTO_TITULOS","VALOR_PAGTO_TITULOS") ); //valor pago

			// Same one-line template as the titles array, placed on line 17 just below the
			// LB_PAGAMENTOS label on line 16.
			array = new ComponenteLayoutArray( (17.0/6.0),(0.0/15.0),  (18.0/6.0),  (39.0/15.0), "PAGAMENTOS_TITULOS","PAGAMENTOS_TITULOS"); 
			array.getComponentes().inclui(composto);
			layout.incluiComponentes( array );

			layout.incluiComponentes( new ComponenteLayoutTexto( (18.0/6.0), (0.0/15.0),( 20.0/6.0), (  (24/15.0)),	"LB_JUROS_S_CHEQUES", this.formataTexto( MensagensPDV.getDescricao("IMP102") 	+ "(-)" + doispontos , alinhamento, ".", tamanho ) ) );			
			layout.incluiComponentes( new ComponenteLayoutCampo( (18/6.0),  (25/15.0),  (20/6.0),   (38/15.0),   		   "JUROS_SOBRE_CHEQUES", "JUROS_SOBRE_CHEQUES") );
			
			layout.incluiComponentes( new ComponenteLayoutTexto( (20.0/6.0), (0.0/15.0),( 21.0/6.0), (  (24/15.0)),	"LB_TOTAL_CREDITOS", 	this.formataTexto(  MensagensPDV.getDescricao("IMP101") 	+ doispontos , 	alinhamento, ".", tamanho)  ) );			
			layout.incluiComponentes( new ComponenteLayoutCampo( (20/6.0),  (25/15.0),  (21/6.0),   (38/15.0),   		   "TOTAL_CREDITOS", "TOTAL_CREDITOS") );
			
			layout.incluiComponentes( new ComponenteLayoutTexto( (22.0/6.0), (0.0/15.0),( 23.0/6.0), (  (24/15.0)),	"LB_TROCO", 		this.formataTexto( MensagensPDV.getDescricao("IMP104") 	+ doispontos , 	alinhamento, ".", tamanho )  ) );			
			layout.incluiComponentes( new ComponenteLayoutCampo( (22.0/6.0),  (25/15.0),  (23.0/6.0),   (38/15.0),   		   "A_RECEBER_OU_TROCO", 		"A_RECEBER_OU_TROCO") );
			
			layout.incluiComponentes( new ComponenteLayoutTexto( (24.0/6.0), (0.0/15.0),  (25.0/6.0), (  (24/15.0)),	"LB_SALDO_DEVEDOR", 		  	this.formataTexto( MensagensPDV.getDescricao("IMP103") 	+ doispontos, 	alinhamento, ".", tamanho)  ) );			
			layout.incluiComponentes( new ComponenteLayoutCampo( (24.0/6.0), (25/15.0), (25.0/6.0),   (38.0/15.0),   		  "SALDO_DEVEDOR", 				 "SALDO_DEVEDOR") );

			layout.incluiComponentes( new ComponenteLayoutTexto( (25.0/6.0), (0.0/15.0), (27.0/6.0), (  (24/15.0)), "LB_CREDITO_JUROS_FUTURO",  this.formataTexto( MensagensPDV.getDescricao("IMP77") 	+ doispontos, 	alinhamento, ".", tamanho)  ) );			
			layout.incluiComponentes( new ComponenteLayoutCampo( (25.0/6.0), (25/15.0), (27.0/6.0), (38.0/15.0),   		   "CR_JUROS_FUTURO", 		"CR_JUROS_FUTURO") );

			layout.incluiComponentes( new ComponenteLayoutTexto( (27.0/6.0), (0.0/15.0), (28.0/6.0), (  (24/15.0)), "LB_CREDITO_HAVER_FUTURO",  this.formataTexto( MensagensPDV.getDescricao("IMP78") 	+ doispontos, 	alinhamento, ".", tamanho)  ) );			
			layout.incluiComponentes( new ComponenteLayoutCampo( (27.0/6.0), (25/15.0), (28.0/6.0), (38.0/15.0),   		   "CR_HAVER_FUTURO", 		"CR_HAVER_FUTURO") );

			// On failure, ExcecaoP2k is turned into an Error, so callers never handle a checked
			// exception. The stack trace is printed first because the Error is built with a
			// message only and no cause.
			return layout;
		}
		catch( ExcecaoP2k e ){
			e.printStackTrace();
			throw new java.lang.Error( "Erro na inicialização do layout" );
		}
	}

	/**
	 * Builds layout "026". Its rows are counted in 24ths, so 4/24 = 1/6 inch per line, matching
	 * layout 25. The headers use absolute positions, while the composite inside the array uses
	 * sixths relative to its own row.
	 */
	private Layout criaLayout26(){

		Layout 						layout   = null;
		ComponenteLayoutArray		array    = null;		
		ComponenteLayoutComposto	composto = null;		
		MensagensAV yAv = new MensagensAV();
		try{
			final int tamLinha     = 37;
			final int tamanho      = 11;
			final String doisPontos = ":";
			final String separador = "---------------------------------------";
			int tamTitulo;
			String titulo = null;
			
			// The length is taken from the trimmed message before any truncation. The centering
			// offset below is therefore computed from this length even when the title has been
			// cut.
			tamTitulo = yAv.getMsg( "LB_COTACAO_VENDA", "").trim().length();
			titulo  = yAv.getMsg( "LB_COTACAO_VENDA", "" ).trim() ;
	    	    
	    // limita o título ao tamanho da linha e o centraliza
			if ( tamTitulo >= tamLinha )
				titulo = titulo.substring(0,(tamLinha-1));	
			// For a line of 37 and a 17-character title, the offset is (37 - 17) / 2 = 10. Integer
			// division drops the half for odd differences.
			titulo = formataTexto(titulo,((tamLinha - tamTitulo)/2)," ",tamLinha);
			
			// The title spans the full header width, 16/24 to 64/24 horizontally, on the first
			// line (0 to 4/24).
			ComponenteLayoutTexto texto2 = new ComponenteLayoutTexto( ( 0.0/24.0), 16/24.0, ( 4.0/24.0), 64/24.0, "LB_COTACAO_VENDA", titulo);    
			
			layout   = new Layout( texto2, "026" );

			layout.setAltura(3);
			layout.setLargura(5);
			layout.setDescricao( "COTACAO DE VENDA" );
			layout.setUnidade( new Constante( "POL", "Polegadas" ) );

			layout.setGrid(true);
			layout.setEspacamentoGrid(0.1);
			layout.setEspacamentoRegua(1);
			layout.setShowPos(true);
			layout.setSnapToGrid(true);
			
			// VALIDADE
			layout.incluiComponentes( new ComponenteLayoutTexto( ( 8.0/24.0),(0.0/24.0),(12/24.0),  (12.0/15.0),  "LB_VALIDADE",  
									  			          		formataTexto(yAv.getMsg("LB_VALIDO_ATE", ""),0,".",tamanho) + doisPontos ) );
			
			// Here the colon is appended after formataTexto with width 11, so it sits just past
			// the padded label. Label text ends at 12/15 and the value begins at 13/15.
			layout.incluiComponentes( new ComponenteLayoutCampo( ( 8.0/24.0),(13.0/15.0),(12/24.0),   (23.0/15.0), "DATA_PEDIDO","DATA_PEDIDO") );

			layout.incluiComponentes( new ComponenteLayoutTexto( ( 8.0/24.0),(24.0/15.0),(12/24.0),  (29.0/15.0), "LB_HORA",  
		 														yAv.getMsg("LB_HORA","" )) );

			layout.incluiComponentes( new ComponenteLayoutCampo( ( 8.0/24.0),(30.0/15.0),(12/24.0),   (40.0/15.0), "HORA_PEDIDO","HORA_PEDIDO") );
			
			//NUMERO_PEDIDO		
			layout.incluiComponentes( new ComponenteLayoutTexto( (12.0/24.0),(0.0/24.0), (16/24.0),(12.0/15.0),   "LB_COTACAO", 
			  			          		formataTexto(yAv.getMsg( "LB_COTACAO", "" ),0,".",tamanho) + doisPontos ) );
			layout.incluiComponentes( new ComponenteLayoutCampo( (12.0/24.0),(13.0/15.0), (16/24.0),(23.0/15.0), "NUMERO_PEDIDO", "NUMERO_PEDIDO") );
		
			//CLIENTE_PEDIDO
			layout.incluiComponentes( new ComponenteLayoutTexto( (16.0/24.0),(0.0/24.0), (20/24.0),  (12.0/15.0),  "LB_CLIENTE_COTACAO",  
					formataTexto(yAv.getMsg( "LB_CLIENTE_COTACAO", "" ),0,".",tamanho) + doisPontos  ) );
			layout.incluiComponentes( new ComponenteLayoutCampo( (16.0/24.0),(13.0/15.0), (20/24.0),(40.0/15.0),  "CPF_CNPJ_CLIENTE", "CPF_CNPJ_CLIENTE") );
			
			//NOME_CLIENTE
			layout.incluiComponentes( new ComponenteLayoutTexto( (20.0/24.0),(0.0/24.0),  (24/24.0),(12.0/15.0),  "LB_NOME_CLIENTE",  
					formataTexto(yAv.getMsg( "LB_NOME_CLIENTE", "" ),0,".",tamanho) + doisPontos  ) );			
			layout.incluiComponentes( new ComponenteLayoutCampo( (20.0/24.0),(13.0/15.0), (24/24.0) ,(40.0/15.0),  "NOME_CLIENTE", "NOME_CLIENTE") );
			
			
			//Força um espaçamento para a lista de produtos
			
			layout.incluiComponentes( new ComponenteLayoutTexto (28/24.0, 0.0/24.0, 32/24.0, 17/15.0, 
					 								"LB_DESCRICAO",yAv.getMsg("LB_DESCRICAO","")));
			
			// The header labels form two lines (28/24 and 32/24) whose columns match the two lines
			// of each MERCADORIA composite. For example, LB_VAL_UNIT starts at 19/15 and
			// VALOR_UNITARIO at 18/15.
			layout.incluiComponentes( new ComponenteLayoutTexto (28/24.0, 19.0/15.0, 32/24.0, 28/15.0, 
					"LB_VAL_UNIT",yAv.getMsg("LB_VAL_UNIT","")));
			
			layout.incluiComponentes( new ComponenteLayoutTexto (28/24.0, 33/15.0, 32/24.0, 40/15.0,
	                "LB_QTDE",yAv.getMsg("LB_QTDE","")));
			
			layout.incluiComponentes( new ComponenteLayoutTexto (32/24.0, 0.0/24.0, 36/24.0, 18/15.0,
	                "LB_CODIGO",yAv.getMsg("LB_CODIGO","")));
			
			layout.incluiComponentes( new ComponenteLayoutTexto (32/24.0, 19.0/15.0, 36/24.0, 27/15.0,
	                "LB_DESCONTO",yAv.getMsg("LB_DESCONTO","")));
			
			layout.incluiComponentes( new ComponenteLayoutTexto (32/24.0, 28/15.0, 36/24.0, 40/15.0,
	                "LB_VALOR_TOT",yAv.getMsg("LB_VALOR_TOT","")));
			
			//separador entre o cabeçalho e as mercadorias
			layout.incluiComponentes( new ComponenteLayoutTexto (36/24.0, 0.0/24.0, 40/24.0, 40/15.0,
	                "SEPARADOR","====================================="));
			
			//composto mercadorias
			composto = new ComponenteLayoutComposto(0.0/15,0.0/15,1/6.0,40.0/15.0,"MERCADORIA","MERCADORIA",
					 new ComponenteLayoutCampo(  0.0/15,0.0/15,1/6.0,(17/15.0),"DESCRICAO","DESCRICAO"));
			// The first three fields go on the composite's first line (0 to 1/6) and the last
			// three on its second (1/6 to 2/6). Each product therefore prints on two lines, under
			// the two header lines.
			composto.incluiCamposUnitarios(
					 new ComponenteLayoutCampo(  0.0/15,18/15.0,1/6.0,(27/15.0),"VALOR_UNITARIO","VALOR_UNITARIO"));
			composto.incluiCamposUnitarios(
					 new ComponenteLayoutCampo(  0.0/15,28.0/15.0,1/6.0,(40.0/15.0),"QTDE","QTDE"));	
			composto.incluiCamposUnitarios(
					 new ComponenteLayoutCampo(  1/6.0,0.0/15,2/6.0,(17/15.0),"CODIGO","CODIGO"));
			composto.incluiCamposUnitarios(
					 new ComponenteLayoutCampo(  1/6.0,18/15.0,2/6.0,(27/15.0),"DESCONTO","DESCONTO"));
			composto.incluiCamposUnitarios(
					 new ComponenteLayoutCampo(  1/6.0,28/15.0,2/6.0,(40/15.0),"VALOR_TOTAL","VALOR_TOTAL"));		

			// The array spans 40/24 to 48/24, the two lines the composite needs. TOTAL_PEDIDO
			// starts at 52/24, one line further down.
			array = new ComponenteLayoutArray( (40.0/24.0), 0/24.0,  (48/24.0),  (40/15.0), "MERCADORIAS", "MERCADORIAS");
			array.getComponentes().inclui(composto);

			layout.incluiComponentes( array );
		
//		 TOTAL PEDIDO
			layout.incluiComponentes( new ComponenteLayoutTexto( (52.0/24.0),(0.0/24.0), (56/24.0),  (19.0/15.0),  "LB_TOTAL_COTACAO",  
										yAv.getMsg("LB_TOTAL_COTACAO","" ) ) );						
			layout.incluiComponentes( new ComponenteLayoutCampo( (52.0/24.0),(20.0/15.0), (56/24.0),(40.0/15.0),   "TOTAL_PEDIDO",  "TOTAL_PEDIDO") );
//			RODAPE DA COTAÇÃO
			layout.incluiComponentes( new ComponenteLayoutTexto( (60.0/24.0),(1.0 /15.0), (64/24.0), ( 5/15.0),  "LABEL_NSU",  
					    MensagensPDV.getDescricao("LB_NSU")) );			
			layout.incluiComponentes( new ComponenteLayoutCampo( (60.0/24.0),(6.0 /15.0), (64/24.0), (12/15.0), "NSU", "NSU") );

			layout.incluiComponentes( new ComponenteLayoutTexto( (60.0/24.0),(13.0/15.0), (64/24.0), (17/15.0),  "LABEL_OPER",  
					MensagensPDV.getDescricao("LB_OPER" )) );			
			layout.incluiComponentes( new ComponenteLayoutCampo( (60.0/24.0),(19.0/15.0), (64/24.0), (26/15.0), "OPER","OPER") );
				
			layout.incluiComponentes( new ComponenteLayoutTexto( (60.0/24.0),(27.0/15.0), (64/24.0), (30/15.0),  "LABEL_AUT",   
					MensagensPDV.getDescricao("LB_AUT")) );			
			layout.incluiComponentes( new ComponenteLayoutCampo( (60.0/24.0),(32.0/15.0), (64/24.0), (37/15.0), "AUT", "AUT") );
			return layout;
		}
		catch( ExcecaoP2k e ){
			e.printStackTrace();
			throw new java.lang.Error( "Erro na inicialização do layout" );
		}
	}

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

	/**
	 * Cria o layout que representa o comprovante de declaracao.
	 */
	private Layout criaLayout29()
	{
		
		// This stays null only if the constructor throws. The catch block never falls through, so
		// the method never returns null.
		Layout layoutTmp = null;
		
		//Cria os labels que serao utilizados neste layout.
		MensagensAV msgs = new MensagensAV();
		String doispontos = ":";
		int tamanho = 8;
		int alinhamento = 0;
		String separador = "---------------------------------------";
		
		try
		{
			// The component passed to the Layout constructor is the first one, a title spanning
			// from 52/60 to 8/3. Later components are added with incluiComponentes.
			ComponenteLayoutTexto compTexto = new ComponenteLayoutTexto(0.0d, 52d / 60d, 1.0d / 6.0d, 8.0d / 3.0d, "LB_DECLARACAO", 
					MensagensPDV.getDescricao("LB_DECLARACAO"));
			// "029" is the code this layout is created with. The other layouts use "030", "031"
			// and "1011", so each builder passes a different code.
			layoutTmp = new Layout(compTexto, "029");
			layoutTmp.setAltura(3.0d);
			layoutTmp.setLargura(5.0d);
			layoutTmp.setDescricao("COMPROVANTE DE DECLARACAO");
			layoutTmp.setUnidade(new Constante("POL", "Polegadas"));
			layoutTmp.setGrid(true);
			layoutTmp.setEspacamentoGrid(0.1d);
			layoutTmp.setEspacamentoRegua(1.0d);
			layoutTmp.setShowPos(true);
			layoutTmp.setSnapToGrid(true);
			layoutTmp.incluiComponentes(new ComponenteLayoutTexto(1.0d / 3.0d, 0.0d, 0.5d, 8.0d / 3.0d, "MSG_DEC_1", 
					MensagensPDV.getDescricao("MSG_DEC_1")));
			// The underscore strings are literal text and are printed as is. Their length is sized
			// to their span, so shortening the span without trimming the text can overflow it.
			layoutTmp.incluiComponentes(new ComponenteLayoutTexto(0.5d, 0.0d, 2.0d / 3.0d, 4.0d / 3.0d, "LINHA_1", 
					"______________________________________"));
			layoutTmp.incluiComponentes(new ComponenteLayoutTexto(2.0d / 3.0d, 0.0d, 5.0d / 6.0d, 8.0d / 3.0d, "MSG_DEC_2", 
					MensagensPDV.getDescricao("MSG_DEC_2")));
			layoutTmp.incluiComponentes(new ComponenteLayoutTexto(5.0d / 6.0d, 0.0d, 1.0d, 17.0d / 15.0d, "LINHA_2", 
					"________________,"));
			
			layoutTmp.incluiComponentes(new ComponenteLayoutTexto(5.0d / 6.0d, 6.0d / 5.0d, 1.0d, 22.0d / 15.0d, "MSG_DEC_3", 
					MensagensPDV.getDescricao("MSG_DEC_3")));
			layoutTmp.incluiComponentes(new ComponenteLayoutTexto(5.0d / 6.0d, 22.0d / 15.0d, 1.0d, 8.0d / 3.0d, "LINHA_3", 
					"_______________,"));
			
			layoutTmp.incluiComponentes(new ComponenteLayoutTexto(1.0d, 0.0d, 7.0d / 6.0d, 23.0d / 15.0d, "MSG_DEC_4", 
					MensagensPDV.getDescricao("MSG_DEC_4")));
			layoutTmp.incluiComponentes(new ComponenteLayoutTexto(1.0d, 8d/5d, 7.0d / 6.0d, 8.0d / 3.0d, "LINHA_4", 
					"______________"));
			
			layoutTmp.incluiComponentes(new ComponenteLayoutTexto(7.0d / 6.0d, 0.0d, 4.0d / 3.0d, 8.0d / 3.0d, "LINHA_5", 
					"______________________________________"));
			
			layoutTmp.incluiComponentes(new ComponenteLayoutTexto(4.0d / 3.0d, 0.0d, 1.5d, 0.2d, "MSG_DEC_5", 
					MensagensPDV.getDescricao("MSG_DEC_5")));
			// Texts and fill lines sharing a row must not overlap. Here 0 to 0.2 (3/15) is
			// followed by 1/5 to 11/15, then 13/15 to 8/5, then 5/3 to 8/3.
			layoutTmp.incluiComponentes(new ComponenteLayoutTexto(4.0d / 3.0d, 1.0d / 5.0d, 1.5d, 11d/15d, "LINHA_6", 
			"________,"));
			layoutTmp.incluiComponentes(new ComponenteLayoutTexto(4.0d / 3.0d, 13d/15d, 1.5, 8d/5d, "MSG_DEC_6", 
					MensagensPDV.getDescricao("MSG_DEC_6")));
			layoutTmp.incluiComponentes(new ComponenteLayoutTexto(4.0d / 3.0d, 5d/3d, 1.5d, 8d/3d, "LINHA_7", 
			"_____________"));
			
			layoutTmp.incluiComponentes(new ComponenteLayoutTexto(1.5d, 0.0d, 5d/3d, 13d/15d, "MSG_DEC_7", 
					MensagensPDV.getDescricao("MSG_DEC_7")));
			layoutTmp.incluiComponentes(new ComponenteLayoutTexto(1.5d, 14d/15d, 5.0d / 3.0d, 8d/3d, "LINHA_8", 
			"________________________"));
			
			layoutTmp.incluiComponentes(new ComponenteLayoutTexto(5.0d / 3.0d, 0.0d, 11.0d / 6.0d, 8.0d / 15.0d, "LINHA_9", 
			"________"));
			
			layoutTmp.incluiComponentes(new ComponenteLayoutTexto(5.0d / 3.0d, 3.0d / 5.0d, 11.0d / 6.0d, 14d/15, "MSG_DEC_8", 
					MensagensPDV.getDescricao("MSG_DEC_8")));
			
			layoutTmp.incluiComponentes(new ComponenteLayoutTexto(5.0d / 3.0d, 16d/15, 11.0d / 6.0d, 19d/15, "LINHA_10", 
			"___,"));
			
			layoutTmp.incluiComponentes(new ComponenteLayoutTexto(5.0d / 3.0d, 7.0d / 5.0d, 11.0d / 6.0d, 8.0d / 3.0d, "MSG_DEC_9", 
					MensagensPDV.getDescricao("MSG_DEC_9")));
			
			layoutTmp.incluiComponentes(new ComponenteLayoutTexto(11.0d / 6.0d, 0.0d, 2.0d, 8.0d / 3.0d, "MSG_DEC_10", 
					MensagensPDV.getDescricao("MSG_DEC_10")));
			
			layoutTmp.incluiComponentes(new ComponenteLayoutTexto(2.0d, 0.0d, 13.0d / 6.0d, 8.0d / 3.0d, "MSG_DEC_11", 
					MensagensPDV.getDescricao("MSG_DEC_11")));
			
			
			layoutTmp.incluiComponentes(new ComponenteLayoutTexto(13.0d / 6.0d, 0.0d, 7.0d / 3.0d, 8.0d / 3.0d, "MSG_DEC_12", 
					MensagensPDV.getDescricao("MSG_DEC_12")));
			
			layoutTmp.incluiComponentes(new ComponenteLayoutTexto(2.5d, 0.0d, 8d/3d, 4d/3d, "LB_MERC", 
					MensagensPDV.getDescricao("LB_MERC")));
			
			layoutTmp.incluiComponentes(new ComponenteLayoutTexto(2.5d, 64d/30d, 8d/3d, 8d/3d, "LB_VALOR", 
					MensagensPDV.getDescricao("LB_VALOR")));
			
			// The composite has zero height (0 to 0) and holds a single DESCRICAO field. It acts
			// as a template for each element of the array.
			ComponenteLayoutComposto registro = new ComponenteLayoutComposto(0d,0d,0d,8d/3d,"MERCADORIA","MERCADORIA", new ComponenteLayoutCampo(0d,0d,0d,8d/3d,"DESCRICAO","DESCRICAO"));
			// The array occupies rows 8/3 to 2.7333, which is 41/15. That is one 1/15 step past
			// 8/3, not a full 1/6 row. It spans the full 0 to 8/3 width.
			ComponenteLayoutArray registros = new ComponenteLayoutArray(8d/3d,0d,2.733333333333333d,8d/3d,"MERCADORIAS","MERCADORIAS");
			
			// The template must be registered in the array before the array is added to the
			// layout, so the layout receives it already populated.
			registros.getComponentes().inclui(registro);
			layoutTmp.incluiComponentes(registros);
			
			// This row starts at 17/6, right after the array's 8/3 (16/6). The rows after it
			// continue at 19/6, which exceeds the 3.0 height set above.
			layoutTmp.incluiComponentes(new ComponenteLayoutTexto(17d/6d,0d,3d,1d,"LB_TOTAL_DEVOLUCAO", 
					MensagensPDV.getDescricao("LB_TOTAL_DEVOLUCAO")));
			
			// Label and value share a row. The label ends before 9/5, and the field runs from 9/5
			// to 37/15, leaving 1/15 to the 8/3 edge.
			layoutTmp.incluiComponentes(new ComponenteLayoutCampo(17d/6d,9d/5d,3d,37d/15d,"TOT_MERCADORIA","TOT_MERCADORIA"));
			layoutTmp.incluiComponentes(new ComponenteLayoutTexto(19d/6d,1d/15d,10d/3d,5d/15d,"LABEL_NSU", 
			MensagensPDV.getDescricao("LB_NSU")));
			layoutTmp.incluiComponentes(new ComponenteLayoutCampo(19d/6d,2d/5d,10d/3d,4d/5d,"NSU","NSU"));
			layoutTmp.incluiComponentes(new ComponenteLayoutTexto(19d/6d,13d/15d,10d/3d,17d/15d,"LABEL_OPER", 
			MensagensPDV.getDescricao("LB_OPER")));
			layoutTmp.incluiComponentes(new ComponenteLayoutCampo(19d/6d,19d/15d,10d/3d,26d/15d,"OPER","OPER"));
			layoutTmp.incluiComponentes(new ComponenteLayoutTexto(19d/6d,9d/5d,10d/3d,2d,"LABEL_AUT", 
			MensagensPDV.getDescricao("LB_AUT")));
			layoutTmp.incluiComponentes(new ComponenteLayoutCampo(19d/6d,32d/15d,10d/3d,37d/15d,"AUT","AUT"));
		}
		catch (ExcecaoP2k e)
		{
			// Any ExcecaoP2k is rethrown as an unchecked Error. Callers therefore do not declare
			// it, and a bad layout stops initialization instead of yielding a partial layout.
			e.printStackTrace();
			throw new Error("Erro na inicialização do layout");
		}
		
		return layoutTmp;
	}

	/**
	 * Cria o layout que representa o comprovante de pagamento NET Lock.
	 */
	private Layout criaLayout30()
	{
		
		Layout layoutTmp = null;
		
		//Cria os labels que serao utilizados neste layout.
		String doispontos = ":";
		int tamanho = 8;
		int alinhamento = 0;
		String separador = "---------------------------------------";
		
		try
		{
			// Same sheet setup as layout "029", but the title starts at 32/60.
			ComponenteLayoutTexto compTexto = new ComponenteLayoutTexto(0.0d, 32d / 60d, 1.0d / 6.0d, 8.0d / 3.0d, "LB_PAGAMENTO_NET_LOCK", 
					MensagensPDV.getDescricao("LB_PAGAMENTO_NET_LOCK"));
			layoutTmp = new Layout(compTexto, "030");
			layoutTmp.setAltura(3.0d);
			layoutTmp.setLargura(5.0d);
			layoutTmp.setDescricao("COMPROVANTE DE PAGAMENTO NET LOCK");
			layoutTmp.setUnidade(new Constante("POL", "Polegadas"));
			layoutTmp.setGrid(true);
			layoutTmp.setEspacamentoGrid(0.1d);
			layoutTmp.setEspacamentoRegua(1.0d);
			layoutTmp.setShowPos(true);
			layoutTmp.setSnapToGrid(true);
			// Each label is the message text with ":" appended, for example the PDV228 description
			// followed by a colon.
			layoutTmp.incluiComponentes(new ComponenteLayoutTexto(1d/2d, 1d/15d, 2d/3d, 5.0d/15d, "LBL_DATA", 
			                                                                         MensagensPDV.getDescricao("PDV228") + doispontos));
			layoutTmp.incluiComponentes(new ComponenteLayoutCampo(1d/2d, 7d/15d, 2d/3d, 16d/15d, "DATA","DATA"));
			layoutTmp.incluiComponentes(new ComponenteLayoutTexto(1d/2d, 8d/5d, 2d/3d, 28d/15d, "LBL_HORA", 
			                                                                         MensagensPDV.getDescricao("PDV187") + doispontos));
			layoutTmp.incluiComponentes(new ComponenteLayoutCampo(1d/2d, 10d/5d, 2d/3d, 37d/15d, "HORA","HORA"));
			layoutTmp.incluiComponentes(new ComponenteLayoutTexto(5d/6d, 1d/15d, 1d, 8d/15d, "LB_NTC", 
					MensagensPDV.getDescricao("LB_NTC")));
			layoutTmp.incluiComponentes(new ComponenteLayoutCampo(5d/6d, 10d/15d, 1d, 37d/15d, "NUMERO_CLIENTE","NUMERO_CLIENTE"));
			
			
			layoutTmp.incluiComponentes(new ComponenteLayoutTexto(1d, 1d/15d, 7d/6d, 8d/15d, "LB_VALOR_NET_LOCK", 
					MensagensPDV.getDescricao("LB_VALOR_NET_LOCK")));
			layoutTmp.incluiComponentes(new ComponenteLayoutCampo(1d, 10d/15d, 7d/6d, 37d/15d, "VAL_TOTAL","VAL_TOTAL"));
			
			// The composite template here is one row tall, 0 to 1/6, unlike the zero-height
			// template in "029". Each ELEMENTO therefore takes a full row inside the array.
			ComponenteLayoutComposto registro = new ComponenteLayoutComposto(0d,0d,1d/6d,8d/3d,"ELEM_COMP","ELEM_COMP", new ComponenteLayoutCampo(0d,0d,1d/6d,8d/3d,"ELEMENTO","ELEMENTO"));
			// The array spans only the row from 7/6 to 4/3. The change row starting at 4/3 follows
			// it directly.
			ComponenteLayoutArray registros = new ComponenteLayoutArray(7d/6d,1d/15d,4d/3d,8d/3d,"ELEMENTOS","ELEMENTOS");
			
			registros.getComponentes().inclui(registro);
			layoutTmp.incluiComponentes(registros);
			
			layoutTmp.incluiComponentes(new ComponenteLayoutTexto(4d/3d,1d/15d,3d/2d,8d/15d,"LB_TROCO", 
					MensagensPDV.getDescricao("PDV416")));
			
			layoutTmp.incluiComponentes(new ComponenteLayoutCampo(4d/3d,10d/15d,3d/2d,37d/15d,"VAL_TROCO","VAL_TROCO"));
		}
		catch (ExcecaoP2k e)
		{
			e.printStackTrace();
			throw new Error("Erro na inicialização do layout");
		}
		
		return layoutTmp;
	}

	/**
	 * Cria o layout que representa o comprovante de cancelamento da devolucao.
	 */
	private Layout criaLayout31()
	{
		
		Layout layoutTmp = null;
		
		//Cria os labels que serao utilizados neste layout.
		String doispontos = ":";
		int tamanho = 8;
		int alinhamento = 0;
		String separador = "---------------------------------------";
		
		try
		{
			// The title text here is a literal rather than a message lookup, so it is not
			// translated through MensagensPDV.
			ComponenteLayoutTexto compTexto = new ComponenteLayoutTexto(0.0d, 32d / 60d, 1.0d / 6.0d, 8.0d / 3.0d, "LB_TROCA", 
					"CANCELAMENTO DE DEVOLUCAO");
			layoutTmp = new Layout(compTexto, "031");
			layoutTmp.setAltura(3.0d);
			layoutTmp.setLargura(5.0d);
			layoutTmp.setDescricao("COMPROVANTE DE CANCELAMENTO DE TROCA");
			layoutTmp.setUnidade(new Constante("POL", "Polegadas"));
			layoutTmp.setGrid(true);
			layoutTmp.setEspacamentoGrid(0.1d);
			layoutTmp.setEspacamentoRegua(1.0d);
			layoutTmp.setShowPos(true);
			layoutTmp.setSnapToGrid(true);
			
			// The label spans 0 to 1, while its field starts at 26/15. This leaves a gap between
			// them on the same row.
			layoutTmp.incluiComponentes(new ComponenteLayoutTexto(1d/3d,0d,1d/2d,1d,"LB_TOTAL_DEVOLUCAO", 
					MensagensPDV.getDescricao("LB_TOTAL_DEVOLUCAO")));
			layoutTmp.incluiComponentes(new ComponenteLayoutCampo(1d/3d,26d/15d,1d/2d,12d/5d,"TOT_MERCADORIA","TOT_MERCADORIA"));
			layoutTmp.incluiComponentes(new ComponenteLayoutTexto(2d/3d,1d/15d,5d/6d,5d/15d,"LABEL_NSU", 
			MensagensPDV.getDescricao("LB_NSU")));
			layoutTmp.incluiComponentes(new ComponenteLayoutCampo(2d/3d,2d/5d,5d/6d,4d/5d,"NSU","NSU"));
			layoutTmp.incluiComponentes(new ComponenteLayoutTexto(2d/3d,13d/15d,5d/6d,17d/15d,"LABEL_OPER", 
			MensagensPDV.getDescricao("LB_OPER")));
			layoutTmp.incluiComponentes(new ComponenteLayoutCampo(2d/3d,19d/15d,5d/6d,26d/15d,"OPER","OPER"));
			layoutTmp.incluiComponentes(new ComponenteLayoutTexto(2d/3d,9d/5d,5d/6d,2d,"LABEL_AUT", 
			MensagensPDV.getDescricao("LB_AUT")));
			layoutTmp.incluiComponentes(new ComponenteLayoutCampo(2d/3d,32d/15d,5d/6d,37d/15d,"AUT","AUT"));
			
			// The two document fields share the row 5/6 to 7/6 with no label before them. The
			// first starts at 7/15.
			layoutTmp.incluiComponentes(new ComponenteLayoutCampo(5d/6d,7d/15d,7d/6d,25d/15d,"TIPO_DOCUMENTO","TIPO_DOCUMENTO"));
			layoutTmp.incluiComponentes(new ComponenteLayoutCampo(5d/6d,9d/5d,7d/6d,37d/15d,"NUM_DOCUMENTO","NUM_DOCUMENTO"));
			
			
			
		}
		catch (ExcecaoP2k e)
		{
			e.printStackTrace();
			throw new Error("Erro na inicialização do layout");
		}
		
		return layoutTmp;
	}

	/**
	 * Builds layout "1011" from a literal "VALIDO ATE:" title instead of a message lookup.
	 */
	private Layout criaLayout8_1() {
		Layout layoutTmp = null;
		
		String SEPARADOR = "/";
		
		try	{
			ComponenteLayoutTexto compTexto = new ComponenteLayoutTexto(1.0d/6.0d, 2.0d/15.0d, 1.0d/3.0d, 4.0d/5.0d, "LB_VALIDADE", "VALIDO ATE:");
			layoutTmp = new Layout(compTexto, "1011");
			layoutTmp.setAltura(3.0d);
			layoutTmp.setLargura(5.0d);
			layoutTmp.setDescricao("AUTENTICACAO DE CHEQUES");
			layoutTmp.setUnidade(new Constante("POL", "Polegadas"));
			layoutTmp.setGrid(true);
			layoutTmp.setEspacamentoGrid(0.1d);
			layoutTmp.setEspacamentoRegua(1.0d);
			layoutTmp.setShowPos(true);
			layoutTmp.setSnapToGrid(true);
			layoutTmp.incluiComponentes(new ComponenteLayoutCampo(1.0d/6.0d, 14.0d/15.0d,1.0d/3.0d, 23.0d/15.0d, "DT_CHEQUE","DT_CHEQUE"));
			layoutTmp.incluiComponentes(new ComponenteLayoutCampo(1.0d/3.0d, 7.0d/3.0d,0.5d, 8.0d/3.0d, "DATA","DATA"));
			// The dash texts have zero width. Start and end are equal, 41/15 to 41/15 and 3 to 3,
			// so each marks a single position between DATA, NUM_PDV and NUM_CUPOM.
			layoutTmp.incluiComponentes(new ComponenteLayoutTexto(1.0d/3.0d, 41.0d/15.0d,0.5d, 41.0d/15.0d, "LB_TRACO_1","-"));
			layoutTmp.incluiComponentes(new ComponenteLayoutCampo(1.0d/3.0d, 42.0d/15.0d,0.5d, 44.0d/15.0d, "NUM_PDV","NUM_PDV"));
			layoutTmp.incluiComponentes(new ComponenteLayoutTexto(1.0d/3.0d, 3.0d,0.5d, 3.0d, "LB_TRACO_2","-"));
			layoutTmp.incluiComponentes(new ComponenteLayoutCampo(1.0d/3.0d, 46.0d/15.0d,0.5d, 51.0d/15.0d, "NUM_CUPOM","NUM_CUPOM"));
			// VR_CHEQUE ends at 4.0, past the 8/3 limit used by the other layouts, but still
			// within the 5.0 width.
			layoutTmp.incluiComponentes(new ComponenteLayoutCampo(1.0d/3.0d, 52.0d/15.0d,0.5d, 4.0d, "VR_CHEQUE","VR_CHEQUE"));
			
		} catch (ExcecaoP2k e) {
			e.printStackTrace();
			throw new Error("Erro na inicialização do layout");
		}
		
		return layoutTmp;
	}

	/**
	 * Layout id depends on the two flags: special without protected purchases is "7001", special
	 * with protected purchases is "040", and any non-special case is "7002", even when
	 * bHaComprasProtegidas is true.
	 */
	private Layout criaLayoutRecebimentoCrediario(boolean bCrediarioEspecial, boolean bHaComprasProtegidas){
		Layout layoutRec 				= null;
		String fc 						=	":";
		String linhaSeparadora = new StringBuffer().append("-----------------------------------------------").toString();
		int margemDireita 				= 23;
		int tamFonteLayout 				= 0;
		try{

			if(bCrediarioEspecial && !bHaComprasProtegidas){
				layoutRec = new Layout("7001");
				layoutRec.setDescricao("RECEBIMENTO EM CREDIARIO ESPECIAL");
			}else if(bCrediarioEspecial && bHaComprasProtegidas){
				layoutRec = new Layout("040");

				layoutRec.setDescricao("RECEBIMENTO EM CREDIARIO ESPECIAL COM COMPRA PROTEGIDA");

			}else{
				layoutRec = new Layout("7002");
				layoutRec.setDescricao("RECEBIMENTO EM CREDIARIO ROTATIVO");
			}
			// Page is 3 by 5 inches with a 0.1 inch grid; components snap to that grid.
			layoutRec.setAltura(3D);
			layoutRec.setLargura(5D);
			layoutRec.setUnidade(new Constante("POL","Polegadas"));
			layoutRec.setGrid(true);
			layoutRec.setEspacamentoGrid(0.10000000000000001D);
			layoutRec.setEspacamentoRegua(1D);
            layoutRec.setShowPos(true);
            layoutRec.setSnapToGrid(true);

			// Coordinates are passed as top, left, bottom, right, in inches; rows are sixths of an
			// inch apart, so row 1 spans 1/6 to 2/6 (about 0.167 to 0.333).
			ComponenteLayoutCampo tituloCup = new ComponenteLayoutCampo(1/6D, 0D, 2/6D, 1.9333333333333333D, "TITULO_COMPROVANTE", "TITULO_COMPROVANTE");
			layoutRec.incluiComponentes(tituloCup);

			ComponenteLayoutTexto nsu = new ComponenteLayoutTexto(1/6D, 2D, 2/6D, 2.3333333333333335D, "LB_NSU", MensagensPDV.getDescricao("PDV234") + fc);
			layoutRec.incluiComponentes(nsu);
			ComponenteLayoutCampo numNsu = new ComponenteLayoutCampo(1/6D, 2.4666666666666668D, 2/6D, 3.1333333333333333D, "NSU", "NSU");
			layoutRec.incluiComponentes(numNsu);

			// The separator spans nearly the full width, from 0 to 3.2 inches on the row from 2/6
			// to 3/6.
			ComponenteLayoutTexto plinha1 = new ComponenteLayoutTexto(2/6D,0D,3/6D,3.2,"LB_LINHA_1",linhaSeparadora);	
			layoutRec.incluiComponentes(plinha1);

			ComponenteLayoutCampo lbVenda = new ComponenteLayoutCampo(3/6D, 0D, 4/6D, 1.6666666666666667D, "LB_VENDA", "LB_VENDA");
			layoutRec.incluiComponentes(lbVenda);
			ComponenteLayoutTexto instr1 = new ComponenteLayoutTexto(3/6D, 2.6666666666666665D, 4/6D, 3D, "LB_R$", MensagensPDV.getDescricao("IMP73"));
			layoutRec.incluiComponentes(instr1);

			// The contract-ticket values are placed from 3 + 1 = 4 (in sixths), so the block that
			// follows continues at row 4, i.e. 4/4 = 1.0 inch.
			layoutRec = criaNumCuponsValoresContratoAvulso(layoutRec,3D + 1D);
			// 4/(double)4D is 1.0, the top of row 6 (6/6), so the contract row sits right under
			// what criaNumCuponsValoresContratoAvulso adds.
			ComponenteLayoutTexto nuContrato = new ComponenteLayoutTexto(4/(double)4D, 0D, 1.1666666666666667D, 0.66666666666666663D, "LB_CONTRATO", MensagensPDV.getDescricao("IMP91") + fc);
			layoutRec.incluiComponentes(nuContrato);
			ComponenteLayoutCampo numContrato = new ComponenteLayoutCampo(4/(double)4D, 0.66666666666666663D, 1.1666666666666667D, 1.3333333333333333D, "NUM_DOCUMENTO", "NUM_DOCUMENTO");
			layoutRec.incluiComponentes(numContrato);

			ComponenteLayoutTexto TP = new ComponenteLayoutTexto(4/(double)4D, 1.6D, 1.1666666666666667D, 				 1.8666666666666667D, "LB_TP", "TP:");
			layoutRec.incluiComponentes(TP);
			ComponenteLayoutCampo numTaxaTP = new ComponenteLayoutCampo(4/(double)4D, 1.8666666666666667D, 1.1666666666666667D, 2.6666666666666665D, "VR_TP", "VR_TP");
			layoutRec.incluiComponentes(numTaxaTP);

			// Only the special credit receipt prints instalments, due date and interest; the
			// revolving branch uses a single combined due-date and total field instead.
			if(bCrediarioEspecial){
				ComponenteLayoutTexto numPresta = new ComponenteLayoutTexto(1.1666666666666667D, 	0D, 1.3333333333333333D,  0.66666666666666663D, "LB_PRESTACAO", MensagensPDV.getDescricao("PDV626") + fc + " " + MensagensPDV.getDescricao("PDV275"));
				layoutRec.incluiComponentes(numPresta);
				ComponenteLayoutCampo numParcelas = new ComponenteLayoutCampo(1.1666666666666667D, 1.2666666666666666D,  1.3333333333333333D, 2.6666666666666665D, "QUANTIDADE", "QUANTIDADE");
				layoutRec.incluiComponentes(numParcelas);

				ComponenteLayoutTexto dtVcto = new ComponenteLayoutTexto(1.3333333333333333D, 	0D, 1.5D, 				 1.6666666666666667D, "LB_DT_VENCIMENTO", MensagensPDV.getDescricao("PDV698") + fc);
				layoutRec.incluiComponentes(dtVcto);
				ComponenteLayoutCampo vlTaxa = new ComponenteLayoutCampo(1.3333333333333333D,  2D, 				   1.5D, 					 2.6666666666666665D, "DT_VENCIMENTO", "DT_VENCIMENTO");
				layoutRec.incluiComponentes(vlTaxa);

				ComponenteLayoutTexto txJuros = new ComponenteLayoutTexto(1.5D, 	0D, 1.6666666666666667D,  0.33333333333333331D, "LB_TAXA", MensagensPDV.getDescricao("PDV700") + fc);
				layoutRec.incluiComponentes(txJuros);
				ComponenteLayoutCampo vlJuros = new ComponenteLayoutCampo(1.5D,  0.66666666666666663D,  1.6666666666666667D, 2.6666666666666665D, "PERC_JUROS", "PERC_JUROS");
				layoutRec.incluiComponentes(vlJuros);


				// The composite's coordinates are relative to each array entry: one row of 1/6
				// inch high, 2.67 inches wide.
				ComponenteLayoutComposto elemento = new ComponenteLayoutComposto ( 0, 0D,  0.16666666666666667D, 2.6666666666666665D, "ELEM_COMP", "ELEM_COMP", 
						new ComponenteLayoutCampo(0, 0,  0.16666666666666667D, 2.6666666666666665D, "ELEMENTO", "ELEMENTO"));
				// The array of elements starts at 1.67 inches here, below the interest row, but at
				// 1.33 inches in the revolving branch, where fewer rows precede it.
				ComponenteLayoutArray elementos = new ComponenteLayoutArray(1.6666666666666667D, 0D, 1.8333333333333333D, 2.6666666666666665D, "ELEMENTOS", "ELEMENTOS");
				elementos.getComponentes().inclui(elemento);
				layoutRec.incluiComponentes(elementos);

				ComponenteLayoutTexto plinha2 = new ComponenteLayoutTexto(2D,0D,2.1666666666666665D,2.6666666666666665D,"LB_LINHA_2",linhaSeparadora);				  
				layoutRec.incluiComponentes(plinha2);

				ComponenteLayoutCampo nomeCliente = new ComponenteLayoutCampo(2.1666666666666665D,0D,2.3333333333333335D,2.6666666666666665D,"NOME_CLIENTE","NOME_CLIENTE");
				layoutRec.incluiComponentes(nomeCliente);

				ComponenteLayoutTexto lbTelefone = new ComponenteLayoutTexto(2.3333333333333335D,0D,2.5D,0.40000000000000002D,"LB_TELEFONE",MensagensPDV.getDescricao("PDV709"));
				layoutRec.incluiComponentes(lbTelefone);
				ComponenteLayoutCampo numTelefone = new ComponenteLayoutCampo(2.3333333333333335D,0.80000000000000004D,2.5D,1.6666666666666667D,"NUM_TELEFONE","NUM_TELEFONE");
				layoutRec.incluiComponentes(numTelefone);
				// The protected-purchase block is appended only inside the special branch, so it
				// must come after the phone row it follows on the page.
				if(bHaComprasProtegidas){	
					layoutRec = criaLayoutCompraProtegida(layoutRec);
				}
			}else{
				ComponenteLayoutCampo vlTotal = new ComponenteLayoutCampo(1.1666666666666667D, 		0D, 1.3333333333333333D,  2.6666666666666665D, "LINHA_VENCIMENTO_E_TOTAL_ROT", "LINHA_VENCIMENTO_E_TOTAL_ROT");
				layoutRec.incluiComponentes(vlTotal);

				ComponenteLayoutComposto elemento = new ComponenteLayoutComposto ( 0, 0D,  0.16666666666666667D, 2.6666666666666665D, "ELEM_COMP", "ELEM_COMP", 
						new ComponenteLayoutCampo(0, 0,  0.16666666666666667D, 2.6666666666666665D, "ELEMENTO", "ELEMENTO"));
				ComponenteLayoutArray elementos = new ComponenteLayoutArray(1.3333333333333333D, 			0D, 1.5D, 	  2.6666666666666665D, "ELEMENTOS", "ELEMENTOS");
				elementos.getComponentes().inclui(elemento);
				layoutRec.incluiComponentes(elementos);

				ComponenteLayoutTexto plinha2 = new ComponenteLayoutTexto(2D,0D,2.1666666666666665D,2.6666666666666665D,"LB_LINHA_2",linhaSeparadora);				  
				layoutRec.incluiComponentes(plinha2);

				ComponenteLayoutCampo nomeCliente = new ComponenteLayoutCampo(2.1666666666666665D,0D,2.3333333333333335D,2.6666666666666665D,"NOME_CLIENTE","NOME_CLIENTE");
				layoutRec.incluiComponentes(nomeCliente);

				ComponenteLayoutTexto lbTelefone = new ComponenteLayoutTexto(2.3333333333333335D,0D,2.5D,0.40000000000000002D,"LB_TELEFONE",MensagensPDV.getDescricao("PDV709"));
				layoutRec.incluiComponentes(lbTelefone);
				ComponenteLayoutCampo numTelefone = new ComponenteLayoutCampo(2.3333333333333335D,0.80000000000000004D,2.5D,1.6666666666666667D,"NUM_TELEFONE","NUM_TELEFONE");
				layoutRec.incluiComponentes(numTelefone);				
			}
			// The credit-limit rows have equal top and bottom (5/2 = 2.5, 2.67, 2.83, 3.0), so
			// each is a zero-height row, 1/6 inch apart.
			ComponenteLayoutCampo limiteCred = new ComponenteLayoutCampo(5D/2, 0D, 5D/2, 2.6666666666666665D, "LB_LIMITE_CRED", "LB_LIMITE_CRED");
			layoutRec.incluiComponentes(limiteCred);
			ComponenteLayoutCampo vlCredAtual = new ComponenteLayoutCampo(2.6666666666666665D, 0D, 2.6666666666666665D, 2.6666666666666665D, "VR_LIMITE_CRED", "VR_LIMITE_CRED");
			layoutRec.incluiComponentes(vlCredAtual);
			ComponenteLayoutCampo textos1 = new ComponenteLayoutCampo(2.8333333333333335D, 0D, 2.8333333333333335D, 2.6666666666666665D, "LB_LIMITE_CRED_01", "LB_LIMITE_CRED_01");
			layoutRec.incluiComponentes(textos1);
			// 6/2 is integer division and gives 3, which is still exact; an odd numerator here
			// would be truncated.
			ComponenteLayoutCampo textos2 = new ComponenteLayoutCampo(6/2, 0D, 6/2, 2.6666666666666665D, "LB_LIMITE_CRED_02", "LB_LIMITE_CRED_02");
			layoutRec.incluiComponentes(textos2);

		}catch(ExcecaoP2k e){
			e.printStackTrace();
			throw new Error("Erro na inicialização do layout");	
		} 
		return layoutRec;

	}

	/**
	 * The header title also creates the Layout, so the title must be built before any setter is
	 * called on layoutCupom.
	 */
	private Layout criaLayoutCupomPedidoEntregaLoja() {

		Layout layoutCupom 		= null;
		double pos 				= 0D;

		String fc 						= ":";
		String linhaSeparadora 			= "----------------------------------------------------";
		int margemDireita 				= 9;
		int tamFonteLayout 				= 0;
		try {

			// pos counts rows of 1/6 inch; every component on a row uses pos/6 for both top and
			// bottom, e.g. pos 7 gives 7/6, about 1.167 inches.
			pos = 1D;
			// The title text is formatted to width 38, padded with spaces, before it is placed
			// between 0 and 1.07 inches.
			ComponenteLayoutTexto titulo = new ComponenteLayoutTexto(pos/6D, 0.0D, pos/ 6D, 1.0666666666666667D, "LB_TITULO", formataTexto(MensagensPDV.getDescricao("IMP171"), 1, " ", 38));
			layoutCupom = new Layout(titulo, TiposLayout.getDescricao("LAYOUT_CUPOM_PEDIDO_RETIRA_LOJA"));
			layoutCupom.setDescricao("CUPOM PEDIDO COM ENTREGA PELA LOJA");
			layoutCupom.setAltura(3D);
			layoutCupom.setLargura(5D);
			layoutCupom.setUnidade(new Constante("POL", "Polegadas"));
			layoutCupom.setGrid(true);
			layoutCupom.setEspacamentoGrid(0.10000000000000001D);
			layoutCupom.setEspacamentoRegua(1D);
            layoutCupom.setShowPos(true);
            layoutCupom.setSnapToGrid(true);


			pos = 2D;
			ComponenteLayoutTexto titulo1 = new ComponenteLayoutTexto(pos/6D, 0.0D, pos/6D, 0.46666666666666667D, "LB_TITULO1", MensagensPDV.getDescricao("IMP171_1"));
			layoutCupom.incluiComponentes(titulo1);

			pos = 3D;
			ComponenteLayoutTexto titulo2 = new ComponenteLayoutTexto(pos/6D, 0.0D, pos/6D, 0.46666666666666667D, "LB_TITULO2", MensagensPDV.getDescricao("IMP171_2"));
			layoutCupom.incluiComponentes(titulo2);

			pos = 4D;
			ComponenteLayoutTexto titulo3 = new ComponenteLayoutTexto(pos/6D, 0.0D, pos/6D, 0.46666666666666667D, "LB_TITULO3", MensagensPDV.getDescricao("IMP171_3"));
			layoutCupom.incluiComponentes(titulo3);

			// Row 5 is left empty as a gap between the title lines and the establishment row.
			pos = 6D;
			ComponenteLayoutTexto estabelecimento = new ComponenteLayoutTexto(pos/6D, 0.0D, pos/6D, 0.46666666666666667D, "LB_ESTAB", MensagensPDV.getDescricao("IMP172") + fc);
			layoutCupom.incluiComponentes(estabelecimento);
			ComponenteLayoutCampo numeroEstabelecimento = new ComponenteLayoutCampo(pos/6D, 0.53333333333333333D, pos/6D, 0.73333333333333328D, "NUM_ESTAB", "NUM_ESTAB");
			layoutCupom.incluiComponentes(numeroEstabelecimento);

			pos = 7D;
			ComponenteLayoutTexto labelNsu = new ComponenteLayoutTexto(pos/6D, 0.0D, pos/6D, 0.26666666666666666D, "LABEL_NSU", MensagensPDV.getDescricao("LB_NSU"));
			layoutCupom.incluiComponentes(labelNsu);
			ComponenteLayoutCampo NSU = new ComponenteLayoutCampo(pos/6D, 0.33333333333333331D, pos/6D, 0.73333333333333328D, "NSU", "NSU");
			layoutCupom.incluiComponentes(NSU);

			ComponenteLayoutTexto labelOperador = new ComponenteLayoutTexto(pos/6D, 0.86666666666666669D, pos/6D, 1.1333333333333333D, "LABEL_OPER", MensagensPDV.getDescricao("LB_OPER"));
			layoutCupom.incluiComponentes(labelOperador);
			// This field's right edge (1.07) is smaller than its left edge (1.27); it is kept as
			// it is.
			ComponenteLayoutCampo Oper = new ComponenteLayoutCampo(pos/6D, 1.2666666666666666D, pos/6D, 1.0666666666666667D, "OPER", "OPER");
			layoutCupom.incluiComponentes(Oper);

			ComponenteLayoutTexto labelAut = new ComponenteLayoutTexto(pos/6D, 1.8D, pos/6D, 2D, "LABEL_AUT", MensagensPDV.getDescricao("LB_AUT"));
			layoutCupom.incluiComponentes(labelAut);
			ComponenteLayoutCampo Aut = new ComponenteLayoutCampo(pos/6D, 2.1333333333333333D, pos/6D, 2.4666666666666668D, "AUT", "AUT");
			layoutCupom.incluiComponentes(Aut);

			// Row 8 is left empty before the customer block.
			pos = 9D;
			ComponenteLayoutCampo numeroCPF = new ComponenteLayoutCampo(pos/6D,0.0D,	pos/6D,1.0D,	"CPF_CNPJ_CLIENTE","CPF_CNPJ_CLIENTE");
			layoutCupom.incluiComponentes(numeroCPF);
			ComponenteLayoutCampo nomeCliente = new ComponenteLayoutCampo(pos/6D,1.0666666666666667D,	pos/6D,2.4666666666666668D, "NOME_CLIENTE_ENTREGA", "NOME_CLIENTE_ENTREGA");
			layoutCupom.incluiComponentes(nomeCliente);

			pos = 10D;
			ComponenteLayoutTexto labelLocalEntrega = new ComponenteLayoutTexto(pos/6D, 0.0D,	pos/6D,	1.3333333333333333D, "LB_LOCAL_ENTREGA", MensagensPDV.getDescricao("IMP181") + fc);
			layoutCupom.incluiComponentes(labelLocalEntrega);

			pos = 11D;
			ComponenteLayoutCampo enderecoEntrega = new ComponenteLayoutCampo(pos/6D, 0.0D, pos/6D, 2.4666666666666668D, "ENDERECO_ENTREGA", "ENDERECO_ENTREGA");
			layoutCupom.incluiComponentes(enderecoEntrega);

			pos = 12D;
			ComponenteLayoutCampo bairroEntrega = new ComponenteLayoutCampo(pos/6D, 0.0D, pos/6D, 1.4666666666666666D, "BAIRRO_ENTREGA", "BAIRRO_ENTREGA");
			layoutCupom.incluiComponentes(bairroEntrega);
			ComponenteLayoutCampo telefoneEntrega = new ComponenteLayoutCampo(pos/6D, 1.6D, pos/6D, 2.4666666666666668D,  "TELEFONE_ENTREGA", "TELEFONE_ENTREGA");
			layoutCupom.incluiComponentes(telefoneEntrega);

			pos = 13D;
			ComponenteLayoutCampo cepEntrega = new ComponenteLayoutCampo(pos/6D, 0.0D, pos/6D, 0.59999999999999998D, "CEP_ENTREGA", "CEP_ENTREGA");
			layoutCupom.incluiComponentes(cepEntrega);
			ComponenteLayoutCampo cidadeEntrega = new ComponenteLayoutCampo(pos/6D, 0.66666666666666663D, pos/6D, 2D, "CIDADE_ENTREGA", "CIDADE_ENTREGA");
			layoutCupom.incluiComponentes(cidadeEntrega);
			ComponenteLayoutCampo ufEntrega = new ComponenteLayoutCampo(pos/6D, 2.3333333333333335D, pos/6D, 2.4666666666666668D, "ESTADO_ENTREGA", "ESTADO_ENTREGA");
			layoutCupom.incluiComponentes(ufEntrega);
			
			// The item list starts at row 13, the same row as the postcode, city and state line;
			// criaItensPedidoLayout places its own rows from that position.
			pos = 13D;
			layoutCupom = criaItensPedidoLayout(layoutCupom, pos , MensagensPDV.getDescricao("IMP175"), "RL");

		} catch (ExcecaoP2k e) {

			e.printStackTrace();
			throw new Error("Erro na inicialização do layout");

		}
		return layoutCupom;
	}

	// Monta o layout do cupom de pedido com entrega pelo centro de distribuicao
	private Layout criaLayoutCupomPedidoEntregaDeposito(){		
		// Stored as a double so that linha/6.0 never goes through integer division. Rows are
		// numbered by hand, and the skipped numbers (5, 8, 18, 27) leave blank lines between
		// sections.
		double linha = 0;
		String label = "";
		Layout result = null;
		String doisPontos = ":";
		// Width used for every dotted label in the customer and delivery blocks, so their colons
		// line up in the same column. Changing it shifts all of those labels at once.
		int tamanho = 9;
		int alinhamento = 0;
		try{
			// Campo TITULO - Largura 38
			linha = 1;	
			// Every vertical position is the row number divided by 6.0, which gives six printed
			// rows per inch because the unit is set to inches below. Row 1 sits at 1/6 ≈ 0.1667 in
			// and row 28 at 28/6 ≈ 4.667 in. Start and end Y are equal, so each component occupies
			// a single row. Horizontal offsets are multiples of 1/15 in, so 0.7333… is 11/15 and
			// 2.4666… is 37/15.
			ComponenteLayoutTexto campoTitulo = new ComponenteLayoutTexto(linha/6.0,0,linha/6.0,1.0666666666666667,"LB_TITULO",formataTexto(MensagensPDV.getDescricao("IMP171"),1," ",38));
			// The Layout can only be created with a first component, so the title must be built
			// before any other setting or component. Until this line runs, result is null and
			// every later call would fail.
			result = new Layout(campoTitulo, TiposLayout.getDescricao("LAYOUT_CUPOM_PEDIDO_RETIRA_DEPOSITO"));			
			result.setDescricao("CUPOM PEDIDO COM ENTREGA PELO CENTRO DE DISTRIBUICAO");
			result.setAltura(3.0);
			result.setLargura(5.0);
			// Positions and sizes throughout this method are read in inches ("POL"). Changing the
			// unit would change the meaning of every divide-by-six row and fifteenth-of-an-inch
			// column.
			result.setUnidade(new Constante("POL","Polegadas"));
			result.setGrid(true);
			result.setEspacamentoGrid(0.1);
			result.setEspacamentoRegua(1);
			result.setShowPos(true);
			result.setSnapToGrid(true);
			
			// Linhas complementares do titulo
			linha = 2;
			result.incluiComponentes(new ComponenteLayoutTexto(linha/6.0,0,linha/6.0,0.4666666666666667,"LB_TITULO1",MensagensPDV.getDescricao("IMP171_1")));
			linha = 3;
			result.incluiComponentes(new ComponenteLayoutTexto(linha/6.0,0,linha/6.0,0.4666666666666667,"LB_TITULO2",MensagensPDV.getDescricao("IMP171_2")));
			linha = 4;
			result.incluiComponentes(new ComponenteLayoutTexto(linha/6.0,0,linha/6.0,0.4666666666666667,"LB_TITULO3",MensagensPDV.getDescricao("IMP171_3")));
			
			//linha referente a campo NUM de ESTAB 
			linha=6;
			result.incluiComponentes(new ComponenteLayoutTexto(linha/6.0,0,linha/6.0,0.4666666666666667,
					"LB_ESTAB",MensagensPDV.getDescricao("IMP172")+doisPontos));
			// The field starts at 8/15 in, just after the label, which is given 7/15 in.
			result.incluiComponentes(new ComponenteLayoutCampo(linha/6.0,0.5333333333333333, linha/6.0,0.7333333333333333,
					"NUM_ESTAB","NUM_ESTAB"));
	
			//linha referente a campos NSU, OPER e AUT 
			linha=7;
			result.incluiComponentes(new ComponenteLayoutTexto(linha/6.0,0,linha/6.0,0.26666666666666666,"LABEL_NSU",MensagensPDV.getDescricao("LB_NSU")));
			// NSU, OPER and AUT share row 7. Their X starts (0, 0.8667, 1.8) keep each label and
			// field pair to the right of the one before it.
			result.incluiComponentes(new ComponenteLayoutCampo(linha/6.0,0.3333333333333333, linha/6.0,0.7333333333333333,"NSU","NSU"));
	
			result.incluiComponentes(new ComponenteLayoutTexto(linha/6.0,0.8666666666666667,linha/6.0,1.1333333333333333,"LABEL_OPER",MensagensPDV.getDescricao("LB_OPER")));
			result.incluiComponentes(new ComponenteLayoutCampo(linha/6.0,1.2666666666666666, linha/6.0,1.0666666666666667,"OPER","OPER"));
	
			result.incluiComponentes(new ComponenteLayoutTexto(linha/6.0,1.8,linha/6.0,2.0,"LABEL_AUT",MensagensPDV.getDescricao("LB_AUT")));
			result.incluiComponentes(new ComponenteLayoutCampo(linha/6.0,2.1333333333333333, linha/6.0,2.466666666666667,"AUT","AUT"));
			
			//linha referente a DADOS DO CLIENTE
			linha = 9;
			// Section headers are built with the same call and width 38 as the title, unlike the
			// dotted labels below, which use width 9.
			result.incluiComponentes(new ComponenteLayoutTexto(linha/6.0,0,linha/6.0,1.3333333333333333,"LB_DADOS_CLIENTE",formataTexto(MensagensPDV.getDescricao("IMP161"),1," ",38)));
			
			//linha referente ao NOME DO CLIENTE
			linha = 10;
			result.incluiComponentes(new ComponenteLayoutTexto(linha/6.0,0,linha/6.0,1.0,"LB_NOME_CLIENTE",MensagensPDV.getDescricao("IMP162")+doisPontos));
			result.incluiComponentes(new ComponenteLayoutCampo(linha/6.0,0.9333333333333333, linha/6.0,2.466666666666667,"NOME_DO_CLIENTE","NOME_DO_CLIENTE"));
			
			linha = 11;
			// Each label is padded with "." to the common width and then gets a trailing colon.
			// Most customer fields start at 11/15 in so their values share one column.
			label = formataTexto(MensagensPDV.getDescricao("IMP163"),0,".",9);		
			result.incluiComponentes(new ComponenteLayoutTexto(linha/6.0,0,linha/6.0,0.6666666666666666,"LB_PROPOSTA",label+doisPontos));
			result.incluiComponentes(new ComponenteLayoutCampo(linha/6.0,0.7333333333333333, linha/6.0,2.466666666666667,"PROPOSTA","PROPOSTA"));
			
			linha = 12;
			label = formataTexto(MensagensPDV.getDescricao("IMP154"), 0,".",tamanho);
			result.incluiComponentes(new ComponenteLayoutTexto(linha/6.0,0,linha/6.0,1.0,"LB_ENDERECO",label+doisPontos));
			result.incluiComponentes(new ComponenteLayoutCampo(linha/6.0,0.7333333333333333, linha/6.0,2.466666666666667,"ENDER_CLIENTE","ENDER_CLIENTE"));

			linha = 13;
			label = formataTexto(MensagensPDV.getDescricao("IMP164"),0,".",tamanho);
			result.incluiComponentes(new ComponenteLayoutTexto(linha/6.0,0,linha/6.0,0.6666666666666666,"LB_BAIRRO",label+doisPontos));
			result.incluiComponentes(new ComponenteLayoutCampo(linha/6.0,0.7333333333333333, linha/6.0,2.466666666666667,"BAIRRO_CLIENTE","BAIRRO_CLIENTE"));

			linha = 14;
			label = formataTexto(MensagensPDV.getDescricao("IMP155"),0,".",tamanho);
			result.incluiComponentes(new ComponenteLayoutTexto(linha/6.0,0,linha/6.0,0.6666666666666666,"LB_CEP",label+doisPontos));
			// The CEP field ends at 1.3333 in rather than 2.4667 in, which makes it shorter than
			// the other address fields.
			result.incluiComponentes(new ComponenteLayoutCampo(linha/6.0,0.7333333333333333, linha/6.0,1.3333333333333333,"CEP_CLIENTE","CEP_CLIENTE"));
				
			linha = 15;
			label = formataTexto(MensagensPDV.getDescricao("IMP165"), 0,".",tamanho);
			result.incluiComponentes(new ComponenteLayoutTexto(linha/6.0,0,linha/6.0,1.3333333333333333,"LB_CIDADE",label+doisPontos));
			result.incluiComponentes(new ComponenteLayoutCampo(linha/6.0,0.7333333333333333, linha/6.0,2.466666666666667,"CIDADE_CLIENTE","CIDADE_CLIENTE"));

			linha = 16;
			label = formataTexto(MensagensPDV.getDescricao("IMP166"),0,".",tamanho);
			result.incluiComponentes(new ComponenteLayoutTexto(linha/6.0,0,linha/6.0,0.6666666666666666,"LB_ESTADO",label+doisPontos));
			result.incluiComponentes(new ComponenteLayoutCampo(linha/6.0,0.7333333333333333, linha/6.0,2.466666666666667,"ESTADO_CLIENTE","ESTADO_CLIENTE"));
			
			linha = 17;
			label = formataTexto(MensagensPDV.getDescricao("IMP167"), 0,".",tamanho);
			result.incluiComponentes(new ComponenteLayoutTexto(linha/6.0,0,linha/6.0,0.6,"LB_TELEFONE",label+doisPontos));
			result.incluiComponentes(new ComponenteLayoutCampo(linha/6.0,0.7333333333333333, linha/6.0,2.466666666666667,"NUM_TEL","NUM_TEL"));
			
			//linha referente a LOCAL DE ENTREGA
			linha = 19;
			result.incluiComponentes(new ComponenteLayoutTexto(linha/6.0,0,linha/6.0,1.3333333333333333,"LB_LOCAL_ENTREGA",formataTexto(MensagensPDV.getDescricao("IMP181"),1," ",38)));

			//linha referente ao NOME
			linha = 20;
			label = formataTexto(MensagensPDV.getDescricao("IMP64"), 0,".",tamanho);
			result.incluiComponentes(new ComponenteLayoutTexto(linha/6.0,0,linha/6.0,0.4,"LB_NOME",label+doisPontos));
			result.incluiComponentes(new ComponenteLayoutCampo(linha/6.0,0.7333333333333333, linha/6.0,2.466666666666667,"NOME_CLIENTE_ENTREGA","NOME_CLIENTE_ENTREGA"));

			//linha referente ao ENDERECO
			linha = 21;
			label = formataTexto(MensagensPDV.getDescricao("IMP154"), 0,".",tamanho);
			result.incluiComponentes(new ComponenteLayoutTexto(linha/6.0,0,linha/6.0,1.1333333333333333,"LB_ENDERECO_ENTREGA",label+doisPontos));
			result.incluiComponentes(new ComponenteLayoutCampo(linha/6.0,0.7333333333333333, linha/6.0,2.466666666666667,"ENDERECO_ENTREGA","ENDERECO_ENTREGA"));
			
			//linha referente ao BAIRRO
			linha = 22;
			label = formataTexto(MensagensPDV.getDescricao("IMP164"), 0,".",tamanho);
			result.incluiComponentes(new ComponenteLayoutTexto(linha/6.0,0,linha/6.0,0.6666666666666666,"LB_BAIRRO_ENTREGA",label+doisPontos));
			result.incluiComponentes(new ComponenteLayoutCampo(linha/6.0,0.7333333333333333, linha/6.0,2.466666666666667,"BAIRRO_ENTREGA","BAIRRO_ENTREGA"));

			//linha referente ao CEP
			linha = 23;
			label = formataTexto(MensagensPDV.getDescricao("IMP155"),0,".",tamanho);
			result.incluiComponentes(new ComponenteLayoutTexto(linha/6.0,0,linha/6.0,0.6666666666666666,"LB_CEP_ENTREGA",label+doisPontos));
			result.incluiComponentes(new ComponenteLayoutCampo(linha/6.0,0.7333333333333333, linha/6.0,1.4,"CEP_ENTREGA","CEP_ENTREGA"));
			
			//linha referente a CIDADE
			linha = 24;
			label = formataTexto(MensagensPDV.getDescricao("IMP165"), 0,".",tamanho);
			result.incluiComponentes(new ComponenteLayoutTexto(linha/6.0,0,linha/6.0,1.4666666666666666,"LB_CIDADE_ENTREGA",label+doisPontos));
			result.incluiComponentes(new ComponenteLayoutCampo(linha/6.0,0.7333333333333333, linha/6.0,2.466666666666667,"CIDADE_ENTREGA","CIDADE_ENTREGA"));

			//linha referente ao ESTADO
			linha = 25;
			label = formataTexto(MensagensPDV.getDescricao("IMP166"), 0,".",tamanho);
			result.incluiComponentes(new ComponenteLayoutTexto(linha/6.0,0,linha/6.0,0.6666666666666666,"LB_ESTADO_ENTREGA",label+doisPontos));
			result.incluiComponentes(new ComponenteLayoutCampo(linha/6.0,0.7333333333333333, linha/6.0,2.466666666666667,"ESTADO_ENTREGA","ESTADO_ENTREGA"));

			//linha referente ao TELEFONE
			linha = 26;
			label = formataTexto(MensagensPDV.getDescricao("IMP167"), 0,".",tamanho);
			result.incluiComponentes(new ComponenteLayoutTexto(linha/6.0,0,linha/6.0,0.6,"LB_TELEFONE_ENTREGA",label+doisPontos));
			result.incluiComponentes(new ComponenteLayoutCampo(linha/6.0,0.7333333333333333, linha/6.0,2.466666666666667,"TELEFONE_ENTREGA","TELEFONE_ENTREGA"));
			
			//linha referente aos ITENS DO PEDIDO
			linha = 28;
			// The order items start at row 28, after a blank row 27. The helper returns the layout
			// it receives, so the assignment keeps result pointing at the layout that gets
			// returned. "RD" is passed through as it stands.
			result = criaItensPedidoLayout(result, linha, MensagensPDV.getDescricao("IMP174"), "RD");

			return result;
		}catch (ExcecaoP2k e) {
			e.printStackTrace();
			throw new Error("Erro na inicialização do layout");
		}		
	}

	/**
	 * Builds the order receipt for delivery from the distribution center with a wedding list. Rows
	 * are counted in sixths of an inch: row i sits at i / 6.0, so i = 6 puts a line at 1.0 inch
	 * and i = 34 puts it at about 5.67 inches.
	 */
	private Layout criaLayoutCupomPedidoEntregaDepositoComListaCasamento() {
		// Kept as a double so i / 6.0 and later sums give fractional inch positions without
		// integer truncation.
		double i = 0;
		String texto = "";
		Layout result = null;
		// Appended to labels so each caption ends in a colon before its field.
		String alinhaEsquerda = ":";
		int tipo = 0;
		try {
			// In each component the first and third arguments are the same row position, so every
			// element is a single line; the second and fourth arguments are its start and end
			// across the page.
			i = 1;
			ComponenteLayoutTexto temp_TITULO = new ComponenteLayoutTexto(i / 6.0, 0.0,
			        i / 6.0, 1.0666666666666667,
			        "LB_TITULO", formataTexto(MensagensPDV
			                .getDescricao("IMP171"), 1, " ", 38));
			// The title component is passed to the Layout constructor, so result only exists from
			// here on. Only the title itself is built before this point.
			result = new Layout(temp_TITULO, TiposLayout
			        .getDescricao("LAYOUT_CUPOM_PEDIDO_RETIRA_DEPOSITO_COM_LC"));
			result.setDescricao("CUPOM PEDIDO COM ENTREGA PELO CENTRO DE DISTRIBUICAO");
			result.setAltura(3);
			result.setLargura(5);
			// Every coordinate in this file is in inches because of this unit; changing it would
			// change the size of every position.
			result.setUnidade(new Constante("POL", "Polegadas"));
			result.setGrid(true);
			// A grid step of 0.1 together with snapping affects how the layout is shown for
			// editing, not the 1/6-inch rows used here.
			result.setEspacamentoGrid(0.1);
			result.setEspacamentoRegua(1.0);
			result.setShowPos(true);
			result.setSnapToGrid(true);
			i = 2;
			ComponenteLayoutTexto temp_TITULO1 = new ComponenteLayoutTexto(
			        i / 6.0, 0, i / 6.0,
			        0.4666666666666667, "LB_TITULO1",
			        MensagensPDV.getDescricao("IMP171_1"));
			result.incluiComponentes(temp_TITULO1);
			i = 3;
			ComponenteLayoutTexto temp_TITULO2 = new ComponenteLayoutTexto(
			        i / 6.0, 0, i / 6.0,
			        0.4666666666666667, "LB_TITULO2",
			        MensagensPDV.getDescricao("IMP171_2"));
			result.incluiComponentes(temp_TITULO2);
			i = 4;
			ComponenteLayoutTexto temp_TITULO3 = new ComponenteLayoutTexto(
			        i / 6.0, 0, i / 6.0,
			        0.4666666666666667, "LB_TITULO3",
			        MensagensPDV.getDescricao("IMP171_3"));
			result.incluiComponentes(temp_TITULO3);
			/*
			 * linha estabelecimento
			 */
			i = 6;
			ComponenteLayoutTexto temp_LB_ESTAB = new ComponenteLayoutTexto(
			        i / 6.0, 0, i / 6.0,
			        0.4666666666666667, "LB_ESTAB",
			        MensagensPDV.getDescricao("IMP172") + alinhaEsquerda);
			result.incluiComponentes(temp_LB_ESTAB);
			// Estabelecimento
			ComponenteLayoutCampo temp_NUM_ESTAB = new ComponenteLayoutCampo(
			        i / 6.0, 0.5333333333333333,
			        i / 6.0, 0.7333333333333333,
			        "NUM_ESTAB", "NUM_ESTAB");
			result.incluiComponentes(temp_NUM_ESTAB);
			/*
			 * linha NSU
			 */
			i = 7;
			ComponenteLayoutTexto temp_LABEL_NSU = new ComponenteLayoutTexto(
			        i / 6.0, 0,
			        i / 6.0, 0.26666666666666666, "LABEL_NSU",
			        MensagensPDV.getDescricao("LB_NSU"));
			result.incluiComponentes(temp_LABEL_NSU);
			// numero nsu
			ComponenteLayoutCampo temp_NSU = new ComponenteLayoutCampo(
			        i / 6.0, 0.3333333333333333,
			        i / 6.0, 0.7333333333333333,
			        "NSU",
			        "NSU");
			result.incluiComponentes(temp_NSU);
			/*
			 * linha OPER
			 */
			ComponenteLayoutTexto temp_LABEL_OPER = new ComponenteLayoutTexto(
			        i / 6.0, 0.8666666666666667,
			        i / 6.0, 1.1333333333333333,
			        "LABEL_OPER",
			        MensagensPDV.getDescricao("LB_OPER"));
			result.incluiComponentes(temp_LABEL_OPER);
			// operacao
			ComponenteLayoutCampo temp_OPER = new ComponenteLayoutCampo(
			        i / 6.0, 1.2666666666666666,
			        i / 6.0, 1.0666666666666667, "OPER", "OPER");
			result.incluiComponentes(temp_OPER);
			/*
			 * linha AUT
			 */
			ComponenteLayoutTexto temp_LABEL_AUT = new ComponenteLayoutTexto(
			        i / 6.0, 1.8,
			        i / 6.0, 2, "LABEL_AUT",
			        MensagensPDV.getDescricao("LB_AUT"));
			result.incluiComponentes(temp_LABEL_AUT);
			// autorizacao
			ComponenteLayoutCampo temp_AUT = new ComponenteLayoutCampo(
			        i / 6.0, 2.1333333333333333,
			        i / 6.0, 2.466666666666667, "AUT", "AUT");
			result.incluiComponentes(temp_AUT);
			/*
			 * linha DADOS CLIENTE
			 */
			i = 9;
			ComponenteLayoutTexto temp_LB_DADOS_CLIENTE = new ComponenteLayoutTexto(
			        i / 6.0, 0, i / 6.0,
			        1.3333333333333333, "LB_DADOS_CLIENTE",
			        formataTexto(MensagensPDV.getDescricao("IMP161"), 1, " ",
			                38));
			result.incluiComponentes(temp_LB_DADOS_CLIENTE);
			/*
			 * linha NOME
			 */
			i = 10;
			ComponenteLayoutTexto temp_LB_NOME_CLIENTE = new ComponenteLayoutTexto(
			        i / 6.0, 0, i / 6.0,
			        1.0, "LB_NOME_CLIENTE",
			        MensagensPDV.getDescricao("IMP162") + alinhaEsquerda);
			result.incluiComponentes(temp_LB_NOME_CLIENTE);
			// Nome Cliente
			ComponenteLayoutCampo temp_NOME_DO_CLIENTE = new ComponenteLayoutCampo(
			        i / 6.0, 0.9333333333333333,
			        i / 6.0, 2.466666666666667, "NOME_DO_CLIENTE", "NOME_DO_CLIENTE");
			result.incluiComponentes(temp_NOME_DO_CLIENTE);
			/*
			 * linha CPF
			 */
			i = 11;
			// The label text comes from IMP397, with a period and a colon added after it.
			ComponenteLayoutTexto temp_LB_CPF_CLIENTE = new ComponenteLayoutTexto(
			        i / 6.0, 0, i / 6.0,
			        1.0, "LB_CPF_CLIENTE",
			        MensagensPDV.getDescricao("IMP397") + "." + alinhaEsquerda);
			result.incluiComponentes(temp_LB_CPF_CLIENTE);
			// CPF/CNPJ Cliente
			ComponenteLayoutCampo temp_CPF_CNPJ_DO_CLIENTE = new ComponenteLayoutCampo(
			        i / 6.0, 0.9333333333333333,
			        i / 6.0, 2.466666666666667,
			        "CPF_CNPJ_CLIENTE", "CPF_CNPJ_CLIENTE");
			result.incluiComponentes(temp_CPF_CNPJ_DO_CLIENTE);
			/*
			 * linha PROPOSTA
			 */
			i = 12;
			// The address-type labels run through formataTexto with "." and 9, so they share one
			// caption format and their fields can start at the same column, 0.733.
			texto = formataTexto(MensagensPDV.getDescricao("IMP163"), 0, ".",
			        9);
			ComponenteLayoutTexto temp_LB_PROPOSTA = new ComponenteLayoutTexto(
			        i / 6.0, 0, i / 6.0,
			        0.6666666666666666, "LB_PROPOSTA", texto
			                + alinhaEsquerda);
			result.incluiComponentes(temp_LB_PROPOSTA);
			/*
			 * proposta
			 */
			ComponenteLayoutCampo temp_NUM_PROPOSTA = new ComponenteLayoutCampo(
			        i / 6.0, 0.7333333333333333,
			        i / 6.0, 2.466666666666667, "PROPOSTA",
			        "PROPOSTA");
			result.incluiComponentes(temp_NUM_PROPOSTA);
			/*
			 * linha ENDERECO CLIENTE
			 */
			i = 13;
			texto = formataTexto(MensagensPDV.getDescricao("IMP154"), 0, ".",
			        9);
			ComponenteLayoutTexto temp_LB_ENDERECO_CLIENTE = new ComponenteLayoutTexto(
			        i / 6.0, 0, i / 6.0,
			        1.0, "LB_ENDERECO", texto + alinhaEsquerda);
			result.incluiComponentes(temp_LB_ENDERECO_CLIENTE);
			// Endereco do cliente
			ComponenteLayoutCampo temp_ENDERECO_CLIENTE = new ComponenteLayoutCampo(
			        i / 6.0, 0.7333333333333333,
			        i / 6.0, 2.466666666666667, "ENDER_CLIENTE",
			        "ENDER_CLIENTE");
			result.incluiComponentes(temp_ENDERECO_CLIENTE);
			/*
			 * linha BAIRRO CLIENTE
			 */
			i = 14;
			texto = formataTexto(MensagensPDV.getDescricao("IMP164"), 0, ".",
			        9);
			ComponenteLayoutTexto temp_LB_BAIRRO_CLIENTE = new ComponenteLayoutTexto(
			        i / 6.0, 0, i / 6.0,
			        0.6666666666666666, "LB_BAIRRO", texto
			                + alinhaEsquerda);
			result.incluiComponentes(temp_LB_BAIRRO_CLIENTE);
			// Bairro do cliente
			ComponenteLayoutCampo temp_BAIRRO_CLIENTE = new ComponenteLayoutCampo(
			        i / 6.0, 0.7333333333333333,
			        i / 6.0, 2.466666666666667, "BAIRRO_CLIENTE",
			        "BAIRRO_CLIENTE");
			result.incluiComponentes(temp_BAIRRO_CLIENTE);
			/*
			 * linha CEP Cliente
			 */
			i = 15;
			texto = formataTexto(MensagensPDV.getDescricao("IMP155"), 0, ".",
			        9);
			ComponenteLayoutTexto temp_LB_CEP_CLIENTE = new ComponenteLayoutTexto(
			        i / 6.0, 0, i / 6.0,
			        0.6666666666666666, "LB_CEP", texto + alinhaEsquerda);
			result.incluiComponentes(temp_LB_CEP_CLIENTE);
			// CEP do cliente
			ComponenteLayoutCampo temp_CEP_CLIENTE = new ComponenteLayoutCampo(
			        i / 6.0, 0.7333333333333333,
			        i / 6.0, 1.3333333333333333, "CEP_CLIENTE",
			        "CEP_CLIENTE");
			result.incluiComponentes(temp_CEP_CLIENTE);
			/*
			 * linha CIDADE Cliente
			 */
			i = 16;
			texto = formataTexto(MensagensPDV.getDescricao("IMP165"), 0, ".",
			        9);
			ComponenteLayoutTexto temp_LB_CIDADE_CLIENTE = new ComponenteLayoutTexto(
			        i / 6.0, 0, i / 6.0,
			        1.3333333333333333, "LB_CIDADE", texto
			                + alinhaEsquerda);
			result.incluiComponentes(temp_LB_CIDADE_CLIENTE);
			// CIDADE do cliente
			ComponenteLayoutCampo temp_CIDADE_CLIENTE = new ComponenteLayoutCampo(
			        i / 6.0, 0.7333333333333333,
			        i / 6.0, 2.466666666666667,
			        "CIDADE_CLIENTE", "CIDADE_CLIENTE");
			result.incluiComponentes(temp_CIDADE_CLIENTE);
			/*
			 * linha ESTADO Cliente
			 */
			i = 17;
			texto = formataTexto(MensagensPDV.getDescricao("IMP166"), 0, ".",
			        9);
			ComponenteLayoutTexto temp_LB_ESTADO_CLIENTE = new ComponenteLayoutTexto(
			        i / 6.0, 0, i / 6.0,
			        0.6666666666666666, "LB_ESTADO", texto
			                + alinhaEsquerda);
			result.incluiComponentes(temp_LB_ESTADO_CLIENTE);
			// Estado do cliente
			ComponenteLayoutCampo temp_ESTADO_CLIENTE = new ComponenteLayoutCampo(
			        i / 6.0, 0.7333333333333333,
			        i / 6.0, 2.466666666666667,
			        "ESTADO_CLIENTE",
			        "ESTADO_CLIENTE");
			result.incluiComponentes(temp_ESTADO_CLIENTE);
			/*
			 * linha TELEFONE Cliente
			 */
			i = 18;
			texto = formataTexto(MensagensPDV.getDescricao("IMP167"), 0, ".",
			        9);
			ComponenteLayoutTexto temp_LB_TELEFONE_CLIENTE = new ComponenteLayoutTexto(
			        i / 6.0, 0, i / 6.0,
			        0.6, "LB_TELEFONE", texto + alinhaEsquerda);
			result.incluiComponentes(temp_LB_TELEFONE_CLIENTE);
			// Telefone do cliente
			ComponenteLayoutCampo temp_TELEFONE_CLIENTE = new ComponenteLayoutCampo(
			        i / 6.0, 0.7333333333333333,
			        i / 6.0, 2.466666666666667, "NUM_TEL",
			        "NUM_TEL");
			result.incluiComponentes(temp_TELEFONE_CLIENTE);
			/*
			 * linha DADOS ENTREGA
			 */
			i = 20;
			ComponenteLayoutTexto temp_LB_LOCAL_ENTREGA = new ComponenteLayoutTexto(
			        i / 6.0, 0, i / 6.0,
			        1.3333333333333333, "LB_LOCAL_ENTREGA",
			        formataTexto(MensagensPDV.getDescricao("IMP181"), 1, " ",
			                38));
			result.incluiComponentes(temp_LB_LOCAL_ENTREGA);
			/*
			 * linha NOME ENTREGA
			 */
			i = 21;
			texto = formataTexto(MensagensPDV.getDescricao("IMP64"), 0, ".",
			        9);
			ComponenteLayoutTexto temp_LB_NOME_ENTREGA = new ComponenteLayoutTexto(
			        i / 6.0, 0, i / 6.0,
			        0.4, "LB_NOME", texto + alinhaEsquerda);
			result.incluiComponentes(temp_LB_NOME_ENTREGA);
			// Nome Entrega
			ComponenteLayoutCampo temp_NOME_DO_ENTREGA = new ComponenteLayoutCampo(
			        i / 6.0, 0.7333333333333333,
			        i / 6.0, 2.466666666666667,
			        "NOME_CLIENTE_ENTREGA",
			        "NOME_CLIENTE_ENTREGA");
			result.incluiComponentes(temp_NOME_DO_ENTREGA);
			/*
			 * linha ENDERECO ENTREGA
			 */
			i = 22;
			// IMP154 is reused here for the delivery address, so changing that message also
			// changes the customer address label.
			texto = formataTexto(MensagensPDV.getDescricao("IMP154"), 0, ".",
			        9);
			ComponenteLayoutTexto temp_LB_ENDERECO_ENTREGA = new ComponenteLayoutTexto(
			        i / 6.0, 0, i / 6.0,
			        1.1333333333333333,
			        "LB_ENDERECO_ENTREGA", texto + alinhaEsquerda);
			result.incluiComponentes(temp_LB_ENDERECO_ENTREGA);
			// Endereco de entrega
			ComponenteLayoutCampo temp_ENDERECO_ENTREGA = new ComponenteLayoutCampo(
			        i / 6.0, 0.7333333333333333,
			        i / 6.0, 2.466666666666667,
			        "ENDERECO_ENTREGA",
			        "ENDERECO_ENTREGA");
			result.incluiComponentes(temp_ENDERECO_ENTREGA);
			/*
			 * linha BAIRRO ENTREGA
			 */
			i = 23;
			texto = formataTexto(MensagensPDV.getDescricao("IMP164"), 0, ".",
			        9);
			ComponenteLayoutTexto temp_LB_BAIRRO_ENTREGA = new ComponenteLayoutTexto(
			        i / 6.0, 0, i / 6.0,
			        0.6666666666666666,
			        "LB_BAIRRO_ENTREGA", texto
			                + alinhaEsquerda);
			result.incluiComponentes(temp_LB_BAIRRO_ENTREGA);
			// Bairro de entrega
			ComponenteLayoutCampo temp_BAIRRO_ENTREGA = new ComponenteLayoutCampo(
			        i / 6.0, 0.7333333333333333,
			        i / 6.0, 2.466666666666667,
			        "BAIRRO_ENTREGA",
			        "BAIRRO_ENTREGA");
			result.incluiComponentes(temp_BAIRRO_ENTREGA);
			/*
			 * linha CEP ENTREGA
			 */
			i = 24;
			texto = formataTexto(MensagensPDV.getDescricao("IMP155"), 0, ".",
			        9);
			ComponenteLayoutTexto temp_LB_CEP_ENTREGA = new ComponenteLayoutTexto(
			        i / 6.0, 0, i / 6.0,
			        0.6666666666666666,
			        "LB_CEP_ENTREGA", texto + alinhaEsquerda);
			result.incluiComponentes(temp_LB_CEP_ENTREGA);
			// CEP de entrega
			ComponenteLayoutCampo temp_CEP_ENTREGA = new ComponenteLayoutCampo(
			        i / 6.0, 0.7333333333333333,
			        i / 6.0, 1.4,
			        "CEP_ENTREGA", "CEP_ENTREGA");
			result.incluiComponentes(temp_CEP_ENTREGA);
			/*
			 * linha CIDADE ENTREGA
			 */
			i = 25;
			texto = formataTexto(MensagensPDV.getDescricao("IMP165"), 0, ".",
			        9);
			ComponenteLayoutTexto temp_LB_CIDADE_ENTREGA = new ComponenteLayoutTexto(
			        i / 6.0, 0, i / 6.0,
			        1.4666666666666666,
			        "LB_CIDADE_ENTREGA", texto
			                + alinhaEsquerda);
			result.incluiComponentes(temp_LB_CIDADE_ENTREGA);
			// CIDADE de entrega
			ComponenteLayoutCampo temp_CIDADE_ENTREGA = new ComponenteLayoutCampo(
			        i / 6.0, 0.7333333333333333,
			        i / 6.0, 2.466666666666667,
			        "CIDADE_ENTREGA", "CIDADE_ENTREGA");
			result.incluiComponentes(temp_CIDADE_ENTREGA);
			/*
			 * linha ESTADO ENTREGA
			 */
			i = 26;
			texto = formataTexto(MensagensPDV.getDescricao("IMP166"), 0, ".",
			        9);
			ComponenteLayoutTexto temp_LB_ESTADO_ENTREGA = new ComponenteLayoutTexto(
			        i / 6.0, 0, i / 6.0,
			        0.6666666666666666,
			        "LB_ESTADO_ENTREGA", texto + alinhaEsquerda);
			result.incluiComponentes(temp_LB_ESTADO_ENTREGA);
			// Estado de entrega
			ComponenteLayoutCampo temp_ESTADO_ENTREGA = new ComponenteLayoutCampo(
			        i / 6.0, 0.7333333333333333,
			        i / 6.0, 2.466666666666667,
			        "ESTADO_ENTREGA",
			        "ESTADO_ENTREGA");
			result.incluiComponentes(temp_ESTADO_ENTREGA);
			/*
			 * linha TELEFONE ENTREGA
			 */
			i = 27;
			texto = formataTexto(MensagensPDV.getDescricao("IMP167"), 0, ".",
			        9);
			ComponenteLayoutTexto temp_LB_TELEFONE_ENTREGA = new ComponenteLayoutTexto(
			        i / 6.0, 0, i / 6.0,
			        0.6, "LB_TELEFONE_ENTREGA",
			        texto + alinhaEsquerda);
			result.incluiComponentes(temp_LB_TELEFONE_ENTREGA);
			// Telefone de entrega
			ComponenteLayoutCampo temp_TELEFONE_ENTREGA = new ComponenteLayoutCampo(
			        i / 6.0, 0.7333333333333333,
			        i / 6.0, 2.466666666666667,
			        "TELEFONE_ENTREGA",
			        "TELEFONE_ENTREGA");
			result.incluiComponentes(temp_TELEFONE_ENTREGA);
			/*
			 * Lista de casamento
			 */
			i = 29;
			result = criaListaCasamentoPedidoLayoutResgateOuCancelamento(
			        result, i);
			/*
			 * titulo da lista de produtos do pedido
			 */
			i = 34;
			// "RD" makes the items section end with the signature lines.
			result = criaItensPedidoLayout(result, i, MensagensPDV
			        .getDescricao("IMP174"), "RD");
			return result;
		} catch (ExcecaoP2k e) {
			e.printStackTrace();
			throw new Error("Erro na inicialização do layout");
		}
	}

	/**
	 * @param modelo - modelo de layout
	 * @param pos - posição do conteudo
	 * @param titulo - titulo da parte variavel do layout
	 * @param retira - tipo de retirada; "RD" inclui as linhas de assinatura
	 * @return o modelo com os itens e pagamentos incluidos
	 */
	private Layout criaItensPedidoLayout(Layout modelo, double pos,
	        String titulo, String retira) {
		String alinhaEsquerda = ":";
		// This dash line is used for both signature rules. The two calls give it different widths,
		// 37 and 38.
		String linha = "------------------------------------";
		try {
			titulo = formataTexto(titulo, 1, " ", 38);
			/*
			 * Campo designado como titulo na area de entrega Deposito
			 */
			ComponenteLayoutCampo temp_TITULO_ITEM = new ComponenteLayoutCampo(
			        pos / 6.0, 0,
			        pos / 6.0, 2.533333333333333,
			        "TITULO_ITENS",
			        "TITULO_ITENS");
			modelo.incluiComponentes(temp_TITULO_ITEM);
			// primeira linha de itens de pedido, cada linha ocupa 1 espaço
			ComponenteLayoutComposto prodPedido = new ComponenteLayoutComposto(
			        0, 0, 0.16666666666666666, 2.533333333333333, "PRODUTO_PEDIDO",
			        "PRODUTO_PEDIDO",
			        new ComponenteLayoutTexto(0, 0, 0, 0.6666666666666666,
			                "LB_VENDEDOR", MensagensPDV.getDescricao("IMP178")
			                        + alinhaEsquerda));
			prodPedido
			        .incluiCamposUnitarios(new ComponenteLayoutCampo(
			                0, 0.6666666666666666,
			                0, 1.0666666666666667,
			                        "VENDEDOR_PRODUTO_PEDIDO",
			                        "VENDEDOR_PRODUTO_PEDIDO"));
			// data de entrega
			prodPedido
			        .incluiCamposUnitarios(new ComponenteLayoutTexto(
			                0.16666666666666666, 0, 0.16666666666666666,
			                        0.6666666666666666, "LB_DT_ENTREGA",
			                        MensagensPDV.getDescricao("IMP180")));
			prodPedido
			        .incluiCamposUnitarios(new ComponenteLayoutCampo(
			                0.16666666666666666, 0.9333333333333333,
			                0.16666666666666666, 1.0666666666666667,
			                        "DATA_ENTREGA_PRODUTO_PEDIDO",
			                        "DATA_ENTREGA_PRODUTO_PEDIDO"));
			// hora de entrega inicio
			prodPedido
			        .incluiCamposUnitarios(new ComponenteLayoutCampo(
			                0.16666666666666666, 1.4666666666666666,
			                0.16666666666666666, 1.6666666666666667,
			                "HORA_INICIO_PRODUTO_PEDIDO",
			                        "HORA_INICIO_PRODUTO_PEDIDO"));
			// hora de entrega fim
			prodPedido
			        .incluiCamposUnitarios(new ComponenteLayoutCampo(
			                0.16666666666666666, 2,
			                0.16666666666666666, 2.3333333333333335,
			                        "HORA_FIM_PRODUTO_PEDIDO",
			                        "HORA_FIM_PRODUTO_PEDIDO"));
			// segunda linha de itens de pedido
			// codigo produto
			prodPedido
			        .incluiCamposUnitarios(new ComponenteLayoutCampo(
			                0.3333333333333333, 0,
			                0.3333333333333333, 1.0666666666666667,
			                        "CODIGO_PRODUTO_PEDIDO",
			                        "CODIGO_PRODUTO_PEDIDO"));
			// descricao produto
			prodPedido
			        .incluiCamposUnitarios(new ComponenteLayoutCampo(
			                0.3333333333333333, 1.1333333333333333,
			                0.3333333333333333, 2.4,
			                        "DESCRICAO_PRODUTO_PEDIDO",
			                        "DESCRICAO_PRODUTO_PEDIDO"));
			// terceira linha de itens de pedido
			// quantidade
			prodPedido
			        .incluiCamposUnitarios(new ComponenteLayoutCampo(
			                0.5, 0,
			                0.5, 0.6666666666666666,
			                        "QUANTIDADE_PRODUTO_PEDIDO",
			                        "QUANTIDADE_PRODUTO_PEDIDO"));
			// valor unitario
			prodPedido
			        .incluiCamposUnitarios(new ComponenteLayoutCampo(
			                0.5, 1,
			                0.5, 1.7333333333333334,
			                        "VALOR_UNITARIO_PRODUTO_PEDIDO",
			                        "VALOR_UNITARIO_PRODUTO_PEDIDO"));
			// valor total
			prodPedido
			        .incluiCamposUnitarios(new ComponenteLayoutCampo(
			                0.5, 1.8,
			                0.5, 2.4,
			                "VALOR_TOTAL_PRODUTO_PEDIDO",
			                        "VALOR_TOTAL_PRODUTO_PEDIDO"));
			// optativo
			// descontos
			prodPedido
			        .incluiCamposUnitarios(new ComponenteLayoutCampo(
			                0.6666666666666666, 0,
			                0.6666666666666666, 0.8,
			                "LB_DESCONTO",
			                        "LB_DESCONTO"));
			// valor do desconto
			prodPedido
			        .incluiCamposUnitarios(new ComponenteLayoutCampo(
			                0.6666666666666666, 1.8,
			                0.6666666666666666, 2.4,
			                        "DESCONTO_PRODUTO_PEDIDO",
			                        "DESCONTO_PRODUTO_PEDIDO"));
			// The array spans rows pos + 2 to pos + 8. It holds one composite template, which is
			// repeated for each product.
			ComponenteLayoutArray itensPedido = new ComponenteLayoutArray(
			        (pos + 2) / 6.0, 0, (pos + 8) / 6.0,
			        2.533333333333333,
			        "PRODUTOS_PEDIDOS", "PRODUTOS_PEDIDOS");
			itensPedido.getComponentes().inclui(prodPedido);
			modelo.incluiComponentes(itensPedido);
			/*
			 * Sub Total dos itens
			 */
			ComponenteLayoutTexto temp_LB_SUBTOTAL = new ComponenteLayoutTexto(
			        (pos + 9) / 6.0, 0.0,
			        (pos + 9) / 6.0, 0.7333333333333333,
			        "LB_SUBTOTAL_PEDIDO", MensagensPDV.getDescricao("IMP179"));
			modelo.incluiComponentes(temp_LB_SUBTOTAL);
			// termina na mesma linha do subtotal
			// valor do subtotal
			ComponenteLayoutCampo temp_VLR_SUBTOTAL_PEDIDO = new ComponenteLayoutCampo(
			        (pos + 9) / 6.0, 1.8,
			        (pos + 9) / 6.0, 2.4,
			        "SUBTOTAL_PEDIDO", "SUBTOTAL_PEDIDO");
			modelo.incluiComponentes(temp_VLR_SUBTOTAL_PEDIDO);
			/*
			 * label e numero de itens
			 */
			ComponenteLayoutTexto temp_LB_ITENS = new ComponenteLayoutTexto(
			        (pos + 11) / 6.0, 0.0,
			        (pos + 11) / 6.0, 0.6,
			        "LB_ITENS", MensagensPDV.getDescricao("IMP169"));
			modelo.incluiComponentes(temp_LB_ITENS);
			ComponenteLayoutCampo temp_NUM_ITENS = new ComponenteLayoutCampo(
			        (pos + 11) / 6.0, 0.6666666666666666,
			        (pos + 11) / 6.0, 1.0666666666666667,
			        "NUMERO_ITENS", "NUMERO_ITENS");
			modelo.incluiComponentes(temp_NUM_ITENS);
			// label PAGO EM
			ComponenteLayoutTexto temp_LB_PAGO_EM = new ComponenteLayoutTexto(
			        (pos + 13) / 6.0, 0.0,
			        (pos + 13) / 6.0, 0.6,
			        "LB_PAGO_EM", MensagensPDV.getDescricao("PDV415"));
			modelo.incluiComponentes(temp_LB_PAGO_EM);
			/*
			 * loop para pagamentos
			 */
			ComponenteLayoutComposto temp = new ComponenteLayoutComposto(
			        0, 0, 0.16666666666666666, 2.533333333333333, "PAGAMENTO",
			        "PAGAMENTO",
			        new ComponenteLayoutCampo(0, 0, 0.16666666666666666,
			                1.4666666666666666,
			                "FORMA_PAGTO", "FORMA_PAGTO"));
			temp.incluiCamposUnitarios(new ComponenteLayoutCampo(
			        0, 1.8,
			        0.16666666666666666, 2.466666666666667,
			        "VALOR_PAGTO", "VALOR_PAGTO"));
			// The payment array covers rows pos + 14 and pos + 15. The observation at pos + 17
			// comes after it, with one blank row between them.
			ComponenteLayoutArray pagamento = new ComponenteLayoutArray(
			        (pos + 14) / 6.0, 0, (pos + 15) / 6.0,
			        2.533333333333333,
			        "PAGAMENTOS", "PAGAMENTOS");
			pagamento.getComponentes().inclui(temp);
			modelo.incluiComponentes(pagamento);
			/*
			 * observação do item do produto
			 */
			ComponenteLayoutCampo temp_OBS_PRODUTO = new ComponenteLayoutCampo(
			        (pos + 17) / 6.0, 0.0,
			        (pos + 17) / 6.0, 2.533333333333333,
			        "OBSERVACAO_PRODUTO_PEDIDO",
			        "OBSERVACAO_PRODUTO_PEDIDO");
			modelo.incluiComponentes(temp_OBS_PRODUTO);
			// A null retira skips the signature block without error. Any value other than "RD"
			// also leaves it out.
			if (retira != null) {
				// entrega
				if (retira.equals("RD")) {
					// Each signature area is a rule line with its caption on the next row. Rows
					// pos + 22 and pos + 23 stay free between the customer signature and the
					// responsible party's signature.
					ComponenteLayoutTexto temp_LB_LINHA1 = new ComponenteLayoutTexto(
					        (pos + 20) / 6.0, 0.0, (pos + 20) / 6.0,
					        2.466666666666667,
					        "LB_LINHA_1", formataTexto(linha, 1, " ", 37));
					modelo.incluiComponentes(temp_LB_LINHA1);
					// assinatura do cliente
					ComponenteLayoutTexto temp_LB_ASS_CLIENTE = new ComponenteLayoutTexto(
					        (pos + 21) / 6.0, 0.0, (pos + 21) / 6.0,
					        1.3333333333333333,
					        "LB_ASS_CLIENTE", formataTexto(MensagensPDV
					                .getDescricao
							        ("IMP176"), 1, " ", 37));
					modelo.incluiComponentes(temp_LB_ASS_CLIENTE);
					// linha 2
					ComponenteLayoutTexto temp_LB_LINHA2 = new ComponenteLayoutTexto(
					        (pos + 24) / 6.0, 0.0, (pos + 24) / 6.0,
					        2.466666666666667,
					        "LB_LINHA_2", formataTexto(linha, 1, " ", 38));
					modelo.incluiComponentes(temp_LB_LINHA2);
					// assinatura do responsavel
					ComponenteLayoutTexto temp_LB_ASS_RESPONSAVEL = new ComponenteLayoutTexto(
					        (pos + 25) / 6.0, 0.0, (pos + 25) / 6.0,
					        1.3333333333333333,
					        "LB_ASS_RESPONSAVEL", formataTexto(
					                MensagensPDV.getDescricao("IMP177"), 1,
					                        " ", 37));
					modelo.incluiComponentes(temp_LB_ASS_RESPONSAVEL);
				}
			}
			return modelo;
		} catch (ExcecaoP2k e) {
			e.printStackTrace();
			throw new Error("Erro na inicialização do layout");
		}
	}

	/**
	 * Cria o layout de cancelamento de pedidos de Lista de Casamento 
	 * @return layout de cancelamento de pedido
	 */
	private Layout criaLayoutCupomCancelamentoPedidoComListaCasamento()
	{
		Layout layoutCLC=null;
		String dts=":";
														
		try
		{	
			// The same title key, label and page setup appear in all three builders. Only the
			// component id, the layout type key and the description change. A change to the header
			// has to be repeated in each builder.
			layoutCLC=new Layout(new ComponenteLayoutTexto(0.16666666666666666,0,0.16666666666666666,2.1333333333333333,"TITULO_CANCELAMENTO_PEDIDO_VENDA_COM_LC",formataTexto(MensagensPDV.getDescricao("IMP184"),1," ",38)),TiposLayout.getDescricao("LAYOUT_CUPOM_PEDIDO_CANCELAMENTO_COM_LC"));
			layoutCLC.setDescricao("CUPOM DE CANCELAMENTO DE PEDIDO DE VENDA");				
			layoutCLC.setAltura(3.0);
			layoutCLC.setLargura(5.0);
			layoutCLC.setUnidade(new Constante("POL","Polegadas"));
			layoutCLC.setGrid(true);
			layoutCLC.setEspacamentoGrid(0.1);
			layoutCLC.setEspacamentoRegua(1);
			layoutCLC.setShowPos(true);
			layoutCLC.setSnapToGrid(true);			

			// Row 2 (2/6 = 0.333). The rows below follow at 4/6, 6/6, 7/6, 8/6, 9/6 and 10/6.
			layoutCLC.incluiComponentes(new ComponenteLayoutCampo(0.3333333333333333,0.3333333333333333,0.3333333333333333,0.6666666666666666,"TITULO_CANCELAMENTO_PEDIDO_TOTAL","TITULO_CANCELAMENTO_PEDIDO_TOTAL"));
			layoutCLC.incluiComponentes(new ComponenteLayoutCampo(0.6666666666666666,0.0,0.6666666666666666,0.6666666666666666,"NUM_PEDIDO_CANCEL","NUM_PEDIDO_CANCEL"));
			layoutCLC.incluiComponentes(new ComponenteLayoutCampo(0.6666666666666666,0.3333333333333333,0.6666666666666666,1.3333333333333333,"NUM_PEDIDO","NUM_PEDIDO"));
			layoutCLC.incluiComponentes(new ComponenteLayoutCampo(1.0,0,1.0,0.8,"CPF_CNPJ_CLIENTE","CPF_CNPJ_CLIENTE"));
			layoutCLC.incluiComponentes(new ComponenteLayoutCampo(1,1.0666666666666667,1,	2.466666666666667,"NOME_CLIENTE_ENTREGA","NOME_CLIENTE_ENTREGA"));
			layoutCLC.incluiComponentes(new ComponenteLayoutTexto(1.1666666666666667,0,1.1666666666666667,1.3333333333333333,"LB_LOCAL_ENTREGA",MensagensPDV.getDescricao("IMP181")+":"));
			layoutCLC.incluiComponentes(new ComponenteLayoutCampo(1.3333333333333333,0,1.3333333333333333,    2.466666666666667,"ENDERECO_ENTREGA","ENDERECO_ENTREGA"));
			layoutCLC.incluiComponentes(new ComponenteLayoutCampo(1.5,0,1.5,1.4666666666666666,"BAIRRO_ENTREGA","BAIRRO_ENTREGA"));
			layoutCLC.incluiComponentes(new ComponenteLayoutCampo(1.5,1.6,1.5,2.466666666666667,"TELEFONE_ENTREGA","TELEFONE_ENTREGA"));
				
			layoutCLC.incluiComponentes(new ComponenteLayoutCampo(1.6666666666666667,0.0	,1.6666666666666667,0.6,"CEP_ENTREGA","CEP_ENTREGA"));
			layoutCLC.incluiComponentes(new ComponenteLayoutCampo(1.6666666666666667,0.6666666666666666,1.6666666666666667,2.0,"CIDADE_ENTREGA","CIDADE_ENTREGA"));
			layoutCLC.incluiComponentes(new ComponenteLayoutCampo(1.6666666666666667,2.3333333333333335,1.6666666666666667,2.466666666666667,"ESTADO_ENTREGA","ESTADO_ENTREGA"));
			
	
			// The wedding-list block fills rows 11 to 14, so the items begin at 16 and row 15
			// stays empty. If the block grows, the 16 passed to the items section must grow with
			// it, or the two sections overlap.
			layoutCLC=criaListaCasamentoPedidoLayoutResgateOuCancelamento(layoutCLC,11);
			layoutCLC=criaItensPedidoLayoutCancelamento(layoutCLC,16);	
		}
		catch(ExcecaoP2k e)
		{
			e.printStackTrace();
			throw new Error("Erro na inicializa\u00e7\u00e3o do layout");
		}
		
		
		return layoutCLC;
	}

	/**
	 * Inclui no layout os dados da lista de casamento a partir da linha informada
	 * @param layouteLC - layout a completar
	 * @param pos - linha inicial do trecho
	 * @return layout com os dados da lista de casamento
	 */
	private Layout criaListaCasamentoPedidoLayoutResgateOuCancelamento(Layout layouteLC,double pos)
	{
		try
		{
			
			ComponenteLayoutTexto textoListaCasamento = new ComponenteLayoutTexto((pos)/6.0,0.6666666666666666,(pos)/6.0,1.8666666666666667,"LB_LISTA_CASAMENTO",MensagensPDV.getDescricao("LC_IMP_CANC_SUBTITULO"));
			layouteLC.incluiComponentes(textoListaCasamento);			
			// pos is a copied double, so these increments stay local. The caller has to work out
			// the next free row itself (pos + 4).
			pos++;
			ComponenteLayoutTexto labelIDListaCasamento = new ComponenteLayoutTexto((pos)/6.0,0.0,(pos)/6.0,1.2666666666666666,"LB_ID_LISTA_CASAMENTO",MensagensPDV.getDescricao("IMP_ID_LISTA"));
			layouteLC.incluiComponentes(labelIDListaCasamento);
			ComponenteLayoutCampo campoIDListaCasamento = new ComponenteLayoutCampo((pos)/6.0,1.2666666666666666,(pos)/6.0,2.533333333333333,"ID_LISTA_CASAMENTO","ID_LISTA_CASAMENTO");
			layouteLC.incluiComponentes(campoIDListaCasamento);
			pos++;
			ComponenteLayoutTexto labelCPFResponsavel = new ComponenteLayoutTexto((pos)/6.0,0.0,(pos)/6.0,1.2666666666666666,"LB_ID_CPF_RESPONSAVEL",MensagensPDV.getDescricao("IMP_CPF_RESPONSAVEL"));
			layouteLC.incluiComponentes(labelCPFResponsavel);
			ComponenteLayoutCampo campoCPFResponsavel = new ComponenteLayoutCampo((pos)/6.0,1.2666666666666666,(pos)/6.0,2.533333333333333,"CPF_RESP_LISTA_CASAMENTO","CPF_RESP_LISTA_CASAMENTO");
			layouteLC.incluiComponentes(campoCPFResponsavel);
			pos++;
			ComponenteLayoutTexto labelNomeResponsavel = new ComponenteLayoutTexto((pos)/6.0,0.0,(pos)/6.0,1.2666666666666666,"LB_ID_NOME_RESPONSAVEL",MensagensPDV.getDescricao("IMP_NOME_RESPONSAVEL"));
			layouteLC.incluiComponentes(labelNomeResponsavel);
			ComponenteLayoutCampo campoNomeResponsavel = new ComponenteLayoutCampo((pos)/6.0,1.2666666666666666,(pos)/6.0,2.533333333333333,"NOME_RESP_LISTA_CASAMENTO","NOME_RESP_LISTA_CASAMENTO");
			layouteLC.incluiComponentes(campoNomeResponsavel);
						
		}
		catch(ExcecaoP2k e)
		{
			e.printStackTrace();
			throw new Error("Erro na inicializa\u00e7\u00e3o do layout");
		}
	
		return layouteLC;
	}

	/**
	 * Cria o layout de cancelamento de pedidos 
	 * @return layout de cancelamento de pedido
	 */
	private Layout criaLayoutCupomCancelamentoPedido()
	{
		Layout layoutCP=null;
		String dts=":";
		String sep="----------------------------------------------------";
		
														
		try
		{	
			layoutCP=new Layout(new ComponenteLayoutTexto(0.16666666666666666,0,0.16666666666666666,2.1333333333333333,"TITULO_CANCELAMENTO_PEDIDO_VENDA",formataTexto(MensagensPDV.getDescricao("IMP184"),1," ",38)),TiposLayout.getDescricao("LAYOUT_CUPOM_PEDIDO_CANCELAMENTO"));
			layoutCP.setDescricao("CUPOM DE CANCELAMENTO DE PEDIDO DE VENDA");			
			layoutCP.setAltura(3.0);
			layoutCP.setLargura(5.0);
			layoutCP.setUnidade(new Constante("POL","Polegadas"));
			layoutCP.setGrid(true);
			layoutCP.setEspacamentoGrid(0.1);
			layoutCP.setEspacamentoRegua(1);
			layoutCP.setShowPos(true);
			layoutCP.setSnapToGrid(true);			

			layoutCP.incluiComponentes(new ComponenteLayoutCampo(0.3333333333333333,0.3333333333333333,0.3333333333333333,0.6666666666666666,"TITULO_CANCELAMENTO_PEDIDO_TOTAL","TITULO_CANCELAMENTO_PEDIDO_TOTAL"));
			layoutCP.incluiComponentes(new ComponenteLayoutCampo(0.6666666666666666,0.0,0.6666666666666666,0.6666666666666666,"NUM_PEDIDO_CANCEL","NUM_PEDIDO_CANCEL"));
			layoutCP.incluiComponentes(new ComponenteLayoutCampo(0.6666666666666666,0.3333333333333333,0.6666666666666666,1.3333333333333333,"NUM_PEDIDO","NUM_PEDIDO"));
			layoutCP.incluiComponentes(new ComponenteLayoutCampo(1.0,0,1.0,0.8,"CPF_CNPJ_CLIENTE","CPF_CNPJ_CLIENTE"));
			layoutCP.incluiComponentes(new ComponenteLayoutCampo(1,1.0666666666666667,1,	2.466666666666667,"NOME_CLIENTE_ENTREGA","NOME_CLIENTE_ENTREGA"));
			layoutCP.incluiComponentes(new ComponenteLayoutTexto(1.1666666666666667,0,1.1666666666666667,1.3333333333333333,"LB_LOCAL_ENTREGA",MensagensPDV.getDescricao("IMP181")+":"));
			layoutCP.incluiComponentes(new ComponenteLayoutCampo(1.3333333333333333,0,1.3333333333333333,    2.466666666666667,"ENDERECO_ENTREGA","ENDERECO_ENTREGA"));
			layoutCP.incluiComponentes(new ComponenteLayoutCampo(1.5,0,1.5,1.4666666666666666,"BAIRRO_ENTREGA","BAIRRO_ENTREGA"));
			layoutCP.incluiComponentes(new ComponenteLayoutCampo(1.5,1.6,1.5,2.466666666666667,"TELEFONE_ENTREGA","TELEFONE_ENTREGA"));
				
			layoutCP.incluiComponentes(new ComponenteLayoutCampo(1.6666666666666667,0.0	,1.6666666666666667,0.6,"CEP_ENTREGA","CEP_ENTREGA"));
			layoutCP.incluiComponentes(new ComponenteLayoutCampo(1.6666666666666667,0.6666666666666666,1.6666666666666667,2.0,"CIDADE_ENTREGA","CIDADE_ENTREGA"));
			layoutCP.incluiComponentes(new ComponenteLayoutCampo(1.6666666666666667,2.3333333333333335,1.6666666666666667,2.466666666666667,"ESTADO_ENTREGA","ESTADO_ENTREGA"));
			
	
			// 11 is the first row after the header, which ends at row 10 (1.667).
			layoutCP=criaItensPedidoLayoutCancelamento(layoutCP,11);	
		}
		catch(ExcecaoP2k e)
		{
			e.printStackTrace();
			throw new Error("Erro na inicializa\u00e7\u00e3o do layout");
		}
		
		
		return layoutCP;
	}

	/**
	 * Cria o layout de cancelamento de pedidos OFF 
	 * @return layout de cancelamento de pedido OFF
	 */
	private Layout criaLayoutCupomCancelamentoPedidoOff()
	{
		Layout layoutCLC=null;
		String dts=":";
														
		try
		{	
			layoutCLC=new Layout(new ComponenteLayoutTexto(0.16666666666666666,0,0.16666666666666666,2.1333333333333333,"TITULO_CANCELAMENTO_PEDIDO_VENDA_OFF",formataTexto(MensagensPDV.getDescricao("IMP184"),1," ",38)),TiposLayout.getDescricao("LAYOUT_CUPOM_PEDIDO_CANCELAMENTO_COM_LC_OFF"));
			layoutCLC.setDescricao("CUPOM DE CANCELAMENTO DE PEDIDO DE VENDA OFF");				
			layoutCLC.setAltura(3.0);
			layoutCLC.setLargura(5.0);
			layoutCLC.setUnidade(new Constante("POL","Polegadas"));
			layoutCLC.setGrid(true);
			layoutCLC.setEspacamentoGrid(0.1);
			layoutCLC.setEspacamentoRegua(1);
			layoutCLC.setShowPos(true);
			layoutCLC.setSnapToGrid(true);			

			layoutCLC.incluiComponentes(new ComponenteLayoutCampo(0.3333333333333333,0.3333333333333333,0.3333333333333333,0.6666666666666666,"TITULO_CANCELAMENTO_PEDIDO_TOTAL","TITULO_CANCELAMENTO_PEDIDO_TOTAL"));
			layoutCLC.incluiComponentes(new ComponenteLayoutCampo(0.6666666666666666,0.0,0.6666666666666666,0.6666666666666666,"NUM_PEDIDO_CANCEL","NUM_PEDIDO_CANCEL"));
			layoutCLC.incluiComponentes(new ComponenteLayoutCampo(0.6666666666666666,0.3333333333333333,0.6666666666666666,1.3333333333333333,"NUM_PEDIDO","NUM_PEDIDO"));
			layoutCLC.incluiComponentes(new ComponenteLayoutCampo(0.8333333333333334,0.0,0.8333333333333334,2.466666666666667,"NOME_CLIENTE_CONVIDADO_OFF","NOME_CLIENTE_CONVIDADO_OFF"));
			layoutCLC.incluiComponentes(new ComponenteLayoutTexto(1.0,0.0,1.0,1.0,"LB_CPF_CLIENTE_OFF",MensagensPDV.getDescricao("IMP397")+" "+dts));
			layoutCLC.incluiComponentes(new ComponenteLayoutCampo(1,1.0666666666666667,1,3.3333333333333335,"CPF_CNPJ_CLIENTE_OFF","CPF_CNPJ_CLIENTE_OFF"));
			layoutCLC.incluiComponentes(new ComponenteLayoutTexto(1.1666666666666667,0,1.1666666666666667,1.3333333333333333,"LB_LOCAL_ENTREGA",MensagensPDV.getDescricao("IMP181")+":"));
			layoutCLC.incluiComponentes(new ComponenteLayoutCampo(1.3333333333333333,0,1.3333333333333333,    2.466666666666667,"ENDERECO_ENTREGA","ENDERECO_ENTREGA"));
			layoutCLC.incluiComponentes(new ComponenteLayoutCampo(1.5,0,1.5,1.4666666666666666,"BAIRRO_ENTREGA","BAIRRO_ENTREGA"));
			layoutCLC.incluiComponentes(new ComponenteLayoutCampo(1.5,1.6,1.5,2.466666666666667,"TELEFONE_ENTREGA","TELEFONE_ENTREGA"));
				
			layoutCLC.incluiComponentes(new ComponenteLayoutCampo(1.6666666666666667,0.0	,1.6666666666666667,0.6,"CEP_ENTREGA","CEP_ENTREGA"));
			layoutCLC.incluiComponentes(new ComponenteLayoutCampo(1.6666666666666667,0.6666666666666666,1.6666666666666667,2.0,"CIDADE_ENTREGA","CIDADE_ENTREGA"));
			layoutCLC.incluiComponentes(new ComponenteLayoutCampo(1.6666666666666667,2.3333333333333335,1.6666666666666667,2.466666666666667,"ESTADO_ENTREGA","ESTADO_ENTREGA"));
			
	
			// Same row plan as the wedding-list variant: list at 11 to 14, items from 16.
			layoutCLC=criaListaCasamentoPedidoLayoutResgateOuCancelamento(layoutCLC,11);
			layoutCLC=criaItensPedidoLayoutCancelamento(layoutCLC,16);	
		}
		catch(ExcecaoP2k e)
		{
			e.printStackTrace();
			throw new Error("Erro na inicializa\u00e7\u00e3o do layout");
		}
		
		
		return layoutCLC;
	}

	/**
	 * Cria o trecho referente aos itens do pedido de cancelamento de pedido de venda
	 * @param layouteCP - layout referente ao cancelamento do pedido
	 * @param pos - linha inicial do trecho de itens
	 * @return layout referente a parte de itens para cancelamento do pedido de venda
	 */
	private Layout criaItensPedidoLayoutCancelamento(Layout layouteCP,double pos)
	{
		

		String dts=":";
		String sep="-----------------";
																			
		try
		{						
			//Itens do Pedido
			ComponenteLayoutComposto resgateITPV=new ComponenteLayoutComposto(0,0,1.0/6.0,2.533333333333333,"PRODUTO_PEDIDO","PRODUTO_PEDIDO",new ComponenteLayoutTexto(0,0,1.0/6.0,0.6666666666666666,"LB_VENDEDOR",MensagensPDV.getDescricao("IMP178")+":"));
			resgateITPV.incluiCamposUnitarios(new ComponenteLayoutCampo(0,0.6666666666666666,1.0/6.0,1.0666666666666667,"VENDEDOR_PRODUTO_PEDIDO","VENDEDOR_PRODUTO_PEDIDO"));
			
			//Linha 2 - datas de entrega 
			resgateITPV.incluiCamposUnitarios(new ComponenteLayoutTexto(1.0/6.0,0,1.0/6.0,0.6666666666666666,"LB_DT_ENTREGA",MensagensPDV.getDescricao("IMP180")));
			resgateITPV.incluiCamposUnitarios(new ComponenteLayoutCampo(1.0/6.0,0.9333333333333333,1.0/6.0,1.0666666666666667,"DATA_ENTREGA_PRODUTO_PEDIDO","DATA_ENTREGA_PRODUTO_PEDIDO"));
			resgateITPV.incluiCamposUnitarios(new ComponenteLayoutCampo(1.0/6.0,1.4666666666666666,1.0/6.0,1.6666666666666667,"HORA_INICIO_PRODUTO_PEDIDO","HORA_INICIO_PRODUTO_PEDIDO"));
			resgateITPV.incluiCamposUnitarios(new ComponenteLayoutCampo(1.0/6.0,2.0,1.0/6.0,2.3333333333333335,"HORA_FIM_PRODUTO_PEDIDO","HORA_FIM_PRODUTO_PEDIDO"));
			
			//Linha 3 - Itens 
			resgateITPV.incluiCamposUnitarios(new ComponenteLayoutCampo(0.3333333333333333	    ,0,0.5    ,1.0666666666666667,"CODIGO_PRODUTO_PEDIDO","CODIGO_PRODUTO_PEDIDO"));
			resgateITPV.incluiCamposUnitarios(new ComponenteLayoutCampo(0.3333333333333333	    ,1.1333333333333333,0.5,2.4,"DESCRICAO_PRODUTO_PEDIDO","DESCRICAO_PRODUTO_PEDIDO"));
			
			
			//Linha 4 - Quantidade e valores
			resgateITPV.incluiCamposUnitarios(new ComponenteLayoutCampo(0.5,0,0.6666666666666666,0.6666666666666666,"QUANTIDADE_PRODUTO_PEDIDO","QUANTIDADE_PRODUTO_PEDIDO"));
			resgateITPV.incluiCamposUnitarios(new ComponenteLayoutCampo(0.5,1.0,0.6666666666666666,1.7333333333333334,"VALOR_UNITARIO_PRODUTO_PEDIDO","VALOR_UNITARIO_PRODUTO_PEDIDO"));
			resgateITPV.incluiCamposUnitarios(new ComponenteLayoutCampo(0.5,1.8,0.6666666666666666,2.4,"VALOR_TOTAL_PRODUTO_PEDIDO","VALOR_TOTAL_PRODUTO_PEDIDO"));
			
			// LB_DESCONTO is added as a data field rather than fixed text, so its content comes
			// from the bound data like the discount value.
			resgateITPV.incluiCamposUnitarios(new ComponenteLayoutCampo(2.0/3.0,0,5.0/6.0,0.8,"LB_DESCONTO","LB_DESCONTO"));
			resgateITPV.incluiCamposUnitarios(new ComponenteLayoutCampo(2.0/3.0,1.8,5.0/6.0,2.4,"DESCONTO_PRODUTO_PEDIDO","DESCONTO_PRODUTO_PEDIDO"));
			
			// The array is given five rows (pos to pos + 5), which matches the height of one item
			// block. The rows after it are placed from pos + 5 no matter how many items are
			// printed.
			ComponenteLayoutArray compArrITPV=new ComponenteLayoutArray(pos/6.0,0.0,(pos+5)/6.0,2.533333333333333,"PRODUTOS_PEDIDOS","PRODUTOS_PEDIDOS");
			compArrITPV.getComponentes().inclui(resgateITPV);
			layouteCP.incluiComponentes(compArrITPV);
			// For pos = 16, the separator falls at 21/6 = 3.5, the subtotal at 22/6 ≈ 3.667 and
			// the item count at 23/6 ≈ 3.833. For pos = 11 they fall at 2.667, 2.833 and 3.0.
			pos=pos+5;
			// The separator starts at 1.33, so it only underlines the right half, where the
			// subtotal value sits (1.8 to 2.4).
			layouteCP.incluiComponentes(new ComponenteLayoutTexto(pos/6.0,1.3333333333333333,pos/6.0,2.6666666666666665,"LB_LINHA_SEPARADORA",sep));
			pos++;
			layouteCP.incluiComponentes(new ComponenteLayoutTexto(pos/6.0,0.0,pos/6.0,0.7333333333333333,"LB_SUBTOTAL_PEDIDO",MensagensPDV.getDescricao("IMP179")));
			layouteCP.incluiComponentes(new ComponenteLayoutCampo(pos/6.0,1.8,pos/6.0,2.4,"SUBTOTAL_PEDIDO","SUBTOTAL_PEDIDO"));
			pos++;
			layouteCP.incluiComponentes(new ComponenteLayoutTexto(pos/6.0,0.0,pos/6.0,0.6,"LB_ITENS",MensagensPDV.getDescricao("IMP169")));
			layouteCP.incluiComponentes(new ComponenteLayoutCampo(pos/6.0,2.0/3.0,pos/6.0,1.0666666666666667,"NUMERO_ITENS","NUMERO_ITENS"));
					
		}
		catch(ExcecaoP2k e)
		{
			e.printStackTrace();
			throw new Error("Erro na inicializa\u00e7\u00e3o do layout");
		}
					
		return layouteCP;
	}

	/**
	 * Layout de autenticacao de pagamento no crediario
	 * @return Layout montado
	 */
	private Layout criaLayoutAutenticacaoPagtoCrediario() {
		Layout layout = null;
		final String ESPACO = " ";
		final String ASTERISTICO = "*";
		try {
			// The first component is passed to the Layout constructor instead of being added with
			// incluiComponentes.
			ComponenteLayoutTexto componente = new ComponenteLayoutTexto(1./6., 1./15., 1./3., 1./15., "LB_LJ", ESPACO);
			layout = new Layout(componente, TiposLayout.getDescricao("LAYOUT_AUTENTICA_PAGTO_CREDIARIO"));
			layout.setAltura(3.0);
			layout.setLargura(5.0);
			layout.setDescricao("AUTENTICACAO DE PAGAMENTO CREDIARIO");
			layout.setUnidade(new Constante("POL", "Polegadas"));
			layout.setGrid(true);
			layout.setEspacamentoGrid(0.1);
			layout.setEspacamentoRegua(1.0);
			layout.setShowPos(true);
			layout.setSnapToGrid(true);

			// All fields share the band 1/6 to 1/3. They sit side by side on that band: DATA spans
			// 2/15 to 7/15, CODOPE 8/15 to 9/15, and NUM_PDV 10/15 to 12/15.
			layout.incluiComponentes(new ComponenteLayoutCampo(1./6., 2./15., 1./3., 7./15., "DATA", "DATA"));
			layout.incluiComponentes(new ComponenteLayoutCampo(1./6., 8./15., 1./3., 9./15., "CODOPE", "CODOPE"));
			layout.incluiComponentes(new ComponenteLayoutCampo(1./6., 10./15., 1./3., 12./15., "NUM_PDV", "NUM_PDV"));

			// A start and end column that are equal (13/15 to 13/15) give a one-column slot for a
			// single asterisk separator.
			layout.incluiComponentes(new ComponenteLayoutTexto(1./6., 13./15., 1./3., 13./15., "LB_SEPARADOR3", ASTERISTICO));

			layout.incluiComponentes(new ComponenteLayoutCampo(1./6., 14./15., 1./3., 18./15., "SIMBOLO", "SIMBOLO"));

			layout.incluiComponentes(new ComponenteLayoutTexto(1./6., 19./15., 1./3., 19./15., "LB_SEPARADOR2", ASTERISTICO));

			layout.incluiComponentes(new ComponenteLayoutCampo(1./6., 20./15., 1./3., 22./15., "NUM_LOJA", "NUM_LOJA"));
			layout.incluiComponentes(new ComponenteLayoutCampo(1./6., 23./15., 1./3., 28./15., "NUM_CUPOM", "NUM_CUPOM"));
			// VR_PAGO ends at 42/15, which is 2.8 in the layout's unit.
			layout.incluiComponentes(new ComponenteLayoutCampo(1./6., 29./15., 1./3., 42./15., "VR_PAGO", "VR_PAGO"));

		} catch (ExcecaoP2k exp) {
			exp.printStackTrace();
			// The stack trace is printed before rethrowing because the Error carries only a fixed
			// message, not the cause.
			throw new Error("Erro na inicializa\u00e7\u00e3o do layout");
		}
		return layout;
	}

	/**
	 * The installment statement has a header block in the rows from 0 to 1. It is followed by a
	 * repeating list of contract lines starting at row 1.
	 */
	private Layout criaLayoutExtratoCrediarioParcelado() {
		Layout result = null;
		final String DOIS_PONTOS = ":";
		final String LINHA_SEPARADORA = "----------------------------------------";
		try {
			// A label and its field share a row band. The label ends one column before the field
			// starts: the label spans 0 to 16/15 and TIPO_CREDIARIO spans 17/15 to 24/15.
			ComponenteLayoutTexto extratoCrediario = new ComponenteLayoutTexto(
					1. / 6., 0, 1. / 3.,
					16. / 15.,
					"LB1_TIPO_CREDIARIO", new StringBuffer().append(
							MensagensPDV.getDescricao("PDV850")).append(
									DOIS_PONTOS).toString());
			result = new Layout(extratoCrediario, TiposLayout
					.getDescricao("LAYOUT_EXTRATO_CREDIARIO_PARCELADO"));
			result.setAltura(3.0);
			result.setLargura(5.0);
			result.setDescricao("EXTRATO DE CREDIARIO");
			result.setUnidade(new Constante("POL", "Polegadas"));
			result.setGrid(true);
			result.setEspacamentoGrid(0.1);
			result.setEspacamentoRegua(1.0);
			result.setShowPos(true);
			result.setSnapToGrid(true);

			result.incluiComponentes(new ComponenteLayoutCampo(
					1. / 6., 17. / 15., 1. / 3.,
					24. / 15., "TIPO_CREDIARIO",
					"TIPO_CREDIARIO"));
			result.incluiComponentes(new ComponenteLayoutCampo(
					1. / 6., 29. / 15., 1. / 3.,
					38. / 15., "DT_MOV", "DT_MOV"));
			// Every separator and full-width label spans columns 0 to 38/15. That is the full line
			// width used by this layout.
			result.incluiComponentes(new ComponenteLayoutTexto(
					1. / 3., 0, 1. / 2.,
					38. / 15., "LB_LINHA_1",
					formataTexto(LINHA_SEPARADORA, 1,
							" ", 37)));
			result.incluiComponentes(new ComponenteLayoutTexto(
					1. / 2., 0, 2. / 3.,
					21. / 15., "LB1_CODIGO_CLIENTE",
					new StringBuffer().append(
							MensagensPDV.getDescricao("PDV844")).append(
									DOIS_PONTOS).toString()));
			result.incluiComponentes(new ComponenteLayoutCampo(
					1. / 2., 22. / 15., 2. / 3.,
					38. / 15., "CODIGO_CLIENTE",
					"CODIGO_CLIENTE"));
			result.incluiComponentes(new ComponenteLayoutTexto(
					2. / 3., 0, 5. / 6.,
					8. / 15., "CLIENTE",
					new StringBuffer().append(
							MensagensPDV.getDescricao("PDV233")).append(
									DOIS_PONTOS).toString()));
			result.incluiComponentes(new ComponenteLayoutCampo(
					2. / 3., 9. / 15., 5. / 6.,
					38. / 15., "NOME_CLIENTE",
					"NOME_CLIENTE"));
			// The column headers on the row from 5/6 to 1 line up with the repeated fields below
			// them. CONTRATO spans 0 to 7/15, PRESTACAO 14/15 to 23/15, PL 24/15 to 26/15, PG
			// 27/15 to 29/15, and VENCTO. 30/15 to 38/15.
			result.incluiComponentes(new ComponenteLayoutTexto(
					5. / 6., 0, 1,
					7. / 15., "CONTRATO",
					MensagensPDV.getDescricao("PDV845")));
			result.incluiComponentes(new ComponenteLayoutTexto(
					5. / 6., 14. / 15., 1,
					23. / 15., "PRESTACAO",
					MensagensPDV.getDescricao("PDV846")));
			result.incluiComponentes(new ComponenteLayoutTexto(
					5. / 6., 24. / 15., 1,
					26. / 15., "PL",
					MensagensPDV.getDescricao("PDV847")));
			result.incluiComponentes(new ComponenteLayoutTexto(
					5. / 6., 27. / 15., 1,
					29. / 15., "PG",
					MensagensPDV.getDescricao("PDV848")));
			result.incluiComponentes(new ComponenteLayoutTexto(
					5. / 6., 30. / 15., 1,
					38. / 15., "VENCTO.",
					MensagensPDV.getDescricao("PDV849")));
			// Positions inside the composite start again at row 0. Each repeated entry is one 1/6
			// band, and each field keeps the column span of its header above. Changing a header's
			// columns without changing the matching field misaligns them.
			ComponenteLayoutComposto extratoParcelamento = new ComponenteLayoutComposto(
					0, 0, 1. / 6., 39. / 15.,
					"EXTRATO_CREDIARIO", "EXTRATO_CREDIARIO", new ComponenteLayoutCampo(
							0, 0, 1. / 6.,
							7. / 15., "NUM_CONTRATO",
							"NUM_CONTRATO"));
			extratoParcelamento.incluiCamposUnitarios(new ComponenteLayoutCampo(
					0, 14. / 15., 1. / 6., 23. / 15., "VALOR_PRESTACAO",
					"VALOR_PRESTACAO"));
			extratoParcelamento.incluiCamposUnitarios(new ComponenteLayoutCampo(
					0, 24. / 15., 1. / 6., 26. / 15., "NUM_PARCELAS",
					"NUM_PARCELAS"));
			extratoParcelamento.incluiCamposUnitarios(new ComponenteLayoutCampo(
					0, 27. / 15., 1. / 6., 29. / 15., "NUM_PARCELAS_PAGAS",
					"NUM_PARCELAS_PAGAS"));
			extratoParcelamento.incluiCamposUnitarios(new ComponenteLayoutCampo(
					0, 30. / 15., 1. / 6., 38. / 15., "DT_VENCTO",
					"DT_VENCTO"));
			// The array takes the band from 1 to 7/6, right below the header row. The composite
			// added to it is the template for each statement line.
			ComponenteLayoutArray listaExtratos = new ComponenteLayoutArray(
					1,
					0, 7. / 6., 38. / 15.,
					"EXTRATOS_CREDIARIO", "EXTRATOS_CREDIARIO");
			// The composite must be added to the array's own component list, not to the layout.
			// Only the array is registered with the layout.
			listaExtratos.getComponentes().inclui(extratoParcelamento);
			result.incluiComponentes(listaExtratos);

		} catch (ExcecaoP2k exp) {
			exp.printStackTrace();
			throw new Error("Erro na inicializa\u00e7\u00e3o do layout");
		}
		return result;
	}

	/**
	 * The revolving statement is a single fixed sequence of label and value rows. It has no
	 * repeating list. Each row band is 1/6 high, and the bands follow one another from 0 up to
	 * 21/6.
	 */
	private Layout criaLayoutExtratoCrediarioRotativo() {
		Layout result = null;
		final String DOIS_PONTOS = ":";
		final String LINHA_SEPARADORA = "----------------------------------------";
		try {
			// This layout starts its header at row 0. The installment layout starts its header at
			// 1/6.
			ComponenteLayoutTexto extratoCrediario = new ComponenteLayoutTexto(
					0, 0, 1. / 6.,
					16. / 15.,
					"EXTRATO_SISTEMA", new StringBuffer().append(
							MensagensPDV.getDescricao("PDV850")).append(
									DOIS_PONTOS).toString());
			result = new Layout(extratoCrediario, TiposLayout
					.getDescricao("LAYOUT_EXTRATO_CREDIARIO_ROTATIVO"));
			result.setAltura(3.0);
			result.setLargura(5.0);
			result.setDescricao("EXTRATO DE CREDIARIO");
			result.setUnidade(new Constante("POL", "Polegadas"));
			result.setGrid(true);
			result.setEspacamentoGrid(0.1);
			result.setEspacamentoRegua(1.0);
			result.setShowPos(true);
			result.setSnapToGrid(true);

			result.incluiComponentes(new ComponenteLayoutCampo(
					0, 17. / 15., 1. / 6.,
					24. / 15., "TIPO_CREDIARIO",
					"TIPO_CREDIARIO"));
			result.incluiComponentes(new ComponenteLayoutCampo(
					0, 29. / 15., 1. / 6.,
					38. / 15., "DT_MOV", "DT_MOV"));
			result.incluiComponentes(new ComponenteLayoutTexto(
					1. / 6., 0, 1. / 3.,
					38. / 15., "LB_LINHA_2",
					formataTexto(LINHA_SEPARADORA, 1,
							" ", 37)));
			result.incluiComponentes(new ComponenteLayoutTexto(
					1. / 3., 0, 1. / 2.,
					21. / 15., "LB_CODIGO_CLIENTE",
					new StringBuffer().append(
							MensagensPDV.getDescricao("PDV844")).append(
									DOIS_PONTOS).toString()));
			result.incluiComponentes(new ComponenteLayoutCampo(
					1. / 3., 22. / 15., 1. / 2.,
					38. / 15., "CODIGO_CLIENTE",
					"CODIGO_CLIENTE"));
			result.incluiComponentes(new ComponenteLayoutTexto(
					1. / 2., 0, 2. / 3.,
					8. / 15., "LB_NOME_CLIENTE",
					new StringBuffer().append(
							MensagensPDV.getDescricao("PDV233")).append(
									DOIS_PONTOS).toString()));
			result.incluiComponentes(new ComponenteLayoutCampo(
					1. / 2., 9. / 15., 2. / 3.,
					38. / 15., "NOME_CLIENTE",
					"NOME_CLIENTE"));
			result.incluiComponentes(new ComponenteLayoutTexto(
					2. / 3., 0, 5. / 6.,
					19. / 15., "LB_VENCTO_NAO_PAGO",
					new StringBuffer().append(
							MensagensPDV.getDescricao("PDV851")).append(
									DOIS_PONTOS).toString()));
			result.incluiComponentes(new ComponenteLayoutCampo(
					2. / 3., 27. / 15., 5. / 6.,
					34. / 15., "VENCTO_NAO_PG",
					"VENCTO_NAO_PG"));
			result.incluiComponentes(new ComponenteLayoutTexto(
					5. / 6., 0, 1,
					11. / 15., "LB_LOJA_ORIGEM",
					new StringBuffer().append(
							MensagensPDV.getDescricao("PDV852")).append(
									DOIS_PONTOS).toString()));
			result.incluiComponentes(new ComponenteLayoutCampo(
					5. / 6., 12. / 15., 1,
					14. / 15., "LOJA_ORIGEM",
					"LOJA_ORIGEM"));
			result.incluiComponentes(new ComponenteLayoutTexto(
					5. / 6., 18. / 15., 1,
					23. / 15., "LB_DATA_VENCIMENTO",
					new StringBuffer().append(
							MensagensPDV.getDescricao("PDV849")).append(
									DOIS_PONTOS).toString()));
			result.incluiComponentes(new ComponenteLayoutCampo(
					5. / 6., 28. / 15., 1,
					35. / 15., "DATA_VENCTO",
					"DATA_VENCTO"));
			result.incluiComponentes(new ComponenteLayoutTexto(
					1, 0, 7. / 6.,
					10. / 15., "LB_SALDO_ATUAL",
					MensagensPDV.getDescricao("PDV853")));
			// Values in the summary rows end at 35/15. Their labels start at column 0, so the
			// amounts line up in one right-hand column.
			result.incluiComponentes(new ComponenteLayoutCampo(
					1, 31. / 15., 7. / 6.,
					35. / 15., "SALDO_ATUAL",
					"SALDO_ATUAL"));
			result
			.incluiComponentes(new ComponenteLayoutTexto(
					7. / 6., 0, 4. / 3.,
					38. / 15., "LB_LINHA_3",
					formataTexto(LINHA_SEPARADORA, 1,
							" ", 37)));
			// 4. / 3 and 1.5 are still multiples of 1/6 (8/6 and 9/6), so these rows stay on the
			// same row grid.
			result.incluiComponentes(new ComponenteLayoutTexto(
					4. / 3, 0, 1.5,
					13. / 15., "LB_MINIMO_A_PAGAR",
					MensagensPDV.getDescricao("PDV854")));
			result.incluiComponentes(new ComponenteLayoutCampo(
					4. / 3, 31. / 15., 1.5,
					35. / 15., "MINIMO_A_PAGAR",
					"MINIMO_A_PAGAR"));
			result.incluiComponentes(new ComponenteLayoutTexto(
					1.5, 0, 5. / 3.,
					8. / 15., "LB_ACRESCIMO",
					MensagensPDV.getDescricao("PDV855")));
			result.incluiComponentes(new ComponenteLayoutCampo(
					1.5, 32. / 15., 5. / 3.,
					35. / 15., "ACRESCIMO", "ACRESCIMO"));
			result
			.incluiComponentes(new ComponenteLayoutTexto(
					5. / 3., 0, 11. / 6.,
					38. / 15., "LB_LINHA_4",
					formataTexto(LINHA_SEPARADORA, 1,
							" ", 37)));
			result.incluiComponentes(new ComponenteLayoutTexto(
					11. / 6, 0, 2.,
					9. / 15., "LB_VALOR_PAGO",
					MensagensPDV.getDescricao("IMP62")));
			result.incluiComponentes(new ComponenteLayoutCampo(
					11. / 6, 31. / 15., 2.,
					35. / 15., "VALOR_PAGO", "VALOR_PAGO"));
			result
			.incluiComponentes(new ComponenteLayoutTexto(
					2., 0, 13. / 6.,
					38. / 15., "LB_LINHA_5",
					formataTexto(LINHA_SEPARADORA, 1,
							" ", 37)));
			result
			.incluiComponentes(new ComponenteLayoutTexto(
					13. / 6., 0,
					7. / 3., 19. / 15.,
					"LB_ACRESCIMO_POR_ATRASO",
					MensagensPDV.getDescricao("PDV856")));
			result.incluiComponentes(new ComponenteLayoutCampo(
					13. / 6., 31. / 15., 7. / 3.,
					35. / 15., "ACRESCIMO_POR_ATRASO",
					"ACRESCIMO_POR_ATRASO"));
			result
			.incluiComponentes(new ComponenteLayoutTexto(
					7. / 3., 0, 5. / 2.,
					38. / 15., "LB_LINHA_6",
					formataTexto(LINHA_SEPARADORA, 1,
							" ", 37)));
			result
			.incluiComponentes(new ComponenteLayoutTexto(
					5. / 2, 0, 8. / 3.,
					24. / 15., "LB_DESCONTO_PAGTO_ANTECIPADO",
					MensagensPDV.getDescricao("PDV857")));
			result.incluiComponentes(new ComponenteLayoutCampo(
					5. / 2, 31. / 15., 8. / 3.,
					35. / 15., "DESCONTO_PAGTO_ANTECIPADO",
					"DESCONTO_PAGTO_ANTECIPADO"));
			result
			.incluiComponentes(new ComponenteLayoutTexto(
					8. / 3., 0, 17. / 6.,
					38. / 15., "LB_LINHA_7",
					formataTexto(LINHA_SEPARADORA, 1,
							" ", 37)));
			// 18. / 6 equals 3.0. Store and payment share this row, with labels and fields
			// alternating across the columns.
			result.incluiComponentes(new ComponenteLayoutTexto(
					17. / 6, 0, 18. / 6.,
					9. / 15., "LB_LOJA_PAGTO",
					new StringBuffer().append(
							MensagensPDV.getDescricao("PDV858")).append(
									DOIS_PONTOS).toString()));
			result.incluiComponentes(new ComponenteLayoutCampo(
					17. / 6, 11. / 15., 18. / 6,
					13. / 15., "LOJA_PAGTO", "LOJA_PAGTO"));
			result.incluiComponentes(new ComponenteLayoutTexto(
					17. / 6, 26. / 15., 18. / 6,
					30. / 15., "LB_PAGTO", new StringBuffer().append(
							MensagensPDV.getDescricao("PDV859")).append(
									DOIS_PONTOS).toString()));
			result.incluiComponentes(new ComponenteLayoutCampo(
					17. / 6, 32. / 15., 18. / 6,
					37. / 15., "PAGTO", "PAGTO"));
			result
			.incluiComponentes(new ComponenteLayoutTexto(
					3., 0, 19. / 6.,
					38. / 15., "LB_LINHA_8",
					formataTexto(LINHA_SEPARADORA, 1,
							" ", 37)));
			// The message uses a width argument of 38, one more than the 37 used for the separator
			// lines around it.
			result
			.incluiComponentes(new ComponenteLayoutTexto(
					19. / 6., 0,
					20. / 6., 38. / 15.,
					"VALIDO_SOMENTE_COM_AUTENTICACAO_MECANICA",
					formataTexto(MensagensPDV.getDescricao("PDV860"),
							1, " ", 38)));
			result
			.incluiComponentes(new ComponenteLayoutTexto(
					20. / 6., 0,
					21. / 6., 38. / 15.,
					"LB_LINHA_9",
					formataTexto(LINHA_SEPARADORA, 1,
							" ", 37)));

		} catch (ExcecaoP2k exp) {
			exp.printStackTrace();
			throw new Error("Erro na inicializa\u00e7\u00e3o do layout");
		}
		return result;
	}

	/**
	 * Builds the cancellation receipt for a credit-plan payment on a 5 x 3 in page. Rows are
	 * spaced in sixths of an inch, e.g. 0.8333 = 5/6 in, and columns in fifteenths, e.g. 1.4667 =
	 * 22/15 in.
	 */
	private Layout criaLayoutCancelamentoCrediario() {
		Layout result = null;
		String doispontos = ":";
		int tamanho = 23;
		int alinhamento = 0;
		try {
			ComponenteLayoutCampo campoLoja = new ComponenteLayoutCampo(
					0.0D, 0.0D, 0.3333333333333333D, 2.533333333333333D,
					"LOJA", "LOJA");

			// The store field is passed to the constructor rather than added with
			// incluiComponentes. The layout is created around it.
			result = new Layout(campoLoja, TiposLayout.getDescricao("LAYOUT_CANC_PAGTO_CREDIARIO"));
			result.setAltura(3.0D);
			result.setLargura(5.0D);
			result
					.setDescricao("CANCELAMENTO RECEBIMENTO DE CREDIARIO");
			result.setUnidade(new Constante("POL", "Polegadas"));
			result.setGrid(true);
			result.setEspacamentoGrid(0.1D);

			result.setEspacamentoRegua(1.0D);
			result.setShowPos(true);
			result.setSnapToGrid(true);

			// The title is padded to 38 characters so it lines up with the 39-character separator
			// lines below.
			String labelTitulo = formataTexto(MensagensPDV.getDescricao("IMP216"), 1,
					" ", 38);
			result.incluiComponentes(new ComponenteLayoutTexto(0.16666666666666666D,
					0.0D, 0.3333333333333333D, 2.6666666666666665D,
					"TITULO_COMPROVANTE", labelTitulo));

			labelTitulo = formataTexto(MensagensPDV.getDescricao("IMP215"), 1,
					" ", 38);
			result.incluiComponentes(new ComponenteLayoutTexto(0.3333333333333333D,
					0.0D, 0.5D, 2.6666666666666665D, "TITULO_COMPROVANTE_2",
					labelTitulo));

			result.incluiComponentes(new ComponenteLayoutTexto(0.6666666666666666D,
					0.0D, 0.8333333333333334D, 3.1333333333333333D, "LINHA_1",
					"---------------------------------------"));

			result.incluiComponentes(new ComponenteLayoutTexto(0.8333333333333334D,
					0.0D, 1.0D, 1.3333333333333333D, "LBL_NSU_RECEBIMENTO",
					MensagensPDV.getDescricao("LBL_NSU_RECEBIMENTO")));

			result.incluiComponentes(new ComponenteLayoutCampo(0.8333333333333334D,
					1.4666666666666666D, 1.0D, 2.6666666666666665D,
					"NSU_CANC_RECEBIMENTO", "NSU_CANC_RECEBIMENTO"));

			// The receipt-NSU row and the reversal-NSU row share the same label and value columns,
			// 0 to 1.333 and 1.467 to 2.667 in, so their values line up vertically.
			result.incluiComponentes(new ComponenteLayoutTexto(1.1666666666666667D,
					0.0D, 1.1666666666666667D, 1.3333333333333333D,
					"LBL_NSU_ESTORNO",
					MensagensPDV.getDescricao("LBL_NSU_ESTORNO")));

			result.incluiComponentes(new ComponenteLayoutCampo(1.1666666666666667D,
					1.4666666666666666D, 1.1666666666666667D,
					2.6666666666666665D, "NSU_ESTORNO", "NSU_ESTORNO"));

			result.incluiComponentes(new ComponenteLayoutTexto(
					1.3333333333333333D, 0.0D, 1.3333333333333333D,
					2.6666666666666665D, "LINHA_2",
					"---------------------------------------"));

			// The label is filled with "." up to 20 characters before ":" is appended. This keeps
			// the colon and the value column at 1.467 in fixed regardless of the message length.
			String valorPago = formataTexto(MensagensPDV
					.getDescricao("LBL_VALOR_CANCELAMENTO"), 0, ".", 20);
			
			result.incluiComponentes(new ComponenteLayoutTexto(
					1.6666666666666667D, 0.0D, 1.6666666666666667D,
					1.3333333333333333D, "LBL_VALOR_CANCELAMENTO", valorPago
							+ doispontos));
			
			result.incluiComponentes(new ComponenteLayoutCampo(
					1.6666666666666667D, 1.4666666666666666D,
					1.6666666666666667D, 2.6666666666666665D,
					"VALOR_CANCELAMENTO", "VALOR_CANCELAMENTO"));

			result.incluiComponentes(new ComponenteLayoutTexto(
					1.8333333333333333D, 0.0D, 1.8333333333333333D,
					2.6666666666666665D, "LINHA_3",
					"---------------------------------------"));

			labelTitulo = formataTexto(MensagensPDV
					.getDescricao("LBL_LINHA_CENTRO"), 1, " ", 38);

			result.incluiComponentes(new ComponenteLayoutTexto(2.5D, 0.0D,
					2.6666666666666665D, 2.6666666666666665D, "LINHA_4",
					labelTitulo));

			labelTitulo = formataTexto(MensagensPDV
					.getDescricao("LBL_VISTO_GERENTE"), 1, " ", 38);

			result.incluiComponentes(new ComponenteLayoutTexto(2.8333333333333335D,
					0.0D, 3.0D, 2.6666666666666665D, "LBL_VISTO", labelTitulo));

			return result;
		} catch (ExcecaoP2k e) {
			e.printStackTrace();
			throw new Error("Erro na inicialização do layout");
		}
	}

	/**
	 * Builds the sale annulment or return receipt. When ehAnulacao is true the layout type name
	 * comes from TiposLayout. Otherwise the literal "LAYOUT_DEVOLUCAO_TROCA_VENDA" is used. Both
	 * variants share the header built here and differ only in the item section added at the end.
	 */
	private Layout criaLayoutAnulacaoDevolucaoVenda(boolean ehAnulacao) {
		Layout result = null;
		String doisPontos = ":";
		String linhaSeparadora = "----------------------------------------------------";

		try {
			// The title component is created empty and becomes the layout's base component.
			ComponenteLayoutTexto campoTitulo = new ComponenteLayoutTexto(
					0.16666666666666666D, 0.0D, 0.16666666666666666D,
					2.1333333333333333D, "TITULO_ANULACAO_DEVOLUCAO_VENDA", "");

			if (ehAnulacao) {
				result = new Layout(campoTitulo, TiposLayout
						.getDescricao("LAYOUT_ANULACAO_DEVOLUCAO_VENDA"));
			} else {
				result = new Layout(campoTitulo, "LAYOUT_DEVOLUCAO_TROCA_VENDA");
			}

			result.setDescricao("ANULACAO DEVOLUCAO VENDA");
			result.setAltura(3.0D);
			result.setLargura(5.0D);
			result.setUnidade(new Constante("POL", "Polegadas"));
			result.setGrid(true);
			result.setEspacamentoGrid(0.1D);
			result.setEspacamentoRegua(1.0D);
			result.setSnapToGrid(true);

			result.incluiComponentes(new ComponenteLayoutCampo(
					0.3333333333333333D, 0.3333333333333333D,
					0.3333333333333333D, 0.6666666666666666D,
					"TIT_ANUL_DEV_VENDA_1", "TIT_ANUL_DEV_VENDA_1"));

			// The second title field starts at 1.0 in, while the first starts at 0.333 in.
			result.incluiComponentes(new ComponenteLayoutCampo(0.5D, 1.0D, 0.5D,
					2.466666666666667D, "TIT_ANUL_DEV_VENDA_2",
					"TIT_ANUL_DEV_VENDA_2"));

			result
					.incluiComponentes(new ComponenteLayoutTexto(0.8333333333333334D,
							0.0D, 0.8333333333333334D, 1.3333333333333333D,
							"LB_OPERADOR", MensagensPDV.getDescricao("PDV184")
									+ doisPontos));

			result.incluiComponentes(new ComponenteLayoutCampo(0.8333333333333334D,
					0.6666666666666666D, 0.8333333333333334D,
					2.466666666666667D, "NUMERO_OPERADOR_ANULACAO",
					"NUMERO_OPERADOR_ANULACAO"));

			// "N. DOC.:" is a literal here, not a MensagensPDV message, so it is not looked up
			// like the other labels.
			result.incluiComponentes(new ComponenteLayoutTexto(0.8333333333333334D,
					1.2666666666666666D, 0.8333333333333334D,
					1.9333333333333333D, "LB_NUM_DOC", "N. DOC.:"));

			result.incluiComponentes(new ComponenteLayoutCampo(0.8333333333333334D,
					2.0D, 0.8333333333333334D, 2.466666666666667D,
					"NUM_DOCUMENTO", "NUM_DOCUMENTO"));

			result.incluiComponentes(new ComponenteLayoutTexto(1.1666666666666667D,
					0.0D, 1.1666666666666667D, 1.3333333333333333D,
					"LINHA_FIXA_1", MensagensPDV
							.getDescricao("LINHA_CUPOM_ANUL_DEV_TROCA_1")));

			result.incluiComponentes(new ComponenteLayoutTexto(
					1.3333333333333333D, 0.0D, 1.3333333333333333D,
					1.3333333333333333D, "LINHA_FIXA_2", MensagensPDV
							.getDescricao("LINHA_CUPOM_ANUL_DEV_TROCA_2")));

			result.incluiComponentes(new ComponenteLayoutTexto(1.5D, 0.0D, 1.5D,
					1.3333333333333333D, "LINHA_FIXA_3", MensagensPDV
							.getDescricao("LINHA_CUPOM_ANUL_DEV_TROCA_3")));

			// The header ends at about 1.5 in. The item builders are passed 8.0 as a line offset,
			// and each of their rows is placed at (8 + n) / 6 in. The first item row therefore
			// starts at (8 + 4) / 6 = 2.0 in.
			if (ehAnulacao) {
				result = criaItensAnulacaoDevolucaoVenda(result, 8.0D);
			} else {
				result = criaItensDevolucaoVenda(result, 8.0D);
			}

			return result;
		} catch (ExcecaoP2k e) {
			e.printStackTrace();
			throw new Error("Erro na inicialização do layout");
		}
	}

	/**
	 * Adds the item, totals, purchase, customer and signature sections to a layout, then returns
	 * that same layout. Row positions are derived from posInicial in text lines: most rows use
	 * (posInicial + n) / 6, i.e. six lines per inch. With posInicial 8, row n = 10 gives 18 / 6 =
	 * 3.0 in.
	 */
	@SuppressWarnings("unused")
	private Layout criaItensAnulacaoDevolucaoVenda(Layout result,
			double posInicial) {
		String doisPontos = ":";
		String linhaSeparadora = "------------------------------------";

		try {
			ComponenteLayoutComposto item = new ComponenteLayoutComposto(0.0D,
					0.0D, 0.3333333333333333D, 2.533333333333333D,
					"PRODUTO_PEDIDO", "PRODUTO_PEDIDO");


			// Coordinates inside the composite item are relative to the item itself, not to the
			// page. Each printed product repeats this block at the array's position.
			item.incluiCamposUnitarios(new ComponenteLayoutCampo(0.0D, 0.0D, 0.0D,
					0.6666666666666666D, "LB_VENDEDOR", "LB_VENDEDOR"));

			item.incluiCamposUnitarios(new ComponenteLayoutCampo(0.0D,
					0.7333333333333333D, 0.0D, 1.0666666666666667D,
					"VENDEDOR_PRODUTO_PEDIDO", "VENDEDOR_PRODUTO_PEDIDO"));

			item.incluiCamposUnitarios(new ComponenteLayoutCampo(
					0.16666666666666666D, 0.0D, 0.16666666666666666D,
					1.0666666666666667D, "CODIGO_PRODUTO_PEDIDO",
					"CODIGO_PRODUTO_PEDIDO"));

			item.incluiCamposUnitarios(new ComponenteLayoutCampo(
					0.16666666666666666D, 1.1333333333333333D,
					0.16666666666666666D, 2.4D, "DESCRICAO_PRODUTO_PEDIDO",
					"DESCRICAO_PRODUTO_PEDIDO"));

			item.incluiCamposUnitarios(new ComponenteLayoutCampo(
					0.3333333333333333D, 0.0D, 0.3333333333333333D,
					0.6666666666666666D, "QUANTIDADE_PRODUTO_PEDIDO",
					"QUANTIDADE_PRODUTO_PEDIDO"));

			item.incluiCamposUnitarios(new ComponenteLayoutCampo(
					0.3333333333333333D, 1.0D, 0.3333333333333333D,
					1.7333333333333334D, "VALOR_UNITARIO_PRODUTO_PEDIDO",
					"VALOR_UNITARIO_PRODUTO_PEDIDO"));

			item.incluiCamposUnitarios(new ComponenteLayoutCampo(0.3333333333333333D,
					1.8D, 0.3333333333333333D, 2.4D,
					"VALOR_TOTAL_PRODUTO_PEDIDO", "VALOR_TOTAL_PRODUTO_PEDIDO"));

			item.incluiCamposUnitarios(new ComponenteLayoutCampo(0.5D, 0.0D, 0.5D,
					0.8D, "LB_DESCONTO", "LB_DESCONTO"));

			item.incluiCamposUnitarios(new ComponenteLayoutCampo(0.5D, 1.8D, 0.5D,
					2.4D, "DESCONTO_PRODUTO_PEDIDO", "DESCONTO_PRODUTO_PEDIDO"));

			// The item array spans lines posInicial + 4 to posInicial + 7. With posInicial 8 that
			// is 12 / 6 = 2.0 in to 15 / 6 = 2.5 in. The rows below start at posInicial + 8, so
			// moving this range means moving them as well.
			ComponenteLayoutArray itens = new ComponenteLayoutArray(
					(posInicial + 4.0D) / 6.0D, 0.0D, (posInicial + 7.0D) / 6.0D,
					2.533333333333333D, "PRODUTOS_PEDIDOS", "PRODUTOS_PEDIDOS");

			// The array holds one template item, which is repeated once for each product printed.
			itens.getComponentes().inclui(item);

			result.incluiComponentes(itens);

			result.incluiComponentes(new ComponenteLayoutCampo(
					(posInicial + 8.0D) / 6.0D, 0.0D, (posInicial + 8.0D) / 6.0D,
					0.7333333333333333D, "MOTIVO", "MOTIVO"));

			result.incluiComponentes(new ComponenteLayoutTexto(
					(posInicial + 10.0D) / 6.0D, 0.0D,
					(posInicial + 10.0D) / 6.0D, 0.7333333333333333D,
					"LB_SUBTOTAL_PEDIDO", MensagensPDV.getDescricao("IMP179")));

			result.incluiComponentes(new ComponenteLayoutCampo(
					(posInicial + 10.0D) / 6.0D, 1.8D, (posInicial + 10.0D) / 6.0D,
					2.4D, "SUBTOTAL_PEDIDO", "SUBTOTAL_PEDIDO"));

			result.incluiComponentes(new ComponenteLayoutTexto(
					(posInicial + 11.0D) / 6.0D, 0.0D,
					(posInicial + 11.0D) / 6.0D, 0.6D, "LB_ITENS",
					MensagensPDV.getDescricao("IMP169")));

			result.incluiComponentes(new ComponenteLayoutCampo(
					(posInicial + 11.0D) / 6.0D, 0.6666666666666666D,
					(posInicial + 11.0D) / 6.0D, 1.0666666666666667D,
					"NUMERO_ITENS", "NUMERO_ITENS"));

			result.incluiComponentes(new ComponenteLayoutCampo(
					(posInicial + 12.0D) / 6.0D, 0.0D, (posInicial + 12.0D) / 6.0D,
					2.8D, "CAMPO_EXTRA_1", "CAMPO_EXTRA_1"));


			result.incluiComponentes(new ComponenteLayoutTexto(
					(posInicial + 13.0D) / 6.0D, 0.0D,
					(posInicial + 13.0D) / 6.0D, 0.6D, "LINHA_SEP_1",
					linhaSeparadora));

			result.incluiComponentes(new ComponenteLayoutTexto(
					(posInicial + 14.0D) / 6.0D, 0.0D,
					(posInicial + 14.0D) / 6.0D, 0.6D, "LB_DOC_COMPRA",
					MensagensPDV.getDescricao("PDV835") + doisPontos));


			result.incluiComponentes(new ComponenteLayoutCampo(
					(posInicial + 14.0D) / 6.0D, 0.8D, (posInicial + 14.0D) / 6.0D,
					1.3333333333333333D, "DOC_COMPRA", "DOC_COMPRA"));

			result.incluiComponentes(new ComponenteLayoutTexto(
					(posInicial + 14.0D) / 6.0D, 1.3333333333333333D,
					(posInicial + 14.0D) / 6.0D, 2.0D, "LB_DAT_COMPRA",
					MensagensPDV.getDescricao("PDV228") + doisPontos));
			result.incluiComponentes(new ComponenteLayoutCampo(
					(posInicial + 14.0D) / 6.0D, 1.8D, (posInicial + 14.0D) / 6.0D,
					2.6666666666666665D, "DAT_COMPRA", "DAT_COMPRA"));

			result.incluiComponentes(new ComponenteLayoutTexto(
					(posInicial + 15.0D) / 6.0D, 0.0D,
					(posInicial + 15.0D) / 6.0D, 0.6D, "LB_LOJ_COMPRA",
					MensagensPDV.getDescricao("PDV836") + doisPontos));

			result.incluiComponentes(new ComponenteLayoutCampo(
					(posInicial + 15.0D) / 6.0D, 0.9333333333333333D,
					(posInicial + 15.0D) / 6.0D, 1.3333333333333333D, "LOJ_COMPRA",
					"LOJ_COMPRA"));

			result.incluiComponentes(new ComponenteLayoutTexto(
					(posInicial + 15.0D) / 6.0D, 1.3333333333333333D,
					(posInicial + 15.0D) / 6.0D, 2.0D, "LB_PDV_COMPRA",
					MensagensPDV.getDescricao("PDV189") + doisPontos));

			result.incluiComponentes(new ComponenteLayoutCampo(
					(posInicial + 15.0D) / 6.0D, 1.8D, (posInicial + 15.0D) / 6.0D,
					2.6666666666666665D, "PDV_COMPRA", "PDV_COMPRA"));

			result.incluiComponentes(new ComponenteLayoutTexto(
					(posInicial + 16.0D) / 6.0D, 0.0D,
					(posInicial + 16.0D) / 6.0D, 0.6D, "LINHA_SEP_2",
					linhaSeparadora));

			result.incluiComponentes(new ComponenteLayoutTexto(
					(posInicial + 18.0D) / 6.0D, 0.6666666666666666D,
					(posInicial + 18.0D) / 6.0D, 2.0D, "TIT_DADOS_CLIENTE",
					MensagensPDV.getDescricao("IMP161")));

			result.incluiComponentes(new ComponenteLayoutCampo(
					(posInicial + 20.0D) / 6.0D, 0.0D, (posInicial + 20.0D) / 6.0D,
					1.3333333333333333D, "LISTA_CASAMENTO", "LISTA_CASAMENTO"));

			result.incluiComponentes(new ComponenteLayoutTexto(
					(posInicial + 21.0D) / 6.0D, 0.0D,
					(posInicial + 21.0D) / 6.0D, 0.6D, "LB_NOME_CLIENTE",
					MensagensPDV.getDescricao("IMP64") + doisPontos));

			result.incluiComponentes(new ComponenteLayoutCampo(
					(posInicial + 21.0D) / 6.0D, 0.8D, (posInicial + 21.0D) / 6.0D,
					1.3333333333333333D, "NOME", "NOME"));

			result.incluiComponentes(new ComponenteLayoutTexto(
					(posInicial + 22.0D) / 6.0D, 0.0D,
					(posInicial + 22.0D) / 6.0D, 0.6D, "LB_CPF_CNPJ",
					MensagensPDV.getDescricao("PDV603") + doisPontos));

			result.incluiComponentes(new ComponenteLayoutCampo(
					(posInicial + 22.0D) / 6.0D, 0.8D, (posInicial + 22.0D) / 6.0D,
					1.3333333333333333D, "CPF_CNPJ_CLIENTE", "CPF_CNPJ_CLIENTE"));

			result.incluiComponentes(new ComponenteLayoutTexto(
					(posInicial + 23.0D) / 6.0D, 0.0D,
					(posInicial + 23.0D) / 6.0D, 0.6D, "LB_RG",
					MensagensPDV.getDescricao("PDV837") + doisPontos));

			result.incluiComponentes(new ComponenteLayoutCampo(
					(posInicial + 23.0D) / 6.0D, 0.8D, (posInicial + 23.0D) / 6.0D,
					1.3333333333333333D, "NUM_ID", "NUM_ID"));

			// The left coordinate 1.733 is greater than the right 1.6 on this row. Whatever width
			// the layout engine derives from it rests on that order.
			result.incluiComponentes(new ComponenteLayoutTexto(
					(posInicial + 23.0D) / 6.0D, 1.7333333333333334D,
					(posInicial + 23.0D) / 6.0D, 1.6D, "LB_ORGAO_EXP",
					MensagensPDV.getDescricao("PDV838") + doisPontos));
			result.incluiComponentes(new ComponenteLayoutCampo(
					(posInicial + 23.0D) / 6.0D, 2.4D, (posInicial + 23.0D) / 6.0D,
					2.6666666666666665D, "ORG_EXPEDIDOR", "ORG_EXPEDIDOR"));

			result.incluiComponentes(new ComponenteLayoutTexto(
					(posInicial + 24.0D) / 6.0D, 0.0D,
					(posInicial + 24.0D) / 6.0D, 0.6D, "LB_TELEFONE",
					MensagensPDV.getDescricao("IMP167") + doisPontos));

			result.incluiComponentes(new ComponenteLayoutCampo(
					(posInicial + 24.0D) / 6.0D, 0.8D, (posInicial + 24.0D) / 6.0D,
					1.6666666666666667D, "NUM_TELEFONE", "NUM_TELEFONE"));

			result.incluiComponentes(new ComponenteLayoutTexto(
					(posInicial + 27.0D) / 6.0D, 0.0D,
					(posInicial + 27.0D) / 6.0D, 2.0D, "LINHA_SEP_3",
					linhaSeparadora));

			// The signature labels are padded to 37 characters, one fewer than the 38 used for
			// titles in the credit-plan receipt.
			result.incluiComponentes(new ComponenteLayoutTexto(
					(posInicial + 39.0D) / 6.0D, 0.0D,
					(posInicial + 39.0D) / 6.0D, 2.466666666666667D,
					"ASS_CLIENTE", formataTexto(MensagensPDV
							.getDescricao("PDV839"), 1, " ", 37)));

			// From here on the divisor is 7 instead of 6. With posInicial 8, line 40 falls at 48 /
			// 7 ≈ 6.86 in, which is above the customer signature at 47 / 6 ≈ 7.83 in. These rows
			// therefore do not follow the line order of the rows above them.
			result.incluiComponentes(new ComponenteLayoutTexto(
					(posInicial + 40.0D) / 7.0D, 0.0D,
					(posInicial + 40.0D) / 7.0D, 2.0D, "LINHA_SEP_4",
					linhaSeparadora));

			result.incluiComponentes(new ComponenteLayoutTexto(
					(posInicial + 41.0D) / 7.0D, 0.0D,
					(posInicial + 41.0D) / 7.0D, 2.466666666666667D,
					"ASS_RESPONSAVEL", formataTexto(MensagensPDV
							.getDescricao("PDV840"), 1, " ", 37)));

			// The NSU, operator and authorization row spans two lines, from posInicial + 42 to
			// posInicial + 43, unlike the single-line rows before it.
			result.incluiComponentes(new ComponenteLayoutTexto(
					(posInicial + 42.0D) / 7.0D, 0.0D,
					(posInicial + 43.0D) / 7.0D, 0.3333333333333333D,
					"LABEL_NSU", MensagensPDV.getDescricao("LB_NSU")));

			result.incluiComponentes(new ComponenteLayoutCampo(
					(posInicial + 42.0D) / 7.0D, 0.4D, (posInicial + 43.0D) / 7.0D,
					0.8D, "NSU", "NSU"));

			result.incluiComponentes(new ComponenteLayoutTexto(
					(posInicial + 42.0D) / 7.0D, 0.8666666666666667D,
					(posInicial + 43.0D) / 7.0D, 1.1333333333333333D,
					"LABEL_OPER", MensagensPDV.getDescricao("LB_OPER")));

			result.incluiComponentes(new ComponenteLayoutCampo(
					(posInicial + 42.0D) / 7.0D, 1.2666666666666666D,
					(posInicial + 43.0D) / 7.0D, 1.7333333333333334D, "OPER",
					"OPER"));

			result.incluiComponentes(new ComponenteLayoutTexto(
					(posInicial + 42.0D) / 7.0D, 1.8D, (posInicial + 43.0D) / 7.0D,
					2.0D, "LABEL_AUT", MensagensPDV.getDescricao("LB_AUT")));

			result.incluiComponentes(new ComponenteLayoutCampo(
					(posInicial + 42.0D) / 7.0D, 2.1333333333333333D,
					(posInicial + 43.0D) / 7.0D, 2.466666666666667D, "AUT",
					"AUT"));

			return result;
		} catch (ExcecaoP2k e) {
			e.printStackTrace();
			throw new Error("Erro na inicialização do layout");
		}
	}

		/*
		 * Cria o layout de impress\u00e3o do cr\u00e9dito pessoal sem seguro.
		 */
		private Layout criaLayoutCreditoPessoalSemSeguro() {

			Layout layout = null;
			double linha = 0;
			//Separador
			String tracejado = "----------------------------------------";

			try {
				linha = 2.0;
				// Vertical positions are given as printer line number divided by 6, so each line
				// is 1/6 inch in the inch unit set below. Line 2 gives 2/6 ≈ 0.333 in. Top and
				// bottom use the same value, so every component here occupies a single line.
				ComponenteLayoutTexto titulo = new ComponenteLayoutTexto(linha/6,0,
						linha/6, 2.466666666666667, "TITULO_CREDITO_PESSOAL_SEM_SEGURO",
						formataTexto(MensagensPDV.getDescricao("IMP250"), 1, " ",37));

				// The title component is passed to the constructor, so it has to exist before any
				// other component is added.
				layout = new Layout(titulo,TiposLayout.getDescricao("LAYOUT_CREDITO_PESSOAL_SEM_SEGURO"));
				layout.setDescricao("CREDITO PESSOAL SEM SEGURO");

				layout.setAltura(3);
				layout.setLargura(5);
				// All coordinates in this method assume this inch unit. Changing the unit without
				// rescaling every coordinate would misplace the components.
				layout.setUnidade(new Constante("POL","Polegadas"));
				layout.setGrid(true);
				layout.setEspacamentoGrid(0.1);
				layout.setEspacamentoRegua(1);
				layout.setShowPos(true);
				layout.setSnapToGrid(true);

				linha = 3.0;
				layout.incluiComponentes(new ComponenteLayoutTexto(linha/6,0.0,
						linha/6,2.533333333333333,"LB_LINHA_1",formataTexto(tracejado, 1, " ",37)));

				linha = 5.0;
				layout.incluiComponentes(new ComponenteLayoutTexto(linha/6,0.0,
						linha/6,1.8, "LB_VALOR_PRINCIPAL", MensagensPDV.getDescricao("IMP251")));
				// Each label ends at 1.8 (27/15) and its value field starts at 1.8666… (28/15).
				// This leaves one column of spacing between them.
				layout.incluiComponentes(new ComponenteLayoutCampo(linha/6,1.8666666666666667,
						linha/6,2.466666666666667, "VALOR_PRINCIPAL", "VALOR_PRINCIPAL"));

				linha = 6.0;
				layout.incluiComponentes(new ComponenteLayoutTexto(linha/6,0.0,
						linha/6,1.8,"LB_VALOR_TAC", MensagensPDV.getDescricao("IMP252")));
				layout.incluiComponentes(new ComponenteLayoutCampo(linha/6,1.8666666666666667,
						linha/6,2.466666666666667,"VALOR_TAC","VALOR_TAC"));

				linha = 7.0;
				layout.incluiComponentes(new ComponenteLayoutTexto(linha/6,0.0,
						linha/6,1.8,"LB_VALOR_FINANCIADO", MensagensPDV.getDescricao("IMP254")));
				layout.incluiComponentes(new ComponenteLayoutCampo(linha/6,1.8666666666666667,
						linha/6,2.466666666666667, "VALOR_FINANCIADO", "VALOR_FINANCIADO"));

				linha = 8.0;
				layout.incluiComponentes(new ComponenteLayoutTexto(linha/6,0.0,
						linha/6, 1.8, "LB_ENCARGOS_FINANCEIROS", MensagensPDV.getDescricao("IMP255")));
				layout.incluiComponentes(new ComponenteLayoutCampo(linha/6,1.8666666666666667,
						linha/6,2.466666666666667,"ENCARGOS_FINANCEIROS","ENCARGOS_FINANCEIROS"));

				linha = 9.0;
				layout.incluiComponentes(new ComponenteLayoutTexto(linha/6,0.0,
						linha/6,1.8, "LB_VALOR_FINANCIAMENTO", MensagensPDV.getDescricao("IMP256")));
				layout.incluiComponentes(new ComponenteLayoutCampo(linha/6,1.8666666666666667,
						linha/6,2.466666666666667,"VALOR_FINANCIAMENTO","VALOR_FINANCIAMENTO"));

				linha = 10.0;
				layout.incluiComponentes(new ComponenteLayoutTexto(linha/6,0.0,
						linha/6,1.8,"LB_PLANO_PAGAMENTO", MensagensPDV.getDescricao("IMP257")));
				// On this line the plan field stops at 29/15, which leaves 31/15 to 37/15 for the
				// installments label that follows it.
				layout.incluiComponentes(new ComponenteLayoutCampo(linha/6,1.8666666666666667,
						linha/6,1.9333333333333333,"PLANO_PAGAMENTO","PLANO_PAGAMENTO"));
				layout.incluiComponentes(new ComponenteLayoutTexto(linha/6,2.066666666666667,
						linha/6,2.466666666666667,"LB_PARCELAS", MensagensPDV.getDescricao("IMP258")));

				linha = 11.0;
				layout.incluiComponentes(new ComponenteLayoutTexto(linha/6,0.0,
						linha/6,1.8,"LB_VALOR_PRESTACAO", MensagensPDV.getDescricao("IMP259")));
				layout.incluiComponentes(new ComponenteLayoutCampo(linha/6,1.8666666666666667,
						linha/6,2.466666666666667,"VALOR_PRESTACAO","VALOR_PRESTACAO"));

				linha = 12.0;
				layout.incluiComponentes(new ComponenteLayoutTexto(linha/6,0.0,
						linha/6,1.8, "LB_CONTRATO", MensagensPDV.getDescricao("IMP260")));
				layout.incluiComponentes(new ComponenteLayoutCampo(linha/6,1.8666666666666667,
						linha/6,2.466666666666667,"CONTRATO","CONTRATO"));

				linha = 13.0;
				layout.incluiComponentes(new ComponenteLayoutTexto(linha/6,0.0,
						linha/6,1.8,"LB_PRIMEIRO_VENCIMENTO", MensagensPDV.getDescricao("IMP261")));
				// These fields start at 29/15 instead of 28/15, so their label has a two-column
				// gap.
				layout.incluiComponentes(new ComponenteLayoutCampo(linha/6,1.9333333333333333,
						linha/6,2.466666666666667,"PRIMEIRO_VENCIMENTO","PRIMEIRO_VENCIMENTO"));

				linha = 14.0;
				layout.incluiComponentes(new ComponenteLayoutTexto(linha/6,0.0,
						linha/6,1.8, "LB_ULTIMO_VENCIMENTO", MensagensPDV.getDescricao("IMP262")));
				layout.incluiComponentes(new ComponenteLayoutCampo(linha/6,1.9333333333333333,
						linha/6, 2.466666666666667,"ULTIMO_VENCIMENTO","ULTIMO_VENCIMENTO"));

				linha = 15.0;
				layout.incluiComponentes(new ComponenteLayoutTexto(linha/6,0.0,
						linha/6,0.4,"LB_TAXAS", MensagensPDV.getDescricao("IMP263")));
				// Line 15 packs several items side by side: rate label, monthly rate, "ao mes"
				// label, annual rate, "ao ano" label, IOF label and IOF field. Their column ranges
				// must not overlap, so widening one item means shifting all the items after it.
				layout.incluiComponentes(new ComponenteLayoutCampo(linha/6,0.4666666666666667,
						linha/6,0.7333333333333333,"TAXA_AO_MES","TAXA_AO_MES"));
				layout.incluiComponentes(new ComponenteLayoutTexto(linha/6,0.8,
						linha/6,1.0666666666666667,"LB_AO_MES", MensagensPDV.getDescricao("IMP264")));
				layout.incluiComponentes(new ComponenteLayoutCampo(linha/6,1.1333333333333333,
						linha/6,1.4666666666666666,"TAXA_AO_ANO","TAXA_AO_ANO"));
				layout.incluiComponentes(new ComponenteLayoutTexto(linha/6,1.5333333333333334,
						linha/6,1.8,"LB_AO_ANO", MensagensPDV.getDescricao("IMP265")));

				layout.incluiComponentes(new ComponenteLayoutTexto(linha/6,1.8666666666666667,
						linha/6,2.2, "LB_IOF", MensagensPDV.getDescricao("IMP266")));
				layout.incluiComponentes(new ComponenteLayoutCampo(linha/6,2.2666666666666666,
						linha/6,2.466666666666667,"IOF","IOF"));

				linha = 16.0;
				layout.incluiComponentes(new ComponenteLayoutTexto(linha/6,0.0,
						linha/6,0.3333333333333333, "LB_CET", "CET"));
				// The CET field starts exactly where its label ends, at 5/15, with no spacing
				// column.
				layout.incluiComponentes(new ComponenteLayoutCampo(linha/6,0.3333333333333333,
						linha/6,2.466666666666667,"VALOR_CET","VALOR_CET"));

				linha = 17.0;
				layout.incluiComponentes(new ComponenteLayoutTexto(linha/6,0.0,
						linha/6,1.8, "LB_NSU", MensagensPDV.getDescricao("IMP267")));
				layout.incluiComponentes(new ComponenteLayoutCampo(linha/6,1.9333333333333333,
						linha/6,2.466666666666667,"NSU","NSU"));

				linha = 19.0;
				layout.incluiComponentes(new ComponenteLayoutTexto(linha/6,0.0,
						linha/6,2.466666666666667, "LB_PROMESSA1",MensagensPDV.getDescricao("IMP268")));
				linha = 20.0;
				layout.incluiComponentes(new ComponenteLayoutTexto(linha/6,0.0,
						linha/6,2.466666666666667, "LB_PROMESSA2",MensagensPDV.getDescricao("IMP269")));

				// Lines 18 and 21–23 are never assigned, so they print as blank gaps.
				linha = 24.0;
				layout.incluiComponentes(new ComponenteLayoutTexto(linha/6,0.0,
						linha/6,2.533333333333333,"LB_LINHA_2", formataTexto(tracejado, 1, " ",37)));

				linha = 25.0;
				layout.incluiComponentes(new ComponenteLayoutCampo(linha/6,0.0,linha/6,
						1.0,"NUMERO_CARTAO","NUMERO_CARTAO"));
				layout.incluiComponentes(new ComponenteLayoutCampo(linha/6,1.0666666666666667,
						linha/6,2.466666666666667,"NOME_CLIENTE","NOME_CLIENTE"));


			} catch (ExcecaoP2k e) {
				e.printStackTrace();
				// The exception is turned into an unchecked Error, so a bad layout definition
				// stops installation rather than being skipped.
				throw new Error("Erro na inicializa\u00e7\u00e3o do layout");
			}
			return layout;
		}

	// layout de credito pessoal com seguro
    private Layout criaLayoutCreditoPessoalComSeguro()
    {
        Layout layout = null;
        // Row index of the component being placed. The layout uses inches and each position is
        // linha / 6, so one row is a sixth of an inch. For example, row 12 sits at 2.0 inches.
        double linha = 0;
        String linhaSeparadora = "----------------------------------------";

        try
        {
            linha = 2;
            // The title text is padded with formataTexto to a width of 37. Every x coordinate is
            // written as tenths over 3, so 7.4 / 3 is about 2.47 inches.
            ComponenteLayoutTexto campoTitulo = new ComponenteLayoutTexto
                (linha / 6, 0 , linha / 6, 7.4 /3, "TITULO_CREDITO_PESSOAL_COM_SEGURO",
                 formataTexto (MensagensPDV.getDescricao ("IMP250"), 1, " ", 37));

            // The title component has to exist before the Layout, because the constructor takes it
            // together with the type looked up in TiposLayout.
            layout = new Layout (campoTitulo, TiposLayout.getDescricao ("LAYOUT_CREDITO_PESSOAL_COM_SEGURO"));
            layout.setDescricao ("CREDITO PESSOAL COM SEGURO");

            // Height 3 and width 5 apply in the unit set just below. Rows are placed as far down
            // as 46 / 6, about 7.67, which goes past a height of 3.
            layout.setAltura (3);   // alturas e larguras em polegadas (POL)
            layout.setLargura (5);
            layout.setUnidade (new Constante ("POL", "Polegadas"));
            layout.setGrid (true);
            // Grid spacing is 0.1 and snapping is on, so in an editor positions land on
            // tenth-of-inch steps. A value like 5.6 / 3, about 1.867, is not on that grid.
            layout.setEspacamentoGrid (0.1);
            layout.setEspacamentoRegua (1);
            layout.setShowPos (true);
            layout.setSnapToGrid (true);

            linha = 3;
            // The separator uses an end of 7.6 / 3 where the other full-width rows use 7.4 / 3. It
            // is also passed through formataTexto with width 37, while the separator string itself
            // holds 40 dashes.
            layout.incluiComponentes (new ComponenteLayoutTexto (linha / 6, 0, linha / 6, 7.6  / 3, "LB_LINHA_1",
                        formataTexto (linhaSeparadora, 1, " ", 37)));

            linha = 5;
            // Each value row pairs a label ending at 5.4 / 3 with a field starting at 5.6 / 3. The
            // field starts after the label ends, so the two do not overlap.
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
            layout.incluiComponentes (new ComponenteLayoutTexto (linha / 6, 0, linha / 6, 5.4 / 3, "LB_PLANO_PAGAMENTO", MensagensPDV.getDescricao("IMP257")));
            // The payment plan field ends early, at 5.8 / 3, to make room for the installments
            // label on the same row from 6.2 / 3 to 7.4 / 3.
            layout.incluiComponentes (new ComponenteLayoutCampo (linha / 6, 5.6 / 3, linha / 6, 5.8 / 3, "PLANO_PAGAMENTO", "PLANO_PAGAMENTO"));
            layout.incluiComponentes (new ComponenteLayoutTexto (linha / 6, 6.2 / 3, linha / 6, 7.4 / 3, "LB_PARCELAS", MensagensPDV.getDescricao("IMP258")));

            linha = 12;
            layout.incluiComponentes (new ComponenteLayoutTexto (linha / 6, 0, linha / 6, 5.4 / 3, "LB_VALOR_PRESTACAO", MensagensPDV.getDescricao("IMP259")));
            layout.incluiComponentes (new ComponenteLayoutCampo (linha / 6, 5.6  / 3, linha / 6, 7.4 / 3, "VALOR_PRESTACAO", "VALOR_PRESTACAO"));

            linha = 13;
            layout.incluiComponentes (new ComponenteLayoutTexto (linha / 6, 0, linha / 6, 5.4 / 3, "LB_CONTRATO", MensagensPDV.getDescricao("IMP260")));
            layout.incluiComponentes (new ComponenteLayoutCampo (linha / 6, 5.6  / 3, linha / 6, 7.4 / 3, "CONTRATO", "CONTRATO"));

            linha = 14;
            layout.incluiComponentes (new ComponenteLayoutTexto (linha / 6, 0, linha / 6, 5.4 / 3, "LB_PRIMEIRO_VENCIMENTO", MensagensPDV.getDescricao("IMP261")));
            // The due date fields start at 5.8 / 3 instead of 5.6 / 3, leaving a wider gap after
            // the label.
            layout.incluiComponentes (new ComponenteLayoutCampo (linha / 6, 5.8 / 3, linha / 6, 7.4 / 3, "PRIMEIRO_VENCIMENTO", "PRIMEIRO_VENCIMENTO"));

            linha = 15;
            layout.incluiComponentes (new ComponenteLayoutTexto (linha / 6, 0, linha / 6, 5.4 / 3, "LB_ULTIMO_VENCIMENTO", MensagensPDV.getDescricao("IMP262")));
            layout.incluiComponentes (new ComponenteLayoutCampo (linha / 6, 5.8 / 3, linha / 6, 7.4 / 3, "ULTIMO_VENCIMENTO", "ULTIMO_VENCIMENTO"));

            linha = 16;
            // Row 16 holds seven components side by side: rates, monthly and yearly, then IOF.
            // Each one starts 0.2 / 3 after the previous one ends.
            layout.incluiComponentes (new ComponenteLayoutTexto (linha / 6, 0, linha / 6, 1.2 / 3, "LB_TAXAS", MensagensPDV.getDescricao("IMP263")));
            layout.incluiComponentes (new ComponenteLayoutCampo (linha / 6, 1.4 / 3, linha / 6, 2.2 / 3,"TAXA_AO_MES", "TAXA_AO_MES"));
            layout.incluiComponentes (new ComponenteLayoutTexto (linha / 6, 2.4 / 3, linha / 6, 3.2 / 3, "LB_AO_MES", MensagensPDV.getDescricao("IMP264")));
            layout.incluiComponentes (new ComponenteLayoutCampo (linha / 6, 3.4 / 3, linha / 6, 4.4 / 3,"TAXA_AO_ANO", "TAXA_AO_ANO"));
            layout.incluiComponentes (new ComponenteLayoutTexto (linha / 6, 4.6 / 3, linha / 6, 5.4 / 3, "LB_AO_ANO", MensagensPDV.getDescricao("IMP265")));
            layout.incluiComponentes (new ComponenteLayoutTexto (linha / 6, 5.6 / 3, linha / 6, 6.6 / 3, "LB_IOF", MensagensPDV.getDescricao("IMP266")));
            layout.incluiComponentes (new ComponenteLayoutCampo (linha / 6, 6.8 / 3, linha / 6, 7.4 / 3, "IOF", "IOF"));

            linha = 17;
            // This label text is the fixed string "CET" and is not taken from MensagensPDV.
            layout.incluiComponentes (new ComponenteLayoutTexto (linha / 6, 0, linha / 6, 1.0 / 3, "LB_CET", "CET"));
            layout.incluiComponentes (new ComponenteLayoutCampo (linha / 6, 1.0 / 3, linha / 6, 5.4 / 3, "VALOR_CET", "VALOR_CET"));

            linha = 18;
            layout.incluiComponentes (new ComponenteLayoutTexto (linha / 6, 0, linha / 6, 5.4 / 3, "LB_NSU", MensagensPDV.getDescricao("IMP267")));
            layout.incluiComponentes (new ComponenteLayoutCampo (linha / 6, 5.8 / 3, linha / 6, 7.4 / 3, "NSU", "NSU"));

            // Skipped rows, such as 19 here, print as blank lines between blocks, because the row
            // number alone sets the vertical position.
            linha = 20;
            layout.incluiComponentes (new ComponenteLayoutTexto (linha / 6, 0.0 / 3, linha / 6, 7.4 / 3, "LB_PROMESSA01", MensagensPDV.getDescricao("IMP268")));
            linha = 21;
            layout.incluiComponentes (new ComponenteLayoutTexto (linha / 6, 0.0 / 3, linha / 6, 7.4 / 3, "LB_PROMESSA02", MensagensPDV.getDescricao("IMP269")));

            linha = 23;
            layout.incluiComponentes (new ComponenteLayoutTexto (linha / 6, 0, linha / 6, 7.4 / 3, "LB_COMPROVANTE_ADESAO_SAQUE_SEGURO", MensagensPDV.getDescricao("IMP270")));
            linha = 24;
            layout.incluiComponentes (new ComponenteLayoutTexto (linha / 6, 0, linha / 6, 5.4 / 3, "LB_TIPO_SEGURO", MensagensPDV.getDescricao("IMP271")));
            layout.incluiComponentes (new ComponenteLayoutCampo (linha / 6, 5.6 / 3, linha / 6, 7.4 / 3, "TIPO_SEGURO", "TIPO_SEGURO"));
            linha = 25;
            layout.incluiComponentes (new ComponenteLayoutTexto (linha / 6, 0, linha / 6, 5.4 / 3, "LB_CERTIFICADO", MensagensPDV.getDescricao("IMP272")));
            layout.incluiComponentes (new ComponenteLayoutCampo (linha / 6, 5.6 / 3, linha / 6, 7.4 / 3, "CERTIFICADO", "CERTIFICADO"));

            linha = 27;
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
            layout.incluiComponentes (new ComponenteLayoutTexto (linha / 6, 0.0 / 3, linha / 6, 7.4 / 3, "LB_SEGURADORA01", MensagensPDV.getDescricao("IMP285")));
            linha = 41;
            layout.incluiComponentes (new ComponenteLayoutTexto (linha / 6, 0.0 / 3, linha / 6, 7.4 / 3, "LB_SEGURADORA02", MensagensPDV.getDescricao("IMP286")));

            linha = 45;
            layout.incluiComponentes (new ComponenteLayoutTexto (linha / 6, 0, linha / 6, 7.6  / 3, "LB_LINHA_2",
                    formataTexto (linhaSeparadora, 1, " ", 37)));

            linha = 46;
            // The card number field spans 0 to 3 / 3, which is exactly 1.0 inch. The customer name
            // field follows from 3.2 / 3.
            layout.incluiComponentes (new ComponenteLayoutCampo (linha / 6, 0.0 / 3, linha / 6, 3 / 3, "NUMERO_CARTAO", "NUMERO_CARTAO"));
            layout.incluiComponentes (new ComponenteLayoutCampo (linha / 6, 3.2 / 3, linha / 6, 7.4 / 3, "NOME_CLIENTE", "NOME_CLIENTE"));
        }
        catch (ExcecaoP2k e)
        {
            // Any failure while building is fatal. The stack trace is printed and an unchecked
            // Error is thrown, so callers never receive a null layout from this method.
            e.printStackTrace();
            throw new Error ("Erro na inicialização do layout");
        }

        return layout;
    }

    // layout de estorno de credito (crediario ou credito pessoal)
    private Layout criaLayoutEstornoCreditoPessoal (boolean creditoPessoal)
    {
        Layout layout = null;
        double linha = 0;
        String linhaSeparadora = "----------------------------------------";

        try
        {
            ComponenteLayoutTexto campoTitulo = null;

            // Both branches create the Layout, so layout is never null when the setters below run.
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

            layout.setAltura (3);
            layout.setLargura (5);
            layout.setUnidade (new Constante ("POL", "Polegadas"));
            layout.setGrid (true);
            layout.setEspacamentoGrid (0.1);
            layout.setEspacamentoRegua (1);
            layout.setShowPos (true);
            layout.setSnapToGrid (true);

            linha = 3;
            layout.incluiComponentes (new ComponenteLayoutTexto (linha / 6, 0, linha / 6, 4.4 / 3, "LB_NUMERO_CARTAO", MensagensPDV.getDescricao("IMP301")));
            layout.incluiComponentes (new ComponenteLayoutCampo (linha / 6, 4.6  / 3, linha / 6, 7.4 / 3, "NUMERO_CARTAO", "NUMERO_CARTAO"));

            linha = 5;
            layout.incluiComponentes (new ComponenteLayoutTexto (linha / 6, 0, linha / 6, 4.4 / 3, "LB_CONTRATO", MensagensPDV.getDescricao("IMP302")));
            // The contract field starts at 5.4 / 3, leaving a gap after its label, which ends at
            // 4.4 / 3.
            layout.incluiComponentes (new ComponenteLayoutCampo (linha / 6, 5.4 / 3, linha / 6, 7.4 / 3, "CONTRATO", "CONTRATO"));

            linha = 6;
            layout.incluiComponentes (new ComponenteLayoutTexto (linha / 6, 0, linha / 6, 5.4 / 3, "LB_VALOR_ESTORNO", MensagensPDV.getDescricao("IMP303")));
            // In this layout, value fields start at 5.4 / 3, the same point where their labels
            // end. Here the field abuts the label, unlike the credit layout, where fields start at
            // 5.6 / 3.
            layout.incluiComponentes (new ComponenteLayoutCampo (linha / 6, 5.4 / 3, linha / 6, 7.4 / 3, "VALOR_ESTORNO", "VALOR_ESTORNO"));

            linha = 7;
            // The label text depends on the same flag that chose the title, so each kind prints
            // its own wording on this row.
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

            linha = 13;
            layout.incluiComponentes (new ComponenteLayoutTexto (linha / 6, 0, linha / 6, 7.6  / 3, "LB_LINHA_1",
                    formataTexto (linhaSeparadora, 1, " ", 37)));

            linha = 14;
            layout.incluiComponentes (new ComponenteLayoutTexto (linha / 6, 0, linha / 6, 7.4  / 3, "LB_VISTO_GERENTE",
                    formataTexto (MensagensPDV.getDescricao("IMP304"), 1, " ", 37)));

            linha = 16;
            layout.incluiComponentes (new ComponenteLayoutTexto (linha / 6, 0, linha / 6, 7.6  / 3, "LB_LINHA_2",
                    formataTexto (linhaSeparadora, 1, "-", 37)));

            linha = 17;
            // These labels look up keys like LB_NSU rather than the IMP codes used for the other
            // labels.
            layout.incluiComponentes (new ComponenteLayoutTexto (linha / 6, 0 , linha / 6, 0.8 / 3, "LABEL_NSU", MensagensPDV.getDescricao("LB_NSU")));
            layout.incluiComponentes (new ComponenteLayoutCampo (linha / 6, 1.0 / 3, linha / 6,  2.2 / 3, "NSU", "NSU"));

            layout.incluiComponentes (new ComponenteLayoutTexto (linha / 6, 2.6 / 3, linha / 6, 3.4 / 3, "LABEL_OPER", MensagensPDV.getDescricao("LB_OPER")));
            // The OPER field is given an end of 3.2 / 3, which is smaller than its start of 3.8 /
            // 3.
            layout.incluiComponentes (new ComponenteLayoutCampo (linha / 6, 3.8 / 3, linha / 6,  3.2 / 3, "OPER", "OPER"));

            layout.incluiComponentes (new ComponenteLayoutTexto (linha / 6, 5.4 / 3, linha / 6, 6.0 / 3, "LABEL_AUT", MensagensPDV.getDescricao("LB_AUT")));
            layout.incluiComponentes (new ComponenteLayoutCampo (linha / 6, 6.4 / 3, linha / 6, 7.4 / 3, "AUT", "AUT"));
        }
        catch (ExcecaoP2k e)
        {
            e.printStackTrace();
            throw new Error ("Erro na inicialização do layout");
        }

        return layout;
    }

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

    private Layout criaLayoutSeguroPerdaRouboViaCliente() {
        Layout layout = null;

        // The colon is appended to most label texts here. The labels keyed IMP211, PDV727, LB_NSU,
        // LB_OPER and LB_AUT are added without it.
        String strDOIS_PONTOS = ":";

        try {
        	// Every component's first and third arguments are consecutive multiples of 1/6, so
        	// each one takes up one row of height 1/6. For example, 0.5 to 0.6666666666666666 is
        	// the fourth row. The second and fourth arguments are multiples of 1/15. Keep new
        	// positions on these steps so they line up with the existing rows.
        	ComponenteLayoutTexto componLabDefLayoutSeguro = new ComponenteLayoutTexto(0.0, 
                    0.7333333333333333, 0.16666666666666666, 
        			1.8666666666666667, 
        			"COMPROVANTE_ADESAO", 
        			MensagensPDV.getDescricao("LINHA_1_CUPOM_ADESAO_SEGURO_PERDA_ROUBO"));
            
        	// Every component added below goes into this layout, so it must exist first. The
        	// component passed here is the first one on the page.
        	layout = new Layout(componLabDefLayoutSeguro, TiposLayout.getDescricao("LAYOUT_ADESAO_SEGURO_PERDA_ROUBO"));
            layout.setAltura(3.0);
            layout.setLargura(5.0);
            layout.setDescricao("ADESAO SEGURO PERDA E ROUBO");

            // Every numeric position and size in this method is read in the unit set here.
            layout.setUnidade(new Constante("POL", "Polegadas"));
            layout.setGrid(true);
            // Grid, ruler, position display and snap are layout settings. They do not change the
            // coordinates given to the components.
            layout.setEspacamentoGrid(0.1);
            layout.setEspacamentoRegua(1.0);
            layout.setShowPos(true);
            layout.setSnapToGrid(true);

            layout.incluiComponentes(new ComponenteLayoutTexto(0.16666666666666666, 
                    0.6, 0.3333333333333333, 2.0,
                    "LB_PROTECAO_PERDA_E_ROUBO", 
                    MensagensPDV.getDescricao("LINHA_2_CUPOM_ADESAO_SEGURO_PERDA_ROUBO")));
            
            // Each label and its field share the same row values. The field starts 1/15 after the
            // label ends: here the label ends at 0.5333333333333333 and the field starts at 0.6. A
            // longer label text needs the field's second argument shifted by the same amount.
            layout.incluiComponentes(new ComponenteLayoutTexto(0.5,
                    0.0, 0.6666666666666666, 0.5333333333333333,
                    "LB_NOME_CLIENTE", MensagensPDV.getDescricao("PDV233") + strDOIS_PONTOS)); /*- NOME DO CLIENTE */

            // The field's name and key are the same string. The value printed here is looked up by
            // that key.
            layout.incluiComponentes(new ComponenteLayoutCampo(0.5,
                    0.6, 0.6666666666666666,
                    2.533333333333333, "NOME_CLIENTE",
                    "NOME_CLIENTE"));

            layout.incluiComponentes(new ComponenteLayoutTexto(0.6666666666666666,
        			0.0, 0.8333333333333334, 0.5333333333333333,
                    "LB_CODIGO_CLIENTE", MensagensPDV.getDescricao("IMP211"))); /*- CODIGO CLIENTE */

            layout.incluiComponentes(new ComponenteLayoutCampo(0.6666666666666666,
        			0.6, 0.8333333333333334,
        			2.533333333333333, "CODIGO_CLIENTE",
        			"CODIGO_CLIENTE"));

            layout.incluiComponentes(new ComponenteLayoutTexto(0.8333333333333334,
        			0.0, 1.0, 0.2,
        			"LB_CPF", MensagensPDV.getDescricao("PDV727"))); /*- CPF */

            layout.incluiComponentes(new ComponenteLayoutCampo(0.8333333333333334,
            		0.3333333333333333, 1.0,
        			1.2, "CPF",
        			"CPF"));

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
            
            layout.incluiComponentes(new ComponenteLayoutCampo(1.0, 
                    1.0666666666666667, 1.1666666666666667,
                    2.933333333333333, "TIPO_DE_SEGURO",
                    "TIPO_DE_SEGURO"));

            layout.incluiComponentes(new ComponenteLayoutTexto(1.1666666666666667,
                    0.0, 1.3333333333333333, 0.7333333333333333,
                    "LB_CERTIFICADO", MensagensPDV.getDescricao("LINHA_8_CUPOM_ADESAO_SEGURO_PERDA_ROUBO")
                            + strDOIS_PONTOS)); /*- Certificado */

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

            layout.incluiComponentes(new ComponenteLayoutTexto(2.0, 0.0,
                    2.1666666666666665, 1.8,
                    "LB_DATA_PRIM_VENCTO", MensagensPDV.getDescricao("LINHA_13_CUPOM_ADESAO_SEGURO_PERDA_ROUBO")
                            + strDOIS_PONTOS)); /* Data do 1o. Vencimento: */

            layout.incluiComponentes(new ComponenteLayoutCampo(2.0,
        			1.9333333333333333, 2.1666666666666665, 2.4,
        			"DATA_PRIM_VENCTO", "DATA_PRIM_VENCTO"));

            // Rows 2.1666666666666665 to 2.3333333333333335 are left empty. This gives a blank row
            // between the data fields and the fixed text lines.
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

            // Rows 3.5 to 3.6666666666666665 are left empty. This is the only gap between the
            // LINHA_21 and LINHA_23 texts, and no LINHA_22 component is added.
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

            // Rows 4.5 to 4.666666666666667 are left empty, and no LINHA_28 component is added.
            layout.incluiComponentes(new ComponenteLayoutTexto(4.666666666666667,
                    0.0, 4.833333333333333, 2.466666666666667,
                    "LB_LINHA_29", MensagensPDV.getDescricao("LINHA_29_CUPOM_ADESAO_SEGURO_PERDA_ROUBO")));

            // This is the only fixed text line that starts at 0.3333333333333333 instead of 0.0.
            layout.incluiComponentes(new ComponenteLayoutTexto(4.833333333333333,
                    0.3333333333333333, 5.0, 2.466666666666667,
                    "LB_LINHA_30", MensagensPDV.getDescricao("LINHA_30_CUPOM_ADESAO_SEGURO_PERDA_ROUBO")));

            // Two rows, 5.0 to 5.333333333333333, are left blank above the signature line.
            layout.incluiComponentes(new ComponenteLayoutCampo(5.333333333333333,
                    0.0, 5.5, 2.466666666666667,
                    "LINHA_DE_ASSINATURA", "LINHA_DE_ASSINATURA"));

            layout.incluiComponentes(new ComponenteLayoutCampo(5.5,
                    0.0, 5.666666666666667, 2.466666666666667,
                    "NOME_ASSINATURA", "NOME_ASSINATURA"));

            // NSU, OPER and AUT share one row. The pieces follow each other left to right, each
            // starting after the previous one ends. Widening one piece means moving every piece to
            // its right.
            layout.incluiComponentes(new ComponenteLayoutTexto(5.833333333333333,
        			0.06666666666666667, 6.0, 0.3333333333333333,
        			"LABEL_NSU", MensagensPDV.getDescricao("LB_NSU")));
            
            layout.incluiComponentes(new ComponenteLayoutCampo(5.833333333333333,
            		0.4, 6.0,
            		0.8, "NSU", "NSU"));
            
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
            
            layout.incluiComponentes(new ComponenteLayoutCampo(5.833333333333333,
            		2.1333333333333333, 6.0,
            		2.466666666666667, "AUT", "AUT"));

        } catch (ExcecaoP2k e) {
            e.printStackTrace();
            throw new Error("Erro na inicializa\u00e7\u00e3o do layout"); //$NON-NLS-1$
        }
        return layout;
    }

	// ///////////////////////////////////////////////////
	private Layout criaItensDevolucaoVenda(Layout layDevolucaoVenda, 
			double linhaAtual){
		
		String doisPontos = ":";
		String linhaSeparadora = "------------------------------------";
		try{
			
			// ////////////////////////////////////////////////
			// Cria componente composto para os itens do pedido

			// Cada item ocupa quatro linhas
			
			ComponenteLayoutComposto cmpProdutoPedido = new ComponenteLayoutComposto(
					0, 
					0, 
					0 + (double)1/3, 
					2.533333333333333,
					"PRODUTO_PEDIDO",
					"PRODUTO_PEDIDO");
			
			// Código do vendedor que vendeu o produto
			{
				// The label and the value share row 0. The value starts at 0.733, just past the
				// label's end at 0.667, so they do not overlap.
				ComponenteLayoutCampo campoLb = new ComponenteLayoutCampo(
						0, 
						0, 
						0, 
						0 + (double)8/12,
						"LB_VENDEDOR",
						"LB_VENDEDOR");

				cmpProdutoPedido.incluiCamposUnitarios(campoLb);

				ComponenteLayoutCampo campo = new ComponenteLayoutCampo(
						0, 
						0.7333333333333333, 
						0, 
						1.0666666666666667,
						"VENDEDOR_PRODUTO_PEDIDO",
						"VENDEDOR_PRODUTO_PEDIDO");

				cmpProdutoPedido.incluiCamposUnitarios(campo);
			}

			// Código do Produto escolhido
			ComponenteLayoutCampo campo = new ComponenteLayoutCampo(
					0 + (double)1/6, 
					0, 
					0 + (double)1/6, 
					1.0666666666666667,
					"CODIGO_PRODUTO_PEDIDO", 
					"CODIGO_PRODUTO_PEDIDO");

			cmpProdutoPedido.incluiCamposUnitarios(campo);

			// Descricao do Produto escolhido
			campo = new ComponenteLayoutCampo(
					0 + (double)1/6,
					1.1333333333333333, 
					0 + (double)1/6,
					2.4,
					"DESCRICAO_PRODUTO_PEDIDO",
					"DESCRICAO_PRODUTO_PEDIDO");

			cmpProdutoPedido.incluiCamposUnitarios(campo);

			// Quantidade escolhida
			campo = new ComponenteLayoutCampo(
					0 + (double)2/6,
					0, 
					0 + (double)2/6, 
					0 + (double)4/6,
					"QUANTIDADE_PRODUTO_PEDIDO",
					"QUANTIDADE_PRODUTO_PEDIDO");

			cmpProdutoPedido.incluiCamposUnitarios(campo);
			
			// Valor Unitario do Produto
			campo = new ComponenteLayoutCampo(
					0 + (double)2/6,
					1.0, 
					0 + (double)2/6, 
					1.7333333333333334,
					"VALOR_UNITARIO_PRODUTO_PEDIDO",
					"VALOR_UNITARIO_PRODUTO_PEDIDO");

			cmpProdutoPedido.incluiCamposUnitarios(campo);
			
			// Valor da multiplicacao das duas anteriores
			campo = new ComponenteLayoutCampo(
					0 + (double)2/6,
					1.8, 
					0 + (double)2/6, 
					2.4,
					"VALOR_TOTAL_PRODUTO_PEDIDO",
					"VALOR_TOTAL_PRODUTO_PEDIDO");

			cmpProdutoPedido.incluiCamposUnitarios(campo);

			//Desconto aplicado ao produto
			ComponenteLayoutCampo campoDesc = new ComponenteLayoutCampo(
					0 + (double)1/2, 
					0,
					0 + (double)1/2, 
					0.8,
					"LB_DESCONTO",
					"LB_DESCONTO");

			cmpProdutoPedido.incluiCamposUnitarios(campoDesc);			

			campoDesc = new ComponenteLayoutCampo(
					0 + (double)1/2, 
					1.8, 
					0 + (double)1/2, 
					2.4,
					"DESCONTO_PRODUTO_PEDIDO",
					"DESCONTO_PRODUTO_PEDIDO");

			cmpProdutoPedido.incluiCamposUnitarios(campoDesc);

			// ////////////////////////////////////////////////
			// Cria array dos componentes para todos os produtos

			/*
			 * As posicoes verticais sao dadas pelo numero da linha dividido
			 * por 6.
			 */

			double inicio = (linhaAtual + 4) / 6;
			double lim = 7 + linhaAtual;

			// tInicio and tFim bound the array that repeats the item template, from (linhaAtual +
			// 4)/6 to (linhaAtual + 7)/6.
			double tInicio = inicio;
			double tFim = lim / 6;

			ComponenteLayoutArray cmpArrayProdutos = new ComponenteLayoutArray(
					tInicio, 
					0, 
					tFim, 
					2.533333333333333,
					"PRODUTOS_PEDIDOS",
					"PRODUTOS_PEDIDOS");

			// Agora eh possivel incluir os produtos no array de produtos
			cmpArrayProdutos.getComponentes().inclui(
					cmpProdutoPedido);

			// The array and all later components are added directly to the layout, not to the
			// item. Their positions are therefore absolute within the layout.
			layDevolucaoVenda.incluiComponentes(cmpArrayProdutos);

			//Campo do motivo da devolução do pedido

			ComponenteLayoutCampo campoMotivo = new ComponenteLayoutCampo(
					((double)linhaAtual + (double)8)/6, 
					(double)0, 
					((double)linhaAtual + (double)8)/6, 
					0.7333333333333333,
					"MOTIVO",
					"MOTIVO");
			
			layDevolucaoVenda.incluiComponentes(campoMotivo);
						
			// ////////////////////////////////////////////////
			// Totais do pedido. Subtotal e quantidade de itens
			{
				// Cria o campo texto de identificacao do subtotal do pedido
				ComponenteLayoutTexto txtSubtotal = new ComponenteLayoutTexto(
						((double)linhaAtual + (double)10)/6, 
						0, 
						((double)linhaAtual + (double)10)/6, 
						0.7333333333333333,
						"LB_SUBTOTAL_PEDIDO", 
						MensagensPDV.getDescricao("IMP179"));
				
				layDevolucaoVenda.incluiComponentes(txtSubtotal);

				// Cria o campo com o valor do subtotal do pedido
				ComponenteLayoutCampo cmpSubtotal = new ComponenteLayoutCampo(
						 ((double)linhaAtual + (double)10)/6, 
						 1.8, 
						 ((double)linhaAtual + (double)10)/6, 
						 2.4,
						 "SUBTOTAL_PEDIDO", 
						 "SUBTOTAL_PEDIDO");

				layDevolucaoVenda.incluiComponentes(cmpSubtotal);

				// Cria o campo texto de identificacao da quantidade de itens
				ComponenteLayoutTexto txtNroProdutos = new ComponenteLayoutTexto(
						((double)linhaAtual + (double)11)/6, 
						0, 
						((double)linhaAtual + (double)11)/6, 
						0.6,
						"LB_ITENS", MensagensPDV.getDescricao("IMP169"));

				layDevolucaoVenda.incluiComponentes(txtNroProdutos);

				// Cria o campo com a quantidade de itens
				ComponenteLayoutCampo cmpNroProdutos = new ComponenteLayoutCampo(
						((double)linhaAtual + (double)11)/6, 
						0 + (double)4/6, 
						((double)linhaAtual + (double)11)/6, 
						1.0666666666666667,
						"NUMERO_ITENS", 
						"NUMERO_ITENS");

				layDevolucaoVenda.incluiComponentes(cmpNroProdutos);
			}
			/////////////  DIVISOR 2_1
			ComponenteLayoutTexto cmpLinhaSep1 = new ComponenteLayoutTexto(
					((double)linhaAtual + (double)12)/6, 
					0, 
					((double)linhaAtual + (double)12)/6, 
					0.6,
					"LINHA_SEP_1", 
					linhaSeparadora);

			layDevolucaoVenda.incluiComponentes(cmpLinhaSep1);
			
			/////////////////// DOCUMENTO COMPRA
			{
				// The purchase document and its date share row +13, and the store and POS share
				// row +14. Each label gets ":" appended. The second label/value pair in each row
				// starts at 8/6 of the width.
				ComponenteLayoutTexto txtLb = new ComponenteLayoutTexto(
						 ((double)linhaAtual + (double)13)/6, 
						 0, 
						 ((double)linhaAtual + (double)13)/6, 
						 0.6,
						 "LB_DOC_COMPRA", 
						 MensagensPDV.getDescricao("PDV835") + doisPontos);

				layDevolucaoVenda.incluiComponentes(txtLb);

				// The value starts at 4/5 = 0.8, after the label's end at 0.6.
				ComponenteLayoutCampo txtCpmpra = new ComponenteLayoutCampo(
						 ((double)linhaAtual + (double)13)/6, 
						 0 + (double)4/5, 
						 ((double)linhaAtual + (double)13)/6, 
						 0 + (double)8/6,
						 "DOC_COMPRA", 
						 "DOC_COMPRA");

				layDevolucaoVenda.incluiComponentes(txtCpmpra);
				
				ComponenteLayoutTexto txtLbDt = new ComponenteLayoutTexto(
						 ((double)linhaAtual + (double)13)/6, 
						 0 + (double)8/6, 
						 ((double)linhaAtual + (double)13)/6, 
						 0 + (double)12/6,
						 "LB_DAT_COMPRA", 
						 MensagensPDV.getDescricao("PDV228") + doisPontos);

				layDevolucaoVenda.incluiComponentes(txtLbDt);

				
				ComponenteLayoutCampo txtDtCompra = new ComponenteLayoutCampo(
						 ((double)linhaAtual + (double)13)/6, 
						 0 + (double)9/5, 
						 ((double)linhaAtual + (double)13)/6, 
						 0 + (double)16/6,
						 "DAT_COMPRA", 
						 "DAT_COMPRA");

				layDevolucaoVenda.incluiComponentes(txtDtCompra);

				ComponenteLayoutTexto txtLbLoja = new ComponenteLayoutTexto(
						 ((double)linhaAtual + (double)14)/6, 
						 0 + (double)0/6, 
						 ((double)linhaAtual + (double)14)/6, 
						 0.6,
						 "LB_LOJ_COMPRA", 
						 MensagensPDV.getDescricao("PDV836") + doisPontos);

				layDevolucaoVenda.incluiComponentes(txtLbLoja);

				
				ComponenteLayoutCampo txtLoja = new ComponenteLayoutCampo(
						 ((double)linhaAtual + (double)14)/6, 
						 0.9333333333333333, 
						 ((double)linhaAtual + (double)14)/6, 
						 0 + (double)8/6,
						 "LOJ_COMPRA", 
						 "LOJ_COMPRA");

				layDevolucaoVenda.incluiComponentes(txtLoja);

				ComponenteLayoutTexto txtLbPdv = new ComponenteLayoutTexto(
						 ((double)linhaAtual + (double)14)/6, 
						 0 + (double)8/6, 
						 ((double)linhaAtual + (double)14)/6, 
						 0 + (double)12/6,
						 "LB_PDV_COMPRA", 
						 MensagensPDV.getDescricao("PDV189") + doisPontos);

				layDevolucaoVenda.incluiComponentes(txtLbPdv);

				
				ComponenteLayoutCampo txtPdv = new ComponenteLayoutCampo(
						 ((double)linhaAtual + (double)14)/6, 
						 0 + (double)9/5, 
						 ((double)linhaAtual + (double)14)/6, 
						 0 + (double)16/6,
						 "PDV_COMPRA", 
						 "PDV_COMPRA");

				layDevolucaoVenda.incluiComponentes(txtPdv);
			}
			
			/////////////  DIVISOR 2_2
			ComponenteLayoutTexto cmpLinhaSep2 = new ComponenteLayoutTexto(
					((double)linhaAtual + (double)15)/6, 
					0, 
					((double)linhaAtual + (double)15)/6, 
					0.6,
					"LINHA_SEP_2", 
					linhaSeparadora);

			layDevolucaoVenda.incluiComponentes(cmpLinhaSep2);

      // Titulo da seção de dados do cliente
			ComponenteLayoutTexto cmpTitDadosCliente = new ComponenteLayoutTexto(
					((double)linhaAtual + (double)17)/6, 
					0 + (double)4/6, 
					((double)linhaAtual + (double)17)/6, 
					0 + (double)12/6,
					"TIT_DADOS_CLIENTE", 
					MensagensPDV.getDescricao("IMP161"));

			layDevolucaoVenda.incluiComponentes(cmpTitDadosCliente);

			// Label referente ao nome do cliente
			ComponenteLayoutTexto cmpLbNomeCliente = new ComponenteLayoutTexto(
					((double)linhaAtual + (double)19)/6, 
					0 + (double)0, 
					((double)linhaAtual + (double)19)/6, 
					0.6,
					"LB_NOME_CLIENTE", 
					MensagensPDV.getDescricao("IMP64") + doisPontos);

			layDevolucaoVenda.incluiComponentes(cmpLbNomeCliente);

			// Nome do cliente digitado
			ComponenteLayoutCampo cmpNomeCliente = new ComponenteLayoutCampo(
					((double)linhaAtual + (double)19)/6, 
					0 + (double)0.8, 
					((double)linhaAtual + (double)19)/6, 
					0 + (double)8/6,
					"NOME", 
					"NOME");

			layDevolucaoVenda.incluiComponentes(cmpNomeCliente);

			// Label referente ao CPF ou CNPJ do cliente
			ComponenteLayoutTexto cmpLbCpfCnpj = new ComponenteLayoutTexto(
					((double)linhaAtual + (double)20)/6, 
					0 + (double)0, 
					((double)linhaAtual + (double)20)/6, 
					0.6,
					"LB_CPF_CNPJ", 
					MensagensPDV.getDescricao("PDV603") + doisPontos);

			layDevolucaoVenda.incluiComponentes(cmpLbCpfCnpj);

			// Valor referente ao CPF ou CNPJ do cliente
			ComponenteLayoutCampo cmpCpfCnpj = new ComponenteLayoutCampo(
					((double)linhaAtual + (double)20)/6, 
					0 + (double)0.8, 
					((double)linhaAtual + (double)20)/6, 
					0 + (double)8/6,
					"CPF_CNPJ_CLIENTE", 
					"CPF_CNPJ_CLIENTE");

			layDevolucaoVenda.incluiComponentes(cmpCpfCnpj);

			// Label referente ao RG do cliente
			ComponenteLayoutTexto cmpLbRG = new ComponenteLayoutTexto(
					((double)linhaAtual + (double)21)/6, 
					0 + (double)0, 
					((double)linhaAtual + (double)21)/6, 
					0.6,
					"LB_RG", 
					MensagensPDV.getDescricao("PDV837") + doisPontos);

			layDevolucaoVenda.incluiComponentes(cmpLbRG);

			// Valor referente ao RG do cliente
			ComponenteLayoutCampo cmpRG = new ComponenteLayoutCampo(
					((double)linhaAtual + (double)21)/6, 
					0 + (double)0.8, 
					((double)linhaAtual + (double)21)/6, 
					0 + (double)8/6,
					"NUM_ID", 
					"NUM_ID");

			layDevolucaoVenda.incluiComponentes(cmpRG);
			
			// Label referente ao orgão expedidor do RG do cliente
			ComponenteLayoutTexto cmpLbOrgExp = new ComponenteLayoutTexto(
					((double)linhaAtual + (double)21)/6, 
					1.7333333333333334, 
					((double)linhaAtual + (double)21)/6, 
					1.6,
					"LB_ORGAO_EXP", 
					MensagensPDV.getDescricao("PDV838") + doisPontos);

			layDevolucaoVenda.incluiComponentes(cmpLbOrgExp);

			// Valor referente ao orgão expedidor do RG do cliente
			ComponenteLayoutCampo cmpOrgExp = new ComponenteLayoutCampo(
					((double)linhaAtual + (double)21)/6, 
					2.4, 
					((double)linhaAtual + (double)21)/6, 
					0 + (double)16/6,
					"ORG_EXPEDIDOR", 
					"ORG_EXPEDIDOR");

			layDevolucaoVenda.incluiComponentes(cmpOrgExp);

			// Label referente ao telefone do cliente
			ComponenteLayoutTexto cmpLbTel = new ComponenteLayoutTexto(
					((double)linhaAtual + (double)22)/6, 
					0 + (double)0, 
					((double)linhaAtual + (double)22)/6, 
					0.6,
					"LB_TELEFONE", 
					MensagensPDV.getDescricao("IMP167") + doisPontos);

			layDevolucaoVenda.incluiComponentes(cmpLbTel);

			// Valor referente ao telefone do cliente
			ComponenteLayoutCampo cmpTel = new ComponenteLayoutCampo(
					((double)linhaAtual + (double)22)/6, 
					0 + (double)0.8, 
					((double)linhaAtual + (double)22)/6, 
					0 + (double)10/6,
					"NUM_TELEFONE", 
					"NUM_TELEFONE");

			layDevolucaoVenda.incluiComponentes(cmpTel);
			
			////////DIVISOR 3
			ComponenteLayoutTexto cmpLinhaSep3 = new ComponenteLayoutTexto(
					((double)linhaAtual + (double)27)/6, 
					0, 
					((double)linhaAtual + (double)27)/6, 
					0 + (double)12/6,
					"LINHA_SEP_3", 
					linhaSeparadora);

			layDevolucaoVenda.incluiComponentes(cmpLinhaSep3);
			
      // ////////////////////////////////////////////////
			// Assinaturas

			ComponenteLayoutTexto cmpAssinaturaCliente = new ComponenteLayoutTexto(
					((double)linhaAtual + (double)28)/6,
					0, 
					((double)linhaAtual + (double)28)/6, 
					2.466666666666667,
					"ASS_CLIENTE", 
					formataTexto(MensagensPDV.getDescricao("PDV839"), 1, " ", 37));

			layDevolucaoVenda.incluiComponentes(cmpAssinaturaCliente);
			
			//DIVISOR 4
			ComponenteLayoutTexto cmpLinhaSep4 = new ComponenteLayoutTexto(
					((double)linhaAtual + (double)40)/7, 
					0, 
					((double)linhaAtual + (double)40)/7, 
					0 + (double)12/6,
					"LINHA_SEP_4", 
					linhaSeparadora);

			layDevolucaoVenda.incluiComponentes(cmpLinhaSep4);
			
			//ASSINATURA RESPONSAVEL
			ComponenteLayoutTexto cmpAssinaturaResp = new ComponenteLayoutTexto(
					((double)linhaAtual + (double)41)/7, 
					0, 
					((double)linhaAtual + (double)41)/7, 
					2.466666666666667,
					"ASS_RESPONSAVEL", 
					formataTexto(MensagensPDV.getDescricao("PDV840"), 1, " ", 37));
			
			layDevolucaoVenda.incluiComponentes(cmpAssinaturaResp);
			
			// Campos de NSU, operadora e autorizacao
			ComponenteLayoutTexto cmpLabNsu = new ComponenteLayoutTexto(
					((double)linhaAtual + (double)43)/7, 
					0, 
					((double)linhaAtual + (double)43)/7, 
					0 + (double)2/6,
					"LABEL_NSU", 
					MensagensPDV.getDescricao("LB_NSU"));
			layDevolucaoVenda.incluiComponentes(cmpLabNsu);

			// The value fields here are created inline because no later step uses them.
			layDevolucaoVenda.incluiComponentes(new ComponenteLayoutCampo(
					((double)linhaAtual + (double)43)/7, 
					0.4, 
					((double)linhaAtual + (double)43)/7, 
					0.8,
					"NSU", 
					"NSU"));

			ComponenteLayoutTexto cmpLabOper = new ComponenteLayoutTexto(
					((double)linhaAtual + (double)43)/7, 
					0.8666666666666667, 
					((double)linhaAtual + (double)43)/7, 
					1.1333333333333333,
					"LABEL_OPER", 
					MensagensPDV.getDescricao("LB_OPER"));

			layDevolucaoVenda.incluiComponentes(cmpLabOper);

			layDevolucaoVenda.incluiComponentes(new ComponenteLayoutCampo(
					((double)linhaAtual + (double)43)/7, 
					1.2666666666666666, 
					((double)linhaAtual + (double)43)/7, 
					1.7333333333333334,
					"OPER", 
					"OPER"));

			ComponenteLayoutTexto cmpLabAut = new ComponenteLayoutTexto(
					((double)linhaAtual + (double)43)/7, 
					1.8, 
					((double)linhaAtual + (double)43)/7, 
					0 + (double)12/6,
					"LABEL_AUT", 
					MensagensPDV.getDescricao("LB_AUT"));

			layDevolucaoVenda.incluiComponentes(cmpLabAut);

			layDevolucaoVenda.incluiComponentes(new ComponenteLayoutCampo(
					((double)linhaAtual + (double)43)/7, 
					2.1333333333333333, 
					((double)linhaAtual + (double)43)/7, 
					2.466666666666667,
					"AUT", 
					"AUT"));

			// The caller gets back the same Layout instance it passed in, now with the components
			// above added.
			return layDevolucaoVenda;
		}catch (ExcecaoP2k e) {
			e.printStackTrace();
			throw new Error ("Erro na inicialização do layout");
		}
	}
}
