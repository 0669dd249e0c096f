/*
 * Seeds a data store with one receiving form (code 16) and two payment plans (codes 2000 and
 * 3000), working through a registry hub that all methods share via getConcentrador. instalarBase
 * first calls each registry getter on the hub, then installs the form and then the plans. Each
 * install opens a transaction, tries inclui, and if the object already exists builds it again and
 * calls atualiza, then commits. The plans look up form 16 in the receiving-form registry, so the
 * form is installed before them.
 */
package com.fensaro.services.install;

import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.constantes.TiposJuros;
import com.fensaro.info.datas.ConjuntoDiaDaSemana;
import com.fensaro.info.datas.ConjuntoIntervaloDias;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.DataVenc;
import com.fensaro.info.datas.DiaDaSemana;
import com.fensaro.info.datas.IntervaloDias;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.datas.Semana;
import com.fensaro.info.layoutsImpressao.CadastroLayout;
import com.fensaro.info.moeda.MoedaSimples;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ElementoFluxo;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao;
import com.fensaro.info.planosPagamentos.CadastroPlanoPagamento;
import com.fensaro.info.planosPagamentos.ExcecaoFaixasIncompletas;
import com.fensaro.info.planosPagamentos.FormaComprovante;
import com.fensaro.info.planosPagamentos.Parcela;
import com.fensaro.info.planosPagamentos.PlanoAVista;
import com.fensaro.info.planosPagamentos.PlanoNumeroParcelasFixas;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.recebimentos.CadastroFormasRecebimento;
import com.fensaro.info.recebimentos.FormaTEFDebitoMagnetico;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.usuarios.AcessoFuncao;
import com.fensaro.info.usuarios.ConjuntoFuncao;
import com.fensaro.info.usuarios.Funcao;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

/**
 * Builds and installs fixed seed records. The BigDecimal fields hold amounts reused by both plan
 * builders.
 */
public class InstaladorForma {
    /**
     * Hub shared by every method here. It stays null until getConcentrador creates one or
     * setConcentrador supplies one.
     */
    ConcentradorCadastrosComponente concentradorCadastros = null;

    /**
     * Key strings for the function registry lookup. Both plans grant access to the functions
     * stored under "2" and "1".
     */
    private static final String SIMPLES = "1";
    private static final String COMPOSTO = "2";

    /**
     * The zero initial values are replaced in the constructor, so the amounts below are the ones
     * in effect.
     */
    private CSIBigDecimal maxPlano = CSIBigDecimal.getZero();
    private CSIBigDecimal minPlano = CSIBigDecimal.getZero();
    private CSIBigDecimal zero = CSIBigDecimal.getZero();
    private CSIBigDecimal um = CSIBigDecimal.getZero();

    /**
     * Sets the usage bounds applied to each plan, 0.01 up to 999999.99, and the 0.00 used as their
     * discount and charge.
     */
    public InstaladorForma(){
        this.maxPlano = new CSIBigDecimal("999999.99");
        this.minPlano = new CSIBigDecimal("0.01");
        this.zero = new CSIBigDecimal("0.00");
        this.um = new CSIBigDecimal("1.00");
    }

    /**
     * Builds a debit form with code 16, using the INST370 message as both of its descriptions, and
     * adds the default currency fetched from the currency registry. Any other ExcecaoP2k is logged
     * and rethrown as an unchecked Error, which passes through the checked catch blocks of the
     * install methods.
     */
    public FormasRecebimento criaForma16() {
        try{
            FormaTEFDebitoMagnetico forma = new FormaTEFDebitoMagnetico(16, Mensagens.getDescricao("INST370"),Mensagens.getDescricao("INST370"));
            try{
                // An ExcecaoObjetoJaExistente from incluiMoeda is ignored, so a currency already
                // on the form does not stop the build.
                forma.incluiMoeda (getConcentrador().getCadastroMoeda().busca (new ChaveString (MoedaSimples.COD_MOEDA_PADRAO)));
            }
            catch (ExcecaoObjetoJaExistente ex){}
            forma.setParcelavel(true);
            return forma;
        }
        catch(ExcecaoP2k e){
            CSIDebug.println(e);
            throw new Error("Erro na inicialização da forma");
        }
    }

    /**
     * Builds cash plan 2000. Its main form is key 1, and forms 9, 11 and 16 are added to it. Any
     * ExcecaoP2k, including a failed lookup, becomes an Error.
     */
    public PlanoPagamento criaPlano2000(){
        try{
            ElementoFluxo elemento = new ElementoFluxo ("pl2erf0", null, null, null, "com.fensaro.oper.pos.MicAutorizacao");
            MacroOperacao mac = new MacroOperacao("mac2000", elemento,"Planos a Vista",7);

            // Day, month, year order, matching how criaPlano3000 rebuilds today's date. The
            // resulting period is used both in the constructor and in setValidade below.
            Data data1 = new Data(10,05,1998);
            Data data2 = new Data(12,05,2500);
            Periodo periodo1 = new Periodo(data1,data2);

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

            // Together the two ranges cover days 1 to 31 of any month, and day 15 belongs to both.
            IntervaloDias inter1 = new IntervaloDias(1,15);
            IntervaloDias inter2 = new IntervaloDias(15,31);
            ConjuntoIntervaloDias cInt = new ConjuntoIntervaloDias();

            // Form key 1 is passed as the plan's main form. Lookups of other keys follow, and form
            // 16 must already be installed.
            PlanoAVista plano = new PlanoAVista(Mensagens.getDescricao("INST075"),2000, periodo1, getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(1)));
            plano.incluiMacroOperacao(mac.getChave(),"01");
            plano.incluiFormaRecebimento(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(9)));
            plano.incluiFormaRecebimento(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(11)));
            plano.incluiFormaRecebimento(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(16)));
            plano.setPeso(2);
            plano.setValorMaximoUtilizacao(maxPlano);
            plano.setValorMinimoUtilizacao(minPlano);
            // The empty day and interval sets are installed first. The seven weekdays and the two
            // intervals are added afterwards through the plan's own inclui methods.
            plano.setDiasValidos(cDia);
            plano.setIntervalosDiasMesValido(cInt);

            Funcao func1= null;
            Funcao func2= null;
            // The key "2" function is fetched first. If either lookup fails, a message is printed
            // and the exception is rethrown into the outer catch, which turns it into an Error.
            try {
                func1 = getConcentrador().getCadastroFuncoes().busca(new ChaveString(COMPOSTO) );
                func2 = getConcentrador().getCadastroFuncoes().busca(new ChaveString(SIMPLES) );
            } catch (ExcecaoP2k e) {
                System.out.println("Erro recuperando funcao para o plano!");
                throw e;
            }
            // Both functions get an access entry with the flag true.
            plano.getAcessibilidade().incluiFuncao(new AcessoFuncao( func1 , true));
            plano.getAcessibilidade().incluiFuncao(new AcessoFuncao( func2 , true));
            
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
            // Discount and charge both use type 1 with value 0.00.
            plano.setTipoDesconto(1);
            plano.setTipoEncargo(1);
            plano.setDesconto(zero);
            plano.setEncargo(zero);

            return plano;
        }
        catch( ExcecaoP2k e){
            e.printStackTrace();
            System.out.println (e);
            throw new Error("Erro na inicialização do plano");
        }

    }

    /**
     * Builds fixed-installment plan 3000. It uses one installment of 100.00, due one month after
     * today, together with a fixed validity period. The main form wraps form 11, and forms 9 and
     * 16 are added at the end. The method also requires plan key 2 to be stored as a PlanoAVista.
     */
    public PlanoPagamento criaPlano3000() {
        try {
            ElementoFluxo elemento = new ElementoFluxo ("pl3erf0", null, null, null, "com.fensaro.oper.pos.MicAutorizacao");
            MacroOperacao mac = new MacroOperacao("mac3000", elemento,"Plano Parcelas Fixas",9);

            Data hjAux= new Data();
            Data hoje = new Data(hjAux.getDia(),hjAux.getMes(),hjAux.getAno());
            // data1 is today plus one month, for example the 5th of one month gives the 5th of the
            // next. It is the due date of the single installment.
            Data data1 = hoje.somaMeses(1);
            Data data2 = data1.somaMeses(1);
            data2.somaMeses(1);
            // The validity period here is fixed and does not depend on today, unlike the
            // installment date.
            Periodo periodo1 = new Periodo(new Data(01, 01, 1998), new Data(01, 01, 2500));

            Constante cte = new Constante("1",Mensagens.getDescricao("INST072"));
            Parcela parcela1 = new Parcela(1, new DataVenc(data1), new CSIBigDecimal("100.00"));

            // Interest type "1", with its description taken from TiposJuros, is the constant
            // handed to the plan constructor.
            Constante tiposJuros =
                    new Constante("1",
                    TiposJuros.getDescricao("1"));
            Constante juros = new Constante(
                    "2",
                    TiposJuros.getDescricao("2"));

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

            IntervaloDias inter1 = new IntervaloDias(1,15);
            IntervaloDias inter2 = new IntervaloDias(15,31);
            ConjuntoIntervaloDias cInt = new ConjuntoIntervaloDias();

            System.out.println("Vou buscar os layouts");
            // Pegando o layout da impressora
            CadastroLayout cadLayouts = getConcentrador().getCadastroLayout();
            // If any of these layout lookups throws ExcecaoP2k, it ends in the Error raised by the
            // outer catch before the plan is built.
            cadLayouts.busca(new ChaveString("001"));
            cadLayouts.busca(new ChaveString("002"));
            cadLayouts.busca(new ChaveString("003"));
            System.out.println("Busquei os layouts");
            // Each form is wrapped as a FormaComprovante. Form 11 becomes the constructor's main
            // form, and forms 9 and 16 are included near the end.
            FormaComprovante formaComp3 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(11)));
            FormaComprovante formaComp4 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(9)));
            FormaComprovante formaComp5 = new FormaComprovante(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(16)));
            System.out.println("Recuperei as formas de recebimento");

            // Plan code 3000 with validity periodo1, and parcela1 as its installment.
            PlanoNumeroParcelasFixas plano = new PlanoNumeroParcelasFixas(Mensagens.getDescricao("INST080"), 3000, periodo1, formaComp3,
                                                                     0, tiposJuros, 0, parcela1);
            plano.incluiMacroOperacao(mac.getChave(), "01");
            plano.setPeso(3);
            plano.setValorMaximoUtilizacao(maxPlano);
            plano.setValorMinimoUtilizacao(minPlano);
            plano.setDiasValidos(cDia);
            plano.setIntervalosDiasMesValido(cInt);

            Funcao func1= null;
            Funcao func2= null;
            // Same lookup order and failure handling as in criaPlano2000.
            try {
                func1 = getConcentrador().getCadastroFuncoes().busca(new ChaveString(COMPOSTO) );
                func2 = getConcentrador().getCadastroFuncoes().busca(new ChaveString(SIMPLES) );
            } catch (ExcecaoP2k e) {
                System.out.println("Erro recuperando funcao para o plano!");
                throw e;
            }
            System.out.println("Busquei a funcao autorizadora");
            plano.getAcessibilidade().incluiFuncao(new AcessoFuncao( func1 , true));
            plano.getAcessibilidade().incluiFuncao(new AcessoFuncao( func2 , true));
            // This flag is set only for plan 3000, not for plan 2000.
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

            // The stored object under key 2 must be a PlanoAVista for the cast to succeed. A
            // failed lookup prints a message and rethrows into the outer catch.
            PlanoAVista vista = null;
            try {
                vista = (PlanoAVista)getConcentrador().getCadastroPlanoPagamento().busca(new ChaveInteira(2));
            }
            catch (ExcecaoP2k e) {
                System.out.println("Erro recuperando plano a vista!");
                throw e;
            }
            System.out.println("Recuperei o plano a vista");
            plano.incluiFormaRecebimento(formaComp4);
            plano.incluiFormaRecebimento(formaComp5);
            System.out.println("Inclui a forma comprovante");
            return plano;
        }
        catch( ExcecaoP2k e){
            e.printStackTrace();
            System.out.println (e);
            throw new Error("Erro na inicialização do plano");
        }
    }

    /**
     * Creates the hub on first use unless setConcentrador already supplied one. Later calls return
     * the same instance, so every registry comes from one hub.
     */
    public ConcentradorCadastrosComponente getConcentrador(){
        if (concentradorCadastros == null){
            concentradorCadastros = new ConcentradorCadastrosComponente();
        }
        return concentradorCadastros;
    }

    /**
     * Calls every registry getter in a fixed order and discards the results, so the hub builds
     * each registry before any record is written. An ExcecaoCADFatal from any getter is wrapped in
     * ExcecaoErroCAD and stops the run. After that the form is installed before the plans, because
     * the plans look up form 16.
     */
    public void instalarBase() throws ExcecaoErroCAD {
        CSIDebug.println("#### InstaladorBaseDadosRNBasico.instalarBase() ##INICIO##", 1);
        try {
            // Cria os cadastros básicos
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
        } catch (ExcecaoCADFatal e) {
            throw new ExcecaoErroCAD(e);
        }

        CSIDebug.println("\tVou instalar formas de recebimento", 2);
        // Must run before instalarPlanoPagamento, since both plan builders fetch form 16 from the
        // receiving-form registry.
        this.instalarFormasRecebimento();

        CSIDebug.println("\tVou instalar planos de  pagamento", 2);
        this.instalarPlanoPagamento();

        CSIDebug.println("#### InstaladorBaseDadosRNBasico.instalarBase() ##FIM##", 1);
    }

    /**
     * Opens transactions on the product bank and the operations bank, inserts or updates form 16,
     * then commits both in the same order. Each of the four CAD exception types is wrapped in
     * ExcecaoErroCAD.
     */
    private void instalarFormasRecebimento() throws ExcecaoErroCAD {
        try{
            CadastroFormasRecebimento formas = getConcentrador().getCadastroFormasRecebimento();
            System.out.println("Da begin transaction");
            // The arguments 7 and 6 are passed as given to each bank's beginTransaction.
            getConcentrador().getCadastroBancoProdutos().beginTransaction(7);
            getConcentrador().getCadastroBancoOperacoes().beginTransaction(6);
            try{
                // When inclui reports the form already exists, a fresh form is built and passed to
                // atualiza instead. An ExcecaoObjetoInexistente from that update is ignored, and
                // the run goes on to commit.
                formas.inclui(criaForma16());
            }
            catch (ExcecaoObjetoJaExistente ex){
                try{
                    formas.atualiza(criaForma16());
                }
                catch (ExcecaoObjetoInexistente ee){}
            }
            System.out.println("Incluiu as formas");
            getConcentrador().getCadastroBancoProdutos().commitTransaction();
            getConcentrador().getCadastroBancoOperacoes().commitTransaction();
        }
        catch (ExcecaoCADFatal e) {
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADTransacaoEmAndamento e) {
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADOpcaoInvalida e) {
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw new ExcecaoErroCAD(e);
        }
    }

    /**
     * Inserts or updates plan 2000 and then plan 3000 inside one transaction on the product bank,
     * then commits. ExcecaoFaixasIncompletas and the four CAD exception types are each wrapped in
     * ExcecaoErroCAD. The success message prints only when none of them was thrown.
     */
    private void instalarPlanoPagamento() throws ExcecaoErroCAD {
        try{
            CadastroPlanoPagamento cadastroPlanoPagamento=getConcentrador().getCadastroPlanoPagamento();
            try{ 
                
                System.out.println("Da begin transaction");
                // Only the product bank gets a transaction here, unlike the form install, which
                // also opens the operations bank.
                getConcentrador().getCadastroBancoProdutos().beginTransaction(7);
                System.out.println("Cria plano2000");
                try{
                    // Same pattern as the form: if the plan already exists, it is rebuilt and
                    // updated, and an ExcecaoObjetoInexistente from the update is ignored.
                    cadastroPlanoPagamento.inclui(criaPlano2000());
                }
                catch (ExcecaoObjetoJaExistente ex){
                    try{
                        cadastroPlanoPagamento.atualiza(criaPlano2000());
                    }
                    catch (ExcecaoObjetoInexistente ee){}
                }
                System.out.println("Cria plano3000");
                try{
                    // Plan 3000 is written after plan 2000 within the same open transaction.
                    cadastroPlanoPagamento.inclui(criaPlano3000());
                }
                catch (ExcecaoObjetoJaExistente ex){
                    try{
                        cadastroPlanoPagamento.atualiza(criaPlano3000());
                    }
                    catch (ExcecaoObjetoInexistente ee){}
                }
                getConcentrador().getCadastroBancoProdutos().commitTransaction();
            }
            catch( ExcecaoFaixasIncompletas f){
                throw new ExcecaoErroCAD(f);
            }
        } catch (ExcecaoCADFatal e) {
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADTransacaoEmAndamento e) {
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADOpcaoInvalida e) {
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw new ExcecaoErroCAD(e);
        }
        System.out.println("Instalei PlanoPagamento com sucesso !!!");
    }


    /**
     * Runs a full install with a freshly created hub. Any Exception is printed and the program
     * still exits with status 0. An Error thrown by the builders is not caught by this catch, so
     * it leaves main before System.exit runs.
     */
    public static void main (String args[]){
        try{
            CSIDebug.println("#### InstaladorForma ##INICIO##");
            InstaladorForma inst = new InstaladorForma();
            inst.instalarBase();
            CSIDebug.println("#### InstaladorForma ##FIM##");
        }
        catch(Exception e){
            e.printStackTrace();
        }
        System.exit(0);
    }
    
    /**
     * Replaces the shared hub. Call it before instalarBase so that every registry lookup uses the
     * supplied instance.
     */
    public void setConcentrador(ConcentradorCadastrosComponente novoConcentrador){
    		concentradorCadastros = novoConcentrador;
    }
}
