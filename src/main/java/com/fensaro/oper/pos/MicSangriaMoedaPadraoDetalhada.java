/*
 * Runs a sangria (cash removal) in the default currency and spreads the amount over the operator's
 * totals by operation type. processa asks for the amount on the operator display and loads the
 * payment form with integer key 1 inside a product-database transaction. It then works out a
 * limit: what the operator received in that form and currency, minus what was already removed. An
 * amount over the limit is refused unless the PERMITE_SANGRIA_NEGATIVA general parameter is true;
 * an accepted amount is split into detailed totals, taking types in ORDEM_SANGRIA_TIPO_OPERACAO
 * first, and written back to the CMOS manager. Returns 0 when an amount was accepted, 1 when the
 * operator backs out or nothing is recorded, and 2 after an error has been handed to
 * trataExcecaoMic.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperacao;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperador;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalRecebimento;
import com.fensaro.info.transacoes.operacional.TotalOperacao;
import com.fensaro.info.transacoes.operacional.TotalOperador;
import com.fensaro.info.transacoes.operacional.TotalRecebimento;
import com.fensaro.info.transacoes.operacional.TotalRecebimentoDetalhado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIHashMap;

import java.util.Enumeration;

public class MicSangriaMoedaPadraoDetalhada extends MicroOperacao {

  /**
   * Keys resolved through MensagensPDV.getDescricao: the amount prompt, the over-the-limit message
   * and the messages about reading payment forms.
   */
  private static final String PEDE_VALOR_SANGRIA = "PDV57";
  private static final String MSG_VALOR_INDISPONIVEL = "PDV62";
  private static final String ERRO_ACESSO_FORMAS_RECEBIMENTO = "PDV156";
  private static final String FORMAS_RECEBIMENTO_NAO_ENCONTRADA = "PDV157";

  // Colocar os Tipos de Operacao na ordem que eh desejada para retirar
  private static final String[] ORDEM_SANGRIA_TIPO_OPERACAO = new String[] {
      "PAGAMENTO_TITULO" };

  // TODO traduzir todos os erros
  @Override
  final public int processa(Componente componente,
      EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
    // Each failure below is reported the same way: a transaction-error object is built with the
    // component's state, this class name, the transaction number, the component number and the
    // store code, passed to trataExcecaoMic, and the method returns 2; only the error code string
    // differs.
    ControladorPerifericos control = componente.getPerifericos();
    GerenciadorCMOS cmos = null;

    try {
      // The peripheral controller returns a generic CMOS object, and this operation needs the
      // point-of-sale manager, so any other type is reported as invalid data with ERRO18.
      cmos = (GerenciadorCMOS) control.getCmos();
    } catch (ClassCastException e) {
      TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",
          new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(),
          new String[] { this.getClass().getName() }, this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
      componente.trataExcecaoMic(transacaoErro, "ERRO18");
      return 2;
    }
    // Both the data-entry queues and the keyboard queue are emptied so a key pressed before the
    // operation started cannot be read as the amount or as VOLTA.
    control.getEntradaDeDados().limpaTodasFilasEventos();
    control.getTeclado().limpaFilaEventos();

    CSIDebug.println("MicSangriaMoedaPadrao :: limpaTodasFilasEventos e Teclado.");

    ParametrosInternacionalizacao inter = componente.getConfiguracao()
        .getParametroInternacionalizacao();
    String stringLida = null;
    EventoTeclado ev;
    int retorno = 0;
    boolean continua = true;
    CSIBigDecimal valor = CSIBigDecimal.getZero();

    // Repeats until the operator presses VOLTA (retorno 1) or presses ENTRA with a non-blank
    // entry; ENTRA on an empty field, or any other finishing key, just shows the prompt again.
    while (continua) {
      try {
        control.limpaDisplay("Operador");
        control.imprimeDisplayOperMonet(
            MensagensPDV.getDescricao(MicSangriaMoedaPadraoDetalhada.PEDE_VALOR_SANGRIA),
            "Z.ZZZ.ZZ9,99");
        // leDados gets a one-element array holding 1, and its result is cast to a keyboard event
        // so the finishing key and the typed text can be read from it.
        ev = (EventoTeclado) control.leDados(new long[] {1L});
      } catch (ExcecaoNaoLocal e) {
        TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
            e, componente.getEstadoMacroOperacao(),
            new String[] { this.getClass().getName() }, this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
        componente.trataExcecaoMic(transacaoErro, "ERRO9");
        return 2;
      }

      if (ev.getTeclaFinalizadora().equals("VOLTA")) {
        continua = false;
        retorno = 1;
        try {
          control.limpaDisplay("Operador");
          // After a cancel the display shows PDV16; retorno 1 skips the whole calculation block
          // but still reaches setSangriaDinheiro at the end.
          control.imprimeDisplayOperador(
              MensagensPDV.getDescricao("PDV16"),
              "ZZZZZZZZZZZZZZ");
        } catch (ExcecaoNaoLocal e) {
          TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display",
              e, componente.getEstadoMacroOperacao(),
              new String[] { this.getClass().getName() }, this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
          componente.trataExcecaoMic(transacaoErro, "ERRO2");
          return 2;
        }
      } else if (ev.getTeclaFinalizadora().equals("ENTRA")) {
        stringLida = ev.getStringLida();
        if (!stringLida.trim().equals("")) {
          // The typed text is converted with the configured internationalization parameters and
          // then passed through reduzPotenciaNum before it is compared with any total.
          valor = inter.stringToNumero(ev.getStringLida());
          valor = inter.reduzPotenciaNum(valor);
          continua = false;
        }
      }
    }

    // Runs only when an amount was entered; an ExcecaoLocal from the totals or CMOS lookups in
    // this block ends in the outer catch as invalid data (ERRO18).
    if (retorno != 1) {
      try {
        ConjuntoTotalOperador totais = cmos.getConjuntoTotalOperador();
        int diferenciador = cmos.getDiferenciadorChave();
        // The operator's TotalOperador is found by the current operator's key together with the
        // CMOS discriminator; the same discriminator is used later to store it back in the set.
        TotalOperador tOperador = totais.buscaOtimizada(cmos.getOperador()
            .getChave(), diferenciador);
        Moeda moeda = componente.getConfiguracao().getMoedaPadrao();

        CADBancoProdutos cad;
        FormasRecebimento formasRecebimento = null;

        try {
          // If the product database register cannot be obtained, the display shows PDV156 with
          // VOLTA as the offered key, leDados waits for input, and the method returns 1 without
          // recording anything.
          cad = componente.getConcentradorCadastros().getCadastroBancoProdutos();
        } catch (ExcecaoLocal e) {
          try {
            control.limpaDisplay("Operador");
            control.imprimeDisplayOperador(
                MensagensPDV.getDescricao(MicSangriaMoedaPadraoDetalhada.ERRO_ACESSO_FORMAS_RECEBIMENTO),
                "", new String[] { "VOLTA" });
            control.leDados(new long[] { 1L });
            return 1;
          } catch (ExcecaoNaoLocal ex) {
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
                ex, componente.getEstadoMacroOperacao(),
                new String[] { this.getClass().getName() }, this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO9");
            return 2;
          }
        }
        try {
          // The payment-form lookup runs inside a product-database transaction opened with
          // argument 6; on failure it is rolled back, and an error from the rollback itself is
          // ignored so that the original failure is the one reported.
          cad.beginTransaction(6);
          
          // Integer key 1 selects the payment form whose totals are examined; a null result makes
          // the method return 1 further down.
          ChaveInteira chaveInteira = new ChaveInteira(1);
          formasRecebimento = componente.getConcentradorCadastros()
              .getCadastroFormasRecebimento().busca(chaveInteira);

          cad.commitTransaction();
        } catch (ExcecaoLocal f) { // Entao algo falhou...
          try {
            cad.rollbackTransaction();
          } catch (ExcecaoLocal g) {
          }

          // The database error is logged through trataExcecaoMic without an error code, then the
          // operator is shown PDV156 and the method returns 1 rather than 2.
          TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos",
              f, componente.getEstadoMacroOperacao(),
              new String[] { this.getClass().getName() }, this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
          componente.trataExcecaoMic(transacaoErro);

          try {
            control.limpaDisplay("Operador");
            control.imprimeDisplayOperador(
                MensagensPDV.getDescricao(MicSangriaMoedaPadraoDetalhada.ERRO_ACESSO_FORMAS_RECEBIMENTO),
                "", new String[] { "VOLTA" });
            control.leDados(new long[] { 1L });
            return 1;
          } catch (ExcecaoNaoLocal e) {
            TransacaoErroPerifericos transacaoErro0 = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
                e, componente.getEstadoMacroOperacao(),
                new String[] { this.getClass().getName() }, this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro0, "ERRO9");
            return 2;
          }
        } catch (ExcecaoNaoLocal e) {
          // Same handling as the ExcecaoLocal branch: roll back, log, show PDV156 and return 1.
          try {
            cad.rollbackTransaction();
          } catch (ExcecaoLocal f) {
          }

          TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos",
              e, componente.getEstadoMacroOperacao(),
              new String[] { this.getClass().getName() }, this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
          componente.trataExcecaoMic(transacaoErro);

          try {
            control.limpaDisplay("Operador");
            control.imprimeDisplayOperador(
                MensagensPDV.getDescricao(MicSangriaMoedaPadraoDetalhada.ERRO_ACESSO_FORMAS_RECEBIMENTO),
                "", new String[] { "VOLTA" });
            control.leDados(new long[] { 1L });
            return 1;
          } catch (ExcecaoNaoLocal t) {
            TransacaoErroPerifericos transacaoErro0 = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
                t, componente.getEstadoMacroOperacao(),
                new String[] { this.getClass().getName() }, this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro0, "ERRO9");
            return 2;
          }
        }

        if (formasRecebimento != null) {
          Chave forma = formasRecebimento.getChave();
          // FIXME Fazer uma tabelinha sem usar CSIHashMap
          CSIHashMap tabelaTipoOperacao = new CSIHashMap();
          
          // tabelaTipoOperacao maps an operation type to an amount: first what was already removed
          // for that type, then what is still available for it.
          CSIBigDecimal totalJaSangrado = CSIBigDecimal.getZero();
          
          ConjuntoTotalRecebimento conjTotSangrias = tOperador.getTotaisSangrias();
          // Only totals for the chosen payment form and the default currency count. All of them
          // add to totalJaSangrado, but only detailed totals carry a type and enter the table, so
          // a plain TotalRecebimento lowers the overall limit without lowering any single type.
          Enumeration enumeration = conjTotSangrias.elementos();
          while (enumeration.hasMoreElements()) {
              TotalRecebimento totalSangrado = (TotalRecebimento) enumeration.nextElement();
              if (totalSangrado.getFormaAssociada().equals(forma) && totalSangrado.getMoedaUtilizada().equals(moeda.getChaveString())) {
                  totalJaSangrado = totalJaSangrado.add(totalSangrado.getValor());               
                  if (totalSangrado instanceof TotalRecebimentoDetalhado) {
                      String tipoDeOperacao = ((TotalRecebimentoDetalhado) totalSangrado).getTipoDeOperacao();  
                      CSIDebug.println("MicSangriaMoedaPadrao -> Jah sangrou " + totalSangrado.getValor() + " para " + tipoDeOperacao );
                      tabelaTipoOperacao.put(tipoDeOperacao, totalSangrado.getValor());
                  }
              }
          }
          
          ConjuntoTotalOperacao conjTotalOperacao = tOperador.getTotaisOperacoes();
          TotalOperacao totalOperacao = null;
          enumeration = conjTotalOperacao.elementos();
          CSIBigDecimal valorMaximoSangria = CSIBigDecimal.getZero(); 
          
          while (enumeration.hasMoreElements()) {
              totalOperacao = (TotalOperacao) enumeration.nextElement();
              // The amount this operation type received in the form and currency is added to the
              // overall limit; less what was already removed for that type, it becomes that type's
              // remaining limit.
              CSIBigDecimal valorPorTotalOperacao = totalOperacao.buscaOtimizadaTotalRecebimento(forma, moeda.getChaveString()).getValor();
              String tipoDeOperacao = totalOperacao.getTipoDeOperacao();                               
              CSIDebug.println("MicSangriaMoedaPadrao -> Jah recebeu " + valorPorTotalOperacao + " em " + tipoDeOperacao);
              if (tabelaTipoOperacao.containsKey(tipoDeOperacao)) {
                  // Subtrair o valor jah utilizado para sangrar nesse tipo de operacao
                  CSIBigDecimal valorSangrado = (CSIBigDecimal) tabelaTipoOperacao.get(tipoDeOperacao);
                  // For example, 500 received in PAGAMENTO_TITULO with 200 already removed for it
                  // leaves 300 for that type.
                  tabelaTipoOperacao.put(tipoDeOperacao, valorPorTotalOperacao.subtract(valorSangrado)) ;                    
              } else {
                  tabelaTipoOperacao.put(tipoDeOperacao, valorPorTotalOperacao);
              }
              valorMaximoSangria = valorMaximoSangria.add(valorPorTotalOperacao);
          }  
          
          // Continuing the example with a second type that received 300 and had nothing removed:
          // 800 received minus 200 removed gives a limit of 600.
          valorMaximoSangria = valorMaximoSangria.subtract(totalJaSangrado); 

          // Parametro que avisa se pode deixar sangrar valores superiores aos que se possui
          boolean permiteSangriaNegativa = ParametrosGeraisPDV.getDescricao("PERMITE_SANGRIA_NEGATIVA").trim().toLowerCase().equals("true");
          
          CSIDebug.println("MicSangriaMoedaPadrao -> permiteSangriaNegativa="+permiteSangriaNegativa);
          
          // With the limit of 600, an entry of 700 is refused here unless the parameter allows it.
          if ((valor.greater(valorMaximoSangria)) && (!permiteSangriaNegativa)) {
            boolean valorNaoValido = true;
            try {
              // PDV62 stays on screen until VOLTA is pressed; other keys show it again. VOLTA
              // reopens the amount prompt: an amount within the limit ends both loops, one still
              // above it goes back to PDV62, and a second VOLTA cancels with retorno 1 while valor
              // stays above the limit.
              while (valorNaoValido) {
                control.limpaDisplay("Operador");
                control.imprimeDisplayOperador(
                    MensagensPDV.getDescricao(MicSangriaMoedaPadraoDetalhada.MSG_VALOR_INDISPONIVEL),
                    "ZZZZZZZZZZZZZZ");
                ev = (EventoTeclado) control.leDados(new long[] {1L});
                if (ev.getTeclaFinalizadora().equals("VOLTA")) {
                  continua = true;
                  
                  while (continua) {
                      control.limpaDisplay("Operador");
                      control.imprimeDisplayOperMonet(MensagensPDV.getDescricao(PEDE_VALOR_SANGRIA), "Z.ZZZ.ZZ9,99");
            
                      ev = (EventoTeclado) control.leDados(new long[] {1L});
                      if (ev.getTeclaFinalizadora().equals("VOLTA")) {
                        continua = false;
                        valorNaoValido = false;
                        retorno = 1;
                        control.limpaDisplay("Operador");
                        control.imprimeDisplayOperador(
                            MensagensPDV.getDescricao("PDV16"),
                            "ZZZZZZZZZZZZZZ");
        
                      } else if (ev.getTeclaFinalizadora().equals("ENTRA")) {
                          stringLida = ev.getStringLida();
                          if (!stringLida.trim().equals("")) {                            
                            valor = inter.stringToNumero(ev.getStringLida());
                            valor = inter.reduzPotenciaNum(valor);
                            // The new amount is checked against the limit computed earlier; the
                            // totals are not read again.
                            if (valor.lesserOrEquals(valorMaximoSangria)) {
                                continua = false;
                                valorNaoValido = false;
                            } else {
                                continua = false;
                            }
                          }
                        }                      
                    }
                }
              }
            } catch (ExcecaoNaoLocal e) {
              TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
                  e, componente.getEstadoMacroOperacao(),
                  new String[] { this.getClass().getName() }, this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
              componente.trataExcecaoMic(transacaoErro, "ERRO9");
              return 2;
            }
          }
          
          // Passes for an amount at or under the limit, or for any amount when the parameter
          // allows it. A cancelled retry fails here and sets retorno 1. An amount of zero passes
          // but records nothing, so retorno stays 0.
          if ((valor.lesserOrEquals(valorMaximoSangria)) || (permiteSangriaNegativa)) {

            if (valor.greater(CSIBigDecimal.getZero())) {
                
                // Atualizando o totalDetalhado
                ConjuntoTotalRecebimento conjuntoTotalRecebimento = cmos.getConjuntoTotalRecebimento(); 
                TotalRecebimentoDetalhado totalSangria = null;
               
                int tamLista = ORDEM_SANGRIA_TIPO_OPERACAO.length;
                int contLista = 0;
                // A separate copy built from the text form, so reducing it leaves valor intact for
                // setTotalSagriaDinheiro.
                CSIBigDecimal valorASangrarTotal = new CSIBigDecimal(valor.toString());
                
                // Each pass takes one operation type out of the table and assigns part of the
                // remainder to it. The loop ends because every pass either removes a table entry
                // or, once the table is empty, assigns the whole remainder.
                while (valorASangrarTotal.greater(CSIBigDecimal.getZero())){ 
                    
                    String tipoDeOperacao = "";
                    CSIBigDecimal maximoPorTipoOperacao = CSIBigDecimal.getZero();
                    boolean achouNaLista = false;
                    
                    // contLista is kept across passes, so each type in ORDEM_SANGRIA_TIPO_OPERACAO
                    // is tried at most once and, when present, is taken before any other type.
                    while ((!achouNaLista) && (contLista < tamLista)){
                      tipoDeOperacao = ORDEM_SANGRIA_TIPO_OPERACAO[contLista];
                      if (tabelaTipoOperacao.containsKey(tipoDeOperacao)) {
                        maximoPorTipoOperacao = (CSIBigDecimal) tabelaTipoOperacao.get(tipoDeOperacao);
                        tabelaTipoOperacao.remove(tipoDeOperacao);
                        achouNaLista = true;
                        CSIDebug.println("MicSangriaMoedaPadrao ->AchouNaLista");
                      }
                      contLista++;
                    }
                    
                    if ((!achouNaLista) && (!tabelaTipoOperacao.isEmpty())) {
                        // Once the ordered list is used up, whichever key the table's enumeration
                        // yields first is taken next, so the order among the other types follows
                        // the table and not the operation totals.
                        tipoDeOperacao = (String) tabelaTipoOperacao.keys().nextElement();
                        maximoPorTipoOperacao =  (CSIBigDecimal) tabelaTipoOperacao.get(tipoDeOperacao);
                        tabelaTipoOperacao.remove(tipoDeOperacao);
                        CSIDebug.println("MicSangriaMoedaPadrao -> Pegou fora da lista");
                    }
                    
                    // The last type taken absorbs the whole remainder, even above its own limit;
                    // if the table was already empty before this pass, the remainder is booked
                    // under the empty type string.
                    boolean ultimoTipoDeOperacao = tabelaTipoOperacao.isEmpty();
                    CSIBigDecimal valorASangrar = new CSIBigDecimal(valorASangrarTotal.toString());
                    
                    // For example, removing 400 with 300 available in PAGAMENTO_TITULO and 300 in
                    // another type takes 300 from PAGAMENTO_TITULO here, and the last type then
                    // gets the remaining 100.
                    if ((!ultimoTipoDeOperacao) && (valorASangrarTotal.greater(maximoPorTipoOperacao) ) ){ 
                        
                        CSIDebug.println("MicSangriaMoedaPadrao -> Sangrando o maximo permitido");
                        valorASangrar = maximoPorTipoOperacao;
                    }
                    
                    // While other types remain, a type whose remaining limit is zero or negative
                    // is skipped, because its capped share is not above zero.
                    if (valorASangrar.greater(CSIBigDecimal.getZero())) {
                        valorASangrarTotal = valorASangrarTotal.subtract(valorASangrar);                        
                        
                        CSIDebug.println("MicSangriaMoedaPadrao -> Vai sangrar " + valorASangrar + " em " + tipoDeOperacao + ". Resta sangrar" + valorASangrarTotal);
                        
                        try {                        
                          // The operator's running sangria total for this form, currency and type
                          // grows by the share; if none exists yet, ExcecaoObjetoInexistente leads
                          // to creating one that starts at the share.
                          TotalRecebimentoDetalhado totalSangriaMoedaPadrao = (TotalRecebimentoDetalhado) tOperador.buscaTotalSangria(forma, moeda.getChaveString(), tipoDeOperacao); 
                          
                          totalSangriaMoedaPadrao.setValor(totalSangriaMoedaPadrao.getValor().add(valorASangrar));
                          totalSangriaMoedaPadrao.setValorMoedaUtilizada(totalSangriaMoedaPadrao.getValorMoedaUtilizada().add(valorASangrar));
                        } catch (ExcecaoObjetoInexistente e) { 
                          //  TEM QUE CRIAR
                          CSIDebug.println("MicSangriaMoedaPadrao -> Vai criar novo totalSangria");
                          TotalRecebimentoDetalhado totalSangriaMoedaPadrao = new TotalRecebimentoDetalhado(forma, moeda.getChaveString(), tipoDeOperacao);
                          totalSangriaMoedaPadrao.setValor(valorASangrar);
                          totalSangriaMoedaPadrao.setValorMoedaUtilizada(valorASangrar);
                          tOperador.incluiTotalSangria(totalSangriaMoedaPadrao);                    
                        }
                        
                        // Se encontrou, altera o valor e coloca no array de cmos
                        // e recalcula o totalOperador
                        
                        if (conjuntoTotalRecebimento != null) {
                          // The CMOS receipt set holds the shares of this sangria only, so an
                          // existing entry for the type is overwritten with the share rather than
                          // added to.
                          try {
                            totalSangria = conjuntoTotalRecebimento
                                .buscaOtimizada(forma, moeda.getChaveString(), tipoDeOperacao);
                            
                            totalSangria
                                .setValor(valorASangrar);
                            totalSangria
                                .setValorMoedaUtilizada(valorASangrar);
                            
                            conjuntoTotalRecebimento.atualizaElemento(totalSangria);
                          } catch (ExcecaoObjetoInexistente e) {
                            totalSangria = new TotalRecebimentoDetalhado(
                                forma, moeda.getChaveString(), tipoDeOperacao);
                            totalSangria.setValor(valorASangrar);
                            totalSangria.setValorMoedaUtilizada(valorASangrar);
                            
                            conjuntoTotalRecebimento.inclui(totalSangria);
                          }
                        } else {
                          // If the CMOS has no set yet, a new one is created here; later shares in
                          // this loop then take the branch above, because the variable is no
                          // longer null.
                          conjuntoTotalRecebimento = new ConjuntoTotalRecebimento();

                          totalSangria = new TotalRecebimentoDetalhado(forma,
                              moeda.getChaveString(), tipoDeOperacao);
                          
                          totalSangria.setValor(valorASangrar);
                          totalSangria.setValorMoedaUtilizada(valorASangrar);
                          
                          conjuntoTotalRecebimento.inclui(totalSangria);
                        }
                    }                      
                }

                // The changed operator total goes back into the operator set under the same
                // discriminator. The set, the operator total, the receipt set and the full amount
                // are then written to the CMOS, and a CMOS write failure returns 2 with ERRO3.
                totais.atualizaElemento(tOperador, diferenciador);
  
                try {
                  cmos.setConjuntoTotalOperador(totais);
                  cmos.setTotalOperador(tOperador);
                  cmos.setConjuntoTotalRecebimento(conjuntoTotalRecebimento);
                  cmos.setTotalSagriaDinheiro(valor);
                } catch (ExcecaoNaoLocal e) {
                  TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
                      e, componente.getEstadoMacroOperacao(),
                      new String[] { this.getClass().getName() }, this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                  componente.trataExcecaoMic(transacaoErro, "ERRO3");
                  return 2;
                }
              }
            
          } else {
            // The amount was not allowed (a cancelled retry), so nothing is recorded.
            retorno = 1;
          }

        } else {
          // Without the payment form for key 1 no limit can be computed, so the operation ends
          // with retorno 1.
          retorno = 1;
        }

      } catch (ExcecaoLocal e) {
        TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido",
            e, componente.getEstadoMacroOperacao(),
            new String[] { this.getClass().getName() }, this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
        componente.trataExcecaoMic(transacaoErro, "ERRO18");
        return 2;
      }
    }
    try {
      // The sangria flag is set on every path that reaches here, including a cancel at the first
      // prompt and the other retorno 1 outcomes, not only when totals were written.
      cmos.setSangriaDinheiro(true);
    } catch (ExcecaoNaoLocal e) {
      TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
          e, componente.getEstadoMacroOperacao(),
          new String[] { this.getClass().getName() }, this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
      componente.trataExcecaoMic(transacaoErro, "ERRO3");
      return 2;
    }
    return retorno;
  }

}
