/*
 * Creates a tree of component groups and five component configurations inside one transaction on
 * the component configuration database. main sets up debug logging and the pt-BR default locale,
 * then calls instalarBase, which touches two registries, runs instalarGruposComponentes and exits
 * the JVM. The group builder reuses or creates the root store group, adds a front-of-store group
 * under it, and adds point-of-sale and sales-assistant groups beneath that. Four point-of-sale
 * configurations and one sales-assistant configuration are then built with a closed initial state
 * and port 3001. They are inserted only after all five exist.
 */
package com.fensaro.services.install;

import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.parametrizacoes.CadastroConfComponentes;
import com.fensaro.info.parametrizacoes.CadastroGrupoComponentes;
import com.fensaro.info.parametrizacoes.ConfAV;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.ConfComunicacao;
import com.fensaro.info.parametrizacoes.ConfPDV;
import com.fensaro.info.parametrizacoes.Estado;
import com.fensaro.info.parametrizacoes.GrupoComponente;
import com.fensaro.info.parametrizacoes.Status;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIDebug;

import java.util.Locale;

/**
 * <b>INSTALADOR DE NOVOS GRUPOS DE COMPONENTES.</b>
 * <p>Este instalador deverá ser executado para criar novos componentes (PDV, AV...) no BD.
 */

public class InstaladorGruposComponentes {

  /**
   * Created once in the constructor and never replaced, since no setter exists.
   */
  private ConcentradorCadastrosComponente concentrador;

  /**
   * Construtor da classe InstaladorGruposComponentes
   */
  public InstaladorGruposComponentes() {

    //inicia o concentrador de cadastros
    super();
    this.concentrador = new ConcentradorCadastrosComponente();

  }

  public ConcentradorCadastrosComponente getConcentrador() {
    return concentrador;
  }

  /**
   * Instala os grupos de componentes 
   * @throws ExcecaoErroCAD
   * @throws ExcecaoDadoInvalido
   */
  public void instalarBase() throws ExcecaoErroCAD, ExcecaoDadoInvalido {
    
    //CADASTROS NO NOSSO BANCO
    try {
      // The getters are called only for their effect on the concentrator, and their results are
      // discarded. ExcecaoCADFatal is rethrown wrapped, which skips the install.
      getConcentrador().getCadastroBancoConfComponente();
      getConcentrador().getCadastroGrupoComponentes();      
    }
    catch (ExcecaoCADFatal e) {
      throw new ExcecaoErroCAD(e);
    }

    CSIDebug.println("Vou instalar novos grupos e componentes.");
    this.instalarGruposComponentes();
    CSIDebug.println("Instalacao de novos grupos e componentes com sucesso!");

    // Ends the JVM right after a successful install, so nothing after instalarBase in a caller
    // runs. When an exception is thrown, this line is not reached.
    System.exit(0);
  }

  /**
   * Cria os grupos Loja, Frente de Loja, PDV e AV e inclui os componentes de cada grupo.
   * @throws ExcecaoErroCAD
   * @throws ExcecaoDadoInvalido
   */
  private void instalarGruposComponentes() throws ExcecaoErroCAD, ExcecaoDadoInvalido {
    
    GrupoComponente principal, FrenteLoja, av, pdv;
    
    CSIDebug.println("Vou instalar os novos grupos e componentes");

    // cria os novos grupos de componentes -------------------------------------------------------------------------
    try {
      CSIDebug.println("Vou pegar o cadastro...");
      CadastroGrupoComponentes cadastroGrupos = this.getConcentrador().getCadastroGrupoComponentes();
      CadastroConfComponentes cadastroComponentes = getConcentrador().getCadastroComponentes();
      CSIDebug.println("Obtive o cadastro.");

      // One transaction covers every group and component insert and is committed after the
      // component block.
      getConcentrador().getCadastroBancoConfComponente().beginTransaction(7);

        try {
          // If no group is found under key "99990", one is built with number 0 and "9999",
          // described as the store and included. Otherwise the stored group becomes the root.
          principal = getConcentrador().getCadastroGrupoComponentes().busca(new ChaveString("99990"));
        }
        catch (ExcecaoObjetoInexistente e) {
          principal = new GrupoComponente(0,"9999");
          principal.setDescricao("Loja");
          principal.setDescricaoCompleta("Componentes da Loja");
          cadastroGrupos.inclui(principal);
        }
        // The three child groups are always new, numbered 1 to 3 with "9999". If one is already
        // stored, inclui throws ExcecaoObjetoJaExistente, which is rethrown wrapped and skips the
        // commit.
        FrenteLoja = new GrupoComponente(1,"9999");
        FrenteLoja.setDescricao("Frente de Loja");
        FrenteLoja.setDescricaoCompleta("Componentes de Frente de Loja");
        // These parent links form the tree: front of store under the root, with the point-of-sale
        // and sales-assistant groups under front of store.
        FrenteLoja.setGrupoSuperior(principal);
        pdv = new GrupoComponente(2,"9999");
        pdv.setDescricao("Pontos de Venda");
        pdv.setDescricaoCompleta("PDV de Frente de Loja");
        pdv.setGrupoSuperior(FrenteLoja);
        av = new GrupoComponente(3,"9999");
        av.setDescricao("Assistentes de Venda");
        av.setDescricaoCompleta("AV de Frente de Loja");
        av.setGrupoSuperior(FrenteLoja);

        cadastroGrupos.inclui(FrenteLoja);
        cadastroGrupos.inclui(pdv);
        cadastroGrupos.inclui(av);
        
      // PDVs ########################################################
        // PDV 1
        try {
          // Each point-of-sale configuration gets type "01", a component number and name, the
          // point-of-sale group, active status, and a status whose current state is FECHADO. It
          // also gets a communication host with port 3001 and all three permission flags.
          ConfPDV conf = new ConfPDV();
          conf.setTipo("01");
          conf.setNumeroComponente("22");
          conf.setNomeComponente("PDV Fulano");
          conf.setGrupo(pdv);
          conf.setAtivo(true);
  
          Status status = new Status();
          Estado estado = new Estado("FECHADO");
          status.setEstadoAtual(estado);
          conf.setStatus(status);
  
          // The communication settings take the component's host name and the port shared by all
          // five components.
          ConfComunicacao confCom = new ConfComunicacao();
          confCom.setNomeComponente("192.168.1.22");
          confCom.setPortaComponente(3001);
          conf.setConfComunicacao(confCom);
          // permissões
          conf.setCheckGrupoGeral(true);
          conf.setCheckGrupoPerifericos(true);
          conf.setCheckGrupoTelas(true);
        
        // PDV 2
          ConfPDV conf2 = new ConfPDV();
          // The second configuration repeats the first, and only the number, name and host differ.
          conf2.setTipo("01");
          conf2.setNumeroComponente("44");
          conf2.setNomeComponente("PDV Beltrano");
          conf2.setGrupo(pdv);
          conf2.setAtivo(true);
  
          Status status2 = new Status();
          Estado estado2 = new Estado("FECHADO");
          status2.setEstadoAtual(estado2);
          conf2.setStatus(status2);
  
          ConfComunicacao confCom2 = new ConfComunicacao();
          confCom2.setNomeComponente("192.168.1.44");
          confCom2.setPortaComponente(3001);
          conf2.setConfComunicacao(confCom2);
          // Permissões
          conf2.setCheckGrupoGeral(true);
          conf2.setCheckGrupoPerifericos(true);
          conf2.setCheckGrupoTelas(true);
        
        // PDV 3
        
          ConfPDV conf3 = new ConfPDV();
          // Differs from the earlier ones only in number, name and host.
          conf3.setTipo("01");
          conf3.setNumeroComponente("216");
          conf3.setNomeComponente("PDV Sicrano");
          conf3.setGrupo(pdv);
          conf3.setAtivo(true);
  
          Status status3 = new Status();
          Estado estado3 = new Estado("FECHADO");
          status3.setEstadoAtual(estado3);
          conf3.setStatus(status3);
  
          ConfComunicacao confCom3 = new ConfComunicacao();
          confCom3.setNomeComponente("192.168.1.216");
          confCom3.setPortaComponente(3001);
          conf3.setConfComunicacao(confCom3);
          // Permissões
          conf3.setCheckGrupoGeral(true);
          conf3.setCheckGrupoPerifericos(true);
          conf3.setCheckGrupoTelas(true);
        
          // PDV 4
          ConfPDV conf4 = new ConfPDV();
          // Differs from the earlier ones only in number, name and host.
          conf4.setTipo("01");
          conf4.setNumeroComponente("220");
          conf4.setNomeComponente("PDV IBM");
          conf4.setGrupo(pdv);
          conf4.setAtivo(true);
  
          Status status4 = new Status();
          Estado estado4 = new Estado("FECHADO");
          status4.setEstadoAtual(estado4);
          conf4.setStatus(status4);
  
          ConfComunicacao confCom4 = new ConfComunicacao();
          confCom4.setNomeComponente("192.168.1.220");
          confCom4.setPortaComponente(3001);
          conf4.setConfComunicacao(confCom4);
          // Permissões
          conf4.setCheckGrupoGeral(true);
          conf4.setCheckGrupoPerifericos(true);
          conf4.setCheckGrupoTelas(true);

      // AVs ##########################
      // AV 1
        
        ConfComponente avtst = new ConfAV();


        // The sales-assistant configuration uses type "05" and the sales-assistant group. Through
        // ConfComponente it sets only the general and peripheral permission flags, not screens.
        avtst.setTipo("05");
        avtst.setNumeroComponente("38");
        avtst.setNomeComponente("AV Ciclano");
        avtst.setGrupo(av);
        avtst.setAtivo(true);

        Status statusa = new Status();
        Estado estado6 = new Estado("FECHADO");
        statusa.setEstadoAtual(estado6);
        avtst.setStatus(statusa);

        ConfComunicacao confComa = new ConfComunicacao();
        confComa.setNomeComponente("192.168.1.38");
        confComa.setPortaComponente(3001);
        avtst.setConfComunicacao(confComa);
      
        //Permissões
        avtst.setCheckGrupoGeral(true);
        avtst.setCheckGrupoPerifericos(true);

        // Componentes
        cadastroComponentes.inclui(conf);
        cadastroComponentes.inclui(conf2);
        cadastroComponentes.inclui(conf3);
        cadastroComponentes.inclui(conf4);
        cadastroComponentes.inclui(avtst);

      }
      catch (Exception e) {
        // Every exception from building or inserting components is only logged. The outer
        // ExcecaoObjetoJaExistente handler therefore applies only to the group inserts above.
        CSIDebug.println(e);
      }
      // Reached whether or not the component block logged an exception.
      getConcentrador().getCadastroBancoConfComponente().commitTransaction();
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
    catch (ExcecaoObjetoJaExistente e) {
      throw new ExcecaoErroCAD(e);
    }
    catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
      throw new ExcecaoErroCAD(e);
    }
    CSIDebug.println("Instalei Grupo de Componentes com sucesso !!!");
  }

  public static void main(String[] args) {

    // The debug file is set up before any CSIDebug call so that all later messages reach it.
    CSIDebug.inicializaDebug("CSIDebugFile.txt");
    InstaladorGruposComponentes instalador = new InstaladorGruposComponentes();
    System.out.println("ddddd");
    CSIDebug.println("Instalador de Teodoro!");
    try {
      // Set before instalarBase so that locale-dependent formatting during the install uses pt-BR.
      Locale.setDefault(new Locale("pt", "BR"));
      instalador.instalarBase();
    }
    catch (ExcecaoErroCAD e) {
      // Both failure paths only log through CSIDebug, and main then returns normally without
      // System.exit.
      CSIDebug.println("Erro na instalacao do BD");
      CSIDebug.println(e);
    }
    catch (ExcecaoDadoInvalido e) {
      CSIDebug.println("Erro na instalacao do BD");
      CSIDebug.println(e);
    }
  }
}
