package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraFiscalEmuladaPDV;
import com.fensaro.components.GerenciadorImpressoraFiscalPDV;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.RespostaCTFCMOS;
import com.fensaro.components.cmos.pos.DadosClienteCrediario;
import com.fensaro.components.cmos.pos.DadosIdentPAFECF;
import com.fensaro.components.cmos.pos.DadosSeguro;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.devices.generic.Formatador;
import com.fensaro.info.clientes.ClienteTransacao;
import com.fensaro.info.clientes.ClienteTransacaoExtensivel;
import com.fensaro.info.constantes.ConstantesConfiguracao;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoAnoInvalido;
import com.fensaro.info.datas.ExcecaoDiaInvalido;
import com.fensaro.info.datas.ExcecaoMesInvalido;
import com.fensaro.info.identificacoes.CodigoInterno;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ConjuntoInformacoesPisCofins;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.InformacoesPisCofins;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.parametros.GerenciadorParametros;
import com.fensaro.info.paramsCTF.RespostaCTF;
import com.fensaro.info.pedido.ItemPedido;
import com.fensaro.info.pedido.PagamentoPedido;
import com.fensaro.info.pedido.PedidoExtensivel;
import com.fensaro.info.pedido.PedidoPapaFilaVenda;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.planosPagamentos.EventoRecebimento;
import com.fensaro.info.planosPagamentos.EventoRecebimentoExtensivel;
import com.fensaro.info.planosPagamentos.PlanoNumeroParcelasFixas;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.recebimentos.ConjuntoDadosGenericos;
import com.fensaro.info.recebimentos.ConjuntoDadosRecebimento;
import com.fensaro.info.recebimentos.DadoGenerico;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.FormaTEFCreditoMagnetico;
import com.fensaro.info.recebimentos.FormaTEFDebitoMagnetico;
import com.fensaro.info.recebimentos.FormaTicketOnLine;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoGenerico;
import com.fensaro.info.tiposGerais.AutorizacaoUsuario;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.Endereco;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.GeradorEventoTransicaoEstado;
import com.fensaro.info.transacao.AnalisadorTransacao;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.InformacoesEntregaExtensivel;
import com.fensaro.info.transacoes.venda.ItemLido;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.info.transacoes.venda.ItemTransacao;
import com.fensaro.info.transacoes.venda.NumeroSerial;
import com.fensaro.info.transacoes.venda.TLogVenda;
import com.fensaro.info.transacoes.venda.TransVendaComPedido;
import com.fensaro.info.transacoes.venda.TransVendaComPedidoExtensivel;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.info.usuarios.CadastroUsuarios;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.validacao.AlgoritmoValidacaoModulo11;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.FormatadorDataHora;
import com.fensaro.util.StringUtil;
import com.fensaro.util.analisadores.olhonoimposto.AnalisadorLeiOlhoNoImposto;
import com.fensaro.util.criptografia.UtilCriptografia;
import com.belrelia.mid_e_client.MIDeClientCore;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * All the receipt-closing work is driven by processa; the private helpers below only build lists
 * of text lines, look up data or send text to the printer. The default-access field transacao is
 * filled only by consultaTransacao and nothing in this class sets it back to null, so once loaded
 * it is reused by later calls on the same instance instead of being queried again.
 */
public class MicFinalizacaoCupomVenda extends MicVendaProduto {
	
	/**
	 * Static, so shared by every instance. It holds a message key, not the text itself: processa
	 * sets it to ENOP17 or to a state-specific key before each sale on a real fiscal printer, but
	 * in emulated fiscal mode it is left untouched and keeps the key from an earlier sale or the
	 * initial empty key; the existeConstante checks then decide whether any footer text is added.
	 */
	private static String MENSAGEM_PROMOCIONAL = "";
	/**
	 * Prefix joined with the trimmed state code of the store address to form a per-state footer
	 * key, for example MSG_RODAPE_SP; processa switches to it only when MensagensPDV defines that
	 * constant, otherwise ENOP17 stays in use.
	 */
	private static final String MSG_PROMOCIONAL_PRE_FIXADO = "MSG_RODAPE_";
    /**
     * Message key of the label placed before the pre-sale code of a PedidoPapaFilaVenda; the
     * resulting line is added only right after the PAF-ECF MD5 line.
     */
    private static final String MSG_PV_ECF = "MSG_PV_ECF";
    /**
     * Key of the text placed before the formatted installment value in the Parcela Facil line
     * built for separate credit printing.
     */
    private static final String MSG_CUPOM_PARCELA_FACIL = "MSG_CUPOM_PARCELA_FACIL";
    /**
     * Key of the text placed after that installment value; the joined line is then cut to the
     * printer's maximum line width.
     */
    private static final String MSG_CUPOM_PARCELA_FACIL2 = "MSG_CUPOM_PARCELA_FACIL2";    
    /**
     * Message key for the vehicle plate and exit date line. formataLinhasCupomEntregaDomicilio
     * looks it up directly, while both imprimeDadosCliente overloads use it only when the key
     * exists and otherwise print their fixed literal.
     */
    private static final String MSG_PLACA_CARRO_DATA_SAIDA = "PLACA_CARRO_DATA_SAIDA";
	
	/**
	 * Parameter whose value, compared with sat ignoring case, selects the SAT reference label for
	 * separate credit lines and makes processa clear the SAT session after the DANFE print; any
	 * other value, or a missing parameter, selects the NFC-e reference label.
	 */
	private static final String PARAM_NFCE_AUTORIZADOR = "PARAM_NFCE_AUTORIZADOR";
	/**
	 * Message key shown on the operator display when the emulated DANFE print reports failure,
	 * just before processa returns 1.
	 */
	private static final String MSG_ERRO_IMPRESSAO_DANFE = "MSG_ERRO_IMPRESSAO_DANFE";

	/** Imprime a linha de TEF reduzindo a informação */ 	
    private static boolean impressaoReduzidaInformacoesTEF = false;
	
	// Transacao consultada pelo metodo consultaTransacao
	TransVendaComPedido transacao = null;
		
	/**
	 * Chave da mensagem do rótulo do cliente.
	 */
	private static final String CLIENTE = "PDV195";
	
	/**
	 * CPF ou CGC do cliente.
	 */
	private static final String CPF_CGC_CUPOM = "CPF_CGC_CUPOM";
	
	/**
	 * TOTAL.
	 */
	private static final String TOTAL = "total";
 
    /**
     * Monta a linha com NSU, operador e autorizador.
     *
     */
    public final String formataLinha_NSU_OPER_AUT (int tamanhoLinha, String[] valores) {
        // Lays out NSU, operator and authorizer as label and value pairs. The result is empty
        // unless valores holds exactly three elements, and length() is read on each element, so
        // none of them may be null. processa passes the printer width minus the online/offline
        // tag, so the tag can be appended after this text without overflowing the line.
        StringBuffer retorno = new StringBuffer ("");
        String nsu = MensagensPDV.getDescricao("LB_NSU");
        String oper = MensagensPDV.getDescricao("LB_OPER");
        String aut = MensagensPDV.getDescricao("LB_AUT");
        if (valores != null && valores.length == 3) {
            // Free columns left after the three values, the three labels and three reserved
            // columns. Example: a 40-column budget whose values and labels total 27 characters
            // leaves 40 - (27 + 3) = 10 free columns.
            int espacosVazios = tamanhoLinha - (valores[0].length() + valores[1].length() + valores[2].length() + nsu.length() + oper.length() + aut.length() + 3);
            StringBuffer separador = new StringBuffer ();
            // Each separator gets a third of the free columns, so the example gives 10 / 3 = 3
            // spaces; integer division drops the remainder, and a negative free count adds no
            // spaces, so over-long values simply run into the next label.
            for (int i = 0; i < espacosVazios / 3; i++) separador.append (' ');
            String separadorString = separador.toString();
            // An empty value leaves out both its label and the separator in front of it. The NSU
            // part never has a leading separator, and the authorizer part ends with one trailing
            // space that separates it from the tag appended by processa.
            if (valores[0].length() > 0) {retorno.append(nsu); retorno.append(valores[0]); }
            if (valores[1].length() > 0) {retorno.append(separadorString); retorno.append(oper); retorno.append(valores[1]); }
            if (valores[2].length() > 0) {retorno.append(separadorString); retorno.append(aut); retorno.append(valores[2]); retorno.append (' ');}
        }
        return retorno.toString();
    }	
    
    /**
     * Runs once per receipt close. Order of work: choose the footer message key, read the fiscal
     * state, build the trailer texts, take one of several closing paths, print the DANFE when
     * needed, and finally re-enable cancellation and record the coupon number in CMOS. Any return
     * of 1 or 2 happens before that final CMOS reset, so those flags are then left as they were.
     */
    public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
        // Inicializando variaveis
    	ControladorPerifericos control = componente.getPerifericos();
        // The CMOS manager carries all the sale state read and written in this method; the cast
        // requires the controller to hold a GerenciadorCMOS.
        GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();
        ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
        // processa requires the component to be a PDV; any other Componente type would fail this
        // cast before anything is printed.
        PDV pdv = (PDV) componente;
        
        // Every line added to this list is printed in the order of the add calls, either by
        // imprimeLinhasPromocionais or inside the emulated DANFE, so the sequence of branches
        // below defines the layout of the receipt trailer.
        ArrayList linhasPromocionais = new ArrayList();
        
        // The footer key is recomputed only for a real fiscal printer: ENOP17 by default, replaced
        // by MSG_RODAPE_ plus the store state code when MensagensPDV defines that key.
        if(!componente.getPerifericos().getGerenciadorImpressora().isModoFiscalEmulada()){
            MENSAGEM_PROMOCIONAL = new String("ENOP17");
            // Each link of the configuration, store, address and state chain is tested, so a
            // missing piece simply keeps ENOP17 as the footer key.
            if((pdv.getConfiguracao() != null) && (pdv.getConfiguracao().getLoja() != null) && (pdv.getConfiguracao().getLoja().getEndereco() != null) && (pdv.getConfiguracao().getLoja().getEndereco().getUF() != null)){        
            	String uf = pdv.getConfiguracao().getLoja().getEndereco().getUF().trim();
            	if( MensagensPDV.existeConstante(new String(MSG_PROMOCIONAL_PRE_FIXADO + uf )) ){
            		MENSAGEM_PROMOCIONAL = new String(MSG_PROMOCIONAL_PRE_FIXADO + uf  );        	
        			CSIDebug.println( "valor de UF" + uf );
            	}
        	}
        }        
    	
        // Pegando gerenciador de impressora
        GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();
        
        // The fiscal state is a bit mask; later steps test only the 2L bit, which the debug output
        // below labels ABERTO_DISPONIVEL.
        long estadoImp = 0;
        
        // Obtendo estado da impressora.
        try {
        	// Reading the fiscal state is the first printer access, so when it fails nothing has
        	// been printed yet; the error is logged as a printer transaction error and processa
        	// stops with 1.
        	estadoImp = imp.getEstadoFiscal();
			
		} catch (ExcecaoNaoLocal e1) {
            // Obtendo informacoes para serem gravadas no arquivo de log
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao (
	                "Erro ocorrido na Impressora Fiscal", e1, componente.getEstadoMacroOperacao(),
	                new String[]{this.getClass().getName()},
	                componente.getNumeroTransacao(), 
	                componente.getConfiguracao().getNumeroComponente(),
	                componente.getConfiguracao().getCodigoLoja());
			// ERRO4 is the error code this method reports for printer failures while the trailer
			// is built and the receipt is closed.
			componente.trataExcecaoMic(transacaoErro, "ERRO4");
			return 1;
		} // fim catch
		
		
		// Trailer pieces start empty; the closing branches test length() > 0 before adding them,
		// so any piece left empty is simply not printed.
		String pisCofins = "";
        String clienteStr = "";
        String pedido = "";
        String vendedor1 = "";
        String vendedor2 = "";
        String nsuOperAut = "";
        String numPrevenda = "";
        String nomeCliente = "";
        String cpfCgc = "";
        // Turned on only when the IMPRIME_MD5_PAF_ECF parameter exists and reads exactly true.
        boolean imprimeMD5PAFECF = false;
        // When this reads S, credit terms and delivery lines are handed to CMOS lists for separate
        // printing and the Olho no Imposto lines are added to the receipt; any other value, or
        // null, keeps credit and delivery lines on this receipt.
        String ehParaImprimirSeparado = GerenciadorParametros.getMyInstance().getSepararLinhasCrediario();
		CSIDebug.println("MicFinalizacaoCupomVenda :: processa -> ehParaImprimirSeparado = " + ehParaImprimirSeparado);	
        
        String tipoPedidoVenda = "";
        String formaEntrega = "";
        
        CSIDebug.println("MicFinalizacaoCupomVenda :: processa -> Estado Impressora =" + estadoImp + " Estado ABERTO_DISPONIVEL=" + 2L);
        
        /* Imprime a linha de TEF reduzindo a informação */ 
        boolean imprimeTEFReduzido = ParametrosGeraisPDV.getDescricao("IMPRIME_TEF_REDUZIDO").toLowerCase().trim().equals("true");
        // Static flag set to true here when IMPRIME_REDUZIDO_TEF_CUPOM reads true; no line in this
        // class sets it back to false, so it stays true for the rest of the class's life. While
        // true, TEF coupon lines are not copied into the receipt, the promotion page is skipped
        // when a TEF reply has a client coupon, the serial-path footer text is cleared, and
        // imprimeLinhasCrediario prefers the own-card receipt.
        if (ParametrosGeraisPDV.existeConstante("IMPRIME_REDUZIDO_TEF_CUPOM") 
                                && ParametrosGeraisPDV.getConstante("IMPRIME_REDUZIDO_TEF_CUPOM").getDescricao().equals("true")){
            impressaoReduzidaInformacoesTEF = true;            
        }
         
        // With the 2L bit set and DANFE data already present in CMOS, print buffering is switched
        // off before any trailer text is sent.
        if (((estadoImp & 2L) == 2L) && cmos.getDadosDANFENFCeEcologica() != null) {
            imp.desabilitarBufferizacaoImpressao(true);
        }
        
        // Emulated fiscal mode means the receipt ends with the DANFE NFC-e printed by the emulated
        // manager instead of a fiscal closing text.
        boolean imprimeDANFE = imp.isModoFiscalEmulada();
        
        // Fluxo de Power Off de impressão de DANFE.
        boolean vemDePowerOff = false;
        // The code treats CMOS power-off control value 3 as the power-off DANFE flow, which lets
        // the closing block run even with the 2L bit set; a read failure only prints the stack
        // trace and leaves the flag false.
        try {
            if(cmos.getControlePowerOffDanfe() != null) {
                vemDePowerOff = cmos.getControlePowerOffDanfe().equals("3");
            }
        } catch (ExcecaoNaoLocal e) {
            e.printStackTrace();
        }
        
        // Printing and closing happen only in the ECF DANFE flow, when the 2L bit is clear, or in
        // the power-off flow; in every other state processa skips straight to the CMOS reset at
        // the end without printing anything.
        if ( cmos.getIsFluxoGeraDANFEECF() ||
           ((estadoImp & 2L) == 0L) ||
        		vemDePowerOff) {
            CSIDebug.println("MicFinalizacaoCupomVenda :: tamanho coluna = " +imp.getTamanhoMaximoLinhaTexto());
            try {
                // Only the first PIS/COFINS entry of the set is used, even when it holds several.
                if (cmos.getConjuntoInformacoesPisCofins() != null) {
                    ConjuntoInformacoesPisCofins conjInfoPisCofins = cmos.getConjuntoInformacoesPisCofins();
                    Enumeration enuConj = conjInfoPisCofins.elementos();
                    if (enuConj.hasMoreElements()) {
                        InformacoesPisCofins infoPisCofins = (InformacoesPisCofins)enuConj.nextElement();
                        // The line is shaped to the printer width by formataLinhaPisCofins and
                        // then passed through retiraTotal, like every trailer text built here.
                        String linhaPisCofins = formataLinhaPisCofins(infoPisCofins, imp.getTamanhoMaximoLinhaTexto(), componente);
                        pisCofins = retiraTotal(linhaPisCofins);
                    }
                }
                // Set when the order supplies the seller, so the IMPRIME_VENDEDOR lookup further
                // down does not build a second seller line.
                boolean imprimiuVendedor = false;
                if (cmos.getPedidoVenda() != null) {
                    
                    // The identification is known only when the order's client is a
                    // ClienteTransacaoExtensivel; otherwise cpf stays empty and the rescue-screen
                    // check below treats it as missing.
                    String cpf = "";
                    if (cmos.getPedidoVenda().getClientePedido() instanceof ClienteTransacaoExtensivel){
                        cpf = ((ClienteTransacaoExtensivel)cmos.getPedidoVenda().getClientePedido()).getPessoa().getIdentificacao().toString(); 
                    }
                    
                    // Caso esteja na Tela de Resgate e seja uma venda de celular
                    if((cmos.getEhResgateVendaCelular() && cpf != null && !cpf.equals("")) && (!(String.valueOf(Long.parseLong(cpf)).equals("191")))|| !cmos.getEhResgateVendaCelular()){
                    
                        // The order status read here is later handed to
                        // imprimirLinhasCupomEntregaDomicilio, where it decides which CMOS list
                        // receives the delivery lines.
                        String cliente = cmos.getPedidoVenda().getClientePedido().getNome();
                        tipoPedidoVenda = cmos.getPedidoVenda().getStatus();
                        
                        String impCliente = cliente;
                        String lblCliente = MensagensPDV.getDescricao(CLIENTE);
                        // Label and name are joined with one space, and the length check below
                        // cuts the result to the printer's maximum line width.
                        impCliente = lblCliente + " " + impCliente;
                        
                        CSIDebug.println("MicFinalizacaoCupomVenda :: Vou Imprimir %" +
                        impCliente + "%");
                    
                        if (impCliente != null && impCliente.length() > imp.getTamanhoMaximoLinhaTexto()) {
                            impCliente = impCliente.substring(0, imp.getTamanhoMaximoLinhaTexto());
                        }
                    
                        clienteStr = retiraTotal(impCliente);
                    
                        CSIDebug.println("MicFinalizacaoCupomVenda :: Vou Imprimir cpf do cliente");

                        if (cmos.getPedidoVenda().getClientePedido() instanceof ClienteTransacaoExtensivel){
                            CodigoPessoa cpf_cgc = ((ClienteTransacaoExtensivel)cmos.getPedidoVenda().getClientePedido()).getPessoa().getIdentificacao();
                        
                            if (cpf_cgc != null) {
                                // Code and check digit are joined as code-digit by
                                // formataLinhaCpfCgcCliente, after the CPF_CGC_CUPOM label.
                                String camposCpfCgc[] = {cpf_cgc.getCodigo(),cpf_cgc.getDigitoVerificador()};
                        
                                Vector linhasCpfCgc = formataLinhaCpfCgcCliente(imp.getTamanhoMaximoLinhaTexto(), camposCpfCgc);

                                // formataLinhaCpfCgcCliente returns at most one line, so after the
                                // loop cpfCgc holds that line passed through retiraTotal, or stays
                                // empty.
                                for (int i = 0; i < linhasCpfCgc.size(); i++) {
                     
                                    CSIDebug.println("MicFinalizacaoCupomVenda :: Vou Imprimir %" + (String)linhasCpfCgc.elementAt(i) + "%");
                                    cpfCgc = retiraTotal((String)linhasCpfCgc.elementAt(i));
                                
                                }
                            }
                        }
                    }
                    
                    // Order number as text with its last character removed and then zero-filled to
                    // ten characters: 12345 becomes 1234 and then a ten-character value such as
                    // 0000001234. A one-digit number is reduced to an empty string before the
                    // padding.
                    String numeroPedido=cmos.getPedidoVenda().getNumeroPedido()+"";
                    numeroPedido=numeroPedido.substring(0, numeroPedido.length()-1);
                    numeroPedido=StringUtil.completaString(numeroPedido,10,'0',true);
                    String lbPedido=MensagensPDV.getDescricao("IMP71");
                    // The order line joins label IMP71 with that number; it feeds the MD5 line and
                    // the serial-number path, not the default trailer.
                    String impPedido=lbPedido+numeroPedido;
                    
                    pedido = impPedido;
                    
                    ItemPedido itemPedido = null;
                    
                    // Seller and delivery form are taken from the first item of the order only,
                    // whatever the other items carry.
                    itemPedido = (ItemPedido) cmos.getPedidoVenda().getItens().elementos().nextElement();
                    
                    String lbVendedor = MensagensPDV.getDescricao("LB_VENDEDOR");
                    String impVendedor = lbVendedor+": " + itemPedido.getVendedor();
                    // Delivery form code, later compared with RL when routing the delivery lines
                    // in separate-print mode.
                    formaEntrega = itemPedido.getFormaEntrega().getCodForma();
                    
                    vendedor1 = impVendedor;
                    imprimiuVendedor=true;
                    
                    CSIDebug.println("MicFinalizacaoCupomVenda :: processa() :: vendedor pedido " + vendedor1);
                }
                
                // The pre-sale line is built only for a PedidoPapaFilaVenda, and it is added to
                // the receipt only together with the MD5 line below.
                if (cmos.getPedidoPapaFila() != null && cmos.getPedidoPapaFila() instanceof PedidoPapaFilaVenda) {
                    PedidoPapaFilaVenda papaVenda = (PedidoPapaFilaVenda)cmos.getPedidoPapaFila();
                    numPrevenda = MensagensPDV.getDescricao(MSG_PV_ECF) + papaVenda.getCodPreVenda();
                }
                
                /**
                 * Imprime MD5 do PAF-ECF e o numero da pré-venda do último cupom.
                 */
                if (ParametrosGeraisPDV.existeConstante("IMPRIME_MD5_PAF_ECF")) {
                	imprimeMD5PAFECF = ParametrosGeraisPDV.getDescricao("IMPRIME_MD5_PAF_ECF").equals("true");
                }
                // The MD5 authentication line, followed by the pre-sale line when one was built,
                // goes on the receipt only with a real fiscal printer and the MD5 parameter set.
                if (imprimeMD5PAFECF && !imp.isModoFiscalEmulada()) {
	                linhasPromocionais.addAll(imprimeAutenticacaoMD5(pedido, componente));
	                //imprime o número de pré-venda do último cupom
	                if (imprimeMD5PAFECF && numPrevenda != null && !numPrevenda.trim().equals("")) {
	                	linhasPromocionais.add(numPrevenda);
	                }
                }
                /**
                 * Lei do Olho no Imposto.
                 */
                AnalisadorLeiOlhoNoImposto analisadorOlhoNoImp = AnalisadorLeiOlhoNoImposto.getMyInstance();
                // In separate-print mode the transaction is loaded on first need; if loading fails
                // the failure is logged, transacao stays null and the Olho no Imposto lines are
                // skipped.
                if (ehParaImprimirSeparado != null && ehParaImprimirSeparado.equals("S")) {
                	
                	if (transacao == null){
                		try{
	    			       consultaTransacao(componente);
	    			    }catch(ExcecaoP2k ex){
	    			    	CSIDebug.println("MicFinalizacaoCupomVenda :: processa :: NAO CONSEGUIU CONSULTA A TRANSACAO.");
	    			    }
                	}
                	
                	if (transacao instanceof TransVendaComPedidoExtensivel) {
                		// The analyser builds the tax transparency lines from the transaction, the
                		// locale settings, the printer width and CMOS; they are added only when
                		// the cached transaction is a TransVendaComPedidoExtensivel.
                		linhasPromocionais.addAll(analisadorOlhoNoImp.imprimeInfoLeiOlhoNoImposto((TransVendaComPedidoExtensivel)transacao, inter, imp.getTamanhoMaximoLinhaTexto(), cmos, imp));
					}
				}
                
                // In separate-print mode, loading is attempted once more when the earlier attempt
                // left transacao null; a second failure is again only logged.
                if (ehParaImprimirSeparado != null && ehParaImprimirSeparado.equals("S") && transacao == null) {            		
                    try{
	       		       consultaTransacao(componente);
	       		    }catch(ExcecaoP2k ex){
	       		    	CSIDebug.println("MicFinalizacaoCupomVenda :: processa :: NAO CONSEGUIU CONSULTA A TRANSACAO.");
	       		    }
				}

                /* impressao da informacao nota manual */
                if (transacao instanceof TransVendaComPedidoExtensivel 
            		&& !imp.isModoFiscalEmulada() 
            		&& (((TransVendaComPedidoExtensivel)transacao).getNumeroNotaManual() > 0)) {                	
                    
                    // The manual note line is added only with a real fiscal printer and a note
                    // number above zero; imprimeInfoNotaManual zero-fills the number, so note 42
                    // prints as the label followed by 000042.
                    linhasPromocionais.add(imprimeInfoNotaManual((TransVendaComPedidoExtensivel)transacao, inter));
                }

                // Se parâmetro estiver setado para true chama método para obter linha de Vendedor.   
                String imprimeVendedor = ParametrosGeraisPDV.getDescricao("IMPRIME_VENDEDOR");
                // The seller line comes from the transaction's read items and is built only when
                // IMPRIME_VENDEDOR reads true in any letter case and the order did not already
                // supply a seller; a database error prints its trace and leaves the line out.
                String linhaVendedor = null;
                try {
                    if(imprimeVendedor.trim().equalsIgnoreCase("true") && !imprimiuVendedor){
                        String lbVendedor = MensagensPDV.getDescricao("LB_VENDEDOR");
                        linhaVendedor = lbVendedor+": " + recuperaLinhaVendedor(componente, cmos.getChave());
                        CSIDebug.println("MicFinalizacaoCupomVenda :: processa() :: linhaVendedor " + linhaVendedor);                        
                    }
                } catch (ExcecaoP2k ep2k) {
                	ep2k.printStackTrace();
                }
                
                // A null or blank result leaves vendedor2 empty, so no seller line reaches the
                // default trailer.
                if (linhaVendedor != null && !linhaVendedor.trim().equals("")){
                    vendedor2 = linhaVendedor;
                }
                
                // Recuperando dados para impressão do NSU e do operador.
                int numTrans = cmos.getNumeroTransVenda();
                // The sale transaction number, formatted with the ZZZZZZ mask of the locale
                // settings, is what the NSU label shows.
                String sNumTrans = inter.numeroToString(Integer.toString(numTrans),"ZZZZZZ");
                String operador = cmos.getOperador().getCodigo();
                AutorizacaoUsuario autorizacao = null;
                CodigoInterno codigo = null;
                String autorizador = null;
                EstadoMacroOperacao estadoMacroOperacao = componente.getEstadoMacroOperacao();
                // The authorizer comes from the sale's user authorization when the current macro
                // operation requires authorization, otherwise from the authorization given when
                // the operator signed in; a missing authorization or authorizer code leaves it
                // null.
                if (estadoMacroOperacao != null && estadoMacroOperacao.isPrecisaAutorizar()) {
                	autorizacao = cmos.getAutorizacaoUsuario();
                	if (autorizacao != null) {
                		codigo = autorizacao.getAutorizador();
                	    if (codigo != null) autorizador = codigo.getChaveString();
                	}
                }
                else {
                	autorizacao = cmos.getAutorizacaoUsuarioEntradaOperador();
	                if (autorizacao != null) {
	                	codigo = autorizacao.getAutorizador();
	                    if (codigo != null) autorizador = codigo.getChaveString();                	
	  
	                }
                }
                
                // Online or offline tag chosen from the upload server status; it is appended at
                // the end of the NSU line.
                String epOnLine = MensagensPDV.getDescricao("PDV265");
                if (!componente.getStatusUploadServer()) epOnLine = MensagensPDV.getDescricao("PDV266");
                
                // The NSU line is built only with a real fiscal printer; in emulated mode
                // nsuOperAut stays empty, so imprimeRodape later prints no NSU block.
                if (!componente.getPerifericos().getGerenciadorImpressora().isModoFiscalEmulada()) {
                String linha = "";                
                if (sNumTrans != null && operador != null && autorizador!=null) {
                    String valores[] = {sNumTrans, operador, autorizador};
                    // The width budget excludes the tag: with 48 columns and an 8-character tag,
                    // formataLinha_NSU_OPER_AUT gets 40. When any of the three values is null the
                    // line holds only the tag.
                    linha = formataLinha_NSU_OPER_AUT(imp.getTamanhoMaximoLinhaTexto() - epOnLine.length(), valores);
                }
                linha = linha + epOnLine;    
                nsuOperAut = retiraTotal(linha);
                }
            } catch (ExcecaoLocal e) {
                // Obtendo informacoes para serem gravadas no arquivo de log
                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao (
                        "Erro ocorrido na Impressora Fiscal", e, componente.getEstadoMacroOperacao(),
                        new String[]{this.getClass().getName()},
                        componente.getNumeroTransacao(), 
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                // A local error while building the trailer aborts with ERRO4 and 1 before the
                // receipt is closed.
                componente.trataExcecaoMic(transacaoErro, "ERRO4");
                return 1;
            } // fim catch
            
            // Set by whichever branch closes the receipt; the fallbacks further down close it only
            // while this is still false.
            boolean finalizouCupom = false;    
            
            try {
                String tipoSolicitacao = cmos.getTipoSolicitacaoDadosCliente();
                CSIDebug.println("MicFinalizacaoCupomVenda :: tipoSolicitacao = " + tipoSolicitacao);                
                // The customer name line is built only for the three solicitation types that
                // collect customer data; any other type, or null, skips it.
                if(tipoSolicitacao != null && (tipoSolicitacao.equals("solicitaDadosCompletos") || tipoSolicitacao.equals("solicitaDadosSimples") || tipoSolicitacao.equals("solicitaCPFCliente"))){
                    CSIDebug.println("MicFinalizacaoCupomVenda :: Vou Imprimir dados do cliente");
                    // Obtendo o numero maximo de colunas da impressora e dados da
                    // identificação do cliente.
                    int numeroMaximoColunas = imp.getTamanhoMaximoLinhaTexto();
                    
                    CSIDebug.println("MicFinalizacaoCupomVenda :: Vou Imprimir Nome do cliente");
                    // formataLinhaNomeCliente returns at most one line cut to the column limit;
                    // nomeCliente keeps it after retiraTotal and is used only on the serial-number
                    // path.
                    Vector linhasNome = formataLinhaNomeCliente(numeroMaximoColunas, cmos.getNomeCliente());                        
                    for (int i = 0; i < linhasNome.size(); i++) {
                        CSIDebug.println("MicFinalizacaoCupomVenda :: Vou Imprimir %" + (String)linhasNome.elementAt(i) + "%");
                        nomeCliente = retiraTotal((String)linhasNome.elementAt(i));                            
                    }                            
                }
                
                /**
                 * Impressão do TEF antes das linhas promocionais.
                 * */

                if (imprimeTEFReduzido) {
                 
                    // With reduced TEF printing configured, delivery lines take precedence when
                    // more than 7 promotional lines remain, delivery data exists and is not yet
                    // printed, and this is not a phone-sale rescue; otherwise the first TEF
                    // reply's client coupon is considered.
                    if (imp.getNumeroLinhasPromocionaisRestantes() > 7 && (cmos.getInformacaoEntrega() != null && !cmos.isImprimiuInformacoesEntregaDomicilio()) && !cmos.getEhResgateVendaCelular()) {
                    	// Imprime informações de entrega a domicilio
                    	imprimirLinhasCupomEntregaDomicilio(componente, cmos, linhasPromocionais, ehParaImprimirSeparado, tipoPedidoVenda, formaEntrega);                                            
                    	// Marking delivery as printed keeps the later delivery checks in the
                    	// closing paths from adding the same block again.
                    	cmos.setImprimiuInformacoesEntregaDomicilio(true);
                    	
                    	// Delivery data is dropped from CMOS unless a DANFE still needs it, that
                    	// is in emulated mode or in the ECF DANFE flow.
                    	if(!imprimeDANFE && !cmos.getIsFluxoGeraDANFEECF()) {
                    		cmos.setInformacaoEntrega(null);
                    	}
                    } else if(cmos.getContTransTEF() > 0 && !impressaoReduzidaInformacoesTEF) {
                        // Reached only while the static reduced flag is false; the first TEF
                        // reply's client coupon is copied only when it has at most 5 lines, and
                        // blank lines are skipped.
                        RespostaCTF resposta = recuperaPrimeiraRespostaCTF(componente);
                        
                        if (resposta != null && resposta.getCupomCliente() != null) {
                            String[] linhasCupom = resposta.getCupomCliente().getLinhasCupom();
                            if(linhasCupom.length <= 5) {                           
                                for(int i=0; i<linhasCupom.length; i++){
                                    if(linhasCupom[i].trim().length()>0){
                                        linhasPromocionais.add(linhasCupom[i]);
                                    }
                                }
                            
                                // On this path the static flag is false, so tefUnico is true
                                // exactly when CMOS holds one CTF reply; with two or more replies
                                // a total line carrying the first reply's value is added.
                                boolean tefUnico = (cmos.getQuantidadeRespostasCTF() == 1) && !impressaoReduzidaInformacoesTEF;
                                if(!tefUnico) {
                                    // adicionando nas linhas promocionais o valor total          
                                    linhasPromocionais.add(MensagensPDV.getDescricao("PDV547") + " "+ inter.numeroToString(resposta.getValorTotal())); 
                                }                                        
                            }	
                        }                               
                    }
                    
                    // A credit letter suppresses the credit terms block below and, on the
                    // serial-number path, replaces the footer text with its alienation message.
                    boolean ehInformacaoCartaCredito = false;
                    if (cmos.getInformacoesCartaCredito() != null) {
                    	ehInformacaoCartaCredito = true;
                    }		
                    
                    // Credit terms are placed only when at least 6 promotional lines remain, there
                    // is no credit letter, delivery lines were not printed and this is not a
                    // phone-sale rescue; otherwise the crediário data is flagged as not printed.
                    if ((imp.getNumeroLinhasPromocionaisRestantes() >= 6) && !ehInformacaoCartaCredito &&
                        !cmos.isImprimiuInformacoesEntregaDomicilio() && !cmos.getEhResgateVendaCelular()) {
                    
                      // Impressão da linha de crediário antes das linhas promocionais.
                    
                      if (ehParaImprimirSeparado != null && ehParaImprimirSeparado.equals("S")) {
                        // Separate mode: the terms are built with imprimirNsu true, which in
                        // imprimeLinhasCrediario leaves out the operator and NSU complements on
                        // the charge and rate lines.
                        ArrayList colecaoLinhas = new ArrayList(); 
    
                        colecaoLinhas.addAll(imprimeLinhasCrediario(componente, imp, cmos, true));
                        // Incluir linha "Valor Parcela Facil" no cupom fiscal
                        if (colecaoLinhas != null && !colecaoLinhas.isEmpty()){
                        // The parameter text is trimmed; new Boolean(...) below is true only for
                        // true in any letter case, so any other text keeps the Parcela Facil line
                        // out.
                        String  reducaoPapelPedidoExtratoParcelaFacil = "false";
                        
                        if(ParametrosGeraisPDV.existeConstante("REDUCAO_PAPEL_PEDIDO_EXTRATO_PARCELA_FACIL")){
                            reducaoPapelPedidoExtratoParcelaFacil = ParametrosGeraisPDV.getDescricao("REDUCAO_PAPEL_PEDIDO_EXTRATO_PARCELA_FACIL").trim();
                        }
                        
                        CSIBigDecimal valorParcelaFacil = CSIBigDecimal.ZERO;
                        // A null installment value is replaced by zero, which also keeps the
                        // Parcela Facil line out.
                        valorParcelaFacil = cmos.getDadosClienteCrediario().getValorParcelaFacil();
                        
                        if(valorParcelaFacil == null){
                            valorParcelaFacil = CSIBigDecimal.ZERO;
                        }
                        
                        String linhaParcelaFacil = MensagensPDV.getDescricao(MSG_CUPOM_PARCELA_FACIL)+ " " + inter.numeroToString(valorParcelaFacil) + " " + MensagensPDV.getDescricao(MSG_CUPOM_PARCELA_FACIL2);
                        
                        if (linhaParcelaFacil.length() > imp.getTamanhoMaximoLinhaTexto()) {
                            linhaParcelaFacil = linhaParcelaFacil.substring(0, imp.getTamanhoMaximoLinhaTexto());
                        }
                        
                        // The Parcela Facil line is inserted at index 1, right after the first
                        // credit line, only with the reduction parameter true and an installment
                        // value above zero.
                        if(new Boolean(reducaoPapelPedidoExtratoParcelaFacil).booleanValue() && valorParcelaFacil != null && valorParcelaFacil.greater(CSIBigDecimal.ZERO)){
                            colecaoLinhas.add(1, linhaParcelaFacil);
                        }
                            
                        // The inserts below fix the final order. With credit lines L0 and L1 and
                        // Parcela Facil line P, the list [L0, P, L1] becomes [blank, L0, P, L1],
                        // then [blank, ref, L0, P, L1], then [blank, ref, blank, L0, P, L1], where
                        // ref is the coupon reference line.
                        colecaoLinhas.add(0, "");
                            
                        if(!componente.getPerifericos().getGerenciadorImpressora().isModoFiscalEmulada()) {                            
                            // The reference text carries the coupon number read from the printer;
                            // in emulated mode the SAT or NFC-e label is chosen from
                            // PARAM_NFCE_AUTORIZADOR.
                            colecaoLinhas.add(1, MensagensPDV.getDescricao("LC_IMP_REFERENCIA_CUPOM") + " " + imp.getLeituraNumeroCupom() );  
                        } else {
                            if(ParametrosGeraisPDV.existeConstante(PARAM_NFCE_AUTORIZADOR)
                                                    && ParametrosGeraisPDV.getDescricao(PARAM_NFCE_AUTORIZADOR).equalsIgnoreCase("sat")){
                                colecaoLinhas.add(1, MensagensPDV.getDescricao("LC_IMP_REFERENCIA_CUPOM_SAT")+ " " 
                                                                    + imp.getLeituraNumeroCupom()); 
                            } else {
								colecaoLinhas.add(1, MensagensPDV.getDescricao("LC_IMP_REFERENCIA_CUPOM_NFCE")+ " " 
		                                                    + imp.getLeituraNumeroCupom());
                            } 
                        }
                        
                        colecaoLinhas.add(2, "");                      
                        }
                        
                        // Handed to CMOS for separate printing even when no credit lines were
                        // produced.
                        cmos.setLinhasRecebimentoCrediario(colecaoLinhas);
                      } else {
                        // Outside separate mode the terms, with operator and NSU complements, go
                        // straight into this receipt's promotional lines.
                        linhasPromocionais.addAll(imprimeLinhasCrediario(componente, imp, cmos, false));
                      }
            
                      // Indica se já foi realizada a impressão ou não.
                      if (cmos.getDadosClienteCrediario() != null) {
                          DadosClienteCrediario dados = cmos.getDadosClienteCrediario();
                          dados.setImprimiuEmCupomFiscal(true);
                          cmos.setDadosClienteCrediario(dados);
                      }
                    } else {
                        // Flagged as not printed so that one of the ordinary closing paths is
                        // taken.
                        if(cmos.getDadosClienteCrediario() != null){
                            DadosClienteCrediario dados = cmos.getDadosClienteCrediario();
                            dados.setImprimiuEmCupomFiscal(false);
                            cmos.setDadosClienteCrediario(dados);
                        }
                    }   
                }                
                // The printed flag is updated only when reduced TEF printing is configured;
                // without it, the flag keeps whatever value the crediário data already carried
                // from earlier steps.
                if(cmos != null && cmos.getDadosClienteCrediario() != null && cmos.getDadosClienteCrediario().isImprimiuEmCupomFiscal()){
                	CSIDebug.println("MicFinalizacaoCupomVenda :: Vou Finalizar Venda");
                    // The footer text is added only when MensagensPDV defines the key held in
                    // MENSAGEM_PROMOCIONAL.
                    String mensagemPromocional = MensagensPDV.getDescricao(MENSAGEM_PROMOCIONAL);
                    if(MensagensPDV.existeConstante(MENSAGEM_PROMOCIONAL)){
                        linhasPromocionais.add(mensagemPromocional);
                    }

                    // Caso tenha pedido em domicilio e haja linhas promocionais restantes, imprime os dados da entrega.
                    if(imp.getNumeroLinhasPromocionaisRestantes() > 7 && (cmos.getInformacaoEntrega() != null && !cmos.isImprimiuInformacoesEntregaDomicilio()) && !cmos.getEhResgateVendaCelular()){
                        // Imprime informações de entrega a domicilio
                        imprimirLinhasCupomEntregaDomicilio(componente, cmos, linhasPromocionais, ehParaImprimirSeparado, tipoPedidoVenda, formaEntrega);
                        cmos.setImprimiuInformacoesEntregaDomicilio(true);
                        
                        if(!imprimeDANFE && !cmos.getIsFluxoGeraDANFEECF()) {
                            cmos.setInformacaoEntrega(null);
                        }
                    }
                } else{
                
                // Não imprime promoções caso tenha alguma resposta TEF com cupom e a impressão reduzida esteja ativa.
                
                ArrayList linhasPromocoes = cmos.getLinhasPromocoes();
                CSIDebug.println("MicFinalizacaoCupomVenda :: cmos.getLinhasPromocoes() = " + 
                cmos.getLinhasPromocoes());
                
                // Colocando, se houver, as promocoes nas linhas promocionais.
                if (linhasPromocoes != null && linhasPromocoes.size() > 0) {
                    // In reduced TEF mode, any CTF reply carrying a client coupon suppresses the
                    // promotion page; without the static flag the replies are not inspected at
                    // all.
                    Enumeration respostasCTF = cmos.getRespostasCTF();
                    boolean temCupomTEF = false;
                    if (respostasCTF != null && impressaoReduzidaInformacoesTEF) {
                        while (respostasCTF.hasMoreElements()) {
                            RespostaCTFCMOS respostaCTFCMOS = (RespostaCTFCMOS)respostasCTF.nextElement();
                            if (respostaCTFCMOS != null) {
                                RespostaCTF resposta = respostaCTFCMOS.getRespostaCTF();
                                if (resposta != null && resposta.getCupomCliente() != null) {
                                    temCupomTEF = true;
                                    break;
                                }
                            }
                        }   
                    }
                    if(!temCupomTEF) {
                        // Somente colocar a promocao relativa a pagina 1.
                        String[] linhasProm = (String[])linhasPromocoes.get(0);
                        for (int i = 0; i < linhasProm.length; i++) {
                            linhasPromocionais.add(((String[]) linhasPromocoes.get(0))[i]);
                        }    
                    }
                }
                
                CSIDebug.println("MicFinalizacaoCupomVenda :: Vou Finalizar Venda");
                // Footer text used only on the serial-number path; the default trailer path adds
                // its own copy by key, so the TEF clearing and credit-letter replacement below
                // affect only that path.
                String mensagemPromocional = MensagensPDV.getDescricao(MENSAGEM_PROMOCIONAL);
              
                /* Omitindo a mensagem promocional quando houver mais de uma resposta TEF. */
                if(imprimeTEFReduzido && cmos.getContTransTEF() > 0) {
                	// Cleared when reduced TEF is configured with at least one TEF transaction and
                	// either more than one CTF reply exists or the static reduced flag is set.
                	boolean tefUnico = (cmos.getQuantidadeRespostasCTF() == 1) && !impressaoReduzidaInformacoesTEF;
                	if(!tefUnico){
                		mensagemPromocional = "";
                	}
                }
                
                // A credit letter's alienation message takes the place of the footer text.
                if (cmos.getInformacoesCartaCredito() != null) {
                	mensagemPromocional = cmos.getInformacoesCartaCredito().getMensagemAlienacao();
                }		
                
                // Verificando se o SN pode ser solicitado no final da venda.
                boolean solicitaSNFimVenda = ParametrosGeraisPDV.getDescricao("SOLICITA_SN_FIM_VENDA").toLowerCase().trim().equals("true");
                
                ArrayList linhas = null;
                // The order's own receipt lines are fetched by store code and the ten-character
                // order number; any Throwable is logged and linhas stays null, which moves
                // processa to the next closing paths.
                if (cmos.getPedidoVenda() != null){
                    PedidoVenda pedidoVenda = cmos.getPedidoVenda();
                    String loja = componente.getConfiguracao().getCodigoLoja();
                    try {
                        linhas = recuperaLinhasCupomVenda(componente, loja, StringUtil.completaString(pedidoVenda.getNumeroPedido()+"", 10, '0', true));
                    }        
                    catch (Throwable e) {CSIDebug.println(e);}	
                }
                                
                // Imprimindo as linhas do cupom recuperadas para o pedido, se houver.
                if (linhas != null) {
                    // All lines except the last are promotional; the last one is kept as the
                    // closing text passed to finalizaVenda.
                    for (int i = 0; i < linhas.size() - 1; i++) {
                        linhasPromocionais.add(linhas.get(i));
                    }
         
                    /**
                     * Recuperando frase cadastrada para a categoria do item.
                     */

                    try {
                    	
                    	
                        CSIDebug.println("MicFinalizacaoCupomVenda :: processa -> cmos.getContadorCategoriaFrenteLoja() => " + cmos.getContadorCategoriaFrenteLoja());
                   
                        // Category phrase: the text after the first comma of
                        // CATEGORIA_COM_MENSAGEM_NO_RODAPE, so 12,TEXTO adds TEXTO, while a
                        // missing comma or one at position 0 adds nothing. The same check recurs
                        // in each closing path, and any exception only drops the phrase.
                        if (cmos.getContadorCategoriaFrenteLoja() > 0 && ParametrosGeraisPDV.existeConstante("CATEGORIA_COM_MENSAGEM_NO_RODAPE")) {
                                                         
                            String strParametro = ParametrosGeraisPDV.getDescricao("CATEGORIA_COM_MENSAGEM_NO_RODAPE");
                            
                            if(strParametro != null && strParametro.indexOf(",") > 0) {                                
                                String str = strParametro.substring(strParametro.indexOf(",") + 1,
                                                                                strParametro.length());
                                linhasPromocionais.add(str);                                
                            }
                        }

                    } catch (Exception ex) {
                	// Se der exception não grava a frase.
                 }
                    
                    
                    // Non-empty order lines close the receipt with their own last line; an empty
                    // list closes it with the NSU line after the usual warning and delivery
                    // checks.
                    if (linhas.size() > 0) {
                        imprimeLinhasPromocionais(imp, linhasPromocionais, cmos);
                        imp.finalizaVenda((String) linhas.get(linhas.size() - 1));
                        // Resetting the printed flag to N after closing lets
                        // imprimeLinhasPromocionais print again on the next receipt.
                        cmos.setImprimiuLinhasPromocionais("N");
                    } else {
                        // Static total of promotional items kept by MicIncluiItem; any value above
                        // zero adds the no-discount warning line.
                        if (MicIncluiItem.totProdutosEmPromocao.greater(CSIBigDecimal.ZERO)) {
                            linhasPromocionais.add("PRODUTOS EM PROMOCAO NAO TEM DESCONTO\n");
                        }
                        
                        // Caso tenha pedido em domicilio e haja linhas promocionais restantes, imprime os dados da entrega.
                        if(imp.getNumeroLinhasPromocionaisRestantes() > 7 && (cmos.getInformacaoEntrega() != null && !cmos.isImprimiuInformacoesEntregaDomicilio()) && !cmos.getEhResgateVendaCelular()){
                            // Imprime informações de entrega a domicilio
                            imprimirLinhasCupomEntregaDomicilio(componente, cmos, linhasPromocionais, ehParaImprimirSeparado, tipoPedidoVenda, formaEntrega);
                            cmos.setImprimiuInformacoesEntregaDomicilio(true);
                            if(!imprimeDANFE && !cmos.getIsFluxoGeraDANFEECF()) {
                                cmos.setInformacaoEntrega(null);
                            }
                        }
                        
                        imprimeLinhasPromocionais(imp, linhasPromocionais, cmos);
                        imp.finalizaVenda(nsuOperAut);
                        cmos.setImprimiuLinhasPromocionais("N");
                    }
                    finalizouCupom = true;
                } else if (solicitaSNFimVenda) {
                    // Serial-number path order: footer text, order line, customer name and
                    // CPF/CGC, then the serial lines or the usual category, warning and delivery
                    // lines.
                    linhasPromocionais.add(mensagemPromocional);
                    
                    // Imprimir dados do pedido na impressão do cupom, antes da impressão dos números de série eletrônicos
                    if(pedido != null && pedido.length() > 0){
                    	linhasPromocionais.add(pedido);
                    }
                    if(nomeCliente != null && nomeCliente.length() > 0){
                    	linhasPromocionais.add(nomeCliente);
                    }
                    if(cpfCgc != null && cpfCgc.length() > 0){
                    	linhasPromocionais.add(cpfCgc);
                    }
                    
                    // Holds CMOS event indices of the items that carry an electronic serial
                    // number.
                    ArrayList itensComSN = cmos.getItensComSN();
 
                    // sem itens com numero de serie: imprime as linhas promocionais e finaliza
                    if(itensComSN == null || itensComSN.isEmpty()){
                        /**
                         * Recuperando frase cadastrada para a categoria do item.
                         */                        
                    	try {

                            if (cmos.getContadorCategoriaFrenteLoja() > 0 && ParametrosGeraisPDV.existeConstante("CATEGORIA_COM_MENSAGEM_NO_RODAPE")) {
                                
                                String strParametro = ParametrosGeraisPDV.getDescricao("CATEGORIA_COM_MENSAGEM_NO_RODAPE");
                                
                                if(strParametro != null && strParametro.indexOf(",") > 0) {                                
                                    String str = strParametro.substring(strParametro.indexOf(",") + 1,
                                                                                    strParametro.length());
                                    linhasPromocionais.add(str);                                
                                }
                            }

                        } catch (Exception ex) {
                        // Se der exception não grava a frase.
                      }
                    	
                        if (MicIncluiItem.totProdutosEmPromocao.greater(CSIBigDecimal.ZERO)) {
                            linhasPromocionais.add("PRODUTOS EM PROMOCAO NAO TEM DESCONTO\n");
                        }
                        if(imp.getNumeroLinhasPromocionaisRestantes() > 7 && (cmos.getInformacaoEntrega() != null && !cmos.isImprimiuInformacoesEntregaDomicilio()) && !cmos.getEhResgateVendaCelular()){
                            // Imprime informações de entrega a domicilio
                            imprimirLinhasCupomEntregaDomicilio(componente, cmos, linhasPromocionais, ehParaImprimirSeparado, tipoPedidoVenda, formaEntrega);
                            cmos.setImprimiuInformacoesEntregaDomicilio(true);
                            if(!imprimeDANFE && !cmos.getIsFluxoGeraDANFEECF()) {
                                cmos.setInformacaoEntrega(null);
                            }
                        }
                        
                        imprimeLinhasPromocionais(imp, linhasPromocionais, cmos);
                        // Without serial items the receipt closes with the DANFE footer in
                        // emulated mode or with the NSU line on a fiscal printer.
                        if (imprimeDANFE) {
                            imprimeRodape(imp, nsuOperAut, cmos, componente);
                        } else {
                            imp.finalizaVenda(nsuOperAut);
                        }
                        cmos.setImprimiuLinhasPromocionais("N");
                        finalizouCupom = true;
                    }
                    
                    // se não
                	else{
	                	// Pega as linhas do vetor itensComSN e recupera os nr de série eletrônicos dos itens
	                	for(int i = 0; i < itensComSN.size(); i++){
	
	                		// Each entry is an Integer event index; only ItemRegistrado events
	                		// produce a serial line, labelled with the 1-based position in this
	                		// list.
	                		int indice = (Integer)itensComSN.get(i); // obtem o índice do evento
	                		EventoTransacao eventoTransacao = cmos.getEventoTransacao(indice); // obtendo o evento
	                		if(eventoTransacao instanceof ItemRegistrado){ // verifica se o evento é de item 
	                			ItemRegistrado itemRegistrado = (ItemRegistrado)eventoTransacao;
	                			ItemTransacao itemTransacao = itemRegistrado.getItem();
	                			// do item pegar o número de série
	                			NumeroSerial numeroSerial = itemTransacao.getNumeroSerial();
	                			
	                			String numeroSerialStr = MensagensPDV.getDescricao("LABEL_ELETRONIC_SERIAL_NUMBER") + (i+1) + ": " + numeroSerial.getNumeroSerial();
	                			
	                			if(i == itensComSN.size() - 1){ // se for o último item, imprime o número de série
	                
                                    /**
                                     * Recuperando frase cadastrada para a categoria do item.
                                     */                                        	
                                    try {

                                        if (cmos.getContadorCategoriaFrenteLoja() > 0 && ParametrosGeraisPDV.existeConstante("CATEGORIA_COM_MENSAGEM_NO_RODAPE")) {
                                            
                                            String strParametro = ParametrosGeraisPDV.getDescricao("CATEGORIA_COM_MENSAGEM_NO_RODAPE");
                                            
                                            if(strParametro != null && strParametro.indexOf(",") > 0) {                                
                                                String str = strParametro.substring(strParametro.indexOf(",") + 1,
                                                                                                strParametro.length());
                                                linhasPromocionais.add(str);                                
                                            }
                                        }

                                    } catch (Exception ex) {
                                    // Se der exception não grava a frase.
                                    }                                    
	                				
		                			CSIDebug.println("MicFinalizacaoCupomVenda :: Imprimindo ESN " + numeroSerial.getNumeroSerial());
	                				
	                				imprimeLinhasPromocionais(imp, linhasPromocionais, cmos);
	                				imp.finalizaVenda(numeroSerialStr);
	                				cmos.setImprimiuLinhasPromocionais("N");
	                				finalizouCupom = true;
	                			}
	                			else{ // se não for o último número de série, armazenar nas linhasPromocionais
	                				CSIDebug.println("MicFinalizacaoCupomVenda :: Imprimindo ESN " + numeroSerial.getNumeroSerial());
	                				linhasPromocionais.add(numeroSerialStr);
	                			}
	                		}
	                	}
                    }
                } else {
                    // Colocando os dados do cliente nas linhas promocionais.
                    if (pisCofins != null && pisCofins.length() > 0) {
                        // Default trailer order: PIS/COFINS, customer, CPF/CGC, footer text,
                        // seller, then CPF/CGC a second time when IMPRIME_CPF_CLIENTE reads true,
                        // followed by the category phrase, warning and delivery lines.
                        linhasPromocionais.add(pisCofins);
                    }                    
                    if (clienteStr != null && clienteStr.length() > 0) {
                        linhasPromocionais.add(clienteStr);
                    }
                    if (cpfCgc != null && cpfCgc.length() > 0) {
                        linhasPromocionais.add(cpfCgc);
                    }
                      if(MensagensPDV.existeConstante(MENSAGEM_PROMOCIONAL)){
                          linhasPromocionais.add(MensagensPDV.getDescricao(MENSAGEM_PROMOCIONAL));
                      }
                    if (vendedor2 != null && vendedor2.length() > 0){
                        linhasPromocionais.add(vendedor2);
                    }
                    if(cpfCgc != null && cpfCgc.length() > 0 && new Boolean(ParametrosGeraisPDV.getDescricao("IMPRIME_CPF_CLIENTE")).booleanValue()){
                        linhasPromocionais.add(cpfCgc);
                    }
                   
                    /**
                     * Recuperando frase cadastrada para a categoria do item.
                     */
                    try {

                        if (cmos.getContadorCategoriaFrenteLoja() > 0 && ParametrosGeraisPDV.existeConstante("CATEGORIA_COM_MENSAGEM_NO_RODAPE")) {

                            String strParametro = ParametrosGeraisPDV.getDescricao("CATEGORIA_COM_MENSAGEM_NO_RODAPE");

                            if (strParametro != null && strParametro.indexOf(",") > 0) {
                                String str = strParametro.substring(strParametro.indexOf(",") + 1,
                                        strParametro.length());
                                linhasPromocionais.add(str);
                            }
                        }


                    } catch (Exception ex) {
                        // Se der exception não grava a frase.
                    }                    
                   /**
                    * Caso exista produtos em promoção, será impresso uma mensagem avisando que os mesmos não
                    * terão desconto no valor total.
                    */                    
                    if (MicIncluiItem.totProdutosEmPromocao.greater(CSIBigDecimal.ZERO)) {
                        linhasPromocionais.add("PRODUTOS EM PROMOCAO NAO TEM DESCONTO\n");
                    }
                    
                    if(imp.getNumeroLinhasPromocionaisRestantes() > 7 && (cmos.getInformacaoEntrega() != null && !cmos.isImprimiuInformacoesEntregaDomicilio()) && !cmos.getEhResgateVendaCelular()){
                        // Imprime informações de entrega a domicilio
                        imprimirLinhasCupomEntregaDomicilio(componente, cmos, linhasPromocionais, ehParaImprimirSeparado, tipoPedidoVenda, formaEntrega);
                        cmos.setImprimiuInformacoesEntregaDomicilio(true);
                        if(!imprimeDANFE && !cmos.getIsFluxoGeraDANFEECF()) {
                            cmos.setInformacaoEntrega(null);
                        }
                    } 
                    
                    // Transacoes com troca
                    if (imp.getNumeroLinhasPromocionaisRestantes() > 1 && cmos.getListaChaveTransTroca() != null && !cmos.getListaChaveTransTroca().isEmpty()){
                        // Exchange transactions add the ENOP17_1 text when at least two
                        // promotional lines remain and that text is not blank.
                        String enop17_1 = MensagensPDV.getDescricao("ENOP17_1");
                        if (enop17_1 != null && !enop17_1.trim().equals("")) {
                            linhasPromocionais.add(enop17_1);
                        }
                    }
                    
                    // Emulated mode prints only the footer here, because the collected lines
                    // travel into the DANFE later; the ECF DANFE flow neither prints nor closes at
                    // this point; otherwise the lines are printed and the receipt closed with the
                    // NSU line.
                    if (imprimeDANFE) {
                        imprimeRodape(imp, nsuOperAut, cmos, componente);
                    } else if(!cmos.getIsFluxoGeraDANFEECF()){
                    	imprimeLinhasPromocionais(imp, linhasPromocionais, cmos);
                    	imp.finalizaVenda(nsuOperAut);
                    }
                    cmos.setImprimiuLinhasPromocionais("N");
                    
                    // Marked closed in all three cases, so the fallback after the catch blocks
                    // does not close the receipt again.
                    finalizouCupom = true;
                }
                
                // Reached with the receipt still open only when the serial-number loop's last
                // entry was not an ItemRegistrado; unlike the other category checks this one does
                // not test that the parameter exists and relies on the catch instead.
                if (!finalizouCupom) {
                    try {
                        if (cmos.getContadorCategoriaFrenteLoja() > 0) {
                            String strParametro = ParametrosGeraisPDV.getDescricao("CATEGORIA_COM_MENSAGEM_NO_RODAPE");
                            String str = strParametro.substring(strParametro.indexOf(",") + 1,
                                    strParametro.length());
                            linhasPromocionais.add(str);
                        }
                    } catch (Exception ex) {
                        // Se der exception não grava a frase.
                    }
                    if (MicIncluiItem.totProdutosEmPromocao.greater(CSIBigDecimal.ZERO)) {
                        linhasPromocionais.add("PRODUTOS EM PROMOCAO NAO TEM DESCONTO\n");
                    }
                    imprimeLinhasPromocionais(imp, linhasPromocionais, cmos);
                    imp.finalizaVenda(nsuOperAut);
                    cmos.setImprimiuLinhasPromocionais("N");
                    finalizouCupom = true;
                }
            }
            } catch (ExcecaoLocal e) {
                // Obtendo informacoes para serem gravadas no arquivo de log
                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao (
                        "Erro ocorrido na Impressora Fiscal", e, componente.getEstadoMacroOperacao(),
                        new String[]{this.getClass().getName()},
                        componente.getNumeroTransacao(), 
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                // Local and non-local printer errors while closing both log ERRO4 and return 1
                // before the DANFE and CMOS steps.
                componente.trataExcecaoMic(transacaoErro, "ERRO4");
                return 1;
            } catch (ExcecaoNaoLocal e) {
                // Obtendo informacoes para serem gravadas no arquivo de log
                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao (
                        "Erro ocorrido na Impressora Fiscal", e, componente.getEstadoMacroOperacao(),
                        new String[]{this.getClass().getName()},
                        componente.getNumeroTransacao(), 
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO4");
                return 1;
            } // fim catch
            
            // Reached with the receipt still open after the crediário short path, which only
            // collected lines.
            if (!finalizouCupom) {
                try {
                    CSIDebug.println("MicFinalizacaoCupomVenda :: Vou Finalizar Venda");
                    /* Não imprime as linhas promocionais antes da impressão do DANFE */
                    if (!imprimeDANFE) {                                                
                    	// Lines are printed here only outside emulated mode; in emulated mode they
                    	// are handed to imprimeDANFENFCeEcologica instead.
                    	imprimeLinhasPromocionais(imp, linhasPromocionais, cmos);
                    }
                    
                    /* Imprime texto padrao do rodape */
                    if (imprimeDANFE) {
                        imprimeRodape(imp, nsuOperAut, cmos, componente);
                    } else {
                    	imp.finalizaVenda(nsuOperAut);
                    }
                    cmos.setImprimiuLinhasPromocionais("N");
                } catch (ExcecaoErroFiscal e) {
                  // Obtendo informacoes para serem gravadas no arquivo de log
                  TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao (
                          "Erro Fiscal " + e.getCodigoErroFiscal(), e, componente.getEstadoMacroOperacao(),
                          new String[]{this.getClass().getName()},
                          componente.getNumeroTransacao(), 
                          componente.getConfiguracao().getNumeroComponente(),
                          componente.getConfiguracao().getCodigoLoja());
                  // A fiscal error while closing is logged, then the peripheral controller handles
                  // it with the ERRO_FIM_CUPOM_VENDA message; if that handling also fails it is
                  // logged as ERRO9, and either way processa returns 1.
                  componente.trataExcecaoMic(transacaoErro);
                  
                  // Tratando o erro.
                  try {
                      control.trataErroFiscal (MensagensPDV.getDescricao("ERRO_FIM_CUPOM_VENDA"));
                  } catch (ExcecaoNaoLocal ex) {
                      TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao (
                              "Erro Fiscal " + e.getCodigoErroFiscal(), ex, componente.getEstadoMacroOperacao(),
                              new String[]{this.getClass().getName()},
                              componente.getNumeroTransacao(), 
                              componente.getConfiguracao().getNumeroComponente(),
                              componente.getConfiguracao().getCodigoLoja());
                      componente.trataExcecaoMic(transacaoErroUm, "ERRO9");
                  } // fim catch externo
                  return 1;
                } catch (ExcecaoNaoLocal e) {
                  // Obtendo informacoes para serem gravadas no arquivo de log
                  TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao (
                          "Erro ocorrido na Impressora Fiscal", e, componente.getEstadoMacroOperacao(),
                          new String[]{this.getClass().getName()},
                          componente.getNumeroTransacao(), 
                          componente.getConfiguracao().getNumeroComponente(),
                          componente.getConfiguracao().getCodigoLoja());
                  componente.trataExcecaoMic(transacaoErro, "ERRO4");
                  return 1;
                } // fim catch
            }
        
            // Emulated mode: the DANFE NFC-e is printed with the average tax total and the
            // promotional lines collected above.
            if (imprimeDANFE) {
            	CSIDebug.println("GerenciadorImpressoraNaoFiscalPDV :: Imprime DANFENFCeEcologica...");
                
            	// The tax value stays zero when the cached transaction is absent or reading it
            	// throws; such an exception is only logged.
            	CSIBigDecimal valorImposto = CSIBigDecimal.ZERO;
            	try {
            		if (transacao instanceof TransacaoVenda) {
            			TransVendaComPedidoExtensivel transVenda = (TransVendaComPedidoExtensivel) transacao;
            			if (transVenda.getValorTotalImpostoMedio() != null) {
                			valorImposto = transVenda.getValorTotalImpostoMedio();
                		}
            		}                	
            	} catch (Exception e) {
            		CSIDebug.println("GerenciadorImpressoraNaoFiscalPDV :: Imprime DANFENFCeEcologica...("+e.getMessage()+")");
                }
                
                // The printer manager is cast to the emulated type; a false result clears the
                // operator display, waits for the operator on the error message and returns 1
                // without the CMOS reset.
                if (!((GerenciadorImpressoraFiscalEmuladaPDV)imp).imprimeDANFENFCeEcologica(valorImposto, linhasPromocionais)) {
                	CSIDebug.println("GerenciadorImpressoraNaoFiscalPDV :: Erro na impressão do DANFENFCeEcologica...");
                
                	try {
                		componente.getPerifericos().limpaDisplay("Operador");
                		componente.getPerifericos().esperaVolta(MensagensPDV.getDescricao(MSG_ERRO_IMPRESSAO_DANFE), "", "");
                	} catch (ExcecaoNaoLocal e1) {
                        CSIDebug.println (e1);
                	}
                	
                	return 1;
                }
                // After a successful DANFE, buffering is cancelled and the receive flag is set,
                // which lets the coupon data below be printed and keeps imprimeRodape from adding
                // its closing dashes meanwhile.
                imp.cancelarBufferizacaoImpressao();
                imp.setRecebeDadosImpressaoVenda(true);
                
                /**
                 * Limpa a sessão SAT quando o autorizador for SAT.
                 */
                if (ParametrosGeraisPDV.existeConstante(PARAM_NFCE_AUTORIZADOR)
                		&& ParametrosGeraisPDV.getDescricao(PARAM_NFCE_AUTORIZADOR).equalsIgnoreCase("sat")){
                	try {
                	// Exceptions from clearing the SAT session are only logged and do not stop the
                	// close.
                	MIDeClientCore.getInstance().clearSATSession();
                	} catch (Exception e) {
                		CSIDebug.println(e); 
                    }
                }
                
                CSIDebug.println("GerenciadorImpressoraNaoFiscalPDV :: DANFENFCeEcologica impresso com sucesso...");
                
                try {
                    if(cmos.getControlePowerOffDanfe() != null) {
                        // Power-off values 3 and 4 both count at this point, unlike the check
                        // before the printing block, which accepted only 3.
                        vemDePowerOff = (cmos.getControlePowerOffDanfe().equals("3") 
                            || cmos.getControlePowerOffDanfe().equals("4")); 
                    }
                    
                	// With the 2L bit clear and a power-off flow, an empty closing text closes the
                	// fiscal side; a failure resets the receive flag, logs ERRO4 and returns 1.
                	if (((estadoImp & 2L) != 2L) && 
                			vemDePowerOff) {                		
                		imp.finalizaVenda("");
                	}
                } catch (ExcecaoErroFiscal e) {
                	imp.setRecebeDadosImpressaoVenda(false);
                    // Obtendo informacoes para serem gravadas no arquivo de log
                    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao (
                            "Erro ocorrido na Impressora Fiscal", e, componente.getEstadoMacroOperacao(),
                            new String[]{this.getClass().getName()},
                            componente.getNumeroTransacao(), 
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro, "ERRO4");
                    return 1;
                } catch (ExcecaoNaoLocal e) {
                	imp.setRecebeDadosImpressaoVenda(false);
                    // Obtendo informacoes para serem gravadas no arquivo de log
                    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao (
                            "Erro ocorrido na Impressora Fiscal", e, componente.getEstadoMacroOperacao(),
                            new String[]{this.getClass().getName()},
                            componente.getNumeroTransacao(), 
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro, "ERRO4");
                    return 1;
                }
                
                // Coupon data from the CMOS DANFE record is printed only while the receive flag is
                // set, and the flag is cleared right after.
                if (imp.isRecebeDadosImpressaoVenda()) {
                	((GerenciadorImpressoraFiscalEmuladaPDV)imp).imprimeDadosCupom(cmos.getDadosDANFENFCeEcologica().getDadosImpressao());
                }

                imp.setRecebeDadosImpressaoVenda(false);
            } else if (cmos.getIsFluxoGeraDANFEECF()) {
    	  		CSIDebug.println("GerenciadorImpressoraPDV :: Imprime DANFENFCeEcologica...");
            	// ECF DANFE flow: the fiscal printer manager prints the DANFE from the cached
            	// transaction; a false result or any exception returns 2, and success clears the
            	// flow flag so the DANFE is not printed again. Without a
            	// TransVendaComPedidoExtensivel nothing is printed and the flag stays set.
            	try {
            		if (transacao instanceof TransVendaComPedidoExtensivel) {
            			if (!((GerenciadorImpressoraFiscalPDV)imp).imprimeDANFENFCeEcologica((TransVendaComPedidoExtensivel)transacao)) {
                        	CSIDebug.println("GerenciadorImpressoraPDV :: Erro na impressão do DANFENFCeEcologica...");
                        	return 2;
                        }	
            			
            			cmos.setIsFluxoGeraDANFEECF(false);
                		CSIDebug.println("GerenciadorImpressoraPDV :: DANFENFCeEcologica impresso com sucesso...");
                	}
                } catch (Exception e) {
                	CSIDebug.println("GerenciadorImpressoraPDV :: Imprime DANFENFCeEcologica...("+e.getMessage()+")");
                	return 2;
                }
            }
            
            try {
                // Delivery data is cleared for every receipt that went through the printing block;
                // a CMOS error here is ignored.
                if(componente.getPerifericos().getGerenciadorImpressora().isModoFiscalEmulada()) {
                    imp.setRecebeDadosImpressaoVenda(false);
                }
                cmos.setInformacaoEntrega(null);
            } catch (ExcecaoNaoLocal e) {}
        }
        
        // Limpando o sinalizador de posicao de cmos.
        try {
            CSIDebug.println("MicFinalizacaoCupomVenda :: processa -> setando flags podeCancelarCupom e podeCancelarTEF para true");
            // Every path that reaches this point re-enables coupon and TEF cancellation and clears
            // the solicitation type; a CMOS failure logs ERRO3 and still returns 0.
            cmos.setPodeCancelar(true);
            cmos.setPodeCancelarTEF(true);
            
            // Setando o tipo de solicitacao de dados do cliente para null.
            CSIDebug.println("MicFinalizacaoCupomVenda :: processa -> setando tipo de solicitacao de dados do cliente para NULL");
            cmos.setTipoSolicitacaoDadosCliente(null);
            
            // Número do cupom da transação.
            int numeroCupom = imp.getLeituraNumeroCupom();
            CSIDebug.println("MicFinalizacaoCupomVenda :: processa -> Numero Cupom Venda=" + numeroCupom);            
            // The coupon number read back from the printer is stored in CMOS for later steps.
            cmos.setNumeroCupom(numeroCupom);
            
            /**
             * Caso exista algum item em lacração, envia um evento para cancelar o item.
             */
            if (cmos.getEmLacracao() != null && cmos.getEmLacracao().equals ("S")){
                // An item still in sealing (EmLacracao equal to S) gets a CANCELA_ITEM event
                // queued in CMOS with the same source as the event that triggered processa.
                EventoTransicaoEstado eventoTransicaoCancelaItem = new EventoTransicaoEstado (
                        (GeradorEventoTransicaoEstado) evento.getSource(),"CANCELA_ITEM", "");
                cmos.incluiElementoFilaEventos (eventoTransicaoCancelaItem);
            }
            
            
        } catch (ExcecaoNaoLocal e) {
            // Obtendo informacoes para serem gravadas no arquivo de log
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao (
                "Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(),
                new String[]{this.getClass().getName()},
                componente.getNumeroTransacao(), 
                componente.getConfiguracao().getNumeroComponente(),
                componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO3");
            return 0;
        } // fim catch
        
		// Atualiza a data e hora de fechamento do cupom
        try {			
			// Updates the closing date and time of the coupon from the CMOS transaction key and
			// start date; failures are only logged and do not change the result.
			AnalisadorTransacao.atualizarDataHoraFechamentoCupom(componente, cmos.getChaveTransacao(), cmos.getDataInicioCupom());
		} catch (Exception e) {
			CSIDebug.println("MicFinalizacaoCupomVenda :: processa :: ERRO :: "+e);
		}
        
        CSIDebug.println("MicFinalizacaoCupomVenda :: processa -> FIM");
        CSIDebug.println("###############################################");
        
        
        return 0;
    }
    
    /**
     * Routes delivery lines: outside separate mode they join this receipt's promotional lines,
     * while in separate mode they go to one of two CMOS lists chosen by order status and delivery
     * form.
     */
    private void imprimirLinhasCupomEntregaDomicilio(Componente componente, GerenciadorCMOS cmos,
    		ArrayList linhasPromocionais, String ehParaImprimirSeparado, String tipoPedido, String formaEntrega) throws ExcecaoNaoLocal {
        
        ArrayList colecaoLinhas = new ArrayList(); 

        // The NSU is left out of the plate line in separate mode, as
        // formataLinhasCupomEntregaDomicilio receives true.
        colecaoLinhas.addAll(formataLinhasCupomEntregaDomicilio(componente, (ehParaImprimirSeparado != null && ehParaImprimirSeparado.equals("S"))));
        
        if(ehParaImprimirSeparado != null && ehParaImprimirSeparado.equals("S")){
        	// PROCESSADO goes to the liquidation list; LIBERADO_CAIXA with form RL goes to the
        	// crediário list; an empty status, which processa keeps when there is no order, also
        	// goes to the crediário list; any other status goes to the liquidation list.
        	if(tipoPedido.equals("PROCESSADO")){
        		cmos.setLinhasPromocionaisPedidoLiquidacao(colecaoLinhas);
        	}
        	else if(tipoPedido.equals("LIBERADO_CAIXA") && formaEntrega.equals("RL")){
        		cmos.setLinhasRecebimentoCrediario(colecaoLinhas);
        	}
        	else if(tipoPedido != null && tipoPedido.equals("")){
        		cmos.setLinhasRecebimentoCrediario(colecaoLinhas);
        	}
        	else{
                cmos.setLinhasPromocionaisPedidoLiquidacao(colecaoLinhas);                		
        	}
        }
        else{
        	linhasPromocionais.addAll(colecaoLinhas);
        }
    }
    
	/*
	 * Monta a mensagem de imposto medio da transacao.
	 */
	private String imprimeInfoImpostoMedio(TransVendaComPedidoExtensivel transacao, ParametrosInternacionalizacao inter) {
		// Joins the two message parts around the value and the percentage in parentheses; zeros
		// are printed unless both the total and the percentage are present.
		String parte1 = MensagensPDV.getDescricao("MSG_INFO_IMPOSTO_MEDIO_CUPOM_PARTE_1");
		String parte2 = MensagensPDV.getDescricao("MSG_INFO_IMPOSTO_MEDIO_CUPOM_PARTE_2");
		String msg = "";
		
		if (transacao.getValorTotalImpostoMedio() != null && transacao.getPercentualImpostoMedio() != null) {
			msg = parte1 + inter.numeroToString(transacao.getValorTotalImpostoMedio()) + "("+ inter.formataPercentualSimples(transacao.getPercentualImpostoMedio()) +")" + parte2;
		} else {
			msg = parte1 + inter.numeroToString(CSIBigDecimal.ZERO) + "("+ inter.formataPercentualSimples(CSIBigDecimal.ZERO) +")" + parte2;
		}
		return msg;
	}

	/**
	 * Builds a single line of label, code, a dash and the check digit, so code 123456789 with
	 * digit 09 gives the label followed by 123456789-09; the line is not cut to
	 * numeroMaximoColunas.
	 */
	private Vector formataLinhaCpfCgcCliente(int numeroMaximoColunas, String[] cpf_cgc) {
	
		Vector linhas = new Vector();
		CSIDebug.println("MicFinalizacaoCupomVenda :: formataLinhaCpfCgcCliente -> INICIO");
		
		// Obtendo o rótulo do CPF/CGC.
		String labelCpfCgc = MensagensPDV.getConstante(CPF_CGC_CUPOM).getDescricao();
		
		// Any array length other than two yields an empty vector, and processa then prints no
		// CPF/CGC line.
		if (cpf_cgc.length == 2) {
			String linhaCpfCgc = labelCpfCgc + cpf_cgc[0] + "-" + cpf_cgc[1];
			linhas.addElement(linhaCpfCgc);
		}
		
		CSIDebug.println("MicFinalizacaoCupomVenda :: formataLinhaCpfCgcCliente -> FIM"); 
		return linhas;
	}
	
	
	/**
	 * Returns an empty vector for a null name, otherwise one line holding the name cut to
	 * numeroMaximoColunas.
	 */
	private Vector formataLinhaNomeCliente(int numeroMaximoColunas, String nome)  {
	
		Vector linhas = new Vector();
		CSIDebug.println("MicFinalizacaoCupomVenda :: formataLinhaNomeCliente -> INICIO");
									
		if(nome != null){
			CSIDebug.println("MicFinalizacaoCupomVenda :: Nome != null");
			
			String  nomeCupomLinha1 = nome;
		
			/* Caso o nome seja maior do que o numero maximo de colunas, corta o nome. */
			if (nomeCupomLinha1.length() > numeroMaximoColunas){
				nomeCupomLinha1 = nomeCupomLinha1.substring(0, numeroMaximoColunas);
			}
									
			linhas.addElement(nomeCupomLinha1);
			
		}
		
		CSIDebug.println("MicFinalizacaoCupomVenda :: formataLinhaNomeCliente -> FIM"); 
		return linhas;
	}
	
	
	
	/**
	 * Troca a letra "o" por "0" na palavra total, caso ela ocorra no texto.
	 */
	private String retiraTotal(String texto) {

		// Recursively rewrites every case-insensitive occurrence of total, including inside longer
		// words, replacing o and O with the digit 0 within the match only. Valor Total 10 becomes
		// Valor T0tal 10 and Subtotal becomes Subt0tal; a null text is returned unchanged.
		CSIDebug.println("MicFinalizacaoCupomVenda : processa -> INICIO");
		
		if (texto != null) {
		    CSIDebug.println("MicFinalizacaoCupomVenda : processa -> texto = " + texto);
			String textoMinusculo = texto.toLowerCase();
			int indexInicioTotal = textoMinusculo.indexOf(TOTAL);
			// Index of the last matched character; it is used only when a match was found.
			int indexFinalTotal = indexInicioTotal + TOTAL.length() - 1;
			
			CSIDebug.println("MicFinalizacaoCupomVenda : processa -> Buscando palavra " + TOTAL + ".");
			
			if (indexInicioTotal != -1) {
			    CSIDebug.println("MicFinalizacaoCupomVenda : processa -> Achei.");
				String antesTotal = texto.substring(0, indexInicioTotal);
				// The rest after the match is processed first, so later occurrences are rewritten
				// before this one is joined back.
				String depoisTotal = retiraTotal(texto.substring(indexFinalTotal + 1, texto.length()));
				String total;
				
				/* 
				 * Quando nada segue a palavra, o restante do texto entra no trecho substituido.
				 * */
				if (depoisTotal != null && depoisTotal.trim().equals("")) {
					// When only blanks follow the match, the replaced segment runs to the end of
					// the text, so Total followed by two spaces becomes T0tal with both spaces
					// kept.
					total = texto.substring(indexInicioTotal);
				} else {
					total = texto.substring(indexInicioTotal, indexFinalTotal + 1);	
				}
				
				// Substitui "o"minusculos por "0".
				total = total.replace('o', '0');				
				// Substitui "O"maiusculos por "0".
				total = total.replace('O', '0');
				
				// Text before the match is copied unchanged, so an o outside the word, as in
				// Valor, stays a letter.
				texto = antesTotal + total + depoisTotal;
				
				CSIDebug.println("MicFinalizacaoCupomVenda : processa -> Texto final =" + texto + "=");
			    
			} else {
				CSIDebug.println("MicFinalizacaoCupomVenda : processa -> Nao achei.");
			}
			
			
		} else {
			CSIDebug.println("MicFinalizacaoCupomVenda : processa -> texto eh NULL");
		}		                            
		CSIDebug.println("MicFinalizacaoCupomVenda : processa -> FIM");
		
		return texto;
	}
	
	/**
	 * Consulta a transacao de venda que esta em andamento.
	 * 
	 * @return a transacao de venda com pedido em andamento.
	 * @throws ExcecaoP2k
	 *             No caso de algum problema no banco de transacoes.
	 */
	private TransVendaComPedido consultaTransacao(Componente componente) throws ExcecaoP2k {
	    // Loads the sale transaction under a database transaction on the transactions bank, stores
	    // it both in the field and in CMOS as the flow transaction, and commits. An ExcecaoP2k
	    // triggers a rollback whose own errors are ignored, is logged as a database error and is
	    // rethrown so each caller decides how to go on.
	    ControladorPerifericos control = componente.getPerifericos();
	    GerenciadorCMOS cmos = null;
	    CADBancoTransacoes cadBancoTr = null;
	    TLogVenda cadTr = null;
	    
	    try {
	        // Inicializando variaveis necessarias para o funcionamento.
	        cadBancoTr = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
	        cadBancoTr.beginTransaction(6);
				
			cadTr = componente.getConcentradorCadastros().getCadastroTransacoesVenda();
			
			cmos = (GerenciadorCMOS)control.getCmos();
			
			// The key comes from CMOS, and the result is cast to TransVendaComPedido before it
			// replaces the cached field.
			transacao = (TransVendaComPedido)cadTr.busca(cmos.getChaveTransacao());
			// COLOCANDO A TRANSACAO NO CMOS
			cmos.setTransacaoFluxo(transacao);
			cadBancoTr.commitTransaction();
		} catch (ExcecaoP2k e) {
		    try {
		        cadBancoTr.rollbackTransaction();
		    } catch (Exception ex) {}
			// Obtendo informacoes para serem gravadas no arquivo 
	        TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao ("Erro no acesso ao banco de transações", 
	                e, componente.getEstadoMacroOperacao(),
	                new String[]{this.getClass().getName()},
	                this.getNumeroTransacao(componente), 
	                componente.getConfiguracao().getNumeroComponente(),
	                componente.getConfiguracao().getCodigoLoja());
	        componente.trataExcecaoMic (transacaoErro);
			throw e;
		} // fim catch
		return transacao;
	}
	
    /**
     * Método retornando a linha para identificação do vendedor.
     * */
	private String recuperaLinhaVendedor(Componente componente, ChaveTransacao chaveTransacao) throws ExcecaoP2k{
		
	    // Finds the seller code in the transaction's read items and turns it into a code - name
	    // line through the user register; a failure to load the transaction is swallowed, leaving
	    // an empty code for the lookup.
	    CADBancoProdutos cadBancoPr = null;
	    CadastroUsuarios cadUsu = null;
		String retorno = null;
		String vendedor = "";
		
		try{
			TransVendaComPedido transacao = null;
            if (this.transacao == null) {
			    transacao = consultaTransacao(componente);
            }
			else {
				transacao = this.transacao;
			}
		// Only ItemLido events whose NSU is 0 count; the last such item with a seller wins, and
		// such an item without a seller ends the method at once with null.
		Enumeration enumeration = transacao.listaEventos();
		while(enumeration.hasMoreElements()){
			EventoTransacao evento = (EventoTransacao) enumeration.nextElement();
			if(evento instanceof ItemLido){
				ItemLido item = (ItemLido)evento;
					
				if(item.getNsu().equals("0")){
					if(item.getVendedor() != null){
						vendedor = item.getVendedor().toString();
					}
					else{
					return retorno;
					}
				}else{
					continue;
				}
				
			}
		}
		}catch(ExcecaoP2k ep2k){

		}
		
		try {
            // Inicializando variaveis necessarias para o funcionamento.
            cadBancoPr = componente.getConcentradorCadastros().getCadastroBancoProdutos();
            cadBancoPr.beginTransaction(6);
		
			// Buscando o vendedor.
			cadUsu = componente.getConcentradorCadastros().getCadastroUsuarios();
			CSIDebug.println("MicFinalizacaoCupomVenda :: recuperaLinhaVendedor () :: Vou buscar o vendedor " +vendedor);
			Usuario res = null;  
			
			// Login nao numerico e buscado pelo login, numerico pelo login do PDV
			boolean loginAlfa = false;			
			// parseInt serves only as a numeric test: 0042 is looked up by PDV login, while
			// letters, an empty code or a value beyond int range such as 9999999999 go to the
			// plain login lookup.
			try{
				Integer.parseInt(vendedor);
			}catch (NumberFormatException e) {
				loginAlfa = true;				
			}	
			if(loginAlfa){
				CSIDebug.println("MicFinalizacaoCupomVenda :: recuperaLinhaVendedor :: vou buscar por login = " +vendedor,3);
				res = cadUsu.buscaPorLogin(vendedor);	
			}else{
				CSIDebug.println("MicFinalizacaoCupomVenda :: recuperaLinhaVendedor :: vou buscar por login pdv= " +vendedor,3);
				res = cadUsu.buscaPorLoginPDV(vendedor);
			}			
				// The seller name is cut to 20 characters and joined as code - name, for example
				// 0042 followed by the name.
				String nomeVendedor = res.getNome();
				if(nomeVendedor.length() > 20){
					nomeVendedor = nomeVendedor.substring(0, 20);
				}
				retorno = vendedor + " - " + nomeVendedor ;
				cadBancoPr.commitTransaction();
		} catch (ExcecaoP2k e) {
	        // Database errors roll back the product-bank transaction, are logged and are rethrown;
	        // processa catches them and prints only the trace.
	        try {
	            cadBancoPr.rollbackTransaction();
	        } catch (Exception ex) {}
			// Obtendo informacoes para serem gravadas no arquivo 
	        TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao ("Erro no acesso ao banco de transações", 
	                e, componente.getEstadoMacroOperacao(),
	                new String[]{this.getClass().getName()},
	                this.getNumeroTransacao(componente), 
	                componente.getConfiguracao().getNumeroComponente(),
	                componente.getConfiguracao().getCodigoLoja());
	        componente.trataExcecaoMic (transacaoErro);
			throw e;
		} // fim catch
		
		
		
		return retorno;
	}

    
    /**
     * Formata a linha PisCofins.
     *
     * @param infoPisCofins informacoes de PIS/COFINS
     * @return Linha formatada
     */
    private String formataLinhaPisCofins(InformacoesPisCofins infoPisCofins, int numMaxLinhaTexto,
        Componente componente) {
    	
    	// Looks up the PIS message code in the mensagensPisCofins configuration and falls back to
    	// the COFINS code when the PIS code is not defined there.
    	String codigoMsgPis = infoPisCofins.getCodigoMsgPis();
    	String codigoMsgCofins = infoPisCofins.getCodigoMsgCofins();
    	String msgPisCofins="";
    	try {
        	// A missing configuration or constant is logged with ERRO18 and leaves the message
        	// empty, so the line is then just the item mark and a dash.
        	ConstantesConfiguracao mensagens = new ConstantesConfiguracao("mensagensPisCofins");
            if (mensagens.existeConstante(codigoMsgPis)){
                msgPisCofins = mensagens.getDescricao(codigoMsgPis);
    	    }else{
    	    	msgPisCofins = mensagens.getDescricao(codigoMsgCofins);
    	    }
        } catch (ExcecaoObjetoInexistente e) {
            // Obtendo informacoes para serem gravadas no arquivo 
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao (
                "Objeto inexistente", new ExcecaoObjetoInexistente("EX13"), 
                componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()},
                this.getNumeroTransacao(componente),
                componente.getConfiguracao().getNumeroComponente(), 
                componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
        }
        
        String marcaItem = infoPisCofins.getMarcaItem();
        
        String linhaPisCofins = marcaItem +" - "+ msgPisCofins;
        
        // The mark - message line is cut to the printer's maximum line width.
        if (linhaPisCofins.length() > numMaxLinhaTexto) {
            linhaPisCofins = linhaPisCofins.substring(0, numMaxLinhaTexto);
        }
                
        return linhaPisCofins;
    }
    
    /**
  	 * Método que retorna uma FormasRecebimento através de um Chave.
  	 */
  	private FormasRecebimento getForma(Componente componente, Chave formaRec) {
  		// Loads a payment form by its integer key inside its own product-bank transaction; errors
  		// roll back, are logged with ERRO12 and give null, so callers treat the form as unknown.
  		FormasRecebimento forma = null;
  		
  		try {
  			
  			componente.getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(6);
  			// The key is cast to ChaveInteira, so only integer keys are accepted here.
  			forma = componente.getConcentradorCadastros().getCadastroFormasRecebimento().busca((ChaveInteira)formaRec);
  			componente.getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();
  			
  		} catch (ExcecaoLocal e) {
  			
  			try{
  				componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
  			}catch (ExcecaoLocal ex) {			
  			}
  			
  			// Obtendo informacoes para serem gravadas no arquivo 
  			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao ("Erro no acesso ao banco de produtos", e,
  			componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()},
  			componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
  			componente.getConfiguracao().getCodigoLoja());
  			componente.trataExcecaoMic(transacaoErro, "ERRO12");
  			
  		}catch (ExcecaoNaoLocal e) {
  			
  			try{
  				componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
  			}catch (ExcecaoLocal ex) {			
  			}
  			
  			// Obtendo informacoes para serem gravadas no arquivo 
  			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao ("Erro no acesso ao banco de produtos", e,
  			componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()},
  			componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
  			componente.getConfiguracao().getCodigoLoja());
  			componente.trataExcecaoMic(transacaoErro, "ERRO12");
  		}
  		
  		return forma;
  	}
    
  	/**
  	 * Este método recupera a primeira resposta CTF registrada de um recebimento TEF.
  	 * @param componente
  	 */
  	private RespostaCTF recuperaPrimeiraRespostaCTF(Componente componente) {
  	        
      // Returns the CTF reply of the first receipt, in CMOS order, whose form is TEF credit, TEF
      // debit or online ticket and whose reply is present, or null when none qualifies.
      CSIDebug.println("MicFinalizacaoCupomVenda :: recuperaPrimeiraRespostaCTF -> INICIO");            
      GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
	         
      int contadorTotalRecebimentos = cmos.getNumRecebimento();

      // Receipts are numbered from 1, and getRecebimento and getRespostaCTF share the same index.
      for(int i=1; i <= contadorTotalRecebimentos; i++){
          
          FormasRecebimento forma = null;
          Recebimento rec = cmos.getRecebimento(i);
                    
          // Each iteration opens and commits its own database transaction through getForma.
          forma = getForma(componente, rec.getFormaRecebimentoAssociada());
        
          if (forma != null && (forma instanceof FormaTEFCreditoMagnetico || forma instanceof FormaTEFDebitoMagnetico || forma instanceof FormaTicketOnLine) 
                  && cmos != null && cmos.getRespostaCTF(i) != null && cmos.getRespostaCTF(i).getRespostaCTF() != null) {
              return cmos.getRespostaCTF(i).getRespostaCTF();
          }          
      } // fim do for
      
      return null; 
  	}
  	
  	/**
  	 * Este método retorna os DadosGenericos de um RecebimentoGenerico
  	 * @param recebimento
  	 */
  	private Hashtable buscaDadoGenerico(RecebimentoGenerico recebimento) throws Exception
  	{
  		// Maps the configured generic-data key names to their descriptions; each entry name is
  		// compared ignoring case and matches at most one key, following the order of this chain.
  		String CODIGO_CLIENTE       = ParametrosGerais.getDescricao("CRED_CODIGO_CLIENTE").trim();
  		String NUMERO_CONTRATO      = ParametrosGerais.getDescricao("CRED_NUMERO_CONTRATO").trim();
  		String CRED_PRI_VENCIMENTO  = ParametrosGerais.getDescricao("CRED_PRI_VENCIMENTO").trim();
		String CRED_QUTDE_PARCELAS  = ParametrosGerais.getDescricao("CRED_QUTDE_PARCELAS").trim();
		String CRED_TX_JUROS_ANUAL  = ParametrosGerais.getDescricao("CRED_TX_JUROS_ANUAL").trim();
		String CRED_TX_JUROS_MENSAL = ParametrosGerais.getDescricao("CRED_TX_JUROS_MENSAL").trim();
		String CRED_TX_IOC          = ParametrosGerais.getDescricao("CRED_TX_IOC").trim();
		String CRED_VALOR_FINANCIAMENTO = ParametrosGerais.getDescricao("CRED_VALOR_FINANCIAMENTO").trim();
		String CRED_CODIGO_EVENTO   = ParametrosGerais.getDescricao("CRED_CODIGO_EVENTO").trim();
		String CRED_TIPO_PLANO      = ParametrosGerais.getDescricao("CRED_TIPO_PLANO").trim();
		String CARTAO_BANDEIRADO    = ParametrosGerais.getDescricao("CRED_CARTAO_BANDEIRADO").trim();
        String VALOR_CET            = ParametrosGerais.getDescricao("CRED_VALOR_CET").trim();

  		Hashtable retorno = new Hashtable();	
  		// Only the first occurrence of each key is kept, because every branch checks containsKey
  		// before putting.
  		for(Enumeration enumerarionRecebimento = recebimento.getDadosGenericos().elementos();enumerarionRecebimento.hasMoreElements();)
  		{
  			DadoGenerico dadosGenerico = (DadoGenerico) enumerarionRecebimento.nextElement();
  			if(dadosGenerico != null && dadosGenerico.getChaveString().equalsIgnoreCase(CRED_PRI_VENCIMENTO) && !retorno.containsKey(CRED_PRI_VENCIMENTO))
  			{
  				retorno.put(CRED_PRI_VENCIMENTO, dadosGenerico.getDescricao());
  			}
  			else if(dadosGenerico != null &&  dadosGenerico.getChaveString().equalsIgnoreCase(CODIGO_CLIENTE) && !retorno.containsKey(CODIGO_CLIENTE))
  			{
  				retorno.put(CODIGO_CLIENTE, dadosGenerico.getDescricao());
  			}
  			else if(dadosGenerico != null && dadosGenerico.getChaveString().equalsIgnoreCase(NUMERO_CONTRATO) && !retorno.containsKey(NUMERO_CONTRATO))
  			{
  				retorno.put(NUMERO_CONTRATO, dadosGenerico.getDescricao());
  			}
			else if(dadosGenerico != null && dadosGenerico.getChaveString().equalsIgnoreCase(CRED_QUTDE_PARCELAS) && !retorno.containsKey(CRED_QUTDE_PARCELAS))
			{
				retorno.put(CRED_QUTDE_PARCELAS, dadosGenerico.getDescricao());
			}
			else if(dadosGenerico != null && dadosGenerico.getChaveString().equalsIgnoreCase(CRED_TX_JUROS_MENSAL) && !retorno.containsKey(CRED_TX_JUROS_MENSAL))
			{
				retorno.put(CRED_TX_JUROS_MENSAL, dadosGenerico.getDescricao());
			}
			else if(dadosGenerico != null && dadosGenerico.getChaveString().equalsIgnoreCase(CRED_TX_IOC) && !retorno.containsKey(CRED_TX_IOC))
			{
				retorno.put(CRED_TX_IOC, dadosGenerico.getDescricao());
			}
			else if(dadosGenerico != null && dadosGenerico.getChaveString().equalsIgnoreCase(CRED_VALOR_FINANCIAMENTO) && !retorno.containsKey(CRED_VALOR_FINANCIAMENTO))
			{
				retorno.put(CRED_VALOR_FINANCIAMENTO, dadosGenerico.getDescricao());
			}
			else if(dadosGenerico != null && dadosGenerico.getChaveString().equalsIgnoreCase(CRED_TIPO_PLANO) && !retorno.containsKey(CRED_TIPO_PLANO))
			{
				retorno.put(CRED_TIPO_PLANO, dadosGenerico.getDescricao());
			}	
			else if(dadosGenerico != null && dadosGenerico.getChaveString().equalsIgnoreCase(CRED_CODIGO_EVENTO) && !retorno.containsKey(CRED_CODIGO_EVENTO))
			{
				retorno.put(CRED_CODIGO_EVENTO, dadosGenerico.getDescricao());
			}
			else if(dadosGenerico != null && dadosGenerico.getChaveString().equalsIgnoreCase(CRED_TX_JUROS_ANUAL) && !retorno.containsKey(CRED_TX_JUROS_ANUAL))
			{
				retorno.put(CRED_TX_JUROS_ANUAL, dadosGenerico.getDescricao());
			}
			else if(dadosGenerico != null && dadosGenerico.getChaveString().equalsIgnoreCase(CARTAO_BANDEIRADO) && !retorno.containsKey(CARTAO_BANDEIRADO)
			        && dadosGenerico.getDescricao() != null)
			{
			    // Branding and CET entries with a null description are skipped; for the other keys
			    // Hashtable rejects a null value with NullPointerException, which
			    // imprimeLinhasCrediario catches and logs, leaving its map null.
			    retorno.put(CARTAO_BANDEIRADO, dadosGenerico.getDescricao());
			}
			else if(dadosGenerico != null && dadosGenerico.getChaveString().equalsIgnoreCase(VALOR_CET) && !retorno.containsKey(VALOR_CET)
			        && dadosGenerico.getDescricao() != null)
			{
			    retorno.put(VALOR_CET, dadosGenerico.getDescricao());
			}
  		}
  		
  		return retorno;
  	}

    /**
     * Imprime as linhas de Crediário.
     *
     * @param imp
     * @param cmos
     */
	private ArrayList imprimeLinhasCrediario(Componente componente, GerenciadorImpressoraPDV imp, GerenciadorCMOS cmos, boolean imprimirNsu) {
    	// Returns up to six lines: card code and name; event type, contract with check digit and
    	// first due date; an optional protected purchase and guarantee line; installments,
    	// installment value, entry and CET; charges and financed total; interest rates and IOC.
    	// Lines appear only when generic receipt data, crediário customer data and a payment plan
    	// all exist, and an exception stops the list where it occurs.
    	ArrayList linhasPromocionais = new ArrayList();
		
  		String CODIGO_CLIENTE       = "";
  		String NUMERO_CONTRATO      = "";
  		String CRED_PRI_VENCIMENTO  = "";
		String CRED_QUTDE_PARCELAS  = "";
		String CRED_TX_JUROS_ANUAL  = "";
		String CRED_TX_JUROS_MENSAL = "";
		String CRED_TX_IOC          = "";
		String CRED_VALOR_FINANCIAMENTO = "";
		String CRED_TIPO_PLANO      = "";
		String CARTAO_BANDEIRADO    = "";
        String VALOR_CET          = "";
		String NSU                  = "";
		String OPER                 = "";
  				
        // Lendo parametros da matriz
  		try{
  			// Parameter values are the key names used in the generic data; a missing parameter
  			// stops the reading and leaves the later names empty.
  			CODIGO_CLIENTE       = ParametrosGerais.getDescricao("CRED_CODIGO_CLIENTE").trim();
  			NUMERO_CONTRATO      = ParametrosGerais.getDescricao("CRED_NUMERO_CONTRATO").trim();
  			CRED_PRI_VENCIMENTO  = ParametrosGerais.getDescricao("CRED_PRI_VENCIMENTO").trim();
  			CRED_QUTDE_PARCELAS  = ParametrosGerais.getDescricao("CRED_QUTDE_PARCELAS").trim();
  			CRED_TX_JUROS_ANUAL  = ParametrosGerais.getDescricao("CRED_TX_JUROS_ANUAL").trim();
  			CRED_TX_JUROS_MENSAL = ParametrosGerais.getDescricao("CRED_TX_JUROS_MENSAL").trim();
  			CRED_TX_IOC          = ParametrosGerais.getDescricao("CRED_TX_IOC").trim();
  			CRED_VALOR_FINANCIAMENTO = ParametrosGerais.getDescricao("CRED_VALOR_FINANCIAMENTO").trim();
  			CRED_TIPO_PLANO      = ParametrosGerais.getDescricao("CRED_TIPO_PLANO").trim();
  			CARTAO_BANDEIRADO    = ParametrosGerais.getDescricao("CRED_CARTAO_BANDEIRADO").trim();
            VALOR_CET            = ParametrosGerais.getDescricao("CRED_VALOR_CET").trim();
  			// The NSU label is trimmed and loses its last character, so a label NSU: becomes NSU,
  			// while the operator label keeps only its first two characters.
  			NSU                  =  MensagensPDV.getDescricao("LB_NSU").trim();
  			NSU                  = NSU.substring(0,NSU.length()-1);
  			OPER                 =  MensagensPDV.getDescricao("LB_OPER").trim().substring(0,2);
			
  		}catch(ExcecaoObjetoInexistente e1){
  			CSIDebug.println(e1);
  		}
  		
		DadosClienteCrediario dadosCliente = cmos.getDadosClienteCrediario();
        
   	    ParametrosInternacionalizacao inter =  ((PDV)componente).getConfiguracao().getParametroInternacionalizacao();
   	 
   	    // Recuperando dados para impressão do NSU e do operador.
   	    int numTrans = cmos.getNumeroTransVenda();
   	    String operador = cmos.getOperador().getCodigo();
   	    String sNumTrans = "";
	
   		try {
   			// An invalid number only logs the error and leaves the NSU text empty.
   			sNumTrans = inter.numeroToString(Integer.toString(numTrans),"ZZZZZZ");
   		}catch (ExcecaoDadoInvalido e2) {
   			CSIDebug.println(e2);
   		}
   	 
   		PlanoPagamento planoPagamento = cmos.getPlanoPagamento();
		int tipo = 0;
		
   	 	// Recuperando dados da carencia do plano de pagamento.
   	 	int carenciaPlano = 0;
   	 	// Interest grace days exist only for fixed-installment plans; any other plan gives 0,
   	 	// which later means no days are added to the movement date.
   	 	if (planoPagamento instanceof PlanoNumeroParcelasFixas) {
   	 		carenciaPlano = ((PlanoNumeroParcelasFixas)planoPagamento).getCarenciaJuros();
   	 	}
   	 	
   	 	CSIDebug.println("MicFinalizacaoCupomVenda :: imprimeLinhasCrediario :: Carencia do Plano:: " + carenciaPlano);
   	 	
   	 	CSIDebug.println("MicFinalizacaoCupomVenda :: imprimeLinhasCrediario :: PlanoPagamento:: " + planoPagamento);
   	 	
   	 	CSIDebug.println("MicFinalizacaoCupomVenda :: imprimeLinhasCrediario :: Dados Cliente:: " + dadosCliente);
   	 	
		CSIBigDecimal entrada = CSIBigDecimal.ZERO;
		CSIBigDecimal totalFinanciamento = CSIBigDecimal.ZERO;
		String contrato = "";
		
		int numRecebimento = cmos.getNumRecebimento();
		Vector vetor = new Vector();
		
		// The order path filters payments; without an order every CMOS receipt is considered.
		PedidoExtensivel pedidoVenda = (PedidoExtensivel)cmos.getPedidoVenda();
		CSIBigDecimal valorEntradaPedido = CSIBigDecimal.ZERO;
		CSIBigDecimal valorTotalPedido = CSIBigDecimal.ZERO;
		CSIBigDecimal diferencaTotalPedido = CSIBigDecimal.ZERO;
		
		// For an order, only a-prazo payments whose form code equals
		// FORMA_RECEBIMENTO_CARTAO_PROPRIO are kept, and their entry values are summed into
		// valorEntradaPedido.
		if(pedidoVenda != null){
			valorTotalPedido = pedidoVenda.getTotalPedido();
			if(pedidoVenda.getPagamentos() != null){
				Vector pagamentosPedido = pedidoVenda.getPagamentos();
				
				for (int i = 0; i < pagamentosPedido.size(); i++){
					PagamentoPedido pagamentoPedido = ((PagamentoPedido)pagamentosPedido.get(i));
					if(pagamentoPedido != null && pagamentoPedido.getRecebimento() != null && 
							pagamentoPedido.getRecebimento() instanceof RecebimentoAPrazo){
						
						RecebimentoAPrazo recebimento = (RecebimentoAPrazo) pagamentoPedido.getRecebimento();
						
						// Obtendo a forma parametrizada como financiamento proprio.
					    String formaCartaoProprio = "998";
					    try {
					        // The default 998 is replaced by the parameter value when it exists.
					        formaCartaoProprio = ParametrosGerais.getDescricao("FORMA_RECEBIMENTO_CARTAO_PROPRIO");
					        
					    } catch (ExcecaoObjetoInexistente e1) {
					        CSIDebug.println(e1);
					    }
					    
					    int formaParametrizada = -1;
					    try {
					    	// A non-numeric parameter leaves -1, which matches a receipt only when
					    	// its own form code is also -1.
					    	formaParametrizada = Integer.parseInt(formaCartaoProprio); 
						} catch (Exception e) {
							CSIDebug.println(e);
						}
						
						int codFormaRecebimento = 0;						
						
						if (recebimento != null) {
							Chave chave = recebimento.getFormaRecebimentoAssociada();
							
							if (chave instanceof ChaveInteira) {
								codFormaRecebimento = ((ChaveInteira)chave).getValor();
							}
						}
						
						if(formaParametrizada == codFormaRecebimento){
							if(recebimento.getEntrada() != null && recebimento.getEntrada().getValorBruto() != null){
								valorEntradaPedido = valorEntradaPedido.add(recebimento.getEntrada().getValorBruto()) ;
							}
							vetor.add(recebimento);
						}
					}
				}
			}
		}else{
			// Receipts are read from index 1 up to the CMOS receipt count.
			for( int i = 1; i <= numRecebimento; i++){
				CSIDebug.println("MicFinalizacaoCupomVenda  :: imprimeLinhasCrediario :: recebimento.getValorBruto() = " + cmos.getRecebimento(i).getValorBruto());
				vetor.add(cmos.getRecebimento(i));
			}
		}
		
		Object arrayRecebimentos[] = vetor.toArray();
		// Obtendo o primeiro recebimento a prazo.
		Recebimento rec = null;
		// The first a-prazo receipt is picked; with the static reduced flag, the first a-prazo
		// receipt of the own-card form replaces it when one exists. The break sits inside the try,
		// so if the form parameter cannot be parsed the loop keeps going and rec ends up as the
		// last a-prazo receipt.
		for (int j = 0; j < arrayRecebimentos.length; j++) {
			if (arrayRecebimentos[j] instanceof RecebimentoAPrazo) {
				rec = (Recebimento)arrayRecebimentos[j];
				try {					
				       ChaveInteira formaRecebimento = new ChaveInteira(Integer.parseInt(ParametrosGerais.getDescricao("FORMA_RECEBIMENTO_CARTAO_PROPRIO")));
				       
                       if (impressaoReduzidaInformacoesTEF) {
                           Recebimento rec2 = retornaRecebimentosCartaoProprio(arrayRecebimentos, formaRecebimento);
                            if (rec2 != null) {
                                rec = rec2;
                            }
                       }
                    
                        break;
                    
	                } catch (Exception e) {
	                	CSIDebug.println(e);
	                }
				// fim do catch 
			}			
		}
		
		// The financed total starts as the chosen receipt's gross value; entries, charges,
		// insurance and IOC adjust it below.
		if (rec != null && rec.getValorBruto() != null){
			totalFinanciamento = rec.getValorBruto();
		}
		

		RecebimentoGenerico dadosRec  = null;

		CSIDebug.println("MicFinalizacaoCupomVenda :: imprimeLinhasCrediario :: DadosRec:: " + dadosRec);
		// Terms data is read only when the receipt's form key equals the own-card form, and the
		// generic data must sit at key 0 of that receipt's data set.
		if(rec != null && rec instanceof RecebimentoAPrazo){
	
			try {				
				ChaveInteira formaRecebimento = new ChaveInteira(Integer.parseInt(ParametrosGerais.getDescricao("FORMA_RECEBIMENTO_CARTAO_PROPRIO")));
				

				    RecebimentoAPrazo recAPrazo = (RecebimentoAPrazo)rec;
    					
				    if(recAPrazo != null && recAPrazo.getFormaRecebimentoAssociada() != null &&
    						((ChaveInteira)recAPrazo.getFormaRecebimentoAssociada()).equals(formaRecebimento)){
    					ConjuntoDadosRecebimento conj = recAPrazo.getRecebimentos();
    					
					/**
					 * Obtenção de contrato e financiamento do cartão
					 */								    					
    					if (conj != null && conj.elementos() != null){
    						DadosRecebimento dadoRec = conj.busca(new ChaveInteira(0));
						
    						if(dadoRec instanceof RecebimentoGenerico){
    							ConjuntoDadosGenericos cj = ((RecebimentoGenerico)dadoRec).getDadosGenericos();
    							dadosRec = (RecebimentoGenerico)dadoRec;
    							// The contract comes from the generic data only when that key
    							// exists; otherwise it stays empty and is filled from the
    							// crediário customer data later.
    							if(cj.consulta(new ChaveString(NUMERO_CONTRATO))){
    								DadoGenerico dadoContrato = cj.busca(new ChaveString(NUMERO_CONTRATO));
    							
    								contrato = ((DadoString)dadoContrato.getConteudo()).getValor();
    							}
							                              
    							if(recAPrazo.getEntrada() != null && recAPrazo.getEntrada().getValorBruto() != null){
    								entrada = recAPrazo.getEntrada().getValorBruto();
    							}
							                              
							                              
    							// Example with an order total of 1000, order entries of 200 and
    							// receipt value 700: the difference is 1000 - 200 - 700 = 100 and
    							// the financed total 700 - 200 = 500, later reduced by that
    							// positive difference to 400 before charges, insurance and IOC are
    							// added. Without an order, the receipt's own entry is subtracted.
    							if(pedidoVenda != null){	                              
    								diferencaTotalPedido = valorTotalPedido.subtract(valorEntradaPedido).subtract(recAPrazo.getValorBruto());
                                
    								totalFinanciamento = totalFinanciamento.subtract(valorEntradaPedido);
    								}
    								else{
    									totalFinanciamento = totalFinanciamento.subtract(entrada);
    								}
    							}
						 
					}

				}
			} catch (Exception e) {
				// Any exception here is only logged, so contract, entry and financed total keep
				// whatever values were set before it.
				CSIDebug.println(e);
			}
		}

		// The generic-data map is built only when a RecebimentoGenerico was found; errors leave it
		// null and the lines then use defaults.
		Hashtable hashDadoGenerico = null;
		if(dadosRec != null && dadosRec instanceof RecebimentoGenerico)
		{
			try
			{
				hashDadoGenerico = buscaDadoGenerico((RecebimentoGenerico) dadosRec);	
			}
			catch (Exception e) {
				CSIDebug.println(e);
			}

		}
		
        // Without generic receipt data, crediário customer data or a payment plan, the method
        // returns an empty list.
        if(dadosRec != null && dadosCliente != null && planoPagamento != null){
			String dataVencimento = "";

			/**
			 * Vencimento da primeira parcela: usa o informado no recebimento; caso contrário, a data do movimento
			 * mais os dias de carência do plano, exceto para os eventos rotativos 36 e 28 e o rotativo bandeirado.
			 */
			if(hashDadoGenerico != null && hashDadoGenerico.containsKey(CRED_PRI_VENCIMENTO) &&
    			hashDadoGenerico.get(CRED_PRI_VENCIMENTO) != null)
    		{
    			// The stored first due date is zero-filled to eight characters and read by
    			// position: year from characters 2 to 4, month from 4 to 6 and day from 6 to 8.
    			// Invalid dates print a trace and leave the date text empty.
    			String data = StringUtil.completaString((String)hashDadoGenerico.get(CRED_PRI_VENCIMENTO),8,'0',true);
    			int diaVenc = Integer.parseInt(data.substring(6,8)) ;
    			int mesVenc = Integer.parseInt(data.substring(4,6));
    			int anoVenc = Integer.parseInt(data.substring(2,4));
    			try{
    				Data dado = new Data(diaVenc,mesVenc,anoVenc);
    				dataVencimento  = FormatadorDataHora.formataData(dado, "dd/mm/aaaa");	
    			}catch (ExcecaoDadoInvalido e) {
    				e.printStackTrace();
    			}catch (ExcecaoDiaInvalido e) {
    				e.printStackTrace();
    			}catch (ExcecaoMesInvalido e) {
    				e.printStackTrace();
    			}catch (ExcecaoAnoInvalido e) {
	    			e.printStackTrace();
	    		}
	      	} else {
	      		
	      		// Otherwise the due date is the movement date plus the plan's grace days, except
	      		// for rotating events with code 36 or 28 and for branded rotating credit, which
	      		// print no date.
	      		boolean isEventoRecebimentoRotativo = MicIncluiRecGenericoCrediario.isEventoRecebimentoRotativo(cmos);
	      		
	      		EventoRecebimento evento = cmos.getEventoRecebimentoRotativo();
	      		int codigoEventoRecebimento = -1;
	      		if(isEventoRecebimentoRotativo)	{
	      			if (evento instanceof EventoRecebimentoExtensivel) {
	      				codigoEventoRecebimento = ((EventoRecebimentoExtensivel)evento).getCodigoManual();
					}
					else {
						codigoEventoRecebimento = evento.getCodigo();
					}
				}	      		
	      		
	      		boolean isRotativoBandeirado = isEventoRecebimentoRotativo && cmos.getFlagBandeirado();
	      		if(!isEventoRecebimentoRotativo || ( isEventoRecebimentoRotativo
	      				                           && (codigoEventoRecebimento != 36 && codigoEventoRecebimento!=28)
				 			                       && !isRotativoBandeirado )) {
	      			
	      			// This requires a non-null receipt date, although the printed date is computed
	      			// from the movement date: with 30 grace days the movement date plus 30 days is
	      			// shown as dd/mm/yyyy with zero-filled parts.
	      			if(dadosRec.getData() != null){
	  					Data dataParaImpressao = componente.getDataMovimento();
	  					dataParaImpressao = dataParaImpressao.somaDias(carenciaPlano);
	  					String diaVenc = StringUtil.completaString(Integer.toString(dataParaImpressao.getDia()), 2, '0', true);
	  					String mesVenc = StringUtil.completaString(Integer.toString(dataParaImpressao.getMes()), 2, '0', true);
	  					String anoVenc = StringUtil.completaString(Integer.toString(dataParaImpressao.getAno()), 4, '0', true);
	  					dataVencimento = diaVenc + "/" + mesVenc + "/" + anoVenc;
	  					
	  				}
	      		}
	    	}
			
			// definir o tipo do Evento(Espec)
			String tipoEvento ="ESP";
			// Plan type 2 gives ESP and types 1 and 3 give ROT; any other number keeps ESP, and a
			// parse failure also leaves tipo at 0, which excludes the CET and counts IOC in the
			// total.
			if(hashDadoGenerico != null && hashDadoGenerico.containsKey(CRED_TIPO_PLANO))
			{
				try
				{
					tipo = Integer.parseInt(((String)hashDadoGenerico.get(CRED_TIPO_PLANO)).trim());
					if(tipo == 2)
					{
						tipoEvento ="ESP";
					}
					else if(tipo == 1)
					{
						tipoEvento ="ROT";
					}
					else if(tipo == 3)
					{
						tipoEvento ="ROT";
					}
				}
				catch (Exception e) {
					CSIDebug.println(e);
				}		
			}
			
			try{
				// coloca o numero do cliente no cupom
				String codCartao = "";
				// The card number falls back from the client code to the branded card number and
				// finally to thirteen zeros.
				if(hashDadoGenerico != null && hashDadoGenerico.containsKey(CODIGO_CLIENTE)) {
					codCartao = (String)hashDadoGenerico.get(CODIGO_CLIENTE);
				}
				
				if(codCartao == null || codCartao.trim().equals("")){
					if(hashDadoGenerico != null && hashDadoGenerico.containsKey(CARTAO_BANDEIRADO)) {
						codCartao = (String)hashDadoGenerico.get(CARTAO_BANDEIRADO);
					}
				}
				
				// Em último caso, caso não tenha o número de cartão coloca "0000000000000".
				if(codCartao == null || codCartao.trim().equals("")) {
					codCartao = "0000000000000";
				}
				
				String nomeCliente = "";
				// coloca o nome do cliente obtido no momento da transação
				if(dadosCliente.getNomeCliente() != null){
					nomeCliente = dadosCliente.getNomeCliente();
				}
				// First line: card number and the customer name captured with the transaction.
				linhasPromocionais.add(codCartao + " " + nomeCliente);
				// colocar o número de contrato gerado e o digito verificador.
				if (contrato.equalsIgnoreCase(""))
					contrato = dadosCliente.getNumeroContrato();

				// The contract, taken from the crediário data when the generic data had none, is
				// also stored in CMOS for later use.
				cmos.setContratoCredCupomFiscal(contrato);				
				
				//AlgoritmoValidacao de String de Digitos
				AlgoritmoValidacaoModulo11 alg11 = new AlgoritmoValidacaoModulo11();
				
				// Modulus-11 check digit of the contract, printed after a dash.
				int digito = alg11.criaDigitoVerificador(contrato);
				
				// coloca a data de vencimento da primeira parcela e o tipo de evento no cupom fiscal.
				String textoVencimento;
				// An empty due date leaves out the PDV1000 label too.
				if(dataVencimento == null || dataVencimento.length() == 0){
					textoVencimento = "";
				}
				else{ 
					textoVencimento = MensagensPDV.getDescricao("PDV1000") + " " + dataVencimento;
				}
				
				// Second line, for example ROT 123456-d followed by the due date text, where d is
				// the computed digit.
				linhasPromocionais.add(tipoEvento + " " +contrato+"-"+digito + " " + textoVencimento);
				
				/* Adicionando informações do seguro no cupom. */
				boolean temCompraProtegida = false;
				String valorFormatadoCompraProtegida = "";
				// Insurance data is looked up by contract; when found, its value is added to the
				// financed total and printed in the protected purchase text.
				if(cmos.getHashContratosDadosSeguro() != null && !cmos.getHashContratosDadosSeguro().isEmpty()) {
					Hashtable hashContratosSeguro = cmos.getHashContratosDadosSeguro();
					if (hashContratosSeguro.containsKey(contrato)) {
						DadosSeguro dadosSeguro = (DadosSeguro)hashContratosSeguro.get(contrato);
						// Adicionando o valor do seguro ao valor do financiamento. 
						totalFinanciamento = totalFinanciamento.add(dadosSeguro.getValorSeguro());
						valorFormatadoCompraProtegida = StringUtil.numeroToString(dadosSeguro.getValorSeguro(), 2, 0, ",", ".", false);
						temCompraProtegida = true;
					}
				}
				
				CSIBigDecimal encargo = CSIBigDecimal.ZERO;
				
				// nro de parcelas, valor da parcela, entrada e percentual de juros mensal
				    
				if(hashDadoGenerico != null && hashDadoGenerico.containsKey(CRED_VALOR_FINANCIAMENTO))	{
				    encargo = CSIBigDecimal.ZERO;
					try	{
						encargo = inter.stringToNumero((String)hashDadoGenerico.get(CRED_VALOR_FINANCIAMENTO));
					}
					catch (Exception e) {}
					
					if(encargo.greater(CSIBigDecimal.ZERO)) {
						totalFinanciamento = totalFinanciamento.add(encargo);
					}
				}
				
				// colocar o valor correspondente a entrada
				String valorEntrada = "";

				// Obtendo o valor da entrada através do pedido utilizado para o parcelamento.								
				if(valorEntradaPedido != null && valorEntradaPedido.greater(CSIBigDecimal.ZERO)){
					// The summed order entries take precedence; otherwise the receipt's own entry
					// is printed, which is zero when there was none.
					valorEntrada = StringUtil.numeroToString(valorEntradaPedido, 2, 0, ",", ".", false);
					CSIDebug.println("MicFinalizacaoCupomVenda :: imprimeLinhasCrediario :: valorEntrada = " + valorEntrada);
				}		
				//Caso não tenha entrada considera o valor anterior.
				else{
			        if(entrada != null){
						valorEntrada = StringUtil.numeroToString(entrada, 2, 0, ",", ".", false);
						CSIDebug.println("MicFinalizacaoCupomVenda :: imprimeLinhasCrediario :: valorEntrada = " + valorEntrada);
					}		
				}
				
				// coloca a quantidade de parcela
				String quantidadeParcela = "";
				// The installment count is printed as stored, or left empty when the key is
				// absent.
				if(hashDadoGenerico != null && hashDadoGenerico.containsKey(CRED_QUTDE_PARCELAS)){
					quantidadeParcela = (String)hashDadoGenerico.get(CRED_QUTDE_PARCELAS);
				}
				
				// The protected purchase, guarantee and financial products line, if any, sits
				// between the due-date line and the installment line.
				linhasPromocionais.addAll(imprimeCompraProtegidaGarantiaPFin(imp, cmos, temCompraProtegida, valorFormatadoCompraProtegida));
                
                String textoCet = "";
                CSIBigDecimal valorCet = CSIBigDecimal.ZERO;
                
                // Obtendo e imprimindo o valor do CET.
                if ((tipo == 2 || tipo == 3) && hashDadoGenerico != null && hashDadoGenerico.containsKey(VALOR_CET)){
                    try {
                        valorCet = inter.stringToNumero((String)hashDadoGenerico.get(VALOR_CET)).movePointLeft(2);
                        
                        if (valorCet.greater(CSIBigDecimal.ZERO)){
                            textoCet = "CET " + inter.numeroToString(valorCet) + "%a.a.";
                        }
                    } catch (Exception e) {}
                }

				// Installment line: count, PDV705 label, installment value padded to 6 characters,
				// IMP314 label, entry padded to 6 characters, then the CET text.
				linhasPromocionais.add(quantidadeParcela + " " + MensagensPDV.getDescricao("PDV705") + " " +
						StringUtil.completaString(StringUtil.numeroToString(dadosRec.getValor(), 2, 0, ",", ".", false), 6, ' ', true) +
						" " + MensagensPDV.getDescricao("IMP314") + " " +
						StringUtil.completaString(valorEntrada, 6, ' ', true) + " " +
                        textoCet);
					
				CSIBigDecimal taxaJurosAnual = CSIBigDecimal.ZERO;
				CSIBigDecimal taxaJurosMensal = CSIBigDecimal.ZERO;
				// Both rates are read only when both keys exist, each divided by 100; a parse
				// failure leaves whichever rate was not yet read at zero.
				if (hashDadoGenerico != null && hashDadoGenerico.containsKey(CRED_TX_JUROS_ANUAL) && hashDadoGenerico.containsKey(CRED_TX_JUROS_MENSAL))
				{
					try	{	
						taxaJurosAnual  = inter.stringToNumero((String)hashDadoGenerico.get(CRED_TX_JUROS_ANUAL)).movePointLeft(2);
						taxaJurosMensal = inter.stringToNumero((String)hashDadoGenerico.get(CRED_TX_JUROS_MENSAL)).movePointLeft(2);
					}
					catch (Exception e) {
						
					}
				}
				
				CSIBigDecimal ioc = CSIBigDecimal.ZERO;
				// IOC is added to the financed total only when above zero and the plan type is not
				// 3.
				if(hashDadoGenerico != null &&hashDadoGenerico.containsKey(CRED_TX_IOC)){
				    ioc = CSIBigDecimal.ZERO;
					
					try	{
						ioc = inter.stringToNumero((String)hashDadoGenerico.get(CRED_TX_IOC));
					}catch (Exception e) {
					}
					// Para o plano tipo 3 o IOC não é somado ao total financiado
					if(tipo != 3 && ioc.greater(CSIBigDecimal.ZERO)){
						totalFinanciamento = totalFinanciamento.add(ioc);
					}
				}
                
                // A positive order difference computed earlier is subtracted from the financed
                // total here.
                if(diferencaTotalPedido != null && diferencaTotalPedido.greater(CSIBigDecimal.ZERO)){
                    totalFinanciamento = totalFinanciamento.subtract(diferencaTotalPedido) ;
                }
                					
				String complementoEncargo = "";
				String complementoTaxas = "";
				// The operator and NSU complements are appended only when imprimirNsu is false,
				// that is outside separate-print mode.
				if (!imprimirNsu) {
					complementoEncargo = " " + OPER + ":" + operador;
					complementoTaxas = " " + NSU + " " + sNumTrans;
				}

				// Charge line: PDV472 label, charge padded to 8 characters, PDV699 label, financed
				// total padded to 9 characters and the operator complement.
				linhasPromocionais.add(MensagensPDV.getDescricao("PDV472") + 
						StringUtil.completaString(StringUtil.numeroToString(encargo, 2, 0, ",", ".", false), 8, ' ', true) + " " + 
						MensagensPDV.getDescricao("PDV699") + 
						StringUtil.completaString(StringUtil.numeroToString(totalFinanciamento, 2, 0, ",", ".", false), 9, ' ', true) +
						complementoEncargo);
				// Rate line: PDV700 label, monthly and yearly rates, the configured IOC key name
				// used as its label, the IOC value and the NSU complement.
				linhasPromocionais.add(MensagensPDV.getDescricao("PDV700") + " " +
						StringUtil.numeroToString(taxaJurosMensal, 2, 0, ",", ".", false) + "a.m. - " +
						StringUtil.numeroToString(taxaJurosAnual, 2, 0, ",", ".", false)  + "a.a. " +
						CRED_TX_IOC + " " + StringUtil.numeroToString(ioc, 2, 0, ",", ".", false) +
						complementoTaxas);
					
			}
			catch (Exception e) {
				// Exceptions are logged with a trace, and the lines built so far are still
				// returned.
				CSIDebug.println("MicFinalizacaoCupomVenda :: imprimeLinhasCrediario Exception :: " + e);
				e.printStackTrace();
			}
        }
        
        return linhasPromocionais;
    }
    
	/**
	 * Orders a-prazo receipts by contract number, larger numbers first; receipts of any other
	 * type, a null argument or a missing contract on either side compare as equal.
	 */
	private class Comparador implements Comparator{

		public int compare(Object recebimento1, Object recebimento2) {

			long v1 = 0;
			long v2 = 0;
			if(recebimento1 == null || recebimento2 == null)
			{
				return 0;
			}
			else
			{
				String contrato1 = "";
				String contrato2 = "";		
				// Each contract is taken from the first generic data entry holding a non-empty
				// contract; lookup errors on an entry are skipped and the search moves on.
				if(recebimento1 instanceof RecebimentoAPrazo && recebimento2 instanceof RecebimentoAPrazo)
				{
					ConjuntoDadosRecebimento conjunto = ((RecebimentoAPrazo) recebimento1).getRecebimentos();

					for(Enumeration enumeration = conjunto.elementos();enumeration.hasMoreElements();)
					{
						DadosRecebimento dadoRec = (DadosRecebimento) enumeration.nextElement();
						try
						{	
							String NUMERO_CONTRATO    = ParametrosGerais.getDescricao("CRED_NUMERO_CONTRATO");
							if(dadoRec instanceof RecebimentoGenerico)
							{
								ConjuntoDadosGenericos cj = ((RecebimentoGenerico)dadoRec).getDadosGenericos();
								DadoGenerico contratoDadoGenerico = cj.busca(new ChaveString(NUMERO_CONTRATO));
								String contrato = ((DadoString)contratoDadoGenerico.getConteudo()).getValor();
								if(!contrato.equalsIgnoreCase(""))
								{	
									contrato1 = contrato;
									break;
								}
							}
						}
						catch (Exception e) {
						}	   	 
					}
					ConjuntoDadosRecebimento conjunto2 = ((RecebimentoAPrazo) recebimento2).getRecebimentos();
					for(Enumeration enumeration = conjunto2.elementos();enumeration.hasMoreElements();)
					{
						DadosRecebimento dadoRec = (DadosRecebimento) enumeration.nextElement();
						try
						{	
							String NUMERO_CONTRATO    = ParametrosGerais.getDescricao("CRED_NUMERO_CONTRATO");
							if(dadoRec instanceof RecebimentoGenerico)
							{
								ConjuntoDadosGenericos cj = ((RecebimentoGenerico)dadoRec).getDadosGenericos();
								DadoGenerico contratoDadoGenerico = cj.busca(new ChaveString(NUMERO_CONTRATO));
								String contrato = ((DadoString)contratoDadoGenerico.getConteudo()).getValor();
								if(!contrato.equalsIgnoreCase(""))
								{	
									contrato2 = contrato;
									break;
								}
							}
						}
						catch (Exception e) {
						}	   	 
					}	 
				}

				String numDoc1 = contrato1;
				String numDoc2 = contrato2;

				// Contracts are zero-filled to 11 characters and only the last 10 are parsed, so
				// 123 becomes 0000000123, and a 12-digit contract keeps only its last 10 digits.
				if(!numDoc1.equalsIgnoreCase("") && !numDoc2.equalsIgnoreCase("") 
						&& numDoc1 != null && numDoc2 != null)
				{
					// completando a String com 11 zeros e pegando os 10 últimos digitos
					numDoc1 = StringUtil.completaString(numDoc1, 11, '0', true);
					numDoc2 = StringUtil.completaString(numDoc2, 11, '0', true);

					v1 = Long.parseLong(numDoc1.substring(numDoc1.length() - 10));
					v2 = Long.parseLong(numDoc2.substring(numDoc2.length() - 10));
				}
				else
				{
					return 0;
				}
			}
			// Comparison is reversed on purpose: for contracts 123 and 45 it returns -1, so 123
			// sorts before 45.
			if(v1 < v2)
			{
				return 1;
			}
			else if(v1 > v2)
			{
				return -1;
			}
			else
			{
				return 0;
			}
		}

		public boolean equals(RecebimentoAPrazo dados2) {
			return equals(dados2);
		}
	}

	/**
	 * Retorna o primeiro recebimento a prazo da forma de recebimento informada, caso exista
	 * @param arrayRecebimentos
	 * @param formaRecebimento
     * @return Recebimento do cartão proprio
     */
	private Recebimento retornaRecebimentosCartaoProprio(Object[] arrayRecebimentos, ChaveInteira formaRecebimento) {
        // Returns the first a-prazo receipt whose form key equals formaRecebimento, or null; the
        // key of each candidate is cast to ChaveInteira.
        for (int j = 0; j < arrayRecebimentos.length; j++) {
			if (arrayRecebimentos[j] instanceof RecebimentoAPrazo) {
				Recebimento rec = (Recebimento)arrayRecebimentos[j];                	
			    if(((ChaveInteira)rec.getFormaRecebimentoAssociada()).equals(formaRecebimento)){
					return rec;
				}
			}
		}
		return null;
	}
	
    /**
     * Avalia e retorna linhas para impressão da compra protegida e da garantia complementar / produtos financeiros
     * @param imp
     * @param cmos
     * @param temCompraProtegida
     * @param valorFormatadoCompraProtegida
     * @return ArrayList com as linhas da bonificação ou garantia complementar
     * @throws ExcecaoNaoLocal
     * @throws ExcecaoErroFiscal
     */
    private ArrayList imprimeCompraProtegidaGarantiaPFin(GerenciadorImpressoraPDV imp, GerenciadorCMOS cmos, boolean temCompraProtegida, String valorFormatadoCompraProtegida) throws ExcecaoNaoLocal, ExcecaoErroFiscal {
        // Builds at most one line joining the protected purchase text with a guarantee and
        // financial products text.
        ArrayList linhasPromocionais = new ArrayList();
        String textoGarantiaPFin = ""; 
        String textoCompraProtegida = "";
        String separador = "";
        CSIBigDecimal valorPFin = CSIBigDecimal.ZERO;
        
        // soma os valores dos produtos financeiros
        if ((cmos.getValorInstalaBem() != null || cmos.getValorAssistenciaComputador() != null || cmos.getValorCasaMobiliada() != null) && 
                ( cmos.getValorInstalaBem().greater(CSIBigDecimal.ZERO) || 
                  cmos.getValorAssistenciaComputador().greater(CSIBigDecimal.ZERO) || 
                  cmos.getValorCasaMobiliada().greater(CSIBigDecimal.ZERO) ||
                  cmos.getValorSeguroRouboPortateis().greater(CSIBigDecimal.ZERO) ||
                  cmos.getValorFrete().greater(CSIBigDecimal.ZERO))) {         

            // Financial products total is the sum of the non-null computer assistance,
            // installation, furnished house, portable theft insurance and freight values.
            if(cmos.getValorAssistenciaComputador() != null){
                valorPFin = valorPFin.add(cmos.getValorAssistenciaComputador());
            }
            
            if(cmos.getValorInstalaBem() != null){
                valorPFin = valorPFin.add(cmos.getValorInstalaBem());
            }
        
            if(cmos.getValorCasaMobiliada() != null){
                valorPFin = valorPFin.add(cmos.getValorCasaMobiliada());
            }
                
            if(cmos.getValorSeguroRouboPortateis() != null){
                valorPFin = valorPFin.add(cmos.getValorSeguroRouboPortateis());
            }
            
            if(cmos.getValorFrete() != null){
                valorPFin = valorPFin.add(cmos.getValorFrete());
            }
        }
        
        String valorGarantia = "";
        // A guarantee value of zero or less leaves the guarantee text empty, which steers the
        // cases below.
        if(cmos.getValorGarantiaComplementar() != null && cmos.getValorGarantiaComplementar().greater(CSIBigDecimal.ZERO)) {
            valorGarantia = StringUtil.numeroToString(cmos.getValorGarantiaComplementar(), 2, 0, ",", ".", false) ;
        }

        /**
         * Com compra protegida, garantia e produtos financeiros, usa os textos reduzidos na mesma linha.
         */
        
        if(temCompraProtegida && !valorGarantia.equals("") && !valorPFin.equals(CSIBigDecimal.ZERO)) {
            // With protected purchase, guarantee and financial products together, the shorter
            // protected purchase label is used; with protected purchase alone the full label is
            // used.
            textoCompraProtegida = MensagensPDV.getDescricao("LB_COMPRA_PROTEGIDA_REDUZIDA") + " " + StringUtil.completaString(valorFormatadoCompraProtegida, 5, ' ', true);
        
        } else if(temCompraProtegida) {
            textoCompraProtegida = MensagensPDV.getDescricao("LB_COMPRA_PROTEGIDA") + " " + StringUtil.completaString(valorFormatadoCompraProtegida, 5, ' ', true);
        }
        
        // Only guarantee: guarantee label; only products: products label with a space separator;
        // both without protected purchase: combined label with their sum; all three: shorter
        // combined label with a space. With protected purchase and guarantee but no products, the
        // separator stays empty.
        if (!valorGarantia.equals("") && valorPFin.equals(CSIBigDecimal.ZERO)) { 
            textoGarantiaPFin = MensagensPDV.getDescricao("GARANTIA_COMPLEMENTAR") + " " + StringUtil.completaString(valorGarantia, 6, ' ', true);                                    
        
        } else if(valorGarantia.equals("") && !valorPFin.equals(CSIBigDecimal.ZERO)) { 
            textoGarantiaPFin = MensagensPDV.getDescricao("CUPOM_PROD_FINANC") + " " + StringUtil.completaString(StringUtil.numeroToString(valorPFin, 2, 0, ",", ".", false), 6, ' ', true);                                    
            separador = " ";                
        
        } else if(!temCompraProtegida && !valorGarantia.equals("") && !valorPFin.equals(CSIBigDecimal.ZERO)) {
            textoGarantiaPFin = MensagensPDV.getDescricao("CUPOM_GARANTIA_PROD_FINANC") + " " + StringUtil.completaString(StringUtil.numeroToString(cmos.getValorGarantiaComplementar().add(valorPFin), 2, 0, ",", ".", false), 6, ' ', true);                                    
        
        } else if(temCompraProtegida && !valorGarantia.equals("") && !valorPFin.equals(CSIBigDecimal.ZERO)) {
            textoGarantiaPFin = MensagensPDV.getDescricao("CUPOM_GARANTIA_PROD_FINANC_REDUZIDA") + " " + StringUtil.completaString(StringUtil.numeroToString(cmos.getValorGarantiaComplementar().add(valorPFin), 2, 0, ",", ".", false), 6, ' ', true);                                    
            separador = " ";
        }
        
        // A blank combined text adds no line, so the caller's list is unchanged.
        if (!(new StringBuffer()).append(textoCompraProtegida).append(textoGarantiaPFin).toString().trim().equals("")) {
            linhasPromocionais.add((new StringBuffer()).append(textoCompraProtegida).append(separador).append(textoGarantiaPFin).toString());
        }
        
        return linhasPromocionais;
    }
   
    /**
     * Produces the home-delivery block: recipient name, street with number, district, postal code
     * with city and state, the plate and exit date line, and the delivery date and shift when both
     * are present.
     */
    protected ArrayList formataLinhasCupomEntregaDomicilio(Componente componente,boolean ehParaImprimirSeparado) {

    	ArrayList linhasPromocionais = new ArrayList();
    	
        CSIDebug.println("MicFinalizacaoCupomVenda :: formataLinhasCupomEntregaDomicilio :: Inicio"); 
        
        ControladorPerifericos control = componente.getPerifericos();
        GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();
    	GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
    	
        // Null pieces of the delivery data become empty strings, so missing fields print as blank
        // lines.
        InformacoesEntregaExtensivel dados = cmos.getInformacaoEntrega();
        CSIDebug.println("MicFinalizacaoCupomVenda :: formataLinhasCupomEntregaDomicilio :: InformacoesEntregaExtensivel ::" + dados);
        
        String nome="";
        String endereco="";
        String bairro="";
        String cep="";
        String cidade="";
        String uf="";
        String dataEntrega= "";
        String turno =  "";
        
        int numero = 0;       
        
        if(dados != null){      
            if(dados.getNomeRecebedor() != null){
                nome = dados.getNomeRecebedor();
            }
            if(dados.getEnderecoEntrega() != null){
                if(dados.getEnderecoEntrega().getLogradouro() != null){
                    endereco = dados.getEnderecoEntrega().getLogradouro().trim();
                    numero = dados.getEnderecoEntrega().getNumero();
                    // The house number is appended only when positive, as street, 120.
                    if (numero > 0) {
                    	endereco = endereco + ", " + numero;
                    }
                }
                if(dados.getEnderecoEntrega().getBairro() != null){
                    bairro = dados.getEnderecoEntrega().getBairro();
                }
                if(dados.getEnderecoEntrega().getCEP() != null){
                    cep = dados.getEnderecoEntrega().getCEP();
                }
                if(dados.getEnderecoEntrega().getCidade() != null){
                    cidade = dados.getEnderecoEntrega().getCidade();
                } 
                if(dados.getEnderecoEntrega().getUF() != null){
                    uf = dados.getEnderecoEntrega().getUF();
                }
            }
            if(dados.getDataEntrega() != null){
                dataEntrega = dados.getDataEntrega();
            }
            if(dados.getTurno() != null){
                turno = dados.getTurno();
            }
        }         
        String linha;               
        
        try {
          // Name and street are justified to the printer width; the district line is added as
          // stored.
          linhasPromocionais.add(Formatador.justificarTexto(nome, imp.getTamanhoMaximoLinhaTexto(), true,' '));   
          String end = Formatador.justificarTexto(endereco, imp.getTamanhoMaximoLinhaTexto(),true,' ');
          linhasPromocionais.add(end);
          linhasPromocionais.add(bairro);
          
          // Same line without the city, used only to measure it, so aux length plus city length
          // equals the final line's length.
          String linha_aux = MensagensPDV.getDescricao("IMP155") + cep.trim() + " - "+ " - " + uf.trim();
          
          int tamcidade = cidade.length();
          
          // Example: 48 columns, a 20-character aux line and a 30-character city give 50 >= 48, so
          // the city is cut to 28 and the line fills 48 columns; an aux line already at or over
          // the width makes substring throw, and the catch drops the remaining lines.
          if((linha_aux.length() + tamcidade) >= imp.getTamanhoMaximoLinhaTexto()){
              cidade = cidade.substring(0, (imp.getTamanhoMaximoLinhaTexto() - linha_aux.length()));
          }
          
          linha = Formatador.justificarTexto(MensagensPDV.getDescricao("IMP155") + cep.trim() + " - " + cidade.trim() + " - " + uf.trim(), imp.getTamanhoMaximoLinhaTexto(),true,' ');
          linhasPromocionais.add(linha);
          
          /** Obtendo o valor do NSU */
          String nsu = "";
          if (!ehParaImprimirSeparado) {
        	  // Outside separate mode the plate line ends with a space, the NSU label and the sale
        	  // transaction number.
        	  nsu = ' ' + MensagensPDV.getDescricao("LB_NSU") + cmos.getNumeroTransVenda();
          }
          linha = Formatador.justificarTexto(MensagensPDV.getDescricao(MSG_PLACA_CARRO_DATA_SAIDA) + nsu, imp.getTamanhoMaximoLinhaTexto(),true,' ');
          linhasPromocionais.add(linha);                    
        
          // The date and shift line is added only when both are non-blank.
          if(!(dados.getTurno().trim().equals("")) && ( !dataEntrega.trim().equals(""))) {
              linha = Formatador.justificarTexto(MensagensPDV.getDescricao("IMP381") + dataEntrega.trim() + "  " + MensagensPDV.getDescricao("IMP382") + turno.trim(), imp.getTamanhoMaximoLinhaTexto(),true,' ');
              linhasPromocionais.add(linha);                
          }          
        }
        catch (Exception e) {
            // Any exception is only logged; lines already added are still returned.
            CSIDebug.println("MicImprimeInformacoesEntrega:: formataLinhasCupom:: Erro na impressão dos dados do cliente" + e);            
        }

        CSIDebug.println("MicFinalizacaoCupomVenda :: formataLinhasCupomEntregaDomicilio :: Final"); 
        return linhasPromocionais;
    }
		

	/**
	 * Monta a linha com o MD5 do PAF-ECF para ser impressa no cupom.
	 * */
	private ArrayList imprimeAutenticacaoMD5(String pedido, Componente componente) {            
        
    	// Builds the PAF-ECF MD5 line from the stored authentication code, decrypted, with the
    	// order line text appended when present, and prefixed by the MSG_MD5_PAF_ECF text or MD-5:
    	// when that key is absent.
    	ArrayList linhasPromocionais = new ArrayList();
		DadosIdentPAFECF dadosIdentPAFECF = GerenciadorParametros.getMyInstance().getDadosIdentPAFECF();
		if (dadosIdentPAFECF != null) {     	
	        String md5Cript = dadosIdentPAFECF.getCodAutenticacaoMD5();
	        String md5;
	        try { 
	        	// A decryption failure is only logged and returns an empty list, so no MD5 line is
	        	// printed.
	        	md5 = UtilCriptografia.decriptografar(md5Cript);
	        	if(pedido != null && pedido.length() > 0){
	        		md5 = md5+pedido;
	        		CSIDebug.println("MicFinalizacaoCupomVenda :: linha MD5 :: "+md5);
	        	}
				String sufixo;
				if (MensagensPDV.existeConstante("MSG_MD5_PAF_ECF")) {
					sufixo = MensagensPDV.getDescricao("MSG_MD5_PAF_ECF");
				} else {
					sufixo = "MD-5:";
				}
	            linhasPromocionais.add(sufixo + md5);
	        } catch (Exception e) {
	        	CSIDebug.println("MicFinalizacaoCupomVenda::erro ao decriptografar a chave RSA");
	        }
	    } else {
	        CSIDebug.println("MicFinalizacaoCupomVenda:: cmos.getDadosIdentPAFECF() retornou nulo!");
	    }
		return linhasPromocionais;
	}


	public void imprimeLinhasPromocionais(GerenciadorImpressoraPDV imp,	ArrayList linhas, GerenciadorCMOS cmos)  throws ExcecaoErroFiscal, ExcecaoNaoLocal {
		// Prints the lines only while the CMOS flag is not S, then sets it to S; a second call
		// within the same sale prints nothing until processa resets the flag to N after closing.
		if (cmos.getImprimiuLinhasPromocionais() == null || !cmos.getImprimiuLinhasPromocionais().equals("S")) {
			for(int i = 0; i < linhas.size(); i++) {
				imp.imprimeTexto((String)linhas.get(i));
			}
		}
		// Set even when nothing was printed, which keeps a later call in the same sale from
		// repeating the block.
		cmos.setImprimiuLinhasPromocionais("S");
	}
	
	/**
	 * Imprime o rodapé para a impressão do DANFE
	 * 
	 * @param imp
	 * @param nsuOperador
	 * @param cmos
	 * @throws ExcecaoNaoLocal 
	 * @throws ExcecaoErroFiscal 
	 */
	public void imprimeRodape(GerenciadorImpressoraPDV imp, String nsuOperador, GerenciadorCMOS cmos, Componente componente) throws ExcecaoErroFiscal, ExcecaoNaoLocal {
		// Prints a dash rule of full printer width and the NSU line, only when that line is not
		// empty.
		if(nsuOperador!= null && !nsuOperador.equals("")) {
			imp.imprimeTexto(StringUtil.completaString("", imp.getTamanhoMaximoLinhaTexto(), '-', false));
			imp.imprimeTexto(nsuOperador);
		}
		
		// In emulated mode with an order, a phone-sale rescue prints the order client's address,
		// otherwise the delivery address is printed.
		if(cmos.getPedidoVenda() != null && componente.getPerifericos().getGerenciadorImpressora().isModoFiscalEmulada() && cmos.getEhResgateVendaCelular()){
			// Imprime os dados do cliente do pedido
            imprimeDadosCliente(imp, cmos.getPedidoVenda());

			} else if(cmos.getPedidoVenda() != null && componente.getPerifericos().getGerenciadorImpressora().isModoFiscalEmulada()){
            // Imprime os dados da entrega
            imprimeDadosCliente(imp, cmos.getInformacaoEntrega());
		}
        // The closing dash rule is skipped while the printer is receiving sale print data for the
        // DANFE.
        if (!imp.isRecebeDadosImpressaoVenda()) {
            imp.imprimeTexto(StringUtil.completaString("", imp.getTamanhoMaximoLinhaTexto(), '-', false));
		}
	} 
		
    /**
     * Imprime somente os dados da entrega a domicílio.
     * @param imp
     * @param informacoesEntrega
     * @throws ExcecaoErroFiscal
     * @throws ExcecaoNaoLocal
     */
    private void imprimeDadosCliente(GerenciadorImpressoraPDV imp, InformacoesEntregaExtensivel informacoesEntrega) throws ExcecaoErroFiscal, ExcecaoNaoLocal {
        
    	// Prints name, street, district, postal code with city and state, and the plate line, only
    	// when delivery data exists; null address parts become empty strings.
    	String nome="";
	    String logradouro="";
	    String bairro="";
	    String cep="";
	    String cidade="";
	    String estado="";
	    String placa = "Placa Veic________ Dt. Saida_________";
	    
	    // Without delivery data nothing is printed, not even the plate line.
	    if(informacoesEntrega != null){
	    	
	    	if(MensagensPDV.existeConstante(MSG_PLACA_CARRO_DATA_SAIDA)){
	    		placa = MensagensPDV.getDescricao(MSG_PLACA_CARRO_DATA_SAIDA);
	    	}
	    	
		    nome = informacoesEntrega.getNomeRecebedor();
		    
		    Endereco endereco = informacoesEntrega.getEnderecoEntrega();
		    
	        if(endereco != null) {
	            if (endereco.getLogradouro() == null)
	                logradouro = "";
	            else
	                logradouro = endereco.getLogradouro().trim();
	            
	        	if (endereco.getBairro() == null)
	                bairro = "";
	            else
	                bairro = endereco.getBairro().trim();
	                
	            if (endereco.getCEP() == null)
	                cep = "";
	            else
	                cep = endereco.getCEP().trim();
	                
	            if (endereco.getCidade() == null)
	                cidade = "";
	            else
	                cidade = endereco.getCidade().trim();
	                
	            if (endereco.getUF() == null)
	                estado = "";
	            else
	                estado = endereco.getUF().trim();
	        }
	                
	        imp.imprimeTexto(nome);
	        imp.imprimeTexto(logradouro);
	        imp.imprimeTexto(bairro);
	        imp.imprimeTexto("CEP" + cep + "-" + cidade + "-" + estado);
	    
	    	imp.imprimeTexto(placa);
	    }   
	}
	
    /**
     * Same layout as the delivery overload, taken from the order's client and address; nothing is
     * printed unless both the order and its client exist.
     */
    private void imprimeDadosCliente(GerenciadorImpressoraPDV imp, PedidoVenda pedido) throws ExcecaoErroFiscal, ExcecaoNaoLocal {
        
    	ClienteTransacao cliente = null;
    	String nome="";
	    String logradouro="";
	    String bairro="";
	    String cep="";
	    String cidade="";
	    String estado="";
	    String placa = "Placa Veic________ Dt. Saida_________";
	    
	    if(pedido != null){
	    	
		    cliente = pedido.getClientePedido();
		    
        // A missing address still prints the name, blank street and district lines, the bare CEP--
        // line and the plate line.
        if(cliente != null) {
            
	    	if(MensagensPDV.existeConstante(MSG_PLACA_CARRO_DATA_SAIDA)){
	    		placa = MensagensPDV.getDescricao(MSG_PLACA_CARRO_DATA_SAIDA);
	    	}
	    	
		   nome = cliente.getNome();
            
            Endereco endereco = cliente.getEndereco();
		    
	        if(endereco != null) {
	            if (endereco.getLogradouro() == null)
	                logradouro = "";
	            else
	                logradouro = endereco.getLogradouro().trim();
	            
	        	if (endereco.getBairro() == null)
	                bairro = "";
	            else
	                bairro = endereco.getBairro().trim();
	                
	            if (endereco.getCEP() == null)
	                cep = "";
	            else
	                cep = endereco.getCEP().trim();
	                
	            if (endereco.getCidade() == null)
	                cidade = "";
	            else
	                cidade = endereco.getCidade().trim();
	                
	            if (endereco.getUF() == null)
	                estado = "";
	            else
	                estado = endereco.getUF().trim();
	        }
	                
	        imp.imprimeTexto(nome);
	        imp.imprimeTexto(logradouro);
	        imp.imprimeTexto(bairro);
	        imp.imprimeTexto("CEP" + cep + "-" + cidade + "-" + estado);
	    
	    	imp.imprimeTexto(placa);
	    }
	    }   
	}
    
    /**
     * Builds the manual note line as the PDV1149 label, a colon and the note number zero-filled to
     * six characters, so 42 gives 000042.
     */
    private String imprimeInfoNotaManual(TransVendaComPedidoExtensivel transacao, ParametrosInternacionalizacao inter){
		String lblNota = MensagensPDV.getDescricao("PDV1149");
		String msg = "";
				
		// A note number of zero or less yields an empty string; processa adds the line only when
		// the number is above zero.
		if (transacao.getNumeroNotaManual() > 0){
			msg =  lblNota + ": " + StringUtil.completaString(transacao.getNumeroNotaManual() + "", 6, '0', true);
		}
		
		return msg;
	}
    
 
}
