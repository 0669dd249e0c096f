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
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.ConfTecla;
import com.fensaro.info.parametrizacoes.ConfTeclado;
import com.fensaro.info.parametrizacoes.ParamConfTecla;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEstadosMacroOperacoes;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ChaveEstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Eventos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroPlanoRec;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroPlanoRecMoeda;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EstadoPDV;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIDebug;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.informacoesCredito.EventoDeStatus;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.moeda.MoedaSimples;
import com.fensaro.info.recebimentos.DadoGenerico;
import com.fensaro.info.recebimentos.FormaCancTEF;
import com.fensaro.info.recebimentos.FormaCheque;
import com.fensaro.info.recebimentos.FormaGenerica;
import com.fensaro.info.recebimentos.FormaTEFCreditoMagnetico;
import com.fensaro.info.recebimentos.FormaTEFDebitoMagnetico;
import com.fensaro.info.recebimentos.FormaTicketOnLine;
import com.fensaro.info.recebimentos.FormaTroco;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.recebimentos.ParametrosAcatamentoCheques;
import com.fensaro.info.recebimentos.ParametrosDadosCheque;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.TiposJuros;
import com.fensaro.info.datas.ConjuntoDiaDaSemana;
import com.fensaro.info.datas.ConjuntoIntervaloDias;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.DiaDaSemana;
import com.fensaro.info.datas.DiaFixoMes;
import com.fensaro.info.datas.IntervaloDias;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.datas.Semana;
import com.fensaro.info.identificacoes.CGC;
import com.fensaro.info.identificacoes.CPF;
import com.fensaro.info.identificacoes.Identidade;
import com.fensaro.info.identificacoes.PessoaFisica;
import com.fensaro.info.identificacoes.PessoaJuridica;
import com.fensaro.info.layoutsImpressao.ComponenteLayoutTexto;
import com.fensaro.info.montadoras.Montadora;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ElementoFluxo;
import com.fensaro.info.planosPagamentos.Entrada;
import com.fensaro.info.planosPagamentos.FaixaDias;
import com.fensaro.info.planosPagamentos.FormaComprovante;
import com.fensaro.info.planosPagamentos.Parcela;
import com.fensaro.info.planosPagamentos.PlanoAVista;
import com.fensaro.info.planosPagamentos.PlanoNumeroParcelasVariaveis;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.planosPagamentos.PlanosAPrazo;
import com.fensaro.info.planosPagamentos.PlanosAPrazoEncargosInternos;
import com.fensaro.info.recebimentos.RecebimentoDinheiro;
import com.fensaro.info.tiposGerais.Endereco;
import com.fensaro.info.tiposGerais.Telefone;
import com.fensaro.info.usuarios.AcessoFuncao;
import com.fensaro.info.usuarios.ConjuntoFuncao;
import com.fensaro.info.usuarios.Funcao;
import com.fensaro.info.planosPagamentos.FaixaFator;
import com.fensaro.info.planosPagamentos.PlanoNumeroParcelasFixasPorFaixa;
import com.fensaro.info.datas.DataVenc;
import com.fensaro.info.planosPagamentos.PlanoNumeroParcelasFixas;
import com.fensaro.info.datas.DiasMesesVenc;
import com.fensaro.info.recebimentos.ConjuntoFormasRecebimento;
import com.fensaro.info.administradoras.AdministradoraCartoes;
import com.fensaro.info.administradoras.CadastroAdministradoras;
import com.fensaro.info.bancos.CadastroBanco;
import com.fensaro.info.estruturaEmpresa.CadastroLoja;
import com.fensaro.info.parametrizacoes.CadastroGrupoComponentes;
import com.fensaro.info.parametrizacoes.GrupoComponente;
import com.fensaro.info.recebimentos.CadastroFormasRecebimento;
import com.fensaro.info.usuarios.CadastroFuncoes;
import com.fensaro.info.usuarios.ExcecaoCodigoInvalido;
import com.fensaro.info.usuarios.ExcecaoNomeInvalido;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.info.constantesBD.CadastroConstanteBDTecladoDisponivel;
import com.fensaro.info.constantesBD.ConstanteBDTecladoDisponivel;
import com.fensaro.info.montadoras.CadastroMontadora;
import com.fensaro.info.planosPagamentos.CadastroPlanoPagamento;
import com.fensaro.info.planosPagamentos.ExcecaoFaixasIncompletas;
import com.fensaro.info.usuarios.CadastroUsuarios;
import com.fensaro.info.usuarios.ExcecaoMatriculaInvalida;
import com.fensaro.info.usuarios.ExcecaoNumeroCartaoInvalido;
import com.fensaro.info.usuarios.ExcecaoSenhaInvalida;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.info.usuarios.UsuarioFuncionario;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;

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
	

	// Builds the main keyboard configuration: creates the keys, links them to their
	// macro-operation states and registers them on the keyboard.
	private ConfTeclado criaConfTeclado() throws ExcecaoErroCAD {

		// Keyboard model, device and layout are fixed strings for the main keyboard and are not
		// read from configuration.
		ConfTeclado confTeclado = new ConfTeclado("TECLADO_PRINCIPAL");
		confTeclado.setCodigoModelo("tec02");
		confTeclado.setTeclado("Teclado_JavaPOS");
		confTeclado.setLayout("IBM4694");	

		// The array size must match the highest index filled plus one (0 to 46). Any slot left
		// unset stays null and is still passed to confTeclado.inclui in the final loop.
		ConfTecla[] tecla = new ConfTecla[47];



		CSIDebug.println ("1 ponto");

		// Each key gets a scan code plus a label and a code for both numeric and alphanumeric
		// mode. The finalizer flag marks keys that end input, while LIMPA and the digit keys keep
		// it false.
		tecla[0] = new ConfTecla(141);
		tecla[0].setRotuloNumerico("ENTRA");
		tecla[0].setRotuloAlfaNumerico("ENTRA");
		tecla[0].setFinalizadoraNumerico(true);
		tecla[0].setFinalizadoraAlfanumerico(true);
		tecla[0].setCodigoAlfanumerico("ENTRA");		
		tecla[0].setCodigoNumerico("ENTRA");					

		CSIDebug.println ("1.1 ponto");

		tecla[1] = new ConfTecla(27);
		tecla[1].setRotuloNumerico("VOLTA");
		tecla[1].setRotuloAlfaNumerico("VOLTA");
		tecla[1].setFinalizadoraNumerico(true);
		tecla[1].setFinalizadoraAlfanumerico(true);
		tecla[1].setCodigoAlfanumerico("VOLTA");		
		tecla[1].setCodigoNumerico("VOLTA");		

		CSIDebug.println ("1.2 ponto");

		tecla[2] = new ConfTecla(139);
		tecla[2].setRotuloNumerico("TOTAL");
		tecla[2].setRotuloAlfaNumerico("TOTAL");
		tecla[2].setFinalizadoraNumerico(true);
		tecla[2].setFinalizadoraAlfanumerico(true);
		tecla[2].setCodigoAlfanumerico("TOTAL");		
		tecla[2].setCodigoNumerico("TOTAL");		

		tecla[3] = new ConfTecla(157);
		tecla[3].setRotuloNumerico("DINHEIRO");
		tecla[3].setRotuloAlfaNumerico("DINHEIRO");
		tecla[3].setFinalizadoraNumerico(true);
		tecla[3].setFinalizadoraAlfanumerico(true);
		tecla[3].setCodigoAlfanumerico("DINHEIRO");		
		tecla[3].setCodigoNumerico("DINHEIRO");					

		CSIDebug.println ("1.3 ponto");

		tecla[4] = new ConfTecla(123);
		tecla[4].setRotuloNumerico("LIMPA");
		tecla[4].setRotuloAlfaNumerico("LIMPA");
		tecla[4].setFinalizadoraNumerico(false);
		tecla[4].setFinalizadoraAlfanumerico(false);
		tecla[4].setCodigoAlfanumerico("LIMPA");		
		tecla[4].setCodigoNumerico("LIMPA");		

		tecla[5] = new ConfTecla(143);
		tecla[5].setRotuloNumerico("X");
		tecla[5].setRotuloAlfaNumerico("X");
		tecla[5].setFinalizadoraNumerico(true);
		tecla[5].setFinalizadoraAlfanumerico(true);
		tecla[5].setCodigoAlfanumerico("X");		
		tecla[5].setCodigoNumerico("X");		

		tecla[6] = new ConfTecla(59);
		tecla[6].setRotuloNumerico("FX");
		tecla[6].setRotuloAlfaNumerico("FX");
		tecla[6].setFinalizadoraNumerico(true);
		tecla[6].setFinalizadoraAlfanumerico(true);
		tecla[6].setCodigoAlfanumerico("FX");		
		tecla[6].setCodigoNumerico("FX");		

		tecla[7] = new ConfTecla(75);
		tecla[7].setRotuloNumerico("FZ");
		tecla[7].setRotuloAlfaNumerico("FZ");
		tecla[7].setFinalizadoraNumerico(true);
		tecla[7].setFinalizadoraAlfanumerico(true);
		tecla[7].setCodigoAlfanumerico("FZ");		
		tecla[7].setCodigoNumerico("FZ");		

		CSIDebug.println ("1.2 ponto");

		tecla[8] = new ConfTecla(76);
		tecla[8].setRotuloNumerico("REAB");
		tecla[8].setRotuloAlfaNumerico("REAB");
		tecla[8].setFinalizadoraNumerico(true);
		tecla[8].setFinalizadoraAlfanumerico(true);
		// The label is shortened to REAB, but the code used for matching is the full REABERTURA;
		// several keys below follow the same split between label and code.
		tecla[8].setCodigoAlfanumerico("REABERTURA");		
		tecla[8].setCodigoNumerico("REABERTURA");		

		tecla[9] = new ConfTecla(77);
		tecla[9].setRotuloNumerico("FUNÇÃO");
		tecla[9].setRotuloAlfaNumerico("FUNÇÃO");
		tecla[9].setFinalizadoraNumerico(true);
		tecla[9].setFinalizadoraAlfanumerico(true);
		tecla[9].setCodigoAlfanumerico("FUNCAO");		
		tecla[9].setCodigoNumerico("FUNCAO");		

		tecla[10] = new ConfTecla(173);
		tecla[10].setRotuloNumerico("CHEQUE");
		tecla[10].setRotuloAlfaNumerico("CHEQUE");
		tecla[10].setFinalizadoraNumerico(true);
		tecla[10].setFinalizadoraAlfanumerico(true);
		tecla[10].setCodigoAlfanumerico("CHEQUE");		
		tecla[10].setCodigoNumerico("CHEQUE");		

		tecla[11] = new ConfTecla(174);
		tecla[11].setRotuloNumerico("CH-PRE");
		tecla[11].setRotuloAlfaNumerico("CH-PRE");
		tecla[11].setFinalizadoraNumerico(true);
		tecla[11].setFinalizadoraAlfanumerico(true);
		tecla[11].setCodigoAlfanumerico("CHEQUEPRE");		
		tecla[11].setCodigoNumerico("CHEQUEPRE");		

		tecla[12] = new ConfTecla(155);
		tecla[12].setRotuloNumerico("CUPOM");
		tecla[12].setRotuloAlfaNumerico("CUPOM");
		tecla[12].setFinalizadoraNumerico(true);
		tecla[12].setFinalizadoraAlfanumerico(true);
		tecla[12].setCodigoAlfanumerico("CUPOM");		
		tecla[12].setCodigoNumerico("CUPOM");		

		tecla[13] = new ConfTecla(191);
		tecla[13].setRotuloNumerico("CONV");
		tecla[13].setRotuloAlfaNumerico("CONV");
		tecla[13].setFinalizadoraNumerico(true);
		tecla[13].setFinalizadoraAlfanumerico(true);
		tecla[13].setCodigoAlfanumerico("CONVENIO");		
		tecla[13].setCodigoNumerico("CONVENIO");		


		tecla[14] = new ConfTecla(189);
		tecla[14].setRotuloNumerico("RECPLFAIXA");
		tecla[14].setRotuloAlfaNumerico("RECPLFAIXA");
		tecla[14].setFinalizadoraNumerico(true);
		tecla[14].setFinalizadoraAlfanumerico(true);
		tecla[14].setCodigoAlfanumerico("PLANOS POR FAIXA");		
		tecla[14].setCodigoNumerico("PLANOS POR FAIXA");		

		tecla[15] = new ConfTecla(142);
		tecla[15].setRotuloNumerico("DOLAR");
		tecla[15].setRotuloAlfaNumerico("DOLAR");
		tecla[15].setFinalizadoraNumerico(true);
		tecla[15].setFinalizadoraAlfanumerico(true);
		tecla[15].setCodigoAlfanumerico("DOLAR");		
		tecla[15].setCodigoNumerico("DOLAR");	

		tecla[16] = new ConfTecla(158);
		tecla[16].setRotuloNumerico("EURO");
		tecla[16].setRotuloAlfaNumerico("EURO");
		tecla[16].setFinalizadoraNumerico(true);
		tecla[16].setFinalizadoraAlfanumerico(true);
		tecla[16].setCodigoAlfanumerico("EURO");		
		tecla[16].setCodigoNumerico("EURO");	


		CSIDebug.println ("1.2 ponto");


		// Digit keys are not finalizers in either mode, so pressing one does not end input. The
		// scan codes are not in digit order.
		tecla[17] = new ConfTecla(12);
		tecla[17].setRotuloNumerico("8");
		tecla[17].setRotuloAlfaNumerico("8");
		tecla[17].setFinalizadoraNumerico(false);
		tecla[17].setCodigoAlfanumerico("8");		
		tecla[17].setFinalizadoraAlfanumerico(false);
		tecla[17].setCodigoNumerico("8");		

		tecla[18] = new ConfTecla(14);
		tecla[18].setRotuloNumerico("2");
		tecla[18].setRotuloAlfaNumerico("2");
		tecla[18].setFinalizadoraNumerico(false);
		tecla[18].setCodigoAlfanumerico("2");		
		tecla[18].setFinalizadoraAlfanumerico(false);
		tecla[18].setCodigoNumerico("2");		

		tecla[19] = new ConfTecla(15);
		tecla[19].setRotuloNumerico("5");
		tecla[19].setRotuloAlfaNumerico("5");
		tecla[19].setFinalizadoraNumerico(false);
		tecla[19].setCodigoAlfanumerico("5");		
		tecla[19].setFinalizadoraAlfanumerico(false);
		tecla[19].setCodigoNumerico("5");		

		tecla[20] = new ConfTecla(28);
		tecla[20].setRotuloNumerico("9");
		tecla[20].setRotuloAlfaNumerico("9");
		tecla[20].setFinalizadoraNumerico(false);
		tecla[20].setCodigoAlfanumerico("9");		
		tecla[20].setFinalizadoraAlfanumerico(false);
		tecla[20].setCodigoNumerico("9");		

		tecla[21] = new ConfTecla(29);
		tecla[21].setRotuloNumerico("00");
		tecla[21].setRotuloAlfaNumerico("00");
		tecla[21].setFinalizadoraNumerico(false);
		tecla[21].setCodigoAlfanumerico("00");		
		tecla[21].setFinalizadoraAlfanumerico(false);
		tecla[21].setCodigoNumerico("00");		

		tecla[22] = new ConfTecla(30);
		tecla[22].setRotuloNumerico("3");
		tecla[22].setRotuloAlfaNumerico("3");
		tecla[22].setFinalizadoraNumerico(false);
		tecla[22].setCodigoAlfanumerico("3");		
		tecla[22].setFinalizadoraAlfanumerico(false);
		tecla[22].setCodigoNumerico("3");		

		tecla[23] = new ConfTecla(31);
		tecla[23].setRotuloNumerico("6");
		tecla[23].setRotuloAlfaNumerico("6");
		tecla[23].setFinalizadoraNumerico(false);
		tecla[23].setCodigoAlfanumerico("6");		
		tecla[23].setFinalizadoraAlfanumerico(false);
		tecla[23].setCodigoNumerico("6");		

		tecla[24] = new ConfTecla(124);
		tecla[24].setRotuloNumerico("7");
		tecla[24].setRotuloAlfaNumerico("7");
		tecla[24].setFinalizadoraNumerico(false);
		tecla[24].setCodigoAlfanumerico("7");		
		tecla[24].setFinalizadoraAlfanumerico(false);
		tecla[24].setCodigoNumerico("7");		

		tecla[25] = new ConfTecla(125);
		tecla[25].setRotuloNumerico("0");
		tecla[25].setRotuloAlfaNumerico("0");
		tecla[25].setFinalizadoraNumerico(false);
		tecla[25].setCodigoAlfanumerico("0");		
		tecla[25].setFinalizadoraAlfanumerico(false);
		tecla[25].setCodigoNumerico("0");		

		tecla[26] = new ConfTecla(126);
		tecla[26].setRotuloNumerico("1");
		tecla[26].setRotuloAlfaNumerico("1");
		tecla[26].setFinalizadoraNumerico(false);
		tecla[26].setCodigoAlfanumerico("1");		
		tecla[26].setFinalizadoraAlfanumerico(false);
		tecla[26].setCodigoNumerico("1");		

		tecla[27] = new ConfTecla(127);
		tecla[27].setRotuloNumerico("4");
		tecla[27].setRotuloAlfaNumerico("4");
		tecla[27].setFinalizadoraNumerico(false);
		tecla[27].setCodigoAlfanumerico("4");		
		tecla[27].setFinalizadoraAlfanumerico(false);
		tecla[27].setCodigoNumerico("4");		


		// The decimal comma key shares scan code 142 with DOLAR (tecla[15]), and SUB-TOTAL
		// (tecla[34]) shares 139 with TOTAL (tecla[2]). The keyboard receives both entries of each
		// pair, and any rejection is silently dropped by the inclusion loop.
		tecla[28] = new ConfTecla(142);
		tecla[28].setRotuloNumerico(",");
		tecla[28].setRotuloAlfaNumerico(",");
		tecla[28].setFinalizadoraNumerico(false);
		// The alphanumeric code SDECIMAL differs from the numeric code ","; this is the only key
		// whose two codes are not the same.
		tecla[28].setCodigoAlfanumerico("SDECIMAL");		
		tecla[28].setFinalizadoraAlfanumerico(false);
		tecla[28].setCodigoNumerico(",");		


		tecla[29] = new ConfTecla(187);
		tecla[29].setRotuloNumerico("BS");
		tecla[29].setRotuloAlfaNumerico("BS");
		tecla[29].setFinalizadoraNumerico(false);
		tecla[29].setCodigoAlfanumerico("BS");		
		tecla[29].setFinalizadoraAlfanumerico(false);
		tecla[29].setCodigoNumerico("BS");		


		tecla[30] = new ConfTecla(156);
		tecla[30].setRotuloNumerico("CONS ITEM");
		tecla[30].setRotuloAlfaNumerico("CONS ITEM");
		tecla[30].setFinalizadoraNumerico(true);
		tecla[30].setCodigoAlfanumerico("CONSULTA ITEM");		
		tecla[30].setFinalizadoraAlfanumerico(true);
		tecla[30].setCodigoNumerico("CONSULTA ITEM");		

		tecla[31] = new ConfTecla(159);
		tecla[31].setRotuloNumerico("REPETE");
		tecla[31].setRotuloAlfaNumerico("REPETE");
		tecla[31].setFinalizadoraNumerico(true);
		tecla[31].setCodigoAlfanumerico("REPETE");		
		tecla[31].setFinalizadoraAlfanumerico(true);
		tecla[31].setCodigoNumerico("REPETE");			

		tecla[32] = new ConfTecla(110);
		tecla[32].setRotuloNumerico("CARGA ARQ");
		tecla[32].setRotuloAlfaNumerico("CARGA ARQ");
		tecla[32].setFinalizadoraNumerico(true);
		tecla[32].setCodigoAlfanumerico("CARREGA_ARQUIVO");		
		tecla[32].setFinalizadoraAlfanumerico(true);
		tecla[32].setCodigoNumerico("CARREGA_ARQUIVO");			

		tecla[33] = new ConfTecla(107);
		tecla[33].setRotuloNumerico("CANC ITEM");
		tecla[33].setRotuloAlfaNumerico("CANC ITEM");
		tecla[33].setFinalizadoraNumerico(true);
		tecla[33].setCodigoAlfanumerico("CANCELA_ITEM");		
		tecla[33].setFinalizadoraAlfanumerico(true);
		tecla[33].setCodigoNumerico("CANCELA_ITEM");		

		tecla[34] = new ConfTecla(139);
		tecla[34].setRotuloNumerico("SUB-TOTAL");
		tecla[34].setRotuloAlfaNumerico("SUB-TOTAL");
		tecla[34].setFinalizadoraNumerico(true);
		tecla[34].setFinalizadoraAlfanumerico(true);
		tecla[34].setCodigoAlfanumerico("SUBTOTAL");		
		tecla[34].setCodigoNumerico("SUBTOTAL");		

		tecla[35] = new ConfTecla(190);
		tecla[35].setRotuloNumerico("CARTAO");
		tecla[35].setRotuloAlfaNumerico("CARTAO");
		tecla[35].setFinalizadoraNumerico(true);
		tecla[35].setFinalizadoraAlfanumerico(true);
		tecla[35].setCodigoAlfanumerico("TEFCREDITO");		
		tecla[35].setCodigoNumerico("TEFCREDITO");		

		tecla[36] = new ConfTecla(171);
		tecla[36].setRotuloNumerico("TEF");
		tecla[36].setRotuloAlfaNumerico("TEF");
		tecla[36].setFinalizadoraNumerico(true);
		tecla[36].setFinalizadoraAlfanumerico(true);
		tecla[36].setCodigoAlfanumerico("TEFDEBITO");		
		tecla[36].setCodigoNumerico("TEFDEBITO");		

		tecla[37] = new ConfTecla(172);
		tecla[37].setRotuloNumerico("RESG PEDIDO");
		tecla[37].setRotuloAlfaNumerico("RESG PEDIDO");
		tecla[37].setFinalizadoraNumerico(true);
		tecla[37].setFinalizadoraAlfanumerico(true);
		tecla[37].setCodigoAlfanumerico("RESGATE_PEDIDO");		
		tecla[37].setCodigoNumerico("RESGATE_PEDIDO");		

		tecla[38] = new ConfTecla(60);
		tecla[38].setRotuloNumerico("EMITE LEITURA");
		tecla[38].setRotuloAlfaNumerico("EMITE LEITURA");
		tecla[38].setFinalizadoraNumerico(true);
		tecla[38].setFinalizadoraAlfanumerico(true);
		tecla[38].setCodigoAlfanumerico("EMITE_LEITURA");			
		tecla[38].setCodigoNumerico("EMITE_LEITURA");		

		tecla[39] = new ConfTecla(108);
		tecla[39].setRotuloNumerico("PAUSA PDV");
		tecla[39].setRotuloAlfaNumerico("PAUSA PDV");
		tecla[39].setFinalizadoraNumerico(true);
		tecla[39].setFinalizadoraAlfanumerico(true);
		tecla[39].setCodigoAlfanumerico("PAUSA");			
		tecla[39].setCodigoNumerico("PAUSA");		

		tecla[40] = new ConfTecla(140);
		tecla[40].setRotuloNumerico("VENDA DESCONTO");
		tecla[40].setRotuloAlfaNumerico("VENDA DESCONTO");
		tecla[40].setFinalizadoraNumerico(true);
		tecla[40].setFinalizadoraAlfanumerico(true);
		tecla[40].setCodigoAlfanumerico("DESCONTO_VENDA");			
		tecla[40].setCodigoNumerico("DESCONTO_VENDA");		

		tecla[41] = new ConfTecla(111);
		tecla[41].setRotuloNumerico("CANCELA ITEM");
		tecla[41].setRotuloAlfaNumerico("CANCELA ITEM");
		tecla[41].setFinalizadoraNumerico(true);
		tecla[41].setFinalizadoraAlfanumerico(true);
		tecla[41].setCodigoAlfanumerico("CANCELA_QUALQUER_ITEM");
		tecla[41].setCodigoNumerico("CANCELA_QUALQUER_ITEM");

		tecla[42] = new ConfTecla(109);
		tecla[42].setRotuloNumerico("VENDA SECAO");
		tecla[42].setRotuloAlfaNumerico("VENDA SECAO");
		tecla[42].setFinalizadoraNumerico(true);
		tecla[42].setFinalizadoraAlfanumerico(true);
		tecla[42].setCodigoAlfanumerico("VENDA SECAO");			
		tecla[42].setCodigoNumerico("VENDA SECAO");		

		tecla[43] = new ConfTecla(63);
		tecla[43].setRotuloNumerico("SANGRIA");
		tecla[43].setRotuloAlfaNumerico("SANGRIA");
		tecla[43].setFinalizadoraNumerico(true);
		tecla[43].setFinalizadoraAlfanumerico(true);
		tecla[43].setCodigoAlfanumerico("SANGRIA");			
		tecla[43].setCodigoNumerico("SANGRIA");		

		tecla[44] = new ConfTecla(62);
		tecla[44].setRotuloNumerico("DELIVERY");
		tecla[44].setRotuloAlfaNumerico("DELIVERY");
		tecla[44].setFinalizadoraNumerico(true);
		tecla[44].setFinalizadoraAlfanumerico(true);
		tecla[44].setCodigoAlfanumerico("DELIVERY");	
		tecla[44].setCodigoNumerico("DELIVERY");		

		tecla[45] = new ConfTecla(61);
		tecla[45].setRotuloNumerico("ASSOCIADO");
		tecla[45].setRotuloAlfaNumerico("ASSOCIADO");
		tecla[45].setFinalizadoraNumerico(true);
		tecla[45].setFinalizadoraAlfanumerico(true);
		tecla[45].setCodigoAlfanumerico("ASSOCIADO");			
		tecla[45].setCodigoNumerico("ASSOCIADO");		

		tecla[46] = new ConfTecla(175);
		tecla[46].setRotuloNumerico("TICKET_ON_LINE");
		tecla[46].setRotuloAlfaNumerico("TICKET_ON_LINE");
		tecla[46].setFinalizadoraNumerico(true);
		tecla[46].setFinalizadoraAlfanumerico(true);
		tecla[46].setCodigoAlfanumerico("TICKET_ON_LINE");	
		tecla[46].setCodigoNumerico("TICKET_ON_LINE");					

		CSIDebug.println ("2 ponto");

		try {


			CadastroEstadosMacroOperacoes repEstadosMacroOperacoes = getConcentrador().getCadastroEstadosMacroOperacoes();
			// The key registry is fetched but its result is not kept; only the call itself happens
			// here.
			getConcentrador().getCadastroTecla();

			// Transactions are opened on both the product and the operations store before any
			// lookup, and the matching commits come at the end of the try block. The argument 6 is
			// passed through as given.
			getConcentrador().getCadastroBancoProdutos().beginTransaction(6);			
			getConcentrador().getCadastroBancoOperacoes().beginTransaction(6);

			CSIDebug.println ("3 ponto");


			EstadoPDV estadoFechado = new EstadoPDV("FECHADO",MensagensPDV.getDescricao("PDV18"),"");
			// The state named FECHADO_PARCIAL is held in a variable called estadoAberto; keys 002,
			// 010 and 054 are looked up under it.
			EstadoPDV estadoAberto = new EstadoPDV("FECHADO_PARCIAL",MensagensPDV.getDescricao("PDV17"),"");
			EstadoPDV estadoDisponivel = new EstadoPDV("DISPONIVEL",MensagensPDV.getDescricao("PDV16"),"");
			EstadoPDV estadoPausa = new EstadoPDV("PAUSA",MensagensPDV.getDescricao("PDV33"),"");
			// VENDA and the consultation and order states get a third constructor argument filled
			// with Z characters while the others get an empty string; it is passed through
			// unchanged.
			EstadoPDV estadoVenda = new EstadoPDV("VENDA",MensagensPDV.getDescricao("PDV07"),"ZZZZZZZZZZZZZZ");
			EstadoPDV estadoSubTotal = new EstadoPDV("SUBTOTAL",MensagensPDV.getDescricao("SUB01"),"");
			EstadoPDV estadoRecebimento = new EstadoPDV("RECEBIMENTO",MensagensPDV.getDescricao("ENOP08"),"");
			EstadoPDV estadoConsultaDeDisponivel = new EstadoPDV("CONSULTA_DISPONIVEL",MensagensPDV.getDescricao("ENOP66"),"ZZZZZZZZZZZZZZ");
			EstadoPDV estadoConsultaDaVenda = new EstadoPDV("CONSULTA_VENDA",MensagensPDV.getDescricao("ENOP66"),"ZZZZZZZZZZZZZZ");
			EstadoPDV estadoResgatePedido = new EstadoPDV("RESGATE_PEDIDO",MensagensPDV.getDescricao("ENVRP16"),"ZZZZZZZZZZZZZZ");
			// This state object is built but never stored, so no lookup or key uses it here.
			new EstadoPDV("CANCELAMENTO_QUALQUER_ITEM",MensagensPDV.getDescricao("PDV32"),"ZZZZZZZZZZZZZZ");

			//		Recuperar os estadosMacroOperacoes da base de dados...
			
			CSIDebug.println ("Recuperando os estadosMacroOperacoes da base");

			// Each busca looks up a state by PDV state plus a three-digit code. The results are
			// dereferenced below without any null check, so a code missing from the database
			// throws NullPointerException during linking.
			EstadoMacroOperacao est1 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado,"001"));
			CSIDebug.println ("Recuperei est1");
			EstadoMacroOperacao est2 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto,"002"));
			CSIDebug.println ("Recuperei est2");
			EstadoMacroOperacao est3 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"003"));
			CSIDebug.println ("Recuperei est3");

			EstadoMacroOperacao est4 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"004"));
			CSIDebug.println ("Recuperei est4");
			// est5 reads code 045 under VENDA and is linked to SUB-TOTAL (tecla[34]) through p6;
			// the estN numbering does not follow the code numbering.
			EstadoMacroOperacao est5 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"045"));
			CSIDebug.println ("Recuperei est5");
			EstadoMacroOperacao est6 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSubTotal,"006"));
			CSIDebug.println ("Recuperei est6");
			EstadoMacroOperacao est7 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"007"));
			CSIDebug.println ("Recuperei est7");
			EstadoMacroOperacao est8 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"008"));
			CSIDebug.println ("Recuperei est8");
			EstadoMacroOperacao est9 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"009"));

			CSIDebug.println ("Recuperei est9" + est9.getChaveEstadoMacroOperacao().getCodigoComposto());
			EstadoMacroOperacao est10 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto,"010"));
			CSIDebug.println ("Recuperei est10");
			EstadoMacroOperacao est11 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"011"));
			CSIDebug.println ("Recuperei est11");
			EstadoMacroOperacao est12 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"012"));
			CSIDebug.println ("Recuperei est12");
			EstadoMacroOperacao est13 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSubTotal,"013"));
			CSIDebug.println ("Recuperei est13");
			EstadoMacroOperacao est14 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"014"));
			CSIDebug.println ("Recuperei est14");
			EstadoMacroOperacao est15 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"015"));
			CSIDebug.println ("Recuperei est15");
			EstadoMacroOperacao est16 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"016"));
			CSIDebug.println ("Recuperei est16");
			EstadoMacroOperacao est17 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"017"));
			CSIDebug.println ("Recuperei est17");
			EstadoMacroOperacao est18 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"018"));
			CSIDebug.println ("Recuperei est18");
			// est19, est20 and est21 map to codes 020, 021 and 019, out of order. est21 (019) goes
			// to RECPLFAIXA, est19 to DOLAR and est20 to EURO.
			EstadoMacroOperacao est19 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"020"));
			CSIDebug.println ("Recuperei est19");
			EstadoMacroOperacao est20 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"021"));
			CSIDebug.println ("Recuperei est20");
			EstadoMacroOperacao est21 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"019"));
			CSIDebug.println ("Recuperei est21");

			EstadoMacroOperacao est22 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"030"));
			CSIDebug.println ("Recuperei est22");			
			EstadoMacroOperacao est23 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"031"));
			CSIDebug.println ("Recuperei est23");
			EstadoMacroOperacao est24 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDeDisponivel,"032"));
			CSIDebug.println ("Recuperei est24");
			EstadoMacroOperacao est25 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"033"));
			CSIDebug.println ("Recuperei est25");
			EstadoMacroOperacao est26 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"034"));
			CSIDebug.println ("Recuperei est26");

			EstadoMacroOperacao est27 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDaVenda,"037"));			
			CSIDebug.println ("Recuperei est27");
			// Code 034 appears under both DISPONIVEL (est26) and VENDA (est28); both go to CONS
			// ITEM, so the item lookup works inside and outside a sale.
			EstadoMacroOperacao est28 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"034"));
			CSIDebug.println ("Recuperei est28");
			EstadoMacroOperacao est29 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDeDisponivel,"035"));
			CSIDebug.println ("Recuperei est29");
			EstadoMacroOperacao est30 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDaVenda,"036"));
			CSIDebug.println ("Recuperei est30");		

			EstadoMacroOperacao est31 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"039"));
			CSIDebug.println ("Recuperei est31");
			EstadoMacroOperacao est32 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"040"));
			CSIDebug.println ("Recuperei est32");
			// Code 038 is looked up under both DISPONIVEL and RESGATE_PEDIDO. Both results are
			// linked to the RESG PEDIDO key, so the key acts in either state.
			EstadoMacroOperacao est34 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel ,"038"));
			CSIDebug.println ("Recuperei est34");
			EstadoMacroOperacao est35 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoResgatePedido ,"038"));
			CSIDebug.println ("Recuperei est35");

			EstadoMacroOperacao est36 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto,"054"));			
			CSIDebug.println ("Recuperei est36");
			EstadoMacroOperacao est37 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"055"));
			CSIDebug.println ("Recuperei est37");
			EstadoMacroOperacao est38 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"056"));
			CSIDebug.println ("Recuperei est38");
			EstadoMacroOperacao est39 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPausa,"057"));
			CSIDebug.println ("Recuperei est39");
			EstadoMacroOperacao est40 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"046"));
			CSIDebug.println ("Recuperei est40");
			EstadoMacroOperacao est41 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"050"));
			CSIDebug.println ("Recuperei est41");
			EstadoMacroOperacao est42 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"058"));
			CSIDebug.println ("Recuperei est42");
			EstadoMacroOperacao est43 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"064"));
			CSIDebug.println ("Recuperei est43");
			EstadoMacroOperacao est44 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"066"));
			CSIDebug.println ("Recuperei est44");
			EstadoMacroOperacao est45 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"070"));
			CSIDebug.println ("Recuperei est45");
			EstadoMacroOperacao est46 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"067"));
			CSIDebug.println ("Recuperei est46");
			
			

			CSIDebug.println ("Associando os estadosMacroOperacoes as teclas");

			ParamConfTecla p1 = new ParamConfTecla();
			// Each ParamConfTecla ties a key to one macro-operation state. The same object is
			// added to both the numeric and the alphanumeric parameter lists, so the key behaves
			// the same in both modes.
			p1.setChaveEstadoMacro(est1.getChaveEstadoMacroOperacao());
			// Every linked macro operation is cast to Eventos to read its type, so a state whose
			// macro is not an Eventos throws ClassCastException when the key is linked.
			p1.setTipoMac(((Eventos)est1.getMacroOperacao()).getTipo());
			tecla[0].incluiParamNumerico(p1);
			tecla[0].incluiParamAlfaNumerico(p1);			

			ParamConfTecla p2 = new ParamConfTecla();
			p2.setChaveEstadoMacro(est2.getChaveEstadoMacroOperacao());
			p2.setTipoMac(((Eventos)est2.getMacroOperacao()).getTipo());
			tecla[8].incluiParamNumerico(p2);
			tecla[8].incluiParamAlfaNumerico(p2);			

			ParamConfTecla p3 = new ParamConfTecla();
			p3.setChaveEstadoMacro(est3.getChaveEstadoMacroOperacao());
			p3.setTipoMac(((Eventos)est3.getMacroOperacao()).getTipo());
			// ENTRA (tecla[0]) collects parameters for several states: 001, 003, 004, 008, 032 and
			// 037. A single key can carry one entry per state in which it acts.
			tecla[0].incluiParamNumerico(p3);
			tecla[0].incluiParamAlfaNumerico(p3);			

			ParamConfTecla p4 = new ParamConfTecla();
			p4.setChaveEstadoMacro(est4.getChaveEstadoMacroOperacao());
			p4.setTipoMac(((Eventos)est4.getMacroOperacao()).getTipo());
			tecla[0].incluiParamNumerico(p4);
			tecla[0].incluiParamAlfaNumerico(p4);			

			ParamConfTecla p6 = new ParamConfTecla();
			p6.setChaveEstadoMacro(est5.getChaveEstadoMacroOperacao());
			p6.setTipoMac(((Eventos)est5.getMacroOperacao()).getTipo());
			tecla[34].incluiParamNumerico(p6);
			tecla[34].incluiParamAlfaNumerico(p6);			

			ParamConfTecla p7 = new ParamConfTecla();
			p7.setChaveEstadoMacro(est6.getChaveEstadoMacroOperacao());
			p7.setTipoMac(((Eventos)est6.getMacroOperacao()).getTipo());
			tecla[2].incluiParamNumerico(p7);
			tecla[2].incluiParamAlfaNumerico(p7);			

			ParamConfTecla p8 = new ParamConfTecla();
			p8.setChaveEstadoMacro(est7.getChaveEstadoMacroOperacao());		
			p8.setTipoMac(((Eventos)est7.getMacroOperacao()).getTipo());

			// For payment keys, the plan and payment form of the macro's parameter are added to
			// the key parameter in a fixed order, plan first and form second. Either may be null
			// when the parameter has none, and the null is still added so the position of each
			// value stays the same.
			MacroOperacao macp = est7.getMacroOperacao();
			Integer p = null;
			Integer r = null;
			// The macro's parameter is cast to ParametroMacroPlanoRecMoeda, so a state whose macro
			// carries another parameter type throws ClassCastException here. That exception is not
			// an ExcecaoP2k, so it escapes the catch below.
			ParametroMacroPlanoRecMoeda parametro = (ParametroMacroPlanoRecMoeda)macp.getParametroMacroOperacao();
			if (((ParametroMacroPlanoRec)parametro).getPlano() != null) {
				// Plan and form must be ChaveInteira keys, or the cast fails; only their integer
				// value is kept.
				p = new Integer (((ChaveInteira)((ParametroMacroPlanoRec)parametro).getPlano()).getValor());				
			}

			if (((ParametroMacroPlanoRec)parametro).getForma() != null) {
				r = new Integer (((ChaveInteira)((ParametroMacroPlanoRec)parametro).getForma()).getValor());
			}
			// p and r are reused across blocks and reset to null before each one, so a missing
			// plan or form never carries the previous key's value forward.
			p8.incluiParam(p);					
			p8.incluiParam(r);	
			tecla[3].incluiParamNumerico(p8);
			tecla[3].incluiParamAlfaNumerico(p8);			

			ParamConfTecla p9 = new ParamConfTecla();
			p9.setChaveEstadoMacro(est8.getChaveEstadoMacroOperacao());
			p9.setTipoMac(((Eventos)est8.getMacroOperacao()).getTipo());
			tecla[0].incluiParamNumerico(p9);
			tecla[0].incluiParamAlfaNumerico(p9);			

			ParamConfTecla p10 = new ParamConfTecla();
			p10.setChaveEstadoMacro(est9.getChaveEstadoMacroOperacao());
			p10.setTipoMac(((Eventos)est9.getMacroOperacao()).getTipo());
			tecla[6].incluiParamNumerico(p10);
			tecla[6].incluiParamAlfaNumerico(p10);			

			CSIDebug.println ("Antes: " + p10.getChaveEstadoMacro());
			// This reads back the first numeric parameter of FX as a debug check that the 009 link
			// was stored. It relies on p10 being the first and only parameter added to tecla[6] so
			// far.
			ParamConfTecla p12 = (ParamConfTecla)tecla[6].getParamsNumerico().nextElement();
			CSIDebug.println ("Tecla6: " + p12.getChaveEstadoMacro().getCodigoComposto());

			ParamConfTecla p11 = new ParamConfTecla();
			p11.setChaveEstadoMacro(est10.getChaveEstadoMacroOperacao());
			p11.setTipoMac(((Eventos)est10.getMacroOperacao()).getTipo());
			tecla[7].incluiParamNumerico(p11);
			tecla[7].incluiParamAlfaNumerico(p11);			

			ParamConfTecla p13 = new ParamConfTecla();
			p13.setChaveEstadoMacro(est11.getChaveEstadoMacroOperacao());
			p13.setTipoMac(((Eventos)est11.getMacroOperacao()).getTipo());
			tecla[5].incluiParamNumerico(p13);
			tecla[5].incluiParamAlfaNumerico(p13);			

			ParamConfTecla p14 = new ParamConfTecla();
			p14.setChaveEstadoMacro(est12.getChaveEstadoMacroOperacao());
			p14.setTipoMac(((Eventos)est12.getMacroOperacao()).getTipo());
			tecla[1].incluiParamNumerico(p14);
			tecla[1].incluiParamAlfaNumerico(p14);			

			ParamConfTecla p15 = new ParamConfTecla();
			p15.setChaveEstadoMacro(est13.getChaveEstadoMacroOperacao());
			p15.setTipoMac(((Eventos)est13.getMacroOperacao()).getTipo());
			tecla[1].incluiParamNumerico(p15);
			tecla[1].incluiParamAlfaNumerico(p15);			

			ParamConfTecla p16 = new ParamConfTecla();
			p16.setChaveEstadoMacro(est14.getChaveEstadoMacroOperacao());
			p16.setTipoMac(((Eventos)est14.getMacroOperacao()).getTipo());

			macp = est14.getMacroOperacao();
			p = null;
			r = null;
			parametro = (ParametroMacroPlanoRecMoeda)macp.getParametroMacroOperacao();
			if (((ParametroMacroPlanoRec)parametro).getPlano() != null) {
				p = new Integer (((ChaveInteira)((ParametroMacroPlanoRec)parametro).getPlano()).getValor());				
			}

			if (((ParametroMacroPlanoRec)parametro).getForma() != null) {
				r = new Integer (((ChaveInteira)((ParametroMacroPlanoRec)parametro).getForma()).getValor());
			}
			p16.incluiParam(p);					
			p16.incluiParam(r);	
			tecla[10].incluiParamNumerico(p16);
			tecla[10].incluiParamAlfaNumerico(p16);			


			ParamConfTecla p17 = new ParamConfTecla();
			p17.setChaveEstadoMacro(est15.getChaveEstadoMacroOperacao());
			p17.setTipoMac(((Eventos)est15.getMacroOperacao()).getTipo());

			macp = est15.getMacroOperacao();
			p = null;
			r = null;
			parametro = (ParametroMacroPlanoRecMoeda)macp.getParametroMacroOperacao();
			if (((ParametroMacroPlanoRec)parametro).getPlano() != null) {
				p = new Integer (((ChaveInteira)((ParametroMacroPlanoRec)parametro).getPlano()).getValor());				
			}

			if (((ParametroMacroPlanoRec)parametro).getForma() != null) {
				r = new Integer (((ChaveInteira)((ParametroMacroPlanoRec)parametro).getForma()).getValor());
			}
			p17.incluiParam(p);					
			p17.incluiParam(r);	
			tecla[11].incluiParamNumerico(p17);
			tecla[11].incluiParamAlfaNumerico(p17);		

			ParamConfTecla p18 = new ParamConfTecla();
			p18.setChaveEstadoMacro(est16.getChaveEstadoMacroOperacao());
			p18.setTipoMac(((Eventos)est16.getMacroOperacao()).getTipo());

			macp = est16.getMacroOperacao();
			p = null;
			r = null;
			parametro = (ParametroMacroPlanoRecMoeda)macp.getParametroMacroOperacao();
			CSIDebug.println ("Mac 16:" + est16.getChaveString() + "/" + ((Eventos)est16.getMacroOperacao()).getTipo());
			
			if (((ParametroMacroPlanoRec)parametro).getPlano() != null) {
				CSIDebug.println ("Plano da mac 16:" + ((ChaveInteira)((ParametroMacroPlanoRec)parametro).getPlano()).getValor());
				p = new Integer (((ChaveInteira)((ParametroMacroPlanoRec)parametro).getPlano()).getValor());				
			}

			if (((ParametroMacroPlanoRec)parametro).getForma() != null) {
				CSIDebug.println ("Forma de recebmento mac 16:" + ((ChaveInteira)((ParametroMacroPlanoRec)parametro).getForma()).getValor());
				r = new Integer (((ChaveInteira)((ParametroMacroPlanoRec)parametro).getForma()).getValor());
			}
			p18.incluiParam(p);					
			p18.incluiParam(r);	
			tecla[12].incluiParamNumerico(p18);
			tecla[12].incluiParamAlfaNumerico(p18);			

			ParamConfTecla p19 = new ParamConfTecla();
			p19.setChaveEstadoMacro(est17.getChaveEstadoMacroOperacao());
			p19.setTipoMac(((Eventos)est17.getMacroOperacao()).getTipo());

			macp = est17.getMacroOperacao();
			p = null;
			r = null;
			parametro = (ParametroMacroPlanoRecMoeda)macp.getParametroMacroOperacao();
			if (((ParametroMacroPlanoRec)parametro).getPlano() != null) {
				p = new Integer (((ChaveInteira)((ParametroMacroPlanoRec)parametro).getPlano()).getValor());				
			}

			if (((ParametroMacroPlanoRec)parametro).getForma() != null) {
				r = new Integer (((ChaveInteira)((ParametroMacroPlanoRec)parametro).getForma()).getValor());
			}
			p19.incluiParam(p);					
			p19.incluiParam(r);	
			tecla[13].incluiParamNumerico(p19);
			tecla[13].incluiParamAlfaNumerico(p19);			

			ParamConfTecla p20 = new ParamConfTecla();
			p20.setChaveEstadoMacro(est18.getChaveEstadoMacroOperacao());
			p20.setTipoMac(((Eventos)est18.getMacroOperacao()).getTipo());
			tecla[1].incluiParamNumerico(p20);
			tecla[1].incluiParamAlfaNumerico(p20);			

			CSIDebug.println ("vai gerar o 14");
			ParamConfTecla p21 = new ParamConfTecla();
			p21.setChaveEstadoMacro(est21.getChaveEstadoMacroOperacao());
			p21.setTipoMac(((Eventos)est21.getMacroOperacao()).getTipo());
			tecla[14].incluiParamNumerico(p21);
			tecla[14].incluiParamAlfaNumerico(p21);			


			ParamConfTecla p23 = new ParamConfTecla();
			p23.setChaveEstadoMacro(est19.getChaveEstadoMacroOperacao());
			p23.setTipoMac(((Eventos)est19.getMacroOperacao()).getTipo());

			macp = est19.getMacroOperacao();
			p = null;
			r = null;
			parametro = (ParametroMacroPlanoRecMoeda)macp.getParametroMacroOperacao();
			if (((ParametroMacroPlanoRec)parametro).getPlano() != null) {
				p = new Integer (((ChaveInteira)((ParametroMacroPlanoRec)parametro).getPlano()).getValor());				
			}

			if (((ParametroMacroPlanoRec)parametro).getForma() != null) {
				r = new Integer (((ChaveInteira)((ParametroMacroPlanoRec)parametro).getForma()).getValor());
			}
			p23.incluiParam(p);					
			p23.incluiParam(r);	
			tecla[15].incluiParamNumerico(p23);
			tecla[15].incluiParamAlfaNumerico(p23);			


			ParamConfTecla p24 = new ParamConfTecla();
			p24.setChaveEstadoMacro(est20.getChaveEstadoMacroOperacao());
			p24.setTipoMac(((Eventos)est20.getMacroOperacao()).getTipo());

			macp = est20.getMacroOperacao();
			p = null;
			r = null;
			parametro = (ParametroMacroPlanoRecMoeda)macp.getParametroMacroOperacao();
			if (((ParametroMacroPlanoRec)parametro).getPlano() != null) {
				p = new Integer (((ChaveInteira)((ParametroMacroPlanoRec)parametro).getPlano()).getValor());				
			}

			if (((ParametroMacroPlanoRec)parametro).getForma() != null) {
				r = new Integer (((ChaveInteira)((ParametroMacroPlanoRec)parametro).getForma()).getValor());
			}
			p24.incluiParam(p);					
			p24.incluiParam(r);	
			tecla[16].incluiParamNumerico(p24);
			tecla[16].incluiParamAlfaNumerico(p24);			


			ParamConfTecla p25 = new ParamConfTecla();
			p25.setChaveEstadoMacro(est22.getChaveEstadoMacroOperacao());
			p25.setTipoMac(((Eventos)est22.getMacroOperacao()).getTipo());
			tecla[32].incluiParamNumerico(p25);
			tecla[32].incluiParamAlfaNumerico(p25);			


			ParamConfTecla p26 = new ParamConfTecla();
			p26.setChaveEstadoMacro(est23.getChaveEstadoMacroOperacao());
			p26.setTipoMac(((Eventos)est23.getMacroOperacao()).getTipo());
			tecla[31].incluiParamNumerico(p26);
			tecla[31].incluiParamAlfaNumerico(p26);			

			ParamConfTecla p27 = new ParamConfTecla();
			p27.setChaveEstadoMacro(est24.getChaveEstadoMacroOperacao());
			p27.setTipoMac(((Eventos)est24.getMacroOperacao()).getTipo());
			tecla[0].incluiParamNumerico(p27);
			tecla[0].incluiParamAlfaNumerico(p27);			

			ParamConfTecla p28 = new ParamConfTecla();
			p28.setChaveEstadoMacro(est25.getChaveEstadoMacroOperacao());
			p28.setTipoMac(((Eventos)est25.getMacroOperacao()).getTipo());
			tecla[33].incluiParamNumerico(p28);
			tecla[33].incluiParamAlfaNumerico(p28);			

			ParamConfTecla p29 = new ParamConfTecla();
			p29.setChaveEstadoMacro(est26.getChaveEstadoMacroOperacao());
			p29.setTipoMac(((Eventos)est26.getMacroOperacao()).getTipo());
			tecla[30].incluiParamNumerico(p29);
			tecla[30].incluiParamAlfaNumerico(p29);			

			ParamConfTecla p30 = new ParamConfTecla();
			p30.setChaveEstadoMacro(est27.getChaveEstadoMacroOperacao());
			p30.setTipoMac(((Eventos)est27.getMacroOperacao()).getTipo());
			tecla[0].incluiParamNumerico(p30);
			tecla[0].incluiParamAlfaNumerico(p30);			

			ParamConfTecla p31 = new ParamConfTecla();
			p31.setChaveEstadoMacro(est28.getChaveEstadoMacroOperacao());		
			p31.setTipoMac(((Eventos)est28.getMacroOperacao()).getTipo());
			tecla[30].incluiParamNumerico(p31);
			tecla[30].incluiParamAlfaNumerico(p31);			

			ParamConfTecla p32 = new ParamConfTecla();
			p32.setChaveEstadoMacro(est29.getChaveEstadoMacroOperacao());		
			p32.setTipoMac(((Eventos)est29.getMacroOperacao()).getTipo());
			tecla[1].incluiParamNumerico(p32);
			tecla[1].incluiParamAlfaNumerico(p32);			

			ParamConfTecla p33 = new ParamConfTecla();
			p33.setChaveEstadoMacro(est30.getChaveEstadoMacroOperacao());		
			p33.setTipoMac(((Eventos)est30.getMacroOperacao()).getTipo());
			tecla[1].incluiParamNumerico(p33);
			tecla[1].incluiParamAlfaNumerico(p33);			

			ParamConfTecla p34 = new ParamConfTecla();
			p34.setChaveEstadoMacro(est31.getChaveEstadoMacroOperacao());		
			p34.setTipoMac(((Eventos)est31.getMacroOperacao()).getTipo());

			macp = est31.getMacroOperacao();
			p = null;
			r = null;
			parametro = (ParametroMacroPlanoRecMoeda)macp.getParametroMacroOperacao();
			if (((ParametroMacroPlanoRec)parametro).getPlano() != null) {
				p = new Integer (((ChaveInteira)((ParametroMacroPlanoRec)parametro).getPlano()).getValor());				
			}

			if (((ParametroMacroPlanoRec)parametro).getForma() != null) {
				r = new Integer (((ChaveInteira)((ParametroMacroPlanoRec)parametro).getForma()).getValor());
			}
			p34.incluiParam(p);					
			p34.incluiParam(r);	
			tecla[36].incluiParamNumerico(p34);
			tecla[36].incluiParamAlfaNumerico(p34);			

			ParamConfTecla p35 = new ParamConfTecla();
			p35.setChaveEstadoMacro(est32.getChaveEstadoMacroOperacao());		
			p35.setTipoMac(((Eventos)est32.getMacroOperacao()).getTipo());

			macp = est32.getMacroOperacao();
			p = null;
			r = null;
			parametro = (ParametroMacroPlanoRecMoeda)macp.getParametroMacroOperacao();
			if (((ParametroMacroPlanoRec)parametro).getPlano() != null) {
				p = new Integer (((ChaveInteira)((ParametroMacroPlanoRec)parametro).getPlano()).getValor());				
			}

			if (((ParametroMacroPlanoRec)parametro).getForma() != null) {
				r = new Integer (((ChaveInteira)((ParametroMacroPlanoRec)parametro).getForma()).getValor());
			}
			p35.incluiParam(p);					
			p35.incluiParam(r);	

			tecla[35].incluiParamNumerico(p35);
			tecla[35].incluiParamAlfaNumerico(p35);			


			ParamConfTecla p37 = new ParamConfTecla();
			p37.setChaveEstadoMacro(est34.getChaveEstadoMacroOperacao());		
			p37.setTipoMac(((Eventos)est34.getMacroOperacao()).getTipo());
			tecla[37].incluiParamNumerico(p37);
			tecla[37].incluiParamAlfaNumerico(p37);			

			ParamConfTecla p38 = new ParamConfTecla();
			p38.setChaveEstadoMacro(est35.getChaveEstadoMacroOperacao());		
			p38.setTipoMac(((Eventos)est35.getMacroOperacao()).getTipo());
			tecla[37].incluiParamNumerico(p38);
			tecla[37].incluiParamAlfaNumerico(p38);			

			ParamConfTecla p39 = new ParamConfTecla();
			p39.setChaveEstadoMacro(est36.getChaveEstadoMacroOperacao());		
			p39.setTipoMac(((Eventos)est36.getMacroOperacao()).getTipo());
			tecla[38].incluiParamNumerico(p39);
			tecla[38].incluiParamAlfaNumerico(p39);			

			ParamConfTecla p40 = new ParamConfTecla();
			p40.setChaveEstadoMacro(est37.getChaveEstadoMacroOperacao());		
			p40.setTipoMac(((Eventos)est37.getMacroOperacao()).getTipo());
			tecla[38].incluiParamNumerico(p40);
			tecla[38].incluiParamAlfaNumerico(p40);			

			ParamConfTecla p41 = new ParamConfTecla();
			p41.setChaveEstadoMacro(est38.getChaveEstadoMacroOperacao());		
			p41.setTipoMac(((Eventos)est38.getMacroOperacao()).getTipo());
			tecla[39].incluiParamNumerico(p41);
			tecla[39].incluiParamAlfaNumerico(p41);			

			ParamConfTecla p42 = new ParamConfTecla();
			p42.setChaveEstadoMacro(est39.getChaveEstadoMacroOperacao());		
			p42.setTipoMac(((Eventos)est39.getMacroOperacao()).getTipo());
			tecla[39].incluiParamNumerico(p42);
			tecla[39].incluiParamAlfaNumerico(p42);			

			ParamConfTecla p43 = new ParamConfTecla();
			p43.setChaveEstadoMacro(est40.getChaveEstadoMacroOperacao());		
			p43.setTipoMac(((Eventos)est40.getMacroOperacao()).getTipo());
			tecla[40].incluiParamNumerico(p43);
			tecla[40].incluiParamAlfaNumerico(p43);			

			ParamConfTecla p44 = new ParamConfTecla();
			p44.setChaveEstadoMacro(est41.getChaveEstadoMacroOperacao());		
			p44.setTipoMac(((Eventos)est41.getMacroOperacao()).getTipo());
			tecla[41].incluiParamNumerico(p44);
			tecla[41].incluiParamAlfaNumerico(p44);			

			ParamConfTecla p45 = new ParamConfTecla();
			p45.setChaveEstadoMacro(est42.getChaveEstadoMacroOperacao());		
			p45.setTipoMac(((Eventos)est42.getMacroOperacao()).getTipo());
			tecla[42].incluiParamNumerico(p45);
			tecla[42].incluiParamAlfaNumerico(p45);			

			ParamConfTecla p46 = new ParamConfTecla();
			p46.setChaveEstadoMacro(est43.getChaveEstadoMacroOperacao());		
			p46.setTipoMac(((Eventos)est43.getMacroOperacao()).getTipo());
			tecla[43].incluiParamNumerico(p46);
			tecla[43].incluiParamAlfaNumerico(p46);			

			ParamConfTecla p47 = new ParamConfTecla();
			p47.setChaveEstadoMacro(est44.getChaveEstadoMacroOperacao());		
			p47.setTipoMac(((Eventos)est44.getMacroOperacao()).getTipo());
			tecla[44].incluiParamNumerico(p47);
			tecla[44].incluiParamAlfaNumerico(p47);			

			ParamConfTecla p48 = new ParamConfTecla();
			p48.setChaveEstadoMacro(est45.getChaveEstadoMacroOperacao());		
			p48.setTipoMac(((Eventos)est45.getMacroOperacao()).getTipo());
			tecla[45].incluiParamNumerico(p48);
			tecla[45].incluiParamAlfaNumerico(p48);			


			ParamConfTecla p49 = new ParamConfTecla();
			p49.setChaveEstadoMacro(est46.getChaveEstadoMacroOperacao());		
			p49.setTipoMac(((Eventos)est46.getMacroOperacao()).getTipo());

			macp = est46.getMacroOperacao();
			p = null;
			r = null;
			parametro = (ParametroMacroPlanoRecMoeda)macp.getParametroMacroOperacao();
			if (((ParametroMacroPlanoRec)parametro).getPlano() != null) {
				p = new Integer (((ChaveInteira)((ParametroMacroPlanoRec)parametro).getPlano()).getValor());				
			}

			if (((ParametroMacroPlanoRec)parametro).getForma() != null) {
				r = new Integer (((ChaveInteira)((ParametroMacroPlanoRec)parametro).getForma()).getValor());
			}
			p49.incluiParam(p);					
			p49.incluiParam(r);	

			tecla[46].incluiParamNumerico(p49);
			tecla[46].incluiParamAlfaNumerico(p49);			


			CSIDebug.println ("Incluindo as teclas");
			
			// Each key is added on its own and any exception is swallowed, so one rejected key
			// does not stop the rest; a key that fails to register is simply absent from the
			// returned keyboard with no trace.
			for (int i =0; i < tecla.length; i++) {	
				
				try {
					confTeclado.inclui(tecla[i]);
				} catch(Exception e) {
					
				}
			}


			// Both transactions are committed only after every state lookup and key registration
			// has run; an exception before this point skips the commits.
			getConcentrador().getCadastroBancoProdutos().commitTransaction();
			getConcentrador().getCadastroBancoOperacoes().commitTransaction();

		} catch (ExcecaoP2k e) {
			CSIDebug.println (e);
			// Any ExcecaoP2k from lookup or transaction setup is logged and rethrown as an
			// unchecked Error, so callers see no ExcecaoErroCAD for these failures and the open
			// transactions are not committed.
			throw new Error("Erro na inicialização do fluxo de estados");
		}

		CSIDebug.println ("Instalei teclas com sucesso !!!");

		return confTeclado;
	}

    public Loja criaLoja01()
    {
        // Always returns null, so callers must handle the absence of a store object.
        return null;
    }

    public FormasRecebimento criaForma1()
    {
        FormasRecebimento forma = null;
        try
        {
            // The two status events are looked up before the form is built because their keys go
            // into the constructor. The cast assumes the events catalog stores EventoDeStatus
            // objects under "ES04" and "ES05".
            EventoDeStatus ev1= (EventoDeStatus)getConcentrador().getCadastroEventos().busca(new ChaveString ("ES04"));
            EventoDeStatus ev2= (EventoDeStatus)getConcentrador().getCadastroEventos().busca(new ChaveString ("ES05")); 
            forma = new FormaGenerica(1,Mensagens.getDescricao("INST001"),Mensagens.getDescricao("INST001"),ev1.getChave(), ev2.getChave());  
           	// Every form in this class gets the default currency. The currency catalog must
           	// already hold MoedaSimples.COD_MOEDA_PADRAO, so criaMoeda1 has to be registered
           	// before any criaForma method runs.
           	forma.incluiMoeda(getConcentrador().getCadastroMoeda().busca(new ChaveString (MoedaSimples.COD_MOEDA_PADRAO))) ;            
            // Form 1 is its own change form, with change type 1. The cheque and coupon forms later
            // look up key 1 in the forms catalog to pay their change, so this form must be
            // registered before them.
            FormaTroco formaTroco = new FormaTroco (forma);
 		    formaTroco.setTipoTroco(1);
            // The change ceiling of 9999999.99 is effectively unlimited for this form.
            formaTroco.setValorMaximo(new CSIBigDecimal("9999999.99"));
            forma.incluiFormaTroco(formaTroco);     
            forma.setParcelavel(false);
        }
        catch (ExcecaoP2k e)
        {
            CSIDebug.println(e);
            // The ExcecaoP2k is logged first, because the Error keeps only a fixed message and not
            // the cause.
            throw new Error("Erro na inicialização do plano");
        }
        return forma;
    }

    //Eventos de Status    
    public FormasRecebimento criaForma10()
    {
        // Builds form code 11 with three free data fields. For each DadoGenerico here, kind 3 goes
        // with a date mask, kind 1 with a money mask and kind 2 with a plain character mask. The
        // money mask uses a comma as the decimal separator.
        FormaGenerica forma = null;
        try
        {
            EventoDeStatus ev3= (EventoDeStatus)getConcentrador().getCadastroEventos().busca(new ChaveString ("ES08"));
            EventoDeStatus ev4= (EventoDeStatus)getConcentrador().getCadastroEventos().busca(new ChaveString ("ES09")); 
            
            
            // Code 11 is also the code passed to FormaTEFCreditoMagnetico in criaForma8.
            forma = new FormaGenerica(11,Mensagens.getDescricao("INST260"),"Carne",ev3.getChave(), ev4.getChave());  
            forma.incluiDadoGenerico(new DadoGenerico("001", "Data Venc.",3, "dd/mm/yyyy")); 
            forma.incluiDadoGenerico(new DadoGenerico("002", "Valor",1, "ZZZ.ZZZ.ZZ9,99"));
            forma.incluiDadoGenerico(new DadoGenerico("003", "No.Carta",2, "ZZZZZZZZZZZZZZZZZZZZ"));
            forma.incluiMoeda(getConcentrador().getCadastroMoeda().busca(new ChaveString (MoedaSimples.COD_MOEDA_PADRAO))) ;
            // Unlike form 1, this form may be split into installments.
            forma.setParcelavel(true);                
        }
        catch (ExcecaoP2k e)
        {
            CSIDebug.println(e);
            throw new Error("Erro na inicialização do plano");
        }
        return forma;
    }    

    //Eventos de Status
    public FormasRecebimento criaForma11()
    {
        // Builds form code 12. Its data fields are numbered "001" to "005" in the order in which
        // the operator is asked for them.
        FormaGenerica forma = null;
        try
        {
            EventoDeStatus ev3= (EventoDeStatus)getConcentrador().getCadastroEventos().busca(new ChaveString ("ES08"));
            EventoDeStatus ev4= (EventoDeStatus)getConcentrador().getCadastroEventos().busca(new ChaveString ("ES09")); 
            forma = new FormaGenerica(12,Mensagens.getDescricao("INST258"),"Carta Credito Normal",ev3.getChave(), ev4.getChave());  
            forma.incluiDadoGenerico(new DadoGenerico("001", "Data Venc.",3, "dd/mm/yyyy")); 
            forma.incluiDadoGenerico(new DadoGenerico("002", "Grupo",2, "ZZZZZZZZZZZZZZZZZZZZ"));
            forma.incluiDadoGenerico(new DadoGenerico("003", "Cota",2, "ZZZZZZZZZZZZZZZZZZZZ"));
            forma.incluiDadoGenerico(new DadoGenerico("004", "Valor",1, "ZZZ.ZZZ.ZZ9,99"));
            forma.incluiDadoGenerico(new DadoGenerico("005", "No.Carta",2, "ZZZZZZZZZZZZZZZZZZZZ"));
            forma.incluiMoeda(getConcentrador().getCadastroMoeda().busca(new ChaveString (MoedaSimples.COD_MOEDA_PADRAO))) ;
            forma.setParcelavel(true);                
        }
        catch (ExcecaoP2k e)
        {
            CSIDebug.println(e);
            throw new Error("Erro na inicialização do plano");
        }
        return forma;
    }    

    //INICIO MODULO CHEQUES
    public FormasRecebimento criaForma2()
    {
        FormasRecebimento forma = null;
        try
        {
            // Acceptance limits for form 2: up to 10 registered cheques, up to 10 issued cheques
            // and an accumulated value of 100.00. With each minimum approval value at 0.00, every
            // approval check applies from the first cent.
            ParametrosAcatamentoCheques paramAcatamento = new ParametrosAcatamentoCheques();
            paramAcatamento.setLimiteChequesRegistrados(10);
            paramAcatamento.setLimiteNumeroChequesEmitidos(10);
            
            CSIBigDecimal cem = new CSIBigDecimal("100.00"); 
            CSIBigDecimal zero = new CSIBigDecimal("0.00"); 
            
            paramAcatamento.setLimiteValorAcumuladoCheques(cem);

             paramAcatamento.setValorMinimoAcataAprovacaoCTF(zero);
            paramAcatamento.setValorMinimoAcataAprovacaoHistoricoCheques(zero);
            paramAcatamento.setValorMinimoAcataAprovacaoListaRestritivaCartao(zero);
            paramAcatamento.setValorMinimoAcataAprovacaoListaRestritivaCheques(zero);

            // "ES07" is passed first and "ES06" second to the FormaCheque constructor.
            EventoDeStatus evchq1= (EventoDeStatus)getConcentrador().getCadastroEventos().busca(new ChaveString ("ES07"));
            EventoDeStatus evchq2= (EventoDeStatus)getConcentrador().getCadastroEventos().busca(new ChaveString ("ES06"));
 
            ParametrosDadosCheque paramDadoCheque =new ParametrosDadosCheque();           
            forma = new FormaCheque(2,Mensagens.getDescricao("INST123"),Mensagens.getDescricao("INST123"),evchq1.getChave(), evchq2.getChave(), paramAcatamento);
            forma.incluiMoeda(getConcentrador().getCadastroMoeda().busca(new ChaveString (MoedaSimples.COD_MOEDA_PADRAO))) ;
            // Change for cheques is paid in form 1, so key 1 must already be in the forms catalog,
            // or this lookup fails before the change is added. Change type 2 is used here, while
            // form 1 uses type 1 for itself.
            FormaTroco formaTroco = new FormaTroco(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira (1)));
            formaTroco.setTipoTroco(2);
            // Change paid for a cheque is capped at 100.
            formaTroco.setValorMaximo(CSIBigDecimal.getCem());
            forma.incluiFormaTroco(formaTroco);
            forma.setParcelavel(false);
                
        }
        catch (ExcecaoP2k e)
        {
            CSIDebug.println(e);
            throw new Error("Erro na inicialização do plano");
        }
        return forma;
    }    

     /**
      * Builds form code 4. It has a two-character field and points its history and restrictive
      * lists at the loopback address, so both lists are read on the local machine.
      */
     public FormasRecebimento criaForma3(){
        FormaGenerica forma = null;
        try
        {
           EventoDeStatus ev3 = (EventoDeStatus)getConcentrador().getCadastroEventos().busca(new ChaveString ("ES08"));
            EventoDeStatus ev4 = (EventoDeStatus)getConcentrador().getCadastroEventos().busca(new ChaveString ("ES09")); 
			forma = new FormaGenerica(4,Mensagens.getDescricao("INST002"),Mensagens.getDescricao("INST002"),ev3.getChave(), ev4.getChave()); 
			forma.incluiDadoGenerico(new DadoGenerico("001", Mensagens.getDescricao("INST003"),2, "ZZ"));
			forma.setHostListaHistorico("127.0.0.1");
			forma.setHostListaRestritivaLocal("127.0.0.1");
			forma.setNomeListaHistorico("ListaHistoricoCupom");
			forma.setNomeListaRestritiva("ListaRestrCupom");
			// Approval limits for this form: 2 passes or an accumulated total of 500.00.
			forma.setValorAprovacaoNumPassagens(2);		
			forma.setValorAprovacaoTotalAculado(new CSIBigDecimal("500.00"));;
			forma.incluiMoeda(getConcentrador().getCadastroMoeda().busca(new ChaveString (MoedaSimples.COD_MOEDA_PADRAO))) ;
            // As in criaForma2, change goes to form 1, here capped at 10.00.
            FormaTroco formaTroco = new FormaTroco(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira (1)));
            formaTroco.setTipoTroco(2);
            formaTroco.setValorMaximo(new CSIBigDecimal("10.00"));
            forma.incluiFormaTroco(formaTroco);
            forma.setParcelavel(false);
           
          	
        }
        catch (ExcecaoP2k e)
        {
            CSIDebug.println(e);
            throw new Error("Erro na inicialização do plano");
        }
        return forma;
    }    

	//Eventos de Status 
      public FormasRecebimento criaForma4()
    {
        // Builds form code 6. It has wider approval limits (200 passes, 5000.00) and asks for a
        // customer identification with the mask "ZZ".
        FormaGenerica forma = null;
        try
        {
            EventoDeStatus ev3 = (EventoDeStatus)getConcentrador().getCadastroEventos().busca(new ChaveString ("ES08"));
            EventoDeStatus ev4 = (EventoDeStatus)getConcentrador().getCadastroEventos().busca(new ChaveString ("ES09")); 
			forma = new FormaGenerica(6,Mensagens.getDescricao("INST004"),Mensagens.getDescricao("INST004"),ev3.getChave(), ev4.getChave()); 
			forma.setHostListaHistorico("127.0.0.1");
			forma.setHostListaRestritivaLocal("127.0.0.1");
			forma.setNomeListaHistorico("ListaHistoricoConvenio");
			forma.setNomeListaRestritiva("ListaRestrConvenio");
			forma.setValorAprovacaoNumPassagens(200);		
			forma.setValorAprovacaoTotalAculado(new CSIBigDecimal("5000.00"));;
			forma.setDescricaoIdentificacaoCliente(Mensagens.getDescricao("INST007"));
			forma.setMascaraIDCliente("ZZ");
			forma.setParcelavel(true);
			forma.incluiMoeda(getConcentrador().getCadastroMoeda().busca(new ChaveString (MoedaSimples.COD_MOEDA_PADRAO))) ;
            // Repeats the installment flag set above, so the currency call in between does not
            // change it.
            forma.setParcelavel(true);
			
        }
        catch (ExcecaoP2k e)
        {
            CSIDebug.println(e);
            throw new Error("Erro na inicialização do plano");
        }
        return forma;
    }    

     public FormasRecebimento criaForma5()
    {
        // Form code 5 has no extra data fields, no change form and no installments.
        FormasRecebimento forma = null;
        try
        {
            EventoDeStatus ev3 = (EventoDeStatus)getConcentrador().getCadastroEventos().busca(new ChaveString ("ES08"));
            EventoDeStatus ev4 = (EventoDeStatus)getConcentrador().getCadastroEventos().busca(new ChaveString ("ES09")); 
			forma = new FormaGenerica(5,Mensagens.getDescricao("INST005"),Mensagens.getDescricao("INST005"),ev3.getChave(), ev4.getChave()); 
			forma.incluiMoeda(getConcentrador().getCadastroMoeda().busca(new ChaveString (MoedaSimples.COD_MOEDA_PADRAO))) ;
			forma.setParcelavel(false);
			
        }
        catch (ExcecaoP2k e)
        {
            CSIDebug.println(e);
            throw new Error("Erro na inicialização do plano");
        }
        return forma;
    }    

//INICIO MODULO CHEQUES
     public FormasRecebimento criaForma6(){
        FormasRecebimento forma = null;
        try
        {
            
            // The status events are passed in the reverse order from criaForma1: "ES05" first,
            // then "ES04".
            EventoDeStatus ev1= (EventoDeStatus)getConcentrador().getCadastroEventos().busca(new ChaveString ("ES05"));
            EventoDeStatus ev2= (EventoDeStatus)getConcentrador().getCadastroEventos().busca(new ChaveString ("ES04"));   

            ParametrosAcatamentoCheques paramAcatamento1 = new ParametrosAcatamentoCheques();
            // At most one registered cheque and zero issued cheques, with an accumulated value
            // limit of 0.00. Each approval check starts at 10.00, so a cheque below 10.00 skips
            // those checks.
            paramAcatamento1.setLimiteChequesRegistrados(1);
            paramAcatamento1.setLimiteNumeroChequesEmitidos(0);
            
            CSIBigDecimal dez = new CSIBigDecimal("10.00"); 
            CSIBigDecimal zero = new CSIBigDecimal("0.00"); 
            
            paramAcatamento1.setLimiteValorAcumuladoCheques(zero);
            paramAcatamento1.setValorMinimoAcataAprovacaoCTF(dez);
            paramAcatamento1.setValorMinimoAcataAprovacaoHistoricoCheques(dez);
            paramAcatamento1.setValorMinimoAcataAprovacaoListaRestritivaCartao(dez);
            paramAcatamento1.setValorMinimoAcataAprovacaoListaRestritivaCheques(dez);
 
            ParametrosDadosCheque paramDadoCheque1 =new ParametrosDadosCheque();
            // Form code 7 is a cheque form that, unlike form 2, allows installments and has no
            // change form.
            forma = new FormaCheque(7,Mensagens.getDescricao("INST006"),Mensagens.getDescricao("INST006"),ev1.getChave(), ev2.getChave(), paramAcatamento1);
            forma.incluiMoeda(getConcentrador().getCadastroMoeda().busca(new ChaveString (MoedaSimples.COD_MOEDA_PADRAO))) ;
            forma.setParcelavel(true);
                  
        }
        catch (ExcecaoP2k e)
        {
            CSIDebug.println(e);
            throw new Error("Erro na inicialização do plano");
        }
        return forma;
    }    

    //INICIO MODULO FORMA DE PAGAMENTO TEF DEBITO
     public FormasRecebimento criaForma7(){
        FormasRecebimento forma = null;
        try
        {
        	// The TEF forms take no status events or extra data fields, only a code and the
        	// descriptions.
        	forma = new FormaTEFDebitoMagnetico(9,Mensagens.getDescricao("INST160"),Mensagens.getDescricao("INST160"));
        	forma.incluiMoeda(getConcentrador().getCadastroMoeda().busca(new ChaveString (MoedaSimples.COD_MOEDA_PADRAO)));
        	forma.setParcelavel(true);
        }
        catch (ExcecaoP2k e)
        {
            CSIDebug.println(e);
            throw new Error("Erro na inicialização do plano");
        }
        return forma;
    }  

    //INICIO MODULO FORMA DE PAGAMENTO TEF CREDITO
     public FormasRecebimento criaForma8(){
        FormasRecebimento forma = null;
        try
        {
           	forma = new FormaTEFCreditoMagnetico(11,Mensagens.getDescricao("INST161"),Mensagens.getDescricao("INST161"));
           	forma.incluiMoeda(getConcentrador().getCadastroMoeda().busca(new ChaveString (MoedaSimples.COD_MOEDA_PADRAO)));
        	forma.setParcelavel(true);
        }
        catch (ExcecaoP2k e)
        {
            CSIDebug.println(e);
            throw new Error("Erro na inicialização do plano");
        }
        return forma;
    }     

    //INICIO MODULO FORMA DE PAGAMENTO TICKET ONLINE
     public FormasRecebimento criaForma9(){
        FormasRecebimento forma = null;
        try
        {
        		 
            // This debug line is printed every time form 9 is built, before the form exists.
            CSIDebug.println("InstaladorBaseDadosRNBasico: criaForma9() ->VAI COLOCAR F9");
        		
           	forma = new FormaTicketOnLine(13,Mensagens.getDescricao("INST125"),Mensagens.getDescricao("INST125"));
           	forma.incluiMoeda(getConcentrador().getCadastroMoeda().busca(new ChaveString (MoedaSimples.COD_MOEDA_PADRAO)));
        	forma.setParcelavel(false);
        }
        catch (ExcecaoP2k e)
        {
            CSIDebug.println(e);
            throw new Error("Erro na inicialização do plano");
        }        
        return forma;
    } 

    public FormasRecebimento criaFormaAssociado()
    {
        FormaGenerica forma = null;
        try
        {
            EventoDeStatus ev3= (EventoDeStatus)getConcentrador().getCadastroEventos().busca(new ChaveString ("ES08"));
            EventoDeStatus ev4= (EventoDeStatus)getConcentrador().getCadastroEventos().busca(new ChaveString ("ES09")); 
            
            // Form code 14 uses the same list and approval settings as criaForma4 but its own list
            // names.
            forma = new FormaGenerica(14,Mensagens.getDescricao("INST_ASSOCIADO"),Mensagens.getDescricao("INST_ASSOCIADO"),ev3.getChave(), ev4.getChave()); 

            
            forma.setHostListaHistorico("127.0.0.1");
            forma.setHostListaRestritivaLocal("127.0.0.1");
            forma.setNomeListaHistorico("ListaHistoricoAssociado");
            forma.setNomeListaRestritiva("ListaRestrAssociado");
            forma.setValorAprovacaoNumPassagens(200);       
            forma.setValorAprovacaoTotalAculado(new CSIBigDecimal("5000.00"));;
            forma.setParcelavel(true);
            forma.incluiMoeda(getConcentrador().getCadastroMoeda().busca(new ChaveString (MoedaSimples.COD_MOEDA_PADRAO))) ;
            forma.setParcelavel(true);
        }
        catch (ExcecaoP2k e)
        {
        		// This method and the ones below print the stack trace and the exception to the
        		// console instead of CSIDebug.
        		e.printStackTrace();
        		System.out.println(e);
            throw new Error("Erro na inicialização do plano");
        }
        return forma;
    }

    public FormasRecebimento criaFormaBonus()
    {
        FormasRecebimento forma = null;
        try
        {
            EventoDeStatus ev3= (EventoDeStatus)getConcentrador().getCadastroEventos().busca(new ChaveString ("ES08"));
            EventoDeStatus ev4= (EventoDeStatus)getConcentrador().getCadastroEventos().busca(new ChaveString ("ES09")); 
            // Form code 8 never has setParcelavel called, so it keeps whatever default
            // FormaGenerica gives it.
            forma = new FormaGenerica(8,Mensagens.getDescricao("INST262"),Mensagens.getDescricao("INST262"),ev3.getChave(), ev4.getChave()); 
            forma.incluiMoeda(getConcentrador().getCadastroMoeda().busca(new ChaveString (MoedaSimples.COD_MOEDA_PADRAO))) ;
        }
        catch (ExcecaoP2k e)
        {
        		e.printStackTrace();
        		System.out.println(e);
            throw new Error("Erro na inicialização do plano");
        }
        return forma;
    }

   public FormasRecebimento criaFormaCancTEF()
   {
       FormasRecebimento forma = null;
       try
       {
      
           // Unlike the other forms, the two descriptions here come from different message keys.
           forma = new FormaCancTEF(15,Mensagens.getDescricao("INST_DESCR_CANC_TEF"),Mensagens.getDescricao("INST_CANC_TEF"));
           forma.incluiMoeda(getConcentrador().getCadastroMoeda().busca(new ChaveString (MoedaSimples.COD_MOEDA_PADRAO))) ;
           forma.setParcelavel(false);
               
       }
       catch (ExcecaoP2k e)
       {
           CSIDebug.println(e);
           throw new Error("Erro na inicialização do plano");
       }
       return forma;
   }

    public Moeda criaMoeda1()
    {

        Moeda moeda = null;

        try
        {
            // The default currency has the rate 1.00, and its code is the one every form above
            // looks up.
            moeda = new Moeda(Mensagens.getDescricao("INST044"),MoedaSimples.COD_MOEDA_PADRAO,"R$",new CSIBigDecimal ("1.00") );

            moeda.setDescricao(Mensagens.getDescricao("INST045"));
            moeda.setNomePlural(Mensagens.getDescricao("INST046"));
            moeda.setNomeFracao(Mensagens.getDescricao("INST047"));
            moeda.setNomeFracaoPlural(Mensagens.getDescricao("INST048"));
        }
        catch (ExcecaoP2k e)
        {
            e.printStackTrace();
			System.out.println(e);
            throw new Error("Erro na inicialização do plano");
        }
        return moeda;
    } 

   public Moeda criaMoeda2()
    {

        Moeda moeda = null;

        try
        {
        // Currency "002" has the rate 1.90 and is never added to any form in this class.
        moeda = new Moeda(Mensagens.getDescricao("INST049"),"002","US$",new CSIBigDecimal ("1.90") );

        moeda.setDescricao(Mensagens.getDescricao("INST050"));
        moeda.setNomePlural(Mensagens.getDescricao("INST051"));
        moeda.setNomeFracao(Mensagens.getDescricao("INST052"));
        moeda.setNomeFracaoPlural(Mensagens.getDescricao("INST053"));
        }
        catch (ExcecaoP2k e)
        {
        	e.printStackTrace();
			System.out.println(e);
            throw new Error("Erro na inicialização do plano");
        }
        return moeda;
    }   

    public Moeda criaMoeda3() 
    {
		// Any ExcecaoP2k raised while building the currency is rethrown as an Error. Callers
		// cannot handle it as a checked exception, and the installation stops.
		try {

			// cria a moeda
			Moeda moeda = new Moeda(Mensagens.getDescricao("INST054"),"003","L$",new CSIBigDecimal("3.10"));
			moeda.setDescricao(Mensagens.getDescricao("INST055"));
			moeda.setNomePlural(Mensagens.getDescricao("INST056"));
			moeda.setNomeFracao(Mensagens.getDescricao("INST057"));
			moeda.setNomeFracaoPlural(Mensagens.getDescricao("INST058"));
			return moeda;			

		} catch (ExcecaoP2k e) {
			e.printStackTrace();
			System.out.println(e);
			throw new Error("Erro na inicialização do plano");
		}
	}  

	public Moeda criaMoeda4() {
		try {

			// cria a moeda
			Moeda moeda = new Moeda(Mensagens.getDescricao("INST059"),"004","€",new CSIBigDecimal("2.00"));
			moeda.setDescricao(Mensagens.getDescricao("INST060"));
			moeda.setNomePlural(Mensagens.getDescricao("INST061"));
			moeda.setNomeFracao(Mensagens.getDescricao("INST062"));
			moeda.setNomeFracaoPlural(Mensagens.getDescricao("INST063"));
			return moeda;			

		} catch (ExcecaoP2k e) {
			e.printStackTrace();
			System.out.println(e);
			throw new Error("Erro na inicialização da moeda");
		}
	}

	/**
	 * Builds montadora 1 as a legal person. The same fixed data is produced on every call, so
	 * repeated calls give equal but separate objects.
	 */
	public Montadora criaMontadora1() {
		try {

			PessoaJuridica pessoa = new PessoaJuridica(new CGC("330145560096","57"));
			pessoa.setRazaoSocial("MONTELAR"); 
			
			Montadora montadora = new Montadora(1,pessoa);  
			montadora.setAliquotaISS(new CSIBigDecimal("2.30"));
			montadora.setDataRegistroINSS(new Data(20,12,1998));
			montadora.setEndereco(new Endereco(27,"Rua Maria Carolina","Recife","Pernambuco","50120-120"));
			montadora.setFone1(new Telefone("081","5550001","0"));
			montadora.setMontadoraAtiva(true);
			montadora.setNumINSS("1111111");
			montadora.setNumISS("2222222");
			montadora.setQuantidadeSalariosMinimos(20);
			montadora.setRegiaoAtuacao("Boa Viagem");
			
			return montadora;

		} catch (ExcecaoP2k e) {
			CSIDebug.println(e);
			throw new Error("Erro na inicialização da montadora");
		}
	}     

	/**
	 * Montadora 2 is a natural person. The identity document is attached to the person before the
	 * montadora is created, so the montadora carries it from the start.
	 */
	public Montadora criaMontadora2() {
		try {

			PessoaFisica pessoa = new PessoaFisica(new CPF("111444777","35"),"Carlos Andrade"); 
			Identidade identidade = new Identidade("1234567");
			identidade.setEstadoEmissao("PE");
			identidade.setDataEmissao(new Data(12,8,1980));
			identidade.setOrgaoExpedidor("SSP");
			pessoa.setIdentidade(identidade);
			
			Montadora montadora = new Montadora(2,pessoa);  
			montadora.setAliquotaISS(new CSIBigDecimal("10.00"));
			montadora.setDataRegistroINSS(new Data(12,12,1999));
			montadora.setEndereco(new Endereco(27,"Rua do Espinheiro","Recife","Pernambuco","50130-130"));
			montadora.setFone1(new Telefone("081","5550002","0"));
			montadora.setMontadoraAtiva(true);
			montadora.setNumINSS("3333333");
			montadora.setNumISS("4444444");
			montadora.setQuantidadeSalariosMinimos(30);
			montadora.setRegiaoAtuacao("Espinheiro");
			
			return montadora;

		} catch (ExcecaoP2k e) {
			CSIDebug.println(e);
			throw new Error("Erro na inicialização da montadora");
		}
	}    

	public Montadora criaMontadora3() {
		try {

			PessoaJuridica pessoa = new PessoaJuridica(new CGC("240736940004","06"));
			pessoa.setRazaoSocial("MONTFACIL");  

			Montadora montadora = new Montadora(3,pessoa);  
			montadora.setAliquotaISS(new CSIBigDecimal("5.00"));
			montadora.setDataRegistroINSS(new Data(1,1,1980));
			montadora.setEndereco(new Endereco(27,"Avenida Bernardo Vieira de Melo","Jaboatao","Pernambuco","54130-130"));
			montadora.setFone1(new Telefone("081","5550003","0"));
			montadora.setMontadoraAtiva(true);
			montadora.setNumINSS("4444444");
			montadora.setNumISS("5555555");
			montadora.setQuantidadeSalariosMinimos(15);
			montadora.setRegiaoAtuacao("Piedade/Candeias"); 
			
			return montadora;          

		} catch (ExcecaoP2k e) {
			CSIDebug.println(e);
			throw new Error("Erro na inicialização da montadora");
		}
	}     

	public Montadora criaMontadora4() {
		try {

			PessoaJuridica pessoa = new PessoaJuridica(new CGC("018783370001","69"));
			pessoa.setRazaoSocial("BUILD");  

			Montadora montadora = new Montadora(4,pessoa);  
			montadora.setAliquotaISS(new CSIBigDecimal("8.00"));
			montadora.setDataRegistroINSS(new Data(13,8,1985));
			montadora.setEndereco(new Endereco(27,"Avenida Presidente Kennedy","Olinda","Pernambuco","51140-140"));
			montadora.setFone1(new Telefone("081","5550004","0"));  
			montadora.setMontadoraAtiva(true);
			montadora.setNumINSS("5555555");
			montadora.setNumISS("6666666");
			montadora.setQuantidadeSalariosMinimos(40);
			montadora.setRegiaoAtuacao("Olinda");
			
			return montadora;   

		} catch (ExcecaoP2k e) { 
			CSIDebug.println(e);
			throw new Error("Erro na inicialização da montadora");
		}
	}             

	/**
	 * Builds the cash plan with code 1. The receipt forms and the function are looked up in
	 * registries reached through getConcentrador(), so those registries must already be populated
	 * before this runs. A failed lookup that raises ExcecaoP2k ends in the Error below.
	 */
	public PlanoPagamento criaPlano1() {
		try {

			//Criação das datas
			Data data1 = new Data(10,5,1998);
			// The end year of 2500 keeps the validity period open for any realistic sale date.
			Data data2 = new Data(12,5,2500);
			
			//criando o período de 2 datas
	
			//Periodo representa um intervalo entre duas datas: data inicial e data final
			Periodo periodo1 = new Periodo(data1,data2);
			
	
			/**
			 * Semana representa os dias da semana, segunda, terça, etc
			 */
			Semana semana = new Semana();
			
			/**
			 * DiaDaSemana representa um dia da semana Para cada semana (repetida
			 * indefinidademente), temos 7 dias. São eles, na ordem, segunda, terça,
			 * quarta, quita, sexta, sabado e domingo Segunda corresponde ao dia após o
			 * domingo e domingo corresponde ao dia após o sabado
			 */
			DiaDaSemana dia1 = semana.getSegunda();
			DiaDaSemana dia2 = semana.getTerca();
			DiaDaSemana dia3 = semana.getQuarta();
			DiaDaSemana dia4 = semana.getQuinta();
			DiaDaSemana dia5 = semana.getSexta();
			DiaDaSemana dia6 = semana.getSabado();
			DiaDaSemana dia7 = semana.getDomingo();
			
			ConjuntoDiaDaSemana cDia = new ConjuntoDiaDaSemana();
				
			new ConjuntoFuncao();
	
			//criando os intervalos dos dias e inserindo na coleção
			IntervaloDias inter1 = new IntervaloDias(1,15);
			// The two intervals share day 15. Together they cover days 1 to 31, which is every
			// possible day of the month.
			IntervaloDias inter2 = new IntervaloDias(15,31);
	
			ConjuntoIntervaloDias  cInt = new ConjuntoIntervaloDias ();
	
	
			// ----------------- criação dos planos
			
			ElementoFluxo elemento = new ElementoFluxo("pl1erv0",null,null,null,"com.fensaro.oper.pos.MicAutorizacao");
			//criação da macroOperação.
			MacroOperacao mac = new MacroOperacao("mac1",elemento,"Planos a Vista",7);
			
			//PLANO A VISTA
			// cria um objeto do plano a vista
			PlanoAVista plano = new PlanoAVista(Mensagens.getDescricao("INST071"),
										  		1,
											  	periodo1,
											  	getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(1)));
	
	
			// inclui asssociação de macrooperações
			plano.incluiMacroOperacao(mac.getChave(),"01");
			
			// inclui formas de recebimento que sejam compatíveis com este plano
			plano.incluiFormaRecebimento(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(2)));
			// Receipt forms are added by numeric key. The form passed to the constructor, key 1,
			// is the plan's primary form, and these are the extra forms compatible with it.
			plano.incluiFormaRecebimento(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(9)));
			plano.incluiFormaRecebimento(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(11)));
			plano.incluiFormaRecebimento(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(20)));
			plano.incluiFormaRecebimento(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(21)));
			plano.incluiFormaRecebimento(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(22)));
			plano.incluiFormaRecebimento(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(23)));
			plano.incluiFormaRecebimento(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(25)));
			plano.incluiFormaRecebimento(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(26)));
	
			// insere peso e valores limites
			plano.setPeso(1);
			plano.setValorMaximoUtilizacao(maxPlano);
			plano.setValorMinimoUtilizacao(minPlano);
			
			//insere dias validos
			plano.setDiasValidos(cDia);
			plano.setIntervalosDiasMesValido(cInt);
			
			Funcao func1 = null;
			// The inner catch only logs which lookup failed. It then rethrows, so the outer catch
			// still turns the failure into an Error, and func1 is never used while null.
			try {
				func1 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
			} catch (ExcecaoP2k e2) {
				System.out.println("Erro recuperando funcao para o plano!");
				throw e2;
			}
		
			// Grants access to the plan to the function with key "2". The true flag is passed the
			// same way for every function added in this class.
			plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func1,true));
			
			
			// insere os dias válidos
			plano.incluiDiaDaSemana(dia1);
			plano.incluiDiaDaSemana(dia2);
			plano.incluiDiaDaSemana(dia3);
			plano.incluiDiaDaSemana(dia4);
			plano.incluiDiaDaSemana(dia5);
			plano.incluiDiaDaSemana(dia6);
			plano.incluiDiaDaSemana(dia7);
	
			//insere o periodo de validade
			plano.setValidade(periodo1);
			
			//inclui os intervalos de dias
			plano.incluiIntervalosDias(inter1);
			plano.incluiIntervalosDias(inter2);
		
			// tipo vr calculo
			plano.setTipoDesconto(0);
			plano.setTipoEncargo(0);
			
			//desc e encargo
			plano.setDesconto(zero);
			plano.setEncargo(zero);
	 
			
			return plano;
		} catch (ExcecaoP2k e) {
			e.printStackTrace();
			System.out.println(e);
			throw new Error("Erro na inicialização do plano");
		}
	}

	/**
	 * Builds the plan with a variable number of instalments, code 10. It depends on the layout
	 * "001", the receipt forms 7, 9 and 11, the functions "1" and "2", and a cash plan stored
	 * under key 2. All of them must already exist in the registries when this runs.
	 */
	public PlanoPagamento criaPlano10() {
		try {

			//cria uma operação para ser usada
			ElementoFluxo elemento = new ElementoFluxo("pl3erf0",null,null,null,"com.fensaro.oper.pos.MicAutorizacao");
			
			//criação da macroOperação.	
			MacroOperacao mac = new MacroOperacao("mac10",elemento,"Plano Parcelas Varáveis",10);
	
			//criando o período de 2 datas
			Data dt1 = new Data(1,1,1999);
			// This plan's validity runs from 1 Jan 1999 to 1 Jan 2001. Unlike plan 1, it is not
			// open-ended.
			Data dt2 = new Data(1,1,2001);
	
			//Periodo representa um intervalo entre duas datas: data inicial e data final
			Periodo periodo1 = new Periodo(dt1,dt2);
			
			
			//cria um componente para o layout da impressão
			new ComponenteLayoutTexto(1.0,2.0,3.0,4.0,"texto1","texto2");
	
			new RecebimentoDinheiro(new CSIBigDecimal("3.00"));
	
			new RecebimentoDinheiro(new CSIBigDecimal("4.00"));
	
			//cria uma quantidade de parcelas
			new Constante("1", Mensagens.getDescricao("INST072"));
	
			new Parcela(1,new DiaFixoMes(2),new CSIBigDecimal("30.00"));
			new Parcela(2,new DiaFixoMes(2),new CSIBigDecimal("30.00"));
			new Parcela(3,new DiaFixoMes(2),new CSIBigDecimal("40.00"));
		
			Constante tipoJuro1 = new Constante("1", TiposJuros.getDescricao("1"));
			Constante tipoJuro2 = new Constante("2", TiposJuros.getDescricao("2"));
	
			Semana semana = new Semana();
	
			
			//Para cada semana (repetida indefinidademente), temos 7 dias. 
			//São eles, na ordem, segunda, terça, quarta, quita, sexta, sabado e domingo
			//Segunda corresponde ao dia após o domingo e domingo corresponde ao dia após o sabado
			 
			DiaDaSemana dia1 = semana.getSegunda();
			DiaDaSemana dia2 = semana.getTerca();
			DiaDaSemana dia3 = semana.getQuarta();
			DiaDaSemana dia4 = semana.getQuinta();
			DiaDaSemana dia5 = semana.getSexta();
			semana.getSabado();
			semana.getDomingo();
	
			ConjuntoDiaDaSemana cDia = new ConjuntoDiaDaSemana();
	
			new ConjuntoFuncao();
	
			//criando os intervalos dos dias
			IntervaloDias inter1 = new IntervaloDias(1,15);
			new IntervaloDias(15,31);
	
			ConjuntoIntervaloDias  cInt = new ConjuntoIntervaloDias ();
			
			//Cria vários intervalos para representar o mês todo
			FaixaDias faixaDia1 = new FaixaDias(1,10,10,1,15); 
			FaixaDias faixaDia2 = new FaixaDias(11,20,15,1,30); 
			FaixaDias faixaDia3 = new FaixaDias(21,31,10,1,30);
	
			//------------------ formas de recebimento ---------
	
			// recupera o cadastro de layouts
			CadastroLayout cadLayouts = (CadastroLayout)this.getConcentrador().getCadastroLayout();
	
			// recupera o layout1
			Layout lay1 = (Layout)cadLayouts.busca(new ChaveString("001"));
			cadLayouts.busca(new ChaveString("002"));
			cadLayouts.busca(new ChaveString("003"));
	
			// Only the primary form is tied to a print layout, "001". The extra forms 9 and 11 are
			// built without one.
			FormaComprovante formaComp1 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(7)), lay1);
			FormaComprovante formaComp3 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(9)));
			FormaComprovante formaComp4 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(11)));
	
			// ---------------------------------------
	
			//   --------------------------------------------------------
			//  --------------------------------------------------------
			// CRIAÇÃO DO PLANO
			//cria um plano a prazo
			PlanoNumeroParcelasVariaveis plano = new PlanoNumeroParcelasVariaveis(
						Mensagens.getDescricao("INST077"),
						10,
						periodo1,
					  	formaComp1,
					  	0,
					  	tipoJuro1,
					  	0,
					  	4,
					  	2
					  	);
			// inclui asssociação de macrooperações
			plano.incluiMacroOperacao(mac.getChave(),"01");
	
			// insere peso e valores limites
			plano.setPeso(6);
			plano.setHabilitado(true);
			plano.setValorMaximoUtilizacao(maxPlano);
			plano.setValorMinimoUtilizacao(minPlano);
	
			//insere dias validos
			plano.setDiasValidos(cDia);
			plano.setIntervalosDiasMesValido(cInt);
	
	
			Funcao func1 = null;
			Funcao func2 = null;
			try {
				func1 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
				func2 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("1"));
			} catch (ExcecaoP2k e2) {
				System.out.println("Erro recuperando funcao para o plano!");
				throw e2;
			}
	
			// Both functions "2" and "1" get access. setTodosProdutos(true) also opens the plan to
			// every product.
			plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func1,true));
			plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func2,true));
			plano.getAcessibilidade().setTodosProdutos(true);
	
	
			// insere os dias válidos
			plano.incluiDiaDaSemana(dia1);
			plano.incluiDiaDaSemana(dia2);
			plano.incluiDiaDaSemana(dia3);
			plano.incluiDiaDaSemana(dia4);
			plano.incluiDiaDaSemana(dia5);
			
			//insere o periodo de validade
			plano.setValidade(periodo1);
			
			//inclui os intervalos de dias
			plano.incluiIntervalosDias(inter1);
	
			// tipo vr calculo
			plano.setTipoDesconto(0);
			// Charge type 1 here differs from plan 1, which uses type 0. The charge value is still
			// zero.
			plano.setTipoEncargo(1);
	
			//desc e encargo
			plano.setDesconto(zero);
			plano.setEncargo(zero);
	
			PlanoAVista plano1 = null;
			try {
				// The cast requires that the plan stored under key 2 is a PlanoAVista. Any other
				// type raises a ClassCastException, which the ExcecaoP2k handlers do not catch.
				plano1 = (PlanoAVista) getConcentrador().getCadastroPlanoPagamento().busca(new ChaveInteira(2));
			} catch (ExcecaoP2k e1) {
				System.out.println("Erro recuperando plano a vista!");
				throw e1;
			}
	
			// The down payment is 20.00 and is tied to the cash plan loaded above, so that plan
			// must be found before this line.
			plano.setPercentualValorAVista(new Entrada(new CSIBigDecimal("20.00"),plano1));
			// The annual rate is set to 12, and the monthly rate is set from the field um.
			plano.setTaxaJurosAno(new CSIBigDecimal("12"));
			plano.setTaxaJurosMes(um);
	
			plano.setDataVencimentoFixo(false);
			plano.setBaseCalculoAcrescimo(1);
			plano.setCarenciaJuros(0);
			plano.setEncargosDentroFora(false);
			plano.setAdiaData(false);
			plano.setTac(zero);
	
			// The interest type is set again after the constructor received tipoJuro1. The value
			// passed here is tipoJuro2.
			plano.setTipoJuros(tipoJuro2);
			
			// The day bands are added after all the other settings. The forms 9 and 11 are added
			// last, alongside formaComp1, which was passed to the constructor.
			plano.incluiFaixas(faixaDia1);
			plano.incluiFaixas(faixaDia2);
			plano.incluiFaixas(faixaDia3);
			plano.incluiFormaRecebimento(formaComp3);
			plano.incluiFormaRecebimento(formaComp4);
	
			return plano;
		} catch (ExcecaoP2k e) {
			e.printStackTrace();
			System.out.println(e);
			
			throw new Error("Erro na inicialização do plano");
		}
	}

    /**
     * Cria o plano 11 <br>
     * Conteúdos do plano:
     * a) Conjunto de formas de recebimento que o plano aceita <br>
     * b) Dados do comprovante de recebimento para cada forma de recebimento <br>
     * c) Dados iniciais do plano de pagamentos, como:
     *   Taxa de juro e data de vencimento <br>
     * d) Conjunto de função que podem utilizar o plano (Acessibilidade) <br>
     *
     */
    public PlanoPagamento criaPlano11() {
        // Every lookup below can raise ExcecaoP2k. Each one ends in the catch at the bottom, which
        // turns it into an Error, so the method never returns a partial plan.
        try {
            //Constantes:
            Periodo periodo1 = new Periodo(new Data(1, 1, 1999), new Data(1, 1, 2001));
            // Only constante1 is passed to the plan; the type "1" read from TiposJuros is the
            // interest type all three plans are given.
            Constante constante1 = new Constante("1", TiposJuros.getDescricao("1"));
            Constante constante2 = new Constante("2", TiposJuros.getDescricao("2"));

            //Conjunto de dias da semana:
            Semana semana = new Semana();
            DiaDaSemana dia1 = semana.getSegunda();
            DiaDaSemana dia2 = semana.getTerca();
            DiaDaSemana dia3 = semana.getQuarta();
            DiaDaSemana dia4 = semana.getQuinta();
            DiaDaSemana dia5 = semana.getSexta();
            DiaDaSemana dia6 = semana.getSabado();
            DiaDaSemana dia7 = semana.getDomingo();

            //Conjunto de dias
            ConjuntoDiaDaSemana cDia = new ConjuntoDiaDaSemana();
            // Monday to Friday are the only days added, so the plan is offered on weekdays only.
            cDia.inclui(dia1);
            cDia.inclui(dia2);
            cDia.inclui(dia3);
            cDia.inclui(dia4);
            cDia.inclui(dia5);

            //Intervalo de dias
            IntervaloDias inter1 = new IntervaloDias(1, 30);

            // Layouts "001" and "002" are attached only to receipt form 7, which is the plan's
            // main form. Forms 9 and 11 get no layouts.
            CadastroLayout cadLayouts = getConcentrador().getCadastroLayout();

            Layout lay1 = cadLayouts.busca(new ChaveString("001"));
            Layout lay2 = cadLayouts.busca(new ChaveString("002"));
            Layout lay3 = cadLayouts.busca(new ChaveString("003"));

            //Forma de recebimento- Impressão dos comprovantes
            FormaComprovante formaComp1 = new FormaComprovante(
                    getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(7)),
                    lay1, lay2);
            //Forma de recebimento- Impressão dos comprovantes
            FormaComprovante formaComp3 = new FormaComprovante(
                    getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(9)));

            //Forma de recebimento- Impressão dos comprovantes
            FormaComprovante formaComp5 = new FormaComprovante(
                    getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(11)));

            // The ranges 6-10, 11-15 ... 41-45 are contiguous in steps of five with no gap or
            // overlap. The factor rises by 0.002 per range, for example 0.349 for 6-10 and 0.363
            // for 41-45. The literal 06 is octal, but it equals 6.
            FaixaFator faixa1 = new FaixaFator(06, 10, new CSIBigDecimal("0.349"));
            FaixaFator faixa2 = new FaixaFator(11, 15, new CSIBigDecimal("0.351"));
            FaixaFator faixa3 = new FaixaFator(16, 20, new CSIBigDecimal("0.353"));
            FaixaFator faixa4 = new FaixaFator(21, 25, new CSIBigDecimal("0.355"));
            FaixaFator faixa5 = new FaixaFator(26, 30, new CSIBigDecimal("0.357"));
            FaixaFator faixa6 = new FaixaFator(31, 35, new CSIBigDecimal("0.359"));
            FaixaFator faixa7 = new FaixaFator(36, 40, new CSIBigDecimal("0.361"));
            FaixaFator faixa8 = new FaixaFator(41, 45, new CSIBigDecimal("0.363"));

            Funcao func1 = null;
            //Acesso a função
            try {
                // Function "2" is the only function granted access. A failed lookup is logged here
                // and rethrown to the outer handler.
                func1 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
            } catch (ExcecaoP2k e) {
                System.out.println("Erro recuperando funcao para o plano!");
                // Rethrowing keeps the outer catch as the single place where the failure becomes
                // an Error.
                throw e;
            }

            PlanoNumeroParcelasFixasPorFaixa plano = null;
            // faixa1 goes through the constructor and the other ranges are added later with
            // incluiFaixa. Number 11 must match the plan key, and peso 1 sets this plan apart from
            // plans 12 and 13.
            plano = new PlanoNumeroParcelasFixasPorFaixa(Mensagens.getDescricao("INST078"), 11, formaComp1, 0, constante1, 5, faixa1);
            plano.setPeso(1);
            plano.setHabilitado(true);
            plano.setValorMinimoUtilizacao(um);
            plano.setValorMaximoUtilizacao(maxPlano);
            plano.setTipoDesconto(1);
            plano.setDesconto(zero);
            plano.setTipoEncargo(1);
            plano.setEncargo(zero);
            plano.setValidade(periodo1);

            plano.setDiasValidos(cDia);

            //Inclui a função
            plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func1, true));

            plano.incluiIntervalosDias(inter1);
            // The annual rate is the monthly rate times twelve without compounding: 3.51 * 12 =
            // 42.12. Keep the two in step if either changes.
            plano.setTaxaJurosMes(new CSIBigDecimal("3.51"));
            plano.setTaxaJurosAno(new CSIBigDecimal("42.12"));
            plano.setEncargosDentroFora(true);
            plano.setDataVencimentoFixo(true);
            plano.setTac(zero);
            plano.setAdiaData(true);

            // Three instalments, and the first does not fall on day zero; plan 12 differs here.
            plano.setQtdParcelas(3);
            plano.setPrimeiraParcelaDiaZero(false);
            plano.incluiFaixa(faixa2);
            plano.incluiFaixa(faixa3);
            plano.incluiFaixa(faixa4);
            plano.incluiFaixa(faixa5);
            plano.incluiFaixa(faixa6);
            plano.incluiFaixa(faixa7);
            plano.incluiFaixa(faixa8);
            plano.incluiFormaRecebimento(formaComp3);
            plano.incluiFormaRecebimento(formaComp5);

            return plano;
        } catch (ExcecaoP2k exc) {
            // The stack trace and the message are both printed before the Error is thrown, because
            // the Error carries only a fixed text and not the cause.
            exc.printStackTrace();
            System.out.println(exc);
            // Turning the checked exception into an Error lets callers skip declaring it, and it
            // stops the data installation outright.
            throw new Error("Erro na inicialização do plano");
        }
    }

    /**
     * Cria o plano 12 <br>
     * Conteúdos do plano:
     * a) Conjunto de formas de recebimento que o plano aceita <br>
     * b) Dados do comprovante de recebimento para cada forma de recebimento <br>
     * c) Dados iniciais do plano de pagamentos, como:
     *   Taxa de juro e data de vencimento <br>
     * d) Conjunto de função que podem utilizar o plano (Acessibilidade) <br>
     *
     */
    public PlanoPagamento criaPlano12() {
        try {
            //Constantes:
            Periodo periodo1 = new Periodo(new Data(1, 1, 1999), new Data(1, 1, 2001));
            Constante constante1 = new Constante("1", TiposJuros.getDescricao("1"));
            Constante constante2 = new Constante("2", TiposJuros.getDescricao("2"));

            //Conjunto de dias da semana:
            Semana semana = new Semana();
            DiaDaSemana dia1 = semana.getSegunda();
            DiaDaSemana dia2 = semana.getTerca();
            DiaDaSemana dia3 = semana.getQuarta();
            DiaDaSemana dia4 = semana.getQuinta();
            DiaDaSemana dia5 = semana.getSexta();
            DiaDaSemana dia6 = semana.getSabado();
            DiaDaSemana dia7 = semana.getDomingo();

            //Conjunto de dias
            ConjuntoDiaDaSemana cDia = new ConjuntoDiaDaSemana();
            cDia.inclui(dia1);
            cDia.inclui(dia2);
            cDia.inclui(dia3);
            cDia.inclui(dia4);
            cDia.inclui(dia5);

            //Intervalo de dias
            IntervaloDias inter1 = new IntervaloDias(1, 30);

            CadastroLayout cadLayouts = getConcentrador().getCadastroLayout();
            Layout lay1 = cadLayouts.busca(new ChaveString("001"));
            Layout lay2 = cadLayouts.busca(new ChaveString("002"));
            Layout lay3 = cadLayouts.busca(new ChaveString("003"));

            //Forma de recebimento- Impressão dos comprovantes
            FormaComprovante formaComp1 = new FormaComprovante(
                    getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(7)),
                    lay1, lay2);
            //Forma de recebimento- Impressão dos comprovantes
            FormaComprovante formaComp3 = new FormaComprovante(
                    getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(10)));

            //Forma de recebimento- Impressão dos comprovantes
            FormaComprovante formaComp4 = new FormaComprovante(
                    getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(9)));

            // The ranges match plan 11, but the factors rise by only 0.001 per range: 0.259 for
            // 6-10 up to 0.266 for 41-45.
            FaixaFator faixa1 = new FaixaFator(06, 10, new CSIBigDecimal("0.259"));
            FaixaFator faixa2 = new FaixaFator(11, 15, new CSIBigDecimal("0.260"));
            FaixaFator faixa3 = new FaixaFator(16, 20, new CSIBigDecimal("0.261"));
            FaixaFator faixa4 = new FaixaFator(21, 25, new CSIBigDecimal("0.262"));
            FaixaFator faixa5 = new FaixaFator(26, 30, new CSIBigDecimal("0.263"));
            FaixaFator faixa6 = new FaixaFator(31, 35, new CSIBigDecimal("0.264"));
            FaixaFator faixa7 = new FaixaFator(36, 40, new CSIBigDecimal("0.265"));
            FaixaFator faixa8 = new FaixaFator(41, 45, new CSIBigDecimal("0.266"));

            Funcao func1 = null;
            //Acesso a função
            try {
                func1 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
            } catch (ExcecaoP2k e) {
                System.out.println("Erro recuperando funcao para o plano!");
                throw e;
            }

            //Plano o qual terá o percentual a ser pago na entrada
            PlanoAVista plano1 = null;
            try {
                // Plan 2 must already be registered and must be a PlanoAVista. Otherwise the cast
                // throws ClassCastException, which the ExcecaoP2k handlers do not catch.
                plano1 = (PlanoAVista) getConcentrador().getCadastroPlanoPagamento().busca(new ChaveInteira(2));
            } catch (ExcecaoP2k e) {
                System.out.println("Erro recuperando plano a vista!");
                throw e;
            }


            PlanoNumeroParcelasFixasPorFaixa plano = null;
            // Plan 12 uses receipt forms 10 and 9 instead of 9 and 11, and it has peso 2.
            plano = new PlanoNumeroParcelasFixasPorFaixa(Mensagens.getDescricao("INST079"), 12, formaComp1, 0, constante1, 5, faixa1);
            plano.setPeso(2);
            plano.setHabilitado(true);
            plano.setValorMinimoUtilizacao(um);
            plano.setValorMaximoUtilizacao(maxPlano);
            plano.setTipoDesconto(1);
            plano.setDesconto(zero);
            plano.setTipoEncargo(1);
            plano.setEncargo(zero);
            plano.setValidade(periodo1);

            plano.setDiasValidos(cDia);

            //Inclui a função
            plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func1, true));

            plano.incluiIntervalosDias(inter1);
            plano.setTaxaJurosMes(new CSIBigDecimal("3.51"));
            plano.setTaxaJurosAno(new CSIBigDecimal("42.12"));
            // Ten percent of the value is paid as a down payment through cash plan 2, which is why
            // plan 2 has to exist before this plan is built.
            plano.setPercentualValorAVista(new Entrada(new CSIBigDecimal("10"), plano1));
            plano.setEncargosDentroFora(true);
            plano.setDataVencimentoFixo(true);
            plano.setTac(zero);
            plano.setAdiaData(true);

            plano.setQtdParcelas(3);
            // Unlike plan 11, the first instalment falls on day zero, which fits the down payment
            // taken on the day of sale.
            plano.setPrimeiraParcelaDiaZero(true);
            plano.incluiFaixa(faixa2);
            plano.incluiFaixa(faixa3);
            plano.incluiFaixa(faixa4);
            plano.incluiFaixa(faixa5);
            plano.incluiFaixa(faixa6);
            plano.incluiFaixa(faixa7);
            plano.incluiFaixa(faixa8);
            plano.incluiFormaRecebimento(formaComp3);
            plano.incluiFormaRecebimento(formaComp4);

            return plano;
        } catch (ExcecaoP2k exc) {
            exc.printStackTrace();
            System.out.println(exc);
            throw new Error("Erro na inicialização do plano");
        }
    }

    /**
     * Cria o plano 13 <br>
     * Conteúdos do plano:
     * a) Conjunto de formas de recebimento que o plano aceita <br>
     * b) Dados do comprovante de recebimento para cada forma de recebimento <br>
     * c) Dados iniciais do plano de pagamentos, como:
     *   Taxa de juro e data de vencimento <br>
     * d) Conjunto de função que podem utilizar o plano (Acessibilidade) <br>
     *
     */
    public PlanoPagamento criaPlano13() {
        try {
            //Constantes:
            Periodo periodo1 = new Periodo(new Data(1, 1, 1999), new Data(1, 1, 2001));
            Constante constante1 = new Constante("1", TiposJuros.getDescricao("1"));
            Constante constante2 = new Constante("2", TiposJuros.getDescricao("2"));

            //Conjunto de dias da semana:
            Semana semana = new Semana();
            DiaDaSemana dia1 = semana.getSegunda();
            DiaDaSemana dia2 = semana.getTerca();
            DiaDaSemana dia3 = semana.getQuarta();
            DiaDaSemana dia4 = semana.getQuinta();
            DiaDaSemana dia5 = semana.getSexta();
            DiaDaSemana dia6 = semana.getSabado();
            DiaDaSemana dia7 = semana.getDomingo();

            //Conjunto de dias
            ConjuntoDiaDaSemana cDia = new ConjuntoDiaDaSemana();
            cDia.inclui(dia1);
            cDia.inclui(dia2);
            cDia.inclui(dia3);
            cDia.inclui(dia4);
            cDia.inclui(dia5);

            //Intervalo de dias
            IntervaloDias inter1 = new IntervaloDias(1, 30);

            CadastroLayout cadLayouts = getConcentrador().getCadastroLayout();
            Layout lay1 = cadLayouts.busca(new ChaveString("001"));
            Layout lay2 = cadLayouts.busca(new ChaveString("002"));
            Layout lay3 = cadLayouts.busca(new ChaveString("003"));

            //Forma de recebimento- Impressão dos comprovantes
            FormaComprovante formaComp1 = new FormaComprovante(
                    getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(7)),
                    lay1, lay2);
            //Forma de recebimento- Impressão dos comprovantes
            FormaComprovante formaComp3 = new FormaComprovante(
                    getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(10)));

            //Forma de recebimento- Impressão dos comprovantes
            FormaComprovante formaComp4 = new FormaComprovante(
                    getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(9)));

            // Every range has the same factor of 0.25, so the instalment count does not change the
            // factor. Together with zero interest, this is the interest-free plan.
            FaixaFator faixa1 = new FaixaFator(06, 10, new CSIBigDecimal("0.25"));
            FaixaFator faixa2 = new FaixaFator(11, 15, new CSIBigDecimal("0.25"));
            FaixaFator faixa3 = new FaixaFator(16, 20, new CSIBigDecimal("0.25"));
            FaixaFator faixa4 = new FaixaFator(21, 25, new CSIBigDecimal("0.25"));
            FaixaFator faixa5 = new FaixaFator(26, 30, new CSIBigDecimal("0.25"));
            FaixaFator faixa6 = new FaixaFator(31, 35, new CSIBigDecimal("0.25"));
            FaixaFator faixa7 = new FaixaFator(36, 40, new CSIBigDecimal("0.25"));
            FaixaFator faixa8 = new FaixaFator(41, 45, new CSIBigDecimal("0.25"));


            Funcao func1 = null;
            //Acesso a função
            try {
                func1 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
            } catch (ExcecaoP2k e) {
                System.out.println("Erro recuperando funcao para o plano!");
                throw e;
            }

            //Plano o qual terá o percentual a ser pago na entrada
            PlanoAVista plano1 = null;
            try {
                // This is the same dependency as in plan 12: cash plan 2 must be installed first
                // and must be a PlanoAVista.
                plano1 = (PlanoAVista) getConcentrador().getCadastroPlanoPagamento().busca(new ChaveInteira(2));
            } catch (ExcecaoP2k e) {
                System.out.println("Erro recuperando plano a vista!");
                throw e;
            }


            PlanoNumeroParcelasFixasPorFaixa plano = null;
            // Peso 3 and number 13 set this plan apart from the other two.
            plano = new PlanoNumeroParcelasFixasPorFaixa(Mensagens.getDescricao("INST076"), 13, formaComp1, 0, constante1, 5, faixa1);
            plano.setPeso(3);
            plano.setHabilitado(true);
            plano.setValorMinimoUtilizacao(um);
            plano.setValorMaximoUtilizacao(maxPlano);
            plano.setTipoDesconto(1);
            plano.setDesconto(zero);
            plano.setTipoEncargo(1);
            plano.setEncargo(zero);
            plano.setValidade(periodo1);

            plano.setDiasValidos(cDia);

            //Inclui a função
            plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func1, true));

            plano.incluiIntervalosDias(inter1);
            // Monthly and annual rates are both zero, so they stay consistent (0 * 12 = 0).
            plano.setTaxaJurosMes(zero);
            plano.setTaxaJurosAno(zero);
            // The down payment is the same ten percent through plan 2 as in plan 12.
            plano.setPercentualValorAVista(new Entrada(new CSIBigDecimal("10"), plano1));
            plano.setEncargosDentroFora(true);
            plano.setDataVencimentoFixo(true);
            plano.setTac(zero);
            plano.setAdiaData(true);

            // This plan has four instalments, where plans 11 and 12 have three, and the first
            // instalment is not on day zero.
            plano.setQtdParcelas(4);
            plano.setPrimeiraParcelaDiaZero(false);
            plano.incluiFaixa(faixa2);
            plano.incluiFaixa(faixa3);
            plano.incluiFaixa(faixa4);
            plano.incluiFaixa(faixa5);
            plano.incluiFaixa(faixa6);
            plano.incluiFaixa(faixa7);
            plano.incluiFaixa(faixa8);
            plano.incluiFormaRecebimento(formaComp3);
            plano.incluiFormaRecebimento(formaComp4);

            return plano;
        } catch (ExcecaoP2k exc) {
            exc.printStackTrace();
            System.out.println(exc);
            throw new Error("Erro na inicialização do plano");
        }
    }

	/**
	 * Builds plan 14. Any ExcecaoP2k raised while looking up registry data ends up as an unchecked
	 * Error, so callers cannot recover from a missing layout, receipt form, function or cash plan.
	 */
	public PlanoPagamento criaPlano14() {
		PlanoPagamento plano;

		try {
		// periodo de validade
		Data d1 = new Data(1, 1, 1999);
		Data d2 = new Data(1, 1, 2001);
		// The plan is valid only within the period from 1/1/1999 to 1/1/2001.
		Periodo periodo = new Periodo(d1, d2);

		// constantes
		Constante tipoJuro = new Constante("1",
			TiposJuros.getDescricao("1"));
		Constante tipoDatas = new Constante("2",
			TiposJuros.getDescricao("2"));

		// dias validos
		Semana semana = new Semana();
		DiaDaSemana segunda = semana.getSegunda();
		DiaDaSemana terca = semana.getTerca();
		DiaDaSemana quarta = semana.getQuarta();
		DiaDaSemana quinta = semana.getQuinta();
		DiaDaSemana sexta = semana.getSexta();
		DiaDaSemana sabado = semana.getSabado();
		DiaDaSemana domingo = semana.getDomingo();

		// Only Monday to Friday are included, so Saturday and Sunday are not valid days for this
		// plan.
		ConjuntoDiaDaSemana cDia = new ConjuntoDiaDaSemana();
		cDia.inclui(segunda);
		cDia.inclui(terca);
		cDia.inclui(quarta);
		cDia.inclui(quinta);
		cDia.inclui(sexta);

		// intervalor de utilizacao permitido
		IntervaloDias inter = new IntervaloDias(1, 30);

		// layouts
		CadastroLayout cadLayouts = getConcentrador().getCadastroLayout();
		Layout layout001 =
			cadLayouts.busca(
			new ChaveString("001"));
		Layout layout002 =
			cadLayouts.busca(
			new ChaveString("002"));
		Layout layout003 =
			cadLayouts.busca(
			new ChaveString("003"));

		// formas de recebimento
		FormaComprovante formRecebimento1 =
			new FormaComprovante(
			getConcentrador().getCadastroFormasRecebimento().busca(
			new ChaveInteira(7)),
			layout001,
			layout002);

		FormaComprovante formRecebimento3 =
			new FormaComprovante(
			getConcentrador().getCadastroFormasRecebimento().busca(
			new ChaveInteira(10)));

		FormaComprovante formRecebimento4 =
			new FormaComprovante(
			getConcentrador().getCadastroFormasRecebimento().busca(
			new ChaveInteira(9)));

		// faixas do plano parcelas fixas por faixas
		FaixaFator faixa1 = new FaixaFator(6, 10, new CSIBigDecimal("1.016"));
		// Together with faixa1, which is passed to the constructor, these bands cover days 6 to 45
		// in contiguous steps of five with no gaps. The factors rise with the band, from 1.016 up
		// to 1.076. Only faixa2 to faixa8 are added through incluiFaixa, so faixa1 must not be
		// added again.
		FaixaFator faixa2 = new FaixaFator(11, 15, new CSIBigDecimal("1.025"));
		FaixaFator faixa3 = new FaixaFator(16, 20, new CSIBigDecimal("1.033"));
		FaixaFator faixa4 = new FaixaFator(21, 25, new CSIBigDecimal("1.041"));
		FaixaFator faixa5 = new FaixaFator(26, 30, new CSIBigDecimal("1.05"));
		FaixaFator faixa6 = new FaixaFator(31, 35, new CSIBigDecimal("1.059"));
		FaixaFator faixa7 = new FaixaFator(36, 40, new CSIBigDecimal("1.067"));
		FaixaFator faixa8 = new FaixaFator(41, 45, new CSIBigDecimal("1.076"));

		// prepara plano avista
		Funcao funcao = null;
		PlanoAVista avista = null;
		// This inner catch only prints which lookup failed and rethrows. The outer catch then
		// turns the exception into an Error, so an ExcecaoP2k never leaves this method. A key that
		// resolves to another type fails the cast with ClassCastException, which neither catch
		// handles.
		try{
			funcao =
				(Funcao)getConcentrador().
				getCadastroFuncoes().busca(new ChaveString("2"));
		}
		catch(ExcecaoP2k e){
			System.out.println("Erro recuperando funcao para o plano!");
			throw e;
		}

		// The plan with key 2 must be a PlanoAVista. It is used below as the reference plan of the
		// zero-value down payment (Entrada).
		try{
			avista =
				(PlanoAVista)getConcentrador().
				getCadastroPlanoPagamento().busca(new ChaveInteira(2));
		}
		catch(ExcecaoP2k e){
			System.out.println("Erro recuperando plano a vista!");
			throw e;
		}
		
		// plano
		plano = new PlanoNumeroParcelasFixasPorFaixa(
			Mensagens.getDescricao("INST150"), // descricao
			14, // id
			formRecebimento1, // forma de recebimento
			0,
			tipoJuro, // tipo de juros
			5,
			faixa1); // faixa base para calculo

		// The weight differs per plan: 4 here, 5 for plan 15 and 6 for plan 16.
		plano.setPeso(4);
		plano.setHabilitado(true);
		plano.setValorMinimoUtilizacao(um);
		plano.setValorMaximoUtilizacao(maxPlano);
		plano.setTipoDesconto(1);
		plano.setDesconto(zero);
		plano.setTipoEncargo(1);
		plano.setEncargo(zero);
		plano.setValidade(periodo);
		plano.setDiasValidos(cDia);
		plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(funcao,true));
		// The casts that follow only work because plano was built as a
		// PlanoNumeroParcelasFixasPorFaixa. The constructed type has to remain a subtype of
		// PlanosAPrazo and PlanosAPrazoEncargosInternos. The yearly rate set below is twelve times
		// the monthly rate: 5.00 × 12 = 60.00.
		plano.incluiIntervalosDias(inter);
		((PlanosAPrazo)plano).setTaxaJurosMes(new CSIBigDecimal("5.00"));
		((PlanosAPrazo)plano).setTaxaJurosAno(new CSIBigDecimal("60.00"));
		((PlanosAPrazo)plano).setPercentualValorAVista(new Entrada(zero,avista));
		((PlanosAPrazoEncargosInternos)plano).setEncargosDentroFora(true);
		((PlanosAPrazoEncargosInternos)plano).setDataVencimentoFixo(true);
	((PlanosAPrazoEncargosInternos)plano).setTac(zero);
		((PlanosAPrazoEncargosInternos)plano).setAdiaData(true);
		((PlanoNumeroParcelasFixasPorFaixa)plano).setQtdParcelas(1);
		((PlanoNumeroParcelasFixasPorFaixa)plano).setPrimeiraParcelaDiaZero(false);
		((PlanoNumeroParcelasFixasPorFaixa)plano).incluiFaixa(faixa2);
		((PlanoNumeroParcelasFixasPorFaixa)plano).incluiFaixa(faixa3);
		((PlanoNumeroParcelasFixasPorFaixa)plano).incluiFaixa(faixa4);
		((PlanoNumeroParcelasFixasPorFaixa)plano).incluiFaixa(faixa5);
		((PlanoNumeroParcelasFixasPorFaixa)plano).incluiFaixa(faixa6);
		((PlanoNumeroParcelasFixasPorFaixa)plano).incluiFaixa(faixa7);
		((PlanoNumeroParcelasFixasPorFaixa)plano).incluiFaixa(faixa8);
		((PlanosAPrazo)plano).incluiFormaRecebimento(formRecebimento3);
		((PlanosAPrazo)plano).incluiFormaRecebimento(formRecebimento4);
		} catch (ExcecaoP2k e) {
		// Converting the exception to an Error stops initialization instead of returning a
		// half-configured plan.
		e.printStackTrace();
		System.out.println(e);
		throw new Error("Erro na inicialização do plano");
		}

		// plano is always assigned at this point, because the only catch path throws.
		return plano;
	}

	/**
	 * Builds plan 15. It follows the same steps as plan 14 but uses factors below one, a lower
	 * interest rate, three instalments and weight 5. Lookup failures end as an Error in the same
	 * way.
	 */
	public PlanoPagamento criaPlano15() {
		PlanoPagamento plano;

		try {
		// periodo de validade
		Data d1 = new Data(1, 1, 1999);
		Data d2 = new Data(1, 1, 2001);
		Periodo periodo = new Periodo(d1, d2);

		// constantes
		Constante tipoJuro = new Constante("1",
			TiposJuros.getDescricao("1"));
		Constante tipoDatas = new Constante("2",
			TiposJuros.getDescricao("2"));

		// dias validos
		Semana semana = new Semana();
		DiaDaSemana segunda = semana.getSegunda();
		DiaDaSemana terca = semana.getTerca();
		DiaDaSemana quarta = semana.getQuarta();
		DiaDaSemana quinta = semana.getQuinta();
		DiaDaSemana sexta = semana.getSexta();
		DiaDaSemana sabado = semana.getSabado();
		DiaDaSemana domingo = semana.getDomingo();

		ConjuntoDiaDaSemana cDia = new ConjuntoDiaDaSemana();
		cDia.inclui(segunda);
		cDia.inclui(terca);
		cDia.inclui(quarta);
		cDia.inclui(quinta);
		cDia.inclui(sexta);

		// intervalor de utilizacao permitido
		IntervaloDias inter = new IntervaloDias(1, 30);

		// layouts
		CadastroLayout cadLayouts = getConcentrador().getCadastroLayout();
		Layout layout001 =
			cadLayouts.busca(
			new ChaveString("001"));
		Layout layout002 =
			cadLayouts.busca(
			new ChaveString("002"));
		Layout layout003 =
			cadLayouts.busca(
			new ChaveString("003"));

		// formas de recebimento
		FormaComprovante formRecebimento1 =
			new FormaComprovante(
			getConcentrador().getCadastroFormasRecebimento().busca(
			new ChaveInteira(7)),
			layout001,
			layout002);

		FormaComprovante formRecebimento3 =
			new FormaComprovante(
			getConcentrador().getCadastroFormasRecebimento().busca(
			new ChaveInteira(10)));

		FormaComprovante formRecebimento4 =
			new FormaComprovante(
			getConcentrador().getCadastroFormasRecebimento().busca(
			new ChaveInteira(9)));

		// faixas do plano parcelas fixas por faixas
		FaixaFator faixa1 = new FaixaFator(6, 10, new CSIBigDecimal("0.514"));
		// These bands cover days 11 to 45. Together with faixa1 (days 6 to 10) the range is
		// contiguous. The factors step by 0.003, from 0.514 up to 0.536, with a final step of
		// 0.004.
		FaixaFator faixa2 = new FaixaFator(11, 15, new CSIBigDecimal("0.517"));
		FaixaFator faixa3 = new FaixaFator(16, 20, new CSIBigDecimal("0.520"));
		FaixaFator faixa4 = new FaixaFator(21, 25, new CSIBigDecimal("0.523"));
		FaixaFator faixa5 = new FaixaFator(26, 30, new CSIBigDecimal("0.526"));
		FaixaFator faixa6 = new FaixaFator(31, 35, new CSIBigDecimal("0.529"));
		FaixaFator faixa7 = new FaixaFator(36, 40, new CSIBigDecimal("0.532"));
		FaixaFator faixa8 = new FaixaFator(41, 45, new CSIBigDecimal("0.536"));

		// prepara plano avista
		Funcao funcao = null;
		PlanoAVista avista = null;
		try{
			funcao =
				(Funcao)getConcentrador().
				getCadastroFuncoes().busca(new ChaveString("2"));
		}
		catch(ExcecaoP2k e){
			// The message is printed before rethrowing, because the outer catch only reports a
			// generic initialization error.
			System.out.println("Erro recuperando funcao para o plano!");
			throw e;
		}

		try{
			avista =
				(PlanoAVista)getConcentrador().
				getCadastroPlanoPagamento().busca(new ChaveInteira(2));
		}
		catch(ExcecaoP2k e){
			System.out.println("Erro recuperando plano a vista!");
			throw e;
		}
		
		// plano
		plano = new PlanoNumeroParcelasFixasPorFaixa(
			Mensagens.getDescricao("INST151"), // descricao
			15, // id
			formRecebimento1, // forma de recebimento
			0,
			tipoJuro, // tipo de juros
			5,
			faixa1); // faixa base para calculo

		// The setters from here down match plan 14, except for the weight, the 3.54 monthly and
		// 42.48 yearly rates (3.54 × 12 = 42.48) and three instalments.
		plano.setPeso(5);
		plano.setHabilitado(true);
		plano.setValorMinimoUtilizacao(um);
		plano.setValorMaximoUtilizacao(maxPlano);
		plano.setTipoDesconto(1);
		plano.setDesconto(zero);
		plano.setTipoEncargo(1);
		plano.setEncargo(zero);
		plano.setValidade(periodo);
		plano.setDiasValidos(cDia);
		plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(funcao,true));
		plano.incluiIntervalosDias(inter);
		((PlanosAPrazo)plano).setTaxaJurosMes(new CSIBigDecimal("3.54"));
		((PlanosAPrazo)plano).setTaxaJurosAno(new CSIBigDecimal("42.48"));
		((PlanosAPrazo)plano).setPercentualValorAVista(new Entrada(zero,avista));
		((PlanosAPrazoEncargosInternos)plano).setEncargosDentroFora(true);
		((PlanosAPrazoEncargosInternos)plano).setDataVencimentoFixo(true);
	((PlanosAPrazoEncargosInternos)plano).setTac(zero);
		((PlanosAPrazoEncargosInternos)plano).setAdiaData(true);
		((PlanoNumeroParcelasFixasPorFaixa)plano).setQtdParcelas(3);
		((PlanoNumeroParcelasFixasPorFaixa)plano).setPrimeiraParcelaDiaZero(false);
		((PlanoNumeroParcelasFixasPorFaixa)plano).incluiFaixa(faixa2);
		((PlanoNumeroParcelasFixasPorFaixa)plano).incluiFaixa(faixa3);
		((PlanoNumeroParcelasFixasPorFaixa)plano).incluiFaixa(faixa4);
		((PlanoNumeroParcelasFixasPorFaixa)plano).incluiFaixa(faixa5);
		((PlanoNumeroParcelasFixasPorFaixa)plano).incluiFaixa(faixa6);
		((PlanoNumeroParcelasFixasPorFaixa)plano).incluiFaixa(faixa7);
		((PlanoNumeroParcelasFixasPorFaixa)plano).incluiFaixa(faixa8);
		((PlanosAPrazo)plano).incluiFormaRecebimento(formRecebimento3);
		((PlanosAPrazo)plano).incluiFormaRecebimento(formRecebimento4);
		} catch (ExcecaoP2k e) {
		// Same conversion as in plan 14: any lookup failure becomes an Error.
		e.printStackTrace();
		System.out.println(e);
		throw new Error("Erro na inicialização do plano");
		}

		return plano;
	}

	/**
	 * Builds plan 16. It differs from plan 14 in its factors, weight 6, a fixed maximum usage
	 * value of 10000.00 and a first instalment on day zero.
	 */
	public PlanoPagamento criaPlano16() {
		PlanoPagamento plano;

		try {
		// periodo de validade
		Data d1 = new Data(1, 1, 1999);
		Data d2 = new Data(1, 1, 2001);
		Periodo periodo = new Periodo(d1, d2);

		// constantes
		Constante tipoJuro = new Constante("1",
			TiposJuros.getDescricao("1"));
		Constante tipoDatas = new Constante("2",
			TiposJuros.getDescricao("2"));

		// dias validos
		Semana semana = new Semana();
		DiaDaSemana segunda = semana.getSegunda();
		DiaDaSemana terca = semana.getTerca();
		DiaDaSemana quarta = semana.getQuarta();
		DiaDaSemana quinta = semana.getQuinta();
		DiaDaSemana sexta = semana.getSexta();
		DiaDaSemana sabado = semana.getSabado();
		DiaDaSemana domingo = semana.getDomingo();

		ConjuntoDiaDaSemana cDia = new ConjuntoDiaDaSemana();
		cDia.inclui(segunda);
		cDia.inclui(terca);
		cDia.inclui(quarta);
		cDia.inclui(quinta);
		cDia.inclui(sexta);

		// intervalor de utilizacao permitido
		IntervaloDias inter = new IntervaloDias(1, 30);

		// layouts
		CadastroLayout cadLayouts = getConcentrador().getCadastroLayout();
		Layout layout001 =
			cadLayouts.busca(
			new ChaveString("001"));
		Layout layout002 =
			cadLayouts.busca(
			new ChaveString("002"));
		Layout layout003 =
			cadLayouts.busca(
			new ChaveString("003"));

		// formas de recebimento
		FormaComprovante formRecebimento1 =
			new FormaComprovante(
			getConcentrador().getCadastroFormasRecebimento().busca(
			new ChaveInteira(7)),
			layout001,
			layout002);

		FormaComprovante formRecebimento3 =
			new FormaComprovante(
			getConcentrador().getCadastroFormasRecebimento().busca(
			new ChaveInteira(10)));

		FormaComprovante formRecebimento4 =
			new FormaComprovante(
			getConcentrador().getCadastroFormasRecebimento().busca(
			new ChaveInteira(9)));

		// faixas do plano parcelas fixas por faixas
		FaixaFator faixa1 = new FaixaFator(6, 10, new CSIBigDecimal("0.504"));
		// Together with faixa1, these bands cover days 6 to 45. The factors rise by 0.002 per
		// band, from 0.504 up to 0.518.
		FaixaFator faixa2 = new FaixaFator(11, 15, new CSIBigDecimal("0.506"));
		FaixaFator faixa3 = new FaixaFator(16, 20, new CSIBigDecimal("0.508"));
		FaixaFator faixa4 = new FaixaFator(21, 25, new CSIBigDecimal("0.510"));
		FaixaFator faixa5 = new FaixaFator(26, 30, new CSIBigDecimal("0.512"));
		FaixaFator faixa6 = new FaixaFator(31, 35, new CSIBigDecimal("0.514"));
		FaixaFator faixa7 = new FaixaFator(36, 40, new CSIBigDecimal("0.516"));
		FaixaFator faixa8 = new FaixaFator(41, 45, new CSIBigDecimal("0.518"));

		// prepara plano avista
		Funcao funcao = null;
		PlanoAVista avista = null;
		try{
			funcao =
				(Funcao)getConcentrador().
				getCadastroFuncoes().busca(new ChaveString("2"));
		}
		catch(ExcecaoP2k e){
			// The message is printed before rethrowing, because the outer catch only reports a
			// generic initialization error.
			System.out.println("Erro recuperando funcao para o plano!");
			throw e;
		}

		try{
			avista =
				(PlanoAVista)getConcentrador().
				getCadastroPlanoPagamento().busca(new ChaveInteira(2));
		}
		catch(ExcecaoP2k e){
			System.out.println("Erro recuperando plano a vista!");
			throw e;
		}
		
		// plano
		plano = new PlanoNumeroParcelasFixasPorFaixa(
			Mensagens.getDescricao("INST152"), // descricao
			16, // id
			formRecebimento1, // forma de recebimento
			0,
			tipoJuro, // tipo de juros
			5,
			faixa1); // faixa base para calculo

		// From here down this matches plan 14, except for the weight, the explicit maximum value
		// and setPrimeiraParcelaDiaZero(true).
		plano.setPeso(6);
		plano.setHabilitado(true);
		plano.setValorMinimoUtilizacao(um);
		// This plan alone has an explicit upper limit of 10000.00; plans 14 and 15 use the shared
		// maxPlano field.
		plano.setValorMaximoUtilizacao(new CSIBigDecimal("10000.00"));
		plano.setTipoDesconto(1);
		plano.setDesconto(zero);
		plano.setTipoEncargo(1);
		plano.setEncargo(zero);
		plano.setValidade(periodo);
		plano.setDiasValidos(cDia);
		plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(funcao,true));
		plano.incluiIntervalosDias(inter);
		((PlanosAPrazo)plano).setTaxaJurosMes(new CSIBigDecimal("5.00"));
		((PlanosAPrazo)plano).setTaxaJurosAno(new CSIBigDecimal("60.00"));
		((PlanosAPrazo)plano).setPercentualValorAVista(new Entrada(zero,avista));
		((PlanosAPrazoEncargosInternos)plano).setEncargosDentroFora(true);
		((PlanosAPrazoEncargosInternos)plano).setDataVencimentoFixo(true);
	((PlanosAPrazoEncargosInternos)plano).setTac(zero);
		((PlanosAPrazoEncargosInternos)plano).setAdiaData(true);
		((PlanoNumeroParcelasFixasPorFaixa)plano).setQtdParcelas(1);
		((PlanoNumeroParcelasFixasPorFaixa)plano).setPrimeiraParcelaDiaZero(true);
		((PlanoNumeroParcelasFixasPorFaixa)plano).incluiFaixa(faixa2);
		((PlanoNumeroParcelasFixasPorFaixa)plano).incluiFaixa(faixa3);
		((PlanoNumeroParcelasFixasPorFaixa)plano).incluiFaixa(faixa4);
		((PlanoNumeroParcelasFixasPorFaixa)plano).incluiFaixa(faixa5);
		((PlanoNumeroParcelasFixasPorFaixa)plano).incluiFaixa(faixa6);
		((PlanoNumeroParcelasFixasPorFaixa)plano).incluiFaixa(faixa7);
		((PlanoNumeroParcelasFixasPorFaixa)plano).incluiFaixa(faixa8);
		((PlanosAPrazo)plano).incluiFormaRecebimento(formRecebimento3);
		((PlanosAPrazo)plano).incluiFormaRecebimento(formRecebimento4);
		} catch (ExcecaoP2k e) {
		// Same conversion as in plan 14: any lookup failure becomes an Error.
		e.printStackTrace();
		System.out.println(e);
		throw new Error("Erro na inicialização do plano");
		}

		return plano;
	}

	/**
	 * Builds payment plan 17: fixed installments chosen by range. The lookups below are read from
	 * the registers and must already exist. Any ExcecaoP2k raised while building ends as an
	 * unchecked Error, so callers get a finished plan or the installation stops.
	 */
	public PlanoPagamento criaPlano17(){
		try{
			
			// Periodo
			Periodo periodo1 = new Periodo(new Data(1,1,1999), new Data(1,1,2001));

				
			// Vars Temp.
			Constante constante1;
			Constante constante2;
			Semana semana;
					
			
			// Constante
			constante1 = new Constante("1", TiposJuros.getDescricao("1"));
			constante2 = new Constante("2", TiposJuros.getDescricao("2"));
			// Dias
			semana = new Semana();
			
			DiaDaSemana dia1 = semana.getSegunda();
			DiaDaSemana dia2 = semana.getTerca();
			DiaDaSemana dia3 = semana.getQuarta();
			DiaDaSemana dia4 = semana.getQuinta();
			DiaDaSemana dia5 = semana.getSexta();
			DiaDaSemana dia6 = semana.getSabado();
			DiaDaSemana dia7 = semana.getDomingo();
	
			ConjuntoDiaDaSemana cDia;					
			cDia = new ConjuntoDiaDaSemana();
						
			// Only Monday to Friday are added, so the plan is valid on weekdays only. The Saturday
			// and Sunday values are fetched but not included.
			cDia.inclui(dia1);
			cDia.inclui(dia2);
			cDia.inclui(dia3);
			cDia.inclui(dia4);
			cDia.inclui(dia5);					
			
			// Day range 1 to 30 passed to the plan through incluiIntervalosDias.
			IntervaloDias inter1 = new IntervaloDias(1,30);
				
			// Layouts
			
			CadastroLayout cadLayouts = getConcentrador().getCadastroLayout();
			// Layouts are looked up by three-digit string keys. The leading zeros are part of the
			// key.
			Layout lay1 = (Layout)cadLayouts.busca(new ChaveString("001"));
			Layout lay2 = (Layout)cadLayouts.busca(new ChaveString("002"));
			Layout lay3 = (Layout)cadLayouts.busca(new ChaveString("003"));
			
			// The main receipt form, from receiving form 7, prints with layouts 001 and 002. Forms
			// 10 and 9 carry no layout and are added at the end.
			FormaComprovante formaComp1 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(7)),(Layout)lay1,(Layout)lay2);
			FormaComprovante formaComp3 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(10)));
			FormaComprovante formaComp4 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(9)));

			// The ranges run in adjacent blocks of five, 6 to 10 up to 41 to 45, with no gaps, and
			// the factor rises with each block. This first range goes to the constructor; the
			// other seven are added after the plan exists.
			FaixaFator faixa1 = new FaixaFator(6,10,new CSIBigDecimal("0.34")); 
			FaixaFator faixa2 = new FaixaFator(11,15,new CSIBigDecimal("0.341")); 
			FaixaFator faixa3 = new FaixaFator(16,20,new CSIBigDecimal("0.342")); 
			FaixaFator faixa4 = new FaixaFator(21,25,new CSIBigDecimal("0.344")); 
			FaixaFator faixa5 = new FaixaFator(26,30,new CSIBigDecimal("0.345")); 
			FaixaFator faixa6 = new FaixaFator(31,35,new CSIBigDecimal("0.346")); 
			FaixaFator faixa7 = new FaixaFator(36,40,new CSIBigDecimal("0.347")); 
			FaixaFator faixa8 = new FaixaFator(41,45,new CSIBigDecimal("0.349")); 
			
			// funcao
			
			Funcao func1 = null;
			// A failed function lookup is logged here, then rethrown so the outer handler turns it
			// into an Error.
			try {
				
				func1 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));														 	
			} catch (ExcecaoP2k ex) {
				System.out.println("Erro recuperando funcao para o plano!");
				throw ex;
			}
			// plano avista
			PlanoAVista plano1 = null;
			// Plan key 2 is cast to PlanoAVista. If that key holds another plan type, the cast
			// throws ClassCastException, which the ExcecaoP2k handlers do not catch.
			try {
				plano1 = (PlanoAVista)getConcentrador().getCadastroPlanoPagamento().busca(new ChaveInteira(2));	
			} catch (ExcecaoP2k ex) {
				System.out.println("Erro recuperando plano a vista!");
				throw ex;
			}
			
			// Arguments: message INST153 as the description, code 17, the main receipt form, 0,
			// interest type constante1, 5, and the first factor range.
			PlanoNumeroParcelasFixasPorFaixa plano = new PlanoNumeroParcelasFixasPorFaixa(
			Mensagens.getDescricao("INST153"),17, 
			formaComp1, 0, 
			constante1,
			5,faixa1);
			
			// Setando
			plano.setPeso(7);
			plano.setHabilitado(true);
			plano.setValorMinimoUtilizacao(um);
			plano.setValorMaximoUtilizacao(new CSIBigDecimal("10000.00"));
			plano.setTipoDesconto(1);
			plano.setDesconto(zero);
			plano.setTipoEncargo(1);
			plano.setEncargo(zero);
			plano.setValidade(periodo1);
			plano.setDiasValidos(cDia);			
			// Grants access to function "2" with flag true. func1 stays null only if busca returns
			// null, because a thrown exception is rethrown above.
			plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func1,true));
			plano.incluiIntervalosDias(inter1);
			// The annual rate is the monthly rate times 12: 3.54 × 12 = 42.48.
			plano.setTaxaJurosMes(new CSIBigDecimal("3.54"));
			plano.setTaxaJurosAno(new CSIBigDecimal("42.48"));
			// The entry is zero and is tied to plan 2.
			plano.setPercentualValorAVista(new Entrada(zero,plano1));
			plano.setEncargosDentroFora(true);
			plano.setDataVencimentoFixo(true);
			plano.setTac(zero);
			plano.setAdiaData(true);
			
			// Plan 17 uses 2 installments. Plans 18 and 19 use 4 and 5.
			plano.setQtdParcelas(2);
			plano.setPrimeiraParcelaDiaZero(true);
			// Ranges 11 to 45 are added in ascending order, continuing from the range given to the
			// constructor.
			plano.incluiFaixa(faixa2);
			plano.incluiFaixa(faixa3);
			plano.incluiFaixa(faixa4);
			plano.incluiFaixa(faixa5);
			plano.incluiFaixa(faixa6);
			plano.incluiFaixa(faixa7);
			plano.incluiFaixa(faixa8);
			
			plano.incluiFormaRecebimento(formaComp3);
			plano.incluiFormaRecebimento(formaComp4);
			
			return plano;
						
		} catch (ExcecaoP2k ex) {
			ex.printStackTrace();
			System.out.println(ex);
			// The original exception is printed first, because the Error carries only a fixed
			// message and no cause.
			throw new Error("Erro na inicialização do plano");
		}
		
	}

	/**
	 * Builds plan 18 with the same steps as plan 17. Only the description key, code, weight,
	 * factor ranges, interest rates and installment count differ.
	 */
	public PlanoPagamento criaPlano18(){
			try{
				
				// Periodo
				Periodo periodo1 = new Periodo(new Data(1,1,1999), new Data(1,1,2001));
	
					
				// Vars Temp.
				Constante constante1;
				Constante constante2;
				Semana semana;
						
				
				// Constante
				constante1 = new Constante("1", TiposJuros.getDescricao("1"));
				constante2 = new Constante("2", TiposJuros.getDescricao("2"));
				// Dias
				semana = new Semana();
				
				DiaDaSemana dia1 = semana.getSegunda();
				DiaDaSemana dia2 = semana.getTerca();
				DiaDaSemana dia3 = semana.getQuarta();
				DiaDaSemana dia4 = semana.getQuinta();
				DiaDaSemana dia5 = semana.getSexta();
				DiaDaSemana dia6 = semana.getSabado();
				DiaDaSemana dia7 = semana.getDomingo();
		
				ConjuntoDiaDaSemana cDia;					
				cDia = new ConjuntoDiaDaSemana();
							
				cDia.inclui(dia1);
				cDia.inclui(dia2);
				cDia.inclui(dia3);
				cDia.inclui(dia4);
				cDia.inclui(dia5);					
				
				IntervaloDias inter1 = new IntervaloDias(1,30);
					
				// Layouts
				
				CadastroLayout cadLayouts = getConcentrador().getCadastroLayout();
				Layout lay1 = (Layout)cadLayouts.busca(new ChaveString("001"));
				Layout lay2 = (Layout)cadLayouts.busca(new ChaveString("002"));
				Layout lay3 = (Layout)cadLayouts.busca(new ChaveString("003"));
				
				FormaComprovante formaComp1 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(7)),(Layout)lay1,(Layout)lay2);
				FormaComprovante formaComp3 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(10)));
				FormaComprovante formaComp4 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(9)));
	
				// Plan 18 factors rise from 0.214 to 0.224 over the same eight ranges as plan 17.
				FaixaFator faixa1 = new FaixaFator(6,10,new CSIBigDecimal("0.214")); 
				FaixaFator faixa2 = new FaixaFator(11,15,new CSIBigDecimal("0.216")); 
				FaixaFator faixa3 = new FaixaFator(16,20,new CSIBigDecimal("0.217")); 
				FaixaFator faixa4 = new FaixaFator(21,25,new CSIBigDecimal("0.219")); 
				FaixaFator faixa5 = new FaixaFator(26,30,new CSIBigDecimal("0.220")); 
				FaixaFator faixa6 = new FaixaFator(31,35,new CSIBigDecimal("0.221")); 
				FaixaFator faixa7 = new FaixaFator(36,40,new CSIBigDecimal("0.223")); 
				FaixaFator faixa8 = new FaixaFator(41,45,new CSIBigDecimal("0.224")); 
				
				// funcao
				
				Funcao func1 = null;
				try {
					
					func1 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));														 	
				} catch (ExcecaoP2k ex) {
					System.out.println("Erro recuperando funcao para o plano!");
					throw ex;
				}
				// plano avista
				PlanoAVista plano1 = null;
				try {
					plano1 = (PlanoAVista)getConcentrador().getCadastroPlanoPagamento().busca(new ChaveInteira(2));	
				} catch (ExcecaoP2k ex) {
					System.out.println("Erro recuperando plano a vista!");
					throw ex;
				}
				
				// Message INST154, code 18. The remaining constructor arguments match plan 17.
				PlanoNumeroParcelasFixasPorFaixa plano = new PlanoNumeroParcelasFixasPorFaixa(
				Mensagens.getDescricao("INST154"),18, 
				formaComp1, 0, 
				constante1,
				5,faixa1);
				
				// Setando
				plano.setPeso(8);
				plano.setHabilitado(true);
				plano.setValorMinimoUtilizacao(um);
				plano.setValorMaximoUtilizacao(new CSIBigDecimal("10000.00"));
				plano.setTipoDesconto(1);
				plano.setDesconto(zero);
				plano.setTipoEncargo(1);
				plano.setEncargo(zero);
				plano.setValidade(periodo1);
				plano.setDiasValidos(cDia);			
				plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func1,true));
				plano.incluiIntervalosDias(inter1);
				plano.setTaxaJurosMes(new CSIBigDecimal("5.10"));
				plano.setTaxaJurosAno(new CSIBigDecimal("60.12"));
				plano.setPercentualValorAVista(new Entrada(zero,plano1));
				plano.setEncargosDentroFora(true);
				plano.setDataVencimentoFixo(true);
				plano.setTac(zero);
				plano.setAdiaData(true);
				
				// 4 installments, with the first installment on day zero.
				plano.setQtdParcelas(4);
				plano.setPrimeiraParcelaDiaZero(true);
				plano.incluiFaixa(faixa2);
				plano.incluiFaixa(faixa3);
				plano.incluiFaixa(faixa4);
				plano.incluiFaixa(faixa5);
				plano.incluiFaixa(faixa6);
				plano.incluiFaixa(faixa7);
				plano.incluiFaixa(faixa8);
				
				plano.incluiFormaRecebimento(formaComp3);
				plano.incluiFormaRecebimento(formaComp4);
				
				return plano;
							
			} catch (ExcecaoP2k ex) {
				ex.printStackTrace();
				System.out.println(ex);
				throw new Error("Erro na inicialização do plano");
			}
			
		}

	/**
	 * Builds plan 19 with the same steps as plan 17. Only the description key, code, weight,
	 * factor ranges, interest rates and installment count differ.
	 */
	public PlanoPagamento criaPlano19(){
		try{
			
			// Periodo
			Periodo periodo1 = new Periodo(new Data(1,1,1999), new Data(1,1,2001));

				
			// Vars Temp.
			Constante constante1;
			Constante constante2;
			Semana semana;
					
			
			// Constante
			constante1 = new Constante("1", TiposJuros.getDescricao("1"));
			constante2 = new Constante("2", TiposJuros.getDescricao("2"));
			// Dias
			semana = new Semana();
			
			DiaDaSemana dia1 = semana.getSegunda();
			DiaDaSemana dia2 = semana.getTerca();
			DiaDaSemana dia3 = semana.getQuarta();
			DiaDaSemana dia4 = semana.getQuinta();
			DiaDaSemana dia5 = semana.getSexta();
			DiaDaSemana dia6 = semana.getSabado();
			DiaDaSemana dia7 = semana.getDomingo();
	
			ConjuntoDiaDaSemana cDia;					
			cDia = new ConjuntoDiaDaSemana();
						
			cDia.inclui(dia1);
			cDia.inclui(dia2);
			cDia.inclui(dia3);
			cDia.inclui(dia4);
			cDia.inclui(dia5);					
			
			IntervaloDias inter1 = new IntervaloDias(1,30);
				
			// Layouts
			
			CadastroLayout cadLayouts = getConcentrador().getCadastroLayout();
			Layout lay1 = (Layout)cadLayouts.busca(new ChaveString("001"));
			Layout lay2 = (Layout)cadLayouts.busca(new ChaveString("002"));
			Layout lay3 = (Layout)cadLayouts.busca(new ChaveString("003"));
			
			FormaComprovante formaComp1 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(7)),(Layout)lay1,(Layout)lay2);
			FormaComprovante formaComp3 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(10)));
			FormaComprovante formaComp4 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(9)));

			// Plan 19 factors rise from 0.186 to 0.196 over the same eight ranges.
			FaixaFator faixa1 = new FaixaFator(6,10,new CSIBigDecimal("0.186")); 
			FaixaFator faixa2 = new FaixaFator(11,15,new CSIBigDecimal("0.187")); 
			FaixaFator faixa3 = new FaixaFator(16,20,new CSIBigDecimal("0.189")); 
			FaixaFator faixa4 = new FaixaFator(21,25,new CSIBigDecimal("0.190")); 
			FaixaFator faixa5 = new FaixaFator(26,30,new CSIBigDecimal("0.192")); 
			FaixaFator faixa6 = new FaixaFator(31,35,new CSIBigDecimal("0.193")); 
			FaixaFator faixa7 = new FaixaFator(36,40,new CSIBigDecimal("0.195")); 
			FaixaFator faixa8 = new FaixaFator(41,45,new CSIBigDecimal("0.196")); 
			
			// funcao
			
			Funcao func1 = null;
			try {
				
				func1 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));														 	
			} catch (ExcecaoP2k ex) {
				System.out.println("Erro recuperando funcao para o plano!");
				throw ex;
			}
			// plano avista
			PlanoAVista plano1 = null;
			try {
				plano1 = (PlanoAVista)getConcentrador().getCadastroPlanoPagamento().busca(new ChaveInteira(2));	
			} catch (ExcecaoP2k ex) {
				System.out.println("Erro recuperando plano a vista!");
				throw ex;
			}
			
			// Message INST156, code 19. The remaining constructor arguments match plan 17.
			PlanoNumeroParcelasFixasPorFaixa plano = new PlanoNumeroParcelasFixasPorFaixa(
			Mensagens.getDescricao("INST156"),19, 
			formaComp1, 0, 
			constante1,
			5,faixa1);
			
			// Setando
			plano.setPeso(9);
			plano.setHabilitado(true);
			plano.setValorMinimoUtilizacao(um);
			plano.setValorMaximoUtilizacao(new CSIBigDecimal("10000.00"));
			plano.setTipoDesconto(1);
			plano.setDesconto(zero);
			plano.setTipoEncargo(1);
			plano.setEncargo(zero);
			plano.setValidade(periodo1);
			plano.setDiasValidos(cDia);			
			plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func1,true));
			plano.incluiIntervalosDias(inter1);
			// The annual rate is the monthly rate times 12: 6.04 × 12 = 72.48.
			plano.setTaxaJurosMes(new CSIBigDecimal("6.04"));
			plano.setTaxaJurosAno(new CSIBigDecimal("72.48"));
			plano.setPercentualValorAVista(new Entrada(zero,plano1));
			plano.setEncargosDentroFora(true);
			plano.setDataVencimentoFixo(true);
			plano.setTac(zero);
			plano.setAdiaData(true);
			
			// 5 installments, with the first installment on day zero.
			plano.setQtdParcelas(5);
			plano.setPrimeiraParcelaDiaZero(true);
			plano.incluiFaixa(faixa2);
			plano.incluiFaixa(faixa3);
			plano.incluiFaixa(faixa4);
			plano.incluiFaixa(faixa5);
			plano.incluiFaixa(faixa6);
			plano.incluiFaixa(faixa7);
			plano.incluiFaixa(faixa8);
			
			plano.incluiFormaRecebimento(formaComp3);
			plano.incluiFormaRecebimento(formaComp4);
			
			return plano;
						
		} catch (ExcecaoP2k ex) {
			ex.printStackTrace();
			System.out.println(ex);
			throw new Error("Erro na inicialização do plano");
		}
		
	}

  /**
   * Builds cash plan number 2 with weight 2. Payment form 1 is the main one and forms 2, 9, 11,
   * 20, 21, 22, 23, 25 and 26 are accepted as well. Every day of the week and both day-of-month
   * intervals are enabled. Lookup failures are turned into an Error, so callers do not handle
   * ExcecaoP2k.
   */
  public PlanoPagamento criaPlano2()
  {
    try
    {
      // Cria MacroOperacao
      ElementoFluxo elemento = new ElementoFluxo("pl2erf0",
                                                 null,
                                                 null,
                                                 null,
                                                 "com.fensaro.oper.pos.MicAutorizacao");
      MacroOperacao mac = new MacroOperacao("mac2",
                                            elemento,
                                            "Planos a Vista",
                                            7);

      // Cria Periodo
      Data data1 = new Data(10, 5, 1998);
      // The end year 2500 keeps the plan valid for the foreseeable future.
      Data data2 = new Data(12, 5, 2500);
      Periodo periodo1 = new Periodo(data1, data2);

      // Cria Dias da Semana
      Semana semana = new Semana();
      DiaDaSemana dia1 = semana.getSegunda();
      DiaDaSemana dia2 = semana.getTerca();
      DiaDaSemana dia3 = semana.getQuarta();
      DiaDaSemana dia4 = semana.getQuinta();
      DiaDaSemana dia5 = semana.getSexta();
      DiaDaSemana dia6 = semana.getSabado();
      DiaDaSemana dia7 = semana.getDomingo();

      // Cria Conjunto de Dias da Semana
      ConjuntoDiaDaSemana cDia = new ConjuntoDiaDaSemana();

      // Cria Conjunto de Funcoes
      ConjuntoFuncao cFunc = new ConjuntoFuncao();

      // Cria Intervalos de Dias
      IntervaloDias inter1 = new IntervaloDias(1, 15);
      IntervaloDias inter2 = new IntervaloDias(15, 31);

      // Cria Conjunto de Intervalos de Dias
      ConjuntoIntervaloDias cInt = new ConjuntoIntervaloDias();

      // Cria Plano
      PlanoAVista plano = new PlanoAVista(Mensagens.getDescricao("INST075"),
          2, periodo1,
          getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(1)));
      // The macro operation is linked by its key "mac2" under code "01". The MacroOperacao object
      // itself is not kept in the plan.
      plano.incluiMacroOperacao(mac.getChave(), "01");
      plano.incluiFormaRecebimento(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(2)));
      plano.incluiFormaRecebimento(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(9)));
      plano.incluiFormaRecebimento(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(11)));
      plano.incluiFormaRecebimento(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(20)));
      plano.incluiFormaRecebimento(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(21)));
      plano.incluiFormaRecebimento(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(22)));
      plano.incluiFormaRecebimento(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(23)));
      plano.incluiFormaRecebimento(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(25)));
      plano.incluiFormaRecebimento(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(26)));
      plano.setPeso(2);
      plano.setValorMaximoUtilizacao(maxPlano);
      plano.setValorMinimoUtilizacao(minPlano);
      // cDia and cInt are attached while still empty. The days and intervals are then added
      // through the plan itself below.
      plano.setDiasValidos(cDia);
      plano.setIntervalosDiasMesValido(cInt);
      Funcao func1 = null;
      Funcao func2 = null;
      try
      {
        // Functions "2" and "1" get access to this plan. A failed lookup is logged here and
        // rethrown to the outer catch, which aborts with an Error.
        func1 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
        func2 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("1"));
      }
      catch (ExcecaoP2k e)
      {
        System.out.println("Erro recuperando funcao para o plano!");
        throw e;
      }
      plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func1, true));
      plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func2, true));
      plano.incluiDiaDaSemana(dia1);
      plano.incluiDiaDaSemana(dia2);
      plano.incluiDiaDaSemana(dia3);
      plano.incluiDiaDaSemana(dia4);
      plano.incluiDiaDaSemana(dia5);
      plano.incluiDiaDaSemana(dia6);
      plano.incluiDiaDaSemana(dia7);
      plano.setValidade(periodo1);
      plano.incluiIntervalosDias(inter1);
      plano.incluiIntervalosDias(inter2);
      plano.setTipoDesconto(1);
      plano.setTipoEncargo(1);
      plano.setDesconto(zero);
      plano.setEncargo(zero);
      return plano;
    }
    catch (ExcecaoP2k e)
    {
      e.printStackTrace();
      System.out.println(e);
      // ExcecaoP2k is converted into an unchecked Error, so any failed lookup stops the
      // installation instead of returning a half-built plan.
      throw new Error("Erro na inicializa\u00e7\u00e3o do plano");
    }
  }

  /**
   * Builds installment plan 20 with weight 10. Payment form 7 uses layouts "001" and "002", and
   * forms 10 and 9 are accepted as well. Its validity runs from 1/1/1999 to 1/1/2001. It depends
   * on cash plan 2 already being registered.
   */
  public PlanoPagamento criaPlano20()
  {
    try
    {
      Periodo periodo1 = new Periodo(new Data( 1, 1, 1999 ), new Data( 1, 1, 2001 ) );

      Constante constante1 = new Constante( "1", TiposJuros.getDescricao( "1" ) );
      Constante constante2 = new Constante( "2", TiposJuros.getDescricao( "2" ) );

      Semana semana = new Semana();
      DiaDaSemana dia1 = semana.getSegunda();
      DiaDaSemana dia2 = semana.getTerca();
      DiaDaSemana dia3 = semana.getQuarta();
      DiaDaSemana dia4 = semana.getQuinta();
      DiaDaSemana dia5 = semana.getSexta();
      DiaDaSemana dia6 = semana.getSabado();
      DiaDaSemana dia7 = semana.getDomingo();

      ConjuntoDiaDaSemana cDia = new ConjuntoDiaDaSemana();
      // Only Monday to Friday are included, so this plan is valid on weekdays only. dia6 and dia7
      // are fetched but never added.
      cDia.inclui(dia1);
      cDia.inclui(dia2);
      cDia.inclui(dia3);
      cDia.inclui(dia4);
      cDia.inclui(dia5);

      IntervaloDias inter1 = new IntervaloDias(1,30);

      CadastroLayout cadLayouts = getConcentrador().getCadastroLayout();
      Layout lay1 = cadLayouts.busca(new ChaveString( "001" ));
      Layout lay2 = cadLayouts.busca(new ChaveString( "002" ));
      Layout lay3 = cadLayouts.busca(new ChaveString( "003" ));

      // formaComp1 is the main receipt form passed to the constructor. formaComp3 and formaComp4
      // are added later as extra forms.
      FormaComprovante formaComp1 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(7)), lay1, lay2);
      FormaComprovante formaComp3 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(10)) );
      FormaComprovante formaComp4 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(9)) );

      FaixaFator faixa1 = new FaixaFator(6, 10, new CSIBigDecimal("0.167"));
      FaixaFator faixa2 = new FaixaFator(11, 15, new CSIBigDecimal("0.169"));
      FaixaFator faixa3 = new FaixaFator(16, 20, new CSIBigDecimal("0.170"));
      FaixaFator faixa4 = new FaixaFator(21, 25, new CSIBigDecimal("0.172"));
      FaixaFator faixa5 = new FaixaFator(26, 30, new CSIBigDecimal("0.173"));
      FaixaFator faixa6 = new FaixaFator(31, 35, new CSIBigDecimal("0.175"));
      FaixaFator faixa7 = new FaixaFator(36, 40, new CSIBigDecimal("0.177"));
      FaixaFator faixa8 = new FaixaFator(41, 45, new CSIBigDecimal("0.178"));

      Funcao func1 = null;
      PlanoAVista plAVista = null;
      try
      {
        func1 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
      }
      catch (ExcecaoP2k e)
      {
        System.out.println("Erro recuperando funcao para o plano!");
        throw e;
      }
      try
      {
        // The entry of this plan points at the cash plan stored under key 2, the number criaPlano2
        // assigns. That plan must already be in the payment plan register when this runs. If key 2
        // holds any other plan type, the cast throws ClassCastException, and the catch below does
        // not handle it.
        plAVista = (PlanoAVista) getConcentrador().getCadastroPlanoPagamento().busca(new ChaveInteira(2));
      }
      catch (ExcecaoP2k e)
      {
        System.out.println("Erro recuperando plano a vista!");
        throw e;
      }

      // The first range, 6 to 10 installments at factor 0.167, goes through the constructor. The
      // remaining ranges are added below with incluiFaixa. Together they run without gaps from 6
      // to 45 installments.
      PlanoNumeroParcelasFixasPorFaixa plano = new PlanoNumeroParcelasFixasPorFaixa(Mensagens.getDescricao("INST157"), 20, formaComp1, 0, constante1, 5, faixa1);
      plano.setPeso(10);
      plano.setHabilitado(true);
      plano.setValorMinimoUtilizacao(um);
      // Purchases above 10000.00 cannot use this plan.
      plano.setValorMaximoUtilizacao( new CSIBigDecimal("10000.00") );
      plano.setTipoDesconto(1);
      plano.setDesconto( zero );
      plano.setTipoEncargo(1);
      plano.setEncargo(zero);
      plano.setValidade(periodo1);
      plano.setDiasValidos(cDia);
      plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func1, true));
      plano.incluiIntervalosDias(inter1);
      plano.setTaxaJurosMes(new CSIBigDecimal("7.03"));
      // Annual rate is twelve times the monthly one without compounding: 7.03 x 12 = 84.36.
      plano.setTaxaJurosAno(new CSIBigDecimal("84.36"));
      // The entry percentage is zero, so the down payment refers to the cash plan with no portion
      // of the value.
      plano.setPercentualValorAVista(new Entrada(zero,plAVista));

      plano.setEncargosDentroFora(true);
      plano.setDataVencimentoFixo(true);
      plano.setTac(zero);
      plano.setAdiaData(true);
      // The initial installment count of 6 matches the lower bound of the first range.
      plano.setQtdParcelas(6);
      // Together with the fixed due date and postponement flags above, the first installment falls
      // due on day zero, that is, at the time of sale.
      plano.setPrimeiraParcelaDiaZero(true);
      // These ranges continue after faixa1 in steps of five installments, and their factors rise
      // from 0.169 to 0.178.
      plano.incluiFaixa( faixa2 );
      plano.incluiFaixa( faixa3 );
      plano.incluiFaixa( faixa4 );
      plano.incluiFaixa( faixa5 );
      plano.incluiFaixa( faixa6 );
      plano.incluiFaixa( faixa7 );
      plano.incluiFaixa( faixa8 );
      plano.incluiFormaRecebimento( formaComp3 );
      plano.incluiFormaRecebimento( formaComp4 );
      return plano;
    }
    catch (ExcecaoP2k e)
    {
      e.printStackTrace();
      System.out.println(e);
      throw new Error("Erro na inicializa\u00e7\u00e3o do plano");
    }
  }

    /**
     * Builds plan 21 with weight 10 and two installments. It uses payment form 10 only, is open to
     * functions "2" and "1" and to all products, and is valid every day of the week.
     */
    public PlanoPagamento criaPlano21()
  {
    try
    {
      Periodo periodo1 = new Periodo(new Data( 1, 1, 1999 ), new Data( 1, 1, 2001 ) );

      Constante constante1 = new Constante( "1", TiposJuros.getDescricao( "1" ) );
      Constante constante2 = new Constante( "2", TiposJuros.getDescricao( "2" ) );

      Semana semana = new Semana();
      DiaDaSemana dia1 = semana.getSegunda();
      DiaDaSemana dia2 = semana.getTerca();
      DiaDaSemana dia3 = semana.getQuarta();
      DiaDaSemana dia4 = semana.getQuinta();
      DiaDaSemana dia5 = semana.getSexta();
      DiaDaSemana dia6 = semana.getSabado();
      DiaDaSemana dia7 = semana.getDomingo();

      ConjuntoDiaDaSemana cDia = new ConjuntoDiaDaSemana();
      cDia.inclui(dia1);
      cDia.inclui(dia2);
      cDia.inclui(dia3);
      cDia.inclui(dia4);
      cDia.inclui(dia5);
      cDia.inclui(dia6);
      // All seven days are included, unlike plan 20, which is limited to weekdays.
      cDia.inclui(dia7);

      IntervaloDias inter1 = new IntervaloDias(1,30);

      CadastroLayout cadLayouts = getConcentrador().getCadastroLayout();

      FormaComprovante formaComp1 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(10)) );



      FaixaFator faixa1 = new FaixaFator( 26, 30, new CSIBigDecimal("0.526"));
      Funcao func1 = null;
      Funcao func3 = null;
      try
      {
        func1 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
        func3 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("1"));
      }
      catch (ExcecaoP2k e)
      {
        System.out.println("Erro recuperando funcao para o plano!");
        throw e;
      }

      // This plan has a single range, 26 to 30 installments at factor 0.526, and no further
      // incluiFaixa calls.
      PlanoNumeroParcelasFixasPorFaixa plano = new PlanoNumeroParcelasFixasPorFaixa(Mensagens.getDescricao("INST177"), 21, formaComp1, 0, constante1, 5, faixa1);
      plano.setPeso(10);
      plano.setHabilitado(true);
      plano.setValorMinimoUtilizacao(um);
      plano.setValorMaximoUtilizacao( new CSIBigDecimal("10000.00") );
      plano.setTipoDesconto(1);
      plano.setDesconto( zero );
      plano.setTipoEncargo(1);
      plano.setEncargo( zero );
      plano.setValidade(periodo1);
      plano.setDiasValidos(cDia);
      plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func1, true));
      plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func3, true));
      // The plan applies to every product, in addition to the two functions granted access above.
      plano.getAcessibilidade().setTodosProdutos(true);
      plano.incluiIntervalosDias(inter1);
      plano.setTaxaJurosMes(new CSIBigDecimal("3.54"));
      // Annual rate is twelve times the monthly rate: 3.54 x 12 = 42.48.
      plano.setTaxaJurosAno(new CSIBigDecimal("42.48"));

      plano.setEncargosDentroFora(true);
      plano.setDataVencimentoFixo(true);
      plano.setTac(zero);
      plano.setAdiaData(true);
      plano.setQtdParcelas(2);
      plano.setPrimeiraParcelaDiaZero(true);
      return plano;
    }
    catch (ExcecaoP2k e)
    {
      e.printStackTrace();
      System.out.println(e);
      throw new Error("Erro na inicializa\u00e7\u00e3o do plano");
    }
  }

    /**
     * Builds plan 22 in the same way as plan 21, but with three installments, factor 0.357 and a
     * monthly rate of 3.51.
     */
    public PlanoPagamento criaPlano22()
  {
    try
    {
      Periodo periodo1 = new Periodo(new Data( 1, 1, 1999 ), new Data( 1, 1, 2001 ) );

      Constante constante1 = new Constante( "1", TiposJuros.getDescricao( "1" ) );
      Constante constante2 = new Constante( "2", TiposJuros.getDescricao( "2" ) );

      Semana semana = new Semana();
      DiaDaSemana dia1 = semana.getSegunda();
      DiaDaSemana dia2 = semana.getTerca();
      DiaDaSemana dia3 = semana.getQuarta();
      DiaDaSemana dia4 = semana.getQuinta();
      DiaDaSemana dia5 = semana.getSexta();
      DiaDaSemana dia6 = semana.getSabado();
      DiaDaSemana dia7 = semana.getDomingo();

      ConjuntoDiaDaSemana cDia = new ConjuntoDiaDaSemana();
      cDia.inclui(dia1);
      cDia.inclui(dia2);
      cDia.inclui(dia3);
      cDia.inclui(dia4);
      cDia.inclui(dia5);
      cDia.inclui(dia6);
      cDia.inclui(dia7);

      IntervaloDias inter1 = new IntervaloDias(1,30);

      CadastroLayout cadLayouts = getConcentrador().getCadastroLayout();

      FormaComprovante formaComp1 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(10)) );



      FaixaFator faixa1 = new FaixaFator( 26, 30, new CSIBigDecimal("0.357"));
      Funcao func1 = null;
      Funcao func3 = null;
      try
      {
        func1 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
        func3 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("1"));
      }
      catch (ExcecaoP2k e)
      {
        System.out.println("Erro recuperando funcao para o plano!");
        throw e;
      }

      // This plan has a single range, 26 to 30 installments at factor 0.357, and no further
      // incluiFaixa calls.
      PlanoNumeroParcelasFixasPorFaixa plano = new PlanoNumeroParcelasFixasPorFaixa(Mensagens.getDescricao("INST178"), 22, formaComp1, 0, constante1, 5, faixa1);
      plano.setPeso(10);
      plano.setHabilitado(true);
      plano.setValorMinimoUtilizacao(um);
      plano.setValorMaximoUtilizacao( new CSIBigDecimal("10000.00") );
      plano.setTipoDesconto(1);
      plano.setDesconto( zero );
      plano.setTipoEncargo(1);
      plano.setEncargo( zero );
      plano.setValidade(periodo1);
      plano.setDiasValidos(cDia);
      plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func1, true));
      plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func3, true));
      plano.getAcessibilidade().setTodosProdutos(true);
      plano.incluiIntervalosDias(inter1);
      plano.setTaxaJurosMes(new CSIBigDecimal("3.51"));
      // Annual rate is twelve times the monthly rate: 3.51 x 12 = 42.12.
      plano.setTaxaJurosAno(new CSIBigDecimal("42.12"));

      plano.setEncargosDentroFora(true);
      plano.setDataVencimentoFixo(true);
      plano.setTac(zero);
      plano.setAdiaData(true);
      plano.setQtdParcelas(3);
      plano.setPrimeiraParcelaDiaZero(true);
      return plano;
    }
    catch (ExcecaoP2k e)
    {
      e.printStackTrace();
      System.out.println(e);
      throw new Error("Erro na inicializa\u00e7\u00e3o do plano");
    }
  }

	/**
	 * Cria o plano 23 - Parcelas fixas dependendo de uma faixa do fator de capitalização
	 * ( 4 Parcelas )
	 */
	public PlanoPagamento criaPlano23()
	{
		try
		{
			// 1 - Cria o Plano
			Periodo periodo1 = new Periodo( new Data( 1, 1, 1999 ), new Data( 1, 1, 2001 ) );
			Constante constante1 = new Constante( "1", TiposJuros.getDescricao( "1" ) );
			new Constante( "2", TiposJuros.getDescricao( "2" ) );

			Semana semana                = new Semana();

			DiaDaSemana dia1 = semana.getSegunda();
			DiaDaSemana dia2 = semana.getTerca();
			DiaDaSemana dia3 = semana.getQuarta();
			DiaDaSemana dia4 = semana.getQuinta();
			DiaDaSemana dia5 = semana.getSexta();
			DiaDaSemana dia6 = semana.getSabado();
			DiaDaSemana dia7 = semana.getDomingo();

			// Dias que podem ser utilizadas
			//----------------------------------------------------------------------------------------------------------
			ConjuntoDiaDaSemana cDia = new ConjuntoDiaDaSemana();
			// All seven weekdays are added, so no day of the week is excluded from use.
			cDia.inclui( dia1 );
			cDia.inclui( dia2 );
			cDia.inclui( dia3 );
			cDia.inclui( dia4 );
			cDia.inclui( dia5 );
			cDia.inclui( dia6 );
			cDia.inclui( dia7 );

			// Only one day interval, 1 to 30, is attached to the plan through
			// incluiIntervalosDias.
			IntervaloDias inter1 = new IntervaloDias( 1, 30 );
			//----------------------------------------------------------------------------------------------------------
			getConcentrador().getCadastroLayout();
			// Receipt form 10 must already be registered in the receiving forms, or busca throws
			// ExcecaoP2k and plan creation ends in an Error.
			FormaComprovante formaComp1 = new FormaComprovante( getConcentrador().getCadastroFormasRecebimento().busca( new ChaveInteira( 10 ) ) );
	        // The band covers 26 to 30 with factor 0.282. Across plans 23 to 27 the factor falls
	        // as the number of installments grows, from 0.282 at 4 installments to 0.161 at 8.
	        FaixaFator faixa1 = new FaixaFator(26,30,new CSIBigDecimal("0.282"));  
	//---------------------------------------------------------
			Funcao func1 = null;
			Funcao func3 = null;
			try
		  {
        // Functions "2" and "1" must exist before this runs. Both are granted access to the plan
        // further down.
        func1= getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
        func3 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("1"));
      }
      catch(ExcecaoP2k e)
      {
      	System.out.println("Erro recuperando funcao para o plano!");
      	// Rethrowing sends the failure to the outer catch, which turns it into an Error. No plan
      	// is ever returned with a null function after a failed lookup.
      	throw e;
      }
 
			// The plan number passed here (23) must match the method name and its INST179
			// description. Plans 24 to 27 use INST180 to INST183, so changing a number means
			// changing its message key as well.
			PlanoNumeroParcelasFixasPorFaixa plano = new PlanoNumeroParcelasFixasPorFaixa( Mensagens.getDescricao( "INST179" ), 23, formaComp1, 0, constante1, 5, faixa1 ); // No descontos

			// Weight 10 is shared by plans 23 to 27, so the weight alone does not set them apart.
			plano.setPeso                  ( 10 );
			plano.setHabilitado( true );
			// aceitos a a prazo dentro de encargos...
			plano.setValorMinimoUtilizacao ( um );
			// Usage is limited to purchases at or below 10000.00.
			plano.setValorMaximoUtilizacao ( new CSIBigDecimal( "10000.00" ) );

			// Discount type 1 with a zero amount and charge type 1 with a zero amount add nothing
			// to the price. The interest rates below carry the cost.
			plano.setTipoDesconto ( 1 );
			plano.setDesconto      ( zero  );
			plano.setTipoEncargo   ( 1 );
			plano.setEncargo       ( zero  );

			plano.setValidade      ( periodo1 );
			plano.setDiasValidos   ( cDia );
			// Both functions get access with the flag true. Together with setTodosProdutos, this
			// leaves the plan open to every product for these functions.
			plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func1,true));
			plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func3,true));
	
			plano.getAcessibilidade().setTodosProdutos(true);

			plano.incluiIntervalosDias( inter1 );

			plano.setTaxaJurosMes         ( new CSIBigDecimal( "5.00" ) );
			// The annual rate is twelve times the monthly rate with no compounding: 5.00 × 12 =
			// 60.00. Keep the pair in step if either changes.
			plano.setTaxaJurosAno         ( new CSIBigDecimal( "60.00" ) );

			// Charges are set as inside, the fixed due date is on, and the TAC is zero. The same
			// values are used in every plan of this class.
			plano.setEncargosDentroFora   ( true );
			plano.setDataVencimentoFixo   ( true );
			plano.setTac                  ( zero );

			plano.setAdiaData             ( true );

			// Coisas sobre o numero de parcelas..
			//---------------------------------------------------------

			plano.setQtdParcelas ( 4 );
                        
			// The first installment falls on day zero, so of the 4 installments one is due at the
			// sale itself.
			plano.setPrimeiraParcelaDiaZero( true );
			return plano;
		}
		catch ( ExcecaoP2k e )
		{
			e.printStackTrace();
			System.out.println( e );
			// A failed lookup is turned into an unchecked Error, so callers of criaPlano23 never
			// see ExcecaoP2k and install stops unless something catches Error.
			throw new Error( "Erro na inicializa\u00e7\u00e3o do plano" );
		}
	}

	/**
	 * Cria o plano 24 - Parcelas fixas dependendo de uma faixa do fator de capitalização
	 * ( 5 Parcelas )
	 */
	public PlanoPagamento criaPlano24()
	{
		try
		{
			// 1 - Cria o Plano
			Periodo periodo1 = new Periodo( new Data( 1, 1, 1999 ), new Data( 1, 1, 2001 ) );
			Constante constante1 = new Constante( "1", TiposJuros.getDescricao( "1" ) );
			new Constante( "2", TiposJuros.getDescricao( "2" ) );

			Semana semana                = new Semana();

			DiaDaSemana dia1 = semana.getSegunda();
			DiaDaSemana dia2 = semana.getTerca();
			DiaDaSemana dia3 = semana.getQuarta();
			DiaDaSemana dia4 = semana.getQuinta();
			DiaDaSemana dia5 = semana.getSexta();
			DiaDaSemana dia6 = semana.getSabado();
			DiaDaSemana dia7 = semana.getDomingo();

			// Dias que podem ser utilizadas
			//----------------------------------------------------------------------------------------------------------
			ConjuntoDiaDaSemana cDia = new ConjuntoDiaDaSemana();
			cDia.inclui( dia1 );
			cDia.inclui( dia2 );
			cDia.inclui( dia3 );
			cDia.inclui( dia4 );
			cDia.inclui( dia5 );
			cDia.inclui( dia6 );
			cDia.inclui( dia7 );

			IntervaloDias inter1 = new IntervaloDias( 1, 30 );
			//----------------------------------------------------------------------------------------------------------
			getConcentrador().getCadastroLayout();
			FormaComprovante formaComp1 = new FormaComprovante( getConcentrador().getCadastroFormasRecebimento().busca( new ChaveInteira( 10 ) ) );
	        // The factor for 5 installments is 0.237. It lies between plan 23 (0.282) and plan 25
	        // (0.203), and that ordering holds for the whole series.
	        FaixaFator faixa1 = new FaixaFator(26,30,new CSIBigDecimal("0.237"));  
	//---------------------------------------------------------
			Funcao func1 = null;
			Funcao func3 = null;
			try
		  {
        func1= getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
        func3 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("1"));
      }
      catch(ExcecaoP2k e)
      {
      	System.out.println("Erro recuperando funcao para o plano!");
      	throw e;
      }
 
			// The plan number 24 pairs with INST180. The other arguments are the same as in plan
			// 23, and only the band factor differs.
			PlanoNumeroParcelasFixasPorFaixa plano = new PlanoNumeroParcelasFixasPorFaixa( Mensagens.getDescricao( "INST180" ), 24, formaComp1, 0, constante1, 5, faixa1 ); // No descontos

			plano.setPeso                  ( 10 );
			plano.setHabilitado( true );
			// aceitos a a prazo dentro de encargos...
			plano.setValorMinimoUtilizacao ( um );
			plano.setValorMaximoUtilizacao ( new CSIBigDecimal( "10000.00" ) );

			plano.setTipoDesconto ( 1 );
			plano.setDesconto      ( zero  );
			plano.setTipoEncargo   ( 1 );
			plano.setEncargo       ( zero  );

			plano.setValidade      ( periodo1 );
			plano.setDiasValidos   ( cDia );
			plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func1,true));
			plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func3,true));
	
			plano.getAcessibilidade().setTodosProdutos(true);

			plano.incluiIntervalosDias( inter1 );

			plano.setTaxaJurosMes         ( new CSIBigDecimal( "6.00" ) );
			// 6.00 × 12 = 72.00. Plans 25 to 27 use the same rate, and only plan 23 uses 5.00.
			plano.setTaxaJurosAno         ( new CSIBigDecimal( "72.00" ) );

			plano.setEncargosDentroFora   ( true );
			plano.setDataVencimentoFixo   ( true );
			plano.setTac                  ( zero );

			plano.setAdiaData             ( true );

			// Coisas sobre o numero de parcelas..
			//---------------------------------------------------------

			plano.setQtdParcelas ( 5 );
                        
			plano.setPrimeiraParcelaDiaZero( true );
			return plano;
		}
		catch ( ExcecaoP2k e )
		{
			e.printStackTrace();
			System.out.println( e );
			throw new Error( "Erro na inicializa\u00e7\u00e3o do plano" );
		}
	}

	/**
	 * Cria o plano 25 - Parcelas fixas dependendo de uma faixa do fator de capitalização
	 * ( 6 Parcelas )
	 */
	public PlanoPagamento criaPlano25()
	{
		try
		{
			// 1 - Cria o Plano
			Periodo periodo1 = new Periodo( new Data( 1, 1, 1999 ), new Data( 1, 1, 2001 ) );
			Constante constante1 = new Constante( "1", TiposJuros.getDescricao( "1" ) );
			new Constante( "2", TiposJuros.getDescricao( "2" ) );

			Semana semana                = new Semana();

			DiaDaSemana dia1 = semana.getSegunda();
			DiaDaSemana dia2 = semana.getTerca();
			DiaDaSemana dia3 = semana.getQuarta();
			DiaDaSemana dia4 = semana.getQuinta();
			DiaDaSemana dia5 = semana.getSexta();
			DiaDaSemana dia6 = semana.getSabado();
			DiaDaSemana dia7 = semana.getDomingo();

			// Dias que podem ser utilizadas
			//----------------------------------------------------------------------------------------------------------
			ConjuntoDiaDaSemana cDia = new ConjuntoDiaDaSemana();
			cDia.inclui( dia1 );
			cDia.inclui( dia2 );
			cDia.inclui( dia3 );
			cDia.inclui( dia4 );
			cDia.inclui( dia5 );
			cDia.inclui( dia6 );
			cDia.inclui( dia7 );

			IntervaloDias inter1 = new IntervaloDias( 1, 30 );
			//----------------------------------------------------------------------------------------------------------
			getConcentrador().getCadastroLayout();
			FormaComprovante formaComp1 = new FormaComprovante( getConcentrador().getCadastroFormasRecebimento().busca( new ChaveInteira( 10 ) ) );
	        // The factor for 6 installments is 0.203.
	        FaixaFator faixa1 = new FaixaFator(26,30,new CSIBigDecimal("0.203"));  
	//---------------------------------------------------------
			Funcao func1 = null;
			Funcao func3 = null;
			try
		  {
        func1= getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
        func3 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("1"));
      }
      catch(ExcecaoP2k e)
      {
      	System.out.println("Erro recuperando funcao para o plano!");
      	throw e;
      }
 
			// The plan number 25 pairs with INST181.
			PlanoNumeroParcelasFixasPorFaixa plano = new PlanoNumeroParcelasFixasPorFaixa( Mensagens.getDescricao( "INST181" ), 25, formaComp1, 0, constante1, 5, faixa1 ); // No descontos

			plano.setPeso                  ( 10 );
			plano.setHabilitado( true );
			// aceitos a a prazo dentro de encargos...
			plano.setValorMinimoUtilizacao ( um );
			plano.setValorMaximoUtilizacao ( new CSIBigDecimal( "10000.00" ) );

			plano.setTipoDesconto ( 1 );
			plano.setDesconto      ( zero  );
			plano.setTipoEncargo   ( 1 );
			plano.setEncargo       ( zero  );

			plano.setValidade      ( periodo1 );
			plano.setDiasValidos   ( cDia );
			plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func1,true));
			plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func3,true));
	
			plano.getAcessibilidade().setTodosProdutos(true);

			plano.incluiIntervalosDias( inter1 );

			plano.setTaxaJurosMes         ( new CSIBigDecimal( "6.00" ) );
			plano.setTaxaJurosAno         ( new CSIBigDecimal( "72.00" ) );

			plano.setEncargosDentroFora   ( true );
			plano.setDataVencimentoFixo   ( true );
			plano.setTac                  ( zero );

			plano.setAdiaData             ( true );
			// The count is 6 installments, matching the javadoc for plan 25.
			plano.setQtdParcelas ( 6 );
                        
			plano.setPrimeiraParcelaDiaZero( true );
			return plano;
		}
		catch ( ExcecaoP2k e )
		{
			e.printStackTrace();
			System.out.println( e );
			throw new Error( "Erro na inicializa\u00e7\u00e3o do plano" );
		}
	}

	/**
	 * Cria o plano 26 - Parcelas fixas dependendo de uma faixa do fator de capitalização
	 * ( 7 Parcelas )
	 */
	public PlanoPagamento criaPlano26()
	{
		try
		{
			// 1 - Cria o Plano
			Periodo periodo1 = new Periodo( new Data( 1, 1, 1999 ), new Data( 1, 1, 2001 ) );
			Constante constante1 = new Constante( "1", TiposJuros.getDescricao( "1" ) );
			new Constante( "2", TiposJuros.getDescricao( "2" ) );

			Semana semana                = new Semana();

			DiaDaSemana dia1 = semana.getSegunda();
			DiaDaSemana dia2 = semana.getTerca();
			DiaDaSemana dia3 = semana.getQuarta();
			DiaDaSemana dia4 = semana.getQuinta();
			DiaDaSemana dia5 = semana.getSexta();
			DiaDaSemana dia6 = semana.getSabado();
			DiaDaSemana dia7 = semana.getDomingo();

			// Dias que podem ser utilizadas
			//----------------------------------------------------------------------------------------------------------
			ConjuntoDiaDaSemana cDia = new ConjuntoDiaDaSemana();
			cDia.inclui( dia1 );
			cDia.inclui( dia2 );
			cDia.inclui( dia3 );
			cDia.inclui( dia4 );
			cDia.inclui( dia5 );
			cDia.inclui( dia6 );
			cDia.inclui( dia7 );

			IntervaloDias inter1 = new IntervaloDias( 1, 30 );
			//----------------------------------------------------------------------------------------------------------
			getConcentrador().getCadastroLayout();
			FormaComprovante formaComp1 = new FormaComprovante( getConcentrador().getCadastroFormasRecebimento().busca( new ChaveInteira( 10 ) ) );
	        // The factor for 7 installments is 0.179.
	        FaixaFator faixa1 = new FaixaFator(26,30,new CSIBigDecimal("0.179"));  
	//---------------------------------------------------------
			Funcao func1 = null;
			Funcao func3 = null;
			try
		  {
        func1= getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
        func3 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("1"));
      }
      catch(ExcecaoP2k e)
      {
      	System.out.println("Erro recuperando funcao para o plano!");
      	throw e;
      }
 
			// The plan number 26 pairs with INST182.
			PlanoNumeroParcelasFixasPorFaixa plano = new PlanoNumeroParcelasFixasPorFaixa( Mensagens.getDescricao( "INST182" ), 26, formaComp1, 0, constante1, 5, faixa1 ); // No descontos

			plano.setPeso                  ( 10 );
			plano.setHabilitado( true );
			// aceitos a a prazo dentro de encargos...
			plano.setValorMinimoUtilizacao ( um );
			plano.setValorMaximoUtilizacao ( new CSIBigDecimal( "10000.00" ) );

			plano.setTipoDesconto ( 1 );
			plano.setDesconto      ( zero  );
			plano.setTipoEncargo   ( 1 );
			plano.setEncargo       ( zero  );

			plano.setValidade      ( periodo1 );
			plano.setDiasValidos   ( cDia );
			plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func1,true));
			plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func3,true));
	
			plano.getAcessibilidade().setTodosProdutos(true);

			plano.incluiIntervalosDias( inter1 );

			plano.setTaxaJurosMes         ( new CSIBigDecimal( "6.00" ) );
			plano.setTaxaJurosAno         ( new CSIBigDecimal( "72.00" ) );

			plano.setEncargosDentroFora   ( true );
			plano.setDataVencimentoFixo   ( true );
			plano.setTac                  ( zero );

			plano.setAdiaData             ( true );
			// The count is 7 installments, matching the javadoc for plan 26.
			plano.setQtdParcelas ( 7 );
                        
			plano.setPrimeiraParcelaDiaZero( true );
			return plano;
		}
		catch ( ExcecaoP2k e )
		{
			e.printStackTrace();
			System.out.println( e );
			throw new Error( "Erro na inicializa\u00e7\u00e3o do plano" );
		}
	}

	/**
	 * Cria o plano 27 - Parcelas fixas dependendo de uma faixa do fator de capitalização
	 * ( 8 Parcelas )
	 */
	public PlanoPagamento criaPlano27()
	{
		try
		{
			// 1 - Cria o Plano
			Periodo periodo1 = new Periodo( new Data( 1, 1, 1999 ), new Data( 1, 1, 2001 ) );
			Constante constante1 = new Constante( "1", TiposJuros.getDescricao( "1" ) );
			new Constante( "2", TiposJuros.getDescricao( "2" ) );

			Semana semana                = new Semana();

			DiaDaSemana dia1 = semana.getSegunda();
			DiaDaSemana dia2 = semana.getTerca();
			DiaDaSemana dia3 = semana.getQuarta();
			DiaDaSemana dia4 = semana.getQuinta();
			DiaDaSemana dia5 = semana.getSexta();
			DiaDaSemana dia6 = semana.getSabado();
			DiaDaSemana dia7 = semana.getDomingo();

			// Dias que podem ser utilizadas
			//----------------------------------------------------------------------------------------------------------
			ConjuntoDiaDaSemana cDia = new ConjuntoDiaDaSemana();
			cDia.inclui( dia1 );
			cDia.inclui( dia2 );
			cDia.inclui( dia3 );
			cDia.inclui( dia4 );
			cDia.inclui( dia5 );
			cDia.inclui( dia6 );
			cDia.inclui( dia7 );

			IntervaloDias inter1 = new IntervaloDias( 1, 30 );
			//----------------------------------------------------------------------------------------------------------
			getConcentrador().getCadastroLayout();
			FormaComprovante formaComp1 = new FormaComprovante( getConcentrador().getCadastroFormasRecebimento().busca( new ChaveInteira( 10 ) ) );
	        // The factor for 8 installments is 0.161, the lowest in the series.
	        FaixaFator faixa1 = new FaixaFator(26,30,new CSIBigDecimal("0.161"));  
	//---------------------------------------------------------
			Funcao func1 = null;
			Funcao func3 = null;
			try
		  {
        func1= getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
        func3 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("1"));
      }
      catch(ExcecaoP2k e)
      {
      	System.out.println("Erro recuperando funcao para o plano!");
      	throw e;
      }
 
			// The plan number 27 pairs with INST183.
			PlanoNumeroParcelasFixasPorFaixa plano = new PlanoNumeroParcelasFixasPorFaixa( Mensagens.getDescricao( "INST183" ), 27, formaComp1, 0, constante1, 5, faixa1 ); // No descontos

			plano.setPeso                  ( 10 );
			plano.setHabilitado( true );
			// aceitos a a prazo dentro de encargos...
			plano.setValorMinimoUtilizacao ( um );
			plano.setValorMaximoUtilizacao ( new CSIBigDecimal( "10000.00" ) );

			plano.setTipoDesconto ( 1 );
			plano.setDesconto      ( zero  );
			plano.setTipoEncargo   ( 1 );
			plano.setEncargo       ( zero  );

			plano.setValidade      ( periodo1 );
			plano.setDiasValidos   ( cDia );
			plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func1,true));
			plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func3,true));
	
			plano.getAcessibilidade().setTodosProdutos(true);

			plano.incluiIntervalosDias( inter1 );

			plano.setTaxaJurosMes         ( new CSIBigDecimal( "6.00" ) );
			plano.setTaxaJurosAno         ( new CSIBigDecimal( "72.00" ) );

			plano.setEncargosDentroFora   ( true );
			plano.setDataVencimentoFixo   ( true );
			plano.setTac                  ( zero );

			plano.setAdiaData             ( true );

			// Coisas sobre o numero de parcelas..
			//---------------------------------------------------------

			plano.setQtdParcelas ( 8 );
                        
			plano.setPrimeiraParcelaDiaZero( true );
			return plano;
		}
		catch ( ExcecaoP2k e )
		{
			e.printStackTrace();
			System.out.println( e );
			throw new Error( "Erro na inicializa\u00e7\u00e3o do plano" );
		}
	}

  /**
   * Builds plan 28: fixed instalments by range (FaixaFator), 10 instalments, valid 1999-01-01 to
   * 2001-01-01 on every weekday. Any ExcecaoP2k from the lookups ends as an Error, so callers
   * never get a checked failure back.
   */
  public PlanoPagamento criaPlano28() {
    try {
      Periodo periodo1 = new Periodo(new Data(1, 1, 1999), new Data(1, 1, 2001));

      Constante constante1 = new Constante("1", TiposJuros.getDescricao("1"));
      // The result is discarded. The constructor call only runs TiposJuros.getDescricao("2").
      new Constante("2", TiposJuros.getDescricao("2"));

      // Pega os objetos relacionados a semana..
      Semana semana = new Semana();
      DiaDaSemana dia1 = semana.getSegunda();
      DiaDaSemana dia2 = semana.getTerca();
      DiaDaSemana dia3 = semana.getQuarta();
      DiaDaSemana dia4 = semana.getQuinta();
      DiaDaSemana dia5 = semana.getSexta();
      DiaDaSemana dia6 = semana.getSabado();
      DiaDaSemana dia7 = semana.getDomingo();
      // Cria o conjunto de dias da semana e adiciona todos os dias da semana
      ConjuntoDiaDaSemana cDia = new ConjuntoDiaDaSemana();
      cDia.inclui(dia1);
      cDia.inclui(dia2);
      cDia.inclui(dia3);
      cDia.inclui(dia4);
      cDia.inclui(dia5);
      cDia.inclui(dia6);
      cDia.inclui(dia7);

      // The plan accepts days 1 to 30 of the month.
      IntervaloDias inter1 = new IntervaloDias(1, 30);

      // CriaLayouts
      CadastroLayout cadLayouts = getConcentrador().getCadastroLayout();
      // The result is discarded. This only makes sure layout "001" can be looked up before the
      // plan is built.
      cadLayouts.busca(new ChaveString("001"));

      // Monta formas de comprovantes
      FormaComprovante formaComp1 = new FormaComprovante(
          getConcentrador().getCadastroFormasRecebimento().busca
          (new ChaveInteira(10)));

      // The factor 0.136 applies to the range 26 to 30. Each of plans 28, 29 and 30 uses the same
      // range with its own factor.
      FaixaFator faixa1 = 
          new FaixaFator(26, 30, new CSIBigDecimal("0.136"));

      // Pegar a funcao autorizadora
      Funcao func1 = null;
      Funcao func3 = null;
      try {
        // Function keys "2" and "1" must already be registered, and both are granted access to
        // this plan.
        func1 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
        func3 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("1"));
      }
      catch (ExcecaoP2k e) {
        System.out.println("Erro recuperando funcao para o plano!");
        // This only logs a message and rethrows. The outer catch turns the exception into an
        // Error.
        throw e;
      }

      // Criar o plano
      PlanoNumeroParcelasFixasPorFaixa plano = new PlanoNumeroParcelasFixasPorFaixa(Mensagens.getDescricao("INST184"),
          28, formaComp1, 0, constante1,
          5, faixa1);
      // Weight 10. Plan 3 uses weight 3.
      plano.setPeso(10);
      plano.setHabilitado(true);
      plano.setValorMinimoUtilizacao(um);
      // The plan can be used up to 10000.00.
      plano.setValorMaximoUtilizacao(new CSIBigDecimal("10000.00")); 
      plano.setTipoDesconto(1);
      plano.setDesconto(zero);
      plano.setTipoEncargo(1);
      plano.setEncargo(zero);
      plano.setValidade(periodo1);
      plano.setDiasValidos(cDia);

      plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func1, true));
      plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func3, true));

      plano.getAcessibilidade().setTodosProdutos(true);

      plano.incluiIntervalosDias(inter1);
      // Coloca os dados particulares de NumeroParcelasFixas
      plano.setTaxaJurosMes(new CSIBigDecimal("6.00"));
      // The annual rate is the monthly rate times twelve, with no compounding: 6.00 × 12 = 72.00.
      // Keep the two in step if either changes.
      plano.setTaxaJurosAno(new CSIBigDecimal("72.00"));

      plano.setEncargosDentroFora(true);
      plano.setDataVencimentoFixo(true);
      plano.setTac(zero);
      plano.setAdiaData(true);
      // The quantity must match the plan's intended instalment count: 10 here, 3 in plan 30 and 2
      // in plan 29.
      plano.setQtdParcelas(10);
      plano.setPrimeiraParcelaDiaZero(true);
      // Returned as the base type so that all criaPlano methods share one signature.
      return (PlanoPagamento)plano;
    } 
    catch(ExcecaoP2k ex) {
        ex.printStackTrace();
        System.out.println(ex);
        throw new Error("Erro na inicialização do plano");
    }
  }

  /**
   * Same steps as criaPlano28, but it also needs plan key 2 to be a PlanoAVista, because the down
   * payment below refers to it.
   */
  public PlanoPagamento criaPlano30() {
    try {
      Periodo periodo1 = new Periodo(new Data(1, 1, 1999), new Data(1, 1, 2001));

      Constante constante1 = new Constante("1", TiposJuros.getDescricao("1"));
      new Constante("2", TiposJuros.getDescricao("2"));

      // Pega os objetos relacionados a semana..
      Semana semana = new Semana();
      DiaDaSemana dia1 = semana.getSegunda();
      DiaDaSemana dia2 = semana.getTerca();
      DiaDaSemana dia3 = semana.getQuarta();
      DiaDaSemana dia4 = semana.getQuinta();
      DiaDaSemana dia5 = semana.getSexta();
      DiaDaSemana dia6 = semana.getSabado();
      DiaDaSemana dia7 = semana.getDomingo();
      // Cria o conjunto de dias da semana e adiciona todos os dias da semana
      ConjuntoDiaDaSemana cDia = new ConjuntoDiaDaSemana();
      cDia.inclui(dia1);
      cDia.inclui(dia2);
      cDia.inclui(dia3);
      cDia.inclui(dia4);
      cDia.inclui(dia5);
      cDia.inclui(dia6);
      cDia.inclui(dia7);

      IntervaloDias inter1 = new IntervaloDias(1, 30);

      // CriaLayouts
      getConcentrador().getCadastroLayout();

      // Monta formas de comprovantes
      FormaComprovante formaComp1 = new FormaComprovante(
          getConcentrador().getCadastroFormasRecebimento().busca
          (new ChaveInteira(10)));

      FaixaFator faixa1 = 
          new FaixaFator(26, 30, new CSIBigDecimal("0.263"));

      // Pegar a funcao autorizadora
      Funcao func1 = null;
      Funcao func3 = null;
      try {
        func1 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
        func3 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("1"));
      }
      catch (ExcecaoP2k e) {
        System.out.println("Erro recuperando funcao para o plano!");
        throw e;
      }

      // Obter o plano de a vista
      PlanoAVista plano1 = null;
      try {
        // The cast throws ClassCastException if key 2 holds another plan type. Only ExcecaoP2k is
        // caught here, so that exception escapes the method as is.
        plano1 = (PlanoAVista) getConcentrador().getCadastroPlanoPagamento().busca(new ChaveInteira(2));
      }
      catch (ExcecaoP2k e) {
        System.out.println("Erro recuperando plano a vista!");
        throw e;
      }

      // Criar o plano
      PlanoNumeroParcelasFixasPorFaixa plano = new PlanoNumeroParcelasFixasPorFaixa(Mensagens.getDescricao("INST186"),
    		  30, formaComp1, 0, constante1,
          5, faixa1);
      plano.setPeso(10);
      plano.setHabilitado(true);
      plano.setValorMinimoUtilizacao(um);
      plano.setValorMaximoUtilizacao(new CSIBigDecimal("10000.00")); 
      plano.setTipoDesconto(1);
      plano.setDesconto(zero);
      plano.setTipoEncargo(1);
      plano.setEncargo(zero);
      plano.setValidade(periodo1);
      plano.setDiasValidos(cDia);

      plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func1, true));
      plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func3, true));

      plano.getAcessibilidade().setTodosProdutos(true);

      plano.incluiIntervalosDias(inter1);

      // Coloca os dados particulares de NumeroParcelasFixas
      plano.setTaxaJurosMes(new CSIBigDecimal("3.51"));
      // The annual rate is the monthly rate times twelve: 3.51 × 12 = 42.12.
      plano.setTaxaJurosAno(new CSIBigDecimal("42.12"));

      // The down payment is zero, but it still points to the cash plan, so that plan must exist.
      plano.setPercentualValorAVista(new Entrada(zero, plano1));

      plano.setEncargosDentroFora(true);
      plano.setDataVencimentoFixo(true);
      plano.setTac(zero);
      plano.setAdiaData(true);
      plano.setQtdParcelas(3);
      plano.setPrimeiraParcelaDiaZero(true);
      return (PlanoPagamento)plano;
    }
    catch(ExcecaoP2k ex) {
        ex.printStackTrace();
        System.out.println(ex);
        throw new Error("Erro na inicialização do plano");
    }

  }

  /**
   * Same steps as criaPlano30 with its own description, range factor, rates and 2 instalments. It
   * also needs plan key 2 to be a PlanoAVista.
   */
  public PlanoPagamento criaPlano29() {
      try {
        Periodo periodo1 = new Periodo(new Data(1, 1, 1999), new Data(1, 1, 2001));

        Constante constante1 = new Constante("1", TiposJuros.getDescricao("1"));
        new Constante("2", TiposJuros.getDescricao("2"));

        // Pega os objetos relacionados a semana..
        Semana semana = new Semana();
        DiaDaSemana dia1 = semana.getSegunda();
        DiaDaSemana dia2 = semana.getTerca();
        DiaDaSemana dia3 = semana.getQuarta();
        DiaDaSemana dia4 = semana.getQuinta();
        DiaDaSemana dia5 = semana.getSexta();
        DiaDaSemana dia6 = semana.getSabado();
        DiaDaSemana dia7 = semana.getDomingo();
        // Cria o conjunto de dias da semana e adiciona todos os dias da semana
        ConjuntoDiaDaSemana cDia = new ConjuntoDiaDaSemana();
        cDia.inclui(dia1);
        cDia.inclui(dia2);
        cDia.inclui(dia3);
        cDia.inclui(dia4);
        cDia.inclui(dia5);
        cDia.inclui(dia6);
        cDia.inclui(dia7);

        IntervaloDias inter1 = new IntervaloDias(1, 30);

        // CriaLayouts
        getConcentrador().getCadastroLayout();

        // Monta formas de comprovantes
        FormaComprovante formaComp1 = new FormaComprovante(
            getConcentrador().getCadastroFormasRecebimento().busca
            (new ChaveInteira(10)));

        FaixaFator faixa1 = 
          new FaixaFator(26, 30, new CSIBigDecimal("0.345"));

        // Pegar a funcao autorizadora
        Funcao func1 = null;
        Funcao func3 = null;
        try {
          func1 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
          func3 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("1"));
        }
        catch (ExcecaoP2k e) {
          System.out.println("Erro recuperando funcao para o plano!");
          throw e;
        }

        // Obter o plano de a vista
        PlanoAVista plano1 = null;
        try {
          plano1 = (PlanoAVista) getConcentrador().getCadastroPlanoPagamento().busca(new ChaveInteira(2));
        }
        catch (ExcecaoP2k e) {
          System.out.println("Erro recuperando plano a vista!");
          throw e;
        }

        // Criar o plano
        PlanoNumeroParcelasFixasPorFaixa plano = new PlanoNumeroParcelasFixasPorFaixa(Mensagens.getDescricao("INST185"),
    		  29, formaComp1, 0, constante1,
            5, faixa1);
        plano.setPeso(10);
        plano.setHabilitado(true);
        plano.setValorMinimoUtilizacao(um);
        plano.setValorMaximoUtilizacao(new CSIBigDecimal("10000.00"));                  
        plano.setTipoDesconto(1);
        plano.setDesconto(zero);
        plano.setTipoEncargo(1);
        plano.setEncargo(zero);
        plano.setValidade(periodo1);
        plano.setDiasValidos(cDia);

        plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func1, true));
        plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func3, true));

        plano.getAcessibilidade().setTodosProdutos(true);

        plano.incluiIntervalosDias(inter1);

        // Coloca os dados particulares de NumeroParcelasFixas
        plano.setTaxaJurosMes(new CSIBigDecimal("3.54"));
        // The annual rate is the monthly rate times twelve: 3.54 × 12 = 42.48.
        plano.setTaxaJurosAno(new CSIBigDecimal("42.48"));
        
        plano.setPercentualValorAVista(new Entrada(zero, plano1));

        plano.setEncargosDentroFora(true);
        plano.setDataVencimentoFixo(true);
        plano.setTac(zero);
        plano.setAdiaData(true);
        plano.setQtdParcelas(2);
        plano.setPrimeiraParcelaDiaZero(true);
        return (PlanoPagamento)plano;
      }
      catch(ExcecaoP2k ex) {
        ex.printStackTrace();
        System.out.println(ex);
        throw new Error("Erro na inicialização do plano");
      }
  }  

 //Inicializa o plano de parcelas fixas
  public PlanoPagamento criaPlano3() {
		 try {
			ElementoFluxo elemento = new ElementoFluxo("pl3erf0", null, null, null,
					"com.fensaro.oper.pos.MicAutorizacao");
			MacroOperacao mac = new MacroOperacao("mac3", elemento, "Plano Parcelas Fixas", 9);

			// Monta as datas de vencimento
			Data hjAux = new Data();
			// Rebuilt from day, month and year only, so the due dates depend on the calendar date
			// alone.
			Data hoje = new Data(hjAux.getDia(), hjAux.getMes(), hjAux.getAno());
			// Each date chains from the previous one: today, then +1, +2 and +3 months. Parcela 1
			// goes into the constructor and parcelas 2 and 3 are added later.
			Data data1 = hoje.somaMeses(1);
			Data data2 = data1.somaMeses(1);
			Data data3 = data2.somaMeses(1);

			// Mote periodo de vigencia
			Periodo periodo1 = new Periodo(new Data(1, 1, 1998), new Data(1, 1, 2500));

			// Monta constante de juros
			new Constante("1", Mensagens.getDescricao("INST072"));

			// Monta "parcelas" (opcional) para uma determinada data (devera ser definida
			// pelo usuario)
			Parcela parcela1 = new Parcela(1, new DataVenc(data1),  new CSIBigDecimal("30.00") );
			// The three amounts add up to 100 (30 + 30 + 40), so they read as percentage shares.
			// Change them together.
			Parcela parcela2 = new Parcela(2, new DataVenc(data2),  new CSIBigDecimal("30.00") );
			Parcela parcela3 = new Parcela(3, new DataVenc(data3),  new CSIBigDecimal("40.00") );
                        
                        // Monta constante de juros
		        Constante constante3 = new Constante("1", TiposJuros.getDescricao("1"));
			new Constante("2", TiposJuros.getDescricao("2"));
	    
			// Pega os objetos relacionados a semana..
			Semana semana = new Semana();
			DiaDaSemana dia1 = semana.getSegunda();
			DiaDaSemana dia2 = semana.getTerca();
			DiaDaSemana dia3 = semana.getQuarta();
			DiaDaSemana dia4 = semana.getQuinta();
			DiaDaSemana dia5 = semana.getSexta();
			DiaDaSemana dia6 = semana.getSabado();
			DiaDaSemana dia7 = semana.getDomingo();
			// Cria o conjunto de dias da semana
			ConjuntoDiaDaSemana cDia = new ConjuntoDiaDaSemana();

			new ConjuntoFuncao();
			// The two intervals share day 15, so days 1 to 31 are all covered.
			IntervaloDias inter1 = new IntervaloDias(1, 15);
			IntervaloDias inter2 = new IntervaloDias(15, 31);
			ConjuntoIntervaloDias cInt = new ConjuntoIntervaloDias();

			// CriaLayouts
      System.out.println("Vou buscar os layouts");
			// Layout "001" is linked to receipt form 7. Layouts "002" and "003" are only looked
			// up.
			CadastroLayout cadLayouts = getConcentrador().getCadastroLayout();
			Layout lay1 = cadLayouts.busca(new ChaveString("001"));
			cadLayouts.busca(new ChaveString("002"));
			cadLayouts.busca(new ChaveString("003"));
      System.out.println("Busquei os layouts");

			// Monta formas de comprovantes
			FormaComprovante formaComp1 = new FormaComprovante(
					getConcentrador().getCadastroFormasRecebimento()
							.busca(new ChaveInteira(7)),
					lay1);
			FormaComprovante formaComp3 = new FormaComprovante(
					getConcentrador().getCadastroFormasRecebimento()
					.busca(new ChaveInteira(11)));
			FormaComprovante formaComp4 = new FormaComprovante(
					getConcentrador().getCadastroFormasRecebimento()
					.busca(new ChaveInteira(9)));

      System.out.println("Recuperei as formas de recebimento");

			// Criar o plano
			PlanoNumeroParcelasFixas plano = new PlanoNumeroParcelasFixas(Mensagens.getDescricao("INST080"),
			 3, periodo1, formaComp1, 0, constante3, 0, parcela1);

			// Links the plan to macro operation "mac3" with sequence "01". The macro's flow
			// element runs com.fensaro.oper.pos.MicAutorizacao.
			plano.incluiMacroOperacao(mac.getChave(), "01");

			// Setar atributos
			plano.setPeso(3);
			// maxPlano and minPlano are both zero when the object is created.
			plano.setValorMaximoUtilizacao(maxPlano);
			plano.setValorMinimoUtilizacao(minPlano);
			plano.setDiasValidos(cDia);
			plano.setIntervalosDiasMesValido(cInt);

			// Pegar a funcao autorizadora
			Funcao func1 = null;
			Funcao func2 = null;
			try {
				func1 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
				func2 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("1"));
			} catch (ExcecaoP2k e) {
				System.out.println("Erro recuperando funcao para o plano!");
				throw e;
			}
                        System.out.println("Busquei a funcao autorizadora");

			plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func1, true));
			plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func2, true));
			plano.getAcessibilidade().setTodosProdutos(true);
                        System.out.println("Inclui a funcao autorizadora no plano");

			plano.incluiDiaDaSemana(dia1);
			plano.incluiDiaDaSemana(dia2);
			plano.incluiDiaDaSemana(dia3);
			plano.incluiDiaDaSemana(dia4);
			plano.incluiDiaDaSemana(dia5);
			plano.incluiDiaDaSemana(dia6);
			plano.incluiDiaDaSemana(dia7);
			plano.setValidade(periodo1);
			plano.incluiIntervalosDias(inter1);
			plano.incluiIntervalosDias(inter2);
			plano.setTipoDesconto(1);
			plano.setTipoEncargo(1);
			plano.setDesconto(zero); 
			plano.setEncargo(zero);

			// Coloca os dados particulares de NumeroParcelasFixas

			// Obter o plano de a vista
			PlanoAVista plano1 = null;
			try {
				// Plan key 2 must already be registered as a PlanoAVista, so installation order
				// matters.
				plano1 = (PlanoAVista) getConcentrador().getCadastroPlanoPagamento().busca(new ChaveInteira(2));
			} catch (ExcecaoP2k e) {
				System.out.println("Erro recuperando plano a vista!");
				throw e;
			}

      System.out.println("Recuperei o plano a vista");
      
			// The down payment is 10.00 against plan key 2. Plans 29 and 30 use zero with the same
			// plan.
			plano.setPercentualValorAVista(new Entrada(new CSIBigDecimal("10.00"), plano1));
			
			// incrementa as parcelas
			plano.incluiParcelas(parcela2);
			plano.incluiParcelas(parcela3);

			// inclui formas de comprovantes
			plano.incluiFormaRecebimento(formaComp3);
			plano.incluiFormaRecebimento(formaComp4);
                        System.out.println("Inclui a forma comprovante");
			return (PlanoPagamento)plano;
		 }
	   catch (ExcecaoP2k ex) {
		  ex.printStackTrace();
		  System.out.println(ex);
		  throw new Error("Erro na inicialização do plano");
	   }
       
  }

	/**
	 * Builds payment plan 31, a fixed-installment plan by band with 4 installments. Any lookup
	 * failure is rethrown as an unchecked Error, so callers need not declare ExcecaoP2k, but the
	 * whole installation stops.
	 */
	public PlanoPagamento criaPlano31() {
		try {
			// Validity period assigned to the plan below. It is shared by every plan built in this
			// class.
			Periodo periodo1 = new Periodo(new Data(1, 1, 1999),new Data(1, 1, 2001));
			Constante constante1 = new Constante("1", TiposJuros
					.getDescricao("1"));
			new Constante("2", TiposJuros
					.getDescricao("2"));

			Semana semana = new Semana();
			DiaDaSemana dia1 = semana.getSegunda();
			DiaDaSemana dia2 = semana.getTerca();
			DiaDaSemana dia3 = semana.getQuarta();
			DiaDaSemana dia4 = semana.getQuinta();
			DiaDaSemana dia5 = semana.getSexta();
			DiaDaSemana dia6 = semana.getSabado();
			DiaDaSemana dia7 = semana.getDomingo();

			// All seven weekdays are included, so the plan is valid on any day inside the validity
			// period.
			ConjuntoDiaDaSemana cDia = new ConjuntoDiaDaSemana();
			cDia.inclui(dia1);
			cDia.inclui(dia2);
			cDia.inclui(dia3);
			cDia.inclui(dia4);
			cDia.inclui(dia5);
			cDia.inclui(dia6);
			cDia.inclui(dia7);

			IntervaloDias inter1 = new IntervaloDias(1, 30);

			getConcentrador().getCadastroLayout();

			FormaComprovante formaComp1 = new FormaComprovante(
					getConcentrador()
							.getCadastroFormasRecebimento().busca(
									new ChaveInteira(10)));

			// Band 26 to 30 with its factor. Across plans 31 to 34 the factor falls as the
			// installment count grows: 0.220, 0.192, 0.169, 0.152.
			FaixaFator faixa1 = new FaixaFator(26, 30, new CSIBigDecimal(
					"0.220"));

			Funcao func1 = null;
			Funcao func3 = null;

			PlanoAVista plano1 = null;

			// Functions "2" and "1" are looked up before the plan is built, so a missing function
			// aborts creation without leaving a partly configured plan.
			try {
				func1 = getConcentrador().getCadastroFuncoes().busca(
						new ChaveString("2"));
				func3 = getConcentrador().getCadastroFuncoes().busca(
						new ChaveString("1"));
			} catch (ExcecaoP2k e) {
				System.out.println("Erro recuperando funcao para o plano!");
				throw e;
			}

			try {
				// Plan 2 must already be registered before this runs, because it becomes the
				// reference plan of the down-payment Entrada. The cast throws ClassCastException
				// rather than ExcecaoP2k if code 2 holds any other plan type.
				plano1 = (PlanoAVista) getConcentrador()
						.getCadastroPlanoPagamento().busca(
								new ChaveInteira(2));
			} catch (ExcecaoP2k e) {
				System.out.println("Erro recuperando plano a vista!");
				throw e;
			}

			PlanoNumeroParcelasFixasPorFaixa plano = new PlanoNumeroParcelasFixasPorFaixa(
					Mensagens.getDescricao("INST187"), 31, formaComp1,
					0, constante1, 5, faixa1);
			plano.setPeso(10);
			plano.setHabilitado(true);
			plano.setValorMinimoUtilizacao(um);
			plano.setValorMaximoUtilizacao(new CSIBigDecimal("10000.00"));
			plano.setTipoDesconto(1);
			plano.setDesconto(zero);
			plano.setTipoEncargo(1);
			plano.setEncargo(zero);
			plano.setValidade(periodo1);
			plano.setDiasValidos(cDia);
			plano.getAcessibilidade().incluiFuncao(
					new AcessoFuncao(func1, true));
			plano.getAcessibilidade().incluiFuncao(
					new AcessoFuncao(func3, true));
			// Grants the plan to every product, in addition to the two function accesses added
			// above.
			plano.getAcessibilidade().setTodosProdutos(true);
			plano.incluiIntervalosDias(inter1);
			plano.setTaxaJurosMes(new CSIBigDecimal("5.00"));
			// Yearly rate is twelve times the monthly rate: 5.00 × 12 = 60.00. Change both
			// together.
			plano.setTaxaJurosAno(new CSIBigDecimal("60.00"));
			// The down-payment percentage is zero, tied to the cash plan fetched with code 2.
			plano.setPercentualValorAVista(new Entrada(zero, plano1));
			plano.setEncargosDentroFora(true);
			plano.setDataVencimentoFixo(true);
			plano.setTac(zero);
			plano.setAdiaData(true);
			// The only per-method differences are the description key, plan code, band factor,
			// monthly rate and this installment count. Across plans 31 to 34 the count grows 4, 5,
			// 6, 7.
			plano.setQtdParcelas(4);
			plano.setPrimeiraParcelaDiaZero(true);
			return plano;
		} catch (ExcecaoP2k e) {
			e.printStackTrace();
			System.out.println(e);
			throw new Error("Erro na inicialização do plano");
		}
	}

	/**
	 * Builds payment plan 32, which has 5 installments. It follows the same steps and failure
	 * handling as plan 31.
	 */
	public PlanoPagamento criaPlano32() {
		try {
			Periodo periodo1 = new Periodo(new Data(1, 1, 1999),new Data(1, 1, 2001));
			Constante constante1 = new Constante("1", TiposJuros
					.getDescricao("1"));
			new Constante("2", TiposJuros
					.getDescricao("2"));

			Semana semana = new Semana();
			DiaDaSemana dia1 = semana.getSegunda();
			DiaDaSemana dia2 = semana.getTerca();
			DiaDaSemana dia3 = semana.getQuarta();
			DiaDaSemana dia4 = semana.getQuinta();
			DiaDaSemana dia5 = semana.getSexta();
			DiaDaSemana dia6 = semana.getSabado();
			DiaDaSemana dia7 = semana.getDomingo();

			ConjuntoDiaDaSemana cDia = new ConjuntoDiaDaSemana();
			cDia.inclui(dia1);
			cDia.inclui(dia2);
			cDia.inclui(dia3);
			cDia.inclui(dia4);
			cDia.inclui(dia5);
			cDia.inclui(dia6);
			cDia.inclui(dia7);

			IntervaloDias inter1 = new IntervaloDias(1, 30);

			getConcentrador().getCadastroLayout();

			FormaComprovante formaComp1 = new FormaComprovante(
					getConcentrador()
							.getCadastroFormasRecebimento().busca(
									new ChaveInteira(10)));

			FaixaFator faixa1 = new FaixaFator(26, 30, new CSIBigDecimal(
					"0.192"));

			Funcao func1 = null;
			Funcao func3 = null;

			PlanoAVista plano1 = null;

			try {
				func1 = getConcentrador().getCadastroFuncoes().busca(
						new ChaveString("2"));
				func3 = getConcentrador().getCadastroFuncoes().busca(
						new ChaveString("1"));
			} catch (ExcecaoP2k e) {
				System.out.println("Erro recuperando funcao para o plano!");
				throw e;
			}

			try {
				plano1 = (PlanoAVista) getConcentrador()
						.getCadastroPlanoPagamento().busca(
								new ChaveInteira(2));
			} catch (ExcecaoP2k e) {
				System.out.println("Erro recuperando plano a vista!");
				throw e;
			}

			PlanoNumeroParcelasFixasPorFaixa plano = new PlanoNumeroParcelasFixasPorFaixa(
					Mensagens.getDescricao("INST188"), 32, formaComp1,
					0, constante1, 5, faixa1);
			plano.setPeso(10);
			plano.setHabilitado(true);
			plano.setValorMinimoUtilizacao(um);
			plano.setValorMaximoUtilizacao(new CSIBigDecimal("10000.00"));
			plano.setTipoDesconto(1);
			plano.setDesconto(zero);
			plano.setTipoEncargo(1);
			plano.setEncargo(zero);
			plano.setValidade(periodo1);
			plano.setDiasValidos(cDia);
			plano.getAcessibilidade().incluiFuncao(
					new AcessoFuncao(func1, true));
			plano.getAcessibilidade().incluiFuncao(
					new AcessoFuncao(func3, true));
			plano.getAcessibilidade().setTodosProdutos(true);
			plano.incluiIntervalosDias(inter1);
			// Yearly rate is twelve times the monthly rate: 6.00 × 12 = 72.00.
			plano.setTaxaJurosMes(new CSIBigDecimal("6.00"));
			plano.setTaxaJurosAno(new CSIBigDecimal("72.00"));
			plano.setPercentualValorAVista(new Entrada(zero, plano1));
			plano.setEncargosDentroFora(true);
			plano.setDataVencimentoFixo(true);
			plano.setTac(zero);
			plano.setAdiaData(true);
			plano.setQtdParcelas(5);
			plano.setPrimeiraParcelaDiaZero(true);
			return plano;
		} catch (ExcecaoP2k e) {
			e.printStackTrace();
			System.out.println(e);
			throw new Error("Erro na inicialização do plano");
		}
	}

	/**
	 * Builds payment plan 33, which has 6 installments. It follows the same steps and failure
	 * handling as plan 31.
	 */
	public PlanoPagamento criaPlano33() {
		try {
			Periodo periodo1 = new Periodo(new Data(1, 1, 1999),new Data(1, 1, 2001));
			Constante constante1 = new Constante("1", TiposJuros
					.getDescricao("1"));
			new Constante("2", TiposJuros
					.getDescricao("2"));

			Semana semana = new Semana();
			DiaDaSemana dia1 = semana.getSegunda();
			DiaDaSemana dia2 = semana.getTerca();
			DiaDaSemana dia3 = semana.getQuarta();
			DiaDaSemana dia4 = semana.getQuinta();
			DiaDaSemana dia5 = semana.getSexta();
			DiaDaSemana dia6 = semana.getSabado();
			DiaDaSemana dia7 = semana.getDomingo();

			ConjuntoDiaDaSemana cDia = new ConjuntoDiaDaSemana();
			cDia.inclui(dia1);
			cDia.inclui(dia2);
			cDia.inclui(dia3);
			cDia.inclui(dia4);
			cDia.inclui(dia5);
			cDia.inclui(dia6);
			cDia.inclui(dia7);

			IntervaloDias inter1 = new IntervaloDias(1, 30);

			getConcentrador().getCadastroLayout();

			FormaComprovante formaComp1 = new FormaComprovante(
					getConcentrador()
							.getCadastroFormasRecebimento().busca(
									new ChaveInteira(10)));

			FaixaFator faixa1 = new FaixaFator(26, 30, new CSIBigDecimal(
					"0.169"));

			Funcao func1 = null;
			Funcao func3 = null;

			PlanoAVista plano1 = null;

			try {
				func1 = getConcentrador().getCadastroFuncoes().busca(
						new ChaveString("2"));
				func3 = getConcentrador().getCadastroFuncoes().busca(
						new ChaveString("1"));
			} catch (ExcecaoP2k e) {
				System.out.println("Erro recuperando funcao para o plano!");
				throw e;
			}

			try {
				plano1 = (PlanoAVista) getConcentrador()
						.getCadastroPlanoPagamento().busca(
								new ChaveInteira(2));
			} catch (ExcecaoP2k e) {
				System.out.println("Erro recuperando plano a vista!");
				throw e;
			}

			PlanoNumeroParcelasFixasPorFaixa plano = new PlanoNumeroParcelasFixasPorFaixa(
					Mensagens.getDescricao("INST189"), 33, formaComp1,
					0, constante1, 5, faixa1);
			plano.setPeso(10);
			plano.setHabilitado(true);
			plano.setValorMinimoUtilizacao(um);
			plano.setValorMaximoUtilizacao(new CSIBigDecimal("10000.00"));
			plano.setTipoDesconto(1);
			plano.setDesconto(zero);
			plano.setTipoEncargo(1);
			plano.setEncargo(zero);
			plano.setValidade(periodo1);
			plano.setDiasValidos(cDia);
			plano.getAcessibilidade().incluiFuncao(
					new AcessoFuncao(func1, true));
			plano.getAcessibilidade().incluiFuncao(
					new AcessoFuncao(func3, true));
			plano.getAcessibilidade().setTodosProdutos(true);
			plano.incluiIntervalosDias(inter1);
			// Yearly rate is twelve times the monthly rate: 6.00 × 12 = 72.00.
			plano.setTaxaJurosMes(new CSIBigDecimal("6.00"));
			plano.setTaxaJurosAno(new CSIBigDecimal("72.00"));
			plano.setPercentualValorAVista(new Entrada(zero, plano1));
			plano.setEncargosDentroFora(true);
			plano.setDataVencimentoFixo(true);
			plano.setTac(zero);
			plano.setAdiaData(true);
			plano.setQtdParcelas(6);
			plano.setPrimeiraParcelaDiaZero(true);
			return plano;
		} catch (ExcecaoP2k e) {
			e.printStackTrace();
			System.out.println(e);
			throw new Error("Erro na inicialização do plano");
		}
	}

	/**
	 * Builds payment plan 34, which has 7 installments. It follows the same steps and failure
	 * handling as plan 31.
	 */
	public PlanoPagamento criaPlano34() {
		try {
			Periodo periodo1 = new Periodo(new Data(1, 1, 1999),new Data(1, 1, 2001));
			Constante constante1 = new Constante("1", TiposJuros
					.getDescricao("1"));
			new Constante("2", TiposJuros
					.getDescricao("2"));

			Semana semana = new Semana();
			DiaDaSemana dia1 = semana.getSegunda();
			DiaDaSemana dia2 = semana.getTerca();
			DiaDaSemana dia3 = semana.getQuarta();
			DiaDaSemana dia4 = semana.getQuinta();
			DiaDaSemana dia5 = semana.getSexta();
			DiaDaSemana dia6 = semana.getSabado();
			DiaDaSemana dia7 = semana.getDomingo();

			ConjuntoDiaDaSemana cDia = new ConjuntoDiaDaSemana();
			cDia.inclui(dia1);
			cDia.inclui(dia2);
			cDia.inclui(dia3);
			cDia.inclui(dia4);
			cDia.inclui(dia5);
			cDia.inclui(dia6);
			cDia.inclui(dia7);

			IntervaloDias inter1 = new IntervaloDias(1, 30);

			getConcentrador().getCadastroLayout();

			FormaComprovante formaComp1 = new FormaComprovante(
					getConcentrador()
							.getCadastroFormasRecebimento().busca(
									new ChaveInteira(10)));

			FaixaFator faixa1 = new FaixaFator(26, 30, new CSIBigDecimal(
					"0.152"));

			Funcao func1 = null;
			Funcao func3 = null;

			PlanoAVista plano1 = null;

			try {
				func1 = getConcentrador().getCadastroFuncoes().busca(
						new ChaveString("2"));
				func3 = getConcentrador().getCadastroFuncoes().busca(
						new ChaveString("1"));
			} catch (ExcecaoP2k e) {
				System.out.println("Erro recuperando funcao para o plano!");
				throw e;
			}

			try {
				plano1 = (PlanoAVista) getConcentrador()
						.getCadastroPlanoPagamento().busca(
								new ChaveInteira(2));
			} catch (ExcecaoP2k e) {
				System.out.println("Erro recuperando plano a vista!");
				throw e;
			}

			PlanoNumeroParcelasFixasPorFaixa plano = new PlanoNumeroParcelasFixasPorFaixa(
					Mensagens.getDescricao("INST190"), 34, formaComp1,
					0, constante1, 5, faixa1);
			plano.setPeso(10);
			plano.setHabilitado(true);
			plano.setValorMinimoUtilizacao(um);
			plano.setValorMaximoUtilizacao(new CSIBigDecimal("10000.00"));
			plano.setTipoDesconto(1);
			plano.setDesconto(zero);
			plano.setTipoEncargo(1);
			plano.setEncargo(zero);
			plano.setValidade(periodo1);
			plano.setDiasValidos(cDia);
			plano.getAcessibilidade().incluiFuncao(
					new AcessoFuncao(func1, true));
			plano.getAcessibilidade().incluiFuncao(
					new AcessoFuncao(func3, true));
			plano.getAcessibilidade().setTodosProdutos(true);
			plano.incluiIntervalosDias(inter1);
			// Yearly rate is twelve times the monthly rate: 6.00 × 12 = 72.00.
			plano.setTaxaJurosMes(new CSIBigDecimal("6.00"));
			plano.setTaxaJurosAno(new CSIBigDecimal("72.00"));
			plano.setPercentualValorAVista(new Entrada(zero, plano1));
			plano.setEncargosDentroFora(true);
			plano.setDataVencimentoFixo(true);
			plano.setTac(zero);
			plano.setAdiaData(true);
			plano.setQtdParcelas(7);
			plano.setPrimeiraParcelaDiaZero(true);
			return plano;
		} catch (ExcecaoP2k e) {
			e.printStackTrace();
			System.out.println(e);
			throw new Error("Erro na inicialização do plano");
		}
	}

	public PlanoPagamento criaPlano35() {

		try {

			Periodo c1 = new Periodo(new Data(1, 1, 1999), new Data(1, 1, 2001));
			// Interest type "1" becomes the base for the percentage discount; the type "2"
			// constant on the next line is built and discarded.
			Constante c2 = new Constante("1", TiposJuros.getDescricao("1"));
			new Constante("2", TiposJuros.getDescricao("2"));
			Semana s = new Semana();

			DiaDaSemana h1 = s.getSegunda();
			DiaDaSemana h2 = s.getTerca();
			DiaDaSemana h3 = s.getQuarta();
			DiaDaSemana h4 = s.getQuinta();
			DiaDaSemana h5 = s.getSexta();
			DiaDaSemana h6 = s.getSabado();
			DiaDaSemana h7 = s.getDomingo();

			ConjuntoDiaDaSemana cDia = new ConjuntoDiaDaSemana();
			cDia.inclui(h1);
			cDia.inclui(h2);
			cDia.inclui(h3);
			cDia.inclui(h4);
			cDia.inclui(h5);
			cDia.inclui(h6);
			cDia.inclui(h7);

			IntervaloDias id = new IntervaloDias(1, 30);

			// The result is not used; plans 35 and 36 print no layouts, unlike 37 and 38, which
			// pass layouts "001" and "002" to the receipt form.
			getConcentrador().getCadastroLayout();
			// Receipt form built from the receiving method with key 10; the lookup fails with
			// ExcecaoP2k if that record is not installed yet, so receiving methods must be
			// installed before this plan.
			FormaComprovante fc = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento()
					.busca(new ChaveInteira(10)));

			// The single range covers days 26 to 30 only; it is the range passed to the
			// constructor, and plans 35 and 36 add no other.
			FaixaFator f2 = new FaixaFator(26, 30, new CSIBigDecimal("0.139"));

			Funcao g = null;
			Funcao g2 = null;
			// Both functions must already be installed; the error is logged and rethrown so the
			// outer handler turns it into an Error.
			try {
				g = getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
				g2 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("1"));
			} catch (ExcecaoP2k e) {
				System.out.println("Erro recuperando funcao para o plano!");
				throw e;
			}

			PlanoAVista planoAVista = null;

			try {
				// Plan 2 must exist and be a PlanoAVista, otherwise the cast throws
				// ClassCastException, which is not caught here.
				planoAVista = (PlanoAVista) getConcentrador().getCadastroPlanoPagamento().busca(new ChaveInteira(2));
			} catch (ExcecaoP2k e1) {
				System.out.println("Erro recuperando plano a vista!");
				throw e1;
			}

			// descricao,codigo,forma, percDesc, basePercDesc, nparcfixas,faixa

			PlanoNumeroParcelasFixasPorFaixa p = new PlanoNumeroParcelasFixasPorFaixa(Mensagens
					.getDescricao("INST191"), 35, fc, 0, c2, 5, f2);
			p.setPeso(10);
			p.setHabilitado(true);
			// With um equal to zero, the range of accepted values is 0 to 10000.00.
			p.setValorMinimoUtilizacao(um);
			p.setValorMaximoUtilizacao(new CSIBigDecimal("10000.00"));
			p.setTipoDesconto(1);
			p.setDesconto(zero);
			p.setTipoEncargo(1);
			p.setEncargo(zero);
			// Validity runs from 1/1/1999 to 1/1/2001, and every weekday is allowed through cDia.
			p.setValidade(c1);
			p.setDiasValidos(cDia);
			p.getAcessibilidade().incluiFuncao(new AcessoFuncao(g, true));
			p.getAcessibilidade().incluiFuncao(new AcessoFuncao(g2, true));
			p.getAcessibilidade().setTodosProdutos(true);
			p.incluiIntervalosDias(id);
			// The yearly rate is the monthly rate times 12 with no compounding: 6.00 x 12 = 72.00.
			p.setTaxaJurosMes(new CSIBigDecimal("6.00"));
			p.setTaxaJurosAno(new CSIBigDecimal("72.00"));
			// Down payment of zero percent tied to the cash plan looked up above.
			p.setPercentualValorAVista(new Entrada(zero, planoAVista));
			p.setEncargosDentroFora(true);
			p.setDataVencimentoFixo(true);
			p.setTac(zero);
			p.setAdiaData(true);
			// The installment count here, 8, differs from the 5 fixed installments given to the
			// constructor.
			p.setQtdParcelas(8);
			p.setPrimeiraParcelaDiaZero(true);
			return p;
		} catch (ExcecaoP2k e2) {
			e2.printStackTrace();
			System.out.println(e2);
			throw new Error("Erro na inicialização do plano");
		}

	}

	public PlanoPagamento criaPlano36() {
		try {

			Periodo c1 = new Periodo(new Data(1, 1, 1999), new Data(1, 1, 2001));
			Constante c2 = new Constante("1", TiposJuros.getDescricao("1"));
			new Constante("2", TiposJuros.getDescricao("2"));

			Semana s = new Semana();

			DiaDaSemana h1 = s.getSegunda();
			DiaDaSemana h2 = s.getTerca();
			DiaDaSemana h3 = s.getQuarta();
			DiaDaSemana h4 = s.getQuinta();
			DiaDaSemana h5 = s.getSexta();
			DiaDaSemana h6 = s.getSabado();
			DiaDaSemana h7 = s.getDomingo();

			ConjuntoDiaDaSemana cDia = new ConjuntoDiaDaSemana();
			cDia.inclui(h1);
			cDia.inclui(h2);
			cDia.inclui(h3);
			cDia.inclui(h4);
			cDia.inclui(h5);
			cDia.inclui(h6);
			cDia.inclui(h7);

			IntervaloDias id = new IntervaloDias(1, 30);

			getConcentrador().getCadastroLayout();
			FormaComprovante fc = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento()
					.busca(new ChaveInteira(10)));

			// Same layout as plan 35 except for this factor, 0.120, the code 36 and 10
			// installments.
			FaixaFator f2 = new FaixaFator(26, 30, new CSIBigDecimal("0.120"));

			Funcao g = null;
			Funcao g2 = null;
			try {
				g = getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
				g2 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("1"));
			} catch (ExcecaoP2k e) {
				System.out.println("Erro recuperando funcao para o plano!");
				throw e;
			}

			PlanoAVista planoAVista = null;

			try {
				planoAVista = (PlanoAVista) getConcentrador().getCadastroPlanoPagamento().busca(new ChaveInteira(2));
			} catch (ExcecaoP2k e1) {
				System.out.println("Erro recuperando plano a vista!");
				throw e1;
			}

			// descricao,codigo,forma, percDesc, basePercDesc, nparcfixas,faixa

			PlanoNumeroParcelasFixasPorFaixa p = new PlanoNumeroParcelasFixasPorFaixa(Mensagens
					.getDescricao("INST192"), 36, fc, 0, c2, 5, f2);
			p.setPeso(10);
			p.setHabilitado(true);
			p.setValorMinimoUtilizacao(um);
			p.setValorMaximoUtilizacao(new CSIBigDecimal("10000.00"));
			p.setTipoDesconto(1);
			p.setDesconto(zero);
			p.setTipoEncargo(1);
			p.setEncargo(zero);
			p.setValidade(c1);
			p.setDiasValidos(cDia);
			p.getAcessibilidade().incluiFuncao(new AcessoFuncao(g, true));
			p.getAcessibilidade().incluiFuncao(new AcessoFuncao(g2, true));
			p.getAcessibilidade().setTodosProdutos(true);
			p.incluiIntervalosDias(id);
			p.setTaxaJurosMes(new CSIBigDecimal("6.00"));
			p.setTaxaJurosAno(new CSIBigDecimal("72.00"));
			p.setPercentualValorAVista(new Entrada(zero, planoAVista));
			p.setEncargosDentroFora(true);
			p.setDataVencimentoFixo(true);
			p.setTac(zero);
			p.setAdiaData(true);
			p.setQtdParcelas(10);
			p.setPrimeiraParcelaDiaZero(true);
			return p;
		} catch (ExcecaoP2k e2) {
			e2.printStackTrace();
			System.out.println(e2);
			throw new Error("Erro na inicialização do plano");
		}

	}

	public PlanoPagamento criaPlano37() {

		try {

			Periodo c1 = new Periodo(new Data(1, 1, 1999), new Data(1, 1, 2001));
			Constante c2 = new Constante("1", TiposJuros.getDescricao("1"));
			new Constante("2", TiposJuros.getDescricao("2"));

			Semana s = new Semana();

			DiaDaSemana h1 = s.getSegunda();
			DiaDaSemana h2 = s.getTerca();
			DiaDaSemana h3 = s.getQuarta();
			DiaDaSemana h4 = s.getQuinta();
			DiaDaSemana h5 = s.getSexta();
			DiaDaSemana h6 = s.getSabado();
			DiaDaSemana h7 = s.getDomingo();

			ConjuntoDiaDaSemana cDia = new ConjuntoDiaDaSemana();
			cDia.inclui(h1);
			cDia.inclui(h2);
			cDia.inclui(h3);
			cDia.inclui(h4);
			cDia.inclui(h5);
			cDia.inclui(h6);
			cDia.inclui(h7);

			IntervaloDias id = new IntervaloDias(1, 30);

			// Layouts "001" and "002" must be installed before this plan, and receiving method key
			// 7 before the form is built.
			CadastroLayout cadLayouts = getConcentrador().getCadastroLayout();
			Layout l1 = cadLayouts.busca(new ChaveString("001"));
			Layout l2 = cadLayouts.busca(new ChaveString("002"));

			FormaComprovante fc = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento()
					.busca(new ChaveInteira(7)), l1, l2);

			// f2 goes into the constructor, f3 to f9 are added later with incluiFaixa; together
			// they cover days 6 to 45 in five-day steps with no gaps, so a new range must keep
			// that continuity.
			FaixaFator f2 = new FaixaFator(6, 10, new CSIBigDecimal("0.504"));
			FaixaFator f3 = new FaixaFator(11, 15, new CSIBigDecimal("0.506"));
			FaixaFator f4 = new FaixaFator(16, 20, new CSIBigDecimal("0.508"));
			FaixaFator f5 = new FaixaFator(21, 25, new CSIBigDecimal("0.510"));
			FaixaFator f6 = new FaixaFator(26, 30, new CSIBigDecimal("0.512"));
			FaixaFator f7 = new FaixaFator(31, 35, new CSIBigDecimal("0.514"));
			FaixaFator f8 = new FaixaFator(36, 40, new CSIBigDecimal("0.516"));
			FaixaFator f9 = new FaixaFator(41, 45, new CSIBigDecimal("0.518"));

			Funcao g = null;
			Funcao g2 = null;
			try {
				g = getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
				g2 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("1"));
			} catch (ExcecaoP2k e) {
				System.out.println("Erro recuperando funcao para o plano!");
				throw e;
			}

			PlanoAVista planoAVista = null;

			try {
				planoAVista = (PlanoAVista) getConcentrador().getCadastroPlanoPagamento().busca(new ChaveInteira(2));
			} catch (ExcecaoP2k e1) {
				System.out.println("Erro recuperando plano a vista!");
				throw e1;
			}

			// descricao,codigo,forma, percDesc, basePercDesc, nparcfixas,faixa

			PlanoNumeroParcelasFixasPorFaixa p = new PlanoNumeroParcelasFixasPorFaixa(Mensagens
					.getDescricao("INST199"), 37, fc, 0, c2, 5, f2);
			p.setPeso(10);
			p.setHabilitado(true);
			p.setValorMinimoUtilizacao(um);
			p.setValorMaximoUtilizacao(new CSIBigDecimal("10000.00"));
			p.setTipoDesconto(1);
			p.setDesconto(zero);
			p.setTipoEncargo(1);
			p.setEncargo(zero);
			p.setValidade(c1);
			p.setDiasValidos(cDia);
			p.getAcessibilidade().incluiFuncao(new AcessoFuncao(g, true));
			p.getAcessibilidade().incluiFuncao(new AcessoFuncao(g2, true));
			p.getAcessibilidade().setTodosProdutos(true);
			p.incluiIntervalosDias(id);
			// Adds the remaining ranges in ascending order after the one given to the constructor;
			// keep the order if ranges are inserted.
			p.incluiFaixa(f3);
			p.incluiFaixa(f4);
			p.incluiFaixa(f5);
			p.incluiFaixa(f6);
			p.incluiFaixa(f7);
			p.incluiFaixa(f8);
			p.incluiFaixa(f9);
			// 5.00 x 12 = 60.00 per year, the same linear rule as the other plans.
			p.setTaxaJurosMes(new CSIBigDecimal("5.00"));
			p.setTaxaJurosAno(new CSIBigDecimal("60.00"));
			p.setPercentualValorAVista(new Entrada(zero, planoAVista));
			p.setEncargosDentroFora(true);
			p.setDataVencimentoFixo(true);
			p.setTac(zero);
			p.setAdiaData(true);
			// Only one installment, although the constructor was given 5 fixed installments.
			p.setQtdParcelas(1);
			p.setPrimeiraParcelaDiaZero(true);
			return p;
		} catch (ExcecaoP2k e2) {
			e2.printStackTrace();
			System.out.println(e2);
			throw new Error("Erro na inicialização do plano");
		}
	}

	public PlanoPagamento criaPlano38() {

		try {

			Periodo c1 = new Periodo(new Data(1, 1, 1999), new Data(1, 1, 2001));
			Constante c2 = new Constante("1", TiposJuros.getDescricao("1"));
			new Constante("2", TiposJuros.getDescricao("2"));

			Semana s = new Semana();

			DiaDaSemana h1 = s.getSegunda();
			DiaDaSemana h2 = s.getTerca();
			DiaDaSemana h3 = s.getQuarta();
			DiaDaSemana h4 = s.getQuinta();
			DiaDaSemana h5 = s.getSexta();
			DiaDaSemana h6 = s.getSabado();
			DiaDaSemana h7 = s.getDomingo();

			ConjuntoDiaDaSemana cDia = new ConjuntoDiaDaSemana();
			cDia.inclui(h1);
			cDia.inclui(h2);
			cDia.inclui(h3);
			cDia.inclui(h4);
			cDia.inclui(h5);
			cDia.inclui(h6);
			cDia.inclui(h7);

			IntervaloDias id = new IntervaloDias(1, 30);

			CadastroLayout cadLayouts = getConcentrador().getCadastroLayout();
			Layout l1 = cadLayouts.busca(new ChaveString("001"));
			Layout l2 = cadLayouts.busca(new ChaveString("002"));

			FormaComprovante fc = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento()
					.busca(new ChaveInteira(7)), l1, l2);

			// Same day ranges as plan 37 with lower factors; the steps are not even (0.342 to
			// 0.344, 0.347 to 0.349).
			FaixaFator f2 = new FaixaFator(6, 10, new CSIBigDecimal("0.340"));
			FaixaFator f3 = new FaixaFator(11, 15, new CSIBigDecimal("0.341"));
			FaixaFator f4 = new FaixaFator(16, 20, new CSIBigDecimal("0.342"));
			FaixaFator f5 = new FaixaFator(21, 25, new CSIBigDecimal("0.344"));
			FaixaFator f6 = new FaixaFator(26, 30, new CSIBigDecimal("0.345"));
			FaixaFator f7 = new FaixaFator(31, 35, new CSIBigDecimal("0.346"));
			FaixaFator f8 = new FaixaFator(36, 40, new CSIBigDecimal("0.347"));
			FaixaFator f9 = new FaixaFator(41, 45, new CSIBigDecimal("0.349"));

			Funcao g = null;
			Funcao g2 = null;
			try {
				g = getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
				g2 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("1"));
			} catch (ExcecaoP2k e) {
				System.out.println("Erro recuperando funcao para o plano!");
				throw e;
			}

			PlanoAVista planoAVista = null;

			try {
				planoAVista = (PlanoAVista) getConcentrador().getCadastroPlanoPagamento().busca(new ChaveInteira(2));
			} catch (ExcecaoP2k e1) {
				System.out.println("Erro recuperando plano a vista!");
				throw e1;
			}

			// descricao,codigo,forma, percDesc, basePercDesc, nparcfixas,faixa

			PlanoNumeroParcelasFixasPorFaixa p = new PlanoNumeroParcelasFixasPorFaixa(Mensagens
					.getDescricao("INST200"), 38, fc, 0, c2, 5, f2);
			p.setPeso(10);
			p.setHabilitado(true);
			p.setValorMinimoUtilizacao(um);
			p.setValorMaximoUtilizacao(new CSIBigDecimal("10000.00"));
			p.setTipoDesconto(1);
			p.setDesconto(zero);
			p.setTipoEncargo(1);
			p.setEncargo(zero);
			p.setValidade(c1);
			p.setDiasValidos(cDia);
			p.getAcessibilidade().incluiFuncao(new AcessoFuncao(g, true));
			p.getAcessibilidade().incluiFuncao(new AcessoFuncao(g2, true));
			p.getAcessibilidade().setTodosProdutos(true);
			p.incluiIntervalosDias(id);
			p.incluiFaixa(f3);
			p.incluiFaixa(f4);
			p.incluiFaixa(f5);
			p.incluiFaixa(f6);
			p.incluiFaixa(f7);
			p.incluiFaixa(f8);
			p.incluiFaixa(f9);
			// 3.54 x 12 = 42.48 per year.
			p.setTaxaJurosMes(new CSIBigDecimal("3.54"));
			p.setTaxaJurosAno(new CSIBigDecimal("42.48"));
			p.setPercentualValorAVista(new Entrada(zero, planoAVista));
			p.setEncargosDentroFora(true);
			p.setDataVencimentoFixo(true);
			p.setTac(zero);
			p.setAdiaData(true);
			// Two installments.
			p.setQtdParcelas(2);
			p.setPrimeiraParcelaDiaZero(true);
			return p;
		} catch (ExcecaoP2k e2) {
			e2.printStackTrace();
			System.out.println(e2);
			throw new Error("Erro na inicialização do plano");
		}
	}

    /*
     * Plano Numero Parcelas Fixas por Faixas
     */
    public PlanoPagamento criaPlano39() {
        PlanoPagamento planoP = null;
        Funcao func1 = null;
        Funcao func3 = null;
        PlanoAVista planoAVista = null;
        try {
            // The plan is valid from 1 Jan 1999 to 1 Jan 2001.
            Periodo validade = new Periodo(new Data(1, 1, 1999), new Data(1, 1,
                    2001));
            Constante tipoEncargos = new Constante("1", TiposJuros
                    .getDescricao("1"));
            new Constante("2", TiposJuros.getDescricao("2"));

            Semana semana = new Semana();
            DiaDaSemana diaSeg = semana.getSegunda();
            DiaDaSemana diaTer = semana.getTerca();
            DiaDaSemana diaQua = semana.getQuarta();
            DiaDaSemana diaQui = semana.getQuinta();
            DiaDaSemana diaSex = semana.getSexta();
            DiaDaSemana diaSab = semana.getSabado();
            DiaDaSemana diaDom = semana.getDomingo();
            // All seven weekdays are included, so no weekday is excluded.
            ConjuntoDiaDaSemana cDia = new ConjuntoDiaDaSemana();
            cDia.inclui(diaSeg);
            cDia.inclui(diaTer);
            cDia.inclui(diaQua);
            cDia.inclui(diaQui);
            cDia.inclui(diaSex);
            cDia.inclui(diaSab);
            cDia.inclui(diaDom);

            // The plan accepts days 1 to 30 of the month.
            IntervaloDias inter1 = new IntervaloDias(1, 30);

            CadastroLayout cadLayouts = getConcentrador()
                    .getCadastroLayout();
            Layout lay1 = cadLayouts.busca(new ChaveString("001"));
            Layout lay2 = cadLayouts.busca(new ChaveString("002"));

            FormaComprovante forma1 = new FormaComprovante(
                    getConcentrador()
                            .getCadastroFormasRecebimento().busca(
                                    new ChaveInteira(7)), lay1, lay2);
            FaixaFator fx1 = new FaixaFator(6, 10, new CSIBigDecimal("0.259"));
            FaixaFator fx2 = new FaixaFator(11, 15, new CSIBigDecimal("0.260"));
            FaixaFator fx3 = new FaixaFator(16, 20, new CSIBigDecimal("0.261"));
            FaixaFator fx4 = new FaixaFator(21, 25, new CSIBigDecimal("0.262"));
            FaixaFator fx5 = new FaixaFator(26, 30, new CSIBigDecimal("0.263"));
            FaixaFator fx6 = new FaixaFator(31, 35, new CSIBigDecimal("0.264"));
            FaixaFator fx7 = new FaixaFator(36, 40, new CSIBigDecimal("0.265"));
            FaixaFator fx8 = new FaixaFator(41, 45, new CSIBigDecimal("0.266"));

            try {
                func1 = getConcentrador().getCadastroFuncoes().busca(
                        new ChaveString("2"));

                func3 = getConcentrador().getCadastroFuncoes().busca(
                        new ChaveString("1"));
            } catch (ExcecaoP2k pe) {
                // The message is printed to the console and the exception is rethrown. That gives
                // a context line before the generic failure raised by the outer handler.
                System.out.println("Erro recuperando funcao para o plano!");
                throw pe;
            }

            try {

                // The cast happens outside the ExcecaoP2k handlers. If key 2 holds a plan that is
                // not a PlanoAVista, a ClassCastException escapes this method unchanged instead of
                // becoming the Error below.
                planoAVista = (PlanoAVista) getConcentrador()
                        .getCadastroPlanoPagamento().busca(
                                new ChaveInteira(2));
            } catch (ExcecaoP2k pe) {
                System.out.println("Erro recuperando plano a vista!");
                throw pe;
            }

            // The first band (6 to 10 parcels) goes through the constructor and the other seven
            // are added further down. Together they cover 6 to 45 in steps of five, with no gaps
            // or overlaps. Factors rise by 0.001 per band, from 0.259 to 0.266.
            PlanoNumeroParcelasFixasPorFaixa plano = new PlanoNumeroParcelasFixasPorFaixa(
                    Mensagens.getDescricao("INST201"), 39, forma1, 0,
                    tipoEncargos, 5, fx1);

            plano.setPeso(10);
            plano.setHabilitado(true);
            // The minimum comes from the um field and the maximum is 10000.00.
            plano.setValorMinimoUtilizacao(um);
            plano
                    .setValorMaximoUtilizacao(new CSIBigDecimal(
                            "10000.00"));
            plano.setTipoDesconto(1);
            plano.setDesconto(zero);
            plano.setTipoEncargo(1);
            plano.setEncargo(zero);
            plano.setValidade(validade);
            plano.setDiasValidos(cDia);
            plano.getAcessibilidade()
                    .incluiFuncao(new AcessoFuncao(func1, true));
            plano.getAcessibilidade()
                    .incluiFuncao(new AcessoFuncao(func3, true));
            plano.getAcessibilidade().setTodosProdutos(true);

            plano.incluiIntervalosDias(inter1);
            plano.incluiFaixa(fx2);
            plano.incluiFaixa(fx3);
            plano.incluiFaixa(fx4);
            plano.incluiFaixa(fx5);
            plano.incluiFaixa(fx6);
            plano.incluiFaixa(fx7);
            plano.incluiFaixa(fx8);
            // The annual rate is the monthly rate times twelve, not compounded: 3.51 × 12 = 42.12.
            // Keep the two values in step if either one changes.
            plano.setTaxaJurosMes(new CSIBigDecimal("3.51"));
            plano.setTaxaJurosAno(new CSIBigDecimal("42.12"));
            // The down payment is zero and is tied to the cash plan loaded above. The Entrada
            // needs that plan even when the percentage is nil.
            plano.setPercentualValorAVista(new Entrada(zero,
                    planoAVista));
            plano.setEncargosDentroFora(true);
            plano.setDataVencimentoFixo(true);
            plano.setTac(zero);
            plano.setAdiaData(true);

            // This is the fixed parcel count for this plan. It is set after the bands, so the
            // count stays separate from the band table.
            int qtdParcela = 3;
            plano.setQtdParcelas(qtdParcela);

            // The first parcel is counted at day zero, and due dates are fixed and may be
            // postponed (setAdiaData).
            plano.setPrimeiraParcelaDiaZero(true);
            planoP = plano;
        } catch (ExcecaoP2k e) {
            e.printStackTrace();
            System.out.println(e);
            throw new Error("Erro na inicialização do plano");
        }
        return planoP;

    } // PlanoNumeroParcelasFixasPorFaixa

    /*
     * Plano Numero Parcelas Fixas
     */
    public PlanoPagamento criaPlano4() {
        PlanoPagamento planoP = null;
        Funcao func1 = null;
        Funcao func2 = null;
        PlanoAVista planoAVista = null;
        try {
            ElementoFluxo eFluxo = new ElementoFluxo("pl4erf0", null, null,
                    null, "com.fensaro.oper.pos.MicAutorizacao");
            MacroOperacao mac4 = new MacroOperacao("mac4", eFluxo,
                    "Plano Parcelas Fixas", 9);

            // A fresh Data is rebuilt from just day, month and year. Later month arithmetic then
            // starts from the plain calendar date.
            Data hjAux = new Data();
            Data hoje = new Data(hjAux.getDia(), hjAux.getMes(), hjAux.getAno());

            // The first parcel falls due one month from today and the second two months from
            // today.
            Data pm = hoje.somaMeses(1);
            Data segundoMes = pm.somaMeses(1);
            segundoMes.somaMeses(1);

            // The plan is valid from 1 Jan 1998 to 1 Jan 2500.
            Periodo validade = new Periodo(new Data(1, 1, 1998), new Data(1, 1,
                    2500));
            new Constante("1", Mensagens.getDescricao("INST072"));

            // Each of the two parcels is 50.00, so the schedule totals 100.00. The second parcel
            // is attached further down with incluiParcelas.
            Parcela parcela = new Parcela(1, new DataVenc(pm),
                    new CSIBigDecimal("50.00"));

            Parcela parcela2 = new Parcela(2, new DataVenc(segundoMes),
                    new CSIBigDecimal("50.00"));
            Constante tipoEncargos = new Constante("1", TiposJuros.getDescricao("1"));
            new Constante("2", TiposJuros.getDescricao("2"));

            Semana semana1 = new Semana();
            DiaDaSemana diaSeg = semana1.getSegunda();
            DiaDaSemana diaTer = semana1.getTerca();
            DiaDaSemana diaQua = semana1.getQuarta();
            DiaDaSemana diaQui = semana1.getQuinta();
            DiaDaSemana diaSex = semana1.getSexta();
            DiaDaSemana diaSab = semana1.getSabado();
            DiaDaSemana diaDom = semana1.getDomingo();
            ConjuntoDiaDaSemana cDia = new ConjuntoDiaDaSemana();
            new ConjuntoFuncao();

            // Both ranges include day 15.
            IntervaloDias inter1 = new IntervaloDias(1, 15);
            IntervaloDias inter2 = new IntervaloDias(15, 31);
            ConjuntoIntervaloDias cInt = new ConjuntoIntervaloDias();
            CadastroLayout cadLayouts = getConcentrador()
                    .getCadastroLayout();
            Layout lay1 = cadLayouts.busca(new ChaveString("001"));
            Layout lay2 = cadLayouts.busca(new ChaveString("002"));
            cadLayouts.busca(new ChaveString("003"));
            FormaComprovante forma1 = new FormaComprovante(
                    getConcentrador()
                            .getCadastroFormasRecebimento().busca(
                                    new ChaveInteira(7)), lay1, lay2);
            FormaComprovante forma3 = new FormaComprovante(
                    getConcentrador()
                            .getCadastroFormasRecebimento().busca(
                                    new ChaveInteira(10)));
            FormaComprovante forma4 = new FormaComprovante(
                    getConcentrador()
                            .getCadastroFormasRecebimento().busca(
                                    new ChaveInteira(9)));

            /*------------------------Instanciando os planos abaixo.-------------------*/
            PlanoNumeroParcelasFixas plano = new PlanoNumeroParcelasFixas(
                    Mensagens.getDescricao("INST081"), 4, validade,
                    forma1, 0, tipoEncargos, 0, parcela);
            // The plan is linked to the macro operation created above, under sequence "01". mac4
            // carries the authorization flow element.
            plano.incluiMacroOperacao(mac4.getChave(), "01");
            plano.setPeso(4);
            plano.setValorMaximoUtilizacao(maxPlano);
            plano.setValorMinimoUtilizacao(minPlano);

            // An empty day set and an empty day-interval set are attached here. The days and
            // intervals are filled in on the plan itself further down.
            plano.setDiasValidos(cDia);
            plano.setIntervalosDiasMesValido(cInt);

            try {
                func1 = getConcentrador().getCadastroFuncoes()
                        .busca(new ChaveString("2"));
                func2 = getConcentrador().getCadastroFuncoes()
                        .busca(new ChaveString("1"));
            } catch (ExcecaoP2k pe) {
                System.out.println("Erro recuperando funcao para o plano!");
                throw pe;
            }

            plano.getAcessibilidade()
                    .incluiFuncao(new AcessoFuncao(func1, true));
            plano.getAcessibilidade()
                    .incluiFuncao(new AcessoFuncao(func2, true));

            plano.getAcessibilidade().setTodosProdutos(true);
            // The days of the week are added to the plan one at a time. The cDia set passed
            // earlier stays empty.
            plano.incluiDiaDaSemana(diaSeg);
            plano.incluiDiaDaSemana(diaTer);
            plano.incluiDiaDaSemana(diaQua);
            plano.incluiDiaDaSemana(diaQui);
            plano.incluiDiaDaSemana(diaSex);
            plano.incluiDiaDaSemana(diaSab);
            plano.incluiDiaDaSemana(diaDom);

            plano.setValidade(validade);
            plano.incluiIntervalosDias(inter1);
            plano.incluiIntervalosDias(inter2);
            plano.setTipoDesconto(1);
            plano.setTipoEncargo(1);
            plano.setDesconto(zero);
            plano.setEncargo(zero);
            try {

                planoAVista = (PlanoAVista) getConcentrador()
                        .getCadastroPlanoPagamento().busca(
                                new ChaveInteira(2));
            } catch (ExcecaoP2k pe) {
                System.out.println("Erro recuperando plano a vista!");
                throw pe;
            }

            // Here the down payment is 10.00, again tied to the cash plan with key 2.
            plano.setPercentualValorAVista(new Entrada(new CSIBigDecimal(
                    "10.00"), planoAVista));
            plano.incluiParcelas(parcela2);
            plano.setTaxaJurosAno(new CSIBigDecimal("12.00"));
            plano.setTaxaJurosMes(um);

            // Forms 10 and 9 are added as further ways to receive payment. Both are built without
            // layouts, unlike forma1.
            plano.incluiFormaRecebimento(forma3);
            plano.incluiFormaRecebimento(forma4);
            planoP = plano;
        } catch (ExcecaoP2k e) {
            e.printStackTrace();
            System.out.println(e);
            throw new Error("Erro na inicialização do plano");
        }
        return planoP;
    } // PlanoNumeroParcelaFixas

    public PlanoPagamento criaPlano40() {
        PlanoPagamento planoP = null;
        Funcao func1 = null;
        Funcao func3 = null;
        PlanoAVista planoAVista = null;
        try {
            Periodo validade = new Periodo(new Data(1, 1, 1999), new Data(1, 1,
                    2001));
            Constante tipoEncargos = new Constante("1", TiposJuros
                    .getDescricao("1"));
            new Constante("2", TiposJuros.getDescricao("2"));

            Semana semana = new Semana();
            DiaDaSemana diaSeg = semana.getSegunda();
            DiaDaSemana diaTer = semana.getTerca();
            DiaDaSemana diaQua = semana.getQuarta();
            DiaDaSemana diaQui = semana.getQuinta();
            DiaDaSemana diaSex = semana.getSexta();
            DiaDaSemana diaSab = semana.getSabado();
            DiaDaSemana diaDom = semana.getDomingo();
            ConjuntoDiaDaSemana cDia = new ConjuntoDiaDaSemana();
            cDia.inclui(diaSeg);
            cDia.inclui(diaTer);
            cDia.inclui(diaQua);
            cDia.inclui(diaQui);
            cDia.inclui(diaSex);
            cDia.inclui(diaSab);
            cDia.inclui(diaDom);

            IntervaloDias inter1 = new IntervaloDias(1, 30);

            CadastroLayout cadLayouts = getConcentrador()
                    .getCadastroLayout();
            Layout lay1 = cadLayouts.busca(new ChaveString("001"));
            Layout lay2 = cadLayouts.busca(new ChaveString("002"));

            FormaComprovante forma1 = new FormaComprovante(
                    getConcentrador()
                            .getCadastroFormasRecebimento().busca(
                                    new ChaveInteira(7)), lay1, lay2);
            // These bands match those of plan 39: 6 to 45 parcels in steps of five. Only the
            // factors differ, from 0.214 to 0.224, so both plans grade parcel counts the same way.
            FaixaFator fx1 = new FaixaFator(6, 10, new CSIBigDecimal("0.214"));
            FaixaFator fx2 = new FaixaFator(11, 15, new CSIBigDecimal("0.216"));
            FaixaFator fx3 = new FaixaFator(16, 20, new CSIBigDecimal("0.217"));
            FaixaFator fx4 = new FaixaFator(21, 25, new CSIBigDecimal("0.219"));
            FaixaFator fx5 = new FaixaFator(26, 30, new CSIBigDecimal("0.220"));
            FaixaFator fx6 = new FaixaFator(31, 35, new CSIBigDecimal("0.221"));
            FaixaFator fx7 = new FaixaFator(36, 40, new CSIBigDecimal("0.223"));
            FaixaFator fx8 = new FaixaFator(41, 45, new CSIBigDecimal("0.224"));

            try {
                func1 = getConcentrador().getCadastroFuncoes().busca(
                        new ChaveString("2"));

                func3 = getConcentrador().getCadastroFuncoes().busca(
                        new ChaveString("1"));
            } catch (ExcecaoP2k pe) {
                System.out.println("Erro recuperando funcao para o plano!");
                throw pe;
            }

            try {

                planoAVista = (PlanoAVista) getConcentrador()
                        .getCadastroPlanoPagamento().busca(
                                new ChaveInteira(2));
            } catch (ExcecaoP2k pe) {
                System.out.println("Erro recuperando plano a vista!");
                throw pe;
            }

            // This is built like plan 39, with code 40, a different description key and the factor
            // table above. It ends with four fixed parcels instead of three.
            PlanoNumeroParcelasFixasPorFaixa plano = new PlanoNumeroParcelasFixasPorFaixa(
                    Mensagens.getDescricao("INST202"), 40, forma1, 0,
                    tipoEncargos, 5, fx1);

            plano.setPeso(10);
            plano.setHabilitado(true);
            plano.setValorMinimoUtilizacao(um);
            plano
                    .setValorMaximoUtilizacao(new CSIBigDecimal(
                            "10000.00"));
            plano.setTipoDesconto(1);
            plano.setDesconto(zero);
            plano.setTipoEncargo(1);
            plano.setEncargo(zero);
            plano.setValidade(validade);
            plano.setDiasValidos(cDia);
            plano.getAcessibilidade()
                    .incluiFuncao(new AcessoFuncao(func1, true));
            plano.getAcessibilidade()
                    .incluiFuncao(new AcessoFuncao(func3, true));
            plano.getAcessibilidade().setTodosProdutos(true);

            plano.incluiIntervalosDias(inter1);
            plano.incluiFaixa(fx2);
            plano.incluiFaixa(fx3);
            plano.incluiFaixa(fx4);
            plano.incluiFaixa(fx5);
            plano.incluiFaixa(fx6);
            plano.incluiFaixa(fx7);
            plano.incluiFaixa(fx8);
            // The annual rate is the monthly rate times twelve, not compounded: 5.01 × 12 = 60.12.
            plano.setTaxaJurosMes(new CSIBigDecimal("5.01"));
            plano.setTaxaJurosAno(new CSIBigDecimal("60.12"));
            plano.setPercentualValorAVista(new Entrada(zero,
                    planoAVista));
            plano.setEncargosDentroFora(true);
            plano.setDataVencimentoFixo(true);
            plano.setTac(zero);
            plano.setAdiaData(true);

            int qtdParcela = 4;
            plano.setQtdParcelas(qtdParcela);

            plano.setPrimeiraParcelaDiaZero(true);

            planoP = plano;
        } catch (ExcecaoP2k e) {
            e.printStackTrace();
            System.out.println(e);
            throw new Error("Erro na inicialização do plano");
        }
        return planoP;
    }

	/**
	 * Plan 41 has five installments, a 30-day interval, valid every weekday, with factors from
	 * 0.186 to 0.196.
	 */
	public PlanoPagamento criaPlano41()
	{
		Data dataInicial;
		Data dataFinal;
		Periodo periodo ;
		Constante tipoJurosAprendido ;
		Constante tipoJurosParcela1 ;
		
		DiaDaSemana segunda ;
		DiaDaSemana terca ;
		DiaDaSemana quarta ;
		DiaDaSemana quinta ;
		DiaDaSemana sexta ;
		DiaDaSemana sabado ;
		DiaDaSemana domingo ;
		ConjuntoDiaDaSemana cDia ;
		
		IntervaloDias inter1;
		
		CadastroLayout cadLayouts;
		Layout lay1, lay2;
		FormaComprovante formaComp1;
		FaixaFator faixa1,faixa2,faixa3,faixa4,faixa5,faixa6,faixa7,faixa8;
		Funcao func1 = null;
		Funcao func3 = null;
		PlanoAVista p1;

		try
		{
			//inicializa dados do plano
			dataInicial = new Data(1, 1, 1999);
			dataFinal = new Data(1, 1, 2001);
			// The plan is valid only between these two dates, so sales outside this period cannot
			// use it.
			periodo = new Periodo(dataInicial, dataFinal);

			tipoJurosAprendido = new Constante("1",TiposJuros.getDescricao("1"));
			tipoJurosParcela1 = new Constante("2",TiposJuros.getDescricao("2"));
			
			Semana semana = new Semana();
			segunda = semana.getSegunda();
			terca   = semana.getTerca();
		    quarta  = semana.getQuarta();
			quinta  = semana.getQuinta();
			sexta   = semana.getSexta();
			sabado  = semana.getSabado();
			domingo = semana.getDomingo();

			// All seven days are included, so the weekday does not restrict the plan.
			cDia=new ConjuntoDiaDaSemana();
			cDia.inclui(segunda);
			cDia.inclui(terca);
			cDia.inclui(quarta);
			cDia.inclui(quinta);
			cDia.inclui(sexta);
			cDia.inclui(sabado);
			cDia.inclui(domingo);

			// Only a single day interval, 1 to 30, is registered for this plan.
			inter1 = new IntervaloDias(1, 30);

			/*
			 * Busca os layouts "001" e "002"
			 */
			cadLayouts = getConcentrador().getCadastroLayout();
			// The lookups are in the registry, and an ExcecaoP2k here leaves the method through
			// the outer catch.
			lay1 = cadLayouts.busca(new ChaveString("001"));
			lay2 = cadLayouts.busca(new ChaveString("002"));
			
			/*
			 * Monta a forma de comprovante
			 */
			formaComp1 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(7)),lay1, lay2);


			faixa1 = new FaixaFator(6, 10, new CSIBigDecimal("0.186"));
			faixa2=new FaixaFator(11, 15, new CSIBigDecimal("0.187"));
			faixa3=new FaixaFator(16, 20, new CSIBigDecimal("0.189"));
			faixa4=new FaixaFator(21, 25, new CSIBigDecimal("0.190"));
			faixa5=new FaixaFator(26, 30, new CSIBigDecimal("0.192"));
			faixa6=new FaixaFator(31, 35, new CSIBigDecimal("0.193"));
			faixa7=new FaixaFator(36, 40, new CSIBigDecimal("0.195"));
			faixa8=new FaixaFator(41, 45, new CSIBigDecimal("0.196"));

			try //recupera as funções usadas no acesso
			{
				// The key "2" is loaded into func1 and "1" into func3. Both are granted access
				// below.
				func1 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
				func3 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("1"));
			}
			catch (ExcecaoP2k e)
			{
				System.out.println("Erro recuperando funcao para o plano!");
				// Rethrown to the outer catch, so this message prints before the stack trace and
				// the method then ends with an Error.
				throw e;
			}

			p1=null;

			try {
				ChaveInteira c1=new ChaveInteira(2);
				// Plan key 2 must hold a PlanoAVista. Any other type raises ClassCastException,
				// which the ExcecaoP2k handlers do not catch, so it propagates out of the method.
				p1=(PlanoAVista) getConcentrador().getCadastroPlanoPagamento().busca(c1);
			}
			catch(ExcecaoP2k e)
			{
				System.out.println("Erro recuperando plano a vista!");
				throw e;
			}

			// Only faixa1 goes to the constructor. faixa2 to faixa8 are added later with
			// incluiFaixa, so together the bands cover 6 to 45 in contiguous five-unit steps with
			// rising factors.
			PlanoNumeroParcelasFixasPorFaixa plano4 =	new PlanoNumeroParcelasFixasPorFaixa(
													Mensagens.getDescricao("INST203"),
													41,
													formaComp1,
													0,
													tipoJurosAprendido,
													5,
													faixa1);
			// The cast is needed because setPeso takes a byte, so the weight must stay within -128
			// to 127.
			plano4.setPeso((byte) 10);
			plano4.setHabilitado(true);
			plano4.setValorMinimoUtilizacao(um);
			plano4.setValorMaximoUtilizacao(new CSIBigDecimal("10000.00"));
			plano4.setTipoDesconto(1);
			plano4.setDesconto(zero);
			plano4.setTipoEncargo(1);
			plano4.setEncargo(zero);
			plano4.setValidade(periodo);
			plano4.setDiasValidos(cDia);
			// The functions are added after the plan exists. Both are given access, and
			// setTodosProdutos(true) lets the plan apply to every product.
			plano4.getAcessibilidade().incluiFuncao(new AcessoFuncao(func1, true));
			plano4.getAcessibilidade().incluiFuncao(new AcessoFuncao(func3, true));
			plano4.getAcessibilidade().setTodosProdutos(true);
			plano4.incluiIntervalosDias(inter1);
			plano4.incluiFaixa(faixa2);
			plano4.incluiFaixa(faixa3);
			plano4.incluiFaixa(faixa4);
			plano4.incluiFaixa(faixa5);
			plano4.incluiFaixa(faixa6);
			plano4.incluiFaixa(faixa7);
			plano4.incluiFaixa(faixa8);
			plano4.setTaxaJurosMes(new CSIBigDecimal("6.04"));
			// The annual rate is the monthly rate times twelve: 6.04 * 12 = 72.48.
			plano4.setTaxaJurosAno(new CSIBigDecimal("72.48"));
			// The down payment uses a zero value together with the cash plan read above, so that
			// plan must already be registered before this plan is built.
			plano4.setPercentualValorAVista(new Entrada(zero,p1));
			plano4.setEncargosDentroFora(true);
			plano4.setDataVencimentoFixo(true);
			plano4.setTac(zero);
			plano4.setAdiaData(true);
			// This value overrides the installment count given in the constructor, since it is the
			// last one set.
			plano4.setQtdParcelas(5);
			plano4.setPrimeiraParcelaDiaZero(true);
			return plano4;

		}

		catch(ExcecaoP2k e)
		{
			e.printStackTrace();
			System.out.println(e);

		}

		// Reached only when an ExcecaoP2k was caught above. Error is unchecked, so callers need no
		// throws clause, and the method never returns null.
		throw new Error("Erro na inicialização do plano");

	}

	/**
	 * Plan 42 has the same structure as plan 41, with factors from 0.167 to 0.178 and a higher
	 * rate.
	 */
	public PlanoPagamento criaPlano42()
	{
		Data dataInicial;
		Data dataFinal;
		Periodo periodo ;
		Constante tipoJurosAprendido ;
		Constante tipoJurosParcela1 ;
		
		DiaDaSemana segunda ;
		DiaDaSemana terca ;
		DiaDaSemana quarta ;
		DiaDaSemana quinta ;
		DiaDaSemana sexta ;
		DiaDaSemana sabado ;
		DiaDaSemana domingo ;
		ConjuntoDiaDaSemana cDia ;
		
		IntervaloDias inter1;
		
		CadastroLayout cadLayouts;
		Layout lay1, lay2;
		FormaComprovante formaComp1;
		FaixaFator faixa1,faixa2,faixa3,faixa4,faixa5,faixa6,faixa7,faixa8;
		Funcao func1 = null;
		Funcao func3 = null;
		PlanoAVista p1;

		try
		{
			//inicializa dados do plano
			dataInicial = new Data(1, 1, 1999);
			dataFinal = new Data(1, 1, 2001);
			periodo = new Periodo(dataInicial, dataFinal);

			tipoJurosAprendido = new Constante("1",TiposJuros.getDescricao("1"));
			tipoJurosParcela1 = new Constante("2",TiposJuros.getDescricao("2"));
			
			Semana semana = new Semana();
			segunda = semana.getSegunda();
			terca   = semana.getTerca();
		    quarta  = semana.getQuarta();
			quinta  = semana.getQuinta();
			sexta   = semana.getSexta();
			sabado  = semana.getSabado();
			domingo = semana.getDomingo();

			cDia=new ConjuntoDiaDaSemana();
			cDia.inclui(segunda);
			cDia.inclui(terca);
			cDia.inclui(quarta);
			cDia.inclui(quinta);
			cDia.inclui(sexta);
			cDia.inclui(sabado);
			cDia.inclui(domingo);

			inter1 = new IntervaloDias(1, 30);

			/*
			 * Busca os layouts "001" e "002"
			 */
			cadLayouts = getConcentrador().getCadastroLayout();
			lay1 = cadLayouts.busca(new ChaveString("001"));
			lay2 = cadLayouts.busca(new ChaveString("002"));
			
			/*
			 * Monta a forma de comprovante
			 */
			formaComp1 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(7)),lay1, lay2);


			faixa1 = new FaixaFator(6, 10, new CSIBigDecimal("0.167"));
			faixa2=new FaixaFator(11, 15, new CSIBigDecimal("0.169"));
			faixa3=new FaixaFator(16, 20, new CSIBigDecimal("0.170"));
			faixa4=new FaixaFator(21, 25, new CSIBigDecimal("0.172"));
			faixa5=new FaixaFator(26, 30, new CSIBigDecimal("0.173"));
			faixa6=new FaixaFator(31, 35, new CSIBigDecimal("0.175"));
			faixa7=new FaixaFator(36, 40, new CSIBigDecimal("0.177"));
			faixa8=new FaixaFator(41, 45, new CSIBigDecimal("0.178"));

			try //recupera as funções usadas no acesso
			{
				func1 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
				func3 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("1"));
			}
			catch (ExcecaoP2k e)
			{
				System.out.println("Erro recuperando funcao para o plano!");
				throw e;
			}

			p1=null;

			try {
				ChaveInteira c1=new ChaveInteira(2);
				p1=(PlanoAVista) getConcentrador().getCadastroPlanoPagamento().busca(c1);
			}
			catch(ExcecaoP2k e)
			{
				System.out.println("Erro recuperando plano a vista!");
				throw e;
			}

			PlanoNumeroParcelasFixasPorFaixa plano5 =	new PlanoNumeroParcelasFixasPorFaixa(
													Mensagens.getDescricao("INST204"),
													42,
													formaComp1,
													0,
													tipoJurosAprendido,
													5,
													faixa1);
			plano5.setPeso((byte) 10);
			plano5.setHabilitado(true);
			plano5.setValorMinimoUtilizacao(um);
			plano5.setValorMaximoUtilizacao(new CSIBigDecimal("10000"));
			plano5.setTipoDesconto(1);
			plano5.setDesconto(zero);
			plano5.setTipoEncargo(1);
			plano5.setEncargo(zero);
			plano5.setValidade(periodo);
			plano5.setDiasValidos(cDia);
			plano5.getAcessibilidade().incluiFuncao(new AcessoFuncao(func1, true));
			plano5.getAcessibilidade().incluiFuncao(new AcessoFuncao(func3, true));
			plano5.getAcessibilidade().setTodosProdutos(true);
			plano5.incluiIntervalosDias(inter1);
			plano5.incluiFaixa(faixa2);
			plano5.incluiFaixa(faixa3);
			plano5.incluiFaixa(faixa4);
			plano5.incluiFaixa(faixa5);
			plano5.incluiFaixa(faixa6);
			plano5.incluiFaixa(faixa7);
			plano5.incluiFaixa(faixa8);
			plano5.setTaxaJurosMes(new CSIBigDecimal("7.03"));
			// The annual rate is the monthly rate times twelve: 7.03 * 12 = 84.36.
			plano5.setTaxaJurosAno(new CSIBigDecimal("84.36"));
			plano5.setPercentualValorAVista(new Entrada(zero,p1));
			plano5.setEncargosDentroFora(true);
			plano5.setDataVencimentoFixo(true);
			plano5.setTac(zero);
			plano5.setAdiaData(true);
			plano5.setQtdParcelas(6);
			plano5.setPrimeiraParcelaDiaZero(true);
			return plano5;

		}

		catch(ExcecaoP2k e)
		{
			e.printStackTrace();
			System.out.println(e);

		}

		throw new Error("Erro na inicialização do plano");

	}

	/**
	 * Plan 43 has the same structure, with factors from 1.016 to 1.076 and one installment set
	 * last.
	 */
	public PlanoPagamento criaPlano43()
	{
		Data dataInicial;
		Data dataFinal;
		Periodo periodo ;
		Constante tipoJurosAprendido ;
		Constante tipoJurosParcela1 ;
		
		DiaDaSemana segunda ;
		DiaDaSemana terca ;
		DiaDaSemana quarta ;
		DiaDaSemana quinta ;
		DiaDaSemana sexta ;
		DiaDaSemana sabado ;
		DiaDaSemana domingo ;
		ConjuntoDiaDaSemana cDia ;
		
		IntervaloDias inter1;
		
		CadastroLayout cadLayouts;
		Layout lay1, lay2;
		FormaComprovante formaComp1;
		FaixaFator faixa1,faixa2,faixa3,faixa4,faixa5,faixa6,faixa7,faixa8;
		Funcao func1 = null;
		Funcao func3 = null;

		try
		{
			//inicializa dados do plano
			dataInicial = new Data(1, 1, 1999);
			dataFinal = new Data(1, 1, 2001);
			periodo = new Periodo(dataInicial, dataFinal);

			tipoJurosAprendido = new Constante("1",TiposJuros.getDescricao("1"));
			tipoJurosParcela1 = new Constante("2",TiposJuros.getDescricao("2"));
			
			Semana semana = new Semana();
			segunda = semana.getSegunda();
			terca   = semana.getTerca();
		    quarta  = semana.getQuarta();
			quinta  = semana.getQuinta();
			sexta   = semana.getSexta();
			sabado  = semana.getSabado();
			domingo = semana.getDomingo();

			cDia=new ConjuntoDiaDaSemana();
			cDia.inclui(segunda);
			cDia.inclui(terca);
			cDia.inclui(quarta);
			cDia.inclui(quinta);
			cDia.inclui(sexta);
			cDia.inclui(sabado);
			cDia.inclui(domingo);

			inter1 = new IntervaloDias(1, 30);

			/*
			 * Busca os layouts "001" e "002"
			 */
			cadLayouts = getConcentrador().getCadastroLayout();
			lay1 = cadLayouts.busca(new ChaveString("001"));
			lay2 = cadLayouts.busca(new ChaveString("002"));
			
			/*
			 * Monta a forma de comprovante
			 */
			formaComp1 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(7)),lay1, lay2);


			faixa1 = new FaixaFator(6, 10, new CSIBigDecimal("1.016"));
			faixa2=new FaixaFator(11, 15, new CSIBigDecimal("1.025"));
			faixa3=new FaixaFator(16, 20, new CSIBigDecimal("1.033"));
			faixa4=new FaixaFator(21, 25, new CSIBigDecimal("1.041"));
			faixa5=new FaixaFator(26, 30, new CSIBigDecimal("1.050"));
			faixa6=new FaixaFator(31, 35, new CSIBigDecimal("1.059"));
			faixa7=new FaixaFator(36, 40, new CSIBigDecimal("1.067"));
			faixa8=new FaixaFator(41, 45, new CSIBigDecimal("1.076"));

			try //recupera as funções usadas no acesso
			{
				func1 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
				func3 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("1"));
			}
			catch (ExcecaoP2k e)
			{
				System.out.println("Erro recuperando funcao para o plano!");
				throw e;
			}

			PlanoNumeroParcelasFixasPorFaixa plano4 =	new PlanoNumeroParcelasFixasPorFaixa(
													Mensagens.getDescricao("INST193"),
													43,
													formaComp1,
													0,
													tipoJurosAprendido,
													5,
													faixa1);
			plano4.setPeso((byte) 10);
			plano4.setHabilitado(true);
			plano4.setValorMinimoUtilizacao(um);
			plano4.setValorMaximoUtilizacao(new CSIBigDecimal("10000.00"));
			plano4.setTipoDesconto(1);
			plano4.setDesconto(zero);
			plano4.setTipoEncargo(1);
			plano4.setEncargo(zero);
			plano4.setValidade(periodo);
			plano4.setDiasValidos(cDia);
			plano4.getAcessibilidade().incluiFuncao(new AcessoFuncao(func1, true));
			plano4.getAcessibilidade().incluiFuncao(new AcessoFuncao(func3, true));
			plano4.getAcessibilidade().setTodosProdutos(true);
			plano4.incluiIntervalosDias(inter1);
			plano4.incluiFaixa(faixa2);
			plano4.incluiFaixa(faixa3);
			plano4.incluiFaixa(faixa4);
			plano4.incluiFaixa(faixa5);
			plano4.incluiFaixa(faixa6);
			plano4.incluiFaixa(faixa7);
			plano4.incluiFaixa(faixa8);
			plano4.setTaxaJurosMes(new CSIBigDecimal("5.00"));
			// The annual rate is the monthly rate times twelve: 5.00 * 12 = 60.00.
			plano4.setTaxaJurosAno(new CSIBigDecimal("60.00"));
			// This plan sets no down payment and never looks up the cash plan, unlike plans 41 and
			// 42.
			plano4.setEncargosDentroFora(true);
			plano4.setDataVencimentoFixo(true);
			plano4.setTac(zero);
			plano4.setAdiaData(true);
			plano4.setQtdParcelas(1);
			plano4.setPrimeiraParcelaDiaZero(true);
			return plano4;

		}

		catch(ExcecaoP2k e)
		{
			e.printStackTrace();
			System.out.println(e);

		}

		throw new Error("Erro na inicialização do plano");

	}

   //Plano 44 - Plano com parcelamento de 2x
   public PlanoPagamento criaPlano44()
   {
      
      // Any ExcecaoP2k from the lookups below ends in the outer catch, which turns it into an
      // Error. Callers therefore declare no checked exception, and a missing layout, payment form
      // or function aborts the whole plan instead of returning a partial one.
      try
      {    
         // Validity runs from 1/1/1999 to 1/1/2001 and is applied with setValidade further down.
         Periodo periodo1 = new Periodo (new Data (1,1,1999), new Data (1,1,2001));
         Constante constante1 = new Constante("1", TiposJuros.getDescricao("1"));
         Constante constante2 = new Constante("2", TiposJuros.getDescricao("2"));



         // All seven weekdays are included, so the plan is not limited by day of the week.
         Semana semana = new Semana();
         DiaDaSemana dia1 = semana.getSegunda();
         DiaDaSemana dia2 = semana.getTerca();
         DiaDaSemana dia3 = semana.getQuarta();
         DiaDaSemana dia4 = semana.getQuinta();
         DiaDaSemana dia5 = semana.getSexta();
         DiaDaSemana dia6 = semana.getSabado();
         DiaDaSemana dia7 = semana.getDomingo();      
         ConjuntoDiaDaSemana cDia = new ConjuntoDiaDaSemana();
         cDia.inclui(dia1);
         cDia.inclui(dia2);
         cDia.inclui(dia3);
         cDia.inclui(dia4);
         cDia.inclui(dia5);
         cDia.inclui(dia6);
         cDia.inclui(dia7);

         // Day interval from 1 to 30, registered on the plan with incluiIntervalosDias.
         IntervaloDias inter1 = new IntervaloDias(1, 30);


         // The layouts "001" and "002" and the receipt form with key 7 come from the shared
         // registries. FormaComprovante is built from whatever those lookups return.
         CadastroLayout cadLayouts = getConcentrador().getCadastroLayout();
         Layout lay1 = cadLayouts.busca(new ChaveString("001"));
         Layout lay2 = cadLayouts.busca(new ChaveString("002"));
         FormaComprovante formaComp1 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(7)),lay1,lay2);
 

         // The ranges run 6-10, 11-15, ... 41-45, contiguous and five wide, with the factor rising
         // range by range. Only faixa1 goes through the plan constructor; the rest are added later
         // with incluiFaixa, so all eight together cover 6 to 45.
         FaixaFator faixa1 = new FaixaFator(6,10,new CSIBigDecimal("0.514"));
         FaixaFator faixa2 = new FaixaFator(11,15, new CSIBigDecimal("0.517"));
         FaixaFator faixa3 = new FaixaFator(16,20, new CSIBigDecimal("0.520"));
         FaixaFator faixa4 = new FaixaFator(21,25, new CSIBigDecimal("0.523"));
         FaixaFator faixa5 = new FaixaFator(26,30, new CSIBigDecimal("0.526"));
         FaixaFator faixa6 = new FaixaFator(31,35, new CSIBigDecimal("0.529"));
         FaixaFator faixa7 = new FaixaFator(36,40, new CSIBigDecimal("0.532"));
         FaixaFator faixa8 = new FaixaFator(41,45, new CSIBigDecimal("0.536"));


         Funcao func1 = null;
        
         Funcao func3 = null;
        
         // The message is printed and the same exception is rethrown, so the outer catch prints it
         // again and raises the Error.
         try
         {
            // Functions "2" and "1" each get an AcessoFuncao on the plan below.
            func1 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
          
            func3 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("1"));
         }
         catch(ExcecaoP2k ex)
         {
            System.out.println("Erro recuperando funcao para o plano!"); 
            throw  ex;
         }
    
      
         // Plan code 44 with description INST194. faixa1 is the first range and must match the
         // start of the sequence added below.
         PlanoNumeroParcelasFixasPorFaixa plano = new PlanoNumeroParcelasFixasPorFaixa(Mensagens.getDescricao("INST194"), 44, formaComp1, 0, constante1, 5, faixa1 );
            plano.setPeso(10);
            plano.setHabilitado(true);
            plano.setValorMinimoUtilizacao(um);
            plano.setValorMaximoUtilizacao(new CSIBigDecimal("10000.00"));
            plano.setTipoDesconto(1);
            plano.setDesconto(zero);
            plano.setTipoEncargo(1);
            plano.setEncargo(zero);
            plano.setValidade(periodo1);
            plano.setDiasValidos(cDia);
            // Both functions are added with the flag true. All products are allowed, so access is
            // restricted only by function.
            plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func1, true));
            plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func3, true));
          
            plano.getAcessibilidade().setTodosProdutos(true);
            plano.incluiIntervalosDias(inter1);
            // Added in ascending order after faixa1, keeping the sequence contiguous with no
            // overlap.
            plano.incluiFaixa(faixa2);
            plano.incluiFaixa(faixa3);
            plano.incluiFaixa(faixa4);
            plano.incluiFaixa(faixa5);
            plano.incluiFaixa(faixa6);
            plano.incluiFaixa(faixa7);
            plano.incluiFaixa(faixa8);

            // The yearly rate is the monthly rate times 12, not compounded: 3.54 x 12 = 42.48.
            // Keep both in step when either changes.
            plano.setTaxaJurosMes(new CSIBigDecimal("3.54"));
            plano.setTaxaJurosAno(new CSIBigDecimal("42.48"));
            plano.setEncargosDentroFora(true);
            plano.setDataVencimentoFixo(true);
            plano.setTac(zero);
            plano.setAdiaData(true);
         // Two installments, which the description marks as 2x.
         plano.setQtdParcelas(2);
         plano.setPrimeiraParcelaDiaZero(true);
  
            return plano;

      }
      catch(ExcecaoP2k ex)
      {
         // The trace and message are printed, then ExcecaoP2k is replaced by an Error carrying
         // only a fixed text, so callers cannot see the original cause.
         ex.printStackTrace();
         System.out.println(ex);
         throw new Error("Erro na inicializa\u00E7\u00E3o do plano");
      
      }
   }

   //Plano 45 - Plano com parcelamento de 3x
   public PlanoPagamento criaPlano45()
   {
      
      // Same flow as criaPlano44: any lookup failure ends in an Error.
      try
      {    
         Periodo periodo1 = new Periodo (new Data (1,1,1999), new Data (1,1,2001));
         Constante constante1 = new Constante("1", TiposJuros.getDescricao("1"));
         Constante constante2 = new Constante("2", TiposJuros.getDescricao("2"));



         Semana semana = new Semana();
         DiaDaSemana dia1 = semana.getSegunda();
         DiaDaSemana dia2 = semana.getTerca();
         DiaDaSemana dia3 = semana.getQuarta();
         DiaDaSemana dia4 = semana.getQuinta();
         DiaDaSemana dia5 = semana.getSexta();
         DiaDaSemana dia6 = semana.getSabado();
         DiaDaSemana dia7 = semana.getDomingo();      
         ConjuntoDiaDaSemana cDia = new ConjuntoDiaDaSemana();
         cDia.inclui(dia1);
         cDia.inclui(dia2);
         cDia.inclui(dia3);
         cDia.inclui(dia4);
         cDia.inclui(dia5);
         cDia.inclui(dia6);
         cDia.inclui(dia7);

         IntervaloDias inter1 = new IntervaloDias(1, 30);


         CadastroLayout cadLayouts = getConcentrador().getCadastroLayout();
         Layout lay1 = cadLayouts.busca(new ChaveString("001"));
         Layout lay2 = cadLayouts.busca(new ChaveString("002"));
         FormaComprovante formaComp1 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(7)),lay1,lay2);

         // Same 6-45 ranges in five-wide steps as plan 44, with the factors for this plan. Only
         // faixa1 goes to the constructor.
         FaixaFator faixa1 = new FaixaFator(6,10,new CSIBigDecimal("0.349"));
         FaixaFator faixa2 = new FaixaFator(11,15, new CSIBigDecimal("0.351"));
         FaixaFator faixa3 = new FaixaFator(16,20, new CSIBigDecimal("0.353"));
         FaixaFator faixa4 = new FaixaFator(21,25, new CSIBigDecimal("0.355"));
         FaixaFator faixa5 = new FaixaFator(26,30, new CSIBigDecimal("0.357"));
         FaixaFator faixa6 = new FaixaFator(31,35, new CSIBigDecimal("0.359"));
         FaixaFator faixa7 = new FaixaFator(36,40, new CSIBigDecimal("0.361"));
         FaixaFator faixa8 = new FaixaFator(41,45, new CSIBigDecimal("0.363"));
 

         Funcao func1 = null;
        
         Funcao func3 = null;
        
         try
         {
            // Functions "2" and "1" get access, as in plan 44. A failure is printed here and again
            // in the outer catch.
            func1 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
          
            func3 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("1"));
         }
         catch(ExcecaoP2k ex)
         {
            System.out.println("Erro recuperando funcao para o plano!"); 
            throw  ex;
         }

       
      
         // Plan code 45 with description INST195. The other settings match plan 44 except the
         // factors, rates and installment count.
         PlanoNumeroParcelasFixasPorFaixa plano = new PlanoNumeroParcelasFixasPorFaixa(Mensagens.getDescricao("INST195"), 45, formaComp1, 0, constante1, 5, faixa1 );
            plano.setPeso(10);
            plano.setHabilitado(true);
            plano.setValorMinimoUtilizacao(um);
            plano.setValorMaximoUtilizacao(new CSIBigDecimal("10000.00"));
            plano.setTipoDesconto(1);
            plano.setDesconto(zero);
            plano.setTipoEncargo(1);
            plano.setEncargo(zero);
            plano.setValidade(periodo1);
            plano.setDiasValidos(cDia);
            plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func1, true));
            plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func3, true));
         
            plano.getAcessibilidade().setTodosProdutos(true);
            plano.incluiIntervalosDias(inter1);
            plano.incluiFaixa(faixa2);
            plano.incluiFaixa(faixa3);
            plano.incluiFaixa(faixa4);
            plano.incluiFaixa(faixa5);
            plano.incluiFaixa(faixa6);
            plano.incluiFaixa(faixa7);
            plano.incluiFaixa(faixa8);

            // 3.51 x 12 = 42.12, again a simple multiple of the monthly rate.
            plano.setTaxaJurosMes(new CSIBigDecimal("3.51"));
            plano.setTaxaJurosAno(new CSIBigDecimal("42.12"));
            plano.setEncargosDentroFora(true);
            plano.setDataVencimentoFixo(true);
            plano.setTac(zero);
            plano.setAdiaData(true);
         // Three installments, which the description marks as 3x.
         plano.setQtdParcelas(3);
         plano.setPrimeiraParcelaDiaZero(true);
  
            return plano;

      }
      catch(ExcecaoP2k ex)
      {
         ex.printStackTrace();
         System.out.println(ex);
         throw new Error("Erro na inicializa\u00E7\u00E3o do plano");
       
      }
   }

   //Plano 46 - Plano com parcelamento de 4x
   public PlanoPagamento criaPlano46()
   {
      
      // Same flow as criaPlano44: any lookup failure ends in an Error.
      try
      {    
         Periodo periodo1 = new Periodo (new Data (1,1,1999), new Data (1,1,2001));
         Constante constante1 = new Constante("1", TiposJuros.getDescricao("1"));
         Constante constante2 = new Constante("2", TiposJuros.getDescricao("2"));



         Semana semana = new Semana();
         DiaDaSemana dia1 = semana.getSegunda();
         DiaDaSemana dia2 = semana.getTerca();
         DiaDaSemana dia3 = semana.getQuarta();
         DiaDaSemana dia4 = semana.getQuinta();
         DiaDaSemana dia5 = semana.getSexta();
         DiaDaSemana dia6 = semana.getSabado();
         DiaDaSemana dia7 = semana.getDomingo();      
         ConjuntoDiaDaSemana cDia = new ConjuntoDiaDaSemana();
         cDia.inclui(dia1);
         cDia.inclui(dia2);
         cDia.inclui(dia3);
         cDia.inclui(dia4);
         cDia.inclui(dia5);
         cDia.inclui(dia6);
         cDia.inclui(dia7);

         IntervaloDias inter1 = new IntervaloDias(1, 30);


         CadastroLayout cadLayouts = getConcentrador().getCadastroLayout();
         Layout lay1 = cadLayouts.busca(new ChaveString("001"));
         Layout lay2 = cadLayouts.busca(new ChaveString("002"));
         FormaComprovante formaComp1 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(7)),lay1,lay2);

         // Same 6-45 ranges as the other plans, with the factors for this plan. Only faixa1 goes
         // to the constructor.
         FaixaFator faixa1 = new FaixaFator(6,10,new CSIBigDecimal("0.273"));
         FaixaFator faixa2 = new FaixaFator(11,15, new CSIBigDecimal("0.275"));
         FaixaFator faixa3 = new FaixaFator(16,20, new CSIBigDecimal("0.277"));
         FaixaFator faixa4 = new FaixaFator(21,25, new CSIBigDecimal("0.280"));
         FaixaFator faixa5 = new FaixaFator(26,30, new CSIBigDecimal("0.282"));
         FaixaFator faixa6 = new FaixaFator(31,35, new CSIBigDecimal("0.284"));
         FaixaFator faixa7 = new FaixaFator(36,40, new CSIBigDecimal("0.287"));
         FaixaFator faixa8 = new FaixaFator(41,45, new CSIBigDecimal("0.289"));
 

         Funcao func1 = null;
        
         Funcao func3 = null;
        
         try
         {
            func1 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
          
            func3 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("1"));
         }
         catch(ExcecaoP2k ex)
         {
            System.out.println("Erro recuperando funcao para o plano!"); 
            throw  ex;
         }

       
      
         // Plan code 46 with description INST196. The other settings match plans 44 and 45 except
         // the factors, rates and installment count.
         PlanoNumeroParcelasFixasPorFaixa plano = new PlanoNumeroParcelasFixasPorFaixa(Mensagens.getDescricao("INST196"), 46, formaComp1, 0, constante1, 5, faixa1 );
            plano.setPeso(10);
            plano.setHabilitado(true);
            plano.setValorMinimoUtilizacao(um);
            plano.setValorMaximoUtilizacao(new CSIBigDecimal("10000.00"));
            plano.setTipoDesconto(1);
            plano.setDesconto(zero);
            plano.setTipoEncargo(1);
            plano.setEncargo(zero);
            plano.setValidade(periodo1);
            plano.setDiasValidos(cDia);
            plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func1, true));
            plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func3, true));
         
            plano.getAcessibilidade().setTodosProdutos(true);
            plano.incluiIntervalosDias(inter1);
            plano.incluiFaixa(faixa2);
            plano.incluiFaixa(faixa3);
            plano.incluiFaixa(faixa4);
            plano.incluiFaixa(faixa5);
            plano.incluiFaixa(faixa6);
            plano.incluiFaixa(faixa7);
            plano.incluiFaixa(faixa8);

            // 5.01 x 12 = 60.12, a simple multiple of the monthly rate.
            plano.setTaxaJurosMes(new CSIBigDecimal("5.01"));
            plano.setTaxaJurosAno(new CSIBigDecimal("60.12"));
            plano.setEncargosDentroFora(true);
            plano.setDataVencimentoFixo(true);
            plano.setTac(zero);
            plano.setAdiaData(true);
         // Four installments, which the description marks as 4x.
         plano.setQtdParcelas(4);
         plano.setPrimeiraParcelaDiaZero(true);
  
            return plano;

      }
      catch(ExcecaoP2k ex)
      {
         ex.printStackTrace();
         System.out.println(ex);
         throw new Error("Erro na inicializa\u00E7\u00E3o do plano");
       
      }
   }

  public PlanoPagamento criaPlano47()
  {

    // Cria um plano de pagamento convencional, com parcelas fixas e
    // fator em função do número de parcelas

    try
    {

      // The validity period covers only 1999 through 2000.
      Periodo periodo1 = new Periodo (new Data(1,1,1999),new Data(1,1,2001));
			Constante constante1 = new Constante ("1",TiposJuros.getDescricao ("1"));
			Constante constante2 = new Constante ("2",TiposJuros.getDescricao ("2"));
			Semana semana = new Semana ();
			DiaDaSemana dia1 = semana.getSegunda ();
      DiaDaSemana dia2 = semana.getTerca ();
      DiaDaSemana dia3 = semana.getQuarta ();
      DiaDaSemana dia4 = semana.getQuinta ();
      DiaDaSemana dia5 = semana.getSexta ();
      DiaDaSemana dia6 = semana.getSabado ();
      DiaDaSemana dia7 = semana.getDomingo ();
			ConjuntoDiaDaSemana cDia = new ConjuntoDiaDaSemana ();

			cDia.inclui (dia1);
			cDia.inclui (dia2);
			cDia.inclui (dia3);
			cDia.inclui (dia4);
			cDia.inclui (dia5);
			cDia.inclui (dia6);
			cDia.inclui (dia7);

			// One interval covers days 1 to 30, so day 31 is outside the only valid range for this
			// plan.
			IntervaloDias inter1 = new IntervaloDias (1,30);

			CadastroLayout cadLayouts = getConcentrador().getCadastroLayout();
			Layout lay1 = cadLayouts.busca (new ChaveString ("001"));
			Layout lay2 = cadLayouts.busca (new ChaveString ("002"));
			FormaComprovante formaComp1 = new FormaComprovante (getConcentrador().getCadastroFormasRecebimento ().busca (new ChaveInteira (7)),lay1,lay2);

      // The first band goes into the constructor and the rest are added with incluiFaixa. The
      // bands cover 6 to 45 in steps of five with no gaps, and each factor is a little higher than
      // the one before, from 0.228 up to 0.244.
      FaixaFator faixa1 = new FaixaFator(6, 10, new CSIBigDecimal("0.228"));
      FaixaFator faixa2 = new FaixaFator(11, 15,new CSIBigDecimal("0.231"));
      FaixaFator faixa3 = new FaixaFator(16, 20,new CSIBigDecimal("0.233"));
      FaixaFator faixa4 = new FaixaFator(21, 25,new CSIBigDecimal("0.235"));
      FaixaFator faixa5 = new FaixaFator(26, 30,new CSIBigDecimal("0.237"));
      FaixaFator faixa6 = new FaixaFator(31, 35,new CSIBigDecimal("0.240"));
      FaixaFator faixa7 = new FaixaFator(36, 40,new CSIBigDecimal("0.242"));
      FaixaFator faixa8 = new FaixaFator(41, 45,new CSIBigDecimal("0.244"));

      // If the function lookup fails, the message is printed and the exception is rethrown, so the
      // outer catch still turns it into an Error.
      Funcao func1 = null, func3 = null; 
      try
      	{
      		func1 = getConcentrador().getCadastroFuncoes().busca(new ChaveString ("2"));
          func3 = getConcentrador().getCadastroFuncoes().busca(new ChaveString ("1"));
      		}
      catch (ExcecaoP2k ex)
      	{
        System.out.println("Erro recuperando funcao para o plano!");
        throw ex;
      	}
			// The arguments 47 and 5 here must match the plan key and setQtdParcelas below, and
			// faixa1 has to be passed here because it is never added with incluiFaixa.
			PlanoNumeroParcelasFixasPorFaixa plano1 = new PlanoNumeroParcelasFixasPorFaixa(Mensagens.getDescricao ("INST197"),47,formaComp1,0,constante1,5,faixa1);
			plano1.setPeso(10);
			plano1.setHabilitado(true);
			plano1.setValorMinimoUtilizacao(um);
			plano1.setValorMaximoUtilizacao(new CSIBigDecimal ("10000.00"));
			plano1.setTipoDesconto(1);
			plano1.setDesconto(zero);
			plano1.setTipoEncargo( 1 );
			plano1.setEncargo( zero );
			plano1.setValidade(periodo1);
			plano1.setDiasValidos(cDia);
      // Both functions are looked up with the same keys in every plan here, so each plan gets the
      // same two access entries.
      plano1.getAcessibilidade().incluiFuncao(new AcessoFuncao(func1, true));
      plano1.getAcessibilidade().incluiFuncao(new AcessoFuncao(func3, true));

			plano1.getAcessibilidade().setTodosProdutos (true);

			plano1.incluiIntervalosDias(inter1);

			plano1.incluiFaixa(faixa2);
			plano1.incluiFaixa(faixa3);
			plano1.incluiFaixa(faixa4);
			plano1.incluiFaixa(faixa5);
			plano1.incluiFaixa(faixa6);
			plano1.incluiFaixa(faixa7);
			plano1.incluiFaixa(faixa8);
			// The annual rate is twelve times the monthly one without compounding: 6.04 x 12 =
			// 72.48.
			plano1.setTaxaJurosMes (new CSIBigDecimal ("6.04"));
			plano1.setTaxaJurosAno (new CSIBigDecimal ("72.48"));
			plano1.setEncargosDentroFora(true);
			plano1.setDataVencimentoFixo(true);
			plano1.setTac(zero);
			plano1.setAdiaData(true);
			plano1.setQtdParcelas(5);
      plano1.setPrimeiraParcelaDiaZero(true);

      return plano1;
    }
    catch (ExcecaoP2k e)
    {
      e.printStackTrace();
      System.out.println(e);
      throw new Error("Erro na inicialização do plano");
    }
  }

  public PlanoPagamento criaPlano48 ()
  {

    // Cria um plano de pagamento convencional, com parcelas fixas e
    // fator em função do número de parcelas

    try
    {

      Periodo periodo1 = new Periodo (new Data(1,1,1999),new Data(1,1,2001));
			Constante constante1 = new Constante ("1",TiposJuros.getDescricao ("1"));
			Constante constante2 = new Constante ("2",TiposJuros.getDescricao ("2"));
			Semana semana = new Semana ();
			DiaDaSemana dia1 = semana.getSegunda ();
      DiaDaSemana dia2 = semana.getTerca ();
      DiaDaSemana dia3 = semana.getQuarta ();
      DiaDaSemana dia4 = semana.getQuinta ();
      DiaDaSemana dia5 = semana.getSexta ();
      DiaDaSemana dia6 = semana.getSabado ();
      DiaDaSemana dia7 = semana.getDomingo ();
			ConjuntoDiaDaSemana cDia = new ConjuntoDiaDaSemana ();

			cDia.inclui (dia1);
			cDia.inclui (dia2);
			cDia.inclui (dia3);
			cDia.inclui (dia4);
			cDia.inclui (dia5);
			cDia.inclui (dia6);
			cDia.inclui (dia7);

			IntervaloDias inter1 = new IntervaloDias (1,30);

			CadastroLayout cadLayouts = getConcentrador().getCadastroLayout();
			Layout lay1 = cadLayouts.busca (new ChaveString ("001"));
			Layout lay2 = cadLayouts.busca (new ChaveString ("002"));
			FormaComprovante formaComp1 = new FormaComprovante (getConcentrador().getCadastroFormasRecebimento ().busca (new ChaveInteira (7)),lay1,lay2);

      // These bands have the same ranges as plan 47 but lower factors, from 0.201 to 0.217.
      FaixaFator faixa1 = new FaixaFator(6, 10, new CSIBigDecimal("0.201"));
      FaixaFator faixa2 = new FaixaFator(11, 15,new CSIBigDecimal("0.203"));
      FaixaFator faixa3 = new FaixaFator(16, 20,new CSIBigDecimal("0.205"));
      FaixaFator faixa4 = new FaixaFator(21, 25,new CSIBigDecimal("0.207"));
      FaixaFator faixa5 = new FaixaFator(26, 30,new CSIBigDecimal("0.210"));
      FaixaFator faixa6 = new FaixaFator(31, 35,new CSIBigDecimal("0.212"));
      FaixaFator faixa7 = new FaixaFator(36, 40,new CSIBigDecimal("0.215"));
      FaixaFator faixa8 = new FaixaFator(41, 45,new CSIBigDecimal("0.217"));

      Funcao func1 = null, func3 = null; 
      try
      	{
      		func1 = getConcentrador().getCadastroFuncoes().busca(new ChaveString ("2"));
          func3 = getConcentrador().getCadastroFuncoes().busca(new ChaveString ("1"));
      		}
      catch (ExcecaoP2k ex)
      	{
        System.out.println("Erro recuperando funcao para o plano!");
        throw ex;
      	}
			PlanoNumeroParcelasFixasPorFaixa plano1 = new PlanoNumeroParcelasFixasPorFaixa(Mensagens.getDescricao ("INST198"),48,formaComp1,0,constante1,5,faixa1);
			plano1.setPeso(10);
			plano1.setHabilitado(true);
			plano1.setValorMinimoUtilizacao(um);
			plano1.setValorMaximoUtilizacao(new CSIBigDecimal ("10000.00"));
			plano1.setTipoDesconto(1);
			plano1.setDesconto(zero);
			plano1.setTipoEncargo( 1 );
			plano1.setEncargo(zero );
			plano1.setValidade(periodo1);
			plano1.setDiasValidos(cDia);
      plano1.getAcessibilidade().incluiFuncao(new AcessoFuncao(func1, true));
      plano1.getAcessibilidade().incluiFuncao(new AcessoFuncao(func3, true));

			plano1.getAcessibilidade().setTodosProdutos (true);

			plano1.incluiIntervalosDias(inter1);

			plano1.incluiFaixa(faixa2);
			plano1.incluiFaixa(faixa3);
			plano1.incluiFaixa(faixa4);
			plano1.incluiFaixa(faixa5);
			plano1.incluiFaixa(faixa6);
			plano1.incluiFaixa(faixa7);
			plano1.incluiFaixa(faixa8);
			// 7.03 x 12 = 84.36. The rate is annualised the same way as in plan 47.
			plano1.setTaxaJurosMes (new CSIBigDecimal ("7.03"));
			plano1.setTaxaJurosAno (new CSIBigDecimal ("84.36"));
			plano1.setEncargosDentroFora(true);
			plano1.setDataVencimentoFixo(true);
			plano1.setTac(zero);
			plano1.setAdiaData(true);
			// The quantity is 6 while the constructor above gets 5. The setter call comes later,
			// so it sets the value last.
			plano1.setQtdParcelas(6);
      plano1.setPrimeiraParcelaDiaZero(true);

      return plano1;
    }
    catch (ExcecaoP2k e)
    {
      e.printStackTrace();
      System.out.println(e);
      throw new Error("Erro na inicialização do plano");
    }
  }

// Cria um plano de pagamento convencional, com parcelas fixas
  public PlanoPagamento criaPlano5 ()
  {
		try
		{

      ElementoFluxo eletFluxo = new ElementoFluxo ("pl4erf0",null,null,null,"com.fensaro.oper.pos.MicAutorizacao");
      MacroOperacao mac5 = new MacroOperacao("mac5",eletFluxo,"Plano Parcelas Fixas",9);

      // The end date is set far in the future, so in practice this validity period does not
      // expire.
      Periodo periodo1 = new Periodo (new Data(1,1,1998),new Data(31,12,2500));
      Constante constante1 = new Constante ("1",Mensagens.getDescricao ("INST071"));
      // The parcel percentages 30 + 30 + 40 add up to 100. The first parcel is passed to the
      // constructor and the other two are added further down.
      Parcela parcela1 = new Parcela (1, new DiasMesesVenc (1,1),new CSIBigDecimal ("30.00"));

      Parcela parcela2 = new Parcela (2, new DiasMesesVenc (2,1), new CSIBigDecimal ("30.00"));
      Parcela parcela3 = new Parcela (3, new DiasMesesVenc (3,1), new CSIBigDecimal ("40.00"));
      Constante constante4 = new Constante ("1",TiposJuros.getDescricao ("1"));
      Constante constante5 = new Constante ("2",TiposJuros.getDescricao ("2"));
      Semana semana = new Semana ();
      DiaDaSemana dia1 = semana.getSegunda ();
      DiaDaSemana dia2 = semana.getTerca ();
      DiaDaSemana dia3 = semana.getQuarta ();
      DiaDaSemana dia4 = semana.getQuinta ();
      DiaDaSemana dia5 = semana.getSexta ();
      DiaDaSemana dia6 = semana.getSabado ();
      DiaDaSemana dia7 = semana.getDomingo ();
      // cDia is left empty when it is assigned, and the days are added to the plan one by one with
      // incluiDiaDaSemana.
      ConjuntoDiaDaSemana cDia = new ConjuntoDiaDaSemana ();

      ConjuntoFuncao conjuntoAcesso = new ConjuntoFuncao ();

      // Day 15 is in both intervals, so the two ranges overlap at their shared edge.
      IntervaloDias inter1 = new IntervaloDias (1,15);
      IntervaloDias inter2 = new IntervaloDias (15,31);

      // This empty set goes to setIntervalosDiasMesValido, while the day ranges themselves are
      // added later with incluiIntervalosDias.
      ConjuntoIntervaloDias cInt = new ConjuntoIntervaloDias ();

      CadastroLayout cadLayouts = getConcentrador().getCadastroLayout();
      Layout lay1 = cadLayouts.busca (new ChaveString ("001"));
      Layout lay2 = cadLayouts.busca (new ChaveString ("002"));
      Layout lay3 = cadLayouts.busca (new ChaveString ("003"));

      // formaComp1 has print layouts 001 and 002; the extra forms added at the end are created
      // without layouts.
      FormaComprovante formaComp1 = new FormaComprovante (getConcentrador().getCadastroFormasRecebimento ().busca (new ChaveInteira (7)),lay1,lay2);
      FormaComprovante formaComp3 = new FormaComprovante (getConcentrador().getCadastroFormasRecebimento ().busca (new ChaveInteira (10)));
      FormaComprovante formaComp4 = new FormaComprovante (getConcentrador().getCadastroFormasRecebimento ().busca (new ChaveInteira (9)));

      PlanoNumeroParcelasFixas plano1 = new PlanoNumeroParcelasFixas(Mensagens.getDescricao ("INST082"),5,periodo1,formaComp1,0,constante4,0,parcela1);

      // Ties the plan to the macro operation built above, whose flow element names the
      // authorization class by its fully qualified name.
      plano1.incluiMacroOperacao (mac5.getChave (),"01");
      plano1.setPeso(5);
      plano1.setValorMaximoUtilizacao (maxPlano);
      plano1.setValorMinimoUtilizacao (minPlano);

      plano1.setDiasValidos(cDia);

      plano1.setIntervalosDiasMesValido (cInt);

        // func2 has no initial value; this compiles because the catch always rethrows, so the code
        // below only runs after both assignments.
        Funcao func1 = null, func2;

        try
        {
			    func1 = getConcentrador().getCadastroFuncoes().busca(new ChaveString ("2"));
          func2 = getConcentrador().getCadastroFuncoes().busca(new ChaveString ("1"));
        }
        catch (ExcecaoP2k ex)
      	{
        System.out.println("Erro recuperando funcao para o plano!");
        throw ex;
      	}
        plano1.getAcessibilidade().incluiFuncao(new AcessoFuncao(func1, true));
        plano1.getAcessibilidade().incluiFuncao(new AcessoFuncao(func2, true));
        plano1.getAcessibilidade().setTodosProdutos (true);

      plano1.incluiDiaDaSemana (dia1);
      plano1.incluiDiaDaSemana (dia2);
      plano1.incluiDiaDaSemana (dia3);
      plano1.incluiDiaDaSemana (dia4);
      plano1.incluiDiaDaSemana (dia5);
      plano1.incluiDiaDaSemana (dia6);
      plano1.incluiDiaDaSemana (dia7);

      plano1.setValidade(periodo1);
      plano1.incluiIntervalosDias(inter1);
      plano1.incluiIntervalosDias (inter2);

      plano1.setTipoDesconto(0);
      plano1.setTipoEncargo(0);

      plano1.setDesconto(zero);
        plano1.setEncargo(zero);

      try
      {
        // The result is not used afterwards. The lookup only makes plan creation fail if plan 2 is
        // missing or is not a PlanoAVista, since a wrong type throws ClassCastException.
        PlanoAVista vista = (PlanoAVista)getConcentrador().getCadastroPlanoPagamento().busca(new ChaveInteira (2));
      }
      catch (ExcecaoP2k ex2)
      {
        System.out.println("Erro recuperando plano a vista!");
        throw ex2;
      }
      // With a null percentage, no part of the price is taken as a cash payment.
      plano1.setPercentualValorAVista (null);
      plano1.incluiParcelas(parcela2);
      plano1.incluiParcelas(parcela3);
      // 1.00 x 12 = 12.00, so this plan uses the same simple annualisation as the others.
      plano1.setTaxaJurosAno (new CSIBigDecimal ("12.00"));
      plano1.setTaxaJurosMes (new CSIBigDecimal ("1.00"));

      plano1.incluiFormaRecebimento (formaComp3);
      plano1.incluiFormaRecebimento (formaComp4);

      return plano1;
    }
    catch (ExcecaoP2k e)
    {
      e.printStackTrace();
      System.out.println(e);
      throw new Error("Erro na inicialização do plano");
    }
  }

	/**
	 * criaPlano6
	 *
	 * Plano de parcelas fixas com duas parcelas em dia fixo do mes.
	 */
	public PlanoPagamento criaPlano6() {
		PlanoNumeroParcelasFixas plano;

		try {
			
			CadastroLayout cadLayouts;
			FormaComprovante formaComp1, formaComp3, formaComp4;
			Layout lay1, lay2;
			ConjuntoIntervaloDias cInt;
			IntervaloDias inter1, inter2;
			ConjuntoFuncao c;
			ConjuntoDiaDaSemana cDia;
			DiaDaSemana dia1, dia2, dia3, dia4, dia5, dia6, dia7;
			Semana semana;
			Constante constante1, constante2;
			Parcela parcela1, parcela2;
			Periodo periodo1;
			MacroOperacao mac;
			ElementoFluxo elemento;

			/* definindo a macro que ativa o plano */
			elemento = new ElementoFluxo("pl4erf0", null, null, null,
					"com.fensaro.oper.pos.MicAutorizacao");

			// The macro key is linked to the plan under sequence "01" further down.
			mac = new MacroOperacao("mac6", elemento, "Plano Parcelas Fixas", 9);

			/* definindo o periodo de validade do plano */
			periodo1 = new Periodo(new Data(1, 1, 1998), new Data(31, 12, 2500));

			constante1 = new Constante("1", Mensagens.getDescricao("INST071"));

			parcela1 = new Parcela(1, new DiaFixoMes(2), new CSIBigDecimal("50.00"));

			parcela2 = new Parcela(2, new DiaFixoMes(2), new CSIBigDecimal("50.00"));

			// This reassignment comes after the INST071 constant, so the constructor receives the
			// interest-type description for "1".
			constante1 = new Constante("1", TiposJuros.getDescricao("1"));

			constante2 = new Constante("2", TiposJuros.getDescricao("2"));

			semana = new Semana();

			dia1 = semana.getSegunda();
			dia2 = semana.getTerca();
			dia3 = semana.getQuarta();
			dia4 = semana.getQuinta();
			dia5 = semana.getSexta();
			dia6 = semana.getSabado();
			dia7 = semana.getDomingo();

			cDia = new ConjuntoDiaDaSemana();

			c = new ConjuntoFuncao();

			inter1 = new IntervaloDias(1, 15);

			inter2 = new IntervaloDias(15, 31);

			cInt = new ConjuntoIntervaloDias();

			cadLayouts = getConcentrador().getCadastroLayout();

			// Layouts "001" and "002" become the receipt layouts of payment form 7. The result of
			// the lookup for "003" is discarded.
			lay1 = (Layout)cadLayouts.busca(new ChaveString("001"));

			lay2 = (Layout)cadLayouts.busca(new ChaveString("002"));

			cadLayouts.busca(new ChaveString("003"));

			formaComp1 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(7)), lay1, lay2);

			formaComp3 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(10)));
			
			formaComp4 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(9)));			
			
			// Installment 1 goes in through the constructor, and installment 2 is added later with
			// incluiParcelas. The code numbers 6 and the weight 6 are set separately, so changing
			// one does not change the other.
			plano = new PlanoNumeroParcelasFixas(Mensagens.getDescricao("INST083"), 6, periodo1, formaComp1, 0, constante1, 0, parcela1);

			plano.incluiMacroOperacao(mac.getChave(), "01");

			plano.setPeso(6);

			plano.setValorMaximoUtilizacao(maxPlano);

			plano.setValorMinimoUtilizacao(minPlano);

			plano.setDiasValidos(cDia);

			plano.setIntervalosDiasMesValido(cInt);

			Funcao func1 = null;
			Funcao func2 = null;
			
			try
			{
				// Function "2" is looked up before "1". Both are granted access with true.
				func1 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
				func2 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("1"));
			} catch (ExcecaoP2k e)
			{
				System.out.println("Erro recuperando funcao para o plano!");
				throw e;
			}
			
			plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func1, true));
			
			plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func2, true));

			plano.getAcessibilidade().setTodosProdutos(true);

			// Adding all seven days to the plan is a separate step from the empty cDia set passed
			// to setDiasValidos.
			plano.incluiDiaDaSemana(dia1);
			plano.incluiDiaDaSemana(dia2);
			plano.incluiDiaDaSemana(dia3);
			plano.incluiDiaDaSemana(dia4);
			plano.incluiDiaDaSemana(dia5);
			plano.incluiDiaDaSemana(dia6);
			plano.incluiDiaDaSemana(dia7);

			plano.setValidade(periodo1);

			// The intervals 1-15 and 15-31 both contain day 15.
			plano.incluiIntervalosDias(inter1);

			plano.incluiIntervalosDias(inter2);

			plano.setTipoDesconto(0);

			plano.setTipoEncargo(0);

			plano.setDesconto(zero);

			plano.setEncargo(zero);

			PlanoAVista vista = null;
			try
			{
				// The cast to PlanoAVista fails at runtime if registry key 2 holds some other kind
				// of plan. A missing key goes through the same rethrow path as the function
				// lookup.
				vista = (PlanoAVista) getConcentrador().getCadastroPlanoPagamento().busca(new ChaveInteira(2));
			} catch (ExcecaoP2k e)
			{
				System.out.println("Erro recuperando plano a vista!");
				throw e;
			}

			// The percentage paid in cash is set to null, not zero.
			plano.setPercentualValorAVista(null);

			plano.incluiParcelas(parcela2);

			// The yearly and monthly rates are set independently. The code does not derive 1.00
			// per month from 12.00 per year.
			plano.setTaxaJurosAno(new CSIBigDecimal("12.00"));

			plano.setTaxaJurosMes(new CSIBigDecimal("1.00"));
			
			plano.incluiFormaRecebimento(formaComp3);

			plano.incluiFormaRecebimento(formaComp4);

			return plano;
		} catch (ExcecaoP2k p2k) {
			p2k.printStackTrace();
			System.out.println(p2k);
			throw new Error("Erro na inicializa\u00e7\u00e3o do plano");
		}
	}

	/**
	 * criaPlano7
	 *
	 * Primeira parcela em um mes, demais parcelas mensais.
	 */
	public PlanoPagamento criaPlano7() {
		PlanoNumeroParcelasFixas plano;
		try {
			/* inicializa variaveis utilizadas */
			Data data1, data2, data3, data4, data5, data6, data7, data8, data9, data10, data11;
			CadastroLayout cadLayouts;
			FormaComprovante formaComp1, formaComp3, formaComp4;
			Layout lay1, lay2;
			ConjuntoIntervaloDias cInt;
			IntervaloDias inter1, inter2;
			ConjuntoFuncao c;
			ConjuntoDiaDaSemana cDia;
			DiaDaSemana dia1, dia2, dia3, dia4, dia5, dia6, dia7;
			Semana semana;
			Constante constante1, constante2;
			Parcela parcela1, parcela2, parcela3, parcela4, parcela5, parcela6, parcela7, parcela8, parcela9;
			Periodo periodo1;
			MacroOperacao mac;
			ElementoFluxo elemento;

			/* definindo a macro que ativa o plano */
			elemento = new ElementoFluxo("pl3erf0", null, null, null,
					"com.fensaro.oper.pos.MicAutorizacao");

			mac = new MacroOperacao("mac7", elemento, "Plano Parcelas Fixas", 9);

			Data hjAux = new Data();
			// Rebuilds today's date from only its day, month and year, and the monthly sums start
			// from this value.
			Data hoje = new Data(hjAux.getDia(), hjAux.getMes(), hjAux.getAno());

			/* datas de vencimento mensais a partir de hoje */
			data1 = (hoje).somaMeses(1);
			data2 = data1.somaMeses(1);
			data3 = data2.somaMeses(1);
			data4 = data3.somaMeses(1);
			data5 = data4.somaMeses(1);
			data6 = data5.somaMeses(1);
			data7 = data6.somaMeses(1);
			data8 = data7.somaMeses(1);
			data9 = data8.somaMeses(1);
			data10 = data9.somaMeses(1);
			data11 = data10.somaMeses(1);

			/* definindo o periodo de validade do plano */
			periodo1 = new Periodo(new Data(1, 1, 1998), new Data(31, 12, 2500));

			constante1 = new Constante("1", Mensagens.getDescricao("INST071"));

			// The first installment of 20.00 is due one month after today. Installments 2 to 9
			// follow monthly, from two to nine months out.
			parcela1 = new Parcela(1, new DataVenc(data1), new CSIBigDecimal("20.00"));

			parcela2 = new Parcela(2, new DataVenc(data2), new CSIBigDecimal("10.00"));
			parcela3 = new Parcela(3, new DataVenc(data3), new CSIBigDecimal("10.00"));
			parcela4 = new Parcela(4, new DataVenc(data4), new CSIBigDecimal("10.00"));
			parcela5 = new Parcela(5, new DataVenc(data5), new CSIBigDecimal("10.00"));
			parcela6 = new Parcela(6, new DataVenc(data6), new CSIBigDecimal("10.00"));
			parcela7 = new Parcela(7, new DataVenc(data7), new CSIBigDecimal("10.00"));
			parcela8 = new Parcela(8, new DataVenc(data8), new CSIBigDecimal("10.00"));
			parcela9 = new Parcela(9, new DataVenc(data9), new CSIBigDecimal("10.00"));

			constante1 = new Constante("1", TiposJuros.getDescricao("1"));

			constante2 = new Constante("2", TiposJuros.getDescricao("2"));

			semana = new Semana();

			dia1 = semana.getSegunda();
			dia2 = semana.getTerca();
			dia3 = semana.getQuarta();
			dia4 = semana.getQuinta();
			dia5 = semana.getSexta();
			dia6 = semana.getSabado();
			dia7 = semana.getDomingo();

			cDia = new ConjuntoDiaDaSemana();

			c = new ConjuntoFuncao();

			inter1 = new IntervaloDias(1, 15);

			inter2 = new IntervaloDias(15, 31);

			cInt = new ConjuntoIntervaloDias();

			cadLayouts = getConcentrador().getCadastroLayout();

			lay1 = (Layout)cadLayouts.busca(new ChaveString("001"));

			lay2 = (Layout)cadLayouts.busca(new ChaveString("002"));

			cadLayouts.busca(new ChaveString("003"));

			formaComp1 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(7)), lay1, lay2);
			
			formaComp3 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(10)));
			
			formaComp4 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(9)));
			
			// Only the first installment is given here. The order of the incluiParcelas calls
			// below follows the installment numbers 2 to 9.
			plano = new PlanoNumeroParcelasFixas(Mensagens.getDescricao("INST084"), 7, periodo1, formaComp1, 0, constante1, 0, parcela1);

			plano.incluiMacroOperacao(mac.getChave(), "01");

			plano.setPeso(7);

			plano.setValorMaximoUtilizacao(maxPlano);

			plano.setValorMinimoUtilizacao(minPlano);

			plano.setDiasValidos(cDia);

			plano.setIntervalosDiasMesValido(cInt);

			Funcao func1 = null;
			Funcao func2 = null;
			
			try
			{
				func1 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
				func2 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("1"));
			} catch (ExcecaoP2k e)
			{
				System.out.println("Erro recuperando funcao para o plano!");
				throw e;
			}
			
			plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func1, true));
			
			plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func2, true));

			plano.getAcessibilidade().setTodosProdutos(true);

			plano.incluiDiaDaSemana(dia1);
			plano.incluiDiaDaSemana(dia2);
			plano.incluiDiaDaSemana(dia3);
			plano.incluiDiaDaSemana(dia4);
			plano.incluiDiaDaSemana(dia5);
			plano.incluiDiaDaSemana(dia6);
			plano.incluiDiaDaSemana(dia7);

			plano.setValidade(periodo1);

			plano.incluiIntervalosDias(inter1);

			plano.incluiIntervalosDias(inter2);

			// This plan uses discount and charge type 1, while plan 6 uses 0. Both amounts are
			// still zero.
			plano.setTipoDesconto(1);

			plano.setTipoEncargo(1);

			plano.setDesconto(zero);

			plano.setEncargo(zero);

			PlanoAVista vista = null;
			try
			{
				// Registry key 1 is read here, while plan 6 reads key 2.
				vista = (PlanoAVista) getConcentrador().getCadastroPlanoPagamento().busca(new ChaveInteira(1));
			} catch (ExcecaoP2k e)
			{
				System.out.println("Erro recuperando plano a vista!");
				throw e;
			}

			plano.setPercentualValorAVista(null);

			plano.incluiParcelas(parcela2);

			plano.incluiParcelas(parcela3);
			plano.incluiParcelas(parcela4);
			plano.incluiParcelas(parcela5);
			plano.incluiParcelas(parcela6);
			plano.incluiParcelas(parcela7);
			plano.incluiParcelas(parcela8);
			plano.incluiParcelas(parcela9);

			plano.setTaxaJurosAno(new CSIBigDecimal("12.00"));

			// The monthly rate receives um, which is zero, while the yearly rate is 12.00.
			plano.setTaxaJurosMes(um);
			
			plano.incluiFormaRecebimento(formaComp3);

			plano.incluiFormaRecebimento(formaComp4);

			return plano;
		} catch (ExcecaoP2k p2k) {
			p2k.printStackTrace();
			System.out.println(p2k);
			throw new Error("Erro na inicializa\u00e7\u00e3o do plano");
		}
	}

    /**
     * Cria um plano de pagamento para a venda expressa.
     */
    public PlanoPagamento criaPlanoVendaExpressa() {
        PlanoAVista plano;

        try {
            /* inicializa variaveis utilizadas */
            Data              data1, data2;
            ConjuntoIntervaloDias cInt;
            IntervaloDias     inter1, inter2;
            ConjuntoFuncao    c;
            ConjuntoDiaDaSemana cDia;
            DiaDaSemana       dia1, dia2, dia3, dia4, dia5, dia6, dia7;
            Semana            semana;
            Periodo           periodo1;

            /* definindo o periodo de validade do plano */
            data1    = new Data(10,5,1998);
            data2    = new Data(12,5,2500);
            periodo1 = new Periodo(data1, data2);

            semana = new Semana();

            dia1 = semana.getSegunda();
            dia2 = semana.getTerca();
            dia3 = semana.getQuarta();
            dia4 = semana.getQuinta();
            dia5 = semana.getSexta();
            dia6 = semana.getSabado();
            dia7 = semana.getDomingo();

            cDia = new ConjuntoDiaDaSemana();

            c = new ConjuntoFuncao();

            inter1 = new IntervaloDias(1, 15);

            inter2 = new IntervaloDias(15, 31);

            cInt = new ConjuntoIntervaloDias();

            // The payment forms go into a set when the plan is built. Plans 6 and 7 add their
            // forms afterwards with incluiFormaRecebimento instead.
            ConjuntoFormasRecebimento conjuntoFormas1 = new ConjuntoFormasRecebimento();
            
            conjuntoFormas1.inclui(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(1)));
            conjuntoFormas1.inclui(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(2)));
            conjuntoFormas1.inclui(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(9)));
            conjuntoFormas1.inclui(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(10)));
            
            plano = new PlanoAVista("PLANO VENDA EXPRESSA", 200, periodo1, conjuntoFormas1);

            plano.setPeso( 1);
            // The maximum usage value is 800.00. The minimum comes from um, which is zero.
            plano.setValorMaximoUtilizacao(new CSIBigDecimal("800.00"));
            plano.setValorMinimoUtilizacao( um);
            plano.setDiasValidos(cDia);
            plano.setIntervalosDiasMesValido(cInt);
            // With this false, a sale under this plan cannot split its payment across several
            // forms.
            plano.setPermiteMultiplasFormas(false);

            Funcao func1 = null;
            try
            {
                func1 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("1"));
            } catch (ExcecaoP2k e)
            {
                System.out.println("Erro recuperando funcao para o plano!");
                throw e;
            }

            // Only function "1" is granted access. setTodosProdutos is not called, unlike plans 6
            // and 7.
            plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func1, true));

            plano.incluiDiaDaSemana(dia1);
            plano.incluiDiaDaSemana(dia2);
            plano.incluiDiaDaSemana(dia3);
            plano.incluiDiaDaSemana(dia4);
            plano.incluiDiaDaSemana(dia5);
            plano.incluiDiaDaSemana(dia6);
            plano.incluiDiaDaSemana(dia7);

            plano.setValidade(periodo1);

            plano.incluiIntervalosDias(inter1);
            plano.incluiIntervalosDias(inter2);

            plano.setTipoDesconto(0);
            plano.setTipoEncargo(0);

            // A 10.00 discount is applied with discount type 0. The charge stays at zero.
            plano.setDesconto(new CSIBigDecimal("10.00"));
            plano.setEncargo( zero);

            return plano;
        }
        catch (ExcecaoP2k p2k) {
            p2k.printStackTrace();
            System.out.println(p2k);
            throw new Error("Erro na inicializa\u00e7\u00e3o do plano");
        }
    }

  /**
   * Builds the cash sale plan in memory only; nothing is written here. It looks up funcoes "1" and
   * "2" and formas de recebimento 1, 2, 9 and 10, so those must already be registered. Any
   * ExcecaoP2k becomes an unchecked Error, so callers cannot recover from a missing record.
   */
  public PlanoPagamento criaPlanoVendaVista()
  {
    try
    {

      // cria uma lista de datas para compras no periodo
      Data data1 = new Data(10,5,1998);
      // The end date is set far in the future, so the plan stays valid from the start date on.
      Data data2 = new Data(12,5,2500);
      Periodo periodo1 = new Periodo(data1,data2);

       //cria conjunto de dias da semana
      Semana semana = new Semana();
      DiaDaSemana dia1 = semana.getSegunda();
      DiaDaSemana dia2 = semana.getTerca();
      DiaDaSemana dia3 = semana.getQuarta();
      DiaDaSemana dia4 = semana.getQuinta();
      DiaDaSemana dia5 = semana.getSexta();
      DiaDaSemana dia6 = semana.getSabado();
      DiaDaSemana dia7 = semana.getDomingo();
      ConjuntoDiaDaSemana cDia = new ConjuntoDiaDaSemana();

      //cria o conjunto de funcoes do plano
      ConjuntoFuncao conjuntoFuncao = new ConjuntoFuncao();

      // cria conjunto de intervalos de dias
      IntervaloDias inter1 = new IntervaloDias(1,15);
      // Together the two intervals cover days 1 through 31, so no day of the month is excluded.
      IntervaloDias inter2 = new IntervaloDias(15,31);
      ConjuntoIntervaloDias cInt = new ConjuntoIntervaloDias();


      // cria o conjunto de formas de recebimento
      ConjuntoFormasRecebimento conjuntoFormas = new ConjuntoFormasRecebimento();
      // Looks up each form by its integer key. A form missing from the registry makes the lookup
      // fail, and the whole plan fails with it.
      conjuntoFormas.inclui(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(1)));
      conjuntoFormas.inclui(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(2)));
      conjuntoFormas.inclui(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(9)));
      conjuntoFormas.inclui(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(10)));


      // cria o plano de pagamento
      PlanoAVista plano = new PlanoAVista("PLANO VENDA VISTA", 201, periodo1, conjuntoFormas);

      plano.setPeso(1);

      // Accepted purchase amounts run from 1.00 up to 999999.99.
      plano.setValorMaximoUtilizacao(new CSIBigDecimal("999999.99"));
      plano.setValorMinimoUtilizacao(CSIBigDecimal.getUm());
      plano.setDiasValidos(cDia);
      plano.setIntervalosDiasMesValido(cInt);
      Funcao func1 = null ;
      Funcao func2 = null ;
      // Kept as a separate try so that a failed function lookup is logged with its own message
      // before the outer handler turns it into an Error.
      try
      {
        // Codes "2" and "1" match f12 and f3 as created by instalarFuncoes, so instalarFuncoes
        // must run before this method.
        func1 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
        func2 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("1"));
      }
      catch(ExcecaoP2k e)
      {
        System.out.println("Erro recuperando funcao para o plano!");
        throw e;
      }

      // Both functions are granted access (true) to the plan.
      plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func1 , true));
      plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func2 , true));

      // All seven weekdays are added, so the plan is usable every day of the week.
      plano.incluiDiaDaSemana(dia1);
      plano.incluiDiaDaSemana(dia2);
      plano.incluiDiaDaSemana(dia3);
      plano.incluiDiaDaSemana(dia4);
      plano.incluiDiaDaSemana(dia5);
      plano.incluiDiaDaSemana(dia6);
      plano.incluiDiaDaSemana(dia7);

      plano.setValidade(periodo1);
      plano.incluiIntervalosDias(inter1);
      plano.incluiIntervalosDias(inter2);

      // Discount type and charge type are both 0, with a discount of 10.00 and a charge of zero.
      plano.setTipoDesconto(0);
      plano.setTipoEncargo(0);

      plano.setDesconto(new CSIBigDecimal("10.00"));

      plano.setEncargo(zero);
      return plano;
    }
    catch(ExcecaoP2k e)
    {
      // Rethrown as Error, which drops the checked exception type. The stack trace printed here is
      // the only record of the original cause.
      e.printStackTrace();
      System.out.println(e);
      throw new Error("Erro na inicialização do plano");
    }
  }

  /**
   * Creates the hub lazily on the first call and returns the same instance every time after that.
   */
  public ConcentradorCadastrosComponente getConcentrador()
  {
    if (concentradorCadastros == null)
    {
      concentradorCadastros = new ConcentradorCadastrosComponente();
    }
    return concentradorCadastros;
  }

  /**
   * Installs three card administrators inside one transaction on the administrators database.
   * Every registry exception, including a duplicate record, is wrapped in ExcecaoErroCAD.
   */
  private void instalarAdministradoras()  throws ExcecaoErroCAD
  {
    try
    {
      //Instala a base de dados inicial das administradoras.
      CSIDebug.println("Cria cadastro de administradoras");
      CadastroAdministradoras cadastroAdm =  getConcentrador().getCadastroAdministradora();
      
      CSIDebug.println("begin transaction");
      getConcentrador().getCadastroBancoAdministradoras().beginTransaction(7);

      AdministradoraCartoes adm1 = new AdministradoraCartoes("01", "CREDICARD");

      AdministradoraCartoes adm2 = new AdministradoraCartoes("53", "MASTERCARD");
      AdministradoraCartoes adm3 = new AdministradoraCartoes("04", "VISA");


      // If any insert fails, control jumps to the handlers, so the commit below is never reached.
      cadastroAdm.inclui(adm1);
      CSIDebug.println("Instalou administradora 1");
      cadastroAdm.inclui(adm2);
      CSIDebug.println("Instalou administradora 2");
      cadastroAdm.inclui(adm3);
      CSIDebug.println("Instalou administradora 3");

      CSIDebug.println("Criou administradoras");
      getConcentrador().getCadastroBancoAdministradoras().commitTransaction();
    }
    catch (ExcecaoCADFatal e)
    {
      throw new ExcecaoErroCAD(e);
    }
    catch (ExcecaoCADTransacaoEmAndamento e)
    {
      throw new ExcecaoErroCAD(e);
    }
    catch (ExcecaoCADOpcaoInvalida e)
    {
      throw new ExcecaoErroCAD(e);
    }
    catch (ExcecaoObjetoJaExistente e)
    {
      throw new ExcecaoErroCAD(e);
    }
    catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
    {
      throw new ExcecaoErroCAD(e);
    }
    System.out.println("Instalei Administradoras com sucesso !!!");
  }

  /**
   * Inserts the banks built by criaBancos. The bank records depend on the layout registry, so
   * layouts have to be installed first.
   */
  private void instalarBancos() throws ExcecaoErroCAD
  {
    try
    {

      CadastroBanco bancos = getConcentrador().getCadastroBanco();
      CadastroLayout layouts = getConcentrador().getCadastroLayout();

      // This inner catch takes any exception, including registry ones, and replaces it with a
      // generic local error. The real cause is only visible in the printed stack trace.
      try
      {
        getConcentrador().getCadastroBancoProdutos().beginTransaction(7);
        System.out.println("Iniciei transacao de leitura no banco de bancos...");
        Banco banks[] = criaBancos(layouts);
        System.out.println("Criei os bancos...");
        // Banks are inserted one at a time in array order. Progress is printed before and after
        // each insert so a failing index can be spotted.
        for (int i = 0; i < banks.length; i++)
        {
          System.out.println("Numero do Banco:"+banks[i].getNumero() + " "+ banks[i].getNomeBanco());
          bancos.inclui(banks[i]);
          System.out.println("Inclui o "+ i+ "o banco" );
        }
        getConcentrador().getCadastroBancoProdutos().commitTransaction();
        System.out.println("Comitei a transacao...");
      }
      catch(Exception f)
      {
        f.printStackTrace();
        throw new ExcecaoErroCAD(new ExcecaoLocal("Erro na criacao dos bancos"));
      }
    }
    catch(ExcecaoCADFatal e)
    {
      e.printStackTrace();
      throw new ExcecaoErroCAD(e);
    }
    System.out.println("Instalei Bancos com sucesso !!!");
  }

  // ### Criacao da base de dados inicial
  public  void instalarBase() throws ExcecaoErroCAD
  {
    // Top-level install. Each step below depends on records created by the steps before it, so the
    // order matters.
    CSIDebug.println("#### InstaladorBaseDadosRNBasico.instalarBase() ##INICIO##", 1);
    // Obtem cada cadastro antes da instalacao
    try
    {

      // Every registry is opened up front. An ExcecaoCADFatal raised while opening then aborts the
      // install before any data has been written.
      getConcentrador().getCadastroBancoProdutos();
      getConcentrador().getCadastroBancoConfComponente();
      getConcentrador().getCadastroBancoLojas();
      getConcentrador().getCadastroGrupoComponentes();
      getConcentrador().getCadastroFuncoes();   
      getConcentrador().getCadastroUsuarios();  
      getConcentrador().getCadastroPercentuais();
      getConcentrador().getCadastroLocaisFiscais();
      getConcentrador().getCadastroNaturezasOperacao();  
      getConcentrador().getCadastroFigurasFiscais();
      getConcentrador().getCadastroCategoriasFiscais();    
      getConcentrador().getCadastroEventos();
      getConcentrador().getCadastroItemGrupo();  
      getConcentrador().getCadastroTipoPrecoVenda();
      getConcentrador().getCadastroConstanteBDUnidadeEmbalagem();
      getConcentrador().getCadastroConstanteBDUnidadeQuantidadeProduto();  
      getConcentrador().getCadastroTipoProduto();    
      getConcentrador().getCadastroEstadosPDV();
      getConcentrador().getCadastroMoeda();       
      getConcentrador().getCadastroFormasRecebimento();
      getConcentrador().getCadastroLayout();
      getConcentrador().getCadastroBanco();
      getConcentrador().getCadastroAdministradora();
      getConcentrador().getCadastroBancoAdministradoras();    
      getConcentrador().getCadastroPlanoPagamento(); 
      getConcentrador().getCadastroTecla(); 
      getConcentrador().getCadastroOpcaoMenu(); 
      getConcentrador().getCadastroMontadoras();                                  
      getConcentrador().getCadastroEstadosMacroOperacoes();
      getConcentrador().getCadastroConstanteBDTecladoDisponivel();
      getConcentrador().getCadastroLoja();
      getConcentrador().getCadastroConcessionaria();  

    }
    catch(ExcecaoCADFatal e)
    {
      throw new ExcecaoErroCAD(e);
    }

    //Instala os layouts de impressao a serem usados na instalacao
    InstaladorLayoutsImpressao instLayout = new InstaladorLayoutsImpressao();
    instLayout.instalarBase();

    CSIDebug.println("\tVou instalar base...", 2);
    // Functions are installed before users and before the payment plans, which look them up by
    // code.
    instalarFuncoes();
    instalarGruposComponentes();
    CSIDebug.println("\tVou instalar usuarios...", 2);
    instalarUsuarios();
    CSIDebug.println("\tVou instalar formas de recebimento", 2);
    // Payment forms are installed before the payment plans, which reference forms by key.
    instalarFormasRecebimento();
    CSIDebug.println("\tVou instalar planos de  pagamento", 2);
    instalarPlanoPagamento();
    CSIDebug.println("\tVou instalar montadoras", 2);
    instalarMontadoras();
    CSIDebug.println("\tVou instalar administradoras", 2);
    instalarAdministradoras();
    CSIDebug.println("\tVou instalar bancos...", 2);
    instalarBancos();
    CSIDebug.println("\tVou instalar lojas...", 2);
    instalarLojas();
    CSIDebug.println("\tVou instalar concessionarias...", 2);
    InstaladorConcessionarias instConcessionarias = new InstaladorConcessionarias();
    instConcessionarias.instalarBase();

    CSIDebug.println("#### InstaladorBaseDadosRNBasico.instalarBase() ##FIM##", 1);
  }

  /**
   * Inserts the fixed set of payment forms. Two transactions are held open at the same time, on
   * the products database and on the operations database, and they are committed in the order they
   * were begun.
   */
  private void instalarFormasRecebimento() throws ExcecaoErroCAD
  {
    try
    {
      //Instala a base de dados inicial.
      System.out.println("Cria cadastro");
      CadastroFormasRecebimento formas =  getConcentrador().getCadastroFormasRecebimento();
      System.out.println("Da begin transaction");
      getConcentrador().getCadastroBancoProdutos().beginTransaction(7);
      getConcentrador().getCadastroBancoOperacoes().beginTransaction(6);

      formas.inclui(criaForma1());
      formas.inclui(criaForma2());
      formas.inclui(criaForma6());
      formas.inclui(criaForma7());
      formas.inclui(criaForma8());

      formas.inclui(criaForma20());
      formas.inclui(criaForma21());
      formas.inclui(criaForma22());
      formas.inclui(criaForma23());
      formas.inclui(criaForma24());
      formas.inclui(criaForma25());
      formas.inclui(criaForma26());
      formas.inclui(criaForma27());

      // The TEF cancellation form is inserted last, in the same transaction as the other forms.
      formas.inclui(criaFormaCancTEF());

      System.out.println("Incluiu os formas");
      getConcentrador().getCadastroBancoProdutos().commitTransaction();
      getConcentrador().getCadastroBancoOperacoes().commitTransaction();
    }
    catch (ExcecaoCADFatal e)
    {
      throw new ExcecaoErroCAD(e);
    }
    catch (ExcecaoCADTransacaoEmAndamento e)
    {
      throw new ExcecaoErroCAD(e);
    }
    catch (ExcecaoCADOpcaoInvalida e)
    {
      throw new ExcecaoErroCAD(e);
    }
    catch (ExcecaoObjetoJaExistente e)
    {
      throw new ExcecaoErroCAD(e);
    }
    catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
    {
      throw new ExcecaoErroCAD(e);
    }

    System.out.println("Instalei FormasRecebimento com sucesso !!!");
  }

    /**
     * Creates the user function hierarchy on the products database. Invalid name or code errors
     * from the Funcao constructor are wrapped in ExcecaoErroCAD as well.
     */
    private void instalarFuncoes() throws ExcecaoErroCAD
  {
    CSIDebug.println("#### InstaladorBaseDadosRNBasico.instalarFuncoes() ##INICIO##");
    CSIDebug.println("\tVou instalar as funcoes");
    try
    {
      //Instala a base de dados inicial.
      CadastroFuncoes cadastroFuncoes =  getConcentrador().getCadastroFuncoes();
      try {
      	getConcentrador().getCadastroBancoProdutos().beginTransaction(7);

		Funcao f1 = new Funcao(Mensagens.getDescricao("INST105"), "12");
		Funcao f2 = new Funcao(Mensagens.getDescricao("INST106"), "3");
		Funcao f3 = new Funcao(Mensagens.getDescricao("INST104"), "1");
		Funcao f8 = new Funcao(Mensagens.getDescricao("INST107"), "8");
		Funcao f9 = new Funcao(Mensagens.getDescricao("INST108"), "9");
		Funcao f10 = new Funcao(Mensagens.getDescricao("INST109"), "10");
		Funcao f11 = new Funcao(Mensagens.getDescricao("INST110"), "11");
		Funcao f12 = new Funcao(Mensagens.getDescricao("INST263"), "2");

		/* Amarra as funcoes subordinadas */
		f1.setFuncaoSuperior(f11);
		// f2 and f3 sit under f1, which in turn sits under f11, giving a three-level chain.
		f2.setFuncaoSuperior(f1);
		f3.setFuncaoSuperior(f1);

		// Only the functions passed to inclui are stored. Creating a Funcao object alone does not
		// register it.
		cadastroFuncoes.inclui(f1);
		cadastroFuncoes.inclui(f2);
		cadastroFuncoes.inclui(f3);
		cadastroFuncoes.inclui(f8);
		cadastroFuncoes.inclui(f11);
		cadastroFuncoes.inclui(f12);
		getConcentrador().getCadastroBancoProdutos().commitTransaction();
      }
      catch(ExcecaoNomeInvalido exc)
      { 
      	throw new ExcecaoErroCAD(exc);
      }
      catch(ExcecaoCodigoInvalido exc)
      {
      	throw new ExcecaoErroCAD(exc);
      }
    }

    catch (ExcecaoCADFatal e)
    {
      throw new ExcecaoErroCAD(e);
    }
    catch (ExcecaoCADTransacaoEmAndamento e)
    {
      throw new ExcecaoErroCAD(e);
    }
    catch (ExcecaoCADOpcaoInvalida e)
    {
      throw new ExcecaoErroCAD(e);
    }
    catch (ExcecaoObjetoJaExistente e)
    {
      throw new ExcecaoErroCAD(e);
    }
    catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
    {
      throw new ExcecaoErroCAD(e);
    }

    CSIDebug.println("#### InstaladorBaseDadosRNBasico.instalarFuncoes() ##FIM##");
  }

  /**
   * Creates the single root component group on the component configuration database.
   */
  private void instalarGruposComponentes() throws ExcecaoErroCAD
  {
    CSIDebug.println("#### InstaladorBaseDadosRNBasico.instalarGruposComponentes() ##INICIO##");
    CSIDebug.println("\tVou instalar os grupos de componentes");
    try
    {
      //Instala o grupo de componentes principal.
      CSIDebug.println("\tVou pegar o cadastro...");
      CadastroGrupoComponentes cadastroGrupos = getConcentrador().getCadastroGrupoComponentes();
      CSIDebug.println("\tObtive o cadastro.");
      getConcentrador().getCadastroBancoConfComponente().beginTransaction(7);
      /* Cria o Grupo Principal */
      GrupoComponente principal = new GrupoComponente(0, "9999");
      principal.setDescricao("Loja");
      principal.setDescricaoCompleta("Componentes da Loja");

      cadastroGrupos.inclui(principal);
      getConcentrador().getCadastroBancoConfComponente().commitTransaction();
    }
    catch (ExcecaoCADFatal e)
    {
      throw new ExcecaoErroCAD(e);
    }
    catch (ExcecaoCADTransacaoEmAndamento e)
    {
      throw new ExcecaoErroCAD(e);
    }
    catch (ExcecaoCADOpcaoInvalida e)
    {
      throw new ExcecaoErroCAD(e);
    }
    catch (ExcecaoObjetoJaExistente e)
    {
      throw new ExcecaoErroCAD(e);
    }
    catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
    {
      throw new ExcecaoErroCAD(e);
    }

    CSIDebug.println("#### InstaladorBaseDadosRNBasico.instalarGruposComponentes() ##FIM##");
  }

  /**
   * Creates the single model store inside one transaction on the stores database.
   */
  private void instalarLojas() throws ExcecaoErroCAD
  {
    CSIDebug.println("#### InstaladorBaseDadosRNBasico.instalarLojas() ##INICIO##", 1);
    CSIDebug.println("\tVou instalar as lojas", 2);
    try
    {

      CadastroLoja cadastroLoja = getConcentrador().getCadastroLoja();
      Loja loja1 = null;
      getConcentrador().getCadastroBancoLojas().beginTransaction(7);

      //Cria a loja 1
      try
      {
        CGC cgc1 = new CGC("611425430001", "38");

        Endereco endereco1 = new Endereco(1, "Rua Modelo", "Recife", "PE", "50000-000");
        endereco1.setBairro("Bairro Modelo");

        // The store is created with code "9999", a network address and port 3001.
        loja1 = new Loja("9999", cgc1, "Loja Modelo", "Loja Modelo", "192.168.1.255", 3001);
        loja1.setEndereco(endereco1);
      }
      catch (Exception e)
      {
        CSIDebug.println(e, 4);
      }

      cadastroLoja.inclui(loja1);
      getConcentrador().getCadastroBancoLojas().commitTransaction();
    }
    catch (ExcecaoCADFatal e)
    {
      throw new ExcecaoErroCAD(e);
    }
    catch (ExcecaoCADTransacaoEmAndamento e)
    {
      throw new ExcecaoErroCAD(e);
    }
    catch (ExcecaoCADOpcaoInvalida e)
    {
      throw new ExcecaoErroCAD(e);
    }
    catch (ExcecaoObjetoJaExistente e)
    {
      throw new ExcecaoErroCAD(e);
    }
    catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
    {
      throw new ExcecaoErroCAD(e);
    }
    CSIDebug.println("#### InstaladorBaseDadosRNBasico.instalarLojas() ##FIM##", 1);
  }

	private void instalarMontadoras() throws ExcecaoErroCAD {
		try	{
			CadastroMontadora cadastroMontadora = (CadastroMontadora) (getConcentrador().getCadastroMontadoras());
			// The transaction is opened on the products database connection even though the
			// inserts go through the montadora registry; begin, commit and rollback must all use
			// this same connection.
			getConcentrador().getCadastroBancoProdutos().beginTransaction(7);
				CSIDebug.println ( "Cria Montadora1" );
				cadastroMontadora.inclui(	criaMontadora1()	);
				CSIDebug.println ( "Cria Montadora2" );
				cadastroMontadora.inclui(	criaMontadora2()	);
				CSIDebug.println ( "Cria Montadora3" );
				cadastroMontadora.inclui(	criaMontadora3()	);				
				CSIDebug.println ( "Cria Montadora4" );								
				cadastroMontadora.inclui(	criaMontadora4()	);				
			getConcentrador().getCadastroBancoProdutos().commitTransaction();
		}catch (ExcecaoCADFatal fatal1){
			// A fatal error during the inserts is rolled back and then swallowed: the method
			// returns normally and still prints the success message.
			try{
				getConcentrador().getCadastroBancoProdutos().rollbackTransaction();
			}catch (ExcecaoCADFatal rollfatal){
				throw new ExcecaoErroCAD(rollfatal);
			}catch (ExcecaoCADNaoHaTransacaoEmAndamento rollNaoHaTrans){
				throw new ExcecaoErroCAD(rollNaoHaTrans);
			}
		}catch(ExcecaoObjetoJaExistente fatal1){
			// A duplicate montadora is treated like a fatal error: the whole batch is rolled back,
			// nothing is rethrown and the method falls through to the success message.
			try{
				getConcentrador().getCadastroBancoProdutos().rollbackTransaction();
			}catch (ExcecaoCADFatal rollfatal){
				throw new ExcecaoErroCAD(rollfatal);
			}catch (ExcecaoCADNaoHaTransacaoEmAndamento rollNaoHaTrans){
				throw new ExcecaoErroCAD(rollNaoHaTrans);
			}
		}catch (ExcecaoCADNaoHaTransacaoEmAndamento fatal){
			throw new ExcecaoErroCAD(fatal);
		}catch (ExcecaoCADTransacaoEmAndamento fatal){
			CSIDebug.println( "Erro no beginTransaction : Nao Transacao" );
			throw new ExcecaoErroCAD(fatal);
		}catch (ExcecaoCADOpcaoInvalida fatal){
			CSIDebug.println( "Erro no beginTransaction : Opcao Invalida" );
			CSIDebug.println( fatal);
			throw new ExcecaoErroCAD(fatal);
		}	
		CSIDebug.println ( "Instalei Montadoras com sucesso !!!" );
	}	

	/**
	 * The two plans are added in one transaction; every failure, including incomplete ranges in a
	 * plan, is wrapped in ExcecaoErroCAD.
	 */
	private void instalarPlanoPagamento() throws ExcecaoErroCAD {
		try	{
			System.out.println ( "Cria cadastro" );
			CadastroPlanoPagamento cadastroPlanoPagamento = getConcentrador().getCadastroPlanoPagamento();
			try{	
				System.out.println ( "Da begin transaction" );
				// Unlike instalarMontadoras, a failure after this begin is wrapped and thrown
				// without a rollback.
				getConcentrador().getCadastroBancoProdutos().beginTransaction(7);
				System.out.println ( "Cria plano1" );
				cadastroPlanoPagamento.inclui(criaPlano1());
				System.out.println ( "Cria plano2" );
				cadastroPlanoPagamento.inclui(criaPlano2());
				getConcentrador().getCadastroBancoProdutos().commitTransaction();	
			}catch (ExcecaoFaixasIncompletas f){
				throw new ExcecaoErroCAD(f);
			}
		}catch (ExcecaoCADFatal fatal){
			throw new ExcecaoErroCAD(fatal);
		}catch (ExcecaoCADTransacaoEmAndamento fatal){
			throw new ExcecaoErroCAD(fatal);
		}catch (ExcecaoCADOpcaoInvalida fatal){
			throw new ExcecaoErroCAD(fatal);
		}catch(ExcecaoObjetoJaExistente fatal1){
			throw new ExcecaoErroCAD(fatal1);
		}catch (ExcecaoCADNaoHaTransacaoEmAndamento fatal){
			throw new ExcecaoErroCAD(fatal);
		}
		System.out.println( "Instalei PlanoPagamento com sucesso !!!" );

	}			

	/**
	 * Instala os teclados disponiveis (JavaPOS e PC).
	 */
	private void instalarTecladosDisponiveis() throws ExcecaoErroCAD {
		try	{
			// Adds two keyboard entries, with the descriptions INST111 and INST112, bound to the
			// JavaPOS and PC keyboard classes.
			CadastroConstanteBDTecladoDisponivel cadastroConstante = (CadastroConstanteBDTecladoDisponivel) (getConcentrador().getCadastroConstanteBDTecladoDisponivel());
			getConcentrador().getCadastroBancoProdutos().beginTransaction(7);
			ConstanteBDTecladoDisponivel co1 = null, co2 = null;
			try {
				co1 = new ConstanteBDTecladoDisponivel(Mensagens.getDescricao("INST111"), "com.fensaro.devices.javapos.TecladoJavaPOS");
				co2 = new ConstanteBDTecladoDisponivel(Mensagens.getDescricao("INST112"), "com.fensaro.devices.linux.TecladoPC");
			}
			catch (ExcecaoStringInvalido e) {};

            // If either constructor threw ExcecaoStringInvalido, the empty catch above leaves co1
            // or co2 null and that null is what gets passed to inclui here.
            cadastroConstante.inclui(co1);
            cadastroConstante.inclui(co2);
            try {
            // Any exception from this lookup is printed and swallowed, so a failed read-back never
            // stops the commit below.
            cadastroConstante.busca(new ParametrosInternacionalizacao());
            System.out.println( "Busquei todos Teclados" );
		 }catch(Exception e){ e.printStackTrace();}

			getConcentrador().getCadastroBancoProdutos().commitTransaction();
		}catch (ExcecaoCADFatal fatal){
			throw new ExcecaoErroCAD(fatal);
		}catch (ExcecaoCADTransacaoEmAndamento fatal){
			throw new ExcecaoErroCAD(fatal);
		}catch (ExcecaoCADOpcaoInvalida fatal){
			throw new ExcecaoErroCAD(fatal);
		}catch(ExcecaoObjetoJaExistente fatal1){
			throw new ExcecaoErroCAD(fatal1);
		}catch (ExcecaoCADNaoHaTransacaoEmAndamento fatal){
			throw new ExcecaoErroCAD(fatal);
		}
		System.out.println( "Instalei Teclados com sucesso !!!" );
	}		

	/**
	  * Instala na base de dados o usuario administrador.
	  */
	private void instalarUsuarios () throws ExcecaoErroCAD{
		CSIDebug.println("#### InstaladorBaseDadosRNBasico.instalarUsuarios() ##INICIO##");
		try {

			CSIDebug.println("\tCheguei ");
			CadastroUsuarios cadastroUsuarios = getConcentrador().getCadastroUsuarios();
			try {
				getConcentrador().getCadastroBancoProdutos().beginTransaction(7);

				Data validadeInicialLogin = new Data();
				// The login and the password both expire 12 months after the install date, for
				// example an install on the 10th of March expires on the 10th of March of the next
				// year.
				Data validadeFinalLogin = (new Data()).somaMeses(12);
				Data validadeFinalSenha = (new Data()).somaMeses(12);

				// Functions "2" and "1" are looked up once without using the result;
				// ExcecaoObjetoInexistente here aborts the install before any user is created.
				getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
				getConcentrador().getCadastroFuncoes().busca(new ChaveString("1"));
				// The administrator gets the function with key "2", so that function must exist
				// before this method runs.
				Funcao funcaoAdm = getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));

				/* ******************************************************************************
				   Cria o Administrador
       **********************************************************/
				UsuarioFuncionario u9 = new UsuarioFuncionario("Administrador", Integer.toString(1), "123456");
				u9.setLoginUsuario("001");
				u9.setLoginUsuarioPDV(1);
				u9.setMatricula(1);
				((UsuarioFuncionario)u9).setEMail("admin@empresa.example");
				((Usuario)u9).setFuncaoExercida(funcaoAdm);
				((Usuario)u9).setDataCadastramento(new Data());
				((Usuario)u9).setDataInicialValidade(validadeInicialLogin);
				((Usuario)u9).setDataFinalValidade(validadeFinalLogin);
				((Usuario)u9).setDataFinalValidadeSenha(validadeFinalSenha);
				// The user is inserted inside the transaction opened above; any validation
				// exception from the setters or from inclui is wrapped and thrown before the
				// commit, so no commit happens.
				cadastroUsuarios.inclui(u9);
				CSIDebug.println("\tinclui usuario 9");

				getConcentrador().getCadastroBancoProdutos().commitTransaction();
			}catch (ExcecaoNumeroCartaoInvalido f){
				throw new ExcecaoErroCAD(f);
			}catch (ExcecaoNomeInvalido f){
				throw new ExcecaoErroCAD(f);
			}catch (ExcecaoSenhaInvalida f){
				throw new ExcecaoErroCAD(f);
			}catch (ExcecaoCodigoInvalido f){
				throw new ExcecaoErroCAD(f);
			}catch (ExcecaoMatriculaInvalida f){
				throw new ExcecaoErroCAD(f);
			}
		}catch (ExcecaoCADFatal fatal){
			throw new ExcecaoErroCAD(fatal);
		}catch (ExcecaoCADTransacaoEmAndamento fatal){
			throw new ExcecaoErroCAD(fatal);
		}catch (ExcecaoCADOpcaoInvalida fatal){
			throw new ExcecaoErroCAD(fatal);
		}catch (ExcecaoObjetoJaExistente e){
			throw new ExcecaoErroCAD(e);
		}catch (ExcecaoCADNaoHaTransacaoEmAndamento fatal1){
			throw new ExcecaoErroCAD(fatal1);
		}catch (ExcecaoObjetoInexistente fatal2){
			throw new ExcecaoErroCAD(fatal2);
		}
		CSIDebug.println("#### InstaladorBaseDadosRNBasico.instalarUsuarios() ##FIM##");
	}

	/**
	 * Replaces the registry source; a null here makes the next getConcentrador call the place
	 * where the failure shows up.
	 */
	public void setConcentrador(ConcentradorCadastrosComponente novoConcentrador) {
		concentradorCadastros = novoConcentrador;
	}

	/**
	 * Each criaForma method builds a form that is not parcelable and uses the default currency.
	 * Any ExcecaoP2k, including a missing default currency, becomes an Error, which callers cannot
	 * handle as a checked failure.
	 */
	public FormasRecebimento criaForma20() {
		try	{
			// The form code is given as the first argument; the codes 20 to 27 used by these
			// methods must stay distinct.
			FormaGenerica forma = new FormaGenerica(
			20, Mensagens.getDescricao("INST300"), Mensagens.getDescricao("INST300"), null, null);

			// Each generic datum has a sequence code "001", "002" and so on, a message
			// description, the value 2 and a mask of Z characters; the mask length differs per
			// datum.
			forma.incluiDadoGenerico (new DadoGenerico ("001", Mensagens.getDescricao("INST301"), 2, "ZZZZZ"));
			forma.incluiDadoGenerico (new DadoGenerico ("002", Mensagens.getDescricao("INST303"), 2, "ZZZZZ"));
			forma.incluiDadoGenerico (new DadoGenerico ("003", Mensagens.getDescricao("INST304"), 2, "ZZZZZZZZZZZZ"));
			// The default currency must already be registered before this runs.
			forma.incluiMoeda(getConcentrador ().getCadastroMoeda().busca (new ChaveString(MoedaSimples.COD_MOEDA_PADRAO)));

			forma.setParcelavel(false);
			forma.setAbreGaveta(true);
			return forma;
		}catch(ExcecaoP2k fatal){
			CSIDebug.println(fatal);
			throw new Error("Erro na inicialização do plano");
		}
	}

	/**
	 * Unlike the other forms, form 21 uses different message keys for its two descriptions,
	 * INST310 and INST316.
	 */
	public FormasRecebimento criaForma21() {
		try	{
			FormaGenerica forma = new FormaGenerica(
				21,Mensagens.getDescricao("INST310"),Mensagens.getDescricao("INST316"), null, null);

			forma.incluiDadoGenerico (new DadoGenerico ("001", Mensagens.getDescricao("INST311"), 2, "ZZ"));
			forma.incluiDadoGenerico (new DadoGenerico ("002", Mensagens.getDescricao("INST312"), 2, "ZZ"));
			forma.incluiDadoGenerico (new DadoGenerico ("003", Mensagens.getDescricao("INST313"), 2, "ZZZZZZZZZZZZZZZZZZZ"));
			forma.incluiDadoGenerico (new DadoGenerico ("004", Mensagens.getDescricao("INST314"), 2, "ZZZZZZZZ"));
			forma.incluiDadoGenerico (new DadoGenerico ("005", Mensagens.getDescricao("INST315"), 2, "ZZZZZZZZ"));
			forma.incluiMoeda(getConcentrador ().getCadastroMoeda().busca (new ChaveString(MoedaSimples.COD_MOEDA_PADRAO)));

			forma.setParcelavel(false);
			forma.setAbreGaveta(true);

			return forma;
		}catch(ExcecaoP2k fatal){
			CSIDebug.println(fatal);
			throw new Error("Erro na inicialização do plano");
		}
	}

	public FormasRecebimento criaForma22() {
		try	{
			FormaGenerica forma = new FormaGenerica(
			22,Mensagens.getDescricao("INST320"),Mensagens.getDescricao("INST320"), null, null);

			forma.incluiDadoGenerico (new DadoGenerico ("001", Mensagens.getDescricao("INST321"), 2, "ZZZZZZZZZZ"));
			forma.incluiMoeda(getConcentrador ().getCadastroMoeda().busca (new ChaveString(MoedaSimples.COD_MOEDA_PADRAO)));

			forma.setParcelavel(false);
			forma.setAbreGaveta(true);
			return forma;
		}catch(ExcecaoP2k fatal){
			CSIDebug.println(fatal);
			throw new Error("Erro na inicialização do plano");
		}
	}

	public FormasRecebimento criaForma23() {
		try	{
			FormaGenerica forma = new FormaGenerica(
			23, Mensagens.getDescricao("INST330"), Mensagens.getDescricao("INST330"), null, null);

			forma.incluiDadoGenerico (new DadoGenerico ("001", Mensagens.getDescricao("INST331"), 2, "ZZ"));
			forma.incluiMoeda(getConcentrador ().getCadastroMoeda().busca (new ChaveString(MoedaSimples.COD_MOEDA_PADRAO)));

			forma.setParcelavel(false);
			forma.setAbreGaveta(true);
			return forma;
		}catch(ExcecaoP2k fatal){
			CSIDebug.println(fatal);
			throw new Error("Erro na inicialização do plano");
		}
	}

	public FormasRecebimento criaForma24() {
		try	{
			FormaGenerica forma = new FormaGenerica(
			24,Mensagens.getDescricao("INST340"),Mensagens.getDescricao("INST340"), null, null);

			forma.incluiDadoGenerico (new DadoGenerico ("001", Mensagens.getDescricao("INST341"), 2, "ZZ"));
			forma.incluiMoeda(getConcentrador ().getCadastroMoeda().busca (new ChaveString(MoedaSimples.COD_MOEDA_PADRAO)));

			forma.setParcelavel(false);
			forma.setAbreGaveta(true);
			return forma;
		}catch(ExcecaoP2k fatal){
			CSIDebug.println(fatal);
			throw new Error("Erro na inicialização do plano");
		}
	}

	public FormasRecebimento criaForma25() {
		try	{
			FormaGenerica forma = new FormaGenerica(
			25, Mensagens.getDescricao("INST350"), Mensagens.getDescricao("INST350"), null, null);

			forma.incluiDadoGenerico (new DadoGenerico ("001", Mensagens.getDescricao("INST351"), 2, "ZZZZZZZZZZ"));
			forma.incluiMoeda(getConcentrador ().getCadastroMoeda().busca (new ChaveString(MoedaSimples.COD_MOEDA_PADRAO)));

			forma.setParcelavel(false);
			forma.setAbreGaveta(true);
			return forma;
		}catch(ExcecaoP2k fatal){
			CSIDebug.println(fatal);
			throw new Error("Erro na inicialização do plano");
		}
	}

	public FormasRecebimento criaForma26() {
		try	{
			FormaGenerica forma = new FormaGenerica(
			26, Mensagens.getDescricao("INST360"), Mensagens.getDescricao("INST360"), null, null);

			forma.incluiDadoGenerico (new DadoGenerico ("001", Mensagens.getDescricao("INST361"), 2, "ZZZZZZZZZZ"));
			forma.incluiMoeda(getConcentrador ().getCadastroMoeda().busca (new ChaveString(MoedaSimples.COD_MOEDA_PADRAO)));

			forma.setParcelavel(false);
			forma.setAbreGaveta(true);
			return forma;
		}catch(ExcecaoP2k fatal){
			CSIDebug.println(fatal);
			throw new Error("Erro na inicialização do plano");
		}
	}

	/**
	 * Form 27 has no generic data and never calls setAbreGaveta, so it keeps whatever default
	 * FormaGenerica has.
	 */
	public FormasRecebimento criaForma27() {
		try	{
			FormaGenerica forma = new FormaGenerica(
			27, Mensagens.getDescricao("INST362"), Mensagens.getDescricao("INST362"), null, null); // REEMBOLSO

			forma.incluiMoeda(getConcentrador ().getCadastroMoeda().busca(new ChaveString(MoedaSimples.COD_MOEDA_PADRAO)));
			forma.setParcelavel(false);

			return forma;
		}catch(ExcecaoP2k fatal){
			CSIDebug.println(fatal);
			throw new Error("Erro na inicialização da forma reembolso");
		}
	}
}
