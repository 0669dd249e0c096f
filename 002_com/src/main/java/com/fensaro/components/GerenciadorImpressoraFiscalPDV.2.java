package com.fensaro.components;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.ExcecaoComandoNaoSuportado;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ImpressoraCheque;
import com.fensaro.devices.InfoTotaisTributacao;
import com.fensaro.devices.InfoTotaisVenda;
import com.fensaro.devices.InfoTotalizadoresDiarios;
import com.fensaro.devices.InfoTotalizadoresGlobais;
import com.fensaro.info.constantes.AcumuladoresNaoFiscais;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import java.util.Map;

/**
 * Gerencia a impressora fiscal do PDV. Sempre que um comando falha com erro de impressora, é feito o tratamento
 * do erro e, se ele indicar, o comando é repetido.
 */

public class GerenciadorImpressoraFiscalPDV extends GerenciadorImpressoraPDV {

	private GerenciadorCMOS cmos;

	private static int contErroPoucopapel = 0;
	
	/**
	 * Le o numero de contador de cupons não fiscal.
	 * 
	 * @return Numero do contador
	 */
	public int getLeituraContadorCupomNaoFiscal() throws ExcecaoNaoLocal {
		try {
			return gerenciador.getLeituraContadorCupomNaoFiscal();
		} catch (ExcecaoErroImpressora e) {
			// Read methods retry by recursion for as long as tratamento returns true, so each
			// retry adds a stack frame. If tratamento declines, the printer error is wrapped in
			// ExcecaoNaoLocal.
			if (tratamento(e)) {
				return getLeituraContadorCupomNaoFiscal();
			} else {
				throw new ExcecaoNaoLocal(e);
			}
		}
	}

	/**
	 * Le o numero de inicio de dia
	 * 
	 * @return Numero do inicio do dia
	 */
	public final int getLeituraNumeroCupomInicioDia() throws ExcecaoNaoLocal {
		try {
			return gerenciador.getLeituraNumeroCupomInicioDia();
		} catch (ExcecaoErroImpressora e) {
			if (tratamento(e)) {
				return getLeituraNumeroCupomInicioDia();
			} else {
				throw new ExcecaoNaoLocal(e);
			}
		}
	}

	/**
	 * Retorna os totais de tributação
	 * 
	 * @return Map com os totais de tributação
	 * @throws ExcecaoNaoLocal
	 */
	public final Map getLeituraTodosTotaisTributacao() throws ExcecaoNaoLocal {
		try {
			return gerenciador.getLeituraTodosTotaisTributacao();
		} catch (ExcecaoErroImpressora e) {
			if (tratamento(e)) {
				return getLeituraTodosTotaisTributacao();
			} else {
				throw new ExcecaoNaoLocal(e);
			}
		}
	}

	/**
	 * Retorna os totais de não fiscais do cupom fiscal
	 * 
	 * @return Map com os totais não fiscais
	 * @throws ExcecaoNaoLocal
	 */
	public final Map getLeituraTodosTotaisNaoFiscais() throws ExcecaoNaoLocal {
		try {
			return gerenciador.getLeituraTodosTotaisNaoFiscais();
		} catch (ExcecaoErroImpressora e) {
			if (tratamento(e)) {
				return getLeituraTodosTotaisNaoFiscais();
			} else {
				throw new ExcecaoNaoLocal(e);
			}
		}
	}

	/**
	 * Retorna os totais de pagamento do cupom fiscal
	 * 
	 * @return Map com os totais das formas de pagamento
	 * 
	 * @throws ExcecaoNaoLocal
	 */
	public final Map getLeituraTodosTotaisFormasPagamento() throws ExcecaoNaoLocal {
		try {
			return gerenciador.getLeituraTodosTotaisFormasPagamento();
		} catch (ExcecaoErroImpressora e) {
			if (tratamento(e)) {
				return getLeituraTodosTotaisFormasPagamento();
			} else {
				throw new ExcecaoNaoLocal(e);
			}
		}
	}

	/**
	 * Retorna os Totais de tributação .
	 * 
	 * @param totalizador Totalizador para consulta
	 * @return Totais de tributação
	 * @throws ExcecaoNaoLocal
	 */
	public final InfoTotaisTributacao getLeituraTotaisTributacao(String totalizador) throws ExcecaoNaoLocal {
		try {
			return gerenciador.getLeituraTotaisTributacao(totalizador);
		} catch (ExcecaoErroImpressora e) {
			if (tratamento(e)) {
				return getLeituraTotaisTributacao(totalizador);
			} else {
				throw new ExcecaoNaoLocal(e);
			}
		}
	}

	/**
	 * Retorna os Totais de venda da impressora.
	 * 
	 * @param totalizador Totalizador para consulta
	 * @return Totais de venda
	 * @throws ExcecaoNaoLocal
	 */
	public final InfoTotaisVenda getLeituraTotaisVenda(String totalizador) throws ExcecaoNaoLocal {
		try {
			return gerenciador.getLeituraTotaisVenda(totalizador);
		} catch (ExcecaoErroImpressora e) {
			if (tratamento(e)) {
				return getLeituraTotaisVenda(totalizador);
			} else {
				throw new ExcecaoNaoLocal(e);
			}
		}
	}

	/**
	 * Retorna os Totais diarios
	 * 
	 * @return Info totais diarios
	 * @throws ExcecaoNaoLocal
	 */
	public final InfoTotalizadoresDiarios getLeituraTotalizadoresDiarios(String totalizador) throws ExcecaoNaoLocal {
		try {
			return gerenciador.getLeituraTotalizadoresDiarios(totalizador);
		} catch (ExcecaoErroImpressora e) {
			if (tratamento(e)) {
				return getLeituraTotalizadoresDiarios(totalizador);
			} else {
				throw new ExcecaoNaoLocal(e);
			}
		}
	}

	/**
	 * Retorna os totalizadores globais (todos) disponíveis.
	 */
	public final InfoTotalizadoresGlobais getLeituraTotalizadoresGlobais() throws ExcecaoNaoLocal {
		try {
			return gerenciador.getLeituraTotalizadoresGlobais();
		} catch (ExcecaoErroImpressora e) {
			if (tratamento(e)) {
				return getLeituraTotalizadoresGlobais();
			} else {
				throw new ExcecaoNaoLocal(e);
			}
		}
	}

	/**
	 * Retorna o limite do número de itens que pode ser cancelados noCupom Fiscal
	 * 
	 * return Limite de cancelamento
	 */
	public final int getLimiteCancelamentoItens() {
		// This has no retry handling; it reads the value straight from the underlying manager.
		return gerenciador.getLimiteCancelamentoItens();
	}

	/**
	 * Retorna o número máximo de item o cupom pode possuir, em um CupomFiscal.
	 * 
	 * return numero máximo de itens
	 */
	public final int getNumeroMaximoItensCupom() {
		return gerenciador.getNumeroMaximoItensCupom();
	}

	/**
	 * Indica se a impressora suporta cupom não fiscal vinculado.
	 * 
	 * @return boolean
	 */
	public final boolean getSuportaCNV() {
		return gerenciador.getSuportaCNV();
	}

	/**
	 * Indica se a impressora suporta comprovante de venda.
	 * 
	 * @return boolean
	 */
	public final boolean getSuportaCV() {
		return gerenciador.getSuportaCV();
	}

	/**
	 * Retorna o tamanho náximo de uma linha no cupom fiscal
	 * 
	 * return Tamanho da linha
	 */
	public final int getTamanhoMaximoLinhaTexto() {
		return gerenciador.getTamanhoMaximoLinhaTexto();
	}

	/**
	 * Retorna o tamanho máximo de uma linha no cupom fiscal
	 * @param atributo Atributo da linha
	 * return Tamanho da linha
	 */
	public final int getTamanhoMaximoLinhaTexto(int atributo) {
		return gerenciador.getTamanhoMaximoLinhaTexto(atributo);
	}

	public final void imprimeComprovante(String[] linhas, boolean pagtoRelativoAVendaAnterior,
			boolean ultimoComprovante, CSIBigDecimal valor, String formaPagamento, String ANF) throws ExcecaoNaoLocal,
			ExcecaoErroFiscal, ExcecaoCampoNaoEncontrado {
		try {
			gerenciador.imprimeComprovante(linhas, pagtoRelativoAVendaAnterior, ultimoComprovante, valor,
					formaPagamento, ANF);
			// After a voucher is printed, the CMOS manager, if it is a GerenciadorCMOS, is told
			// the sale can no longer be cancelled.
			if (perifericos.getCmos() != null && perifericos.getCmos() instanceof GerenciadorCMOS) {
				((GerenciadorCMOS) perifericos.getCmos()).setPodeCancelar(false);
			}
			CSIDebug.println("GerenciadorImpressoraFiscalPDV :: ZERAR CONTADOR EXC: 15");
			// Each successful print resets the shared low-paper error counter. It is static, so
			// the reset affects every instance.
			GerenciadorImpressoraFiscalPDV.contErroPoucopapel = 0;
		} catch (ExcecaoErroFiscal e) {
			throw e;
		} catch (ExcecaoErroImpressora e) {
			// Unlike the read methods, a printer error that tratamento declines to retry is
			// swallowed here and the call returns without printing.
			if (tratamento(e)) {
				imprimeComprovante(linhas, pagtoRelativoAVendaAnterior, ultimoComprovante, valor, formaPagamento, ANF);
			}
		}
	}

	public final void imprimeComprovante(Layout layout, Dicionario dicionario, boolean pagtoRelativoAVendaAnterior,
			boolean ultimoComprovante, CSIBigDecimal valor, String formaPagamento, String ANF) throws ExcecaoNaoLocal,
			ExcecaoErroFiscal, ExcecaoCampoNaoEncontrado {
		try {

			gerenciador.imprimeComprovante(layout, dicionario, pagtoRelativoAVendaAnterior, ultimoComprovante, valor,
					formaPagamento, ANF);
			if (perifericos.getCmos() != null && perifericos.getCmos() instanceof GerenciadorCMOS) {
				((GerenciadorCMOS) perifericos.getCmos()).setPodeCancelar(false);
			}
			CSIDebug.println("GerenciadorImpressoraFiscalPDV :: ZERAR CONTADOR EXC: 16");
			GerenciadorImpressoraFiscalPDV.contErroPoucopapel = 0;
		} catch (ExcecaoErroFiscal e) {
			throw e;
		} catch (ExcecaoErroImpressora e) {
			if (tratamento(e)) {
				imprimeComprovante(layout, dicionario, pagtoRelativoAVendaAnterior, ultimoComprovante, valor,
						formaPagamento, ANF);
			}
		}

	}

	/**
	 * Imprime um cupom de texto.
	 * 
	 * @param layout Layout do cupom de impressao
	 * @param dicionario DIcionario de dados para as mensagens de impressao
	 */
	public final void imprimeCupomTexto(Layout layout, Dicionario dicionario) throws ExcecaoErroImpressora, ExcecaoCampoNaoEncontrado, ExcecaoErroFiscal,ExcecaoNaoLocal {
		try {
			gerenciador.imprimeCupomTexto(layout, dicionario);
			if(perifericos.getCmos() != null && perifericos.getCmos() instanceof GerenciadorCMOS){
				((GerenciadorCMOS) perifericos.getCmos()).setPodeCancelar(false);
			}
			CSIDebug.println("GerenciadorImpressoraFiscalPDV :: ZERAR CONTADOR EXC: 17");
			GerenciadorImpressoraFiscalPDV.contErroPoucopapel = 0;
			// The E16 RFD record with "RG" is written only after a successful print. A retried
			// call writes it from the inner call.
			gravaTransacaoRegistroE16RFD("RG");
		} catch (ExcecaoErroFiscal e) {
			throw e;
		} catch (ExcecaoErroImpressora e) {
			if(tratamento(e)){
				imprimeCupomTexto(layout,dicionario);
			}
		}
	}
	
	 /**
	   * Imprime um cupom de texto.
	   * 
	   * @param linhas o cupom de texto
	   */
	  public final void imprimeCupomTexto(String[] linhas) throws ExcecaoErroFiscal,ExcecaoNaoLocal 
	  {
	  	try{
		    boolean flag = false;
		    if((linhas != null) && (linhas.length > 0))
		    {
		      // Bit 8 of the fiscal state marks a non-fiscal document that is already open. The
		      // CNF is opened here only if none is open, and finalizaCNF runs only for one opened
		      // here.
		      if((getEstadoFiscal() & 8) != 8)
		      {
		        iniciaCNF();
		        flag = true;
		      }
		      for(int i = 0; i < linhas.length; i++)
		        imprimeTexto(linhas[i]);
		
		      if(flag)
		        finalizaCNF();
		    }
		    
		    if(perifericos.getCmos() != null && perifericos.getCmos() instanceof GerenciadorCMOS){
				((GerenciadorCMOS) perifericos.getCmos()).setPodeCancelar(false);
			}
		    // The RG record is written only when no CNF was opened here, including when linhas is
		    // null or empty.
		    if(!flag)
		    	gravaTransacaoRegistroE16RFD("RG");
	  	}catch(ExcecaoErroFiscal e){
			throw e;
		}
	  }
	

	public final void imprimeTexto(String texto) throws ExcecaoNaoLocal, ExcecaoErroFiscal {
		try {
			gerenciador.imprimeTexto(texto);
		} catch (ExcecaoErroFiscal e) {
			throw e;
		} catch (ExcecaoErroImpressora e) {
			if (tratamento(e)) {
				imprimeTexto(texto);
			}
		}
	}

	/**
	 * Imprime cupom Nao fiscal.
	 * 
	 * @param linhas
	 *            Linhas do comprovante de pagamento a ser impresso
	 */
	public final void imprimeCupomNaoFiscal(String[] linhas, String acum, GerenciadorCMOS cmos) throws ExcecaoNaoLocal,
	ExcecaoErroFiscal {
		
		String formaPagamento = ParametrosGeraisPDV.getDescricao("COMPROVANTE");
		try {
			if(getEmiteLXEmGerencial()){ // SOMENTE SE ESTIVER CONFIGURADO PARA EMITIR LX EM GERENCIAL IMPRIME COMPROVANTE
				// When LX is emitted in a management report, the lines go out as a voucher of 0.01
				// against the COMPROVANTE payment, with acum as the ANF. Otherwise they go to a
				// plain CNF, which is skipped when linhas is null or empty.
				imprimeComprovante(linhas, false, false, new CSIBigDecimal("0.01"), formaPagamento, acum);
			}else{
				if((linhas != null) && (linhas.length > 0)){
					iniciaCNF();
					for(int i = 0; i < linhas.length; i++){
						imprimeTexto(linhas[i]);
					}
					finalizaCNF();
				}
			}
			
		} catch (ExcecaoCampoNaoEncontrado e) {
			// A missing dictionary field is only logged, so the caller sees a normal return.
			CSIDebug.println(e);
		}
	}
	
	
	public final void iniciaCNF() throws ExcecaoNaoLocal, ExcecaoErroFiscal {
		try {
			gerenciador.iniciaCNF();
		} catch (ExcecaoErroFiscal e) {
			throw e;
		} catch (ExcecaoErroImpressora e) {
			if (tratamento(e)) {
				iniciaCNF();
			}
		}
	}

	/**
	 * Abre um documento não fiscal.
	 * @param codigosANF
	 *            Codigos dos ANFs para o usuario final
	 */
	public final void iniciaCNF(String[] codigosANF) throws ExcecaoNaoLocal, ExcecaoErroFiscal, ExcecaoComandoNaoSuportado {
		try {
			gerenciador.iniciaCNF(codigosANF);
			
			CSIDebug.println("GerenciadorImpressoraFiscalPDV :: ZERAR CONTADOR EXC: 20");
			// Only this overload of iniciaCNF resets the low-paper counter.
			GerenciadorImpressoraFiscalPDV.contErroPoucopapel = 0;
			
		} catch (ExcecaoErroFiscal e) {
			throw e;
		} catch (ExcecaoErroImpressora e) {
			if (tratamento(e)) {
				iniciaCNF(codigosANF);
			}
		}
	}

	/**
	 * Inicia um cupom não fiscal
	 * 
	 * @param relGer
	 *            Relatorio Gerencial para o usuário final
	 */
	public final void iniciaCNF(String relGer) throws ExcecaoNaoLocal, ExcecaoErroFiscal, ExcecaoComandoNaoSuportado {
		try {
			gerenciador.iniciaCNF(relGer);
		} catch (ExcecaoErroFiscal e) {
			throw e;
		} catch (ExcecaoErroImpressora e) {
			if (tratamento(e)) {
				iniciaCNF(relGer);
			}
		}
	}

	/**
	 * Inicia um cupom não fiscal vinculado.
	 * 
	 * @param formaPagamento
	 *            Forma de pagamento do cupom não fiscal.
	 */
	public final void iniciaCNV(String formaPagamento) throws ExcecaoErroFiscal, ExcecaoNaoLocal,
	ExcecaoComandoNaoSuportado {
		try {
			gerenciador.iniciaCNV(formaPagamento);
		} catch (ExcecaoErroFiscal e) {
			throw e;
		} catch (ExcecaoErroImpressora e) {
			if (tratamento(e)) {
				iniciaCNV(formaPagamento);
			}
		}
	}

	/**
	 * Inicia um cupom de venda.
	 */
	public final void iniciaCupomVenda() throws ExcecaoNaoLocal, ExcecaoErroFiscal {
		try {
			// When the CMOS flow generates the DANFE ECF, no sale receipt is opened on the
			// printer. This requires cmos to be set, since it is dereferenced without a null
			// check.
			if(!cmos.getIsFluxoGeraDANFEECF()) {
				gerenciador.iniciaCupomVenda();
			}
		} catch (ExcecaoErroFiscal e) {
			throw e;
		} catch (ExcecaoErroImpressora e) {
			if (tratamento(e)) {
				iniciaCupomVenda();
			}
		}

	}

	/**
	 * Inicia um cupom de venda.
	 * 
	 * @param identificacaoCliente
	 *            Identificação do cliente
	 * 
	 */
	public final void iniciaCupomVenda(String identificacaoCliente) throws ExcecaoNaoLocal, ExcecaoErroFiscal {
		try {
			gerenciador.iniciaCupomVenda(identificacaoCliente);
			
			CSIDebug.println("GerenciadorImpressoraFiscalPDV :: ZERAR CONTADOR EXC: 23");
			// Of the iniciaCupomVenda overloads, only this one resets the low-paper counter and
			// skips the DANFE ECF check.
			GerenciadorImpressoraFiscalPDV.contErroPoucopapel = 0;
			
		} catch (ExcecaoErroFiscal e) {
			throw e;
		} catch (ExcecaoErroImpressora e) {
			if (tratamento(e)) {
				iniciaCupomVenda(identificacaoCliente);
			}
		}
	}

	/**
	 * Inicia a identificação do cliente.
	 * 
	 * @param identificacaoCliente
	 *            Identificação do cliente
	 * @param nomeCliente
	 *            Nome do cliente
	 */
	public final void iniciaCupomVenda(String identificacaoCliente, String nomeCliente) throws ExcecaoNaoLocal,
	ExcecaoErroFiscal {
		try {
			gerenciador.iniciaCupomVenda(identificacaoCliente, nomeCliente);
		} catch (ExcecaoErroFiscal e) {
			throw e;
		} catch (ExcecaoErroImpressora e) {
			if (tratamento(e)) {
				iniciaCupomVenda(identificacaoCliente, nomeCliente);
			}
		}
	}

	/**
	 * Inicia a identificação do cliente.
	 * 
	 * @param identificacaoCliente
	 *            Identificação do cliente
	 * @param nomeCliente
	 *            Nome do cliente
	 * @param endereco
	 *            Endereço do cliente
	 */
	public final void iniciaCupomVenda(String identificacaoCliente, String nomeCliente, String endereco)
	throws ExcecaoNaoLocal, ExcecaoErroFiscal {
		try {
			if(!cmos.getIsFluxoGeraDANFEECF()) {
				gerenciador.iniciaCupomVenda(identificacaoCliente, nomeCliente, endereco);
			}
		} catch (ExcecaoErroFiscal e) {
			throw e;
		} catch (ExcecaoErroImpressora e) {
			if (tratamento(e)) {
				iniciaCupomVenda(identificacaoCliente, nomeCliente, endereco);
			}
		}

	}

	/**
	 * Inicia um comprovante de venda
	 */
	public final void iniciaCV(String formaPagamento, CSIBigDecimal valor) throws ExcecaoNaoLocal, ExcecaoErroFiscal,
	ExcecaoComandoNaoSuportado {
		try {
			gerenciador.iniciaCV(formaPagamento, valor);
			
			CSIDebug.println("GerenciadorImpressoraFiscalPDV :: ZERAR CONTADOR EXC: 24");
			GerenciadorImpressoraFiscalPDV.contErroPoucopapel = 0;
			
		} catch (ExcecaoErroFiscal e) {
			throw e;
		} catch (ExcecaoErroImpressora e) {
			if (tratamento(e)) {
				iniciaCV(formaPagamento, valor);
			}
		}
	}

	/**
	 * Inicia um dia
	 */
	public final void iniciaDia() throws ExcecaoNaoLocal, ExcecaoErroFiscal {
		try {
			// Daylight-saving time is checked before the day opens, but only on printers that
			// support setting it at start of day.
			if (gerenciador.getSuportaDefHVInicioDia()) {
				verificaHorarioVerao();
			}
			gerenciador.iniciaDia();
			
			CSIDebug.println("GerenciadorImpressoraFiscalPDV :: ZERAR CONTADOR EXC: 25");
			GerenciadorImpressoraFiscalPDV.contErroPoucopapel = 0;
			
			
		} catch (ExcecaoErroFiscal e) {
			throw e;
		} catch (ExcecaoErroImpressora e) {
			if (tratamento(e)) {
				iniciaDia();
			}
		}
		// The ECF validation control file is updated even when a printer error was not retried and
		// the day did not open.
		atualizaArqControleValidacaoECF(false);
	}

	/**
	 * Libera a impressora, de forma que entre em um estado onde seja possível executar comandos novos.
	 */
	public void liberaImpressora(String tributacao) throws ExcecaoNaoLocal, ExcecaoErroFiscal {
		// Each branch below handles one pending state, chosen by bits of the fiscal state word;
		// only the first matching branch runs, so the order decides which pending document is
		// cleared first. If no bit matches, PER753 is thrown.
		long estadoAtual = getEstadoFiscal();

		Data dataAtual = getLeituraDataAtual();
		Data dataUltAbertura = getLeituraDataUltimaAbertura();

		// -- Se o dia está aberto e a data atual é anterior à da última abertura ou
		// -- se estado é Z obrigatoria, então encerra o dia
		if (((estadoAtual & 2L) != 0) && ((dataAtual.antesSemHora(dataUltAbertura))
				|| ((estadoAtual & 0x100L) != 0))) {
			CSIDebug.println("GerenciadorImpressoraFiscalPDV :: liberaImpressora > Encerrando dia..", 3);

			encerraDia();
		}
		// -- Se o estado aponta uma venda aberta e temos uma das 3 situações
		// -- cancela o cupom de venda.
		else if (((estadoAtual & 4L) != 0)
				&& (((estadoAtual & 0x20000L) != 0)
						|| ((estadoAtual & 0x40000L) != 0) || ((estadoAtual & 0x80000L) != 0))) {
			CSIDebug.println("GerenciadorImpressoraFiscalPDV :: liberaImpressora > Cancelando cupom venda..",
					3);

			cancelaCupomVenda();
		}
		// -- Se há produto vendido, vende um produto e depois cancela o cupom de venda.
		else if (((estadoAtual & 4L) != 0) && ((estadoAtual & 0x10000L) != 0)

				|| ((estadoAtual & 0x10000L) != 0)) {
			CSIDebug.println("GerenciadorImpressoraFiscalPDV :: liberaImpressora > Vendendo produto..", 3);

			CSIDebug.println("GerenciadorImpressoraFiscalPDV :: liberaImpressora > Tributacao = " + tributacao,
					3);

			// -- Vende um produto.
			vendeProduto("1", "Produto", tributacao, new CSIBigDecimal("0.01", 2),
					new CSIBigDecimal("2.00", 2), new CSIBigDecimal("0.02",
							2), "un", new CSIBigDecimal("0.00",
									2), 
									new CSIBigDecimal("0", 2),
									"");

			// -- Cancela a venda.
			CSIDebug.println("GerenciadorImpressoraFiscalPDV :: liberaImpressora > Cancelando cupom venda..",
					3);

			cancelaCupomVenda();
		}
		// -- Se há um CNF aberto, cancela ele
		else if (((estadoAtual & 8L) != 0)) {
			CSIDebug.println("GerenciadorImpressoraFiscalPDV :: liberaImpressora > Cancelando CNF..", 3);

			cancelaCNF();
		}
		// -- Se há um CNV aberto, finaliza ele
		else if (((estadoAtual & 0x40L) != 0)) {
			CSIDebug.println("GerenciadorImpressoraFiscalPDV :: liberaImpressora > Cancelando CNV..", 3);

			try {
				// A failure to add to the ANF is ignored so that finalizaCNV still runs and the
				// linked document is closed anyway.
				try {
					somaEmANF(AcumuladoresNaoFiscais.getDescricao("ANF03"), new CSIBigDecimal("0.01",
							2));
				} catch (Exception ex) {
				}
				finalizaCNV();
			} catch (ExcecaoComandoNaoSuportado ex) {
				throw new ExcecaoNaoLocal(ex);
			}
		}
		// -- Se há um CV aberto, finaliza ele
		else if (((estadoAtual & 0x80L) != 0)) {
			CSIDebug.println("GerenciadorImpressoraFiscalPDV :: liberaImpressora > Cancelando CV..", 3);

			try {
				// Only ExcecaoComandoNaoSuportado is wrapped here; other failures from finalizaCV
				// propagate unchanged.
				finalizaCV(true);
			} catch (ExcecaoComandoNaoSuportado cns) {
				throw new ExcecaoNaoLocal(cns);
			}
		}
		// -- Se o estado aponta uma venda aberta com pendência no cupom anterior,
		// -- finaliza a venda e cancela o cupom de venda anterior
		else if (((estadoAtual & 4L) != 0)
				&& ((estadoAtual & 0x100000L) != 0)) {
			CSIDebug.println("GerenciadorImpressoraFiscalPDV :: liberaImpressora > Finalizando venda..", 3);
			// The sale is finished first with empty text, and only then is the previous receipt
			// cancelled.
			finalizaVenda("");
			// cancelar venda anterior
			CSIDebug.println("GerenciadorImpressoraFiscalPDV :: liberaImpressora > Cancelando cupom venda anterior..",
					3);
			cancelaCupomVendaAnterior();
		} else if ((estadoAtual & 0x10L) != 0) {
			CSIDebug.println("GerenciadorImpressoraFiscalPDV :: liberaImpressora > Liberando Documentos Impressora Cheque");
			// Any failure while clearing the cheque printer is printed and swallowed, so
			// liberaImpressora returns normally in that case.
			try {
				if (perifericos != null) {
					ImpressoraCheque impCheque = perifericos.getImpressoraCheque();
					if (impCheque != null) {
						impCheque.limpaErroPendente();
						impCheque.cancelaChequeAutenticacao();
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}

		} else
			throw new ExcecaoNaoLocal(new ExcecaoErroImpressora("PER753")); // -- Não tem situação válida.
	}

}
