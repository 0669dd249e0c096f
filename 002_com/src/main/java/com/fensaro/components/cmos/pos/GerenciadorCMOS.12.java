package com.fensaro.components.cmos.pos;

import com.fensaro.components.cmos.GerenciadorCMOSComponente;
import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.parametros.ParametrosNFCE;
import com.fensaro.info.pedido.VetorPedidosPapaFila;
import com.fensaro.info.pedido.VetorPedidosVenda;
import com.fensaro.info.recebimentos.VetorRecebimento;
import com.fensaro.info.recebimentos.VetorRecebimentoCheque;
import com.fensaro.info.tiposGerais.AutorizacaoUsuario;
import com.fensaro.info.tiposGerais.VetorCSI;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalAnulaDevTroca;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperador;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalRecebimento;
import com.fensaro.info.transacoes.venda.VetorEventoTransacao;
import com.fensaro.services.dictionaries.Campo;
import com.fensaro.services.dictionaries.ConjuntoCampo;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoConjuntoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.ArquivoUtil;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.belrelia.mid_e_client.entities.request.EnviaNFCeRequest;

import java.io.File;
import java.util.ArrayList;

public class GerenciadorCMOS extends GerenciadorCMOSComponente
{
	private ParametrosNFCE paramNFCE = null;
    private static final String DIRETORIO_ULTIMA_NOTA = File.separator + "p2k" + File.separator + "bin" + File.separator;
    private String chaveOlhoNoImposto= "";
    private long numeroNFCe = -1;
    private String nomeArquivoNumeroNFce;
    private String controlePowerOffDanfe;
    private String controlePowerOff;
    private ArrayList numerosNFCeInutilizadas;
    private String emiteNFCeEmContingencia = "false";
    private EnviaNFCeRequest dadosRequestNFCe;
    private AutorizacaoUsuario autorizacaoUsuario;
    private AutorizacaoUsuario autorizacaoUsuarioEntradaOperador;
    private boolean isCancelamento;
    private String cartaoFidelizacao = "";
    private VetorPedidosVenda pedidosVenda;
    private VetorPedidosPapaFila pedidosPapaFila;
    private int contadorPedidoVenda;
    private int contadorPedidoPapaFila;
    private int contadorItemPedidoVenda;
    private int contadorItemPedidoPapaFila;
	
    //Arquivo com "cpaberto" indica que tem cupons abertos
    private static String CUPOM_ABERTO = "cpaberto";
    
	private boolean cupomAberto=false;
	private int contadorTransacao;//contador do numero da transacao do PDV
	private String codigoProduto;
	private String codigoSeqPDV; 
	private int diaPrimeiraParcela;
	private Data dataPrimeiraParcela;
	private CodigoPessoa cpfCgc; //Cpf ou cnpj da pessoa
	private ConjuntoTotalRecebimento conjuntoTotalRecebimento;
	private ConjuntoTotalAnulaDevTroca conjuntoTotalAnulaDevTroca;
	private ConjuntoTotalOperador conjuntoTotalOperador = new ConjuntoTotalOperador();
	//vetor de respostas TEF usado no recovery
	private VetorCSI vetorRespostasTEF = new VetorCSI();
	private int apontadorPedido; //indica qual foi o ultimo pedido registrado
	private int apontadorPedidoPapaFila; //indica qual foi o ultimo pedido papafila registrado
	private int apontadorPagamentoPedido; //indica qual foi o ultimo pagamento registrado
	private Data dataInicioCupom; //indica a data de inicio do cupom
	private int apontadorDadosRecebimento; //indica qual foi o ultimo item de dados do recebimento que foi registrado
	private VetorEventoTransacao eventosNaoFiscais;
	
	private int contadorEventosNaoFiscais;
	private int contadorAuxiliar;//contador auxiliar para o caso de ter preciso ser salvo no arquivo
	private CSIBigDecimal descontoVenda = CSIBigDecimal.getZero();
	
	private CSIBigDecimal descPlanosPedidos = CSIBigDecimal.getZero();
	
	private ChaveTransacao chaveTransVendaCanc; //chave da transacao de venda que vai ser cancelada
	private ConjuntoCampo dicionario = null;
	
	
	private String [] codigosAliquotas;
	
	public void inicializaDicionario( ConjuntoCampo dic)throws ExcecaoNaoLocal
	{
		beginTransaction();
		dicionario = dic;
		try
		{
			// Each stored entry is an array whose first element is the field name; the remaining
			// elements are handed to that field to restore its state.
			Object [] objs = (Object []) cmos.leDados("dic");
			if (objs != null)
			{
				for (int i=0; i<objs.length; i++)
				{
	
					Object[] strs = (Object []) objs[i];
					String nome = (String) strs[0];
					Campo campo = dicionario.getCampo(nome);
					campo.descompactaCampo(strs);
				}
			}
		}
		catch (ExcecaoNaoLocal e)
		{
			// The wrapped original exception is rethrown only to inspect its type: a missing "dic"
			// object means nothing to restore and is ignored, any other local cause propagates.
			try
			{
				throw e.getExcecaoOriginal();
			}
			catch (ExcecaoObjetoInexistente ex)
			{
				//nao há objeto
			}
			catch (ExcecaoLocal ex)
			{
				// The outer exception e is rethrown, not ex, so callers keep getting
				// ExcecaoNaoLocal.
				throw e;
			}
				
		}
		catch (ExcecaoCampoNaoEncontrado e)
		{
			throw new ExcecaoNaoLocal(e);
		}
		catch (ExcecaoConjuntoInvalido e)
		{
			throw new ExcecaoNaoLocal(e);
		}
		// commitTransaction is reached only when restoring finished or no data existed; when an
		// exception propagates, the transaction begun above is not committed.
		commitTransaction();		
	}

	/**
	* Método responsável por limpar o conjunto de eventos não fiscais 
	*/
	public void limpaEventosNaoFiscais() throws ExcecaoNaoLocal
	{
		eventosNaoFiscais = null;
		// Keys are indexed 0..contadorEventosNaoFiscais-1, so the counter must still hold the old
		// count here; it is zeroed and persisted only after the loop.
		for(int i=0;i<contadorEventosNaoFiscais;i++)
		{
			if(cmos.existeDado("ev_n_fisc" + i))
			{
				cmos.removeDados("ev_n_fisc" + i);
			}
		}
		contadorEventosNaoFiscais = 0;
		colocaDados("cont_evs",String.valueOf(contadorEventosNaoFiscais));
	}

	/**
	 * Reinicializa o vetor de respostas TEF usado no recovery
	 * @throws ExcecaoNaoLocal
	 */
	public void reinicializaVetorRespostasTEF() throws ExcecaoNaoLocal{
		apagaArquivo("vrt");
		vetorRespostasTEF = new VetorCSI();
	}
	
	
	/**
	* Método responsável por limpar o conjunto de pedidos de venda 
	*/
	public void removePedidosVenda() throws ExcecaoNaoLocal
	{
		pedidosVenda = null;
		// Files pedvenda0..N-1 are removed using the current counter before it is reset to zero
		// and saved under "conped".
		for(int i=0;i<contadorPedidoVenda;i++)
		{
			if(existeArquivo("pedvenda" + i))
			{
				apagaArquivo("pedvenda" + i);
			}
		}
		contadorPedidoVenda = 0;
		colocaDados("conped",String.valueOf(contadorPedidoVenda));
	}
	
	/**
	* Método responsável por limpar o conjunto de pedidos PAPAFILA 
	*/
	public void removePedidosPapaFila() throws ExcecaoNaoLocal
	{
		pedidosPapaFila = null;
		// Same pattern as the sales orders: files pedpf0..N-1 are removed before the counter is
		// reset and saved under "conpedpf".
		for(int i=0;i<contadorPedidoPapaFila;i++)
		{
			if(existeArquivo("pedpf" + i))
			{
				apagaArquivo("pedpf" + i);
			}
		}
		contadorPedidoPapaFila = 0;
		colocaDados("conpedpf",String.valueOf(contadorPedidoPapaFila));
	}

	/**
	 * Metodo usado para remover os recebimentos em disco
	 * @throws ExcecaoNaoLocal
	 */
	public void removeRecebimentos() throws ExcecaoNaoLocal
	{
		/*
		 * Na operacao de pagamento os recebimentos comecam no numero 1 e sao
		 * removidos ate o primeiro arquivo inexistente; nas demais operacoes
		 * a remocao parte do primeiro recebimento gravado no cmos.
		 */
		if ( operacaoDePagamento() )
		{
			int numRecebimento=0;
			for(int i=0;i<=getNumRecebimento();i++)
			{
				numRecebimento=i+1;
				if(!existeArquivo("rc" + numRecebimento))
				{
					break;
				}
				else
				{
					apagaArquivo("rc" + numRecebimento);
				}
			}
		}
		else
		{
			// Other operations start at primeiroRecebimentoCmos and advance it while deleting, so
			// a failure midway leaves it pointing at the first receipt not yet removed.
			while(primeiroRecebimentoCmos<=getNumRecebimento() && existeArquivo("rc" + primeiroRecebimentoCmos)) 
			{
				apagaArquivo("rc" + primeiroRecebimentoCmos);
				primeiroRecebimentoCmos++;
			}
		}
		// In-memory receipts are reset only after the files are gone; primeiroRecebimentoCmos
		// returns to 1 so the next run starts from the first number again.
		conjRecebimento = new VetorRecebimento();
		setNumRecebimento(0);
		primeiroRecebimentoCmos=1;
		vetorRecebimentoCheque = new VetorRecebimentoCheque();
	}

	public void setApontadorDadosRecebimento(int apontador) throws ExcecaoNaoLocal
	{
		String valor = null;
		// Zero is stored as null, so a zero pointer leaves no value in the recovery area; the same
		// rule applies to the other int setters below.
		if(apontador!=0)
			valor = String.valueOf(apontador);
		colocaDados("ap_dado_rec", valor);
		apontadorDadosRecebimento = apontador;
	}

	public void setApontadorPagamentoPedido(int apontador) throws ExcecaoNaoLocal
	{
		String valor = null;
		if(apontador!=0)
			valor = String.valueOf(apontador);
		colocaDados("ap_pagto_ped", valor);
		apontadorPagamentoPedido = apontador;
	}

	public void setApontadorPedido(int apontador) throws ExcecaoNaoLocal
	{
		String valor = null;
		if(apontador!=0)
			valor = String.valueOf(apontador);
		colocaDados("ap_ped", valor);
		apontadorPedido = apontador;
	}

	public void setApontadorPedidoPapaFila(int apontador) throws ExcecaoNaoLocal
	{
		String valor = null;
		if(apontador!=0)
			valor = String.valueOf(apontador);
		colocaDados("ap_ped_pf", valor);
		apontadorPedidoPapaFila = apontador;
	}
	
	public void setAutorizacaoUsuario(AutorizacaoUsuario aut) throws ExcecaoNaoLocal
	{
		// A null authorization is persisted as null; otherwise the stored pair is the
		// requires-authorization flag as text and the authorizer key, which is null when there is
		// no authorizer.
		if(aut==null)
		{
			colocaDados("auus", null);
		}
		else
		{
			String chave;
			if(aut.getAutorizador()==null)
			{
				chave = null;
			}
			else
			{
				chave = aut.getAutorizador().getChaveString();
			}
			colocaDados("auus", new Object[]{String.valueOf(aut.getRequerAutorizacao()),chave});
		}
		autorizacaoUsuario = aut;
	}	
	
	public void setAutorizacaoUsuarioEntrdaOperador(AutorizacaoUsuario aut) throws ExcecaoNaoLocal
	{
		if(aut==null)
		{
			colocaDados("auuso", null);
		}
		else
		{
			String chave;
			if(aut.getAutorizador()==null)
			{
				chave = null;
			}
			else
			{
				chave = aut.getAutorizador().getChaveString();
			}
			colocaDados("auuso", new Object[]{String.valueOf(aut.getRequerAutorizacao()),chave});
		}
		autorizacaoUsuarioEntradaOperador = aut;
	}
	
	/**
	* Coloca o numero do cartao de fidelizacao num arquivo para que 
	* em caso de problemas o operador nao perca o controle sobre 
	* o cartao de fidelizacao utilizado pelo cliente
	* @param cFidel -> String que possui o numero do cartao de fidelizacao utilizado
	*/
	public void setCartaoFidelizacao(String cFidel) throws ExcecaoNaoLocal
	{
		// The field never holds null, falling back to "", but the raw argument, possibly null, is
		// what gets persisted.
		if(cFidel==null)
			cartaoFidelizacao = "";
		else
			cartaoFidelizacao = cFidel;
		colocaDados("cfidel", cFidel);
	}

	/**
	* Aqui e' colocada a chave da transacao de venda que vai ter um item cancelado
	* @param chave chave da transacao
	*/
	public void setChaveTransVendaCanc(ChaveTransacao chave) throws ExcecaoNaoLocal
	{
		String[] str = null;
		// The key is stored as four strings in the order date, number, PDV code, store code;
		// recovery must read them in that order.
		if(chave != null)
			str = new String[] {chave.getData().toString(), String.valueOf(chave.getNumero()), 
								chave.getCodigoPdv(), chave.getCodigoLoja()};
		colocaDados("ctvc", str);
		chaveTransVendaCanc = chave;
	}

	/**
	* Metodo que grava o código de produto numa tag de recovery do CMOS.
	*/ 
	public void setCodigoProduto(String codProd) throws ExcecaoNaoLocal
	{
		colocaDados("codprod",codProd);
		codigoProduto = codProd;
	}

	/**
	* Método que grava o código do sequencial do PDV numa tag de recovery do CMOS.
	*/ 
	public void setCodigoSeqPDV(String codSequencialPDV) throws ExcecaoNaoLocal
	{
		colocaDados("cod_seq_pdv",codSequencialPDV);
		codigoSeqPDV = codSequencialPDV;
	}
	
	/**
	* Método que recebe um vetor de string com os códigos de aliquotas utilizadas para fins de recovery
	*/ 
	public void setCodigosAliquotas(String[] codigos) throws ExcecaoNaoLocal
	{
		colocaDados("codAliquotas",codigos);
		codigosAliquotas= codigos;
	}	

	/**
	* Método usado para colocar um objeto conjuntoTotalOperador no arquivo de recovery
	*/
	public void setConjuntoTotalOperador(ConjuntoTotalOperador total)
					throws ExcecaoNaoLocal
	{
		// Saved with colocaObjetoArquivo instead of colocaDados, unlike the other total sets.
		colocaObjetoArquivo("conjop", total);
		conjuntoTotalOperador = total;
	}

	/**
	* Metodo usado para colocar um objeto conjuntoTotalRecebimento no arquivo de 
	* recovery
	*/
	public void setConjuntoTotalRecebimento(ConjuntoTotalRecebimento total)
					throws ExcecaoNaoLocal
	{
		colocaDados("conjtrec", total);
		conjuntoTotalRecebimento = total;
	}

	/**
	* Metodo usado para colocar um objeto conjuntoTotalAnulaDevTroca no arquivo de 
	* recovery
	*/
	public void setConjuntoTotalAnulaDevTroca(ConjuntoTotalAnulaDevTroca total)
					throws ExcecaoNaoLocal
	{
		colocaDados("conjtadt", total);
		conjuntoTotalAnulaDevTroca = total;
	}
			
	/**
	* Metodo usado para atualizar o contador auxiliar no arquivo de recovery
	*/
	public void setContadorAuxiliar(int contador) throws ExcecaoNaoLocal
	{
		String valor = null;
		if(contador!=0)
			valor = String.valueOf(contador);
		colocaDados("con_aux", valor);
		contadorAuxiliar = contador;
	}
	
	/**
	* Metodo usado para atualizar o contador de itens de pedido de venda no arquivo de recovery
	*/
	public void setContadorItemPedidoVenda(int contador) throws ExcecaoNaoLocal
	{
		String valor = null;
		if(contador!=0)
			valor = String.valueOf(contador);
		colocaDados("conitped", valor);
		contadorItemPedidoVenda = contador;
	}
	
	/**
	* Metodo usado para atualizar o contador de itens de pedido papafila no arquivo de recovery
	*/
	public void setContadorItemPedidoPapaFila(int contador) throws ExcecaoNaoLocal
	{
		String valor = null;
		if(contador!=0)
			valor = String.valueOf(contador);
		colocaDados("conitpedpf", valor);
		contadorItemPedidoPapaFila = contador;
	}
	
	/**
	* Método usado para atualizar o contador de transações no cmos,
	* mantendo-o no recovery.
	*/
	public void setContadorTransacao(int contador) throws ExcecaoNaoLocal
	{
		String valor = null;
		if(contador!=0)
			valor = String.valueOf(contador);
		colocaDados("contr", valor);
		contadorTransacao = contador;
	}
	
	public void setCpfCgc(CodigoPessoa newCpfCgc) throws ExcecaoNaoLocal
	{
		String [] aux = null;
		// Stored as a pair of code and check digit; null clears the entry.
		if(newCpfCgc != null)
			aux = new String[] {newCpfCgc.getCodigo(), newCpfCgc.getDigitoVerificador()};
		colocaDados("cpf", aux);
		cpfCgc = newCpfCgc;
	}

	public void setIsCancelamento(boolean cancelamento) throws ExcecaoNaoLocal{
		// Stored as "true" or "false" text rather than being omitted when false.
		String valor = String.valueOf(cancelamento);
		colocaDados("iscancelamento", valor);
		isCancelamento = cancelamento;
	}
	
	public String getNomeArquivoNumeroNfce() throws ExcecaoNaoLocal
	{
		return nomeArquivoNumeroNFce;
	}
	
	public void setNomeArquivoNumeroNfce(String chave) throws ExcecaoNaoLocal
	{
		escreveNoArquivo("noarnunf", chave);
		nomeArquivoNumeroNFce = chave;
	}
	
	public String getControlePowerOffDanfe() throws ExcecaoNaoLocal
	{
		return controlePowerOffDanfe;
	}
	
	public void setControlePowerOffDanfe(String chave) throws ExcecaoNaoLocal
	{
		// Unlike most setters this one passes true to escreveNoArquivo and logs the new value for
		// power-off tracing.
		escreveNoArquivo("copoofda", chave, true);
		controlePowerOffDanfe = chave;
		CSIDebug.println("GerenciadorCMOS :: setControlePowerOffDanfe :: controlePowerOffDanfe :: " + chave);
	}

	public String getControlePowerOff() throws ExcecaoNaoLocal
	{
		return controlePowerOff;
	}
	
	public void setControlePowerOff(String chave) throws ExcecaoNaoLocal
	{
		escreveNoArquivo("copoof", chave, true);
		controlePowerOff = chave;
		CSIDebug.println("GerenciadorCMOS :: setControlePowerOff :: controlePowerOff :: " + chave);
	}
	
	public void setNumeroNFCe(long numeroNFCe, String CNPJ, String numeroComponente) throws ExcecaoNaoLocal
	{
		setNumeroNFCe(numeroNFCe, CNPJ, numeroComponente, false);
	}
	
	public void setNumeroNFCe(long numeroNFCe, String CNPJ, String numeroComponente, boolean forcarAtualizacao) throws ExcecaoNaoLocal
	{
		// The file name joins the CNPJ and component number, e.g. "MRE" + "123" + "01" gives
		// "MRE12301"; it is recorded before the comparison, so it is updated even when the number
		// is not.
		String nomeArquivo = "MRE" + CNPJ + numeroComponente;
		setNomeArquivoNumeroNfce(nomeArquivo);
		// The number only moves forward unless forcarAtualizacao is set: with a stored 120, a call
		// with 118 changes nothing, while 121 rewrites the file and the field.
		if(numeroNFCe >= this.numeroNFCe || forcarAtualizacao)
		{
			// The file is deleted and created again so it holds only the latest number rather than
			// appending to an old one.
			if(ArquivoUtil.existeArquivo(DIRETORIO_ULTIMA_NOTA, nomeArquivo))
			{
				ArquivoUtil.deleteArquivo(DIRETORIO_ULTIMA_NOTA, nomeArquivo);
			}
			boolean criouArquivo = ArquivoUtil.criaArquivo(DIRETORIO_ULTIMA_NOTA, nomeArquivo);
			if(criouArquivo)
			{
				try
				{
					ArquivoUtil.escreveConteudoArquivo(new String[]{String.valueOf(numeroNFCe)}, nomeArquivo);
				}catch (Exception e)
				{
					CSIDebug.println("AnalisadorDANFENFCeEcologica.atualizaCMOS:: --> N\u00c3\u00a3o foi possivel escrever no arquivo " + nomeArquivo);
					CSIDebug.println(e);
				}
			}else{
				CSIDebug.println("AnalisadorDANFENFCeEcologica.atualizaCMOS:: --> N\u00c3\u00a3o foi possivel criar o arquivo " + nomeArquivo);
			}
			// The field is updated even when creating or writing the file failed; those failures
			// are only logged, so memory and disk can disagree until the next call.
			this.numeroNFCe = numeroNFCe;
		}
	}
	
	public ArrayList getNumerosNFCeInutilizadas(){
		return numerosNFCeInutilizadas;
	}
	
	public void setNumerosNFCeInutilizadas(ArrayList numerosNFCeInutilizadas) throws ExcecaoNaoLocal
	{
		escreveNoArquivo("nnfceIn", numerosNFCeInutilizadas);
		this.numerosNFCeInutilizadas = numerosNFCeInutilizadas;
	}
	
	public EnviaNFCeRequest getDadosRequestNFCe()
	{
		return dadosRequestNFCe;
	}
	
	public void setDadosRequestNFCe(EnviaNFCeRequest dadosRequestNFCe) throws ExcecaoNaoLocal
	{
		escreveNoArquivo("darenf", dadosRequestNFCe);
		this.dadosRequestNFCe = dadosRequestNFCe;
	}
	
	public void incluirNumeroNFCeInutilizada(String numerosNFCeInutilizadas) throws ExcecaoNaoLocal
	{
		// A missing list is created on first use; the whole list is rewritten to "nnfceIn" on each
		// addition so the file always matches memory.
		ArrayList colecao = getNumerosNFCeInutilizadas();
		if(colecao == null)
		{
			colecao = new ArrayList();
		}
		colecao.add(numerosNFCeInutilizadas);
		escreveNoArquivo("nnfceIn", colecao);
		this.numerosNFCeInutilizadas = colecao;
	}
	
	public long getNumeroNFCe()
	{
		return numeroNFCe;
	}
	
	public void setParametrosNFCe(ParametrosNFCE param) throws ExcecaoNaoLocal
	{
		escreveNoArquivo("paramnfce", param);
		paramNFCE = param;
	}

	public ParametrosNFCE getParametrosNFCe()
	{
		return paramNFCE;
	}
	
	public void setParametroChaveOlhoNoImposto(String chave) throws ExcecaoNaoLocal
	{
		colocaDados("paramolhoimp", chave);
		chaveOlhoNoImposto = chave;
	}
	
	public String getParametroChaveOlhoNoImposto()
	{
		return chaveOlhoNoImposto;
	}
	
	public void setEmiteNFCeEmContingencia(String emiteNFCeEmContingencia) throws ExcecaoNaoLocal
	{
		colocaDados("emnfcect",emiteNFCeEmContingencia);
		this.emiteNFCeEmContingencia = emiteNFCeEmContingencia;
	}
	
	public String getEmiteNFCeEmContingencia()
	{
		return emiteNFCeEmContingencia;
	}
	
	public void setCupomAberto(boolean aberto) throws ExcecaoNaoLocal
	{
		// The open-coupon flag is stored under "cpaberto" as "true" or "false" text.
		String valor= String.valueOf(aberto);
		colocaDados(CUPOM_ABERTO, valor);
		cupomAberto= aberto;
	}

	public void setDataInicioCupom(Data data) throws ExcecaoNaoLocal
	{
		colocaDados("dInicCupom", data);
		dataInicioCupom = data;
	}

	
	public void setDataPrimeiraParcela(Data data) throws ExcecaoNaoLocal
	{
		colocaDados("dataparc1", data);
		dataPrimeiraParcela = data;
	}

	/**
	* Método usado para colocar o valor acumulado com descontos de planos de 
	* pedidos no cmos.
	*/ 
	public void setDescontoPlanosPedidos(CSIBigDecimal desc) throws ExcecaoNaoLocal
	{
		String valor = null;
		// A zero discount is stored as null; comparison uses equals, so the result depends on how
		// CSIBigDecimal compares values of different scale.
		if(!desc.equals(CSIBigDecimal.getZero()))
			valor = desc.toString();
		colocaDados("descPlanosPed", valor);
		descPlanosPedidos = desc;
	}

	/**
	* Método usado para colocar o valor acumulado com descontos dados na venda 
	* no cmos.
	*/ 
	public void setDescontoVenda(CSIBigDecimal desc) throws ExcecaoNaoLocal
	{
		String valor = null;
		if(!desc.equals(CSIBigDecimal.getZero()))
			valor = desc.toString();
		colocaDados("descVend", valor);
		descontoVenda = desc;
	}
	
	public void setDiaPrimeiraParcela(int dia) throws ExcecaoNaoLocal
	{
		String valor = null;
		if(dia!=0)
			valor = String.valueOf(dia);
		colocaDados("diaparc1", valor);
		diaPrimeiraParcela = dia;
	}
}
