package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.DadosCreditoDigital;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;

/**
 * Micro operacao de leitura do DDD do telefone para venda de credito digital.
 * Se o DDD nao for informado e existir somente uma empresa de credito digital,
 * a operacao e encerrada; caso contrario, volta ao servico de retorno.
 */
public class MicSolicitaDDD extends MicroOperacao
{
  /** Constante para mensagem Digite o DDD */
  private static final String DIGITE_DDD                = "PDV404";
  /** Constante com o DDD padrao */
  private static final String DDD_PADRAO                = "DDD_PADRAO";
  /** Prefixo para recuperar as empresas de credito digital para recupera a qtd de empresas */ 
  private static final String PREFIXO_EMP_CRED_DIGITAL  = "EMP_CRED_DIGITAL_";

 /**
  * Metodo que solicita o DDD do telefone do cliente
  * 
  * @param componente - instancia do componente utilizado
  * @param evento - evento que ocasionou a transacao
  * @param macroOperacao - parametros da macro operacao
  * 
  *@return int, onde 0 sinaliza que o DDD foi gravado, 1 sinaliza VOLTA AO SERVICO RETORNO e 2 sinaliza erro ou
  *        DDD nao informado com somente uma empresa de credito digital
  */
  public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
  {
    ControladorPerifericos control = componente.getPerifericos();
    ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();

    GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();

    try
    {   
      //Mostra a mensagem no display
      control.limpaDisplay("Operador");
      control.imprimeDisplayOperador(MensagensPDV.getDescricao(DIGITE_DDD), "", 0, 0);
   
      control.imprimeDisplayOperador(false, false, true, "ZZZ", 1, 17, inter.getSeparadorDecimal(),  inter.getSeparadorGrupo(), false, "",1, 0, ParametrosGeraisPDV.getDescricao(DDD_PADRAO), new String[]{"ENTRA","VOLTA"}, false);
    }
    catch (ExcecaoNaoLocal e)
    {
      // gera a transarro para processar o tratamento de erro
      TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display",
                                                                                      e,
                                                                                      componente.getEstadoMacroOperacao(),
                                                                                      new String[] {this.getClass().getName()},
                                                                                      getNumeroTransacao(componente),
                                                                                      componente.getConfiguracao().getNumeroComponente(),
                                                                                      componente.getConfiguracao().getCodigoLoja());
      // trata a transarro gerada
      componente.trataExcecaoMic(transacaoErro, "ERRO2");
      return 2;
    }

    //ficarah esperando cliente digitar o DDD e depois apertar ENTRA, ou VOLTA para nao informar o DDD
    EventoTeclado ev = null;
    try
    {
      ev = (EventoTeclado)control.leDados(new long[] {1L});
    } catch (ExcecaoNaoLocal e) 
    {
      // gera a transarro para processar o tratamento de erro
      TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display",
                                                                                      e,
                                                                                      componente.getEstadoMacroOperacao(),
                                                                                      new String[] {this.getClass().getName()},
                                                                                      getNumeroTransacao(componente),
                                                                                      componente.getConfiguracao().getNumeroComponente(),
                                                                                      componente.getConfiguracao().getCodigoLoja());
      // trata a transarro gerada
      componente.trataExcecaoMic(transacaoErro, "ERRO8");
      return 2;
    }
    
    
    
    String ddd = "";
    
    if(ev.getTeclaFinalizadora().equals("ENTRA"))
    {
      ddd = ev.getStringLida();
      
      DadosCreditoDigital dados = cmos.getDadosCreditoDigital();
      dados.setDdd(ddd);
      try
      {
        cmos.setDadosCreditoDigital(dados);
      } catch (ExcecaoNaoLocal e)
      {
        // gera a transarro para processar o tratamento de erro
        TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
                                                                                        e,
                                                                                        componente.getEstadoMacroOperacao(),
                                                                                        new String[] {this.getClass().getName()},
                                                                                        getNumeroTransacao(componente),
                                                                                        componente.getConfiguracao().getNumeroComponente(),
                                                                                        componente.getConfiguracao().getCodigoLoja());
        // trata a transarro gerada
        componente.trataExcecaoMic(transacaoErro, "ERRO3");
        return 2;
      }
    }
    else
    {
      //Se nao for informado o DDD,
      if(buscaQuantidadeEmpresas() == 1)
      {
        return 2;
      }
      return 1;
    }
    
    return 0;
  }
  
  
  private int buscaQuantidadeEmpresas()
  {
    int qtdEmpresas = 0;
    String empresaStr = "";
    for(int i=0;ParametrosGeraisPDV.existeConstante(new StringBuffer(PREFIXO_EMP_CRED_DIGITAL).append(i).toString())==true;i++)
    {
      empresaStr = ParametrosGeraisPDV.getDescricao(new StringBuffer(PREFIXO_EMP_CRED_DIGITAL).append(i).toString());
      if(empresaStr != null && !empresaStr.trim().equals("") )
      {
        qtdEmpresas++;
      }
    }
    return qtdEmpresas;
  }
}
