package com.fensaro.components;
import com.fensaro.components.cmos.pos.DadosDescontoProduto;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.ExcecaoComandoNaoSuportado;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.managers.GerenciadorImpressoraFiscal;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import java.util.TreeMap;

/**
 * Wraps the fiscal printer manager for the point of sale. Most operations share one pattern: call
 * the device, reset the shared low-paper counter on success, and on ExcecaoErroImpressora let
 * tratamento decide whether to retry the whole method recursively.
 */
public class GerenciadorImpressoraFiscalPDV extends GerenciadorImpressoraPDV {

    private String identificacaoCliente;
    private String enderecoCliente;
    private String nomeCliente;

    private static String nomeEmpresa;
    private static String[] endereco;
    private static String cnpj;
    private static String ie;
    private static String nomeLoja;
    private static String codigoLoja;

    private static final String TIPO_AMBIENTE_NFCE_HOMOLOGACAO = "2";

    private static final String FONTE_IBPT		= "TEXTO_FONTE_IBPT";

    private static final String ERRO_FISCAL		= "PDV19";
	
    private static final String COMPROVANTES		= "ANF03";

    private static final String VALIDA_PAPEL_INICIO_VENDA   = "VALIDA_PAPEL_INICIO_VENDA";

    /**
     * Static, so every instance of this class shares one counter. Each successful device operation
     * sets it back to zero.
     */
    private static int contErroPoucopapel = 0;

    private String[] relGerenciaisInvalidos = null;

    private static boolean validaPapelImpressora = false;

    private GerenciadorCMOS cmos;

    static {
        if (ParametrosGeraisPDV.existeConstante(VALIDA_PAPEL_INICIO_VENDA) &&
        		ParametrosGeraisPDV.getDescricao(VALIDA_PAPEL_INICIO_VENDA).equalsIgnoreCase("true")) {
        	GerenciadorImpressoraFiscalPDV.validaPapelImpressora = true;
        }
    }
    /**
     * The cmos field is cast from the controller once, here. finalizaVenda reads this field, while
     * the other methods fetch the object from perifericos on every call.
     */
    public GerenciadorImpressoraFiscalPDV(GerenciadorImpressoraFiscal gerenciadorImp, Componente comp, ControladorPerifericos controladorPerifericos) {

    	super(gerenciadorImp, null, comp, controladorPerifericos);


    	cmos=(GerenciadorCMOS) controladorPerifericos.getCmos();
    }

    /**
     * ExcecaoErroFiscal propagates and skips the control-file update at the end. An
     * ExcecaoErroImpressora that tratamento declines is swallowed, and the control-file update
     * still runs with false.
     */
    public final void cancelaCNF() throws ExcecaoNaoLocal, ExcecaoErroFiscal {
        try {
            gerenciador.cancelaCNF();
            if (perifericos.getCmos() != null && perifericos.getCmos() instanceof GerenciadorCMOS)
				((GerenciadorCMOS)perifericos.getCmos()).setPodeCancelar(false);
            // zerar o contador de tentativas da impressora
    		CSIDebug.println("GerenciadorImpressoraFiscalPDV :: ZERAR CONTADOR EXC: 2");
    		contErroPoucopapel = 0;
        } catch (ExcecaoErroFiscal exc) {
            throw exc;
        } catch (ExcecaoErroImpressora exc) {
            // A retry calls this whole method again, so repeated printer errors nest one stack
            // frame per attempt.
            if (tratamento(exc))
                cancelaCNF();
        }
        atualizaArqControleValidacaoECF(false);
    }

    public final void cancelaCNFAnterior() throws ExcecaoNaoLocal, ExcecaoErroFiscal {
        try {
            gerenciador.cancelaCNFAnterior();
            if (perifericos.getCmos() != null && perifericos.getCmos() instanceof GerenciadorCMOS)
				((GerenciadorCMOS)perifericos.getCmos()).setPodeCancelar(false);
            // zerar o contador de tentativas da impressora
    		CSIDebug.println("GerenciadorImpressoraFiscalPDV :: ZERAR CONTADOR EXC: 3");
    		contErroPoucopapel = 0;
        } catch (ExcecaoErroFiscal exc) {
            throw exc;
        } catch (ExcecaoErroImpressora exc) {
            if (tratamento(exc))
                cancelaCNFAnterior();
        }
        atualizaArqControleValidacaoECF(false);
    }

    public final void cancelaCupomVenda() throws ExcecaoNaoLocal, ExcecaoErroFiscal {
        try {
            gerenciador.cancelaCupomVenda();
            if (perifericos.getCmos() != null && perifericos.getCmos() instanceof GerenciadorCMOS)
				((GerenciadorCMOS)perifericos.getCmos()).setPodeCancelar(false);
            // zerar o contador de tentativas da impressora
    		CSIDebug.println("GerenciadorImpressoraFiscalPDV :: ZERAR CONTADOR EXC: 4");
    		contErroPoucopapel = 0;
        } catch (ExcecaoErroFiscal exc) {
            throw exc;
        } catch (ExcecaoErroImpressora exc) {
            if (tratamento(exc))
                cancelaCupomVenda();
        }
        atualizaArqControleValidacaoECF(false);
    }

    public final void cancelaCupomVendaAnterior() throws ExcecaoNaoLocal, ExcecaoErroFiscal {
        try {
            gerenciador.cancelaCupomVendaAnterior();
            if (perifericos.getCmos() != null && perifericos.getCmos() instanceof GerenciadorCMOS)
				((GerenciadorCMOS)perifericos.getCmos()).setPodeCancelar(false);
            // zerar o contador de tentativas da impressora
    		CSIDebug.println("GerenciadorImpressoraFiscalPDV :: ZERAR CONTADOR EXC: 5");
    		contErroPoucopapel = 0;
        } catch (ExcecaoErroFiscal exc) {
            throw exc;
        } catch (ExcecaoErroImpressora exc) {
            if (tratamento(exc))
                cancelaCupomVendaAnterior();
        }
        atualizaArqControleValidacaoECF(false);
    }

    /**
     * numItem of -1 means the item currently counted by cmos. Any other value names the item
     * directly. The cast of cmos has no null check, unlike the guarded casts further down.
     */
    public final void cancelaVendaProduto(String codigo, String descricao, String totalizador, CSIBigDecimal valorUnitario, CSIBigDecimal quantidade, CSIBigDecimal valorTotal, String unidade, CSIBigDecimal reducaoBase, CSIBigDecimal valorDesconto, String descrDesconto, int numItem) throws ExcecaoNaoLocal, ExcecaoErroFiscal {
        try {
            GerenciadorCMOS cmos = (GerenciadorCMOS) perifericos.getCmos();

            // In the DANFE-from-ECF flow, only the receipt mirror is updated. Nothing is sent to
            // the printer.
            if (!cmos.getIsFluxoGeraDANFEECF()){

                boolean imprimirDescontoProdutoFinalVenda =
                cmos.getImprimirDescontoProdutoFinalVenda();        
            
                if (imprimirDescontoProdutoFinalVenda){
                    CSIBigDecimal desconto = CSIBigDecimal.ZERO;
                    TreeMap mapProdutoDesconto = cmos.getMapProdutoDesconto();
                    String chave = null;

                    // Discount map keys are three-digit, zero-padded item numbers. For example,
                    // item 7 gives the key "007".
                    if (numItem == -1)
                        chave = StringUtil.completaString(""+cmos.getContadorItensVendidos(),3,'0',true);
                    else
                        chave = StringUtil.completaString(""+numItem,3,'0',true);

                    DadosDescontoProduto dados = (DadosDescontoProduto) mapProdutoDesconto.get(chave);

                    // The discount is passed to the printer only if it was already applied on the
                    // printer. Otherwise zero is sent, so a discount the printer never saw is not
                    // reversed.
                    if (dados != null && dados.isEfetivadoImpressora())
                        desconto = desconto.add(dados.getDesconto());

                    gerenciador.cancelarProdutoImpressora(codigo, descricao, totalizador, valorUnitario, quantidade, valorTotal, unidade, reducaoBase, desconto, descrDesconto, numItem);
                    gerenciador.cancelarProdutoEspelhoCupom(valorTotal, valorDesconto, numItem);
                    // Removes the item's discount entry after a cancel in this path, so the same
                    // discount cannot be applied to a later cancel of that key.
                    mapProdutoDesconto.remove(chave);
                } else
                    gerenciador.cancelaVendaProduto(codigo, descricao, totalizador, valorUnitario, quantidade, valorTotal, unidade, reducaoBase, valorDesconto, descrDesconto, numItem);

            } else {
                gerenciador.cancelarProdutoEspelhoCupom(valorTotal, valorDesconto, numItem);
            }

            if (perifericos.getCmos() != null && perifericos.getCmos() instanceof GerenciadorCMOS)
    			((GerenciadorCMOS)perifericos.getCmos()).setPodeCancelar(false);
            
            CSIDebug.println("GerenciadorImpressoraFiscalPDV :: ZERAR CONTADOR EXC: 6");
            contErroPoucopapel = 0;
        } catch (ExcecaoErroFiscal exc) {
            throw exc;
        } catch (ExcecaoErroImpressora exc) {
            if (tratamento(exc))
                cancelaVendaProduto(codigo, descricao, totalizador, valorUnitario, quantidade, valorTotal, unidade, reducaoBase, valorDesconto, descrDesconto, numItem);
        }
    }

    public final void emiteLeituraFiscal(int reducaoInicio, int reducaoFim, boolean relatResumudo) throws ExcecaoNaoLocal, ExcecaoErroFiscal {
        try {
            gerenciador.emiteLeituraFiscal(reducaoInicio, reducaoFim, relatResumudo);
            if (perifericos.getCmos() != null && perifericos.getCmos() instanceof GerenciadorCMOS)
    			((GerenciadorCMOS)perifericos.getCmos()).setPodeCancelar(false);
            // zerar o contador de tentativas da impressora
    		CSIDebug.println("GerenciadorImpressoraFiscalPDV :: ZERAR CONTADOR EXC: 7");
    		contErroPoucopapel = 0;
        } catch (ExcecaoErroFiscal exc) {
            throw exc;
        } catch (ExcecaoErroImpressora exc) {
            if (tratamento(exc))
                emiteLeituraFiscal(reducaoInicio, reducaoFim, relatResumudo);
        }
        // Readings and day closing pass true to the control-file update. Receipt operations pass
        // false.
        atualizaArqControleValidacaoECF(true);
    }

    public final void emiteLeituraFiscal(Data dataInicio, Data dataFim, boolean relatResumudo) throws ExcecaoNaoLocal, ExcecaoErroFiscal {
        try {
            gerenciador.emiteLeituraFiscal(dataInicio, dataFim, relatResumudo);
            if (perifericos.getCmos() != null && perifericos.getCmos() instanceof GerenciadorCMOS)
    			((GerenciadorCMOS)perifericos.getCmos()).setPodeCancelar(false);
            // zerar o contador de tentativas da impressora
    		CSIDebug.println("GerenciadorImpressoraFiscalPDV :: ZERAR CONTADOR EXC: 8");
    		contErroPoucopapel = 0;
        } catch (ExcecaoErroFiscal exc) {
            throw exc;
        } catch (ExcecaoErroImpressora exc) {
            if (tratamento(exc))
                emiteLeituraFiscal(dataInicio, dataFim, relatResumudo);
        }
        atualizaArqControleValidacaoECF(true);
    }

    public final void emiteLeituraX() throws ExcecaoNaoLocal, ExcecaoErroFiscal {
        try {
            gerenciador.emiteLeituraX();
            if (perifericos.getCmos() != null && perifericos.getCmos() instanceof GerenciadorCMOS)
			((GerenciadorCMOS)perifericos.getCmos()).setPodeCancelar(false);
            // zerar o contador de tentativas da impressora
            CSIDebug.println("GerenciadorImpressoraFiscalPDV :: ZERAR CONTADOR EXC: 9");
            contErroPoucopapel = 0;
        } catch (ExcecaoErroFiscal exc) {
            throw exc;
        } catch (ExcecaoErroImpressora exc) {
            if (tratamento(exc))
                emiteLeituraX();
        }
        atualizaArqControleValidacaoECF(true);
    }

    /**
     * The only operation here that does not clear setPodeCancelar.
     */
    public final void encerraDia() throws ExcecaoNaoLocal, ExcecaoErroFiscal {
        try {
            gerenciador.encerraDia();
            // The operating-system clock is updated only after the day closes successfully on the
            // printer.
            atualizaRelogioSistemaOperacional();
            // zerar o contador de tentativas da impressora
    		CSIDebug.println("GerenciadorImpressoraFiscalPDV :: ZERAR CONTADOR EXC: 10");
    		contErroPoucopapel = 0;
        } catch (ExcecaoErroFiscal exc) {
            throw exc;
        } catch (ExcecaoErroImpressora exc) {
            if (tratamento(exc))
                encerraDia();
        }
        atualizaArqControleValidacaoECF(true);
    }

	/**
	 * Uses "RG" as the default denomination for the E16 record.
	 */
	public final void finalizaCNF() throws ExcecaoNaoLocal, ExcecaoErroFiscal {
	    finalizaCNF("RG");
	}

    /**
     * When CAIXA_RECEBIMENTO is true, a full-width underscore rule and a "CAIXA: n  dd/mm/yyyy
     * hh:mm:ss" line are printed before the receipt is closed. A retry re-runs the whole method,
     * which includes printing these lines again.
     */
    public final void finalizaCNF(String denominacao) throws ExcecaoNaoLocal, ExcecaoErroFiscal {
		try {
			// getDescricao is dereferenced directly, so this parameter must exist. The static
			// block checks existeConstante first.
			if (ParametrosGeraisPDV.getDescricao("CAIXA_RECEBIMENTO").trim().equalsIgnoreCase("true")){
				// The rule is padded with '_' to the printer's maximum line width, so its length
				// follows the device.
				String linhas = StringUtil.completaString("_", gerenciador.getTamanhoMaximoLinhaTexto(), '_', true);
				String linhas2;
				Data data = componente.getDataAtual();
				gerenciador.imprimeTexto(linhas);
				// Day, month and time fields are zero-padded to two digits. For example, 5 March
				// at 9:04:07 prints as 05/03/yyyy 09:04:07.
				linhas2 = "CAIXA: " + componente.getConfiguracao().getNumeroComponente() + "  " +
						StringUtil.completeStringZERO(""+data.getDia(),2) + "/" +
						StringUtil.completeStringZERO(""+data.getMes(),2) + "/" +
						data.getAno() + " " +
						StringUtil.completeStringZERO(""+data.getHora().getHoras(),2) + ":" +
						StringUtil.completeStringZERO(""+data.getHora().getMinutos(),2) + ":" +
						StringUtil.completeStringZERO(""+data.getHora().getSegundos(),2);
				gerenciador.imprimeTexto(linhas2);
			}
            gerenciador.finalizaCNF();

            // The E16 record is written only after the printer accepts the closing. A failure
            // before that point writes no record.
            gravaTransacaoRegistroE16RFD(denominacao);
            if (perifericos.getCmos() != null && perifericos.getCmos() instanceof GerenciadorCMOS)
			((GerenciadorCMOS)perifericos.getCmos()).setPodeCancelar(false);
            // zerar o contador de tentativas da impressora
    		CSIDebug.println("GerenciadorImpressoraFiscalPDV :: ZERAR CONTADOR EXC: 11");
    		contErroPoucopapel = 0;
		} catch (ExcecaoErroFiscal exc) {
			throw exc;
		} catch (ExcecaoErroImpressora exc) {
			if (tratamento(exc))
				finalizaCNF(denominacao);
		}
		atualizaArqControleValidacaoECF(false);
	}

    public final void finalizaCNV() throws ExcecaoNaoLocal, ExcecaoComandoNaoSuportado, ExcecaoErroFiscal {
        try {
            gerenciador.finalizaCNV();
            if (perifericos.getCmos() != null && perifericos.getCmos() instanceof GerenciadorCMOS)
    			((GerenciadorCMOS)perifericos.getCmos()).setPodeCancelar(false);
            // zerar o contador de tentativas da impressora
    		CSIDebug.println("GerenciadorImpressoraFiscalPDV :: ZERAR CONTADOR EXC: 12");
    		contErroPoucopapel = 0;

    		// The E16 record for a non-fiscal voucher uses the denomination "CN".
    		gravaTransacaoRegistroE16RFD("CN");
        } catch (ExcecaoErroFiscal exc) {
            throw exc;
        } catch (ExcecaoErroImpressora exc) {
            if (tratamento(exc))
                finalizaCNV();
        }
        atualizaArqControleValidacaoECF(false);
    }

    public final void finalizaCNV(String[] linhaImp) throws ExcecaoNaoLocal, ExcecaoComandoNaoSuportado, ExcecaoErroFiscal {
        try {

			if (ParametrosGeraisPDV.getDescricao("CAIXA_RECEBIMENTO").trim().equalsIgnoreCase("true")){
				String linhas = StringUtil.completaString("_", gerenciador.getTamanhoMaximoLinhaTexto(), '_', true);
				String linhas2;
				Data data = componente.getDataAtual();
				linhas2 = "CAIXA: " + componente.getConfiguracao().getNumeroComponente() + "  " +
						StringUtil.completeStringZERO(""+data.getDia(),2) + "/" +
						StringUtil.completeStringZERO(""+data.getMes(),2) + "/" +
						data.getAno() + " " +
						StringUtil.completeStringZERO(""+data.getHora().getHoras(),2) + ":" +
						StringUtil.completeStringZERO(""+data.getHora().getMinutos(),2) + ":" +
						StringUtil.completeStringZERO(""+data.getHora().getSegundos(),2);
				// Two extra slots hold the rule and the CAIXA line after the caller's lines. For
				// example, 3 caller lines give an array of 5, with the additions at indexes 3 and
				// 4.
				String[] linhasFormatadas = new String[linhaImp.length+2];
				int cont = 0;
				for(cont = 0; cont < linhaImp.length; cont++){
					linhasFormatadas[cont] = linhaImp[cont];
				}
				// After the loop, cont equals linhaImp.length, which is the first free slot.
				linhasFormatadas[cont] = linhas;
				linhasFormatadas[cont+1] = linhas2;
	            // In this branch, the rule and the CAIXA line travel inside the closing command
	            // itself, not as separate prints.
	            gerenciador.finalizaCNV(linhasFormatadas);
			}else{
            gerenciador.finalizaCNV(linhaImp);
            }

            if (perifericos.getCmos() != null && perifericos.getCmos() instanceof GerenciadorCMOS)
    			((GerenciadorCMOS)perifericos.getCmos()).setPodeCancelar(false);
            // zerar o contador de tentativas da impressora
    		CSIDebug.println("GerenciadorImpressoraFiscalPDV :: ZERAR CONTADOR EXC: 12");
    		contErroPoucopapel = 0;

    		gravaTransacaoRegistroE16RFD("CN");
        } catch (ExcecaoErroFiscal exc) {
            throw exc;
        } catch (ExcecaoErroImpressora exc) {
            if (tratamento(exc))
                finalizaCNV(linhaImp);
        }
        atualizaArqControleValidacaoECF(false);
    }

    public final void finalizaCV(boolean ultimoCV) throws ExcecaoNaoLocal, ExcecaoComandoNaoSuportado, ExcecaoErroFiscal {
        try {
            gerenciador.finalizaCV(ultimoCV);
            if (perifericos.getCmos() != null && perifericos.getCmos() instanceof GerenciadorCMOS)
    			((GerenciadorCMOS)perifericos.getCmos()).setPodeCancelar(false);
            CSIDebug.println("GerenciadorImpressoraFiscalPDV :: ZERAR CONTADOR EXC: 13");
            contErroPoucopapel = 0;

    		// Sale receipts record the denomination "CC".
    		gravaTransacaoRegistroE16RFD("CC");
        } catch (ExcecaoErroFiscal exc) {
            throw exc;
        } catch (ExcecaoErroImpressora exc) {
            if (tratamento(exc))
                finalizaCV(ultimoCV);
        }
        atualizaArqControleValidacaoECF(false);
    }

    /**
     * In the DANFE-from-ECF flow, the method does nothing at all: no device call, no counter reset
     * and no control-file update.
     */
    public final void finalizaVenda(String mensagem) throws ExcecaoNaoLocal, ExcecaoErroFiscal {

        if (!cmos.getIsFluxoGeraDANFEECF()){ 

            try {
                gerenciador.finalizaVenda(mensagem);
                CSIDebug.println("GerenciadorImpressoraFiscalPDV :: ZERAR CONTADOR EXC: finalizaVenda");
                contErroPoucopapel = 0;
            } catch (ExcecaoErroFiscal exc) {
                throw exc;
            } catch (ExcecaoErroImpressora exc) {
                if (tratamento(exc))
                    finalizaVenda(mensagem);
            }
            atualizaArqControleValidacaoECF(false);
        }
    }

    public final boolean getAvancaCupom(){
        return gerenciador.getAvancaCupom();
    }

    public final CSIBigDecimal calculaImposto(CSIBigDecimal valor, CSIBigDecimal percentual) {
        return gerenciador.calculaImposto(valor, percentual);
    }

    /**
     * Query methods differ from the void operations. When tratamento declines, the printer error
     * is wrapped in ExcecaoNaoLocal instead of being swallowed, because a value must be returned.
     */
    public final long getEstadoFiscal() throws ExcecaoNaoLocal {
        try {
            return gerenciador.getEstadoFiscal();
        } catch (ExcecaoErroImpressora exc) {
            if (tratamento(exc))
                return getEstadoFiscal();
            else
                throw new ExcecaoNaoLocal(exc);
        }
    }

    public final long getEstadoImpressora() throws ExcecaoNaoLocal {
        try {
            return gerenciador.getEstadoImpressora();
        } catch (ExcecaoErroImpressora exc) {
            if (tratamento(exc))
                return getEstadoImpressora();
            else
                throw new ExcecaoNaoLocal(exc);
        }
    }

    public final boolean getEstaProximoLimiteReducao() throws ExcecaoNaoLocal {
        try {
            return gerenciador.getEstaProximoLimiteReducao();
        } catch (ExcecaoErroImpressora exc) {
            if (tratamento(exc))
                return getEstaProximoLimiteReducao();
            else
                throw new ExcecaoNaoLocal(exc);
        }
    }

    public final CSIBigDecimal getInformacaoANF(String codAcumulador) throws ExcecaoNaoLocal {
        try {
            return gerenciador.getInformacaoANF(codAcumulador);
        } catch (ExcecaoErroImpressora exc) {
            if (tratamento(exc))
                return getInformacaoANF(codAcumulador);
            else
                throw new ExcecaoNaoLocal(exc);
        }
    }

    public final CSIBigDecimal getInformacaoFormaPagamento(String formaPagamento) throws ExcecaoNaoLocal {
        try {
            return gerenciador.getInformacaoFormaPagamento(formaPagamento);
        } catch (ExcecaoErroImpressora exc) {
            if (tratamento(exc))
                return getInformacaoFormaPagamento(formaPagamento);
            else
                throw new ExcecaoNaoLocal(exc);
        }
    }

    public final Data getLeituraDataAtual() throws ExcecaoNaoLocal {
        try {
            return gerenciador.getLeituraDataAtual();
        } catch (ExcecaoErroImpressora exc) {
            if (tratamento(exc))
                return getLeituraDataAtual();
            else
                throw new ExcecaoNaoLocal(exc);
        }
    }

    public final Data getLeituraDataUltimaAbertura() throws ExcecaoNaoLocal {
        try {
            return gerenciador.getLeituraDataUltimaAbertura();
        } catch (ExcecaoErroImpressora exc) {
            if (tratamento(exc))
                return getLeituraDataUltimaAbertura();
            else
                throw new ExcecaoNaoLocal(exc);
        }
    }

    public final int getLeituraNumeroCaixa() throws ExcecaoNaoLocal {
        try {
            return gerenciador.getLeituraNumeroCaixa();
        } catch (ExcecaoErroImpressora exc) {
            if (tratamento(exc))
                return getLeituraNumeroCaixa();
            else
                throw new ExcecaoNaoLocal(exc);
        }
    }

    public final int getLeituraNumeroCupom() throws ExcecaoNaoLocal {
        try {
            return gerenciador.getLeituraNumeroCupom();
        } catch (ExcecaoErroImpressora exc) {
            if (tratamento(exc))
                return getLeituraNumeroCupom();
            else
                throw new ExcecaoNaoLocal(exc);
        }
    }

    /**
     * Same retry-or-wrap rule as the other queries. It is not final, so subclasses may override
     * it.
     */
    public int getLeituraContadorCupomFiscal() throws ExcecaoNaoLocal{
    	try {
            return gerenciador.getLeituraContadorCupomFiscal();
        } catch (ExcecaoErroImpressora exc) {
            if (tratamento(exc))
                return getLeituraContadorCupomFiscal();
            else
                throw new ExcecaoNaoLocal(exc);
        }
    }

}
