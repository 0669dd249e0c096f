package com.fensaro.devices.dataregis;

import com.fensaro.devices.CMOS;
import com.fensaro.devices.ExcecaoComandoNaoSuportado;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ExcecaoErroInicializacaoPeriferico;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.ImpressoraFiscal;
import com.fensaro.devices.InfoTotaisTributacao;
import com.fensaro.devices.InfoTotaisVenda;
import com.fensaro.devices.InfoTotalAcumulador;
import com.fensaro.devices.InfoTotalizadoresDiarios;
import com.fensaro.devices.InfoTotalizadoresGlobais;
import com.fensaro.devices.generic.Formatador;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.ByteUtil;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

/**
 * Driver for the fiscal printer behind ProtocoloDataregis. Sale state that has to survive a
 * restart (payments, lines queued during a sale, starting totals, situation bits) is kept in
 * cmosImp, and device readings go through cache.
 */
public class ImpressoraFiscalDataregis extends ImpressoraFiscal implements ConstantesProtocoloDataregis
{
	/** classe que encapsula a logica do protocolo com a impressora * */
	private ProtocoloDataregis protocolo;

	/** CMOS exclusivo da impressora * */
	private CMOSDataregis cmosImp;

	private static final int TOT_TRIB_ATUAL = 2;

	private static final int TOT_TRIB_INICIO = 1;

	private static final int TOT_TRIB_TODAS = 3;

	/**
	 * Objeto que gerencia as leituras de informaes mais utilizadas pelo cupom
	 **/
	private CacheLeiturasDataregis cache;

	/**
	 * Indice da linha de texto que contem a mensagem promocional
	 */
	private int numLnPromo;

	/** quantidade de itens pos  decimais calculada pelo algoritmo de ajuste**/
	private CSIBigDecimal qtdeCalculada;

	/** item a valor unitario calculada pelo algoritmo de ajuste**/
	private CSIBigDecimal valorUnitarioCalculado;

	/** Array de strings contendo a mensagem promocional **/
	private String[] msgPromo;

	/** Valor do subtotal do cupom antes da impressao da ultima venda **/
	private CSIBigDecimal subtotalAntesVenda;

	/**
	 * Valor do total cancelado ate o dia
	 */
	private CSIBigDecimal cancelDia;

	/**
	 * Valor subtotal do cupom, antes de efetuar um cancelamento
	 **/
	private CSIBigDecimal subtotalAntesCancelamento;

	/**
	 * Variavel usada para gerenciamento do subtotal atual
	 */
	private CSIBigDecimal subtotalAtual;

	/**
	 * indice de relatório gerencial padrao
	 */
	private String RGPadrao;

	/**
	 * indice de unidade padrao
	 */
	private String unidadePadrao;

	/**
	 * Construtor da classe ImpressoraFiscalDataregis
	 * 
	 * @param cmos CMOS referenciado
	 * @param serial porta serial
	 * @param baudRatio taxa de velocidade
	 * @param dataBits bits de dados
	 * @param parity paridade
	 * @param stopBits bits de parada
	 * @throws ExcecaoPerifericos, se houve erro ao instanciar
	 */
	public ImpressoraFiscalDataregis(CMOS cmos, String serial, String baudRatio,
									 String dataBits, String parity,
									 String stopBits)
		throws ExcecaoPerifericos
	{
		/**
		 * Alimenta informacoes para a classe impressora fiscal sobre as
		 * funcoes que podem ser executadas pela biblioteca Dataregis
		 */
		super(cmos, true, 8, 15, 8, true, true, true, true, true, false, 40, true, 3, false, 100, true, false, false,
				true, true, true, 9999, false, true, 3, true, false, true, false, 20, true, false, true, true, false,
				false, false, 300, false, false, true, 6, false, false, false, false);
		/**
		 * Tenta instanciar objetos para manipulacao do protocolo de comunicacao
		 * com o CMOS
		 */
		try
		{
			protocolo = ProtocoloDataregis.getInstanciaProtocolo(serial,
					baudRatio, dataBits, parity, stopBits);
			cmosImp	  = CMOSDataregis.getInstanciaCMOS();			
		}
        catch (ExcecaoLocal e)
        {
        	/**
        	 * Erro ao instanciar o protocolo de comunicacao ou erro ao instanciar / acessar CMOS.
        	 */
        	throw new ExcecaoErroInicializacaoPeriferico(this, e.getCodigo(), e);
		}

        /**
         * Ajusta as caracteristicas do periferico de acordo com a versao do firmware.
         */
        if (protocolo.getVersaoFirmware() >= 5)
        {
			// Firmware 5 and above gets a second capability set. Compared with the super call, it
			// changes a few flags and drops the value 100 to 1.
			defineCaracteristicas(true, 8, 15, 8, true, true, true, true, true, false, 40, true, 3, false, 1, true,
					false, true, true, true, true, 9999, false, true, 3, true, true, true, false, 20, true, false, true,
					true, false, false, false, 300, false, false, true, 6, false, false, false, false);
        }

		// Inicializa components de leituras
		try
		{
			// The cache must exist before getSubtotal runs, because getSubtotal reads the printer
			// subtotal through it.
			cache = CacheLeiturasDataregis.getInstanciaCache(serial, baudRatio, dataBits, parity, stopBits);
			msgPromo = new String[6];
			// This seeds subtotalAtual from the printer subtotal, minus the subtotal discount and
			// the payments already stored in CMOS.
			subtotalAtual = getSubtotal();
			limpaMsgPromo();
	   	}
	    catch (ExcecaoErroImpressora e)
	    {
	    	throw new ExcecaoErroInicializacaoPeriferico(this, e.getCodigo(), e);
	    }
	    catch (ExcecaoLocal e)
	    {
	    	throw new ExcecaoErroInicializacaoPeriferico(this, e.getCodigo(), e);
	    }
		
	    // The comprovante and payment tables in CMOS are filled only for firmware 5 and above.
	    // getIndiceComprovantePagamento and sincTabPag_XX05 read them later, so a failure here
	    // aborts construction.
	    if (protocolo.getVersaoFirmware() >= 5)
	    {
			//Atualiza os indices das tabelas de forma de pagamento e comprovantes no CMOS
			try
			{
				atualizaTabelaComprovantes();
		   	}
		    catch (ExcecaoLocal e)
		    {
		    	CSIDebug.println("ImpressoraFiscalDataregis -> erro atualizando tab. comprovantes CMOS");
		    	throw new ExcecaoErroInicializacaoPeriferico(this, e.getCodigo(), e);
		    }
		    try
		    {
		    	atualizaTabelaPagamentos();
		    }
		    catch (ExcecaoLocal e)
		    {
		    	CSIDebug.println("ImpressoraFiscalDataregis -> erro atualizando tab. pagtos CMOS");
		    	throw new ExcecaoErroInicializacaoPeriferico(this, e.getCodigo(), e);
		    }
		    
		    //Identifica o codigo da unidade padrao
		    String[] descUnid = {"__"};
		    // Single-element arrays serve as out-parameters. sincTabUnid_XX05 leaves "" in
		    // codUnid[0] when it finds nothing, and then the default stays.
		    String[] codUnid = {""};
		    
		    // Defaults to "00" if the lookup throws or finds nothing. Any failure is only logged
		    // and never aborts construction.
		    unidadePadrao = "00";
		    try
		    {
		    	sincTabUnid_XX05(descUnid, codUnid);
		    	if (!codUnid[0].equals(""))
		    		unidadePadrao = codUnid[0];
		    	CSIDebug.println("ImpressoraFiscalDataregis -> unidade padrao = " + unidadePadrao);
		    }
		    catch (Exception e)
		    {
		    	CSIDebug.println("ImpressoraFiscalDataregis -> erro identificando unidade padrao! Usando 00");
		    }
		    
		    //Identifica o codigo do RG padrao
		    String[] descRG = {"RELATORIO GERENCIAL"};
		    String[] codRG = {""};
		    
		    // Same fallback as the unit: "00" when the management report lookup fails or matches
		    // nothing.
		    RGPadrao = "00";
		    try
		    {
		    	sincTabRelGer_XX05(descRG, codRG);
		    	if (!codRG[0].equals(""))
		    		RGPadrao = codRG[0];
		    	CSIDebug.println("ImpressoraFiscalDataregis -> RG padrao = " + RGPadrao);
		    }
		    catch (Exception e)
		    {
		    	CSIDebug.println("ImpressoraFiscalDataregis -> erro identificando RG padrao! Usando 00");
		    }
	    }
	}
	
	/**
	 * Avanca N linhas de texto No nao fiscal.
	 * 
	 * @param quantLinhas quantidade de linhas para avancar.
	 * @throws ExcecaoErroImpressora
	 */
	public void avancaLinhasCupom(int quantLinhas) throws ExcecaoErroImpressora
	{
		setFlagReenvio(false);
		// Nao implementada
	}

	/**
	 * Cancela um Cupom Nao Fiscal
	 * @throws ExcecaoErroImpressora
	 *             , se houve erro ao enviar comando
	 */
	public void cancelaCNF() throws ExcecaoErroImpressora
	{
		finalizaCNF();
	} // cancelaCNF
	
	/**
	 * Cancela o Cupom Nao Fiscal anterior
	 * 
	 * @throws ExcecaoErroImpressora
	 */
	public void cancelaCNFAnterior() throws ExcecaoErroImpressora
	{
		setFlagReenvio(false);
		
		// The coupon number is reloaded before the unsupported error is thrown, so the cache still
		// reflects the last coupon afterwards.
		cache.reloadNumCupom(); // Necessario para identificar o numero do cupom anterior
		
		//Funcionalidade nao suportada
		ExcecaoErroFiscal e;
		e = new ExcecaoErroFiscal("PER735", -735);
		e.setComandoAceito(false);
		e.setPodeReenviar(false);
		throw e;
	}

	/**
	 * Cancela o Cupom de Venda Corrente (obs.: o carregamento de cupom tambem conta
	 * como cupom de venda).
	 * 
	 * @throws ExcecaoPerifericos
	 *             , se houve erro ao enviar comando
	 */
	public void cancelaCupomVenda() throws ExcecaoErroImpressora
	{
		// Cancelling runs as a resumable three-step sequence. The step reached is stored in cmos:
		// 0 means not started, 1 means paid, 2 means finalized. On a resend, steps already
		// recorded there are skipped.
		boolean flagReenvioComando = getFlagReenvio();
		int posicao = 0;
		setFlagReenvio(false);
		
		//Verifica posicao atual do comando
		if (flagReenvioComando)
		{
			//Atualiza dados da leitura dos registradores
			cache.reloadStatus();
			
			posicao = cmos.getIndicadorPosicaoComando();
		}
		
		//Le o total cancelado do dia
		cache.getTotalCancelDiarios();
		
		//Efetua pagamento do subtotal caso necessario
		CSIBigDecimal subtotal = getSubtotal();
		// A coupon can only be cancelled after it is closed. Any remaining positive subtotal is
		// first paid with form "00"; a subtotal of zero or less skips the payment.
		if (posicao < 1)
		{
			if (subtotal.greater(CSIBigDecimal.getZero()))
				recebePagamento("00", subtotal);
			
			posicao = 1;
			
			try
			{
				cmos.setIndicadorPosicaoComando(posicao);
			}
			catch (Exception e) {}
		}
		
		// Guarda o total cancelado ate agora
		cancelDia = cache.getTotalCancelDiarios();
		
		//Finalizando o cupom fiscal
		if (posicao < 2)
		{
			ExcecaoErroImpressora e = null;
			
			try
			{
				pagaFinaliza("           C A N C E L A D O            ", flagReenvioComando);
			}
			catch (ExcecaoErroImpressora e1) {e = e1;}
			
			// The position advances if the command succeeded, or if the printer accepted it
			// despite an error. Either way, a retry will not print the footer twice.
			if ((e == null) || (e.getComandoAceito()))
			{
				posicao = 2;
				
				try
				{
					cmos.setIndicadorPosicaoComando(posicao);
				}
				catch (Exception e1) {}
			}
				
			if (e != null)
			{
				// The error is marked not accepted before rethrowing, so the caller retries
				// through the position logic instead of treating the step as done.
				e.setComandoAceito(false);
				throw e;
			}
		}
		
		//Cancela o cupom na impressora
		if (posicao < 3)
		{
			ExcecaoErroImpressora e = null;
			
			try
			{
				cancelaCupomVendaAnterior();
			}
			catch (ExcecaoErroImpressora e1) {e = e1;}
			
			//Condicao de tratamento de excecao para nao interromper o fluxo da excecao original
			if ((e == null) || (e.getComandoAceito()))
			{
				try
				{
					//Garantindo estado inicial do numero de linhas no CMOS
					cmosImp.beginTransaction();
					cmosImp.setQtdLnCupFisc(0);
					cmosImp.commitTransaction();
				}
				catch (Exception e1) {}
			}			
			
			if (e != null)
				throw e;
		}

		// Position goes back to 0 only after all three steps succeed. Any earlier throw leaves the
		// stored position for the resend.
		posicao = 0;
		try
		{
			cmos.setIndicadorPosicaoComando(posicao);
		}
		catch (Exception e) {}
	} // cancelaCupomVenda
	
	/**
	 * Cancela o ultimo cupom de venda.
	 * 
	 * @throws ExcecaoPerifericos
	 *             , se houve erro ao enviar comando
	 */
	public void cancelaCupomVendaAnterior() throws ExcecaoErroImpressora
	{
		setFlagReenvio(false);
		
		cache.reloadNumCupom(); // Necessario para identificar o numero do cupom anterior
		
		// "F" cancels the last coupon on the printer. The 25 s timeout allows for printing the
		// cancellation.
		protocolo.envia("F", -2, 25 * 1000);
		cache.reloadTotalCancelItens();
	} // cancelaCupomVendaAnterior
	
	/**
	 * Cancela a venda de um item. Com <tt>numItem</tt> igual a -1 cancela o
	 * ultimo item vendido.
	 * 
	 * @throws ExcecaoErroImpressora, caso ocorra alguma falha
	 */
	public void cancelaVendaProduto(String codigo, String descricao, String totalizador, CSIBigDecimal valorUnitario, CSIBigDecimal quantidade,
	                          CSIBigDecimal valorTotal, String unidade, CSIBigDecimal reducaoBase, CSIBigDecimal valorDesconto, 
	                          String descrDesconto, int numItem) throws ExcecaoErroImpressora
	{
		boolean flagReenvio = getFlagReenvio();
		
		setFlagReenvio(false);
		String desconto;
		
		CSIDebug.println("ImpressoraFiscalDataregis::cancelaVendaProduto() -> descricao='" + descricao + "' numItem=" + numItem);
		
		// On firmware 5 and above only the last item can be cancelled (numItem == -1). Any other
		// item number is refused before anything is sent.
		if ((protocolo.getVersaoFirmware() >= 5) && (numItem != -1))
		{
			ExcecaoErroFiscal e = new ExcecaoErroFiscal("PER709");
			e.setComandoAceito(false);
			e.setPodeReenviar(false);
			throw e;
		}
		
		if (flagReenvio)
			cache.reloadSubtotal();
		
        String codDesc = montaCodDesc(codigo, descricao);

	    // Quantity and unit price are sent with three implied decimals, zero-padded on the left.
	    // Example: quantity 1.5 becomes "001500" in 6 digits, and unit price 2.99 becomes
	    // "000002990" in 9 digits.
	    String quant = StringUtil.completaString(
	            quantidade.movePointRight(3).toString(), 6, '0', true);
	    String valUnit = StringUtil.completaString(valorUnitario.movePointRight(3)
	                            .toString(), 9, '0', true);
	    desconto = "0000";
	    String arredondamento = "N";
	    String cmd;

	    if (numItem == -1)
	    {
	    	// Firmware below 5 expects the cancel-last command padded with spaces to 58
	    	// characters; newer firmware takes plain "B".
	    	if (protocolo.getVersaoFirmware() >= 5)
	    		cmd = "B";
	    	else
	    		cmd = StringUtil.completaString("B", 58, ' ', false);
	    }
	    else
	    {
	    	cmd = "b" + codDesc + totalizador + quant + valUnit + desconto;
	    	if (protocolo.getVersaoFirmware() >= 5)
	    		cmd = cmd + unidadePadrao;
	    }

        // subtotalAtual grows by (valorTotal - valorDesconto) here, the same expression
        // vendeProduto uses after a sale, so it is tracked locally and not re-read.
        subtotalAtual = subtotalAtual.add(valorTotal.subtract(valorDesconto));

        CSIDebug.println("ImpressoraFiscalDataregis::cancelaVendaProduto() -> cod desc - " + codDesc);
        CSIDebug.println("ImpressoraFiscalDataregis::cancelaVendaProduto() -> quant    - " + quant);
        CSIDebug.println("ImpressoraFiscalDataregis::cancelaVendaProduto() -> valUnit  - " + valUnit);
        CSIDebug.println("ImpressoraFiscalDataregis::cancelaVendaProduto() -> desconto - " + desconto);
                
	    protocolo.envia(cmd, -2, 25 * 1000);

	    // Atualiza os contadores de venda no cache
		try {cache.reloadInfoTribut(Integer.parseInt(totalizador));}
		catch (Exception e)
		{
			ExcecaoErroImpressora e2 = new ExcecaoErroImpressora("PER800");
			e2.setComandoAceito(false);
			e2.setPodeReenviar(false);
			throw e2;
		}
		cache.reloadTodosTotaisVenda();  // Total de cancelamento de item
	} // cancelaVendaProduto

	/**
	 * corta o Documento Fiscal
	 * 
	 * @throws ExcecaoComandoNaoSuportado
	 *             , se comando nao foi suportado pelo periferico
	 */
	public void cortaCupom() throws ExcecaoComandoNaoSuportado
	{
		setFlagReenvio(false);
		throw new ExcecaoComandoNaoSuportado();
	}

	/**
	 * Emite uma Leitura Fiscal de tipo Data.
	 * 
	 * @param dataInicial dia da data inicial do intervalo a ser impressa.
	 * @param dataFinal dia da data final do intervalo a ser impressa.
	 * @param relatResumido <tt>true</tt> se relatorio sera impresso resumido,
	 *           <tt>false</tt> caso contrario. OBS.: essa flag eh ignorada.
	 * @throws ExcecaoPerifericos
	 *             , se houve erro ao enviar comando
	 */
	public void emiteLeituraFiscalData(Data dataInicial, Data dataFinal,
			boolean relatResumido) throws ExcecaoErroImpressora
	{

		setFlagReenvio(false);
		cache.reloadNumCupom();
		
		String cmd;

		// Dates go out as ddmmyy for start and end. Example: 05/03/2024 to 07/03/2024 gives
		// "IN050324070324". Only the last two digits of the year are sent.
		cmd = StringUtil.sprintf("IN%02d%02d%02d%02d%02d%02d",
				new Object[] { new Integer(dataInicial.getDia()),
						new Integer(dataInicial.getMes()),
						new Integer(dataInicial.getAno() % 100),
						new Integer(dataFinal.getDia()), new Integer(dataFinal.getMes()),
						new Integer(dataFinal.getAno() % 100) });
		
		// Fiscal readings can run long, so the timeout here is 5 minutes.
		protocolo.envia(cmd, -2, 5 * 60 * 1000);		
	} // emiteLeituraFiscalData

	/**
	 * Emite uma Leitura Fiscal de tipo Reducao.
	 * 
	 * @param reducaoInicial numero da reducao inicial do intervalo a ser impresso.
	 * @param reducaoFinal numero da reducao final do intervalo a ser impresso
	 * @param relatResumido <tt>true</tt> se relatorio vai ser impresso
	 *           resumido, <tt>false</tt> caso contrario, OBS.: esse parametro
	 *           eh ignorado.
	 * @throws ExcecaoPerifericos
	 *             , se houve erro ao enviar comando
	 */
	public void emiteLeituraFiscalReducao(int reducaoInicial, int reducaoFinal,
			boolean relatResumido) throws ExcecaoErroImpressora
	{
		setFlagReenvio(false);
		cache.reloadNumCupom();		
		String cmd;

		// Reduction numbers are zero-padded to 4 digits each. Example: 12 to 340 gives
		// "iN00120340".
		cmd = StringUtil.sprintf("iN%04d%04d",
				new Object[] { new Integer(reducaoInicial), new Integer(reducaoFinal)});
		
		protocolo.envia(cmd, -2, 5 * 60 * 1000);
	} // emiteLeituraFiscalReducao

	/**
	 * Emite uma Leitura X na Impressora.
	 * @throws ExcecaoPerifericos, se houve erro ao enviar comando
	 */
	public void emiteLeituraX() throws ExcecaoErroImpressora
	{
		setFlagReenvio(false);
		cache.reloadNumCupom();
		long estado = getEstadoFiscal();
		
		// Se a impressora estiver ocupada, nao imprime nada.
		if ((estado & 0x100L) != 0)
			return;
		
		String comando = "G";
		
		// Firmware below 5 needs the "NS" suffix on the X reading command.
		if (protocolo.getVersaoFirmware() < 5)			
			comando = comando + "NS";
		
		protocolo.envia(comando, -2, 60 * 1000);
	}

	/**
	 * Encerra o dia na impressora.
	 * 
	 * @throws ExcecaoErroImpressora
	 */
	public void encerraDia() throws ExcecaoErroImpressora
	{
		boolean flagReenvioComando = getFlagReenvio();

		setFlagReenvio(false);

		cache.reloadNumCupom();
		
		if (flagReenvioComando)
			cache.reloadStatus();

		// Garantindo dados atualizados para fechar o dia
		cache.reloadGTAnterior();
		cache.reloadNumReducoes();
		cache.reloadTodosTotaisVenda();
		cache.reloadStatus();

		String comando = "H";
		
		if (protocolo.getVersaoFirmware() < 5)
			comando = comando + "N";
		
		protocolo.envia(comando, -2, 60 * 1000);
	}

	/**
	 * Finaliza Cupom Nao Fiscal: libera o Cupom Nao Fiscal da memoria para que
	 * possam ser impressos outro cupons e ou leituras Fiscais.
	 * @throws ExcecaoPerifericos, se houve erro ao enviar comando
	 */
	public void finalizaCNF() throws ExcecaoErroImpressora
	{
		setFlagReenvio(false);
		
		protocolo.envia("k", -2, 8000);
		cache.reloadStatus(); // Atualiza o cache com o novo status
	}

	/**
	 * Finaliza um Cupom Nao Fiscal Vinculado: libera o Cupom Nao Fiscal da
	 * memoria para que possam ser impressos outro cupons e ou leituras Fiscais.
	 * 
	 * @throws ExcecaoErroImpressora
	 */
	public void finalizaCNV() throws ExcecaoErroImpressora
	{
		boolean flagReenvioComando = getFlagReenvio();
		String codPgt = "00";
				
		setFlagReenvio(false);
		
		//Realiza pagamento
		CSIBigDecimal total = getSubtotal();
		try
		{
			// codPgt must be numeric. A non-numeric CMOS value falls back to "00", and a CMOS read
			// error goes to trataErroCMOS.
			codPgt = cmosImp.getCodCNV();
			Integer.parseInt(codPgt);
		}
        catch (ExcecaoLocal e)
        {
        	protocolo.trataErroCMOS(e, true);
        }
		catch (NumberFormatException e2)
		{
			CSIDebug.println("Sem codigo de pagamento, forcando 00");
			codPgt = "00";			
		}
		// The whole remaining subtotal is paid with the linked-coupon payment form, then the
		// coupon is closed with no footer message.
		recebePagamento(codPgt, total);
		
		//Finaliza comprovante
		pagaFinaliza("", flagReenvioComando);
		
		cache.reloadStatus(); // Atualiza o cache com o novo status
	}
	
	/**
	 * Finaliza um Cupom Nao Fiscal Vinculado: libera o Cupom Nao Fiscal da
	 * memoria para que possam ser impressos outro cupons e ou leituras Fiscais.
	 * 
	 * @param linhasImp linhas impressas no comprovante
	 * @throws ExcecaoErroImpressora
	 * @throws ExcecaoComandoNaoSuportado
	 */
	public void finalizaCNV(String[] linhasImp) throws ExcecaoErroImpressora,
			ExcecaoComandoNaoSuportado
	{
		finalizaCNV();
	}

	/**
	 * Finaliza um Cupom Vinculado. Se o vinculado foi substituido por um cupom
	 * nao fiscal, finaliza o cupom nao fiscal.
	 * 
	 * @param ultimoCV indica se o cupom eh o ultimo cupom vinculado (ignorado).
	 * @throws ExcecaoErroImpressora
	 */
	public void finalizaCV(boolean ultimoCV) throws ExcecaoErroImpressora
	{
		setFlagReenvio(false);
		
		//Tenta identificar o estado do forcadoCNF
		boolean forcado = false;
		
		try
		{
			// forcadoCNF is true when iniciaCV opened a non-fiscal coupon in place of a linked
			// one. In that case the non-fiscal coupon is closed, not the linked one. If CMOS
			// cannot be read, the flag is taken as false.
			forcado = cmosImp.getForcadoCNF();
		}
		catch (Exception e)
		{
			CSIDebug.println("ImpressoraFiscalDataregis::finalizaCV() -> erro lendo CMOS...");
		}
		    
		if (forcado)
		{
			ExcecaoErroImpressora e = null;
		    
		    //Fecha o cupom nao fiscal criado para a abertura do vinculado
			try
		    {
		    	finalizaCNF();
		    }
			catch (ExcecaoErroImpressora e1) {e = e1;}
		    
			//Condicao para nao interromper o tratamento da excecao original
		    try
		    {
			    //Reinicia o valor para a proxima sessao
		    	cmosImp.setForcadoCNF(false);
		    }
			catch (Exception e1)
			{
				CSIDebug.println("ImpressoraFiscalDataregis::finalizaCV() -> erro atualizando forcadoCNF CMOS...");
			}
		    
		    //Se houve erro com o finaliza cnf, repasse o erro.
		    if (e != null)
		    	throw e;
		}
		else
			protocolo.envia("K", -2, 8000);
		
		cache.reloadStatus(); // Atualiza o cache com o novo status
	} // finalizaCV
	
	/**
	 * Executa comando para finalizar o horario de verao
	 * @throws ExcecaoPerifericos
	 */
	public void finalizaHorarioVerao() throws ExcecaoErroImpressora
	{
		setFlagReenvio(false);
		protocolo.envia("36N", -2, 8000);
	}

	/**
	 * Finaliza Venda: envia os pagamentos registrados e finaliza o cupom.
	 * 
	 * @param mensagem mensagem impressa no final do cupom
	 * @throws ExcecaoPerifericos
	 *             , se houve erro ao enviar comando
	 */
	public void finalizaVenda(String mensagem) throws ExcecaoErroImpressora
	{
		boolean flagReenvioComando = getFlagReenvio();
		
		setFlagReenvio(false);
		pagaFinaliza(mensagem, flagReenvioComando);		
	}

	/**
	 * Obtem o Estado Fiscal da Impressora
	 * @return o estado fiscal da impressora
	 * @throws ExcecaoPerifericos, se houve erro ao enviar comando
	 */
	public long getEstadoFiscal() throws ExcecaoErroImpressora
	{
		String strStatus = cache.getStatus();
		
		CSIDebug.println("ImpressoraFiscalDataregis::getEstadoFiscal() -> status=" + strStatus);
		
		long estadoFiscal = 0;
		// Only the first status character matters. Result values: 'A' gives 1. 'I' gives 64. 'L'
		// gives 2 (available). 'O' gives 258 (busy plus available). Any unknown character gives
		// bit 31 (2147483648). 'F', 'V' and 'R' defer to the situation stored in CMOS.
		char estadoDataregis = strStatus.charAt(0);
		switch(estadoDataregis)
		{
			case 'A':
			    estadoFiscal = 1;			    
				break;

			// Cupom fiscal em andamento, detalhado pela situacao gravada no CMOS
			case 'F':
			case 'V':
			    try
			    {
			    	estadoFiscal = cmosImp.getSituacao();
			    	
			    	// If CMOS has no situation (0) while a sale is open, the method reports 4 (in
			    	// sale), plus 131072 for 'V' or 524288 for 'F'. Example: 'V' gives 131076, the
			    	// same value vendeProduto writes.
			    	if (estadoFiscal == 0)
			    	{
			    		estadoFiscal = 4;
			    		estadoFiscal |= (estadoDataregis == 'V' ? 131072L : 524288L);			    		
			    	}
			    }
		        catch (ExcecaoLocal e)
		        {
		        	protocolo.trataErroCMOS(e, true);
		        }
				break;

			case 'I':
				estadoFiscal = 64;
				break;
			
			case 'L':
				estadoFiscal = 2;
				break;
			
			// Impressora ocupada
			case 'O':
			    estadoFiscal = 258;
			    break;
			
			// Estado detalhado pela situacao gravada no CMOS
			case 'R':
				try
				{
					estadoFiscal = cmosImp.getSituacao();
					
		    		//Estado indefinido... tratando como nao fiscal
					if (estadoFiscal == 0)
						estadoFiscal = 8;
				}
		        catch (ExcecaoLocal e)
		        {
		        	protocolo.trataErroCMOS(e, true);
		        }
				break;
				
			default:
			    estadoFiscal = 2147483648L;
			    break;
		} // switch
		
		return estadoFiscal;
	}

	/**
	 * Obtem as informacoes do estado da impressora.
	 * 
	 * @return long o estado da impressora
	 */
	public long getEstadoImpressora()
	{
		return 0;
	}

	/**
	 * <p> Retorna se a impressora esta proxima ao limite de reducoes. Retorna
	 * <code>true</code> se esta proximo. </p>
	 * 
	 * @throws ExcecaoErroImpressora
	 * @return Returns <token>true</token> se proximo ao limite de realizar reducao,
	 *         <token>false</token> caso contrario.
	 */
	public boolean getEstaProximoLimiteReducao() throws ExcecaoErroImpressora
	{
		int numReducoes = cache.getNumReducoes();
		
		// The near-limit check is a fixed threshold: more than 2450 reductions counts as near the
		// limit.
		return (numReducoes > 2450);
	}

	/**
	 * Pega valor total em uma Aliquota Nao Fiscal
	 * 
	 * @param codAcumulador indice da aliquota nao fiscal
	 * @return CSIBigDecimal com o valor total da aliquota
	 */
	public CSIBigDecimal getInformacaoANF(String codAcumulador) throws ExcecaoErroImpressora
	{
		String anf = "";
		
		//Identifica informacao atual do acumulador nao fiscal
		try {anf = cache.getInfoANF(Integer.parseInt(codAcumulador));}
		catch (Exception e)
		{
			ExcecaoErroImpressora e2 = new ExcecaoErroImpressora("PER800");
			e2.setComandoAceito(false);
			e2.setPodeReenviar(false);
			throw e2;
		}
		
		//Converte a informacao para o tipo CSIBigDecimal
		CSIBigDecimal valANF = new CSIBigDecimal(anf, 2);
		
		// The printer reports amounts in cents. Example: "0000012345" becomes 123.45.
		return valANF.movePointLeft(2);
	}

	/**
	 * Pega valor total em uma forma de Pagamento.
	 * 
	 * @param codPagamento indice da forma de pagamento
	 * @return CSIBigDecimal com o valor total da forma de pagamento
	 */
	public CSIBigDecimal getInformacaoFormaPagamento(String codPagamento) throws ExcecaoErroImpressora
	{
		String pgto = "";
		
		//Identifica informacao atual da forma de pagamento
		try {pgto = cache.getInfoPagamentos(Integer.parseInt(codPagamento));}
		catch (Exception e)
		{
			ExcecaoErroImpressora e2 = new ExcecaoErroImpressora("PER800");
			e2.setComandoAceito(false);
			e2.setPodeReenviar(false);
			throw e2;
		}
		
		//Converte a informacao para o tipo CSIBigDecimal
		CSIBigDecimal val = new CSIBigDecimal(pgto, 2);
		
		return val.movePointLeft(2);
	}

	/**
	 * Obtem a Data Atual da impressora, ou seja hoje.
	 * @return o data atual
	 * @throws ExcecaoPerifericos, se houve erro ao enviar comando
	 */
	public Data getLeituraDataAtual() throws ExcecaoErroImpressora
	{
		setFlagReenvio(false);
		
		Data dataAtual = new Data();
		
		//Necessário para atualizar o número do cupom
		cache.getNumCupom();
		
		//Atualiza a data no cache
		cache.reloadDataAtual();
		
		//Identifica a data atual
		String strdata = cache.getDataAtual();
		
		try
		{
			// a data vem no formato dd/mm/aa HH:MM
			Hora hora = new Hora(Integer.parseInt(strdata.substring(9, 11)), Integer.parseInt(strdata.substring(12, 14)), 0);
			// The string is dd/mm/aa HH:MM. The year digits at positions 6-7 go to Data unchanged,
			// as a two-digit year.
			dataAtual = new Data(Integer.parseInt(strdata.substring(0, 2)), Integer.parseInt(strdata.substring(3, 5)), Integer.parseInt(strdata.substring(6, 8)), hora);
		}
		catch (ExcecaoLocal e)
		{
			CSIDebug.println("ERRO!!!!!!! ERRO!!!!");
		}
		catch (NumberFormatException ee)
		{
			ExcecaoErroImpressora e2 = new ExcecaoErroImpressora("PER800");
			e2.setComandoAceito(false);
			e2.setPodeReenviar(false);
			CSIDebug.println(ee);
			throw e2;
		}
		
		return dataAtual;		
	}

	/**
	 * Obtem a Data da ultima abertura, armazenada no CMOS no inicio do dia. Se
	 * ainda nao houver data armazenada, usa a data atual (menos um dia, conforme
	 * o estado fiscal) e a grava no CMOS.
	 * 
	 * @return a data da ultima abertura
	 * @throws ExcecaoPerifericos, se houve erro ao enviar comando
	 */
	public Data getLeituraDataUltimaAbertura() throws ExcecaoErroImpressora
	{
		try
		{
			Data dataUltAbert = cmosImp.getDataAbertura();
			
			// The date 01/01/1900 marks "not yet stored". In that case the current printer date is
			// stored and used instead.
			if ((dataUltAbert.getDia() == 1) && (dataUltAbert.getMes() == 1) && (dataUltAbert.getAno() == 1900))
			{
				dataUltAbert = getLeituraDataAtual();
				// If state bit 1 (status 'A') is set, the opening is taken as the previous day,
				// and that earlier date is both stored and returned.
				if ((getEstadoFiscal() & 1) == 0)
				{
					cmosImp.setDataAbertura(dataUltAbert);
				}
				else
				{
					cmosImp.setDataAbertura(dataUltAbert.subtraiDias(1));
					
					return dataUltAbert.subtraiDias(1);
				}
			}
			
			return dataUltAbert;
		}
        catch (ExcecaoLocal e)
        {
        	ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
    		ee.setComandoAceito(false);
    		ee.setPodeReenviar(false);
    		throw ee;
        }
	}

	/**
	 * Retorna o Numero da Caixa.
	 * 
	 * @return numero do caixa
	 * @throws ExcecaoPerifericos, se houve erro ao enviar comando
	 */
	public int getLeituraNumeroCaixa() throws ExcecaoErroImpressora
	{
		setFlagReenvio(false);
		return cache.getNumCaixa();
	} 

	/**
	 * Retorna o Ultimo Numero de Documento emitido pelo ECF.
	 * 
	 * @return numero do cupom
	 * @throws ExcecaoPerifericos, se houve erro ao enviar comando
	 */
	public int getLeituraNumeroCupom() throws ExcecaoErroImpressora
	{
		setFlagReenvio(false);
		return cache.getNumCupom();
	} 
	
	/**
	 * Obtem informacoes dos totalizadores de todas as tributacoes do dia.
	 * 
	 * A chave do mapa eh o indice da tributacao com 2 digitos e o valor eh o
	 * total vendido na tributacao.
	 * 
	 * @return mapa com o valor total de cada tributacao
	 */
	public Map getLeituraTodosTotaisTributacao() throws ExcecaoErroImpressora
	{
		setFlagReenvio(false);
		long[] totais = null;
		Map result = new Hashtable();
		
		int numTrib = cache.getNumTribut();	// Numero de tributações já gravadas
		
		for (int i = 0; i < numTrib; i++)
		{
			// Keys are zero-padded to two digits, matching the codes produced by
			// sincronizaTabelaTributacoes. Example: index 3 becomes "03".
			String idTrib = (i < 10) ? "0" + i : "" + i;
			
			String infoTrib = cache.getInfoTribut(i);
						
			// Characters 5..18 of each tax record hold the daily sold total in cents.
			CSIBigDecimal valorTrib = new CSIBigDecimal(infoTrib.substring(5, 19), 2);

			result.put(idTrib, valorTrib.movePointLeft(2));
		}
		
		return result;
	}

	/**
	 * Obtem informacoes dos totalizadores de uma determinada tributacao do dia,
	 * essas informacoes devem ser encapsuladas em uma classe
	 * InfoTotaisTributacao.
	 * 
	 * @param codTotalizador Diz respeito ao indice da tributacao.
	 * @return InfoTotaisTributacao encapsulando as informacoes
	 * @throws ExcecaoPerifericos, se houve erro ao enviar comando
	 */
	public InfoTotaisTributacao getLeituraTotaisTributacao(String codTotalizador) throws ExcecaoErroImpressora
	{		
		setFlagReenvio(false);
		String infoTrib = "";
		Vector infoTribIV = null;
		int codTot = 0;
		
		try {codTot = Integer.parseInt(codTotalizador);}
		catch (Exception e)
		{
			ExcecaoErroImpressora e2 = new ExcecaoErroImpressora("PER800");
			e2.setComandoAceito(false);
			e2.setPodeReenviar(false);
			throw e2;
		}
		
		//Identifica informacao atual da tributacao
		infoTrib = cache.getInfoTribut(codTot);
		
		CSIDebug.println("info ->" + infoTrib);
		
		// A CMOS error leaves infoTribIV null. The per-coupon branches below then fail whenever a
		// sale is open.
		try {infoTribIV = cmosImp.getInfoTributacoes();}
		catch (ExcecaoLocal e) {}
		
		
		//Total de vendas do dia
		CSIBigDecimal totalVendasDia = new CSIBigDecimal(infoTrib.substring(5, 19), 2);
		
		//Total de vendas do cupom
		CSIBigDecimal totalVendasCupom = CSIBigDecimal.ZERO.movePointLeft(2);
		
		//Total de impostos do cupom
		CSIBigDecimal totalImpostoCupom = CSIBigDecimal.ZERO.movePointLeft(2);
		
		//Identifica a situacao do cupom para verificar se ja foram vendidos mercadorias
		if ((getEstadoFiscal() & 4) > 0)
		{
			CSIBigDecimal totalIV = new CSIBigDecimal(((String)infoTribIV.elementAt(codTot)).substring(5, 19), 2);
			
			totalVendasCupom = totalVendasDia.subtract(totalIV);	//Bruto parcial
			totalVendasCupom = totalVendasCupom.movePointLeft(2);
		}
		totalVendasDia = totalVendasDia.movePointLeft(2);			//Bruto diario
		
		//Total de impostos do dia
		CSIBigDecimal totalImpostoDia = new CSIBigDecimal(infoTrib.substring(19, 33), 2);
		
		
		//Identifica a situacao do cupom para totalizar o imposto
		if ((getEstadoFiscal() & 4) > 0)
		{
			CSIBigDecimal impostoIV = new CSIBigDecimal(((String)infoTribIV.elementAt(codTot)).substring(19, 33), 2);
			
			totalImpostoCupom = totalImpostoDia.subtract(impostoIV); //Calcula o imposto parcial no cupom
			totalImpostoCupom = totalImpostoCupom.movePointLeft(2);
		}
		totalImpostoDia = totalImpostoDia.movePointLeft(2);		//Imposto diario
		
		return new InfoTotaisTributacao(totalVendasCupom, totalImpostoCupom, totalVendasDia, totalImpostoDia);
	}

	/**
	 * Obtem os totais de venda do cupom atual, calculados pela diferenca entre
	 * os totais diarios da impressora e os valores gravados no CMOS no inicio do
	 * cupom.
	 * 
	 * @param codTotalizador somente "TodasTributacoes" retorna valores; nos demais
	 *           casos retorna totais zerados.
	 * @return InfoTotaisVenda com os totais
	 */
	public InfoTotaisVenda getLeituraTotaisVenda(String codTotalizador) throws ExcecaoErroImpressora
	{
		setFlagReenvio(false);
        
		//Inicializa o valor total no inicio do cupom
		CSIBigDecimal brutoIV = CSIBigDecimal.ZERO;
		CSIBigDecimal descIV = CSIBigDecimal.ZERO;
		CSIBigDecimal cancelIV = CSIBigDecimal.ZERO;
		CSIBigDecimal impostoIV = CSIBigDecimal.ZERO;
		
		//Inicializa o valor total de vendas
		CSIBigDecimal brutoVenda = CSIBigDecimal.ZERO;
		CSIBigDecimal descVenda = CSIBigDecimal.ZERO;
		CSIBigDecimal cancelVenda = CSIBigDecimal.ZERO;
		CSIBigDecimal impostoVenda = CSIBigDecimal.ZERO;
		
		//Inicializa o total de descontos inseridos sobre o subtotal
		CSIBigDecimal descSubtotal = CSIBigDecimal.ZERO;
		
		//Numero de documentos cancelados
		int numDocCanc = 0;
		
		try
		{
			brutoIV = cmosImp.getBrutoInicio();
			descIV = cmosImp.getDescInicio();
			cancelIV = cmosImp.getCancInicio();
			impostoIV = cmosImp.getImpostoInicio();
			descSubtotal = cmosImp.getValDescSubtotal();
		}
        catch (ExcecaoLocal e)
        {
        	protocolo.trataErroCMOS(e, false);
        }
		
		//Identifica situacao atual do cupom
		long situacao = getEstadoFiscal();
		
		// Values are returned only for "TodasTributacoes" during an open sale. Every other case
		// returns all zeros.
		if (codTotalizador.equals("TodasTributacoes") && ((situacao & 4) == 4))
		{
			CSIDebug.println("CMOS");
			CSIDebug.println("bruto -> " + brutoIV.longValue());                
			CSIDebug.println("desconto -> " + descIV.longValue());              
			CSIDebug.println("cancel -> " + cancelIV.longValue());              
			CSIDebug.println("imposto -> " + impostoIV.longValue());            
			
			CSIDebug.println("Impressora");
			
			//Totais da tributacao
			impostoVenda = cache.getTotalImpostoDiario().subtract(impostoIV);
			brutoVenda = cache.getTotalBrutoDiario().subtract(brutoIV);
			descVenda = cache.getTotalDescDiarios().subtract(descIV);
			cancelVenda = cache.getTotalCancelDiarios().subtract(cancelIV);
			
			InfoTotaisVenda retorno = new InfoTotaisVenda(brutoVenda,
					cancelVenda,
					descVenda,
					getSubtotal(),
					impostoVenda,
					descSubtotal);
		
			return retorno;
		}
		
		return new InfoTotaisVenda(
					CSIBigDecimal.ZERO,
					CSIBigDecimal.ZERO,
					CSIBigDecimal.ZERO,
					CSIBigDecimal.ZERO,
					CSIBigDecimal.ZERO,
					CSIBigDecimal.ZERO);
	}

	/**
	 * Obtem informacoes dos totalizadores parciais do dia.
	 * 
	 * @param codTotalizador  Informacao nao relavante para identificar esses valores
	 * @return InfoTotalizadoresDiarios encapsulando estes valores
	 * @throws ExcecaoPerifericos, se houve erro ao enviar comando
	 */
	public InfoTotalizadoresDiarios getLeituraTotalizadoresDiarios(String codTotalizador) throws ExcecaoErroImpressora
	{
		CSIDebug.println("Info totalizadores diarios ");
		
		setFlagReenvio(false);
        
		//Inicializa os valores total de vendas
		CSIBigDecimal brutoDia = CSIBigDecimal.ZERO;
		CSIBigDecimal descDia = CSIBigDecimal.ZERO;
		CSIBigDecimal cancelDia = CSIBigDecimal.ZERO;
		CSIBigDecimal impostoDia = CSIBigDecimal.ZERO;
		
		//Numero de documentos cancelados
		int numDocCanc = 0;
		
		//Total de impostos do dia
		impostoDia = cache.getTotalImpostoDiario();
		
		//total bruto do dia
		brutoDia = cache.getTotalBrutoDiario();
		
		//total de descontos
		descDia = cache.getTotalDescDiarios();
		
		//total de cancelamento
		cancelDia = cache.getTotalCancelDiarios();
		
		//Numero de cupons cancelados
		numDocCanc = cache.getNumDocCancel();

		//Desconta os cupons cancelados ate a abertura do dia
		try
		{
			CSIDebug.println("num docs cancelados -> " + cmosImp.getNDocCancID());
			// numDocCanc becomes the printer's cancelled-document count minus the count that
			// iniciaDia stored at day opening. If CMOS fails, the lifetime count is used.
			numDocCanc = numDocCanc - cmosImp.getNDocCancID();
		}
		catch (ExcecaoLocal e) {}
		
		CSIDebug.println("aqui...");
		
		// cancelDia fills both the cancelled and the second cancel slot of the result.
		InfoTotalizadoresDiarios retorno = new InfoTotalizadoresDiarios(brutoDia,
										   cancelDia,
										   descDia,
										   cancelDia,
										   impostoDia,
										   numDocCanc,										   
										   0);
		
		return retorno;
	}
	
	/**
	 * Obtem informacoes dos totalizadores globais presente na impressora.
	 * @throws ExcecaoPerifericos, se houve erro ao enviar comando
	 */
	public InfoTotalizadoresGlobais getLeituraTotalizadoresGlobais() throws ExcecaoErroImpressora
	{
		setFlagReenvio(false);
        
		//Inicializa o valor total do Grande Total
		CSIBigDecimal gt = CSIBigDecimal.ZERO;
		
		//Inicializa o valor total do Grande Total anterior
		CSIBigDecimal gtAnter = CSIBigDecimal.ZERO;
		
		//Inicializa o numero da reducao
		int numReduc = 0;
		
		//Inicializa o numero de cancelamentos
		int nDocCanc = 0;
		
		//Identifica o total do grande total
		gt = cache.getGT();
		
		//Identifica o total do grande total anterior
		gtAnter = cache.getGTAnterior();
		
		//Identifica o ultimo numero da reducao
		numReduc = cache.getNumReducoes();
		
		//Identifica o numero de cancelamentos
		nDocCanc = cache.getNumDocCancel();
				
		// Retornando informacoes sobre os totalizadores globais
		InfoTotalizadoresGlobais retorno = new InfoTotalizadoresGlobais(
											   gt.movePointLeft(2),
											   gtAnter.movePointLeft(2),
											   numReduc,
											   nDocCanc,
											   0,
											   cache.getNumCRO());
		
		return retorno;				
	}

	/**
	 * Habilita a impressora.
	 */
	public void habilita() throws ExcecaoPerifericos
	{
		setHabilitado(true);
	}

	/**
	 * Imprime uma linha de texto Nao Fiscal. Durante um cupom de venda a linha
	 * eh guardada no CMOS para ser impressa na finalizacao do cupom.
	 * 
	 * @param texto - A String devem conter os caracteres especiais a serem
	 *           impressos
	 * @throws ExcecaoPerifericos
	 *             , se houve erro ao enviar comando
	 */
	public void imprimeLinhaNaoFiscal(String texto) throws ExcecaoErroImpressora
	{
		String[] linhasNF = null;
		int contLNF = 0;
		setFlagReenvio(false);
		String cmd = "";
		
		
    		// Text is padded or cut to the 40-column line the printer commands expect.
    		String textoCmd = Formatador.justificarTexto(texto, 40, true, ' ');
    	
		long st = getEstadoFiscal();
		
		// The route depends on state. A linked coupon (0x80) prints with "J" plus the comprovante
		// code. A non-fiscal coupon (8) prints with "j" plus the default report code. During a
		// sale (4) the line is queued in CMOS. When busy (0x100) the line is dropped.
		if ((st & 0x80L) > 0)	//Cupom Nao Fiscal Vinculado
		{
			cmd = "J";
			if (protocolo.getVersaoFirmware() >= 5)
			{
				try {cmd = cmd + cmosImp.getCodComprovCV();}
				catch (ExcecaoLocal e)
				{
					CSIDebug.println("ImpressoraFiscalDataregis::imprimeLinhaNaoFiscal() -> erro lendo cod comprov CMOS");
					throw new ExcecaoErroImpressora(e.getCodigo());
				}
			}
		}
		else if ((st & 8L) > 0)	//Cupom Nao Fiscal Diferente de Vinculado
		{
			cmd = "j";
			if (protocolo.getVersaoFirmware() >= 5)
				cmd = cmd + RGPadrao;
		} 		
		else if ((st & 4L) > 0)
		{
			// Guarda a linha no CMOS para imprimir na finalizacao do cupom
    		try
    		{
    			cmosImp.beginTransaction();
    			
    			//Le a matriz de linhas que sao impressas no comprovante
    			linhasNF = cmosImp.getLinhasCupomFiscal();

    			//Le o numero de linhas acumuladas de comprovante    			
    			contLNF = cmosImp.getQtdLnCupFisc();
    			
    			//Controle para nao ultrapassar a quantidade suportada
    			if (contLNF <= 3)
    			{
    				//Insere o valor na lista de linhas nao fiscais
    				linhasNF[contLNF] = textoCmd;
    				
    				//Atualiza a quantidade de linhas no CMOS
    				contLNF++;
    				cmosImp.setQtdLnCupFisc(contLNF);
    				
    				//Atualiza a matriz de linhas no CMOS
    				cmosImp.setLinhasCupomFiscal(linhasNF);
    			}			
    			cmosImp.commitTransaction();
    		}
            catch (ExcecaoLocal e)
            {
            	protocolo.trataErroCMOS(e, false);
            }
			
			return;
		}
		else if ((st & 0x100L) > 0)	//Impressora ocupada
		{			
			return;
		}
		
		protocolo.envia(cmd + textoCmd, -2, 2 * 1000);
		
	}
	
	/**
	 * Inicia um Cupom Nao Fiscal (relatorio gerencial).
	 * @param codigosANF nao utilizado
	 * @throws ExcecaoPerifericos, se houve erro ao enviar comando
	 */
	public void iniciaCNF(String[] codigosANF) throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado
	{
		getFlagReenvio();
		setFlagReenvio(false);
		
		cache.reloadNumCupom();
		
		//Verifica se a impressora nao esta ocupada
		if ((getEstadoFiscal() & 0x100L) == 0)
		{
			cache.reloadStatus();
			cache.reloadNumCupom();
			
			String comando;
			
			if (protocolo.getVersaoFirmware() >= 5)			
			{
				// On firmware 5 and above the command carries the 2-digit report code and is
				// padded to 43 characters. Older firmware pads "j" alone to 41.
				comando = Formatador.justificarTexto("j" + RGPadrao, 43, true, ' ');
				protocolo.envia(comando, -2, 8000);
			}
			else
			{
				comando = Formatador.justificarTexto("j", 41, true, ' ');
				protocolo.envia(comando, -2, 60 * 1000);
			}
			
			try
			{
				cmosImp.beginTransaction();
				cmosImp.setSituacao(8L);
				cmosImp.commitTransaction();
			}
	        catch (ExcecaoLocal e)
	        {
	        	protocolo.trataErroCMOS(e, true);
	        }
		}
		else //Impressora ocupada
		{
			cache.reloadNumCupom();

			String comando;
			
			if (protocolo.getVersaoFirmware() >= 5)			
			{
				comando = Formatador.justificarTexto("j" + RGPadrao, 43, true, ' ');
				protocolo.envia(comando, -2, 8000);
			}
			else
			{
				comando = "GNS";
				protocolo.envia(comando, -2, 60 * 1000);
			}
		}
	} // iniciaCNF

	/**
	 * Inicia um Cupom Nao Fiscal Vinculado: limpa os dados de pagamento no CMOS
	 * e guarda o codigo da forma de pagamento do vinculado.
	 * 
	 * @param codFormaPagamento codigo da forma de pagamento do vinculado
	 * @throws ExcecaoErroImpressora
	 */
	public void iniciaCNV(String codFormaPagamento) throws ExcecaoErroImpressora
	{
		setFlagReenvio(false);
		cache.reloadNumCupom();
		limpaMsgPromo();
		
		//"Apaga" os dados atuais da venda do cupom
		try
        {
			Vector cods = new Vector();
			Vector vals = new Vector();
			Vector descs = new Vector();
			
			cmosImp.beginTransaction();
			// Payments and the subtotal discount are cleared so the linked-coupon close pays only
			// the new subtotal. The form code is kept for finalizaCNV.
			cmosImp.setValDescSubtotal(CSIBigDecimal.ZERO);
			cmosImp.setCodPgtos(cods);
			cmosImp.setValPgtos(vals);
			cmosImp.setDescPgtos(descs);
			cmosImp.setCodCNV(codFormaPagamento);
			cmosImp.commitTransaction();
        }
        catch (ExcecaoLocal e)
        {
        	protocolo.trataErroCMOS(e, false);
        }
      	
		cache.reloadStatus();
	}

	/**
	 * Faz a Identificacao do consumidor em um Cupom Fiscal, cupom de venda.
	 * 
	 * @param identificacaoCliente String que armazena o documento indentificador
	 *           do cliente que esta relacionado com a venda (CPF).
	 * @throws ExcecaoPerifericos
	 *             , se houve erro ao enviar comando
	 */
	public void iniciaCupomVenda(String identificacaoCliente)throws ExcecaoErroImpressora
	{
	    iniciaCupomVenda(identificacaoCliente, "", "");
	}

	/**
	 * Faz a Identificacao do consumidor em um Cupom Fiscal, cupom de venda.
	 * 
	 * @param identificacaoCliente String que armazena o documento indentificador
	 *           do cliente que esta relacionado com a venda (CPF).
	 * @param nomeCliente String que armazena o nome do cliente.
	 * @throws ExcecaoPerifericos
	 *             , se houve erro ao enviar comando
	 */
	public void iniciaCupomVenda(String identificacaoCliente, String nomeCliente)throws ExcecaoErroImpressora
	{
		iniciaCupomVenda(identificacaoCliente, nomeCliente, "");
	} // iniciaCupomVenda

	/**
	 * Inicia um cupom de venda. Os totalizadores atuais da impressora sao
	 * armazenados no CMOS como estado inicial do cupom.
	 * 
	 * @param identificacaoCliente String que armazena o documento indentificador
	 *           do cliente que esta relacionado com a venda (CPF).
	 * @param nomeCliente String que armazena o nome do cliente.
	 * @param endereco nao utilizado por este periferico
	 * @throws ExcecaoPerifericos, se houve erro ao enviar comando
	 */
	public void iniciaCupomVenda(String identificacaoCliente,
									   String nomeCliente, String endereco) throws ExcecaoErroImpressora
	{
		getFlagReenvio();
		
		//Necessário para salvar os valores iniciais 
		CSIBigDecimal cancAtual = CSIBigDecimal.ZERO;
		CSIBigDecimal descAtual = CSIBigDecimal.ZERO;
		CSIBigDecimal brutoAtual = CSIBigDecimal.ZERO;
		CSIBigDecimal impostoAtual = CSIBigDecimal.ZERO;

		setFlagReenvio(false);
		
		cache.reloadNumCupom();	// Necessario para verificar se o cupom esta aberto

		// Verifica se o Estado da impressora eh Disponivel
		
		CSIDebug.println("ImpressoraFiscalDataregis::iniciaCupomVenda() -> GET ESTADO FISCAL");
		
		long situacao = getEstadoFiscal();
		
		// A coupon opens only when state bit 2 (available) is set; otherwise PER703 is raised.
		if (! ( (situacao & 2L) == 2L))
		{
			ExcecaoErroFiscal e = new ExcecaoErroFiscal("PER703", -703);
			e.setComandoAceito(false);
			e.setPodeReenviar(false);
			throw e;
		}
		
		int qtdeTrib = 0;
		CSIDebug.println("ImpressoraFiscalDataregis::iniciaCupomVenda() -> GET NUM TRIBUT");
		qtdeTrib = cache.getNumTribut();
		Vector infoTrib = new Vector();
        
		CSIDebug.println("ImpressoraFiscalDataregis::iniciaCupomVenda() -> numero de tributacoes - " + qtdeTrib);
		
		// A snapshot of every tax record is kept in CMOS. getLeituraTotaisTributacao subtracts it
		// to get the per-coupon values.
		for (int i = 0; i < qtdeTrib; i++)
		{
			//Salva no vetor infoTrib a informacao com o valor atual das tributacoes
			infoTrib.add(cache.getInfoTribut(i));

			//Salva os valores nas variaveis impAtual
			String impAtual = cache.getInfoTribut(i).substring(19,32);
			
			CSIDebug.println("ImpressoraFiscalDataregis::iniciaCupomVenda() -> imposto = " + impAtual);
		}

		//Chama o comando para atualizar o total diario atual
		CSIDebug.println("ImpressoraFiscalDataregis::iniciaCupomVenda() -> GET TOTAL IMPOSTO DIARIO");	
		
		impostoAtual = cache.getTotalImpostoDiario();

		//Total inicial bruto com descontos
		subtotalAntesVenda = CSIBigDecimal.ZERO;
		
		//Subtotal bruto antes de uma operacao de cancelamento de item
		subtotalAntesCancelamento = CSIBigDecimal.ZERO;
		
		cancelDia = CSIBigDecimal.ZERO;
		
		//Salva os dados iniciais de venda
		CSIDebug.println("ImpressoraFiscalDataregis::iniciaCupomVenda() -> GET TOTAL CANCEL DIARIOS");
		
		cancAtual = cache.getTotalCancelDiarios();
		
		CSIDebug.println("ImpressoraFiscalDataregis::iniciaCupomVenda() -> GET TOTAL DESC DIARIOS");
		
		//Identifica os valores de desconto sobre o subtotal
		descAtual = cache.getTotalDescDiarios();
		
		CSIDebug.println("ImpressoraFiscalDataregis::iniciaCupomVenda() -> GET TOTAL BRUTO DIARIO");
		
		brutoAtual = cache.getTotalBrutoDiario();
		
		subtotalAtual = getSubtotal();
						
		//Garantir que nenhuma mensagem promocional seja enviada neste cupom
		limpaMsgPromo();		
		
		//Garantir que informacoes passadas por parametro nao sejam utilizadas neste cupom
		try
        {
			Vector cods = new Vector();
			Vector vals = new Vector();
			Vector descs = new Vector();
			
			// All coupon-start values are written in one CMOS transaction, so the starting
			// snapshot is stored whole or not at all.
			cmosImp.beginTransaction();
			cmosImp.setCodPgtos(cods);
			cmosImp.setValPgtos(vals);
			cmosImp.setDescPgtos(descs);
			cmosImp.setCancInicio(cancAtual);
			cmosImp.setDescInicio(descAtual);
			cmosImp.setBrutoInicio(brutoAtual);
			cmosImp.setImpostoInicio(impostoAtual);
			cmosImp.setInfoTributacoes(infoTrib);
			cmosImp.setValDescSubtotal(CSIBigDecimal.ZERO);
			cmosImp.commitTransaction();
        }
        catch (ExcecaoLocal e)
        {
        	CSIDebug.println("ImpressoraFiscalDataregis::iniciaCupomVenda() -> Erro ao acessar CMOS.");
        	protocolo.trataErroCMOS(e, false);
        }
	} // iniciaCupomVenda

	/**
	 * Inicia um Cupom Nao Fiscal Vinculado.
	 * 
	 * @param codFormaPagamento indentificacao da forma de pagamento
	 * @param valor valor total do acumulador
	 * @throws ExcecaoErroFiscal, se ocorrer erro ao simular o comando
	 * @throws ExcecaoErroImpressora
	 */
	public void iniciaCV(String codFormaPagamento, CSIBigDecimal valor) throws ExcecaoErroImpressora
	{
		setFlagReenvio(false);
		
		cache.reloadStatus(); // atualizando estado para saber se eh DISPONIVEL
		cache.reloadNumCupom(); // Necessario para verificar se o cupom esta aberto

		if (protocolo.getVersaoFirmware() >= 5)
		{
			//Pega o comprovante do pagamento
			int indComprov = getIndiceComprovantePagamento(codFormaPagamento);
			// On firmware 5 and above the linked coupon needs a comprovante whose description
			// matches the payment form. Without one, PER781 is raised.
			if (indComprov == -1)
				throw new ExcecaoErroImpressora("PER781"); //Indice fora do intervalo
				
			//Se necessario, preenche com zeros a esquerda. O comando precisa de um indice com 2 digitos
			String comprovante = Formatador.justificarTexto("" + indComprov, 2, false, '0');
				
			//Atualiza o CMOS com o codigo do comprovantes
			try {cmosImp.setCodComprovCV(comprovante);}
			catch (Exception e)
			{
				CSIDebug.println("ImpressoraFiscalDataregis::iniciaCV() -> erro atualizando cod comprov CMOS");
			}
							
			//Envia o comando para abrir cupom vinculado
			String comando = Formatador.justificarTexto("J" + comprovante, 43, true, ' ');
				
			try
			{
				protocolo.envia(comando, -2, 8000);
					
				try
				{
					cmosImp.beginTransaction();
					cmosImp.setSituacao(128L);
					cmosImp.commitTransaction();
				}
				catch (ExcecaoLocal e)
	            {
					protocolo.trataErroCMOS(e, true);
	            }
			}
			catch (ExcecaoErroFiscal e)
			{
				CSIDebug.println("ImpressoraFiscalDataregis::iniciaCV() -> erro abrindo vinculado...");
				
				//Impressora disponivel que recusou o vinculado com o erro 78
				long estado = getEstadoFiscal();
				// Two refusals are handled by opening a non-fiscal coupon instead, recording
				// forcadoCNF so finalizaCV closes the right document: error 78 while the printer
				// is available, or error 104 in any state.
				boolean condicao1 = ((estado & 2L) != 0) && (e.getCodigoErroFiscal() == 78); 
				
				//Vinculado recusado com o erro 104
				boolean condicao2 = (e.getCodigoErroFiscal() == 104); 

				//Nesses casos, abre um cupom nao fiscal no lugar do vinculado
				boolean forcado = condicao1 || condicao2;
						
				ExcecaoErroImpressora e1 = null;
				boolean ok = true;
						
				if (forcado)
				{
					try
					{
						CSIDebug.println("ImpressoraFiscalDataregis::iniciaCV() -> forcando CNF...");
						
						iniciaCNF();
					}
					catch (ExcecaoErroImpressora e2)
					{
						CSIDebug.println("ImpressoraFiscalDataregis::iniciaCV() -> erro abrindo CNF...");
						e1 = e2;
						
						if (!e2.getComandoAceito())
							ok = false;
					}
						
				}

				// forcadoCNF stays false if the substitute non-fiscal coupon was rejected
				// outright.
				forcado = forcado && ok;
				
				//Salva a informacao sobre o estado do forcadoCNF
				try {cmosImp.setForcadoCNF(forcado);}
				catch (Exception e3)
				{
					CSIDebug.println("ImpressoraFiscalDataregis::iniciaCV() -> erro atualizando forcadoCNF CMOS...");
				}
				
				// If the substitute opening failed, the original linked-coupon error is rethrown,
				// not the substitute's error.
				if (e1 != null)
					throw e;				
			}
		}
		else
		{
			String comando = Formatador.justificarTexto("J00", 41, true, ' ');
			protocolo.envia(comando, -2, 8000);
			
			try
			{
				cmosImp.beginTransaction();
				cmosImp.setSituacao(128L);
				cmosImp.commitTransaction();
			}
			catch (ExcecaoLocal e)
	      {
				protocolo.trataErroCMOS(e, true);
	      }
		}
	} // iniciaCV

	/**
	 * Abertura do Dia: guarda no CMOS o estado inicial do dia e emite a
	 * Leitura X.
	 * 
	 * @throws ExcecaoErroImpressora
	 */
	public void iniciaDia() throws ExcecaoErroImpressora
	{
		getFlagReenvio();
		setFlagReenvio(false);
		
		int ndoc = 0;
		
		//Identifica valor atual de cupons cancelados
		try {ndoc = cache.getNumDocCancel();}
		catch (ExcecaoErroImpressora e2) {}
		
		//Salva estados iniciais da impressora
		try
		{
			// The cancelled-document count at day opening is stored here.
			// getLeituraTotalizadoresDiarios subtracts it.
			cmosImp.setNDocCancID(ndoc);
		}
		catch (ExcecaoLocal e) {}
				
		cache.reloadStatus();  // Necessario para verificar se a Impressora esta livre
		cache.reloadNumCupom();  // Necessario para verificar se o cupom esta aberto
		cache.reloadGTAnterior();  // Necessario para atualizar o grande total anterior
		
		// Atualiza a data da abertura do dia
		try
		{
			cmosImp.setDataAbertura(getLeituraDataAtual());
		}
		catch (ExcecaoLocal e)
		{
			try {cmosImp.rollbackTransaction();}
			catch (ExcecaoLocal e2) {}
			ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
			// This error is marked accepted, so the caller does not resend the day opening.
			ee.setComandoAceito(true);
			ee.setPodeReenviar(false);
			throw ee;
		}
		
		String comando = "G";
		if (protocolo.getVersaoFirmware() < 5)
			comando = comando + "NS";
		
		protocolo.envia(comando, -2, 29 * 1000);
	} // iniciaDia

	/**
	 * Inicia horario de verao.
	 * @throws ExcecaoPerifericos
	 */
	public void iniciaHorarioVerao() throws ExcecaoErroImpressora
	{
		setFlagReenvio(false);
		protocolo.envia("36S", -2, 8000);
	}

	/**
	 * Libera os recursos (portas seriais). Fecha a porta COM previamente aberta
	 * para que qualquer outra aplicacao possa utilizar o recurso.
	 */
	public void liberaRecursos() 
	{
		protocolo.fecharComunicacao();
	}

	/**
	 * Nao utilizado por esta impressora.
	 */
        public void limpaErroPendente()
        {
        }

	/**
	 * Rotina utilizada para testar os metodos da biblioteca.
	 *
	 * @param args parametros passados pela linha de comando
	 */
	
	public static void main(String[] args)
	{
		// Entry point for manual testing. It needs one argument, the serial port name, and then
		// opens it at 9600 baud, 8 data bits, no parity and 1 stop bit.
		byte x = -127;
		if (args.length != 1)
		{
			System.out.print("Por favor, especifique o nome da porta serial ");
			System.out.println("na linha de comando.");
			System.out.println("Exemplo: java com.fensaro.devices.dataregis.ImpressoraFiscalDataregis COM1");
			System.exit(1);
		}
		String klassName = "com.fensaro.devices.dataregis.ImpressoraFiscalDataregis";
		ImpressoraFiscal.main(new String[] { klassName, args[0],
				"9600", "8",
				"N", "1" });
	}
	
	/**
	 * Efetua o pagamento de uma forma de pagamento. Para depois finalizar a Venda.
	 * 
	 * @param codPagamento codigo de identificacao de forma de pagamento
	 * @param valorPago total a ser pago através forma de pagamento
	 * @throws ExcecaoErroImpressora
	 */
	public void recebePagamento(String codPagamento, CSIBigDecimal valorPago)throws ExcecaoErroImpressora
	{
		// The default description is 18 spaces, the width pagaFinaliza pads descriptions to on old
		// firmware.
		recebePagamento(codPagamento, valorPago, "                  ");
	}

	/**
	 * Reset da impressora: nao utilizado por esta impressora.
	 * 
	 * @throws ExcecaoPerifericos
	 *             , se houve erro ao enviar comando
	 */
	public void reset() throws ExcecaoErroImpressora
	{
		
	}

	/**
	 * Cria ou Sincroniza a Tabela de Aliquotas Nao Fiscais.
	 * 
	 * @param anfs , tabela de descricoes de Aliquotas Nao Fiscais
	 * @param codigos : recebe o codigo de cada Aliquota Nao Fiscal
	 * @return descricoes que nao puderam ser sincronizadas
	 * @throws ExcecaoPerifericos
	 *             , se houve erro ao enviar comando
	 */
	public String[] sincronizaTabelaANFs(String[] anfs, String[] codigos)throws ExcecaoErroImpressora
	{
		String[] ret = null;
		
		if (protocolo.getVersaoFirmware() >= 5)
			ret = sincTabANFs_XX05(anfs, codigos);
		else
			ret = sincTabANFs_XX03(anfs, codigos);
			
		return ret;
	}

	/**
	 * Cria ou Sincroniza a Tabela de Formas de Pagamento Fiscal.
	 * 
	 * @param formasPagamentos
	 * @param emiteComprovante
	 * @param codigos
	 * @return formas de pagamento que nao puderam ser sincronizadas
	 * @throws ExcecaoPerifericos
	 *             , se houve erro ao enviar comando
	 */
	public String[] sincronizaTabelaPagamentos(String[] formasPagamentos, boolean[] emiteComprovante, String[] codigos)throws ExcecaoErroImpressora 
	{
		String[] ret = null;
		
		if (protocolo.getVersaoFirmware() >= 5)
			ret = sincTabPag_XX05(formasPagamentos, emiteComprovante, codigos);
		else
			ret = sincTabPag_XX03(formasPagamentos, emiteComprovante, codigos);
		
		return ret;
	}

	/**
	 * Sincroniza a Tabela de Tributacoes Fiscais com as tributacoes ja
	 * cadastradas na impressora.
	 * 
	 * @param tributacoes
	 * @param aliquotas
	 * @param codigos
	 * @return tributacoes nao encontradas na impressora
	 * @throws ExcecaoPerifericos
	 *             , se houve erro ao enviar comando
	 */
	public String[] sincronizaTabelaTributacoes(String[] tributacoes, CSIBigDecimal[] aliquotas, String[] codigos)throws ExcecaoErroImpressora
	{
		for (int i = 0; i < tributacoes.length; i++)
			CSIDebug.println("ImpressoraFiscalDataregis::sincronizaTabelaTributacoes -> trib aplic = " + "'" + tributacoes[i] + "' " + aliquotas[i] + "%");		
		
		setFlagReenvio(false);
		RetornoIF rt = null;
		int tamTrib = 0;
		
		if (protocolo.getVersaoFirmware() >= 5)
		{
			// The tax record size depends on firmware: 33 bytes per entry from "p" on firmware 5
			// and above, 5 bytes from "Q" on older firmware. The code is the match offset divided
			// by that size.
			rt = protocolo.envia("p", -3, 2 * 1000);
			tamTrib = 33;
		}
		else
		{
	      rt = protocolo.envia("Q", -3, 2 * 1000);
	      tamTrib = 5;
		}
		
		// Traduz a tributacao recebida
      String todosTrib = new String(rt.resposta);
      
      CSIDebug.println("ImpressoraFiscalDataregis::sincronizaTabelaTributacoes -> trib imp = " + "'" + todosTrib + "'");

	    //Le a situacao atual no CMOS
		long situacao = 0;
		try
		{
			situacao = cmosImp.getSituacao();
		}
		catch (ExcecaoLocal e)
		{
			protocolo.trataErroCMOS(e, false);
		}
	    
      int quant = 0;
      Vector result = new Vector();
      for (int i = 0; i < tributacoes.length; i++)
      {
		  String aliq = aliquotas[i].movePointRight(2).toString();
		  // The key is the first letter of the tax type plus the rate in hundredths, zero-padded
		  // to 4. Example: "T" at 18.00% gives "T1800".
		  String sTmp = tributacoes[i].trim().toUpperCase().charAt(0) + StringUtil.completaString(aliq, 4, '0', true);
		  int idx = todosTrib.indexOf(sTmp);

		  
		  if (idx != -1)
			codigos[i] = Formatador.justificarTexto(String.valueOf(idx / tamTrib), 2, false, '0');
		  else
		  {
				// Taxes not found get a null code and are returned to the caller.
				codigos[i] = null;
				result.addElement(tributacoes[i]);   	  
		  }
      } // for (int i = 0; 
      
      String[] res = new String[result.size()];
      for (int i = 0; i < res.length; i++)
      {
    	  res[i] = (String)result.elementAt(i);
		}
      return res;
	}

	/**
	 * Soma determinado valor em uma Aliquota Nao Fiscal.
	 * 
	 * @param codANF , indice da Aliquota Nao Fiscal
	 * @param valor , a ser somado a Aliquota Nao Fiscal
	 * @throws ExcecaoPerifericos
	 *             se ECF nao aceita somar em ANF no estado corrente
	 */
	public void somaEmANF(String codANF, CSIBigDecimal valor)throws ExcecaoErroImpressora
	{
		setFlagReenvio(false);
		long brutoAntes = 0;
		int posCmd = 0;
		
		//Identificacao do comando
		String codDesc = StringUtil.completaString("cup. nao fiscal", 36, ' ', false);
		
		//Quantidade de itens a ser vendido
		String quant = "001000";
		
		//Valor do item vendido
		String valUnit = StringUtil.completaString(valor.movePointRight(2).setScale(0, 4).toString(), 9, '0', true);
		
		//Quantidade de desconto
		String desconto = "0000";		
		
		//Atualiza as informacoes de ANF no cache
		try 
		{
			CSIDebug.println("ImpressoraFiscalDataregis::somaEmANF() -> codANF=" + codANF);
			// ANF codes start at 90 (see the sync methods), so 90 is subtracted to get the cache
			// index. A non-numeric code raises PER800.
			cache.reloadInfoANF(Integer.parseInt(codANF) - 90);
		}
		catch (Exception e)
		{
			ExcecaoErroImpressora e2 = new ExcecaoErroImpressora("PER800");
			CSIDebug.println(e);
			e2.setComandoAceito(false);
    	 	e2.setPodeReenviar(false);
    	 	throw e2;			
		}
		
		//Atualiza os demais dados no cache
		cache.reloadNumCupom();
		cache.reloadStatus();
		cache.reloadSubtotal();
		
		//Envia o comando
		String comando = "A" + codDesc + codANF + quant + valUnit + desconto;
		
		if (protocolo.getVersaoFirmware() >= 5)
			comando = comando + unidadePadrao;
		
		protocolo.envia(comando, -2, 25 * 1000);
	}

	/**
	 * Totaliza cupom
	 * 
	 * @param totalVendas a ser passado para totalizar cupom
	 * @param descontoTotal desconto aplicado sobre o subtotal
	 * @param descrDesconto descricao do desconto
	 * @param totalImposto total do imposto
	 * @throws ExcecaoErroImpressora, caso ocorra alguma falha
	 */
	public void totalizaCupom(CSIBigDecimal totalVendas, CSIBigDecimal descontoTotal, String descrDesconto,
			CSIBigDecimal totalImposto) throws ExcecaoErroImpressora
	{
		boolean flagReenvioComando = getFlagReenvio();
		setFlagReenvio(false);
		
		// On a resend, if the printer is already back to available, the coupon was closed, so
		// nothing is sent.
		if (flagReenvioComando)
		{
			CSIDebug.println("ImpressoraFiscalDataregis::totalizaCupom() -> reenvio...");
			cache.reloadStatus();
			long estado = getEstadoFiscal();
			
			if ((estado & 2L) > 0)
			{
				CSIDebug.println("ImpressoraFiscalDataregis::pagaFinaliza() -> aberto/disponivel...");
				return;
			}
		}
		
		//O total informado deve bater com o subtotal da impressora
		long subtotal = cache.getSubtotal();
		CSIDebug.println("subtotal = " + subtotal);
		
		// The total must equal the printer subtotal in cents exactly; a mismatch raises PER751.
		// Example: 10.5 must match 1050.
		if (totalVendas.movePointRight(2).longValue() != subtotal)
		{
			ExcecaoErroImpressora e = new ExcecaoErroFiscal("PER751", -751);
			e.setComandoAceito(false);
			e.setPodeReenviar(false);
			throw e;
		}
		
		try
		{
			cmosImp.beginTransaction();
			// 262148 is 0x40000 (totalized) plus 4 (in sale). recebePagamento checks 0x40000 to
			// attach the subtotal discount.
			cmosImp.setSituacao(262148L);
			cmosImp.setValDescSubtotal(descontoTotal);
			cmosImp.commitTransaction();
		}
		catch (ExcecaoLocal e)
		{
			protocolo.trataErroCMOS(e, true);
		}
	}

	/**
	 * Troca o operador do ECF.
	 * 
	 * @param codOperador codigo do operador
	 * @throws ExcecaoErroImpressora
	 */
	public void trocaOperador(String codOperador) throws ExcecaoErroImpressora
	{
		// The operator code is left-padded with zeros, and then the last 10 digits (firmware 5 and
		// above) or the last 6 digits are kept.
		String oper = "0000000000" + codOperador;
		int length = oper.length();
		
		//Firmware novo usa 10 digitos, o antigo 6
		int pos = length - (protocolo.getVersaoFirmware() >= 5 ? 10 : 6);
		String comando = "O" + oper.substring(pos);
		
		protocolo.envia(comando, -2, 25 * 1000);
		setFlagReenvio(false);
	}

	/**
	 * Registra um pagamento no CMOS. O envio a impressora ocorre na
	 * finalizacao do cupom.
	 * 
	 * @param codPagamento c&oacute;digo da forma de pagamento
	 * @param valorPago valor pago
	 * @param descrRecebimentos descri&ccedil;&atilde;o do recebimento
	 * @throws ExcecaoPerifericos
	 */
	public void recebePagamento(String codPagamento, CSIBigDecimal valorPago, String descrRecebimentos)throws ExcecaoErroImpressora
	{
		getFlagReenvio();
		setFlagReenvio(false);
		cache.reloadSubtotal();
		long situacao = 0;
		CSIBigDecimal descSub = CSIBigDecimal.ZERO;
		
		//Identifica o desconto sobre o subtotal e a situacao gravada no CMOS
		try
		{
			situacao = cmosImp.getSituacao();
			descSub = cmosImp.getValDescSubtotal();
		}
		catch (ExcecaoLocal e) {}
		
		// Payments are refused once bit 0x100000 is set, the situation recebePagamento writes when
		// the subtotal is fully paid.
		if ((getEstadoFiscal() & 0x100000L) > 0)
		{
			ExcecaoErroFiscal e = new ExcecaoErroFiscal("PER760", -760);
			e.setPodeReenviar(false);
			throw e;
		}

		// Acrescenta a forma de pagamento na lista do CMOS
		try
		{
			Vector cods = null;
			Vector vals = null;
			Vector descs = null;

			cmosImp.beginTransaction();
			cods = cmosImp.getCodPgtos();
			vals = cmosImp.getValPgtos();
			descs = cmosImp.getDescPgtos();
			
			CSIDebug.println("ImpressoraFiscalDataregis::recebePagamento() -> cod Pagamento = " + codPagamento);
			
			// Validando se existe forma de pagamento na tabela
			try {cache.reloadInfoPagamentos(Integer.parseInt(codPagamento));}
			catch (Exception e)
			{
				ExcecaoErroImpressora e2 = new ExcecaoErroImpressora("PER800");
				e2.setComandoAceito(false);
				e2.setPodeReenviar(false);
		    	throw e2;
			}
			
			// Cupom totalizado com desconto: marca o pagamento para enviar o desconto junto
	        if (((situacao & 0x40000L) > 0) && (descSub.greater(CSIBigDecimal.ZERO)))
	        	codPagamento = "D" + codPagamento;
			
			cods.addElement(codPagamento);
			vals.addElement(valorPago);
			descs.addElement(descrRecebimentos);
			
			cmosImp.setCodPgtos(cods);
			cmosImp.setValPgtos(vals);
			cmosImp.setDescPgtos(descs);
			// If something is still owed, the situation becomes 524292 (0x80000|4). If the coupon
			// is paid off, it becomes 1048580 (0x100000|4) and further payments are blocked.
			cmosImp.setSituacao((getSubtotal().greater(CSIBigDecimal.ZERO)) ? 524292L : 1048580L);			
			cmosImp.commitTransaction();
		}
        catch (ExcecaoLocal e)
        {
        	protocolo.trataErroCMOS(e, false);
        }
	} // recebePagamento

	public void autenticaDocumento(String[] linhas, double[] x, double[] y) throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado
	{
		setFlagReenvio(false);
		boolean reenvioAut = false;
		String comando = null;

		String linha1;
		if ( linhas.length > 0 )
		{
			linha1 = linhas[0];
		}
		else
		{
			linha1 = "";
		}
		String linha2;
		if ( linhas.length > 1 )
		{
			linha2 = linhas[1];
		}
		else
		{
			linha2 = "";
		}
		
		//Completando as strings...
		if (linha1.length() > 60)
			linha1 = linha1.substring(0, 60);
		else
			linha1 = StringUtil.completaString(linha1, 60, ' ', false);
		
		if (linha2.length() > 60)
			linha2 = linha2.substring(0, 60);
		else
			linha2 = StringUtil.completaString(linha2, 60, ' ', false);
		
		
		comando = "UC00" + linha1 + linha2;

		// Envia o comando, repetindo enquanto a impressora retornar -8
        RetornoIF rc = null;
        // The command is resent up to 12 times while the printer answers -8. Any other code ends
        // the loop.
        for (int i = 0; i < 12; i++)
        {
        	rc = protocolo.envia(comando, -4, 8 * 1000);
        	if (rc.codRet != -8)
        		break;
        }
	}

	
        
	public void alinhaDocumento() throws ExcecaoErroImpressora
	{
		setFlagReenvio(false);
		// Nao implementada
	}
	
	/**
	 * Permite desabilitar a impressora.
	 */
	public void desabilita() throws ExcecaoPerifericos
	{
		setHabilitado(false);
	}


	/**
	 * Retorna o Numero de Serie do ECF.
	 * 
	 * @throws ExcecaoPerifericos, se houve erro ao enviar comando
	 */
	public String getLeituraNumeroSerie() throws ExcecaoErroImpressora
	{
		setFlagReenvio(false);
		return cache.getNumSerie();
	} 

	/**
	 * Procura quantidade e valor unitario (3 casas) cujo produto resulte no
	 * total informado, ajustando-os em ate 9 unidades.
	 */
	private boolean ajustaValoresVendaPesoVariavel(CSIBigDecimal valUnit, CSIBigDecimal qtde, CSIBigDecimal total)
	{
		// Working in integers: the unit price and quantity have 3 implied decimals and the total
		// has 2, all truncated (mode 1).
		CSIBigDecimal cbd_unit = valUnit.movePointRight(3).setScale(0, 1);
		CSIBigDecimal cbd_quant = qtde.movePointRight(3).setScale(0, 1);
		CSIBigDecimal cbd_total = total.movePointRight(2).setScale(0, 1);
		
		int aj_qtde = 0;
		int aj_unit = 0;
		boolean solucao;

		aj_qtde = 0;
		
		CSIBigDecimal cbd_qtdeCalc = cbd_quant;
		CSIBigDecimal cbd_unitCalc;
		do
		{
			// Inicializando o ajuste de unitario...
			cbd_unitCalc = cbd_unit;
			aj_unit = 0;
			CSIBigDecimal cbd_totalCalc;
			do
			{
				// qtde (3 decimals) times unit (3 decimals) has 6 decimals. Dropping 4 of them,
				// truncated, leaves the total in cents. Example: 1500 × 2990 = 4485000, giving
				// 448, which is 4.48.
				cbd_totalCalc = cbd_qtdeCalc.multiply(cbd_unitCalc).movePointLeft(4).setScale(0, 1);
				solucao = cbd_totalCalc.equals(cbd_total);
				
				if (!solucao)
				{
					// acerta o unitario em unidade
					cbd_unitCalc = cbd_unitCalc.add(CSIBigDecimal.getUm());
					aj_unit++;
				}
				
			} while ((aj_unit < 9) && (cbd_totalCalc.lesser(cbd_total)));			
			
			if (!solucao)
			{
				cbd_qtdeCalc = cbd_qtdeCalc.subtract(CSIBigDecimal.getUm());
				aj_qtde++;
			}
		} while ((aj_qtde < 9) && (!solucao));

		if (solucao)
		{
			valorUnitarioCalculado = cbd_unitCalc;
			qtdeCalculada = cbd_qtdeCalc;
		}
		else
		{
			//Caso nao encontre uma solucao, tente preencher o total
			qtdeCalculada = new CSIBigDecimal("1000"); //Forcando apenas 1 item
			
			//Somente o valor total. Quantidade forcada para 1 e um casa decimal eh tirada por causa da precisao deste periferico
			valorUnitarioCalculado = cbd_total.movePointRight(1);
		}
		
		return solucao;
	}
	
	/**
	 * Envia para a impressora as linhas da mensagem promocional.
	 */
	private void defineMsgPromo() throws ExcecaoErroImpressora
	{
		String cmdMsg = "S";
		
		// Six 41-character entries ("S" or "N" plus 40 characters) follow the "S" command.
		for (int i = 0; i < 6; i++)
			cmdMsg = cmdMsg + msgPromo[i];
		
		protocolo.envia(cmdMsg, -2, 5 * 1000);	
	}	
	
	/**
	 * Metodo responsavel por retornar o subtotal atualizado de uma operacao
	 * cupom de venda. Incluindo recebimentos parciais.
	 */
	private CSIBigDecimal getSubtotal() throws ExcecaoErroImpressora
	{
		CSIBigDecimal totalPgtos = CSIBigDecimal.getZero();
		CSIBigDecimal subImp = CSIBigDecimal.getZero();
		CSIBigDecimal descSub = CSIBigDecimal.getZero();
		
		Vector vals = new Vector();

		//Le os valores pagos e o desconto sobre o subtotal do CMOS
		try 
		{
			vals = cmosImp.getValPgtos();
			descSub = cmosImp.getValDescSubtotal();
		}
		catch (ExcecaoLocal e) {}
		
		//Realiza o somatorio dos pagamentos
		for (int i = 0; i < vals.size(); i++)
			totalPgtos = totalPgtos.add((CSIBigDecimal)vals.elementAt(i));
		
		CSIDebug.println("totalPgtos = " + totalPgtos.toString());
		
		//Recebe o subtotal da impressora
		subImp = new CSIBigDecimal(cache.getSubtotal(), 2);
		
		subImp = subImp.subtract(descSub);
		
		CSIDebug.println("subImp= " + subImp.toString());
		
		// The value returned is the printer subtotal minus the subtotal discount and minus the
		// payments queued in CMOS.
		return subImp.subtract(totalPgtos);
	}
	
	/**
	 * Metodo responsavel por limpar as linhas de mensagem guardadas no CMOS
	 */
	private void limpaMsgPromo() throws ExcecaoErroImpressora
	{
		String cmdMsg = "";
		
		try
		{
			//Garantindo estado inicial do numero de linhas no CMOS
			cmosImp.beginTransaction();
			cmosImp.setQtdLnCupFisc(0);
			cmosImp.commitTransaction();
		}
		catch (ExcecaoLocal e)
		{
			protocolo.trataErroCMOS(e, false);
		}
	}
	
	/*******************************************
	 **        METODOS AUXILIARES DE VENDA    **
	 *******************************************/

	/**
     * Extrai somente os digitos do codigo e concatena-os com a descricao,
     * gerando o campo cod+desc usado na venda e no cancelamento.
     */
    private String montaCodDesc(String codigo, String descricao)
    {
        String cod2 = "";
        for (int i = 0; i < codigo.length(); i++)
        {
            if (Character.isDigit(codigo.charAt(i)))
                cod2 += codigo.charAt(i);
        } 
        codigo = cod2;
	    // Only the digits of the code are used, padded to at least 6 on the left. A code with no
	    // digits becomes "000000".
	    if (codigo.length() < 6)
	    	codigo = StringUtil.completaString(codigo, 6, '0', true); 
	    descricao = descricao.trim();

        String codDesc = codigo + " " + descricao;

		// A description shorter than 21 characters goes in one 36-character field. Longer ones use
		// a 40-character first line, holding the code and 20 characters, followed by the
		// remainder, for 76 characters in total.
		if (descricao.length() < 21)
		{
			codDesc = StringUtil.completaString(
						  codigo + " " + descricao, 36, ' ', false);
		}
		else
		{
		    String desc2 = StringUtil.completaString(codigo + " " + 
		                                  descricao.substring(0,20), 40, ' ', false);
	        codDesc = StringUtil.completaString(desc2 + descricao.substring(20),
	                                            76, ' ', false);
		}
		
		return codDesc;
    }
    
    /**
     * Atribui codigos a partir de 90 para as ANFs, sem consultar a impressora.
     * 
     * @return tabela vazia
     */
    private String[] sincTabANFs_XX03(String[] anfs, String[] codigos) throws ExcecaoErroImpressora
    {
    	setFlagReenvio(false);
    	
    	int qtdOk = 0;
    	int incluido = 0;
    	String[] ANFincluido = new String[anfs.length];
    	for (int i = 0; i < anfs.length; i++)
    	{
    		boolean achei = false;
    		int j;
    		
    		for (j = 0; j < incluido; j++)
    		{
    			if (anfs[i].trim().compareToIgnoreCase(ANFincluido[j].trim()) == 0)
    			{
    				achei = true;
    				break;
    			}
    		}
    		
    		if (!achei)
    		{
    			// Old firmware does not hold ANF descriptions. Distinct descriptions get 90, 91, …
    			// in the order they first appear (case-insensitive), and repeats reuse their code.
    			codigos[i] = "" + (incluido + 90);
    			ANFincluido[incluido] = anfs[i];
    			incluido++;
    		}
    		else
    			codigos[i] = "" + (j + 90);
    	}
    	
    	return new String[0];
    }
    
    private String[] sincTabANFs_XX05(String[] anfs, String[] codigos) throws ExcecaoErroImpressora
    {
    	setFlagReenvio(false);
    	
    	//Faz uma leitura geral das ANFs
    	Vector vct = new Vector();
    	Vector descANFs = new Vector();
    	RetornoIF rt = protocolo.envia("W", -3, 2 * 1000);		
    	
    	// Each ANF record is 30 bytes, and the description is the first 12.
    	int nItens = (rt.resposta.length / 30);
    	for (int i = 0; i < nItens; i++)
    	{
    		String tmpANF = new String(rt.resposta, i * 30, 12);
    		
    		CSIDebug.println("ImpressoraFiscalDataregis::sincTabANFs_XX05 -> ANF imp [" + i + "] = '" + tmpANF + "'");

    		tmpANF = tmpANF.trim().toUpperCase();

    		descANFs.add(Formatador.justificarTexto(tmpANF, 12, true, ' '));
    	}
    	
    	//Procura quais ANFs ainda necessitam ser inseridas na impressora
    	Hashtable tmpHash = new Hashtable();
    	String comando = "";
    	int qtdNovos = 0;
    	// The printer holds at most 10 ANFs. Descriptions beyond the free slots are not inserted
    	// and come back unsynchronized.
    	int nLivres = 10 - descANFs.size();
    	
    	for (int i = 0; i < anfs.length; i++)
    	{
    		String tmp = anfs[i].trim().toUpperCase();
    		
    		if (!tmp.equals(""))
    		{
    			boolean achou = false;
        		tmp = Formatador.justificarTexto(tmp, 12, true, ' ');
        		
        		//Evitando inserir uma ANF duplicada
        		if (tmpHash.get(tmp) == null)
    			{
        			tmpHash.put(tmp, tmp);
        			
	        		for (int j = 0; j < descANFs.size(); j++)
	        		{
	        			String tmp2 = (String)descANFs.get(j); 
	        			
	        			if (tmp2.equals(tmp))
	        			{
	        				achou = true;
	        				break;
	        			}
	        		}
	        		
	        		if ((!achou) && (qtdNovos < nLivres))
	        		{
	        			comando = comando + tmp;
	        			qtdNovos++;
	        		}
    			}
    		}
    	}
    	
    	//Se a ANF nao existe, insere na impressora
    	if (qtdNovos > 0)
    	{
    		//Envia o comando
    		comando = "n" + Formatador.justificarTexto("" + qtdNovos, 2, false, '0') + comando;
    		
    		CSIDebug.println("ImpressoraFiscalDataregis::sincTabANFs_XX05 -> comando = '" + comando + "'");
    		
    		protocolo.envia(comando, -2, 5 * 1000);
    		
    		//Atualiza o vetor de ANFs
    		descANFs.clear();
    		rt = protocolo.envia("W", -3, 2 * 1000);		
        	
        	nItens = (rt.resposta.length / 30);
        	for (int i = 0; i < nItens; i++)
        	{
        		String tmpANF = new String(rt.resposta, i * 30, 12);
        		
        		tmpANF = tmpANF.trim().toUpperCase();

        		descANFs.add(Formatador.justificarTexto(tmpANF, 12, true, ' '));
        	}
    	}
    	
    	// Determinando o codigo do acumulador de cada indice.
    	int qtdOk = 0;
    	for (int i = 0; i < anfs.length; i++)
    	{
    		codigos[i] = "";
    		String tmp = anfs[i].trim().toUpperCase();
    		
    		if (!tmp.equals(""))
    		{
        		tmp = Formatador.justificarTexto(tmp, 12, true, ' '); 
        		for (int j = 0; j < descANFs.size(); j++)
        		{
        			String tmp2 = (String)descANFs.get(j); 
        			
        			if (tmp2.equals(tmp))
        			{
        				// An ANF's code is its table position plus 90. Example: position 2 gives
        				// "92".
        				codigos[i] = Formatador.justificarTexto("" + (j + 90), 2, false, '0');
        				
        				qtdOk++;
        				break;
        			}
        		}
    		}
    	}
    	
    	String[] retorno = new String[anfs.length - qtdOk];
    	
    	if (qtdOk != anfs.length)
    	{
    		int j = 0;
    		for (int i = 0; i < anfs.length; i++)
    		{
    			if (codigos[i].equals(""))
    			{
    				//Se a acc ainda nao foi inserida, adicione no retorno
    				retorno[j++] = anfs[i];
    			}
    		}
    	}
    	
    	return retorno;
    }    
    
    private String[] sincTabPag_XX03(String[] formasPagamentos, boolean[] emiteComprovante, String[] codigos) throws ExcecaoErroImpressora
    {
    	setFlagReenvio(false);
    	Vector result = new Vector();
		RetornoIF rt = protocolo.envia("f", -3, 2 * 1000);		
		String todosPG = new String(rt.resposta); // Traduz os pagamentos recebidos
		
		CSIDebug.println("ImpressoraFiscalDataregis::sincTabPag_XX03 -> Pgtos imp = '" + todosPG + "'");
		
		int id = 0;

		//Quantidade de acumuladores ja existentes na impressora e que batem com os acumuladores enviados
		int qtdOk = 0;
		
		for (int i = 0; i < formasPagamentos.length; i++)
		{
			codigos[i] = null;
			String tmp = formasPagamentos[i].trim().toUpperCase();
    		
    		if (!tmp.equals(""))
    		{
				tmp = StringUtil.completaString(tmp, 14, ' ', false);
				id = todosPG.indexOf(tmp);
				
				if (id != -1)
				{
					// O codigo fica nos 2 caracteres antes da descricao
					codigos[i] = todosPG.substring(id - 2, id);
				}
				else
				{
					codigos[i] = "";
					result.addElement(tmp.trim());
				}
			}
		}
		
		String[] res = new String[result.size()];
		for (int i = 0; i < res.length; i++)
		{
			res[i] = (String)result.elementAt(i);
		}
		return res;
    }
    
    private String[] sincTabPag_XX05(String[] formasPagamentos, boolean[] emiteComprovante, String[] codigos) throws ExcecaoErroImpressora
    {
    	setFlagReenvio(false);
    	
    	//Le a tabela de formas de pagamento do CMOS
    	Vector vct = new Vector();
    	Vector descPgtos = null;
		
    	try
		{
			descPgtos = cmosImp.getTabPagamentos();
		}
        catch (ExcecaoLocal e)
        {
        	throw new ExcecaoErroImpressora(e.getCodigo());
        }
    	
    	//Procura quais formas de pagamento ainda necessitam ser inseridas na impressora
    	Hashtable tmpHash = new Hashtable();
    	String comando1 = "";
    	String comando2 = "";
    	int qtdNovos = 0;
    	// The payment table holds at most 20 forms. Each insert command carries at most 10
    	// definitions, so up to two commands are sent.
    	int nLivres = 20 - descPgtos.size();
    	
    	for (int i = 0; i < formasPagamentos.length; i++)
    	{
    		String tmp = formasPagamentos[i].trim().toUpperCase();
    		
    		if (!tmp.equals(""))
    		{
    			boolean achou = false;
        		tmp = Formatador.justificarTexto(tmp, 14, true, ' ');
        		
        		//Evitando inserir uma forma de pagamento duplicada
        		if (tmpHash.get(tmp) == null)
    			{
        			tmpHash.put(tmp, tmp);
        			
	        		for (int j = 0; j < descPgtos.size(); j++)
	        		{
	        			String tmp2 = (String)descPgtos.get(j); 
	        			
	        			if (tmp2.equals(tmp))
	        			{
	        				achou = true;
	        				break;
	        			}
	        		}
	        		
	        		if ((!achou) && (qtdNovos < nLivres))
	        		{
	        			String def;
	        			
	        			// "DINHEIRO" gets its own definition prefix and suffix. Every other form
	        			// gets "T…99".
	        			if (tmp.trim().equals("DINHEIRO"))
	        				def = "N" + tmp + "00";
	        			else
	        				def = "T" + tmp + "99";
	        			
	        			//Dois comandos sao necessarios caso esteja-se inserindo mais de 10 formas de pagamento
	        			if (qtdNovos < 10)
	        				comando1 = comando1 + def;
	        			else
	        				comando2 = comando2 + def;
	        			qtdNovos++;
	        		}
    			}
    		}
    	}
    	
    	//Se a forma de pagamento nao existe, insere na impressora
    	if (qtdNovos > 0)
    	{
    		//Envia o comando
    		int tam = ((qtdNovos > 10) ? 10 : qtdNovos);
    		comando1 = "t" + Formatador.justificarTexto("" + tam, 2, false, '0') + comando1;
    		
    		CSIDebug.println("ImpressoraFiscalDataregis::sincTabPag_XX05 -> comando1 = '" + comando1 + "'");
    		
    		protocolo.envia(comando1, -2, 5 * 1000);
    		
    		//Envia o comando caso necessario (enviado somente se tiver mais de 10 formas de pagamento inseridas)
    		tam = qtdNovos - tam;
    		
    		if (tam > 0)
    		{
    			comando2 = "t" + Formatador.justificarTexto("" + tam, 2, false, '0') + comando2;
    			
    			CSIDebug.println("ImpressoraFiscalDataregis::sincTabPag_XX05 -> comando2 = '" + comando2 + "'");
        		
        		protocolo.envia(comando2, -2, 5 * 1000);
    		}
    		
    		//Atualiza a tabela de pagamentos no CMOS
    		atualizaTabelaPagamentos();
        		
    		//Atualiza a tabela so para remover possiveis erros
    		try
    		{
    			descPgtos = cmosImp.getTabPagamentos();
    		}
            catch (ExcecaoLocal e)
            {
            	throw new ExcecaoErroImpressora(e.getCodigo());
            }        		
    	}
    	
    	// Determinando o codigo do acumulador de cada indice.
    	int qtdOk = 0;
    	for (int i = 0; i < formasPagamentos.length; i++)
    	{
    		codigos[i] = "";
    		String tmp = formasPagamentos[i].trim().toUpperCase();
    		
    		if (!tmp.equals(""))
    		{
        		tmp = Formatador.justificarTexto(tmp, 14, true, ' '); 
        		for (int j = 0; j < descPgtos.size(); j++)
        		{
        			String tmp2 = (String)descPgtos.get(j); 
        			
        			if (tmp2.equals(tmp))
        			{
        				codigos[i] = Formatador.justificarTexto("" + j, 2, false, '0');
                    
        				qtdOk++;
        				break;
        			}
        		}
    		}
    	}
    	
    	/*
    	 * A partir deste ponto gerenciamos as formas de pagamentos que emitem comprovantes
    	 */
    	String[] descComprovs = new String[qtdOk];
    	String[] codComprovs = new String[qtdOk];
    	String[] codPagtos = new String[qtdOk];
    	
    	//Identifica comprovantes que ja estao disponiveis
    	int qtdComprovs = 0;
    	
    	if (qtdOk > 0)
    	{
    		for (int i = 0; (i < codigos.length) && (qtdComprovs < qtdOk); i++)
        	{
        		if (!codigos[i].equals(""))
        		{
        			String tmp = formasPagamentos[i].trim().toUpperCase();
        			
        			// DINHEIRO gets a blank comprovante description, and the check below never
        			// fails it for lacking one.
        			if (tmp.equals("DINHEIRO"))
        				tmp = "";
        			descComprovs[qtdComprovs] = Formatador.justificarTexto(tmp, 14, true, ' ');
        			codPagtos[qtdComprovs] = codigos[i];
        			qtdComprovs++;
        		}
        	}
        	
        	sincTabComprov_XX05(descComprovs, codPagtos, codComprovs);
    	}
    	
    	//Formas de pagamento sem comprovante sincronizado voltam como nao sincronizadas
    	for (int i = 0; i < formasPagamentos.length; i++)
    	{
    		String tmp = formasPagamentos[i].trim().toUpperCase();
    		
    		if (!tmp.equals(""))
    		{
        		tmp = Formatador.justificarTexto(tmp, 14, true, ' ');
        		
            	for (int j = 0; j < qtdComprovs; j++)
            	{
            		String tmp2 = Formatador.justificarTexto(descComprovs[j], 14, true, ' ');
            		
            		// A form whose comprovante could not be created is reported unsynchronized,
            		// except DINHEIRO, and its code is cleared.
            		if ((tmp.equals(tmp2)) && (codComprovs[j].equals("")) && (!tmp.trim().equals("DINHEIRO")))
            		{
            			codigos[i] = "";
            			qtdOk--;
            			break;
            		}
            	}
    		}
    	}    	
    	
		String[] retorno = new String[formasPagamentos.length - qtdOk];
    	
    	if (qtdOk != formasPagamentos.length)
    	{
    		int j = 0;
    		for (int i = 0; i < formasPagamentos.length; i++)
    		{
    			if (codigos[i].equals(""))
    			{
    				//Se a acc ainda nao foi inserida, adicione no retorno
    				retorno[j++] = formasPagamentos[i];
    			}
    		}
    	}
		
		return retorno;
    }
    
    private String[] sincTabRelGer_XX05(String[] rgs, String[] codigos) throws ExcecaoErroImpressora
    {
    	setFlagReenvio(false);
    	
    	//Faz uma leitura geral dos relatorios gerencias da impressora
    	Vector vct = new Vector();
    	Vector descRGs = new Vector();
    	RetornoIF rt = protocolo.envia("X", -3, 2 * 1000);		
    	
    	// Each management report record is 44 bytes, and the description is the first 40.
    	int nItens = (rt.resposta.length / 44);
    	for (int i = 0; i < nItens; i++)
    	{
    		String tmpRG = new String(rt.resposta, i * 44, 40);
    		
    		CSIDebug.println("ImpressoraFiscalDataregis::sincTabRelGer_XX05 -> RG imp [" + i + "] = '" + tmpRG + "'");
    		
    		//String formatada
    		tmpRG = tmpRG.trim().toUpperCase();

    		descRGs.add(Formatador.justificarTexto(tmpRG, 40, true, ' '));
    	}
    	
    	//Procura quais relatorios gerenciais ainda necessitam ser inseridos na impressora
    	Hashtable tmpHash = new Hashtable();
    	Vector comandos = new Vector();    	
    	int qtdNovos = 0;
    	int nLivres = 20 - descRGs.size();
    	
    	for (int i = 0; i < rgs.length; i++)
    	{
    		String tmp = rgs[i].trim().toUpperCase();
    		
    		if (!tmp.equals(""))
    		{
    			boolean achou = false;
        		tmp = Formatador.justificarTexto(tmp, 40, true, ' ');
        		
        		//Evitando inserir um relatorio duplicado
        		if (tmpHash.get(tmp) == null)
    			{
        			tmpHash.put(tmp, tmp);
        			
	        		for (int j = 0; j < descRGs.size(); j++)
	        		{
	        			String tmp2 = (String)descRGs.get(j); 
	        			
	        			if (tmp2.equals(tmp))
	        			{
	        				achou = true;
	        				break;
	        			}
	        		}
	        		
	        		if ((!achou) && (qtdNovos < nLivres))
	        		{
	        			// Reports are inserted one per command ("r01" + description).
	        			comandos.add("r01" + tmp);
	        			qtdNovos++;
	        		}
    			}
    		}
    	}
    	
    	//Se o relatorio nao existe, insere na impressora
    	if (qtdNovos > 0)
    	{
    		//Envia o comando
    		for (int i = 0; i < comandos.size(); i++)
    		{
    			String cmd = (String)comandos.get(i);
    			
    			CSIDebug.println("ImpressoraFiscalDataregis::sincTabRelGer_XX05 -> comando[" + i + "] = '" + cmd + "'");
        		
        		protocolo.envia(cmd, -2, 5 * 1000);
    		}    		
    		
    		//Atualiza a tabela so para remover possiveis erros
    		descRGs.clear();
    		rt = protocolo.envia("X", -3, 2 * 1000);		
        	
        	nItens = (rt.resposta.length / 44);
        	for (int i = 0; i < nItens; i++)
        	{
        		String tmpRG = new String(rt.resposta, i * 44, 40);
        		
        		tmpRG = tmpRG.trim().toUpperCase();

        		descRGs.add(Formatador.justificarTexto(tmpRG, 40, true, ' '));
        	}    		
    	}
    	
    	// Determinando o codigo do acumulador de cada indice.
    	int qtdOk = 0;
    	for (int i = 0; i < rgs.length; i++)
    	{
    		codigos[i] = "";
    		String tmp = rgs[i].trim().toUpperCase();
    		
    		if (!tmp.equals(""))
    		{
        		tmp = Formatador.justificarTexto(tmp, 40, true, ' '); 
        		for (int j = 0; j < descRGs.size(); j++)
        		{
        			String tmp2 = (String)descRGs.get(j); 
        			
        			if (tmp2.equals(tmp))
        			{
            			codigos[i] = Formatador.justificarTexto("" + j, 2, false, '0');
                    
        				qtdOk++;
        				break;
        			}
        		}
    		}
    	}
    	
    	String[] retorno = new String[rgs.length - qtdOk];
    	
    	if (qtdOk != rgs.length)
    	{
    		int j = 0;
    		for (int i = 0; i < rgs.length; i++)
    		{
    			if (codigos[i].equals(""))
    			{
    				//Se a acc ainda nao foi inserida, adicione no retorno
    				retorno[j++] = rgs[i];
    			}
    		}
    	}
    	
    	return retorno;
    }
  	
    private String[] sincTabUnid_XX05(String[] unids, String[] codigos) throws ExcecaoErroImpressora
    {
    	setFlagReenvio(false);
    	
    	//Faz uma leitura geral das unidades
    	Vector vct = new Vector();
    	Vector descUnids = new Vector();
    	RetornoIF rt = protocolo.envia("m", -3, 2 * 1000);		
    	
    	int nItens = (rt.resposta.length / 4);
    	for (int i = 0; i < nItens; i++)
    	{
    		// Each unit record is 4 bytes, and the unit name is in bytes 2-3.
    		String tmpUnid = new String(rt.resposta, i * 4 + 2, 2);
    		
    		CSIDebug.println("ImpressoraFiscalDataregis::sincTabUnid_XX05 -> unid imp [" + i + "] = '" + tmpUnid + "'");
    		
    		//String formatada
    		tmpUnid = tmpUnid.trim();

    		descUnids.add(Formatador.justificarTexto(tmpUnid, 2, true, ' '));
    	}
    	
    	//Procura quais unidades ainda necessitam ser inseridas na impressora
    	Hashtable tmpHash = new Hashtable();
    	String comando1 = "";
    	String comando2 = "";
    	int qtdNovos = 0;
    	int nLivres = 20 - descUnids.size();
    	
    	for (int i = 0; i < unids.length; i++)
    	{
    		String tmp = unids[i].trim();
    		
    		if (!tmp.equals(""))
    		{
    			boolean achou = false;
        		tmp = Formatador.justificarTexto(tmp, 2, true, ' ');
        		
        		//Evitando inserir uma unidade duplicada
        		if (tmpHash.get(tmp) == null)
    			{
        			tmpHash.put(tmp, tmp);
        			
	        		for (int j = 0; j < descUnids.size(); j++)
	        		{
	        			String tmp2 = (String)descUnids.get(j); 
	        			
	        			if (tmp2.equals(tmp))
	        			{
	        				achou = true;
	        				break;
	        			}
	        		}
	        		
	        		if ((!achou) && (qtdNovos < nLivres))
	        		{
	        			//Cada comando envia no maximo 10 unidades
	        			if (qtdNovos < 10)
	        				comando1 = comando1 + tmp;
	        			else
	        				comando2 = comando2 + tmp;
	        			qtdNovos++;
	        		}
    			}
    		}
    	}
    	
    	//Se a unidade nao existe, insere na impressora
    	if (qtdNovos > 0)
    	{
    		//Envia o comando
    		int tam = ((qtdNovos > 10) ? 10 : qtdNovos);
    		comando1 = "s" + Formatador.justificarTexto("" + tam, 2, false, '0') + comando1;
    		
    		CSIDebug.println("ImpressoraFiscalDataregis::sincTabUnid_XX05 -> comando1 = '" + comando1 + "'");
    		
    		protocolo.envia(comando1, -2, 5 * 1000);
    		
    		//Envia o segundo comando apenas caso necessario
    		tam = (qtdNovos - tam);
    		if (tam > 0)
    		{
    			comando2 = "s" + Formatador.justificarTexto("" + tam, 2, false, '0') + comando2;
    			
    			protocolo.envia(comando2, -2, 5 * 1000);
    		}
    		
    		//Atualiza a tabela so para remover possiveis erros
    		descUnids.clear();
    		rt = protocolo.envia("m", -3, 2 * 1000);		
        	
        	nItens = rt.resposta.length / 4;
        	for (int i = 0; i < nItens; i++)
        	{
        		String tmpUnid = new String(rt.resposta, i * 4 + 2, 2);
        		
        		tmpUnid = tmpUnid.trim();

        		descUnids.add(Formatador.justificarTexto(tmpUnid, 2, true, ' '));
        	}    		
    	}
    	
    	// Determinando o codigo da unidade
    	int qtdOk = 0;
    	for (int i = 0; i < unids.length; i++)
    	{
    		codigos[i] = "";
    		String tmp = unids[i].trim(); 		
    		
    		if (!tmp.equals(""))
    		{
        		tmp = Formatador.justificarTexto(tmp, 2, true, ' '); 
        		
        		for (int j = 0; j < descUnids.size(); j++)
        		{
        			String tmp2 = (String)descUnids.get(j); 
        			
        			if (tmp2.equals(tmp))
        			{
            			codigos[i] = Formatador.justificarTexto("" + j, 2, false, '0');
                    
        				qtdOk++;
        				break;
        			}
        		}
    		}
    	}    	
    	
       	String[] retorno = new String[unids.length - qtdOk];
    	
    	if (qtdOk != unids.length)
    	{
    		int j = 0;
    		for (int i = 0; i < unids.length; i++)
    		{
    			if (codigos[i].equals(""))
    			{
    				//Se a acc ainda nao foi inserida, adicione no retorno
    				retorno[j++] = unids[i];
    			}
    		}
    	}
    	
    	return retorno;
    }    
        
	private void pagaFinaliza(String mensagem, boolean flagReenvioComando) throws ExcecaoErroImpressora
	{
		int posicao = 0;
		
		// finalizeSale is resumable. Position 1 means the promotional lines were sent; position 2
		// means the payments were done. A resend to an already available printer returns at once.
		if (flagReenvioComando)
		{
			CSIDebug.println("ImpressoraFiscalDataregis::pagaFinaliza() -> reenvio...");
			
			//Atualizando dados do status
			cache.reloadStatus();
			long estado = getEstadoFiscal();
			
			if ((estado & 2L) > 0)
			{
				CSIDebug.println("ImpressoraFiscalDataregis::pagaFinaliza() -> aberto/disponivel...");
				return;
			}
			
			// Estado intermediario
			posicao = cmos.getIndicadorPosicaoComando();
		}
		
		//Se necessario, envia mensagem promocional
		if (posicao < 1)
		{
	        // Dividir em duas linhas.
			String mensagem1 = null;
			String mensagem2 = null;
	        // The message splits at the first newline, or else at the maximum line width. The
	        // second line is cut to that width and the rest is dropped.
	        int i = mensagem.indexOf('\n');
	        if (i != -1)
	        {
	            mensagem1 = mensagem.substring(0, i);
	            mensagem2 = mensagem.substring(i + 1);
	        }
	        else
	        {
	            int tamMax = getTamanhoMaximoLinhaTexto();
				if (mensagem.length() > tamMax)
				{
					mensagem1 = mensagem.substring(0, tamMax);
					mensagem2 = mensagem.substring(tamMax);
					
					if (mensagem2.length() > tamMax)
						mensagem2 = mensagem2.substring(0, tamMax);
				}
	            else
	                mensagem1 = mensagem;
	        }
			
			String[] lnCupFisc = null;
			int nln = 0;
			try
			{
				lnCupFisc = cmosImp.getLinhasCupomFiscal();
				nln = cmosImp.getQtdLnCupFisc();
			}
			catch (ExcecaoLocal e) {}
						
			// Linhas guardadas no CMOS durante a venda
			for (i = 0; i < 4; i++)
			{
				if (i < nln)
				{
					CSIDebug.println("linha" + i + " = " + lnCupFisc[i]);
					msgPromo[i] = "S" + lnCupFisc[i];
				}
				else
					msgPromo[i] = "N                                        ";				
			}
			
			// Atualizando 1a linha da mensagem
			if ((mensagem1 != null) && (mensagem1.length() > 0))
				msgPromo[4] = "S" + (StringUtil.completaString(mensagem1, 40, ' ', false));
			else 
				msgPromo[4] = "N                                        ";
				
			// Atualizando 2a linha da mensagem
			if ((mensagem2 != null) && (mensagem2.length() > 0))
				msgPromo[5] = "S" + (StringUtil.completaString(mensagem2, 40, ' ', false));
			else			
				msgPromo[5] = "N                                        ";
			
			ExcecaoErroImpressora e = null;
			
			try
			{
				defineMsgPromo();
			}
			catch (ExcecaoErroImpressora e1) {e = e1;}
			
			// Protegendo mensagens de erro originais
			if ((e == null) || (e.getComandoAceito()))
			{
				posicao = 1;
				
				try
				{
					cmos.setIndicadorPosicaoComando(posicao);
				}
				catch (Exception e1) {}
			}
			
			if (e != null)
			{
				e.setComandoAceito(false);
				throw e;
			}
		}
		
		//Finaliza a venda
		if (posicao < 2)
		{
			Vector cods = null;
			Vector vals = null;
			Vector descs = null;
			CSIBigDecimal valDescSub = CSIBigDecimal.ZERO;
			String descrDescSub = "";
			int qtde = 0;
			
			//Recuperando listas dos codigos e valores de pagamento
			try
			{
				cods = cmosImp.getCodPgtos();
				vals = cmosImp.getValPgtos();
				descs = cmosImp.getDescPgtos();
				valDescSub = cmosImp.getValDescSubtotal();
			}
			catch (ExcecaoLocal e) {}				
			
			//Total de vendas do cupom
            cache.reloadTodosTotaisVenda();
            
			// Payments are sent one by one from the head of the CMOS list. Each one is removed and
			// saved only after the printer accepts it, so a retry resumes at the first unsent
			// payment.
			while (!cods.isEmpty() && !vals.isEmpty())
			{
				String cmdPg = "";
				String codPgto = (String)cods.elementAt(0);
				String filler = "";
				
	       		// Only firmware below 5 includes the 18-character description.
	       		if (protocolo.getVersaoFirmware() < 5)
           			filler = Formatador.justificarTexto((String)descs.elementAt(0), 18, true, ' ');
				
				//Identifica o tipo do pagamento (NORMAL ou COM DESCONTO)
				if (codPgto.charAt(0) != 'D')
				{
					// Amounts are in cents, padded to 14 digits. Example: 25.00 becomes
					// "00000000002500". A "D"-marked payment instead uses "c", adds the subtotal
					// discount, and ends with "D".
					cmdPg = "D" + ((String)cods.elementAt(0)) + filler + (StringUtil.completaString(((CSIBigDecimal)vals.elementAt(0)).movePointRight(2).toString(), 14, '0', true));
				}
		        else 
		        {
		        	cmdPg = "c" + ((String)cods.elementAt(0)).substring(1) + filler + (StringUtil.completaString(((CSIBigDecimal)vals.elementAt(0)).movePointRight(2).toString(), 14, '0', true)) + (StringUtil.completaString(valDescSub.movePointRight(2).toString(), 14, '0', true)) + "D";
		        }
                
				cache.reloadStatus();
                
				ExcecaoErroImpressora e = null;
				try
	            {
	                protocolo.envia(cmdPg, -2, 12 * 1000);
	            }
				catch (ExcecaoErroImpressora e1) {e = e1;}
	            
	            //Condicao de tratamento de excecao para nao interromper a propagao da excecao original
                if ((e == null) || (e.getComandoAceito()))
				{
                	try
                	{
						//Removendo dados enviados com sucesso para o periferico
						cods.removeElementAt(0);
						vals.removeElementAt(0);
						descs.removeElementAt(0);
						
						cmosImp.beginTransaction();
						cmosImp.setCodPgtos(cods);
	        			// The subtotal discount is cleared after the first payment sent, so only
	        			// one payment carries it.
	        			cmosImp.setValDescSubtotal(CSIBigDecimal.ZERO);
						cmosImp.setValPgtos(vals);
						cmosImp.commitTransaction();
	        		}
	        		catch (ExcecaoLocal e1) {}
				}
				
				//Repassar a excecao original
                if (e != null)
                	throw e;
			}
		}
		
		try
		{
			cmos.setIndicadorPosicaoComando(0);
		}
		catch (Exception e) {}
	}
    
	/** 
	 * Atualiza a tabela de comprovantes de pagamento na CMOS
	 * @throws ExcecaoErroImpressora
	 */
	private void atualizaTabelaComprovantes() throws ExcecaoErroImpressora
	{
		//Le todos os comprovantes de pagamento disponiveis na impressora
		RetornoIF rt = protocolo.envia("q", -3, 2 * 1000);			
    	// Each comprovante record is 24 bytes, and the description is the first 20.
    	int nItens = (rt.resposta.length / 24);
    	Vector tabCMOS = new Vector();
    	
    	for (int i = 0; i < nItens; i++)
    	{
    		String tmpComprov = new String(rt.resposta, i * 24, 20);
    		
    		CSIDebug.println("ImpressoraFiscalDataregis::atualizaTabelaComprovantes() -> comprov[" + i + "] = '" + tmpComprov + "'");
    		
    		tmpComprov = tmpComprov.trim().toUpperCase();

    		tabCMOS.add(Formatador.justificarTexto(tmpComprov, 20, true, ' '));
    	}
    	
    	try
    	{
    		cmosImp.beginTransaction();
    		cmosImp.setTabComprov(tabCMOS);
    		cmosImp.commitTransaction();
    	}
    	catch (ExcecaoLocal e)
    	{
    		throw new ExcecaoErroImpressora(e.getCodigo());
    	}    	
	}
	
	/** 
	 * Atualiza a tabela de formas de pagamento na CMOS
	 * @throws ExcecaoErroImpressora
	 */
	private void atualizaTabelaPagamentos() throws ExcecaoErroImpressora
	{
		//Le todas as formas de pagamento disponiveis na impressora
		RetornoIF rt = protocolo.envia("L", -3, 2 * 1000);			
    	// Each payment record is 29 bytes, and the description is the first 14.
    	int nItens = (rt.resposta.length / 29);
    	Vector tabCMOS = new Vector();
    	
    	for (int i = 0; i < nItens; i++)
    	{
    		String tmpPgto = new String(rt.resposta, i * 29, 14);
    		
    		CSIDebug.println("ImpressoraFiscalDataregis::atualizaTabelaPagamentos -> pgto[" + i + "] = '" + tmpPgto + "'");
    		
    		tmpPgto = tmpPgto.trim().toUpperCase();
    		
    		tabCMOS.add(Formatador.justificarTexto(tmpPgto, 14, true, ' '));
    	}

    	try
    	{
    		cmosImp.beginTransaction();
    		cmosImp.setTabPagamentos(tabCMOS);
    		cmosImp.commitTransaction();
    	}
    	catch (ExcecaoLocal e)
    	{
    		throw new ExcecaoErroImpressora(e.getCodigo());
    	}    	
	}	
    
	/**
	 * Retorna o indice do comprovante com a mesma descricao da forma de
	 * pagamento informada, ou -1 se nao houver.
	 */
	private int getIndiceComprovantePagamento(String codPgto)
	{
		int indComprov = -1;
		
		try
		{
			//Carrega o conteudo das tabelas no CMOS
			Vector tabPagto = cmosImp.getTabPagamentos();
			Vector tabComprov = cmosImp.getTabComprov(); 
				
			//Identifica o indice do pagamento informado
			int indPgto = -1;
			try {indPgto = Integer.parseInt(codPgto);}
	        catch (Exception e)
	        {
	        	CSIDebug.println(e);
	        	throw new ExcecaoErroFiscal("PER800");
	        }
							
			//Valida o indice informado
			if ((indPgto < 0) || (indPgto >= tabPagto.size()))
			{
				CSIDebug.println("ImpressoraFiscalDataregis::getIndiceComprovantePagamento() -> ERRO, indice pgto invalido (" + codPgto + ")");
					
				return -1;
			}
				
			//Pega descricao do pagamento para relacionar ele com o comprovante
			String descPgto = Formatador.justificarTexto((String)tabPagto.get(indPgto), 20, true, ' ');
				
			for (int i = 0; i < tabComprov.size(); i++)
			{
				if (descPgto.equals((String)tabComprov.get(i)))
				{
					indComprov = i;
					break;
				}
			}
			
			CSIDebug.println("ImpressoraFiscalDataregis::getIndiceComprovantePagamento() -> indComprov pgto '" + codPgto + "' = " + indComprov);
		}
        catch (ExcecaoLocal e)
        {
        	CSIDebug.println("ImpressoraFiscalDataregis::getIndiceComprovantePagamento() -> erro lendo CMOS");
        }		
			
		return indComprov;
	}
	
    private void sincTabComprov_XX05(String[] descs, String[] pagtos, String[] codigos) throws ExcecaoErroImpressora
    {
    	setFlagReenvio(false);
    	
    	//Le a tabela de comprovantes do CMOS
    	Vector vct = new Vector();
    	Vector descComprovs = null;
		
    	try
		{
			descComprovs = cmosImp.getTabComprov();
		}
        catch (ExcecaoLocal e)
        {
        	throw new ExcecaoErroImpressora(e.getCodigo());
        }
    	
    	//Procura quais comprovantes ja nao foram inseridos
    	Hashtable tmpHash = new Hashtable();
    	Vector comandos = new Vector();
    	int qtdNovos = 0;
    	// At most 20 comprovantes exist. Each is inserted as "e01" + 20-character description +
    	// the payment code it is tied to.
    	int nLivres = 20 - descComprovs.size();
    	
    	for (int i = 0; i < descs.length; i++)
    	{
    		String tmp = descs[i].trim().toUpperCase();
    		
    		if (!tmp.equals(""))
    		{
    			boolean achou = false;
        		tmp = Formatador.justificarTexto(tmp, 20, true, ' ');
        		
        		//Evitando inserir um comprovante duplicado
        		if (tmpHash.get(tmp) == null)
    			{
        			tmpHash.put(tmp, tmp);
        			
	        		for (int j = 0; j < descComprovs.size(); j++)
	        		{
	        			String tmp2 = (String)descComprovs.get(j); 
	        			
	        			if (tmp2.equals(tmp))
	        			{
	        				achou = true;
	        				break;
	        			}
	        		}
	        		
	        		if ((!achou) && (qtdNovos < nLivres))
	        		{
	        			comandos.add(tmp + pagtos[i]);
	        			qtdNovos++;
	        		}
    			}
    		}
    	}
    	
    	//Se o comprovante nao existe, insere na impressora
    	if (qtdNovos > 0)
    	{
    		//Envia o comando
    		for (int i = 0; i < comandos.size(); i++)
    		{
    			String cmd = "e01" + (String)comandos.get(i);
    			
    			CSIDebug.println("ImpressoraFiscalDataregis::sincComprov_XX05 -> comando[" + i + "] = '" + cmd + "'");
        		
        		protocolo.envia(cmd, -2, 5 * 1000);
    		} 
    		
    		//Atualiza o comprovantes no CMOS
    		atualizaTabelaComprovantes();
        		
    		//Atualiza com a finalidade de remover possiveis erros
    		try
    		{
    			descComprovs = cmosImp.getTabComprov();
    		}
            catch (ExcecaoLocal e)
            {
            	throw new ExcecaoErroImpressora(e.getCodigo());
            }        		
    	}
    	
    	// Determinando o codigo do acumulador de cada indice.
    	int qtdOk = 0;
    	for (int i = 0; i < descs.length; i++)
    	{
    		codigos[i] = "";
    		String tmp = descs[i].trim().toUpperCase();
    		
    		if (!tmp.equals(""))
    		{
        		tmp = Formatador.justificarTexto(tmp, 20, true, ' '); 
        		for (int j = 0; j < descComprovs.size(); j++)
        		{
        			String tmp2 = (String)descComprovs.get(j); 
        			
        			if (tmp2.equals(tmp))
        			{
        				codigos[i] = Formatador.justificarTexto("" + j, 2, false, '0');
                    
        				qtdOk++;
        				break;
        			}
        		}
    		}
    	}
    	
    	String[] retorno = new String[descs.length - qtdOk];
    	
    	if (qtdOk != descs.length)
    	{
    		int j = 0;
    		for (int i = 0; i < descs.length; i++)
    		{
    			if (codigos[i].equals(""))
    			{
    				//Se a acc ainda nao foi inserida, adicione no retorno
    				retorno[j++] = descs[i];
    			}
    		}
    	}
    }
    
	public void salvaMemoriaFiscalArquivoData(File arquivo, Data dataInicial,
			Data dataFinal) throws ExcecaoErroImpressora 
	{ 
		if (protocolo.getVersaoFirmware() < 5)
		{ 
  			FileOutputStream out;
  			
  			try
  			{
  				out = new FileOutputStream(arquivo);
  			}
            catch (IOException e)
            {
            	e.printStackTrace();
            	throw new ExcecaoErroImpressora("erro de IO");
            }
  			
  			String dIni, dFim;
  			// Data.toString() appears to be yyyymmdd. The slices rebuild it as ddmmyy. Example:
  			// "20240305" gives "050324".
  			dIni = dataInicial.toString().substring(6, 8)+
				    dataInicial.toString().substring(4, 6)+
				    dataInicial.toString().substring(2, 4);
  			dFim = dataFinal.toString().substring(6, 8)+
				    dataFinal.toString().substring(4, 6)+
				    dataFinal.toString().substring(2, 4);

  			String comando = "IS" + dIni + dFim;
  			
  			System.out.println("comando = " + comando);

  			File tmp = new File("_arq.tmp");

  			// On old firmware the memory dump goes to a temporary file, which is then parsed into
  			// the readable report written to arquivo. Newer firmware writes the dump straight to
  			// arquivo.
  			protocolo.envia(comando, tmp, -2, 25 * 1000);
  			
  			File tmpread = new File("_arq.tmp"); 
  			FileInputStream ftmp = null;
  			
  			try
  			{
  				ftmp = new FileInputStream(tmpread);
  			}
            catch (FileNotFoundException e)
            {
            	e.printStackTrace();
            	throw new ExcecaoErroImpressora("erro de IO");
            }
			
  			String dados = imprimeCabecalho(out, ftmp);
  			String versao = imprimeProprietarios(out, ftmp);
  			imprimeListagemZ(out, ftmp);
  			// The header returns fabrication(6) + field(3) + date(14). Its pieces feed the footer
  			// as serial number, date and sequence number.
  			imprimeRodape(versao, dados.substring(0, 6), dados.substring(9),
							dados.substring(6, 9), out);
		}
		else
		{
			String dIni, dFim;
			dIni = dataInicial.toString().substring(6, 8)+
				    dataInicial.toString().substring(4, 6)+
				    dataInicial.toString().substring(2, 4);
			dFim = dataFinal.toString().substring(6, 8)+
				    dataFinal.toString().substring(4, 6)+
				    dataFinal.toString().substring(2, 4);
			
			String comando = "IS" + dIni + dFim;
			  			
			protocolo.envia(comando, arquivo, -2, 25 * 1000);
		}
	}
  	
	public void salvaMemoriaFiscalArquivoReducao(File arquivo, 
												 int reducaoInicial,
												 int reducaoFinal)
		throws ExcecaoErroImpressora
	{
		// Only firmware 5 and above supports the by-reduction dump; older firmware does nothing.
		if (protocolo.getVersaoFirmware() >= 5)
		{
			String comando = "iS";
			// Reduction numbers are zero-padded and cut to the last 4 digits. Example: 7 gives
			// "0007".
			String rIni = "0000" + reducaoInicial;
			String rFim = "0000" + reducaoFinal;
			
			rIni = rIni.substring(rIni.length() - 4);
			rFim = rFim.substring(rFim.length() - 4);
			
			comando = comando + rIni + rFim;
						
			protocolo.envia(comando, arquivo, -2, 25 * 1000);
		}
	}
	
	/** 
	 * Registra a venda de um item
	 */
	public void vendeProduto(String codigo, String descricao, String totalizador, CSIBigDecimal valorUnitario, CSIBigDecimal quantidade,
	                          CSIBigDecimal valorTotal, String unidade, CSIBigDecimal reducaoBase, CSIBigDecimal valorDesconto, 
	                          String descrDesconto,int layoutLinhaVenda) throws ExcecaoErroImpressora
	{
		boolean flagReenvio = getFlagReenvio();		
		setFlagReenvio(false);
		String desconto;
		
        CSIDebug.println(">>> DESCRICAO : " + descricao + "<<<");
		
		if (flagReenvio) 
		{
			cache.reloadSubtotal();
			subtotalAtual = getSubtotal();
		}
		
	    long brutoAntes = 0;
		int posCmd = 0;

	    desconto = "0000";
	    String arredondamento = "N";
	    String complemento = "";

	    // Item discounts are not supported. Any nonzero discount is refused with PER701 before
	    // anything is sent.
	    if(!valorDesconto.equals(CSIBigDecimal.ZERO))
	    {
	    	CSIDebug.println("ERRO - desconto diferente de zero!!!!");
	    	ExcecaoErroImpressora e;
			e = new ExcecaoErroFiscal("PER701", -701);
			e.setComandoAceito(false);
			e.setPodeReenviar(false);
			throw e;
	    }
	    
	    subtotalAntesVenda = subtotalAtual;

        // If no quantity/unit pair reproduces the total, a line with the real unit price and
        // quantity is added to the description.
        if (!ajustaValoresVendaPesoVariavel(valorUnitario, quantidade, valorTotal))
        {
        	CSIDebug.println("em ajusta peso variavel...");
            complemento = StringUtil.completaString("val.Unit = " +
                          valorUnitario.toString() + "     Qtde = " + 
                quantidade.toString(), 36, ' ', false);
            complemento = "    " + complemento;
        }

        String codDesc = montaCodDesc(codigo, descricao);
		
        String quant = StringUtil.completaString(qtdeCalculada.toString(), 6, '0', true);
		String valUnit = StringUtil.completaString(valorUnitarioCalculado.toString(), 9, '0', true);
        
		CSIDebug.println("quant    - " + quant);
		CSIDebug.println("valUnit  - " + valUnit);
		CSIDebug.println("desconto - " + desconto);
        
		try
        {
        	cmosImp.beginTransaction();
			// 131076 is 0x20000 plus 4: a sale is open and items are being registered.
			cmosImp.setSituacao(131076L);
			cmosImp.commitTransaction();
        }
        catch (ExcecaoLocal e)
        {
        	protocolo.trataErroCMOS(e, true);
        }

	    // Atualiza os contadores de venda no cache
		try {cache.reloadInfoTribut(Integer.parseInt(totalizador));}
		catch (Exception e)
    	 {
    	 	ExcecaoErroImpressora e2 = new ExcecaoErroImpressora("PER800");
    	 	e2.setComandoAceito(false);
    	 	e2.setPodeReenviar(false);
    	 	throw e2;
    	 }
		
	    cache.reloadTodosTotaisVenda();  // Atualiza os totais de venda

	    String comando = "a" + codDesc + complemento + totalizador + quant + valUnit + desconto + arredondamento;
	    
	    if (protocolo.getVersaoFirmware() >= 5)
	    	comando = comando + unidadePadrao;
	    
	    protocolo.envia(comando, -2, 6 * 1000);
	    
	    subtotalAtual = subtotalAtual.add(valorTotal.subtract(valorDesconto));
	}
	
	public void vendeProduto(String codigo, String descricao, 
			   			     String totalizador, 
			   			     CSIBigDecimal valorUnitario, 
			   			     CSIBigDecimal quantidade, 
			   			     CSIBigDecimal valorTotal, 
			   			     String unidade, 
			   			     CSIBigDecimal reducaoBase,
	                    	 CSIBigDecimal valorDesconto,
	                          String descrDesconto,
			   			     int layoutLinhaVenda,
			   			     String linhaExtra) throws ExcecaoErroImpressora 
	{
		vendeProduto(codigo,
			descricao,
			totalizador,
			valorUnitario,
			quantidade,
			valorTotal,
			unidade,
			reducaoBase,
			valorDesconto,
			descrDesconto,
			layoutLinhaVenda);
	}
  	

	public void dumpProprietarios()
	{
		
	}
	
	public void dumpLine(String str, FileOutputStream fout) 
					throws ExcecaoErroImpressora
	{
		try
		{
			fout.write(StringUtil.asciiToByteArray(str + "\n"));
		}
		catch(IOException e)
		{
			throw new ExcecaoErroImpressora("Erro de IO!!");
		}
	}
	
    public int getIntValue(RetornoIF rt, int byteInicial, int byteFinal)
    {
    	byte[] intValue = new byte[4];
    	
    	// The big-endian bytes are right-aligned in 4 bytes, with zeros in front. At most 4 bytes
    	// fit.
    	int len = byteFinal - byteInicial+1;
    	
    	for(int i = 0; i < 4 - len; i++)
    	{
    		intValue[i] = 0;
    	}
    	
    	// byteInicial and byteFinal are both inclusive.
    	System.arraycopy(rt.resposta,byteInicial, intValue, 4 - len, len);
    	
    	return ByteUtil.byteArrayToInt(intValue); 	
    }

	public long getLongValue(RetornoIF rt, int byteInicial, int byteFinal)
	{
		byte[] info = new byte[8];
    	int length = byteFinal - byteInicial + 1;
    	
    	System.arraycopy(rt.resposta, byteInicial, info, 8 - length, byteFinal - byteInicial + 1);
    	
    	for(int i = 0; i < 8 - length; i++)
    	{
    		info[i] = 0;
    	}
    	return  ByteUtil.byteArrayToLong(info);
    }
	
	public String getStringValue(RetornoIF rt, int byteInicial, int byteFinal)
	{
		int length = byteFinal-byteInicial+1;
		byte[] info = new byte[length];
		
		System.arraycopy(rt.resposta, byteInicial, info, 0, byteFinal-byteInicial+1);
		
		return new String(info);
	}	


    public String getStringValue(FileInputStream fp, int tam) 
    											 throws ExcecaoErroImpressora
    {
    	byte[] info = new byte[tam];
    	
    	try
    	{
    		fp.read(info);
    	}
    	catch(IOException e)
    	{
    		throw new ExcecaoErroImpressora("Erro de IO!");
    	}
    	
    	return new String(info);
    }
    
    public void imprimeRodape(String versao,
			  						 String nser, 
			  						 String dt, 
			  						 String caixa, 
			  						 FileOutputStream out)
										throws ExcecaoErroImpressora
	{	
		dumpLine("\n\nMARCA:DATAREGIS ECF-IF:            375-EP", out);
		dumpLine("N.FAB.:" + nser + "             " + 
				 "VERSAO: " + versao, out);
		dumpLine("N.SEQ.:" + caixa + "                 " + dt, out);
	}


  	private String imprimeCabecalho(FileOutputStream arq,
									FileInputStream ftmp)
									 throws ExcecaoErroImpressora
	{
		RetornoIF rt =  protocolo.envia("PS", -3, 500);
		
  		System.out.println("tamanho = "+rt.resposta.length); 
  		
  		byte[] cliche = new byte[41];
  		byte[] tmp = new byte[20];
  		
  		for(int i=0;i < 3; i++)
  		{
  			System.arraycopy(rt.resposta, 20+i*40, cliche, 0, 40);
  			dumpLine(getStringValue(rt, 20+i*40,59+i*40), arq);
  		}
  		
  		dumpLine("C.N.P.J.:" + getStringValue(rt, 140,159), arq);
  		dumpLine("I.E.    :" + getStringValue(rt, 160,179), arq);
  		dumpLine("I.M.    :" + getStringValue(rt, 180,199), arq);
  		
  		rt = protocolo.envia("gSN", -3, 500);
  		
  		byte[] linha = new byte[40];
  		
  		System.arraycopy(rt.resposta, 13,linha ,0,14);
  		
  		String loja = getStringValue(ftmp,4);
  		String foo = getStringValue(ftmp,3);
  		String operador = getStringValue(ftmp,6);
  		String data = getStringValue(ftmp,14);
  		String coo = getStringValue(ftmp,6);
  		String fabricacao = getStringValue(ftmp,6);
  		
  		dumpLine(data + " OP" + operador + " L" + loja + " COO:" + 
                 coo, arq);
  		
  		return fabricacao + foo + data;
	}
	
	public void imprimeListagemZ(FileOutputStream out, FileInputStream ftmp) throws ExcecaoErroImpressora
  	{
	   	String spc,red;
		String ln, propr, ultPropr;
  		String per, dthr, primRed;
  		
  		per = getStringValue(ftmp,12);
  		dthr = getStringValue(ftmp,10);
  		propr = ultPropr = "00";
  		spc = red = "";
		CSIBigDecimal totPer,totAbs,cbdval;
		
		totAbs = totPer = CSIBigDecimal.getZero();
		primRed = "0000";
  		ln = "\n\nCZ   Data        Hora     V.Trib  V.Bruta\n";
  		
  		do
  		{
  			dthr += " " + getStringValue(ftmp,5);
  			getStringValue(ftmp,2);
  			long valor;
              
              try {valor = Long.parseLong(getStringValue(ftmp,14));}
  			catch (Exception e)
  		    {
  		    	CSIDebug.println(e);
  		    	throw new ExcecaoErroFiscal("PER800");
  		    }
               
  			cbdval = new CSIBigDecimal(valor, 2);
  			
  			totPer = totPer.add(cbdval);
  			
  			try
  			{
  				red = getStringValue(ftmp, 4);	
  				if (primRed.equals("0000"))
  					primRed=red;
  				ln = ln + red + " " + dthr + 
  					Formatador.justificarTexto(
  					Formatador.formatarValor(cbdval, 2,',','.'), 
  						20, false, ' ')+"\n";
  			}
  			catch (Exception e)
  			{
				throw new ExcecaoErroImpressora("Erro na formatacao " + e.getMessage());
  			}			
  			
  			propr = getStringValue(ftmp,2);
  			
  			if (!propr.equals(ultPropr) && !ultPropr.equals("00"))
			{
  				try
  				{
  					totAbs = totAbs.add( totPer );
					totPer = CSIBigDecimal.getZero();
  				}
  				catch (Exception e)
  				{
					e.printStackTrace();
					throw new ExcecaoErroImpressora("Erro :"+e.getMessage());
  				}
				totPer = CSIBigDecimal.getZero();
			}
  			else 
  			{
  				if (!propr.equals(ultPropr))
  				{
  					ultPropr = propr;
	  			}
  			}
  				
  			spc = getStringValue(ftmp,4);
  				
  			while (spc.equals("    "))
  			{
  				spc = "    "+getStringValue(ftmp,27)+"\n";
  				ln = ln + spc;				
  				spc = getStringValue(ftmp,4);
  			}
  			dthr = spc+getStringValue(ftmp, 6);
		}while (spc.charAt(2) == '/');
		
  		// Period dates are ddmmyy pairs. A year digit below '9' is read as 20xx, otherwise as
  		// 19xx.
  		ln = "\n\n\nPERIODO DE " + per.substring(0,2)+"/"+
  		per.substring(2,4)+(per.charAt(4) < '9' ? "/20" : "/19")+
  		per.substring(4,6)+" A "+per.substring(6,8)+"/"+
  		per.substring(8,10)+(per.charAt(10)<'9'?"/20":"/19")+per.substring(10,12)+"\n\n"+ln;
  		
  		try { out.write( ln.getBytes() );}
  		catch (IOException e)
  		{
  			throw new ExcecaoErroImpressora( e.getMessage() );
  		}
  		
  		String total = (dthr + getStringValue(ftmp,10));
  		long valor = Long.parseLong(total);
  		cbdval = new CSIBigDecimal(valor, 2);
  		try
  		{
  			dumpLine("PROPRIETARIO " + propr + Formatador.justificarTexto(Formatador.formatarValor(totPer,2,',','.'),27,false,' ') + "\n\n",out);
  			dumpLine("Total(periodo) " + Formatador.justificarTexto(Formatador.formatarValor(cbdval,2,',','.'),27,false,' ') + "\n",out);
  			dumpLine("Numero de dias para o final          " + getStringValue(ftmp,4),out);
  		}
  		catch(Exception e)
  		{
			throw new ExcecaoErroImpressora(e.getMessage());
  		}
		    	
  	}
    
	public String imprimeProprietarios(FileOutputStream arq, 
			   					 		FileInputStream ftmp)
											throws ExcecaoErroImpressora
	{
   		int cro,i,numProp;
   		String nro,versao,croprop,tabP,data, tabCro;
   		croprop = "";
		CSIBigDecimal val;
		
   		numProp = 0;
   		nro = getStringValue(ftmp,4);
   		cro = Integer.parseInt(nro);
   		dumpLine("       LEITURA DA MEMORIA FISCAL\n",arq);
   		dumpLine("Contador de Reinicio de Operacao:  "+nro,arq);
   		dumpLine("Codificacao do GT: BRILHANTES\n",arq);
   			
   		dumpLine("        DADOS DOS PROPRIETARIOS",arq);
   		versao = getStringValue(ftmp, 5);
   		RetornoIF rt = protocolo.envia("L", -3, 500);
        tabP = new String(rt.resposta);
   		tabCro = "\n\nContador de Reinicio       Data/Hora\n";
   		for( i=0;i < cro; i++)
		{
			tabCro += "         "+getStringValue(ftmp,4)+"            ";
			data = getStringValue(ftmp,6);
			tabCro += data.substring(4)+"/"+data.substring(2,4)+"/"+data.substring(0,2)+" ";
			tabCro += getStringValue(ftmp,2)+":"+getStringValue(ftmp,2)+"\n";
			
				
			try {numProp = Integer.parseInt(getStringValue(ftmp,2));}
        	 catch (Exception e)
	        {
	        	CSIDebug.println(e);
	        	throw new ExcecaoErroFiscal("PER800");
	        }		
		}
   			
   		for( i=0; i < numProp; i++)
   		{		
   			String tabProp = getStringValue(ftmp,10)+"\n";
	   			
   			String dt = tabProp.substring(0,6)+tabProp.substring(8,10);
   			int id = tabCro.indexOf(dt);
   			croprop = "";
   			if (id >0)
   				croprop = tabCro.substring(id-16,id-12);
	   				
   			tabProp += "C.N.P.J.:   "+getStringValue(ftmp,20)+"\n";
   			tabProp += "I.E.    :   "+getStringValue(ftmp,20)+"\n";
   			tabProp += "I.M.    :   "+getStringValue(ftmp,20)+"\n";
   			int np;
   			
   			try {np = Integer.parseInt(getStringValue(ftmp,2));}
        	catch (Exception e)
	        {
	        	CSIDebug.println(e);
	        	throw new ExcecaoErroFiscal("PER800");
	        }
			   			
   			tabProp = "\n\nPROPRIETARIO " + 
   					  (np < 10 ? "0"+np : ""+np) +
   					  "\n" + tabProp;
   			// The printer's "L" reply holds one 25-byte record per owner, with the value in bytes
   			// 5..24, in cents.
   			val = new CSIBigDecimal(tabP.substring(5+i*25,25+i*25),2);
   			val  = val.movePointLeft(2);
				   			
   			try
   			{					
	   			tabProp += "CRO: " + 
	   					   (croprop.substring(1) + 
	   					   "        V.B:   " +
	   					   Formatador.justificarTexto(Formatador.formatarValor(val,2,',','.'),15,false,' '));
   			}
   			catch (Exception e) {}
   				
   			try
   			{
				arq.write(tabProp.getBytes());
			}
			catch(IOException e)
			{
				e.printStackTrace();
				throw new ExcecaoErroImpressora("Erro de IO - "+e.getMessage());
			}
		}
		
		try {arq.write(tabCro.getBytes());}
		catch(IOException e)
		{
			e.printStackTrace();
			throw new ExcecaoErroImpressora("Erro de IO - "+e.getMessage());
		}
		
		return versao;
   	}
   	
    public void imprimeCodigoBarra(String codigo, int altura, int alinhamento, int codificacao) throws ExcecaoErroImpressora
	{
    	//Nao utilizada
    }
    
   	public void descontoVendaProduto(
	    String codigo, 
	    String descricao, 
	    String totalizador,
	    CSIBigDecimal valorUnitario,
	    CSIBigDecimal quantidade,
	    CSIBigDecimal valorTotal,
	    String unidade,
	    CSIBigDecimal reducaoBase,
	    CSIBigDecimal valorDesconto,
	    String descrDesconto,
	    int numItem)
		throws ExcecaoErroImpressora
	{
   		//Nao Utilizada
   	}
   	
   	/**
   	 * Leitura da memória fita detalhe por intervalo de COO: nao utilizada por
   	 * esta impressora.
   	 *
   	 * @throws ExcecaoErroImpressora
   	 * @param COOini Numero do primeiro COO do intervalo.
   	 * @param COOfim Numero do ultimo COO do intervalo.
   	 * @param arquivo Arquivo de saida.
   	*/
	public void salvaMemoriaFitaDetalheCOO(int COOini, int COOfim, File arquivo) throws ExcecaoErroImpressora
	{
    	//Nao utilizada
	}
   
	
    /**
     * Leitura da memória fita detalhe por intervalo de datas: nao utilizada por
     * esta impressora.
     * 
     * @throws ExcecaoErroImpressora
     * @param dataIni Dia do primeiro dia do intervalo.
     * @param dataFim Dia do último dia do intervalo.
     * @param arquivo Arquivo de saida.
     */
    public void salvaMemoriaFitaDetalheData(Data dataIni, Data dataFim, File arquivo) throws ExcecaoErroImpressora
    {
    	//Nao utilizada
    }
    
    
    /**
     * Obtém a informação de quantas leituras da memória fita detalhe podem ser realizadas.
     * 
     * @throws ExcecaoErroImpressora
     * 
     * @return quantidade de leituras da memória fita detalhe livres.
     * @see #getLeituraMFDUtilizada()
     * 
     */
    public int getLeituraQtdMFDLivre() throws ExcecaoErroImpressora
    {
    	return 0;
    }
    
    
    /**
     * Obtém a informação de quantas leituras da memória fita detalhe já foram utilizadas.
     * 
     * @throws ExcecaoErroImpressora
     * 
     * @return quantidade de leituras da memória fita detalhe utilizadas.
     * @see #getLeituraQtdMFDLivre()
     */
    public CSIBigDecimal getLeituraMFDUtilizada() throws ExcecaoErroImpressora
    {
    	return new CSIBigDecimal("0.00");
    }
    
    
    /**
     * Imprime um código de barras: nao utilizado por esta impressora.
     */
    public void imprimeCodigoBarra(String codigo, int altura, int alinhamento, int codificacao, int posicaoHRI, int fonteCodBarra, int larguraCodBarra) throws ExcecaoErroImpressora
    {
    	//Nao utilizada
    }
    
    /**
     * Imprime uma linha de texto Nao Fiscal com atributo: nao utilizado por
     * esta impressora.
     * 
     * @throws ExcecaoErroImpressora
     * @param texto - A String devem conter os caracteres especiais a serem
     * @param atributo atributo de impressao
     */
    public void imprimeLinhaNaoFiscal(String texto, int atributo) throws ExcecaoErroImpressora
    {
    	//Nao utilizada
    }
    
    public String gerarArquivoRFD(String dataInicio, String dataFim, File arquivo, boolean trace) throws ExcecaoErroImpressora
    {
    	//Nao Acessar
    	return dataInicio;
    }
    
    public boolean gerarArquivoMFD(Data dataInicio, Data dataFim, File arquivo)
    {
    	throw new  UnsupportedOperationException("Operação não suportada");
    }
    
    public boolean gerarArquivoMFD(int cupomInicial, int cupomFinal, File arquivo)
    {
    	throw new  UnsupportedOperationException("Operação não suportada");
    }
    
    public boolean gerarArquivoMF(Data dataInicio, Data dataFim, File arquivo)
    {
    	throw new  UnsupportedOperationException("Operação não suportada");
    }
    
    public boolean gerarArquivoMF(int cupomInicial, int cupomFinal, File arquivo)
    {
    	throw new  UnsupportedOperationException("Operação não suportada");
    }
        
    public String getNumeroSequecialImp() throws ExcecaoErroImpressora
    	{
 			return null;
    	}
    		
    public void iniciaCNF(String[] codigosANF, String relGer) throws ExcecaoErroImpressora, 
    ExcecaoComandoNaoSuportado
    {}
    
    public String[] sincronizaTabelaGerenciais(String[] relatoriosGerenciais, String[] codigos)
    throws ExcecaoErroImpressora 
    {
    	return null;
    }
    
    public int getContadorCCD() throws ExcecaoErroImpressora 
    {
    	return 0;
    }
    
    public String getDataHoraGravacaoMF() throws ExcecaoErroImpressora 
    {
    	return null;
    }
    
    public int getLeituraContadorCupomFiscal() throws ExcecaoErroImpressora 
    {
    	return 0;
    }
    
    public int getLeituraContadorCupomNaoFiscal() throws ExcecaoErroImpressora 
    {
    	return 0;
    }
    
    public Data getDataHoraGravacaoUsuario() throws ExcecaoErroImpressora 
    {
    	return null;
    }
    
    public Data getDataHoraSoftwareBasico() throws ExcecaoErroImpressora 
    {
    	return null;
    }
    
    public Map getLeituraTodosTotaisNaoFiscais() throws ExcecaoErroImpressora 
    {
    	return null;
    }
    
    public Map getLeituraTodosTotaisFormasPagamento() throws ExcecaoErroImpressora 
    {
    	return null;
    }
    
    public InfoTotalAcumulador getLeituraTotalAcrescimo() throws ExcecaoErroImpressora 
    {
    	return null;
    }
    
    public InfoTotalAcumulador getLeituraTotalAcrescimoISS() throws ExcecaoErroImpressora 
    {
    	return null;
    }
    
    public CSIBigDecimal getLeituraTotalVendaLiquida() throws ExcecaoErroImpressora 
    {
    	return null;
    }
    
    public InfoTotalAcumulador getLeituraTotalCancelamentoItem() throws ExcecaoErroImpressora 
    {
    	return null;
    }
    
    public InfoTotalAcumulador getLeituraTotalDesconto() throws ExcecaoErroImpressora 
    {
    	return null;
    }
    
    public InfoTotalAcumulador getLeituraTotalTroco() throws ExcecaoErroImpressora 
    {
    	return null;
    }
    
    public String getCNPJUsuario() throws ExcecaoErroImpressora 
    {
    	return null;
    }
    
    public String getDescontoISSQN() throws ExcecaoErroImpressora 
    {
    	return null;
    }
    
    public String getEnderecoClienteECF() throws ExcecaoErroImpressora 
    {
    	return null;
    }
    
    public String getGNF() throws ExcecaoErroImpressora 
    {
    	return null;
    }
    
    public String getGRG() throws ExcecaoErroImpressora 
    {
    	return null;
    }
    
    public String getICMSAcrecimo() throws ExcecaoErroImpressora 
    {
    	return null;
    }
    
    public String getICMSDesconto() throws ExcecaoErroImpressora
    {
    	return null;
    }
    
    public String getIEUsuario() throws ExcecaoErroImpressora 
    {
    	return null;
    }
    
    public String getISSAcrecimo() throws ExcecaoErroImpressora
    {
    	return null;
    }
    
    public String getISSDesconto() throws ExcecaoErroImpressora 
    {
    	return null;
    }
    
    public String getMarcaECF() throws ExcecaoErroImpressora 
    {
    	return null;
    }
    
    public String getMemoriaFiscalAdicional() throws ExcecaoErroImpressora 
    {
    	return null;
    }
    
    public String getModeloECF() throws ExcecaoErroImpressora 
    {
    	return null;
    }
    
    public String getNomeClienteECF() throws ExcecaoErroImpressora 
    {
    	return null;
    }
    
    public int getNumeroOrdemUsuario() throws ExcecaoErroImpressora 
    {
    	return 0;
    }
    
    public String getTipoECF() throws ExcecaoErroImpressora 
    {
    	return null;
    }
    
    public String getVersaoSoftwareBasico() throws ExcecaoErroImpressora 
    {
    	return null;
    }
    
    public void finalizaCNV(String[] formas, CSIBigDecimal[] valores, String[] mensagens)
    throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado
    {}

	public boolean gerarArquivoMFD(File arquivo) throws ExcecaoErroImpressora 
	{
		return false;
	}

	public boolean gerarArquivoMF(File arquivo) throws ExcecaoErroImpressora
	{
		return false;
	}

	public boolean gerarArquivoMFDTotal(File arquivo)
			throws ExcecaoErroImpressora 
	{
		return false;
	}

	
	public void salvaMemoriaFitaDetalheTotal(File arquivo) throws ExcecaoErroImpressora {
		
	}
	public boolean gerarArquivoMFDBinarioPorData(Data dataInicio, Data dataFim, File arquivo) throws ExcecaoErroImpressora {
		throw new ExcecaoErroImpressora("METODO NAO IMPLEMENTADO!");	
	}

	public boolean gerarArquivoMFDBinarioIntervaloCOO(int cupomInicial, int cupomFinal, File arquivo) throws ExcecaoErroImpressora {
		throw new ExcecaoErroImpressora("METODO NAO IMPLEMENTADO!");	
	}
	
}
