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
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.TiposJuros;
import com.fensaro.info.datas.DiaFixoMes;
import com.fensaro.info.planosPagamentos.Entrada;
import com.fensaro.info.planosPagamentos.FaixaDias;
import com.fensaro.info.planosPagamentos.FaixaFator;
import com.fensaro.info.planosPagamentos.FormaComprovante;
import com.fensaro.info.planosPagamentos.Parcela;
import com.fensaro.info.planosPagamentos.PlanoNumeroParcelasFixasPorFaixa;
import com.fensaro.info.planosPagamentos.PlanoNumeroParcelasVariaveis;
import com.fensaro.info.recebimentos.RecebimentoDinheiro;
import com.fensaro.info.planosPagamentos.PlanosAPrazo;
import com.fensaro.info.planosPagamentos.PlanosAPrazoEncargosInternos;
import com.fensaro.info.datas.DataVenc;
import com.fensaro.info.planosPagamentos.PlanoNumeroParcelasFixas;
import com.fensaro.info.datas.DiasMesesVenc;
import com.fensaro.info.recebimentos.ConjuntoFormasRecebimento;
import com.fensaro.info.tributos.CategoriaFiscalCofins;
import com.fensaro.info.tributos.CategoriaFiscalICMS;
import com.fensaro.info.tributos.CategoriaFiscalIPI;
import com.fensaro.info.tributos.CategoriaFiscalISS;
import com.fensaro.info.tributos.ConjuntoFiguraFiscalICMS;
import com.fensaro.info.tributos.ConjuntoFiguraFiscalIPI;
import com.fensaro.info.tributos.ConjuntoFiguraFiscalISS;
import com.fensaro.info.tributos.FiguraFiscalICMS;
import com.fensaro.info.tributos.FiguraFiscalIPI;
import com.fensaro.info.tributos.FiguraFiscalISS;
import com.fensaro.info.tributos.PercentualImposto;
import com.fensaro.info.tributos.IntConstantesFiguraFiscal;
import com.fensaro.info.tributos.LocalFiscal;
import com.fensaro.info.tributos.NaturezaOperacao;
import com.fensaro.info.tributos.PercentualImpostoComCodigo;
import com.fensaro.info.tributos.PerfilFiscal;
import com.fensaro.info.tributos.ReducaoSubstituicao;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.info.informacoesCredito.EventoDeStatus;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEventos;
import com.fensaro.info.produtos.ItemGrupo;
import com.fensaro.info.produtos.Preco;
import com.fensaro.info.produtos.PrecoPadrao;
import com.fensaro.info.produtos.PrecoVenda;
import com.fensaro.info.produtos.Precos;
import com.fensaro.info.produtos.TipoProduto;
import com.fensaro.info.tributos.CadastroCategoriasFiscais;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.info.constantesBD.CadastroConstanteBDTecladoDisponivel;
import com.fensaro.info.constantesBD.ConstanteBDTecladoDisponivel;
import com.fensaro.info.moeda.CadastroMoedas;
import com.fensaro.info.parametrizacoes.CadastroGrupoComponentes;
import com.fensaro.info.parametrizacoes.GrupoComponente;
import com.fensaro.info.planosPagamentos.CadastroPlanoPagamento;
import com.fensaro.info.planosPagamentos.ExcecaoFaixasIncompletas;
import com.fensaro.info.produtos.CadastroItemGrupo;
import com.fensaro.info.produtos.CadastroTipoProduto;
import com.fensaro.info.tributos.CadastroFigurasFiscais;
import com.fensaro.info.tributos.CadastroLocaisFiscais;
import com.fensaro.info.tributos.CadastroNaturezasOperacao;
import com.fensaro.info.tributos.CadastroPercentuaisImpostos;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.info.constantesBD.CadastroConstanteBDUnidadeEmbalagem;
import com.fensaro.info.constantesBD.CadastroConstanteBDUnidadeQuantidadeProduto;
import com.fensaro.info.constantesBD.ConstanteBDUnidadeEmbalagem;
import com.fensaro.info.constantesBD.ConstanteBDUnidadeQuantidadeProduto;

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


	/**
	 * Creates plan 10 with a variable number of installments. Any ExcecaoP2k from a lookup is
	 * turned into an Error, so a missing registry entry stops the installation instead of
	 * producing a partial plan.
	 */
	public PlanoPagamento criaPlano10() {
		ElementoFluxo elemento = null;
		MacroOperacao mac = null;

		try {
			// This flow element and macro-operation are used only to register the macro key "01"
			// on the plan. The parcelas, week days beyond Friday, cFuncao, inter2, circuito and
			// receipt objects built below are never attached to the plan.
			elemento = new ElementoFluxo("pl3erf0", null, null, null, "com.fensaro.oper.pos.MicAutorizacao");
			mac = new MacroOperacao("mac10", elemento, "Plano Parcelas Varáveis", 10);
			Periodo periodo1 = new Periodo(new Data(1, 1, 1999), new Data(1, 1, 2001));
			ComponenteLayoutTexto cp1 = new ComponenteLayoutTexto(1d, 2d, 3d, 4d, "texto1", "texto2");
			RecebimentoDinheiro rec1 = new RecebimentoDinheiro(x1);
			RecebimentoDinheiro rec2 = new RecebimentoDinheiro(x2);
			Constante circuito = new Constante("1", Mensagens.getDescricao("INST072"));
			
			Parcela parcela1 = new Parcela(1, new DiaFixoMes(2), x3);
			Parcela parcela2 = new Parcela(2, new DiaFixoMes(2), x3);
			Parcela parcela3 = new Parcela(3, new DiaFixoMes(2), x4);
			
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
			
			// This day set stays empty here. The allowed days are added through incluiDiaDaSemana
			// further down, not through this set.
			ConjuntoDiaDaSemana cDia = new ConjuntoDiaDaSemana();
			
			ConjuntoFuncao cFuncao = new ConjuntoFuncao();
			IntervaloDias inter1 = new IntervaloDias(1,15);
			IntervaloDias inter2 = new IntervaloDias(15,31);
			
			ConjuntoIntervaloDias cInt = new ConjuntoIntervaloDias();
			// The three ranges cover days 1 to 31 without gaps or overlaps: 1-10, 11-20 and 21-31.
			FaixaDias faixa1 = new FaixaDias(1,10,10,1,15);
			FaixaDias faixa2 = new FaixaDias(11,20,15,1,30);
			FaixaDias faixa3 = new FaixaDias(21,31,10,1,30);
			
			CadastroLayout cadLayouts = getConcentrador().getCadastroLayout();
			Layout lay1 = cadLayouts.busca(new ChaveString("001"));
			Layout lay2 = cadLayouts.busca(new ChaveString("002"));
			Layout lay3 = cadLayouts.busca(new ChaveString("003"));

			FormaComprovante formaComp1 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(7)),lay1);
			FormaComprovante formaComp2 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(6)),lay3);
			// Receipt forms 9 and 10 are built without a layout, unlike forms 7 and 6.
			FormaComprovante formaComp3 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(9)));
			FormaComprovante formaComp4 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(10)));


			// The plan code 10 passed here must match the code this method builds. Plan 11 below
			// uses the same registries, so the two codes must stay distinct.
			PlanoNumeroParcelasVariaveis plano = new PlanoNumeroParcelasVariaveis(Mensagens.getDescricao("INST077"),10,periodo1,formaComp1,0,constante1,0,4,2);
			plano.incluiMacroOperacao(mac.getChave(), "01");
			plano.setPeso(6);
			plano.setHabilitado(true);
			plano.setValorMaximoUtilizacao(vMax);
			plano.setValorMinimoUtilizacao(vMin);
			plano.setDiasValidos(cDia);
			plano.setIntervalosDiasMesValido(cInt);
      Funcao func1= null;
      Funcao func2= null;
			// The functions are looked up before they are granted access. The exception is logged
			// and rethrown, so the outer handler still converts it into an Error.
			try{
				func1 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("12"));
        func2= getConcentrador().getCadastroFuncoes().busca(new ChaveString("1"));
			}
			catch(ExcecaoP2k e){
				System.out.println ("Erro recuperando funcao para o plano!");
				throw e;
			}
			// If busca returns null rather than throwing, a null function is added to the access
			// list unchecked.
			plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func1, true));
			plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func2, true));
			plano.getAcessibilidade().setTodosProdutos(true);
			plano.incluiDiaDaSemana(dia1);
			plano.incluiDiaDaSemana(dia2);
			plano.incluiDiaDaSemana(dia3);
			plano.incluiDiaDaSemana(dia4);
			plano.incluiDiaDaSemana(dia5);
			// Validity runs from 1 Jan 1999 to 1 Jan 2001, so on any later date the plan is
			// outside its period.
			plano.setValidade(periodo1);
			plano.incluiIntervalosDias(inter1);
			plano.setTipoDesconto(0);
			plano.setTipoEncargo(1);
			plano.setDesconto(CSIBigDecimal.getZero());
			plano.setEncargo(CSIBigDecimal.getZero());

      PlanoAVista plano1 = null;

      // The cast assumes registry key 2 holds a PlanoAVista. Any other plan type there causes a
      // ClassCastException, which the outer catch does not handle.
      try{
        plano1 = (PlanoAVista)getConcentrador().getCadastroPlanoPagamento().busca(new ChaveInteira(2));
      }
      catch(ExcecaoP2k e){
        System.out.println ("Erro recuperando plano a vista!");
        throw e;
      }
			plano.setPercentualValorAVista (new Entrada (x5, plano1 ));
			plano.setTaxaJurosAno(x6);
			// The monthly rate is one while the yearly rate is x6, which is zero. The two values
			// are set independently and are not derived from each other.
			plano.setTaxaJurosMes(CSIBigDecimal.getUm());
			plano.setDataVencimentoFixo(false);
			plano.setBaseCalculoAcrescimo(1);
			plano.setCarenciaJuros(0);
			plano.setEncargosDentroFora(false);
			plano.setAdiaData(false);
			plano.setTac(CSIBigDecimal.getZero());
			plano.setTipoJuros(constante2);
      plano.incluiFaixas (faixa1);
      plano.incluiFaixas (faixa2);
      plano.incluiFaixas (faixa3);
			plano.incluiFormaRecebimento(formaComp2);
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
	 * Creates plan 11, which has a fixed number of installments chosen by value band, and uses the
	 * same fail-with-Error policy as plan 10.
	 */
	public PlanoPagamento criaPlano11() {

		try {
			Periodo periodo1 = new Periodo(new Data(1, 1, 1999), new Data(1, 1, 2001));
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
		
			// Only Monday to Friday are placed in the set, so weekend sales cannot use this plan.
			ConjuntoDiaDaSemana cDia = new ConjuntoDiaDaSemana();
			cDia.inclui(dia1);
			cDia.inclui(dia2);
			cDia.inclui(dia3);
			cDia.inclui(dia4);
			cDia.inclui(dia5);
			IntervaloDias inter1 = new IntervaloDias(1,30);
		
			CadastroLayout cadLayouts = getConcentrador().getCadastroLayout();
			Layout lay1 = cadLayouts.busca(new ChaveString("001"));
			Layout lay2 = cadLayouts.busca(new ChaveString("002"));
			Layout lay3 = cadLayouts.busca(new ChaveString("003"));
		
			FormaComprovante formaComp1 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(7)),lay1,lay2);
			FormaComprovante formaComp2 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(6)),lay3);
			FormaComprovante formaComp3 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(9)));
			FormaComprovante formaComp4 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(10)));
			FormaComprovante formaComp5 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(11)));
			FormaComprovante formaComp6 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(12)));
      
      // Each band covers five values and raises the factor by 0.002. For example, 6-10 gives 0.349
      // and 41-45 gives 0.363. faixa1 goes to the constructor and the rest are added in order,
      // keeping the bands contiguous from 6 to 45.
      FaixaFator faixa1 = new FaixaFator (6,10, new CSIBigDecimal("0.349"));
      FaixaFator faixa2 = new FaixaFator (11,15, new CSIBigDecimal("0.351"));
      FaixaFator faixa3 = new FaixaFator (16,20, new CSIBigDecimal("0.353"));
      FaixaFator faixa4 = new FaixaFator (21,25, new CSIBigDecimal("0.355"));
      FaixaFator faixa5 = new FaixaFator (26,30, new CSIBigDecimal("0.357"));
      FaixaFator faixa6 = new FaixaFator (31,35, new CSIBigDecimal("0.359"));
      FaixaFator faixa7 = new FaixaFator (36,40, new CSIBigDecimal("0.361"));
      FaixaFator faixa8 = new FaixaFator (41,45, new CSIBigDecimal("0.363"));

      Funcao func1= null;
      Funcao func2= null;
			try{
				func1 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("12"));
        func2= getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
			}
			catch(ExcecaoP2k e){
				System.out.println ("Erro recuperando funcao para o plano!");
				throw e;
			}

			// Plan code 11 is built here. Receipt form 7 carries two layouts here, against one in
			// plan 10.
			PlanoNumeroParcelasFixasPorFaixa plano11 = new PlanoNumeroParcelasFixasPorFaixa (Mensagens.getDescricao("INST078"),11,formaComp1,0,constante1,5,faixa1);
			plano11.setPeso(1);
			plano11.setHabilitado(true);
			plano11.setValorMinimoUtilizacao(CSIBigDecimal.getUm());
			// The maximum is x7, which stays zero, while the minimum is one. That leaves a maximum
			// below the minimum unless x7 is set elsewhere.
			plano11.setValorMaximoUtilizacao(x7);
			plano11.setTipoDesconto(1);
			plano11.setDesconto(CSIBigDecimal.getZero());
			plano11.setTipoEncargo(1);
			plano11.setEncargo(CSIBigDecimal.getZero());
			plano11.setValidade(periodo1);
			plano11.setDiasValidos(cDia);
			plano11.getAcessibilidade().incluiFuncao(new AcessoFuncao(func1, true));
			plano11.getAcessibilidade().incluiFuncao(new AcessoFuncao(func2, true));
			plano11.incluiIntervalosDias(inter1);
			// The yearly rate is the simple monthly rate times twelve: 3.51 × 12 = 42.12. Change
			// both together.
			plano11.setTaxaJurosMes(new CSIBigDecimal("3.51"));
			plano11.setTaxaJurosAno(new CSIBigDecimal("42.12"));
			plano11.setEncargosDentroFora(true);
			plano11.setDataVencimentoFixo(true);
			plano11.setTac(CSIBigDecimal.getZero());
			plano11.setAdiaData(true);

			// Three installments are set for this plan, and the first one does not fall on day
			// zero.
			plano11.setQtdParcelas(3);
			plano11.setPrimeiraParcelaDiaZero(false);
			plano11.incluiFaixa(faixa2);
			plano11.incluiFaixa(faixa3);
			plano11.incluiFaixa(faixa4);
			plano11.incluiFaixa(faixa5);
			plano11.incluiFaixa(faixa6);
			plano11.incluiFaixa(faixa7);
			plano11.incluiFaixa(faixa8);
			plano11.incluiFormaRecebimento(formaComp2);
			plano11.incluiFormaRecebimento(formaComp3);
			plano11.incluiFormaRecebimento(formaComp4);
			plano11.incluiFormaRecebimento(formaComp5);
			plano11.incluiFormaRecebimento(formaComp6);
			return plano11;
		} catch (ExcecaoP2k e) {
			e.printStackTrace();
			System.out.println(e);
			throw new Error("Erro na inicialização do plano");
		}
	}

  /**
   * Plan 12 is weight 2 with three installments and the first one due on day zero. Its monthly
   * rate of 3.51 is kept beside a yearly rate of 42.12, which is simply 3.51 × 12 with no
   * compounding. If the monthly rate changes, the yearly rate must be changed to match by hand.
   */
  public PlanoPagamento criaPlano12(){
      
    // 3 parcelas, juros de 3,51% ao mes, primeira parcela no dia zero
    
    Periodo vigencia12 = null;
    Constante formaParcelamento12 = null;
    ConjuntoDiaDaSemana c12 = null;
    IntervaloDias i12 = null;
    CadastroLayout layout = null;
    Layout lay1 = null;
    Layout lay2 = null;
    Layout lay3 = null;
    
    FormaComprovante comp1 = null;
    FormaComprovante comp2 = null;
    FormaComprovante comp3 = null;
    FormaComprovante comp4 = null;
    FormaComprovante comp5 = null;
    FormaComprovante comp6 = null;


    FaixaFator ff1 = null;
    FaixaFator ff2 = null;
    FaixaFator ff3 = null;    
    FaixaFator ff4 = null;
    FaixaFator ff5 = null;
    FaixaFator ff6 = null;
    FaixaFator ff7 = null;
    FaixaFator ff8 = null;
    
    Funcao f12 = null;
    Funcao f2 = null;
    PlanoAVista plano1 = null;
    
    PlanoNumeroParcelasFixasPorFaixa plano = null;
    
    try {
      // Validity runs from 1/1/1999 to 1/1/2001, so the plan is valid only inside that period.
      vigencia12 = new Periodo(new Data(1,1,1999),new Data(1,1,2001));
      
      // Only the constant with key "1" is stored and used as the installment form. The constant
      // built with key "2" on the next line is discarded.
      formaParcelamento12 = new Constante("1", TiposJuros.getDescricao("1"));
      new Constante("2", TiposJuros.getDescricao("2"));
            
      Semana semana = new Semana();
      DiaDaSemana d1 = semana.getSegunda();
      DiaDaSemana d2 = semana.getTerca();
      DiaDaSemana d3 = semana.getQuarta();
      DiaDaSemana d4 = semana.getQuinta();
      DiaDaSemana d5 = semana.getSexta();
      // Saturday and Sunday are fetched but not added to the set, so the plan is valid only Monday
      // through Friday.
      semana.getSabado();
      semana.getDomingo();
      c12 = new ConjuntoDiaDaSemana();
      c12.inclui(d1);
      c12.inclui(d2);
      c12.inclui(d3);
      c12.inclui(d4);
      c12.inclui(d5);
      // One day interval, days 1 to 30. It is attached after the access rules are set.
      i12 = new IntervaloDias(1,30);
      
      layout = getConcentrador().getCadastroLayout();
      lay1 = layout.busca(new ChaveString("001"));
      lay2 = layout.busca(new ChaveString("002"));
      lay3 = layout.busca(new ChaveString("003"));
      
      // Comp1 pairs receipt form 7 with layouts "001" and "002", and it goes into the constructor
      // as the main receipt form. The other receipt forms are added later with
      // incluiFormaRecebimento.
      comp1 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(7)),lay1,lay2);
      comp2 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(6)),lay3);
      comp3 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(10)));
      comp4 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(9)));
      comp5 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(11)));
      comp6 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(12)));
      
      // The factor bands cover 6 to 45 in steps of five with no gaps or overlaps, and each band
      // raises the factor by 0.001. For example, 6–10 uses 0.259 and 41–45 uses 0.266. Ff1 goes
      // into the constructor and ff2 to ff8 are added in ascending order further down.
      ff1 = new FaixaFator(6,10,new CSIBigDecimal("0.259"));
      ff2 = new FaixaFator(11,15,new CSIBigDecimal("0.260"));
      ff3 = new FaixaFator(16,20,new CSIBigDecimal("0.261"));    
      ff4 = new FaixaFator(21,25,new CSIBigDecimal("0.262"));
      ff5 = new FaixaFator(26,30,new CSIBigDecimal("0.263"));
      ff6 = new FaixaFator(31,35,new CSIBigDecimal("0.264"));
      ff7 = new FaixaFator(36,40,new CSIBigDecimal("0.265"));
      ff8 = new FaixaFator(41,45,new CSIBigDecimal("0.266"));

      try {
        // Both lookups are in one block, so a failure on either logs the same message and is
        // rethrown to the outer handler.
        f12 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("12"));
        f2 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
      } catch (ExcecaoP2k ee) {
        System.out.println("Erro recuperando funcao para o plano!");
        throw ee;
      }

      try {
        // The cast assumes the plan with key 2 in the registry is a PlanoAVista. Any other type
        // throws ClassCastException, which is not caught here.
        plano1 = (PlanoAVista)getConcentrador().getCadastroPlanoPagamento().busca(new ChaveInteira(2));
      } catch (ExcecaoP2k ee) {
        System.out.println("Erro recuperando plano a vista!");
        throw ee;
      }
      //from PlanoNumeroParcelasFixasPorFaixa
      plano = new PlanoNumeroParcelasFixasPorFaixa(Mensagens.getDescricao("INST079"),12,comp1,0,formaParcelamento12,5,ff1);
      plano.setPeso(2);
      plano.setHabilitado(true);
      plano.setValorMinimoUtilizacao(CSIBigDecimal.getUm());
      plano.setValorMaximoUtilizacao(x7);
      plano.setTipoDesconto(1);
      plano.setDesconto(CSIBigDecimal.getZero());
      plano.setTipoEncargo(1);
      plano.setEncargo(CSIBigDecimal.getZero());
      plano.setValidade(vigencia12);
      plano.setDiasValidos(c12);
      // Functions "12" and "2" are both granted access to the plan with the flag set to true.
      plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(f12,true));
      plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(f2,true));

      plano.incluiIntervalosDias(i12);
      //from PlanosAPrazo
      plano.setTaxaJurosMes(new CSIBigDecimal("3.51"));
      plano.setTaxaJurosAno(new CSIBigDecimal("42.12"));
      // The down payment refers to the cash plan fetched above, with a percentage of zero (x8).
      plano.setPercentualValorAVista(new Entrada(x8,plano1));
      //from PlanosAPrazoEncargosInternos
      plano.setEncargosDentroFora(true);
      plano.setDataVencimentoFixo(true);
      plano.setTac(CSIBigDecimal.getZero());
      plano.setAdiaData(true);
      //from PlanoNumeroParcelasFixasPorFaixa
      plano.setQtdParcelas(3);
      plano.setPrimeiraParcelaDiaZero(true);
      plano.incluiFaixa(ff2);
      plano.incluiFaixa(ff3);
      plano.incluiFaixa(ff4);
      plano.incluiFaixa(ff5);
      plano.incluiFaixa(ff6);
      plano.incluiFaixa(ff7);
      plano.incluiFaixa(ff8);
      
      plano.incluiFormaRecebimento(comp2);
      plano.incluiFormaRecebimento(comp3);
      plano.incluiFormaRecebimento(comp4);
      plano.incluiFormaRecebimento(comp5);
      plano.incluiFormaRecebimento(comp6);

    } catch (ExcecaoP2k e) {
      e.printStackTrace();
      System.out.println(e);
      // The ExcecaoP2k becomes an unchecked Error. Callers cannot recover from it and never
      // receive a null plan from this path.
      throw new Error("Erro na inicialização do plano");
    }
    
    
    return plano;
    
  }

  /**
   * Plan 13 is weight 3 with four installments and no interest. The first installment is not on
   * day zero. Only four receipt forms are used, with 11 and 12 left out.
   */
  public PlanoPagamento criaPlano13(){
      
    // 4 parcelas sem juros

    Periodo vigencia13 = null;
    Constante formaParcelamento13 = null;
    ConjuntoDiaDaSemana c13 = null;
    IntervaloDias i13 = null;
    CadastroLayout layout = null;
    Layout lay1 = null;
    Layout lay2 = null;
    Layout lay3 = null;
    
    FormaComprovante comp1 = null;
    FormaComprovante comp2 = null;
    FormaComprovante comp3 = null;
    FormaComprovante comp4 = null;

    FaixaFator ff1 = null;
    FaixaFator ff2 = null;
    FaixaFator ff3 = null;    
    FaixaFator ff4 = null;
    FaixaFator ff5 = null;
    FaixaFator ff6 = null;
    FaixaFator ff7 = null;
    FaixaFator ff8 = null;
        
    Funcao f12 = null;
    Funcao f2 = null;
    PlanoAVista plano1 = null;
    
    PlanoNumeroParcelasFixasPorFaixa plano = null;
    
    try {
      vigencia13 = new Periodo(new Data(1,1,1999),new Data(1,1,2001));
      
      formaParcelamento13 = new Constante("1", TiposJuros.getDescricao("1"));
      new Constante("2", TiposJuros.getDescricao("2"));
            
      Semana semana = new Semana();
      DiaDaSemana d1 = semana.getSegunda();
      DiaDaSemana d2 = semana.getTerca();
      DiaDaSemana d3 = semana.getQuarta();
      DiaDaSemana d4 = semana.getQuinta();
      DiaDaSemana d5 = semana.getSexta();
      semana.getSabado();
      semana.getDomingo();
      c13 = new ConjuntoDiaDaSemana();
      c13.inclui(d1);
      c13.inclui(d2);
      c13.inclui(d3);
      c13.inclui(d4);
      c13.inclui(d5);
      i13 = new IntervaloDias(1,30);
      
      layout = getConcentrador().getCadastroLayout();
      lay1 = layout.busca(new ChaveString("001"));
      lay2 = layout.busca(new ChaveString("002"));
      lay3 = layout.busca(new ChaveString("003"));
      
      comp1 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(7)),lay1,lay2);
      comp2 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(6)),lay3);
      comp3 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(10)));
      comp4 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(9)));
      
      // All eight bands share one factor of 0.25, which equals 1/4. This matches the four
      // interest-free installments.
      CSIBigDecimal fator = new CSIBigDecimal("0.25");
      
      ff1 = new FaixaFator(6,10,fator);
      ff2 = new FaixaFator(11,15,fator);
      ff3 = new FaixaFator(16,20,fator);    
      ff4 = new FaixaFator(21,25,fator);
      ff5 = new FaixaFator(26,30,fator);
      ff6 = new FaixaFator(31,35,fator);
      ff7 = new FaixaFator(36,40,fator);
      ff8 = new FaixaFator(41,45,fator);

      try {
        f12 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("12"));
        f2 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
      } catch (ExcecaoP2k e) {
        System.out.println("Erro recuperando funcao para o plano!");
        throw e;
      }

      try {
        plano1 = (PlanoAVista)getConcentrador().getCadastroPlanoPagamento().busca(new ChaveInteira(2));
      } catch (ExcecaoP2k ee) {
        System.out.println("Erro recuperando plano a vista!");
        throw ee;
      }
      
      //PlanoNumeroParcelasFixasPorFaixa
      plano = new PlanoNumeroParcelasFixasPorFaixa(Mensagens.getDescricao("INST076"),13,comp1,0,formaParcelamento13,5,ff1);
      plano.setPeso(3);
      plano.setHabilitado(true);
      plano.setValorMinimoUtilizacao(CSIBigDecimal.getUm());
      plano.setValorMaximoUtilizacao(x7);
      plano.setTipoDesconto(1);
      plano.setDesconto(CSIBigDecimal.getZero());
      plano.setTipoEncargo(1);
      plano.setEncargo(CSIBigDecimal.getZero());
      plano.setValidade(vigencia13);
      plano.setDiasValidos(c13);
      plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(f12,true));
      plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(f2,true));
      plano.incluiIntervalosDias(i13);
      //PlanosAPrazo
      plano.setTaxaJurosMes(CSIBigDecimal.getZero());
      plano.setTaxaJurosAno(CSIBigDecimal.getZero());
      plano.setPercentualValorAVista(new Entrada(x8,plano1));
      //PlanosAPrazoEncargosInternos
      plano.setEncargosDentroFora(true);
      plano.setDataVencimentoFixo(true);
      plano.setTac(CSIBigDecimal.getZero());
      plano.setAdiaData(true);
      //PlanoNumeroParcelasFixasPorFaixa
      plano.setQtdParcelas(4);
      plano.setPrimeiraParcelaDiaZero(false);
      plano.incluiFaixa(ff2);
      plano.incluiFaixa(ff3);
      plano.incluiFaixa(ff4);
      plano.incluiFaixa(ff5);
      plano.incluiFaixa(ff6);
      plano.incluiFaixa(ff7);
      plano.incluiFaixa(ff8);
      
      plano.incluiFormaRecebimento(comp2);
      plano.incluiFormaRecebimento(comp3);
      plano.incluiFormaRecebimento(comp4);
      
    } catch (ExcecaoP2k e) {
      e.printStackTrace();
      System.out.println(e);
      throw new Error("Erro na inicialização do plano");
    }
    
    return plano;
    
  }

  /**
   * Plan 14 is weight 4 with one installment and no down payment. Unlike the other two plans, it
   * takes its interest rates from the fields x10 and x9 rather than from literals.
   */
  public PlanoPagamento criaPlano14(){
      
    // 1 parcela, sem entrada

    Periodo vigencia14 = null;
    Constante formaParcelamento14 = null;
    ConjuntoDiaDaSemana c14 = null;
    IntervaloDias i14 = null;
    
    Layout lay1 = null;
    Layout lay2 = null;
    Layout lay3 = null;
    
    FormaComprovante comp1 = null;
    FormaComprovante comp2 = null;
    FormaComprovante comp3 = null;
    FormaComprovante comp4 = null;

    FaixaFator ff1 = null;
    FaixaFator ff2 = null;
    FaixaFator ff3 = null;    
    FaixaFator ff4 = null;
    FaixaFator ff5 = null;
    FaixaFator ff6 = null;
    FaixaFator ff7 = null;
    FaixaFator ff8 = null;
        
    Funcao f12 = null;
    Funcao f2 = null;
    PlanoAVista plano1 = null;
    
    PlanoNumeroParcelasFixasPorFaixa plano = null;
    
    try {
      vigencia14 = new Periodo(new Data(1,1,1999),new Data(1,1,2001));
      
      formaParcelamento14 = new Constante("1", TiposJuros.getDescricao("1"));
      new Constante("2", TiposJuros.getDescricao("2"));
            
      Semana semana = new Semana();
      DiaDaSemana d1 = semana.getSegunda();
      DiaDaSemana d2 = semana.getTerca();
      DiaDaSemana d3 = semana.getQuarta();
      DiaDaSemana d4 = semana.getQuinta();
      DiaDaSemana d5 = semana.getSexta();
      semana.getSabado();
      semana.getDomingo();
      c14 = new ConjuntoDiaDaSemana();
      c14.inclui(d1);
      c14.inclui(d2);
      c14.inclui(d3);
      c14.inclui(d4);
      c14.inclui(d5);
      i14 = new IntervaloDias(1,30);
      
     CadastroLayout cadLayouts = getConcentrador().getCadastroLayout();
      lay1 = cadLayouts.busca(new ChaveString("001"));
      lay2 = cadLayouts.busca(new ChaveString("002"));
      lay3 = cadLayouts.busca(new ChaveString("003"));
      
      comp1 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(7)),lay1,lay2);
      comp2 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(6)),lay3);
      comp3 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(10)));
      comp4 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(9)));
      
      // The factors rise with the band, from 1.016 for days 6–10 to 1.076 for days 41–45. Because
      // each band's factor depends on where it sits, the bands must not be reordered.
      ff1 = new FaixaFator(6,10,new CSIBigDecimal("1.016"));
      ff2 = new FaixaFator(11,15,new CSIBigDecimal("1.025"));
      ff3 = new FaixaFator(16,20,new CSIBigDecimal("1.033"));    
      ff4 = new FaixaFator(21,25,new CSIBigDecimal("1.041"));
      ff5 = new FaixaFator(26,30,new CSIBigDecimal("1.05"));
      ff6 = new FaixaFator(31,35,new CSIBigDecimal("1.059"));
      ff7 = new FaixaFator(36,40,new CSIBigDecimal("1.067"));
      ff8 = new FaixaFator(41,45,new CSIBigDecimal("1.076"));

      try {
        f12 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("12"));
        f2 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
      } catch (ExcecaoP2k e) {
        System.out.println("Erro recuperando funcao para o plano!");
        throw e;
      }

      try {
        plano1 = (PlanoAVista)getConcentrador().getCadastroPlanoPagamento().busca(new ChaveInteira(2));
      } catch (ExcecaoP2k ee) {
        System.out.println("Erro recuperando plano a vista!");
        throw ee;
      }
      
      plano = new PlanoNumeroParcelasFixasPorFaixa(Mensagens.getDescricao("INST150"),14,comp1,0,formaParcelamento14,5,ff1);
      plano.setPeso(4);
      plano.setHabilitado(true);
      plano.setValorMinimoUtilizacao(CSIBigDecimal.getUm());
      plano.setValorMaximoUtilizacao(x7);
      plano.setTipoDesconto(1);
      plano.setDesconto(CSIBigDecimal.getZero());
      plano.setTipoEncargo(1);
      plano.setEncargo(CSIBigDecimal.getZero());
      plano.setValidade(vigencia14);
      plano.setDiasValidos(c14);
      plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(f12,true));
      plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(f2,true));

      plano.incluiIntervalosDias(i14);
      //from PlanosAPrazo
      plano.setTaxaJurosMes(x10);
      plano.setTaxaJurosAno(x9);
      // The down payment is set explicitly to zero, not to the field x8 used by the other plans.
      plano.setPercentualValorAVista(new Entrada(CSIBigDecimal.getZero(),plano1));
      //from PlanosAPrazoEncargosInternos
      plano.setEncargosDentroFora(true);
      plano.setDataVencimentoFixo(true);
      plano.setTac(CSIBigDecimal.getZero());
      plano.setAdiaData(true);
      //from PlanoNumeroParcelasFixasPorFaixa
      plano.setQtdParcelas(1);
      plano.setPrimeiraParcelaDiaZero(false);
      plano.incluiFaixa(ff2);
      plano.incluiFaixa(ff3);
      plano.incluiFaixa(ff4);
      plano.incluiFaixa(ff5);
      plano.incluiFaixa(ff6);
      plano.incluiFaixa(ff7);
      plano.incluiFaixa(ff8);
      
      plano.incluiFormaRecebimento(comp2);
      plano.incluiFormaRecebimento(comp3);
      plano.incluiFormaRecebimento(comp4);
      
    } catch (ExcecaoP2k e) {
      e.printStackTrace();
      System.out.println(e);
      throw new Error("Erro na inicialização do plano");
    }
    
    return plano;
  }

  /**
   * Plan 15: three installments, first one not on day zero, factors 0.514 to 0.536, with explicit
   * monthly 3.54 and yearly 42.48 interest rates. Any ExcecaoP2k raised while building is printed
   * and rethrown as an Error, so a missing lookup aborts the installation instead of returning a
   * partial plan.
   */
  public PlanoPagamento criaPlano15() {
    try {
      // Criando a validade do plano
      Periodo validade = new Periodo(new Data(1, 1, 1999), new Data(1, 1, 2001));
      PlanoNumeroParcelasFixasPorFaixa plano;

      // Only c1 is passed on to the plan. The second Constante and the Saturday/Sunday getters
      // have their results discarded.
      Constante c1 = new Constante("1", TiposJuros.getDescricao("1"));
      new Constante("2", TiposJuros.getDescricao("2"));

      // Criando os dias em que pode ser recebido os valores
      Semana s = new Semana();
      DiaDaSemana segunda = s.getSegunda();
      DiaDaSemana terca = s.getTerca();
      DiaDaSemana quarta = s.getQuarta();
      DiaDaSemana quinta = s.getQuinta();
      DiaDaSemana sexta = s.getSexta();
      s.getSabado();
      s.getDomingo();
      ConjuntoDiaDaSemana cDia = new ConjuntoDiaDaSemana();

      cDia.inclui(segunda);
      cDia.inclui(terca);
      cDia.inclui(quarta);
      cDia.inclui(quinta);
      cDia.inclui(sexta);

      // Criando o intervalor de dias em que pode ser recebido
      // os valores
      IntervaloDias inter = new IntervaloDias(1, 1 * 30);

      // Pega o cadastroLayouts
      CadastroLayout cadLayouts = getConcentrador().getCadastroLayout();

      // Busca os diversos layouts
      Layout lay001 = cadLayouts.busca(new ChaveString("001"));
      Layout lay002 = cadLayouts.busca(new ChaveString("002"));
      Layout lay003 = cadLayouts.busca(new ChaveString("003"));

      // The form with code 7 is the plan's main proof form and is given to the constructor with
      // layouts 001 and 002. Codes 6, 10 and 9 are added later through incluiFormaRecebimento, and
      // only code 6 carries a layout (003).
      FormaComprovante natural = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(7)),
        lay001, lay002);
      FormaComprovante ch = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(6)),
        lay003);
      FormaComprovante Rin = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(10)));
      FormaComprovante Rout = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(9)));

      // Criando as faixas de fatores de parcelas
      FaixaFator fixa1 = new FaixaFator(6, 10, new CSIBigDecimal("0.514"));
      FaixaFator fixa2 = new FaixaFator(11, 15, new CSIBigDecimal("0.517"));
      FaixaFator fixa3 = new FaixaFator(16, 20, new CSIBigDecimal("0.520"));
      FaixaFator fixa4 = new FaixaFator(21, 25, new CSIBigDecimal("0.523"));
      FaixaFator fixa5 = new FaixaFator(26, 30, new CSIBigDecimal("0.526"));
      FaixaFator fixa6 = new FaixaFator(31, 35, new CSIBigDecimal("0.529"));
      FaixaFator fixa7 = new FaixaFator(36, 40, new CSIBigDecimal("0.532"));
      FaixaFator fixa8 = new FaixaFator(41, 45, new CSIBigDecimal("0.536"));

      // Criando funcao relacionada ao plano
      Funcao funcao = null;
      Funcao funcao1 = null;
      PlanoAVista planoAVista = null;

      // Functions "12" and "2" are both granted access below. Lookup failure is logged here and
      // rethrown to the outer handler, which turns it into an Error.
      try {
        funcao = this.getConcentrador().getCadastroFuncoes().busca(new ChaveString("12"));
        funcao1 = this.getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
      } catch (ExcecaoP2k ex) {
        System.out.println("Erro recuperando funcao para o plano!");
        throw ex;
      }

      // Pega o plano 'a vista'
      try {
        // The cast assumes the plan with code 2 is a PlanoAVista. Any other type throws
        // ClassCastException, which the outer catch does not handle.
        planoAVista = (PlanoAVista) this.getConcentrador().getCadastroPlanoPagamento().busca(
          new ChaveInteira(2));
      } catch (ExcecaoP2k ex) {
        System.out.println("Erro recuperando plano a vista!");
        throw ex;
      }

      // CADASTRA PLANO N PARCELAS FIXAS POR FAIXAS
      plano = new PlanoNumeroParcelasFixasPorFaixa(Mensagens.getDescricao("INST151"),
        15,
        natural,
        0,
        c1,
        5,
        fixa1);

      // Weight grows with the plan: 5 here, 6 for plan 16 and 7 for plan 17.
      plano.setPeso(5);
      plano.setHabilitado(true);
      plano.setValorMinimoUtilizacao(CSIBigDecimal.getUm());
      // x7 is never assigned in this class, so the maximum stays zero while the minimum is one.
      plano.setValorMaximoUtilizacao(x7);
      plano.setTipoDesconto(1);
      plano.setDesconto(CSIBigDecimal.getZero());
      plano.setTipoEncargo(1);
      plano.setEncargo(CSIBigDecimal.getZero());
      plano.setValidade(validade);
      plano.setDiasValidos(cDia);
      plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(funcao, true));
      plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(funcao1, true));
      plano.incluiIntervalosDias(inter);
      // 3.54 per month times 12 gives the 42.48 yearly rate. The two values are set independently,
      // so editing one does not update the other.
      plano.setTaxaJurosMes(new CSIBigDecimal("3.54"));
      plano.setTaxaJurosAno(new CSIBigDecimal("42.48"));

      // Pega a entrada
      Entrada entrada = new Entrada(CSIBigDecimal.getZero(), planoAVista);

      // Seta Entrada
      plano.setPercentualValorAVista(entrada);
      plano.setEncargosDentroFora(true);
      plano.setDataVencimentoFixo(true);
      plano.setTac(CSIBigDecimal.getZero());
      plano.setAdiaData(true);

      // Plan 15 is the only one here with three installments and PrimeiraParcelaDiaZero false.
      plano.setQtdParcelas(3);
      plano.setPrimeiraParcelaDiaZero(false);

      plano.incluiFaixa(fixa2);
      plano.incluiFaixa(fixa3);
      plano.incluiFaixa(fixa4);
      plano.incluiFaixa(fixa5);
      plano.incluiFaixa(fixa6);
      plano.incluiFaixa(fixa7);
      plano.incluiFaixa(fixa8);

      plano.incluiFormaRecebimento(ch);
      plano.incluiFormaRecebimento(Rin);
      plano.incluiFormaRecebimento(Rout);

      return plano;

    } catch (ExcecaoP2k ex) {
      ex.printStackTrace();
      System.out.println(ex);
      throw new Error("Erro na inicialização do plano");
    }

  }

  /**
   * Plan 16 has the same structure as plan 15, with INST152, weight 6 and a single installment on
   * day zero. Its factors run from 0.504 to 0.518 in steps of 0.002.
   */
  public PlanoPagamento criaPlano16() {
    try {
      // Criando a validade do plano
      Periodo validade = new Periodo(new Data(1, 1, 1999), new Data(1, 1, 2001));
      PlanoNumeroParcelasFixasPorFaixa plano;

      Constante c1 = new Constante("1", TiposJuros.getDescricao("1"));
      new Constante("2", TiposJuros.getDescricao("2"));

      // Criando os dias em que pode ser recebido os valores
      Semana s = new Semana();
      DiaDaSemana segunda = s.getSegunda();
      DiaDaSemana terca = s.getTerca();
      DiaDaSemana quarta = s.getQuarta();
      DiaDaSemana quinta = s.getQuinta();
      DiaDaSemana sexta = s.getSexta();
      s.getSabado();
      s.getDomingo();
      ConjuntoDiaDaSemana cDia = new ConjuntoDiaDaSemana();

      cDia.inclui(segunda);
      cDia.inclui(terca);
      cDia.inclui(quarta);
      cDia.inclui(quinta);
      cDia.inclui(sexta);

      // Criando o intervalor de dias em que pode ser recebido
      // os valores
      IntervaloDias inter = new IntervaloDias(1, 1 * 30);

      // Pega o cadastroLayouts
      CadastroLayout cadLayouts = getConcentrador().getCadastroLayout();

      // Busca os diversos layouts
      Layout lay001 = cadLayouts.busca(new ChaveString("001"));
      Layout lay002 = cadLayouts.busca(new ChaveString("002"));
      Layout lay003 = cadLayouts.busca(new ChaveString("003"));

      FormaComprovante natural = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(7)),
        lay001, lay002);
      FormaComprovante ch = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(6)),
        lay003);
      FormaComprovante Rin = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(10)));
      FormaComprovante Rout = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(9)));

      // Criando as faixas de fatores de parcelas
      FaixaFator fixa1 = new FaixaFator(6, 10, new CSIBigDecimal("0.504"));
      FaixaFator fixa2 = new FaixaFator(11, 15, new CSIBigDecimal("0.506"));
      FaixaFator fixa3 = new FaixaFator(16, 20, new CSIBigDecimal("0.508"));
      FaixaFator fixa4 = new FaixaFator(21, 25, new CSIBigDecimal("0.510"));
      FaixaFator fixa5 = new FaixaFator(26, 30, new CSIBigDecimal("0.512"));
      FaixaFator fixa6 = new FaixaFator(31, 35, new CSIBigDecimal("0.514"));
      FaixaFator fixa7 = new FaixaFator(36, 40, new CSIBigDecimal("0.516"));
      FaixaFator fixa8 = new FaixaFator(41, 45, new CSIBigDecimal("0.518"));

      // Criando funcao relacionada ao plano
      Funcao funcao = null;
      Funcao funcao1 = null;
      PlanoAVista planoAVista = null;

      try {
        funcao = this.getConcentrador().getCadastroFuncoes().busca(new ChaveString("12"));
        funcao1 = this.getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
      } catch (ExcecaoP2k ex) {
        System.out.println("Erro recuperando funcao para o plano!");
        throw ex;
      }

      // Pega o plano 'a vista'
      try {
        planoAVista = (PlanoAVista) this.getConcentrador().getCadastroPlanoPagamento().busca(
          new ChaveInteira(2));
      } catch (ExcecaoP2k ex) {
        System.out.println("Erro recuperando plano a vista!");
        throw ex;
      }

      // CADASTRA PLANO N PARCELAS FIXAS POR FAIXAS
      plano = new PlanoNumeroParcelasFixasPorFaixa(Mensagens.getDescricao("INST152"),
        16,
        natural,
        0,
        c1,
        5,
        fixa1);

      plano.setPeso(6);
      plano.setHabilitado(true);
      plano.setValorMinimoUtilizacao(CSIBigDecimal.getUm());
      plano.setValorMaximoUtilizacao(x7);
      plano.setTipoDesconto(1);
      plano.setDesconto(CSIBigDecimal.getZero());
      plano.setTipoEncargo(1);
      plano.setEncargo(CSIBigDecimal.getZero());
      plano.setValidade(validade);
      plano.setDiasValidos(cDia);
      plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(funcao, true));
      plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(funcao1, true));
      plano.incluiIntervalosDias(inter);
      // Unlike plans 15 and 17, the rates come from the x10 and x9 fields. Neither field is
      // assigned in this class, so both rates stay zero.
      plano.setTaxaJurosMes(x10);
      plano.setTaxaJurosAno(x9);

      // Pega a entrada
      Entrada entrada = new Entrada(CSIBigDecimal.getZero(), planoAVista);

      // Seta Entrada
      plano.setPercentualValorAVista(entrada);
      plano.setEncargosDentroFora(true);
      plano.setDataVencimentoFixo(true);
      plano.setTac(CSIBigDecimal.getZero());
      plano.setAdiaData(true);

      // One installment with the first on day zero.
      plano.setQtdParcelas(1);
      plano.setPrimeiraParcelaDiaZero(true);

      plano.incluiFaixa(fixa2);
      plano.incluiFaixa(fixa3);
      plano.incluiFaixa(fixa4);
      plano.incluiFaixa(fixa5);
      plano.incluiFaixa(fixa6);
      plano.incluiFaixa(fixa7);
      plano.incluiFaixa(fixa8);

      plano.incluiFormaRecebimento(ch);
      plano.incluiFormaRecebimento(Rin);
      plano.incluiFormaRecebimento(Rout);

      return plano;

    } catch (ExcecaoP2k ex) {
      ex.printStackTrace();
      System.out.println(ex);
      throw new Error("Erro na inicialização do plano");
    }

  }

  /**
   * Plan 17 has the same structure as plan 15, with INST153, weight 7, two installments and the
   * first on day zero. Its factors run from 0.34 to 0.349 with uneven steps of 0.001 or 0.002.
   */
  public PlanoPagamento criaPlano17() {
    try {
      // Criando a validade do plano
      Periodo validade = new Periodo(new Data(1, 1, 1999), new Data(1, 1, 2001));
      PlanoNumeroParcelasFixasPorFaixa plano;

      Constante c1 = new Constante("1", TiposJuros.getDescricao("1"));
      new Constante("2", TiposJuros.getDescricao("2"));

      // Criando os dias em que pode ser recebido os valores
      Semana s = new Semana();
      DiaDaSemana segunda = s.getSegunda();
      DiaDaSemana terca = s.getTerca();
      DiaDaSemana quarta = s.getQuarta();
      DiaDaSemana quinta = s.getQuinta();
      DiaDaSemana sexta = s.getSexta();
      s.getSabado();
      s.getDomingo();
      ConjuntoDiaDaSemana cDia = new ConjuntoDiaDaSemana();

      cDia.inclui(segunda);
      cDia.inclui(terca);
      cDia.inclui(quarta);
      cDia.inclui(quinta);
      cDia.inclui(sexta);

      // Criando o intervalor de dias em que pode ser recebido
      // os valores
      IntervaloDias inter = new IntervaloDias(1, 1 * 30);

      // Pega o cadastroLayouts
      CadastroLayout cadLayouts = getConcentrador().getCadastroLayout();

      // Busca os diversos layouts
      Layout lay001 = cadLayouts.busca(new ChaveString("001"));
      Layout lay002 = cadLayouts.busca(new ChaveString("002"));
      Layout lay003 = cadLayouts.busca(new ChaveString("003"));

      FormaComprovante natural = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(7)),
        lay001, lay002);
      FormaComprovante ch = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(6)),
        lay003);
      FormaComprovante Rin = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(10)));
      FormaComprovante Rout = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(9)));

      // Criando as faixas de fatores de parcelas
      FaixaFator fixa1 = new FaixaFator(6, 10, new CSIBigDecimal("0.34"));
      FaixaFator fixa2 = new FaixaFator(11, 15, new CSIBigDecimal("0.341"));
      FaixaFator fixa3 = new FaixaFator(16, 20, new CSIBigDecimal("0.342"));
      FaixaFator fixa4 = new FaixaFator(21, 25, new CSIBigDecimal("0.344"));
      FaixaFator fixa5 = new FaixaFator(26, 30, new CSIBigDecimal("0.345"));
      FaixaFator fixa6 = new FaixaFator(31, 35, new CSIBigDecimal("0.346"));
      FaixaFator fixa7 = new FaixaFator(36, 40, new CSIBigDecimal("0.347"));
      FaixaFator fixa8 = new FaixaFator(41, 45, new CSIBigDecimal("0.349"));

      // Criando funcao relacionada ao plano
      Funcao funcao = null;
      Funcao funcao1 = null;
      PlanoAVista planoAVista = null;

      try {
        funcao = this.getConcentrador().getCadastroFuncoes().busca(new ChaveString("12"));
        funcao1 = this.getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
      } catch (ExcecaoP2k ex) {
        System.out.println("Erro recuperando funcao para o plano!");
        throw ex;
      }

      // Pega o plano 'a vista'
      try {
        planoAVista = (PlanoAVista) this.getConcentrador().getCadastroPlanoPagamento().busca(
          new ChaveInteira(2));
      } catch (ExcecaoP2k ex) {
        System.out.println("Erro recuperando plano a vista!");
        throw ex;
      }

      // CADASTRA PLANO N PARCELAS FIXAS POR FAIXAS
      plano = new PlanoNumeroParcelasFixasPorFaixa(Mensagens.getDescricao("INST153"),
        17,
        natural,
        0,
        c1,
        5,
        fixa1);

      plano.setPeso(7);
      plano.setHabilitado(true);
      plano.setValorMinimoUtilizacao(CSIBigDecimal.getUm());
      plano.setValorMaximoUtilizacao(x7);
      plano.setTipoDesconto(1);
      plano.setDesconto(CSIBigDecimal.getZero());
      plano.setTipoEncargo(1);
      plano.setEncargo(CSIBigDecimal.getZero());
      plano.setValidade(validade);
      plano.setDiasValidos(cDia);
      plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(funcao, true));
      plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(funcao1, true));
      plano.incluiIntervalosDias(inter);
      // Same explicit rates as plan 15: 3.54 times 12 gives 42.48.
      plano.setTaxaJurosMes(new CSIBigDecimal("3.54"));
      plano.setTaxaJurosAno(new CSIBigDecimal("42.48"));

      // Pega a entrada
      Entrada entrada = new Entrada(CSIBigDecimal.getZero(), planoAVista);

      // Seta Entrada
      plano.setPercentualValorAVista(entrada);
      plano.setEncargosDentroFora(true);
      plano.setDataVencimentoFixo(true);
      plano.setTac(CSIBigDecimal.getZero());
      plano.setAdiaData(true);

      // Two installments, starting on day zero.
      plano.setQtdParcelas(2);
      plano.setPrimeiraParcelaDiaZero(true);

      plano.incluiFaixa(fixa2);
      plano.incluiFaixa(fixa3);
      plano.incluiFaixa(fixa4);
      plano.incluiFaixa(fixa5);
      plano.incluiFaixa(fixa6);
      plano.incluiFaixa(fixa7);
      plano.incluiFaixa(fixa8);

      plano.incluiFormaRecebimento(ch);
      plano.incluiFormaRecebimento(Rin);
      plano.incluiFormaRecebimento(Rout);

      return plano;

    } catch (ExcecaoP2k ex) {
      ex.printStackTrace();
      System.out.println(ex);
      throw new Error("Erro na inicialização do plano");
    }

  }

public PlanoPagamento criaPlano18()
{
	try
	{
		Periodo										periodo1;
		Constante									tipoJuros1,tipoJuros2;
		DiaDaSemana									dia1,dia2,dia3,dia4,dia5,dia6,dia7;
		ConjuntoDiaDaSemana							cDia;
		Semana										semana;
		IntervaloDias								inter1;
		PlanoAVista									plano1;
		PlanoNumeroParcelasFixasPorFaixa			plano;
	
	
		/* Cria os Periodos de valiade */
		periodo1=new Periodo(new Data(1,1,1999),new Data(1,1,2001));
	
		/* Cria os tipos de juros */
		tipoJuros1=new Constante("1",TiposJuros.getDescricao("1"));
		tipoJuros2=new Constante("2",TiposJuros.getDescricao("2"));
		
		/* Cria os dias da semana validos (Normais) */
		semana=new Semana();
		dia1=semana.getSegunda();
		dia2=semana.getTerca();
		dia3=semana.getQuarta();
		dia4=semana.getQuinta();
		dia5=semana.getSexta();
		dia6=semana.getSabado();
		dia7=semana.getDomingo();
		// Only Monday to Friday are included; Saturday and Sunday stay out of the valid days.
		cDia=new ConjuntoDiaDaSemana();
		cDia.inclui(dia1);
		cDia.inclui(dia2);
		cDia.inclui(dia3);
		cDia.inclui(dia4);
		cDia.inclui(dia5);
		/* na maioria dos planos, não usaremos sabado e domingo */
		
		/* Cria os dias validos do mes */
		inter1=new IntervaloDias(1,30);
		
		/* Layouts */
		CadastroLayout							cadLayouts=getConcentrador().getCadastroLayout();
		Layout									lay1,lay2,lay3;
		lay1=cadLayouts.busca(new ChaveString("001"));
		lay2=cadLayouts.busca(new ChaveString("002"));
		lay3=cadLayouts.busca(new ChaveString("003"));
		
		/* Formas de recebimentodeste plano */
		FormaComprovante								formaComp1,formaComp2,formaComp3,formaComp4;
		// Payment method 7 prints with layouts 001 and 002, and method 6 with layout 003. Methods
		// 10 and 9 print with no layout.
		formaComp1=new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(7)),lay1,lay2);
		formaComp2=new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(6)),lay3);
		formaComp3=new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(10)));
		formaComp4=new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(9)));

		/* Fatores deste plano */
		FaixaFator										faixa1,faixa2,faixa3,faixa4,faixa5,faixa6,faixa7,faixa8;
		faixa1=new FaixaFator(6,10,new CSIBigDecimal("0.214"));
		faixa2=new FaixaFator(11,15,new CSIBigDecimal("0.216"));
		faixa3=new FaixaFator(16,20,new CSIBigDecimal("0.217"));
		faixa4=new FaixaFator(21,25,new CSIBigDecimal("0.219"));
		faixa5=new FaixaFator(26,30,new CSIBigDecimal("0.220"));
		faixa6=new FaixaFator(31,35,new CSIBigDecimal("0.221"));
		faixa7=new FaixaFator(36,40,new CSIBigDecimal("0.223"));
		faixa8=new FaixaFator(41,45,new CSIBigDecimal("0.224"));

		/* Buscar funcionalidades que o plano aceita */
		Funcao								func1=null,func2=null;
		try
		{
			func1=getConcentrador().getCadastroFuncoes().busca(new ChaveString("12"));
			func2=getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
		}
		catch(ExcecaoP2k e)
		{
			System.out.println("Erro recuperando funcao para o plano!");
			// Logged and rethrown so the outer handler turns it into an Error.
			throw e;
		}

		/* busca la da base */
		plano1=null;
		try
		{
			// The cast requires the entry under key 2 to be a PlanoAVista. Any other plan type
			// there fails with ClassCastException, which the ExcecaoP2k handlers do not catch.
			plano1=(PlanoAVista)getConcentrador().getCadastroPlanoPagamento().busca(new ChaveInteira(2));
		}
		catch(ExcecaoP2k e)
		{
			System.out.println("Erro recuperando plano a vista!");
			throw e;
		}

		/* Cria o plano com os objetos acima */
		plano=new PlanoNumeroParcelasFixasPorFaixa(Mensagens.getDescricao("INST154"),18,formaComp1,0,tipoJuros1,5,faixa1);
		// The weight is 8 here, 9 for plan 19 and 2 for plan 2.
		plano.setPeso(8);
		plano.setHabilitado(true);
		plano.setValorMinimoUtilizacao(CSIBigDecimal.getUm());
		// x7 is zero as set in this class.
		plano.setValorMaximoUtilizacao(x7);
		plano.setTipoDesconto(1);
		plano.setDesconto(CSIBigDecimal.getZero());
		plano.setTipoEncargo(1);
		plano.setEncargo(CSIBigDecimal.getZero());
		// Valid only from 1/1/1999 to 1/1/2001.
		plano.setValidade(periodo1);
		plano.setDiasValidos(cDia);

		plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func1,true));
		plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func2,true));

		plano.incluiIntervalosDias(inter1);

		/* Dados especificos deste plano */
		plano.setTaxaJurosMes(new CSIBigDecimal("5.10"));
		plano.setTaxaJurosAno(new CSIBigDecimal("60.12"));
		// A zero percentage down payment, tied to the cash plan loaded above.
		plano.setPercentualValorAVista(new Entrada(CSIBigDecimal.getZero(),plano1));

		plano.setEncargosDentroFora(true);
		plano.setDataVencimentoFixo(true);
		plano.setTac(CSIBigDecimal.getZero());
		plano.setAdiaData(true);
		plano.setQtdParcelas(4);
		// Together with the 4 installments set just above, the first installment falls on the
		// purchase day.
		plano.setPrimeiraParcelaDiaZero(true);					// primeira parcela no mesmo dai da compra

		plano.incluiFaixa(faixa2);
		plano.incluiFaixa(faixa3);
		plano.incluiFaixa(faixa4);
		plano.incluiFaixa(faixa5);
		plano.incluiFaixa(faixa6);
		plano.incluiFaixa(faixa7);
		plano.incluiFaixa(faixa8);

		plano.incluiFormaRecebimento(formaComp2);
		plano.incluiFormaRecebimento(formaComp3);
		plano.incluiFormaRecebimento(formaComp4);

		return plano;
	}
	catch(ExcecaoP2k e)
	{
		e.printStackTrace();
		System.out.println(e);
		// Any registry lookup failure is turned into an Error, so the caller needs no throws
		// clause and installation stops at this plan.
		throw new Error("Erro na inicialização do plano");
	}
}

/**
 * Same setup as criaPlano18, with its own key, weight, factors, interest rates and number of
 * installments. Plan 2 must exist in the registry before this runs.
 */
public PlanoPagamento criaPlano19()
{
	try
	{
		Periodo										periodo1;
		Constante									tipoJuros1,tipoJuros2;
		DiaDaSemana									dia1,dia2,dia3,dia4,dia5,dia6,dia7;
		ConjuntoDiaDaSemana							cDia;
		Semana										semana;
		IntervaloDias								inter1;
		PlanoAVista									plano1;
		PlanoNumeroParcelasFixasPorFaixa			plano;
	
	
		/* Cria os Periodos de valiade */
		periodo1=new Periodo(new Data(1,1,1999),new Data(1,1,2001));
	
		/* Cria os tipos de juros */
		tipoJuros1=new Constante("1",TiposJuros.getDescricao("1"));
		tipoJuros2=new Constante("2",TiposJuros.getDescricao("2"));
		
		/* Cria os dias da semana validos (Normais) */
		semana=new Semana();
		dia1=semana.getSegunda();
		dia2=semana.getTerca();
		dia3=semana.getQuarta();
		dia4=semana.getQuinta();
		dia5=semana.getSexta();
		dia6=semana.getSabado();
		dia7=semana.getDomingo();
		cDia=new ConjuntoDiaDaSemana();
		cDia.inclui(dia1);
		cDia.inclui(dia2);
		cDia.inclui(dia3);
		cDia.inclui(dia4);
		cDia.inclui(dia5);
		/* na maioria dos planos, não usaremos sabado e domingo */
		
		/* Cria os dias validos do mes */
		inter1=new IntervaloDias(1,30);
		
		/* Layouts */
		CadastroLayout							cadLayouts=getConcentrador().getCadastroLayout();
		Layout									lay1,lay2,lay3;
		lay1=cadLayouts.busca(new ChaveString("001"));
		lay2=cadLayouts.busca(new ChaveString("002"));
		lay3=cadLayouts.busca(new ChaveString("003"));
		
		/* Formas de recebimentodeste plano */
		FormaComprovante								formaComp1,formaComp2,formaComp3,formaComp4;
		formaComp1=new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(7)),lay1,lay2);
		formaComp2=new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(6)),lay3);
		formaComp3=new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(10)));
		formaComp4=new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(9)));

		/* Fatores deste plano */
		FaixaFator										faixa1,faixa2,faixa3,faixa4,faixa5,faixa6,faixa7,faixa8;
		faixa1=new FaixaFator(6,10,new CSIBigDecimal("0.186"));
		faixa2=new FaixaFator(11,15,new CSIBigDecimal("0.187"));
		faixa3=new FaixaFator(16,20,new CSIBigDecimal("0.189"));
		faixa4=new FaixaFator(21,25,new CSIBigDecimal("0.190"));
		faixa5=new FaixaFator(26,30,new CSIBigDecimal("0.192"));
		faixa6=new FaixaFator(31,35,new CSIBigDecimal("0.193"));
		faixa7=new FaixaFator(36,40,new CSIBigDecimal("0.195"));
		faixa8=new FaixaFator(41,45,new CSIBigDecimal("0.196"));

		/* Buscar funcionalidades que o plano aceita */
		Funcao								func1=null,func2=null;
		try
		{
			func1=getConcentrador().getCadastroFuncoes().busca(new ChaveString("12"));
			func2=getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
		}
		catch(ExcecaoP2k e)
		{
			System.out.println("Erro recuperando funcao para o plano!");
			throw e;
		}

		/* busca la da base */
		plano1=null;
		try
		{
			// The cast requires the entry under key 2 to be a PlanoAVista. Any other plan type
			// there fails with ClassCastException, which the ExcecaoP2k handlers do not catch.
			plano1=(PlanoAVista)getConcentrador().getCadastroPlanoPagamento().busca(new ChaveInteira(2));
		}
		catch(ExcecaoP2k e)
		{
			System.out.println("Erro recuperando plano a vista!");
			throw e;
		}

		/* Cria o plano com os objetos acima */
		plano=new PlanoNumeroParcelasFixasPorFaixa(Mensagens.getDescricao("INST156"),19,formaComp1,0,tipoJuros1,5,faixa1);
		plano.setPeso(9);
		plano.setHabilitado(true);
		plano.setValorMinimoUtilizacao(CSIBigDecimal.getUm());
		plano.setValorMaximoUtilizacao(x7);
		plano.setTipoDesconto(1);
		plano.setDesconto(CSIBigDecimal.getZero());
		plano.setTipoEncargo(1);
		plano.setEncargo(CSIBigDecimal.getZero());
		plano.setValidade(periodo1);
		plano.setDiasValidos(cDia);

		plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func1,true));
		plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func2,true));

		plano.incluiIntervalosDias(inter1);

		/* Dados especificos deste plano */
		plano.setTaxaJurosMes(new CSIBigDecimal("6.04"));
		// The annual rate is twelve times the monthly rate: 6.04 × 12 = 72.48.
		plano.setTaxaJurosAno(new CSIBigDecimal("72.48"));
		plano.setPercentualValorAVista(new Entrada(CSIBigDecimal.getZero(),plano1));

		plano.setEncargosDentroFora(true);
		plano.setDataVencimentoFixo(true);
		plano.setTac(CSIBigDecimal.getZero());
		plano.setAdiaData(true);
		plano.setQtdParcelas(5);
		// Together with the 5 installments set just above, the first installment falls on the
		// purchase day.
		plano.setPrimeiraParcelaDiaZero(true);					// primeira parcela no mesmo dai da compra

		plano.incluiFaixa(faixa2);
		plano.incluiFaixa(faixa3);
		plano.incluiFaixa(faixa4);
		plano.incluiFaixa(faixa5);
		plano.incluiFaixa(faixa6);
		plano.incluiFaixa(faixa7);
		plano.incluiFaixa(faixa8);

		plano.incluiFormaRecebimento(formaComp2);
		plano.incluiFormaRecebimento(formaComp3);
		plano.incluiFormaRecebimento(formaComp4);

		return plano;
	}
	catch(ExcecaoP2k e)
	{
		e.printStackTrace();
		System.out.println(e);
		throw new Error("Erro na inicialização do plano");
	}
}

	public PlanoPagamento criaPlano2()
	{
		try
		{
			ElementoFluxo		ef;
			MacroOperacao		mac;
	
			// Flow element that names the authorization operation class by its fully qualified
			// name.
			ef=new ElementoFluxo("pl2erf0",null,null,null,"com.fensaro.oper.pos.MicAutorizacao");
			mac=new MacroOperacao("mac2",ef,"Planos a Vista",7);
	
			/* Plano 2 */
			Data								dataIni,dataFim;
			Periodo								periodo1;
			Semana								semana;
			DiaDaSemana							dia1,dia2,dia3,dia4,dia5,dia6,dia7;
			ConjuntoDiaDaSemana					cDia;
			ConjuntoFuncao						cFunc;
			IntervaloDias						inter1,inter2;
			ConjuntoIntervaloDias				cInt;
			Funcao								func1=null,func2=null;
	
			dataIni=new Data(10,5,1998);
			// The end date far in the future keeps this plan valid with no real expiry.
			dataFim=new Data(12,5,2500);
			periodo1=new Periodo(dataIni,dataFim);
			semana=new Semana();
			dia1=semana.getSegunda();
			dia2=semana.getTerca();
			dia3=semana.getQuarta();
			dia4=semana.getQuinta();
			dia5=semana.getSexta();
			dia6=semana.getSabado();
			dia7=semana.getDomingo();
			// Handed to the plan while still empty. The weekdays are added afterwards through
			// plano.incluiDiaDaSemana, all seven of them.
			cDia=new ConjuntoDiaDaSemana();
			
			cFunc=new ConjuntoFuncao();

			inter1=new IntervaloDias(1,15);
			// Together with inter1 this covers days 1 to 31; day 15 falls in both intervals.
			inter2=new IntervaloDias(15,31);
			cInt=new ConjuntoIntervaloDias();

			// Plan 2 is the cash plan that plans 18 and 19 load from the registry. Payment method
			// 1 is its main method and the rest are added below.
			PlanoAVista						plano=new PlanoAVista(Mensagens.getDescricao("INST075"),2,periodo1,getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(1)));
			// Links the macro operation to this plan under the code "01".
			plano.incluiMacroOperacao(mac.getChave(),"01");

			/* Formas de recebimento deste plano */
			plano.incluiFormaRecebimento(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(2)));
			plano.incluiFormaRecebimento(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(4)));
			plano.incluiFormaRecebimento(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(5)));
			plano.incluiFormaRecebimento(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(6)));
			plano.incluiFormaRecebimento(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(9)));
			plano.incluiFormaRecebimento(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(10)));
			plano.incluiFormaRecebimento(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(14)));
			plano.incluiFormaRecebimento(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(13)));
			
			plano.setPeso(2);
			// vMax and vMin are zero as set in this class.
			plano.setValorMaximoUtilizacao(vMax);
			plano.setValorMinimoUtilizacao(vMin);
			plano.setDiasValidos(cDia);
			plano.setIntervalosDiasMesValido(cInt);
	
			try
			{
				func1=getConcentrador().getCadastroFuncoes().busca(new ChaveString("12"));
				// This plan accepts functions 12 and 1, while plans 18 and 19 accept 12 and 2.
				func2=getConcentrador().getCadastroFuncoes().busca(new ChaveString("1"));
			}
			catch(ExcecaoP2k e)
			{
				System.out.println("Erro recuperando funcao para o plano!");
				throw e;
			}
	
			plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func1,true));
			plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func2,true));
	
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
			plano.setDesconto(CSIBigDecimal.getZero());
			plano.setEncargo(CSIBigDecimal.getZero());
			return plano;
		}
		catch(ExcecaoP2k e)
		{
			e.printStackTrace();
			System.out.println(e);
			// Lookup failures become an Error, just as in the installment plans.
			throw new Error("Erro na inicialização do plano");
		}
	}

    /**
     * Builds plan 20, an installment plan with a fixed number of installments per range. It is
     * valid on weekdays only, has eight factor ranges, and has four receiving forms. Any
     * ExcecaoP2k from a lookup is logged and then turned into an Error, so callers never see a
     * checked exception.
     */
    public PlanoPagamento criaPlano20() {
        final Periodo periodo1;
        final Constante constante1;
        @SuppressWarnings("unused")
        final Constante constante2;
        final DiaDaSemana segunda;
        final DiaDaSemana terca;
        final DiaDaSemana quarta;
        final DiaDaSemana quinta;
        final DiaDaSemana sexta;
        @SuppressWarnings("unused")
        final DiaDaSemana sabado;
        @SuppressWarnings("unused")
        final DiaDaSemana domingo;
        final ConjuntoDiaDaSemana cDia;
        final FaixaFator faixa1;
        final FaixaFator faixa2;
        final FaixaFator faixa3;
        final FaixaFator faixa4;
        final FaixaFator faixa5;
        final FaixaFator faixa6;
        final FaixaFator faixa7;
        final FaixaFator faixa8;
        final PlanoNumeroParcelasFixasPorFaixa plano;
        final Semana semana;
        final IntervaloDias inter1;
        final CadastroLayout cadLayouts;
        final Layout lay1    ;
        final Layout lay2    ;
        final Layout lay3   ;
        final FormaComprovante formaComp1   ;
        final FormaComprovante formaComp2;
        final FormaComprovante formaComp3   ;
        final FormaComprovante formaComp4   ;

        final PlanoAVista plano1;

        Funcao func1 = null;
        Funcao func2 = null;

        try {
            // Dados gerais do plano
            periodo1 = new Periodo( new Data( 1, 1, 1999 ),
                                    new Data( 1, 1, 2001 ) );

            // constante1 goes into the plan constructor. constante2 is built the same way but
            // never passed to the plan.
            constante1 = new Constante( "1", TiposJuros.getDescricao( "1") );
            constante2 = new Constante( "2", TiposJuros.getDescricao( "2" ) );

            semana = new Semana();

            // Apenas os dias uteis entram no conjunto de dias validos
            segunda = semana.getSegunda();
            terca   = semana.getTerca  ();
            quarta  = semana.getQuarta ();
            quinta  = semana.getQuinta ();
            sexta   = semana.getSexta  ();
            sabado  = semana.getSabado ();
            domingo = semana.getDomingo();
            cDia = new ConjuntoDiaDaSemana();

            // Saturday and Sunday are fetched but left out, so this plan is accepted only from
            // Monday to Friday. Plans 21 to 23 include all seven days.
            cDia.inclui( segunda);
            cDia.inclui( terca  );
            cDia.inclui( quarta );
            cDia.inclui( quinta );
            cDia.inclui( sexta  );

            inter1 = new IntervaloDias( 1, 30 );

            cadLayouts = getConcentrador().getCadastroLayout();

            // Detalhes do plano
            lay1 = cadLayouts.busca( new ChaveString( "001" ) );
            lay2 = cadLayouts.busca( new ChaveString( "002" ) );
            lay3 = cadLayouts.busca( new ChaveString( "003" ) );


            // The primary receiving form prints with layouts 001 and 002. The extra forms are
            // added at the end of the method.
            formaComp1 = new FormaComprovante( getConcentrador()
                                                .getCadastroFormasRecebimento()
                                                .busca( new ChaveInteira( 7 ) ),
                                               lay1,lay2 );

            formaComp2 = new FormaComprovante( getConcentrador()
                                                .getCadastroFormasRecebimento()
                                                .busca( new ChaveInteira( 6 ) ),
                                               lay3 );
            formaComp3 = new FormaComprovante( getConcentrador()
                                                .getCadastroFormasRecebimento()
                                                .busca( new ChaveInteira( 10 ) ) );

            formaComp4 = new FormaComprovante( getConcentrador()
                                                .getCadastroFormasRecebimento()
                                                .busca( new ChaveInteira( 9 ) ) );
            // The eight ranges follow each other without gaps: 6-10, 11-15, and so on up to 41-45.
            // Their factors rise from 0.167 to 0.178. Only faixa1 goes into the constructor;
            // faixa2 to faixa8 are added later through incluiFaixa.
            faixa1 = new FaixaFator( 6,
                                     10,
                                     new CSIBigDecimal("0.167" ) );

            faixa2 = new FaixaFator( 11,
                                     15,
                                     new CSIBigDecimal( "0.169" ) );

            faixa3 = new FaixaFator( 16,
                                     20,
                                     new CSIBigDecimal( "0.170" ) );

            faixa4 = new FaixaFator( 21,
                                     25,
                                     new CSIBigDecimal( "0.172" ) );

            faixa5 = new FaixaFator( 26,
                                     30,
                                     new CSIBigDecimal( "0.173" ) );

            faixa6 = new FaixaFator( 31,
                                     35,
                                     new CSIBigDecimal( "0.175" ) );

            faixa7 = new FaixaFator( 36,
                                     40,
                                     new CSIBigDecimal( "0.177" ) );

            faixa8 = new FaixaFator( 41,
                                     45,
                                     new CSIBigDecimal( "0.178" ) );

           // The failure is logged here so the console shows which lookup failed. It is then
           // rethrown, and the outer catch turns it into an Error.
           try {
                func1   = getConcentrador().getCadastroFuncoes()
                                                     .busca( new ChaveString( "12" ) );
                func2 = getConcentrador().getCadastroFuncoes()
                                                    .busca( new ChaveString( "2" ) );
            } catch ( ExcecaoP2k e ) {
                System.out.println( "Erro recuperando funcao para o plano!" );
                throw e;
            }

            try {
                // The cast throws ClassCastException if record 2 is not a PlanoAVista. That
                // exception is not an ExcecaoP2k, so it passes through both catch blocks
                // unchanged.
                plano1 = ( (PlanoAVista) getConcentrador().getCadastroPlanoPagamento()
                                                          .busca(
                                                                 new ChaveInteira(2 ) ) );
            } catch ( ExcecaoP2k e ) {
                System.out.println( "Erro recuperando plano a vista!" );
                throw e;
            }
            // Plan number 20 matches the method name. The message key supplies the description.
            plano = new PlanoNumeroParcelasFixasPorFaixa( Mensagens.getDescricao( "INST157" ),
                                                          20,
                                                          formaComp1,
                                                          0,
                                                          constante1,
                                                          5,
                                                          faixa1);
            plano.setPeso( 10 );

            plano.setHabilitado( true );

            plano.setValorMinimoUtilizacao( CSIBigDecimal.getUm() );
            // x7 is always zero here, so the plan's maximum usage value is zero, while the minimum
            // is one.
            plano.setValorMaximoUtilizacao( x7 );
            plano.setTipoDesconto(          1);
            plano.setDesconto(              CSIBigDecimal.getZero());
            plano.setTipoEncargo(           1);
            plano.setEncargo(               CSIBigDecimal.getZero());

            plano.setValidade( periodo1 );
            plano.setDiasValidos( cDia );

            plano.getAcessibilidade().incluiFuncao( new AcessoFuncao( func1, true ) );
            plano.getAcessibilidade().incluiFuncao( new AcessoFuncao( func2, true ) );

            plano.incluiIntervalosDias( inter1 );

            // The annual rate is the monthly rate times twelve: 7.03 × 12 = 84.36. Keep the two
            // values in step if either changes.
            plano.setTaxaJurosMes(       new CSIBigDecimal( "7.03" ) );
            plano.setTaxaJurosAno(      new CSIBigDecimal( "84.36" ) );

            // The down payment is zero percent and is tied to the cash plan fetched above.
            plano.setPercentualValorAVista( new Entrada(
                                                         CSIBigDecimal.getZero(),
                                                         plano1 ) );

            plano.setEncargosDentroFora( true  );
            plano.setDataVencimentoFixo( true  );
            plano.setTac(                CSIBigDecimal.getZero() );
            plano.setAdiaData(           true  );

            // Six installments, the same as the lower bound of faixa1.
            plano.setQtdParcelas(6 );
            plano.setPrimeiraParcelaDiaZero( true);

            // The ranges are added in ascending order, after faixa1 from the constructor.
            plano.incluiFaixa( faixa2 );
            plano.incluiFaixa( faixa3 );
            plano.incluiFaixa( faixa4 );
            plano.incluiFaixa( faixa5 );
            plano.incluiFaixa( faixa6 );
            plano.incluiFaixa( faixa7 );
            plano.incluiFaixa( faixa8 );

            // These forms join formaComp1, which was set in the constructor. formaComp2 prints
            // with layout 003; formaComp3 and formaComp4 have no layout.
            plano.incluiFormaRecebimento(formaComp2);
            plano.incluiFormaRecebimento(formaComp3);
            plano.incluiFormaRecebimento(formaComp4);

            return plano;
        } catch ( ExcecaoP2k e ) {
            // Every checked lookup failure ends here and becomes an unchecked Error. The stack
            // trace and the exception text are printed first.
            e.printStackTrace();

            System.out.println( e );

            throw new Error( "Erro na inicialização do plano" );
        }
    }

    /**
     * Builds plan 21: valid every day of the week, open to all products, accessible to three
     * functions, with a single factor range and one receiving form.
     */
    public PlanoPagamento criaPlano21() {
        final Periodo periodo1;
        final Constante constante1;
        @SuppressWarnings("unused")
        final Constante constante2;
        final DiaDaSemana segunda;
        final DiaDaSemana terca;
        final DiaDaSemana quarta;
        final DiaDaSemana quinta;
        final DiaDaSemana sexta;
        final DiaDaSemana sabado;
        final DiaDaSemana domingo;
        final ConjuntoDiaDaSemana cDia;
        final FaixaFator faixa1;
        final PlanoNumeroParcelasFixasPorFaixa plano;
        final Semana semana;
        final IntervaloDias inter1;
        @SuppressWarnings("unused")
        final CadastroLayout cadLayouts;
        final FormaComprovante formaComp1;
        Funcao func1 = null;
        Funcao func2 = null;
        Funcao func3 = null;

        try {
            // Dados gerais do plano
            periodo1 = new Periodo( new Data( 1, 1, 1999 ),
                                    new Data( 1, 1, 2001 ) );

            constante1 = new Constante( "1", TiposJuros.getDescricao( "1") );
            constante2 = new Constante( "2", TiposJuros.getDescricao( "2" ) );

            semana = new Semana();
            segunda = semana.getSegunda();
            terca   = semana.getTerca  ();
            quarta  = semana.getQuarta ();
            quinta  = semana.getQuinta ();
            sexta   = semana.getSexta  ();
            sabado  = semana.getSabado ();
            domingo = semana.getDomingo();
            cDia = new ConjuntoDiaDaSemana();
            cDia.inclui( segunda);

            cDia.inclui( terca  );
            cDia.inclui( quarta );
            cDia.inclui( quinta );
            cDia.inclui( sexta  );
            // Unlike plan 20, the weekend is included.
            cDia.inclui( sabado );
            cDia.inclui( domingo);

            inter1 = new IntervaloDias( 1, 30 );

             cadLayouts = getConcentrador().getCadastroLayout();

             // Detalhes do plano
            formaComp1 = new FormaComprovante( getConcentrador()
                                                .getCadastroFormasRecebimento()
                                                .busca( new ChaveInteira( 10 ) ) );
            // There is a single range, 26-30, with factor 0.526. No other range is added to this
            // plan.
            faixa1 = new FaixaFator( 26,
                                     30,
                                     new CSIBigDecimal( "0.526" ) );

            try {
                // Plan 21 adds function "1" to the two functions used by plan 20.
                func1 = getConcentrador().getCadastroFuncoes()
                                                     .busca( new ChaveString( "12" ) );
                func2 = getConcentrador().getCadastroFuncoes()
                        .busca( new ChaveString( "2" ) );
                func3 = getConcentrador().getCadastroFuncoes()
                        .busca( new ChaveString( "1" ) );

            } catch ( ExcecaoP2k e ) {
                System.out.println( "Erro recuperando funcao para o plano!" );
                throw e;
            }

            plano = new PlanoNumeroParcelasFixasPorFaixa( Mensagens.getDescricao( "INST177" ),
                                                          21,
                                                          formaComp1,
                                                          0,
                                                          constante1,
                                                          5,
                                                          faixa1);
            plano.setPeso( 10);

            plano.setHabilitado( true );

            plano.setValorMinimoUtilizacao( CSIBigDecimal.getUm() );
            plano.setValorMaximoUtilizacao( x7 );
            plano.setTipoDesconto(          1);
            plano.setDesconto(              CSIBigDecimal.getZero());
            plano.setTipoEncargo(           1);
            plano.setEncargo(               CSIBigDecimal.getZero());

            plano.setValidade( periodo1 );
            plano.setDiasValidos( cDia );

            plano.getAcessibilidade().incluiFuncao( new AcessoFuncao( func1, true ) );
            plano.getAcessibilidade().incluiFuncao( new AcessoFuncao( func2, true ) );
            plano.getAcessibilidade().incluiFuncao( new AcessoFuncao( func3, true ) );

            // The plan applies to every product. Plan 20 does not set this.
            plano.getAcessibilidade().setTodosProdutos( true );

            plano.incluiIntervalosDias( inter1 );

            // The annual rate is again the monthly rate times twelve: 3.54 × 12 = 42.48.
            plano.setTaxaJurosMes(       new CSIBigDecimal("3.54" ) );
            plano.setTaxaJurosAno(      new CSIBigDecimal("42.48" ) );

            plano.setEncargosDentroFora( true  );
            plano.setDataVencimentoFixo( true  );
            plano.setTac(                CSIBigDecimal.getZero() );
            plano.setAdiaData(           true  );

            // Two installments.
            plano.setQtdParcelas(2 );
            plano.setPrimeiraParcelaDiaZero( true);

             return plano;
        } catch ( ExcecaoP2k e ) {
            e.printStackTrace();

            System.out.println( e );

            throw new Error( "Erro na inicialização do plano" );
        }

    }

    /**
     * Builds plan 22. It matches plan 21 except for the description key, the plan number, the
     * range factor, the rates and the number of installments.
     */
    public PlanoPagamento criaPlano22() {
        final Periodo periodo1;
        final Constante constante1;
        @SuppressWarnings("unused")
        final Constante constante2;
        final DiaDaSemana segunda;
        final DiaDaSemana terca;
        final DiaDaSemana quarta;
        final DiaDaSemana quinta;
        final DiaDaSemana sexta;
        final DiaDaSemana sabado;
        final DiaDaSemana domingo;
        final ConjuntoDiaDaSemana cDia;
        final FaixaFator faixa1;
        final PlanoNumeroParcelasFixasPorFaixa plano;
        final Semana semana;
        final IntervaloDias inter1;
        @SuppressWarnings("unused")
        final CadastroLayout cadLayouts;
        final FormaComprovante formaComp1;
        Funcao func1 = null;
        Funcao func2 = null;
        Funcao func3 = null;

        try {
            // Dados gerais do plano
            periodo1 = new Periodo( new Data( 1, 1, 1999 ),
                                    new Data( 1, 1, 2001 ) );

            constante1 = new Constante( "1",TiposJuros.getDescricao( "1") );
            constante2 = new Constante( "2",TiposJuros.getDescricao( "2" ) );

            semana = new Semana();
            segunda = semana.getSegunda();
            terca   = semana.getTerca  ();
            quarta  = semana.getQuarta ();
            quinta  = semana.getQuinta ();
            sexta   = semana.getSexta  ();
            sabado  = semana.getSabado ();
            domingo = semana.getDomingo();
            cDia = new ConjuntoDiaDaSemana();
            cDia.inclui( segunda);

            cDia.inclui( terca  );
            cDia.inclui( quarta );
            cDia.inclui( quinta );
            cDia.inclui( sexta  );
            cDia.inclui( sabado );
            cDia.inclui( domingo);

            inter1 = new IntervaloDias( 1, 30 );

             cadLayouts = getConcentrador().getCadastroLayout();

             // Detalhes do plano
          formaComp1 = new FormaComprovante( getConcentrador()
                                                .getCadastroFormasRecebimento()
                                                .busca( new ChaveInteira( 10 ) ) );

            // Single range 26-30, with factor 0.357.
            faixa1 = new FaixaFator( 26,
                                     30,
                                     new CSIBigDecimal( "0.357" ) );

            try {
                func1 = getConcentrador().getCadastroFuncoes()
                           .busca( new ChaveString( "12" ) );
                func2 = getConcentrador().getCadastroFuncoes()
                           .busca( new ChaveString( "2" ) );
                func3 = getConcentrador().getCadastroFuncoes()
                           .busca( new ChaveString( "1" ) );
            } catch ( ExcecaoP2k e ) {
                System.out.println( "Erro recuperando funcao para o plano!" );
                throw e;
            }

            plano = new PlanoNumeroParcelasFixasPorFaixa( Mensagens.getDescricao( "INST178" ),
                                                          22,
                                                          formaComp1,
                                                          0,
                                                          constante1,
                                                          5,
                                                          faixa1);
            plano.setPeso( 10);

            plano.setHabilitado( true );

            plano.setValorMinimoUtilizacao( CSIBigDecimal.getUm() );
            plano.setValorMaximoUtilizacao( x7 );
            plano.setTipoDesconto(          1);
            plano.setDesconto(              CSIBigDecimal.getZero());
            plano.setTipoEncargo(           1);
            plano.setEncargo(               CSIBigDecimal.getZero());

            plano.setValidade( periodo1 );
            plano.setDiasValidos( cDia );

            plano.getAcessibilidade().incluiFuncao( new AcessoFuncao( func1, true ) );
            plano.getAcessibilidade().incluiFuncao( new AcessoFuncao( func2, true ) );
            plano.getAcessibilidade().incluiFuncao( new AcessoFuncao( func3, true ) );

            plano.getAcessibilidade().setTodosProdutos( true );

            plano.incluiIntervalosDias( inter1 );

            // 3.51 × 12 = 42.12.
            plano.setTaxaJurosMes(       new CSIBigDecimal("3.51" ) );
            plano.setTaxaJurosAno(      new CSIBigDecimal("42.12" ) );

            plano.setEncargosDentroFora( true  );
            plano.setDataVencimentoFixo( true  );
            plano.setTac(                CSIBigDecimal.getZero() );
            plano.setAdiaData(           true  );

            // Three installments.
            plano.setQtdParcelas(3 );
            plano.setPrimeiraParcelaDiaZero( true);

             return plano;
        } catch ( ExcecaoP2k e ) {
            e.printStackTrace();

            System.out.println( e );

            throw new Error( "Erro na inicialização do plano" );
        }

    }

    /**
     * Builds plan 23. It matches plans 21 and 22, but its rates come from the fields x10 and x9
     * rather than from literals.
     */
    public PlanoPagamento criaPlano23() {
        final Periodo periodo1;
        final Constante constante1;
        @SuppressWarnings("unused")
        final Constante constante2;
        final DiaDaSemana segunda;
        final DiaDaSemana terca;
        final DiaDaSemana quarta;
        final DiaDaSemana quinta;
        final DiaDaSemana sexta;
        final DiaDaSemana sabado;
        final DiaDaSemana domingo;
        final ConjuntoDiaDaSemana cDia;
        final FaixaFator faixa1;
        final PlanoNumeroParcelasFixasPorFaixa plano;
        final Semana semana;
        final IntervaloDias inter1;
        @SuppressWarnings("unused")
        final CadastroLayout cadLayouts;
        final FormaComprovante formaComp1;
        Funcao func1 = null;
        Funcao func2 = null;
        Funcao func3 = null;

        try {
            // Dados gerais do plano
            periodo1 = new Periodo( new Data( 1, 1, 1999 ),
                                    new Data( 1, 1, 2001 ) );

            constante1 = new Constante( "1", TiposJuros.getDescricao( "1" ) );
            constante2 = new Constante( "2",TiposJuros.getDescricao( "2" ) );

            semana = new Semana();
            segunda = semana.getSegunda();
            terca   = semana.getTerca  ();
            quarta  = semana.getQuarta ();
            quinta  = semana.getQuinta ();
            sexta   = semana.getSexta  ();
            sabado  = semana.getSabado ();
            domingo = semana.getDomingo();
            cDia = new ConjuntoDiaDaSemana();
            cDia.inclui( segunda);

            cDia.inclui( terca  );
            cDia.inclui( quarta );
            cDia.inclui( quinta );
            cDia.inclui( sexta  );
            cDia.inclui( sabado );
            cDia.inclui( domingo);

            inter1 = new IntervaloDias( 1, 30 );

             cadLayouts = getConcentrador().getCadastroLayout();

             // Detalhes do plano
            formaComp1 = new FormaComprovante( getConcentrador()
                                                .getCadastroFormasRecebimento()
                                                .busca( new ChaveInteira( 10 ) ) );
            // Single range 26-30, with factor 0.282.
            faixa1 = new FaixaFator( 26,
                                     30,
                                     new CSIBigDecimal( "0.282" ) );

            try {
                func1 = getConcentrador().getCadastroFuncoes()
                           .busca( new ChaveString( "12" ) );
                func2 = getConcentrador().getCadastroFuncoes()
                        .busca( new ChaveString( "2" ) );
                func3 = getConcentrador().getCadastroFuncoes()
                            .busca( new ChaveString( "1" ) );
            } catch ( ExcecaoP2k e ) {
                System.out.println( "Erro recuperando funcao para o plano!" );
                throw e;
            }

            plano = new PlanoNumeroParcelasFixasPorFaixa( Mensagens.getDescricao( "INST179" ),
                                                          23,
                                                          formaComp1,
                                                          0,
                                                          constante1,
                                                          5,
                                                          faixa1);
            plano.setPeso( 10);

            plano.setHabilitado( true );

            plano.setValorMinimoUtilizacao( CSIBigDecimal.getUm() );
            plano.setValorMaximoUtilizacao( x7 );
            plano.setTipoDesconto(          1);
            plano.setDesconto(              CSIBigDecimal.getZero());
            plano.setTipoEncargo(           1);
            plano.setEncargo(               CSIBigDecimal.getZero());

            plano.setValidade( periodo1 );
            plano.setDiasValidos( cDia );

            plano.getAcessibilidade().incluiFuncao( new AcessoFuncao( func1, true ) );
            plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func2,true));
            plano.getAcessibilidade().incluiFuncao( new AcessoFuncao( func3, true ) );


            plano.getAcessibilidade().setTodosProdutos( true );

            plano.incluiIntervalosDias( inter1 );

            // x10 and x9 are always zero in this class, so both the monthly and the annual rate
            // are zero. Zero times twelve is still zero, so the two values stay consistent.
            plano.setTaxaJurosMes(       x10 );
            plano.setTaxaJurosAno(      x9 );

            plano.setEncargosDentroFora( true  );
            plano.setDataVencimentoFixo( true  );
            plano.setTac(                CSIBigDecimal.getZero() );
            plano.setAdiaData(           true  );

            // Four installments.
            plano.setQtdParcelas(4 );
            plano.setPrimeiraParcelaDiaZero( true);

             return plano;
        } catch ( ExcecaoP2k e ) {
            e.printStackTrace();

            System.out.println( e );

            throw new Error( "Erro na inicialização do plano" );
        }

    }

    /**
     * Builds a plan with fixed installments by range for 5 installments, factor 0.237 over the 26
     * to 30 range and description INST180. The other criaPlano methods repeat these steps and
     * differ only in factor, plan code, description key and installment count, so a change to a
     * shared step has to be made in all five.
     */
    public PlanoPagamento criaPlano24()
    {
        try
        {
            // The leading zeros make these octal int literals. 01 equals 1, but 08 or 09 would not
            // compile, so keep plain decimals when editing days or months.
            Periodo validadePlano = new Periodo(new Data(01, 01, 1999), new Data(01, 01, 2001));
            Constante tipoDesconto = new Constante("1", TiposJuros.getDescricao("1"));
            new Constante("2", TiposJuros.getDescricao("2"));
            Semana conjuntoSemana = new Semana();
            DiaDaSemana segunda = conjuntoSemana.getSegunda();
            DiaDaSemana terca = conjuntoSemana.getTerca();
            DiaDaSemana quarta = conjuntoSemana.getQuarta();
            DiaDaSemana quinta = conjuntoSemana.getQuinta();
            DiaDaSemana sexta = conjuntoSemana.getSexta();
            DiaDaSemana sabado = conjuntoSemana.getSabado();
            DiaDaSemana domingo = conjuntoSemana.getDomingo();
            ConjuntoDiaDaSemana diaValido = new ConjuntoDiaDaSemana();
            diaValido.inclui(segunda);
            diaValido.inclui(terca);
            diaValido.inclui(quarta);
            diaValido.inclui(quinta);
            diaValido.inclui(sexta);
            diaValido.inclui(sabado);
            diaValido.inclui(domingo);
            IntervaloDias intervalo = new IntervaloDias(1, 30);
            // The result is discarded. The call still runs, so any failure inside it happens here,
            // before the receipt form is looked up.
            getConcentrador().getCadastroLayout();
            // Looks up receiving form 10 and wraps it as the receipt form. A failed lookup goes to
            // the outer catch.
            FormaComprovante fmCompr = new FormaComprovante(
                    getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(10)));
            
            // The factor range 26 to 30 falls inside the 1 to 30 day interval added to the plan
            // below. Across the five plans, factor times installment count rises with the count:
            // 0.237×5=1.185, 0.203×6=1.218, 0.179×7=1.253, 0.161×8=1.288 and 0.136×10=1.36.
            FaixaFator faixa2426 = new FaixaFator(26, 30, new CSIBigDecimal("0.237"));
            // OBTENCAO DE FUNCOES
            Funcao funcao12 = null;
            Funcao funcao2 = null;
            Funcao funcao1 = null;
            try
            {
                funcao12 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("12"));
                funcao2 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
                funcao1 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("1"));
            }
            catch (ExcecaoP2k e)
            {
                System.out.println("Erro recuperando funcao para o plano!");
                // Rethrowing hands the failure to the outer catch, which turns it into an Error. A
                // missing function therefore stops the plan from being built instead of leaving a
                // null in the accessibility list.
                throw e;
            }
            
            PlanoNumeroParcelasFixasPorFaixa p24;
            // The plan code 24 has to match the number in the method name and stay distinct from
            // the other plans. The 5 passed here agrees with setQtdParcelas(5) below, and the two
            // have to be kept equal when the count changes.
            p24 = new PlanoNumeroParcelasFixasPorFaixa(Mensagens.getDescricao("INST180"), 24, fmCompr, 0,
                    tipoDesconto, 5, faixa2426);
            p24.setPeso(10);
            p24.setHabilitado(true);
            p24.setValorMinimoUtilizacao(CSIBigDecimal.getUm());
            // Nothing in this class assigns x7, so the maximum stays at the zero it starts with.
            // The minimum is one.
            p24.setValorMaximoUtilizacao(x7);
            p24.setTipoDesconto(1);
            p24.setDesconto(CSIBigDecimal.getZero());
            p24.setTipoEncargo(1);
            p24.setEncargo(CSIBigDecimal.getZero());
            p24.setValidade(validadePlano);
            p24.setDiasValidos(diaValido);
            // Access is granted to functions 12, 2 and 1 in that order, all with the flag true.
            // Every product is allowed as well.
            p24.getAcessibilidade().incluiFuncao(new AcessoFuncao(funcao12, true));
            p24.getAcessibilidade().incluiFuncao(new AcessoFuncao(funcao2, true));
            p24.getAcessibilidade().incluiFuncao(new AcessoFuncao(funcao1, true));
            p24.getAcessibilidade().setTodosProdutos(true);
            p24.incluiIntervalosDias(intervalo);
            // x11 and x12 are read here but not assigned in this class, so both rates stay zero.
            // Together with the zero discount, encargo and TAC, none of these settings adds a cost
            // of its own.
            p24.setTaxaJurosMes(x11);
            p24.setTaxaJurosAno(x12);
            p24.setEncargosDentroFora(true);
            p24.setDataVencimentoFixo(true);
            p24.setTac(CSIBigDecimal.getZero());
            p24.setAdiaData(true);
            // Sets the installment count. It has to match the count given to the constructor
            // above.
            p24.setQtdParcelas(5);
            p24.setPrimeiraParcelaDiaZero(true);
            
            return p24;
        }
        catch (ExcecaoP2k err)
        {
            err.printStackTrace();
            System.out.println(err);
            // The checked ExcecaoP2k is turned into an unchecked Error, so callers need no throws
            // clause. The original exception is printed but not attached as the cause, so its
            // stack trace exists only on standard output.
            throw new Error("Erro na inicialização do plano");
        }
    }

    /**
     * Same construction as criaPlano24, with 6 installments, factor 0.203 and description INST181.
     */
    public PlanoPagamento criaPlano25()
    {
        try
        {
            Periodo validadePlano = new Periodo(new Data(01, 01, 1999), new Data(01, 01, 2001));
            Constante tipoDesconto = new Constante("1", TiposJuros.getDescricao("1"));
            new Constante("2", TiposJuros.getDescricao("2"));
            Semana conjuntoSemana = new Semana();
            DiaDaSemana segunda = conjuntoSemana.getSegunda();
            DiaDaSemana terca = conjuntoSemana.getTerca();
            DiaDaSemana quarta = conjuntoSemana.getQuarta();
            DiaDaSemana quinta = conjuntoSemana.getQuinta();
            DiaDaSemana sexta = conjuntoSemana.getSexta();
            DiaDaSemana sabado = conjuntoSemana.getSabado();
            DiaDaSemana domingo = conjuntoSemana.getDomingo();
            ConjuntoDiaDaSemana diaValido = new ConjuntoDiaDaSemana();
            diaValido.inclui(segunda);
            diaValido.inclui(terca);
            diaValido.inclui(quarta);
            diaValido.inclui(quinta);
            diaValido.inclui(sexta);
            diaValido.inclui(sabado);
            diaValido.inclui(domingo);
            IntervaloDias intervalo = new IntervaloDias(1, 30);
            getConcentrador().getCadastroLayout();
            FormaComprovante fmCompr = new FormaComprovante(
                    getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(10)));
            FaixaFator faixa2426 = new FaixaFator(26, 30, new CSIBigDecimal("0.203"));
            
            // OBTENCAO DE FUNCOES
            Funcao funcao12 = null;
            Funcao funcao2 = null;
            Funcao funcao1 = null;
            try
            {
                funcao12 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("12"));
                funcao2 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
                funcao1 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("1"));
            }
            catch (ExcecaoP2k e)
            {
                System.out.println("Erro recuperando funcao para o plano!");
                throw e;
            }
            
            PlanoNumeroParcelasFixasPorFaixa p25;
            // Plan code 25. The constructor receives 5 while setQtdParcelas below sets 6, so the
            // setter value is the one the plan is left with.
            p25 = new PlanoNumeroParcelasFixasPorFaixa(Mensagens.getDescricao("INST181"), 25, fmCompr, 0,
                    tipoDesconto, 5, faixa2426);
            p25.setPeso(10);
            p25.setHabilitado(true);
            p25.setValorMinimoUtilizacao(CSIBigDecimal.getUm());
            p25.setValorMaximoUtilizacao(x7);
            p25.setTipoDesconto(1);
            p25.setDesconto(CSIBigDecimal.getZero());
            p25.setTipoEncargo(1);
            p25.setEncargo(CSIBigDecimal.getZero());
            p25.setValidade(validadePlano);
            p25.setDiasValidos(diaValido);
            p25.getAcessibilidade().incluiFuncao(new AcessoFuncao(funcao12, true));
            p25.getAcessibilidade().incluiFuncao(new AcessoFuncao(funcao2, true));
            p25.getAcessibilidade().incluiFuncao(new AcessoFuncao(funcao1, true));
            p25.getAcessibilidade().setTodosProdutos(true);
            p25.incluiIntervalosDias(intervalo);
            p25.setTaxaJurosMes(x11);
            p25.setTaxaJurosAno(x12);
            p25.setEncargosDentroFora(true);
            p25.setDataVencimentoFixo(true);
            p25.setTac(CSIBigDecimal.getZero());
            p25.setAdiaData(true);
            // Overrides the count given to the constructor.
            p25.setQtdParcelas(6);
            p25.setPrimeiraParcelaDiaZero(true);
            
            return p25;
        }
        catch (ExcecaoP2k err)
        {
            err.printStackTrace();
            System.out.println(err);
            throw new Error("Erro na inicialização do plano");
        }
    }

    /**
     * Same construction as criaPlano24, with 7 installments, factor 0.179 and description INST182.
     */
    public PlanoPagamento criaPlano26()
    {
        try
        {
            Periodo validadePlano = new Periodo(new Data(01, 01, 1999), new Data(01, 01, 2001));
            Constante tipoDesconto = new Constante("1", TiposJuros.getDescricao("1"));
            new Constante("2", TiposJuros.getDescricao("2"));
            Semana conjuntoSemana = new Semana();
            DiaDaSemana segunda = conjuntoSemana.getSegunda();
            DiaDaSemana terca = conjuntoSemana.getTerca();
            DiaDaSemana quarta = conjuntoSemana.getQuarta();
            DiaDaSemana quinta = conjuntoSemana.getQuinta();
            DiaDaSemana sexta = conjuntoSemana.getSexta();
            DiaDaSemana sabado = conjuntoSemana.getSabado();
            DiaDaSemana domingo = conjuntoSemana.getDomingo();
            ConjuntoDiaDaSemana diaValido = new ConjuntoDiaDaSemana();
            diaValido.inclui(segunda);
            diaValido.inclui(terca);
            diaValido.inclui(quarta);
            diaValido.inclui(quinta);
            diaValido.inclui(sexta);
            diaValido.inclui(sabado);
            diaValido.inclui(domingo);
            IntervaloDias intervalo = new IntervaloDias(1, 30);
            getConcentrador().getCadastroLayout();
            FormaComprovante fmCompr = new FormaComprovante(
                    getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(10)));
            FaixaFator faixa2426 = new FaixaFator(26, 30, new CSIBigDecimal("0.179"));
            
            // OBTENCAO DE FUNCOES
            Funcao funcao12 = null;
            Funcao funcao2 = null;
            Funcao funcao1 = null;
            try
            {
                funcao12 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("12"));
                funcao2 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
                funcao1 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("1"));
            }
            catch (ExcecaoP2k e)
            {
                System.out.println("Erro recuperando funcao para o plano!");
                throw e;
            }
            
            PlanoNumeroParcelasFixasPorFaixa p26;
            // Plan code 26. The constructor count of 5 is replaced by the 7 set below.
            p26 = new PlanoNumeroParcelasFixasPorFaixa(Mensagens.getDescricao("INST182"), 26, fmCompr, 0,
                    tipoDesconto, 5, faixa2426);
            p26.setPeso(10);
            p26.setHabilitado(true);
            p26.setValorMinimoUtilizacao(CSIBigDecimal.getUm());
            p26.setValorMaximoUtilizacao(x7);
            p26.setTipoDesconto(1);
            p26.setDesconto(CSIBigDecimal.getZero());
            p26.setTipoEncargo(1);
            p26.setEncargo(CSIBigDecimal.getZero());
            p26.setValidade(validadePlano);
            p26.setDiasValidos(diaValido);
            p26.getAcessibilidade().incluiFuncao(new AcessoFuncao(funcao12, true));
            p26.getAcessibilidade().incluiFuncao(new AcessoFuncao(funcao2, true));
            p26.getAcessibilidade().incluiFuncao(new AcessoFuncao(funcao1, true));
            p26.getAcessibilidade().setTodosProdutos(true);
            p26.incluiIntervalosDias(intervalo);
            p26.setTaxaJurosMes(x11);
            p26.setTaxaJurosAno(x12);
            p26.setEncargosDentroFora(true);
            p26.setDataVencimentoFixo(true);
            p26.setTac(CSIBigDecimal.getZero());
            p26.setAdiaData(true);
            p26.setQtdParcelas(7);
            p26.setPrimeiraParcelaDiaZero(true);
            
            return p26;
        }
        catch (ExcecaoP2k err)
        {
            err.printStackTrace();
            System.out.println(err);
            throw new Error("Erro na inicialização do plano");
        }
    }

    /**
     * Same construction as criaPlano24, with 8 installments, factor 0.161 and description INST183.
     */
    public PlanoPagamento criaPlano27()
    {
        try
        {
            Periodo validadePlano = new Periodo(new Data(01, 01, 1999), new Data(01, 01, 2001));
            Constante tipoDesconto = new Constante("1", TiposJuros.getDescricao("1"));
            new Constante("2", TiposJuros.getDescricao("2"));
            Semana conjuntoSemana = new Semana();
            DiaDaSemana segunda = conjuntoSemana.getSegunda();
            DiaDaSemana terca = conjuntoSemana.getTerca();
            DiaDaSemana quarta = conjuntoSemana.getQuarta();
            DiaDaSemana quinta = conjuntoSemana.getQuinta();
            DiaDaSemana sexta = conjuntoSemana.getSexta();
            DiaDaSemana sabado = conjuntoSemana.getSabado();
            DiaDaSemana domingo = conjuntoSemana.getDomingo();
            ConjuntoDiaDaSemana diaValido = new ConjuntoDiaDaSemana();
            diaValido.inclui(segunda);
            diaValido.inclui(terca);
            diaValido.inclui(quarta);
            diaValido.inclui(quinta);
            diaValido.inclui(sexta);
            diaValido.inclui(sabado);
            diaValido.inclui(domingo);
            IntervaloDias intervalo = new IntervaloDias(1, 30);
            getConcentrador().getCadastroLayout();
            FormaComprovante fmCompr = new FormaComprovante(
                    getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(10)));
            FaixaFator faixa2426 = new FaixaFator(26, 30, new CSIBigDecimal("0.161"));
            
            // OBTENCAO DE FUNCOES
            Funcao funcao12 = null;
            Funcao funcao2 = null;
            Funcao funcao1 = null;
            try
            {
                funcao12 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("12"));
                funcao2 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
                funcao1 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("1"));
            }
            catch (ExcecaoP2k e)
            {
                System.out.println("Erro recuperando funcao para o plano!");
                throw e;
            }
            
            PlanoNumeroParcelasFixasPorFaixa p27;
            // Plan code 27. The constructor count of 5 is replaced by the 8 set below.
            p27 = new PlanoNumeroParcelasFixasPorFaixa(Mensagens.getDescricao("INST183"), 27, fmCompr, 0,
                    tipoDesconto, 5, faixa2426);
            p27.setPeso(10);
            p27.setHabilitado(true);
            p27.setValorMinimoUtilizacao(CSIBigDecimal.getUm());
            p27.setValorMaximoUtilizacao(x7);
            p27.setTipoDesconto(1);
            p27.setDesconto(CSIBigDecimal.getZero());
            p27.setTipoEncargo(1);
            p27.setEncargo(CSIBigDecimal.getZero());
            p27.setValidade(validadePlano);
            p27.setDiasValidos(diaValido);
            p27.getAcessibilidade().incluiFuncao(new AcessoFuncao(funcao12, true));
            p27.getAcessibilidade().incluiFuncao(new AcessoFuncao(funcao2, true));
            p27.getAcessibilidade().incluiFuncao(new AcessoFuncao(funcao1, true));
            p27.getAcessibilidade().setTodosProdutos(true);
            p27.incluiIntervalosDias(intervalo);
            p27.setTaxaJurosMes(x11);
            p27.setTaxaJurosAno(x12);
            p27.setEncargosDentroFora(true);
            p27.setDataVencimentoFixo(true);
            p27.setTac(CSIBigDecimal.getZero());
            p27.setAdiaData(true);
            p27.setQtdParcelas(8);
            p27.setPrimeiraParcelaDiaZero(true);
            
            return p27;
        }
        catch (ExcecaoP2k err)
        {
            err.printStackTrace();
            System.out.println(err);
            throw new Error("Erro na inicialização do plano");
        }
    }

    /**
     * Same construction as criaPlano24, with 10 installments, factor 0.136 and description
     * INST184. This method also looks up layout "001".
     */
    public PlanoPagamento criaPlano28()
    {
        try
        {
            Periodo validadePlano = new Periodo(new Data(01, 01, 1999), new Data(01, 01, 2001));
            Constante tipoDesconto = new Constante("1", TiposJuros.getDescricao("1"));
            new Constante("2", TiposJuros.getDescricao("2"));
            Semana conjuntoSemana = new Semana();
            DiaDaSemana segunda = conjuntoSemana.getSegunda();
            DiaDaSemana terca = conjuntoSemana.getTerca();
            DiaDaSemana quarta = conjuntoSemana.getQuarta();
            DiaDaSemana quinta = conjuntoSemana.getQuinta();
            DiaDaSemana sexta = conjuntoSemana.getSexta();
            DiaDaSemana sabado = conjuntoSemana.getSabado();
            DiaDaSemana domingo = conjuntoSemana.getDomingo();
            ConjuntoDiaDaSemana diaValido = new ConjuntoDiaDaSemana();
            diaValido.inclui(segunda);
            diaValido.inclui(terca);
            diaValido.inclui(quarta);
            diaValido.inclui(quinta);
            diaValido.inclui(sexta);
            diaValido.inclui(sabado);
            diaValido.inclui(domingo);
            IntervaloDias intervalo = new IntervaloDias(1, 30);
            CadastroLayout cadLayouts = getConcentrador().getCadastroLayout();
            // The lookup result is discarded. A failure from busca still reaches the outer catch
            // and stops plan creation.
            cadLayouts.busca(new ChaveString("001"));
            FormaComprovante fmCompr = new FormaComprovante(
                    getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(10)));
            
            FaixaFator faixa2426 = new FaixaFator(26, 30, new CSIBigDecimal("0.136"));
            
            // OBTENCAO DE FUNCOES
            Funcao funcao12 = null;
            Funcao funcao2 = null;
            Funcao funcao1 = null;
            try
            {
                funcao12 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("12"));
                funcao2 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
                funcao1 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("1"));
            }
            catch (ExcecaoP2k e)
            {
                System.out.println("Erro recuperando funcao para o plano!");
                throw e;
            }
            
            PlanoNumeroParcelasFixasPorFaixa p28;
            // Plan code 28. The constructor count of 5 is replaced by the 10 set below.
            p28 = new PlanoNumeroParcelasFixasPorFaixa(Mensagens.getDescricao("INST184"), 28, fmCompr, 0,
                    tipoDesconto, 5, faixa2426);
            p28.setPeso(10);
            p28.setHabilitado(true);
            p28.setValorMinimoUtilizacao(CSIBigDecimal.getUm());
            p28.setValorMaximoUtilizacao(x7);
            p28.setTipoDesconto(1);
            p28.setDesconto(CSIBigDecimal.getZero());
            p28.setTipoEncargo(1);
            p28.setEncargo(CSIBigDecimal.getZero());
            p28.setValidade(validadePlano);
            p28.setDiasValidos(diaValido);
            p28.getAcessibilidade().incluiFuncao(new AcessoFuncao(funcao12, true));
            p28.getAcessibilidade().incluiFuncao(new AcessoFuncao(funcao2, true));
            p28.getAcessibilidade().incluiFuncao(new AcessoFuncao(funcao1, true));
            p28.getAcessibilidade().setTodosProdutos(true);
            p28.incluiIntervalosDias(intervalo);
            p28.setTaxaJurosMes(x11);
            p28.setTaxaJurosAno(x12);
            p28.setEncargosDentroFora(true);
            p28.setDataVencimentoFixo(true);
            p28.setTac(CSIBigDecimal.getZero());
            p28.setAdiaData(true);
            // Ten installments, the highest of the five plans. This pairs with the lowest factor,
            // 0.136.
            p28.setQtdParcelas(10);
            p28.setPrimeiraParcelaDiaZero(true);
            
            return p28;
        }
        catch (ExcecaoP2k err)
        {
            err.printStackTrace();
            System.out.println(err);
            throw new Error("Erro na inicialização do plano");
        }
    }

	/**
	 * Para criar o plano 29
	 */
	public PlanoPagamento criaPlano29() {
		PlanoPagamento temp = null;
		try {
			// This plan is valid only between the first day of 1999 and the first day of 2001.
			Periodo periodo1 = new Periodo(new Data(1, 1, 1999), new Data(1, 1, 2001));
			Constante constante1 = new Constante("1", TiposJuros.getDescricao("1"));
			new Constante("2", TiposJuros.getDescricao("2"));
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
			// A single interval, days 1 to 30 of the month.
			IntervaloDias inter1 = new IntervaloDias(1, 30);
			getConcentrador().getCadastroLayout();
			FormaComprovante formaComp1 = new FormaComprovante(
					getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(10)));
			// Rate factor for the range 26 to 30, on a three-decimal scale.
			FaixaFator faixa1 = new FaixaFator(26, 30, new CSIBigDecimal("0.345"));
			Funcao func1 = null, func2 = null, func3 = null;
			PlanoAVista avista1 = null;

			// The lookup errors are logged here and rethrown, so the outer catch still turns them
			// into an Error.
			try {
				func1 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("12"));
				func2 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
				func3 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("1"));
			} catch (ExcecaoP2k e1) {
				System.out.println("Erro recuperando funcao para o plano!");
				throw e1;
			}
			try {
				// The cast assumes key 2 in the plan registry holds a cash plan. Any other plan
				// type fails with a ClassCastException, which the outer catch does not handle.
				avista1 = (PlanoAVista) getConcentrador().getCadastroPlanoPagamento().busca(new ChaveInteira(2));
			} catch (ExcecaoP2k e) {
				System.out.println("Erro recuperando plano a vista!");
				throw e;
			}
			// The plan is built only after every lookup above has succeeded, so a missing function
			// or cash plan aborts before any plan object exists.
			PlanoNumeroParcelasFixasPorFaixa plano = new PlanoNumeroParcelasFixasPorFaixa(
					Mensagens.getDescricao("INST185"), 29, formaComp1, 0,
					constante1, 5, faixa1);
			plano.setPeso(10);
			plano.setHabilitado(true);
			plano.setValorMinimoUtilizacao(CSIBigDecimal.getUm());
			plano.setValorMaximoUtilizacao(this.x7);
			plano.setTipoDesconto(1);
			plano.setDesconto(CSIBigDecimal.getZero());
			plano.setTipoEncargo(1);
			plano.setEncargo(CSIBigDecimal.getZero());
			plano.setValidade(periodo1);
			plano.setDiasValidos(cDia);
			plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func1, true));
			plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func2, true));
			plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func3, true));
			plano.getAcessibilidade().setTodosProdutos(true);
			plano.incluiIntervalosDias(inter1);
			// The annual rate is the monthly rate times twelve, not compounded: 3.54 × 12 = 42.48.
			// Keep the two in step when changing either.
			plano.setTaxaJurosMes(new CSIBigDecimal("3.54"));
			plano.setTaxaJurosAno(new CSIBigDecimal("42.48"));
			// A zero down payment tied to the cash plan looked up above.
			plano.setPercentualValorAVista(new Entrada(CSIBigDecimal.getZero(), avista1));
			plano.setEncargosDentroFora(true);
			plano.setDataVencimentoFixo(true);
			plano.setTac(CSIBigDecimal.getZero());
			plano.setAdiaData(true);
			plano.setQtdParcelas(2);
			plano.setPrimeiraParcelaDiaZero(true);
			temp = plano;
		} catch (ExcecaoP2k ep) {
			ep.printStackTrace();
			System.out.println(ep);
			throw new Error("Erro na inicializa\u00e7\u00e3o do plano");
		}
		return temp;
	}

	/**
	 * Para criar o plano 3
	 */
	public PlanoPagamento criaPlano3() {
		PlanoPagamento temp = null;
		try {
			// Flow element and macro operation that are attached to the plan below under code
			// "01".
			ElementoFluxo elemento = new ElementoFluxo("pl3erf0", null, null, null,
					"com.fensaro.oper.pos.MicAutorizacao");
			MacroOperacao mac = new MacroOperacao("mac3", elemento, "Plano Parcelas Fixas", 9);
			Data hjAux = new Data();
			// The start date is rebuilt from the current day, month and year, and the three due
			// dates follow it at one, two and three months.
			Data hoje = new Data(hjAux.getDia(), hjAux.getMes(), hjAux.getAno());
			Data data1 = hoje.somaMeses(1);
			Data data2 = data1.somaMeses(1);
			Data data3 = data2.somaMeses(1);
			Periodo periodo1 = new Periodo(new Data(1, 1, 1998), new Data(1, 1, 2500));
			new Constante("1", Mensagens.getDescricao("INST072"));
			// The first two installments use x3 and the third uses x4, so all three amounts follow
			// those fields.
			Parcela parcela1 = new Parcela(1, new DataVenc(data1), this.x3);
			Parcela parcela2 = new Parcela(2, new DataVenc(data2), this.x3);
			Parcela parcela3 = new Parcela(3, new DataVenc(data3), this.x4);
			Constante constante1 = new Constante("1", TiposJuros.getDescricao("1"));
			new Constante("2", TiposJuros.getDescricao("2"));
			Semana semana = new Semana();
			DiaDaSemana dia1 = semana.getSegunda();
			DiaDaSemana dia2 = semana.getTerca();
			DiaDaSemana dia3 = semana.getQuarta();
			DiaDaSemana dia4 = semana.getQuinta();
			DiaDaSemana dia5 = semana.getSexta();
			DiaDaSemana dia6 = semana.getSabado();
			DiaDaSemana dia7 = semana.getDomingo();
			ConjuntoDiaDaSemana cDia = new ConjuntoDiaDaSemana();
			new ConjuntoFuncao();
			IntervaloDias inter1 = new IntervaloDias(1, 15);
			// The two intervals share day 15, so that day lies in both.
			IntervaloDias inter2 = new IntervaloDias(15, 31);
			ConjuntoIntervaloDias cInt = new ConjuntoIntervaloDias();
			System.out.println("Vou buscar os layouts");
			CadastroLayout cadLayouts = getConcentrador().getCadastroLayout();
			// Layout "001" is paired with receipt form 7 and "003" with form 6. "002" is fetched
			// but not used.
			Layout lay1 = cadLayouts.busca(new ChaveString("001"));
			cadLayouts.busca(new ChaveString("002"));
			Layout lay3 = cadLayouts.busca(new ChaveString("003"));
			System.out.println("Busquei os layouts");
			FormaComprovante formaComp1 = new FormaComprovante(
					getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(7)), lay1);
			FormaComprovante formaComp2 = new FormaComprovante(
					getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(6)), lay3);
			FormaComprovante formaComp3 = new FormaComprovante(
					getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(10)));
			FormaComprovante formaComp4 = new FormaComprovante(
					getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(9)));
			System.out.println("Recuperei as formas de recebimento");
			// Only installment 1 and receipt form 1 go into the constructor. The remaining
			// installments and forms are added after the plan exists.
			PlanoNumeroParcelasFixas plano = new PlanoNumeroParcelasFixas(Mensagens.getDescricao("INST080"), 3, periodo1,
					formaComp1, 0, constante1,
					0, parcela1);
			plano.incluiMacroOperacao(mac.getChave(), "01");
			plano.setPeso(3);
			plano.setValorMaximoUtilizacao(this.vMax);
			plano.setValorMinimoUtilizacao(this.vMin);
			// The day set and interval set are still empty when assigned. The weekdays and
			// intervals are added to the plan directly further down.
			plano.setDiasValidos(cDia);
			plano.setIntervalosDiasMesValido(cInt);
			Funcao func1 = null, func2 = null;

			try {
				func1 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("12"));
				func2 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("1"));
			} catch (ExcecaoP2k e1) {
				System.out.println("Erro recuperando funcao para o plano!");
				throw e1;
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
			plano.setDesconto(CSIBigDecimal.getZero());
			plano.setEncargo(this.x10);
			PlanoAVista avista1 = null;

			try {
				avista1 = (PlanoAVista) getConcentrador().getCadastroPlanoPagamento().busca(new ChaveInteira(2));
			} catch (ExcecaoP2k e) {
				System.out.println("Erro recuperando plano a vista!");throw e;
			}
			System.out.println("Recuperei o plano a vista");
			// Unlike plans 29 and 30, this plan asks for a 10.00 down payment on the cash plan.
			plano.setPercentualValorAVista(new Entrada(new CSIBigDecimal("10.00"), avista1));
			// Installments are added in number order after installment 1, which was passed to the
			// constructor.
			plano.incluiParcelas(parcela2);
			plano.incluiParcelas(parcela3);
			plano.incluiFormaRecebimento(formaComp2);
			plano.incluiFormaRecebimento(formaComp3);
			plano.incluiFormaRecebimento(formaComp4);
			System.out.println("Inclui a forma comprovante");
			temp = plano;
		} catch (ExcecaoP2k ep) {
			ep.printStackTrace();
			System.out.println(ep);
			throw new Error("Erro na inicializa\u00e7\u00e3o do plano");
		}
		return temp;
	}

	/**
	 * Para criar o plano 30
	 */
	public PlanoPagamento criaPlano30() {
		PlanoPagamento temp = null;
		try {
			// This plan has the same validity window as plan 29: from the first day of 1999 to the
			// first day of 2001.
			Periodo periodo1 = new Periodo(new Data(1, 1, 1999), new Data(1, 1, 2001));
			Constante constante1 = new Constante("1", TiposJuros.getDescricao("1"));
			new Constante("2", TiposJuros.getDescricao("2"));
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
					getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(10)));
			// It uses the same 26 to 30 range as plan 29, but with factor 0.263 instead of 0.345.
			FaixaFator faixa1 = new FaixaFator(26, 30, new CSIBigDecimal("0.263"));
			Funcao func1 = null, func2 = null, func3 = null;
			PlanoAVista avista1 = null;

			try {
				func1 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("12"));
				func2 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
				func3 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("1"));
			} catch (ExcecaoP2k e1) {
				System.out.println("Erro recuperando funcao para o plano!");
				throw e1;
			}
			try {
				avista1 = (PlanoAVista) getConcentrador().getCadastroPlanoPagamento().busca(new ChaveInteira(2));
			} catch (ExcecaoP2k e) {
				System.out.println("Erro recuperando plano a vista!");
				throw e;
			}
			PlanoNumeroParcelasFixasPorFaixa plano = new PlanoNumeroParcelasFixasPorFaixa(
					Mensagens.getDescricao("INST186"), 30, formaComp1, 0,
					constante1, 5, faixa1);
			plano.setPeso(10);
			plano.setHabilitado(true);
			plano.setValorMinimoUtilizacao(CSIBigDecimal.getUm());
			plano.setValorMaximoUtilizacao(this.x7);
			plano.setTipoDesconto(1);
			plano.setDesconto(CSIBigDecimal.getZero());
			plano.setTipoEncargo(1);
			plano.setEncargo(CSIBigDecimal.getZero());
			plano.setValidade(periodo1);
			plano.setDiasValidos(cDia);
			plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func1, true));
			plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func2, true));
			plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func3, true));
			plano.getAcessibilidade().setTodosProdutos(true);
			plano.incluiIntervalosDias(inter1);
			// The annual rate is the monthly rate times twelve, not compounded: 3.51 × 12 = 42.12.
			// Keep the two in step when changing either.
			plano.setTaxaJurosMes(new CSIBigDecimal("3.51"));
			plano.setTaxaJurosAno(new CSIBigDecimal("42.12"));
			plano.setPercentualValorAVista(new Entrada(CSIBigDecimal.getZero(), avista1));
			plano.setEncargosDentroFora(true);
			plano.setDataVencimentoFixo(true);
			plano.setTac(CSIBigDecimal.getZero());
			plano.setAdiaData(true);
			// This plan differs from plan 29 only in its factor, its rates, its message and three
			// installments instead of two.
			plano.setQtdParcelas(3);
			plano.setPrimeiraParcelaDiaZero(true);
			temp = plano;
		} catch (ExcecaoP2k ep) {
			ep.printStackTrace();
			System.out.println(ep);
			throw new Error("Erro na inicializa\u00e7\u00e3o do plano");
		}
		return temp;
	}

	public PlanoPagamento criaPlano31() {

		PlanoNumeroParcelasFixasPorFaixa plano = null;
		try {

			Periodo periodo1 = new Periodo(new Data((short) 1, (short) 1, 1999),
					new Data((short) 1, (short) 1, 2001));

			Constante constante1 = new Constante("1", TiposJuros.getDescricao("1"));
			// This second Constante is built and discarded. Only constante1 (interest type 1) is
			// passed to the plan.
			new Constante("2", TiposJuros.getDescricao("2"));

			Semana semana = new Semana();

			DiaDaSemana dia1 = semana.getSegunda();
			DiaDaSemana dia2 = semana.getTerca();
			DiaDaSemana dia3 = semana.getQuarta();
			DiaDaSemana dia4 = semana.getQuinta();
			DiaDaSemana dia5 = semana.getSexta();
			DiaDaSemana dia6 = semana.getSabado();
			DiaDaSemana dia7 = semana.getDomingo();

			ConjuntoDiaDaSemana cDia = new ConjuntoDiaDaSemana();

			// All seven weekdays are added, so the plan is never blocked by the day of the week.
			cDia.inclui(dia1);
			cDia.inclui(dia2);
			cDia.inclui(dia3);
			cDia.inclui(dia4);
			cDia.inclui(dia5);
			cDia.inclui(dia6);
			cDia.inclui(dia7);

			// Days 1 to 30 are the only interval added for this plan.
			IntervaloDias inter1 = new IntervaloDias(1, 30);

			// The result is discarded and only the call is made. Keep it in case fetching the
			// layout registry has effects that later lookups rely on.
			getConcentrador().getCadastroLayout();

			FormaComprovante formaComp1 = new FormaComprovante(
					getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(10)));

			// Only installment days 26 to 30 get a factor, here 0.220. The other plans use 0.192,
			// 0.169 and 0.152, so the factor goes down as the installment count goes up from 4 to
			// 7.
			FaixaFator faixa1 = new FaixaFator((short) 26, (short) 30, new CSIBigDecimal("0.220"));

			Funcao func1 = null;
			Funcao func2 = null;
			Funcao func3 = null;

			try {
				// Functions 12, 2 and 1 must all exist. Each one is later granted access to this
				// plan.
				func1 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("12"));
				func2 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
				func3 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("1"));
			} catch (ExcecaoP2k e) {
				System.out.println("Erro recuperando funcao para o plano!");
				throw e;
			}

			PlanoAVista plano1 = null;

			try {
				// Cash plan 2 must already be registered and must be a PlanoAVista. Otherwise the
				// cast throws ClassCastException, which is not caught here. So plan 2 has to be
				// installed before this method runs.
				plano1 = (PlanoAVista) getConcentrador().getCadastroPlanoPagamento().busca(new ChaveInteira(2));
			} catch (ExcecaoP2k e) {
				System.out.println("Erro recuperando plano a vista!");
				throw e;
			}

			// Arguments are the message-key description, plan code 31, the receipt form, a byte
			// flag 0, interest type 1, the short value 5 and the factor range. Codes 31 to 34 map
			// to keys INST187 to INST190 and must stay unique among registered plans.
			plano = new PlanoNumeroParcelasFixasPorFaixa(Mensagens.getDescricao("INST187"), 31, formaComp1,
					(byte) 0, constante1, (short) 5, faixa1);

			plano.setPeso(10);
			plano.setHabilitado(true);
			// Purchases must be at least 1 to use this plan. The maximum is x7, which stays zero
			// here.
			plano.setValorMinimoUtilizacao(CSIBigDecimal.getUm());
			plano.setValorMaximoUtilizacao(x7);
			plano.setTipoDesconto(1);
			plano.setDesconto(CSIBigDecimal.getZero());
			plano.setTipoEncargo(1);
			plano.setEncargo(CSIBigDecimal.getZero());

			// The plan is valid only from 1 Jan 1999 to 1 Jan 2001. The Data arguments are day,
			// month, year.
			plano.setValidade(periodo1);
			plano.setDiasValidos(cDia);

			plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func1, true));
			plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func2, true));
			plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func3, true));
			// Applies to every product. Access is limited only through the three functions added
			// above.
			plano.getAcessibilidade().setTodosProdutos(true);

			plano.incluiIntervalosDias(inter1);

			((PlanosAPrazo) plano).setTaxaJurosMes(x10);
			((PlanosAPrazo) plano).setTaxaJurosAno(x9);

			((PlanosAPrazo) plano).setPercentualValorAVista(new Entrada(CSIBigDecimal.getZero(), plano1));

			((PlanosAPrazoEncargosInternos) plano).setEncargosDentroFora(true);
			((PlanosAPrazoEncargosInternos) plano).setDataVencimentoFixo(true);
			((PlanosAPrazoEncargosInternos) plano).setTac(CSIBigDecimal.getZero());

			((PlanosAPrazoEncargosInternos) plano).setAdiaData(true);
			// This installment count is the one value that differs across plans 31 to 34, which
			// use 4, 5, 6 and 7.
			plano.setQtdParcelas((short) 4);

			// The first installment falls on day zero, at the time of sale.
			plano.setPrimeiraParcelaDiaZero(true);

		} catch (ExcecaoP2k e) {
			e.printStackTrace();
			System.out.println(e);
			// Lookup failures are turned into an Error, which callers catching ExcecaoP2k or
			// Exception will not catch. So any missing function, receipt form or cash plan stops
			// the installation instead of skipping this plan.
			throw new Error("Erro na inicializa\u00e7\u00e3o do plano");
		}

		return plano;
	}

	public PlanoPagamento criaPlano32() {

		PlanoNumeroParcelasFixasPorFaixa plano = null;
		try {

			Periodo periodo1 = new Periodo(new Data((short) 1, (short) 1, 1999),
					new Data((short) 1, (short) 1, 2001));

			Constante constante1 = new Constante("1", TiposJuros.getDescricao("1"));
			new Constante("2", TiposJuros.getDescricao("2"));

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
					getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(10)));

			FaixaFator faixa1 = new FaixaFator((short) 26, (short) 30, new CSIBigDecimal("0.192"));

			Funcao func1 = null;
			Funcao func2 = null;
			Funcao func3 = null;

			try {
				func1 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("12"));
				func2 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
				func3 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("1"));
			} catch (ExcecaoP2k e) {
				System.out.println("Erro recuperando funcao para o plano!");
				throw e;
			}

			PlanoAVista plano1 = null;

			try {
				plano1 = (PlanoAVista) getConcentrador().getCadastroPlanoPagamento().busca(new ChaveInteira(2));
			} catch (ExcecaoP2k e) {
				System.out.println("Erro recuperando plano a vista!");
				throw e;
			}

			plano = new PlanoNumeroParcelasFixasPorFaixa(Mensagens.getDescricao("INST188"), 32, formaComp1,
					(byte) 0, constante1, (short) 5, faixa1);

			plano.setPeso(10);
			plano.setHabilitado(true);
			plano.setValorMinimoUtilizacao(CSIBigDecimal.getUm());
			plano.setValorMaximoUtilizacao(x7);
			plano.setTipoDesconto(1);
			plano.setDesconto(CSIBigDecimal.getZero());
			plano.setTipoEncargo(1);
			plano.setEncargo(CSIBigDecimal.getZero());

			plano.setValidade(periodo1);
			plano.setDiasValidos(cDia);

			plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func1, true));
			plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func2, true));
			plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func3, true));
			plano.getAcessibilidade().setTodosProdutos(true);

			plano.incluiIntervalosDias(inter1);

			((PlanosAPrazo) plano).setTaxaJurosMes(x11);
			((PlanosAPrazo) plano).setTaxaJurosAno(x12);

			((PlanosAPrazo) plano).setPercentualValorAVista(new Entrada(CSIBigDecimal.getZero(), plano1));

			((PlanosAPrazoEncargosInternos) plano).setEncargosDentroFora(true);
			((PlanosAPrazoEncargosInternos) plano).setDataVencimentoFixo(true);
			((PlanosAPrazoEncargosInternos) plano).setTac(CSIBigDecimal.getZero());

			((PlanosAPrazoEncargosInternos) plano).setAdiaData(true);
			// Five installments, with factor 0.192 over days 26 to 30.
			plano.setQtdParcelas((short) 5);

			plano.setPrimeiraParcelaDiaZero(true);

		} catch (ExcecaoP2k e) {
			e.printStackTrace();
			System.out.println(e);
			throw new Error("Erro na inicializa\u00e7\u00e3o do plano");
		}

		return plano;
	}

	public PlanoPagamento criaPlano33() {

		PlanoNumeroParcelasFixasPorFaixa plano = null;
		try {

			Periodo periodo1 = new Periodo(new Data((short) 1, (short) 1, 1999),
					new Data((short) 1, (short) 1, 2001));

			Constante constante1 = new Constante("1", TiposJuros.getDescricao("1"));
			new Constante("2", TiposJuros.getDescricao("2"));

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
					getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(10)));

			FaixaFator faixa1 = new FaixaFator((short) 26, (short) 30, new CSIBigDecimal("0.169"));

			Funcao func1 = null;
			Funcao func2 = null;
			Funcao func3 = null;

			try {
				func1 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("12"));
				func2 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
				func3 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("1"));
			} catch (ExcecaoP2k e) {
				System.out.println("Erro recuperando funcao para o plano!");
				throw e;
			}

			PlanoAVista plano1 = null;

			try {
				plano1 = (PlanoAVista) getConcentrador().getCadastroPlanoPagamento().busca(new ChaveInteira(2));
			} catch (ExcecaoP2k e) {
				System.out.println("Erro recuperando plano a vista!");
				throw e;
			}

			plano = new PlanoNumeroParcelasFixasPorFaixa(Mensagens.getDescricao("INST189"), 33, formaComp1,
					(byte) 0, constante1, (short) 5, faixa1);

			plano.setPeso(10);
			plano.setHabilitado(true);
			plano.setValorMinimoUtilizacao(CSIBigDecimal.getUm());
			plano.setValorMaximoUtilizacao(x7);
			plano.setTipoDesconto(1);
			plano.setDesconto(CSIBigDecimal.getZero());
			plano.setTipoEncargo(1);
			plano.setEncargo(CSIBigDecimal.getZero());

			plano.setValidade(periodo1);
			plano.setDiasValidos(cDia);

			plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func1, true));
			plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func2, true));
			plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func3, true));
			plano.getAcessibilidade().setTodosProdutos(true);

			plano.incluiIntervalosDias(inter1);

			((PlanosAPrazo) plano).setTaxaJurosMes(x11);
			((PlanosAPrazo) plano).setTaxaJurosAno(x12);

			((PlanosAPrazo) plano).setPercentualValorAVista(new Entrada(CSIBigDecimal.getZero(), plano1));

			((PlanosAPrazoEncargosInternos) plano).setEncargosDentroFora(true);
			((PlanosAPrazoEncargosInternos) plano).setDataVencimentoFixo(true);
			((PlanosAPrazoEncargosInternos) plano).setTac(CSIBigDecimal.getZero());

			((PlanosAPrazoEncargosInternos) plano).setAdiaData(true);
			// Six installments, with factor 0.169 over days 26 to 30.
			plano.setQtdParcelas((short) 6);

			plano.setPrimeiraParcelaDiaZero(true);

		} catch (ExcecaoP2k e) {
			e.printStackTrace();
			System.out.println(e);
			throw new Error("Erro na inicializa\u00e7\u00e3o do plano");
		}

		return plano;
	}

	public PlanoPagamento criaPlano34() {

		PlanoNumeroParcelasFixasPorFaixa plano = null;
		try {

			Periodo periodo1 = new Periodo(new Data((short) 1, (short) 1, 1999),
					new Data((short) 1, (short) 1, 2001));

			Constante constante1 = new Constante("1", TiposJuros.getDescricao("1"));
			new Constante("2", TiposJuros.getDescricao("2"));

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
					getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(10)));

			FaixaFator faixa1 = new FaixaFator((short) 26, (short) 30, new CSIBigDecimal("0.152"));

			Funcao func1 = null;
			Funcao func2 = null;
			Funcao func3 = null;

			try {
				func1 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("12"));
				func2 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
				func3 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("1"));
			} catch (ExcecaoP2k e) {
				System.out.println("Erro recuperando funcao para o plano!");
				throw e;
			}

			PlanoAVista plano1 = null;

			try {
				plano1 = (PlanoAVista) getConcentrador().getCadastroPlanoPagamento().busca(new ChaveInteira(2));
			} catch (ExcecaoP2k e) {
				System.out.println("Erro recuperando plano a vista!");
				throw e;
			}

			plano = new PlanoNumeroParcelasFixasPorFaixa(Mensagens.getDescricao("INST190"), 34, formaComp1,
					(byte) 0, constante1, (short) 5, faixa1);

			plano.setPeso(10);
			plano.setHabilitado(true);
			plano.setValorMinimoUtilizacao(CSIBigDecimal.getUm());
			plano.setValorMaximoUtilizacao(x7);
			plano.setTipoDesconto(1);
			plano.setDesconto(CSIBigDecimal.getZero());
			plano.setTipoEncargo(1);
			plano.setEncargo(CSIBigDecimal.getZero());

			plano.setValidade(periodo1);
			plano.setDiasValidos(cDia);

			plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func1, true));
			plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func2, true));
			plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func3, true));
			plano.getAcessibilidade().setTodosProdutos(true);

			plano.incluiIntervalosDias(inter1);

			((PlanosAPrazo) plano).setTaxaJurosMes(x11);
			((PlanosAPrazo) plano).setTaxaJurosAno(x12);

			((PlanosAPrazo) plano).setPercentualValorAVista(new Entrada(CSIBigDecimal.getZero(), plano1));

			((PlanosAPrazoEncargosInternos) plano).setEncargosDentroFora(true);
			((PlanosAPrazoEncargosInternos) plano).setDataVencimentoFixo(true);
			((PlanosAPrazoEncargosInternos) plano).setTac(CSIBigDecimal.getZero());

			((PlanosAPrazoEncargosInternos) plano).setAdiaData(true);
			// Seven installments, with factor 0.152 over days 26 to 30.
			plano.setQtdParcelas((short) 7);

			plano.setPrimeiraParcelaDiaZero(true);

		} catch (ExcecaoP2k e) {
			e.printStackTrace();
			System.out.println(e);
			throw new Error("Erro na inicializa\u00e7\u00e3o do plano");
		}

		return plano;
	}

    /** Implementacao do plano de pagamento 35
     */
    public PlanoPagamento criaPlano35() {
        // Any ExcecaoP2k raised in this block, including the ones rethrown by the inner lookups,
        // ends in the catch below and is turned into an Error. Callers therefore never get a
        // checked exception; a missing function, receipt form or cash plan aborts installation.
        try {
            Periodo periodo1 = new Periodo(new Data(1, 1, 1999), new Data(1, 1, 2001));
            Constante constante1 = new Constante("1", TiposJuros.getDescricao("1"));
            Constante constante2 = new Constante("2", TiposJuros.getDescricao("2"));

            // dias validos para qualquer dia da semana
            Semana semana = new Semana();
            DiaDaSemana dia1, dia2, dia3, dia4, dia5, dia6, dia7;
			dia1 = semana.getSegunda();
			dia2 = semana.getTerca();
			dia3 = semana.getQuarta();
			dia4 = semana.getQuinta();
			dia5 = semana.getSexta();
			dia6 = semana.getSabado();
			dia7 = semana.getDomingo();
            ConjuntoDiaDaSemana cDia = new ConjuntoDiaDaSemana();
            cDia.inclui(dia1);
            cDia.inclui(dia2);
            cDia.inclui(dia3);
            cDia.inclui(dia4);
            cDia.inclui(dia5);
            cDia.inclui(dia6);
            cDia.inclui(dia7);
            // Only one day interval is registered, days 1 to 30, through incluiIntervalosDias
            // further down.
            IntervaloDias inter1 = new IntervaloDias(1, 30);

            // layout padrao para impressao
            CadastroLayout cadLayouts = getConcentrador().getCadastroLayout();

            // comprovante a ser emitido
            FormaComprovante formaComp1 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(10)));

            // intervalo de parcelas - 1 faixa
            FaixaFator faixa1 = new FaixaFator(26, 30, new CSIBigDecimal("0.139"));

            // capturando funcoes e plano a vista
            Funcao func1 = null;
            Funcao func2 = null;
            Funcao func3 = null;
            PlanoAVista plano1;
            // The three functions looked up by keys "12", "2" and "1" are granted access below
            // with the flag true. The lookup order matches the order of the incluiFuncao calls.
            try {
                func1 = (Funcao) getConcentrador().getCadastroFuncoes().busca(new ChaveString("12"));
                func2 = (Funcao) getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
                func3 = (Funcao) getConcentrador().getCadastroFuncoes().busca(new ChaveString("1"));
                plano1 = null;
            } catch (ExcecaoP2k e) {
                // The message is printed before rethrowing, so the console shows which lookup
                // failed before the generic Error message.
                System.out.println("Erro recuperando funcao para o plano!");
                throw e;
            }
            try {
                // Key 2 of the payment plan register must hold a PlanoAVista. Any other type
                // raises ClassCastException here, and the ExcecaoP2k catches do not handle it.
                plano1 = (PlanoAVista) getConcentrador().getCadastroPlanoPagamento().busca(new ChaveInteira(2));
            } catch (ExcecaoP2k e) {
                // The cash plan is needed for the Entrada built below with zero percent, so its
                // lookup failing aborts the whole plan.
                System.out.println("Erro recuperando plano a vista!");
                throw e;
            }

            // criando o plano
            PlanoNumeroParcelasFixasPorFaixa plano = new PlanoNumeroParcelasFixasPorFaixa(
                    Mensagens.getDescricao("INST191"), 35,
                    formaComp1, 0, constante1, 5, faixa1);

            // Weight 10, a minimum use value of 1, and the x7 field as the maximum. x7 starts at
            // zero and nothing in this class changes it.
            plano.setPeso(10);
            plano.setHabilitado(true);
            plano.setValorMinimoUtilizacao(CSIBigDecimal.getUm());
            plano.setValorMaximoUtilizacao(x7);
            // Discount type 1 and charge type 1 are both paired with zero amounts, so neither adds
            // to the price as configured.
            plano.setTipoDesconto(1);
            plano.setDesconto(CSIBigDecimal.getZero());
            plano.setTipoEncargo(1);
            plano.setEncargo(CSIBigDecimal.getZero());
            plano.setValidade(periodo1);
            plano.setDiasValidos(cDia);
            plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func1, true));
            plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func2, true));
            plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func3, true));
            plano.getAcessibilidade().setTodosProdutos(true);
            plano.incluiIntervalosDias(inter1);

            // valores especificos deste plano
            plano.setTaxaJurosMes(x11);
            plano.setTaxaJurosAno(x12);
            plano.setPercentualValorAVista(new Entrada(CSIBigDecimal.getZero(), (PlanoAVista) plano1));
            plano.setEncargosDentroFora(true);
            plano.setDataVencimentoFixo(true);
            plano.setTac(CSIBigDecimal.getZero());
            plano.setAdiaData(true);

            // Eight installments are set after construction, independent of the 26 to 30 band
            // given to the constructor.
            plano.setQtdParcelas(8);

            // primeira parcela no dia zero
            plano.setPrimeiraParcelaDiaZero(true);

            // retornando o plano criado
            return plano;
        } catch (ExcecaoP2k e) {
            // The trace and the exception are both printed because the Error thrown next carries
            // only a fixed message and not the cause.
            e.printStackTrace();
            System.out.println(e);
            throw new Error("Erro na inicializa\u00e7\u00e3o do plano");
        }
    }

    /** Implementacao do plano de pagamento 36
     */
    public PlanoPagamento criaPlano36() {
        // Same structure as criaPlano35. Only the message key, plan number, band factor and
        // installment count differ. The failure handling is the same: any ExcecaoP2k becomes an
        // Error.
        try {
            Periodo periodo1 = new Periodo(new Data(1, 1, 1999), new Data(1, 1, 2001));
            Constante constante1 = new Constante("1", TiposJuros.getDescricao("1"));
            Constante constante2 = new Constante("2", TiposJuros.getDescricao("2"));

            // dias validos para qualquer dia da semana
            Semana semana = new Semana();
            DiaDaSemana dia1, dia2, dia3, dia4, dia5, dia6, dia7;
			dia1 = semana.getSegunda();
			dia2 = semana.getTerca();
			dia3 = semana.getQuarta();
			dia4 = semana.getQuinta();
			dia5 = semana.getSexta();
			dia6 = semana.getSabado();
			dia7 = semana.getDomingo();
            ConjuntoDiaDaSemana cDia = new ConjuntoDiaDaSemana();
            cDia.inclui(dia1);
            cDia.inclui(dia2);
            cDia.inclui(dia3);
            cDia.inclui(dia4);
            cDia.inclui(dia5);
            cDia.inclui(dia6);
            cDia.inclui(dia7);
            IntervaloDias inter1 = new IntervaloDias(1, 30);

            // layout padrao para impressao
            CadastroLayout cadLayouts = getConcentrador().getCadastroLayout();

            // comprovante a ser emitido
            FormaComprovante formaComp1 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(10)));

            // intervalo de parcelas - 1 faixa
            FaixaFator faixa1 = new FaixaFator(26, 30, new CSIBigDecimal("0.120"));

            // capturando funcoes e plano a vista
            Funcao func1 = null;
            Funcao func2 = null;
            Funcao func3 = null;
            PlanoAVista plano1;
            try {
                func1 = (Funcao) getConcentrador().getCadastroFuncoes().busca(new ChaveString("12"));
                func2 = (Funcao) getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
                func3 = (Funcao) getConcentrador().getCadastroFuncoes().busca(new ChaveString("1"));
                plano1 = null;
            } catch (ExcecaoP2k e) {
                System.out.println("Erro recuperando funcao para o plano!");
                throw e;
            }
            try {
                // As in plan 35, key 2 must resolve to a PlanoAVista or the cast fails outside the
                // ExcecaoP2k handling.
                plano1 = (PlanoAVista) getConcentrador().getCadastroPlanoPagamento().busca(new ChaveInteira(2));
            } catch (ExcecaoP2k e) {
                System.out.println("Erro recuperando plano a vista!");
                throw e;
            }

            // criando o plano
            PlanoNumeroParcelasFixasPorFaixa plano = new PlanoNumeroParcelasFixasPorFaixa(
                    Mensagens.getDescricao("INST192"), 36,
                    formaComp1, 0, constante1, 5, faixa1);

            plano.setPeso(10);
            plano.setHabilitado(true);
            plano.setValorMinimoUtilizacao(CSIBigDecimal.getUm());
            plano.setValorMaximoUtilizacao(x7);
            plano.setTipoDesconto(1);
            plano.setDesconto(CSIBigDecimal.getZero());
            plano.setTipoEncargo(1);
            plano.setEncargo(CSIBigDecimal.getZero());
            plano.setValidade(periodo1);
            plano.setDiasValidos(cDia);
            plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func1, true));
            plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func2, true));
            plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func3, true));
            plano.getAcessibilidade().setTodosProdutos(true);
            plano.incluiIntervalosDias(inter1);

            //valores especificos deste plano
            plano.setTaxaJurosMes(x11);
            plano.setTaxaJurosAno(x12);
            plano.setPercentualValorAVista(new Entrada(CSIBigDecimal.getZero(), (PlanoAVista) plano1));
            plano.setEncargosDentroFora(true);
            plano.setDataVencimentoFixo(true);
            plano.setTac(CSIBigDecimal.getZero());
            plano.setAdiaData(true);

            // Ten installments, the only value besides name, number and factor that separates this
            // plan from plan 35.
            plano.setQtdParcelas(10);

            // primeira parcela no dia zero
            plano.setPrimeiraParcelaDiaZero(true);

            // retornando o plano criado
            return plano;
        } catch (ExcecaoP2k e) {
            e.printStackTrace();
            System.out.println(e);
            throw new Error("Erro na inicializa\u00e7\u00e3o do plano");
        }
    }

    /** Implementacao do plano de pagamento 37
     */
    public PlanoPagamento criaPlano37() {
        try {
            Periodo periodo1 = new Periodo(new Data(1, 1, 1999), new Data(1, 1, 2001));
            Constante constante1 = new Constante("1", TiposJuros.getDescricao("1"));
            Constante constante2 = new Constante("2", TiposJuros.getDescricao("2"));

            // dias validos para qualquer dia da semana
            Semana semana = new Semana();
            DiaDaSemana dia1, dia2, dia3, dia4, dia5, dia6, dia7;
			dia1 = semana.getSegunda();
			dia2 = semana.getTerca();
			dia3 = semana.getQuarta();
			dia4 = semana.getQuinta();
			dia5 = semana.getSexta();
			dia6 = semana.getSabado();
			dia7 = semana.getDomingo();
            ConjuntoDiaDaSemana cDia = new ConjuntoDiaDaSemana();
            cDia.inclui(dia1);
            cDia.inclui(dia2);
            cDia.inclui(dia3);
            cDia.inclui(dia4);
            cDia.inclui(dia5);
            cDia.inclui(dia6);
            cDia.inclui(dia7);
            IntervaloDias inter1 = new IntervaloDias(1, 30);

            // layout padrao para impressao
            CadastroLayout cadLayouts = getConcentrador().getCadastroLayout();
            // Unlike plans 35 and 36, this plan attaches layouts "001" and "002" to its receipt
            // form. A failed lookup is caught by the outer handler and becomes an Error.
            Layout lay1 = cadLayouts.busca(new ChaveString("001"));
            Layout lay2 = cadLayouts.busca(new ChaveString("002"));

            // comprovante a ser emitido
            FormaComprovante formaComp1 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(7)), lay1, lay2);

            // intervalo de parcelas - 8 faixas
            FaixaFator faixa1 = new FaixaFator(6, 10, new CSIBigDecimal("0.504"));
            FaixaFator faixa2 = new FaixaFator(11, 15, new CSIBigDecimal("0.506"));
            FaixaFator faixa3 = new FaixaFator(16, 20, new CSIBigDecimal("0.508"));
            FaixaFator faixa4 = new FaixaFator(21, 25, new CSIBigDecimal("0.510"));
            FaixaFator faixa5 = new FaixaFator(26, 30, new CSIBigDecimal("0.512"));
            FaixaFator faixa6 = new FaixaFator(31, 35, new CSIBigDecimal("0.514"));
            FaixaFator faixa7 = new FaixaFator(36, 40, new CSIBigDecimal("0.516"));
            FaixaFator faixa8 = new FaixaFator(41, 45, new CSIBigDecimal("0.518"));

            // capturando funcoes e plano a vista
            Funcao func1 = null;
            Funcao func2 = null;
            Funcao func3 = null;
            PlanoAVista plano1;
            try {
                func1 = (Funcao) getConcentrador().getCadastroFuncoes().busca(new ChaveString("12"));
                func2 = (Funcao) getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
                func3 = (Funcao) getConcentrador().getCadastroFuncoes().busca(new ChaveString("1"));
                plano1 = null;
            } catch (ExcecaoP2k e) {
                System.out.println("Erro recuperando funcao para o plano!");
                throw e;
            }
            try {
                plano1 = (PlanoAVista) getConcentrador().getCadastroPlanoPagamento().busca(new ChaveInteira(2));
            } catch (ExcecaoP2k e) {
                System.out.println("Erro recuperando plano a vista!");
                throw e;
            }

            // criando o plano
            PlanoNumeroParcelasFixasPorFaixa plano = new PlanoNumeroParcelasFixasPorFaixa(
                    Mensagens.getDescricao("INST199"), 37,
                    formaComp1, 0, constante1, 5, faixa1);

            plano.setPeso(10);
            plano.setHabilitado(true);
            plano.setValorMinimoUtilizacao(CSIBigDecimal.getUm());
            plano.setValorMaximoUtilizacao(x7);
            plano.setTipoDesconto(1);
            plano.setDesconto(CSIBigDecimal.getZero());
            plano.setTipoEncargo(1);
            plano.setEncargo(CSIBigDecimal.getZero());
            plano.setValidade(periodo1);
            plano.setDiasValidos(cDia);
            plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func1, true));
            plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func2, true));
            plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func3, true));
            plano.getAcessibilidade().setTodosProdutos(true);
            plano.incluiIntervalosDias(inter1);

            // demais faixas
            plano.incluiFaixa(faixa2);
            plano.incluiFaixa(faixa3);
            plano.incluiFaixa(faixa4);
            plano.incluiFaixa(faixa5);
            plano.incluiFaixa(faixa6);
            plano.incluiFaixa(faixa7);
            plano.incluiFaixa(faixa8);

            ((PlanosAPrazo) plano).setTaxaJurosMes(x10);
            (( PlanosAPrazo) plano).setTaxaJurosAno(x9);
            (( PlanosAPrazo) plano).setPercentualValorAVista(new Entrada(CSIBigDecimal.getZero(), plano1));
            // The rate and down-payment setters just above are called through PlanosAPrazo, with
            // x10 as the monthly rate and x9 as the yearly rate. Both fields start at zero in this
            // class.
            plano.setEncargosDentroFora(true);
            plano.setDataVencimentoFixo(true);
            plano.setTac(CSIBigDecimal.getZero());
            plano.setAdiaData(true);

            // One installment is set here even though the bands start at 6. The fixed count and
            // the band ranges are configured independently.
            plano.setQtdParcelas(1);

            // primeira parcela no dia zero
            plano.setPrimeiraParcelaDiaZero(true);

            // retornando o plano criado
            return plano;
        } catch (ExcecaoP2k e) {
            // Same handling as the other plans: print and convert to an unchecked Error, so plan
            // creation either fully succeeds or stops installation.
            e.printStackTrace();
            System.out.println(e);
            throw new Error("Erro na inicializa\u00e7\u00e3o do plano");
        }
    }

    public PlanoPagamento criaPlano38()
    {

        try
        {
            // Criando Periodo de Validade
           
            Periodo periodo1 = new Periodo( new Data(1,1,1999),new Data(1,1,2001) );
            Constante constante1 = new Constante("1",TiposJuros.getDescricao("1"));
            new Constante("2",TiposJuros.getDescricao("2"));
            
            // Criando Dias da Semana Validos
            Semana semana = new Semana();
            DiaDaSemana dia1 = semana.getSegunda();
            DiaDaSemana dia2 = semana.getTerca();
            DiaDaSemana dia3 = semana.getQuarta();
            DiaDaSemana dia4 = semana.getQuinta();
            DiaDaSemana dia5 = semana.getSexta();
            DiaDaSemana dia6 = semana.getSabado();
            DiaDaSemana dia7 = semana.getDomingo();
            // All seven weekdays are included, so the plan applies on any day within its validity
            // period.
            ConjuntoDiaDaSemana cDia = new ConjuntoDiaDaSemana();
            cDia.inclui(dia1);
            cDia.inclui(dia2);
            cDia.inclui(dia3);
            cDia.inclui(dia4);
            cDia.inclui(dia5);
            cDia.inclui(dia6);
            cDia.inclui(dia7);

            // Criando Dias Validos
            IntervaloDias inter1 = new IntervaloDias(1,30);
            
            // Carregando layouts
            CadastroLayout cadLayouts = getConcentrador().getCadastroLayout();
            // Receipt layouts 001 and 002 pair with receiving form 7 in formaComp1.
            Layout lay1 = cadLayouts.busca( new ChaveString("001"));
            Layout lay2 = cadLayouts.busca( new ChaveString("002"));
            
            FormaComprovante formaComp1 = new FormaComprovante( getConcentrador().getCadastroFormasRecebimento().busca( new ChaveInteira(7)),lay1,lay2);
            
            FaixaFator faixa1, faixa2, faixa3, faixa4, faixa5, faixa6, faixa7, faixa8;
            // Factor bands run 6-10 through 41-45 in contiguous steps of five. The first band goes
            // to the constructor and the rest are added with incluiFaixa, so changing a band means
            // editing both places.
            faixa1 = new FaixaFator( 6, 10, new CSIBigDecimal("0.340"));
            faixa2 = new FaixaFator( 11, 15, new CSIBigDecimal("0.341"));
            faixa3 = new FaixaFator( 16, 20, new CSIBigDecimal("0.342"));
            faixa4 = new FaixaFator( 21, 25, new CSIBigDecimal("0.344"));
            faixa5 = new FaixaFator( 26, 30, new CSIBigDecimal("0.345"));
            faixa6 = new FaixaFator( 31, 35, new CSIBigDecimal("0.346"));
            faixa7 = new FaixaFator( 36, 40, new CSIBigDecimal("0.347"));
            faixa8 = new FaixaFator( 41, 45, new CSIBigDecimal("0.349"));

            Funcao func1=null,func2=null,func3=null;
            PlanoAVista plano1 =null;
            
            try
            {
                // Functions 12, 2 and 1 are all granted access below. A failed lookup aborts the
                // whole plan.
                func1 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("12"));
                func2 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("2" ));
                func3 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("1" ));
            }
            catch( ExcecaoP2k ex)
            {
                System.out.println("Erro recuperando funcao para o plano!");
                // Rethrown after the message so the outer catch still turns the failure into an
                // Error.
                throw ex;
            }
            
            try
            {
                // The cast assumes key 2 holds a PlanoAVista. Any other type throws
                // ClassCastException, which the ExcecaoP2k handlers do not catch.
                plano1 = (PlanoAVista) getConcentrador().getCadastroPlanoPagamento().busca(new ChaveInteira( 2 ));
            }
            catch( ExcecaoP2k ex)
            {
                System.out.println("Erro recuperando plano a vista!");
                throw ex;
            }
            // Criando Plano de Numero de Parcelas Fixas
            PlanoNumeroParcelasFixasPorFaixa plano = new PlanoNumeroParcelasFixasPorFaixa(Mensagens.getDescricao("INST200"),38,formaComp1,0,constante1,5,faixa1);
            
            // Setando Informacoes Plano
            plano.setPeso(10);
            plano.setHabilitado(true);
            plano.setValorMinimoUtilizacao(CSIBigDecimal.getUm());
            // Takes x7, which holds zero in this class, so the upper usage limit is zero.
            plano.setValorMaximoUtilizacao(this.x7);
            plano.setTipoDesconto(1);
            plano.setDesconto(CSIBigDecimal.getZero());
            plano.setTipoEncargo(1);
            plano.setEncargo(CSIBigDecimal.getZero());
            plano.setValidade(periodo1);
            plano.setDiasValidos(cDia);
            plano.getAcessibilidade().incluiFuncao( new AcessoFuncao(func1,true));
            plano.getAcessibilidade().incluiFuncao( new AcessoFuncao(func2,true));
            plano.getAcessibilidade().incluiFuncao( new AcessoFuncao(func3,true));
            plano.getAcessibilidade().setTodosProdutos( true);
            plano.incluiIntervalosDias(inter1);
            // The remaining bands are added after construction and follow on from faixa1 with no
            // gaps.
            plano.incluiFaixa(faixa2);
            plano.incluiFaixa(faixa3);
            plano.incluiFaixa(faixa4);
            plano.incluiFaixa(faixa5);
            plano.incluiFaixa(faixa6);
            plano.incluiFaixa(faixa7);
            plano.incluiFaixa(faixa8);
            // The annual rate is twelve times the monthly rate: 3.54 * 12 = 42.48. Keep the two in
            // step if either changes.
            plano.setTaxaJurosMes(new CSIBigDecimal("3.54"));
            plano.setTaxaJurosAno(new CSIBigDecimal("42.48"));
            // Links the plan to the cash plan with a zero down-payment percentage.
            plano.setPercentualValorAVista(new Entrada(CSIBigDecimal.getZero(),plano1));
            plano.setEncargosDentroFora( true);
            plano.setDataVencimentoFixo( true);
            plano.setTac(CSIBigDecimal.getZero());
            plano.setAdiaData( true);
            // Plan 38 uses 2 installments; plan 39 uses 3 and is otherwise the same except for its
            // factors and rates.
            plano.setQtdParcelas( 2);
            plano.setPrimeiraParcelaDiaZero( true);
            return plano;
        }
        catch( ExcecaoP2k e )
        {
            e.printStackTrace();
            System.out.println(e);
          
            // Error is unchecked, so callers need not declare or catch ExcecaoP2k. The cause is
            // printed above because it is not chained into this Error.
            throw new Error( "Erro na inicialização do plano");
        }
    }

    public PlanoPagamento criaPlano39()
    {

        try
        {
            // Criando Periodo de Validade
           
            Periodo periodo1 = new Periodo( new Data(1,1,1999),new Data(1,1,2001) );
            Constante constante1 = new Constante("1",TiposJuros.getDescricao("1"));
            new Constante("2",TiposJuros.getDescricao("2"));
            
            // Criando Dias da Semana Validos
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

            // Criando Dias Validos
            IntervaloDias inter1 = new IntervaloDias(1,30);
            
            // Carregando layouts
            CadastroLayout cadLayouts = getConcentrador().getCadastroLayout();
            Layout lay1 = cadLayouts.busca( new ChaveString("001"));
            Layout lay2 = cadLayouts.busca( new ChaveString("002"));
            
            FormaComprovante formaComp1 = new FormaComprovante( getConcentrador().getCadastroFormasRecebimento().busca( new ChaveInteira(7)),lay1,lay2);
            
            FaixaFator faixa1, faixa2, faixa3, faixa4, faixa5, faixa6, faixa7, faixa8;
            // Same band boundaries as plan 38, with lower factors from 0.259 to 0.266.
            faixa1 = new FaixaFator( 6, 10, new CSIBigDecimal("0.259"));
            faixa2 = new FaixaFator( 11, 15, new CSIBigDecimal("0.260"));
            faixa3 = new FaixaFator( 16, 20, new CSIBigDecimal("0.261"));
            faixa4 = new FaixaFator( 21, 25, new CSIBigDecimal("0.262"));
            faixa5 = new FaixaFator( 26, 30, new CSIBigDecimal("0.263"));
            faixa6 = new FaixaFator( 31, 35, new CSIBigDecimal("0.264"));
            faixa7 = new FaixaFator( 36, 40, new CSIBigDecimal("0.265"));
            faixa8 = new FaixaFator( 41, 45, new CSIBigDecimal("0.266"));

            Funcao func1=null,func2=null,func3=null;
            PlanoAVista plano1 =null;
            
            try
            {
                func1 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("12"));
                func2 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("2" ));
                func3 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("1" ));
            }
            catch( ExcecaoP2k ex)
            {
                System.out.println("Erro recuperando funcao para o plano!");
                throw ex;
            }
            
            try
            {
                plano1 = (PlanoAVista) getConcentrador().getCadastroPlanoPagamento().busca(new ChaveInteira( 2 ));
            }
            catch( ExcecaoP2k ex)
            {
                System.out.println("Erro recuperando plano a vista!");
                throw ex;
            }
            // Criando Plano de Numero de Parcelas Fixas
            PlanoNumeroParcelasFixasPorFaixa plano = new PlanoNumeroParcelasFixasPorFaixa(Mensagens.getDescricao("INST201"),39,formaComp1,0,constante1,5,faixa1);
            
            // Setando Informacoes Plano
            plano.setPeso(10);
            plano.setHabilitado(true);
            plano.setValorMinimoUtilizacao(CSIBigDecimal.getUm());
            plano.setValorMaximoUtilizacao(this.x7);
            plano.setTipoDesconto(1);
            plano.setDesconto(CSIBigDecimal.getZero());
            plano.setTipoEncargo(1);
            plano.setEncargo(CSIBigDecimal.getZero());
            plano.setValidade(periodo1);
            plano.setDiasValidos(cDia);
            plano.getAcessibilidade().incluiFuncao( new AcessoFuncao(func1,true));
            plano.getAcessibilidade().incluiFuncao( new AcessoFuncao(func2,true));
            plano.getAcessibilidade().incluiFuncao( new AcessoFuncao(func3,true));
            plano.getAcessibilidade().setTodosProdutos( true);
            plano.incluiIntervalosDias(inter1);
            plano.incluiFaixa(faixa2);
            plano.incluiFaixa(faixa3);
            plano.incluiFaixa(faixa4);
            plano.incluiFaixa(faixa5);
            plano.incluiFaixa(faixa6);
            plano.incluiFaixa(faixa7);
            plano.incluiFaixa(faixa8);
            // The annual rate is twelve times the monthly rate: 3.51 * 12 = 42.12.
            plano.setTaxaJurosMes(new CSIBigDecimal("3.51"));
            plano.setTaxaJurosAno(new CSIBigDecimal("42.12"));
            plano.setPercentualValorAVista(new Entrada(CSIBigDecimal.getZero(),plano1));
            plano.setEncargosDentroFora( true);
            plano.setDataVencimentoFixo( true);
            plano.setTac(CSIBigDecimal.getZero());
            plano.setAdiaData( true);
            // Three installments, which is the only structural difference from plan 38.
            plano.setQtdParcelas( 3);
            plano.setPrimeiraParcelaDiaZero( true);
            return plano;
        }
        catch( ExcecaoP2k e )
        {
            e.printStackTrace();
            System.out.println(e);
          
            throw new Error( "Erro na inicialização do plano");
        }
    }

    /**
     * Builds fixed-installment plan 4. It is tied to macro-operation mac4, and its due dates are
     * computed from the current date when the method runs.
     */
    public PlanoPagamento criaPlano4()
    {
        try
        {
            // Inicializacao Macro Operacao
            ElementoFluxo elemento = new ElementoFluxo( "pl4erf0", null, null, null, "com.fensaro.oper.pos.MicAutorizacao");
            // The macro's key is registered on the plan under "01" further down.
            MacroOperacao mac = new MacroOperacao( "mac4",
                                                    elemento,
                                                    "Plano Parcelas Fixas",
                                                    9);
            
            // Criando Data de Vencimento		
            Data hjAux = new Data();
            // Rebuilds today from day, month and year only, so the due dates below derive from the
            // calendar date alone.
            Data hoje =  new Data(hjAux.getDia(), hjAux.getMes(), hjAux.getAno() ); 
            // Installment 1 falls due one month from today and installment 2 two months from
            // today.
            Data data1 = hoje.somaMeses(1);
            Data data2 = data1.somaMeses( 1);
            data2.somaMeses( 1);
            
            // Criando Periodo de Validade
            Periodo periodo1 = new Periodo( new Data(1,1,1998),new Data(1,1,2500) );
            
            // Criando Parcela
            new Constante("1",Mensagens.getDescricao("INST072"));
            // Installment amounts come from x4 and x9, which hold zero in this class.
            Parcela parcela1 = new Parcela(1, new DataVenc(data1), x4);
            Parcela parcela2 = new Parcela(2,new DataVenc( data2), x9);

            //Constantes
            Constante constante1 = new Constante("1",TiposJuros.getDescricao("1"));
            new Constante("2",TiposJuros.getDescricao("2"));
                        
            // Criando Dias da Semana Validos
            Semana semana = new Semana();
            DiaDaSemana dia1 = semana.getSegunda();
            DiaDaSemana dia2 = semana.getTerca();
            DiaDaSemana dia3 = semana.getQuarta();
            DiaDaSemana dia4 = semana.getQuinta();
            DiaDaSemana dia5 = semana.getSexta();
            DiaDaSemana dia6 = semana.getSabado();
            DiaDaSemana dia7 = semana.getDomingo();
            // Left empty here. The seven weekdays are added through incluiDiaDaSemana below.
            ConjuntoDiaDaSemana cDia = new ConjuntoDiaDaSemana();
            
            // Criando Funcoes Validas
            new ConjuntoFuncao();
            
            // Criando Dias Validos Mes
            IntervaloDias inter1 = new IntervaloDias(1, 15);
            IntervaloDias inter2 = new IntervaloDias(15, 31);
            // Passed empty to the plan. The day intervals are added later through
            // incluiIntervalosDias.
            ConjuntoIntervaloDias cInt = new ConjuntoIntervaloDias();
            
            // Carregando layouts
            CadastroLayout cadLayouts = getConcentrador().getCadastroLayout();
            
            Layout lay1 = cadLayouts.busca( new ChaveString("001"));
            Layout lay2 = cadLayouts.busca( new ChaveString("002"));
            Layout lay3 = cadLayouts.busca( new ChaveString("003"));
            
            FormaComprovante formaComp1, formaComp2,formaComp3,formaComp4;
            // Form 7 is the main receipt form with two layouts. Forms 6, 10 and 9 are added as
            // extra receiving forms at the end.
            formaComp1 = new FormaComprovante( getConcentrador().getCadastroFormasRecebimento().busca( new ChaveInteira(7)),lay1,lay2);
            formaComp2 = new FormaComprovante( getConcentrador().getCadastroFormasRecebimento().busca( new ChaveInteira(6)),lay3);
            formaComp3 = new FormaComprovante( getConcentrador().getCadastroFormasRecebimento().busca( new ChaveInteira(10)));
            formaComp4 = new FormaComprovante( getConcentrador().getCadastroFormasRecebimento().busca( new ChaveInteira(9)));
            
            // Criando Plano de Numero de Parcelas Fixas
            PlanoNumeroParcelasFixas plano = new PlanoNumeroParcelasFixas(Mensagens.getDescricao("INST081"),4,periodo1,formaComp1,0,constante1,0,parcela1);
            
            // Setando Informacoes Plano
            plano.incluiMacroOperacao(mac.getChave(),"01");
            
            // vMax and vMin hold zero in this class, so both usage limits passed here are zero.
            plano.setPeso(4);
            plano.setValorMaximoUtilizacao(this.vMax);
            plano.setValorMinimoUtilizacao(this.vMin);
            plano.setDiasValidos(cDia);
            plano.setIntervalosDiasMesValido(cInt);
            
            Funcao func1=null,func2=null;
            
            try
            {
                func1 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("12"));
                func2 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("1" ));
            }
            catch( ExcecaoP2k ex)
            {
                System.out.println("Erro recuperando funcao para o plano!");
                throw ex;
            }
            
            plano.getAcessibilidade().incluiFuncao( new AcessoFuncao(func1,true));
            plano.getAcessibilidade().incluiFuncao( new AcessoFuncao(func2,true));
            plano.getAcessibilidade().setTodosProdutos( true);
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
        
        
            plano.setDesconto(CSIBigDecimal.getZero());
            // The charge comes from x10 and the down payment from x8, and both hold zero here.
            plano.setEncargo(this.x10);
        
            PlanoAVista plano1= null;
            
            try
            {
                // As in the other plans, the entry references cash plan 2, and the lookup must
                // succeed before the entry is built.
                plano1 = (PlanoAVista) getConcentrador().getCadastroPlanoPagamento().busca(new ChaveInteira( 2 ));
            }
            catch( ExcecaoP2k ex)
            {
                System.out.println("Erro recuperando plano a vista!");
                throw ex;
            }
        
            plano.setPercentualValorAVista( new Entrada( this.x8, plano1));
            plano.incluiParcelas(parcela2);
        
            // Completando dados do Plano a Prazo
            plano.setTaxaJurosAno( this.x6);
            plano.setTaxaJurosMes(CSIBigDecimal.getUm());
        
            plano.incluiFormaRecebimento( formaComp2);
            plano.incluiFormaRecebimento( formaComp3);
            plano.incluiFormaRecebimento( formaComp4);

            return plano;
        }
        catch( ExcecaoP2k e )
        {
            e.printStackTrace();
            System.out.println(e);
          
            throw new Error( "Erro na inicialização do plano");
        }
    }

	/**
	 * Builds plan 40, with fixed installments per value band. It needs layouts 001 and 002,
	 * receiving form 7, functions 12, 2 and 1, and cash plan 2 to be registered already.
	 */
	public PlanoPagamento criaPlano40() {
		try {
			Periodo validadePlano = new Periodo(new Data(1, 1, 1999), new Data(1, 1, 2001));
			Constante tpJuros = new Constante("1", TiposJuros.getDescricao("1"));
			Constante Pos = new Constante("2", TiposJuros.getDescricao("2"));
			Semana hoje = new Semana();
			DiaDaSemana segunda = hoje.getSegunda();
			DiaDaSemana terca = hoje.getTerca();
			DiaDaSemana quarta = hoje.getQuarta();
			DiaDaSemana quinta = hoje.getQuinta();
			DiaDaSemana sexta = hoje.getSexta();
			DiaDaSemana sabado = hoje.getSabado();
			DiaDaSemana domingo = hoje.getDomingo();
			// All seven weekdays are included, so the plan is valid on any day of the week.
			ConjuntoDiaDaSemana cDia = new ConjuntoDiaDaSemana();
			cDia.inclui(segunda);
			cDia.inclui(terca);
			cDia.inclui(quarta);
			cDia.inclui(quinta);
			cDia.inclui(sexta);
			cDia.inclui(sabado);
			cDia.inclui(domingo);
			// Day interval from 1 to 30, registered on the plan after the day set.
			IntervaloDias inter = new IntervaloDias(1, 30);
			//layouts de 1 via e de N vias
			CadastroLayout cadLayouts = getConcentrador().getCadastroLayout();
			// Both layouts are fetched from the layout register by string key. They feed the
			// 1-copy and N-copy receipt forms.
			Layout lay1via = cadLayouts.busca(new ChaveString("001"));
			Layout layN = cadLayouts.busca(new ChaveString("002"));
			// Receipt form built on receiving form 7, using the two layouts above.
			FormaComprovante formas =
				new FormaComprovante(getConcentrador()
					.getCadastroFormasRecebimento()
					.busca(new ChaveInteira(7)), lay1via, layN);

			// Each band's factor rises slightly with its range. Bands must stay contiguous so
			// every value from 6 to 45 falls in exactly one band.
			FaixaFator f1 = new FaixaFator(6, 10, new CSIBigDecimal("0.214"));
			FaixaFator f2 = new FaixaFator(11, 15, new CSIBigDecimal("0.216"));
			FaixaFator f3 = new FaixaFator(16, 20, new CSIBigDecimal("0.217"));
			FaixaFator f4 = new FaixaFator(21, 25, new CSIBigDecimal("0.219"));
			FaixaFator f5 = new FaixaFator(26, 30, new CSIBigDecimal("0.220"));
			FaixaFator f6 = new FaixaFator(31, 35, new CSIBigDecimal("0.221"));
			FaixaFator f7 = new FaixaFator(36, 40, new CSIBigDecimal("0.223"));
			FaixaFator f8 = new FaixaFator(41, 45, new CSIBigDecimal("0.224"));

			Funcao funcConsulta = null;
			Funcao funcVenda = null;
			Funcao funcReimpressao = null;

			try {
				// The three functions come from fixed keys. Each is granted access below, so all
				// must exist in the function register before this runs.
				funcConsulta = getConcentrador().getCadastroFuncoes().busca(new ChaveString("12"));
				funcVenda = getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
				funcReimpressao =
					getConcentrador().getCadastroFuncoes().busca(new ChaveString("1"));
			} catch (ExcecaoP2k e) {
				System.out.println("Erro recuperando funcao para o plano!");
				throw e;
			}

			PlanoAVista p1 = null;
			try {
				// The cast is not guarded. If key 2 holds a non-PlanoAVista plan, a
				// ClassCastException escapes the ExcecaoP2k handlers.
				p1 =
					(PlanoAVista)getConcentrador().getCadastroPlanoPagamento().busca(
						new ChaveInteira(2));
			} catch (ExcecaoP2k e) {
				System.out.println("Erro recuperando plano a vista!");
				throw e;
			}

			PlanoNumeroParcelasFixasPorFaixa novo =
				new PlanoNumeroParcelasFixasPorFaixa(Mensagens.getDescricao("INST202"), 40, formas, 0, tpJuros, 5, f1);

			// Weight, enable flag, discount and charge are identical across the three plans.
			novo.setPeso(10);
			novo.setHabilitado(true);
			// Minimum usage value is one unit.
			novo.setValorMinimoUtilizacao(CSIBigDecimal.getUm());
			// Receives the shared field x7, which is zero in the shown code.
			novo.setValorMaximoUtilizacao(x7);
			novo.setTipoDesconto(1);
			novo.setDesconto(CSIBigDecimal.getZero());
			novo.setTipoEncargo(1);
			novo.setEncargo(CSIBigDecimal.getZero());

			novo.setValidade(validadePlano);
			novo.setDiasValidos(cDia);
			// Access is granted to each function fetched above. Products are not restricted after
			// setTodosProdutos(true).
			novo.getAcessibilidade().incluiFuncao(new AcessoFuncao(funcConsulta, true));
			novo.getAcessibilidade().incluiFuncao(new AcessoFuncao(funcVenda, true));
			novo.getAcessibilidade().incluiFuncao(new AcessoFuncao(funcReimpressao, true));
			novo.getAcessibilidade().setTodosProdutos(true);
			novo.incluiIntervalosDias(inter);
			// Bands are added in ascending order. Together with f1 they cover 6 to 45 in steps of
			// five, with no gaps or overlaps.
			novo.incluiFaixa(f2);
			novo.incluiFaixa(f3);
			novo.incluiFaixa(f4);
			novo.incluiFaixa(f5);
			novo.incluiFaixa(f6);
			novo.incluiFaixa(f7);
			novo.incluiFaixa(f8);
			// Annual rate is the monthly rate times twelve, not compounded: 5.01 × 12 = 60.12.
			// Change both together.
			novo.setTaxaJurosMes(new CSIBigDecimal("5.01"));
			novo.setTaxaJurosAno(new CSIBigDecimal("60.12"));
			// Zero percent down payment, still tied to cash plan p1.
			novo.setPercentualValorAVista(new Entrada(CSIBigDecimal.getZero(), p1));
			novo.setEncargosDentroFora(true);
			novo.setDataVencimentoFixo(true);
			novo.setTac(CSIBigDecimal.getZero());
			novo.setAdiaData(true);
			// Four installments here, against five for plan 41 and six for plan 42. This changes
			// alongside the rate set.
			novo.setQtdParcelas(4);
			novo.setPrimeiraParcelaDiaZero(true);
			return novo;
		} catch (ExcecaoP2k e) {
			e.printStackTrace();
			System.out.println(e);
			Error error = new Error("Erro na inicializa\u00e7\u00e3o do plano");
			throw error;
		}
	}

	/**
	 * Builds plan 41. It has the same structure and prerequisites as plan 40 but different band
	 * factors, rates and installment count.
	 */
	public PlanoPagamento criaPlano41() {
		try {
			Periodo validadePlano = new Periodo(new Data(1, 1, 1999), new Data(1, 1, 2001));
			Constante tpJuros = new Constante("1", TiposJuros.getDescricao("1"));
			Constante Pos = new Constante("2", TiposJuros.getDescricao("2"));
			Semana hoje = new Semana();
			DiaDaSemana segunda = hoje.getSegunda();
			DiaDaSemana terca = hoje.getTerca();
			DiaDaSemana quarta = hoje.getQuarta();
			DiaDaSemana quinta = hoje.getQuinta();
			DiaDaSemana sexta = hoje.getSexta();
			DiaDaSemana sabado = hoje.getSabado();
			DiaDaSemana domingo = hoje.getDomingo();
			ConjuntoDiaDaSemana cDia = new ConjuntoDiaDaSemana();
			cDia.inclui(segunda);
			cDia.inclui(terca);
			cDia.inclui(quarta);
			cDia.inclui(quinta);
			cDia.inclui(sexta);
			cDia.inclui(sabado);
			cDia.inclui(domingo);
			IntervaloDias inter = new IntervaloDias(1, 30);
			//layouts de 1 via e de N vias
			CadastroLayout cadLayouts = getConcentrador().getCadastroLayout();
			Layout lay1via = cadLayouts.busca(new ChaveString("001"));
			Layout layN = cadLayouts.busca(new ChaveString("002"));
			FormaComprovante formas =
				new FormaComprovante(getConcentrador()
					.getCadastroFormasRecebimento()
					.busca(new ChaveInteira(7)), lay1via, layN);

			// Same band limits as plan 40, with lower factors. Keep the ranges contiguous from 6
			// to 45.
			FaixaFator f1 = new FaixaFator(6, 10, new CSIBigDecimal("0.186"));
			FaixaFator f2 = new FaixaFator(11, 15, new CSIBigDecimal("0.187"));
			FaixaFator f3 = new FaixaFator(16, 20, new CSIBigDecimal("0.189"));
			FaixaFator f4 = new FaixaFator(21, 25, new CSIBigDecimal("0.190"));
			FaixaFator f5 = new FaixaFator(26, 30, new CSIBigDecimal("0.192"));
			FaixaFator f6 = new FaixaFator(31, 35, new CSIBigDecimal("0.193"));
			FaixaFator f7 = new FaixaFator(36, 40, new CSIBigDecimal("0.195"));
			FaixaFator f8 = new FaixaFator(41, 45, new CSIBigDecimal("0.196"));

			Funcao funcConsulta = null;
			Funcao funcVenda = null;
			Funcao funcReimpressao = null;

			try {
				funcConsulta = getConcentrador().getCadastroFuncoes().busca(new ChaveString("12"));
				funcVenda = getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
				funcReimpressao =
					getConcentrador().getCadastroFuncoes().busca(new ChaveString("1"));
			} catch (ExcecaoP2k e) {
				System.out.println("Erro recuperando funcao para o plano!");
				throw e;
			}

			PlanoAVista p1 = null;
			try {
				p1 =
					(PlanoAVista)getConcentrador().getCadastroPlanoPagamento().busca(
						new ChaveInteira(2));
			} catch (ExcecaoP2k e) {
				System.out.println("Erro recuperando plano a vista!");
				throw e;
			}

			PlanoNumeroParcelasFixasPorFaixa novo =
				new PlanoNumeroParcelasFixasPorFaixa(Mensagens.getDescricao("INST203"), 41, formas, 0, tpJuros, 5, f1);

			novo.setPeso(10);
			novo.setHabilitado(true);
			novo.setValorMinimoUtilizacao(CSIBigDecimal.getUm());
			novo.setValorMaximoUtilizacao(x7);
			novo.setTipoDesconto(1);
			novo.setDesconto(CSIBigDecimal.getZero());
			novo.setTipoEncargo(1);
			novo.setEncargo(CSIBigDecimal.getZero());

			novo.setValidade(validadePlano);
			novo.setDiasValidos(cDia);
			novo.getAcessibilidade().incluiFuncao(new AcessoFuncao(funcConsulta, true));
			novo.getAcessibilidade().incluiFuncao(new AcessoFuncao(funcVenda, true));
			novo.getAcessibilidade().incluiFuncao(new AcessoFuncao(funcReimpressao, true));
			novo.getAcessibilidade().setTodosProdutos(true);
			novo.incluiIntervalosDias(inter);
			novo.incluiFaixa(f2);
			novo.incluiFaixa(f3);
			novo.incluiFaixa(f4);
			novo.incluiFaixa(f5);
			novo.incluiFaixa(f6);
			novo.incluiFaixa(f7);
			novo.incluiFaixa(f8);
			// Annual rate is the monthly rate times twelve: 6.04 × 12 = 72.48. Keep the pair
			// consistent when editing.
			novo.setTaxaJurosMes(new CSIBigDecimal("6.04"));
			novo.setTaxaJurosAno(new CSIBigDecimal("72.48"));
			novo.setPercentualValorAVista(new Entrada(CSIBigDecimal.getZero(), p1));
			novo.setEncargosDentroFora(true);
			novo.setDataVencimentoFixo(true);
			novo.setTac(CSIBigDecimal.getZero());
			novo.setAdiaData(true);
			// Five installments, one more than plan 40.
			novo.setQtdParcelas(5);
			novo.setPrimeiraParcelaDiaZero(true);

			return novo;

		} catch (ExcecaoP2k e) {
			e.printStackTrace();
			System.out.println(e);
			Error error = new Error("Erro na inicializa\u00e7\u00e3o do plano");

			throw error;
		}
	}

	/**
	 * Builds plan 42. It has the same structure and prerequisites as plans 40 and 41, with the
	 * lowest factors and the highest rates.
	 */
	public PlanoPagamento criaPlano42() {
		try {
			Periodo validadePlano = new Periodo(new Data(1, 1, 1999), new Data(1, 1, 2001));
			Constante tpJuros = new Constante("1", TiposJuros.getDescricao("1"));
			Constante Pos = new Constante("2", TiposJuros.getDescricao("2"));

			Semana hoje = new Semana();
			DiaDaSemana segunda = hoje.getSegunda();
			DiaDaSemana terca = hoje.getTerca();
			DiaDaSemana quarta = hoje.getQuarta();
			DiaDaSemana quinta = hoje.getQuinta();
			DiaDaSemana sexta = hoje.getSexta();
			DiaDaSemana sabado = hoje.getSabado();
			DiaDaSemana domingo = hoje.getDomingo();
			ConjuntoDiaDaSemana cDia = new ConjuntoDiaDaSemana();
			cDia.inclui(segunda);
			cDia.inclui(terca);
			cDia.inclui(quarta);
			cDia.inclui(quinta);
			cDia.inclui(sexta);
			cDia.inclui(sabado);
			cDia.inclui(domingo);
			IntervaloDias inter = new IntervaloDias(1, 30);
			//layouts de 1 via e de N vias
			CadastroLayout cadLayouts = getConcentrador().getCadastroLayout();
			Layout lay1via = cadLayouts.busca(new ChaveString("001"));
			Layout layN = cadLayouts.busca(new ChaveString("002"));
			FormaComprovante formas =
				new FormaComprovante(getConcentrador()
					.getCadastroFormasRecebimento()
					.busca(new ChaveInteira(7)), lay1via, layN);

			// Same band limits as plans 40 and 41, with the lowest factors of the three. Keep the
			// ranges contiguous from 6 to 45.
			FaixaFator f1 = new FaixaFator(6, 10, new CSIBigDecimal("0.167"));
			FaixaFator f2 = new FaixaFator(11, 15, new CSIBigDecimal("0.169"));
			FaixaFator f3 = new FaixaFator(16, 20, new CSIBigDecimal("0.170"));
			FaixaFator f4 = new FaixaFator(21, 25, new CSIBigDecimal("0.172"));
			FaixaFator f5 = new FaixaFator(26, 30, new CSIBigDecimal("0.173"));
			FaixaFator f6 = new FaixaFator(31, 35, new CSIBigDecimal("0.175"));
			FaixaFator f7 = new FaixaFator(36, 40, new CSIBigDecimal("0.177"));
			FaixaFator f8 = new FaixaFator(41, 45, new CSIBigDecimal("0.178"));

			Funcao funcConsulta = null;
			Funcao funcVenda = null;
			Funcao funcReimpressao = null;

			try {
				funcConsulta = getConcentrador().getCadastroFuncoes().busca(new ChaveString("12"));
				funcVenda = getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
				funcReimpressao =
					getConcentrador().getCadastroFuncoes().busca(new ChaveString("1"));
			} catch (ExcecaoP2k e) {
				System.out.println("Erro recuperando funcao para o plano!");
				throw e;
			}

			PlanoAVista p1 = null;
			try {
				p1 =
					(PlanoAVista)getConcentrador().getCadastroPlanoPagamento().busca(
						new ChaveInteira(2));
			} catch (ExcecaoP2k e) {
				System.out.println("Erro recuperando plano a vista!");
				throw e;
			}

			PlanoNumeroParcelasFixasPorFaixa novo =
				new PlanoNumeroParcelasFixasPorFaixa(Mensagens.getDescricao("INST204"), 42, formas, 0, tpJuros, 5, f1);

			novo.setPeso(10);
			novo.setHabilitado(true);
			novo.setValorMinimoUtilizacao(CSIBigDecimal.getUm());
			novo.setValorMaximoUtilizacao(x7);
			novo.setTipoDesconto(1);
			novo.setDesconto(CSIBigDecimal.getZero());
			novo.setTipoEncargo(1);
			novo.setEncargo(CSIBigDecimal.getZero());

			novo.setValidade(validadePlano);
			novo.setDiasValidos(cDia);
			novo.getAcessibilidade().incluiFuncao(new AcessoFuncao(funcConsulta, true));
			novo.getAcessibilidade().incluiFuncao(new AcessoFuncao(funcVenda, true));
			novo.getAcessibilidade().incluiFuncao(new AcessoFuncao(funcReimpressao, true));
			novo.getAcessibilidade().setTodosProdutos(true);
			novo.incluiIntervalosDias(inter);
			novo.incluiFaixa(f2);
			novo.incluiFaixa(f3);
			novo.incluiFaixa(f4);
			novo.incluiFaixa(f5);
			novo.incluiFaixa(f6);
			novo.incluiFaixa(f7);
			novo.incluiFaixa(f8);
			// Annual rate is the monthly rate times twelve: 7.03 × 12 = 84.36. Keep the pair
			// consistent when editing.
			novo.setTaxaJurosMes(new CSIBigDecimal("7.03"));
			novo.setTaxaJurosAno(new CSIBigDecimal("84.36"));
			novo.setPercentualValorAVista(new Entrada(CSIBigDecimal.getZero(), p1));
			novo.setEncargosDentroFora(true);
			novo.setDataVencimentoFixo(true);
			novo.setTac(CSIBigDecimal.getZero());
			novo.setAdiaData(true);
			// Six installments, the most of the three plans.
			novo.setQtdParcelas(6);
			novo.setPrimeiraParcelaDiaZero(true);

			return novo;

		} catch (ExcecaoP2k e) {
			e.printStackTrace();
			System.out.println(e);
			Error error = new Error("Erro na inicializa\u00e7\u00e3o do plano");
			throw error;
		}
	}

	/**
	 * Builds plan 43: eight factor bands spanning 6 to 45 with factors from 1.016 to 1.076, set to
	 * one instalment, with the first instalment due on day zero. Any ExcecaoP2k raised while
	 * building is turned into an Error, so a missing registry entry halts the caller rather than
	 * yielding a partial or null plan.
	 */
	public PlanoPagamento criaPlano43() {
		PlanoPagamento planoPagamento = null;
		try {

			// The validity period is fixed between two dates and is the same for all three plans.
			Periodo validade1 = new Periodo(new Data(1, 1, 1999), new Data(1, 1, 2001));
			Constante constante1 = new Constante("1", TiposJuros.getDescricao("1"));
			// This Constante is built and thrown away, so removing it changes nothing here unless
			// its constructor has side effects.
			new Constante("2", TiposJuros.getDescricao("2"));
			Semana semana = new Semana();
			DiaDaSemana segunda = semana.getSegunda();
			DiaDaSemana terca = semana.getTerca();
			DiaDaSemana quarta = semana.getQuarta();
			DiaDaSemana quinta = semana.getQuinta();
			DiaDaSemana sexta = semana.getSexta();
			DiaDaSemana sabado = semana.getSabado();
			DiaDaSemana domingo = semana.getDomingo();
			// All seven weekdays are included, so no day of the week restricts the plan.
			ConjuntoDiaDaSemana cDia = new ConjuntoDiaDaSemana();
			cDia.inclui(segunda);
			cDia.inclui(terca);
			cDia.inclui(quarta);
			cDia.inclui(quinta);
			cDia.inclui(sexta);
			cDia.inclui(sabado);
			cDia.inclui(domingo);
			IntervaloDias i1 = new IntervaloDias(1, 30);
			// The layouts, payment form and functions are looked up by fixed keys. A lookup
			// failure raises ExcecaoP2k, which the outer catch turns into an Error.
			CadastroLayout cadLayouts = getConcentrador().getCadastroLayout();

			Layout cupomCliente = cadLayouts.busca(new ChaveString("001"));
			Layout over = cadLayouts.busca(new ChaveString("002"));
			// The receipt pairs payment form 7 with layouts "001" and "002", and every plan in
			// this class shares them.
			FormaComprovante comprovante = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento()
					.busca(new ChaveInteira(7)), cupomCliente, over);
			// The bands are contiguous with no gaps or overlaps: 6-10, 11-15, and so on up to
			// 41-45, in steps of five. Keep the ranges in line with each other when adding or
			// changing a band.
			FaixaFator faixa1 = new FaixaFator(6, 10, new CSIBigDecimal("1.016"));
			FaixaFator faixa2 = new FaixaFator(11, 15, new CSIBigDecimal("1.025"));
			FaixaFator faixa3 = new FaixaFator(16, 20, new CSIBigDecimal("1.033"));
			FaixaFator faixa4 = new FaixaFator(21, 25, new CSIBigDecimal("1.041"));
			FaixaFator faixa5 = new FaixaFator(26, 30, new CSIBigDecimal("1.050"));
			FaixaFator faixa6 = new FaixaFator(31, 35, new CSIBigDecimal("1.059"));
			FaixaFator faixa7 = new FaixaFator(36, 40, new CSIBigDecimal("1.067"));
			FaixaFator faixa8 = new FaixaFator(41, 45, new CSIBigDecimal("1.076"));

			Funcao f = null;
			Funcao f2 = null;
			Funcao f3 = null;
			// The message is printed and the exception rethrown unchanged, so the outer handler
			// still turns it into an Error.
			try {
				f = getConcentrador().getCadastroFuncoes().busca(new ChaveString("12"));
				f2 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
				f3 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("1"));
			} catch (ExcecaoP2k e1) {
				System.out.println("Erro recuperando funcao para o plano!");
				throw e1;
			}

			// Only the first band goes to the constructor, and the remaining seven are added
			// further down. The plan number passed here, 43, matches the method name, and INST193
			// is the message key for its description.
			PlanoNumeroParcelasFixasPorFaixa p031 = new PlanoNumeroParcelasFixasPorFaixa(Mensagens
					.getDescricao("INST193"), 43, comprovante, 0, constante1, 5,
					faixa1);
			planoPagamento = p031;
			planoPagamento.setPeso(10);
			planoPagamento.setHabilitado(true);
			// Valid purchases start at a minimum of one. The maximum is x7, which is still zero.
			planoPagamento.setValorMinimoUtilizacao(CSIBigDecimal.getUm());
			planoPagamento.setValorMaximoUtilizacao(x7);
			planoPagamento.setTipoDesconto(1);
			planoPagamento.setDesconto(CSIBigDecimal.getZero());
			planoPagamento.setTipoEncargo(1);
			planoPagamento.setEncargo(CSIBigDecimal.getZero());
			planoPagamento.setValidade(validade1);
			planoPagamento.setDiasValidos(cDia);

			// Functions "12", "2" and "1" are all granted access. If a lookup had returned null,
			// the null would go into AcessoFuncao as it is.
			planoPagamento.getAcessibilidade().incluiFuncao(new AcessoFuncao(f, true));
			planoPagamento.getAcessibilidade().incluiFuncao(new AcessoFuncao(f2, true));
			planoPagamento.getAcessibilidade().incluiFuncao(new AcessoFuncao(f3, true));
			planoPagamento.getAcessibilidade().setTodosProdutos(true);
			planoPagamento.incluiIntervalosDias(i1);
			// Bands 2 to 8 are added in ascending order after band 1, which went in through the
			// constructor.
			p031.incluiFaixa(faixa2);
			p031.incluiFaixa(faixa3);
			p031.incluiFaixa(faixa4);
			p031.incluiFaixa(faixa5);
			p031.incluiFaixa(faixa6);
			p031.incluiFaixa(faixa7);
			p031.incluiFaixa(faixa8);
			((PlanosAPrazo) planoPagamento).setTaxaJurosMes(x10);
			((PlanosAPrazo) planoPagamento).setTaxaJurosAno(x9);
			((PlanosAPrazoEncargosInternos) planoPagamento).setEncargosDentroFora(true);
			((PlanosAPrazoEncargosInternos) planoPagamento).setDataVencimentoFixo(true);
			((PlanosAPrazoEncargosInternos) planoPagamento).setTac(CSIBigDecimal.getZero());
			((PlanosAPrazoEncargosInternos) planoPagamento).setAdiaData(true);

			// The instalment count is the only structural difference between the three plans: plan
			// 43 has 1, plan 44 has 2 and plan 45 has 3.
			p031.setQtdParcelas(1);
			p031.setPrimeiraParcelaDiaZero(true);
		} catch (ExcecaoP2k e) {
			e.printStackTrace();
			System.out.println(e);
			// The cause is printed but not chained into the Error, so only the console output
			// keeps the original exception.
			throw new Error("Erro na inicialização do plano");
		}
		return planoPagamento;

	}

	/**
	 * Builds plan 44 in the same way as plan 43, with two instalments and factors from 0.514 to
	 * 0.536.
	 */
	public PlanoPagamento criaPlano44() {
		PlanoPagamento planoPagamento = null;
		try {

			Periodo validade1 = new Periodo(new Data(1, 1, 1999), new Data(1, 1, 2001));
			Constante constante1 = new Constante("1", TiposJuros.getDescricao("1"));
			new Constante("2", TiposJuros.getDescricao("2"));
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
			cDia.inclui(sabado);
			cDia.inclui(domingo);
			IntervaloDias i1 = new IntervaloDias(1, 30);
			CadastroLayout cadLayouts = getConcentrador().getCadastroLayout();

			Layout cupomCliente = cadLayouts.busca(new ChaveString("001"));
			Layout over = cadLayouts.busca(new ChaveString("002"));
			FormaComprovante comprovante = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento()
					.busca(new ChaveInteira(7)), cupomCliente, over);
			// Each factor here is roughly half of plan 43's factor for the same band: 1.016 / 2 is
			// 0.508, against 0.514 here. This fits a total that is split across two instalments.
			FaixaFator faixa1 = new FaixaFator(6, 10, new CSIBigDecimal("0.514"));
			FaixaFator faixa2 = new FaixaFator(11, 15, new CSIBigDecimal("0.517"));
			FaixaFator faixa3 = new FaixaFator(16, 20, new CSIBigDecimal("0.520"));
			FaixaFator faixa4 = new FaixaFator(21, 25, new CSIBigDecimal("0.523"));
			FaixaFator faixa5 = new FaixaFator(26, 30, new CSIBigDecimal("0.526"));
			FaixaFator faixa6 = new FaixaFator(31, 35, new CSIBigDecimal("0.529"));
			FaixaFator faixa7 = new FaixaFator(36, 40, new CSIBigDecimal("0.532"));
			FaixaFator faixa8 = new FaixaFator(41, 45, new CSIBigDecimal("0.536"));

			Funcao f = null;
			Funcao f2 = null;
			Funcao f3 = null;
			try {
				f = getConcentrador().getCadastroFuncoes().busca(new ChaveString("12"));
				f2 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
				f3 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("1"));
			} catch (ExcecaoP2k e1) {
				System.out.println("Erro recuperando funcao para o plano!");
				throw e1;
			}

			PlanoNumeroParcelasFixasPorFaixa p031 = new PlanoNumeroParcelasFixasPorFaixa(Mensagens
					.getDescricao("INST194"), 44, comprovante, 0, constante1, 5,
					faixa1);
			planoPagamento = p031;
			planoPagamento.setPeso(10);
			planoPagamento.setHabilitado(true);
			planoPagamento.setValorMinimoUtilizacao(CSIBigDecimal.getUm());
			planoPagamento.setValorMaximoUtilizacao(x7);
			planoPagamento.setTipoDesconto(1);
			planoPagamento.setDesconto(CSIBigDecimal.getZero());
			planoPagamento.setTipoEncargo(1);
			planoPagamento.setEncargo(CSIBigDecimal.getZero());
			planoPagamento.setValidade(validade1);
			planoPagamento.setDiasValidos(cDia);

			planoPagamento.getAcessibilidade().incluiFuncao(new AcessoFuncao(f, true));
			planoPagamento.getAcessibilidade().incluiFuncao(new AcessoFuncao(f2, true));
			planoPagamento.getAcessibilidade().incluiFuncao(new AcessoFuncao(f3, true));
			planoPagamento.getAcessibilidade().setTodosProdutos(true);
			planoPagamento.incluiIntervalosDias(i1);
			p031.incluiFaixa(faixa2);
			p031.incluiFaixa(faixa3);
			p031.incluiFaixa(faixa4);
			p031.incluiFaixa(faixa5);
			p031.incluiFaixa(faixa6);
			p031.incluiFaixa(faixa7);
			p031.incluiFaixa(faixa8);
			((PlanosAPrazo) planoPagamento).setTaxaJurosMes(new CSIBigDecimal("3.54"));
			((PlanosAPrazo) planoPagamento).setTaxaJurosAno(new CSIBigDecimal("42.48"));
			((PlanosAPrazoEncargosInternos) planoPagamento).setEncargosDentroFora(true);
			((PlanosAPrazoEncargosInternos) planoPagamento).setDataVencimentoFixo(true);
			((PlanosAPrazoEncargosInternos) planoPagamento).setTac(CSIBigDecimal.getZero());
			((PlanosAPrazoEncargosInternos) planoPagamento).setAdiaData(true);

			p031.setQtdParcelas(2);
			p031.setPrimeiraParcelaDiaZero(true);
		} catch (ExcecaoP2k e) {
			e.printStackTrace();
			System.out.println(e);
			throw new Error("Erro na inicialização do plano");
		}
		return planoPagamento;

	}

	/**
	 * Builds plan 45 in the same way, with three instalments and factors from 0.349 to 0.363.
	 */
	public PlanoPagamento criaPlano45() {
		PlanoPagamento planoPagamento = null;
		try {

			Periodo validade1 = new Periodo(new Data(1, 1, 1999), new Data(1, 1, 2001));
			Constante constante1 = new Constante("1", TiposJuros.getDescricao("1"));
			new Constante("2", TiposJuros.getDescricao("2"));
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
			cDia.inclui(sabado);
			cDia.inclui(domingo);
			IntervaloDias i1 = new IntervaloDias(1, 30);
			CadastroLayout cadLayouts = getConcentrador().getCadastroLayout();

			Layout cupomCliente = cadLayouts.busca(new ChaveString("001"));
			Layout over = cadLayouts.busca(new ChaveString("002"));
			FormaComprovante comprovante = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento()
					.busca(new ChaveInteira(7)), cupomCliente, over);
			// Each factor is roughly a third of plan 43's factor for the same band: 1.016 / 3 is
			// about 0.339, against 0.349 here.
			FaixaFator faixa1 = new FaixaFator(6, 10, new CSIBigDecimal("0.349"));
			FaixaFator faixa2 = new FaixaFator(11, 15, new CSIBigDecimal("0.351"));
			FaixaFator faixa3 = new FaixaFator(16, 20, new CSIBigDecimal("0.353"));
			FaixaFator faixa4 = new FaixaFator(21, 25, new CSIBigDecimal("0.355"));
			FaixaFator faixa5 = new FaixaFator(26, 30, new CSIBigDecimal("0.357"));
			FaixaFator faixa6 = new FaixaFator(31, 35, new CSIBigDecimal("0.359"));
			FaixaFator faixa7 = new FaixaFator(36, 40, new CSIBigDecimal("0.361"));
			FaixaFator faixa8 = new FaixaFator(41, 45, new CSIBigDecimal("0.363"));

			Funcao f = null;
			Funcao f2 = null;
			Funcao f3 = null;
			try {
				f = getConcentrador().getCadastroFuncoes().busca(new ChaveString("12"));
				f2 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
				f3 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("1"));
			} catch (ExcecaoP2k e1) {
				System.out.println("Erro recuperando funcao para o plano!");
				throw e1;
			}

			PlanoNumeroParcelasFixasPorFaixa p031 = new PlanoNumeroParcelasFixasPorFaixa(Mensagens
					.getDescricao("INST195"), 45, comprovante, 0, constante1, 5,
					faixa1);
			planoPagamento = p031;
			planoPagamento.setPeso(10);
			planoPagamento.setHabilitado(true);
			planoPagamento.setValorMinimoUtilizacao(CSIBigDecimal.getUm());
			planoPagamento.setValorMaximoUtilizacao(x7);
			planoPagamento.setTipoDesconto(1);
			planoPagamento.setDesconto(CSIBigDecimal.getZero());
			planoPagamento.setTipoEncargo(1);
			planoPagamento.setEncargo(CSIBigDecimal.getZero());
			planoPagamento.setValidade(validade1);
			planoPagamento.setDiasValidos(cDia);

			planoPagamento.getAcessibilidade().incluiFuncao(new AcessoFuncao(f, true));
			planoPagamento.getAcessibilidade().incluiFuncao(new AcessoFuncao(f2, true));
			planoPagamento.getAcessibilidade().incluiFuncao(new AcessoFuncao(f3, true));
			planoPagamento.getAcessibilidade().setTodosProdutos(true);
			planoPagamento.incluiIntervalosDias(i1);
			p031.incluiFaixa(faixa2);
			p031.incluiFaixa(faixa3);
			p031.incluiFaixa(faixa4);
			p031.incluiFaixa(faixa5);
			p031.incluiFaixa(faixa6);
			p031.incluiFaixa(faixa7);
			p031.incluiFaixa(faixa8);
			((PlanosAPrazo) planoPagamento).setTaxaJurosMes(new CSIBigDecimal("3.51"));
			((PlanosAPrazo) planoPagamento).setTaxaJurosAno(new CSIBigDecimal("42.12"));
			((PlanosAPrazoEncargosInternos) planoPagamento).setEncargosDentroFora(true);
			((PlanosAPrazoEncargosInternos) planoPagamento).setDataVencimentoFixo(true);
			((PlanosAPrazoEncargosInternos) planoPagamento).setTac(CSIBigDecimal.getZero());
			((PlanosAPrazoEncargosInternos) planoPagamento).setAdiaData(true);

			p031.setQtdParcelas(3);
			p031.setPrimeiraParcelaDiaZero(true);
		} catch (ExcecaoP2k e) {
			e.printStackTrace();
			System.out.println(e);
			throw new Error("Erro na inicialização do plano");
		}
		return planoPagamento;

	}

	/** Plano 46 */
	public PlanoPagamento criaPlano46()
	{
		try
		{
			Periodo periodo = new Periodo(new Data(1,1,1999), new Data(1,1,2001));
			Constante jurosM = new Constante("1",TiposJuros.getDescricao("1"));
			Constante jurosE = new Constante("2",TiposJuros.getDescricao("2"));
			Semana semana = new Semana();
			DiaDaSemana segunda =  semana.getSegunda();
			DiaDaSemana terca =  semana.getTerca();
			DiaDaSemana quarta =  semana.getQuarta();
			DiaDaSemana quinta =  semana.getQuinta();
			DiaDaSemana sexta =  semana.getSexta();
			DiaDaSemana sabado =  semana.getSabado();
			DiaDaSemana domingo =  semana.getDomingo();
			// All seven weekdays are included, so the plan is valid on every day of the week
			// within the validity period.
			ConjuntoDiaDaSemana cDia = new ConjuntoDiaDaSemana();
			cDia.inclui(segunda);
			cDia.inclui(terca);
			cDia.inclui(quarta);
			cDia.inclui(quinta);
			cDia.inclui(sexta);
			cDia.inclui(sabado);
			cDia.inclui(domingo);
			IntervaloDias inter = new IntervaloDias(1,30);
			CadastroLayout cadLayouts = getConcentrador().getCadastroLayout();
			Layout lay1 = cadLayouts.busca(new ChaveString("001"));
			Layout lay2 = cadLayouts.busca(new ChaveString("002"));
			// Payment form 7 and layouts "001" and "002" must already be registered before this
			// runs, because the method only looks them up and does not create them.
			FormaComprovante forma = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(7)), lay1, lay2);
			// The eight ranges are contiguous blocks of five, from 6 to 45 with no gaps or
			// overlaps. The factor rises by a few thousandths per block, from 0.273 up to 0.289.
			FaixaFator faixa1 = new FaixaFator(6, 10, new CSIBigDecimal("0.273"));
			FaixaFator faixa2 = new FaixaFator(11, 15, new CSIBigDecimal("0.275"));
			FaixaFator faixa3 = new FaixaFator(16, 20, new CSIBigDecimal("0.277"));
			FaixaFator faixa4 = new FaixaFator(21, 25, new CSIBigDecimal("0.280"));
			FaixaFator faixa5 = new FaixaFator(26, 30, new CSIBigDecimal("0.282"));
			FaixaFator faixa6 = new FaixaFator(31, 35, new CSIBigDecimal("0.284"));
			FaixaFator faixa7 = new FaixaFator(36, 40, new CSIBigDecimal("0.287"));
			FaixaFator faixa8 = new FaixaFator(41, 45, new CSIBigDecimal("0.289"));
			Funcao func1 = null;
			Funcao func2 = null;
			Funcao func3 = null;
			// Access is granted to functions "12", "2" and "1". A failed lookup is logged and
			// rethrown, so the outer catch turns it into an Error, and no plan is returned without
			// its access rules.
			try
			{
				func1 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("12"));
				func2 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
				func3 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("1"));
			}
			catch (ExcecaoP2k e)
			{
				System.out.println("Erro recuperando funcao para o plano!");
				throw e;
			}
			// The first range (faixa1) goes to the constructor, and only faixa2 to faixa8 are
			// added later through incluiFaixa. Adding faixa1 again would register the 6–10 range
			// twice.
			PlanoNumeroParcelasFixasPorFaixa plan = new PlanoNumeroParcelasFixasPorFaixa(Mensagens.getDescricao("INST196"), 46, forma, 0, jurosM, 5, faixa1);
			// The weight, enabled flag, minimum of one, discount and charge types, and zero
			// amounts are identical in all three plans. A change meant for every plan has to be
			// repeated in each method.
			plan.setPeso(10);
			plan.setHabilitado(true);
			plan.setValorMinimoUtilizacao(CSIBigDecimal.getUm());
			// x7 is initialised to zero and never reassigned here, so all three plans get a zero
			// maximum usage value. Whatever rule the plan applies to a zero maximum applies to
			// plans 46, 47 and 48 alike.
			plan.setValorMaximoUtilizacao(x7);
			plan.setTipoDesconto(1);
			plan.setDesconto(CSIBigDecimal.getZero());
			plan.setTipoEncargo(1);
			plan.setEncargo(CSIBigDecimal.getZero());
			plan.setValidade(periodo);
			plan.setDiasValidos(cDia);
			plan.getAcessibilidade().incluiFuncao(new AcessoFuncao(func1,true));
			plan.getAcessibilidade().incluiFuncao(new AcessoFuncao(func2,true));
			plan.getAcessibilidade().incluiFuncao(new AcessoFuncao(func3,true));
	        // setTodosProdutos(true) opens the plan to every product, so no product list has to be
	        // maintained for it.
	        plan.getAcessibilidade().setTodosProdutos(true);
	        plan.incluiIntervalosDias(inter);
	        plan.incluiFaixa(faixa2);
	        plan.incluiFaixa(faixa3);
	        plan.incluiFaixa(faixa4);
	        plan.incluiFaixa(faixa5);
	        plan.incluiFaixa(faixa6);
	        plan.incluiFaixa(faixa7);
	        plan.incluiFaixa(faixa8);
	        // The annual rate is the monthly rate times 12 with no compounding: 5.01 × 12 = 60.12.
	        // Keep the two setters consistent when changing either one.
	        plan.setTaxaJurosMes(new CSIBigDecimal("5.01"));
	        plan.setTaxaJurosAno(new CSIBigDecimal("60.12"));
	        plan.setEncargosDentroFora(true);
	        plan.setDataVencimentoFixo(true);
	        plan.setTac(CSIBigDecimal.getZero());
	        // The fixed due date, date postponement and first installment on day zero are set
	        // together in each plan. Change them as a group so the three plans stay alike.
	        plan.setAdiaData(true);
	        plan.setQtdParcelas(4);
	        plan.setPrimeiraParcelaDiaZero(true);

			return plan;
		}
		catch (ExcecaoP2k e)
		{
			e.printStackTrace();
			System.out.println(e);
			throw new Error("Erro na inicializa\u00e7\u00e3o do plano");
		}
	}

	/** Plano 47 */
	public PlanoPagamento criaPlano47()
	{
		try
		{
			Periodo periodo = new Periodo(new Data(1,1,1999), new Data(1,1,2001));
			Constante jurosM = new Constante("1",TiposJuros.getDescricao("1"));
			Constante jurosE = new Constante("2",TiposJuros.getDescricao("2"));
			Semana semana = new Semana();
			DiaDaSemana segunda =  semana.getSegunda();
			DiaDaSemana terca =  semana.getTerca();
			DiaDaSemana quarta =  semana.getQuarta();
			DiaDaSemana quinta =  semana.getQuinta();
			DiaDaSemana sexta =  semana.getSexta();
			DiaDaSemana sabado =  semana.getSabado();
			DiaDaSemana domingo =  semana.getDomingo();
			ConjuntoDiaDaSemana cDia = new ConjuntoDiaDaSemana();
			cDia.inclui(segunda);
			cDia.inclui(terca);
			cDia.inclui(quarta);
			cDia.inclui(quinta);
			cDia.inclui(sexta);
			cDia.inclui(sabado);
			cDia.inclui(domingo);
			IntervaloDias inter = new IntervaloDias(1,30);
			CadastroLayout cadLayouts = getConcentrador().getCadastroLayout();
			Layout lay1 = cadLayouts.busca(new ChaveString("001"));
			Layout lay2 = cadLayouts.busca(new ChaveString("002"));
			FormaComprovante forma = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(7)), lay1, lay2);
			// The ranges are the same 6–45 blocks as plan 46, with smaller factors (0.228 to
			// 0.244). Plan 47 also sets one more installment than plan 46 (5 against 4).
			FaixaFator faixa1 = new FaixaFator(6, 10, new CSIBigDecimal("0.228"));
			FaixaFator faixa2 = new FaixaFator(11, 15, new CSIBigDecimal("0.231"));
			FaixaFator faixa3 = new FaixaFator(16, 20, new CSIBigDecimal("0.233"));
			FaixaFator faixa4 = new FaixaFator(21, 25, new CSIBigDecimal("0.235"));
			FaixaFator faixa5 = new FaixaFator(26, 30, new CSIBigDecimal("0.237"));
			FaixaFator faixa6 = new FaixaFator(31, 35, new CSIBigDecimal("0.240"));
			FaixaFator faixa7 = new FaixaFator(36, 40, new CSIBigDecimal("0.242"));
			FaixaFator faixa8 = new FaixaFator(41, 45, new CSIBigDecimal("0.244"));
			Funcao func1 = null;
			Funcao func2 = null;
			Funcao func3 = null;
			try
			{
				func1 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("12"));
				func2 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
				func3 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("1"));
			}
			catch (ExcecaoP2k e)
			{
				System.out.println("Erro recuperando funcao para o plano!");
				throw e;
			}
			PlanoNumeroParcelasFixasPorFaixa plan = new PlanoNumeroParcelasFixasPorFaixa(Mensagens.getDescricao("INST197"), 47, forma, 0, jurosM, 5, faixa1);
			plan.setPeso(10);
			plan.setHabilitado(true);
			plan.setValorMinimoUtilizacao(CSIBigDecimal.getUm());
			plan.setValorMaximoUtilizacao(x7);
			plan.setTipoDesconto(1);
			plan.setDesconto(CSIBigDecimal.getZero());
			plan.setTipoEncargo(1);
			plan.setEncargo(CSIBigDecimal.getZero());
			plan.setValidade(periodo);
			plan.setDiasValidos(cDia);
			plan.getAcessibilidade().incluiFuncao(new AcessoFuncao(func1,true));
			plan.getAcessibilidade().incluiFuncao(new AcessoFuncao(func2,true));
			plan.getAcessibilidade().incluiFuncao(new AcessoFuncao(func3,true));
	        plan.getAcessibilidade().setTodosProdutos(true);
	        plan.incluiIntervalosDias(inter);
	        plan.incluiFaixa(faixa2);
	        plan.incluiFaixa(faixa3);
	        plan.incluiFaixa(faixa4);
	        plan.incluiFaixa(faixa5);
	        plan.incluiFaixa(faixa6);
	        plan.incluiFaixa(faixa7);
	        plan.incluiFaixa(faixa8);
	        // The annual rate is 12 times the monthly rate: 6.04 × 12 = 72.48.
	        plan.setTaxaJurosMes(new CSIBigDecimal("6.04"));
	        plan.setTaxaJurosAno(new CSIBigDecimal("72.48"));
	        plan.setEncargosDentroFora(true);
	        plan.setDataVencimentoFixo(true);
	        plan.setTac(CSIBigDecimal.getZero());
	        plan.setAdiaData(true);
	        plan.setQtdParcelas(5);
	        plan.setPrimeiraParcelaDiaZero(true);

			return plan;
		}
		catch (ExcecaoP2k e)
		{
			e.printStackTrace();
			System.out.println(e);
			throw new Error("Erro na inicializa\u00e7\u00e3o do plano");
		}
	}

	/** Plano 48 */
	public PlanoPagamento criaPlano48()
	{
		try
		{
			Periodo periodo = new Periodo(new Data(1,1,1999), new Data(1,1,2001));
			Constante jurosM = new Constante("1",TiposJuros.getDescricao("1"));
			Constante jurosE = new Constante("2",TiposJuros.getDescricao("2"));
			Semana semana = new Semana();
			DiaDaSemana segunda =  semana.getSegunda();
			DiaDaSemana terca =  semana.getTerca();
			DiaDaSemana quarta =  semana.getQuarta();
			DiaDaSemana quinta =  semana.getQuinta();
			DiaDaSemana sexta =  semana.getSexta();
			DiaDaSemana sabado =  semana.getSabado();
			DiaDaSemana domingo =  semana.getDomingo();
			ConjuntoDiaDaSemana cDia = new ConjuntoDiaDaSemana();
			cDia.inclui(segunda);
			cDia.inclui(terca);
			cDia.inclui(quarta);
			cDia.inclui(quinta);
			cDia.inclui(sexta);
			cDia.inclui(sabado);
			cDia.inclui(domingo);
			IntervaloDias inter = new IntervaloDias(1,30);
			CadastroLayout cadLayouts = getConcentrador().getCadastroLayout();
			Layout lay1 = cadLayouts.busca(new ChaveString("001"));
			Layout lay2 = cadLayouts.busca(new ChaveString("002"));
			FormaComprovante forma = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(7)), lay1, lay2);
			// The ranges are the same 6–45 blocks, with factors from 0.201 to 0.217. Across the
			// three plans, the factors fall as the installment count rises: 4, then 5, then 6.
			FaixaFator faixa1 = new FaixaFator(6, 10, new CSIBigDecimal("0.201"));
			FaixaFator faixa2 = new FaixaFator(11, 15, new CSIBigDecimal("0.203"));
			FaixaFator faixa3 = new FaixaFator(16, 20, new CSIBigDecimal("0.205"));
			FaixaFator faixa4 = new FaixaFator(21, 25, new CSIBigDecimal("0.207"));
			FaixaFator faixa5 = new FaixaFator(26, 30, new CSIBigDecimal("0.210"));
			FaixaFator faixa6 = new FaixaFator(31, 35, new CSIBigDecimal("0.212"));
			FaixaFator faixa7 = new FaixaFator(36, 40, new CSIBigDecimal("0.215"));
			FaixaFator faixa8 = new FaixaFator(41, 45, new CSIBigDecimal("0.217"));
			Funcao func1 = null;
			Funcao func2 = null;
			Funcao func3 = null;
			try
			{
				func1 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("12"));
				func2 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
				func3 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("1"));
			}
			catch (ExcecaoP2k e)
			{
				System.out.println("Erro recuperando funcao para o plano!");
				throw e;
			}
			PlanoNumeroParcelasFixasPorFaixa plan = new PlanoNumeroParcelasFixasPorFaixa(Mensagens.getDescricao("INST198"), 48, forma, 0, jurosM, 5, faixa1);
			plan.setPeso(10);
			plan.setHabilitado(true);
			plan.setValorMinimoUtilizacao(CSIBigDecimal.getUm());
			plan.setValorMaximoUtilizacao(x7);
			plan.setTipoDesconto(1);
			plan.setDesconto(CSIBigDecimal.getZero());
			plan.setTipoEncargo(1);
			plan.setEncargo(CSIBigDecimal.getZero());
			plan.setValidade(periodo);
			plan.setDiasValidos(cDia);
			plan.getAcessibilidade().incluiFuncao(new AcessoFuncao(func1,true));
			plan.getAcessibilidade().incluiFuncao(new AcessoFuncao(func2,true));
			plan.getAcessibilidade().incluiFuncao(new AcessoFuncao(func3,true));
	        plan.getAcessibilidade().setTodosProdutos(true);
	        plan.incluiIntervalosDias(inter);
	        plan.incluiFaixa(faixa2);
	        plan.incluiFaixa(faixa3);
	        plan.incluiFaixa(faixa4);
	        plan.incluiFaixa(faixa5);
	        plan.incluiFaixa(faixa6);
	        plan.incluiFaixa(faixa7);
	        plan.incluiFaixa(faixa8);
	        // The annual rate is 12 times the monthly rate: 7.03 × 12 = 84.36.
	        plan.setTaxaJurosMes(new CSIBigDecimal("7.03"));
	        plan.setTaxaJurosAno(new CSIBigDecimal("84.36"));
	        plan.setEncargosDentroFora(true);
	        plan.setDataVencimentoFixo(true);
	        plan.setTac(CSIBigDecimal.getZero());
	        plan.setAdiaData(true);
	        plan.setQtdParcelas(6);
	        plan.setPrimeiraParcelaDiaZero(true);

			return plan;
		}
		catch (ExcecaoP2k e)
		{
			e.printStackTrace();
			System.out.println(e);
			throw new Error("Erro na inicializa\u00e7\u00e3o do plano");
		}
	}

		/**
		 * Builds the fixed-installment plan with key 5 and weight 5. The first parcel goes to the
		 * constructor and the other two are added later, so the plan holds three parcels, numbered
		 * 10, 20 and 30 in that order.
		 */
		public PlanoPagamento criaPlano5() {
		try {
			// Every plan in this class goes through a MicAutorizacao flow element. The macro built
			// from it is linked to the plan under code "01".
			ElementoFluxo elemento = new ElementoFluxo("pl4erf0", null, null, null, "com.fensaro.oper.pos.MicAutorizacao");
			MacroOperacao mac = new MacroOperacao("mac5", elemento, "Plano Parcelas Fixas", 9);
			Periodo periodo1 = new Periodo(new Data(1, 1, 1998), new Data(31, 12, 2500));

			Constante formPlanoPag = new Constante("1", Mensagens.getDescricao("INST071"));

			Parcela parcela1 = new Parcela(10, new DiasMesesVenc(1, 1), x3);
			Parcela parcela2 = new Parcela(20, new DiasMesesVenc(2, 1), x3);

			Parcela parcela3 = new Parcela(30, new DiasMesesVenc(3, 1), x4);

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

			ConjuntoFuncao cf = new ConjuntoFuncao();

			IntervaloDias inter1 = new IntervaloDias(1, 15);
			IntervaloDias inter2 = new IntervaloDias(15, 31);
			ConjuntoIntervaloDias cInt = new ConjuntoIntervaloDias();

			// Layouts "001" to "003" and receipt forms 7, 6, 10 and 9 must already be in the
			// concentrator's registries. A lookup that throws ExcecaoP2k reaches the outer catch
			// and aborts the whole plan.
			CadastroLayout cadLayouts = getConcentrador().getCadastroLayout();
			Layout lay1 = cadLayouts.busca(new ChaveString("001"));
			Layout lay2 = cadLayouts.busca(new ChaveString("002"));
			Layout lay3 = cadLayouts.busca(new ChaveString("003"));

			// Form 7 is the one passed to the constructor, with two layouts. Forms 6, 10 and 9 are
			// added at the end, so the plan ends with four receipt forms.
			FormaComprovante formaComp1 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(7)),
					lay1, lay2);
			FormaComprovante formaComp2 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(6)),
					lay3);
			FormaComprovante formaComp3 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(10)));
			FormaComprovante formaComp4 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(9)));
			// The 0 arguments and constante1 (interest type "1") set the plan's initial state.
			// Later setters can overwrite parts of it, for example setTipoDesconto and
			// setTipoEncargo.
			PlanoNumeroParcelasFixas plano = new PlanoNumeroParcelasFixas(Mensagens.getDescricao("INST082"), 5, periodo1, formaComp1, 0,
					constante1, 0, parcela1);

			plano.incluiMacroOperacao(mac.getChave(), "01");
			plano.setPeso(5);

			plano.setValorMaximoUtilizacao(vMax);
			plano.setValorMinimoUtilizacao(vMin);

			// The empty day set and empty interval set are attached first. The incluiDiaDaSemana
			// and incluiIntervalosDias calls below then fill the plan with all seven weekdays and
			// two day ranges.
			plano.setDiasValidos(cDia);
			plano.setIntervalosDiasMesValido(cInt);

			// Incluir funcao no plano.
			Funcao func1 = null;
			Funcao func2 = null;
			// Functions "12" and "1" must exist. A lookup failure is logged here and rethrown, so
			// it still ends in the outer catch as an Error.
			try {
				func1 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("12"));
				func2 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("1"));
			} catch (ExcecaoP2k e) {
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
			// The two ranges 1-15 and 15-31 both include day 15, and together they cover every day
			// of any month.
			plano.incluiIntervalosDias(inter1);
			plano.incluiIntervalosDias(inter2);

			plano.setTipoDesconto(0);
			plano.setTipoEncargo(0);

			plano.setDesconto(CSIBigDecimal.getZero());
			plano.setEncargo(x10);

			// The plan a vista with key 2 must be present. A failed or mistyped lookup stops the
			// build here, either through the ExcecaoP2k path or through a ClassCastException,
			// which is not caught.
			try {
				PlanoAVista vista = (PlanoAVista) getConcentrador().getCadastroPlanoPagamento().busca(new ChaveInteira(2));
			} catch (ExcecaoP2k e) {
				System.out.println("Erro recuperando plano a vista!");
				throw e;
			}
			plano.setPercentualValorAVista(null);

			plano.incluiParcelas(parcela2);
			plano.incluiParcelas(parcela3);

			// The monthly rate is one while the yearly rate comes from x6.
			plano.setTaxaJurosAno(x6);
			plano.setTaxaJurosMes(CSIBigDecimal.getUm());
			plano.incluiFormaRecebimento(formaComp2);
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
		 * Same setup as criaPlano5 but with key and weight 6, encargo x1, and two parcels that
		 * both fall due on fixed day 2 of the month.
		 */
		public PlanoPagamento criaPlano6() {
		try {
			ElementoFluxo elemento = new ElementoFluxo("pl4erf0", null, null, null, "com.fensaro.oper.pos.MicAutorizacao");
			MacroOperacao mac = new MacroOperacao("mac6", elemento, "Plano Parcelas Fixas", 9);
			Periodo periodo1 = new Periodo(new Data(1, 1, 1998), new Data(31, 12, 2500));

			Constante formPlanoPag = new Constante("1", Mensagens.getDescricao("INST071"));

			// Parcelas Uma Vez Dia Fixo.
			Parcela parcela1 = new Parcela(1, new DiaFixoMes(2), x9);

			Parcela parcela2 = new Parcela(2, new DiaFixoMes(2), x4);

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

			ConjuntoFuncao cf = new ConjuntoFuncao();

			IntervaloDias inter1 = new IntervaloDias(1, 15);
			IntervaloDias inter2 = new IntervaloDias(15, 31);
			ConjuntoIntervaloDias cInt = new ConjuntoIntervaloDias();

			CadastroLayout cadLayouts = getConcentrador().getCadastroLayout();
			Layout lay1 = cadLayouts.busca(new ChaveString("001"));
			Layout lay2 = cadLayouts.busca(new ChaveString("002"));
			Layout lay3 = cadLayouts.busca(new ChaveString("003"));

			FormaComprovante formaComp1 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(7)),
					lay1, lay2);
			FormaComprovante formaComp2 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(6)),
					lay3);
			FormaComprovante formaComp3 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(10)));
			FormaComprovante formaComp4 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(9)));
			PlanoNumeroParcelasFixas plano = new PlanoNumeroParcelasFixas(Mensagens.getDescricao("INST083"), 6, periodo1, formaComp1, 0,
					constante1, 0, parcela1);

			plano.incluiMacroOperacao(mac.getChave(), "01");
			plano.setPeso(6);

			plano.setValorMaximoUtilizacao(vMax);
			plano.setValorMinimoUtilizacao(vMin);

			plano.setDiasValidos(cDia);
			plano.setIntervalosDiasMesValido(cInt);

			// Incluir funcao no plano.
			Funcao func1 = null;
			Funcao func2 = null;
			try {
				func1 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("12"));
				func2 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("1"));
			} catch (ExcecaoP2k e) {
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

			plano.setTipoDesconto(0);
			plano.setTipoEncargo(0);

			plano.setDesconto(CSIBigDecimal.getZero());
			plano.setEncargo(x1);

			// Like plan 5, this plan requires the plan a vista with key 2 in the registry.
			try {
				PlanoAVista vista = (PlanoAVista) getConcentrador().getCadastroPlanoPagamento().busca(new ChaveInteira(2));
			} catch (ExcecaoP2k e) {
				System.out.println("Erro recuperando plano a vista!");
				throw e;
			}
			plano.setPercentualValorAVista(null);

			plano.incluiParcelas(parcela2);

			plano.setTaxaJurosAno(x6);
			plano.setTaxaJurosMes(CSIBigDecimal.getUm());
			plano.incluiFormaRecebimento(formaComp2);
			plano.incluiFormaRecebimento(formaComp3);
			plano.incluiFormaRecebimento(formaComp4);

			return plano;
		} catch (ExcecaoP2k e) {
			e.printStackTrace();
			System.out.println(e);
			throw new Error("Erro na inicialização do plano");
		}
	}

		//Utiliza datas fixas!!!
	public PlanoPagamento criaPlano7() {
		try {
			// This plan uses flow element "pl3erf0", unlike the "pl4erf0" used by plans 5 and 6.
			ElementoFluxo elemento = new ElementoFluxo("pl3erf0", null, null, null, "com.fensaro.oper.pos.MicAutorizacao");
			MacroOperacao mac = new MacroOperacao("mac7", elemento, "Plano Parcelas Fixas", 9);
			Data hjAux = new Data();
			// The date is rebuilt from day, month and year so that the parcel dates carry only the
			// calendar date.
			Data hoje = new Data(hjAux.getDia(), hjAux.getMes(), hjAux.getAno());
			// Each date is one month after the previous one. For example, starting 10/03, data1 is
			// 10/04 and data9 is 10/12. Only data1 to data9 are used by the parcels.
			Data data1 = hoje.somaMeses(1);
			Data data2 = data1.somaMeses(1);
			Data data3 = data2.somaMeses(1);
			Data data4 = data3.somaMeses(1);
			Data data5 = data4.somaMeses(1);
			Data data6 = data5.somaMeses(1);
			Data data7 = data6.somaMeses(1);
			Data data8 = data7.somaMeses(1);
			Data data9 = data8.somaMeses(1);
			Data data10 = data9.somaMeses(1);
			Data data11 = data10.somaMeses(1);

			Periodo periodo1 = new Periodo(new Data(1, 1, 1998), new Data(31, 12, 2500));

			Constante formPlanoPag = new Constante("1", Mensagens.getDescricao("INST071"));

			// Parcelas Uma Vez Datas Fixas.
			Parcela parcela1 = new Parcela(1, new DataVenc(data1), new CSIBigDecimal("8.00"));
			Parcela parcela2 = new Parcela(2, new DataVenc(data2), x6);
			Parcela parcela3 = new Parcela(3, new DataVenc(data3), new CSIBigDecimal("11.00"));

			Parcela parcela4 = new Parcela(4, new DataVenc(data4), new CSIBigDecimal("9.0"));
			Parcela parcela5 = new Parcela(5, new DataVenc(data5), x8);
			Parcela parcela6 = new Parcela(6, new DataVenc(data6), new CSIBigDecimal("15.0"));
			Parcela parcela7 = new Parcela(7, new DataVenc(data7), x10);
			Parcela parcela8 = new Parcela(8, new DataVenc(data8), x5);
			Parcela parcela9 = new Parcela(9, new DataVenc(data9), x8);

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

			ConjuntoFuncao cf = new ConjuntoFuncao();

			IntervaloDias inter1 = new IntervaloDias(1, 15);
			IntervaloDias inter2 = new IntervaloDias(15, 31);
			ConjuntoIntervaloDias cInt = new ConjuntoIntervaloDias();

			CadastroLayout cadLayouts = getConcentrador().getCadastroLayout();
			Layout lay1 = cadLayouts.busca(new ChaveString("001"));
			Layout lay2 = cadLayouts.busca(new ChaveString("002"));
			Layout lay3 = cadLayouts.busca(new ChaveString("003"));

			FormaComprovante formaComp1 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(7)),
					lay1, lay2);
			FormaComprovante formaComp2 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(6)),
					lay3);
			FormaComprovante formaComp3 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(10)));
			FormaComprovante formaComp4 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(9)));
			// Key and weight 7, built with parcel 1. Parcels 2 to 9 are added below in ascending
			// order, giving nine dated parcels.
			PlanoNumeroParcelasFixas plano = new PlanoNumeroParcelasFixas(Mensagens.getDescricao("INST084"), 7, periodo1, formaComp1, 0,
					constante1, 0, parcela1);

			plano.incluiMacroOperacao(mac.getChave(), "01");
			plano.setPeso(7);

			plano.setValorMaximoUtilizacao(vMax);
			plano.setValorMinimoUtilizacao(vMin);

			plano.setDiasValidos(cDia);
			plano.setIntervalosDiasMesValido(cInt);

			// Incluir funcao no plano.
			Funcao func1 = null;
			Funcao func2 = null;
			try {
				func1 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("12"));
				func2 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("1"));
			} catch (ExcecaoP2k e) {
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

			// Unlike plans 5 and 6, discount and charge types are 1 here, and the encargo is taken
			// from x10.
			plano.setTipoDesconto(1);
			plano.setTipoEncargo(1);

			plano.setDesconto(CSIBigDecimal.getZero());
			plano.setEncargo(x10);

			try {
				// This plan looks up the plan a vista with key 1, not key 2. That plan must exist
				// in the registry and be a PlanoAVista.
				PlanoAVista vista = (PlanoAVista) getConcentrador().getCadastroPlanoPagamento().busca(new ChaveInteira(1));
			} catch (ExcecaoP2k e) {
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

			plano.setTaxaJurosAno(x6);
			plano.setTaxaJurosMes(CSIBigDecimal.getUm());
			plano.incluiFormaRecebimento(formaComp2);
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
     * Builds the express-sale cash plan, code 200, with a ceiling of 800.00 per use, eight
     * receiving forms and access granted to function "1" only; the receiving forms and the
     * function must already be registered in the Concentrador before this runs.
     */
    public PlanoPagamento criaPlanoVendaExpressa(){
        try {

            // The validity window runs from 10/5/1998 to 12/5/2500, which in practice makes the
            // plan valid with no end date.
            Data dataInicial = new Data(10,5,1998);
            Data dataFinal = new Data(12,5,2500);
            Periodo periodoValido = new Periodo(dataInicial,dataFinal);
            //
            Semana semana = new Semana();
            //
            DiaDaSemana dia1 = semana.getSegunda();
            DiaDaSemana dia2 = semana.getTerca();
            DiaDaSemana dia3 = semana.getQuarta();
            DiaDaSemana dia4 = semana.getQuinta();
            DiaDaSemana dia5 = semana.getSexta();
            DiaDaSemana dia6 = semana.getSabado();
            DiaDaSemana dia7 = semana.getDomingo();
            //
            ConjuntoDiaDaSemana cDia = new ConjuntoDiaDaSemana();

            ConjuntoFuncao cFuncao = new ConjuntoFuncao();

            // The two intervals both include day 15, so together they cover days 1 through 31 of
            // any month with no gap.
            IntervaloDias inter1 = new IntervaloDias (1, 15);
            IntervaloDias inter2 = new IntervaloDias (15, 31);
            ConjuntoIntervaloDias cInt = new ConjuntoIntervaloDias ();

            //Cria a coleção de formas de recebimento a ser incluída no plano de pagamento
            ConjuntoFormasRecebimento conjuntoFormas = new ConjuntoFormasRecebimento();

            //Popula a coleção de formas de recebimento com formas de recebimentos recuperadas do Concentrador
            //---------------------------------------------------------------------------------------------------
            conjuntoFormas.inclui(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(1)));
            conjuntoFormas.inclui(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(8)));
            conjuntoFormas.inclui(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(2)));
            conjuntoFormas.inclui(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(4)));
            conjuntoFormas.inclui(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(5)));
            conjuntoFormas.inclui(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(6)));
            conjuntoFormas.inclui(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(9)));
            conjuntoFormas.inclui(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(10)));
            //---------------------------------------------------------------------------------------------------
            PlanoAVista plano = new PlanoAVista("PLANO VENDA EXPRESSA", 200, periodoValido, conjuntoFormas);
            // Weight, minimum and maximum are set before the day and interval collections are
            // filled; cDia and cInt are handed over empty here and filled later through
            // incluiDiaDaSemana and incluiIntervalosDias.
            plano.setPeso(1);
            plano.setValorMaximoUtilizacao(new CSIBigDecimal("800.00"));
            plano.setValorMinimoUtilizacao(CSIBigDecimal.getUm());
            plano.setDiasValidos(cDia);
            plano.setIntervalosDiasMesValido(cInt);
            // Limits the express plan to a single receiving form per sale; the cash-sale plan
            // leaves this setting alone.
            plano.setPermiteMultiplasFormas(false);
            
            Funcao func1 = null;
                    
            // The catch only logs the error and rethrows it, so a missing function still reaches
            // the outer handler.
            try {
		func1 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("1"));
            } catch(ExcecaoP2k e) {
                System.out.println("Erro recuperando funcao para o plano!");
                throw e;
            }
		
            // The access entry is added even if busca returned null, so the function must exist
            // for the plan to grant access in any meaningful way.
            plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func1, true));

            //Insere os dias validos no plano de pagamento
            plano.incluiDiaDaSemana( dia1 );
            plano.incluiDiaDaSemana( dia2 );
            plano.incluiDiaDaSemana( dia3 );
            plano.incluiDiaDaSemana( dia4 );
            plano.incluiDiaDaSemana( dia5 );
            plano.incluiDiaDaSemana( dia6 );
            plano.incluiDiaDaSemana( dia7 );

            //Insere o periódo válido no plano de pagamento
            plano.setValidade(periodoValido);

            //Insere os intervalos de dias no plano de pagamento
            plano.incluiIntervalosDias( inter1 );
            plano.incluiIntervalosDias( inter2 );
		
            //Insere o tipo de desconto
            plano.setTipoDesconto( 0 );
            //Insere o tipo de encargo
            plano.setTipoEncargo(0);
            //Insere o desconto
            plano.setDesconto( CSIBigDecimal.getZero() );
            //Insere o encargo, que no caso e zero
            plano.setEncargo(CSIBigDecimal.getZero() );

            // Any ExcecaoP2k from the lookups, including the one rethrown for the function lookup,
            // lands in the catch below and becomes an unchecked Error, so callers never see a
            // checked exception from this method.
            return (PlanoPagamento) plano;
        }
        catch (ExcecaoP2k e){
            e.printStackTrace();
            System.out.println(e);
            // The original exception is printed but not chained into the Error, so its stack trace
            // only shows up in the console output.
            throw new java.lang.Error("Erro na inicialização do plano");
        } 
    }

    /**
     * Builds the cash-sale plan, code 201, with the same window, weekdays and month intervals as
     * the express plan but a ceiling of 9999999999.99 and a different set of seven receiving
     * forms.
     */
    public PlanoPagamento criaPlanoVendaVista(){
            try {

                Data dataInicial = new Data(10,5,1998);
                Data dataFinal = new Data(12,5,2500);
		Periodo periodoValido = new Periodo(dataInicial,dataFinal);
		Semana semana = new Semana();
				
		DiaDaSemana dia1 = semana.getSegunda();
		DiaDaSemana dia2 = semana.getTerca();
		DiaDaSemana dia3 = semana.getQuarta();
		DiaDaSemana dia4 = semana.getQuinta();
		DiaDaSemana dia5 = semana.getSexta();
		DiaDaSemana dia6 = semana.getSabado();
		DiaDaSemana dia7 = semana.getDomingo();
		ConjuntoDiaDaSemana cDia = new ConjuntoDiaDaSemana();
		
		ConjuntoFuncao cFuncao = new ConjuntoFuncao();

		IntervaloDias inter1 = new IntervaloDias (1, 15);
		IntervaloDias inter2 = new IntervaloDias (15, 31);
		ConjuntoIntervaloDias cInt = new ConjuntoIntervaloDias ();
		
		ConjuntoFormasRecebimento conjuntoFormas = new ConjuntoFormasRecebimento();

		//Popula a coleção de formas de recebimento com formas de recebimentos recuperadas do Concentrador
		//---------------------------------------------------------------------------------------------------
		conjuntoFormas.inclui(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(1)));
		conjuntoFormas.inclui(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(8)));
		conjuntoFormas.inclui(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(2)));
		conjuntoFormas.inclui(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(9)));
		conjuntoFormas.inclui(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(10)));
		conjuntoFormas.inclui(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(11)));
		conjuntoFormas.inclui(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(12)));
		//---------------------------------------------------------------------------------------------------
                PlanoAVista plano = new PlanoAVista("PLANO VENDA VISTA", 201, periodoValido, conjuntoFormas);
                plano.setPeso(1);
                // This ceiling acts as no practical upper limit on the sale amount.
                plano.setValorMaximoUtilizacao(new CSIBigDecimal("9999999999.99"));
                plano.setValorMinimoUtilizacao(CSIBigDecimal.getUm());
                plano.setDiasValidos(cDia);
                plano.setIntervalosDiasMesValido(cInt);
                
                Funcao func1 = null;
                Funcao func2 = null;
                        
                // Both functions are fetched before either access entry is added, so a failure on
                // "12" leaves the plan with no access entries at all.
                try {
                    func1 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("12"));
                    func2 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("1"));
                } catch(ExcecaoP2k e) {
                    System.out.println("Erro recuperando funcao para o plano!");
                    throw e;
                }
                    
                // Functions "12" and "1" both get access, in that order.
                plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func1, true));
                plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func2, true));

                //Insere os dias validos no plano de pagamento
                plano.incluiDiaDaSemana( dia1 );
                plano.incluiDiaDaSemana( dia2 );
                plano.incluiDiaDaSemana( dia3 );
                plano.incluiDiaDaSemana( dia4 );
                plano.incluiDiaDaSemana( dia5 );
                plano.incluiDiaDaSemana( dia6 );
                plano.incluiDiaDaSemana( dia7 );

                //Insere o periódo válido no plano de pagamento
                plano.setValidade(periodoValido);

                //Insere os intervalos de dias no plano de pagamento
                plano.incluiIntervalosDias( inter1 );
                plano.incluiIntervalosDias( inter2 );
                //Insere o tipo de desconto
                plano.setTipoDesconto( 0 );
                //Insere o tipo de encargo
                plano.setTipoEncargo(0);
                //Insere o desconto
                plano.setDesconto(CSIBigDecimal.getZero());
                //Insere o encargo, que no caso e zero
                plano.setEncargo(CSIBigDecimal.getZero());

                return (PlanoPagamento) plano;
            }
            catch (ExcecaoP2k e){
                e.printStackTrace();
                System.out.println(e);
                throw new java.lang.Error("Erro na inicialização do plano");
            } 
	} 

    /**
     * Wraps the x10 field as the percentage of COFINS category "109", and is zero unless x10 is
     * changed.
     */
    private CategoriaFiscalCofins getCategoriaFiscalCofins() throws Exception {
       
        PercentualImposto perc = new PercentualImposto(x10);
        CategoriaFiscalCofins i = new CategoriaFiscalCofins("109", perc);
        return i;
    }

    /**
     * Each ICMS builder follows the same pattern: fetch one fiscal figure by a two-digit key and
     * wrap it alone in a category under a three-digit code. Here figure "01" becomes category
     * "101".
     */
    private CategoriaFiscalICMS getCategoriaFiscalICMS1() throws Exception{
       
        CSIDebug.println("InstaladorBaseDados -> getCategoriaFiscalICMS1() -> cheguei");
        ConjuntoFiguraFiscalICMS figs  = new ConjuntoFiguraFiscalICMS();
        
        try{
            // The cast fails with ClassCastException if the figure stored under this key is not an
            // ICMS figure; the catch below logs it and rethrows it.
            FiguraFiscalICMS fig1 = (FiguraFiscalICMS) this.getConcentrador().getCadastroFigurasFiscais().busca(new ChaveString("01"));
            CSIDebug.println("Recuperou figura fiscal ICMS1");
            figs.inclui( fig1 );
            CSIDebug.println("vai criar categoria fiscal ICMS 101");
            CategoriaFiscalICMS i = new CategoriaFiscalICMS("101", figs);
            CSIDebug.println("Criou Categoria Fiscal ICMS 101");
            return i;
        }
        catch(Exception e){
            CSIDebug.println("Erro na inclusao de figura fiscal na Categoria Fiscal ICMS 101");
            CSIDebug.println(e);
            throw e;
        }

    }

    /**
     * Maps figure "10" to category "202".
     */
    private CategoriaFiscalICMS getCategoriaFiscalICMS10() throws Exception{
       
        ConjuntoFiguraFiscalICMS figs  = new ConjuntoFiguraFiscalICMS();
        
        try{
            FiguraFiscalICMS fig10 = (FiguraFiscalICMS) this.getConcentrador().getCadastroFigurasFiscais().busca(new ChaveString("10"));
            CSIDebug.println("Recuperou figura fiscal ICMS10");
            figs.inclui( fig10 );
            CategoriaFiscalICMS i = new CategoriaFiscalICMS("202", figs);
            CSIDebug.println("Criou categoria fiscal ICMS 202");
            return i;
        }
        catch(Exception e){
            CSIDebug.println("Erro na inclusao de figura fiscal na Categoria Fiscal ICMS 202");
            CSIDebug.println(e);
            throw e;
        }

    }

    /**
     * Maps figure "11" to category "203".
     */
    private CategoriaFiscalICMS getCategoriaFiscalICMS11() throws Exception{
       
        ConjuntoFiguraFiscalICMS figs  = new ConjuntoFiguraFiscalICMS();
        
        try{
            FiguraFiscalICMS fig11 = (FiguraFiscalICMS) this.getConcentrador().getCadastroFigurasFiscais().busca(new ChaveString("11"));
            CSIDebug.println("Recuperou figura fiscal ICMS11");
            figs.inclui( fig11 );
            CategoriaFiscalICMS i = new CategoriaFiscalICMS("203", figs);
            CSIDebug.println("Criou categoria fiscal ICMS 203");
            return i;
        }
        catch(Exception e){
            CSIDebug.println("Erro na inclusao de figura fiscal na Categoria Fiscal ICMS 203");
            CSIDebug.println(e);
            throw e;
        }

    }

    /**
     * Maps figure "12" to category "204"; unlike the three builders above, this one and those
     * after it log nothing before rethrowing.
     */
    private CategoriaFiscalICMS getCategoriaFiscalICMS12() throws Exception{
       
        ConjuntoFiguraFiscalICMS figs  = new ConjuntoFiguraFiscalICMS();
        
        try{
            FiguraFiscalICMS fig12 = (FiguraFiscalICMS) this.getConcentrador().getCadastroFigurasFiscais().busca(new ChaveString("12"));
            figs.inclui( fig12 );
            CategoriaFiscalICMS i = new CategoriaFiscalICMS("204", figs);
            return i;
        }
        catch(Exception e){
            throw e;
        }

    }

    /**
     * Maps figure "13" to category "205".
     */
    private CategoriaFiscalICMS getCategoriaFiscalICMS13() throws Exception{
       
        ConjuntoFiguraFiscalICMS figs  = new ConjuntoFiguraFiscalICMS();
        
        try{
            FiguraFiscalICMS fig13 = (FiguraFiscalICMS) this.getConcentrador().getCadastroFigurasFiscais().busca(new ChaveString("13"));
            figs.inclui( fig13 );
            CategoriaFiscalICMS i = new CategoriaFiscalICMS("205", figs);
            return i;
        }
        catch(Exception e){
            throw e;
        }

    }

    /**
     * Maps figure "14" to category "903".
     */
    private CategoriaFiscalICMS getCategoriaFiscalICMS14() throws Exception{
       
        ConjuntoFiguraFiscalICMS figs  = new ConjuntoFiguraFiscalICMS();
        
        try{
            FiguraFiscalICMS fig14 = (FiguraFiscalICMS) this.getConcentrador().getCadastroFigurasFiscais().busca(new ChaveString("14"));
            figs.inclui( fig14 );
            CategoriaFiscalICMS i = new CategoriaFiscalICMS("903", figs);
            return i;
        }
        catch(Exception e){
            throw e;
        }

    }

    /**
     * Maps figure "15" to category "904".
     */
    private CategoriaFiscalICMS getCategoriaFiscalICMS15() throws Exception{
       
        ConjuntoFiguraFiscalICMS figs  = new ConjuntoFiguraFiscalICMS();
        
        try{
            FiguraFiscalICMS fig15 = (FiguraFiscalICMS) this.getConcentrador().getCadastroFigurasFiscais().busca(new ChaveString("15"));
            figs.inclui( fig15 );
            CategoriaFiscalICMS i = new CategoriaFiscalICMS("904", figs);
            return i;
        }
        catch(Exception e){
            throw e;
        }

    }

    /**
     * Maps figure "02" to category "102".
     */
    private CategoriaFiscalICMS getCategoriaFiscalICMS2() throws Exception{
       
        ConjuntoFiguraFiscalICMS figs  = new ConjuntoFiguraFiscalICMS();
        
        try{
            FiguraFiscalICMS fig2 = (FiguraFiscalICMS) this.getConcentrador().getCadastroFigurasFiscais().busca(new ChaveString("02"));
            figs.inclui( fig2 );
            CategoriaFiscalICMS i = new CategoriaFiscalICMS("102", figs);
            return i;
        }
        catch(Exception e){
            throw e;
        }

    }

    /**
     * Maps figure "03" to category "103".
     */
    private CategoriaFiscalICMS getCategoriaFiscalICMS3() throws Exception{
       
        ConjuntoFiguraFiscalICMS figs  = new ConjuntoFiguraFiscalICMS();
        
        try{
            FiguraFiscalICMS fig3 = (FiguraFiscalICMS) this.getConcentrador().getCadastroFigurasFiscais().busca(new ChaveString("03"));
            figs.inclui( fig3 );
            CategoriaFiscalICMS i = new CategoriaFiscalICMS("103", figs);
            return i;
        }
        catch(Exception e){
            throw e;
        }

    }

    /**
     * Maps figure "04" to category "104".
     */
    private CategoriaFiscalICMS getCategoriaFiscalICMS4() throws Exception{
       
        ConjuntoFiguraFiscalICMS figs  = new ConjuntoFiguraFiscalICMS();
        
        try{
            FiguraFiscalICMS fig4 = (FiguraFiscalICMS) this.getConcentrador().getCadastroFigurasFiscais().busca(new ChaveString("04"));
            figs.inclui( fig4 );
            CategoriaFiscalICMS i = new CategoriaFiscalICMS("104", figs);
            return i;
        }
        catch(Exception e){
            throw e;
        }

    }

    /**
     * Maps figure "05" to category "105".
     */
    private CategoriaFiscalICMS getCategoriaFiscalICMS5() throws Exception{
       
        ConjuntoFiguraFiscalICMS figs  = new ConjuntoFiguraFiscalICMS();
        
        try{
            FiguraFiscalICMS fig5 = (FiguraFiscalICMS) this.getConcentrador().getCadastroFigurasFiscais().busca(new ChaveString("05"));
            figs.inclui( fig5 );
            CategoriaFiscalICMS i = new CategoriaFiscalICMS("105", figs);
            return i;
        }
        catch(Exception e){
            throw e;
        }

    }

    /**
     * Maps figure "06" to category "901".
     */
    private CategoriaFiscalICMS getCategoriaFiscalICMS6() throws Exception{
       
        ConjuntoFiguraFiscalICMS figs  = new ConjuntoFiguraFiscalICMS();
        
        try{
            FiguraFiscalICMS fig6 = (FiguraFiscalICMS) this.getConcentrador().getCadastroFigurasFiscais().busca(new ChaveString("06"));
            figs.inclui( fig6 );
            CategoriaFiscalICMS i = new CategoriaFiscalICMS("901", figs);
            return i;
        }
        catch(Exception e){
            throw e;
        }

    }

    /**
     * Maps figure "07" to category "902".
     */
    private CategoriaFiscalICMS getCategoriaFiscalICMS7() throws Exception{
       
        ConjuntoFiguraFiscalICMS figs  = new ConjuntoFiguraFiscalICMS();
        
        try{
            FiguraFiscalICMS fig7 = (FiguraFiscalICMS) this.getConcentrador().getCadastroFigurasFiscais().busca(new ChaveString("07"));
            figs.inclui( fig7 );
            CategoriaFiscalICMS i = new CategoriaFiscalICMS("902", figs);
            return i;
        }
        catch(Exception e){
            throw e;
        }

    }

    /**
     * Maps figure "08" to category "905".
     */
    private CategoriaFiscalICMS getCategoriaFiscalICMS8() throws Exception{
       
        ConjuntoFiguraFiscalICMS figs  = new ConjuntoFiguraFiscalICMS();
        
        try{
            FiguraFiscalICMS fig8 = (FiguraFiscalICMS) this.getConcentrador().getCadastroFigurasFiscais().busca(new ChaveString("08"));
            figs.inclui( fig8 );
            CategoriaFiscalICMS i = new CategoriaFiscalICMS("905", figs);
            return i;
        }
        catch(Exception e){
            throw e;
        }

    }

    /**
     * Maps figure "09" to category "201".
     */
    private CategoriaFiscalICMS getCategoriaFiscalICMS9() throws Exception{
       
        ConjuntoFiguraFiscalICMS figs  = new ConjuntoFiguraFiscalICMS();
        
        try{
            FiguraFiscalICMS fig9 = (FiguraFiscalICMS) this.getConcentrador().getCadastroFigurasFiscais().busca(new ChaveString("09"));
            figs.inclui( fig9 );
            CategoriaFiscalICMS i = new CategoriaFiscalICMS("201", figs);
            return i;
        }
        catch(Exception e){
            throw e;
        }

    }

    /**
     * Maps IPI figure "16" to category "107". Keys "01" through "17" share one figure register, so
     * the key alone decides which tax type comes back and which cast has to succeed.
     */
    private CategoriaFiscalIPI getCategoriaFiscalIPI1() throws Exception{
       
        ConjuntoFiguraFiscalIPI figs  = new ConjuntoFiguraFiscalIPI();
        
        try{
            FiguraFiscalIPI figIPI = (FiguraFiscalIPI) this.getConcentrador().getCadastroFigurasFiscais().busca(new ChaveString("16"));
            figs.inclui( figIPI );
            CategoriaFiscalIPI i = new CategoriaFiscalIPI("107", figs);
            return i;
        }
        catch(Exception e){
            throw e;
        }

    }

    /**
     * Maps ISS figure "17" to category "108".
     */
    private CategoriaFiscalISS getCategoriaFiscalISS1() throws Exception{
       
        ConjuntoFiguraFiscalISS figs  = new ConjuntoFiguraFiscalISS();
        
        try{
            FiguraFiscalISS figISS = (FiguraFiscalISS) this.getConcentrador().getCadastroFigurasFiscais().busca(new ChaveString("17"));
            figs.inclui( figISS );
            CategoriaFiscalISS i = new CategoriaFiscalISS("108", figs);
            return i;
        }
        catch(Exception e){
            throw e;
        }

    }

    /**
     * Creates the component on first use and reuses it afterwards; nothing is synchronized, so two
     * threads calling this at once could each build their own instance.
     */
    public ConcentradorCadastrosComponente getConcentrador(){
        if (concentradorCadastros == null)
            concentradorCadastros = new ConcentradorCadastrosComponente();
        
        return concentradorCadastros;
    }   

	/**
	 * Figure 08 has no percentage and an empty reduction and profile. It uses the third printer
	 * situation, index 2, which sets it apart from 06 and 07.
	 */
	private FiguraFiscalICMS getFiguraFiscalICMS8() 
	throws Exception {
		LocalFiscal loc = null;
		NaturezaOperacao nat=null;
		try{
			// The key is cast to ChaveString, so getLocalFiscal() must return an object whose key
			// is a ChaveString, otherwise a ClassCastException escapes. The fiscal place is looked
			// up in the registry by that key rather than used directly, so the figure refers to
			// the stored instance.
			loc = getConcentrador().getCadastroLocaisFiscais().busca((ChaveString)getLocalFiscal().getChave());
		}catch(ExcecaoObjetoInexistente exo){
			CSIDebug.println("Erro recuperando local fiscal");
			throw exo;
		}catch(ExcecaoErroCAD exc){
			CSIDebug.println("Erro recuperando local fiscal");
			throw exc;
		}
		try{
			nat = getConcentrador().getCadastroNaturezasOperacao().busca((ChaveString)getNaturezaOperacao().getChave());
		}catch(ExcecaoObjetoInexistente exo){
			CSIDebug.println("Erro recuperando natureza de operacao");
			throw exo;
		}catch(ExcecaoErroCAD exc){
			CSIDebug.println("Erro recuperando natureza de operacao");
			throw exc;
		}
		ReducaoSubstituicao redSubst = new ReducaoSubstituicao();
		PerfilFiscal perf = new PerfilFiscal();
		// The percentage stays null for this figure. The FiguraFiscalICMS constructor receives
		// null here, so figures without a rate rely on the printer situation alone.
		PercentualImpostoComCodigo perc = null;
		FiguraFiscalICMS f = 
			new FiguraFiscalICMS("08", redSubst , nat, loc, perf, perc, 
					IntConstantesFiguraFiscal.SITUACOES_IMPRESSORA[2]);
		
		return f;
	}

	/**
	 * Figure 07 uses the same printer situation as 06 and 15 (index 1) and likewise has no
	 * percentage.
	 */
	private FiguraFiscalICMS getFiguraFiscalICMS7() 
	throws Exception {
		LocalFiscal loc = null;
		NaturezaOperacao nat=null;
		try{
			loc = getConcentrador().getCadastroLocaisFiscais().busca((ChaveString)getLocalFiscal().getChave());
		}catch(ExcecaoObjetoInexistente exo){
			CSIDebug.println("Erro recuperando local fiscal");
			throw exo;
		}catch(ExcecaoErroCAD exc){
			CSIDebug.println("Erro recuperando local fiscal");
			throw exc;
		}
		try{
			nat = getConcentrador().getCadastroNaturezasOperacao().busca((ChaveString)getNaturezaOperacao().getChave());
		}catch(ExcecaoObjetoInexistente exo){
			CSIDebug.println("Erro recuperando natureza de operacao");
			throw exo;
		}catch(ExcecaoErroCAD exc){
			CSIDebug.println("Erro recuperando natureza de operacao");
			throw exc;
		}
		ReducaoSubstituicao redSubst = new ReducaoSubstituicao();
		PerfilFiscal perf = new PerfilFiscal();
		PercentualImpostoComCodigo perc = null;
		FiguraFiscalICMS f = 
			new FiguraFiscalICMS("07", redSubst , nat, loc, perf, perc, 
					IntConstantesFiguraFiscal.SITUACOES_IMPRESSORA[1]);
		
		return f;
	}

	/**
	 * Figure 06 differs from 07 only in its code string. Both use the first operation nature and
	 * printer situation index 1.
	 */
	private FiguraFiscalICMS getFiguraFiscalICMS6() 
	throws Exception {
		LocalFiscal loc = null;
		NaturezaOperacao nat=null;
		try{
			loc = getConcentrador().getCadastroLocaisFiscais().busca((ChaveString)getLocalFiscal().getChave());
		}catch(ExcecaoObjetoInexistente exo){
			CSIDebug.println("Erro recuperando local fiscal");
			throw exo;
		}catch(ExcecaoErroCAD exc){
			CSIDebug.println("Erro recuperando local fiscal");
			throw exc;
		}
		try{
			nat = getConcentrador().getCadastroNaturezasOperacao().busca((ChaveString)getNaturezaOperacao().getChave());
		}catch(ExcecaoObjetoInexistente exo){
			CSIDebug.println("Erro recuperando natureza de operacao");
			throw exo;
		}catch(ExcecaoErroCAD exc){
			CSIDebug.println("Erro recuperando natureza de operacao");
			throw exc;
		}
		ReducaoSubstituicao redSubst = new ReducaoSubstituicao();
		PerfilFiscal perf = new PerfilFiscal();
		PercentualImpostoComCodigo perc = null;
		FiguraFiscalICMS f = 
			new FiguraFiscalICMS("06", redSubst , nat, loc, perf, perc, 
					IntConstantesFiguraFiscal.SITUACOES_IMPRESSORA[1]);
		
		return f;
	}

	/**
	 * Figure 15 uses the second operation nature, has no percentage, and uses printer situation
	 * index 1.
	 */
	private FiguraFiscalICMS getFiguraFiscalICMS15() 
	throws Exception {
		LocalFiscal loc = null;
		NaturezaOperacao nat=null;
		try{
			loc = getConcentrador().getCadastroLocaisFiscais().busca((ChaveString)getLocalFiscal().getChave());
		}catch(ExcecaoObjetoInexistente exo){
			CSIDebug.println("Erro recuperando local fiscal");
			throw exo;
		}catch(ExcecaoErroCAD exc){
			CSIDebug.println("Erro recuperando local fiscal");
			throw exc;
		}
		try{
			// Figures 10 to 15 resolve their operation nature from getNaturezaOperacao1(). Figures
			// 01 to 08 use getNaturezaOperacao(). Each figure is therefore tied to one of two
			// natures, and moving a figure between the groups changes which nature it is stored
			// with.
			nat = getConcentrador().getCadastroNaturezasOperacao().busca((ChaveString)getNaturezaOperacao1().getChave());
		}catch(ExcecaoObjetoInexistente exo){
			CSIDebug.println("Erro recuperando natureza de operacao");
			throw exo;
		}catch(ExcecaoErroCAD exc){
			CSIDebug.println("Erro recuperando natureza de operacao");
			throw exc;
		}
		ReducaoSubstituicao redSubst = new ReducaoSubstituicao();
		PerfilFiscal perf = new PerfilFiscal();
		PercentualImpostoComCodigo perc = null;
		FiguraFiscalICMS f = 
			new FiguraFiscalICMS("15", redSubst , nat, loc, perf, perc, 
					IntConstantesFiguraFiscal.SITUACOES_IMPRESSORA[1]);
		
		return f;
	}

	/**
	 * Figure 14 is the only figure that uses printer situation index 0. SITUACOES_IMPRESSORA must
	 * therefore have at least three entries, because 08 reads index 2.
	 */
	private FiguraFiscalICMS getFiguraFiscalICMS14() 
	throws Exception {
		LocalFiscal loc = null;
		NaturezaOperacao nat=null;
		try{
			loc = getConcentrador().getCadastroLocaisFiscais().busca((ChaveString)getLocalFiscal().getChave());
		}catch(ExcecaoObjetoInexistente exo){
			CSIDebug.println("Erro recuperando local fiscal");
			throw exo;
		}catch(ExcecaoErroCAD exc){
			CSIDebug.println("Erro recuperando local fiscal");
			throw exc;
		}
		try{
			nat = getConcentrador().getCadastroNaturezasOperacao().busca((ChaveString)getNaturezaOperacao1().getChave());
		}catch(ExcecaoObjetoInexistente exo){
			CSIDebug.println("Erro recuperando natureza de operacao");
			throw exo;
		}catch(ExcecaoErroCAD exc){
			CSIDebug.println("Erro recuperando natureza de operacao");
			throw exc;
		}
		ReducaoSubstituicao redSubst = new ReducaoSubstituicao();
		PerfilFiscal perf = new PerfilFiscal();
		PercentualImpostoComCodigo perc = null;
		FiguraFiscalICMS f = 
			new FiguraFiscalICMS("14", redSubst , nat, loc, perf, perc, 
					IntConstantesFiguraFiscal.SITUACOES_IMPRESSORA[0]);
		
		return f;
	}

	/**
	 * Figure 13 pairs the second operation nature with percentage "T5", the same key as figure 05.
	 * The two figures differ in nature and in reduction: here the reduction is the default one.
	 */
	private FiguraFiscalICMS getFiguraFiscalICMS13() 
	throws Exception {
		LocalFiscal loc = null;
		NaturezaOperacao nat=null;
		try{
			loc = getConcentrador().getCadastroLocaisFiscais().busca((ChaveString)getLocalFiscal().getChave());
		}catch(ExcecaoObjetoInexistente exo){
			CSIDebug.println("Erro recuperando local fiscal");
			throw exo;
		}catch(ExcecaoErroCAD exc){
			CSIDebug.println("Erro recuperando local fiscal");
			throw exc;
		}
		try{
			nat = getConcentrador().getCadastroNaturezasOperacao().busca((ChaveString)getNaturezaOperacao1().getChave());
		}catch(ExcecaoObjetoInexistente exo){
			CSIDebug.println("Erro recuperando natureza de operacao");
			throw exo;
		}catch(ExcecaoErroCAD exc){
			CSIDebug.println("Erro recuperando natureza de operacao");
			throw exc;
		}
		ReducaoSubstituicao redSubst = new ReducaoSubstituicao();
		PerfilFiscal perf = new PerfilFiscal();
		PercentualImpostoComCodigo perc = null;
		try{
			// Figures 10 to 13 and 01 to 05 look up the percentage by the fixed keys "T1" to "T5".
			// A key missing from the percentage registry throws ExcecaoObjetoInexistente, which is
			// logged and rethrown, so the whole figure is never built. The registry must hold
			// these keys before any of these methods runs.
			perc = getConcentrador().getCadastroPercentuais().busca(new ChaveString("T5"));
		}catch(ExcecaoErroCAD exc){
			CSIDebug.println("Erro recuperando o percentual!");
			throw exc;
		}catch(ExcecaoObjetoInexistente exo){
			CSIDebug.println("Erro recuperando o percentual!");
			throw exo;
		}
		FiguraFiscalICMS f = 
			new FiguraFiscalICMS("13", redSubst , nat, loc, perf, perc, "T");
		
		return f;
	}

	/**
	 * Figure 12 uses percentage "T4" with the second nature and a default reduction.
	 */
	private FiguraFiscalICMS getFiguraFiscalICMS12() 
	throws Exception {
		LocalFiscal loc = null;
		NaturezaOperacao nat=null;
		try{
			loc = getConcentrador().getCadastroLocaisFiscais().busca((ChaveString)getLocalFiscal().getChave());
		}catch(ExcecaoObjetoInexistente exo){
			CSIDebug.println("Erro recuperando local fiscal");
			throw exo;
		}catch(ExcecaoErroCAD exc){
			CSIDebug.println("Erro recuperando local fiscal");
			throw exc;
		}
		try{
			nat = getConcentrador().getCadastroNaturezasOperacao().busca((ChaveString)getNaturezaOperacao1().getChave());
		}catch(ExcecaoObjetoInexistente exo){
			CSIDebug.println("Erro recuperando natureza de operacao");
			throw exo;
		}catch(ExcecaoErroCAD exc){
			CSIDebug.println("Erro recuperando natureza de operacao");
			throw exc;
		}
		ReducaoSubstituicao redSubst = new ReducaoSubstituicao();
		PerfilFiscal perf = new PerfilFiscal();
		PercentualImpostoComCodigo perc = null;
		try{
			perc = getConcentrador().getCadastroPercentuais().busca(new ChaveString("T4"));
		}catch(ExcecaoErroCAD exc){
			CSIDebug.println("Erro recuperando o percentual!");
			throw exc;
		}catch(ExcecaoObjetoInexistente exo){
			CSIDebug.println("Erro recuperando o percentual!");
			throw exo;
		}
		FiguraFiscalICMS f = 
			new FiguraFiscalICMS("12", redSubst , nat, loc, perf, perc, "T");
		
		return f;
	}

	/**
	 * Figure 11 uses percentage "T3" with the second nature and a default reduction.
	 */
	private FiguraFiscalICMS getFiguraFiscalICMS11() 
	throws Exception {
		LocalFiscal loc = null;
		NaturezaOperacao nat=null;
		try{
			loc = getConcentrador().getCadastroLocaisFiscais().busca((ChaveString)getLocalFiscal().getChave());
		}catch(ExcecaoObjetoInexistente exo){
			CSIDebug.println("Erro recuperando local fiscal");
			throw exo;
		}catch(ExcecaoErroCAD exc){
			CSIDebug.println("Erro recuperando local fiscal");
			throw exc;
		}
		try{
			nat = getConcentrador().getCadastroNaturezasOperacao().busca((ChaveString)getNaturezaOperacao1().getChave());
		}catch(ExcecaoObjetoInexistente exo){
			CSIDebug.println("Erro recuperando natureza de operacao");
			throw exo;
		}catch(ExcecaoErroCAD exc){
			CSIDebug.println("Erro recuperando natureza de operacao");
			throw exc;
		}
		ReducaoSubstituicao redSubst = new ReducaoSubstituicao();
		PerfilFiscal perf = new PerfilFiscal();
		PercentualImpostoComCodigo perc = null;
		try{
			perc = getConcentrador().getCadastroPercentuais().busca(new ChaveString("T3"));
		}catch(ExcecaoErroCAD exc){
			CSIDebug.println("Erro recuperando o percentual!");
			throw exc;
		}catch(ExcecaoObjetoInexistente exo){
			CSIDebug.println("Erro recuperando o percentual!");
			throw exo;
		}
		FiguraFiscalICMS f = 
			new FiguraFiscalICMS("11", redSubst , nat, loc, perf, perc, "T");
		
		return f;
	}

	/**
	 * Figure 10 uses percentage "T2". In this method the not-found exception is caught before the
	 * registry error. The order has no effect, since both branches log the same text and rethrow.
	 */
	private FiguraFiscalICMS getFiguraFiscalICMS10() 
	throws Exception {
		LocalFiscal loc = null;
		NaturezaOperacao nat=null;
		try{
			loc = getConcentrador().getCadastroLocaisFiscais().busca((ChaveString)getLocalFiscal().getChave());
		}catch(ExcecaoObjetoInexistente exo){
			CSIDebug.println("Erro recuperando local fiscal");
			throw exo;
		}catch(ExcecaoErroCAD exc){
			CSIDebug.println("Erro recuperando local fiscal");
			throw exc;
		}
		try{
			nat = getConcentrador().getCadastroNaturezasOperacao().busca((ChaveString)getNaturezaOperacao1().getChave());
		}catch(ExcecaoObjetoInexistente exo){
			CSIDebug.println("Erro recuperando natureza de operacao");
			throw exo;
		}catch(ExcecaoErroCAD exc){
			CSIDebug.println("Erro recuperando natureza de operacao");
			throw exc;
		}
		ReducaoSubstituicao redSubst = new ReducaoSubstituicao();
		PerfilFiscal perf = new PerfilFiscal();
		PercentualImpostoComCodigo perc = null;
		try{
			perc = getConcentrador().getCadastroPercentuais().busca(new ChaveString("T2"));
		}catch(ExcecaoObjetoInexistente exo){
			CSIDebug.println("Erro recuperando o percentual!");
			throw exo;
		}catch(ExcecaoErroCAD exc){
			CSIDebug.println("Erro recuperando o percentual!");
			throw exc;
		}
		FiguraFiscalICMS f = 
			new FiguraFiscalICMS("10", redSubst , nat, loc, perf, perc, "T");
		
		return f;
	}

	/**
	 * Figure 01 uses the first nature, percentage "T1" and a reduction of (x10, 7.00, x8). The
	 * code string is zero-padded to two digits ("01"), matching the other figure codes.
	 */
	private FiguraFiscalICMS getFiguraFiscalICMS1() 
	throws Exception {
		LocalFiscal loc = null;
		NaturezaOperacao nat=null;
		try{
			loc = getConcentrador().getCadastroLocaisFiscais().busca((ChaveString)getLocalFiscal().getChave());
		}catch(ExcecaoObjetoInexistente exo){
			CSIDebug.println("Erro recuperando local fiscal");
			throw exo;
		}catch(ExcecaoErroCAD exc){
			CSIDebug.println("Erro recuperando local fiscal");
			throw exc;
		}
		try{
			nat = getConcentrador().getCadastroNaturezasOperacao().busca((ChaveString)getNaturezaOperacao().getChave());
		}catch(ExcecaoObjetoInexistente exo){
			CSIDebug.println("Erro recuperando natureza de operacao");
			throw exo;
		}catch(ExcecaoErroCAD exc){
			CSIDebug.println("Erro recuperando natureza de operacao");
			throw exc;
		}
		// Figures 01, 03 and 05 pass the fields x10 and x8 here, while 02 and 04 pass an explicit
		// zero in the first position. Both fields start from CSIBigDecimal.getZero() and nothing
		// shown assigns them again, so all five figures currently get the same first and third
		// arguments. Only the middle "7.00" differs from zero.
		ReducaoSubstituicao redSubst = new ReducaoSubstituicao(x10, new CSIBigDecimal("7.00"), x8);
		PerfilFiscal perf = new PerfilFiscal();
		PercentualImpostoComCodigo perc = null;
		try{
			perc = getConcentrador().getCadastroPercentuais().busca(new ChaveString("T1"));
		}catch(ExcecaoObjetoInexistente exo){
			CSIDebug.println("Erro recuperando percentual");
			throw exo;
		}catch(ExcecaoErroCAD exc){
			CSIDebug.println("Erro recuperando percentual");
			throw exc;
		}
		FiguraFiscalICMS f = 
			new FiguraFiscalICMS("01", redSubst , nat, loc, perf, perc, "T");
		return f;
	}

	/**
	 * Figure 02 uses percentage "T2" and a reduction whose first value is an explicit zero.
	 */
	private FiguraFiscalICMS getFiguraFiscalICMS2() 
	throws Exception {
		LocalFiscal loc = null;
		NaturezaOperacao nat=null;
		try{
			loc = getConcentrador().getCadastroLocaisFiscais().busca((ChaveString)getLocalFiscal().getChave());
		}catch(ExcecaoObjetoInexistente exo){
			CSIDebug.println("Erro recuperando local fiscal");
			throw exo;
		}catch(ExcecaoErroCAD exc){
			CSIDebug.println("Erro recuperando local fiscal");
			throw exc;
		}
		try{
			nat = getConcentrador().getCadastroNaturezasOperacao().busca((ChaveString)getNaturezaOperacao().getChave());
		}catch(ExcecaoObjetoInexistente exo){
			CSIDebug.println("Erro recuperando natureza de operacao");
			throw exo;
		}catch(ExcecaoErroCAD exc){
			CSIDebug.println("Erro recuperando natureza de operacao");
			throw exc;
		}
		// The first argument is a literal zero rather than x10. The construction otherwise matches
		// figure 01, apart from the percentage key and the code.
		ReducaoSubstituicao redSubst = new ReducaoSubstituicao(CSIBigDecimal.getZero(), new CSIBigDecimal("7.00"), x8);
		PerfilFiscal perf = new PerfilFiscal();
		PercentualImpostoComCodigo perc = null;
		try{
			perc = getConcentrador().getCadastroPercentuais().busca(new ChaveString("T2"));
		}catch(ExcecaoErroCAD exc){
			CSIDebug.println("Erro recuperando o percentual!");
			throw exc;
		}catch(ExcecaoObjetoInexistente exo){
			CSIDebug.println("Erro recuperando o percentual!");
			throw exo;
		}
		FiguraFiscalICMS f = 
			new FiguraFiscalICMS("02", redSubst , nat, loc, perf, perc, "T");
		
		return f;
	}

	/**
	 * Figure 03 uses percentage "T3" and the same reduction arguments as figures 01 and 05.
	 */
	private FiguraFiscalICMS getFiguraFiscalICMS3() 
	throws Exception {
		LocalFiscal loc = null;
		NaturezaOperacao nat=null;
		try{
			loc = getConcentrador().getCadastroLocaisFiscais().busca((ChaveString)getLocalFiscal().getChave());
		}catch(ExcecaoObjetoInexistente exo){
			CSIDebug.println("Erro recuperando local fiscal");
			throw exo;
		}catch(ExcecaoErroCAD exc){
			CSIDebug.println("Erro recuperando local fiscal");
			throw exc;
		}
		try{
			nat = getConcentrador().getCadastroNaturezasOperacao().busca((ChaveString)getNaturezaOperacao().getChave());
		}catch(ExcecaoObjetoInexistente exo){
			CSIDebug.println("Erro recuperando natureza de operacao");
			throw exo;
		}catch(ExcecaoErroCAD exc){
			CSIDebug.println("Erro recuperando natureza de operacao");
			throw exc;
		}
		ReducaoSubstituicao redSubst = new ReducaoSubstituicao(x10, new CSIBigDecimal("7.00"), x8);
		PerfilFiscal perf = new PerfilFiscal();
		PercentualImpostoComCodigo perc = null;
		try{
			perc = getConcentrador().getCadastroPercentuais().busca(new ChaveString("T3"));
		}catch(ExcecaoObjetoInexistente exo){
			CSIDebug.println("Erro recuperando o percentual!");
			throw exo;
		}catch(ExcecaoErroCAD exc){
			CSIDebug.println("Erro recuperando o percentual!");
			throw exc;
		}
		FiguraFiscalICMS f = 
			new FiguraFiscalICMS("03", redSubst , nat, loc, perf, perc, "T");
		
		return f;
	}

	/**
	 * Figure 04 uses percentage "T4" and the same reduction arguments as figure 02.
	 */
	private FiguraFiscalICMS getFiguraFiscalICMS4() 
	throws Exception {
		LocalFiscal loc = null;
		NaturezaOperacao nat=null;
		try{
			loc = getConcentrador().getCadastroLocaisFiscais().busca((ChaveString)getLocalFiscal().getChave());
		}catch(ExcecaoObjetoInexistente exo){
			CSIDebug.println("Erro recuperando local fiscal");
			throw exo;
		}catch(ExcecaoErroCAD exc){
			CSIDebug.println("Erro recuperando local fiscal");
			throw exc;
		}
		try{
			nat = getConcentrador().getCadastroNaturezasOperacao().busca((ChaveString)getNaturezaOperacao().getChave());
		}catch(ExcecaoObjetoInexistente exo){
			CSIDebug.println("Erro recuperando natureza de operacao");
			throw exo;
		}catch(ExcecaoErroCAD exc){
			CSIDebug.println("Erro recuperando natureza de operacao");
			throw exc;
		}
		ReducaoSubstituicao redSubst = new ReducaoSubstituicao(CSIBigDecimal.getZero(), new CSIBigDecimal("7.00"), x8);
		PerfilFiscal perf = new PerfilFiscal();
		PercentualImpostoComCodigo perc = null;
		try{
			perc = getConcentrador().getCadastroPercentuais().busca(new ChaveString("T4"));
		}catch(ExcecaoErroCAD exc){
			CSIDebug.println("Erro recuperando o percentual!");
			throw exc;
		}catch(ExcecaoObjetoInexistente exo){
			CSIDebug.println("Erro recuperando o percentual!");
			throw exo;
		}
		FiguraFiscalICMS f = 
			new FiguraFiscalICMS("04", redSubst , nat, loc, perf, perc, "T");
		
		return f;
	}

	/**
	 * Figure 05 uses percentage "T5" with a reduction of (x10, 7.00, x8). Figure 13 shares its
	 * percentage key but uses a default reduction and the second nature.
	 */
	private FiguraFiscalICMS getFiguraFiscalICMS5() 
	throws Exception {
		LocalFiscal loc = null;
		NaturezaOperacao nat=null;
		try{
			loc = getConcentrador().getCadastroLocaisFiscais().busca((ChaveString)getLocalFiscal().getChave());
		}catch(ExcecaoObjetoInexistente exo){
			CSIDebug.println("Erro recuperando local fiscal");
			throw exo;
		}catch(ExcecaoErroCAD exc){
			CSIDebug.println("Erro recuperando local fiscal");
			throw exc;
		}
		try{
			nat = getConcentrador().getCadastroNaturezasOperacao().busca((ChaveString)getNaturezaOperacao().getChave());
		}catch(ExcecaoObjetoInexistente exo){
			CSIDebug.println("Erro recuperando natureza de operacao");
			throw exo;
		}catch(ExcecaoErroCAD exc){
			CSIDebug.println("Erro recuperando natureza de operacao");
			throw exc;
		}
		ReducaoSubstituicao redSubst = new ReducaoSubstituicao(x10, new CSIBigDecimal("7.00"), x8);
		PerfilFiscal perf = new PerfilFiscal();
		PercentualImpostoComCodigo perc = null;
		try{
			perc = getConcentrador().getCadastroPercentuais().busca(new ChaveString("T5"));
		}catch(ExcecaoErroCAD exc){
			CSIDebug.println("Erro recuperando o percentual!");
			throw exc;
		}catch(ExcecaoObjetoInexistente exo){
			CSIDebug.println("Erro recuperando o percentual!");
			throw exo;
		}
		FiguraFiscalICMS f = 
			new FiguraFiscalICMS("05", redSubst , nat, loc, perf, perc, "T");
		
		return f;
	}

	/**
	 * Builds ICMS figure "09" from records already stored: the local fiscal, natureza "211" and
	 * percentage "T1". A missing record or a register error is logged and rethrown unchanged, so
	 * this figure can only be built after those installs.
	 */
	private FiguraFiscalICMS getFiguraFiscalICMS9() throws Exception {
		LocalFiscal loc = null;
		NaturezaOperacao nat = null;
		try {
			//Recolho  a local fiscal
			loc = getConcentrador().getCadastroLocaisFiscais().busca((ChaveString)getLocalFiscal().getChave());
		}
		catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println("Erro recuperando local fiscal");
			throw e;
		}
		catch (ExcecaoErroCAD e) {
			CSIDebug.println("Erro recuperando local fiscal");
			throw e;
		}
		try {
			//Recolho a natureza de operacao
			nat = getConcentrador().getCadastroNaturezasOperacao().busca((ChaveString)getNaturezaOperacao1().getChave());
		}
		catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println("Erro recuperando natureza de operacao");
			throw e;
		}
		catch (ExcecaoErroCAD e) {
			CSIDebug.println("Erro recuperando natureza de operacao");
			throw e;
		}
		//Monto a reducao de base:
		ReducaoSubstituicao redSubst	=	new ReducaoSubstituicao();

		//Crio um perfil fiscal
		PerfilFiscal perf = new PerfilFiscal();

		//Monto um percentual de ICMS
		PercentualImpostoComCodigo perc = null;
		try {
			// The percentage is looked up by the code "T1", not built from getPercentualICMS1..5,
			// so a record with that key must already exist.
			perc = getConcentrador().getCadastroPercentuais().busca(new ChaveString("T1"));
		}
		catch (ExcecaoErroCAD e) {
			CSIDebug.println("Erro recuperando o percentual!");
			throw e;
		}
		catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println("Erro recuperando o percentual!");
			throw e;
		}
		//Crio uma figura fiscal de ICMS
		return new FiguraFiscalICMS("09",	redSubst,	nat,	loc,	perf,	perc,		"T");
	}

	/**
	 * IPI figure "16" uses natureza "512" from getNaturezaOperacao, unlike the ICMS figure, which
	 * uses "211".
	 */
	private FiguraFiscalIPI getFiguraFiscalIPI() throws Exception {
		LocalFiscal loc = null;
		NaturezaOperacao nat = null;
		try {
			//Recolho  a local fiscal
			loc = getConcentrador().getCadastroLocaisFiscais().busca((ChaveString)getLocalFiscal().getChave());
		}
		catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println("Erro recuperando local fiscal");
			throw e;
		}
		catch (ExcecaoErroCAD e) {
			CSIDebug.println("Erro recuperando local fiscal");
			throw e;
		}
		try {
			//Recolho a natureza de operacao
			nat = getConcentrador().getCadastroNaturezasOperacao().busca((ChaveString)getNaturezaOperacao().getChave());
		}
		catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println("Erro recuperando natureza de operacao");
			throw e;
		}
		catch (ExcecaoErroCAD e) {
			CSIDebug.println("Erro recuperando natureza de operacao");
			throw e;
		}
		//Um percentual de IPI
		PercentualImposto	perc	=	new PercentualImposto(x10);
		//Crio uma figura fiscal de IPI
		return new FiguraFiscalIPI("16", nat, loc, perc,	"T");
	}

	/**
	 * ISS figure "17" needs only the local fiscal and a percentage; there is no natureza de
	 * operacao for this tax.
	 */
	private FiguraFiscalISS getFiguraFiscalISS() throws Exception {
		LocalFiscal loc = null;
		PercentualImpostoComCodigo perc = null;
		try {
			//Recolho  a local fiscal
			loc = getConcentrador().getCadastroLocaisFiscais().busca((ChaveString)getLocalFiscal().getChave());
		}
		catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println("Erro recuperando local fiscal");
			throw e;
		}
		catch (ExcecaoErroCAD e) {
			CSIDebug.println("Erro recuperando local fiscal");
			throw e;
		}
		//Monto um percentual de ISS
		try {
			// Looked up by code "S6"; a record with that key must already be stored.
			perc = getConcentrador().getCadastroPercentuais().busca(new ChaveString("S6"));
		}
		catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println("Erro recuperando o percentual!");
			throw e;
		}
		catch (ExcecaoErroCAD e) {
			CSIDebug.println("Erro recuperando o percentual!");
			throw e;
		}
		//O tributo ISS tem direito apenas ao percentual 
		//Crio uma figura fiscal de ISS
		return new FiguraFiscalISS("17",	loc,	perc,	"T");
	}

	/**
	 * Item "01": sale price and standard price both use x69 (0.69), cost 0.43, third price zero,
	 * standard price dated 10/6/1998 for constant "MT".
	 */
	private ItemGrupo	getItemGrupo1()	throws Exception {
		CSIBigDecimal			x69		=	new	CSIBigDecimal("0.69");
		
		System.out.println("ponto1 do item grupo...");
		ItemGrupo	i	=	new ItemGrupo("01");
		System.out.println("ponto1 do item grupo...");
		i.setDescricaoCompacta("BISCOITO RECHEADO GUFS PILAR 200 G");
		i.setDescricaoCompleta("BISCOITO RECHEADO GUFS PILAR 200 G");
		System.out.println("ponto2 do item grupo...");
		i.setControleEstoque(true);
		System.out.println("ponto3 do item grupo...");
		i.setControleDescricao(false);
		System.out.println("ponto4 do item grupo...");
		i.setControlePreco('2');
		System.out.println("ponto5 do item grupo...");
		// Data is built as day, month, year.
		Data				d	=	new Data(10,6,1998);
		System.out.println("ponto6 do item grupo...");
		PrecoVenda		pv	=	new PrecoVenda(x69,	new Constante("MT","MATRIZ"));
		System.out.println("ponto7 do item grupo...");
		Preco 			pc	=	new Preco(new	CSIBigDecimal("0.43"));
		System.out.println("ponto8 do item grupo...");
		Preco 			pt	=	new Preco(CSIBigDecimal.getZero());
		System.out.println("ponto9 do item grupo...");
		PrecoPadrao		pp	=	new PrecoPadrao(x69,	new Constante("MT","MATRIZ"),	d);
		System.out.println("ponto10 do item grupo...");
		Precos			precos	=	new Precos(pv,pc,pt,pp);
		System.out.println("ponto11 do item grupo...");
		i.setPrecos(precos);
		System.out.println("ponto12 do item grupo...");
		return i;
	}

	/**
	 * Same layout as item "01" with 1.21 for sale and standard price and 0.89 for cost.
	 */
	private ItemGrupo	getItemGrupo2()	throws Exception {
		CSIBigDecimal	x121	=	new	CSIBigDecimal("1.21");
		
		ItemGrupo	i	=	new ItemGrupo("02");
		i.setDescricaoCompacta("BISCOITO RECHEADO TOSTINES 200 G");
		i.setDescricaoCompleta("BISCOITO RECHEADO TOSTINES 200 G");
		i.setControleEstoque(true);
		i.setControleDescricao(false);
		i.setControlePreco('2');
		Data				d	=	new Data(10,6,1998);
		PrecoVenda		pv	=	new PrecoVenda(x121,	new Constante("MT","MATRIZ"));
		Preco 			pc	=	new Preco(new	CSIBigDecimal("0.89"));
		Preco 			pt	=	new Preco(CSIBigDecimal.getZero());
		PrecoPadrao		pp	=	new PrecoPadrao(x121,	new Constante("MT","MATRIZ"),	d);
		Precos			precos	=	new Precos(pv,pc,pt,pp);
		i.setPrecos(precos);
		return i;
	}

	/**
	 * Unlike items "01" and "02", the sale price (0.84) differs from the standard price (0.79),
	 * and price control is '3'.
	 */
	private ItemGrupo	getItemGrupo3()	throws Exception {
		ItemGrupo	i	=	new ItemGrupo("03");
		i.setDescricaoCompacta("BISCOITO RECHEADO BAUDUCCO 200 G");
		i.setDescricaoCompleta("BISCOITO RECHEADO BAUDUCCO 200 G");
		i.setControleEstoque(true);
		i.setControleDescricao(false);
		i.setControlePreco('3');
		Data				d	=	new Data(31,8,1998);
		PrecoVenda		pv	=	new PrecoVenda(new CSIBigDecimal("0.84"),	new Constante("MT","MATRIZ"));
		Preco 			pc	=	new Preco(new	CSIBigDecimal("0.55"));
		Preco 			pt	=	new Preco(CSIBigDecimal.getZero());
		PrecoPadrao		pp	=	new PrecoPadrao(new CSIBigDecimal("0.79"),	new Constante("MT","MATRIZ"),	d);
		Precos			precos	=	new Precos(pv,pc,pt,pp);
		i.setPrecos(precos);
		return i;
	}

	/**
	 * No key is set here; the key used in the lookups comes from whatever LocalFiscal assigns by
	 * default.
	 */
	private LocalFiscal getLocalFiscal() {
		LocalFiscal	loc = new LocalFiscal();
		loc.setDescricao("Local Fiscal Recife");
		return loc;
	}

	private NaturezaOperacao getNaturezaOperacao() {
		NaturezaOperacao	nat = new NaturezaOperacao("512");
		nat.setDescricao("Venda dentro do estado");
		return nat;
	}

	private NaturezaOperacao getNaturezaOperacao1() {
		NaturezaOperacao	nat = new NaturezaOperacao("211");
		nat.setDescricao("Natureza de operacao teste");
		return nat;
	}

	/**
	 * Percentage records with codes "1" to "5"; their rates are 17, 12, 25, 7 and 18.
	 */
	private PercentualImpostoComCodigo getPercentualICMS1() throws	Exception {
		PercentualImpostoComCodigo	i	=	new PercentualImpostoComCodigo("1","ICMS",	new CSIBigDecimal("17.00"));
		return i;
	}

	private PercentualImpostoComCodigo getPercentualICMS2() throws	Exception {
		PercentualImpostoComCodigo	i	=	new PercentualImpostoComCodigo("2","ICMS",	new CSIBigDecimal("12.00"));
		return i;
	}

	private PercentualImpostoComCodigo getPercentualICMS3() throws	Exception {
		PercentualImpostoComCodigo	i	=	new PercentualImpostoComCodigo("3","ICMS",	new CSIBigDecimal("25.00"));
		return i;
	}

	private PercentualImpostoComCodigo getPercentualICMS4() throws	Exception {
		PercentualImpostoComCodigo	i	=	new PercentualImpostoComCodigo("4","ICMS",	new CSIBigDecimal("7.00"));
		return i;
	}

	private PercentualImpostoComCodigo getPercentualICMS5() throws	Exception {
		PercentualImpostoComCodigo	i	=	new PercentualImpostoComCodigo("5","ICMS",	new CSIBigDecimal("18.00"));
		return i;
	}

	private PercentualImpostoComCodigo getPercentualISS() throws	Exception {
		PercentualImpostoComCodigo	i	=	new PercentualImpostoComCodigo("6","ISS",	new CSIBigDecimal("16.00"));
		return i;
	}

	/**
	 * NSCU range 0 to 999999 and at most 13 automation code digits; types "01" and "08" are "UN",
	 * types "02" and "03" are "KG".
	 */
	private TipoProduto getTipoProduto1() throws Exception {
		TipoProduto t = new TipoProduto("01");
		t.setDescricao(Mensagens.getDescricao("INST097"));
		t.setValorMinimoNscu(0);
		t.setValorMaximoNscu(999999);
		t.setQtdeMaxDigitoCodAutomacao(13);
		t.setModalidade("UN");
		return t;
	}

	private TipoProduto getTipoProduto2() throws Exception {
		TipoProduto t = new TipoProduto("02");
		t.setDescricao(Mensagens.getDescricao("INST098"));
		t.setValorMinimoNscu(0);
		t.setValorMaximoNscu(999999);
		t.setQtdeMaxDigitoCodAutomacao(13);
		t.setModalidade("KG");
		return t;
	}

	private TipoProduto getTipoProduto3() throws Exception {
		TipoProduto t = new TipoProduto("03");
		t.setDescricao(Mensagens.getDescricao("INST099"));
		t.setValorMinimoNscu(0);
		t.setValorMaximoNscu(999999);
		t.setQtdeMaxDigitoCodAutomacao(13);
		t.setModalidade("KG");
		return t;
	}

	/**
	 * Type "04" sets no modalidade, and types "05" to "07" set neither modalidade nor a digit
	 * limit, so those values keep the TipoProduto defaults.
	 */
	private TipoProduto getTipoProduto4() throws Exception {
		TipoProduto t = new TipoProduto("04");
		t.setDescricao(Mensagens.getDescricao("INST100"));
		t.setValorMinimoNscu(0);
		t.setValorMaximoNscu(999999);
		t.setQtdeMaxDigitoCodAutomacao(13);
		return t;
	}

	private TipoProduto getTipoProduto5() throws Exception {
		TipoProduto t = new TipoProduto("05");
		t.setDescricao(Mensagens.getDescricao("INST101"));
		t.setValorMinimoNscu(0);
		t.setValorMaximoNscu(999999);
		return t;
	}

	private TipoProduto getTipoProduto6() throws Exception {
		TipoProduto t = new TipoProduto("06");
		t.setDescricao(Mensagens.getDescricao("INST102"));
		t.setValorMinimoNscu(0);
		t.setValorMaximoNscu(999999);
		return t;
	}

	private TipoProduto getTipoProduto7() throws Exception {
		TipoProduto t = new TipoProduto("07");
		t.setDescricao(Mensagens.getDescricao("INST103"));
		t.setValorMinimoNscu(0);
		t.setValorMaximoNscu(999999);
		return t;
	}

	/**
	 * Type "08" uses the same message key "INST100" as type "04", so both get the same
	 * description.
	 */
	private TipoProduto getTipoProduto8() throws Exception {
		TipoProduto t = new TipoProduto("08");
		t.setDescricao(Mensagens.getDescricao("INST100"));
		t.setValorMinimoNscu(0);
		t.setValorMaximoNscu(999999);
		t.setQtdeMaxDigitoCodAutomacao(13);
		t.setModalidade("UN");
		return t;
	}

	/**
	 * Order matters: percentages, local fiscal and natureza de operacao are installed before the
	 * fiscal figures, because the figure builders look those records up by key and rethrow if they
	 * are absent. Each step throws ExcecaoErroCAD and stops the remaining steps.
	 */
	public void instalarBase()	throws ExcecaoErroCAD	{
		CSIDebug.println("#### InstaladorBaseDadosRNOpcional.instalarBase() ##INICIO##");
		
		CSIDebug.println("\tVou instalar percentual icms...");
		instalarPercentualICMS();
		
		CSIDebug.println("\tVou instalar percentual iss...");
		instalarPercentualISS();
		
		CSIDebug.println("\tVou instalar local fiscal");
		instalarLocalFiscal();
		
		CSIDebug.println("\tVou instalar natureza de operacao");
		instalarNaturezaOperacao();
		
		CSIDebug.println("\tVou instalar figuras fiscais");
		instalarFigurasFiscais();
		
		CSIDebug.println("\tVou instalar categoria fiscal icms..");
		instalarCategoriaFiscalICMS();
		
		CSIDebug.println("\tVou instalar categoria fiscal icms pdv..");
		instalarCategoriaFiscalIcmsPDV();
		
		CSIDebug.println("\tVou instalar outras categorias fiscais...");
		instalarOutrasCategoriasFiscais();
		
		CSIDebug.println("\tVou instalar as unidades de quantidade...");
		instalarUnidadeQtde();
		
		CSIDebug.println("\tVou instalar as unidades de embalagem...");
		instalarUnidadeEmbalagem();
		
		CSIDebug.println("\tVou instalar tipo produto...");
		instalarTipoProduto();
		

		
		CSIDebug.println("#### InstaladorBaseDadosRNOpcional.instalarBase() ##FIM##");
		
	}

	private void instalarCategoriaFiscalICMS() throws ExcecaoErroCAD {
		//Instalando as categorias fiscais de ICMS:
		CSIDebug.println("vai instalar CategoriaFiscalICMS");
		
		try {
			CadastroCategoriasFiscais cadastroCategoria = getConcentrador().getCadastroCategoriasFiscais();
			try {
				// beginTransaction is opened on the products bank, while the inserts go through
				// the fiscal categories register; all three inserts share this one transaction and
				// are committed together only after the last one succeeds.
				getConcentrador().getCadastroBancoProdutos().beginTransaction(7);
				
				CSIDebug.println("vai incluir CategoriaFiscalICMS1");
				cadastroCategoria.inclui(getCategoriaFiscalICMS1());
				CSIDebug.println("vai incluir CategoriaFiscalICMS1...OK");
				cadastroCategoria.inclui(getCategoriaFiscalICMS2());
				CSIDebug.println("vai incluir CategoriaFiscalICMS2...OK");
				cadastroCategoria.inclui(getCategoriaFiscalICMS3());
				CSIDebug.println("vai incluir CategoriaFiscalICMS3...OK");
				
				getConcentrador().getCadastroBancoProdutos().commitTransaction();
			}
			catch(Exception e) {
				throw new ExcecaoErroCAD(new ExcecaoLocal("Erro na criacao das categorias fiscais"));
			}
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}
		CSIDebug.println("Instalei CategoriaFiscalICMS com sucesso !!!");
	}

	private void instalarCategoriaFiscalIcmsPDV() throws ExcecaoErroCAD {
		CSIDebug.println("\t#### InstaladorBaseDadosRNOpcional.instalarCategoriaFiscalIcmsPDV() ##INICIO##");
		
		try {
			CadastroCategoriasFiscais cadastroCategoria = getConcentrador().getCadastroCategoriasFiscais();
			try {
				// Categories 4 to 15 go into a single transaction, so one failing insert leaves
				// the commit unreached for all twelve.
				getConcentrador().getCadastroBancoProdutos().beginTransaction(7);
				
				CSIDebug.println("\tInstalando categoria 4");
				cadastroCategoria.inclui(getCategoriaFiscalICMS4());
				CSIDebug.println("\tInstalando categoria 5");
				cadastroCategoria.inclui(getCategoriaFiscalICMS5());
				CSIDebug.println("\tInstalando categoria 6");
				cadastroCategoria.inclui(getCategoriaFiscalICMS6());
				CSIDebug.println("\tInstalando categoria 7");
				cadastroCategoria.inclui(getCategoriaFiscalICMS7());
				CSIDebug.println("\tInstalando categoria 8");
				cadastroCategoria.inclui(getCategoriaFiscalICMS8());
				CSIDebug.println("\tInstalando categoria 9");
				cadastroCategoria.inclui(getCategoriaFiscalICMS9());
				CSIDebug.println("\tInstalando categoria 10");
				cadastroCategoria.inclui(getCategoriaFiscalICMS10());
				CSIDebug.println("\tInstalando categoria 11");
				cadastroCategoria.inclui(getCategoriaFiscalICMS11());
				CSIDebug.println("\tInstalando categoria 12");
				cadastroCategoria.inclui(getCategoriaFiscalICMS12());
				CSIDebug.println("\tInstalando categoria 13");
				cadastroCategoria.inclui(getCategoriaFiscalICMS13());
				CSIDebug.println("\tInstalando categoria 14");
				cadastroCategoria.inclui(getCategoriaFiscalICMS14());
				CSIDebug.println("\tInstalando categoria 15");
				cadastroCategoria.inclui(getCategoriaFiscalICMS15());
				
				getConcentrador().getCadastroBancoProdutos().commitTransaction();
			}
			catch(Exception e) {
				throw new ExcecaoErroCAD(new ExcecaoLocal("Erro na criacao das categorias fiscais"));
			}
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}
		
		CSIDebug.println("#### InstaladorBaseDadosRNOpcional.instalarCategoriaFiscalIcmsPDV() ##FIM##");
	}

	//Instalacao dos eventos e status
	private void instalarEventosStatus() throws ExcecaoErroCAD {
		try {
			//Recolhendo o cadastro de eventos
			CadastroEventos cadastroEventos = getConcentrador().getCadastroEventos();
			System.out.println("Recuperei o cadastro de eventos...");
			try {
				// Events are written through the operations bank transaction, not the products
				// bank used for the fiscal categories.
				getConcentrador().getCadastroBancoOperacoes().beginTransaction(7);
				
				System.out.println("Recuperei as funcoes autorizadoras dos eventos de status...");
				
				System.out.println("Criando os eventos de status...");
				EventoDeStatus ev1 = new EventoDeStatus("ES01");
				ev1.setDescricao("Valor Acumulado");
				ev1.setPrecisaLimite(true);
				System.out.println("Criei o 1o");
				
				EventoDeStatus ev2 = new EventoDeStatus("ES02");
				ev2.setDescricao("Passagens");
				ev2.setPrecisaLimite(true);
				System.out.println("Criei o 2o");
				
				EventoDeStatus ev3 = new EventoDeStatus("ES03");
				ev3.setDescricao("Constam Ocorrências");
				ev3.setPrecisaLimite(true);
				System.out.println("Criei o 3o");
				
				EventoDeStatus ev4 = new EventoDeStatus("ES04");
				ev4.setDescricao("EventoDeStatus1");
				ev4.setPrecisaLimite(true);
				System.out.println("Criei o 4o");
				
				EventoDeStatus ev5 = new EventoDeStatus("ES05");
				ev5.setDescricao("EventoDeStatus2");
				ev5.setPrecisaLimite(true);
				System.out.println("Criei o 5o");
				
				EventoDeStatus ev6 = new EventoDeStatus("ES06");
				ev6.setDescricao("EventoDeStatusCheque1");
				ev6.setPrecisaLimite(true);
				System.out.println("Criei o 6o");
				
				EventoDeStatus ev7 = new EventoDeStatus("ES07");
				ev7.setDescricao("EventoDeStatusCheque2");
				ev7.setPrecisaLimite(true);
				System.out.println("Criei o 7o");
				
				EventoDeStatus ev8 = new EventoDeStatus("ES08");
				ev8.setDescricao("UltrapassagemLimPassagensRecGen");
				ev8.setPrecisaLimite(true);
				System.out.println("Criei o 8o");
				
				EventoDeStatus ev9 = new EventoDeStatus("ES09");
				ev9.setDescricao("UltrapassagemValAcumuladoRecGen");
				ev9.setPrecisaLimite(true);
				System.out.println("Criei o 9o");
				
				// All nine events are built before any insert, so a failure while building one
				// never reaches the register; inserts then run in code order ES01 to ES09.
				System.out.println("Agora vou incluir");
				cadastroEventos.inclui(ev1);
				System.out.println("Inclui o 1o");
				cadastroEventos.inclui(ev2);
				System.out.println("Inclui o 2o");
				cadastroEventos.inclui(ev3);
				System.out.println("Inclui o 3o");
				cadastroEventos.inclui(ev4);
				System.out.println("Inclui o 4o");
				cadastroEventos.inclui(ev5);
				System.out.println("Inclui o 5o");
				cadastroEventos.inclui(ev6);
				System.out.println("Inclui o 6o");
				cadastroEventos.inclui(ev7);		
				System.out.println("Inclui o 7o");
				cadastroEventos.inclui(ev8);
				System.out.println("Inclui o 8o");
				cadastroEventos.inclui(ev9);
				System.out.println("Inclui o 9o");
				
				getConcentrador().getCadastroBancoOperacoes().commitTransaction();
				
			}
			catch (ExcecaoStringInvalido f) {
				throw new	ExcecaoErroCAD(f);
			}
			catch (ExcecaoLocal f) {
				throw new	ExcecaoErroCAD(f);
			}
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}
		System.out.println("Instalei Eventos de status com sucesso !!!");
	}

	/**
	 * Installs the ICMS, IPI and ISS fiscal figures in one products-bank transaction. Any failure
	 * surfaces as ExcecaoErroCAD.
	 */
	private void instalarFigurasFiscais()
		throws ExcecaoErroCAD
	{
		
		CSIDebug.println("Vou instalar figuras fiscais");
		
		try
		{
			CadastroFigurasFiscais cadastroFig = getConcentrador().getCadastroFigurasFiscais();
			getConcentrador().getCadastroBancoProdutos().beginTransaction((byte)7);
			try
			{
				cadastroFig.inclui( getFiguraFiscalICMS1());
				cadastroFig.inclui( getFiguraFiscalICMS2());
				cadastroFig.inclui( getFiguraFiscalICMS3());
				cadastroFig.inclui( getFiguraFiscalICMS4());
				cadastroFig.inclui( getFiguraFiscalICMS5());
				cadastroFig.inclui( getFiguraFiscalICMS6());
				cadastroFig.inclui( getFiguraFiscalICMS7());
				cadastroFig.inclui( getFiguraFiscalICMS8());
				cadastroFig.inclui( getFiguraFiscalICMS9());
				cadastroFig.inclui( getFiguraFiscalICMS10());
				cadastroFig.inclui( getFiguraFiscalICMS11());
				cadastroFig.inclui( getFiguraFiscalICMS12());
				cadastroFig.inclui( getFiguraFiscalICMS13());
				cadastroFig.inclui( getFiguraFiscalICMS14());
				cadastroFig.inclui( getFiguraFiscalICMS15());
				cadastroFig.inclui( getFiguraFiscalIPI());
				cadastroFig.inclui( getFiguraFiscalISS());
				
			}
			catch(Exception e)
			{
				throw new ExcecaoErroCAD(
					 new ExcecaoLocal("Erro na criacao das figuras fiscais")
				);
			}
			// Reached only when all seventeen fiscal figures (ICMS 1 to 15, then IPI and ISS) were
			// included without error.
			getConcentrador().getCadastroBancoProdutos().commitTransaction();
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
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			throw new ExcecaoErroCAD(e);
		}
		
		CSIDebug.println("Instalei figuras fiscais com sucesso !!!");
	}

	/**
	 * Creates the single top-level store component group in its own transaction.
	 */
	private void instalarGruposComponentes()
		throws ExcecaoErroCAD
	{
		CSIDebug.println("#### InstaladorBaseDadosRNOpcional.instalarGruposComponentes() ##INICIO##");

		CSIDebug.println("	Vou instalar os grupos de componentes");
		try
		{
			CSIDebug.println("	Vou pegar o cadastro...");
			CadastroGrupoComponentes cadastroGrupos = getConcentrador().getCadastroGrupoComponentes();
			CSIDebug.println("	Obtive o cadastro.");
			// This uses the component-configuration bank's transaction, not the products bank used
			// by every other installer in this class. Begin and commit must target the same bank.
			getConcentrador().getCadastroBancoConfComponente().beginTransaction((byte)7);
			// The root group gets code "9999" and is the only group this installer creates.
			// Inclusion raises ExcecaoObjetoJaExistente if it already exists, and that is wrapped
			// below.
			GrupoComponente principal = new GrupoComponente(0,"9999");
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

		CSIDebug.println("#### InstaladorBaseDadosRNOpcional.instalarGruposComponentes() ##FIM##");
	}

	/**
	 * Installs three group items in one transaction, in the fixed order 1, 2, 3.
	 */
	private void instalarItemGrupo()
		throws ExcecaoErroCAD
	{
		
		try
		{
			CadastroItemGrupo cadastroItem = getConcentrador().getCadastroItemGrupo();

			try
			{
				getConcentrador().getCadastroBancoProdutos().beginTransaction((byte)7);
			
				System.out.println("Vou instalar o 1o item grupo...");
				cadastroItem.inclui(getItemGrupo1());
				System.out.println("Vou instalar o 2o item grupo...");
				cadastroItem.inclui(getItemGrupo2());				
				System.out.println("Vou instalar o 3o item grupo...");		
				cadastroItem.inclui(getItemGrupo3());				
				getConcentrador().getCadastroBancoProdutos().commitTransaction();
			}
			catch(Exception e)
			{
				throw new ExcecaoErroCAD(new ExcecaoLocal("Dados do Item grupo Invalidos"));
			}
		}
		catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
		System.out.println("Instalei ItemGrupo com sucesso !!!");
	}

	/**
	 * Installs one fiscal location. Every CAD failure, including a duplicate, is rethrown as
	 * ExcecaoErroCAD with its cause.
	 */
	private void instalarLocalFiscal()
		throws ExcecaoErroCAD
	{
		CSIDebug.println("Vou instalar local fiscal");
		try
		{
			CadastroLocaisFiscais cadastroLocais = getConcentrador().getCadastroLocaisFiscais();
			
			getConcentrador().getCadastroBancoProdutos().beginTransaction((byte)7);
				
			LocalFiscal local = getLocalFiscal();				
			cadastroLocais.inclui(local);
			getConcentrador().getCadastroBancoProdutos().commitTransaction();
			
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
		
		CSIDebug.println("Instalei local fiscal com sucesso !!!");
	}

	/**
	 * Installs four currencies in one transaction.
	 */
	private void instalarMoedas()
		throws ExcecaoErroCAD
	{
		try
		{
			CadastroMoedas moedas = getConcentrador().getCadastroMoeda();

			try
			{
				getConcentrador().getCadastroBancoProdutos().beginTransaction((byte)7);
				moedas.inclui(criaMoeda1());
				moedas.inclui(criaMoeda2());
				moedas.inclui(criaMoeda3());
				moedas.inclui(criaMoeda4());
				getConcentrador().getCadastroBancoProdutos().commitTransaction();
			}
			catch(Exception e)
			{
				throw new ExcecaoErroCAD(new ExcecaoLocal("Erro na criacao das categorias fiscais"));
			}
		}
		catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
		System.out.println("Instalei CategoriaFiscalICMS com sucesso !!!");
	}

	/**
	 * Both operation natures are built before either is included. A failure while building them
	 * happens before any inclusion in this transaction.
	 */
	private void instalarNaturezaOperacao()
		throws ExcecaoErroCAD
	{
		CSIDebug.println("Vou instalar natureza de operacao");
		try
		{
			CadastroNaturezasOperacao cadastroNat = getConcentrador().getCadastroNaturezasOperacao();
			
			getConcentrador().getCadastroBancoProdutos().beginTransaction((byte)7);
				
			NaturezaOperacao nat = getNaturezaOperacao();				
			NaturezaOperacao nat1 = getNaturezaOperacao1();				
			cadastroNat.inclui(nat);
			cadastroNat.inclui(nat1);			
			getConcentrador().getCadastroBancoProdutos().commitTransaction();
			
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
		
		CSIDebug.println("Instalei natureza de operacao com sucesso !!!");
	}

	/**
	 * Installs the Cofins, IPI and ISS categories, in that order, in one transaction.
	 */
	private void instalarOutrasCategoriasFiscais()
		throws ExcecaoErroCAD
	{
		try
		{
			CadastroCategoriasFiscais cadastroCategoria = getConcentrador().getCadastroCategoriasFiscais();

			try
			{
				System.out.println("Vou iniciar instalacao de outras categorias ");
				getConcentrador().getCadastroBancoProdutos().beginTransaction((byte)7);
				System.out.println(" peguei concentrar ");
				cadastroCategoria.inclui( getCategoriaFiscalCofins());
				System.out.println("inclui Cofins");
				cadastroCategoria.inclui( getCategoriaFiscalIPI1());
				System.out.println("inclui IPI");
				cadastroCategoria.inclui( getCategoriaFiscalISS1());
				System.out.println("inclui ISS");
				getConcentrador().getCadastroBancoProdutos().commitTransaction();
				System.out.println("comitei ");
			}
			catch(Exception f)
			{
				f.printStackTrace();
				throw new ExcecaoErroCAD(new ExcecaoLocal("Erro na criacao das categorias fiscais"));
			}
		}
		catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
		System.out.println("Instalei as demais Categorias Fiscais com sucesso !!!");
	}

	/**
	 * Installs five ICMS percentages in one transaction.
	 */
	private void instalarPercentualICMS()
		throws ExcecaoErroCAD
	{
		CSIDebug.println("#### InstaladorBaseDadosRNOpcional.instalarPercentualICMS() ##INICIO##");
		try
		{
			CadastroPercentuaisImpostos cadastroPercentuais = getConcentrador().getCadastroPercentuais();

			try
			{
				getConcentrador().getCadastroBancoProdutos().beginTransaction((byte)7);
				cadastroPercentuais.inclui(getPercentualICMS1());
				cadastroPercentuais.inclui(getPercentualICMS2());
				cadastroPercentuais.inclui(getPercentualICMS3());
				cadastroPercentuais.inclui(getPercentualICMS4());
				cadastroPercentuais.inclui(getPercentualICMS5());
				getConcentrador().getCadastroBancoProdutos().commitTransaction();
			}
			catch(Exception e)
			{
				throw new ExcecaoErroCAD(new ExcecaoLocal("Erro na criacao dos percentuais icms"));
			}
		}
		catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
		CSIDebug.println("#### InstaladorBaseDadosRNOpcional.instalarPercentualICMS() ##FIM##");
	}

	/**
	 * Installs the single ISS percentage in its own transaction.
	 */
	private void instalarPercentualISS()
		throws ExcecaoErroCAD
	{
		try
		{
			CadastroPercentuaisImpostos cadastroPercentuais = getConcentrador().getCadastroPercentuais();

			try
			{
				getConcentrador().getCadastroBancoProdutos().beginTransaction((byte)7);
				cadastroPercentuais.inclui(getPercentualISS());
				getConcentrador().getCadastroBancoProdutos().commitTransaction();
			}
			catch(Exception e)
			{
				throw new ExcecaoErroCAD(new ExcecaoLocal("Erro na criacao dos percentuais icms"));
			}
		}
		catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
		CSIDebug.println("Instalei PercentualISS com sucesso !!!");
	}

	/**
	 * Installs every payment plan in a single products-bank transaction.
	 */
	private void instalarPlanoPagamento()
		throws ExcecaoErroCAD
	{
		try
		{
			System.out.println("Cria cadastro");
			// Unlike the other installers, this one has no catch-all inner block. Each failure
			// keeps its own exception type inside the ExcecaoErroCAD it throws.
			CadastroPlanoPagamento cadastroPlanoPagamento = getConcentrador().getCadastroPlanoPagamento();

			try
			{
				System.out.println("Da begin transaction");
				getConcentrador().getCadastroBancoProdutos().beginTransaction((byte)7);
				System.out.println("Cria plano1");
				cadastroPlanoPagamento.inclui(criaPlano1());
				System.out.println("Cria plano2");
				cadastroPlanoPagamento.inclui(criaPlano2());
				System.out.println("Cria plano3");
				cadastroPlanoPagamento.inclui(criaPlano3());
				System.out.println("Cria plano4");
				cadastroPlanoPagamento.inclui(criaPlano4());
				System.out.println("Cria plano5");
				cadastroPlanoPagamento.inclui(criaPlano5());
				System.out.println("Cria plano6");
				cadastroPlanoPagamento.inclui(criaPlano6());
				System.out.println("Cria plano7");
				cadastroPlanoPagamento.inclui(criaPlano7());
				System.out.println("Cria plano10");
				cadastroPlanoPagamento.inclui(criaPlano10());
				System.out.println("Cria plano11");
				cadastroPlanoPagamento.inclui(criaPlano11());
				System.out.println("Cria plano12");
				cadastroPlanoPagamento.inclui(criaPlano12());
				System.out.println("Cria plano13");
				cadastroPlanoPagamento.inclui(criaPlano13());
				System.out.println("Cria plano14");
				cadastroPlanoPagamento.inclui(criaPlano14());
				System.out.println("Cria plano15");
				cadastroPlanoPagamento.inclui(criaPlano15());
				System.out.println("Cria plano16");
				cadastroPlanoPagamento.inclui(criaPlano16());
				System.out.println("Cria plano17");
				cadastroPlanoPagamento.inclui(criaPlano17());
				System.out.println("Cria plano18");
				cadastroPlanoPagamento.inclui(criaPlano18());
				System.out.println("Cria plano19");
				cadastroPlanoPagamento.inclui(criaPlano19());
				System.out.println("Cria plano20");
				cadastroPlanoPagamento.inclui(criaPlano20());
				System.out.println("Cria plano21");
				cadastroPlanoPagamento.inclui(criaPlano21());
				System.out.println("Cria plano22");
				cadastroPlanoPagamento.inclui(criaPlano22());
				System.out.println("Cria plano23");
				cadastroPlanoPagamento.inclui(criaPlano23());
				System.out.println("Cria plano24");
				cadastroPlanoPagamento.inclui(criaPlano24());

				System.out.println("Cria plano25");
				cadastroPlanoPagamento.inclui(criaPlano25());
				System.out.println("Cria plano26");
				cadastroPlanoPagamento.inclui(criaPlano26());
				System.out.println("Cria plano27");
				cadastroPlanoPagamento.inclui(criaPlano27());
				System.out.println("Cria plano28");
				cadastroPlanoPagamento.inclui(criaPlano28());
				System.out.println("Cria plano29");
				cadastroPlanoPagamento.inclui(criaPlano29());
				System.out.println("Cria plano30");
				cadastroPlanoPagamento.inclui(criaPlano30());
				System.out.println("Cria plano31");
				cadastroPlanoPagamento.inclui(criaPlano31());
				System.out.println("Cria plano32");
				cadastroPlanoPagamento.inclui(criaPlano32());
				System.out.println("Cria plano33");
				cadastroPlanoPagamento.inclui(criaPlano33());
				System.out.println("Cria plano34");
				cadastroPlanoPagamento.inclui(criaPlano34());
				System.out.println("Cria plano35");
				cadastroPlanoPagamento.inclui(criaPlano35());
				System.out.println("Cria plano36");
				cadastroPlanoPagamento.inclui(criaPlano36());
				System.out.println("Cria plano37");
				cadastroPlanoPagamento.inclui(criaPlano37());
				System.out.println("Cria plano38");
				cadastroPlanoPagamento.inclui(criaPlano38());
				System.out.println("Cria plano39");
				cadastroPlanoPagamento.inclui(criaPlano39());
				System.out.println("Cria plano40");
				cadastroPlanoPagamento.inclui(criaPlano40());
				System.out.println("Cria plano41");
				cadastroPlanoPagamento.inclui(criaPlano41());
				System.out.println("Cria plano42");
				cadastroPlanoPagamento.inclui(criaPlano42());
				System.out.println("Cria plano43");
				cadastroPlanoPagamento.inclui(criaPlano43());
				System.out.println("Cria plano44");
				cadastroPlanoPagamento.inclui(criaPlano44());
				System.out.println("Cria plano45");
				cadastroPlanoPagamento.inclui(criaPlano45());
				System.out.println("Cria plano46");
				cadastroPlanoPagamento.inclui(criaPlano46());
				System.out.println("Cria plano47");
				cadastroPlanoPagamento.inclui(criaPlano47());
				System.out.println("Cria plano48");
				cadastroPlanoPagamento.inclui(criaPlano48());

				System.out.println("Cria planoVendaExpressa");
				cadastroPlanoPagamento.inclui(criaPlanoVendaExpressa());
				System.out.println("Cria planoVendaVista");
				cadastroPlanoPagamento.inclui(criaPlanoVendaVista());
				System.out.println("Incluiu os planos");
				// The commit runs only after all plans, including the express-sale and cash-sale
				// plans, have been included. A failed inclusion skips it, so none of this batch is
				// confirmed by this method.
				getConcentrador().getCadastroBancoProdutos().commitTransaction();
			}
			catch(ExcecaoFaixasIncompletas f)
			{
				throw new ExcecaoErroCAD(f);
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
		System.out.println("Instalei PlanoPagamento com sucesso !!!");
	}

	/**
	 * Registers the available keyboard implementations by class name, then reads them back before
	 * committing.
	 */
	private void instalarTecladosDisponiveis()
		throws ExcecaoErroCAD
	{
		try
		{
			CadastroConstanteBDTecladoDisponivel cadastroConstante = getConcentrador().getCadastroConstanteBDTecladoDisponivel();

			getConcentrador().getCadastroBancoProdutos().beginTransaction((byte)7);
			
			// Both constants start as null and are assigned only if building them from the INST111
			// and INST112 message descriptions throws no ExcecaoStringInvalido.
			ConstanteBDTecladoDisponivel co1 = null;
			ConstanteBDTecladoDisponivel co2 = null;
			try
			{
				co1 = new ConstanteBDTecladoDisponivel(Mensagens.getDescricao("INST111"),
					"com.fensaro.devices.javapos.TecladoJavaPOS");
				co2 = new ConstanteBDTecladoDisponivel(Mensagens.getDescricao("INST112"),
					"com.fensaro.devices.linux.TecladoPC");
			}
			catch (ExcecaoStringInvalido invalido)
			{
			}
			
			// The two keyboard entries are included in this order, JavaPOS first and then the PC
			// keyboard, inside the same transaction as the lookup.
			cadastroConstante.inclui(co1);
			cadastroConstante.inclui(co2);
			// The lookup after inclusion has its own catch that only prints. A failure here does
			// not stop the commit below.
			try {
				ParametrosInternacionalizacao params =new ParametrosInternacionalizacao();
			
				cadastroConstante.busca(params);
				System.out.println("Busquei todos Teclados");
			}catch (Exception e1) {e1.printStackTrace();}
			
			// The commit happens even when the lookup above failed.
			getConcentrador().getCadastroBancoProdutos().commitTransaction();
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

		System.out.println("Instalei Teclados com sucesso !!!");
	}

	/**
	 * Installs eight product types in one transaction.
	 */
	private void instalarTipoProduto()
		throws ExcecaoErroCAD
	{
		try
		{
			CadastroTipoProduto cadastroTipo = getConcentrador().getCadastroTipoProduto();

			try
			{
				getConcentrador().getCadastroBancoProdutos().beginTransaction((byte)7);
				cadastroTipo.inclui(getTipoProduto1());
				cadastroTipo.inclui(getTipoProduto2());
				cadastroTipo.inclui(getTipoProduto3());
				cadastroTipo.inclui(getTipoProduto4());
				cadastroTipo.inclui(getTipoProduto5());
				cadastroTipo.inclui(getTipoProduto6());
				cadastroTipo.inclui(getTipoProduto7());
				cadastroTipo.inclui(getTipoProduto8());
				getConcentrador().getCadastroBancoProdutos().commitTransaction();
			}
			catch(Exception e)
			{
				throw new ExcecaoErroCAD(new ExcecaoLocal("Erro na criacao dos tipos de produtos"));
			}
		}
		catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
		System.out.println("Instalei TipoProduto com sucesso !!!");
	}

	/**
	 * Cadastra as unidades de embalagem padrão.
	 * 
	 * @throws ExcecaoErroCAD
	 */
	private void instalarUnidadeEmbalagem() throws ExcecaoErroCAD{

		try {
			// The constant registry is fetched before the transaction is opened, so a failure here
			// leaves no transaction to close.
			CadastroConstanteBDUnidadeEmbalagem cadastroConstante = this.getConcentrador().getCadastroConstanteBDUnidadeEmbalagem();

			// All 43 inserts below and the commit share the transaction opened here. When a listed
			// CAD exception is caught, this method wraps and rethrows it without calling
			// commitTransaction.
			this.getConcentrador().getCadastroBancoProdutos().beginTransaction(7);

			ConstanteBDUnidadeEmbalagem co1 = null;
			ConstanteBDUnidadeEmbalagem co2 = null;
			ConstanteBDUnidadeEmbalagem co3 = null;
			ConstanteBDUnidadeEmbalagem co4 = null;
			ConstanteBDUnidadeEmbalagem co5 = null;
			ConstanteBDUnidadeEmbalagem co6 = null;
			ConstanteBDUnidadeEmbalagem co7 = null;
			ConstanteBDUnidadeEmbalagem co8 = null;
			ConstanteBDUnidadeEmbalagem co9 = null;
			ConstanteBDUnidadeEmbalagem co10 = null;
			ConstanteBDUnidadeEmbalagem co11 = null;
			ConstanteBDUnidadeEmbalagem co12 = null;
			ConstanteBDUnidadeEmbalagem co13 = null;
			ConstanteBDUnidadeEmbalagem co14 = null;
			ConstanteBDUnidadeEmbalagem co15 = null;
			ConstanteBDUnidadeEmbalagem co16 = null;
			ConstanteBDUnidadeEmbalagem co17 = null;
			ConstanteBDUnidadeEmbalagem co18 = null;
			ConstanteBDUnidadeEmbalagem co19 = null;
			ConstanteBDUnidadeEmbalagem co20 = null;
			ConstanteBDUnidadeEmbalagem co21 = null;
			ConstanteBDUnidadeEmbalagem co22 = null;
			ConstanteBDUnidadeEmbalagem co23 = null;
			ConstanteBDUnidadeEmbalagem co24 = null;
			ConstanteBDUnidadeEmbalagem co25 = null;
			ConstanteBDUnidadeEmbalagem co26 = null;
			ConstanteBDUnidadeEmbalagem co27 = null;
			ConstanteBDUnidadeEmbalagem co28 = null;
			ConstanteBDUnidadeEmbalagem co29 = null;
			ConstanteBDUnidadeEmbalagem co30 = null;
			ConstanteBDUnidadeEmbalagem co31 = null;
			ConstanteBDUnidadeEmbalagem co32 = null;
			ConstanteBDUnidadeEmbalagem co33 = null;
			ConstanteBDUnidadeEmbalagem co34 = null;
			ConstanteBDUnidadeEmbalagem co35 = null;
			ConstanteBDUnidadeEmbalagem co36 = null;
			ConstanteBDUnidadeEmbalagem co37 = null;
			ConstanteBDUnidadeEmbalagem co38 = null;
			ConstanteBDUnidadeEmbalagem co39 = null;
			ConstanteBDUnidadeEmbalagem co40 = null;
			ConstanteBDUnidadeEmbalagem co41 = null;
			ConstanteBDUnidadeEmbalagem co42 = null;
			ConstanteBDUnidadeEmbalagem co43 = null;
			
			

			// Each code is paired with a description looked up by message key. From co13 on, every
			// code reuses key INST130, so those units all get the same description text as "NH".
			try {
				co1 = new ConstanteBDUnidadeEmbalagem("NH", Mensagens.getDescricao("INST130"));
				co2 = new ConstanteBDUnidadeEmbalagem("UN", Mensagens.getDescricao("INST131"));
				co3 = new ConstanteBDUnidadeEmbalagem("CX", Mensagens.getDescricao("INST132"));
				co4 = new ConstanteBDUnidadeEmbalagem("FD", Mensagens.getDescricao("INST133"));
				co5 = new ConstanteBDUnidadeEmbalagem("PC", Mensagens.getDescricao("INST134"));
				co6 = new ConstanteBDUnidadeEmbalagem("PE", Mensagens.getDescricao("INST135"));
				co7 = new ConstanteBDUnidadeEmbalagem("KG", Mensagens.getDescricao("INST136"));
				co8 = new ConstanteBDUnidadeEmbalagem("UD", Mensagens.getDescricao("INST137"));
				co9 = new ConstanteBDUnidadeEmbalagem("CT", Mensagens.getDescricao("INST138"));
				co10 = new ConstanteBDUnidadeEmbalagem("BJ", Mensagens.getDescricao("INST139"));
				co11 = new ConstanteBDUnidadeEmbalagem("MO", Mensagens.getDescricao("INST140"));
				co12 = new ConstanteBDUnidadeEmbalagem("PT", Mensagens.getDescricao("INST141"));
				co13 = new ConstanteBDUnidadeEmbalagem("CJ", Mensagens.getDescricao("INST130"));
				co14 = new ConstanteBDUnidadeEmbalagem("CA", Mensagens.getDescricao("INST130"));
				co15 = new ConstanteBDUnidadeEmbalagem("GF", Mensagens.getDescricao("INST130"));
				co16 = new ConstanteBDUnidadeEmbalagem("RO", Mensagens.getDescricao("INST130"));
				co17 = new ConstanteBDUnidadeEmbalagem("SC", Mensagens.getDescricao("INST130"));
				co18 = new ConstanteBDUnidadeEmbalagem("PA", Mensagens.getDescricao("INST130"));
				co19 = new ConstanteBDUnidadeEmbalagem("FR", Mensagens.getDescricao("INST130"));
				co20 = new ConstanteBDUnidadeEmbalagem("TU", Mensagens.getDescricao("INST130"));
				co21 = new ConstanteBDUnidadeEmbalagem("LA", Mensagens.getDescricao("INST130"));
				co22 = new ConstanteBDUnidadeEmbalagem("LT", Mensagens.getDescricao("INST130"));
				co23 = new ConstanteBDUnidadeEmbalagem("CP", Mensagens.getDescricao("INST130"));
				co24 = new ConstanteBDUnidadeEmbalagem("VD", Mensagens.getDescricao("INST130"));
				co25 = new ConstanteBDUnidadeEmbalagem("CO", Mensagens.getDescricao("INST130"));
				co26 = new ConstanteBDUnidadeEmbalagem("AM", Mensagens.getDescricao("INST130"));
				co27 = new ConstanteBDUnidadeEmbalagem("BD", Mensagens.getDescricao("INST130"));
				co28 = new ConstanteBDUnidadeEmbalagem("BI", Mensagens.getDescricao("INST130"));
				co29 = new ConstanteBDUnidadeEmbalagem("BR", Mensagens.getDescricao("INST130"));
				co30 = new ConstanteBDUnidadeEmbalagem("CM", Mensagens.getDescricao("INST130"));
				co31 = new ConstanteBDUnidadeEmbalagem("CR", Mensagens.getDescricao("INST130"));
				co32 = new ConstanteBDUnidadeEmbalagem("DZ", Mensagens.getDescricao("INST130"));
				co33 = new ConstanteBDUnidadeEmbalagem("FO", Mensagens.getDescricao("INST130"));
				co34 = new ConstanteBDUnidadeEmbalagem("GO", Mensagens.getDescricao("INST130"));
				co35 = new ConstanteBDUnidadeEmbalagem("GR", Mensagens.getDescricao("INST130"));
				co36 = new ConstanteBDUnidadeEmbalagem("JO", Mensagens.getDescricao("INST130"));
				co37 = new ConstanteBDUnidadeEmbalagem("LO", Mensagens.getDescricao("INST130"));
				co38 = new ConstanteBDUnidadeEmbalagem("MC", Mensagens.getDescricao("INST130"));
				co39 = new ConstanteBDUnidadeEmbalagem("SA", Mensagens.getDescricao("INST130"));
				co40 = new ConstanteBDUnidadeEmbalagem("TB", Mensagens.getDescricao("INST130"));
				co41 = new ConstanteBDUnidadeEmbalagem("TQ", Mensagens.getDescricao("INST130"));
				co42 = new ConstanteBDUnidadeEmbalagem("BO", Mensagens.getDescricao("INST130"));
				co43 = new ConstanteBDUnidadeEmbalagem("GD", Mensagens.getDescricao("INST130"));

			} catch (ExcecaoStringInvalido se1) {
			}

			// Inserts run in the same order as the objects were built. The first
			// ExcecaoObjetoJaExistente stops the sequence and leaves this method as
			// ExcecaoErroCAD. Running this again on a base that already holds "NH" therefore fails
			// at co1.
			cadastroConstante.inclui(co1);
			cadastroConstante.inclui(co2);
			cadastroConstante.inclui(co3);
			cadastroConstante.inclui(co4);
			cadastroConstante.inclui(co5);
			cadastroConstante.inclui(co6);
			cadastroConstante.inclui(co7);
			cadastroConstante.inclui(co8);
			cadastroConstante.inclui(co9);
			cadastroConstante.inclui(co10);
			cadastroConstante.inclui(co11);
			cadastroConstante.inclui(co12);
			cadastroConstante.inclui(co13);
			cadastroConstante.inclui(co14);
			cadastroConstante.inclui(co15);
			cadastroConstante.inclui(co16);
			cadastroConstante.inclui(co17);
			cadastroConstante.inclui(co18);
			cadastroConstante.inclui(co19);
			cadastroConstante.inclui(co20);
			cadastroConstante.inclui(co21);
			cadastroConstante.inclui(co22);
			cadastroConstante.inclui(co23);
			cadastroConstante.inclui(co24);
			cadastroConstante.inclui(co25);
			cadastroConstante.inclui(co26);
			cadastroConstante.inclui(co27);
			cadastroConstante.inclui(co28);
			cadastroConstante.inclui(co29);
			cadastroConstante.inclui(co30);
			cadastroConstante.inclui(co31);
			cadastroConstante.inclui(co32);
			cadastroConstante.inclui(co33);
			cadastroConstante.inclui(co34);
			cadastroConstante.inclui(co35);
			cadastroConstante.inclui(co36);
			cadastroConstante.inclui(co37);
			cadastroConstante.inclui(co38);
			cadastroConstante.inclui(co39);
			cadastroConstante.inclui(co40);
			cadastroConstante.inclui(co41);
			cadastroConstante.inclui(co42);
			cadastroConstante.inclui(co43);
			
			// The read-back has its own try that catches any Exception, so a failed search only
			// prints a stack trace and the commit still runs.
			try {
				cadastroConstante.busca(new ParametrosInternacionalizacao());
				System.out.println("Busquei todas embalagens");
			}
			catch (Exception e){e.printStackTrace();}

			// Reached only after every inclui call has returned normally.
			this.getConcentrador().getCadastroBancoProdutos().commitTransaction();
		}

		catch (ExcecaoCADFatal cf) {
			// Each CAD exception is wrapped with its cause, so callers only need to handle
			// ExcecaoErroCAD.
			throw new ExcecaoErroCAD(cf);
		} catch (ExcecaoCADTransacaoEmAndamento cte) {
			throw new ExcecaoErroCAD(cte);
		} catch (ExcecaoCADOpcaoInvalida coi) {
			throw new ExcecaoErroCAD(coi);
		}
		catch (ExcecaoObjetoJaExistente oje) {
			throw new ExcecaoErroCAD(oje);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento cnhtea) {
			throw new ExcecaoErroCAD(cnhtea);
		}

		// Printed only after a normal commit, because every catch above rethrows.
		System.out.println("Instalei Unidades de embalagem com sucesso !!!");
	}

	/**
	 * Cadastra as unidades de quantidade padrão.
	 * 
	 * @throws ExcecaoErroCAD
	 */
	private void instalarUnidadeQtde() throws ExcecaoErroCAD{

		try {
			// This uses the quantity-unit registry, not the packaging one, so the same code can be
			// inserted here and in instalarUnidadeEmbalagem without clashing between the two.
			CadastroConstanteBDUnidadeQuantidadeProduto cadastroConstante = this.getConcentrador().getCadastroConstanteBDUnidadeQuantidadeProduto();

			// Opens the same kind of transaction as the packaging install, with the same argument.
			// The 30 inserts and the commit belong to it.
			this.getConcentrador().getCadastroBancoProdutos().beginTransaction(7);

			ConstanteBDUnidadeQuantidadeProduto co1 = null;
			ConstanteBDUnidadeQuantidadeProduto co2 = null;
			ConstanteBDUnidadeQuantidadeProduto co3 = null;
			ConstanteBDUnidadeQuantidadeProduto co4 = null;
			ConstanteBDUnidadeQuantidadeProduto co5 = null;
			ConstanteBDUnidadeQuantidadeProduto co6 = null;
			ConstanteBDUnidadeQuantidadeProduto co7 = null;
			ConstanteBDUnidadeQuantidadeProduto co8 = null;
			ConstanteBDUnidadeQuantidadeProduto co9 = null;
			ConstanteBDUnidadeQuantidadeProduto co10 = null;
			ConstanteBDUnidadeQuantidadeProduto co11 = null;
			ConstanteBDUnidadeQuantidadeProduto co12 = null;
			ConstanteBDUnidadeQuantidadeProduto co13 = null;
			ConstanteBDUnidadeQuantidadeProduto co14 = null;
			ConstanteBDUnidadeQuantidadeProduto co15 = null;
			ConstanteBDUnidadeQuantidadeProduto co16 = null;
			ConstanteBDUnidadeQuantidadeProduto co17 = null;
			ConstanteBDUnidadeQuantidadeProduto co18 = null;
			ConstanteBDUnidadeQuantidadeProduto co19 = null;
			ConstanteBDUnidadeQuantidadeProduto co20 = null;
			ConstanteBDUnidadeQuantidadeProduto co21 = null;
			ConstanteBDUnidadeQuantidadeProduto co22 = null;
			ConstanteBDUnidadeQuantidadeProduto co23 = null;
			ConstanteBDUnidadeQuantidadeProduto co24 = null;
			ConstanteBDUnidadeQuantidadeProduto co25 = null;
			ConstanteBDUnidadeQuantidadeProduto co26 = null;
			ConstanteBDUnidadeQuantidadeProduto co27 = null;
			ConstanteBDUnidadeQuantidadeProduto co28 = null;
			ConstanteBDUnidadeQuantidadeProduto co29 = null;
			ConstanteBDUnidadeQuantidadeProduto co30 = null;
			
			try {
				// "NH" comes first here too and shares key INST130. Several codes ("KG", "MO",
				// "UD") reuse keys from the packaging list, so they show the same text.
				co1 = new ConstanteBDUnidadeQuantidadeProduto("NH", Mensagens.getDescricao("INST130"));
				co2 = new ConstanteBDUnidadeQuantidadeProduto("GR", Mensagens.getDescricao("INST142"));
				co3 = new ConstanteBDUnidadeQuantidadeProduto("KG", Mensagens.getDescricao("INST136"));
				co4 = new ConstanteBDUnidadeQuantidadeProduto("TN", Mensagens.getDescricao("INST143"));
				co5 = new ConstanteBDUnidadeQuantidadeProduto("ML", Mensagens.getDescricao("INST144"));
				co6 = new ConstanteBDUnidadeQuantidadeProduto("MT", Mensagens.getDescricao("INST145"));
				co7 = new ConstanteBDUnidadeQuantidadeProduto("UD", Mensagens.getDescricao("INST131"));
				co8 = new ConstanteBDUnidadeQuantidadeProduto("GF", Mensagens.getDescricao("INST146"));
				co9 = new ConstanteBDUnidadeQuantidadeProduto("MO", Mensagens.getDescricao("INST140"));
				co10 = new ConstanteBDUnidadeQuantidadeProduto("BD", Mensagens.getDescricao("INST130"));
				co11 = new ConstanteBDUnidadeQuantidadeProduto("BJ", Mensagens.getDescricao("INST130"));
				co12 = new ConstanteBDUnidadeQuantidadeProduto("CJ", Mensagens.getDescricao("INST130"));
				co13 = new ConstanteBDUnidadeQuantidadeProduto("CM", Mensagens.getDescricao("INST130"));
				co14 = new ConstanteBDUnidadeQuantidadeProduto("CR", Mensagens.getDescricao("INST130"));
				co15 = new ConstanteBDUnidadeQuantidadeProduto("CT", Mensagens.getDescricao("INST130"));
				co16 = new ConstanteBDUnidadeQuantidadeProduto("DZ", Mensagens.getDescricao("INST130"));
				co17 = new ConstanteBDUnidadeQuantidadeProduto("EN", Mensagens.getDescricao("INST130"));
				co18 = new ConstanteBDUnidadeQuantidadeProduto("FD", Mensagens.getDescricao("INST130"));
				co19 = new ConstanteBDUnidadeQuantidadeProduto("FL", Mensagens.getDescricao("INST130"));
				co20 = new ConstanteBDUnidadeQuantidadeProduto("FR", Mensagens.getDescricao("INST130"));
				co21 = new ConstanteBDUnidadeQuantidadeProduto("LA", Mensagens.getDescricao("INST130"));
				co22 = new ConstanteBDUnidadeQuantidadeProduto("LT", Mensagens.getDescricao("INST130"));
				// "M" is the only one-letter code in either list. Code-length rules in the
				// constructor will see it unlike the two-letter ones.
				co23 = new ConstanteBDUnidadeQuantidadeProduto("M", Mensagens.getDescricao("INST130"));
				co24 = new ConstanteBDUnidadeQuantidadeProduto("MC", Mensagens.getDescricao("INST130"));
				co25 = new ConstanteBDUnidadeQuantidadeProduto("PA", Mensagens.getDescricao("INST130"));
				co26 = new ConstanteBDUnidadeQuantidadeProduto("PC", Mensagens.getDescricao("INST130"));
				co27 = new ConstanteBDUnidadeQuantidadeProduto("PT", Mensagens.getDescricao("INST130"));
				co28 = new ConstanteBDUnidadeQuantidadeProduto("SC", Mensagens.getDescricao("INST130"));
				co29 = new ConstanteBDUnidadeQuantidadeProduto("TB", Mensagens.getDescricao("INST130"));
				co30 = new ConstanteBDUnidadeQuantidadeProduto("UN", Mensagens.getDescricao("INST130"));

	
			} catch (ExcecaoStringInvalido se1) {
			}

			// Inserted in build order. A code that already exists ends the method at that point
			// with ExcecaoErroCAD, and the codes after it are not inserted.
			cadastroConstante.inclui(co1);
			cadastroConstante.inclui(co2);
			cadastroConstante.inclui(co3);
			cadastroConstante.inclui(co4);
			cadastroConstante.inclui(co5);
			cadastroConstante.inclui(co6);
			cadastroConstante.inclui(co7);
			cadastroConstante.inclui(co8);
			cadastroConstante.inclui(co9);
			cadastroConstante.inclui(co10);
			cadastroConstante.inclui(co11);
			cadastroConstante.inclui(co12);
			cadastroConstante.inclui(co13);
			cadastroConstante.inclui(co14);
			cadastroConstante.inclui(co15);
			cadastroConstante.inclui(co16);
			cadastroConstante.inclui(co17);
			cadastroConstante.inclui(co18);
			cadastroConstante.inclui(co19);
			cadastroConstante.inclui(co20);
			cadastroConstante.inclui(co21);
			cadastroConstante.inclui(co22);
			cadastroConstante.inclui(co23);
			cadastroConstante.inclui(co24);
			cadastroConstante.inclui(co25);
			cadastroConstante.inclui(co26);
			cadastroConstante.inclui(co27);
			cadastroConstante.inclui(co28);
			cadastroConstante.inclui(co29);
			cadastroConstante.inclui(co30);

			// As above, a failed search is only printed, and the commit below still runs.
			try {
				cadastroConstante.busca(new ParametrosInternacionalizacao());
				System.out.println("Busquei todas unidade quantidade");
			}
			catch (Exception e){e.printStackTrace();}

			
			// Reached only when all 30 inserts succeeded.
			this.getConcentrador().getCadastroBancoProdutos().commitTransaction();
		}

		catch (ExcecaoCADFatal cf) {
			// Same wrapping as the packaging install: callers see only ExcecaoErroCAD, with the
			// original kept as the cause.
			throw new ExcecaoErroCAD(cf);
		} catch (ExcecaoCADTransacaoEmAndamento cte) {
			throw new ExcecaoErroCAD(cte);
		} catch (ExcecaoCADOpcaoInvalida coi) {
			throw new ExcecaoErroCAD(coi);
		}
		catch (ExcecaoObjetoJaExistente oje) {
			throw new ExcecaoErroCAD(oje);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento cnhtea) {
			throw new ExcecaoErroCAD(cnhtea);
		}

		// Printed only after the commit returns normally.
		System.out.println("Instalei Unidades de quantidade com sucesso !!!");
	}

	/**
	 * Replaces any registry set before. Nothing here blocks null or checks the value when it is
	 * set.
	 */
	public void setConcentrador(ConcentradorCadastrosComponente conc) {
		concentradorCadastros = conc;
	}
} // end class InstaladorBaseDadosRNOpcional
