/*
 * Emulates a fiscal or non-fiscal receipt printer and keeps its fiscal state in cmosImp, plus a
 * few values in the inherited cmos store. iniciaDia requires bit 1 of the fiscal state and stores
 * state 2. The receipt openers (iniciaCNF, iniciaCNV, iniciaCupomVenda, iniciaCV) all require bit
 * 2, so iniciaDia must run first. Each opener turns on print buffering and prints a configurable
 * or default header through the non-fiscal printer when one is set. It then stores a new state,
 * the next receipt number and item 1 in one cmosImp transaction. The sincroniza* methods fill the
 * payment, tax and ANF lookup tables, and iniciaDia creates the emulated MFD file that
 * compactaMFDE later zips and discards.
 */
package com.fensaro.devices.generic;
import com.fensaro.devices.ExcecaoComandoNaoSuportado;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.ImpressoraFiscal;
import com.fensaro.devices.ImpressoraNaoFiscal;
import com.fensaro.info.constantes.ConfigLocal;
import com.fensaro.info.constantes.ConstantesLoja;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.services.compressor.FachadaCompressao;
import com.fensaro.services.compressor.FormatoCompressao;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.EmuladorImpressoraUtil;
import com.fensaro.util.StringUtil;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;

/***************************************************************************************************************************************************
 * EmuladorImpressora. Emulador de Impressora FISCAL, ou NÃO FISCAL. Não possui ligação com a GUI para efetuar a impressão.
 **************************************************************************************************************************************************
 **/
public class EmuladorImpressora extends ImpressoraFiscal
{

    /**
     * Persistent emulator state: fiscal state, receipt and item counters, day totals and lookup
     * maps. Multi-field updates go between beginTransaction and commitTransaction, so they are
     * saved together.
     */
    private CMOSEmuladorImpressora cmosImp;
    /**
     * Output device for headers and texts. When it is null, the openers skip all printing, and
     * iniciaCupomVenda refuses to open a sale with PER742.
     */
    private ImpressoraNaoFiscal    printer;

    /**
     * Stopped in liberaRecursos, and only when a printer is set.
     */
    private final DisparadorDeEventos disparadoEventos;

    /**
     * Payment-form code to payment-form name. sincronizaTabelaPagamentos fills it and saves it to
     * cmosImp. The codes it hands back equal the names, so keys and values match.
     */
    private Hashtable mapaMeiosPagamento = new Hashtable();

    /**
     * Tax mnemonic to its ICMS index, filled by sincronizaTabelaTributacoes and saved to cmosImp.
     */
    private Hashtable mapaTributacoes = new Hashtable();

    /**
     * ANF code (its array index as a string) to ANF text, saved to cmosImp by
     * sincronizaTabelaANFs.
     */
    private Hashtable mapaANF         = new Hashtable();
    /**
     * Reverse of mapaANF: ANF text to its index code.
     */
    private final Hashtable tabelaANFs         = new Hashtable();
    /**
     * Payment-form name to a four-character code built from its position. iniciaCNV reads it to
     * store the CNV payment form.
     */
    private final Hashtable tabelaFormasPagamento = new Hashtable();
    /**
     * Copy of the mnemonics passed to the last sincronizaTabelaTributacoes call. numeroTributacoes
     * holds its length.
     */
    private String[] codigosTributacao;
    private int             numeroTributacoes;
    /**
     * Copy of the payment-form names from the last sincronizaTabelaPagamentos call.
     * numeroPagamentos holds its length.
     */
    private String[] codigosPagamento;
    private int             numeroPagamentos;
    private String identificacaoCliente;
    private String enderecoCliente;
    private String nomeCliente;

    /**
     * Emulated MFD file for the open day. criaArquivoMFDEmulada creates it only while this is
     * null, and compactaMFDE sets it back to null after zipping, so each day gets a new file.
     */
    private File   mfdEmulada;
    
    /**
     * Writer whose buffered output compactaMFDE flushes and closes before zipping the MFD file.
     */
    PrintWriter    printWriter;

    /**
     * Relative path, so the file is resolved against the process working directory. It is deleted
     * and created empty at the start of every sale.
     */
    private File arqTmpBufImpCompleta = new File
        ("EmuladorImpressora_buffer_completa.tmp");
    
    /**
     * Reset to 1 each time a sale opens.
     */
    private int numeroViasImpressaoContingencia = 1; 
    
    /**
     * When true, iniciaCupomVenda skips its whole header and iniciaCNF skips its header and title.
     * iniciaCNV and iniciaCV ignore it.
     */
    private boolean recebeDadosImpressaoVenda = false;

    /**
     * Inicia um Comprovante Nao Fiscal (relatorio gerencial)
     * 
     * @param codigosANF
     *            Codigos dos ANFs
     * @param relGer
     *            Relatorio gerencial
     * @throws ExcecaoErroImpressora
     * @throws ExcecaoComandoNaoSuportado
     */
    public void iniciaCNF(String[] codigosANF, String relGer) throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado
    {
        // The state must have bit 2 set, the value iniciaDia stores, or ExcecaoErroFiscal PER701
        // is thrown before anything is printed or stored.
        long estadoFiscal = getEstadoFiscal();
        if ((estadoFiscal & 2L) == 0)
        {
            throw new ExcecaoErroFiscal("PER701", -701);
        }

        if (printer != null)
        {
            // Failures while enabling buffering are swallowed, so the receipt still opens without
            // buffering.
            try
            {
                //HABILITA COLETA BUFFER DE COMANDOS DE IMPRESSAO
                internoHabilitarBufferizacaoImpressao();
            }
            catch (Exception ex)
            {

            }

            // The logo goes first, above any header text.
            imprimeLogoCabecalho();
            // Eight lines per inch is set before the header here and in every other opener that
            // prints.
            printer.setQuantidadeLinhasPorPolegada(8);

            // A relGer of "00" (any case) prints no header or title. Any other value prints the
            // configured header, or three default banner lines, and then the title.
            if (printer != null && !"00".equalsIgnoreCase(relGer) && !recebeDadosImpressaoVenda)
            {
                String header = EmuladorImpressoraUtil.getEmuParameter("cabecalhoRelGerencial");
                if (header != null && header.trim().length() != 0)
                {
                    header = this.replace(header);
                    String[] lines = EmuladorImpressoraUtil.getParameterLines(header);
                    for (int ct = 0; ct < lines.length; ct++)
                    {
                        // Each header line is centred on the printer's maximum line width unless
                        // it starts with "$".
                        String linha = this.centralizaLinha(lines, ct);
                        imprimirTexto(linha);
                    }
                }
                else
                {
                    imprimirTexto("******************************************");
                    imprimirTexto("           RELATORIO GERENCIAL            ");
                    imprimirTexto("******************************************");
                }

                // A null or empty relGer prints no title line.
                if (relGer != null && !relGer.equals(""))
                {
                    imprimirTexto(StringUtil.centraliza(relGer, getTamanhoMaximoLinhaTexto()));
                }
            }
        }

        try
        {
            // The state change, the receipt number + 1 and the item reset to 1 are committed
            // together. Any ExcecaoLocal becomes PER730 with comandoAceito and podeReenviar false.
            cmosImp.beginTransaction();
            cmosImp.setEstadoFiscal(8L);
            cmosImp.setNumeroCupom(cmosImp.getNumeroCupom() + 1);
            cmosImp.setNumeroItemCF(1);
            cmosImp.commitTransaction();
        }
        catch (ExcecaoLocal e)
        {
            ExcecaoErroImpressora ee = new ExcecaoErroImpressora( "PER730");
            ee.setComandoAceito(false);
            ee.setPodeReenviar(false);
            throw(ee);
        }
    }

    /**
     * Imprime o logo configurado para o cabecalho, se existir.
     */
    private void imprimeLogoCabecalho() throws ExcecaoErroImpressora
    {
        try
        {
            // Loads the bmp from the configured images directory. An IOException is ignored, so a
            // missing or unreadable logo leaves the receipt without one instead of failing it.
            imprimirImagem(new ByteArrayInputStream(ImpressoraNaoFiscal.imageToByte(
                    ConfigLocal.getDirAbsolutoImagens() + File.separator
                    + "logoCabecalhoImpressoraNaoFiscal.bmp")));
        }
        catch (IOException ex)
        {
        }
    }

    /**
     * Inicia um Comprovante Nao Fiscal Nao Vinculado (CNV)
     * 
     * @param codFormaPagamento
     *            Forma de pagamento do CNV
     * @throws ExcecaoErroImpressora
     */
    public void iniciaCNV(String codFormaPagamento) throws ExcecaoErroImpressora
    {
        // Same bit-2 precondition as iniciaCNF. Unlike the other openers, this one prints no logo.
        long estadoFiscal = getEstadoFiscal();
        if ((estadoFiscal & 2L) == 0)
        {
            throw new ExcecaoErroFiscal("PER701", -701);
        }

        if (printer != null)
        {
            try
            {
                //HABILITA COLETA BUFFER DE COMANDOS DE IMPRESSAO
                internoHabilitarBufferizacaoImpressao();
            }
            catch (Exception ex)
            {

            }

            printer.setQuantidadeLinhasPorPolegada(8);

            if (printer != null)
            {
                String header = EmuladorImpressoraUtil.getEmuParameter("cabecalhoCupomNaoFiscal");
                if (header != null && header.trim().length() != 0)
                {
                    header = this.replace(header);
                    String[] lines = EmuladorImpressoraUtil.getParameterLines(header);
                    for (int ct = 0; ct < lines.length; ct++)
                    {
                        String linha = this.centralizaLinha(lines, ct);
                        imprimirTexto(linha);
                    }
                }
                else
                {
                    imprimirTexto("******************************************");
                    imprimirTexto("            CUPOM NAO FISCAL              ");
                    imprimirTexto("******************************************");
                }
            }

            try
            {
                // Stores in the inherited cmos the payment form for this CNV and a zero running
                // total. This happens only when a printer is set, and before cmosImp is touched.
                cmos.beginTransaction();
                // The lookup is keyed by the names passed to sincronizaTabelaPagamentos. An
                // unknown code stores null.
                cmos.setFormaPagamentoDoCNV((String) tabelaFormasPagamento.get(codFormaPagamento));
                cmos.setValorTotalCNV(CSIBigDecimal.getZero());
                cmos.commitTransaction();
            }
            catch (ExcecaoNaoLocal ex)
            {
                // A cmos failure is reported with comandoAceito true and podeReenviar false.
                // cmosImp has not been changed yet at this point.
                ExcecaoErroImpressora ee = new ExcecaoErroImpressora( "PER730");
                ee.setComandoAceito(true);
                ee.setPodeReenviar(false);
                throw(ee);
            }
        }

        try
        {
            // Stores state 64 with the next receipt number and item 1.
            cmosImp.beginTransaction();
            cmosImp.setEstadoFiscal(64L);
            cmosImp.setNumeroCupom(cmosImp.getNumeroCupom() + 1);
            cmosImp.setNumeroItemCF(1);
            cmosImp.commitTransaction();
        }
        catch (ExcecaoLocal e)
        {
            ExcecaoErroImpressora ee = new ExcecaoErroImpressora( "PER730");
            ee.setComandoAceito(false);
            ee.setPodeReenviar(false);
            throw(ee);
        }
    }

		/**
		 * Abre um Cupom de Venda
		 * 
		 * @param cpf
		 *            CPF do cliente, que sera armazenado na impressora
		 * @throws ExcecaoErroImpressora
		 */
		public void iniciaCupomVenda(String cpf) throws ExcecaoErroImpressora
		{
				// Opens a sale with only the CPF; the name and address are null.
				iniciaCupomVenda(cpf, null, null);
		}

		/**
		 * Abre um Cupom de Venda
		 * 
		 * @param cpf
		 *            CPF do cliente, que sera armazenado na impressora
		 * @throws ExcecaoErroImpressora
		 */

		@Override
		public void iniciaCupomVenda(String cpf, String nome) throws ExcecaoErroImpressora
		{
				// Opens a sale with CPF and name; the address is null.
				iniciaCupomVenda(cpf, nome, null);
		}

    public void setMfdEmulada(File mfdEmulada) {
			this.mfdEmulada = mfdEmulada;
    }

    /**
     * @return A mfdEmulada criada pela impressora.
     */
    public File getMfdEmulada() {
			return mfdEmulada;
    }

    /**
	 * @param mapaTributacoes the mapaTributacoes to set
	 */
	public void setMapaTributacoes(Hashtable mapaTributacoes) {
		this.mapaTributacoes = mapaTributacoes;
	}

	/**
	 * @return the mapaTributacoes
	 */
	public Hashtable getMapaTributacoes() {
		return mapaTributacoes;
	}

	/**
	 * @param mapaMeiosPagamento the mapaMeiosPagamento to set
	 */
	public void setMapaMeiosPagamento(Hashtable mapaMeiosPagamento) {
		this.mapaMeiosPagamento = mapaMeiosPagamento;
	}

	/**
	 * @return the mapaMeiosPagamento
	 */
	public Hashtable getMapaMeiosPagamento() {
		return mapaMeiosPagamento;
	}

	/**
	 * Abre um Cupom de Venda
	 * 
	 * @param cpf
	 *            CPF do cliente, sera armazenado na impressora
	 * @param nome
	 *            Nome do cliente
	 * @param endereco
	 *            endereço do cliente
	 * @throws ExcecaoErroImpressora
	 **/
	@Override
    public void iniciaCupomVenda(String cpf, String nome, String endereco) throws ExcecaoErroImpressora
    {
			// Deletes and recreates the temporary buffer file so each sale starts empty. A failure
			// to create it is only logged.
			if(arqTmpBufImpCompleta.exists())
	    {
				arqTmpBufImpCompleta.delete();
	    }
			try
	    {
				arqTmpBufImpCompleta.createNewFile();
	    }
			catch (IOException e)
	    {
				CSIDebug.println(e);
	    }
        // Per-sale flags are reset before anything can throw, so a sale that fails to open still
        // leaves them cleared.
        descartaCupomVendaEcologica = false;
        numeroViasImpressaoContingencia = 1;

        try
        {
            //HABILITA COLETA BUFFER DE COMANDOS DE IMPRESSAO
            internoHabilitarBufferizacaoImpressao();
        }
        catch (Exception ex)
        {

        }
        if (printer != null)
        {
            printer.setQuantidadeLinhasPorPolegada(8);
        }

	// The customer fields are stored before the printer and state checks, so a rejected open still
	// overwrites the previous customer.
	this.identificacaoCliente = cpf;
	this.nomeCliente = nome;
    this.enderecoCliente = endereco;

		// A sale cannot be emulated without a printer: ExcecaoErroFiscal PER742 is thrown, after
		// buffering was already enabled.
		if (printer == null)
		{
			throw new ExcecaoErroFiscal("PER742", -742);
		}
		// Needs bit 2 of the fiscal state. If it is missing, PER703 is thrown before the logo or
		// header prints.
		long estadoFiscal = getEstadoFiscal();
    if ((estadoFiscal & 2L) == 0 )
    {
      throw new ExcecaoErroFiscal("PER703", -703);
    }

			// Imprime cabeçalho do ECF
      String header = EmuladorImpressoraUtil.getEmuParameter("cabecalhoCupomFiscal");

			imprimeLogoCabecalho();
			
			// When PARAM_NFCE_AUTORIZADOR is "SAT" (any case) and cabecalhoCupomFiscalSat is not
			// blank, that header replaces cabecalhoCupomFiscal.
			if(ParametrosGeraisPDV.existeConstante("PARAM_NFCE_AUTORIZADOR") && 
					ParametrosGeraisPDV.getDescricao("PARAM_NFCE_AUTORIZADOR").equalsIgnoreCase("SAT") && 
						!StringUtil.isBrancoOuNulo(EmuladorImpressoraUtil.getEmuParameter("cabecalhoCupomFiscalSat")))
			{
				header = EmuladorImpressoraUtil.getEmuParameter("cabecalhoCupomFiscalSat");
			}
			
			// The logo above still prints even when the header is suppressed.
			if(!recebeDadosImpressaoVenda) {
				if (header != null && header.trim().length() != 0)
				{
					header = this.replace(header);
					String[] lines = EmuladorImpressoraUtil.getParameterLines(header);
					for (int ct = 0; ct < lines.length; ct++)
					{
						String linha = this.centralizaLinha(lines, ct);
						imprimirTexto(linha);
					}
					
					// Outside eco mode the dash rule and the two column-title lines print at once.
					// In eco mode they go through bufferizarDados tagged IMPRIME_TEXTO instead.
					if(!this.isHabilitaModoEcologico()) {
						imprimirTexto( StringUtil.completaString(
			          "", getTamanhoMaximoLinhaTexto(), '-', false));
			    	imprimirTexto( "ITEM CODIGO          DESCRICAO                         ");
			    	imprimirTexto( "          QTD    UN X VL.ITEM(R$) TRIB     TOT.ITEM(R$)");
			    	imprimirTexto( StringUtil.completaString(
			          "", getTamanhoMaximoLinhaTexto(), '-', false));
					}
					else {
						this.bufferizarDados( StringUtil.completaString(
								"", getTamanhoMaximoLinhaTexto(), '-', false), "IMPRIME_TEXTO");
						this.bufferizarDados( "ITEM CODIGO          DESCRICAO                         ", "IMPRIME_TEXTO");
						this.bufferizarDados( "          QTD    UN X VL.ITEM(R$) TRIB     TOT.ITEM(R$)", "IMPRIME_TEXTO");
						this.bufferizarDados( StringUtil.completaString(
								"", getTamanhoMaximoLinhaTexto(), '-', false), "IMPRIME_TEXTO");
					}
				}
				else
				{
	      	// With no configured header, only the three-line banner prints and the column titles
	      	// are left out.
	      	imprimirTexto("******************************************");
	      	imprimirTexto("              CUPOM DE VENDA              ");
	      	imprimirTexto("******************************************");
				}
			}

		try
		{
			cmosImp.beginTransaction();
			// Besides the new state, next receipt number and item 1, every per-receipt total is
			// zeroed and the tax totals and totalizou flag are reset in the same transaction.
			cmosImp.setEstadoFiscal(131076L);
	    cmosImp.setNumeroCupom(cmosImp.getNumeroCupom() + 1);
			cmosImp.setNumeroItemCF(1);
	    cmosImp.setTotalVenda(CSIBigDecimal.ZERO);
	    cmosImp.setTotalDescontoCupom(CSIBigDecimal.ZERO);
	    cmosImp.setTotalRecebido(CSIBigDecimal.ZERO);
	    cmosImp.setTotalCancelamentoCupom(CSIBigDecimal.ZERO);
	    cmosImp.setTotalTributacaoCupom(new Hashtable());
	    cmosImp.setTotalizou(new Boolean(false));
      cmosImp.commitTransaction();
		}
		catch (ExcecaoLocal e)
    {
			ExcecaoErroImpressora ee = new ExcecaoErroImpressora( "PER730");
        ee.setComandoAceito(false);
        ee.setPodeReenviar(false);
        throw(ee);
    }
    }

	/**
	 * Centraliza a linha, exceto quando ela comeca com "$".
	 */
	private String centralizaLinha(String[] lines, int ct) {
		String linha;
		// Takes the first character, so every header line needs at least one character. Lines
		// starting with "$" are returned unchanged; others are centred.
		if(!lines[ct].substring(0, 1).equals("$")) {
			linha = StringUtil.centraliza(lines[ct], getTamanhoMaximoLinhaTexto());
		}
		else {
			linha = lines[ct];
		}
		return linha;
	}

	/**
		 * Inicia o Cupom Vinculado a uma Venda (CV)
		 * 
		 * @param descricaoFP
		 *            Descricao da Forma de Pagamento
		 * @param valor
		 *            Valor inicial a ser vinculado
		 * @throws ExcecaoErroImpressora
		 */
		@Override
    public void iniciaCV(String descricaoFP, CSIBigDecimal valor) throws ExcecaoErroImpressora
    {
			// Same bit-2 precondition as the other openers. descricaoFP and valor are not used in
			// this method.
			long estadoFiscal = getEstadoFiscal();
      if ((estadoFiscal & 2L) == 0)
      {
        throw new ExcecaoErroFiscal("PER701", -701);
      }

			if (printer != null)
      {

        try
        {
            //HABILITA COLETA BUFFER DE COMANDOS DE IMPRESSAO
            internoHabilitarBufferizacaoImpressao();
        }
        catch (Exception ex)
        {

        }


        // The logo prints after the line spacing is set but before the header, as in the other
        // openers.
        printer.setQuantidadeLinhasPorPolegada(8);
        // Imprime cabeçalho do ECF
        String header = EmuladorImpressoraUtil.getEmuParameter( "cabecalhoCupomVinculado");

				imprimeLogoCabecalho();

				if (header != null && header.trim().length() != 0)
        {
            header = this.replace(header);
            String[] lines = EmuladorImpressoraUtil.getParameterLines(header);
            for (int ct = 0; ct < lines.length; ct++)
            {
							String linha = this.centralizaLinha(lines, ct);
            	imprimirTexto(linha);
            }
        }
				else
				{
        	imprimirTexto("******************************************");
        	imprimirTexto("             CUPOM VINCULADO              ");
        	imprimirTexto("******************************************");
				}
		}

        // Stores state 128 with the next receipt number and item 1, whether or not a printer is
        // set.
        try
        {
            cmosImp.beginTransaction();
						cmosImp.setEstadoFiscal(128L);
	          cmosImp.setNumeroCupom(cmosImp.getNumeroCupom() + 1);
						cmosImp.setNumeroItemCF(1);
            cmosImp.commitTransaction();
        }
        catch (ExcecaoLocal e)
        {
            ExcecaoErroImpressora ee = new ExcecaoErroImpressora( "PER730");
            ee.setComandoAceito(false);
            ee.setPodeReenviar(false);
            throw(ee);
        }
    }

		@Override
    public void iniciaDia() throws ExcecaoErroImpressora
    {
        // Opening the day requires bit 1 of the fiscal state, otherwise PER750.
        Data dia = getLeituraDataAtual();
        long estadoFiscal = getEstadoFiscal();
        int numCupom = 0 ;
        CSIBigDecimal gtAnterior = CSIBigDecimal.ZERO ;

        if ( (estadoFiscal & 1L) == 0)
        {
          throw new ExcecaoErroFiscal("PER750", -750);
        }

        try
        {
            cmosImp.beginTransaction();
            cmosImp.setEstadoFiscal(2L);

            // The last receipt number and grand total are read inside the transaction, before the
            // day totals are reset, so the values carried forward belong to the previous day.
            numCupom = cmosImp.getNumeroCupom();
            gtAnterior = cmosImp.getGrandeTotal();
            
            // The receipt number is written back unchanged. Numbering continues across days; only
            // the daily totals, counters and maps below are cleared.
            cmosImp.setNumeroCupom(numCupom);
            cmosImp.setTotalDia(CSIBigDecimal.ZERO);
            cmosImp.setTotalDiaLiquido(CSIBigDecimal.ZERO);
            cmosImp.setTotalAcrescimo(CSIBigDecimal.ZERO);
            cmosImp.setTotalDesconto(CSIBigDecimal.ZERO);
            cmosImp.setTotalCancelamento(CSIBigDecimal.ZERO);
            cmosImp.setTotalTroco(CSIBigDecimal.ZERO);
            cmosImp.setNumeroCancelamentosDiarios(0);
            cmosImp.setNumeroNFCeCancelada(0);
            cmosImp.setTotalTributacao(new Hashtable());
            cmosImp.setTotalMeiosPagamento(new Hashtable());
            // The opening date is the printer's current date, read before the transaction.
            cmosImp.setDataAbertura(dia);

            // informacoes registradas no CMOS
            cmosImp.commitTransaction();
        }
        catch (ExcecaoLocal e)
        {
            ExcecaoErroImpressora ee = new ExcecaoErroImpressora( "PER730");
            ee.setComandoAceito(false);
            ee.setPodeReenviar(false);
            throw(ee);
        }
        
        try
        {
            // cmosImp is already committed when this second store is written, so a failure here is
            // reported with comandoAceito true.
            cmos.beginTransaction();
            // The first receipt of the day is the next number. For example, if the last receipt
            // was 41, CupomInicioDia becomes 42.
            cmos.setCupomInicioDia(numCupom + 1);
            cmos.setGTAnterior(gtAnterior);
            cmos.commitTransaction();
        }
        catch(ExcecaoNaoLocal ex)
        {
            ExcecaoErroImpressora ee = new ExcecaoErroImpressora( "PER730");
            ee.setComandoAceito(true);
            ee.setPodeReenviar(false);
            throw(ee);
        }

        // The MFD file is created only after both stores are saved.
        this.criaArquivoMFDEmulada();
    }
    
		public void setDataAbertura(Data data) {
			// Writes the opening date outside any transaction. A failure is only logged, so
			// callers get no exception.
			try {
				cmosImp.setDataAbertura(data);
			} catch (ExcecaoLocal e) {
				CSIDebug.println(e);
			}
		}

    /**
     * Cria arquivo MFD emulada apenas se impressora inicialmente habilitada
     */
    private void criaArquivoMFDEmulada() throws ExcecaoErroImpressora
    {
			// Does nothing without a printer or when a file already exists for the day.
			if(printer != null && this.getMfdEmulada() == null)
			{
        Date data = getLeituraDataAtual().toDate();
        // Any state other than exactly 1 takes the date of the last day opening instead of the
        // current date. Right after iniciaDia the state is 2, so the opening date is used.
        if (this.getEstadoFiscal() != 1)
        {
            data = getLeituraDataUltimaAbertura().toDate();
        }

        //formata a data do sistema para obter o nome do arquivo da ecf emulada
        SimpleDateFormat   formatter = new SimpleDateFormat("yyyyMMdd");
        try {

            // The name is "MFDE", then the store code, then the cash-register number padded to
            // three characters with '0', then the date as eight digits of year, month and day. If
            // the store code is missing, no file is set.
            setMfdEmulada(new File("MFDE" +
                                                ConstantesLoja.getDescricao("codigoLoja") +
                                                StringUtil.completaString(getLeituraNumeroCaixa()+"",
                                                                          3, '0', true) +
                                                formatter.format(data)
                                                ));
        }
        catch (ExcecaoObjetoInexistente e1) {
        }

        // The file is created empty in the working directory. An IOException is ignored.
        if (getMfdEmulada() != null && !getMfdEmulada().exists()) {
            try {
                getMfdEmulada().createNewFile();
            }
            catch (IOException ex) {
            }
        }
			}
    }
    
    /**
     * Compacta arquivo MFD Emulada em arquivo ZIP
     */
    public void compactaMFDE(){

    	// The writer is flushed and closed first, so everything written so far is in the file
    	// before it is compressed.
    	try {
    		if(this.printWriter != null){
    			printWriter.flush();
    			printWriter.close();
    			printWriter = null;
    		}
			// The zip goes into an MFDE directory, created if needed, under the same name as the
			// source file. The source is then deleted and the field cleared so the next day gets a
			// new file.
			if(this.mfdEmulada != null){
				File diretorio = new File("MFDE");
				if(!diretorio.exists()){
					diretorio.mkdir();
				}
				FormatoCompressao fZip = FachadaCompressao.getFormatoCompressao();

    			fZip.compacta(new String[] {mfdEmulada.getAbsolutePath()}, 
    					diretorio.getAbsolutePath() + File.separator + mfdEmulada.getName());

				// An ExcecaoLocal from compression skips the delete, so the file stays and the
				// field stays set.
				mfdEmulada.delete();
				mfdEmulada = null;
			}
		} catch (ExcecaoLocal e) {
			CSIDebug.println("N\u00e3o compactou a MFD Emulada.");
		}
    }
    
    private void setIndicadorPosCmd(int pos) throws ExcecaoErroImpressora
    {
      try
      {
        // Writes the command position straight to cmos without a transaction. A failure becomes
        // PER730 with comandoAceito true.
        cmos.setIndicadorPosicaoComando(pos);
      }
      catch (ExcecaoNaoLocal ex)
      {
        ExcecaoErroImpressora ee = new ExcecaoErroImpressora( "PER730");
        ee.setComandoAceito(true);
        ee.setPodeReenviar(false);
        throw(ee);
      }
    }

    /**
     * Daylight-saving start has no effect in the emulator.
     */
    @Override
    public void iniciaHorarioVerao( ) throws ExcecaoErroImpressora {

    }

    @Override
    public void liberaRecursos()
    {

        if (printer != null)
        {
		      // The event dispatcher is stopped before the printer is released. Errors from the
		      // printer's release are ignored.
		      disparadoEventos.finalizaDisparador(true);
            try
            {
                printer.liberaRecursos();
            }
            catch (ExcecaoPerifericos ep)
            {
            }
        }
    }

    /**
     * Sem acao no emulador.
     */
    @Override
    public void limpaErroPendente()
    {
    }

    public static void main(String[] args)
    {
        // Delegates to the generic ImpressoraFiscal entry point, passing this class's fully
        // qualified name.
        ImpressoraFiscal.main(new String[]
                              {"com.fensaro.devices.generic.EmuladorImpressora"});
    }



	@Override
    public void recebePagamento(String meioPagamento, CSIBigDecimal valor)
    		throws ExcecaoErroImpressora
    {
	   // Delegates to the three-argument variant with null as the third argument.
	   recebePagamento(meioPagamento, valor, null);
    }

    /**
     * Sem acao no emulador.
     *
     * @see com.fensaro.devices.ImpressoraFiscal#reset()
     */
    @Override
	public void reset() throws ExcecaoErroImpressora
    {

    }

		@Override
		public String[] sincronizaTabelaANFs(String[] anfs,
																				 String[] codigos)
				throws ExcecaoErroImpressora
		{
				// codigos must be at least as long as anfs. Each ANF gets its index as its code;
				// for example, the third ANF gets "2".
				int tamanho = anfs.length;
        for (int i = 0; i < anfs.length; i++)
        {
        	codigos[i] = ("" + i);
          // Entries are added to mapaANF, never removed, so keys from an earlier call stay unless
          // overwritten.
          mapaANF.put( codigos[i], anfs[i] );
        }

        try 
        {
            cmosImp.beginTransaction();
            // The whole map is saved to cmosImp. A failure is reported with comandoAceito true.
            cmosImp.setMapaANF(mapaANF);
            cmosImp.commitTransaction();
        }
        catch (ExcecaoLocal e) 
        {
            ExcecaoErroImpressora ee =
                new ExcecaoErroImpressora("PER730");
            ee.setComandoAceito(true);
            ee.setPodeReenviar(false);
            throw(ee);
        }
        
				// Fills the reverse map of ANF text to code.
				for(int i = 0; i < tamanho; i++)
				{
						if(codigos[i] != null)
						{
								tabelaANFs.put(anfs[i], codigos[i]);
						}
				}
				
				limpaErroPendente();
        // Returns an empty array rather than the codes; the codes come back only through the
        // codigos array.
        return(new String[0]);
		}

		@Override
		public String[] sincronizaTabelaPagamentos(String[] formasPagamentos,
																							 boolean[] emiteComprovante,
																							 String[] codigos)
				throws ExcecaoErroImpressora
		{
		//Faz a sincronização das formas de pagamento conforme a impressora

            int formas = formasPagamentos.length;
            // The arrays are replaced on each call, while the hashtables keep entries from earlier
            // calls.
            codigosPagamento = new String[formas];

            numeroPagamentos = formas;
            
            try {
                for (int i = 0; i < formasPagamentos.length; i++) {
                    // Any exception while building these codes is only printed, and the method
                    // goes on with whatever entries were stored.
                    tabelaFormasPagamento.put(formasPagamentos[i], StringUtil.completeStringZERO(""+i, 4));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (formas != 0)
            {
                for (int k = 0; k < formas; k++)
                {
										// Each form's code is its own name, so codigos must be at
										// least as long as formasPagamentos.
										codigos[k] = formasPagamentos[k];

                    codigosPagamento[k] = codigos[k];

                    mapaMeiosPagamento.put(codigos[k], formasPagamentos[k]);

                    
                    CSIDebug.println("Meios Pagamento[" + k + "] = "
                            + codigos[k]);
                }
            }

            if(printer != null) {
                setMapaMeiosPagamento(mapaMeiosPagamento);
            }

            try 
            {
                cmosImp.beginTransaction();
                // The map is saved to cmosImp, and a failure becomes PER730 with comandoAceito
                // true. Like the other sync methods, it returns an empty array.
                cmosImp.setMapaMeiosPagamento(mapaMeiosPagamento);
                cmosImp.commitTransaction();
            }
            catch (ExcecaoLocal e) 
            {
                ExcecaoErroImpressora ee =
                    new ExcecaoErroImpressora("PER730");
                ee.setComandoAceito(true);
                ee.setPodeReenviar(false);
                throw(ee);
            }
            
            return(new String[0]);
		}

		@Override
    public String[] sincronizaTabelaTributacoes(String[] mnemonicos,
																								CSIBigDecimal[] indicesICMS,
																								String[] codigos)
					throws ExcecaoErroImpressora
    {
    	
        // indicesICMS and codigos must each be at least as long as mnemonicos.
        int numTrib = mnemonicos.length;
        codigosTributacao = new String[numTrib];

        numeroTributacoes = numTrib;

        if (numTrib != 0)
        {
            for (int k = 0; k < numTrib; k++)
            {
                // The code echoed back for each tax is its mnemonic unchanged.
                codigos[k] = mnemonicos[k];
                
                codigosTributacao[k] = codigos[k];

                // Maps the mnemonic to its ICMS index; a repeated mnemonic keeps the last index.
                mapaTributacoes.put(codigos[k], indicesICMS[k]);


                CSIDebug.println("Tributacao[" + k + "] = "
                        + codigos[k]);

            }
        }
        if (printer != null)
        {
            setMapaTributacoes(mapaTributacoes);
        }

        try 
        {
            cmosImp.beginTransaction();
            // The map is saved to cmosImp, and a failure is reported with comandoAceito true.
            cmosImp.setMapaTributacao(mapaTributacoes);
            cmosImp.commitTransaction();
        }
        catch (ExcecaoLocal e) 
        {
            ExcecaoErroImpressora ee =
                new ExcecaoErroImpressora("PER730");
            ee.setComandoAceito(true);
            ee.setPodeReenviar(false);
            throw(ee);
        }
        return(new String[0]);
    }

    public String[] sincronizaTabelaGerenciais(String[] relatoriosGerenciais, String[] codigos)
            throws ExcecaoErroImpressora
    {
        // Returns null, unlike the other sincroniza* methods, which return an empty array. The
        // codigos array is left untouched.
        return null;
    }
}
