/*
 * Adapts the inherited emulated fiscal printer (`emulador`) to the PDV printer manager, mostly by
 * forwarding calls to it. Many methods catch ExcecaoErroImpressora and ask the inherited
 * `tratamento` whether to retry; if it says yes they call themselves again, and the readings
 * otherwise wrap the error in ExcecaoNaoLocal. The MFD exports let the emulator write a file, then
 * pack that text file and a same-named .BIN into one archive and delete both inputs. The MF
 * exports first empty the target directory, let the emulator write into it, and copy its output
 * without blank lines under a new name, signing it when the emulator reports it unsigned.
 * verificaPeridoCritico combines the PDV state with the printer's fiscal state and dates to return
 * a period code.
 */
package com.fensaro.components;
import com.fensaro.components.cmos.pos.DadosDescontoProduto;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ExcecaoErroProblemasPapel;
import com.fensaro.devices.InfoTotalAcumulador;
import com.fensaro.devices.IntOuvinteTextoImpressao;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.services.compressor.FachadaCompressao;
import com.fensaro.services.compressor.FormatoCompressao;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import com.fensaro.util.criptografia.AssinaturaDigitalSefaz;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class GerenciadorImpressoraFiscalEmuladaPDV extends GerenciadorImpressoraPDV {

    /**
     * Static, so one count is shared by every instance; the methods in this class only reset it to
     * zero after a successful emulator call.
     */
    private static int contErroPoucopapel = 0;

    /**
     * Static and never changed here, so getNumeroLinhasPromocionaisRestantes always reports 10 no
     * matter how many lines have been printed.
     */
    private static int LINHAS_PROMOCIONAIS = 10;

    /**
     * Null means no management reports are invalid; existeRelGerenciaisInvalidos treats it as an
     * empty list.
     */
    private String[] relGerenciaisInvalidos = null;

    /**
     * While false, validaPapelImpressora() returns without querying the printer state.
     */
    private static boolean validaPapelImpressora = false;

    /**
     * Sends an item discount to the emulator, except when the CMOS asks for discounts to be
     * printed at the end of the sale and that item's stored discount is already marked as effected
     * on the printer. ExcecaoErroFiscal is rethrown without going through tratamento. For other
     * printer errors the retry goes through the inherited descontoVendaProduto, not through this
     * method. If tratamento returns false, the error is dropped and the method returns normally.
     */
    public void descontoVendaProdutoFinalVenda(String codigo,
            String descricao, String totalizador, CSIBigDecimal valorUnitario,
            CSIBigDecimal quantidade, CSIBigDecimal valorTotal,
            String unidade, CSIBigDecimal reducaoBase,
            CSIBigDecimal valorDesconto, String descrDesconto,
            int numItem)
    throws ExcecaoErroImpressora, ExcecaoNaoLocal {

        try{
        	GerenciadorCMOS cmos = (GerenciadorCMOS)perifericos.getCmos();

            boolean imprimirDescontoProdutoFinalVenda = cmos.getImprimirDescontoProdutoFinalVenda();
            if(imprimirDescontoProdutoFinalVenda){
            	DadosDescontoProduto descontoProduto;
            	String numItemFormatado = null;
            	// Pads the item number with '0' to three characters, which is the key format of
            	// the CMOS discount map.
            	numItemFormatado = StringUtil.completaString(numItem+"", 3, '0', true);

            	TreeMap mapProdutoDesconto = cmos.getMapProdutoDesconto();
            	descontoProduto = null;
				// A missing map is replaced by an empty one, so the lookup yields null and the
				// discount is still sent to the emulator.
				if(mapProdutoDesconto == null) mapProdutoDesconto = new TreeMap();
				descontoProduto = (DadosDescontoProduto)mapProdutoDesconto.get(numItemFormatado);
            	// Skipping an item whose discount is already effected keeps the same discount from
            	// being registered twice on the printer.
            	if(descontoProduto!=null && descontoProduto.isEfetivadoImpressora()){
            		return;
            	}
            }
            emulador.descontoVendaProduto(codigo, descricao, totalizador,
                                          valorUnitario, quantidade, valorTotal,
                                          unidade, reducaoBase, valorDesconto, descrDesconto, numItem);

            CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: ZERAR CONTADOR EXC: 44");
            // A successful emulator call clears the shared paper-error count.
            contErroPoucopapel = 0;
        } catch (ExcecaoErroFiscal e) {
            throw e;
        } catch (ExcecaoErroImpressora e) {
        	// tratamento decides whether the failed command may be resent.
        	if(tratamento(e)){
        		descontoVendaProduto(codigo, descricao, totalizador, valorUnitario,
        							 quantidade, valorTotal, unidade, reducaoBase,
        							 valorDesconto, descrDesconto, numItem);
        	}
        }
    }

    public final int getNumeroLinhasPromocionaisRestantes() {
        return LINHAS_PROMOCIONAIS;
    }

    public final boolean getEmiteLXEmGerencial() {
        return emulador.getEmiteLXEmGerencial();
    }

    public final boolean getPossuiMFD() {
        return emulador.getPossuiMFD();
    }

    public void salvaMemoriaFiscalDetalheCOO(File arquivo, int COOini, int COOfim) throws ExcecaoNaoLocal {
        //stub
    }

    /**
     * Linear search by equals. A null argument returns false while the list is null, but throws
     * NullPointerException once the list has entries.
     */
    public boolean existeRelGerenciaisInvalidos(String relGerencial) {
        if (relGerenciaisInvalidos != null) {
            for (int i = 0; i < relGerenciaisInvalidos.length; i++) {
                if (relGerencial.equals(relGerenciaisInvalidos[i])) {
                    return true;
                }
            }
        }
        return false;
    }

    public final boolean getSuportaGravacaoMFDPorData() {
        return emulador.getSuportaGravacaoMFDPorData();
    }

    public void salvaMemoriaFitaDetalheData(Data dataInicial, Data dataFinal, File arquivo)
    throws ExcecaoNaoLocal {
        try {
            // On a printer error the call is repeated only if tratamento allows it; otherwise the
            // exception is not rethrown and the caller sees a normal return.
            emulador.salvaMemoriaFitaDetalheData(dataInicial, dataFinal, arquivo);
            CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: ZERAR CONTADOR EXC: 46");
            contErroPoucopapel = 0;
        } catch (ExcecaoErroImpressora e) {
        	if(this.tratamento(e)){
        		this.salvaMemoriaFitaDetalheData(dataInicial, dataFinal, arquivo);
        	}
        }
    }

	public void validaPapelImpressora() throws ExcecaoNaoLocal{

		// Short-circuit order matters: the printer state is read only when the flag is on. The
		// paper error is marked as not accepted and not resendable before it is wrapped in
		// ExcecaoNaoLocal.
		if (validaPapelImpressora && getEstadoImpressora() == 4L){
			ExcecaoErroProblemasPapel e = new ExcecaoErroProblemasPapel();
			e.setComandoAceito(false);
			e.setPodeReenviar(false);
			throw new ExcecaoNaoLocal(e);
		}
	}

    public String gerarArquivoRFD(String dataInicio, String dataFim, File arquivo, boolean trace) throws ExcecaoErroImpressora {
        // Forwards without the tratamento retry, so printer errors go straight to the caller.
        return emulador.gerarArquivoRFD(dataInicio, dataFim, arquivo, trace);
    }

    public final boolean gerarArquivoMFD(Data dataInicio, Data dataFinal, File arquivo, boolean gerarBinario)
    throws ExcecaoErroFiscal,ExcecaoNaoLocal, Exception{

    	try {
    		// The emulator writes the MFD text file at arquivo; the steps below work in arquivo's
    		// parent directory.
    		emulador.gerarArquivoMFD(dataInicio, dataFinal, arquivo);
    		//nomeArquivo será usado
    		String nomeArquivo = arquivo.getName();
    		String diretorio = arquivo.getParent() + File.separator;

    	    // Cria Objeto responsável pelo Formato de Compressão
    	    FormatoCompressao formato = FachadaCompressao.getFormatoCompressao();

    	    File arq = null;
    	    arq = new File( diretorio + nomeArquivo );

    	    //Definição de nome do arquivo ZIP
    	    String nomeZIP = nomeArquivo.replaceAll(".TXT","");

    	    //Nome do arquivo BIN
    	    String nomeArqBin = nomeZIP + ".BIN";
    	    File arqBin = new File( diretorio + nomeArqBin );

    	    File arqZIPNovo = new File( diretorio + nomeZIP );
    	    // Packs the text file and the same-named .BIN from that directory into one archive at
    	    // directory plus nomeZIP.
    	    formato.compacta(
    	    			new String[]{
    	    					diretorio + nomeArquivo,
    	    					diretorio + nomeArqBin
    	    			}, arqZIPNovo.getAbsolutePath() );


            // The two inputs are deleted after compression, so only the archive remains in the
            // directory.
            if(arq != null)
            	arq.delete();
            if(arqBin != null)
            	arqBin.delete();

    		// Returns the caller's gerarBinario flag unchanged; the .BIN is archived whether or
    		// not the flag is set.
    		return gerarBinario;
    	} catch (Exception e) {
    		throw e;
    	}
    }

    /**
     * Método que gera o Arquivo MFD através dos COO's Inicial e Final.
     */
    public boolean gerarArquivoMFD(int cupomInicio, int cupomFinal, File arquivo, boolean gerarBinario)
    throws ExcecaoErroImpressora, Exception {

        try {
            // Same sequence as the date overload, but the emulator selects the records by the COO
            // range.
            emulador.gerarArquivoMFD(cupomInicio, cupomFinal, arquivo);
            //nomeArquivo será usado
            String nomeArquivo = arquivo.getName();
            String diretorio = arquivo.getParent() + File.separator;

            // Cria Objeto responsável pelo Formato de Compressão
            FormatoCompressao formato = FachadaCompressao.getFormatoCompressao();

            File arq = null;
            arq = new File( diretorio + nomeArquivo );

            //Definição de nome do arquivo ZIP
            String nomeZIP = nomeArquivo.replaceAll(".TXT","");

            //Nome do arquivo BIN
            String nomeArqBin = nomeZIP + ".BIN";
            File arqBin = new File( diretorio + nomeArqBin );

            File arqZIPNovo = new File( diretorio + nomeZIP );
            formato.compacta(
                        new String[]{
                                diretorio + nomeArquivo,
                                diretorio + nomeArqBin
                        }, arqZIPNovo.getAbsolutePath() );


            if(arq != null)
            	arq.delete();
            if(arqBin != null)
            	arqBin.delete();

            // Always returns false, unlike the date overload, which echoes gerarBinario.
            return false;
        } catch (Exception e) {
            throw e;
        }
    }

    public final boolean gerarArquivoMF(Data dataInicio, Data dataFinal, File arquivo)
    throws ExcecaoErroImpressora, ExcecaoNaoLocal {

		//nomeArquivo será usado
		String nomeArquivo = arquivo.getName();
		String diretorio = arquivo.getParent() + File.separator;
		//limpa o diretório antes de gerar o arquivo
		File dirFile = new File(diretorio);
		File arq = null;
		// Empties the parent directory first, so that afterwards the listing shows only what the
		// emulator wrote; File.delete returns false on non-empty subdirectories, and those stay.
		if (dirFile.canRead()) {
			File[] files = dirFile.listFiles();
			for (int i = 0; i < files.length; i++) {
				nomeArquivo = files[i].getName();
				arq = new File( diretorio + nomeArquivo );
				arq.delete();
			}
		}
		// The emulator writes into the directory, not into arquivo itself, and reports whether its
		// output is already signed.
		boolean signed = emulador.gerarArquivoMF(dataInicio, dataFinal, dirFile);
		if (dirFile.canRead()) {
			File[] files = dirFile.listFiles();
			// With exactly one file present, that file is taken as the emulator's output. With
			// more than one, nomeArquivo keeps the last name seen in the cleanup loop, or
			// arquivo's own name if the directory could not be read.
			if (files.length <= 1) {
				nomeArquivo = files[0].getName();
			}
		}
	    arq = new File( diretorio + nomeArquivo );
	    Data hoje = new Data();
        // The new name is built from "MF", the printer serial number, and the current date and
        // time, for example MF + serial + "_" + date + "_" + time + ".txt".
        String nomeArquivoMF = "MF"+emulador.getLeituraNumeroSerie()+"_"+
        		hoje.dataToString() + "_"+hoje.getHora().horaToString()+".txt";
        //Prepara o arquivo para o SEFAZ, removendo linhas em branco
        try {
            FileReader reader = new FileReader(arq);
            BufferedReader buffer = new BufferedReader(reader);
            List linhas = new ArrayList();
            // Reads while the reader reports ready and keeps only lines that are not empty after
            // trimming.
            while (buffer.ready()) {
                String linha = buffer.readLine();
                if (linha!=null && !linha.trim().equals("")) {
                    linhas.add(linha);
                }
            }
            reader.close();
            buffer.close();
            //reescreve removendo as linhas em branco
            FileWriter writer = new FileWriter(new File(diretorio + nomeArquivoMF));
            BufferedWriter bWriter = new BufferedWriter(writer);
            // A line break is written only between lines, so the rewritten file has no trailing
            // newline.
            for (int i = 0; i < linhas.size(); i++) {
                String linha = (String)linhas.get(i);
                bWriter.write(linha);
                if (i < linhas.size()-1) {
                    bWriter.newLine();
                }
            }
            bWriter.close();
            writer.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        //remover arquivo original TXT
        arq.delete();

        arq = new File( diretorio + nomeArquivoMF );
        // Only the rewritten file is signed, and only when the emulator reported it unsigned. The
        // return value is the emulator's flag, so it is false even after signing here.
        if (!signed) {
            //O arquivo gerado deverá ser assinado.
            AssinaturaDigitalSefaz.sign(arq);
        }
        return signed;
    }

    public final boolean gerarArquivoMF(int cupomInicio, int cupomFinal, File arquivo)
    throws ExcecaoErroFiscal, ExcecaoNaoLocal, Exception {

    	boolean signed = false;
    	try {
    		//nomeArquivo será usado
    		String nomeArquivo = arquivo.getName();
            String diretorio = arquivo.getParent() + File.separator;
    		//limpa o diretório antes de gerar o arquivo
    		File dirFile = new File(diretorio);
    		File arq = null;
    		if (dirFile.canRead()) {
                File[] files = dirFile.listFiles();
                for (int i = 0; i < files.length; i++) {
                    nomeArquivo = files[i].getName();
                    arq = new File( diretorio + nomeArquivo );
                    arq.delete();
				}
            }
    		// Same cleanup, rewrite and signing steps as the date overload; the emulator selects
    		// records by the COO range, and any exception is rethrown to the caller.
    		signed = emulador.gerarArquivoMF(cupomInicio, cupomFinal, dirFile);
    		if (dirFile.canRead()) {
    			File[] files = dirFile.listFiles();
    			if (files.length <= 1) {
    				nomeArquivo = files[0].getName();
    			}
    		}
            arq = new File( diretorio + nomeArquivo );
            Data hoje = new Data();
            String nomeArquivoMF = "MF"+emulador.getLeituraNumeroSerie()+"_"+
            		hoje.dataToString() + "_"+hoje.getHora().horaToString()+".txt";
            //Prepara o arquivo para o SEFAZ, removendo linhas em branco
            try {
                FileReader reader = new FileReader(arq);
                BufferedReader buffer = new BufferedReader(reader);
                List linhas = new ArrayList();
                while (buffer.ready()) {
                    String linha = buffer.readLine();
                    if (linha!=null && !linha.trim().equals("")) {
                        linhas.add(linha);
                    }
                }
                reader.close();
                buffer.close();
                //reescreve removendo as linhas em branco
                FileWriter writer = new FileWriter(new File(diretorio + nomeArquivoMF));
                BufferedWriter bWriter = new BufferedWriter(writer);
                for (int i = 0; i < linhas.size(); i++) {
                    String linha = (String)linhas.get(i);
                    bWriter.write(linha);
                    if (i < linhas.size()-1) {
                        bWriter.newLine();
                    }
                }
                bWriter.close();
                writer.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            //remover arquivo original
            arq.delete();

            arq = new File( diretorio + nomeArquivoMF );
            if (!signed) {
                //O arquivo gerado deverá ser assinado.
                AssinaturaDigitalSefaz.sign(arq);
            }
    		return signed;
    	} catch (Exception e) {
    		throw e;
    	}
    }

    public void adicionaOuvinteTextoImpressao( final IntOuvinteTextoImpressao ouvinte ) {
        // Listener registration goes straight to the emulator, which owns the listener list.
        emulador.adicionaOuvinteTextoImpressao( ouvinte );
    }

    public void removeOuvinteTextImpressao( final IntOuvinteTextoImpressao ouvinte ) {
        emulador.removeOuvinteTextImpressao( ouvinte );
    }

    public InfoTotalAcumulador getLeituraTotalTroco() throws ExcecaoNaoLocal {
        // Retry pattern shared by the readings below. On a printer error, tratamento decides: true
        // calls the same method again, so a further failure goes back through tratamento; false
        // wraps the error in ExcecaoNaoLocal.
        try{
            return emulador.getLeituraTotalTroco();
        } catch (ExcecaoErroImpressora e) {
            if(this.tratamento(e)){
        		return this.getLeituraTotalTroco();
        	}
            throw new ExcecaoNaoLocal(e);
        }
    }

    public InfoTotalAcumulador getLeituraTotalAcrescimo() throws ExcecaoNaoLocal {
        try{
            return emulador.getLeituraTotalAcrescimo();
        } catch (ExcecaoErroImpressora e) {
            if(this.tratamento(e)){
                return this.getLeituraTotalAcrescimo();
            }
            throw new ExcecaoNaoLocal(e);
        }
    }

    public InfoTotalAcumulador getLeituraTotalAcrescimoISS() throws ExcecaoNaoLocal {
        try{
            return emulador.getLeituraTotalAcrescimoISS();
        } catch (ExcecaoErroImpressora e) {
            if(this.tratamento(e)){
                return this.getLeituraTotalAcrescimoISS();
            }
            throw new ExcecaoNaoLocal(e);
        }
    }

    public InfoTotalAcumulador getLeituraTotalDesconto() throws ExcecaoNaoLocal {
        try{
            return emulador.getLeituraTotalDesconto();
        } catch (ExcecaoErroImpressora e) {
            if(this.tratamento(e)){
                return this.getLeituraTotalDesconto();
            }
            throw new ExcecaoNaoLocal(e);
        }
    }

    public InfoTotalAcumulador getLeituraTotalCancelamentoItem() throws ExcecaoNaoLocal {
        try{
            return emulador.getLeituraTotalCancelamentoItem();
        } catch (ExcecaoErroImpressora e) {
            if(this.tratamento(e)){
                return this.getLeituraTotalCancelamentoItem();
            }
            throw new ExcecaoNaoLocal(e);
        }
    }

    public String getModeloECF() throws ExcecaoNaoLocal {
        try{
            return emulador.getModeloECF();
        } catch (ExcecaoErroImpressora e) {
            if(this.tratamento(e)){
                return this.getModeloECF();
            }
            throw new ExcecaoNaoLocal(e);
        }
    }

    public CSIBigDecimal getLeituraTotalVendaLiquida() throws ExcecaoNaoLocal {
        try{
            return emulador.getLeituraTotalVendaLiquida();
        } catch (ExcecaoErroImpressora e) {
            if(this.tratamento(e)){
                return this.getLeituraTotalVendaLiquida();
            }
            throw new ExcecaoNaoLocal(e);
        }
    }

    /**
     * Verifica se está no período crítico
     */
    public int verificaPeridoCritico(String estadoPDV, Data dataMovPDV, int contadorEventos)
    throws ExcecaoNaoLocal {

        // The fiscal state and both dates are read before any check, so a failure in these reads
        // propagates even when the PDV state would not qualify.
        long estadoImp = getEstadoFiscal();
        Data dataMovImp = getLeituraDataAtual();
        Data dataUltAbertura = getLeituraDataUltimaAbertura();

        CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: verificaPeridoCritico -> estadoPDV " + estadoPDV );
        CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: verificaPeridoCritico -> dataMovPDV " + dataMovPDV );
        CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: verificaPeridoCritico -> contadorEventos " + contadorEventos );
        CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: verificaPeridoCritico -> estadoImp " + estadoImp );
        CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: verificaPeridoCritico -> dataMovImp " + dataMovImp );
        CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: verificaPeridoCritico -> dataUltAbertura " + dataUltAbertura );

        // 0 means no critical period, 1 means during it and 2 means after it, matching the debug
        // messages below.
        int resultado = 0;

        // The PDV state qualifies when it is outside sale and pre-sale, or inside either one with
        // no events counted. The printer's fiscal state must also have bit 2L set; any other
        // combination returns 0.
        if ( (   ((estadoPDV.equals("PRE_VENDA_ATIVA") || estadoPDV.equals("VENDA")) && contadorEventos == 0)
                || (!estadoPDV.equals("VENDA") && !estadoPDV.equals("PRE_VENDA_ATIVA"))
                    ) && (estadoImp & 2L) != 0L) {

            // The day check is done without the time; only when antesSemHora holds is the period
            // judged, otherwise the result stays 0.
            if (dataMovImp.antesSemHora(dataUltAbertura)) {
                Hora duasHoras = null;
                try{
                    duasHoras = new Hora(2,0,0);
                } catch ( ExcecaoLocal ex ) {
                    // hora fixa, sempre válida
                }

                CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: verificaPeridoCritico -> hora na Imp " + dataMovImp.getHora());

                // Returns 1 only when the printer date is the day after the last opening and its
                // time is later than 02:00:00; for example, opening day D at D+1 03:00 gives 1,
                // while D+1 01:30 or D+2 gives 2.
                if (dataMovImp.equalsSemHora(dataUltAbertura.somaDias(1)) &&
                        duasHoras.antes(dataMovImp.getHora())) {
                    CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: verificaPeridoCritico -> DURANTE_PERIDO_CRITICO");
                    resultado = 1;
                } else {
                    CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: verificaPeridoCritico -> APOS_PERIDO_CRITICO");
                    resultado = 2;
                }
            }
        }

        return resultado;
    }

    public String getMarcaECF() throws ExcecaoNaoLocal {
        try{
            return emulador.getMarcaECF();
        } catch (ExcecaoErroImpressora e) {
            if(this.tratamento(e)){
                return this.getMarcaECF();
            }
            throw new ExcecaoNaoLocal(e);
        }
    }

    public String getTipoECF() throws ExcecaoNaoLocal {
        try{
            return emulador.getTipoECF();
        } catch (ExcecaoErroImpressora e) {
            if(this.tratamento(e)){
                return this.getTipoECF();
            }
            throw new ExcecaoNaoLocal(e);
        }
    }

    public String getMemoriaFiscalAdicional() throws ExcecaoNaoLocal {
        try{
            return emulador.getMemoriaFiscalAdicional();
        } catch (ExcecaoErroImpressora e) {
            if(this.tratamento(e)){
                return this.getMemoriaFiscalAdicional();
            }
            throw new ExcecaoNaoLocal(e);
        }
    }

    public Data getDataHoraSoftwareBasico() throws ExcecaoNaoLocal {
        try{
            return emulador.getDataHoraSoftwareBasico();
        } catch (ExcecaoErroImpressora e) {
            if(this.tratamento(e)){
                return this.getDataHoraSoftwareBasico();
            }
            throw new ExcecaoNaoLocal(e);
        }
    }

    public String getDescontoISSQN() throws ExcecaoNaoLocal {
        try{
            return emulador.getDescontoISSQN();
        } catch (ExcecaoErroImpressora e) {
            if(this.tratamento(e)){
                return this.getDescontoISSQN();
            }
            throw new ExcecaoNaoLocal(e);
        }
    }

    public int getNumeroOrdemUsuario() throws ExcecaoNaoLocal {
        try{
            return emulador.getNumeroOrdemUsuario();
        } catch (ExcecaoErroImpressora e) {
            if(this.tratamento(e)){
                return this.getNumeroOrdemUsuario();
            }
            throw new ExcecaoNaoLocal(e);
        }
    }

    public String getCNIEE() throws ExcecaoNaoLocal {
        // Returns null without querying the emulator, so callers must handle a null value.
        return null ;
    }

    /**
     * The plain forwarders from here on skip the tratamento retry, so ExcecaoErroImpressora
     * reaches the caller directly.
     */
    public String getGNF() throws ExcecaoErroImpressora {
        return emulador.getGNF();
    }
    public String getGRG() throws ExcecaoErroImpressora {
        return emulador.getGRG();
    }
    public String getICMSDesconto() throws ExcecaoErroImpressora {
        return emulador.getICMSDesconto();
    }

    public String getICMSAcrecimo() throws ExcecaoErroImpressora {
        return emulador.getICMSAcrecimo();
    }
    public String getISSDesconto() throws ExcecaoErroImpressora {
        return emulador.getISSDesconto();
    };
    public String getISSAcrecimo() throws ExcecaoErroImpressora {
        return emulador.getISSAcrecimo();
    };

    public int getContadorCCD() throws ExcecaoErroImpressora {
        return emulador.getContadorCCD();
    }

    public String getVersaoSoftwareBasico() throws ExcecaoErroImpressora {
        return emulador.getVersaoSoftwareBasico();
    }

    public String getNumeroSequecialImp() throws ExcecaoErroImpressora {
        return emulador.getNumeroSequecialImp();
    }
}
