package com.fensaro.info.danfe;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.identificacoes.CGC;
import com.fensaro.info.identificacoes.CPF;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.notaFiscalEletronica.NotaFiscalEletronica;
import com.fensaro.info.parametros.ParametrosNFCE;
import com.fensaro.info.pedido.ItemPedido;
import com.fensaro.info.pedido.PedidoExtensivel;
import com.fensaro.info.pedido.PedidoPapaFilaVenda;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.tiposGerais.Endereco;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemLido;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.info.transacoes.venda.TransVendaComPedidoExtensivel;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CpfCnpjUtil;
import com.fensaro.util.StringUtil;
import com.belrelia.mid_e_client.entities.ItemNFCe;
import com.belrelia.mid_e_client.entities.request.EnviaNFCeRequest;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;

public class AnalisadorDANFCeEcologica
{
	private static Componente componente;
	
	private static GerenciadorCMOS cmos;
	
	private static TransacaoVenda transacao;
	
	private static String cnpjLojaEmitente = null;
	
	private EnviaNFCeRequest obtemCabecalhoNFCe( ItemNFCe[] lstItemNFCe )
	{
		EnviaNFCeRequest dadosPDV = new EnviaNFCeRequest();
		
		// constantes e flags
		ParametrosNFCE param = cmos.getParametrosNFCe();
		String naturezaOper = "";
		String tipoImpressao = "";
		String tipoEmissao = "";
		String finalidadeNFCe = "";
		String tipoAmbienteNFCe = "";
		
		// Parametros da NFC-e do CMOS ou, na falta deles, os parametros gerais do PDV
		if ( param != null )
		{
			naturezaOper = param.getNaturezaOperacaoNFCE();
			tipoImpressao = param.getTipoImpressaoNFCE();
			tipoEmissao = param.getTipoEmissaoNFCE();
			finalidadeNFCe = param.getFinalidadeNFCE();
			tipoAmbienteNFCe = param.getTipoAmbienteNFCE();
		}
		else
		{
			naturezaOper = ParametrosGeraisPDV.getDescricao( "PARAM_NFCE_NATUREZA_OPERACAO" );
			tipoImpressao = ParametrosGeraisPDV.getDescricao( "PARAM_NFCE_TIPO_IMPRESSAO" );
			tipoEmissao = ParametrosGeraisPDV.getDescricao( "PARAM_NFCE_TIPO_EMISSAO" );
			finalidadeNFCe = ParametrosGeraisPDV.getDescricao( "PARAM_NFCE_FINALIDADE" );
			tipoAmbienteNFCe = ParametrosGeraisPDV.getDescricao( "PARAM_NFCE_TIPO_AMBIENTE" );
		}
		
		/**
		 * Numero serial do caixa na loja
		 */
		dadosPDV.setSerie( new Integer( componente.getConfiguracao().getNumeroComponente() ) );
		
		/**
		 * Numero do cupom fiscal
		 */
		dadosPDV.setNumNF( new Integer( new Long( cmos.getNumeroNFCe() ).toString() ) );
		
		/**
		 * Identificador remoto (data atual em milissegundos)
		 */
		Data dataAtual = new Data();
		// The token is the current time in milliseconds as text, so two requests built in the same
		// millisecond share it. The same instant is used for the emission date below.
		dadosPDV.setRemoteAgentToken( new StringBuffer().append( dataAtual.valorMilissegundos() ).append( "" ).toString() );
		
		dadosPDV.setDhEmissao( toISO8601String( dataAtual ) );
		
		/**
		 * Natureza da Operacao
		 */
		dadosPDV.setNatOperacao( naturezaOper );
		/**
		 * Tipo de impressão (4-DANFE NFC-e em Impressora Térmica)
		 */
		try
		{
			// An empty or non-numeric parameter falls back to the default printed on the comment
			// above. This applies to print type, emission type and purpose alike.
			dadosPDV.setTipoImpressao( new Integer( tipoImpressao ) );
		}
		catch ( Exception e )
		{
			dadosPDV.setTipoImpressao( new Integer( "4" ) );
		}
		/**
		 * Tipo de Emissão (1 - Emissão Normal)
		 */
		try
		{
			dadosPDV.setTipoEmissao( new Integer( tipoEmissao ) );
		}
		catch ( Exception e )
		{
			dadosPDV.setTipoEmissao( new Integer( "1" ) );
		}
		
		try
		{
			/**
			 * Finalidade de emissao da NFC-e(1- NFC-e normal)
			 */
			dadosPDV.setFinalidadeNFe( new Integer( finalidadeNFCe ) );
		}
		catch ( Exception e )
		{
			dadosPDV.setFinalidadeNFe( new Integer( "1" ) );
		}
		
		// The issuer CNPJ is cached in a static field, so the store is looked up only on the first
		// call, or while the cached value is blank. It is the CGC code followed directly by its
		// check digits.
		if ( cnpjLojaEmitente==null || cnpjLojaEmitente.trim().equals( "" ) )
		{
			Loja loja = recuperarLoja();
			cnpjLojaEmitente = new StringBuffer().append( loja.getCGC().getCodigo() ).append( "" ).append( loja.getCGC().getDigitoVerificador() ).toString();
		}
		dadosPDV.setCNPJ( cnpjLojaEmitente );
		
		// Header totals come from two sources. Product and discount totals come from the
		// transaction events, while the tax bases and amounts are summed from the items passed in.
		// ValNF is products minus discount, for example 100.00 - 5.00 = 95.00.
		CSIBigDecimal totalCupom = getTotalCupom();
		CSIBigDecimal totalDesconto = getTotalDesconto();
		
		CSIBigDecimal valorTotal = CSIBigDecimal.ZERO;
		CSIBigDecimal valorTotalICMS = CSIBigDecimal.ZERO;
		CSIBigDecimal valorTotalTributos = CSIBigDecimal.ZERO;
		CSIBigDecimal valorTotalPIS = CSIBigDecimal.ZERO;
		CSIBigDecimal valorTotalCOFINS = CSIBigDecimal.ZERO;
		
		// Every item must have its base, ICMS, tributos, PIS and COFINS values set; a null value
		// throws when toString() is called. An empty array leaves all of these totals at zero.
		for ( int i = 0; i < lstItemNFCe.length; i++ )
		{
			ItemNFCe itemNFCe = lstItemNFCe[i];
			
			/**
			 * Valor da base de cálculo do ICMS, PIS e COFINS
			 */
			valorTotal = valorTotal.add( new CSIBigDecimal( itemNFCe.getValBaseCalculo().toString() ) );
			valorTotalICMS = valorTotalICMS.add( new CSIBigDecimal( itemNFCe.getValICMS().toString() ) );
			valorTotalTributos = valorTotalTributos.add( new CSIBigDecimal( itemNFCe.getValTtTributos().toString() ) );
			valorTotalPIS = valorTotalPIS.add( new CSIBigDecimal( itemNFCe.getValPIS().toString() ) );
			valorTotalCOFINS = valorTotalCOFINS.add( new CSIBigDecimal( itemNFCe.getValCOFINS().toString() ) );
		}
		
		/**
		 * Valor da base de cálculo do ICMS, PIS e COFINS
		 */
		dadosPDV.setValBaseCalculo( new Double( valorTotal.doubleValue() ) );
		dadosPDV.setValTtTributos( new Double( valorTotalTributos.doubleValue() ) );
		
		/**
		 * Essa flag indica se será feito um rateio proporcional ao total
		 * do DANFE este valor por item de serviço(D)
		 */
		dadosPDV.setIndRateioDescISSQN( "N" );
		/**
		 * Valor do ICMS que é alimentado diretamente pelo valor total de ICMS do cupom
		 */
		dadosPDV.setValICMS( new Double( valorTotalICMS.doubleValue() ) );
		
		/**
		 * Valor total bruto do cupom(Alimentado diretamente pelo getTotalCupom())
		 */
		dadosPDV.setValProdutos( new Double( totalCupom.doubleValue() ) );
		
		/**
		 * Valor do desconto(Alimentado diretamente pelo getTotalDesconto())
		 */
		dadosPDV.setValDesconto( new Double( totalDesconto.doubleValue() ) );
		
		/**
		 * Valor de desconto no subtotal - Campo de uso apenas para o SAT
		 */
		if ( transacao instanceof TransVendaComPedidoExtensivel )
		{
			if ( ( ( TransVendaComPedidoExtensivel ) transacao ).getValorDescontoCupom() != null )
				dadosPDV.setValDescSubtotalSAT( new Double( ( ( TransVendaComPedidoExtensivel ) transacao ).getValorDescontoCupom().doubleValue() ) );
		}
		
		/**
		 * Valores Outras despesas acessórias (frete, seguro, etc...)
		 */
		dadosPDV.setValOutro( new Double( 0.00 ) );
		
		/**
		 * Valor total da nota (Diferenca entre os Itens subtraidos
		 * pelos descontos)
		 */
		dadosPDV.setValNF( new Double( totalCupom.subtract( totalDesconto ).doubleValue() ) );
		
		/**
		 * Valor do IPI
		 */
		dadosPDV.setValIPI( new Double( 0.00 ) );
		
		/**
		 * Valor total do PIS
		 */
		dadosPDV.setValPIS( new Double( valorTotalPIS.doubleValue() ) );
		/**
		 * Valor total do COFINS
		 */
		dadosPDV.setValCOFINS( new Double( valorTotalCOFINS.doubleValue() ) );
		
		/**
		 * Valor do troco, caso haja
		 */
		CSIBigDecimal troco = cmos.getTrocoRecebimento();
		
		// Change is set only when the CMOS reports a value; otherwise the field stays unset.
		if ( troco!=null )
		{
			double dTroco = troco.doubleValue();
			dadosPDV.setValTroco( new Double( dTroco ) );
			CSIDebug.println( "AnalisadorDANFCeEcologica :: obtemCabecalhoNFCe :: valorTroco :: " + dTroco );
		}
		
		/**
		 * Identificacao do consumidor (CPF/CNPJ, nome e tipo de identificacao)
		 */
		
		NotaFiscalEletronica notaFiscalEletronica = ( ( GerenciadorCMOS ) componente.getPerifericos().getCmos() ).getNotaFiscalEletronica();
		
		if ( notaFiscalEletronica!=null )
		{
			dadosPDV.setIdConsumidor( notaFiscalEletronica.getCpfCgcFisco() );
			
			// The name is sent only if something remains after removing special characters and
			// trimming; otherwise the request keeps no consumer name.
			if ( notaFiscalEletronica.getNomeFisco()!=null && !removeCaracteresEspeciais( notaFiscalEletronica.getNomeFisco() ).trim().equals( "" ) )
			{
				
				dadosPDV.setNome( removeCaracteresEspeciais( notaFiscalEletronica.getNomeFisco() ).trim() );
			}
			CodigoPessoa codigoPessoa = null;
			// An invalid CPF/CNPJ is only logged. codigoPessoa then stays null, and the consumer
			// id type becomes "3", while the raw id is still sent.
			try
			{
				codigoPessoa = CpfCnpjUtil.validaCpfCgc( notaFiscalEletronica.getCpfCgcFisco() );
			}
			catch ( ExcecaoDadoInvalido e )
			{
				
				CSIDebug.println( e );
			}
			
			if ( codigoPessoa instanceof CPF )
			{
				dadosPDV.setTipoIdCons( "1" );
			}
			else
				if ( codigoPessoa instanceof CGC )
				{
					dadosPDV.setTipoIdCons( "2" );
				}
				else
				{
					dadosPDV.setTipoIdCons( "3" );
				}
		}
		
		// A delivery address is sent only when there is a sale order, delivery info with an
		// address, and an order action. Null fields are skipped, but complement and number go
		// through append, so a null there is sent as the text "null". The country code is always
		// cleared.
		if (  cmos.getPedidoVenda() !=null && cmos.getInformacaoEntrega()!= null && cmos.getInformacaoEntrega().getEnderecoEntrega() != null && cmos.getAcaoPedido() != null  )
		{
				Endereco endDest = cmos.getInformacaoEntrega().getEnderecoEntrega();
				
				if ( endDest.getBairro()!= null )
					dadosPDV.setDestEndBairro( removeCaracteresEspeciais( endDest.getBairro()  ).trim() ); 
				if ( endDest.getCEP()!= null )
					dadosPDV.setDestEndCEP( removeCaracteresEspeciais( endDest.getCEP()  ).trim() );
				if ( endDest.getLogradouro()!= null )
					dadosPDV.setDestEndLogradouro( removeCaracteresEspeciais( endDest.getLogradouro()  ).trim() );
				if ( endDest.getCidade()!= null )
					dadosPDV.setDestEndNomeMunicipio( removeCaracteresEspeciais( endDest.getCidade()  ).trim() );
				if ( endDest.getPais()!= null )
					dadosPDV.setDestEndNomePais( removeCaracteresEspeciais( endDest.getPais()  ).trim() );
				if ( endDest.getUF()!= null )
					dadosPDV.setDestEndUF( removeCaracteresEspeciais( endDest.getUF()  ).trim() );
				
				if ( cmos.getPedidoVenda() instanceof PedidoExtensivel )
					dadosPDV.setDestEndCodMunicipio( ( (PedidoExtensivel)cmos.getPedidoVenda() ).getCodigoMunicipio() );
				dadosPDV.setDestEndCodPais( null  );
				dadosPDV.setDestEndComplemento( new StringBuffer().append( "" ).append( endDest.getComplemento() ) .toString() );
				dadosPDV.setDestEndNumero( new StringBuffer().append( "" ).append( endDest.getNumero() ) .toString() );
			
		}
		
		/**
		 * Email do Cliente
		 */
		
		if ( cmos.getDadosClienteCrediario()!=null && cmos.getDadosClienteCrediario().getEmail()!=null && !cmos.getDadosClienteCrediario().getEmail().trim().equals( "" ) )
		{
			dadosPDV.setEmail( cmos.getDadosClienteCrediario().getEmail().trim() );
		}
		else
		{
			dadosPDV.setEmail( "" );
		}
		// Monta a linha com o MD5 e a pre-venda, quando configurado
		String linhaCPL = "";
		if ( ParametrosGeraisPDV.existeConstante( "IMPRIME_MD5_PAF_ECF" ) && ParametrosGeraisPDV.getDescricao( "IMPRIME_MD5_PAF_ECF" ).equalsIgnoreCase( "true" ) )
		{
			ArrayList linhasPromocionaisDANFE = new ArrayList();
			String pedido = "";
			if ( cmos.getPedidoVenda()!=null )
			{
				String numeroPedido = new StringBuffer().append( "" ).append( cmos.getPedidoVenda().getNumeroPedido() ).toString();
				// Recupera todos os digitos, exceto o digito verificador
				numeroPedido = numeroPedido.substring( 0, numeroPedido.length() - 1 );
				numeroPedido = StringUtil.completaString( numeroPedido, 10, '0', true );
				String lbPedido = MensagensPDV.getDescricao( "IMP71" );
				String impPedido = new StringBuffer().append( lbPedido ).append( numeroPedido ).toString();
				pedido = impPedido;
			}
			CSIDebug.println( "AnalisadorDANFCeEcologica :: obtemCabecalhoNFCe -> vou adicionar a linha com o MD5" );
			ArrayList linhasMD5 = imprimeAutenticacaoMD5( pedido );
			// adiciona as linhas do MD5
			for ( int j = 0; j<linhasMD5.size(); j++ )
			{
				linhasPromocionaisDANFE.add( ( String ) linhasMD5.get( j ) );
				// Gera a string do MD5 da linha complementar
				linhaCPL = new StringBuffer().append( linhaCPL ).append( ( String ) linhasMD5.get( j ) ).append( " " ).toString();
			}
			
			String numPrevenda = "";
			if ( cmos.getPedidoPapaFila()!=null &&
							( cmos.getPedidoPapaFila() instanceof PedidoPapaFilaVenda ) )
			{
				PedidoPapaFilaVenda papaVenda = ( PedidoPapaFilaVenda ) cmos.getPedidoPapaFila();
				numPrevenda = new StringBuffer().append( MensagensPDV.getDescricao( "MSG_PV_ECF" ) ).append( papaVenda.getCodPreVenda() ).toString();
			}
			
			if ( numPrevenda!=null && !numPrevenda.trim().equals( "" ) )
			{
				linhasPromocionaisDANFE.add( numPrevenda );
				linhaCPL = new StringBuffer().append( linhaCPL ).append( numPrevenda ).toString();
			}
			
			if ( !linhasPromocionaisDANFE.isEmpty() )
			{
				try
				{
					cmos.setLinhasPromocionaisDANFE( linhasPromocionaisDANFE );
				}
				catch ( ExcecaoNaoLocal e )
				{
					
					e.printStackTrace();
				}
			}
		}
		
		String informacaoComplementar = "";
		ArrayList linhaComplementar = new ArrayList();
		int tamanhoLinhaImp = componente.getPerifericos().getGerenciadorImpressora().getTamanhoMaximoLinhaTexto();
		linhaComplementar.add( MensagensPDV.getDescricao( "ENOP17" ).trim() );		
		
		String isencaoPisCofins = MensagensPDV.getDescricao("MSG_ISENCAO_PIS_COFINS");
		ArrayList aTributo = retornaTributosLeiOlhoNoImposto();
		String[] mensagemImpostoMedio = null;
		mensagemImpostoMedio = (String[]) aTributo.toArray( new String[aTributo.size()] ); 		
		
		// In SAT mode the tax messages are added without line breaking, an empty line is inserted
		// before them, and the PIS/COFINS exemption message is added when any item has CST 04 or
		// 06 for either tax. Otherwise, messages are split to fit the printer line width.
		if ( isSat() )
		{	
			
			linhaComplementar.add( informacaoComplementar.trim() );
			Iterator iterator = aTributo.iterator();
			while ( iterator.hasNext() )
			{
				linhaComplementar.add( ( ( String ) iterator.next() ).trim() );
			}
			
			boolean flagIsento = false;
			for ( int i = 0; i<lstItemNFCe.length; ++i )
			{
				ItemNFCe itemNFCe = lstItemNFCe[i];
				// The CST values must be non-null, since equals is called on them directly.
				if ( itemNFCe.getCstPIS().equals( "04" ) || itemNFCe.getCstPIS().equals( "06" ) 
								||itemNFCe.getCstCOFINS().equals( "04" ) || itemNFCe.getCstCOFINS().equals( "06" ) )
					flagIsento = true;			
			}
			
			if ( flagIsento )
			{
				linhaComplementar.add( isencaoPisCofins.trim() );
			}
		}
		else
		{
			if ( ( mensagemImpostoMedio!=null ) )
			{
				for ( int j = 0; j<mensagemImpostoMedio.length; j++ )
				{
					// Mensagens maiores que a linha da impressora sao quebradas apos "IBPT"
					if ( mensagemImpostoMedio[j].length() > tamanhoLinhaImp )
					{
						try
						{
							// Splits right after "IBPT": linha1 ends with those four letters and
							// linha2 starts one character later, skipping the separator. When
							// "IBPT" is absent indexOf gives -1, so linha1 is substring(0, 3) and
							// linha2 is the message minus its first four characters; no exception
							// is raised in that case. The catch below only covers messages ending
							// in "IBPT", where the + 5 start index runs past the end.
							String linha1 = mensagemImpostoMedio[j].substring( 0, mensagemImpostoMedio[j].indexOf( "IBPT" ) + 4 );
							String linha2 = mensagemImpostoMedio[j].substring( mensagemImpostoMedio[j].indexOf( "IBPT" ) + 5 );
							linhaComplementar.add( linha1.trim() );
							linhaComplementar.add( linha2.trim() );
						}
						catch ( IndexOutOfBoundsException e )
						{
							CSIDebug.println( "AnalisadorDANFCeEcologica :: obtemCabecalhoNFCe :: Erro ao criar as duas linhas da mensagem... Colocando a mensagem original" );
							CSIDebug.println( e );
							linhaComplementar.add( mensagemImpostoMedio[j] );
						}
					}
					else
					{
						linhaComplementar.add( mensagemImpostoMedio[j].trim() );
					}
				}
			}
		}
		if ( ParametrosGeraisPDV.existeConstante( "BLOQUEAR_VENDA_GARANTIA_PFIN_FISCAL" ) && ParametrosGeraisPDV.getDescricao( "BLOQUEAR_VENDA_GARANTIA_PFIN_FISCAL" ).equalsIgnoreCase( "true" ) )
		{
			// Replaces the first complementary line (the ENOP17 message added first) with the
			// MD5/pre-sale text; linhaCPL is empty unless IMPRIME_MD5_PAF_ECF is "true", so with
			// only this flag on, line 0 becomes an empty string.
			linhaComplementar.set( 0, linhaCPL );
		}		
		String[] linhas = new String[linhaComplementar.size()];
		dadosPDV.setInfoCpl( (String[]) linhaComplementar.toArray( linhas ) );
		
		/**
		 * Ambiente de emissao
		 */
		dadosPDV.setTipoAmbiente( new Integer( tipoAmbienteNFCe ) );
		
		/**
		 * Tipo de DANFE da nota fiscal gerada
		 */
		dadosPDV.setTipoDANFE( new Integer( 2 ) );
		
		/** 
		 * Indicador da forma de pagamento
		 * 0-Forma de pagamento a vista
		 * 1-Forma de pagamento a prazo
		 * 2- Outros
		 */
		
		int indicadorPagamento = 0;
		int qtdRecebimento = cmos.getNumRecebimento();
		
		if ( qtdRecebimento>0 )
		{
			int contAprazo = 0;
			int contAVista = 0;
			Recebimento recebimento = null;
			for ( int count = 1; count<=qtdRecebimento; count++ )
			{
				recebimento = cmos.getRecebimento( count );
				if ( recebimento instanceof RecebimentoAPrazo )
				{
					contAprazo++;
				}
				else if ( recebimento instanceof RecebimentoAVista )
				{
					contAVista++;
				}
			}
			
			// Only a-prazo receipts give 1, only a-vista gives 0; any mix, or receipts of neither
			// type, give 2. Receipts are read with 1-based indexes up to getNumRecebimento(). With
			// no receipts the value stays 0.
			if ( contAprazo>0 && contAVista==0 )
			{
				indicadorPagamento = 1;
			}
			else if ( contAprazo==0 && contAVista>0 )
			{
				indicadorPagamento = 0;
			}
			else
			{
				indicadorPagamento = 2;
			}
		}
		
		dadosPDV.setIndFormaPagamento( new Integer( indicadorPagamento ) );
		
		/**
		 * Indicador de Presença do Comprador no Local da 
		 * Emissao do Cupom Fiscal
		 * 0-  Não se aplica (por exemplo, para a NFC-e referente a operações de vendas pela internet) 
		 * 1-  Operação presencial (no estabelecimento físico)
		 */
		
		int indicadorPresenca = 0;
		
		// Presence 5 is sent only when the store flags report NFC-e layout "4.00" and the force
		// parameter is exactly "true" (case-sensitive, unlike the other flags here). Every other
		// path ends in 1, whatever the delivery form of the first order item.
		if ( cmos.getLojasFlags() != null && "4.00".equals( cmos.getLojasFlags().getVersaoNFCE() ) &&
			 ParametrosGeraisPDV.existeConstante( "PARAM_NFCE_FORCAR_INDICADOR_PRESENCA_5" ) &&
			 ParametrosGeraisPDV.getDescricao( "PARAM_NFCE_FORCAR_INDICADOR_PRESENCA_5" ).equals( "true" ) )
		{
			indicadorPresenca = 5;
		}
		else
		{
			if ( cmos.getPedidoVenda()!=null && cmos.getPedidoVenda().getItens() != null && cmos.getPedidoVenda().getItens().elementos().hasMoreElements() )
			{
				// Only the first order item is examined, and its delivery form must not be null.
				ItemPedido itemPedido = ( ItemPedido ) cmos.getPedidoVenda().getItens().elementos().nextElement();
				if ( !itemPedido.getFormaEntrega().getCodForma().equals("LE") && !itemPedido.getFormaEntrega().getCodForma().equals("RL") )
				{
					indicadorPresenca = 1;
				}else
				{
					indicadorPresenca = 1;
				}
			}else
			{
				indicadorPresenca = 1;
			}
		}
		
		dadosPDV.setIndPresencaComprador( new Integer( indicadorPresenca ) );

		dadosPDV.setDevolveXml( "true" );
		
		boolean isEmiteEmContingencia = false;
		
		try{
			isEmiteEmContingencia = cmos.getEmiteNFCeEmContingencia().equalsIgnoreCase( "true" );
		}catch (Exception e) {
			isEmiteEmContingencia = false;
		}		
		
		// This overrides the emission type set above from the NFC-e parameters: the contingency
		// flag alone decides the final value, 9 when it reads "true" (case-insensitive) and 1
		// otherwise, including when the getter returns null or throws.
		dadosPDV.setTipoEmissao( isEmiteEmContingencia ? new Integer( 9 ) : new Integer( 1 ) );
		
		return dadosPDV;
	}
	
	/**
	 * Sums the total value of every registered item whose status is not "cancelada". The cast to
	 * ItemLido assumes every ItemRegistrado is also an ItemLido. Returns zero when there are no
	 * events.
	 */
	private static CSIBigDecimal getTotalCupom()
	{
		Enumeration en = transacao.getConjuntoEventoTransacoes().elementos();
		
		CSIBigDecimal total = CSIBigDecimal.ZERO;
		
		while ( en.hasMoreElements() )
		{
			EventoTransacao ev = ( EventoTransacao ) en.nextElement();
			
			if ( ev instanceof ItemRegistrado && !( ( ItemLido ) ev ).getStatus().equals( "cancelada" ) )
				total = total.add( ( ( ItemRegistrado ) ev ).getItem().getValorTotal() );
		}
		
		return total;
	}
}
