/*
 * Prints pincode receipts for campaign type 13 at the point of sale, and reads a store, date,
 * terminal and transaction number from the keyboard to identify an earlier transaction.
 * imprimeCampanhaCompreConcorra reads the transaction key from the CMOS manager and gathers the
 * used type-13 campaigns that carry pincodes. For each triggered campaign under the map key "13",
 * it builds receipt lines with criaLinhasImpressaoCompreConcorra and passes them to
 * imprimirCupomPincode. recuperaDadosCampanhaPincode moves a step counter through leLoja, leData,
 * leComponenteTransacao and leNumeroTransacao, and builds a ChaveTransacao only when all four
 * values were read. The static flags sair and isTeclaVoltaNaLoja are shared by all callers and are
 * set by the store step.
 */
package com.fensaro.info.campanhas;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.lojas.CADBancoLojas;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIVector;
import com.fensaro.util.StringUtil;
import com.fensaro.util.pincode.PinCode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class AnalisadorCampanhas {

    /**
     * Returns 1 when no transaction is found for the CMOS key; otherwise it returns 0. Printing
     * happens only for triggered campaigns whose print-pincode flag is set and for which line
     * building gives a non-empty list.
     */
    public static int imprimeCampanhaCompreConcorra(Componente componente, EventoTransicaoEstado evento,
            ParametroMacroOperacao macroOperacao, GerenciadorCMOS cmos, ParametrosInternacionalizacao inter,
            GerenciadorImpressoraPDV imp) {
        trace("imprimeCampanhaCompreConcorra :: ###### INICIO #######");
        int retorno = 0;
        ChaveTransacao chave = cmos.getChaveTransacao();
        Transacao transacao = buscaTransacao(componente, chave);
        String numeroCupom = "";
        int tamanhoLinha = imp.getTamanhoMaximoLinhaTexto();
        int cont = 0;
        // If reading the coupon counter fails, the stack trace is printed and cont stays 0; the
        // rest of the method carries on.
        try {
            cont = imp.getLeituraNumeroCupom();
        } catch (ExcecaoNaoLocal e) {
            e.printStackTrace();
        }
        if (transacao != null) {
            if (transacao instanceof TransacaoVenda) {
                // The coupon number comes from a sale or a payment transaction; any other
                // transaction type leaves it as an empty string.
                numeroCupom = "" + ((TransacaoVenda) transacao).getNumeroCupom();
            } else if (transacao instanceof TransacaoPagamento) {
                numeroCupom = "" + ((TransacaoPagamento) transacao).getNumeroCupom();
            }
            // Holds every used type-13 campaign object that has pincodes, not just the current
            // campaign's; the line builder later picks out the objects whose code matches each
            // campaign.
            Vector vetorObjetosCampanhas = buscaCampanhaImprimePincode(cmos, componente, 13);
            boolean existeCampanhas = vetorObjetosCampanhas != null && !vetorObjetosCampanhas.isEmpty();
            trace("imprimeCampanhaCompreConcorra :: Existe campanhas :: " + existeCampanhas);
            if (existeCampanhas) {
                // The store, terminal and coupon numbers are padded to widths 3, 4 and 6 for the
                // trace lines that follow.
                String numeroPDV = StringUtil.completeStringZERO(chave.getCodigoPdv(), 3);
                String loja = StringUtil.completeStringZERO(chave.getCodigoLoja(), 4);
                numeroCupom = StringUtil.completeStringZERO(numeroCupom, 6);
                trace("imprimeCampanhaCompreConcorra :: Data         :: " + chave.getData());
                trace("imprimeCampanhaCompreConcorra :: Numero Loja  :: " + loja);
                trace("imprimeCampanhaCompreConcorra :: Numero PDV   :: " + numeroPDV);
                trace("imprimeCampanhaCompreConcorra :: Numero CUPOM :: " + numeroCupom);
                List listaCampanhas = null;
                // The campaign map is keyed by the type as a string, so 13 is looked up as "13". A
                // null map or a missing key leaves the list null, and nothing is printed.
                String tipoCampanha13 = String.valueOf(13);
                HashMap mapCampanhas = cmos.getMapaCampanhasOnda5();
                if (mapCampanhas != null && mapCampanhas.containsKey(tipoCampanha13)) {
                    listaCampanhas = (List) mapCampanhas.get(tipoCampanha13);
                }
                if (listaCampanhas != null && !listaCampanhas.isEmpty()) {
                    trace("imprimeCampanhaCompreConcorra :: listaCampanhas != null");
                    Iterator iteratorCampanhas = listaCampanhas.iterator();
                    while (iteratorCampanhas.hasNext()) {
                        // Each entry is cast to CampanhaAcionada; entries whose getCampanha
                        // returns null are skipped.
                        CampanhaAcionada campanhaAcionada = (CampanhaAcionada) iteratorCampanhas.next();
                        CampanhaExtensivel campanha = campanhaAcionada.getCampanha();
                        if (campanha != null) {
                            boolean isImprimePincode = campanha.isImprimePincode();
                            if (isImprimePincode) {
                                boolean isImpressoraFiscal = false;
                                // The printer counts as fiscal when the printer manager reports it
                                // is not in emulated fiscal mode. The line builder then adds one
                                // extra blank line after each block of pincodes.
                                if (!componente.getPerifericos().getGerenciadorImpressora().isModoFiscalEmulada()) {
                                    isImpressoraFiscal = true;
                                }
                                ArrayList linhasComprovante = criaLinhasImpressaoCompreConcorra(inter, tamanhoLinha,
                                        vetorObjetosCampanhas, cmos, campanha, false, isImpressoraFiscal);
                                if (linhasComprovante != null && !linhasComprovante.isEmpty()) {
                                    trace("imprimeCampanhaCompreConcorra :: ### INICIA A IMPRESSAO ###");
                                    // The print runs once for each qualifying campaign, so two
                                    // triggered campaigns with pincodes give two separate
                                    // printouts.
                                    imprimirCupomPincode(componente, linhasComprovante, imp, evento, macroOperacao, cmos);
                                    trace("imprimeCampanhaCompreConcorra :: ### FINALIZA A IMPRESSAO ###");
                                }
                            }
                        }
                    }
                }
            }
            trace("imprimeCampanhaCompreConcorra :: RETORNO " + retorno);
            return retorno;
        }
        return 1;
    }

    /**
     * Scans a snapshot of the used campaigns and keeps each ObjetoCampanha of type 13 that has at
     * least one pincode item. It returns an empty Vector, never null, when the collection is null
     * or nothing matches.
     */
    private static Vector buscaCampanhaImprimePincode(GerenciadorCMOS cmos, Componente componente, int tipoCampanha) {
        trace("buscaCampanhaImprimeDesconto :: INICIO");
        Vector retornoCampanhas = new Vector();
        if (cmos.getCampanhasUtilizadas() != null) {
            // new ArrayList copies the element references, so the indexed loop runs over a fixed
            // snapshot rather than the live collection.
            ArrayList colecaoCampanhas = new ArrayList(cmos.getCampanhasUtilizadas());
            for (int countCampanhas = 0; countCampanhas < colecaoCampanhas.size(); countCampanhas++) {
                ObjetoCampanha objetoCampanha = (ObjetoCampanha) colecaoCampanhas.get(countCampanhas);
                if (objetoCampanha.getTipoCampanha() == 13) {
                    CSIVector listaPincodes = objetoCampanha.getItemCampanhaPincode();
                    if (listaPincodes != null && listaPincodes.size() > 0) {
                        retornoCampanhas.add(objetoCampanha);
                    }
                }
            }
        }
        trace("buscaCampanhaImprimeDesconto :: Tamanho da campanha tipo 13:: " + retornoCampanhas.size());
        trace("buscaCampanhaImprimeDesconto :: FIM");
        return retornoCampanhas;
    }

    /**
     * Returns null when the campaign is null, the vector is null or empty, or no non-blank pincode
     * was written. Otherwise the lines are, in order: an optional reprint header, the centered
     * description, a blank line, the campaign's coupon text lines followed by three " " lines,
     * then for each matching object every centered pincode followed by " ". Example: one matching
     * object with two pincodes on a fiscal printer ends with pincode, " ", pincode, " ", " ", " ".
     */
    public static ArrayList criaLinhasImpressaoCompreConcorra(ParametrosInternacionalizacao inter, int tamanhoLinha,
            Vector vetorObjetosCampanhas, GerenciadorCMOS cmos, CampanhaExtensivel campanhaExtensivel,
            boolean isReimpressao, boolean isImpressoraFiscal) {
        ArrayList linhasComprovante = new ArrayList();
        if (campanhaExtensivel == null) {
            return null;
        }
        String codigoCampanha = campanhaExtensivel.getCodigo();
        String descricaoCampanha = campanhaExtensivel.getDescricao();
        trace("criaLinhasImpressaoCompreConcorra :: codigoCampanha    = " + codigoCampanha);
        trace("criaLinhasImpressaoCompreConcorra :: descricaoCampanha = " + descricaoCampanha);
        if (vetorObjetosCampanhas != null && !vetorObjetosCampanhas.isEmpty()) {
            // The reprint header is added only when the MSG_IMPRIME_PINCODE_02 message exists, so
            // a missing constant just leaves out that line.
            if (isReimpressao && MensagensPDV.existeConstante("MSG_IMPRIME_PINCODE_02")) {
                linhasComprovante.add(StringUtil.centraliza(MensagensPDV.getDescricao("MSG_IMPRIME_PINCODE_02"), tamanhoLinha));
            }
            trace("criaLinhasImpressaoCompreConcorra :: vetorObjetosCampanhas != null");
            linhasComprovante.add(StringUtil.centraliza(descricaoCampanha, tamanhoLinha));
            linhasComprovante.add("");
            if (campanhaExtensivel.getLinhasCupom() != null && !campanhaExtensivel.getLinhasCupom().isEmpty()) {
                for (int index = 0; index < campanhaExtensivel.getLinhasCupom().size(); index++) {
                    Constante cons = (Constante) campanhaExtensivel.getLinhasCupom().get(index);
                    linhasComprovante.add(cons.getDescricao());
                }
                linhasComprovante.add(" ");
                linhasComprovante.add(" ");
                linhasComprovante.add(" ");
            }
            boolean possuiPincode = false;
            for (int i = 0; i < vetorObjetosCampanhas.size(); i++) {
                ObjetoCampanha objetoCampanha = (ObjetoCampanha) vetorObjetosCampanhas.get(i);
                // Objects are matched to the campaign by code, ignoring case; objects that belong
                // to other campaigns in the vector add no lines.
                if (objetoCampanha != null && codigoCampanha.equalsIgnoreCase(objetoCampanha.getCodigoCampanha())) {
                    boolean isImprimePincode = campanhaExtensivel.isImprimePincode();
                    trace("criaLinhasImpressaoCompreConcorra - isImprimePincode = " + isImprimePincode);
                    // A reprint prints pincodes even when the campaign's print-pincode flag is
                    // off.
                    if ((isImprimePincode || isReimpressao) && objetoCampanha.getItemCampanhaPincode() != null
                            && !objetoCampanha.getItemCampanhaPincode().isEmpty()) {
                        Iterator iteratorPincodes = objetoCampanha.getItemCampanhaPincode().iterator();
                        while (iteratorPincodes.hasNext()) {
                            ItemTransPincodeCampanhaExtensivel pincode = (ItemTransPincodeCampanhaExtensivel) iteratorPincodes.next();
                            String numeroPincode = pincode.getNumeroPincode();
                            trace("criaLinhasImpressaoCompreConcorra - Pincode = " + numeroPincode);
                            // Null or blank pincodes are skipped and do not count toward
                            // possuiPincode. The trailing blank lines for the object are still
                            // added.
                            if (numeroPincode != null && !numeroPincode.trim().equals("")) {
                                linhasComprovante.add(StringUtil.centraliza(numeroPincode, tamanhoLinha));
                                linhasComprovante.add(" ");
                                possuiPincode = true;
                            }
                        }
                        linhasComprovante.add(" ");
                        if (isImpressoraFiscal) {
                            linhasComprovante.add(" ");
                        }
                    }
                }
            }
            trace("criaLinhasImpressaoCompreConcorra :: possuiPincode :: " + possuiPincode);
            // When every pincode was blank, the header and text lines already built are dropped,
            // and the caller receives null and prints nothing.
            if (!possuiPincode) {
                return null;
            }
            return linhasComprovante;
        }
        return null;
    }

    /**
     * Prints the lines one by one and catches exceptions per line, so a failing line is logged and
     * the next one is still printed. The marker "999" prints an empty line. Other lines are
     * printed in mode 1 when they look like a pincode and in mode 10 otherwise.
     */
    private static void imprimeLinhas(GerenciadorImpressoraPDV imp, ArrayList linhasComprovante) {
        String linhaImpressa = "";
        for (int j = 0; j < linhasComprovante.size(); j++) {
            linhaImpressa = (String) linhasComprovante.get(j);
            trace("linha Impressa :: imprimeLinhas:: " + linhaImpressa);
            try {
                if (linhaImpressa.equalsIgnoreCase("999")) {
                    imp.imprimeTexto("");
                } else {
                    // linhas centralizadas que decodificam como pincode usam outro modo de impressao
                    boolean ehPincode = false;
                    try {
                        // A line counts as a pincode only when it starts with the 14-character
                        // prefix built by completeStringCHAR and its trimmed text decodes without
                        // an exception. The decoded value is discarded; the call only tests the
                        // text.
                        if (linhaImpressa.startsWith(StringUtil.completeStringCHAR("", 14))) {
                            PinCode.fromPinCode(StringUtil.allTrim(linhaImpressa), 24);
                            ehPincode = true;
                        }
                    } catch (Exception e) {
                        CSIDebug.println("AnalisadorCampanhas :: imprimeLinhas :: NAO E PINCODE");
                    }
                    if (ehPincode) {
                        imp.imprimeTexto(linhaImpressa, 1);
                    } else {
                        imp.imprimeTexto(linhaImpressa, 10);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Steps: 1 store, 2 date, 3 terminal, 4 transaction number; reaching step 5 ends the loop. A
     * null or "0000" store returns null at once. A null date goes back to step 1, a null terminal
     * back to step 2, and a zero transaction number back to step 3. A negative number sets
     * devolucao, and the method then returns null.
     */
    public static ChaveTransacao recuperaDadosCampanhaPincode(PDV pdv, ControladorPerifericos control) throws ExcecaoNaoLocal {
        boolean devolucao = false;
        
        int passo = 1;
        String numeroPDV = null;
        int numeroTransacao = 0;
        String data = "";
        String loja = null;

        Data dt=null;
        // Besides reaching step 5, the loop ends when devolucao or the static sair flag is set;
        // both are checked at the end of each pass.
        while (passo < 5) {
            if (passo == 1) {
                
                loja = leLoja(pdv, control);

                trace("recuperaDadosCampanhaPincode :: Loja digitada "+loja);
                if(loja == null || (loja != null && loja.equals("0000")) ){
                    return null;
                }else if(loja.equals("VOLTA")){
                    isTeclaVoltaNaLoja=true;
                    sair=true;
                }else if (loja != null && !loja.equals("0000")){
                    passo = 2;
                }

            }
            boolean validaData=true;
            if (passo == 2) {
            	// The date prompt repeats until Data accepts the day, month and year. A rejected
            	// date shows message PDV43 and waits for VOLTA before asking again.
            	while(validaData){
            	    data = leData(pdv, control);
            	    trace("recuperaDadosCampanhaPincode :: Data ::"+data);
            	    // The continue leaves the inner loop because validaData is now false, and
            	    // passo 1 sends control back to the store prompt.
            	    if (data == null) {
            		passo = 1;
            		validaData=false;
            		continue ;
            	    }
            	    if (data != null && data.trim().length() > 0) {
            		passo = 3;
            		control.limpaDisplay("Ambos");
            	    }
            	    // The entry is split by position: characters 0–1 are the day, 2–3 the month,
            	    // and everything from index 4 on is the year.
            	    int dia = Integer.parseInt(data.substring(0,2));
            	    int mes = Integer.parseInt(data.substring(2,4));
                    int ano = Integer.parseInt(data.substring(4));
                    
                    try {
						dt = new Data(dia,mes,ano);
						validaData=false;
					} catch (Exception e) {
                        trace("recuperaDadosCampanhaPincode :: Data Invalida ::"+e);
                        ControladorPerifericos per = pdv.getPerifericos();
                        per.limpaDisplay("Ambos");
                        per.esperaVolta(MensagensPDV.getDescricao("PDV43"), "", "");
						validaData=true;
					}
            	}
            }
            if (passo == 3) {

                // A null terminal returns to the date step. A blank but non-null answer leaves
                // passo at 3, so the terminal prompt repeats on the next pass.
                numeroPDV = leComponenteTransacao(pdv, control);
                if (numeroPDV == null) {
                    passo = 2;
                    continue;
                }
                if (numeroPDV != null && numeroPDV.trim().length() > 0) {
                    passo = 4;
                }

            }
            if (passo == 4) {
                numeroTransacao = leNumeroTransacao(pdv, control);
                if (numeroTransacao > 0) {
                    passo = 5;
                }
                else if (numeroTransacao < 0) {
                    devolucao = true;
                }else {
                    passo = 3;
                }
            }
            if (devolucao || sair) {
                break;
            }
        }
        ChaveTransacao chaveTransacao=null;
        // The key is built only when the transaction number was not negative and the date,
        // terminal, number and store are all set. An exception from the ChaveTransacao constructor
        // is swallowed, leaving the result null.
        if (!devolucao) {
            try {
                if (dt != null  && numeroPDV != null && numeroTransacao > 0 && loja != null)
                {
                    chaveTransacao = new ChaveTransacao(dt, numeroPDV, numeroTransacao, loja);
                }
            } catch (Exception err) {
            }
        }
        return chaveTransacao;
    }

    /**
     * Shows prompt PDV188 on both displays until a store is entered. ENTRA with no digits prompts
     * again. Only the last numDigitados characters of the read string are kept and padded with '0'
     * to four characters. VOLTA returns null, and any other key, or any non-keyboard event,
     * prompts again.
     */
    public static String leLoja(Componente componente,ControladorPerifericos control) throws ExcecaoNaoLocal {
        String loja = "";
        EventoDispositivoEntrada ev = null;
        
        while (true) {
            control.limpaDisplay("Ambos");
            control.imprimeDisplay("Cliente", MensagensPDV.getDescricao("PDV188"));
            control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV188"), "ZZZZ", new String[] { "ENTRA", "VOLTA", "TROCA" });
            control.posicionaCursorDisplay("Ambos", 1, 0);
            ev = control.leDados(new long[] { 1 });
            if (ev instanceof EventoTeclado) {
                if (((EventoTeclado) ev).getTeclaFinalizadora().equals("ENTRA")) {
                    int numDigitados = ((EventoTeclado) ev).getNumCaracteresDigitados();
                    if (numDigitados == 0) {
                        continue;
                    }
                    loja = ((EventoTeclado) ev).getStringLida();
                    loja = loja.substring(loja.length() - numDigitados);
                    loja = StringUtil.completaString(loja, 4, '0', true);
                }else if (((EventoTeclado) ev).getTeclaFinalizadora().equals("VOLTA")) {
                    return null;
                }else {
                    continue;
                }
            }
            if (loja != null && loja.trim().length() > 0) {
                break;
            }
        }
        return loja;
    }
    
    /**
     * Uses the PDV's own peripherals for display and input; control is used only to read the CMOS
     * operation type. An invalid date shows PDV43, waits for VOLTA and prompts again. VOLTA
     * returns null, and an ExcecaoNaoLocal is logged and whatever resposta holds is returned.
     */
    public static String leData(PDV pdv, ControladorPerifericos control) throws ExcecaoNaoLocal {
        ControladorPerifericos per = pdv.getPerifericos();
        String resposta = null;
        try {
            while (true) {
                per.limpaDisplay("Ambos");
                per.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV228"), "99//99//9999");
                EventoDispositivoEntrada evTemp = per.leDados(new long[] { 1 });
                if (evTemp instanceof EventoTeclado) {
                    EventoTeclado evTeclado = (EventoTeclado) evTemp;
                    if (evTeclado.getTeclaFinalizadora().equalsIgnoreCase("ENTRA")) { //tecla ENTRA
                        resposta = evTeclado.getStringLida();
                        if (!validaData(resposta)) {
                            resposta = null;
                            per.limpaDisplay("Ambos");
                            per.esperaVolta(MensagensPDV.getDescricao("PDV43"), MensagensPDV.getDescricao("PDV43"), "");
                            per.limpaDisplay("Ambos");
                            continue;
                        }
                        if(control.getCmos().getTipoDeOperacao() != null && (control.getCmos().getTipoDeOperacao().equalsIgnoreCase("TROCA") ||
								control.getCmos().getTipoDeOperacao().equalsIgnoreCase("DEVOLUCAO_MERCADORIAS")) && validaData(resposta)) {
							resposta = null;
							per.limpaDisplay("Ambos");
							per.esperaVolta(MensagensPDV.getDescricao("PDV43"), MensagensPDV.getDescricao("PDV43"), "");
							per.limpaDisplay("Ambos");
							continue; 
						}
                        resposta = evTeclado.getStringLida();
                        break;
                    } else if (evTeclado.getTeclaFinalizadora().equals("TROCA")) {
						// The TROCA key returns the literal "TROCA" only during a TROCA or
						// DEVOLUCAO_MERCADORIAS operation; otherwise the key is ignored and the
						// prompt repeats.
						if (control.getCmos().getTipoDeOperacao() != null
								&& (control.getCmos().getTipoDeOperacao().equalsIgnoreCase("TROCA")
								|| control.getCmos().getTipoDeOperacao().equalsIgnoreCase("DEVOLUCAO_MERCADORIAS"))) {
							return "TROCA";
						}
					} else if (evTeclado.getTeclaFinalizadora().equalsIgnoreCase("VOLTA")) { //tecla VOLTA
                        resposta = null;
                        break;
                    }
                }
            }

        } catch (ExcecaoNaoLocal e) {
            CSIDebug.println(e);
        }
        trace("recuperaDadosCampanhaPincode :: Retorno - " + resposta);
        return resposta;
    }

    /**
     * Checks the store number against the store registry inside transaction 6 of the store-bank
     * registry and commits on success. If the registry cannot be obtained, it returns false. On
     * ExcecaoCADFatal it rolls back, reports ERRO_BD_LOJAS and returns false, because retorno was
     * never assigned.
     */
    public boolean validaLoja(Componente componente, String loja) {
    	trace("validaLoja :: INICIO");
        CADBancoLojas cadLoja = null;
        ChaveString chaveLoja=null;
        boolean retorno=false;
        try {
            cadLoja = componente.getConcentradorCadastros().getCadastroBancoLojas();
        } catch (ExcecaoLocal e) {
        	return retorno; 
        }
        try {
            cadLoja.beginTransaction(6);
            chaveLoja=new ChaveString(loja);
            try {
            	retorno = componente.getConcentradorCadastros().getCadastroLoja().consulta(chaveLoja);
            }catch(ExcecaoCADFatal e){
                try {
                    cadLoja.rollbackTransaction();
                } catch (ExcecaoLocal g) {
                }
                TransacaoErroBd transacaoErro =  TransacaoErroBd.getTransacao("Erro no acesso ao banco de bancos", e, componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName() },componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO_BD_LOJAS");
            	return retorno;
            }
            cadLoja.commitTransaction();
        } catch (ExcecaoP2k e) {
            try {
                cadLoja.rollbackTransaction();
            } catch (ExcecaoLocal g) {
            }
             TransacaoErroBd transacaoErro =  TransacaoErroBd.getTransacao("Erro no acesso ao banco de bancos", e, componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName() },componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
             componente.trataExcecaoMic(transacaoErro, "ERRO17");
            return retorno;
        }
        trace("recuperaLoja :: FIM");
        return retorno; 
    }
    
    /**
     * Parses the same day/month/year positions as the step-2 loop and lets Data decide validity.
     * Any exception, including from a null or too-short string, gives false.
     */
    public static boolean validaData(String data){
    	boolean dataValida = false;
    	try {
            int dia = Integer.parseInt(data.substring(0,2)); 
            int mes = Integer.parseInt(data.substring(2,4));
            int ano = Integer.parseInt(data.substring(4));
            new Data(dia,mes,ano);
            dataValida=true;
		} catch (Exception e) {
			trace("validaData : :Data Inv\u00e1lida!");
			CSIDebug.println(e);
			dataValida=false;
		}
		return dataValida;
    }

    /**
     * Prompts with PDV234 until a positive number is entered with ENTRA. Text that is not numeric,
     * zero or negative keeps valor at or below zero, so the prompt repeats. Any other finishing
     * key returns 0, so the result is always either 0 or positive.
     */
    public static int leNumeroTransacao(PDV pdv, ControladorPerifericos control) throws ExcecaoNaoLocal {
        int valor = 0;
        EventoDispositivoEntrada ev = null;
        do {
            control.limpaDisplay("Ambos");
            control.imprimeDisplay("Cliente", MensagensPDV.getDescricao("PDV234"));
            control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV234"), "ZZZZZZ", new String[] { "ENTRA", "VOLTA", "TROCA" });
            control.posicionaCursorDisplay("Ambos", 1, 0);
            ev = control.leDados(new long[] { 1 });
            if (ev instanceof EventoTeclado) {
                if (((EventoTeclado) ev).getTeclaFinalizadora().equals("ENTRA")) {
                    String stringLida = ((EventoTeclado) ev).getStringLida();
                    try {
                        valor = Integer.valueOf(stringLida).intValue();
                    } catch (NumberFormatException e) {
                    }
                } else
                    return 0;
            }
        } while (valor <= 0);
        return valor;
    }

    /**
     * A static flag shared by all callers. It is set together with isTeclaVoltaNaLoja in the store
     * step, and when true it ends the recuperaDadosCampanhaPincode loop at the end of a pass.
     */
    public static boolean sair=false;

    /**
     * Defaults to false; in this class it is set to true only in the store step of
     * recuperaDadosCampanhaPincode.
     */
    public static boolean isTeclaVoltaNaLoja;
    
}
