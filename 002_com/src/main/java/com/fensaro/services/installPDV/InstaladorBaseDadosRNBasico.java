package com.fensaro.services.installPDV;

import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.bancos.Banco;
import com.fensaro.info.layoutsImpressao.CadastroLayout;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIBigDecimal;

/**
 * Builds the fixed set of bank records installed into a new PDV database, each tied to the print
 * layouts it uses.
 */
public class InstaladorBaseDadosRNBasico {

	ConcentradorCadastrosComponente concentradorCadastros = null;
        
	/**
	 * Kept as strings ("1" and "2"), so they are compared as text, not as numbers.
	 */
	private static final String SIMPLES  = "1";
	private static final String COMPOSTO = "2";

	/**
	 * Placeholders only; the constructor replaces each of these with a two-decimal value.
	 */
	private CSIBigDecimal maxPlano = CSIBigDecimal.getZero();
	private CSIBigDecimal minPlano = CSIBigDecimal.getZero();
	private CSIBigDecimal zero = CSIBigDecimal.getZero();
	private CSIBigDecimal um = CSIBigDecimal.getZero();
    
	public InstaladorBaseDadosRNBasico() {
		super();
		
		// Holds 999999.99, six integer digits and two decimals.
		maxPlano = new CSIBigDecimal("999999.99");
		// Holds 0.01, one cent with two decimals.
		minPlano = new CSIBigDecimal("0.01");
		// Holds zero written with two decimals (0.00).
		zero = new CSIBigDecimal("0.00");
		// Holds one written with two decimals (1.00), despite the zero placeholder above.
		um = new CSIBigDecimal("1.00");
	}

	/**
	 * Returns a new array of bank records, all sharing the same two Layout instances. If the
	 * layout lookup fails, no array is returned and an ErroP2k is thrown instead. A null layouts
	 * argument fails on the first lookup, before any bank is created.
	 */
	public Banco[] criaBancos(
       final CadastroLayout layouts){	
    	    		
		Layout layoutBanco;
		Layout layoutAutenticacao;
		
		try {
			// Both lookups run before any Banco is built, so a missing layout aborts the whole
			// method and no bank is left half set up.
			layoutBanco = layouts.busca(new ChaveString("005"));
			// Looked up separately from layoutBanco, so the authentication layout can be pointed
			// at another key without touching the bank layout.
			layoutAutenticacao = layouts.busca(new ChaveString("005"));
			
			// The first constructor argument is the bank code. Codes are unique across this
			// method, while names are not. For example, codes 623 and 624 both get the same name,
			// so look records up by code rather than by name.
			Banco bancoBamerindus            = new Banco(399,layoutBanco);
			bancoBamerindus.setNomeBanco("Bamerindus");    
			
			Banco bancoBancesa               = new Banco(308,layoutBanco);
			bancoBancesa.setNomeBanco("Bancesa");          
			
			Banco bancoAmericaSul            = new Banco(215,layoutBanco);
			bancoAmericaSul.setNomeBanco("Banco America do Sul");    
			
			Banco bancoAraucaria             = new Banco(625,layoutBanco);
			bancoAraucaria.setNomeBanco("Banco Araucaria");          
			
			Banco bancoBandeirantes          = new Banco(230,layoutBanco);
			bancoBandeirantes.setNomeBanco("Banco Bandeirantes");          
			
			Banco bancoBoaVista              = new Banco(231,layoutBanco);
			bancoBoaVista.setNomeBanco("Banco Boa Vista");          
			
			Banco bancoBozano                = new Banco(351,layoutBanco);
			bancoBozano.setNomeBanco("Banco Bozano Simonsen");          
			
			Banco bancoCidade                = new Banco(244,layoutBanco);
			bancoCidade.setNomeBanco("Banco Cidade");          
			
			Banco bancoAmazonia              = new Banco(3,layoutBanco);
			bancoAmazonia.setNomeBanco("Banco da Amazonia");          
			
			Banco bancoBanBoston             = new Banco(479,layoutBanco);
			bancoBanBoston.setNomeBanco("Banco de Boston");          
			
			Banco bancoCredireal             = new Banco(294,layoutBanco);
			bancoCredireal.setNomeBanco("Banco de Credito Real");          
			
			Banco bancoRepublicaturuguai     = new Banco(494,layoutBanco);
			bancoRepublicaturuguai.setNomeBanco("Banco de la Republica Oriental del Uruguay");          
			
			Banco bancodeTokio               = new Banco(456,layoutBanco);
			bancodeTokio.setNomeBanco("Banco de Tokyo-Mitsubishi");          
			
			Banco bancoBrasil                = new Banco(1,layoutBanco);
			bancoBrasil.setNomeBanco("Banco do Brasil");          
			
			Banco bancoACRE                  = new Banco(26,layoutBanco);
			bancoACRE.setNomeBanco("Banco do Estado do Acre");          
			
			Banco bancoDERondonia            = new Banco(59,layoutBanco);
			bancoDERondonia.setNomeBanco("Banco do Estado de Rondonia");          
        
			Banco bancoAMAZONAS              = new Banco(34,layoutBanco);
			bancoAMAZONAS.setNomeBanco("Banco do Estado do Amazonas");          
			
			Banco bancoMARANHAO              = new Banco(36,layoutBanco);
			bancoMARANHAO.setNomeBanco("Banco do Estado do Maranhao");          
			
			Banco bancoMATOGROSSO            = new Banco(32,layoutBanco);
			bancoMATOGROSSO.setNomeBanco("Banco do Estado do Mato Grosso");          
			
			Banco bancoEstadoPara            = new Banco(37,layoutBanco);
			bancoEstadoPara.setNomeBanco("Banco do Estado do Para");          
			
			Banco bancoEstadoPiaui           = new Banco(39,layoutBanco);
			bancoEstadoPiaui.setNomeBanco("Banco do Estado do Piaui");          
			
			Banco bancoNorde                 = new Banco(4,layoutBanco);
			bancoNorde.setNomeBanco("Banco do Nordeste do Brasil");          			
			
			Banco bancoProgresso             = new Banco(302,layoutBanco);
			bancoProgresso.setNomeBanco("Banco do Progresso");          			
			
			Banco bancoFinancialPortugues    = new Banco(473,layoutBanco);
			bancoFinancialPortugues.setNomeBanco("Banco Financial Portugues");          			
			
			Banco bancoGeralComercio         = new Banco(353,layoutBanco);
			bancoGeralComercio.setNomeBanco("Banco Geral do Comercio");          			
			
			Banco bancoItamarati             = new Banco(372,layoutBanco);
			bancoItamarati.setNomeBanco("Banco Itamarati");          			
			
			Banco bancoLavra                 = new Banco(234,layoutBanco);
			bancoLavra.setNomeBanco("Banco Lavra");          			
			
			Banco bancoMartinelli            = new Banco(206,layoutBanco);
			bancoMartinelli.setNomeBanco("Banco Martinelli");          			
			
			Banco bancoMatone                = new Banco(212,layoutBanco);
			bancoMatone.setNomeBanco("Banco Matone");          			
			
			Banco bancoMercantilSaoPaulo     = new Banco(392,layoutBanco);
			bancoMercantilSaoPaulo.setNomeBanco("Banco Mercantil de Sao Paulo");          			
			
			Banco bancoMercantildoBrasil     = new Banco(389,layoutBanco);
			bancoMercantildoBrasil.setNomeBanco("Banco Mercantil do Brasil");          			
			
			Banco bancoMossoro               = new Banco(303,layoutBanco);
			bancoMossoro.setNomeBanco("Banco Mossoro");          			
			
			Banco bancoNacionaldaBahia       = new Banco(412,layoutBanco);
			bancoNacionaldaBahia.setNomeBanco("Banco Nacional da Bahia");          			
			
			Banco bancoNoroeste              = new Banco(424,layoutBanco);
			bancoNoroeste.setNomeBanco("Banco Noroeste");          
			
			// Same name as the next record; only the code tells them apart.
			Banco bancoPanAmericano623       = new Banco(623,layoutBanco);
			bancoPanAmericano623.setNomeBanco("Banco PanAmericano");          
			
			Banco bancoPanAmericano624       = new Banco(624,layoutBanco);
			bancoPanAmericano624.setNomeBanco("Banco PanAmericano");          
			
			// Same name as code 304 below; the two records differ only in code.
			Banco bancoPaulista611           = new Banco(611,layoutBanco);
			bancoPaulista611.setNomeBanco("Banco Paulista");          
			
			Banco bancoPaulista304           = new Banco(304,layoutBanco);
			bancoPaulista304.setNomeBanco("Banco Paulista");          
			
			Banco bancoPortoReal             = new Banco(658,layoutBanco);
			bancoPortoReal.setNomeBanco("Banco Porto Real");          
			
			Banco bancoReal                  = new Banco(275,layoutBanco);
			bancoReal.setNomeBanco("Banco Real");          
			
			// Three records (453, 422, 366) share this name; the variable suffixes only keep them
			// distinct in Java.
			Banco bancoRural          		 = new Banco(453,layoutBanco);
			bancoRural.setNomeBanco("Banco Rural");          
			
			Banco bancoRural1          		 = new Banco(422,layoutBanco);
			bancoRural1.setNomeBanco("Banco Rural");          

			Banco bancoRural2          		 = new Banco(366,layoutBanco);
			bancoRural2.setNomeBanco("Banco Rural");          
			
			Banco bancoSudameris          	 = new Banco(347,layoutBanco);
			bancoSudameris.setNomeBanco("Banco Sudameris do Brasil");          
			
			Banco bancoBandepe       		 = new Banco(24,layoutBanco);
			bancoBandepe.setNomeBanco("Bandepe");          
			
			Banco bancoBaneb       			 = new Banco(28,layoutBanco);
			bancoBaneb.setNomeBanco("Baneb");          
			
			Banco bancoBanerj       		 = new Banco(29,layoutBanco);
			bancoBanerj.setNomeBanco("Banerj");          
			
			Banco bancoBanese       		 = new Banco(47,layoutBanco);
			bancoBanese.setNomeBanco("Banese");          
			
			Banco bancoBanespa       		 = new Banco(33,layoutBanco);
			bancoBanespa.setNomeBanco("Banespa");          
			
			Banco bancoBanestado       		 = new Banco(38,layoutBanco);
			bancoBanestado.setNomeBanco("Banestado");          
			
			Banco bancoBanestes       		 = new Banco(21,layoutBanco);
			bancoBanestes.setNomeBanco("Banestes");          
			
			Banco bancoBanfort       		 = new Banco(434,layoutBanco);
			bancoBanfort.setNomeBanco("Banfort");          
			
			Banco bancoBanqueiroz       	 = new Banco(220,layoutBanco);
			bancoBanqueiroz.setNomeBanco("Banqueiroz");          
			
			Banco bancoBanrisul       		 = new Banco(41,layoutBanco);
			bancoBanrisul.setNomeBanco("Banrisul");          

			Banco bancoBansicredi       	 = new Banco(748,layoutBanco);
			bancoBansicredi.setNomeBanco("Bansicredi");          
			
			Banco bancoBBC       			 = new Banco(282,layoutBanco);
			bancoBBC.setNomeBanco("BBC");          
			
			Banco bancoBCN       			 = new Banco(291,layoutBanco);
			bancoBCN.setNomeBanco("BCN");          
			
			Banco bancoBEC       			 = new Banco(35,layoutBanco);
			bancoBEC.setNomeBanco("BEC");          
			
			// Two records (31 and 27) share this name; the variable suffix is the only hint of
			// which is which.
			Banco bancoBEG_MA    			 = new Banco(31,layoutBanco);
			bancoBEG_MA.setNomeBanco("BEG");          
			
			Banco bancoBEG_RR       		 = new Banco(27,layoutBanco);
			bancoBEG_RR.setNomeBanco("BEG");          
			
			Banco bancoBemge       			 = new Banco(48,layoutBanco);
			bancoBemge.setNomeBanco("Bemge");          
			
			Banco bancoBFB       			 = new Banco(346,layoutBanco);
			bancoBFB.setNomeBanco("BFB");          
			
			Banco bancoBicbanco    			 = new Banco(320,layoutBanco);
			bancoBicbanco.setNomeBanco("Bicbanco");          
			
			Banco bancoBMC    			 	 = new Banco(394,layoutBanco);
			bancoBMC.setNomeBanco("BMC");          
			
			Banco bancoBMD    			 	 = new Banco(388,layoutBanco);
			bancoBMD.setNomeBanco("BMD");          
			
			Banco bancoBradesco    			 = new Banco(237,layoutBanco);
			bancoBradesco.setNomeBanco("Bradesco");          

			Banco bancoBrasbanco    		 = new Banco(642,layoutBanco);
			bancoBrasbanco.setNomeBanco("Brasbanco");          

			Banco bancoBRB    			 	 = new Banco(70,layoutBanco);
			bancoBRB.setNomeBanco("BRB");          
			
			Banco bancoCaixaEconomica        = new Banco(104,layoutBanco);
			bancoCaixaEconomica.setNomeBanco("Caixa Economica Federal");          
			
			Banco bancoCaixaEconomicaRS        = new Banco(153,layoutBanco);
			bancoCaixaEconomicaRS.setNomeBanco("Caixa Economica Estadual (RS)");          
			
			// The code is appended to the variable name because the display name repeats with code
			// 745.
			Banco bancoCitybank477             = new Banco(477,layoutBanco);
			bancoCitybank477.setNomeBanco("Citybank");          
			
			Banco bancoCitybank745             = new Banco(745,layoutBanco);
			bancoCitybank745.setNomeBanco("Citybank");          
			
			Banco bancoChase                   = new Banco(376,layoutBanco);
			bancoChase.setNomeBanco("Chase");          
			
			Banco bancoCredireal22             = new Banco(22,layoutBanco);
			bancoCredireal22.setNomeBanco("Credireal");          
			
			Banco bancoCrefisul                = new Banco(106,layoutBanco);
			bancoCrefisul.setNomeBanco("Crefisul");          
			
			Banco bancoDigibanco     			= new Banco(369,layoutBanco);
			bancoDigibanco.setNomeBanco("Digibanco");          
			
			Banco bancoItau     			= new Banco(341,layoutBanco);
			bancoItau.setNomeBanco("Itau");          
			
			Banco bancoLloyds     			= new Banco(472,layoutBanco);
			bancoLloyds.setNomeBanco("Lloyds Bank");          

			Banco bancoMercantil     		= new Banco(344,layoutBanco);
			bancoMercantil.setNomeBanco("Mercantil");          
			
			// Shares its name with code 344 above.
			Banco bancoMercantil749     	= new Banco(749,layoutBanco);
			bancoMercantil749.setNomeBanco("Mercantil");          
			
			Banco bancoMeridional     		= new Banco(8,layoutBanco);
			bancoMeridional.setNomeBanco("Meridional");          
			
			Banco bancoMilbanco     		= new Banco(255,layoutBanco);
			bancoMilbanco.setNomeBanco("Milbanco");          
			
			Banco bancoNacional     		= new Banco(415,layoutBanco);
			bancoNacional.setNomeBanco("Nacional");          
			
			Banco bancoNossaCaixa     		= new Banco(151,layoutBanco);
			bancoNossaCaixa.setNomeBanco("Nossa Caixa/Nosso Banco");          
			
			Banco bancoParaiban     		= new Banco(30,layoutBanco);
			bancoParaiban.setNomeBanco("Paraiban");          
			
			Banco bancoParanaBanco     		= new Banco(254,layoutBanco);
			bancoParanaBanco.setNomeBanco("ParanaBanco");          
			
			Banco bancoProduban     		= new Banco(20,layoutBanco);
			bancoProduban.setNomeBanco("Produban");          
			
			Banco bancoUnibanco     		= new Banco(409,layoutBanco);
			bancoUnibanco.setNomeBanco("Unibanco");          
			
			// Every record gets the same authentication layout object. A bank added above must
			// also be given one here, or it is left with whatever default Banco holds.
			bancoBamerindus.setLayoutAutenticacao(layoutAutenticacao);
			bancoBancesa.setLayoutAutenticacao(layoutAutenticacao);
			bancoAmericaSul.setLayoutAutenticacao(layoutAutenticacao);
			bancoAraucaria.setLayoutAutenticacao(layoutAutenticacao);
			bancoBandeirantes.setLayoutAutenticacao(layoutAutenticacao);
			bancoBoaVista.setLayoutAutenticacao(layoutAutenticacao);
			bancoBozano.setLayoutAutenticacao(layoutAutenticacao);
			bancoCidade.setLayoutAutenticacao(layoutAutenticacao);
			bancoAmazonia.setLayoutAutenticacao(layoutAutenticacao);
			bancoBanBoston.setLayoutAutenticacao(layoutAutenticacao);
			bancoCredireal.setLayoutAutenticacao(layoutAutenticacao);
			bancoRepublicaturuguai.setLayoutAutenticacao(layoutAutenticacao);
			bancodeTokio.setLayoutAutenticacao(layoutAutenticacao);
			bancoBrasil.setLayoutAutenticacao(layoutAutenticacao);
			bancoACRE.setLayoutAutenticacao(layoutAutenticacao);
			bancoDERondonia.setLayoutAutenticacao(layoutAutenticacao);
			bancoAMAZONAS.setLayoutAutenticacao(layoutAutenticacao);
			bancoMARANHAO.setLayoutAutenticacao(layoutAutenticacao);
			bancoMATOGROSSO.setLayoutAutenticacao(layoutAutenticacao);
			bancoEstadoPara.setLayoutAutenticacao(layoutAutenticacao);
			bancoEstadoPiaui.setLayoutAutenticacao(layoutAutenticacao);
			bancoNorde.setLayoutAutenticacao(layoutAutenticacao);
			bancoProgresso.setLayoutAutenticacao(layoutAutenticacao);
			bancoFinancialPortugues.setLayoutAutenticacao(layoutAutenticacao);
			bancoGeralComercio.setLayoutAutenticacao(layoutAutenticacao);
			bancoItamarati.setLayoutAutenticacao(layoutAutenticacao);
			bancoLavra.setLayoutAutenticacao(layoutAutenticacao);
			bancoMartinelli.setLayoutAutenticacao(layoutAutenticacao);
			bancoMatone.setLayoutAutenticacao(layoutAutenticacao);
			bancoMercantilSaoPaulo.setLayoutAutenticacao(layoutAutenticacao);
			bancoMercantildoBrasil.setLayoutAutenticacao(layoutAutenticacao);
			bancoMossoro.setLayoutAutenticacao(layoutAutenticacao);
			bancoNacionaldaBahia.setLayoutAutenticacao(layoutAutenticacao);
			bancoNoroeste.setLayoutAutenticacao(layoutAutenticacao);
			bancoPanAmericano623.setLayoutAutenticacao(layoutAutenticacao);
			bancoPanAmericano624.setLayoutAutenticacao(layoutAutenticacao);
			bancoPaulista611.setLayoutAutenticacao(layoutAutenticacao);
			bancoPaulista304.setLayoutAutenticacao(layoutAutenticacao);
			bancoPortoReal.setLayoutAutenticacao(layoutAutenticacao);
			bancoReal.setLayoutAutenticacao(layoutAutenticacao);
			bancoRural.setLayoutAutenticacao(layoutAutenticacao);
			bancoRural1.setLayoutAutenticacao(layoutAutenticacao);
			bancoRural2.setLayoutAutenticacao(layoutAutenticacao);
			bancoSudameris.setLayoutAutenticacao(layoutAutenticacao);
			bancoBandepe.setLayoutAutenticacao(layoutAutenticacao);
			bancoBaneb.setLayoutAutenticacao(layoutAutenticacao);
			bancoBanerj.setLayoutAutenticacao(layoutAutenticacao);
			bancoBanese.setLayoutAutenticacao(layoutAutenticacao);
			bancoBanespa.setLayoutAutenticacao(layoutAutenticacao);
			bancoBanestado.setLayoutAutenticacao(layoutAutenticacao);
			bancoBanestes.setLayoutAutenticacao(layoutAutenticacao);
			bancoBanfort.setLayoutAutenticacao(layoutAutenticacao);
			bancoBanqueiroz.setLayoutAutenticacao(layoutAutenticacao);
			bancoBanrisul.setLayoutAutenticacao(layoutAutenticacao);
			bancoBansicredi.setLayoutAutenticacao(layoutAutenticacao);
			bancoBBC.setLayoutAutenticacao(layoutAutenticacao);
			bancoBCN.setLayoutAutenticacao(layoutAutenticacao);
			bancoBEC.setLayoutAutenticacao(layoutAutenticacao);
			bancoBEG_MA.setLayoutAutenticacao(layoutAutenticacao);
			bancoBEG_RR.setLayoutAutenticacao(layoutAutenticacao);
			bancoBemge.setLayoutAutenticacao(layoutAutenticacao);
			bancoBFB.setLayoutAutenticacao(layoutAutenticacao);
			bancoBicbanco.setLayoutAutenticacao(layoutAutenticacao);
			bancoBMC.setLayoutAutenticacao(layoutAutenticacao);
			bancoBMD.setLayoutAutenticacao(layoutAutenticacao);
			bancoBradesco.setLayoutAutenticacao(layoutAutenticacao);
			bancoBrasbanco.setLayoutAutenticacao(layoutAutenticacao);
			bancoBRB.setLayoutAutenticacao(layoutAutenticacao);
			bancoCaixaEconomica.setLayoutAutenticacao(layoutAutenticacao);
			bancoCaixaEconomicaRS.setLayoutAutenticacao(layoutAutenticacao);
			bancoCitybank477.setLayoutAutenticacao(layoutAutenticacao);
			bancoCitybank745.setLayoutAutenticacao(layoutAutenticacao);
			bancoChase.setLayoutAutenticacao(layoutAutenticacao);
			bancoCredireal22.setLayoutAutenticacao(layoutAutenticacao);
			bancoCrefisul.setLayoutAutenticacao(layoutAutenticacao);
			bancoDigibanco.setLayoutAutenticacao(layoutAutenticacao);
			bancoItau.setLayoutAutenticacao(layoutAutenticacao);
			bancoLloyds.setLayoutAutenticacao(layoutAutenticacao);
			bancoMercantil.setLayoutAutenticacao(layoutAutenticacao);
			bancoMercantil749.setLayoutAutenticacao(layoutAutenticacao);
			bancoMeridional.setLayoutAutenticacao(layoutAutenticacao);
			bancoMilbanco.setLayoutAutenticacao(layoutAutenticacao);
			bancoNacional.setLayoutAutenticacao(layoutAutenticacao);
			bancoNossaCaixa.setLayoutAutenticacao(layoutAutenticacao);
			bancoParaiban.setLayoutAutenticacao(layoutAutenticacao);
			bancoParanaBanco.setLayoutAutenticacao(layoutAutenticacao);
			bancoProduban.setLayoutAutenticacao(layoutAutenticacao);
			bancoUnibanco.setLayoutAutenticacao(layoutAutenticacao);
			
			// Built in creation order, not sorted by code. The trailing comments give the code for
			// some entries only. A new Banco must be added here too, or it is created but never
			// returned.
			Banco bancos[] = new Banco[]{
					bancoBamerindus,          //399
					bancoBancesa,             //308
					bancoAmericaSul,          //215
					bancoAraucaria,
					bancoBandeirantes,
					bancoBoaVista,            //231
					bancoBozano,              //351
					bancoCidade,              //244
					bancoAmazonia,
					bancoBanBoston,           //479
					bancoCredireal,
					bancoRepublicaturuguai,   //494
					bancodeTokio,             //456
					bancoBrasil,
					bancoACRE,
					bancoDERondonia,
					bancoAMAZONAS,            //034
					bancoMARANHAO,            //036
					bancoMATOGROSSO,
					bancoEstadoPara,          //037
					bancoEstadoPiaui,         //039
					bancoNorde,
					bancoProgresso,           //302
					bancoFinancialPortugues,  //473
					bancoGeralComercio,       //353
					bancoItamarati,
					bancoLavra,               //234
					bancoMartinelli,          //206
					bancoMatone,
					bancoMercantilSaoPaulo,   //392
					bancoMercantildoBrasil,   //389
					bancoMossoro,             //303
					bancoNacionaldaBahia,     //412
					bancoNoroeste,            //424
					bancoPanAmericano623,     //623
					bancoPanAmericano624,     //624
					bancoPaulista611,         //611
					bancoPaulista304,         //304
					bancoPortoReal,           //658
					bancoReal,
					bancoRural,
					bancoRural1,
					bancoRural2,
					bancoSudameris,           //347
					bancoBandepe,
					bancoBaneb,
					bancoBanerj,
					bancoBanese,
					bancoBanespa,
					bancoBanestado,
					bancoBanestes,
					bancoBanfort,             //434
					bancoBanqueiroz,          //220
					bancoBanrisul,
					bancoBansicredi,          //748
					bancoBBC,                 //282
					bancoBCN,                 //291
					bancoBEC,
					bancoBEG_MA,
					bancoBEG_RR,
					bancoBemge,
					bancoBFB,
					bancoBicbanco,
					bancoBMC,                 //394
					bancoBMD,                 //388
					bancoBradesco,
					bancoBrasbanco,           //642
					bancoBRB,
					bancoCaixaEconomica,
					bancoCaixaEconomicaRS,
					bancoCitybank477,         //477
					bancoCitybank745,         //745
					bancoChase,
					bancoCredireal22,         //022
					bancoCrefisul,            //106
					bancoDigibanco,           //369
					bancoItau,                //341
					bancoLloyds,              //472
					bancoMercantil,
					bancoMercantil749,
					bancoMeridional,
					bancoMilbanco,            //255
					bancoNacional,            //415
					bancoNossaCaixa,          //151
					bancoParaiban,
					bancoParanaBanco,
					bancoProduban,
					bancoUnibanco             //409
			};
			
			return bancos;			
		} catch (ExcecaoLocal e) {
			// The trace is printed before the exception is rethrown, so a failed lookup is logged
			// even if the caller swallows the ErroP2k.
			e.printStackTrace();
			// Only the error code is carried over to the ErroP2k; the original exception and its
			// trace are not chained.
			throw new ErroP2k(e.getCodigo());
		} catch (ExcecaoErroCAD e) {
			// Handled the same way as ExcecaoLocal: printed, then rethrown as ErroP2k with the
			// same code.
			e.printStackTrace();
			throw new ErroP2k(e.getCodigo());
		}
    }
	
}
