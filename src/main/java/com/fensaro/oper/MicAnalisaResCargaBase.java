/*
 * Finishes a base load by reading the base processor's result, recording the outcome in CMOS,
 * replying to the requesting service and clearing that load's stored CMOS data. processa is the
 * entry point and the only non-private method: it gets the result, runs analisaResultado, and on
 * an ExcecaoLocal does the cleanup, error transaction and reply itself. After that it reloads the
 * last operator from the user register into CMOS. This reload runs on the missing-result path and
 * after a successful analysis, but not after a failed one. The return value is 0 only when a
 * result existed and analysis threw nothing; otherwise it is 1.
 */
package com.fensaro.oper;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.GerenciadorCMOSComponente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.base.InfoBase;
import com.fensaro.info.campanhas.AnalisadorCampanhas;
import com.fensaro.info.mensagens.cargaDeBase.RespostaCargaDeBase;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErro;
import com.fensaro.info.transacoes.erro.TransacaoErroCargaDeBase;
import com.fensaro.info.usuarios.ExcecaoUsuarioInexistente;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.info.usuarios.UsuarioFuncionario;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ExcecaoErroEnvioMensagem;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.manager.ConjuntoInformeExcecao;
import com.fensaro.services.processadorBase.ResultadoProcessamentoBase;
import com.fensaro.util.CSIDebug;

import java.util.Date;

public class MicAnalisaResCargaBase
  extends MicroOperacao
{
  /**
   * Entry point driven by a state-transition event whose parameter must be an InfoBase, or the
   * cast fails. With no stored result, 1 is returned even when analysis itself completes.
   */
  public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
  {
    InfoBase infoBase = (InfoBase)evento.getParam();
    ResultadoProcessamentoBase resultado = componente.getProcessadorBase().getResultadoProcessamento();
    // With no result, a failed one is built from the component number, movement date and the
    // event's base and ULG. It is marked not loaded so that analysis takes the failure branch and
    // still sends a reply.
    if (resultado == null)
    {
      CSIDebug.println("** MicAnalisaResProcBase: processa(): ResultadoProcessamento eh null, caso de erro.");
      CSIDebug.println("** MicAnalisaResProcBase: processa(): ResultadoProcessamento eh null, caso de erro.");
      resultado = new ResultadoProcessamentoBase(componente.getConfiguracao().getNumeroComponente(), componente.getDataMovimento(), infoBase.getBase(), infoBase.getUlgComponente());
      resultado.setBaseCarregada(false);
      resultado.setUltimaExcecao(new ExcecaoLocal(""));
      // Stored on the processor because analisaResultado reads the result from there, not from a
      // parameter.
      componente.getProcessadorBase().setResultadoProcessamento(resultado);
      try
      {
        analisaResultado(componente, infoBase);
      }
      catch (ExcecaoLocal e)
      {
        // The same cleanup, error handling and reply as the normal path's catch, but the result
        // stays not loaded from above.
        apagaDadosCargaBase(componente, resultado.getUlgBase(), resultado.getNumeroBase());
        TransacaoErro transacaoErro = TransacaoErroCargaDeBase.getTransacao(e, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja(), resultado.getConjuntoInformeExcecao());
        componente.trataExcecaoMic(transacaoErro, false);
        enviaRespostaCargaBase(componente, transacaoErro, resultado);
      }
      CSIDebug.println("** MicAnalisaResProcBase: analisaResultado(): recarrega usuario");
      try
      {
        // Reload failures are only printed, so they never change the return value.
        buscaUsuarioBaseOO(componente);
      }
      catch (ExcecaoObjetoInexistente e)
      {
        e.printStackTrace();
      }
      catch (ExcecaoNaoLocal e)
      {
        e.printStackTrace();
      }
      CSIDebug.println("** MicAnalisaResProcBase: analisaResultado(): recarga usuario ok");
      return 1;
    }
    try
    {
      analisaResultado(componente, infoBase);
      CSIDebug.println("** MicAnalisaResProcBase: analisaResultado(): recarrega usuario");
      try
      {
        buscaUsuarioBaseOO(componente);
      }
      catch (ExcecaoNaoLocal e)
      {
        e.printStackTrace();
      }
      CSIDebug.println("** MicAnalisaResProcBase: analisaResultado(): recarga usuario ok");
      // 0 is reached only when analysis and the CMOS writes inside it threw no ExcecaoLocal.
      return 0;
    }
    catch (ExcecaoLocal e)
    {
      // Reached when a CMOS write in analisaResultado failed, before any reply was sent, so the
      // reply is sent here with the error transaction instead.
      apagaDadosCargaBase(componente, resultado.getUlgBase(), resultado.getNumeroBase());
      TransacaoErro transacaoErro = TransacaoErroCargaDeBase.getTransacao(e, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja(), resultado.getConjuntoInformeExcecao());
      componente.trataExcecaoMic(transacaoErro, false);
      resultado.setBaseCarregada(false);
      enviaRespostaCargaBase(componente, transacaoErro, resultado);
    }
    return 1;
  }
  
  /**
   * Treats the load as successful only when the result says loaded and its exception set is null
   * or empty. For example, loaded with two informed exceptions still takes the failure branch. The
   * reply is sent in both branches, with a null error transaction on success.
   */
  private void analisaResultado(Componente componente, InfoBase infoBase)
    throws ExcecaoLocal
  {
    CSIDebug.println("** MicAnalisaResProcBase: analisaResultado(): inicio ");
    GerenciadorCMOSComponente cmos = componente.getPerifericos().getCmos();
    TransacaoErroCargaDeBase transacaoErro = null;
    ResultadoProcessamentoBase resultado = componente.getProcessadorBase().getResultadoProcessamento();
    ConjuntoInformeExcecao conjInfoEx = resultado.getConjuntoInformeExcecao();
    CSIDebug.println("** MicAnalisaResProcBase: analisaResultado(): ulg do resultado -> " + resultado.getUlgBase());
    CSIDebug.println("** MicAnalisaResProcBase: analisaResultado(): resultado -> " + resultado);
    if ((resultado.isBaseCarregada()) && ((conjInfoEx == null) || (conjInfoEx.tamanho() == 0)))
    {
      CSIDebug.println("** MicAnalisaResProcBase: analisaResultado(): nao houve problemas durante a carga de base");
      transacaoErro = null;
      CSIDebug.println("** MicAnalisaResProcBase: analisaResultado(): Base carregada com sucesso!!");
      int ulg = resultado.getUlgBase();
      int base = resultado.getNumeroBase();
      CSIDebug.println("** MicAnalisaResProcBase: analisaResultado(): Ulg da Base  == " + ulg);
      CSIDebug.println("** MicAnalisaResProcBase: analisaResultado(): Tipo da Base == " + base);
      try
      {
        CSIDebug.println("** MicAnalisaResProcBase: analisaResultado(): setando a ulg e base na cmos");
        cmos.setProcessouUltimoLote(true);
        // Base 0 stores the ULG in the component slot, any other base number in the
        // parametrization slot. The base number itself is written in either case.
        if (base == 0) {
          cmos.setUlgBaseComponente(ulg);
        } else {
          cmos.setUlgBaseParametrizacao(ulg);
        }
        cmos.setBancoComponente(base);
      }
      catch (ExcecaoNaoLocal e)
      {
        CSIDebug.println("** MicAnalisaResProcBase: analisaResultado(): nao consegui gravar o ulg e base na cmos");
        // The CMOS error is rethrown with the same code so processa's catch does the cleanup and
        // reply.
        throw new ExcecaoLocal(e.getCodigo());
      }
      carregarMemoria(base, componente);
    }
    else
    {
      CSIDebug.println("** MicAnalisaResProcBase: analisaResultado(): houve problemas durante a carga de base");
      try
      {
        cmos.setProcessouUltimoLote(false);
      }
      catch (ExcecaoNaoLocal e)
      {
        CSIDebug.println("** MicAnalisaResProcBase: analisaResultado(): nao consegui gravar o ulg e base na cmos");
        throw new ExcecaoLocal(e.getCodigo());
      }
      ExcecaoP2k excecao = resultado.getUltimaExcecao();
      
      CSIDebug.println("** MicAnalisaResProcBase: analisaResultado(): criando transacao de erro");
      // Built from the result's last exception and its exception set, then handed to the component
      // before the reply.
      transacaoErro = TransacaoErroCargaDeBase.getTransacao(excecao, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja(), conjInfoEx);
      
      componente.trataExcecaoMic(transacaoErro, false);
    }
    enviaRespostaCargaBase(componente, transacaoErro, resultado);
    
    // Cleanup must follow the reply, since enviaRespostaCargaBase looks up the destination service
    // in CMOS by the same ULG and base.
    apagaDadosCargaBase(componente, resultado.getUlgBase(), resultado.getNumeroBase());
    componente.ajustaTituloFrame(null);
  }
  
  /**
   * Only base 0 resets the campaign list cache, logging the time taken in milliseconds. Any
   * exception is logged and swallowed, so a failed reset never fails the load.
   */
  private void carregarMemoria(int base, Componente componente)
  {
    try
    {
      if (base == 0)
      {
        long longDateInicio = new Date().getTime();
        
        AnalisadorCampanhas.resetCashListaCampanhaCargaBase(componente);
        
        CSIDebug.println("** MicAnalisaResProcBase: carregarMemoria(): reset eferuado em " + (new Date().getTime() - longDateInicio) + " ms");
      }
    }
    catch (Exception e)
    {
      CSIDebug.println("** MicAnalisaResProcBase: carregarMemoria(): Não consegui resetar");
      CSIDebug.println(e);
    }
  }
  
  /**
   * Returns null when CMOS holds no last operator. Otherwise the lookup runs inside a transaction
   * opened on the product bank register. A found user that is not a UsuarioFuncionario raises
   * ExcecaoUsuarioInexistente inside the try. The CMOS controller must actually be a
   * GerenciadorCMOS, or the cast throws ClassCastException.
   */
  private Usuario buscaUsuarioBaseOO(Componente componente)
    throws ExcecaoObjetoInexistente, ExcecaoNaoLocal
  {
    ControladorPerifericos control = componente.getPerifericos();
    GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();
    if (cmos.getUltimoOperador() != null)
    {
      Usuario usuario = null;
      try
      {
        componente.getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(6);
        Usuario res = componente.getConcentradorCadastros().getCadastroUsuarios().busca((ChaveString)cmos.getUltimoOperador());
        componente.getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();
        if (!(res instanceof UsuarioFuncionario)) {
          throw new ExcecaoUsuarioInexistente();
        }
        usuario = (UsuarioFuncionario)res;
        // The found employee is written back to CMOS as the current operator before being
        // returned.
        cmos.setOperador(usuario);
        return usuario;
      }
      catch (ExcecaoObjetoInexistente e)
      {
        // Each catch attempts a rollback and ignores its failure, so the original exception is the
        // one that propagates.
        try
        {
          componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
        }
        catch (Exception ex) {}
        throw e;
      }
      catch (ExcecaoLocal e)
      {
        try
        {
          componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
        }
        catch (Exception ex) {}
        // ExcecaoLocal is wrapped because the method declares only ExcecaoObjetoInexistente and
        // ExcecaoNaoLocal.
        throw new ExcecaoNaoLocal(e);
      }
      catch (ExcecaoNaoLocal e)
      {
        try
        {
          componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
        }
        catch (Exception ex) {}
        throw e;
      }
    }
    return null;
  }
  
  /**
   * Removes the info base and service entries for the ULG and base pair, and the FTP entry only if
   * one exists. An ExcecaoNaoLocal is logged and swallowed, so removals after the failing call are
   * skipped without the caller knowing.
   */
  private void apagaDadosCargaBase(Componente componente, int ulg, int base)
  {
    CSIDebug.println("** MicAnalisaResProcBase: apagaDadosCargaBase(): vou apagar os dados da carga de base");
    try
    {
      componente.getPerifericos().getCmos().apagaInfoBase(ulg, base);
      componente.getPerifericos().getCmos().apagaServicoInfoBase(ulg, base);
      if (componente.getPerifericos().getCmos().getFtpInfoBase(ulg, base) != null) {
        componente.getPerifericos().getCmos().apagaFtpInfoBase(ulg, base);
      }
    }
    catch (ExcecaoNaoLocal e)
    {
      CSIDebug.println("** MicAnalisaResProcBase: apagaDadosCargaBase(): nao consegui tirar o servico da cmos");
      CSIDebug.println(e);
    }
  }
  
  /**
   * Sends the load response to the service recorded in CMOS for this ULG and base.
   */
  private void enviaRespostaCargaBase(Componente componente, TransacaoErro transErro, ResultadoProcessamentoBase resultado)
  {
    CSIDebug.println("** MicAnalisaResProcBase: enviaRespostaCargaBase(): buscando servico de destino");
    Servico destino = componente.getPerifericos().getCmos().getServicoInfoBase(resultado.getUlgBase(), resultado.getNumeroBase());
    // Without a recorded service, a service is built from the CRN host name, using its port as the
    // service identifier. If that construction throws ExcecaoLocal, the component's server service
    // is used instead.
    if (destino == null)
    {
      CSIDebug.println("** MicAnalisaResProcBase: enviaRespostaCargaBase(): destino == null, pegando o servidor");
      try
      {
        destino = new Servico(new Host(componente.getConfComunicacao().getNomeCRN()), String.valueOf(componente.getConfComunicacao().getPortaCRN()));
      }
      catch (ExcecaoLocal e)
      {
        destino = componente.getServicoServidor();
      }
    }
    CSIDebug.println("** MicAnalisaResProcBase: enviaRespostaCargaBase(): criando resposta de carga de base");
    // Carries the component number, base number, result date, ULG and the error transaction, which
    // is null on success.
    RespostaCargaDeBase respostaCargaBase = new RespostaCargaDeBase(componente.getConfiguracao().getNumeroComponente(), resultado.getNumeroBase(), resultado.getData(), transErro, resultado.getUlgBase());
    
    CSIDebug.println("** MicAnalisaResProcBase: enviaRespostaCargaBase(): criando resposta de carga de base");
    CSIDebug.println("** ==> numero do componente: " + respostaCargaBase.getNumeroComponente());
    CSIDebug.println("** ==> numero da base : " + respostaCargaBase.getBase());
    CSIDebug.println("** ==> data da base : " + respostaCargaBase.getData());
    CSIDebug.println("** ==> transacao de erro : " + respostaCargaBase.getTransacaoErro());
    CSIDebug.println("** ==> ulg da base : " + respostaCargaBase.getUlg());
    CSIDebug.println("** ==> host destino : " + destino.getHost().getEndereco());
    CSIDebug.println("** ==> porta destino : " + destino.getIdentificadorServico());
    try
    {
      // Send errors are only logged, with no retry, so a lost reply does not alter processa's
      // outcome.
      componente.getControladorDeMensagens().enviaMensagem(respostaCargaBase, destino);
    }
    catch (ExcecaoParametroInvalido e)
    {
      CSIDebug.println("** MicAnalisaResProcBase: enviaRespostaCargaBase(): erro -> parametro invalido");
    }
    catch (ExcecaoErroEnvioMensagem e)
    {
      CSIDebug.println("** MicAnalisaResProcBase: enviaRespostaCargaBase(): erro no envio da mensagem");
    }
    CSIDebug.println("** MicAnalisaResProcBase: enviaRespostaCargaBase(): saindo do processamento paralelo");
  }
}
