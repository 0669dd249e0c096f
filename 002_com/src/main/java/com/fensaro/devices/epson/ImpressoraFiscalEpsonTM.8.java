package com.fensaro.devices.epson;

import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ExcecaoErroProblemasPapel;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.ImpressoraFiscal;
import com.fensaro.devices.generic.ExcecaoPortaSerial;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.ByteUtil;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.devices.generic.Formatador;
import com.fensaro.util.StringUtil;

public class ImpressoraFiscalEpsonTM extends ImpressoraFiscal {

	// protocolo de comunicacao com o ECF
	private ProtocoloEpsonTM protocolo;

	// comandos enviados sem parametros
	private static final String[] SEM_PARAMETROS = null;

	// variaveis para ajustar problemas de pesagem variavel
	private CSIBigDecimal qtdeCalculada = CSIBigDecimal.getZero();
	private CSIBigDecimal valorUnitarioCalculado = CSIBigDecimal.getZero();

	// variaveis para dados de variaveis do CMOS
	private CMOSEpsonTM cmosImp;

	/*
	 *  variaveis de tabelas: valores lidos do ECF de tabelas de tributos, ANFs, pagamentos e relatorios gerenciais
	 *  Tem a finalidade de evitar varias leituras de uma mesma tabela do ECF e otimizar o processamento
	 */
	private Tributacao tabTribs[] = new Tributacao[18];
	private String tabANFs[] = new String[20];
	private FormaRecebimento tabPagtos[] = new FormaRecebimento[20];
	private String tabRelGers[] = new String[20];

	// guarda o tipo de cupom aberto na Epson
	private long tipoCupomAberto = 0;

	/* (non-Javadoc)
	 * @see com.fensaro.devices.ImpressoraFiscal#totalizaCupom
	 */
	public void totalizaCupom(CSIBigDecimal totalVendas, CSIBigDecimal descontoTotal, String descrDesconto,
							CSIBigDecimal totalImposto)	throws ExcecaoErroImpressora {

		String msgDbg = "ImpressoraFiscalEpsonTM::totalizaCupom() -> ";
		CSIDebug.println(msgDbg);

		CSIDebug.println(msgDbg + " totalVendas ::" + totalVendas );

		// conferir o subtotal (esta informacao serah usada na recuperacao
		// de QUEDA DE ENERGIA);
		byte[] resp = enviarCmd(167968768,
								SEM_PARAMETROS, true, 1, 1, 5000, 3);

		CSIDebug.println(msgDbg + " ::Resposta ::" + new String (resp)+ " Tamanho Resposta ::" + resp.length);


		CSIBigDecimal vendas =  CSIBigDecimal.ZERO ;

		vendas = retornaSubTotal (resp);

		// The item total kept by the ECF must equal the sale total kept by the application before
		// any discount is applied. A mismatch is reported as not accepted and is never resent.
		if (!vendas.equals(totalVendas)) {
			ExcecaoErroImpressora e = new ExcecaoErroImpressora("PER751"); // subtotal diferente do informado
			e.setComandoAceito(false);
			e.setPodeReenviar(false);
			throw e;
		}

		//fim da conferencia do subtotal

		// verifica se foi solicitado REENVIO, para tomar providencias
		// apropriadas em relacao aos COMANDOS DOCUMENTO
		boolean flagReenvioComando = getFlagReenvio();

		// zerar a flag de reenvio (devera' ser colocada em TRUE
		// por algum erro das excecoes ExcecaoErro***)
		setFlagReenvio(false);

		int posicao = 0;

		// On a resend, execution resumes from the step stored in the CMOS, so a discount the ECF
		// already accepted is not applied twice.
		if (flagReenvioComando)
			posicao = cmos.getIndicadorPosicaoComando();

		// execucao de acordo com a posicao indicada pelo indicador

		//------------------------------------------------------
		//
		//   executar as instrucoes atomicas a partir da posicao
		//
		//------------------------------------------------------

		// se posicao = 0, executa a instrucao atomica de desconto geral
		switch (posicao) {
		case 0:
			if (!descontoTotal.equals(CSIBigDecimal.ZERO)) {
			    // Converte o valor do desconto em uma String
			    String strVal = descontoTotal.multiply(CSIBigDecimal.CEM, 0, 1).toString();
				enviarCmd(168034310,
								new String[] { strVal }, false, 1, 1, 10000);
			}
			posicao++;
			// gravar o indicador de posicao de comando documento
			// seguintes
			gravarPosCmd(posicao, false);
		}

		//--------------------------------------
		//
		//   FIM da execucao
		//
		//--------------------------------------

		// desabilitar a flag de FORCAR COMANDO, devido ao fim do comando QP
		// SOF docummento
		gravarPosCmd(0, true);
	}


	/* (non-Javadoc)
	 * @see com.fensaro.devices.ImpressoraFiscal#trocaOperador(java.lang.String)
	 */
	public void trocaOperador(String codOperador)
		throws ExcecaoErroImpressora {
		setFlagReenvio(false);
		String opCmos ="";
		try {
			cmosImp.beginTransaction();
			opCmos = cmosImp.getOperador();
			cmosImp.commitTransaction();
		} catch (ExcecaoLocal e) {
			CSIDebug.println("ImpressoraFiscalEpsonTM :: trocaOperador -> erro lendo cmosImp");
			ExcecaoErroImpressora ei = new ExcecaoErroImpressora("PER730"); //Erro de acesso ao CMOS
			ei.setComandoAceito(true);
			ei.setPodeReenviar(false);
			throw ei;
		}
		String op  = codOperador;
		// The operator code is cut to 20 characters before it is compared with the value in the
		// CMOS, so a longer code that matches on its first 20 characters causes no command to be
		// sent.
		if (op.length() > 20) op = op.substring(0,20);
		if (opCmos.equals(op)) return;	// nao envia nada, retorna!
		// The CMOS is updated only after the ECF accepts the command. A failure while writing it
		// is reported as accepted and not resendable, because the printer already holds the new
		// operator.
		enviarCmd(89128960, new String[]{ op }, false, 0, -1, 10000);
		try {
			cmosImp.beginTransaction();
			cmosImp.setOperador(op);
			cmosImp.commitTransaction();
		} catch (ExcecaoLocal e) {
			CSIDebug.println("ImpressoraFiscalEpsonTM :: trocaOperador -> erro gravando cmosImp");
			ExcecaoErroImpressora ei = new ExcecaoErroImpressora("PER730"); //Erro de acesso ao CMOS
			ei.setComandoAceito(true);
			ei.setPodeReenviar(false);
			throw ei;
		}
	}


	/* (non-Javadoc)
	 * @see com.fensaro.devices.ImpressoraFiscal#vendeProduto
	 */
	public void vendeProduto(String codigo, String descricao, String totalizador,
					CSIBigDecimal valorUnitario, CSIBigDecimal quantidade, CSIBigDecimal valorTotal,
					String unidade, CSIBigDecimal reducaoBase,
					CSIBigDecimal valorDesconto, String descrDesconto, int layoutLinhaVenda) throws ExcecaoErroImpressora {
		vendeProduto(codigo,descricao,totalizador,valorUnitario,  quantidade,  valorTotal,
				unidade,  reducaoBase,
				valorDesconto,  descrDesconto,  layoutLinhaVenda, "");

	}
	/* (non-Javadoc)
	 * @see com.fensaro.devices.ImpressoraFiscal#vendeProduto
	 */
	public void vendeProduto(String codigo, String descricao, String totalizador,
					CSIBigDecimal valorUnitario, CSIBigDecimal quantidade, CSIBigDecimal valorTotal,
					String unidade, CSIBigDecimal reducaoBase,
					CSIBigDecimal valorDesconto, String descrDesconto, int layoutLinhaVenda, String linhaExtra) throws ExcecaoErroImpressora {

		String msgDbg = "ImpressoraFiscalEpsonTM::vendeProduto() -> ";

		CSIDebug.println(msgDbg);
		// verifica se foi solicitado REENVIO, para tomar providencias
		// apropriadas em relacao aos COMANDOS DOCUMENTO
		boolean flagReenvioComando = getFlagReenvio();

		// zerar a flag de reenvio (devera' ser colocada em TRUE
		// por algum erro das excecoes ExcecaoErro***)
		setFlagReenvio(false);

		int posicao = 0;

		if (flagReenvioComando)
			posicao = cmos.getIndicadorPosicaoComando();

		// The product code is left-filled with zeros to 14 characters, and its length is
		// subtracted from the room left for the description.
		codigo = StringUtil.completaString(codigo,14, '0', true);

		String  descAjuste = "";

		// Para ajustar o preco unitario e a quantidade em termos de venda com
		// peso. 
		if (!ajustarValoresVendaPesoVariavel(valorUnitario, quantidade,
					valorTotal)) {
			descAjuste = " P.Unit: " + valorUnitario.toString().replace('.', ',') +
				"    Qtde: " + quantidade.toString().replace('.', ',');
			// alinha justificado
			descAjuste = StringUtil.completaString(descAjuste, 51,
					' ', false);
		} 

		// posicao is 0 on a normal call, or on a resend where the sale line was not yet accepted.
		// When a resend resumes at a later position, the item is not sent again and only the
		// discount step runs.
		if (posicao == 0) {
			// preparar o codigo e a descricao
			// descarta caracteres de quebra de linha da descricao
			final  int maxDesc = getTamanhoMaximoDescricaoProduto() - codigo.length();
			descricao= substituiCaracterQuebraLinha(descricao,codigo.length());
			if  (descricao.length() >= maxDesc )
				 descricao = descricao.substring(0, maxDesc);
			//Retirar o espaco antes de completar a linha 
			descricao = descricao.trim();
			// Ajustar descricao para o tamaho total da linha, com indentado a esquerda
			int tamanhoDescricao = codigo.length() + descricao.length() + 1;
			// The code plus one separator plus the description is padded with spaces to a multiple
			// of 51 columns, so any adjustment text and the extra line start on a line of their
			// own. Example: 14 + 30 + 1 = 45 is padded to 51. When 51 is reached or passed, the
			// size is padded up to the next multiple of 51 plus one more line.
			if( tamanhoDescricao != 51 ){
				int qtdLinhas = (tamanhoDescricao  / 51);
				CSIDebug.println(msgDbg + ":: qtdLinhas " + qtdLinhas);
				if (qtdLinhas == 0) 
					qtdLinhas = 1; 
				else 
					if  (qtdLinhas > 0) 
						qtdLinhas++; 
				CSIDebug.println(msgDbg + " :: qtdLinhas " + qtdLinhas );
				descricao = descricao  + 
							Formatador.justificarTexto("", 
					(51 * qtdLinhas - codigo.length() - descricao.length() - 1 ), true, ' ');
			}
			
			// The padded text can grow beyond the ECF limit, so the whole text is cut again to
			// maxDesc below.
			descricao = descricao + descAjuste;
			if (null != linhaExtra && linhaExtra.trim().length() > 0 ){
				CSIDebug.println(msgDbg + " :: linha extra : " + linhaExtra);					
				descricao = descricao + linhaExtra.trim();
			}

			// truncar a descricao no tamanho maximo permitido
            if  (descricao.length() >= maxDesc )
            	descricao = descricao.substring(0, maxDesc);
			
			// Quantity goes to the ECF as an integer in thousandths and the unit price in
			// hundredths. Example: 1.234 kg becomes "1234" and 5.99 becomes "599".
			String qtd = qtdeCalculada.multiply(new CSIBigDecimal("1000"),0,1).toString();
			String vu = valorUnitarioCalculado.multiply(CSIBigDecimal.CEM,0,1).toString();
			String und = (unidade.length() > 3) ? unidade.substring(0, 3): unidade;  
			// Unidade de medida reduzida a 3 posicoes 
			enviarCmd(167903232,
				new String[] { codigo, descricao, qtd, und, vu, totalizador}
						, false, 1, 1, 10000);
			posicao++;
			// gravar o indicador de posicao de comando documento
			// seguintes
			gravarPosCmd(posicao, false);
		}

		// Executar o desconto unitario, se houver desconto
		if (!valorDesconto.equals(CSIBigDecimal.ZERO)) {
			// tratar valores e parametrizar o comando
			String  vd = valorDesconto.multiply (CSIBigDecimal.CEM,0,1).toString();
			enviarCmd(168034308,
				 new String[] { vd}
						, false, 1, 1, 10000);
		}

		//--------------------------------------
		//
		//   FIM da execucao
		//
		//--------------------------------------

		// desabilitar a flag de FORCAR COMANDO, devido ao fim do comando QP
		// SOF docummento
		gravarPosCmd(0, true);
	}
	/**
	 * sustitu os caracteres Quebra de linha por espacos em branco, completando cada linha
	 * @param linha -
	 * @param tamEspacoInicial - espaco ja utilizando no inicio da linha informada
	 * @return linha
	 */
	private String substituiCaracterQuebraLinha(String linha, int tamEspacoInicial) {
		String linhaFinal = "";
		String linhaFormatada = "";
		// Each segment before a newline is padded, or cut, to the line width plus 2 columns, so
		// the next segment begins on a new printed line. Only the first segment takes account of
		// the space already used by tamEspacoInicial. Text after the last newline is appended
		// unchanged.
		if ( linha.indexOf("\n") != -1){
		 boolean primeiraLinha = true;
		 while ( linha.indexOf("\n") != -1 ){
			 linhaFormatada = linha.substring(0, linha.indexOf("\n"));
			 if (!primeiraLinha) tamEspacoInicial = 0;
			 if( (tamEspacoInicial + linhaFormatada.length()) >  getTamanhoMaximoLinhaTexto() + 2) {
					linhaFormatada = linhaFormatada.substring(0, getTamanhoMaximoLinhaTexto() + 2  - tamEspacoInicial); 
			 } else { 
				 linhaFormatada = linhaFormatada + 
					Formatador.justificarTexto("", 
							getTamanhoMaximoLinhaTexto() + 2 - tamEspacoInicial - linhaFormatada.length(), true, ' ');
				}
			 linhaFinal += linhaFormatada;
			 linha =  linha.substring((linha.indexOf("\n") + 1));
			 primeiraLinha = false;
		 }
		 linhaFinal += linha;
		} else {
			linhaFinal = linha;
		}
		return linhaFinal;
	}

	/* (non-Javadoc)
	 * @see com.fensaro.devices.ImpressoraRegistradora#desabilita()
	 */
	public void desabilita() throws ExcecaoPerifericos {

		if (getHabilitado()) {
			setHabilitado(false);
			protocolo.fecharComunicacao();
		}

	}


	/* (non-Javadoc)
	 * @see com.fensaro.devices.ImpressoraRegistradora#habilita()
	 */
	public void habilita() throws ExcecaoPerifericos {
		try {
			if (!getHabilitado()) {
				protocolo.abrirComunicacao();
			}
			// The device is marked enabled even when it was already enabled. A serial port failure
			// is reported as a peripheral error.
			setHabilitado(true);
		}
		catch(ExcecaoPortaSerial e) {
			throw new ExcecaoPerifericos(this, e.getCodigo(), e);
		}
	}


	/* (non-Javadoc)
	 * @see com.fensaro.devices.ImpressoraRegistradora#liberaRecursos()
	 */
	public void liberaRecursos() throws ExcecaoPerifericos {
		if (getHabilitado()) {
			try {
				desabilita();
			}
			catch(Exception e) {}
		}
	}

	/**
	 * Metodo interno para ajustar o preco unitario e a quantidade em
	 * termos de venda com peso.
	 * 
	 * @param valUnit valor unitario digitado
	 * @param qtde quantidade digitada
	 * @param total valor total digitado
	 * 
	 * @return true se deu ok, false se nao deu
	 */
	private boolean ajustarValoresVendaPesoVariavel(CSIBigDecimal valUnit,
					CSIBigDecimal qtde, CSIBigDecimal total) {
		// Converter para o numero maximo de casas decimais p/ unit, qtde e total
		CSIBigDecimal cbd_unit = valUnit.setScale(2, 1);
		CSIBigDecimal cbd_quant = qtde.setScale(3, 1);
		CSIBigDecimal cbd_total = total.setScale(2, 1);

		boolean solucao = false;
		int aj_qtde = 0;
		int aj_unit = 0;
		CSIBigDecimal umQuant = new CSIBigDecimal("0.001");
		CSIBigDecimal umVal   = new CSIBigDecimal("0.01");

		final int  TENTATIVAS_PERMITIDAS = 9;

		//----------------------------------------------------
		//Ajuste no preco unitario, quantidade, ou ambos, de
		//modo que o total vendido fique correto:
		//para cada quantidade (reduzida de 0.001 a cada tentativa)
		//o preco unitario e' aumentado de 0.01 ate' o total
		//calculado atingir o total digitado.
		//----------------------------------------------------
		solucao = false;
		aj_qtde = 0;
		CSIBigDecimal cbd_qtdeCalc = cbd_quant;
		CSIBigDecimal cbd_unitCalc;
		do {
			cbd_unitCalc = cbd_unit;
			aj_unit = 0;
			CSIBigDecimal cbd_totalCalc;
			do {
				// Each pass multiplies the trial quantity by the trial unit price and rounds to 2
				// places. Example: qtde 1.234 at 5.00 gives 6.17; if the typed total is 6.19, the
				// price climbs by 0.01 per try until the total is reached or passed.
				cbd_totalCalc  = cbd_qtdeCalc.multiply(cbd_unitCalc).setScale(2, 1);
				solucao = cbd_totalCalc.equals(cbd_total);
				if (!solucao) {
					cbd_unitCalc  = cbd_unitCalc.add(umVal);
					aj_unit++;
				}
			} while ((aj_unit < TENTATIVAS_PERMITIDAS) && (cbd_totalCalc.lesser(cbd_total)) && (!solucao));
			if (!solucao) {
				cbd_qtdeCalc = cbd_qtdeCalc.subtract(umQuant);
				aj_qtde++;
			}
		} while ((aj_qtde < TENTATIVAS_PERMITIDAS) && (!solucao));

		// guardar quantidade e valor unitario calculado
		// Se nao houve solucao, qtdeCalculada e valorUnitarioCalculado irao conter qtde=1 e vu = total.
		if (solucao) {
			valorUnitarioCalculado   = cbd_unitCalc;  
			qtdeCalculada            = cbd_qtdeCalc;  
		} else {
			qtdeCalculada =  new CSIBigDecimal("1.000");
			valorUnitarioCalculado = cbd_total; 
		}
		return solucao;
	}

	/**
	 * Verifica se existe problemas neste envio por falta de papel
	 * 
	 * @param comandoAceito indica se o comando foi aceito pelo ECF
	 * @throws com.fensaro.devices.ExcecaoErroProblemasPapel
	 */
	private void verificarPapel(boolean comandoAceito) throws ExcecaoErroProblemasPapel {

		String msgDbg = "ImpressoraFiscalEpsonTM::verificarPapel() -> ";
		CSIDebug.println(msgDbg);

		long estado = getEstadoImpressora(comandoAceito);

		ExcecaoErroProblemasPapel e = null;
		
		// bit de pouco papel
		if ((estado & 0x20000L) != 0) {
			CSIDebug.println(msgDbg + " POUCO_PAPEL");
			e = new ExcecaoErroProblemasPapel("PER740"); // Detectamos Pouco Papel no ECF
			e.setAcabouPapel(false);
		}
		else
			// bit de problemas de papel
			if ((estado & 4L) != 0) {
			CSIDebug.println(msgDbg + " PROBLEMAS_PAPEL");
			e = new ExcecaoErroProblemasPapel("PER724"); // "Ocorreram problemas de papel no ECF. Verifique."
			e.setAcabouPapel(true);
		}
		
		//throw exception se necessario (papel em falha)
		if (e != null) {
		    e.setComandoAceito(comandoAceito);
		    // impressora estah na condicao de realizar acao de envio
		    e.setPodeReenviar(true);
		    throw e;
		}
	}
	     

	/**
	 * Carrega e formata a tabela con as informacoes de tributacoes, em cache local.
	 * Neste metodo o codigo e a Aliquota de cada tributacao serao lidos juntamente com os valores
	 * acumulados de cada uma delas
	 *
	 * @throws ExcecaoErroImpressora
	 */
	private void carregarTabTribs()
		throws ExcecaoErroImpressora {
		String msgDbg = "ImpressoraFiscalEpsonTM::carregarTabTribs() -> ";

		CSIDebug.println(msgDbg);

		setFlagReenvio(false);
		byte[] resp = enviarCmd(88211456,
			SEM_PARAMETROS, true, 0, -1, 5000, 3);
		if (resp != null && resp.length  > 0 ){
			int i = 1; 
			int tamanho = protocolo.contaCamposResposta(resp);
			// The response holds fields in groups of three: code, rate and accumulated value, both
			// numbers in hundredths. Reading starts at field 1 and stops at 18 entries or at the
			// last field.
			for(int qtdTribs = 0;  qtdTribs <  tabTribs.length && i < tamanho;	qtdTribs++) {
				byte[] campo =  protocolo.recuperaCampoResposta(i++,resp);
				if (campo == null) break;
				String codigoTributacao = new String(campo); 
				//recupera o resto
				CSIBigDecimal aliquota = new CSIBigDecimal(new String(protocolo.recuperaCampoResposta(i++,resp))).movePointLeft(2); // valor em centesimos
				CSIBigDecimal valor = new CSIBigDecimal(new String(protocolo.recuperaCampoResposta(i++,resp))).movePointLeft(2); // valor em centesimos
				tabTribs[qtdTribs] = new  Tributacao();
				tabTribs[qtdTribs].codigo = codigoTributacao;
				tabTribs[qtdTribs].aliq = aliquota;
				tabTribs[qtdTribs].valor = valor;
			}
		}
		CSIDebug.println("--------------- TABELA TRIBUT. ECF ----------------");
		for (int i = 0; i < tabTribs.length; i++) {
			if (tabTribs[i] == null)
				continue;
			// A code starting with 'S' is logged as ISS and any other code as ICMS.
			String str = (tabTribs[i].codigo.charAt(0) == 'S') ? "ISS  "
					: "ICMS ";
			str += tabTribs[i].aliq.toString() + "%";
			CSIDebug.println(msgDbg + str);
		}
		CSIDebug.println("---------------------------------------------------");
	}

	/**
	 * Carrega e formata a tabela con as descricoes de ANFs, em cache local.
	 * @throws ExcecaoErroImpressora
	 */
	private void carregarTabANFs() throws ExcecaoErroImpressora {
		String msgDbg = "ImpressoraFiscalEpsonTM::carregarTabANFs() -> ";

		CSIDebug.println(msgDbg);

		setFlagReenvio(false);
		
		byte[] resp = enviarCmd(151060481, SEM_PARAMETROS, true, 1, 1, 5000, 3);
		int tamanho = ByteUtil.byteArrayToInt(resp, 0, resp.length);
	
		int qtd = 0;
		
		// Entries are requested by their 1-based index until an empty description appears. Entries
		// past the 20 slots are only logged, not stored.
		for(int ct = 0; ct < tamanho; ct++) { 
		
			resp = enviarCmd(151126017,	new String[] { String.valueOf(qtd + 1) }, true, 1, 3, 5000, 3);
			// cancela se passou do final da tabela (acabaram as ANFs).
			String desc = new String(resp);
			if (desc.trim().equals("")) break;
			if ( qtd >= tabANFs.length ) {
				CSIDebug.println(msgDbg + " excedente = '" + desc + "'");
				continue;
			}
			tabANFs[qtd] = desc;
			qtd++;
		}
		CSIDebug.println("----------------- TABELA ANFs ECF -----------------");
		for (int i = 0; i < tabANFs.length; i++) {
			if ( tabANFs[i] == null) continue;
			String str = Formatador.justificarTexto("" + (i + 1), 2, false, '0')
					+ " = '"+ tabANFs[i] + "'";
			CSIDebug.println(msgDbg + str);
		}
		CSIDebug.println("---------------------------------------------------");
	}
	/**
	 * Carrega e formata a tabela con as descricoes de pagamentos, em cache local.
	 * Neste metodo a descricao e o indicador de pagameto vinculado sera armazenado
	 * 
	 * @throws ExcecaoErroImpressora
	 */
	private void carregarTabPagtos() throws ExcecaoErroImpressora {
		String msgDbg = "ImpressoraFiscalEpsonTM::carregarTabPagtos() -> ";

		CSIDebug.println(msgDbg);

		setFlagReenvio(false);
		byte[] resp = enviarCmd(151060480,	SEM_PARAMETROS, true, 1, 1, 5000, 3);
		int tamanho = ByteUtil.byteArrayToInt(resp, 0, resp.length);
	
		int qtd = 0;
		
		for(int ct = 0; ct < tamanho; ct++) {
			resp = enviarCmd(151126016,
				new String[] {String.valueOf(qtd + 1)}, true, 0, 4, 5000, 3);
			String desc = new String(protocolo.recuperaCampoResposta(1,resp));
			if (desc.trim().equals("")) break;
			if ( qtd >= tabPagtos.length ) {
				CSIDebug.println(msgDbg + " excedente = '" + desc + "'");
				continue;
			}
			tabPagtos[qtd] = new  FormaRecebimento();
			tabPagtos[qtd].descricao = desc;
			// Field 4 of the response holds "1" when the payment form is tied to a linked
			// document.
			tabPagtos[qtd].vinc = new String(protocolo.recuperaCampoResposta(4,resp)).equals("1"); //campo 4 é se é vinculado
			qtd++;
		}
		CSIDebug.println("--------------- TABELA PGTOS ECF ------------------");
		for (int i = 0; i < tabPagtos.length; i++) {
			if (tabPagtos[i] == null) continue;
			String str = Formatador.justificarTexto("" + (i + 1), 2, false, '0')
					+ " = '" + tabPagtos[i].descricao + "' ("
					+ ((tabPagtos[i].vinc)?"":"nao ") + "vinculavel)";
			CSIDebug.println(msgDbg + str);
		}
		CSIDebug.println("---------------------------------------------------");
	}

	/**
	 * Carrega e formata a tabela con as descricoes de relatorios gerenciais, em cache local.
	 * 
	 * @throws ExcecaoErroImpressora
	 */
	private void carregarTabRelGers() throws ExcecaoErroImpressora {
		String msgDbg = "ImpressoraFiscalEpsonTM::carregarTabRelGers() -> ";

		CSIDebug.println(msgDbg);

		setFlagReenvio(false);
		byte[] resp = enviarCmd(151060482,
				SEM_PARAMETROS, true, 1, 1, 5000, 3);
		int tamanho = ByteUtil.byteArrayToInt(resp, 0, resp.length);
	
		int qtd = 0;
		
		for(int ct = 0; ct < tamanho; ct++) { 
		
			resp = enviarCmd(151126018,
				new String[] { String.valueOf(qtd + 1) }, true, 1, 2, 5000, 3);
			// cancela se passou do final da tabela (acabaram os relatorios).
			String desc = new String(resp);
			if (desc.trim().equals("")) break;
			if ( qtd >= tabRelGers.length ) {
				CSIDebug.println(msgDbg + " excedente = '" + desc + "'");
				continue;
			}
			tabRelGers[qtd] = desc;
			qtd++;
		}
		CSIDebug.println("--------------- TABELA REL. GER. ECF --------------");
		for (int i = 0; i < tabRelGers.length; i++) {
			if ( tabRelGers[i] == null) continue;
			String str = Formatador.justificarTexto("" + (i + 1), 2, false, '0') +
					" = '" + tabRelGers[i] + "'";
			CSIDebug.println(msgDbg + str);
		}
		CSIDebug.println("---------------------------------------------------");
	}

	private void cancelarDocumento() throws ExcecaoErroImpressora {
		String msgDbg = "ImpressoraFiscalEpsonTM::cancelarDocumento() -> ";

		CSIDebug.println(msgDbg);

		// Zerar Linhas de comentario no final do cupom
		try{
			// The comment lines queued for the end of the coupon are reset before the cancel is
			// sent, so they are not printed on the next document.
			cmos.setQuantLinhasComentario( 0);
		} catch (ExcecaoNaoLocal e){
			ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
			ee.setComandoAceito(false);
			ee.setPodeReenviar(false);
			throw ee;
		}


		enviarCmd(169345032,
							new String[] { "" }, false, 0, -1, 10000); 
		// The local record of an open document type is cleared only after the ECF accepts the
		// cancel command.
		tipoCupomAberto = 0;
		verificarPapel(true);
	}
	
	/**
	 * Tributacao
	 */
	private class Tributacao {
		public String      codigo;
		public CSIBigDecimal aliq;
		public CSIBigDecimal valor;
	}
	
	/**
	 * Formas de pagamento
	 */
	private class FormaRecebimento {
		public String      descricao;
		public boolean     vinc;
	}

}
