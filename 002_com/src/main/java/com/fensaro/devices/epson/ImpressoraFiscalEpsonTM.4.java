package com.fensaro.devices.epson;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ImpressoraFiscal;
import com.fensaro.devices.InfoTotaisTributacao;
import com.fensaro.devices.InfoTotaisVenda;
import com.fensaro.devices.InfoTotalAcumulador;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.ByteUtil;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class ImpressoraFiscalEpsonTM extends ImpressoraFiscal {

	// [[ ----------- ATRIBUTOS DA CLASSE ------------------ ]]

	/** Protocolo com os equipamento */
    private ProtocoloEpsonTM protocolo;

    /** Parametro nulo passado aos comandos que nao possuem parametros */
    private static final String[] SEM_PARAMETROS = null; 

    /** CMOS do equipamento */
    private CMOSEpsonTM cmosImp;

	/** Tabela com as tributações da impressora
	 */
	private Tributacao[] tabTribs = new Tributacao[18];
	
	/** Tabela com as formas de recebimento(pagamento) da impressora 
	 */
	private FormaRecebimento[] tabPagtos = new FormaRecebimento[20];
	
	/** Atributo com o tipo de cupom aberto */
	private long tipoCupomAberto = 0;
	
	// [[ ----------- MÉTODOS IMPLEMENTADOS DA CLASSE ImpressoraFiscal ------------------ ]]
	
	/**
	 * Retorna o número de série da impressora.
	 * @throws ExcecaoErroImpressora 
	 */
	public String getLeituraNumeroSerie() throws ExcecaoErroImpressora
	{
		String msgDbg 	= "ImpressoraFiscalEpsonTM::getLeituraNumeroSerie() -> ";
		byte[] resp 	= null;
		CSIDebug.println(msgDbg);
		// envia o comando para resgatar o numero de serie
		resp = enviarCmd(67239936, SEM_PARAMETROS, true, 1, 9, 5000, 3);
		
		// The answer bytes become the serial string using the platform's default charset.
		return new String(resp);
	}	
	
    /**
     * Retorna o espaço livre da MFD.
     * @throws ExcecaoErroImpressora 
     */
    public int getLeituraQtdMFDLivre() throws ExcecaoErroImpressora
    {
        String msgDbg 	= "ImpressoraFiscalEpsonTM::getLeituraQtdMFDLivre() -> ";
        byte[] resp 	= null;
        CSIDebug.println( msgDbg );
    	// envia o comando para resgatar o tamanho da mfd
		resp = enviarCmd(151715840, SEM_PARAMETROS, true, 14, 18, 5000, 3);
		// recupera o tamanho da MFD
		int tamanho = ByteUtil.byteArrayToInt(resp, 0, resp.length);
		// envia o comando para resgatar o espaço da mfd ja usado
		resp = enviarCmd(151715840, SEM_PARAMETROS, true, 15, 18, 5000, 3);
		// recupera o espaço da MFD já usado
		int usado = ByteUtil.byteArrayToInt(resp, 0, resp.length);
		// retorna a diferença
		return tamanho-usado;
    }
    
	/**
	 * Retorna o total acumulado para todas as formas de pagamento da impressora.
	 * @throws ExcecaoErroImpressora 
	 */
	public Map getLeituraTodosTotaisFormasPagamento() throws ExcecaoErroImpressora
	{
		String msgDbg 		= "ImpressoraFiscalEpsonTM::getLeituraTodosTotaisFormasPagamento() -> ";
		byte[] resp 		= null;
		CSIDebug.println(msgDbg);
		// zera o flag de reenvio do comando
		setFlagReenvio( false );
		// cria o HashMap de retorno
		Map retorno = new HashMap();
		// envia o comando para ler a quantidade totais Formas Pagamento
		resp = enviarCmd(151060480, SEM_PARAMETROS, true, 1, 1, 5000, 3);
		// recupera a quantidade de formas de pagamentos
		int tamanho = ByteUtil.byteArrayToInt(resp, 0, resp.length);
		// percorre o total de Formas Pagamento
		if( tamanho > 0 )
		{
			// Reads form numbers 1 up to the count, but never beyond tabPagtos.length - 1 (19), so
			// forms past that number are left out of the map.
			for(int i=1; i<=tamanho && i<tabPagtos.length; i++)
			{
				// envia o comando para ler a totais Formas Pagamento
				resp = enviarCmd(151126016, new String[]{""+i}, true, 0, 4, 5000, 3);
				//recupera a descricao
				String descricao = new String(protocolo.recuperaCampoResposta( 1, resp));
				// recupera o total
				String totalStr = new String(protocolo.recuperaCampoResposta( 2, resp));
				// Map keys are the form numbers as strings, starting at "1"; with a count of zero
				// or less the map is empty.
				CSIBigDecimal total = new CSIBigDecimal( totalStr ).movePointLeft( 2 );
				// cria o objeto com as informaçes dos acumaladores
				InfoTotalAcumulador infoTotAc = new InfoTotalAcumulador(descricao, 0, total);
				// adiciona o objeto 
				retorno.put( Integer.toString( i ), infoTotAc );	
			}
		}
		return retorno;
	}
	
    /**
     * Retorna o total acumulado em todas as formas de pagamento não fiscais da impressora
     * @throws ExcecaoErroImpressora 
     */
    public Map getLeituraTodosTotaisNaoFiscais() throws ExcecaoErroImpressora
    {
        String msgDbg 		= "ImpressoraFiscalEpsonTM::getLeituraTodosTotaisNaoFiscais() -> ";
        byte[] resp 		= null;
        CSIDebug.println(msgDbg);
		// zera o flag de reenvio do comando
		setFlagReenvio( false );
		// cria o mapa de retorno
    	Map retorno = new HashMap();
    	// qtd counts only the entries kept; it gives both the next form number to ask for and the
    	// map key, so keys run 1, 2, 3 with no gaps.
    	int qtd=0;
    	// ler a quantidade totais não fiscais
		resp = enviarCmd(151060481, SEM_PARAMETROS, true, 1, 1, 5000, 3);
		// recupera a quantidade de form apagamento não fiscais
		int tamanho = ByteUtil.byteArrayToInt(resp, 0, resp.length);
		// percorre o total acumaldo por form pagamento não fiscais até encontrar uma descrição vazia
		for(int ct=0; ct < tamanho; ct++)
		{
			// ler forma de pagamento não fiscal
			resp = enviarCmd(151126017, new String[]{String.valueOf(qtd+1)}, true, 0, 3, 5000, 3);
			// recupera a descrição
			String descricao = new String(protocolo.recuperaCampoResposta(1, resp));
			// retornou um campo sem descricao, sai do loop
			if( descricao.trim().equals("") )
				break;
			// recuperar o total
			String totalStr = new String(protocolo.recuperaCampoResposta(2, resp));
			// Totals come as integers in cents; movePointLeft(2) turns "12345" into 123.45. This
			// holds for every total in the class.
			CSIBigDecimal total = new CSIBigDecimal( totalStr ).movePointLeft( 2 );
			// recuperar a quantidade
			int quantidade = Integer.parseInt( new String(protocolo.recuperaCampoResposta(3, resp)) );
			// cria objeto de totalizador
			InfoTotalAcumulador infoTotAc = new InfoTotalAcumulador(descricao, quantidade, total);
			// adiciona totalizador no mapa
			retorno.put( String.valueOf( ++qtd ), infoTotAc );	
		}
		return retorno;
    }
    
	/**
	 * Retorna o total acumulador para todas as tributações da impressora.
	 * @throws ExcecaoErroImpressora
	 */
	public Map getLeituraTodosTotaisTributacao() throws ExcecaoErroImpressora
	{
		String msgDbg 		= "ImpressoraFiscalEpsonTM::getLeituraTodosTotaisTributacao() -> ";
		byte[] resp 		= null;
		CSIDebug.println(msgDbg);
		// zera o flag de reenvio do comando
		setFlagReenvio( false );
		// cria o HashMap de retorno
		Map retorno = new HashMap();
		byte[] campo;
		// recupera os totais isentos e não tributados
		resp = enviarCmd(151388160, SEM_PARAMETROS, true, 0, 21, 5000, 3);
		//recupera o total substituição tributária
		campo = protocolo.recuperaCampoResposta( 16, resp );
		// coloca o total dentro do hash map
		retorno.put("F", new CSIBigDecimal( new String( campo ) ).movePointLeft( 2 ));
		//recupera o total isento
		campo = protocolo.recuperaCampoResposta( 17, resp );
		// coloca o total dentro do hash map
		retorno.put("I", new CSIBigDecimal( new String( campo ) ).movePointLeft( 2 ));
		//recupera o total não tributado
		campo = protocolo.recuperaCampoResposta( 18, resp );
		// coloca o total dentro do hash map
		retorno.put("N", new CSIBigDecimal( new String( campo ) ).movePointLeft( 2 ));
		
		// recupera os totais de ISS
		campo = protocolo.recuperaCampoResposta( 19, resp );
		// Keys with an S suffix keep the ISS totals apart from the same-letter ICMS totals.
		retorno.put("FS", new CSIBigDecimal( new String( campo ) ).movePointLeft( 2 ));
		
		campo = protocolo.recuperaCampoResposta( 20, resp );
		retorno.put("IS", new CSIBigDecimal( new String( campo ) ).movePointLeft( 2 ));
		
		campo = protocolo.recuperaCampoResposta( 21, resp );
		retorno.put("NS", new CSIBigDecimal( new String( campo ) ).movePointLeft( 2 ));
		
		// recupera as tabelas de alíquotas
		resp = enviarCmd(88211456, SEM_PARAMETROS, true, 0, -1, 5000, 3);
		
		// Não possui tributação 
		if( resp == null || resp.length <= 0 )
			return retorno;
		
		// O índice do próximo campo a ser lido
		int i=1;
		// Recupera a quantidade de campos retornados
		int tamanho = protocolo.contaCamposResposta( resp );
		//Lê todas as tribulacoes
		for( int qtdTribs=0; qtdTribs <= tabTribs.length && i < tamanho; qtdTribs++ )
		{
			// Recupera o código da tributação
			campo = protocolo.recuperaCampoResposta(i, resp);
			// Não existe mais tributação, interrompe a leitura
			if( campo == null )
				break;
			// Configura  o código de tributação 
			String codigoTributacao = new String(campo);
			// Moves past the code field; the next increment skips one field that is not read.
			i++;
			// Avança para o campo do valor
			i++;
			// Recupera o valor
			campo = protocolo.recuperaCampoResposta(i, resp);
			// The value goes into the map under the printer's own tax code; a repeated code keeps
			// the last value read.
			CSIBigDecimal valor = new CSIBigDecimal( new String(campo) ).movePointLeft( 2 );
			// Incrementa o índice 
			i++;
			// Coloca a tributação no mapa
			retorno.put(codigoTributacao, valor );
		}
		return retorno;
	}
	
	/**
	 * Retorna os totais de vendas e impostos do cupom corrente e do dia. Apenas o totalizador
	 * "TodasTributacoes" é aceito.
	 * @param codTotalizador código do totalizador.
	 * @throws ExcecaoErroImpressora
	 */
	public InfoTotaisTributacao getLeituraTotaisTributacao( String codTotalizador ) throws ExcecaoErroImpressora
	{
		String msgDbg 		= "ImpressoraFiscalEpsonTM::getLeituraTotaisTributacao() -> ";
		byte[] resp 		= null;
		CSIDebug.println(msgDbg);
		// permite apenas chamada para o totalizador de todas as tributacoes
		if( !codTotalizador.equals( "TodasTributacoes" ) )
		{
			// lança exceçao
			ExcecaoErroImpressora e = new ExcecaoErroImpressora( "PER88" );
			// The command was never sent, so it counts as not accepted and must not be resent.
			e.setComandoAceito( false );
			e.setPodeReenviar( false );
			throw e;
		}
		// Lê os valores das tributações
		resp = enviarCmd(151388160, SEM_PARAMETROS, true, 0, 21, 5000, 3);
		// recupera o valor de cancelamento de ISS
		CSIBigDecimal cancISS = new CSIBigDecimal( new String( (protocolo.recuperaCampoResposta( 6, resp )) ) ).movePointLeft( 2 );
		// recupera o valor de cancelamento de ICMS
		CSIBigDecimal cancICMS = new CSIBigDecimal( new String( (protocolo.recuperaCampoResposta( 3, resp )) ) ).movePointLeft( 2 );
		// soma total de cancelamento
		CSIBigDecimal totCanc =  cancISS.add( cancICMS );
		// recupera os valores de desconto
		CSIBigDecimal descISS = new CSIBigDecimal( new String( (protocolo.recuperaCampoResposta( 7, resp )) ) ).movePointLeft( 2 );
		// Discount fields: 4 for ICMS and 7 for ISS, matching the cancellation pairs 3 and 6.
		CSIBigDecimal descICMS = new CSIBigDecimal( new String( (protocolo.recuperaCampoResposta( 4, resp )) ) ).movePointLeft( 2 );
		// soma os descontos
		CSIBigDecimal totDesc =  descISS.add( descICMS );
		// recupera o valor do acrescimo para ISS e ICMS
		CSIBigDecimal acrISS = new CSIBigDecimal( new String( (protocolo.recuperaCampoResposta( 10, resp )) ) ).movePointLeft( 2 );
		// Field 9 holds the ICMS increase and field 10 the ISS increase, the same fields the
		// single-increase readings ask for.
		CSIBigDecimal acrICMS = new CSIBigDecimal( new String( protocolo.recuperaCampoResposta( 9, resp ) ) ).movePointLeft( 2 );
		CSIBigDecimal totAcr = acrISS.add( acrICMS );
		// recupera o valor total de vendas do dia
		CSIBigDecimal vendasDia = new CSIBigDecimal( new String( (protocolo.recuperaCampoResposta( 2, resp )) ) ).movePointLeft( 2 );
		// a venda liquida
		vendasDia = vendasDia.add( totAcr );
		// Daily net sales: gross from field 2, plus increases (fields 9 and 10), minus discounts
		// (4 and 7), minus cancellations (3 and 6). This is the same formula as
		// getLeituraTotalVendaLiquida.
		vendasDia = vendasDia.subtract( totDesc );
		vendasDia = vendasDia.subtract( totCanc );
		
		//Recupera o valor dos impostos diário
		CSIBigDecimal impostoDia = CSIBigDecimal.ZERO;
		// Carrega para memória as tributações e suas aliquotas
		carregarTabTribs();
		// Calcula o impostoDia usando as aliquotas
		for(int i=0; i<tabTribs.length; i++)
		{
			if(tabTribs[i] != null )
			{
				// Each tax's daily value times its rate moved two places left, truncated to 2
				// decimals; e.g. 100.00 at rate 18.00 gives 100.00 × 0.18 = 18.00. Truncation
				// happens per tax before summing, so the day total can be a few cents under one
				// computed from the grand sum.
				impostoDia = impostoDia.add(tabTribs[i].valor.multiply(tabTribs[i].aliq.movePointLeft(2), 2, BigDecimal.ROUND_DOWN));
			}
		}
		
		// total da venda liquida do cupom corrente
		CSIBigDecimal vendasCup = CSIBigDecimal.ZERO;
		// o valor total dos impostos do cupom corrente
		CSIBigDecimal impostoCup = CSIBigDecimal.ZERO;
		// verifica se o cupom está aberto
		if( this.tipoCupomAberto == 4L )
		{
			// recupera o valor total de vendas do cupom
			resp = enviarCmd(167968768, SEM_PARAMETROS, true, 1, 1, 5000, 3);
			// With a coupon open (type 4) the coupon's net total is read in full; otherwise the
			// coupon values stay zero.
			vendasCup = new CSIBigDecimal( new String(resp) ).movePointLeft( 2 );
			// recupera o total de itens
			resp = enviarCmd(151191552, SEM_PARAMETROS, true, 1, 1, 5000, 3);
			int qtdItens = ByteUtil.byteArrayToInt(resp, 0, resp.length);
			// percore todos os items 
			for(int i=1; i<=qtdItens; i++)
			{
				try {
					// recupera dados do item
					resp = enviarCmd(151257088, new String[]{""+i}, true, 0, 8, 5000, 3);
				} catch( ExcecaoErroFiscal e ){
					// Only the low 16 bits of the fiscal error code are compared; code 0x0702 on
					// an item read makes the loop skip that item and go on, and any other fiscal
					// error ends the whole reading.
					if( (e.getCodigoErroFiscal() & 0xFFFF) == 0x0702 )
						continue;
					throw e;
				}
				// calcula o total de impostos do items
				CSIBigDecimal base = new CSIBigDecimal( new String(protocolo.recuperaCampoResposta( 6, resp ) ) ).movePointLeft( 2 );
				String codTrib = new String(protocolo.recuperaCampoResposta(5, resp));
				CSIBigDecimal aliquota = CSIBigDecimal.ZERO;
				//Recupera a aliquota do item
				for(int j=0; j<tabTribs.length; j++)
				{
					if(tabTribs[j] != null && tabTribs[j].codigo.equals(codTrib))
					{
						// Rate of the first table entry whose code matches the item's field 5;
						// with no match the rate stays zero, so the item adds no tax.
						aliquota = tabTribs[j].aliq;
						break;
					}
				}
				// Aliquota com 2 casas decimais
				CSIBigDecimal imposto = base.multiply(aliquota.movePointLeft(2), 2, BigDecimal.ROUND_DOWN);
				// soma ao retorno os valores do imposto
				impostoCup = impostoCup.add(imposto);
			}
		}
		// The coupon totals are zero unless coupon type 4 is open; the day totals are always
		// filled.
		return new InfoTotaisTributacao(vendasCup, impostoCup, vendasDia, impostoDia);
	}
	
	/**
	 * Retorna o total acumulado para as vendas realizadas no cupom corrente.
	 * @throws ExcecaoErroImpressora
	 */
	public InfoTotaisVenda getLeituraTotaisVenda( String codTotalizador ) throws ExcecaoErroImpressora
	{
		String msgDbg 		= "ImpressoraFiscalEpsonTM::getLeituraTotaisVenda() -> ";
		byte[] resp 		= null;
		CSIDebug.println(msgDbg);
		// permite apenas chamada para o totalizador de todas as tributacoes
		if( !codTotalizador.equals( "TodasTributacoes" ) )
		{
			// lança exceçao
			ExcecaoErroImpressora e = new ExcecaoErroImpressora( "PER88" );
			// Same rule as the tax reading: anything but "TodasTributacoes" is turned down before
			// any command goes out.
			e.setComandoAceito( false );
			e.setPodeReenviar( false );
			throw e;
		}
		// Sem cupom fiscal aberto, retorna os totais de tributação, desconto, acréscimo,
		// a receber e imposto zerados
		if( this.tipoCupomAberto != 4L )
			return new InfoTotaisVenda(CSIBigDecimal.ZERO,  CSIBigDecimal.ZERO, CSIBigDecimal.ZERO, 
					CSIBigDecimal.ZERO, CSIBigDecimal.ZERO, CSIBigDecimal.ZERO);
		// recupera o total de venda liquida do cupom atual
		resp = enviarCmd(167968768, SEM_PARAMETROS, true, 1, 1, 5000, 3);
		// Only coupon type 4 gets here; any other type returned all zeros above.
		CSIBigDecimal totLiq = new CSIBigDecimal( new String(resp) ).movePointLeft( 2 );

		//Recupera , total de impostos, descontos dos itens do cupom corrente
		resp = enviarCmd(151191552, SEM_PARAMETROS, true, 1, 1, 5000, 3);
		// recupera o total de itens
		int qtdItens = ByteUtil.byteArrayToInt(resp, 0, resp.length);
		CSIBigDecimal desconto = CSIBigDecimal.ZERO;
		CSIBigDecimal acrescimo = CSIBigDecimal.ZERO;
		CSIBigDecimal totalImposto = CSIBigDecimal.ZERO;
		CSIBigDecimal totalItens = CSIBigDecimal.ZERO;
		
		// percore todos os items 
		for(int i=1; i<=qtdItens; i++)
		{
			try {
				// recupera dados do item
				resp = enviarCmd(151257088, new String[]{""+i}, true, 0, 8, 5000, 3);
			} catch( ExcecaoErroFiscal e ) {
				// Same rule as the tax reading: an item answering 0x0702 adds nothing to
				// discounts, increases, base or tax, and any other fiscal error is rethrown.
				if( (e.getCodigoErroFiscal() & 0xFFFF) == 0x0702 )
					continue;
				throw e;
			}
			// soma desconto ao retorno
			desconto = desconto.add( new CSIBigDecimal( new String( protocolo.recuperaCampoResposta(7, resp) ) ).movePointLeft( 2 ) );
			// soma acrescimo ao retorno
			acrescimo = acrescimo.add( new CSIBigDecimal( new String( protocolo.recuperaCampoResposta(8, resp) ) ).movePointLeft( 2 ) );
			// calcula o total de impostos do items
			CSIBigDecimal	base		= new CSIBigDecimal( new String(protocolo.recuperaCampoResposta( 6, resp ) ) ).movePointLeft( 2 );
			// soma o items base ao total do cupom
			totalItens = totalItens.add( base );
			//Recupera o tipo tributacao
			String codTrib = new String(protocolo.recuperaCampoResposta(5, resp));
			CSIBigDecimal aliquota = CSIBigDecimal.ZERO;
			//Recupera a aliquota do item
			for(int j=0; j<tabTribs.length; j++)
			{
				if(tabTribs[j] != null && tabTribs[j].codigo.equals(codTrib))
				{
					// With no matching tax code the rate stays zero, but the item's base is still
					// added to totalItens above.
					aliquota = tabTribs[j].aliq;
					break;
				}
			}
			// Aliquota com 2 casas decimais, arredondamento para baixo
			CSIBigDecimal imposto = base.multiply(aliquota.movePointLeft(2), 2, BigDecimal.ROUND_DOWN);
			// soma ao retorno os valores do imposto
			totalImposto = totalImposto.add(imposto);
		}
			
		// The same payment-form count command is used here, but only to add up what has already
		// been received on the current coupon.
		resp = enviarCmd(151060480, SEM_PARAMETROS, true, 1, 1, 5000, 3);
		int tamanho = ByteUtil.byteArrayToInt(resp, 0, resp.length);
		CSIBigDecimal recebido = CSIBigDecimal.ZERO;
		if( tamanho > 0 )
		{
			// Same limit as the full payment reading: at most forms 1 to 19, and here field 3 of
			// each answer is added as the amount received.
			for(int i=1; i<=tamanho && i<tabPagtos.length; i++)
			{
				// envia o comando para ler o total da Forma de pagamento
				resp = enviarCmd(151126016, new String[]{""+i}, true, 0, 4, 5000, 3);
				// soma o valor do campo 3 ao recebido
				recebido = recebido.add( new CSIBigDecimal( new String(protocolo.recuperaCampoResposta(3, resp) ) ).movePointLeft( 2 ) );
			}
		}
		// o total a receber é o total liquido menos o que já foi recebido por formas de pagamentos
		CSIBigDecimal aReceber = totLiq.subtract( recebido );
		// cria o totalDescSub: diferença entre o total dos itens e o total liquido
		CSIBigDecimal totDescSub = totalItens.subtract( totLiq );
		// Recupera o total de cancelamento de item do cupom corrente
		CSIBigDecimal cancItem = CSIBigDecimal.ZERO;
		// If the item-cancellation total cannot be read, cancItem stays zero and no error reaches
		// the caller.
		try{
				cancItem = cmosImp.getTotalCancelamentoItem();
			} catch( ExcecaoLocal e ){}
		// totDescSub is the sum of the item bases minus the net total, so it is positive when the
		// net total is below the items' sum.
		return new InfoTotaisVenda(totLiq, cancItem, desconto, aReceber,totalImposto, totDescSub);
	}
	

	/**
	 * Retorna o total acumulado de acréscimo ICMS.
	 * @throws ExcecaoErroImpressora
	 */
	public InfoTotalAcumulador getLeituraTotalAcrescimo() throws ExcecaoErroImpressora
	{
		String msgDbg 		= "ImpressoraFiscalEpsonTM::getLeituraTotalAcrescimo() -> ";
		byte[] resp 		= null;
		CSIDebug.println(msgDbg);
		// zera o flag de reenvio do comando
		setFlagReenvio( false );	
    	// envia o comando com o objetivo de ler o total de acrescimo ICMS
		resp = enviarCmd(151388160, SEM_PARAMETROS, true, 9, 21, 5000, 3);
		// recupera o total
		CSIBigDecimal total = new CSIBigDecimal( new String(resp) ).movePointLeft( 2 );
		// cria o objeto com as informaçes dos acumaladores
		InfoTotalAcumulador infoTotAc = new InfoTotalAcumulador("ACRESCIMO_ICMS", 0, total);
		// Field 9 is asked for directly, so resp holds only that value and needs no field split.
		CSIDebug.println(msgDbg + " :: total " + total);
		return infoTotAc;
	}
	

	/**
	 * Retorna o total acumulado de acréscimo ISS.
	 * @throws ExcecaoErroImpressora
	 */
	public InfoTotalAcumulador getLeituraTotalAcrescimoISS() throws ExcecaoErroImpressora
	{
		String msgDbg 		= "ImpressoraFiscalEpsonTM::getLeituraTotalAcrescimoISS() -> ";
		byte[] resp 		= null;
		CSIDebug.println(msgDbg);
		// zera o flag de reenvio do comando
		setFlagReenvio( false );	
    	// envia o comando com o objetivo de ler o total de acrescimo ISS do dia
		resp = enviarCmd(151388160, SEM_PARAMETROS, true, 10, 21, 5000, 3);
		// recupera o total
		CSIBigDecimal total = new CSIBigDecimal( new String(resp) ).movePointLeft( 2 );
		// cria o objeto com as informaçes dos acumaladores
		InfoTotalAcumulador infoTotAc = new InfoTotalAcumulador("ACRESCIMO_ISS", 0, total);
		// Field 10 is asked for directly, the same way as the ICMS increase reading.
		CSIDebug.println(msgDbg + " :: total " + total);
		return infoTotAc;
	}
	
	/**
	 * Retorna o total acumulado para os itens cancelados de todos os cupons.
	 * @throws ExcecaoErroImpressora
	 */
	public InfoTotalAcumulador getLeituraTotalCancelamentoItem() throws ExcecaoErroImpressora
	{
		// não possui totalizador para itens cancelados	
    	return new InfoTotalAcumulador("ITEMS_CANCELADOS", 0,  CSIBigDecimal.ZERO);
	}
	
	/**
	 * Retorna o total acumulado de desconto ICMS, ISS e do campo 13 da leitura de totais.
	 * @throws ExcecaoErroImpressora
	 */
	public InfoTotalAcumulador getLeituraTotalDesconto() throws ExcecaoErroImpressora
	{
		String msgDbg 		= "ImpressoraFiscalEpsonTM::getLeituraTotalDesconto() -> ";
		byte[] resp 		= null;
		CSIDebug.println(msgDbg);
		// zera o flag de reenvio do comando
		setFlagReenvio( false );	
    	// envia o comando com o objetivo de ler os totais de desconto
		resp = enviarCmd(151388160, SEM_PARAMETROS, true, 0, 21, 5000, 3);
		// The total adds the ICMS discount (field 4), the ISS discount (field 7) and field 13.
		byte[] campo;
		//recupera o total de desconto ICMS
		campo = protocolo.recuperaCampoResposta( 4, resp );
		// recupera o total
		CSIBigDecimal total = new CSIBigDecimal( new String(campo) ).movePointLeft( 2 );
		//recupera o total de desconto ISS
		campo = protocolo.recuperaCampoResposta( 7, resp );
		// recupera o total
		total = total.add( new CSIBigDecimal( new String(campo) ).movePointLeft( 2 ) );
		//recupera o total de desconto do campo 13
		campo = protocolo.recuperaCampoResposta( 13, resp );
		// recupera o total
		total = total.add( new CSIBigDecimal( new String(campo) ).movePointLeft( 2 ) );
		
		// cria o objeto com as informaçes dos acumaladores
		InfoTotalAcumulador infoTotAc = new InfoTotalAcumulador("DESCONTO", 0, total);
		CSIDebug.println(msgDbg + " :: total " + total);
		return infoTotAc;
	}
	

	/**
	 * Retorna o total acumulado em trocos.
	 * @throws ExcecaoErroImpressora
	 */
	public InfoTotalAcumulador getLeituraTotalTroco() throws ExcecaoErroImpressora
	{
		String msgDbg 		= "ImpressoraFiscalEpsonTM::getLeituraTotalTroco() -> ";
		byte[] resp 		= null;
		CSIDebug.println(msgDbg);
		// zera o flag de reenvio do comando
		setFlagReenvio( false );	
    	// envia o comando com o objetivo de ler o total de troco
		resp = enviarCmd(151388160, SEM_PARAMETROS, true, 15, 21, 5000, 3);
		// recupera o total
		CSIBigDecimal total = new CSIBigDecimal( new String(resp) ).movePointLeft( 2 );
		// cria o objeto com as informaçes dos acumaladores
		InfoTotalAcumulador infoTotAc = new InfoTotalAcumulador("TROCO", 0, total);
		// Field 15 is read directly as the change total.
		CSIDebug.println(msgDbg + " :: total " + total);
		return infoTotAc;
	}
	
	/**
	 * Retorna o total acumulado de valor liquido em todos os cupons da impressora.
	 * @throws ExcecaoErroImpressora
	 */
	public CSIBigDecimal getLeituraTotalVendaLiquida() throws ExcecaoErroImpressora
	{
	    String msgDbg 		= "ImpressoraFiscalEpsonTM::getLeituraTotalVendaLiquida() -> ";
	    byte[] resp 		= null;
	    CSIDebug.println(msgDbg);
		// zera o flag de reenvio do comando
		setFlagReenvio( false );	
	    
	    //Lê o totalTributacao 
	    resp = enviarCmd(151388160, SEM_PARAMETROS, true, 0, 21, 5000, 3);
	    //recupera o valor total bruto
	    CSIBigDecimal totalBruto = new CSIBigDecimal( new String(protocolo.recuperaCampoResposta( 2, resp )) ).movePointLeft( 2 );
	    //Recupera o valor de cancelamento
	    CSIBigDecimal cancICMS = new CSIBigDecimal( new String(protocolo.recuperaCampoResposta( 3, resp )) ).movePointLeft( 2 );
	    // Cancellations come from two fields: 3 for ICMS and 6 for ISS.
	    CSIBigDecimal cancISS = new CSIBigDecimal( new String(protocolo.recuperaCampoResposta( 6, resp )) ).movePointLeft( 2 );
	    //Recupera o valor de desconto
	    CSIBigDecimal descICMS = new CSIBigDecimal( new String(protocolo.recuperaCampoResposta( 4, resp )) ).movePointLeft( 2 );
	    CSIBigDecimal descISS = new CSIBigDecimal( new String(protocolo.recuperaCampoResposta( 7, resp )) ).movePointLeft( 2 );
	    //Recupera o valor de acrescimo geral
	    CSIBigDecimal acresICMS = new CSIBigDecimal( new String(protocolo.recuperaCampoResposta( 9, resp )) ).movePointLeft( 2 );
	    // Increases are added back: field 9 for ICMS and field 10 for ISS.
	    CSIBigDecimal acresISS = new CSIBigDecimal( new String(protocolo.recuperaCampoResposta( 10, resp )) ).movePointLeft( 2 );
	    // Calcula o valor liquido
	    CSIBigDecimal totalLiquido =  totalBruto.subtract( cancICMS ).subtract( cancISS )
	    							.subtract( descICMS ).subtract( descISS )
	    							.add( acresICMS ).add( acresISS );
	    // Net total = gross − cancellations − discounts + increases; e.g. 1000.00 − 10.00 − 5.00 +
	    // 2.00 = 987.00.
	    CSIDebug.println(msgDbg + " :: total " + totalLiquido);
	    return totalLiquido;
	}
}
