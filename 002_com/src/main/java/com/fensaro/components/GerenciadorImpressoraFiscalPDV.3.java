package com.fensaro.components;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.devices.ExcecaoComandoNaoSuportado;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ExcecaoErroImpressoraSemComunicacao;
import com.fensaro.devices.ExcecaoErroProblemasPapel;
import com.fensaro.devices.ImpressoraCheque;
import com.fensaro.info.constantes.AcumuladoresNaoFiscais;
import com.fensaro.info.constantes.ConstantesComponentes;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Utilitarios;
import java.util.List;

/**
 * Objeto de neg&oacute;cio destinado a comunica&ccedil;&atilde;o da aplica&ccedil;&atilde;o com os 
 * recursos da impressora fiscal.
 * @see GerenciadorImpressoraFiscal
 */
public class GerenciadorImpressoraFiscalPDV extends GerenciadorImpressoraPDV{
    
    /** Contador de erros de poucopapel */
    private static int contErroPoucopapel=0;
    
    /**
     * Variavel contendo os codigos nao fiscais a serem ignorados,
     * pois nao existem na impressora. 
     */
    private String relGerenciaisInvalidos[] = null;
    
    private GerenciadorCMOS cmos;
    
    
    
    /**
     * Libera a Impressora Fiscal para Venda.
     */
    public void liberaImpressoraVenda(String tributacaoLibera)
                    throws ExcecaoNaoLocal, ExcecaoErroFiscal {
        
        long estadoAtual = getEstadoFiscal();

        // Bit 4 combined with any of the bits 0x20000, 0x40000 or 0x80000 means an open sale
        // receipt. The receipt is cancelled as it stands.
        if(((estadoAtual & 4L) != 0) && ((estadoAtual & 0x20000L) != 0 ||
           (estadoAtual & 0x40000L) != 0 || (estadoAtual & 0x80000L) != 0)){
            CSIDebug.println("GerenciadorImpressoraFiscalPDV :: liberaImpressoraVenda > Cancelando cupom venda..", 3);
            cancelaCupomVenda();
        } else if ( ((estadoAtual & 4L) != 0) && ((estadoAtual & 0x10000L) != 0) ||
                    ((estadoAtual & 0x10000L) != 0) ) {
            CSIDebug.println("GerenciadorImpressoraFiscalPDV :: liberaImpressoraVenda > Vendendo produto..", 3);
            CSIDebug.println("GerenciadorImpressoraFiscalPDV :: liberaImpressoraVenda > Tributacao = " + tributacaoLibera, 3);
            // A sale of one dummy item is made first so the receipt has something to cancel. The
            // quantity is 2.00 at 0.01 each, giving the total of 0.02 passed alongside.
            vendeProduto("1", "Produto", tributacaoLibera, new CSIBigDecimal("0.01", 2), new CSIBigDecimal("2.00", 2), new CSIBigDecimal("0.02", 2), "un", new CSIBigDecimal("0.00", 2), new CSIBigDecimal("0", 2), "");
            CSIDebug.println("GerenciadorImpressoraFiscalPDV :: liberaImpressoraVenda > Cancelando cupom venda..", 3);
            cancelaCupomVenda();
        } else if ((estadoAtual & 8L) != 0) {
            CSIDebug.println("GerenciadorImpressoraFiscalPDV :: liberaImpressoraVenda > Cancelando CNF..", 3);
            cancelaCNF();
        } else if ((estadoAtual & 0x40L) != 0) {
            CSIDebug.println("GerenciadorImpressoraFiscalPDV :: liberaImpressoraVenda > Cancelando CNV..", 3);
            try{
                try {
                    // A value of 0.01 is added to ANF03 so the non-fiscal receipt can be closed. A
                    // failure here is ignored and the finalization is still attempted.
                    somaEmANF(AcumuladoresNaoFiscais.getDescricao("ANF03"), new CSIBigDecimal("0.01",2));
                } catch (Exception e) {
                    // Nao conseguiu somar o recebimento nao vinculado.
                    // Nao faz nada.
                }
                finalizaCNV();
            } catch (ExcecaoComandoNaoSuportado e) {
                // An unsupported command is rethrown wrapped, so callers only see ExcecaoNaoLocal.
                throw new ExcecaoNaoLocal(e);
            }
        } else if ((estadoAtual & 0x80L) != 0) {
            CSIDebug.println("GerenciadorImpressoraFiscalPDV :: liberaImpressoraVenda > Cancelando CV..", 3);
            try{
                // Passing true here is the cancelling path of the receipt finalization, as the log
                // message above states.
                finalizaCV(true);
            } catch (ExcecaoComandoNaoSuportado e) {
                throw new ExcecaoNaoLocal(e);
            }
        } else if ( ((estadoAtual & 4L) != 0) && ((estadoAtual & 0x100000L) != 0) ){
            CSIDebug.println("GerenciadorImpressoraFiscalPDV :: liberaImpressoraVenda > Finalizando venda..", 3);
            finalizaVenda("");
            CSIDebug.println("GerenciadorImpressoraFiscalPDV :: liberaImpressoraVenda > Cancelando cupom venda anterior..", 3);
            cancelaCupomVendaAnterior();
        }else if((estadoAtual & 0x10L) != 0){
        	// Se possuir uma impressora de cheque no componente, libera a mesma
        	CSIDebug.println("GerenciadorImpressoraFiscalPDV :: liberaImpressoraVenda > Liberando Documentos Impressora Cheque");
        	// Failures while releasing the cheque printer are swallowed. With no peripherals or no
        	// cheque printer, this branch does nothing.
        	try {
        		if (perifericos != null){
        			ImpressoraCheque impCheque = perifericos.getImpressoraCheque();
        			if (impCheque != null){        				
        				impCheque.limpaErroPendente();
        				impCheque.cancelaChequeAutenticacao();
        			}
        		}
        	} catch (Exception e) {
        		// Nao conseguiu fechar a impressora de cheque. Nao faz nada.
        		e.printStackTrace();
        	}
        }
        else {
            // Any state not matched above is reported as error PER753, and the printer is left
            // untouched.
            throw new ExcecaoNaoLocal(new ExcecaoErroImpressora("PER753"));
        }
    }    
    
    /**
     * Inicia (se necessario) a soma dos recebimentos feitos na venda.
     * @param descrFormaPagamento
     *                descricao da forma de pagamento efetuada.
     * @param valorPago
     *                valor digitado como pago pelo operador para a forma
     *                de pagamento.
     */
    public final void recebePagamento(String descrFormaPagamento, CSIBigDecimal valorPago)
                throws ExcecaoNaoLocal, ExcecaoErroFiscal {

    	// When the CMOS flag for the DANFE flow is set, no payment is sent to the printer at all;
    	// the call simply returns.
    	if(!cmos.getIsFluxoGeraDANFEECF()){
	    	CSIBigDecimal valorReceberAntes  = CSIBigDecimal.ZERO;
	    	CSIBigDecimal valorReceberAposErro = CSIBigDecimal.ZERO;
	    	
	        try {
	        	// This reading must happen before the command is sent; it is the baseline used by
	        	// the resend check in the catch block.
	        	valorReceberAntes = getLeituraTotaisVenda("TodasTributacoes").getValorReceber();        
	            gerenciador.recebePagamento(descrFormaPagamento, valorPago);
	        } catch (ExcecaoErroFiscal e) {
	            throw e;
	        } catch (ExcecaoErroImpressora e) {
	            // This follows the same pattern as the other commands: tratamento decides whether
	            // to resend, and a resend is a recursive call. A printer that keeps failing while
	            // the operator keeps confirming goes round this loop again each time.
	            if (tratamento(e)) {
	            	// Reenvia apenas se o valor a receber nao mudou
	            	valorReceberAposErro = getLeituraTotaisVenda("TodasTributacoes").getValorReceber();
	            	// The amount still to receive is compared before and after the failure so that
	            	// a payment the printer already took is not registered twice. If the value
	            	// changed, the command is taken as done and is not resent.
	            	if(valorReceberAntes.equals(valorReceberAposErro)){
	            				// The retry goes through this same method, so it reads the totals
	            				// again and repeats the same check before sending.
	            				recebePagamento(descrFormaPagamento, valorPago);	     
	            	}
	            }
	        }
    	}
    }
    
    
    /**
     * Recebimento com informacoes adicionais; nao realiza nenhuma operacao.
     * @param descrFormaPagamento
     *                descricao da forma de pagamento efetuada.
     * @param valorPago
     *                valor digitado como pago pelo operador para a forma
     *                de pagamento.
     * @param informacoesRecebimento
     *                informacoes do recebimento.
     */
    public final void recebePagamento(String descrFormaPagamento, CSIBigDecimal valorPago, String[] informacoesRecebimento) throws ExcecaoNaoLocal, ExcecaoErroFiscal, ExcecaoCampoNaoEncontrado {
    }
    
    
    /**
     * Recebimento a partir de layout e dicionario; nao realiza nenhuma operacao.
     * @param descrFormaPagamento
     *                descricao da forma de pagamento efetuada.
     * @param valorPago
     *                valor digitado como pago pelo operador para a forma
     *                de pagamento.
     * @param layout
     *                layout do comprovantes da forma de pagamento.
     * @param dicionario
     *                dicionario com os valores das variaveis para o recebimento.
     */
    public final void recebePagamento(String descrFormaPagamento, CSIBigDecimal valorPago, Layout layout, Dicionario dicionario) throws ExcecaoNaoLocal, ExcecaoErroFiscal, ExcecaoCampoNaoEncontrado {
    }
    
    /**
     * Reinicia GerenciadorImpressora Fiscal e Impressora Fiscal.
     */
    public final void reset() throws ExcecaoNaoLocal, ExcecaoErroFiscal {
        try {
            gerenciador.reset();
            CSIDebug.println("GerenciadorImpressoraFiscalPDV :: ZERAR CONTADOR EXC: 27");
            // The low-paper counter is cleared only after a successful reset. It is also cleared
            // in vendeProduto.
            contErroPoucopapel = 0;
        } catch (ExcecaoErroFiscal e) {
            throw e;
        } catch (ExcecaoErroImpressora e) {
            if (tratamento(e)) {
                reset();
            }
        }
    }
    
    /**
     * Informa a UF da instalacao a impressora; se a UF for invalida,
     * informa vazio.
     */
    public void setUF(String uf) {
        // An invalid UF is sent to the printer as an empty string instead of being rejected.
        if (Utilitarios.validaUF(uf))
            gerenciador.setUF(uf);
        else
            gerenciador.setUF("");
    }
    
    /**
     * Define se o cupom deve ser avancado.
     */
    public final void setAvancaCupom(boolean avancaLinhas) {
        gerenciador.setAvancaCupom(avancaLinhas);
    }
    
    /**
     * Informa o componente associado ao gerenciador.
     * 
     * @param componente
     *                   componente associado ao gerenciador.
     */
    public final void setComponente(Componente componente) {
        this.componente = componente;
    }
    
    /**
     * Sincroniza a tabela de AcumuladoresNaoFiscais.
     * 
     * @param vetorParametros
     *                       string[] contendo a descricao dos AcumuladoresNaoFiscais.
     * @return string[] contendo Acumuladores não fiscais não carregados pela impressora
     */
    public final String[] sincronizaTabelaANFs(String[] vetorParametros) throws ExcecaoNaoLocal, ExcecaoErroFiscal {
        String res[] = null;
        
        try {
            res = gerenciador.sincronizaTabelaANFs(vetorParametros);
        } catch (ExcecaoErroFiscal e) {
            throw e;
        } catch (ExcecaoErroImpressora e) {
            // When tratamento returns false, the error is rethrown wrapped. This differs from the
            // void commands, which return quietly.
            if (tratamento(e)) {
                res = sincronizaTabelaANFs(vetorParametros);
            } else {
                throw new ExcecaoNaoLocal(e);
            }
        }
        
        return res;
    }
    
    
    /**
     * Sincroniza a tabela de RelatoriosNaoFiscais.
     * 
     * @param vetorParametros
     *                       string[] contendo a descricao dos RelatoriosNaoFiscais.
     * @return string[] contendo Relatorios não fiscais não carregados pela impressora
     */
    public final String[] sincronizaTabelaGerenciais(String[] vetorParametros) throws ExcecaoNaoLocal, ExcecaoErroFiscal  {
        String res[] = null;
        
        try {
            // The list of invalid reports is cached: the printer is asked only on the first call.
            // Later calls return the stored array and ignore vetorParametros.
            if(this.relGerenciaisInvalidos == null)
                this.relGerenciaisInvalidos =  gerenciador.sincronizaTabelaGerenciais(vetorParametros);
        } catch (ExcecaoErroFiscal e) {
            throw e;
        } catch (ExcecaoErroImpressora e) {
            if (tratamento(e)) {
                // The value returned by the retry is overwritten on the next line with the cached
                // field, which the retry has already filled in.
                res = sincronizaTabelaGerenciais(vetorParametros);
            }  else {
                throw new ExcecaoNaoLocal(e);
            }
        }
        res= this.relGerenciaisInvalidos;
        return res;
    }
    
    
    /**
     * Chama o comando de liberar recursos da impressora.
     * 
     */
    public void liberaRecursos(){        
        gerenciador.liberaRecursos();            
    }
    
    /**
     * Sincroniza a tabela de FormaPagamento.
     * 
     * @param vetorParametros
     *                       string[] contendo a descricao das FormaPagamento.
     * @param emiteComprovante
     *                       boolean[] indicando, para cada forma de pagamento,
     *                       se emite comprovante.
     * @return string[] descricao das Formas não carregadas pela impressora
     */
    public final String[] sincronizaTabelaPagamentos(String[] vetorParametros, boolean[] emiteComprovante)
                    throws ExcecaoNaoLocal, ExcecaoErroFiscal {
        String res[] = null;
        
        try {
            res = gerenciador.sincronizaTabelaPagamentos(vetorParametros, emiteComprovante);
        } catch (ExcecaoErroFiscal e) {
            throw e;
        } catch (ExcecaoErroImpressora e) {
            if (tratamento(e)) {
                res = sincronizaTabelaPagamentos(vetorParametros, emiteComprovante);
            } else {
                throw new ExcecaoNaoLocal(e);
            }
        }
        
        return res;
    }
    
    /**
     * Sincroniza a tabela de TabelaTributacoes.
     * 
     * @param vetorParametros
     *                       string[] contendo a descricao das TabelaTributacoes.
     * @param vetorAliquotas
     *                       CSIBigDecimal[] contendo as aliquotas das TabelaTributacoes.
     * @return string[] descricao das TabelaTributacoes não carregadas pela impressora
     */
    public final String[] sincronizaTabelaTributacoes(String[] vetorParametros, CSIBigDecimal[] vetorAliquotas)
                    throws ExcecaoNaoLocal, ExcecaoErroFiscal {
        String res[] = null;
        try {
            res = gerenciador.sincronizaTabelaTributacoes(vetorParametros, vetorAliquotas);
        } catch (ExcecaoErroFiscal e) {
            throw e;
        } catch (ExcecaoErroImpressora e) {
            if (tratamento(e)) {
                res= sincronizaTabelaTributacoes(vetorParametros, vetorAliquotas);
            } else {
                throw new ExcecaoNaoLocal(e);
            }
        }
        
        return res;
    }
    
    /**
     * Soma o valor na venda na ANF.
     * 
     * @param acumuladorNaoFiscal
     *                      indice ANF.
     * @param valor
     *                      valor a ser somado.
     */
    public final void somaEmANF(String acumuladorNaoFiscal, CSIBigDecimal valor) throws ExcecaoNaoLocal, ExcecaoErroFiscal {
        try {
            gerenciador.somaEmANF(acumuladorNaoFiscal, valor);
        } catch (ExcecaoErroFiscal e) {
            throw e;
        } catch (ExcecaoErroImpressora e) {
            // If tratamento returns false, the failure is dropped without an exception. That case
            // means either the command was accepted or the low-paper path said no resend was
            // needed.
            if (tratamento(e)) {
                somaEmANF(acumuladorNaoFiscal, valor);
            }
        }
    }
    
    /**
     * Finaliza a totalizacao do cupom de venda.
     * 
     * @param totalVendas
     *                  valor total das vendas.
     * @param descontoTotal
     *                  valor do desconto.
     * @param descrDesconto
     *                  descricao do desconto.
     */
    public final void totalizaCupom(CSIBigDecimal totalVendas, CSIBigDecimal descontoTotal, String descrDesconto) throws ExcecaoNaoLocal, ExcecaoErroFiscal {
    	// The same CMOS flag as in recebePagamento turns totalization into a no-op.
    	if(!cmos.getIsFluxoGeraDANFEECF()){
	        try {
	            gerenciador.totalizaCupom(totalVendas, descontoTotal, descrDesconto);
	        } catch (ExcecaoErroFiscal e) {
	            throw e;
	        } catch (ExcecaoErroImpressora e) {
	            if (tratamento(e)) {
	                totalizaCupom(totalVendas, descontoTotal, descrDesconto);
	            }
	        }
    	}
    }
    
    
    
    
    /**
     * Tratamento das Excecoes do Gerenciador da Impressora.
     * 
     * @param e
     *                        objeto que tem a excecao com o codigo do erro da impressora.
     * @return true se o comando deve ser reenviado.
     * @throws ExcecaoNaoLocal
     */
    private final boolean tratamento(ExcecaoErroImpressora e) throws ExcecaoNaoLocal {
        
        TransacaoErroPerifericos transacaoErro = null;
        // A fault transaction is recorded only when a component is set. If it is null, the message
        // path further down still calls componente.mostraMensagemTela when there is no display.
        if (componente != null) {
            String nomePeriferico = "Erro ocorrido na Impressora Fiscal";
            
            transacaoErro = TransacaoErroPerifericos.getTransacao(
                            nomePeriferico,
                            e,
                            componente.getEstadoMacroOperacao(),
                            new String[]{getClass().getName()},
                            componente.getNumeroTransacao(),
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());
            
            CSIDebug.println("GerenciadorImpressoraFiscalPDV :: tratamento Numero da Transacao ::"+transacaoErro.getChaveString());
            componente.trataExcecaoMic(transacaoErro);
        } else {
            CSIDebug.println("GerenciadorImpressoraFiscalPDV :: tratamento() :: Componente nulo", 1);
        }
        
        CSIDebug.println("GerenciadorImpressoraFiscalPDV :: Instância erro impressao: " + e.getClass());
        
        boolean exibeMensagem = true;
        
        // Paper errors are counted across all instances, because the counter is static. A
        // successful sale or reset sets it back to zero.
        if( e instanceof ExcecaoErroProblemasPapel ){
            //Erro de pouco papel: nao exibe mensagem e conta a ocorrencia.
            exibeMensagem = false;
            contErroPoucopapel++;
        }
        
        // Caso a excecao seja ErroImpressoraSemComunicacao, incrementa no CMOS o contador de excecoes dessa classe
        if ( e instanceof ExcecaoErroImpressoraSemComunicacao && (perifericos.getCmos() != null) && (perifericos.getCmos() instanceof GerenciadorCMOS) ) {
            int val = ((GerenciadorCMOS)perifericos.getCmos()).getQtdErroImpressoraSemComunicacao()+1;
            ((GerenciadorCMOS)perifericos.getCmos()).setQtdErroImpressoraSemComunicacao(val);
        }
        
        //Carrega Numero de Excecoes de Erro de Pouco papel vindo de
        //parametro
        int numExcecoesAlertaMsgErroPoucoPapel=0;
        try{
            // If the parameter is missing or not numeric, the limit becomes 0. The silent path
            // below then never applies, since the counter is at least 1 by then.
            numExcecoesAlertaMsgErroPoucoPapel = Integer.parseInt(ParametrosGeraisPDV.getDescricao("NUM_EXCECOES_ALERTA_MSG_ERRO_POUCO_PAPEL"));
            CSIDebug.println ("GerenciadorImpressoraFiscalPDV :: " +
                            "número de exceções alerta erro pouco papel: " + numExcecoesAlertaMsgErroPoucoPapel);
        }catch (Exception ex){
            //Seta valor Default
            numExcecoesAlertaMsgErroPoucoPapel = 0;
            CSIDebug.println ("GerenciadorImpressoraFiscalPDV :: " +
                            "número de exceções alerta erro pouco papel(VALOR DEFAULT): " + numExcecoesAlertaMsgErroPoucoPapel);
        }
        
        CSIDebug.println ("GerenciadorImpressoraFiscalPDV :: " +
                        "ExibeMsg: " + exibeMensagem);
        CSIDebug.println ("GerenciadorImpressoraFiscalPDV :: " +
                        "ContErroPoucopapel: " + contErroPoucopapel);
        CSIDebug.println ("GerenciadorImpressoraFiscalPDV :: " +
                        "NumExcecoesAlertaMsgErroPoucoPapel: " + numExcecoesAlertaMsgErroPoucoPapel);
        
        // Paper errors stay silent while the count does not pass the limit. For example, with a
        // limit of 3, the first three paper errors are handled with no message and the fourth one
        // is shown to the operator.
        if ( (e instanceof ExcecaoErroProblemasPapel) &&
                        ((e instanceof ExcecaoErroProblemasPapel && contErroPoucopapel <= numExcecoesAlertaMsgErroPoucoPapel))  ) {
            if (e.getComandoAceito()) {
                // An accepted command must not be resent, because that would repeat it on the
                // printer.
                return false;
            } else if (e.getPodeReenviar()) {
                return true;
            } else {
                throw new ExcecaoNaoLocal(e);
            }
        }

        String res;
        if (e instanceof ExcecaoErroFiscal) {
            res = MensagensPDV.getDescricao("PDV19") + ((ExcecaoErroFiscal)e).getCodigoErroFiscal();
        } else {
            res = Mensagens.getDescricao(e.getCodigoMensagem());
        }
        
        CSIDebug.println("GerenciadorImpressoraFiscalPDV :: Mensagem a ser mostrada :: " + res);
        
        // The pending error is cleared on the printer before the operator is told about it.
        gerenciador.limpaErroPendente();
        if (perifericos.getDisplay() != null)
        {
            // Display
            perifericos.imprimeDisplayOperador("","",ConstantesComponentes.TODAS_TECLAS);
            // The display is locked so that other output cannot replace the error message. Every
            // path out of this method below releases it again.
            perifericos.lockDisplay();
            perifericos.limpaDisplayIgnorandoLock("Operador");
            perifericos.imprimeDisplayIgnorandoLock("Operador",res);
        } else {
            componente.mostraMensagemTela(2, res);
        }
        
        // The event queues are cleared before waiting for the operator and again afterwards. This
        // drops input such as scans or keys that arrived during the paper error, so items buffered
        // in that time are not sold.
        erroPapelVendaLimpaEventos(e, numExcecoesAlertaMsgErroPoucoPapel);
        
        
        if (e.getComandoAceito()) {
            if (perifericos.getDisplay() != null)
            {
                    EventoTeclado evento;
                    // This loop blocks until the operator presses the VOLTA key. Any other key is
                    // read and ignored.
                    do {
                        CSIDebug.println(this + ": Comando aceito", 5);
                        evento = (EventoTeclado)perifericos.leDados(new long[]
                        {1L});
                    } while (! evento.getTeclaFinalizadora().equals("VOLTA"));
                    
                    perifericos.limpaDisplayIgnorandoLock("Operador");
                    perifericos.liberaDisplay();
            } 
            erroPapelVendaLimpaEventos(e, numExcecoesAlertaMsgErroPoucoPapel);
            
            return false;
        } else if (e.getPodeReenviar()) {
            if (perifericos.getDisplay() != null)
            {
                EventoTeclado evento;
                do {
                    CSIDebug.println(this + ": Pode Reenviar", 5);
                    
                    evento = (EventoTeclado)perifericos.leDados(new long[]
                    {1L});
                    CSIDebug.println("GerenciadorImpressoraFiscalPDV :: tratamento() :: tecla = " + ((EventoTeclado)evento).getTeclaFinalizadora(),
                                    5);
                    
                } while (! evento.getTeclaFinalizadora().equals("VOLTA"));
                System.out.println("Tratamento ->Ponto6");
                perifericos.limpaDisplayIgnorandoLock("Operador");
                perifericos.liberaDisplay();
            }
            erroPapelVendaLimpaEventos(e, numExcecoesAlertaMsgErroPoucoPapel);
            return true;
        } else {
            if (perifericos.getDisplay() != null)
                perifericos.liberaDisplay();
            throw new ExcecaoNaoLocal(e);
        }
    }
    
    
    /**
     * Limpa as filas de eventos quando ocorre erro de papel durante a venda.
     * @param e
     * @param numExcecoesAlertaMsgErroPoucoPapel
     * @throws ExcecaoNaoLocal
     */
    private void erroPapelVendaLimpaEventos(ExcecaoErroImpressora e
                    ,int numExcecoesAlertaMsgErroPoucoPapel) throws ExcecaoNaoLocal{
        try{
            CSIDebug.println("GerenciadorImpressoraFiscalPDV :: Tratamento trocar bobina " +
                            "com itens vendidos em buffer :: contErroPoucopapel: " +contErroPoucopapel);
            CSIDebug.println("GerenciadorImpressoraFiscalPDV :: Tratamento trocar bobina " +
                            "com itens vendidos em buffer :: numExcecoesAlertaMsgErroPoucoPapel: " +numExcecoesAlertaMsgErroPoucoPapel);
            CSIDebug.println("GerenciadorImpressoraFiscalPDV :: Tratamento trocar bobina " +
                            "com itens vendidos em buffer :: " +
                            "((gerenciador.getEstadoFiscal() & EstadosFiscaisImpressora.VENDENDO) != 0): " +
                            ((gerenciador.getEstadoFiscal() & 0x20000L) != 0));
            // The queues are cleared only for a paper error whose count has reached the limit, and
            // only while the printer reports bit 0x20000. With the default limit of 0, every paper
            // error during a sale clears them.
            if( (e instanceof ExcecaoErroProblemasPapel && contErroPoucopapel >= numExcecoesAlertaMsgErroPoucoPapel) &&
                            (gerenciador.getEstadoFiscal() & 0x20000L) != 0){
                
                CSIDebug.println("GerenciadorImpressoraFiscalPDV :: Tratamento trocar bobina " +
                                "com itens vendidos em buffer :: " +
                                "vou limpar fila de eventos");
                
                
                // The CMOS queue is cleared inside a transaction. If any step fails, the exception
                // is logged and the commit is never reached.
                componente.getPerifericos().getCmos().beginTransaction();
                componente.getPerifericos().getCmos().limpaFilaEventos();                
                componente.getPerifericos().getEntradaDeDados().limpaFilaEventosScanner();
                componente.getPerifericos().getEntradaDeDados().limpaFilaEventosTeclado();
                componente.getPerifericos().getTeclado().limpaFilaEventos();
                if(componente.getPerifericos().getScanner() != null){
                    componente.getPerifericos().getScanner().limpaFilaEventos();
                }
                componente.getPerifericos().getGerenciadorEventos().limpaListaEventos();
                componente.getPerifericos().getCmos().commitTransaction();
                CSIDebug.println("GerenciadorImpressoraFiscalPDV :: Tratamento trocar bobina " +
                                "com itens vendidos em buffer :: " +
                                "limpei fila de eventos");
            }
            
            
        }catch(Exception e1){
            CSIDebug.println("GerenciadorImpressoraFiscalPDV :: ERRO :: tratamento trocar bobina " +
                            "com itens vendidos em buffer");
            CSIDebug.println(e1);
        }
        
    }
    
    
    /**
     * Informa o codigo do operador corrente para a impressora fiscal.
     * 
     * @param codigoOperador
     *                string com o codigo do novo operador.
     */
    public final void trocaOperador(String codigoOperador) throws ExcecaoNaoLocal, ExcecaoErroFiscal {
        try {
            gerenciador.trocaOperador(codigoOperador);
        } catch (ExcecaoErroFiscal e) {
            throw e;
        } catch (ExcecaoErroImpressora e) {
            if (tratamento(e)) {
                trocaOperador(codigoOperador);
            }
        }
    }
    
    /**
     * Vende um produto.
     * 
     * @param codigo
     *                    string com o codigo do produto.
     * @param descricao
     *                    string com a descricao do produto.
     * @param tributacao
     *                    string com o codigo de tributacao do produto.
     * @param valorUnitario
     *                    valor unitario do produto.
     * @param quantidade
     *                    quantidade de produto.
     * @param valorTotal
     *                    valor total do produto.
     * @param unidade
     *                    string com a unidade do produto.
     * @param reducaoBase
     *                    reducao de base.
     * @param valorDesconto
     *                    valor do desconto.
     * @param descrDesconto
     *                    descricao do desconto.
     */
    public final void vendeProduto(String codigo, String descricao, String tributacao, CSIBigDecimal valorUnitario,
                    CSIBigDecimal quantidade, CSIBigDecimal valorTotal, String unidade,
                    CSIBigDecimal reducaoBase, CSIBigDecimal valorDesconto,
                    String descrDesconto) throws ExcecaoNaoLocal, ExcecaoErroFiscal {
        
        try {
            gerenciador.vendeProduto(codigo, descricao, tributacao, valorUnitario, quantidade, valorTotal,
                            unidade, reducaoBase, valorDesconto, descrDesconto);
            CSIDebug.println("GerenciadorImpressoraFiscalPDV :: ZERAR CONTADOR EXC: 31");
            // A successful sale ends a run of paper errors, so the silent-alert count starts over.
            contErroPoucopapel = 0;
        } catch (ExcecaoErroFiscal e) {
            throw e;
        } catch (ExcecaoErroImpressora e) {
            if (tratamento(e)) {
                vendeProduto(codigo, descricao, tributacao, valorUnitario, quantidade, valorTotal, unidade,
                                reducaoBase, valorDesconto, descrDesconto);
            }
        }
    }
    
    
    /**
     * Prints an unlinked non-fiscal receipt in three steps: open, add to the ANF, then finish with
     * the payments. An error counts as failure only when the printer did not accept the command,
     * and the first such failure stops the remaining steps.
     */
    public void imprimeCNV(boolean pagtoRelativoAVendaAnterior,
                    boolean ultimoComprovante,
                    String anf,
                    String formaPagamento,
                    CSIBigDecimal valor,
                    List recebimentos,
                    boolean impressaoReduzidaInformacoesTEF)
                    throws ExcecaoCampoNaoEncontrado, ExcecaoNaoLocal{
        
        try{
            try{
                CSIDebug.println("Inicia CNV");
                gerenciador.iniciaCNV(formaPagamento);
            }catch(ExcecaoErroImpressora ei){
                if(!ei.getComandoAceito()){
                    throw ei;
                }
            }

            try{
                CSIDebug.println("Soma ANF");
                gerenciador.somaEmANF(anf,valor);
            }catch(ExcecaoErroImpressora ei){
                if(!ei.getComandoAceito()){
                    throw ei;
                }
            }
            
           try{
                int qtdRecebimentos = recebimentos.size();
                String []formas = new String[qtdRecebimentos];
                CSIBigDecimal []valores = new CSIBigDecimal[qtdRecebimentos];
                String []mensagens = new String[qtdRecebimentos];
                for(int i = 0; i < recebimentos.size(); i++){
                    Recebimento recebimento = (Recebimento)recebimentos.get(i);
                    // The printer's name for each payment method is looked up by the receipt's
                    // printer id. The three arrays stay aligned by index.
                    formas[i] = (String)gerenciador.getTabelaFormaPagamento().get(recebimento.getIdFormaImpressora());
                    valores[i] = recebimento.getValorRecebimento();
                    mensagens[i] = informacoesReduzidasTEF(recebimento,impressaoReduzidaInformacoesTEF);
                }
                CSIDebug.println("Finaliza CNV");
                gerenciador.finalizaCNV(formas,valores,mensagens);
           }catch(ExcecaoErroImpressora ei){
               if(!ei.getComandoAceito()){
                   throw ei;
               }
            } 
        }catch(Exception e){     
            // Erros na emissao do comprovante sao ignorados
        }
    }

}
