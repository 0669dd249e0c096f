package com.fensaro.components.cmos.pos;

import com.fensaro.components.cmos.GerenciadorCMOSComponente;
import com.fensaro.components.cmos.RespostaCTFCMOS;
import com.fensaro.devices.ExcecaoCMOSCheia;
import com.fensaro.info.campanhas.ConjuntoCampanha;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.recebimentos.ConjuntoDadosRecebimento;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.recebimentos.RecebimentoTEF;
import com.fensaro.info.tiposGerais.VetorCSI;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalPorAutorizadora;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.info.transacoes.venda.ItemPagamentoExtensivel;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import java.util.Enumeration;
import java.util.Vector;

public class GerenciadorCMOS extends GerenciadorCMOSComponente
{
	private VetorCSI vetorRespostasTEF				= new VetorCSI();
	private int		 flagSerialNumber;
	private String[]  formasValidas;
	private ChaveTransacao chaveUltimaTransacaoPagamento;
	private String   tipoSolicitacaoDadosCliente;
/**
 * Grava em CMOS o novo valor para a flag indicando serial number
 *
 * @param flag valor atual da flag serial number
 *
 */
public void setFlagSerialNumber(int flag) throws ExcecaoNaoLocal
{
	// A flag of zero or below is stored as null, so those values are never written to CMOS.
	String valor = null;
	if(flag > 0)
		valor = "" + flag + "";
	colocaDados("flagSerialNumber", valor);
	flagSerialNumber = flag;
}
/**
 * Exclui a última resposta TEF registrada pelo CMOS, decrementa o contador de transações TEF
 * e grava novamente o vetor de respostas.
 */
public void excluiUltimaRespostaTEF() throws ExcecaoNaoLocal
{
	// Nothing happens when there are no TEF responses, so the TEF counter is never decremented
	// below what was recorded.
	int tamanho = vetorRespostasTEF.tamanho();
	if (tamanho > 0)
	{
		vetorRespostasTEF.excluiEm(tamanho - 1);
		decrementaContadorTransTEF();
		escreveNoArquivo("vrt", vetorRespostasTEF);
	}
}
/**
 * Retorna as formas de pagamento válidas na venda.
 *
 * @return vetor de Strings, com os ids destas formas válidas.
 *
 */
public String[] getFormasValidas()
{
	return formasValidas;
}
/**
 * Define as formas de pagamento que são válidas para o lançamento de um recebimento.
 *
 * @param idFormas vetor de Strings, com os ids das formas válidas para pagamento
 *
 */
public void setFormasValidas(String[] idFormas) throws ExcecaoNaoLocal
{
	colocaDados("formv", idFormas);
	formasValidas = idFormas;
}
/**
 * Indica qual foi a transação de pagamento usada para registrar o último recebimento lançado.
 *
 * @return chave da transação de pagamento
 */
public ChaveTransacao getChaveUltimaTransacaoPagamento() {
	return chaveUltimaTransacaoPagamento;
}
/**
 * Indica a transação de pagamento em que foi lançado este item
 *
 * @param chave chave da transação anterior
 */
public void setChaveUltimaTransacaoPagamento(ChaveTransacao chave) throws ExcecaoNaoLocal
{
	// The key is persisted as four strings in a fixed order: date, number, POS code, store code. A
	// null key clears the entry.
	String[] str= null;
	if (chave!=null) {
	  str = new String[]{
	    chave.getData().toString(),
	    String.valueOf(chave.getNumero()),
	    chave.getCodigoPdv(),
	    chave.getCodigoLoja()
	  };
	}
	colocaDados("cutp",str);
	chaveUltimaTransacaoPagamento = chave;

}
/**
 * Indica o tipo de solicitação de dados do cliente
 *
 * @param tipo tipo da solicitação atual
 */
public void setTipoSolicitacaoDadosCliente(String tipo) throws ExcecaoNaoLocal
{
	colocaDados("tpSolDadCl",tipo);
	tipoSolicitacaoDadosCliente = tipo;

}
/**
 * Retorna o tipo de solicitação de dados do cliente
 *
 * @return tipo da solicitação atual
 */
public String getTipoSolicitacaoDadosCliente()
{
	return tipoSolicitacaoDadosCliente;
}
	/*
	 *	Vetor de linhas em ESN
	 */
	private Vector esnUtilizados = new Vector();
/**
 * Exclui uma linha de ESN do vetor de ESNs
 *
 */
public void excluiLinhaEmEsnUtilizados(int numeroLinha) throws ExcecaoNaoLocal
{
	// Throws ArrayIndexOutOfBoundsException for a line number outside the vector, and in that case
	// nothing is persisted.
	esnUtilizados.removeElementAt(numeroLinha);
	colocaDados("esnutil", esnUtilizados);

}
/**
 * Exclui uma linha de ESN do vetor de ESNs
 *
 */
public void excluiLinhaEmEsnUtilizados(String linha) throws ExcecaoNaoLocal
{
	esnUtilizados.removeElement(linha);
	colocaDados("esnutil", esnUtilizados);

}
/**
 * Exclui as linhas do vetor de esns utilizados
 *
 */
public void excluiLinhasEmEsnUtilizados() throws ExcecaoNaoLocal
{
	esnUtilizados.removeAllElements();
	// Clearing the vector writes null rather than the empty vector.
	colocaDados("esnutil", null);
}
/**
 * The returned vector is the live internal one, so changes made through it are not written to CMOS
 * until the next mutator call.
 */
public Vector getEsnUtilizados() {
	return esnUtilizados;

}
/**
 * Retorna o vetor de linhas em ESN
 *
 * @return vetor de linhas em esn
 *
 */
public Vector getLinhasEmEsnUtilizados()
{
	return esnUtilizados;
}
/**
 * Inclui uma linha do vetor de ESNs
 *
 */
public void incluiLinhaEmEsnUtilizados(String linha) throws ExcecaoNaoLocal
{
	esnUtilizados.addElement(linha);
	colocaDados("esnutil", esnUtilizados);
}
	private static final String CONT_IMP_REC = "c_im_r";
	private int contadorImpressaoRecebimentos;
/**
 * Retorna o campo contador de impressao de recebimento
 *
 * @return o campo contador de impressao de recebimentoa
 *
 */
public int getContadorImpressaoRecebimentos()
{
	System.out.println("GerenciadorCMOS :: getContadorImpressaoRecebimentos=" + contadorImpressaoRecebimentos);
	return contadorImpressaoRecebimentos;
}
/**
 * Atualiza o campo contador de impressao de recebimento
 *
 */
public void setContadorImpressaoRecebimentos(int contador) throws ExcecaoNaoLocal
{
	String valor = null;
	// Zero is stored as null; the in-memory field still holds 0.
	if(contador != 0)
		valor = String.valueOf(contador);

	colocaDados(CONT_IMP_REC, valor);
	contadorImpressaoRecebimentos = contador;
	System.out.println("GerenciadorCMOS :: setContadorImpressaoRecebimentos=" + contadorImpressaoRecebimentos);
}
/**
 * Atualiza os eventos de transação pagamento
 *
 * @param cmosCheia indica se está sem espaço para atualizar a informação
 * @param chaveTrans chave da transação
 * @exception ExcecaoNaoLocal exceção de não local
 */
public void atualizaPagamentos(boolean cmosCheia, ChaveTransacao chaveTrans) throws ExcecaoNaoLocal
{
	// A full CMOS and a missing current transaction key take the same path: both jump to the
	// ExcecaoCMOSCheia handler, which discards the pending receipts instead of recording payment
	// events.
	try
	{
		if((cmosCheia) || (getChaveTransacao() == null))
			throw new ExcecaoCMOSCheia();

		// Only a transaction opened here is committed here; when the caller already began one, the
		// caller keeps ownership of the commit.
		boolean jaFezBegin = fezBegin;
		if(!jaFezBegin)
			beginTransaction();

		/* Indica se ja está em alguma transação */
		boolean emTransacao = false;

		RespostaCTFCMOS resposta = null;
		Recebimento recebimento = null;
		RecebimentoTEF dadoRecebimento = null;
		ConjuntoDadosRecebimento conjunto = null;
		int indice = 0;
		// First pass: copies each stored TEF response into the receipt it belongs to, so the
		// events built below carry the response data.
		for (int i = 0; i < vetorRespostasTEF.tamanho(); i++)
		{
			resposta = (RespostaCTFCMOS) vetorRespostasTEF.buscaPelaPosicao(i);
			// Receipt codes are 1-based, so code 1 maps to index 0; responses whose code falls
			// outside the receipt set are skipped silently.
			indice = resposta.getCodigoRecebimento() - 1;
			if((indice >= 0) && (indice < conjRecebimento.tamanho()))
			{
				recebimento = conjRecebimento.buscaEm(indice);
				// Anything that is not RecebimentoAVista is cast to RecebimentoAPrazo, so a third
				// Recebimento subtype would throw ClassCastException here.
				if(recebimento instanceof RecebimentoAVista)
				{

					DadosRecebimento dado = ((RecebimentoAVista) recebimento).getRecebimento();
					if(dado instanceof RecebimentoTEF)
					{
						dadoRecebimento = (RecebimentoTEF) dado;
						dadoRecebimento.setRespostaCTF(resposta.getRespostaCTF());
					}
				}
				else
				{
					// An instalment receipt may hold several TEF entries, and all of them receive
					// the same response.
					conjunto = ((RecebimentoAPrazo) recebimento).getRecebimentos();
					Enumeration enumeration = conjunto.elementos();
					while (enumeration.hasMoreElements())
					{
						DadosRecebimento dado = (DadosRecebimento) enumeration.nextElement();
						if(dado instanceof RecebimentoTEF)
						{
							dadoRecebimento = (RecebimentoTEF) dado;
							dadoRecebimento.setRespostaCTF(resposta.getRespostaCTF());
						}
					}
				}
			}
		}

		/* ConjuntoEventoTransacao que sera usado para efetuar a inclusão no cadastro */
		ConjuntoEventoTransacao conj = new ConjuntoEventoTransacao();

		ItemPagamento item = null;

		int numEvt = 0;

		int numRecebimento = 0;
		// The loop bound is inclusive, but it also stops at the first missing "rc" file. With
		// getNumRecebimento() of 2, files rc1, rc2 and rc3 are checked, and the loop ends as soon
		// as one of them is absent.
		for (int i = 0; i <= getNumRecebimento(); i++)
		{
			numRecebimento = i + 1;

			if(!existeArquivo("rc" + numRecebimento))
				break;

			// Each item takes the current event counter as its id, and the counter is advanced and
			// persisted right after. With a counter of 5, the item is "5" and the stored counter
			// becomes 6.
			numEvt = getContadorEventoTransacao();

			// When insurance data is present, the extensible item is built so that the insurance
			// code, value and seller travel with the payment.
			if(getDadosSeguro()!=null){
				item = new ItemPagamentoExtensivel(
					String.valueOf(numEvt),
					new Hora(),
					(conjRecebimento.buscaEm(primeiroRecebimentoCmos - 1)));

				((ItemPagamentoExtensivel)item).setCodigoSeguro( getDadosSeguro().getCodigoSeguro());
				((ItemPagamentoExtensivel)item).setValorSeguro( getDadosSeguro().getValorSeguro());
				((ItemPagamentoExtensivel)item).setVendedorSeguro(getDadosSeguro().getVendedorSeguro());
			}
			else
				item = new ItemPagamento(
					String.valueOf(numEvt),
					new Hora(),
					(conjRecebimento.buscaEm(primeiroRecebimentoCmos - 1)));

			// The item goes both into the persistent event set and into the local set that is sent
			// to the register, and the two must stay in step.
			conjuntoEventoTransacao.inclui(item);

			numEvt++;
			setContadorEventoTransacao(numEvt);

			conj.inclui(item);
		}

		try
		{
			// If a banking transaction is already open, this call fails with
			// ExcecaoCADTransacaoEmAndamento; any other ExcecaoCAD is swallowed and emTransacao
			// stays false.
			concentradorCadastros.getCadastroBancoTransacoes().beginTransaction(7);
		}
		catch (ExcecaoCAD e)
		{
			if(e instanceof ExcecaoCADTransacaoEmAndamento)
				emTransacao = true;
		}

		concentradorCadastros.getCadastroTransacoes().insereEventoPagamento(conj, chaveTrans);

		// The CMOS commit happens before the database commit, and only when this method opened the
		// CMOS transaction.
		if(!jaFezBegin)
			commitTransactionPagamento();

		// The database transaction is committed only when it was opened here; one that was already
		// in progress is left for its owner to commit.
		if(!emTransacao)
			concentradorCadastros.getCadastroBancoTransacoes().commitTransaction();
	}
	catch (ExcecaoCMOSCheia cmos)
	{
		// When recording is impossible, all pending receipts and events are cleared and the
		// counters reset, and the whole payment value goes back to being owed.
		removeRecebimentos();
		limpaEventoTransacao();
		setContadorEventoTransacao(0);
		setNumRecebimento(0);

		setTotalDivida(getValorPagamento());
	}
	catch (ExcecaoLocal e)
	{
		// Rollback failures are ignored so that the original error is the one propagated to the
		// caller.
		try
		{
		  concentradorCadastros.getCadastroBancoTransacoes().rollbackTransaction();
	  }
	  catch(Exception ex)
	  {
	  }
		throw new ExcecaoNaoLocal(e);
	}
	catch (ExcecaoNaoLocal n)
	{
		try
		{
		  concentradorCadastros.getCadastroBancoTransacoes().rollbackTransaction();
	  }
	  catch(Exception ex)
	  {
	  }
		throw n;
	}
}
	private static final String CONT_COMP_REC = "c_comp_r";
	private int contadorComprovantesRecebimentos;
/**
 * Retorna o contador de comprovantes de recebimentos
 *
 * @return o contador de comprovantes de recebimentos
 *
 */
public int getContadorComprovantesRecebimentos()
{
	return contadorComprovantesRecebimentos;
}
/**
 * Atualiza o contador de comprovantes de recebimentos
 *
 */
public void setContadorComprovantesRecebimentos(int contador) throws ExcecaoNaoLocal
{
	String valor = null;
	// Zero is stored as null, the same convention as the other counters.
	if(contador != 0)
		valor = String.valueOf(contador);

	colocaDados(CONT_COMP_REC, valor);
	contadorComprovantesRecebimentos = contador;
}
	/*
	 *	Número do cupom fiscal
	 */
	private static final String NUM_CUPOM = "ncupom";
	private int numeroCupom;

	/*
	 *	Total dos encargos
	 */
	private static final String TOTAL_ENCARGOS = "tencarg";
	private CSIBigDecimal totalEncargos = CSIBigDecimal.getZero();
/**
 * Retorna o número do cupom correspondente a esta transação
 *
 * @return número do cupom
 *
 */
public int getNumeroCupom()
{
	return numeroCupom;
}
/**
 * Retorna o total dos encargos
 *
 * @return valor do total dos encargos
 *
 */
public CSIBigDecimal getTotalEncargos()
{
	return totalEncargos;
}
/**
 * Grava em CMOS o novo número de cupom
 *
 * @param newNumCupom o número do novo cupom
 *
 */
public void setNumeroCupom(int newNumCupom) throws ExcecaoNaoLocal
{
	String valor = null;
	// A cupom number of zero is stored as null.
	if(newNumCupom != 0)
		valor = String.valueOf(newNumCupom);

	colocaDados(NUM_CUPOM, valor);
	numeroCupom = newNumCupom;
}
/**
 * Atualiza o total de encargos
 *
 */
public void setTotalEncargos(CSIBigDecimal novoValor) throws ExcecaoNaoLocal
{
	String sValor = null;
	// Zero amounts are stored as null. A null novoValor throws NullPointerException before
	// anything is written.
	if(!novoValor.equals(CSIBigDecimal.getZero()))
		sValor = novoValor.toString();

	colocaDados(TOTAL_ENCARGOS, sValor);

	totalEncargos = novoValor;

}
	/*
	 *	Créditos de encargos e pagamento
	 */
	private static final String CREDITOS_ENCARGOS = "credenc";
	private static final String CREDITOS_PAGAMENTO = "credpag";
	private CSIBigDecimal creditosEncargos = CSIBigDecimal.getZero();
	private CSIBigDecimal creditosPagamento = CSIBigDecimal.getZero();
/**
 * Retorna o valor dos créditos de encargos
 *
 * @return valor dos créditos de encargos
 *
 */
public CSIBigDecimal getCreditosEncargos()
{
	return creditosEncargos;
}
/**
 * Retorna o valor dos créditos de pagamento
 *
 * @return valor dos créditos de pagamento
 *
 */
public CSIBigDecimal getCreditosPagamento()
{
	return creditosPagamento;
}
/**
 * Atualiza os créditos de encargos
 *
 */
public void setCreditosEncargos(CSIBigDecimal novoValor) throws ExcecaoNaoLocal
{
	String sValor = null;
	if(!novoValor.equals(CSIBigDecimal.getZero()))
		sValor = novoValor.toString();

	colocaDados(CREDITOS_ENCARGOS, sValor);

	creditosEncargos = novoValor;

}
/**
 * Atualiza os créditos de pagamento
 *
 */
public void setCreditosPagamento(CSIBigDecimal novoValor) throws ExcecaoNaoLocal
{
	String sValor = null;
	if(!novoValor.equals(CSIBigDecimal.getZero()))
		sValor = novoValor.toString();

	colocaDados(CREDITOS_PAGAMENTO, sValor);
	creditosPagamento = novoValor;

}
	/*
	 *	Conjunto de campanhas aplicadas
	 */
	private ConjuntoCampanha conjuntoCampanhas = new ConjuntoCampanha();
	private static final String CONJUNTO_CAMPANHAS = "cjcamp";
	/*
	 *	Conjunto de créditos por autorizadoras
	 */
	private ConjuntoTotalPorAutorizadora conjuntoTotalPorAutorizadora = new ConjuntoTotalPorAutorizadora();
	private static final String CONJUNTO_TOTAL_POR_AUTORIZADORA = "ctpaut";
	/*
	 *	GT inicial no início de sessão do operador
	 */
	private static final String GT_INICIAL_OPERADOR = "gtinop";
	private CSIBigDecimal gTinicialOperador = CSIBigDecimal.getZero();
/**
 * Retorna o conjunto de campanhas
 *
 * @return o conjunto de campanhas
 *
 */
public ConjuntoCampanha getConjuntoCampanhas()
{
	return conjuntoCampanhas;
}
/**
 * Retorna o conjunto de créditos por autorizadora
 *
 * @return o conjunto de créditos por autorizadora
 *
 */
public ConjuntoTotalPorAutorizadora getConjuntoTotalPorAutorizadora()
{
	return conjuntoTotalPorAutorizadora;
}
/**
 * Retorna o g.t. inicial da sessão do operador
 *
 * @return o g.t. inicial da sessão do operador
 *
 */
public CSIBigDecimal getGTinicialOperador()
{
	return gTinicialOperador;
}
/**
 * Atualiza o conjunto de campanhas
 *
 */
public void setConjuntoCampanhas(ConjuntoCampanha campanhas) throws ExcecaoNaoLocal
{
	// Campaigns are written with colocaObjetoArquivo rather than colocaDados, unlike most of the
	// fields in this class.
	colocaObjetoArquivo(CONJUNTO_CAMPANHAS, campanhas);
	conjuntoCampanhas = campanhas;
}
/**
 * Atualiza o conjunto de créditos por autorizadora
 *
 */
public void setConjuntoTotalPorAutorizadora(ConjuntoTotalPorAutorizadora total) throws ExcecaoNaoLocal
{
	colocaDados(CONJUNTO_TOTAL_POR_AUTORIZADORA, total);
	conjuntoTotalPorAutorizadora = total;
}
/**
 * Atualiza o g.t. inicial da sessão do operador
 *
 */
public void setGTinicialOperador(CSIBigDecimal valor) throws ExcecaoNaoLocal
{
	String sValor = null;
	if(!valor.equals(CSIBigDecimal.getZero()))
		sValor = valor.toString();

	colocaDados(GT_INICIAL_OPERADOR, sValor);
	gTinicialOperador = valor;

}
	/*
	 *	Totais de bonificação
	 */
	private static final String TOTAL_BONIFICACAO = "tbonif";
	private CSIBigDecimal totalBonificacao = CSIBigDecimal.getZero();
/**
 * Retorna o total de bonificação
 *
 * @return o total de bonificação
 *
 */
public CSIBigDecimal getTotalBonificacao()
{
	return totalBonificacao;
}
/**
 * Atualiza o total de bonificação
 *
 */
public void setTotalBonificacao(CSIBigDecimal valor) throws ExcecaoNaoLocal
{
	String sValor = null;
	if(!valor.equals(CSIBigDecimal.getZero()))
		sValor = valor.toString();

	colocaDados(TOTAL_BONIFICACAO, sValor);
	totalBonificacao = valor;

}
	/*
	 * Controle de bordero e sangría de cheques
	 */
	private static final String ULTIMO_BORDERO_CHEQUES = "ubc";
	private static final String ULTIMO_BORDERO_DOCUMENTOS = "ubd";
	private static final String ULTIMO_NSU_SANGRIA_CHEQUE = "unsc";

	private int ultimoBorderoCheques;
	private int ultimoNsuSangriaCheque;
	private int ultimoBorderoDocumentos;
/**
 * Retorna o número do último borderô de cheques
 *
 */
public int getUltimoBorderoCheques()
{
	return ultimoBorderoCheques;
}
/**
 * Retorna o número do último borderô de NSU Sangria de cheques
 *
 */
public int getUltimoNsuSangriaCheques()
{
	return ultimoNsuSangriaCheque;
}
/**
 * Retorna o número do último borderô de documentos
 *
 */
public int getUltimoBorderoDocumentos()
{
	return ultimoBorderoDocumentos;
}
/**
 * Atualiza o número do último borderô de cheques
 *
 */
public void setUltimoBorderoCheques(int num) throws ExcecaoNaoLocal
{
	String valor = null;
	// For bordero and NSU numbers the "absent" marker is -1, not 0, so zero is a valid number that
	// gets stored.
	if(num != -1)
		valor = String.valueOf(num);

	colocaDados(ULTIMO_BORDERO_CHEQUES, valor);
	ultimoBorderoCheques = num;

}
/**
 * Atualiza o número do último borderô de NSU Sangria de cheques
 *
 */
public void setUltimoNsuSangriaCheque(int num) throws ExcecaoNaoLocal
{
	String valor = null;
	if(num != -1)
		valor = String.valueOf(num);

	colocaDados(ULTIMO_NSU_SANGRIA_CHEQUE, valor);
	ultimoNsuSangriaCheque = num;

}
/**
 * Atualiza o número do último borderô de Documentos
 *
 */
public void setUltimoBorderoDocumentos(int num) throws ExcecaoNaoLocal
{
	String valor = null;
	if(num != -1)
		valor = String.valueOf(num);

	colocaDados(ULTIMO_BORDERO_DOCUMENTOS, valor);
	ultimoBorderoDocumentos = num;

}
	/*
	 *	Conjuntos de eventos de cupons por campanha
	 */
	private ConjuntoEventoTransacao conjuntoEventoCampanha = new ConjuntoEventoTransacao();
	private static final String CONJUNTO_EVENTO_CAMPANHA = "cjevcp";
	/*
	 *	Quantidades de cupons por campanhas
	 */
	private static final String QUANTIDADE_CUPONS_CAMPANHA = "qtcpcp";
	private int quantidadeCuponsCampanha;
/**
 * Retorna o conjunto de eventos de cupons por campanha
 *
 * @return o conjunto de eventos de cupons por campanha
 */
public ConjuntoEventoTransacao getConjuntoEventoCampanha()
{
	return conjuntoEventoCampanha;
}
/**
 * Retorna a quantidades de cupons por campanha
 *
 * @return a quantidades de cupons por campanha
 */
public int getQuantidadeCuponsCampanha()
{
	return quantidadeCuponsCampanha;
}
/**
 * Atualiza o conjunto de evento de cupons por campanha
 *
 * @param newConjuntoEventoCampanha novo conjunto de eventos de cupons por campanha
 */
public void setConjuntoEventoCampanha(ConjuntoEventoTransacao newConjuntoEventoCampanha) throws ExcecaoNaoLocal
{
	colocaDados(CONJUNTO_EVENTO_CAMPANHA, newConjuntoEventoCampanha);
	conjuntoEventoCampanha = newConjuntoEventoCampanha;
}
/**
 * Atualiza quantidades de cupons por campanha
 *
 * @param newQuantidadeCuponsCampanha novas quantidades de cupons por campanha
 */
public void setQuantidadeCuponsCampanha(int newQuantidadeCuponsCampanha) throws ExcecaoNaoLocal
{
	String valor = null;
	// -1 means absent here, so a quantity of zero is still persisted.
	if(newQuantidadeCuponsCampanha != -1)
		valor = String.valueOf(newQuantidadeCuponsCampanha);

	colocaDados(QUANTIDADE_CUPONS_CAMPANHA, valor);
	quantidadeCuponsCampanha = newQuantidadeCuponsCampanha;

}
	/* 
	 * Indicadores de sangria de cheques e de dinheiro
	 */
	private static String SANGRIA_CHEQUES = "sangche";
	private static String SANGRIA_DINHEIRO = "sandin";
	private boolean sangriaCheques = false;
	private boolean sangriaDinheiro = false;

	/* Total de sangria de dinheiro */
	private static final String TOTAL_SANGRIA_DINHEIRO = "tsang";
	private CSIBigDecimal totalSangriaDinheiro = CSIBigDecimal.getZero();
/**
 * Retorna o Flag que indica que ocorreu uma sangria de cheques
 */
public boolean getSangriaCheques(){
	return sangriaCheques;
}
/**
 * Retorna o Flag que indica que ocorreu uma sangria de dinheiro.
 */
public boolean getSangriaDinheiro(){
	return sangriaDinheiro;
}
/**
 * Retorna o total de sangria de dinheiro.
 */
public CSIBigDecimal getTotalSangriaDinheiro(){
	return totalSangriaDinheiro;
}
/**
 * Atualiza o flag que indica que houve alguma sangria de cheques
 *
 */
public void setSangriaCheques(boolean sangriaCh) throws ExcecaoNaoLocal{
	String valor = null;
	// Only true is written; false is stored as null.
	if(sangriaCh)
		valor = String.valueOf(sangriaCh);
	
	colocaDados(SANGRIA_CHEQUES,valor);
	sangriaCheques=sangriaCh;
}
/**
 * Atualiza o flag que indica que houve alguma sangria de dinheiro.
 *
 */
public void setSangriaDinheiro(boolean sangriaDin)throws ExcecaoNaoLocal{
	String valor = null;
	if(sangriaDin)
		valor = String.valueOf(sangriaDin);

	colocaDados(SANGRIA_DINHEIRO,valor);
	sangriaDinheiro=sangriaDin;
}

/**
 * Atualiza o total da sangria de dinheiro
 *
 */
public void setTotalSagriaDinheiro(CSIBigDecimal valor) throws ExcecaoNaoLocal
{
	String sValor = null;
	// Unlike the other amount setters, this one accepts null, and the field may then hold null.
	if((valor != null) && (!valor.equals(CSIBigDecimal.getZero())))
		sValor= valor.toString();

	colocaDados(TOTAL_SANGRIA_DINHEIRO, sValor);
	totalSangriaDinheiro = valor;
}
	/*
	 *	Conjunto de eventos de transacao resgatados
	 */
	private ConjuntoEventoTransacao conjuntoEventoResgatado = new ConjuntoEventoTransacao();
	private static final String CONJUNTO_EVENTO_TRANSACAO_RESGATADA = "cjevResg";

	/*
	 *	Contador de eventos de resgate
	 */
	private static final String CONTADOR_EVENTOS_RESGATE = "cevResg";
	private int contadorEventosResgate;
/**
 * Retorna o conjunto de eventos resgatados
 *
 * @return o conjunto de eventos resgatados
 */
public ConjuntoEventoTransacao getConjuntoEventosResgate()
{
	return conjuntoEventoResgatado;
}
/**
 * Atualiza o conjunto de eventos resgatados
 *
 * @param newConjuntoEventosResgate o novo conjunto de eventos resgatados
 */
public void setConjuntoEventosResgate(ConjuntoEventoTransacao newConjuntoEventosResgate) throws ExcecaoNaoLocal
{
	// The rescued event set is stored through the object file path, like the campaign set.
	colocaObjetoArquivo(CONJUNTO_EVENTO_TRANSACAO_RESGATADA, newConjuntoEventosResgate);
	conjuntoEventoResgatado = newConjuntoEventosResgate;
}
/**
 * Retorna o valor do contador de eventos resgatados
 *
 * @return o valor do contador de eventos resgatados
 *
 */
public int getContadorEventosResgate()
{
	return contadorEventosResgate;
}
/**
 * Atualiza o valor do contadores de eventos resgatados
 *
 * @param contador novo valor do contador de eventos resgatados
 */
public void setContadorEventosResgate(int contador) throws ExcecaoNaoLocal
{
	String valor = null;
	// A zero counter is stored as null.
	if(contador != 0)
		valor = String.valueOf(contador);

	colocaDados(CONTADOR_EVENTOS_RESGATE, valor);
	contadorEventosResgate = contador;
}
	/*
	 *	Total dos cupons cancelados
	 */
	private static final String TOTAL_CUPONS_CANCELADOS = "tccanc";
	private CSIBigDecimal totalCuponsCancelados = CSIBigDecimal.getZero();
}
