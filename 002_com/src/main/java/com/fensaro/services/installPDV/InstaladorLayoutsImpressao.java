package com.fensaro.services.installPDV;

import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.layoutsImpressao.ComponenteLayoutArray;
import com.fensaro.info.layoutsImpressao.ComponenteLayoutCampo;
import com.fensaro.info.layoutsImpressao.ComponenteLayoutComposto;
import com.fensaro.info.layoutsImpressao.ComponenteLayoutTexto;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.services.exceptions.ExcecaoP2k;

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
			ComponenteLayoutTexto compTexto = new ComponenteLayoutTexto(0,0.5333333333333333,0.3333333333333333,2.533333333333333,"HEADER2",Mensagens.getDescricao("INST266"));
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
}
