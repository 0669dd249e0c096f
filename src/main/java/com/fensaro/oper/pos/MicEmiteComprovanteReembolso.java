/*
 * Prints a refund receipt on the point-of-sale printer. processa first casts the component to PDV
 * and its CMOS to GerenciadorCMOS. It then reads the receipt layout from the product database and
 * the store from the store database, each inside its own begin/commit transaction.
 * atualizaCamposComprovante copies store and refund data into the shared dictionary, validaANF
 * checks that the non-fiscal accumulator is one the CMOS reports, and the printer manager receives
 * the layout, dictionary and value. Most failures build an error transaction, hand it to
 * trataExcecaoMic and return 1, while a finished print returns 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.AcumuladoresNaoFiscais;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.constantes.TiposLayout;
import com.fensaro.info.datas.Data;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.lojas.CADBancoLojas;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.ConjuntoCampo;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;

public class MicEmiteComprovanteReembolso extends MicImprimeSangria {

	private static final String ERRO_ACESSO_FORMAS_RECEBIMENTO = "PDV156";
	
	private static final String FORMAS_RECEBIMENTO_NAO_ENCONTRADA = "PDV157";
	
	private static final String ERRO_ACESSO_LAYOUT = "PDV159";
	
	private static final String LAYOUT_NAO_ENCONTRADO = "PDV160";
	
	private static final String VALOR_TOTAL = "VAL_TOTAL";
	
	/**
	 * Message key shown on the operator display while the receipt prints.
	 */
	protected static final String MSG_AGUARDE = "ENOP19"; 
	
	protected static final String MSG_DESTAQUE_CUPOM = "PDV63";

	/**
	 * Width given to completaLinha when formatting the refund value, so the printed amount
	 * occupies 15 positions filled with spaces.
	 */
	protected static final int LINHA_TIPO_VALOR = 15;
	
	/**
	 * Dictionary field name that receives the store's CGC, or fourteen zeros when it is blank.
	 */
	private static final String CGC = "CGC_LOJA";

	private static final String DT_EMISSAO = "DT_EMISSAO";

	/**
	 * Shares its code with ERRO_ACESSO_LAYOUT.
	 */
	private static final String ERRO_ACESSO_LOJAS = "PDV159";

	private static final String HR_EMISSAO = "HR_EMISSAO";

	private static final String IE = "INSCR_EST";

	private static final String LOJA = "LOJA";

	/**
	 * Code passed to trataExcecaoMic when the store lookup raises ExcecaoObjetoInexistente.
	 */
	private static final String LOJA_NAO_ENCONTRADO = "PDV218";

	/**
	 * Key resolved through TiposLayout.getDescricao to build the key for the layout lookup.
	 */
	private static final String LAYOUT_COMP_REEMBOLSO = "LAYOUT_COMP_REEMBOLSO";
	
	/**
	 * Message key shown through esperaVolta when validaANF rejects the accumulator.
	 */
	private static final String ANF_NAO_INCLUIDO = "PDV267"; 
	

	public MicEmiteComprovanteReembolso() {
	}
	
	/**
	 * Runs the whole receipt flow for one operation and returns 0 after handing the receipt to the
	 * printer, or 1 after reporting an error through trataExcecaoMic. Each error branch sends a
	 * different code to trataExcecaoMic: ERRO18 for cast, key and dictionary problems, ERRO12 for
	 * the product database, ERRO17 for the store database, ERRO9 and ERRO10 for peripherals.
	 */
	public final int processa(Componente msi, EventoTransicaoEstado evento, ParametroMacroOperacao pmo) {

		ControladorPerifericos control = msi.getPerifericos();
		PDV pdv = null;
		
		// The component must be a PDV, because the dictionary comes from pdv.getDicionario(); any
		// other type ends here with ERRO18.
		try {
			pdv = (PDV) msi;
		} catch (ClassCastException e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
					"Cast inválido", 
					new ExcecaoObjetoInvalido(),
					msi.getEstadoMacroOperacao(),
					new String[] {getClass().getName() },
					msi.getNumeroTransacao(),
					msi.getConfiguracao().getNumeroComponente(),
					msi.getConfiguracao().getCodigoLoja()
			);
			msi.trataExcecaoMic(transacaoErro, "ERRO18");
			return 1;
		}
		
		GerenciadorImpressoraPDV imp = msi.getPerifericos().getGerenciadorImpressora();
		GerenciadorCMOS cmos = null;
		
		// The CMOS must be a GerenciadorCMOS, which supplies both the refund payment set and the
		// list of valid accumulators used later.
		try {
			cmos = (GerenciadorCMOS) msi.getPerifericos().getCmos();
		} catch (ClassCastException e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
					"Cast inválido", 
					new ExcecaoObjetoInvalido(),
					msi.getEstadoMacroOperacao(),
					new String[] {getClass().getName() },
					msi.getNumeroTransacao(),
					msi.getConfiguracao().getNumeroComponente(),
					msi.getConfiguracao().getCodigoLoja()
			);
			msi.trataExcecaoMic(transacaoErro, "ERRO18");
			return 1;
		}
		
		Dicionario dic = pdv.getDicionario();
		
		ParametrosInternacionalizacao inter = msi.getConfiguracao().getParametroInternacionalizacao();
		
		// Refund data is taken from the CMOS before any database work and is only read afterwards.
		ConjuntoInformacoesPagamento infoReembolso = cmos.getInformacoesPagamento();
		
		// Stays zero unless atualizaCamposComprovante succeeds; that call replaces it with the
		// value of the last refund.
		CSIBigDecimal valor = CSIBigDecimal.getZero();
		
		Layout layout = null;
		ChaveString chaveLayout = null;
		CADBancoProdutos cadLayout = null;
		
		// Getting the database handle can fail before any transaction is open, so this branch
		// returns without a rollback.
		try {
			cadLayout = msi.getConcentradorCadastros().getCadastroBancoProdutos();
		} catch (ExcecaoLocal e1) {
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
					"Erro no acesso ao banco de produtos", e1,
					msi.getEstadoMacroOperacao(),
					new String[] {getClass().getName() },
					msi.getNumeroTransacao(),
					msi.getConfiguracao().getNumeroComponente(),
					msi.getConfiguracao().getCodigoLoja()
			);
			msi.trataExcecaoMic(transacaoErro, "ERRO12");
			return 1;
		}
		// The layout lookup runs between beginTransaction and commitTransaction on the product
		// database handle; an ExcecaoLocal or ExcecaoNaoLocal from either call lands in the outer
		// catches, which roll back.
		try {
			/* Abre a transação */
			cadLayout.beginTransaction(6);			
			
			// Busca o Layout do comprovante
			try {
				chaveLayout = new ChaveString(TiposLayout.getDescricao(LAYOUT_COMP_REEMBOLSO));
			} catch (ExcecaoObjetoInexistente e) {
				TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
						"Objeto inexistente", 
						e,
						msi.getEstadoMacroOperacao(),
						new String[] {getClass().getName() },
						msi.getNumeroTransacao(),
						msi.getConfiguracao().getNumeroComponente(),
						msi.getConfiguracao().getCodigoLoja());
				msi.trataExcecaoMic(transacaoErro, "ERRO18");
				return 1;
			}
			try {
				// The layout registry is searched with the key built from the layout type
				// description.
				layout = msi.getConcentradorCadastros().getCadastroLayout().busca(chaveLayout);
			} catch (ExcecaoCADFatal e) {
				// Rollback failures are ignored so that the original lookup error is the one
				// reported.
				try {
					/* Se deu erro aborta a transação */
					cadLayout.rollbackTransaction();
				} catch (ExcecaoLocal g) {
				}
				TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
						"Erro no acesso ao banco de produtos", e,
						msi.getEstadoMacroOperacao(),
						new String[] {getClass().getName() },
						msi.getNumeroTransacao(),
						msi.getConfiguracao().getNumeroComponente(),
						msi.getConfiguracao().getCodigoLoja()
				);
				msi.trataExcecaoMic(transacaoErro, "ERRO12");
				return 1;
			} catch (ExcecaoObjetoInexistente e) {
				try {
					/* Se deu erro aborta a transação */
					cadLayout.rollbackTransaction();
				} catch (ExcecaoLocal g) {
				}
				TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
						"Objeto inexistente", 
						e,
						msi.getEstadoMacroOperacao(),
						new String[] {getClass().getName() },
						msi.getNumeroTransacao(),
						msi.getConfiguracao().getNumeroComponente(),
						msi.getConfiguracao().getCodigoLoja()
				);
				msi.trataExcecaoMic(transacaoErro, LAYOUT_NAO_ENCONTRADO);
			}			
			/* Grava a transação */
			cadLayout.commitTransaction();
		} catch (ExcecaoLocal e) {
			try {
				/* Se deu erro aborta a transação */
				cadLayout.rollbackTransaction();
			} catch (ExcecaoLocal g) {
			}
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
					"Erro no acesso ao banco de produtos", e,
					msi.getEstadoMacroOperacao(),
					new String[] {getClass().getName() },
					msi.getNumeroTransacao(),
					msi.getConfiguracao().getNumeroComponente(),
					msi.getConfiguracao().getCodigoLoja()
			);
			msi.trataExcecaoMic(transacaoErro, "ERRO12");
			return 1;
		} catch (ExcecaoNaoLocal e) {
			try {
				cadLayout.rollbackTransaction();
			} catch (ExcecaoLocal g) {
			}
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
					"Erro no acesso ao banco de produtos", e,
					msi.getEstadoMacroOperacao(),
					new String[] {getClass().getName() },
					msi.getNumeroTransacao(),
					msi.getConfiguracao().getNumeroComponente(),
					msi.getConfiguracao().getCodigoLoja()
			);
			msi.trataExcecaoMic(transacaoErro, "ERRO12");
			return 1;
		}
		
		CADBancoLojas cadLoja = null;
		
		Loja loja = null;
		ChaveString chaveLoja = null;
		
		// Same pattern as the product database, but for the store database with error code ERRO17.
		try {
			cadLoja = msi.getConcentradorCadastros().getCadastroBancoLojas();
		} catch (ExcecaoLocal e1) {
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
					"Erro no acesso ao banco de bancos", e1,
					msi.getEstadoMacroOperacao(),
					new String[] {getClass().getName() },
					msi.getNumeroTransacao(),
					msi.getConfiguracao().getNumeroComponente(),
					msi.getConfiguracao().getCodigoLoja()
			);
			msi.trataExcecaoMic(transacaoErro, "ERRO17");
			return 1;
		}
		
		
		/* Faz a busca no banco de dados e atualiza os dados necessários */
		try {
			/* Abre a transação */
			cadLoja.beginTransaction(6);
			
			// Instancia a chave de pesquisa no banco
			chaveLoja = new ChaveString(msi.getConfiguracao().getCodigoLoja());
			
			// Faz a busca da loja no banco
			try {
				loja = msi.getConcentradorCadastros().getCadastroLoja().busca(chaveLoja);
			} catch (ExcecaoCADFatal e) {
				try {
					/* Se deu erro aborta a transação */
					cadLoja.rollbackTransaction();
				} catch (ExcecaoLocal g) {
				}
				TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
						"Erro no acesso ao banco de bancos", e,
						msi.getEstadoMacroOperacao(),
						new String[] {getClass().getName() },
						msi.getNumeroTransacao(),
						msi.getConfiguracao().getNumeroComponente(),
						msi.getConfiguracao().getCodigoLoja()
				);
				msi.trataExcecaoMic(transacaoErro, "ERRO17");
				return 1;
			} catch (ExcecaoObjetoInexistente e) {
				try {
					/* Se deu erro aborta a transação */
					cadLoja.rollbackTransaction();
				} catch (ExcecaoLocal g) {
				}
				TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
						"Objeto inexistente", 
						e,
						msi.getEstadoMacroOperacao(),
						new String[] {getClass().getName() },
						msi.getNumeroTransacao(),
						msi.getConfiguracao().getNumeroComponente(),
						msi.getConfiguracao().getCodigoLoja()
				);
				msi.trataExcecaoMic(transacaoErro, LOJA_NAO_ENCONTRADO);
			}
			/* Grava a transação */
			cadLoja.commitTransaction();
		} catch (ExcecaoLocal e) {
			try {
				/* Se deu erro aborta a transação */
				cadLoja.rollbackTransaction();
			} catch (ExcecaoLocal g) {
			}
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
					"Erro no acesso ao banco de bancos", e,
					msi.getEstadoMacroOperacao(),
					new String[] {getClass().getName() },
					msi.getNumeroTransacao(),
					msi.getConfiguracao().getNumeroComponente(),
					msi.getConfiguracao().getCodigoLoja()
			);
			msi.trataExcecaoMic(transacaoErro, "ERRO17");
			return 1;
		} catch (ExcecaoNaoLocal e) {
			try {
				cadLoja.rollbackTransaction();
			} catch (ExcecaoLocal g) {
			}
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
					"Erro no acesso ao banco de bancos", e,
					msi.getEstadoMacroOperacao(),
					new String[] {getClass().getName() },
					msi.getNumeroTransacao(),
					msi.getConfiguracao().getNumeroComponente(),
					msi.getConfiguracao().getCodigoLoja()
			);
			msi.trataExcecaoMic(transacaoErro, "ERRO17");
			return 1;
		}
		
		// Atualiza o dicionario com os dados da loja e do reembolso
		try {
			// Must run before printing, because the printer reads the field values from this same
			// dictionary.
			valor = atualizaCamposComprovante(dic, msi.getConfiguracao(), inter, loja, infoReembolso);
		} catch (ExcecaoCampoNaoEncontrado e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
					"Campo do dicionário não encontrado", 
					e,
					msi.getEstadoMacroOperacao(),
					new String[] {getClass().getName() },
					msi.getNumeroTransacao(),
					msi.getConfiguracao().getNumeroComponente(),
					msi.getConfiguracao().getCodigoLoja()
			);
			msi.trataExcecaoMic(transacaoErro, "ERRO18");
			return 1;
		} catch (ExcecaoDadoInvalido e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
					"Dado inválido", 
					e,
					msi.getEstadoMacroOperacao(),
					new String[] {getClass().getName() },
					msi.getNumeroTransacao(),
					msi.getConfiguracao().getNumeroComponente(),
					msi.getConfiguracao().getCodigoLoja()
			);
			msi.trataExcecaoMic(transacaoErro, "ERRO18");
			return 1;
		} catch (ExcecaoObjetoInexistente e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
					"Objeto inexistente", 
					e,
					msi.getEstadoMacroOperacao(),
					new String[] {getClass().getName() },
					msi.getNumeroTransacao(),
					msi.getConfiguracao().getNumeroComponente(),
					msi.getConfiguracao().getCodigoLoja()
			);
			msi.trataExcecaoMic(transacaoErro, "ERRO18");
			return 1;
		}
		
		// Imprime
		String ANF = AcumuladoresNaoFiscais.getDescricao("ANF05");
		// These two flags tell the printer the receipt is not tied to an earlier sale and is the
		// last receipt.
		boolean pagtoRelativoAVendaAnterior = false;
		boolean ultimoComprovante = true;
		// Accumulators the CMOS reports as valid; validaANF searches this array.
		String[] anfs = cmos.getAcumuladoresValidos();
		
		//verificar se o ANF está incluido na configuração da impressora fiscal
		if (!validaANF(ANF, anfs)) {
			TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao(
					"ANF nao incluido na impressora", 
					new ExcecaoDadoInvalido(),
					msi.getEstadoMacroOperacao(),
					new String[] {getClass().getName() },
					msi.getNumeroTransacao(),
					msi.getConfiguracao().getNumeroComponente(),
					msi.getConfiguracao().getCodigoLoja()
			);
			msi.trataExcecaoMic(transacaoErro);
			try {
				// A display or keyboard failure while waiting is reported as ERRO9, and the method
				// still returns 1.
				control.esperaVolta(MensagensPDV.getDescricao(ANF_NAO_INCLUIDO), "","");
			} catch (ExcecaoNaoLocal e) {
				TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao(
					"Erro ocorrido no Display ou Teclado", 
					e,
					msi.getEstadoMacroOperacao(),
					new String[] {getClass().getName() },
					this.getNumeroTransacao(msi),
					msi.getConfiguracao().getNumeroComponente(),
					msi.getConfiguracao().getCodigoLoja()
				);
				msi.trataExcecaoMic(transacaoErroUm, "ERRO9");
			}	
			return 1;
		} 
		
		try {
			// Clears the operator display and shows the wait message before the print call, which
			// may take a while.
			control.limpaDisplay("Operador");
			control.imprimeDisplayOperador(MensagensPDV.getDescricao(MSG_AGUARDE), "");
			
			// Description of the COMPROVANTE parameter, passed to the printer as the payment form
			// used.
			String formaUsada = ParametrosGeraisPDV.getDescricao("COMPROVANTE");
			
			imp.imprimeLinhasComprovante(
					layout, 
					dic, 
					pagtoRelativoAVendaAnterior, 
					ultimoComprovante, 
					valor, 
					formaUsada, 
					ANF);
			// The only path that returns 0.
			return 0;
		} catch (ExcecaoCampoNaoEncontrado e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
					"Campo do dicionário não encontrado", 
					e,
					msi.getEstadoMacroOperacao(),
					new String[] {getClass().getName() },
					msi.getNumeroTransacao(),
					msi.getConfiguracao().getNumeroComponente(),
					msi.getConfiguracao().getCodigoLoja()
			);
			msi.trataExcecaoMic(transacaoErro, "ERRO18");
			return 1;
		} catch (ExcecaoNaoLocal e) {
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
					"Erro ocorrido em algum periferico", 
					e,
					msi.getEstadoMacroOperacao(),
					new String[] {getClass().getName() },
					msi.getNumeroTransacao(),
					msi.getConfiguracao().getNumeroComponente(),
					msi.getConfiguracao().getCodigoLoja()
			);
			msi.trataExcecaoMic(transacaoErro, "ERRO10");
			return 1;
		}

	}
	
	
	/**
	 * Método que atualiza os campos do layout do comprovante com os dados da loja.
	 * Após percorre as informações de reembolso preenchendo os campos do
	 * layout com os valores.
	 * 
	 * @param dic
	 * @param conf
	 * @param inter
	 * @param loja
	 * @param infoReembolso
	 * @return valor do último reembolso percorrido
	 */
	private final CSIBigDecimal atualizaCamposComprovante(Dicionario dic, ConfComponente conf, ParametrosInternacionalizacao inter, Loja loja, ConjuntoInformacoesPagamento infoReembolso) throws ExcecaoCampoNaoEncontrado, ExcecaoDadoInvalido, ExcecaoObjetoInexistente{
		// Every field below is looked up by name and cast to CampoCompleto; a missing name throws
		// ExcecaoCampoNaoEncontrado to the caller.
		ConjuntoCampo campos = dic.getConjuntoCampos();
		// Returned as zero when the refund set has no elements.
		CSIBigDecimal totalRecebido = CSIBigDecimal.getZero();
		CSIBigDecimal.getZero();
		// Placeholder written to the store field when the name is null or empty.
		String aux = ".";
		String labelTexto;
		// Forty spaces used as the padding source for centering the title.
		String label = "                                        ";
		int x1;
		// A null store skips all filling and throws ExcecaoDadoInvalido at the end.
		if (loja != null) {
			if (loja.getNome() != null && !loja.getNome().equals("")) {
				((CampoCompleto) campos.getCampo(LOJA)).setValorAtual(loja.getNome());
			} else {
				((CampoCompleto) campos.getCampo(LOJA)).setValorAtual(aux);
			}
	
			if (loja.getCGC() != null && !loja.getCGC().toString().equals("")) {
				((CampoCompleto) campos.getCampo(CGC))
						.setValorAtual(loja.getCGC().toString());
			} else {
				((CampoCompleto) campos.getCampo(CGC)).setValorAtual("00000000000000");
			}
	
			// A null or empty state registration is replaced by eight zeros.
			if (loja.getInscricaoEstadual() != null && !loja.getInscricaoEstadual().equals("")) {
				((CampoCompleto) campos.getCampo(IE))
						.setValorAtual(loja.getInscricaoEstadual());
			} else {
				((CampoCompleto) campos.getCampo(IE)).setValorAtual("00000000");
			}
	
			// One Data instance feeds both the date and time fields, formatted through the
			// internationalization parameters.
			Data dataEmissao = new Data();
			((CampoCompleto) campos.getCampo(DT_EMISSAO))
					.setValorAtual(inter.dataToString(dataEmissao));
	
			((CampoCompleto) campos.getCampo(HR_EMISSAO))
					.setValorAtual(inter.horaToString(dataEmissao.getHora()));
					
			// Title text comes from message PDV205, converted to upper case.
			labelTexto = MensagensPDV.getDescricao("PDV205").toUpperCase();

			// Centers the title in 38 columns by padding both sides equally; for a 20-character
			// title x1 is 9, giving 9 + 20 + 9 = 38, while a 21-character title gives x1 = 8 and
			// 37 columns. Titles longer than 38 characters make x1 negative, and substring then
			// throws StringIndexOutOfBoundsException.
			x1 = (38 - labelTexto.length()) / 2;
			labelTexto = label.substring(0, x1) + labelTexto + label.substring(0, x1);				
			((CampoCompleto) campos.getCampo("TITULO_COMPROVANTE")).setValorAtual(labelTexto);
				
			Enumeration enumerationInfoReembolso = infoReembolso.elementos();
			
			InformacoesPagamento reembolso = null;
			
			// Each refund overwrites the same fields, so the dictionary ends up holding the last
			// element; with refunds of 10.00 then 25.00 the printed fields and the returned value
			// are those of the 25.00 one.
			while(enumerationInfoReembolso.hasMoreElements()){
				reembolso = (InformacoesPagamento) enumerationInfoReembolso.nextElement();
				CSIDebug.println("--------------\nMicEmiteReembolso - tipoPagamento = " + reembolso.getTipoPagamento());
				if(reembolso != null){

					((CampoCompleto) campos.getCampo("NUM_DOCUMENTO")).setValorAtual(reembolso.getNumeroDoc());
					((CampoCompleto) campos.getCampo("DATA")).setValorAtual(inter.dataToString(reembolso.getDataPagamento()));
					((CampoCompleto) campos.getCampo("VAL_TOTAL")).setValorAtual(completaLinha(inter.numeroToString(reembolso.getValorPagamento()), LINHA_TIPO_VALOR," "));
					CSIDebug.println("--------------\nMicEmiteReembolso - valor = " + reembolso.getValorPagamento());
					// Assigned, not added, so the method returns the value of the last refund
					// rather than a sum.
					totalRecebido = reembolso.getValorPagamento();
				}
			}
			return totalRecebido;	
		} else {
			throw new ExcecaoDadoInvalido();
		}
	}
	
	/**
	 * Linear search with exact, case-sensitive equals; returns false when either argument is null
	 * or no entry matches.
	 */
	private final boolean validaANF(String anf, String[] anfs) {

		boolean isValido = false;

		CSIDebug.println(getClass().getName() + " :: validaANF :: acumulador = " + anf);
		if (anf != null && anfs != null) {
			for (int i=0; i<anfs.length; i++) {
				CSIDebug.println(getClass().getName() + " :: validaANF :: acumulador valido = " + anfs[i]);
				if (anf.equals(anfs[i])) {
					isValido =  true;
					// Stops at the first match, since one match is enough.
					break;
				}
			}
		}
		return isValido;
	}


}
