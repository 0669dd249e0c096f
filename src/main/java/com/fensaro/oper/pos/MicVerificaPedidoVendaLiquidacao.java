/*
 * Decides whether the transaction whose key is held by the CMOS manager is a sale with an order
 * whose action is "L", and if so shows a two-line message on the operator display until the VOLTA
 * key is pressed. processa drives the flow: it reads the key, asks ehPedidoVendaLiquidacao for a 1
 * or 0 verdict, and shows the message only on 1. The verdict rests on buscaTransacaoLocalRemota,
 * which tries the local transaction log first and falls back to the remote query service when the
 * local lookup fails. Lookup failures are logged and end as a null transaction, which counts as 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.pointOfSale.GerenciadorConsultaTransacao;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.mensagens.transacoes.MensagemBuscaTransacao;
import com.fensaro.info.mensagens.transacoes.MensagemRespostaBuscaTransacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.venda.TransVendaComPedidoExtensivel;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.util.CSIDebug;

/**Verifica se a transacao devera exibir mensagem de Pedido de Venda Liquidacao.*/

public class MicVerificaPedidoVendaLiquidacao extends MicroOperacao {

    /**
     * Prefix put on every debug line so output from this class can be told apart.
     */
    private static final String DEBUG_TEXTO = "MicVerificaPedidoVendaLiquidacao :: ";
    private ControladorPerifericos control = null;
    private static final String MSG_PEDIDO_LIQUIDACAO1  = "MSG_PEDIDO_LIQUIDACAO1";
    private static final String MSG_PEDIDO_LIQUIDACAO2  = "MSG_PEDIDO_LIQUIDACAO2";

    /**
     * Exibe a mensagem de pedido de liquidacao quando a transacao for um pedido de liquidacao.
     * @param componente
     * @param eventoTransicao
     * @param macroOperacao
     * @return int 1 se for pedido de liquidacao, 0 caso contrario
     */
    public int processa(Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao macroOperacao) {

        // Reassigned on each call, so the field always refers to the peripherals of the component
        // being processed.
        control = componente.getPerifericos();
        GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();
        componente.getConfiguracao().getParametroInternacionalizacao();

        ChaveTransacao chaveTransacao = cmos.getChaveTransacao();
        // Stays 0 when there is no key in the CMOS, so no lookup is done and the method returns 0.
        int ehPedidoVendaLiquidacao = 0;


        if(chaveTransacao != null) {
            CSIDebug.println(DEBUG_TEXTO +  "chaveTransacao != null");
            ehPedidoVendaLiquidacao = this.ehPedidoVendaLiquidacao(cmos, componente, chaveTransacao );
        }

        // Only the value 1 leads to the message; any other value is returned as is.
        if(ehPedidoVendaLiquidacao == 1){

            CSIDebug.println(DEBUG_TEXTO + "ehVendaListaCasamento == DEFAULT");

            try {

                // The display is cleared before and after the message so no earlier or leftover
                // text remains on the operator display.
                control.limpaDisplay("Operador");

                // Blocks until VOLTA is pressed; the boolean it returns is not used here.
                this.exibeMensagemDisplayVoltaDuasLinhas(componente,MensagensPDV.getDescricao("MSG_PEDIDO_LIQUIDACAO1"),MensagensPDV.getDescricao("MSG_PEDIDO_LIQUIDACAO2") );

                control.limpaDisplay("Operador");
                CSIDebug.println(DEBUG_TEXTO + "Tecla VOLTA pressionada.");

            }catch (ExcecaoNaoLocal e) {

                CSIDebug.println(DEBUG_TEXTO + e);
                // A display failure still reports the transaction as a liquidation order, so the
                // caller's decision does not depend on the display.
                return 1;
            }

        }else{
            CSIDebug.println(DEBUG_TEXTO + "ELSE ehPedidoVendaLiquidacao " + ehPedidoVendaLiquidacao);
            // Reached only when no liquidation order was found, so this returns 0.
            return ehPedidoVendaLiquidacao;
        }

            // Normal end after the message was shown and VOLTA pressed.
            return 1;


    }

	/**
	 * Verifica se a transacao da chave na CMOS e um pedido de venda de liquidacao.
	 * @param cmos
	 * @param componente
	 * @param chaveTransacao
	 * @return int 1 se for pedido de liquidacao, 0 caso contrario
	 */
	private int ehPedidoVendaLiquidacao(GerenciadorCMOS cmos, Componente componente, ChaveTransacao chaveTransacao){

		// Default answer when the transaction is not found or does not qualify.
		int retorno = 0;
		Transacao transacao;
		ControladorPerifericos controle = componente.getPerifericos();

//	 recuperar transacao
		transacao = cmos.getTransacaoFluxo();

		if(cmos.getChaveTransacao() != null) {

         // The lookup reads the key from the CMOS again rather than using the chaveTransacao
         // argument.
         transacao = buscaTransacaoLocalRemota(componente);

			if (transacao != null){
			    // The type test comes before the cast, and the null test before equals, so a
			    // transaction of another type or with no order action gives 0. Example: action "L"
			    // gives 1; action "C" or a plain sale gives 0.
			    if(transacao instanceof TransVendaComPedidoExtensivel
			            && ((TransVendaComPedidoExtensivel)transacao).getAcaoPedido() != null
			            && ((TransVendaComPedidoExtensivel)transacao).getAcaoPedido().equals("L")
			    ){
			        retorno = 1;
			    }


	      }
		}
		return retorno;
	}

    /**
     * Busca a transacao localmente e, se nao encontrar ou houver falha, remotamente.
     * @param componente
     * @return Transacao
     */
    private Transacao buscaTransacaoLocalRemota(Componente componente) {

        GerenciadorCMOS cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();
        Transacao transacao = null;

        // The local lookup is tried first; both of its failure kinds fall through to the remote
        // lookup.
        try {
            transacao  = this.buscaTransacaoLocal(componente, cmos.getChaveTransacao());

         } catch(ExcecaoObjetoInexistente eoi) {

             try{
                 // Both branches run the same remote lookup, so the operation type does not change
                 // the result.
                 if(cmos.getTipoDeOperacao().equals("TROCA")||cmos.getTipoDeOperacao().equals("TROCA_SEM_CUPOM_VENDA")||cmos.getTipoDeOperacao().equals("TROCA_NFE")){
                     transacao  = this.buscaTransacaoRemota(componente, cmos.getChaveTransacao());
                 }else{
                     transacao  = this.buscaTransacaoRemota(componente, cmos.getChaveTransacao());
                 }
              }catch (ExcecaoObjetoInexistente e) {
                   // A remote failure is only printed; transacao stays null and the caller treats
                   // the sale as not a liquidation order.
                   e.printStackTrace();
              }catch (ExcecaoNaoLocal e) {
                   e.printStackTrace();
              }
         }catch (ExcecaoNaoLocal enl){
             // A local infrastructure error, not just a missing record, also triggers the remote
             // lookup.
             try {
                 transacao  = this.buscaTransacaoRemota(componente, cmos.getChaveTransacao());
             } catch (ExcecaoObjetoInexistente e) {
                 e.printStackTrace();
             } catch (ExcecaoNaoLocal e) {
                 e.printStackTrace();
             }
         }


        // Null when both lookups failed or the remote side returned nothing.
        return transacao;

    }

    /**
     * Busca a transacao no banco de transacoes local.
     * @param componente
     * @param chavetransacao
     * @return Transacao
     * @throws ExcecaoObjetoInexistente
     * @throws ExcecaoNaoLocal
     */
    protected Transacao buscaTransacaoLocal(Componente componente, ChaveTransacao chavetransacao)
    throws ExcecaoObjetoInexistente, ExcecaoNaoLocal{


         ConcentradorCadastrosComponente concentrador = componente.getConcentradorCadastros();
         CADBancoTransacoes cadBanco = null;
         Transacao transacao = null;


         try {

             // The log read is wrapped in a database transaction on cadBanco that is committed on
             // success and rolled back on each caught failure.
             cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
             cadBanco.beginTransaction(6);
             TLog tlog = concentrador.getCadastroTransacoes();
             CSIDebug.println(DEBUG_TEXTO + "buscaTransacaoLocal -> tlog.busca()");
             transacao = tlog.busca(chavetransacao);
             CSIDebug.println(DEBUG_TEXTO + "buscaTransacaoLocal -> cadBanco.commitTransaction()");
             cadBanco.commitTransaction();

             CSIDebug.println(DEBUG_TEXTO + "buscaTransacaoLocal -> this.setTransacao() [1]");

            CSIDebug.println(DEBUG_TEXTO + "buscaTransacaoLocal -> this.setTransacao() [2]");

         }catch(ExcecaoObjetoInexistente e) {

             // The full stack trace is written to the debug output before the exception is passed
             // on.
             String[] stackTrace = ExcecaoP2k.getStackTraceComoString(e);

             for(int i=0; i < stackTrace.length ; i++) {
                 CSIDebug.println(DEBUG_TEXTO + "buscaTransacaoLocal -> StackTrace -> " + stackTrace[i]);
             }

             // Rollback errors are swallowed so the original exception is the one that propagates.
             // If cadBanco was never obtained, the resulting exception is swallowed as well.
             try { cadBanco.rollbackTransaction(); } catch(Exception ex) { }
             CSIDebug.println(DEBUG_TEXTO + "buscaTransacaoLocal -> ExcecaoObjetoInexistente -> Transacao com chave - " + chavetransacao.toString() + " nao existe");
             // Rethrown unchanged so buscaTransacaoLocalRemota can tell "not found" apart from
             // other failures.
             throw e;

         }catch(ExcecaoLocal e) {

             try { cadBanco.rollbackTransaction(); } catch(Exception ex) { }
             CSIDebug.println(DEBUG_TEXTO + "buscaTransacaoLocal -> ExcecaoLocal");
             // Local exceptions are wrapped so callers only have to handle the two declared
             // exception types.
             throw new ExcecaoNaoLocal(e);

         }catch(ExcecaoNaoLocal e) {

             try { cadBanco.rollbackTransaction(); } catch(Exception ex) { }
             CSIDebug.println(DEBUG_TEXTO + "buscaTransacaoLocal -> ExcecaoNaoLocal");
             throw e;

         }


         return transacao;

    }

    /**
     * Busca a transacao remotamente atraves do gerenciador de consulta de transacoes.
     * @param componente
     * @param chavetransacao
     * @return Transacao
     * @throws ExcecaoObjetoInexistente
     * @throws ExcecaoNaoLocal
     */
    protected Transacao buscaTransacaoRemota(Componente componente, ChaveTransacao chavetransacao)
    throws ExcecaoObjetoInexistente, ExcecaoNaoLocal{

        GerenciadorCMOS cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();

        Transacao transacao = null;
        MensagemRespostaBuscaTransacao mensagemResposta = null;

        try {

            MensagemBuscaTransacao mensagem = new MensagemBuscaTransacao(chavetransacao);
            // The component is cast to PDV. If it is not one, the resulting exception is caught
            // below and turned into ExcecaoNaoLocal.
            GerenciadorConsultaTransacao gerenciador = ((PDV)componente).getGerenciadorConsultaTransacao();

            // With no query manager the response stays null and the method returns null without
            // throwing.
            if(gerenciador != null) {
            	mensagemResposta = gerenciador.consultaTransacao(mensagem);
            }

        }catch (ExcecaoLocal e) {
            e.printStackTrace();
            throw new ExcecaoNaoLocal(e);
        }catch(Exception e) {
        	e.printStackTrace();
            // Any other failure is rebuilt as ExcecaoNaoLocal from the class name, message and
            // text of the original exception.
            throw new ExcecaoNaoLocal(null, e.getClass().getName(), e.getMessage(), e.toString());
        }

        if(mensagemResposta != null) {
        	// The transaction is taken only when the response reports no error.
        	if( !mensagemResposta.isOcorreuErro() ) {
        		transacao = mensagemResposta.getTransacaoBuscada();
        	} else {
        		// Construir excecao
        		InformeExcecao informe = mensagemResposta.getExcecaoOcorrida();
        		// If an error is flagged but no report comes with it, nothing is thrown and null
        		// is returned.
        		if( informe != null) {
        			String nomeExcecao = informe.getNomeExcecao();
        			// The remote error is matched by its fully qualified class name, so a remote
        			// "not found" is rethrown as the same local type the caller handles.
        			if( nomeExcecao.equals("com.fensaro.services.exceptions.ExcecaoObjetoInexistente") ) {
        				throw new ExcecaoObjetoInexistente();
        			} else {
        				// Other remote errors keep the report's message code and complement.
        				throw new ExcecaoNaoLocal(null, informe.getCodigoMensagem(), informe.getComplemento(), "");
        			}
        		}
        	}
        }

        CSIDebug.println(DEBUG_TEXTO + "buscaTransacaoRemota :: Setou a transacao na CMOS -> " + (transacao != null ? transacao.getChaveString() : null));
        return transacao;

   }

    /**
     * Exibe msg1 na linha 1 e msg2 na linha 2 e aguarda a tecla VOLTA.
     * @param componente
     * @param msg1
     * @param msg2
     * @return boolean
     */
    private boolean exibeMensagemDisplayVoltaDuasLinhas(Componente componente, String msg1, String msg2) {

         ControladorPerifericos control = componente.getPerifericos();
        boolean retorno = true;
        boolean continua = true;

        EventoTeclado ev = null;

        // The loop ends only when VOLTA is read; the message is redrawn on every pass.
        while(continua){
            try {
                control.limpaDisplay("Operador");
                // Row 0 gets msg1 and row 1 gets msg2, both starting at column 0.
                control.imprimeDisplayOperador(msg1, "", 0, 0);
                control.imprimeDisplayOperador(msg2, "", 1, 0);

                ev = (EventoTeclado) control.leDados(new long[]{1L});
                // Any key other than VOLTA leaves continua true, so the message is shown again and
                // another key is read.
                if (ev.getTeclaFinalizadora().equals("VOLTA")) {
                    continua = false;
                    control.limpaDisplay("Operador");
                }
            } catch(ExcecaoNaoLocal e) {


                 // Transacao de erro
                 TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
                    "Erro ocorrido no Display ou Teclado",
                     e,
                     componente.getEstadoMacroOperacao(),
                     new String[] { this.getClass().getName() },
                     getNumeroTransacao(componente),
                     componente.getConfiguracao().getNumeroComponente(),
                     componente.getConfiguracao().getCodigoLoja()
                 );

                 // enviando excecao
                 componente.trataExcecaoMic(transacaoErro, "ERRO9");

                 // The false result records that a peripheral error occurred; it does not end the
                 // loop.
                 retorno = false;
            }
        }

          return retorno;
    }

}
