package com.fensaro.services.installPDV;

import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.bancos.Banco;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.datas.ConjuntoDiaDaSemana;
import com.fensaro.info.datas.ConjuntoIntervaloDias;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.DiaDaSemana;
import com.fensaro.info.datas.IntervaloDias;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.datas.Semana;
import com.fensaro.info.identificacoes.CGC;
import com.fensaro.info.identificacoes.CPF;
import com.fensaro.info.identificacoes.Identidade;
import com.fensaro.info.identificacoes.PessoaFisica;
import com.fensaro.info.identificacoes.PessoaJuridica;
import com.fensaro.info.layoutsImpressao.CadastroLayout;
import com.fensaro.info.layoutsImpressao.ComponenteLayoutCampo;
import com.fensaro.info.layoutsImpressao.ComponenteLayoutTexto;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.moeda.MoedaSimples;
import com.fensaro.info.montadoras.Montadora;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ElementoFluxo;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao;
import com.fensaro.info.planosPagamentos.PlanoAVista;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Endereco;
import com.fensaro.info.tiposGerais.Telefone;
import com.fensaro.info.usuarios.AcessoFuncao;
import com.fensaro.info.usuarios.ConjuntoFuncao;
import com.fensaro.info.usuarios.Funcao;
import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

/**
 * Builds the optional sample records for a point-of-sale database install: banks, print layouts,
 * currencies, assemblers and an on-the-spot payment plan. Each builder returns new objects and
 * does not store them.
 */
public class InstaladorBaseDadosRNOpcional {

	// ========= ATRIBUTOS ========
	ConcentradorCadastrosComponente concentradorCadastros = null;
    private static final String SIMPLES    = "1";
    private static final String COMPOSTO   = "2";
    
	private CSIBigDecimal	vMax   = CSIBigDecimal.getZero();
    private CSIBigDecimal   vMin   = CSIBigDecimal.getZero();
    private CSIBigDecimal   x1     = CSIBigDecimal.getZero();
    private CSIBigDecimal   x2     = CSIBigDecimal.getZero();
    private CSIBigDecimal   x3     = CSIBigDecimal.getZero();
    private CSIBigDecimal   x4     = CSIBigDecimal.getZero();
    private CSIBigDecimal   x5     = CSIBigDecimal.getZero();
    private CSIBigDecimal   x6     = CSIBigDecimal.getZero();
    private CSIBigDecimal   x7     = CSIBigDecimal.getZero();
    private CSIBigDecimal   x8     = CSIBigDecimal.getZero();
    private CSIBigDecimal   x9     = CSIBigDecimal.getZero();
    private CSIBigDecimal   x10    = CSIBigDecimal.getZero();
    private CSIBigDecimal   x11    = CSIBigDecimal.getZero();
    private CSIBigDecimal   x12    = CSIBigDecimal.getZero();
    

// ========= CONSTRUTORES ========

    public InstaladorBaseDadosRNOpcional() {
	    this.vMax   = new CSIBigDecimal("100000.00");
	    this.vMin   = new CSIBigDecimal("0.01");
	    this.x1     = new CSIBigDecimal("3.00");
	    this.x2     = new CSIBigDecimal("4.00");
	    this.x3     = new CSIBigDecimal("30.00");
	    this.x4     = new CSIBigDecimal("40.00");
	    this.x5     = new CSIBigDecimal("20.00");
	    this.x6     = new CSIBigDecimal("12.00");
	    this.x7     = new CSIBigDecimal("10000.00");
	    this.x8     = new CSIBigDecimal("10.00");
	    this.x9     = new CSIBigDecimal("60.00");
	    this.x10    = new CSIBigDecimal("5.00");
	    this.x11    = new CSIBigDecimal("6.00");
	    this.x12    = new CSIBigDecimal("72.00");
    }                       
    
// ========= MÉTODOS ========

    public Banco[] criaBancos(CadastroLayout layouts) {
        try {
            Layout layout1 = layouts.busca(new ChaveString("004"));
            Layout layout2 = layouts.busca(new ChaveString("005"));
            // All four banks share layout "004" as their main layout and layout "005" for
            // authentication. A change to either key must match the keys set in
            // criaLayoutsAutenticacao.
            Banco banco1   = new Banco(1, layout1);
            banco1.setNomeBanco("Banco de Brasil");
            Banco banco2   = new Banco(275, layout1);
            banco2.setNomeBanco("Banco Real");
            Banco banco3   = new Banco(341, layout1);
            banco3.setNomeBanco("Banco Ita\u00fa");
            Banco banco4   = new Banco(237, layout1);
            banco4.setNomeBanco("Banco Bradesco");
            banco1.setLayoutAutenticacao(layout2);
            banco2.setLayoutAutenticacao(layout2);
            banco3.setLayoutAutenticacao(layout2);
            banco4.setLayoutAutenticacao(layout2);
            return new Banco[]{banco1, banco2, banco3, banco4};
        } catch (ExcecaoLocal e) {
            e.printStackTrace();
            // Callers get an unchecked ErroP2k, so nothing has to be declared. The code from the
            // caught exception is passed on.
            throw new ErroP2k(e.getCodigo());
        } catch (ExcecaoErroCAD e) {
            e.printStackTrace();
            throw new ErroP2k(e.getCodigo());
        }
    }
    
    /**
     * Builds two layouts keyed "004" and "005". criaBancos looks them up by those keys, so the
     * keys must stay in step with it.
     */
    public Layout[] criaLayoutsAutenticacao() {
        try {
            String chaveValor       = "VALOR_CHEQUE";
            String chaveExtenso1    = "DETALH1";
            String chaveExtenso2    = "DETALH2";
            String chaveFavorecido  = "DESTINATARIO";
            String chaveLocal       = "LOCAL";
            String chaveDia         = "DIA";
            String chaveMes         = "MES";
            String chaveAno         = "ANO";
            // In every field of this layout the first and third coordinates differ by 0.20, for
            // example 0.19 to 0.39. The fourth coordinate never goes past 6.69, which fits inside
            // the layout width of 6.89 set below.
            ComponenteLayoutCampo c = new ComponenteLayoutCampo(0.19, 5.12, 0.39, 6.69, chaveValor, chaveValor);
            Layout l = new Layout(c, "004");
            l.setLargura(6.89);
            l.setDescricao(Mensagens.getDescricao ("INST043"));
            c = new ComponenteLayoutCampo(0.43, 0.98, 0.63, 6.69, chaveExtenso1, chaveExtenso1);
            l.incluiComponentes(c);
            c = new ComponenteLayoutCampo(0.71, 0.2, 0.91, 6.69, chaveExtenso2, chaveExtenso2);
            l.incluiComponentes(c);
            c = new ComponenteLayoutCampo(0.96, 0.28, 1.16, 6.1, chaveFavorecido, chaveFavorecido);
            l.incluiComponentes(c);
            // Location, day, month and year share one row, from 1.22 to 1.42. Their second and
            // fourth coordinates do not overlap: 2.76 to 4.13, 4.33 to 4.65, 4.92 to 6.1 and 6.5
            // to 6.69.
            c = new ComponenteLayoutCampo(1.22, 2.76, 1.42, 4.13, chaveLocal, chaveLocal);
            l.incluiComponentes(c);
            c = new ComponenteLayoutCampo(1.22, 4.33, 1.42, 4.65, chaveDia, chaveDia);
            l.incluiComponentes(c);
            c = new ComponenteLayoutCampo(1.22, 4.92, 1.42, 6.1, chaveMes, chaveMes);
            l.incluiComponentes(c);
            c = new ComponenteLayoutCampo(1.22, 6.5, 1.42, 6.69, chaveAno, chaveAno);
            l.incluiComponentes(c);
            
            // The "CX:" text is the first component of layout "005", and NUM_PDV is added after it
            // at offset 0.2.
            ComponenteLayoutTexto c2 = new ComponenteLayoutTexto(0.0, 0.0, 0.0, 0.0, "TEXTO1", "CX:");
            c = new ComponenteLayoutCampo(0.0, 0.2, 0.0, 0.0, "NUM_PDV", "NUM_PDV");
            Layout l2 = new Layout(c2, "005");
            l2.setDescricao("LAYOUT PARA AUTENTICA\u00c7\u00c3O");
            l2.setLargura(6.0);
            l2.incluiComponentes(c);

            // Every authorization component takes its vertical position from this value. Changing
            // it moves all four components together.
            double quintaLinha = 0.0;
            c2 = new ComponenteLayoutTexto(quintaLinha, 0.0, 0.0, 0.0, "AUTORIZ", "ATZ:");
            l2.incluiComponentes(c2);
            c = new ComponenteLayoutCampo(quintaLinha, 0.26666666666666666, 0.0, 0.0, "COD_AUTORIZ", "COD_AUTORIZ");
            l2.incluiComponentes(c);
            c = new ComponenteLayoutCampo(quintaLinha, 1.0666666666666667, 0.0, 0.0, "LINHA_AUTORIZ_1", "LINHA_AUTORIZ_1");
            l2.incluiComponentes(c);
            // The second authorization line keeps the same horizontal offset as the first and sits
            // 0.25 below it.
            c = new ComponenteLayoutCampo(quintaLinha + 0.25d, 1.0666666666666667, 0.0, 0.0, "LINHA_AUTORIZ_2", "LINHA_AUTORIZ_2");
            l2.incluiComponentes(c);

            return new Layout[]{l, l2};
        } catch (ExcecaoLocal e) {
            e.printStackTrace();
            throw new ErroP2k(e.getCodigo());
        }

    }
    
    /**
     * This is the default currency, using MoedaSimples.COD_MOEDA_PADRAO and a factor of 1.00. The
     * other currencies use the codes "002" to "004" with their own factors.
     */
    public Moeda criaMoeda1() {
        try {
            Moeda moeda = new Moeda(Mensagens.getDescricao ("INST044"), MoedaSimples.COD_MOEDA_PADRAO, "R$", new CSIBigDecimal("1.00"));
            moeda.setDescricao(Mensagens.getDescricao ("INST045"));
            moeda.setNomePlural(Mensagens.getDescricao ("INST046"));
            moeda.setNomeFracao(Mensagens.getDescricao ("INST047"));
            moeda.setNomeFracaoPlural(Mensagens.getDescricao ("INST048"));
            return moeda;
        } catch (ExcecaoP2k e) {
            e.printStackTrace();
            System.out.println(e);
            // Any ExcecaoP2k becomes an unchecked Error, so a failed lookup of a message text
            // stops the install.
            throw new Error("Erro na inicialização do plano");
        }
    }

    public Moeda criaMoeda2() {
        try {
            Moeda moeda = new Moeda(Mensagens.getDescricao ("INST049"), "002", "US$", new CSIBigDecimal("1.90"));
            moeda.setDescricao(Mensagens.getDescricao ("INST050"));
            moeda.setNomePlural(Mensagens.getDescricao ("INST051"));
            moeda.setNomeFracao(Mensagens.getDescricao ("INST052"));
            moeda.setNomeFracaoPlural(Mensagens.getDescricao ("INST053"));
            return moeda;
        } catch (ExcecaoP2k e) {
            e.printStackTrace();
            System.out.println(e);
            throw new Error("Erro na inicialização do plano");
        }
    }

    public Moeda criaMoeda3() {
        try {
            Moeda moeda = new Moeda(Mensagens.getDescricao ("INST054"), "003", "L$", new CSIBigDecimal("3.10"));
            moeda.setDescricao(Mensagens.getDescricao ("INST055"));
            moeda.setNomePlural(Mensagens.getDescricao ("INST056"));
            moeda.setNomeFracao(Mensagens.getDescricao ("INST057"));
            moeda.setNomeFracaoPlural(Mensagens.getDescricao ("INST058"));
            return moeda;
        } catch (ExcecaoP2k e) {
            e.printStackTrace();
            System.out.println(e);
            throw new Error("Erro na inicialização do plano");
        }
    }

    public Moeda criaMoeda4() {
        try {
            Moeda moeda = new Moeda(Mensagens.getDescricao ("INST059"), "004", "\u20ac", new CSIBigDecimal("2.00"));
            moeda.setDescricao(Mensagens.getDescricao ("INST060"));
            moeda.setNomePlural(Mensagens.getDescricao ("INST061"));
            moeda.setNomeFracao(Mensagens.getDescricao ("INST062"));
            moeda.setNomeFracaoPlural(Mensagens.getDescricao ("INST063"));
            return moeda;
        } catch (ExcecaoP2k e) {
            e.printStackTrace();
            System.out.println(e);
            // Unlike the other currency builders, this message names the currency rather than the
            // plan.
            throw new Error("Erro na inicialização da moeda");
        }
    }

    public Montadora criaMontadora1() {
        try {
            PessoaJuridica pessoa = new PessoaJuridica(new CGC("330145560096", "57"));
            pessoa.setRazaoSocial("MONTELAR");
    
            Montadora montadora = new Montadora(1, pessoa);    
            // Only this assembler and assembler 4 set their rate directly. Assemblers 2 and 3 take
            // theirs from the constructor fields x8 (10.00) and x10 (5.00).
            montadora.setAliquotaISS(new CSIBigDecimal("2.30"));
            montadora.setDataRegistroINSS(new Data(20, 12, 1998));
            montadora.setEndereco(new Endereco(27, "Rua Maria Carolina", "Recife", "Pernambuco", "50120-120"));
            montadora.setFone1(new Telefone("081", "4650000", "0"));
            montadora.setMontadoraAtiva(true);
            montadora.setNumINSS("1111111");
            montadora.setNumISS("2222222");
            montadora.setQuantidadeSalariosMinimos(20);
            montadora.setRegiaoAtuacao("Boa Viagem");
            return montadora;
        } catch (ExcecaoP2k e) {
            CSIDebug.println(e);
            // The exception is written only through CSIDebug before it is turned into an Error.
            throw new Error("Erro na inicialização da montadora");
        }
    }

    public Montadora criaMontadora2() {
        try {
            PessoaFisica pessoa = new PessoaFisica(new CPF("834933014", "72"), "Fulano de Tal");
            Identidade identidade = new Identidade("3384348");
            identidade.setEstadoEmissao("PE");
            identidade.setDataEmissao(new Data(12, 8, 1980));
            identidade.setOrgaoExpedidor("SSP");
            pessoa.setIdentidade(identidade);
    
            Montadora montadora = new Montadora(2, pessoa);    
            montadora.setAliquotaISS(x8);
            montadora.setDataRegistroINSS(new Data(12, 12, 1999));
            montadora.setEndereco(new Endereco(27, "Rua do Espinheiro", "Recife", "Pernambuco", "50130-130"));
            montadora.setFone1(new Telefone("081", "2280000", "0"));
            montadora.setMontadoraAtiva(true);
            montadora.setNumINSS("3333333");
            montadora.setNumISS("4444444");
            montadora.setQuantidadeSalariosMinimos(30);
            montadora.setRegiaoAtuacao("Espinheiro");
            return montadora;
				} // end try
			catch (ExcecaoP2k e) {
					CSIDebug.println(e);
					throw new Error("Erro na inicialização da montadora");
				}
    	}

    public Montadora criaMontadora3() {
        try {
            PessoaJuridica pessoa = new PessoaJuridica(new CGC("240736940004", "06"));
            pessoa.setRazaoSocial("MONTFACIL");
    
            Montadora montadora = new Montadora(3, pessoa);    
            montadora.setAliquotaISS(x10);
            montadora.setDataRegistroINSS(new Data(1, 1, 1980));
            montadora.setEndereco(new Endereco(27, "Avenida Bernardo Vieira de Melo", "Jaboatao", "Pernambuco", "54130-130"));
            montadora.setFone1(new Telefone("081", "3410000", "0"));
            montadora.setMontadoraAtiva(true);
            montadora.setNumINSS("4444444");
            montadora.setNumISS("5555555");
            montadora.setQuantidadeSalariosMinimos(15);
            montadora.setRegiaoAtuacao("Piedade/Candeias");
    
            return montadora;
				} // end try
			catch (ExcecaoP2k e) {
					CSIDebug.println(e);
					throw new Error("Erro na inicialização da montadora");
				}
    	}

    public Montadora criaMontadora4() {
        try {
            PessoaJuridica pessoa = new PessoaJuridica(new CGC("018783370001", "69"));
            pessoa.setRazaoSocial("BUILD");
    
            Montadora montadora = new Montadora(4, pessoa);
            montadora.setAliquotaISS(new CSIBigDecimal("8.00"));
            montadora.setDataRegistroINSS(new Data(13, 8, 1985));
            montadora.setEndereco(new Endereco(27, "Avenida Presidente Kennedy", "Olinda", "Pernambuco", "51140-140"));
            montadora.setFone1(new Telefone("081", "4290000", "0"));
            montadora.setMontadoraAtiva(true);
            montadora.setNumINSS("5555555");
            montadora.setNumISS("6666666");
            montadora.setQuantidadeSalariosMinimos(40);
            montadora.setRegiaoAtuacao("Olinda");
            return montadora;
				} // end try
			catch (ExcecaoP2k e) {
					CSIDebug.println(e);
					throw new Error("Erro na inicialização da montadora");
				}
    	}

    /**
     * Builds at-sale plan number 1. Form of receipt 1 is passed to the constructor, and forms 2,
     * 4, 5, 6, 9, 10 and 13 are added afterwards. Every one of these keys must exist in the
     * receipt-forms registry.
     */
    public PlanoPagamento criaPlano1() {
        try {
            Data data1 = new Data(10, 5, 1998);
            // The end date lies far in the future, so the plan never expires in practice. The same
            // period is used both in the constructor and in setValidade.
            Data data2 = new Data(12, 5, 2500);
            Periodo periodo1 = new Periodo(data1, data2);
				Semana semana   = new Semana();
				DiaDaSemana dia1 = semana.getSegunda();
				DiaDaSemana dia2 = semana.getTerca();
				DiaDaSemana dia3 = semana.getQuarta();
				DiaDaSemana dia4 = semana.getQuinta();
				DiaDaSemana dia5 = semana.getSexta();
				DiaDaSemana dia6 = semana.getSabado();
				DiaDaSemana dia7 = semana.getDomingo();
            ConjuntoDiaDaSemana cDia = new ConjuntoDiaDaSemana();
            ConjuntoFuncao  cFuncao = new ConjuntoFuncao();
            IntervaloDias inter1 = new IntervaloDias(1, 15);
            // Both intervals include day 15, so together they cover days 1 to 31 of the month.
            IntervaloDias inter2 = new IntervaloDias(15, 31);
            ConjuntoIntervaloDias cInt = new ConjuntoIntervaloDias();
				ElementoFluxo elemento = new ElementoFluxo("pl1erv0", null, null, null, "com.fensaro.oper.pos.MicAutorizacao");
				// The number 7 and the flow class name are passed on unchanged. The plan is linked
				// to this macro-operation by its key under "01".
				MacroOperacao mac = new MacroOperacao("mac1", elemento, "Planos a Vista", 7);
            PlanoAVista plano = new PlanoAVista(Mensagens.getDescricao ("INST071"), 1, periodo1, getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(1)));
				plano.incluiMacroOperacao(mac.getChave(), "01");

				plano.incluiFormaRecebimento(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(2)));
				plano.incluiFormaRecebimento(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(4)));
				plano.incluiFormaRecebimento(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(5)));
				plano.incluiFormaRecebimento(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(6)));
				plano.incluiFormaRecebimento(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(9)));
				plano.incluiFormaRecebimento(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(10)));
				plano.incluiFormaRecebimento(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(13)));

            plano.setPeso(1);
            // Purchases of 0.01 up to 100000.00 may use this plan, from the constructor values
            // vMin and vMax.
            plano.setValorMaximoUtilizacao(vMax);
            plano.setValorMinimoUtilizacao(vMin);
            plano.setDiasValidos(cDia);
            plano.setIntervalosDiasMesValido(cInt);
            
            // 1-) Recuperar os objetos de Funcao:
				Funcao func1 = null;
            try {
	            // Access to the plan is granted through function "12". If that lookup fails, the
	            // exception is rethrown and the outer catch turns it into an Error, so no plan is
	            // returned without the function.
	            func1 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("12"));
            } // end try
            catch (ExcecaoP2k e) {
	            System.out.println("Erro recuperando funcao para o plano!");
	            throw e;
            } // end catch(ExcecaoP2k e)

            plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func1, true));

            // All seven weekdays are added, so the plan is valid on every day of the week.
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
            // With a type of 0 and values of zero for both discount and charge, the plan does not
            // change the amount being paid.
            plano.setTipoDesconto(0);
				plano.setTipoEncargo(0);
				plano.setDesconto(CSIBigDecimal.getZero());
            plano.setEncargo(CSIBigDecimal.getZero());

				return plano;
			} // end try
		catch (ExcecaoP2k e) {
				e.printStackTrace();
            System.out.println(e);
            throw new Error("Erro na inicialização do plano");
        }
    }

} // end class InstaladorBaseDadosRNOpcional
