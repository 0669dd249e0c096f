/*
 * Puts the point of sale back into its idle "available" state once a sale is over. It clears the
 * queued-order cancellation flags and writes the available title into the dictionary. It then
 * shows the available message on the customer and operator displays, picks the waiting message
 * from the CMOS sealing flag, and resets the previous sale's data in CMOS. Last, it shows the
 * "operacao" screen and records it as the last screen. Each stage has its own try block: a failure
 * builds an error transaction, passes it to trataExcecaoMic with an error code and returns 0, so
 * later stages do not run and every path returns 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.AutorizacaoUsuario;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.gui.screenManager.GerenciadorFramesCSI;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

/**
 * Esta classe atualiza o campo NOME_OPER com a mensagem PDV09, exibe a tela de Disponível com o Visor e o Display do Cliente
 * atualiza o campo MSG_AGUARDO com a mensagem PDV12 (ou a de lacração) e reseta o indicador de pedido em fila.
 * <P>
 * <B>TELAS USADAS: operacao</B>
 * <P>
 *
 */
public class MicExibeTelaDisponivel extends MicroOperacao {
    
    /** Chave do campo a ser atualizado (NOME_OPERACAO). */
    private final static String NOME_OPER = "NOME_OPER";
    
    /** Chave do campo a ser atualizado (MSG_AGUARDO). */
    private final static String MSG_AGUARDO = "MSG_AGUARDO";
    
    /** Chave para recuperar a mensagem no Display. */
    private final static String MSG_DISPONIVEL_DISPLAY = "PDV16";
    
    /** Chave para recuperar a mensagem no Visor. */
    private final static String MSG_DISPONIVEL = "PDV09";
    
    /** Chave para recuperar a mensagem no Visor. */
    private final static String MSG_OBRIGADO = "PDV12";
    
    /** Chave para recuperar a mensagem de lacração. */
    private final static String EM_LACRACAO_TELA = "EM_LACRACAO_TELA";
    
    /** Caminhos para as telas que a micro-operação usa. */
    private final static String PATH = "operacao";
    
    /** 
     * Exibe a tela operação de Máquina Disponível do PDV.
     * @param componente O PDV
     * @param evento O evento que desencadeou a MacroOperação
     * @param macroOperacao A macroópração sendo executada
     * @return 0 sempre 
     */
    public int processa (Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
        // Declaração de variáveis
        PDV pdv = null; // Componente PDV
        // Stays null if the PDV cast fails, but the method returns before cmos is ever used.
        GerenciadorCMOS cmos = null; // CMOS
        
        // Resgata dados
        ControladorPerifericos control = componente.getPerifericos();
        
        // Prepara os parâmetros de entrada
        try { 
            // If either cast throws ClassCastException, the catch below reports ERRO18 before any
            // dictionary field, display or screen is touched.
            pdv = (PDV)componente;
            cmos = (GerenciadorCMOS)control.getCmos();
            // An ExcecaoNaoLocal from these two flag resets is swallowed, so a CMOS failure here
            // does not stop the screen from being shown.
            try{
                cmos.setIsFluxoCancelamentoPedidosPapaFila(false);
                cmos.setErroFluxoCancelamentoPedidosPapaFila(false);
            }catch(ExcecaoNaoLocal ex){}
        } catch (ClassCastException ex) {
            // The error transaction carries the current macro-operation state, this class name,
            // the transaction number, the component number and the store code, so the handler can
            // identify where the failure happened.
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",
                    new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(),new String[] { getClass().getName() },
                    componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            // Returns 0 like the success path, so callers cannot tell failure from success by the
            // return value; the error goes only through trataExcecaoMic.
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 0;
            
        }
        
        // Recupera o dicionário e o gerenciado de frames do PDV
        Dicionario dicionario = pdv.getDicionario();
        // The frame manager is fetched here but used only at the end, to show the screen and to
        // read the codes of the fields it used.
        GerenciadorFramesCSI gerFrame = pdv.getGerenciadorFrames();
        
        // Seta a mensagem da operação no dicionário
        try {
            ((CampoCompleto)dicionario.getConjuntoCampos().getCampo(NOME_OPER)).setValorAtual(MensagensPDV.getDescricao(MSG_DISPONIVEL));
        } catch (ExcecaoLocal ex) {
            // An ExcecaoLocal from the NOME_OPER lookup or assignment lands here as ERRO18, and
            // the displays are left untouched.
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Campo do dicionário não encontrado",
                    ex, componente.getEstadoMacroOperacao(),new String[] { getClass().getName() },
                    componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 0;
        }

        // Exibe a mensagem no visor do cliente e do operador
        try {
        	// Debug trace only; it does not change the flow.
        	CSIDebug.println("MicExibeTelaDisponivel.processa - componente = " + componente); 
            String mensagemDisplay = MensagensPDV.getDescricao(MSG_DISPONIVEL_DISPLAY);
            // Clears both displays before writing, so text left over from the previous sale does
            // not mix with the PDV16 message.
            control.limpaDisplay("Ambos");
            control.imprimeDisplay("Cliente", mensagemDisplay);
            // The operator display gets the same PDV16 text as the customer display, with an empty
            // second argument.
            control.imprimeDisplayOperador(mensagemDisplay, "");
            // Puts the cursor at row 1, column 0 on both displays once the message is written.
            control.posicionaCursorDisplay("Ambos", 1, 0);
        } catch (ExcecaoNaoLocal ex) {
            // A display failure is reported as a peripheral error with ERRO2. By then NOME_OPER is
            // already set, but MSG_AGUARDO and the CMOS reset are not.
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display",
                    ex, componente.getEstadoMacroOperacao(),new String[] { getClass().getName() },
                    componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO2");
            return 0;
            
        }

        // Seta a mensagem de inicialização da venda no dicionário
        try {
            // The null check comes before equals so a missing flag does not throw. Only the exact
            // value "S" selects the sealing text; null or any other value, such as "N", selects
            // PDV12.
            if (cmos.getEmLacracao() != null && cmos.getEmLacracao().equals("S")) {
                ((CampoCompleto)dicionario.getConjuntoCampos().getCampo(MSG_AGUARDO)).setValorAtual(MensagensPDV.getDescricao(EM_LACRACAO_TELA));
            } else {
                ((CampoCompleto)dicionario.getConjuntoCampos().getCampo(MSG_AGUARDO)).setValorAtual(MensagensPDV.getDescricao(MSG_OBRIGADO));
            }
        } catch (ExcecaoLocal ex) {
            // Same dictionary error handling as for NOME_OPER. The displays already show PDV16,
            // but no CMOS sale data has been reset yet.
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Campo do dicionário não encontrado",
                    ex, componente.getEstadoMacroOperacao(),new String[] { getClass().getName() },
                    componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 0;
        }
        
        // Limpa os dados da venda anterior na CMOS e exibe a tela Disponível
        try {
        	// Resets the previous sale's state in CMOS. These calls run before exibeTela, so if
        	// any one throws, the remaining resets and the screen display are skipped and one of
        	// the catches below reports the error.
        	cmos.setEhSeguroPortateis(false);
        	cmos.setMsgDiplayPowerOff(null);
        	cmos.setTipoMsgDiplayPowerOff(null);
        	cmos.setMascaraDiplayPowerOff(null);
        	cmos.setOperacaoOff(false);
        	cmos.limparCupomEstonoRecebimento();
        	// The helper catches its own exceptions, so a failure while clearing campaigns never
        	// interrupts the resets that follow.
        	limpaCampanhasCMOS(cmos);
        	cmos.setIdentificacaoCliente(null);
            cmos.setPedidoListaCasamento(null);
            cmos.setEhVendaListaCasamento(false);
            cmos.setFlagPedidoLCOff(false);
            cmos.setCasaMobiliada(null);
            // Monetary values go back to zero rather than null.
            cmos.setValorCasaMobiliada(CSIBigDecimal.ZERO);
            cmos.setVendeuGarantiaUltimoProdutoRegist(false);
            cmos.setQtdProdutoFinanceiroUltimoProdutoRegist(0);
            cmos.excluiLinhaGarantiasComplementares();
            // Discount value and percentage both return to zero through getZero.
            cmos.setValorDescontoMultiplicado(CSIBigDecimal.getZero());
            cmos.setPorcentagemDesconto(CSIBigDecimal.getZero());
            cmos.setHashOrdemPfin(null);
            cmos.setContadorIndiceOferta(0);
            cmos.setIndicadorConsultaWebService(false);
            cmos.setIsFluxoGeraDANFEECF(false);
            // The DANFE power-off control is reset to an empty string, not null, as is the offline
            // order type a few lines below.
            cmos.setControlePowerOffDanfe("");
            cmos.setDadosRequestNFCe(null);
            cmos.setDadosDANFENFCeEcologica(null);            
            cmos.setExisteOutroPedidoPapaFilaRecebimento(false);
            // The promotional-lines flag is a string, reset to "N" rather than a boolean.
            cmos.setImprimiuLinhasPromocionais("N");
            cmos.setIdentificacaoClientePFRec(null);
            cmos.setModoIdentificacaoClientePFRec(null);
            cmos.setLinhasRecebimentoCrediario(null);
            cmos.setLinhasPromocionaisPedidoLiquidacao(null);
            cmos.setChaveTransOri(null);
            cmos.zeraLoginsAuditoriaValidados();
            cmos.setOpcao(0);
            cmos.setTrocoRecebimento(CSIBigDecimal.ZERO);
        	cmos.setDadosClienteProdutoFinanceiro(null);
        	cmos.setDadosClienteCrediarioRecebimento(null);
            cmos.setModoIdentificacaoCliente(null);
            cmos.setModoIdentificacaoClientePFIN(null);
            cmos.setFlagImpCupomPedido(false);
            cmos.setTeclouVolta(false);
            cmos.setImprimeDanfeReduzida(false);
            cmos.setNumCOORelPedVenda(null);
            cmos.setColecaoNsuPdv(null);
            cmos.setFlagImpCupomTrocaPresente(false);
            cmos.setValorFrete(CSIBigDecimal.ZERO);
            cmos.setIndJaSubtraiuNumeroCupom(false);
            cmos.setTipoPedidoSelecionadoOFF("");
            cmos.setItensKitNCM(null);
            // Unlike most fields here, this flag is set to true for the next sale.
            cmos.setExisteImpostoPedido(true);
            cmos.setContadorItensNFe(0);
            cmos.setColecaoProdutos(null);
            cmos.setChaveTransacaoNFe(null);
            cmos.setProdutosTrocadosComIMEI(null);
            cmos.setIMEIsConsultados(null);
            cmos.setImeisPreVendidos(null);
            cmos.setClienteTrocaExtensivel(null);
            // Autorização do operador atual, sem exigência de autorização
            AutorizacaoUsuario autUsur = new AutorizacaoUsuario();
            // Builds a fresh authorization from the current operator's internal code, with no
            // authorization required, so the next sale starts without any authorization the
            // previous sale granted.
            autUsur.setAutorizador(pdv.getOperadorAtual().getCodigoInterno());
            autUsur.setRequerAutorizacao(false);
            cmos.setAutorizacaoUsuario(autUsur);
            cmos.setUsuarioAberturaGaveta(null);
            // Exibe a tela Disponível
            gerFrame.exibeTela(PATH, dicionario);
            
            // Runs after exibeTela so that the stored field codes are those of the screen just
            // shown, together with the dictionary's field set.
            cmos.setUltimaTela(PATH,gerFrame.getCodigoCamposUsados(), dicionario.getConjuntoCampos());
            
            // The display message and the list of voided NFC-e numbers are cleared only after the
            // screen is shown and recorded.
            cmos.setMensagemDisplay( null );
            
            cmos.setNumerosNFCeInutilizadas(null);
            
            // Success also returns 0.
            return 0;
        } catch (ExcecaoLocal ex) {
            // An ExcecaoLocal thrown while resetting or showing the screen is reported as invalid
            // data with ERRO18.
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido",
                    ex, componente.getEstadoMacroOperacao(),new String[] { getClass().getName() },
                    componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 0;
            
        } catch (ExcecaoNaoLocal ex) {
            // An ExcecaoNaoLocal from the CMOS calls is reported as a peripheral error with ERRO3.
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
                    ex, componente.getEstadoMacroOperacao(),new String[] { getClass().getName() },
                    componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO3");
            return 0;
            
        }
        
        
    }

	/** Limpa da CMOS os dados de campanhas e de pagamento; erros são apenas registrados. */
	private void limpaCampanhasCMOS(GerenciadorCMOS cmos) {
		// A single try wraps every setter below, so the first one that throws skips all the later
		// ones, leaving those campaign and payment fields uncleared.
		try {
			cmos.setMapProdutoDesconto(null);
			cmos.setCampanhasUtilizadas(null);
			cmos.setMapaCampanhasOnda5(null);
			cmos.setCuponsCampanhas(null);
			cmos.setDadosClienteCrediario(null);
			cmos.setNumeroVoucher(null);
			cmos.setConjuntoCampanhas(null);
			cmos.setImprimirDescontoProdutoFinalVenda(false);
			cmos.setFlagBuscaClienteAutorizador(false);
			cmos.setColecaoCampanhas(null);
			cmos.setInformacoesPagamento(null);
			cmos.setEventoRecebimento(null);
			cmos.setContadorEventoRecebimento(0);
			cmos.setNsuAutorizadorExterno(null);
			cmos.setDataAutorizadorExterno(null);
			cmos.setDadosCreditoPessoal(null);
			cmos.setEventoRecebimentoRotativo(null);
			cmos.setContadorEventoRecebimentoRotativo(0);
			cmos.setContratoCredCupomFiscal(null);
			cmos.setAcaoPedido(null);
			cmos.setPlanoPagamento(null);
			cmos.setForma(null);
			cmos.setPagarParcSeguroMais(false);
			cmos.setValorSeguroProtecaoMais(CSIBigDecimal.ZERO);
			cmos.setQuantidadeParcelas(0);
		} catch (Exception e) {
			// The exception is only logged through CSIDebug. It is not rethrown, so processa
			// carries on with its own resets.
			CSIDebug.println(e);
		}
	}
}
