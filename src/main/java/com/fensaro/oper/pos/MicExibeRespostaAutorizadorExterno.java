/*
 * Shows the answer of an external credit authorizer at the point of sale and turns it into a
 * return code of 0, 1 or 2. processa takes the client data held in GerenciadorCMOS (credit data or
 * financial-product data) and applies type-7 coupon campaigns. It then shows any pending messages
 * on screen or keyboard and writes block and limit lines on the operator display. Finally it opens
 * the consultation screen, and the operator's choice there decides whether client data is kept,
 * rolled back to the receipt copy or cleared. The CMOS manager holds all shared state; the only
 * field kept between calls is the last result, reused whenever the screen is skipped.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.CupomCampanha;
import com.fensaro.components.cmos.pos.DadosClienteCrediario;
import com.fensaro.components.cmos.pos.DadosClienteProdutoFinanceiro;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.CalcListener;
import com.fensaro.components.pointOfSale.screens.RetornoTelaConsultaAutorizadorExterno;
import com.fensaro.components.pointOfSale.screens.TelaConsultaAutorizadorExterno;
import com.fensaro.components.pointOfSale.screens.TelaMensagens;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.devices.Teclado;
import com.fensaro.info.campanhas.AnalisadorCampanhas;
import com.fensaro.info.campanhas.Campanha;
import com.fensaro.info.campanhas.CampanhaExtensivel;
import com.fensaro.info.campanhas.ChaveCampanha;
import com.fensaro.info.campanhas.ObjetoCampanha;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.awt.Frame;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

public class MicExibeRespostaAutorizadorExterno extends MicroOperacao 
{
	/**
	 * Values compared with dadosCliente.getAcaoPDV(). retornaAcaoPDV maps "0" to result 0, "1" to
	 * result 2, and "2" (or anything else) to result 1 with the client-identification flow reset
	 * to 0.
	 */
	public static final String ACAO_PDV_CONTINUA = "0";
	public static final String ACAO_PDV_PEDE_AUTORIZACAO = "1";
	public static final String ACAO_PDV_NAO_CONTINUA = "2";
	/**
	 * Possible int values of the LOCAL_EXIBICAO_MSG_* parameters: 0 sets a flag that the
	 * consultation screen receives, 1 writes a line on the operator display only, 2 does both.
	 */
	private static final int EXIBE_MONITOR = 0;

    
    private static final int EXIBE_TECLADO = 1;
    private static final int EXIBE_AMBOS = 2;
    
    /**
     * Result of the last call that reached the consultation decision. It is returned unchanged
     * when validaExibicaoTela says to skip the screen, so a repeated call in that state repeats
     * the earlier outcome; it starts at 0.
     */
    private int retornoFuncaoTelaAnterior = 0;

    /**
     * Returns 2 if the operator display cannot be cleared or the action asks for authorization.
     * Returns 1 when the operator cancels, declines a message or the action refuses continuation.
     * Returns 0 when the result code is "00", the action is "0" or the identification mode is "6".
     * It may call itself once more through retornarCampanhaBeneficio, and that nested run changes
     * the same CMOS state.
     */
    public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) 
    {
        int retornoFuncao = 0;
        
        GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
        ControladorPerifericos control = componente.getPerifericos();
        // Calculator hot keys are taken off only when no operation type is set and the state is
        // DISPONIVEL; the same test guards the later re-registration, so removal and addition
        // happen under matching conditions.
        if (cmos.getTipoDeOperacao() == null && cmos.getEstado().getEstado().equals("DISPONIVEL"))
        {
        	removeHotKeys(control.getTeclado(), Componente.frame);
        }
        
       	try 
       	{
			// The display failure is reported through trataExcecaoMic with "ERRO2" and the method
			// returns 2 before any client data in CMOS has been touched.
			control.limpaDisplay("Operador");
		} 
       	catch (ExcecaoNaoLocal e1) 
		{
            TransacaoErroPerifericos transacaoErro =
                TransacaoErroPerifericos.getTransacao(
                    "Erro ocorrido no Display",
                    e1,
                    componente.getEstadoMacroOperacao(),
                    new String[] { this.getClass().getName()},
                    getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO2");
            return 2; 
		}
		
		
	    // Starts as an empty string, not null. If there is no client data or the display block is
	    // skipped, it stays "", which matches neither "2" nor null in the cancel path, so that
	    // path leaves the rolled-back data in place.
	    String acaoPDV = "";
	    // Set only when VOLTA is pressed on the card-brand pages; it keeps the consultation screen
	    // from opening, so retornoTela stays null and the cancel branch runs.
	    boolean saiuPeloVolta = false;
	    boolean exibeNaTelaValorLimite = false;
	    boolean exibeNaTelaDescBloqueio = false;
        
        // Reset to -1 on every call; only the paths that refuse continuation set it to 0.
        cmos.setDefinicaoFluxoIdClienteCrediario(-1);
        
        DadosClienteCrediario   dadosCliente = cmos.getDadosClienteCrediario();
        
        // Financial-product data replaces credit data when a warranty was sold with the last
        // registered item, or when the operation is ASSISTENCIA_COMPUTADOR_AVULSO and the state is
        // not RECEBIMENTO_GARANTIA.
        if(cmos.getVendeuGarantiaUltimoProdutoRegist() || (cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equals("ASSISTENCIA_COMPUTADOR_AVULSO") && ((!cmos.getEstado().getEstado().equals("RECEBIMENTO_GARANTIA")))))
        {
            dadosCliente = cmos.getDadosClienteProdutoFinanceiro();
        }

        // When validaExibicaoTela is false (coupons already recorded, state VENDA and a receipt
        // copy present), the whole display block is skipped, and so is the later screen.
        if (dadosCliente != null && validaExibicaoTela(cmos))
        {
            acaoPDV = dadosCliente.getAcaoPDV();
            
            CSIDebug.println("MicExibeResposta::processa::acaoPDV " + acaoPDV);
            
            CSIDebug.println("MicExibeResposta::processa::Resultado requisicao " + dadosCliente.getResultadoConsulta());
            
            // All three conditions are required: a nonzero count, a non-null vector and a
            // non-empty vector; a count that disagrees with the vector skips campaigns.
            boolean existeCampanhas = dadosCliente.getQtdeCampanhas() != 0 && dadosCliente.getCampanhas() != null && !dadosCliente.getCampanhas().isEmpty();
            if(existeCampanhas)
            {
            	// Errors while handling campaigns are only logged, and imprimirDescontoFinalVenda
            	// still runs over the campaign keys afterwards.
            	try
            	{
                    processaCampanhaCupomDesconto(componente, cmos, dadosCliente, evento, macroOperacao);
            	}
                catch (Exception e) 
                {
                    CSIDebug.println("MicExibeResposta :: processa :: Exception  1::" + e);
                }
            	this.imprimirDescontoFinalVenda(cmos, dadosCliente.getCampanhas());
            }
            
            // A false answer means a message screen returned false or the operator did not accept
            // the keyboard messages. atualizaDados then rolls the client data back and 1 is
            // returned without showing the limit lines or the consultation screen.
            boolean retorno = exibeTelaMensagens(componente, control, dadosCliente);
            if (!retorno)
            {
                return atualizaDados(cmos, acaoPDV);
            }
                
            String msgDescBloqueio = dadosCliente.getDescBloqueio();
        
            // Each amount is formatted by StringUtil.numeroToString with 2 decimal places and the
            // separators passed. An amount that is null leaves its string as "", so the padded
            // fields built below come out blank.
            String valLimiteString = "";
            CSIBigDecimal valorLimite = dadosCliente.getValLimiteDisponivel();
            if (valorLimite != null)
            {
                valLimiteString = 
                    StringUtil.numeroToString(
                        valorLimite,
                        2,
                        0,
                        ",",
                        ".",
                        false);
                CSIDebug.println("MicExibeResposta::processa::valLimiteString " + valLimiteString);
            }
            
            String valorAutonomiaString = "";
            CSIBigDecimal valorAutonomia = dadosCliente.getValAutonomiaVenda();
            if (valorAutonomia != null)
            {
                valorAutonomiaString = StringUtil.numeroToString(
                    valorAutonomia,
                    2,
                    0,
                    ",",
                    ".",
                    false);
                CSIDebug.println("MicExibeResposta::processa::valorAutonomia " + valorAutonomia);
            }
        
            String valRotativoString = "";
            CSIBigDecimal valorRotativo = dadosCliente.getLimiteCredLiquidoNovoRotativo();
            if (valorRotativo != null)
            {
                valRotativoString = StringUtil.numeroToString(
                    valorRotativo,
                    2,
                    0,
                    ",",
                    ".",
                    false);
                CSIDebug.println("MicExibeResposta::processa::valRotativoString " + valRotativoString);
            }
            
            String valParcelaFacilBandeiradoString = "";
            CSIBigDecimal valorParcelaFacilBandeirado = dadosCliente.getLimiteSegregadoBandeiradoDisponivel();
            if (valorParcelaFacilBandeirado != null)
            {
                valParcelaFacilBandeiradoString = StringUtil.numeroToString(
                    valorParcelaFacilBandeirado,
                    2,
                    0,
                    ",",
                    ".",
                    false);
                CSIDebug.println("MicExibeResposta::processa::valParcelaFacilBandeiradoString " + valParcelaFacilBandeiradoString);
            }
    
            String valRotativoBandeiradoString = "";
            CSIBigDecimal valorRotativoBandeirado = dadosCliente.getLimiteRotativoBandeiradoDisponivel();
            if (valorRotativoBandeirado != null)
            {
                valRotativoBandeiradoString = StringUtil.numeroToString(
                    valorRotativoBandeirado,
                    2,
                    0,
                    ",",
                    ".",
                    false);
                CSIDebug.println("MicExibeResposta::processa::valRotativoBandeiradoString " + valRotativoBandeiradoString);
            }
            
            String valorAutonomiaBandeiradoString = "";
            CSIBigDecimal valorAutonomiaBandeirado = dadosCliente.getValorAutonomiaBandeirado();
            if (valorAutonomiaBandeirado != null)
            {
                valorAutonomiaBandeiradoString = StringUtil.numeroToString(
                    valorAutonomiaBandeirado,
                    2,
                    0,
                    ",",
                    ".",
                    false);
                CSIDebug.println("MicExibeResposta::processa::valorAutonomiaBandeiradoString " + valorAutonomiaBandeiradoString);
            }
        
            // Decides where the client block text appears. A missing or non-numeric parameter
            // throws inside the try, the error is logged, and the block text is shown nowhere with
            // houveBloqueio left false.
            String indLocalExibicao = ParametrosGeraisPDV.getDescricao("LOCAL_EXIBICAO_MSG_BLOQUEIO_CLIENTE");
        
            String linha1 = "";
            String linha2 = "";
            
            String linha1Bandeirado = "";
            String linha2Bandeirado = "";
            boolean houveBloqueio = false;
        
            try 
            {
                int valorConstante = Integer.parseInt(indLocalExibicao);
            
                // The block text is padded so the line totals 20 characters. For example, a label
                // of 8 characters leaves a field of 12 for the text.
                if (valorConstante == EXIBE_TECLADO && msgDescBloqueio != null)
                {
                    linha1 = MensagensPDV.getDescricao ("PDV679");
                    int tamanho = linha1.length();
                    linha1 += StringUtil.completaString(msgDescBloqueio, (20 - tamanho), ' ', true);
                    houveBloqueio = true;
                }
                else
                    if (valorConstante == EXIBE_MONITOR && msgDescBloqueio != null)
                    {
                        exibeNaTelaDescBloqueio = true;
                        houveBloqueio = true;
                    }
                    else
                        if (valorConstante == EXIBE_AMBOS&& msgDescBloqueio!= null)
                        {
                            exibeNaTelaDescBloqueio = true;
                            linha1 = MensagensPDV.getDescricao ("PDV679");
                            int tamanho = linha1.length();
                            linha1 += StringUtil.completaString(msgDescBloqueio, (20 - tamanho), ' ', true);
                            houveBloqueio = true;
                        }
            }
            catch(Exception e)
            {
                CSIDebug.println(e);
                CSIDebug.println("MicExibeRespostaAutorizadorExterno::processa::Não vai exibir mesnsagem de bloqueio do cliente. Msg = " + msgDescBloqueio);
            }


            try 
            {
                // Same 0/1/2 meaning as above, for the limit figures. When a block line already
                // occupies linha1, the limit and autonomy figures are squeezed, unpadded, into
                // linha2 instead.
                indLocalExibicao = ParametrosGeraisPDV.getDescricao("LOCAL_EXIBICAO_MSG_LIMITE_CLIENTE");
                int valorConstante = Integer.parseInt(indLocalExibicao);
                if (valorConstante == EXIBE_TECLADO && valorLimite != null)
                {
                    if (!houveBloqueio)
                    {
                        linha1 = MensagensPDV.getDescricao("PDV1052");
                        linha1 += StringUtil.completaString(valLimiteString, 10, ' ', true);
                        linha1 += " " + MensagensPDV.getDescricao("PDV1052_1");
                        linha1 += StringUtil.completaString(valRotativoString, 10, ' ', true);                        
                        linha2 = MensagensPDV.getDescricao("PDV1053");
                        linha2 += StringUtil.completaString(valorAutonomiaString, 10, ' ', true);
                        
                        // The card-brand first page gets the installment line only when that limit
                        // is greater than zero; the second brand line is always built in this
                        // branch.
                        if(valorParcelaFacilBandeirado != null && valorParcelaFacilBandeirado.greater(CSIBigDecimal.ZERO))
                        {
                            linha1Bandeirado = MensagensPDV.getDescricao("PDV1134");
                            int tamanho = linha1Bandeirado.length();
                            linha1Bandeirado += StringUtil.completaString(valParcelaFacilBandeiradoString, (40 - tamanho), ' ', true);
                        }
                        
                        linha2Bandeirado = MensagensPDV.getDescricao("PDV1135_1");
                        linha2Bandeirado += StringUtil.completaString(valorAutonomiaBandeiradoString, 10, ' ', true);
                        linha2Bandeirado += "  " + MensagensPDV.getDescricao("PDV1135");
                        linha2Bandeirado += StringUtil.completaString(valRotativoBandeiradoString, 10, ' ', true);
                    }
                    else
                    {
                        linha2 = MensagensPDV.getDescricao("PDV1052") + valLimiteString + " ";
                        linha2 += MensagensPDV.getDescricao("PDV1053") + valorAutonomiaString;
                    }
                }
                else
                    if (valorConstante == EXIBE_MONITOR && valorLimite != null)
                    {
                        exibeNaTelaValorLimite = true;
                    }
                    else
                        if (valorConstante == EXIBE_AMBOS && valorLimite != null)
                        {
                            exibeNaTelaValorLimite = true;
                            if (!houveBloqueio)
                            {
                                linha1 = MensagensPDV.getDescricao("PDV1052");
                                linha1 += StringUtil.completaString(valLimiteString, 10, ' ', true);
                                linha1 += " " + MensagensPDV.getDescricao("PDV1052_1");
                                linha1 += StringUtil.completaString(valRotativoString, 10, ' ', true);
                                linha2 = MensagensPDV.getDescricao("PDV1053");
                                linha2 += StringUtil.completaString(valorAutonomiaString, 10, ' ', true);
                                
                                // In the "both" case the brand lines use labels PDV1052 and
                                // PDV1053_1, each padded to a total of 40 characters. For example,
                                // a 15-character label leaves a 25-character value field.
                                linha1Bandeirado = MensagensPDV.getDescricao("PDV1052");
                                int tamanho = linha1Bandeirado.length();
                                linha1Bandeirado += StringUtil.completaString(valParcelaFacilBandeiradoString, (40 - tamanho), ' ', true);
                                linha2Bandeirado = MensagensPDV.getDescricao("PDV1053_1");
                                tamanho = linha2Bandeirado.length();
                                linha2Bandeirado += StringUtil.completaString(valRotativoBandeiradoString, (40 - tamanho), ' ', true);
                            }
                            else
                            {
                                linha2 = MensagensPDV.getDescricao("PDV1052") + valLimiteString + " ";
                                linha2 += MensagensPDV.getDescricao("PDV1053") + valorAutonomiaString;
                            }
                        }
            }
            catch(Exception e)
            {
                CSIDebug.println(e);
                CSIDebug.println("MicExibeRespostaAutorizadorExterno::processa::Não vai exibir mesnsagem delimite do cliente. Msg = " + msgDescBloqueio);
            }
            
            // For card-brand clients the first page is shown with ENTRA/VOLTA options and the code
            // waits for a key. Any key other than those two, or a read that yields no keyboard
            // event, repeats the wait. ENTRA shows the brand page, and VOLTA marks the exit so the
            // screen below is skipped.
            if(dadosCliente.isEhBandeirado())
            {
                while(true)
                {
                    EventoTeclado evMac = null;
                    try 
                    {
                        control.imprimeDisplayOperador(linha1, "", 0, 0);
                        control.imprimeDisplayOperador(linha2, "", 
                                new String[] { "ENTRA", "VOLTA" }, 
                                1, 0);
                        
                        evMac = (EventoTeclado) control.leDados(new long[] { 1L });
                    } 
                    catch (ExcecaoNaoLocal e) 
                    {
                        e.printStackTrace();
                    }
       
                    if(evMac instanceof EventoTeclado)
                    {
                        EventoTeclado evTeclado = (EventoTeclado)evMac;
                                                
                        if (evTeclado.getTeclaFinalizadora().equals("VOLTA"))
                        {
                            saiuPeloVolta = true;
                            break;
                        }
                        else if (!evTeclado.getTeclaFinalizadora().equals("ENTRA"))
                            continue;
            
                        if(!saiuPeloVolta)
                        {
                            try
                            {
                                control.imprimeDisplayOperador(linha1Bandeirado, "", 0, 0);
                                control.imprimeDisplayOperador(linha2Bandeirado, "", 1, 0);
                            }
                            catch(Exception e)
                            {
                                CSIDebug.println(e);
                            }
                        }
                        
                        break;
                    }
                }
            }
            else
            {
	            // Other clients just get the two lines written once, with no wait; display errors
	            // are logged and ignored.
	            try
	            {
	                control.imprimeDisplayOperador(linha1, "", 0, 0);
	                control.imprimeDisplayOperador(linha2, "", 1, 0);
	            }
	            catch(Exception e)
	            {
	                CSIDebug.println(e);
	            }
            }
        }
        
                // Identification mode "6" returns 0 right after the display step. It skips the
                // consultation screen, does not clear the displays and does not update
                // retornoFuncaoTelaAnterior.
                if("6".equals(cmos.getModoIdentificacaoCliente())){
            return 0;
        }
		
        // Checked again because campaign handling above may have added coupons to CMOS. A first
        // check that passed can fail here, and the stored previous result is then returned.
        if(validaExibicaoTela(cmos))
        {
            RetornoTelaConsultaAutorizadorExterno retornoTela = null;	
            if(!saiuPeloVolta)
            {
                // The modal screen receives the two flags computed from the LOCAL_EXIBICAO_*
                // parameters, so it shows the block text or the limits only when the parameters
                // chose the monitor.
                TelaConsultaAutorizadorExterno telaCadastro = new TelaConsultaAutorizadorExterno(componente.getGerenciadorFrames().getFrame(), true, dadosCliente, exibeNaTelaDescBloqueio, exibeNaTelaValorLimite);
                retornoTela = (RetornoTelaConsultaAutorizadorExterno) telaCadastro.play();
                CSIDebug.println("MicExibeResposta::processa::retornoTela.getTipoRetorno() " + retornoTela.getTipoRetorno());
            }
            // OK keeps the consultation. The current credit data becomes the receipt copy, and a
            // financial-product record is built from that same credit data, even when the display
            // used financial-product data.
            if(retornoTela != null && retornoTela.getTipoRetorno() == TelaConsultaAutorizadorExterno.RETORNO_BUTTON_OK)
            {
                DadosClienteCrediario dadosClienteCrediario = cmos.getDadosClienteCrediario();
                DadosClienteProdutoFinanceiro dadosClienteProdutoFinanceiro = new DadosClienteProdutoFinanceiro(dadosClienteCrediario);
                try
                {
                    cmos.setDadosClienteProdutoFinanceiro(dadosClienteProdutoFinanceiro);
                    cmos.setDadosClienteCrediarioRecebimento(dadosClienteCrediario);	
                }
                catch (Exception e)
                {
                    CSIDebug.println(e);
                }
                
                // Card-brand clients have their brand fields copied into CMOS; for any other
                // client the brand fields are cleared so a previous client's card does not remain.
                if(dadosCliente != null && dadosCliente.isEhBandeirado())
                {
                    try
                    {
                        atualizaDadosBandeiradoCMOS(cmos, dadosCliente);
                    }
                    catch(Exception e)
                    {
                        CSIDebug.println(e);
                    }
                }
                else
                {
                    limpaDadosBandeirado(cmos);
                }
                
                // && binds tighter than ||, so this reads (result present and not "00") or (no
                // result and an action present). For example, result "00" gives 0 whatever the
                // action, while any other result with action "1" gives 2 through retornaAcaoPDV.
                boolean verificaAcaoPDV = (dadosCliente != null && dadosCliente.getResultadoConsulta() != null && !dadosCliente.getResultadoConsulta().equalsIgnoreCase("00") ||
                         (dadosCliente != null && dadosCliente.getResultadoConsulta() == null && acaoPDV != null));
       
                if(verificaAcaoPDV)
                {
                    retornoFuncao =  retornaAcaoPDV(cmos, acaoPDV, control);
                }
                else
                {
                    retornoFuncao = 0;
                }
            }
            else
            {
                // Cancel, VOLTA or a closed screen: campaign keys and card tracks are cleared.
                // Credit data is then rolled back to the receipt copy when one exists; otherwise
                // all client data in CMOS is cleared.
                try
                {
                    cmos.setColecaoCampanhas(new Vector());
                    cmos.setTrilha1(null);
                    cmos.setTrilha2(null);
                    if (cmos.getDadosClienteCrediario() != null)
                    {
                        // A pending order causes the event queue to be cleared first; a failure
                        // there is only logged and the rollback continues.
                        if (cmos.getPedidoPapaFila() != null)
                        {
                            try 
                            {
                                cmos.limpaFilaEventos();
                            } 
                            catch (ExcecaoNaoLocal e) 
                            {
                            	CSIDebug.println("MicExibeRespostaAutorizadorExterno::processa::ZErando fila de eventos para criar nova erro ao setar como null");
                            }
                        }
                        
                        // The receipt copy becomes the current credit data. If it is a brand
                        // client, brand fields are reloaded from it; otherwise the identification
                        // is rebuilt as card code followed by check digit and the brand card code
                        // is cleared. Errors in either step are swallowed.
                        cmos.setDadosClienteCrediario(cmos.getDadosClienteCrediarioRecebimento());
                        if(cmos.getDadosClienteCrediarioRecebimento() != null && cmos.getDadosClienteCrediarioRecebimento().isEhBandeirado())
                        {
                            try
                            {
                                    atualizaDadosBandeiradoCMOS(cmos, cmos.getDadosClienteCrediarioRecebimento());
                            }
                            catch(Exception e2)
                            {
                            }
                        }
                        else
                        {
                            try
                            {
                                if(cmos.getDadosClienteCrediarioRecebimento().getCodCartao() != null && cmos.getDadosClienteCrediarioRecebimento().getDigitoCartao() != null)
                                {
                                        cmos.setIdentificacaoCliente(new StringBuffer().append(cmos.getDadosClienteCrediarioRecebimento().getCodCartao()).append(cmos.getDadosClienteCrediarioRecebimento().getDigitoCartao()).toString());
                                }
                                
                                cmos.setCodCartaoBand(null);
                            }
                            catch(Exception e1)
                            {
                            }
                        }
                    }
                    else
                    {
                        try
                        {
                            limpaDadosCMOS(cmos);
                        }
                        catch(Exception e1)
                        {
                        }
                    }
                }
                catch(ExcecaoNaoLocal e)
                {
                    CSIDebug.println("MicExibeRespostaAutorizadorConsulta::Nao consegui limpar CMOS.");
                }
                
                // After the rollback, action "2" also resets the flow to 0 and clears all client
                // data, and a null action clears it too. Any other action, including the initial
                // "", keeps the rolled-back data.
                if(acaoPDV != null && acaoPDV.equals(ACAO_PDV_NAO_CONTINUA))
                {
                    cmos.setDefinicaoFluxoIdClienteCrediario(0);
                    try
                    {
                        limpaDadosCMOS(cmos);
                    }
                    catch(Exception e)
                    {
                        
                    }
                }
                else if(acaoPDV == null)
                {
                    try
                    {
                        limpaDadosCMOS(cmos);
                    }
                    catch(Exception e)
                    {
                        
                    }

                }
                
                if (cmos.getTipoDeOperacao() == null && cmos.getEstado().getEstado().equals("DISPONIVEL"))
                {
                	removeHotKeys(control.getTeclado(), Componente.frame);
                	addHotKeys(control.getTeclado(), Componente.frame);
                }
                
                
                // The cancel path always yields 1, whatever the authorizer answered.
                retornoFuncao = 1;   
            }
            
            // Stored so that a later call which skips the screen returns the same decision.
            retornoFuncaoTelaAnterior = retornoFuncao;
        }
        else
        	retornoFuncao = retornoFuncaoTelaAnterior;
        
        try 
       	{
			// Both displays are cleared on the normal exit; failure is ignored and does not change
			// the result.
			control.limpaDisplay("Ambos");
		} 
       	catch (ExcecaoNaoLocal e1) 
		{
		
		}						
        return retornoFuncao;
    }

    /**
     * Comparison is case-insensitive. "0" returns 0 with no side effects, and "1" returns 2. "2",
     * any other value and null all reset the flow to 0, re-register hot keys when idle with no
     * operation, and return 1.
     */
    private int retornaAcaoPDV(GerenciadorCMOS cmos, String acaoPDV, ControladorPerifericos control)
    {
        int retornoFuncao;
        if(acaoPDV != null )
        {
            if(acaoPDV.equalsIgnoreCase(ACAO_PDV_CONTINUA))
            {
                retornoFuncao = 0;
            }
            else
            {
                if(acaoPDV.equalsIgnoreCase(ACAO_PDV_PEDE_AUTORIZACAO))
                {
                    retornoFuncao = 2;
                } 
                else if(acaoPDV.equalsIgnoreCase(ACAO_PDV_NAO_CONTINUA))
                {
                    cmos.setDefinicaoFluxoIdClienteCrediario(0);
                    if (cmos.getTipoDeOperacao() == null && cmos.getEstado().getEstado().equals("DISPONIVEL"))
                    {
                    	removeHotKeys(control.getTeclado(), Componente.frame);
                    	addHotKeys(control.getTeclado(), Componente.frame);
                    }                    
                    retornoFuncao = 1;
                }
                else
                {
                    if (cmos.getTipoDeOperacao() == null && cmos.getEstado().getEstado().equals("DISPONIVEL"))
                    {
                    	removeHotKeys(control.getTeclado(), Componente.frame);
                    	addHotKeys(control.getTeclado(), Componente.frame);
                    }                    
                    cmos.setDefinicaoFluxoIdClienteCrediario(0);
                    retornoFuncao = 1;	
                }
            }
        }
        else
        {
            if (cmos.getTipoDeOperacao() == null && cmos.getEstado().getEstado().equals("DISPONIVEL"))
            {
            	removeHotKeys(control.getTeclado(), Componente.frame);
            	addHotKeys(control.getTeclado(), Componente.frame);
            }
            cmos.setDefinicaoFluxoIdClienteCrediario(0);
            retornoFuncao = 1;	
        }
        return retornoFuncao;
    }

    /**
     * Looks up the Campanha objects for the client's keys and acts only on type 7 that pass
     * validaCampanhaSemCriterio. Mandatory ones are recorded as coupons without asking, and
     * optional ones go to solicitaUsoCampanha: accepted are recorded, refused are removed from the
     * client. Once the loop ends, refusing any extensible campaign with conversion "S" triggers
     * retornarCampanhaBeneficio, which runs processa again.
     */
    private void processaCampanhaCupomDesconto(Componente componente, GerenciadorCMOS cmos, DadosClienteCrediario infoCliente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
    {
        
        // Starts true and can only turn false, when a refused campaign is a CampanhaExtensivel
        // whose conversion is "S"; false triggers the reprocessing after the loop.
        boolean naoPassarPelaMicNovamente = true;
        Vector objetoCampanhaCliente = infoCliente.getCampanhas();
        Collection colecao = AnalisadorCampanhas.buscaCampanhasPorColecaoChavesCampanha(componente, objetoCampanhaCliente);
        if(colecao != null)
        {
            Iterator enumInfoCliente = colecao.iterator();
            while (enumInfoCliente.hasNext())
            {
                Campanha campanha = (Campanha) enumInfoCliente.next();
                int tipoCamp = campanha.getTipo();
                if(tipoCamp == 7)
                {
                    if (campanha != null && AnalisadorCampanhas.validaCampanhaSemCriterio(campanha, componente))
                    {
                        CSIDebug.println("MicExibeRespostaAutorizadorExterno :: processaCampanhaCupomDesconto :: Chave :: " + campanha.getChaveString());
                        
                        boolean isObrigatoria = campanha.isObrigatoria();
                        if(isObrigatoria)
                        {
                            String codigoCampanha = campanha.getCodigo();
                            String valorLido = null;
                            // The MAC value is passed as null, so coupons recorded here carry no
                            // code read from a device.
                            atualizaCmosCampanhaItem(cmos, codigoCampanha, valorLido);
                        }
                        else
                        {
                            boolean aceitaCampanha = AnalisadorCampanhas.solicitaUsoCampanha(componente, campanha, true);
                            if (!aceitaCampanha)
                            {
                                if(naoPassarPelaMicNovamente)
                                {
                                    if(campanha instanceof CampanhaExtensivel && ((CampanhaExtensivel)campanha).getConversao().equals("S"))                                            
                                        naoPassarPelaMicNovamente = false;
                                }
                                
                                removerCampanhaClienteCrediario(componente, cmos, campanha);
                            }
                            else
                            {
                                String codigoCampanha = campanha.getCodigo();
                                String valorLido = null;
                                atualizaCmosCampanhaItem(cmos, codigoCampanha, valorLido);
                            }
                        }
                    }
                }
            }
        }
        
        if(!naoPassarPelaMicNovamente)
            retornarCampanhaBeneficio(componente, evento, macroOperacao, cmos);
    }
    
    /**
     * Edits the key vector taken from the credit data in CMOS in place. It first drops every key
     * whose text equals the refused campaign's key, then every key equal to a type-5 key built
     * from the same code. The index advances only when nothing was removed, because Vector.remove
     * shifts later items left. Example: [A, A, B] without A goes i=0 remove to [A, B], i=0 remove
     * to [B], i=0 keep, i=1 stop.
     */
    private void removerCampanhaClienteCrediario(Componente componente, GerenciadorCMOS cmos, Campanha campanha)
    {
        CSIDebug.println("MicExibeRespostaAutorizadorExterno :: removerCampanhaClienteCrediario :: Inicio :: ");
        
        Vector colecaoObjetoCampanhaCliente = cmos.getDadosClienteCrediario().getCampanhas();
        
        int quantCampanha = 0;
        ChaveCampanha chaveCampanha;
        while(quantCampanha < colecaoObjetoCampanhaCliente.size())
        {
            chaveCampanha = (ChaveCampanha)colecaoObjetoCampanhaCliente.get(quantCampanha);
            
            if(chaveCampanha.toString().equals(campanha.getChaveString()))
                colecaoObjetoCampanhaCliente.remove(quantCampanha);
            else
                quantCampanha++;
        }

        quantCampanha = 0;
        while(quantCampanha < colecaoObjetoCampanhaCliente.size())
        {
            chaveCampanha = (ChaveCampanha)colecaoObjetoCampanhaCliente.get(quantCampanha);
            
            // Built with the refused campaign's code and type 5, so a type-5 entry for the same
            // code is dropped along with the campaign itself.
            ChaveCampanha chaveCampanhaConsiderada = new ChaveCampanha(campanha.getCodigo(), 5);
            
            if(chaveCampanhaConsiderada.toString().equals(chaveCampanha.toString()))
            {
                CSIDebug.println("MicExibeRespostaAutorizadorExterno :: removerCampanhaClienteCrediario :: retirou chaveCampanha:: ");
                colecaoObjetoCampanhaCliente.remove(quantCampanha);
            }
            else
                quantCampanha++;
        }

        // The used-campaigns list is rebuilt from the keys that remain, not from the ones removed;
        // a null lookup leaves it empty.
        Collection colecao = AnalisadorCampanhas.buscaCampanhasPorColecaoChavesCampanha(componente, colecaoObjetoCampanhaCliente);

        Vector vectorCampanhasUtilizadas = new Vector();

        if(colecao != null)
        {
            Campanha campanhaItem = null;

            Iterator iteratorCampanhas = colecao.iterator();
            while (iteratorCampanhas.hasNext())
            {
                campanhaItem = (Campanha)iteratorCampanhas.next();
                ObjetoCampanha objetoCampanha;
                
                String codMensagemCampanha = "";
                
                // Message code by campaign type: 8 or 5 gets the usage code, 7 the coupon-use
                // code, 6 the coupon-emission code, and any other type keeps "".
                if(campanhaItem.getTipo() == 8 || campanhaItem.getTipo() == 5)
                {
                    codMensagemCampanha = MicConsultaAutorizadorExterno.COD_MENSAGEM_UTILIZACAO_CAMPANHA;
                }
                else if(campanhaItem.getTipo() == 7)
                {
                    codMensagemCampanha = MicConsultaAutorizadorExterno.COD_USO_CUPOM_CAMPANHA;
                }
                else if(campanhaItem.getTipo() == 6)
                {
                    codMensagemCampanha = MicConsultaAutorizadorExterno.COD_MENSAGEM_EMISSAO_CUPOM_CAMPANHA;
                }
                
                // The card identifier is the card code followed by its check digit; the brand card
                // code is passed separately and may be null.
                objetoCampanha = AnalisadorCampanhas.criarObjetoCampanha(campanhaItem, 
                                                                                new StringBuffer().append(cmos.getDadosClienteCrediario().getCodCartao()).append(cmos.getDadosClienteCrediario().getDigitoCartao()).toString(),
                                                                                cmos.getDadosClienteCrediario().getCodigoCartaoBand(),
                                                                                codMensagemCampanha);
                
                vectorCampanhasUtilizadas.add(objetoCampanha);
            }
        }
        try
        {
            // Replaces the whole used-campaigns list in CMOS; a failure is only logged and the key
            // vector above stays edited.
            cmos.setCampanhasUtilizadas(vectorCampanhasUtilizadas);
        }
        catch (ExcecaoNaoLocal e)
        {
            CSIDebug.println("MicExibeRespostaAutorizador :: removerCampanhaClienteCrediario :: " + e);
        }
    }
    
    /**
     * Replaces the client's campaign keys with those of the campaigns found for CMOS's campaign
     * collection. It skips extensible ones with conversion "S" and updates the count to match,
     * then runs processa again with what remains. The return value of that nested run is not used
     * by the caller chain.
     */
    private void retornarCampanhaBeneficio(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao, GerenciadorCMOS cmos)
    {
        CSIDebug.println("MicExibeRespostaAutorizadorExterno :: retornarCampanhaBeneficio :: Inicio :: ");
        
        Vector campanhas = cmos.getColecaoCampanhas();
        
        Collection colecao = AnalisadorCampanhas.buscaCampanhasPorColecaoChavesCampanha(componente, campanhas);
        if(colecao != null)
        {
            // Only a successful lookup rebuilds the list; when it returns null, the collection
            // read from CMOS is set on the client as it was.
            campanhas =  new Vector();
            Iterator iterator = colecao.iterator();
            while (iterator.hasNext())
            {
                Campanha campanha = (Campanha) iterator.next();
                if(campanha instanceof CampanhaExtensivel && ((CampanhaExtensivel)campanha).getConversao().equals("S"))                                            
                    continue;
                else
                    campanhas.add(campanha.getChave());
            }
        }
        
        cmos.getDadosClienteCrediario().setCampanhas(campanhas);
        cmos.getDadosClienteCrediario().setQtdeCampanhas(campanhas.size());
        
        Iterator iteratorCampanhas = campanhas.iterator();
        ObjetoCampanha objetoCampanha;
        Vector vectorCampanhasUtilizadas = new Vector();
        objetoCampanha = new ObjetoCampanha();
        while (iteratorCampanhas.hasNext())
        {
            Campanha campanha = (Campanha) iteratorCampanhas.next();            
            objetoCampanha.setCodigoCampanha(campanha.getCodigo());
            objetoCampanha.setTipoCampanha(campanha.getTipo());
            vectorCampanhasUtilizadas.add(objetoCampanha);
        }
        
        // Reprocessa a exibicao com as campanhas restantes
        processa(componente, evento, macroOperacao);
    }
    
    /**
     * Clears client data, voucher, identification, card tracks and identification mode, then the
     * brand fields. A failing setter stops the rest and the exception goes up; every caller
     * catches it.
     */
    private void limpaDadosCMOS(GerenciadorCMOS cmos) throws Exception
    {
        cmos.setDadosClienteCrediario(null);
        cmos.setNumeroVoucher(null);
        cmos.setIdentificacaoCliente(null);
        cmos.setTrilha1(null);
        cmos.setTrilha2(null);
        cmos.setModoIdentificacaoCliente(null);
        limpaDadosBandeirado(cmos);
    }

    /**
     * Rebuilds the identification from the given data when the receipt copy has card code and
     * digit and either identification mode is "5". That test reads the receipt copy and the mode,
     * so a null there throws to the caller. Brand fields are then written only when
     * USA_CARTAO_BANDEIRADO parses as true: Boolean gives true only for "true" in any case, and a
     * missing parameter is caught and read as false.
     */
    private void atualizaDadosBandeiradoCMOS(GerenciadorCMOS cmos, DadosClienteCrediario dados) throws Exception
    {
        boolean usarBandeirado = false;
        
        try
        {
            usarBandeirado = (new Boolean(ParametrosGerais.getDescricao("USA_CARTAO_BANDEIRADO").trim())).booleanValue();
        }
        catch (Exception e)
        {
        }
        
        if (cmos.getDadosClienteCrediarioRecebimento().getCodCartao() != null && cmos.getDadosClienteCrediarioRecebimento().getDigitoCartao() != null && (cmos.getModoIdentificacaoCliente().equalsIgnoreCase("5")  || (cmos.getModoIdentificacaoClientePFIN().equalsIgnoreCase("5") ))){
            cmos.setIdentificacaoCliente(new StringBuffer().append(dados.getCodCartao()).append(dados.getDigitoCartao()).toString());
        }
        
        CSIDebug.println(this.getClass().getName() + " :: processa :: Eh pra usar cartao bandeirado ? " + usarBandeirado);
        
        if(!usarBandeirado)
            return;
        
        // Blank or null brand values in the given data leave the earlier CMOS values in place,
        // since each field is copied only when it has text.
        if(cmos.getDadosClienteCrediarioRecebimento().getCodigoCartaoBand() != null)
            cmos.setCodCartaoBand(dados.getCodigoCartaoBand());
        
        cmos.setFlagBandeirado(true);
        if(dados.getDtVenctoBand() != null && !dados.getDtVenctoBand().equals(""))
            cmos.setDtVenctoBand(dados.getDtVenctoBand());

        if(dados.getCodigoCartaoBand() != null && !dados.getCodigoCartaoBand().equals(""))
            cmos.setCodCartaoBand(dados.getCodigoCartaoBand());

        if(dados.getTrilha1CartaoBand() != null && !dados.getTrilha1CartaoBand().equals(""))
            cmos.setTrilha1CartaoBand(dados.getTrilha1CartaoBand());
        
        if(dados.getTrilha2CartaoBand() != null && !dados.getTrilha2CartaoBand().equals(""))
            cmos.setTrilha2CartaoBand(dados.getTrilha2CartaoBand());
        
    }

    /**
     * True unless all of these hold: the coupon list is non-null and non-empty, the state is
     * VENDA, and a receipt copy exists. Both processa checks use this result.
     */
    private boolean validaExibicaoTela(GerenciadorCMOS cmos)
    {
        boolean resposta = true;
        if(cmos.getCuponsCampanhas() != null && !cmos.getCuponsCampanhas().isEmpty() && cmos.getEstado().getEstado().equals("VENDA") && cmos.getDadosClienteCrediarioRecebimento() != null)
            resposta = false;
        
        return resposta;
        
    }
	
	/**
	 * Screen messages take precedence. Otherwise keyboard messages are shown one by one, each
	 * waiting for a key: ENTRA sets the result to true, VOLTA returns false at once, and other
	 * keys or failed reads move on without changing the result. Example: two messages answered
	 * with another key, then ENTRA, give true; answering both with other keys gives false. With no
	 * messages at all it returns true.
	 */
	private boolean exibeTelaMensagens(Componente componente, ControladorPerifericos control, DadosClienteCrediario dadosCliente)
	{
        boolean retorno = false;
		boolean existeMensagemTela = dadosCliente.getQtdeMsgTela() != 0 && dadosCliente.getMsgTela() != null && !dadosCliente.getMsgTela().isEmpty();
        if(existeMensagemTela)
        {
            TelaMensagens tela = new TelaMensagens(componente.getGerenciadorFrames().getFrame(), true, dadosCliente.getMsgTela(), componente, dadosCliente);
            retorno = tela.play();
        }
        else if (dadosCliente.getQtdeMsgTeclado() != 0 && dadosCliente.getMsgTeclado() != null && !dadosCliente.getMsgTeclado().isEmpty())
        {
            for (int i = 0; i < dadosCliente.getMsgTeclado().size(); i++)
            {
            	EventoDispositivoEntrada ev = null;
                try 
                {
                    control.limpaDisplay("Operador");
                    control.imprimeDisplayOperador((String) dadosCliente.getMsgTeclado().get(i), "");
                    ev = (EventoDispositivoEntrada)control.leDados(new long[] {1L});
                    // Both displays are cleared after each key, so every keyboard message starts
                    // on an empty display.
                    control.limpaDisplay("Ambos");
                }
                catch (Exception e) 
                {
				
                }
                if(ev instanceof EventoTeclado)
                {
                    if (((EventoTeclado)ev).getTeclaFinalizadora().equals("ENTRA"))
                    {
                        retorno = true;    
                    }
                    else if(((EventoTeclado)ev).getTeclaFinalizadora().equals("VOLTA"))
                    {
                        return retorno = false; 
                    }
                }
            }
        }
        else
            retorno = true;
		
		return retorno;
	}
	
    /**
     * Each call adds one coupon of type TIPO_USO_CUPOM with no check for duplicates. The vector is
     * created when CMOS has none and otherwise extended in place; a failure storing the new vector
     * is swallowed.
     */
    private void atualizaCmosCampanhaItem(GerenciadorCMOS cmos, String codigoCampanha, String valorLido)
    {
        CupomCampanha cupom = new CupomCampanha();
        cupom.setCodigoCampanha(codigoCampanha);
        cupom.setTipoCampanha(CupomCampanha.TIPO_USO_CUPOM);
        cupom.setCodMac(valorLido);
        if(cmos.getCuponsCampanhas() == null)
        {
            Vector vetorObjetosCampanhas = new Vector();
            vetorObjetosCampanhas.add(cupom);
            try
            {
                cmos.setCuponsCampanhas(vetorObjetosCampanhas);
            }
            catch (Exception e)
            {
            	
            }
        }
        else
            cmos.getCuponsCampanhas().add(cupom);
    }
    
    /**
     * Sets the end-of-sale discount print flag when any key has type 10 or 2 and stops at the
     * first match; it never sets the flag back to false.
     */
    private void imprimirDescontoFinalVenda(GerenciadorCMOS cmos, Vector campanhas)
    {
    	Enumeration enumeration = campanhas.elements();
    	ChaveCampanha chaveCampanha = null;
    	while (enumeration.hasMoreElements())
    	{
            chaveCampanha = (ChaveCampanha) enumeration.nextElement();
            if(chaveCampanha.getTipo() == 10 || chaveCampanha.getTipo() == 2)
            {
            	try
                {
                    cmos.setImprimirDescontoProdutoFinalVenda(true);
                }
                catch (ExcecaoNaoLocal e)
                {
                    CSIDebug.println(e);
                }
            	break;
            }
    	}
    }
    
    /**
     * Resets the brand flag, expiry date, both brand tracks and brand card code; any exception is
     * swallowed, leaving the remaining setters unrun.
     */
    private void limpaDadosBandeirado(GerenciadorCMOS cmos)
    {
        try
        {
            cmos.setFlagBandeirado(false);
            cmos.setDtVenctoBand(null);
            cmos.setTrilha1CartaoBand(null);
            cmos.setTrilha2CartaoBand(null);
            cmos.setCodCartaoBand(null);
        }
        catch (Exception e)
        {
        }
    }
    
    /**
     * Used when messages are declined. It rolls the credit data back to the receipt copy,
     * reloading brand fields for brand clients, or clears everything when there is no credit data.
     * Unlike the cancel path it neither clears campaigns and tracks nor re-registers hot keys.
     * Action "2" also resets the flow and clears client data, and the method always returns 1.
     */
    private int atualizaDados(GerenciadorCMOS cmos, String acaoPDV)
    {
        try
        {
            if(cmos.getDadosClienteCrediario() != null)
            {
                cmos.setDadosClienteCrediario(cmos.getDadosClienteCrediarioRecebimento());
                boolean isBandeirado = (cmos.getDadosClienteCrediarioRecebimento() != null && cmos.getDadosClienteCrediarioRecebimento().isEhBandeirado());
                if(isBandeirado)
                {
                    try
                    {
                            atualizaDadosBandeiradoCMOS(cmos, cmos.getDadosClienteCrediarioRecebimento());
                    }
                    catch(Exception e)
                    {
						CSIDebug.println("MicExibeRespostaAutorizadorConsulta :: Exception :: " + e);
					}
                }
            }
            else
            {
                try
                {
                    limpaDadosCMOS(cmos);
                }
                catch(Exception e)
                {
                	CSIDebug.println("MicExibeRespostaAutorizadorConsulta :: Exception 1 :: " + e);
                }
            }
        }
        catch(ExcecaoNaoLocal e)
        {
            CSIDebug.println("MicExibeRespostaAutorizadorConsulta::Nao consegui limpar CMOS.");
        }
        if(acaoPDV != null && acaoPDV.equals(ACAO_PDV_NAO_CONTINUA))
        {
            try
            {
                cmos.setDefinicaoFluxoIdClienteCrediario(0);
                limpaDadosCMOS(cmos);
            }
            catch(Exception e2)
            {
				CSIDebug.println("MicExibeRespostaAutorizadorConsulta :: Exception :: 2 :: " + e2);
            }
        }
        return 1;
    }
	
	    
   
    
    /**
     * Scans parameters HOTKEY1 to HOTKEY9, each read as "mnemonic,application", and registers a
     * calculator listener for entries whose application is CALCULADORA, ignoring case. Example:
     * "F9,CALCULADORA" gives mnemonic "F9". Without a comma idx is -1 and both tests fail, and a
     * comma in the first position also fails them, so such entries are skipped.
     */
    private void addHotKeys(Teclado teclado, Frame frame)
    {
        CSIDebug.println("MicExibeRespostaAutorizadorExterno ::Add Hotkey calculadora");
        
    	for(int i = 1; i < 10; i++)
    	{
            if(ParametrosGeraisPDV.existeConstante("HOTKEY" + i))
            {
                String s = ParametrosGeraisPDV.getDescricao("HOTKEY" + i);
                int idx = s.indexOf(',');
                if(idx > 0 || s.length() < idx + 1)
                {
                    String mnemonico = s.substring(0, idx);
                    String aplicacao = s.substring(idx + 1);
                    if(aplicacao.equalsIgnoreCase("CALCULADORA"))
                    {
                        CalcListener c = new CalcListener(frame, mnemonico);
                        teclado.addListenerHotKey(c);
                    }
                }
            }
            else
            {
                CSIDebug.println("Nao existe parametro HOTKEY" + i);
            }
    	}
    	
    }
    
    /**
     * Mirrors addHotKeys over the same parameters. It builds a CalcListener only to obtain its hot
     * key, then removes both the listener registered for that key and the key itself from the
     * keyboard.
     */
    private void removeHotKeys(Teclado teclado, Frame frame)
    {
        CSIDebug.println("MicExibeRespostaAutorizadorExterno ::remove Hotkey calculadora");
        
    	for(int i = 1; i < 10; i++)
    	{
            if(ParametrosGeraisPDV.existeConstante("HOTKEY" + i))
            {
                String s = ParametrosGeraisPDV.getDescricao("HOTKEY" + i);
                int idx = s.indexOf(',');
                if(idx > 0 || s.length() < idx + 1)
                {
                    String mnemonico = s.substring(0, idx);
                    String aplicacao = s.substring(idx + 1);
                    if(aplicacao.equalsIgnoreCase("CALCULADORA"))
                    {
                        CalcListener c = new CalcListener(frame, mnemonico);
                        teclado.removeListenerHotKeyDesc(c.getHotKey());
                        teclado.removeHotKey(c.getHotKey());
                    }
                }
            }
            else
            {
                CSIDebug.println("Nao existe parametro HOTKEY" + i);
            }
    	}
    	
    }
    
    
}
