/*
 * Builds sample installation data: two currencies, four montadora records with tax, address and
 * phone details, and two payment plans. Each factory method constructs a fresh object, fills it
 * through setters and returns it without storing it. The plan builders also look up receiving
 * methods, functions, layouts and an already registered plan through getConcentrador(), so those
 * registries must already hold the keys they ask for. The four CSIBigDecimal fields are shared by
 * the plan builders as limits and rates. An ExcecaoP2k raised inside any builder is reported and
 * rethrown as an unchecked Error, which aborts the caller unless it is caught.
 */
package com.fensaro.services.installPDV;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.Mensagens;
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
import com.fensaro.info.layoutsImpressao.CadastroLayout;
import com.fensaro.info.layoutsImpressao.ComponenteLayoutTexto;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.montadoras.Montadora;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ElementoFluxo;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Eventos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao;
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
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Endereco;
import com.fensaro.info.tiposGerais.Telefone;
import com.fensaro.info.usuarios.AcessoFuncao;
import com.fensaro.info.usuarios.ConjuntoFuncao;
import com.fensaro.info.usuarios.Funcao;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

/*
 * Builds the sample currencies, montadoras and payment plans used in the base installation.
 */
public class InstaladorBaseDadosRNBasico 
{

	/**
	 * maxPlano and minPlano become the maximum and minimum usage values of both plans. The shown
	 * methods only read them, so each plan receives the value they were initialised with by
	 * getZero.
	 */
	private CSIBigDecimal maxPlano = CSIBigDecimal.getZero();
    private CSIBigDecimal minPlano = CSIBigDecimal.getZero();
	/**
	 * zero is passed as discount, charge and TAC, and um is passed as the monthly interest rate in
	 * criaPlano10. Both are created by getZero, like the limits above.
	 */
	private CSIBigDecimal zero = CSIBigDecimal.getZero();
	private CSIBigDecimal um = CSIBigDecimal.getZero();
		

    /**
     * Builds a currency with code 003 and symbol L$. Its name, description, plural, fraction and
     * fraction-plural texts come from message keys INST054 to INST058, so the wording depends only
     * on what Mensagens holds for those keys.
     */
    public Moeda criaMoeda3() 
    {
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
      
	/**
	 * Follows the same steps as criaMoeda3, with code 004, symbol € and message keys INST059 to
	 * INST063.
	 */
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
	 * The owner is a legal entity (PessoaJuridica) built from a CGC. The first Montadora argument
	 * is 1, matching the method suffix, and the sibling methods use 2, 3 and 4.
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
	 * Montadora 2 is the only one owned by a natural person. PessoaFisica gets a CPF and a name,
	 * then an Identidade with issuing state, issue date and issuing body is attached before the
	 * person is handed to Montadora.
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

	/**
	 * Built exactly like criaMontadora1, also owned by a PessoaJuridica; only the values differ.
	 */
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

	/**
	 * Same construction as montadoras 1 and 3, with its own values.
	 */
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
	 * Builds plan 1, a cash plan (PlanoAVista) valid on all seven weekdays and in both
	 * day-of-month intervals, with one function and ten receiving methods. Every registry lookup
	 * goes through getConcentrador(), so receiving methods 1, 2, 9, 11, 20 to 23, 25 and 26 and
	 * function "2" must already be registered.
	 */
	public PlanoPagamento criaPlano1() {
		try {

			//Criação das datas
			Data data1 = new Data(10,5,1998);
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
			
			// cDia and cInt start empty and are handed to the plan before the days and intervals
			// are included further down.
			ConjuntoDiaDaSemana cDia = new ConjuntoDiaDaSemana();
				
			new ConjuntoFuncao();
	
			//criando os intervalos dos dias e inserindo na coleção
			IntervaloDias inter1 = new IntervaloDias(1,15);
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
			
			// The inner catch only adds a console message before rethrowing. The outer catch then
			// prints the stack trace and converts the exception to an Error, so a missing function
			// is reported twice.
			Funcao func1 = null;
			try {
				func1 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
			} catch (ExcecaoP2k e2) {
				System.out.println("Erro recuperando funcao para o plano!");
				throw e2;
			}
		
			// Attaches function "2", with flag true, to the plan's accessibility set.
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
	 * Builds plan 10, a plan with a variable number of installments. It is valid Monday to Friday
	 * in the 1 to 15 day interval, has three day bands, an entry of 20.00 tied to plan 2, and
	 * receiving methods 7 (with layout 001), 9 and 11. It needs layout 001, receiving methods 7, 9
	 * and 11, functions "2" and "1", and a PlanoAVista stored under plan key 2 before it runs.
	 */
	public PlanoPagamento criaPlano10() {
		try {

			//cria uma operação para ser usada
			ElementoFluxo elemento = new ElementoFluxo("pl3erf0",null,null,null,"com.fensaro.oper.pos.MicAutorizacao");
			
			//criação da macroOperação.	
			MacroOperacao mac = new MacroOperacao("mac10",elemento,"Plano Parcelas Varáveis",10);
	
			//criando o período de 2 datas
			Data dt1 = new Data(1,1,1999);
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
		
			// tipoJuro1 goes into the plan constructor and tipoJuro2 into setTipoJuros further
			// down. Both descriptions are read from TiposJuros by code.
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
	
			// formaComp1 pairs receiving method 7 with layout 001 and goes into the constructor.
			// formaComp3 and formaComp4 wrap methods 9 and 11 without a layout and are included at
			// the end of the method.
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
			// Unlike criaPlano1, this plan is explicitly enabled.
			plano.setHabilitado(true);
			plano.setValorMaximoUtilizacao(maxPlano);
			plano.setValorMinimoUtilizacao(minPlano);
	
			//insere dias validos
			plano.setDiasValidos(cDia);
			plano.setIntervalosDiasMesValido(cInt);
	
	
			Funcao func1 = null;
			Funcao func2 = null;
			// Both lookups share one try, so a failure on either prints the same message before
			// the outer catch turns it into an Error.
			try {
				func1 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
				func2 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("1"));
			} catch (ExcecaoP2k e2) {
				System.out.println("Erro recuperando funcao para o plano!");
				throw e2;
			}
	
			plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func1,true));
			plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func2,true));
			// Functions "2" and "1" are both attached, and setTodosProdutos(true) opens the plan
			// to all products.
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
			plano.setTipoEncargo(1);
	
			//desc e encargo
			plano.setDesconto(zero);
			plano.setEncargo(zero);
	
			// The cast makes plan key 2 a precondition: it must be registered and hold a cash
			// plan. A lookup failure ends as an Error, while a stored object of another type
			// raises ClassCastException, which no catch here handles.
			PlanoAVista plano1 = null;
			try {
				plano1 = (PlanoAVista) getConcentrador().getCadastroPlanoPagamento().busca(new ChaveInteira(2));
			} catch (ExcecaoP2k e1) {
				System.out.println("Erro recuperando plano a vista!");
				throw e1;
			}
	
			// The entry pairs the value 20.00 with that cash plan. The annual interest rate is 12,
			// and the monthly rate is the um field.
			plano.setPercentualValorAVista(new Entrada(new CSIBigDecimal("20.00"),plano1));
			plano.setTaxaJurosAno(new CSIBigDecimal("12"));
			plano.setTaxaJurosMes(um);
	
			// These setters fix the remaining terms: no fixed due date, calculation base 1, no
			// interest grace period, the charges flag false, no date postponement, and the zero
			// field as TAC.
			plano.setDataVencimentoFixo(false);
			plano.setBaseCalculoAcrescimo(1);
			plano.setCarenciaJuros(0);
			plano.setEncargosDentroFora(false);
			plano.setAdiaData(false);
			plano.setTac(zero);
	
			plano.setTipoJuros(tipoJuro2);
			
			// The three bands are included in day order, then receiving methods 9 and 11 are added
			// alongside method 7 from the constructor.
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

}
