/*
 * Seeds a new store database with its starting records. instalarBase is the entry point: it
 * fetches every cadastro from one shared concentrador, installs print layouts, and then runs a
 * fixed chain of installers. Each installer begins a transaction on one or more backing stores,
 * inserts fixed records, commits, and rethrows storage exceptions as ExcecaoErroCAD. The
 * concentrador field, created lazily by getConcentrador, is the only state shared between methods.
 * criaPlanoVendaVista builds a cash sale plan from payment forms and functions it looks up by key,
 * so those records must already be stored.
 */
package com.fensaro.services.installPDV;

import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.administradoras.AdministradoraCartoes;
import com.fensaro.info.administradoras.CadastroAdministradoras;
import com.fensaro.info.bancos.Banco;
import com.fensaro.info.bancos.CadastroBanco;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.datas.ConjuntoDiaDaSemana;
import com.fensaro.info.datas.ConjuntoIntervaloDias;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.DiaDaSemana;
import com.fensaro.info.datas.IntervaloDias;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.datas.Semana;
import com.fensaro.info.estruturaEmpresa.CadastroLoja;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.identificacoes.CGC;
import com.fensaro.info.layoutsImpressao.CadastroLayout;
import com.fensaro.info.parametrizacoes.CadastroGrupoComponentes;
import com.fensaro.info.parametrizacoes.GrupoComponente;
import com.fensaro.info.planosPagamentos.PlanoAVista;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.recebimentos.CadastroFormasRecebimento;
import com.fensaro.info.recebimentos.ConjuntoFormasRecebimento;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Endereco;
import com.fensaro.info.usuarios.AcessoFuncao;
import com.fensaro.info.usuarios.CadastroFuncoes;
import com.fensaro.info.usuarios.ConjuntoFuncao;
import com.fensaro.info.usuarios.ExcecaoCodigoInvalido;
import com.fensaro.info.usuarios.ExcecaoNomeInvalido;
import com.fensaro.info.usuarios.Funcao;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

/**
 * Every cadastro lookup and every transaction begin and commit goes through getConcentrador(). All
 * steps therefore act on the same concentrador instance.
 */
public class InstaladorBaseDadosRNBasico
{

  /**
   * Stays null until the first getConcentrador() call and is never reset afterwards. It is
   * package-private, so code in the same package can set it before the first call.
   */
  ConcentradorCadastrosComponente concentradorCadastros = null;
  /**
   * Shared zero value, used as the plan's encargo.
   */
  private CSIBigDecimal zero = CSIBigDecimal.getZero();

  /**
   * Builds and returns a PlanoAVista but does not store it. Any ExcecaoP2k from the lookups
   * becomes an unchecked Error, so callers declare no checked exception, but a failed lookup ends
   * the caller as well.
   */
  public PlanoPagamento criaPlanoVendaVista()
  {
    try
    {

      // cria uma lista de datas para compras no periodo
      Data data1 = new Data(10,5,1998);
      Data data2 = new Data(12,5,2500);
      // The same Periodo is given to the constructor and again to setValidade further down.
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
      // Passed to setDiasValidos still empty. The seven days are added afterwards through
      // plano.incluiDiaDaSemana, not through this set.
      ConjuntoDiaDaSemana cDia = new ConjuntoDiaDaSemana();

      //cria o conjunto de funcoes do plano
      ConjuntoFuncao conjuntoFuncao = new ConjuntoFuncao();

      // cria conjunto de intervalos de dias
      IntervaloDias inter1 = new IntervaloDias(1,15);
      IntervaloDias inter2 = new IntervaloDias(15,31);
      // Passed to setIntervalosDiasMesValido still empty. The 1–15 and 15–31 ranges are added
      // later with plano.incluiIntervalosDias. The two ranges share day 15 and together cover days
      // 1 to 31.
      ConjuntoIntervaloDias cInt = new ConjuntoIntervaloDias();


      // cria o conjunto de formas de recebimento
      ConjuntoFormasRecebimento conjuntoFormas = new ConjuntoFormasRecebimento();
      // Fetches forms of payment with keys 1, 2, 9 and 10 from the forms cadastro, so
      // instalarFormasRecebimento must already have stored them. A lookup error goes to the outer
      // catch and becomes an Error.
      conjuntoFormas.inclui(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(1)));
      conjuntoFormas.inclui(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(2)));
      conjuntoFormas.inclui(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(9)));
      conjuntoFormas.inclui(getConcentrador().getCadastroFormasRecebimento().busca(new ChaveInteira(10)));


      // cria o plano de pagamento
      PlanoAVista plano = new PlanoAVista("PLANO VENDA VISTA", 201, periodo1, conjuntoFormas);

      plano.setPeso(1);

      // The plan accepts amounts from 1 (getUm) up to 999999.99.
      plano.setValorMaximoUtilizacao(new CSIBigDecimal("999999.99"));
      plano.setValorMinimoUtilizacao(CSIBigDecimal.getUm());
      plano.setDiasValidos(cDia);
      plano.setIntervalosDiasMesValido(cInt);
      // Set to null up front so both variables are definitely assigned after the try below.
      Funcao func1 = null ;
      Funcao func2 = null ;
      try
      {
        func1 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
        // Function code "2" goes to func1 and "1" to func2. instalarFuncoes stores f12 and f3
        // under these codes.
        func2 = getConcentrador().getCadastroFuncoes().busca(new ChaveString("1"));
      }
      catch(ExcecaoP2k e)
      {
        // Logs the failure and rethrows the same exception, which the outer catch then turns into
        // an Error.
        System.out.println("Erro recuperando funcao para o plano!");
        throw e;
      }

      // Grants access to the plan for both looked-up functions, each with flag true.
      plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func1 , true));
      plano.getAcessibilidade().incluiFuncao(new AcessoFuncao(func2 , true));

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

      // Both types are set to 0, then the discount is set to 10.00 and the charge to zero.
      plano.setTipoDesconto(0);
      plano.setTipoEncargo(0);

      plano.setDesconto(new CSIBigDecimal("10.00"));

      plano.setEncargo(zero);
      return plano;
    }
    catch(ExcecaoP2k e)
    {
      e.printStackTrace();
      System.out.println(e);
      // The Error carries only this fixed message. The details of e survive only in the trace and
      // text printed just above.
      throw new Error("Erro na inicialização do plano");
    }
  }


  /**
   * Creates the concentrador on the first call and returns that same object on every later call.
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
   * Begins a transaction with argument 7 on the administradoras store, inserts three card
   * administrators, and commits. Each checked storage exception listed below is wrapped in
   * ExcecaoErroCAD. When one is thrown, the commit and the success message are skipped.
   */
  private void instalarAdministradoras()  throws ExcecaoErroCAD
  {
    try
    {
      //Instala a base de dados inicial das administradoras.
      CSIDebug.println("Cria cadastro de administradoras");
      // The cadastro is obtained before the transaction starts. The transaction itself is opened
      // on the separate store returned by getCadastroBancoAdministradoras.
      CadastroAdministradoras cadastroAdm =  getConcentrador().getCadastroAdministradora();
      
      CSIDebug.println("begin transaction");
      getConcentrador().getCadastroBancoAdministradoras().beginTransaction(7);

      // The first argument is a code and the second a name. The three records go in with codes
      // "01", "53" and "04", in that order.
      AdministradoraCartoes adm1 = new AdministradoraCartoes("01", "CREDICARD");

      AdministradoraCartoes adm2 = new AdministradoraCartoes("53", "MASTERCARD");
      AdministradoraCartoes adm3 = new AdministradoraCartoes("04", "VISA");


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
    // Printed only when every insertion and the commit completed.
    System.out.println("Instalei Administradoras com sucesso !!!");
  }

  /**
   * Opens a transaction on the produtos store, builds the bank array with criaBancos, inserts the
   * banks in array order, and commits. The inner catch turns any exception from that block into
   * ExcecaoErroCAD with a fixed message. The outer ExcecaoCADFatal handler therefore covers only
   * the two cadastro lookups.
   */
  private void instalarBancos() throws ExcecaoErroCAD
  {
    try
    {

      CadastroBanco bancos = getConcentrador().getCadastroBanco();
      // The layout cadastro is passed into criaBancos. This is why instalarBase installs layouts
      // before it reaches this step.
      CadastroLayout layouts = getConcentrador().getCadastroLayout();

      try
      {
        getConcentrador().getCadastroBancoProdutos().beginTransaction(7);
        System.out.println("Iniciei transacao de leitura no banco de bancos...");
        Banco banks[] = criaBancos(layouts);
        System.out.println("Criei os bancos...");
        // Each bank's number and name are printed before it is inserted, so the last line printed
        // before a failure identifies the bank involved.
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
        // Only the fixed ExcecaoLocal message reaches the caller. The original exception is
        // visible only in the trace printed above.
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
    // Runs the whole installation in a fixed order. The first exception from any step ends the
    // method there, so no later step runs.
    CSIDebug.println("#### InstaladorBaseDadosRNBasico.instalarBase() ##INICIO##", 1);
    // Obtem cada cadastro antes da instalacao
    try
    {

      // The return values are discarded. Every getter is called once before any data is written,
      // so an ExcecaoCADFatal while obtaining a cadastro stops installation before any step runs.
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
    // Layouts must go in first, because instalarBancos passes the layout cadastro to criaBancos.
    instLayout.instalarBase();

    CSIDebug.println("\tVou instalar base...", 2);
    // Functions are installed before users and before the payment plan step. Function codes "1"
    // and "2" are the ones criaPlanoVendaVista looks up.
    instalarFuncoes();
    instalarGruposComponentes();
    CSIDebug.println("\tVou instalar usuarios...", 2);
    instalarUsuarios();
    CSIDebug.println("\tVou instalar formas de recebimento", 2);
    // Payment forms are installed before the plan step. criaPlanoVendaVista looks up forms 1, 2, 9
    // and 10.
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
    // Concessionaires are installed last, by a separate installer object.
    InstaladorConcessionarias instConcessionarias = new InstaladorConcessionarias();
    instConcessionarias.instalarBase();

    CSIDebug.println("#### InstaladorBaseDadosRNBasico.instalarBase() ##FIM##", 1);
  }


  /**
   * Opens two transactions, with argument 7 on the produtos store and 6 on the operacoes store.
   * Both stay open while thirteen forms built by the criaForma helpers are inserted, and the two
   * are committed in the order they were begun. Storage exceptions are wrapped in ExcecaoErroCAD.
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
      // Both transactions must be open before the first inclui, because the inserts run while both
      // are in progress.
      getConcentrador().getCadastroBancoOperacoes().beginTransaction(6);

      formas.inclui(criaForma1());
      formas.inclui(criaForma2());
      formas.inclui(criaForma6());
      formas.inclui(criaForma7());
      formas.inclui(criaForma8());

      formas.inclui(criaForma20());
      formas.inclui(criaForma21());
      formas.inclui(criaForma23());
      formas.inclui(criaForma24());
      formas.inclui(criaForma25());
      formas.inclui(criaForma26());
      formas.inclui(criaForma27());

      formas.inclui(criaFormaCancTEF());

      System.out.println("Incluiu os formas");
      getConcentrador().getCadastroBancoProdutos().commitTransaction();
      // The operacoes store is committed only after the produtos commit returns without throwing.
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
     * Builds Funcao records, each with a name from Mensagens and a string code, links some of them
     * into a hierarchy, and inserts them in one transaction on the produtos store. The constructor
     * exceptions for an invalid name or code are wrapped in the inner catches, and storage
     * exceptions in the outer ones.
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

		// The Mensagens key supplies the display name, and the second argument is the function's
		// code.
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
		// Together with the line above, this builds the hierarchy f11 over f1, and f1 over both f2
		// and f3.
		f2.setFuncaoSuperior(f1);
		f3.setFuncaoSuperior(f1);

		// Records are inserted in this order: f1, f2, f3, f8, f11, f12. f1 goes in before its
		// superior f11.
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
   * Inserts a single root component group in one transaction on the conf-componente store,
   * wrapping storage exceptions in ExcecaoErroCAD.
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
   * Builds one Loja with a CGC and an address, then inserts it in a transaction on the lojas
   * store. Storage exceptions are wrapped in ExcecaoErroCAD, while construction errors are only
   * passed to CSIDebug.
   */
  private void instalarLojas() throws ExcecaoErroCAD
  {
    CSIDebug.println("#### InstaladorBaseDadosRNBasico.instalarLojas() ##INICIO##", 1);
    CSIDebug.println("\tVou instalar as lojas", 2);
    try
    {

      CadastroLoja cadastroLoja = getConcentrador().getCadastroLoja();
      Loja loja1 = null;
      // The transaction is opened before the store object is built, so the insertion below runs
      // inside it.
      getConcentrador().getCadastroBancoLojas().beginTransaction(7);

      //Cria a loja 1
      try
      {
        CGC cgc1 = new CGC("611425430001", "38");

        Endereco endereco1 = new Endereco(1, "Rua Modelo", "Recife", "PE", "50000-000");
        endereco1.setBairro("Bairro Modelo");

        // The store's code "9999" matches the code given to the root component group.
        loja1 = new Loja("9999", cgc1, "Loja Modelo", "Loja Modelo", "192.168.1.255", 3001);
        loja1.setEndereco(endereco1);
      }
      catch (Exception e)
      {
        CSIDebug.println(e, 4);
      }

      cadastroLoja.inclui(loja1);
      // Commits the lojas transaction. The end marker below is printed only after this returns.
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
}
