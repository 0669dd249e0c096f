/*
 * For an advance-payment operation, sums the net value of the current receipts per payment form.
 * For each form it then rebuilds the operator's available balance from their operation totals:
 * ordinary operations are added, earlier advance payments are subtracted, and amounts already
 * withdrawn by sangria are taken off. If any form's requested amount exceeds that balance, the
 * operator sees a message and must press return, and the method returns 2; if every form passes it
 * returns 1. A failed cast or operator-total lookup is handed to trataExcecaoMic and also gives 2,
 * while any other operation type returns 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.ConfPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperacao;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperador;
import com.fensaro.info.transacoes.operacional.TotalOperacao;
import com.fensaro.info.transacoes.operacional.TotalOperador;
import com.fensaro.info.transacoes.operacional.TotalRecebimento;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * MicVerificaSaldoCaixa
 * <P>
 * Micro operação que, no pagamento de adiantamento, verifica se o saldo
 * do operador em cada forma de recebimento cobre o valor a ser pago.
 **/
public class MicVerificaSaldoCaixa extends MicroOperacao {
  private static final String CUPOM_FISCAL = "TP01";
  private static final String TROCO_INSUFICIENTE = "PDV137";
  private static final String TROCO_MAX_INVALIDO = "ENOP38";
  private static final String ERRO_ACESSO_FORMAS_RECEBIMENTO = "PDV154";
  private static final String FORMAS_RECEBIMENTO_NAO_ENCONTRADA = "PDV157";
  private static final String TECLE_VOLTA = "PDV148";
  private static final String LIBERAR_TROCO = "PDV511";
  private static final String TROCO_VALE_TROCA_NAO_PERMITIDO = "PDV510";

  /**
   * Soma os recebimentos por forma e compara com o saldo do operador
   * em cada forma, descontado o valor já sangrado.
   *
   * @param componente o componente do sistema onde a micro-operação foi
   * executada
   * @param eventoTransicaoEstado o evento que causou a transição do estado
   * @param param parâmetros da macro-operação
   *
   * @return 0 se não for pagamento de adiantamento, 1 se o saldo for
   * suficiente, 2 em caso de erro ou saldo insuficiente
   */
  public final int processa(Componente componente,
                            EventoTransicaoEstado eventoTransicaoEstado,
                            ParametroMacroOperacao param) {

    // Stays 0 only for operations that are not PAGTO_ADIANTAMENTO, because the advance-payment
    // branch always returns directly.
    int resultado = 0;

    ControladorPerifericos control = componente.getPerifericos();
    PDV pdv = null;
    GerenciadorCMOS cmos = null;
    componente.getConcentradorCadastros();
    ConfPDV configuracao = null;
    
    // The PDV, its ConfPDV configuration and the GerenciadorCMOS are all used below, so a
    // component of the wrong type is caught here before any of them is touched.
    try {
      pdv = ( PDV ) componente;
      configuracao = ( ConfPDV ) pdv.getConfiguracao();
      cmos = ( GerenciadorCMOS ) componente.getPerifericos()
             .getCmos();
    } catch ( ClassCastException e ) {
      TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
          .getTransacao( "Cast inválido",
                         new ExcecaoObjetoInvalido(),
                         componente.getEstadoMacroOperacao(),
                         new String[]{getClass().getName()},
                         getNumeroTransacao( componente ),
                         componente.getConfiguracao().getNumeroComponente(),
                         componente.getConfiguracao().getCodigoLoja() );
      // The error is reported with code ERRO18, then the micro-operation ends on transition 2.
      componente.trataExcecaoMic( transacaoErro, "ERRO18" );
      return 2;
    }

    ConfComponente confCompPDV = ( ConfComponente ) configuracao;
    confCompPDV.getParametroInternacionalizacao();

    // Only advance payments are checked; any other operation type skips straight to returning
    // resultado.
    if ( cmos.getTipoDeOperacao().equals( "PAGTO_ADIANTAMENTO" ) ) {
      int numRecebimeto = cmos.getNumRecebimento();
      // Maps each receipt's payment form key to the running sum of net values in that form, so two
      // receipts merge only when their keys match as Hashtable keys.
      Hashtable formasValores = new Hashtable();

      // Receipts are read 1-based, from 1 up to getNumRecebimento inclusive. With no receipts the
      // map stays empty and the method returns 1, provided the operator totals are found.
      for ( int i = 1; i <= numRecebimeto; i++ ) {
        Recebimento rec = cmos.getRecebimento( i );
        Chave forma = rec.getFormaRecebimentoAssociada();
        CSIBigDecimal valor = rec.getValorLiquido();

        CSIBigDecimal valF = ( CSIBigDecimal ) formasValores.get( forma );

        // Example: receipts of 30 and 20 in the same form leave 50 under that form's key.
        if ( valF == null ) {
          formasValores.put( forma, valor );
        } else {
          formasValores.put( forma, valor.add( valF ) );
        }
      }

      TotalOperador tOperador = null;
      ConjuntoTotalOperador totais = cmos.getConjuntoTotalOperador();

      // The operator's totals are located by the operator key together with this differentiator
      // taken from the CMOS.
      int diferenciador = cmos.getDiferenciadorChave();

      try {
        tOperador = totais.buscaOtimizada( cmos.getOperador().getChave(),
                                           diferenciador );
        
        // An ExcecaoLocal from this update does not stop the check; the tOperador already found is
        // used as it stands.
        try {
          totais.atualizaElemento( tOperador, diferenciador );
        } catch ( ExcecaoLocal e ) {
          // Falha na atualização do total do operador é ignorada.
        }
        
      } catch ( ExcecaoLocal e ) {
        // A failure of the lookup itself ends the operation, reported with ERRO18 and transition
        // 2.
        TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
            .getTransacao( "Dado inválido", e,
                           componente.getEstadoMacroOperacao(),
                           new String[]{getClass().getName()},
                           getNumeroTransacao( componente ),
                           componente.getConfiguracao().getNumeroComponente(),
                           componente.getConfiguracao().getCodigoLoja() );
        componente.trataExcecaoMic( transacaoErro, "ERRO18" );

        return 2;
      }

      Enumeration formas = formasValores.keys();

      while ( formas.hasMoreElements() ) {
        // Each key is cast to ChaveInteira here, so the form keys stored from the receipts must be
        // of that type.
        ChaveInteira forma = ( ChaveInteira ) formas.nextElement();
        CSIBigDecimal totalForma = ( CSIBigDecimal ) formasValores.get( forma );

        CSIBigDecimal totalRecebido = null;
        // The balance for this form starts at zero and is rebuilt from every operation total held
        // for the operator.
        totalRecebido = CSIBigDecimal.getZero();

        TotalRecebimento tReceb = null;
        TotalOperacao tOperacao = null;
        ConjuntoTotalOperacao cjTotalOperacao = tOperador.getTotaisOperacoes();
        Enumeration enumeration = cjTotalOperacao.elementos();

        while ( enumeration.hasMoreElements() ) {
          tOperacao = ( TotalOperacao ) enumeration.nextElement();

          try {
            // Searches this operation's receipt total for the form in the configuration's default
            // currency; an operation with nothing in that form throws ExcecaoObjetoInexistente and
            // contributes nothing.
            tReceb = tOperacao.buscaTotalRecebimento( forma,
                                                      ( ( ConfComponente )
                                                        configuracao )
                                                      .getMoedaPadrao()
                                                      .getChaveString() );

            // Para Recebimento de Adiantamento.
            if ( tOperacao.getTipoDeOperacao()
                 .equals( "PAGTO_ADIANTAMENTO" ) ) {

              // Subtrai o valor.
              totalRecebido = totalRecebido.subtract( tReceb.getValor() );

            } else {
              // Example: sales totalling 100 and an earlier advance payment of 30 in the same form
              // leave 70.
              totalRecebido = totalRecebido.add( tReceb.getValor() );
            }
          } catch ( ExcecaoObjetoInexistente e ) {
            // Operação sem recebimento nesta forma.
          }
        }

        // Subtrair o valor já sangrado.
        CSIBigDecimal totalJaSangrado = CSIBigDecimal.getZero();
        // Continuing the example, 20 already withdrawn by sangria leaves 50. When the form has no
        // sangria record, the balance is left unchanged.
        Moeda mMoeda = componente.getConfiguracao().getMoedaPadrao();

        try {
          TotalRecebimento totalSangrado = tOperador.buscaTotalSangria(
                                               forma,
                                               mMoeda.getChaveString() );
          totalJaSangrado = totalSangrado.getValor();
          totalRecebido = totalRecebido.subtract( totalJaSangrado );

          // Para Operador que não possui valor sangrado para determinada forma de recebimento.
        } catch ( ExcecaoObjetoInexistente e ) {
          CSIDebug.println(
              "Ainda nao foi sangrado nenhum valor nessa forma!!!" );
        }

        // The comparison is strictly greater, so a request of 50 against a balance of exactly 50
        // passes and 50.01 fails. The first form that fails ends the method, and later forms are
        // not checked.
        if ( totalForma.greater( totalRecebido ) ) {
          try {
            // The operator must press return after message PDV566 before the method ends with 2.
            control.esperaVolta(
                MensagensPDV.getDescricao( "PDV566" ), "", "" );

          } catch ( ExcecaoNaoLocal e ) {
            // If the display or keyboard fails, the error is reported with ERRO2 instead, and the
            // result is still 2.
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
                .getTransacao( "Erro ocorrido no Display ou Teclado", e,
                               componente.getEstadoMacroOperacao(),
                               new String[]{getClass().getName()},
                               getNumeroTransacao( componente ),
                               componente.getConfiguracao()
                               .getNumeroComponente(),
                               componente.getConfiguracao().getCodigoLoja() );
            componente.trataExcecaoMic( transacaoErro, "ERRO2" );
            return 2;
          }

          return 2;
        }
      }
      // Reached only after every form's requested amount fit within its balance.
      return 1;
    }
    return resultado;
  }
}
