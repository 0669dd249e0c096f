/*
 * Installs receipt form 1000 and links it to the cash payment plan stored under key 2. main calls
 * instalarBase, which first obtains a series of registries from one shared concentrator and then
 * calls instalarFormasRecebimento. That step opens transactions on the products and operations
 * databases. It builds the form with criaForma1000, inserts it or updates it if it already exists,
 * attaches it to the plan from buscaPlano2, saves the plan and commits both transactions.
 * Data-layer failures are wrapped in ExcecaoErroCAD, while lookup failures in the two builder
 * methods become Error.
 */
package com.fensaro.services.install;

import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.informacoesCredito.EventoDeStatus;
import com.fensaro.info.moeda.MoedaSimples;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Eventos;
import com.fensaro.info.planosPagamentos.PlanoAVista;
import com.fensaro.info.recebimentos.CadastroFormasRecebimento;
import com.fensaro.info.recebimentos.ExcecaoFormasRecebimentoInvalida;
import com.fensaro.info.recebimentos.FormaGenerica;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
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
 * Instalador da forma de recebimento Ticket.
 */

public class InstaladorFormaTicket {

  /**
   * Package-visible and null until the first getConcentrador call or until setConcentrador
   * supplies one; every registry and transaction in this class comes from this object.
   */
  ConcentradorCadastrosComponente concentradorCadastros = null;

  private static final String SIMPLES = "1";

  private static final String COMPOSTO = "2";

  private CSIBigDecimal maxPlano = CSIBigDecimal.getZero();

  private CSIBigDecimal minPlano = CSIBigDecimal.getZero();

  private CSIBigDecimal zero = CSIBigDecimal.getZero();

  private CSIBigDecimal um = CSIBigDecimal.getZero();

  /**
   * Construtor da classe InstaladorFormaTicket
   */
  public InstaladorFormaTicket() {

    maxPlano = new CSIBigDecimal("999999.99");
    minPlano = new CSIBigDecimal("0.01");
    zero = new CSIBigDecimal("0.00");
    um = new CSIBigDecimal("1.00");

  }

  /**
   * Busca o plano de pagamento de chave 2.
   */
  public PlanoAVista buscaPlano2() {
    try {
      PlanoAVista plano = null;

      // The stored plan is cast to PlanoAVista, so a plan of another type under key 2 fails with
      // ClassCastException. An ExcecaoP2k from the lookup is printed and turned into an unchecked
      // Error, which stops the install without a checked exception.
      plano = (PlanoAVista) getConcentrador().getCadastroPlanoPagamento()
          .busca(new ChaveInteira(2));

      return plano;
    }
    catch (ExcecaoP2k e) {
      e.printStackTrace();
      System.out.println(e);
      throw new Error ("Erro na inicialização do plano");
    }
  }
  
  /**
   * Cria a forma de recebimento 1000.
   */
  public FormasRecebimento criaForma1000() {
    
    try {
      // Both status events are read by string key from the event registry, and their keys,
      // obtained through the Eventos cast, become the last two constructor arguments.
      EventoDeStatus ev1 = (EventoDeStatus) getConcentrador().getCadastroEventos().busca(
          new ChaveString("ES04"));

      EventoDeStatus ev2 = (EventoDeStatus) getConcentrador().getCadastroEventos().busca(
          new ChaveString("ES05"));

      // The same message text is used for both descriptions of the form.
      FormaGenerica forma = new FormaGenerica(1000, Mensagens.getDescricao("INST397"),
          Mensagens.getDescricao("INST397"), ((Eventos) ev1).getChave(), ((Eventos) ev2).getChave());

      // After construction the form gets the default currency, is marked as not allowing
      // instalments, and gets macro-operation "027" with "01".
      forma.incluiMoeda(getConcentrador().getCadastroMoeda().busca(new ChaveString(
          MoedaSimples.COD_MOEDA_PADRAO)));
      forma.setParcelavel(false);
      forma.incluiMacroOperacao(new ChaveString("027"), "01");
      return forma;
    }
    catch (ExcecaoP2k e) {
      // Uses the same Error message as buscaPlano2, so the message alone does not show which
      // lookup failed.
      CSIDebug.println(e);
      throw new Error ("Erro na inicialização do plano");
    }
  }
  
  /**
   * On the first call a default concentrator is created, and every later call returns that same
   * instance.
   */
  public ConcentradorCadastrosComponente getConcentrador() {
    if (this.concentradorCadastros == null) {
      this.concentradorCadastros = new ConcentradorCadastrosComponente();
    }
    return this.concentradorCadastros;
  }

  /**
   * Instala as formas de recebimento
   * @throws ExcecaoErroCAD
   */
  public void instalarBase() throws ExcecaoErroCAD {
    System.out.println("#### InstaladorBaseDadosRNBasico.instalarBase() ##INICIO##");
    try {
      // CADASTROS DO NOSSO BANCO 
      getConcentrador().getCadastroBancoProdutos();
      getConcentrador().getCadastroBancoConfComponente();
      getConcentrador().getCadastroBancoLojas();
      // COMPONENTES
      getConcentrador().getCadastroGrupoComponentes();
      getConcentrador().getCadastroFuncoes();
      getConcentrador().getCadastroUsuarios();
      // DADOS FISCAIS
      getConcentrador().getCadastroPercentuais();
      getConcentrador().getCadastroLocaisFiscais();
      getConcentrador().getCadastroNaturezasOperacao();
      getConcentrador().getCadastroFigurasFiscais();
      getConcentrador().getCadastroCategoriasFiscais();
      // GRUPOS GERENCIAIS
      getConcentrador().getCadastroEventos();
      getConcentrador().getCadastroItemGrupo();
      // PRODUTOS
      getConcentrador().getCadastroTipoPrecoVenda();
      getConcentrador().getCadastroConstanteBDUnidadeEmbalagem();
      getConcentrador().getCadastroConstanteBDUnidadeQuantidadeProduto();
      getConcentrador().getCadastroTipoProduto();
      // PDV
      getConcentrador().getCadastroEstadosPDV();
      // DADOS DE CAIXA
      getConcentrador().getCadastroMoeda();
      getConcentrador().getCadastroFormasRecebimento();
      // DADOS DA ADMINISTRADORA
      getConcentrador().getCadastroLayout();
      getConcentrador().getCadastroBanco();
      getConcentrador().getCadastroAdministradora();
      getConcentrador().getCadastroBancoAdministradoras();
      // PLANO DE PAGAMENTO
      getConcentrador().getCadastroPlanoPagamento();
      //TECLAS
      getConcentrador().getCadastroTecla();
      // MENU
      getConcentrador().getCadastroOpcaoMenu();
      // MONTADORAS
      getConcentrador().getCadastroMontadoras();
      // MACRO-OPERAÇÕES
      getConcentrador().getCadastroEstadosMacroOperacoes();

      getConcentrador().getCadastroConstanteBDTecladoDisponivel();
      // LOJAS
      getConcentrador().getCadastroLoja();
      // CONCESSIONARIA
      getConcentrador().getCadastroConcessionaria();

    }
    catch (ExcecaoCADFatal e) {
      throw new ExcecaoErroCAD(e);
    }
    // Runs only after every getter above has returned without ExcecaoCADFatal.
    this.instalarFormasRecebimento();

    CSIDebug.println("#### InstaladorBaseDadosRNBasico.instalarBase() ##FIM##", 1);
  }

  /**
   * Inclui (ou atualiza) a forma 1000 e a associa ao plano de pagamento 2.
   * @throws ExcecaoErroCAD 
   */
  private void instalarFormasRecebimento() throws ExcecaoErroCAD {

    FormasRecebimento forma = null;
    try {
      CadastroFormasRecebimento formas = getConcentrador().getCadastroFormasRecebimento();

      System.out.println("Instalando forma de recebimento...");
      // Both transactions begin before any write. They are committed only after the form and plan
      // steps finish, so a data-layer exception escaping to the outer catches skips both commits.
      getConcentrador().getCadastroBancoProdutos().beginTransaction(7);
      getConcentrador().getCadastroBancoOperacoes().beginTransaction(6);

      try {
        forma = criaForma1000();
        // If the form is already stored, inclui throws ExcecaoObjetoJaExistente and the same
        // object is written with atualiza instead. An ExcecaoObjetoInexistente from that update is
        // ignored.
        formas.inclui(forma);
      }
      catch (ExcecaoObjetoJaExistente e2) {
        try {
          formas.atualiza(forma);
        }
        catch (ExcecaoObjetoInexistente e3) {}
      }
      finally {

          PlanoAVista plano = null;
          try {
          // This finally block runs whether inclusion or update succeeded. If the plan already
          // holds the form, the old entry is deleted by the form's key and added again, so a rerun
          // replaces it. Errors in that replacement are only printed.
          plano =    this.buscaPlano2();
            plano.incluiFormaRecebimento(forma);

          }
          catch (ExcecaoObjetoJaExistente e2) {
            try {
              plano.deletaFormaRecebimento((ChaveInteira)forma.getChave());
              plano.incluiFormaRecebimento(forma);
            }
            catch (Throwable e4) {
              e4.printStackTrace();
            }
          }
          catch (ExcecaoFormasRecebimentoInvalida e3) {
            System.out.println("Forma de Recebimento Invalida "
                + forma);
          }
          finally {
            try {
              // The plan is saved in every case, and any failure of the save is printed and
              // swallowed, so the commits below still run.
              this.getConcentrador().getCadastroPlanoPagamento().atualiza(plano);
            }
            catch (Throwable e) {
              e.printStackTrace();
            }
          }
        }
      System.out.println("Forma de Recebimento Ticket instalada com sucesso!!!");

      // The products database is committed before the operations database.
      getConcentrador().getCadastroBancoProdutos().commitTransaction();
      getConcentrador().getCadastroBancoOperacoes().commitTransaction();
    }
    catch (ExcecaoCADFatal e) {
      throw new ExcecaoErroCAD(e);
    }
    catch (ExcecaoCADTransacaoEmAndamento e) {
      throw new ExcecaoErroCAD(e);
    }
    catch (ExcecaoCADOpcaoInvalida e) {
      throw new ExcecaoErroCAD(e);
    }
    catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
      throw new ExcecaoErroCAD(e);
    }

  }

  /**
   * Any Exception is printed and the JVM then exits with status 0, so the exit code does not show
   * failure. An Error from the builder methods is not an Exception, so it escapes this catch and
   * the exit call is not reached.
   */
  public static void main(String[] args) {
    try {
      System.out.println("#### InstaladorForma ##INICIO##");
      InstaladorFormaTicket inst = new InstaladorFormaTicket();
      inst.instalarBase();
      System.out.println("#### InstaladorForma ##FIM##");
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    System.exit(0);
  }
  /**
   * @param novoConcentrador The concentrador to set.
   */
  public void setConcentrador(ConcentradorCadastrosComponente novoConcentrador) {

    // Call before instalarBase so the getters use this concentrator instead of creating a default
    // one.
    this.concentradorCadastros = novoConcentrador;
  }
}
