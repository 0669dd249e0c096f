/*
 * Redeems a previously cancelled sale at the point of sale. processa reads a transaction key and
 * an amount from the CMOS session. It loads the sale from this terminal's transaction database
 * (buscaVendaLocal) or from another terminal through a PDV query (buscaVendaRemoto). The sale is
 * accepted only if its status is "cancelada", it carries an event set and its computed total
 * equals the amount read, and a per-state maximum receipt value found through buscaUF may still
 * block it. On acceptance the sale's events, fiscal customer data and employee id go back into the
 * CMOS, and both displays show a confirmation prompt.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.GerenciadorCMOSComponente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.components.pointOfSale.screens.TelaExibeMensagemValorMaximo;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.estruturaEmpresa.CadastroLoja;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.mensagens.transacoes.MensagemRespostaTransacaoVenda;
import com.fensaro.info.mensagens.transacoes.MensagemTransacaoVenda;
import com.fensaro.info.notaFiscalEletronica.NotaFiscalEletronica;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.erro.TransacaoErro;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroComunicacao;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.venda.TLogVenda;
import com.fensaro.info.transacoes.venda.TransVendaComPedidoExtensivel;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.services.dal.lojas.CADBancoLojas;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CpfCnpjUtil;
import com.fensaro.util.StringUtil;

public class MicResgataVenda extends MicCancelaTransVenda {
    
    public static final String PDV1102 = "PDV1102";

    /**
     * Shared state between buscaUF and processa: buscaUF stores the error to report here before
     * rethrowing, and processa reports it only when both this field and codigoMensagemGenerico are
     * non-null.
     */
    protected TransacaoErro transacaoErroGenerico;

    protected String codigoMensagemGenerico;

    private static final String CONFIRMAR_RESGATE = "PDV374";

    private static final String TRANSACAO_NAO_RESGATADA = "PDV372";

    private static final String VALOR_INVALIDO = "PDV373";

    /**
     * Returns 0 after the confirmation prompt is shown. Returns 1 when the key or amount is
     * missing, the sale is rejected, the value limit blocks it or the UF lookup fails. Returns 2
     * on a cast, communication, CMOS or display error, or when a local sale is not found.
     */
    public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {

        ControladorPerifericos control = componente.getPerifericos();
        GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();

        String loja = componente.getConfiguracao().getCodigoLoja();
        // Kept as a string so it can be compared with the key's PDV code; component number 7 gives
        // "7".
        String numComp = String.valueOf(componente.getConfiguracao().getNumeroComponente());

        ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();

        PDV pdv=null;
        // The cast fails when the component is not a PDV; that case is reported as invalid data
        // with ERRO18 and returns 2 before any lookup.
        try{
        	 pdv = (PDV) componente;
        } catch (ClassCastException e) {
            CSIDebug.println("MicResgataVenda :: processa -> ClassCastExcedption1");
            TransacaoErroDadoInvalido  transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",
                    new ExcecaoObjetoInvalido(),
                    componente.getEstadoMacroOperacao(),
                    new String[] { getClass().getName() },
                    getNumeroTransacao(componente), 
                    numComp,
                    loja);
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            limpaCmos(cmos);
            return 2;
        }
       
        
        // Both values come from the CMOS session filled by earlier steps; a null in either ends
        // the method with ERRO18.
        CSIBigDecimal valorTransacao = cmos.getValor();
        ChaveTransacao chaveTransacao = cmos.getChaveTransacao();
        TransacaoVenda venda = null;
        
     
        String uf = "";

        try {
            CSIDebug.println("MicResgataVenda :: processa -> chaveTransacao:" + chaveTransacao);
            CSIDebug.println("MicResgataVenda :: processa -> valorTransacao:" + valorTransacao);
            if (chaveTransacao == null || valorTransacao == null) {
                limpaCmos(cmos);
                pdv.trataExcecaoMic("ERRO18");
                return 1;
            }
            // Reset before the lookup, so the discount total stays zero even when the sale is
            // later rejected.
            cmos.setTotalDescontoPremiacao(CSIBigDecimal.ZERO);
            // Plain string equality decides the path: a key whose PDV code is "7" on component 7
            // is read locally, while "07" would go to the remote query.
            if (chaveTransacao.getCodigoPdv().equals(numComp)) { 
            	CSIDebug.println("MicResgataVenda :: processa -> transacao local");
                try {
                    venda = buscaVendaLocal(componente, chaveTransacao);
                } catch (ExcecaoObjetoInexistente e) {
                	// A sale missing from the local database shows PDV1102, waits on esperaVolta,
                	// clears the CMOS and returns 2.
                	control.limpaDisplay("Ambos");
                	control.esperaVolta(MensagensPDV.getDescricao(PDV1102), "", "");
                    limpaCmos(cmos);
                    return 2;
                } catch (ExcecaoP2k e) {
                    TransacaoErroComunicacao transacaoErro = TransacaoErroComunicacao.getTransacao(
                            "Erro de comunicação", 
                            e,
                            componente.getEstadoMacroOperacao(),
                            new String[] { getClass().getName() },
                            getNumeroTransacao(componente),
                            componente.getConfiguracao().getNomeComponente(),
                            componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro,"ERRO28");
                    limpaCmos(cmos);
                    return 2;
                }
            } else {
            	CSIDebug.println("MicResgataVenda :: processa -> transacao remoto");
                try {
                    venda = buscaVendaRemoto(componente, chaveTransacao);
                } catch (ExcecaoObjetoInexistente e) {
                	// Unlike the local branch this one does not return; venda stays null, so the
                	// status check below rejects it with TRANSACAO_NAO_RESGATADA and returns 1.
                	control.limpaDisplay("Ambos");
                	control.esperaVolta(MensagensPDV.getDescricao(PDV1102), "", "");
                } catch (ExcecaoP2k e) {
                    TransacaoErroComunicacao transacaoErro = TransacaoErroComunicacao.getTransacao(
                            "Erro de comunicação", 
                            e,
                            componente.getEstadoMacroOperacao(),
                            new String[] { getClass().getName() },
                            getNumeroTransacao(componente),
                            componente.getConfiguracao().getNomeComponente(),
                            componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro,"ERRO28");
                    limpaCmos(cmos);
                    return 2;
                }
            }
            
            // Runs before the status check, so a sale rejected below still gets its fiscal note
            // set here and then cleared again by limpaCmos.
            atualizaDadosNotaFiscalEletronica(cmos,venda);

            CSIDebug.println("MicResgataVenda :: processa -> transacao:" + venda);
        } catch (Exception e) {
            limpaCmos(cmos);
            pdv.trataExcecaoMic(TRANSACAO_NAO_RESGATADA);
            return 1;
        }
        try {
            uf = buscaUF(componente);
        } catch (ExcecaoP2k ex) {

            // Errors raised while obtaining the store cadastros are already reported inside
            // buscaUF, so only the stored generic error is reported here; this path returns 1
            // without calling limpaCmos.
            if (transacaoErroGenerico != null && codigoMensagemGenerico != null) {
                componente.trataExcecaoMic(transacaoErroGenerico, codigoMensagemGenerico);
            }
            CSIDebug.println("MicResgataVenda - Exception ERRO NA BUSCA DA UF" + ex);
            return 1;
        }
        try {

            // All three conditions must hold to continue: a sale was found, its status string is
            // exactly "cancelada", and it has an event set to replay into the CMOS.
            if (venda == null || !venda.getStatus().equals("cancelada") || venda.getConjuntoEventoTransacoes() == null) {
                pdv.trataExcecaoMic(TRANSACAO_NAO_RESGATADA);
                limpaCmos(cmos);
                return 1;
            }
            CSIDebug.println("MicResgataVenda :: processa -> valor real :" + venda.calculaValorVendas());
            // The sale's own computed total must equal the amount in the CMOS; for example a
            // computed 150.00 against 120.00 in the CMOS gives VALOR_INVALIDO and return 1.
            if (!venda.calculaValorVendas().equals(valorTransacao)) {
                pdv.trataExcecaoMic(VALOR_INVALIDO); // "Valores das transacoes nao coincidem"
                limpaCmos(cmos);
                return 1;
            }
            
            try{
                // The limit is read per state, so UF "SP" reads parameter VALOR_MAX_CF_SP; an
                // empty UF reads VALOR_MAX_CF_.
                CSIBigDecimal valorMaxCupom = new CSIBigDecimal(ParametrosGeraisPDV.getDescricao("VALOR_MAX_CF_"+uf));

                // Blocks only when validaValorMaxCupom is false and the amount is strictly greater
                // than the limit. If the parameter is missing or cannot be parsed, the exception
                // is caught below, only logged, and the redemption continues with no limit
                // applied.
                if( !validaValorMaxCupom(componente,cmos) && valorTransacao.greater(valorMaxCupom)){
                    TelaExibeMensagemValorMaximo confirmacao = new TelaExibeMensagemValorMaximo(
                            componente.getGerenciadorFrames().getFrame(),
                            true,
                            inter.numeroToString(valorMaxCupom),
                            componente.getPerifericos().getGerenciadorImpressora().isModoFiscalEmulada());
                    CSIDebug.println("MicResgataVenda - Tela de Mensagem ValorMaximo");
                    confirmacao.play();
                 	limpaCmos(cmos);
                    return 1;
                }
            }catch(Exception e){
                CSIDebug.println("MicVendaItem - Exception - ERRO na busca de parametro VALOR_MAX_CF_[UF]"+e);   
            }
            
            // Colocando o CPF/CNPJ na sessão CMOS
                if (venda instanceof TransVendaComPedidoExtensivel 
                        && ((TransVendaComPedidoExtensivel)venda).getCpfCgcFisco() != null
                        && !((TransVendaComPedidoExtensivel)venda).getCpfCgcFisco().equals("")) {
                    
                    // Rebuilds the note that atualizaDadosNotaFiscalEletronica already set, this
                    // time passing name and address exactly as stored, possibly null; any failure
                    // is only logged and leaves the earlier note in place.
                    try {
                        CodigoPessoa codigoPessoa = null;
                        codigoPessoa = CpfCnpjUtil.validaCpfCgc(StringUtil.zerosEsquerda(((TransVendaComPedidoExtensivel)venda).getCpfCgcFisco()));
                        NotaFiscalEletronica notaEletronica = new NotaFiscalEletronica(
                                codigoPessoa.toString(), 
                                ((TransVendaComPedidoExtensivel)venda).getNomeFisco(),
                                ((TransVendaComPedidoExtensivel)venda).getEnderecoFisco());
                        cmos.setNotaFiscalEletronica(notaEletronica);
                    } catch(Exception e){
                        CSIDebug.println(e);
                    }
                    
                }
            // The employee id is copied only when present, so a null in the sale never overwrites
            // the id already in the CMOS.
            if(venda instanceof TransVendaComPedidoExtensivel){
                if(((TransVendaComPedidoExtensivel)venda).getcodigoFuncionario() != null) {
                    cmos.setIdFuncionario(((TransVendaComPedidoExtensivel)venda).getcodigoFuncionario());
                }
            }
            // The sale's events are handed to the CMOS with both counters starting at zero for
            // this redeemed sale.
            cmos.setConjuntoEventosResgate(venda.getConjuntoEventoTransacoes());
            cmos.setContadorEventosResgate(0);
            cmos.setContadorItensVendidos(0);
            try {
                // A failure here is only logged; it does not abort the redemption the way the
                // outer CMOS catch does.
                cmos.setImprimeDanfeReduzida(false);
            } catch (ExcecaoNaoLocal e) {
                CSIDebug.println(e);
            }

        } catch (ExcecaoNaoLocal e) {
            // CMOS write failures in the acceptance block are reported with ERRO3, the CMOS is
            // cleared and the method returns 2.
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
                    "Erro ocorrido na CMOS", 
                    e,
                    componente.getEstadoMacroOperacao(),
                    new String[] { getClass().getName() },
                    getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro,"ERRO3");
            limpaCmos(cmos);
            return 2;
        }
        try {
    	    // The CONFIRMAR_RESGATE text is shown on the customer display and on the operator
    	    // display; a display failure is reported with ERRO2 and returns 2.
    	    control.limpaDisplay("Ambos");
    	    control.imprimeDisplay("Cliente", MensagensPDV.getDescricao(CONFIRMAR_RESGATE));
    	    control.imprimeDisplayOperador(MensagensPDV.getDescricao(CONFIRMAR_RESGATE), "");
        } catch (ExcecaoNaoLocal e) {
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
                    "Erro ocorrido no Display", 
                    e,
                    componente.getEstadoMacroOperacao(),
                    new String[] { getClass().getName() },
                    getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro,"ERRO2");
            limpaCmos(cmos);
            return 2;
        }

        // On success the transaction key is left in the CMOS, unlike the failure paths.
        return 0;
    }

    /**
     * Returns true only when the printer is in emulated fiscal mode and the store flags allow
     * sales above the parameter with exactly "S"; every other case returns false, which keeps the
     * maximum-value check active.
     */
    private boolean validaValorMaxCupom(Componente componente , GerenciadorCMOS cmos) {
        if (componente.getPerifericos().getGerenciadorImpressora().isModoFiscalEmulada()){
            if(cmos.getLojasFlags()!=null && cmos.getLojasFlags().getPermiteVendaAcimaParametro()!=null &&
                    cmos.getLojasFlags().getPermiteVendaAcimaParametro().equals("S")){
                return true;
            }else{
                return false;
            }
        }
        return false;
    }

    /**
     * Any exception, including from the CMOS write, is logged and swallowed, so a bad fiscal
     * document never stops the lookup path in processa.
     */
    private void atualizaDadosNotaFiscalEletronica(GerenciadorCMOS cmos,TransacaoVenda venda) {
        try{
            if(venda != null && venda instanceof TransVendaComPedidoExtensivel){
                TransVendaComPedidoExtensivel transVendaExt = (TransVendaComPedidoExtensivel) venda;

                // A null name or address becomes an empty string before the note is built; a null
                // or empty CPF/CNPJ leaves the CMOS note untouched.
                if (transVendaExt.getCpfCgcFisco()!= null && !transVendaExt.getCpfCgcFisco().equals("")){
                    String nomeFisco = "";
                    String enderecoFisco = "";
                    if (transVendaExt.getNomeFisco()!= null){
                        nomeFisco = transVendaExt.getNomeFisco();
                    }
                    if (transVendaExt.getEnderecoFisco() != null){
                        enderecoFisco = transVendaExt.getEnderecoFisco();
                    }
                    // Colocando o CPF/CNPJ na sessão CMOS
                    try {
                        CodigoPessoa codigoPessoa = null;
                        // The CPF/CNPJ goes through StringUtil.zerosEsquerda before validation; an
                        // ExcecaoDadoInvalido from the validation is logged and no note is set.
                        codigoPessoa = CpfCnpjUtil.validaCpfCgc(StringUtil.zerosEsquerda(transVendaExt.getCpfCgcFisco()));
                        NotaFiscalEletronica notaFiscalEletronica = new NotaFiscalEletronica(codigoPessoa.toString(), 
                                nomeFisco, enderecoFisco);
                        cmos.setNotaFiscalEletronica(notaFiscalEletronica);
                    } catch(ExcecaoDadoInvalido e){
                        CSIDebug.println(e);
                    }

                }
            }
        }catch (Exception e) {
            CSIDebug.println(e);
        }
    }

    /**
     * Clears only the key and the fiscal note, and swallows every exception so cleanup can never
     * replace the error already being reported.
     */
    private void limpaCmos(GerenciadorCMOS cmos) {
        try {
            cmos.setChaveTransacao(null);
            cmos.setNotaFiscalEletronica(null);
        } catch (Exception e) {}
    }

    /**
     * Reads the sale inside a database transaction; on every caught failure it attempts a rollback
     * whose own errors are ignored, so the original exception is the one that propagates.
     */
    private TransacaoVenda buscaVendaLocal(Componente componente, ChaveTransacao chavetransacao)
            throws ExcecaoObjetoInexistente, ExcecaoNaoLocal {

        ConcentradorCadastrosComponente concentrador = componente.getConcentradorCadastros();
        CADBancoTransacoes cadBanco = null;
        TransacaoVenda trans = null;
        try {
            cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
            // The argument 6 is passed as given; the read and commit happen between begin and
            // commit, so a commit failure also goes through the catches below.
            cadBanco.beginTransaction(6);
            TLogVenda tlogVenda = concentrador.getCadastroTransacoesVenda();
            trans = (TransacaoVenda) tlogVenda.busca(chavetransacao);
            cadBanco.commitTransaction();
        } catch (ExcecaoObjetoInexistente e) {
            try {
                cadBanco.rollbackTransaction();
            } catch (Exception ex) {
            }
            CSIDebug.println("MicCancelaTransVendaAtual :: processa -> Transacao nao existe");
            throw e;
        } catch (ExcecaoLocal e) {
            // ExcecaoLocal is wrapped in ExcecaoNaoLocal, so callers only see not-found or
            // ExcecaoNaoLocal from this method.
            try {
                cadBanco.rollbackTransaction();
            } catch (Exception ex) {
            }
            CSIDebug.println("MicCancelaTransVendaAtual :: processa -> ExcecaoLocal1");
            throw new ExcecaoNaoLocal(e);
        } catch (ExcecaoNaoLocal e) {
            try {
                cadBanco.rollbackTransaction();
            } catch (Exception ex) {
            }
            CSIDebug.println("MicCancelaTransVendaAtual :: processa -> ExcecaoNaoLocal2");
            throw e;
        }

        return trans;
    }

    /**
     * Asks another terminal for the sale through a PDV message, assuming the component is a PDV.
     */
    private TransacaoVenda buscaVendaRemoto(Componente componente, ChaveTransacao chavetransacao)
            throws ExcecaoObjetoInexistente, ExcecaoNaoLocal {

        TransacaoVenda trans = null;
        MensagemRespostaTransacaoVenda mensagemResposta = null;

        try {
            MensagemTransacaoVenda mensagem = new MensagemTransacaoVenda(chavetransacao);
            // Any exception from the query is turned into ExcecaoNaoLocal: ExcecaoLocal is wrapped
            // directly, and anything else carries its class name, message and text.
            mensagemResposta = ((PDV) componente).consultaTransacaoVenda(mensagem);

        } catch (ExcecaoLocal e) {
            e.printStackTrace();
            throw new ExcecaoNaoLocal(e);
        } catch (Exception e) {
            e.printStackTrace();
            throw new ExcecaoNaoLocal(null, e.getClass().getName(), e.getMessage(), e.toString());
        }
        // A null response, or an error response with no exception report, falls through and
        // returns null, which processa then rejects.
        if (mensagemResposta != null) {
            if (!mensagemResposta.isOcorreuErro()) {
                trans = mensagemResposta.getTransacaoVenda();
            } else {
                InformeExcecao informe = mensagemResposta.getExcecaoOcorrida();
                if (informe != null) {
                    String nomeExcecao = informe.getNomeExcecao();
                    // The remote error is matched by fully qualified class name, so only that
                    // exact name is rethrown as not-found; any other reported exception becomes
                    // ExcecaoNaoLocal with its message code and complement.
                    if (nomeExcecao.equals("com.fensaro.services.exceptions.ExcecaoObjetoInexistente")) {
                        throw new ExcecaoObjetoInexistente();
                    } else {
                        throw new ExcecaoNaoLocal(null, informe.getCodigoMensagem(), informe.getComplemento(), "");
                        
                    }
                }
            }
        }
        return trans;
    }

    /**
     * Returns the store's state code, using the CMOS as a cache so the database is read only when
     * the cached value is null or empty.
     */
    protected final String buscaUF(Componente componente) throws ExcecaoP2k {
        String codigoLoja = componente.getConfiguracao().getCodigoLoja();
        GerenciadorCMOSComponente cmos = componente.getPerifericos().getCmos();
        String uf = cmos.getUF();

        // Because && binds tighter than ||, this is true for a null or empty UF.
        if (uf == null || uf != null && uf.length() == 0) {
            Loja loja = null;
            CADBancoLojas banco;
            CadastroLoja cadastro;

            try {
                banco = componente.getConcentradorCadastros().getCadastroBancoLojas();
                cadastro = componente.getConcentradorCadastros().getCadastroLoja();

            } catch (ExcecaoP2k e) {
                // Failure to obtain the cadastros is reported here with ERRO20 before rethrowing,
                // without setting the generic fields.
                TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
                        "Erro no acesso ao banco de dados", 
                        e,
                        componente.getEstadoMacroOperacao(),
                        new String[] { getClass().getName() },
                        getNumeroTransacao(componente),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro,"ERRO20");
                throw e;
            }

            try {
                // The store lookup runs inside a transaction with a best-effort rollback; on
                // failure the error and ERRO20 are stored in the generic fields for processa to
                // report.
                banco.beginTransaction(6);
                loja = cadastro.busca(new ChaveString(codigoLoja));
                banco.commitTransaction();
            } catch (ExcecaoP2k e) {
                try {
                    banco.rollbackTransaction();
                } catch (Exception el) {
                }

                transacaoErroGenerico = TransacaoErroBd.getTransacao(
                        "Erro no acesso ao banco de dados", 
                        e,
                        componente.getEstadoMacroOperacao(),
                        new String[] { getClass().getName() },
                        getNumeroTransacao(componente),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja()); 
                codigoMensagemGenerico = "ERRO20"; 

                throw e;
            }

            // The UF is taken from the store's address and written to the CMOS so later calls skip
            // the database.
            uf = loja.getEndereco().getUF();
            CSIDebug.println("MicVerificaValorMaxCupom :: buscaUF() :: Pegou o uf do banco!!!", 3);
            try {
                cmos.setUF(uf);
            } catch (ExcecaoNaoLocal e) {
                // A CMOS write failure stores a peripheral error with ERRO3 in the generic fields
                // before rethrowing.
                transacaoErroGenerico = TransacaoErroPerifericos.getTransacao(
                        "Erro ocorrido na CMOS", 
                        e,
                        componente.getEstadoMacroOperacao(),
                        new String[] { getClass().getName() },
                        getNumeroTransacao(componente),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                codigoMensagemGenerico = "ERRO3"; 
                throw e;
            }
        }
        CSIDebug.println("MicVerificaValorMaxCupom :: buscaUF() :: uf = " + uf, 3);
        return uf;
    }

}
