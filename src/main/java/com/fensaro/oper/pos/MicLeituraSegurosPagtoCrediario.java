package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.ExcecaoDataPagamentoInvalido;
import com.fensaro.info.transacoes.pagamento.ExcecaoDataVencimentoInvalido;
import com.fensaro.info.transacoes.pagamento.ExcecaoNumeroDocInvalido;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamentoExtensivel;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

/** 
 * 
 * MicLeituraSegurosPagtoCrediario: Realiza a leitura dos seguros com suas respectivas datas de vencimento
 * para inclusao em InformacoesPagamento.
 * 
 */
public class MicLeituraSegurosPagtoCrediario extends MicroOperacao {

	/** 
	 * @see MicroOperacao#processa(Componente, EventoTransicaoEstado, ParametroMacroOperacao)
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento,
			ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {

		PDV pdv = null;
		GerenciadorCMOS cmos = null;

		try {

			cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
			pdv = (PDV) componente;

		} catch (ClassCastException e) {

			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
					.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(),
							componente.getEstadoMacroOperacao(),
							new String[] { this.getClass().getName() },
							getNumeroTransacao(componente), componente
									.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());

			componente.trataExcecaoMic(transacaoErro, "ERRO18");// "Cast inválido"
			return 2;

		}

		ControladorPerifericos control = pdv.getPerifericos();

		boolean achouTabelaSeguros = true;
		boolean achouTabelaSegurosOdontologico = true;
		String tabelaSeguros = "";

		if(cmos.getTipoCartao() == 3)
		{	
			return 1;
		}
		

		if (ParametrosGeraisPDV.existeConstante("TAB_SEGUROS")) {
			tabelaSeguros = ParametrosGeraisPDV.getDescricao("TAB_SEGUROS");
		} else {
			achouTabelaSeguros = false;
		}

		String tabelaSeguroOdontologico = "";

		if (ParametrosGeraisPDV
				.existeConstante("TAB_SEGUROS_ODONTOLOGICOS")) {
			tabelaSeguroOdontologico = ParametrosGeraisPDV
					.getDescricao("TAB_SEGUROS_ODONTOLOGICOS");
		} else {
			achouTabelaSegurosOdontologico = false;
		}

		if (!achouTabelaSeguros && !achouTabelaSegurosOdontologico) {
			// Nao Existe tabela de seguros
			// retorna do jeito que entrou
			return 1;
		}

		StringTokenizer tokenizer = new StringTokenizer(tabelaSeguros, ";");

		String linha = "";
		Vector objInformacoesSeguro = new Vector();

		Hashtable hashCodSeguro = new Hashtable();

		int posicao = 0;

		while (tokenizer.hasMoreTokens()) {

			linha = tokenizer.nextToken();

			String[] linhaToken = linha.split(",");

			InformacoesSeguro informacoesSeguro = new InformacoesSeguro();

			// codigo do seguro
			informacoesSeguro.setCodSeguro(linhaToken[0].trim());

			// descricao do seguro
			informacoesSeguro.setDescricaoSeguro(linhaToken[1].trim());

			informacoesSeguro.setPosicaoSeguro(posicao);

			informacoesSeguro.setTipoSeguro(TIPO_SEGURO_NORMAL);

			informacoesSeguro.setPosicaoSeguro(posicao);

			objInformacoesSeguro.add(informacoesSeguro);

			hashCodSeguro.put(StringUtil
					.zerosEsquerda(linhaToken[0].trim()),
					informacoesSeguro);

			posicao++;

		}

		tokenizer = new StringTokenizer(tabelaSeguroOdontologico, ";");

		while (tokenizer.hasMoreTokens()) {
			linha = tokenizer.nextToken();

			String[] linhaToken = linha.split(",");

			InformacoesSeguro informacoesSeguro = new InformacoesSeguro();

			// codigo do seguro
			informacoesSeguro.setCodSeguro(linhaToken[0].trim());

			// descricao do seguro
			informacoesSeguro.setDescricaoSeguro(linhaToken[1].trim());

			informacoesSeguro.setPosicaoSeguro(posicao);

			informacoesSeguro.setTipoSeguro(TIPO_SEGURO_ODONTOLOGICO);

			informacoesSeguro.setPosicaoSeguro(posicao);

			objInformacoesSeguro.add(informacoesSeguro);

			hashCodSeguro.put(StringUtil
					.zerosEsquerda(linhaToken[0].trim()),
					informacoesSeguro);

			posicao++;
		}

		Hashtable objetosValidos = new Hashtable();
		
		// responsável em retornar a label que finaliza a macro e continua a
		// transcao por CANCELA
		boolean teclouVolta = false;

		if (objInformacoesSeguro != null && !objInformacoesSeguro.isEmpty()) {

			int tamanho = objInformacoesSeguro.size();

			int i = 0;

			while (i < tamanho) {

				InformacoesSeguro objeto = (InformacoesSeguro) objInformacoesSeguro
						.get(i);

				if (objeto == null) {

					teclouVolta = true;

					break;

				}

				InformacoesSeguro infoTemp = recuperObjetoSeguro(pdv,
						control, componente, objeto, hashCodSeguro);

				// VOLTA ou codigo vazio
				if (infoTemp == null) {

					if (teclouCodigoVazio) {

						break;

					} else {

						// seta valor seguro como zero e volta para o
						// seguro anterior
						objeto.setValorSeguro(CSIBigDecimal.ZERO);

						i = i - 1;

						if (i < 0) {

							teclouVolta = true;

							break;

						}

						continue;
					}

				}

				
				// Insere as informacoes em objInformacoesSeguro com relacao
				// a posicao que esta na tabela de informacoes seguro       				
				if(infoTemp.getValorSeguro() != null && infoTemp.getValorSeguro().greater(CSIBigDecimal.ZERO)) {	
						
					if(infoTemp.getPosicaoSeguro() != i ) {
						i = infoTemp.getPosicaoSeguro();			
						objInformacoesSeguro.removeElementAt(i);
						objInformacoesSeguro.insertElementAt(infoTemp,i);
						objetosValidos.put(infoTemp.getCodSeguro(),infoTemp);
						i++;
						continue;							
					}
					
					else 
					{
						
						objInformacoesSeguro.removeElementAt(i);
						objInformacoesSeguro.insertElementAt(infoTemp,i);
						objetosValidos.put(infoTemp.getCodSeguro(),infoTemp);
						i++;
						continue;							
					}
				}

				i++;
			}

		}

		CSIDebug.println("MicLeituraSegurosPagtoCrediario :: processa :: Teclou Volta ? "
				+ teclouVolta);
		// tratamento para o VOLTA
		if (teclouVolta) {

			return 2;

		}

		// validar se o valor pagamento eh zero e se existe
		// valor seguro em objetosValidos
		if (cmos.getValorPagamento() != null
				&& cmos.getValorPagamento().equals(CSIBigDecimal.ZERO)
				&& !existeValorSeguro(objetosValidos)) {

			try {
				control
						.esperaVolta(
								"Nao existem valores para receber",
								"",
								"");
			} catch (Exception e) {

			}

			return 2;

		}

		try {

			adicionarInformacoesSeguro(cmos, pdv, objetosValidos);

		} catch (Exception e) {

			CSIDebug
					.println("MicLeituraSegurosPagtoCrediario :: processa :: Exception "
							+ e);
			// problema na busca do rotativo ou demais campos paralelos
		}

		return 0;

	}

	private static int TIPO_SEGURO_ODONTOLOGICO = 1;

	private static int TIPO_SEGURO_NORMAL = 0;
	
	private static final String VALOR = "PDV277"; //VALOR
	private static final String DATA = "PDV228"; //DATA



	/**
	 * Classe interna utilizada para manipular as informacoes de seguro para
	 * inclusao em InformacoesPagamento.
	 * 
	 */
	class InformacoesSeguro {

		private String codSeguro;

		private String descricaoSeguro;

		private CSIBigDecimal valorSeguro;

		private Data data;

		private int posicaoSeguro;

		private int tipoSeguro;
				
		public int getTipoSeguro() {
			return tipoSeguro;
		}

		public void setTipoSeguro(int tipoSeguro) {
			this.tipoSeguro = tipoSeguro;
		}

		public int getPosicaoSeguro() {
			return posicaoSeguro;
		}

		public void setPosicaoSeguro(int posicaoSeguro) {
			this.posicaoSeguro = posicaoSeguro;
		}

		public String getCodSeguro() {
			return codSeguro;
		}

		public void setCodSeguro(String codSeguro) {
			this.codSeguro = codSeguro;
		}

		public Data getData() {
			return data;
		}

		public void setData(Data data) {
			this.data = data;
		}

		public String getDescricaoSeguro() {
			return descricaoSeguro;
		}

		public void setDescricaoSeguro(String descricaoSeguro) {
			this.descricaoSeguro = descricaoSeguro;
		}

		public CSIBigDecimal getValorSeguro() {
			return valorSeguro;
		}

		public void setValorSeguro(CSIBigDecimal valorSeguro) {
			this.valorSeguro = valorSeguro;
		}

		public InformacoesSeguro(String codSeguro, String descricaoSeguro,
				CSIBigDecimal valorSeguro, Data data) {
			this.codSeguro = codSeguro;
			this.descricaoSeguro = descricaoSeguro;
			this.valorSeguro = valorSeguro;
			this.data = data;
		}

		public InformacoesSeguro(String codSeguro, String descricaoSeguro,
				Data data) {
			this.codSeguro = codSeguro;
			this.descricaoSeguro = descricaoSeguro;
			this.data = data;
		}

		public InformacoesSeguro() {
		}

	}

	/**
	 * Responsavel em realizar a leitura do valor do seguro.
	 * Retorna null se for teclado VOLTA.
	 */
	private CSIBigDecimal leituraValor(PDV pdv, ControladorPerifericos control,
			CSIBigDecimal valor) {

		ParametrosInternacionalizacao inter = pdv.getConfiguracao()
				.getParametroInternacionalizacao();

		String stringLida = "";

		CSIBigDecimal valorLido = CSIBigDecimal.getZero();

		while (true) {

			EventoTeclado ev = null;

			try {

				control.limpaDisplay("Ambos");

				// se o usuario estiver alterando o valor padrao entao o valor
				// sera mostrado
				if (valor.greater(CSIBigDecimal.ZERO)) {

					control.imprimeDisplayOperador(MensagensPDV.getDescricao(VALOR),
						"Z.ZZZ.ZZ9,99",
						StringUtil.numeroToString(valor, 2, 0, "", "",
								false));

				} else {

					control.imprimeDisplayOperador(MensagensPDV.getDescricao(VALOR),
						"Z.ZZZ.ZZ9,99");

				}

				ev = (EventoTeclado) control.leDados(new long[] { 1L });

			} catch (ExcecaoNaoLocal ex) {
				return null;
			}

			// Verificacao do VOLTA
			if (ev.getTeclaFinalizadora().equals("VOLTA")) {

				try {

					control
							.limpaDisplay("Ambos");

				} catch (ExcecaoNaoLocal ex) {

				}

				return null;
			}

			if (ev.getTeclaFinalizadora().equals("ENTRA")) {

				stringLida = (ev.getStringLida()).trim();

				// Se a string entra vazia deve se pedir novamente para iniciar
				if (!stringLida.trim().equals("")) {

					valorLido = inter.stringToNumero(stringLida);
					valorLido = inter.reduzPotenciaNum(valorLido);

					return valorLido;

				}

			}

		}
	}

	/**
	 * Responsavel em realizar a leitura do codigo do seguro.
	 * Retorna "" se nada for digitado e null se for teclado VOLTA.
	 */
	private String leCodigoSeguro(PDV pdv, ControladorPerifericos control,
			String codigoSeguro, Hashtable hashCodSeguro)
			throws ExcecaoNaoLocal {
		String retorno = "";

		EventoDispositivoEntrada ev = null;

		String[] teclasFinalizadoras = { "ENTRA", "VOLTA" };

		int lengthMascara4Digitos = "ZZZZ".length();

		while (true) {

			control.limpaDisplay("Operador");

			control
					.imprimeDisplayOperador(
							true,
							false,
							true,
							"ZZZZ",
							1,
							control.getDisplay().getNumColunas()
									- lengthMascara4Digitos,
							"",
							"",
							false,
							MensagensPDV
									.getDescricao("PDV791"), 0, 0,
							codigoSeguro, teclasFinalizadoras, true);

			ev = control
					.leDados(new long[] { 1L });

			if (ev instanceof EventoTeclado) {

				if (((EventoTeclado) ev).getTeclaFinalizadora()
						.equals("ENTRA")) {

					int numeroCaracteresDigitado = ((EventoTeclado) ev)
							.getNumCaracteresDigitados();

					if (numeroCaracteresDigitado == 0) {

						retorno = "";
						return retorno;

					}

					retorno = StringUtil
							.zerosEsquerda(((EventoTeclado) ev).getStringLida());

					return retorno;

				} else if (((EventoTeclado) ev).getTeclaFinalizadora()
						.equals("VOLTA")) {

					return null;
				}

			}

		}

	}
	
	
	/**
	 * Responsavel em realizar a leitura da data de vencimento do seguro.
	 * Retorna null se for teclado VOLTA ou se a conversao falhar.
	 */
	private Data leData(PDV pdv, ControladorPerifericos control) throws ExcecaoNaoLocal {

		ControladorPerifericos per = pdv.getPerifericos();
		EventoDispositivoEntrada evTemp = null;
		EventoTeclado evTeclado = null;
		String resposta = "";
		int dia = 0;
		int mes = 0;
		int ano = 0;
		Data retorno = null;

		try {

		    while (true) {

				per.limpaDisplay("Ambos");

				per.imprimeDisplayOperador(MensagensPDV.getDescricao(DATA),
						"99//99//9999");

				evTemp = per.leDados(new long[] { 1L });

				if (evTemp instanceof EventoTeclado) {

					evTeclado = (EventoTeclado) evTemp;

					if (evTeclado.getTeclaFinalizadora().equalsIgnoreCase("ENTRA")) {

					    resposta = evTeclado.getStringLida();
					    
					    if(validaData(resposta)){
						
						// Obtem a resposta do usuario
						resposta = evTeclado.getStringLida();
						//Converte o String dia mes ano para int no objeto Data
						dia = Integer.parseInt(resposta.substring(0, 2));
						mes = Integer.parseInt(resposta.substring(2, 4));
						ano = Integer.parseInt(resposta.substring(4));
						
						try {
						    
						    Data dt = new Data(dia, mes, ano);
						    retorno = dt;

						} catch (Exception e) {
						    
						    // falha na conversao: retorna null
						    break;
						}
						
						break;
						
					    }
					    else{
						
						resposta = null;
						per
						.limpaDisplay("Ambos");
						per.esperaVolta(
							MensagensPDV.getDescricao("PDV43"),
							MensagensPDV.getDescricao("PDV43"),
							"");
						per
							.limpaDisplay("Ambos");
					    }
					}

				    else {
						// tecla VOLTA foi digitada.
						if (evTeclado.getTeclaFinalizadora().equalsIgnoreCase("VOLTA")){
						    
						    retorno = null;		    
						    break;
						}						
		
				    }
				} // otherwise que nao seja um evento de teclado.
			}

		}
		catch (ExcecaoNaoLocal e) {
			
		    CSIDebug.println(e);		    
		}
		
		CSIDebug.println("MicLeituraSegurosPagamentoCrediario:: solicita data ::Retorno - " + resposta);		
		return retorno;
	
	}
	
	/**
	 * Recebe uma String e retorna um valor booleano dizendo se é válida ou não
	 * como uma data no formato DDMMYYYY.
	 * Primeiro tenta fazer o parse da resposta para dia mes e ano.
	 * Depois tenta criar um objeto data.
	 * Se ocorreu algum erro no processo, nao era uma data.
	 * @return boolean
	 */
	private boolean validaData(String data) {

	    boolean dataValida = false;

	    try {

    		    int dia = Integer.parseInt(data.substring(0, 2));
    		    int mes = Integer.parseInt(data.substring(2, 4));
    		    int ano = Integer.parseInt(data.substring(4));
    		    
    		new Data(dia, mes, ano);
    		dataValida = true;
    		    
	    } catch (Exception e) {
		
		CSIDebug.println("MicLeituraSegurosPagamentoCrediario::validaData::Data Inválida!");
		CSIDebug.println(e);
		dataValida = false;
	    }
	    
	    return dataValida;
	}
    	
	
	// indica que foi teclado ENTRA sem digitar o codigo do seguro
	private boolean teclouCodigoVazio = false;

	/** 
	 * Faz a chamada para ler o codigo de seguro, o valor e a data de vencimento.
	 * Retorna null se for teclado VOLTA no codigo ou se o codigo vier vazio.
	 */
	private InformacoesSeguro recuperObjetoSeguro(PDV pdv,
			ControladorPerifericos control, Componente componente,
			InformacoesSeguro info, Hashtable hashCodigoSeguro)
			throws ExcecaoNaoLocal {

		int passo = 1;

		String codSeguro = "";

		Data data = null;

		CSIBigDecimal valor = CSIBigDecimal.ZERO;

		int posicaoInfo = 0;

		int tipoSeguro = TIPO_SEGURO_NORMAL;

		while (passo < 4) {

			// codigo seguro
			if (passo == 1) {

				codSeguro = leCodigoSeguro(pdv, control, info.getCodSeguro(),
						hashCodigoSeguro);

				if (codSeguro == null) {

					// teclou VOLTA no CODIGO SEGURO
					return null;

				}

				// teclou ENTRA sem digitar o codigo do seguro
				if (codSeguro.equals("")) {

					teclouCodigoVazio = true;

					return null;

				}

				// se hash existe entao uma tabela foi encontrada
				if (hashCodigoSeguro != null) {

					if ((!hashCodigoSeguro.isEmpty())
							&& (!hashCodigoSeguro.containsKey(codSeguro))) {

						try {

							control.esperaVolta(
									"SEGURO INVALIDO", "",
									"");

						} catch (Exception ex) {

						}

						passo = 1;

						continue;
					}

				}

				InformacoesSeguro infTemp = (InformacoesSeguro) hashCodigoSeguro
						.get(codSeguro);

				posicaoInfo = infTemp.getPosicaoSeguro();

				tipoSeguro = infTemp.getTipoSeguro();

				// avanca para a leitura do valor
				passo = 2;

				valor = CSIBigDecimal.ZERO;

			}

			// valor fixo seguro
			if (passo == 2) {

				valor = leituraValor(pdv, control, valor);

				if (valor != null) {

					// valor do seguro igual a zero
					if (valor.equals(CSIBigDecimal.ZERO)) {

						// pula lancamento data
						passo = 4;

						break;

					}

					// avanca para leitura da data
					passo = 3;

				} else {

					passo = 1;

				}

			}

			// data fixa seguro
			if (passo == 3) {

				// solicita data
				data = leData(pdv, control);

				// teclou VOLTA ou falhou na conversao da data
				if (data == null) {

					// posiciona para leitura do valor
					passo = 2;

					continue;
				}

				passo = 4;

			}

		}

		InformacoesSeguro infoSeguro = new InformacoesSeguro();

		infoSeguro.setCodSeguro(codSeguro);

		infoSeguro.setValorSeguro(valor);

		infoSeguro.setData(data);

		infoSeguro.setPosicaoSeguro(posicaoInfo);

		infoSeguro.setTipoSeguro(tipoSeguro);

		return infoSeguro;
	}

	/**
	 * Responsável em criar um objeto de InformaçõesPagamentoExtensivel com
	 * numero de documento "0" (conta rotativa).
	 * 
	 * @param cmos
	 * @param componente
	 * @param dataLida data de vencimento, ou null
	 * @return
	 */
	private InformacoesPagamentoExtensivel criaInfoPagamento(
			GerenciadorCMOS cmos, Componente componente, Data dataLida) {

		InformacoesPagamentoExtensivel infoPagamento = null;

		try {

			// setando o numero doc igual a zero para identificar uma conta
			// rotativa
			infoPagamento = new InformacoesPagamentoExtensivel("0"); // numero
			// doc

			if (dataLida != null) {
				// DataVencimento
				infoPagamento.setDataVencimento(dataLida);

				CSIDebug
						.println("MicSolicitaDataVencto :: processa :: Criando Info Pagamento :: DataVencimento --> "
								+ dataLida);

			}

			// DataPagamento
			infoPagamento.setDataPagamento(componente.getDataAtual());

			CSIDebug
					.println("MicSolicitaDataVencto :: processa :: Criando Info Pagamento :: DataPagamento --> "
							+ componente.getDataAtual());

			// TipoPagamento
			if (cmos.getTipoDeOperacao() != null
					&& cmos.getTipoDeOperacao().equalsIgnoreCase(
							"PAGAMENTO_CREDIARIO")) {

				infoPagamento.setTipoPagamento(7);

			}

			CSIDebug
					.println("MicSolicitaDataVencto :: processa :: Criando Info Pagamento :: DadosClientes --> "
							+ cmos.getDadosClienteCrediario());

			// NumeroCliente
			if (cmos.getDadosClienteCrediario() == null) {

				infoPagamento.setNumeroCliente(cmos.getIdentificacaoCliente());

				CSIDebug
						.println("MicSolicitaDataVencto :: processa :: Criando Info Pagamento :: NumeroCliente --> "
								+ cmos.getIdentificacaoCliente());

			}

		} catch (ExcecaoNumeroDocInvalido e) {

			CSIDebug.println(e);

		} catch (ExcecaoDataVencimentoInvalido e) {

			CSIDebug.println(e);

		} catch (ExcecaoDataPagamentoInvalido e) {

			CSIDebug.println(e);

		}

		return infoPagamento;

	}

	/**
	 * Inclui as informacoes dos seguros lidos (codigo, valor e data de
	 * vencimento) no InformacoesPagamento da conta rotativa.
	 * 
	 * @param cmos
	 * @param pdv
	 * @throws Exception
	 */
	private void adicionarInformacoesSeguro(GerenciadorCMOS cmos, PDV pdv,
			Hashtable objetosInfoPagto) throws Exception {

		ConjuntoInformacoesPagamento conj = cmos.getInformacoesPagamento();

		if (cmos.getInformacoesPagamento() == null) {
			conj = new ConjuntoInformacoesPagamento();
		}

		InformacoesPagamentoExtensivel infoPagamento = null;

		Collection coll = conj.collection();

		boolean achouRotativo = false;

		// varredura para buscar se ja existe o rotativo
		// verificar se existe o numero do documento igual a zero
		if (coll != null) {

			Iterator it = coll.iterator();

			while (it.hasNext()) {

				infoPagamento = (InformacoesPagamentoExtensivel) it.next();

				if (infoPagamento.getNumeroDoc().equals("0")) {

					achouRotativo = true;

					// encontrou rotativo e o infoPagamento ja esta
					// setado
					break;

				}
			}

		}

		// nao encontrou rotativo e necessario criar um
		if (!achouRotativo) {

			infoPagamento = criaInfoPagamento(cmos, pdv, null);

		}

		Vector vetorCodSeguro = new Vector();

		Vector vetorValorSeguro = new Vector();

		Vector vetorDataSeguro = new Vector();

		Vector vetorCodSeguroOdontologico = new Vector();

		Vector vetorValorSeguroOdontologico = new Vector();

		Vector vetorDataSeguroOdontologico = new Vector();

		int quantidadeSeguroOdontologico = 0;

		if (objetosInfoPagto != null && !objetosInfoPagto.isEmpty()) {

			Enumeration enumeratioInfoPagto = objetosInfoPagto.elements();

			while (enumeratioInfoPagto.hasMoreElements()) {

				InformacoesSeguro elementoInfo = (InformacoesSeguro) enumeratioInfoPagto
						.nextElement();

				if (elementoInfo != null && elementoInfo.getValorSeguro() != null
						&& elementoInfo.getValorSeguro().greater(CSIBigDecimal.ZERO)
						&& elementoInfo.getCodSeguro() != null
						&& !elementoInfo.getCodSeguro().equals("") &&
						elementoInfo.getData() != null) {

					if (elementoInfo.getTipoSeguro() == TIPO_SEGURO_NORMAL) {

						vetorCodSeguro.add(elementoInfo.getCodSeguro());

						vetorValorSeguro.add(elementoInfo.getValorSeguro());

						vetorDataSeguro.add(elementoInfo.getData());

					} else {

						vetorCodSeguroOdontologico.add(elementoInfo
								.getCodSeguro());

						vetorValorSeguroOdontologico.add(elementoInfo
								.getValorSeguro());

						vetorDataSeguroOdontologico.add(elementoInfo.getData());

						quantidadeSeguroOdontologico++;
					}

				}
			}

		}

				
		// tornar vetores temporarios
		Vector vetorTempCodSeguro = new Vector();

		Vector vetorTempValorSeguro = new Vector();

		Vector vetorTempDataSeguro = new Vector();

		// popular dados Normais de seguro
		if (!vetorCodSeguro.isEmpty()) {

			for (int i = 0; i < vetorCodSeguro.size(); i++) {

				vetorTempCodSeguro.add(vetorCodSeguro.get(i));

				vetorTempValorSeguro.add(vetorValorSeguro.get(i));

				vetorTempDataSeguro.add(vetorDataSeguro.get(i));
			}

		}

		String[] tempTipoPagtoSeguro = null;

		String[] tempIdentificacaoApolice = null;

		// popular dados de seguro Odontologico
		if (!vetorCodSeguroOdontologico.isEmpty()) {

			for (int i = 0; i < vetorCodSeguroOdontologico.size(); i++) {

				vetorTempCodSeguro.add(vetorCodSeguroOdontologico.get(i));

				vetorTempValorSeguro.add(vetorValorSeguroOdontologico.get(i));

				vetorTempDataSeguro.add(vetorDataSeguroOdontologico.get(i));

			}

			tempTipoPagtoSeguro = new String[vetorCodSeguroOdontologico.size()];

			tempIdentificacaoApolice = new String[ vetorCodSeguroOdontologico
					.size()];

			for (int i = 0; i < vetorCodSeguroOdontologico.size(); i++) {

				tempTipoPagtoSeguro[i] = "P";

				// identificador seguro sendo carregado com codigo
				// cliente
				tempIdentificacaoApolice[i] = cmos.getIdentificacaoCliente();
			}

		}

		// existem seguros a incluir
		if (infoPagamento != null && conj != null
				&& !vetorTempCodSeguro.isEmpty()
				&& !vetorTempValorSeguro.isEmpty()
				&& !vetorTempDataSeguro.isEmpty()) {

			// popular vetor de valor seguros

			CSIBigDecimal[] tempValorSeguro = new CSIBigDecimal[vetorTempValorSeguro
					.size()];

			for (int i = 0; i < vetorTempValorSeguro.size(); i++) {

				tempValorSeguro[i] = (CSIBigDecimal) vetorTempValorSeguro.get(i);

			}

			// Adicionando informacoes de valor de seguro
			infoPagamento.setValorSeguro(tempValorSeguro);

			// Popular vetor de codigo de seguros

			String[] tempCodigoSeguro = new String[vetorTempCodSeguro.size()];

			for (int i = 0; i < vetorTempCodSeguro.size(); i++) {

				tempCodigoSeguro[i] = (String) vetorTempCodSeguro.get(i);

			}

			infoPagamento.setCodigoSeguro(tempCodigoSeguro);

			// popular vetor de data seguros
			Data[] tempDataSeguro = new Data[vetorTempDataSeguro.size()];

			for (int i = 0; i < vetorTempDataSeguro.size(); i++) {

				tempDataSeguro[i] = (Data) vetorTempDataSeguro.get(i);

			}

			infoPagamento.setDataVencimentoSeguro(tempDataSeguro);

			if (!achouRotativo) {
				/*
				 * rotativo criado agora: a data de vencimento do titulo passa
				 * a ser a data de vencimento do primeiro seguro
				 */
				infoPagamento.setDataVencimento(tempDataSeguro[0]);

				}

			// adicionar os dados dos seguros de apolice e odontologico
			infoPagamento.setQuantidadeSeguros(quantidadeSeguroOdontologico);

			// setar dados seguros odontologicos
			if (tempTipoPagtoSeguro != null) {

				infoPagamento.setTipoPagamentoSeguro(tempTipoPagtoSeguro);

			}

			if (tempIdentificacaoApolice != null) {

				infoPagamento
						.setIdentificadorApoliceSeguro(tempIdentificacaoApolice);

			}

			ConjuntoInformacoesPagamento conjunto = null;

			// caso ja exista a conta rotativa entao o conjunto deve ser novo
			if (achouRotativo) {

				conjunto = new ConjuntoInformacoesPagamento();

			} else {

				conjunto = conj;

			}

			// acrescentando os dados de seguro ao primeiro dado infoPagamento
			cmos.setInformacoesPagamento(null);

			conjunto.inclui(infoPagamento);

			cmos.setInformacoesPagamento(conjunto);

		}

	}
	
	/**
	 * Valida se existe valor seguro maior que zero na hashtable
	 * 
	 * @return boolean
	 */
	private boolean existeValorSeguro(Hashtable hashtable) {

		boolean retorno = false;

		if (hashtable != null && !hashtable.isEmpty()) {

			Enumeration enumeration = hashtable.elements();

			while (enumeration.hasMoreElements()) {

				InformacoesSeguro element = (InformacoesSeguro) enumeration.nextElement();

				if (element != null
						&& element.getValorSeguro() != null
						&& element.getValorSeguro()
								.greater(CSIBigDecimal.ZERO)) {

					retorno = true;

					break;

				}
			}
		}

		return retorno;

	}


}
