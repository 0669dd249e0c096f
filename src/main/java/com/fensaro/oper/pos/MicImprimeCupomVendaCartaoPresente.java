/*
 * Builds a receipt listing card payments with their total and change, then prints it through the
 * POS printer. processa reads the CMOS and printer managers from the component's peripherals and
 * builds the lines first, because building them stores the payment total in valorTotalVenda. It
 * then runs the CNV step, which prints with that stored total, and prints the built lines only if
 * that step returns 0. The printing step either emits a CNF line by line or hands the lines to
 * imprimeComprovante, depending on the printer, and then writes the printer's receipt number into
 * the stored payment transaction. Errors are reported through componente.trataExcecaoMic and
 * mostly turn into a result of 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.info.constantes.AcumuladoresNaoFiscais;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.listaCasamento.PedidoListaCasamento;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.recebimentos.CadastroFormasRecebimento;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamentoExtensivel;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class MicImprimeCupomVendaCartaoPresente extends MicEmiteComprovanteContas{

	/**
	 * Message keys resolved through MensagensPDV.getDescricao when the receipt is laid out; the
	 * texts, not the keys, end up on paper.
	 */
	static final String TITULO_1 = "IMP293"; // TITULO
	static final String TITULO_2 = "IMP287"; // Termo Confissao Divida
	static final String NUMERO = "IMP288"; // Cabecalho Numero
	static final String VALOR = "IMP289"; // Cabecalho Valor
	static final String GERAL = "IMP290"; // Total Geral
	/**
	 * Message key shown to the operator when the accumulator is missing from the printer's valid
	 * list.
	 */
	protected static final String ANF_NAO_INCLUIDO = "PDV267";
	/**
	 * Sum of the payment values, set by montaCupomVendaCartaoPresente and read by processaCupomCNV
	 * as the CNV amount. It is zero until the receipt has been built once on this instance, so the
	 * build must come before the CNV step.
	 */
	private CSIBigDecimal valorTotalVenda = CSIBigDecimal.ZERO;

	private static final String DEBUG_TEXTO = "MicImprimeCupomVendaCartaoPresente :: ";


	/**
	 * Result is 0 on success and 2 when a peripheral cast fails or the CNV step throws. When the
	 * CNV step returns a nonzero value, that value is passed on and nothing further is printed.
	 */
	public int processa(Componente componente,
			EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
	{
		CSIDebug.println(DEBUG_TEXTO+"processa() :: INICIO");

		String linhasCupom[];

		GerenciadorCMOS cmos = null;
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorImpressoraPDV imp = null;

		ParametrosInternacionalizacao inter = null;
		inter = componente.getConfiguracao()
			.getParametroInternacionalizacao();

		try
		{
			// The casts sit inside the try so that a peripheral of an unexpected type is reported
			// as ERRO18 and the method stops with 2 before anything is printed.
			control = (ControladorPerifericos)componente.getPerifericos();
			cmos = (GerenciadorCMOS)control.getCmos();
			imp = (GerenciadorImpressoraPDV)control
				.getGerenciadorImpressora();
		}catch (ClassCastException e){
			TransacaoErroDadoInvalido transacaoErro =
				TransacaoErroDadoInvalido.getTransacao(
					"Cast inválido", new ExcecaoObjetoInvalido(),
					componente.getEstadoMacroOperacao(),
					new String[]{getClass().getName()},
					getNumeroTransacao(componente),
					componente.getConfiguracao()
					.getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}

		// The width is three columns under the printer's maximum line length; for example, a
		// 48-column printer gives 45-column lines. Building here, before the CNV step, is what
		// fills valorTotalVenda.
		linhasCupom = montaCupomVendaCartaoPresente(componente, cmos, imp.getTamanhoMaximoLinhaTexto() - 3);		

		int retorno = 0;
		try {

			// Any exception from the CNV step is only traced and ends the method with 2, so the
			// receipt lines are never printed.
			retorno = processaCupomCNV(componente, evento, macroOperacao, cmos, inter, imp);

			if (retorno != 0) {
				return retorno;
			}

		} catch (Exception e) {
			gravarTraceErro(e);
			return 2;
		}
		processaCupomVendaCartaoPresente(linhasCupom, cmos, imp, componente, control);


		CSIDebug.println(DEBUG_TEXTO+"processa() :: FIM");
		return 0;

	}

	/**
	 * Gets the product database and the payment-form registry, then runs the lookup inside a
	 * database transaction that it commits on success. A missing record is rolled back and
	 * rethrown without the ERRO20 report. Other ExcecaoP2k errors are rolled back, reported as
	 * ERRO20 and rethrown, so callers always see the exception.
	 */
	private final FormasRecebimento buscaFormaRecebimento(Componente componente,
			ChaveInteira forma) throws ExcecaoP2k
	{
		CSIDebug.println(DEBUG_TEXTO+"buscaFormaRecebimento() :: INICIO");
		CADBancoProdutos banco = null;
		CadastroFormasRecebimento cadastro = null;
		FormasRecebimento formaRecebimento = null;
		try {
			banco = componente.getConcentradorCadastros()
			.getCadastroBancoProdutos();
			cadastro = componente.getConcentradorCadastros()
			.getCadastroFormasRecebimento();	
		} catch (ExcecaoP2k e) {
			TransacaoErroBd transacaoErro =
				TransacaoErroBd.getTransacao(
					"Erro no acesso ao banco de dados", e,
					componente.getEstadoMacroOperacao(),
					new String[]{getClass().getName()},
					getNumeroTransacao(componente),
					componente.getConfiguracao()
					.getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO20");
			throw e;
		}

		try {
			banco.beginTransaction(6);
			formaRecebimento = (FormasRecebimento)cadastro.busca(forma);
			CSIDebug.println(DEBUG_TEXTO+"buscaFormasRecebimento() :: " + formaRecebimento);
			banco.commitTransaction();
		} catch (ExcecaoObjetoInexistente e) {
			try {
				banco.rollbackTransaction();
			} catch (Exception e2) {
				// A failed rollback is only traced, so the exception rethrown is the lookup's own
				// and not the rollback's.
				gravarTraceErro(e2);
			}
			throw e;
		} catch (ExcecaoP2k e) {
			try {
				banco.rollbackTransaction();
			} catch (Exception e2) {
				gravarTraceErro(e2);
			}
			TransacaoErroBd transacaoErro =
				TransacaoErroBd.getTransacao(
					"Erro no acesso ao banco de dados", e,
					componente.getEstadoMacroOperacao(),
					new String[]{getClass().getName()},
					getNumeroTransacao(componente),
					componente.getConfiguracao()
					.getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO20");
			throw e;
		}

		CSIDebug.println(DEBUG_TEXTO+"buscaFormaRecebimento() :: FIM");
		return formaRecebimento;
	}

	/**
	 * Layout in order: two centred titles, three blank lines, a number/value header, one line per
	 * payment and two blank lines. Then come the total line and a blank line, then either change
	 * information or per-form totals with change, and finally an optional NSU line. Side effect:
	 * it overwrites valorTotalVenda.
	 */
	protected String[] montaCupomVendaCartaoPresente (Componente componente, GerenciadorCMOS cmos, int largura)
	{
		CSIDebug.println(DEBUG_TEXTO+"montaCupomVendaCartaoPresente() :: INICIO");
		ConjuntoInformacoesPagamento conjunto = cmos.getInformacoesPagamento();
		Vector vecLinhas = new Vector();
		Recebimento rec;
		ChaveInteira chave;
		Enumeration enu;
		InformacoesPagamento info;
		String descr;
		String vl = "";
		String valorCartao = "";
		String numCartao = "";
		String lbValor = MensagensPDV.getDescricao(VALOR).trim();
		String lbNumero = MensagensPDV.getDescricao(NUMERO).trim();
		String lbTroco = MensagensPDV.getDescricao("PDV240");
		CSIBigDecimal valorTotal = CSIBigDecimal.ZERO;
		// The default 998 is kept when the general parameter is missing or is not an integer; the
		// parse failure is only traced.
		int formaCartaoProprio = 998;

		try
		{
			formaCartaoProprio = Integer.parseInt(ParametrosGerais.getDescricao("FORMA_RECEBIMENTO_CARTAO_PROPRIO"));
		}
		catch(Exception e)
		{
			gravarTraceErro(e);
		}

		CSIBigDecimal total, valor;
		Hashtable hash = new Hashtable();

		CSIBigDecimal troco;

		vecLinhas.add(StringUtil.centraliza(MensagensPDV.getDescricao(TITULO_1),largura)); // TITULO
		vecLinhas.add(StringUtil.centraliza(MensagensPDV.getDescricao(TITULO_2),largura)); // TERMO DE CONFIRMACAO DE DIVIDA

		//Imprime 3 linhas vazias
		vecLinhas.add("");
		vecLinhas.add("");
		vecLinhas.add("");

		// Right alignment: the gap is the width minus both label lengths. With width 45 and labels
		// of 6 and 5 characters, 34 spaces go between them. The same padding pattern is used for
		// every amount line below.
		vecLinhas.add(lbNumero+StringUtil.completaString("", largura-lbNumero.length()-lbValor.length(), ' ', true)+lbValor); // NUMERO VALOR

		//Mostre os pagamentos selecionados

		enu = conjunto.elementos();
		valorTotal = CSIBigDecimal.ZERO;
		while(enu.hasMoreElements())
		{
			info = (InformacoesPagamento) enu.nextElement();
			numCartao =  info.getNumeroDoc();

			// Only the text before the first '-' is kept. A number of 20 or more characters loses
			// its first 9 characters and is cut to 14. For a 24-character number, positions 9 to
			// 22 are printed.
			String arrayNum[]= numCartao.split("-");
			numCartao = arrayNum[0];

			if(numCartao.length() >= 20)
			{
				numCartao = numCartao.substring(9);
				numCartao = numCartao.substring(0,14);
			}
			// Each payment amount is formatted with two decimal places and also added to the
			// running total.
			valorCartao = StringUtil.numeroToString(info.getValorPagamento(), 2, 0, ",", ".", false);
			vecLinhas.add(numCartao+StringUtil.completaString("", largura-numCartao.length()-valorCartao.length(), ' ', true)+valorCartao);
			valorTotal = valorTotal.add(info.getValorPagamento());
		}

		// Stored for imprimeCNV in processaCupomCNV.
		valorTotalVenda = valorTotal;

		//Imprime 2 linhas vazias
		vecLinhas.add("");
		vecLinhas.add("");

		String troca = "";
		
		vl = StringUtil.numeroToString(valorTotal, 2, 0, ",", ".", false);

		// The total label gets dots and a colon, then the value is right-aligned to the width.
		descr = MensagensPDV.getDescricao(GERAL) + "............:";

		descr += StringUtil.completaString("", largura-descr.length()-vl.length(), ' ', true)+ vl;

		vecLinhas.add(descr); // 	DESCRICAO SOMATORIO GERAL

		//Imprime 1 linh avazia

		vecLinhas.add("");
		
		// With no transaction events and no pending payment, no change line is printed at all.
		// With a pending payment, change is always printed as zero, whether or not events exist.
		if (cmos.getEventosTransacao() == null || cmos.emPagtoPendente())
		{
			if(cmos.emPagtoPendente())
			{
				descr = lbTroco;
				vl = StringUtil.numeroToString(CSIBigDecimal.ZERO, 2, 0, ",", ".", false);
				troca =  StringUtil.completaString("", largura-descr.length()-vl.length(), ' ', true);
				vecLinhas.add(descr +troca+ vl);
			}
		}	  
		else
		{ 
			// Groups ItemPagamento events by payment-form key, summing the received value of each;
			// other event types are ignored. For the own-card form, a positive down-payment gross
			// value is subtracted first: a 100.00 receipt with a 20.00 down payment adds 80.00.
			enu = cmos.getEventosTransacao();
			while(enu.hasMoreElements())
			{ 
				Object obj = enu.nextElement();
				if(obj instanceof ItemPagamento) 
				{
					CSIBigDecimal entrada2;

					ItemPagamento item = (ItemPagamento)obj;
					rec = item.getRecebimento();
					chave = (ChaveInteira)rec.getFormaRecebimentoAssociada();
					valor = (CSIBigDecimal) hash.get(chave);
					entrada2= CSIBigDecimal.ZERO;

					if(formaCartaoProprio==((ChaveInteira)rec.getFormaRecebimentoAssociada()).getValor())
					{
						// Requires every receipt with the own-card form to be a RecebimentoAPrazo;
						// otherwise the cast throws out of this method.
						RecebimentoAPrazo recAPrazo = (RecebimentoAPrazo)rec;

						// The nested checks subtract the down payment only when it exists, has a
						// gross value and that value is greater than zero.
						if(recAPrazo != null)
							if ( recAPrazo.getEntrada() != null )
								if ( recAPrazo.getEntrada().getValorBruto() != null )
									if ( recAPrazo.getEntrada().getValorBruto().greater(CSIBigDecimal.ZERO) ) {
										entrada2 = recAPrazo.getEntrada().getValorBruto();
									}
					}
					if(valor == null)
						valor = CSIBigDecimal.ZERO;

					valor = valor.add(rec.getValorRecebimento().subtract(entrada2));

					hash.put(chave,valor);
				}
			}

			// Hashtable key enumeration has no defined order, so the per-form lines may come out
			// in any order between runs.
			enu = hash.keys();
			total = CSIBigDecimal.ZERO;

			//		formas diferentes de pagamento.
			while(enu.hasMoreElements())
			{
				chave = (ChaveInteira)enu.nextElement();
				valor = (CSIBigDecimal)hash.get(chave);
				total = total.add(valor);
				//        busca dados de recebimento
				FormasRecebimento rec2;
				rec2 = null;

				try {
					// A failed lookup is only traced here.
					rec2 = buscaFormaRecebimento(componente,chave);
				} catch (Exception e) {
					gravarTraceErro(e);
				}

				descr = rec2.getDescricao();
				vl = StringUtil.numeroToString(valor, 2, 0, ",", ".", false);

				vecLinhas.add(descr +StringUtil.completaString("", largura-descr.length()-vl.length(), ' ', true)+ vl );
			}

			// Troco
			troco = total.subtract(valorTotal);
			lbValor = StringUtil.numeroToString(troco, 2, 0, ",", ".", false);
			vecLinhas.add(lbTroco+StringUtil.completaString("", largura-lbTroco.length()-lbValor.length(), ' ', true)+lbValor);
		}
		
		// The NSU line is added only for a positive transaction number, and componente must then
		// be a PDV for the cast to succeed.
		int numTrans = cmos.getNumeroTransacao();
		if (numTrans > 0)
		{
			vecLinhas.add(((PDV)componente).getNsuOperAut(numTrans, largura) );
		}		

		String[] cupom = new String[vecLinhas.size()];
		vecLinhas.toArray(cupom);

		return cupom;

	}

	/**
	 * Chooses the output path from the printer. Without the gerencial flag, it opens a CNF, prints
	 * each line and closes it. With the flag, it checks the accumulator, sums the payments and
	 * calls imprimeComprovante. After either path succeeds it records the receipt number; on
	 * failure it returns 2.
	 */
	protected int processaCupomVendaCartaoPresente(String[] linhasCupom, GerenciadorCMOS cmos,
			GerenciadorImpressoraPDV imp, Componente componente,
			ControladorPerifericos control)
	{
		
		CSIDebug.println(DEBUG_TEXTO+"processaCupomVendaCartaoPresente() :: INICIO");
		
		int resultado = 0;

		try
		{
			if (!imp.getEmiteLXEmGerencial())
			{		
				imp.iniciaCNF(); //Emite o CNF

				/* Montando o cupom de confirmação de dívida */
				if ( linhasCupom != null && linhasCupom.length > 0 )
				{
					for (int j=0; j<linhasCupom.length; j++)
					{
						imp.imprimeTexto(linhasCupom[j]);
					}
				}			

				imp.finalizaCNF();
			}
			else
			{
				// Acumulador usado na impressao do comprovante
				String anf = AcumuladoresNaoFiscais.getDescricao("ANF03").trim();

				// Verificando se o ANF utilizado está na lista de Acumuladores Válidos
				boolean acVenda = validaANF(anf,cmos.getAcumuladoresValidos());
				// When the accumulator is missing, the error is logged and the operator must
				// acknowledge the message. The method returns 2 in both outcomes, so the receipt
				// number is not updated.
				if(!acVenda)
				{
					TransacaoErroRN transacaoErro =
						TransacaoErroRN.getTransacao("ANF nao incluido na impressora",
								new ExcecaoDadoInvalido(),
								componente.getEstadoMacroOperacao(),
								new String[] {getClass().getName()},
								componente.getNumeroTransacao(),
								componente.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro);
					try{
						control.esperaVolta(MensagensPDV.getDescricao(ANF_NAO_INCLUIDO),"","");
						return 2;
					}catch(ExcecaoNaoLocal e){
						TransacaoErroPerifericos transacaoErroUm =
							TransacaoErroPerifericos.getTransacao(
									"Erro ocorrido no Display ou Teclado", e,
									componente.getEstadoMacroOperacao(),
									new String[]{getClass().getName()},
									getNumeroTransacao(componente),
									componente.getConfiguracao().getNumeroComponente(),
									componente.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic(transacaoErroUm, "ERRO9");
						return 2;
					}
				}

				// 0.01 survives only when the payment info or its enumeration is null; otherwise
				// the value is reset to zero and summed. If summing throws midway, the partial sum
				// is what gets printed.
				CSIBigDecimal valorTotal = new CSIBigDecimal("0.01");

				if(cmos.getInformacoesPagamento()!= null &&
						cmos.getInformacoesPagamento().elementos() != null)
				{

					//Soma todos os valores dos pagamentos para ser passado pelo parâmetro valor da função imprimeComprovante
					try
					{
						valorTotal = CSIBigDecimal.getZero();
						Enumeration enumeration = cmos.getInformacoesPagamento().elementos();
						InformacoesPagamento info;
						while(enumeration.hasMoreElements())
						{
							info = (InformacoesPagamento) enumeration.nextElement();
							
							valorTotal = valorTotal.add(info.getValorPagamento());			
						}
					}
					catch(Exception e)
					{
						gravarTraceErro(e);
					}
				}


				String formaPagamento = ParametrosGeraisPDV.getDescricao("COMPROVANTE");

				imp.imprimeComprovante(linhasCupom,false,true,valorTotal,formaPagamento,anf);
			}

			// Reached only when printing raised no exception.
			atualizaNumCupomTransacaoPagamento(componente);

		} catch(ExcecaoErroFiscal e){
			TransacaoErroPerifericos transacaoErro =
				TransacaoErroPerifericos.getTransacao(
						"Erro Fiscal "+e.getCodigoErroFiscal(), e,
						componente.getEstadoMacroOperacao(),
						new String[]{getClass().getName()},
						componente.getNumeroTransacao(),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO_IMPR_COMPROVANTE");
			try
			{
				// After a fiscal error, the CMOS is flagged not to print the linked receipt.
				cmos.setNaoImprimirCupomVinculado(true);
			}
			catch(ExcecaoNaoLocal cmosEx)
			{
				transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", cmosEx, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, componente.getNumeroTransacao(), 
															  componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			}
			return 2;
		}catch(Exception e){
			TransacaoErroDadoInvalido transacaoErro =
				TransacaoErroDadoInvalido.getTransacao(
					"Dado inválido", new ExcecaoObjetoInvalido(),
					componente.getEstadoMacroOperacao(),
					new String[]{getClass().getName()},
					getNumeroTransacao(componente),
					componente.getConfiguracao()
					.getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}
			
		CSIDebug.println(DEBUG_TEXTO+"processaCupomVendaCartaoPresente() :: FIM");
		return resultado;

	}

	/**
	 * Valida um ANF dentro de um vetor
	 * @param anf - String a ser validada
	 * @param anfs - Vetor com ANFs permitidas
	 * @return boolean indicando se a validação deu certo
	 */
	protected final boolean validaANF(String anf, String[] anfs)
	{
		// The comparison is an exact equals, so case and surrounding spaces count. A null
		// accumulator, a null list or an empty list gives false, and the loop stops at the first
		// match.
		boolean isValido = false;

		CSIDebug.println(getClass().getName()+" :: validaANF :: acumulador = "+anf);


		if(anf != null && anfs != null)
		{
			for(int i=0; i<anfs.length; i++)
			{
				CSIDebug.println(getClass().getName()+" :: validaANF :: acumulador valido = "+anfs[i]);
				if(anf.equals(anfs[i]))
				{
					isValido = true;
					break;
				}
			}
		}

		return isValido;
	}

	/**
	 * Atualiza o numero do cupom na TransacaoPagamento
	 * @param componente
	 */
	private final void atualizaNumCupomTransacaoPagamento(Componente componente)
	{
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = null;
		CADBancoTransacoes cadBanco = null;
		TLog cad = null;

		try {
			cadBanco = componente.getConcentradorCadastros()
						.getCadastroBancoTransacoes();
			cadBanco.beginTransaction(7);
			cad = componente.getConcentradorCadastros()
						.getCadastroTransacoes();
			cmos = (GerenciadorCMOS)control.getCmos();
			GerenciadorImpressoraPDV imp = (GerenciadorImpressoraPDV)control.getGerenciadorImpressora();
			TransacaoPagamento transacao = (TransacaoPagamento)cad.busca(cmos.getChaveTransacao());
			// Atualiza o trace com o número do cupom fiscal, obtido da impressora
			// somente se já não estiver atualizado.

			if (transacao.getNumeroCupom()==0)
			{
				// When a list order exists, the number is one less than the printer reading; for
				// example, 1235 becomes 1234. That number is also stored in the order, in the CMOS
				// and in an extensible transaction.
				PedidoListaCasamento pedido = cmos.getPedidoListaCasamento();
				int numCupom = 0;
				if (pedido != null)
				{
					// Com lista de casamento, usa o numero de cupom anterior ao lido da impressora
					numCupom = imp.getLeituraNumeroCupom() - 1;
					DadoInt numeroCupom = new DadoInt();
					numeroCupom.setValor(numCupom);
					pedido.setNumeroCupom(numeroCupom);
					cmos.setPedidoListaCasamento(pedido);
					if (transacao instanceof TransacaoPagamentoExtensivel) {
						((TransacaoPagamentoExtensivel)transacao).setPedidoListaCasamento(pedido);
					}
				}
				else
				{
					numCupom = imp.getLeituraNumeroCupom();
				}
				transacao.setNumeroCupom(numCupom);
			}
			// The save and commit run even when the number was already set and nothing changed.
			cad.atualiza(transacao);
			cadBanco.commitTransaction();

		} catch (ExcecaoP2k e) {
			try {
				// A rollback failure is ignored so that the database error report below still
				// happens.
				cadBanco.rollbackTransaction();
			} catch (Exception e2) {
			}
			TransacaoErroBd transacaoErro =
				TransacaoErroBd.getTransacao(
					"Erro no acesso ao banco de transações", e,
					componente.getEstadoMacroOperacao(),
					new String[]{getClass().getName()},
					getNumeroTransacao(componente),
					componente.getConfiguracao()
					.getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro);
		} catch (ClassCastException e) {
			try {
				cadBanco.rollbackTransaction();
			} catch (Exception e2) {
			}
			TransacaoErroDadoInvalido transacaoErro =
				TransacaoErroDadoInvalido.getTransacao("Cast inválido",
					new ExcecaoObjetoInvalido("EX13"),
					componente.getEstadoMacroOperacao(),
					new String[] {getClass().getName()},
					getNumeroTransacao(componente),
					componente.getConfiguracao()
					.getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro);
		}		
	}

	/**
	 * Checks that the accumulator is in the CMOS valid list and prints a CNV for valorTotalVenda
	 * with the receipt payment form. A missing accumulator is reported and sets the result to 2
	 * without returning, so the CNV print is attempted in either case.
	 */
	private int processaCupomCNV(Componente componente,
			EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao,
			GerenciadorCMOS cmos, ParametrosInternacionalizacao inter,
			GerenciadorImpressoraPDV imp) throws ExcecaoCADFatal,
			NumberFormatException, ExcecaoErroCAD {
		CSIDebug.println(DEBUG_TEXTO+"processaCupomCNV :: ### INICIA A IMPRESSAO CNV ###");
		int retorno = 0;

		String ANF = AcumuladoresNaoFiscais.getDescricao("ANF03");

		String[] anfs = cmos.getAcumuladoresValidos();

		if(!validaANF(ANF, anfs))
		{
			TransacaoErroRN transacaoErro =
				TransacaoErroRN.getTransacao("ANF nao incluido na impressora",
						new ExcecaoDadoInvalido(),
						componente.getEstadoMacroOperacao(),
						new String[] {getClass().getName()},
						componente.getNumeroTransacao(),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro);
			retorno = 2;
		}

		String formaUsada = ParametrosGeraisPDV.getDescricao("COMPROVANTE");

		try {
			// A fiscal error is traced and reported as ERRO_INICIO_CNF. Any other exception is
			// only traced. Both set the result to 2.
			imp.imprimeCNV(formaUsada, ANF, valorTotalVenda );
		} catch (ExcecaoErroFiscal e) {
			gravarTraceErro(e);
			TransacaoErroPerifericos transacaoErro =
				TransacaoErroPerifericos.getTransacao(
						"Erro Fiscal "+e.getCodigoErroFiscal(), e,
						componente.getEstadoMacroOperacao(),
						new String[] {getClass().getName()},
						componente.getNumeroTransacao(),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO_INICIO_CNF");
			retorno = 2;
		} catch (Exception e) {
			gravarTraceErro(e);

			retorno = 2;
		}
		return retorno;
	}

	/**
	 * Writes a tagged one-line message and then the exception itself to the debug output.
	 */
	private void gravarTraceErro(Exception e) {
		CSIDebug.println(DEBUG_TEXTO+"<<ERRO>>: " + e.toString() );
		CSIDebug.println(e);
	}
}
