package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;

/**
 * Micro operacao que pergunta ao operador como o conveniado sera identificado na consulta
 * ao convenio (ConstantesMicroOperacoesPDV.SOLICITA_ID_CONVENIADO): 1 pelo CPF, 2 pela
 * matricula; ENTRA sem opcao segue pelo cartao (0). A opcao fica na CMOS, a de consulta no
 * estado DISPONIVEL e a da venda nos demais, onde MicLeituraCartaoConvenio a zera e
 * MicConsultaInformacoesConveniado(ClientCTF) a le para montar o bit 62.
 */
public class MicSolicitaIdConveniado extends MicroOperacao
{
  /** Identificacao do conveniado pelo CPF */
  public static final int CPF_DO_CONVENIADO = 1;
  /** Identificacao do conveniado pela matricula */
  public static final int MATRICULA_DO_CONVENIADO = 2;
  /** Constante para mensagem Identificacao: 1-CPF 2-Matricula */
  private static final String SOLICITA_ID = "SOLICITA_ID_CONVENIADO";

 /**
  * @return 0 com a opcao gravada, 1 quando o operador volta e 2 apos um erro
  */
  public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
  {
    ControladorPerifericos control = componente.getPerifericos();
    GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
    try
    {
      // Repete enquanto o operador digitar outra opcao que nao 1 ou 2
      while (true)
      {
        control.limpaDisplay("Operador");
        control.imprimeDisplayOperador(MensagensPDV.getDescricao(SOLICITA_ID), "Z", new String[] {"ENTRA", "VOLTA"});
        EventoTeclado ev = (EventoTeclado) control.leDados(new long[] {1L});
        if (!ev.getTeclaFinalizadora().equals("ENTRA"))
        {
          return 1;
        }
        String lida = ev.getStringLida() == null ? "" : ev.getStringLida().trim();
        int opcao = lida.equals("") ? 0 : Character.digit(lida.charAt(lida.length() - 1), 10);
        if (opcao == 0 || opcao == CPF_DO_CONVENIADO || opcao == MATRICULA_DO_CONVENIADO)
        {
          String estado = componente.getEstadoMacroOperacao().getEstadoAtual().getEstado();
          if ("DISPONIVEL".equals(estado))
          {
            cmos.setOpcaoIdConveniadoConsulta(opcao);
          }
          else
          {
            cmos.setOpcaoIdConveniado(opcao);
          }
          return 0;
        }
      }
    }
    catch (ExcecaoNaoLocal e)
    {
      TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
                                                                                      e,
                                                                                      componente.getEstadoMacroOperacao(),
                                                                                      new String[] {this.getClass().getName()},
                                                                                      getNumeroTransacao(componente),
                                                                                      componente.getConfiguracao().getNumeroComponente(),
                                                                                      componente.getConfiguracao().getCodigoLoja());
      componente.trataExcecaoMic(transacaoErro, "ERRO9");
      return 2;
    }
  }
}
