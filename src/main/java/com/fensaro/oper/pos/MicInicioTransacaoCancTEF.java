/*
 * Cancels the electronic payment behind the current CMOS event. processa first looks up the
 * Recebimento in the sale or payment transaction log, then handles it by the type of each payment
 * item: TEF financing, card, agreement (ParamsTransConvenio), online cheque or exchange voucher.
 * Each cancel method increments the CMOS TEF transaction counter, builds cancellation parameters
 * and sends them to the TEF host. On approval it records the response in CMOS through
 * incluiRespostaCTF, usually with setParamsTransCTF as well. processa must run first, because it
 * assigns the inherited control and pdv fields that the cancel and send methods read later.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.RespostaCTFCMOS;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.ctfclient.excecoes.ExcecaoApiAc;
import com.fensaro.ctfclient.servicos.CTFClient;
import com.fensaro.ctfclient.servicos.EntradaCTFClient;
import com.fensaro.ctfclient.servicos.IdentTerminal;
import com.fensaro.ctfclient.servicos.SaidaCTFClient;
import com.fensaro.info.constantes.APITEFConfig;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.paramsCTF.ParamsTransCancelamentoConvenio;
import com.fensaro.info.paramsCTF.ParamsTransCancelamentoGenerico;
import com.fensaro.info.paramsCTF.ParamsTransCancelamentoGenerico2;
import com.fensaro.info.paramsCTF.ParamsTransCartao;
import com.fensaro.info.paramsCTF.ParamsTransConvenio;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCancelamento;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCheque;
import com.fensaro.info.paramsCTF.ParamsTransFinanciamento;
import com.fensaro.info.paramsCTF.ParamsTransUsoCupomTroca;
import com.fensaro.info.paramsCTF.RespostaCTF;
import com.fensaro.info.paramsCTF.RespostaCTFExtensivel;
import com.fensaro.info.paramsCTF.RetornoOperacaoTEF;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.recebimentos.RecebimentoChequeOnLine;
import com.fensaro.info.recebimentos.RecebimentoGenerico;
import com.fensaro.info.recebimentos.RecebimentoTEF;
import com.fensaro.info.recebimentos.RecebimentoTEFFinanciamento;
import com.fensaro.info.tiposGerais.AutorizacaoUsuario;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.info.transacoes.venda.TLogVenda;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.services.apiTef.excecoes.ExcecaoOperacaoNaoAutorizada;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.ExcecaoTEF;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.math.BigDecimal;
import java.util.Enumeration;

/**
 * Relies on members it does not declare, all inherited from MicInicioTransacaoTEF: control, pdv,
 * enviaTransacao, processaErro, getMensagemExcecao and getNumeroTransacao.
 */
public class MicInicioTransacaoCancTEF extends MicInicioTransacaoTEF
{
    /**
     * Created on the first card cancellation and then reused for every later one. Its control and
     * pdv are copied from the componente that was current when it was created.
     */
    private ClientCTFJava clientCTFJava;
    
    /**
     * Gives a concrete MicClientCTFJava whose inherited helpers cancelaCartao calls: getVersaoPDV,
     * exibeMensagem, saidaCTFClientToRespostaCTF and tratamentoErroClientCTF. Its own processa
     * returns 0 unconditionally.
     */
    class ClientCTFJava extends MicClientCTFJava
    {
    
        public int processa(Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao macroOperacao)
        {
            return 0;
        }
    
    }
    
    /**
     * Returns MicRetorno.ERRO when the casts fail or no Recebimento is found. A card cancellation
     * returns CANCELA when it succeeds and ERRO when it fails. Every other path returns the code
     * from the last cancel method it ran, or OK when nothing needed cancelling. For example, an à
     * vista payment of an offline cheque sends nothing and returns OK.
     */
    public final int processa(Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao macroOperacao)
    { 
        // Assigned before anything else, because cancelaCartao and enviaTransacaoUsoCupomValeTroca
        // read control from the field rather than from a parameter.
        control = componente.getPerifericos();

        RecebimentoTEF recTefCanc;
        RecebimentoTEFFinanciamento recTefFinancCanc;
        GerenciadorCMOS cmos;

        // Both casts must succeed before any cancellation runs. A ClassCastException is reported
        // with code ERRO18, and nothing is sent to TEF.
        try
        {
            // Stored in the inherited field so that enviaTransacaoUsoCupomValeTroca can reach
            // getCxTef and the store configuration later.
            pdv = (PDV)componente;
            cmos = (GerenciadorCMOS)control.getCmos();
        }
        catch(ClassCastException e)
        {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
            																	"Cast inv\u00E1lido",
            																	new ExcecaoObjetoInvalido(),
            	                                     							componente.getEstadoMacroOperacao(), 
            	                                     							new String[] { this.getClass().getName() },
            	                                     							getNumeroTransacao(componente),
            	                                     							componente.getConfiguracao().getNumeroComponente(),
            	                                     							componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return MicRetorno.ERRO;
        }
        
        // getRecebimento returns null after a CMOS or database failure it has already reported. It
        // also returns null when the CMOS key matches neither the last sale nor the last payment.
        // All of these cases end here with ERRO.
        Recebimento recebimento = getRecebimento(componente, cmos);
        if (recebimento == null) return MicRetorno.ERRO;
        
        // The literal is the fallback when the general parameter is missing; the lookup failure is
        // only logged. The value is compared with the Recebimento's associated form of payment to
        // spot exchange vouchers.
        String formaTroca = "25";
		try
		{
			formaTroca = ParametrosGerais.getDescricao("FORMA_RECEBIMENTO_TROCA");
		}
		catch (ExcecaoObjetoInexistente e1)
		{
			CSIDebug.println("ParametrosGerais.getDescricao(FORMA_RECEBIMENTO_TROCA) :: " + e1);
		}        
        
        // Stays OK when no item matches a cancellable type, so processa reports success without
        // contacting TEF.
        int retorno = MicRetorno.OK;
        
        // Any Recebimento that is not RecebimentoAVista is cast to RecebimentoAPrazo, and its
        // payment items are walked in the order getRecebimentos returns them.
        if (!(recebimento instanceof RecebimentoAVista))
        {
            int cont = 0;
            for(Enumeration e = ((RecebimentoAPrazo)recebimento).getRecebimentos().elementos(); e.hasMoreElements();)
            {
                DadosRecebimento dadoRec = (DadosRecebimento)e.nextElement();
    
                // The first financing item ends processa with its own result, whatever the items
                // after it are.
                if(dadoRec instanceof RecebimentoTEFFinanciamento)
                {
                    recTefFinancCanc = (RecebimentoTEFFinanciamento)dadoRec;
                    retorno = cancelaFinanciamento(componente, cmos, recTefFinancCanc);
                    return retorno;
                }
                else if (dadoRec instanceof RecebimentoTEF)
                {
                    recTefCanc = (RecebimentoTEF)dadoRec;
                    // Agreement results flow into retorno, so a failed agreement cancellation
                    // stops the loop at the check below. Any other TEF card item is cancelled and
                    // ends processa at once.
                    if(recTefCanc.getParamTrans() instanceof ParamsTransConvenio)
                    {
                        retorno = cancelaConvenio(componente, cmos, recTefCanc);
                    }
                    else
                    {
                        if (cont == 0)
                        {
                            if(cancelaCartao(componente, cmos, recTefCanc) == MicRetorno.OK)
                                return MicRetorno.CANCELA;
                            else
                                return MicRetorno.ERRO;
                        }
                        cont++;
                    }
                }
                else if (dadoRec instanceof RecebimentoChequeOnLine)
                {
                	RecebimentoChequeOnLine recChqOnLine = (RecebimentoChequeOnLine)dadoRec;
                    // Only cheques authorized online have a host transaction to reverse. Other
                    // cheques leave retorno unchanged.
                    if (recChqOnLine.isEfetuadoOnLine())
                    {
                        retorno = cancelaCheque(componente, cmos, recChqOnLine);
                    }                
                }
    
                // The loop stops at the first item that did not return OK, leaves the remaining
                // items untouched and returns that code.
                if (retorno != MicRetorno.OK)
                    break;
            }
        }
        else
        {
            // An à vista payment holds a single item, which goes through the same type checks
            // without a loop.
            DadosRecebimento dadoRec = ((RecebimentoAVista)recebimento).getRecebimento();
    
            if(dadoRec instanceof RecebimentoTEFFinanciamento)
            {
                recTefFinancCanc = (RecebimentoTEFFinanciamento)dadoRec;
                retorno = cancelaFinanciamento(componente, cmos, recTefFinancCanc);
            }
            else if(dadoRec instanceof RecebimentoTEF)
            {
                recTefCanc = (RecebimentoTEF)dadoRec;
                if(recTefCanc.getParamTrans() instanceof ParamsTransConvenio)
                {
                    retorno = cancelaConvenio(componente, cmos, recTefCanc);
                }
                else
                {
                    if(cancelaCartao(componente, cmos, recTefCanc) == MicRetorno.OK)
                        return MicRetorno.CANCELA;
                    else
                        return MicRetorno.ERRO;
                } 
            }
            else if(dadoRec instanceof RecebimentoChequeOnLine)
            {
            	RecebimentoChequeOnLine recChqOnLine = (RecebimentoChequeOnLine)dadoRec;
                if (recChqOnLine.isEfetuadoOnLine())
                {
                    retorno = cancelaCheque(componente, cmos, recChqOnLine);
                }
            }
            else
            {				
            	// A generic item counts as an exchange voucher only when the associated form's
            	// string equals formaTroca. In that case the item is assumed to be a
            	// RecebimentoGenerico.
            	if (recebimento.getFormaRecebimentoAssociada().toString().equals(formaTroca))
            	{
            		retorno = cancelaUsoValeTroca(componente, (RecebimentoGenerico)dadoRec);
            	}
            	
            }    
        }
        
        return retorno;
    }

    /**
     * Shows the original NSU and amount, then sends a cancellation request through the CTFClient
     * singleton with the next TEF counter, the original NSU and amount, and the next coupon
     * number. When the host returns code 0, it stores the raw output, a
     * ParamsTransCancelamentoGenerico2, the converted response and a RespostaCTFCMOS in CMOS.
     * Returns CANCELA if the display fails, ERRO if there is no original response or CMOS fails,
     * and the helper's code when the host rejects the request.
     */
    protected int cancelaCartao(Componente componente, GerenciadorCMOS cmos, RecebimentoTEF dadoRec)
    {
        // Lazy creation means the helper reuses the first componente's peripherals and PDV for the
        // lifetime of this object.
        if (clientCTFJava == null)
        {
            clientCTFJava = new ClientCTFJava();
            clientCTFJava.control = componente.getPerifericos();
            clientCTFJava.pdv = (PDV)componente;
        }

        int retorno;

        ParamsTransCancelamentoGenerico paramsTransCartao = null;
        // These constants go into the stored cancellation parameters unchanged. This method reads
        // no card, so track 2, expiry and external card number stay empty.
        int tipoCartao = 5;
        int wflags = 0;
        int codMoeda = 0;
        CSIBigDecimal valor = dadoRec.getParamTrans().getValor();
        String trilha2 = "";
        String nomeCliente = "";
        String nsuCanc = dadoRec.getRespostaCTF().getNsuCTF();
        String vencimentoCartao = "";
        String numeroCartaoExterno = "";        
        int numCupom = 0;

        // The operator display is updated only when the original parameters were a card
        // transaction. A display error is reported as ERRO9 and returns CANCELA before any request
        // is sent.
        if(dadoRec.getParamTrans() instanceof ParamsTransCartao)
        {
            try
            {
            	control.limpaDisplay("Operador");
                // Row 0 holds the NSU label and NSU, and row 1 holds the amount label, the
                // currency symbol, a space and the amount.
                control.imprimeDisplayOperador(MensagensPDV.getDescricao("LB_NSU") + nsuCanc, "", 0, 0);
                control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV692") + componente.getConfiguracao()
                                     .getMoedaPadrao().getSimbolo() + " " + valor, "", 1, 0);
            }
            catch(ExcecaoNaoLocal e)
            {
                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
                														e, 
                														componente.getEstadoMacroOperacao(), 
                														new String[] { this.getClass().getName() },
                														getNumeroTransacao(componente),
                														componente.getConfiguracao().getNumeroComponente(),
                														componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO9");
                return MicRetorno.CANCELA;
            }
        }

        
        String formaPag = "";
        // Without the original CTF response there is no NSU to reverse, so the method returns ERRO
        // and sends nothing.
        if(dadoRec.getRespostaCTF() != null)
        {

        	nsuCanc = dadoRec.getRespostaCTF().getNsuCTF();
        	formaPag = dadoRec.getRespostaCTF().getFormaPagamento();

            try
            {
                // The counter advances before the host is contacted, and this method never
                // decrements it, even when the request is rejected.
                int numTrans = cmos.incrementaContadorTransTEF();
                // The coupon number is the printer's current reading plus one, the coupon that
                // will be printed next; a reading of 1234 gives 1235.
                numCupom = componente.getPerifericos().getGerenciadorImpressora()
                .getLeituraNumeroCupom() + 1;
                
                EntradaCTFClient entradaCTFClient = new EntradaCTFClient();
                entradaCTFClient.setNumeroTransacao(numTrans);
                entradaCTFClient.setValorTransacao(new BigDecimal(valor.toString()));
                entradaCTFClient.setOperacao(128);
                // The NSU must parse as an int. Otherwise a NumberFormatException reaches the
                // handler below before anything is sent.
                entradaCTFClient.setNsuCTF(Integer.parseInt(nsuCanc)); 

                // The reference date is the movement date set to 00:00:00. If setting the time
                // fails, the error is logged and the date is used as it stands.
                Data dataMovto = componente.getDataMovimento();
                try {
                	dataMovto.setHora(new Hora(0,0,0));
                }catch(Exception e) {
                	CSIDebug.println(e); 
                }                
                entradaCTFClient.setDataReferencia(dataMovto.toDate());

                entradaCTFClient.setDataAbertura(componente.getDataMovimento().toDate());
                entradaCTFClient.setVersaoAc(clientCTFJava.getVersaoPDV());
                entradaCTFClient.setNumeroCupom(numCupom);

                CSIDebug.println("MicInicioTransacaoCancTEF :: processa - Numero Cupom = " + numCupom);
                CSIDebug.println("MicInicioTransacaoCancTEF :: processa - Numero Transacao = " + numTrans);
                CSIDebug.println("MicInicioTransacaoCancTEF :: processa - Valor = " + valor);
                CSIDebug.println("MicInicioTransacaoCancTEF :: processa - Tipo Operacao = " + entradaCTFClient.getOperacao());
                CSIDebug.println("MicInicioTransacaoCancTEF :: processa - Nsu Canc = " + nsuCanc);
                
                IdentTerminal idTerminal = componente.getIdTerminal();
                CTFClient client = CTFClient.getInstancia();
                SaidaCTFClient saidaCTFClient = client.efetuarTransacao(idTerminal, entradaCTFClient);

                // A return code of zero is treated as approval. Any other code goes to the
                // helper's error handling.
                if (saidaCTFClient.getCodigoRetorno() == 0)
                {
                    // Only the first host message line is shown. A line shorter than 20 characters
                    // is padded with spaces to 20 before the PDV215 text is appended, so
                    // "APROVADO" (8 characters) gets 12 spaces added.
                    if (saidaCTFClient.getMensagemCTF().length > 0)
                    {
                        String mensRetornoCTF = saidaCTFClient.getMensagemCTF()[0];
                        if (mensRetornoCTF.length() < 20)
                        {
                            mensRetornoCTF = StringUtil.completaString(mensRetornoCTF, mensRetornoCTF.length()+(20-mensRetornoCTF.length()), ' ', false);
                            mensRetornoCTF += MensagensPDV.getDescricao("PDV215");
                        }
                        clientCTFJava.exibeMensagem("ENTRA", mensRetornoCTF);
                    }

                    // The stored output carries the amount that was requested, replacing whatever
                    // value the host returned.
                    saidaCTFClient.setValorTransacao(new BigDecimal(valor.toString()));
                    
                    CSIDebug.println("MicInicioTransacaoCancTEF :: cancelaCartao - TRANSACAO APROVADA ");
                    nomeCliente = saidaCTFClient.getNomeCliente();

                    paramsTransCartao = new ParamsTransCancelamentoGenerico2(numTrans, 
         															  "128", 
         															  ""+numCupom, 
         															  codMoeda, 
         															  valor,
                                                                      null,
                                                                      trilha2, 
                                                                      vencimentoCartao,
                                                                      nomeCliente,
                                                                      "",
                                                                      false,
                                                                      nsuCanc,
                                                                      "",
                                                                      numeroCartaoExterno,
         															  tipoCartao,
         															  wflags);

                    // The output, the parameters and the converted response are each stored
                    // separately. The RespostaCTFCMOS ties the response to the current event
                    // counter.
                    cmos.setSaidaCTFClient(true, saidaCTFClient);
                    
                    cmos.setParamsTransCTF( paramsTransCartao );
                    
                    RespostaCTF resposta = clientCTFJava.saidaCTFClientToRespostaCTF(saidaCTFClient);
                    resposta.setFormaPagamento(formaPag);
                    
                	cmos.setRetornoTEF(resposta);                	
                	
                    RespostaCTFCMOS respostaCmos = new RespostaCTFCMOS(resposta,
                                                    paramsTransCartao,
                                                    cmos.getContadorEventoTransacao());
                    cmos.incluiRespostaCTF(respostaCmos);
                    retorno = MicRetorno.OK;
                }
                else
                {
                    // The helper decides the return code for a rejected request. Nothing is stored
                    // in CMOS on this path.
                    retorno = clientCTFJava.tratamentoErroClientCTF(saidaCTFClient);
                }
            }
            catch(ExcecaoNaoLocal e)
            {                
            	TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
            																	e, 
            																	componente.getEstadoMacroOperacao(), 
            																	new String[] { this.getClass().getName() },
            																	getNumeroTransacao(componente),
            																	componente.getConfiguracao().getNumeroComponente(),
            																	componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO3");                                
                return MicRetorno.ERRO;
            }catch(ExcecaoApiAc e){
            	CSIDebug.println("MicInicioTransacaoCancTEF :: cancelaCartao - Erro ao instanciar o Client CTF");
            	CSIDebug.println(e);
            	retorno = MicRetorno.OK;
            }catch(NumberFormatException e) {
            	CSIDebug.println("MicInicioTransacaoCancTEF :: NumberFormatException::numCupom->"+ numCupom);
            	retorno = MicRetorno.OK;
            }
        }
        else
            retorno = MicRetorno.ERRO;

        return retorno;
    }    

    /**
     * Reverses an online cheque query. It builds a ParamsTransFinanceiraCancelamento with type
     * "AD", the original document number as coupon, the original NSU, the customer's name and
     * document, and the authorizer key when there is one, then copies the bank, branch, account
     * and cheque number. It sends the request through enviaTransacao with "007". On a non-null
     * reply it records a RespostaCTFCMOS but, unlike the financing path, does not call
     * setParamsTransCTF.
     */
    protected int cancelaCheque(Componente componente, GerenciadorCMOS cmos, RecebimentoChequeOnLine dadoRec)
    {
        int retorno;
        ParamsTransFinanceiraCancelamento paramsTransCartao = null;
        RetornoOperacaoTEF retornoInicio = null;
        int codMoeda = 0;
        CSIBigDecimal valor;
        String nomeCliente;
        String codCliente;
        String nsuCanc;
        String formaPag;
        String numCupom;
        byte tipoCodCliente;

        // Since the second clause already catches null, the third clause amounts to "the
        // parameters are not ParamsTransFinanceiraCheque". Any of the three conditions returns
        // ERRO without touching the counter.
        if(dadoRec.getRespostaCTF() == null ||
           dadoRec.getParamTrans() == null ||
           (!(dadoRec.getParamTrans() == null || dadoRec.getParamTrans() instanceof ParamsTransFinanceiraCheque)))
        {
            retorno = MicRetorno.ERRO;
        }
        else
        {
            ParamsTransFinanceiraCheque paramsCTF = (ParamsTransFinanceiraCheque)dadoRec.getParamTrans();
            numCupom = paramsCTF.getNumDocumento();
            nsuCanc = dadoRec.getRespostaCTF().getNsuCTF();
            formaPag = dadoRec.getRespostaCTF().getFormaPagamento();
            valor = paramsCTF.getValor();
            nomeCliente = paramsCTF.getNomeCliente();
            codCliente = paramsCTF.getCpf_cgc();
            tipoCodCliente = paramsCTF.getTipoCpfCgc();
            String idFiscal = "";
            // idFiscal stays empty unless an authorization with an authorizer is recorded in CMOS.
            AutorizacaoUsuario aut = cmos.getAutorizacaoUsuario();
            if (aut != null && aut.getAutorizador() != null) {
            	idFiscal = aut.getAutorizador().getChaveString();
            }
            CSIDebug.println("MicInicioTransacaoCancTEF :: cancelaCartao -> forma:" + formaPag + " cliente:" + codCliente);
            try
            {
                int numTrans = cmos.incrementaContadorTransTEF();
                paramsTransCartao = new ParamsTransFinanceiraCancelamento( numTrans, "AD", numCupom, codMoeda, valor, null, nomeCliente, nsuCanc, 
                		idFiscal, codCliente, tipoCodCliente );

                paramsTransCartao.setBanco(paramsCTF.getBanco());
                paramsTransCartao.setAgencia(paramsCTF.getAgencia());
                paramsTransCartao.setContaCorrente(paramsCTF.getContaCorrente());
                paramsTransCartao.setNumeroCheque(paramsCTF.getNumeroCheque());

                // A null reply from enviaTransacao means the send failed and the method returns
                // ERRO. Any other reply is cast to RespostaCTF, so the reply must be of that type.
                retornoInicio = enviaTransacao(paramsTransCartao, "007");

                if(retornoInicio != null)
                {
                    RespostaCTF respostaCTF = (RespostaCTF)retornoInicio;
                    respostaCTF.setFormaPagamento(formaPag);
                    RespostaCTFCMOS resposta = new RespostaCTFCMOS(respostaCTF,
                                                 paramsTransCartao,
                                                 cmos.getContadorEventoTransacao());
                    cmos.incluiRespostaCTF(resposta);
                    retorno = MicRetorno.OK;
                }
                else
                    retorno = MicRetorno.ERRO;
            }
            catch(ExcecaoNaoLocal e)
            {
            	TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
																e, 
																componente.getEstadoMacroOperacao(), 
																new String[] { this.getClass().getName() },
																getNumeroTransacao(componente),
																componente.getConfiguracao().getNumeroComponente(),
																componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO3");
                retorno = MicRetorno.ERRO;
            }
        }
        return retorno;
    }

    /**
     * Reverses a TEF financing in the same way as cancelaCheque, but with type "AD" replaced by
     * "ED" and with the customer data taken from ParamsTransFinanciamento. No bank fields are set.
     * On success it records both the response and the parameters in CMOS. processa returns this
     * method's result directly.
     */
    protected int cancelaFinanciamento(Componente componente, GerenciadorCMOS cmos, RecebimentoTEFFinanciamento dadoRec)
    {
        int retorno;        
        ParamsTransFinanceiraCancelamento paramsTransCartao = null;
        RetornoOperacaoTEF retornoInicio = null;
        int codMoeda = 0;
        CSIBigDecimal valor;
        String nomeCliente;
        String codCliente;
        String nsuCanc;
        String formaPag;
        String numCupom;
        byte tipoCodCliente;

        // As in cancelaCheque, the condition reduces to "no response, or parameters that are not
        // ParamsTransFinanciamento", and either case returns ERRO.
        if(dadoRec.getRespostaCTF() == null ||
           dadoRec.getParamTrans() == null ||
           (!(dadoRec.getParamTrans() == null || dadoRec.getParamTrans() instanceof ParamsTransFinanciamento)))
        {
            retorno = MicRetorno.ERRO;
        }
        else
        {
            numCupom = dadoRec.getParamTrans().getNumDocumento();
            nsuCanc = dadoRec.getRespostaCTF().getNsuCTF();
            formaPag = dadoRec.getRespostaCTF().getFormaPagamento();
            valor = dadoRec.getParamTrans().getValor();
            nomeCliente = ((ParamsTransFinanciamento)dadoRec.getParamTrans()).getNomeCliente();
            codCliente = ((ParamsTransFinanciamento)dadoRec.getParamTrans()).getCpfCgc();
            tipoCodCliente = ((ParamsTransFinanciamento)dadoRec.getParamTrans()).getTipoCpfCgc();
            String idFiscal = "";
            AutorizacaoUsuario aut = cmos.getAutorizacaoUsuario();
            if (aut != null && aut.getAutorizador() != null) {
            	idFiscal = aut.getAutorizador().getChaveString();
            }
            CSIDebug.println("MicInicioTransacaoCancTEF :: cancelaCartao -> forma:" + formaPag + " cliente:" + codCliente);
            try
            {
                int numTrans = cmos.incrementaContadorTransTEF();
                paramsTransCartao = new ParamsTransFinanceiraCancelamento( numTrans, "ED", numCupom, codMoeda, valor, null, nomeCliente, nsuCanc, 
                		idFiscal, codCliente, tipoCodCliente );

                retornoInicio = enviaTransacao(paramsTransCartao, "007");

                if(retornoInicio != null)
                {
                    RespostaCTF respostaCTF = (RespostaCTF)retornoInicio;
                    respostaCTF.setFormaPagamento(formaPag);
                    RespostaCTFCMOS resposta = new RespostaCTFCMOS(respostaCTF,
                                                 paramsTransCartao,
                                                 cmos.getContadorEventoTransacao());
                    cmos.incluiRespostaCTF(resposta);
                    cmos.setParamsTransCTF(paramsTransCartao);
                    retorno = MicRetorno.OK;
                }
                else
                    retorno = MicRetorno.ERRO;
            }
            catch(ExcecaoNaoLocal e)
            {
            	TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
															e, 
															componente.getEstadoMacroOperacao(), 
															new String[] { this.getClass().getName() },
															getNumeroTransacao(componente),
															componente.getConfiguracao().getNumeroComponente(),
															componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO3");
                retorno = MicRetorno.ERRO;
            }
        }
        return retorno;
    }

    /**
     * Uses the CMOS event key for the current event counter to find the payment item. It reads the
     * transaction matching the CMOS key inside a database transaction, checking the last sale
     * before the last payment, and returns that item's Recebimento. Returns null after a CMOS
     * failure (ERRO3) or a database ExcecaoP2k (rollback, ERRO13). It also returns null when
     * neither key matches. Any other exception rolls back and is only logged.
     */
    public Recebimento getRecebimento(Componente componente, GerenciadorCMOS cmos)
    {
        Recebimento rec = null;
        Chave chaveRec;
        CADBancoTransacoes cadBanco;
        TransacaoVenda transVenda;
        TransacaoPagamento transPagamento;

        // The CMOS read happens before the database transaction starts, so a failure here needs no
        // rollback.
        try
        {
            chaveRec = cmos.getChaveEventoTransacao(cmos.getContadorEventoTransacao());
            cadBanco = null;
            transVenda = null;
            transPagamento = null;
        }
        catch(ExcecaoNaoLocal e)
        {
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
															e, 
															componente.getEstadoMacroOperacao(), 
															new String[] { this.getClass().getName() },
															getNumeroTransacao(componente),
															componente.getConfiguracao().getNumeroComponente(),
															componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO3");
            return null;
        }

        try
        {
            cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
            cadBanco.beginTransaction(6);

            ChaveTransacao chaveTrans = cmos.getChave();
            String chave = chaveTrans.toString();
            // Keys are compared through their string forms. A stored key that is null skips that
            // branch and leaves rec null.
            if (cmos.getChaveUltimaTransacaoVenda() != null && chave.equals(cmos.getChaveUltimaTransacaoVenda().toString()))
            {
                TLogVenda tlogVenda = componente.getConcentradorCadastros().getCadastroTransacoesVenda();
                transVenda = (TransacaoVenda)tlogVenda.busca(chaveTrans);
                // The event found under chaveRec must be an ItemPagamento; otherwise the cast
                // fails and the generic handler returns null.
                rec = ((ItemPagamento)transVenda.getConjuntoEventoTransacoes().busca(chaveRec)).getRecebimento();
            }
            else if (cmos.getChaveUltimaTransacaoPagamento() != null && chave.equals(cmos.getChaveUltimaTransacaoPagamento().toString()))
            {
                TLog tlogPagto = componente.getConcentradorCadastros().getCadastroTransacoes();
                transPagamento = (TransacaoPagamento)tlogPagto.busca(chaveTrans);
                rec = ((ItemPagamento)transPagamento.getConjuntoEventoTransacoes().busca(chaveRec)).getRecebimento();
            }
            
            // The commit runs only after both lookups complete without an exception.
            cadBanco.commitTransaction();
        }
        catch(ExcecaoP2k e)
        {
            // Rollback errors are swallowed so that the original database error is the one
            // reported.
            try
            {
                cadBanco.rollbackTransaction();
            }
            catch(Exception ex) { }

            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transa\u00E7\u00F5es",
																e, 
																componente.getEstadoMacroOperacao(), 
																new String[] { this.getClass().getName() },
																getNumeroTransacao(componente),
																componente.getConfiguracao().getNumeroComponente(),
																componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO13");
            return null;
        }
        catch(Exception ex)
        {
            try
            {
                cadBanco.rollbackTransaction();
            }
            catch(ExcecaoP2k e) { }

            CSIDebug.println(ex);
        }
        return rec;
    }

    /**
     * Prepares an agreement cancellation with track 2 from CMOS, a computed expiry, the original
     * NSU, the operator key and the optional authorizer. The parameters are sent now, through
     * enviaTransacao with "128", only when VERSAO_INTERTEF is "6". Otherwise they are stored in
     * CMOS for a later step and the method returns OK. Returns ERRO without touching the counter
     * when there is no original response.
     */
    protected int cancelaConvenio(Componente componente, GerenciadorCMOS cmos, RecebimentoTEF dadoRec)
    {
        int retorno = MicRetorno.ERRO;
        ParamsTransCancelamentoConvenio paramsTransCartao = null;
        RetornoOperacaoTEF retornoInicio = null;
        int codMoeda = 0;
        String trilha2 = cmos.getTrilha2Cartao();
        // The expiry is one month from today: the year followed by the month, with the first two
        // characters removed. With a four-digit year this leaves two year digits and a month that
        // String.valueOf does not zero-pad, so months 1 to 9 give three characters and 10 to 12
        // give four.
        Data dt = new Data().somaMeses(1);
        String vencimentoCartao = (String.valueOf(dt.getAno())) + (String.valueOf(dt.getMes()));
        vencimentoCartao = vencimentoCartao.substring(2);
        CSIDebug.println("MicInicioTransacaoCancTEF :: cancelaConvenio -> vencimentoCartao = " + vencimentoCartao);
        String numCupom = dadoRec.getParamTrans().getNumDocumento();
        String nsuCanc = "";
        CSIBigDecimal valor = dadoRec.getParamTrans().getValor();
        String formaPag = "";
        
        
        if(dadoRec.getRespostaCTF() != null)
        {          
        	nsuCanc = dadoRec.getRespostaCTF().getNsuCTF();
            formaPag = dadoRec.getRespostaCTF().getFormaPagamento();
            CSIDebug.println("MicInicioTransacaoCancTEF :: cancelaConvenio -> forma:" + formaPag + " cartao:" + trilha2);
            try
            {
                int numTrans = cmos.incrementaContadorTransTEF();
                String versaoIntertef = "";
                boolean isVersao6 = false;
                
                // A missing or blank configuration entry leaves versaoIntertef empty, which takes
                // the non-6 path.
                try{
                    String prop = APITEFConfig.getDescricao("VERSAO_INTERTEF");
                    if(prop != null && prop.trim().length() > 0)
                        versaoIntertef = prop.trim();
                    }
                catch(ExcecaoObjetoInexistente e){}
    
                // Only an exact "6" after trimming selects immediate sending; "6.0" or "06" would
                // not.
                if(versaoIntertef.trim().equals("6"))
                {
                    isVersao6 = true;
                }
                
                paramsTransCartao = new ParamsTransCancelamentoConvenio(numTrans, 
                                      							   "128",
                                      							   numCupom,
                                      							   codMoeda,
                                      							   valor, 
                                      							   null,
                                      							   trilha2, 
                                      							   vencimentoCartao,
                                      							   "",
                                      							   "",
                                      							   false, 
                                      							   nsuCanc,
                								"",
                								cmos.getOperador().getChaveString());
                
                AutorizacaoUsuario aut = cmos.getAutorizacaoUsuario();
                if (aut != null && aut.getAutorizador() != null)
                {
                    paramsTransCartao.setIdAutorizador(aut.getAutorizador().getChaveString());
                }
    
                // Somente a versao 6 do Intertef envia o cancelamento neste ponto
                if(isVersao6)
                {
                    retornoInicio = enviaTransacao(paramsTransCartao, "128");
                
                    if(retornoInicio != null)
                    {
                        RespostaCTF respostaCTF = (RespostaCTF)retornoInicio;
                        respostaCTF.setFormaPagamento(formaPag);
                        RespostaCTFCMOS resposta = new RespostaCTFCMOS(respostaCTF,
                                                     paramsTransCartao,
                                                     cmos.getContadorEventoTransacao());
                        cmos.incluiRespostaCTF(resposta);
                        retorno = MicRetorno.OK;
                        // After the response is recorded, the parameters are updated to the total
                        // returned by the host before they go into CMOS.
                        paramsTransCartao.setValor(((RespostaCTF)retornoInicio).getValorTotal());
                        cmos.setParamsTransCTF(paramsTransCartao);
                    }
                    else
                        retorno = MicRetorno.ERRO;
                }
                else
                {
                    // The TEF counter incremented above is kept, even though nothing is sent on
                    // this path.
                    cmos.setParamsTransCTF(paramsTransCartao);
                    retorno = MicRetorno.OK;
                }                
            }
            catch(ExcecaoNaoLocal e)
            {
            	TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
																	e, 
																	componente.getEstadoMacroOperacao(), 
																	new String[] { this.getClass().getName() },
																	getNumeroTransacao(componente),
																	componente.getConfiguracao().getNumeroComponente(),
																	componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO3");
                retorno = MicRetorno.ERRO;
            }    
        }
        
        return retorno;
    }  
    
    // Monta o campo bit 62 do cancelamento do uso do vale troca
    private void carregaBit62CancelamentoValeTroca(ParamsTransUsoCupomTroca param)
    {
   	// Builds a fixed-layout string field in this order: a space, 12 blanks, the sensitization NSU
   	// (6), the authorizing operator (6), "2", six zeros, the CPF (11), ten zeros, "786", the
   	// voucher number (16), the transaction number (6) and the operator (6). Numeric fields are
   	// padded with '0'. When every value fits its width, the field is 84 characters long.
   	String infoParamn = StringUtil.completaString(String.valueOf(param.getNumValeTroca()) , 16, '0', true);
    	String bit62 = " ";
    	String reservado = "";
    	// The reserved block is always an empty string padded with blanks to 12 characters.
    	if(reservado != null)
    		reservado = StringUtil.completaString(reservado, 12, ' ', true);
    	else
    		reservado = StringUtil.completaString(" ", 12, ' ', true);
    	bit62 += reservado;
    	// An NSU of 0 takes the else branch, which also produces six zeros.
    	long numeroCupom = param.getNsuSensibilizacao();
    	String numCupom ;
    	if(numeroCupom != 0)
    		numCupom = StringUtil.completaString(String.valueOf(numeroCupom), 6, '0', true);
    	else
    		numCupom = StringUtil.completaString("0", 6, '0', true);
    	bit62 += numCupom ;    	
    	String matFiscal = param.getOperadorAutorizacao();
    	// A null operator, or one equal to "0" after trimming, yields "000000".
    	if(matFiscal != null && !matFiscal.trim().equals("0"))
    		matFiscal = StringUtil.completaString(String.valueOf(matFiscal), 6, '0', true);
    	else
    		matFiscal = StringUtil.completaString("0", 6, '0', true);    	
    	bit62 += matFiscal;    	
    	bit62 += "2";    	
    	// codigoEmpConv is always null at this point, so this block is six zeros.
    	String codigoEmpConv = null;
    	if(codigoEmpConv != null)
    		codigoEmpConv = StringUtil.completaString(String.valueOf(codigoEmpConv), 6, '0', true);
    	else
    		codigoEmpConv = StringUtil.completaString("0", 6, '0', true);
    	bit62 += codigoEmpConv;  	
     	String cpfConvenio = param.getCpf();
    	// A null or blank CPF is sent as eleven zeros.
    	if (cpfConvenio != null && !(cpfConvenio.trim().equals("")))
    		cpfConvenio = StringUtil.completaString(String.valueOf(cpfConvenio), 11, '0', true);
    	else
    		cpfConvenio = StringUtil.completaString("0", 11, '0', true);    	
     	bit62 += cpfConvenio;    	
    	// matConvenio is always null at this point, so this block is ten zeros.
    	String matConvenio =  null;
    	if (matConvenio != null)
    		matConvenio = StringUtil.completaString(String.valueOf(matConvenio), 10, '0', true);
    	else
    		matConvenio = StringUtil.completaString("0", 10, '0', true);    	
    	bit62 += matConvenio;
    	bit62 += "786";
    	
    	bit62 += infoParamn;    	

    	// A transaction number of 0 produces six zeros through the else branch.
    	int nsuPDV = param.getNumTransacao();
    	String numTrans;
    	if(nsuPDV != 0)
    		numTrans = StringUtil.completaString(String.valueOf(nsuPDV), 6, '0', true);
    	else
    		numTrans = StringUtil.completaString("0", 6, '0', true);    	
    	bit62 += numTrans;   	

		String operador = param.getOperador();
    	if(operador != null)
    		operador = StringUtil.completaString(String.valueOf(operador), 6, '0', true);
    	else
    		operador = StringUtil.completaString("0", 6, '0', true);
		bit62 += operador;
    	
    	// The finished field is stored on the parameters, and enviaTransacaoUsoCupomValeTroca
    	// sends those parameters unchanged.
    	param.setBit62(bit62);
    }
    
    /**
     * Reverses the use of an exchange voucher. It reads the voucher data from the item's generic
     * fields by key and builds a ParamsTransUsoCupomTroca, with the layout field added by
     * carregaBit62CancelamentoValeTroca. It sends the request with "128" and records the reply
     * using formaTroca as the form of payment. If the parameters cannot be built, it decrements
     * the counter again and returns CANCELA. A null reply returns ERRO, and a CMOS failure is
     * reported as ERRO3.
     */
    private int cancelaUsoValeTroca(Componente componente, RecebimentoGenerico dadoRec)
    {
    	// CMOS is fetched from the componente here because processa does not pass it to this
    	// method.
    	GerenciadorCMOS cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();
    	
        int retorno;        
        ParamsTransUsoCupomTroca paramsCanc = null;
        RetornoOperacaoTEF retornoInicio = null;
        
        // Looked up again here so that the recorded response carries the configured voucher form,
        // or the literal when the parameter is missing.
        String formaTroca = "25";
        
		try
		{
			formaTroca = ParametrosGerais.getDescricao("FORMA_RECEBIMENTO_TROCA");	
		}
		catch (ExcecaoObjetoInexistente e1)
		{
			CSIDebug.println("ParametrosGerais.getDescricao(FORMA_RECEBIMENTO_TROCA) :: " + e1);
		}        

        try
        {
            int numTrans = cmos.incrementaContadorTransTEF();
            
            
            try{
                // Positions 8 to 15 of "Cupom_Cliente_Troca" hold the amount with two implied
                // decimals, so "00001990" becomes 19.90. Positions 0 to 7 and 16 to 19 are passed
                // to the constructor below.
                CSIBigDecimal valor = new CSIBigDecimal(dadoRec.getDadosGenericos().busca(new ChaveString("Cupom_Cliente_Troca")).getDescricao().substring(8, 16));
                            valor = valor.movePointLeft(2);
            	
                // Without an authorizer the value stays 0. It is passed as "0", which the layout
                // field turns into six zeros.
                int matDoFiscal = 0;
                if (cmos.getAutorizacaoUsuario() != null &&
						cmos.getAutorizacaoUsuario().getAutorizador() != null )
                {
                	matDoFiscal = cmos.getAutorizacaoUsuario().getAutorizador().getCodigo();
                }
                
                String cpf = "";
                // A missing CPF is logged and left empty, which gives eleven zeros in the layout
                // field.
                try{
                	cpf = dadoRec.getDadosGenericos().busca(new ChaveString("Cpf_Cliente_Troca")).getDescricao();
                }catch(Exception e) {CSIDebug.println(e); }
                paramsCanc = new ParamsTransUsoCupomTroca(numTrans,
										"128", 
										dadoRec.getDadosGenericos().busca(new ChaveString("NSU_CTF")).getDescricao(),
										0,
			            valor,
			            null,
						cpf,
						componente.getDataMovimento(),
						dadoRec.getDadosGenericos().busca(new ChaveString("Cupom_Cliente_Troca")).getDescricao().substring(16, 20),
		                null,
						Integer.parseInt(dadoRec.getDadosGenericos().busca(new ChaveString("Cupom_Cliente_Troca")).getDescricao().substring(0,8)),
						cmos.getOperador().getCodigo(),
						matDoFiscal+"",
						Integer.parseInt(dadoRec.getDadosGenericos().busca(new ChaveString("COO_CUPOM_USO")).getDescricao()));
            }
            catch (ExcecaoObjetoInexistente e) {}
            catch(NumberFormatException e) {
            	CSIDebug.println("MicInicioTransacaoCancTEF :: cancelaUsoValeTroca :: e :: " + e );
            }
            
            if(paramsCanc != null)
            {
            	
            	 // A failure while building the layout field is only logged; the request is still
            	 // sent.
            	 try
     			 {	 
            		 carregaBit62CancelamentoValeTroca(paramsCanc);
            	 }
            	 catch (Exception e)	
            	 {
            		 CSIDebug.println(e);
            	 }	

                retornoInicio = enviaTransacaoUsoCupomValeTroca(paramsCanc, "128");
                
                if(retornoInicio instanceof RespostaCTFExtensivel){
                	CSIDebug.println("MicInicioTransacaoCancTEF :: cancelaUsoValeTroca :: nsuAprovacao :: " + ((RespostaCTFExtensivel)retornoInicio).getNsuCTF());
                }

                // The send method returns null after it has handled a TEF error itself, which maps
                // to ERRO here.
                if(retornoInicio != null)
                {
                    RespostaCTF respostaCTF = (RespostaCTF)retornoInicio;
                    respostaCTF.setFormaPagamento(formaTroca);
                    RespostaCTFCMOS resposta = new RespostaCTFCMOS(respostaCTF,
                                                 paramsCanc,
                                                 cmos.getContadorEventoTransacao());
                    cmos.incluiRespostaCTF(resposta);
                    cmos.setParamsTransCTF(paramsCanc);
                    retorno = MicRetorno.OK;
                }
                else
                    retorno = MicRetorno.ERRO;
            }
            else
            {
               	// Nothing was sent, so the counter returns to its earlier value and the operation
               	// ends as CANCELA.
               	cmos.decrementaContadorTransTEF();
            	retorno = MicRetorno.CANCELA;
            }
        }
        catch(ExcecaoNaoLocal e)
        {
        	TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
															e, 
															componente.getEstadoMacroOperacao(), 
															new String[] { this.getClass().getName() },
															getNumeroTransacao(componente),
															componente.getConfiguracao().getNumeroComponente(),
															componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO3");
            retorno = MicRetorno.ERRO;
        }
        return retorno;
    }
    
    /**
     * Shows ENOP19 on the operator display, runs the TEF start-of-day once per CMOS flag, sends
     * the cancellation through pdv's TEF client and clears the display. Authorization refusals and
     * other ExcecaoTEF errors go to processaErro, with true and false respectively, and the method
     * returns null. ExcecaoNaoLocal reaches the caller. The method depends on control and pdv
     * having been set by processa.
     */
    protected final RetornoOperacaoTEF enviaTransacaoUsoCupomValeTroca(ParamsTransUsoCupomTroca params, String tipoOperacao)
	throws ExcecaoNaoLocal
	{
		RetornoOperacaoTEF retorno = null;

		try
		{
			control.limpaDisplay("Operador");
			control.imprimeDisplayOperador(MensagensPDV.getDescricao("ENOP19"), "");

			GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();
			
    		// The flag is set only after inicioDia returns normally, so a start-of-day that throws
    		// is tried again on the next call.
    		if (!cmos.getInicioDiaTEF())
    		{
    			pdv.getCxTef().inicioDia(pdv.getConfiguracao().getCodigoLoja(), pdv.getConfiguracao().getNumeroComponente(), pdv.getDataMovimento());
    			cmos.setInicioDiaTEF(true);
    		}
			
			retorno = pdv.getCxTef().enviaTransCacelamentoUsoTrocaCupom(params).getRetornoOperacaoTEF();
			
			control.limpaDisplay("Operador");
		}
		catch(ExcecaoOperacaoNaoAutorizada e)
		{
			processaErro(e.getMensagemCTF(), true, e);
		}
		catch(ExcecaoTEF e)
		{
			processaErro(getMensagemExcecao(e), false, e);
		}
		return(retorno);
	}
 }
