/*
 * Builds and prints the non-fiscal receipt for an annulment, cancellation, exchange or return of
 * goods at a point of sale. processa reads the operation type and flags from the CMOS manager,
 * loads the transaction being undone with buscaTransacaoCancelamento, checks that the non-fiscal
 * accumulator is enabled on the printer, and gets item rows from
 * atualizaCamposItensAnuladosDevolvidos. That helper also fills the origin-purchase fields and
 * quantidadeItens, which processa reads afterwards, so the call order matters. processa then fills
 * header, body and footer line arrays and prints them, or prints through the printer's comprovante
 * calls. For annulments and online cancellations it finally writes the printed receipt number back
 * into the stored transaction with atualizaTransacaoLocal.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.info.clientes.ClienteTransacao;
import com.fensaro.info.constantes.AcumuladoresNaoFiscais;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.identificacoes.CPF;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.identificacoes.PessoaFisica;
import com.fensaro.info.identificacoes.PessoaJuridica;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.info.mensagemTroca.MensagemTroca;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.parametros.GerenciadorParametros;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemPagamentoExtensivel;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.info.transacoes.venda.ItemTransacao;
import com.fensaro.info.transacoes.venda.TransVendaComPedido;
import com.fensaro.info.transacoes.venda.TransacaoCancAnulaDevTroca;
import com.fensaro.info.transacoes.venda.TransacaoCancAnulaDevTrocaExtensivel;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIVector;
import com.fensaro.util.CpfCnpjUtil;
import com.fensaro.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

/**
 * Micro-operation whose instance fields pass data between processa and its helpers during a run.
 * processa returns 0 on success, 1 after a return of goods and 2 on any error it handles,
 * reporting most errors through trataExcecaoMic first.
 */
public class MicImprimeCupomCancAnulaDevTroca extends MicroOperacao 
{
	/**
	 * Starts at 1 and is replaced by the summed integer quantities of the listed items. processa
	 * multiplies it by 4 and compares the result with the maximum line count to choose how to
	 * print.
	 */
	private int quantidadeItens = 1;
	private Layout layout;
	/**
	 * Set at the start of processa and used by both processa and the item helper to format
	 * numbers, so the helper depends on processa having set it first.
	 */
	private ParametrosInternacionalizacao inter;
	/**
	 * Message key whose text goes in front of an item's serial number in the item description.
	 */
	protected static final String LABEL_SERIAL_NUMBER  = "LABEL_SERIAL_NUMBER";
	/**
	 * Receives the CMOS total just before the item rows are built and is passed to the helper as
	 * the fallback total for cancellation transactions.
	 */
	private CSIBigDecimal valorTotal = CSIBigDecimal.getZero();
	private GerenciadorCMOS cmos = null;
	private String vendedor = "";
	/**
	 * Origin fields are reset and then filled by atualizaCamposItensAnuladosDevolvidos. If all
	 * four are non-empty, processa prints the 33-line footer with purchase data; if any is empty,
	 * it prints the 42-line footer with fixed message lines.
	 */
	private String dataOrigem;
	private String pdvOrigem;
	private String cupomOrigem;
	private String lojaOrigem;
	/**
	 * Text appended for wedding-list sales and printed in footer slot 10.
	 */
	private String complementoCancelamentoVendaListaCasamento = "";
	
	/**
	 * Receipt-type codes compared with MensagemTroca.getTipoCupom, so that configured messages
	 * print only on the matching kind of receipt.
	 */
	public static final int CUPOM_ANULACAO_CUPOM_VENDA = 4;
	public static final int CUPOM_DEVOLUCAO_CUPOM_VENDA = 5;
	/**
	 * Position codes for configured messages: before header slot 3, after the footer lines, and
	 * before header slot 6.
	 */
	public static final int POSICAO_ABAIXO_CABECALHO = 1;
	public static final int POSICAO_ACIMA_RODAPE = 2;
	public static final int POSICAO_ANTES_REGIME_ESPECIAL = 3;

	/**
	 * Runs the whole receipt flow in stages, and each stage can return 2 before printing starts.
	 * The stages are: classify the operation, load the transaction, check the accumulator, gather
	 * the customer and item data, print the non-fiscal sale, build the line arrays, print, and
	 * update the stored receipt number.
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) 
	{
		CSIDebug.println("MicImprimeCupomCancAnulaDevTroca :: processa - INICIO");
		GerenciadorImpressoraPDV imp = null;
		ControladorPerifericos control = componente.getPerifericos();
		Transacao transCancel = null;
		PDV pdv = null;
		inter = componente.getConfiguracao().getParametroInternacionalizacao();

		// ehtroca covers exchange and return of goods, ehanula covers annulment-type operations,
		// and ehoff holds the CMOS offline flag; only an exchange or return ever reads that
		// offline flag.
		boolean ehtroca = false;
		boolean ehoff = false;
		boolean ehanula = false;
		boolean ehVendaListaCasamento = false;
		ArrayList listaItens = new ArrayList();

		String titulo1 = "";
		String motivo = MensagensPDV.getDescricao("MSG_MOTIVO") + " ";
		String cpf = "";
		String nome = "";
		String rg = "";
		String telefone = "";
		String endereco = "";
		String cep = "";
		String cidade = "";
		String estado = "";
		String orgao = "";
		String numCupom = "";
		int numeroCupom = 0;
		// Despite its name, this sums the integer part of each item's quantity and is printed as
		// the item count.
		int valorTotalItem = 0;
		// Gross total of the printed items at scale 2; discounts are summed separately and
		// subtracted after the item loop.
		CSIBigDecimal valorTotalCupom = CSIBigDecimal.getInstance("0", 2);
		CSIBigDecimal valorTotalDesconto = CSIBigDecimal.ZERO;
		Dicionario dic = null;
		ClienteTransacao cliente = null;

		try
		{
			// A failed cast here or on the component jumps to the ClassCastException handler,
			// which reports ERRO18.
			cmos = (GerenciadorCMOS)control.getCmos();
			
			// TROCA and DEVOLUCAO_MERCADORIAS are compared ignoring case. The annulment group uses
			// equalsIgnoreCase for its first two codes but a case-sensitive equals for
			// CANCELAMENTO_VENDA_ONLINE.
			if (cmos.getTipoDeOperacao() != null && ( cmos.getTipoDeOperacao().equalsIgnoreCase( "TROCA" ) 
					|| cmos.getTipoDeOperacao().equalsIgnoreCase( "DEVOLUCAO_MERCADORIAS" ) ) )
			{
				ehtroca = true;
				ehoff = cmos.getOperacaoOff();
			}
			else if ( cmos.getTipoDeOperacao() != null && ( cmos.getTipoDeOperacao().equalsIgnoreCase( "ANULACAO_VENDA" ) 
					|| cmos.getTipoDeOperacao().equalsIgnoreCase( "CANC_PAGAMENTO_PENDENTE" )
					|| cmos.getTipoDeOperacao().equals( "CANCELAMENTO_VENDA_ONLINE" ) ) )
			{
				ehanula = true;
			}

			imp = control.getGerenciadorImpressora();
			pdv = (PDV)componente;
			dic = pdv.getDicionario();
			
			ehVendaListaCasamento = cmos.getEhVendaListaCasamento();
		}
		catch (ClassCastException e)
		{
			try
			{
				// The offline flag is cleared before returning so that it does not carry over to
				// the next operation; a failure while clearing it is ignored.
				if ( ehoff )
				{
					cmos.setOperacaoOff( false );
				}
			}
			catch (ExcecaoNaoLocal ex)	{ }
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
					"Cast inválido",
					new ExcecaoObjetoInvalido(),
					componente.getEstadoMacroOperacao(),
					new String[]{getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}

		try
		{
			// Gives a provisional receipt number from the printer; any failure leaves it empty.
			// When the transaction is found, the block below replaces it.
			numCupom = Integer.toString(imp.getLeituraNumeroCupom());
			CSIDebug.println("MicImprimeCupomCancAnulaDevTroca::Numero cupom - " + numCupom);
		} 
		catch(Exception e) 
		{ }

		try
		{
			CSIDebug.println("MicImprimeCupomCancelamentoPedido::processa - cmos.getChaveTransacao() = " + cmos.getChaveTransacao());
			// Any ExcecaoP2k raised by the lookup, including a missing transaction, clears the
			// offline flag and is reported as a database error with ERRO13.
			transCancel = buscaTransacaoCancelamento(componente, cmos.getChaveTransacao());
		}
		catch (ExcecaoP2k e)
		{
			try
			{
				if ( ehoff )
				{
					cmos.setOperacaoOff( false );
				}
			}
			catch (ExcecaoNaoLocal ex)
			{ }

			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
					"Erro no acesso ao banco de transações",
					new ExcecaoObjetoInvalido(),
					componente.getEstadoMacroOperacao(),
					new String[]{getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO13");
			return 2;
		}

		// The payment form and the non-fiscal accumulator come from configuration; the accumulator
		// must be one of those the printer reports as valid, or the run stops with a business-rule
		// error.
		String formaUsada = ParametrosGeraisPDV.getDescricao("COMPROVANTE");
		String ANF = AcumuladoresNaoFiscais.getDescricao("ANF05");
		String[] anfs = cmos.getAcumuladoresValidos();

		if ( !validaANF( ANF, anfs ) )
		{
			TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao( 
					"ANF nao incluido na impressora",
					new ExcecaoDadoInvalido(), 
					componente.getEstadoMacroOperacao(), 
					new String[] { getClass().getName() },
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro);
			return 2;
		}

		try
		{
			CSIDebug.println("MicImprimeCupomCancAnulaDevTroca :: processa - atualizaCamposCabecalhoCupom() = ");

			// Picks the receipt title from the operation type; ANULACAO_VENDA takes a different
			// title for wedding-list sales. CANC_PAGAMENTO_PENDENTE matches no branch and leaves
			// the title empty. A missing CMOS or operation type is thrown to the error handling
			// below.
			if (cmos != null && cmos.getTipoDeOperacao() != null)
			{
				if ( cmos.getTipoDeOperacao().equalsIgnoreCase("ANULACAO_VENDA" ) && !ehVendaListaCasamento)
				{ 
					titulo1 = MensagensPDV.getDescricao("PDV834");
				}
				else if ( cmos.getTipoDeOperacao().equalsIgnoreCase("ANULACAO_VENDA" ) && ehVendaListaCasamento)
				{
					titulo1 = MensagensPDV.getDescricao("PDV1113");
				}
				else if ( cmos.getTipoDeOperacao().equalsIgnoreCase("TROCA" ) )
				{ 
					titulo1 = MensagensPDV.getDescricao("PDV896");
				}
				else if ( cmos.getTipoDeOperacao().equalsIgnoreCase("DEVOLUCAO_MERCADORIAS" ) )
				{
					titulo1 = MensagensPDV.getDescricao("PDV897");
				}
				else if ( cmos.getTipoDeOperacao().equalsIgnoreCase("CANCELAMENTO_VENDA_ONLINE" ) )
				{
					titulo1 = MensagensPDV.getDescricao("PDV1153");
				}

				CSIDebug.println("MicImprimeCupomCancAnulaDevTroca ::atualizaCamposParaEntregaLoja - TITULO " + titulo1);
				
				// The return reason from CMOS is appended after the reason label; when it is
				// absent, only the label prints.
				if (cmos.getMotivoDevolucao() != null)
				{
					motivo = new String(motivo + cmos.getMotivoDevolucao());
				}
			}
			else
			{
				throw new ExcecaoDadoInvalido();
			}

			CSIDebug.println("MicImprimeCupomCancAnulaDevTroca :: processa - atualizaCamposClienteTransacao() = ");
			// A missing transaction is thrown to the error handling below; otherwise customer data
			// and item rows are gathered from it.
			if (transCancel != null )
			{
				if (ehVendaListaCasamento && cmos.getPedidoListaCasamento() != null)
				{
					complementoCancelamentoVendaListaCasamento = complementoCancelamentoVendaListaCasamento + MensagensPDV.getDescricao("PDV1114") + " " + cmos.getPedidoListaCasamento().getIdLista();
				}
				
				// A sale with order takes the receipt number stored in the transaction. A
				// cancellation transaction takes it by parsing the CMOS origin receipt number. A
				// parse or lookup failure leaves numeroCupom at 0.
				if (transCancel instanceof TransVendaComPedido)
				{
					cliente = ((TransVendaComPedido)transCancel).getClienteTransacao();
					
					try
					{
						numCupom = "";
						numeroCupom = ((TransVendaComPedido)transCancel).getNumeroCupom();
						CSIDebug.println("MicImprimeCupomCancAnulaDevTroca :: Numero cupom - " + numeroCupom);
					} 
					catch(Exception e) { }
				}
				else if (transCancel instanceof TransacaoCancAnulaDevTroca)
				{
					cliente = ((TransacaoCancAnulaDevTroca)transCancel).getClienteTransacao();

					try
					{
						numCupom = "";
						numeroCupom = Integer.parseInt(cmos.getNumeroCupomOrigem());
						CSIDebug.println("MicImprimeCupomCancAnulaDevTroca :: Numero cupom - " + numeroCupom);
					} 
					catch(Exception e) { }
				}

				// Combines the receipt number and the transaction's store code; for example, 1234
				// and store "10" give " 1234/10", which replaces the printer reading.
				numCupom = " " + Integer.toString(numeroCupom) + "/" + transCancel.getCodigoLoja();
				CSIDebug.println("MicImprimeCupomCancAnulaDevTroca :: Numero cupom - " + numCupom);
				
				if (cliente != null && cliente.getNome() != null)
				{
					nome = cliente.getNome();
					// For a person, the CPF is built as code followed by check digit, and RG and
					// issuing body come from the identity document when one is present.
					if (cliente.getPessoa() != null && cliente.getPessoa() instanceof PessoaFisica)
					{
						if (((PessoaFisica)cliente.getPessoa()).getCPF() != null)
						{
							cpf = ((PessoaFisica)cliente.getPessoa()).getCPF().getCodigo()+((PessoaFisica)cliente.getPessoa()).getCPF().getDigitoVerificador();
							int tamanho = cpf.trim().length();

							// The value is trimmed only when its trimmed length exceeds 2 and it
							// matches neither fixed code string; the comparisons run on the
							// untrimmed value.
							if ( tamanho > 2 )
							{
								if (cpf != null && !cpf.substring(0, tamanho - 2).equals( "00000000000191" ) && !cpf.contentEquals( new StringBuffer("00000000191") ))
								{
									cpf = cpf.trim();
								}
							}								
						
							if (((PessoaFisica)cliente.getPessoa()).getIdentidade() != null)
							{ 
								rg = ((PessoaFisica)cliente.getPessoa()).getIdentidade().getNumero();
							}
							
							if (((PessoaFisica)cliente.getPessoa()).getIdentidade() != null)
							{ 
								orgao = ((PessoaFisica)cliente.getPessoa()).getIdentidade().getOrgaoExpedidor();
							}
						}
					}
					else if (cliente.getPessoa() != null && cliente.getPessoa() instanceof PessoaJuridica)
					{
						// For a company, the CGC code and check digit go into cpf, and the state
						// registration goes into rg, which is printed with its own label later.
						if (((PessoaJuridica)cliente.getPessoa()).getCGC() != null)
						{ 
							cpf = ((PessoaJuridica)cliente.getPessoa()).getCGC().getCodigo()+((PessoaJuridica)cliente.getPessoa()).getCGC().getDigitoVerificador();
						}
						
						if (((PessoaJuridica)cliente.getPessoa()).getInscricaoEstadual() != null)
						{ 
							rg = ((PessoaJuridica)cliente.getPessoa()).getInscricaoEstadual();
						}
					}
					
					// Telephone 2 is preferred only when it is consistent; otherwise telephone 1
					// is used. A missing area code prints as an empty string before the space.
					if (cliente.getTelefone2() != null && cliente.getTelefone2().consistente())
					{
						telefone = (cliente.getTelefone2().getDDD()==null?"":cliente.getTelefone2().getDDD())+" "+cliente.getTelefone2().getNumero();
					}
					else if (cliente.getTelefone1() != null)
					{ 
						telefone = (cliente.getTelefone1().getDDD()==null?"":cliente.getTelefone1().getDDD())+" "+cliente.getTelefone1().getNumero();
					}

					// The residential address wins over the commercial one; each part is copied as
					// returned and may be null.
					if (cliente.getEndereco() != null)
					{
						endereco = cliente.getEndereco().getLogradouro();
						cep = cliente.getEndereco().getCEP();
						cidade = cliente.getEndereco().getCidade();
						estado = cliente.getEndereco().getUF();
					}
					else if (cliente.getEnderecoComercial() != null)
					{
						endereco = cliente.getEnderecoComercial().getLogradouro();
						cep = cliente.getEnderecoComercial().getCEP();
						cidade = cliente.getEnderecoComercial().getCidade();
						estado = cliente.getEnderecoComercial().getUF();
					}
				}

				CSIDebug.println(" MicImprimeCupomCancAnulaDevTroca ::processa - atualizaCamposItensAnuladosDevolvidos() = ");
				// The helper recomputes the CMOS total from the included items, so the non-fiscal
				// sale below prints that recomputed value, not the one read here.
				valorTotal = cmos.getValorTotal();
				listaItens = atualizaCamposItensAnuladosDevolvidos(dic, transCancel, valorTotal, ehtroca, ehanula, ehoff, (PDV)componente);
				CSIDebug.println("MicImprimeCupomCancAnulaDevTroca :: processa - atualizaCamposItensAnuladosDevolvidos() = ");
			}
			else
			{
				throw new ExcecaoDadoInvalido();
			}
		}
		catch (ExcecaoCampoNaoEncontrado e)
		{
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
					"Campo do dicionário não encontrado",
					e,
					componente.getEstadoMacroOperacao(),
					new String[]{getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}
		catch (ExcecaoP2k e)
		{
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
					"Dado inválido",
					new ExcecaoObjetoInvalido(),
					componente.getEstadoMacroOperacao(),
					new String[]{getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}

		CSIDebug.println("MicImprimeCupomCancelamentoPedido::processa - cmos.getTotalDivida() = " + cmos.getValorTotal());
		try
		{
			// The non-fiscal sale is printed only once per operation and only when the total is
			// positive. The flag is set even when nothing was printed, and it is cleared again
			// after the receipt is printed. Any exception other than a fiscal error returns 2
			// without reporting.
			if ( !cmos.getJaImprimiuCupomNaoFiscal() && cmos.getValorTotal().greater( CSIBigDecimal.ZERO ) )
			{
				imp.imprimeCNV(formaUsada, ANF, cmos.getValorTotal());
			}
			cmos.setJaImprimiuCupomNaoFiscal( true );
		}
		catch (ExcecaoErroFiscal e)
		{
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
					"Erro Fiscal " + e.getCodigoErroFiscal(),
					e,
					componente.getEstadoMacroOperacao(),
					new String[]{getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO_INICIO_CNF");
			return 2;
		}
		catch (Exception e)
		{
			return 2;
		}

		int contaLinha = 0;
		// Each item takes three body lines (code and description, quantity and prices, blank), and
		// the array gets one extra slot for the discount line.
		int tamanho = listaItens.size() * 3;
		boolean temInformacoesCompra = true;

		// Any empty or null origin field switches the footer to the variant without purchase data.
		if(cupomOrigem == null || cupomOrigem.equals("")
				|| dataOrigem == null || dataOrigem.equals("")
				|| lojaOrigem == null || lojaOrigem.equals("")
				|| pdvOrigem == null || pdvOrigem.equals(""))
		{
			temInformacoesCompra = false;
		}

		StringBuffer linha = null;
		String[] compCabecalho = new String[11];
		String[] compCorpoItens = new String[tamanho + 1];		
		// The footer has 33 slots with purchase data or 42 without; in both cases the last slot
		// holds the NSU/operator/authorisation line.
		int numeroLinhasCliente = 33;
		
		if (!temInformacoesCompra)
		{
			numeroLinhasCliente = 42;
		}
		
		String[] compRodapeCliente = new String[numeroLinhasCliente];
		String regimeEspecial = "";

		// A special-regime code is printed only when the exchange parameters define one and its
		// disabled flag is "N", ignoring case.
		if (GerenciadorParametros.getMyInstance().getParametrosTroca() != null && 
				GerenciadorParametros.getMyInstance().getParametrosTroca().getRegimeEspecial() != null &&
				GerenciadorParametros.getMyInstance().getParametrosTroca().getRegimeEspecial().getCodigo() != null && 
				GerenciadorParametros.getMyInstance().getParametrosTroca().getRegimeEspecial().getDesabilitado() != null &&
				GerenciadorParametros.getMyInstance().getParametrosTroca().getRegimeEspecial().getDesabilitado().equalsIgnoreCase("N") )
		{
			regimeEspecial = GerenciadorParametros.getMyInstance().getParametrosTroca().getRegimeEspecial().getCodigo();
		}

		// All padding and centring below use the printer's maximum text width in columns.
		int colunas = imp.getTamanhoMaximoLinhaTexto();

		String linhaBranco = StringUtil.completaString("", colunas, ' ', false);

		linha = new StringBuffer(linhaBranco);
		compCabecalho[0] = linha.toString();

		linha = new StringBuffer(linhaBranco);
		compCabecalho[1] = linha.toString();

		linha = new StringBuffer(StringUtil.centraliza(titulo1,colunas));
		compCabecalho[2] = linha.toString();

		linhaBranco = new StringBuffer(StringUtil.completaString("",colunas,' ',false)).toString();
		compCabecalho[3] = linhaBranco;

		compCabecalho[4] = linhaBranco;

		// Operator code and receipt number each take a 20-column field on one line.
		linha = new StringBuffer(StringUtil.completaString(MensagensPDV.getDescricao("IMP361") + cmos.getOperador().getCodigo(), 20, ' ', false)
				+ StringUtil.completaString(MensagensPDV.getDescricao("IMP362") + numCupom, 20, ' ', false));
		compCabecalho[5] = linha.toString();

		if (!regimeEspecial.equals("")){ 
			linha = new StringBuffer(StringUtil.completaString(MensagensPDV.getDescricao("IMP346") + regimeEspecial, colunas, ' ', false));
		}
		else	{
			linha = new StringBuffer(StringUtil.completaString("", colunas, ' ', false));
		}
		compCabecalho[6] = linha.toString();

		linha = new StringBuffer( StringUtil.completaString("", colunas, ' ', false));
		compCabecalho[7] = linha.toString();

		linha = new StringBuffer( StringUtil.completaString("", colunas, ' ', false));
		compCabecalho[8] = linha.toString();

		linha = new StringBuffer( StringUtil.completaString(MensagensPDV.getDescricao("IMP361") + vendedor, colunas, ' ', false) );
		compCabecalho[9] = linha.toString();
		linha = new StringBuffer( StringUtil.completaString("", colunas, ' ', false) );
		compCabecalho[10] = linha.toString();

		// Each element of listaItens is the 10-position row built by the item helper; this loop
		// reads positions 0 to 4 for text and 7 to 9 for total, quantity and discount.
		Iterator itListaItens = listaItens.iterator();
		contaLinha = 0;
		int indiceItens = 0;

		if(listaItens.size() > 0) 
		{
			while(itListaItens.hasNext() && listaItens.size() != indiceItens) 
			{
				ArrayList itensRecuperados = new ArrayList();
				String desc;
				String codigo;
				String prUnit;
				String prTot;
				String qtde;

				itensRecuperados = (ArrayList)listaItens.get(indiceItens);
				desc = itensRecuperados.get(0).toString();
				codigo = itensRecuperados.get(1).toString();
				prUnit = itensRecuperados.get(2).toString();
				prTot = itensRecuperados.get(3).toString();
				qtde = itensRecuperados.get(4).toString();
				String vlTt = itensRecuperados.get(7).toString();
				String qtdIt = itensRecuperados.get(8).toString();
				String dscIt = itensRecuperados.get(9).toString();
				CSIBigDecimal valorTotal = CSIBigDecimal.ZERO;
				CSIBigDecimal qtdItem = CSIBigDecimal.ZERO;
				CSIBigDecimal descItem = CSIBigDecimal.ZERO;

				// Total, quantity and discount are rebuilt as numbers from their string form so
				// they can be summed.
				if(vlTt != null) 
				{
					valorTotal = new CSIBigDecimal(vlTt);
				}
				if(qtdIt != null) 
				{
					qtdItem = new CSIBigDecimal(qtdIt);
				}
				if(dscIt != null) 
				{
					descItem = new CSIBigDecimal(dscIt);
				}

				// The first line holds the code padded to 20 columns, then the description padded
				// to 20; the description may contain a newline that the print loop splits.
				linha = new StringBuffer(StringUtil.completaString(codigo, 20, ' ', false));
				linha = linha.append(StringUtil.completaString(desc, 20, ' ', true)) ;
				compCorpoItens[contaLinha]=linha.toString();

				linha = new StringBuffer(StringUtil.completaString(qtde,20,' ',false));
				linha = linha.append(StringUtil.completaString((prUnit+"       "+prTot),20,' ',true));
				compCorpoItens[contaLinha+1]=(linha.toString());

				linha = new StringBuffer(StringUtil.completaString("",colunas,' ',false));
				compCorpoItens[contaLinha+2]=(linha.toString());
				contaLinha+=3;
				indiceItens++;
				CSIBigDecimal totalItem = valorTotal;
				CSIBigDecimal quantidadeItem= qtdItem;
				CSIBigDecimal desconto = descItem;
				// Example: two items of quantity 2 and 1 priced 10.00 each, with discounts 1.00
				// and 0, add 3 to the count, 30.00 to the gross total and 1.00 to the discounts.
				valorTotalItem+= quantidadeItem.intValue();
				valorTotalCupom = valorTotalCupom.add(totalItem);
				valorTotalDesconto = valorTotalDesconto.add(desconto);
			}
		}

		if(valorTotalDesconto != CSIBigDecimal.ZERO) 
		{
			// The discount line goes into the extra body slot just after the last item.
			linha = new StringBuffer(StringUtil.completaString("DESCONTO DE          " + inter.numeroToString(valorTotalDesconto.setScale(2,7)),20,' ',false));
			compCorpoItens[contaLinha] = linha.toString();
		}
		// The printed total is net of item discounts; for example, a gross of 150.00 with 10.00 of
		// discounts prints 140.00.
		valorTotalCupom = valorTotalCupom.subtract(valorTotalDesconto);

		// Footer slots 0 to 2 hold the reason, the net total and the item count.
		linha = new StringBuffer(StringUtil.completaString(motivo,20,' ',false));
		compRodapeCliente[0] = linha.toString();

		linha = new StringBuffer(StringUtil.completaString(MensagensPDV.getDescricao("IMP357") + inter.numeroToString(valorTotalCupom.setScale(2,7)),20,' ',false));
		compRodapeCliente[1] = linha.toString();

		linha = new StringBuffer(StringUtil.completaString(MensagensPDV.getDescricao("IMP358") + valorTotalItem,20,' ',false));
		compRodapeCliente[2] = linha.toString();

		linha = new StringBuffer(StringUtil.completaString("",colunas,'.',false));
		compRodapeCliente[3] = linha.toString();

		// Origin receipt, date, store and PDV are printed as set by the item helper, in two lines
		// of two 20-column fields.
		linha = new StringBuffer( StringUtil.completaString(MensagensPDV.getDescricao("IMP359") + cupomOrigem, 20, ' ', false)
				+ StringUtil.completaString(MensagensPDV.getDescricao("IMP360") + dataOrigem, 20, ' ', false) ) ;
		compRodapeCliente[4]=linha.toString();

		linha = new StringBuffer(StringUtil.completaString(MensagensPDV.getDescricao("IMP355") + lojaOrigem, 20, ' ', false)
				+ StringUtil.completaString(MensagensPDV.getDescricao("IMP354") + pdvOrigem, 20, ' ', false) ) ;
		compRodapeCliente[5] = linha.toString();

		linha = new StringBuffer(StringUtil.completaString("", colunas, ' ', false));
		compRodapeCliente[6] = linha.toString();

		linha = new StringBuffer(StringUtil.completaString("", colunas, ' ', false));
		compRodapeCliente[7] = linha.toString();

		linha = new StringBuffer(StringUtil.centraliza(MensagensPDV.getDescricao("IMP353"),colunas));
		compRodapeCliente[8] = linha.toString();

		linha = new StringBuffer(StringUtil.completaString("", colunas, ' ', false));
		compRodapeCliente[9] = linha.toString();
		
		// For wedding-list sales, slot 10 holds the list text; otherwise it reuses the blank line
		// just built for slot 9.
		if (ehVendaListaCasamento && cmos.getPedidoListaCasamento() != null)
		{
			linha = new StringBuffer( StringUtil.completaString(this.complementoCancelamentoVendaListaCasamento, colunas, ' ', false));
		}
		compRodapeCliente[10] = linha.toString();

		linha = new StringBuffer(StringUtil.completaString("", colunas, ' ', false));
		compRodapeCliente[11] = linha.toString();

		linha = new StringBuffer(StringUtil.completaString(MensagensPDV.getDescricao("IMP352") + nome.toString(), colunas, ' ', false));
		// The name line is cut to the printer width so that long names do not wrap.
		compRodapeCliente[12] = linha.substring(0,colunas);
		
		// Valid numbers are zero-padded, then validated and formatted as CPF or CNPJ depending on
		// the type the validator returns. If validation fails, the raw value is zero-padded to 11
		// characters or cut to its first 11.
		if (cpf != null) 
		{
		    try 
		    {  
		    	CodigoPessoa codigoPessoa = CpfCnpjUtil.validaCpfCgc(StringUtil.zerosEsquerda(cpf));
		    	 
		    	if ( codigoPessoa instanceof CPF )
				{
					cpf = CpfCnpjUtil.formatarCpf(cpf);
				}
				else
				{
					cpf = CpfCnpjUtil.formatarCnpj( cpf );
				}
		    } 
		    catch (Exception e)   
		    { 
		    	if (cpf.length() < 11) 
		    	{
		    		cpf = StringUtil.completaString(cpf, 11, '0', true);
		    	} 
		    	else 
		    	{
		    		cpf = cpf.substring(0,11);
		    	}
		    }
		} 
		else 
		{
		    cpf = StringUtil.completaString("", 11,'0', true);
		}

        // The document line is padded to six columns less than the printer width.
        linha = new StringBuffer(StringUtil.completaString(MensagensPDV.getDescricao("IMP351") + cpf, colunas - 6, ' ', false));
        compRodapeCliente[13] = linha.toString();

        // A company prints only the state-registration label and value; anyone else gets RG and
        // issuing body in two 20-column fields separated by a space.
        if (cliente != null && cliente.getPessoa() instanceof PessoaJuridica)
        {
			linha = new StringBuffer(MensagensPDV.getDescricao("IMP350_1") +  rg);
		}
		else
		{
			linha = new StringBuffer( StringUtil.completaString(MensagensPDV.getDescricao("IMP350") + rg, 20, ' ', false)
				+ " " + StringUtil.completaString(MensagensPDV.getDescricao("IMP349") + orgao, 20, ' ', false) );
        }
        compRodapeCliente[14] = linha.toString();

		linha = new StringBuffer( StringUtil.completaString(MensagensPDV.getDescricao("IMP348") + telefone, colunas, ' ', false) );
		compRodapeCliente[15] = linha.toString();

		// The address line is padded and then cut to exactly the printer width.
		linha = new StringBuffer( StringUtil.completaString(MensagensPDV.getDescricao("MSG_NFCE_CUPOM_END") + endereco, colunas, ' ', false).substring(0,colunas));
		compRodapeCliente[16] = linha.toString();

		linha = new StringBuffer( StringUtil.completaString(MensagensPDV.getDescricao("MSG_NFCE_CUPOM_CEP") + cep, colunas, ' ', false));
		compRodapeCliente[17] = linha.toString();

		// City is fixed at 35 columns and UF at 10, giving a 46-character line with the separating
		// space.
		linha = new StringBuffer( StringUtil.completaString(MensagensPDV.getDescricao("MSG_NFCE_CUPOM_CIDADE") + cidade, 35, ' ', false).substring(0,35)
		+ " " + StringUtil.completaString(MensagensPDV.getDescricao("MSG_NFCE_CUPOM_UF") + estado, 10, ' ', false).substring(0,10) );
		compRodapeCliente[18] = linha.toString();

		// With purchase data, slots 19 to 31 hold blanks and two signature blocks, each a centred
		// 40-dot rule followed by its caption; slot 32 is reserved for the NSU line.
		if(temInformacoesCompra)
		{
			linha = new StringBuffer(StringUtil.completaString("", colunas, ' ', false));
			compRodapeCliente[19] = linha.toString();

			linha = new StringBuffer(StringUtil.completaString("", colunas, ' ', false));
			compRodapeCliente[20] = linha.toString();

			linha = new StringBuffer(StringUtil.completaString("", colunas, ' ', false));
			compRodapeCliente[21] = linha.toString();

			linha = new StringBuffer(StringUtil.completaString("", colunas, ' ', false));
			compRodapeCliente[22] = linha.toString();

			linha = new StringBuffer(StringUtil.centraliza(StringUtil.completaString("", 40, '.', false), colunas));
			compRodapeCliente[23] = linha.toString();

			linha = new StringBuffer(StringUtil.centraliza(MensagensPDV.getDescricao("IMP364"), colunas));
			compRodapeCliente[24] = linha.toString();
			
			linha = new StringBuffer(StringUtil.completaString("", colunas, ' ', false));
			compRodapeCliente[25] = linha.toString();
			
			linha = new StringBuffer(StringUtil.completaString("", colunas, ' ', false));
			compRodapeCliente[26] = linha.toString();

			linha = new StringBuffer(StringUtil.completaString("", colunas, ' ', false));
			compRodapeCliente[27] = linha.toString();

			linha = new StringBuffer(StringUtil.completaString("", colunas, ' ', false));
			compRodapeCliente[28] = linha.toString();

			linha = new StringBuffer(StringUtil.centraliza(StringUtil.completaString("", 40, '.', false), colunas));
			compRodapeCliente[29] = linha.toString();

			linha = new StringBuffer(StringUtil.centraliza(MensagensPDV.getDescricao("IMP365"), colunas));
			compRodapeCliente[30] = linha.toString();

			linha = new StringBuffer(StringUtil.completaString("", colunas, ' ', false));
			compRodapeCliente[31] = linha.toString();

			// The trailing status text depends on whether the component reports that the upload
			// server is reachable.
			String epOnLine = MensagensPDV.getDescricao("PDV265");
			if( !componente.getStatusUploadServer() )
			{
				epOnLine = MensagensPDV.getDescricao("PDV266");
			}

			String lnh = "";
			// The NSU, operator and authorisation values are looked up by the cancelled
			// transaction's number; the formatter uses them only when exactly three come back.
			String[] nsuOperAut = pdv.getNsuOperAut(transCancel.getNumero());

			// In emulated fiscal mode, the last slot, which is the NSU line, is dropped by copying
			// all but the final element; 33 slots become 32 printed lines.
			if( imp.isModoFiscalEmulada() )
			{		
				ArrayList linhasReduzidasEmulada = new ArrayList(Arrays.asList(compRodapeCliente));	
				compRodapeCliente = new String[linhasReduzidasEmulada.size()-1];

				for(int n = 0; n < linhasReduzidasEmulada.size()-1; n++)
					{
					compRodapeCliente[n] = (String) linhasReduzidasEmulada.get(n);
					}
			}
			else
			{
				// The NSU line is laid out in the width left after the status text; then a space
				// and the status text are appended.
				lnh = formataLinha_NSU_OPER_AUT( imp.getTamanhoMaximoLinhaTexto() - epOnLine.length(), nsuOperAut );
				lnh += ( " " + epOnLine );

				compRodapeCliente[32] = lnh;
			}
		}
		else
		{
			// Without purchase data, slots 20 to 27 print fixed message lines instead of the
			// origin block. The two signature blocks follow, and slot 41 is reserved for the NSU
			// line.
			linha = new StringBuffer(StringUtil.completaString("", colunas, ' ', false));
			compRodapeCliente[19] = linha.toString();

			linha = new StringBuffer(StringUtil.completaString(MensagensPDV.getDescricao("IMP390"),colunas,' ',false));
			compRodapeCliente[20] = linha.toString();

			linha = new StringBuffer(StringUtil.completaString("",colunas,' ',false));
			compRodapeCliente[21] = linha.toString();

			linha = new StringBuffer(StringUtil.completaString(MensagensPDV.getDescricao("IMP391"),colunas,' ',false));
			compRodapeCliente[22] = linha.toString();
			
			linha = new StringBuffer(StringUtil.completaString(MensagensPDV.getDescricao("IMP392"),colunas,' ',false));
			compRodapeCliente[23] = linha.toString();
			
			linha = new StringBuffer(StringUtil.completaString(MensagensPDV.getDescricao("IMP393"),colunas,' ',false));
			compRodapeCliente[24] = linha.toString();
			
			linha = new StringBuffer(StringUtil.completaString(MensagensPDV.getDescricao("IMP394"),colunas,' ',false));
			compRodapeCliente[25] = linha.toString();
			
			linha = new StringBuffer(StringUtil.completaString(MensagensPDV.getDescricao("IMP395"),colunas,' ',false));
			compRodapeCliente[26] = linha.toString();
			
			linha = new StringBuffer(StringUtil.completaString(MensagensPDV.getDescricao("IMP396"),colunas,' ',false));
			compRodapeCliente[27] = linha.toString();
			
			linha = new StringBuffer(StringUtil.completaString("", colunas, ' ', false));
			compRodapeCliente[28] = linha.toString();
			
			linha = new StringBuffer(StringUtil.completaString("", colunas, ' ', false));
			compRodapeCliente[29] = linha.toString();

			linha = new StringBuffer(StringUtil.completaString("", colunas, ' ', false));
			compRodapeCliente[30] = linha.toString();
			
			linha = new StringBuffer(StringUtil.completaString("", colunas, ' ', false));
			compRodapeCliente[31] = linha.toString();
			
			linha = new StringBuffer(StringUtil.centraliza(StringUtil.completaString("", 40, '.', false), colunas));
			compRodapeCliente[32] = linha.toString();

			linha = new StringBuffer(StringUtil.centraliza(MensagensPDV.getDescricao("IMP364"), colunas));
			compRodapeCliente[33] = linha.toString();
			
			linha = new StringBuffer(StringUtil.completaString("", colunas, ' ', false));
			compRodapeCliente[34] = linha.toString();
			
			linha = new StringBuffer(StringUtil.completaString("", colunas, ' ', false));
			compRodapeCliente[35] = linha.toString();

			linha = new StringBuffer(StringUtil.completaString("", colunas, ' ', false));
			compRodapeCliente[36] = linha.toString();

			linha = new StringBuffer(StringUtil.completaString("", colunas, ' ', false));
			compRodapeCliente[37] = linha.toString();

			linha = new StringBuffer(StringUtil.centraliza(StringUtil.completaString("", 40, '.', false), colunas));
			compRodapeCliente[38] = linha.toString();

			linha = new StringBuffer(StringUtil.centraliza(MensagensPDV.getDescricao("IMP365"), colunas));
			compRodapeCliente[39] = linha.toString();

			linha = new StringBuffer(StringUtil.completaString("", colunas, ' ', false));
			compRodapeCliente[40] = linha.toString();

			String epOnLine = MensagensPDV.getDescricao("PDV265");
			if( !componente.getStatusUploadServer() )
			{
				epOnLine = MensagensPDV.getDescricao("PDV266");
			}

			String lnh = "";
			String[] nsuOperAut = pdv.getNsuOperAut(transCancel.getNumero());

			if( imp.isModoFiscalEmulada() )
			{		
				ArrayList linhasReduzidasEmulada = new ArrayList(Arrays.asList(compRodapeCliente));	
				compRodapeCliente = new String[linhasReduzidasEmulada.size()-1];

				for(int n = 0; n < linhasReduzidasEmulada.size()-1; n++)
					{
					compRodapeCliente[n] = (String) linhasReduzidasEmulada.get(n);
					}
			}
			else
			{
				lnh = formataLinha_NSU_OPER_AUT( imp.getTamanhoMaximoLinhaTexto() - epOnLine.length(), nsuOperAut );
				lnh += ( " " + epOnLine );

				compRodapeCliente[41] = lnh;
			}
		}

		// Defaults to 200 when the NUM_MAXIMO_LINHAS parameter is not a valid integer.
		int numMaximoLinhas = 200;
		
		try
		{
			numMaximoLinhas = Integer.parseInt( ParametrosGeraisPDV.getDescricao( "NUM_MAXIMO_LINHAS" ) );
		}
		catch (java.lang.NumberFormatException e)
		{ }

		try
		{
			try
			{
				// Display failures are reported with ERRO9, but printing still goes ahead.
				control.limpaDisplay("Operador");
				control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV259"),"",0,0);
				control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"),"",1,0);
			
			}
			catch (ExcecaoNaoLocal ex)
			{
				TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao(
						"Erro ocorrido no Display ou Teclado",
						ex,
						componente.getEstadoMacroOperacao(),
						new String[]{getClass().getName()},
						getNumeroTransacao( componente ),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErroUm, "ERRO9");					
			}

			// Annulment operations use the annulment receipt type; exchanges and returns both use
			// the return type when configured messages are filtered.
			int tipoCupom = 0;

			if ( ehanula )
			{
				tipoCupom = MicImprimeCupomCancAnulaDevTroca.CUPOM_ANULACAO_CUPOM_VENDA; /*Cupom de Anulacao da Cupom de Venda*/
			}
			else
			{
				tipoCupom = MicImprimeCupomCancAnulaDevTroca.CUPOM_DEVOLUCAO_CUPOM_VENDA; /*Cupom de Devolucao de Cupom de Venda*/
			}

			// Example: 30 items give 120, which fits the default 200. If it fits and the printer
			// emits LX in gerencial mode, the receipt is printed through the layout and
			// dictionary, and the line arrays built above are not used.
			if ( (quantidadeItens * 4) <= numMaximoLinhas && imp.getEmiteLXEmGerencial() )
			{
				CSIBigDecimal valorTotalPedido = CSIBigDecimal.getZero();
				valorTotalPedido = cmos.getValorTotal();
				imp.abreComprovante(false, true, valorTotalPedido, formaUsada, ANF);
				imp.imprimeLinhasComprovante(layout,dic,false,true,valorTotalPedido,formaUsada,ANF);
				imp.finalizaComprovante(false, true);
				cmos.setJaImprimiuCupomNaoFiscal( false );
			}
			else
			{
				try
				{
					// Otherwise, the non-fiscal receipt is opened by the shared micro-operation,
					// and the prebuilt arrays are printed line by line.
					new MicIniciaCNFOuComprovante().processa(componente, evento, macroOperacao);
					
					String linhaImpressa = "";
					
					// Configured messages are printed just before header slot 3 (below-header
					// position) and before slot 6 (before-special-regime position), only when
					// their receipt type matches.
					for(int i=0;i<compCabecalho.length;i++) 
					{	
						if ( i == 3 ) 
						{
							if ((GerenciadorParametros.getMyInstance().getParametrosTroca() != null) &&
								 (GerenciadorParametros.getMyInstance().getParametrosTroca().getMensagensValeTroca() != null))				
							{
								CSIVector mensagensCupom = new CSIVector();
								mensagensCupom.addAll(GerenciadorParametros.getMyInstance().getParametrosTroca().getMensagensValeTroca());
								
								Iterator itmensagens = mensagensCupom.iterator();
								MensagemTroca mensagens = null;
								String textoMensagem = "";
								
								while(itmensagens.hasNext())
								{
									mensagens = (MensagemTroca)itmensagens.next();
									
									textoMensagem = mensagens.getTextoMensagem();
									
									// Each message is split into ceil(length / columns) chunks of
									// full printer width, with the remainder last; 100 characters
									// at 48 columns print as 48, 48 and 4 characters. An empty
									// message prints nothing.
									double tamanhoTextoMensagem = (double)(textoMensagem.length());
									double tamanhoColunas = (double)(colunas);
									
									int tamanhoMensagem = (int)Math.ceil(tamanhoTextoMensagem/tamanhoColunas);
									int tamanhoSplit = 0;
									String linhaImpressaMensagem = "";
									
									if ( (mensagens.getPosicaoMensagem() == POSICAO_ABAIXO_CABECALHO) && (mensagens.getTipoCupom() == tipoCupom) )
									{
										for(int y = 0;y<tamanhoMensagem;y++)
										{
											if(y == (tamanhoMensagem-1))
											{
												linhaImpressaMensagem = textoMensagem.substring(tamanhoSplit, textoMensagem.length());
											}
											else
											{
												linhaImpressaMensagem = textoMensagem.substring(tamanhoSplit, tamanhoSplit+colunas);
											}
											
											imp.imprimeTexto(linhaImpressaMensagem);
											
											CSIDebug.println("compCabecalho = ");
											CSIDebug.println(linhaImpressaMensagem);
											
											tamanhoSplit = tamanhoSplit + colunas;
										}	
									}
								}
							}
						}
						else if ( i == 6 )
						{
							if ((GerenciadorParametros.getMyInstance().getParametrosTroca() != null) &&
								 (GerenciadorParametros.getMyInstance().getParametrosTroca().getMensagensValeTroca() != null))				
							{
								CSIVector mensagensCupom = new CSIVector();
								mensagensCupom.addAll(GerenciadorParametros.getMyInstance().getParametrosTroca().getMensagensValeTroca());
								
								Iterator itmensagens = mensagensCupom.iterator();
								MensagemTroca mensagens = null;
								String textoMensagem = "";
								
								while(itmensagens.hasNext())
								{
									mensagens = (MensagemTroca)itmensagens.next();
									
									textoMensagem = mensagens.getTextoMensagem();
									
									double tamanhoTextoMensagem = (double)(textoMensagem.length());
									double tamanhoColunas = (double)(colunas);
									
									int tamanhoMensagem = (int)Math.ceil(tamanhoTextoMensagem/tamanhoColunas);
									int tamanhoSplit = 0;
									String linhaImpressaMensagem = "";
									
									if ( (mensagens.getPosicaoMensagem() == POSICAO_ANTES_REGIME_ESPECIAL) && (mensagens.getTipoCupom() == tipoCupom) )
									{
										for(int y = 0;y<tamanhoMensagem;y++)
										{
											if(y == (tamanhoMensagem-1))
											{
												linhaImpressaMensagem = textoMensagem.substring(tamanhoSplit, textoMensagem.length());
											}
											else
											{
												linhaImpressaMensagem = textoMensagem.substring(tamanhoSplit, tamanhoSplit+colunas);
											}
											
											imp.imprimeTexto(linhaImpressaMensagem);
											
											CSIDebug.println("compCabecalho = ");
											CSIDebug.println(linhaImpressaMensagem);
											
											tamanhoSplit = tamanhoSplit + colunas;
										}	
									}
								}
							}							
						}
							
						linhaImpressa = compCabecalho[i];

						imp.imprimeTexto(linhaImpressa);
						CSIDebug.println("compCabecalho = ");
						CSIDebug.println(linhaImpressa);
					}

					CSIDebug.println("MicImprimeCupomCancAnulaDevTroca :: processa :: Imprimindo Corpo do Cupom::");

					linhaImpressa = "";

					// Body slots are split on newlines so that a serial number appended to a
					// description prints on its own line.
					for(int i = 0; i < compCorpoItens.length; i++)
					{
						String[] arrayMsgTroca = null;
						
						linhaImpressa = compCorpoItens[i];
						
						arrayMsgTroca = linhaImpressa.split("\n");
						
						for (int y = 0; y < arrayMsgTroca.length ; y++)
						{
							linhaImpressa = arrayMsgTroca[y];
							
							imp.imprimeTexto(linhaImpressa);
							CSIDebug.println("compCabecalho = ");
							CSIDebug.println(linhaImpressa);
						}
					}

					CSIDebug.println("MicImprimeCupomCancAnulaDevTroca :: processa ::  Imprimindo Rodapé ::");

					linhaImpressa = "";

					for(int i = 0; i < compRodapeCliente.length; i++)
					{
						linhaImpressa = compRodapeCliente[i];
									
						imp.imprimeTexto(linhaImpressa);
						CSIDebug.println("compCabecalho = ");
						CSIDebug.println(linhaImpressa);
					}
							
					// Messages with the above-footer position are printed after every footer line,
					// using the same chunking as the header messages.
					if ((GerenciadorParametros.getMyInstance().getParametrosTroca() != null) &&
							 (GerenciadorParametros.getMyInstance().getParametrosTroca().getMensagensValeTroca() != null))				
					{
						CSIVector mensagensCupom = new CSIVector();
						mensagensCupom.addAll(GerenciadorParametros.getMyInstance().getParametrosTroca().getMensagensValeTroca());
						
						Iterator itmensagens = mensagensCupom.iterator();
						MensagemTroca mensagens = null;
						String textoMensagem = "";
						
						while(itmensagens.hasNext())
						{
							mensagens = (MensagemTroca)itmensagens.next();
							
							textoMensagem = mensagens.getTextoMensagem();
							
							double tamanhoTextoMensagem = (double)(textoMensagem.length());
							double tamanhoColunas = (double)(colunas);
							
							int tamanhoMensagem = (int)Math.ceil(tamanhoTextoMensagem/tamanhoColunas);
							int tamanhoSplit = 0;
							String linhaImpressaMensagem = "";
							
							if ( (mensagens.getPosicaoMensagem() == POSICAO_ACIMA_RODAPE) && (mensagens.getTipoCupom() == tipoCupom) )
							{
								for(int y = 0;y<tamanhoMensagem;y++)
								{
									if(y == (tamanhoMensagem-1))
									{
										linhaImpressaMensagem = textoMensagem.substring(tamanhoSplit, textoMensagem.length());
									}
									else
									{
										linhaImpressaMensagem = textoMensagem.substring(tamanhoSplit, tamanhoSplit+colunas);
									}
									
									imp.imprimeTexto(linhaImpressaMensagem);
									
									CSIDebug.println("compCabecalho = ");
									CSIDebug.println(linhaImpressaMensagem);
									
									tamanhoSplit = tamanhoSplit + colunas;
								}	
							}
						}
					}
				
				}
				catch (ExcecaoErroFiscal e)
				{
					// A fiscal-printer error while printing is reported with
					// ERRO_IMPR_COMPROVANTE, and the receipt is not finalised.
					TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao(
							"Erro ocorrido na Impressora Fiscal",
							e,
							componente.getEstadoMacroOperacao(),
							new String[]{getClass().getName()},
							componente.getNumeroTransacao(),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErroUm, "ERRO_IMPR_COMPROVANTE");
					CSIDebug.println("MicImprimeCupomCancAnulaDevTroca :: ExcecaoErroFiscal :: " + e);
					return 2;
				}
				
				// Closes the receipt opened above and clears the non-fiscal print flag for the
				// next operation.
				MicFinalizaCNFOuComprovante micFinalizaCNFComprovante = new MicFinalizaCNFOuComprovante();
				micFinalizaCNFComprovante.processa(componente, evento, macroOperacao);
				cmos.setJaImprimiuCupomNaoFiscal( false );
			}
			
			// A return of goods exits here with 1, so the flag reset and the receipt-number update
			// below do not run for it.
			if ( cmos.getTipoDeOperacao().equalsIgnoreCase("DEVOLUCAO_MERCADORIAS") )
			{
				return 1;
			}
		}
		catch (ExcecaoCampoNaoEncontrado e)
		{
			TransacaoErroDadoInvalido transacaoErroUm = TransacaoErroDadoInvalido.getTransacao(
					"Campo do dicionário não encontrado",
					e,
					componente.getEstadoMacroOperacao(),
					new String[]{getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErroUm, "ERRO18");
			return 2;
		}
		catch (ExcecaoP2k e)
		{
			TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao(
					"Erro ocorrido na Impressora Fiscal",
					e,
					componente.getEstadoMacroOperacao(),
					new String[]{getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErroUm, "ERRO_IMPR_COMPROVANTE");
			return 2;
		}

		try
		{
			cmos.setJaImprimiuCupomNaoFiscal( false );
		}
		catch (ExcecaoNaoLocal e)
		{
			 e.printStackTrace();
		}

		// For annulments and online cancellations of an extensible cancellation transaction, the
		// printer's current receipt number is stored in the transaction found by its own date,
		// PDV, number and store. Lookup or storage failures are only printed.
		if(transCancel != null && transCancel instanceof TransacaoCancAnulaDevTrocaExtensivel)
		{
			if(cmos.getTipoDeOperacao() != null && (cmos.getTipoDeOperacao().equalsIgnoreCase("ANULACAO_VENDA" )
					|| cmos.getTipoDeOperacao().equalsIgnoreCase( "CANCELAMENTO_VENDA_ONLINE" )))
			{
				try 
				{
					ChaveTransacao chave = new ChaveTransacao(transCancel.getData(),transCancel.getNumeroPDV(),transCancel.getNumero(),transCancel.getCodigoLoja());
					atualizaTransacaoLocal(componente, chave, componente.getPerifericos().getGerenciadorImpressora().getLeituraNumeroCupom());
					CSIDebug.println("MicImprimeCupomCancAnulaDevTroca ::processa atualiza o numero do cupom da transação de anulação");
				}
				catch (ExcecaoObjetoInexistente eo) 
				{ 
					eo.printStackTrace(); 
				} 
				catch (ExcecaoNaoLocal e)
				{
					e.printStackTrace();
				}
			}
		}

		CSIDebug.println("MicImprimeCupomCancAnulaDevTroca ::processa - FIM");

		return 0;
	}
	
	/**
	 * Builds the "NSU x OPER y AUT z" line and returns an empty string unless exactly three values
	 * are given. Free space is the width minus the values, the labels and the three label spaces.
	 * One third of it, rounded down, separates the parts. Example: width 40, values of 3, 2 and 4
	 * characters, labels totalling 12: free space is 40-(9+12+3)=16, so 5 spaces. Negative free
	 * space gives no separator.
	 */
	private final String formataLinha_NSU_OPER_AUT(int tamanhoLinha, final String[] valores )
	{
		StringBuffer retorno = new StringBuffer( "" );
		
		if ( (valores != null) && (valores.length == 3) )
		{
			int espacosVazios = tamanhoLinha - (
					valores[0].length() + 
					valores[1].length() + 
					valores[2].length() +
					MensagensPDV.getDescricao("LB_NSU").length() +
					MensagensPDV.getDescricao("LB_OPER").length() +
					MensagensPDV.getDescricao("LB_AUT").length() + 3 ); // Soma os 3 espacos entre NSU, OPER e AUT

			StringBuffer separador = new StringBuffer();
			for (int i = 0; i < (espacosVazios / 3 ); i++ )
			{
				separador.append( ' ' );
			}
			String separadorString = separador.toString();
			
			// An empty value drops its label too; the separator goes only before the OPER and AUT
			// parts, so the line never starts with it.
			if ( valores[0].length() > 0 )
			{
				retorno.append( MensagensPDV.getDescricao("LB_NSU") );
				retorno.append( ' ' );
				retorno.append( valores[0] );
			}
			if ( valores[1].length() > 0 )
			{
		    	retorno.append( separadorString );
	        	retorno.append( MensagensPDV.getDescricao("LB_OPER") );
	        	retorno.append( ' ' );
	        	retorno.append( valores[1] );
			}
			if ( valores[2].length() > 0 )
			{ 	
		    	retorno.append( separadorString );
	        	retorno.append( MensagensPDV.getDescricao("LB_AUT") );
	        	retorno.append( ' ' );
	        	retorno.append( valores[2] );
			}
		}

        return retorno.toString();
	}
	
	/**
	 * 
	 * Retorna a transacao de acordo com sua chave
	 * @param componente
	 * @param chavetransacao
	 * @return Transacao
	 * @throws ExcecaoObjetoInexistente
	 * @throws ExcecaoNaoLocal
	 */
	protected Transacao buscaTransacaoCancelamento(Componente componente, ChaveTransacao chavetransacao) throws ExcecaoObjetoInexistente, ExcecaoNaoLocal
	{
		// Wraps the transaction-log search in database transaction mode 6 and commits after a
		// successful read. On failure it rolls back and ignores rollback errors, including when no
		// database handle was obtained. A missing object and ExcecaoNaoLocal are rethrown
		// unchanged; ClassCastException and ExcecaoLocal are wrapped in ExcecaoNaoLocal.
		ConcentradorCadastrosComponente concentrador = componente.getConcentradorCadastros();
		CADBancoTransacoes cadBanco = null;
		Transacao trans=null;
		
		try
		{
			cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
			cadBanco.beginTransaction(6);
			TLog tlog = concentrador.getCadastroTransacoes();
			trans = tlog.busca(chavetransacao);
			cadBanco.commitTransaction();
			
			return trans;
		}
		catch (ClassCastException e)
		{
			try
			{
				cadBanco.rollbackTransaction();
			}
			catch (Exception ex) { }	
			// A wrong type from the concentrator is wrapped with code TR05.
			throw new ExcecaoNaoLocal(new ExcecaoLocal("TR05", e));
		}
		catch (ExcecaoObjetoInexistente e)
		{
			try
			{
				cadBanco.rollbackTransaction();
			}
			catch (Exception ex) { }	
			throw e;
		}
		catch ( ExcecaoLocal e )
		{
			try
			{
				cadBanco.rollbackTransaction();
			}
			catch (Exception ex) { }	

			throw new ExcecaoNaoLocal(e);
		}
		catch ( ExcecaoNaoLocal e)
		{
			try
			{
				cadBanco.rollbackTransaction();
			}
			catch (Exception ex) { }	
			throw e;
		}
	}
	
	/**
	 * Turns the transaction's item events into print rows and sets the origin fields,
	 * quantidadeItens and the CMOS total as side effects. It accepts a sale with order or a
	 * cancellation transaction; any other input clears the offline flag and throws
	 * ExcecaoDadoInvalido. The original ehtroca value may be overridden inside.
	 */
	protected ArrayList atualizaCamposItensAnuladosDevolvidos(Dicionario dic, Transacao transacao, CSIBigDecimal valorTotal, boolean ehtroca, boolean ehanula, boolean ehoff, PDV pdv) throws ExcecaoCampoNaoEncontrado, ExcecaoDadoInvalido
	{
		CSIDebug.println("MicImprimeCupomCancAnulaDevTroca :: atualizaCamposItensTransVenda - INICIO");
		int numItens;
		
		CSIBigDecimal valorCompraProtegida = CSIBigDecimal.ZERO;
		ArrayList listaItens = new ArrayList();

		if((transacao != null) && (transacao instanceof TransVendaComPedido) || (transacao instanceof TransacaoCancAnulaDevTroca))
		{
			CSIBigDecimal valorTot = CSIBigDecimal.getZero();
			String dia = "";
			String mes = "";
			String ano = "";
			
			String loja = ""; 
			String NumeroPDV = "";
			String numero = "";
			// The origin fields are cleared first, so a transaction without origin data leaves
			// them empty and selects the footer without purchase data.
			dataOrigem = "";
			cupomOrigem = "";
			lojaOrigem  = "";
			pdvOrigem = "";

			if((transacao != null) && (transacao instanceof TransacaoCancAnulaDevTroca))
			{
				TransacaoCancAnulaDevTroca transCancAnulda = (TransacaoCancAnulaDevTroca)transacao;

				// A cancellation transaction takes its origin date, store and PDV from the
				// original transaction key. The date is day and month zero-padded to two digits
				// followed by the year, so day 5 and month 3 start with "0503". The receipt number
				// comes from CMOS.
				if(transCancAnulda.getChaveTransacaoOriginal() != null)
				{
					dia =  StringUtil.completaString(transCancAnulda.getChaveTransacaoOriginal().getData().getDia()+"", 2, '0', true);
					mes =  StringUtil.completaString(transCancAnulda.getChaveTransacaoOriginal().getData().getMes()+"", 2, '0', true);
					ano = transCancAnulda.getChaveTransacaoOriginal().getData().getAno()+"";
					dataOrigem = dia+mes+ano;
					
					cupomOrigem = cmos.getNumeroCupomOrigem();
					if(cupomOrigem == null)
					{
						cupomOrigem = "";
					}
					CSIDebug.println(" MicImprimeCupomCancAnulaDevTroca::atualizaCamposItensTransVenda - DOC.COMPRA " + numero);
					lojaOrigem = transCancAnulda.getChaveTransacaoOriginal().getCodigoLoja();
					pdvOrigem = transCancAnulda.getChaveTransacaoOriginal().getCodigoPdv();
				}
			}
			else if(transacao != null && transacao.getData() != null)
			{
				
				dia = StringUtil.completaString(transacao.getData().getDia()+"", 2, '0', true);
				mes = StringUtil.completaString(transacao.getData().getMes()+"", 2, '0', true);
				ano = transacao.getData().getAno()+"";
				dataOrigem = dia+mes+ano;
				
				cupomOrigem = cmos.getNumeroCupomOrigem();
				if(cupomOrigem == null)
				{
					cupomOrigem = "";
				}
				CSIDebug.println(" MicImprimeCupomCancAnulaDevTroca ::atualizaCamposItensTransVenda - DOC.COMPRA " + numero);
				
				lojaOrigem = transacao.getCodigoLoja();
				pdvOrigem = transacao.getNumeroPDV();
			}
				Enumeration eventos = null;
				
			// A sale takes its events and its stored receipt total; a cancellation starts from the
			// passed total and uses its own events when it has any.
			if(transacao instanceof TransVendaComPedido)
			{
				TransVendaComPedido trans = (TransVendaComPedido)transacao;
				valorTot = trans.getValorTotalCupom();
				
				if(trans.getConjuntoEventoTransacoes() != null)
				{
					eventos = trans.getConjuntoEventoTransacoes().elementos();
				}
			}
			else if(transacao instanceof TransacaoCancAnulaDevTroca)
			{
				TransacaoCancAnulaDevTroca trans = (TransacaoCancAnulaDevTroca)transacao;
				valorTot = valorTotal;
				
				if(trans.getConjuntoEventoTransacoes() != null && trans.getConjuntoEventoTransacoes().tamanho() > 0)
				{
					eventos = trans.getConjuntoEventoTransacoes().elementos();
						
					// A cellphone-sale return with CMOS events is treated as non-exchange, which
					// changes the item filter below; when the transaction has no events, the CMOS
					// events are used instead.
					if( cmos.getTipoDeOperacao() != null
  						&& cmos.getTipoDeOperacao().equalsIgnoreCase("DEVOLUCAO_MERCADORIAS") 
  						&& cmos.getEhDevolucaoVendaCelular()
  						&& cmos.getEventosTransacao() != null )
					{

  						ehtroca = false;
  					}
					
				}
				else if( cmos.getTipoDeOperacao() != null
						&& cmos.getTipoDeOperacao().equalsIgnoreCase("DEVOLUCAO_MERCADORIAS") 
						&& cmos.getEhDevolucaoVendaCelular()
						&& cmos.getEventosTransacao() != null )
				{
					ehtroca = false;
					eventos = cmos.getEventosTransacao();
				}
			}

			// An exchange stores an original key in CMOS built from the transaction date, with the
			// PDV and store still empty and the number set to 0.
			if(ehtroca)
			{
				ChaveTransacao chaveOri = new ChaveTransacao(transacao.getData(),NumeroPDV,0,loja);
				try 
				{
					cmos.setChaveTransOri(chaveOri);
				}
				catch (ExcecaoNaoLocal ex) { ex.printStackTrace(); }
			}

			numItens = 0;
			
			// When there are events, the total is rebuilt from scratch from the included items;
			// with no events, the CMOS total is left unchanged and no rows are returned.
			if(eventos != null)
			{
				valorTot = CSIBigDecimal.getZero();
				String codvend = "";
				Vector v1 = new Vector();
				EventoTransacao evto = null;
				Enumeration enumsort = eventos;


				while (enumsort.hasMoreElements())
				{
					evto = (EventoTransacao)enumsort.nextElement();

					// Registered items are collected for sorting; payment events with a positive
					// insurance value add to the protected-purchase sum instead.
					if(evto != null && evto instanceof ItemRegistrado)
					{
						ItemRegistrado item = (ItemRegistrado)evto;

						try
						{
							if (item != null)
							{
								v1.add(item);
							}
						}
						catch (Exception e)
						{
							CSIDebug.println(e);
						}
					}
					else if( evto instanceof ItemPagamentoExtensivel )
					{
						ItemPagamentoExtensivel itemExtensivel = (ItemPagamentoExtensivel)evto;

						if( (itemExtensivel != null)
								&& (itemExtensivel.getValorSeguro() != null)
								&& itemExtensivel.getValorSeguro().greater(CSIBigDecimal.ZERO) ) 
						{
							valorCompraProtegida = valorCompraProtegida.add(itemExtensivel.getValorSeguro());
						}
					}
				}

				Object[ ] arraysort = v1.toArray( );
				// Items are ordered by the inner Comparador, which compares their NSU values as
				// integers.
				Arrays.sort( arraysort , new Comparador() );
				int tamanho = arraysort.length;

				for ( int i=0; i < tamanho ; i++ )
				{
					Object o = arraysort[i];
					ItemRegistrado item;
					if (o instanceof ItemRegistrado)
					{
						item = (ItemRegistrado)o;
					}
					else
					{
						continue;
					}

					ItemTransacao itemTr = item.getItem();
					ArrayList itensInfo = new ArrayList();

					// For an exchange, every item is included when offline, otherwise only items
					// with status "cancelada". For other operations, cancelled items are skipped
					// only on an annulment. Example: on an annulment, one "cancelada" item and one
					// with any other status yield a single row.
					if(ehtroca ? (ehoff || item.getStatus().equalsIgnoreCase("cancelada")) : (!ehanula || !item.getStatus().equalsIgnoreCase("cancelada")))
					{
						try
						{
							// The integer part of each included item's quantity adds to the count;
							// a failure while reading it skips that item's count but not its row.
							numItens = numItens + item.getItem().getQuantidade().intValue();
						}
						catch (Exception e) { }

						String desc = "";
						String codigo = "";
						String prUnit = "";
						String prTot = "";
						String qtde = "";
						String lbDescto = "";
						String descto = "";

						if(itemTr != null)
						{
							CSIDebug.println("MicImprimeCupomCancAnulaDevTroca::atualizaCamposItensTransVenda - itemTr != null");
							CSIDebug.println("MicImprimeCupomCancAnulaDevTroca::atualizaCamposItensTransVenda - inter" + (inter==null?"=null":"!=null"));
							// Missing price or quantity prints as "0"; present values are
							// formatted by the internationalisation parameters.
							prUnit = itemTr.getPrecoPraticado()==null?"0":inter.numeroToString(itemTr.getPrecoPraticado());
							qtde = itemTr.getQuantidade()==null?"0":inter.numeroToString(itemTr.getQuantidade());

							if(itemTr.getDesconto()!=null && !itemTr.getDesconto().equals(CSIBigDecimal.getZero())) 
							{
								lbDescto = MensagensPDV.getDescricao("IMP168");
								descto = inter.numeroToString(itemTr.getDesconto());
							}
							descto = itemTr.getDesconto()==null?"0":inter.numeroToString(itemTr.getDesconto());

							if((itemTr != null)&&(itemTr.getProduto()!= null))
							{
								desc = itemTr.getProduto().getDescricaoCompleta()==null?"":itemTr.getProduto().getDescricaoCompleta();

								// The description is cut to 20 characters and wrapped in brackets,
								// so it can reach 22. A non-empty serial number follows on a new
								// line.
								if(desc.length() > 20)
								{
									desc = desc.substring(0,20);
								}
								desc = "["+desc+"]";
								codigo = itemTr.getProduto().getCodigoAutomacao()==null ? "" : itemTr.getProduto().getCodigoAutomacao()  ;

								if( (itemTr.getNumeroSerial()!= null) &&
									(itemTr.getNumeroSerial().getNumeroSerial()!= null) && 
									( itemTr.getNumeroSerial().getNumeroSerial().length() > 0) )
									desc = desc + "\n"+MensagensPDV.getDescricao(LABEL_SERIAL_NUMBER)+itemTr.getNumeroSerial().getNumeroSerial();
							}
						}

						// Example: price 10.00 times quantity 3 gives 30.00, and a 2.00 discount
						// brings the running total up by 28.00. The absolute discount is
						// subtracted only when the plain discount is not positive.
						CSIBigDecimal totalItem= itemTr.getPrecoPraticado();
						totalItem= totalItem.multiply(itemTr.getQuantidade());

						valorTot = valorTot.add(totalItem);

						if(itemTr.getDesconto()!=null && itemTr.getDesconto().greater(CSIBigDecimal.getZero()))
						{
							valorTot=valorTot.subtract(itemTr.getDesconto());
						}
						else if(itemTr.getDescontoAbsoluto()!=null && itemTr.getDescontoAbsoluto().greater(CSIBigDecimal.getZero()))
						{
							valorTot=valorTot.subtract(itemTr.getDescontoAbsoluto());
						}

						prTot = totalItem==null?"":inter.numeroToString(totalItem);

						CSIDebug.println("MicImprimeCupomCancAnulaDevTroca :: item - " + item);				
						if(item!=null)
							CSIDebug.println("MicImprimeCupomCancAnulaDevTroca :: item - " + item.getVendedor());
						
						if(item.getVendedor()!=null)
							CSIDebug.println("MicImprimeCupomCancAnulaDevTroca :: item - " + item.getVendedor().toString());
						
						// codvend stays empty here, so each included item with a non-empty seller
						// code overwrites the field; the last such item wins.
						if(item != null && item.getVendedor() != null &&
								item.getVendedor().toString() != null &&
								(!item.getVendedor().toString().equals(codvend)))
						{
							if(item.getVendedor()==null)
							{ 
								vendedor = "";
							}
							else
							{
								vendedor = item.getVendedor().toString();
							} 
						}

						// Row layout: 0 description, 1 code, 2 unit price, 3 item total text, 4
						// quantity text, 5 discount label, 6 discount text, 7 item total, 8
						// quantity, 9 discount. processa reads every position except 5 and 6.
						itensInfo.add(0, desc);
						itensInfo.add(1, codigo);
						itensInfo.add(2, prUnit);
						itensInfo.add(3, prTot);
						itensInfo.add(4, qtde);
						itensInfo.add(5, lbDescto);
						itensInfo.add(6, descto);
						itensInfo.add(7, totalItem);
						itensInfo.add(8, itemTr.getQuantidade());
						itensInfo.add(9, itemTr.getDesconto());
						listaItens.add(itensInfo);
					}
				}

				if(ehanula)
				{
					CSIBigDecimal totalTempGeral = CSIBigDecimal.ZERO;

					if( valorCompraProtegida.greaterOrEquals( CSIBigDecimal.ZERO ) )
					{
						totalTempGeral = totalTempGeral.add(valorCompraProtegida);
					}

					totalTempGeral = totalTempGeral.add(valorTot);
				}

				// The CMOS total is replaced by the rebuilt item total, and processa uses it for
				// the non-fiscal sale; failures are only printed.
				try
				{
					cmos.setValorTotal(CSIBigDecimal.getZero());
					cmos.setValorTotal(cmos.getValorTotal().add(valorTot));
				}
				catch (Exception e)
				{
					CSIDebug.println(e);
				}			
			}

			try
			{
				// The offline flag is cleared once the items have been read, so it holds only for
				// this operation.
				if ( ehoff )
				{
					cmos.setOperacaoOff(false);
				}
			}
			catch (ExcecaoNaoLocal ex) { }

			// With no events, this sets the count to 0, so the comparison with the maximum line
			// count always favours the comprovante path.
			quantidadeItens = numItens;
			CSIDebug.println("MicImprimeCupomCancAnulaDevTroca::atualizaCamposItensTransVenda - FIM");
		}
		else
		{
			try
			{
				if ( ehoff )
				{
					cmos.setOperacaoOff(false);
				}
			}
			catch (ExcecaoNaoLocal ex) { }			
			throw new ExcecaoDadoInvalido();
		}
		
		return listaItens;
	}

	/**
	 * Exact, case-sensitive linear search of the accumulator in the printer's valid list; a null
	 * accumulator or list gives false.
	 */
	private final boolean validaANF(String anf, String[] anfs)
	{
		boolean isValido = false;

		CSIDebug.println(getClass().getName() + " :: validaANF :: acumulador = " + anf);

		if (anf != null && anfs != null)
		{
			for (int i = 0; i<anfs.length; i++)
			{
				CSIDebug.println(getClass().getName() + " :: validaANF :: acumulador valido = " + anfs[i]);
				if ( anf.equals( anfs[i] ) )
				{
					isValido = true;
					break;
				}
			}
		}
		
		return isValido;
	}

	/**
	 * Comparator used by Arrays.sort on the registered items. It parses both NSUs as integers and
	 * returns 1 when the second is less than or equal to the first, otherwise 0; any parse or cast
	 * failure returns 0.
	 */
	private class Comparador implements java.util.Comparator 
	{

		public int compare (Object dados1, Object dados2) 
		{
			try 
			{
				int v1 = Integer.parseInt(((ItemRegistrado)dados1).getNsu());
				int v2 = Integer.parseInt(((ItemRegistrado)dados2).getNsu());
				return v2<=v1?1:0;
			} 
			catch (Exception e) 
			{
				return 0;
			}
		}

		public boolean equals(ItemRegistrado dados2)
		{
			return this.equals(dados2); 
		}
	}


	/**
	 * 
	 * Grava o numero do cupom na transacao local de acordo com sua chave
	 * @param componente
	 * @param chavetransacao
	 * @param numeroCupom
	 * @throws ExcecaoObjetoInexistente
	 * @throws ExcecaoNaoLocal
	 */
	protected void atualizaTransacaoLocal(Componente componente, ChaveTransacao chavetransacao, int numeroCupom) throws ExcecaoObjetoInexistente, ExcecaoNaoLocal
	{
		// Opens database transaction mode 7, finds the transaction by key and sets the receipt
		// number on it when it is an extensible cancellation transaction, then commits. Other
		// types are committed unchanged. Errors roll back, ignoring rollback failures, log the key
		// or the exception kind, and are rethrown; ExcecaoLocal is wrapped in ExcecaoNaoLocal.
		ConcentradorCadastrosComponente concentrador = componente.getConcentradorCadastros();
		CADBancoTransacoes cadBanco = null;
		Transacao transacao = null;
		try 
		{
			cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
			cadBanco.beginTransaction(7);

			TLog tlog = concentrador.getCadastroTransacoes();
			CSIDebug.println("MicImprimeCupomCancAnulaDevTroca :: " + "buscaTransacaoLocal" + " -> " + "tlog.busca()");
			transacao = tlog.busca(chavetransacao);
			
			if(transacao != null && transacao instanceof TransacaoCancAnulaDevTrocaExtensivel)
			{
				((TransacaoCancAnulaDevTrocaExtensivel) transacao).setNumeroCupom(numeroCupom);
			}
				
			cadBanco.commitTransaction();
		} 
		catch (ExcecaoObjetoInexistente e) 
		{
			try 
			{
				cadBanco.rollbackTransaction();
			} 
			catch (Exception ex) { }
			
			CSIDebug.println("MicImprimeCupomCancAnulaDevTroca :: " + "buscaTransacaoLocal" + " -> " + "ExcecaoObjetoInexistente" + " -> " + "Transacao com chave - " + chavetransacao.toString() + " nao existe");
			throw e;
		}
		catch (ExcecaoLocal e) 
		{
			try 
			{
				cadBanco.rollbackTransaction();
			} 
			catch (Exception ex) { }
			
			CSIDebug.println("MicImprimeCupomCancAnulaDevTroca :: " + "buscaTransacaoLocal" + " -> " + "ExcecaoLocal");
			throw new ExcecaoNaoLocal(e);
		}
		catch (ExcecaoNaoLocal e) 
		{
			try 
			{
				cadBanco.rollbackTransaction();
			} 
			catch (Exception ex) { }
			
			CSIDebug.println("MicImprimeCupomCancAnulaDevTroca :: " + "buscaTransacaoLocal"+" -> " + "ExcecaoNaoLocal");
			throw e;
		}
	}
	
}
